// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): converts between screen pixels of the map view
// and coordinates, with a Web-Mercator world of 256 * 2^zoom pixels.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final BaiduMap mMap;

    Projection(BaiduMap map) {
        this.mMap = map;
    }

    /**
     * This stub ignores map rotation and overlook, which the Baidu projection takes into account.
     */
    public LatLng fromScreenLocation(Point point) {
        double size = worldSize(mMap.mZoom);
        double x = worldX(mMap.mCenter.longitude, size) + point.x - mMap.viewWidth() / 2.0;
        double y = worldY(mMap.mCenter.latitude, size) + point.y - mMap.viewHeight() / 2.0;
        return new LatLng(latitude(y, size), longitude(x, size));
    }

    public Point toScreenLocation(LatLng latLng) {
        double size = worldSize(mMap.mZoom);
        double x = worldX(latLng.longitude, size) - worldX(mMap.mCenter.longitude, size) + mMap.viewWidth() / 2.0;
        double y = worldY(latLng.latitude, size) - worldY(mMap.mCenter.latitude, size) + mMap.viewHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    static double worldX(double longitude, double size) {
        return (longitude + 180) / 360 * size;
    }

    static double worldY(double latitude, double size) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    static double longitude(double x, double size) {
        return x / size * 360 - 180;
    }

    static double latitude(double y, double size) {
        return 90 - 360 * Math.atan(Math.exp((y / size - 0.5) * 2 * Math.PI)) / Math.PI;
    }
}
