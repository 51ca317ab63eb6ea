/*
 * Tests PerformActivity, the Thawaf or Sai choice, and PerformDetailActivity, the steps screen it
 * opens. setUp builds the choice screen for a free user with doa and journey content.
 * premiumChoosesSai upgrades the user, taps Sai and returns the intent the choice screen started;
 * tests feed that intent to Robolectric to build the steps screen. Tests then wait with
 * MainLooper.until for playback through an AudioService bound beforehand, and they check the
 * screen's handler timer and service binding when it closes.
 */
package co.id.talvinix.guide.ui.journey.perform;

import static co.id.talvinix.guide.MainLooper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import co.id.talvinix.guide.MainLooper;
import co.id.talvinix.guide.OldHost;
import co.id.talvinix.guide.R;
import co.id.talvinix.guide.SignIn;
import co.id.talvinix.guide.services.AudioService;
import co.id.talvinix.guide.ui.more.PremiumActivity;

import io.paperdb.Paper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Perform Thawaf or Sai, chosen as the feed's perform shortcut opens the choice. */
@RunWith(RobolectricTestRunner.class)
public class PerformActivityTest {
    private Application app;
    private PerformActivity choice;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignIn.freeUserWithDoas();
        SignIn.journeyContent();
        choice = Robolectric.buildActivity(PerformActivity.class, new Intent(app, PerformActivity.class)).setup().get();
    }

    /** A premium user chooses Sai: the intent that opens its steps. */
    private Intent premiumChoosesSai() {
        SignIn.makePremium();
        Paper.book().write("download_dialog", true);
        choice.findViewById(R.id.ll_sai).performClick();
        // The returned intent is the one the tests pass to buildActivity, so the steps screen
        // opens with the choice's own extras.
        return shadowOf(choice).getNextStartedActivity();
    }

    @Test
    public void premiumUserPerformsSaiStepByStepWithTheAudioService() {
        // Bound before the steps screen opens, so the test can watch the playback the screen
        // starts.
        AudioService service = OldHost.boundService(AudioService.class);
        Intent intent = premiumChoosesSai();
        // The choice is stored as perform_mode before the steps screen opens.
        assertEquals("SAI", Paper.book().read("perform_mode"));
        PerformDetailActivity perform = Robolectric.buildActivity(PerformDetailActivity.class, intent).setup().get();
        assertEquals("SAI", text(perform, R.id.tv_title_perform));
        assertEquals("Di bukit Shafa", text(perform, R.id.tv_title));
        // The first step shows entry 0 of the sai_title array.
        assertEquals(app.getResources().getStringArray(R.array.sai_title)[0], text(perform, R.id.tv_title_desc));
        MainLooper.until("the first step's doa playing", service::isAudioPlaying);

        perform.findViewById(R.id.b_next).performClick();
        MainLooper.until("the next step", () -> text(perform, R.id.tv_title).equals("Sa'i perjalanan pertama"));
        // The second step shows entry 2 of sai_title, not entry 1.
        assertEquals(app.getResources().getStringArray(R.array.sai_title)[2], text(perform, R.id.tv_title_desc));
    }

    @Test
    public void freeUserIsOfferedPremiumInstead() {
        choice.findViewById(R.id.ll_thawaf).performClick();
        // A free user's tap starts no activity; a premium offer dialog opens instead.
        assertNull(shadowOf(choice).getNextStartedActivity());
        assertEquals(app.getString(R.string.dialog_premium_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title_dialog)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.b_ok).performClick();
        assertEquals(PremiumActivity.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closingTheStepsScreenStopsItsTimerAndLetsTheServiceGoAndButtonsWaitForIt() {
        AudioService service = OldHost.boundService(AudioService.class);
        Intent intent = premiumChoosesSai();
        ActivityController<PerformDetailActivity> screen = Robolectric.buildActivity(PerformDetailActivity.class, intent).setup();
        MainLooper.until("the first step's doa playing", service::isAudioPlaying);
        // The handler and mUpdateTimeTask fields are read by reflection. While playing, the timer
        // task must be queued on that handler; after destroy it must be gone, so no update runs
        // against the closed screen.
        Handler handler = ReflectionHelpers.getField(screen.get(), "handler");
        Runnable timer = ReflectionHelpers.getField(screen.get(), "mUpdateTimeTask");
        assertTrue(handler.hasCallbacks(timer));
        screen.pause().stop().destroy();
        assertFalse(handler.hasCallbacks(timer));
        // After destroy, the closed screen holds no service connection in the application.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

        // A bind that has not completed: a tap changes nothing.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, AudioService.class));
        PerformDetailActivity perform = Robolectric.buildActivity(PerformDetailActivity.class, intent).setup().get();
        for (int button : new int[]{R.id.b_play, R.id.b_next, R.id.b_speed}) perform.findViewById(button).performClick();
        // Without a connected service, the speed tap must leave the label at 1X.
        assertEquals("1X", text(perform, R.id.b_speed));
    }
}
