/*
 * Groups map markers so they can be removed together. Each Collection adds markers to the shared
 * map through addMarker and remembers them, and clear removes every remembered marker from the
 * map, then forgets them.
 */
package com.alralix.allknow.mapapi.clusterutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 管理地图上的Marker分组：每个Collection记录自己添加的Marker，可以一起移除
 */
public class MarkerManager {
    private final BaiduMap mMap;

    public MarkerManager(BaiduMap map) {
        this.mMap = map;
    }

    public Collection newCollection() {
        return new Collection();
    }

    public class Collection {
        /** The markers of this collection, in the order they were added. */
        public final Set<Marker> mMarkers = new LinkedHashSet<Marker>();

        public Marker addMarker(MarkerOptions opts) {
            // The cast assumes addOverlay returns a Marker when given MarkerOptions.
            Marker marker = (Marker) mMap.addOverlay(opts);
            mMarkers.add(marker);
            return marker;
        }

        public void clear() {
            for (Marker marker : mMarkers) {
                marker.remove();
            }
            // Emptied after the loop, not inside it, so the set is never changed while being
            // iterated.
            mMarkers.clear();
        }
    }
}
