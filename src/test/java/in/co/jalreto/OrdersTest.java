/*
 * Drives Track Order for user 1: the order history and each row's buttons, order details, paying a
 * pending deposit, and extending an order and paying for it. It also checks how history and the
 * Extend screen behave when the activity is recreated. Orders are put on the server first with
 * AppTest.order and AppTest.post, and their ids follow creation order, starting at BBORD1001.
 * PaytmPGService.setPaying decides the payment outcome. It starts false in each test, so a first
 * pay attempt shows the failed-transaction dialog.
 */
package in.co.jalreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.paytm.pgsdk.PaytmPGService;

import org.junit.Test;

public class OrdersTest extends AppTest {

    /** Logs user 1 in and opens Track Order. */
    void trackOrders() {
        launch();
        login("9800000001", "secret1");
        navigate(R.id.nav_TrackOrder);
        waitForReply();
    }

    /**
     * Presses a button on history row i, then waits until the named screen is on top and its
     * progress dialog has closed, because that screen loads from the server.
     */
    void openRow(int i, int button, String screen) {
        row(R.id.oo_lv, i).findViewById(button).performClick();
        waitFor(() -> screen.equals(screen()) && !activity.progressDialog.isShowing());
    }

    @Test
    public void historyListsTheOrdersWithTheirButtons() throws Exception {
        // Creates three orders: an unpaid one, a second whose 2000 deposit is paid straight on the
        // server, and a third that ended three days ago. They list in that order.
        order("1", "101", 2, 4);
        order("2", "104", 2, 3);
        post("Action", "PayDeposit", "PID", "TXN5", "TID", "BBORD1002", "A", "2000", "UID", "1");
        order("3", "107", -5, -3);
        trackOrders();
        assertEquals("Order History", screen());
        View unpaid = row(R.id.oo_lv, 0), paid = row(R.id.oo_lv, 1), returned = row(R.id.oo_lv, 2);
        assertEquals("Order ID : BBORD1001", rowText(unpaid, R.id.ohl_id));
        assertEquals("Pick Up : " + at10(2), rowText(unpaid, R.id.ohl_date));
        assertEquals("Drop Off : " + at10(4), rowText(unpaid, R.id.ohl_Edate));
        assertEquals("Vehicle : City Scooter 110", rowText(unpaid, R.id.ohl_VN));
        assertEquals("Rent : 800.0", rowText(unpaid, R.id.ohl_Rent));
        // The unpaid order shows 0.0 paid with 1000.0 pending, plus Pay Now and Extend. A paid
        // deposit hides Pay Now, and the past order hides both buttons.
        assertEquals("Security Deposit : 0.0 Pending : 1000.0", rowText(unpaid, R.id.ohl_SD));
        assertEquals("Pick Up : Vijay Nagar", rowText(unpaid, R.id.ohl_SL));
        assertEquals("Drop Off : Rajwada", rowText(unpaid, R.id.ohl_EL));
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.ohl_payNow).getVisibility());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.ohl_Extend).getVisibility());
        assertEquals("Security Deposit : 2000.0", rowText(paid, R.id.ohl_SD));
        assertEquals(View.GONE, paid.findViewById(R.id.ohl_payNow).getVisibility());
        assertEquals(View.VISIBLE, paid.findViewById(R.id.ohl_Extend).getVisibility());
        assertEquals(View.GONE, returned.findViewById(R.id.ohl_payNow).getVisibility());
        assertEquals(View.GONE, returned.findViewById(R.id.ohl_Extend).getVisibility());
        android.widget.ListView list = activity.findViewById(R.id.oo_lv);
        // Binding the past order into the unpaid row's view must hide the buttons that view had
        // shown.
        View recycled = list.getAdapter().getView(2, unpaid, list);
        assertEquals(View.GONE, recycled.findViewById(R.id.ohl_payNow).getVisibility());
        assertEquals(View.GONE, recycled.findViewById(R.id.ohl_Extend).getVisibility());
    }

    @Test
    public void historyRepliesEmptyAndFailed() {
        trackOrders();
        // With no orders, a toast shows, the empty-state text appears and the list is hidden. A -1
        // reply is the failure case and has its own toast.
        assertEquals("No record found.", toast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.oo_tv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.oo_lv).getVisibility());
        activity.customLayoutManager.updateLayout("-1", "OrderHistory");
        assertEquals("Something went wrong. Please try again.", toast());
    }

    @Test
    public void detailsShowEveryFieldOfTheOrder() throws Exception {
        order("1", "101", 2, 4);
        order("3", "107", -5, -3);
        trackOrders();
        openRow(0, R.id.ohl_getDetails, "Order Details");
        assertEquals("Order ID :- BBORD1001", text(R.id.od_orderid));
        assertEquals("City :- Indore", text(R.id.od_city_name));
        assertEquals("Pick Up :- Vijay Nagar", text(R.id.od_center_name1));
        assertEquals("Address :- 14 AB Road, Vijay Nagar, Indore", text(R.id.od_address1));
        assertEquals("Drop Off :- Rajwada", text(R.id.od_center_name2));
        assertEquals("Contact :- 0731-4000012", text(R.id.od_contact_no2));
        assertEquals("Pick Up Date :- " + at10(2), text(R.id.od_pickup_dt));
        assertEquals("Drop Off Date :- " + at10(4), text(R.id.od_pickoff_dt));
        assertEquals("Package :- 2", text(R.id.od_tvpackage));
        assertEquals("Total :- 800.0", text(R.id.od_total));
        assertEquals("Bike Status :- Booked", text(R.id.od_bike_status));

        // Takes the server's own details reply and replaces its 23rd comma-separated field with
        // "0". Fed back in, the status then reads NA. A reply cut to two fields gives the failure
        // toast.
        String[] reply = post("Action", "OrderDetails", "OID", "BBORD1001").split(",");
        reply[22] = "\"0\"";
        activity.customLayoutManager.updateLayout(String.join(",", reply), "OrderDetails");
        assertEquals("Bike Status :- NA", text(R.id.od_bike_status));
        activity.customLayoutManager.updateLayout("[\"BBORD1001\",\"Indore\"]", "OrderDetails");
        assertEquals("Something went wrong. Please try again.", toast());

        // Back returns to the history, where row 1, the past order, shows as Returned.
        activity.onBackPressed();
        idle();
        openRow(1, R.id.ohl_getDetails, "Order Details");
        assertEquals("Bike Status :- Returned", text(R.id.od_bike_status));
    }

    @Test
    public void payTheDepositOfAnOrder() throws Exception {
        order("1", "101", 2, 4);
        trackOrders();
        // With payment off, the deposit attempt ends in the failed-transaction dialog.
        row(R.id.oo_lv, 0).findViewById(R.id.ohl_payNow).performClick();
        waitFor(() -> alert() != null);
        assertEquals("Your transaction is failed", alert());

        PaytmPGService.setPaying(true);
        // With payment on, the 1000.0 deposit is stored on the server. The message ends with the
        // payment id that the app kept in TXN_ID.
        openRow(0, R.id.ohl_payNow, "Pay Sucsess");
        String message = text(R.id.tvPS_Message);
        assertTrue(message, message.startsWith("Your Deposit for booking IDBBORD1001 is received successful."));
        assertTrue(message, message.endsWith(". Your Payment Id is " + activity.TXN_ID));
        assertTrue(server.history("1").contains("\"1000.0\""));
    }

    @Test
    public void aRefusedDepositOpensPayFailure() throws Exception {
        order("1", "101", 2, 4);
        trackOrders();
        // The deposit is paid directly on the server after the history has loaded, so the row
        // still offers Pay Now. Paying again through the app opens Pay Failure.
        post("Action", "PayDeposit", "PID", "TXN5", "TID", "BBORD1001", "A", "1000", "UID", "1");
        PaytmPGService.setPaying(true);
        openRow(0, R.id.ohl_payNow, "Pay Failure");
        assertEquals("Please contact support team in case your deposi is not reflect in the syste. ", text(R.id.tvPS_Message));
    }

    @Test
    public void extendAnOrderAndPay() throws Exception {
        order("1", "101", 2, 4);
        trackOrders();
        // Extend starts from the order's current end, four days ahead. Moving the end one day
        // later at 10:00 prices one package at 400.0 and shows the pay button.
        openRow(0, R.id.ohl_Extend, "Extend");
        assertEquals("Start Date : " + at10(4), text(R.id.tvStartDate));
        pickDate(R.id.etEx_lastDate, daysFromNow(5));
        pickTime(R.id.etEx_lastTime, 10, 0);
        click(R.id.btnExtend);
        waitForReply();
        assertEquals("Amount : 400.0", text(R.id.tvExtendPrice));
        assertEquals("Package : 1", text(R.id.tvExtendPackage));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnPayExtendAmount).getVisibility());

        PaytmPGService.setPaying(true);
        click(R.id.btnPayExtendAmount);
        waitFor(() -> "Pay Sucsess".equals(screen()) && !activity.progressDialog.isShowing());
        assertEquals("Your Extend Request for booking ID BBORD1001 is completed successful.Your Payment Id is "
                + activity.TXN_ID, text(R.id.tvPS_Message));

        // Reloading Track Order after paying shows the old end in the details with the new end
        // added.
        navigate(R.id.nav_TrackOrder);
        waitForReply();
        openRow(0, R.id.ohl_getDetails, "Order Details");
        assertEquals("Drop Off Date :- " + at10(4) + " Extended till " + at10(5), text(R.id.od_pickoff_dt));
    }

    /**
     * Recreates the activity as on a configuration change and keeps the new instance, because the
     * old one is destroyed.
     */
    void recreate() {
        controller.recreate();
        activity = controller.get();
        idle();
    }

    @Test
    public void historyAndTheExtendTimeDialogSurviveRecreation() throws Exception {
        order("1", "101", 2, 4);
        trackOrders();
        // After recreation the title still reads Order History, but the app then runs the splash
        // again and lands on Book Ride.
        recreate();
        assertEquals("Order History", title());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        waitFor(() -> "Book Ride".equals(screen()));
        navigate(R.id.nav_TrackOrder);
        waitForReply();
        openRow(0, R.id.ohl_Extend, "Extend");
        // Opens the end-time dialog and recreates the activity while it shows. Pressing OK on the
        // dialog afterwards must leave Extend on top.
        click(R.id.etEx_lastTime);
        recreate();
        android.app.TimePickerDialog dialog = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Extend", screen());
    }

    @Test
    public void extendFormRulesRefuseBadEnds() throws Exception {
        order("1", "101", 2, 4);
        trackOrders();
        openRow(0, R.id.ohl_Extend, "Extend");
        // With nothing picked, both fields get Required. An end before the current end, an end at
        // 22:00, and one 40 days ahead are each refused, and the pay button never shows.
        click(R.id.btnExtend);
        assertEquals("Invalid Dates", toast());
        assertEquals("Required", error(R.id.etEx_lastDate));
        assertEquals("Required", error(R.id.etEx_lastTime));
        pickDate(R.id.etEx_lastDate, daysFromNow(3));
        pickTime(R.id.etEx_lastTime, 10, 0);
        click(R.id.btnExtend);
        assertEquals("Invalid End Date", toast());
        pickDate(R.id.etEx_lastDate, daysFromNow(5));
        pickTime(R.id.etEx_lastTime, 22, 0);
        click(R.id.btnExtend);
        assertEquals("Invalid End Date", toast());
        pickDate(R.id.etEx_lastDate, daysFromNow(40));
        pickTime(R.id.etEx_lastTime, 10, 0);
        click(R.id.btnExtend);
        assertEquals("Invalid End Date. Not able to book for more then 30 day's", toast());
        assertEquals(View.GONE, activity.findViewById(R.id.btnPayExtendAmount).getVisibility());
    }
}
