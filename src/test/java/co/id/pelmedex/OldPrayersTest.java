/*
 * Drives the older prayer screens under Robolectric, on a device that OldHost prepares for
 * Indonesia with Indonesian text and audio. The tests check the lists, row taps, search, audio
 * playback, step navigation, purchase prompts and licence files. Each test runs activities through
 * their lifecycle, taps list rows as a user would and reads the intent each tap starts, so the
 * expected ids and extras tie list positions to prayers. Tests that play audio call
 * OldHost.firstStart first. The locked cases run as an unpaid user, so paid content stays closed.
 */
package co.id.pelmedex;

import static co.id.talvinix.guide.MainLooper.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import co.id.fenbedor.umum.DoaUmumClass;
import co.id.pelmedex.haji.HajiClass;
import co.id.pelmedex.item.ItemDoa;
import co.id.pelmedex.sai.ClassDoaSai;
import co.id.pelmedex.sai.ClassSai;
import co.id.pelmedex.tawaf.ClassDoaTawaf;
import co.id.pelmedex.tawaf.ClassTawaf;
import co.id.pelmedex.umrah.UmrahClass;
import co.id.talvinix.compact.CompactClass;
import co.id.talvinix.guide.MainLooper;
import co.id.talvinix.guide.OldHost;
import co.id.talvinix.guide.R;
import co.id.talvinix.guide.SettingClass;
import co.id.talvinix.guide.setup.PurchasedControl;
import co.id.talvinix.guide.setup.SharedPreferencesHelper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Older version: the prayer lists, a prayer with its audio, Sa'i steps, Tawaf rounds, the compact
 * guide, the licence check, and the list search and language rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OldHost.DeviceGeocoder.class)
public class OldPrayersTest {
    private Application app;

    @Before
    public void device() {
        // Text and audio language are both reset to Indonesian, so each test starts from the same
        // texts unless it sets others.
        app = OldHost.device("Indonesia");
        SharedPreferencesHelper.setLanguage(app, "id");
        SharedPreferencesHelper.setAudioLanguage(app, "id");
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start, resume and visible, so views and adapters are ready when it
        // returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps a list row as the user would; returns the screen the list starts. */
    private static Intent tapRow(Activity list, int listId, int row) {
        ListView view = list.findViewById(listId);
        // Calls the list's item click listener as a tap would; the started activity is read from
        // the shadow, which records it instead of launching it.
        view.performItemClick(null, row, view.getItemIdAtPosition(row));
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void hajjListOpensAPrayerAndSearchesEveryList() {
        HajiClass haji = open(HajiClass.class, new Intent(app, HajiClass.class));
        ListView list = haji.findViewById(R.id.listViewHaji);
        assertEquals("Doa Haji", text(haji, R.id.txt_head_haji));
        // The Indonesian hajj list has twelve rows.
        assertEquals(12, haji.adapter.getCount());

        haji.findViewById(R.id.btn_haji_niat).performClick();
        // The hajj intention button opens the Sa'i list.
        assertEquals(ClassSai.class.getName(), shadowOf(haji).getNextStartedActivity().getComponent().getClassName());

        Intent prayer = tapRow(haji, R.id.listViewHaji, 0);
        assertEquals(DoaUmumClass.class.getName(), prayer.getComponent().getClassName());
        // Row 0 carries id 4, along with the audio name that the prayer screen plays.
        assertEquals(4, prayer.getIntExtra("id", 0));
        assertEquals("Niat Haji", prayer.getStringExtra("audio"));

        haji.findViewById(R.id.btn_go_search).performClick();
        ((EditText) haji.findViewById(R.id.et_doa_search)).setText("KA'BAH");
        // The upper-case query still finds the four Ka'bah prayers, so the search ignores case;
        // the count is polled here rather than read once.
        MainLooper.until("search results", () -> haji.adapter.getCount() == 4);
        assertEquals("Doa Melihat Ka'bah", ((ItemDoa) haji.adapter.getItem(0)).getName());
        // In search mode a tap uses the position in the filtered list, so row 3 of the results is
        // prayer 10.
        Intent found = tapRow(haji, R.id.listViewHaji, 3);
        assertEquals(10, found.getIntExtra("id", 0));
    }

    @Test
    public void umrahListOpensItsPrayersAndTheTawafList() {
        UmrahClass umrah = open(UmrahClass.class, new Intent(app, UmrahClass.class));
        assertEquals("Doa Umrah", text(umrah, R.id.txt_doa_arab));
        // The list's adapter reports one row more than the eleven umrah prayers, hence the minus
        // one.
        assertEquals(11, ((ListView) umrah.findViewById(R.id.listViewUmrah)).getAdapter().getCount() - 1);
        Intent prayer = tapRow(umrah, R.id.listViewUmrah, 0);
        assertEquals(DoaUmumClass.class.getName(), prayer.getComponent().getClassName());
        assertEquals("Niat Umrah", prayer.getStringExtra("audio"));
        // button40 opens the Tawaf list from the umrah screen.
        umrah.findViewById(R.id.button40).performClick();
        assertEquals(ClassTawaf.class.getName(), shadowOf(umrah).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saiAndTawafListsOpenTheirStepScreensAtTheTappedStep() {
        ClassSai sai = open(ClassSai.class, new Intent(app, ClassSai.class));
        assertEquals(12, sai.adapter.getCount());
        // Row 1 is the second trip: id 26 selects the prayer, and sai_id 2 is the trip number, one
        // above the row index.
        Intent trip = tapRow(sai, R.id.listViewSai, 1);
        assertEquals(ClassDoaSai.class.getName(), trip.getComponent().getClassName());
        assertEquals(26, trip.getIntExtra("id", 0));
        assertEquals(2, trip.getIntExtra("sai_id", 0));

        ClassTawaf tawaf = open(ClassTawaf.class, new Intent(app, ClassTawaf.class));
        assertEquals(14, tawaf.adapter.getCount());
        // Row 6 is the seventh round, and its audio extra names that round.
        Intent round = tapRow(tawaf, R.id.listViewTawaf, 6);
        assertEquals(ClassDoaTawaf.class.getName(), round.getComponent().getClassName());
        assertEquals(24, round.getIntExtra("id", 0));
        assertEquals(7, round.getIntExtra("tawaf_id", 0));
        assertEquals("Doa tawaf putaran ke 7", round.getStringExtra("audio"));
    }

    @Test
    public void aPrayerShowsItsTextsAndPlaysTitleArabicAndTranslationEachDecryptedThenRemoved() throws Exception {
        // Called before any screen that plays audio is opened.
        OldHost.firstStart();
        Intent prayer = tapRow(open(HajiClass.class, new Intent(app, HajiClass.class)), R.id.listViewHaji, 0);
        // The intent from the tapped row is reused, so the screen gets the same id and audio
        // extras as it would in the app.
        DoaUmumClass doa = open(DoaUmumClass.class, prayer);
        assertEquals("Niat Haji", text(doa, R.id.txt_title_doa_umum));
        assertEquals("لَبَّيْكَ اللَّهُمَّ حَجًّا", text(doa, R.id.txt_hijaiyah));
        assertEquals("Labbaika Allahumma hajjan", text(doa, R.id.txt_doa_arab));
        assertTrue(text(doa, R.id.txt_doa_umum).startsWith("Aku datang"));

        // These are the decrypted copies the screen writes, one per part with a dec_ prefix: title
        // and translation in the Indonesian folder, Arabic in the shared one.
        File[] parts = {new File(OldHost.doaFolder("id"), "dec_Niat Haji_judul.m4a"),
                new File(OldHost.doaFolder("arabic"), "dec_Niat Haji.m4a"), new File(OldHost.doaFolder("id"), "dec_Niat Haji_trans.m4a")};
        String[] assets = {"id/Niat Haji_judul.m4a", "arabic/Niat Haji.m4a", "id/Niat Haji_trans.m4a"};
        for (int part = 0; part < 3; part++) {
            assertTrue(parts[part].getName(), parts[part].exists());
            // Each decrypted part must equal the matching plain asset byte for byte.
            assertArrayEquals(OldHost.bytes(app.getAssets().open(assets[part])), Files.readAllBytes(parts[part].toPath()));
            // Advancing the main looper by 1.1 s must remove the current part's copy, and the next
            // loop pass expects the following part to exist.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            assertFalse(parts[part].getName(), parts[part].exists());
        }
        // Once all three parts have played, no decrypted copy is left.
        assertFalse(parts[0].exists() || parts[1].exists() || parts[2].exists());
    }

    @Test
    public void saiStepsFollowTheTripAndStayLockedForAnUnpaidUser() {
        OldHost.firstStart();
        ClassSai sai = open(ClassSai.class, new Intent(app, ClassSai.class));
        ClassDoaSai first = open(ClassDoaSai.class, tapRow(sai, R.id.listViewSai, 0));
        assertEquals("Sai Perjalanan ke-1", text(first, R.id.txt_title_doa_umum));
        // The trip screen shows its step panel.
        assertEquals(View.VISIBLE, first.findViewById(R.id.relativeLayout1).getVisibility());
        assertEquals("Doa diantara dua pilar hijau", text(first, R.id.btn1));
        assertEquals("Doa di bukit shafa", text(first, R.id.btn2));
        assertEquals("Sa'i Perjalanan ke - 2", text(first, R.id.btn4));
        // All four step buttons are disabled for an unpaid user.
        for (int id : new int[]{R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4}) assertFalse(first.findViewById(id).isEnabled());
        // The first trip is free, so its title audio is decrypted for playback.
        assertTrue("the free first trip plays", new File(OldHost.doaFolder("id"), "dec_Doa sa'i perjalanan ke 1_judul.m4a").exists());

        ClassDoaSai last = open(ClassDoaSai.class, tapRow(sai, R.id.listViewSai, 6));
        assertEquals("Sai Perjalanan ke-7", text(last, R.id.txt_title_doa_umum));
        // On the last trip the forward button names the closing prayer, since there is no trip 8.
        assertEquals("Doa selesai Sa'i", text(last, R.id.btn4));
    }

    @Test
    public void tawafRoundsFollowTheRoundAndOtherTawafPrayersHideThem() {
        OldHost.firstStart();
        ClassTawaf tawaf = open(ClassTawaf.class, new Intent(app, ClassTawaf.class));
        ClassDoaTawaf first = open(ClassDoaTawaf.class, tapRow(tawaf, R.id.listViewTawaf, 0));
        assertEquals("Doa Tawaf Putaran ke-1", text(first, R.id.txt_title_doa_umum));
        assertEquals("Doa Istilam", text(first, R.id.btn1));
        assertEquals("Tawaf Putaran ke - 2", text(first, R.id.btn3));
        // The next-round button is disabled for an unpaid user, while the first round's audio
        // still plays.
        assertFalse(first.findViewById(R.id.btn3).isEnabled());
        assertTrue("the free first round plays", new File(OldHost.doaFolder("id"), "dec_Doa tawaf putaran ke 1_judul.m4a").exists());

        ClassDoaTawaf last = open(ClassDoaTawaf.class, tapRow(tawaf, R.id.listViewTawaf, 6));
        // On the seventh round the third button leads to the prayer after the Tawaf sunnah prayer,
        // since there is no round 8.
        assertEquals("Doa setelah shalat sunnah Tawaf", text(last, R.id.btn3));

        // Row 7, after the seven rounds, is the Istilam prayer; it reuses the round screen with
        // the step panel hidden.
        ClassDoaTawaf istilam = open(ClassDoaTawaf.class, tapRow(tawaf, R.id.listViewTawaf, 7));
        assertEquals("Doa Istilam", text(istilam, R.id.txt_title_doa_umum));
        assertEquals(View.GONE, istilam.findViewById(R.id.relativeLayout1).getVisibility());
    }

    @Test
    public void compactGuideSaysAnUnpaidUserMustBuyAndStillNamesAndSwitchesModes() {
        // English is set for both text and audio, so the toast and dialog texts below are the
        // English ones.
        SharedPreferencesHelper.setLanguage(app, "en");
        SharedPreferencesHelper.setAudioLanguage(app, "en");
        CompactClass compact = open(CompactClass.class, new Intent(app, CompactClass.class));
        assertEquals(View.VISIBLE, compact.findViewById(R.id.tutorial).getVisibility());

        compact.findViewById(R.id.btn_haji_niat).performClick();
        // For an unpaid user a paid button starts nothing and shows a purchase dialog instead.
        assertEquals(null, shadowOf(compact).getNextStartedActivity());
        AlertDialog buy = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Please purchase to get this audio", shadowOf(buy).getMessage().toString());
        // Accepting the purchase prompt leads to the settings screen once the looper has run.
        buy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SettingClass.class.getName(), shadowOf(compact).getNextStartedActivity().getComponent().getClassName());

        // A long press shows the button's name in a toast.
        compact.findViewById(R.id.btn_haji_niat).performLongClick();
        assertEquals("Hajj Intention", ShadowToast.getTextOfLatestToast());
        // The umrah button switches the mode and reports it in a toast; a step button in the new
        // mode still asks for a purchase.
        compact.findViewById(R.id.btn_compact_umrah).performClick();
        assertEquals("Selected Sai Mode", ShadowToast.getTextOfLatestToast());
        compact.findViewById(R.id.btn_satu).performClick();
        assertEquals("Please purchase to get this audio", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
    }

    private void licenceFile(String language, String text) throws IOException {
        // Licence files are stored per language on external storage, as the language code plus
        // .txt under the credential folder.
        File file = new File(Environment.getExternalStorageDirectory(), "Labbaik/credential/co.id.talvinix.guide/file/" + language + ".txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void forgedLicenceFilesCountAsUnpaidAndGreyThePaidPrayers() throws Exception {
        // The check must reject this content: neither file makes isPurchased return true.
        licenceFile("id", "5ca1ab1e0ddba11f-paid-5ca1ab1e0ddba11f-paid");
        licenceFile("en", "paid paid paid paid paid paid paid paid paid");
        assertFalse(new PurchasedControl(app).isPurchased("id"));
        assertFalse(new PurchasedControl(app).isPurchased("en"));

        HajiClass haji = Robolectric.buildActivity(HajiClass.class, new Intent(app, HajiClass.class)).setup().get();
        ListView list = haji.findViewById(R.id.listViewHaji);
        // Without a valid licence, row 0 keeps its colour while row 1 is greyed as paid content.
        assertTrue(((TextView) haji.adapter.getView(0, null, list).findViewById(R.id.txt_umrah)).getCurrentTextColor() != Color.GRAY);
        assertEquals(Color.GRAY, ((TextView) haji.adapter.getView(1, null, list).findViewById(R.id.txt_umrah)).getCurrentTextColor());
    }

    @Test
    public void languagesOtherThanIndonesianShowEnglishListsAndTexts() {
        // French has no texts of its own, so the screens show the English ones.
        SharedPreferencesHelper.setLanguage(app, "fr");
        HajiClass haji = Robolectric.buildActivity(HajiClass.class, new Intent(app, HajiClass.class)).setup().get();
        assertEquals("Hajj Prayers", text(haji, R.id.txt_head_haji));
        assertEquals("Hajj Intention", ((ItemDoa) haji.adapter.getItem(0)).getName());

        // The intent is built by hand with the same extras as hajj row 0, so the title shows in
        // English while the audio extra keeps the Indonesian name.
        Intent prayer = new Intent(app, DoaUmumClass.class).putExtra("id", 4).putExtra("audio", "Niat Haji");
        DoaUmumClass doa = Robolectric.buildActivity(DoaUmumClass.class, prayer).setup().get();
        assertEquals("Hajj Intention", text(doa, R.id.txt_title_doa_umum));

    }
}
