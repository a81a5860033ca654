/*
 * Covers ride search and booking. It fills Book Ride through AppTest.search, then checks the
 * result list and its rows, the vehicle details screen, payment and the order the server stores.
 * It also checks the search form's date rules and replies that hold no vehicles. Bookings made
 * straight on the server with AppTest.order set up vehicles that the app then sees as taken.
 * PaytmPGService.setPaying switches the payment outcome; AppTest sets it to false before each
 * test, so a first confirm fails until a test turns it on.
 */
package in.co.jalreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.paytm.pgsdk.PaytmPGService;

import org.junit.Test;

public class BookingTest extends AppTest {

    @Test
    public void searchListsTheFreeVehiclesOfTheCityForThePeriod() {
        launch();
        // Uses city 0 (Indore), the first pickup centre and the second drop-off, from two to four
        // days ahead at 10:00. The row reports this period as package 2.
        search(0, 0, 1, 2, 4);
        assertEquals("Search", screen());
        assertEquals("Vijay Nagar", activity.order.PickUpLocation);
        assertEquals("Rajwada", activity.order.DropOffLocation);
        assertEquals(3, activity.arrayListVehicle.size());
        View row = row(R.id.listViewSearch, 0);
        assertEquals("City Scooter 110", rowText(row, R.id.tvBikeName));
        assertEquals("800 - Deposit :1000", rowText(row, R.id.tvBikePrice));
        assertEquals("Light, gearless, for two in town", rowText(row, R.id.tvDiscription));
        assertTrue(rowText(row, R.id.tvDatePackage).endsWith(" - Package :2"));
        assertEquals("Availability : 2", rowText(row, R.id.tvBikeAvailable));
        // No one is logged in, so each row shows the guest offer text instead of a discount.
        assertEquals("Login to get special offer.", rowText(row, R.id.tvBikeOffer));
        // The vehicle image arrives after the list is shown, into the vehicle's bitmap field, so
        // the test waits for it.
        waitFor(() -> activity.arrayListVehicle.get(0).bitmap != null);
    }

    @Test
    public void recycledRowsShowOnlyTheirOwnVehicle() throws Exception {
        // Books unit 101 of vehicle 1 for the same period before launch. After login, row 0 shows
        // the previous-booking note in place of the Book button.
        order("1", "101", 2, 4);
        launch();
        login("9800000001", "secret1");
        search(0, 0, 1, 2, 4);
        View booked = row(R.id.listViewSearch, 0);
        assertEquals(View.VISIBLE, booked.findViewById(R.id.tvPrevBooking).getVisibility());
        assertEquals(View.GONE, booked.findViewById(R.id.buttonBook).getVisibility());
        waitFor(() -> activity.arrayListVehicle.stream().allMatch(vehicle -> vehicle.bitmap != null));
        android.widget.ListView list = activity.findViewById(R.id.listViewSearch);
        // Asks the adapter for row 1 while reusing row 0's view, as the ListView does on scroll,
        // to check that the booked note is hidden again.
        View recycled = list.getAdapter().getView(1, booked, list);
        assertEquals(View.GONE, recycled.findViewById(R.id.tvPrevBooking).getVisibility());

        // Clearing vehicle 0's bitmap makes the next bind of row 0 load it again into the shared
        // view. Row 1 is then bound to that same view. Once the load ends, the image must still be
        // vehicle 1's bitmap and not the late one for vehicle 0.
        activity.arrayListVehicle.get(0).bitmap = null;
        list.getAdapter().getView(0, recycled, list);
        list.getAdapter().getView(1, recycled, list);
        waitFor(() -> activity.arrayListVehicle.get(0).bitmap != null);
        // Leaves time for a late image load to post its result before the check.
        Thread.sleep(300);
        idle();
        android.widget.ImageView image = recycled.findViewById(R.id.ivBike);
        assertSame(activity.arrayListVehicle.get(1).bitmap, ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void bookOnARowShowsTheVehicleDetails() {
        launch();
        search(0, 0, 1, 2, 4);
        // Row 2 is the third vehicle. Its Book button opens Details with the guest offer text and
        // a Book Now button.
        row(R.id.listViewSearch, 2).findViewById(R.id.buttonBook).performClick();
        idle();
        assertEquals("Details", screen());
        assertEquals("Cruiser 350", text(R.id.tv_vd_vehicleName));
        assertEquals("2400 Deposit: 5000", text(R.id.tv_vd_vehicleRate));
        assertEquals("Cruiser", text(R.id.tv_vd_vehicleCategory));
        assertEquals("Login to get special offer.", text(R.id.tv_vd_discount));
        assertTrue(text(R.id.tvvd_termsandcondition).startsWith("Terms & Condition"));
        assertEquals("Book Now", text(R.id.fg_cb_btn_ConfirmBooking));
    }

    @Test
    public void guestLogsInThenPaysAndTheOrderIsStored() {
        launch();
        search(0, 0, 1, 2, 4);
        row(R.id.listViewSearch, 0).findViewById(R.id.buttonBook).performClick();
        idle();
        // Confirming as a guest sends the user to Login first. After login the app returns to
        // Details, which now shows the discount.
        click(R.id.fg_cb_btn_ConfirmBooking);
        assertEquals("Login", screen());
        login("9800000001", "secret1");
        assertEquals("Details", screen());
        assertEquals("You have a 100 RS discount for this order.", text(R.id.tv_vd_discount));

        // With payment off, the confirm ends in the failed-transaction dialog and the server holds
        // no order for user 1.
        click(R.id.fg_cb_btn_ConfirmBooking);
        waitFor(() -> alert() != null);
        assertEquals("Your transaction is failed", alert());
        assertEquals("[]", server.history("1"));

        // With payment on, the same confirm reaches Order Success. The stored order carries the
        // vehicle and pickup time that the screen shows.
        PaytmPGService.setPaying(true);
        click(R.id.fg_cb_btn_ConfirmBooking);
        waitFor(() -> "Order Success".equals(screen()));
        assertEquals("City Scooter 110", text(R.id.tv_os_vehicleName));
        assertEquals("Indore - Vijay Nagar", text(R.id.tv_os_PickUp));
        assertEquals("Indore - Rajwada", text(R.id.tv_os_DropOff));
        assertEquals("Amount : 800 Deposit : 1000", text(R.id.tv_os_Total));
        assertTrue(server.history("1").contains("City Scooter 110"));
        assertTrue(server.history("1").contains(text(R.id.tv_os_PickUpDateTime)));
    }

    @Test
    public void searchFormRulesRefuseBadDates() {
        launch();
        // Searching with nothing picked gives one toast and a Required error on each of the four
        // date and time fields.
        click(R.id.btnSearch);
        assertEquals("Invalid Dates", toast());
        for (int field : new int[]{R.id.firstDate, R.id.firstTime, R.id.lastDate, R.id.lastTime}) {
            assertEquals("Required", error(field));
        }
        // A start one day in the past is refused first, then an end that comes before the start.
        search(0, 0, 0, -1, 2);
        assertEquals("Start Date and Time must be future time.", toast());
        search(0, 0, 0, 3, 2);
        assertEquals("Invalid End Date", toast());
        // Sets the end four days ahead, then moves the start to 8:30, before the 9 to 21 window,
        // and later the end to 22:00, after it.
        pickDate(R.id.lastDate, daysFromNow(4));
        pickTime(R.id.firstTime, 8, 30);
        click(R.id.btnSearch);
        assertEquals("Start Time must be in between 9 to 21 ", toast());
        pickTime(R.id.firstTime, 10, 0);
        pickTime(R.id.lastTime, 22, 0);
        click(R.id.btnSearch);
        assertEquals("End Time must be in between 9 to 21 ", toast());
        // Day 2 to day 40 spans 38 days, past the 30-day limit. Every refusal keeps Book Ride on
        // top.
        search(0, 0, 0, 2, 40);
        assertEquals("Invalid End Date. Not able to book for more then 30 day's", toast());
        assertEquals("Book Ride", screen());
    }

    @Test
    public void searchRepliesWithoutVehicles() {
        launch();
        // The third city has no vehicles for the period, so the no-result toast shows.
        search(2, 0, 0, 2, 4);
        assertEquals(activity.getString(R.string.string_search_no_result), toast());
        // A SearchResult reply that is a bare list of strings is also handled as no result.
        activity.customLayoutManager.updateLayout("[\"1\",\"2\"]", "SearchResult");
        assertEquals("No result found", toast());
        // With the server stopped, the search request fails and the same no-result toast shows.
        server.stop();
        click(R.id.btnSearch);
        waitForReply();
        assertEquals(activity.getString(R.string.string_search_no_result), toast());
        assertEquals("Book Ride", screen());
    }
}
