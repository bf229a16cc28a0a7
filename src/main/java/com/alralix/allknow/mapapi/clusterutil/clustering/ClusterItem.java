package com.alralix.allknow.mapapi.clusterutil.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

/**
 * 可聚合的地图点
 */
public interface ClusterItem {

    /** The position of this marker. */
    LatLng getPosition();

    /** The icon of this item when it is shown on its own. */
    BitmapDescriptor getBitmapDescriptor();
}
