/*
 * Fetches the user's current coin balance from the server in the background and saves it through
 * SharedPreferencesHelper as the last coin. After setData, the caller executes with the user id.
 * doInBackground posts the form parameters through ServiceHandler. onPostExecute parses the reply,
 * stores the balance and reports to onTaskRestoreComplete on the Context, which must implement
 * TaskComplete. No progress dialog is shown for this request.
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
import co.id.talvinix.guide.setup.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncCheckCoin extends AsyncTask<String, Integer, String> {


	ProgressDialog progressDialog;
    Context ctx;
    protected ConstanClass constanClass = new ConstanClass();
    String email,password,deviceId,date,keyAPI,appsId;
    String[] downloadUrls;
    boolean loginChecked;
    private TaskComplete mCallback;

    public AsyncCheckCoin(Context ctx) {
        super();
        this.ctx = ctx;
        this.mCallback = (TaskComplete) ctx;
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

    }

    private ProgressDialog pd;

    @Override
    protected String doInBackground(String... params) {
        ServiceHandler serv = new ServiceHandler();
        List<NameValuePair> listParam = new ArrayList<NameValuePair>();
        // Only params[0], the user id, is read from execute; the other four values come from
        // setData, which must be called first.
        listParam.add(new BasicNameValuePair(Constant.USER_ID, params[0]));
        listParam.add(new BasicNameValuePair(Constant.APPS_ID, appsId));
        listParam.add(new BasicNameValuePair(Constant.DEVICE_ID, deviceId));
        listParam.add(new BasicNameValuePair(Constant.DATE, date));
        listParam.add(new BasicNameValuePair(Constant.KEY_API, keyAPI));
        String json = serv.makeServiceCall(Constant.URL_CHECK_COIN, 2, listParam);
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
                Log.d("candleDebug", "disini");
                JSONArray jArray = jObj.getJSONArray("data");
                // Each entry of "data" overwrites the stored last coin, so with several entries
                // the last one wins. An empty array stores nothing yet still reports success.
                for (int i = 0; i < jArray.length(); i++) {
                    Log.d("candleDebug", "disini 2");
                    JSONObject json_data = jArray.getJSONObject(i);
                    Log.d("candleDebug","JumlahCoin : "+json_data.getString("last_coin"));

                    // Parse failures are caught per entry. For example, a "last_coin" of "12a"
                    // throws NumberFormatException here and is logged, while the loop goes on and
                    // loginChecked still becomes true.
                    try{
                        SharedPreferencesHelper.setLastCoin(ctx, Integer.parseInt(json_data.getString("last_coin")));
                    }catch(Exception e) {
                        e.printStackTrace();
                    }

                }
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
            // Called from finally, so the callback fires even when the reply is not valid JSON; in
            // that case loginChecked is false.
            mCallback.onTaskRestoreComplete(loginChecked);
        }


    }
}
