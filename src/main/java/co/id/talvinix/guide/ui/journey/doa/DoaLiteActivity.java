/*
 * Shows one prayer, loaded from Realm by the id passed in the intent, and plays its audio as three
 * parts in a row: title, Arabic, then translation. startPlayDoa picks each part by current_url_idx
 * and builds a fresh ExoPlayer for it. Premium users (non-FREE status or a stored MitraTravel)
 * first get a decrypted local file when one exists; everyone else streams from the part's URL. The
 * player listener moves to the next part when one ends, while a Handler loop refreshes the seek
 * bar and remaining time every 100 ms. Paper holds the visibility flags, the user, and the chosen
 * playback speed shared across screens.
 */
package co.id.talvinix.guide.ui.journey.doa;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.db.DoaWithDetail;
import co.id.talvinix.guide.data.model.db.MitraTravel;
import co.id.talvinix.guide.data.model.db.User;
import co.id.talvinix.guide.ui.base.BaseActivity;
import co.id.talvinix.guide.ui.custom.BasicDialog;
import co.id.talvinix.guide.ui.more.PremiumActivity;
import co.id.talvinix.guide.utils.EncriptAudio;
import co.id.talvinix.guide.utils.Logger;
import co.id.talvinix.guide.utils.Util;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.paperdb.Paper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Single screen that owns the player, the seek-bar update loop and the day/night styling for one
 * prayer.
 */
public class DoaLiteActivity extends BaseActivity {

    private static final String TAG = "DoaLiteActivity";
    @BindView(R.id.fl_header)
    FrameLayout l_header;
    @BindView(R.id.ll_content)
    LinearLayout l_content;
    @BindView(R.id.tv_arabic)
    TextView tv_arabic;
    @BindView(R.id.tv_translation)
    TextView tv_translation;
    @BindView(R.id.tv_transliteration)
    TextView tv_transliteration;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.v_overlay_top)
    View v_overlay_top;
    @BindView(R.id.v_overlay_bottom)
    View v_overlay_bottom;
    @BindView(R.id.b_daynight)
    ImageView b_daynight;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.rl_player)
    RelativeLayout l_player;
    @BindView(R.id.b_play)
    ImageView b_play;
    @BindView(R.id.sb_player)
    SeekBar sb_player;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_now_playing)
    TextView tv_now_playing;
    @BindView(R.id.b_speed)
    TextView b_speed;

    /**
     * Set once in onCreate; initData and startPlayDoa both read its details for texts, ids,
     * language code and URLs.
     */
    private DoaWithDetail doaWithDetail;
    /**
     * Replaced on every part, because each prepare method creates a new instance; set to null only
     * in onBackPressed.
     */
    private SimpleExoPlayer exoPlayer;

    /**
     * Decrypted copy of the part playing now; it is deleted when the next local part is decrypted
     * over it.
     */
    private File playedFile;

    /**
     * Starts in day mode; the toggle only recolours views and is not written to Paper, so every
     * launch opens in day mode.
     */
    private boolean day_mode = true;
    /**
     * Labels run parallel to audio_speed_arr by index, so both arrays must keep the same four
     * entries in the same order.
     */
    private String[] speed_label = new String[]{"1X", "1.25X", "1.5X", "2X"};
    /**
     * Index into speed_label and audio_speed_arr, valid from 0 to 3; it is restored from Paper in
     * onCreate.
     */
    private int speed_idx = 0;


    /**
     * Created without a Looper argument, so it posts to the thread that builds the activity.
     */
    private Handler handler = new Handler();

    /**
     * Self-repeating UI update: the seek bar takes the position in ms and tv_time shows the time
     * left. For example, a 60000 ms duration at 15000 ms gives 45000 ms for
     * Util.getAudioStatusString.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            try {
                sb_player.setProgress((int) exoPlayer.getCurrentPosition());
                tv_time.setText(Util.getAudioStatusString(exoPlayer.getDuration() - exoPlayer.getCurrentPosition()));
                // The repost sits after the two updates, so if either throws, the catch logs it
                // and the loop stops until something posts the task again.
                handler.postDelayed(this, 100);
            } catch (Exception e) {
                Log.e("Error :", e.toString());
            }
        }
    };

    /**
     * Calls updateSeekBar, which posts this same runnable again, so once started it keeps
     * repeating every 100 ms.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
        }
    };

    /**
     * Selects the audio part: 0 title, 1 arabic, 2 translation. It only moves forward in
     * STATE_ENDED, so each activity plays the sequence once.
     */
    private int current_url_idx = 0;
    /**
     * Playback rates matching speed_label. They are applied with pitch 1f, so only the tempo
     * changes.
     */
    private float audio_speed_arr[] = new float[]{1f, 1.25f, 1.5f, 2f};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_doa_lite);

        ButterKnife.bind(this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Detail Doa Lite", null);

        // A missing extra reads as 0, which closes the screen before any view or player is
        // touched.
        int doa_id = getIntent().getIntExtra("doa_id", 0);
        if (doa_id == 0) {
            finish();
            return;
        }
        doaWithDetail = RealmController.with(this).getDoaWithDetailById(doa_id);
        initData();

        // Asks other playback to pause while this screen plays; onStop sends the matching resume
        // broadcast.
        sendBroadcast(new Intent("labbaik.action_pause_when_played"));

        // Each flag defaults to true, so a line of text is hidden only when the user has stored
        // false for it.
        tv_arabic.setVisibility(Paper.book().read("key_arabic", true) ? View.VISIBLE : View.GONE);
        tv_transliteration.setVisibility(Paper.book().read("key_transliteration", true) ? View.VISIBLE : View.GONE);
        tv_translation.setVisibility(Paper.book().read("key_translation", true) ? View.VISIBLE : View.GONE);

        b_daynight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each branch sets the same full set of views, so switching back and forth always
                // ends in a consistent theme.
                day_mode = !day_mode;

                Bundle bundle = new Bundle();
                if (day_mode) {
                    bundle.putString("type", "day");
                    l_header.setBackgroundColor(getResources().getColor(R.color.text_white));
                    l_content.setBackgroundColor(getResources().getColor(R.color.text_white));
                    l_player.setBackgroundColor(getResources().getColor(R.color.text_white));
                    v_overlay_top.setBackgroundResource(R.drawable.doa_overlay_top_white);
                    v_overlay_bottom.setBackgroundResource(R.drawable.doa_overlay_bottom_white);
                    tv_arabic.setTextColor(getResources().getColor(R.color.text_black));
                    tv_translation.setTextColor(getResources().getColor(R.color.text_black));
                    tv_transliteration.setTextColor(getResources().getColor(R.color.text_black));
                    tv_title.setTextColor(getResources().getColor(R.color.text_black));
                    iv_close.setColorFilter(getResources().getColor(R.color.bg_black));
                    b_play.setColorFilter(getResources().getColor(R.color.bg_black));
                    b_daynight.setImageResource(R.drawable.ic_light);
                    b_speed.setBackgroundResource(R.drawable.ic_speed_white);
                    b_speed.setTextColor(getResources().getColor(R.color.bg_black));
                } else {
                    bundle.putString("type", "night");
                    l_header.setBackgroundColor(getResources().getColor(R.color.bg_black));
                    l_content.setBackgroundColor(getResources().getColor(R.color.bg_black));
                    l_player.setBackgroundColor(getResources().getColor(R.color.bg_black));
                    v_overlay_top.setBackgroundResource(R.drawable.doa_overlay_top_black);
                    v_overlay_bottom.setBackgroundResource(R.drawable.doa_overlay_bottom_black);
                    tv_arabic.setTextColor(getResources().getColor(R.color.text_white));
                    tv_translation.setTextColor(getResources().getColor(R.color.text_white));
                    tv_transliteration.setTextColor(getResources().getColor(R.color.text_white));
                    tv_title.setTextColor(getResources().getColor(R.color.text_white));
                    iv_close.setColorFilter(getResources().getColor(R.color.text_white));
                    b_play.setColorFilter(getResources().getColor(R.color.text_white));
                    b_daynight.setImageResource(R.drawable.ic_light_dark);
                    b_speed.setBackgroundResource(R.drawable.ic_speed_black);
                    b_speed.setTextColor(getResources().getColor(R.color.text_white));
                }

                // Logs the mode just switched to, as "day" or "night" under the "type" key.
                mFirebaseAnalytics.logEvent("detaildoa_daynight", bundle);
            }
        });

        // Restores the index that setPlaybackSpeed saved. Both prepare methods read speed_idx, so
        // the first part already plays at this speed.
        speed_idx = Paper.book().read("key_audio_speed_index", 0);
        b_speed.setText(speed_label[speed_idx]);
        b_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same gate as in startPlayDoa, inverted: FREE users with no MitraTravel get the
                // premium dialog instead of a speed change.
                final User user = Paper.book().read("key_user");
                MitraTravel mitraTravel = Paper.book().read("mitra_travel", null);
                if (user.getStatus().equalsIgnoreCase("FREE") && mitraTravel == null) {
                    final BasicDialog dialog = new BasicDialog(DoaLiteActivity.this);
                    dialog.setTitle(getResources().getString(R.string.dialog_premium_title));
                    dialog.setContent(getResources().getString(R.string.dialog_premium_content));
                    dialog.setOK(getResources().getString(R.string.dialog_premium_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            startActivity(new Intent(DoaLiteActivity.this, PremiumActivity.class));
                        }
                    });
                    dialog.setNo(getResources().getString(R.string.dialog_premium_no), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    // Cycles through the four speeds; for example 1 becomes 2 (1.5X), and 3 (2X)
                    // wraps back to 0 (1X).
                    speed_idx = speed_idx == 3 ? 0 : speed_idx + 1;
                    b_speed.setText(speed_label[speed_idx]);
                    // Saves the new index and applies it to the current player straight away.
                    setPlaybackSpeed(speed_idx);

                    Bundle bundle = new Bundle();
                    bundle.putString("speed", speed_label[speed_idx]);
                    mFirebaseAnalytics.logEvent("detaildoa_speed", bundle);
                }
            }
        });
        b_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips play/pause. The listener's READY branch then swaps the icon to match the
                // new playWhenReady.
                exoPlayer.setPlayWhenReady(!exoPlayer.getPlayWhenReady());
            }
        });

        sb_player.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the update loop while dragging, so it does not pull the thumb back to the
                // playing position.
                handler.removeCallbacks(mUpdateTimeTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Removed again before seeking so only one chain of updates restarts afterwards.
                handler.removeCallbacks(mUpdateTimeTask);
                // Progress is in ms, because onAudioStartPlaying sets the bar's max to the
                // duration.
                if (exoPlayer != null) exoPlayer.seekTo(seekBar.getProgress());
                updateSeekBarAudio();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });


        // Starts with current_url_idx at 0, the title part.
        startPlayDoa();
    }

    /**
     * Schedules mUpdateTimeTask once after 100 ms; from then on the task reposts itself.
     */
    public void updateSeekBarAudio() {
        handler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Sets the seek bar from the player and schedules run, which calls this method again. It
     * returns that same runnable.
     */
    private Runnable updateSeekBar() {
        try {
            sb_player.setProgress((int) exoPlayer.getCurrentPosition());
            handler.postDelayed(run, 100);
        } catch (Exception e) {
            Log.e("Error updateSeekBar: ", e.toString());
        }
        return run;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Stops the update loop before the screen goes away, then lets other playback resume.
        handler.removeCallbacks(mUpdateTimeTask);
        super.onStop();
        sendBroadcast(new Intent("labbaik.action_resume_when_paused"));
    }

    @Override
    public void onBackPressed() {
        // Stops and frees the player, then clears the field so later checks such as the seek
        // listener's see no player.
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the update loop that onStop removed.
        if (handler != null) updateSeekBarAudio();
    }

    /**
     * Fills the four text views from the prayer's detail record.
     */
    private void initData() {
        tv_arabic.setText(doaWithDetail.getDetails().getArabic());
        tv_translation.setText(doaWithDetail.getDetails().getTranslation());
        tv_transliteration.setText(doaWithDetail.getDetails().getTransliteration());
        tv_title.setText(doaWithDetail.getDetails().getTitle());
    }

    /**
     * Closing runs the back path, so the player is released the same way.
     */
    @OnClick(R.id.iv_close)
    void ib_close_c() {
        onBackPressed();
    }


    /**
     * Runs after the last part ends; it resets the button to the play icon.
     */
    public void onAudioFinished() {
        Logger.e("Doa Act", "onAudioPaused");
        b_play.setImageResource(R.drawable.ic_play);
    }

    /**
     * The seek-bar max is taken from the current player's duration in ms, and the update loop is
     * scheduled.
     */
    public void onAudioStartPlaying(boolean playing) {
        b_play.setImageResource(playing ? R.drawable.ic_pause : R.drawable.ic_play);
        sb_player.setMax((int) exoPlayer.getDuration());
        updateSeekBarAudio();
    }


    /**
     * Chooses between a decrypted local file and the streaming URL for the part at
     * current_url_idx, then builds a new player for it.
     */
    public void startPlayDoa() {
        // The old player is released before the prepare methods replace the field with a new
        // instance.
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
        }

        User user = Paper.book().read("key_user");
        MitraTravel mitraTravel = Paper.book().read("mitra_travel", null);
        // Premium means any status other than FREE (case-insensitive) or a stored MitraTravel.
        if (!user.getStatus().equalsIgnoreCase("FREE") || mitraTravel != null) {
            // Premium users: decrypt the downloaded audio file and play it locally
            try {
                // For example, part 2 resolves to audio/translation/<language_code>/<doa_id> under
                // external storage; the Arabic part has no language folder.
                String audioPath = Environment.getExternalStorageDirectory() + "/Labbaik/audio/";
                if (current_url_idx == 0) audioPath += "title/" + doaWithDetail.getDetails().getLanguage_code() + "/" + doaWithDetail.getDetails().getDoa_id();
                else if (current_url_idx == 1)  audioPath += "arabic/" + doaWithDetail.getDetails().getDoa_id();
                else if (current_url_idx == 2) audioPath += "translation/" + doaWithDetail.getDetails().getLanguage_code() + "/" + doaWithDetail.getDetails().getDoa_id();

                // If the file is missing, control falls through to streaming.
                if (new File(audioPath).exists()) {
                    Logger.d(TAG, "url audio : " + audioPath);
                    FileInputStream inputStream = new FileInputStream(audioPath);
                    OutputStream outputStream = null;
                    try {
                        // Decrypts into a sibling file with the "_dec" suffix, using the key from
                        // the string resource.
                        outputStream = new FileOutputStream(audioPath + "_dec");
                        EncriptAudio.decrypt(getResources().getString(R.string.key_audio_encrypt), inputStream, outputStream);
                        outputStream.flush();
                    } finally {
                        inputStream.close();
                        if (outputStream != null) outputStream.close();
                    }

                    // Deletes the previous part's decrypted copy before pointing at the new one.
                    if (playedFile != null) playedFile.delete();
                    playedFile = new File(audioPath + "_dec");
                    prepareExoplayerFromURI(Uri.fromFile(playedFile));
                    // Returning here skips the streaming path below.
                    return;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Otherwise the part streams from its URL, picked with the same index mapping as the local
        // path: 0 title, 1 arabic, 2 translation.
        String url_audio = "";
        if (current_url_idx == 0) {
            url_audio = doaWithDetail.getDetails().getUrl_audio_title();
        } else if (current_url_idx == 1) {
            url_audio = doaWithDetail.getDetails().getUrl_audio_arabic();
        } else if (current_url_idx == 2) {
            url_audio = doaWithDetail.getDetails().getUrl_audio_translation();
        }
        prepareExoplayerFromURL(Uri.parse(url_audio));
        // Only this path sets the pause icon here; the local path leaves it to the listener's
        // READY branch.
        b_play.setImageResource(R.drawable.ic_pause);
    }

    /**
     * Builds a player whose data comes through DefaultDataSourceFactory with a "labbaik_player"
     * user agent, for the streamed part.
     */
    private void prepareExoplayerFromURL(Uri uri) {
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector());
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, com.google.android.exoplayer2.util.Util.getUserAgent(this, "labbaik_player"), null);
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        MediaSource mediaSource = new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
        exoPlayer.addListener(eventListener);
        // Applies the current speed before prepare so each new part keeps the chosen rate.
        exoPlayer.setPlaybackParameters(new PlaybackParameters(audio_speed_arr[speed_idx], 1f));
        exoPlayer.prepare(mediaSource);
        exoPlayer.setPlayWhenReady(true);
    }

    /**
     * Builds a player that reads the decrypted file through a FileDataSource.
     */
    private void prepareExoplayerFromURI(Uri uri) {
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector());
        exoPlayer.addListener(eventListener);

        DataSpec dataSpec = new DataSpec(uri);
        final FileDataSource fileDataSource = new FileDataSource();
        try {
            // Opens and closes the file once as a probe; a failure is only logged and preparing
            // still goes ahead.
            fileDataSource.open(dataSpec);
            fileDataSource.close();
        } catch (FileDataSource.FileDataSourceException e) {
            e.printStackTrace();
        }

        // Every createDataSource call returns this one FileDataSource instance.
        DataSource.Factory factory = new DataSource.Factory() {
            @Override
            public DataSource createDataSource() {
                return fileDataSource;
            }
        };
        MediaSource audioSource = new ExtractorMediaSource(uri, factory, new DefaultExtractorsFactory(), null, null);
        exoPlayer.setPlaybackParameters(new PlaybackParameters(audio_speed_arr[speed_idx], 1f));
        exoPlayer.prepare(audioSource);
        exoPlayer.setPlayWhenReady(true);
    }

    /**
     * Writes the index to Paper first, so the choice persists for later parts and launches, then
     * applies it to the running player.
     */
    public void setPlaybackSpeed(int idx) {
        Paper.book().write("key_audio_speed_index", idx);
        PlaybackParameters playbackParameters = new PlaybackParameters(audio_speed_arr[idx], 1f);
        exoPlayer.setPlaybackParameters(playbackParameters);
    }

    /**
     * Only playback-state changes drive behaviour; the other callbacks just log.
     */
    private Player.EventListener eventListener = new Player.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            Logger.i(TAG, "onTimelineChanged " + reason);
            Logger.i(TAG, "onTimelineChanged " + reason);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            Logger.i(TAG, "onLoadingChanged");
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Logger.i(TAG, "onLoadingChanged " + isLoading);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                // When a part ends and another follows, this case also runs the READY branch below. That refreshes the
                // play icon and the seek-bar max from whatever exoPlayer now holds.
                case Player.STATE_ENDED:
                    current_url_idx++;
                    // For example, when the title ends the index becomes 1 and the Arabic part
                    // starts; when the translation ends it becomes 3 and playback finishes.
                    if (current_url_idx < 3) {
                        startPlayDoa();
                    } else {
                        // This break skips the READY branch, so the icon stays on play after the
                        // last part.
                        onAudioFinished();
                        break;
                    }
                    // falls through
                case Player.STATE_BUFFERING:
                case Player.STATE_READY:
                    onAudioStartPlaying(exoPlayer.getPlayWhenReady());
                    Logger.e("STATE_READY ", "Ready player one");
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            Logger.i(TAG, "onRepeatModeChanged " + repeatMode);
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            Logger.i(TAG, "onShuffleModeEnabledChanged " + shuffleModeEnabled);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Errors are only logged: playback does not retry or move on to the next part.
            Logger.i(TAG, "ExoPlaybackException " + error.getMessage());
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            Logger.i(TAG, "onPositionDiscontinuity " + reason);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Logger.i(TAG, "onPlaybackParametersChanged " + playbackParameters.toString());
        }

        @Override
        public void onSeekProcessed() {
            Logger.i(TAG, "onSeekProcessed ");
        }
    };

    /**
     * Passes every key to the base class unchanged.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
