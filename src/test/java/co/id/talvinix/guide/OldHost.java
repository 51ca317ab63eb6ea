package co.id.talvinix.guide;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import co.id.quanoRix.SplashScreen;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Test helper: the host's part. The device (its id, a location fix, media that prepares) for the older
 * screens and the start command; GPS fixes, and services that Android creates for a screen to bind.
 */
public final class OldHost {
    private OldHost() {
    }

    public static Application device(String country) {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5ca1ab1e0ddba11f");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix(21.42, 39.83);
        DeviceGeocoder.country = country;
        return app;
    }

    /** The host's GPS gives a fix, and the main looper hands it to the listeners. */
    public static Location fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        return fix;
    }

    /** Android creates the service that a screen starts and binds. */
    public static <T extends Service> T boundService(Class<T> service) {
        Application app = RuntimeEnvironment.getApplication();
        T created = Robolectric.buildService(service).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service), created.onBind(new Intent()));
        return created;
    }

    /** The device's geocoder: every place is in the country the test names (use with @Config(shadows = ...)). */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        static String country;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.ROOT);
            address.setCountryName(country);
            return Collections.singletonList(address);
        }
    }

    public static File doaFolder(String folder) {
        return new File(Environment.getExternalStorageDirectory(), "Android/data/co.id.talvinix.guide/Hajj/doa/" + folder);
    }

    /** Runs the old splash until all bundled audio is stored, encrypted; returns the splash, still showing. */
    public static ActivityController<SplashScreen> firstStart() {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        MainLooper.until("bundled audio stored", () -> stored("arabic") && stored("en") && stored("id"));
        return splash;
    }

    private static boolean stored(String folder) {
        try {
            for (String asset : RuntimeEnvironment.getApplication().getAssets().list(folder)) {
                int plain;
                try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(folder + "/" + asset)) {
                    plain = in.available();
                }
                File file = new File(doaFolder(folder), asset.substring(0, asset.length() - 4));
                if (file.length() != 16 + plain) return false;
            }
            return true;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static byte[] bytes(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }
}
