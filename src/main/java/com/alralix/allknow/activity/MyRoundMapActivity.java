/*
 * Shows shops around a location as clustered markers on a map, with a type filter and popup
 * dialogs for one shop or for a group of shops. onCreate configures the map, the location client,
 * the type popup and the click listeners. Once the map has loaded, the location client starts; the
 * first fix stores the user's position in point, adds a marker there, requests shops and stops the
 * client. getShopListInfo sends the screen's four corner coordinates and the chosen type, and
 * turns a successful reply into MyItem objects for the cluster manager. Every map status change
 * clears the items and requests again, and shopRequest makes sure only the latest reply is drawn.
 */
package com.alralix.allknow.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.blankj.utilcode.utils.SizeUtils;
import com.google.gson.Gson;
import com.alralix.allknow.MyApplication;
import com.alralix.allknow.R;
import com.alralix.allknow.adapter.HjhMapTypeAdapter;
import com.alralix.allknow.adapter.MapShopListAdapter;
import com.alralix.allknow.bean.ShopMapBean;
import com.alralix.allknow.bean.ShopMapBeans;
import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.mapapi.clusterutil.MarkerManager;
import com.alralix.allknow.mapapi.clusterutil.clustering.Cluster;
import com.alralix.allknow.mapapi.clusterutil.clustering.ClusterItem;
import com.alralix.allknow.mapapi.clusterutil.clustering.ClusterManager;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.xutis.Xutils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.xutils.common.Callback;

public class MyRoundMapActivity extends Activity{
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_type_map)
    TextView mTvTypeMap;
    @BindView(R.id.iv_type_map)
    ImageView mIvTypeMap;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.request)
    Button request;
    /**
     * Created near the end of onCreate, after several listeners that use it are registered; those
     * listeners only read it when a tap arrives, by which time it exists.
     */
    private ClusterManager<MyItem> mClusterManager;
    /**
     * Rebuilt from scratch on every successful shop reply and then handed to the cluster manager.
     */
    List<MyItem> items;
    /**
     * Started when the map has loaded and again by the request button; the listener stops it after
     * one fix, and onDestroy stops it too.
     */
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener;

    private PopupWindow popupWindow;// 弹出窗口
    private View contentView;//弹窗布局
    /**
     * Replaced each time the type popup opens, so it is built from the current label text.
     */
    private HjhMapTypeAdapter mAdapter;
    private BaiduMap mBaiduMap;
    private ListView mListView;
    /**
     * Row positions in the type popup index this array; the first entry means no filter and resets
     * the label to the placeholder 分类 instead of being sent as a type.
     */
    private String[] mListType = {"不限", "厂家", "代理商", "配件店", "维修厂", "加油商", "维修技师", "二手机商", "货车车主", "操作手", "机主"};
    private BitmapDescriptor bitmap;
    /**
     * The single-shop dialog; showDialog replaces it on every call, and dialogJudge dismisses it.
     */
    Dialog dialog;
    /**
     * The cluster list dialog; ShopListDialog replaces it on every call, and dialoglistEquit or
     * its own close button dismiss it.
     */
    Dialog Shop_list_dialog;
    /**
     * Rebuilt in parallel with items on each successful reply.
     */
    private List<ShopMapBean> list_bean;
    /**
     * Null until a location fix reports a city; while it is null, distances over 100 km are hidden
     * in both dialogs.
     */
    private String city=null;
    LinearLayout ll_item;
    TextView tv_title, tv_distance, tv_sort;
    /**
     * Origin for every distance shown in the dialogs and the target of the request button. It
     * starts from the intent extras and is replaced by each location fix.
     */
    LatLng point;
    /**
     * Rebuilt by ShopListDialog for each cluster it lists.
     */
    private List<ShopMapBean> shop_list;
    private MapShopListAdapter adapter;
    /**
     * Counts shop requests; only the reply to the latest one is shown.
     */
    private int shopRequest = 0;
    /**
     * ButterKnife.bind must run before any bound view is used, and mAdapter must exist before
     * initPopWindow installs it on the popup list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_round_map2);
        ButterKnife.bind(this);

        // The status bar is adjusted using the title bar, so this needs the views bound just
        // above.
        ImmersedStatusbarUtils.initAfterSetContentView(this, rlTitle);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // finish() only asks for the activity to close, so the dismissal that follows
                // still runs.
                finish();
                dialogJudge();
            }
        });

        mTvTypeMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every marker is reset to the small icon, so no shop stays highlighted when the
                // filter opens.
                MarkerManager.Collection collection = mClusterManager.getMarkerCollection();
                for (Marker marker : collection.mMarkers) {

                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_location_small));
                }
                dialogJudge();
                dialoglistEquit();
                // Toggles the type popup: closing it hides the arrow image, and opening it shows
                // the arrow and anchors the popup below it.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    mIvTypeMap.setVisibility(View.GONE);
                } else {

                    mIvTypeMap.setVisibility(View.VISIBLE);
                    popupWindow.showAsDropDown(mIvTypeMap);
                    popupWindow.update();
                    // The adapter receives the current label text, so the list is rebuilt to match
                    // the filter in effect.
                    mAdapter = new HjhMapTypeAdapter(Arrays.asList(mListType), MyRoundMapActivity.this, mTvTypeMap.getText().toString());
                    mListView.setAdapter(mAdapter);
                }
            }
        });

        // 去掉百度地图Logo
        View child = mapView.getChildAt(1);
        // Child index 1 of the map view is hidden, but only when it is an ImageView or
        // ZoomControls.
        if (child != null) {
            if (child instanceof ImageView || child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
        }
        // 去掉比例尺
        mapView.showScaleControl(false);
        // 去掉缩放控件
        mapView.showZoomControls(false);
        mBaiduMap = mapView.getMap();
        // Zoom is kept between 12 and 21; the cluster click handler treats exactly 21 as the level
        // where it stops zooming and lists the cluster's shops.
        mBaiduMap.setMaxAndMinZoomLevel(21, 12);
        // Places the compass 34 dp from the left and 80 dp from the top.
        mBaiduMap.setCompassPosition(new android.graphics.Point(SizeUtils.dp2px(this,34), SizeUtils
                .dp2px(this,80)));// 指南针位置
        Bitmap rawBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_compass);
        // The compass icon is scaled to 60 by 60 pixels with zoomImg, whatever the resource's
        // size.
        Bitmap bit = zoomImg(rawBitmap, 60, 60);
        mBaiduMap.setCompassIcon(bit);// 指南针图标
        // Starts at zoom 12, the lowest level allowed above.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .zoom(12)
                .build()));//设置缩放级别12
        // The listener is registered and initLocation sets the options here, but the client only
        // starts in the map-loaded callback.
        mLocationClient = new LocationClient(getApplicationContext());
        myListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myListener);
       initLocation();


        // Must exist before initPopWindow, which sets it on the popup list.
        mAdapter = new HjhMapTypeAdapter(Arrays.asList(mListType), this, mTvTypeMap.getText().toString());


        initPopWindow();
        UiSettings settings = mBaiduMap.getUiSettings();
        settings.setOverlookingGesturesEnabled(false);
        // Request button: closes the cluster list, removes all overlays, recenters on the last
        // known point and restarts location. The next fix adds the position marker back and
        // requests shops again.
        request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Shop_list_dialog != null && Shop_list_dialog.isShowing()) {

                    Shop_list_dialog.dismiss();

                }


                // Removes every overlay, including the user's position marker, which is drawn
                // again on the next fix.
                mBaiduMap.clear();
                MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLng(point);
                mBaiduMap.setMapStatus(u1);
                dialogJudge();
                mLocationClient.start();
            }
        });

        // A tap on empty map resets every marker icon and closes both dialogs; closing the list
        // dialog also zooms out half a level.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                MarkerManager.Collection collection = mClusterManager.getMarkerCollection();

                for (Marker marker : collection.mMarkers) {

                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_location_small));
                }
                if (dialog != null && dialog.isShowing()) {

                    dialog.dismiss();

                }
                dialoglistEquit();

            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // POI taps are not handled here.
                return false;
            }
        });
        // The cluster manager also serves as the map's status-change and marker-click listener,
        // registered on the next two lines.
        mClusterManager = new ClusterManager<MyItem>(this, mBaiduMap);


        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        mBaiduMap.setOnMarkerClickListener(mClusterManager);
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyItem>() {
            @Override
            public boolean onClusterClick(Cluster<MyItem> cluster, Marker marker) {

                dialogJudge();
                MarkerManager.Collection collection = mClusterManager.getMarkerCollection();

                for (Marker marker1 : collection.mMarkers) {

                    marker1.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_location_small));
                }

                // The comparison is exact against the maximum zoom of 21. For example, a tap at
                // zoom 19 animates to 21 centered on the cluster, and a second tap at 21 opens the
                // shop list instead of zooming.
                if (mBaiduMap.getMapStatus().zoom == 21) {
                    // Each branch ends in ShopListDialog; a list that is still showing is
                    // dismissed first, so only one stays open.
                    if (Shop_list_dialog == null) {
                        ShopListDialog(cluster);

                    } else {
                        if (Shop_list_dialog.isShowing()) {

                            Shop_list_dialog.dismiss();
                            ShopListDialog(cluster);
                        } else {
                            ShopListDialog(cluster);
                        }

                    }
                    // Set after all markers were reset above, so only this cluster's marker shows
                    // the open icon.
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_location_open));
                    //定义地图状态
                    LatLng point = new LatLng(cluster.getPosition().latitude, cluster.getPosition().longitude);
                    MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLng(point);
                    //改变地图状态
                    mBaiduMap.setMapStatus(u2);

                } else {
                    // Below the maximum, zooms in two levels on the cluster's center, for example
                    // from 17 to 19.
                    mBaiduMap.animateMapStatus(
                            MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                                    .zoom(mBaiduMap.getMapStatus().zoom + 2)
                                    .target(cluster.getPosition())
                                    .build()));
                }
                return false;
            }
        });
        // Tapping a single shop centers the map on it, highlights only its marker, opens the shop
        // dialog and closes any shop list.
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public boolean onClusterItemClick(MyItem item, Marker marker) {

                //定义地图状态
                LatLng point = new LatLng(item.getPosition().latitude, item.getPosition().longitude);
                MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLng(point);
                //改变地图状态
                mBaiduMap.setMapStatus(u2);

                MarkerManager.Collection collection = mClusterManager.getMarkerCollection();

                for (Marker marker1 : collection.mMarkers) {

                    marker1.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_location_small));
                }
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_location_open));

                // Every branch calls showDialog; a dialog that is showing is dismissed first, so
                // only one shop dialog stays on screen.
                if (dialog == null) {

                    showDialog(item);
                } else {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        showDialog(item);
                    } else {
                        showDialog(item);
                    }

                }

                if (Shop_list_dialog != null) {

                    if (Shop_list_dialog.isShowing()) {

                        Shop_list_dialog.dismiss();
                    }
                }

                return false;
            }
        });
        // Every map status change clears the shown items and requests shops for the new viewport
        // and type.
        mClusterManager.setOnMapStateListener(new ClusterManager.OnMapStateListener() {
            @Override
            public void onMapState(MapStatus mapStatus) {

                mClusterManager.clearItems();
                getShopListInfo();
            }
        });

        //定义地图状态
        point = new LatLng(getIntent().getDoubleExtra("lat",40.221700), getIntent().getDoubleExtra("lon", 116.216400));
        // The first center comes from the intent's lat and lon extras, with fixed defaults when
        // they are absent.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(point);
        //改变地图状态
        mBaiduMap.setMapStatus(u);

        // Location starts only after the map has loaded; getShopListInfo needs the map projection
        // and only logs when that is null.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                mLocationClient.start();
            }
        });

    }
    /**
     * Closes the cluster list and zooms out half a level, for example from 21 to 20.5. Because the
     * zoom is then no longer exactly 21, the next cluster tap zooms in instead of reopening the
     * list.
     */
    private void dialoglistEquit() {
        if (Shop_list_dialog != null && Shop_list_dialog.isShowing()) {

            Shop_list_dialog.dismiss();

            mBaiduMap.animateMapStatus(
                    MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                            .zoom(mBaiduMap.getMapStatus().zoom - 0.5f)
                            .build()));

        }
    }
    /**
     * Dismisses the single-shop dialog; it does nothing when none was created or it is already
     * hidden.
     */
    private void dialogJudge() {
        if (dialog != null && dialog.isShowing()) {

            dialog.dismiss();

        }
    }
    //监听返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, the activity finishes and the shop dialog is dismissed, and the key is still
        // passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();

            dialogJudge();
        }
        return super.onKeyDown(keyCode, event);
    }
    //压缩
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,true);
        return newbm;
    }

    //点击地图类型
    public void onClick_pow(View view) {
        popWindwoEquals();

    }
    /**
     * One shop on the map, pairing its fixed position with the bean that the dialogs read.
     */
    public class MyItem implements ClusterItem {
        public ShopMapBean mBean;
        private final LatLng mPosition;
        private View view;
        private ImageView iv_aggregation;
        private boolean flag=false;
        public MyItem(LatLng latLng, ShopMapBean mBean) {

            mPosition = latLng;
            this.mBean = mBean;
        }
        @Override
        public String toString() {
            return "MyItem{" +
                    "mBean=" + mBean +
                    '}';
        }

        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        /**
         * Inflates a new marker layout on every call and renders it into a descriptor, using the
         * application context.
         */
        @Override
        public BitmapDescriptor getBitmapDescriptor() {

            view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.item_blue,null);
            iv_aggregation= (ImageView) view.findViewById(R.id.iv_aggregation);
            return BitmapDescriptorFactory.fromView(view);

        }
        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
    /**
     * Builds a fresh shop dialog on every call and stores it in dialog, replacing the previous
     * reference.
     */
    private void showDialog(MyItem item) {

        View view = getLayoutInflater().inflate(R.layout.round_map_pop, null);
        dialog = new Dialog(MyRoundMapActivity.this, R.style.dialog);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle1);
        // A non-focusable window lets touches outside the dialog go to the window behind it, so
        // the map keeps responding while the dialog is open.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                , WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y offset of the full display height pushes the window to the bottom edge, and it spans
        // the full width.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 点击外围不解散
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(item.mBean.getEnterprise_name());
        tv_sort = (TextView) view.findViewById(R.id.tv_sort);
        tv_sort.setText("【" + item.mBean.getType() + "】");
        tv_distance = (TextView) view.findViewById(R.id.tv_distance);
        // Distance in meters from this shop to point.
        Double distance = DistanceUtil.getDistance(item.mPosition, point);

        // Under 1000 m, whole meters are shown, for example 742.9 as 742m. Over 100000 m, a fixed
        // over-100-km text is shown. Otherwise kilometers are rounded half up to one decimal, for
        // example 12560 m as 12.6km; exactly 1000 m becomes 1.0km.
        if (distance < 1000) {
            tv_distance.setText(distance.intValue() + "m");
        } else if (distance > 100000) {

            tv_distance.setText("大于100km");
            // With no city from a fix, far shops show no distance at all.
            if (city == null) {
                tv_distance.setVisibility(View.GONE);
            }

        } else {
            double f1 = new BigDecimal((distance / 1000)).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            tv_distance.setText(f1 + "km");
        }

        ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
        // Tapping the row opens the shop detail screen with the bean's id as customer_id.
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MyRoundMapActivity.this, ShopDetail1Activity.class);
                intent.putExtra("customer_id", item.mBean.getId());
                startActivity(intent);

            }
        });

    }
    /**
     * Called once from onCreate. Choosing a row sets the label, closes the popup, clears the items
     * and requests shops with the new type.
     */
    private void initPopWindow() {
        contentView = LayoutInflater.from(this).inflate(R.layout.map_type, null);
        popupWindow = new PopupWindow(contentView);
        mListView = (ListView) contentView.findViewById(R.id.lv_map_type);
        mListView.setDivider(null);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (mListType[position].equals("不限")) {

                    mTvTypeMap.setText("分类");
                } else {
                    mTvTypeMap.setText(mListType[position]);
                }

                popWindwoEquals();

                mClusterManager.clearItems();
                getShopListInfo();

            }
        });
        // The popup spans the full width and takes the height of its list.
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    //Popwindow关闭
    private void popWindwoEquals() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            mIvTypeMap.setVisibility(View.GONE);
        }
    }
    /**
     * Asks for bd09ll coordinates with address and GPS, repeating every 1000 ms; the listener
     * stops the client after the first fix, so only one is used per start.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        int span = 1000;
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认不杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        mLocationClient.setLocOption(option);
    }


    /**
     * Converts the screen corners to map coordinates, sends them with the type filter, and
     * clusters the reply. Each call bumps shopRequest, so only the newest reply is applied.
     */
    private void getShopListInfo() {


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Projection mProjection = mBaiduMap.getProjection();
        if (mProjection != null) {

            Point pt=  new Point();
            pt.x=0;
            pt.y=0;
            LatLng left_top=mProjection.fromScreenLocation(pt);  //左上角
            System.out.println("左上角经纬度 x:"+left_top.latitude+" y:"+left_top.longitude);

            Point pty=new Point();
            // The corners come from the full display size, measured from the map view's projection
            // origin.
            pty.x=dm.widthPixels;
            pty.y=dm.heightPixels;
            LatLng right_bottom=mProjection.fromScreenLocation(pty);  //右下角
            System.out.println("右下角经纬度 x:"+right_bottom.latitude+" y:"+right_bottom.longitude);

            Point pt1=new Point();
            pt1.x=0;
            pt1.y=dm.heightPixels;
            LatLng left_bottom=mProjection.fromScreenLocation(pt1);  //左下角
            System.out.println("左下角经纬度 x:"+left_bottom.latitude+" y:"+left_bottom.longitude);

            Point pty1=new Point();
            pty1.x=dm.widthPixels;
            pty1.y=0;
            LatLng right_top=mProjection.fromScreenLocation(pty1);  //右上角
            System.out.println("右上角经纬度 x:"+right_top.latitude+" y:"+right_top.longitude);




            JSONObject obj =new JSONObject();
            // Asks for up to 10000 shops on page 1, so one reply covers the whole viewport.
            obj.put("limit","10000");
            obj.put("page","1");
            obj.put("orderBy","0");

            obj.put("table_name","1");

            // A type is sent only when the label is not the placeholder 分类, so 不限 sends no type.
            if (!mTvTypeMap.getText().toString().trim().equals("分类")) {


                obj.put("type", mTvTypeMap.getText().toString().trim());
            }

            // Each corner is written as longitude, a space, then latitude.
            obj.put("left_up_point",left_top.longitude+" "+left_top.latitude);        //当前地图左上角坐标

            obj.put("left_down_point",left_bottom.longitude+" "+left_bottom.latitude);            //当前地图左下角坐标

            obj.put("right_up_point",right_top.longitude+" "+right_top.latitude);                 //当前地图右上角坐标

            obj.put("rigth_down_point",right_bottom.longitude+" "+right_bottom.latitude);              //当前地图右下角坐标


            Log.e("入参。。",obj.toString());
            // The counter is bumped before sending and its value is captured. For example, if
            // three map moves send requests 1, 2 and 3, a late reply to 2 is ignored.
            final int thisRequest = ++shopRequest;
            Xutils.Post1(HjhInterface.get_shoplist, obj, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {

                    // A reply for an older viewport or type, arriving after a newer request went
                    // out, is dropped.
                    if (thisRequest != shopRequest) {
                        return;
                    }

                    // Both lists are replaced even when error_no is not 0; in that case the
                    // cluster manager is not touched and keeps the items cleared by the caller.
                    items = new ArrayList<>();

                    list_bean = new ArrayList<>();

                    // fastjson reads only error_no; Gson then parses the same text into the typed
                    // beans.
                    if (((JSONObject) JSONObject.parse(result.toString())).getString("error_no").equals("0")) {

                        Gson gson = new Gson();
                        ShopMapBeans bean = gson.fromJson(result, ShopMapBeans.class);

                        Log.e("获取商家列表---", bean.getResult_list().size() + "-----" + result.toString());


                        for (int i = 0; i < bean.getResult_list().size(); i++) {


                            ShopMapBean bean1 = new ShopMapBean();
                            bean1.setType(bean.getResult_list().get(i).getType());

                            // An empty or null enterprise name falls back to getName.
                            if (!"".equals(bean.getResult_list().get(i).getEnterprise_name()) && bean.getResult_list().get(i).getEnterprise_name() != null) {

                                bean1.setEnterprise_name(bean.getResult_list().get(i).getEnterprise_name());
                            } else {
                                bean1.setEnterprise_name(bean.getResult_list().get(i).getName());
                            }
                            bean1.setPoint(bean.getResult_list().get(i).getPoint());
                            bean1.setId(bean.getResult_list().get(i).getId());
                            list_bean.add(bean1);


                            // Each point string holds longitude first, then latitude, separated by
                            // one space, so Str[1] is the latitude. The request corners above use
                            // the same order.
                            String[] Str = bean.getResult_list().get(i).getPoint().split(" ");
                            LatLng ll = new LatLng(Double.valueOf(Str[1]), Double.valueOf(Str[0]));
                            items.add(new MyItem(ll, bean1));


                        }


                        // Clearing again before adding keeps exactly this reply's items, and
                        // cluster() redraws them.
                        mClusterManager.clearItems();
                        mClusterManager.addItems(items);
                        mClusterManager.cluster();
                    }
                }

                // Errors and cancellations leave the map as it is.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });

        } else {
            Log.e("TAG", "mBaiduMap.getProjection()为空");
        }



    }
    /**
     * Uses the same bottom, non-focusable window setup as showDialog, titled with the cluster's
     * size, with distance measured from the cluster's center.
     */
    private void ShopListDialog(Cluster<MyItem> cluster) {


        View view = getLayoutInflater().inflate(R.layout.round_map_pop_shop_list, null);
        Shop_list_dialog = new Dialog(this, R.style.dialog);
        Shop_list_dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Shop_list_dialog.setCanceledOnTouchOutside(true);
        Window window = Shop_list_dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle1);
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                , WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        Shop_list_dialog.onWindowAttributesChanged(wl);
        Shop_list_dialog.setCanceledOnTouchOutside(false);
        Shop_list_dialog.show();

        TextView tv_dis = (TextView) view.findViewById(R.id.tv_dismiss);
        tv_dis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing the list also zooms out half a level, so a later cluster tap zooms in
                // instead of reopening the list.
                Shop_list_dialog.dismiss();

                mBaiduMap.animateMapStatus(
                        MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                                .zoom(mBaiduMap.getMapStatus().zoom - 0.5f)
                                .build()));
            }
        });

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        // For example, a cluster of 7 shops is titled 商家列表(7).
        tv_title.setText("商家列表(" + cluster.getSize() + ")");

        TextView tv_distance = (TextView) view.findViewById(R.id.tv_distance);

        Double distance = DistanceUtil.getDistance(cluster.getPosition(), point);

        if (distance < 1000) {
            tv_distance.setText(distance.intValue() + "m");
        } else if (distance > 100000) {

            tv_distance.setText("大于100km");
            if (city == null) {
                tv_distance.setVisibility(View.GONE);
            }

        } else {
            BigDecimal b = new BigDecimal((distance / 1000));
            double f1 = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            tv_distance.setText(f1 + "km");
        }

        ListView listView = (ListView) view.findViewById(R.id.lv_shop_list);
        // Each row copies only the name, type and id from the item's bean.
        shop_list = new ArrayList<>();
        Collection<MyItem> my = cluster.getItems();
        Iterator iterator = my.iterator();
        ShopMapBean bean = null;
        while (iterator.hasNext()) {

            MyItem myitems = (MyItem) iterator.next();
            bean = new ShopMapBean();
            bean.setEnterprise_name(myitems.mBean.getEnterprise_name());
            bean.setType(myitems.mBean.getType());
            bean.setId(myitems.mBean.getId());
            shop_list.add(bean);
        }
        adapter = new MapShopListAdapter(this, shop_list);
        listView.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        // Stops a location client still waiting for its first fix.
        mLocationClient.stop();
        super.onDestroy();
    }

    /**
     * Each fix updates city, shows the request button when a city is known, marks the position,
     * requests shops and stops the client.
     */
    class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            if (location == null) {
                return;
            }

            // A non-null city makes the request button visible; nothing here hides it again.
            city = location.getCity();

            if (city != null) {

                request.setVisibility(View.VISIBLE);
            }

            if (location != null) {

                // 定位到的坐标
                point = new LatLng(location.getLatitude(), location.getLongitude());
                bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.map_icon_mypresent);
                OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
                mBaiduMap.addOverlay(option);
                // The client is stopped after this request, so one start gives one fix even with
                // the one-second span.
                getShopListInfo();

                // 停止定位
                mLocationClient.stop();


            }


        }
    }
}
