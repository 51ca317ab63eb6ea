/*
 * Drives the older app flow in Robolectric. Each test gets a device whose geocoder places it in
 * Indonesia. It runs the splash until the bundled audio is stored encrypted, lets the splash's
 * delay pass, and opens MainActivity from the intent the splash started. Home-menu taps are sent
 * as raw touch events, and the launched screens are read back from the shadow's started-activity
 * queue. Language and tutorial state persist through SharedPreferencesHelper, so a later screen
 * built in the same test sees what an earlier one wrote.
 */
package co.id.talvinix.guide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import co.id.JaldaTor.encode;
import co.id.pelmedex.haji.HajiClass;
import co.id.pelmedex.umrah.UmrahClass;
import co.id.quanoRix.SplashScreen;
import co.id.talvinix.compact.CompactClass;
import co.id.talvinix.guide.setup.SharedPreferencesHelper;
import co.id.talvinix.guide.setup.SqlHelper;

import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Older version: the splash set-up, the home menu, About and the tutorial pages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OldHost.DeviceGeocoder.class)
public class OldStartTest {
    private Application app;

    @Before
    public void device() {
        // Grants location, enables GPS, delivers a first fix and sets the geocoder's country; the
        // home menu derives the stored location and languages from that country, which is why the
        // language checks expect "id".
        app = OldHost.device("Indonesia");
    }

    private MainActivity home() {
        return homeScreen().get();
    }

    private ActivityController<MainActivity> homeScreen() {
        ActivityController<SplashScreen> splash = OldHost.firstStart();
        // The splash starts nothing at first; within 1500 ms of main-looper time it starts
        // MainActivity and finishes, and that intent is replayed so the home screen gets whatever
        // extras the splash put in it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertTrue(splash.get().isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /**
     * A down and an up at (1,1) with one timestamp form a full tap through dispatchTouchEvent, so
     * the view's touch handling runs rather than only performClick.
     */
    private static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void splashSetsUpFoldersDatabaseAndEncryptedAudioThenOpensTheHomeMenu() throws Exception {
        ActivityController<SplashScreen> splash = OldHost.firstStart();
        assertTrue(app.getDatabasePath("labbaik_doa.db").exists());
        assertEquals("Niat Haji", new SqlHelper(app).getIndonesiaContent(4).get(0).getName());

        byte[] plain = OldHost.bytes(app.getAssets().open("id/Niat Haji_judul.m4a"));
        byte[] stored = OldHost.bytes(new FileInputStream(OldHost.doaFolder("id") + "/Niat Haji_judul"));
        // ISO-8859-1 maps each byte to one char, so this checks that the first 12 plain bytes
        // appear nowhere in the stored file; firstStart has already waited until each stored file
        // is 16 bytes longer than its asset.
        assertFalse(new String(stored, "ISO-8859-1").contains(new String(plain, 0, 12, "ISO-8859-1")));
        ByteArrayOutputStream back = new ByteArrayOutputStream();
        // Decrypting with the key resource must give back the asset byte for byte.
        encode.decrypt(app.getString(R.string.keyAppsFile), new FileInputStream(OldHost.doaFolder("id") + "/Niat Haji_judul"), back);
        assertArrayEquals(plain, back.toByteArray());

        // Right after set-up the splash has not moved on; only after 1500 ms of looper time does
        // it start MainActivity.
        assertTrue(shadowOf(splash.get()).getNextStartedActivity() == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeMenuShowsAnAdToAnUnpaidUserTakesTheLanguageFromTheCountryAndOpensEachPart() throws Exception {
        MainActivity home = home();
        // The interstitial is held in a private field, so reflection reads it to check that the
        // home menu built one with an ad unit id.
        Field inter = MainActivity.class.getDeclaredField("inter");
        inter.setAccessible(true);
        assertEquals("ca-app-pub-0000000000000000/0000000000", ((InterstitialAd) inter.get(home)).getAdUnitId());
        // From the Indonesia fix the app stored the location and picked "id" for both text and
        // audio language.
        assertEquals("Indonesia", SharedPreferencesHelper.getLocation(app));
        assertEquals("id", SharedPreferencesHelper.getLanguage(app));
        assertEquals("id", SharedPreferencesHelper.getAudioLanguage(app));

        // Each row pairs a home view id with the screen its tap must start; the loop pops one
        // started intent per tap, so a tap that started a second screen would shift every later
        // check.
        Object[][] buttons = {{R.id.HajjBtn, HajiClass.class}, {R.id.UmrahBtn, UmrahClass.class}, {R.id.CompactBtn, CompactClass.class},
                {R.id.iv_about, AboutClass.class}, {R.id.iv_socmed, SocmedClass.class}, {R.id.iv_setting, SettingClass.class}};
        Intent socmed = null;
        for (Object[] b : buttons) {
            touch(home.findViewById((Integer) b[0]));
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) b[1]).getName(), started.getComponent().getClassName());
            // The share intent is kept so SocmedClass is built from exactly what the home menu
            // sent.
            if (b[1] == SocmedClass.class) socmed = started;
        }
        SocmedClass share = Robolectric.buildActivity(SocmedClass.class, socmed).setup().get();
        // SocmedClass hands off at once: it starts a chooser wrapping a text intent whose text
        // opens with "Panduan Doa Haji", then finishes itself.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith("Panduan Doa Haji"));
        assertTrue(share.isFinishing());
    }

    @Test
    public void aboutListsTheReferenceBooks() {
        MainActivity home = home();
        touch(home.findViewById(R.id.iv_about));
        AboutClass about = Robolectric.buildActivity(AboutClass.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView books = about.findViewById(R.id.bookReferenceLsv);
        // Six book entries; the sixth, at index 5, is checked by its text.
        assertEquals(6, books.getAdapter().getCount());
        assertTrue(books.getAdapter().getItem(5).toString().contains("Maktabah As Syamilah"));
    }

    @Test
    public void tutorialPagesStepToDoneAndStayClosed() {
        MainActivity home = home();
        View tutorial = home.findViewById(R.id.tutorial);
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        // Six pages, indexes 0 to 5; five Next clicks step from the first to the last, and the
        // 1-second idle lets each page change settle before the next click.
        assertEquals(6, home.mPager.getAdapter().getCount());
        assertEquals("Selamat Datang", pageTitle(home));
        for (int page = 1; page <= 5; page++) {
            home.btnNext.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("Siap", pageTitle(home));
        // On the last page Done replaces Next.
        assertEquals(View.VISIBLE, home.btnDone.getVisibility());
        assertEquals(View.INVISIBLE, home.btnNext.getVisibility());
        home.btnDone.performClick();
        assertEquals(View.GONE, tutorial.getVisibility());

        // A fresh MainActivity keeps the tutorial hidden, so closing it is stored, not just held
        // by the first screen.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.tutorial).getVisibility());

        // Setting the tutorial counter back to 0 brings the tutorial back, so each new screen
        // below shows its first page in the chosen language.
        SharedPreferencesHelper.setTutorialGeneralNumber(app, 0);
        SharedPreferencesHelper.setLanguage(app, "fr");
        assertEquals("only English has English pages", "Selamat Datang", pageTitle(Robolectric.buildActivity(MainActivity.class).setup().get()));
        SharedPreferencesHelper.setLanguage(app, "en");
        assertEquals("Welcome", pageTitle(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void tutorialPagesKeepTheirOwnTextsWhenTheScreenIsRecreated() {
        MainActivity again = homeScreen().recreate().get();
        // FragmentPagerAdapter tags its page fragments "android:switcher:<pager id>:<position>",
        // so this finds the restored page 1 after recreate and checks it still has its own title,
        // "Haji", rather than another page's.
        View page = again.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView();
        assertEquals("Haji", ((TextView) page.findViewById(R.id.guide_title)).getText().toString());
    }

    private static String pageTitle(MainActivity home) {
        // Reads the title from the adapter's fragment for the pager's current position; that
        // fragment's view must already exist, so this is used only after set-up.
        View page = home.tutorialAdapter.getItem(home.mPager.getCurrentItem()).getView();
        return ((TextView) page.findViewById(R.id.guide_title)).getText().toString();
    }
}
