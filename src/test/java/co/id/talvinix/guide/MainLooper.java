package co.id.talvinix.guide;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import co.id.talvinix.guide.data.remote.LabbaikApiClient;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: lets the main thread run posted work (server replies, socket events) until a condition
 * holds; opens the screens on it, reads them and closes them.
 */
public final class MainLooper {
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private MainLooper() {
    }

    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted waiting for " + what);
            }
        }
    }

    /** Runs the main thread until the activity has started one of the given class; returns its Intent. */
    public static Intent started(Activity from, Class<?> type) {
        Intent[] found = new Intent[1];
        until(type.getSimpleName() + " to start", () -> {
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the main thread until the app's server calls have all answered, so that none lands in a later test. */
    public static void quiet() {
        Dispatcher calls = ((OkHttpClient) LabbaikApiClient.getClient().callFactory()).dispatcher();
        do {
            until("the app's server calls", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (calls.runningCallsCount() + calls.queuedCallsCount() > 0);
    }

    /** Opens a screen as Android does; closeScreens() destroys it after the test. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Destroys the screens that open() opened, so that no image or message arrives for their views in a later test. */
    public static void closeScreens() {
        for (ActivityController<?> screen : screens) screen.destroy();
        screens.clear();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
