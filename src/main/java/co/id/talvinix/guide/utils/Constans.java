package co.id.talvinix.guide.utils;

import android.Manifest;

/**
 * App-wide constants.
 */
public class Constans {

    /** The runtime permissions the app asks for when the main screen opens. */
    public static final String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
