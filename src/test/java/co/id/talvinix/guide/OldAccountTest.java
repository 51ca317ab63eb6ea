package co.id.talvinix.guide;

import static co.id.talvinix.guide.MainLooper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import co.id.Fenvibex.Constant;
import co.id.Fenvibex.ServiceHandler;
import co.id.JaldaTor.encode;
import co.id.Prisavia.PaymentTwoActivity;
import co.id.Prisavia.PaymentVoucher;
import co.id.Prisavia.PaymentWebActivty;
import co.id.Prisavia.PurchasingFirstActivity;
import co.id.almetro.LoginActivity;
import co.id.almetro.RegisterActivity;
import co.id.ixvito.DownloadFileFromUrl;
import co.id.talvinix.guide.setup.ConstanClass;
import co.id.talvinix.guide.setup.PurchasedControl;
import co.id.talvinix.guide.setup.SetupClass;
import co.id.talvinix.guide.setup.SharedPreferencesHelper;
import co.id.talvinix.guide.setup.Util;

import com.cyrezo.telkomstore.library.LibraryTelkomSTORE;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Older version: settings, audio download, old sign-in, payment choice, coins, web payment and
 * voucher, restore and the carrier store library, against
 * the backend stand-in; then the unanswered call and coin checks they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class OldAccountTest {
    /**
     * The application from OldHost.device; every preference the tests write or read goes through
     * it.
     */
    private Application app;
    private String server;
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void device() {
        app = OldHost.device("Indonesia");
        server = System.getProperty("app.server");
        // This must run before any screen opens: a task executed during setup would otherwise go
        // to the default executor, and settle() could neither run it nor count it.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Runs the tasks' server calls and their answers on the main thread until none is left. */
    private int settle() {
        // Total across all rounds, so a caller can assert how many server calls a step started, as
        // the wrong-password and no-coin checks do.
        int calls = 0;
        do {
            // Idling first delivers finished results and lets them queue follow-up tasks. The
            // condition compares the running total, so once any task has run, the loop continues
            // only while tasks are queued. For one login call: round one runs 1 task, round two
            // idles its result in and finds an empty queue, giving 1.
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.hasQueuedTasks() && (calls += background.runAll()) > 0);
        return calls;
    }

    /**
     * The controller is not kept here, unlike MainLooper.open, so these screens are not destroyed
     * after the test.
     */
    private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent next(android.app.Activity from, Class<?> expected) {
        // Takes the next started Intent and fails if it names another activity; if nothing was
        // started, the null Intent throws instead of failing an assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void answer(int button) {
        // Presses a button on the most recent AlertDialog, then runs what the click posted to the
        // main looper.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void signedIn() {
        // The preferences the old screens read for a signed-in account. The stored last coin of 7
        // is what the coin screen shows before the server's balance arrives.
        SharedPreferencesHelper.setCheckedLogin(app, true);
        SharedPreferencesHelper.setUserId(app, "1");
        SharedPreferencesHelper.setUserName(app, "siti");
        SharedPreferencesHelper.setUserMail(app, "siti@example.org");
        SharedPreferencesHelper.setAppsCoin(app, 50);
        SharedPreferencesHelper.setLastCoin(app, 7);
    }

    @Test
    public void settingsTogglesAreStoredAndShownAgainAfterTheLanguageRestart() {
        SettingClass setting = open(SettingClass.class, new Intent(app, SettingClass.class));
        assertEquals("Setting", text(setting, R.id.tvHeader));
        assertEquals("LOGIN", text(setting, R.id.txtUser));
        // Each tap flips one stored setting; after these three, Talbiyah playback is off and the
        // audio language is "id".
        setting.findViewById(R.id.vplaytalbiyah).performClick();
        setting.findViewById(R.id.varabic).performClick();
        setting.findViewById(R.id.v_audio_indonesia).performClick();
        assertEquals(View.INVISIBLE, setting.findViewById(R.id.checkplaytalbiyah).getVisibility());
        assertFalse(SharedPreferencesHelper.isPlayTalbiyah(app));
        assertEquals("id", SharedPreferencesHelper.getAudioLanguage(app));

        // Choosing the Indonesian language finishes the screen and starts a new one; opening that
        // started Intent plays the restart, whose header is then in Indonesian.
        setting.findViewById(R.id.vind).performClick();
        assertTrue(setting.isFinishing());
        SettingClass again = open(SettingClass.class, next(setting, SettingClass.class));
        assertEquals("Pengaturan", text(again, R.id.tvHeader));
        // Each pair is a view id and the visibility it must have after the restart.
        int[][] shown = {{R.id.checkplaytalbiyah, View.INVISIBLE}, {R.id.checkarabic, View.INVISIBLE}, {R.id.checktranslation, View.VISIBLE},
                {R.id.checkind, View.VISIBLE}, {R.id.checkeng, View.INVISIBLE}, {R.id.check_audio_indonesia, View.VISIBLE}};
        for (int[] check : shown) assertEquals(check[1], again.findViewById(check[0]).getVisibility());
    }

    @Test
    public void anUnpaidLanguageGoesToPaymentAndItsDownloadStoresEveryFileEncrypted() throws Exception {
        SharedPreferencesHelper.setLanguage(app, "id");
        SettingClass setting = open(SettingClass.class, new Intent(app, SettingClass.class).putExtra("Buy", true));
        // With "id" stored as the language, the Buy extra starts the purchase screen for "en".
        assertEquals("en", next(setting, PurchasingFirstActivity.class).getStringExtra("itemPurchased"));

        // The download a bought language starts (SettingClass's "Download" answer), after the splash's folders.
        new SetupClass(app);
        // Lists the URLs of the "en" files not yet on disk: 117 before the download and 0 after
        // it.
        String[] urls = Util.getNewFile(app, new ConstanClass(), "en");
        assertEquals(117, urls.length);
        new DownloadFileFromUrl(app, "en").execute(urls);
        // The flag is set as soon as execute() is called and cleared once settle() has run every
        // download task.
        assertTrue(BaseActivity.publicBeingDownloadedParent);
        settle();
        assertFalse(BaseActivity.publicBeingDownloadedParent);
        assertTrue(Util.checkDownloadExist("en"));
        assertEquals(0, Util.getNewFile(app, new ConstanClass(), "en").length);
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        // Only the decrypted translation file starts with the RIFF header of a WAV file, while the
        // stored Arabic file does not, so the files on disk are held encrypted.
        encode.decrypt(app.getString(R.string.keyAppsFile), new FileInputStream(OldHost.doaFolder("en") + "/Niat Haji_trans"), plain);
        assertEquals("RIFF", new String(plain.toByteArray(), 0, 4, "US-ASCII"));
        assertNotEquals("RIFF", new String(OldHost.bytes(new FileInputStream(OldHost.doaFolder("arabic") + "/Niat Haji")), 0, 4, "US-ASCII"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The finished download posts notification 1 with this text.
        assertEquals("Your download has been completed", shadowOf(notifications).getNotification(1).extras.getString("android.text"));

        SettingClass after = open(SettingClass.class, new Intent(app, SettingClass.class));
        // A download does not mark the language bought; the purchase label still reads Buy.
        assertEquals("still unpaid", "Buy", text(after, R.id.check_purchase_english));
    }

    @Test
    public void oldLoginRefusesAWrongPasswordThenSignsInAndRegistersAndResetsAPassword() {
        SettingClass setting = open(SettingClass.class, new Intent(app, SettingClass.class));
        setting.findViewById(R.id.txtUser).performClick();
        LoginActivity login = open(LoginActivity.class, next(setting, LoginActivity.class));
        type(login, R.id.editUsername, "siti@example.org");
        type(login, R.id.editPassword, "salah123");
        login.findViewById(R.id.btnLogin).performClick();
        // A wrong password makes exactly one server call and leaves the account signed out, with
        // no screen started.
        assertEquals(1, settle());
        assertEquals("Login Failed : Wrong email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPreferencesHelper.getCheckedLogin(app));
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.editPassword, "sabar123");
        login.findViewById(R.id.btnLogin).performClick();
        settle();
        // The right password starts MainActivity and stores the name and coins from the server's
        // reply.
        next(login, MainActivity.class);
        assertTrue(SharedPreferencesHelper.getCheckedLogin(app));
        assertEquals("siti", SharedPreferencesHelper.getUserName(app));
        assertEquals(50, SharedPreferencesHelper.getAppsCoin(app));

        // The register screen then runs without permission to read the phone state.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        login.findViewById(R.id.btnRegister).performClick();
        RegisterActivity register = open(RegisterActivity.class, next(login, RegisterActivity.class));
        // Field names are view id names, looked up with getIdentifier in the next line.
        String[][] form = {{"emailEdt", "umar@example.org"}, {"usernameEdt", "umar"}, {"passwordEdt", "sabar321"}, {"rePasswordEdt", "sabar321"},
                {"firstNameEdt", "Umar"}, {"lastNameEdt", "Said"}, {"noTelpEdt", "0812000111"}, {"country_auto", "Malaysia"}};
        for (String[] field : form) type(register, register.getResources().getIdentifier(field[0], "id", app.getPackageName()), field[1]);
        register.findViewById(R.id.btnRegister).performClick();
        settle();
        assertEquals("Register sucess please check your email ", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.forgotLin).performClick();
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("umar@example.org");
        answer(DialogInterface.BUTTON_POSITIVE);
        settle();
        assertEquals("Reset password success check your email ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentChoiceCoinsWebPageAndVoucherAllEndUnpaid() {
        signedIn();
        SettingClass setting = open(SettingClass.class, new Intent(app, SettingClass.class));
        setting.findViewById(R.id.check_purchase_indonesia).performClick();
        // Confirming the purchase dialog for the Indonesian audio opens the payment choice.
        answer(DialogInterface.BUTTON_POSITIVE);
        PurchasingFirstActivity choice = open(PurchasingFirstActivity.class, next(setting, PurchasingFirstActivity.class));
        GridView methods = choice.findViewById(R.id.gridview);
        // Two payment methods: the first shows a failure toast and starts nothing, the second
        // opens the coin payment.
        assertEquals(2, methods.getAdapter().getCount());
        methods.performItemClick(null, 0, 0);
        assertEquals("Failed to purchase passport", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(choice).getNextStartedActivity());
        methods.performItemClick(null, 1, 1);
        Intent coins = next(choice, PaymentTwoActivity.class);

        PaymentTwoActivity pay = open(PaymentTwoActivity.class, coins);
        // Before settle() the screen shows the stored last coin; after it, the server's balance
        // replaces it.
        assertEquals("My Coin : 7", text(pay, R.id.hargaApps));
        settle();
        assertEquals("Audio Reciter Indonesia", text(pay, R.id.itemPurcahseTitle));
        assertEquals("50", text(pay, R.id.jmlCoin));
        assertEquals("the server's balance", "My Coin : 0", text(pay, R.id.hargaApps));
        pay.findViewById(R.id.btnBeli).performClick();
        // The negative answer leads to the web payment page, the positive one to the voucher
        // screen.
        answer(DialogInterface.BUTTON_NEGATIVE);
        Intent web = next(pay, PaymentWebActivty.class);
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The key is the MD5 of package, email, device id, today's date and item, built at test
        // time as the app builds it.
        String key = ServiceHandler.md5("co.id.talvinix.guide" + "siti@example.org" + "5ca1ab1e0ddba11f" + date + "labaik_doa_file");
        String url = server + "/api_services/beliApps_direct/?appsID=co.id.talvinix.guide&custEmail=siti@example.org&devicesId=5ca1ab1e0ddba11f&dateAccess="
                + date + "&keyApi=" + key + "&paymentItem=labaik_doa_file";
        assertEquals(url, web.getStringExtra("url"));
        PaymentWebActivty page = open(PaymentWebActivty.class, web);
        // The payment page's WebView is the first child of its content view.
        WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());

        pay = open(PaymentTwoActivity.class, coins);
        pay.findViewById(R.id.btnBeli).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        PaymentVoucher voucher = open(PaymentVoucher.class, next(pay, PaymentVoucher.class));
        type(voucher, R.id.codeVoucher, "HAJI2024");
        voucher.findViewById(R.id.btnSubmit).performClick();
        settle();
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sorry this voucher is invalid (Please contact our customer service for details)", shadowOf(refused).getMessage().toString());
        // The refused voucher leaves the Indonesian audio unpaid.
        assertFalse(new PurchasedControl(app).isPurchased("id"));
    }

    @Test
    public void restoreFromTheServerAndFromPlayBothEndUnpaid() {
        signedIn();
        // The controller is kept so that the screen can be paused, stopped and destroyed at the
        // end.
        org.robolectric.android.controller.ActivityController<SettingClass> controller = Robolectric.buildActivity(SettingClass.class).setup();
        SettingClass setting = controller.get();
        assertEquals("siti\nsiti@example.org", text(setting, R.id.txtUser));
        // Opening the screen signed in starts at least one restore call, which opens no dialog and
        // marks neither language bought.
        assertTrue("restore asked on opening", settle() > 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(new PurchasedControl(app).isPurchased("id"));
        assertFalse(new PurchasedControl(app).isPurchased("en"));

        setting.findViewById(R.id.vRestorePurchase).performClick();
        // The restore button shows its failure toast and leaves the Buy label without queuing any
        // task, as the next assertions check.
        assertEquals("Restore Failed", ShadowToast.getTextOfLatestToast());
        assertEquals("Buy", text(setting, R.id.check_purchase_indonesia));
        assertEquals(0, background.runAll());
        controller.pause().stop().destroy();
    }

    @Test
    public void withNoStoreAppTheCarrierStoreLibraryOffersItsDownload() {
        SettingClass setting = open(SettingClass.class, new Intent(app, SettingClass.class));
        // With no store app installed, the library returns a not-exist status and asks in a dialog
        // to download the store app.
        assertEquals("{\"STATUS\":\"ACTIVITY_NOT_EXIST\"}", new LibraryTelkomSTORE(setting).beliKomponen("TOKEN-APP", "TOKEN-ITEM"));
        assertEquals("Press 'OK' to download TelkomStore", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Its positive button starts a VIEW Intent for the store app's download page.
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://market-download.example/app", store.getDataString());
    }

    @Test
    public void anUnansweredLoginCallFailsQuietly() {
        String login = Constant.URL_LOGIN;
        // Constant.URL_LOGIN is a static shared by later tests, so the finally block puts the old
        // address back even when an assertion fails.
        Constant.URL_LOGIN = "http://127.0.0.1:1/api_services/login_apps";
        try {
            LoginActivity screen = open(LoginActivity.class, new Intent(app, LoginActivity.class));
            type(screen, R.id.editUsername, "siti@example.org");
            type(screen, R.id.editPassword, "sabar123");
            screen.findViewById(R.id.btnLogin).performClick();
            settle();
            // The failed call neither signs in nor starts a screen.
            assertFalse(SharedPreferencesHelper.getCheckedLogin(app));
            assertNull(shadowOf(screen).getNextStartedActivity());
        } finally {
            Constant.URL_LOGIN = login;
        }
    }

    @Test
    public void coinsBelowThePriceOfferOtherPaymentsAndEnoughCoinsAskTheServerWhichRefuses() {
        signedIn();
        Intent coins = new Intent(app, PaymentTwoActivity.class).putExtra("itemPurchased", "en");
        PaymentTwoActivity pay = open(PaymentTwoActivity.class, coins);
        settle();
        pay.findViewById(R.id.btnBeli).performClick();
        // With 50 stored coins, the buy click makes no server call and only shows the "not enough
        // coins" dialog.
        assertEquals(0, settle());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Koin anda tidak mencukupi"));

        // Cleared so that the dialog checked below can only come from the second attempt.
        ShadowAlertDialog.reset();
        SharedPreferencesHelper.setAppsCoin(app, 0);
        pay = open(PaymentTwoActivity.class, coins);
        settle();
        pay.findViewById(R.id.btnBeli).performClick();
        assertEquals("the buy alone: a refusal asks for no restore", 1, settle());
        // With stored coins at 0 the same click makes one call and leaves a progress dialog, and
        // the language stays unpaid.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        assertFalse(new PurchasedControl(app).isPurchased("en"));
    }
}
