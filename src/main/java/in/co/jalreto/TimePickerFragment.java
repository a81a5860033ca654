package in.co.jalreto;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.widget.EditText;
import android.widget.TimePicker;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    EditText editText;
    MainActivity mainActivity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the default values for the picker
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), this, hour, minute,DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Write the chosen time as H:MM:00. A dialog restored by the system was given no field.
        if (editText == null)
            return;
        if (minute<=9)
            editText.setText(hourOfDay+":0"+minute+":00");
        else
            editText.setText(hourOfDay+":"+minute+":00");
        editText.setError(null);
    }

    public void setObjects(MainActivity mainActivity, EditText editText){
        this.mainActivity=mainActivity;
        this.editText=editText;
    }
}
