/*
 * Collects sign-up details and sends them to the server through RegisterAsyncTask. onCreate wires
 * the form, fills the phone field from the line number when the platform allows it, and backs the
 * country box with the list_country array. The register button's listener does all validation and
 * submission. The request uses the same device id, yyyy-MM-dd date and md5 key scheme as login,
 * but the key is built from the email. It runs only when Util.isNetworkConnected returns 1, and
 * all TaskComplete callbacks here are empty.
 */
package co.id.almetro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import co.id.JaldaTor.RegisterAsyncTask;
import co.id.Fenvibex.ServiceHandler;
import co.id.Fenvibex.TaskComplete;
import co.id.talvinix.guide.BaseActivity;
import co.id.talvinix.guide.LabbaikApp;
import co.id.talvinix.guide.R;
import co.id.talvinix.guide.setup.SharedPreferencesHelper;
import co.id.talvinix.guide.setup.Util;

import com.meltanix.tutorial.simpleinappbillingv3.util.Log;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class RegisterActivity extends BaseActivity implements TaskComplete {

    EditText emailEdt, usernameEdt, passwordEdt, rePasswordEdt, firstNameEdt, lastNameEdt, noTelpEdt;
    Button btnRegister;
    private String date, keyAPI, appsId, deviceId;
    private String email, password;
    SimpleDateFormat sdf;
    private String mPhoneNumber;
    private AutoCompleteTextView country_auto;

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
        setContentView(R.layout.activity_register);

        // Google Analytics
        Tracker t = ((LabbaikApp) getApplication()).getTracker(LabbaikApp.TrackerName.APP_TRACKER);
        // Set screen name.
        t.setScreenName("Register Screen");

        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());

        // A day-level date in the default locale; together with the email and device id it feeds
        // the md5 key.
        sdf = new SimpleDateFormat("yyyy-MM-dd");

        emailEdt = (EditText) findViewById(R.id.emailEdt);
        usernameEdt = (EditText) findViewById(R.id.usernameEdt);
        passwordEdt = (EditText) findViewById(R.id.passwordEdt);
        rePasswordEdt = (EditText) findViewById(R.id.rePasswordEdt);
        firstNameEdt = (EditText) findViewById(R.id.firstNameEdt);
        lastNameEdt = (EditText) findViewById(R.id.lastNameEdt);
        noTelpEdt = (EditText) findViewById(R.id.noTelpEdt);
        // mendapatkan nomer telpon
        TelephonyManager tMgr = (TelephonyManager) getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // getLine1Number throws SecurityException without phone-state permission and may also
        // return null or an empty string; in those cases mPhoneNumber has no number and the user
        // types one.
        try {
            mPhoneNumber = tMgr.getLine1Number();
        } catch (SecurityException e) {
            // phone state not granted (Android 6 and later ask at run time): the number is typed in
        }

        Log.d("andreLogPhone: "+mPhoneNumber);

        // BufferType.EDITABLE keeps the prefilled number editable; TextView shows a null number as
        // empty text.
        noTelpEdt.setText(mPhoneNumber, TextView.BufferType.EDITABLE);

        country_auto = (AutoCompleteTextView) findViewById(R.id.country_auto);
        // Suggestions come from the list_country array, and a threshold of 1 shows them after the
        // first typed character.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.list_country, android.R.layout.simple_spinner_item);
        country_auto.setThreshold(1);
        country_auto.setAdapter(adapter);

        btnRegister = (Button) findViewById(R.id.btnRegister);

        btnRegister.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The same array is read again so the typed text can be mapped to its position.
                String[] country = getResources().getStringArray(R.array.list_country);

                List<String> programmingList = Arrays.asList(country);

                // indexOf needs an exact, case-sensitive match with an entry; partial or
                // differently cased text gives -1, which leads to "Please choose your country".
                int index = programmingList.indexOf(country_auto.getText().toString());

                // Shows the typed country and its zero-based index on every click, before any
                // validation.
                Toast.makeText(RegisterActivity.this, country_auto.getText().toString() + " Country Id : " + String.valueOf(index), Toast.LENGTH_SHORT).show();

                // The checks run in order: required fields (email, username, password, repeated
                // password, first name), then password match, then country. Last name and phone
                // may be empty.
                if (!emailEdt.getText().toString().equals("") && !usernameEdt.getText().toString().equals("") && !passwordEdt.getText().toString().equals("") && !rePasswordEdt.getText().toString().equals("") && !firstNameEdt.getText().toString().equals(""))
                    if (!passwordEdt.getText().toString().equals(rePasswordEdt.getText().toString()))
                        Toast.makeText(getApplicationContext(), "Password not match", Toast.LENGTH_SHORT).show();
                    else if (index >= 0) {
                        // The zero-based position is sent as a one-based id; the first entry, at
                        // index 0, goes out as "1".
                        index = index + 1;
                        deviceId = Settings.Secure.getString(getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        date = sdf.format(new Date());

                        // The key hashes the email, device id and date joined with no separator.
                        keyAPI = ServiceHandler.md5(emailEdt.getText().toString() + deviceId + date);
                        // Registration process execute
                        RegisterAsyncTask RegisterAsync = new RegisterAsyncTask(RegisterActivity.this);
                        RegisterAsync.setData(deviceId, date, keyAPI);


                        int inetStatus = Util.isNetworkConnected(getBaseContext());
                        if (inetStatus == 1) {
                            // Arguments go in a fixed order: email, username, password, first
                            // name, last name, phone, country id. Reordering them changes what
                            // each position carries.
                            RegisterAsync
                                    .execute(emailEdt.getText().toString(),
                                            usernameEdt.getText().toString(),
                                            passwordEdt.getText().toString(),
                                            firstNameEdt.getText().toString(),
                                            lastNameEdt.getText().toString(),
                                            noTelpEdt.getText().toString(),
                                            String.valueOf(index)
                                    );
                        } else if (inetStatus == 0) {
                            // A stored language of "id", in any case, selects Indonesian messages;
                            // anything else selects English.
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
                        Toast.makeText(getApplicationContext(), "Please choose your country", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(getApplicationContext(), "Please fill your data", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onTaskCompleteCheckLogin(boolean result) {

    }

    @Override
    public void onTaskRestoreComplete(boolean result) {

    }

    @Override
    public void onTaskRestoreNewComplete(boolean result, boolean isNeedInfo) {

    }

    /**
     * The dialog cannot be cancelled; only OK dismisses it.
     */
    private void showDialogInfo(String title, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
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
