/*
 * Shows a screen of prayer buttons and, when the reciter audio for the current audio-language
 * setting is purchased, opens a detail activity for the tapped prayer; otherwise it offers a
 * purchase dialog. Single prayer buttons open DoaUmumClass with an "id", an "audio" label and a
 * "path" category code. The seven numbered buttons open ClassDoaTawaf or ClassDoaSai, depending on
 * the mode field `condition` that klik_haji and klik_umrah set while they play an intro clip
 * through one static MediaPlayer. A long press shows the prayer text in a toast instead. A
 * ViewPager tutorial overlay with Skip, Next and Done buttons is shown until a stored counter
 * reaches 5.
 */
package co.id.talvinix.compact;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import co.id.fenbedor.umum.DoaUmumClass;
import co.id.fenbedor.umum.tutorial.CompactFragmentAdapter;
import co.id.talvinix.guide.BaseActivity;
import co.id.talvinix.guide.LabbaikApp;
import co.id.talvinix.guide.R;
import co.id.talvinix.guide.SettingClass;
import co.id.talvinix.guide.setup.PurchasedControl;
import co.id.talvinix.guide.setup.SharedPreferencesHelper;
import co.id.talvinix.guide.setup.SqlHelper;
import co.id.pelmedex.sai.ClassDoaSai;
import co.id.pelmedex.tawaf.ClassDoaTawaf;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * The activity is its own click and long-click listener, so onClick and onLongClick pick what to
 * do by the id of the pressed view.
 */
public class CompactClass extends BaseActivity implements View.OnClickListener,
		View.OnLongClickListener {
	/**
	 * Prayer buttons, each looked up in onCreate and given both a click and a long-click listener;
	 * the field names match the view ids used in the switches, except btn_umra_doa_setelah_ihram,
	 * whose view id ends in "_compact".
	 */
	Button btn_haji_doa_talbiyah, btn_umra_niat, btn_haji_niat;
	Button btn_tawaf_doa_multazam, btn_tawaf_doa_shalat_sunnah,
			btn_tawaf_doa_zamzam, btn_tawaf_doa_wada, btn_tawaf_doa_istilam;
	Button btn_sai_doa_daki_shafa;
	Button btn_haji_doa_kend_gerak;
	Button btn_umra_doa_setelah_ihram;
	Button btn_haji_doa_selesai_jumrah;
	Button btn_sai_doa_tahalul;
	Button btn_haji_doa_wukuf;
	Button btn_haji_doa_jumrah;
	Button btn_haji_doa_naik;
	Button btn_umra_masuk_haram;
	Button btn_haji_doa_dekat_kabah;
	Button btn_umra_doa_lihat_kabah;
	Button btn_tawaf_doa_yamani_hajar_aswad;
	Button btn_haji_doa_masuk_makkah;
	Button btn_tawaf_doa_selesai_wada;
	Button btn_sai_doa_shafa_marwa;
	Button btn_sai_doa_selesai2x;
	Button btn_sai_doa_dua_pilar;
	/**
	 * Seven numbered buttons that get only a click listener, so a long press on them is not
	 * handled by onLongClick; what a click opens depends on `condition`.
	 */
	Button btn_satu;
	Button btn_dua;
	Button btn_tiga;
	Button btn_empat;
	Button btn_lima;
	Button btn_enam;
	Button btn_tujuh;

	/**
	 * Looked up in onCreate but given no listener here; klik_haji and klik_umrah have the public
	 * (View) signature Android uses for layout onClick handlers.
	 */
	Button btn_compact_haji;
	Button btn_compact_umrah;

	/**
	 * Tutorial navigation buttons; the ViewPager page listener switches their visibility as pages
	 * change.
	 */
	Button btnSkip;
	Button btnDone;
	Button btnNext;

	/**
	 * Rebuilt on every click in onClick, and only the one matching the pressed button is started;
	 * each click overwrites the previous instances.
	 */
	Intent intent;
	Intent saiIntent;
	Intent tawafIntent;

	/**
	 * Defaults used until onCreate reads the stored settings; isEnglishText and isEnglishAudio
	 * treat every value other than "id" as English.
	 */
	String languageInd = "en";
	String languageIndAudio = "en";

	/**
	 * Mode for the numbered buttons: 1 opens tawaf rounds and 2 opens sai trips. It starts at 1,
	 * so the numbered buttons open tawaf rounds until klik_umrah sets 2.
	 */
	byte condition = 1;

	/**
	 * Static, so one player is shared by every instance of this activity; each klik_* call stops
	 * and releases the previous clip before creating the next, and onDestroy releases it.
	 */
	private static MediaPlayer player = null;

	/**
	 * Category codes sent as the "path" extra so the opened activity knows which group the prayer
	 * belongs to.
	 */
	int tawaf = 1;
	int sai = 2;
	int umum = 3;

	/**
	 * Used both as the log tag and as the event name in setEventCompactLogger.
	 */
	private static String TAG = "CompactClass";

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop so Google Analytics can measure how long this
		// screen is visible.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onDestroy() {
		// Releasing frees the native player, and setting the field to null keeps a later klik_*
		// call from stopping a player that was already released. Because the field is static, this
		// also stops a clip started by another instance.
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		super.onDestroy();
	}

	/**
	 * Set up inside the try block in onCreate; GetNextTutorial reads mPager to move to the next
	 * tutorial page.
	 */
	ViewPager mPager;
	CompactFragmentAdapter mAdapter;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Obtain the shared Tracker instance.
        LabbaikApp application = (LabbaikApp) getApplication();
        // The tracker comes from the application object, so every screen shares one tracker; the
        // screen name is set before the view hit is sent so that the hit carries it.
        Tracker mTracker = application.getTracker(LabbaikApp.TrackerName.APP_TRACKER);
        mTracker.setScreenName("Compact Screen");
        mTracker.send(new HitBuilders.AppViewBuilder().build());


		// Must come before every findViewById call below, which would otherwise return null.
		setContentView(R.layout.compact_layout);

		// Records one analytics event each time the activity is created.
		setEventCompactLogger();

		btn_haji_doa_kend_gerak = (Button) findViewById(R.id.btn_haji_doa_kend_gerak);
		btn_umra_niat = (Button) findViewById(R.id.btn_umra_niat);
		btn_haji_niat = (Button) findViewById(R.id.btn_haji_niat);
		btn_umra_doa_setelah_ihram = (Button) findViewById(R.id.btn_umra_doa_setelah_ihram_compact);
		btn_haji_doa_talbiyah = (Button) findViewById(R.id.btn_haji_doa_talbiyah);
		btn_haji_doa_naik = (Button) findViewById(R.id.btn_haji_doa_naik);
		btn_umra_masuk_haram = (Button) findViewById(R.id.btn_umra_masuk_haram);
		btn_haji_doa_dekat_kabah = (Button) findViewById(R.id.btn_haji_doa_dekat_kabah);
		btn_umra_doa_lihat_kabah = (Button) findViewById(R.id.btn_umra_doa_lihat_kabah);
		btn_tawaf_doa_yamani_hajar_aswad = (Button) findViewById(R.id.btn_tawaf_doa_yamani_hajar_aswad);
		btn_haji_doa_masuk_makkah = (Button) findViewById(R.id.btn_haji_doa_masuk_makkah);
		btn_tawaf_doa_multazam = (Button) findViewById(R.id.btn_tawaf_doa_multazam);
		btn_tawaf_doa_shalat_sunnah = (Button) findViewById(R.id.btn_tawaf_doa_shalat_sunnah);
		btn_tawaf_doa_zamzam = (Button) findViewById(R.id.btn_tawaf_doa_zamzam);
		btn_tawaf_doa_wada = (Button) findViewById(R.id.btn_tawaf_doa_wada);
		btn_tawaf_doa_istilam = (Button) findViewById(R.id.btn_tawaf_doa_istilam);
		btn_sai_doa_daki_shafa = (Button) findViewById(R.id.btn_sai_doa_daki_shafa);
		btn_sai_doa_selesai2x = (Button) findViewById(R.id.btn_sai_doa_selesai2x);
		btn_tawaf_doa_selesai_wada = (Button) findViewById(R.id.btn_tawaf_doa_selesai_wada);
		btn_sai_doa_shafa_marwa = (Button) findViewById(R.id.btn_sai_doa_shafa_marwa);
		btn_haji_doa_selesai_jumrah = (Button) findViewById(R.id.btn_haji_doa_selesai_jumrah);
		btn_sai_doa_tahalul = (Button) findViewById(R.id.btn_sai_doa_tahalul);
		btn_sai_doa_dua_pilar = (Button) findViewById(R.id.btn_sai_doa_dua_pilar);
		btn_haji_doa_wukuf = (Button) findViewById(R.id.btn_haji_doa_wukuf);
		btn_haji_doa_jumrah = (Button) findViewById(R.id.btn_haji_doa_jumrah);
		btn_satu = (Button) findViewById(R.id.btn_satu);
		btn_dua = (Button) findViewById(R.id.btn_dua);
		btn_tiga = (Button) findViewById(R.id.btn_tiga);
		btn_empat = (Button) findViewById(R.id.btn_empat);
		btn_lima = (Button) findViewById(R.id.btn_lima);
		btn_enam = (Button) findViewById(R.id.btn_enam);
		btn_tujuh = (Button) findViewById(R.id.btn_tujuh);

		btn_compact_haji = (Button) findViewById(R.id.btn_compact_haji);
		btn_compact_umrah = (Button) findViewById(R.id.btn_compact_umrah);

		btnSkip = (Button) findViewById(R.id.btnSkip);
		btnDone = (Button) findViewById(R.id.btnDone);
		btnNext = (Button) findViewById(R.id.btnNext);

		// Single prayer buttons go through the big switch in onClick; the numbered buttons are
		// registered further down.
		btn_haji_doa_kend_gerak.setOnClickListener(this);
		btn_umra_niat.setOnClickListener(this);
		btn_haji_niat.setOnClickListener(this);
		btn_umra_doa_setelah_ihram.setOnClickListener(this);
		btn_haji_doa_talbiyah.setOnClickListener(this);
		btn_haji_doa_naik.setOnClickListener(this);
		btn_umra_masuk_haram.setOnClickListener(this);
		btn_haji_doa_dekat_kabah.setOnClickListener(this);
		btn_umra_doa_lihat_kabah.setOnClickListener(this);
		btn_tawaf_doa_yamani_hajar_aswad.setOnClickListener(this);
		btn_haji_doa_masuk_makkah.setOnClickListener(this);
		btn_tawaf_doa_multazam.setOnClickListener(this);
		btn_tawaf_doa_shalat_sunnah.setOnClickListener(this);
		btn_tawaf_doa_zamzam.setOnClickListener(this);
		btn_tawaf_doa_wada.setOnClickListener(this);
		btn_tawaf_doa_istilam.setOnClickListener(this);
		btn_sai_doa_daki_shafa.setOnClickListener(this);
		btn_sai_doa_selesai2x.setOnClickListener(this);
		btn_tawaf_doa_selesai_wada.setOnClickListener(this);
		btn_sai_doa_shafa_marwa.setOnClickListener(this);
		btn_haji_doa_selesai_jumrah.setOnClickListener(this);
		btn_sai_doa_tahalul.setOnClickListener(this);
		btn_sai_doa_dua_pilar.setOnClickListener(this);
		btn_haji_doa_wukuf.setOnClickListener(this);
		btn_haji_doa_jumrah.setOnClickListener(this);

		// The same buttons get long-click handling; onLongClick returns true, which consumes the
		// press, so a long press shows only the toast and does not also trigger onClick.
		btn_haji_doa_kend_gerak.setOnLongClickListener(this);
		btn_umra_niat.setOnLongClickListener(this);
		btn_haji_niat.setOnLongClickListener(this);
		btn_umra_doa_setelah_ihram.setOnLongClickListener(this);
		btn_haji_doa_talbiyah.setOnLongClickListener(this);
		btn_haji_doa_naik.setOnLongClickListener(this);
		btn_umra_masuk_haram.setOnLongClickListener(this);
		btn_haji_doa_dekat_kabah.setOnLongClickListener(this);
		btn_umra_doa_lihat_kabah.setOnLongClickListener(this);
		btn_tawaf_doa_yamani_hajar_aswad.setOnLongClickListener(this);
		btn_haji_doa_masuk_makkah.setOnLongClickListener(this);
		btn_tawaf_doa_multazam.setOnLongClickListener(this);
		btn_tawaf_doa_shalat_sunnah.setOnLongClickListener(this);
		btn_tawaf_doa_zamzam.setOnLongClickListener(this);
		btn_tawaf_doa_wada.setOnLongClickListener(this);
		btn_tawaf_doa_istilam.setOnLongClickListener(this);
		btn_sai_doa_daki_shafa.setOnLongClickListener(this);
		btn_sai_doa_selesai2x.setOnLongClickListener(this);
		btn_tawaf_doa_selesai_wada.setOnLongClickListener(this);
		btn_sai_doa_shafa_marwa.setOnLongClickListener(this);
		btn_haji_doa_selesai_jumrah.setOnLongClickListener(this);
		btn_sai_doa_tahalul.setOnLongClickListener(this);
		btn_sai_doa_dua_pilar.setOnLongClickListener(this);
		btn_haji_doa_wukuf.setOnLongClickListener(this);
		btn_haji_doa_jumrah.setOnLongClickListener(this);

		// Numbered buttons get only a click listener.
		btn_satu.setOnClickListener(this);
		btn_dua.setOnClickListener(this);
		btn_tiga.setOnClickListener(this);
		btn_empat.setOnClickListener(this);
		btn_lima.setOnClickListener(this);
		btn_enam.setOnClickListener(this);
		btn_tujuh.setOnClickListener(this);

		// read app's settings
		languageInd = SharedPreferencesHelper.getLanguage(this);
		// Read once here; isEnglishAudio and isEnglishText use these cached values, while onClick
		// reads the audio language again from preferences on every click, so a setting changed
		// elsewhere reaches the purchase check but not the clip or toast language until the
		// activity is recreated.
		languageIndAudio = SharedPreferencesHelper.getAudioLanguage(this);

		try {
			// Uses the support fragment manager, so the tutorial pages live in this activity's
			// fragment manager.
			mAdapter = new CompactFragmentAdapter(getSupportFragmentManager());
			mPager = (ViewPager) findViewById(R.id.pager);
			mPager.setAdapter(mAdapter);
			mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int pageNumber) {
					
					Log.e("pageNumber",String.valueOf(pageNumber));

					// On page index 3 Skip and Done are shown and Next is hidden.
					if (pageNumber == 3) {
						btnSkip.setVisibility(View.VISIBLE);
						btnDone.setVisibility(View.VISIBLE);
						btnNext.setVisibility(View.INVISIBLE);
					} else if (pageNumber!= 3 && btnDone.getVisibility() == View.VISIBLE) {
						btnDone.setVisibility(View.INVISIBLE);
						btnNext.setVisibility(View.VISIBLE);
						btnSkip.setVisibility(View.INVISIBLE);
					}
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int pageMargin) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});

		} catch (Exception e) {
			// Any failure while setting up the pager is logged and swallowed, so the tutorial may
			// be inert while the rest of onCreate still runs.
			Log.d(TAG, e.toString());
			e.printStackTrace();
		}
		// Constructed only for what its constructor does; the instance is not kept.
		new SqlHelper(this);

		int tutorialNumber = SharedPreferencesHelper
				.getTutorialCompactNumber(getApplicationContext());
		// Tutorial counter of 5 or more hides the overlay. DoneTutorial writes 5 directly and
		// CloseTutorial adds 1, so closing it five times also hides it for good (for example 3 → 4
		// is still shown, 4 → 5 is hidden).
		if (tutorialNumber >= 5) {
			RelativeLayout tutorial = (RelativeLayout) findViewById(R.id.tutorial);
			tutorial.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {

		// The purchase state is checked again on every click, so a purchase made in SettingClass
		// takes effect on the next tap.
		PurchasedControl pc = new PurchasedControl(this);
		boolean completed = BaseActivity.publicBeingDownloadedParent;

		// Access is granted only when the audio language is "id" with "id" purchased, or "en" with
		// "en" purchased. Any other audio-language value matches neither check nor either dialog
		// below, so the click then does nothing.
		boolean isPurchase = false;
		if (SharedPreferencesHelper.getAudioLanguage(this).equalsIgnoreCase("id")
				&& pc.isPurchased("id")) {
			isPurchase = true;
		} else if (SharedPreferencesHelper.getAudioLanguage(this).equalsIgnoreCase(
				"en") && pc.isPurchased("en")) {
			isPurchase = true;
		}

		// check if user had purchased the selected audio language
		if (isPurchase) {

			int id = v.getId();

			// All three intents are created on each click even though only one is started.
			intent = new Intent(CompactClass.this, DoaUmumClass.class);
			saiIntent = new Intent(CompactClass.this, ClassDoaSai.class);
			tawafIntent = new Intent(CompactClass.this, ClassDoaTawaf.class);

			switch (id) {
			// For example, this button sends id 2, the localized label string as "audio", and path
			// 3 (umum) to DoaUmumClass.
			case R.id.btn_haji_doa_kend_gerak:
				intent.putExtra("id", 2);
				intent.putExtra("audio", getResources().getString(R.string.doa_sewaktu_kendaraan_mulai_bergerak));
				intent.putExtra("path", umum);
				startActivity(intent);
				break;
			case R.id.btn_umra_doa_setelah_ihram_compact:
				intent.putExtra("id", 6);
				intent.putExtra("audio", getResources().getString(R.string.doa_setelah_niat_ihram));
				intent.putExtra("path", umum);
				startActivity(intent);
				break;
			case R.id.btn_haji_niat:
				intent.putExtra("id", 4);
				intent.putExtra("audio", "niat haji");
				intent.putExtra("path", umum);
				startActivity(intent);
				break;
			// This case puts only "id" and "audio" on the intent.
			case R.id.btn_umra_niat:
				intent.putExtra("id", 5);
				intent.putExtra("audio", "niat umrah");
				startActivity(intent);
				break;
			case R.id.btn_haji_doa_talbiyah:
				intent.putExtra("id", 3);
				intent.putExtra("audio", "doa talbiyah");
				intent.putExtra("path", umum);
				startActivity(intent);
				break;
			case R.id.btn_umra_doa_lihat_kabah:
				intent.putExtra("id", 9);
				intent.putExtra("audio", getResources().getString(R.string.doa_melihat_kabah));
				intent.putExtra("path", umum);
				startActivity(intent);
				break;
			case R.id.btn_haji_doa_naik:
				intent.putExtra("id", 1);
				intent.putExtra("audio", "doa naik kendaraan");
				intent.putExtra("path", umum);
				startActivity(intent);
				break;
			case R.id.btn_umra_masuk_haram:
				intent.putExtra("id", 7);
				intent.putExtra("audio", getResources().getString(R.string.doa_memasuki_tanah_haram_mekah));
				intent.putExtra("path", umum);
				startActivity(intent);
				break;
			case R.id.btn_haji_doa_dekat_kabah:
				intent.putExtra("id", 10);
				intent.putExtra("audio", getResources().getString(R.string.doa_mendekati_kabah));
				intent.putExtra("path", umum);
				startActivity(intent);
				break;
			// Tawaf-group single prayers still open DoaUmumClass; only the "path" value, 1
			// (tawaf), marks their group.
			case R.id.btn_tawaf_doa_yamani_hajar_aswad:
				intent.putExtra("id", 12);
				intent.putExtra("audio",
						getResources()
								.getString(
										R.string.doa_diantara_rukun_yamani_dan_hajar_aswad));
				intent.putExtra("path", tawaf);
				startActivity(intent);
				break;
			case R.id.btn_tawaf_doa_wada:
				intent.putExtra("id", 16);
				intent.putExtra("audio",
						getResources().getString(R.string.doa_tawaf_wada));
				intent.putExtra("path", tawaf);
				startActivity(intent);
				break;
			case R.id.btn_haji_doa_masuk_makkah:
				intent.putExtra("id", 8);
				intent.putExtra("audio",
						getResources().getString(R.string.doa_masuk_masjidil_haram));
				intent.putExtra("path", umum);
				startActivity(intent);
				break;
			case R.id.btn_tawaf_doa_zamzam:
				intent.putExtra("id", 15);
				intent.putExtra("audio",
						getResources().getString(R.string.doa_minum_air_zamzam));
				intent.putExtra("path", tawaf);
				startActivity(intent);
				break;
			case R.id.btn_tawaf_doa_shalat_sunnah:
				intent.putExtra("id", 14);
				intent.putExtra("audio",
						getResources()
								.getString(
										R.string.doa_setelah_shalat_sunnat_thawaf_di_makam_ibrahim));
				intent.putExtra("path", tawaf);
				startActivity(intent);
				break;
			case R.id.btn_tawaf_doa_multazam:
				intent.putExtra("id", 13);
				intent.putExtra("audio",
						getResources().getString(R.string.doa_multazam));
				intent.putExtra("path", tawaf);
				startActivity(intent);
				break;
			// Numbered buttons follow one pattern: in mode 1 button n sends tawaf_id n and id 17+n
			// to ClassDoaTawaf, and in mode 2 it sends sai_id n and id 24+n to ClassDoaSai. For
			// example, this button in mode 2 sends sai_id 2 and id 26. Any other mode value starts
			// nothing.
			case R.id.btn_dua:
				if (condition == 1) {

					tawafIntent.putExtra("tawaf_id", 2);
					tawafIntent.putExtra("id", 19);
					tawafIntent.putExtra("audio",
							getResources().getString(R.string.doa_tawaf_putaran_2));
					tawafIntent.putExtra("path", tawaf);
					startActivity(tawafIntent);
					// The break inside the if leaves the switch early; the break after the if/else
					// covers the mode 2 path.
					break;
				} else if (condition == 2) {
					saiIntent.putExtra("sai_id", 2);
					saiIntent.putExtra("id", 26);
					saiIntent.putExtra("audio",
							getResources().getString(R.string.doa_sai_perjalanan_2));
					saiIntent.putExtra("path", sai);
					startActivity(saiIntent);
				}
				break;
			case R.id.btn_empat:
				if (condition == 1) {
					tawafIntent.putExtra("tawaf_id", 4);
					tawafIntent.putExtra("id", 21);
					tawafIntent.putExtra("audio",
							getResources().getString(R.string.doa_tawaf_putaran_4));
					tawafIntent.putExtra("path", tawaf);
					startActivity(tawafIntent);
					break;
				} else if (condition == 2) {
					saiIntent.putExtra("sai_id", 4);
					saiIntent.putExtra("id", 28);
					saiIntent.putExtra("audio",
							getResources().getString(R.string.doa_sai_perjalanan_4));
					saiIntent.putExtra("path", sai);
					startActivity(saiIntent);
				}
				break;
			case R.id.btn_lima:
				if (condition == 1) {
					tawafIntent.putExtra("tawaf_id", 5);
					tawafIntent.putExtra("id", 22);
					tawafIntent.putExtra("audio",
							getResources().getString(R.string.doa_tawaf_putaran_5));
					tawafIntent.putExtra("path", tawaf);
					startActivity(tawafIntent);
					break;
				} else if (condition == 2) {
					saiIntent.putExtra("sai_id", 5);
					saiIntent.putExtra("id", 29);
					saiIntent.putExtra("audio",
							getResources().getString(R.string.doa_sai_perjalanan_5));
					saiIntent.putExtra("path", sai);
					startActivity(saiIntent);
				}
				break;
			case R.id.btn_tujuh:
				if (condition == 1) {
					tawafIntent.putExtra("tawaf_id", 7);
					tawafIntent.putExtra("id", 24);
					tawafIntent.putExtra("audio",
							getResources().getString(R.string.doa_tawaf_putaran_7));
					tawafIntent.putExtra("path", tawaf);
					startActivity(tawafIntent);
					break;
				} else if (condition == 2) {
					saiIntent.putExtra("sai_id", 7);
					saiIntent.putExtra("id", 31);
					saiIntent.putExtra("audio",
							getResources().getString(R.string.doa_sai_perjalanan_7));
					saiIntent.putExtra("path", sai);
					startActivity(saiIntent);
				}
				break;
			case R.id.btn_satu:
				if (condition == 1) {
					tawafIntent.putExtra("tawaf_id", 1);
					tawafIntent.putExtra("id", 18);
					tawafIntent.putExtra("audio",
							getResources().getString(R.string.doa_tawaf_putaran_1));
					tawafIntent.putExtra("path", tawaf);
					startActivity(tawafIntent);
					break;
				} else if (condition == 2) {
					saiIntent.putExtra("sai_id", 1);
					saiIntent.putExtra("id", 25);
					saiIntent.putExtra("audio",
							getResources().getString(R.string.doa_sai_perjalanan_1));
					saiIntent.putExtra("path", sai);
					startActivity(saiIntent);
				}
				break;
			case R.id.btn_tiga:
				if (condition == 1) {
					tawafIntent.putExtra("tawaf_id", 3);
					tawafIntent.putExtra("id", 20);
					tawafIntent.putExtra("audio",
							getResources().getString(R.string.doa_tawaf_putaran_3));
					tawafIntent.putExtra("path", tawaf);
					startActivity(tawafIntent);
					break;
				} else if (condition == 2) {
					saiIntent.putExtra("sai_id", 3);
					saiIntent.putExtra("id", 27);
					saiIntent.putExtra("audio",
							getResources().getString(R.string.doa_sai_perjalanan_3));
					saiIntent.putExtra("path", sai);
					startActivity(saiIntent);
				}
				break;
			// The braces only scope the block; the break after them ends this case.
			case R.id.btn_enam: {
				if (condition == 1) {
					tawafIntent.putExtra("tawaf_id", 6);
					tawafIntent.putExtra("id", 23);
					tawafIntent.putExtra("audio",
							getResources().getString(R.string.doa_tawaf_putaran_6));
					tawafIntent.putExtra("path", tawaf);
					startActivity(tawafIntent);
					break;
				} else if (condition == 2) {
					saiIntent.putExtra("sai_id", 6);
					saiIntent.putExtra("id", 30);
					saiIntent.putExtra("audio",
							getResources().getString(R.string.doa_sai_perjalanan_6));
					saiIntent.putExtra("path", sai);
					startActivity(saiIntent);
				}

			}
				break;
			// Sai-group single prayers open DoaUmumClass with path 2.
			case R.id.btn_sai_doa_tahalul:
				intent.putExtra("id", 37);
				intent.putExtra("audio",
						getResources().getString(R.string.doa_setelah_tahalul));
				intent.putExtra("path", sai);
				startActivity(intent);
				break;
			case R.id.btn_haji_doa_jumrah:
				intent.putExtra("id", 39);
				intent.putExtra("audio", getResources()
						.getString(R.string.doa_setelah_selesai_melempar_jumroh));
				intent.putExtra("path", umum);
				startActivity(intent);
				break;
			case R.id.btn_sai_doa_dua_pilar:
				intent.putExtra("id", 34);
				intent.putExtra("audio", getResources()
						.getString(R.string.doa_diantara_dua_pilar_hijau));
				intent.putExtra("path", sai);
				startActivity(intent);
				break;
			case R.id.btn_haji_doa_wukuf:
				intent.putExtra("id", 38);
				intent.putExtra("audio", getResources()
						.getString(R.string.doa_wukuf));
				intent.putExtra("path", umum);
				startActivity(intent);
				break;
			case R.id.btn_tawaf_doa_selesai_wada:
				intent.putExtra("id", 17);
				intent.putExtra("audio",
						getResources().getString(R.string.doa_setelah_tawaf_wada));
				intent.putExtra("path", tawaf);
				startActivity(intent);
				break;
			case R.id.btn_tawaf_doa_istilam:
				intent.putExtra("id", 11);
				intent.putExtra("audio", getResources()
						.getString(R.string.doa_istilam));
				intent.putExtra("path", tawaf);
				startActivity(intent);
				break;
			case R.id.btn_haji_doa_selesai_jumrah:
				intent.putExtra("id", 40);
				intent.putExtra("audio", getResources()
						.getString(R.string.doa_melontar_jumroh));
				intent.putExtra("path", umum);
				startActivity(intent);
				break;
			case R.id.btn_sai_doa_selesai2x:
				intent.putExtra("id", 36);
				intent.putExtra("audio",
						getResources().getString(R.string.doa_selesai_sai));
				intent.putExtra("path", sai);
				startActivity(intent);
				break;
			case R.id.btn_sai_doa_shafa_marwa:
				intent.putExtra("id", 35);
				intent.putExtra(
						"audio",
						getResources().getString(
								R.string.doa_ketika_mendekati_bukit_shafa_atau_marwah));
				intent.putExtra("path", sai);
				startActivity(intent);
				break;
			case R.id.btn_sai_doa_daki_shafa:
				intent.putExtra("id", 33);
				intent.putExtra("audio",
						getResources().getString(R.string.doa_di_shafa));
				intent.putExtra("path", sai);
				startActivity(intent);
				break;
			}
		} else {
			// Not purchased: the dialog language follows the audio setting. Its positive button
			// dismisses the dialog and opens SettingClass, the negative one only dismisses, and
			// setCancelable(false) keeps back presses and outside taps from closing it.
			if (SharedPreferencesHelper.getAudioLanguage(CompactClass.this)
					.equalsIgnoreCase("id")) {
				new AlertDialog.Builder(CompactClass.this)
						.setTitle("Beli")
						.setMessage(
								"Silahkan membeli audio reciter terlebih dahulu")
						.setCancelable(false)
						.setPositiveButton("Ya",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
										Intent intent = new Intent(
												CompactClass.this,
												SettingClass.class);
										startActivity(intent);
									}
								})
						.setNegativeButton("Nanti",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();
									}
								}).create().show();
			} else if (SharedPreferencesHelper.getAudioLanguage(CompactClass.this)
					.equalsIgnoreCase("en")) {
				// Same dialog as above with English text, shown when the audio language is "en".
				new AlertDialog.Builder(CompactClass.this)
						.setTitle("Buy")
						.setMessage("Please purchase to get this audio")
						.setCancelable(false)
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								Intent intent = new Intent(CompactClass.this,
										SettingClass.class);
								startActivity(intent);
							}
						})
						.setNegativeButton("Later",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();
									}
								}).create().show();
			}
		}
	}

	/**
	 * Plays the intro clip for mode 1. The previous clip is stopped and released first so two
	 * players never sound at once, then a new player is created from the raw resource chosen by
	 * the cached audio language.
	 */
	public void klik_haji(View v) {
		if (player != null) {
			player.stop();
			player.release();
		}

		// check if need to play english audio or other languages
		if (isEnglishAudio()) {
			player = MediaPlayer.create(this, R.raw.tawaf_en);
		} else {
			player = MediaPlayer.create(this, R.raw.tawaf);
		}
		// MediaPlayer.create returns a player that is already prepared, so start can be called
		// right away; looping is off so the clip plays once.
		player.setLooping(false);
		player.start();
		// From now on the numbered buttons open ClassDoaTawaf.
		condition = 1;
		popToast("Selected Tawaf Mode");
	}

	/**
	 * Same flow as klik_haji with the sai clips; setting condition to 2 makes the numbered buttons
	 * open ClassDoaSai.
	 */
	public void klik_umrah(View v) {
		if (player != null) {
			player.stop();
			player.release();
		}
		// check if need to play english audio or other languages
		if (isEnglishAudio()) {
			player = MediaPlayer.create(this, R.raw.sai_en);
		} else {
			player = MediaPlayer.create(this, R.raw.sai);
		}
		player.setLooping(false);
		player.start();
		condition = 2;
		popToast("Selected Sai Mode");
	}

	/**
	 * Shows the prayer text as a toast: the "_en" string resource when the text language is not
	 * "id", otherwise the base resource. It returns true for every view, so even an unmatched id
	 * consumes the long press.
	 */
	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.btn_haji_doa_kend_gerak:
			if (isEnglishText()) {
				popToast(getResources().getString(
						R.string.doa_sewaktu_kendaraan_mulai_bergerak_en));
			} else {
				popToast(getResources().getString(R.string.doa_sewaktu_kendaraan_mulai_bergerak));
			}
			break;
		case R.id.btn_umra_doa_setelah_ihram_compact:
			if (isEnglishText()) {
				popToast(getResources().getString(
						R.string.doa_setelah_niat_ihram_en));
			} else {
				popToast(getResources().getString(R.string.doa_setelah_niat_ihram));
			}
			break;
		case R.id.btn_haji_niat:
			if (isEnglishText()) {
				popToast(getResources().getString(R.string.niat_haji_en));
			} else {
				popToast(getResources().getString(R.string.niat_haji));
			}
			break;
		case R.id.btn_umra_niat:
			if (isEnglishText()) {
				popToast(getResources().getString(R.string.niat_umrah_en));
			} else {
				popToast(getResources().getString(R.string.niat_umrah));
			}
			break;
		case R.id.btn_haji_doa_talbiyah:
			if (isEnglishText()) {
				popToast(getResources().getString(R.string.doa_talbiah_en));
			} else {
				popToast(getResources().getString(R.string.doa_talbiah));
			}
			break;
		case R.id.btn_umra_doa_lihat_kabah:
			if (isEnglishText()) {
				popToast(getResources().getString(R.string.doa_melihat_kabah_en));
			} else {
				popToast(getResources().getString(R.string.doa_melihat_kabah));
			}
			break;
		case R.id.btn_haji_doa_naik:
			if (isEnglishText()) {
				popToast(getResources().getString(R.string.doa_naik_kendaraan_en));
			} else {
				popToast(getResources().getString(R.string.doa_naik_kendaraan));
			}
			break;
		case R.id.btn_umra_masuk_haram:
			if (isEnglishText()) {
				popToast(getResources().getString(
						R.string.doa_masuk_mekah_en));
			} else {
				popToast(getResources().getString(R.string.doa_masuk_mekah));
			}
			break;
		case R.id.btn_haji_doa_dekat_kabah:
			if (isEnglishText()) {
				popToast(getResources().getString(
						R.string.doa_mendekati_kabah_en));
			} else {
				popToast(getResources().getString(R.string.doa_mendekati_kabah));
			}
			break;
		case R.id.btn_tawaf_doa_yamani_hajar_aswad:
			if (isEnglishText()) {
				popToast(getResources()
						.getString(
								R.string.doa_diantara_rukun_yamani_dan_hajar_aswad_en));
			} else {
				popToast(getResources()
						.getString(
								R.string.doa_diantara_rukun_yamani_dan_hajar_aswad));
			}
			break;
		case R.id.btn_tawaf_doa_wada:
			if (isEnglishText()) {
				popToast(getResources().getString(R.string.doa_tawaf_wada_en));
			} else {
				popToast(getResources().getString(R.string.doa_tawaf_wada));
			}
			break;
		case R.id.btn_haji_doa_masuk_makkah:
			if (isEnglishText()) {
				popToast(getResources().getString(
						R.string.doa_masuk_masjidil_haram_en));
			} else {
				popToast(getResources().getString(R.string.doa_masuk_masjidil_haram));
			}
			break;
		case R.id.btn_tawaf_doa_zamzam:
			if (isEnglishText()) {
				popToast(getResources().getString(
						R.string.doa_minum_air_zamzam_en));
			} else {
				popToast(getResources()
						.getString(R.string.doa_minum_air_zamzam));
			}
			break;
		case R.id.btn_tawaf_doa_shalat_sunnah:
			if (isEnglishText()) {
				popToast(getResources()
						.getString(
								R.string.doa_setelah_shalat_sunnat_thawaf_di_makam_ibrahim_en));
			} else {
				popToast(getResources()
						.getString(
								R.string.doa_setelah_shalat_sunnat_thawaf_di_makam_ibrahim));
			}
			break;
		case R.id.btn_tawaf_doa_multazam:
			if (isEnglishText()) {
				popToast(getResources().getString(R.string.doa_multazam_en));
			} else {
				popToast(getResources().getString(R.string.doa_multazam));
			}
			break;
		case R.id.btn_sai_doa_tahalul:
			if (isEnglishText()) {
				popToast(getResources().getString(
						R.string.doa_setelah_tahalul_en));
			} else {
				popToast(getResources().getString(R.string.doa_setelah_tahalul));
			}
			break;
		case R.id.btn_haji_doa_jumrah:
			if (isEnglishText()) {
				popToast(getResources().getString(
						R.string.doa_setelah_selesai_melempar_jumroh_en));
			} else {
				popToast(getResources().getString(R.string.doa_setelah_selesai_melempar_jumroh));
			}
			break;
		case R.id.btn_sai_doa_dua_pilar:
			if (isEnglishText()) {
				popToast(getResources().getString(
						R.string.doa_diantara_dua_pilar_hijau_en));
			} else {
				popToast(getResources().getString(R.string.doa_diantara_dua_pilar_hijau));
			}
			break;
		case R.id.btn_haji_doa_wukuf:
			if (isEnglishText()) {
				popToast(getResources().getString(R.string.doa_wukuf_en));
			} else {
				popToast(getResources().getString(R.string.doa_wukuf));
			}
			break;
		case R.id.btn_tawaf_doa_selesai_wada:
			if (isEnglishText()) {
				popToast(getResources().getString(
						R.string.doa_setelah_tawaf_wada_en));
			} else {
				popToast(getResources().getString(R.string.doa_setelah_tawaf_wada));
			}
			break;
		case R.id.btn_tawaf_doa_istilam:
			if (isEnglishText()) {
				popToast(getResources().getString(R.string.doa_istilam_en));
			} else {
				popToast(getResources().getString(R.string.doa_istilam));
			}
			break;
		case R.id.btn_haji_doa_selesai_jumrah:
			if (isEnglishText()) {
				popToast(getResources().getString(R.string.doa_melontar_jumroh_en));
			} else {
				popToast(getResources().getString(R.string.doa_melontar_jumroh));
			}
			break;
		case R.id.btn_sai_doa_selesai2x:
			if (isEnglishText()) {
				popToast(getResources().getString(R.string.doa_selesai_sai_en));
			} else {
				popToast(getResources().getString(R.string.doa_selesai_sai));
			}
			break;
		case R.id.btn_sai_doa_shafa_marwa:
			if (isEnglishText()) {
				popToast(getResources()
						.getString(
								R.string.doa_ketika_mendekati_bukit_shafa_atau_marwah_en));
			} else {
				popToast(getResources()
						.getString(R.string.doa_ketika_mendekati_bukit_shafa_atau_marwah));
			}
			break;
		case R.id.btn_sai_doa_daki_shafa:
			if (isEnglishText()) {
				popToast(getResources().getString(R.string.doa_di_shafa_en));
			} else {
				popToast(getResources().getString(R.string.doa_di_shafa));
			}
			break;
		}
		return true;
	}

	/**
	 * Hides the overlay for this session and adds 1 to the stored counter, so the overlay comes
	 * back on later launches until onCreate sees a value of 5 or more.
	 */
	public void CloseTutorial(View v) {
		RelativeLayout tutorial = (RelativeLayout) findViewById(R.id.tutorial);
		tutorial.setVisibility(View.GONE);
		SharedPreferencesHelper.setTutorialCompactNumber(getApplicationContext(),
				SharedPreferencesHelper
						.getTutorialCompactNumber(getApplicationContext()) + 1);
	}

	/**
	 * Writes 5 straight away, which meets onCreate's check of 5 or more, so the overlay stays
	 * hidden on every later launch.
	 */
	public void DoneTutorial(View v) {
		RelativeLayout tutorial = (RelativeLayout) findViewById(R.id.tutorial);
		tutorial.setVisibility(View.GONE);
		SharedPreferencesHelper.setTutorialCompactNumber(getApplicationContext(), 5);
	}

	/**
	 * Moves one page on with smooth scrolling; the page listener then updates the buttons. On the
	 * last page ViewPager clamps the index, so nothing moves.
	 */
	public void GetNextTutorial(View v) {
		int position = mPager.getCurrentItem();
		mPager.setCurrentItem(position + 1, true);
	}

	/**
	 * Only "id" (ignoring case) selects the non-English clips; any other value, including an
	 * unexpected one, plays the English clip.
	 */
	private boolean isEnglishAudio() {
		boolean isEnglish = true;
		if (languageIndAudio.equalsIgnoreCase("id")) {
			isEnglish = false;
		}
		return isEnglish;
	}

	/**
	 * Same rule as isEnglishAudio, but for the display language that chooses between the "_en" and
	 * base string resources in onLongClick.
	 */
	private boolean isEnglishText() {
		boolean isEnglish = true;
		if (languageInd.equalsIgnoreCase("id")) {
			isEnglish = false;
		}
		return isEnglish;
	}

	/**
	 * Uses the `logger` inherited from BaseActivity, with TAG as the event name; it is protected,
	 * so a subclass can replace the event it logs.
	 */
	protected void setEventCompactLogger() {
		logger.logEvent(TAG);
	}
}
