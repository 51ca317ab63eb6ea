/*
 * Shows one Sa'i prayer at a time and plays its audio. The texts are the Arabic, the
 * transliteration, the translation and the title, read from SqlHelper by row id. Four buttons step
 * through the trips and the prayers said along the way. onResume reads the intent extras, fills
 * the texts, calls setButtonState to label and tag the buttons, and starts the first audio part if
 * its file exists. onClick reads the tapped button's tags to reload the texts, restart audio and
 * recompute the buttons. Audio plays as parts chained by onCompletion through the static counter
 * mpCompleted; playFile writes each part to a dec_ copy first, and that copy is deleted
 * afterwards.
 */
package co.id.pelmedex.sai;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.AsyncTask;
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
import android.widget.LinearLayout;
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
import co.id.talvinix.guide.setup.StringHelpers;
import co.id.talvinix.guide.setup.Util;
import co.id.talvinix.guide.setup.Utilities;
import co.id.talvinix.model.DoaModel;
import co.id.pojo.DoaUmumItem;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for all seven buttons, the completion listener of its own
 * MediaPlayer and the listener of the seek bar, so the callbacks below share the fields declared
 * here.
 */
public class ClassDoaSai extends BaseActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener{

	/**
	 * Bounds used only by the pinch listener, and tested only against the Arabic text size; the
	 * other two texts move in step with it without their own check.
	 */
	private static final float MAX_FONT_SIZE = 40;
	private static final float MIN_FONT_SIZE = 16;
	private static final String TAG = "ClassDoaSai";
	private Context ctx = this;
	ScaleGestureDetector scaleGestureDetector;
	private CustomScrollView scroll;
	TextView txt_title_doa, txt_hijaiyah, txt_doa_arab, txt_doa;
	Button btn1, btn2, btn3, btn4;
	Button btn_playstop, btn_forward_sai, btn_backward_sai;
	SeekBar seekbar_sai;
	private String audio_name;
	private String[] source_audio_location;
	MediaPlayer mp;
	/**
	 * Static, so shared by every instance in the process; onResume sets it when it creates a
	 * player and stopPlay clears it.
	 */
	private static boolean isMpCreated=false;
	RelativeLayout rlayoutText;
	LinearLayout buttonLayout;
	private Handler hideHandler;
	private Utilities utils;
	int j=0;
	Handler handler = new Handler();
	/**
	 * Set when the last audio part of a prayer finishes; PlayAudio's purchased branch reads it to
	 * choose playAgain over a fresh playFile.
	 */
	private Boolean isFinish=false;
	/**
	 * Result of the most recent playFile: true when preparing the part threw. Callers check it
	 * after playFile to decide between starting playback and showing the unsupported-audio toast.
	 */
	private boolean crash=false;
	/**
	 * Index of the audio part being played, also the index into source_audio_location. 0 is the
	 * title part (suffix _judul), 1 the Arabic part (no suffix, arabic folder), 2 the translation
	 * part (suffix _trans). Being static it survives across instances, so it is reset to 0 by the
	 * content buttons, by onBackPressed, when a new player is created, and after the last part.
	 */
	private static int mpCompleted=0;
	/**
	 * True while the player controls are shown or fading in; showMp3Player and
	 * animationOutRunnable test it so each fade starts once per change of state.
	 */
	boolean visible=true;
	/**
	 * Path of the most recent dec_ copy made by playFile; deleteFile removes only this path, and
	 * each playFile call overwrites it.
	 */
	private String partFile_Dec;
	//in app billing
	IInAppBillingService mService;
	/**
	 * Key that onActivityResult reads from the purchase JSON; if the key is absent, getString
	 * throws and no download is started.
	 */
	String inappid="labaik_doa_file";
	String[] downloadUrls;

	private ImageView fontButton;
	/**
	 * Step of the font-size cycle in ChangeFontSize, kept in 0..2.
	 */
	private int fontPlusPoint=0;
	/**
	 * Number of audio parts per prayer: 3 plays title, Arabic and translation; 2 stops after the
	 * Arabic part. onResume recomputes it from the translation-playback preference.
	 */
	private int maximumLooping=3;
	private String Language;
	
	/**
	 * True when the loaded title names a trip; gates the visibility of the trip button row in
	 * onResume and in the fade runnables.
	 */
	private boolean isPerjalanan=true;

	/**
	 * Button labels in Indonesian and English. Trip labels are built around a number: SAI + 3
	 * gives "Sa'i Perjalanan ke - 3", while 3 + SAI_ENG gives "3 - Sa'i Trip".
	 */
	private static final String TIANG = "Doa diantara dua pilar hijau";
	private static final String TIANG_ENG = "Prayer Between Two Green Pillars";
	
	private static final String KETIKA_MENDAKI = "Doa ketika mendaki bukit shafa/marwah";
	private static final String KETIKA_MENDAKI_ENG = "Prayer when close to Shafa/Marwah hill";
	
	private static final String MENDAKI = "Doa di bukit shafa";
	private static final String MENDAKI_ENG = "Prayer on Shafa hill";
	
	private static final String SAI = "Sa'i Perjalanan ke - ";
	private static final String SAI_ENG = " - Sa'i Trip";
	
	private static final String SELESAI_SAI = "Doa selesai Sa'i";
	private static final String SELESAI_SAI_ENG = "Prayer for finishing Sa'i";
	
	/**
	 * saike is the current trip number 1..7, and 0 once trip 7 is reached. saiid is the database
	 * row of that trip, kept at saike + 24, so trips 1..7 map to rows 25..31 and 0 pairs with 24.
	 * Buttons for the next trip carry saike + 1 and saiid + 1.
	 */
	int saike = 1;
	int saiid = 25;
	
	@Override
	protected void onStart() {
		super.onStart();
		// Reports the activity start to Google Analytics; onStop reports the matching stop.
		GoogleAnalytics.getInstance(ClassDoaSai.this).reportActivityStart(ClassDoaSai.this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(ClassDoaSai.this).reportActivityStop(ClassDoaSai.this);
	}

	@SuppressLint("WrongViewCast")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_doa_sai_layout);

		// Sends a screen-view hit for this screen to the app tracker.
		Tracker t = ((LabbaikApp) getApplication()).getTracker(LabbaikApp.TrackerName.APP_TRACKER);
		t.setScreenName("Detail Doa Sa'i Screen");
		t.send(new HitBuilders.AppViewBuilder().build());

		// Language picks the text language and the button labels; the audio language, read
		// separately, picks the file folder and the purchase to check.
		Language = SharedPreferencesHelper.getLanguage(ctx);
		
		hideHandler = new Handler();
		txt_title_doa = (TextView) findViewById(R.id.txt_title_doa_umum);
		txt_hijaiyah = (TextView) findViewById(R.id.txt_hijaiyah);
		txt_doa_arab = (TextView) findViewById(R.id.txt_doa_arab);
		txt_doa = (TextView) findViewById(R.id.txt_doa_umum);
		
		btn1=(Button)findViewById(R.id.btn1);
		btn2=(Button)findViewById(R.id.btn2);
		btn3=(Button)findViewById(R.id.btn3);
		btn4=(Button)findViewById(R.id.btn4);
		
		// The four prayer buttons stay enabled only when the current audio language is "id" or
		// "en" and that language's audio is recorded as purchased; any other audio language leaves
		// them disabled.
		PurchasedControl control = new PurchasedControl(this);
        boolean isPurchase = false;
        if(SharedPreferencesHelper.getAudioLanguage(this).equalsIgnoreCase("id") && control.isPurchased("id")){
        	isPurchase = true;
        }else if(SharedPreferencesHelper.getAudioLanguage(this).equalsIgnoreCase("en") && control.isPurchased("en")){
        	isPurchase = true;
        }
        if(!isPurchase){
        	btn1.setEnabled(false);
			btn2.setEnabled(false);
			btn3.setEnabled(false);
			btn4.setEnabled(false);
        }

		relativeLayout = (RelativeLayout)findViewById(R.id.mp3Layout);
		buttonLayout = (LinearLayout)findViewById(R.id.relativeLayout1);
		seekbar_sai = (SeekBar) findViewById(R.id.seekBar1);
		btn_playstop = (Button) findViewById(R.id.btn_playstop);
		btn_forward_sai = (Button) findViewById(R.id.btn_forward);
		btn_backward_sai = (Button) findViewById(R.id.btn_backward);
		
		
		btn_playstop.setOnClickListener(this);
		btn_forward_sai.setOnClickListener(this);
		btn_backward_sai.setOnClickListener(this);
		
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		
		seekbar_sai.setOnSeekBarChangeListener(this);
		// Schedules the first fade-out of the player controls seven seconds after the screen
		// opens.
		hideMp3Player();
		
		// Each of the three texts can be switched off by its own preference; a hidden text is
		// still filled in onResume.
		if(!SharedPreferencesHelper.isArabicEnable(ClassDoaSai.this)){
			txt_hijaiyah.setVisibility(View.GONE);
		}
		if(!SharedPreferencesHelper.isTransilerationEnable(ClassDoaSai.this)){
			txt_doa_arab.setVisibility(View.GONE);
		}
		if(!SharedPreferencesHelper.isTranslationEnable(ClassDoaSai.this)){
			txt_doa.setVisibility(View.GONE);
		}
		
		// Pinch gestures change text sizes through simpleOnScaleGestureListener.
		scaleGestureDetector=new ScaleGestureDetector(this, new simpleOnScaleGestureListener());
		
		// Binds the Play Store billing service explicitly by package; mServiceConn stores the
		// interface once connected, and onDestroy unbinds it.
		Intent intentX=new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intentX.setPackage("com.android.vending");
		bindService(intentX, mServiceConn, Context.BIND_AUTO_CREATE);
		
		fontButton = (ImageView)findViewById(R.id.font_size_button);
		fontButton.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
					// Press shows the highlighted icon; release restores it and advances the font
					// cycle. Returning true consumes the gesture, so the image gets no other touch
					// handling.
					switch(event.getAction())
					{
					case MotionEvent.ACTION_UP:
			    	
						fontButton.setImageDrawable(getResources().getDrawable(R.drawable.font_size));
						ChangeFontSize();
						
						break;
						
					case MotionEvent.ACTION_DOWN:
						
						fontButton.setImageDrawable(getResources().getDrawable(R.drawable.font_size_click));
						
						break;
						
					}
				return true;
			}
		});
		
		scroll = (CustomScrollView)findViewById(R.id.scrollView);
		scroll.setOnTouchListener(new View.OnTouchListener() 
		{
	        public boolean onTouch(View v, MotionEvent event) 
	        {
	        	// Stops the parent from taking the gesture, and every touch on the text re-shows
	        	// the player controls. Returning false lets the scroll view still scroll.
	        	scroll.getParent().requestDisallowInterceptTouchEvent(true);
	        	
	            showMp3Player();
	            return false;
	        }
		});
	}
	
	@Override
	public void onBackPressed() {
		// Releases the player and removes the decoded file before leaving, and cancels pending
		// fades so no runnable touches the views after the activity closes.
		stopPlay();
		handler.removeCallbacks(FadeInRunnable);
		handler.removeCallbacks(FadeOutRunnable);
		hideHandler.removeCallbacks(animationOutRunnable);
		// mpCompleted is static, so it must be cleared here or the next opening of this screen
		// would start mid-sequence.
		mpCompleted=0;
		super.onBackPressed();
	}
	
	/**
	 * Stops and releases the player, then deletes the current dec_ copy; the player field is left
	 * set, so it must not be reused after this.
	 */
	public void stopPlay(){
		if(mp!=null){
			isMpCreated=false;
			mp.stop();
			mp.release();
		}
		deleteFile();
	}
	/**
	 * Removes the last decoded copy named by partFile_Dec, if any, and prints whether deletion
	 * succeeded.
	 */
	public void deleteFile(){
		if(partFile_Dec!=null){
			File fdelete = new File(partFile_Dec);
			if (fdelete.exists()) 
			{
			       if (fdelete.delete()) 
			       { 
			         System.out.println("file Deleted :" + partFile_Dec); 
			       } 
			       else 
			       { 
			         System.out.println("file not Deleted :" + partFile_Dec); 
			       } 
			    }
		}
		
	}
	/**
	 * Returns the player to its idle state before another prayer is loaded, and resets the seek
	 * bar to 0 of 100 and the pause flag so PlayAudio does not treat the new prayer as paused.
	 */
	public void changeFile(){
		if(mp!=null){
			mp.stop();
			mp.reset();
			seekbar_sai.setMax(100);
			seekbar_sai.setProgress(0);
			btn_playstop.setBackgroundResource(R.drawable.button_pause2x);
			isPaused=false;
		}
		
	}
	@Override
	public void onResume(){
		super.onResume();

		if(SharedPreferencesHelper.isPlayTranslasi(ctx)){
			maximumLooping=3;
		}else{
			maximumLooping=2;
		}
		// One folder per part index. With audio language "id" the entries are .../Hajj/doa/id/,
		// .../Hajj/doa/arabic/ and .../Hajj/doa/id/; parts 0 and 2 share a folder and differ only
		// by their suffix.
		source_audio_location=new String[3];
		
		File SDCardRoot = Environment.getExternalStorageDirectory();
		File dir = new File(SDCardRoot.getAbsolutePath(), "Android/data/" + getApplicationContext().getPackageName() + "/Hajj/doa/");
		String language;
		if(SharedPreferencesHelper.getAudioLanguage(ctx).equalsIgnoreCase("id")){
			language="/id";
		}else{
			language="/en";
		}
		source_audio_location[0]=dir+language+"/";
		source_audio_location[1]=dir+"/arabic/";
		source_audio_location[2]=dir+language+"/";
				
		
		Log.d(TAG, "File Location = "+source_audio_location);
		Bundle extras = getIntent().getExtras();
		try{SqlHelper helper = new SqlHelper(ClassDoaSai.this);
        if (extras != null) {
            // "id" is the database row of the prayer; "sai_id" defaults to 1 and gives the trip
            // number. Example: sai_id 3 gives saike 3 and saiid 27.
            int value = extras.getInt("id");
            sai_id = extras.getInt("sai_id", 1);
            saike = sai_id;
            saiid = saike + 24;
            
            setButtonState(sai_id);
            
            audio_name=extras.getString("audio");
            Log.e("id?", String.valueOf(value));
            Log.e("sai_id?", String.valueOf(sai_id));
            // Each row overwrites the texts, so the last returned row wins; an empty result leaves
            // the layout's texts in place.
            List<DoaModel> doaModel = helper.getArabGeneral(value);
            for (DoaModel dm : doaModel) { 	
            	  Log.e("cetak", dm.getDoa().toString());
            	  txt_hijaiyah.setText(dm.getDoa().toString());
            	  txt_doa_arab.setText(dm.getArabtext().toString());
            }
            if(Language.equalsIgnoreCase("id")){
	            List<DoaModel> doaUmum = helper.getIndonesiaContent(value);
	            for (DoaModel dm : doaUmum) {
	            		txt_title_doa.setText(dm.getName().toString());
	            	  	txt_doa.setText(dm.getIndDoa().toString());
	            	  }
	            // The trip row is shown only when the title contains "Perjalanan" (Indonesian) or
	            // "Trip" (English).
	            if(!txt_title_doa.getText().toString().contains("Perjalanan")){
	            	isPerjalanan=false;
	            }else{
	            	isPerjalanan=true;
	            }
            }else{
            	List<DoaModel> doaUmum = helper.getEnglishContent(value);
	            for (DoaModel dm : doaUmum) {
	            		txt_title_doa.setText(dm.getName().toString());
	            	  	txt_doa.setText(dm.getIndDoa().toString());
	            	  }
	            if(!txt_title_doa.getText().toString().contains("Trip")){
	            	isPerjalanan=false;
	            }else{
	            	isPerjalanan=true;
	            }
            }
        }
        
		try{
			// A player that survives from an earlier onResume is kept, so returning to the screen
			// does not restart the audio.
			if(mp==null){
				mp=new MediaPlayer();
				mpCompleted=0;
				isMpCreated=true;

				String audioLanguage = SharedPreferencesHelper.getAudioLanguage(ctx);
				// Only the title part is checked; when it exists, the title part (index 0) is
				// prepared and started, otherwise the play icon shows and PlayAudio handles the
				// missing file later.
				if(Util.isJudulFileExist(constanClass, audio_name, audioLanguage)){
					btn_playstop.setBackgroundResource(R.drawable.button_pause2x);
					playFile(source_audio_location[0],audio_name);
					mp.start();	
				}else{
					btn_playstop.setBackgroundResource(R.drawable.button_play2x);
				}
			}
			crash=false;
		} catch (IllegalArgumentException e) {
			Log.e("Error :", e.toString());
			crash=true;
		} catch (SecurityException e) {
			Log.e("Error :", e.toString());
			crash=true;
		} catch (IllegalStateException e) {
			Log.e("Error :", e.toString());
			crash=true;
		} catch (IOException e) {
			Log.e("Error :", e.toString());
			crash=true;
		}

		// Any failure above, including a failed prepare inside playFile, leaves the play icon and
		// shows the unsupported-audio toast.
		if(crash){
			btn_playstop.setBackgroundResource(R.drawable.button_play2x);
			Toast.makeText(ctx, "Sorry, this player does not support this type of audio file", Toast.LENGTH_LONG).show();

		}
        
        
		}catch (Exception e) {
			Log.e("Error :", e.toString());
		}
		// Hides the trip row for prayers whose title is not a trip; the fade runnables then leave
		// it hidden.
		if(!isPerjalanan){
			buttonLayout.setVisibility(View.GONE);
		}
		
	}
	
	
	/**
	 * Routes to the English or Indonesian variant by text language. Both variants write the same
	 * tags: tag btnN0 is the audio name, btnN1 is the number passed back here on click, and btnN2
	 * is the database row loaded by getDoaSai.
	 */
	private void setButtonState(int sai_id){
		Log.d("sekar", "sai id : " + sai_id);
		
		if(Language.equalsIgnoreCase("en")){
			setButtonStateEng(sai_id);
		}else{
			setButtonStateInd(sai_id);
		}
	}
	
	
	/**
	 * Labels and tags the four buttons for the step just chosen. Odd trips and 0 show btn4; even
	 * trips hide it and put the next trip on btn3. The sai_id cases decide which slot shows the
	 * current trip instead of a fixed prayer: 8 replaces btn1, 9 replaces btn2, and 10 replaces
	 * btn3. Values 1..7 and 0 fall to default, which first copies sai_id into saike.
	 */
	private void setButtonStateInd(int sai_id){
		// Example: saike 1 (odd) with sai_id 1 reaches default. It sets btn4 to trip 2 with row 26
		// and next value 2, while btn1..btn3 get the pillar, Shafa and approaching prayers (rows
		// 34, 33, 35; next values 8, 9, 10).
		if(isOdd(saike) || (saike == 0) ){
			btn4.setVisibility(View.VISIBLE);
			switch (sai_id) {
			case 8:
				// saike 0 means trip 7 is done. The slot then shows trip 7 at its fixed row 31,
				// and btn4 offers the finishing prayer at row 36 with next value 0.
				if(saike == 0){
					btn1.setText(SAI + "7");
					btn1.setTag(R.id.btn10, getResources().getString(R.string.doa_sai_perjalanan_7));
					btn1.setTag(R.id.btn11, 7);
					btn1.setTag(R.id.btn12, 31);				
					
					btn4.setText(SELESAI_SAI);
					btn4.setTag(R.id.btn40, getResources().getString(R.string.doa_selesai_sai));	
					btn4.setTag(R.id.btn41, 0);
					btn4.setTag(R.id.btn42, 36);
					
				}else{
					btn1.setText(SAI + saike);
			        btn1.setTag(R.id.btn10, "doa sa'i perjalanan ke " + (saike) );
			        btn1.setTag(R.id.btn11, saike);
			        btn1.setTag(R.id.btn12, saiid);
			        			        
			        btn4.setText(SAI + (saike+1));
		        	btn4.setTag(R.id.btn40, "doa sa'i perjalanan ke " + (saike+1) );
		        	btn4.setTag(R.id.btn41, saike + 1);
		        	btn4.setTag(R.id.btn42, saiid + 1);
				}
        			
		        btn2.setText(MENDAKI);		        
		        btn2.setTag(R.id.btn20, getResources().getString(R.string.doa_di_shafa));
        		btn2.setTag(R.id.btn21, 9 );
        		btn2.setTag(R.id.btn22, 33);
        		
		        btn3.setText(KETIKA_MENDAKI);
        		btn3.setTag(R.id.btn30, getResources().getString(R.string.doa_ketika_mendekati_bukit_shafa_atau_marwah));
        		btn3.setTag(R.id.btn31, 10);
        		btn3.setTag(R.id.btn32, 35);
        		
				break;
				
			case 9:
				if(saike == 0){
					btn2.setText(SAI + "7");
					btn2.setTag(R.id.btn20, getResources().getString(R.string.doa_sai_perjalanan_7));
					btn2.setTag(R.id.btn21, 7);
					btn2.setTag(R.id.btn22, 31);
					
					btn4.setText(SELESAI_SAI);
					btn4.setTag(R.id.btn40, getResources().getString(R.string.doa_selesai_sai));
					btn4.setTag(R.id.btn41, 0);
					btn4.setTag(R.id.btn42, 36);
					
				}else{
					btn2.setText(SAI + saike);
			        btn2.setTag(R.id.btn20, "doa sa'i perjalanan ke " + (saike) );
			        btn2.setTag(R.id.btn21, saike);
			        btn2.setTag(R.id.btn22, saiid);
			        	        
			        btn4.setText(SAI + (saike+1));
		        	btn4.setTag(R.id.btn40, "doa sa'i perjalanan ke " + (saike+1) );
		        	btn4.setTag(R.id.btn41, saike + 1);
		        	btn4.setTag(R.id.btn42, saiid + 1);
				}
				
		        btn1.setText(TIANG);
		        btn1.setTag(R.id.btn10, getResources().getString(R.string.doa_diantara_dua_pilar_hijau));
		        btn1.setTag(R.id.btn11, 8);
		        btn1.setTag(R.id.btn12, 34);
		        
		        btn3.setText(KETIKA_MENDAKI);
        		btn3.setTag(R.id.btn30, getResources().getString(R.string.doa_ketika_mendekati_bukit_shafa_atau_marwah));
        		btn3.setTag(R.id.btn31, 10);
        		btn3.setTag(R.id.btn32, 35);
        		
				break;
			
			case 10:
				
				if(saike == 0){
					btn3.setText(SAI + "7");
					btn3.setTag(R.id.btn30, getResources().getString(R.string.doa_sai_perjalanan_7));
					btn3.setTag(R.id.btn31, 7);
					btn3.setTag(R.id.btn32, 31);
					
					btn4.setText(SELESAI_SAI);
					btn4.setTag(R.id.btn40, getResources().getString(R.string.doa_selesai_sai));	
					btn4.setTag(R.id.btn41, 0);
					btn4.setTag(R.id.btn42, 36);
					
				}else{
        			btn3.setText(SAI + saike);
		        	btn3.setTag(R.id.btn30, "doa sa'i perjalanan ke " + (saike) );
			        btn3.setTag(R.id.btn31, saike);
			        btn3.setTag(R.id.btn32, saiid);
			        
			        btn4.setText(SAI + (saike+1));
		        	btn4.setTag(R.id.btn40, "doa sa'i perjalanan ke " + (saike+1) );
		        	btn4.setTag(R.id.btn41, saike + 1);
		        	btn4.setTag(R.id.btn42, saiid + 1);
				}
		        
		        btn1.setText(TIANG);
		        btn1.setTag(R.id.btn10, getResources().getString(R.string.doa_diantara_dua_pilar_hijau));
		        btn1.setTag(R.id.btn11, 8);
		        btn1.setTag(R.id.btn12, 34);
		        
		        btn2.setText(MENDAKI);
        		btn2.setTag(R.id.btn20, getResources().getString(R.string.doa_di_shafa));
        		btn2.setTag(R.id.btn21, 9);
        		btn2.setTag(R.id.btn22, 33);
        		
				break;
				
			// No branch above sets 11 or 12 as a next value; for these, btn4 shows the current
			// trip rather than the next.
			case 11:
			case 12:
				btn1.setText(TIANG);
		        btn1.setTag(R.id.btn10, getResources().getString(R.string.doa_diantara_dua_pilar_hijau));
		        btn1.setTag(R.id.btn11, 8);
		        btn1.setTag(R.id.btn12, 34);
		        
		        btn2.setText(MENDAKI);
		        btn2.setTag(R.id.btn20, getResources().getString(R.string.doa_di_shafa));
        		btn2.setTag(R.id.btn21, 9);
        		btn2.setTag(R.id.btn22, 33);
        		
		        btn3.setText(KETIKA_MENDAKI);
        		btn3.setTag(R.id.btn30, getResources().getString(R.string.doa_ketika_mendekati_bukit_shafa_atau_marwah));
        		btn3.setTag(R.id.btn31, 10);
        		btn3.setTag(R.id.btn32, 35);
        		
        		btn4.setText(SAI + saike);
		        btn4.setTag(R.id.btn40, "doa sa'i perjalanan ke " + (saike) );
		        btn4.setTag(R.id.btn41, saike);
		        btn4.setTag(R.id.btn42, saiid);
		        break;
		        
			// Copying sai_id into saike makes the tapped trip number the current trip. Reaching 7
			// wraps saike to 0 and saiid to 24, so the next offer is the finishing prayer.
			// Example: after finishing (next value 0), saike 0 lands here, and btn4 offers trip 1
			// at row 24 + 1 = 25.
			default:
				saike = sai_id;
				if(saike == 7){
					saike = 0;
					saiid = 24;
					btn4.setText(SELESAI_SAI);
					btn4.setTag(R.id.btn40, getResources().getString(R.string.doa_selesai_sai));
					btn4.setTag(R.id.btn41, 0);
					btn4.setTag(R.id.btn42, 36);
				}else{
					btn4.setText(SAI + (saike+1));
					btn4.setTag(R.id.btn40, "doa sa'i perjalanan ke " + (saike+1) );
					btn4.setTag(R.id.btn41, saike + 1);
					btn4.setTag(R.id.btn42, saiid + 1);
				}
				
				btn1.setText(TIANG);
		        btn1.setTag(R.id.btn10, getResources().getString(R.string.doa_diantara_dua_pilar_hijau));
        		btn1.setTag(R.id.btn11, 8);
        		btn1.setTag(R.id.btn12, 34);
		        
		        btn2.setText(MENDAKI);		        
		        btn2.setTag(R.id.btn20, getResources().getString(R.string.doa_di_shafa));
        		btn2.setTag(R.id.btn21, 9 );
        		btn2.setTag(R.id.btn22, 33);
        		
		        btn3.setText(KETIKA_MENDAKI);
        		btn3.setTag(R.id.btn30, getResources().getString(R.string.doa_ketika_mendekati_bukit_shafa_atau_marwah));
        		btn3.setTag(R.id.btn31, 10);
        		btn3.setTag(R.id.btn32, 35);
				break;
			}						
		        				
		}else{
			btn4.setVisibility(View.GONE);
			switch (sai_id) {
			case 8:
				// Resets to trip 1 and row 25 when saike is 0. Zero is routed to the odd branch
				// above, so here the block acts only as a guard.
				if(saike == 0){
					saike = 1;
					saiid = 25;
				}
				btn1.setText(SAI + saike);
		        btn1.setTag(R.id.btn10, "doa sa'i perjalanan ke " + (saike) );
		        btn1.setTag(R.id.btn11, saike);
		        btn1.setTag(R.id.btn12, saiid);
		        
		        btn2.setText(MENDAKI);
        		btn2.setTag(R.id.btn20, getResources().getString(R.string.doa_di_shafa));
        		btn2.setTag(R.id.btn21, 9);
        		btn2.setTag(R.id.btn22, 33);
        		
        		btn3.setText(SAI + (saike+1));
        		btn3.setTag(R.id.btn30, "doa sa'i perjalanan ke " + (saike+1) );
        		btn3.setTag(R.id.btn31, saike + 1);
        		btn3.setTag(R.id.btn32, saiid + 1);
        		
				break;
				
			case 9:
				if(saike == 0){
					saike = 1;
					saiid = 25;
				}
		        btn1.setText(TIANG);
		        btn1.setTag(R.id.btn10, getResources().getString(R.string.doa_diantara_dua_pilar_hijau));
        		btn1.setTag(R.id.btn11, 8);
        		btn1.setTag(R.id.btn12, 34);
        		
				btn2.setText(SAI + saike);
		        btn2.setTag(R.id.btn20, "doa sa'i perjalanan ke " + (saike) );
		        btn2.setTag(R.id.btn21, saike);
		        btn2.setTag(R.id.btn22, saiid);
        		
        		btn3.setText(SAI + (saike+1));
        		btn3.setTag(R.id.btn30, "doa sa'i perjalanan ke " + (saike+1) );
        		btn3.setTag(R.id.btn31, saike + 1);
        		btn3.setTag(R.id.btn32, saiid + 1);
        		
				break;
				
			case 11:
			case 12:
				btn1.setText(TIANG);
		        btn1.setTag(R.id.btn10, getResources().getString(R.string.doa_diantara_dua_pilar_hijau));
        		btn1.setTag(R.id.btn11, 8);
        		btn1.setTag(R.id.btn12, 34);
		        
		        btn2.setText(MENDAKI);
        		btn2.setTag(R.id.btn20, getResources().getString(R.string.doa_di_shafa));
        		btn2.setTag(R.id.btn21, 9);
        		btn2.setTag(R.id.btn22, 33);
        		
        		btn3.setText(SAI + saike);
        		btn3.setTag(R.id.btn30, "doa sa'i perjalanan ke " + (saike) );
        		btn3.setTag(R.id.btn31, saike);
        		btn3.setTag(R.id.btn32, saiid);
        		break;
        		
			// Copies sai_id into saike as the odd branch does; sai_id 7 here wraps saike and saiid
			// to 0 and 24 before btn3 is labelled.
			default:
				saike = sai_id;
				if(saike == 7){
					saike = 0;
					saiid = 24;
				}
				
				btn1.setText(TIANG);
		        btn1.setTag(R.id.btn10, getResources().getString(R.string.doa_diantara_dua_pilar_hijau));
        		btn1.setTag(R.id.btn11, 8);
        		btn1.setTag(R.id.btn12, 34);
		        
		        btn2.setText(MENDAKI);		        
		        btn2.setTag(R.id.btn20, getResources().getString(R.string.doa_di_shafa));
        		btn2.setTag(R.id.btn21, 9 );
        		btn2.setTag(R.id.btn22, 33);
        		
        		btn3.setText(SAI + (saike+1));
        		btn3.setTag(R.id.btn30, "doa sa'i perjalanan ke " + (saike+1) );
        		btn3.setTag(R.id.btn31, saike + 1);
        		btn3.setTag(R.id.btn32, saiid + 1);
				break;
			}
		}
	}
	
	/**
	 * Same step table as setButtonStateInd, with English labels built as number + SAI_ENG; the
	 * audio names and database rows in the tags stay identical, so audio and texts do not depend
	 * on the label language.
	 */
	private void setButtonStateEng(int sai_id){
		if(isOdd(saike) || (saike == 0) ){
			btn4.setVisibility(View.VISIBLE);
			
			switch (sai_id) {
			case 8:
				if(saike == 0){
					// Trip 7 is labelled with a literal "7" because saike is already 0 here.
					btn1.setText("7" + SAI_ENG);
					btn1.setTag(R.id.btn10, getResources().getString(R.string.doa_sai_perjalanan_7));
					btn1.setTag(R.id.btn11, 7);
					btn1.setTag(R.id.btn12, 31);			
					
					btn4.setText(SELESAI_SAI_ENG);
					btn4.setTag(R.id.btn40, getResources().getString(R.string.doa_selesai_sai));	
					btn4.setTag(R.id.btn41, 0);
					btn4.setTag(R.id.btn42, 36);
				}else{
					btn1.setText(saike + SAI_ENG);
			        btn1.setTag(R.id.btn10, "doa sa'i perjalanan ke " + (saike) );
			        btn1.setTag(R.id.btn11, saike);
			        btn1.setTag(R.id.btn12, saiid);
			        
			        btn4.setText((saike+1) + SAI_ENG);
		        	btn4.setTag(R.id.btn40, "doa sa'i perjalanan ke " + (saike+1) );
		        	btn4.setTag(R.id.btn41, saike + 1);
		        	btn4.setTag(R.id.btn42, saiid + 1);
				}
		        
		        btn2.setText(MENDAKI_ENG);		        
		        btn2.setTag(R.id.btn20, getResources().getString(R.string.doa_di_shafa));
        		btn2.setTag(R.id.btn21, 9 );
        		btn2.setTag(R.id.btn22, 33);
        		
		        btn3.setText(KETIKA_MENDAKI_ENG);
        		btn3.setTag(R.id.btn30, getResources().getString(R.string.doa_ketika_mendekati_bukit_shafa_atau_marwah));
        		btn3.setTag(R.id.btn31, 10);
        		btn3.setTag(R.id.btn32, 35);
        		
				break;
				
			case 9:
				if(saike == 0){
					btn2.setText("7" + SAI_ENG);
					btn2.setTag(R.id.btn20, getResources().getString(R.string.doa_sai_perjalanan_7));
					btn2.setTag(R.id.btn21, 7);
					btn2.setTag(R.id.btn22, 31);
					
					btn4.setText(SELESAI_SAI_ENG);
					btn4.setTag(R.id.btn40, getResources().getString(R.string.doa_selesai_sai));
					btn4.setTag(R.id.btn41, 0);
					btn4.setTag(R.id.btn42, 36);
					
				}else{
					btn2.setText(saike + SAI_ENG);
			        btn2.setTag(R.id.btn20, "doa sa'i perjalanan ke " + (saike) );
			        btn2.setTag(R.id.btn21, saike);
			        btn2.setTag(R.id.btn22, saiid);
			        
			        btn4.setText((saike+1) + SAI_ENG);
		        	btn4.setTag(R.id.btn40, "doa sa'i perjalanan ke " + (saike+1) );
		        	btn4.setTag(R.id.btn41, saike + 1);
		        	btn4.setTag(R.id.btn42, saiid + 1);
				}
				
		        btn1.setText(TIANG_ENG);
		        btn1.setTag(R.id.btn10, getResources().getString(R.string.doa_diantara_dua_pilar_hijau));
		        btn1.setTag(R.id.btn11, 8);
		        btn1.setTag(R.id.btn12, 34);
		        
		        btn3.setText(KETIKA_MENDAKI_ENG);
        		btn3.setTag(R.id.btn30, getResources().getString(R.string.doa_ketika_mendekati_bukit_shafa_atau_marwah));
        		btn3.setTag(R.id.btn31, 10);
        		btn3.setTag(R.id.btn32, 35);
				
				break;
				
			case 10:
				
				if(saike == 0){
					btn3.setText("7" + SAI_ENG);
					btn3.setTag(R.id.btn30, getResources().getString(R.string.doa_sai_perjalanan_7));
					btn3.setTag(R.id.btn31, 7);
					btn3.setTag(R.id.btn32, 31);
					
					btn4.setText(SELESAI_SAI_ENG);
					btn4.setTag(R.id.btn40, getResources().getString(R.string.doa_selesai_sai));	
					btn4.setTag(R.id.btn41, 0);
					btn4.setTag(R.id.btn42, 36);
				}else{
					btn3.setText(saike + SAI_ENG);							
			        btn3.setTag(R.id.btn30, "doa sa'i perjalanan ke " + (saike) );
			        btn3.setTag(R.id.btn31, saike);
			        btn3.setTag(R.id.btn32, saiid);
			        
			        btn4.setText((saike+1) + SAI_ENG);
		        	btn4.setTag(R.id.btn40, "doa sa'i perjalanan ke " + (saike+1) );
		        	btn4.setTag(R.id.btn41, saike + 1);
		        	btn4.setTag(R.id.btn42, saiid + 1);
				}
		        
		        btn1.setText(TIANG_ENG);
		        btn1.setTag(R.id.btn10, getResources().getString(R.string.doa_diantara_dua_pilar_hijau));
        		btn1.setTag(R.id.btn11, 8);
        		btn1.setTag(R.id.btn12, 34);
		        
        		btn2.setText(MENDAKI_ENG);
        		btn2.setTag(R.id.btn20, getResources().getString(R.string.doa_di_shafa));
        		btn2.setTag(R.id.btn21, 9);
        		btn2.setTag(R.id.btn22, 33);
				
				break;
				
			case 11:
			case 12:
				btn1.setText(TIANG_ENG);
		        btn1.setTag(R.id.btn10, getResources().getString(R.string.doa_diantara_dua_pilar_hijau));
        		btn1.setTag(R.id.btn11, 8);
        		btn1.setTag(R.id.btn12, 34);
		        
		        btn2.setText(MENDAKI_ENG);
        		btn2.setTag(R.id.btn20, getResources().getString(R.string.doa_di_shafa));
        		btn2.setTag(R.id.btn21, 9);
        		btn2.setTag(R.id.btn22, 33);
        		
        		btn3.setText(KETIKA_MENDAKI_ENG);
        		btn3.setTag(R.id.btn30, getResources().getString(R.string.doa_ketika_mendekati_bukit_shafa_atau_marwah));
        		btn3.setTag(R.id.btn31, 10);
        		btn3.setTag(R.id.btn32, 35);
        		
        		btn4.setText(saike + SAI_ENG);
        		btn4.setTag(R.id.btn40, "doa sa'i perjalanan ke " + (saike) );
        		btn4.setTag(R.id.btn41, saike);
        		btn4.setTag(R.id.btn42, saiid);
        		break;
        		
			default:
				saike = sai_id;
				if(saike == 7){
					saike = 0;
					saiid = 24;
					btn4.setText(SELESAI_SAI_ENG);
					btn4.setTag(R.id.btn40, getResources().getString(R.string.doa_selesai_sai));
					btn4.setTag(R.id.btn41, 0);
					btn4.setTag(R.id.btn42, 36);
				}else{
					btn4.setText((saike+1) + SAI_ENG);
					btn4.setTag(R.id.btn40, "doa sa'i perjalanan ke " + (saike+1) );
					btn4.setTag(R.id.btn41, saike + 1);
					btn4.setTag(R.id.btn42, saiid + 1);
				}
				
				btn1.setText(TIANG_ENG);
		        btn1.setTag(R.id.btn10, getResources().getString(R.string.doa_diantara_dua_pilar_hijau));
        		btn1.setTag(R.id.btn11, 8);
        		btn1.setTag(R.id.btn12, 34);
		        
		        btn2.setText(MENDAKI_ENG);		        
		        btn2.setTag(R.id.btn20, getResources().getString(R.string.doa_di_shafa));
        		btn2.setTag(R.id.btn21, 9 );
        		btn2.setTag(R.id.btn22, 33);
        		
		        btn3.setText(KETIKA_MENDAKI_ENG);
        		btn3.setTag(R.id.btn30, getResources().getString(R.string.doa_ketika_mendekati_bukit_shafa_atau_marwah));
        		btn3.setTag(R.id.btn31, 10);
        		btn3.setTag(R.id.btn32, 35);
				break;
			}						
		        				
		}else{
			btn4.setVisibility(View.GONE);
			switch (sai_id) {
			case 8:
				if(saike == 0){
					saike = 1;
					saiid = 25;
				}
				btn1.setText(saike + SAI_ENG);
		        btn1.setTag(R.id.btn10, "doa sa'i perjalanan ke " + (saike) );
		        btn1.setTag(R.id.btn11, saike);
		        btn1.setTag(R.id.btn12, saiid);
		        
		        btn2.setText(MENDAKI_ENG);
        		btn2.setTag(R.id.btn20, getResources().getString(R.string.doa_di_shafa));
        		btn2.setTag(R.id.btn21, 9);
        		btn2.setTag(R.id.btn22, 33);
        		
        		btn3.setText((saike+1) + SAI_ENG);
        		btn3.setTag(R.id.btn30, "doa sa'i perjalanan ke " + (saike+1) );
        		btn3.setTag(R.id.btn31, saike + 1);
        		btn3.setTag(R.id.btn32, saiid + 1);
        		
				break;
				
			case 9:
				if(saike == 0){
					saike = 1;
					saiid = 25;
				}
		        btn1.setText(TIANG_ENG);
		        btn1.setTag(R.id.btn10, getResources().getString(R.string.doa_diantara_dua_pilar_hijau));
        		btn1.setTag(R.id.btn11, 8);
        		btn1.setTag(R.id.btn12, 34);
        		
				btn2.setText(saike + SAI_ENG);
		        btn2.setTag(R.id.btn20, "doa sa'i perjalanan ke " + (saike) );
		        btn2.setTag(R.id.btn21, saike);
		        btn2.setTag(R.id.btn22, saiid);
        		
        		btn3.setText((saike+1) + SAI_ENG);
        		btn3.setTag(R.id.btn30, "doa sa'i perjalanan ke " + (saike+1) );
        		btn3.setTag(R.id.btn31, saike + 1);
        		btn3.setTag(R.id.btn32, saiid + 1);
        		
				break;
				
			case 11:
			case 12:
				btn1.setText(TIANG_ENG);
		        btn1.setTag(R.id.btn10, getResources().getString(R.string.doa_diantara_dua_pilar_hijau));
        		btn1.setTag(R.id.btn11, 8);
        		btn1.setTag(R.id.btn12, 34);
		        
		        btn2.setText(MENDAKI_ENG);
        		btn2.setTag(R.id.btn20, getResources().getString(R.string.doa_di_shafa));
        		btn2.setTag(R.id.btn21, 9);
        		btn2.setTag(R.id.btn22, 33);
        		
        		btn3.setText(saike + SAI_ENG);
        		btn3.setTag(R.id.btn30, "doa sa'i perjalanan ke " + (saike) );
        		btn3.setTag(R.id.btn31, saike);
        		btn3.setTag(R.id.btn32, saiid);
        		break;
				
			default:
				saike = sai_id;
				if(saike == 7){
					saike = 0;
					saiid = 24;
				}
		        
		        btn1.setText(TIANG_ENG);
		        btn1.setTag(R.id.btn10, getResources().getString(R.string.doa_diantara_dua_pilar_hijau));
        		btn1.setTag(R.id.btn11, 8);
        		btn1.setTag(R.id.btn12, 34);
		        
		        btn2.setText(MENDAKI_ENG);		        
		        btn2.setTag(R.id.btn20, getResources().getString(R.string.doa_di_shafa));
        		btn2.setTag(R.id.btn21, 9 );
        		btn2.setTag(R.id.btn22, 33);
        		
        		btn3.setText((saike+1) + SAI_ENG);
        		btn3.setTag(R.id.btn30, "doa sa'i perjalanan ke " + (saike+1) );
        		btn3.setTag(R.id.btn31, saike + 1);
        		btn3.setTag(R.id.btn32, saiid + 1);
				break;
			}
		}
	
	}
	
	/**
	 * Handles every button. The four prayer buttons share one flow: load texts by tag N2, reset
	 * the player, then either report a running download or play the title part of audio tag N0,
	 * and finally move the trip counters and rebuild the buttons from tag N1. The play, forward
	 * and back buttons act on the current player.
	 */
	@Override
	public void onClick(View v) {
		// Only the prayer buttons restart the part sequence at the title; the playback buttons
		// keep mpCompleted so the current part continues.
		if(v==btn_playstop || v==btn_backward_sai || v==btn_forward_sai){
			
		}else{
			mpCompleted=0;
		}

		int id = v.getId();
    	int backward_duration = 1000;
    	String audioLanguage = SharedPreferencesHelper.getAudioLanguage(ctx);
		// Any tap re-shows the player controls and restarts their seven-second hide timer.
		showMp3Player();
		switch (id) {
		case R.id.btn1:
			// Texts change before the audio check, so a tap updates the screen even when the audio
			// file is missing.
			getDoaSai(Integer.valueOf(btn1.getTag(R.id.btn12).toString()));
			changeFile();

			// When the file is missing and a download is running, only a toast appears and
			// audio_name keeps the previous prayer. Otherwise audio_name switches to the new
			// prayer and the play icon is shown, so PlayAudio can offer the purchase or download.
			if(!Util.isJudulFileExist(constanClass, btn1.getTag(R.id.btn10).toString(), audioLanguage)){		// Jika file tidak ada
				boolean isDownload=getStatusDownload();
				if(isDownload){
					
					Toast.makeText(ctx, "Your file is being downloaded ...", Toast.LENGTH_LONG).show();
				}else{
					audio_name = btn1.getTag(R.id.btn10).toString();
					handler.removeCallbacks(mUpdateTimeTask);
					btn_playstop.setBackgroundResource(R.drawable.button_play2x);
				}
				
			}else{																						// Jika file ada
				// mpCompleted is 0 here (reset at the top of onClick), so the title part of the
				// new prayer is prepared and started, and progress polling restarts inside
				// playFile.
				audio_name = btn1.getTag(R.id.btn10).toString();
				
					try {
						
						btn_playstop.setBackgroundResource(R.drawable.button_pause2x);
						handler.removeCallbacks(mUpdateTimeTask);
						Log.e("ClassDOaSAI", source_audio_location[mpCompleted] + audio_name);
						playFile(source_audio_location[mpCompleted],audio_name);
						mp.start();
						this.isFinish=false;
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
							// crash reflects the playFile call just made, because playFile sets it
							// on both success and failure.
							if(!crash){
								btn_playstop.setBackgroundResource(R.drawable.button_pause2x);

							}else{
								Toast.makeText(ctx, "Sorry, this player does not support this type of audio file", Toast.LENGTH_LONG).show();
							}
			}
			
			// Only values 1..7 name a trip; the fixed prayers (8, 9, 10) and the finishing prayer
			// (0) leave the counters alone.
			if(
				Integer.valueOf(btn1.getTag(R.id.btn11).toString()) == 1 ||
				Integer.valueOf(btn1.getTag(R.id.btn11).toString()) == 2 ||
				Integer.valueOf(btn1.getTag(R.id.btn11).toString()) == 3 ||
				Integer.valueOf(btn1.getTag(R.id.btn11).toString()) == 4 ||
				Integer.valueOf(btn1.getTag(R.id.btn11).toString()) == 5 ||
				Integer.valueOf(btn1.getTag(R.id.btn11).toString()) == 6 ||
				Integer.valueOf(btn1.getTag(R.id.btn11).toString()) == 7 ){
				
				// Counters move up by one, not to the tapped number. Example: saike 1 and saiid
				// 25, tapping btn4 tagged 2 gives saike 2 and saiid 26. setButtonState(2) then
				// hides btn4 and offers trip 3 on btn3. Tapping the current trip again leaves both
				// unchanged.
				if(saike != Integer.valueOf(btn1.getTag(R.id.btn11).toString())){
					saike++;
					saiid++;
				}
			}
			// The tag is read before setButtonState rewrites the tags, so the value used is the
			// one the user tapped.
			setButtonState(Integer.valueOf(btn1.getTag(R.id.btn11).toString()));
			break;

		// Same flow as btn1, using tags btn20..btn22.
		case R.id.btn2:
			getDoaSai(Integer.valueOf(btn2.getTag(R.id.btn22).toString()));
			changeFile();
			if(!Util.isJudulFileExist(constanClass, btn2.getTag(R.id.btn20).toString(), audioLanguage)){		// Jika file tidak ada
				boolean isDownload=getStatusDownload();
				if(isDownload){		
					Toast.makeText(ctx, "Your file is being downloaded ...", Toast.LENGTH_LONG).show();
				}else{
					audio_name = btn2.getTag(R.id.btn20).toString();
					handler.removeCallbacks(mUpdateTimeTask);
					btn_playstop.setBackgroundResource(R.drawable.button_play2x);
				}
			}else{																						// Jika file ada
				audio_name = btn2.getTag(R.id.btn20).toString();
				
					try {
						btn_playstop.setBackgroundResource(R.drawable.button_pause2x);
						handler.removeCallbacks(mUpdateTimeTask);
						playFile(source_audio_location[mpCompleted],audio_name);
						mp.start();
						this.isFinish=false;
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// After a successful prepare the player was already started in the try block,
					// so this second start is made on a playing player.
					if(!crash){
						mp.start();
						btn_playstop.setBackgroundResource(R.drawable.button_pause2x);

					}else{
						Toast.makeText(ctx, "Sorry, this player does not support this type of audio file", Toast.LENGTH_LONG).show();

					}
				
			}
			
			if(
				Integer.valueOf(btn2.getTag(R.id.btn21).toString()) == 1 ||
				Integer.valueOf(btn2.getTag(R.id.btn21).toString()) == 2 ||
				Integer.valueOf(btn2.getTag(R.id.btn21).toString()) == 3 ||
				Integer.valueOf(btn2.getTag(R.id.btn21).toString()) == 4 ||
				Integer.valueOf(btn2.getTag(R.id.btn21).toString()) == 5 ||
				Integer.valueOf(btn2.getTag(R.id.btn21).toString()) == 6 ||
				Integer.valueOf(btn2.getTag(R.id.btn21).toString()) == 7 ){
				
				if(saike != Integer.valueOf(btn2.getTag(R.id.btn21).toString())){
					saike++;
					saiid++;
				}
			}
			setButtonState(Integer.valueOf(btn2.getTag(R.id.btn21).toString()));	
			break;
			
		// Same flow as btn1, using tags btn30..btn32.
		case R.id.btn3:
			getDoaSai(Integer.valueOf(btn3.getTag(R.id.btn32).toString()));
			changeFile();
			if(!Util.isJudulFileExist(constanClass, btn3.getTag(R.id.btn30).toString(), audioLanguage)){		// Jika file tidak ada
				boolean isDownload=getStatusDownload();
				if(isDownload){
					Toast.makeText(ctx, "Your file is being downloaded ...", Toast.LENGTH_LONG).show();
				}else{
					audio_name = btn3.getTag(R.id.btn30).toString();
					handler.removeCallbacks(mUpdateTimeTask);
					btn_playstop.setBackgroundResource(R.drawable.button_play2x);
				}
			}else{																						// Jika file ada
				audio_name = btn3.getTag(R.id.btn30).toString();
				
					try {
						btn_playstop.setBackgroundResource(R.drawable.button_pause2x);
						handler.removeCallbacks(mUpdateTimeTask);
						playFile(source_audio_location[mpCompleted],audio_name);
						mp.start();
						this.isFinish=false;
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if(!crash){
						mp.start();
						btn_playstop.setBackgroundResource(R.drawable.button_pause2x);

					}else{
						Toast.makeText(ctx, "Sorry, this player does not support this type of audio file", Toast.LENGTH_LONG).show();

					}
	
			}
			
			if(
				Integer.valueOf(btn3.getTag(R.id.btn31).toString()) == 1 ||
				Integer.valueOf(btn3.getTag(R.id.btn31).toString()) == 2 ||
				Integer.valueOf(btn3.getTag(R.id.btn31).toString()) == 3 ||
				Integer.valueOf(btn3.getTag(R.id.btn31).toString()) == 4 ||
				Integer.valueOf(btn3.getTag(R.id.btn31).toString()) == 5 ||
				Integer.valueOf(btn3.getTag(R.id.btn31).toString()) == 6 ||
				Integer.valueOf(btn3.getTag(R.id.btn31).toString()) == 7 ){
				
				if(saike != Integer.valueOf(btn3.getTag(R.id.btn31).toString())){
					saike++;
					saiid++;
				}
			}
			setButtonState(Integer.valueOf(btn3.getTag(R.id.btn31).toString()));
			break;
			
		// Same flow as btn1, using tags btn40..btn42; this button carries the next trip or the
		// finishing prayer.
		case R.id.btn4:
			getDoaSai(Integer.valueOf(btn4.getTag(R.id.btn42).toString()));
			changeFile();
			if(!Util.isJudulFileExist(constanClass, btn4.getTag(R.id.btn40).toString(), audioLanguage)){		// Jika file tidak ada
				boolean isDownload=getStatusDownload();
				if(isDownload){	
					Toast.makeText(ctx, "Your file is being downloaded ...", Toast.LENGTH_LONG).show();
				}else{
					audio_name = btn4.getTag(R.id.btn40).toString();
					handler.removeCallbacks(mUpdateTimeTask);		
					btn_playstop.setBackgroundResource(R.drawable.button_play2x);
				}
			}else{																						// Jika file ada
				audio_name = btn4.getTag(R.id.btn40).toString();
				
					try {
						btn_playstop.setBackgroundResource(R.drawable.button_pause2x);
						handler.removeCallbacks(mUpdateTimeTask);
						playFile(source_audio_location[mpCompleted],audio_name);
						mp.start();
						this.isFinish=false;
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if(!crash){
						mp.start();
						btn_playstop.setBackgroundResource(R.drawable.button_pause2x);
					}else{
						Toast.makeText(ctx, "Sorry, this player does not support this type of audio file", Toast.LENGTH_LONG).show();
						
					}
				
				
			}
			
			if(
				Integer.valueOf(btn4.getTag(R.id.btn41).toString()) == 1 ||
				Integer.valueOf(btn4.getTag(R.id.btn41).toString()) == 2 ||
				Integer.valueOf(btn4.getTag(R.id.btn41).toString()) == 3 ||
				Integer.valueOf(btn4.getTag(R.id.btn41).toString()) == 4 ||
				Integer.valueOf(btn4.getTag(R.id.btn41).toString()) == 5 ||
				Integer.valueOf(btn4.getTag(R.id.btn41).toString()) == 6 ||
				Integer.valueOf(btn4.getTag(R.id.btn41).toString()) == 7 ){
				
				if(saike != Integer.valueOf(btn4.getTag(R.id.btn41).toString())){
					saike++;
					saiid++;
				}
			}
			setButtonState(Integer.valueOf(btn4.getTag(R.id.btn41).toString()));
			break;

		case R.id.btn_playstop:
			// Play/pause logic lives in PlayAudio, which also handles missing files and purchases.
			PlayAudio();
			break;

		// Seeks one second back, or forward below, only while playing. The progress task is
		// cancelled before seeking and reposted afterwards, so only one polling loop runs.
		case R.id.btn_backward:
			if(mp.isPlaying()){
				handler.removeCallbacks(mUpdateTimeTask);
				mp.seekTo(mp.getCurrentPosition()-backward_duration);
				updateProgressBar();
			}
			break;
		case R.id.btn_forward:
			if(mp.isPlaying()){
				handler.removeCallbacks(mUpdateTimeTask);
				mp.seekTo(mp.getCurrentPosition()+backward_duration);
				updateProgressBar();
			}
			break;

		default:
			break;
		}

		
	}
	/**
	 * True only between a pause from PlayAudio and the next resume; changeFile clears it when
	 * another prayer is loaded.
	 */
	boolean isPaused=false;
	/**
	 * Starts the sequence again from the part mpCompleted points at, 0 after a finished sequence;
	 * a part that failed to prepare is not started.
	 */
	private void playAgain() throws IOException{
		// Removing the pending progress task first keeps playFile's updateProgressBar from
		// starting a second polling loop.
		handler.removeCallbacks(mUpdateTimeTask);
		playFile(source_audio_location[mpCompleted],audio_name);
		if(!crash){
			isFinish=false;
			mp.start();
			btn_playstop.setBackgroundResource(R.drawable.button_pause2x);
		}
	}

	/**
	 * Three states decide the action: playing pauses, paused resumes, and anything else (finished,
	 * never started, or failed) tries to load audio. For that last case, an existing file, or one
	 * of five listed names, plays again from the current part. Other names go through the purchase
	 * and download checks.
	 */
	private void PlayAudio(){
		if(mp.isPlaying()){
			mp.pause();
			isPaused=true;
			btn_playstop.setBackgroundResource(R.drawable.button_play2x);
		}else if(!mp.isPlaying() && isPaused){
			isPaused=false;
			btn_playstop.setBackgroundResource(R.drawable.button_pause2x);
			mp.start();
		}else{
			Boolean status = this.isFinish;
			String audioLanguage = SharedPreferencesHelper.getAudioLanguage(ctx);
			Log.d("sekar", "audioName : " + audio_name);
			
			// The five listed names pass this test even without a file; for them nothing is played
			// unless the file exists, so no purchase prompt appears.
			if(Util.isJudulFileExist(constanClass, audio_name, audioLanguage) ||
				audio_name.equalsIgnoreCase("niat_umrah") ||
				audio_name.equalsIgnoreCase("niat_haji") ||
				audio_name.equalsIgnoreCase("doa_naik_kendaraan") ||
				audio_name.equalsIgnoreCase("doa_talbiyah") ||
				audio_name.equalsIgnoreCase("Doa sa'i perjalanan ke 1")){
				if(Util.isJudulFileExist(constanClass, audio_name, audioLanguage)){
					try {
						playAgain();
					} catch (IOException e) {
						Log.e("error", e.toString());
					}
				}
			}else{

				// Purchase is checked for the audio language only; a language other than "id" or
				// "en" is treated as not purchased and, further below, shows no dialog.
				PurchasedControl control=new PurchasedControl(this);
				boolean	isPurchase=false;
				if(SharedPreferencesHelper.getAudioLanguage(this).equalsIgnoreCase("id") && control.isPurchased("id")){
					isPurchase=true;
				}else if(SharedPreferencesHelper.getAudioLanguage(this).equalsIgnoreCase("en") && control.isPurchased("en")){
					isPurchase=true;
				}
				if(isPurchase){
					// A running download (a flag shared through BaseActivity) blocks further
					// action and only shows a toast in the audio language.
					boolean isDownload=getStatusDownload();
					if(isDownload){				
						if(SharedPreferencesHelper.getAudioLanguage(this).equalsIgnoreCase("id")){
							Toast.makeText(this, "File audio sedang diunduh ...", Toast.LENGTH_LONG).show();
						}else if(SharedPreferencesHelper.getAudioLanguage(this).equalsIgnoreCase("en")){
							Toast.makeText(this, "Audio file is being downloaded ...", Toast.LENGTH_LONG).show();
						}
					}else {
						final String language;
						if(!Util.isJudulFileExist(constanClass, audio_name, audioLanguage)){
							if(SharedPreferencesHelper.getAudioLanguage(this).equalsIgnoreCase("id")){
								language="id";
							}else{
								language="en";
							}
							// Util.getNewFile runs before the dialog; confirming closes this
							// screen and opens SettingClass with "Buy" set to true, while
							// declining does nothing.
							Util.getNewFile(getApplicationContext(), constanClass, language);
							new AlertDialog.Builder(ClassDoaSai.this)
							.setTitle("Download File")
							.setMessage("Are you sure you want to download this entire doa file ?")
							.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) { 
									Intent intent = new Intent(ClassDoaSai.this, SettingClass.class);
									intent.putExtra("Buy", true);
									finish();
									startActivity(intent);
								}
							})
							.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) { 
									
							     }
							})
							.setIcon(R.drawable.ic_launcher)
							.show();	
						}else{
							
							if(mp.isPlaying()){
								if(mp!=null){
									mp.pause();
									btn_playstop.setBackgroundResource(R.drawable.button_play2x);

								}
							}else{
								// A sequence that reached its end restarts through playAgain from
								// part 0; otherwise the part at mpCompleted is prepared and
								// started unless the last prepare failed.
								if(status){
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
									
									
								}else{
									if(!crash){
										try {
											playFile(source_audio_location[mpCompleted],audio_name);
										} catch (IllegalArgumentException e) {
											e.printStackTrace();
										} catch (SecurityException e) {
											e.printStackTrace();
										} catch (IllegalStateException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										}
										mp.start();	
										btn_playstop.setBackgroundResource(R.drawable.button_pause2x);
									}else{
										Toast.makeText(ctx, "Sorry, this player does not support this type of audio file", Toast.LENGTH_LONG).show();
									}
								}
							}
						}
						
					}
				}else{
					// Not purchased: a dialog in the audio language offers to open SettingClass
					// with "Buy" true, closing this screen.
					if(SharedPreferencesHelper.getAudioLanguage(this).equalsIgnoreCase("id")){
						new AlertDialog.Builder(ClassDoaSai.this)
						.setTitle("Beli Audio")
						.setMessage("Silakan membeli audio terlebih dahulu.")
						.setPositiveButton("Beli", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) { 
								Intent intent = new Intent(ClassDoaSai.this, SettingClass.class);
								intent.putExtra("Buy", true);
								finish();
								startActivity(intent);
							}
						})
						.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) { 
								
						     }
						})
						.setIcon(R.drawable.ic_launcher)
						.show();	
					}else if(SharedPreferencesHelper.getAudioLanguage(this).equalsIgnoreCase("en")){
						new AlertDialog.Builder(ClassDoaSai.this)
						.setTitle("Buy Audio")
						.setMessage("Please purchase the audio reciter.")
						.setPositiveButton("Buy", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) { 
								Intent intent = new Intent(ClassDoaSai.this, SettingClass.class);
								intent.putExtra("Buy", true);
								finish();
								startActivity(intent);
							}
						})
						.setNegativeButton("No", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) { 
								
						     }
						})
						.setIcon(R.drawable.ic_launcher)
						.show();	
					}
				}
				
			}
			
			
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 1001) {           
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			if (resultCode == RESULT_OK) {
				JSONObject obj;
				try {
					obj = new JSONObject(purchaseData);
					obj.getString(inappid);
					new DownloadFIleFromURL().execute(downloadUrls);
				} catch (JSONException e) {
					System.out.println("Failed to parse puchase data.");
					e.printStackTrace();
				}                 
			}
		}
	}
	/**
	 * Holds the billing interface while the service is bound; mService becomes null when the
	 * service disconnects.
	 */
	ServiceConnection mServiceConn=new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}
		@Override
		public void onServiceConnected(ComponentName name, 
				IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
		}
	};

	@Override
	protected void onDestroy() {
		try{
			if(mServiceConn!=null){
				unbindService(mServiceConn);
			}
		}catch(Exception e){
			Log.e("onDestroyDoaUmum",e.getMessage());
		}
		if(mp!=null){
			mp.release();
		}
		deleteFile();
		super.onDestroy();
	}

	/**
	 * Trip number read from the "sai_id" extra in onResume; setButtonState's parameter of the same
	 * name is a separate value.
	 */
	private int sai_id;
	/**
	 * Reloads the three texts and the title for database row value, in the current text language;
	 * each row overwrites the texts, so the last one wins. The intent extras are only tested for
	 * presence. Errors are logged and leave the old texts, and isPerjalanan is not recomputed
	 * here.
	 */
	private void getDoaSai(int value){
		Log.e("error", "1");
		Bundle extras = getIntent().getExtras();
		Log.e("error", "2");
		SqlHelper helper = new SqlHelper(ClassDoaSai.this);
		Log.e("error", "3");
		if (extras != null) {
			try{
				List<DoaModel> doaModel = helper.getArabGeneral(value);
				for (DoaModel dm : doaModel) { 	
					txt_hijaiyah.setText(dm.getDoa().toString());
					txt_doa_arab.setText(dm.getArabtext().toString());
				}
				if(Language.equalsIgnoreCase("id")){
					List<DoaModel> doaUmum = helper.getIndonesiaContent(value);
					for (DoaModel dm : doaUmum) {
						txt_title_doa.setText(dm.getName().toString());
						txt_doa.setText(dm.getIndDoa().toString());
					}
				}else{
					List<DoaModel> doaUmum = helper.getEnglishContent(value);
					for (DoaModel dm : doaUmum) {
						txt_title_doa.setText(dm.getName().toString());
						txt_doa.setText(dm.getIndDoa().toString());
					}
				}
			}catch(Exception e){
				Log.e("error", e.getMessage());
			}
		}		
	}
	
	/**
	 * When hidden, marks the controls visible, runs a one-second fade-in on both layouts and sets
	 * them VISIBLE via FadeInRunnable after that second, then schedules the next hide. When
	 * already visible, it cancels the pending hide and schedules a new one seven seconds from now.
	 */
	private void showMp3Player(){		
		
	    if (!visible) 
	    {
			visible = true;
	    	handler.postDelayed(FadeInRunnable, 1000);
	    	AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
	   	 	anim.setDuration(1000);
	   	 	relativeLayout.startAnimation(anim);
	   	 	buttonLayout.startAnimation(anim);
	   	 	anim.setFillAfter(true);
	   	    hideMp3Player();
	    }
	    else
	    {
			hideHandler.removeCallbacks(animationOutRunnable);
	    	hideMp3Player();
	    }
	    
	}
	
	/**
	 * Schedules animationOutRunnable seven seconds later; callers cancel an earlier one first when
	 * the controls are already visible.
	 */
	private void hideMp3Player(){
		hideHandler.postDelayed(animationOutRunnable, 7000);
		
	}
	
    /**
     * Fades both layouts out over one second and sets them GONE one second later via
     * FadeOutRunnable; the visible check keeps a second pending run from repeating the fade.
     */
    private final Runnable animationOutRunnable = new Runnable() 
    {
		public void run() 
		{
   	 		if (visible)
   	 		{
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
    /**
     * Makes the controls visible once the fade-in ends; the trip row is shown only for trip
     * prayers, so other prayers keep it hidden.
     */
    private final Runnable FadeInRunnable = new Runnable()
	{
		public void run() 
		{
			relativeLayout.setVisibility(View.VISIBLE);
			if(isPerjalanan){
				buttonLayout.setVisibility(View.VISIBLE);
			}
		}
	};
	
	/**
	 * Hides the controls after the fade-out; the trip row is touched only for trip prayers.
	 */
	private final Runnable FadeOutRunnable = new Runnable()
	{
		public void run() 
		{
			relativeLayout.setVisibility(View.GONE);
			if(isPerjalanan){
				buttonLayout.setVisibility(View.GONE);
			}
			
		}
	};
	RelativeLayout relativeLayout ;
	/**
	 * Prepares one audio part. The stored file path + audio_name + suffix is passed through
	 * encode.decrypt into path + "dec_" + audio_name + suffix + ".m4a". That copy becomes the
	 * player's data source, and its path is recorded in partFile_Dec for deleteFile. On success
	 * crash is cleared, the seek bar is set to 0..100 and progress polling starts. Any exception
	 * is caught here and sets crash, so failures reach callers through that flag rather than as
	 * thrown exceptions.
	 */
	public void playFile(String path, String audio_name) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
		// Suffix by part index: 0 gives "_judul", 2 gives "_trans", and 1 gives none. Example:
		// part 0 of "doa_x" under .../doa/id/ reads .../doa/id/doa_x_judul and writes
		// .../doa/id/dec_doa_x_judul.m4a.
		String extention="";
		// define whether it is judul, arabic or translation
		if(mpCompleted==0){
			extention="_judul";
		}else{
			if(mpCompleted==2){
				extention="_trans";
			}
		}
		Log.d(TAG, "Audio Path : " + path + " name: " + audio_name + " extension: " + extention);
		try {
			
			Log.d("dimasAudio2", path+audio_name+extention);
			File file=new File(path+audio_name+extention);
			// Registering the completion listener on each prepare keeps onCompletion chaining the
			// parts.
			mp.setOnCompletionListener(this);
			Log.e("path", path+audio_name);
			String ext_audio=path+"dec_"+ audio_name + extention+".m4a";
			partFile_Dec=ext_audio;
			byte[] test = ext_audio.getBytes();
			Log.d("dimasLogByte", String.valueOf(test.length));
			Log.d("dimasLogByte", test.toString());
			// The input is closed and the output flushed and closed in the finally block, so the
			// dec_ file is complete on disk before it is opened as the data source.
			FileInputStream fisX=new FileInputStream(path + audio_name + extention );
			OutputStream os=new FileOutputStream(path+"dec_"+ audio_name + extention+".m4a");
			try{
				encode.decrypt(getResources().getString(R.string.keyAppsFile), fisX, os);
			}finally{
				fisX.close();
				os.flush();
				os.close();
			}
			FileInputStream fis=new FileInputStream(ext_audio);
			
			FileDescriptor fd=fis.getFD();
			Log.d(TAG, "fdData: " + fd);
			// reset returns the player to idle, which setDataSource requires, whatever state the
			// previous part left it in.
			mp.reset();
			// The stream can be closed right after setDataSource, since the player takes the file
			// descriptor at that point; prepare then loads the whole part synchronously on the UI
			// thread.
			try{
				mp.setDataSource(fd);
			}finally{
				fis.close();
			}
			mp.prepare();
			crash=false;
			seekbar_sai.setMax(100);
			updateProgressBar();
		}catch (Exception e) {
			crash=true;
			Log.e("dimasLogError", "playFile", e);
		}
	}
	
	//check odd number
	private boolean isOdd(int saike){
		// Example: 3 % 2 is 1, so true; 0 and 2 give false, which is why callers test saike == 0
		// separately.
		if(!(saike%2==0)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Starts the 100 ms progress loop; callers remove mUpdateTimeTask first so two loops do not
	 * run at once.
	 */
	public void updateProgressBar() {
		handler.postDelayed(mUpdateTimeTask, 100);
	}

	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			// Converts position and duration into a 0..100 value through Utilities and reposts
			// itself every 100 ms until removed. An exception, such as calling a released player,
			// is logged and skips the repost, which ends the loop.
			try {
				long totalDuration = mp.getDuration();
				long currentDuration = mp.getCurrentPosition();
	
				utils = new Utilities();
				int progress = utils.getProgressPercentage(currentDuration, totalDuration);
				seekbar_sai.setProgress(progress);
	
				// Running this task again after 100 milliseconds
				handler.postDelayed(this, 100);
			} catch (Exception e) {
				Log.e("Error :", e.toString());
			}
		}
	};
	
	 Runnable run = new Runnable() {
	        @Override
	        public void run() {
	            // Feeds the raw position in milliseconds, not a percentage, into the seek bar, and
	            // reposts run every 100 ms through updateSeekBar.
	            updateSeekBar();
	        }
	    };
	    
	    private Runnable updateSeekBar() {
	        try {
	        	seekbar_sai.setProgress(mp.getCurrentPosition());
	        	handler.postDelayed(run, 100);
			} catch (Exception e) {
				Log.e("Error updateSeekBar: ", e.toString());
			}
	        return run;
			
		}
	
	/**
	 * Works in whole seconds. Example: 45,500 ms of 120,000 ms gives 45 / 120 * 100 = 37.5,
	 * returned as 37.
	 */
	public int getProgressPercentage(long currentDuration, long totalDuration){
		Double percentage = (double) 0;
		
		long currentSeconds = (int) (currentDuration / 1000);
		long totalSeconds = (int) (totalDuration / 1000);
		
		// calculating percentage
		percentage =(((double)currentSeconds)/totalSeconds)*100;
		
		// return percentage
		return percentage.intValue();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	 
	}
	 
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Pauses progress polling while the user drags, so the timer does not move the thumb under
		// the finger.
		if (mp.isPlaying()) 
		{
			handler.removeCallbacks(mUpdateTimeTask);
		}
	}
	 
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Maps the 0..100 thumb position back to milliseconds with progressToTimer and seeks
		// there; when playing, polling restarts afterwards. When paused, it only seeks, with a new
		// Utilities instance.
		if (mp.isPlaying()) 
		{
			handler.removeCallbacks(mUpdateTimeTask);
			int totalDuration = mp.getDuration();
			int currentPosition = utils.progressToTimer(seekBar.getProgress(), totalDuration);
		 
			// forward or backward to certain seconds
			mp.seekTo(currentPosition);
		 
			// update timer progress again
			updateProgressBar();
		}
		else
		{
			mp.seekTo(new Utilities().progressToTimer(seekBar.getProgress(), mp.getDuration()));
		}

	}

	// plays the title, the arabic and the translation parts one after another
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// Moves to the next part and deletes the decoded copy of the one just finished. Example
		// with maximumLooping 3: title ends (1), then Arabic plays; Arabic ends (2), then
		// translation plays; translation ends (3), then the sequence stops. With 2 it stops after
		// the Arabic part.
		mpCompleted++;
		deleteFile();
		if(mpCompleted<maximumLooping){
			try {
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
			// End of sequence: the index returns to the title part, isFinish tells PlayAudio to
			// restart with playAgain, and the seek bar and icon are reset.
			mpCompleted=0;
			seekbar_sai.setMax(0);
			seekbar_sai.setProgress(0);
			isFinish=true;
			btn_playstop.setBackgroundResource(R.drawable.button_play2x);
		}
	}

	/**
	 * Downloads each given URL on a background thread into external storage under Hajj/doa,
	 * keeping one system notification (id 1) updated with progress. The list of successful URLs
	 * decides the final message. onPreExecute and onPostExecute set and clear the shared download
	 * flag, which the activity checks to block new playback attempts while this runs.
	 */
	public class DownloadFIleFromURL extends AsyncTask<String, String, List<DoaUmumItem> > {
		private int HELLO_ID = 1;
		private String input_file;
		private String output_file;
		private Notification notification;
		private NotificationManager notificationManager;
		private int icon;
		private CharSequence tickerText;
		private long time;
		private Context context;
		private CharSequence contentTitle;
		private CharSequence contentText;
		private PendingIntent contentIntent;
		private List<DoaUmumItem> doaUmumItems;
		private int noOfURLs;
		private String urlDownload;
		private String urlFileName;

		/**
		 * Creates the notification with ticker "Downloading..." and a view-audio intent; the
		 * context and contentIntent stored here are reused by later updates.
		 */
		public void downloadNotification(){
			String ns = Context.NOTIFICATION_SERVICE;
			notificationManager = (NotificationManager) getSystemService(ns);

			// Set the icon, scrolling text and timestamp
			icon = R.drawable.ic_launcher;
			tickerText = "Downloading...";
			time = System.currentTimeMillis();

			notification = new Notification(icon, tickerText, time);

			// Set the info for the views that show in the notification panel.
			context = getApplicationContext();
			contentTitle = "Your download is in progress";
			contentText = "0% complete";
			Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
			notificationIntent.setType("audio/*");
			contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

			notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);

			notificationManager.notify(HELLO_ID, notification);
		}

		@Override
		protected void onPreExecute(){
			// The shared flag is raised before any work starts, so PlayAudio and onClick see the
			// download as running at once.
			BaseActivity.setStatusDownload(true);
			downloadNotification();
			super.onPreExecute();
		}
		@Override
		protected List<DoaUmumItem> doInBackground(String... f_url) {
			doaUmumItems=new ArrayList<DoaUmumItem>();
			noOfURLs=f_url.length;
			for(String url:f_url){
				if(downloadDoaUmum(url)){
					doaUmumItems.add(new DoaUmumItem(url));
				}
			}

			return doaUmumItems;
		}

		@SuppressWarnings("resource")
		/** Returns whether the file was downloaded. */
		private boolean downloadDoaUmum(String url){
			// Spaces in the URL are encoded before connecting, while the raw URL is kept for
			// deriving the local file name through Util.findLastChar.
			urlDownload=StringHelpers.urlEncodeSpace(url);
			urlFileName=url;
			InputStream input = null;
			OutputStream output = null;
			try {
				URL u = new URL(urlDownload);
				URLConnection conection = u.openConnection();
				// The first connection supplies only the content length; u.openStream opens a
				// second request to fetch the data.
				conection.connect();
				int lenghtOfFile = conection.getContentLength();

				// download the file
				input = new BufferedInputStream(u.openStream(), 8192);
				File SDCardRoot = Environment.getExternalStorageDirectory();
				File dir = new File( SDCardRoot, "/Hajj/doa/" );
				output_file=dir.toString()+"/";

				// The file is written under the external storage root at Hajj/doa, named by
				// Util.findLastChar of the URL.
				output = new FileOutputStream(dir+"/"+Util.findLastChar(urlFileName));
				input_file=dir+"/"+Util.findLastChar(urlFileName);
				Log.d("ClassDoaSai", "input file = " + input_file + ", output file = " + output_file);
				byte data[] = new byte[1024];

				long total = 0;
				int count;
				int previousProgress=0;
				while ((count = input.read(data)) != -1) {
					total += count;
					// Progress is published only when the integer percent rises. Example: with
					// 2,000,000 bytes the first update comes at 20,000 bytes (1%), giving at most
					// about 100 updates per file. An unknown length of -1 gives negative
					// percentages that never exceed 0, so no updates appear; a length of 0 makes
					// the long division throw, and the file counts as failed.
					if((int) (total * 100 / lenghtOfFile)>previousProgress){
						previousProgress=(int) (total * 100 / lenghtOfFile);
						publishProgress("" + (int) (total * 100 / lenghtOfFile));			
					}
					output.write(data, 0, count);

				}

				// flushing output
				output.flush();

				// closing streams
				output.close();
				input.close();

				// The downloaded flag is set by text language, read from ctx, and written through
				// the context stored by downloadNotification.
				if(SharedPreferencesHelper.getLanguage(ctx).equalsIgnoreCase("id")){
					SharedPreferencesHelper.setIndonesianDownloadedFile(context, 1);
				}else{
					SharedPreferencesHelper.setEnglishDownloadedFile(context, 1);
				}
				return true;

			} catch (Exception e) {
				Log.e("Error: ", "Download failed: " + url, e);
				return false;
			} finally {
				// Closing again in finally covers the exception path; a second close after the
				// normal closes is caught and ignored.
				try { if(output!=null) output.close(); } catch (IOException e) { }
				try { if(input!=null) input.close(); } catch (IOException e) { }
			}
		}



		/**
		 * Updating download notification
		 * */
		@Override
		protected void onProgressUpdate(String... progress) {
			// setting progress percentage
			contentText=Integer.parseInt(progress[0])+"% complete Loading "+Util.findLastChar(urlFileName)+ " " + (doaUmumItems.size()+1)+"/"+noOfURLs;

			notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);

			notificationManager.notify(HELLO_ID, notification);
			super.onProgressUpdate(progress);
		}

		/**
		 * After completing background task **/
		@Override
		protected void onPostExecute(List<DoaUmumItem> file_url) {
			// Fewer successes than URLs reports the download as incomplete; the shared flag is
			// cleared in both cases.
			BaseActivity.setStatusDownload(false);
			if(file_url.size() < noOfURLs){
				contentText="Your download could not be completed";
			}else{
				contentText="Your download has been completed";
			}
			notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
			notificationManager.notify(HELLO_ID, notification);
		}

	}
	
	//change the font size
	private void ChangeFontSize()
	{
		// Each press moves one step of a three-step cycle for the Arabic, transliteration and
		// translation texts in sp: 28/22/20, then 32/26/24, then back to 24/18/16 with the counter
		// reset to 0.
		fontPlusPoint++;
		
		if(fontPlusPoint==1)
		{
			txt_hijaiyah.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			txt_doa_arab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			txt_doa.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		}
		else if(fontPlusPoint==2)
		{
			
				txt_hijaiyah.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
				txt_doa_arab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
				txt_doa.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
				
		}
		
		if(fontPlusPoint==3)
		{
			fontPlusPoint=0;
			txt_hijaiyah.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			txt_doa_arab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			txt_doa.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
			
		
	}
	
	/**
	 * Grows or shrinks all three texts by one unit per scale event, starting from 24/18/16; its
	 * counters are separate from ChangeFontSize's, so the two controls do not track each other's
	 * sizes.
	 */
	public class simpleOnScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
	{
		//default size of hijaiyah
		int hfontDefSize = 24;
		//default size of arab
		int afontDefSize = 18;
		//default size of translation
		int ufontDefSize = 16;
		@Override
		public boolean onScale(ScaleGestureDetector detector)
		{
			// Span change in pixels since the last event: above 1 grows the texts and below 1
			// shrinks them, so a change of exactly 1 leaves them as they are.
			float hasil = detector.getCurrentSpan() - detector.getPreviousSpan();
			
			if(hasil > 1)
			{
				if(hfontDefSize<MAX_FONT_SIZE)
				{
					// The post-increment applies the old value and then raises the counter.
					// Example: the first grow sets 24/18/16, and the next sets 25/19/17. The float
					// setTextSize overload uses sp.
					txt_hijaiyah.setTextSize(hfontDefSize++);
					txt_doa_arab.setTextSize(afontDefSize++);
					txt_doa.setTextSize(ufontDefSize++);
				}
			}
			else if(hasil <1)
			{
				if(hfontDefSize > MIN_FONT_SIZE)
				{
					txt_hijaiyah.setTextSize(hfontDefSize--);
					txt_doa_arab.setTextSize(afontDefSize--);
					txt_doa.setTextSize(ufontDefSize--);
				}
			}
			
			return true;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector)
		{

			return super.onScaleBegin(detector);
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) 
		{
			
		}
	}
	
}
