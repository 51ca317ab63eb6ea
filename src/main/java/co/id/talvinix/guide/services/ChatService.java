/*
 * Listens on the shared socket for new personal and group chat messages, and shows a notification
 * and stores each message. Subscriptions are made in onCreate from the stored user and
 * mitra_travel records. Their event names are kept so that onDestroy can remove the same listener.
 * Both events feed one listener, which parses the payload, raises the notification and posts the
 * save to the main thread.
 */
package co.id.talvinix.guide.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.db.Chat;
import co.id.talvinix.guide.data.model.db.MitraTravel;
import co.id.talvinix.guide.data.model.db.User;
import co.id.talvinix.guide.data.remote.LabbaikSocket;
import co.id.talvinix.guide.ui.messenger.ChatActivity;
import co.id.talvinix.guide.utils.Util;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.github.nkzawa.emitter.Emitter;

import io.paperdb.Paper;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatService extends Service {

    private static final String CHANNEL_ID = "chat-notification";

    private final IBinder iBinder = new LocalBinder();

    /**
     * Null when the matching record was missing at subscribe time; in that case no subscription
     * exists and onDestroy skips it.
     */
    private String noorEvent;
    private String groupEvent;

    public class LocalBinder extends Binder {
        public ChatService getService() {
            // Return this instance so clients can call public methods
            return ChatService.this;
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LabbaikSocket.getSocket().connect();

        // Each init reads its record once, so a user or travel record saved later is not picked up
        // until the service is created again.
        initNoorChat();
        initGroupChat();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscriptions are removed using the event names recorded when they were made.
        if (noorEvent != null)
            LabbaikSocket.getSocket().off(noorEvent, chatListener);

        if (groupEvent != null)
            LabbaikSocket.getSocket().off(groupEvent, chatListener);
    }

    /**
     * Subscribes to new-chat-<user id>, for example new-chat-15 for user 15, and records the name
     * in noorEvent.
     */
    public void initNoorChat() {
        User user = Paper.book().read("key_user", null);
        if (user != null)
            LabbaikSocket.getSocket().on(noorEvent = "new-chat-" + user.getId(), chatListener);
    }

    /**
     * Subscribes to new-chat-group-<group id> and records the name in groupEvent, so onDestroy can
     * remove the same subscription.
     */
    public void initGroupChat() {
        MitraTravel travel = Paper.book().read("mitra_travel", null);
        if (travel != null)
            LabbaikSocket.getSocket().on(groupEvent = "new-chat-group-" + travel.getGroup_id(), chatListener);
    }

    private Emitter.Listener chatListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Expects args[0] to be a JSONObject whose data field holds one chat object. A missing
            // field or a mapping error is printed, and that message gets neither a notification
            // nor a save.
            JSONObject data = (JSONObject) args[0];
            try {
                JSONObject chatData = data.getJSONObject("data");
                Chat chat = Util.chatMapper().readValue(chatData.toString(), Chat.class);
                // The notification is raised on the socket thread before the save is posted.
                buildNotification(chat);
                // The socket calls back on its own thread; the Realm belongs to the main thread.
                new Handler(Looper.getMainLooper()).post(() -> RealmController.getInstance().addOrUpdateChat(chat));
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

    private void buildNotification(Chat chat) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent activityIntent = new Intent(this, ChatActivity.class);
        // A room of "-" marks a personal chat and any other room a group chat; the noor extra
        // carries that flag.
        activityIntent.putExtra("noor", chat.getRoom().equals("-"));
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Keeps an unread count per room in Paper under chat-count-<room>, starting from 0. For
        // example, the third message to room 5 writes 3 under chat-count-5.
        Paper.book().write("chat-count-" + chat.getRoom(), Paper.book().read("chat-count-" + chat.getRoom(), 0) + 1);
        // One notification per kind, 222 for personal and 333 for group. Its id is also the
        // request code, so the flag updates the extras of that kind only.
        int notificationId = chat.getRoom().equals("-") ? 222 : 333;
        PendingIntent pendingIntentActivity = PendingIntent.getActivity(this, notificationId, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel mChannel = new NotificationChannel(
                    CHANNEL_ID, "Chat Notification", NotificationManager.IMPORTANCE_HIGH);

            // Configure the notification channel.
            mChannel.setSound(null, null);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(false);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);


        // Text messages show their content, and every other type shows #Photo.
        mBuilder.setContentText(chat.getType().equalsIgnoreCase("text") ? chat.getContent() : "#Photo")
                .setContentTitle("Chat Baru")
                .setSmallIcon(R.drawable.ic_labbaik)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setOngoing(false)
                .setAutoCancel(true)
                .setContentIntent(pendingIntentActivity);

        // A newer message replaces the older one of its kind.
        mNotificationManager.notify(notificationId, mBuilder.build());
    }
}
