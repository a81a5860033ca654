/*
 * Shows the details of one vehicle taken from the host activity's shared vehicle list, and shows a
 * discount or login note that depends on the current user. The host must call SetMainActivity and
 * setPosition before the fragment reaches onActivityCreated. onCreateView only looks up the views.
 * onActivityCreated then fills them from arrayListVehicle at the stored index and sets the toolbar
 * title. getVehicle reads that same list entry again, so it reflects whatever the list holds at
 * the time of the call.
 */
package in.co.jalreto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class VehicleDetails extends Fragment {
    ImageView imageView;
    TextView tvVehicleName;
    TextView tvVehicleCategory;
    TextView tvVehicleRate;
    TextView tvVehicleDescription;
    TextView tvvd_termsandcondition;
    /**
     * Host activity that supplies the vehicle list, the user and the toolbar; it is set through
     * SetMainActivity, not read from the fragment's own attachment.
     */
    MainActivity mainActivity;
    Button btnConfirmBooking;
    TextView tv_vd_discount;
    /**
     * Index into mainActivity.arrayListVehicle; it stays 0 unless setPosition is called, so the
     * first vehicle is shown by default.
     */
    private int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.fragment_vehicle_details, container, false);
        imageView = (ImageView) view.findViewById(R.id.iv_vd_ImageView);
        tvVehicleName = (TextView) view.findViewById(R.id.tv_vd_vehicleName);
        tvVehicleCategory = (TextView) view.findViewById(R.id.tv_vd_vehicleCategory);
        tvVehicleRate = (TextView) view.findViewById(R.id.tv_vd_vehicleRate);
        tvVehicleDescription = (TextView) view.findViewById(R.id.tv_vd_vehicleDescription);
        tvvd_termsandcondition = (TextView) view.findViewById(R.id.tvvd_termsandcondition);
        tv_vd_discount = (TextView) view.findViewById(R.id.tv_vd_discount);

        btnConfirmBooking=(Button) view.findViewById(R.id.fg_cb_btn_ConfirmBooking);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every field is read from the list here rather than in onCreateView, because
        // onActivityCreated is the point where mainActivity is expected to be set.
        tvVehicleName.setText(mainActivity.arrayListVehicle.get(position).vehicle_name);
        // Joins the daily rate and the deposit into one line, e.g. day0 "500" and deposit_ammount
        // "1000" give "500 Deposit: 1000".
        tvVehicleRate.setText(mainActivity.arrayListVehicle.get(position).day0 + " Deposit: " + mainActivity.arrayListVehicle.get(position).deposit_ammount);
        tvVehicleCategory.setText(mainActivity.arrayListVehicle.get(position).vehicle_category_name);
        tvVehicleDescription.setText(mainActivity.arrayListVehicle.get(position).vehicle_description);
        // With no downloaded bitmap, the ImageView keeps whatever image the layout declares.
        if (mainActivity.arrayListVehicle.get(position).bitmap != null) {
            imageView.setImageBitmap(mainActivity.arrayListVehicle.get(position).bitmap);

        }
        // Three cases: a logged-in user with a positive discount sees the amount (e.g. 50 gives
        // "You have a 50 RS discount for this order."), a user with no userID sees a login prompt,
        // and a logged-in user with a zero or negative discount sees nothing.
        if (mainActivity.user.userID != null && mainActivity.user.userDiscount > 0) {
            tv_vd_discount.setVisibility(View.VISIBLE);
            tv_vd_discount.setText("You have a " + mainActivity.user.userDiscount + " RS discount for this order.");
            // The fade animation is loaded with the activity as context, so it needs mainActivity
            // to be non-null here.
            Animation animation = AnimationUtils.loadAnimation(mainActivity, R.anim.fade);
            tv_vd_discount.startAnimation(animation);
        } else if (mainActivity.user.userID == null) {
            tv_vd_discount.setVisibility(View.VISIBLE);
            tv_vd_discount.setText("Login to get special offer.");

            Animation animation = AnimationUtils.loadAnimation(mainActivity, R.anim.fade);
            tv_vd_discount.startAnimation(animation);
        } else
            tv_vd_discount.setVisibility(View.GONE);


        // The terms are written as HTML paragraphs so Html.fromHtml turns them into styled text;
        // the embedded CRLFs are treated as plain whitespace.
        tvvd_termsandcondition.setText(Html.fromHtml("<b>Terms & Condition</b>\r\n" +
                "<p>- In delivering the bike, It can take up-to 1 hour.\r\n" +
                "</p><p>- Our firm vehicle can't use in any kind of bike racing, events or similar activities.\r\n" +
                "</p><p>- The hirer should have his own valid driving license.\r\n" +
                "</p><p>- Fuel costs would be borne by hirer. Firm has no responsibility for fuel consumption and mileage. Hirer need to fill the tank at his own discretion and required\r\n" +
                "</p><p>- Hirer will not use the vehicle for any illegal purpose / activities / Drink & Drive.\r\n" +
                "</p><p>- The Hirer will be responsible for any kind of damage(s) due to theft, accident or any kind of mususe of vehicle.</p>"));
        btnConfirmBooking.setText("Book Now");
        mainActivity.changeToolbarTitle("Vehicle Details");
    }

    /**
     * Must be called before the fragment is shown; onActivityCreated and getVehicle dereference
     * this field.
     */
    public void SetMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Returns the list entry at position, not a copy stored by the fragment.
     */
    public Vehicle getVehicle() {
        return mainActivity.arrayListVehicle.get(position);
    }
}
