/*
 * Exercises the travel screens with signed-in users whose group state differs: one in a group, the
 * group's guide, one with no group, and one whose stored group has ended. Each next screen is
 * opened with the intent the previous one recorded. The flows therefore follow the navigation from
 * the travel screen to the code and passport steps, the itinerary, the package lists and the
 * partner details. Results are read from views and from Paper keys such as mitra_travel and
 * travel_enable_info_warning. Server-backed states are awaited with MainLooper.until rather than
 * fixed delays.
 */
package co.id.talvinix.guide.ui.travel;

import static co.id.talvinix.guide.MainLooper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.MainLooper;
import co.id.talvinix.guide.R;
import co.id.talvinix.guide.SignIn;
import co.id.talvinix.guide.data.model.db.MitraTravel;
import co.id.talvinix.guide.ui.receiver.BroadcasterActivity;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The travel screen opened as the feed opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TravelActivityTest {
    /**
     * JUnit makes a new instance for each test, so this initializer takes the application of that
     * test's own environment.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // The main looper is drained once after setup, so work posted during creation has run
        // before the caller looks.
        T activity = Robolectric.buildActivity(screen, intent == null ? new Intent(app, screen) : intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The travel screen once my-travel has answered (without a group, the banner goes). */
    private TravelActivity openTravel() {
        TravelActivity activity = open(TravelActivity.class, null);
        // Either outcome of the my-travel request ends the wait: the group panel shown, or the
        // banner gone when there is no group.
        MainLooper.until("my travel", () -> activity.findViewById(R.id.travel_TravelLin).isShown()
                || activity.findViewById(R.id.tarvel_BannerLin).getVisibility() == View.GONE);
        return activity;
    }

    private static List<String> rows(Activity activity, int list, int id) {
        RecyclerView rows = activity.findViewById(list);
        List<String> texts = new ArrayList<>();
        // Only laid-out children are read, so this lists the rows on screen, not every adapter
        // item.
        for (int i = 0; i < rows.getChildCount(); i++) texts.add(((TextView) rows.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    /** Types into the step's field, then taps its button once it is usable. */
    private static void enter(Activity step, String text) {
        ((EditText) step.findViewById(R.id.travel_travelCodeEdt)).setText(text);
        // Fails here if the text is still too short for the button to enable.
        assertTrue(step.findViewById(R.id.travel_nextBtn).isEnabled());
        step.findViewById(R.id.travel_nextBtn).performClick();
    }

    @Test
    public void myGroupShowsMyNameAndPassport() throws Exception {
        SignIn.as("ahmad@example.org", "ikhlas123");
        TravelActivity activity = openTravel();
        assertEquals(View.GONE, activity.findViewById(R.id.travel_noTravelLin).getVisibility());
        assertEquals("Ahmad Fauzi", text(activity, R.id.travel_nameValueTxv));
        assertEquals("B7654321", text(activity, R.id.travel_passportValueTxv));
        // The MitraTravel stored in Paper carries group id 1.
        assertEquals(1, Paper.book().<MitraTravel>read("mitra_travel").getGroup_id());
    }

    @Test
    public void theGuidesLiveAudioAsksForTheMicrophoneFirst() throws Exception {
        SignIn.as("hasan@example.org", "amanah123");
        TravelActivity activity = openTravel();
        // Tapping the live audio row asks for permissions. The test grants them in the shadow
        // application and replays the callback with two GRANTED entries, and only then is
        // BroadcasterActivity started.
        activity.findViewById(R.id.travel_receiverLin).performClick();
        // The guide allows what is asked.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(BroadcasterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAGroupTheCodeIsAskedAndAnEndedTripIsToldOnce() throws Exception {
        SignIn.as("siti@example.org", "sabar123");
        TravelActivity activity = openTravel();
        // With no group, the code entry is shown and the info banner is not.
        assertTrue(activity.findViewById(R.id.travel_noTravelLin).isShown());
        assertFalse(activity.findViewById(R.id.rl_info).isShown());

        // Yusuf joined on this phone; his group's trip has since ended.
        SignIn.as("yusuf@example.org", "tawakal123");
        // Writing an empty MitraTravel and setting the warning flag gives the stored state for a
        // joined group whose trip has ended.
        Paper.book().write("mitra_travel", new MitraTravel());
        Paper.book().write("travel_enable_info_warning", true);
        TravelActivity ended = openTravel();
        assertTrue(ended.findViewById(R.id.travel_noTravelLin).isShown());
        assertTrue(text(ended, R.id.tv_info).startsWith("Your group's trip has ended"));
        // Closing the info hides it, and a fresh travel screen does not show it again, so the
        // close is remembered across screens.
        ended.findViewById(R.id.tv_close_info).performClick();
        assertFalse(ended.findViewById(R.id.rl_info).isShown());
        assertFalse(openTravel().findViewById(R.id.rl_info).isShown());
    }

    @Test
    public void joinsByCodeThenPassportAndLeaves() throws Exception {
        SignIn.as("siti@example.org", "sabar123");
        TravelActivity travel = openTravel();
        travel.findViewById(R.id.travel_travelCodeEdt).performClick();
        // Tapping the code field starts the code step for result. Its intent is kept so the result
        // can be delivered back later.
        ShadowActivity.IntentForResult codeStep = shadowOf(travel).getNextStartedActivityForResult();
        TravelInputCodeActivity code = open(TravelInputCodeActivity.class, codeStep.intent);
        ((EditText) code.findViewById(R.id.travel_travelCodeEdt)).setText("SAFA2");
        // Five characters keep next disabled, and six enable it, as enter asserts.
        assertFalse(code.findViewById(R.id.travel_nextBtn).isEnabled());
        enter(code, "SAFA22");
        // The passport step starts only after the server accepts the code, so the wait is on a
        // recorded start.
        MainLooper.until("the passport step", () -> shadowOf(code).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult passportStep = shadowOf(code).getNextStartedActivityForResult();
        TravelInputPassportActivity passport = open(TravelInputPassportActivity.class, passportStep.intent);
        // The title ends with a newline and then the travel name for the entered code.
        assertTrue(text(passport, R.id.travel_TravelTitleTxv).endsWith("\nSafa Marwah Tour"));
        ((EditText) passport.findViewById(R.id.travel_travelCodeEdt)).setText("S2222");
        // Five characters keep verify disabled where eight enable it.
        assertFalse(passport.findViewById(R.id.travel_nextBtn).isEnabled());
        enter(passport, "S2222222");
        MainLooper.until("joined", passport::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(passport).getResultCode());
        // Joining sets the warning flag to true; the default of false makes a missing key fail.
        assertTrue(Paper.book().read("travel_enable_info_warning", false));

        // Both steps close with OK, and the travel screen shows the group.
        shadowOf(code).receiveResult(passportStep.intent, Activity.RESULT_OK, null);
        assertTrue(code.isFinishing());
        shadowOf(travel).receiveResult(codeStep.intent, Activity.RESULT_OK, null);
        assertTrue(travel.findViewById(R.id.travel_TravelLin).isShown());
        assertEquals("S2222222", text(travel, R.id.travel_passportValueTxv));

        // Leaving goes through a confirm dialog. Afterwards mitra_travel is removed and the flag
        // is stored as false, with the default of true catching a missing key.
        travel.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.b_ok).performClick();
        MainLooper.until("left", () -> travel.findViewById(R.id.travel_noTravelLin).isShown());
        assertNull(Paper.book().read("mitra_travel"));
        assertFalse(Paper.book().read("travel_enable_info_warning", true));
    }

    @Test
    public void aWrongCodeOrPassportIsToldOnTheButton() throws Exception {
        SignIn.as("siti@example.org", "sabar123");
        TravelInputCodeActivity code = open(TravelInputCodeActivity.class, null);
        // An unknown code puts the server's message on the button and disables it.
        enter(code, "NOSUCH1");
        Button next = code.findViewById(R.id.travel_nextBtn);
        MainLooper.until("the error", () -> next.getText().toString().equals("Travel code not found"));
        assertFalse(next.isEnabled());

        // The passport step is opened directly with code and name extras, without going through
        // the code step.
        Intent step = new Intent(app, TravelInputPassportActivity.class).putExtra("code", "BAROKAH1").putExtra("name", "Barokah Wisata");
        TravelInputPassportActivity passport = open(TravelInputPassportActivity.class, step);
        // A passport already registered is refused on the button. The step stays open, and nothing
        // is stored under mitra_travel.
        enter(passport, "B7654321");
        Button verify = passport.findViewById(R.id.travel_nextBtn);
        MainLooper.until("the error", () -> verify.getText().toString().equals("This passport number is already registered"));
        assertFalse(passport.isFinishing());
        assertNull(Paper.book().read("mitra_travel"));
    }

    @Test
    public void theItineraryOfMyGroupIsShownAndKept() throws Exception {
        SignIn.as("ahmad@example.org", "ikhlas123");
        TravelActivity travel = openTravel();
        travel.findViewById(R.id.travel_itineraryLin).performClick();
        TravelItineraryAct itinerary = open(TravelItineraryAct.class, shadowOf(travel).getNextStartedActivity());
        // Three day rows are shown, and the same three days are kept in Paper under key_itinerary.
        MainLooper.until("the days", () -> ((RecyclerView) itinerary.findViewById(R.id.rv_itinerary)).getChildCount() == 3);
        assertEquals("Hari 1: Jakarta - Madinah", rows(itinerary, R.id.rv_itinerary, R.id.tv_title).get(0));
        assertEquals(3, Paper.book().<List<?>>read("key_itinerary").size());
    }

    @Test
    public void packagesAndMyTravelPartnersDetails() throws Exception {
        SignIn.as("ahmad@example.org", "ikhlas123");
        TravelActivity travel = openTravel();
        travel.findViewById(R.id.tarvel_BannerLin).performClick();
        Intent list = shadowOf(travel).getNextStartedActivity();
        assertEquals(TravelPackageListNewAct.class.getName(), list.getComponent().getClassName());
        TravelPackageListNewAct packages = open(TravelPackageListNewAct.class, list);
        // Waits on the adapter count, not the children, so rows off screen count too.
        MainLooper.until("the packages", () -> ((RecyclerView) packages.findViewById(R.id.rv_package)).getAdapter().getItemCount() == 3);
        assertEquals("Umrah Reguler 9 Hari", rows(packages, R.id.rv_package, R.id.tv_name).get(0));
        // The price uses dots between thousands, a comma before the decimals and two decimal
        // places.
        assertEquals("Rp 28.500.000,00", rows(packages, R.id.rv_package, R.id.tv_price).get(0));

        travel.findViewById(R.id.seeDetailTxv).performClick();
        TravelMitraDetailSelfAct detail = open(TravelMitraDetailSelfAct.class, shadowOf(travel).getNextStartedActivity());
        MainLooper.until("the details", () -> text(detail, R.id.tv_name).equals("Barokah Wisata"));
        assertEquals("Jalan Melati 12, Jakarta", text(detail, R.id.tv_address));

        // The older packages and partners screen, which the host may still start.
        TravelAndPackageAct older = open(TravelAndPackageAct.class, null);
        // The hot packages and partners lists fill separately, so the wait needs both counts:
        // three packages and two partners.
        MainLooper.until("packages and partners", () -> ((RecyclerView) older.findViewById(R.id.rv_hot_package)).getAdapter().getItemCount() == 3
                && ((RecyclerView) older.findViewById(R.id.rv_package)).getAdapter().getItemCount() == 2);
        TravelMitraAdapter partners = (TravelMitraAdapter) ((RecyclerView) older.findViewById(R.id.rv_package)).getAdapter();
        // A holder is created and bound to position 1 by hand to read the second partner, whether
        // or not that row is laid out.
        TravelMitraAdapter.Holder second = partners.createViewHolder(older.findViewById(R.id.rv_package), 0);
        partners.bindViewHolder(second, 1);
        assertEquals("Safa Marwah Tour", ((TextView) second.itemView.findViewById(R.id.tv_name)).getText().toString());
        // The see-all link on hot packages starts the older package list screen.
        older.findViewById(R.id.tv_hot_package_all).performClick();
        assertEquals(TravelPackageListAct.class.getName(), shadowOf(older).getNextStartedActivity().getComponent().getClassName());
    }
}
