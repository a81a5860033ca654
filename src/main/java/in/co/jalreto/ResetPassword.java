/*
 * Shows the reset-password form, binding its etEmail, etPassword, etOTP and tvErrMsg views to
 * package-visible fields so other classes in the package can read and update them. setMainActivity
 * must be called before the fragment is shown, because onActivityCreated uses it to set the
 * toolbar title.
 */
package in.co.jalreto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

public class ResetPassword extends Fragment {
    private MainActivity mainActivity;
    TextView tvErrMsg;
    EditText etEmail, etPassword, etOTP;
    String email;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View infView = inflater.inflate(R.layout.fragment_reset_password, container, false);
        tvErrMsg = (TextView) infView.findViewById(R.id.fg_rp_errMsg);
        etEmail = (EditText) infView.findViewById(R.id.fg_rp_et_mobileNo);
        etPassword = (EditText) infView.findViewById(R.id.fg_rp_new_password);
        etOTP = (EditText) infView.findViewById(R.id.fg_rp_otp);
        return infView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity.changeToolbarTitle("Reset Password");
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
