package co.id.talvinix.guide;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import co.id.talvinix.guide.setup.ConstanClass;

import com.facebook.AppEventsLogger;

/**
 * Base of the older screens (support library, so that getSupportFragmentManager() feeds the
 * support pager adapters). It holds the folder and address constants, the app events logger and
 * the one audio download flag the whole app shares. Its Navigator stands in for the passport
 * payment, an outside billing service that can't be had here: it answers unpaid.
 */
public class BaseActivity extends FragmentActivity {
    /** True while a language's audio is being downloaded. */
    public static boolean publicBeingDownloadedParent = false;

    protected ConstanClass constanClass = new ConstanClass();
    protected AppEventsLogger logger;

    public static void setStatusDownload(boolean downloading) {
        publicBeingDownloadedParent = downloading;
    }

    public boolean getStatusDownload() {
        return publicBeingDownloadedParent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger = AppEventsLogger.newLogger(this);
    }

    public void popToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public Navigator navigate() {
        return new Navigator();
    }

    /**
     * The routes to outside payment screens. The passport payment is an outside billing service
     * that can't be had here: it stands in unpaid, taking no payment and saying so as a failed
     * passport purchase is reported.
     */
    public class Navigator {
        public void toPurchasePassportActivityForResult(String[] downloadUrls, String itemPurchased) {
            android.util.Log.e("ERROR PURCHASE", "Passport purchase of " + itemPurchased + " is not available");
            popToast("Failed to purchase passport");
        }
    }
}
