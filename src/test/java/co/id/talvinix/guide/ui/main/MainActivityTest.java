/*
 * Drives MainActivity under Robolectric for a signed-in free user. Each test builds the activity
 * through open, taps views through click or card, and then checks the pager position, tab colours,
 * started intents, Paper keys and Realm contents. setUp signs in, stores the cities fetched with
 * the token kept in Paper, marks onboarding as shown and grants both location permissions before
 * any activity is built. Work the activity posts to the main looper runs when the Robolectric main
 * looper idles. MainLooper.until takes a description and a condition for results that arrive
 * later, and tearDown calls MainLooper.quiet after every test.
 */
package co.id.talvinix.guide.ui.main;

import static co.id.talvinix.guide.MainLooper.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import co.id.talvinix.guide.MainLooper;
import co.id.talvinix.guide.R;
import co.id.talvinix.guide.SignIn;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.db.User;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;
import co.id.talvinix.guide.ui.journey.doa.DoaListActvity;
import co.id.talvinix.guide.ui.journey.guidance.GuidanceActivity;
import co.id.talvinix.guide.ui.journey.note.NoteActivity;
import co.id.talvinix.guide.ui.journey.perform.PerformActivity;
import co.id.talvinix.guide.ui.maps.MapsActivity;
import co.id.talvinix.guide.ui.messenger.ChatRoomActivity;
import co.id.talvinix.guide.ui.travel.TravelActivity;

import io.paperdb.Paper;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main screen, its feed and its More tab, for a signed-in free user. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Class name that the More tab's GPS switch must stop and start; it is compared with the
     * component of the service intents the shadow application records.
     */
    private static final String LOCATION_SERVICE = "co.id.talvinix.guide.services.LocationServiceFused";
    /**
     * Taken from Robolectric's runtime in setUp, and used to build intents and to read colours and
     * strings.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs before the cities call below, which reads its token from Paper under key_token.
        SignIn.as("siti@example.org", "sabar123");
        // What the sign-in's download and the tour leave, and the location the host granted.
        RealmController.getInstance().addOrUpdateCities(LabbaikApiClient.getApi().getCities(Paper.book().read("key_token")).execute().body().getCities());
        Paper.book().write("is_on_boarding_shown", true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        MainLooper.quiet();
    }

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible, so the
     * returned activity is already laid out and its tabs can be clicked.
     */
    private MainActivity open(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * performClick alone would leave posted work pending; idling the main looper runs it, so the
     * pager page and label colours can be asserted right after the tap.
     */
    private void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The card's image, which takes the tap, once the list has scrolled it into view. */
    private static View card(RecyclerView cards, int position) {
        cards.scrollToPosition(position);
        // The 100 ms idle lets the scroll lay out the holder; without it,
        // findViewHolderForAdapterPosition can return null for a position that was off screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return cards.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_avatar);
    }

    @Test
    public void tabsSwitchPagesBackReturnsToTheFeedFirstAndPageFourOpensMore() {
        MainActivity main = open(new Intent(app, MainActivity.class));
        ViewPager pager = main.findViewById(R.id.view_pager);
        int[] tabs = {R.id.ll_feed, R.id.ll_journey, R.id.ll_articles, R.id.ll_more};
        int[] labels = {R.id.tv_feed, R.id.tv_journey, R.id.tv_articles, R.id.tv_more};
        // Pages are visited from 3 down to 0, so each tap changes the page and the loop ends on
        // the feed. After each tap only the selected tab's label has the enabled colour and the
        // other three have the disabled colour.
        for (int page = 3; page >= 0; page--) {
            click(main, tabs[page]);
            assertEquals(page, pager.getCurrentItem());
            for (int tab = 0; tab < 4; tab++) {
                int color = app.getColor(tab == page ? R.color.enabled : R.color.disabled);
                assertEquals(color, ((TextView) main.findViewById(labels[tab])).getCurrentTextColor());
            }
        }
        // From the journey page, the first back press returns to page 0 without finishing; only
        // the second back press, made on the feed, finishes the activity.
        click(main, R.id.ll_journey);
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // An extra "page" of 4 lands on pager index 3, the last of the four pages.
        MainActivity more = open(new Intent(app, MainActivity.class).putExtra("page", 4));
        assertEquals(3, ((ViewPager) more.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void openingRefreshesTheContentAndTheProfileAndRetriesThePendingPurchaseUnpaid() {
        // The user is made premium first, so the condition below only holds once the refresh has
        // brought the status back to FREE.
        SignIn.makePremium();
        Paper.book().write("key_pending_purchase", "premium_3_months");
        open(new Intent(app, MainActivity.class));
        RealmController realm = RealmController.getInstance();
        // The condition covers every item the refresh brings: status FREE, three Paper keys
        // present, and non-empty categories, FAQs and guidance in Realm. until keeps waiting while
        // any of them is missing.
        MainLooper.until("the refresh", () -> "FREE".equals(SignIn.status()) && Paper.book().contains("key_media_live")
                && Paper.book().contains("key_template_comment") && Paper.book().contains("key_perform_mode")
                && !realm.getCategories().isEmpty() && realm.getFaqCount() > 0 && realm.getGuidanceCount() > 0);
        // After the refresh the pending purchase id is still stored, so an unpaid retry leaves it
        // in place.
        assertEquals("premium_3_months", Paper.book().read("key_pending_purchase"));
    }

    @Test
    public void updateCardsOpenTheirScreensAndTheTrialIsRefused() {
        MainActivity main = open(new Intent(app, MainActivity.class));
        RecyclerView cards = main.findViewById(R.id.rv_hot_package);
        // The cards load after opening, so taps start only once the adapter holds all three.
        MainLooper.until("the update cards", () -> cards.getAdapter().getItemCount() == 3);
        card(cards, 1).performClick();
        // started returns the intent of the screen the tap opened, whose extra says what that
        // screen shows.
        assertEquals("umrah", started(main, GuidanceActivity.class).getStringExtra("type"));
        card(cards, 2).performClick();
        assertEquals("hotels", started(main, MapsActivity.class).getStringExtra("action"));
        // doAction takes the same action strings the cards carry and routes them to the same
        // screens without a tap.
        main.doAction("app:perform");
        started(main, PerformActivity.class);
        main.doAction("app:journey-notes");
        started(main, NoteActivity.class);

        // Card 0 offers the trial in a dialog. Confirming it ends with a snackbar saying the
        // purchase could not be verified, and the status stays FREE.
        card(cards, 0).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.trial_dialog_title), ((TextView) offer.findViewById(R.id.tv_title_dialog)).getText().toString());
        offer.findViewById(R.id.b_ok).performClick();
        MainLooper.until("the refusal", () -> {
            TextView text = main.findViewById(com.google.android.material.R.id.snackbar_text);
            return text != null && text.getText().toString().equals("The purchase could not be verified");
        });
        assertEquals("FREE", SignIn.status());
    }

    @Test
    public void feedShowsWeatherAndTopArticlesAndItsShortcutsOpenTheirScreens() {
        MainActivity main = open(new Intent(app, MainActivity.class));
        RecyclerView weather = main.findViewById(R.id.rv_widget);
        RecyclerView articles = main.findViewById(R.id.rv_articles);
        // getChildCount counts rows that are laid out, while the adapter count counts the data.
        // The weather list must hold 3 items, and only its first row is read.
        MainLooper.until("the weather and article cards", () -> weather.getChildCount() > 0 && articles.getChildCount() == 3);
        assertEquals(3, weather.getAdapter().getItemCount());
        View city = weather.getChildAt(0);
        assertTrue(((TextView) city.findViewById(R.id.tv_temperature)).getText().toString().endsWith("℃"));
        assertTrue(((TextView) city.findViewById(R.id.tv_prayer_time)).getText().toString().startsWith(app.getString(R.string.widget_next)));

        // Each pair is a shortcut view id and the activity class that its tap must start.
        // getNextStartedActivity consumes the intent it returns, so each check sees only the
        // intent from its own tap.
        Object[][] shortcuts = {{R.id.ll_doa_c, DoaListActvity.class}, {R.id.ll_perform_c, PerformActivity.class}, {R.id.ll_notes_c, NoteActivity.class},
                {R.id.ll_places, MapsActivity.class}, {R.id.ll_messenger, ChatRoomActivity.class}, {R.id.ll_travel, TravelActivity.class}};
        for (Object[] shortcut : shortcuts) {
            click(main, (Integer) shortcut[0]);
            assertEquals(((Class<?>) shortcut[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The articles button starts no screen; it moves the pager to page 2.
        click(main, R.id.b_article);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void moreTabShowsTheProfileSwitchesTrackingAndHandsSharingFeedbackAndRatingToTheHost() {
        MainActivity main = open(new Intent(app, MainActivity.class));
        click(main, R.id.ll_more);
        // Index 3 of fragmentList is the More page, whose view exists once the tab has been
        // clicked.
        View more = main.fragmentList.get(3).getView();
        assertEquals(Paper.book().<User>read("key_user").getName(), ((TextView) more.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("Status : FREE", ((TextView) more.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("V.1.0", ((TextView) more.findViewById(R.id.tv_version)).getText().toString());

        Switch gps = more.findViewById(R.id.sw_gps);
        assertTrue(gps.isChecked());
        // Tapping the frame around the switch turns it off, stores false under key_gps (whose read
        // default is true, so the false must have been written) and stops the location service.
        click(main, R.id.fl_gps);
        assertFalse(gps.isChecked());
        assertFalse(Paper.book().read("key_gps", true));
        assertEquals(LOCATION_SERVICE, shadowOf(app).getNextStoppedService().getComponent().getClassName());
        while (shadowOf(app).getNextStartedService() != null) ;
        click(main, R.id.fl_gps);
        assertTrue(gps.isChecked());
        assertEquals(LOCATION_SERVICE, shadowOf(app).getNextStartedService().getComponent().getClassName());

        click(main, R.id.fl_share);
        // The started intent wraps the send intent in EXTRA_INTENT; the feedback mail below is
        // wrapped the same way.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://link.example/android"));
        click(main, R.id.fl_feedback);
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getDataString());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        click(main, R.id.fl_review);
        // The rating tap opens the market details URI directly, with no wrapper.
        assertEquals("market://details?id=co.id.talvinix.guide", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
