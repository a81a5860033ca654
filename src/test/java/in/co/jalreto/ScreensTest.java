/*
 * Robolectric tests that drive the app's drawer entries and fragments, then check what each screen
 * shows: titles, the URL each WebView was asked to load, the share chooser, the dates the date
 * screen writes into the order, and the image cache round trip. Each test calls launch() first.
 * After changeFragment it calls idle() before touching the new fragment's views, so the pending
 * fragment transaction has run by then.
 */
package in.co.jalreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;

public class ScreensTest extends AppTest {

    /**
     * Asks Robolectric's WebView shadow for the URL last handed to loadUrl, so no page has to
     * load. The id must name a WebView in the current activity, or the cast fails.
     */
    String loaded(int webView) {
        return shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
    }

    @Test
    public void infoPagesOpenWithTheirTitlesAndPages() {
        launch();
        navigate(R.id.nav_about);
        assertEquals("About", title());
        android.view.ViewGroup about = (android.view.ViewGroup) activity.fragmentManager.fgAbout.getView();
        assertEquals(activity.getString(R.string.about_heading), ((android.widget.TextView) about.getChildAt(0)).getText());
        // Feedback is expected to leave the title at "About" rather than set its own.
        navigate(R.id.nav_feedback);
        assertEquals("About", title());
        navigate(R.id.nav_how_it_work);
        assertEquals("How it Works", title());
        navigate(R.id.nav_terms);
        assertEquals("Terms", title());
        assertEquals("file:///android_asset/terms.html", loaded(R.id.terms_webview));
        navigate(R.id.nav_FAQ);
        assertEquals("FAQ's", title());
        assertEquals("file:///android_asset/FAQ's.html", loaded(R.id.web3));
        navigate(R.id.nav_privacy);
        assertEquals("Privacy Policy", title());
        assertEquals("file:///android_asset/privacy.html", loaded(R.id.web2));
    }

    @Test
    public void contactAndRentalChargesLoadTheServersPages() {
        launch();
        navigate(R.id.nav_contact);
        assertEquals("CONTACT US", title());
        assertEquals("http://rentals.example/crm/mobile_api/ContactUs.php", loaded(R.id.webview));
        // Expects the progress bar to still be showing right after the contact page's load is
        // requested.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        navigate(R.id.nav_rate);
        assertEquals("RENTAL CHARGES", title());
        assertEquals("http://rentals.example/crm/mobile_api/Rates.php", loaded(R.id.webview));
    }

    @Test
    public void shareOffersTheAppsLink() {
        launch();
        navigate(R.id.nav_share);
        // The first activity started is the chooser; the actual share intent rides inside it under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getString(R.string.url_play_store)));
    }

    @Test
    public void dateScreenWritesTheStartOrEndIntoTheOrder() {
        launch();
        activity.fragmentManager.changeFragment(1);
        idle();
        // DatePicker months are zero-based, so (2027, 0, 5) is 5 January. The expected "5-1-2027
        // 9:5" shows day-month-year with a one-based month and unpadded hour and minute.
        activity.fragmentManager.fgDatePicker.datePicker.updateDate(2027, 0, 5);
        activity.fragmentManager.fgDatePicker.timePicker.setCurrentHour(9);
        activity.fragmentManager.fgDatePicker.timePicker.setCurrentMinute(5);
        click(R.id.btnDatTimePickerDone);
        assertEquals("5-1-2027 9:5", activity.order.getS_StartDate());
        assertEquals("Book Ride", screen());
        assertEquals("5-1-2027 9:5", text(R.id.firstDate));

        // Fragment 2 is the end-date picker. The check that follows expects the start date from
        // the first pass to be left as it was.
        activity.fragmentManager.changeFragment(2);
        idle();
        activity.fragmentManager.fgDatePicker.datePicker.updateDate(2027, 1, 7);
        activity.fragmentManager.fgDatePicker.timePicker.setCurrentHour(18);
        activity.fragmentManager.fgDatePicker.timePicker.setCurrentMinute(30);
        click(R.id.btnDatTimePickerDone);
        assertEquals("7-2-2027 18:30", text(R.id.lastDate));
        assertEquals("5-1-2027 9:5", text(R.id.firstDate));
    }

    @Test
    public void privacyAndPayNowScreensOpen() {
        launch();
        activity.fragmentManager.changeFragment(8);
        idle();
        assertEquals("Privacy", title());
        // The order-history row is inflated with no parent just to reach its pay button. The test
        // expects clicking it to switch the activity to the Pay Now screen.
        View row = activity.getLayoutInflater().inflate(R.layout.activity_orderhistory_list, null);
        row.findViewById(R.id.ohl_payNow).performClick();
        idle();
        assertEquals("Pay Now", screen());
        assertEquals("Pay Now", title());
    }

    @Test
    public void imageCacheGivesBackTheStoredBitmap() {
        launch();
        // A 4×3 all-red bitmap, so width, height and a pixel colour can all confirm that the
        // stored image came back intact.
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        activity.dbHelper.insertImage("http://bikes.example/crm/images/a.png", bitmap);
        Bitmap read = activity.dbHelper.readImage("http://bikes.example/crm/images/a.png");
        assertEquals(4, read.getWidth());
        assertEquals(Color.RED, read.getPixel(2, 1));
        // A URL never stored reads as null. The same URL then reads back once something is
        // inserted under it.
        assertNull(activity.dbHelper.readImage("http://bikes.example/crm/images/none.png"));
        activity.dbHelper.insertImage("http://bikes.example/crm/images/none.png", bitmap);
        assertEquals(3, activity.dbHelper.readImage("http://bikes.example/crm/images/none.png").getHeight());
    }
}
