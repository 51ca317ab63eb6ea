/*
 * Sends a registration request with the user's account details in the background and reports a
 * yes/no outcome to the Context that created it. The caller builds the task with a Context that
 * implements TaskComplete, calls setData for device id, date and key, then executes it with seven
 * strings. doInBackground sends those strings plus the three stored values and returns the raw
 * response text. onPostExecute runs on the UI thread: it dismisses the progress dialog, shows the
 * returned code and a result message as toasts, sets loginChecked from the code and passes it to
 * onTaskCompleteCheckLogin.
 */
package co.id.JaldaTor;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import co.id.Fenvibex.Constant;
import co.id.Fenvibex.ServiceHandler;
import co.id.Fenvibex.TaskComplete;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterAsyncTask extends AsyncTask<String, Integer, String> {
	Context ctx;
	ProgressDialog progressDialog;

	boolean loginChecked;
	String email, password, appsId, date, keyAPI, deviceId;
	private TaskComplete mCallback;

	public RegisterAsyncTask(Context ctx) {
		super();
		this.ctx = ctx;
		// Throws ClassCastException during construction unless the Context implements
		// TaskComplete, because the result is delivered through that interface.
		mCallback = (TaskComplete) ctx;
	}

	/**
	 * Must be called before execute; otherwise doInBackground sends null for device id, date and
	 * key.
	 */
	public void setData(String deviceId, String date, String keyAPI) {
		this.deviceId = deviceId;
		this.date = date;
		this.keyAPI = keyAPI;
	}

	/**
	 * Returns the flag set in onPostExecute; it stays false before then and for any unhandled
	 * code.
	 */
	public boolean isLoginChecked() {
		return this.loginChecked;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		progressDialog = new ProgressDialog(ctx);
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

		// Seven arguments are required: email, username, password, first name, last name, phone
		// (params[5]) and country (params[6]). A shorter array throws
		// ArrayIndexOutOfBoundsException.
		listParam.add(new BasicNameValuePair(Constant.CUST_EMAIL, params[0]));
		listParam.add(new BasicNameValuePair(Constant.CUST_USERNAME, params[1]));
		listParam.add(new BasicNameValuePair(Constant.CUST_PASSWORD, params[2]));
		listParam.add(new BasicNameValuePair(Constant.FIRST_NAME, params[3]));
		listParam.add(new BasicNameValuePair(Constant.LAST_NAME, params[4]));
		listParam.add(new BasicNameValuePair(Constant.DEVICE_ID, deviceId));
		listParam.add(new BasicNameValuePair(Constant.DATE, date));
		listParam.add(new BasicNameValuePair(Constant.KEY_API, keyAPI));
		listParam.add(new BasicNameValuePair(Constant.NO_TELP, params[5]));
		listParam.add(new BasicNameValuePair(Constant.COUNTRY, params[6]));

		// Making the service call and get JSON response
		String jsonLoginStr = service.makeServiceCall(Constant.URL_REGISTER,
				2, listParam);
	
		return jsonLoginStr;

	}

	@Override
	protected void onPostExecute(String sResponse) {

		super.onPostExecute(sResponse);

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		try {
			JSONObject jsonObj = new JSONObject(sResponse);
			// Shows the raw code before the branch, so the user sees it for every parsed response,
			// including codes the branches below do not handle.
			Toast.makeText(this.ctx, jsonObj.get("code").toString(), Toast.LENGTH_LONG).show();
			
			// "10000" sets true and shows the success toast. "10001" to "10003" set false and show
			// the server message. Other codes change nothing and show no second toast.
			if (jsonObj.get("code").toString().equals("10000")) {
				this.loginChecked = true;
				Toast.makeText(this.ctx,
						"Register sucess please check your email ", Toast.LENGTH_LONG).show();
			} else if (jsonObj.get("code").toString().equals("10001")
					|| jsonObj.get("code").toString().equals("10002")
					|| jsonObj.get("code").toString().equals("10003")) {
				this.loginChecked = false;
				Toast.makeText(this.ctx, "Register failed :  " + jsonObj.get("message").toString(), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A response that is not valid JSON counts as a failed registration.
			this.loginChecked = false;
		}finally{
			// The finally block delivers the flag after either branch or a parse failure.
			mCallback.onTaskCompleteCheckLogin(this.loginChecked);
		}
	}

}
