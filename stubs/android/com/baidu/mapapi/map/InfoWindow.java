// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a view shown above a map point.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    final View mView;
    final LatLng mPosition;
    final int mYOffset;

    /** yOffset in pixels; negative values move the window up. */
    public InfoWindow(View view, LatLng position, int yOffset) {
        this.mView = view;
        this.mPosition = position;
        this.mYOffset = yOffset;
    }
}
