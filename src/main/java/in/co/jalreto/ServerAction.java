/*
 * Sends one form-encoded POST request to a server for a named action on a background thread and
 * hands the reply text back to MainActivity. The caller passes the URL and the action name as the
 * first two strings, then values specific to that action. doInBackground checks connectivity
 * through ConnectionDetector, builds the body in a switch on the action, writes it and reads the
 * whole reply. onPostExecute logs the result, clears executionStatus and calls ma.done with the
 * reply and the remembered action, so MainActivity tells replies apart by action name.
 */
package in.co.jalreto;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class ServerAction extends AsyncTask<String, String, String> {

    /**
     * Marks a request in progress on this instance. It is set just before the request in
     * doInBackground and cleared only in onPostExecute; if doInBackground finds it already true,
     * nothing is sent and null is returned.
     */
    public boolean executionStatus = false;
    /**
     * Action name of the current call, copied from str[1] in doInBackground so onPostExecute can
     * pass it to ma.done; it stays "-1" until then.
     */
    String action = "-1";
    /**
     * Required for every request: doInBackground reads its base context and versionCode, and
     * onPostExecute calls done on it.
     */
    MainActivity ma;

    /**
     * Leaves ma null, so a task built this way cannot get through doInBackground, which
     * dereferences ma at once; requests need the MainActivity constructor.
     */
    public ServerAction() {
    }

    public ServerAction(MainActivity ma) {
        this.ma = ma;
    }

    /**
     * Three outcomes reach done: "-1" when ConnectionDetector reports no connection, null when the
     * flag shows a request running or any step of the request throws, and otherwise the reply
     * body.
     */
    @Override
    protected String doInBackground(String... str) {
        HttpURLConnection connection = null;
        DataOutputStream outputStream = null;
        InputStream inputStream = null;

        String result = null;
        String jsonParam = null;
        ConnectionDetector cd = new ConnectionDetector(ma.getBaseContext());
        // Stored before the connectivity check, so even the "-1" offline result reaches done with
        // its action name. str[1] must not be null, and neither may any index a case below reads.
        action = str[1].toString();
        if (cd.isConnectingToInternet()) {
            if (!executionStatus) {
                // Checked and set on the background thread, while the reset happens on the UI
                // thread in onPostExecute.
                executionStatus = true;
                try {
                    URL url = new URL(str[0]);
                    connection = (HttpURLConnection) url.openConnection();
                    // POST with output enabled, so that getOutputStream is allowed. Only
                    // connecting is limited, to 20 seconds, and caches are bypassed so each reply
                    // comes from the server.
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(20000);
                    connection.setUseCaches(false);
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    // Getting the output stream connects, so every setter above has to come before
                    // this line.
                    outputStream = new DataOutputStream(connection.getOutputStream());

                    // Each case builds an application/x-www-form-urlencoded body: key=value pairs
                    // joined by &, each value URL-encoded as UTF-8 and always starting with Action
                    // and AppVersion. For example, CityCenter with versionCode 12 gives
                    // "Action=CityCenter&AppVersion=12", and a value "A B&C" is sent as "A+B%26C".
                    // An action with no case leaves jsonParam null, writeBytes then throws, and
                    // the catch turns that into a null result.
                    switch (str[1]) {
                        // Needs only the URL and the action; no further strings are read.
                        case "CityCenter": {
                            jsonParam = "Action=" + URLEncoder.encode(str[1].toString(), "UTF-8") +
                                    "&AppVersion=" + URLEncoder.encode("" + ma.versionCode, "UTF-8");
                            break;
                        }
                        // Reads str[2] to str[5], so six strings must be passed. A shorter array
                        // throws ArrayIndexOutOfBoundsException, which the catch turns into null;
                        // the same holds for every case below.
                        case "SearchResult": {
                            jsonParam = "Action=" + URLEncoder.encode(str[1].toString(), "UTF-8") +
                                    "&AppVersion=" + URLEncoder.encode("" + ma.versionCode, "UTF-8") +
                                    "&CID=" + URLEncoder.encode(str[2].toString(), "UTF-8") +
                                    "&SD=" + URLEncoder.encode(str[3].toString(), "UTF-8") +
                                    "&ED=" + URLEncoder.encode(str[4].toString(), "UTF-8") +
                                    "&UID=" + URLEncoder.encode(str[5].toString(), "UTF-8");
                            break;
                        }
                        // Reads str[2] to str[5], in array order, as MN, P, SID and RT.
                        case "LoginStart": {
                            jsonParam = "Action=" + URLEncoder.encode(str[1].toString(), "UTF-8") +
                                    "&AppVersion=" + URLEncoder.encode("" + ma.versionCode, "UTF-8") +

                                    "&MN=" + URLEncoder.encode(str[2].toString(), "UTF-8") +
                                    "&P=" + URLEncoder.encode(str[3].toString(), "UTF-8") +
                                    "&SID=" + URLEncoder.encode(str[4].toString(), "UTF-8") +

                                    "&RT=" + URLEncoder.encode(str[5].toString(), "UTF-8");

                            break;
                        }
                        // Reads str[2] to str[8], nine strings in all. Their order in the array
                        // fixes which value is sent as MN, FN, LN, EID, P, SID and RT.
                        case "RegStart": {
                            jsonParam = "Action=" + URLEncoder.encode(str[1].toString(), "UTF-8") +
                                    "&AppVersion=" + URLEncoder.encode("" + ma.versionCode, "UTF-8") +

                                    "&MN=" + URLEncoder.encode(str[2].toString(), "UTF-8") +
                                    "&FN=" + URLEncoder.encode(str[3].toString(), "UTF-8") +
                                    "&LN=" + URLEncoder.encode(str[4].toString(), "UTF-8") +
                                    "&EID=" + URLEncoder.encode(str[5].toString(), "UTF-8") +
                                    "&P=" + URLEncoder.encode(str[6].toString(), "UTF-8") +
                                    "&SID=" + URLEncoder.encode(str[7].toString(), "UTF-8") +

                                    "&RT=" + URLEncoder.encode(str[8].toString(), "UTF-8");

                            break;
                        }
                        // Reads str[2] to str[11], twelve strings in all, sent in array order as
                        // UID, N, M, E, A, L, LL, RN, RP and RA.
                        case "SaveProfile": {
                            jsonParam = "Action=" + URLEncoder.encode(str[1].toString(), "UTF-8") +
                                    "&AppVersion=" + URLEncoder.encode("" + ma.versionCode, "UTF-8") +

                                    "&UID=" + URLEncoder.encode(str[2].toString(), "UTF-8") +
                                    "&N=" + URLEncoder.encode(str[3].toString(), "UTF-8") +
                                    "&M=" + URLEncoder.encode(str[4].toString(), "UTF-8") +
                                    "&E=" + URLEncoder.encode(str[5].toString(), "UTF-8") +
                                    "&A=" + URLEncoder.encode(str[6].toString(), "UTF-8") +
                                    "&L=" + URLEncoder.encode(str[7].toString(), "UTF-8") +

                                    "&LL=" + URLEncoder.encode(str[8].toString(), "UTF-8") +
                                    "&RN=" + URLEncoder.encode(str[9].toString(), "UTF-8") +
                                    "&RP=" + URLEncoder.encode(str[10].toString(), "UTF-8") +
                                    "&RA=" + URLEncoder.encode(str[11].toString(), "UTF-8");

                            break;
                        }
                        // Reads str[2] to str[15], sixteen strings in all; the last four are sent
                        // as UMAIL, PayID, TID and UserDisc.
                        case "NewOrder": {
                            jsonParam = "Action=" + URLEncoder.encode(str[1].toString(), "UTF-8") +
                                    "&AppVersion=" + URLEncoder.encode("" + ma.versionCode, "UTF-8") +

                                    "&UID=" + URLEncoder.encode(str[2].toString(), "UTF-8") +          //User ID
                                    "&VID=" + URLEncoder.encode(str[3].toString(), "UTF-8") +          //Vehicle ID
                                    "&SD=" + URLEncoder.encode(str[4].toString(), "UTF-8") +           //Start Date
                                    "&ED=" + URLEncoder.encode(str[5].toString(), "UTF-8") +           //End Date
                                    "&CID=" + URLEncoder.encode(str[6].toString(), "UTF-8") +          //City Id
                                    "&DID=" + URLEncoder.encode(str[7].toString(), "UTF-8") +          //Dropping Point Id
                                    "&PID=" + URLEncoder.encode(str[8].toString(), "UTF-8") +          //Picking Point Id
                                    "&DEP=" + URLEncoder.encode(str[9].toString(), "UTF-8") +          //Deposit
                                    "&AMT=" + URLEncoder.encode(str[10].toString(), "UTF-8") +         //Amount
                                    "&VAID=" + URLEncoder.encode(str[11].toString(), "UTF-8") +        //Alloted Vehicle ID
                                    "&UMAIL=" + URLEncoder.encode(str[12].toString(), "UTF-8") +
                                    "&PayID=" + URLEncoder.encode(str[13].toString(), "UTF-8") +
                                    "&TID=" + URLEncoder.encode(str[14].toString(), "UTF-8")+
                                    "&UserDisc=" + URLEncoder.encode(str[15].toString(), "UTF-8");
                            break;
                        }
                        // Reads str[2] to str[5].
                        case "PayDeposit": {
                            jsonParam = "Action=" + URLEncoder.encode(str[1].toString(), "UTF-8") +
                                    "&AppVersion=" + URLEncoder.encode("" + ma.versionCode, "UTF-8") +

                                    "&PID=" + URLEncoder.encode(str[2].toString(), "UTF-8") +          //Payment Mode
                                    "&TID=" + URLEncoder.encode(str[3].toString(), "UTF-8") +          //Transaction ID
                                    "&A=" + URLEncoder.encode(str[4].toString(), "UTF-8") +             //Amount
                                    "&UID=" + URLEncoder.encode(str[5].toString(), "UTF-8");          //User Id
                            break;
                        }
                        // Reads str[2] to str[6].
                        case "Paytm": {
                            jsonParam = "Action=" + URLEncoder.encode(str[1].toString(), "UTF-8") +
                                    "&AppVersion=" + URLEncoder.encode("" + ma.versionCode, "UTF-8") +

                                    "&OID=" + URLEncoder.encode(str[2].toString(), "UTF-8") +          //Order ID
                                    "&UID=" + URLEncoder.encode(str[3].toString(), "UTF-8") +          //User ID
                                    "&UM=" + URLEncoder.encode(str[4].toString(), "UTF-8") +          //User Mobile Number
                                    "&UE=" + URLEncoder.encode(str[5].toString(), "UTF-8") +          //User Email ID
                                    "&A=" + URLEncoder.encode(str[6].toString(), "UTF-8");             //User Amount
                            break;
                        }
                        // Reads str[2] to str[4].
                        case "PostDetails": {
                            jsonParam = "Action=" + URLEncoder.encode(str[1].toString(), "UTF-8") +
                                    "&AppVersion=" + URLEncoder.encode("" + ma.versionCode, "UTF-8") +

                                    "&SID=" + URLEncoder.encode(str[2].toString(), "UTF-8") +          //SID
                                    "&RT=" + URLEncoder.encode(str[3].toString(), "UTF-8") +          //RT
                                    "&UID=" + URLEncoder.encode(str[4].toString(), "UTF-8");          //User ID
                            break;
                        }
                        // Reads str[2] and str[3]. The URL value is encoded like the rest, so its
                        // ':' and '/' travel as %3A and %2F and the server sees the original text
                        // after decoding.
                        case "UpdatePost": {
                            jsonParam = "Action=" + URLEncoder.encode(str[1].toString(), "UTF-8") +
                                    "&AppVersion=" + URLEncoder.encode("" + ma.versionCode, "UTF-8") +

                                    "&UID=" + URLEncoder.encode(str[2].toString(), "UTF-8") +          //User ID
                                    "&URL=" + URLEncoder.encode(str[3].toString(), "UTF-8");
                            break;
                        }

                        // Reads only str[2].
                        case "SendOTP": {
                            jsonParam = "Action=" + URLEncoder.encode(str[1].toString(), "UTF-8") +
                                    "&AppVersion=" + URLEncoder.encode("" + ma.versionCode, "UTF-8") +

                                    "&EOM=" + URLEncoder.encode(str[2].toString(), "UTF-8");         //User Email Or Mobile
                            break;
                        }
                        // Reads str[2] to str[6]; SID and RT sit between the OTP and the password
                        // in the array.
                        case "ResetPassword": {
                            jsonParam = "Action=" + URLEncoder.encode(str[1].toString(), "UTF-8") +
                                    "&AppVersion=" + URLEncoder.encode("" + ma.versionCode, "UTF-8") +

                                    "&MN=" + URLEncoder.encode(str[2].toString(), "UTF-8") +         //Mobile Number
                                    "&OTP=" + URLEncoder.encode(str[3].toString(), "UTF-8") +        //OTP
                                    "&SID=" + URLEncoder.encode(str[4].toString(), "UTF-8") +
                                    "&RT=" + URLEncoder.encode(str[5].toString(), "UTF-8") +
                                    "&P=" + URLEncoder.encode(str[6].toString(), "UTF-8");           //Password
                            break;
                        }
                        // Reads only str[2].
                        case "OrderHistory": {
                            jsonParam = "Action=" + URLEncoder.encode(str[1].toString(), "UTF-8") +
                                    "&AppVersion=" + URLEncoder.encode("" + ma.versionCode, "UTF-8") +

                                    "&UID=" + URLEncoder.encode(str[2].toString(), "UTF-8");         //User ID
                            break;
                        }
                        // Reads only str[2].
                        case "OrderDetails": {
                            jsonParam = "Action=" + URLEncoder.encode(str[1].toString(), "UTF-8") +
                                    "&AppVersion=" + URLEncoder.encode("" + ma.versionCode, "UTF-8") +

                                    "&OID=" + URLEncoder.encode(str[2].toString(), "UTF-8");         //Order ID
                            break;
                        }
                        // Reads str[2] to str[5].
                        case "Extend": {
                            jsonParam = "Action=" + URLEncoder.encode(str[1].toString(), "UTF-8") +
                                    "&AppVersion=" + URLEncoder.encode("" + ma.versionCode, "UTF-8") +

                                    "&OID=" + URLEncoder.encode(str[2].toString(), "UTF-8") +         //Order ID
                                    "&VID=" + URLEncoder.encode(str[3].toString(), "UTF-8") +         //Vehicle ID
                                    "&SD=" + URLEncoder.encode(str[4].toString(), "UTF-8") +         //Range Start Date
                                    "&ED=" + URLEncoder.encode(str[5].toString(), "UTF-8");          //Range End Date
                            break;
                        }
                        // Reads str[2] to str[9], ten strings in all.
                        case "ExtendS": {
                            jsonParam = "Action=" + URLEncoder.encode(str[1].toString(), "UTF-8") +
                                    "&AppVersion=" + URLEncoder.encode("" + ma.versionCode, "UTF-8") +

                                    "&OID=" + URLEncoder.encode(str[2].toString(), "UTF-8") +         //Order ID
                                    "&SD=" + URLEncoder.encode(str[3].toString(), "UTF-8") +         //New Start Date
                                    "&ED=" + URLEncoder.encode(str[4].toString(), "UTF-8") +         //New End Date
                                    "&P=" + URLEncoder.encode(str[5].toString(), "UTF-8") +          //Extra Package Selected
                                    "&A=" + URLEncoder.encode(str[6].toString(), "UTF-8") +          //Amount Payable
                                    "&PayID=" + URLEncoder.encode(str[7].toString(), "UTF-8") +          //PayID
                                    "&TID=" + URLEncoder.encode(str[8].toString(), "UTF-8") +          //TID
                                    "&UID=" + URLEncoder.encode(str[9].toString(), "UTF-8");          //UID
                            break;
                        }
                        // Reads str[2] to str[4].
                        case "ResetPWD": {
                            jsonParam = "Action=" + URLEncoder.encode(str[1].toString(), "UTF-8") +
                                    "&AppVersion=" + URLEncoder.encode("" + ma.versionCode, "UTF-8") +

                                    "&EOM=" + URLEncoder.encode(str[2].toString(), "UTF-8") +         //User Email or Mobile
                                    "&OTP=" + URLEncoder.encode(str[3].toString(), "UTF-8") +         //OTP
                                    "&PWD=" + URLEncoder.encode(str[4].toString(), "UTF-8");          //New Password
                            break;
                        }
                        // Reads only str[2].
                        case "GetDiscount": {
                            jsonParam = "Action=" + URLEncoder.encode(str[1].toString(), "UTF-8") +
                                    "&AppVersion=" + URLEncoder.encode("" + ma.versionCode, "UTF-8") +

                                    "&UID=" + URLEncoder.encode(str[2].toString(), "UTF-8");          //User ID
                            break;
                        }
                    }
                    // writeBytes sends only the low byte of each char. That is enough here because
                    // URLEncoder output and the keys are plain ASCII.
                    outputStream.writeBytes(jsonParam);
                    outputStream.flush();
                    // Closing the stream finishes the request body before the reply is read.
                    outputStream.close();

                    // For HTTP error statuses getInputStream throws, so such replies end in the
                    // catch and produce null rather than the error body.
                    inputStream = connection.getInputStream();
                    // Without a charset argument, InputStreamReader decodes with the platform
                    // default.
                    BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuffer response = new StringBuffer();
                    String line;
                    // readLine strips line endings, and each line is re-terminated with '\r'. A
                    // reply "ok\nyes" therefore comes back as "ok\ryes\r", and any non-empty reply
                    // ends in '\r'.
                    while ((line = rd.readLine()) != null) {
                        response.append(line);
                        response.append('\r');
                    }
                    rd.close();
                    // Returning from inside try still runs the finally block, so the connection is
                    // disconnected on success too.
                    return response.toString();
                } catch (Exception ex) {
                } finally {
                    // connection is still null only if building the URL or opening the connection
                    // threw.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
            // Reached when a request was already marked running or an exception was caught; result
            // is never assigned, so this returns null.
            return result;
        } else {
            // Returned without touching executionStatus, which the offline path never set.
            return "-1";
        }
    }

    @Override
    protected void onPostExecute(String str) {
        // String.valueOf logs a null result as "null", while done still receives the real null.
        Log.e("response_result", String.valueOf(str));
        // Reset after every run, so the flag is false again by the time done sees the result.
        executionStatus = false;
        // action is the name stored in doInBackground, and it lets done handle each request type
        // differently.
        ma.done(str, action);
    }
}
