/*
 * Encrypts and decrypts audio streams with AES-128 in counter mode. encrypt writes a fresh random
 * 16-byte counter start ahead of the ciphertext, and decrypt reads it back, so a file is always 16
 * bytes longer than its audio. Both use cipher, which derives the key, and copy, which streams the
 * data through it; the caller owns and closes both streams.
 */
package co.id.talvinix.guide.utils;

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
 * The file format of the downloaded doa audio: AES in counter mode under a key made from the
 * given string (R.string.key_audio_encrypt), the 16-byte counter start written first.
 */
public class EncriptAudio {
    private static final int IV_LENGTH = 16;

    public static void encrypt(String key, InputStream in, OutputStream out) throws IOException {
        byte[] iv = new byte[IV_LENGTH];
        // A fresh random counter start for each file keeps two files under the same key from
        // sharing a keystream.
        new SecureRandom().nextBytes(iv);
        out.write(iv);
        copy(cipher(Cipher.ENCRYPT_MODE, key, iv), in, out);
    }

    public static void decrypt(String key, InputStream in, OutputStream out) throws IOException {
        byte[] iv = new byte[IV_LENGTH];
        // read may return fewer bytes than requested, so this loops until all 16 are read; a
        // stream that ends earlier is rejected.
        for (int read = 0; read < IV_LENGTH; ) {
            int n = in.read(iv, read, IV_LENGTH - read);
            if (n < 0) throw new IOException("Not an encrypted audio file");
            read += n;
        }
        copy(cipher(Cipher.DECRYPT_MODE, key, iv), in, out);
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws IOException {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            // Only the first 16 of the 32 digest bytes are used, which gives a 128-bit AES key.
            cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"), new IvParameterSpec(iv));
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static void copy(Cipher cipher, InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            byte[] chunk = cipher.update(buffer, 0, n);
            // update may return null when a chunk produces no output, and that chunk is then
            // skipped.
            if (chunk != null) out.write(chunk);
        }
        try {
            // Counter mode buffers nothing, so doFinal adds no bytes here; wrapping its exception
            // leaves IOException as the only checked failure.
            out.write(cipher.doFinal());
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
