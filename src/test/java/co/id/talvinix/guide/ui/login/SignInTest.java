/*
 * Covers the entry flow. SplashActivity routes by the stored session. LoginActivity signs in
 * through Google, through Facebook, or through the email screen LoginOldActivity, and
 * ForgotPasswordActivity sends a reset mail. MainActivity drops an ended session and opens the
 * onboarding tour only the first time, and logout clears the session. Sign-ins are simulated by
 * answering the login screen's started-for-result intent with the result the provider's activity
 * would return, carrying a token built by the token helpers. Session state is checked in Paper
 * under key_user and key_token.
 */
package co.id.talvinix.guide.ui.login;

import static co.id.talvinix.guide.MainLooper.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import co.id.talvinix.guide.MainLooper;
import co.id.talvinix.guide.R;
import co.id.talvinix.guide.SignIn;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.db.User;
import co.id.talvinix.guide.ui.custom.BasicDialog;
import co.id.talvinix.guide.ui.main.MainActivity;
import co.id.talvinix.guide.ui.onboarding.OnboardingActivity;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;

import io.paperdb.Paper;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The start and the session, from the launcher's splash, the login screens and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Runs after every test, success or failure.
        MainLooper.quiet();
    }

    private Activity splash() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Uses the package's own launch intent, so the splash starts as the launcher would start
        // it.
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    private static String snackbar(Activity activity) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        // Returns null while no snackbar is showing, so polling callers can compare against it
        // before one appears.
        return text == null ? null : text.getText().toString();
    }

    /** The host's sign-in hands over a token naming the account: a JWT with the account's claims. */
    private static String token(String name, String email) throws Exception {
        // The default picture URL is built from the name, so every account made this way has a
        // photo claim.
        return token(name, email, "https://example.org/" + name + ".png");
    }

    /** A null picture leaves the claim out: an account without a profile photo. */
    private static String token(String name, String email, String picture) throws Exception {
        JSONObject claims = new JSONObject().put("sub", email).put("name", name).put("email", email).put("picture", picture);
        // Only the middle part carries data: the claims as URL-safe Base64 without padding or line
        // breaks, between fixed first and last parts.
        return "e30." + Base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".c2ln";
    }

    /** Google's account picker (Play services) answers the sign-in intent with the account chosen. */
    private static void googleAnswers(LoginActivity login, String name, String email) throws Exception {
        googleAnswersWith(login, email, token(name, email));
    }

    private static void googleAnswersWith(LoginActivity login, String email, String token) throws Exception {
        // The Google button must start the sign-in intent for a result; its action is checked
        // before the answer is returned.
        login.findViewById(R.id.fl_google).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(login).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", picker.intent.getAction());
        // The JSON has no name field, so the name reaches the app only through the token in
        // tokenId.
        GoogleSignInAccount account = GoogleSignInAccount.zaa(new JSONObject().put("tokenId", token).put("email", email)
                .put("expirationTime", "4102444800").put("obfuscatedIdentifier", email).put("grantedScopes", new JSONArray()).toString());
        // The account is returned with RESULT_OK under the extra key googleSignInAccount, as the
        // picker returns it.
        shadowOf(login).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
    }

    @Test
    public void splashOpensLoginForANewUserTheMainScreenForASignedInOneAndThePartnerLogoFirstForAGroupMember() throws Exception {
        // After 1500 ms of looper time with no session, the splash has opened LoginActivity.
        assertEquals(LoginActivity.class.getName(), after(splash(), 1500).getComponent().getClassName());

        SignIn.as("siti@example.org", "sabar123");
        assertEquals(MainActivity.class.getName(), after(splash(), 1500).getComponent().getClassName());

        SignIn.withGroup("ahmad@example.org", "ikhlas123");
        Activity partner = splash();
        // For a group member, nothing has started after 2600 ms while the partner logo shows.
        // Another 3000 ms, 5600 ms in all, brings MainActivity.
        assertNull(after(partner, 2600));
        assertEquals(View.VISIBLE, partner.findViewById(R.id.iv_logo_mitra).getVisibility());
        assertEquals(MainActivity.class.getName(), after(partner, 3000).getComponent().getClassName());
    }

    private static Intent after(Activity screen, long millis) {
        // Advances the paused main looper by the given time, then takes the next started activity,
        // or null if there is none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void googleSignInRegistersTheAccountAndOpensTheMainScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        googleAnswers(login, "Bilal", "bilal@example.org");
        started(login, MainActivity.class);
        User user = Paper.book().read("key_user");
        assertEquals("Bilal", user.getName());
        assertEquals("bilal@example.org", user.getEmail());
        // Google sign-in must leave the user and a non-empty token in Paper, while FirebaseAuth
        // still has no current user.
        assertTrue(((String) Paper.book().read("key_token")).length() > 0);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void googleSignInWithoutAProfilePhotoStillOpensTheMainScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        googleAnswersWith(login, "nophoto@example.org", token("Umar", "nophoto@example.org", null));
        started(login, MainActivity.class);
        assertEquals("Umar", Paper.book().<User>read("key_user").getName());
    }

    @Test
    public void theTermsLinkShowsTheTermsAsTheMoreTabDoes() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_term).performClick();
        Intent terms = shadowOf(login).getNextStartedActivity();
        assertEquals(app.getString(R.string.more_term), terms.getStringExtra("title"));
        assertEquals(app.getString(R.string.dummy_verry_long_string), terms.getStringExtra("content"));
    }

    @Test
    public void facebookSignInOpensTheMainScreenAndItsAddressThenRefusesGoogle() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.fl_fb).performClick();
        // The Facebook login (the SDK's FacebookActivity, played by the host) answers with a token.
        ShadowActivity.IntentForResult facebook = shadowOf(login).getNextStartedActivityForResult();
        // The login request is taken from the started intent's bundle, because the result must be
        // built for that same request.
        Parcelable request = facebook.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken(token("Khadijah", "khadijah@example.org"), FacebookSdk.getApplicationId(), "1001",
                Arrays.asList("email", "public_profile"), Collections.emptyList(), AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        // createTokenResult is a private factory of the Facebook SDK, reached by reflection; its
        // result is returned as the LoginFragment result extra.
        Method result = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, token)));
        started(login, MainActivity.class);
        assertEquals("khadijah@example.org", Paper.book().<User>read("key_user").getEmail());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        googleAnswers(again, "Khadijah", "khadijah@example.org");
        // The same address signing in again through Google must get the login_with_fb_warn
        // snackbar.
        MainLooper.until("the warning", () -> again.getString(R.string.login_with_fb_warn).equals(snackbar(again)));
    }

    @Test
    public void emailSignInShowsErrorsOnTheButtonThenDownloadsTheTwelveParts() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_loginold).performClick();
        LoginOldActivity old = Robolectric.buildActivity(LoginOldActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        EditText email = old.findViewById(R.id.et_email);
        EditText password = old.findViewById(R.id.et_password);
        Button button = old.findViewById(R.id.b_login);
        // The button stays disabled until both fields hold text.
        assertFalse(button.isEnabled());
        email.setText("siti@example.org");
        assertFalse(button.isEnabled());
        password.setText("sabar12");
        button.performClick();
        MainLooper.until("the refusal", () -> !button.isEnabled());
        // A wrong password disables the button and shows the error as its label.
        assertEquals("Wrong email or password", button.getText().toString());

        password.setText("sabar123");
        // Editing the password puts back the normal label.
        assertEquals(old.getString(R.string.login_title), button.getText().toString());
        button.performClick();
        // Before MainActivity starts, a successful login must fill Realm with each content group
        // the following lines check, and store the perform modes in Paper.
        started(old, MainActivity.class);
        RealmController realm = RealmController.getInstance();
        assertFalse(realm.getCities().isEmpty());
        assertTrue(realm.getGuidanceCount() > 0 && realm.getPreparationCount() > 0 && realm.getFaqCount() > 0);
        assertFalse(realm.getDoaPackage().isEmpty() || realm.getAllProhibition().isEmpty());
        assertFalse(realm.getDoaWithDetailList(3, "id").isEmpty());
        assertFalse(realm.getCategories().isEmpty() || realm.getLanguages().isEmpty());
        assertTrue(realm.getAdditional("haji") != null);
        assertFalse(Paper.book().<java.util.List<?>>read("key_perform_mode").isEmpty());
    }

    @Test
    public void forgottenPasswordNeedsAKnownAddressAndClosesAfterTheMailIsSent() {
        LoginOldActivity old = Robolectric.buildActivity(LoginOldActivity.class).setup().get();
        old.findViewById(R.id.tv_forgot_password).performClick();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, shadowOf(old).getNextStartedActivity()).setup().get();
        Button send = forgot.findViewById(R.id.b_send);
        // Send is disabled while the address field is empty.
        assertFalse(send.isEnabled());
        ((EditText) forgot.findViewById(R.id.et_email)).setText("nobody@example.org");
        send.performClick();
        MainLooper.until("the refusal", () -> "Email is not registered".equals(snackbar(forgot)));

        ((EditText) forgot.findViewById(R.id.et_email)).setText("siti@example.org");
        send.performClick();
        // The test waits for the latest dialog to be a BasicDialog; its OK must then finish the
        // screen.
        MainLooper.until("the dialog", () -> ShadowDialog.getLatestDialog() instanceof BasicDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(forgot.getString(R.string.login_forgot_dialog_title), ((TextView) dialog.findViewById(R.id.tv_title_dialog)).getText().toString());
        dialog.findViewById(R.id.b_ok).performClick();
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void anEndedSessionReturnsToLoginWithItsDialog() {
        User user = new User();
        user.setName("Siti");
        Paper.book().write("key_user", user);
        // A stored user and token with the tour marked as shown, so MainActivity goes straight on;
        // the token is one that must count as ended.
        Paper.book().write("key_token", "ended-session");
        Paper.book().write("is_on_boarding_shown", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The ended session makes MainActivity start LoginActivity with expired set to true and
        // clear both Paper keys.
        Intent expired = started(main, LoginActivity.class);
        assertTrue(expired.getBooleanExtra("expired", false));
        assertNull(Paper.book().read("key_user"));
        assertNull(Paper.book().read("key_token"));
        // Opening login with that same intent must show the expired-session dialog.
        Robolectric.buildActivity(LoginActivity.class, expired).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.login_dialog_expired_title), ((TextView) dialog.findViewById(R.id.tv_title_dialog)).getText().toString());
    }

    @Test
    public void theFirstMainScreenOpensTheTourWhichAsksForPermissionsAndLeadsToTheMainScreenOnce() throws Exception {
        SignIn.as("siti@example.org", "sabar123");
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        OnboardingActivity tour = Robolectric.buildActivity(OnboardingActivity.class, started(first, OnboardingActivity.class)).setup().get();
        // The first main screen opens the tour and finishes itself.
        assertTrue(first.isFinishing());
        View next = tour.findViewById(R.id.tv_next);
        String[][] asked = {{Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE},
                {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                {Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS},
                {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}};
        // Each of the first four next taps requests one pair of permissions, in the order listed.
        for (String[] permissions : asked) {
            next.performClick();
            assertArrayEquals(permissions, shadowOf(tour).getLastRequestedPermission().requestedPermissions);
        }
        next.performClick();
        next.performClick();
        // Two more taps reach the last page, where next is hidden and finish has to be used.
        assertEquals(View.INVISIBLE, next.getVisibility());
        tour.findViewById(R.id.tv_finish).performClick();
        started(tour, MainActivity.class);
        assertTrue(Paper.book().read("is_on_boarding_shown", false));

        // Back leaves the tour for good too: the main screen it opens stays.
        Paper.book().delete("is_on_boarding_shown");
        OnboardingActivity again = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        again.onBackPressed();
        // The main screen built from that intent must not send the user back to the tour, as the
        // first main screen did when the flag was unset.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(again, MainActivity.class)).setup().get();
        assertFalse(main.isFinishing());
    }

    @Test
    public void aRecreatedTourShowsTheSecondPagesOwnText() {
        org.robolectric.android.controller.ActivityController<OnboardingActivity> tour = Robolectric.buildActivity(OnboardingActivity.class).setup();
        tour.recreate();
        // FragmentPagerAdapter tags its fragments as android:switcher:<pager id>:<position>, so
        // position 1 is the second page. After recreate, that page must show the second page's
        // text.
        View page = tour.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_onboarding + ":1").getView();
        assertEquals("Pilih Ustadz favoritmu sebagai pemandu Doa-mu", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void logOutStopsTrackingForgetsTheSessionAndOpensLogin() throws Exception {
        SignIn.as("siti@example.org", "sabar123");
        Paper.book().write("is_on_boarding_shown", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the More tab, taps logout and confirms the dialog.
        main.findViewById(R.id.ll_more).performClick();
        main.findViewById(R.id.fl_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.b_ok).performClick();
        started(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertNull(Paper.book().read("key_user"));
        assertNull(Paper.book().read("key_token"));
        // Logout must also stop the location service, which is checked by the class name of the
        // next stopped service.
        assertEquals("co.id.talvinix.guide.services.LocationServiceFused", shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
