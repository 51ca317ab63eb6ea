/*
 * Shows one doa (Arabic text, transliteration and translation) from a list and controls playback
 * of its audio through a bound AudioService. onCreate picks the list from intent extras or Paper,
 * loads it from Realm, shows the active entry and wires the buttons; onStart starts the service if
 * it is not running and binds it, and onServiceConnected hands the service the list and the active
 * index. After that the service leads: prev and next only ask it for another index, and its
 * callbacks update active_idx, the text, the play icon and the seek bar. A Handler polls the
 * playback position every 100 ms, and onCreate chains dialogs for the audio download, storage
 * permission and headset hint.
 */
package co.id.talvinix.guide.ui.journey.doa;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.db.DoaWithDetail;
import co.id.talvinix.guide.data.model.db.MitraTravel;
import co.id.talvinix.guide.data.model.db.UrlDoa;
import co.id.talvinix.guide.data.model.db.User;
import co.id.talvinix.guide.services.AudioService;
import co.id.talvinix.guide.ui.base.BaseActivity;
import co.id.talvinix.guide.ui.custom.BasicDialog;
import co.id.talvinix.guide.ui.more.PremiumActivity;
import co.id.talvinix.guide.utils.DownloadAudioDoa;
import co.id.talvinix.guide.utils.Logger;
import co.id.talvinix.guide.utils.Util;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.paperdb.Paper;

import java.util.List;

/**
 * Implements the service callback interface so the bound AudioService can push playback and index
 * changes back; onServiceConnected registers this instance with setCallback.
 */
public class DoaActivity extends BaseActivity implements AudioService.AudioServiceCallback {
    /**
     * Shared by the permission request and the app settings screen, so onRequestPermissionsResult
     * and onActivityResult both filter on it.
     */
    private static final int REQUEST_READ_WRITE = 12;
    /**
     * Stays null until onServiceConnected, so every click handler checks it before use.
     */
    private AudioService audioService;
    /**
     * A null mitraTravel together with a FREE user status is the case that blocks speed changes
     * and skips the download offer.
     */
    private MitraTravel mitraTravel;
    private User user;

    //view
    @BindView(R.id.tv_time) TextView tv_time;
    @BindView(R.id.tv_arabic) TextView tv_arabic;
    @BindView(R.id.tv_translation) TextView tv_translation;
    @BindView(R.id.tv_transliteration) TextView tv_transliteration;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.tv_now_playing) TextView tv_now_playing;
    @BindView(R.id.b_daynight) ImageView b_daynight;
    @BindView(R.id.b_speed) TextView b_speed;
    @BindView(R.id.b_next) ImageView b_next;
    @BindView(R.id.b_prev) ImageView b_prev;
    @BindView(R.id.b_play) ImageView b_play;
    @BindView(R.id.iv_close) ImageView iv_close;
    @BindView(R.id.sb_player) SeekBar sb_player;
    @BindView(R.id.ll_content) LinearLayout l_content;
    @BindView(R.id.fl_header) FrameLayout l_header;
    @BindView(R.id.rl_player) RelativeLayout l_player;
    @BindView(R.id.rl_root) RelativeLayout rl_root;
    @BindView(R.id.v_overlay_top) View v_overlay_top;
    @BindView(R.id.v_overlay_bottom) View v_overlay_bottom;

    //variable
    private List<DoaWithDetail> doaList;
    /**
     * Index into doaList of the doa on screen. After onCreate it changes only in onDoaChanged, so
     * the screen follows whatever index the service plays.
     */
    private int active_idx;
    /**
     * Falls back to 3 when neither the intent extras nor Paper hold a value.
     */
    private int doa_package_id;
    private String doa_tag, doa_classification;
    /**
     * Flipped by b_daynight. initData reads it when it colours the prev and next icons for a new
     * doa.
     */
    private boolean day_mode = true; //True = mode siang, False = mode malem

    /**
     * speed_idx indexes this array. The service receives the index itself through
     * setPlaybackSpeed, not the label text.
     */
    private String[] speed_label = {"1X", "1.25X", "1.5X", "2X"};
    /**
     * Read from Paper in onCreate. The speed click changes it only in memory.
     */
    private int speed_idx = 0;
    /**
     * Created while the activity is constructed on the main thread, so the runnables posted to it
     * may touch views.
     */
    private Handler handler = new Handler();
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; onDestroy unbinds only while
     * it is true.
     */
    private boolean serviceBound = false;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only because the service runs in this process and returns its
            // LocalBinder from onBind.
            AudioService.LocalBinder binder = (AudioService.LocalBinder) service;
            audioService = binder.getService();
            audioService.setCallback(DoaActivity.this);
            // Runs on each connection. doaList was loaded in onCreate before onStart binds, so the
            // service always receives the loaded list together with the current active_idx.
            audioService.setDoaList(doaList, active_idx, true, doa_package_id, doa_tag, doa_classification );

            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The platform calls this only when the service is lost unexpectedly. audioService
            // keeps its last reference.
            serviceBound = false;
        }
    };

    /**
     * Polling loop for the seek bar and the remaining-time label. It reposts itself every 100 ms
     * until onStop or a seek gesture removes it. The repost sits inside the try, so any exception,
     * such as a null audioService before binding, ends the loop until updateSeekBarAudio starts it
     * again.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            try {
                // Uses the same units as the maximum that onAudioStartPlaying takes from
                // getDuration, so the thumb position is proportional to playback.
                sb_player.setProgress((int) audioService.getCurrentPosition());
                // Shows the time left, not the time elapsed: for example a duration of 60000 and a
                // position of 15000 pass 45000 to the formatter.
                tv_time.setText(Util.getAudioStatusString(audioService.getDuration() - audioService.getCurrentPosition()));

                // Running this thread after 100 milliseconds
                handler.postDelayed(this, 100);
            } catch (Exception e) {
                Log.e("Error :", e.toString());
            }
        }
    };

    Runnable run = new Runnable() {
        @Override
        public void run() {
            updateSeekBar();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_doa);
        ButterKnife.bind(this);

        // Read without a default. The speed click and downloadDialog dereference it.
        user = Paper.book().read("key_user");
        mitraTravel = Paper.book().read("mitra_travel", null);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Detail Doa", null);

        // Opened from the player's notification, the intent names the list and the doa that the
        // service plays; opened from the doa list, Paper holds them.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // A value in the extras takes priority; Paper supplies the fallback, which itself defaults
        // to index 0.
        active_idx = extras.getInt("idx_active", Paper.book().read("idx_active_doa", 0));
        doa_package_id = extras.getInt("doa_package_id", Paper.book().read("doa_package_id",3));
        doa_tag = extras.getString("doa_tag", Paper.book().read("doa_tag", ""));
        doa_classification = extras.getString("doa_classification", Paper.book().read("doa_classification",""));
        String lang = Paper.book().read("key_content_language", "id");
        // The list depends on the package, tag and classification read above and the content
        // language stored in Paper. active_idx indexes into it.
        doaList = RealmController.getInstance().getDoaWithDetailList(doa_package_id,doa_tag, doa_classification, lang);

        // Initialize doa based on active index
        initData(active_idx);

        // Each of the three text blocks is shown unless its Paper flag has been stored as false.
        tv_arabic.setVisibility(Paper.book().read("key_arabic", true) ? View.VISIBLE : View.GONE);
        tv_transliteration.setVisibility(Paper.book().read("key_transliteration", true) ? View.VISIBLE : View.GONE);
        tv_translation.setVisibility(Paper.book().read("key_translation", true) ? View.VISIBLE : View.GONE);

        // menentukan mode siang atau malam
        b_daynight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repaints the whole screen for the new mode. The prev and next tint uses the same
                // end-of-list rule as initData: with 5 doas and active_idx 4, next turns grey.
                day_mode = !day_mode;
                Bundle bundle = new Bundle();
                if (day_mode) {
                    bundle.putString("type", "day");
                    rl_root.setBackgroundColor(getResources().getColor(R.color.text_white));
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
                    b_prev.setColorFilter(active_idx != 0 ? getResources().getColor(R.color.bg_black) : getResources().getColor(R.color.text_grey));
                    b_next.setColorFilter(active_idx < doaList.size() - 1 ? getResources().getColor(R.color.bg_black) : getResources().getColor(R.color.text_grey));
                    b_play.setColorFilter(getResources().getColor(R.color.text_green));

                    b_daynight.setImageResource(R.drawable.ic_light);
                    b_speed.setBackgroundResource(R.drawable.ic_speed_white);
                    b_speed.setTextColor(getResources().getColor(R.color.bg_black));
                } else {
                    bundle.putString("type", "night");
                    rl_root.setBackgroundColor(getResources().getColor(R.color.bg_black));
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
                    b_prev.setColorFilter(active_idx != 0 ? getResources().getColor(R.color.text_white) : getResources().getColor(R.color.text_grey));
                    b_next.setColorFilter(active_idx < doaList.size() - 1 ? getResources().getColor(R.color.text_white) : getResources().getColor(R.color.text_grey));
                    b_play.setColorFilter(getResources().getColor(R.color.text_white));

                    b_daynight.setImageResource(R.drawable.ic_light_dark);
                    b_speed.setBackgroundResource(R.drawable.ic_speed_black);
                    b_speed.setTextColor(getResources().getColor(R.color.text_white));
                }
                // Records the mode switched to, "day" or "night", under one event name.
                mFirebaseAnalytics.logEvent("detaildoa_daynight",bundle);
            }
        });

        //set default audio speed
        speed_idx = Paper.book().read("key_audio_speed_index", 0);
        b_speed.setText(speed_label[speed_idx]);

        //click audio speed rate
        b_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A free user with no travel partner gets the premium offer instead of a speed
                // change.
                if (user.getStatus().equalsIgnoreCase("FREE") && mitraTravel == null) {
                    BasicDialog dialog = new BasicDialog(DoaActivity.this);
                    dialog.setImageResource(R.drawable.ic_premium_1);
                    dialog.setTitle(getResources().getString(R.string.dialog_premium_title));
                    dialog.setContent(getResources().getString(R.string.dialog_premium_content));
                    dialog.setOK(getResources().getString(R.string.dialog_premium_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            startActivity(new Intent(DoaActivity.this, PremiumActivity.class));
                        }
                    });

                    dialog.setNo(getResources().getString(R.string.dialog_premium_no), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else if (audioService != null) {
                    // Cycles through the four labels and wraps after the last one: index 3 (2X)
                    // becomes 0 (1X).
                    speed_idx = speed_idx == 3 ? 0 : speed_idx + 1;
                    b_speed.setText(speed_label[speed_idx]);

                    audioService.setPlaybackSpeed(speed_idx);

                    Bundle bundle = new Bundle();
                    bundle.putString("speed", speed_label[speed_idx]);
                    mFirebaseAnalytics.logEvent("detaildoa_speed", bundle);
                }
            }
        });

        b_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doaList != null && audioService != null) {
                    // Does not change active_idx here. The service reports the new index through
                    // onDoaChanged, which updates the field and the text. At index 0 the tap does
                    // nothing.
                    if (active_idx > 0) audioService.setDoaIndex(active_idx - 1);
                }
            }
        });

        //click button next audio
        b_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doaList != null && audioService != null) {
                    // Same flow as prev. On the last doa (index size - 1) the tap does nothing.
                    if (active_idx < doaList.size() - 1) audioService.setDoaIndex(active_idx + 1);
                }
            }
        });

        //click button play pause
        b_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only toggles playback, once the service is bound. The play and pause icons are
                // set by the service callbacks.
                if (audioService == null) return;
                if (audioService.isAudioPlaying()) {
                    audioService.pausePlayer();
                } else {
                    audioService.resumePlayer();
                }
            }
        });

        //click audio timeline
        sb_player.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // remove message Handler from updating progress bar
                handler.removeCallbacks(mUpdateTimeTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Removes any pending poll again so that only one loop runs after
                // updateSeekBarAudio restarts it.
                handler.removeCallbacks(mUpdateTimeTask);
                if (audioService == null) return;
                // The progress is in the units of the bar's maximum, which comes from getDuration.
                audioService.seekAudioTo(seekBar.getProgress());
                updateSeekBarAudio();
            }
        });

        // Starts the dialog chain after all views are wired: the download offer first, then the
        // headset hint.
        downloadDialog();
    }

    // Offers the audio download once to premium or travel partner users, then the headset hint
    private void downloadDialog() {
        String language = Paper.book().read("key_content_language", "id");
        // Queries by package and language only, without the tag and classification used for
        // doaList, so the downloaded check and the download cover the wider query.
        List<DoaWithDetail> dd = RealmController.getInstance().getDoaWithDetailList(doa_package_id, language);
        // Shows the offer only when the audio is not downloaded, the user is paid or has a travel
        // partner, and the offer has not been answered before. Both buttons store that last flag.
        if (!Util.isAudioDownloaded(dd)
                && (!user.getStatus().equalsIgnoreCase("FREE") || mitraTravel != null)
                && !Paper.book().read("download_dialog", false)) {
            final BasicDialog dialog = new BasicDialog(DoaActivity.this);
            // Any language other than "id" gets the English title.
            dialog.setTitle(getResources().getString(language.equalsIgnoreCase("id") ? R.string.dialog_download_title_id : R.string.dialog_download_title_en));
            dialog.setContent(getResources().getString(R.string.dialog_download_content));
            dialog.setOK(getResources().getString(R.string.dialog_download_ok), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Paper.book().write("download_dialog", true);
                    dialog.dismiss();
                    // When either permission is missing, the download continues in
                    // onRequestPermissionsResult. That path does not show the headset hint.
                    String[] permissions = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

                    if (!Util.isPermissionGranted(DoaActivity.this, permissions)) {
                        Util.requestPermissions(DoaActivity.this, DoaActivity.this, permissions, REQUEST_READ_WRITE);
                    } else {

                        downloadAudio();
                        headsetDialog();
                    }
                }
            });

            dialog.setNo(getResources().getString(R.string.dialog_download_no), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Paper.book().write("download_dialog", true);
                    headsetDialog();
                }
            });
            dialog.setImageResource(R.drawable.img_download);
            // Not cancelable, so the user has to press a button, and each button records the
            // answer.
            dialog.setCancelable(false);
            dialog.show();
        } else headsetDialog();
    }

    private void headsetDialog() {
        // The hint appears only when no headset is detected.
        if (!Util.isHeadsetPlugedIn(this)) {
            BasicDialog dialog = new BasicDialog(DoaActivity.this);
            dialog.setTitle(getResources().getString(R.string.dialog_earphone_title));
            dialog.setContent(getResources().getString(R.string.dialog_earphone_content));
            dialog.setOK(getResources().getString(R.string.dialog_earphone_ok), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.setImageResource(R.drawable.ic_earphone_must);
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    /**
     * Used when storage permission is denied and the system will no longer ask. It opens this
     * app's details page in Settings, and onActivityResult checks the permissions again with the
     * same request code.
     */
    private void showSettingsDialog() {
        final BasicDialog basicDialog = new BasicDialog(DoaActivity.this);
        basicDialog.setOK(getResources().getString(R.string.download_ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                basicDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, REQUEST_READ_WRITE);
            }
        });
        basicDialog.setNo(getResources().getString(R.string.download_no), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                basicDialog.dismiss();
            }
        });
        basicDialog.setImageResource(R.drawable.img_download);
        basicDialog.setTitle(getResources().getString(R.string.download_title));
        basicDialog.setContent(getResources().getString(R.string.download_content));
        basicDialog.show();
    }

    private void downloadAudio() {
        String lang = Paper.book().read("key_content_language","id");
        List<DoaWithDetail> doaWithDetails = RealmController.getInstance().getDoaWithDetailList(doa_package_id, lang);
        // An empty list reports an error and starts no download.
        if (doaWithDetails.size() > 0) {
            List<UrlDoa> urlDoas = Util.getUrlDoa(doaWithDetails);
            DownloadAudioDoa downloadAudioDoa = new DownloadAudioDoa(DoaActivity.this,
                    urlDoas);
            // The URL list goes both to the constructor and, as an array, to execute.
            downloadAudioDoa.execute(urlDoas.toArray(new UrlDoa[0]));
        } else onError("Doa Empty.");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_WRITE) {
            boolean allGranted = true;
            boolean shouldShowRationale = true;
            // The first permission that is not granted decides the outcome. A true rationale means
            // the user declined but may be asked again, so the download is simply cancelled. False
            // means the system will no longer ask, so the settings dialog is shown. If
            // grantResults is empty, allGranted stays true and the download starts.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    break;
                }
            }
            if (allGranted) {
                downloadAudio();
            } else if (shouldShowRationale) {
                onError("Downloading canceled");
            } else {
                showSettingsDialog();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_READ_WRITE) {
            String[] permissions = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Ignores resultCode and checks the real permission state, because the settings screen
            // returns no useful result.
            if (Util.isPermissionGranted(this, permissions)) {
                downloadAudio();
            }
        }
    }

    //mereset seekbar sesuai dengan posisi audio
    public void updateSeekBarAudio(){
        // Starts one polling loop after 100 ms. It is called from onResume, at the end of a seek
        // and when playback starts.
        handler.postDelayed(mUpdateTimeTask, 100);
    }

    private Runnable updateSeekBar() {
        try {
            sb_player.setProgress((int) audioService.getCurrentPosition());
            handler.postDelayed(run, 100);
        } catch (Exception e) {
            Log.e("Error updateSeekBar: ", e.toString());
        }
        return run;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(DoaActivity.this, AudioService.class);
        // Binding the service audio
        if (!Util.isAudioServiceRunning(this)) {
            startService(intent);
            Logger.e("AUDIO SERVICE", "start service");
        } else Logger.e("AUDIO SERVICE", "service have been started before");
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        // Stops polling while the screen is hidden; onResume starts it again.
        handler.removeCallbacks(mUpdateTimeTask);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Released at destroy, not at stop: binding again in onStart would hand the service the
        // list once more and restart a paused doa.
        if (serviceBound) unbindService(serviceConnection);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (handler != null)
            updateSeekBarAudio();
    }

    private void initData(int idx) {
        // An index past the end, including any index on an empty list, leaves the views as they
        // are.
        if (doaList.size() <= idx) return;
        DoaWithDetail item = doaList.get(idx);
        Log.e("Doa", item.getDetails().getArabic());
        tv_arabic.setText(item.getDetails().getArabic());
        tv_translation.setText(item.getDetails().getTranslation());
        tv_transliteration.setText(item.getDetails().getTransliteration());
        tv_title.setText(item.getDetails().getTitle());
        // Grey marks the end of the list: with 3 doas, index 0 greys prev, index 2 greys next, and
        // a single doa greys both.
        if (idx == 0) b_prev.setColorFilter(getResources().getColor(R.color.text_grey));
        else
            b_prev.setColorFilter(day_mode ? getResources().getColor(R.color.bg_black) : getResources().getColor(R.color.bg_white));
        if (idx == doaList.size() - 1)
            b_next.setColorFilter(getResources().getColor(R.color.text_grey));
        else
            b_next.setColorFilter(day_mode ? getResources().getColor(R.color.bg_black) : getResources().getColor(R.color.bg_white));
    }

    //klik silang atas kiri
    @OnClick(R.id.iv_close)
    void ib_close_c() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The broadcast is sent only when nothing is playing, so audio that is playing keeps going
        // after the screen closes.
        if (audioService != null && !audioService.isAudioPlaying())
            sendBroadcast(new Intent("labbaik.clear_audio"));
        super.onBackPressed();
    }

    // Callback when audio playback is paused
    @Override
    public void onAudioPaused() {
        Logger.e("Doa Act", "onAudioPaused");
        b_play.setImageResource(R.drawable.ic_play);
    }

    // Callback when audio playback is finished
    @Override
    public void onAudioFinished() {
        Logger.e("Doa Act", "onAudioPaused");
        b_play.setImageResource(R.drawable.ic_play);
    }

    @Override
    public void onAudioResumed() {
        Logger.e("Doa Act", "onAudioResumed");
        b_play.setImageResource(R.drawable.ic_pause);
    }

    @Override
    public void onAudioStartPlaying(boolean isTrialLimited) {
        b_play.setImageResource(isTrialLimited ? R.drawable.ic_pause : R.drawable.ic_play);

        // Sets the bar's maximum for the new track before polling starts, so later progress values
        // fall in range.
        sb_player.setMax((int) audioService.getDuration());
        updateSeekBarAudio();
    }

    @Override
    public void onDoaChanged(int idx) {
        // The only place after onCreate where active_idx changes; prev, next and the day/night
        // repaint all read it.
        active_idx = idx;
        initData(active_idx);
    }

    @Override
    public void onTrialLimited() {
        // Offered when the service reports that the trial limit on audio has been reached. The OK
        // button leads to PremiumActivity.
        BasicDialog dialog = new BasicDialog(DoaActivity.this);
        dialog.setTitle(getResources().getString(R.string.dialog_audio_limit_title));
        dialog.setContent(getResources().getString(R.string.dialog_audio_limit_content));
        dialog.setOK(getResources().getString(R.string.dialog_audio_limit_ok), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(new Intent(DoaActivity.this, PremiumActivity.class));
            }
        });
        dialog.setNo(getResources().getString(R.string.dialog_audio_limit_no), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The callback can arrive while the activity is finishing, and the dialog is not shown on
        // a window that is closing.
        if (!isFinishing())
            dialog.show();
    }
}
