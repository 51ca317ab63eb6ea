/*
 * Static helpers for screens: view styling, URL streams, string splitting, checks on downloaded
 * audio under the app folder on external storage, and a three-state network check. getNewFile
 * builds the download list. For each of constanClass.allFile entries it calls isJudulFileExist,
 * isArabFileExist and isTransFileExist, and it adds a URL for each file that is absent. The local
 * or international server is picked from the stored location.
 */
package co.id.talvinix.guide.setup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util
{
    /**
     * requestWindowFeature has to run before the activity sets its content view, so callers must
     * use this before setContentView.
     */
    public static void setFullScreen(Activity act) {
        act.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static void setFontRegular(Context context, TextView name) {
        name.setTypeface(Typeface.SANS_SERIF);
    }

    /**
     * Returns null when the URL is malformed or the connection fails; otherwise the caller owns
     * the stream and must close it.
     */
    public static InputStream getConnection(String url) {
        InputStream is = null;
        try {
            URLConnection conn = new URL(url).openConnection();
            is = conn.getInputStream();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return is;
    }

    public static SpannableString setFontUnderlined(Context context, String text) {
        SpannableString spanString = new SpannableString(text);
        // The underline covers the whole text, from 0 to its length.
        spanString.setSpan(new UnderlineSpan(), 0, text.length(), 0);

        return spanString;
    }

    public static String findLastChar(String searchString) {

        // The greedy ".*" reaches the last slash, so the group is what follows it, minus leading
        // whitespace; "a/b/ c.mp3" gives "c.mp3", and text with no slash gives null.
        Pattern p = Pattern.compile(".*/\\s*(.*)");
        Matcher m = p.matcher(searchString);
        return m.find() ? m.group(1) : null;

    }

    public static String RemoveMp3(String text) {
        // Drops the last four characters, so "x.mp3" becomes "x"; text shorter than four
        // characters throws StringIndexOutOfBoundsException.
        return text.substring(0, text.length() - 4);

    }

    public static String AddMp3(String text) {
        return (text + ".mp3");

    }

    /**
     * Splits on every separator and keeps empty fields between or before separators, but not after
     * the last one. "a,,b" gives ["a","","b"], ",a" gives ["","a"], "a," gives ["a"], and "" gives
     * an empty array.
     */
    public static String[] explode(char separator, String str) {

        // Starts with capacity 0 and grows by one element at a time.
        Vector<String> exploded = new Vector<String>(0, 1);
        int beginIndex = 0, endIndex = 0;
        String tmpstr;
        while (endIndex < str.length()) {
            if (str.charAt(endIndex) == separator) {
                if (endIndex > beginIndex) {
                    tmpstr = str.substring(beginIndex, endIndex);
                    exploded.addElement(tmpstr);
                    beginIndex = ++endIndex;
                } else {
                    exploded.addElement("");
                    beginIndex = ++endIndex;
                }
            } else {
                endIndex++;
            }
        }
        if (endIndex > beginIndex) {
            tmpstr = str.substring(beginIndex, endIndex);
            exploded.addElement(tmpstr);
        }
        String[] res = new String[exploded.size()];
        exploded.copyInto(res);
        return res;
    }

    public static int checkFile(String language) {
        File SDCardRoot = Environment.getExternalStorageDirectory();
        File file = new File(SDCardRoot.getAbsolutePath(), "Android/data/co.id.talvinix.guide/Hajj/doa/" + language);

        // Counts the entries in the language folder; list() is null for a missing folder, so
        // callers need it to exist first.
        int fileSize = file.list().length;

        return fileSize;
    }

    public static boolean checkDownloadExist(String language) {

        boolean flag = false;

        File SDCardRoot = Environment.getExternalStorageDirectory();
        File file = new File(SDCardRoot.getAbsolutePath(), "Android/data/co.id.talvinix.guide/Hajj/doa/" + language);

        Log.d("fileCheckDownload", file.toString());

        // exists() short-circuits before list(), so a missing folder returns false; the download
        // counts as complete only at 78 or more entries.
        if (file.exists() && file.list().length >= 78) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    public static String[] getNewFile(Context ctx, ConstanClass constanClass, String language) {
        String urlLocation;
        // A location of "Indonesia", in any case, uses the local server URL; any other value uses
        // the international one.
        if (SharedPreferencesHelper.getLocation(ctx).equalsIgnoreCase("Indonesia")) {
            urlLocation = constanClass.url_local;
        } else {
            urlLocation = constanClass.url_international;
        }

        Log.d("mala-language", language);
        Log.d("mala-location", SharedPreferencesHelper.getLocation(ctx));
        Log.d("mala-server_location", urlLocation);

        List<String> newFileUrl = new ArrayList<String>();
        // Each entry can add up to three URLs; for language L and entry n, a missing title file
        // adds urlLocation + L + "/judul/" + n + "_judul.m4a".
        for (int i = 0; i < constanClass.allFile; i++) {

            if (!isJudulFileExist(constanClass, constanClass.linkDoa[i], language))
                newFileUrl.add(urlLocation + language + "/judul/" + constanClass.linkDoa[i] + "_judul.m4a");

            // "arabic" is passed as the language, so this file is looked up in the shared arabic
            // folder and not in the chosen language's folder.
            if (!isArabFileExist(constanClass, constanClass.linkDoa[i], "arabic"))
                newFileUrl.add(urlLocation + "arabic/" + constanClass.linkDoa[i] + ".m4a");

            if (!isTransFileExist(constanClass, constanClass.linkDoa[i], language))
                newFileUrl.add(urlLocation + language + "/translasi/" + constanClass.linkDoa[i] + "_trans.m4a");

        }

        // toArray sizes the result to the list; it is empty when every file is already present.
        String[] strArray = newFileUrl.toArray(new String[0]);

        return strArray;

    }

    public static boolean isJudulFileExist(ConstanClass constanClass, String fileName, String language) {
        File SDCardRoot = Environment.getExternalStorageDirectory();
        // The local file name has no ".m4a" extension, unlike the URL built for it in getNewFile.
        File dir = new File(SDCardRoot, "Android/data/co.id.talvinix.guide" + constanClass.mainFolder + constanClass.doaUmumFolder + "/" + language + "/" + fileName + "_judul");
        Log.e("mala-Judul Path", "" + constanClass.mainFolder + constanClass.doaUmumFolder + "/" + language + "/" + fileName + "_judul");
        return dir.exists();
    }

    public static boolean isArabFileExist(ConstanClass constanClass, String fileName, String language) {
        File SDCardRoot = Environment.getExternalStorageDirectory();
        File dir = new File(SDCardRoot, "Android/data/co.id.talvinix.guide" + constanClass.mainFolder + constanClass.doaUmumFolder + "/" + language + "/" + fileName);
        Log.e("mala-Arabic path", "" + constanClass.externalDir + constanClass.mainFolder + constanClass.doaUmumFolder + "/" + language + "/" + fileName);
        return dir.exists();
    }

    public static boolean isTransFileExist(ConstanClass constanClass, String fileName, String language) {
        File SDCardRoot = Environment.getExternalStorageDirectory();
        File dir = new File(SDCardRoot, "Android/data/co.id.talvinix.guide" + constanClass.mainFolder + constanClass.doaUmumFolder + "/" + language + "/" + fileName + "_trans");
        return dir.exists();
    }

    /**
     * Returns -1 when there is no active network, 0 when one is active but not connected, and 1
     * when connected; needs the network-state permission to query ConnectivityManager.
     */
    public static int isNetworkConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return -1;
        } else
            return ni.isConnected() ? 1 : 0;
    }
}
