/*
 * Booking form fragment: it binds date and time text fields and three spinners for city, pick-up
 * center and drop-off center, and fills them from lists held on MainActivity. onCreateView finds
 * the views and hooks the city spinner. onActivityCreated pre-fills dates from the current order
 * and loads the city and center lists, and each city selection rebuilds both center spinners
 * through changeChildSpinners. SetMainActivity must be called before the fragment reaches
 * onActivityCreated, because both later steps read mainActivity without a null check.
 */
package in.co.jalreto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

public class BookRide extends Fragment {
    EditText etStartDate,etEndDate ,etStartTime , etEndTime;
    Spinner spCity ,spCenterPickUp,spCenterDropOff;
    public BookRide() {
        // Required empty public constructor
    }
MainActivity mainActivity;
    public void SetMainActivity(MainActivity activity)
{
    mainActivity = activity;
}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_book_ride, container, false);
        etStartDate = (EditText)view.findViewById(R.id.firstDate);
        etEndDate = (EditText)view.findViewById(R.id.lastDate);
        spCity = (Spinner)view.findViewById(R.id.spinnerCity);
        spCenterPickUp = (Spinner)view.findViewById(R.id.spinnerPickup);
        spCenterDropOff = (Spinner)view.findViewById(R.id.spinnerDopOff);
        etStartTime = (EditText)view.findViewById(R.id.firstTime);
        etEndTime= (EditText)view.findViewById(R.id.lastTime);
        // A Spinner reports a selection when its adapter is first attached as well as on a user
        // choice, so this listener also replaces the center lists set in onActivityCreated with
        // those of the first city.
        spCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                changeChildSpinners(spCity.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;
    }

    /**
     * Only the stored city is trimmed before the comparison, so the spinner text must match it
     * exactly after that trim; a city with no centers leaves both spinners empty. One adapter
     * instance backs both center spinners.
     */
    private void changeChildSpinners(String city)
    {
        ArrayAdapter<String> dataAdapterCenter = new ArrayAdapter<String>(mainActivity.getApplicationContext(), R.layout.simple_spinner_item);
        dataAdapterCenter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        mainActivity.LogManager("Mayank","" + mainActivity.arrayList.size());
        for (int i=0 ; i<mainActivity.arrayList.size();i++)
        {
            if (mainActivity.arrayList.get(i).city.trim().equals(city))
            {
                dataAdapterCenter.add(mainActivity.arrayList.get(i).center);
            }
        }
        spCenterDropOff.setAdapter(dataAdapterCenter);
        spCenterPickUp.setAdapter(dataAdapterCenter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A value of "-1" marks a date not yet chosen, so the field keeps its layout default.
        if (!mainActivity.order.getS_StartDate().equals("-1"))
        {
            etStartDate.setText(mainActivity.order.getS_StartDate());
        }
        if (!mainActivity.order.getS_EndDate().equals("-1"))
        {
            etEndDate.setText(mainActivity.order.getS_EndDate());
        }
        mainActivity.changeToolbarTitle("Blue Bikes");
        ArrayAdapter<String> dataAdapterCity = new ArrayAdapter<String>(mainActivity.getApplicationContext(), R.layout.simple_spinner_item);
        dataAdapterCity.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        for (int i=0 ; i<mainActivity.lCity.size();i++)
        {
            dataAdapterCity.add(mainActivity.lCity.get(i));
        }
        spCity.setAdapter(dataAdapterCity);
        // Until the city listener runs, the center spinners show only the centers whose trimmed
        // city is "Indore".
        ArrayAdapter<String> dataAdapterCenter = new ArrayAdapter<String>(mainActivity.getApplicationContext(), R.layout.simple_spinner_item);
        dataAdapterCenter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        for (int i=0 ; i<mainActivity.arrayList.size();i++)
        {
            if (mainActivity.arrayList.get(i).city.trim().equals("Indore"))
            {
                dataAdapterCenter.add(mainActivity.arrayList.get(i).center);
            }

        }
        spCenterDropOff.setAdapter(dataAdapterCenter);
        spCenterPickUp.setAdapter(dataAdapterCenter);
    }
}
