// Stand-in for the Baidu location SDK (com.baidu.location): the device's position fix.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
