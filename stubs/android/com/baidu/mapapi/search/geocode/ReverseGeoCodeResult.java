// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.geocode): a reverse-geocoding answer.
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {
}
