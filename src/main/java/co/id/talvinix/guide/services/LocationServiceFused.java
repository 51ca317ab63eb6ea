package co.id.talvinix.guide.services;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;

import co.id.talvinix.guide.data.model.db.MitraTravel;
import co.id.talvinix.guide.data.model.db.SocketLocation;
import co.id.talvinix.guide.data.remote.LabbaikSocket;
import co.id.talvinix.guide.utils.Logger;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import io.paperdb.Paper;

/**
 * GPS tracking (Paper "key_gps"), started and stopped through Util.start/stopLocationService. Each
 * fused location fix becomes currentLocation, which the maps, the receiver and the member lists
 * read, and goes to the server on the socket's "mobile-tracker" event as a SocketLocation: on the
 * live audio ("key_sip"), shared by link ("key_sharable", "share_live_loc_link"), and the travel
 * group the group's members see it in.
 */
public class LocationServiceFused extends Service {

    public static final String TAG = "Location Service";
    private static final long UPDATE_INTERVAL = 10 * 1000;

    /**
     * The last fix, or null until one comes in. It is kept after the service stops.
     */
    public static Location currentLocation;

    private FusedLocationProviderClient fusedClient;

    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            currentLocation = locationResult.getLastLocation();
            sendLocation(currentLocation);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        fusedClient = LocationServices.getFusedLocationProviderClient(this);
        LocationRequest request = LocationRequest.create()
                .setInterval(UPDATE_INTERVAL)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        try {
            fusedClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
        } catch (SecurityException e) {
            // Started before the location permission was granted: nothing to track yet.
            Logger.e(TAG, "" + e.getMessage());
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fusedClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Sent as a JSON string, as the app's other socket events are; group 0 when the user is in no
     * travel group.
     */
    private void sendLocation(Location location) {
        MitraTravel mitraTravel = Paper.book().read("mitra_travel");
        SocketLocation socketLocation = new SocketLocation(
                Paper.book().read("key_sip", false) ? 1 : 0,
                Paper.book().read("key_sharable", false) ? 1 : 0,
                location.getLatitude(), location.getLongitude(),
                Paper.book().read("share_live_loc_link", null),
                mitraTravel == null ? 0 : mitraTravel.getGroup_id());
        try {
            LabbaikSocket.getSocket().connect();
            LabbaikSocket.getSocket().emit("mobile-tracker", new ObjectMapper().writeValueAsString(socketLocation));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }
}
