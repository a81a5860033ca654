/*
 * Holds the state for extending an existing booking: the order, pickup and drop times, the amount
 * and the chosen new end date and time. The host sets most of these as public fields rather than
 * through arguments. onCreateView binds the views, and onActivityCreated only writes the
 * start-date label. getEndDate combines the two new-end fields for the caller.
 */
package layout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import in.co.jalreto.MainActivity;
import in.co.jalreto.R;

public class Extend extends Fragment {
    public EditText lastDate;
    public EditText lastTime;
    public Button btnPayNow;
    public String vehicleID;
    public TextView textView;

    public TextView tvExtendPrice;
    public TextView tvExtendPackage;
    /**
     * Empty strings and zero are placeholders until the host assigns real booking values.
     */
    public String orderid = "";
    public String pickup_dt = "";
    public String pickoff_dt = "";
    public double amount = 0;
    public String packageDays = "0";
    private MainActivity mainActivity;
    public String newEndDate;
    public String newEndTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_extend, container, false);
        textView = (TextView) view.findViewById(R.id.tvStartDate);
        lastDate = (EditText) view.findViewById(R.id.etEx_lastDate);
        lastTime = (EditText) view.findViewById(R.id.etEx_lastTime);
        tvExtendPrice = (TextView) view.findViewById(R.id.tvExtendPrice);
        tvExtendPackage = (TextView) view.findViewById(R.id.tvExtendPackage);
        btnPayNow = (Button) view.findViewById(R.id.btnPayExtendAmount);
        return view;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The label is written only if the layout provided the start-date view. It uses
        // pickoff_dt, so this must be set before the fragment is created.
        if (textView != null) {
            textView.setText("Start Date : " + pickoff_dt);
        }
    }

    /**
     * Joins date and time with one space; if either field was never set, Java string concatenation
     * inserts "null", e.g. "null null".
     */
    public String getEndDate() {
        return newEndDate + " " + newEndTime;
    }
}
