// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): an icon at a map point, anchored at its bottom centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    LatLng mPosition;
    BitmapDescriptor mIcon;

    Marker() {
    }

    public void setIcon(BitmapDescriptor icon) {
        this.mIcon = icon;
        invalidate();
    }
}
