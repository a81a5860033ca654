/*
 * Checks startup and the drawer. It covers the splash that gives way to the toolbar, Book Ride
 * filled with the server's cities and centres, and the No Connection screen when the server cannot
 * be reached. It also covers Retry, the home and find items, and the exit prompt. To make the
 * server unreachable, a test points the proxy properties at a closed port, or at a socket that
 * never answers, before starting the activity. Pointing them back at the server's port then lets
 * Retry load the cities.
 */
package in.co.jalreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;

import java.net.ServerSocket;

import org.junit.Test;

public class LaunchTest extends AppTest {

    /**
     * Joins a spinner's items with commas, such as the three cities as Indore,Bhopal,Ujjain, so a
     * whole list is checked in one assert.
     */
    static String items(Spinner spinner) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.append(i > 0 ? "," : "").append(spinner.getItemAtPosition(i));
        }
        return items.toString();
    }

    @Test
    public void splashThenBookRideWithTheServersCitiesAndCentres() {
        // Builds the activity without AppTest.start, so the splash can be checked before the
        // looper runs. A Back press during the splash leaves it showing.
        activity = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, activity.imageView.getVisibility());
        assertEquals(View.GONE, activity.toolbar.getVisibility());
        // Four seconds of looper time end the splash: the toolbar shows and the drawer unlocks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        assertEquals(View.GONE, activity.imageView.getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, activity.drawer.getDrawerLockMode(GravityCompat.START));
        waitFor(() -> "Book Ride".equals(screen()));
        BookRide bookRide = activity.fragmentManager.fgBookRide;
        assertEquals("Indore,Bhopal,Ujjain", items(bookRide.spCity));
        assertEquals("Vijay Nagar,Rajwada", items(bookRide.spCenterPickUp));
        // Picking the second city reloads both centre spinners with that city's centres.
        bookRide.spCity.setSelection(1);
        idle();
        assertEquals("MP Nagar,New Market", items(bookRide.spCenterPickUp));
        assertEquals("MP Nagar,New Market", items(bookRide.spCenterDropOff));
    }

    @Test
    public void emptyOrCutCityRepliesKeepOnlyWholeCentres() {
        launch();
        // An empty CityCenter reply gives a toast and opens No Connection.
        activity.customLayoutManager.updateLayout("[]", "CityCenter");
        idle();
        assertEquals("No Data is available.", toast());
        assertEquals("No Connection", screen());
        // A cut reply holds city 3 Ujjain with centre 31 Freeganj and then a lone 4. It still
        // opens Book Ride, with just that one city.
        activity.customLayoutManager.updateLayout("[\"3\",\"Ujjain\",\"31\",\"Freeganj\",\"4\"]", "CityCenter");
        idle();
        assertEquals("Book Ride", screen());
        assertEquals("Ujjain", items(activity.fragmentManager.fgBookRide.spCity));
    }

    @Test
    public void theServerIsReachedOnlyOverTls() throws Exception {
        // Only the HTTPS proxy points at a closed port while the HTTP one still reaches the
        // server. The app still shows No Connection, so its requests go over HTTPS.
        System.setProperty("https.proxyPort", "" + closedPort());
        start();
        waitFor(() -> "No Connection".equals(screen()));
    }

    @Test
    public void toolbarShowsTheAppNameThenNoConnectionWithoutServer() throws Exception {
        // A bound socket that never answers holds the request open, so the toolbar keeps the app
        // name while waiting. Closing the socket ends the wait with No Connection, which also
        // becomes the title.
        ServerSocket silent = new ServerSocket(0);
        proxyTo(silent.getLocalPort());
        start();
        assertEquals(activity.getString(R.string.app_name), String.valueOf(activity.toolbar.getTitle()));
        silent.close();
        waitFor(() -> "No Connection".equals(screen()));
        assertEquals("No Connection", title());
    }

    @Test
    public void retryFetchesTheCitiesAgain() throws Exception {
        // Starts with no server, then points the proxy back at it so that Retry loads all three
        // cities.
        launchWithoutServer();
        proxyTo(server.port());
        click(R.id.fgni_Retry);
        waitFor(() -> "Book Ride".equals(screen()));
        assertEquals(3, activity.fragmentManager.fgBookRide.spCity.getCount());
    }

    @Test
    public void homeOpensBookRideOrNoConnectionWhileNoCities() throws Exception {
        launchWithoutServer();
        // Home from another screen goes back to No Connection while no cities are loaded. After
        // Retry has loaded them, both find and home open Book Ride.
        navigate(R.id.nav_about);
        navigate(R.id.nav_home);
        assertEquals("No Connection", screen());
        proxyTo(server.port());
        click(R.id.fgni_Retry);
        waitFor(() -> "Book Ride".equals(screen()));
        navigate(R.id.nav_about);
        navigate(R.id.nav_find);
        assertEquals("Book Ride", screen());
        navigate(R.id.nav_about);
        navigate(R.id.nav_home);
        assertEquals("Book Ride", screen());
    }

    @Test
    public void exitAsksFirstFromTheDrawerAndFromBack() {
        launch();
        // Exit from the drawer and Back on Book Ride both ask first. No keeps the activity; Yes
        // finishes it.
        navigate(R.id.nav_exit);
        assertEquals("Are you sure you want to exit?", alertText());
        clickAlert(android.content.DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals("Are you sure you want to exit?", alertText());
        clickAlert(android.content.DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    /**
     * The exit prompt is a support-library AlertDialog, so its text is read from the message view
     * instead of the framework dialog shadow that AppTest.alert uses.
     */
    android.support.v7.app.AlertDialog exitDialog() {
        return (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    String alertText() {
        return ((android.widget.TextView) exitDialog().findViewById(android.R.id.message)).getText().toString();
    }

    void clickAlert(int button) {
        exitDialog().getButton(button).performClick();
        idle();
    }
}
