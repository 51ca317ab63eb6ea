/*
 * Plays one live video and runs its comment chat over a socket. onCreate reads the VideoLive
 * stored under "video_live" and the user under "key_user", and closes at once if no video is
 * stored. It then builds the comment and template lists, starts the YouTube player and subscribes
 * to the per-video event. loadPastComment registers the listener, connects and asks for past
 * comments. The listener either replaces the list with an array or appends one comment. A tapped
 * template is only emitted as "live-comment-new"; it is not added locally and shows up only when
 * it comes back through the listener.
 */
package co.id.talvinix.guide.ui.feed.live;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.db.Comment;
import co.id.talvinix.guide.data.model.db.User;
import co.id.talvinix.guide.data.model.db.VideoLive;
import co.id.talvinix.guide.data.remote.LabbaikSocket;
import co.id.talvinix.guide.utils.Util;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.nkzawa.emitter.Emitter;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import io.paperdb.Paper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoLiveActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    @BindView(R.id.ypv_live)
    YouTubePlayerView ypv_live;
    @BindView(R.id.rv_comment)
    RecyclerView rv_comment;
    @BindView(R.id.rv_template)
    RecyclerView rv_template;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private VideoCommentAdapter commentAdapter;
    private TemplateCommentAdapter templateAdapter;
    private VideoLive videoLive;
    private User user;
    /**
     * Stays empty until onCreate builds it from the video id; for example, id 12 gives
     * "live-comment-12".
     */
    private String EVENT = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live);
        ButterKnife.bind(this);
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "Live", null);
        user = Paper.book().read("key_user");
        videoLive = Paper.book().read("video_live", null);
        // Nothing can be set up without a video, and initWidget dereferences videoLive, so the
        // screen closes before reaching it.
        if (videoLive == null) {
            finish();
            return;
        }
        initWidget();
        // Must be set before loadPastComment, which registers the listener under this name.
        EVENT = "live-comment-" + videoLive.getId();
        loadPastComment();
    }

    @Override
    protected void onDestroy() {
        // Removes only this screen's listener from the shared socket, so later events do not touch
        // a destroyed activity. The socket itself is not disconnected here.
        LabbaikSocket.getSocket().off(EVENT, listener);
        super.onDestroy();
    }

    private void initWidget() {
        tv_title.setText(videoLive.getTitle());
        // Starts empty and fills when the reply to "live-comment-past" arrives.
        commentAdapter = new VideoCommentAdapter(new ArrayList<>(), this);
        // A template tap goes straight to newMessage and is sent as a comment.
        templateAdapter = new TemplateCommentAdapter(this, new TemplateCommentAdapter.Listener() {
            @Override
            public void onSelected(String text) {
                newMessage(text);
            }
        });
        rv_comment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_template.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_comment.setAdapter(commentAdapter);
        rv_template.setAdapter(templateAdapter);
        // Initialization is asynchronous, and its result comes back to this activity through
        // onInitializationSuccess or onInitializationFailure.
        ypv_live.initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
        // Cues the video rather than playing it, so playback waits for the user to start it.
        player.cueVideo(videoLive.getUrl());
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        Util.toast("Video Error", this);
    }

    @OnClick(R.id.ib_back)
    void ib_back() {
        onBackPressed();
    }

    /**
     * Gson turns a Message holding the video id, the stored user's name and the text into JSON,
     * which is emitted on the shared socket.
     */
    private void newMessage(String message) {
        Message new_message = new Message(videoLive.getId(), user.getName(), message);
        Gson gson = new Gson();
        String data = gson.toJson(new_message);
        LabbaikSocket.getSocket().emit("live-comment-new", data);
    }

    /**
     * The request carries only media_live_id. If put throws a JSONException, it is logged and the
     * object is still sent.
     */
    private void loadPastComment() {
        JSONObject message = new JSONObject();
        try {
            message.put("media_live_id", videoLive.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Calling off before on keeps a single registration of this listener if the method runs
        // again, so no event is handled twice.
        LabbaikSocket.getSocket().off(EVENT, listener);
        LabbaikSocket.getSocket().on(EVENT, listener);
        // The listener is attached before connect and emit, so the past-comment reply cannot
        // arrive while nothing is listening.
        LabbaikSocket.getSocket().connect();
        LabbaikSocket.getSocket().emit("live-comment-past", message.toString());
    }

    /**
     * Socket callbacks can come in off the main thread, so the work is posted with runOnUiThread
     * before it touches the adapter or the RecyclerView. args[0] is cast to a JSONObject with an
     * "array" flag and a "data" field.
     */
    private Emitter.Listener listener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject data = (JSONObject) args[0];
                    try {
                        // When "array" is true, "data" is a JSON array string that replaces the
                        // whole list. When it is false, "data" is one comment object; for example,
                        // {"array":false,"data":{...}} appends one row.
                        boolean isArray = data.getBoolean("array");
                        ObjectMapper objectMapper = new ObjectMapper();
                        if (isArray) {
                            List<Comment> comments = objectMapper.readValue(data.getString("data"), new TypeReference<ArrayList<Comment>>() {
                            });
                            commentAdapter.setDataList(comments);
                            // Scrolls to the last index, for example position 19 with 20 comments,
                            // so the newest comment stays in view.
                            rv_comment.scrollToPosition(commentAdapter.getItemCount() - 1);
                        } else {
                            JSONObject comment_object = data.getJSONObject("data");
                            Comment comment = objectMapper.readValue(comment_object.toString(), Comment.class);
                            // Overwrites comment, user_id and name from the raw JSON after
                            // Jackson's mapping. If one key is missing, the JSONException skips
                            // the setters after it, but the comment is still appended.
                            try {
                                comment.setComment(comment_object.getString("comment"));
                                comment.setUser_id(comment_object.getInt("user_id"));
                                comment.setName(comment_object.getString("name"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            commentAdapter.addComment(comment);
                            rv_comment.scrollToPosition(commentAdapter.getItemCount() - 1);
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
            });
        }
    };

    /**
     * Payload for "live-comment-new". Gson writes its fields by name as media_live_id, name and
     * comment; the Jackson annotation plays no part in that.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    private class Message {
        private int media_live_id;
        private String name;
        private String comment;

        public Message(int media_live_id, String name, String comment) {
            this.media_live_id = media_live_id;
            this.name = name;
            this.comment = comment;
        }

        public int getMedia_live_id() {
            return media_live_id;
        }

        public void setMedia_live_id(int media_live_id) {
            this.media_live_id = media_live_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }
}
