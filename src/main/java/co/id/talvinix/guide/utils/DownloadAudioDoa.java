/*
 * Downloads each doa audio file in the background and stores it at its path, encrypted by
 * EncriptAudio as it streams in. A non-cancelable progress dialog counts the items handled. An
 * item whose file already exists, or whose link is empty, counts as done without a request. A
 * failure is logged and counted without stopping the run, and the final count picks the toast
 * shown at the end.
 */
package co.id.talvinix.guide.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.db.UrlDoa;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Downloads doa audio files to their paths, stored encrypted with EncriptAudio, showing the
 * progress; files already there are skipped.
 */
public class DownloadAudioDoa extends AsyncTask<UrlDoa, Integer, Integer> {
    private final Activity activity;
    private final String key;
    private final ProgressDialog dialog;

    public DownloadAudioDoa(Activity activity, List<UrlDoa> urlDoas) {
        this.activity = activity;
        key = activity.getString(R.string.key_audio_encrypt);
        dialog = new ProgressDialog(activity);
        dialog.setMessage("Downloading audio...");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The bar's maximum comes from this list, while the steps come from the execute arguments,
        // so both must hold the same items.
        dialog.setMax(urlDoas.size());
        dialog.setCancelable(false);
    }

    @Override
    protected void onPreExecute() {
        dialog.show();
    }

    /** Returns the number of files that could not be downloaded. */
    @Override
    protected Integer doInBackground(UrlDoa... urlDoas) {
        int failed = 0;
        for (int i = 0; i < urlDoas.length; i++) {
            UrlDoa urlDoa = urlDoas[i];
            File file = new File(urlDoa.getPath(), urlDoa.getFileName());
            if (!file.exists() && !TextUtils.isEmpty(urlDoa.getUrl())) {
                try {
                    download(urlDoa.getUrl(), file);
                } catch (IOException e) {
                    Logger.e("DownloadAudioDoa", urlDoa.getUrl() + " : " + e);
                    failed++;
                }
            }
            // Progress is published for skipped and failed items too, so the bar reaches its
            // maximum once every item has been visited.
            publishProgress(i + 1);
        }
        return failed;
    }

    private void download(String url, File file) throws IOException {
        // The target folder is created on demand, so a new path needs no setup beforehand.
        file.getParentFile().mkdirs();
        // Written under a temporary name first, so a broken download never counts as present.
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
            // This check also rejects answers other than 200 that getInputStream does not treat as
            // errors, so only a plain 200 body is stored.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + connection.getResponseCode());
            // Bytes are encrypted as they arrive, so the plain audio is never written to disk; the
            // stored file is 16 bytes longer than the download.
            EncriptAudio.encrypt(key, in, out);
        } finally {
            connection.disconnect();
        }
        // The rename happens only after the whole body is written, and a failed rename counts as a
        // failed download.
        if (!part.renameTo(file)) throw new IOException("cannot write " + file);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        dialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Integer failed) {
        if (dialog.isShowing()) dialog.dismiss();
        // Runs on the main thread with the failure count that doInBackground returned.
        Util.toast(failed == 0 ? "Audio downloaded." : failed + " audio files could not be downloaded.", activity);
    }
}
