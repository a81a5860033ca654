/*
 * Order-history list fragment: it inflates a list and a text view, sets the toolbar title, and
 * shows either the host activity's shared order-history adapter or one passed to setAdapter, with
 * noRecordFound swapping the list for the empty text.
 */
package in.co.jalreto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

public class OldOrders extends Fragment {

    private MainActivity mainActivity;
    ListView listView;
    private OrderHistoryAdopter adapter;
    TextView textView;

    public OldOrders() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_old_orders, container, false);

        listView = (ListView)view.findViewById(R.id.oo_lv);
        textView = view.findViewById(R.id.oo_tv);

        return view;
    }

    /**
     * Falls back to the host activity when setMainActivity was not called. It attaches the
     * activity's shared adapter only when that adapter already exists; otherwise the list stays
     * empty until setAdapter is called.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(mainActivity == null)
            mainActivity = (MainActivity) getActivity();
        mainActivity.changeToolbarTitle("Order History");
        if(mainActivity != null)
            if(mainActivity.orderHistoryAdopter != null)
        listView.setAdapter(mainActivity.orderHistoryAdopter);
    }

    public void setMainActivity(MainActivity activity)
    {
        mainActivity = activity;
    }

    /**
     * Requires onCreateView to have run, since both views are looked up there.
     */
    public void noRecordFound()
    {
        listView.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Also needs the view to exist; it replaces any adapter attached in onActivityCreated.
     */
    public void setAdapter(OrderHistoryAdopter adapter)
    {
        this.adapter = adapter;
        listView.setAdapter(this.adapter);
    }
}
