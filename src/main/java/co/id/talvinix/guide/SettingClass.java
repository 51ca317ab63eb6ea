/*
 * Builds the settings screen: it reads stored preferences through SharedPreferencesHelper to draw
 * check marks and labels, and each tap changes a preference and redraws its mark. It also handles
 * paid audio packs for two language codes, "id" and "en": each pack button's label (Buy, Download
 * or Purchased), set from PurchasedControl and Util.checkDownloadExist, decides whether a tap
 * opens PurchasingFirstActivity or starts a DownloadFileFromUrl task. The Play billing service is
 * bound in onCreate and unbound in onDestroy, and mService stays null until the binding completes,
 * so a store restore only works after that. When a user is logged in, onCreate and onResume start
 * a server-side restore whose result returns through the TaskComplete callbacks, which show a
 * dialog and may restart the screen.
 */
package co.id.talvinix.guide;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.id.JaldaTor.AsyncRestore;
import co.id.JaldaTor.AsyncRestoreNew;
import co.id.Prisavia.PurchasingFirstActivity;
import co.id.Fenvibex.ServiceHandler;
import co.id.Fenvibex.TaskComplete;
import co.id.talvinix.guide.setup.ConstantLanguage;
import co.id.talvinix.guide.setup.PurchasedControl;
import co.id.talvinix.guide.setup.SharedPreferencesHelper;
import co.id.talvinix.guide.setup.Util;
import co.id.almetro.LoginActivity;
import co.id.ixvito.DownloadFileFromUrl;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.cyrezo.telkomstore.library.LibraryTelkomSTORE;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SettingClass extends BaseActivity implements View.OnClickListener, TaskComplete {

    LibraryTelkomSTORE lib;
    private TextView tvHeader, tvplayTalbiyahOnStart, tvTextArab, tvTextTransliteration, tvTextTranslation, tvReadingLanguageTitle, tvcheck_play_audio_translation, tvAudioReciter, tvTextTitle, tvCountry, txtUser, txtLogout;
	ConstantLanguage constantLanguage;
	/**
	 * Inputs of the server restore request, filled by ampPayRestore and ampPayRestoreNew just
	 * before each task starts; keyAPI depends on the date, so it differs from one day to the next.
	 */
	private String deviceId, date, keyAPI, appsId, password, email;
	/**
	 * Set in onCreate to yyyy-MM-dd; both restore methods format today's date with it, so they
	 * must not run before onCreate has set it.
	 */
	private SimpleDateFormat sdf;
	private LinearLayout vplaytalbiyah, vplaytranslasi, varabic, vtransileration, vtranslation, vind, veng, v_audio_eng, v_audio_in, vRestorePurchase, vUser;
	private ImageView checkplaytalbiah, checkarabic, checktransileration, checktranslation, checkind, checkeng, check_play_audio_translation, check_audio_indonesia, check_audio_english;
	private TextView check_purchase_english, check_purchase_indonesia;
	/**
	 * Alias for this activity, passed to the preference, file and toast helpers.
	 */
	private Context ctx=this;
	/**
	 * URL list handed to DownloadFileFromUrl; it is rebuilt from Util.getNewFile just before each
	 * download and passed as it stands to the purchase screen.
	 */
	String[] downloadUrls;
	/**
	 * Language code of the pack being bought, "id" or "en"; dealWithSuccessfulPurchase uses it to
	 * pick which pack to register and download.
	 */
	String itemPurchased;
	
	/**
	 * Billing service proxy; null until onServiceConnected runs and again after a disconnect, so
	 * each use has to check it first.
	 */
	IInAppBillingService mService;

	ServiceConnection mServiceConn = new ServiceConnection() {
	   @Override
	   public void onServiceDisconnected(ComponentName name) {
	   	   mService = null;
	   }
	
	   @Override
	   public void onServiceConnected(ComponentName name, 
	      IBinder service) {
	       // asInterface wraps the raw binder in the AIDL proxy that checkPurchased calls.
	       mService = IInAppBillingService.Stub.asInterface(service);
	   }
	};
    
    String inappid = "labaik_doa_file";

	@Override
    protected void onStart() {
       super.onStart();
        // Analytics activity tracking is paired: the start is reported here and the stop in
        // onStop.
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
		setContentView(R.layout.setting);

        // Sends a screen view hit each time this screen is created, which includes every
        // reStartActivity.
        Tracker t = ((LabbaikApp) getApplication()).getTracker(
                LabbaikApp.TrackerName.APP_TRACKER);

        t.setScreenName("Setting Screen");
        t.send(new HitBuilders.AppViewBuilder().build());

        // Must be set before the ampPayRestoreNew call at the end of onCreate, which formats
        // today's date with it.
        sdf = new SimpleDateFormat("yyyy-MM-dd");

        // setPackage makes the intent explicit, since Android rejects implicit intents in
        // bindService; BIND_AUTO_CREATE starts the service if needed, and the proxy arrives later
        // through mServiceConn.
        Intent intentX = 
           new Intent("com.android.vending.billing.InAppBillingService.BIND");
           intentX.setPackage("com.android.vending");
        bindService(intentX, mServiceConn, Context.BIND_AUTO_CREATE);

		// All labels come from ConstantLanguage built on this context, so a change of reading
		// language needs reStartActivity to take effect.
		constantLanguage = new ConstantLanguage(this);
		tvHeader = (TextView) findViewById(R.id.tvHeader);
		tvHeader.setText(constantLanguage.getSettingTitle());

		tvplayTalbiyahOnStart = (TextView) findViewById(R.id.tvplayTalbiyahOnStart);
		tvplayTalbiyahOnStart.setText(constantLanguage.getPlayTalbiyahOnStart());

		tvTextArab = (TextView) findViewById(R.id.tvTextArab);
		tvTextTransliteration = (TextView) findViewById(R.id.tvTextTransliteration);
		tvTextTranslation = (TextView) findViewById(R.id.tvTextTrasnlation);

		tvTextArab.setText(constantLanguage.getViewTextArabic());
		tvTextTransliteration.setText(constantLanguage.getViewTextTransliterasi());
		tvTextTranslation.setText(constantLanguage.getViewTextTranslasi());

		tvReadingLanguageTitle = (TextView) findViewById(R.id.tvReadingLanguageTitle);
		tvReadingLanguageTitle.setText(constantLanguage.getTextLanguage());

		tvcheck_play_audio_translation = (TextView) findViewById(R.id.tvcheck_play_audio_translation);
		tvcheck_play_audio_translation.setText(constantLanguage.getPlayingAudioTranslation());

		tvAudioReciter = (TextView) findViewById(R.id.tvAudioReciter);
		tvAudioReciter.setText(constantLanguage.getAudioReciter());

		tvTextTitle = (TextView) findViewById(R.id.tvTextTitle);
		tvTextTitle.setText(constantLanguage.getTextTextTitle());

        txtUser = (TextView) findViewById(R.id.txtUser);
        txtLogout = (TextView) findViewById(R.id.txtLogout);

		// The rows are the tap targets; the check images found below only show the current state.
		vplaytalbiyah = (LinearLayout) findViewById(R.id.vplaytalbiyah);
		vplaytranslasi = (LinearLayout) findViewById(R.id.vplaytranslasi);
		varabic = (LinearLayout) findViewById(R.id.varabic);
		vtransileration = (LinearLayout) findViewById(R.id.vtransileration);
		vtranslation = (LinearLayout) findViewById(R.id.vtranslation);
		vind = (LinearLayout) findViewById(R.id.vind);
		veng = (LinearLayout) findViewById(R.id.veng);
		v_audio_eng = (LinearLayout) findViewById(R.id.v_audio_english);
		v_audio_in = (LinearLayout) findViewById(R.id.v_audio_indonesia);
		vRestorePurchase = (LinearLayout) findViewById(R.id.vRestorePurchase);
        vUser = (LinearLayout) findViewById(R.id.vUser);

		tvCountry = (TextView) findViewById(R.id.country);

		checkplaytalbiah = (ImageView) findViewById(R.id.checkplaytalbiyah);
		check_play_audio_translation = (ImageView) findViewById(R.id.check_play_audio_translation);
		checkarabic = (ImageView) findViewById(R.id.checkarabic);
		checktransileration = (ImageView) findViewById(R.id.checktransileration);
		checktranslation = (ImageView) findViewById(R.id.checktranslation);
		checkind = (ImageView) findViewById(R.id.checkind);
		checkeng = (ImageView) findViewById(R.id.checkeng);

		check_purchase_english = (TextView) findViewById(R.id.check_purchase_english);
		check_purchase_indonesia = (TextView) findViewById(R.id.check_purchase_indonesia);

		check_audio_english = (ImageView) findViewById(R.id.check_audio_english);
		check_audio_indonesia = (ImageView) findViewById(R.id.check_audio_indonesia);

		// This activity is the one listener for every tap; onClick dispatches on the view id.
		check_purchase_english.setOnClickListener(this);
		check_purchase_indonesia.setOnClickListener(this);
		v_audio_eng.setOnClickListener(this);
		v_audio_in.setOnClickListener(this);
		vRestorePurchase.setOnClickListener(this);
		vplaytranslasi.setOnClickListener(this);
		vplaytalbiyah.setOnClickListener(this);
		varabic.setOnClickListener(this);
		vtransileration.setOnClickListener(this);
		vtranslation.setOnClickListener(this);
        vind.setOnClickListener(this);
		veng.setOnClickListener(this);
        txtLogout.setOnClickListener(this);
        txtUser.setOnClickListener(this);



        // Logged in shows name and mail on two lines and enables logout; logged out hides logout
        // and sets both pack buttons to Buy, which onResume raises to Download or Purchased when
        // PurchasedControl reports the pack as bought.
        if (SharedPreferencesHelper.getCheckedLogin(ctx)){
            txtUser.setText(SharedPreferencesHelper.getUserName(ctx)+"\n"+SharedPreferencesHelper.getUserMail(ctx));
            txtLogout.setVisibility(View.VISIBLE);
            txtLogout.setEnabled(true);
        }else{
            txtLogout.setVisibility(View.GONE);
            txtLogout.setEnabled(false);
            check_purchase_indonesia.setText("Buy");
            check_purchase_english.setText("Buy");
        }

		// Code id prints Indonesia; any other stored value prints as it stands, e.g. a stored "sa"
		// gives the country label followed by " : sa".
		if (SharedPreferencesHelper.getLocation(ctx).equals("id")){
		tvCountry.setText(constantLanguage.getCountry()+ " : Indonesia");
		}else{
			tvCountry.setText(constantLanguage.getCountry()+ " : "+ SharedPreferencesHelper.getLocation(ctx));
		}
		// Each mark is VISIBLE when its flag is set and INVISIBLE otherwise; INVISIBLE keeps the
		// row's layout space so the rows do not shift.
		if (SharedPreferencesHelper.isPlayTalbiyah(ctx)){
			checkplaytalbiah.setVisibility(View.VISIBLE);
		}else{
			checkplaytalbiah.setVisibility(View.INVISIBLE);
		}
		
		if (SharedPreferencesHelper.isPlayTranslasi(ctx)){
			check_play_audio_translation.setVisibility(View.VISIBLE);
		}else{
			check_play_audio_translation.setVisibility(View.INVISIBLE);	
		}
		
		if (SharedPreferencesHelper.isArabicEnable(ctx)){
			checkarabic.setVisibility(View.VISIBLE);
		}else{
			checkarabic.setVisibility(View.INVISIBLE);	
		}
		
		if (SharedPreferencesHelper.isTransilerationEnable(ctx)){
			checktransileration.setVisibility(View.VISIBLE);
		}else{
			checktransileration.setVisibility(View.INVISIBLE);	
		}
		
		if (SharedPreferencesHelper.isTranslationEnable(ctx)){
			checktranslation.setVisibility(View.VISIBLE);
		}else{
			checktranslation.setVisibility(View.INVISIBLE);
		}

		// Any stored reading language other than "id", compared case-insensitively, marks English.
		if (SharedPreferencesHelper.getLanguage(ctx).equalsIgnoreCase("id")){
			checkind.setVisibility(View.VISIBLE);
			checkeng.setVisibility(View.INVISIBLE);
		}else {
			checkind.setVisibility(View.INVISIBLE);
			checkeng.setVisibility(View.VISIBLE);
		}

		// Same rule for the audio language: anything but "id" marks English.
		if (SharedPreferencesHelper.getAudioLanguage(ctx).equalsIgnoreCase("id")){
			check_audio_indonesia.setVisibility(View.VISIBLE);
			check_audio_english.setVisibility(View.INVISIBLE);
		}else {
			check_audio_indonesia.setVisibility(View.INVISIBLE);
			check_audio_english.setVisibility(View.VISIBLE);
		}
		
		// A caller can open this screen with a Buy extra set to true to go straight to buying or
		// fetching the pack for the current audio language; hasExtra is tested first, so extras is
		// non-null when getBoolean runs.
		Bundle extras = getIntent().getExtras();
		if ( getIntent().hasExtra("Buy") && extras.getBoolean("Buy")) {

			// Not yet bought: hand over to the purchase screen and close this one. Bought: fetch
			// the files at once, but only when the network status is 1; any other status skips the
			// download with no message.
			if (SharedPreferencesHelper.getAudioLanguage(ctx).equalsIgnoreCase("id")) {
				PurchasedControl purchasedControl = new PurchasedControl(this);
				if(purchasedControl.isPurchased("id")==false){
					Bundle b = new Bundle();
					b.putStringArray("downloadUrls", downloadUrls);
					b.putString("itemPurchased", "id");
					Intent intent = new Intent(getApplicationContext(),PurchasingFirstActivity.class);
					intent.putExtras(b);
					startActivity(intent);
					finish();
					// finish only marks the activity to close, so this assignment still runs.
					itemPurchased = "id";
				}else{	
					// Util.getNewFile builds the pack's URL list from constanClass, a member this
					// class inherits.
					downloadUrls = Util.getNewFile(ctx, constanClass,"id");
					DownloadFileFromUrl async = new DownloadFileFromUrl(getApplicationContext(), "id");
					final int inetStatus = co.id.talvinix.guide.setup.Util.isNetworkConnected(getBaseContext());
					if (inetStatus == 1) {
						async.execute(downloadUrls);
					}
				}
			} else {
				PurchasedControl purchasedControl = new PurchasedControl(this);
				if(purchasedControl.isPurchased("en")==false){
					Bundle b = new Bundle();
					b.putStringArray("downloadUrls", downloadUrls);
					b.putString("itemPurchased", "en");
					Intent intent = new Intent(getApplicationContext(),
							PurchasingFirstActivity.class);
					intent.putExtras(b);
					startActivity(intent);
					finish();
					itemPurchased = "en";
				}else{
					downloadUrls = Util.getNewFile(ctx, constanClass,"en");
					DownloadFileFromUrl async = new DownloadFileFromUrl(getApplicationContext(), "en");
					final int inetStatus = Util.isNetworkConnected(getBaseContext());
					if (inetStatus == 1) {
						async.execute(downloadUrls);
					}
				}
			}
		}

        // A logged-in user gets a server-side restore on every create; onResume starts one too, so
        // a fresh launch sends two requests.
        if (SharedPreferencesHelper.getCheckedLogin(ctx)){
            ampPayRestoreNew(SharedPreferencesHelper.getUserMail(ctx));
        }

    }
	
	@Override
	protected void onResume() {
		// Refreshes the pack labels each time the screen returns, e.g. after the purchase screen:
		// bought but not on disk gives Download, bought and on disk gives Purchased, and labels of
		// packs not bought are left unchanged.
		PurchasedControl purchasedControl = new PurchasedControl(this);
		Log.d("settingLog", String.valueOf(purchasedControl.isPurchased("id")));
		Log.d("settingLog", "itemPurchased: " + itemPurchased);
		if (purchasedControl.isPurchased("id")){
			check_purchase_indonesia.setText("Download");
			Log.d("checkDownlod",String.valueOf(Util.checkDownloadExist("id")));
			if (Util.checkDownloadExist("id")){
				check_purchase_indonesia.setText("Purchased");
		}
		}
		if (purchasedControl.isPurchased("en")){
			check_purchase_english.setText("Download");
			if (Util.checkDownloadExist("en")){
				check_purchase_english.setText("Purchased");
		}
		}

        if (SharedPreferencesHelper.getCheckedLogin(ctx)){
            ampPayRestoreNew(SharedPreferencesHelper.getUserMail(ctx));
        }

		super.onResume();

	}


	@Override
	public void onClick(View v) {
		// The five toggle cases read the stored flag, flip it and set the mark to match, so the
		// view and the preference stay in step.
		switch (v.getId()) {

		case R.id.vplaytranslasi:
			if (SharedPreferencesHelper.isPlayTranslasi(ctx)){
				check_play_audio_translation.setVisibility(View.INVISIBLE);
				SharedPreferencesHelper.setPlayTranslasi(ctx,false);
			}else{
				check_play_audio_translation.setVisibility(View.VISIBLE);
				SharedPreferencesHelper.setPlayTranslasi(ctx,true);
			}
			break;
		case R.id.vplaytalbiyah:

			if (SharedPreferencesHelper.isPlayTalbiyah(ctx)){
				checkplaytalbiah.setVisibility(View.INVISIBLE);
				SharedPreferencesHelper.setPlayTalbiyah(ctx,false);
			}else{
				checkplaytalbiah.setVisibility(View.VISIBLE);
				SharedPreferencesHelper.setPlayTalbiyah(ctx,true);
			}
			break;

		case R.id.varabic:

			if (SharedPreferencesHelper.isArabicEnable(ctx)){
				checkarabic.setVisibility(View.INVISIBLE);
				SharedPreferencesHelper.setArabic(ctx,false);
			}else{
				checkarabic.setVisibility(View.VISIBLE);
				SharedPreferencesHelper.setArabic(ctx,true);
			}
			break;
		case R.id.vtransileration:

			if (SharedPreferencesHelper.isTransilerationEnable(ctx)){
				checktransileration.setVisibility(View.INVISIBLE);
				SharedPreferencesHelper.setTransileration(ctx,false);
			}else{
				checktransileration.setVisibility(View.VISIBLE);
				SharedPreferencesHelper.setTransileration(ctx,true);
			}
			break;
		case R.id.vtranslation:

			if (SharedPreferencesHelper.isTranslationEnable(ctx)){
				checktranslation.setVisibility(View.INVISIBLE);
				SharedPreferencesHelper.setTranslation(ctx,false);
			}else{
				checktranslation.setVisibility(View.VISIBLE);
				SharedPreferencesHelper.setTranslation(ctx,true);
			}
			break;

		// Acts only when the choice differs from the stored language, then restarts so
		// ConstantLanguage reloads every label; tapping the current language does nothing.
		case R.id.vind:

			String languageInd=SharedPreferencesHelper.getLanguage(ctx);
			Log.d("settingLog",languageInd);
			if (!languageInd.equalsIgnoreCase("id")){
				checkind.setVisibility(View.VISIBLE);
				checkeng.setVisibility(View.INVISIBLE);
				SharedPreferencesHelper.setLanguage(ctx,"id");
				reStartActivity();
			}
			break;
		case R.id.veng:

			if (!SharedPreferencesHelper.getLanguage(ctx).equalsIgnoreCase("en")){
				checkind.setVisibility(View.INVISIBLE);
				checkeng.setVisibility(View.VISIBLE);
				SharedPreferencesHelper.setLanguage(ctx,"en");
				reStartActivity();
			}
			break;

		// Audio language switches in place with no restart; the English case below works the same
		// way.
		case R.id.v_audio_indonesia:
			if (!SharedPreferencesHelper.getAudioLanguage(ctx).equalsIgnoreCase("id")) {
				check_audio_indonesia.setVisibility(View.VISIBLE);
				check_audio_english.setVisibility(View.INVISIBLE);
				SharedPreferencesHelper.setAudioLanguage(ctx, "id");
			}
			break;

            // The button text serves as state: it is first raised to Purchased when the pack is
            // both bought and on disk, then the text picks the dialog. Buy leads to
            // dialogListenerInd; Download and Purchased both lead to reDownloadInd, only the
            // prompt differs.
            case R.id.check_purchase_indonesia:
                PurchasedControl purchasedControl = new PurchasedControl(this);
                if (Util.checkDownloadExist("id") && purchasedControl.isPurchased("id")) {
                    check_purchase_indonesia.setText("Purchased");
                }
                if (check_purchase_indonesia.getText().equals("Buy")) {
                    new AlertDialog.Builder(this).setMessage("Beli audio reciter berbahasa Indonesia?")
                            .setIcon(R.drawable.ic_launcher)
                            .setPositiveButton("Yes", dialogListenerInd)
                            .setNegativeButton("No", dialogListenerInd).show();
                } else if (check_purchase_indonesia.getText().equals("Download")) {
                    new AlertDialog.Builder(this).setMessage("Anda akan mendownload file berukuran besar, pastikan anda dalam jaringan WiFi")
                            .setIcon(R.drawable.ic_launcher)
                            .setPositiveButton("Yes", reDownloadInd)
                            .setNegativeButton("No", reDownloadInd).show();
                } else if (check_purchase_indonesia.getText().equals("Purchased")) {
                    new AlertDialog.Builder(this).setMessage("Download ulang audio reciter bahasa Indonesia?")
                            .setIcon(R.drawable.ic_launcher)
                            .setPositiveButton("Yes", reDownloadInd)
                            .setNegativeButton("No", reDownloadInd).show();
                }
                break;

		case R.id.v_audio_english:
			if (!SharedPreferencesHelper.getAudioLanguage(ctx).equalsIgnoreCase("en")) {
				check_audio_indonesia.setVisibility(View.INVISIBLE);
				check_audio_english.setVisibility(View.VISIBLE);
				SharedPreferencesHelper.setAudioLanguage(ctx, "en");
			}
			break;


		// English twin of the Indonesian pack case: Buy goes to dialogListenerEng, Download and
		// Purchased to reDownloadEng.
		case R.id.check_purchase_english:
			PurchasedControl purchasedControl2 = new PurchasedControl(this);
			if (Util.checkDownloadExist("en") && purchasedControl2.isPurchased("en")){
				check_purchase_english.setText("Purchased");
			}
			if (check_purchase_english.getText().equals("Buy")){
			new AlertDialog.Builder(this).setMessage("Buy audio reciter English?")
					.setIcon(R.drawable.ic_launcher)
					.setPositiveButton("Yes", dialogListenerEng)
					.setNegativeButton("No",dialogListenerEng).show();
			}else if (check_purchase_english.getText().equals("Download")){
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
				alertDialog.setIcon(R.drawable.ic_launcher)
						.setMessage("You will download large content files." +
								" Please make sure your device is connected to WiFi.")
						.setPositiveButton("Yes", reDownloadEng)
						.setNegativeButton("No", reDownloadEng).show();	
			}else if (check_purchase_english.getText().equals("Purchased")){
				new AlertDialog.Builder(this).setMessage("Redownload English audio reciter?")
						.setIcon(R.drawable.ic_launcher)
						.setPositiveButton("Yes", reDownloadEng)
						.setNegativeButton("No",reDownloadEng).show();
			}
			break;


		// A store restore needs a network: status 1 runs checkPurchased, 0 and -1 each show their
		// own offline message in the reading language, and any other status does nothing.
		case R.id.vRestorePurchase:
            final int inetStatus = Util.isNetworkConnected(getBaseContext());
            if (inetStatus == 1) {
                checkPurchased();
            }else
                if(inetStatus == 0){

					if(SharedPreferencesHelper.getLanguage(getBaseContext()).equalsIgnoreCase("id")){
						showDialogInfo("Gagal", "Maaf, Anda tidak memiliki koneksi internet");
					}else{

						showDialogInfo("Failed", "Sorry, You don't have internet connection");
					}

                }else if(inetStatus == -1){

					if(SharedPreferencesHelper.getLanguage(getBaseContext()).equalsIgnoreCase("id")){
					showDialogInfo("Gagal", "Maaf, Anda tidak terkoneksi dengan jaringan");
				}else{

					showDialogInfo("Failed", "Sorry, You don't have any network connection");
				}
            }

			break;

            // Opens the login screen only when the label reads exactly LOGIN; a logged-in label
            // holds name and mail, so the tap does nothing.
            case R.id.txtUser:
                if (txtUser.getText().equals("LOGIN")){
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
                
            // Logout wipes stored data through clearData and replaces this screen with the login
            // screen.
            case R.id.txtLogout:
                SharedPreferencesHelper.clearData(ctx);
                 Intent intent = new Intent(this, LoginActivity.class);
                 startActivity(intent);
                 this.finish();
                break;

		default:
			break;
		}
	}

    /**
     * Yes opens the purchase screen for the "id" pack and closes this screen; No only lets the
     * dialog close.
     */
    final DialogInterface.OnClickListener dialogListenerInd = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Bundle b = new Bundle();
                b.putStringArray("downloadUrls", downloadUrls);
				b.putString("itemPurchased", "id");
                Intent intent = new Intent(getApplicationContext(), PurchasingFirstActivity.class);
                intent.putExtras(b);
                startActivity(intent);
                finish();
                itemPurchased = "id";
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                break;
            }
        }
    };

    /**
     * Same as dialogListenerInd, but for the "en" pack.
     */
    final DialogInterface.OnClickListener dialogListenerEng = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                Bundle b = new Bundle();
                b.putStringArray("downloadUrls", downloadUrls);
				b.putString("itemPurchased", "en");
                Intent intent = new Intent(getApplicationContext(), PurchasingFirstActivity.class);
                intent.putExtras(b);
                startActivity(intent);
                finish();
                itemPurchased = "en";
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                break;
            }
        }
    };

    /**
     * Yes rebuilds the "id" URL list and starts the download when the network status is 1;
     * statuses 0 and -1 show the matching offline message in the reading language instead.
     */
    final DialogInterface.OnClickListener reDownloadInd = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                downloadUrls = Util.getNewFile(ctx, constanClass,"id");
                DownloadFileFromUrl async = new DownloadFileFromUrl(getApplicationContext(), "id");

                final int inetStatus = Util.isNetworkConnected(getBaseContext());
                if (inetStatus == 1) {
                    async.execute(downloadUrls);
                }else
                    if(inetStatus == 0){

						if(SharedPreferencesHelper.getLanguage(getBaseContext()).equalsIgnoreCase("id")){
                    showDialogInfo("Gagal", "Maaf, Anda tidak memiliki koneksi internet");
                   }else{

							showDialogInfo("Failed", "Sorry, You don't have internet connection");
						}

                    }else if(inetStatus == -1){

						if(SharedPreferencesHelper.getLanguage(getBaseContext()).equalsIgnoreCase("id")){
                    showDialogInfo("Gagal", "Maaf, Anda tidak terkoneksi dengan jaringan");
						}else{

							showDialogInfo("Failed", "Sorry, You don't have any network connection");
						}
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                break;
            }
        }
    };

    /**
     * English twin of reDownloadInd, fetching the "en" pack with the same network rules.
     */
    final DialogInterface.OnClickListener reDownloadEng = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                downloadUrls = Util.getNewFile(ctx, constanClass,"en");
                DownloadFileFromUrl async = new DownloadFileFromUrl(getApplicationContext(), "en");

                final int inetStatus = Util.isNetworkConnected(getBaseContext());
                if (inetStatus == 1) {
                    async.execute(downloadUrls);
                }else
                    if(inetStatus == 0){

						if(SharedPreferencesHelper.getLanguage(getBaseContext()).equalsIgnoreCase("id")){
                    showDialogInfo("Gagal", "Maaf, Anda tidak memiliki koneksi internet");
                }else{

							showDialogInfo("Failed", "Sorry, You don't have internet connection");
						}

                    }else if(inetStatus == -1){

						if(SharedPreferencesHelper.getLanguage(getBaseContext()).equalsIgnoreCase("id")){
                    showDialogInfo("Gagal", "Maaf, Anda tidak terkoneksi dengan jaringan");
                }else{

							showDialogInfo("Failed", "Sorry, You don't have any network connection");
						}
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                break;
            }
        }
    };

    /**
     * Only request code 2012 with a non-zero result is handled: RESULT_OK, which is -1, counts as
     * success and any other non-zero code as failure; 0, RESULT_CANCELED, is ignored.
     */
    @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    Log.e("ACTIVITY RESULT", itemPurchased);
	    if (resultCode != 0) {
	        if (2012  == requestCode) {

	            if (Activity.RESULT_OK == resultCode) { 
	                dealWithSuccessfulPurchase();
	            } else { 
	                dealWithFailedPurchase();
	            }
	        }
	    }   
	}
    
    /**
     * Registers the pack named by itemPurchased through PutIntoFolder and starts its download at
     * once with no network check, so itemPurchased must be set before this runs.
     */
    private void dealWithSuccessfulPurchase() {
    				
            PurchasedControl purchasedControl = new PurchasedControl(this);
            purchasedControl.PutIntoFolder(itemPurchased);    	     
			    downloadUrls = Util.getNewFile(ctx, constanClass,itemPurchased);
           	 	DownloadFileFromUrl async = new DownloadFileFromUrl(getApplicationContext(), itemPurchased);
           	 	async.execute(downloadUrls);
    }
    
    /**
     * Failure only logs and shows a toast; no stored state or label changes.
     */
    private void dealWithFailedPurchase() {

            Log.e("ERROR PURCHASE", "Passport purchase failed");
            popToast("Failed to purchase passport");
    }
   
    /**
     * Releases the billing binding made in onCreate together with the activity.
     */
    @Override
    protected void onDestroy() {
       super.onDestroy();
		if (mServiceConn != null){
       	unbindService(mServiceConn);
		}
    }
    
    /**
     * Restarts the screen with its own intent so labels and marks are rebuilt; the Buy extra is
     * removed first, otherwise the new screen would enter the purchase flow again.
     */
    private void reStartActivity(){
		Intent intent = getIntent();
		intent.removeExtra("Buy");
	    startActivity(intent);
	    finish();
    }

    /**
     * Asks the billing service for owned in-app items and maps each owned SKU to a pack: the first
     * SKU string to "id", the second to "en". Each match is registered, downloaded and its label
     * refreshed; a response code other than 0 ends quietly.
     */
    private void checkPurchased(){

		try {
			if (mService != null) {
				// Billing API version 3; a null continuation token asks for the first page of
				// owned items.
				Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
				int response = ownedItems.getInt("RESPONSE_CODE");
				Log.d("restoreLog", "response : "+response);
				if (response == 0) {
					ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
					Log.d("restoreLog", "ownedSkus : "+ownedSkus.size());
					// An empty list means nothing was bought: a toast in the reading language, and
					// no success toast.
					if (ownedSkus.size() == 0) {
						if (SharedPreferencesHelper.getLanguage(getBaseContext()).equals("id")) {
							Toast.makeText(ctx, "Anda belum melakukan pembelian", Toast.LENGTH_LONG).show();
						}else{
							Toast.makeText(ctx,"You have not made a purchase",Toast.LENGTH_LONG).show();
						}
					}else{
						for (int i = 0; i<ownedSkus.size(); i++){
							Log.d("restoreLog","ownedSkus.get("+i+") : "+ownedSkus.get(i));
							if (ownedSkus.get(i).equals("labaik_doa_file")){
								PurchasedControl purchasedControl = new PurchasedControl(this);
								purchasedControl.PutIntoFolder("id");
								downloadUrls = Util.getNewFile(ctx, constanClass,"id");
								DownloadFileFromUrl async = new DownloadFileFromUrl(getApplicationContext(), "id");
								async.execute(downloadUrls);
								Log.d("restoreLog","control.isPurchased(\"id\") : "+ purchasedControl.isPurchased("id"));
								if (purchasedControl.isPurchased("id")){
									check_purchase_indonesia.setText("Download");
									if (Util.checkDownloadExist("id")){
										check_purchase_indonesia.setText("Purchased");
									}
								}
							}else if (ownedSkus.get(i).equals("labbaik_doa_file_eng")){
								PurchasedControl purchasedControl = new PurchasedControl(this);
								purchasedControl.PutIntoFolder("en");
								downloadUrls = Util.getNewFile(ctx, constanClass,"en");
								DownloadFileFromUrl async = new DownloadFileFromUrl(getApplicationContext(), "en");
								async.execute(downloadUrls);
								if (purchasedControl.isPurchased("en")){
									check_purchase_english.setText("Download");
									if (Util.checkDownloadExist("en")){
										check_purchase_english.setText("Purchased");
									}
								}
							}
						}
							// Shown after the loop even when no owned SKU matched either pack.
							Toast.makeText(ctx, "Restore Success", Toast.LENGTH_LONG).show();
					}
				}
			}else {
				// mService is null before the binding completes or after a disconnect.
				Log.d("restoreLog", "mService nya null");
				Toast.makeText(ctx, "Restore Failed", Toast.LENGTH_LONG).show();
			}
		} catch (RemoteException e) {
			// RemoteException means the billing service call failed across processes; the user
			// gets the same failure toast as an unbound service.
			Log.e("restoreLog","remote error: "+e.getMessage());
			Toast.makeText(ctx,"Restore Failed",Toast.LENGTH_LONG).show();
		}

    }

	/**
	 * An empty email gets a toast and no request. Otherwise keyAPI is ServiceHandler.md5 over
	 * email, package name, ANDROID_ID and the yyyy-MM-dd date joined with no separators, and the
	 * task gets this activity, which implements TaskComplete.
	 */
	private void ampPayRestore(String userEmail){
		if(userEmail.equals("")){
			Toast.makeText(getApplicationContext(), "Email kosong!", Toast.LENGTH_LONG).show();
		}else{
			appsId = getApplicationContext().getPackageName().toString(); // apps id for your android apps
			Log.d("appsId",appsId);
			deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID); // menggunakan ANDROID_ID sebagai device id
			date = sdf.format(new Date()); // mengambil tanggal hari ini
			keyAPI = ServiceHandler.md5(userEmail+appsId+deviceId+date);
			email = userEmail; // menggunakan input email passport sebagai email
			AsyncRestore loginAsyncTask = new AsyncRestore(SettingClass.this);
			loginAsyncTask.setData(deviceId, date, keyAPI,appsId);
			loginAsyncTask.execute(new String[] { email });

		}
	}

    /**
     * Builds the same key as ampPayRestore but runs AsyncRestoreNew, and only when the network
     * status is 1; offline it does nothing and shows nothing.
     */
    private void ampPayRestoreNew(String userEmail){
		if(userEmail.equals("")){
			Toast.makeText(getApplicationContext(), "Email kosong!", Toast.LENGTH_LONG).show();
		}else{
			appsId = getApplicationContext().getPackageName().toString(); // apps id for your android apps
			Log.d("appsId",appsId);
			deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID); // menggunakan ANDROID_ID sebagai device id
			date = sdf.format(new Date()); // mengambil tanggal hari ini
			keyAPI = ServiceHandler.md5(userEmail+appsId+deviceId+date);
			email = userEmail; // menggunakan input email passport sebagai email
            AsyncRestoreNew restoreNew = new AsyncRestoreNew(SettingClass.this, false);
            restoreNew.setData(deviceId, date, keyAPI, appsId);

            final int inetStatus = Util.isNetworkConnected(getBaseContext());
            if (inetStatus == 1) {
                restoreNew.execute(new String[]{email});
            }
		}
	}

	/**
	 * Required by TaskComplete; a login check result needs no action on this screen.
	 */
	@Override
	public void onTaskCompleteCheckLogin(boolean isSukses) {
	}

	/**
	 * Result of AsyncRestore: a dialog whose OK restarts the screen only on success, so the labels
	 * are redrawn.
	 */
	@Override
	public void onTaskRestoreComplete(boolean isSukses) {
		if (isSukses){
			showDialogInfo("Success", "Success Restore the items",isSukses);
		}else{
			showDialogInfo("Failed", "Failed Restore the items",isSukses);		}
	}

    /**
     * Result of AsyncRestoreNew: shown only when showInfo is true; on success OK restarts the
     * screen.
     */
    @Override
    public void onTaskRestoreNewComplete(boolean isSukses, boolean showInfo) {
        if (showInfo){
            if (isSukses){
                showDialogInfo("Success", "Success Restore this item", isSukses);
            }else{
                showDialogInfo("Failed", "Failed Restore this item", isSukses);		}

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

	/**
	 * The dialog cannot be cancelled, so OK is the only way out; it dismisses and, when isSukses
	 * is true, calls reStartActivity.
	 */
	private void showDialogInfo(String title, String message, final boolean isSukses){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(title)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick (DialogInterface dialog,int which){
								dialog.dismiss();
								if (isSukses){
									reStartActivity();
								}
							}
						}).create().show();
	}

	/**
	 * Same non-cancellable dialog without the restart, used for the offline notices.
	 */
	private void showDialogInfo(String title, String message){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(title)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick (DialogInterface dialog,int which){
								dialog.dismiss();

							}
						}).create().show();
	}
}
