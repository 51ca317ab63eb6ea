/*
 * Sends a password reset request for an email address and shows the outcome as toasts. The caller
 * supplies device, date and key through setData and executes with the email. A blocking dialog
 * covers the ServiceHandler call. onPostExecute reads the reply code, sets loginChecked and
 * reports it to onTaskCompleteCheckLogin on the Context, which must implement TaskComplete.
 */
package co.id.JaldaTor;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import co.id.Fenvibex.Constant;
import co.id.Fenvibex.ServiceHandler;
import co.id.Fenvibex.TaskComplete;

import com.meltanix.tutorial.simpleinappbillingv3.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgotAsyncTask extends AsyncTask<String, Integer, String> {


	ProgressDialog progressDialog;
    Context ctx;
    String deviceId,date,keyAPI;
    boolean loginChecked;
    private TaskComplete mCallback;

    public ForgotAsyncTask(Context ctx) {
        super();
        this.ctx = ctx;
        this.mCallback = (TaskComplete) ctx;
    }

    public void setData(String deviceId,String date,String keyAPI) {
        this.deviceId = deviceId;
        this.date = date;
        this.keyAPI = keyAPI;
    }

    /**
     * Only meaningful after onPostExecute has run; before that it returns false.
     */
    public boolean isLoginChecked() {
        return loginChecked;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // do stuff before posting data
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
        listParam.add(new BasicNameValuePair(Constant.DEVICE_ID, deviceId));
        listParam.add(new BasicNameValuePair(Constant.DATE, date));
        listParam.add(new BasicNameValuePair(Constant.KEY_API, keyAPI));
        String json = service.makeServiceCall(Constant.URL_FORGOT_PASSOWORD, 2, listParam);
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
            // The raw reply code is toasted first for every parsed reply, before the success or
            // failure toast.
            Toast.makeText(ctx, jsonObject.get("code").toString(), Toast.LENGTH_LONG).show();
            if (jsonObject.get("code").toString().equals("10000")) {
                loginChecked = true;
                Toast.makeText(ctx, "Reset password success check your email ", Toast.LENGTH_LONG).show();
            } else if (jsonObject.get("code").toString().equals("10001") || jsonObject.get("code").toString().equals("10002") || jsonObject.get("code").toString().equals("10003")) {
                loginChecked = false;
                Toast.makeText(ctx, "Reset password failed :  " + jsonObject.get("message").toString(), Toast.LENGTH_SHORT).show();
                Log.d("candleDebug : " + jsonObject.get("message").toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            loginChecked=false;
        } finally {
            // For any other code, only the raw-code toast appears and loginChecked stays false
            // before this call.
            mCallback.onTaskCompleteCheckLogin(loginChecked);
        }
    }
}
