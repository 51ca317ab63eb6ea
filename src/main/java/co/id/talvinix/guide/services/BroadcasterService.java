/*
 * Runs a foreground service that joins or leaves an RTC audio channel named by the stored
 * mitra_travel record. It also tracks the group's members over the shared socket and mirrors the
 * connection state into a notification with a connect or disconnect button. Bound clients get the
 * instance through LocalBinder and must call registerCallback, because the RTC handler, the
 * broadcast receivers and the socket listener all report through that callback. The notification
 * button sends ACTION_START_STOP, whose receiver toggles between createPlayer and releasePlayer;
 * the RTC handler then moves the status to connected or back to disconnected. The connection state
 * lives in the static rtc_status.
 */
package co.id.talvinix.guide.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.db.Member;
import co.id.talvinix.guide.data.model.db.MitraTravel;
import co.id.talvinix.guide.data.remote.LabbaikSocket;
import co.id.talvinix.guide.ui.receiver.BroadcasterActivity;
import co.id.talvinix.guide.ui.receiver.ReceiverActivity;
import co.id.talvinix.guide.utils.Logger;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.nkzawa.emitter.Emitter;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.paperdb.Paper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BroadcasterService extends Service {

    /**
     * Handed to every binder client; getService returns this same running instance.
     */
    private final IBinder iBinder = new LocalBinder();

    /**
     * Rebuilt on every buildNotification call, so it always holds the last notification that was
     * built.
     */
    private Notification notifyPlayer;
    private RemoteViews remoteViews;
    private NotificationCompat.Builder mBuilder;
    /**
     * Set only through registerCallback. Every status and member update goes to this single
     * listener, so a later registration replaces the earlier one.
     */
    private ReceiverCallback callback;

    public boolean isLive() {
        return live;
    }

    /**
     * True from a successful join until a leave, an error or a lost connection, as set by
     * rtcHandler. It is separate from the three-state rtc_status.
     */
    private boolean live = false;

    public class LocalBinder extends Binder {
        public BroadcasterService getService() {
            // Return this instance so clients can call public methods
            return BroadcasterService.this;
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed; the intent itself
     * is not read.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android O on, the service moves to the foreground at once, using a channel of
        // importance none and notification id 101. This is separate from the receiver
        // notification, which uses id 212.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "my_service";
            String channelName = "My Background Service";
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            Notification notification = notificationBuilder.setCategory(Notification.CATEGORY_SERVICE)
                    .setSmallIcon(R.drawable.ic_labbaik)
                    .setPriority(importance)
                    .build();
            startForeground(101, notification);
        }
        // The stored record supplies the group id and the channel name. It is read only here, so a
        // record written later is not seen until the service is created again.
        mitraTravel = Paper.book().read("mitra_travel");
        registerReceivers();
        // Creating the engine here lets createPlayer reuse it, since later calls to
        // ensureRtcEngineReadyLock do nothing once an engine exists.
        ensureRtcEngineReadyLock();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the socket subscription before the engine is destroyed and the receivers are
        // removed. SOCKET_EVENT is the name last set by loadMember, or empty if loadMember never
        // ran.
        LabbaikSocket.getSocket().off(SOCKET_EVENT, listener);
        exitPlayer();
        rtc_status = CONNECTION_DISCONNECT;
        unRegisterReceivers();
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNotificationManager.cancel(RECEIVER_NOTIF_ID);
    }

    public void registerCallback(ReceiverCallback callback) {
        this.callback = callback;
    }

    public static final String TAG = "Broadcaster Service";

    /**
     * Status values sent to the callback and drawn in the notification: 1 connected, 3 connecting,
     * 2 disconnected.
     */
    public static final int CONNECTION_DISCONNECT = 2;
    public static final int CONNECTION_CONNECTING = 3;
    public static final int CONNECTION_CONNECTED = 1;
    /**
     * Static, so the value is shared across instances; onDestroy resets it to disconnected.
     */
    public static int rtc_status = CONNECTION_DISCONNECT;

    /**
     * Broadcast actions handled by the receivers registered in onCreate; the notification button
     * sends ACTION_START_STOP.
     */
    public static final String ACTION_START_STOP = "labbaik.receiver.startstop";
    public static final String ACTION_GET_STATUS = "labbaik.receiver.status";
    public static final String ACTION_CLEAR = "labbaik.receiver.clear";

    private RtcEngine mRtcEngine;
    private MitraTravel mitraTravel;

    private JSONObject json;
    /**
     * Wall-clock time of the last successful join, which timeLimit measures the session against.
     */
    private long time_connected;

    /**
     * Subscribes to member updates, makes sure an engine exists, sets two engine parameters and
     * joins the channel named by mitraTravel with uid 0. The result arrives later through
     * rtcHandler: onJoinChannelSuccess marks the status connected and onError marks it
     * disconnected. mitraTravel must be non-null here, since it is read without a check.
     */
    public void createPlayer() {
        loadMember();
        ensureRtcEngineReadyLock();
        Logger.e(TAG, "" + mitraTravel.getId());
        mRtcEngine.setParameters("{\"che.audio.live_for_comm\":true}");
        mRtcEngine.setParameters("{\"che.video.moreFecSchemeEnable\":true}");
        Logger.e("mitraTravel.getIbs_channel()", mitraTravel.getIbs_channel());
        mRtcEngine.joinChannel(null, mitraTravel.getIbs_channel(), "Audio Receiver Labbaik", 0);
    }

    /**
     * Leaves the channel but keeps the engine, so a later createPlayer can rejoin. It clears
     * key_sip, reports disconnected and redraws the notification.
     */
    private void releasePlayer() {
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
        Paper.book().write("key_sip", false);
        rtc_status = CONNECTION_DISCONNECT;
        callback.onUpdateConnectionStatus(rtc_status);
        buildNotification();
    }

    /**
     * Unlike releasePlayer, this destroys the engine and clears both references. It sends no
     * callback and draws no notification, and it is called from onDestroy.
     */
    private void exitPlayer() {
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
            RtcEngine.destroy();
            if (rtcHandler != null) {
                rtcHandler = null;
            }
            mRtcEngine = null;
        }
    }

    /**
     * Engine callbacks. A join success or an error updates live, key_sip, rtc_status, the callback
     * and the notification together, while a lost connection or a leave only clears live.
     */
    private IRtcEngineEventHandler rtcHandler = new IRtcEngineEventHandler() {

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            Logger.w("RTC Engine", "onConnectionLost");
            live = false;
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            live = true;
            // Starts the two-hour window that is checked on each stats report.
            time_connected = (System.currentTimeMillis());
            super.onJoinChannelSuccess(channel, uid, elapsed);
            Logger.w("RTC Engine", "onJoinChannelSuccess channel:" + channel + " , UID:" + uid + ", elapsed: " + elapsed);
            Paper.book().write("key_sip", true);
            rtc_status = CONNECTION_CONNECTED;
            callback.onUpdateConnectionStatus(rtc_status);
            buildNotification();
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);
            Logger.w("RTC Engine", "onLeaveConRejoinChannelSuccesshannel channel:" + channel + " , UID:" + uid + ", elapsed: " + elapsed);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            live = false;
            Logger.w("RTC Engine", "onLeaveChannel stats:" + stats);
        }

        @Override
        public void onError(int err) {
            super.onError(err);
            live = false;
            Logger.w("RTC Engine", "onError err:" + err);

            Paper.book().write("key_sip", false);
            rtc_status = CONNECTION_DISCONNECT;
            callback.onUpdateConnectionStatus(rtc_status);
            buildNotification();

        }

        @Override
        public void onRtcStats(RtcStats stats) {
            super.onRtcStats(stats);
            Logger.w("RTC Engine", "onRtcStats stats:" + stats);
            // Each periodic stats report checks the session age; once past the limit, the channel
            // is left but the engine is kept.
            if (timeLimit()) releasePlayer();
        }
    };


    private void registerReceivers() {
        IntentFilter intentFilterPlayer = new IntentFilter(ACTION_START_STOP);
        IntentFilter intentFilterSession = new IntentFilter(ACTION_GET_STATUS);
        IntentFilter intentFilterClear = new IntentFilter(ACTION_CLEAR);
        // Registered as not exported, so only broadcasts from this app reach these receivers. Each
        // one is unregistered again in onDestroy.
        ContextCompat.registerReceiver(this, startStopReceiver, intentFilterPlayer, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, getStatusReceiver, intentFilterSession, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, clearReceiver, intentFilterClear, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void unRegisterReceivers() {
        unregisterReceiver(startStopReceiver);
        unregisterReceiver(getStatusReceiver);
        unregisterReceiver(clearReceiver);
    }

    private BroadcastReceiver startStopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any status other than disconnected, including connecting, counts as on and is turned
            // off; otherwise a connect starts. For example, a tap while the status is 3 calls
            // releasePlayer, so leaveChannel runs during a pending join.
            if (rtc_status != CONNECTION_DISCONNECT) {
                rtc_status = CONNECTION_DISCONNECT;
                Paper.book().write("key_sip", false);
                callback.onUpdateConnectionStatus(rtc_status);
                buildNotification();
                // releasePlayer repeats the status write, the callback and the notification, so
                // the disconnected state is reported twice.
                releasePlayer();
            } else {
                Paper.book().write("key_sip", false);
                // Connecting is shown before createPlayer runs; the handler later turns it into
                // connected or disconnected.
                rtc_status = CONNECTION_CONNECTING;
                callback.onUpdateConnectionStatus(rtc_status);
                buildNotification();
                createPlayer();
            }
        }
    };

    /**
     * Lets a client that has just bound get the current status and the last member list without
     * waiting for the next event.
     */
    private BroadcastReceiver getStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            callback.onUpdateConnectionStatus(rtc_status);
            callback.onLoadMembers(memberList);
        }
    };

    /**
     * Ends the whole service: it leaves the channel, removes the receiver notification and stops,
     * which leads to onDestroy.
     */
    private BroadcastReceiver clearReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
            rtc_status = CONNECTION_DISCONNECT;
            releasePlayer();
            mNotificationManager.cancel(RECEIVER_NOTIF_ID);
            stopSelf();

        }
    };

    /**
     * Builds the engine only once, and later calls return at once. An empty app id resource or a
     * failing create throws a RuntimeException instead of leaving mRtcEngine null.
     */
    private void ensureRtcEngineReadyLock() {
        if (mRtcEngine == null) {
            String appId = getString(R.string.private_app_id);
            if (TextUtils.isEmpty(appId)) {
                throw new RuntimeException("NEED TO use your App ID, get your own ID at https://dashboard.agora.io/");
            }
            try {
                mRtcEngine = RtcEngine.create(this, appId, rtcHandler);
            } catch (Exception e) {
                Logger.e(TAG, Log.getStackTraceString(e));

                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
            }
            // live broadcasting profile, broadcaster role
            mRtcEngine.setChannelProfile(1);
            // The engine log is written under a folder named after the package in external
            // storage.
            mRtcEngine.setLogFile(Environment.getExternalStorageDirectory() + File.separator
                    + getPackageName() + "/log/agora-rtc.log");
            mRtcEngine.setClientRole(1);
        }
    }

    /*
     *
     * LABBAIK SOCKET IO
     *
     */

    private String SOCKET_EVENT = "";
    /**
     * Replaced as a whole when an array event arrives. Single-member events are passed to the
     * callback but are not merged into this list.
     */
    private List<Member> memberList = new ArrayList<>();

    /**
     * Does nothing when no mitra_travel record was stored. For group id 7 the event is
     * mobile-tracker-7. Calling off before on keeps a single subscription even when createPlayer
     * runs many times, and the full list is then requested.
     */
    private void loadMember() {
        if (mitraTravel != null) {
            SOCKET_EVENT = "mobile-tracker-" + mitraTravel.getGroup_id();
            LabbaikSocket.getSocket().off(SOCKET_EVENT, listener);
            LabbaikSocket.getSocket().on(SOCKET_EVENT, listener);
            LabbaikSocket.getSocket().connect();
            loadAllMember();
        }
    }

    /**
     * Each socket payload carries a boolean array flag. If it is true, data holds a JSON string of
     * the whole member list; if it is false, data is one member object or null. Any parse error is
     * printed and that event is dropped.
     */
    private Emitter.Listener listener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            JSONObject data = (JSONObject) args[0];
            String d;
            try {
                boolean isArray = data.getBoolean("array");
                ObjectMapper mapper = new ObjectMapper();
                if (isArray) {
                    d = data.getString("data");
                    memberList = mapper.readValue(d, new TypeReference<ArrayList<Member>>() {
                    });
                    callback.onLoadMembers(memberList);
                } else {
                    if (!data.isNull("data")) {
                        Member member = mapper.readValue(data.getJSONObject("data").toString(), Member.class);
                        callback.onUpdateMember(member);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    /*
     *
     * Notification Player Management
     *
     */
    private static final String CHANNEL_ID = "labbaik_notif_receiver";
    private static final String CHANNEL_NAME = "Labbaik Receiver Notification Channel";
    private static final int RECEIVER_NOTIF_ID = 212;
    private int importance = NotificationManager.IMPORTANCE_DEFAULT;

    /**
     * Sends the group id as a JSON string on the mobile-tracker event. loadMember registers the
     * group-event listener before calling this.
     */
    private void loadAllMember() {
        JSONObject object = new JSONObject();
        try {
            object.put("group_id", mitraTravel.getGroup_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LabbaikSocket.getSocket().emit("mobile-tracker", object.toString());
    }


    /**
     * Redraws the single receiver notification with id 212, replacing the previous one, and
     * creates the channel again on each call. The notification is ongoing only while connected, so
     * it can be swiped away when disconnected or connecting.
     */
    private void buildNotification() {
        RemoteViews views = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notification_receiver);
        Intent notificationIntent = new Intent(getApplicationContext(), BroadcasterActivity.class);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel mChannel = new NotificationChannel(
                    CHANNEL_ID, CHANNEL_NAME, importance);

            // Configure the notification channel.
            mChannel.setSound(null, null);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(false);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_receiver);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                notificationIntent, 0);

        notifyPlayer = mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setOngoing(rtc_status == CONNECTION_CONNECTED)
                .build();
        // The custom layout is set directly as contentView; setRemoteViews then fills in its texts
        // and button.
        notifyPlayer.contentView = views;

        setRemoteViews(views, rtc_status);
        mNotificationManager.notify(RECEIVER_NOTIF_ID, notifyPlayer);
    }

    private String ns = Context.NOTIFICATION_SERVICE;

    /**
     * Wires the button to ACTION_START_STOP with request code 1 and chooses the texts by status.
     * For example, when connected with 12 members it shows "12 Jama'ah" and the disconnect label.
     * While connecting it also shows the disconnect label, so a tap turns the pending join off.
     */
    private void setRemoteViews(RemoteViews remoteView, int rtcStatus) {
        Intent activityIntent = new Intent(BroadcasterService.this, ReceiverActivity.class);
        Intent playerIntent = new Intent(ACTION_START_STOP);
        PendingIntent pendingIntentPlayer = PendingIntent.getBroadcast(BroadcasterService.this, 1, playerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntentActivity = PendingIntent.getActivity(BroadcasterService.this, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        remoteView.setOnClickPendingIntent(R.id.iv_action, pendingIntentPlayer);

        String action = "";
        String title = "";

        if (rtcStatus == CONNECTION_CONNECTED) {
            title = memberList == null ? "-" :memberList.size() + " Jama'ah";
            action = getResources().getString(R.string.receiver_disconnect);
        } else if (rtcStatus == CONNECTION_CONNECTING) {
            action = getResources().getString(R.string.receiver_disconnect);
            title = "Menyambungkan..";
        } else if (rtcStatus == CONNECTION_DISCONNECT) {
            action = getResources().getString(R.string.receiver_connect);
            title = "Sambungan Terputus.";
        }

        remoteView.setTextViewText(R.id.iv_action, action);
        remoteView.setTextViewText(R.id.tv_title, title);
    }

    /**
     * True when more than 1000*60*120 = 7,200,000 ms, or two hours, separate now from the last
     * join; abs also counts a clock that was set back.
     */
    private boolean timeLimit() {
        return Math.abs(System.currentTimeMillis() - time_connected) > (1000 * 60 * 120);
    }

    /**
     * Implemented by the bound client. Calls come from the engine handler, the socket listener and
     * the receivers.
     */
    public interface ReceiverCallback {
        void onLoadMembers(List<Member> memberList);

        void onUpdateMember(Member member);

        void onUpdateConnectionStatus(int status);

        void onConnectionFailed(String code);

    }

}
