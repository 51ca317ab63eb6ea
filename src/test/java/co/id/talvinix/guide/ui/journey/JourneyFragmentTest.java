/*
 * Drives the journey tab's tiles. Each test taps a tile in a JourneyFragment hosted in a bare
 * BaseActivity, checks which screen the started intent names, and builds that screen with
 * Robolectric from the intent. setUp prepares a signed-in free user with doas and the journey
 * content before the host exists. Helpers open a tile's screen, collect a list's laid-out rows
 * after idling the main looper, read one TextView per row, and read the latest dialog's title. The
 * tests cover guidance and its rukun page, premium gating of performing and playback speed,
 * downloaded doa audio for a premium user, the per-gender preparation checklist, expanding
 * prohibitions, ziarah places and the app language.
 */
package co.id.talvinix.guide.ui.journey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.MainLooper;
import co.id.talvinix.guide.R;
import co.id.talvinix.guide.SignIn;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.db.DoaWithDetail;
import co.id.talvinix.guide.data.model.db.UrlDoa;
import co.id.talvinix.guide.ui.base.BaseActivity;
import co.id.talvinix.guide.ui.journey.doa.DoaLiteActivity;
import co.id.talvinix.guide.ui.journey.guidance.GuidanceActivity;
import co.id.talvinix.guide.ui.journey.guidance.GuidanceDetail;
import co.id.talvinix.guide.ui.journey.preparation.PreparationActivity;
import co.id.talvinix.guide.ui.journey.prohibition.ProhibitionActivity;
import co.id.talvinix.guide.ui.journey.ziarah.ZiarahListAct;
import co.id.talvinix.guide.utils.DownloadAudioDoa;
import co.id.talvinix.guide.utils.Util;

import com.google.android.exoplayer2.SimpleExoPlayer;

import com.google.android.material.tabs.TabLayout;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The journey tab's tiles, hosted as the main screen hosts the tab, on content from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JourneyFragmentTest {
    private BaseActivity host;
    private JourneyFragment fragment;

    @Before
    public void setUp() throws Exception {
        SignIn.freeUserWithDoas();
        SignIn.journeyContent();
        // setup() drives the host through create, start and resume, so the fragment added next
        // gets a running activity.
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        fragment = new JourneyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /** Taps a tile and opens the screen it starts, as Android would. */
    private <T extends Activity> T open(int tile, Class<T> screen) {
        // The tap only records an intent on the host's shadow; nothing is started until the intent
        // is built below.
        fragment.getView().findViewById(tile).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Checking the class name first makes a tile that opens the wrong screen fail here, with a
        // clear message, rather than later.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The laid-out rows of a list. */
    private static List<View> rows(Activity activity, int list) {
        // Idling runs pending main-thread work such as adapter updates and layout; without it a
        // freshly opened list can report no children.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = activity.findViewById(list);
        List<View> rows = new ArrayList<>();
        // Only attached child views are collected, so for a long list this is the visible rows,
        // not every adapter item.
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        return rows;
    }

    private static List<String> texts(List<View> rows, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows) texts.add(((TextView) row.findViewById(id)).getText().toString());
        return texts;
    }

    private static String dialogTitle() {
        // getLatestDialog returns the most recently shown dialog, and the premium offer is
        // recognised by the text of its title view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title_dialog)).getText().toString();
    }

    @Test
    public void guidanceStepsAndTheRukunInFull() {
        GuidanceActivity guidance = open(R.id.fl_hajj_guidance, GuidanceActivity.class);
        List<View> steps = rows(guidance, R.id.rv_guidance);
        assertEquals(List.of("Ihram dari miqat", "Wukuf di Arafah", "Tawaf ifadah"), texts(steps, R.id.tv_title));
        // The first step carries a doa link and the third a perform link, which the later tests
        // tap.
        assertEquals(View.VISIBLE, steps.get(0).findViewById(R.id.ll_doa).getVisibility());
        assertEquals(View.VISIBLE, steps.get(2).findViewById(R.id.ll_perform).getVisibility());
        assertEquals("Rukun haji", ((TextView) guidance.findViewById(R.id.tv_title_rukun)).getText().toString());

        guidance.findViewById(R.id.ll_rukun).performClick();
        // This takes the rukun intent off the shadow's queue, so the null check after the perform
        // tap sees only what that tap started.
        GuidanceDetail detail = Robolectric.buildActivity(GuidanceDetail.class, shadowOf(guidance).getNextStartedActivity()).setup().get();
        assertEquals("Ihram, wukuf di Arafah, tawaf ifadah, sa'i, tahallul, dan tertib.",
                ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());

        // Performing is premium: a free user's tap on the perform step gets the offer.
        steps.get(2).findViewById(R.id.ll_perform).performClick();
        assertEquals(host.getString(R.string.dialog_premium_title), dialogTitle());
        assertEquals(null, shadowOf(guidance).getNextStartedActivity());

        // The umrah guide is the same screen on the other type.
        GuidanceActivity umrah = open(R.id.fl_umroh_guidance, GuidanceActivity.class);
        // Same activity class from another tile: the umrah tile yields a four-step list instead of
        // the hajj list.
        assertEquals(List.of("Ihram", "Tawaf", "Sa'i", "Tahallul"), texts(rows(umrah, R.id.rv_guidance), R.id.tv_title));
    }

    @Test
    public void aGuidanceDoaPlaysInTheLitePlayerAndSpeedIsPremium() {
        GuidanceActivity guidance = open(R.id.fl_hajj_guidance, GuidanceActivity.class);
        // Row 1 is the Wukuf step; its doa link starts the lite player with doa_id 7.
        rows(guidance, R.id.rv_guidance).get(1).findViewById(R.id.ll_doa).performClick();
        Intent intent = shadowOf(guidance).getNextStartedActivity();
        assertEquals(7, intent.getIntExtra("doa_id", 0));
        DoaLiteActivity doa = Robolectric.buildActivity(DoaLiteActivity.class, intent).setup().get();
        assertEquals("Wukuf di Arafah", ((TextView) doa.findViewById(R.id.tv_title)).getText().toString());

        // The title part streams from the server until its length is known.
        SeekBar seekBar = doa.findViewById(R.id.sb_player);
        // The seek bar's maximum is set only once the audio's length is known, so a positive
        // maximum means the stream loaded.
        MainLooper.until("the doa's audio loaded", () -> seekBar.getMax() > 0);

        doa.findViewById(R.id.b_speed).performClick();
        assertEquals(host.getString(R.string.dialog_premium_title), dialogTitle());
        // Speed stays at 1X because the free user's tap only brought up the premium offer.
        assertEquals("1X", ((TextView) doa.findViewById(R.id.b_speed)).getText().toString());
    }

    @Test
    public void premiumUserHearsTheDownloadedDoaFromTheDevice() {
        // Premium is granted before the download and before the player opens.
        SignIn.makePremium();
        List<DoaWithDetail> doa = List.of(RealmController.getInstance().getDoaWithDetailById(7));
        // Util.getUrlDoa turns the doa into its audio URLs, and the same list is passed both to
        // the constructor and to execute.
        List<UrlDoa> urls = Util.getUrlDoa(doa);
        new DownloadAudioDoa(host, urls).execute(urls.toArray(new UrlDoa[0]));
        // The player is opened only after the files are on the device, so it can pick the local
        // copy.
        MainLooper.until("the doa's audio downloaded", () -> Util.isAudioDownloaded(doa));

        DoaLiteActivity lite = Robolectric.buildActivity(DoaLiteActivity.class,
                new Intent(host, DoaLiteActivity.class).putExtra("doa_id", 7)).setup().get();
        // exoPlayer is private, so it is read by reflection; a file scheme shows that the
        // downloaded copy plays instead of the server stream.
        SimpleExoPlayer player = ReflectionHelpers.getField(lite, "exoPlayer");
        assertEquals("file", player.getCurrentMediaItem().playbackProperties.uri.getScheme());
        SeekBar seekBar = lite.findViewById(R.id.sb_player);
        MainLooper.until("the decrypted audio loaded", () -> seekBar.getMax() > 0);
    }

    @Test
    public void preparationChecklistPerGenderKeepsItsChecks() {
        PreparationActivity preparation = open(R.id.fl_preparation, PreparationActivity.class);
        // The first tab shows the men's items.
        assertEquals(List.of("Dua lembar kain ihram", "Sandal terbuka"), texts(rows(preparation, R.id.rv_preparation), R.id.tv_title));
        TabLayout tabs = preparation.findViewById(R.id.tl_preparation);
        tabs.getTabAt(1).select();
        List<View> female = rows(preparation, R.id.rv_preparation);
        assertEquals(List.of("Mukena dan pakaian longgar", "Kaus kaki"), texts(female, R.id.tv_title));
        // The first women's item is ticked on the first screen only.
        female.get(0).findViewById(R.id.iv_checkbox).performClick();

        PreparationActivity again = open(R.id.fl_preparation, PreparationActivity.class);
        // On a new screen, the first men's item is still unticked, so the tick belongs to the
        // women's list alone.
        assertEquals(R.drawable.ic_checkbox_off, checkbox(rows(again, R.id.rv_preparation).get(0)));
        ((TabLayout) again.findViewById(R.id.tl_preparation)).getTabAt(1).select();
        List<View> checked = rows(again, R.id.rv_preparation);
        // The tick survived into a new activity, and only on the item that was ticked.
        assertEquals(R.drawable.ic_checkbox_on, checkbox(checked.get(0)));
        assertEquals(R.drawable.ic_checkbox_off, checkbox(checked.get(1)));
    }

    private static int checkbox(View row) {
        // getCreatedFromResId gives the drawable resource the checkbox was set from, which tells
        // the on icon from the off icon.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_checkbox)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void prohibitionsExpandAndCollapse() {
        ProhibitionActivity prohibition = open(R.id.fl_prohibition, ProhibitionActivity.class);
        assertEquals(host.getString(R.string.journey_prohibition), ((TextView) prohibition.findViewById(R.id.tv_title)).getText().toString());
        List<View> rows = rows(prohibition, R.id.rv_help);
        assertEquals(List.of("Memakai wangi-wangian", "Memotong rambut dan kuku"), texts(rows, R.id.tv_title));
        View content = rows.get(0).findViewById(R.id.tv_content);
        // Each row starts collapsed; one click shows its text and a second click hides it again.
        assertEquals(View.GONE, content.getVisibility());
        rows.get(0).performClick();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals("Selama ihram, jangan memakai parfum pada badan atau pakaian.", ((TextView) content).getText().toString());
        rows.get(0).performClick();
        assertEquals(View.GONE, content.getVisibility());
    }

    @Test
    public void ziarahPlacesComeFromTheServer() {
        ZiarahListAct ziarah = open(R.id.fl_ziarah, ZiarahListAct.class);
        // rows idles the looper on every poll, so the count reflects rows laid out after the
        // server's answer arrives.
        MainLooper.until("the ziarah places", () -> rows(ziarah, R.id.rv_ziarah).size() == 2);
        List<View> places = rows(ziarah, R.id.rv_ziarah);
        assertEquals(List.of("Masjid Quba", "Jabal Tsur"), texts(places, R.id.tv_name));
        assertEquals(List.of("Madinah", "Makkah"), texts(places, R.id.tv_city));
    }

    @Test
    public void contentFollowsTheAppLanguage() {
        // The language is stored before the screen opens, and the guidance titles and rukun
        // heading come back in English.
        Paper.book().write("key_app_language", "en");
        GuidanceActivity guidance = open(R.id.fl_hajj_guidance, GuidanceActivity.class);
        assertEquals(List.of("Ihram at the miqat", "Standing at Arafah", "Tawaf al-ifadah"), texts(rows(guidance, R.id.rv_guidance), R.id.tv_title));
        assertEquals("Pillars of hajj", ((TextView) guidance.findViewById(R.id.tv_title_rukun)).getText().toString());
    }
}
