/*
 * Shows one supplication's texts, loaded from the database by the id passed in the launching
 * intent, and plays its audio as a chain of up to three encrypted clips: a title clip, the Arabic
 * recital and, if enabled, a translation clip. playFile decrypts each clip into a temporary "dec_"
 * file next to the source, hands that file to the single MediaPlayer, and the copy is deleted when
 * the clip completes or playback stops. The static counter mpCompleted picks both the folder in
 * source_audio_location and the file suffix, and onCompletion advances it until maximumLooping is
 * reached. The player bar fades out after seven seconds without a touch. The play button checks
 * local files, purchase state and download status before playing or sending the user to the
 * settings screen.
 */
package co.id.fenbedor.umum;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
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
 * The activity is its own completion, seek bar and click listener, so all of these callbacks act
 * on the one shared player in mp and on the same step counter.
 */
@SuppressLint("CutPasteId")
public class DoaUmumClass extends BaseActivity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    private final static String TAG = "DOA_UMUM_CLASS";

    AssetManager asset;
    AssetFileDescriptor afd;
    TextView txt_doa_arab,txt_doa,txt_title_doa_umum, txt_hijaiyah;
    String[] downloadUrls;

    RelativeLayout relativeLayout;
    RelativeLayout rlayoutText;
    private CustomScrollView scroll;

    float doa_umumFontSize, hijaiyahFontSize, doa_arabFontSize;

    MediaPlayer mp;
    SeekBar progressBar;
    /**
     * Tracks whether the player bar is meant to be shown; it is flipped at the start of each fade
     * so a second fade in the same direction is skipped.
     */
    boolean visible = true;
    Button btn_playstop, btn_forward,btn_backward;
    private Handler handler = new Handler();
    /**
     * Runs only the auto-hide timer; handler runs the fade steps and the progress ticks.
     */
    private Handler hideHandler;
    /**
     * Three folders indexed by the step counter: entries 0 and 2 point at the audio-language
     * folder, entry 1 at the arabic folder.
     */
    private String[] source_audio_location;
    /**
     * Base file name from the intent extra "audio", shared by every step; it stays null when the
     * screen is opened without extras.
     */
    private String audio_name;

    /**
     * Static, so the step counter is shared by every instance of this screen and outlives it. That
     * is why it is reset to 0 on back press, at the end of a sequence and when a player is built.
     */
    private static int mpCompleted = 0;
    private Utilities utils;
    /**
     * Set true only when a whole sequence has finished, so the next press of play goes through
     * playAgain instead of the plain start path.
     */
    private Boolean isFinish = false;
    private Context ctx = this;
    /**
     * Set when the automatic first play in onResume throws; while true, PlayAudio refuses the
     * first-start path and shows the unsupported-file toast.
     */
    private boolean crash = false;
    private static boolean isMpCreated = false;
    private IInAppBillingService mService;
    String inappid = "labaik_doa_file";
    private ServiceConnection connection;
    private ImageView fontButton;
    /**
     * Font step counter, cycled through 0, 1 and 2 by ChangeFontSize.
     */
    private int fontPlusPoint = 0;
    /**
     * Path of the most recent decrypted copy, which is the only file deleteFile removes.
     */
    private String partFile_Dec;
    /**
     * Number of steps played in a sequence: 3 plays title, Arabic and translation, 2 stops after
     * the Arabic recital.
     */
    private int maximumLooping=3;


    /**
     * Reports the screen start and stop to Google Analytics so visits are measured for as long as
     * the screen is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Binds the views, hides the text blocks the user has turned off, arms the first auto-hide and
     * binds the in-app billing service; the audio itself is prepared in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doa_umum_class);

        Tracker t = ((LabbaikApp) getApplication()).getTracker(LabbaikApp.TrackerName.APP_TRACKER);
        t.setScreenName("Detail Doa Screen");
        t.send(new HitBuilders.AppViewBuilder().build());

        hideHandler = new Handler();
        txt_title_doa_umum  = (TextView) findViewById(R.id.txt_title_doa_umum);
        txt_hijaiyah	= (TextView) findViewById(R.id.txt_hijaiyah);
        txt_doa_arab	= (TextView) findViewById(R.id.txt_doa_arab);
        txt_doa	= (TextView) findViewById(R.id.txt_doa_umum);

        btn_playstop	= (Button) findViewById(R.id.btn_playstop);
        btn_forward 	= (Button) findViewById(R.id.btn_forward);
        btn_backward	= (Button) findViewById(R.id.btn_backward);

        relativeLayout = (RelativeLayout) findViewById(R.id.mp3Layout);
        progressBar 	= (SeekBar) findViewById(R.id.seekBar1);

        scroll = (CustomScrollView)findViewById(R.id.scrollView);
        // Every touch on the scroll view stops the parent from taking the gesture and re-shows the
        // player, which also restarts the seven-second hide timer; returning false lets the scroll
        // view still scroll.
        scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scroll.getParent().requestDisallowInterceptTouchEvent(true);
                showMp3Player();
                return false;
            }
        });

        // Each of the three text blocks is hidden independently according to its own preference.
        if(!SharedPreferencesHelper.isArabicEnable(ctx)){
            txt_hijaiyah.setVisibility(View.GONE);
        }
        if(!SharedPreferencesHelper.isTransilerationEnable(ctx)){
            txt_doa_arab.setVisibility(View.GONE);
        }
        if(!SharedPreferencesHelper.isTranslationEnable(ctx)){
            txt_doa.setVisibility(View.GONE);
        }

        progressBar.setOnSeekBarChangeListener(this);
        // The bar starts visible, so this schedules its first fade-out seven seconds after
        // creation.
        hideMp3Player();
        btn_playstop.setOnClickListener(this);
        btn_backward.setOnClickListener(this);
        btn_forward.setOnClickListener(this);

        // The binder is stored as the billing interface on connect and cleared on disconnect; the
        // connection is unbound in onDestroy.
        connection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
            }
        };
        // The intent is limited to the Play Store package, as bindService needs an explicit
        // target.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);

        fontButton = (ImageView) findViewById(R.id.font_size_button);
        // Returning true for every event keeps the ACTION_UP event coming to this listener, which
        // is where the size change happens; ACTION_DOWN only swaps the icon to its pressed look.
        fontButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent eventClick) {
                switch (eventClick.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        fontButton.setImageDrawable(getResources().getDrawable((R.drawable.font_size_click)));
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        fontButton.setImageDrawable(getResources().getDrawable((R.drawable.font_size)));
                        // cycle the text size when the finger is lifted
                        ChangeFontSize();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Rebuilds the folder list and reloads the texts on every resume, but builds and auto-starts
     * the player only when mp is null, so returning from pause keeps the current player and step.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The translation clip is the third step, so with translation playback off the sequence
        // ends after the Arabic recital.
        if(!SharedPreferencesHelper.isPlayTranslasi(ctx)){
            maximumLooping = 2;

        }else {
            maximumLooping = 3;
        }

        source_audio_location = new String[3];
        // Clips live under <external storage>/Android/data/<package>/Hajj/doa/.
        File SDCardRoot = (Environment.getExternalStorageDirectory());
        File dir = new File(SDCardRoot.getAbsolutePath(), "Android/data/"
                + getApplicationContext().getPackageName() + "/Hajj/doa/");

        String language;
        // Audio language "id" selects the id folder and any other value the en folder; for "id"
        // the entries become .../Hajj/doa/id/, .../Hajj/doa/arabic/ and .../Hajj/doa/id/.
        if(SharedPreferencesHelper.getAudioLanguage(ctx).equalsIgnoreCase("id")){
            language = "/id";
        }else {
            language = "/en";
        }

        source_audio_location[0] = dir + language + "/";
        source_audio_location[1] = dir + "/arabic/";
        source_audio_location[2] = dir + language + "/";
        Log.d(TAG,"File Location = " + source_audio_location);
        Bundle extras = getIntent().getExtras();
        try {
            SqlHelper sh = new SqlHelper(this);
            if( extras != null)
            {
                int id = extras.getInt("id");
                audio_name = extras.getString("audio");
                Log.e("sini bukan?",String.valueOf(id));
                List<DoaModel> str = sh.getArabGeneral(id);
                // If several rows come back, the last one's texts remain on screen.
                for( DoaModel ies : str) {
                    txt_hijaiyah.setText(ies.getDoa().toString());
                    txt_doa_arab.setText(ies.getArabtext().toString());
                }

                // The translation text follows the display language setting, which is separate
                // from the audio language used for the folders.
                if(SharedPreferencesHelper.getLanguage(ctx).equalsIgnoreCase(("id")))
                {
                    List<DoaModel> doa = sh.getIndonesiaContent(id);
                    for (DoaModel ies : doa)
                    {
                        txt_title_doa_umum.setText(ies.getName().toString());
                        txt_doa.setText(ies.getIndDoa().toString());
                    }
                }
                else
                {
                    List<DoaModel> doa = sh.getEnglishContent(id);
                    for (DoaModel ies : doa)
                    {
                        txt_title_doa_umum.setText(ies.getName().toString());
                        txt_doa.setText(ies.getIndDoa().toString());
                    }
                }
            }

            try {
                // The counter is reset to 0 with each new player, so the first clip loaded carries
                // the "_judul" suffix.
                if(mp == null){
                    mp = new MediaPlayer();
                    mpCompleted = 0;
                    isMpCreated =true;
                    String audioLanguage = SharedPreferencesHelper.getAudioLanguage(ctx);
                    // Autoplay happens only when the title clip is already on the device;
                    // otherwise the button just shows the play icon.
                    if(Util.isJudulFileExist(constanClass,audio_name,audioLanguage)){
                        btn_playstop.setBackgroundResource(R.drawable.button_pause2x);
                        Log.d("andreLog","DoaUmum Play File : "+ source_audio_location[0] +" , "+audio_name);
                        playFile(source_audio_location[0],audio_name);
                        mp.start();
                    }else{
                        btn_playstop.setBackgroundResource(R.drawable.button_play2x);
                    }
                }
                // Reached only when no exception was thrown, so a later successful resume clears
                // an earlier failure.
                crash = false;
            } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e) {
                crash = true;

            }
            if (crash)
            {
                btn_playstop.setBackgroundResource(R.drawable.button_play2x);
                Toast.makeText(ctx, "Sorry, this player does not support this type of audio file", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("Error :", e.toString());
        }
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    /**
     * Stops and releases the player, which also deletes the decrypted copy, and cancels every
     * pending fade and hide so none of them touch the views after the screen closes. The shared
     * counter is reset because it is static and would otherwise carry over to the next screen.
     */
    @Override
    public void onBackPressed() {
        stopPlay();
        handler.removeCallbacks(FadeInRunnable);
        handler.removeCallbacks(FadeOutRunnable);
        hideHandler.removeCallbacks(animationOutRunnable);
        mpCompleted = 0;
        super.onBackPressed();
    }

    /**
     * Posted 1000 ms after the fade-in starts, the same length as the animation, so the layout
     * becomes VISIBLE as the fade ends.
     */
    private final Runnable FadeInRunnable = new Runnable(){
        public void run(){
            relativeLayout.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Acts only while the bar is shown; it clears the flag, fades the alpha from 1 to 0 over 1000
     * ms and posts FadeOutRunnable with the same delay, so the layout goes GONE exactly when the
     * fade ends. fillAfter false lets the view return to full alpha, which is not seen while it is
     * GONE.
     */
    private final Runnable animationOutRunnable = new Runnable() {
        public void run()
        {
            if(visible){
                visible = false;
                handler.postDelayed(FadeOutRunnable, 1000);
                AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                anim.setDuration(1000);
                relativeLayout.startAnimation(anim);
                anim.setFillAfter(false);
            }
        }
    };

    private final Runnable FadeOutRunnable = new Runnable(){
        public void run()
        {
            relativeLayout.setVisibility(View.GONE);
        }
    };


    /**
     * Keeps the bar on screen for seven seconds after the last interaction: from hidden it fades
     * in and arms a hide, from visible it re-arms the hide.
     */
    public void showMp3Player()
    {
        if( !visible )
        {
            visible = true; // set flack that control is visible currently
            handler.postDelayed(FadeInRunnable, 1000); //make it visible
            AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(1000);
            relativeLayout.startAnimation(anim); //fade in
            anim.setFillAfter(true);
            hideMp3Player();
        }
        else
        { // player is visible
            // needs: call again to remove the old callback and only call the latest
            hideHandler.removeCallbacks(animationOutRunnable);
            hideMp3Player();
        }
    }

    public void hideMp3Player()
    {
        hideHandler.postDelayed(animationOutRunnable, 7000);
    }



    /**
     * Every 100 ms reads position and duration and sets the bar as a percentage, matching the
     * maximum of 100 set in playFile; for example 30000 ms of 120000 ms gives 30 s of 120 s, so
     * 25. It reposts itself after each update; when mp is null the exception is logged and the
     * repost is not reached, which ends the chain.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {

            try{
                long totalDuration = mp.getDuration();
                long currentDuration = mp.getCurrentPosition();

                // Updating progress bar
                utils = new Utilities() ;
                int progress = utils.getProgressPercentage(currentDuration, totalDuration);
                progressBar.setProgress(progress);

                // Running this thread after 100 milliseconds
                handler.postDelayed(this, 100);
            }catch (Exception e) {

                Log.e("Error :", e.toString());
            }
        }
    };

    /**
     * Loads one step into the player without starting it; callers call start. Any failure is
     * rethrown as IOException, so a caller's IOException catch covers every failure.
     */
    public void playFile(String path,String audio_name) throws IllegalArgumentException,
            SecurityException, IllegalStateException, IOException {

        Log.d("andreLog","playFile "+ mpCompleted);
        String extention = "";
        // Step 0 reads "<name>_judul", step 2 reads "<name>_trans", and step 1 reads "<name>" with
        // no suffix. For step 1 with the arabic folder, the source is .../arabic/<name> and the
        // copy .../arabic/dec_<name>.m4a.
        if(mpCompleted == 0){
            extention = "_judul";
        }else if (mpCompleted==2){
            extention = "_trans";
        }

        Log.d(TAG,"Audio Path : "+path +" name: "+audio_name+" extension: "+extention);

        try{


            Log.d("andreAudio2",path+audio_name+extention);

            File file = new File(path + audio_name+extention);


            // Set on every load, so whichever clip is loaded reports its end to onCompletion.
            mp.setOnCompletionListener(this);

            Log.e("path", path + audio_name);

            // The copy's path is recorded before decryption starts, so deleteFile can still remove
            // a partly written copy if decryption fails.
            partFile_Dec = path + "dec_" + audio_name+extention+ ".m4a";

            byte[] test =partFile_Dec.getBytes();
            Log.d("andreLogByte",String.valueOf(test.length));
            Log.d("andreLogByte",test.toString());

            // decrypt the stored audio into a temporary file that the player can read
            FileInputStream fisX =new FileInputStream(path + audio_name+extention);
            OutputStream os = new FileOutputStream(path + "dec_" + audio_name+extention+ ".m4a");
            // The key comes from a string resource; the finally block closes both streams even
            // when decryption throws, and flushes the output first.
            try {
                encode.decrypt(getResources().getString(R.string.keyAppsFile), fisX, os);
            } finally {
                fisX.close();
                os.flush();
                os.close();
            }

            FileInputStream fis = new FileInputStream(path + "dec_" + audio_name+extention+".m4a");
            try {
            FileDescriptor fd = fis.getFD();


            Log.d(TAG,"fdData: "+fd);
            // The same player is reused for every step, so it is reset to the idle state, where
            // the MediaPlayer state machine allows setDataSource. prepare blocks until the clip is
            // ready.
            mp.reset();
            mp.setDataSource(fd);
            mp.prepare();
            } finally {
                fis.close();
            }

            // Progress is shown as a percentage of 100 and ticking starts with each load.
            progressBar.setMax(100);
            updateProgressBar();
        }catch (Exception e) {
            Log.e("andreLogError", "playFile", e);
            throw new IOException(e);
        }
    }

    /**
     * Releases the player and nulls mp, so a later onResume would build a fresh one, stops the
     * progress ticks and removes the decrypted copy.
     */
    private void stopPlay() {
        if (mp != null)
        {
            isMpCreated=false;
            mp.stop();
            mp.release();
            mp = null;
        }
        if (handler!=null && mUpdateTimeTask!=null){
            handler.removeCallbacks(mUpdateTimeTask);
        }
        deleteFile();
    }

    /**
     * Deletes only the file recorded in partFile_Dec; whether it succeeded is just printed.
     */
    public void deleteFile() {

        if(partFile_Dec!=null) {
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

    /**
     * The first tick runs 100 ms later; each tick schedules the next.
     */
    public void updateProgressBar() {
        handler.postDelayed(mUpdateTimeTask, 100);
    }

    private Runnable  run = new Runnable() {

        @Override
        public void run() {
            updateSeekBar();
        }
    };

    private Runnable updateSeekBar()
    {
        try{

            progressBar.setProgress(mp.getCurrentPosition());
            handler.postDelayed(run, 100);
        }catch (Exception e) {

            Log.e("Error updateSeekBar: ", e.toString());
        }
        return run;
    }



    /**
     * Truncates both times to whole seconds before dividing, then truncates the percentage; for
     * example 59999 ms of 120000 ms gives 59 of 120, which is 49.16, so 49.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration)
    {
        Double percentage = (double) 0;

        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage
        percentage =(((double)currentSeconds)/totalSeconds)*100;

        // return percentage
        return percentage.intValue();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

    }

    /**
     * Ticks are paused during a drag only while playing, so the tick does not move the thumb under
     * the finger.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // remove message Handler from updating progress bar
        if(mp.isPlaying())
            handler.removeCallbacks(mUpdateTimeTask);
    }

    /**
     * Only while playing, the dragged percentage is turned back into milliseconds through utils,
     * the player seeks there and ticks resume; when paused, the thumb moves but the position does
     * not change.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if(mp.isPlaying()){

            handler.removeCallbacks(mUpdateTimeTask);
            int totalDuration = mp.getDuration();
            int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);

            // forward or backward to certain seconds
            mp.seekTo(currentPosition);

            // update timer progress again
            updateProgressBar();
        }

    }

    /**
     * Moves the sequence on one step per finished clip. With maximumLooping 3: after the title the
     * counter is 1, giving the arabic folder with no suffix; after that it is 2, giving the
     * language folder with "_trans"; after that it is 3 and the sequence ends. With 2, the
     * sequence ends after the Arabic clip.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        mpCompleted++;
        // The decrypted copy of the clip that just finished is removed before the next one is
        // prepared, so no plain audio stays on storage.
        deleteFile();

        if(mpCompleted < maximumLooping){
            try {
                Log.d("andreLogOnComplete",source_audio_location[mpCompleted] +" - "+audio_name);

                // If this load fails the exception is only printed and nothing further plays, with
                // the counter left at the failed step.
                playFile(source_audio_location[mpCompleted],audio_name);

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
        }else{
            // Resets the counter and the bar and marks the sequence finished, so the next press of
            // play starts again from the title clip.
            mpCompleted = 0;
            progressBar.setMax(0);
            progressBar.setProgress(0);
            isFinish = true;
            btn_playstop.setBackgroundResource(R.drawable.button_play2x);
        }
    }

    /**
     * Marks a pause made with the button, so the next press resumes the same clip instead of
     * reloading it.
     */
    boolean isPaused = false;
    /**
     * Every button press re-shows the bar. Back and forward move 1000 ms only while playing, for
     * example from 5000 ms to 4000 ms, with ticks stopped around the seek so the bar reads the new
     * position.
     */
    @Override
    public void onClick(View v) {

        showMp3Player();
        int duration = 1000;
        switch (v.getId())
        {
            case R.id.btn_playstop:
                PlayAudio();
                break;
            case R.id.btn_backward:
                if(mp.isPlaying()){
                    handler.removeCallbacks(mUpdateTimeTask);
                    mp.seekTo(mp.getCurrentPosition() - duration);
                    updateProgressBar();
                }
                break;
            case R.id.btn_forward:
                if(mp.isPlaying()){
                    handler.removeCallbacks(mUpdateTimeTask);
                    mp.seekTo(mp.getCurrentPosition() + duration);
                    updateProgressBar();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Starts the sequence again from the part mpCompleted points at, 0 after a finished sequence.
     */
    private void playAgain() throws IOException {
        // Removes any pending tick before playFile starts a new chain, so only one chain runs.
        handler.removeCallbacks(mUpdateTimeTask);
        playFile(source_audio_location[mpCompleted],audio_name);
        isFinish = false;
        mp.start();
        btn_playstop.setBackgroundResource(R.drawable.button_pause2x);
    }

    /**
     * Three states: playing pauses, paused by the button resumes, and anything else starts a clip.
     * Starting goes through a gate when the title clip is missing and the name is none of the four
     * listed names; otherwise it plays only if the title clip exists.
     */
    private void PlayAudio()
    {
        if (mp.isPlaying())
        {
            mp.pause();
            isPaused = true;
            btn_playstop.setBackgroundResource(R.drawable.button_play2x);
        }
        else if(!mp.isPlaying() && isPaused)
        {
            isPaused = false;
            btn_playstop.setBackgroundResource(R.drawable.button_pause2x);
            mp.start();
        }
        else
        {
            // Snapshot of isFinish taken before any of the branches below can change it.
            boolean status = isFinish;
            String audioLanguage = SharedPreferencesHelper.getAudioLanguage(ctx);
            if(!Util.isJudulFileExist(constanClass, audio_name, audioLanguage) && !audio_name.equalsIgnoreCase("niat_umrah") && !audio_name.equalsIgnoreCase("niat_haji") && !audio_name.equalsIgnoreCase("doa_naik_kendaraan") && !audio_name.equalsIgnoreCase("doa_talbiyah")){
                boolean isSubscribed = false;
                PurchasedControl pc = new PurchasedControl(this);

                // Purchase is checked only for the current audio language; a purchase in the other
                // language does not count.
                if(SharedPreferencesHelper.getAudioLanguage(this).equalsIgnoreCase("id") && pc.isPurchased("id"))
                    isSubscribed = true;
                else if(SharedPreferencesHelper.getAudioLanguage(this).equalsIgnoreCase("en") && pc.isPurchased("en"))
                    isSubscribed = true;

                if(isSubscribed){
                    // While a download is reported in progress, only a toast in the audio language
                    // is shown and nothing plays.
                    boolean isDownload = getStatusDownload();

                    if(isDownload){
                        if (SharedPreferencesHelper.getAudioLanguage(this).equalsIgnoreCase("id"))
                        {
                            Toast.makeText(this, "File audio sedang diunduh ...", Toast.LENGTH_LONG).show();
                        }
                        else if (SharedPreferencesHelper.getAudioLanguage(this).equalsIgnoreCase("en"))
                        {
                            Toast.makeText(this, "Audio file is being downloaded ...", Toast.LENGTH_LONG).show();
                        }
                    }else{
                        // With the title clip found, a playing clip is paused, a finished sequence
                        // restarts through playAgain, and otherwise the current step is loaded and
                        // started unless the first load in onResume failed.
                        if(Util.isJudulFileExist(constanClass,audio_name,audioLanguage)){
                            if (mp.isPlaying())
                            {
                                if (mp != null)
                                {
                                    mp.pause();
                                    btn_playstop.setBackgroundResource(R.drawable.button_play2x); // play image
                                }
                            }else{
                                if(status){
                                    try {
                                        playAgain();
                                    } catch (IllegalArgumentException e) {
                                        Log.e("error",e.getMessage());
                                    } catch (SecurityException e) {
                                        Log.e("error",e.getMessage());
                                    } catch (IllegalStateException e) {
                                        Log.e("error",e.getMessage());
                                    } catch (IOException e) {
                                        Log.e("error",e.getMessage());
                                    }
                                }else{
                                    if (!crash) {

                                        try {
                                            playFile(source_audio_location[mpCompleted],audio_name);
                                            mp.start();
                                            btn_playstop.setBackgroundResource(R.drawable.button_pause2x);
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
                                        Toast.makeText(ctx, "Sorry, this player does not support this type of audio file", Toast.LENGTH_LONG).show();
                                    }

                                }
                            }
                        }else{
                            String language;
                            if(SharedPreferencesHelper.getAudioLanguage(this).equalsIgnoreCase("id")){
                                language = "id";
                            }else {
                                language = "en";
                            }
                            // The URLs are only logged; the dialog below does the navigation.
                            String[] downloadUrls = Util.getNewFile(getApplicationContext(),constanClass,language);
                            Log.d("candleDebug", "downloadURI-" +downloadUrls);
                            new AlertDialog.Builder(this)
                                    .setTitle("Download File")
                                    .setMessage("Are you sure you want to download this entire doa file ?")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Yes closes this screen, which stops and cleans up in
                                            // onDestroy, and opens the settings screen with "Buy"
                                            // set to true.
                                            Intent goToSettingsPayment = new Intent(DoaUmumClass.this, SettingClass.class);
                                            goToSettingsPayment.putExtra("Buy", true);
                                            finish();
                                            startActivity(goToSettingsPayment);

                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // do nothing
                                        }
                                    }).setIcon(R.drawable.ic_launcher).show();
                        }

                    }
                }else if(SharedPreferencesHelper.getAudioLanguage(this).equalsIgnoreCase("id")){
                    new AlertDialog.Builder(this)
                            .setTitle("Beli Audio")
                            .setMessage("Silakan membeli audio terlebih dahulu.")
                            .setPositiveButton("Beli", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    Intent goToSettingsPayment = new Intent(DoaUmumClass.this, SettingClass.class);
                                    goToSettingsPayment.putExtra("Buy", true);
                                    finish();
                                    startActivity(goToSettingsPayment);

                                }
                            })
                            .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // do nothing
                                }
                            }).setIcon(R.drawable.ic_launcher).show();
                }else if(SharedPreferencesHelper.getAudioLanguage(this).equalsIgnoreCase("en")){
                    new AlertDialog.Builder(this)
                            .setTitle("Buy Audio")
                            .setMessage("Please purchase the audio reciter.")
                            .setPositiveButton("Buy", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent goToSettingsPayment = new Intent(DoaUmumClass.this, SettingClass.class);
                                    goToSettingsPayment.putExtra("Buy", true);
                                    finish();
                                    startActivity(goToSettingsPayment);

                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // do nothing
                                }
                            }).setIcon(R.drawable.ic_launcher).show();
                }
            }else if(Util.isJudulFileExist(constanClass, audio_name, audioLanguage)){
                try {
                    playAgain();
                } catch (IOException e) {
                    Log.e("error",e.toString());
                }
            }
        }
    }

    /**
     * unbindService throws IllegalArgumentException when the service is not bound, so the call is
     * wrapped and only logged, and the player cleanup still runs.
     */
    @Override
    protected void onDestroy() {
        try{
            if (connection != null) {
                unbindService(connection);
            }
        }catch (Exception e){
            Log.e("onDestroyDoaUmum", e.getMessage());
        }

        // stopPlay also deletes the decrypted file.
        stopPlay();

        super.onDestroy();
    }

    /**
     * Each tap moves one step through three sizes for the three text blocks: the first gives 28,
     * 22 and 20 sp, the second 32, 26 and 24 sp, and the third returns to 24, 18 and 16 sp and
     * resets the counter to 0.
     */
    private void ChangeFontSize()
    {
        fontPlusPoint++;
        if(fontPlusPoint == 1)
        {
            txt_hijaiyah.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            txt_doa_arab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            txt_doa.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }
        else if(fontPlusPoint == 2)
        {
            txt_hijaiyah.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            txt_doa_arab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            txt_doa.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }
        if(fontPlusPoint == 3)
        {
            fontPlusPoint = 0;
            txt_hijaiyah.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            txt_doa_arab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            txt_doa.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

}
