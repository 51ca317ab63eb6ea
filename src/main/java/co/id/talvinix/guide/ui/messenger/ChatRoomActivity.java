/*
 * Lists the personal room and, only when "mitra_travel" is stored, the group room. onResume reads
 * each room's last message and unread count from RealmController, so after returning from
 * ChatActivity, which marks its room read, the counts are current. Tapping a row opens
 * ChatActivity with "noor" set to match.
 */
package co.id.talvinix.guide.ui.messenger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.db.Chat;
import co.id.talvinix.guide.data.model.db.MitraTravel;
import co.id.talvinix.guide.services.ChatService;
import co.id.talvinix.guide.ui.base.BaseActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.paperdb.Paper;

import java.util.List;

/**
 * The messenger's rooms: the personal chat (room "-") and, in a travel group, the group's chat,
 * each with its last message and unread count. Opening the messenger starts ChatService, which
 * then keeps storing and notifying new messages while the user is away.
 */
public class ChatRoomActivity extends BaseActivity {

    /**
     * Null when no travel group is stored, which hides the group row and skips its refresh.
     */
    private MitraTravel travel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_chat_room);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Messenger", null);

        startService(new Intent(this, ChatService.class));

        travel = Paper.book().read("mitra_travel");
        findViewById(R.id.ll_group).setVisibility(travel == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.ll_noor).setOnClickListener(v -> openChat(true));
        findViewById(R.id.ll_group).setOnClickListener(v -> openChat(false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done in onResume rather than onCreate so the rows update every time the user comes back
        // from a chat.
        showRoom("-", R.id.tv_noor_content, R.id.tv_noor_count);
        if (travel != null)
            showRoom(String.valueOf(travel.getGroup_id()), R.id.tv_group_content, R.id.tv_group_count);
    }

    /**
     * Example: a last message of type "image" shows "#Photo"; 3 unread shows "3", while 0 hides
     * the badge; an empty room leaves the content text from the layout.
     */
    private void showRoom(String room, int contentId, int countId) {
        List<Chat> chats = RealmController.getInstance().getChat(room);
        if (!chats.isEmpty()) {
            Chat last = chats.get(chats.size() - 1);
            ((TextView) findViewById(contentId)).setText(last.getType().equalsIgnoreCase("text") ? last.getContent() : "#Photo");
        }
        long unread = RealmController.getInstance().getUnreadChatCount(room);
        TextView count = findViewById(countId);
        count.setText(String.valueOf(unread));
        count.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    private void openChat(boolean noor) {
        Intent intent = new Intent(this, ChatActivity.class);
        // True opens the personal room, false the group room.
        intent.putExtra("noor", noor);
        startActivity(intent);
    }
}
