/*
 * Redeems a voucher code for the item named in the launching intent, then restores the purchase
 * and sends the user to the settings screen. The submit button builds an MD5 key and starts
 * RedeemAsynctTask when a network is present. Both background tasks receive this activity and
 * answer through the TaskComplete callbacks: a true onTaskCompleteCheckLogin starts ampPayRestore,
 * and onTaskRestoreComplete shows the final dialog.
 */
package co.id.Prisavia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import co.id.JaldaTor.AsyncRestore;
import co.id.JaldaTor.RedeemAsynctTask;
import co.id.Fenvibex.ServiceHandler;
import co.id.Fenvibex.TaskComplete;
import co.id.talvinix.guide.BaseActivity;
import co.id.talvinix.guide.LabbaikApp;
import co.id.talvinix.guide.R;
import co.id.talvinix.guide.SettingClass;
import co.id.talvinix.guide.setup.SharedPreferencesHelper;
import co.id.talvinix.guide.setup.Util;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PaymentVoucher extends BaseActivity implements TaskComplete {

    /**
     * email, appsId, deviceId and keyAPI are written only by ampPayRestore; the click handler
     * declares locals with the same names that hide them, so date is the only field both paths
     * write.
     */
    String email;
    String appsId;
    String deviceId;
    String date;
    String keyAPI;
    private EditText codeVoucher;
    private Button btnSubmit;
    /**
     * Created in onCreate with a year-month-day pattern, so the date part of each key has no time
     * and changes once a day.
     */
    SimpleDateFormat sdf;
    String itemPurchased;
    /**
     * Both come from the launching intent; back passes both on to PaymentTwoActivity, while the
     * success path forwards only itemPurchased.
     */
    String[] downloadUrls;
    String paymentItem;

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_voucher);

        //-------------- GOOGLE ANALYTICS ------------------------------
        Tracker t = ((LabbaikApp) getApplication()).getTracker(LabbaikApp.TrackerName.APP_TRACKER);

        t.setScreenName("AMP Voucher Screen");

        t.send(new HitBuilders.AppViewBuilder().build());

        //---------------- END ------------------------------------------

        Bundle bundle = getIntent().getExtras();

        // getExtras() and itemPurchased are used without null checks, so the intent must carry
        // extras with itemPurchased set.
        downloadUrls = bundle.getStringArray("downloadUrls");

        itemPurchased = bundle.getString("itemPurchased");

        sdf = new SimpleDateFormat("yyyy-MM-dd");

        codeVoucher = (EditText) findViewById(R.id.codeVoucher);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        // Only "id" and "en" are mapped; any other value leaves paymentItem null, and the redeem
        // task then receives that null.
        if(itemPurchased.equals("id")) {
            paymentItem = "labaik_doa_file";
        }else if(itemPurchased.equals("en")){
            paymentItem = "labbaik_doa_file_eng";
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String codeRedeem = codeVoucher.getText().toString();
                int paymentType = 2;

                String email = SharedPreferencesHelper.getUserMail(PaymentVoucher.this);
                String appsId = getApplicationContext().getPackageName().toString();

                String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                date = sdf.format(new Date());
                // The key is the MD5 of these five values joined with no separator in this exact
                // order, so reordering them or changing the date pattern yields a different key.
                String keyAPI = ServiceHandler.md5(email + appsId + deviceId + codeRedeem + date);

                RedeemAsynctTask redeemTask = new RedeemAsynctTask(PaymentVoucher.this);
                // The device id, date and key reach the task only through setData, so it has to
                // run before execute.
                redeemTask.setData(deviceId, date, keyAPI);

                // A status of 1 runs the task; 0 and -1 each show their own message, in Indonesian
                // when the stored language is "id" in any letter case and in English otherwise;
                // any other value does nothing.
                int inetStatus = Util.isNetworkConnected(getBaseContext());
                if (inetStatus == 1) {
                    redeemTask.execute(email, appsId, codeRedeem, String.valueOf(paymentType), paymentItem);
                } else if (inetStatus == 0) {
                    if(SharedPreferencesHelper.getLanguage(getBaseContext()).equalsIgnoreCase("id")){
                        showDialogInfo("Gagal", "Maaf, Anda tidak memiliki koneksi internet");
                    }else{
                        showDialogInfo("Failed", "Sorry, You don't have internet connection");
                    }
                } else if (inetStatus == -1) {
                    if(SharedPreferencesHelper.getLanguage(getBaseContext()).equalsIgnoreCase("id")){
                        showDialogInfo("Gagal", "Maaf, Anda tidak terkoneksi dengan jaringan");
                    }else{
                        showDialogInfo("Failed", "Sorry, You don't have any network connection");
                    }
                }
            }
        });
    }

    @Override
    public void onTaskCompleteCheckLogin(boolean result) {
        // A true result chains straight into the restore with the stored email; false shows a
        // dialog whose OK only closes it, leaving the user here to enter another code.
        if (result) {
            ampPayRestore(SharedPreferencesHelper.getUserMail(this));
        } else {
            showDialogInfo("Failed", "Sorry this voucher is invalid (Please contact our customer service for details)", result);
        }
    }

    @Override
    public void onTaskRestoreComplete(boolean result) {
        // Passing result as isSukses makes OK on the success dialog leave for the settings screen,
        // while OK on the failure dialog only closes it.
        if (result) {
            showDialogInfo("Success", "Your Purchase was successful", result);
        } else {
            showDialogInfo("Failed", "Your Purchase was failed (Please restore purchase in settings screen)", result);
        }
    }

    @Override
    public void onTaskRestoreNewComplete(boolean result, boolean isNeedInfo) {

    }

    private void ampPayRestore(String userEmail) {
        // An empty stored email stops here with a toast, so no AsyncRestore runs and no dialog
        // appears.
        if (userEmail.equals("")) {
            Toast.makeText(getApplicationContext(), "Sorry, your email is empty (Please logout and re-login)", Toast.LENGTH_LONG).show();
            return;
        } else {
            appsId = getApplicationContext().getPackageName().toString();
            Log.d("appsId", appsId);
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            date = sdf.format(new Date());
            // Unlike the redeem key, this one leaves out the code: it is the MD5 of email, package
            // name, device id and date, joined in that order.
            keyAPI = ServiceHandler.md5(userEmail + appsId + deviceId + date);
            email = userEmail;

            AsyncRestore loginAsyncTask = new AsyncRestore(this);
            // setData has to come before execute so the task holds the device id, date, key and
            // package name; only the email goes through execute.
            loginAsyncTask.setData(deviceId, date, keyAPI, appsId);
            loginAsyncTask.execute(email);
        }
    }

    @Override
    public void onBackPressed() {
        // Rebuilds the same extras for PaymentTwoActivity and finishes, so this screen is not left
        // behind it.
        Bundle bundle = new Bundle();

        Intent intent = new Intent(this, PaymentTwoActivity.class);

        bundle.putString("itemPurchased", itemPurchased);
        bundle.putStringArray("downloadUrls", downloadUrls);

        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out; when isSukses is true, OK opens
     * SettingClass with itemPurchased and finishes this activity.
     */
    private void showDialogInfo(String title, String message, final boolean isSukses){
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if(isSukses){
                                    Intent intent = new Intent(PaymentVoucher.this, SettingClass.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("itemPurchased", itemPurchased);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }).create().show();
    }

    private void showDialogInfo(String title, String message){
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }
}
