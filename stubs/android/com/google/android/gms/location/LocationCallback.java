/*
 * Stand-in for play-services-location's LocationCallback (fused location needs the Google Play
 * services host program): FusedLocationProviderClient (the stand-in beside it) calls it with each
 * fix.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
