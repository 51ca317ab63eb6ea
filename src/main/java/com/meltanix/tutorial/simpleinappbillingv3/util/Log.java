package com.meltanix.tutorial.simpleinappbillingv3.util;

/**
 * One-argument debug logging for the purchase and account screens.
 */
public class Log {
    private static final String TAG = "Labbaik";

    public static void d(String msg) {
        android.util.Log.d(TAG, String.valueOf(msg));
    }
}
