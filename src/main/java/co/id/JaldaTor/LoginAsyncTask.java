/*
 * Signs a user in with email and password and, on success, stores the account details and coin
 * figures through SharedPreferencesHelper. The constructor takes the package name as the apps id
 * and casts the Context to TaskComplete. setData supplies device, date and key, and execute is
 * called with the email and then the password. A blocking dialog covers the ServiceHandler call.
 * onPostExecute parses the reply, writes the preferences and reports through
 * onTaskCompleteCheckLogin.
 */
package co.id.JaldaTor;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import co.id.Fenvibex.Constant;
import co.id.Fenvibex.ServiceHandler;
import co.id.Fenvibex.TaskComplete;
import co.id.talvinix.guide.setup.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginAsyncTask extends AsyncTask<String, Integer, String> {


	ProgressDialog progressDialog;
    Context ctx;
    String email,password,deviceId,date,keyAPI;
    boolean loginChecked;
    String appsId;
    private TaskComplete mCallback;

    public LoginAsyncTask(Context ctx) {
        super();
        this.ctx = ctx;
        // Read once here, so every request from this task carries this app's package name as the
        // apps id.
        appsId= ctx.getPackageName().toString();
        this.mCallback = (TaskComplete) ctx;
    }

    public void setData(String deviceId,String date,String keyAPI) {
        this.deviceId = deviceId;
        this.date = date;
        this.keyAPI = keyAPI;
    }

    /**
     * Reflects the last onPostExecute and is false before it has run.
     */
    public boolean isLoginChecked() {
        return loginChecked;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // do stuff before posting data
        Log.d("candleLog", "execute");
        progressDialog = new ProgressDialog(ctx);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        ServiceHandler service = new ServiceHandler();
        List<NameValuePair> listParam = new ArrayList<NameValuePair>();
        listParam.add(new BasicNameValuePair(Constant.CUST_EMAIL, params[0]));
        // params[1] is the password; executing with only an email throws
        // ArrayIndexOutOfBoundsException on the worker thread.
        listParam.add(new BasicNameValuePair(Constant.CUST_PASSWORD, params[1]));
        listParam.add(new BasicNameValuePair(Constant.DEVICE_ID, deviceId));
        listParam.add(new BasicNameValuePair(Constant.DATE, date));
        listParam.add(new BasicNameValuePair(Constant.KEY_API, keyAPI));
        listParam.add(new BasicNameValuePair(Constant.APPS_ID, appsId));
        String json = service.makeServiceCall(Constant.URL_LOGIN, 2, listParam);
        return json;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        if(progressDialog!=null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(s);

            // Only code "10000" stores anything. "10001" and "10002" toast the server's message,
            // while "10003" or any other code shows nothing and leaves loginChecked false.
            if (jsonObject.get("code").toString().equals("10000")) {
                // Only element 0 of "data" is saved. An empty array makes the [0] reads throw
                // ArrayIndexOutOfBoundsException and a non-numeric figure makes Integer.parseInt
                // throw NumberFormatException; both are caught below along with JSONException, and
                // finally still invokes the callback.
                JSONArray jArray = jsonObject.getJSONArray("data");
                String[] id_customer = new String[jArray.length()];
                String[] username = new String[jArray.length()];
                String[] email = new String[jArray.length()];
                String[] lastCoint = new String[jArray.length()];
                String[] appsPrice = new String[jArray.length()];
                String[] appsCoin = new String[jArray.length()];

                // Each entry must have all six keys. A missing key throws JSONException, and
                // nothing is stored because every write comes after the loop.
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json_data = jArray.getJSONObject(i);
                    id_customer[i] = json_data.getString("id_customer");
                    username[i] = json_data.getString("username");
                    email[i] = json_data.getString("email");
                    lastCoint[i] = json_data.getString("last_coin");
                    appsPrice[i] = json_data.getString("apps_price");
                    appsCoin[i] = json_data.getString("apps_coin");
                }

                    int lastCoin = SharedPreferencesHelper.getLastCoin(ctx);
                    // A positive stored balance is added to the server figure; otherwise it is
                    // replaced. Stored 5 with "20" gives 25, while stored 0 or -3 with "20" gives
                    // 20.
                    if (lastCoin > 0) {
                        lastCoin = lastCoin + Integer.parseInt(lastCoint[0]);
                    } else {
                        lastCoin = Integer.parseInt(lastCoint[0]);
                    }

                    // The writes happen in order, so a failure partway keeps the earlier ones. If
                    // "apps_price" is "9.5", apps coin is already saved when parseInt throws, but
                    // last coin and the login fields are not.
                    SharedPreferencesHelper.setAppsCoin(ctx,Integer.parseInt(appsCoin[0]));
                    SharedPreferencesHelper.setAppsPrice(ctx,Integer.parseInt(appsPrice[0]));

                    SharedPreferencesHelper.setLastCoin(ctx, lastCoin);

                    SharedPreferencesHelper.setCheckedLogin(ctx, true);
                    SharedPreferencesHelper.setUserId(ctx, id_customer[0]);
                    SharedPreferencesHelper.setUserName(ctx, username[0]);
                    SharedPreferencesHelper.setUserMail(ctx, email[0]);


                loginChecked = true;
            } else if (jsonObject.get("code").toString().equals("10001")) {
                loginChecked = false;
                Toast.makeText(ctx, "Login Failed : " + jsonObject.get("message").toString(), Toast.LENGTH_SHORT).show();
            } else if (jsonObject.get("code").toString().equals("10002")) {
                loginChecked = false;
                Toast.makeText(ctx, "Login Failed : " + jsonObject.get("message").toString(), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            loginChecked=false;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            loginChecked=false;
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            loginChecked=false;
        } finally {
            if(progressDialog!=null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The finally block dismisses the dialog again in case it is still showing, then
            // reports the result on every path, including each caught exception.
            mCallback.onTaskCompleteCheckLogin(loginChecked);
        }


    }
}
