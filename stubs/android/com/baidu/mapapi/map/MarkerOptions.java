// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): the description of a marker.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public final class MarkerOptions extends OverlayOptions {

    public enum MarkerAnimateType {
        grow
    }

    private LatLng position;
    private BitmapDescriptor icon;
    private ArrayList<BitmapDescriptor> icons;
    private int zIndex;
    private int period = 20;
    private MarkerAnimateType animateType;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** Frames of an animated marker; the stand-in shows the first frame. */
    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        this.icons = icons;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions period(int period) {
        this.period = period;
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType animateType) {
        this.animateType = animateType;
        return this;
    }

    /**
     * The period and animateType values are dropped here, so the marker never animates or grows as
     * a Baidu marker does.
     */
    @Override
    Overlay createOverlay() {
        Marker marker = new Marker();
        marker.mPosition = position;
        marker.mIcon = icon != null ? icon : (icons != null && !icons.isEmpty() ? icons.get(0) : null);
        marker.mZIndex = zIndex;
        return marker;
    }
}
