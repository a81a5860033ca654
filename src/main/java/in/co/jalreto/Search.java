/*
 * Shows a list through an adapter passed in from outside. SetMainActivity and setAdapter must both
 * be called before the fragment reaches onActivityCreated, which attaches the stored adapter to
 * the list and sets the toolbar title. A null adapter leaves the list empty.
 */
package in.co.jalreto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class Search extends Fragment {
    MainActivity mainActivity;
    ListAdapter listAdapter;

    public Search() {
        // Required empty public constructor
    }

    ListView listView;

    public void SetMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        listView = (ListView) view.findViewById(R.id.listViewSearch);
        return view;
    }

    /**
     * Only stores the adapter, so changing it after onActivityCreated does not reach the list.
     */
    public void setAdapter(ListAdapter listAdapter) {
        this.listAdapter = listAdapter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setAdapter(listAdapter);
        mainActivity.changeToolbarTitle("Search");
    }

}
