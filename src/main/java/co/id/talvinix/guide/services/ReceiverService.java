/*
 * Runs a bound, sticky service that listens to an RTC audio channel as an audience member, tracks
 * a guide member's position over a socket, and mirrors the connection state in a custom
 * notification. Broadcasts drive it: start/stop toggles between createPlayer and releasePlayer,
 * status echoes the current state, and clear releases and stops the service. Engine callbacks and
 * the toggle update the static rtc_status, the persisted "key_sip" flag and the registered
 * callback, then rebuild the notification. Socket messages replace muthawif and refresh the
 * distance text. A client must bind and call registerCallback before any broadcast or engine event
 * arrives, because every handler calls callback directly.
 */
package co.id.talvinix.guide.services;

import android.annotation.TargetApi;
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
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.db.Member;
import co.id.talvinix.guide.data.model.db.MitraTravel;
import co.id.talvinix.guide.data.remote.LabbaikSocket;
import co.id.talvinix.guide.ui.receiver.ReceiverActivity;
import co.id.talvinix.guide.utils.Logger;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.nkzawa.emitter.Emitter;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.paperdb.Paper;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiverService extends Service {

    public static final String TAG = "Receiver Service";

    /**
     * Shared id for notify in buildNotification and cancel in onDestroy and the clear receiver, so
     * both act on the same notification.
     */
    public static final int RECEIVER_NOTIF_ID = 212;
    /**
     * The three action strings are matched by receivers registered as not exported;
     * ACTION_START_STOP is also what the notification button broadcasts.
     */
    public static final String ACTION_START_STOP = "labbaik.receiver.startstop";
    public static final String ACTION_GET_STATUS = "labbaik.receiver.status";
    public static final String ACTION_CLEAR = "labbaik.receiver.clear";
    private static final String CHANNEL_ID = "labbaik_notif_receiver";
    public static final int CONNECTION_CONNECTED = 1;
    public static final int CONNECTION_DISCONNECT = 2;
    public static final int CONNECTION_CONNECTING = 3;
    /**
     * Static, so it survives the service instance and can be read by other classes; it holds one
     * of the three CONNECTION_ values above.
     */
    public static int rtc_status = CONNECTION_DISCONNECT;
    private static final String CHANNEL_NAME = "Labbaik Receiver Notification Channel";
    /**
     * IMPORTANCE_DEFAULT is used both as the receiver channel importance and as the builder
     * priority in onCreate.
     */
    private int importance = NotificationManager.IMPORTANCE_DEFAULT;

    private MitraTravel mitraTravel;
    private NotificationCompat.Builder mBuilder;
    private RemoteViews remoteViews;
    private Notification notifyPlayer;
    private final IBinder iBinder = new LocalBinder();
    private ReceiverCallback callback;
    private Member muthawif = null;

    private String SOCKET_EVENT;

    public boolean isLive() {
        return live;
    }

    /**
     * True only between a successful join and the next leave, error, connection loss, release or
     * toggle.
     */
    private boolean live = false;
    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms, a two-hour cap per session checked by timeLimit.
     */
    private long time_max = 2 * 60 * 60 * 1000;

    private RtcEngine mRtcEngine;
    private final MyEngineEventHandler mEngineEventHandler = new MyEngineEventHandler(this);
    /**
     * Set on each successful join; timeLimit measures the session from here.
     */
    private long time_connected;

    private IRtcEngineEventHandler rtcHandler = new IRtcEngineEventHandler() {

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            live = false;
            Logger.w("RTC Engine", "onConnectionLost");
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Logger.w("RTC Engine", "onJoinChannelSuccess");
            live = true;
            time_connected = System.currentTimeMillis();
            super.onJoinChannelSuccess(channel, uid, elapsed);
            // Local audio is muted because this side only listens to the channel.
            mRtcEngine.muteLocalAudioStream(true);
            // Persists the connected flag under "key_sip" so it can be read outside this service;
            // every disconnect path writes false.
            Paper.book().write("key_sip", true);
            rtc_status = CONNECTION_CONNECTED;
            callback.onUpdateConnectionStatus(CONNECTION_CONNECTED);
            buildNotification();
        }

        @Override
        public void onRejoinChannelSuccess(String s, int i, int i1) {
            Logger.w("RTC Engine", "onRejoinChannelSuccess");
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            live = false;
            super.onLeaveChannel(stats);
        }

        @Override
        public void onError(int err) {
            // Any engine error is treated as a full disconnect: flag cleared, status and callback
            // set to disconnected, notification redrawn.
            live = false;
            super.onError(err);
            Logger.e(TAG, "" + err);
            Paper.book().write("key_sip", false);
            rtc_status = CONNECTION_DISCONNECT;
            callback.onUpdateConnectionStatus(CONNECTION_DISCONNECT);
            buildNotification();
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            super.onRtcStats(stats);
            Logger.e(TAG, "onRtcStats: " + stats);
            // The engine reports stats periodically while in a channel, so this is where the
            // two-hour cap is enforced; releasePlayer leaves the channel but keeps the engine.
            if (timeLimit()) {
                releasePlayer();
            }
        }
    };
    /**
     * Set true when the user stops or clears; releasePlayer resets it to false, so the start/stop
     * receiver sets it again after calling releasePlayer.
     */
    private boolean userAct = false;

    /**
     * Class for clients to access.  Because we know this service always
     * runs in the same process as its clients, we don't need to deal with
     * IPC.
     */
    public class LocalBinder extends Binder {
        public ReceiverService getService() {
            return ReceiverService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same binder, which hands back this instance.
        return iBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android O the service enters the foreground with a minimal notification under id
        // 101 in the "my_service" channel, separate from RECEIVER_NOTIF_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channel;
            channel = createChannel();
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channel);
            Notification notification =
                    notificationBuilder.setCategory(Notification.CATEGORY_SERVICE)
                            .setSmallIcon(R.drawable.ic_labbaik)
                            .setPriority(importance).build();
            startForeground(101, notification);
        }
        // The stored travel record supplies the channel name and group id; if it is absent,
        // loadMember skips the socket work.
        mitraTravel = Paper.book().read("mitra_travel");
        registerReceivers();
    }

    @TargetApi(26)
    private synchronized String createChannel() {
        NotificationManager mNotificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        String name = "My Background Service";
        int importance = NotificationManager.IMPORTANCE_NONE;

        NotificationChannel mChannel =
                new NotificationChannel("my_service", name, importance);

        mNotificationManager.createNotificationChannel(mChannel);
        return "my_service";
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // ignored because all work is driven by broadcasts.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // SOCKET_EVENT is set only once loadMember has run, so the listener is removed only if it
        // was added.
        if (SOCKET_EVENT != null) {
            LabbaikSocket.getSocket().off(SOCKET_EVENT, listener);
        }
        // exitPlayer leaves and destroys the engine before the status is forced to disconnected
        // and the receivers go away.
        exitPlayer();
        rtc_status = CONNECTION_DISCONNECT;
        unRegisterReceivers();
        NotificationManager mNotificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(RECEIVER_NOTIF_ID);
    }

    /**
     * The order is: subscribe to the socket and request members, make sure the engine exists, set
     * audio parameters, then join. The join passes a null token and uid 0, and its outcome arrives
     * later in onJoinChannelSuccess or onError.
     */
    private void createPlayer() {
        loadMember();
        ensureRtcEngineReadyLock();
        mRtcEngine.setParameters("{\"che.audio.live_for_comm\":true}");
        mRtcEngine.setParameters("{\"che.video.moreFecSchemeEnable\":true}");

        Logger.e("mitraTravel.getIbs_channel()", mitraTravel.getIbs_channel());
        mRtcEngine.joinChannel(null, mitraTravel.getIbs_channel(), "Audio Receiver Labbaik", 0);
    }

    private void exitPlayer() {
        // leaveChannel runs before destroy; clearing both fields means a later
        // ensureRtcEngineReadyLock builds a new engine.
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
     * Lazily creates the engine once; if creation throws, it is logged and rethrown as a
     * RuntimeException, so the service crashes rather than running without an engine.
     */
    private void ensureRtcEngineReadyLock() {
        if (mRtcEngine == null) {
            String appID = getString(R.string.private_app_id);
            try {
                mRtcEngine = RtcEngine.create(this, appID, rtcHandler);
            } catch (Exception e) {
                Logger.e(TAG, Log.getStackTraceString(e));
                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
            }
            // Channel profile 1 is live broadcasting and client role 2 is audience in this RTC
            // SDK, which matches a listen-only receiver.
            mRtcEngine.setChannelProfile(1);
            mRtcEngine.setLogFile(Environment.getExternalStorageDirectory()
                    + File.separator + getPackageName() + "/log/agora-rtc.log");

            mRtcEngine.setClientRole(2);
        }
    }

    private boolean timeLimit() {
        // Example: joined at 1,000 ms and stats arriving at 7,201,001 ms gives 7,200,001 >
        // 7,200,000, so the session is released.
        return Math.abs(System.currentTimeMillis() - time_connected) > time_max;
    }

    /**
     * Leaves the channel but keeps the engine, so the next createPlayer reuses it without calling
     * RtcEngine.create again.
     */
    private void releasePlayer() {
        live = false;
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
        Paper.book().write("key_sip", false);
        rtc_status = CONNECTION_DISCONNECT;
        callback.onUpdateConnectionStatus(CONNECTION_DISCONNECT);
        userAct = false;
        buildNotification();
    }

    private void registerReceivers() {
        IntentFilter filterStartStop = new IntentFilter(ACTION_START_STOP);
        IntentFilter filterGetStatus = new IntentFilter(ACTION_GET_STATUS);
        IntentFilter filterClear = new IntentFilter(ACTION_CLEAR);
        // Not exported, so only broadcasts from within the app, such as the notification button
        // aimed at this package, reach these receivers.
        ContextCompat.registerReceiver(this, startStopReceiver, filterStartStop,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, getStatusReceiver, filterGetStatus,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, clearReceiver, filterClear,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void unRegisterReceivers() {
        // Unregisters the same three instances registered in onCreate; this runs once, from
        // onDestroy.
        unregisterReceiver(startStopReceiver);
        unregisterReceiver(getStatusReceiver);
        unregisterReceiver(clearReceiver);
    }

    public void registerCallback(ReceiverCallback callback) {
        this.callback = callback;
    }

    /**
     * Recreates the receiver channel and the whole notification on every state change, so the text
     * always reflects the current rtc_status and muthawif.
     */
    private void buildNotification() {
        RemoteViews contentView = new RemoteViews(getApplicationContext().getPackageName(),
                R.layout.notification_receiver);
        Intent notificationIntent = new Intent(getApplicationContext(), ReceiverActivity.class);

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    importance);
            mChannel.setSound(null, null);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(false);

            mNotificationManager.createNotificationChannel(mChannel);
        }
        mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);

        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_receiver);


        PendingIntent contentPlayerIntent =
                PendingIntent.getActivity(getApplicationContext(), 0,
                        notificationIntent, 0);
        notifyPlayer = mBuilder
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(contentPlayerIntent)
                .setOngoing(rtc_status == CONNECTION_CONNECTED)
                .build();
        // The custom layout replaces the standard content; setRemoteViews fills its text and
        // button before notify posts it.
        notifyPlayer.contentView = contentView;
        setRemoteViews(contentView, rtc_status);
        mNotificationManager.notify(RECEIVER_NOTIF_ID, notifyPlayer);
    }

    /**
     * The rtc_status parameter shadows the static field; callers pass the field. The action button
     * always broadcasts ACTION_START_STOP to this package with request code 1, so one tap toggles
     * the connection.
     */
    private void setRemoteViews(RemoteViews contentView, int rtc_status) {
        Intent intent = new Intent(this, ReceiverActivity.class);
        PendingIntent pendingIntent = null;
        PendingIntent pendingIntent_act = null;
        pendingIntent_act = PendingIntent.getBroadcast(this, 1,
                new Intent(ACTION_START_STOP).setPackage(getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT);

        pendingIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        contentView.setOnClickPendingIntent(R.id.iv_action, pendingIntent_act);
        String btn_action = "";
        String desc = "";
        // Connected shows the distance to the guide, or "-" before any socket data. Connecting
        // keeps the disconnect label with fixed progress text. Disconnected shows the connect
        // label and fixed disconnected text.
        if (rtc_status == CONNECTION_CONNECTED) {
            btn_action = getResources().getString(R.string.receiver_disconnect);
            desc = muthawif == null ? "-" : getStringDistance(muthawif.getLatitude(), muthawif.getLongitude());
        } else if (rtc_status == CONNECTION_CONNECTING) {
            btn_action = getResources().getString(R.string.receiver_disconnect);
            desc = "Menyambungkan..";
        } else if (rtc_status == CONNECTION_DISCONNECT) {
            btn_action = getResources().getString(R.string.receiver_connect);
            desc = "Sambungan Terputus.";
        }
        contentView.setTextViewText(R.id.iv_action, btn_action);
        contentView.setTextViewText(R.id.tv_title, desc);

    }

    /**
     * Uses the last fix held by LocationServiceFused and returns "-" without one. Meters are
     * truncated to an int, and kilometres use integer division: 2,750 m becomes "2 KM …", while
     * 850 m becomes "850 M …".
     */
    private String getStringDistance(double latitude, double longitude) {
        float[] dst = new float[1];
        Location currentLocation = LocationServiceFused.currentLocation;
        if (currentLocation == null) {
            return "-";
        }
        Logger.e("Direction", "Muthowif :(" + latitude + "," + longitude + ") You:(" + currentLocation.getLatitude() + "," + currentLocation.getLongitude() + ")");
        Location.distanceBetween(latitude, longitude, currentLocation.getLatitude(), currentLocation.getLongitude(), dst);

        int meters = (int) dst[0];

        if (meters >= 1000) {
            return meters / 1000 + " KM " + getResources().getString(R.string.receiver_from_muthawif);
        } else {
            return meters + " M " + getResources().getString(R.string.receiver_from_muthawif);
        }
    }

    private BroadcastReceiver startStopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both connected and connecting count as active, so a tap while still joining also
            // cancels.
            if (rtc_status != CONNECTION_DISCONNECT) {
                rtc_status = CONNECTION_DISCONNECT;
                releasePlayer();
                Paper.book().write("key_sip", false);
                callback.onUpdateConnectionStatus(CONNECTION_DISCONNECT);
                userAct = true;
            } else {
                live = false;
                // The status is set to connecting and shown before createPlayer, because the join
                // result only arrives later through the engine handler.
                rtc_status = CONNECTION_CONNECTING;
                buildNotification();
                callback.onUpdateConnectionStatus(CONNECTION_CONNECTING);
                createPlayer();
            }
        }
    };

    private BroadcastReceiver getStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only echoes the current static status to the callback and changes nothing.
            callback.onUpdateConnectionStatus(rtc_status);
        }
    };

    private BroadcastReceiver clearReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Paper.book().write("key_sip", false);
            userAct = true;
            releasePlayer();
            rtc_status = CONNECTION_DISCONNECT;
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(RECEIVER_NOTIF_ID);
            // stopSelf leads to onDestroy, which destroys the engine, unregisters the receivers
            // and cancels the notification again.
            stopSelf();
        }
    };

    /**
     * Implemented by the bound client. Status values are the CONNECTION_ constants, and position
     * updates carry the formatted distance text from getStringDistance.
     */
    public interface ReceiverCallback {
        void onUpdateConnectionStatus(int connectionStatus);

        void onMuthawifPositionUpdate(String string);
    }

    private void loadMember() {
        if (mitraTravel != null) {
            // Each group has its own event name. Calling off before on keeps a single registration
            // when the user starts the receiver repeatedly.
            SOCKET_EVENT = "muthawif-tracker-" + mitraTravel.getGroup_id();
            LabbaikSocket.getSocket().off(SOCKET_EVENT, listener);
            LabbaikSocket.getSocket().on(SOCKET_EVENT, listener);
            LabbaikSocket.getSocket().connect();
            loadAllMember();
        }
    }

    private void loadAllMember() {
        // Sends {"group_id": …} as a string on "muthawif-tracker" to request data. Replies arrive
        // on the per-group event handled by listener.
        JSONObject json = new JSONObject();
        try {
            json.put("group_id", mitraTravel.getGroup_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LabbaikSocket.getSocket().emit("muthawif-tracker", json.toString());
    }

    private Emitter.Listener listener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            // The first argument is expected to be a JSONObject. A missing or null "data" field is
            // only logged, and muthawif keeps its previous value.
            JSONObject jsonObject = (JSONObject) objects[0];


            try {
                ObjectMapper objectMapper = new ObjectMapper();
                if (!jsonObject.isNull("data")) {
                    // Jackson maps the "data" object onto Member. On success the guide is
                    // replaced, the client gets fresh distance text and the notification is
                    // redrawn. Parse and mapping errors are printed and the message is dropped.
                    Member member = objectMapper.readValue(jsonObject.getJSONObject("data").toString(), Member.class);
                    muthawif = member;
                    callback.onMuthawifPositionUpdate(getStringDistance(muthawif.getLatitude(), muthawif.getLongitude()));
                    buildNotification();
                } else {
                    Logger.e(TAG, "data null");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };
}
