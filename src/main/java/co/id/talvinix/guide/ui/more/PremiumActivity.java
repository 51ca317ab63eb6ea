/*
 * Shows premium plans in a swipeable pager, sells them through Google Play billing and then has
 * PremiumActivityPresenter confirm each purchase with the server. A plan tap stores its month
 * count in Paper and starts the Play purchase. onProductPurchased hands the product to the
 * presenter, which answers through onPurchased. Success consumes the product and shows a dialog.
 * Failure leaves the product pending and shows the restore row, whose tap retries the
 * confirmation. The billing processor lives from onCreate to onDestroy and depends on
 * onActivityResult being forwarded to it.
 */
package co.id.talvinix.guide.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.ui.base.BaseActivity;
import co.id.talvinix.guide.ui.custom.BasicDialog;
import co.id.talvinix.guide.utils.Logger;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.paperdb.Paper;

import me.relex.circleindicator.CircleIndicator;

public class PremiumActivity extends BaseActivity implements BillingProcessor.IBillingHandler,
    PremiumActivityPresenter.PremiumActivityView {

  @BindView(R.id.indicator) CircleIndicator indicator;
  @BindView(R.id.vp_premium) ViewPager vp_premium;
  @BindView(R.id.ll_restore) LinearLayout ll_restore;
  /**
   * Pager content comes from these arrays. getCount uses the title count, and getItem indexes
   * titles, contents and the five drawables with the same position, so premium_content and resId
   * need at least as many entries as premium_title.
   */
  @BindArray(R.array.premium_title) String[] premium_title;
  @BindArray(R.array.premium_content) String[] premium_content;

  private BillingProcessor bp;
  /**
   * Product id of a purchase the server has not confirmed, as left under key_pending_purchase by
   * the presenter; an empty string means none.
   */
  private String pending_purchase;

  private PremiumActivityPresenter presenter;
  PremiumPagerAdapter premiumPagerAdapter;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_setting_purchase);
    ButterKnife.bind(this);
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    mFirebaseAnalytics.setCurrentScreen(this, "Setting Labbaik Premium", null /* class override */);

    presenter = new PremiumActivityPresenter(this);

    bp = new BillingProcessor(this, "YOUR_PLAY_LICENSE_KEY", this);
    bp.initialize();

    pending_purchase = Paper.book().read("key_pending_purchase", "");
    // INVISIBLE hides the restore row but keeps its space in the layout. The row shows only when
    // an unconfirmed product is stored.
    ll_restore.setVisibility(pending_purchase.equals("") ? View.INVISIBLE : View.VISIBLE);

    premiumPagerAdapter = new PremiumPagerAdapter(getSupportFragmentManager());
    vp_premium.setAdapter(premiumPagerAdapter);
    indicator.setViewPager(vp_premium);
  }

  public class PremiumPagerAdapter extends FragmentPagerAdapter {

    int[] resId =  { R.drawable.ic_premium_1, R.drawable.ic_premium_2, R.drawable.ic_premium_3,
        R.drawable.ic_premium_4, R.drawable.ic_premium_5 };

    public PremiumPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    /**
     * Pages map by index, so position 2 shows ic_premium_3 with the third title and the third
     * content.
     */
    @Override public Fragment getItem(int position) {
      return PremiumFragmentPager
          .newInstance(resId[position], premium_title[position], premium_content[position]);
    }

    @Override public int getCount() {
      return premium_title.length;
    }
  }

  // ==================================================
  // Event Handler and Listener

  @OnClick(R.id.iv_back) void iv_back() {
    onBackPressed();
  }

  /**
   * BillingProcessor gets the result first because the Play purchase flow finishes through it;
   * only results it does not claim reach the default handling.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (!bp.handleActivityResult(requestCode, resultCode, data)) {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override protected void onDestroy() {
    if (bp != null) bp.release();
    super.onDestroy();
  }

  // ==================================================
  // Handling Billing process

  @Override public void onBillingInitialized() {

  }

  /**
   * Play reports a completed purchase here and the server is told next. The month count the server
   * receives is whatever the last plan tap stored.
   */
  @Override
  public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
    Logger.d("onProductPurchased",
        "productId : " + productId + ", details : " + details);
    presenter.purchaseLabbaik(productId, "PLAYSTORE");
  }

  @Override public void onPurchaseHistoryRestored() {

  }

  @Override public void onBillingError(int errorCode, @Nullable Throwable error) {

  }

  // ================================================================
  // Purchase result from presenter

  @Override public void onPurchased(boolean success, String message, String productId, int code) {
    if (success) {
      // Consuming the product lets the same plan be bought again later; it happens only after the
      // server has confirmed the purchase.
      bp.consumePurchase(productId);
      ll_restore.setVisibility(View.INVISIBLE);
    } else {
      // The purchase stays pending: the restore offer shows, and no success dialog.
      ll_restore.setVisibility(View.VISIBLE);
      onError(message);
      return;
    }

    BasicDialog dialog = new BasicDialog(this);
    dialog.setTitle(getResources().getString(R.string.dialog_premium_success_title));
    dialog.setContent(getResources().getString(R.string.dialog_premium_success_c));
    dialog.setOK(getResources().getString(R.string.dialog_premium_success_ok), new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialog.setImageResource(R.drawable.img_premium_activated);
    dialog.setCancelable(true);

    // The server reply can arrive after the user has left the screen. Showing a dialog over a
    // finishing activity can fail, so it is skipped then.
    if (!isFinishing()) {
      dialog.show();
    }
  }

  // ==================================================
  // Transaction Handler

  @OnClick(R.id.ll_3_mo) void ll_3_mo() {
    mFirebaseAnalytics.logEvent("labbaikpremium_3months", null);
    // Written before the purchase starts because the presenter reads key_pending_purchase_package
    // later, falling back to 3; tapping the 12-month plan therefore sends 12.
    Paper.book().write("key_pending_purchase_package", 3);
    bp.purchase(this, getResources().getString(R.string.sku_3_mo));
  }

  @OnClick(R.id.ll_12_mo) void ll_12_mo() {
    mFirebaseAnalytics.logEvent("labbaikpremium_12months", null);
    Paper.book().write("key_pending_purchase_package", 12);
    bp.purchase(this, getResources().getString(R.string.sku_12_mo));
  }

  @OnClick(R.id.tv_restore) void tv_restore() {
    // Read from storage again instead of using the field, because a failed confirmation may have
    // stored a product id after onCreate ran.
    pending_purchase = Paper.book().read("key_pending_purchase", "");
    if (!pending_purchase.equals("")) {
      presenter.purchaseLabbaik(pending_purchase, "PLAYSTORE");
    }
  }

  @OnClick(R.id.fl_redeem) void fl_redeem() {
    startActivity(new Intent(this, RedeemActivity.class));
  }
}
