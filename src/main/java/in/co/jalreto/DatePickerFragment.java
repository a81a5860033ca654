package in.co.jalreto;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import java.util.Calendar;

/**
 * Dialog fragment that opens a date picker on today's date and writes the chosen date into the
 * EditText given to setObjects.
 */
public class DatePickerFragment extends DialogFragment implements
        DatePickerDialog.OnDateSetListener {
    private DatePickerDialog datepic;
    MainActivity mainActivity;
    EditText editText;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        datepic = new DatePickerDialog(getActivity(), this, year, month, day);
        return datepic;
    }

    public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
        // Calendar months run 0 to 11, hence the +1. Nothing is zero padded, so month index 0 and
        // day 5 give "...-1-5". A dialog restored by the system was given no field.
        if (editText == null)
            return;
        editText.setText(year + "-" + (month+1) + "-" + day);
        // Clears any validation error shown on the field once a date is picked.
        editText.setError(null);
    }

    /**
     * Call this before the dialog can fire onDateSet, which writes to editText.
     */
    public void setObjects(MainActivity activity,EditText edittext){
        mainActivity = activity;
        editText = edittext;
    }

}
