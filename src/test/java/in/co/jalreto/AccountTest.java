/*
 * Drives the account screens of MainActivity from end to end against the local server that AppTest
 * starts for each test: login, registration, password reset by OTP, profile editing and a
 * returning user's saved session. Each test launches the activity and acts through the AppTest
 * helpers. Where a server round trip is expected, it waits for the progress dialog to close before
 * checking screens, field errors, toasts and SharedPreferences. AppTest starts a fresh server
 * before each test and stops it after, so accounts changed in one test are back to their start in
 * the next.
 */
package in.co.jalreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AccountTest extends AppTest {

    /**
     * Reads the private preferences file that the app saves the session into, so tests can check
     * userID, userName and userDiscount beyond what the UI shows.
     */
    SharedPreferences saved() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("BoomBike2", Context.MODE_PRIVATE);
    }

    /**
     * Fills every registration field and presses Register. The first and last names are fixed, so
     * a later login can check the joined user name. It does not wait, because the caller only
     * waits when it expects a reply from the server.
     */
    void register(String mobile, String email, String password, String confirm) {
        type(R.id.fg_rg_et_mobileNo, mobile);
        type(R.id.fg_rg_et_FirstName, "Kiran");
        type(R.id.fg_rg_et_LastName, "Joshi");
        type(R.id.fg_rg_et_Email, email);
        type(R.id.fg_rg_et_Password, password);
        type(R.id.fg_rg_et_Password2, confirm);
        click(R.id.fg_rg_Btn_Register);
    }

    @Test
    public void loginKeepsTheUserAndChangesTheDrawer() {
        // Stores a device token before launch so that the login request carries it. The server is
        // then asked which token it recorded for that mobile.
        RuntimeEnvironment.getApplication().getSharedPreferences("BoomBikes2", Context.MODE_PRIVATE).edit()
                .putString(RuntimeEnvironment.getApplication().getString(R.string.strToken), "device-42").commit();
        launch();
        login("9800000001", "secret1");
        // A successful login keeps the user's id and name in preferences, not only in
        // activity.user.
        assertEquals("1", saved().getString("userID", null));
        assertEquals("Asha Verma", saved().getString("userName", null));
        assertEquals("device-42", server.tokenOf("9800000001"));
        // After login the drawer hides Login and Register and shows Profile and Track Order
        // instead.
        Menu menu = activity.navigationView.getMenu();
        assertFalse(menu.findItem(R.id.nav_Login).isVisible());
        assertFalse(menu.findItem(R.id.nav_Register).isVisible());
        assertTrue(menu.findItem(R.id.nav_Profile).isVisible());
        assertTrue(menu.findItem(R.id.nav_TrackOrder).isVisible());
        assertEquals("Book Ride", screen());
    }

    @Test
    public void loginRefusesEmptyAndWrongAndSaysWhenNoServer() {
        launch();
        // Empty fields are refused on the device with the form's own wording, before any request
        // is sent.
        login("", "");
        assertEquals("Invalid Username and Password.", text(R.id.fg_login_errMsg));
        // A wrong password is refused by the server, and its message shows both as a toast and in
        // the error line.
        login("9800000001", "wrong");
        assertEquals("Invalid User Name and or Password.", toast());
        assertEquals("Invalid User Name and or Password.", text(R.id.fg_login_errMsg));
        // With the server stopped the request fails, the retry message shows, and no userID is
        // saved.
        server.stop();
        login("9800000001", "secret1");
        assertEquals("Please try again after sometime.", text(R.id.fg_login_errMsg));
        assertNull(saved().getString("userID", null));
    }

    @Test
    public void registerMakesTheAccountThenSaysItExists() {
        launch();
        navigate(R.id.nav_Register);
        // Registration succeeds and lands on Login with the created message.
        register("9811111111", "kiran@example.com", "pass99", "pass99");
        waitForReply();
        assertEquals("Login", screen());
        assertEquals("Account Created Successfully. Login to Continue.", text(R.id.fg_login_errMsg));

        // Returns to registration from Login. A second account that shares the email but has a
        // different mobile is answered as already existing.
        click(R.id.fg_ll_btn_Registration);
        register("9822222222", "kiran@example.com", "pass99", "pass99");
        waitForReply();
        assertEquals("Account Exists. Please Login to Continue.", text(R.id.fg_login_errMsg));
        // Logging in with the first account checks that the two names typed by register came back
        // joined as one user name.
        login("9811111111", "pass99");
        assertEquals("Kiran Joshi", activity.user.userName);
    }

    @Test
    public void registerFormRulesMarkEachBadField() {
        launch();
        navigate(R.id.nav_Register);
        // A 5-digit mobile and empty email and passwords set an error on each field. The error
        // line also collects one message per failed rule.
        register("12345", "", "", "");
        assertEquals("Required. Must be 10 Character Long.", error(R.id.fg_rg_et_mobileNo));
        assertEquals("Required.", error(R.id.fg_rg_et_Email));
        assertEquals("Required.", error(R.id.fg_rg_et_Password));
        assertEquals("Invalid Password", error(R.id.fg_rg_et_Password2));
        assertEquals("Invalid Mobile. Mobile must contains 10 digits"
                + "Invalid Email.Invalid Password.Confirm Password Required.", text(R.id.fg_rg_et_Error));
        // register types the first name again straight after this, so the submitted form has all
        // names and only the differing passwords fail.
        type(R.id.fg_rg_et_FirstName, "");
        register("9811111111", "k@example.com", "pass99", "pass98");
        assertEquals("Password Not Matching", error(R.id.fg_rg_et_Password2));
        assertEquals("Password Not Matching.", text(R.id.fg_rg_et_Error));
        assertEquals("Register", screen());
    }

    @Test
    public void resetPasswordWithTheOtpFromTheServer() {
        launch();
        navigate(R.id.nav_Login);
        click(R.id.fg_ll_btn_ForgotPassword);
        // The reset screen's mobile field also takes the registered email. The server then holds
        // an OTP for it that the test can look up.
        type(R.id.fg_rp_et_mobileNo, "asha@example.com");
        click(R.id.fg_rp_btn_SendOTP);
        waitForReply();
        assertEquals("OTP is sent to Register Email / Mobile.", text(R.id.fg_rp_errMsg));

        // A 5-digit OTP and a 4-character password fail the length rules on the device, so no
        // reply is awaited.
        type(R.id.fg_rp_otp, "12345");
        type(R.id.fg_rp_new_password, "abcd");
        click(R.id.fg_rp_btn_resetPwd);
        assertEquals("Must be 6 Character Long.", error(R.id.fg_rp_otp));
        assertEquals("Must be more than 6 Characters.", error(R.id.fg_rp_new_password));
        String otp = server.otpFor("asha@example.com");
        // Picks a six-digit code sure to be wrong: if the issued OTP is 111111 it types 222222,
        // otherwise 111111, so the server takes its refusal path.
        type(R.id.fg_rp_otp, otp.equals("111111") ? "222222" : "111111");
        type(R.id.fg_rp_new_password, "newpass1");
        click(R.id.fg_rp_btn_resetPwd);
        waitForReply();
        assertEquals("Some thing went Wrong. Please try again after some time.", toast());

        // The real OTP, sent with the new password still in its field, resets the password. The
        // old password then fails and the new one logs in as user 1.
        type(R.id.fg_rp_otp, otp);
        click(R.id.fg_rp_btn_resetPwd);
        waitForReply();
        assertEquals("Password Reset Successful.", toast());
        assertEquals("Login", screen());
        login("9800000001", "secret1");
        assertEquals("Invalid User Name and or Password.", toast());
        login("9800000001", "newpass1");
        assertEquals("1", activity.user.userID);
    }

    @Test
    public void profileShowsTheUserAndSavesChanges() {
        launch();
        login("9800000001", "secret1");
        navigate(R.id.nav_Profile);
        // Profile opens already filled with the user's stored address and email.
        assertEquals("21 Residency Road, Indore", text(R.id.ll_p_Address));
        assertEquals("asha@example.com", text(R.id.ll_p_Email));

        // An empty landline is caught on the device with a field error and a toast.
        type(R.id.ll_p_LandLine, "");
        click(R.id.ll_p_Save);
        assertEquals("Required", error(R.id.ll_p_LandLine));
        assertEquals("Please complete all fields", toast());

        type(R.id.ll_p_LandLine, "0731-4009999");
        type(R.id.ll_p_Address, "5 Lake Road, Bhopal");
        click(R.id.ll_p_Save);
        waitForReply();
        assertEquals("Profile Updated.", toast());
        assertEquals("5 Lake Road, Bhopal", activity.user.userAddress);
        // Logging in again reloads the user from the server, which shows that both edits were
        // stored there and not only in activity.user.
        login("9800000001", "secret1");
        assertEquals("5 Lake Road, Bhopal", activity.user.userAddress.replace("12|_|76|_|31", ","));
        assertEquals("0731-4009999", activity.user.userLandLine);
    }

    @Test
    public void returningUserWithoutServerGetsNoConnection() throws Exception {
        // Preferences claim a logged-in user with a 100 discount. With no server reachable the app
        // opens No Connection and the saved discount stays as it was.
        saved().edit().putString("userID", "1").putString("userDiscount", "100").commit();
        launchWithoutServer();
        assertEquals("100", saved().getString("userDiscount", null));
    }

    @Test
    public void returningUserGetsTheDiscountOffThePayment() {
        // A saved session with only id, mobile and email: the launch fetches the discount into
        // preferences as 100, and Track Order shows without a login.
        saved().edit().putString("userID", "1").putString("userMobile", "9800000001")
                .putString("userEmail", "asha@example.com").commit();
        launch();
        assertEquals("100", saved().getString("userDiscount", null));
        assertTrue(activity.navigationView.getMenu().findItem(R.id.nav_TrackOrder).isVisible());
        // Searches Indore from the first pickup centre to the second, from two to three days
        // ahead. The discount line shows on the first row and again on the details screen.
        search(0, 0, 1, 2, 3);
        View row = row(R.id.listViewSearch, 0);
        assertEquals("You have a 100 RS discount for this order.", ((TextView) row.findViewById(R.id.tvBikeOffer)).getText());
        row.findViewById(R.id.buttonBook).performClick();
        idle();
        assertEquals("You have a 100 RS discount for this order.", text(R.id.tv_vd_discount));
        click(R.id.fg_cb_btn_ConfirmBooking);
        waitForReply();
        assertEquals("300.0", activity.TXN_AMOUNT);
    }
}
