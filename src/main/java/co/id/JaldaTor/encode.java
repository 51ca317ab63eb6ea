package co.id.JaldaTor;

import co.id.talvinix.guide.utils.EncriptAudio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The older screens' name for the stored audio file format, which the newer app writes with
 * utils.EncriptAudio; the older screens pass their own key (R.string.keyAppsFile). The streams are
 * left open for the caller to close.
 */
public class encode {

    public static void encrypt(String key, InputStream in, OutputStream out) throws IOException {
        EncriptAudio.encrypt(key, in, out);
    }

    public static void decrypt(String key, InputStream in, OutputStream out) throws IOException {
        EncriptAudio.decrypt(key, in, out);
    }
}
