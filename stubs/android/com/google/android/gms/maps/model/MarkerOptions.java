/*
 * Stand-in for play-services-maps' com.google.android.gms.maps.model.MarkerOptions (the map needs
 * the Google Play services host program). No map is drawn, so the icon is not kept.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    String title;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
