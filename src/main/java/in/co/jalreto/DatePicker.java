/*
 * Fragment holding a platform date picker and time picker whose current values are read on demand
 * and formatted as strings. DisplayDateTime shows or hides each picker using View visibility
 * constants, and the selection methods also store the values they read in the int fields.
 */
package in.co.jalreto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

public class DatePicker extends Fragment {
    android.widget.DatePicker datePicker;
    TimePicker timePicker;
    int year, month, date,hour, minute, second;
    int actionOn=1;
    public DatePicker() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_date_picker, container, false);
        datePicker = (android.widget.DatePicker)view.findViewById(R.id.action_datePicker);
        timePicker = (TimePicker)view.findViewById(R.id.action_timePicker);
        return view;
    }
    public void DisplayDateTime(int dateVisibility,int timeVisibility)
    {
        datePicker.setVisibility(dateVisibility);
        timePicker.setVisibility(timeVisibility);
    }
    public String DateSelection()
    {
        // DatePicker months are zero-based
        month = datePicker.getMonth() + 1;
        year = datePicker.getYear();
        date = datePicker.getDayOfMonth();
      // Values are not zero-padded, so the result is day-month-year with one or two digits for the
      // day and month.
      return date + "-" + month + "-" + year;
    }
    public String TimeSelection()
    {
        hour = timePicker.getCurrentHour();
        minute = timePicker.getCurrentMinute();
        // The hour is the 24-hour picker value, unpadded and without seconds: 9 hours 5 minutes
        // gives "9:5".
        return hour + ":" + minute;
    }
}
