/*
 * Shows where a shop is: onCreate reads the "address" and "name" intent extras, replaces a missing
 * or empty name with a placeholder, hides the Baidu MapView and loads a page for that name and
 * address in a WebView. It also holds map support code: initLocation sets options on
 * mLocationClient, and MyLocationListener geocodes the address, places markers and an info window
 * on mBaiduMap, then stops the client. initMakerClickListenter lets a marker tap toggle that info
 * window, and infoWindowShown records which state it is in.
 */
package com.alralix.allknow.activity;

import android.app.Activity;
import android.graphics.Color;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.alralix.allknow.R;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class ShopMapActivity extends Activity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.web_view)
    WebView mWebView;

    /**
     * initLocation and MyLocationListener both call methods on this client, so it has to be
     * assigned before either runs.
     */
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener;
    private BaiduMap mBaiduMap; //地图
    /**
     * Must match what mBaiduMap currently shows; the marker click handler flips it every time it
     * hides or shows mInfoWindow.
     */
    private boolean infoWindowShown = true; //标志
    private InfoWindow mInfoWindow; //信息框
    private String address; //地址
    private String name;  //店名
    private BitmapDescriptor bitmap;  //图标
    /**
     * Created again on every location callback, using the device's default locale.
     */
    private Geocoder geocoder; //地址解析


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_map);
        ButterKnife.bind(this);
        //获取intent中的地址信息
        address = getIntent().getStringExtra("address");
        // The equals check is on the literal, so a null extra does not throw: both "" and null
        // give the placeholder name.
        if ("".equals(getIntent().getStringExtra("name")) || getIntent().getStringExtra("name") == null) {
            //如果没有店名， 店名就为“暂无名称信息”
            name = "暂无名称信息";
        } else {
            // 获取intent中的店名信息
            name = getIntent().getStringExtra("name");
        }

        // Runs after ButterKnife.bind because rlTitle is null until then.
        ImmersedStatusbarUtils.initAfterSetContentView(this, rlTitle);

        // Only one of the two location displays stays visible: the map view is hidden and the web
        // page is shown.
        mapView.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Both values go through Uri.encode, so spaces, Chinese characters or '&' in a name cannot
        // break the query string.
        mWebView.loadUrl("http://www.shop-map.example/json/500116?enterprise_name=" + Uri.encode(name) + "&address=" + Uri.encode(address));
        mWebView.getSettings().setDomStorageEnabled(true);
        //设置长按
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's default long-press
                // handling never runs.
                return true;
            }
        });

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 配置定位SDK参数
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll"); //可选，默认gcj02，设置返回的定位结果坐标系
        // A non-zero span makes the client keep reporting every 1000 ms until stop() is called,
        // which MyLocationListener does after its first result.
        int span = 1000;
        option.setScanSpan(span); //可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true); //可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true); //可选，默认false,设置是否使用gps
        option.setLocationNotify(true); //可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true); //可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true); //可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false); //可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认不杀死
        option.SetIgnoreCacheException(false); //可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false); //可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        // None of these settings take effect until the option object is handed to the client here.
        mLocationClient.setLocOption(option);
    }


    private void initMakerClickListenter() {
        // 设置marker点击事件监听
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                // Each tap reverses the current state: shown becomes hidden and hidden becomes
                // shown again with the same mInfoWindow, whose position was fixed when it was
                // created.
                if (infoWindowShown) {
                    mBaiduMap.hideInfoWindow();
                    infoWindowShown = !infoWindowShown;
                } else {
                    mBaiduMap.showInfoWindow(mInfoWindow);
                    infoWindowShown = !infoWindowShown;
                }
                // Returning true tells the map the marker click was handled.
                return true;
            }
        });
    }

    /**
     * 定位SDK监听函数
     */
    class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // A null location is ignored and the client keeps running, because stop() is only
            // reached inside this branch.
            if (location != null) {

                // -----------------marker config-----------------
                geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                // 定义Maker坐标点
                LatLng point = null;
                // The first geocoder match supplies both coordinates; an IOException is caught and
                // only printed.
                try {
                    //用经纬度定义为Maker坐标点
                    point = new LatLng(geocoder.getFromLocationName(address, 1).get(0).getLatitude(),
                            geocoder.getFromLocationName(address, 1).get(0).getLongitude());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // 构建Marker图标
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.mipmap.map_icon_arrow);

                // 构建MarkerOption，用于在地图上添加Marker
                OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);

                // 在地图上添加Marker
                mBaiduMap.addOverlay(option);

                // A one-element icon list gives an animated marker with a single frame that grows
                // into place at zIndex 0.
                ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
                giflist.add(bitmap);
                // 添加GIF动画图层
                MarkerOptions ooD = new MarkerOptions().position(point).icons(giflist)
                        .zIndex(0).period(10);
                ooD.animateType(MarkerOptions.MarkerAnimateType.grow);
                Marker marker = (Marker) (mBaiduMap.addOverlay(ooD));
                // Centers the map on the geocoded point.
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(point);
                mBaiduMap.setMapStatus(u);

                // 创建InfoWindow展示的view
                TextView locations = new TextView(getApplicationContext());
                // Builds the info window label in code: white text, 15 px left and right padding,
                // 12 px top and bottom, showing the shop name.
                locations.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.baidumap_bg));

                locations.setTextColor(Color.parseColor("#ffffff"));
                locations.setPadding(15, 12, 15, 12);
                locations.setText(name);

                LatLng pt = null;
                try {
                    pt = new LatLng(geocoder.getFromLocationName(address, 1).get(0).getLatitude(),
                            geocoder.getFromLocationName(address, 1).get(0).getLongitude());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // 创建InfoWindow ， 传入 view， 地理坐标， y 轴偏移量
                mInfoWindow = new InfoWindow(locations, pt, -100);

                // Shown straight away, which matches infoWindowShown starting as true.
                mBaiduMap.showInfoWindow(mInfoWindow);
                // Stopping here ends the one-second repeating requests set up in initLocation, so
                // the markers are added only once.
                mLocationClient.stop();
            }
        }
    }
}
