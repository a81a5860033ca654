/*
 * Fragment that only inflates a fixed layout and has no view logic of its own; setMainActivity
 * stores the host activity, and nothing here reads that reference.
 */
package in.co.jalreto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class NoInternate extends Fragment {

    private MainActivity mainActivity;
    public NoInternate() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_no_internate, container, false);
        return view;
    }

    public void setMainActivity(MainActivity activity)
    {
        mainActivity = activity;
    }
}
