/*
 * Stores and reads the app's user settings and account values in one private SharedPreferences
 * file, with a typed getter and setter per key. Each public accessor goes through one of six
 * private helpers, which fix the default and the write mode. Setters use apply(), so a value can
 * be read back at once from memory while the disk write finishes in the background. clearData()
 * erases every key, so each getter then falls back to its default.
 */
package co.id.talvinix.guide.setup;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The older screens' settings and account data, kept in the "myPref" preferences file. Texts and
 * audio default to English and every display and audio option to on until the user changes them.
 */
public class SharedPreferencesHelper {
    /**
     * Every accessor reads and writes this one file, so clearData() wipes all of the keys below
     * together.
     */
    private static final String PREF = "myPref";

    /**
     * Looked up on each call rather than cached; with MODE_PRIVATE, only this app can read the
     * file.
     */
    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    private static String getString(Context ctx, String key, String def) {
        return prefs(ctx).getString(key, def);
    }

    private static void putString(Context ctx, String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk asynchronously, so a
        // getter called next sees the new value even before it is saved.
        prefs(ctx).edit().putString(key, value).apply();
    }

    private static boolean getBoolean(Context ctx, String key, boolean def) {
        return prefs(ctx).getBoolean(key, def);
    }

    private static void putBoolean(Context ctx, String key, boolean value) {
        prefs(ctx).edit().putBoolean(key, value).apply();
    }

    /**
     * Every int key reads 0 until it is set, so coin counts and tutorial steps start at zero.
     */
    private static int getInt(Context ctx, String key) {
        return prefs(ctx).getInt(key, 0);
    }

    private static void putInt(Context ctx, String key, int value) {
        prefs(ctx).edit().putInt(key, value).apply();
    }

    /**
     * Defaults to "en" until setLanguage is called, and again after clearData().
     */
    public static String getLanguage(Context ctx) { return getString(ctx, "language", "en"); }
    public static void setLanguage(Context ctx, String language) { putString(ctx, "language", language); }

    public static String getAudioLanguage(Context ctx) { return getString(ctx, "audioLanguage", "en"); }
    public static void setAudioLanguage(Context ctx, String language) { putString(ctx, "audioLanguage", language); }

    /**
     * A location that was never set reads as an empty string rather than null.
     */
    public static String getLocation(Context ctx) { return getString(ctx, "location", ""); }
    public static void setLocation(Context ctx, String location) { putString(ctx, "location", location); }

    /**
     * Reads false until setFirstLaunch(ctx, true) is called, so a fresh install or cleared data
     * reports no launch yet.
     */
    public static boolean getFirstLaunch(Context ctx) { return getBoolean(ctx, "firstLaunch", false); }
    public static void setFirstLaunch(Context ctx, boolean launched) { putBoolean(ctx, "firstLaunch", launched); }

    /**
     * False by default and after clearData(), so the login state resets along with the account
     * fields below.
     */
    public static boolean getCheckedLogin(Context ctx) { return getBoolean(ctx, "checkedLogin", false); }
    public static void setCheckedLogin(Context ctx, boolean loggedIn) { putBoolean(ctx, "checkedLogin", loggedIn); }

    public static String getUserId(Context ctx) { return getString(ctx, "userId", ""); }
    public static void setUserId(Context ctx, String userId) { putString(ctx, "userId", userId); }

    public static String getUserName(Context ctx) { return getString(ctx, "userName", ""); }
    public static void setUserName(Context ctx, String userName) { putString(ctx, "userName", userName); }

    public static String getUserMail(Context ctx) { return getString(ctx, "userMail", ""); }
    public static void setUserMail(Context ctx, String userMail) { putString(ctx, "userMail", userMail); }

    public static int getLastCoin(Context ctx) { return getInt(ctx, "lastCoin"); }
    public static void setLastCoin(Context ctx, int coin) { putInt(ctx, "lastCoin", coin); }

    public static int getAppsCoin(Context ctx) { return getInt(ctx, "appsCoin"); }
    public static void setAppsCoin(Context ctx, int coin) { putInt(ctx, "appsCoin", coin); }

    public static void setAppsPrice(Context ctx, int price) { putInt(ctx, "appsPrice", price); }

    /**
     * Both audio options default to true, so playback of each starts on until the user turns it
     * off.
     */
    public static boolean isPlayTalbiyah(Context ctx) { return getBoolean(ctx, "playTalbiyah", true); }
    public static void setPlayTalbiyah(Context ctx, boolean play) { putBoolean(ctx, "playTalbiyah", play); }

    public static boolean isPlayTranslasi(Context ctx) { return getBoolean(ctx, "playTranslasi", true); }
    public static void setPlayTranslasi(Context ctx, boolean play) { putBoolean(ctx, "playTranslasi", play); }

    /**
     * The Arabic, transliteration and translation toggles each default to true, so all three texts
     * show until switched off.
     */
    public static boolean isArabicEnable(Context ctx) { return getBoolean(ctx, "arabic", true); }
    public static void setArabic(Context ctx, boolean show) { putBoolean(ctx, "arabic", show); }

    public static boolean isTransilerationEnable(Context ctx) { return getBoolean(ctx, "transileration", true); }
    public static void setTransileration(Context ctx, boolean show) { putBoolean(ctx, "transileration", show); }

    public static boolean isTranslationEnable(Context ctx) { return getBoolean(ctx, "translation", true); }
    public static void setTranslation(Context ctx, boolean show) { putBoolean(ctx, "translation", show); }

    /**
     * The general and compact tutorials keep separate step counters under their own keys; each
     * starts at 0.
     */
    public static int getTutorialGeneralNumber(Context ctx) { return getInt(ctx, "tutorialGeneral"); }
    public static void setTutorialGeneralNumber(Context ctx, int number) { putInt(ctx, "tutorialGeneral", number); }

    public static int getTutorialCompactNumber(Context ctx) { return getInt(ctx, "tutorialCompact"); }
    public static void setTutorialCompactNumber(Context ctx, int number) { putInt(ctx, "tutorialCompact", number); }

    /**
     * The Indonesian and English download markers are separate int keys; this class only writes
     * them.
     */
    public static void setIndonesianDownloadedFile(Context ctx, int downloaded) { putInt(ctx, "downloadedId", downloaded); }
    public static void setEnglishDownloadedFile(Context ctx, int downloaded) { putInt(ctx, "downloadedEn", downloaded); }

    /**
     * Removes every key in the file at once; afterwards languages read "en", toggles read true,
     * ints read 0 and texts read "".
     */
    public static void clearData(Context ctx) {
        prefs(ctx).edit().clear().apply();
    }
}
