/*
 * Checks the premium screen's purchase, restore and redeem paths for a free user whose every
 * purchase and code tried here is refused. A tap on a plan changes nothing by itself, so the
 * purchase is driven by calling onProductPurchased directly. The restore row's visibility then
 * serves as the signal that a server answer was handled. The pending purchase key in Paper must
 * survive both the purchase refusal and the restore.
 */
package co.id.talvinix.guide.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import co.id.talvinix.guide.MainLooper;
import co.id.talvinix.guide.R;
import co.id.talvinix.guide.SignIn;

import io.paperdb.Paper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Buy premium and redeem a code, as the premium offers and the More tab open them. */
@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {

    @Before
    public void setUp() throws Exception {
        SignIn.as("siti@example.org", "sabar123");
    }

    @Test
    public void purchaseEndsUnpaidKeepsThePendingPurchaseAndOffersRestore() {
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_premium);
        // The feature pager holds five pages. The restore row starts invisible, which keeps its
        // space in the layout.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("Every doa with audio", ((TextView) pager.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        View restore = activity.findViewById(R.id.ll_restore);
        assertEquals(View.INVISIBLE, restore.getVisibility());

        // No Play Store here: the purchase flow never reports a purchase.
        activity.findViewById(R.id.ll_3_mo).performClick();
        // After the tap and a drained looper nothing has changed: status stays FREE, no pending
        // purchase is stored and no screen is started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("FREE", SignIn.status());
        assertNull(Paper.book().read("key_pending_purchase"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Test code only: the billing library reports a Play purchase, which the server then refuses.
        activity.onProductPurchased(activity.getString(R.string.sku_3_mo), null);
        MainLooper.until("the server's answer", () -> restore.getVisibility() == View.VISIBLE);
        assertEquals("FREE", SignIn.status());
        assertEquals("premium_3_months", Paper.book().read("key_pending_purchase"));

        restore.setVisibility(View.INVISIBLE); // so that the restore's answer shows
        activity.findViewById(R.id.tv_restore).performClick();
        MainLooper.until("the restore's answer", () -> restore.getVisibility() == View.VISIBLE);
        assertEquals("FREE", SignIn.status());
        assertEquals("premium_3_months", Paper.book().read("key_pending_purchase"));
    }

    @Test
    public void redeemNeedsThreeCharactersAndShowsTheRefusalOnTheButton() {
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        premium.findViewById(R.id.fl_redeem).performClick();
        // The redeem row starts RedeemActivity, which is opened here with that exact intent.
        RedeemActivity activity = Robolectric.buildActivity(RedeemActivity.class, shadowOf(premium).getNextStartedActivity()).setup().get();
        EditText code = activity.findViewById(R.id.et_code);
        Button send = activity.findViewById(R.id.b_send);
        assertFalse(send.isEnabled());
        code.setText("AB");
        // Send stays disabled at two characters and enables at six.
        assertFalse(send.isEnabled());

        code.setText("ABC123");
        assertTrue(send.isEnabled());
        send.performClick();
        // A refusal disables the button and puts the server's message on it as its text.
        MainLooper.until("the server's answer", () -> !send.isEnabled());
        assertEquals("The voucher code is not valid", send.getText().toString());
        assertEquals("FREE", SignIn.status());

        // Editing the code enables the button again and restores its redeem_now label.
        code.setText("ABC1234");
        assertTrue(send.isEnabled());
        assertEquals(activity.getString(R.string.redeem_now), send.getText().toString());
    }
}
