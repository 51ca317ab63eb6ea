/*
 * Runs live group audio and location sharing against the test backend. A guide account (muthawif)
 * broadcasts, a pilgrim account (jamaah) listens, and a second socket signed in as the guide plays
 * the guide's phone. Each test signs in with SignIn.withGroup and has OldHost create the service
 * first, so the screen's bind gets that instance. It then builds the screen, clicks its controls
 * and waits with MainLooper.until for socket and server replies. State is read back through button
 * text, RtcEngine fields, Paper's "key_sip" flag and notification 212.
 */
package co.id.talvinix.guide.services;

import static co.id.talvinix.guide.MainLooper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.id.talvinix.guide.MainLooper;
import co.id.talvinix.guide.OldHost;
import co.id.talvinix.guide.R;
import co.id.talvinix.guide.SignIn;
import co.id.talvinix.guide.data.model.db.MitraTravel;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;
import co.id.talvinix.guide.ui.receiver.BroadcasterActivity;
import co.id.talvinix.guide.ui.receiver.JamaahAdapter;
import co.id.talvinix.guide.ui.receiver.ReceiverActivity;
import co.id.talvinix.guide.utils.Util;

import androidx.recyclerview.widget.RecyclerView;

import com.github.nkzawa.socketio.client.Socket;

import io.agora.rtc.RtcEngine;
import io.paperdb.Paper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Live group audio, broadcast and received, opened as TravelActivity opens it (Paper "mitra_travel"
 * from my-travel), and the location service started through Util, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveGroupTest {
    private Application app;
    /**
     * Opened lazily by guideAt and closed after each test, so no connection carries over.
     */
    private Socket guidePhone;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The screens need location and microphone permissions before they will connect.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        if (guidePhone != null) guidePhone.close();
    }

    private static RtcEngine engine(Service service) {
        // The service keeps its RtcEngine in the private field mRtcEngine; the tests read the
        // engine's channel, role and mute state from it.
        return ReflectionHelpers.getField(service, "mRtcEngine");
    }

    /** Another member's phone on the group's socket, sending its position as the app does. */
    private void guideAt(double latitude, double longitude) throws Exception {
        if (guidePhone == null) guidePhone = SignIn.otherPhone("hasan@example.org", "amanah123");
        // Sends a position as the group's guide, for group 1 with sip_status 1; latitude and
        // longitude are joined in as Java's double text.
        guidePhone.emit("mobile-tracker", "{\"group_id\":1,\"sip_status\":1,\"latitude\":" + latitude + ",\"longitude\":" + longitude + "}");
    }

    private ServiceController<LocationServiceFused> startLocationService() {
        Util.startLocationService(app);
        // Util only asks for the service, so the test takes the recorded intent, checks its
        // target, and builds the service from it with create, then startCommand(flags 0, start id
        // 1).
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationServiceFused.class.getName(), started.getComponent().getClassName());
        ServiceController<LocationServiceFused> controller = Robolectric.buildService(LocationServiceFused.class, started);
        return controller.create().startCommand(0, 1);
    }

    @Test
    public void guideBroadcastsToTheGroupAndSeesItsMembers() throws Exception {
        MitraTravel travel = SignIn.withGroup("hasan@example.org", "amanah123");
        assertEquals("muthawif", travel.getType());
        BroadcasterService service = OldHost.boundService(BroadcasterService.class);
        BroadcasterActivity activity = Robolectric.buildActivity(BroadcasterActivity.class, new Intent(app, BroadcasterActivity.class)).setup().get();
        // Opening the screen also starts BroadcasterService, so the service is started and not
        // only bound.
        assertEquals(BroadcasterService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Idling delivers the bind to the screen before the connect click.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.b_connect).performClick();
        // The button text switching to disconnect is the sign that the join finished.
        MainLooper.until("joined", () -> text(activity, R.id.b_connect).equals(app.getString(R.string.receiver_disconnect)));
        assertEquals("barokah-group-1", ReflectionHelpers.getField(engine(service), "channel"));
        // Role 1 is Agora's broadcaster role; the pilgrim joins with 2, the audience role.
        assertEquals(1, (int) ReflectionHelpers.getField(engine(service), "clientRole"));
        // The default is the opposite of the expected value, so the check fails if the flag was
        // never written; the later false check works the same way.
        assertTrue(Paper.book().read("key_sip", false));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 212 belongs to the live session; the test waits for it because it may be
        // posted after the join.
        MainLooper.until("the ongoing notification", () -> (shadowOf(notifications).getNotification(212).flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // The group's members come in over the socket; the guide is left out of the list.
        RecyclerView list = activity.findViewById(R.id.rv_member_list);
        JamaahAdapter members = (JamaahAdapter) list.getAdapter();
        // The test group has the guide and one member; a count of 1 shows the guide is filtered
        // out.
        MainLooper.until("the members", () -> members.getItemCount() == 1);
        assertEquals("Ahmad Fauzi", members.getDataList().get(0).getUsername());

        // Disconnecting while live asks first.
        activity.findViewById(R.id.b_connect).performClick();
        // The confirmation dialog's OK leaves the channel.
        ShadowDialog.getLatestDialog().findViewById(R.id.b_ok).performClick();
        MainLooper.until("left", () -> !service.isLive() && text(activity, R.id.b_connect).equals(app.getString(R.string.receiver_connect)));
        // Leaving clears the engine's channel and writes false for key_sip.
        assertNull(ReflectionHelpers.getField(engine(service), "channel"));
        assertFalse(Paper.book().read("key_sip", true));
    }

    @Test
    public void pilgrimListensMutedAndSeesTheDistanceToTheGuide() throws Exception {
        MitraTravel travel = SignIn.withGroup("ahmad@example.org", "ikhlas123");
        assertEquals("jamaah", travel.getType());
        // The guide's position is sent before the pilgrim's location service runs, so the receiver
        // gets a guide position while it has no fix of its own.
        guideAt(21.4221, 39.8270);
        startLocationService();
        ReceiverService service = OldHost.boundService(ReceiverService.class);
        ReceiverActivity activity = Robolectric.buildActivity(ReceiverActivity.class, new Intent(app, ReceiverActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.b_connect).performClick();
        MainLooper.until("joined", () -> text(activity, R.id.b_connect).equals(app.getString(R.string.receiver_disconnect)));
        assertEquals("barokah-group-1", ReflectionHelpers.getField(engine(service), "channel"));
        // Role 2, the audience, with local audio muted: the pilgrim only listens.
        assertEquals(2, (int) ReflectionHelpers.getField(engine(service), "clientRole"));
        assertTrue(ReflectionHelpers.getField(engine(service), "localAudioMuted"));

        // No fix of its own yet: no distance.
        String from = " " + app.getString(R.string.receiver_from_muthawif);
        MainLooper.until("the guide's position", () -> text(activity, R.id.tv_distance).equals("-"));
        OldHost.fix(21.4229, 39.8257);
        guideAt(21.4221, 39.8270);
        // From (21.4229, 39.8257) to (21.4221, 39.8270) is about 89 m north-south and 135 m
        // east-west, about 161 m, shown in metres.
        MainLooper.until("metres", () -> text(activity, R.id.tv_distance).equals("161 M" + from));
        guideAt(21.4400, 39.8270);
        // Moving the guide to latitude 21.4400 makes the distance about 1906 m; it shows as 1 KM,
        // so whole kilometres are shown, not rounded up.
        MainLooper.until("kilometres", () -> text(activity, R.id.tv_distance).equals("1 KM" + from));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification uses a custom content view; applying it to a throwaway FrameLayout
        // inflates it so its title can be read, and the title carries the same distance text.
        MainLooper.until("the notification", () -> ((TextView) shadowOf(notifications).getNotification(212).contentView
                .apply(app, new FrameLayout(app)).findViewById(R.id.tv_title)).getText().toString().equals("1 KM" + from));
    }

    @Test
    public void liveSessionOutlivesTheScreenAndClearingStopsIt() throws Exception {
        SignIn.withGroup("hasan@example.org", "amanah123");
        BroadcasterService service = OldHost.boundService(BroadcasterService.class);
        Intent open = new Intent(app, BroadcasterActivity.class);
        BroadcasterActivity first = Robolectric.buildActivity(BroadcasterActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        first.findViewById(R.id.b_connect).performClick();
        MainLooper.until("live", service::isLive);

        // Declining the confirmation keeps the session; leaving a live screen keeps it too.
        first.findViewById(R.id.b_connect).performClick();
        // Declining the confirmation keeps the session live.
        ShadowDialog.getLatestDialog().findViewById(R.id.b_no).performClick();
        first.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isLive());
        // Back on a live screen leaves the service running; it has not stopped itself.
        assertFalse(shadowOf(service).isStoppedBySelf());

        // A screen opened again gets the live status and the members from the service.
        BroadcasterActivity second = Robolectric.buildActivity(BroadcasterActivity.class, open).setup().get();
        MainLooper.until("the status", () -> text(second, R.id.b_connect).equals(app.getString(R.string.receiver_disconnect)));
        // The status view hides once the screen has the member list, which is taken here as the
        // members having arrived.
        MainLooper.until("the members", () -> second.findViewById(R.id.tv_receiver_status).getVisibility() == View.GONE);

        // The notification's button stops the session; leaving a screen that is not live clears it.
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Applying the notification's view and clicking its action button runs the click action
        // set on that view.
        shadowOf(notifications).getNotification(212).contentView.apply(app, new FrameLayout(app)).findViewById(R.id.iv_action).performClick();
        MainLooper.until("stopped", () -> !service.isLive() && text(second, R.id.b_connect).equals(app.getString(R.string.receiver_connect)));
        assertFalse(Paper.book().read("key_sip", true));
        second.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back on a screen that is no longer live makes the service stop itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void locationServiceKeepsTheFixAndSendsItUntilStopped() throws Exception {
        SignIn.withGroup("ahmad@example.org", "ikhlas123");
        // The share link comes from the server for the signed-in pilgrim; with it stored and
        // key_sharable true, the service's fixes can be checked on the public page.
        String link = LabbaikApiClient.getApi().generateShareLiveLink(Paper.book().read("key_token")).execute().body().getData().getLink();
        Paper.book().write("share_live_loc_link", link);
        Paper.book().write("key_sharable", true);
        ServiceController<LocationServiceFused> controller = startLocationService();

        OldHost.fix(21.4225, 39.8262);
        // currentLocation is static on LocationServiceFused, so the latest fix is read without the
        // service instance.
        assertEquals(21.4225, LocationServiceFused.currentLocation.getLatitude(), 0);
        assertEquals(39.8262, LocationServiceFused.currentLocation.getLongitude(), 0);
        // It reaches the server: the shared live-location page shows it.
        OkHttpClient http = new OkHttpClient();
        // Polls the public page until it shows the coordinates; a failed request only counts as
        // not yet.
        MainLooper.until("the shared position", () -> {
            try {
                return http.newCall(new Request.Builder().url(link).build()).execute().body().string().contains("21.4225, 39.8262");
            } catch (IOException e) {
                return false;
            }
        });

        // stopLocationService records a stop request; destroy is then run by hand, and a later fix
        // must leave currentLocation at the last value.
        Util.stopLocationService(app);
        assertEquals(LocationServiceFused.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        controller.destroy();
        OldHost.fix(21.5, 39.9);
        assertEquals(21.4225, LocationServiceFused.currentLocation.getLatitude(), 0);
    }

    @Test
    public void hiddenScreensLetTheServiceGo() throws Exception {
        SignIn.withGroup("hasan@example.org", "amanah123");
        OldHost.boundService(BroadcasterService.class);
        ActivityController<BroadcasterActivity> guide = Robolectric.buildActivity(BroadcasterActivity.class, new Intent(app, BroadcasterActivity.class)).setup();
        guide.pause().stop();
        // Pausing and stopping the guide's screen unbinds it; starting it again binds once more.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        guide.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

        OldHost.boundService(ReceiverService.class);
        ActivityController<ReceiverActivity> pilgrim = Robolectric.buildActivity(ReceiverActivity.class, new Intent(app, ReceiverActivity.class)).setup();
        pilgrim.pause().stop();
        // The pilgrim's screen binds on set-up and unbinds when stopped, so only the guide's
        // connection is left.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void pilgrimsButtonsCountNoSessionAsLiveBeforeTheServiceIsBound() throws Exception {
        SignIn.withGroup("ahmad@example.org", "ikhlas123");
        // With ReceiverService unbindable, the screen never gets a service, yet its buttons still
        // act.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, ReceiverService.class));
        ReceiverActivity activity = Robolectric.buildActivity(ReceiverActivity.class, new Intent(app, ReceiverActivity.class)).setup().get();
        activity.findViewById(R.id.b_connect).performClick();
        activity.onBackPressed();
        List<String> sent = new ArrayList<>();
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) sent.add(broadcast.getAction());
        // The connect click broadcasts the start/stop action and back broadcasts the clear action,
        // as for a session that is not live.
        assertTrue(sent.containsAll(List.of("labbaik.receiver.startstop", "labbaik.receiver.clear")));
    }
}
