// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.geocode): geocodes against a small
// built-in table of Chinese cities instead of the Baidu server; answers on the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class GeoCoder {

    // city, province, latitude, longitude; the first city of a province is its capital
    private static final Object[][] CITIES = {
            {"北京", "北京", 39.9042, 116.4074},
            {"上海", "上海", 31.2304, 121.4737},
            {"天津", "天津", 39.0842, 117.2009},
            {"重庆", "重庆", 29.5630, 106.5516},
            {"杭州", "浙江", 30.2741, 120.1551},
            {"宁波", "浙江", 29.8683, 121.5440},
            {"温州", "浙江", 27.9943, 120.6994},
            {"绍兴", "浙江", 29.9958, 120.5861},
            {"嘉兴", "浙江", 30.7461, 120.7555},
            {"金华", "浙江", 29.0790, 119.6474},
            {"南京", "江苏", 32.0603, 118.7969},
            {"苏州", "江苏", 31.2990, 120.5853},
            {"广州", "广东", 23.1291, 113.2644},
            {"深圳", "广东", 22.5431, 114.0579},
            {"合肥", "安徽", 31.8206, 117.2272},
            {"福州", "福建", 26.0745, 119.2965},
            {"厦门", "福建", 24.4798, 118.0894},
            {"南昌", "江西", 28.6829, 115.8582},
            {"济南", "山东", 36.6512, 117.1201},
            {"青岛", "山东", 36.0671, 120.3826},
            {"郑州", "河南", 34.7466, 113.6254},
            {"武汉", "湖北", 30.5928, 114.3055},
            {"长沙", "湖南", 28.2282, 112.9388},
            {"成都", "四川", 30.5728, 104.0668},
            {"西安", "陕西", 34.3416, 108.9398},
            {"石家庄", "河北", 38.0428, 114.5149},
            {"太原", "山西", 37.8706, 112.5489},
            {"沈阳", "辽宁", 41.8057, 123.4315},
            {"昆明", "云南", 24.8801, 102.8329},
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Always returns true and never contacts the Baidu server; the answer is posted to the main
     * looper even when nothing matched, with a null location.
     */
    public boolean geocode(GeoCodeOption option) {
        final LatLng location = find(option.mCity, option.mAddress);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(new GeoCodeResult(location));
                }
            }
        });
        return true;
    }

    /** A city named in the address wins; otherwise the capital of the province or city named in city. */
    private static LatLng find(String city, String address) {
        // Table city names are matched by substring in table order, so street detail in the
        // address is never used, unlike the Baidu geocoder.
        if (address != null) {
            for (Object[] row : CITIES) {
                if (address.contains((String) row[0])) {
                    return new LatLng((Double) row[2], (Double) row[3]);
                }
            }
        }
        if (city != null) {
            for (Object[] row : CITIES) {
                if (city.contains((String) row[0]) || city.contains((String) row[1])) {
                    return new LatLng((Double) row[2], (Double) row[3]);
                }
            }
        }
        return null;
    }
}
