/*
 * Runs a step-by-step guide for one perform mode. Each step shows its prayer text in Arabic,
 * transliteration and translation, plus an illustration and a description, while a bound
 * AudioService plays the audio. The mode selects a stored PerformMode record, whose prayer list is
 * loaded from Realm into doaList, and fills the image, title and content tables that run parallel
 * to that list. The service controls navigation: prev, next, play and seek only send requests, and
 * its callbacks (onDoaChanged, onAudioStartPlaying, pause, resume, finish) update active_idx, the
 * texts and the player controls. On first open, if the package audio is missing, a one-time dialog
 * offers the download through the storage permission flow, and an earphone reminder follows.
 */
package co.id.talvinix.guide.ui.journey.perform;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.db.DoaWithDetail;
import co.id.talvinix.guide.data.model.db.PerformMode;
import co.id.talvinix.guide.data.model.db.UrlDoa;
import co.id.talvinix.guide.services.AudioService;
import co.id.talvinix.guide.ui.base.BaseActivity;
import co.id.talvinix.guide.ui.custom.BasicDialog;
import co.id.talvinix.guide.ui.journey.note.NoteAdapter;
import co.id.talvinix.guide.utils.DownloadAudioDoa;
import co.id.talvinix.guide.utils.Logger;
import co.id.talvinix.guide.utils.Util;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.paperdb.Paper;

import java.util.List;

public class PerformDetailActivity extends BaseActivity implements AudioService.AudioServiceCallback {
    /**
     * One request code serves both the storage permission request and the return from the app
     * settings page, so onRequestPermissionsResult and onActivityResult both check it.
     */
    private static final int REQUEST_READ_WRITE = 12;
    @BindView(R.id.b_daynight)
    ImageView b_daynight;
    @BindView(R.id.b_next)
    ImageView b_next;
    @BindView(R.id.b_play)
    ImageView b_play;
    @BindView(R.id.b_prev)
    ImageView b_prev;
    @BindView(R.id.b_speed)
    TextView b_speed;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_desc)
    ImageView iv_desc;
    @BindView(R.id.iv_notes)
    ImageView iv_notes;
    @BindView(R.id.rl_player)
    RelativeLayout l_player;
    @BindView(R.id.rl_root)
    RelativeLayout l_root;
    @BindView(R.id.ll_header)
    LinearLayout ll_header;
    @BindView(R.id.rl_desc)
    RelativeLayout rl_desc;
    @BindView(R.id.sb_player)
    SeekBar sb_player;
    @BindView(R.id.sv_doa)
    NestedScrollView sv_doa;
    @BindView(R.id.tv_arabic)
    TextView tv_arabic;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_now_playing)
    TextView tv_now_playing;
    @BindView(R.id.tv_swipe)
    TextView tv_swipe;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_title_desc)
    TextView tv_title_desc;
    @BindView(R.id.tv_title_perform)
    TextView tv_title_perform;
    @BindView(R.id.tv_translation)
    TextView tv_translation;
    @BindView(R.id.tv_transliteration)
    TextView tv_transliteration;
    /**
     * Index of the step on screen, into doaList and the three tables below. It starts at 0 and
     * afterwards changes only in onDoaChanged, so the service's report decides which step is
     * shown.
     */
    private int active_idx;
    /**
     * Null until onServiceConnected runs. The click and seek handlers return early while it is
     * null, so taps made before binding do nothing.
     */
    private AudioService audioService;
    /**
     * True means the light palette (white backgrounds, black text). initData also reads it to
     * color the prev and next arrows, so the toggle and initData must agree on colors.
     */
    private boolean day_mode = true;
    @BindArray(R.array.sai_title)
    String[] sai_title;
    @BindArray(R.array.sai_content)
    String[] sai_content;
    @BindArray(R.array.thawaf_title)
    String[] thawaf_title;
    @BindArray(R.array.thawaf_content)
    String[] thawaf_content;

    private List<DoaWithDetail> doaList;
    private String mode;
    private PerformMode performMode;
    /**
     * Labels for speed_idx 0 to 3. The same index is passed to setPlaybackSpeed, so these labels
     * and the service's speed steps must stay in the same order.
     */
    private String[] speed_label = {"1X", "1.25X", "1.5X", "2X"};
    private int speed_idx = 0;
    /**
     * Illustration, description title and description text for each step, indexed like doaList. Of
     * the 24 slots, onCreate fills 21 for THAWAF (0 to 20) and 23 otherwise (0 to 22); the rest
     * keep 0 or null.
     */
    private int[] img_resource = new int[24];
    private String[] string_title = new String[24];
    private String[] string_content = new String[24];
    /**
     * Created on the thread that constructs the activity, which is the main thread, so the seek
     * bar tasks it posts can update views.
     */
    private Handler handler = new Handler();
    /**
     * Set only by the two connection callbacks. onDestroy unbinds only while it is true.
     */
    private boolean serviceBound = false;
    private NoteAdapter noteAdapter;
    /**
     * Built once in onCreate and reused by every tap on the notes icon.
     */
    private Dialog noteDialog;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Reaches the running service object directly through its local binder instead of
            // through IPC.
            AudioService.LocalBinder mLocalBinder = (AudioService.LocalBinder) service;
            audioService = mLocalBinder.getService();
            // The callback is registered before setDoaList, so anything the service reports while
            // taking the list already reaches this activity.
            audioService.setCallback(PerformDetailActivity.this);
            // Passes active_idx and the mode together with the list, so the service starts from
            // the step this screen shows.
            audioService.setDoaList(doaList, active_idx, true, mode);
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // The platform calls this only when the connection is lost unexpectedly, not on
            // unbindService. Clearing the flag stops onDestroy from unbinding a lost connection.
            serviceBound = false;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_perform_detail);
        ButterKnife.bind(this);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Defaults to THAWAF; any other value, in any case, takes the sai branch below. The intent
        // names the mode when the guidance list or the player's notification opens the screen.
        mode = getIntent().hasExtra("mode") ? getIntent().getStringExtra("mode") : Paper.book().read("perform_mode", "THAWAF");
        tv_title_perform.setText(mode);

        // Every session opens on the first step. onServiceConnected later hands this same index to
        // the service.
        active_idx = 0;
        // Apart from the analytics screen name, each branch fills the per-step tables. THAWAF
        // repeats its three titles, texts and images in a fixed cycle.
        if (mode.equalsIgnoreCase("THAWAF")) {
            mFirebaseAnalytics.setCurrentScreen(this, "Perform Tawaf", null /* class override */);

            // Step n uses image number n mod 3, so steps 0, 3, 6 … 18 share ic_thawaf1. Indices 0
            // to 20 are filled, 21 steps in all.
            img_resource[0] = R.drawable.ic_thawaf1;
            img_resource[1] = R.drawable.ic_thawaf2;
            img_resource[2] = R.drawable.ic_thawaf3;
            img_resource[3] = R.drawable.ic_thawaf1;
            img_resource[4] = R.drawable.ic_thawaf2;
            img_resource[5] = R.drawable.ic_thawaf3;
            img_resource[6] = R.drawable.ic_thawaf1;
            img_resource[7] = R.drawable.ic_thawaf2;
            img_resource[8] = R.drawable.ic_thawaf3;
            img_resource[9] = R.drawable.ic_thawaf1;
            img_resource[10] = R.drawable.ic_thawaf2;
            img_resource[11] = R.drawable.ic_thawaf3;
            img_resource[12] = R.drawable.ic_thawaf1;
            img_resource[13] = R.drawable.ic_thawaf2;
            img_resource[14] = R.drawable.ic_thawaf3;
            img_resource[15] = R.drawable.ic_thawaf1;
            img_resource[16] = R.drawable.ic_thawaf2;
            img_resource[17] = R.drawable.ic_thawaf3;
            img_resource[18] = R.drawable.ic_thawaf1;
            img_resource[19] = R.drawable.ic_thawaf2;
            img_resource[20] = R.drawable.ic_thawaf3;

            // Content follows the same mod-3 cycle as the images. For example, step 10 gets
            // thawaf_content[1] because 10 mod 3 is 1.
            string_content[0] = thawaf_content[0];
            string_content[1] = thawaf_content[1];
            string_content[2] = thawaf_content[2];
            string_content[3] = thawaf_content[0];
            string_content[4] = thawaf_content[1];
            string_content[5] = thawaf_content[2];
            string_content[6] = thawaf_content[0];
            string_content[7] = thawaf_content[1];
            string_content[8] = thawaf_content[2];
            string_content[9] = thawaf_content[0];
            string_content[10] = thawaf_content[1];
            string_content[11] = thawaf_content[2];
            string_content[12] = thawaf_content[0];
            string_content[13] = thawaf_content[1];
            string_content[14] = thawaf_content[2];
            string_content[15] = thawaf_content[0];
            string_content[16] = thawaf_content[1];
            string_content[17] = thawaf_content[2];
            string_content[18] = thawaf_content[0];
            string_content[19] = thawaf_content[1];
            string_content[20] = thawaf_content[2];

            // Titles follow the same cycle, so a step's title, text and image always come from the
            // same position in their arrays.
            string_title[0] = thawaf_title[0];
            string_title[1] = thawaf_title[1];
            string_title[2] = thawaf_title[2];
            string_title[3] = thawaf_title[0];
            string_title[4] = thawaf_title[1];
            string_title[5] = thawaf_title[2];
            string_title[6] = thawaf_title[0];
            string_title[7] = thawaf_title[1];
            string_title[8] = thawaf_title[2];
            string_title[9] = thawaf_title[0];
            string_title[10] = thawaf_title[1];
            string_title[11] = thawaf_title[2];
            string_title[12] = thawaf_title[0];
            string_title[13] = thawaf_title[1];
            string_title[14] = thawaf_title[2];
            string_title[15] = thawaf_title[0];
            string_title[16] = thawaf_title[1];
            string_title[17] = thawaf_title[2];
            string_title[18] = thawaf_title[0];
            string_title[19] = thawaf_title[1];
            string_title[20] = thawaf_title[2];
        } else {
            mFirebaseAnalytics.setCurrentScreen(this, "Perform Sai", null /* class override */);

            // Step 0 takes entry 0 and step 22 takes entry 6. Between them the entries run 2, 4,
            // 5, 3, 4, then 1, 2, 4, 5, 3, 4 twice, then 1, 2, 4, 5, which gives 23 steps, indices
            // 0 to 22.
            img_resource[0] = R.drawable.ic_sae0;
            img_resource[1] = R.drawable.ic_sae2;
            img_resource[2] = R.drawable.ic_sae4;
            img_resource[3] = R.drawable.ic_sae5;
            img_resource[4] = R.drawable.ic_sae3;
            img_resource[5] = R.drawable.ic_sae4;
            img_resource[6] = R.drawable.ic_sae1;
            img_resource[7] = R.drawable.ic_sae2;
            img_resource[8] = R.drawable.ic_sae4;
            img_resource[9] = R.drawable.ic_sae5;
            img_resource[10] = R.drawable.ic_sae3;
            img_resource[11] = R.drawable.ic_sae4;
            img_resource[12] = R.drawable.ic_sae1;
            img_resource[13] = R.drawable.ic_sae2;
            img_resource[14] = R.drawable.ic_sae4;
            img_resource[15] = R.drawable.ic_sae5;
            img_resource[16] = R.drawable.ic_sae3;
            img_resource[17] = R.drawable.ic_sae4;
            img_resource[18] = R.drawable.ic_sae1;
            img_resource[19] = R.drawable.ic_sae2;
            img_resource[20] = R.drawable.ic_sae4;
            img_resource[21] = R.drawable.ic_sae5;
            img_resource[22] = R.drawable.ic_sae6;

            // Titles use exactly the image order above. For example, step 4 gets sai_title[3]
            // alongside ic_sae3.
            string_title[0] = sai_title[0];
            string_title[1] = sai_title[2];
            string_title[2] = sai_title[4];
            string_title[3] = sai_title[5];
            string_title[4] = sai_title[3];
            string_title[5] = sai_title[4];
            string_title[6] = sai_title[1];
            string_title[7] = sai_title[2];
            string_title[8] = sai_title[4];
            string_title[9] = sai_title[5];
            string_title[10] = sai_title[3];
            string_title[11] = sai_title[4];
            string_title[12] = sai_title[1];
            string_title[13] = sai_title[2];
            string_title[14] = sai_title[4];
            string_title[15] = sai_title[5];
            string_title[16] = sai_title[3];
            string_title[17] = sai_title[4];
            string_title[18] = sai_title[1];
            string_title[19] = sai_title[2];
            string_title[20] = sai_title[4];
            string_title[21] = sai_title[5];
            string_title[22] = sai_title[6];

            // Contents repeat that order too, so for any step the image, title and text point at
            // the same entry number.
            string_content[0] = sai_content[0];
            string_content[1] = sai_content[2];
            string_content[2] = sai_content[4];
            string_content[3] = sai_content[5];
            string_content[4] = sai_content[3];
            string_content[5] = sai_content[4];
            string_content[6] = sai_content[1];
            string_content[7] = sai_content[2];
            string_content[8] = sai_content[4];
            string_content[9] = sai_content[5];
            string_content[10] = sai_content[3];
            string_content[11] = sai_content[4];
            string_content[12] = sai_content[1];
            string_content[13] = sai_content[2];
            string_content[14] = sai_content[4];
            string_content[15] = sai_content[5];
            string_content[16] = sai_content[3];
            string_content[17] = sai_content[4];
            string_content[18] = sai_content[1];
            string_content[19] = sai_content[2];
            string_content[20] = sai_content[4];
            string_content[21] = sai_content[5];
            string_content[22] = sai_content[6];
        }

        // Searches the stored mode records case-insensitively for the current mode. The loop
        // variable shadows the mode field, which is why the comparison uses this.mode.
        List<PerformMode> listMode = Paper.book().read("key_perform_mode");
        for (PerformMode mode : listMode) {
            if (mode.getMode().equalsIgnoreCase(this.mode)) {
                this.performMode = mode;
                break;
            }
        }

        // Without a matching record there is no prayer list to show, so the screen closes. Per the
        // platform, finishing inside onCreate skips onStart and goes straight to onDestroy, where
        // serviceBound is still false.
        if (performMode == null) {
            finish();
            return;
        }

        // Content language defaults to id. downloadDialog and downloadAudio read the same key with
        // the same default.
        String doaLang = Paper.book().read("key_content_language", "id");
        // Loads the steps named by the mode record in that language. The first step is then
        // rendered before any audio service is bound.
        doaList = RealmController.getInstance().getDoaWithDetailList(performMode.getList_doa(), doaLang);
        initData(active_idx);

        // Each text layer can be switched off in stored settings, and all are on by default. GONE
        // is used, so the layout closes the gap.
        boolean show_arabic = Paper.book().read("key_arabic", true);
        boolean show_latin = Paper.book().read("key_transliteration", true);
        boolean show_translation = Paper.book().read("key_translation", true);

        tv_arabic.setVisibility(show_arabic ? View.VISIBLE : View.GONE);
        tv_transliteration.setVisibility(show_latin ? View.VISIBLE : View.GONE);
        tv_translation.setVisibility(show_translation ? View.VISIBLE : View.GONE);

        // Flips day_mode first, then repaints every themed view for the new value. Prev and next
        // are greyed at the list ends by the same rule initData applies when the step changes.
        b_daynight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                day_mode = !day_mode;

                Bundle params = new Bundle();
                params.putString("perform_category", mode);
                if (day_mode) {
                    params.putString("type", "night");

                    l_root.setBackgroundColor(getResources().getColor(R.color.text_white));
                    rl_desc.setBackgroundColor(getResources().getColor(R.color.text_white));
                    l_player.setBackgroundColor(getResources().getColor(R.color.text_white));
                    sv_doa.setBackgroundColor(getResources().getColor(R.color.text_white));
                    tv_desc.setTextColor(getResources().getColor(R.color.text_black));
                    tv_arabic.setTextColor(getResources().getColor(R.color.text_black));
                    tv_translation.setTextColor(getResources().getColor(R.color.text_black));
                    tv_transliteration.setTextColor(getResources().getColor(R.color.text_black));
                    tv_title.setTextColor(getResources().getColor(R.color.text_black));
                    tv_title_perform.setTextColor(getResources().getColor(R.color.text_black));
                    iv_back.setColorFilter(getResources().getColor(R.color.bg_black));
                    // Prev greys only at index 0. Next compares with size minus one, so with 21
                    // steps it greys at index 20.
                    b_prev.setColorFilter(active_idx != 0 ? getResources().getColor(R.color.bg_black) : getResources().getColor(R.color.text_grey));
                    b_next.setColorFilter(active_idx < (doaList.size() - 1) ? getResources().getColor(R.color.bg_black) : getResources().getColor(R.color.text_grey));
                    b_play.setColorFilter(getResources().getColor(R.color.text_green));
                    b_daynight.setImageResource(R.drawable.ic_light);
                    b_speed.setBackgroundResource(R.drawable.ic_speed_white);
                    b_speed.setTextColor(getResources().getColor(R.color.bg_black));
                    iv_notes.setImageResource(R.drawable.ic_notes);
                    tv_swipe.setTextColor(getResources().getColor(R.color.text_green));
                    tv_swipe.setBackgroundResource(R.drawable.rf_swipe);
                    tv_swipe.setText(getResources().getString(R.string.perform_hide_doa));
                } else {
                    params.putString("type", "day");
                    l_root.setBackgroundColor(getResources().getColor(R.color.bg_black));
                    rl_desc.setBackgroundColor(getResources().getColor(R.color.bg_black));
                    l_player.setBackgroundColor(getResources().getColor(R.color.bg_black));
                    sv_doa.setBackgroundColor(getResources().getColor(R.color.bg_black));
                    tv_desc.setTextColor(getResources().getColor(R.color.text_white));
                    tv_arabic.setTextColor(getResources().getColor(R.color.text_white));
                    tv_translation.setTextColor(getResources().getColor(R.color.text_white));
                    tv_transliteration.setTextColor(getResources().getColor(R.color.text_white));
                    tv_title.setTextColor(getResources().getColor(R.color.text_white));
                    tv_title_perform.setTextColor(getResources().getColor(R.color.text_white));
                    iv_back.setColorFilter(getResources().getColor(R.color.text_white));
                    b_prev.setColorFilter(active_idx != 0 ? getResources().getColor(R.color.text_white) : getResources().getColor(R.color.text_grey));
                    b_next.setColorFilter(active_idx < (doaList.size() - 1) ? getResources().getColor(R.color.text_white) : getResources().getColor(R.color.text_grey));
                    b_play.setColorFilter(getResources().getColor(R.color.text_white));
                    b_daynight.setImageResource(R.drawable.ic_light_dark);
                    b_speed.setBackgroundResource(R.drawable.ic_speed_black);
                    b_speed.setTextColor(getResources().getColor(R.color.text_white));
                    iv_notes.setImageResource(R.drawable.ic_notes_white);
                    tv_swipe.setTextColor(getResources().getColor(R.color.text_white));
                    tv_swipe.setBackgroundResource(R.drawable.rf_swipe_dark);
                    tv_swipe.setText(getResources().getString(R.string.perform_show_doa));
                }

                mFirebaseAnalytics.logEvent("perform_daynight", params);
            }
        });

        // Restores the saved speed index (0 = 1X) for the label only. The service is told a speed
        // only when the button is tapped.
        speed_idx = Paper.book().read("key_audio_speed_index", 0);
        b_speed.setText(speed_label[speed_idx]);
        b_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioService == null) return;
                // Cycles 0, 1, 2, 3 and back to 0; for example, a tap on 2X (index 3) returns to
                // 1X (index 0). The label and the service get the same index.
                speed_idx = speed_idx == 3 ? 0 : speed_idx + 1;
                b_speed.setText(speed_label[speed_idx]);
                audioService.setPlaybackSpeed(speed_idx);

                Bundle params = new Bundle();
                params.putString("perform_category", mode);
                params.putString("speed", speed_label[speed_idx]);

                mFirebaseAnalytics.logEvent("perform_speed", params);
            }
        });

        // Neither arrow changes active_idx itself. Each asks the service for the neighbouring
        // step, and the screen changes only when onDoaChanged sets the new index. The guard keeps
        // the request from going below 0.
        b_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doaList != null && audioService != null && active_idx > 0)
                    audioService.setDoaIndex(active_idx - 1);
            }
        });

        b_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upper bound is the last index, size minus one, so next is ignored on the
                // final step.
                if (doaList != null && audioService != null && active_idx < (doaList.size() - 1))
                    audioService.setDoaIndex(active_idx + 1);
            }
        });

        b_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioService == null) return;
                // Only sends the request. The icon changes later, in onAudioPaused or
                // onAudioResumed.
                if (audioService.isAudioPlaying()) {
                    audioService.pausePlayer(); // Pause current song
                } else {
                    audioService.resumePlayer();
                }
            }
        });


        // The update task stops while the user drags, so it cannot move the thumb under the
        // finger. On release, the service seeks to the thumb position, which is in the units of
        // getCurrentPosition because onAudioStartPlaying sets the max to the duration.
        sb_player.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // remove message Handler from updating progress bar
                handler.removeCallbacks(mUpdateTimeTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Removing pending runs before posting a new one keeps a single self-reposting
                // update chain after the seek.
                handler.removeCallbacks(mUpdateTimeTask);
                // If the service is not bound yet, the chosen position is dropped and updates stay
                // stopped.
                if (audioService == null) return;
                audioService.seekAudioTo(seekBar.getProgress());
                // update timer progress again
                updateSeekBarAudio();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });

        // The notes dialog gets a title-less window stretched to full width. Its list shows stored
        // notes through NoteAdapter, with both listener hooks left empty.
        noteDialog = new Dialog(this);
        noteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noteDialog.setContentView(R.layout.dialog_notes);
        noteDialog.setCancelable(true);
        noteDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        RecyclerView rv_notes = (RecyclerView) noteDialog.findViewById(R.id.rv_note_list);
        noteAdapter = new NoteAdapter(RealmController.getInstance().getNotes(false), this, false, new NoteAdapter.Listener() {
            @Override
            public void onChecklist() {
            }

            @Override
            public void onRemoved() {
            }
        });
        rv_notes.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_notes.setAdapter(noteAdapter);

        // Hides the header while reading downward and brings it back on the way up.
        // animated_header_state gates both directions, so an animation starts only from the
        // settled states 1 or -1, and scroll events during a 200 ms run are ignored.
        sv_doa.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A growing scrollY means the content is moving up. The header hides only once
                // rl_desc is off screen and the header is fully shown.
                if (scrollY > oldScrollY) {
                    Logger.e("onScrollChange", "NAIK x : " + scrollX + " y: " + scrollY + " : oldX: " + oldScrollX + " oldY: " + oldScrollY);
                    if (!isVisible(rl_desc) && animated_header_state == 1) {
                        Logger.e("onScrollChange", "naikkan");
                        tv_swipe.setText(getResources().getString(R.string.perform_hide_doa));
                        // The four-float constructor takes absolute pixels, so the header slides
                        // 100 px up. fillAfter holds it there until the end callback sets GONE.
                        Animation animate = new TranslateAnimation(
                                0,                 // fromXDelta
                                0,                 // toXDelta
                                0,                 // fromYDelta
                                -100); // toYDelta
                        animate.setFillAfter(true);
                        animate.setDuration(200);

                        animate.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                animated_header_state = 0;
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // With the state at -1, only the show branch can start next.
                                animated_header_state = -1;
                                ll_header.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                        ll_header.startAnimation(animate);
                    }

                } else if (scrollY < oldScrollY) {
                    Logger.e("onScrollChange", "TURUN x : " + scrollX + " y: " + scrollY + " : oldX: " + oldScrollX + " oldY: " + oldScrollY);
                    // The header comes back only when rl_desc is on screen again and the header is
                    // fully hidden.
                    if (isVisible(rl_desc) && animated_header_state == -1) {
                        Logger.e("onScrollChange", "turunkan");
                        tv_swipe.setText(getResources().getString(R.string.perform_show_doa));
                        // Starts 100 px above and slides into place. VISIBLE is set in
                        // onAnimationStart so the view is drawn during the slide.
                        Animation animate = new TranslateAnimation(
                                0,                 // fromXDelta
                                0,                 // toXDelta
                                -100,                 // fromYDelta
                                0); // toYDelta
                        animate.setFillAfter(true);
                        animate.setDuration(200);

                        animate.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                animated_header_state = 0;
                                ll_header.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Back at 1, the hide branch can run again.
                                animated_header_state = 1;
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                        ll_header.startAnimation(animate);
                    }
                }
            }
        });

        // Starts the one-time download offer, which then leads to the earphone reminder.
        downloadDialog();
    }


    /**
     * Checks whether audio for the whole package is already on the device. If it is missing and
     * the offer was never answered, it asks once; either answer stores download_dialog, so the
     * offer never appears again.
     */
    private void downloadDialog() {
        String doaLang = Paper.book().read("key_content_language", "id");
        // Uses every prayer in the package of the first step, not just doaList, so the check
        // covers the full package. doaList must hold at least one item here.
        final List<DoaWithDetail> listDoa = RealmController.getInstance().getDoaWithDetailList(doaList.get(0).getDoa().getPackage_doa_id(), doaLang);
        boolean is_audio_downloaded=Util.isAudioDownloaded(listDoa);

        // The offer appears only when audio is missing and the stored flag is unset. Otherwise the
        // earphone reminder follows at once.
        if (!is_audio_downloaded && !Paper.book().read("download_dialog", false)) {
            final BasicDialog dialog = new BasicDialog(this);
            // Picks the title by content language: id, in any case, gets the id string, and every
            // other language gets the en one.
            dialog.setTitle(doaLang.equalsIgnoreCase("id")?getResources().getString(R.string.dialog_download_title_id):getResources().getString(R.string.dialog_download_title_en));
            dialog.setContent(getResources().getString(R.string.dialog_download_content));
            dialog.setOK(getResources().getString(R.string.dialog_download_ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is written before the permission check, so even a denied request
                    // does not bring the offer back.
                    Paper.book().write("download_dialog", true);
                    dialog.dismiss();
                    final String[] PERMISSIONS_STORAGE = {
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                    // Without storage permission, the request is made and the method returns. The
                    // download then starts from onRequestPermissionsResult, and on that path the
                    // earphone reminder is not shown.
                    if (!Util.isPermissionGranted(PerformDetailActivity.this, PERMISSIONS_STORAGE)) {
                        Util.requestPermissions(PerformDetailActivity.this, PerformDetailActivity.this, PERMISSIONS_STORAGE, REQUEST_READ_WRITE);
                        return;
                    }

                    downloadAudio();
                    headsetDialog();

                }
            });
            dialog.setNo(getResources().getString(R.string.dialog_download_no), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Paper.book().write("download_dialog", true);
                    headsetDialog();
                }
            });

            dialog.setImageResource(R.drawable.img_download);

            // Not cancelable, so the user must press one of the two buttons, and each button
            // records the answer.
            dialog.setCancelable(false);
            dialog.show();
        } else {
            headsetDialog();
        }
    }


    /**
     * Shows the earphone reminder only when Util reports no headset plugged in. It can be
     * dismissed with its button or with back.
     */
    private void headsetDialog() {
        if (!Util.isHeadsetPlugedIn(this)) {
            final BasicDialog dialog = new BasicDialog(this);
            dialog.setTitle(getResources().getString(R.string.dialog_earphone_title));
            dialog.setContent(getResources().getString(R.string.dialog_earphone_content));
            dialog.setOK(getResources().getString(R.string.dialog_earphone_ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setImageResource(R.drawable.ic_earphone_must);

            dialog.setCancelable(true);
            dialog.show();
        }

    }

    /**
     * Offered when storage permission was denied permanently. OK opens this app's system details
     * page, and the return arrives in onActivityResult under REQUEST_READ_WRITE.
     */
    private void showSettingsDialog() {
        final BasicDialog dialog = new BasicDialog(this);
        dialog.setOK(getResources().getString(R.string.download_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        //navigating user to app settings
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package URI naming this app makes the settings screen open on this
                        // app's own details.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, REQUEST_READ_WRITE);
                    }
                }
        );
        dialog.setNo(getResources().getString(R.string.download_no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );

        dialog.setImageResource(R.drawable.img_download);
        dialog.setTitle(getResources().getString(R.string.download_title));
        dialog.setContent(getResources().getString(R.string.download_content));
        dialog.show();
    }

    /**
     * Rebuilds the package list the same way as downloadDialog, gathers its audio URLs through
     * Util and passes them to DownloadAudioDoa, both to the constructor and as the execute
     * arguments.
     */
    private void downloadAudio() {
        String doaLang = Paper.book().read("key_content_language", "id");
        final List<DoaWithDetail> listDoa = RealmController.getInstance().getDoaWithDetailList(doaList.get(0).getDoa().getPackage_doa_id(), doaLang);
        // An empty package leaves nothing to fetch and is reported through onError instead.
        if (listDoa.size() > 0) {
            final List<UrlDoa> listUrls = Util.getUrlDoa(listDoa);
            DownloadAudioDoa downloadAudioDoa = new DownloadAudioDoa(this, listUrls);
            // Sizing the array to the list gives toArray an exact-fit target, so the elements are
            // copied into it.
            downloadAudioDoa.execute(listUrls.toArray(new UrlDoa[listUrls.size()]));
        } else {
            onError("Doa Empty.");
        }
    }

    /**
     * Stops at the first denied permission and asks the platform whether a rationale can still be
     * shown for it. That answer is false once the user has chosen not to be asked again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_WRITE) {
            boolean allgranted = true;
            boolean showRationale = true;
            // For example, results of granted then denied stop at index 1 with allgranted false.
            // An empty results array, as on a cancelled request, skips the loop and leaves
            // allgranted true.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allgranted = true;
                } else {
                    allgranted = false;
                    showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    break;
                }
            }

            // All granted starts the download. A plain denial only reports the cancel. A permanent
            // denial offers the settings page, since the system will not show the request again.
            if (allgranted) {
                downloadAudio();
            } else if (showRationale) {
                onError("Downloading canceled");
            } else {
                showSettingsDialog();
            }

        }
    }

    /**
     * Back from the settings page, the permissions are checked again, and the download starts only
     * if both are now granted. Otherwise nothing happens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_READ_WRITE) {
            final String[] PERMISSIONS_STORAGE = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            if (Util.isPermissionGranted(this, PERMISSIONS_STORAGE)) {
                downloadAudio();
            }
        }
    }

    /**
     * True switches to the prayer text and hides the description panel, back arrow, mode title and
     * notes icon. False restores those and hides the text.
     */
    private void showDoa(boolean isShow) {
        if (isShow) {
            rl_desc.setVisibility(View.GONE);
            sv_doa.setVisibility(View.VISIBLE);
            tv_swipe.setText(getResources().getString(R.string.perform_hide_doa));
            iv_back.setVisibility(View.GONE);
            tv_title_perform.setVisibility(View.GONE);
            iv_notes.setVisibility(View.GONE);
        } else if (!isShow) {
            rl_desc.setVisibility(View.VISIBLE);
            sv_doa.setVisibility(View.GONE);
            tv_swipe.setText(getResources().getString(R.string.perform_show_doa));
            iv_back.setVisibility(View.VISIBLE);
            tv_title_perform.setVisibility(View.VISIBLE);
            iv_notes.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Renders step idx from doaList and the parallel tables. An index at or past the list size
     * leaves the screen unchanged.
     */
    private void initData(int idx) {
        if (doaList.size() > idx) {
            DoaWithDetail data = doaList.get(idx);
            tv_arabic.setText(data.getDetails().getArabic());
            tv_translation.setText(data.getDetails().getTranslation());
            tv_transliteration.setText(data.getDetails().getTransliteration());
            tv_title.setText(data.getDetails().getTitle());
            tv_title_desc.setText(string_title[idx]);
            tv_desc.setText(string_content[idx]);
            // Greys prev on the first step and next on the last; otherwise the arrows take the
            // current theme color. For example, with 23 steps, idx 22 greys next and idx 0 greys
            // prev.
            if (idx == 0) {
                b_prev.setColorFilter(getResources().getColor(R.color.text_grey));
            } else {
                b_prev.setColorFilter(day_mode ? getResources().getColor(R.color.bg_black) : getResources().getColor(R.color.text_white));
            }

            if (idx == doaList.size() - 1) {
                b_next.setColorFilter(getResources().getColor(R.color.text_grey));
            } else {
                b_next.setColorFilter(day_mode ? getResources().getColor(R.color.bg_black) : getResources().getColor(R.color.text_white));
            }

            iv_desc.setImageResource(img_resource[idx]);

            // Each new step starts with its text scrolled to the top.
            sv_doa.setScrollY(0);
        }
    }

    /**
     * Checking isShowing keeps a second tap from showing an already open dialog again.
     */
    @OnClick(R.id.iv_notes)
    void iv_notes() {
        if (noteDialog != null && !noteDialog.isShowing()) {
            noteDialog.show();
        }
    }

    @OnClick(R.id.iv_back)
    void iv_back() {
        onBackPressed();
    }

    /**
     * While audio is not playing, a labbaik.clear_audio broadcast goes out before leaving. While
     * it plays, no broadcast is sent and the screen still closes.
     */
    @Override
    public void onBackPressed() {
        if (audioService != null && !audioService.isAudioPlaying()) {
            Intent intent = new Intent("labbaik.clear_audio");
            sendBroadcast(intent);
        }
        super.onBackPressed();
    }

    /**
     * Updates the seek bar and the remaining time every 100 milliseconds.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        // For example, duration 60000 and position 15000 pass 45000 to getAudioStatusString. Any
        // exception, such as a null audioService, is logged and ends the chain, because the repost
        // is then skipped.
        public void run() {
            try {
                long currentDuration = audioService.getCurrentPosition();

                sb_player.setProgress((int) currentDuration);
                tv_time.setText(Util.getAudioStatusString(audioService.getDuration() - audioService.getCurrentPosition()));
                handler.postDelayed(this, 100);
            } catch (Exception e) {
                Log.e("Error :", e.toString());
            }
        }
    };

    /**
     * Each call posts one more self-reposting run. The seek listener removes pending runs before
     * calling it.
     */
    public void updateSeekBarAudio() {
        // Running this thread after 100 milliseconds
        handler.postDelayed(mUpdateTimeTask, 100);
    }



    /**
     * Updates the seek bar every 100 milliseconds.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
        }
    };


    /**
     * Sets only the seek bar position, without the time label, and posts run again after 100 ms.
     * Errors are logged and end that chain. It returns the run field itself.
     */
    private Runnable updateSeekBar() {
        try {
            long currentDuration = audioService.getCurrentPosition();
            sb_player.setProgress((int) currentDuration);
            handler.postDelayed(run, 100);
        } catch (Exception e) {
            Log.e("Error updateSeekBar: ", e.toString());
        }

        return run;
    }

    /**
     * Starting the service when it is not already running lets it keep playing after this screen
     * unbinds. bindService then delivers it to onServiceConnected, creating it first if needed.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(this, AudioService.class);
        if (!Util.isAudioServiceRunning(this)) {
            startService(intent);
        }

        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The update task reposts itself, so it is removed here. The service is released at
        // destroy, not at stop: binding again in onStart would restart a paused step.
        handler.removeCallbacks(mUpdateTimeTask);
        // The flag check avoids unbinding when the connection was never made or was already lost.
        if (serviceBound) unbindService(serviceConnection);
        super.onDestroy();
    }

    /**
     * The pause, resume and finish callbacks only swap the play icon; onAudioFinished sets the
     * same icon as a pause.
     */
    @Override
    public void onAudioPaused() {
        Logger.e("Doa Act", "onAudioPaused");
        b_play.setImageResource(R.drawable.ic_play);
    }

    @Override
    public void onAudioResumed() {
        Logger.e("Doa Act", "onAudioResumed");
        b_play.setImageResource(R.drawable.ic_pause);
    }

    @Override
    public void onTrialLimited() {

    }

    /**
     * Setting max to the duration puts seek bar progress in the units of getCurrentPosition, which
     * the update task writes. The periodic update then starts.
     */
    @Override
    public void onAudioStartPlaying(boolean playing) {
        b_play.setImageResource(playing ? R.drawable.ic_pause : R.drawable.ic_play);
        sb_player.setMax((int) audioService.getDuration());
        updateSeekBarAudio();

    }

    /**
     * The only place active_idx changes after onCreate, so the texts, the arrow state and the
     * day/night colors follow what the service reports.
     */
    @Override
    public void onDoaChanged(int index) {
        active_idx = index;
        initData(active_idx);
    }

    @Override
    public void onAudioFinished() {
        Logger.e("Doa Act", "onAudioPaused");
        b_play.setImageResource(R.drawable.ic_play);
    }

    /**
     * Only the scroll listener reads and writes it. It starts at 1 because the header is visible
     * when the screen opens.
     */
    int animated_header_state = 1; // 1 = shown, 0 = animating, -1 = gone

    /**
     * True when the view is shown and part of its global visible rectangle falls inside the screen
     * size that Util reports. For example, on a 1080 x 1920 screen, a view whose top is at 2000
     * does not intersect and counts as not visible.
     */
    public static boolean isVisible(View v) {
        if (v == null) {
            return false;
        }
        if (!v.isShown()) {
            return false;
        }
        final Rect actualPosition = new Rect();
        v.getGlobalVisibleRect(actualPosition);
        final Rect screen = new Rect(0, 0, Util.getScreenWidth(), Util.getScreenHeight());
        return actualPosition.intersect(screen);
    }
}
