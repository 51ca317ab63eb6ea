/*
 * Hosts the app's main screen: a four-page ViewPager of feed, journey, article and more fragments
 * under a custom bottom bar whose icons and label colors follow the selected page. onCreate sends
 * users who have not finished onboarding to that screen and stops there. Otherwise it creates the
 * presenter and billing processor and builds the widgets, which also asks the presenter to load
 * its data sets. The presenter answers through the MainActivityView callbacks: a 403 profile
 * answer clears stored credentials and returns to login, and a successful free trial refreshes the
 * feed and more fragments. doAction maps feed action strings to dialogs, other activities or tab
 * switches.
 */
package co.id.talvinix.guide.ui.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.ui.article.ArticleFragment;
import co.id.talvinix.guide.ui.base.BaseActivity;
import co.id.talvinix.guide.ui.custom.BasicDialog;
import co.id.talvinix.guide.ui.feed.FeedFragment;
import co.id.talvinix.guide.ui.journey.JourneyFragment;
import co.id.talvinix.guide.ui.journey.guidance.GuidanceActivity;
import co.id.talvinix.guide.ui.journey.note.NoteActivity;
import co.id.talvinix.guide.ui.journey.perform.PerformActivity;
import co.id.talvinix.guide.ui.login.LoginActivity;
import co.id.talvinix.guide.ui.maps.MapsActivity;
import co.id.talvinix.guide.ui.more.MoreFragment;
import co.id.talvinix.guide.ui.onboarding.OnboardingActivity;
import co.id.talvinix.guide.utils.Constans;
import co.id.talvinix.guide.utils.Util;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements MainActivityPresenter.MainActivityView, BillingProcessor.IBillingHandler {

    @BindView(R.id.view_pager)
    ViewPager view_pager;

    @BindView(R.id.ll_feed)
    LinearLayout ll_feed;
    @BindView(R.id.ll_journey)
    LinearLayout ll_journey;
    @BindView(R.id.ll_articles)
    LinearLayout ll_articles;
    @BindView(R.id.ll_more)
    LinearLayout ll_more;

    @BindView(R.id.iv_feed)
    ImageView iv_feed;
    @BindView(R.id.iv_journey)
    ImageView iv_journey;
    @BindView(R.id.iv_articles)
    ImageView iv_articles;
    @BindView(R.id.iv_more)
    ImageView iv_more;

    @BindView(R.id.tv_feed)
    TextView tv_feed;
    @BindView(R.id.tv_journey)
    TextView tv_journey;
    @BindView(R.id.tv_articles)
    TextView tv_articles;
    @BindView(R.id.tv_more)
    TextView tv_more;

    /**
     * Holds the page fragments in tab order. initFragment fills it, and the adapter's
     * instantiateItem overwrites each entry with the instance the fragment manager returns, so the
     * index 0 and index 3 casts in onFreeTrial reach the fragments actually on screen.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Index of the tab currently highlighted. onPageSelected reads it to dim the old tab before
     * storing the new position; it starts at 0, the pager's first page.
     */
    private int last_selected_view_pager = 0;

    // Row 0: selected icons, row 1: unselected icons
    private int[][] ico_res =  {
            {R.drawable.ic_feed, R.drawable.ic_journey, R.drawable.ic_feed, R.drawable.ic_settings},
            {R.drawable.ic_feed_in, R.drawable.ic_journey_in, R.drawable.ic_feed_in, R.drawable.ic_settings_in},
    };

    private MainActivityPresenter presenter;

    /**
     * Stays null when onCreate leaves early for onboarding, which is why onDestroy checks it
     * before releasing.
     */
    private BillingProcessor bp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the stored app language, or "id" when none is saved, before the layout is
        // inflated.
        Util.setLanguageForApp(this, Paper.book().read("key_app_language",  "id"));
        setContentView(R.layout.act_main);

        ButterKnife.bind(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Until the onboarding flag is saved as true, the activity hands off to OnboardingActivity
        // and finishes. Returning here skips the presenter and billing setup, so presenter and bp
        // stay null; onResume and onDestroy guard against that.
        if (!Paper.book().read("is_on_boarding_shown", false)) {
            startActivity(new Intent(this, OnboardingActivity.class));
            finish();
            return;
        }

        presenter = new MainActivityPresenter(this);

        String data = "YOUR_PLAY_LICENSE_KEY";

        // The activity itself receives the billing callbacks through IBillingHandler.
        bp = new BillingProcessor(this, data, this);

        bp.initialize();

        // Must run after the presenter is created, because initWidget calls the presenter's
        // loaders.
        initWidget();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The profile is fetched again on every resume; a 403 answer reaches onGotProfile, which
        // logs the user out.
        if (presenter != null)
            presenter.getProfile();


    }

    @Override
    protected void onDestroy() {
        if (bp != null) {
            bp.release();
        }
        super.onDestroy();
    }

    private void initWidget() {

        checkPermissions();

        // The fragment list has to be filled before the adapter is set, because getCount and
        // getItem read it.
        initFragment();

        // A limit of 5 is more than the four pages, so once each fragment is created the pager
        // keeps all of them alive when switching tabs.
        view_pager.setOffscreenPageLimit(5);
        view_pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Swipes and setCurrentItem calls both land here. For example, moving from page 0
                // to page 2 first resets feed to its row-1 icon and disabled color, then gives
                // articles its row-0 icon and enabled color.
                if (last_selected_view_pager >= 0)
                    changeMenu(last_selected_view_pager, false);

                last_selected_view_pager = position;
                changeMenu(last_selected_view_pager, true);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each tab click dims the tab at the current page, moves to that tab's fixed index (0 to
        // 3), then highlights whatever page is current afterwards.
        ll_feed.setOnClickListener(v -> {
            changeMenu(view_pager.getCurrentItem(), false);
            view_pager.setCurrentItem(0, true);
            changeMenu(view_pager.getCurrentItem(), true);
        });

        ll_journey.setOnClickListener(v -> {
            changeMenu(view_pager.getCurrentItem(), false);
            view_pager.setCurrentItem(1, true);
            changeMenu(view_pager.getCurrentItem(), true);
        });

        ll_articles.setOnClickListener(v -> {
            changeMenu(view_pager.getCurrentItem(), false);
            view_pager.setCurrentItem(2, true);
            changeMenu(view_pager.getCurrentItem(), true);
        });

        ll_more.setOnClickListener(v -> {
            changeMenu(view_pager.getCurrentItem(), false);
            view_pager.setCurrentItem(3, true);
            changeMenu(view_pager.getCurrentItem(), true);
        });

        // These loaders run once per activity creation, after the pager and tab bar are ready.
        presenter.getCities();
        presenter.getVideoLive();
        presenter.getPlaceCategory();
        presenter.getDoaPackage();
        presenter.getFaq();
        presenter.getGuidances();
        presenter.getProhibition();
        presenter.getDefaultPerformModeList();
        presenter.getLanguages();
        presenter.getAdditional();
        presenter.getDoas();
        presenter.getDoaDetails();
        presenter.getTemplateComment();

        // An incoming "page" extra of 4 opens the more tab (pager index 3) through its click
        // handler; any other value, or no extra, leaves the feed tab showing.
        if (getIntent().getIntExtra("page", 0) == 4) {
            ll_more.performClick();
        }

    }

    /**
     * selected must be 0 to 3, the column range of ico_res. b chooses the icon row and the enabled
     * or disabled color. Analytics receives the screen name on both dim and highlight, but every
     * switch dims first and highlights last, so the new tab's name is the final one reported. The
     * articles tab reports as "Maps" and the more tab as "Setting".
     */
    private void changeMenu(int selected, boolean b) {

        int color = b ? R.color.enabled : R.color.disabled;
        int icon = b ? ico_res[0][selected] : ico_res[1][selected];

        switch (selected) {
            case 0:
                mFirebaseAnalytics.setCurrentScreen(this, "Feed", null);
                iv_feed.setImageResource(icon);
                tv_feed.setTextColor(getResources().getColor(color));
                break;
            case 1:
                mFirebaseAnalytics.setCurrentScreen(this, "Journey", null);
                iv_journey.setImageResource(icon);
                tv_journey.setTextColor(getResources().getColor(color));
                break;
            case 2:
                mFirebaseAnalytics.setCurrentScreen(this, "Maps", null);
                iv_articles.setImageResource(icon);
                tv_articles.setTextColor(getResources().getColor(color));
                break;
            case 3:
                mFirebaseAnalytics.setCurrentScreen(this, "Setting", null);
                iv_more.setImageResource(icon);
                tv_more.setTextColor(getResources().getColor(color));
                break;
        }
    }

    private void initFragment() {
        // Starts from a fresh list, and the insertion order fixes the indices used by the click
        // handlers, changeMenu and onFreeTrial.
        fragmentList = new ArrayList<>();
        fragmentList.add(new FeedFragment());
        fragmentList.add(new JourneyFragment());
        fragmentList.add(new ArticleFragment());
        fragmentList.add(new MoreFragment());
    }

    /**
     * Gathers every entry of Constans.permissions that is not yet granted and requests them
     * together under request code 10. Returns true only when none were missing.
     */
    private boolean checkPermissions() {
        boolean result = false;

        List<String> arrayList = new ArrayList<>();

        for (int i = 0; i < Constans.permissions.length; i++) {
            int check = ContextCompat.checkSelfPermission(this, Constans.permissions[i]);

            if (check != PackageManager.PERMISSION_GRANTED) {
                arrayList.add(Constans.permissions[i]);
            }
        }

        if (arrayList.isEmpty()) {
            result = true;
        } else {
            String[] s = new String[arrayList.size()];

            s = arrayList.toArray(s);

            ActivityCompat.requestPermissions(this, s, 10);

        }

        return result;

    }

    @Override public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

        } else {

            String s = "";

            for (String p : permissions) {
                s += "\n" + p;
            }
        }
    }

    @Override
    public void onGotProfile(boolean success, String trial, int status_code) {
        // Only a failed call with status 403 acts: it deletes the stored user and token, opens
        // LoginActivity with "expired" set to true and finishes this screen. Other failures are
        // ignored here.
        if (!success && status_code == 403) {
            Paper.book().delete("key_user");
            Paper.book().delete("key_token");

            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("expired", true);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onPurchased(boolean success, String message, String product_id, int status_code) {
        // Consuming the product through the billing processor lets the same product id be bought
        // again.
        if (success) {
            bp.consumePurchase(product_id);
        }
    }

    @Override
    public void onFreeTrial(boolean success, String message, int status_code) {
        // Pairs with the showLoading call made when the user confirms the trial dialog in
        // doAction. Errors go to onError, except status 403, which shows nothing.
        hideLoading();
        if (success) {

            ((FeedFragment) fragmentList.get(0)).removeTrial();
            ((MoreFragment) fragmentList.get(3)).refreshUser();

            final BasicDialog dialog = new BasicDialog(this);
            dialog.setTitle(getResources().getString(R.string.dialog_trial_success_title));
            dialog.setContent(getResources().getString(R.string.dialog_trial_success_c));
            dialog.setOK(getResources().getString(R.string.dialog_trial_success_ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setImageResource(R.drawable.ic_premium_1);
            dialog.setCancelable(true);
            dialog.show();

        } else {
            if (status_code != 403)
                onError(message);
        }
    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
    }

    @Override
    public void onBackPressed() {
        // Back on any tab other than feed returns to feed with the same dim and highlight steps as
        // a tab click; only on feed does back leave the activity.
        if (view_pager.getCurrentItem() != 0) {
            changeMenu(view_pager.getCurrentItem(), false);
            view_pager.setCurrentItem(0, true);
            changeMenu(view_pager.getCurrentItem(), true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Matches by substring in the order written, so the first hit wins. For example,
     * "journey-umrah" contains neither "trial" nor "perform", so it opens GuidanceActivity with
     * type "umrah". A string matching no key does nothing. Each recognised action logs
     * "feed_update" with the string under "action"; for the trial it is logged only once the user
     * confirms.
     */
    public void doAction(String str) {

        final Bundle bundle = new Bundle();
        bundle.putString("action", str);

        if (str.contains("trial")) {
            final BasicDialog basicDialog = new BasicDialog(this);
            basicDialog.setTitle(getResources().getString(R.string.trial_dialog_title));
            basicDialog.setContent(getResources().getString(R.string.trial_dialog_desc));
            basicDialog.setOK(getResources().getString(R.string.trial_dialog_ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    basicDialog.dismiss();

                    mFirebaseAnalytics.logEvent("feed_update", bundle);

                    showLoading();
                    presenter.freeTrial();
                }
            });
            basicDialog.setNo(getResources().getString(R.string.trial_dialog_no), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    basicDialog.dismiss();
                }
            });
            basicDialog.show();
        } else if (str.contains("perform")) {
            mFirebaseAnalytics.logEvent("feed_update", bundle);
            startActivity(new Intent(this, PerformActivity.class));
        } else if (str.contains("journey-umrah")) {
            mFirebaseAnalytics.logEvent("feed_update", bundle);
            Intent intent = new Intent(this, GuidanceActivity.class);
            intent.putExtra("type", "umrah");
            startActivity(intent);
        } else if (str.contains("journey-notes")) {
            mFirebaseAnalytics.logEvent("feed_update", bundle);
            startActivity(new Intent(this, NoteActivity.class));
        } else if (str.contains("articles")) {
            mFirebaseAnalytics.logEvent("feed_update", bundle);
            // Goes through the tab's click handler so the bottom bar highlight stays in step with
            // the page.
            ll_articles.performClick();
        } else if (str.contains("hotel")) {
            mFirebaseAnalytics.logEvent("feed_update", bundle);
            Intent intent = new Intent(this, MapsActivity.class);
            intent.putExtra("action", "hotels");
            startActivity(intent);
        }

    }

    /**
     * Serves pages straight from fragmentList. getItem is used only when the fragment manager has
     * no fragment for a position; otherwise instantiateItem returns the existing one, for example
     * a restored fragment after recreation, and writes it back into the list.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment f = (Fragment) super.instantiateItem(container, position);
            fragmentList.set(position, f);
            return f;
        }
    }

}
