/*
 * Plays a list of doa entries from a bound Android service, each entry as three audio parts in
 * order (title, Arabic, translation), using ExoPlayer. startPlayDoa picks the part for the current
 * entry and part index. For users who are not FREE, or who have a stored travel partner, it
 * decrypts a matching file from external storage into the cache and plays it; otherwise it streams
 * the part's URL. Free users outside perform mode first get a trial check through the presenter,
 * whose answer comes back in onDataChecked. The player listener moves through parts and entries as
 * each part ends, and headset clicks, notification buttons and broadcasts all lead to setDoaIndex,
 * pausePlayer or resumePlayer, which rebuild the notification and write playing flags to Paper.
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
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.media.session.MediaButtonReceiver;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.db.DoaWithDetail;
import co.id.talvinix.guide.data.model.db.MitraTravel;
import co.id.talvinix.guide.data.model.db.User;
import co.id.talvinix.guide.ui.journey.doa.DoaActivity;
import co.id.talvinix.guide.ui.journey.perform.PerformDetailActivity;
import co.id.talvinix.guide.utils.EncriptAudio;
import co.id.talvinix.guide.utils.Logger;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.util.Util;

import io.paperdb.Paper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Receives the presenter's trial-check result through onDataChecked. A bound client must call
 * setCallback before setting a list, because the callback is used without a null check.
 */
public class AudioService extends Service implements AudioServicePresenter.AudioServiceListener {
    private static final String TAG = "Auido Service";
    /**
     * Broadcast action strings. The notification buttons send ACTION_PLAY_PAUSE, ACTION_PREV and
     * ACTION_NEXT, and registerReceivers also listens for ACTION_CLEAR, ACTION_PAUSE_WHEN_PLAYED
     * and ACTION_RESUME_WHEN_PAUSED.
     */
    public static final String ACTION_CLEAR = "labbaik.clear_audio";
    public static final String ACTION_RESUME_WHEN_PAUSED = "labbaik.action_resume_when_paused";
    public static final String ACTION_PAUSE_WHEN_PLAYED = "labbaik.action_pause_when_played";
    public static final String ACTION_PLAY_PAUSE = "labbaik.action_play_pause";
    public static final String ACTION_RESUME = "labbaik.resume_audio";
    public static final String ACTION_PAUSE = "labbaik.pause_audio";
    public static final String ACTION_PREV = "labbaik.prev_audio";
    public static final String ACTION_NEXT = "labbaik.next_audio";
    public static final String ACTION_PLAY = "labbaik.play_audio";
    /**
     * Every buildNotification call posts under this id, so each rebuild replaces the previous
     * notification, and the clear receiver cancels it by the same id.
     */
    public static final int NOTIFICATION_ID = 453;

    private static final String CHANNEL_ID = "labbaik_notif_doa";
    private static final String CHANNEL_NAME = "Labbaik Notification Channel";

    public static final int DISCONNECTED = 0;
    public static final int CONNECTED = 1;

    private RemoteViews remoteViews;
    private SimpleExoPlayer exoPlayer;

    private int importance = NotificationManager.IMPORTANCE_DEFAULT;
    /**
     * Speed multipliers indexed by the value stored under key_audio_speed_index, so valid indices
     * are 0 to 3; index 2 plays at 1.5x, and pitch stays at 1f.
     */
    private float audio_speed_arr[] = new float[]{1f, 1.25f, 1.5f, 2f};
    private List<DoaWithDetail> doaWithDetails;
    private MediaSessionCompat mediaSessionCompat;
    private NotificationCompat.Builder mBuilder;
    private Notification notifyPlayer;
    private File playedFile;
    private AudioServiceCallback callback;
    private AudioServicePresenter presenter;
    /**
     * current_doa_idx indexes doaWithDetails; current_url_idx picks the part, with 0 for title, 1
     * for Arabic and 2 for translation, and a value of 3 means the entry has finished.
     */
    private int current_doa_idx, current_url_idx;
    /**
     * When true, the listener moves on to the next entry after the translation part; when false,
     * it rewinds and reports onAudioFinished.
     */
    private boolean autonext = false;

    /**
     * Identify the list given to the six-argument setDoaList; they are compared there to avoid
     * restarting the same list and are put into the notification's open-app intent.
     */
    private int doa_package_id;
    private String doa_tag, doa_classification;
    /**
     * Chooses which activity the notification opens and which Paper status flag is written; a
     * perform list also skips the trial check.
     */
    private boolean isPerform = false;
    private String mode;
    /**
     * Delays handling of single and double headset clicks so that later presses can be counted
     * first.
     */
    private Handler earphoneButtonHandler;

    /**
     * Returned by onBind; a client casts it to LocalBinder and calls getService to use this
     * instance directly.
     */
    private final IBinder iBinder = new LocalBinder();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    public class LocalBinder extends Binder {
        public AudioService getService() {
            return AudioService.this;
        }
    }

    /**
     * Attached to every new player in both prepare methods; only onPlayerStateChanged changes
     * state, and the other callbacks just log.
     */
    private Player.EventListener eventListener = new Player.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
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
                // Example with a three-entry list and autonext on: when entry 0's title ends,
                // current_url_idx becomes 1 and the Arabic part starts; when entry 2's translation
                // ends, current_doa_idx becomes 3, is clamped back to 2, and playback stops and is
                // paused.
                case Player.STATE_ENDED:
                    // the current part (title, arabic, translation) ended: play the next part or the next doa
                    current_url_idx++;
                    if (current_url_idx >= 3) {
                        if (!autonext) {
                            // current_url_idx stays at 3, so if the user replays the rewound
                            // translation, its end again counts as the entry finishing.
                            exoPlayer.seekTo(0);
                            callback.onAudioFinished();
                            return;
                        } else {
                            current_doa_idx++;
                            if (current_doa_idx >= doaWithDetails.size()) {
                                current_doa_idx = doaWithDetails.size() - 1;
                                exoPlayer.stop();
                                pausePlayer();
                                return;
                            } else {
                                // Saves the new active index to Paper only on automatic advance;
                                // manual changes through setDoaIndex don't write it.
                                Paper.book().write("idx_active_doa", current_doa_idx);
                                current_url_idx = 0;

                                callback.onDoaChanged(current_doa_idx);
                            }
                        }
                    }

                    // The new part has started, so control falls into the READY case, which
                    // reports the new player's state to the callback.
                    startPlayDoa();
                    // falls through
                case Player.STATE_READY:
                case Player.STATE_BUFFERING:
                    // Reports getPlayWhenReady, so buffering with play requested counts as
                    // playing.
                    callback.onAudioStartPlaying(isAudioPlaying());
                    Logger.e("STATE_READY ", "Ready player one");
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
     * Counts headset hook presses within the 300 ms window; onMediaButtonEvent increments it and
     * the runnable or the triple-click branch resets it.
     */
    private int earphoneButtonClickCount = 0;
    /**
     * Runs 300 ms after the last press: one press toggles play and pause, two presses go to the
     * next entry. For example, presses 200 ms apart cancel the first posting, and the runnable
     * then sees a count of 2.
     */
    private Runnable earphoneButtonRunnable = new Runnable() {
        @Override
        public void run() {
            if (earphoneButtonClickCount == 1) {
                earphoneButtonClickCount = 0;
                Logger.e(TAG, "single clicks");
                if (isAudioPlaying()) {
                    pausePlayer();
                } else {
                    resumePlayer();
                }
            } else if (earphoneButtonClickCount == 2) {
                earphoneButtonClickCount = 0;
                Logger.e(TAG, "double clicks");
                if (doaWithDetails != null) {
                    // Does not advance past the last entry; there is no wrap-around.
                    if (current_doa_idx < doaWithDetails.size() - 1) {
                        setDoaIndex(current_doa_idx + 1);
                    }
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers the receivers before anything else; onDestroy unregisters them.
        registerReceivers();

        presenter = new AudioServicePresenter(AudioService.this);
        earphoneButtonHandler = new Handler();
        mediaSessionCompat = new MediaSessionCompat(getApplicationContext(), TAG);
        // With these flags, headset and media button events go to the callback set below.
        mediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSessionCompat.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                // Handles only the hook key on key-down; key-up events and other keys pass
                // straight to the base handler.
                if (event.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // we have a headset hook press
                        earphoneButtonClickCount++;
                        // begin listening for more clicks, instead of responding to the first click
                        earphoneButtonHandler.removeCallbacks(earphoneButtonRunnable);
                        // A third press acts at once and moves to the previous entry, so no
                        // delayed runnable is pending afterwards.
                        if (earphoneButtonClickCount >= 3) {
                            earphoneButtonClickCount = 0;
                            Logger.e(TAG, "triple clicks");
                            if (doaWithDetails != null) {
                                if (current_doa_idx > 0) {
                                    setDoaIndex(current_doa_idx - 1);
                                }
                            }
                        } else {
                            earphoneButtonHandler.postDelayed(earphoneButtonRunnable, 300L);
                        }
                    }
                }
                // The base handler still receives every event, including the hook presses counted
                // above.
                return super.onMediaButtonEvent(mediaButtonEvent);
            }
        });

        // The session must be active for the system to send media buttons to it.
        mediaSessionCompat.setActive(true);
    }

    @Override
    public void onDestroy() {
        unregisterReceivers();
        if (exoPlayer != null) exoPlayer.release();
        mediaSessionCompat.setActive(false);
        mediaSessionCompat.release();
        // Resets both Paper status flags so that readers see nothing playing once the service is
        // gone.
        Paper.book().write("status_detail_doa", 0);
        Paper.book().write("status_perform", 0);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Forwards media button intents that arrive through startService to the session callback.
        MediaButtonReceiver.handleIntent(mediaSessionCompat, intent);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Builds a new player for each streamed part and releases the previous one first, so only one
     * player holds resources. The default data source factory opens the parsed URI, and playback
     * starts as soon as the source is ready.
     */
    private void prepareExoplayerFromURL(Uri audioUri) {
        // 1. Create a default TrackSelector
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();

        // 2. Create the player
        if (exoPlayer != null) exoPlayer.release();
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);

// This is the MediaSource representing the media to be played.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "labbaik_player"), null);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        ExtractorMediaSource audioSource = new ExtractorMediaSource(audioUri,
                dataSourceFactory, extractorsFactory, null, null);
// Prepare the player with the source.
        exoPlayer.addListener(eventListener);
        exoPlayer.prepare(audioSource);
        // Restores the saved speed for each new player; the default of 0 gives normal speed when
        // nothing has been stored.
        int current_speed_index = Paper.book().read("key_audio_speed_index", 0);
        PlaybackParameters param = new PlaybackParameters(audio_speed_arr[current_speed_index], 1f);
        exoPlayer.setPlaybackParameters(param);
        exoPlayer.setPlayWhenReady(true);
    }

    /**
     * Plays a decrypted cache file through one FileDataSource instance, which the factory returns
     * on every request. The open and close beforehand only check that the file opens; a failure is
     * printed and preparation continues.
     */
    private void prepareExoplayerFromURI(Uri audioUri) {
        // 1. Create a default TrackSelector
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        if (exoPlayer != null) exoPlayer.release();
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);

        exoPlayer.addListener(eventListener);

        DataSpec dataSpec = new DataSpec(audioUri);
        final FileDataSource fileDataSource = new FileDataSource();
        try {
            fileDataSource.open(dataSpec);
            fileDataSource.close();
        } catch (FileDataSource.FileDataSourceException e) {
            e.printStackTrace();
        }

        DataSource.Factory factory = new DataSource.Factory() {
            @Override
            public DataSource createDataSource() {
                return fileDataSource;
            }
        };
// Create a MediaSource pointing to a resource.
        ExtractorMediaSource audioSource = new ExtractorMediaSource(audioUri,
                factory, new DefaultExtractorsFactory(), null, null);

// Prepare the player with the new source and reset the playback position.
        exoPlayer.prepare(audioSource);
        int current_speed_index = Paper.book().read("key_audio_speed_index", 0);
        PlaybackParameters param = new PlaybackParameters(audio_speed_arr[current_speed_index], 1f);
        exoPlayer.setPlaybackParameters(param);
        exoPlayer.setPlayWhenReady(true);

    }

    /**
     * Returns 0 before any player exists.
     */
    public long getDuration() {
        return exoPlayer == null ? 0 : exoPlayer.getDuration();
    }

    public long getCurrentPosition() {
        return exoPlayer == null ? 0 : exoPlayer.getCurrentPosition();
    }

    /**
     * Needs doaWithDetails to be set; the index check keeps the title lookup in range, and the
     * notification is rebuilt with the pause icon.
     */
    public void resumePlayer() {
        if (exoPlayer != null) {
            if (current_doa_idx < doaWithDetails.size()) {
                exoPlayer.setPlayWhenReady(true);
                callback.onAudioResumed();
                buildNotification(doaWithDetails.get(current_doa_idx).getDetails().getTitle(), true);
            }
        }
    }

    /**
     * Keeps the player and its position, so resumePlayer continues from the same point.
     */
    public void pausePlayer() {
        if (exoPlayer != null) {
            if (current_doa_idx < doaWithDetails.size()) {
                exoPlayer.setPlayWhenReady(false);
                callback.onAudioPaused();
                buildNotification(doaWithDetails.get(current_doa_idx).getDetails().getTitle(), false);
            }
        }
    }

    /**
     * Seeks within the current part only; positions are relative to that part's audio, not to the
     * whole entry.
     */
    public void seekAudioTo(long position) {
        Logger.d("seekAudioTo", position + "");
        if (exoPlayer != null) {
            if (current_doa_idx < doaWithDetails.size()) {
                exoPlayer.seekTo(position);
            }
        }
    }

    /**
     * Reflects the requested play state rather than actual audio output, and is false before any
     * player exists.
     */
    public boolean isAudioPlaying() {
        return exoPlayer != null ? exoPlayer.getPlayWhenReady() : false;
    }

    /**
     * If the same package, tag, classification and index are already playing, this only reports
     * the current state, so playback keeps its position. Otherwise it replaces the list, returns
     * to the title part, clears audioChecked so free users are checked again, and starts playback.
     */
    public void setDoaList(List<DoaWithDetail> doaWithDetails,
                           int current_doa_idx,
                           boolean autonext,
                           int doa_package_id,
                           String doa_tag,
                           String doa_classification) {
        if (isAudioPlaying() && doa_package_id == this.doa_package_id && TextUtils.equals(doa_tag, this.doa_tag)
                && TextUtils.equals(doa_classification, this.doa_classification) && current_doa_idx == this.current_doa_idx) {
            callback.onDoaChanged(this.current_doa_idx);
            callback.onAudioStartPlaying(true);
        } else {
            this.doaWithDetails = doaWithDetails;
            this.autonext = autonext;
            this.doa_package_id = doa_package_id;
            this.doa_tag = doa_tag;
            this.doa_classification = doa_classification;
            isPerform = false;
            this.current_doa_idx = current_doa_idx;
            current_url_idx = 0;
            audioChecked = false;
            startPlayDoa();
        }
    }

    /**
     * Perform variant: isPerform is set before the comparison, and a matching mode that is already
     * playing only triggers a report. audioChecked is left as it is, since perform playback never
     * goes through the trial check.
     */
    public void setDoaList(List<DoaWithDetail> doaWithDetails,
                           int current_doa_idx,
                           boolean autonext,
                           String mode) {
        isPerform = true;
        if (this.mode != null && this.mode.equals(mode) && isAudioPlaying()) {
            callback.onDoaChanged(this.current_doa_idx);
            callback.onAudioStartPlaying(true);
        } else {
            this.doaWithDetails = doaWithDetails;
            this.autonext = autonext;
            this.mode = mode;
            this.current_doa_idx = current_doa_idx;
            current_url_idx = 0;
            startPlayDoa();
        }
    }

    /**
     * Reports the index and a playing state of true whatever the player is actually doing.
     */
    public void resumeActivity() {
        callback.onDoaChanged(current_doa_idx);
        callback.onAudioStartPlaying(true);
    }

    /**
     * Ignores indices out of range, so prev at 0 and next at the last entry do nothing. It resets
     * audioChecked so the new entry gets its own trial check.
     */
    public void setDoaIndex(int idx) {
        if (idx >= 0 && idx < doaWithDetails.size()) {
            current_doa_idx = idx;
            current_url_idx = 0;
            callback.onDoaChanged(current_doa_idx);
            audioChecked = false;
            startPlayDoa();
        }

    }

    /**
     * Stops the current player first. In the trial-check branch nothing plays until onDataChecked
     * calls back here with audioChecked set.
     */
    public void startPlayDoa() {
        if (exoPlayer != null) exoPlayer.stop();

        User user = Paper.book().read("key_user");
        MitraTravel mitraTravel = Paper.book().read("mitra_travel", null);
        // The check runs only for a stored FREE user with no travel partner, outside perform mode,
        // whose current entry has not yet been checked.
        if (!audioChecked && user != null && (user.getStatus().equalsIgnoreCase("FREE") && mitraTravel == null && !isPerform)) {
            presenter.checkTrial(doaWithDetails.get(current_doa_idx).getDoa().getId());
        } else {
            boolean flagoffile = false;

            try {
                String url_audio = "";
                // Free users without a partner never read local files, even after a trial check
                // passes, and go straight to streaming below.
                if ((user.getStatus().equalsIgnoreCase("FREE") && mitraTravel == null)) {
                    // free users without a travel partner always stream the audio
                } else {
                    String audioDir = Environment.getExternalStorageDirectory() + "/Labbaik/audio/";
                    url_audio = audioDir;
                    // Path per part, for example with language en and doa id 12: title/en/12, then
                    // arabic/12 (no language), then translation/en/12, all under the audio
                    // directory.
                    if (current_url_idx == 0) {
                        url_audio += "title/" + doaWithDetails.get(current_doa_idx).getDetails().getLanguage_code()
                                + "/" + doaWithDetails.get(current_doa_idx).getDetails().getDoa_id();
                    } else if (current_url_idx == 1) {
                        url_audio += "arabic/" + doaWithDetails.get(current_doa_idx).getDetails().getDoa_id();
                    } else if (current_url_idx == 2) {
                        url_audio += "translation/" + doaWithDetails.get(current_doa_idx).getDetails().getLanguage_code()
                                + "/" + doaWithDetails.get(current_doa_idx).getDetails().getDoa_id();
                    }

                    if (new File(url_audio).exists()) {
                        Logger.d(TAG, "url audio : " + url_audio);
                        FileInputStream fin = new FileInputStream(url_audio);
                        // The cache name is the relative path with slashes turned into underscores
                        // plus _dec, so title/en/12 becomes title_en_12_dec and each part gets its
                        // own file.
                        File decryptedFile = new File(getCacheDir(),
                                url_audio.substring(audioDir.length()).replace('/', '_') + "_dec");
                        OutputStream fos = null;
                        try {
                            fos = new FileOutputStream(decryptedFile);
                            // The streams are closed in finally even if decryption throws; the
                            // IOException is then caught below, flagoffile stays false and the
                            // part is streamed instead.
                            EncriptAudio.decrypt(getResources().getString(R.string.key_audio_encrypt), fin, fos);
                            fos.flush();
                        } finally {
                            fin.close();
                            if (fos != null) fos.close();
                        }

                        // Deletes the previously played decrypted file once a different one
                        // replaces it, so old parts don't build up in the cache.
                        if (playedFile != null && !playedFile.equals(decryptedFile)) {
                            playedFile.delete();
                        }
                        playedFile = decryptedFile;
                        flagoffile = true;
                        prepareExoplayerFromURI(Uri.fromFile(playedFile));
                    }
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Also reached when the local file is missing or decryption failed, so playback falls
            // back to the part's URL.
            if (!flagoffile) {
                String url_audio = "";
                if (current_url_idx == 0) {
                    url_audio = doaWithDetails.get(current_doa_idx).getDetails().getUrl_audio_title();
                } else if (current_url_idx == 1) {
                    url_audio = doaWithDetails.get(current_doa_idx).getDetails().getUrl_audio_arabic();

                } else if (current_url_idx == 2) {
                    url_audio = doaWithDetails.get(current_doa_idx).getDetails().getUrl_audio_translation();
                    // After the translation part, the next entry or a replay needs a new trial
                    // check for free users.
                    audioChecked = false;
                }
                Logger.d("startPlayDoa", current_doa_idx + " - " + current_url_idx + " : " + url_audio);
                prepareExoplayerFromURL(Uri.parse(url_audio));
            }
            // Runs for both local and streamed playback, setting the notification to show the
            // pause icon.
            callback.onAudioResumed();
            buildNotification(doaWithDetails.get(current_doa_idx).getDetails().getTitle(), true);
        }
    }

    public void setCallback(AudioServiceCallback callback) {
        this.callback = callback;
    }

    /**
     * Saves the index so that later parts keep the speed, and applies it right away; a player must
     * already exist.
     */
    public void setPlaybackSpeed(int speed_index) {
        Paper.book().write("key_audio_speed_index", speed_index);
        PlaybackParameters param = new PlaybackParameters(audio_speed_arr[speed_index], 1f);
        exoPlayer.setPlaybackParameters(param);
    }

    /**
     * Writes the playing flag for the current mode, makes sure the channel exists on Android O and
     * later, and posts a notification that is ongoing only while playing, so a paused one can be
     * swiped away.
     */
    private void buildNotification(String title, boolean isPlaying) {
        if (isPerform) {
            Paper.book().write("status_perform", isPlaying?1:0);
        } else {
            Paper.book().write("status_detail_doa", isPlaying?1:0);
        }
        RemoteViews views = new RemoteViews(getApplicationContext().getPackageName(),
                R.layout.notification_audio_player);
        Intent notificationIntent = null;
        if (isPerform)
            notificationIntent = new Intent(getApplicationContext(), PerformDetailActivity.class);
        else
            notificationIntent = new Intent(getApplicationContext(), DoaActivity.class);
        NotificationManager mNotificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    importance);
            // Configure the notification channel.
            mChannel.setSound(null, null);
            mChannel.setLightColor(0xff0000ff);
            mChannel.enableVibration(false);

            // Creating a channel whose id already exists does not add a second channel, so running
            // this on every rebuild keeps a single channel.
            mNotificationManager.createNotificationChannel(mChannel);
        }

        mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);

        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_audio_player);

        // The body tap opens the activity without extras; the title tap set in setRemoteViews
        // opens it with the current list's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                getApplicationContext(),
                0,
                notificationIntent,
                0);

        notifyPlayer = mBuilder
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setOngoing(isPlaying)
                .setSound(null)
                .build();

        // The custom layout replaces the built content view, and setRemoteViews fills it in before
        // notify.
        notifyPlayer.contentView = views;

        setRemoteViews(views, title, isPlaying);
        mNotificationManager.notify(
                NOTIFICATION_ID,
                notifyPlayer);
    }

    /**
     * Gives the pending intents distinct request codes 0 to 3, and FLAG_UPDATE_CURRENT refreshes
     * the open-app extras on each rebuild. Because a fresh RemoteViews is built each time, a
     * disabled button carries no old click intent.
     */
    private void setRemoteViews(RemoteViews remoteViews, String title, boolean isPlaying) {
        Intent intent;
        if (isPerform) {
            intent = new Intent(this, PerformDetailActivity.class);
            intent.putExtra("mode", mode);
        } else {
            intent = new Intent(this, DoaActivity.class);
            intent.putExtra("idx_active", current_doa_idx);
            intent.putExtra("doa_package_id", doa_package_id);
            intent.putExtra("doa_tag", doa_tag);
            intent.putExtra("doa_classification", doa_classification);
        }

        Intent startplayIntent = new Intent(ACTION_PLAY_PAUSE);
        Intent previousIntent = new Intent(ACTION_PREV);
        Intent nextIntent = new Intent(ACTION_NEXT);

        PendingIntent starplayPendingIntent = PendingIntent.getBroadcast(this, 0, startplayIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent previousPendingIntent = PendingIntent.getBroadcast(this, 1, previousIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(this, 2, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent intentOpenApp = PendingIntent.getActivity(this, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        remoteViews.setOnClickPendingIntent(R.id.iv_action, starplayPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.tv_title, intentOpenApp);
        // At the first entry, prev shows a disabled icon and has no click action.
        if (current_doa_idx == 0) {
            remoteViews.setImageViewResource(R.id.iv_prev, R.drawable.ic_prev_disabled);
        } else {
            remoteViews.setImageViewResource(R.id.iv_prev, R.drawable.ic_prev);
            remoteViews.setOnClickPendingIntent(R.id.iv_prev, previousPendingIntent);
        }
        // At the last entry, next shows a disabled icon and has no click action.
        if (current_doa_idx == doaWithDetails.size() - 1) {
            remoteViews.setImageViewResource(R.id.iv_next, R.drawable.ic_next_disabled);
        } else {
            remoteViews.setImageViewResource(R.id.iv_next, R.drawable.ic_next);
            remoteViews.setOnClickPendingIntent(R.id.iv_next, nextPendingIntent);
        }

        remoteViews.setImageViewResource(R.id.iv_action, isPlaying ? R.drawable.ic_pause : R.drawable.ic_play);
        remoteViews.setImageViewResource(R.id.iv_logo, R.drawable.labbaik_icon_16);
        remoteViews.setTextViewText(R.id.tv_title, title);
        remoteViews.setTextViewText(R.id.tv_mode, isPerform ? getResources().getString(R.string.journey_perform) : getResources().getString(R.string.journey_dua));
    }

    /**
     * Toggles based on the requested play state, matching the single headset click.
     */
    private BroadcastReceiver mPlayPauseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isAudioPlaying()) {
                pausePlayer();
            } else {
                resumePlayer();
            }
        }
    };

    /**
     * setDoaIndex ignores indices past the end, so next at the last entry does nothing.
     */
    private BroadcastReceiver nextReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setDoaIndex(current_doa_idx + 1);
        }
    };

    private BroadcastReceiver prevReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setDoaIndex(current_doa_idx - 1);
        }
    };

    /**
     * Records whether playback was on when a pause-when-played broadcast arrived, so the matching
     * resume broadcast only restarts playback that this pair paused. If the user had already
     * paused, the value is false and the resume does nothing.
     */
    private boolean exo_played_actually = false;
    private BroadcastReceiver pauseWhenPlayed = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            exo_played_actually = isAudioPlaying();
            if (exo_played_actually) {
                pausePlayer();
            }
        }
    };
    private BroadcastReceiver resumeWhenPaused = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (exo_played_actually) {
                resumePlayer();
            }
        }
    };

    /**
     * Cancels the notification, stops the player and deactivates the session before stopSelf;
     * onDestroy then releases everything once no clients remain bound.
     */
    private BroadcastReceiver clearServiceBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationManager notificationManager = (NotificationManager)
                    getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(NOTIFICATION_ID);

            if (exoPlayer != null) {
                exoPlayer.stop();
            }
            mediaSessionCompat.setActive(false);
            stopSelf();
        }
    };

    private void registerReceivers() {
        IntentFilter play_pause_intent = new IntentFilter(ACTION_PLAY_PAUSE);
        registerReceiver(mPlayPauseReceiver, play_pause_intent);

        IntentFilter pause_when_played = new IntentFilter(ACTION_PAUSE_WHEN_PLAYED);
        registerReceiver(pauseWhenPlayed, pause_when_played);

        IntentFilter resume_when_paused = new IntentFilter(ACTION_RESUME_WHEN_PAUSED);
        registerReceiver(resumeWhenPaused, resume_when_paused);


        IntentFilter prev_audio = new IntentFilter(ACTION_PREV);
        registerReceiver(prevReceiver, prev_audio);

        IntentFilter next_audio = new IntentFilter(ACTION_NEXT);
        registerReceiver(nextReceiver, next_audio);

        IntentFilter clear_audio = new IntentFilter(ACTION_CLEAR);
        registerReceiver(clearServiceBroadcastReceiver, clear_audio);

    }

    /**
     * Unregisters exactly the six receivers registered in registerReceivers, since unregistering
     * one that was never registered would throw.
     */
    private void unregisterReceivers() {
        unregisterReceiver(mPlayPauseReceiver);
        unregisterReceiver(prevReceiver);
        unregisterReceiver(nextReceiver);
        unregisterReceiver(pauseWhenPlayed);
        unregisterReceiver(resumeWhenPaused);
        unregisterReceiver(clearServiceBroadcastReceiver);
    }

    /**
     * Set true once the presenter confirms the trial, and reset when the list or index changes or
     * after the translation part is streamed.
     */
    private boolean audioChecked = false;

    /**
     * On success it retries startPlayDoa, which now skips the check. On failure nothing plays:
     * code 203 goes to onTrialLimited, and any other code shows the message as a toast.
     */
    @Override
    public void onDataChecked(boolean isChecked, String message, int code) {
        if (isChecked) {
            audioChecked = true;
            startPlayDoa();
        } else {
            if (code == 203) {
                callback.onTrialLimited();
            } else {
                co.id.talvinix.guide.utils.Util.toast(message, this);
            }
        }
    }

    /**
     * Events sent to the bound UI; onDoaChanged carries the new index into doaWithDetails.
     */
    public interface AudioServiceCallback {
        void onAudioStartPlaying(boolean played);

        void onAudioResumed();

        void onAudioPaused();

        void onAudioFinished();

        void onTrialLimited();

        void onDoaChanged(int current_doa_idx);
    }
}
