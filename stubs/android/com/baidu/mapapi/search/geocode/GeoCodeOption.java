// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.geocode): a geocoding request.
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
    String mCity;
    String mAddress;

    public GeoCodeOption city(String city) {
        this.mCity = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.mAddress = address;
        return this;
    }
}
