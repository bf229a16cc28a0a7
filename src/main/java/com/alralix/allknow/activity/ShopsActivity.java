/*
 * Shows a paged list of shops loaded from the server and lets the user narrow it by category type,
 * business-scope tags, brand, area, keyword and sort order. Each filter lives in a field; each
 * handler (intent extras in onCreate, picker results, popup choices, tag removal, pull gestures)
 * updates the fields it owns and calls getMyRim, which posts them as a JSON body and fills listRim
 * for lvAdapter. Three popups hang under the title bar: the category grid, a multi-select range
 * grid rebuilt from a getRange reply whenever a new category is chosen, and the sort list. The
 * range choices are kept in list_brand_range, drawn as removable tags by initHorScrollViewItem,
 * and joined into bussiness_scope by getTypeNetwork before the next request.
 */
package com.alralix.allknow.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.ConvertUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alralix.allknow.R;
import com.alralix.allknow.adapter.HjhShopGirdViewAdapter;
import com.alralix.allknow.adapter.HjhShopTopGirdViewAdapter;
import com.alralix.allknow.adapter.ListViewAdapter;
import com.alralix.allknow.allknow_utils.PullTorefreshUtils;
import com.alralix.allknow.bean.Category;
import com.alralix.allknow.bean.MyRim;
import com.alralix.allknow.bean.Range;
import com.alralix.allknow.brand.Brand;
import com.alralix.allknow.brand.BrandSearchActivity;
import com.alralix.allknow.city_new.NewsCityActivity;
import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.HjhLogUtils;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.NetUtil;
import com.alralix.allknow.view.MyGridView;
import com.alralix.allknow.xutis.Xutils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 商家列表
 */
public class ShopsActivity extends BaseActivity implements OnClickListener {


    /**
     * Request codes for onActivityResult.
     */
    private static final int BRAND_RESULT = 666;//品牌选择
    /**
     * onActivityResult tells the two pickers apart only by these values, because both return their
     * choice in the same city_name extra, so the two codes must differ.
     */
    private static final int AREA_RESULT = 777;//地区选择

    /**
     * Category grid popup, created once in initPopWindow; iv_ten toggles it and any category tap
     * dismisses it.
     */
    private PopupWindow popupWindow;//顶部十大类
    private View contentView;
    private GridView mGridView;
    private HjhShopGirdViewAdapter shopGirdAdapter;
    /**
     * Categories from getTenImageView, appended in reply order; getRange reads the category_id at
     * the tapped grid position from this list.
     */
    private List<Category> list_ten_name = new ArrayList<>();
    /**
     * Replaced by each successful getRange reply, with a 不限 entry inserted at index 0; its
     * positions match the selection flags the range grid reports back.
     */
    private List<Range> list_range = new ArrayList<>();//点击哪一类，显示的类型
    /**
     * Current range selection; each entry becomes one tag in the strip and getTypeNetwork joins
     * them into bussiness_scope. When the first entry is 不限, no tags are drawn.
     */
    private List<String> list_brand_range = new ArrayList<>();//存放品牌和经营范围
    private LinearLayout ll_three;//三个底部tab
    private MyGridView mGridView_top;
    private ImageView popwindow_bg, popwindow_bg_top, popwindow_bg_sort;
    /**
     * popupWindow_top stays null until the first successful getRange reply and is rebuilt on each
     * later one; popupWindow_sort is built once in initPopWindowSort.
     */
    private PopupWindow popupWindow_top,popupWindow_sort;
    private View contentView_top,contentView_sort;
    private HorizontalScrollView horScrollview;
    private LinearLayout scrollview_linearlayou;
    private LinearLayout.LayoutParams btn_params;
    private LinearLayout ll_main;//最里面内容区域
    private int flag = -1;
    /**
     * When true, a tap on ll_main clears type, hides ll_main and reloads from page 1.
     */
    private boolean flag_type = false;//外层选择布局是否显示
    private HjhShopTopGirdViewAdapter mHjhShopTopGirdViewAdapter;
    private String select_name = "name";
    /**
     * Set by the category grid; when true and no range item was toggled, initHorScrollViewItem
     * resets the selection to a lone 不限.
     */
    private boolean flag_name = false;//标识当前点击的是否为新的类别
    private PullToRefreshListView mListView_shopList;
    private RelativeLayout rl_tit_shops;//最外层
    private ImageView iv_jiantou;
    private List<MyRim> listRim = new ArrayList<>();//我的周边解析类
    private MyRim myRim;
    private ListViewAdapter lvAdapter;
    /**
     * Starts at 1; every filter or sort change and every pull-down set it back to 1, and pull-up
     * raises it by one.
     */
    private int page = 1;//页数
    /**
     * Sort code sent as orderBy: the sort popup sets 0 for smart and time order, 1 for most viewed
     * and 2 for top rated.
     */
    private String orderBy = "1";//排序接口
    private String type;
    private String name_type;
    private String bussiness_scope = "";
    private String brand;//接收上个页面品牌类型
    private boolean flag_append = false;
    /**
     * Empty means no area filter, since getMyRim leaves out empty and null values.
     */
    private String address = "";//城市
    private String namekey;//接收 上个界面关键字
    /**
     * Holds the row count of the latest fully read reply; pull-up checks it before sending, so the
     * no-more toast reflects the page already shown, not the one being requested.
     */
    private int count_size = 0;//判断上拉加载时，返回的信息集合是否为空

    private TextView tv_area, tv_sort, tv_brand;
    private TextView tv_shop_time, tv_shop_count, tv_shop_commit,tv_shop_zhineng;
    private View line_time, line_zhineng,line_count;
    private RelativeLayout rl_shop_area, rl_shop_brand, rl_shop_sort;

    /**
     * Set when a range item is toggled in the top grid and cleared by initHorScrollViewItem once
     * it has been read.
     */
    private boolean flag_click = false;// 标识是否点击底部弹出框取消按钮还是确定按钮
    @BindView(R.id.tv_back_shops)
    TextView mTvBackShops;
    private String s_count;
    @BindView(R.id.tv_shops_area)
    TextView mTvShopsArea;
    @BindView(R.id.iv_cancel)
    ImageView mIvCancel;//最外层取消按钮
    @BindView(R.id.tv_main)
    TextView mTvMain;//最外层展示内容
    private TextView iv_search_shops;
    private ImageView iv_ten;
    /**
     * Snapshot of the range selection taken on confirm; reopening the same category restores
     * list_brand_range from it.
     */
    private List<String> list_brand_copy = new ArrayList<>();// 备份品牌

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shops);
        ButterKnife.bind(this);



        initListViewData();//ListView数据集合

        // initViewPullListView must run before setListViewAdapter and the extras handling below,
        // because it finds mListView_shopList and tv_brand, which both use.
        initViewPullListView();//三个条目

        setListViewAdapter();//适配器

        // Only one entry source is used: a brand extra wins over a keyword extra, and type and
        // bussiness_scope are read only when neither is present. Every path ends with a first load
        // at page 1, orderBy 1 and a null address, which getMyRim leaves out.
        if (getIntent().getStringExtra("brand") != null) {//品牌组件
            brand = getIntent().getStringExtra("brand");
            mTvMain.setText("不限");
            tv_brand.setText(brand);
        } else if (getIntent().getStringExtra("namekey") != null) {//搜索组件
            namekey = getIntent().getStringExtra("namekey");
            mIvCancel.setVisibility(View.VISIBLE);
            // Keyword searches show the cancel icon and set flag_type, so a tap on the main label
            // drops the type filter.
            flag_type = true;
            mTvMain.setText(getIntent().getStringExtra("namekey"));
        } else {//type type下的businss_scope
            type = getIntent().getStringExtra("type");
            bussiness_scope = getIntent().getStringExtra("bussiness_scope");
            // type and bussiness_scope are joined with no separator, so a case matches, for
            // example, type 厂家,代理商 with an empty scope, which shows 新机 and draws no tags.
            switch ((type + bussiness_scope).trim()) {
                case "厂家,代理商":
                    mIvCancel.setVisibility(View.VISIBLE);
                    flag_type = true;
                    mTvMain.setText("新机");
                    break;
                case "配件店,代理商,厂家":
                    mIvCancel.setVisibility(View.VISIBLE);
                    flag_type = true;
                    mTvMain.setText("配件");
                    break;
                case "加油商,货车车主,操作手":
                    mIvCancel.setVisibility(View.VISIBLE);
                    flag_type = true;
                    mTvMain.setText("服务");
                    break;
                case "维修技师,维修厂,代理商":
                    mIvCancel.setVisibility(View.VISIBLE);
                    flag_type = true;
                    mTvMain.setText("维修·保养");
                    break;

                default:
                    // A scope equal to this machinery list becomes the single tag shown as 路面机械,
                    // mapped in initHorScrollViewItem.
                    if (!"".equals(bussiness_scope) && bussiness_scope.equals("摊铺机,平地机,压路机,铣刨机")) {
                        mTvMain.setText("新机");
                        list_brand_range.add(bussiness_scope);
                    } else if (!"".equals(bussiness_scope)) {
                        // The label comes from the first two characters of type: 厂家 gives 新机 and
                        // anything else gives 配件; the scope itself becomes the only tag.
                        switch (type.substring(0, 2)) {
                            case "厂家":
                                mTvMain.setText("新机");
                                break;
                            default:
                                mTvMain.setText("配件");
                                break;
                        }
                        list_brand_range.add(bussiness_scope);
                    } else {
                        //特殊链接过来的，type服务 比如找机手，运输 加油 找机手
                        switch (type) {

                            case "加油商":
                            case "货车车主":
                            case "操作手":
                                mTvMain.setText("服务");
                                break;
                            default:
                                mTvMain.setText("维修·保养");
                                break;
                        }
                        // With no scope the type string becomes the tag; for example 操作手 is shown
                        // as 找机手.
                        list_brand_range.add(type);
                    }
                    // A tag is present on every default path, so the cancel icon stays hidden and
                    // ll_main taps do not clear type.
                    mIvCancel.setVisibility(View.GONE);
                    flag_type = false;
                    initHorScrollViewItem();//流程布局
                    break;
            }
        }
        //获取周边数据
        getMyRim(page, orderBy, null, type, brand,bussiness_scope, namekey);
        // Runs after setContentView and after initViewPullListView, which found rl_tit_shops.
        ImmersedStatusbarUtils.initAfterSetContentView(this, rl_tit_shops);
    }


    //初始化PopupWindow
    private void initPopWindowTop() {
        // Called from each successful getRange reply, so each new category gets a fresh popup and
        // adapter bound to the new list_range object.
        contentView_top = LayoutInflater.from(this).inflate(R.layout.popwindow_item_top, null);
        popwindow_bg_top = (ImageView) findViewById(R.id.pop_bg_top);
        mGridView_top = (MyGridView) contentView_top.findViewById(R.id.gridview_ten_top);
        popupWindow_top = new PopupWindow(contentView_top);
        popupWindow_top.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow_top.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setmGridviewTenTopAdapter();
    }

    //初始化PopupWindow
    private void initPopWindowSort() {
        // Built once; the four sort rows route their clicks to onClick, and the tv_shops_sort
        // handler recomputes the popup height each time it opens it.
        contentView_sort = LayoutInflater.from(this).inflate(R.layout.popwindow_item_sort, null);
        popwindow_bg_sort = (ImageView) findViewById(R.id.pop_bg_sort);
        tv_shop_time = (TextView) contentView_sort.findViewById(R.id.tv_shop_time);
        tv_shop_count = (TextView) contentView_sort.findViewById(R.id.tv_shop_count);
        tv_shop_commit = (TextView) contentView_sort.findViewById(R.id.tv_shop_commit);
        tv_shop_zhineng= (TextView) contentView_sort.findViewById(R.id.tv_zhineng);
        line_zhineng= contentView_sort.findViewById(R.id.line_zhineng);
        line_time = contentView_sort.findViewById(R.id.line_time);
        line_count=contentView_sort.findViewById(R.id.line_count);
        tv_shop_zhineng.setOnClickListener(this);
        tv_shop_time.setOnClickListener(this);
        tv_shop_count.setOnClickListener(this);
        tv_shop_commit.setOnClickListener(this);

        popupWindow_sort = new PopupWindow(contentView_sort);
        popupWindow_sort.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow_sort.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void setmGridviewTenTopAdapter() {
        mHjhShopTopGirdViewAdapter = new HjhShopTopGirdViewAdapter(getApplicationContext(), list_range);
        mHjhShopTopGirdViewAdapter.setGridTopListenter(new HjhShopTopGirdViewAdapter.GridviewTopListener() {
            @Override
            public void itemTopOnClick(String name, int pos, List<Boolean> list) { // 接口回调
                // The selection is rebuilt from scratch on every toggle: each true flag at index i
                // adds the name of list_range entry i, so the flags line up with list_range
                // including 不限 at index 0. Example: flags [false, true, true] select the first two
                // ranges after 不限.
                list_brand_range = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i)) {
                        list_brand_range.add(list_range.get(i).getCategory_name());
                    }
                }
                // Marks the change so initHorScrollViewItem keeps this selection instead of
                // resetting it to 不限.
                flag_click = true;
            }
        });
        mGridView_top.setAdapter(mHjhShopTopGirdViewAdapter);
    }

    // 初始化HorizontalScrollView
    private void initHorScrollViewItem() {

        // Only one tag row is kept: the previous row is removed before a new one is built from
        // list_brand_range.
        if (horScrollview.getChildCount() > 0) {
            horScrollview.removeView(scrollview_linearlayou);
            mIvCancel.setVisibility(View.GONE);
        }
        scrollview_linearlayou = new LinearLayout(this);
        scrollview_linearlayou.setOrientation(LinearLayout.HORIZONTAL);// 设置里面的控件是水平方向排列的
        // 顶部灰色tab定位
        if (!flag_click && flag_name) {// 不是点击取消
            list_brand_range = new ArrayList<>();
            list_brand_range.add("不限");
        }
        // flag_click is consumed here so the next rebuild starts unflagged.
        flag_click = false;
        // Any selection, even 不限, shows ll_main; flag_type is then set again below if the first
        // entry is 不限.
        if (list_brand_range.size() >= 1) {// 有选中项时显示
            ll_main.setVisibility(View.VISIBLE);
            flag_type = false;
        }
        if (list_brand_range.size() >= 1) {
            // Only a selection whose first entry is not 不限 produces tags; with 不限 first nothing is
            // drawn and the main label can clear type instead.
            if (!list_brand_range.get(0).equals("不限")) { // 第一个条目不是不限
                for (int i = 0; i < list_brand_range.size(); i++) {
                    final TextView btn = new TextView(getApplicationContext());
                    btn.setBackgroundResource(R.drawable.shops_text_bg_normal);
                    // Stored values get shorter display labels; the tag listener matches a label
                    // back against list_brand_range with contains, so 加油 finds 加油商.
                    switch (list_brand_range.get(i)) {
                        case "加油商":
                            btn.setText("加油");
                            break;
                        case "货车车主":
                            btn.setText("运输");
                            break;
                        case "操作手":
                            btn.setText("找机手");
                            break;
                        case "摊铺机,平地机,压路机,铣刨机":
                            btn.setText("路面机械");
                            break;
                        default:
                            btn.setText(list_brand_range.get(i));
                            break;
                    }
                    btn.setTextColor(getResources().getColor(R.color.black));// 颜色
                    btn.setGravity(Gravity.CENTER);
                    btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                    Drawable d = getResources().getDrawable(R.drawable.def_icon_two_close);// 右侧关闭图标
                    btn.setCompoundDrawablePadding(ConvertUtils.dp2px(getApplicationContext(), 6.0F));
                    btn.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
                    // Padding and margins are given in dp and converted to pixels: 10dp left and
                    // right, 4dp top and bottom, with 8dp above and below and 10dp to the right of
                    // each tag.
                    btn.setPadding(ConvertUtils.dp2px(getApplicationContext(), 10.0F), ConvertUtils.dp2px(getApplicationContext(), 4.0F), ConvertUtils.dp2px(getApplicationContext(), 10.0F), ConvertUtils.dp2px(getApplicationContext(), 4.0F));
                    btn_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    btn_params.setMargins(0, ConvertUtils.dp2px(getApplicationContext(), 8.0F), ConvertUtils.dp2px(getApplicationContext(), 10.0F), ConvertUtils.dp2px(getApplicationContext(), 8.0F));// left, top, right, bottom
                    btn.setLayoutParams(btn_params);
                    scrollview_linearlayou.addView(btn, btn_params);
                    btn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextView mTvText = (TextView) v;
                            // Tags from the service and repair groups set type to their full group
                            // string before the reload, so the request still covers the whole
                            // group.
                            Log.e("TAG", mTvText.getText().toString());
                            // 特殊处理的
                            if (mTvText.getText().toString().equals("加油") || mTvText.getText().toString().equals("运输")
                                    || mTvText.getText().toString().equals("找机手")) {
                                type = "加油商,货车车主,操作手";
                            }
                            if (mTvText.getText().toString().equals("代理商") || mTvText.getText().toString().equals("维修技师")
                                    || mTvText.getText().toString().equals("维修厂") ) {
                                type = "维修技师,维修厂,代理商";
                            }
                            // The tag is removed first, so the child count checked next already
                            // excludes it.
                            scrollview_linearlayou.removeView(btn);
                            if (scrollview_linearlayou.getChildCount() == 0) {// 已删除全部tab
                                // Last tag gone: the first selection entry is dropped, the scope
                                // is cleared and the list reloads from page 1 filtered by type
                                // alone.
                                list_brand_range.remove(0);
                                mIvCancel.setVisibility(View.VISIBLE);
                                flag_type = true;
                                bussiness_scope = "";
                                page = 1;
                                getMyRim(page, orderBy,address, type, brand,bussiness_scope, namekey);// 重新加载列表
                            } else {
                                mIvCancel.setVisibility(View.GONE);
                                flag_type = false;
                                // Other tags remain: entries whose text contains the removed label
                                // are dropped, and getTypeNetwork rebuilds bussiness_scope from
                                // what is left and reloads.
                                for (int i = 0; i < list_brand_range.size(); i++) {
                                    if (list_brand_range.get(i).contains(((TextView) v).getText().toString())) {
                                        list_brand_range.remove(i);
                                    }
                                }
                                Log.e("TAG", list_brand_range.toString());
                                getTypeNetwork();
                            }
                        }
                    });
                }

            } else {
                // Selection is 不限: no tags are drawn, and the cancel icon and flag_type let the
                // main label clear the type filter.
                flag_type = true;
                mIvCancel.setVisibility(View.VISIBLE);
            }
        }
        // The new row is attached even when it holds no tags, so the strip never keeps the old
        // ones.
        horScrollview.addView(scrollview_linearlayou);
    }

//ListView的ItemClick方法
    private void setListViewAdapter() {
        // The adapter is given listRim itself, so getMyRim changes that list in place and calls
        // notifyDataSetChanged; the field must keep pointing to the same list object.
        lvAdapter = new ListViewAdapter(listRim, getApplicationContext());
        mListView_shopList.getRefreshableView().setDivider(null);
        mListView_shopList.setAdapter(lvAdapter);
        mListView_shopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ShopsActivity.this, ShopDetail1Activity.class);
                // The click position counts one row ahead of listRim, so position 1 opens listRim
                // index 0.
                intent.putExtra("customer_id", listRim.get(position - 1).getId());
                intent.putExtra("type", listRim.get(position - 1).getType());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves every filter unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == BRAND_RESULT) {//品牌选择
                // An empty brand clears the brand filter, because getMyRim leaves out empty
                // values, and the label then reads 品牌不限.
                brand = data.getStringExtra("city_name");
                if (!"".equals(brand)) {
                    tv_brand.setText(brand);
                } else {
                    tv_brand.setText("品牌不限");
                }
                page = 1;
                getMyRim(page, orderBy,address, type, brand,bussiness_scope, namekey);
            }
            if (requestCode == AREA_RESULT) {//地区选择
                // An empty area clears the area filter the same way and the label shows 不限; both
                // picker results restart at page 1.
                address = data.getStringExtra("city_name");
                if (!"".equals(address)) {
                    mTvShopsArea.setText(address);
                } else {
                    mTvShopsArea.setText("不限");
                }
                page = 1;
               getMyRim(page, orderBy,address, type, brand,bussiness_scope, namekey);

            }
        }
    }
//我的周边接口，返回数据，初始化适配器
    private void getMyRim(int page, String orderBy, String address, String type, String brand,String bussiness_scope, String namekey) {
        // limit is fixed at 10 rows per page, and page is sent as a string, so page 3 goes out as
        // "3".
        JSONObject object = new JSONObject();
        try {
            // 以post流的方式出入参数
            object.put("limit", "10");
            object.put("page", page + "");
            object.put("table_name", "1");
            // Each optional filter is sent only when it is neither empty nor null; "".equals is
            // checked first and returns false on null without throwing.
            if (!"".equals(orderBy) && orderBy != null) { // 排序
                object.put("orderBy", orderBy);
            }
            if (!"".equals(address) && address != null) {
                object.put("address", address);
            }
            if (!"".equals(type) && type != null ) {
                object.put("type", type);
            }
            if (!"".equals(brand) && brand != null) { // 品牌搜索
                object.put("brand", brand);
            }
            if (!"".equals(bussiness_scope) && bussiness_scope != null) { // 额外二级分类
                object.put("bussiness_scope", bussiness_scope);
            }
            if (!"".equals(namekey) && namekey != null) { // 关键字
                object.put("namekey", namekey);
            }
            // Two type groups also send a category_name: 厂家,代理商 adds 整机 and 配件店,代理商,厂家 adds 配件;
            // other types send none.
            if(!"".equals(type) && type != null && type.equals("厂家,代理商") ){
                object.put("category_name", "整机");
            }
            if(!"".equals(type) && type != null && type.equals("配件店,代理商,厂家") ){
                object.put("category_name", "配件");
            }
        } catch (JSONException e) {
            // If building the body fails part-way, the request below still goes out with whatever
            // was put before the failure.
            e.printStackTrace();
        }

        // onError adjusts the page field, not this method's page parameter, so callers store the
        // page they send in that field before calling.
        Xutils.Post(HjhInterface.get_shoplist, object, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("XXX", "" + s);// 成功的信息返回
                // flag_append is set only by pull-up. A pull-up response is appended; every other
                // response replaces the list. It is reset after each reply so the next request
                // replaces again unless another pull-up sets it.
                if (!flag_append) {
                    listRim.clear(); // 重置
                }
                flag_append = false;
                if (mListView_shopList != null) {
                    mListView_shopList.onRefreshComplete();// 结束刷新事件
                }
                try {
                    // Each row must carry enterprise_name, address, id, type and name; a missing
                    // key throws and ends the loop, leaving the rows read so far in listRim.
                    // stores_img may be absent or null and is then left unset.
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray arr = jsonObject.getJSONArray("result_list");
                    for (int i = 0; i < arr.length(); i++) {
                        myRim = new MyRim();
                        myRim.setEnterprise_name(arr.getJSONObject(i).getString("enterprise_name"));
                        myRim.setAddress(arr.getJSONObject(i).getString("address"));
                        myRim.setId(arr.getJSONObject(i).getString("id"));
                        if(!arr.getJSONObject(i).isNull("stores_img")) {
                            myRim.setStores_img(arr.getJSONObject(i).getString("stores_img"));
                        }
                        myRim.setType(arr.getJSONObject(i).getString("type"));
                        myRim.setName(arr.getJSONObject(i).getString("name"));
                        listRim.add(myRim);
                    }
                    // Reached only when the whole reply was read; after a parse failure count_size
                    // keeps its previous value.
                    count_size = arr.length();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The list has been changed above even when the reply could not be read.
                lvAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                HjhLogUtils.e("TAG", "首页我的周边接口请求出错" + throwable);
                // A failed pull-up steps back to the page already shown, and the next reply
                // replaces the list again.
                mListView_shopList.onRefreshComplete();
                if (flag_append) {
                    ShopsActivity.this.page--;
                }
                flag_append = false;
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });


    }

    private void initListViewData() {

    }

//获得三个固定控件，按顺序排列的
    private void initViewPullListView() {
        // Must run after ButterKnife.bind, since mTvBackShops is bound there and receives a
        // listener below.
        horScrollview = (HorizontalScrollView) findViewById(R.id.horScrollview);
        rl_tit_shops = (RelativeLayout) findViewById(R.id.rl_tit_shops);
        mListView_shopList = (PullToRefreshListView) findViewById(R.id.lv_shoplist);
        iv_jiantou = (ImageView) findViewById(R.id.iv_jiantou);
        ll_three = (LinearLayout) findViewById(R.id.ll_three);
        tv_area = (TextView) findViewById(R.id.tv_shops_area); // 地区
        tv_brand = (TextView) findViewById(R.id.tv_shops_brand); // 品牌
        tv_sort = (TextView) findViewById(R.id.tv_shops_sort); // 排序
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        rl_shop_sort = (RelativeLayout) findViewById(R.id.rl_shop_sort); // 按序
        rl_shop_area = (RelativeLayout) findViewById(R.id.rl_shop_area); // 地区
        rl_shop_brand = (RelativeLayout) findViewById(R.id.rl_shop_brand); // 经营品牌

        iv_ten = (ImageView) findViewById(R.id.iv_ten);
        iv_search_shops = (TextView) findViewById(R.id.iv_search_shops);
        iv_search_shops.setOnClickListener(this);
        iv_ten.setOnClickListener(this);
        mTvBackShops.setOnClickListener(this);

        ll_main.setOnClickListener(this);
        tv_area.setOnClickListener(this);
        tv_brand.setOnClickListener(this);
        tv_sort.setOnClickListener(this);

        rl_shop_area.setOnClickListener(this);
        rl_shop_brand.setOnClickListener(this);
        rl_shop_sort.setOnClickListener(this);
        // initPopWindow also starts the category request, so the grid fills in when that reply
        // arrives.
        initPopWindow();//初始化PopupWindow
        initPopWindowSort();
        // The empty view appears whenever listRim has no rows, including after a reply that
        // replaced the list with nothing.
        mListView_shopList.setEmptyView(findViewById(R.id.tv_no));// 没数据了 insert emptyview

        // BOTH enables the two gestures handled in refreshScrollView: pull-down reloads page 1 and
        // pull-up asks for the next page.
        mListView_shopList.setMode(PullToRefreshBase.Mode.BOTH);// 可以下拉，可以上拉
        PullTorefreshUtils.getDateTime(mListView_shopList, this);
        refreshScrollView();

    }

    /**
     * 头部十大类
     */
    private void initPopWindow() {
        // Created once; list_ten_name starts empty, and getTenImageView fills it and notifies
        // shopGirdAdapter.
        contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_item, null);
        popwindow_bg = (ImageView) findViewById(R.id.pop_bg);
        mGridView = (GridView) contentView.findViewById(R.id.gridview_ten);
        popupWindow = new PopupWindow(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setmGridviewTenAdapter();
        getTenImageView();
    }

    /**
     * 点击头部十大类，接口回调，同时查询类别
     */
    private void setmGridviewTenAdapter() {
        shopGirdAdapter = new HjhShopGirdViewAdapter(this, list_ten_name);
        shopGirdAdapter.setGirdViewListtener(new HjhShopGirdViewAdapter.GridviewListener() { // 接口回调
            @Override
            public void itemOnClick(String name, int pos) {
                // select_name starts as "name", so the first tap on any category counts as a new
                // category. Tapping the same category again sets flag_name false and reuses the
                // existing range popup; a failed range load sets select_name back to "name".
                if (!select_name.equals(name)) {
                    select_name = name;
                    flag_name = true;
                } else {
                    flag_name = false;
                }
                name_type = name;// 设置toolbar显示内容
                // If the range popup is open the tap only closes it; otherwise the tapped category
                // becomes the type filter.
                if (popupWindow_top != null && popupWindow_top.isShowing()) {
                    popupWindow_top.dismiss();
                } else {
                    type = name;// 主参数
                    if (flag_name) {
                        getRange(pos);// 重新获取类别数据
                    } else {
                        // Same category again: the range popup built earlier is shown again and
                        // the last confirmed selection is restored from list_brand_copy.
                        popupWindow_top.showAsDropDown(rl_tit_shops); // 这里是底部灰色的View
                        popupWindow_top.update();
                        list_brand_range.clear();
                        list_brand_range.addAll(list_brand_copy); // 上次选中的
                    }
                }
                // The category popup closes after every tap, whichever branch ran.
                popWindwoEquals();

            }
        });
        mGridView.setAdapter(shopGirdAdapter);
    }

    /**
     * name为键 根据id获取 经营范围或是市场范围。
     *
     * @param pos
     */
    private void getRange(int pos) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            // pos indexes list_ten_name, so the grid must show that list in the same order.
            object.put("category_id", list_ten_name.get(pos).getCategory_id());
            Xutils.Post(HjhInterface.get_range, object, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    try {
                        // A new list object is built here, which initPopWindowTop hands to a new
                        // adapter.
                        list_range = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(s);
                        JSONArray arr = jsonObject.getJSONArray("result_list");
                        for (int i = 0; i < arr.length(); i++) {
                            Range range = new Range();
                            range.setCategory_name(arr.getJSONObject(i).getString("category_name"));
                            range.setCategory_id(arr.getJSONObject(i).getString("category_id"));
                            range.setType(arr.getJSONObject(i).getString("type"));
                            list_range.add(range);
                        }
                        // 首页特意需求
                        Range range = new Range();
                        range.setCategory_name("不限");
                        // 不限 goes first, so index 0 of the range grid always means no scope; this
                        // entry carries no id or type.
                        list_range.add(0, range);
                        initPopWindowTop();
                        popupWindow_top.showAsDropDown(rl_tit_shops); // 这里是底部灰色的View
                        popupWindow_top.update();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // On an unreadable reply the category counts as unseen again, so the next
                        // tap on it repeats the request.
                        select_name = "name";
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    HjhLogUtils.e("TAG", "根据客户类型获取经营范围接口请求失败" + throwable);
                    // No range popup was built, so the next tap on this category asks again.
                    select_name = "name";

                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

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
     * 获取类别 （头部十大类），包获取顶部名称
     */
    private void getTenImageView() {
        // Sends an empty JSON body and appends each returned category to list_ten_name; it is
        // called only from initPopWindow.
        Xutils.Post(HjhInterface.get_category, new JSONObject(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    JSONArray arr = object.getJSONArray("result_list");
                    for (int i = 0; i < arr.length(); i++) {
                        Category category = new Category();
                        category.setCategory_name(arr.getJSONObject(i).getString("category_name"));
                        category.setCategory_id(arr.getJSONObject(i).getString("category_id"));
                        category.setType(arr.getJSONObject(i).getString("type"));
                        list_ten_name.add(category);
                    }
                    shopGirdAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                HjhLogUtils.e("TAG", "商家列表右上角分类接口请求失败" + throwable);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 列表滑动下拉刷新，（上拉加载更多 及下拉刷新）
     */
    private void refreshScrollView() {
        mListView_shopList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) { // 下拉刷新
                if (NetUtil.isNetworkAvailable(getApplicationContext())) {
                    // Without a network the refresh sends no request; it shows a toast and ends.
                    page = 1;
                    getMyRim(page, orderBy,address, type, brand,bussiness_scope, namekey);
                    PullTorefreshUtils.getDateTime(mListView_shopList, ShopsActivity.this);// 时间显示
                } else {
                    Toast.makeText(getApplicationContext(), "检测到当前系统没有网络，请打开网络！", Toast.LENGTH_SHORT).show();
                    // onRefreshComplete is still called so the pull indicator does not stay open
                    // after the toast.
                    mListView_shopList.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                PullTorefreshUtils.getDateTime(mListView_shopList, ShopsActivity.this);// 时间显示
                // This check only warns; the request below is still sent, and a reply with no rows
                // appends nothing.
                if (count_size == 0) {
                    CustomToast.showToast(getApplicationContext(), R.string.refresh_bottom, Toast.LENGTH_SHORT);// 没有更多数据了
                }
                flag_append = true;
                // The page field is incremented before the request, so later refreshes and filter
                // changes continue from the new page value. A failed request steps it back.
                getMyRim(++page, orderBy,address, type, brand,bussiness_scope, namekey);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One handler serves the screen's buttons and the sort popup rows, told apart by view id.
        switch (v.getId()) {
            case R.id.tv_back_shops:
                finish();
                break;
            case R.id.iv_search_shops:
                Intent intent_search = new Intent(this, SearchAllActivity.class);
                intent_search.putExtra("name", "shops");
                startActivity(intent_search);
                break;

            case R.id.iv_ten: // 头部第一个条目
                // Toggling the category grid always closes the range popup first, so this tap
                // never leaves both open.
                if (popupWindow_top != null && popupWindow_top.isShowing()) {
                    popupWindow_top.dismiss();
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(rl_tit_shops);
                    popupWindow.update();
                }

                break;
            case R.id.ll_main:// 清除逻辑
                // Acts only while no real tags are shown (keyword entry, 不限, or every tag
                // removed); clearing type then widens the search.
                if (flag_type) {
                    ll_main.setVisibility(View.GONE);
                    type = "";
                    page = 1;
                    getMyRim(page, orderBy,address, type, brand, bussiness_scope,namekey);
                }
                break;


            case R.id.rl_shop_area:
                Intent intent = new Intent(ShopsActivity.this, NewsCityActivity.class);
                // The location extra from the starting intent is passed on unchanged; both area
                // views open the same city picker.
                intent.putExtra("location", getIntent().getStringExtra("location"));
                startActivityForResult(intent, AREA_RESULT);
                break;
            case R.id.tv_shops_area:
                Intent intentCity = new Intent(ShopsActivity.this, NewsCityActivity.class);
                intentCity.putExtra("location", getIntent().getStringExtra("location"));
                startActivityForResult(intentCity, AREA_RESULT);
                break;
            case R.id.rl_shop_brand:// 经营品牌
                Intent intent1 = new Intent(ShopsActivity.this, BrandSearchActivity.class);
                startActivityForResult(intent1, BRAND_RESULT);
                break;
            case R.id.tv_shops_brand:// 经营品牌
                Intent intent2 = new Intent(ShopsActivity.this, BrandSearchActivity.class);
               startActivityForResult(intent2, BRAND_RESULT);
                break;
            case R.id.tv_shops_sort:
                if (popupWindow_sort != null && popupWindow_sort.isShowing()) {
                    popupWindow_sort.dismiss();
                    setTextNormal();
                } else {
                    int[] xy = new int[2];
                    v.getLocationOnScreen(xy);
                    // The height is the sort label's on-screen y minus its own height and the
                    // title bar's height, plus 30 px. Example: y 800, label 100, title 150 gives
                    // 580.
                    popupWindow_sort.setHeight(xy[1] - v.getHeight() - rl_tit_shops.getHeight() + 30);
                    popupWindow_sort.showAsDropDown(rl_tit_shops);
                    // setTextSelect highlights the sort label while the popup is open; the
                    // dismissals here, in popWindowSortEquals and in onKeyDown call setTextNormal
                    // to undo it.
                    setTextSelect();
                }
                break;
            case R.id.tv_zhineng:// 智能排序
                page = 1;
                // Sends orderBy 0, the same code the time-order row sends below.
                orderBy = "0";
                getMyRim(page, orderBy,address, type, brand,bussiness_scope, namekey);
                setTextThreeNormal(tv_shop_zhineng,line_zhineng);
                popWindowSortEquals();
                tv_sort.setText("智能排序");
                break;
            case R.id.tv_shop_time:// 按时间
                page = 1;
                orderBy = "0";
                getMyRim(page, orderBy,address, type, brand,bussiness_scope, namekey);
                setTextThreeNormal(tv_shop_time,line_time);
                popWindowSortEquals();
                tv_sort.setText("时间最近");
                break;
            case R.id.tv_shop_count:// 按浏览
                page = 1;
                orderBy = "1";
                getMyRim(page, orderBy,address, type, brand,bussiness_scope, namekey);
                setTextThreeNormal(tv_shop_count,line_count);
                popWindowSortEquals();
                tv_sort.setText("浏览最多");
                break;
            case R.id.tv_shop_commit:// 评论
                page = 1;
                orderBy = "2";
                getMyRim(page, orderBy,address, type, brand,bussiness_scope, namekey);
                // The rating row has no underline view, so null selects the branch that only
                // recolours text.
                setTextThreeNormal(tv_shop_commit,null);
                popWindowSortEquals();
                tv_sort.setText("评论最高");
                break;
        }
    }


    // ------------------- 特殊逻辑 start --------------------------------------------------------
    /**
     * 设置底部排序显示tab
     * tv 显示内容所在的
     * line 下面较条
     */
    private void setTextThreeNormal(TextView tv, View line) {

        // Both branches first reset all four labels and the three underlines, then highlight tv;
        // the line is coloured only when one is given.
        if(line!=null) {
            tv_shop_zhineng.setTextColor(getResources().getColor(R.color.color_main_bottom_333));
            tv_shop_time.setTextColor(getResources().getColor(R.color.color_main_bottom_333));
            tv_shop_count.setTextColor(getResources().getColor(R.color.color_main_bottom_333));
            tv_shop_commit.setTextColor(getResources().getColor(R.color.color_main_bottom_333));

            line_zhineng.setBackgroundDrawable(getResources().getDrawable(R.drawable.line));
            line_time.setBackgroundDrawable(getResources().getDrawable(R.drawable.line));
            line_count.setBackgroundDrawable(getResources().getDrawable(R.drawable.line));

            tv.setTextColor(getResources().getColor(R.color.y_shops_btn_fc9721));
            line.setBackgroundColor(getResources().getColor(R.color.y_shops_btn_fc9721));
        }else{
            tv_shop_zhineng.setTextColor(getResources().getColor(R.color.color_main_bottom_333));
            tv_shop_time.setTextColor(getResources().getColor(R.color.color_main_bottom_333));
            tv_shop_count.setTextColor(getResources().getColor(R.color.color_main_bottom_333));
            tv_shop_commit.setTextColor(getResources().getColor(R.color.color_main_bottom_333));

            line_zhineng.setBackgroundDrawable(getResources().getDrawable(R.drawable.line));
            line_time.setBackgroundDrawable(getResources().getDrawable(R.drawable.line));
            line_count.setBackgroundDrawable(getResources().getDrawable(R.drawable.line));

            tv.setTextColor(getResources().getColor(R.color.y_shops_btn_fc9721));
        }
    }

    /**
     * 设置按序组件（第三个条目）显示
     */
    private void setTextSelect() {
        // setBounds is needed because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, draws a drawable at its current bounds, which start out empty.
        iv_jiantou.setVisibility(View.VISIBLE);
        tv_sort.setTextColor(getResources().getColor(R.color.y_shops_btn_fc9721));
        Drawable drawable = getResources().getDrawable(R.drawable.list_icon_rank_s);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_sort.setCompoundDrawables(drawable, null, null, null);// 绘制在哪个位置
    }

    /**
     * 设置按序组件（第三个条目）默认显示
     */
    private void setTextNormal() {
        // Undoes setTextSelect: grey label, the unselected rank icon and the arrow hidden.
        tv_sort.setTextColor(getResources().getColor(R.color.color_808080));
        Drawable drawable = getResources().getDrawable(R.drawable.list_icon_rank_n);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_sort.setCompoundDrawables(drawable, null, null, null);// 绘制在哪个位置
        iv_jiantou.setVisibility(View.GONE);
    }

    /**
     * 顶部第一个十大类别 逻辑（及底部单选项框）
     */
    public void onClick_pow(View view) {
        // These three public handlers each close only their own popup, and only when it is
        // showing.
        popWindwoEquals();
    }

    /**
     * 顶部第一个十大类别逻辑（及底部复选项框）
     */
    public void onClick_pow_top(View view) {
        popWindwoTopEquals();
    }

    /**
     * 顶部第三个组件
     */
    public void onClick_sort(View view) {
        popWindowSortEquals();
    }

    /**
     * Also resets the sort label, which is why it follows each sort choice in onClick.
     */
    private void popWindowSortEquals() {
        if (popupWindow_sort != null && popupWindow_sort.isShowing()) {
            popupWindow_sort.dismiss();
            setTextNormal();
        }
    }

    private void popWindwoEquals() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void popWindwoTopEquals() {
        if (popupWindow_top != null && popupWindow_top.isShowing()) {
            popupWindow_top.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each press closes at most one popup, in the order category, range, sort. Back leaves
        // the screen only when no popup is open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// keyCode这里Back键就是4
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                return true;
            }
            if (popupWindow_top != null && popupWindow_top.isShowing()) {
                popupWindow_top.dismiss();
                return true;
            }
            if (popupWindow_sort != null && popupWindow_sort.isShowing()) {
                popupWindow_sort.dismiss();
                setTextNormal();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Open popups are dismissed here so none stays attached to the finished activity's window.
        if (popupWindow_top != null && popupWindow_top.isShowing()) {
            popupWindow_top.dismiss();
        } // PopupWindow 内存溢出
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } // PopupWindow 内存溢出
        if (popupWindow_sort != null && popupWindow_sort.isShowing()) {
            popupWindow_sort.dismiss();
        } // PopupWindow 内存溢出
        // The brand list held in Brand is cleared only while the network is available; offline it
        // keeps its contents.
        if (NetUtil.isNetworkAvailable(this)) {
            if (Brand.list_brand != null) {
                Brand.list_brand.clear();
            }
        }

    }


    // 确认底部弹框--- Start
    /**
     * 顶部第一个条目逻辑
     * 点击 底部复选框确认事件，同时做网络查询操作
     * @param view
     */
    public void onClick_ok(View view) {
        // Confirming range choices drops any keyword search, saves the selection for reuse,
        // redraws the tags and reloads through getTypeNetwork.
        mTvMain.setText(name_type);
        namekey = "";
        list_brand_copy.clear();// 负责备份
        list_brand_copy.addAll(list_brand_range);// 负责备份
        initHorScrollViewItem();
        getTypeNetwork();
        if (popupWindow_top != null && popupWindow_top.isShowing()) {
            popupWindow_top.dismiss();
        }
    }

    /**
     * 特殊逻辑
     * 经营范围复选框点击时加载数据
     */
    private void getTypeNetwork() {
        // Every scope change restarts at page 1.
        page = 1;
        bussiness_scope = "";
        // Joins the selection with commas: [摊铺机, 平地机] gives 摊铺机,平地机. A 不限 entry resets what was
        // built so far, so [不限] gives an empty scope and getMyRim sends none.
        for (int i = 0; i < list_brand_range.size(); i++) {
            if (list_brand_range.get(i).equals("不限")) {
                bussiness_scope = "";
            } else {
                if (i == 0) {
                    bussiness_scope += list_brand_range.get(i);
                } else {
                    bussiness_scope += "," + list_brand_range.get(i);
                }
            }
        }
        getMyRim(page, orderBy,address, type, brand,bussiness_scope, namekey);
    }
// ------------------- 特殊逻辑 end --------------------------------------------------------

}
