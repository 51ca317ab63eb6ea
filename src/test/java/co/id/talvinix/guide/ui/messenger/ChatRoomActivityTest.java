/*
 * Drives the messenger end to end under Robolectric. A user in a travel group opens the room list,
 * which starts ChatService, and then leaves the screen. A second signed-in socket posts a group
 * text, and the test waits until both the local unread count and a posted notification appear. It
 * then resumes the room list and follows the notification's intent into the group chat. There it
 * sends a text and an image, waiting each time until the row comes back through the group. The
 * second socket is kept in a field so tearDown can disconnect it even when an assertion fails
 * partway.
 */
package co.id.talvinix.guide.ui.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.MainLooper;
import co.id.talvinix.guide.R;
import co.id.talvinix.guide.SignIn;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.db.Chat;
import co.id.talvinix.guide.data.remote.LabbaikSocket;
import co.id.talvinix.guide.services.ChatService;

import com.github.nkzawa.socketio.client.Socket;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The messenger as the feed opens it, with a message from another member of the travel group. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest {
    /**
     * Null until the test signs in the second phone, so tearDown has to check before
     * disconnecting.
     */
    private Socket guide;

    @After
    public void tearDown() {
        if (guide != null) guide.disconnect();
    }

    /**
     * Reads the adapter of rv_chat rather than its child views, so counts include rows not yet
     * laid out.
     */
    private static RecyclerView.Adapter<?> rows(Activity chat) {
        return ((RecyclerView) chat.findViewById(R.id.rv_chat)).getAdapter();
    }

    @Test
    public void aGroupMessageWhileAwayIsNotifiedAndTheChatSendsTextsAndImages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignIn.withGroup("ahmad@example.org", "ikhlas123");

        // setup() runs create, start and resume, so the room list is visible and has already asked
        // to start its service.
        ActivityController<ChatRoomActivity> rooms = Robolectric.buildActivity(ChatRoomActivity.class, new Intent(app, ChatRoomActivity.class)).setup();
        assertEquals(View.VISIBLE, rooms.get().findViewById(R.id.ll_group).getVisibility());
        // Android creates the service that the messenger started.
        Intent started = shadowOf(rooms.get()).getNextStartedService();
        assertEquals(ChatService.class.getName(), started.getComponent().getClassName());
        // Robolectric records startService calls without running them, so the test builds and
        // creates ChatService itself from the recorded intent.
        Robolectric.buildService(ChatService.class, started).create();
        // Pausing and stopping must come before the second phone writes, so the message arrives
        // with the messenger not in front.
        rooms.pause().stop();

        // The group's guide writes while the user is away from the messenger.
        guide = SignIn.otherPhone("hasan@example.org", "amanah123");
        // The emit waits until both the second phone's socket and the app's LabbaikSocket report
        // connected, so the group message has a receiver.
        MainLooper.until("both sockets connected", () -> guide.connected() && LabbaikSocket.getSocket().connected());
        // The payload names room "1", the same id the unread count and getChat queries use below.
        guide.emit("new-chat", "{\"room\":\"1\",\"type\":\"text\",\"content\":\"Kumpul di lobi jam 8\"}");
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Waits on both effects together: the Realm unread count for room 1 reaching exactly 1,
        // and a notification with id 333 being posted.
        MainLooper.until("the notification", () -> RealmController.getInstance().getUnreadChatCount("1") == 1
                && shadowOf(notifications).getNotification(333) != null);
        Notification notification = shadowOf(notifications).getNotification(333);
        assertEquals("Kumpul di lobi jam 8", shadowOf(notification).getContentText().toString());
        // Resuming makes the room list show the new text as its preview and 1 as the unread badge.
        rooms.start().resume();
        assertEquals("Kumpul di lobi jam 8", ((TextView) rooms.get().findViewById(R.id.tv_group_content)).getText().toString());
        assertEquals("1", ((TextView) rooms.get().findViewById(R.id.tv_group_count)).getText().toString());

        // The notification opens the group's chat.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        // The extra must be present and false; its default of true makes an absent extra fail this
        // check.
        assertFalse(open.getBooleanExtra("noor", true));
        // Opening the chat from the notification's saved intent shows the one stored message and
        // marks room 1 read, taking its unread count back to 0.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        assertEquals(1, rows(chat).getItemCount());
        assertEquals(0, RealmController.getInstance().getUnreadChatCount("1"));

        ((EditText) chat.findViewById(R.id.et_message)).setText("Siap, ustadz");
        chat.findViewById(R.id.tv_send).performClick();
        // The count goes from 1 to 2 only once the sent text returns through the group, so the
        // wait spans the round trip.
        MainLooper.until("the sent text back from the group", () -> rows(chat).getItemCount() == 2);

        // A small file in the cache directory serves as the picked picture and is handed back as a
        // file Uri.
        File picture = new File(app.getCacheDir(), "picture.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The image button starts an activity for result. Answering that same intent with
        // RESULT_OK and the file Uri is what leads to the upload.
        chat.findViewById(R.id.tv_image).performClick();
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        MainLooper.until("the uploaded image back from the group", () -> rows(chat).getItemCount() == 3);
        // An extra 100 ms of main-looper time lets work still pending after the third row run
        // before Realm and the row views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Stored messages keep arrival order: index 0 is the received text, 1 the sent text, and 2
        // the image, whose content is the uploaded path.
        List<Chat> stored = RealmController.getInstance().getChat("1");
        assertEquals("Siap, ustadz", stored.get(1).getContent());
        assertEquals("image", stored.get(2).getType());
        assertTrue(stored.get(2).getContent().contains("/uploads/chat-"));
        // getChildAt(2) is the third laid-out row, the image, whose image view must be shown.
        View imageRow = ((RecyclerView) chat.findViewById(R.id.rv_chat)).getChildAt(2);
        assertEquals(View.VISIBLE, imageRow.findViewById(R.id.iv_content).getVisibility());
    }
}
