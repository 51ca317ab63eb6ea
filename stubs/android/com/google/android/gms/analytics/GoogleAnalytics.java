// Stand-in for Google Analytics v4 (play-services-analytics): the only served build that has this
// API, 8.4.0, needs Play services 8.4 internals and cannot start next to the 17.x ones the app uses;
// Universal Analytics no longer takes hits anyway. Only the members the older screens call: hits and
// activity starts and stops are written to the log.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
    static final String TAG = "GoogleAnalytics";
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    public Tracker newTracker(int configResId) {
        return new Tracker("xml:" + configResId);
    }

    public void reportActivityStart(Activity activity) {
        Log.d(TAG, "start " + activity.getClass().getSimpleName());
    }

    public void reportActivityStop(Activity activity) {
        Log.d(TAG, "stop " + activity.getClass().getSimpleName());
    }
}
