/*
 * Inflates the order-details layout and binds each of its text views to a field of the same name,
 * so code holding this fragment can fill them later. All lookups happen in onCreateView, so the
 * fields stay null until the framework has created the view. setMainActivity only stores a
 * reference.
 */
package in.co.jalreto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class OrderDetails extends Fragment {

    /**
     * There is one field per labelled value in the layout, each matched to the view whose id has
     * the od_ prefix. Renaming a view id means changing the matching lookup below as well.
     */
    TextView orderid,
            city_name,
            center_name1,
            address1,
            contact_no1,
            center_name2,
            address2,
            contact_no2,
            pickup_dt,
            pickoff_dt,
            tvpackage,
            day_package_amount,
            relief_amount,
            penalty_charge,
            security_deposit,
            refund,
            total,
            order_time,
            order_from,
            bike_no,
            boawtc,
            order_status,
            bike_status;
    /**
     * Given after construction through setMainActivity, because the constructor takes no
     * arguments.
     */
    MainActivity mainActivity;

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public OrderDetails() {
        // Required empty public constructor
    }

    /**
     * Inflates without attaching to container, since the fragment manager adds the returned view,
     * then resolves every field in one pass. A findViewById for an id missing from this layout
     * returns null and the cast still passes, so the failure shows only when that field is used.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_details, container, false);
        orderid = (TextView) view.findViewById(R.id.od_orderid);
        city_name = (TextView) view.findViewById(R.id.od_city_name);
        center_name1 = (TextView) view.findViewById(R.id.od_center_name1);
        address1 = (TextView) view.findViewById(R.id.od_address1);
        contact_no1 = (TextView) view.findViewById(R.id.od_contact_no1);
        center_name2 = (TextView) view.findViewById(R.id.od_center_name2);
        address2 = (TextView) view.findViewById(R.id.od_address2);
        contact_no2 = (TextView) view.findViewById(R.id.od_contact_no2);
        pickup_dt = (TextView) view.findViewById(R.id.od_pickup_dt);
        pickoff_dt = (TextView) view.findViewById(R.id.od_pickoff_dt);
        tvpackage = (TextView) view.findViewById(R.id.od_tvpackage);
        day_package_amount = (TextView) view.findViewById(R.id.od_day_package_amount);
        relief_amount = (TextView) view.findViewById(R.id.od_relief_amount);
        penalty_charge = (TextView) view.findViewById(R.id.od_penalty_charge);
        security_deposit = (TextView) view.findViewById(R.id.od_security_deposit);
        refund = (TextView) view.findViewById(R.id.od_refund);
        total = (TextView) view.findViewById(R.id.od_total);
        order_time = (TextView) view.findViewById(R.id.od_order_time);
        order_from = (TextView) view.findViewById(R.id.od_order_from);
        bike_no=(TextView)view.findViewById(R.id.od_bike_no);
        boawtc=(TextView)view.findViewById(R.id.od_boawtc);
        order_status=(TextView)view.findViewById(R.id.od_order_status);
        bike_status=(TextView)view.findViewById(R.id.od_bike_status);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}
