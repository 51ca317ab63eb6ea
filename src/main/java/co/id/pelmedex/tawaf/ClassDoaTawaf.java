/*
 * Shows one tawaf prayer in Arabic script, transliteration and translation, loaded from SqlHelper
 * by database id, and plays its audio as a sequence of up to three encrypted parts. The title part
 * and the translation part come from the audio-language folder, and the Arabic part comes from the
 * arabic folder. playFile decrypts each part into a temporary "dec_" .m4a file, onCompletion
 * deletes that file, and the static counter mpCompleted then selects the next part. Three
 * navigation buttons carry tags holding an audio name, a round number and a database id, all
 * filled in by setButtonState; a click loads the new text, swaps the audio and rebuilds the
 * buttons from the shared round counters tawafke and tawafid. The player controls fade out seven
 * seconds after the last touch on the scroll view and fade back in on the next touch.
 */
package co.id.pelmedex.tawaf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import co.id.JaldaTor.encode;
import co.id.talvinix.guide.BaseActivity;
import co.id.talvinix.guide.LabbaikApp;
import co.id.talvinix.guide.R;
import co.id.talvinix.guide.SettingClass;
import co.id.talvinix.guide.setup.CustomScrollView;
import co.id.talvinix.guide.setup.PurchasedControl;
import co.id.talvinix.guide.setup.SharedPreferencesHelper;
import co.id.talvinix.guide.setup.SqlHelper;
import co.id.talvinix.guide.setup.Util;
import co.id.talvinix.guide.setup.Utilities;
import co.id.talvinix.model.DoaModel;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Implements the click, completion and seek bar listeners itself, so one onClick routes all six
 * buttons by view id and one onCompletion drives the part sequence.
 */
public class ClassDoaTawaf extends BaseActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

    /**
     * The single player used for every part. assignValue creates it only while it is null, each
     * part and prayer reuses it through reset, and stopPlay releases it and sets it to null.
     */
    MediaPlayer mp;
    RelativeLayout relativeLayout;
    RelativeLayout buttonLayout;
    SeekBar seekBar_tawaf;
    Button btn_backward_tawaf, btn_forward_tawaf, btn_playstop;
    /**
     * Navigation buttons; their labels and tags are set only by setButtonStateInd and
     * setButtonStateEng and read back in onClick.
     */
    Button btn1, btn2, btn3;
    TextView txt_hijaiyah;
    TextView txt_doa_arab;
    TextView txt_doa;
    TextView txt_title_doa;
    /**
     * UI language, read once in onCreate. "id" selects the Indonesian text queries and any other
     * value the English ones, while only "en" selects the English button labels.
     */
    private String Language;
    String[] downloadUrls;
    /**
     * Base name of the current prayer's audio, taken first from the "audio" extra and later from a
     * button's name tag; playFile appends the part suffix to it.
     */
    private String audio_name;
    /**
     * Full path of the most recent decrypted temporary file. playFile overwrites it for each part,
     * so deleteFile can only remove the latest one.
     */
    private String partFile_Dec;
    private CustomScrollView scroll;
    /**
     * Button labels. The Indonesian round label gets the round number appended and the English one
     * gets it prepended, e.g. round 4 gives "Tawaf Putaran ke - 4" or "4 - Turn Thawaf".
     */
    private static final String TAWAF = "Tawaf Putaran ke - ";
    private static final String TAWAF_ENG = " - Turn Thawaf";
    private static final String YAMANI = "Doa diantara rukun Yamani & Hajar Aswad";
    private static final String YAMANI_ENG = "Prayer between Rukun Yamani & Hajar Aswad";
    private static final String ISTILAM = "Doa Istilam";
    private static final String ISTILAM_ENG = "Istilam Prayer";
    private static final String SELESAI_TAWAF = "Doa setelah shalat sunnah Tawaf";
    private static final String SELESAI_TAWAF_ENG = "Prayer After Sunnah Thawaf";

    int j = 0;
    /**
     * Whether the player controls are currently shown. showMp3Player and animationOutRunnable flip
     * it, so each fade runs only on a real change of state.
     */
    boolean visible = true;
    /**
     * Carries the progress-update loop and the fade runnables; hideHandler holds only the
     * auto-hide timer, so that timer can be cancelled on its own.
     */
    Handler handler = new Handler();
    /**
     * Set by onCompletion after the last part of a sequence; PlayAudio then restarts through
     * playAgain instead of continuing a part.
     */
    private boolean isFinish = false;
    private IInAppBillingService mService;
    private ImageView fontButton;
    private Context ctx = this;
    /**
     * Set when preparing a part fails. While it is true, onClick and PlayAudio show a toast
     * instead of starting the player; changeFile and a successful assignValue clear it.
     */
    private boolean crash = false;
    private static boolean isMpCreated = false;
    private static final String TAG = "ClassDoaTawaf";

    String inappid = "labaik_doa_file";
    // data font
    private static final float MIN_FONT_SIZE = 16.0f;
    /**
     * Together with MIN_FONT_SIZE, bounds the Arabic-script size during pinch zoom; the other two
     * sizes follow it in step.
     */
    private static final float MAX_FONT_SIZE = 40.0f;

    /**
     * Preset step of the font button, 0 to 2, advanced and wrapped by ChangeFontSize.
     */
    private int fontPlusPoint = 0;

    /**
     * Number of audio parts per prayer: 3 (title, Arabic, translation) when translation playback
     * is enabled, otherwise 2, so the translation part is skipped.
     */
    private int maximumLooping = 3;

    private int file_id;
    /**
     * Index of the part being played, from 0 to maximumLooping - 1, also used to index
     * source_audio_location. It is static and therefore shared by every instance, and it is reset
     * to 0 on back press, on choosing another prayer and at the end of a sequence.
     */
    private static int mpCompleted = 0;
    private Handler hideHandler;
    /**
     * Round number from the intent, defaulting to 1; only used to seed tawafke, tawafid and the
     * buttons.
     */
    private int tawaf_id;

    /**
     * True for a round prayer, decided from its title in assignValue; when false, the navigation
     * row stays hidden, including through the fade runnables.
     */
    private boolean isPerjalanan = true;
    @Override
    protected void onStart() {
        super.onStart();
        // Reports this screen's start and stop to Google Analytics so visible time is measured.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.class_doa_tawaf_layout);

        // Analytic tracker
        Tracker t = ((LabbaikApp) getApplication()).getTracker(
                LabbaikApp.TrackerName.APP_TRACKER);
        // The screen view hit is sent once per creation, not for each prayer switched to inside
        // this screen.
        t.setScreenName("Detail Doa Tawaf Screen");
        t.send(new HitBuilders.AppViewBuilder().build());

        Language = SharedPreferencesHelper.getLanguage(ctx);
        hideHandler = new Handler();
        txt_title_doa = (TextView) findViewById(R.id.txt_title_doa_umum);
        txt_hijaiyah = (TextView) findViewById(R.id.txt_hijaiyah);
        txt_doa_arab = (TextView) findViewById(R.id.txt_doa_arab);
        txt_doa = (TextView) findViewById(R.id.txt_doa_umum);
        seekBar_tawaf = (SeekBar) findViewById(R.id.seekBar1);
        btn_backward_tawaf = (Button) findViewById(R.id.btn_backward);
        btn_forward_tawaf = (Button) findViewById(R.id.btn_forward);
        btn_playstop = (Button) findViewById(R.id.btn_playstop);
        btn1 = (Button) findViewById(R.id.btn1);
        btn2 = (Button) findViewById(R.id.btn2);
        btn3 = (Button) findViewById(R.id.btn3);

        PurchasedControl control = new PurchasedControl(this);

        boolean isPurchase = false;
        // Purchase is checked only for the selected audio language; a language other than "id" or
        // "en" leaves isPurchase false.
        if (SharedPreferencesHelper.getAudioLanguage(this).equalsIgnoreCase("id")) {

            if (control.isPurchased("id")) {
                isPurchase = true;
            }
        } else if (SharedPreferencesHelper.getAudioLanguage(this).equalsIgnoreCase("en")) {
            if (control.isPurchased("en")) {
                isPurchase = true;
            }
        }

        // Without a purchase the three navigation buttons are disabled, so the user stays on the
        // prayer passed in the intent.
        if (!isPurchase) {
            btn1.setEnabled(false);
            btn2.setEnabled(false);
            btn3.setEnabled(false);
        }

        // relativeLayout holds the player controls and buttonLayout the navigation row; both are
        // faded together.
        relativeLayout = (RelativeLayout) findViewById(R.id.mp3Layout);
        buttonLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);

        // Each text view can be hidden by a preference; hidden views still receive their text,
        // they are only GONE.
        if (!SharedPreferencesHelper.isArabicEnable(this)) {
            txt_hijaiyah.setVisibility(View.GONE);
        }
        if (!SharedPreferencesHelper.isTransilerationEnable(this)) {
            txt_doa_arab.setVisibility(View.GONE);
        }
        if (!SharedPreferencesHelper.isTranslationEnable(this)) {
            txt_doa.setVisibility(View.GONE);
        }

        scaleGestureDetector = new ScaleGestureDetector(this, new simpleOnScaleGestureListener());

        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);

        seekBar_tawaf.setOnSeekBarChangeListener(this);
        // Starts the 7-second auto-hide timer, so the controls disappear unless the user touches
        // the scroll view.
        hideMp3Player();
        btn_backward_tawaf.setOnClickListener(this);
        btn_forward_tawaf.setOnClickListener(this);
        btn_playstop.setOnClickListener(this);

        // service billing
        Intent intentX = new Intent(
                "com.android.vending.billing.InAppBillingService.BIND");
        intentX.setPackage("com.android.vending");
        bindService(intentX, mServiceConn, Context.BIND_AUTO_CREATE);

        fontButton = (ImageView) findViewById(R.id.font_size_button);
        // Swaps the icon on press and release and changes the font step only on ACTION_UP;
        // returning true consumes the whole gesture.
        fontButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        fontButton.setImageDrawable(getResources().getDrawable(
                                R.drawable.font_size_click));
                        break;
                    case MotionEvent.ACTION_UP:
                        fontButton.setImageDrawable(getResources().getDrawable(
                                R.drawable.font_size));
                        ChangeFontSize();
                        break;
                }
                return true;
            }
        });
        scroll = (CustomScrollView) findViewById(R.id.scrollView);
        // Each touch on the text stops the parent from intercepting the scroll and re-shows the
        // player controls; returning false lets the scroll view still handle the touch.
        scroll.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scroll.getParent().requestDisallowInterceptTouchEvent(true);
                showMp3Player();
                return false;
            }
        });
        // Runs last because it fills the views, sets the button tags and may start playback, all
        // of which need the views and listeners set up above.
        assignValue();
    }

    /**
     * Reads preferences and intent extras, fills the text and derives the navigation buttons. When
     * the title part exists, it also creates the player and starts the first part.
     */
    private void assignValue() {
        if (!SharedPreferencesHelper.isPlayTranslasi(ctx)) {
            maximumLooping = 2;
        } else {
            maximumLooping = 3;
        }

        // Indexed by mpCompleted: entries 0 and 2 both point at the audio-language folder and
        // entry 1 at the arabic folder, e.g. with audio language "id" entry 0 ends in
        // "/Hajj/doa/id/".
        source_audio_location = new String[3];

        File SDCardRoot = Environment.getExternalStorageDirectory();
        File dir = new File(
                SDCardRoot.getAbsolutePath(),
                "Android/data/"
                        + getApplicationContext()
                        .getPackageName()
                        + "/Hajj/doa/");

        String language;
        // Any audio language other than "id" uses the "/en" folder.
        if (SharedPreferencesHelper.getAudioLanguage(ctx).equalsIgnoreCase("id")) {
            language = "/id";
        } else {
            language = "/en";

        }
        source_audio_location[0] = dir + language + "/";
        source_audio_location[1] = dir + "/arabic/";
        source_audio_location[2] = dir + language + "/";

        Log.d(TAG, "File Location = " + source_audio_location);

        Bundle extras = getIntent().getExtras();
        try {

            SqlHelper helper = new SqlHelper(this);
            if (extras != null) {

                int value = extras.getInt("id");
                // A missing "tawaf_id" extra counts as round 1.
                tawaf_id = extras.getInt("tawaf_id", 1);
                audio_name = extras.getString("audio");
                tawafke = tawaf_id;
                // The database id of a round's prayer is the round plus 17, e.g. round 3 maps to
                // id 20 and round 7 to id 24, the same id the buttons carry for round 7.
                tawafid = tawafke + 17;

                // Must follow the two assignments above, because the button labels and tags are
                // built from tawafke and tawafid.
                setButtonState(tawaf_id);
                Log.e("sini bukan?", String.valueOf(value));
                Log.e("tawaf_id?", String.valueOf(tawaf_id));

                // If a query returns several rows the last one wins; with no rows the views keep
                // their layout text.
                List<DoaModel> doaModel = helper.getArabGeneral(value);
                for (DoaModel dm : doaModel) {
                    Log.e("cetak", dm.getDoa().toString());
                    txt_hijaiyah.setText(dm.getDoa().toString());
                    txt_doa_arab.setText(dm.getArabtext().toString());
                }

                if (Language.equalsIgnoreCase("id")) {
                    List<DoaModel> doaUmum = helper.getIndonesiaContent(value);
                    for (DoaModel dm : doaUmum) {
                        txt_title_doa.setText(dm.getName().toString());
                        txt_doa.setText(dm.getIndDoa().toString());
                    }

                    // A title containing "Putaran" counts as a round prayer. Any other title
                    // clears isPerjalanan, which hides the navigation row at the end of this
                    // method; the English branch tests for "Turn" the same way.
                    if (!txt_title_doa.getText().toString().contains("Putaran")) {
                        isPerjalanan = false;
                    } else {
                        isPerjalanan = true;
                    }
                } else {

                    List<DoaModel> doaUmum = helper.getEnglishContent(value);
                    for (DoaModel dm : doaUmum) {
                        txt_title_doa.setText(dm.getName().toString());
                        txt_doa.setText(dm.getIndDoa().toString());
                    }

                    if (!txt_title_doa.getText().toString().contains("Turn")) {
                        isPerjalanan = false;
                    } else {
                        isPerjalanan = true;
                    }
                }

            }
            try {

                // The player is built only once. Resetting mpCompleted here makes the first part
                // played the "_judul" one from source_audio_location[0].
                if (mp == null) {
                    mp = new MediaPlayer();
                    mpCompleted = 0;
                    isMpCreated = true;

                    String audioLanguage = SharedPreferencesHelper.getAudioLanguage(ctx);

                    // Autoplay happens only when the title file for this name exists. Otherwise
                    // the button shows play, and PlayAudio later handles the purchase or download
                    // path.
                    if (Util.isJudulFileExist(constanClass, audio_name, audioLanguage)) {
                        btn_playstop.setBackgroundResource(R.drawable.button_pause2x);
                        playFile(source_audio_location[0], audio_name);
                        mp.start();
                    } else {
                        btn_playstop.setBackgroundResource(R.drawable.button_play2x);
                    }
                }
                crash = false;
            } catch (IllegalArgumentException e) {
                Log.e("Error :", e.toString());
                crash = true;
            } catch (SecurityException e) {
                Log.e("Error :", e.toString());
                crash = true;
            } catch (IllegalStateException e) {
                Log.e("Error :", e.toString());
                crash = true;
            } catch (IOException e) {
                Log.e("Error :", e.toString());
                crash = true;
            }
            // On any playback setup failure the button falls back to the play icon and the user is
            // told that the file cannot be played.
            if (crash) {
                btn_playstop.setBackgroundResource(R.drawable.button_play2x);
                Toast.makeText(ctx, "Sorry, this player does not support this type of audio file", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Log.e("Error :", e.toString());
        }
        // Runs after all assignments, so non-round screens lose the navigation row.
        if (!isPerjalanan) {
            buttonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only "en" selects the English labels; the audio names, round numbers and ids written into
     * the tags are the same in both variants.
     */
    private void setButtonState(int tawaf_id) {
        Log.d("malaRia", "tawaf id : " + tawaf_id);
        if (Language.equalsIgnoreCase("en")) {
            setButtonStateEng(tawaf_id);
        } else {
            setButtonStateInd(tawaf_id);
        }
    }

    /**
     * tawafke is the current round, from 1 to 7, or 0 after round 7, when the next step is the
     * prayer after the Sunnah prayer. tawafid is the database id of that round's prayer and is
     * kept at tawafke + 17.
     */
    int tawafke = 1;
    int tawafid = 18;

    /**
     * Rebuilds all three buttons after the prayer with round tag seqId was chosen. Tag keys btn10,
     * btn20 and btn30 hold the audio name, btn11, btn21 and btn31 the round number, and btn12,
     * btn22 and btn32 the database id. Istilam and Yamani carry the round tags 8 and 9, and the
     * after-Sunnah prayer carries 0; rounds 1 to 7 and 0 fall to the default branch.
     */
    private void setButtonStateInd(int seqId) {
        switch (seqId) {
            // After Istilam, btn1 offers the current round's prayer again (round 7 while tawafke
            // is 0) and btn2 offers Yamani. btn3 offers the next round or, once round 7 is done,
            // the after-Sunnah prayer with id 14.
            case 8:
                if (tawafke == 0) {
                    btn1.setText(TAWAF + "7");
                    btn1.setTag(R.id.btn10, getResources().getString(R.string.doa_tawaf_putaran_7));
                    btn1.setTag(R.id.btn11, 7);
                    btn1.setTag(R.id.btn12, 24);

                    btn3.setText(SELESAI_TAWAF);
                    btn3.setTag(R.id.btn30, getResources().getString(R.string.doa_setelah_shalat_sunnat_thawaf_di_makam_ibrahim));
                    btn3.setTag(R.id.btn31, 0);
                    btn3.setTag(R.id.btn32, 14);

                } else {

                    btn1.setText(TAWAF + tawafke);
                    btn1.setTag(R.id.btn10, "doa tawaf putaran ke " + tawafke);
                    btn1.setTag(R.id.btn11, tawafke);
                    btn1.setTag(R.id.btn12, tawafid);

                    btn3.setText(TAWAF + (tawafke + 1));
                    btn3.setTag(R.id.btn30, "doa tawaf putaran ke " + (tawafke + 1));
                    btn3.setTag(R.id.btn31, tawafke + 1);
                    btn3.setTag(R.id.btn32, tawafid + 1);
                }
                btn2.setText(YAMANI);
                btn2.setTag(R.id.btn20, getResources().getString(R.string.doa_diantara_rukun_yamani_dan_hajar_aswad));
                btn2.setTag(R.id.btn21, 9);
                btn2.setTag(R.id.btn22, 12);
                break;
            // After Yamani, btn1 and btn2 swap roles relative to case 8: btn1 offers Istilam and
            // btn2 the current round.
            case 9:
                if (tawafke == 0) {
                    btn2.setText(TAWAF + "7");
                    btn2.setTag(R.id.btn20, getResources().getString(R.string.doa_tawaf_putaran_7));
                    btn2.setTag(R.id.btn21, 7);
                    btn2.setTag(R.id.btn22, 24);

                    btn3.setText(SELESAI_TAWAF);
                    btn3.setTag(R.id.btn30, getResources().getString(R.string.doa_setelah_shalat_sunnat_thawaf_di_makam_ibrahim));
                    btn3.setTag(R.id.btn31, 0);
                    btn3.setTag(R.id.btn32, 14);

                } else {
                    btn2.setText(TAWAF + tawafke);
                    btn2.setTag(R.id.btn20, "doa tawaf putaran ke " + tawafke);
                    btn2.setTag(R.id.btn21, tawafke);
                    btn2.setTag(R.id.btn22, tawafid);

                    btn3.setText(TAWAF + (tawafke + 1));
                    btn3.setTag(R.id.btn30, "doa tawaf putaran ke " + (tawafke + 1));
                    btn3.setTag(R.id.btn31, tawafke + 1);
                    btn3.setTag(R.id.btn32, tawafid + 1);
                }
                btn1.setText(ISTILAM);
                btn1.setTag(R.id.btn10, getResources().getString(R.string.doa_istilam));
                btn1.setTag(R.id.btn11, 8);
                btn1.setTag(R.id.btn12, 11);
                break;
            // Codes 10 to 14 leave tawafke unchanged and offer the current round itself on btn3,
            // with Istilam and Yamani on btn1 and btn2.
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                btn1.setText(ISTILAM);
                btn1.setTag(R.id.btn10, getResources().getString(R.string.doa_istilam));
                btn1.setTag(R.id.btn11, 8);
                btn1.setTag(R.id.btn12, 11);

                btn2.setText(YAMANI);
                btn2.setTag(R.id.btn20, getResources().getString(R.string.doa_diantara_rukun_yamani_dan_hajar_aswad));
                btn2.setTag(R.id.btn21, 9);
                btn2.setTag(R.id.btn22, 12);

                btn3.setText(TAWAF + tawafke);
                btn3.setTag(R.id.btn30, "doa tawaf putaran ke " + tawafke);
                btn3.setTag(R.id.btn31, tawafke);
                btn3.setTag(R.id.btn32, tawafid);
                break;
            // A round from 1 to 6 becomes the current round and btn3 offers the next one, e.g.
            // seqId 3 with tawafid 20 gives btn3 the label "Tawaf Putaran ke - 4", round 4 and id
            // 21. Round 7 resets the counters to 0 and 17 so that btn3 offers the after-Sunnah
            // prayer. Choosing that prayer (round tag 0) lands here again, and btn3 then offers
            // round 1 with id 18.
            default:
                tawafke = seqId;
                btn1.setText(ISTILAM);
                btn1.setTag(R.id.btn10, getResources().getString(R.string.doa_istilam));
                btn1.setTag(R.id.btn11, 8);
                btn1.setTag(R.id.btn12, 11);

                btn2.setText(YAMANI);
                btn2.setTag(R.id.btn20, getResources().getString(R.string.doa_diantara_rukun_yamani_dan_hajar_aswad));
                btn2.setTag(R.id.btn21, 9);
                btn2.setTag(R.id.btn22, 12);
                if (tawafke == 7) {
                    tawafke = 0;
                    tawafid = 17;
                    btn3.setText(SELESAI_TAWAF);
                    btn3.setTag(R.id.btn30, getResources().getString(R.string.doa_setelah_shalat_sunnat_thawaf_di_makam_ibrahim));
                    btn3.setTag(R.id.btn31, 0);
                    btn3.setTag(R.id.btn32, 14);
                } else {
                    btn3.setText(TAWAF + (tawafke + 1));
                    btn3.setTag(R.id.btn30, "doa tawaf putaran ke " + (tawafke + 1));
                    btn3.setTag(R.id.btn31, tawafke + 1);
                    btn3.setTag(R.id.btn32, tawafid + 1);

                }
                break;
        }

    }

    /**
     * Same transitions as setButtonStateInd; only the label text differs, and every tag value
     * matches the Indonesian variant.
     */
    private void setButtonStateEng(int seqId) {
        switch (seqId) {
            case 8:
                if (tawafke == 0) {
                    btn1.setText("7" + TAWAF_ENG);
                    btn1.setTag(R.id.btn10, getResources().getString(R.string.doa_tawaf_putaran_7));
                    btn1.setTag(R.id.btn11, 7);
                    btn1.setTag(R.id.btn12, 24);

                    btn3.setText(SELESAI_TAWAF_ENG);
                    btn3.setTag(R.id.btn30, getResources().getString(R.string.doa_setelah_shalat_sunnat_thawaf_di_makam_ibrahim));
                    btn3.setTag(R.id.btn31, 0);
                    btn3.setTag(R.id.btn32, 14);

                } else {

                    btn1.setText(tawafke + TAWAF_ENG);
                    btn1.setTag(R.id.btn10, "doa tawaf putaran ke " + tawafke);
                    btn1.setTag(R.id.btn11, tawafke);
                    btn1.setTag(R.id.btn12, tawafid);

                    btn3.setText((tawafke + 1) + TAWAF_ENG);
                    btn3.setTag(R.id.btn30, "doa tawaf putaran ke " + (tawafke + 1));
                    btn3.setTag(R.id.btn31, tawafke + 1);
                    btn3.setTag(R.id.btn32, tawafid + 1);
                }
                btn2.setText(YAMANI_ENG);
                btn2.setTag(R.id.btn20, getResources().getString(R.string.doa_diantara_rukun_yamani_dan_hajar_aswad));
                btn2.setTag(R.id.btn21, 9);
                btn2.setTag(R.id.btn22, 12);
                break;
            case 9:
                if (tawafke == 0) {
                    btn2.setText("7" + TAWAF_ENG);
                    btn2.setTag(R.id.btn20, getResources().getString(R.string.doa_tawaf_putaran_7));
                    btn2.setTag(R.id.btn21, 7);
                    btn2.setTag(R.id.btn22, 24);

                    btn3.setText(SELESAI_TAWAF_ENG);
                    btn3.setTag(R.id.btn30, getResources().getString(R.string.doa_setelah_shalat_sunnat_thawaf_di_makam_ibrahim));
                    btn3.setTag(R.id.btn31, 0);
                    btn3.setTag(R.id.btn32, 14);

                } else {
                    btn2.setText(tawafke + TAWAF_ENG);
                    btn2.setTag(R.id.btn20, "doa tawaf putaran ke " + tawafke);
                    btn2.setTag(R.id.btn21, tawafke);
                    btn2.setTag(R.id.btn22, tawafid);

                    btn3.setText((tawafke + 1) + TAWAF_ENG);
                    btn3.setTag(R.id.btn30, "doa tawaf putaran ke " + (tawafke + 1));
                    btn3.setTag(R.id.btn31, tawafke + 1);
                    btn3.setTag(R.id.btn32, tawafid + 1);
                }
                btn1.setText(ISTILAM_ENG);
                btn1.setTag(R.id.btn10, getResources().getString(R.string.doa_istilam));
                btn1.setTag(R.id.btn11, 8);
                btn1.setTag(R.id.btn12, 11);
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                btn1.setText(ISTILAM_ENG);
                btn1.setTag(R.id.btn10, getResources().getString(R.string.doa_istilam));
                btn1.setTag(R.id.btn11, 8);
                btn1.setTag(R.id.btn12, 11);

                btn2.setText(YAMANI_ENG);
                btn2.setTag(R.id.btn20, getResources().getString(R.string.doa_diantara_rukun_yamani_dan_hajar_aswad));
                btn2.setTag(R.id.btn21, 9);
                btn2.setTag(R.id.btn22, 12);

                btn3.setText(tawafke + TAWAF_ENG);
                btn3.setTag(R.id.btn30, "doa tawaf putaran ke " + tawafke);
                btn3.setTag(R.id.btn31, tawafke);
                btn3.setTag(R.id.btn32, tawafid);
                break;
            default:
                tawafke = seqId;
                btn1.setText(ISTILAM_ENG);
                btn1.setTag(R.id.btn10, getResources().getString(R.string.doa_istilam));
                btn1.setTag(R.id.btn11, 8);
                btn1.setTag(R.id.btn12, 11);

                btn2.setText(YAMANI_ENG);
                btn2.setTag(R.id.btn20, getResources().getString(R.string.doa_diantara_rukun_yamani_dan_hajar_aswad));
                btn2.setTag(R.id.btn21, 9);
                btn2.setTag(R.id.btn22, 12);
                // The same round-7 reset as the Indonesian variant, so both languages share one
                // counter state.
                if (tawafke == 7) {
                    tawafke = 0;
                    tawafid = 17;
                    btn3.setText(SELESAI_TAWAF_ENG);
                    btn3.setTag(R.id.btn30, getResources().getString(R.string.doa_setelah_shalat_sunnat_thawaf_di_makam_ibrahim));
                    btn3.setTag(R.id.btn31, 0);
                    btn3.setTag(R.id.btn32, 14);
                } else {
                    btn3.setText((tawafke + 1) + TAWAF_ENG);
                    btn3.setTag(R.id.btn30, "doa tawaf putaran ke " + (tawafke + 1));
                    btn3.setTag(R.id.btn31, tawafke + 1);
                    btn3.setTag(R.id.btn32, tawafid + 1);

                }
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Stops and releases the player and deletes the temporary file, then cancels the pending
        // fade and hide runnables so none of them touches the views after leaving.
        stopPlay();
        handler.removeCallbacks(FadeInRunnable);
        handler.removeCallbacks(FadeOutRunnable);
        hideHandler.removeCallbacks(animationOutRunnable);
        // mpCompleted is static, so it is reset here; otherwise the next prayer opened would start
        // from the part where this one stopped.
        mpCompleted = 0;
        super.onBackPressed();
    }

    public void stopPlay() {
        if (mp != null) {
            isMpCreated = false;
            // stop() throws IllegalStateException in states where stopping is not allowed, such as
            // idle after a reset; catching it lets release() and the null assignment still run.
            try {
                mp.stop();
            } catch (IllegalStateException e) {
                Log.e(TAG, e.toString());
            }
            mp.release();
            mp = null;

        }
        // Runs even when mp is null, so a leftover decrypted file is still removed.
        deleteFile();
    }

    public void deleteFile() {
        // partFile_Dec is null until the first playFile call, and a file that no longer exists is
        // skipped without output.
        if (partFile_Dec != null) {
            File fdelete = new File(partFile_Dec);
            if (fdelete.exists()) {
                if (fdelete.delete()) {
                    System.out.println("file Deleted :" + partFile_Dec);
                } else {
                    System.out.println("file not Deleted :" + partFile_Dec);
                }
            }
        }
    }

    public void changeFile() {
        // stop then reset returns the player to idle so playFile can set a new data source.
        // isPaused is cleared so PlayAudio starts fresh instead of resuming the old clip. When mp
        // is null nothing changes, including crash.
        if (mp != null) {
            mp.stop();
            mp.reset();
            seekBar_tawaf.setMax(100);
            seekBar_tawaf.setProgress(0);
            btn_playstop.setBackgroundResource(R.drawable.button_pause2x);
            isPaused = false;
            crash = false;
        }
    }

    private String source_audio_location[];

    @Override
    public void onClick(View v) throws IllegalArgumentException, SecurityException, IllegalStateException {

        // The navigation buttons restart the part sequence at the title part; the three player
        // buttons keep the current part.
        if (v != btn_playstop && v != btn_backward_tawaf && v != btn_forward_tawaf) {
            mpCompleted = 0;
        }

        switch (v.getId()) {
            // Order matters: the text for the id tag is shown first, the old audio is stopped, and
            // then the new audio name is checked. The round counters are adjusted before
            // setButtonState rebuilds the buttons from them.
            case R.id.btn1:
                getDoaTawaf(Integer.valueOf(btn1.getTag(R.id.btn12).toString()));
                changeFile();

                String audioLanguage = SharedPreferencesHelper.getAudioLanguage(ctx);
                boolean isJudulFileExist = Util.isJudulFileExist(constanClass, btn1.getTag(R.id.btn10).toString(), audioLanguage);

                if (isJudulFileExist) {
                    audio_name = btn1.getTag(R.id.btn10).toString();
                    try {
                        btn_playstop.setBackgroundResource(R.drawable.button_pause2x);
                        // Removes any progress loop still posted, because playFile posts a new
                        // one; this keeps exactly one loop running.
                        handler.removeCallbacks(mUpdateTimeTask);
                        playFile(source_audio_location[mpCompleted], audio_name);
                        isFinish = false;
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                        crash = true;
                    }
                    if (!crash) {
                        mp.start();
                        btn_playstop.setBackgroundResource(R.drawable.button_pause2x);
                    } else {
                        Toast.makeText(ctx,
                                "Sorry, this player does not support this type of audio file",
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    // When the file is missing and no download is running, audio_name is still
                    // switched, so a later press on play goes through PlayAudio's purchase and
                    // download path for the new prayer.
                    boolean status = getStatusDownload();
                    if (status) {
                        Toast.makeText(ctx, "Your file is being downloaded ...", Toast.LENGTH_LONG).show();
                    } else {
                        audio_name = btn1.getTag(R.id.btn10).toString();
                        handler.removeCallbacks(mUpdateTimeTask);
                        btn_playstop.setBackgroundResource(R.drawable.button_play2x);
                    }
                }
                // For a round prayer from 1 to 7 that differs from the current round, both
                // counters advance by one, which keeps tawafid at tawafke + 17 when the choice is
                // the next round. For example, tawafke 3 and tawafid 20 with round 4 chosen give 4
                // and 21. Choosing the current round again, Istilam (8), Yamani (9) or
                // after-Sunnah (0) leaves both counters unchanged.
                if (Integer.valueOf(btn1.getTag(R.id.btn11).toString()) == 1 || Integer.valueOf(btn1.getTag(R.id.btn11).toString()) == 2 || Integer.valueOf(btn1.getTag(R.id.btn11).toString()) == 3 ||
                        Integer.valueOf(btn1.getTag(R.id.btn11).toString()) == 4 || Integer.valueOf(btn1.getTag(R.id.btn11).toString()) == 5 || Integer.valueOf(btn1.getTag(R.id.btn11).toString()) == 6 ||
                        Integer.valueOf(btn1.getTag(R.id.btn11).toString()) == 7) {
                    if (tawafke != Integer.valueOf(btn1.getTag(R.id.btn11).toString())) {
                        tawafke += 1;
                        tawafid += 1;
                    }
                }
                setButtonState(Integer.valueOf(btn1.getTag(R.id.btn11).toString()));
                break;
            // Same flow as btn1, using the btn2 tag keys.
            case R.id.btn2:
                getDoaTawaf(Integer.valueOf(btn2.getTag(R.id.btn22).toString()));
                changeFile();
                audioLanguage = SharedPreferencesHelper.getAudioLanguage(ctx);
                isJudulFileExist = Util.isJudulFileExist(constanClass, btn2.getTag(R.id.btn20).toString(), audioLanguage);

                if (isJudulFileExist) {

                    audio_name = btn2.getTag(R.id.btn20).toString();

                    try {
                        btn_playstop.setBackgroundResource(R.drawable.button_pause2x);
                        handler.removeCallbacks(mUpdateTimeTask);
                        playFile(source_audio_location[mpCompleted], audio_name);
                        isFinish = false;
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                        crash = true;
                    }
                    if (!crash) {
                        mp.start();
                        btn_playstop.setBackgroundResource(R.drawable.button_pause2x);
                    } else {
                        Toast.makeText(ctx,
                                "Sorry, this player does not support this type of audio file",
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    boolean status = getStatusDownload();
                    if (status) {
                        Toast.makeText(ctx, "Your file is being downloaded ...", Toast.LENGTH_LONG).show();
                    } else {
                        audio_name = btn2.getTag(R.id.btn20).toString();
                        handler.removeCallbacks(mUpdateTimeTask);
                        btn_playstop.setBackgroundResource(R.drawable.button_play2x);
                    }
                }
                if (Integer.valueOf(btn2.getTag(R.id.btn21).toString()) == 1 || Integer.valueOf(btn2.getTag(R.id.btn21).toString()) == 2 || Integer.valueOf(btn2.getTag(R.id.btn21).toString()) == 3 ||
                        Integer.valueOf(btn2.getTag(R.id.btn21).toString()) == 4 || Integer.valueOf(btn2.getTag(R.id.btn21).toString()) == 5 || Integer.valueOf(btn2.getTag(R.id.btn21).toString()) == 6 ||
                        Integer.valueOf(btn2.getTag(R.id.btn21).toString()) == 7) {

                    if (tawafke != Integer.valueOf(btn2.getTag(R.id.btn21).toString())) {
                        tawafke += 1;
                        tawafid += 1;
                    }

                }
                setButtonState(Integer.valueOf(btn2.getTag(R.id.btn21).toString()));
                break;
            // Same flow as btn1, using the btn3 tag keys; btn3 is the button that offers the next
            // round in the round and Istilam or Yamani states.
            case R.id.btn3:
                getDoaTawaf(Integer.valueOf(btn3.getTag(R.id.btn32).toString()));
                changeFile();
                audioLanguage = SharedPreferencesHelper.getAudioLanguage(ctx);
                isJudulFileExist = Util.isJudulFileExist(constanClass, btn3.getTag(R.id.btn30).toString(), audioLanguage);
                if (isJudulFileExist) {
                    audio_name = btn3.getTag(R.id.btn30).toString();
                    try {
                        btn_playstop.setBackgroundResource(R.drawable.button_pause2x);
                        handler.removeCallbacks(mUpdateTimeTask);
                        playFile(source_audio_location[mpCompleted], audio_name);
                        isFinish = false;
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                        crash = true;
                    }
                    if (!crash) {
                        mp.start();
                        btn_playstop.setBackgroundResource(R.drawable.button_pause2x);
                    } else {
                        Toast.makeText(ctx,
                                "Sorry, this player does not support this type of audio file",
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    boolean status = getStatusDownload();
                    if (status) {
                        Toast.makeText(ctx, "Your file is being downloaded ...", Toast.LENGTH_LONG).show();
                    } else {
                        audio_name = btn3.getTag(R.id.btn30).toString();
                        handler.removeCallbacks(mUpdateTimeTask);
                        btn_playstop.setBackgroundResource(R.drawable.button_play2x);
                    }
                }
                if (Integer.valueOf(btn3.getTag(R.id.btn31).toString()) == 1 || Integer.valueOf(btn3.getTag(R.id.btn31).toString()) == 2 || Integer.valueOf(btn3.getTag(R.id.btn31).toString()) == 3
                        || Integer.valueOf(btn3.getTag(R.id.btn31).toString()) == 4 || Integer.valueOf(btn3.getTag(R.id.btn31).toString()) == 5 || Integer.valueOf(btn3.getTag(R.id.btn31).toString()) == 6
                        || Integer.valueOf(btn3.getTag(R.id.btn31).toString()) == 7) {
                    if (tawafke != Integer.valueOf(btn3.getTag(R.id.btn31).toString())) {
                        tawafke += 1;
                        tawafid += 1;
                    }

                }
                setButtonState(Integer.valueOf(btn3.getTag(R.id.btn31).toString()));
                break;
            case R.id.btn_playstop:
                PlayAudio();
                break;
            // Seeks by 1000 ms only while playing. The progress loop is removed before the seek
            // and restarted afterwards, so exactly one loop stays posted.
            case R.id.btn_backward:
                int seekBackwardTime = 1000;
                if (mp.isPlaying()) {
                    handler.removeCallbacks(mUpdateTimeTask);

                    // move back one second from the current position
                    mp.seekTo(mp.getCurrentPosition() - seekBackwardTime);
                    updateProgressBar();

                }
                break;
            case R.id.btn_forward:
                int seekForwardTime = 1000;
                if (mp.isPlaying()) {
                    handler.removeCallbacks(mUpdateTimeTask);

                    // move forward one second from the current position
                    mp.seekTo(mp.getCurrentPosition() + seekForwardTime);
                    updateProgressBar();
                }
                break;

        }
    }

    /**
     * Starts the sequence again from the part mpCompleted points at, 0 after a finished sequence.
     */
    private void playAgain() throws IOException {
        // Removes the posted loop because playFile posts a new one. If playFile throws, the
        // IOException propagates and mp.start() is not reached.
        handler.removeCallbacks(mUpdateTimeTask);
        playFile(source_audio_location[mpCompleted], audio_name);
        isFinish = false;
        mp.start();
        btn_playstop.setBackgroundResource(R.drawable.button_pause2x);
    }

    /**
     * Acts by player state: a playing clip is paused and a paused clip resumes. Otherwise playback
     * starts from scratch, after purchase and file checks when the title file is missing.
     */
    private void PlayAudio() {
        if (mp.isPlaying()) {
            mp.pause();
            isPaused = true;
            btn_playstop.setBackgroundResource(R.drawable.button_play2x);
        } else if (!mp.isPlaying() && isPaused) {
            isPaused = false;
            btn_playstop.setBackgroundResource(R.drawable.button_pause2x);
            mp.start();
        } else {

            // Snapshot of isFinish; it is true only after onCompletion finished the last part, and
            // it selects playAgain below.
            boolean status = this.isFinish;

            String audioLanguage = SharedPreferencesHelper.getAudioLanguage(ctx);

            Log.d("malaRia", "audioName : " + audio_name);

            // The purchase path runs only when the title file is missing and audio_name is not one
            // of the names listed here. A listed name whose file is missing matches neither this
            // branch nor the final else-if, so nothing plays.
            if (!Util.isJudulFileExist(constanClass, audio_name, audioLanguage) && !audio_name.equalsIgnoreCase("niat_umrah") &&
                    !audio_name.equalsIgnoreCase("niat_haji") && !audio_name.equalsIgnoreCase("doa_naik_kendaraan") &&
                    !audio_name.equalsIgnoreCase("doa_talbiyah") && !audio_name.equalsIgnoreCase("Doa  tawaf putaran ke 1")) {
                PurchasedControl control = new PurchasedControl(this);
                boolean isPurchase = false;

                if (SharedPreferencesHelper.getAudioLanguage(this).equalsIgnoreCase("id")) {

                    if (control.isPurchased("id")) {
                        isPurchase = true;
                    }
                } else if (SharedPreferencesHelper.getAudioLanguage(this).equalsIgnoreCase("en")) {

                    if (control.isPurchased("en")) {
                        isPurchase = true;
                    }
                }
                // With a purchase, a running download only shows a toast in the audio language;
                // otherwise the title file is looked up again.
                if (isPurchase) {
                    boolean isDownload = getStatusDownload();
                    if (isDownload) {
                        if (SharedPreferencesHelper.getAudioLanguage(this).equalsIgnoreCase("id")) {
                            Toast.makeText(this, "File audio sedang diunduh ...", Toast.LENGTH_LONG).show();
                        } else if (SharedPreferencesHelper.getAudioLanguage(this).equalsIgnoreCase("en")) {

                            Toast.makeText(this, "Audio file is being downloaded ...", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        boolean isDownloadFileExist = Util.isJudulFileExist(constanClass, audio_name, audioLanguage);
                        if (isDownloadFileExist) {

                            if (mp.isPlaying()) {
                                if (mp != null) {
                                    mp.pause();
                                    btn_playstop.setBackgroundResource(R.drawable.button_play2x);
                                }
                            } else {
                                if (status == true) {
                                    try {
                                        playAgain();
                                    } catch (IllegalArgumentException e) {
                                        Log.e("error", e.getMessage());
                                    } catch (SecurityException e) {
                                        Log.e("error", e.getMessage());
                                    } catch (IllegalStateException e) {
                                        Log.e("error", e.getMessage());
                                    } catch (IOException e) {
                                        Log.e("error", e.getMessage());
                                    }
                                } else {
                                    // Starts from the part mpCompleted points at, unless an
                                    // earlier setup failed. On an IOException the method returns
                                    // before start() is called.
                                    if (!crash) {
                                        try {
                                            playFile(source_audio_location[mpCompleted], audio_name);
                                        } catch (IllegalArgumentException e) {
                                            e.printStackTrace();
                                        } catch (SecurityException e) {
                                            e.printStackTrace();
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            return;
                                        }
                                        mp.start();
                                        btn_playstop.setBackgroundResource(R.drawable.button_pause2x);
                                    } else {
                                        Toast.makeText(ctx,
                                                "Sorry, this player does not support this type of audio file",
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        } else {
                            // The file is still missing: Util.getNewFile is called with the audio
                            // language and the user is asked to confirm. Confirming closes this
                            // screen and opens SettingClass with the "Buy" extra.
                            String language;
                            if (SharedPreferencesHelper.getAudioLanguage(this).equalsIgnoreCase("id")) {
                                language = "id";
                            } else {
                                language = "en";
                            }
                            Util.getNewFile(getApplicationContext(), constanClass, language);

                            new AlertDialog.Builder(this)
                                    .setTitle("Download File")
                                    .setMessage(
                                            "Are you sure you want to download this entire doa file ?")
                                    .setPositiveButton(android.R.string.yes,
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    Intent intent = new Intent(ctx,
                                                            SettingClass.class);
                                                    intent.putExtra("Buy", true);
                                                    // finish() before startActivity closes this prayer
                                                    // screen, and onDestroy then stops playback and
                                                    // deletes the temporary file.
                                                    finish();
                                                    startActivity(intent);

                                                }
                                            })
                                    .setNegativeButton(android.R.string.no,
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                }
                                            })
                                    .setIcon(R.drawable.ic_launcher).show();
                        }
                    }
                } else {
                    // Without a purchase, a buy dialog in the audio language leads to the same
                    // SettingClass screen; an audio language other than "id" or "en" shows no
                    // dialog.
                    if (SharedPreferencesHelper.getAudioLanguage(this).equalsIgnoreCase("id")) {
                        new AlertDialog.Builder(this)
                                .setTitle("Beli Audio")
                                .setMessage("Silakan membeli audio terlebih dahulu.")
                                .setPositiveButton("Beli",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                Intent intent = new Intent(
                                                        ctx, SettingClass.class);
                                                intent.putExtra("Buy", true);
                                                finish();
                                                startActivity(intent);
                                            }
                                        })
                                .setNegativeButton("Tidak",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                            }
                                        }).setIcon(R.drawable.ic_launcher)
                                .show();
                    } else if (SharedPreferencesHelper.getAudioLanguage(this).equalsIgnoreCase("en")) {
                        new AlertDialog.Builder(this)
                                .setTitle("Buy Audio")
                                .setMessage("Please purchase the audio reciter.")
                                .setPositiveButton("Buy",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                Intent intent = new Intent(
                                                        ctx, SettingClass.class);
                                                intent.putExtra("Buy", true);
                                                finish();
                                                startActivity(intent);
                                            }
                                        })
                                .setNegativeButton("No",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                            }
                                        }).setIcon(R.drawable.ic_launcher)
                                .show();
                    }
                }
            } else if (Util.isJudulFileExist(constanClass, audio_name, audioLanguage)) {
                // The title file is present, so the sequence restarts from the current part
                // through playAgain.
                try {
                    playAgain();
                } catch (IOException e) {
                    Log.e("error", e.toString());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // unbindService throws when the connection is not bound, so the call is guarded and a
            // failure is only logged.
            if (mServiceConn != null) {
                unbindService(mServiceConn);
            }
        } catch (Exception e) {
            Log.e("onDestroyDoaTawaf", e.getMessage());
        }
        // stopPlay also deletes the decrypted audio file

        handler.removeCallbacks(mUpdateTimeTask);
        stopPlay();
        super.onDestroy();
    }

    /**
     * Loads the text for a database id with the same queries as assignValue, but leaves
     * isPerjalanan, the audio and the buttons alone. It does nothing when the intent had no
     * extras, and any exception leaves the previous text in place.
     */
    private void getDoaTawaf(int value) {
        Bundle extras = getIntent().getExtras();
        SqlHelper helper = new SqlHelper(this);
        try {
            if (extras != null) {

                List<DoaModel> doaModel = helper.getArabGeneral(value);
                for (DoaModel dm : doaModel) {
                    txt_hijaiyah.setText(dm.getDoa().toString());
                    txt_doa_arab.setText(dm.getArabtext().toString());
                }

                if (Language.equalsIgnoreCase("id")) {

                    List<DoaModel> doaUmum = helper.getIndonesiaContent(value);
                    for (DoaModel dm : doaUmum) {
                        txt_title_doa.setText(dm.getName().toString());
                        txt_doa.setText(dm.getIndDoa().toString());
                    }
                } else {

                    List<DoaModel> doaUmum = helper.getEnglishContent(value);
                    for (DoaModel dm : doaUmum) {
                        txt_title_doa.setText(dm.getName().toString());
                        txt_doa.setText(dm.getIndDoa().toString());
                    }
                }
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Keeps the billing interface while the service is bound and clears it on disconnect.
     */
    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    /**
     * True only between a pause in PlayAudio and the next resume or changeFile; it tells a paused
     * clip apart from a finished one when mp is not playing.
     */
    boolean isPaused = false;
    /**
     * Posted 1 s after showMp3Player starts the fade-in; the navigation row is shown only for
     * round prayers.
     */
    private final Runnable FadeInRunnable = new Runnable() {
        public void run() {
            relativeLayout.setVisibility(View.VISIBLE);
            if (isPerjalanan) {
                buttonLayout.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Runs 7 s after hideMp3Player, and the visible check makes repeated posts harmless. Because
     * fillAfter is false, the views return to full opacity when the 1 s fade ends, so
     * FadeOutRunnable, posted for the same second, sets them GONE.
     */
    private final Runnable animationOutRunnable = new Runnable() {
        public void run() {
            if (visible) {
                visible = false;
                handler.postDelayed(FadeOutRunnable, 1000);
                AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                anim.setDuration(1000);
                relativeLayout.startAnimation(anim);
                buttonLayout.startAnimation(anim);
                anim.setFillAfter(false);

            }
        }
    };
    private final Runnable FadeOutRunnable = new Runnable() {
        public void run() {
            relativeLayout.setVisibility(View.GONE);
            if (isPerjalanan) {
                buttonLayout.setVisibility(View.GONE);

            }
        }
    };

    /**
     * Created on each tick of mUpdateTimeTask; onStopTrackingTouch reads it, so it stays null
     * until the first tick has run.
     */
    private Utilities utils;

    /**
     * Called on every scroll touch. When the controls are hidden they fade in over 1 s and a hide
     * is scheduled; when they are shown, the pending hide is cancelled and rescheduled, so the
     * controls disappear 7 s after the last touch.
     */
    private void showMp3Player() {

        if (!visible) {
            visible = true;
            handler.postDelayed(FadeInRunnable, 1000);
            AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(1000);
            relativeLayout.startAnimation(anim);
            buttonLayout.startAnimation(anim);
            anim.setFillAfter(true);
            hideMp3Player();
        } else {
            hideHandler.removeCallbacks(animationOutRunnable);
            hideMp3Player();
        }
    }

    private void hideMp3Player() {
        // Each call posts another hide; only the visible branch of showMp3Player cancels the
        // earlier one.
        hideHandler.postDelayed(animationOutRunnable, 7000);
    }

    /**
     * Decrypts one audio part into a temporary file next to the source and prepares the player on
     * it. The part is chosen by mpCompleted. Every exception is logged here and rethrown as an
     * IOException, so a failed decrypt or prepare reaches the caller before it starts the player.
     */
    public void playFile(String path, String audio_name)
            throws IllegalArgumentException, SecurityException,
            IllegalStateException, IOException {

        String extention = "";

        // Part suffix by mpCompleted: 0 gives "_judul", 2 gives "_trans" and 1, the Arabic part,
        // gets none. For example, path ".../Hajj/doa/id/", name "doa tawaf putaran ke 4" and part
        // 2 read ".../id/doa tawaf putaran ke 4_trans" and write ".../id/dec_doa tawaf putaran ke
        // 4_trans.m4a".
        if (mpCompleted == 0) {
            extention = "_judul";
        } else if (mpCompleted == 2) {

            extention = "_trans";
        }
        Log.d("malaRia", "Audio Path : " + path + " name: " + audio_name + " extension: " + extention);
        Log.d(TAG, "Audio Path : " + path + " name: " + audio_name + " extension: " + extention);

        try {
            Log.d("andreAudio2", path + audio_name + extention);
            new File(path + audio_name + extention);
            // The listener is set on each call, so every new part reports its completion to
            // onCompletion.
            mp.setOnCompletionListener(this);
            Log.e("path", path + audio_name);
            // The path is recorded before decrypting, so deleteFile can remove the output even
            // when decryption fails midway.
            partFile_Dec = path + "dec_" + audio_name + extention + ".m4a";

            byte[] test = partFile_Dec.getBytes();
            Log.d("andreLogByte",String.valueOf(test.length));
            Log.d("andreLogByte",test.toString());

            // decrypt the audio file into a temporary copy that the player can read
            OutputStream os;
            FileInputStream fisX = new FileInputStream(path + audio_name + extention);
            os = new FileOutputStream(path + "dec_" + audio_name + extention + ".m4a");
            // The finally block closes both streams whether decrypt succeeds or throws.
            try {
                encode.decrypt(getResources().getString(R.string.keyAppsFile), fisX, os);
            } finally {
                fisX.close();
                os.flush();
                os.close();
            }

            FileInputStream fis = new FileInputStream(path + "dec_" + audio_name + extention + ".m4a");

            FileDescriptor fd = fis.getFD();
            Log.d(TAG, "fdData: " + fd);
            // reset returns the player to idle, the only state in which setDataSource is valid;
            // the player may still hold the previous part.
            mp.reset();

            try {
                mp.setDataSource(fd);
                // prepare runs synchronously. The stream is closed afterwards, because a
                // descriptor passed to setDataSource may be closed once that call has returned.
                mp.prepare();
            } finally {
                fis.close();
            }
            // The maximum is 100 because the progress loop writes a percentage.
            seekBar_tawaf.setMax(100);
            updateProgressBar();
        } catch (Exception e) {
            Log.e("andreLogError", "playFile", e);
            throw new IOException(e);
        }

    }

    public void updateProgressBar() {
        // The first tick comes after 100 ms. Callers remove any posted mUpdateTimeTask first,
        // since posting it twice would run two loops.
        handler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Updates the seek bar with the playback progress every 100 ms.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            try {
                // Updating progress bar
                long totalDuration = mp.getDuration();
                long currentDuration = mp.getCurrentPosition();
                utils = new Utilities();
                int progress = utils.getProgressPercentage(
                        currentDuration, totalDuration);
                seekBar_tawaf.setProgress(progress);

                // Running this thread after 100 milliseconds
                handler.postDelayed(this, 100);
            } catch (Exception e) {
                // Any exception ends the loop, because the repost above is skipped; this includes
                // mp having been set to null by stopPlay.
                Log.e("Error :", e.toString());
            }
        }
    };
    /**
     * A separate loop that writes the raw position in milliseconds rather than a percentage; it is
     * posted only through updateSeekBar.
     */
    Runnable run = new Runnable() {

        @Override
        public void run() {
            updateSeekBar();
        }
    };

    private Runnable updateSeekBar() {
        try {

            seekBar_tawaf.setProgress(mp.getCurrentPosition());
            handler.postDelayed(run, 100);
        } catch (Exception e) {
            Log.e("Error updateSeekBar: ", e.toString());
        }
        return run;
    }

    /**
     * Empty: a dragged position is applied only on release, in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the progress loop while the thumb is dragged, so the thumb does not jump back
        // under the finger.
        if (mp.isPlaying()) {
            handler.removeCallbacks(mUpdateTimeTask);

        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The chosen percentage is converted back to milliseconds by Utilities.progressToTimer
        // against the total duration, and the loop restarts afterwards; the seek happens only
        // while playing.
        if (mp.isPlaying()) {
            handler.removeCallbacks(mUpdateTimeTask);
            int totalDuration = mp.getDuration();
            int currentPosition = utils.progressToTimer(seekBar.getProgress(),
                    totalDuration);

            // forward or backward to certain seconds
            mp.seekTo(currentPosition);
            // update timer progress again
            updateProgressBar();
        }

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // play the next part (title, arabic, translation) until the last one is done
        mpCompleted++;
        Log.d("malaRia", "mpCompleted : " + mpCompleted);
        // Removes the decrypted copy of the part that just finished, before the next is opened.
        deleteFile();

        // With maximumLooping 3 the parts run 0 title, 1 Arabic and 2 translation, and the third
        // completion reaches 3 and ends the sequence. With 2, the second completion ends it and
        // the translation part is not played.
        if (mpCompleted < maximumLooping) {

            try {
                // A failing part is only logged, so the sequence stops at that part with
                // mpCompleted already advanced.
                playFile(source_audio_location[mpCompleted], audio_name);
                mp.start();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {

            // Back to the title part, with isFinish set so that the next play press restarts
            // through playAgain.
            mpCompleted = 0;

            seekBar_tawaf.setMax(0);
            seekBar_tawaf.setProgress(0);
            isFinish = true;
            btn_playstop.setBackgroundResource(R.drawable.button_play2x);

        }
    }

    // Method to change font size
    private void ChangeFontSize() {
        // Cycles three presets per press for Arabic script, transliteration and translation: first
        // 28/22/20 sp, then 32/26/24 sp, then back to 24/18/16 sp with the counter reset to 0.
        fontPlusPoint = fontPlusPoint + 1;

        if (fontPlusPoint == 1) {
            txt_hijaiyah.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f);
            txt_doa_arab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
            txt_doa.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        } else if (fontPlusPoint == 2) {
            txt_hijaiyah.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f);
            txt_doa_arab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
            txt_doa.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
        }

        if (fontPlusPoint == 3) {
            fontPlusPoint = 0;
            txt_hijaiyah.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
            txt_doa_arab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            txt_doa.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        }
    }

    ScaleGestureDetector scaleGestureDetector;

    /**
     * Pinch zoom for the three text views. The sizes start from 24/18/16, the same as the reset
     * preset of ChangeFontSize, but are tracked separately from fontPlusPoint.
     */
    public class simpleOnScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        int hfontDefSize = 24;
        int afontDefSize = 18;
        int ufontDefSize = 16;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // Span change in pixels since the previous event: above 1 grows the text, below 1
            // shrinks it, and exactly 1 changes nothing.
            float hasil = detector.getCurrentSpan() - detector.getPreviousSpan();

            if (hasil > 1) {
                if (hfontDefSize < MAX_FONT_SIZE) {
                    // Post-increment applies the current value, then steps it, e.g. the first
                    // growing event sets 24, 18 and 16 sp and leaves the counters at 25, 19 and
                    // 17. Only the Arabic-script size is checked against the bounds.
                    txt_hijaiyah.setTextSize(hfontDefSize++);
                    txt_doa_arab.setTextSize(afontDefSize++);
                    txt_doa.setTextSize(ufontDefSize++);
                }
            } else if (hasil < 1) {
                if (hfontDefSize > MIN_FONT_SIZE) {
                    txt_hijaiyah.setTextSize(hfontDefSize--);
                    txt_doa_arab.setTextSize(afontDefSize--);
                    txt_doa.setTextSize(ufontDefSize--);
                }
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // The simple listener's default returns true, so the detector goes on to deliver
            // onScale events.
            return super.onScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }
}
