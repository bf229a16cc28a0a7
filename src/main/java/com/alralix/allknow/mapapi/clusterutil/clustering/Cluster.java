/*
 * Describes a group of nearby items: their centre position, the items themselves and their count.
 */
package com.alralix.allknow.mapapi.clusterutil.clustering;

import com.baidu.mapapi.model.LatLng;

import java.util.Collection;

/**
 * 一个聚合点：屏幕上相互靠近的一组ClusterItem
 */
public interface Cluster<T extends ClusterItem> {

    /** The centre of the items. */
    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
