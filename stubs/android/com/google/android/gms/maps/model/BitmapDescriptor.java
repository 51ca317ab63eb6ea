/*
 * Stand-in for play-services-maps' com.google.android.gms.maps.model.BitmapDescriptor (the map
 * needs the Google Play services host program): a marker's image, which no map draws here.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
