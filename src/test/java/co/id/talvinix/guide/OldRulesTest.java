package co.id.talvinix.guide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import co.id.JaldaTor.encode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Older version: the audio cipher's refusals that the prayer screens rest on (its round trip is in their tests). */
@RunWith(RobolectricTestRunner.class)
public class OldRulesTest {

    @Test
    public void audioCipherRefusesAWrongKeyOrAFileWithoutItsHeader() throws Exception {
        String key = RuntimeEnvironment.getApplication().getString(R.string.keyAppsFile);
        byte[] plain = new byte[8193];
        new Random(1).nextBytes(plain);
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        encode.encrypt(key, new ByteArrayInputStream(plain), stored);
        ByteArrayOutputStream wrong = new ByteArrayOutputStream();
        encode.decrypt("another key", new ByteArrayInputStream(stored.toByteArray()), wrong);
        assertFalse(Arrays.equals(plain, wrong.toByteArray()));

        assertThrows(IOException.class, () -> encode.decrypt(key, new ByteArrayInputStream(new byte[10]), new ByteArrayOutputStream()));
    }
}
