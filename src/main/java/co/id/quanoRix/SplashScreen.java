/*
 * Splash activity that reports its screen to Google Analytics, runs the setup and database
 * creation, and starts a background copy of the bundled audio assets. It then opens MainActivity
 * after a 1.5 second delay unless back was pressed. For each of three asset folders, the copy
 * writes every file, encrypted with the same key and folder layout that DownloadFileFromUrl uses.
 * Navigation does not wait for the copy to finish.
 */
package co.id.quanoRix;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import co.id.JaldaTor.encode;
import co.id.talvinix.guide.BaseActivity;
import co.id.talvinix.guide.LabbaikApp;
import co.id.talvinix.guide.MainActivity;
import co.id.talvinix.guide.R;
import co.id.talvinix.guide.setup.SetupClass;
import co.id.talvinix.guide.setup.SharedPreferencesHelper;
import co.id.talvinix.guide.setup.SqlHelper;
import co.id.talvinix.guide.setup.Util;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SplashScreen extends BaseActivity {
	/**
	 * Delay in milliseconds, read by nextActivity when it schedules the switch.
	 */
	private int sleep = 0;
	/**
	 * Set by onBackPressed and checked by the delayed runnable, so leaving the splash early does
	 * not launch MainActivity.
	 */
	private boolean mIsBackButtonPressed;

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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);

		// Get tracker.
		Tracker t = ((LabbaikApp) getApplication())
				.getTracker(LabbaikApp.TrackerName.APP_TRACKER);

		// Set screen name.
		t.setScreenName("Splash Screen");

		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());

		String android_id = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		Log.d("candleLog", "Android ID : " + android_id);
		// Setup, database creation and the copy task share one try block, so a failure skips the
		// later steps, but navigation is still scheduled.
		try {
			new SetupClass(SplashScreen.this);
			SqlHelper sqlHelper = new SqlHelper(this);
			sqlHelper.createDataBase();
			new mTask().execute();

		} catch (Exception e) {
			Log.e("Error Create folder: ", e.toString());
		}

		sleep = 1500;
		nextActivity();

	}

	private void nextActivity() {
		Handler handler = new Handler();

		// The runnable runs on the main thread after the delay.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mIsBackButtonPressed) {
					return;
				}
				// Both branches start MainActivity and finish the splash, so it does not stay on
				// the back stack.
				if (SharedPreferencesHelper.getCheckedLogin(SplashScreen.this)) {
					Intent intent = new Intent(getApplicationContext(),
							MainActivity.class);
					SplashScreen.this.startActivity(intent);
					SplashScreen.this.finish();

				} else {
					Intent intent = new Intent(getApplicationContext(),
							MainActivity.class);
					SplashScreen.this.startActivity(intent);
					SplashScreen.this.finish();
				}
			}
		}, sleep);
	}

	/**
	 * Copies the asset folders on a background thread, one after another: arabic, en, id.
	 */
	private class mTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			copyAssets("arabic");
			copyAssets("en");
			copyAssets("id");
			return null;
		}

	}

	@Override
	public void onBackPressed() {
		mIsBackButtonPressed = true;
		super.onBackPressed();
	}

	/**
	 * Lists the asset folder named by language and writes each file, encrypted with
	 * R.string.keyAppsFile, into the matching folder under external storage.
	 */
	private void copyAssets(String language) {
		Log.e("copyAssets", "test");
		AssetManager assetManager = getAssets();
		String[] files = null;
		try {
			files = assetManager.list(language);
		} catch (IOException e) {
			Log.e("tag", "Failed to get asset file list.", e);
		}
		for (String filename : files) {
			File SDCardRoot = Environment.getExternalStorageDirectory();

			InputStream in = null;
			OutputStream out = null;
			try {
				in = assetManager.open(language + "/" + filename);
				File dir;
				Log.e("Atas", language);
				if (language.contains("arabic")) {
					dir = new File(SDCardRoot, "Android/data/"
							+ getApplicationContext().getPackageName()
							+ "/Hajj/doa//" + "arabic");
				} else {
					dir = new File(SDCardRoot, "Android/data/"
							+ getApplicationContext().getPackageName()
							+ "/Hajj/doa//" + language);
				}
				if (!dir.exists()) {
					Log.e("Atas", "not exist");
					// mkdirs also creates missing parent folders.
					dir.mkdirs();
				}
				out = new FileOutputStream(dir + "/"
						+ Util.RemoveMp3(filename));
				Log.d("andreAudio1", dir + "/" + Util.RemoveMp3(filename));
				encode.encrypt(
						getResources().getString(R.string.keyAppsFile), in, out);
				in.close();
				out.flush();
				out.close();
			} catch (IOException e) {
				Log.e("tag", "Failed to copy asset file: " + language + "/" + filename, e);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						Log.e("tag", "Failed to close asset stream.", e);
					}
				}
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						Log.e("tag", "Failed to close output stream.", e);
					}
				}
			}
		}
	}

	/**
	 * Copies in to out in 1 KB chunks until end of stream; neither stream is closed here.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
}
