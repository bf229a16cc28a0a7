/*
 * Builds the home screen: a banner carousel, a paged brand grid, a scrolling headline list,
 * category shortcuts and a paged list of shops for the selected city. onCreateView caches the
 * views and starts the brand and banner requests, and a successful banner request then starts the
 * headline request; when online it also starts one location fix. The location listener, the city
 * picker result (onActivityResult) and the mismatch dialog all set the shared fields addr,
 * city_pro, city_city and flag_distance, and then call getMyRim for page 1. A pull-up sets
 * flag_page and increments page, so the next response is appended to listRim instead of replacing
 * it.
 */
package com.alralix.allknow.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.blankj.utilcode.utils.NetworkUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollViewHome;
import com.handmark.pulltorefresh.library.internal.HomeScrollViewListener;
import com.handmark.pulltorefresh.library.internal.MyHomeScrollView;
import com.alralix.allknow.R;
import com.alralix.allknow.activity.ActivityDetailActivity;
import com.alralix.allknow.activity.HomeBannerOtherActivity;
import com.alralix.allknow.activity.JiyouDetailActivity;
import com.alralix.allknow.activity.MyRoundMapActivity;
import com.alralix.allknow.activity.NewsDetailsActivity;
import com.alralix.allknow.activity.NewsInfoActivity;
import com.alralix.allknow.activity.PreferentialActivity;
import com.alralix.allknow.activity.SearchAllActivity;
import com.alralix.allknow.activity.SecondPreferentialActivity;
import com.alralix.allknow.activity.ShopDetail1Activity;
import com.alralix.allknow.activity.ShopsActivity;
import com.alralix.allknow.adapter.GridViewAdapter;
import com.alralix.allknow.adapter.ListViewAdapter;
import com.alralix.allknow.adapter.NetworkImageHolderView;
import com.alralix.allknow.adapter.ViewPagerAdapter;
import com.alralix.allknow.autolist.AutoScrollAdapter;
import com.alralix.allknow.autolist.AutoScrollListView;
import com.alralix.allknow.bean.HomeBannerBean;
import com.alralix.allknow.bean.MyRim;
import com.alralix.allknow.city_new.NewsCityActivity;
import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.utils.AppUtil;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.HjhLogUtils;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.ListViewHeight;
import com.alralix.allknow.utils.NetUtil;
import com.alralix.allknow.utils.SaveUserInfo;
import com.alralix.allknow.utils.SharedPreferencesUtil;
import com.alralix.allknow.view.MyListView;
import com.alralix.allknow.xutis.Xutils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * The fragment is its own listener for several sources: shortcut clicks go to onClick, header
 * fading to onScrollChanged, banner page clicks to onItemClick(int), and geocode results to
 * onGetGeoCodeResult. Its own ViewPager page callbacks and onItemClick(AdapterView...) have empty
 * bodies, because the brand pager and the lists register separate anonymous listeners.
 */
public class HomePageFragment2 extends Fragment implements View.OnClickListener, HomeScrollViewListener, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, OnItemClickListener, OnGetGeoCoderResultListener {
    private View view;
    private ImageView iv_bg_title;
    private ViewPager mPager;
    private LinearLayout mLlDot;
    private RelativeLayout rl_home_search;
    private RelativeLayout rl_home_search_white;
    private String[] titles;
    private AutoScrollListView mListView;
    private RelativeLayout rl_title_color;
    private TextView tv_city;
    private RelativeLayout rl_shop;
    private RelativeLayout rl_activity;
    private RelativeLayout rl_home_gouji;
    private RelativeLayout rl_home_pejian;
    private RelativeLayout rl_home_service;
    private RelativeLayout rl_home_weixiuandbaoyang;
    private RelativeLayout rl_home_youhui;
    private LayoutInflater inflaters;
    private TextView tv_home_wajue;
    private TextView tv_home_zhuangzai;
    private TextView tv_home_tuitu;
    private TextView tv_home_qizhong;
    private TextView tv_home_pindi_yalu;
    private TextView tv_home_tanpu;
    private TextView tv_home_jiabi;
    private TextView tv_home_yisun;
    private TextView tv_home_yeya;
    private TextView tv_home_fadong;
    private TextView tv_home_jiegoujian;
    private TextView tv_home_chuandong;
    private TextView tv_home_dipan;
    private TextView tv_home_dianqi;
    private TextView tv_home_jiayou;
    private TextView tv_home_yunshu;
    private TextView tv_home_zhaojishou;
    private TextView tv_home_daili;
    private TextView tv_home_weixiujishi;
    private TextView tv_home_weixiu;
    private TextView tv_home_xinji;
    private TextView tv_home_ershou;
    private TextView tv_home_peijian;
    private TextView tv_round;
    private ConvenientBanner mConvenientBanner;
    private List<String> list_fouce;
    private List<String> listString = new ArrayList<>();
    /**
     * Countdown created in onCreate and started on each tv_round tap; while it runs the nearby-map
     * shortcut cannot be tapped again.
     */
    private TimeCount time;
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Shown as the starting text until a location fix replaces it with province plus city; it is
     * passed as the "location" extra to the shop list and the city picker, so those screens get
     * the placeholder text if no fix has arrived.
     */
    private String current_location = "定位失败，请点击重试";
    /**
     * Created only by areaDialog and never set back to null, so the null check in the location
     * listener lets the mismatch dialog appear at most once for each fragment instance.
     */
    private Dialog dialog;
    /**
     * Banner image addresses, index-aligned with mHomeBannerBeanList; after a banner response it
     * always holds at least one entry, because an empty result is padded with an empty string.
     */
    private List<String> networkImages = new ArrayList<>();
    /**
     * Parsed banner records; onItemClick(int) uses the banner page position as an index into this
     * list, so it must stay in the same order as networkImages.
     */
    private List<HomeBannerBean> mHomeBannerBeanList = new ArrayList<>();
    Intent intent_search;
    @BindView(R.id.pull_to_refresh_sv)
    PullToRefreshScrollViewHome mScrollView;
    private MyHomeScrollView myScrollView;
    @BindView(R.id.ll_scroll_inner)
    LinearLayout mLlScrollInner;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    //每页显示的个数
    private int pageSize = 8;
    //当前的页
    private int curIndex = 0;
    //获取页数
    private int pageCount;
    //viewpager存放数据列表
    private List<View> mPagerList;
    /**
     * One map per brand, holding "brand_name" and "brand_image"; filled by getBrandImage and read
     * both by each page's GridViewAdapter and by the grid click handler.
     */
    private List<Map<String, String>> mDatas_img_brand;
    /**
     * Configured in onCreateView to keep at most 6 fraction digits, rounding up.
     */
    private DecimalFormat format = new DecimalFormat();
    private MyRim myRim;
    /**
     * Backing list for the shop ListView; it is cleared before a first-page response is added and
     * appended to on a pull-up response.
     */
    private List<MyRim> listRim = new ArrayList<>();
    @BindView(R.id.lv)
    MyListView lv;
    /**
     * One-based page number of the shop list; reset to 1 after a city is picked, and
     * pre-incremented before each pull-up request.
     */
    private int page = 1;
    /**
     * City text used as the shop query address; after a location fix it holds only the first two
     * characters of the located city name.
     */
    private String addr = "";
    /**
     * Comma-separated type lists sent as the "type" extra when a whole category row is tapped; the
     * single-type shortcuts pass one of these names alone.
     */
    private String type_xinji = "厂家,代理商";
    private String type_peijian = "配件店,代理商,厂家";
    private String type_service = "加油商,货车车主,操作手";
    private String type_weixui = "维修技师,维修厂,代理商";
    /**
     * True only while a pull-up request is outstanding; the success callback reads it to choose
     * between appending and replacing, and both success and error callbacks clear it.
     */
    boolean flag_page;
    @BindView(R.id.rl_news)
    RelativeLayout rlNews;
    /**
     * Row count of the most recent shop response; a value of 0 makes the next pull-up show the
     * bottom-reached toast, and the next page is still requested.
     */
    private int count_size = 0;
    @BindView(R.id.rl_notwork)
    RelativeLayout mRlNotwork;
    /**
     * 百度地图地址解析
     */
    private GeoCoder mGeoCoder = null;
    /**
     * 省份
     */
    private String city_pro = "";
    /**
     * 城市
     */
    private String city_city = "";

    /**
     * Target activity and extra key chosen by the banner click switch just before the Intent is
     * built.
     */
    private Class<?> cls;
    private Intent intent;
    private String extra_key;
    /**
     * When true, getMyRim asks for distance ordering and sends the current coordinates; it is set
     * true only when the shown city matches the located city.
     */
    private boolean flag_distance = false;
    /**
     * Coordinates from the last successful fix; they stay 0.0 until one arrives, so a distance
     * query sent before a fix would carry "0.0 0.0".
     */
    private double Longitude;
    private double Latitude;
    /**
     * Two-character prefix of the located city, compared with the picker's city name; until a fix
     * arrives it keeps its placeholder text.
     */
    private String addr_location="无位置";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 2000 ms total with a 1000 ms tick, so tv_round stays unclickable for about two seconds
        // after a tap.
        time = new TimeCount(2000, 1000);
        titles = getResources().getStringArray(R.array.y_home_brand);
        for (int i = 0; i < 8; i++) {
            // Fills listString with eight placeholder entries, "数据0" to "数据7".
            listString.add("数据" + i);
        }
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params come from the container that the
        // fragment manager adds it to.
        view = View.inflate(getActivity(), R.layout.homepage_fragment_layout, null);
        format.setMaximumFractionDigits(6);
        format.setRoundingMode(RoundingMode.UP);
        Log.e("TAG", "home_onCreateview");
        // initView must run before the requests below: their callbacks and the offline branch use
        // mConvenientBanner, mPager and mLlDot, which it looks up.
        initView(view);
        initAlladd(view);
        if (NetUtil.isNetworkAvailable(getActivity())) {
            getBrandImage();
            getBannerImage();
        } else {
            // Offline, the banner gets only a default background and no pages; the banner and
            // brand requests are not retried later in this method.
            mConvenientBanner.setBackgroundDrawable(getResources().getDrawable(R.drawable.topic_detupload_default));
            CustomToast.showToast(getActivity(), "当前网络不可用，请检查网络！", Toast.LENGTH_SHORT);
        }

        // Binds the @BindView fields; initScrollView and the rlNews and mRlNotwork listeners below
        // depend on them, so they must stay after this call.
        ButterKnife.bind(this, view);
        mRlNotwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "没有网络");
            }
        });
        //设置透明状态栏和黑色文字
        ImmersedStatusbarUtils.initAfterSetContentView(getActivity(), mScrollView);
        initScrollView();
        rlNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), NewsInfoActivity.class));
            }
        });
        // The location client is created only when a network is present; offline it stays null,
        // and the shop list is loaded only once a location callback or a city pick calls getMyRim.
        if (NetUtil.isNetworkAvailable(getActivity())) {
            mRlNotwork.setVisibility(View.GONE);
            mLocationClient = new LocationClient(getActivity());     //声明LocationClient类
            mLocationClient.registerLocationListener(myListener);    //注册监听函数
            initLocation();
            mLocationClient.start();
        } else {
            CustomToast.showToast(getActivity(), "当前网络不可用，请检查网络！", Toast.LENGTH_SHORT);
        }
        // Looked up after the requests are started; it is read only inside getFocuse's success
        // callback, which runs after the banner response.
        mListView = (AutoScrollListView) view.findViewById(R.id.list_view);
        return view;
    }

    /**
     * Builds the shop-list request: 10 rows for the given page and city, sorted by orderBy "1" by
     * default. With flag_distance set it sends orderBy "4", a default_distance of "100" and
     * current_point as longitude then latitude separated by a space, for example "120.1 30.2". On
     * success the rows are parsed into MyRim objects and the whole ListView is rebuilt by
     * initListView.
     */
    private void getMyRim(int page, String city) {
        JSONObject object = new JSONObject();
        try {
            object.put("limit", "10");
            object.put("page", page + "");
            Log.e("TAG", "page" + page);
            object.put("table_name", "1");
            object.put("address", city);
            if (flag_distance) {
                object.put("orderBy", "4");
                object.put("default_distance", "100");
                object.put("current_point", Longitude + " " + Latitude);
            } else {
                object.put("orderBy", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Xutils.Post(HjhInterface.get_shoplist, object, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAG", "商家列表" + result);
                // Ends the pull-up spinner whether the request came from a pull-up or from a city
                // change.
                mScrollView.onRefreshComplete();
                // A first-page load replaces the list; a pull-up keeps it. Example: 10 rows are
                // shown, and page 2 returns 10 more, giving 20 rows.
                if (flag_page == false) {
                    listRim.clear();
                }
                flag_page = false;
                try {
                    JSONArray array = new JSONObject(result).getJSONArray("result_list");
                    // Recorded before parsing, so an empty last page leaves 0 here and the next
                    // pull-up shows the bottom-reached toast.
                    count_size = array.length();
                    for (int i = 0; i < array.length(); i++) {
                        myRim = new MyRim();
                        myRim.setEnterprise_name(array.getJSONObject(i).getString("enterprise_name"));
                        myRim.setAddress(array.getJSONObject(i).getString("address"));
                        myRim.setId(array.getJSONObject(i).getString("id"));
                        myRim.setStores_img(array.getJSONObject(i).getString("stores_img"));
                        myRim.setType(array.getJSONObject(i).getString("type"));
                        myRim.setName(array.getJSONObject(i).getString("name"));
                        // isNull is also true when the key is absent, so rows without "_dist_"
                        // keep the MyRim default instead of throwing.
                        if (!array.getJSONObject(i).isNull("_dist_")) {
                            myRim.setDist(array.getJSONObject(i).getString("_dist_"));
                        }
                        listRim.add(myRim);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called outside the try, so if one row fails to parse, the rows already added are
                // still shown.
                initListView();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HjhLogUtils.e("TAG", "首页我的周边接口请求出错" + ex);
                mScrollView.onRefreshComplete();
                // A failed pull-up gives its page back, so the next pull asks for it again.
                if (flag_page) {
                    HomePageFragment2.this.page--;
                    flag_page = false;
                }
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
     * Requests 10 headlines starting from start_id "0", then rotates the titles left by two before
     * showing them in the auto-scrolling list. It needs at least two titles, because the first two
     * are read before the rotation.
     */
    private void getFocuse() {
        list_fouce = new ArrayList<>();
        JSONObject object = new JSONObject();
        try {
            object.put("page_size", "10");
            object.put("start_id", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Xutils.Post(HjhInterface.get_focus, object, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray array = new JSONObject(result).getJSONArray("result_list");
                    for (int i = 0; i < array.length(); i++) {
                        list_fouce.add(array.getJSONObject(i).getString("news_title"));
                    }
                    // Example with [A, B, C, D, E]: A and B are saved; slots 0 to 2 take C, D and
                    // E, then the last two slots take A and B, giving [C, D, E, A, B].
                    String tit1 = list_fouce.get(0);
                    String tit2 = list_fouce.get(1);
                    // Working forwards is what makes the in-place shift work: slot i reads slot
                    // i+2, which has not been overwritten yet.
                    for (int i = 0; i < list_fouce.size(); i++) {
                        if (i == list_fouce.size() - 2) {
                            list_fouce.set(i, tit1);
                        } else if (i == list_fouce.size() - 1) {
                            list_fouce.set(i, tit2);
                        } else {
                            list_fouce.set(i, list_fouce.get(i + 2));
                        }

                    }

                    mListView.setAdapter(new AutoScrollAdapter(list_fouce));
                    mListView.setDivider(null);
                    // Every headline row opens the same news list; the tapped position is not
                    // passed on.
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            startActivity(new Intent(getActivity(), NewsInfoActivity.class));
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HjhLogUtils.e("TAG", "获取首页焦点资讯里上下滚动的10条数据出现问题" + ex);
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
     * Requests the banner entries for a fixed category id. Each entry adds an image address (a
     * fixed host prefix plus banner_path) and a HomeBannerBean parsed from the same JSON object,
     * so both lists share indices. Both lists are cleared first, so a repeated response does not
     * duplicate pages.
     */
    private void getBannerImage() {
        try {
            Xutils.Post(HjhInterface.home_banner, new JSONObject().put("category_id", "0701000000000000"), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("TAG", "请求首页轮播图片成功" + result);
                    networkImages.clear();
                    mHomeBannerBeanList.clear();
                    try {
                        JSONArray array = new JSONObject(result).getJSONArray("result_list");
                        for (int i = 0; i < array.length(); i++) {
                            //网络图片集合
                            networkImages.add("http://pic.images.example/" + array.getJSONObject(i).getString("banner_path"));
                            //轮播数据
                            mHomeBannerBeanList.add(new Gson().fromJson(String.valueOf(array.getJSONObject(i)), HomeBannerBean.class));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The padding keeps the banner at one page when the response is empty; the
                    // list of records stays empty, and that is what onItemClick checks before it
                    // opens anything.
                    if (networkImages.size() == 0) {
                        networkImages.add("");
                    }
                    initConvenient();
                    // Auto-turning every 2000 ms and the page indicator apply only with two or
                    // more pages; a single page also has manual swiping turned off.
                    if (networkImages.size() > 1) {
                        mConvenientBanner.startTurning(2000);
                        mConvenientBanner.setPageIndicator(new int[]{R.drawable.home_banner_icon_slide_n, R.drawable.home_icon_slide_s});
                    } else {
                        mConvenientBanner.setManualPageable(false);//禁止滚动

                    }
                    //获取首页焦点资讯
                    getFocuse();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.e("TAG", "请求首页轮播图片失败" + ex);
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Loads every brand, then splits them into ViewPager pages of pageSize grid cells. Each page
     * is a GridView whose adapter gets the full list plus its own page index. Tapping a cell opens
     * the shop list filtered by that brand.
     */
    private void getBrandImage() {

        Xutils.Post(HjhInterface.get_brand_img, new JSONObject(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAG", "获取首页品牌成功" + result);
                mDatas_img_brand = new ArrayList<Map<String, String>>();
                try {
                    JSONArray ary = new JSONObject(result).getJSONArray("result_list");
                    for (int i = 0; i < ary.length(); i++) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("brand_name", ary.getJSONObject(i).getString("brand_name"));
                        map.put("brand_image", ary.getJSONObject(i).getString("brand_image"));
                        //存入到数据结构中
                        mDatas_img_brand.add(map);
                    }

                    // Stored in the field because setOvalLayout inflates the dots with it, so it
                    // must be set before setOvalLayout is called.
                    inflaters = LayoutInflater.from(getActivity());
                    //总的页数=总数/每页数量，并取整
                    pageCount = (int) Math.ceil(mDatas_img_brand.size() * 1.0 / pageSize);
                    mPagerList = new ArrayList<View>();
                    for (int i = 0; i < pageCount; i++) {
                        //每个页面的gridview
                        final GridView gridview = (GridView) inflaters.inflate(R.layout.gridview, mPager, false);
                        gridview.setAdapter(new GridViewAdapter(getActivity(), mDatas_img_brand, i, pageSize, getActivity()));
                        mPagerList.add(gridview);
                        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // Turns a cell position into an index in the full list using the
                                // page the dots last recorded. Example: position 3 on the second
                                // page (curIndex 1) gives 3 + 1 * 8 = 11.
                                int pos = position + curIndex * pageSize;

                                Intent intent = new Intent(getActivity(), ShopsActivity.class);
                                intent.putExtra("brand", mDatas_img_brand.get(pos).get("brand_name"));
                                startActivity(intent);

                            }
                        });
                    }
                    mPager.setAdapter(new ViewPagerAdapter(mPagerList));

                    // Adds one dot per page and highlights the first, which assumes pageCount is
                    // at least 1, that is, at least one brand.
                    setOvalLayout();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("TAG", "获取首页品牌失败");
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
     * Looks up the header, search bars, carousel, brand pager and every category shortcut, and
     * registers the fragment as the click listener for each, so onClick routes them by view id.
     * rl_home_gouji and rl_home_youhui look up the same ids as rl_shop and rl_activity in
     * initAlladd.
     */
    private void initView(View view) {
        tv_round = (TextView) view.findViewById(R.id.tv_round);
        tv_round.setOnClickListener(this);
        tv_city = (TextView) view.findViewById(R.id.tv_city);
        tv_city.setOnClickListener(this);
        mConvenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner_home);//加载ConvenientBanner
        rl_title_color = (RelativeLayout) view.findViewById(R.id.rl_title_color);
        rl_title_color.setOnClickListener(this);
        iv_bg_title = (ImageView) view.findViewById(R.id.iv_bg_title);
        mPager = (ViewPager) view.findViewById(R.id.viewpager);
        mLlDot = (LinearLayout) view.findViewById(R.id.ll_dot);

        rl_home_search = (RelativeLayout) view.findViewById(R.id.rl_home_search);
        rl_home_search_white = (RelativeLayout) view.findViewById(R.id.rl_home_search_white);
        rl_home_search.setOnClickListener(this);
        rl_home_search_white.setOnClickListener(this);

        rl_home_gouji = (RelativeLayout) view.findViewById(R.id.rl_shop);
        rl_home_pejian = (RelativeLayout) view.findViewById(R.id.rl_home_peijian);
        rl_home_service = (RelativeLayout) view.findViewById(R.id.rl_home_service);
        rl_home_weixiuandbaoyang = (RelativeLayout) view.findViewById(R.id.rl_home_weixiuandbaoyang);
        rl_home_youhui = (RelativeLayout) view.findViewById(R.id.rl_activity);

        rl_home_gouji.setOnClickListener(this);
        rl_home_pejian.setOnClickListener(this);
        rl_home_service.setOnClickListener(this);
        rl_home_weixiuandbaoyang.setOnClickListener(this);
        rl_home_youhui.setOnClickListener(this);
        //新机分类
        tv_home_wajue = (TextView) view.findViewById(R.id.tv_home_wajueji);
        tv_home_zhuangzai = (TextView) view.findViewById(R.id.tv_home_zhuangzaiji);
        tv_home_tuitu = (TextView) view.findViewById(R.id.tv_home_tuitu);
        tv_home_qizhong = (TextView) view.findViewById(R.id.tv_home_qizhong);
        tv_home_pindi_yalu = (TextView) view.findViewById(R.id.tv_home_pindijiandyalu);
        tv_home_tanpu = (TextView) view.findViewById(R.id.tv_home_tanpu);
        tv_home_jiabi = (TextView) view.findViewById(R.id.tv_home_jiabi);
        tv_home_wajue.setOnClickListener(this);
        tv_home_zhuangzai.setOnClickListener(this);
        tv_home_tuitu.setOnClickListener(this);
        tv_home_qizhong.setOnClickListener(this);
        tv_home_pindi_yalu.setOnClickListener(this);
        tv_home_tanpu.setOnClickListener(this);
        tv_home_jiabi.setOnClickListener(this);
        //配件分类
        tv_home_yisun = (TextView) view.findViewById(R.id.tv_home_yisun);
        tv_home_yeya = (TextView) view.findViewById(R.id.tv_home_yeya);
        tv_home_fadong = (TextView) view.findViewById(R.id.tv_home_fadong);
        tv_home_jiegoujian = (TextView) view.findViewById(R.id.tv_home_jiegou);
        tv_home_chuandong = (TextView) view.findViewById(R.id.tv_home_chuandong);
        tv_home_dipan = (TextView) view.findViewById(R.id.tv_home_dipan);
        tv_home_dianqi = (TextView) view.findViewById(R.id.tv_home_dianqi);
        tv_home_yisun.setOnClickListener(this);
        tv_home_yeya.setOnClickListener(this);
        tv_home_fadong.setOnClickListener(this);
        tv_home_jiegoujian.setOnClickListener(this);
        tv_home_chuandong.setOnClickListener(this);
        tv_home_dipan.setOnClickListener(this);
        tv_home_dianqi.setOnClickListener(this);
        //服务分类
        tv_home_jiayou = (TextView) view.findViewById(R.id.tv_home_jiayou);
        tv_home_yunshu = (TextView) view.findViewById(R.id.tv_home_yunshu);
        tv_home_zhaojishou = (TextView) view.findViewById(R.id.tv_home_zhaojishou);
        tv_home_jiayou.setOnClickListener(this);
        tv_home_yunshu.setOnClickListener(this);
        tv_home_zhaojishou.setOnClickListener(this);
        //维修分类
        tv_home_daili = (TextView) view.findViewById(R.id.tv_home_daili);
        tv_home_weixiujishi = (TextView) view.findViewById(R.id.tv_home_weixiujishi);
        tv_home_weixiu = (TextView) view.findViewById(R.id.tv_home_weixiuchang);
        tv_home_daili.setOnClickListener(this);
        tv_home_weixiujishi.setOnClickListener(this);
        tv_home_weixiu.setOnClickListener(this);
        //新机、二手机、配件
        tv_home_xinji = (TextView) view.findViewById(R.id.tv_home_xinji);
        tv_home_ershou = (TextView) view.findViewById(R.id.tv_home_ershou);
        tv_home_peijian = (TextView) view.findViewById(R.id.tv_home_pejian);
        tv_home_xinji.setOnClickListener(this);
        tv_home_ershou.setOnClickListener(this);
        tv_home_peijian.setOnClickListener(this);

    }

    /**
     * Configures the pull-to-refresh container for pull-up only (PULL_FROM_END), so
     * onPullUpToRefresh is the handler that loads more shops. It also attaches the fragment to the
     * inner scroll view so the header can fade as the page scrolls.
     */
    private void initScrollView() {
        //设置刷新的模式
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //添加监听
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MyHomeScrollView>() {
            //下拉事件
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MyHomeScrollView> refreshView) {
                if (NetUtil.isNetworkAvailable(getActivity())) {
                    //更新刷新时间
                    getDateTime(mScrollView, getActivity());
                } else {
                    Toast.makeText(getActivity(), "检测到当前系统没有网络，请打开网络！", Toast.LENGTH_SHORT).show();
                }
                // The posted task has an empty body; the refresh is ended at once by the next
                // call, not after the delay.
                mScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 1000);
                mScrollView.onRefreshComplete();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MyHomeScrollView> refreshView) {
                //这个方法该事件是向上拉的时候触发
                if (NetworkUtils.isAvailable(getActivity())) {
                    if (count_size == 0) {
                        CustomToast.showToast(getActivity(), R.string.refresh_bottom, Toast.LENGTH_SHORT);
                    }
                    //更新刷新时间
                    getDateTime(mScrollView, getActivity());
                    //加载下一页的内容
                    flag_page = true;
                    // The city comes from the label text rather than from addr, so it follows
                    // whatever mTvCity currently shows.
                    getMyRim(++page, mTvCity.getText().toString());
                } else {
                    mScrollView.onRefreshComplete();
                    CustomToast.showToast(getActivity(), R.string.y_no_net, Toast.LENGTH_SHORT);
                }
            }

        });
        //内部设置滑动监听
        myScrollView = mScrollView.getRefreshableView();
        myScrollView.setScrollViewListener(this);

    }

    /**
     * Rebuilds the shop list from listRim: a new adapter, the empty view and the row click
     * listener are set each time. Row position i indexes listRim directly. The height is
     * recomputed last, once the adapter has the new rows.
     */
    private void initListView() {
        lv.setFocusable(false);
        lv.setDivider(null);
        // mTvEmpty is shown in place of the list whenever listRim is empty, for example when a
        // city returns no shops.
        lv.setEmptyView(mTvEmpty);
        lv.setAdapter(new ListViewAdapter(listRim, getActivity()));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), ShopDetail1Activity.class);
                intent.putExtra("customer_id", listRim.get(i).getId());
                intent.putExtra("type", listRim.get(i).getType());
                startActivity(intent);
            }
        });
        ListViewHeight.setListViewHeightBasedOnChildren(lv);

    }

    private void initAlladd(View view) {
        rl_shop = (RelativeLayout) view.findViewById(R.id.rl_shop);
        rl_activity = (RelativeLayout) view.findViewById(R.id.rl_activity);
    }

    /**
     * Adds one dot view per brand page and keeps curIndex in step with the pager. Each page change
     * resets the dot at the old curIndex before it highlights the new one and stores the position.
     * Example: going from page 0 to page 2, dot 0 is reset, dot 2 is highlighted, and curIndex
     * becomes 2. Calling this again adds another full set of dots.
     */
    public void setOvalLayout() {
        for (int i = 0; i < pageCount; i++) {
            mLlDot.addView(inflaters.inflate(R.layout.dot, null));
        }
        // 默认显示第一页
        mLlDot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.home_icon_slide_s);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //取消圆点选中
                mLlDot.getChildAt(curIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.home_icon_slide_n);
                //设置圆点选中
                mLlDot.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.home_icon_slide_s);
                curIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Hands the current networkImages to the banner, with a new NetworkImageHolderView for each
     * page. The fragment receives page changes and clicks; clicks arrive at onItemClick(int) with
     * the page index.
     */
    private void initConvenient() {
        //网络加载例子
        mConvenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {

            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, networkImages)
                .setOnPageChangeListener(this)//监听翻页事件
                .setOnItemClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner's auto-turning, which was started when more than one banner page
        // arrived.
        mConvenientBanner.stopTurning();
        // Stops a location client still waiting for its first fix; it is null when started offline.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }

    /**
     * Opens the banner target when the record has is_skip "1". content_type selects the activity
     * and the extra key, and app_url is sent as the value. Example: "news" opens
     * NewsDetailsActivity with news_content_id set to app_url; any unknown type opens
     * HomeBannerOtherActivity under the key "other". The size check covers the padded empty page,
     * which has no record.
     */
    @Override
    public void onItemClick(int position) {
        if (mHomeBannerBeanList.size() > 0) {
            if (mHomeBannerBeanList.get(position).getIs_skip().equals("1")) {
                //可以跳转
                switch (mHomeBannerBeanList.get(position).getContent_type()) {
                    case "customer":
                        extra_key = "customer_id";
                        cls = ShopDetail1Activity.class;
                        break;
                    case "topic":
                        extra_key = "Topic_id";
                        cls = JiyouDetailActivity.class;
                        break;
                    case "activity":
                        extra_key = "Activity_id";
                        cls = ActivityDetailActivity.class;
                        break;
                    case "news":
                        extra_key = "news_content_id";
                        cls = NewsDetailsActivity.class;
                        break;
                    default:
                        extra_key = "other";
                        cls = HomeBannerOtherActivity.class;
                        break;
                }
                Intent intent = new Intent(getActivity(), cls);
                intent.putExtra(extra_key, mHomeBannerBeanList.get(position).getApp_url());
                startActivity(intent);
            }
        }
    }

    /**
     * Fades in the header background as the page scrolls, using the previous offset oldy divided
     * by 250. Example: oldy 100 gives alpha 0.4. Once the ratio passes 0.8, that is oldy above
     * 200, the plain search bar is swapped for the white one; both open the same search screen.
     */
    @Override
    public void onScrollChanged(MyHomeScrollView scrollView, int x, int y, int oldx, int oldy) {
        iv_bg_title.setVisibility(View.VISIBLE);
        iv_bg_title.setAlpha((float) (oldy / 250.0));
        if ((float) (oldy / 250.0) > 0.8) {
            rl_home_search.setVisibility(View.GONE);
            rl_home_search_white.setVisibility(View.VISIBLE);

        } else {
            rl_home_search.setVisibility(View.VISIBLE);
            rl_home_search_white.setVisibility(View.GONE);
        }
    }

    /**
     * 设置定位后地市不同弹窗提示
     */
    private void areaDialog() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.login_choose_dialog, null);
        dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Tapping outside only dismisses the dialog; neither button handler runs, so addr keeps
        // the located prefix while the list shows the saved city.
        dialog.setCanceledOnTouchOutside(true);             //点击外部可取消
        dialog.show();

        Button content = (Button) view.findViewById(R.id.btn_content);
        content.setText("检测到当前城市和定位不一致，是否定位到当前城市?");

        Button Enter = (Button) view.findViewById(R.id.btn_enter);
        Enter.setText("是");
        Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag_distance = true;
                mTvCity.setText(addr);
                getMyRim(1, addr);
                SharedPreferencesUtil.setCity(getActivity(), addr);
                SharedPreferencesUtil.setPro(getActivity(), city_pro);
                dialog.dismiss();
            }
        });
        Button Cancel = (Button) view.findViewById(R.id.btn_cancel);
        Cancel.setText("否");
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag_distance = false;
                addr = SharedPreferencesUtil.getCity(getActivity());
                city_city = addr;
                city_pro = SharedPreferencesUtil.getPro(getActivity());
                dialog.dismiss();
            }
        });

    }

    /**
     * 获取系统时间，刷新后在views的footer上做显示
     *
     * @param pullToRefreshSv scrollview
     * @param mContext        context
     */
    public void getDateTime(PullToRefreshScrollViewHome pullToRefreshSv, Context mContext) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sDateFormat.format(new Date());
        pullToRefreshSv.getLoadingLayoutProxy().setLastUpdatedLabel(date);
        pullToRefreshSv.getLoadingLayoutProxy().setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.loding));
        pullToRefreshSv.getLoadingLayoutProxy().setPullLabel("正在加载");
        pullToRefreshSv.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
        pullToRefreshSv.getLoadingLayoutProxy().setReleaseLabel("正在加载");

    }

    /**
     * Request code passed to startActivityForResult for the city picker and matched in
     * onActivityResult.
     */
    public static final int CITY_RESULT = 111;

    /**
     * Handles the city picker result; only RESULT_OK with CITY_RESULT is acted on. A non-empty
     * name sets addr and city_city, and city_pro comes from the "city_pro" extra; an empty or
     * missing name falls back to the fixed default province and city. Distance sorting is turned
     * on only when the name equals the located prefix. The choice is saved and page 1 is reloaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CITY_RESULT:
                    // Reset so the next pull-up asks for page 2 of the new city, not the next page
                    // of the previous one.
                    page = 1;
                    // The label takes the raw extra even when it is empty; only the query fields
                    // get the fallback city.
                    mTvCity.setText(data.getStringExtra("city_name"));
                    if (data.getStringExtra("city_name")!=null&&!"".equals( data.getStringExtra("city_name"))){
                        city_city = addr = data.getStringExtra("city_name");
                        city_pro = data.getStringExtra("city_pro");

                    }else {
                        city_pro="浙江省";
                        addr="杭州";
                        city_city="杭州";
                    }
                    // Example: with a fix whose city prefix is stored in addr_location, picking
                    // that same name turns on distance sorting; picking any other city turns it
                    // off, because the device coordinates do not belong to that city.
                    if (addr.equals(addr_location)){
                        flag_distance=true;
                    }else {
                        flag_distance=false;
                    }
                    SharedPreferencesUtil.setCity(getActivity(),addr);
                    SharedPreferencesUtil.setPro(getActivity(),city_pro);
                    getMyRim(1, addr);
                    break;
            }
        }
    }

    /**
     * 初始化百度定位参数
     */

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式为高精度
        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型，bd09ll：百度经纬度坐标
        int span = 1000;
        option.setScanSpan(span);
        //可选，设置发起定位请求的间隔，单位ms
        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息
        option.setOpenGps(true);
        //可选，设置是否使用gps
        option.setLocationNotify(true);
        //可选，设置是否当GPS有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);
        //可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);
        //可选，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);
        //可选，设置是否在stop的时候杀死定位SDK的进程
        option.SetIgnoreCacheException(false);
        //可选，设置是否收集Crash信息
        option.setEnableSimulateGps(false);
        //可选，设置是否需要过滤GPS仿真结果
        mLocationClient.setLocOption(option);
    }

    /**
     * Receives a fix and settles the city. Online with a city: it stores the coordinates and place
     * names, sets addr to the first two characters of the city, then either uses the located city
     * (no saved city, or the same one) or loads the saved city and shows the mismatch dialog.
     * Online without a city: it uses the saved city, or else the default. Offline: it only sets
     * the label and fields.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (NetUtil.isNetworkAvailable(getActivity())) {
                if (location.getCity() != null) {
                    Latitude = location.getLatitude();
                    Longitude = location.getLongitude();
                    // Province and city concatenated with no separator; this becomes the
                    // "location" extra for the shop list and the city picker.
                    current_location = location.getProvince() + location.getCity();
                    SaveUserInfo.getInstance(getActivity()).setUserInfo("location_province", location.getProvince());
                    SaveUserInfo.getInstance(getActivity()).setUserInfo("location_city", location.getCity());
                    SaveUserInfo.getInstance(getActivity()).setUserInfo("location_district", location.getDistrict());
                    // substring(0, 2) requires a city name of at least two characters. Example: a
                    // four-character city name keeps its first two characters, which is the form
                    // compared with the saved city.
                    if (location.getCity().substring(0, 2) != null && !"".equals(location.getCity().substring(0, 2))) {
                        addr = location.getCity().substring(0, 2);
                        addr_location = location.getCity().substring(0, 2);
                        city_pro = location.getProvince();
                        city_city = location.getCity();
                        flag_distance=true;

                    } else {
                        city_city = addr = "杭州";
                        city_pro="浙江省";
                        flag_distance=false;

                    }
                    // An empty saved city means nothing was chosen before, so the located city is
                    // adopted and saved without asking.
                    if ("".equals(SharedPreferencesUtil.getCity(getActivity())) || addr.equals(SharedPreferencesUtil.getCity(getActivity()))) {
                        flag_distance=true;
                        mTvCity.setText(location.getCity().substring(0, 2));
                        getMyRim(1, addr);
                        SharedPreferencesUtil.setCity(getActivity(), addr);
                        SharedPreferencesUtil.setPro(getActivity(), city_pro);
                    } else {
                        flag_distance=false;
                        // Keeps showing the saved city and loads it without distance sorting,
                        // because the device is elsewhere; the dialog then offers to switch.
                        mTvCity.setText(SharedPreferencesUtil.getCity(getActivity()));
                        getMyRim(1, SharedPreferencesUtil.getCity(getActivity()));
                        if (dialog == null) {
                            areaDialog();
                        }
                    }

                } else {
                    flag_distance=false;
                    if (!"".equals(SharedPreferencesUtil.getCity(getActivity()))) {
                        mTvCity.setText(SharedPreferencesUtil.getCity(getActivity()));
                        city_city = addr = SharedPreferencesUtil.getCity(getActivity());
                        city_pro = SharedPreferencesUtil.getPro(getActivity());
                        getMyRim(1, SharedPreferencesUtil.getCity(getActivity()));
                    } else {
                        city_city = addr = "杭州";
                        city_pro="浙江省";
                        getMyRim(1, addr);
                        SharedPreferencesUtil.setCity(getActivity(), addr);
                        SharedPreferencesUtil.setPro(getActivity(), city_pro);
                    }
                }
            } else {
                // Offline, no shop request is made; the label and fields are set so that a later
                // pull-up or city pick has a city to use.
                flag_distance=false;
                if (!"".equals(SharedPreferencesUtil.getCity(getActivity()))) {
                    mTvCity.setText(SharedPreferencesUtil.getCity(getActivity()));
                    city_city = addr = SharedPreferencesUtil.getCity(getActivity());
                    city_pro = SharedPreferencesUtil.getPro(getActivity());
                } else {
                    city_city = addr = "杭州";
                    city_pro="浙江省";
                    mTvCity.setText("杭州");
                }
                Toast.makeText(getActivity(), "检测到当前系统没有网络，请打开网络！", Toast.LENGTH_SHORT).show();
            }

            // Stops after the first callback, whichever branch ran; a new fix needs the client to
            // be started again.
            mLocationClient.stop();
        }
    }

    /**
     * Routes every registered click by view id. Category rows and single-type shortcuts open the
     * shop list with current_location, a type list and a business-scope filter. The new, used and
     * parts tiles open the listing screen with a marker extra. tv_round geocodes the current city
     * and opens the map. tv_city opens the city picker for a result.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_activity:
                AppUtil.startActivity(getActivity(), PreferentialActivity.class);
                break;
            case R.id.rl_shop:
                startActivityShopList(current_location, type_xinji, "");
                break;
            case R.id.tv_home_wajueji:
                startActivityShopList(current_location, type_xinji, getResources().getString(R.string.y_home_wajueji));
                break;
            case R.id.tv_home_tuitu:
                startActivityShopList(current_location, type_xinji, getResources().getString(R.string.y_home_tuituji));
                break;
            case R.id.tv_home_zhuangzaiji:
                startActivityShopList(current_location, type_xinji, getResources().getString(R.string.y_home_zhuangzaiji));
                break;
            case R.id.tv_home_qizhong:
                startActivityShopList(current_location, type_xinji, getResources().getString(R.string.y_home_qizhongji));
                break;
            case R.id.tv_home_pindijiandyalu:
                // This shortcut sends a "namekey" extra instead of a type and scope, unlike the
                // other new-machine shortcuts.
                intent = new Intent(getActivity(), ShopsActivity.class);
                intent.putExtra("location", current_location);
                intent.putExtra("namekey", "二手机");
                startActivity(intent);
                break;
            case R.id.tv_home_jiabi:
                startActivityShopList(current_location, type_xinji, getResources().getString(R.string.y_home_bijia));
                break;
            case R.id.tv_home_tanpu:
                startActivityShopList(current_location, type_xinji, "摊铺机,平地机,压路机,铣刨机");
                break;
            case R.id.tv_home_pejian:
                intent = new Intent(getActivity(), SecondPreferentialActivity.class);
                intent.putExtra("配件", "配件");
                startActivity(intent);
                break;

            case R.id.rl_home_peijian:
                startActivityShopList(current_location, type_peijian, "");
                break;
            case R.id.tv_home_ershou:
                intent = new Intent(getActivity(), SecondPreferentialActivity.class);
                intent.putExtra("二手机", "二手机");
                startActivity(intent);

                break;
            case R.id.tv_home_chuandong:
                startActivityShopList(current_location, type_peijian, getResources().getString(R.string.y_home_chuandongxitong));
                break;
            case R.id.tv_home_yisun:
                startActivityShopList(current_location, type_peijian, getResources().getString(R.string.y_home_yisunjian));
                break;
            case R.id.tv_home_fadong:
                startActivityShopList(current_location, type_peijian, getResources().getString(R.string.y_home_fadongji));
                break;
            case R.id.tv_home_yeya:
                startActivityShopList(current_location, type_peijian, getResources().getString(R.string.y_home_yeyaxitong));
                break;
            case R.id.tv_home_jiegou:
                startActivityShopList(current_location, type_peijian, getResources().getString(R.string.y_home_jiegoujian));
                break;
            case R.id.tv_home_dipan:
                startActivityShopList(current_location, type_peijian, getResources().getString(R.string.y_home_dipanjian));
                break;
            case R.id.tv_home_dianqi:
                startActivityShopList(current_location, type_peijian, getResources().getString(R.string.y_home_dianqixitong));
                break;
            case R.id.rl_home_service:
                startActivityShopList(current_location, type_service, "");
                break;
            case R.id.tv_home_jiayou:
                startActivityShopList(current_location, "加油商", "");
                break;
            case R.id.tv_home_yunshu:
                startActivityShopList(current_location, "货车车主", "");
                break;
            case R.id.tv_home_zhaojishou:
                startActivityShopList(current_location, "操作手", "");
                break;
            case R.id.rl_home_weixiuandbaoyang:
                startActivityShopList(current_location, type_weixui, "");
                break;
            case R.id.tv_home_daili:
                startActivityShopList(current_location, "代理商", "");
                break;
            case R.id.tv_home_weixiujishi:
                startActivityShopList(current_location, "维修技师", "");
                break;
            case R.id.tv_home_weixiuchang:
                startActivityShopList(current_location, "维修厂", "");
                break;
            case R.id.tv_home_xinji:
                intent = new Intent(getActivity(), SecondPreferentialActivity.class);
                intent.putExtra("新机", "新机");
                startActivity(intent);
                break;
            case R.id.tv_round:
                // Starting the countdown makes tv_round unclickable for about two seconds, so
                // quick repeat taps do not start several geocodes.
                time.start();
                //用于将地址转换为经纬度
                mGeoCoder = GeoCoder.newInstance();
                mGeoCoder.setOnGetGeoCodeResultListener(this);
                // If either field is still empty, for example before any fix or city pick, the
                // fixed default province and city are used.
                if (("".equals(city_pro)) || ("".equals(addr))) {
                    city_pro="浙江省";
                    addr="杭州";
                    city_city="杭州";
                }
                // The province is passed as the geocode city and city_city as the address; the
                // point arrives asynchronously in onGetGeoCodeResult.
                mGeoCoder.geocode(new GeoCodeOption()
                        .city(city_pro)
                        .address(city_city));
                break;
            case R.id.tv_city:
                // The picker is opened only with a network; its choice comes back through
                // onActivityResult under CITY_RESULT.
                if (NetworkUtils.isAvailable(getActivity())) {
                    Intent intent = new Intent(getActivity(), NewsCityActivity.class);
                    intent.putExtra("location", current_location);
                    intent.putExtra("page", "home");
                    startActivityForResult(intent, CITY_RESULT);
                } else {
                    CustomToast.showToast(getActivity(), R.string.y_no_net, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.rl_home_search:
                intent_search = new Intent(getActivity(), SearchAllActivity.class);
                intent_search.putExtra("name", "home");
                startActivity(intent_search);
                break;
            case R.id.rl_home_search_white:
                intent_search = new Intent(getActivity(), SearchAllActivity.class);
                intent_search.putExtra("name", "home");
                startActivity(intent_search);
                break;
        }

    }

    /**
     * Opens the shop list with three extras: location text, a comma-separated type list and a
     * business scope. An empty scope leaves the whole category unfiltered, while a non-empty one
     * narrows it, for example to a comma-separated list of machine kinds.
     */
    private void startActivityShopList(String location, String type, String bussiness_scope) {
        intent = new Intent(getActivity(), ShopsActivity.class);
        intent.putExtra("location", location);
        intent.putExtra("type", type);
        intent.putExtra("bussiness_scope", bussiness_scope);
        startActivity(intent);
    }

    /**
     * Countdown that keeps tv_round unclickable while it runs: onTick sets it unclickable on each
     * tick, and onFinish makes it clickable again after the full duration.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tv_round.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程中禁止点击
            tv_round.setClickable(false);
        }
    }

    /**
     * Opens the map at the geocoded point. A geocode that found no point opens nothing.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        if (geoCodeResult.getLocation() == null) {
            return;
        }
        intent = new Intent(getActivity(), MyRoundMapActivity.class);
        // Coordinates are sent as doubles under "lon" and "lat" for the map screen to read.
        intent.putExtra("lon", geoCodeResult.getLocation().longitude);
        intent.putExtra("lat", geoCodeResult.getLocation().latitude);
        startActivity(intent);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }
}
