// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): something drawn on the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap mMap;
    int mZIndex;

    public void remove() {
        if (mMap != null) {
            mMap.removeOverlay(this);
        }
    }

    void invalidate() {
        if (mMap != null) {
            mMap.invalidate();
        }
    }
}
