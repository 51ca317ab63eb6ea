/*
 * Stand-in for play-services-maps' com.google.android.gms.maps.model.BitmapDescriptor (the map
 * needs the Google Play services host program): a marker's image.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
