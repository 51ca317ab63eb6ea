/*
 * Sends a redeem request to the server in the background and reports a yes/no outcome to the
 * Context that created it. The caller builds the task with a Context that implements TaskComplete,
 * calls setData for device id, date and key, then executes it with five strings. doInBackground
 * builds the form parameters and returns the raw response. onPostExecute parses the response's
 * "code" field into loginChecked and passes that flag to onTaskCompleteCheckLogin. A
 * non-cancelable progress dialog covers the screen from onPreExecute until the response is
 * handled.
 */
package co.id.JaldaTor;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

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

public class RedeemAsynctTask extends AsyncTask<String, Integer, String> {
	Context ctx;
	ProgressDialog progressDialog;
	boolean loginChecked;
	String email, password, appsId, date, keyAPI, deviceId;
	/**
	 * Receives the final result; it is the same object as ctx.
	 */
	private TaskComplete mCallback;

	public RedeemAsynctTask(Context ctx) {
		super();
		this.ctx = ctx;
		// The cast throws ClassCastException during construction if the Context does not implement
		// TaskComplete.
		mCallback = (TaskComplete) ctx;
	}

	/**
	 * Call before execute: doInBackground reads these three fields, so without this call the
	 * request carries null device id, date and key.
	 */
	public void setData(String deviceId, String date, String keyAPI) {
		this.deviceId = deviceId;
		this.date = date;
		this.keyAPI = keyAPI;
	}
	
	public boolean isLoginChecked(){
		return loginChecked;
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

		progressDialog = new ProgressDialog(ctx);
		// The dialog is not cancelable, so the user cannot leave the wait state before
		// onPostExecute dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Please wait...");
		progressDialog.show();

	}

	@Override
	protected String doInBackground(String... params) {

		// Creating service handler class instance
		ServiceHandler service = new ServiceHandler();

		// Building parameters
		List<NameValuePair> listParam = new ArrayList<NameValuePair>();

		// Needs at least five arguments in this order: email, apps id, redeem code, payment type,
		// item. Fewer arguments throw ArrayIndexOutOfBoundsException on the background thread.
		listParam.add(new BasicNameValuePair(Constant.CUST_EMAIL, params[0]));
		listParam.add(new BasicNameValuePair(Constant.APPS_ID, params[1]));
		listParam.add(new BasicNameValuePair(Constant.CODE_REDEEM, params[2]));
		listParam.add(new BasicNameValuePair(Constant.PAYMENT_TYPE, params[3]));
		listParam.add(new BasicNameValuePair(Constant.ITEM_BUY, params[4]));
		listParam.add(new BasicNameValuePair(Constant.DEVICE_ID, deviceId));
		listParam.add(new BasicNameValuePair(Constant.DATE, date));
		listParam.add(new BasicNameValuePair(Constant.KEY_API, keyAPI));

		// Making the service call and get JSON response
		String jsonRedeemStr = service.makeServiceCall(Constant.URL_REDEEM,
				2, listParam);

		return jsonRedeemStr;
	}

	@Override
	protected void onPostExecute(String sResponse) {

		super.onPostExecute(sResponse);

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		try {

			Log.d("redeemJson:" + sResponse.toString());
			JSONObject jsonObj = new JSONObject(sResponse);

			// Code "10000" sets the flag true. Codes "10001" to "10003" set it false and log the
			// server message. Any other code leaves the field false, its default for a fresh task.
			if (jsonObj.get("code").toString().equals("10000")) {
				this.loginChecked = true;
			} else if (jsonObj.get("code").toString().equals("10001")
					|| jsonObj.get("code").toString().equals("10002")
					|| jsonObj.get("code").toString().equals("10003")) {
				this.loginChecked = false;
				Log.d("wickDebug : " + jsonObj.get("message").toString());
			}

		} catch (JSONException e) {
			e.printStackTrace();
			this.loginChecked = false;
		}finally{
			// Runs whether or not parsing threw, so the callback fires after every handled
			// response with whatever flag was reached.
			mCallback.onTaskCompleteCheckLogin(this.loginChecked);
		}
	}

}
