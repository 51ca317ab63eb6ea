/*
 * Stand-in for play-services-maps' com.google.android.gms.maps.OnMapReadyCallback (the map needs
 * the Google Play services host program).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
