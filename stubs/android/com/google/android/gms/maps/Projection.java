/*
 * Stand-in for play-services-maps' com.google.android.gms.maps.Projection (the map needs the
 * Google Play services host program): Web Mercator over the map view, 256 pixels to the world at
 * zoom 0, the camera's target at the centre of the padded view.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final double size;
    private final double centreX;
    private final double centreY;
    private final int offsetX;
    private final int offsetY;

    Projection(LatLng target, float zoom, int width, int height, int[] padding) {
        size = 256 * Math.pow(2, zoom);
        centreX = x(target.longitude);
        centreY = y(target.latitude);
        offsetX = padding[0] + (width - padding[0] - padding[2]) / 2;
        offsetY = padding[1] + (height - padding[1] - padding[3]) / 2;
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(x(location.longitude) - centreX + offsetX), (int) Math.round(y(location.latitude) - centreY + offsetY));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = point.x - offsetX + centreX;
        double y = point.y - offsetY + centreY;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size)))), x / size * 360 - 180);
    }

    private double x(double longitude) {
        return (longitude + 180) / 360 * size;
    }

    private double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }
}
