// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a point of interest on the base map
// (the stand-in draws no base map, so none is ever reported).
package com.baidu.mapapi.map;

public final class MapPoi {
    MapPoi() {
    }
}
