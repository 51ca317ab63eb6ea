/*
 * Runs a sign-in screen where one onClick switch handles every button: sign in, open registration,
 * skip straight to MainActivity, or request a password reset by email. Sign-in and reset build the
 * same request data. It holds the Android ID as the device id, today's date as yyyy-MM-dd, and an
 * md5 of the entered identifier, device id and date. That data goes to an async task through
 * setData, and the task runs only when Util.isNetworkConnected reports 1. Results come back
 * through the TaskComplete callbacks, and only onTaskCompleteCheckLogin acts on them.
 */
package co.id.almetro;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import co.id.JaldaTor.ForgotAsyncTask;
import co.id.JaldaTor.LoginAsyncTask;
import co.id.Fenvibex.ServiceHandler;
import co.id.Fenvibex.TaskComplete;
import co.id.talvinix.guide.BaseActivity;
import co.id.talvinix.guide.LabbaikApp;
import co.id.talvinix.guide.MainActivity;
import co.id.talvinix.guide.R;
import co.id.talvinix.guide.setup.SharedPreferencesHelper;
import co.id.talvinix.guide.setup.Util;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LoginActivity extends BaseActivity implements View.OnClickListener, TaskComplete {

    Intent intent;
    EditText editUsername, editPassword;
    Button btnLogin, btnRegister;
    private Context ctx;
    // In-app Billing
    IInAppBillingService mService;

    /**
     * Keeps mService in step with the billing binding: set from the binder on connect and reset to
     * null on disconnect, so a null check tells whether the service is usable.
     */
    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    SimpleDateFormat sdf;
    private String date, keyAPI, appsId, deviceId;
    private String email, password;

    private boolean checkedLoginProcess;
    Button btnSkip;
    private LinearLayout forgotLin;

    LinearLayout lineSkip;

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
        setContentView(R.layout.activity_login);

        // Google Analytics
        Tracker t = ((LabbaikApp) getApplication()).getTracker(LabbaikApp.TrackerName.APP_TRACKER);
        // Set screen name.
        t.setScreenName("Login Screen");

        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());

        // A day-level pattern using the default locale and time zone, so the date string and the
        // md5 key built from it stay the same for every request made on one local calendar day.
        sdf = new SimpleDateFormat("yyyy-MM-dd");

        // showDialogInfo builds its dialogs from ctx, so this must be set before any click can
        // reach it.
        ctx = this;

        btnSkip = (Button) findViewById(R.id.btnSkip);

        forgotLin = (LinearLayout) findViewById(R.id.forgotLin);

        editUsername = (EditText) findViewById(R.id.editUsername);
        editPassword = (EditText) findViewById(R.id.editPassword);

        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnRegister = (Button) findViewById(R.id.btnRegister);

        // Every listener is this activity; onClick tells the views apart by id.
        forgotLin.setOnClickListener(this);
        btnSkip.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin: {
                Log.d("candleLog", "btnLogin LoginActivity execute");
                // Both fields must be non-empty; text is not trimmed, so a field holding only
                // spaces counts as filled.
                if (!editUsername.getText().toString().equals("") && !editPassword.getText().toString().equals("")) {
                    String android_id = Settings.Secure.getString(getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    Log.d("candleLog", "Android ID : " + android_id);
                    // The device id and date are taken at click time and kept in fields, where a
                    // later reset request overwrites them.
                    deviceId = android_id;
                    date = sdf.format(new Date());

                    // Username text, device id and date are joined with no separator before
                    // hashing; for user "ali", device "9f3c" and date string d, the key is
                    // md5("ali9f3c" + d).
                    keyAPI = ServiceHandler.md5(editUsername.getText() + deviceId + date);
                    email = editUsername.getText().toString();
                    password = editPassword.getText().toString();
                    // Login Process execute
                    LoginAsyncTask loginAsyncTask = new LoginAsyncTask(this);
                    // setData must come before execute so that the task already holds the device
                    // id, date and key when it starts.
                    loginAsyncTask.setData(deviceId, date, keyAPI);

                    // Util returns 1 for a connected network, 0 for an active network that is not
                    // connected, and -1 for no active network; only 1 starts the task.
                    int inetStatus = Util.isNetworkConnected(getBaseContext());
                    if (inetStatus == 1) {
                        loginAsyncTask.execute(email, password);
                    } else if (inetStatus == 0) {
                        // A stored language of "id", in any case, picks the Indonesian text; any
                        // other value gets English.
                        if (SharedPreferencesHelper.getLanguage(getBaseContext()).equalsIgnoreCase("id")) {
                            showDialogInfo("Gagal", "Maaf, Anda tidak memiliki koneksi internet");
                        } else {
                            showDialogInfo("Failed", "Sorry, You don't have internet connection");
                        }
                    } else if (inetStatus == -1) {
                        if (SharedPreferencesHelper.getLanguage(getBaseContext()).equalsIgnoreCase("id")) {
                            showDialogInfo("Gagal", "Maaf, Anda tidak terkoneksi dengan jaringan");
                        } else {
                            showDialogInfo("Failed", "Sorry, You don't have any network connection");
                        }
                    }
                } else
                    Toast.makeText(getApplicationContext(), "Please fill out the form", Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.btnRegister:
                // Login is not finished here, so going back from registration returns to this
                // screen.
                intent = new Intent(getApplicationContext(), RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.btnSkip: {
                Log.d("candleLog", "Line Skip Click");
                // finish() removes the login screen from the back stack, so back from MainActivity
                // does not come here.
                intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
                break;
            }
            case R.id.forgotLin: {
                // The reset dialog uses a single-line field for the email address; AlertDialog
                // buttons dismiss the dialog after their handler runs.
                final EditText input = new EditText(this);
                input.setSingleLine(true);

                new AlertDialog.Builder(this)
                        .setTitle("Insert Your Email")
                        .setView(input)
                        .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // On empty input only a toast appears and no request is sent.
                                if (input.getText().toString().equals("")) {
                                    Toast.makeText(LoginActivity.this, "Insert Email First", Toast.LENGTH_SHORT).show();
                                } else {
                                    input.getText().toString();
                                    deviceId = Settings.Secure.getString(getContentResolver(),
                                            Settings.Secure.ANDROID_ID);
                                    date = sdf.format(new Date());

                                    // This local email hides the field of the same name, so the
                                    // field keeps the last login email; the reset key hashes the
                                    // typed email rather than the username field.
                                    String email = input.getText().toString();
                                    keyAPI = ServiceHandler.md5(email + deviceId + date);
                                    // Password reset request
                                    ForgotAsyncTask forgotAsyncTask = new ForgotAsyncTask(LoginActivity.this);
                                    forgotAsyncTask.setData(deviceId, date, keyAPI);

                                    int inetStatus = Util.isNetworkConnected(getBaseContext());
                                    // Same three-state network branch as login, but the language
                                    // is read through ctx.
                                    if (inetStatus == 1) {
                                        forgotAsyncTask.execute(email);
                                    } else if (inetStatus == 0) {
                                        if (SharedPreferencesHelper.getLanguage(ctx).equalsIgnoreCase("id")) {
                                            showDialogInfo("Gagal", "Maaf, Anda tidak memiliki koneksi internet");
                                        } else {
                                            showDialogInfo("Failed", "Sorry, You don't have internet connection");
                                        }
                                    } else if (inetStatus == -1) {
                                        if (SharedPreferencesHelper.getLanguage(ctx).equalsIgnoreCase("id")) {
                                            showDialogInfo("Gagal", "Maaf, Anda tidak terkoneksi dengan jaringan");
                                        } else {
                                            showDialogInfo("Failed", "Sorry, You don't have any network connection");
                                        }
                                    }
                                }
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Do nothing.
                            }
                        }).show();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onTaskCompleteCheckLogin(boolean result) {
        // On success MainActivity opens and this screen finishes; on false only a log line is
        // written and the user stays here with no message from this method.
        if (result) {

            Log.d("andreLog", "result Login OK");
            intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();

        } else {
            Log.d("candleLog", "Login Checked false");
        }
    }

    /**
     * Required by TaskComplete; restore results are ignored on this screen.
     */
    @Override
    public void onTaskRestoreComplete(boolean result) {

    }

    @Override
    public void onTaskRestoreNewComplete(boolean result, boolean isNeedInfo) {

    }

    /**
     * The dialog cannot be cancelled, so back or an outside touch does not close it; only OK does.
     */
    private void showDialogInfo(String title, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
        AlertDialog alertDialog = alert.setTitle(title).setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }
}
