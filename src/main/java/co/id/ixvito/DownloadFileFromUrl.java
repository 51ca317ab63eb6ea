/*
 * Downloads each URL passed to execute and writes an encrypted copy into a per-language folder
 * under external storage, while one status-bar notification tracks progress. onPreExecute must run
 * first: it sets up the notification manager, channel and tap intent that the later steps reuse.
 * doInBackground downloads the URLs in order and records each one. onProgressUpdate runs on the UI
 * thread and reads urlDownload, doaUmumItems and noOfURLs from the background thread to build the
 * text. onPostExecute clears the download flag and posts the final message.
 */
package co.id.ixvito;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import co.id.JaldaTor.encode;
import co.id.talvinix.guide.BaseActivity;
import co.id.talvinix.guide.R;
import co.id.talvinix.guide.setup.SharedPreferencesHelper;
import co.id.talvinix.guide.setup.Util;
import co.id.pojo.DoaUmumItem;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * The String parameters are URLs. The result holds one DoaUmumItem per URL, in input order.
 */
public class DownloadFileFromUrl extends
		AsyncTask<String, String, List<DoaUmumItem>> {
	private NotificationManager notificationManager;
	private Notification notification;
	private PendingIntent contentIntent;
	private CharSequence contentTitle;
	private CharSequence contentText;
	private CharSequence tickerText;
	private int icon;
	/**
	 * Every notify call uses this same id, so each update replaces the previous notification
	 * instead of adding another.
	 */
	private int HELLO_ID = 1;
	private static final String CHANNEL = "download";
	private long time;
	private List<DoaUmumItem> doaUmumItems;
	private Context context;
	/**
	 * Set once in doInBackground and read by onProgressUpdate for the "n/total" part of the text.
	 */
	private int noOfURLs;
	private String language;
	/**
	 * The URL currently being downloaded, shared with onProgressUpdate so it can show the file
	 * name.
	 */
	private String urlDownload;

	public DownloadFileFromUrl(Context _context, String _language) {
		this.context = _context;
		this.language = _language;
	}

	/**
	 * Fills the shared notification fields and posts the first "0% complete" notification.
	 */
	public void downloadNotification() {
		String ns = Context.NOTIFICATION_SERVICE;
		notificationManager = (NotificationManager) context
				.getSystemService(ns);

		icon = R.drawable.ic_launcher;
		tickerText = "Downloading...";
		time = System.currentTimeMillis();

		// On API 26 and later a notification must name an existing channel; creating it again with
		// the same id adds no duplicate.
		if (Build.VERSION.SDK_INT >= 26) {
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL, "Downloads", NotificationManager.IMPORTANCE_LOW));
		}
		contentTitle = "Your download is in progress";
		contentText = "0% complete";

		Intent notificationIntent = new Intent(android.content.Intent.ACTION_VIEW);
		notificationIntent
				.setType("audio/*");
		// Tapping the notification opens an activity that can view audio content.
		contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

		notification = latestEventInfo();
		notificationManager.notify(HELLO_ID, notification);
	}

	/** The notification as it stands: title, text and the tap that opens the audio. */
	private Notification latestEventInfo() {
		return new NotificationCompat.Builder(context, CHANNEL).setSmallIcon(icon).setTicker(tickerText).setWhen(time)
				.setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
	}

	@Override
	protected void onPreExecute() {
		// The download flag is raised here and cleared only in onPostExecute.
		BaseActivity.setStatusDownload(true);
		downloadNotification();
		super.onPreExecute();
	}

	@Override
	protected List<DoaUmumItem> doInBackground(String... f_url) {
		doaUmumItems = new ArrayList<DoaUmumItem>();

		noOfURLs = f_url.length;

		int i = 0;
		for (String url : f_url) {
			i++;
			// Runs before the URL is downloaded, so it counts the current URL as done: with 3
			// URLs, i = 2 gives 2/3 * 100 = 66.67, which rounds to 67.
			float percentage = (float) i / noOfURLs * 100;
			int percent = Math.round(percentage);
			contentText = percent + "% download complete ";
			notification = latestEventInfo();
			notificationManager.notify(HELLO_ID, notification);
			downloadDoaUmum(url);
			// The item is added even if the download failed, because downloadDoaUmum logs and
			// swallows its own errors.
			doaUmumItems.add(new DoaUmumItem(url));
		}
		return doaUmumItems;
	}

	private void downloadDoaUmum(String urlString) {
		urlDownload = urlString;

		InputStream input = null;
		OutputStream output = null;
		try {
			// Only spaces are escaped; any other characters are passed through as they are.
			URL url = new URL(urlString.replaceAll(" ", "%20"));
			URLConnection conection = url.openConnection();
			conection.connect();
			// this will be useful so that you can show a tipical 0-100%
			// progress bar
			int lenghtOfFile = conection.getContentLength();

			// download the file
			input = new BufferedInputStream(conection.getInputStream(), 8192);
			// Storage Card
			File SDCardRoot = Environment.getExternalStorageDirectory();

			File dir;
			// Any URL containing "arabic" goes to the shared arabic folder, whatever the chosen
			// language.
			if (urlDownload.contains("arabic")) {
				dir = new File(SDCardRoot, "Android/data/"
						+ context.getPackageName() + "/Hajj/doa//" + "arabic");
			} else {
				dir = new File(SDCardRoot, "Android/data/"
						+ context.getPackageName() + "/Hajj/doa//" + language);
			}

			if (!dir.exists()) {
				dir.mkdir();
			}
			// Output stream
			output = new FileOutputStream(dir + "/"
					+ Util.RemoveMp3(Util.findLastChar(urlDownload)));

			byte data[] = new byte[1024];

			long total = 0;
			int previousProgress = 0;

			// encrypt the downloaded stream into the output file
			encode.encrypt(context.getResources().getString(
					R.string.keyAppsFile), input, output);

			int count;
			while ((count = input.read(data)) != -1) {
				total += count;
				int pro;
				// publishing the progress....
				if (lenghtOfFile != -1) {
					// total is a long, so total * 100 cannot overflow int. Example: 500 of 2000
					// bytes gives 25. A value is sent only when it rises, so there are at most
					// about 100 updates.
					pro = (int) ((total * 100) / lenghtOfFile);
					if (pro > previousProgress) {
						previousProgress = (int) ((total * 100) / lenghtOfFile);
						publishProgress("" + (int) ((total * 100) / lenghtOfFile));
					}
				} else {
					// With an unknown length, each read sends "-1", which onProgressUpdate shows
					// without a percentage.
					previousProgress = -1;
					publishProgress("" + -1);
				}
			}

			// flushing output
			output.flush();

			// closing streams
			output.close();
			input.close();

			// The flag follows the app's saved language, not the folder that was written.
			if (SharedPreferencesHelper.getLanguage(context).equalsIgnoreCase(
					"id")) {
				SharedPreferencesHelper.setIndonesianDownloadedFile(context, 1);
			} else {
				SharedPreferencesHelper.setEnglishDownloadedFile(context, 1);
			}

		} catch (Exception e) {
			Log.e("Error: ", "Download failed: " + urlString, e);
		} finally {
			// On success the streams are already closed and closing them again does nothing; on
			// failure this is their only close.
			closeQuietly(input);
			closeQuietly(output);
		}

	}

	/**
	 * Accepts null and ignores any IOException thrown by close.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

	@Override
	protected void onProgressUpdate(String... progress) {

		Log.d("MyAsyncTask", "onProgressUpdate - " + progress[0]);
		if (progress[0].equals("-1")) {
			contentText = "Loading "
					+ Util.findLastChar(urlDownload)
					+ " "
					+ (doaUmumItems.size() + 1)
					+ "/"
					+ noOfURLs;
		} else {
			contentText = (Integer.parseInt(progress[0]))
					+ "% complete Loading "
					+ Util.findLastChar(urlDownload)
					+ " "
					+ (doaUmumItems.size() + 1) + "/" + noOfURLs;
		}
		notification = latestEventInfo();
		notificationManager.notify(HELLO_ID, notification);
		super.onProgressUpdate(progress);
	}

	@Override
	protected void onPostExecute(List<DoaUmumItem> file_url) {
		BaseActivity.setStatusDownload(false);
		contentText = "Your download has been completed";
		notification = latestEventInfo();
		notificationManager.notify(HELLO_ID, notification);
	}

}
