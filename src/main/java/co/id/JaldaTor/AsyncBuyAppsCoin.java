/*
 * Sends a coin purchase for one item to the server off the UI thread and reports whether the
 * server accepted it. The caller calls setData, then executes with the user id and the item. A
 * blocking dialog covers the ServiceHandler call made in doInBackground. onPostExecute parses the
 * JSON reply and passes the outcome and the isNeedInfo flag to onTaskRestoreNewComplete.
 */
package co.id.JaldaTor;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import co.id.Fenvibex.Constant;
import co.id.Fenvibex.ServiceHandler;
import co.id.Fenvibex.TaskComplete;
import co.id.talvinix.guide.setup.ConstanClass;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncBuyAppsCoin extends AsyncTask<String, Integer, String> {


	ProgressDialog progressDialog;
    Context ctx;
    protected ConstanClass constanClass = new ConstanClass();
    String email,password,deviceId,date,keyAPI,appsId,itemBuy;
    String[] downloadUrls;
    boolean loginChecked;
    private TaskComplete mCallback;
    boolean isNeedInfo;

    /**
     * ctx is cast to TaskComplete, so a Context that does not implement it throws
     * ClassCastException here. isNeedInfo is only handed back unchanged to the callback.
     */
    public AsyncBuyAppsCoin(Context ctx,boolean isNeedInfo) {
        super();
        this.ctx = ctx;
        this.mCallback = (TaskComplete) ctx;
        this.isNeedInfo = isNeedInfo;
    }

    /**
     * Must run before execute; otherwise the device, date, key and apps id parameters are sent as
     * null values.
     */
    public void setData(String deviceId,String date,String keyAPI,String appsId) {
        this.deviceId = deviceId;
        this.date = date;
        this.keyAPI = keyAPI;
        this.appsId = appsId;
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
        ServiceHandler serv = new ServiceHandler();
        List<NameValuePair> listParam = new ArrayList<NameValuePair>();
        // params[0] is the user id and params[1] the item to buy; executing with fewer than two
        // strings throws ArrayIndexOutOfBoundsException on the worker thread.
        listParam.add(new BasicNameValuePair(Constant.USER_ID, params[0]));
        listParam.add(new BasicNameValuePair(Constant.APPS_ID, appsId));
        listParam.add(new BasicNameValuePair(Constant.DEVICE_ID, deviceId));
        listParam.add(new BasicNameValuePair(Constant.DATE, date));
        listParam.add(new BasicNameValuePair(Constant.KEY_API, keyAPI));
        listParam.add(new BasicNameValuePair(Constant.ITEM_BUY, params[1]));
        String json = serv.makeServiceCall(Constant.URL_BUY_APP_WITH_COIN, 2, listParam);
        Log.d("candleLogRestore", json);
        return json;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if(progressDialog!=null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        JSONObject jObj = null;
        try {
            Log.d("candleDebug", s);
            jObj = new JSONObject(s);

            // Only "10000" and "10010" count as success. "10001" to "10003", or any other code,
            // leave loginChecked false, because a new task starts with false and AsyncTask runs an
            // instance only once.
            if(jObj.get("code").toString().equals("10000") || jObj.get("code").toString().equals("10010")) {
                loginChecked=true;
            } else if(jObj.get("code").toString().equals("10001")){
                loginChecked=false;
            } else if(jObj.get("code").toString().equals("10002")){
                loginChecked=false;
            } else if(jObj.get("code").toString().equals("10003")){
                loginChecked=false;

            }

        } catch (JSONException e) {
            e.printStackTrace();
            loginChecked=false;
        } finally {
            if(progressDialog!=null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Runs on every path through the try, including malformed JSON, so the caller always
            // gets a result. The second dismiss check does nothing once the first has closed the
            // dialog.
            mCallback.onTaskRestoreNewComplete(loginChecked,isNeedInfo);
        }


    }
}
