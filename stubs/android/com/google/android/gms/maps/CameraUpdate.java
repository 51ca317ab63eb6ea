/*
 * Stand-in for play-services-maps' com.google.android.gms.maps.CameraUpdate (the map needs the
 * Google Play services host program): where the camera is to go.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
