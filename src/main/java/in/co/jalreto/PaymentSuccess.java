/*
 * Shows the result of a payment as one message. Before the fragment is shown, the caller sets the
 * outcome through setPaymentDetails or setFailure and calls setMainActivity, because
 * onActivityCreated reads those fields once, when the view is ready.
 */
package in.co.jalreto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class PaymentSuccess extends Fragment {
    private MainActivity mainActivity;
    TextView tvMsg;
    String paymentId;
    int paymentStatus;
    Double transactionAmount;
    /**
     * Once setFailure sets it, it stays true for this instance and takes precedence over any
     * payment details.
     */
    boolean failed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View infView = inflater.inflate(R.layout.fragment_payment_success, container, false);
        tvMsg = (TextView) infView.findViewById(R.id.tvPS_Message);
        return infView;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity.changeToolbarTitle("Payment Status");
        if(!failed) {
            // paymentStatus 0 is a deposit payment, anything else an extension
            if (paymentStatus == 0) {
                // The booking ID comes from al_OrderHistory at the activity's paymentPosition, so
                // that index must still point at the paid order when this screen appears.
                tvMsg.setText("Your Deposit for booking ID" + mainActivity.al_OrderHistory.get(mainActivity.paymentPosition).orderID + " is received successful. Your Payment Id is " + paymentId);
            } else {
                tvMsg.setText("Your Extend Request for booking ID " + mainActivity.al_OrderHistory.get(mainActivity.paymentPosition).orderID + " is completed successful.Your Payment Id is " + paymentId);
            }
        }else{
            tvMsg.setText("Please contact support team in case your deposi is not reflect in the syste. ");
        }
    }

    /**
     * Stores the values only. The text is built later in onActivityCreated, so calling this after
     * the screen is shown leaves the message unchanged.
     */
    public void setPaymentDetails(String paymentId, int paymentStatus, Double transactionAmount) {
        this.paymentId = paymentId;
        this.paymentStatus = paymentStatus;
        this.transactionAmount = transactionAmount;
    }

    public void setFailure(){
        failed = true;
    }

}
