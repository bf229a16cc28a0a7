// Stand-in for the Baidu location SDK (com.baidu.location): reports the position set in the system
// properties allknow.lat/allknow.lon/allknow.province/allknow.city/allknow.district (default Hangzhou).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            // A scan span of 1000 ms or more means continuous fixes until stop().
            if (started && option.getScanSpan() >= 1000) {
                handler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    /**
     * The context is ignored in this stub, while the SDK's client uses it to reach the device's
     * location services.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    private BDLocation currentLocation() {
        double lat = Double.parseDouble(System.getProperty("allknow.lat", "30.2741"));
        double lon = Double.parseDouble(System.getProperty("allknow.lon", "120.1551"));
        if (!option.isNeedAddress()) {
            return new BDLocation(lat, lon, null, null, null);
        }
        return new BDLocation(lat, lon,
                System.getProperty("allknow.province", "浙江省"),
                System.getProperty("allknow.city", "杭州市"),
                System.getProperty("allknow.district", "西湖区"));
    }
}
