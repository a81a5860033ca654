/*
 * Central click dispatcher: it maps drawer menu ids and in-screen view ids to actions on the
 * shared MainActivity, mostly fragment switches through fragmentManager.changeFragment, picker
 * dialogs, or ServerAction requests. Before a request it validates the fields of the fragment
 * concerned, shows mainActivity.progressDialog, and passes the action name and field values by
 * position to ServerAction.execute. The reset-password flow needs SendOTP first, since ResetPWD
 * reuses the email stored then; the booking flow stores the chosen vehicle on the order before
 * paying. All state lives on MainActivity and its fragments, so those fragments must have their
 * views created before their handlers run.
 */
package in.co.jalreto;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class ClickManager {
    /**
     * Every handler reaches views and state through this reference, so it must be set before any
     * click is handled.
     */
    MainActivity mainActivity;
    public ClickManager(MainActivity mainActivity)
    {
        this.mainActivity=mainActivity;
    }
    public MainActivity getMainActivity()
    {
        return mainActivity;
    }
    public void setMainActivity(MainActivity mainActivity)
    {
        this.mainActivity=mainActivity;
    }
    /**
     * Menu ids that share a destination, such as nav_find and nav_home, pass the same index; share
     * and exit call activity methods instead of switching fragments. The meaning of each index is
     * fixed by changeFragment.
     */
    public void navigationItemClick(int id)
    {
        switch (id)
        {
            case R.id.nav_TrackOrder: mainActivity.fragmentManager.changeFragment(18); break;
            case R.id.nav_Profile: mainActivity.fragmentManager.changeFragment(16); break;
            case R.id.nav_find: mainActivity.fragmentManager.changeFragment(0); break;
            case R.id.nav_home: mainActivity.fragmentManager.changeFragment(0); break;
            case R.id.nav_about: mainActivity.fragmentManager.changeFragment(6); break;
            case R.id.nav_terms: mainActivity.fragmentManager.changeFragment(7); break;
            case R.id.nav_how_it_work: mainActivity.fragmentManager.changeFragment(5); break;
            case R.id.nav_FAQ: mainActivity.fragmentManager.changeFragment(250); break;
            case R.id.nav_help: mainActivity.fragmentManager.changeFragment(9); break;
            case R.id.nav_contact: mainActivity.fragmentManager.changeFragment(27); break;
            case R.id.nav_feedback: mainActivity.fragmentManager.changeFragment(4); break;
            case R.id.nav_rate: mainActivity.fragmentManager.changeFragment(28); break;
            case R.id.nav_privacy: mainActivity.fragmentManager.changeFragment(25); break;
            case R.id.nav_share: mainActivity.shareIt();break;
            case R.id.nav_Register: mainActivity.fragmentManager.changeFragment(14); break;
            case R.id.nav_Login: mainActivity.fragmentManager.changeFragment(13); break;
            case R.id.nav_exit: mainActivity.alertMessage(); break;

        }
    }

    /**
     * Date and time fields open a dialog and pass their own view id, while buttons trigger
     * navigation, validation or a server request; an id with no case is ignored.
     */
    public void handleAction(int ID)
    {
        switch (ID)
        {
            case R.id.fg_os_btn_Home:
                mainActivity.fragmentManager.changeFragment(0);
                break;
            case R.id.btnPS_Home:
                mainActivity.fragmentManager.changeFragment(0);
                break;
                case R.id.etEx_lastDate:
                mainActivity.showDatePickerDialog(R.id.etEx_lastDate);
                break;
            case R.id.etEx_lastTime:
                mainActivity.showTimeDialog(R.id.etEx_lastTime);
                break;
            case R.id.btnExtend:
                extendBikeBooking();
                break;
                case R.id.btnPayExtendAmount:
                // The extend screen's amount and order id go to payNowButton with 1 as the last
                // argument, while a new booking in bookingStart passes 2.
                mainActivity.payNowButton(mainActivity.fragmentManager.fgExtend.amount,
                        mainActivity.fragmentManager.fgExtend.orderid,1);
                break;
            case R.id.firstDate:
                mainActivity.showDatePickerDialog(R.id.firstDate);
                break;
            case R.id.firstTime:
                mainActivity.showTimeDialog(R.id.firstTime);
                break;
            case R.id.lastDate:
                mainActivity.showDatePickerDialog(R.id.lastDate);
                break;
            case R.id.lastTime:
                mainActivity.showTimeDialog(R.id.lastTime);
                break;

            case R.id.fg_cb_btn_ConfirmBooking:
                bookingStart();
                break;
            case R.id.btnDatTimePickerDone:
                mainActivity.customLayoutManager.LayoutAction(2);
                break;
            case R.id.btnSearch:
                mainActivity.customLayoutManager.StartSearch();
                break;
            case R.id.fg_ll_btn_Registration:
                mainActivity.fragmentManager.changeFragment(14);
                break;
            case R.id.fg_rg_Btn_Login:
                mainActivity.fragmentManager.changeFragment(13);
                break;
            case R.id.fg_rg_Btn_Register:
                mainActivity.customLayoutManager.RegistrationStart();
                break;
                case R.id.fg_ll_btn_sign_in_button:
                mainActivity.customLayoutManager.LoginStart();
                break;
            case R.id.fg_ll_btn_ForgotPassword:
                mainActivity.fragmentManager.changeFragment(23);
                break;
            case R.id.fg_rp_btn_resetPwd:
                {
                     // Validation runs first, so an invalid OTP or password never starts a request
                     // or the progress dialog.
                     if (validateReset())
                     {
                         mainActivity.progressDialog.show();
                         // The email comes from the value saved by the SendOTP case, not from the
                         // email field, so editing that field after sending the OTP does not
                         // change this request.
                         new ServerAction(mainActivity)
                                 .execute(mainActivity.URL,
                                                 "ResetPWD",
                                                 mainActivity.fragmentManager.fgResetPassword.email,
                                                 mainActivity.fragmentManager.fgResetPassword.etOTP.getText().toString(),
                                                 mainActivity.fragmentManager.fgResetPassword.etPassword.getText().toString());
                     }
                }
                break;
            case R.id.fg_rp_btn_Registration:
                mainActivity.fragmentManager.changeFragment(14);
                break;
            case R.id.fg_rp_btn_Login:
                mainActivity.fragmentManager.changeFragment(13);
                break;
            case R.id.ohl_payNow:
                mainActivity.fragmentManager.changeFragment(20);
                break;
            case R.id.ll_p_Save:
                saveProfile();
                break;
            case R.id.fgni_Retry:
                mainActivity.loadDefaultFragment();
                break;
            // Storing the typed email here is what lets the later ResetPWD request use the same
            // address the OTP was sent to.
            case R.id.fg_rp_btn_SendOTP:
            {
                mainActivity.progressDialog.show();
                mainActivity.fragmentManager.fgResetPassword.email=mainActivity.fragmentManager.fgResetPassword.etEmail.getText().toString();
                new ServerAction(mainActivity)
                        .execute(mainActivity.URL, "SendOTP",mainActivity.fragmentManager.fgResetPassword.email);
            }
                break;
        }
    }
    /**
     * Both checks always run, so each bad field gets its error at once; the OTP must be exactly 6
     * characters long and the password at least 5.
     */
    private boolean validateReset()
    {
        boolean ans=true;
        // This is a length test only; any six characters pass.
        if (mainActivity.fragmentManager.fgResetPassword.etOTP.getText().length() != 6) {
            mainActivity.fragmentManager.fgResetPassword.etOTP.setError("Must be 6 Character Long.");
            ans= false;
        }
        if (mainActivity.fragmentManager.fgResetPassword.etPassword.getText().length() < 5) {
            mainActivity.fragmentManager.fgResetPassword.etPassword.setError("Must be more than 6 Characters.");
            ans= false;
        }

        return ans;
    }

    /**
     * On success validateExtend has already shown the progress dialog, and the entered end date
     * and time are copied into fgExtend before the request reads fgExtend.getEndDate().
     */
    public void extendBikeBooking()
    {
        boolean ans=validateExtend(mainActivity.fragmentManager.fgExtend.pickup_dt,mainActivity.fragmentManager.fgExtend.pickoff_dt,mainActivity.fragmentManager.fgExtend.lastDate.getText().toString(),mainActivity.fragmentManager.fgExtend.lastTime.getText().toString());
    if (ans)
    {
         mainActivity.fragmentManager.fgExtend.newEndDate=mainActivity.fragmentManager.fgExtend.lastDate.getText().toString();
         mainActivity.fragmentManager.fgExtend.newEndTime=mainActivity.fragmentManager.fgExtend.lastTime.getText().toString();

        new ServerAction(mainActivity).execute(mainActivity.URL,
                "Extend",
               mainActivity.fragmentManager.fgExtend.orderid,
               mainActivity.fragmentManager.fgExtend.vehicleID,
               mainActivity.fragmentManager.fgExtend.pickoff_dt,
               mainActivity.fragmentManager.fgExtend.getEndDate());
    }
   else{
        // The dialog is dismissed here so that a failed check never leaves it on screen.
        mainActivity.progressDialog.dismiss();
    }
    }
    /**
     * Returns true only when the new end is after the current drop-off time, lies strictly between
     * 08:59:00 and 21:01:00 on its own date, and DateDifference from pickup gives a value other
     * than -1 and below 721. Every failure appends to msg, which is shown once at the end.
     */
    private boolean validateExtend(String pickup_dt,String pickoff_dt,String lastDate,String lastTime)
    {
        boolean ans = false;
        String msg = "";
        String FORMAT="yyyy-MM-dd HH:mm:ss";
        // An empty date and an empty time are flagged together, and no parsing is attempted.
        if (lastDate.length() <= 0 || lastTime.length() <= 0) {
            ans=false;
            if (lastDate.length() == 0) {
                mainActivity.fragmentManager.fgExtend.lastDate.setError("Required");
            }
            if (lastTime.length() == 0) {
                mainActivity.fragmentManager.fgExtend.lastTime.setError("Required");
            }
            msg+="Invalid Dates";
        }
        else
        {
            // Date and time must together parse as yyyy-MM-dd HH:mm:ss, so the time text needs
            // seconds. A parse failure reports "Invalid End Date".
            SimpleDateFormat dateformat = new SimpleDateFormat(FORMAT);
            try {
                Date pickOffDt = dateformat.parse(pickoff_dt);
                Date endDtTime = dateformat.parse(lastDate + " " + lastTime);
                Date minHr = dateformat.parse(lastDate + " " + "08:59:00");
                Date maxHr = dateformat.parse(lastDate + " " + "21:01:00");

                // compareTo < 0 makes the check strict: an end equal to the existing drop-off time
                // is rejected.
                if (pickOffDt.compareTo(endDtTime) < 0)
                {
                    // Example: 21:00:00 passes, while 21:01:00 and 08:59:00 fail, so accepted
                    // times run from 08:59:01 to 21:00:59.
                    if (minHr.compareTo(endDtTime) < 0 && endDtTime.compareTo(maxHr) < 0)
                    {
                        int i = mainActivity.DateDifference(FORMAT, pickup_dt, lastDate + " " + lastTime);
                        // A result of -1 from DateDifference is treated as an error and falls to
                        // the last branch; 720 is accepted and 721 gets the 30-day message.
                        if (i != -1 && i < 721) {
                            mainActivity.progressDialog.show();
                            ans = true;
                        } else if (i >= 721) {
                            msg += "Invalid End Date. Not able to book for more then 30 day's";
                            mainActivity.fragmentManager.fgExtend.lastDate.setError("Required");
                            mainActivity.fragmentManager.fgExtend.lastTime.setError("Required");
                        } else {
                            msg += "Invalid End Date. End Time Must be in Between 9 to 21";
                            mainActivity.fragmentManager.fgExtend.lastDate.setError("Required");
                            mainActivity.fragmentManager.fgExtend.lastTime.setError("Required");
                        }
                    } else {
                        msg += "Invalid End Date";
                        mainActivity.fragmentManager.fgExtend.lastDate.setError("Required");
                        mainActivity.fragmentManager.fgExtend.lastTime.setError("Required");
                    }
                } else {
                    msg += "Invalid End Date";
                    mainActivity.fragmentManager.fgExtend.lastDate.setError("Required");
                    mainActivity.fragmentManager.fgExtend.lastTime.setError("Required");
                }
            }
            catch (Exception e)
            {
                // A parse failure sets no field errors; it only adds the message.
                msg += "Invalid End Date";
            }
        }
        if (msg.length()>0)
        {
            mainActivity.showMessage(msg);
        }
        return ans;
    }

    /**
     * The progress dialog is shown before validation and cancelled again if any field is empty.
     */
    private void saveProfile() {
        mainActivity.progressDialog.show();

        if (validateProfile()) {
            // Arguments after the action name are positional: user id, name, mobile, email,
            // address, licence, landline, relative name, relative phone, relative address.
            // Reordering them changes what each request slot carries.
            new ServerAction(mainActivity)
                    .execute(mainActivity.URL,
                            "SaveProfile",
                            mainActivity.user.userID,
                            mainActivity.fragmentManager.fgProfile.ll_p_Name.getText().toString(),
                            mainActivity.fragmentManager.fgProfile.ll_p_Mobile.getText().toString(),
                            mainActivity.fragmentManager.fgProfile.ll_p_Email.getText().toString(),
                            mainActivity.fragmentManager.fgProfile.ll_p_Address.getText().toString(),
                            mainActivity.fragmentManager.fgProfile.ll_p_LicenceNumber.getText().toString(),
                            mainActivity.fragmentManager.fgProfile.ll_p_LandLine.getText().toString(),
                            mainActivity.fragmentManager.fgProfile.ll_p_RelativeName.getText().toString(),
                            mainActivity.fragmentManager.fgProfile.ll_p_RelativePhone.getText().toString(),
                            mainActivity.fragmentManager.fgProfile.ll_p_RelativeAddress.getText().toString());
        }else
        {
            mainActivity.progressDialog.cancel();
            mainActivity.showMessage("Please complete all fields");
        }
    }

    /**
     * Every field is checked without stopping early, so all nine empty fields are flagged in one
     * pass.
     */
    private boolean validateProfile() {
        boolean valid = true;

        if (mainActivity.fragmentManager.fgProfile.ll_p_Name.getText().length() == 0) {
            mainActivity.fragmentManager.fgProfile.ll_p_Name.setError("Required");
            valid = false;
        }
        if (mainActivity.fragmentManager.fgProfile.ll_p_Email.getText().length() == 0) {
            mainActivity.fragmentManager.fgProfile.ll_p_Email.setError("Required");
            valid = false;
        }
        if (mainActivity.fragmentManager.fgProfile.ll_p_Mobile.getText().length() == 0) {
            mainActivity.fragmentManager.fgProfile.ll_p_Mobile.setError("Required");
            valid = false;
        }
        if (mainActivity.fragmentManager.fgProfile.ll_p_Address.getText().length() == 0) {
            mainActivity.fragmentManager.fgProfile.ll_p_Address.setError("Required");
            valid = false;
        }
        if (mainActivity.fragmentManager.fgProfile.ll_p_LicenceNumber.getText().length() == 0) {
            mainActivity.fragmentManager.fgProfile.ll_p_LicenceNumber.setError("Required");
            valid = false;
        }
        if (mainActivity.fragmentManager.fgProfile.ll_p_LandLine.getText().length() == 0) {
            mainActivity.fragmentManager.fgProfile.ll_p_LandLine.setError("Required");
            valid = false;
        }
        if (mainActivity.fragmentManager.fgProfile.ll_p_RelativeName.getText().length() == 0) {
            mainActivity.fragmentManager.fgProfile.ll_p_RelativeName.setError("Required");
            valid = false;
        }
        if (mainActivity.fragmentManager.fgProfile.ll_p_RelativeAddress.getText().length() == 0) {
            mainActivity.fragmentManager.fgProfile.ll_p_RelativeAddress.setError("Required");
            valid = false;
        }
        if (mainActivity.fragmentManager.fgProfile.ll_p_RelativePhone.getText().length() == 0) {
            mainActivity.fragmentManager.fgProfile.ll_p_RelativePhone.setError("Required");
            valid = false;
        }

        return valid;
    }
    /**
     * nextInt(899999) gives 0 to 899998, so adding 100000 yields 100000 to 999998, which is always
     * six digits.
     */
    public int random()
    {
        Random rand = new Random();
        int number = rand.nextInt(899999) + 100000;
        return number;
    }
    /**
     * saveOrder runs first so that order.vehicle holds the chosen vehicle before its price is
     * read. A null userID sends the user to index 13, the same screen the nav_Login item opens.
     */
    private void bookingStart()
    {
        saveOrder();
        if (mainActivity.user.userID!=null)
        {
            // Example: a random value of 482913 gives the transaction id TRAN482913.
            mainActivity.transactionID="TRAN"+random();
            Double amount=0.0;
            // If day0 is null or not numeric, the exception is swallowed and payment proceeds with
            // 0.0.
            try{
                amount=Double.valueOf(mainActivity.order.vehicle.day0);
            }
            catch (Exception e)
            {}
            mainActivity.payNowButton(amount,mainActivity.transactionID,2);
        }
        else
        {
            mainActivity.fragmentManager.changeFragment(13);
        }
    }
    private void saveOrder() {
        // Takes whatever vehicle the vehicle-details fragment currently holds.
        mainActivity.order.vehicle = mainActivity.fragmentManager.fgVehicleDetails.getVehicle();
    }
}
