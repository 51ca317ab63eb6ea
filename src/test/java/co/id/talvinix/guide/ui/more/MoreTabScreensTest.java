/*
 * Opens each screen reachable from the More tab as the same signed-in user and checks both what it
 * shows and what it writes to Paper or Realm. setUp signs in and keeps the API client and the
 * token from Paper. Tests use these to load server data into Realm (FAQs, doa packages, languages,
 * cities) before opening a screen that reads it. The helpers open an activity through its full
 * setup and tap with the main looper drained, so each click's effects are in place before the next
 * assertion.
 */
package co.id.talvinix.guide.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.MainLooper;
import co.id.talvinix.guide.R;
import co.id.talvinix.guide.SignIn;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.db.User;
import co.id.talvinix.guide.data.remote.LabbaikApi;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;
import co.id.talvinix.guide.ui.main.MainActivity;
import co.id.talvinix.guide.ui.more.doa_package.PackageSettingActivity;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import io.paperdb.Paper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The More tab's screens, each opened with the Intent the More tab builds. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabScreensTest {
    private Application app;
    private LabbaikApi api;
    private String token;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignIn.as("siti@example.org", "sabar123");
        api = LabbaikApiClient.getApi();
        // Read after SignIn.as so it holds this user's token, which every API call below passes
        // explicitly.
        token = Paper.book().read("key_token");
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // A null intent means a plain explicit intent for the screen. Otherwise the caller's
        // intent, such as one the More tab started, is used as is.
        return Robolectric.buildActivity(screen, intent == null ? new Intent(app, screen) : intent).setup().get();
    }

    /** A tap, then the main looper runs on: ButterKnife takes the next tap only after that. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Casts to CompoundButton, so it serves switches and radio buttons alike.
     */
    private static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editProfileRefusesAShortNameAndSavesTheNameWithASquareCroppedAvatar() throws Exception {
        EditProfileActivity activity = open(EditProfileActivity.class, null);
        EditText name = activity.findViewById(R.id.et_name);
        Button save = activity.findViewById(R.id.b_login);
        assertEquals("Siti Rahma", name.getText().toString());
        // Save starts disabled while the field holds the stored name. It stays disabled for the
        // three-letter "Sit" and enables only for a longer changed name.
        assertFalse(save.isEnabled());
        name.setText("Sit");
        assertFalse(save.isEnabled());
        name.setText("Siti Rahmawati");
        assertTrue(save.isEnabled());

        // The gallery hands back a 200x120 picture; the cropper cuts it square.
        File picture = new File(app.getCacheDir(), "picture.png");
        // At 200 by 120, a square crop must shrink the wider side, so the expected result is 120
        // by 120.
        ImageIO.write(new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB), "png", picture);
        click(activity.findViewById(R.id.tv_edit));
        // The edit tap launches a chooser for result. Answering it with the file Uri makes the
        // screen start the cropper next.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        // The cropper runs for real, and its recorded result code and data are fed back to the
        // profile screen as the system would on return.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        save.performClick();
        // Waits until the user stored in Paper carries the new name, which follows the server's
        // answer to the save.
        MainLooper.until("the refreshed profile", () -> Paper.book().<User>read("key_user").getName().equals("Siti Rahmawati"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Save disables again once the stored name matches the field.
        assertFalse(save.isEnabled());
        // The avatar field is a URL that the test fetches and decodes; 120 by 120 shows that the
        // crop kept the shorter side.
        BufferedImage avatar = ImageIO.read(new URL(Paper.book().<User>read("key_user").getAvatar()));
        assertEquals(120, avatar.getWidth());
        assertEquals(120, avatar.getHeight());
    }

    @Test
    public void theChosenAppLanguageIsStoredAndTheNextScreenOpensInIt() throws Exception {
        // The FAQ list goes into Realm first, because the help screen opened later in this test
        // reads it from there.
        RealmController.getInstance().replaceFaq(api.getFaqs(token).execute().body().getFaqList());
        LanguageSettingsActivity activity = open(LanguageSettingsActivity.class, null);
        assertTrue(checked(activity, R.id.rb_id));
        // Indonesian starts checked. A single tap on the English row stores "en", returns OK and
        // finishes the screen.
        click(activity.findViewById(R.id.fl_en));
        assertEquals("en", Paper.book().read("key_app_language"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        HelpActivity help = open(HelpActivity.class, null);
        // A screen opened after the change carries the stored language as its configuration
        // locale, and its FAQ titles come in English.
        assertEquals("en", help.getResources().getConfiguration().getLocales().get(0).getLanguage());
        RecyclerView rows = help.findViewById(R.id.rv_help);
        assertEquals("How do I join a travel group?", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void duaPartsSwitchOffButTheLastOneStaysOn() {
        DuaSettingsActivity activity = open(DuaSettingsActivity.class, null);
        assertTrue(checked(activity, R.id.sw_arabic) && checked(activity, R.id.sw_transliteration) && checked(activity, R.id.sw_translation));
        // Arabic and translation turn off. The third tap, on transliteration, is refused because
        // it is the last part still on, so its switch stays checked and its key reads back null.
        click(activity.findViewById(R.id.fl_arabic));
        click(activity.findViewById(R.id.fl_translation));
        click(activity.findViewById(R.id.fl_transliteration));
        assertTrue(checked(activity, R.id.sw_transliteration));
        assertEquals(false, Paper.book().read("key_arabic"));
        assertEquals(false, Paper.book().read("key_translation"));
        assertNull(Paper.book().read("key_transliteration"));

        // With transliteration still on, Arabic can be turned back on, which writes true.
        click(activity.findViewById(R.id.fl_arabic));
        assertTrue(checked(activity, R.id.sw_arabic));
        assertEquals(true, Paper.book().read("key_arabic"));
    }

    @Test
    public void aPremiumPackageIsRefusedToAFreeUserAndAFreeOneIsDownloadedInTheChosenLanguage() throws Exception {
        // Packages and languages go into Realm before the screen opens, since its radio buttons
        // are built from them.
        RealmController.getInstance().replaceDoaPackage(api.getDoaPackages(token).execute().body().getPackageList());
        RealmController.getInstance().addOrUpdateLanguage(api.getLanguages(token).execute().body().getLanguageList());
        Intent intent = new Intent(app, PackageSettingActivity.class);
        // The premium extra is true for any status other than FREE, compared without case.
        intent.putExtra("premium", !SignIn.status().equalsIgnoreCase("FREE"));
        PackageSettingActivity activity = open(PackageSettingActivity.class, intent);
        RadioGroup packages = activity.findViewById(R.id.rg_package);
        RadioGroup languages = activity.findViewById(R.id.rg_language);
        assertEquals(2, packages.getChildCount());
        // Radio button ids are the package ids: id 3 is checked at start and is stored as package
        // 3 later, and check(4) picks the premium one.
        assertEquals(3, packages.getCheckedRadioButtonId());
        assertEquals("LENGKAP (Premium)", ((TextView) packages.getChildAt(1)).getText().toString());
        assertEquals("Bahasa Indonesia", ((TextView) activity.findViewById(languages.getCheckedRadioButtonId())).getText().toString());

        packages.check(4);
        click(activity.findViewById(R.id.b_save));
        // Choosing package 4 opens a premium offer dialog. Its OK starts PremiumActivity, and no
        // package is stored.
        Dialog premiumOffer = ShadowDialog.getLatestDialog();
        assertEquals("Premium feature", ((TextView) premiumOffer.findViewById(R.id.tv_title_dialog)).getText().toString());
        click(premiumOffer.findViewById(R.id.b_ok));
        assertEquals(PremiumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(Paper.book().read("key_doa_package"));

        packages.check(3);
        // The second language row is English, as key_content_language reads "en" after the save.
        languages.getChildAt(1).performClick();
        click(activity.findViewById(R.id.b_save));
        // Saving a package downloads its doas before the screen finishes, so the wait is on
        // isFinishing.
        MainLooper.until("the package's doas", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(3, (int) Paper.book().read("key_doa_package"));
        assertEquals("LABBAIK", Paper.book().read("key_doa_package_name"));
        assertEquals("en", Paper.book().read("key_content_language"));
        // Doa 1's English translation shows the download used the chosen content language.
        assertEquals("Here I am, O Allah, here I am; You have no partner, here I am.",
                RealmController.getInstance().getDoaWithDetailById(1).getDetails().getTranslation());
    }

    @Test
    public void weatherCitiesSwitchOffButTheLastOneStaysOnAndAreSavedOnLeaving() throws Exception {
        // Cities go into Realm first, and the settings list shows one row per city, three here.
        RealmController.getInstance().addOrUpdateCities(api.getCities(token).execute().body().getCities());
        org.robolectric.android.controller.ActivityController<WeatherSettingsActivity> screen =
                Robolectric.buildActivity(WeatherSettingsActivity.class, new Intent(app, WeatherSettingsActivity.class)).setup();
        RecyclerView rows = screen.get().findViewById(R.id.rv_cities);
        assertEquals(3, rows.getChildCount());
        // City 1 and then city 3 turn off. The third tap, on the middle row, would turn off the
        // last city still on, so it is refused with a toast and its radio stays checked.
        rows.getChildAt(0).performClick();
        rows.getChildAt(2).performClick();
        rows.getChildAt(1).performClick();
        assertTrue(((CompoundButton) rows.getChildAt(1).findViewById(R.id.rb_city)).isChecked());
        assertEquals(app.getString(R.string.more_weather_prayer_warning), ShadowToast.getTextOfLatestToast());

        // Read after pause, stop and destroy, the saved map is keyed by city id, and only city 2
        // is still on.
        screen.pause().stop().destroy();
        Map<Integer, Boolean> saved = Paper.book().read("key_wheater_pref");
        assertEquals(Map.of(1, false, 2, true, 3, false), saved);
    }

    @Test
    public void weatherCitiesAreSavedWhenTheScreenPauses() throws Exception {
        RealmController.getInstance().addOrUpdateCities(api.getCities(token).execute().body().getCities());
        org.robolectric.android.controller.ActivityController<WeatherSettingsActivity> screen =
                Robolectric.buildActivity(WeatherSettingsActivity.class, new Intent(app, WeatherSettingsActivity.class)).setup();
        ((RecyclerView) screen.get().findViewById(R.id.rv_cities)).getChildAt(0).performClick();
        // Pause alone writes the map: after one tap turning city 1 off, it holds 1 false and 2 and
        // 3 true.
        screen.pause();
        assertEquals(Map.of(1, false, 2, true, 3, true), Paper.book().read("key_wheater_pref"));
    }

    @Test
    public void helpRowsExpandAndCollapse() throws Exception {
        RealmController.getInstance().replaceFaq(api.getFaqs(token).execute().body().getFaqList());
        HelpActivity activity = open(HelpActivity.class, null);
        RecyclerView rows = activity.findViewById(R.id.rv_help);
        // Two FAQ rows. A row's content starts hidden, one click shows it with its answer, and a
        // second click hides it again.
        assertEquals(2, rows.getChildCount());
        View row = rows.getChildAt(0);
        TextView content = row.findViewById(R.id.tv_content);
        assertEquals("Bagaimana bergabung dengan grup travel?", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, content.getVisibility());
        row.performClick();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals("Buka menu Travel, masukkan kode travel, lalu nomor paspor Anda.", content.getText().toString());
        row.performClick();
        assertEquals(View.GONE, content.getVisibility());
    }

    @Test
    public void theMoreTabsTermsRowOpensTheTerms() {
        // Written before MainActivity is created, so the main screen starts with onboarding marked
        // as shown.
        Paper.book().write("is_on_boarding_shown", true);
        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.ll_more));
        click(main.findViewById(R.id.fl_term));
        // The terms screen is opened with exactly the intent the More tab started, and the test
        // waits via MainLooper.quiet before reading its texts.
        BasicInformationActivity activity = open(BasicInformationActivity.class, shadowOf(main).getNextStartedActivity());
        MainLooper.quiet();
        assertEquals("Terms and conditions", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_content)).getText().toString().startsWith("This page is a placeholder"));
    }
}
