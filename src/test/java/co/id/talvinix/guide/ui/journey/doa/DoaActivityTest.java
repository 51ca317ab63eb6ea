/*
 * Drives the doa player screen in Robolectric against a bound AudioService, after setUp writes to
 * Paper the same keys the doa list writes before it opens the player. Each test builds the
 * activity through open or an ActivityController. It then advances the main looper with play,
 * which polls a condition under a 20-second wall-clock limit, or with idle, a fixed step, so the
 * player's timers and the service's callbacks get to run. Results are read from views, Paper keys,
 * the service itself, the posted notification, the shown dialogs and the log lines tagged
 * startPlayDoa.
 */
package co.id.talvinix.guide.ui.journey.doa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.session.ISessionCallback;
import android.media.session.MediaSession;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import co.id.talvinix.guide.OldHost;
import co.id.talvinix.guide.R;
import co.id.talvinix.guide.SignIn;
import co.id.talvinix.guide.services.AudioService;
import co.id.talvinix.guide.ui.more.PremiumActivity;

import io.paperdb.Paper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The full doa player, DoaActivity bound to AudioService, opened as the doa list opens it. */
@RunWith(RobolectricTestRunner.class)
public class DoaActivityTest {
    private Application app;
    /**
     * Bound in setUp before any screen opens; tests read playing state and position from this
     * instance rather than from the screen's views.
     */
    private AudioService service;
    /**
     * Replaced on every open, so helpers such as title always read the newest screen.
     */
    private DoaActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignIn.freeUserWithDoas();
        // What DoaListAdapter writes before it opens the player on the first Hajj doa.
        Paper.book().write("idx_active_doa", 0);
        Paper.book().write("doa_package_id", 3);
        Paper.book().write("doa_tag", "HAJI");
        Paper.book().write("doa_classification", "GENERAL");
        // Written true here. The download test overwrites it with false before opening, and there
        // the first shown dialog is the download offer.
        Paper.book().write("download_dialog", true);
        // Speed index 0 shows as 1X; the speed assertions expect one tap to move it to index 1,
        // shown as 1.25X.
        Paper.book().write("key_audio_speed_index", 0);
        service = OldHost.boundService(AudioService.class);
    }

    private void open() {
        // setup takes the new activity through create, start and resume, so playback may already
        // be scheduled when this returns.
        activity = Robolectric.buildActivity(DoaActivity.class, new Intent(app, DoaActivity.class)).setup().get();
    }

    /** Lets the player's clock and the main looper run until the condition holds. */
    private static void play(String what, BooleanSupplier condition) throws InterruptedException {
        // The limit is wall-clock time. Each pass advances the paused main looper by 20 ms and
        // also sleeps 5 ms, so work on other threads, such as downloads, gets real time to finish.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The parts the service started, as "doa - part" (part 0 title, 1 Arabic, 2 translation). */
    private static List<String> partsPlayed() {
        List<String> parts = new ArrayList<>();
        // A startPlayDoa message begins with "doa - part" and then " :"; the substring keeps what
        // comes before the first " :". For example, "1 - 0 : ..." yields "1 - 0". A message
        // without " :" makes indexOf return -1, and substring then throws.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("startPlayDoa")) parts.add(item.msg.substring(0, item.msg.indexOf(" :")));
        return parts;
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void premiumUserHearsEachDoaPartByPartAndControlsThePlayer() throws Exception {
        // Premium is set before open, so the screen starts playback instead of the trial check
        // that a free user meets.
        SignIn.makePremium();
        open();
        assertEquals("Talbiyah", title());

        play("two doas played", () -> partsPlayed().size() >= 4);
        // The three parts of doa 0 (title, Arabic, translation) play in order, then part 0 of doa
        // 1. The screen follows the service to doa 1 and stores index 1.
        assertEquals(List.of("0 - 0", "0 - 1", "0 - 2", "1 - 0"), partsPlayed().subList(0, 4));
        assertEquals("Masuk Masjidil Haram", title());
        assertEquals(1, (int) Paper.book().read("idx_active_doa"));

        // Next goes from index 1 to 2; the two prev taps then step back to 0.
        activity.findViewById(R.id.b_next).performClick();
        assertEquals("Wukuf di Arafah", title());
        activity.findViewById(R.id.b_prev).performClick();
        activity.findViewById(R.id.b_prev).performClick();
        assertEquals("Talbiyah", title());

        // A tap while playing pauses.
        activity.findViewById(R.id.b_play).performClick();
        assertFalse(service.isAudioPlaying());
        SeekBar seekBar = activity.findViewById(R.id.sb_player);
        // The seek bar's max is only raised once the part's duration is known, so the test waits
        // until 150 is in range before seeking to it.
        play("the part's length known", () -> seekBar.getMax() > 150);
        seekBar.setProgress(150);
        // setProgress alone does not seek. The seek is sent when tracking stops, as on a drag
        // release, and idle(50) lets it reach the service.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        idle(50);
        assertEquals(150, service.getCurrentPosition());
        activity.findViewById(R.id.b_play).performClick();
        assertTrue(service.isAudioPlaying());

        // The speed moves from index 0 to 1; both the label and the stored Paper value must
        // follow.
        activity.findViewById(R.id.b_speed).performClick();
        assertEquals("1.25X", ((TextView) activity.findViewById(R.id.b_speed)).getText().toString());
        assertEquals(1, (int) Paper.book().read("key_audio_speed_index"));
    }

    @Test
    public void theFirstDoaOfAnotherCategoryReplacesThePlayingOne() throws Exception {
        SignIn.makePremium();
        open();
        play("the first doa playing", () -> partsPlayed().size() >= 1 && service.isAudioPlaying());
        // Back to the list while it plays, then the first doa of the Thawaf list.
        Paper.book().write("doa_classification", "THAWAF");
        // A second screen opens while the first doa still plays. It reads the new classification
        // from Paper and starts that list's first doa.
        open();
        idle(10);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(AudioService.NOTIFICATION_ID);
        // contentView is a RemoteViews; applying it into a throwaway FrameLayout inflates the real
        // notification controls so their text can be read.
        View controls = notification.contentView.apply(app, new FrameLayout(app));
        // The notification must carry the new screen's title, and that title must differ from the
        // first doa's.
        assertEquals(title(), ((TextView) controls.findViewById(R.id.tv_title)).getText().toString());
        assertFalse("Talbiyah".equals(title()));
    }

    @Test
    public void premiumUserDownloadsTheAudioEncryptedAndPlaysItFromThere() throws Exception {
        SignIn.makePremium();
        Paper.book().write("download_dialog", false);
        // Granted before open so the download can write under external storage.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        // The download offer comes first, the earphone hint after it.
        ShadowDialog.getShownDialogs().get(0).findViewById(R.id.b_ok).performClick();
        File title = new File(Environment.getExternalStorageDirectory(), "Labbaik/audio/title/id/2");
        // The stored title file appearing is taken as the sign that the download reached disk.
        play("the download", () -> title.exists());
        byte[] stored = Files.readAllBytes(title.toPath());
        // Its first four bytes must not be a RIFF header, so the bytes on disk are not the plain
        // WAV audio.
        assertFalse(new String(stored, 0, 4, StandardCharsets.ISO_8859_1).equals("RIFF"));

        activity.findViewById(R.id.b_next).performClick();
        // After next, playback must go through a decrypted copy in the app's cache directory.
        File played = new File(app.getCacheDir(), "title_id_2_dec");
        play("the downloaded part played", () -> played.exists() && service.isAudioPlaying());
        assertEquals("RIFF", new String(Files.readAllBytes(played.toPath()), 0, 4, StandardCharsets.ISO_8859_1));
        // The copy starts with RIFF and is exactly 16 bytes shorter than the stored file, so the
        // stored form carries 16 bytes more than the audio.
        assertEquals(stored.length - 16, played.length());
        // The rest of the doa's parts still download: their end must come within this test.
        play("the whole download", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void freeUserHitsTheTrialCheckAndIsOfferedPremium() throws Exception {
        // No makePremium here, so this is the free user that setUp signs in.
        open();
        // The test polls on the latest dialog's title, because the trial check's answer arrives
        // only after the screen has opened.
        play("the trial check's answer", () -> ShadowDialog.getLatestDialog() != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title_dialog)).getText().toString()
                .equals(app.getString(R.string.dialog_audio_limit_title)));
        assertFalse(service.isAudioPlaying());
        // No startPlayDoa log line means the service started no part at all.
        assertTrue(partsPlayed().isEmpty());

        ShadowDialog.getLatestDialog().findViewById(R.id.b_ok).performClick();
        assertEquals(PremiumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Speed is premium too: a free user gets the offer, and the speed stays.
        activity.findViewById(R.id.b_speed).performClick();
        assertEquals(app.getString(R.string.dialog_premium_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title_dialog)).getText().toString());
        assertEquals("1X", ((TextView) activity.findViewById(R.id.b_speed)).getText().toString());
        assertEquals(0, (int) Paper.book().read("key_audio_speed_index"));
    }

    @Test
    public void notificationAndHeadsetButtonDriveTheSameService() throws Exception {
        SignIn.makePremium();
        open();
        play("the first doa playing", () -> partsPlayed().size() >= 1 && service.isAudioPlaying());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(AudioService.NOTIFICATION_ID);
        // The notification's RemoteViews are inflated as in the category test, so its buttons can
        // be clicked like the system would.
        View controls = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("Talbiyah", ((TextView) controls.findViewById(R.id.tv_title)).getText().toString());
        // The notification's next control moves the open screen too, from index 0 to 1.
        controls.findViewById(R.id.iv_next).performClick();
        idle(10);
        assertEquals("Masuk Masjidil Haram", title());
        // iv_action toggles playback; here it pauses.
        controls.findViewById(R.id.iv_action).performClick();
        idle(10);
        assertFalse(service.isAudioPlaying());

        // The system hands a headset press to the app's active media session.
        MediaSessionCompat session = ReflectionHelpers.getField(service, "mediaSessionCompat");
        ISessionCallback system = ReflectionHelpers.getField((MediaSession) session.getMediaSession(), "mCbStub");
        Intent press = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        system.onMediaButton("com.android.systemui", 0, 0, press, 0, null);
        // One press while paused resumes playback. The 400 ms idle gives the press time to be
        // handled before the assertion.
        idle(400);
        assertTrue(service.isAudioPlaying());
        system.onMediaButton("com.android.systemui", 0, 0, press, 0, null);
        // Two presses with no idle between them act as a skip: the title moves from index 1 to 2.
        system.onMediaButton("com.android.systemui", 0, 0, press, 0, null);
        idle(400);
        assertEquals("Wukuf di Arafah", title());
    }

    @Test
    public void closingTheScreenLetsTheServiceGoAndButtonsWaitForIt() throws Exception {
        SignIn.makePremium();
        // The controller is kept so that this same screen can be taken through pause, stop and
        // destroy.
        ActivityController<DoaActivity> screen = Robolectric.buildActivity(DoaActivity.class, new Intent(app, DoaActivity.class)).setup();
        play("the first doa playing", service::isAudioPlaying);
        screen.pause().stop().destroy();
        // After destroy, the application holds no service connection from the closed screen.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

        // A bind that has not completed: a tap changes nothing.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, AudioService.class));
        open();
        // Every control is tapped without a service; the speed label staying at 1X shows that at
        // least the speed tap changed nothing.
        for (int button : new int[]{R.id.b_play, R.id.b_next, R.id.b_prev, R.id.b_speed}) activity.findViewById(button).performClick();
        assertEquals("1X", ((TextView) activity.findViewById(R.id.b_speed)).getText().toString());
    }
}
