/*
 * Requests the in-app items bought under a customer email and re-applies each recognised one on
 * the device through PurchasedControl. The caller passes a Context that implements TaskComplete
 * and an isNeedInfo flag, calls setData, then executes with the email. ServiceHandler posts the
 * request in doInBackground, and onPostExecute handles the JSON reply. The result and the
 * unchanged isNeedInfo flag go to onTaskRestoreNewComplete. The dialog made in onPreExecute is
 * never shown, so the restore shows no progress.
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
import co.id.talvinix.guide.setup.PurchasedControl;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncRestoreNew extends AsyncTask<String, Integer, String> {


	ProgressDialog progressDialog;
    Context ctx;
    protected ConstanClass constanClass = new ConstanClass();
    String email,password,deviceId,date,keyAPI,appsId;
    String[] downloadUrls;
    boolean loginChecked;
    private TaskComplete mCallback;
    boolean isNeedInfo;

    /**
     * The cast makes construction fail with ClassCastException when ctx is not a TaskComplete.
     */
    public AsyncRestoreNew(Context ctx, boolean isNeedInfo) {
        super();
        this.ctx = ctx;
        this.mCallback = (TaskComplete) ctx;
        this.isNeedInfo = isNeedInfo;
    }

    public void setData(String deviceId,String date,String keyAPI,String appsId) {
        this.deviceId = deviceId;
        this.date = date;
        this.keyAPI = keyAPI;
        this.appsId = appsId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pd = new ProgressDialog(ctx);
    }


    private ProgressDialog pd;
    @Override
    protected String doInBackground(String... params) {
        ServiceHandler serv = new ServiceHandler();
        List<NameValuePair> listParam = new ArrayList<NameValuePair>();
        // Reads only params[0], sent as the customer email. setData must have run first, or the
        // other four values are sent as null.
        listParam.add(new BasicNameValuePair(Constant.CUST_EMAIL, params[0]));
        listParam.add(new BasicNameValuePair(Constant.APPS_ID, appsId));
        listParam.add(new BasicNameValuePair(Constant.DEVICE_ID, deviceId));
        listParam.add(new BasicNameValuePair(Constant.DATE, date));
        listParam.add(new BasicNameValuePair(Constant.KEY_API, keyAPI));
        String json = serv.makeServiceCall(Constant.URL_RESTORE_NEW, 2, listParam);
        Log.d("candleLogRestore", json);
        return json;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if(pd!=null && pd.isShowing()) {
            pd.dismiss();
        }
        JSONObject jObj = null;
        try {
            Log.d("candleDebug", s);
            jObj = new JSONObject(s);

            if(jObj.get("code").toString().equals("10000") || jObj.get("code").toString().equals("10010")) {
                JSONArray jArray = jObj.getJSONArray("data");
                for (int i = 0; i < jArray.length(); i++) {
                    try {
                        JSONObject obj = jArray.getJSONObject(i);
                        // Only "labaik_doa_file" and "labbaik_doa_file_eng" trigger a restore,
                        // into "id" and "en" respectively. Matching is exact and case-sensitive,
                        // so other values are logged and skipped.
                        String INAPP_PURCHASE_ITEM_LIST = obj.get("INAPP_PURCHASE_ITEM_LIST").toString();

                        Log.d("andreLog", "RestoreItem : " + obj.get("INAPP_PURCHASE_ITEM_LIST").toString());

                        if(INAPP_PURCHASE_ITEM_LIST.equals("labaik_doa_file")) {
                            new PurchasedControl(ctx).PutIntoFolder("id");
                        } else if (INAPP_PURCHASE_ITEM_LIST.equals("labbaik_doa_file_eng")){
                            new PurchasedControl(ctx).PutIntoFolder("en");
                        }

                    } catch (JSONException e) {
                        // A JSONException on one entry, such as a missing
                        // "INAPP_PURCHASE_ITEM_LIST" key, skips that entry only.
                        e.printStackTrace();
                    }

                }
                // Set whenever the code is "10000" or "10010", even if "data" is empty or no entry
                // matched.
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
            mCallback.onTaskRestoreNewComplete(loginChecked,isNeedInfo);
        }


    }
}
