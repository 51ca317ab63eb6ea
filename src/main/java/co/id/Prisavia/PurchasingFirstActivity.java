/*
 * Shows a grid of payment options for the item named in the launching intent and routes the user's
 * choice. Position 0 starts the purchase flow through navigate(), and position 1 hands
 * itemPurchased and downloadUrls to PaymentTwoActivity. Either choice is refused with a toast when
 * PurchasedControl reports the item as already bought.
 */
package co.id.Prisavia;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import co.id.talvinix.guide.BaseActivity;
import co.id.talvinix.guide.LabbaikApp;
import co.id.talvinix.guide.R;
import co.id.talvinix.guide.SettingClass;
import co.id.talvinix.guide.setup.PurchasedControl;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;

public class PurchasingFirstActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private IInAppBillingService mService;
    ServiceConnection connection;
    private PurchasedControl control;

    String email;
    String appsId;
    String deviceId;
    String date;
    String keyAPI;
    SimpleDateFormat sdf;
    String itemPurchased;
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

        setContentView(R.layout.activity_purchasing_first);

        //-------------- GOOGLE ANALYTICS ------------------------------
        Tracker t = ((LabbaikApp) getApplication()).getTracker(LabbaikApp.TrackerName.APP_TRACKER);

        t.setScreenName("Select Payment Screen");

        t.send(new HitBuilders.AppViewBuilder().build());

        //---------------- END ------------------------------------------

        GridView gridview = (GridView) findViewById(R.id.gridview);
        // Built before the grid gets its listener, because every handled click asks it whether
        // itemPurchased was already bought.
        control = new PurchasedControl(this);

        Bundle bundle = getIntent().getExtras();

        sdf = new SimpleDateFormat("yyyy-MM-dd");

        // getExtras() and itemPurchased are used without null checks, so the intent must carry
        // extras with itemPurchased set.
        itemPurchased = bundle.getString("itemPurchased");
        downloadUrls = bundle.getStringArray("downloadUrls");

        // Maps "id" and "en" to payment item names; any other value leaves paymentItem null.
        if(itemPurchased.equals("id")) {
            paymentItem = "labaik_doa_file";
        }else if(itemPurchased.equals("en")){
            paymentItem = "labbaik_doa_file_eng";
        }

        // Click positions follow the adapter's item order; only positions 0 and 1 are handled, so
        // a tap on any further cell does nothing.
        gridview.setAdapter(new ImageAdapter(this));
        gridview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            if (!control.isPurchased(itemPurchased)) {
                // Passes the same two extras on to the purchase screen.
                navigate().toPurchasePassportActivityForResult(downloadUrls, itemPurchased);
            } else {
                // The toast language follows itemPurchased itself, Indonesian for "id" and English
                // otherwise, not a stored language setting.
                if(itemPurchased.equals("id")){
                    Toast.makeText(this,"Anda telah membeli item ini, Silakan Restore Purchase", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(this, "You have bought this item, Please Restore Purchase", Toast.LENGTH_LONG).show();
                }
            }
        } else if (position == 1) {
            if (!control.isPurchased(itemPurchased)) {
                Intent intent = new Intent(this, PaymentTwoActivity.class);
                Bundle bundle = new Bundle();

                bundle.putString("itemPurchased", itemPurchased);
                bundle.putStringArray("downloadUrls", downloadUrls);

                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing here means this screen is not left behind PaymentTwoActivity.
                finish();
            } else {
                if(itemPurchased.equals("id")){
                    Toast.makeText(this,"Anda telah membeli item ini, Silakan Restore Purchase", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(this, "You have bought this item, Please Restore Purchase", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens SettingClass and finishes, rather than returning to whatever screen started
        // this one.
        Intent intent = new Intent(PurchasingFirstActivity.this, SettingClass.class);
        startActivity(intent);
        finish();
    }
}
