/*
 * Makes a ClusterManager the map's status-change and marker-click listener, so markers regroup as
 * the view changes. A click on a group or a single marker shows a toast with the group's count or
 * the marker's position. When the map reports it has loaded, onMapLoaded sets zoom 9 and calls
 * getShopListInfo. That method converts the four screen corners to coordinates and posts them as a
 * query, then turns each returned point into a MyItem for the manager. The activity's pause,
 * resume and destroy calls are passed on to the MapView.
 */
package com.alralix.allknow.baidumap;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.alralix.allknow.R;
import com.alralix.allknow.bean.ShopMapBean;
import com.alralix.allknow.bean.ShopMapBeans;
import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.mapapi.clusterutil.clustering.Cluster;
import com.alralix.allknow.mapapi.clusterutil.clustering.ClusterItem;
import com.alralix.allknow.mapapi.clusterutil.clustering.ClusterManager;
import com.alralix.allknow.xutis.Xutils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Shows shops as clustered markers on a Baidu map. Shops are fetched once, for the area visible
 * once the map has loaded.
 */
public class MarkerClusterDemo extends Activity implements BaiduMap.OnMapLoadedCallback {

    /**
     * Shared by the map listeners, the click callbacks and the network callback, which adds
     * fetched items to it.
     */
    private ClusterManager<MyItem> mClusterManager;

    BaiduMap mBaiduMap;
    MapView mMapView;
    /**
     * onMapLoaded replaces this with a status that sets only the zoom.
     */
    MapStatus ms;
    /**
     * Replaced with a new list on every successful reply, and stays empty when error_no is not
     * "0".
     */
    List<MyItem> items;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marker_cluster_demo);
        mMapView = (MapView) findViewById(R.id.bmapView);

        // Starting centre and zoom level 8.
        ms = new MapStatus.Builder().target(new LatLng(39.914935, 116.403119)).zoom(8)
                .build();

        mBaiduMap = mMapView.getMap();
        // Registering here is what later triggers onMapLoaded, and with it the only shop fetch.
        mBaiduMap.setOnMapLoadedCallback(this);

        // The manager has to exist before the next two lines register it as the map's listener.
        mClusterManager = new ClusterManager<>(this, mBaiduMap);
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        mBaiduMap.setOnMarkerClickListener(mClusterManager);
        mClusterManager.setOnClusterClickListener(new
                                                          ClusterManager.OnClusterClickListener<MyItem>() {
                                                              @Override
                                                              public boolean onClusterClick(Cluster<MyItem> cluster, com.baidu.mapapi.map.Marker marker) {
                                                                  Toast.makeText(MarkerClusterDemo.this, "有" + cluster.getSize() + "个点", Toast.LENGTH_SHORT).show();
                                                                  return false;
                                                              }
                                                          });
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
            @Override
            public boolean onClusterItemClick(MyItem myItem, com.baidu.mapapi.map.Marker marker) {
                Toast.makeText(MarkerClusterDemo.this, "点击单个Item" + myItem.getPosition(), Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        // 点聚合管理类添加地图状态变更事件监听回调
        mClusterManager.setOnMapStateListener(new ClusterManager.OnMapStateListener() {
            @Override
            public void onMapState(MapStatus mapStatus) {
            }
        });
    }

    @Override
    protected void onPause() {
        // The map view is paused before the activity's own onPause; onResume does the same in its
        // own order.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }


    /**
     * Builds the query from the four corners of the visible area, posts it, and adds a marker for
     * each shop in a successful reply.
     */
    private void getShopListInfo() {
        //获取坐标点
        DisplayMetrics dm = new DisplayMetrics();
        // The corners come from the display size rather than the map view's size, so they match
        // the visible area only when the map fills the screen.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        android.graphics.Point pt = new android.graphics.Point();
        pt.x = 0;
        pt.y = 0;
        // 左上角的坐标
        LatLng left_top = mBaiduMap.getProjection().fromScreenLocation(pt);
        System.out.println("左上角经纬度 x:" + left_top.latitude + " y:" + left_top.longitude);
        // 右下角的坐标
        android.graphics.Point pty = new android.graphics.Point();
        pty.x = dm.widthPixels;
        pty.y = dm.heightPixels;
        LatLng right_bottom = mBaiduMap.getProjection().fromScreenLocation(pty);
        System.out.println("右下角经纬度 x:" + right_bottom.latitude + " y:" + right_bottom.longitude);

        android.graphics.Point pt1 = new android.graphics.Point();
        pt1.x = 0;
        pt1.y = dm.heightPixels;
        LatLng left_bottom = mBaiduMap.getProjection().fromScreenLocation(pt1);
        System.out.println("左下角经纬度 x:" + left_bottom.latitude + " y:" + left_bottom.longitude);

        // 右上角的坐标
        android.graphics.Point pty1 = new android.graphics.Point();
        pty1.x = dm.widthPixels;
        pty1.y = 0;
        LatLng right_top = mBaiduMap.getProjection().fromScreenLocation(pty1);
        System.out.println("右上角经纬度 x:" + right_top.latitude + " y:" + right_top.longitude);


        // Asks for one page of up to 10000 shops, with every value sent as a string.
        JSONObject obj = new JSONObject();
        obj.put("limit", "10000");
        obj.put("page", "1");
        obj.put("orderBy", "0");
        obj.put("table_name", "1");
        // Each corner is sent as "longitude latitude" with one space between, for example "116.4
        // 39.9". This is the same order the reply's point field uses.
        obj.put("left_up_point", left_top.longitude + " " + left_top.latitude);//左上
        obj.put("left_down_point", left_bottom.longitude + " " + left_bottom.latitude);//左下
        obj.put("right_up_point", right_top.longitude + " " + right_top.latitude);//右上
        obj.put("rigth_down_point", right_bottom.longitude + " " + right_bottom.latitude);//右下
        Log.e("入参。。", obj.toString());
        Xutils.Post1(HjhInterface.get_shoplist, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {

                // A fresh list is made for each reply, so items from an earlier reply are not
                // added twice.
                items = new ArrayList<MyItem>();
                Log.e("获取商家列表---", result.toString());
                // fastjson is used first only to read error_no, then Gson parses the same text
                // into beans. A reply without error_no throws here, because getString returns
                // null.
                JSONObject jsonObject = (JSONObject) JSONObject.parse(result.toString());
                if (jsonObject.getString("error_no").equals("0")) {
                    Gson gson = new Gson();
                    ShopMapBeans beans = gson.fromJson(result, ShopMapBeans.class);
                    for (int i = 0; i < beans.getResult_list().size(); i++) {

                        ShopMapBean bean_data = new ShopMapBean();
                        bean_data.setType(beans.getResult_list().get(i).getType());//获取前端type
                        // Falls back to enterprise_name only when name is exactly "". A null name
                        // does not equal "", so null is kept.
                        if (!"".equals(beans.getResult_list().get(i).getName())) {
                            bean_data.setName(beans.getResult_list().get(i).getName());
                        } else {
                            bean_data.setName(beans.getResult_list().get(i).getEnterprise_name());
                        }
                        bean_data.setPoint(beans.getResult_list().get(i).getPoint());
                        // Splits on a single space, so "103.394927 23.371497" gives Str[0] as the
                        // longitude and Str[1] as the latitude, which makes LatLng(23.371497,
                        // 103.394927). A point with no space or with non-numeric parts throws
                        // here.
                        String[] Str = beans.getResult_list().get(i).getPoint().split(" ");//给的坐标字符串转坐标点

                        LatLng ll = new LatLng(Double.valueOf(Str[1]), Double.valueOf(Str[0]));//经纬度
                        items.add(new MyItem(ll));

                    }
                    // Only positions reach the manager, and cluster() then regroups and redraws
                    // them.
                    mClusterManager.addItems(items);
                    mClusterManager.cluster();
                }
            }

            // Errors and cancellations are ignored, so the map just shows no fetched markers.
            @Override
            public void onError(Throwable ex, boolean onCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }


        });


    }

    /**
     * An inner class, so each instance is tied to this activity. Its position is fixed at
     * construction.
     */
    public class MyItem implements ClusterItem {
        private final LatLng mPosition;

        public MyItem(LatLng latLng) {
            mPosition = latLng;
        }

        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        @Override
        public BitmapDescriptor getBitmapDescriptor() {
            // Every item uses the same small location icon, and a new descriptor is created on
            // each call.
            return BitmapDescriptorFactory.fromResource(R.drawable.map_icon_location_small);
        }
    }

    /**
     * Adds seven fixed points to the manager without calling cluster(). A, C and D share the same
     * coordinates, so they always fall into one group.
     */
    public void addMarkers() {
        LatLng llA = new LatLng(30.218355877938915, 120.21915802129516);
        LatLng llB = new LatLng(30.197428350016512, 120.22133630076698);
        LatLng llC = new LatLng(30.218355877938915, 120.21915802129516);
        LatLng llD = new LatLng(30.218355877938915, 120.21915802129516);
        LatLng llE = new LatLng(30.256028161613376, 120.18307924325039);

        LatLng llF = new LatLng(39.886965, 116.441394);
        LatLng llG = new LatLng(39.996965, 116.411394);

        List<MyItem> items = new ArrayList<MyItem>();
        items.add(new MyItem(llA));
        items.add(new MyItem(llB));
        items.add(new MyItem(llC));
        items.add(new MyItem(llD));
        items.add(new MyItem(llE));

        items.add(new MyItem(llF));
        items.add(new MyItem(llG));

        mClusterManager.addItems(items);
    }

    @Override
    public void onMapLoaded() {
        // The new status sets only the zoom level.
        ms = new MapStatus.Builder().zoom(9).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
        // The map is laid out now, so its projection gives the corners of what it shows. This is
        // the only fetch, so later pans and zooms never request shops for the new area.
        getShopListInfo();
    }
}
