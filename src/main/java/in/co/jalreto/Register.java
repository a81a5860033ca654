/*
 * Holds the sign-up form. onCreateView binds its fields, and the caller reads entries through the
 * getters and marks bad ones through the set...Error methods, which show Android's inline error on
 * that field. Every method uses the bound views, so these calls work only after onCreateView has
 * run. No validation happens in this class.
 */
package in.co.jalreto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

public class Register extends Fragment {
    private String mobileNo;
    private EditText et_Mobile, et_FirstName, et_LastName, et_Email, et_Password, et_ConfirmPassword;
    private TextView error;
    /**
     * Writes to the form's general error text view, separate from the per-field errors.
     */
    public void setError(String error){
        this.error.setText(error);
    }

    public Register() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View infView = inflater.inflate(R.layout.fragment_register, container, false);
        et_Email = (EditText) infView.findViewById(R.id.fg_rg_et_Email);
        et_Mobile = (EditText) infView.findViewById(R.id.fg_rg_et_mobileNo);
        et_Password = (EditText) infView.findViewById(R.id.fg_rg_et_Password);
        et_FirstName = (EditText) infView.findViewById(R.id.fg_rg_et_FirstName);
        et_LastName = (EditText) infView.findViewById(R.id.fg_rg_et_LastName);
        et_ConfirmPassword = (EditText) infView.findViewById(R.id.fg_rg_et_Password2);
        error = (TextView) infView.findViewById(R.id.fg_rg_et_Error);
        return infView;
    }


    public EditText getEt_LastName() {
        return et_LastName;
    }

    /**
     * Replaces the view reference, so later getLastName and setLastNameError calls act on the
     * given view instead of the inflated one.
     */
    public void setEt_LastName(EditText et_LastName) {
        this.et_LastName = et_LastName;
    }

    public EditText getEt_Email() {
        return et_Email;
    }

    public void setEt_Email(EditText et_Email) {
        this.et_Email = et_Email;
    }

    /**
     * Reads the live text each time, so the value is whatever is typed at the moment of the call.
     */
    public String getMobileNo() {
        return et_Mobile.getText().toString();
    }

    public String getFirstName() {
        return et_FirstName.getText().toString();
    }

    public String getLastName() {
        return et_LastName.getText().toString();
    }

    public String getEmail() {
        return et_Email.getText().toString();
    }

    public String getPassword() {
        return et_Password.getText().toString();
    }


    /**
     * Only marks the field: the message states a ten-character rule, but no length is checked
     * here.
     */
    public void setMobileError() {
        this.et_Mobile.setError("Required. Must be 10 Character Long.");
    }
    public void setFirstNameError() {
        this.et_FirstName.setError("Required.");
    }
    public void setLastNameError() {
        this.et_LastName.setError("Required.");
    }
    public void setEmailError() {
        this.et_Email.setError("Required.");
    }
    public void setPasswordError() {
        this.et_Password.setError("Required.");
    }


    public String getConfirmPassword() {
        return et_ConfirmPassword.getText().toString();
    }

    /**
     * Unlike the other error setters, this one takes its message from the caller. Passing null
     * clears the error, as TextView.setError does.
     */
    public void setConfirmPasswordError(String confirmPasswordError) {
        this.et_ConfirmPassword.setError(confirmPasswordError);
    }
}
