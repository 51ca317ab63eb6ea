/*
 * Opens one chat room chosen by the "noor" extra and fills its list from the messages
 * RealmController has stored for that room. It then listens on the shared socket for that room's
 * event and appends each message that arrives. Typed text goes straight to send(); a picked image
 * goes through onActivityResult and uploadImage, whose returned link is then passed to send(). The
 * room and event strings fixed in onCreate tie these paths together: room keys the stored
 * messages, the read marks and every emitted message, while event must be the same string when the
 * listener is added and when it is removed.
 */
package co.id.talvinix.guide.ui.messenger;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.db.Chat;
import co.id.talvinix.guide.data.model.db.MitraTravel;
import co.id.talvinix.guide.data.model.db.User;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;
import co.id.talvinix.guide.data.remote.LabbaikSocket;
import co.id.talvinix.guide.services.ChatService;
import co.id.talvinix.guide.ui.base.BaseActivity;
import co.id.talvinix.guide.utils.Util;

import com.bumptech.glide.Glide;
import com.github.nkzawa.emitter.Emitter;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.paperdb.Paper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One chat room: the personal chat (extra "noor" true, room "-", socket event new-chat-{user id})
 * or the travel group's chat (room and event new-chat-group-{group id}). It shows the stored
 * messages and those that arrive while it is open, and sends texts and uploaded images as
 * new-chat {room, type, content} on the socket.
 */
public class ChatActivity extends BaseActivity {

    /**
     * Request code for the image chooser; onActivityResult acts only on a result carrying this
     * code.
     */
    private static final int REQUEST_GALLERY = 10;

    /**
     * Either "-" or the group id as text; it is the key for RealmController's queries and the
     * "room" field of each message sent.
     */
    private String room;
    /**
     * Socket event this screen listens to; onDestroy removes the listener with this same string,
     * so it must not change after onCreate.
     */
    private String event;
    private ChatAdapter adapter;
    private RecyclerView rv_chat;
    private EditText et_message;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_chat);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Chat", null);

        // Opened from a notification, the service may not be running yet.
        startService(new Intent(this, ChatService.class));

        // A missing extra counts as true and opens the personal chat.
        boolean noor = getIntent().getBooleanExtra("noor", true);
        if (noor) {
            User user = Paper.book().read("key_user");
            room = "-";
            // Example: user id 42 gives event "new-chat-42"; in the other branch group id 7 gives
            // room "7" and event "new-chat-group-7".
            event = "new-chat-" + user.getId();
        } else {
            MitraTravel travel = Paper.book().read("mitra_travel");
            room = String.valueOf(travel.getGroup_id());
            event = "new-chat-group-" + room;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(noor ? R.string.chat_noor : R.string.chat_group);

        // The stored list is copied into a new ArrayList, so adapter.add can append live messages
        // without changing the list RealmController returned.
        adapter = new ChatAdapter(this, new ArrayList<>(RealmController.getInstance().getChat(room)));
        rv_chat = findViewById(R.id.rv_chat);
        rv_chat.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_chat.setAdapter(adapter);
        // The list runs oldest first, so the last position is the newest message.
        rv_chat.scrollToPosition(adapter.getItemCount() - 1);
        et_message = findViewById(R.id.et_message);

        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            // Trimmed first, so input made only of spaces is neither sent nor cleared from the
            // field.
            String text = et_message.getText().toString().trim();
            if (!text.isEmpty()) {
                send("text", text);
                et_message.setText("");
            }
        });
        findViewById(R.id.tv_image).setOnClickListener(v -> {
            // Any app that offers images can answer; the chosen item returns through
            // onActivityResult under REQUEST_GALLERY.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_GALLERY);
        });

        // The listener is added before connect() so an event arriving right after the connection
        // is made still reaches it.
        LabbaikSocket.getSocket().on(event, listener);
        LabbaikSocket.getSocket().connect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marked read on resume and again on pause, so messages that arrived while the room was
        // shown no longer count as unread in ChatRoomActivity.
        RealmController.getInstance().setReadChat(room);
    }

    @Override
    protected void onPause() {
        RealmController.getInstance().setReadChat(room);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removed with the same event and listener instance; otherwise the socket would keep
        // calling into this destroyed screen.
        LabbaikSocket.getSocket().off(event, listener);
        super.onDestroy();
    }

    /** ChatService stores the message; this screen only shows it. */
    private final Emitter.Listener listener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                // The payload is a JSON object whose "data" member is mapped to a Chat; a payload
                // that fails to parse is logged and dropped, and only the list change is posted to
                // the main thread.
                Chat chat = Util.chatMapper().readValue(((JSONObject) args[0]).getJSONObject("data").toString(), Chat.class);
                runOnUiThread(() -> {
                    adapter.add(chat);
                    rv_chat.scrollToPosition(adapter.getItemCount() - 1);
                });
            } catch (JSONException | IOException e) {
                e.printStackTrace();
            }
        }
    };

    private void send(String type, String content) {
        try {
            // Example: typing "hi" in the personal chat emits
            // {"room":"-","type":"text","content":"hi"} as a string.
            JSONObject chat = new JSONObject().put("room", room).put("type", type).put("content", content);
            LabbaikSocket.getSocket().emit("new-chat", chat.toString());
        } catch (JSONException e) {
            onError(e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick comes back without RESULT_OK and does nothing.
        if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK) {
            uploadImage(data.getData());
        }
    }

    /** Uploads the picked image; the link the server answers is sent as an image message. */
    private void uploadImage(Uri uri) {
        byte[] image;
        // The whole image is read into memory in 8 KB chunks and the stream is closed by
        // try-with-resources; a read error or a null stream ends in "Error" before any upload
        // starts.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            image = out.toByteArray();
        } catch (IOException | RuntimeException e) {
            onError("Error");
            return;
        }
        showLoading();
        // Sent as form field "image" named "image.jpg", whatever the picked file's actual format.
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", "image.jpg", RequestBody.create(MediaType.parse("image/*"), image));
        LabbaikApiClient.getApi().uploadChatImage(Paper.book().read("key_token"), part).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                hideLoading();
                try {
                    // Expects {"code", "message", "data":{"url"}}; code 200 sends the url as an
                    // "image" message, any other code shows the server's message, and a missing or
                    // malformed body shows "Error".
                    JSONObject body = new JSONObject(response.body().string());
                    if (body.getInt("code") == 200) send("image", body.getJSONObject("data").getString("url"));
                    else onError(body.getString("message"));
                } catch (JSONException | IOException | RuntimeException e) {
                    onError("Error");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Loading is hidden on both the response and the failure path, so the indicator
                // always ends.
                hideLoading();
                onError("Error");
            }
        });
    }

    /** Messages oldest first: a text, or an image shown from its link, with the time sent. */
    static class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.Holder> {
        /**
         * Keeps the list it is given and appends to it; add() reports only the new last row so the
         * earlier rows are not rebound.
         */
        private final Context context;
        private final List<Chat> dataList;

        ChatAdapter(Context context, List<Chat> dataList) {
            this.context = context;
            this.dataList = dataList;
        }

        void add(Chat chat) {
            dataList.add(chat);
            notifyItemInserted(dataList.size() - 1);
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.list_chat, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Chat chat = dataList.get(position);
            // Only "text", in any letter case, is shown as text; every other type is treated as an
            // image link and loaded with Glide.
            boolean text = chat.getType().equalsIgnoreCase("text");
            // Both views' visibility is set on every bind because holders are reused between text
            // and image rows.
            holder.tv_content.setVisibility(text ? View.VISIBLE : View.GONE);
            holder.iv_content.setVisibility(text ? View.GONE : View.VISIBLE);
            if (text) holder.tv_content.setText(chat.getContent());
            else Glide.with(context).load(chat.getContent()).into(holder.iv_content);
            // A missing creation time clears the field, so a reused row never keeps the previous
            // message's time.
            holder.tv_time.setText(chat.getCreated_at() == null ? "" : Util.getTimeString(chat.getCreated_at(), "dd MMM HH:mm"));
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView tv_content;
            final ImageView iv_content;
            final TextView tv_time;

            Holder(View view) {
                super(view);
                tv_content = view.findViewById(R.id.tv_content);
                iv_content = view.findViewById(R.id.iv_content);
                tv_time = view.findViewById(R.id.tv_time);
            }
        }
    }
}
