/*
 * Drives the screens from two directions: form actions (date picker, search, login, registration)
 * check their input and start a ServerAction request, and updateLayout takes each server reply
 * with the request ID it came under and passes it to a parser. All state is shared through the
 * MainActivity reference: its fragments, order, user, lists and progressDialog are read and
 * written directly. Most replies are either a status code such as "1", "-1" or "-4", or a
 * bracketed list whose fields are split on commas, stripped of double quotes and grouped by a
 * fixed field count. The IDs passed to ServerAction.execute here ("SearchResult", "LoginStart",
 * "RegStart") match case labels in updateLayout.
 */
package in.co.jalreto;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Handle all UI operation
 */

public class CustomLayoutManager
{
    /**
     * Every method reaches the fragments, the current order, the user and the parsed lists through
     * this reference, so results are stored on the activity rather than in this class.
     */
    MainActivity mainActivity;

    String[] CityCenter;

    /**
     * Keeps only the activity reference and does no other work, so fragments and lists are first
     * touched when a method is called.
     */
    public CustomLayoutManager(MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    /** All the some action in one method with case
     * case_0     ---   ChangeDatePickerTimeDate
     * case_1     ---   ChangeDatePickerDateTime
     * case_2     ---   ChangeDatePickerDone
     * */
    public void LayoutAction(int action)
    {
        // Action codes other than 0, 1 and 2 match no case and do nothing.
        switch (action)
        {
            case 0:ChangeDatePickerTimeDate();
                   break;
            case 1:ChangeDatePickerDateTime();
                   break;
            case 2:ChangeDatePickerDone();
                   break;
        }
    }

    private void ChangeDatePickerDone()
    {
        // actionOn picks which order field receives the pick: 1 writes the start, and any other
        // value writes the end. The stored text is the picker's date, one space, then its time.
        if(mainActivity.fragmentManager.fgDatePicker.actionOn == 1)
        {
            mainActivity.order.setS_StartDate(mainActivity.fragmentManager.fgDatePicker.DateSelection()+" "+mainActivity.fragmentManager.fgDatePicker.TimeSelection());
        }
        else
        {
            mainActivity.order.setS_EndDate(mainActivity.fragmentManager.fgDatePicker.DateSelection()+" "+mainActivity.fragmentManager.fgDatePicker.TimeSelection());
        }

        // Returns to fragment 0 after the order field is written; this happens for both start and
        // end picks.
        mainActivity.fragmentManager.changeFragment(0);
    }

    private void ChangeDatePickerTimeDate() {

        // Shows the first part of the picker and hides the second; ChangeDatePickerDateTime passes
        // the same two values the other way round, so the pair toggles which part is visible.
        mainActivity.fragmentManager.fgDatePicker.DisplayDateTime(View.VISIBLE,View.GONE);
    }

    private void ChangeDatePickerDateTime() {

        mainActivity.fragmentManager.fgDatePicker.DisplayDateTime(View.GONE,View.VISIBLE);
    }

    /** Update All UI with same method
     * Only responsible for UI update
     * */
    public void updateLayout(String result,String ID)
    {
        // Routes a server reply to its handler by the request ID it was sent with. Unknown IDs are
        // ignored. A null result (no reply from the server) takes each handler's failure branch.
        switch (ID)
        {
            // Only the exact reply "1" goes to fragment 22; "-1", other codes and no reply go to 24.
            case "PayDeposit"      : if(result != null && result.trim().equals("1"))
                                     {
                                         mainActivity.fragmentManager.changeFragment(22);
                                         // The second argument is 0 here and 1 in the ExtendS
                                         // branch; both branches pass the same PaymentSuccessID
                                         // and transactionAmount held by the activity.
                                         mainActivity.fragmentManager.fgPaySuccess.setPaymentDetails(mainActivity.PaymentSuccessID,0,mainActivity.transactionAmount);
                                     }
                                     else
                                         mainActivity.fragmentManager.changeFragment(24);

                                     break;
            // The reply is passed on with no check here; updatePaytmData treats only null as a
            // failure.
            case "Paytm"           :updatePaytmData(result);
                                    break;
            case "SaveProfile"     :if(result != null && result.trim().equals("1"))
                                    {
                                        mainActivity.showMessage("Profile Updated.");
                                        // The local user is rebuilt from the text currently in the
                                        // profile form, not from the reply, which carries only the
                                        // status; userID and userDiscount keep their current
                                        // values, and the discount is turned into a string.
                                        mainActivity.user.updateUser(mainActivity.user.userID,
                                                mainActivity.fragmentManager.fgProfile.ll_p_Name.getText().toString(),
                                                mainActivity.fragmentManager.fgProfile.ll_p_Email.getText().toString(),
                                                mainActivity.fragmentManager.fgProfile.ll_p_Mobile.getText().toString(),
                                                mainActivity.fragmentManager.fgProfile.ll_p_Address.getText().toString(),
                                                mainActivity.fragmentManager.fgProfile.ll_p_LicenceNumber.getText().toString(),
                                                mainActivity.fragmentManager.fgProfile.ll_p_LandLine.getText().toString(),
                                                mainActivity.fragmentManager.fgProfile.ll_p_RelativeName.getText().toString(),
                                                mainActivity.fragmentManager.fgProfile.ll_p_RelativeAddress.getText().toString(),
                                                mainActivity.fragmentManager.fgProfile.ll_p_RelativePhone.getText().toString(),""
                                                +mainActivity.user.userDiscount);
                                    }
                                    else
                                    {
                                        mainActivity.showMessage("Please try again latter.");
                                    }
                                    break;


            case "Extend"          :

                    // val starts at 0, so a price that fails to parse leaves it at 0 and the val >
                    // 0 test below skips the update.
                    Double val = 0.0;
                    // String.valueOf turns a null reply into the text "null", which has no '[' and
                    // so reaches the error message instead of throwing.
                    String msg = String.valueOf(result).trim();
                    if(msg.contains("["))
                    {
                        // Example: the reply ["250","3"] loses its brackets and splits into two
                        // tokens; once quotes are removed, the price is 250.0 and the package is
                        // 3. A reply that does not split into exactly two tokens shows the error
                        // message.
                        String[] tm = msg.replace("[","").replace("]","").split(",");

                        if(tm.length ==2)
                        {
                            try
                            {
                                val = Double.valueOf(tm[0].replace("\"",""));
                            }catch (Exception e)
                            {

                            }

                            // A zero, negative or unparseable price changes nothing on screen and
                            // shows no message; the amount, the package text and the Pay Now
                            // button become visible only when the price is above 0.
                            if(val > 0)
                            {
                                mainActivity.fragmentManager.fgExtend.tvExtendPrice.setText("Amount : "+val.toString());
                                // amount and packageDays are kept on the extend fragment as well
                                // as displayed, so they stay readable there after this call
                                // returns.
                                mainActivity.fragmentManager.fgExtend.amount = val;
                                mainActivity.fragmentManager.fgExtend.packageDays = tm[1].replace("\"","");
                                mainActivity.fragmentManager.fgExtend.tvExtendPackage.setText("Package : "+mainActivity.fragmentManager.fgExtend.packageDays);
                                mainActivity.fragmentManager.fgExtend.tvExtendPrice.setVisibility(View.VISIBLE);
                                mainActivity.fragmentManager.fgExtend.btnPayNow.setVisibility(View.VISIBLE);
                                mainActivity.fragmentManager.fgExtend.tvExtendPackage.setVisibility(View.VISIBLE);
                            }
                        }
                        else
                        {
                            mainActivity.showMessage("Something went wrong. Please try again later.");
                        }
                    }
                    else
                    {
                        mainActivity.showMessage("Something went wrong. Please try again later.");
                    }

                    break;

            // Uses the same success test as PayDeposit, but a failure shows a message instead of
            // switching fragments.
            case "ExtendS"        :if(result != null && result.trim().equals("1"))
                                   {
                                        mainActivity.fragmentManager.changeFragment(22);
                                        mainActivity.fragmentManager.fgPaySuccess.setPaymentDetails(mainActivity.PaymentSuccessID,1,mainActivity.transactionAmount);
                                   }
                                   else
                                   {
                                       mainActivity.showMessage("Some thing went Wrong. Please Contact Support for Extend Status.");
                                   }
                break;

            // A null reply is stored as the text "null" because of String.valueOf. The preference
            // value is read back from the user object, so it holds whatever setUserDiscount kept.
            // commit writes synchronously, and only then is the default fragment loaded.
            case "GetDiscount"         :mainActivity.user.setUserDiscount(String.valueOf(result).trim());
                                        SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("BoomBike2",Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("userDiscount",""+mainActivity.user.userDiscount);
                                        editor.commit();
                                        mainActivity.loadDefaultFragment();
                                        break;
            case "SearchResult"    : updateSearchList(result);
                                    break;
            case "CityCenter"      :updateCityCenterData(result);
                                    break;

            case "LoginStart"      : updateLoginDetails(result);
                                     break;

            case "NewOrder"        : updateOrderSuccess(result);
                                     break;

            case "RegStart"        :updateRegSuccess(result);
                                    break;

            case "OrderHistory"    : updateOrderHistory(result);
                                     break;

            case "OrderDetails"    : updateOrderDetails(result);
                                     break;

            // On success the text is written into the reset fragment's error view and also shown
            // as a message; on failure only the message appears and that view is left unchanged.
            case "SendOTP"         :if(result != null && result.trim().equals("1"))
                                    {
                                        mainActivity.fragmentManager.fgResetPassword.tvErrMsg.setText("OTP is sent to Register Email / Mobile.");

                                        mainActivity.showMessage("OTP is sent to Register Email / Mobile.");
                                    }
                                    else
                                    {
                                        mainActivity.showMessage("Some thing went Wrong. Please try again after some time.");
                                    }
                                    break;

            case "ResetPWD"        :if(result != null && result.trim().equals("1"))
                                    {
                                        mainActivity.showMessage("Password Reset Successful.");
                                        // Only a successful reset leaves the reset screen,
                                        // switching to fragment 13.
                                        mainActivity.fragmentManager.changeFragment(13);
                                    }
                                    else
                                    {
                                        mainActivity.showMessage("Some thing went Wrong. Please try again after some time.");
                                    }
            break;

        }
    }

    /**
     * Parses one order record of exactly 27 comma-separated fields. The reply is rejected, always
     * with the same message, when it is null, is exactly "-1" or "-4" after trimming, has no '[',
     * or splits into any other count. orderDetailsAction picks what is filled: 0 fills the details
     * screen, 1 fills the extend screen, and any other value parses but changes nothing.
     */
    private void updateOrderDetails(String s_OrderDetails)
    {
        if(s_OrderDetails != null && !s_OrderDetails.trim().equals("-1") && !s_OrderDetails.trim().equals("-4"))
        {
            String msg = s_OrderDetails.trim();
            if(msg.contains("["))
            {
                String[] tm = msg.replace("[","").replace("]","").split(",");
                if(tm.length ==27)
                {
                    if(mainActivity.fragmentManager.orderDetailsAction == 0)
                    {
                        mainActivity.fragmentManager.fgOrderDetails.orderid.setText("Order ID :- "+tm[0].replace("\"",""));
                        mainActivity.fragmentManager.fgOrderDetails.city_name.setText("City :- "+tm[1].replace("\"",""));
                        mainActivity.fragmentManager.fgOrderDetails.center_name1.setText("Pick Up :- "+tm[2].replace("\"",""));
                        // The marker sequence in field 3 is replaced with a comma only after the
                        // split, so commas restored this way cannot add tokens or shift the
                        // 27-field layout; field 6 is treated the same way.
                        mainActivity.fragmentManager.fgOrderDetails.address1.setText("Address :- "+tm[3].replace("\"","").replace("12|_|76|_|31",","));
                        mainActivity.fragmentManager.fgOrderDetails.contact_no1.setText("Contact :- "+tm[4].replace("\"",""));
                        mainActivity.fragmentManager.fgOrderDetails.center_name2.setText("Drop Off :- "+tm[5].replace("\"",""));
                        mainActivity.fragmentManager.fgOrderDetails.address2.setText("Address :- "+tm[6].replace("\"","").replace("12|_|76|_|31",","));
                        mainActivity.fragmentManager.fgOrderDetails.contact_no2.setText("Contact :- "+tm[7].replace("\"",""));
                        mainActivity.fragmentManager.fgOrderDetails.pickup_dt.setText("Pick Up Date :- "+tm[8].replace("\"",""));

                        int extendedDays = 0;

                        try
                        {
                            // Field 25 is read as a whole number, and anything unparseable leaves
                            // extendedDays at 0, which takes the plain branch. Example: "2" gives
                            // 2, so the drop-off line shows field 9 followed by field 26, and the
                            // total line ends with 2.
                            extendedDays = Integer.parseInt(tm[25].replace("\"",""));
                        }catch (Exception e)
                        {
                        }
                        if(extendedDays >0)
                        {
                            mainActivity.fragmentManager.fgOrderDetails.pickoff_dt.setText("Drop Off Date :- "+tm[9].replace("\"","")+" Extended till "+tm[26].replace("\"",""));
                            mainActivity.fragmentManager.fgOrderDetails.tvpackage.setText("Package :- "+tm[10].replace("\"","")+" Extended ");
                            mainActivity.fragmentManager.fgOrderDetails.total.setText("Total :- "+tm[16].replace("\"","")+" Extended Amount "+extendedDays);
                        }
                        else
                        {
                            mainActivity.fragmentManager.fgOrderDetails.pickoff_dt.setText("Drop Off Date :- "+tm[9].replace("\"","")+"");
                            mainActivity.fragmentManager.fgOrderDetails.tvpackage.setText("Package :- "+tm[10].replace("\"",""));
                            mainActivity.fragmentManager.fgOrderDetails.total.setText("Total :- "+tm[16].replace("\"",""));
                        }

                        mainActivity.fragmentManager.fgOrderDetails.day_package_amount.setText("Package Amount :- "+tm[11].replace("\"",""));


                        mainActivity.fragmentManager.fgOrderDetails.relief_amount.setText("Relief Amount :- "+tm[12].replace("\"",""));
                        mainActivity.fragmentManager.fgOrderDetails.penalty_charge.setText("Penalty :- "+tm[13].replace("\"",""));
                        mainActivity.fragmentManager.fgOrderDetails.security_deposit.setText("Deposit :- "+tm[14].replace("\"",""));
                        mainActivity.fragmentManager.fgOrderDetails.refund.setText("Refund :- "+tm[15].replace("\"",""));
                        mainActivity.fragmentManager.fgOrderDetails.order_time.setText("Order Time :- "+tm[17].replace("\"",""));
                        mainActivity.fragmentManager.fgOrderDetails.order_from.setText("Order From :- "+tm[18].replace("\"",""));
                        mainActivity.fragmentManager.fgOrderDetails.bike_no.setText("Bike No :- "+tm[19].replace("\"",""));
                        mainActivity.fragmentManager.fgOrderDetails.boawtc.setText("BOAWTC :- "+tm[20].replace("\"",""));
                        mainActivity.fragmentManager.fgOrderDetails.order_status.setText("Status :- "+tm[21].replace("\"",""));

                        // Field 22 maps "1" to Booked and "2" to Returned; any other value,
                        // including an empty one, shows NA.
                        if(tm[22].replace("\"","").trim().equals("1"))
                            mainActivity.fragmentManager.fgOrderDetails.bike_status.setText("Bike Status :- Booked");
                        else if(tm[22].replace("\"","").trim().equals("2"))
                            mainActivity.fragmentManager.fgOrderDetails.bike_status.setText("Bike Status :- Returned");
                        else
                            mainActivity.fragmentManager.fgOrderDetails.bike_status.setText("Bike Status :- NA");


                    }
                    else if(mainActivity.fragmentManager.orderDetailsAction == 1)// extend day call
                    {
                        // For the extend screen only the order ID, the pick-up date (field 8),
                        // field 23 and the effective drop-off date are kept.
                        mainActivity.fragmentManager.fgExtend.orderid = tm[0].replace("\"","");
                        mainActivity.fragmentManager.fgExtend.pickup_dt = tm[8].replace("\"","");
                        mainActivity.fragmentManager.fgExtend.vehicleID = tm[23].replace("\"","");

                        int extendedDays = 0;

                        try
                        {
                            extendedDays = Integer.parseInt(tm[25].replace("\"",""));
                        }catch (Exception e)
                        {
                        }
                        // The drop-off date is field 26 when field 25 parses above 0, otherwise
                        // field 9; the extend screen then shows this same value as its start date.
                        if(extendedDays >0)
                        {
                            mainActivity.fragmentManager.fgExtend.pickoff_dt = tm[26].replace("\"","");
                        }
                        else
                        {
                            mainActivity.fragmentManager.fgExtend.pickoff_dt = tm[9].replace("\"","");
                        }
                        mainActivity.fragmentManager.fgExtend.textView.setText("Start Date : "+mainActivity.fragmentManager.fgExtend.pickoff_dt);
                    }


                }
                else
                {
                    mainActivity.showMessage("Something went wrong. Please try again.");
                }
            }
            else
            {
                mainActivity.showMessage("Something went wrong. Please try again.");
            }
        }
        else
        {
            mainActivity.showMessage("Something went wrong. Please try again.");
        }
    }

    private void updateOrderHistory(String s_OrderHistory)
    {
        // The list is emptied before any check, so every failure path leaves the activity with no
        // order history entries.
        mainActivity.al_OrderHistory.clear();
        if(s_OrderHistory != null && !s_OrderHistory.trim().equals("-1") && !s_OrderHistory.trim().equals("-4"))
        {
            String msg = s_OrderHistory.trim();
            if(msg.contains("["))
            {
                String[] tm = msg.replace("[","").replace("]","").split(",");
                // Each order takes 13 tokens, and tokens i+1 and i+2 of every group are skipped
                // when building OrderHistory. Example: 26 tokens give two entries, while 25 tokens
                // show No record found. The reply "[]" splits into one empty token, so it lands
                // there too.
                if(tm.length % 13 == 0 && tm.length >0)
                {
                    for (int i =0; i< tm.length; i=i+13)
                    {
                        mainActivity.al_OrderHistory.add(new OrderHistory(tm[i].replace("\"",""),
                                                                     tm[i+3].replace("\"",""),
                                                                     tm[i+4].replace("\"",""),
                                                                     tm[i+5].replace("\"",""),
                                                                     tm[i+6].replace("\"",""),
                                                                     tm[i+7].replace("\"",""),
                                                                     tm[i+8].replace("\"",""),
                                                                     tm[i+9].replace("\"",""),
                                                                     tm[i+10].replace("\"",""),
                                                                     tm[i+11].replace("\"",""),
                                                                     tm[i+12].replace("\"","")));
                    }

                    // A new adapter is built for every reply, and the activity is set as its
                    // button listener before the adapter is handed to the old-orders fragment.
                    mainActivity.orderHistoryAdopter = new OrderHistoryAdopter(mainActivity);
                    mainActivity.orderHistoryAdopter.setCustomButtonListener(mainActivity);
                    mainActivity.fragmentManager.fgOldOrders.setAdapter(mainActivity.orderHistoryAdopter);
                }
                else
                {
                    mainActivity.showMessage("No record found.");
                    mainActivity.fragmentManager.fgOldOrders.noRecordFound();
                }
            }
            else
            {
                mainActivity.showMessage("No record found.");
                mainActivity.fragmentManager.fgOldOrders.noRecordFound();
            }
        }
        else
        {
            // A null, "-1" or "-4" reply only shows a message; unlike the branches above, this
            // branch does not call noRecordFound.
            mainActivity.showMessage("Something went wrong. Please try again.");
        }
    }

    /**
     * There are three outcomes: "1" goes to fragment 131, "-2" goes to fragment 132, and any other
     * reply, null included, shows the error both as a message and on the registration form.
     */
    private void updateRegSuccess(String s_RegStatus)
    {
        if(s_RegStatus != null && s_RegStatus.trim().equals("1"))
        {
            mainActivity.showMessage("Account Created Successfully. Login to Continue.");
            mainActivity.fragmentManager.changeFragment(131);
        }
        else if(s_RegStatus != null && s_RegStatus.trim().equals("-2"))
        {
            mainActivity.showMessage("Account Exists. Please Login to Continue.");
            mainActivity.fragmentManager.changeFragment(132);
        }
        else
        {
            mainActivity.showMessage("Some thing went wrong. Please try again.");
            mainActivity.fragmentManager.fgRegiseter.setError("Some thing went wrong. Please try again.");
        }

    }

    private void updateOrderSuccess(String s_OrderID)
    {
        // Success means the reply contains the fixed text BBORD anywhere; the untrimmed reply is
        // then stored whole as the order ID before fragment 15 is shown.
        if(s_OrderID != null && s_OrderID.contains("BBORD"))
        {
            mainActivity.order.s_OrderID = s_OrderID;
            mainActivity.fragmentManager.changeFragment(15);
        }
        else
        {
            mainActivity.showMessage("Some thing went wrong. Please try again latter.");
        }

    }

    private void updateLoginDetails(String LoginDetails)
    {
        // The dialog is dismissed before parsing, so it closes on every outcome, including the
        // failure branches.
        mainActivity.progressDialog.dismiss();
        // Outcomes: null shows the try-again text; a trimmed "-4" reaches the second branch; any
        // other reply without '[' is also reported as invalid credentials; a bracketed reply is
        // taken as the user record.
        if(LoginDetails != null && !LoginDetails.trim().equals("-4")  )
        {
            String msg = LoginDetails.trim();
            if(msg.contains("["))
            {
                String[] tm = msg.replace("[","").replace("]","").split(",");
                // Tokens 0 to 10 are passed in order to updateUser, and the fields saved below are
                // then read back from the user object rather than from the tokens.
                mainActivity.user.updateUser(tm[0].replace("\"",""),
                                             tm[1].replace("\"",""),
                                             tm[2].replace("\"",""),
                                             tm[3].replace("\"",""),
                                             tm[4].replace("\"",""),
                                             tm[5].replace("\"",""),
                                             tm[6].replace("\"",""),
                                             tm[7].replace("\"",""),
                                             tm[8].replace("\"",""),
                                             tm[9].replace("\"",""),
                                             tm[10].replace("\"",""));

                //save shared prefrance
                SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("BoomBike2",Context.MODE_PRIVATE);
                // Each user field is written under its own key and committed synchronously, so
                // once commit returns the stored copy matches the user object.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("userID",mainActivity.user.userID);
                editor.putString("userEmail",mainActivity.user.userEmail);
                editor.putString("userMobile",mainActivity.user.userMobile);
                editor.putString("userName",mainActivity.user.userName);
                editor.putString("userAddress",mainActivity.user.userAddress);
                editor.putString("userLicense",mainActivity.user.userLicense);
                editor.putString("userLandLine",mainActivity.user.userLandLine);
                editor.putString("userRelativeName",mainActivity.user.userRelativeName);
                editor.putString("userRelativeAddress",mainActivity.user.userRelativeAddress);
                editor.putString("userRelativePhone",mainActivity.user.userRelativePhone);
                editor.putString("userDiscount",""+mainActivity.user.userDiscount);
                editor.commit();

                // Once a user is stored, the Login and Register menu entries are hidden and
                // Profile and TrackOrder are shown.
                mainActivity.navigationView.getMenu().findItem(R.id.nav_Login).setVisible(false);
                mainActivity.navigationView.getMenu().findItem(R.id.nav_Register).setVisible(false);
                mainActivity.navigationView.getMenu().findItem(R.id.nav_Profile).setVisible(true);
                mainActivity.navigationView.getMenu().findItem(R.id.nav_TrackOrder).setVisible(true);

                // If a vehicle was already chosen on the order, the flow goes on to fragment 12;
                // otherwise it returns to fragment 0.
                if(mainActivity.order.vehicle != null)
                    mainActivity.fragmentManager.changeFragment(12);
                else
                    mainActivity.fragmentManager.changeFragment(0);
            }
            else
            {
                mainActivity.showMessage("Invalid User Name and or Password.");
                mainActivity.fragmentManager.fgLogin.setError("Invalid User Name and or Password.");
            }
        }
        else if(LoginDetails != null && LoginDetails.trim().contains("-4"))
        {
            mainActivity.showMessage("Invalid User Name and or Password.");
            mainActivity.fragmentManager.fgLogin.setError("Invalid User Name and or Password.");
        }
        else
        {
            mainActivity.showMessage("Please try again after sometime.");
            mainActivity.fragmentManager.fgLogin.setError("Please try again after sometime.");
        }


    }

    private void updatePaytmData(String checkSum)
    {
        // A non-null reply is used as the checksum and handed to onStartTransaction; only null
        // counts as failure.
        if(checkSum != null)
        {
            mainActivity.onStartTransaction(checkSum);
        }
        else
        {
            mainActivity.showMessage("Some thing went wrong. Please try again latter.");
        }
        // The dialog is dismissed after either branch, so it closes whether or not the transaction
        // was started.
        mainActivity.progressDialog.dismiss();
    }

    /** parsed passed String record to ArrayList<Vehicle> */
    private void updateSearchList(String searchResult)
    {
        //-1 means no data found
        if(searchResult != null && !searchResult.trim().equals("-1") && !searchResult.trim().equals("-4"))
        {
            // This is reached only when the reply is non-null and is not exactly "-1" or "-4"
            // after trimming; those cases show the string-resource message instead.
            String msg = searchResult.trim();
            if (msg.contains("["))
            {
                // Each vehicle takes 15 tokens: 30 tokens make two Vehicle entries. The vehicle
                // list is cleared before the count test, so a count that is not a positive
                // multiple of 15 leaves it empty and shows No result found. Token i+4 has its
                // marker sequence turned back into commas after the split.
                String[] tm = msg.replace("[", "").replace("]", "").split(",");
                mainActivity.arrayListVehicle.clear();
                if(tm.length % 15 == 0 && tm.length>0)
                {
                    for (int i =0; i<tm.length; i=i+15)
                    {
                        mainActivity.arrayListVehicle.add(new Vehicle(tm[i].replace("\"",""),
                                                                      tm[i+1].replace("\"",""),
                                                                      tm[i+2].replace("\"",""),
                                                                      tm[i+3].replace("\"",""),
                                                                      tm[i+4].replace("\"","").replace("12|_|76|_|31",","),
                                                                      tm[i+5].replace("\"",""),
                                                                      tm[i+6].replace("\"",""),
                                                                      tm[i+7].replace("\"",""),
                                                                      tm[i+8].replace("\"",""),
                                                                      tm[i+9].replace("\"",""),
                                                                      tm[i+10].replace("\"",""),
                                                                      tm[i+11].replace("\"",""),
                                                                      tm[i+12].replace("\"",""),
                                                                      tm[i+13].replace("\"",""),
                                                                      tm[i+14].replace("\"","")));
                    }

                    // The fragment is switched to 11 first, and the new adapter, with the activity
                    // as its button listener, is set afterwards.
                    ListAdapter adapterSearch = new ListAdapter(mainActivity);
                    adapterSearch.setCustomButtonListener(mainActivity);
                    mainActivity.fragmentManager.changeFragment(11);
                    mainActivity.fragmentManager.fgSearch.setAdapter(adapterSearch);
                }
                else
                {
                    mainActivity.showMessage("No result found");
                }
            }
        }
        else
        {
            mainActivity.showMessage(mainActivity.getString(R.string.string_search_no_result));
        }
    }

    /** parsed passed String record to ArrayList<CityCenter> */
    private void updateCityCenterData(String result)
    {
        // Unlike the other parsers, this one rejects a reply that contains "-1" anywhere, not only
        // one equal to it; a rejection shows a message and fragment 26.
        if(result != null && !result.trim().contains("-1"))
        {
            String msg = result.trim();
            if (msg.contains("["))
            {
                String[] tm = msg.replace("[", "").replace("]", "").split(",");
                // Both the centre list and the city-name list are cleared before the size check,
                // so the no-data path leaves them empty.
                mainActivity.arrayList.clear();
                mainActivity.lCity.clear();
                // Fewer than four tokens cannot hold even one centre. Example: "[]" becomes one
                // empty token and is treated as no data.
                if(tm.length < 4)
                {
                    Log.e("result","no data");
                    mainActivity.showMessage("No Data is available.");
                    mainActivity.fragmentManager.changeFragment(26);
                }
                else
                {
                    Log.e("result","data come");
                    // The tokens are read in groups of four per centre; an incomplete last group is
                    // skipped.
                    for (int i =0; i+3<tm.length; i=i+4)
                    {
                        mainActivity.arrayList.add(new CityCenter(tm[i].replace("\"",""),
                                tm[i+1].replace("\"",""),
                                tm[i+2].replace("\"",""),
                                tm[i+3].replace("\"","")));

                        // lCity keeps each city name (token i+1) once, in first-seen order, while
                        // arrayList keeps every centre. Example: two centres in one city add two
                        // CityCenter entries but only one city name.
                        if(!mainActivity.lCity.contains(tm[i+1].replace("\"","")))
                        {
                            mainActivity.lCity.add(tm[i+1].replace("\"",""));
                        }
                    }
                    // Fragment 0 is shown only after both lists are filled.
                    mainActivity.fragmentManager.changeFragment(0);
                }
            }
            else
            {
                Log.e("result","no 1");
                mainActivity.showMessage("Something went wrong. Please try again after some time.");
                mainActivity.fragmentManager.changeFragment(26);
            }
        }
        else
        {
            Log.e("result","no 2");
            mainActivity.showMessage("Something went wrong. Please try again after some time.");
            mainActivity.fragmentManager.changeFragment(26);
        }
    }

    /** Validates the booking form and asks the server for the vehicles
     *  available in the selected city for the chosen period
     */
    public void StartSearch()
    {

        String pickUpLocation = mainActivity.fragmentManager.fgBookRide.spCenterPickUp.getSelectedItem().toString();
        String dropOffLocation = mainActivity.fragmentManager.fgBookRide.spCenterDropOff.getSelectedItem().toString();
        String startDate = mainActivity.fragmentManager.fgBookRide.etStartDate.getText().toString();
        String endDate = mainActivity.fragmentManager.fgBookRide.etEndDate.getText().toString();

        String startTime = mainActivity.fragmentManager.fgBookRide.etStartTime.getText().toString();
        String endTime = mainActivity.fragmentManager.fgBookRide.etEndTime.getText().toString();

        // Errors from an earlier attempt are cleared on all four fields first, so only the errors
        // set by this run of validateSearch remain.
        mainActivity.fragmentManager.fgBookRide.etStartDate.setError(null);
        mainActivity.fragmentManager.fgBookRide.etEndDate.setError(null);

        mainActivity.fragmentManager.fgBookRide.etStartTime.setError(null);
        mainActivity.fragmentManager.fgBookRide.etEndTime.setError(null);


        if(validateSearch(startDate,endDate,startTime,endTime))
        {
            // The chosen city, trimmed, is what the loop below compares each centre's trimmed city
            // against.
            mainActivity.order.City = mainActivity.fragmentManager.fgBookRide.spCity.getSelectedItem().toString().trim();
            mainActivity.order.PickUpLocation = pickUpLocation;
            mainActivity.order.DropOffLocation = dropOffLocation;

            // Every centre is scanned without stopping, so when several entries match, the last
            // one sets CityID and each location ID. An ID with no match keeps whatever value the
            // order already held.
            for (int i=0; i<mainActivity.arrayList.size();i++)
            {
                if(mainActivity.arrayList.get(i).city.trim().equals(mainActivity.order.City))
                {
                    mainActivity.order.CityID = mainActivity.arrayList.get(i).cid;
                }

                if(mainActivity.arrayList.get(i).center.trim().equals(pickUpLocation.trim()) &&
                        mainActivity.arrayList.get(i).city.trim().equals(mainActivity.order.City))
                {
                    mainActivity.order.PickUpLocationID = mainActivity.arrayList.get(i).ceId;
                }

                if(mainActivity.arrayList.get(i).center.trim().equals(dropOffLocation.trim()) &&
                        mainActivity.arrayList.get(i).city.trim().equals(mainActivity.order.City))
                {
                    mainActivity.order.DropOffLocationID = mainActivity.arrayList.get(i).ceId;
                }
            }
            mainActivity.progressDialog.show();
            ServerAction serverAction = new ServerAction(mainActivity);

            // A null userID is sent as "0". Start and end are each sent as the date, one space,
            // then the time.
            if(mainActivity.user.userID != null)
             serverAction.execute(mainActivity.URL,"SearchResult",mainActivity.order.CityID,startDate+" "+startTime,endDate+" "+endTime,mainActivity.user.userID);
            else
                serverAction.execute(mainActivity.URL,"SearchResult",mainActivity.order.CityID,startDate+" "+startTime,endDate+" "+endTime,"0");
        }

    }

    /**
     * Checks run in order and stop at the first failure: all four fields filled, start strictly in
     * the future, start before end, start time inside the window, end time inside the window, then
     * the length limit. The collected text in result is shown once at the end.
     */
    private boolean validateSearch(String startDate, String endDate,String startTime, String endTime)
    {
        boolean valid = true;
        String result = "";

        if(startDate.length() >0 && endDate.length()>0 && startTime.length()>0 && endTime.length()>0)
        {
            // The combined date and time must match this pattern; a value that fails to parse
            // throws, and the catch shows the exception's message with no field error.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try
            {
                //validate starttime

                Calendar cal = Calendar.getInstance();
                Date todayDate = new Date();

                Date sDate = sdf.parse(startDate+" "+startTime);

                // compareTo < 0 holds only when now is before the start, so a start equal to now
                // is rejected.
                if(todayDate.compareTo(sDate) < 0)
                {
                    // Both bounds are exclusive. Example: a start at 09:00:00 or 21:00:00 passes,
                    // while 08:59:00 or 21:01:00 fails. The end time is checked against the same
                    // bounds on its own date.
                    Date sDate1 = sdf.parse(startDate+" 08:59:00");
                    Date sDate2 = sdf.parse(startDate+" 21:01:00");


                    Date eDate = sdf.parse(endDate+" "+endTime);
                    Date eDate1 = sdf.parse(endDate+" 08:59:00");
                    Date eDate2 = sdf.parse(endDate+" 21:01:00");


                    //valid date check;
                    if (sDate.compareTo(eDate) < 0)
                    {
                        if(sDate1.compareTo(sDate) < 0 && sDate.compareTo(sDate2) <0)
                        {
                            if(eDate1.compareTo(eDate) < 0 && eDate.compareTo(eDate2) <0)
                            {
                                // A result of -1 or one above 720 rejects the dates with the same
                                // 30-day message; any other value leaves valid true.
                                int diff = mainActivity.DateDifference("yyyy-MM-dd HH:mm:ss",startDate+" "+startTime,endDate+" "+endTime);

                                if(diff == -1)
                                {
                                    valid = false;
                                    result += "Invalid End Date. Not able to book for more then 30 day's";
                                }
                                else if(diff > 720)
                                {
                                    valid = false;
                                    result += "Invalid End Date. Not able to book for more then 30 day's";
                                }
                            }
                            else
                            {
                                valid = false;
                                result += "End Time must be in between 9 to 21 ";
                                mainActivity.fragmentManager.fgBookRide.etEndTime.setError("End Time must be in between 9 to 21");
                            }
                        }
                        else
                        {
                            valid = false;
                            result += "Start Time must be in between 9 to 21 ";
                            mainActivity.fragmentManager.fgBookRide.etStartTime.setError("Start Time must be in between 9 to 21");
                        }
                    }
                    else
                    {
                        valid = false;
                        result += "Invalid End Date";
                    }
                }
                else
                {
                    valid = false;
                    result += "Start Date and Time must be future time.";
                    mainActivity.fragmentManager.fgBookRide.etStartDate.setError("Start Date must be future Date.");
                    mainActivity.fragmentManager.fgBookRide.etStartTime.setError("Start Time must be future time.");
                }


            }catch (Exception e)
            {
                valid = false;
                result = ""+e.getMessage();
            }
        }
        else
        {
            // Every empty field gets Required, not just the first, while the shared message says
            // Invalid Dates.
            valid = false;
            result += "Invalid Dates";

            if(startDate.length() == 0)
                mainActivity.fragmentManager.fgBookRide.etStartDate.setError("Required");

            if(endDate.length() == 0)
                mainActivity.fragmentManager.fgBookRide.etEndDate.setError("Required");

            if(startTime.length() == 0)
                mainActivity.fragmentManager.fgBookRide.etStartTime.setError("Required");

            if(endTime.length() == 0)
                mainActivity.fragmentManager.fgBookRide.etEndTime.setError("Required");
        }



        // Each path that sets valid to false also puts non-empty text in result, so a message
        // appears exactly when validation fails.
        if(result.length() >0)
        {
            mainActivity.showMessage(result);
        }
        return valid;
    }

    public void LoginStart()
    {

        // The credentials come from the login fragment, and a request is sent only when both are
        // non-empty.
        String username = mainActivity.fragmentManager.fgLogin.getUserName();

        String password = mainActivity.fragmentManager.fgLogin.getPassword();

        if(ValidateLoginForm(username,password))
        {
            //call url
            SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("BoomBikes2", Context.MODE_PRIVATE);
            // The token saved under the strToken key goes with the request, and "1" is used when
            // none is saved.
            String tocken = sharedPreferences.getString(mainActivity.getString(R.string.strToken), "1");
            sharedPreferences.edit().commit();

            ServerAction serverAction = new ServerAction(mainActivity);

            // A new indeterminate, non-cancelable dialog replaces the activity's dialog;
            // updateLoginDetails dismisses it first thing when it handles the reply.
            mainActivity.progressDialog = ProgressDialog.show(mainActivity, "Connecting...",
                    "Loading Data ...", true, false);
            // After the URL come the request ID, the username, the password, the literal text
            // android_id and the token.
            serverAction.execute(mainActivity.URL,"LoginStart",username,password,"android_id",tocken);
        }
        else
        {
            mainActivity.progressDialog.dismiss();
        }

    }

    /**
     * Only emptiness is checked, so any non-empty username and password pass. On failure the error
     * goes to the login fragment and no message is shown.
     */
    public boolean ValidateLoginForm(String userName,String password)
    {
        boolean valid = true;

        if(userName.length() >0 && password.length() >0)
        {
            valid = true;
        }
        else
        {
            valid = false;
            mainActivity.fragmentManager.fgLogin.setError("Invalid Username and Password.");
        }
        return  valid;
    }

    public void RegistrationStart()
    {
        String mobileNo = mainActivity.fragmentManager.fgRegiseter.getMobileNo();
        String firstName = mainActivity.fragmentManager.fgRegiseter.getFirstName();
        String lastName = mainActivity.fragmentManager.fgRegiseter.getLastName();
        String email = mainActivity.fragmentManager.fgRegiseter.getEmail();
        String password = mainActivity.fragmentManager.fgRegiseter.getPassword();
        String confirmPassword = mainActivity.fragmentManager.fgRegiseter.getConfirmPassword();

        // All six fields are checked together, and only a fully valid form starts the request,
        // which uses the same token lookup and the same kind of dialog as LoginStart.
        if(ValidateRegisterForm(mobileNo,firstName,lastName,email,password,confirmPassword))
        {
            SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("BoomBikes2", Context.MODE_PRIVATE);
            String tocken = sharedPreferences.getString(mainActivity.getString(R.string.strToken), "1");
            sharedPreferences.edit().commit();

            ServerAction serverAction = new ServerAction(mainActivity);
            mainActivity.progressDialog = ProgressDialog.show(mainActivity, "Connecting...",
                    "Loading Data ...", true, false);
            // The form fields are sent in form order after the request ID, followed by the literal
            // android_id and the token.
            serverAction.execute(mainActivity.URL,"RegStart",mobileNo,firstName,lastName,email,password,"android_id",tocken);
        }
        else
        {
            mainActivity.progressDialog.dismiss();
        }
    }

    /**
     * Every check runs even after an earlier one fails, so all bad fields are marked at once and
     * their messages are joined with no separator. The mobile number passes on length alone:
     * exactly 10 characters of any kind.
     */
    private boolean ValidateRegisterForm(String mobileNo,String firstName,String lastName,String email,String password,String ConfirmPassword)
    {
        boolean valid = true;
        String  errorMessage = "";

        if(mobileNo.length() != 10)
        {
            valid = false;
            errorMessage += "Invalid Mobile. Mobile must contains 10 digits";
            mainActivity.fragmentManager.fgRegiseter.setMobileError();
        }


        if(firstName.isEmpty())
        {
            valid = false;
            errorMessage += "Invalid First Name.";
            mainActivity.fragmentManager.fgRegiseter.setFirstNameError();
        }

        if(lastName.isEmpty())
        {
            valid = false;
            errorMessage += "Invalid last Name.";
            mainActivity.fragmentManager.fgRegiseter.setLastNameError();
        }

        if(email.isEmpty())
        {
            valid = false;
            errorMessage += "Invalid Email.";
            mainActivity.fragmentManager.fgRegiseter.setEmailError();
        }


        if(password.isEmpty())
        {
            valid = false;
            errorMessage += "Invalid Password.";
            mainActivity.fragmentManager.fgRegiseter.setPasswordError();
        }

        if(ConfirmPassword.isEmpty())
        {
            valid = false;
            errorMessage += "Confirm Password Required.";
            mainActivity.fragmentManager.fgRegiseter.setConfirmPasswordError("Invalid Password");
        }

        // This check runs even when the confirmation is empty: a non-empty password then sets the
        // mismatch error, replacing the earlier confirmation error text. Two empty passwords count
        // as matching.
        if(!password.equals(ConfirmPassword))
        {
            valid = false;
            errorMessage += "Password Not Matching.";
            mainActivity.fragmentManager.fgRegiseter.setConfirmPasswordError("Password Not Matching");
        }

        // setError is called on every run, so a valid form passes an empty string and replaces any
        // earlier message.
        mainActivity.fragmentManager.fgRegiseter.setError(errorMessage);

        return valid;
    }

}
