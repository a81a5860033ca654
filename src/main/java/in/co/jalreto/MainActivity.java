/*
 * Main activity: it shows a full-screen logo for four seconds, then restores the toolbar and
 * drawer and runs instantiateVariables. That method builds the helpers, loads the saved user from
 * shared preferences and sends the first server request. Every request goes through a new
 * ServerAction with the versioned URL and is preceded by showing progressDialog; done dismisses
 * that dialog and passes the named reply to CustomLayoutManager. payNowButton asks the server for
 * Paytm parameters, onStartTransaction starts the SDK payment from such a reply, and on success
 * saveOrder sends the follow-up request that paymentStatus selects.
 */
package in.co.jalreto;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        CustomButtonListener
{

    /**
     * Passed to DBHelper as its schema version.
     */
    public static final int DATABASE_VERSION = 1;

    CustomLayoutManager customLayoutManager;
    Toolbar toolbar;

    LinearLayout coordinatorLayout;
    ImageView imageView;
    DrawerLayout drawer;
    NavigationView navigationView;
    ProgressDialog progressDialog;

    ClickManager clickManager;
    FragmentManager fragmentManager;
    DBHelper dbHelper;
    /**
     * Shared with OldOrders, which attaches it to its list if it is non-null when that fragment's
     * activity is created.
     */
    public OrderHistoryAdopter orderHistoryAdopter = null;
    User user;
    Order order;
    MediaPlayer mediaPlayer;
    ServerAction serverAction;
    private GoogleApiClient client;
    String version;
    int versionCode;
    /**
     * paymentStatus is -1 when no payment is pending, otherwise the flow code given to
     * payNowButton (0 deposit, 1 extension, 2 new order). paymentPosition is the order-history row
     * that keys 2 and 3 acted on.
     */
    int paymentStatus = -1,paymentPosition = -1;
    /**
     * Base endpoint; instantiateVariables appends the version code and ".php" to it once the app
     * version has been read.
     */
    String URL = "https://rentals.example/crm//mobile_api/api_action";

    View view;
    ArrayList<CityCenter> arrayList = new ArrayList<>();
    ArrayList<Vehicle> arrayListVehicle = new ArrayList<>();
    /**
     * Indexed by list position in onButtonClickListener, so its order must match the rows shown by
     * the order-history adapter.
     */
    ArrayList<OrderHistory> al_OrderHistory = new ArrayList<>();
    ArrayList<String> lCity  = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The player is released in onDestroy; nothing here starts it.
        mediaPlayer = MediaPlayer.create(this,R.raw.b_sound);

        coordinatorLayout = findViewById(R.id.activity_main);
        imageView = findViewById(R.id.iv_logo);

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Starts in full-screen splash mode with the drawer locked. The delayed showTitle both
        // restores the normal UI and triggers instantiateVariables, so clickManager,
        // fragmentManager and the other helpers stay null for the first four seconds.
        hideTitle();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showTitle();
            }
        }, 4000);

        // The client is only built here; this activity never connects it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null)
            mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Builds the helpers and reads the stored profile. userID defaults to null, and that null is
     * the logged-out test below; the other text fields default to "-1" and the discount defaults
     * to "0".
     */
    void instantiateVariables()
    {
        clickManager = new ClickManager(this);
        user = new User();
        order  = new Order();

        dbHelper = new DBHelper(this,null,DATABASE_VERSION);

        fragmentManager = new FragmentManager(this);
        customLayoutManager = new CustomLayoutManager(this);

        SharedPreferences pref = getSharedPreferences("BoomBike2", MODE_PRIVATE);
        user.userID = pref.getString("userID",null);
        user.userEmail = pref.getString("userEmail","-1");
        user.userMobile = pref.getString("userMobile","-1");
        user.userName = pref.getString("userName","-1");
        user.userAddress = pref.getString("userAddress","-1");
        user.userLicense = pref.getString("userLicense","-1");
        user.userLandLine = pref.getString("userLandLine","-1");
        user.userRelativeName = pref.getString("userRelativeName","-1");
        user.userRelativeAddress = pref.getString("userRelativeAddress","-1");
        user.userRelativePhone = pref.getString("userRelativePhone","-1");
        user.setUserDiscount(pref.getString("userDiscount","0"));

        // Commits an editor with no changes, so the stored preferences stay as they were.
        pref.edit().commit();

        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The version code picks the endpoint file: for version code 7 the URL becomes the base
        // plus "7.php", and a code of 0 or less gives the base plus ".php".
        version = pInfo.versionName;
        versionCode = pInfo.versionCode;
        if(versionCode>0)
        {
            URL = URL+versionCode+".php";
        }
        else {
            URL = URL+".php";
        }
        // A logged-in user gets Profile and Track Order in the drawer in place of Login and
        // Register, and the first request fetches that user's discount. A guest goes straight to
        // the city-center request.
        if(user.userID != null)
        {
            navigationView.getMenu().findItem(R.id.nav_Login).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_Register).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_Profile).setVisible(true);
            navigationView.getMenu().findItem(R.id.nav_TrackOrder).setVisible(true);
            serverAction = new ServerAction(this);
            progressDialog = ProgressDialog.show(this,"Connecting...","Loading Data ...",true,false);
            serverAction.execute(URL,"GetDiscount",user.userID);
        }
        else { // user is not logged in
            loadDefaultFragment2();
        }
    }

    /**
     * Creates progressDialog, not cancelable, and requests the city-center list. It must run
     * before any method that only calls progressDialog.show().
     */
    void loadDefaultFragment2()
    {
        serverAction = new ServerAction(this);
        progressDialog = ProgressDialog.show(this,"Connecting...","Loading Data ...",true, false);
        serverAction.execute(URL,"CityCenter");
    }
    /**
     * Reuses the existing progressDialog, so it relies on instantiateVariables or
     * loadDefaultFragment2 having created it first.
     */
    void loadDefaultFragment() {
        serverAction = new ServerAction(this);
        progressDialog.show();
        serverAction.execute(URL,"CityCenter");
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // ClickManager decides what each drawer entry does; the drawer is then closed whatever the
        // entry was.
        clickManager.navigationItemClick(item.getItemId());
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Hides the toolbar and the window title bar, locks the drawer and switches the window to full
     * screen. The try block swallows the exception raised when the layout has no
     * android.R.id.title view, so the window flags are still applied.
     */
    public void hideTitle()
    {

        try {
            toolbar.setVisibility(View.GONE);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            View view = (View) findViewById(android.R.id.title).getParent();
            view.setVisibility(View.GONE);
        }
        catch (Exception e)
        {

        }

        getWindow()
                .addFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Reverses hideTitle, hides the splash logo and then runs instantiateVariables. It is the
     * point where app setup begins, so a second call would build the helpers again and append to
     * URL again.
     */
    public void showTitle()
    {
        try {
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitle(R.string.app_name);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            View view = (View) findViewById(android.R.id.title).getParent();
            view.setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {

        }
        getWindow()
                .addFlags(
                        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Invalidates the content view so it is redrawn after the full-screen flag is cleared.
        findViewById(android.R.id.content).invalidate();
        imageView.setVisibility(View.GONE);
        instantiateVariables();
    }
    public void showMessage(String message)
    {
        Toast.makeText(this,message,Toast.LENGTH_LONG).show();
    }
    public void showDebugMessage(String message)
    {
        Toast.makeText(this,message,Toast.LENGTH_LONG).show();
    }

    /**
     * Keeps the clicked view in the view field before delegating, so later code can read which
     * view was tapped.
     */
    public void clickAction(View view)
    {
        this.view = view;
        clickManager.handleAction(view.getId());
    }

    public void LogManager(String logType,String message)
    {
        Log.i(logType,message);
    }

    /**
     * Completion point for a request: it dismisses the progress dialog shown before the request
     * and lets CustomLayoutManager update the screen for the reply named by name.
     */
    public void done(String name,String message)
    {
        progressDialog.dismiss();
        customLayoutManager.updateLayout(name,message);
    }


    //---------------------------------------------------- Payment --------------------------------------------------------------

    String MID,TXN_ID,ORDER_ID,CUST_ID,CUST_MOB,CUST_EMAIL,INDUSTRY_TYPE_ID,CHANNEL_ID,TXN_AMOUNT,WEBSITE,CALLBACK_URL,CHECKSUMHASH;
    /**
     * Order amount minus the user's discount, computed in payNowButton and sent to the server as
     * text.
     */
    Double transactionAmount;
    public static final String TAG = "Paytm Response";
    String PaymentSuccessID;
    String transactionID = "";

    /**
     * Row-button dispatcher. Keys 0, 1 and 3 store the row in fragmentManager and open fragment
     * 12, 19 or 21. Key 2 starts a deposit payment (flow 0) for that order-history row. Any other
     * key does nothing.
     */
    public void onButtonClickListener(int position,int key) {

        switch (key)
        {
            case 0:
                fragmentManager.setPosition(position);
                fragmentManager.changeFragment(12);
                break;// change fragment

            case 1:
                fragmentManager.setPosition(position);
                fragmentManager.changeFragment(19);
                break;

            case 2:
                // payment
                paymentPosition = position;
                payNowButton(al_OrderHistory.get(position).deposit,al_OrderHistory.get(position).orderID,0);
                break;

            case 3:
                paymentPosition = position;
                fragmentManager.setPosition(position);
                fragmentManager.changeFragment(21);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the whole hours from begin to end, rounded toward zero. With format "HH:mm", "10:00"
     * to "13:30" is 12,600,000 ms, giving 3, and swapping the two values gives -3. A parse failure
     * returns -1, the same value as a true difference of minus one hour.
     */
    public int DateDifference(String format,String begin,String end)
    {
        SimpleDateFormat myFormat = new SimpleDateFormat(format);
        int hr = -1;
        try {
            Date date1 = myFormat.parse(begin);
            Date date2 = myFormat.parse(end);
            long diff = date2.getTime() - date1.getTime();

            hr = (int)TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS);

        } catch (ParseException e) {
        }
        return hr;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handled here before onBackPressed. An open drawer is closed; with one back-stack
        // entry left, a confirm-exit dialog appears instead of closing the screen. Both cases
        // return false without calling super. fragmentManager is null during the splash delay, so
        // then the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
                return false;
            }
            else if(fragmentManager != null && fragmentManager.fragmentManager.getBackStackEntryCount() == 1)
            {
                alertMessage();
                return false;
            }
            else
             return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * "Yes" finishes the activity through closeApp; "No" only dismisses the dialog.
     */
    public void alertMessage(){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        closeApp();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                }
            }
        };
        new AlertDialog.Builder(this).setMessage("Are you sure you want to exit?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();

    }

    public void closeApp()
    {
        this.finish();
    }

    /**
     * Assumes the support action bar is set, which onCreate does with the toolbar.
     */
    public void changeToolbarTitle(String title)
    {
        getSupportActionBar().setTitle(title);
    }

    public void shareIt()
    {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "Ride Rentals - Book your rides with out app in one click. Download from Play Store: "
                + getString(R.string.url_play_store);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Ride Rentals");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    // Paytm

    public void payNowButton(Double amount,String OrderID,int k)
    {
        paymentStatus = k;

        transactionAmount = amount - user.userDiscount;
        transactionID = OrderID;
        if (transactionAmount <= 0) {
            Toast.makeText(getApplicationContext(), "Minimum amount limit : 1.00.", Toast.LENGTH_LONG).show();
        } else if (transactionAmount > 1000000) {
            Toast.makeText(getApplicationContext(), "Amount exceeding the limit : 1000000.00 ", Toast.LENGTH_LONG).show();
        }
        else {
            progressDialog.show();
            new ServerAction(this).execute(URL,"Paytm",OrderID,user.userID,user.userMobile,user.userEmail,""+transactionAmount);
        }
    }

    // Reads the Paytm parameters from the server reply and starts the payment; a reply that misses one starts none.
    public void onStartTransaction(String jsonObject)
    {
        try {
            JSONObject jsonObj = new JSONObject(jsonObject);
            JSONObject json = jsonObj.getJSONObject("paramList");
            MID = json.getString("MID");
            ORDER_ID = json.getString("ORDER_ID");
            CUST_ID = json.getString("CUST_ID");
            CUST_MOB = json.getString("MOBILE_NO");
            CUST_EMAIL = json.getString("EMAIL");
            INDUSTRY_TYPE_ID = json.getString("INDUSTRY_TYPE_ID");
            CHANNEL_ID = json.getString("CHANNEL_ID");
            TXN_AMOUNT =  json.getString("TXN_AMOUNT");
            WEBSITE = json.getString("WEBSITE");
            CALLBACK_URL = json.getString("CALLBACK_URL");
            CHECKSUMHASH = json.getString("CHECKSUM");

        } catch (JSONException e) {
            e.printStackTrace();
            showMessage("Some thing went wrong. Please try again latter.");
            return;
        }

        //To start the payment call below method
        PaytmPGService Service = PaytmPGService.getStagingService();

        // The key names here are the ones the Paytm order object receives; the server's CHECKSUM
        // value goes in under CHECKSUMHASH.
        HashMap<String, String> paramMap = new HashMap<String, String>();

        paramMap.put("MID", MID);
        paramMap.put("ORDER_ID", ORDER_ID);
        paramMap.put("CUST_ID", CUST_ID);
        paramMap.put("MOBILE_NO", CUST_MOB);
        paramMap.put("EMAIL", CUST_EMAIL);
        paramMap.put("CHANNEL_ID", CHANNEL_ID);
        paramMap.put("TXN_AMOUNT", TXN_AMOUNT);
        paramMap.put("WEBSITE", WEBSITE);
        paramMap.put("INDUSTRY_TYPE_ID", INDUSTRY_TYPE_ID);
        paramMap.put("CALLBACK_URL", CALLBACK_URL);
        paramMap.put("CHECKSUMHASH", CHECKSUMHASH);

        // The parsed values also remain in the activity fields, because saveOrder reads
        // TXN_AMOUNT, ORDER_ID, CUST_ID and CUST_EMAIL after the callback returns.
        PaytmOrder Order = new PaytmOrder(paramMap);

        Service.initialize(Order, null);

        // Runs against the staging service. Every error, cancel and network path shows the same
        // failed dialog; only a TXN_SUCCESS status leads to saveOrder.
        Service.startPaymentTransaction(this, true, true,
                new PaytmPaymentTransactionCallback() {
                    @Override
                    public void someUIErrorOccurred(String inErrorMessage) {
                        Log.e("UI Error ", inErrorMessage);
                        showDialogMessage("Your transaction is failed");
                    }

                    @Override
                    public void onTransactionResponse(Bundle bundle) {
                        Log.e("Payment Transaction", bundle.toString());

                        TXN_ID = bundle.getString("TXNID");
                        // The transaction id is stored before the status is checked, so saveOrder
                        // can send it.
                        PaymentSuccessID = TXN_ID;

                        // Statuses other than these three are only logged, with no dialog shown.
                        if (bundle.getString("STATUS").equals("TXN_SUCCESS")) {
                            saveOrder();
                        } else if (bundle.getString("STATUS").equals("TXN_FAILURE")) {
                            showDialogMessage("Your transaction is failed");
                        } else if (bundle.getString("STATUS").equals("PENDING")) {
                            showDialogMessage("Your transaction is pending");
                        }
                    }

                    @Override
                    public void networkNotAvailable() {
                        // If network is not
                        // available, then this
                        // method gets called.
                        Log.e("Network Error ", "Network connection error: Check your internet connectivity");
                        showDialogMessage("Your transaction is failed");                    }

                    @Override
                    public void clientAuthenticationFailed(String inErrorMessage) {
                        Log.e("Authentication failed ", inErrorMessage);
                        showDialogMessage("Your transaction is failed");
                    }

                    @Override
                    public void onErrorLoadingWebPage(int iniErrorCode,
                                                      String inErrorMessage, String inFailingUrl) {
                        // This method gets called
                        // when transaction pages
                        // fails to load for any reason.
                        Log.e("Unable to load webpage ", String.valueOf(iniErrorCode)+ "---" + inErrorMessage+ "---" + inFailingUrl);
                        showDialogMessage("Your transaction is failed");
                    }

                    @Override
                    public void onBackPressedCancelTransaction() {
                        Log.e("Back Pressed ", "Transaction cancelled");
                        showDialogMessage("Your transaction is failed");
                    }

                    @Override
                    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                        Log.e("Transaction Cancelled", inErrorMessage+ "---"+ inResponse.toString());
                        showDialogMessage("Your transaction is failed");
                    }

                });
    }


    /**
     * Sends the follow-up request for the recorded flow and resets paymentStatus to -1, so a later
     * success with no new payNowButton call sends nothing. Flow 1 reads the extension fragment's
     * current fields and flow 2 reads order.vehicle, so both must still be filled in.
     */
    private void saveOrder()
    {
        if(paymentStatus == 0) // deposit pay
        {
            progressDialog.show();
            new ServerAction(this).execute(URL, "PayDeposit",TXN_ID, ORDER_ID,TXN_AMOUNT,CUST_ID);
            paymentStatus = -1;
        }
        else if(paymentStatus == 1) // extend order
        {
            paymentStatus = -1;
            progressDialog.show();
            new ServerAction(this).execute(URL, "ExtendS",
                    fragmentManager.fgExtend.orderid,fragmentManager.fgExtend.pickoff_dt,fragmentManager.fgExtend.getEndDate(),
                    fragmentManager.fgExtend.packageDays,fragmentManager.fgExtend.tvExtendPrice.getText().toString(),
                    TXN_ID, ORDER_ID,CUST_ID);
        }
        else if(paymentStatus == 2) // new order
        {
            paymentStatus = -1;
            progressDialog.show();
            new ServerAction(this).execute(URL, "NewOrder",
                    CUST_ID,order.vehicle.vehicleid,order.vehicle.StartDate,order.vehicle.EndDate,
                    order.CityID,order.DropOffLocationID,order.PickUpLocationID,"0",order.vehicle.day0,
                    order.vehicle.vehiclealloteid,CUST_EMAIL,TXN_ID,ORDER_ID,""+user.userDiscount);
        }
    }

    /**
     * Plain framework AlertDialog titled with TAG and offering a single OK button that dismisses
     * it.
     */
    private void showDialogMessage(String message) {
        android.app.AlertDialog.Builder build = new android.app.AlertDialog.Builder(this);
        build.setTitle(TAG);
        build.setMessage(message);
        build.setPositiveButton("OK",  new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }});
        build.show();
    }

    /**
     * Links the picker to the text field that matches the tapped view. Choosing the extension end
     * time also hides the extension price, pay button and package views. An unknown id shows a
     * picker with no target set.
     */
    public void showTimeDialog(int id) {
        TimePickerFragment timePickFrg = new TimePickerFragment();

        switch (id) {
            case R.id.firstTime:
                timePickFrg.setObjects(this,fragmentManager.fgBookRide.etStartTime); // set instance
                break;
            case R.id.lastTime:
                timePickFrg.setObjects(this,fragmentManager.fgBookRide.etEndTime);
                break;

            case R.id.etEx_lastTime:
                timePickFrg.setObjects(this,fragmentManager.fgExtend.lastTime);
                fragmentManager.fgExtend.tvExtendPrice.setVisibility(View.GONE);
                fragmentManager.fgExtend.btnPayNow.setVisibility(View.GONE);
                fragmentManager.fgExtend.tvExtendPackage.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        timePickFrg.show(getSupportFragmentManager(), "timePicker");
    }

    /**
     * Date counterpart of showTimeDialog: it uses the same target choice and hides the same
     * extension views when the end date is being picked.
     */
    public void showDatePickerDialog(int id) {
        DatePickerFragment datePickFragment = new DatePickerFragment();

        switch (id) {
            case R.id.firstDate:
                datePickFragment.setObjects(this,fragmentManager.fgBookRide.etStartDate);
                break;
            case R.id.lastDate:
                datePickFragment.setObjects(this,fragmentManager.fgBookRide.etEndDate);
                break;
            case R.id.etEx_lastDate:
                datePickFragment.setObjects(this,fragmentManager.fgExtend.lastDate);
                fragmentManager.fgExtend.tvExtendPrice.setVisibility(View.GONE);
                fragmentManager.fgExtend.btnPayNow.setVisibility(View.GONE);
                fragmentManager.fgExtend.tvExtendPackage.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        datePickFragment.show(getSupportFragmentManager(), "datePicker");
    }

}
