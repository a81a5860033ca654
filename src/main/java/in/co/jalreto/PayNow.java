/*
 * Shows the pay-now layout and sets the toolbar title. setMainActivity must be called before the
 * fragment reaches onActivityCreated, which uses the stored activity without a null check.
 */
package in.co.jalreto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PayNow extends Fragment {
    private MainActivity mainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View infView = inflater.inflate(R.layout.fragment_pay_now, container, false);
        return infView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity.changeToolbarTitle("Pay Now");
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
