// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a change of the map's camera.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    final LatLng mTarget;
    final MapStatus mStatus;

    MapStatusUpdate(LatLng target, MapStatus status) {
        this.mTarget = target;
        this.mStatus = status;
    }
}
