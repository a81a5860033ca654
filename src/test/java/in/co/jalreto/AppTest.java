package in.co.jalreto;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.paytm.pgsdk.PaytmPGService;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import rentalserver.RentalServer;

/** Runs the app from MainActivity against the rental server stand-in, started afresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    RentalServer server;
    MainActivity activity;
    org.robolectric.android.controller.ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        server = RentalServer.start(0);
        proxyTo(server.port());
        PaytmPGService.setPaying(false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "" + port);
    }

    /** Starts MainActivity and idles through the splash. */
    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return activity;
    }

    /** A port that nothing listens on. */
    static int closedPort() throws java.io.IOException {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Starts the app with the server's port closed: it opens the No Connection screen. */
    void launchWithoutServer() throws Exception {
        proxyTo(closedPort());
        start();
        waitFor(() -> "No Connection".equals(screen()));
    }

    /** Starts MainActivity and waits for the Book Ride screen. */
    MainActivity launch() {
        start();
        waitFor(() -> "Book Ride".equals(screen()));
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done holds, while the replies arrive on their threads. */
    static void waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    void waitForReply() {
        waitFor(() -> !activity.progressDialog.isShowing());
    }

    /** The name of the screen on top, as FragmentManager.createFragment gave it. */
    String screen() {
        android.support.v4.app.FragmentManager fm = activity.getSupportFragmentManager();
        int n = fm.getBackStackEntryCount();
        return n == 0 ? null : fm.getBackStackEntryAt(n - 1).getName();
    }

    String title() {
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String rowText(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    CharSequence error(int id) {
        return ((TextView) activity.findViewById(id)).getError();
    }

    void navigate(int item) {
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(item));
        idle();
    }

    /** The message of the last message dialog shown, the progress dialog left aside. */
    static String alert() {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            android.app.Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (dialog instanceof android.app.AlertDialog && !(dialog instanceof android.app.ProgressDialog)
                    && shadowOf((android.app.AlertDialog) dialog).getMessage().length() > 0) {
                return shadowOf((android.app.AlertDialog) dialog).getMessage().toString();
            }
        }
        return null;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Sets a date through the date dialog that a click on the field opens. */
    void pickDate(int field, Calendar day) {
        click(field);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    void pickTime(int field, int hour, int minute) {
        click(field);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static Calendar daysFromNow(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    void login(String mobile, String password) {
        navigate(R.id.nav_Login);
        type(R.id.fg_ll_et_mobileNo, mobile);
        type(R.id.fg_ll_et_password, password);
        click(R.id.fg_ll_btn_sign_in_button);
        waitForReply();
    }

    /** Fills Book Ride for the given city and centres, from start to end at 10:00, and searches. */
    void search(int city, int pickUp, int dropOff, int start, int end) {
        activity.fragmentManager.fgBookRide.spCity.setSelection(city);
        idle();
        activity.fragmentManager.fgBookRide.spCenterPickUp.setSelection(pickUp);
        activity.fragmentManager.fgBookRide.spCenterDropOff.setSelection(dropOff);
        pickDate(R.id.firstDate, daysFromNow(start));
        pickTime(R.id.firstTime, 10, 0);
        pickDate(R.id.lastDate, daysFromNow(end));
        pickTime(R.id.lastTime, 10, 0);
        click(R.id.btnSearch);
        waitForReply();
    }

    /** Posts a form to the server as another client of it would, and gives its reply. */
    static String post(String... fields) throws java.io.IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                new java.net.URL("http://rentals.example/crm//mobile_api/api_action1.php").openConnection();
        connection.setDoOutput(true);
        StringBuilder form = new StringBuilder("AppVersion=1");
        for (int i = 0; i < fields.length; i += 2) {
            form.append('&').append(fields[i]).append('=').append(java.net.URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
        return new String(connection.getInputStream().readAllBytes(), "UTF-8");
    }

    static String at10(int days) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(daysFromNow(days).getTime()) + " 10:00:00";
    }

    /** Books a vehicle unit in Indore for user 1 straight on the server, from Vijay Nagar to Rajwada. */
    static String order(String vehicle, String unit, int start, int end) throws java.io.IOException {
        return post("Action", "NewOrder", "UID", "1", "VID", vehicle, "SD", at10(start), "ED", at10(end), "CID", "1",
                "DID", "12", "PID", "11", "DEP", "0", "AMT", "800", "VAID", unit, "UMAIL", "asha@example.com",
                "PayID", "TXN0", "TID", "TRAN100000", "UserDisc", "0");
    }

    /** Row i of a list screen, laid out as the user sees it. */
    android.view.View row(int list, int i) {
        ListView listView = activity.findViewById(list);
        listView.measure(0, 0);
        listView.layout(0, 0, 1080, 100000);
        return listView.getChildAt(i);
    }
}
