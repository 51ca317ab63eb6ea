package co.id.JaldaTor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The stored audio file format: a 16-byte random IV followed by the audio encrypted with
 * AES/CBC/PKCS5Padding under the SHA-256 of the key string. The streams are left open for the
 * caller to close.
 */
public class encode {
    private static final int IV_LENGTH = 16;

    public static void encrypt(String key, InputStream in, OutputStream out) throws IOException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        out.write(iv);
        copy(cipher(Cipher.ENCRYPT_MODE, key, iv), in, out);
    }

    public static void decrypt(String key, InputStream in, OutputStream out) throws IOException {
        byte[] iv = new byte[IV_LENGTH];
        int read = 0;
        while (read < IV_LENGTH) {
            int n = in.read(iv, read, IV_LENGTH - read);
            if (n < 0) throw new IOException("not an encrypted audio file");
            read += n;
        }
        copy(cipher(Cipher.DECRYPT_MODE, key, iv), in, out);
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws IOException {
        try {
            byte[] secret = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(secret, "AES"), new IvParameterSpec(iv));
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static void copy(Cipher cipher, InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            byte[] part = cipher.update(buffer, 0, n);
            if (part != null) out.write(part);
        }
        try {
            out.write(cipher.doFinal());
        } catch (GeneralSecurityException e) {
            throw new IOException("wrong key or damaged audio file", e);
        }
    }
}
