package co.id.talvinix.guide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Environment;
import android.provider.Settings;

import co.id.JaldaTor.encode;
import co.id.talvinix.guide.setup.ConstanClass;
import co.id.talvinix.guide.setup.PurchasedControl;
import co.id.talvinix.guide.setup.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Older version: the rules the prayer screens rest on (audio cipher, licence file, audio addresses). */
@RunWith(RobolectricTestRunner.class)
public class OldRulesTest {
    private Application app;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5ca1ab1e0ddba11f");
    }

    private void licenceFile(String language, String text) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "Labbaik/credential/co.id.talvinix.guide/file/" + language + ".txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void licenceFileMissingOrShorterThanTheKeyCountsAsUnpaid() throws Exception {
        assertFalse(new PurchasedControl(app).isPurchased("id"));
        licenceFile("id", "x");
        assertFalse(new PurchasedControl(app).isPurchased("id"));
    }

    @Test
    public void audioCipherRoundTripsAndRefusesAWrongKeyOrAFileWithoutItsHeader() throws Exception {
        String key = app.getString(R.string.keyAppsFile);
        for (int size : new int[]{0, 15, 16, 8193}) {
            byte[] plain = new byte[size];
            new Random(size).nextBytes(plain);
            ByteArrayOutputStream stored = new ByteArrayOutputStream();
            encode.encrypt(key, new ByteArrayInputStream(plain), stored);
            assertEquals(16 + size, stored.size());
            ByteArrayOutputStream back = new ByteArrayOutputStream();
            encode.decrypt(key, new ByteArrayInputStream(stored.toByteArray()), back);
            assertArrayEquals(plain, back.toByteArray());

            ByteArrayOutputStream wrong = new ByteArrayOutputStream();
            encode.decrypt("another key", new ByteArrayInputStream(stored.toByteArray()), wrong);
            if (size > 0) assertFalse(Arrays.equals(plain, wrong.toByteArray()));
        }
        try {
            encode.decrypt(key, new ByteArrayInputStream(new byte[10]), new ByteArrayOutputStream());
            fail("a file shorter than its header was read");
        } catch (IOException expected) {
        }
    }

    @Test
    public void audioAddressesFollowTheServerSetting() {
        System.setProperty("app.server", "http://127.0.0.1:8765");
        try {
            ConstanClass constants = new ConstanClass();
            assertEquals("http://127.0.0.1:8765/Labbaik/audio/", constants.url_local);
            assertEquals("http://127.0.0.1:8765/Labbaik/audio/arabic/Niat Haji.m4a", Util.getNewFile(app, constants, "en")[109]);
        } finally {
            System.clearProperty("app.server");
        }
        assertEquals("http://www.audio-host.example/Labbaik/audio/", new ConstanClass().url_international);
    }
}
