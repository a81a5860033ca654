/*
 * Feeds the order-history list: each row shows one entry of the activity's shared al_OrderHistory
 * list. The row's buttons pass their clicks, with the row position and an action code, to the
 * listener set by setCustomButtonListener. Rows are recycled through an OrderHistoryHolder kept as
 * the view tag, so the view lookups run only when a row is first inflated. The adapter keeps no
 * copy of the list and reads size and items from it on every call.
 */
package in.co.jalreto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

public class OrderHistoryAdopter extends BaseAdapter {
    /**
     * The application context, taken from the activity, is used only to get the layout inflater
     * for new rows.
     */
    private final Context context;
    MainActivity mainActivity;
    /**
     * Null until setCustomButtonListener is called, and until then every button click is ignored.
     */
    private CustomButtonListener customButtonListener;
    public OrderHistoryAdopter(MainActivity mainActivity){
        this.context = mainActivity.getApplicationContext();
        this.mainActivity = mainActivity;
    }

    public void setCustomButtonListener(CustomButtonListener listener) {
        this.customButtonListener = listener;
    }



    @Override

    public int getCount() {
        return mainActivity.al_OrderHistory.size();
    }

    @Override
    public OrderHistory getItem(int position) {
        return mainActivity.al_OrderHistory.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View rowView, ViewGroup parent) {
        OrderHistoryHolder oHH;
        // A null rowView means no recycled row is available, so a fresh one is inflated and its
        // views are looked up once. Otherwise the holder saved in the tag already points at them.
        if(rowView==null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.activity_orderhistory_list, parent, false);
            oHH = new OrderHistoryHolder();

            oHH.tv_OrderID = (TextView)rowView.findViewById(R.id.ohl_id);
            oHH.tv_StartDate = (TextView)rowView.findViewById(R.id.ohl_date);
            oHH.tv_EndDate = (TextView)rowView.findViewById(R.id.ohl_Edate);
            oHH.tv_VehicleName = (TextView)rowView.findViewById(R.id.ohl_VN);
            oHH.tv_Rent = (TextView)rowView.findViewById(R.id.ohl_Rent);
            oHH.tv_SecurityDeposit = (TextView)rowView.findViewById(R.id.ohl_SD);
            oHH.tv_StartLocation = (TextView)rowView.findViewById(R.id.ohl_SL);
            oHH.tv_EndLocation = (TextView)rowView.findViewById(R.id.ohl_EL);
            oHH.btnDetails = (Button)rowView.findViewById(R.id.ohl_getDetails);
            oHH.btnPayNow = (Button)rowView.findViewById(R.id.ohl_payNow);
            rowView.setTag(oHH);
            // This is assigned after setTag and still works, because the tag holds this same
            // holder object, so recycled rows find btnExtend too.
            oHH.btnExtend =  (Button)rowView.findViewById(R.id.ohl_Extend);
        } else {
            oHH = (OrderHistoryHolder) rowView.getTag();
        }


        // Every text is rewritten on each call, because a recycled row still shows the previous
        // order's values.
        oHH.tv_OrderID.setText("Order ID : " + mainActivity.al_OrderHistory.get(position).orderID);
        oHH.tv_StartDate.setText("Pick Up : " + mainActivity.al_OrderHistory.get(position).startDate);
        oHH.tv_EndDate.setText("Drop Off : " + mainActivity.al_OrderHistory.get(position).endDate);
        oHH.tv_VehicleName.setText("Vehicle : " + mainActivity.al_OrderHistory.get(position).bikeName);
        oHH.tv_Rent.setText("Rent : " + mainActivity.al_OrderHistory.get(position).amount);
        // An unpaid security deposit (0.0, which is also the value left when parsing failed) adds
        // the pending amount. For example, securityDeposit 0.0 and deposit 500.0 give "Security
        // Deposit : 0.0 Pending : 500.0".
        if(mainActivity.al_OrderHistory.get(position).securityDeposit == 0){
            oHH.tv_SecurityDeposit.setText("Security Deposit : " + mainActivity.al_OrderHistory.get(position).securityDeposit + " Pending : " +  mainActivity.al_OrderHistory.get(position).deposit);
        }else {
            oHH.tv_SecurityDeposit.setText("Security Deposit : " + mainActivity.al_OrderHistory.get(position).securityDeposit);
        }
        oHH.tv_StartLocation.setText("Pick Up : " + mainActivity.al_OrderHistory.get(position).startLoc);
        oHH.tv_EndLocation.setText("Drop Off : " + mainActivity.al_OrderHistory.get(position).endLoc);
        // Pay Now and Extend appear only when bikeStatus, after trimming spaces, is "1". Each
        // branch sets the visibility of both buttons, so a recycled row doesn't keep buttons from
        // an earlier order.
        if(mainActivity.al_OrderHistory.get(position).bikeStatus.trim().equals("1")){
            // Pay Now is offered only while the security deposit is still unpaid
            if(mainActivity.al_OrderHistory.get(position).securityDeposit == 0 ) {
                oHH.btnPayNow.setVisibility(View.VISIBLE);
                // Listeners are replaced on each call, so the captured position always matches the
                // order the row currently shows.
                oHH.btnPayNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (customButtonListener != null) {
                            // Action code 2 marks Pay Now. Extend sends 3 and Details sends 1,
                            // each with the same row position.
                            customButtonListener.onButtonClickListener(position, 2);
                        }
                    }
                });
            }else{
                oHH.btnPayNow.setVisibility(View.GONE);
            }
            oHH.btnExtend.setVisibility(View.VISIBLE);
            oHH.btnExtend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (customButtonListener != null) {
                        customButtonListener.onButtonClickListener(position, 3);
                    }
                }
            });
        } else {
            oHH.btnPayNow.setVisibility(View.GONE);
            oHH.btnExtend.setVisibility(View.GONE);
        }
        // Details is wired for every row whatever its status, and its visibility is never changed
        // here.
        oHH.btnDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customButtonListener != null) {
                    customButtonListener.onButtonClickListener(position, 1);
                }
            }
        });

        return rowView;
    }
}
