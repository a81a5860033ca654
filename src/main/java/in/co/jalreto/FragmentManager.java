/*
 * Turns integer screen IDs into screens of the app. Each request builds a new fragment, gives it
 * the activity where needed, and puts it in the activity_main container through a back-stacked
 * transaction that also sets the toolbar title. The order-related screens also start a
 * ServerAction request behind the activity's progress dialog. setPosition must be called before
 * screens 12, 19 and 21, because they read the row it stores.
 */
package in.co.jalreto;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import layout.Contact;
import layout.Extend;

public class FragmentManager {

    MainActivity mainActivity;
    /**
     * Fully qualified because this class has the same simple name as the support library's
     * manager.
     */
    public android.support.v4.app.FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Row index, 0 until set. Screen 12 passes it to the vehicle details screen, and
     * getOrderDetails uses it to index al_OrderHistory.
     */
    private int position;
    BookRide fgBookRide;
    Search fgSearch;
    VehicleDetails fgVehicleDetails;
    Login fgLogin;
    About fgAbout;
    How fgHow;
    Terms fgTerms;
    Privacy fgPrivacy;
    Register fgRegiseter;
    OrderSuccess fgOrderSuccess;
    Profile fgProfile;
    OldOrders fgOldOrders;
    OrderDetails fgOrderDetails;
    PayNow fgPayNow;
    Extend fgExtend;
    PaymentSuccess fgPaySuccess;
    ResetPassword fgResetPassword;
    NoInternate fgNoInternet;
    CancelPolicy fgCancellationPolicy;
    DatePicker fgDatePicker;
    Contact fgContact;
    FAQ fgfaq;
    /**
     * Starts at -1. getOrderDetails then sets it to 0 when the order details screen asked and to 1
     * when the extend screen asked, before the request goes out.
     */
    int orderDetailsAction = -1;

    public FragmentManager(MainActivity activity) {
        mainActivity = activity;
        fragmentManager = mainActivity.getSupportFragmentManager();
    }

    /**
     * IDs with no case, such as 9, 10 or 17, do nothing. Every handled ID builds a fresh fragment,
     * so going back never reuses the earlier instance of a screen.
     */
    public void changeFragment(int ID) {
        switch (ID) {
            case 0:
                // Booking needs a non-empty arrayList. When it is empty, the call recurses once
                // into case 26 and shows the No Connection screen instead.
                if (mainActivity.arrayList.size() > 0) {
                    fgBookRide = new BookRide();
                    fgBookRide.SetMainActivity(mainActivity);
                    createFragment(fgBookRide, "Book Ride");
                } else changeFragment(26);
                break;
            case 1:
                fgDatePicker = new DatePicker();
                // Cases 1 and 2 differ only in actionOn. Case 3 leaves the field at its default.
                fgDatePicker.actionOn = 1;
                createFragment(fgDatePicker, "Date Picker");
                break;
            case 2:
                fgDatePicker = new DatePicker();
                fgDatePicker.actionOn = 2;
                createFragment(fgDatePicker, "Date Picker");
                break;
            case 3:
                fgDatePicker = new DatePicker();
                createFragment(fgDatePicker, "Date Picker");
                break;
            case 4:
                fgAbout = new About();
                createFragment(fgAbout, "About");
                break;
            case 5:
                fgHow = new How();
                createFragment(fgHow, "How it Works");
                break;
            case 6:
                // Same About screen as case 4.
                fgAbout = new About();
                createFragment(fgAbout, "About");
                break;
            case 7:
                fgTerms = new Terms();
                createFragment(fgTerms, "Terms");
                break;
            case 8:
                fgPrivacy = new Privacy();
                createFragment(fgPrivacy, "Privacy");
                break;
            case 11:
                fgSearch = new Search();
                createFragment(fgSearch, "Search");
                // Setting the activity after createFragment still precedes the fragment's views,
                // because commit only schedules the transaction to run later on the main thread.
                fgSearch.SetMainActivity(mainActivity);
                break;
            case 12:
                fgVehicleDetails = new VehicleDetails();
                fgVehicleDetails.setPosition(position);
                fgVehicleDetails.SetMainActivity(mainActivity);
                createFragment(fgVehicleDetails, "Details");
                break;
            case 13:
                fgLogin = new Login();
                createFragment(fgLogin, "Login");
                break;
            case 14:
                fgRegiseter = new Register();
                createFragment(fgRegiseter, "Register");
                break;
            case 15: {
                fgOrderSuccess = new OrderSuccess();
                createFragment(fgOrderSuccess, "Order Success");
                fgOrderSuccess.setMainActivity(mainActivity);
                break;
            }
            case 16: {
                fgProfile = new Profile();
                createFragment(fgProfile, "Profile");
                fgProfile.setMainActivity(mainActivity);
                break;
            }
            case 18: {
                fgOldOrders = new OldOrders();
                createFragment(fgOldOrders, "Order History");
                fgOldOrders.setMainActivity(mainActivity);
                // The dialog is shown before the history request for the current user starts.
                mainActivity.progressDialog.show();
                new ServerAction(mainActivity).execute(mainActivity.URL, "OrderHistory", mainActivity.user.userID);
                break;
            }
            case 19: {
                fgOrderDetails = new OrderDetails();
                fgOldOrders.setMainActivity(mainActivity);
                createFragment(fgOrderDetails, "Order Details");
                // Action 0 marks this request as coming from the order details screen.
                getOrderDetails(0);
                break;
            }
            case 20: {
                fgPayNow = new PayNow();
                fgPayNow.setMainActivity(mainActivity);
                createFragment(fgPayNow, "Pay Now");
                break;
            }
            case 21: {
                fgExtend = new Extend();
                fgExtend.setMainActivity(mainActivity);
                // The screen is queued before the request, so the reply finds its views.
                createFragment(fgExtend, "Extend");
                getOrderDetails(1);
                break;
            }
            case 22: {
                fgPaySuccess = new PaymentSuccess();
                fgPaySuccess.setMainActivity(mainActivity);
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack. It
                // is queued before the screen is added, so the screen stays.
                fragmentManager.popBackStack(null, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
                createFragment(fgPaySuccess, "Pay Sucsess");
                break;
            }
            case 23: {
                fgResetPassword = new ResetPassword();
                fgResetPassword.setMainActivity(mainActivity);
                createFragment(fgResetPassword, "Reset Password");
                break;
            }
            case 24: {
                fgPaySuccess = new PaymentSuccess();
                fgPaySuccess.setMainActivity(mainActivity);
                fragmentManager.popBackStack(null, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
                createFragment(fgPaySuccess, "Pay Failure");
                // Reuses the payment success screen and switches it to its failure state after the
                // transaction is queued.
                fgPaySuccess.setFailure();
                break;
            }
            case 25: {
                fgCancellationPolicy = new CancelPolicy();
                fgCancellationPolicy.setMainActivity(mainActivity);
                createFragment(fgCancellationPolicy, "Privacy Policy");
                break;
            }
            case 26: {
                fgNoInternet = new NoInternate();
                fgNoInternet.setMainActivity(mainActivity);
                createFragment(fgNoInternet, "No Connection");
                break;
            }
            case 27: {
                fgContact = new Contact();
                fgContact.setMainActivity(mainActivity);
                // Cases 27 and 28 build the same screen, told apart only by the action value 1 or
                // 2 and the title.
                fgContact.setAction(1);
                createFragment(fgContact, "CONTACT US");
                break;
            }
            case 28: {
                fgContact = new Contact();
                fgContact.setMainActivity(mainActivity);
                fgContact.setAction(2);
                createFragment(fgContact, "RENTAL CHARGES");
                break;
            }
            case 131:
                fgLogin = new Login();
                // The message is kept until the Login view exists. Case 131 follows account
                // creation, and case 132 an attempt to register an existing account.
                fgLogin.setErrorString("Account Created Successfully. Login to Continue.");
                createFragment(fgLogin, "Login");
                break;
            case 132:
                fgLogin = new Login();
                fgLogin.setErrorString("Account Exists. Please Login to Continue.");
                createFragment(fgLogin, "Login");
                break;
            case 250:
                fgfaq = new FAQ();
                fgfaq.setMainActivity(mainActivity);
                createFragment(fgfaq, "FAQ's");
                break;
        }
    }

    /**
     * Stores the action, shows the progress dialog and requests the details of the order at
     * position in al_OrderHistory. The order ID is sent as the third argument after the URL and
     * the action name "OrderDetails".
     */
    public void getOrderDetails(int action) {
        orderDetailsAction = action;
        mainActivity.progressDialog.show();
        new ServerAction(mainActivity).execute(mainActivity.URL, "OrderDetails", mainActivity.al_OrderHistory.get(position).orderID);
    }


    /**
     * The argument is cast to a support Fragment, so anything else throws ClassCastException.
     * replace swaps out whatever occupies activity_main. The name becomes both the back stack
     * entry and the toolbar title, and the title changes at once even though the commit runs
     * later.
     */
    public void createFragment(Object object, String name) {
        fragmentTransaction = fragmentManager.beginTransaction();
        // enter and exit play when moving forward, pop_enter and pop_exit when Back reverses the
        // entry.
        fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        fragmentTransaction.replace(R.id.activity_main, (Fragment) object);
        fragmentTransaction.addToBackStack(name);
        fragmentTransaction.commit();
        mainActivity.changeToolbarTitle(name);
    }

    public void setPosition(int p) {
        position = p;
    }

}
