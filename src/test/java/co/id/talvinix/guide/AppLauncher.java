package co.id.talvinix.guide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.id.talvinix.guide.backend.BackendStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command: mvn -q test -Dtest=AppLauncher (-Dlaunch=<activity class> for any declared
 * screen). It starts the backend stand-in, does the host's part (the device of OldHost: its id, a
 * location fix with the location permission granted, a geocoder, media that MediaPlayer can
 * prepare; and starting the activities the app starts),
 * launches the manifest's launcher activity, runs the main looper past the splash, prints the texts
 * on screen and writes target/screenshots/<screen>.png. Its name is not a test name, so plain
 * mvn test leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = OldHost.DeviceGeocoder.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        System.out.println("Backend stand-in: " + BackendStandIn.start());
        Application app = OldHost.device("Indonesia");
        System.out.println("Application: " + app.getClass().getName());
        String launch = System.getProperty("launch");
        Intent intent = launch == null || launch.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, launch);
        Activity screen = start(intent);
        System.out.println("Launched: " + screen.getClass().getName());
        // Past the splash: a screen that finishes hands over to the last one it started, as Android would.
        for (int i = 0; i < 5; i++) {
            settle();
            Intent next = null;
            for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) next = started;
            if (next == null || !screen.isFinishing()) break;
            screen = start(next);
        }
        System.out.println("Showing: " + screen.getClass().getName());
        View decor = screen.getWindow().getDecorView();
        print(decor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) print(dialog.getWindow().getDecorView());
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/" + screen.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getPath());
    }

    /** Runs the screen's timers, then lets the server's replies arrive for a second and a half. */
    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) System.out.println("TEXT: " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
