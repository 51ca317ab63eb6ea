// Stand-in for the Facebook SDK 3 class com.facebook.AppEventsLogger, which the served SDK 4.42
// moved to com.facebook.appevents (the two generations cannot share one SDK). Only the members the
// older screens call: app activation and events are written to the log.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";
    private final String source;

    private AppEventsLogger(Context context) {
        source = context.getClass().getSimpleName();
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public static void activateApp(Context context, String applicationId) {
        Log.d(TAG, "activate " + applicationId + " from " + context.getClass().getSimpleName());
    }

    public static void deactivateApp(Context context, String applicationId) {
        Log.d(TAG, "deactivate " + applicationId + " from " + context.getClass().getSimpleName());
    }

    public void logEvent(String eventName) {
        Log.d(TAG, eventName + " from " + source);
    }
}
