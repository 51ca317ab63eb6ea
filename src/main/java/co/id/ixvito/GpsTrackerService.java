package co.id.ixvito;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import java.util.List;

/**
 * Finds the country the device is in: the newest last-known fix of the GPS and network
 * providers, named by the Geocoder. Until a fix is named the country is "Still searching".
 */
public class GpsTrackerService {
    private static final String TAG = "GpsTrackerService";
    public static final String SEARCHING = "Still searching";

    private final Context context;
    private Location location;

    public GpsTrackerService(Context context) {
        this.context = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!locationManager.isProviderEnabled(provider)) continue;
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) location = last;
            }
        } catch (SecurityException e) {
            Log.e(TAG, "no location permission: " + e);
        }
    }

    public String getCountryName() {
        if (location == null || !Geocoder.isPresent()) return SEARCHING;
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getCountryName() != null) {
                return addresses.get(0).getCountryName();
            }
        } catch (Exception e) {
            Log.e(TAG, "geocoder: " + e);
        }
        return SEARCHING;
    }

    /** Nothing to stop: the tracker only reads the last-known fixes. */
    public void stopUsingGPS() {
    }
}
