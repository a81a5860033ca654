/*
 * Shows the confirmation of the booking just placed, read from the activity's shared order object,
 * and then clears that order. setMainActivity must be called before the fragment is shown, because
 * onActivityCreated reads mainActivity without a null check. onCreateView binds the views that
 * this step fills.
 */
package in.co.jalreto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class OrderSuccess extends Fragment {


    ImageView iv_Bike;
    TextView tv_os_vehicleName, tv_os_vehicleCategory, tv_os_PickUp, tv_os_PickUpDateTime, tv_os_DropOff, tv_os_DropOffDateTime, tv_os_Total, tv_os_TermsCondition;

    /**
     * Given after construction through setMainActivity.
     */
    MainActivity mainActivity;

    public OrderSuccess() {
        // Required empty public constructor
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View infView = inflater.inflate(R.layout.fragment_order_success, container, false);
        iv_Bike = (ImageView) infView.findViewById(R.id.iv_os_ImageView);
        tv_os_vehicleName = (TextView) infView.findViewById(R.id.tv_os_vehicleName);
        tv_os_vehicleCategory = (TextView) infView.findViewById(R.id.tv_os_vehicleCategory);
        tv_os_PickUp = (TextView) infView.findViewById(R.id.tv_os_PickUp);
        tv_os_PickUpDateTime = (TextView) infView.findViewById(R.id.tv_os_PickUpDateTime);
        tv_os_DropOff = (TextView) infView.findViewById(R.id.tv_os_DropOff);
        tv_os_DropOffDateTime = (TextView) infView.findViewById(R.id.tv_os_DropOffDateTime);
        tv_os_Total = (TextView) infView.findViewById(R.id.tv_os_Total);
        tv_os_TermsCondition = (TextView) infView.findViewById(R.id.tv_os_TermsCondition);
        return infView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity.changeToolbarTitle("Order Status");
        // A null order ID means there is no placed order to show, for instance after the reset
        // below, so the views keep their layout defaults.
        if(mainActivity.order.s_OrderID != null) {
            iv_Bike.setImageBitmap(mainActivity.order.vehicle.bitmap);
            // The "" + prefix turns each value into text by string concatenation, so a null field
            // shows as "null" instead of failing.
            tv_os_vehicleName.setText("" + mainActivity.order.vehicle.vehicle_name);
            tv_os_vehicleCategory.setText("" + mainActivity.order.vehicle.vehicle_category_name);
            // Pick-up and drop-off share the order's city: City "X" with locations "A" and "B"
            // gives "X - A" and "X - B".
            tv_os_PickUp.setText(mainActivity.order.City+" - "+mainActivity.order.PickUpLocation);
            tv_os_PickUpDateTime.setText("" + mainActivity.order.vehicle.StartDate);
            tv_os_DropOff.setText(mainActivity.order.City+" - "+mainActivity.order.DropOffLocation);
            tv_os_DropOffDateTime.setText("" + mainActivity.order.vehicle.EndDate);
            // Shows the vehicle's day0 value as the amount, next to its deposit_ammount, as both
            // stand in the vehicle object.
            tv_os_Total.setText("Amount : "+mainActivity.order.vehicle.day0+" Deposit : "+mainActivity.order.vehicle.deposit_ammount);
            // Reset the order and discount once the confirmation has been shown
            // A fresh Order rather than null means later reads of order.s_OrderID don't throw.
            // Showing this screen again then skips the block.
            mainActivity.order = new Order();
            // The user's discount is cleared together with the order, so the next booking starts
            // with none.
            mainActivity.user.userDiscount = 0;
        }
    }
}
