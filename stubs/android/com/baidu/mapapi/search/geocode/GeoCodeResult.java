// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.geocode): a geocoding answer.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class GeoCodeResult {
    private final LatLng location;

    GeoCodeResult(LatLng location) {
        this.location = location;
    }

    /** The found point, or null when the address was not found. */
    public LatLng getLocation() {
        return location;
    }
}
