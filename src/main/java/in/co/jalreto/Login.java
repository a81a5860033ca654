/*
 * A login form that hands the typed mobile number and password to its callers and shows one
 * message line. setErrorString may be called before the views exist. Its text waits in errorMsg
 * until onActivityCreated applies it. setError and the two getters read the views directly, so
 * they need onCreateView to have run first.
 */
package in.co.jalreto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

public class Login extends Fragment {
    private EditText et_UserName, et_Password;
    private TextView error;
    /**
     * Empty by default, so a screen opened without a message shows a blank message line.
     */
    String errorMsg = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login, container, false);
        et_UserName = (EditText) v.findViewById(R.id.fg_ll_et_mobileNo);
        et_Password = (EditText) v.findViewById(R.id.fg_ll_et_password);
        error = (TextView) v.findViewById(R.id.fg_login_errMsg);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the message view is already found here.
        setError(errorMsg);
    }

    public String getUserName() {
        return et_UserName.getText().toString();
    }

    public String getPassword() {
        return et_Password.getText().toString();
    }

    /**
     * Writes straight to the view. Before onCreateView, the view field is null and this throws
     * NullPointerException, which is why setErrorString exists for early calls.
     */
    public void setError(String errorString) {
        error.setText(errorString);

    }

    public void setErrorString(String string){
        errorMsg = string;
    }
}
