/*
 * Collects static helpers used across the app's screens: language switching through LocaleManager,
 * connectivity and running-service checks, and permission requests. It also covers loading dialogs
 * and toasts, time formatting, bitmap cropping and plain-text request bodies. getUrlDoa and
 * isAudioDownloaded define where the doa audio is kept on disk, and DownloadAudioDoa writes to
 * those same paths, so they must change together. None of the helpers keeps state between calls.
 */
package co.id.talvinix.guide.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import co.id.talvinix.guide.data.model.db.DoaDetails;
import co.id.talvinix.guide.data.model.db.DoaWithDetail;
import co.id.talvinix.guide.data.model.db.UrlDoa;
import co.id.talvinix.guide.services.AudioService;
import co.id.talvinix.guide.services.BroadcasterService;
import co.id.talvinix.guide.services.LocationServiceFused;
import co.id.talvinix.guide.services.ReceiverService;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Static helpers of the newer app: language, network, dialogs, permissions, services, times and
 * the paths of the downloaded doa audio.
 */
public class Util {
    /**
     * This request code is used when the caller gives none; the answer reaches the activity's
     * onRequestPermissionsResult under this code.
     */
    private static final int REQUEST_PERMISSIONS = 1;

    public static void setLanguageForApp(Context context, String language) {
        // Changes the context's resources and the JVM default locale for this run only; nothing is
        // saved, so LocaleManager.setLocale later applies the saved language again.
        LocaleManager.updateResources(context, language);
    }

    public static void toast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Reads chat messages with the date format of the REST client. */
    public static ObjectMapper chatMapper() {
        ObjectMapper mapper = new ObjectMapper();
        // No time zone is set on the format, so zone-less times in this pattern are read in the
        // device's default zone.
        mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
        // A field with no matching property is skipped, so it does not fail the whole message.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and having no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static ProgressDialog showLoadingDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Loading...");
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        // The dialog is shown at once and the user cannot cancel it, so the caller must keep the
        // returned dialog and dismiss it.
        dialog.show();
        return dialog;
    }

    public static boolean isPermissionGranted(Context context, String[] permissions) {
        // Every permission must be granted: one missing returns false, and an empty array returns
        // true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    public static void requestPermissions(Context context, Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void requestPermissions(Context context, Activity activity, String[] permissions) {
        requestPermissions(context, activity, permissions, REQUEST_PERMISSIONS);
    }

    public static void startLocationService(Context context) {
        context.startService(new Intent(context, LocationServiceFused.class));
    }

    public static void stopLocationService(Context context) {
        context.stopService(new Intent(context, LocationServiceFused.class));
    }

    public static boolean isAudioServiceRunning(Context context) {
        return isServiceRunning(context, AudioService.class.getName());
    }

    public static boolean isBroadcasterServiceRunning(Context context) {
        return isServiceRunning(context, BroadcasterService.class.getName());
    }

    public static boolean isReceiverServiceRunning(Context context) {
        return isServiceRunning(context, ReceiverService.class.getName());
    }

    private static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Services are matched by fully qualified class name; Integer.MAX_VALUE asks for every
        // running service the system reports.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(service.service.getClassName())) return true;
        }
        return false;
    }

    /** Remaining or elapsed time as m:ss. */
    public static String getAudioStatusString(long ms) {
        // A negative time shows as 0:00, and minutes are not folded into hours, e.g. 125000 ms
        // gives 2:05 and 3725000 ms gives 62:05.
        long seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** The three audio files of each doa as AudioService reads them: title, Arabic, translation. */
    public static List<UrlDoa> getUrlDoa(List<DoaWithDetail> doaWithDetails) {
        // Arabic files share one folder for all languages, while title and translation files are
        // split by language code, e.g. audio/title/en.
        String audioDir = Environment.getExternalStorageDirectory() + "/Labbaik/audio/";
        List<UrlDoa> urls = new ArrayList<>();
        for (DoaWithDetail item : doaWithDetails) {
            DoaDetails details = item.getDetails();
            // A doa without details produces no entries, rather than three entries with missing
            // links.
            if (details == null) continue;
            // The doa id is the name of all three entries, which differ only by folder and link.
            String name = String.valueOf(details.getDoa_id());
            urls.add(new UrlDoa(name, audioDir + "title/" + details.getLanguage_code(), details.getUrl_audio_title()));
            urls.add(new UrlDoa(name, audioDir + "arabic", details.getUrl_audio_arabic()));
            urls.add(new UrlDoa(name, audioDir + "translation/" + details.getLanguage_code(), details.getUrl_audio_translation()));
        }
        return urls;
    }

    public static boolean isAudioDownloaded(List<DoaWithDetail> doaWithDetails) {
        for (UrlDoa url : getUrlDoa(doaWithDetails)) {
            // Every expected file must exist; an empty list counts as downloaded.
            if (!new File(url.getPath(), url.getFileName()).exists()) return false;
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    public static boolean isHeadsetPlugedIn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Either a wired headset or a Bluetooth A2DP output counts as plugged in.
        return audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn();
    }

    public static int getScreenWidth() {
        // System resources give the whole display in pixels, regardless of the app's own
        // configuration or window size.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static String getTimeString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** The time in the given zone, e.g. a prayer-time city's "Asia/Riyadh". */
    public static String getTimeString(Date date, String pattern, String timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // An unknown zone ID falls back to GMT, which is how TimeZone.getTimeZone behaves.
        format.setTimeZone(TimeZone.getTimeZone(timeZone));
        return format.format(date);
    }

    /** An article's publishing time as a date in the app's language; an unreadable one as it is. */
    public static String getTimeStringArticle(String publishedAt, Context context) {
        // A missing time returns an empty string instead of throwing an exception.
        if (publishedAt == null) return "";
        try {
            // Replacing 'T' with a space lets both the ISO form and the spaced form parse with one
            // pattern; parse ignores any text after the seconds.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(publishedAt.replace('T', ' '));
            // Month names come from the current locale of the resources, so they follow the
            // language set through LocaleManager.
            Locale locale = context.getResources().getConfiguration().locale;
            return new SimpleDateFormat("d MMMM yyyy", locale).format(date);
        } catch (ParseException e) {
            return publishedAt;
        }
    }

    public static Bitmap getCircularBitmap(Bitmap bitmap) {
        // The result is a square with the shorter side's length, e.g. a 200 by 100 bitmap gives
        // 100 by 100.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // SRC_IN keeps the bitmap only where the circle was drawn, so the corners stay
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Crops the centre: for 200 by 100, left is 50 and top is 0, so the middle 100 by 100
        // square is used.
        int left = (bitmap.getWidth() - size) / 2, top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    public static RequestBody createRequestBody(String value) {
        // Wraps a string as a text/plain request body, the form a plain field of a multipart
        // request takes.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
