/*
 * Shows one shop's detail screen, loaded by a GET request that sends the customer_id from the
 * Intent and the stored user token. Each successful detail response fills the image carousel, the
 * contact rows, the brand, range and equipment tag flows, the remark, and the follow, like and
 * claim state. It then chains further requests for the comment count, the first comment page and
 * the offer list. Click handlers follow or like the shop, post comments, dial, open the map,
 * share, and claim or correct the card, and every handler that reads detailsBean waits for it to
 * be non-null. Two Handlers poll every 100 ms, one for the carousel index and one for the
 * correction button, until onDestroy removes them.
 */
package com.alralix.allknow.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.NetworkUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollViewHome;
import com.handmark.pulltorefresh.library.internal.HomeScrollViewListener;
import com.handmark.pulltorefresh.library.internal.MyHomeScrollView;
import com.alralix.allknow.R;
import com.alralix.allknow.adapter.ActivityAdapterY;
import com.alralix.allknow.adapter.ShopCommentsAdapter;
import com.alralix.allknow.bean.ADInfo;
import com.alralix.allknow.bean.ActivityListBean;
import com.alralix.allknow.bean.CommnetListBean;
import com.alralix.allknow.bean.DetailsBean;
import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.netposthjh.PostLikeFocus;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.DataCleanManager;
import com.alralix.allknow.utils.HjhLogUtils;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.ListViewHeight;
import com.alralix.allknow.utils.NetUtil;
import com.alralix.allknow.utils.SharedPreferencesUtil;
import com.alralix.allknow.view.MyListView;
import com.alralix.allknow.viewPager.CycleViewPager;
import com.alralix.allknow.viewPager.ViewFactory;
import com.alralix.allknow.xutis.Xutils;
import com.alralix.allknow.zoom.ImagePagerActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.wx.goodview.GoodView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Acts as the single click listener for every view wired in initListener, switching on the view
 * id. It also receives scroll callbacks from the inner scroll view to fade the title bar.
 */
public class ShopDetail1Activity extends BaseActivity implements View.OnClickListener, HomeScrollViewListener {

    /**
     * The views below are bound by ButterKnife.bind in onCreate, so they are null until that call
     * returns.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    @BindView(R.id.rl_shop_detail_bg)
    RelativeLayout mRlShopDetailBg;
    @BindView(R.id.scrollView)
    PullToRefreshScrollViewHome scrollView;
    @BindView(R.id.ll_focus)
    LinearLayout llFocus;
    @BindView(R.id.ll_thumb)
    LinearLayout llThumb;
    @BindView(R.id.ll_comments)
    LinearLayout llComments;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.iv_focus)
    ImageView ivFocus;
    @BindView(R.id.iv_thumb)
    ImageView ivThumb;
    @BindView(R.id.tv_thumb)
    TextView tvThumb;
    @BindView(R.id.listview_comments)
    MyListView listviewComments;
    @BindView(R.id.btn_comments)
    Button btnComments;
    @BindView(R.id.tv_comments)
    TextView mTvComments;//客户评论（）
    @BindView(R.id.btn_claim)
    Button btnClaim;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.rl_number)
    RelativeLayout mRlNumber;
    @BindView(R.id.round_flowlayout)
    TagFlowLayout roundFlowlayout;
    @BindView(R.id.brand_flowlayout)
    TagFlowLayout brandFlowlayout;
    @BindView(R.id.equipment_flowlayout)
    TagFlowLayout equipmentFlowlayout;
    @BindView(R.id.tv_number)
    TextView tvNumber;

    //简介控件
    @BindView(R.id.rl_name_shops)
    RelativeLayout mRlNameShops;
    @BindView(R.id.rl_contacts)
    RelativeLayout mRlContacts;
    @BindView(R.id.rl_tel)
    RelativeLayout mRlTel;
    @BindView(R.id.rl_www)
    RelativeLayout mRlWww;
    @BindView(R.id.rl_hr_email)
    RelativeLayout mRlHrEmail;
    @BindView(R.id.tv_name_shops)
    TextView mTvNameShops;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_tel_tel)
    TextView mTvTelTel;
    @BindView(R.id.tv_www)
    TextView mTvWww;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.iv_claim)
    ImageView ivClaim;
    @BindView(R.id.btn_reset)
    Button btnReset;
    //品牌
    @BindView(R.id.tv_brand_type)
    TextView mTvBrandType;
    //设备
    @BindView(R.id.ll_epuipment)
    LinearLayout mLlEpuipment;
    //优惠
    @BindView(R.id.iv_act)
    ImageView mIvAct;
    @BindView(R.id.rl_activity)
    RelativeLayout rlActivity;
    @BindView(R.id.ll_brand)
    LinearLayout mLlBrand;
    @BindView(R.id.ll_range)
    LinearLayout mLlRange;
    @BindView(R.id.tv_de)
    TextView mTvDe;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.ll_act)
    LinearLayout mLlAct;
    @BindView(R.id.listview_activity)
    ListView listviewActivity;
    @BindView(R.id.ll_remark)
    LinearLayout mLlRemark;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.view_remark)
    View mViewRemark;
    @BindView(R.id.tv_zan_count)
    TextView mTvZanCount;


    /**
     * Looked up from the fragment manager in initialize, so it stays null until the first
     * successful detail response. The index runnable is only posted after that point.
     */
    private CycleViewPager cycleViewPager;// 轮播图
    /**
     * Filled by splitting the comma-separated brand list from the detail response, then handed to
     * the brand tag adapter.
     */
    private String[] mNames_brand;
    private String[] mNames_range;
    private List<String> mNames_equipment;
    /**
     * Shared by reference with shopadapter, so comment pages are added to this same list and the
     * adapter is then notified, rather than replaced.
     */
    private List<CommnetListBean> mList_commentList = new ArrayList<>();
    /**
     * Carousel page views and their ADInfo records. Both are built only once by initialize,
     * guarded by flag_img, so later detail reloads do not add to them.
     */
    private List<ImageView> views = new ArrayList<ImageView>();
    private List<ADInfo> infos = new ArrayList<ADInfo>();
    /**
     * Full image URLs for the current details. The list is cleared at the start of each detail
     * response, and it is passed whole to ImagePagerActivity when an image is tapped.
     */
    private ArrayList<String> listurl = new ArrayList<>();
    private ShopCommentsAdapter shopadapter;
    private MyHomeScrollView myScrollView;
    /**
     * Sent as the shop id with the detail, claim and correction requests and used in the share
     * link. It stays "" when the Intent carries no customer_id extra.
     */
    private String customer_id = "";//注册其他用户的ID
    /**
     * True means the shop is not followed, so the next click adds a follow. The detail response
     * sets it from collection_status, and successful follow or unfollow callbacks flip it.
     */
    private boolean focus = true;
    /**
     * True means not yet liked, so the next click adds a like. It is set from like_status and
     * flipped only after a like request succeeds.
     */
    private boolean thumb = true;
    /**
     * Comment page number. A pull-up raises it, onResume resets it to 1, and a failed detail or
     * comment request lowers it again while it is above 1.
     */
    private int page = 1;
    /**
     * Null until the first detail response arrives. Most click cases check for null before reading
     * it.
     */
    private DetailsBean detailsBean;
    private ImageView iv_bg_title;
    /**
     * True until the first successful detail response builds the carousel. Clearing it afterwards
     * keeps initialize from adding a second set of pages.
     */
    private boolean flag_img = true;
    private ActivityAdapterY adapter;
    /**
     * Holds every offer returned, even though only the first three are shown. The offers click and
     * the item clicks read from this full list.
     */
    private List<ActivityListBean> mActivityListBeen = new ArrayList<>();
    /**
     * Number of comments in the most recent comment response. The pull-up handler reads it to
     * decide whether to show the reached-bottom toast.
     */
    private int count_size = 0;
    /**
     * Trimmed enterprise name from the details, sent along with a card correction.
     */
    String customer_enterprise_info = "";


    /**
     * Main-thread Handler that drives the carousel index runnable below. onDestroy removes the
     * callback.
     */
    Handler handler = new Handler();
    /**
     * Refreshes the "current/total" label and the auto-play setting from listurl. It reposts
     * itself every 100 ms, so the label follows both page swipes and detail reloads.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            tvIndex.setText(cycleViewPager.getCurrentPostion() + "/" + listurl.size());
            // Auto-play is only turned on when there is more than one image. A single image or the
            // empty placeholder also has swiping switched off.
            if (listurl.size() > 1) {
                cycleViewPager.setWheel(true);
            } else {
                cycleViewPager.setWheel(false);
                cycleViewPager.setScrollable(false);//禁止滑动
            }
            // Reposting keeps the loop alive. Without the removeCallbacks in onDestroy it would
            // keep running after the screen closes.
            handler.postDelayed(this, 100);// 0.1秒刷新一次
        }
    };


    /**
     * Opens the full-screen image viewer at the tapped picture, but only while the pager is in
     * cycle mode.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            if (cycleViewPager.isCycle()) {
                // initialize puts a copy of the last image in front of the real pages, so pager
                // positions are one ahead of listurl. For example, with 3 images the views are
                // [3,1,2,3,1]; tapping position 1 opens index 0.
                position = position - 1;
                // An empty entry is the placeholder added when the shop has no images, so tapping
                // it opens nothing.
                if (!"".equals(listurl.get(position))) {
                    Intent intent_shop = new Intent(getApplicationContext(), ImagePagerActivity.class);
                    intent_shop.putExtra("image_urls", listurl);
                    intent_shop.putExtra("image_index", position);
                    startActivity(intent_shop);
                }
            }
        }
    };
    /**
     * Shared between showShareDialog and loginDialog; each dialog rebinds it to its own cancel
     * button.
     */
    private Button Cancel;
    private LinearLayout weixin;
    private LinearLayout weixin_circle;
    private LinearLayout qq;
    /**
     * Local like counter shown as "赞 N". It starts from like_num in the details and is adjusted by
     * ±1 after each successful like or unlike.
     */
    private int like_num = 0;

    /**
     * Share title, filled with the trimmed enterprise name once the details arrive. It stays null
     * if the user shares before then.
     */
    String share_tilte;
    String share_text = "买整机配件，找服务维修，点击查看工程机械市场最齐全的商家信息";

    /**
     * The layout must be set and bound before any view is touched. The detail request is started
     * before the listeners are attached, but its callback only runs after onCreate finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail1);
        ButterKnife.bind(this);

        // Keeps the default "" when the extra is absent, so the detail request still sends a
        // customer_id key.
        if (getIntent().getStringExtra("customer_id") != null) {
            customer_id = getIntent().getStringExtra("customer_id");
        }

        // Shows the type passed in by the caller until the detail response replaces it with the
        // category name.
        tvType.setText(getIntent().getStringExtra("type"));
        //在获取详情列表的时候，默认传一个customer_id
        if (NetworkUtils.isAvailable(getApplicationContext())) {
            // This is the only detail request at first start. onResume skips reloading while
            // detailsBean is null, so if this request fails the screen stays empty until it is
            // reopened.
            getShopDetails();
        } else {
            CustomToast.showToast(getApplicationContext(), R.string.y_no_net, Toast.LENGTH_SHORT);
        }
        // Sets up pull-up loading before the status bar helper and the scroll listener use the
        // same scroll view.
        initScrollView();
        // Title background that onScrollChanged fades in. It is looked up directly here, not bound
        // by ButterKnife.
        iv_bg_title = (ImageView) findViewById(R.id.iv_bg_title);
        //沉浸式状态栏：滑动来改变顶布局透明度
        ImmersedStatusbarUtils.initAfterSetContentView(ShopDetail1Activity.this, scrollView);
        initListener();
        shopadapter = new ShopCommentsAdapter(this, mList_commentList);
        //无评论时显示评论按钮
        listviewComments.setEmptyView(btnComments);
        // The comment button is set as the empty view first, so it shows whenever the comment list
        // has no rows.
        listviewComments.setAdapter(shopadapter);
        ListViewHeight.setListViewHeightBasedOnChildren(listviewComments);
        //滑动改变透明度
        myScrollView = scrollView.getRefreshableView();
        // Routes scroll offsets from the inner scroll view to onScrollChanged, which fades the
        // title bar.
        myScrollView.setScrollViewListener(this);
    }

    //scrollview上拉加载、下拉刷新
    private void initScrollView() {
        //设置刷新模式为上拉刷新
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //滑动刷新的监听事件
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MyHomeScrollView>() {
            // Only PULL_FROM_END is enabled, but this callback still ends the refresh spinner so
            // it cannot stay stuck. It also warns when there is no network.
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MyHomeScrollView> refreshView) {
                if (!NetUtil.isNetworkAvailable(getApplicationContext())) {
                    CustomToast.showToast(getApplicationContext(), R.string.y_no_net, Toast.LENGTH_SHORT);
                }
                scrollView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MyHomeScrollView> refreshView) {
                // Sets the loading labels and the current time before the request starts.
                getDateTime(scrollView, getApplicationContext());
                if (NetworkUtils.isAvailable(getApplicationContext())) {
                    // The page is raised before the request. getShopDetails then asks for the
                    // comment list with this page, and a failed request lowers it again.
                    page++;
                    getShopDetails();
                    // count_size still holds the row count of the last finished comment response
                    // at this point. A value of 0 shows the reached-bottom toast along with the
                    // new request.
                    if (count_size == 0) {
                        CustomToast.showToast(getApplicationContext(), R.string.refresh_bottom, Toast.LENGTH_SHORT);
                    }
                } else {
                    CustomToast.showToast(getApplicationContext(), R.string.y_no_net, Toast.LENGTH_SHORT);
                    scrollView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Configures the loading layout shown during a pull: the last-updated label is the current
     * time, and all three pull labels and the loading drawable are set to fixed values.
     */
    public void getDateTime(PullToRefreshScrollViewHome pullToRefreshSv, Context mContext) {
        // For example, this produces labels like "2016-05-01 14:03:09", with a 24-hour clock.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sDateFormat.format(new java.util.Date());
        pullToRefreshSv.getLoadingLayoutProxy().setLastUpdatedLabel(date);
        pullToRefreshSv.getLoadingLayoutProxy().setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.loding));
        pullToRefreshSv.getLoadingLayoutProxy().setPullLabel("正在加载");// 刚下拉时，显示的提示
        pullToRefreshSv.getLoadingLayoutProxy().setRefreshingLabel("正在加载");// 刷新时
        pullToRefreshSv.getLoadingLayoutProxy().setReleaseLabel("正在加载");// 下来达到一定距离时，显示的提示
    }

    /**
     * 获取商家评论条数
     *
     * @param type         customer-type
     * @param comments_id  详情内容ID
     */
    private void getCommentCount(String type, String comments_id) {
        // Asks for the number of comments on the shop. The reply's comments_num decides whether
        // the count label beside the comment heading is shown.
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", type);
            obj.put("comments_id", comments_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Xutils.Post(HjhInterface.get_comment_count, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                HjhLogUtils.e("TAG", "获取商家详情网友评论接口请求成功" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    String comments_num = object.getString("comments_num");
                    // comments_num is compared as a string. "0" hides the label, and for example
                    // "7" shows "(7条)". A reply without the key throws JSONException, which is
                    // caught, so the label is left unchanged.
                    if (comments_num.equals("0")) {
                        mTvCommentCount.setVisibility(View.GONE);
                    } else {
                        mTvCommentCount.setVisibility(View.VISIBLE);
                        mTvCommentCount.setText("(" + comments_num + "条)");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Every view registered here goes to onClick, which dispatches on the view id.
     */
    private void initListener() {
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);   //分享
        mRlNumber.setOnClickListener(this);   //拨打电话
        mRlTel.setOnClickListener(this);   //拨打手机
        rlAddress.setOnClickListener(this);   //定位地址
        rlActivity.setOnClickListener(this);//优惠活动
        btnComments.setOnClickListener(this);
        mRlShopDetailBg.setOnClickListener(this);
        llFocus.setOnClickListener(this);
        llThumb.setOnClickListener(this);
        llComments.setOnClickListener(this);
        btnClaim.setOnClickListener(this);
        btnReset.setOnClickListener(this);
    }

    /**
     * Returning from login, comment or claim screens reloads everything from page 1, so follow
     * state, like counts and new comments are up to date.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The reset has to come before the requests, so the comment list reloads from its first
        // page and clears what was there.
        page = 1;
        if (NetworkUtils.isAvailable(getApplicationContext())) {
            // Still null at first start, since detail callbacks only run after onResume. The
            // reload only happens on later resumes, after a response has arrived.
            if (detailsBean != null) {
                getShopDetails();
                getCommentList("customer_type", detailsBean.getCustomer_id(), page, 5);//全部评论
                getCommentCount("customer_type", detailsBean.getCustomer_id());
            }
        } else {
            CustomToast.showToast(getApplicationContext(), R.string.y_no_net, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Fetches the shop details by customer_id and the stored token, then fills the whole screen
     * from the DetailsBean. It also starts the comment count, comment list and offer list
     * requests. onCreate, onResume and pull-up loading all call it.
     */
    private void getShopDetails() {
        Map<String, String> map = new HashMap<>();
        map.put("customer_id", customer_id);
        // Sends the stored token so the response can carry this user's like, follow and claim
        // status for the shop.
        map.put("user_token", SharedPreferencesUtil.getAccessToken(getApplicationContext()));
        Xutils.Get(HjhInterface.get_shopdetails, map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAG", "获取商家详情接口请求成功" + result);
                Gson gson = new Gson();
                // Clearing first keeps repeated loads from adding the same image URLs again.
                listurl.clear();//防止重复
                // The whole reply is mapped onto DetailsBean. Every following read assumes these
                // fields exist; a missing error_no or like_status would throw when compared.
                detailsBean = gson.fromJson(result, DetailsBean.class);
                // 异常time_out 请先登录
                if (detailsBean.getError_no().equals("88880020")) {
                    // For this error number the stored token and cache are cleared and
                    // TimeOutDialog offers to log in again. None of the screen fields are filled
                    // in that case.
                    SharedPreferencesUtil.clearToken(getApplicationContext());
                    DataCleanManager.cleanAllcache(getApplicationContext());
                    TimeOutDialog(ShopDetail1Activity.this);
                } else {
                    //有内容
                    //清除缓存
                    DataCleanManager.cleanAllcache(getApplicationContext());
                    //设置轮播图
                    if (detailsBean.getShuffling() != null) {
                        // The images come as one comma-separated string. For example "a.jpg,b.jpg"
                        // becomes two full URLs built on the fixed image base path.
                        String[] img_url = detailsBean.getShuffling().split(",");
                        for (int i = 0; i < img_url.length; i++) {
                            listurl.add("http://pic.shop-images.example/" + img_url[i]);
                        }
                        //如果只有一张图片就不显示数字
                        if (listurl.size() == 1) {
                            // With a single image the shop-name row is hidden; it is shown when
                            // there are two or more.
                            mRlNameShops.setVisibility(View.GONE);
                        } else {
                            mRlNameShops.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // With no images, one "" placeholder is added so initialize has an element
                        // to show at index 0. The image click handler skips that entry.
                        listurl.add("");
                        mRlNameShops.setVisibility(View.GONE);
                    }
                    // The carousel is built only on the first response. Later reloads only refresh
                    // listurl, which the index runnable reads for the total.
                    if (flag_img) {
                        initialize();
                        tvIndex.setText(cycleViewPager.getCurrentPostion() + "/" + listurl.size());
                        handler.postDelayed(runnable, 100); //更新索引
                    }
                    flag_img = false;
                    //点赞
                    if (detailsBean.getLike_status().equals("0")) {
                        // "0" means not liked, so the next thumb click sends an add. Any other
                        // value is treated as liked.
                        thumb = true;
                    } else {
                        thumb = false;
                    }
                    //关注
                    if (detailsBean.getCollection_status() != null) {
                        // A null collection_status leaves the follow button as it is. The click
                        // handlers read that null as not logged in.
                        if (detailsBean.getCollection_status().equals("0")) {
                            focus = true;
                            ivFocus.setImageResource(R.mipmap.activity_icon_collect_n);
                            tvFocus.setTextColor(Color.parseColor("#333333"));
                            tvFocus.setText("关注");
                        } else {
                            focus = false;
                            ivFocus.setImageResource(R.mipmap.activity_icon_collect_s);
                            tvFocus.setTextColor(Color.parseColor("#fc9721"));
                            tvFocus.setText("已关注");
                        }
                    }
                    //名片认领
                    if (detailsBean.getClaim_status().equals("0")) {//0申请认领   1已认领
                        // "0" lets the user apply for the card and "1" locks the button with the
                        // claimed badge. Any other value leaves the button as the layout set it.
                        btnClaim.setEnabled(true);
                        btnClaim.setText("名片认领");
                        btnClaim.setBackgroundColor(Color.parseColor("#fc9721"));
                    } else if (detailsBean.getClaim_status().equals("1")) {
                        btnClaim.setEnabled(false);
                        btnClaim.setText("名片已认领");
                        btnClaim.setBackgroundColor(Color.parseColor("#999999"));
                        ivClaim.setVisibility(View.VISIBLE);
                    }

                    //简介--->>>>---->
                    customer_enterprise_info = detailsBean.getEnterprise_name().trim();
                    //公司名称
                    mTvNameShops.setText(detailsBean.getEnterprise_name().trim());
                    // Reused as the share title, so sharing before the details arrive sends a null
                    // title.
                    share_tilte = detailsBean.getEnterprise_name().trim();
                    // Rows whose trimmed value is empty are hidden. The same pattern repeats for
                    // phone, mobile, website, e-mail and remark.
                    if (!"".equals(detailsBean.getCustomer_name().trim())) {
                        tvContact.setText(detailsBean.getCustomer_name().trim());//联系人
                    } else {
                        mRlContacts.setVisibility(View.GONE);
                        tvContact.setVisibility(View.GONE);
                    }
                    // An empty number hides its row and clears its text. The dial click reads the
                    // number back from this TextView.
                    if (!"".equals(detailsBean.getTelephone().trim())) {
                        tvNumber.setText(detailsBean.getTelephone());
                    } else {
                        tvNumber.setText("");
                        mRlNumber.setVisibility(View.GONE);
                    }
                    if (!"".equals(detailsBean.getMobile_tel().trim())) {
                        mTvTelTel.setText(detailsBean.getMobile_tel());
                    } else {
                        mTvTelTel.setText("");
                        mRlTel.setVisibility(View.GONE);
                    }
                    //地址
                    tvAddress.setText(detailsBean.getAddress());
                    // Website and e-mail rows are only hidden, never shown again, so a later
                    // reload with a value keeps them hidden.
                    if (!"".equals(detailsBean.getWebsite().trim())) {
                        mTvWww.setText(detailsBean.getWebsite());
                    } else {
                        mRlWww.setVisibility(View.GONE);
                    }
                    if (!"".equals(detailsBean.getE_mail().trim())) {
                        mTvEmail.setText(detailsBean.getE_mail());
                    } else {
                        mRlHrEmail.setVisibility(View.GONE);
                    }
                    //<<<<-----------------
                    tvType.setText(detailsBean.getCategory_name());

                    //品牌->有的机构有的没有
                    if (!"".equals(detailsBean.getBrandName().trim()) && detailsBean.getBrandName().trim() != null) {
                        // The raw, untrimmed string is split, so spaces around commas stay in the
                        // tags. For example "A,B" gives the tags "A" and "B".
                        mNames_brand = detailsBean.getBrandName().split(",");
                        brandsetTagFlowLayoutAdapter();
                    } else {
                        mLlBrand.setVisibility(View.GONE);
                    }

                    //范围（经营，代理品牌...）

                    if (!"".equals(detailsBean.getBusiness_scope().trim()) && detailsBean.getBusiness_scope().trim() != null) {
                        // The business range is split and shown the same way as brands, in its own
                        // flow layout.
                        mNames_range = detailsBean.getBusiness_scope().split(",");
                        roundsetTagFlowLayoutAdapter();
                    } else {
                        mLlRange.setVisibility(View.GONE);
                    }


                    //设备
                    mNames_equipment = new ArrayList<>();
                    // Each device becomes one tag whose text depends on the category. Categories
                    // not listed below add no tags, which leaves the section shown but empty.
                    if (detailsBean.getDevice_list().size() > 0) {
                        for (int i = 0; i < detailsBean.getDevice_list().size(); i++) {
                            // For this category a tag reads count + "台" + brand + "|" + type. For
                            // example count 2, brand X and type Y give "2台X|Y". The other two
                            // categories use capability + "吨" + type.
                            if (detailsBean.getCategory_name().equals("机主")) {
                                mNames_equipment.add(detailsBean.getDevice_list().get(i).getDevice_count() + "台" + detailsBean.getDevice_list().get(i).getBrandName() + "|" + detailsBean.getDevice_list().get(i).getDevice_type_name());
                            } else if (detailsBean.getCategory_name().equals("加油商")) {
                                mNames_equipment.add(detailsBean.getDevice_list().get(i).getDevice_capability() + "吨" + detailsBean.getDevice_list().get(i).getDevice_type_name());
                            } else if (detailsBean.getCategory_name().equals("货车车主")) {
                                mNames_equipment.add(detailsBean.getDevice_list().get(i).getDevice_capability() + "吨" + detailsBean.getDevice_list().get(i).getDevice_type_name());
                            }
                        }
                        // The adapter is rebuilt from the fresh list on every detail response.
                        equipmentsetTagFlowLayoutAdapter();
                    } else {
                        mLlEpuipment.setVisibility(View.GONE);
                    }
                    //经营简介：

                    if (!"".equals(detailsBean.getRemark().trim())) {
                        // The full, untrimmed remark is shown; only the emptiness test uses the
                        // trimmed text.
                        mTvRemark.setText(detailsBean.getRemark());
                    } else {
                        mLlRemark.setVisibility(View.GONE);
                        mViewRemark.setVisibility(View.GONE);
                    }

                    //点赞
                    if (detailsBean.getLike_status().equals("0")) {
                        // A new GoodView is shown over the thumb area on every load, whether or
                        // not the shop is liked. onDestroy dismisses the last one still showing.
                        goodView1 = new GoodView(ShopDetail1Activity.this);
                        ivThumb.setImageResource(R.mipmap.activity_icon_assist_n);
                        tvThumb.setTextColor(Color.parseColor("#333333"));
                        tvThumb.setText("点赞");
                        goodView1.show(llThumb);
                    } else {
                        goodView1 = new GoodView(ShopDetail1Activity.this);
                        ivThumb.setImageResource(R.mipmap.activity_icon_assist_s);
                        tvThumb.setTextColor(Color.parseColor("#fc9721"));
                        tvThumb.setText("已点赞");
                        goodView1.show(llThumb);
                    }

                    // The comment count is refreshed on every detail load, including each pull-up.
                    getCommentCount("customer_type", detailsBean.getCustomer_id());

                    //点赞数
                    if (!"".equals(detailsBean.getLike_num())) {
                        // "0" hides the count but still parses it. For example "12" shows "赞 12".
                        // A non-numeric value would make parseInt throw.
                        if (detailsBean.getLike_num().equals("0")) {
                            mTvZanCount.setVisibility(View.GONE);
                        }
                        like_num = Integer.parseInt(detailsBean.getLike_num());
                        mTvZanCount.setText("赞 " + like_num);
                    } else {
                        like_num = 0;
                        mTvZanCount.setVisibility(View.GONE);
                    }

                    //获取评论列表
                    getCommentList("customer_type", detailsBean.getCustomer_id(), page, 5);//全部评论
                    //品牌代理
                    if (detailsBean.getCategory_name().equals("代理商") || detailsBean.getCategory_name().equals("配件店")) {
                        // The brand heading depends on the category. Agents and parts stores show
                        // "经营品牌", makers show "品牌", and every other category shows "代理品牌". The
                        // offer list request follows, always starting from id "0".
                        mTvBrandType.setText("经营品牌");
                    } else if (detailsBean.getCategory_name().equals("厂家")) {
                        mTvBrandType.setText("品牌");
                    } else {
                        mTvBrandType.setText("代理品牌");
                    }
                    //优惠
                    getActivityList("0", detailsBean.getCustomer_id());//获取优惠列表
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("TAG", "获取商家详情接口请求失败" + ex);
                // A failed pull-up ends its spinner and steps back to the page already shown.
                scrollView.onRefreshComplete();
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //提示用户重新登录

    /**
     * @param mContext
     */
    public void TimeOutDialog(final Context mContext) {
        // Login-again dialog built on the exit_choose_dialog layout, whose content button is
        // reused as the message. "登录" opens LoginActivity and "取消" only closes the dialog.
        View view = LayoutInflater.from(mContext).inflate(R.layout.exit_choose_dialog, null);
        final Dialog dialog = new Dialog(mContext, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Touching outside dismisses the dialog without going to login.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Button Content = (Button) view.findViewById(R.id.content);
        Content.setText("您已超时，请重新登录！");
        Button Enter = (Button) view.findViewById(R.id.btn_enter);
        Enter.setText("登录");
        Enter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The given context starts the activity; it is always this activity in the shown
                // calls.
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                dialog.dismiss();
            }
        });
        Button Cancel = (Button) view.findViewById(R.id.btn_cancel);
        Cancel.setText("取消");
        Cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取评论列表
     *
     * @param type         customer-type
     * @param comments_id  详情内容ID
     * @param page         页数
     * @param limit        每页条数
     */
    private void getCommentList(String type, String comments_id, final int page, int limit) {

        // Requests one page of comments. page is final so the callback can tell a first page,
        // which replaces the list, from a later page, which is appended.
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", type);
            obj.put("comments_id", comments_id);
            obj.put("page", page);
            obj.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Xutils.Post(HjhInterface.get_comment_list, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                HjhLogUtils.e("TAG", "获取商家详情评论列表请求成功" + result);
                // Page 1 or lower replaces the list and higher pages append to it. For example,
                // after a pull-up to page 2 the old rows stay and the new ones follow.
                if (page <= 1) {
                    mList_commentList.clear();
                }
                // Ends the pull-up spinner even if parsing fails below.
                scrollView.onRefreshComplete();

                try {
                    JSONObject objects = new JSONObject(result);
                    JSONArray ary = objects.getJSONArray("result_list");
                    // Recorded before parsing the rows. For example, a page that returns 0 rows
                    // tells the next pull-up that the bottom was reached.
                    count_size = ary.length();
                    for (int i = 0; i < ary.length(); i++) {
                        Gson gson = new Gson();
                        // Each JSON object is turned back into text and mapped onto
                        // CommnetListBean one at a time.
                        CommnetListBean commentlist = gson.fromJson(String.valueOf(ary.getJSONObject(i)), CommnetListBean.class);
                        mList_commentList.add(commentlist);
                    }
                    // The adapter holds mList_commentList itself, so a notify is enough without
                    // setting it again.
                    shopadapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
                scrollView.onRefreshComplete();
                // The parameter page shadows the field, so the field is lowered through the outer
                // instance; the parameter itself is final and cannot change.
                if (page > 1) {
                    ShopDetail1Activity.this.page--;
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 点赞状态
     *
     * @param detail_id    详情ID
     * @param user_token   用户token
     * @param type         请求方式(点赞还是取消点赞)
     */
    private void selectLike(String detail_id, String user_token, String type) {
        // Sends the like request for a detail id with a type string. The reply is only logged, and
        // the screen's like state is not changed here.
        JSONObject obj = new JSONObject();
        try {
            obj.put("detail_id", detail_id);
            obj.put("user_token", user_token);
            obj.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Xutils.Post(HjhInterface.select_like, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                HjhLogUtils.e("TAG", "获取商家详情点赞状态请求成功" + result);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    private void brandsetTagFlowLayoutAdapter() {
        // Each brand name is inflated as its own shop_detail_text TextView, and the flow layout
        // wraps the tags onto lines.
        brandFlowlayout.setAdapter(new TagAdapter<String>(mNames_brand) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.shop_detail_text,
                        brandFlowlayout, false);
                tv.setText(s);
                return tv;
            }
        });
    }

    private void roundsetTagFlowLayoutAdapter() {
        // Same tag rendering as the brand flow, fed from the business range array.
        roundFlowlayout.setAdapter(new TagAdapter<String>(mNames_range) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.shop_detail_text,
                        roundFlowlayout, false);
                tv.setText(s);
                return tv;
            }
        });
    }


    private void equipmentsetTagFlowLayoutAdapter() {
        // Same tag rendering, fed from the equipment strings built in the detail response.
        equipmentFlowlayout.setAdapter(new TagAdapter<String>(mNames_equipment) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.shop_detail_text,
                        equipmentFlowlayout, false);
                tv.setText(s);
                return tv;
            }
        });
    }

    /**
     * 初始化轮播图数据
     */
    @SuppressLint("NewApi")
    private void initialize() {
        // Builds the carousel pages from listurl. It must run after listurl is filled, and it
        // needs at least one URL, since it reads the first and last infos.
        cycleViewPager = (CycleViewPager) getFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content);
        // Each ADInfo keeps its index as text content; the tap callback receives it as info.
        for (int i = 0; i < listurl.size(); i++) {
            ADInfo info = new ADInfo();
            info.setUrl(listurl.get(i));
            info.setContent("" + i);
            infos.add(info);
        }
        // 将最后一个广告位的ImageView添加进views
        views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1).getUrl()));
        // The real images sit between a copy of the last image and a copy of the first. For
        // example, images 1,2,3 give pages [3,1,2,3,1], which lets the pager loop around both
        // ends.
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
        }
        // 将第一个广告位的ImageView添加进views
        views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));
        // 存入数据开始播放轮播图
        cycleViewPager.setCycle(true);
        // Cycle mode must be set before the data, since the tap handler only offsets positions
        // while isCycle is true.
        cycleViewPager.setData(views, infos, mAdCycleViewListener);
        cycleViewPager.setWheel(true);// 设置轮播
        cycleViewPager.setTime(2000);// 设置轮播时间
        cycleViewPager.setIndicatorCenter();// 设置指示器位置居中
    }

    @Override
    protected void onDestroy() {
        // Both polling runnables must be removed here, or they would keep reposting every 100 ms
        // and touching views after the screen is destroyed.
        super.onDestroy();
        if (goodView1 != null && goodView1.isShowing()) {
            goodView1.dismiss();
        }
        // Removing a runnable that was never posted is harmless, so this works even when the card
        // dialog was never opened.
        handler.removeCallbacks(runnable);
        handler1.removeCallbacks(runnable1);
    }

    //点赞
    private GoodView goodView1;

    /**
     * Dispatches all clicks by view id. Actions that need the shop's details stop quietly while
     * detailsBean is null, and actions that need a login open loginDialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sharing does not wait for the details, so the title may still be null.
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.btn_comments://暂无评论/发表更多评论
                // A null collection status stands for not logged in, so posting a comment goes to
                // the login dialog instead. Until the shop's details have arrived there is nothing
                // to act on, here and in the cases below that read them.
                if (detailsBean == null) {
                    break;
                }
                // Posting needs the shop id and a comment type; the title extra is a fixed
                // placeholder.
                if (detailsBean.getCollection_status() != null) {
                    //调用发表评论
                    Intent intent_comment = new Intent(this, AddCommentsActivity.class);
                    intent_comment.putExtra("comment", detailsBean.getCustomer_id());
                    intent_comment.putExtra("type", "customer_type");
                    intent_comment.putExtra("title", "title");//无title
                    startActivity(intent_comment);
                } else {
                    loginDialog();
                }
                break;
            case R.id.ll_focus://需要判断是否为null

                // Without a network only a toast is shown and nothing else is checked.
                if (NetworkUtils.isAvailable(getApplicationContext())) {
                    if (detailsBean == null) {
                        break;
                    }
                    if (detailsBean.getCollection_status() != null) {
                        // The request direction comes from focus: true adds a follow and false
                        // removes it. The flag and icon only change when the callback reports
                        // success.
                        if (focus) {
                            // The shop id goes in the third argument for a follow; the like cases
                            // below pass it in the fourth argument instead.
                            PostLikeFocus likeFocus = new PostLikeFocus("0", SharedPreferencesUtil.getAccessToken(getApplicationContext()), detailsBean.getCustomer_id(), null, "添加关注");
                            likeFocus.setStateListener(new PostLikeFocus.stateLikeFocusLisener() {
                                @Override
                                public void getLikeFocusState(boolean state, String result) {
                                    if (state) {
                                        // After a successful add the next click will unfollow.
                                        focus = false;
                                        HjhLogUtils.e("TAG", "商家详情页面添加关注成功" + result);
                                        ivFocus.setImageResource(R.mipmap.activity_icon_collect_s);
                                        tvFocus.setTextColor(Color.parseColor("#fc9721"));
                                        tvFocus.setText("已关注");
                                    } else {
                                        HjhLogUtils.e("TAG", "商家详情页面添加关注接口请求失败");
                                        CustomToast.showToast(getApplicationContext(), R.string.y_no_net, Toast.LENGTH_SHORT);
                                    }
                                }
                            });
                        } else {
                            PostLikeFocus likeFocus = new PostLikeFocus("0", SharedPreferencesUtil.getAccessToken(getApplicationContext()), detailsBean.getCustomer_id(), null, "取消关注");
                            likeFocus.setStateListener(new PostLikeFocus.stateLikeFocusLisener() {
                                @Override
                                public void getLikeFocusState(boolean state, String result) {
                                    if (state) {
                                        focus = true;
                                        HjhLogUtils.e("TAG", "商家详情页面取消关注成功" + result);
                                        ivFocus.setImageResource(R.mipmap.activity_icon_collect_n);
                                        tvFocus.setTextColor(Color.parseColor("#333333"));
                                        tvFocus.setText("关注");
                                        CustomToast.showToast(ShopDetail1Activity.this, "取消关注！", Toast.LENGTH_SHORT);
                                    } else {
                                        CustomToast.showToast(getApplicationContext(), R.string.y_no_net, Toast.LENGTH_SHORT);
                                    }
                                }
                            });
                        }
                    } else {

                        loginDialog();

                    }
                } else {
                    CustomToast.showToast(getApplicationContext(), R.string.y_no_net, Toast.LENGTH_SHORT);
                }
                break;

            // Works like the follow case, but also updates the like counter and shows a "+1" or
            // "-1" GoodView animation.
            case R.id.ll_thumb:
                if (NetworkUtils.isAvailable(getApplicationContext())) {
                    if (detailsBean == null) {
                        break;
                    }
                    if (detailsBean.getCollection_status() != null) {
                        if (thumb) {
                            // Here the third argument is null and the shop id is the fourth, which
                            // separates a like request from a follow.
                            PostLikeFocus likeFocus = new PostLikeFocus("0", SharedPreferencesUtil.getAccessToken(getApplicationContext()), null, detailsBean.getCustomer_id(), "添加点赞");
                            likeFocus.setStateListener(new PostLikeFocus.stateLikeFocusLisener() {
                                @Override
                                public void getLikeFocusState(boolean state, String result) {
                                    if (state) {
                                        thumb = false;
                                        HjhLogUtils.e("TAG", "商家详情页面点赞成功" + result);
                                        goodView1 = new GoodView(ShopDetail1Activity.this);
                                        ivThumb.setImageResource(R.mipmap.activity_icon_assist_s);
                                        tvThumb.setTextColor(Color.parseColor("#fc9721"));
                                        tvThumb.setText("已点赞");
                                        goodView1.setTextInfo("+1", Color.parseColor("#fc9721"), 14);
                                        goodView1.show(llThumb);
                                        // The counter changes locally instead of reloading. For
                                        // example, 4 likes become "赞 5", and the label is shown
                                        // even if it was hidden at 0.
                                        like_num = like_num + 1;
                                        mTvZanCount.setText("赞 " + like_num);
                                        mTvZanCount.setVisibility(View.VISIBLE);
                                    } else {
                                        HjhLogUtils.e("TAG", "商家详情页面点赞接口请求失败");
                                        CustomToast.showToast(getApplicationContext(), R.string.y_no_net, Toast.LENGTH_SHORT);
                                    }
                                }
                            });
                        } else {
                            PostLikeFocus likeFocus = new PostLikeFocus("0", SharedPreferencesUtil.getAccessToken(getApplicationContext()), null, detailsBean.getCustomer_id(), "取消点赞");
                            likeFocus.setStateListener(new PostLikeFocus.stateLikeFocusLisener() {
                                @Override
                                public void getLikeFocusState(boolean state, String result) {
                                    if (state) {
                                        thumb = true;
                                        HjhLogUtils.e("TAG", "商家详情页面取消点赞成功" + result);
                                        goodView1 = new GoodView(ShopDetail1Activity.this);
                                        ivThumb.setImageResource(R.mipmap.activity_icon_assist_n);
                                        tvThumb.setTextColor(Color.parseColor("#333333"));
                                        tvThumb.setText("点赞");
                                        goodView1.setTextInfo("-1", Color.parseColor("#fc9721"), 14);
                                        goodView1.show(llThumb);
                                        // For example, 1 becomes 0 and hides the label; 5 becomes
                                        // 4 and shows "赞 4".
                                        like_num = like_num - 1;
                                        if (like_num == 0) {
                                            mTvZanCount.setVisibility(View.GONE);
                                        } else {
                                            mTvZanCount.setText("赞 " + like_num);
                                            mTvZanCount.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        HjhLogUtils.e("TAG", "商家详情页面取消点赞接口请求失败");
                                        CustomToast.showToast(getApplicationContext(), R.string.y_no_net, Toast.LENGTH_SHORT);
                                    }
                                }
                            });
                        }
                    } else {
                        loginDialog();
                    }
                } else {
                    CustomToast.showToast(getApplicationContext(), R.string.y_no_net, Toast.LENGTH_SHORT);
                }

                break;

            case R.id.ll_comments://判断是否登录
                if (detailsBean == null) {
                    break;
                }
                // Same login gate as the empty-comment button: a null collection status opens the
                // login dialog.
                if (detailsBean.getCollection_status() != null) {
                    //调用发表评论
                    Intent intent_comment = new Intent(this, AddCommentsActivity.class);
                    intent_comment.putExtra("comment", detailsBean.getCustomer_id());
                    intent_comment.putExtra("type", "customer_type");
                    intent_comment.putExtra("title", "title");//无title
                    startActivity(intent_comment);
                } else {
                    loginDialog();
                }
                break;
            case R.id.rl_address:
                // The map screen gets the raw address and enterprise name from the details.
                if (detailsBean == null) {
                    break;
                }
                Intent intent1 = new Intent(this, ShopMapActivity.class);
                intent1.putExtra("address", detailsBean.getAddress());
                intent1.putExtra("name", detailsBean.getEnterprise_name());
                startActivity(intent1);

                break;

            // The dial rows are hidden when their number is empty, so they can only be tapped when
            // a number was filled in.
            case R.id.rl_number:
                //拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvNumber.getText().toString().trim()));
                startActivity(intent);
                break;

            case R.id.rl_tel:
                //拨打手机
                Intent iten_tel = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTvTelTel.getText().toString()));
                startActivity(iten_tel);
                break;

            case R.id.rl_activity:
                // The full offer list only opens with four or more offers, which matches when the
                // more arrow is shown. With three or fewer, all of them are already on screen.
                if (mActivityListBeen.size() > 3) {
                    Intent iten_ac = new Intent(this, ActivityListShopActivity.class);
                    iten_ac.putExtra("id", detailsBean.getCustomer_id());
                    startActivity(iten_ac);
                }
                break;

            case R.id.btn_claim://判断是否登录 -- 名片认领
                // Claim and correction check the stored token itself, not collection_status, so
                // they work before the details arrive.
                if (SharedPreferencesUtil.getAccessToken(this).equals("")) {
                    loginDialog();
                } else {
                    applyCard();
                }
                break;

            case R.id.btn_reset://判断是否登录
                if (SharedPreferencesUtil.getAccessToken(this).equals("")) {
                    loginDialog();
                } else {
                    showCardDialog();
                }
                break;

            case R.id.iv_back://返回键
                finish();
                break;
        }
    }


    /**
     * Loads the shop's offers, starting from start_id with 10 per page. Up to three are shown
     * inline, and the full list is kept for clicks.
     */
    private void getActivityList(String start_id, String customer_id) {
        com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
        // This request is built as a fastjson object and sent through Post1, unlike the comment
        // requests, which use org.json and Post.
        obj.put("page_size", "10");
        obj.put("start_id", start_id);
        obj.put("customer_id", customer_id);
        Log.e("优惠活动列表", obj.toString());
        Xutils.Post1(HjhInterface.get_Activity_list, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("优惠活动列表返回", result);
                // Clearing first means each detail reload replaces the offers instead of adding to
                // them.
                mActivityListBeen.clear();
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray array = object.getJSONArray("result_list");
                    for (int i = 0; i < array.length(); i++) {
                        Gson gson = new Gson();
                        ActivityListBean listBean = gson.fromJson(String.valueOf(array.getJSONObject(i)), ActivityListBean.class);
                        mActivityListBeen.add(listBean);
                    }
                    // The more arrow is shown only when there are four or more offers. For
                    // example, 3 offers hide it and 5 show it.
                    if (mActivityListBeen.size() < 4) {
                        mIvAct.setVisibility(View.GONE);
                    } else {
                        mIvAct.setVisibility(View.VISIBLE);
                    }
                    List<ActivityListBean> listBeen = new ArrayList<>();
                    // Copies at most the first three offers into the list the adapter shows. For
                    // example, 5 offers show indices 0 to 2.
                    for (int i = 0; i < mActivityListBeen.size(); i++) {
                        if (i < 3) {
                            listBeen.add(mActivityListBeen.get(i));
                        }
                    }
                    adapter = new ActivityAdapterY(ShopDetail1Activity.this, listBeen);

                    // mLlAct is shown in place of the list when no offers came back.
                    listviewActivity.setEmptyView(mLlAct);
                    listviewActivity.setAdapter(adapter);
                    listviewActivity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent_afragment_item = new Intent(ShopDetail1Activity.this, ActivityDetailActivity.class);
                            intent_afragment_item.putExtra("customer_id", detailsBean.getCustomer_id());
                            // Positions 0 to 2 are the same in the shown list and the full list,
                            // so reading the full list gives the tapped offer.
                            intent_afragment_item.putExtra("Activity_id", mActivityListBeen.get(position).getActivity_id());
                            intent_afragment_item.putExtra("status_and_date_type", mActivityListBeen.get(position).getStatus_and_date_type());
                            startActivity(intent_afragment_item);
                        }
                    });
                    // Resets the list height after the new adapter is set, since this ListView
                    // sits inside the scroll view.
                    ListViewHeight.setListViewHeightBasedOnChildren(listviewActivity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Bottom share sheet with WEIXIN, WEIXIN_CIRCLE and QQ targets. Each sends the enterprise name
     * as the title, the fixed text, the app icon, and a link carrying customer_id.
     */
    private void showShareDialog() {
        View view = getLayoutInflater().inflate(R.layout.share_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle1);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y equal to the screen height, together with MATCH_PARENT width, pushes the sheet to
        // the bottom edge across the full width.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // One image object is shared by all three targets.
        final UMImage image = new UMImage(this, R.mipmap.share_icon);//分享的图片

        //微信好友
        weixin = (LinearLayout) window.findViewById(R.id.ll_weixin);
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The link uses the customer_id from the Intent, which is "" when none was passed.
                new ShareAction(ShopDetail1Activity.this).setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                        .withTitle(share_tilte)//设置标题
                        .withText(share_text)//设置内容
                        .setCallback(umShareListener)//回调监听器
                        .withMedia(image)//分享的图片
                        .withTargetUrl("http://www.shop-share.example/json/500200?customer_id=" + customer_id) //点击图片、标题等跳转的路径
                        .share();
            }
        });
        //微信朋友圈
        weixin_circle = (LinearLayout) window.findViewById(R.id.ll_weixin_circle);
        weixin_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new ShareAction(ShopDetail1Activity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                        .withTitle(share_tilte)//设置标题
                        .withText(share_text)//设置内容
                        .setCallback(umShareListener)//回调监听器
                        .withMedia(image)//分享的图片
                        .withTargetUrl("http://www.shop-share.example/json/500200?customer_id=" + customer_id) //点击图片、标题等跳转的路径
                        .share();
            }
        });
        //QQ好友
        qq = (LinearLayout) window.findViewById(R.id.ll_qq);
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(ShopDetail1Activity.this).setPlatform(SHARE_MEDIA.QQ)//传入平台
                        .withTitle(share_tilte)//设置标题
                        .withText(share_text)//设置内容
                        .setCallback(umShareListener)//回调监听器
                        .withMedia(image)//分享的图片
                        .withTargetUrl("http://www.shop-share.example/json/500200?customer_id=" + customer_id) //点击图片、标题等跳转的路径
                        .share();
                // Only the QQ target closes the sheet after sharing; the other two leave it open.
                dialog.dismiss();//取消对话框
            }
        });
        //取消
        Cancel = (Button) window.findViewById(R.id.my_cancel);
        Cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 用于接收分享回调的方法
     */
    private UMShareListener umShareListener = new UMShareListener() {
        // Each outcome is shown as a toast naming the platform. Errors also log the throwable's
        // message when there is one.
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Log.d("plat", "platform" + platform);
            Toast.makeText(ShopDetail1Activity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ShopDetail1Activity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ShopDetail1Activity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Sends a card claim for the Intent's customer_id with the stored token. The reply's error_no
     * picks the dialog or toast shown.
     */
    public void applyCard() {
        com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
        obj.put("user_token", SharedPreferencesUtil.getAccessToken(this));
        obj.put("customer_id", customer_id);
        Xutils.Post1(HjhInterface.apply_card, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply is parsed with fastjson. A reply without error_no leaves it null, and
                // the equals call would then throw.
                com.alibaba.fastjson.JSONObject o = (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSONObject.parse(result.toString());
                String error_no = o.getString("error_no");
                String error_info = o.getString("error_info");
                Log.e("申请认领名片---", result.toString());
                // "0" shows the submitted dialog, 40012101 shows the plain card_dialog, the login
                // error number goes to TimeOutDialog, and anything else shows error_info as a
                // toast.
                if (error_no.equals("0")) {
                    CardCommitDialog();
                } else if (error_no.equals("40012101")) {
                    CardDialog();
                } else if (error_no.equals("88880020")) {
                    SharedPreferencesUtil.clearToken(getApplicationContext());
                    DataCleanManager.cleanAllcache(ShopDetail1Activity.this);
                    TimeOutDialog(ShopDetail1Activity.this);
                } else {
                    Toast.makeText(ShopDetail1Activity.this, error_info, Toast.LENGTH_SHORT).show();
                }
            }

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
    }

    /**
     * The correction dialog and its views are kept in fields, so runnable1 and CardReset can reach
     * the dialog opened most recently.
     */
    Dialog dialog;
    EditText content;
    Button commit;
    /**
     * True while a correction request is in flight. runnable1 only enables the button while it is
     * false.
     */
    boolean sending = false;
    /**
     * Last trimmed correction text, set on each commit tap.
     */
    String correction = "";

    //名片纠错：根据输入内容切换提交按钮状态
    Handler handler1 = new Handler();
    /**
     * Keeps the commit button enabled only while the correction box has text. It checks every 100
     * ms until onDestroy removes it. While a correction is being sent it leaves the button
     * disabled.
     */
    Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            // An empty box disables the button. Text only re-enables it when no correction is
            // being sent.
            if ("".equals(content.getText().toString()) || content.getText().toString() == null) {
                commit.setEnabled(false);
                commit.setTextColor(Color.parseColor("#808080"));
            } else if (!sending) {
                commit.setEnabled(true);
                commit.setTextColor(Color.parseColor("#fc9721"));
            }
            handler1.postDelayed(this, 100);// 0.1秒刷新一次
        }
    };

    /**
     * Opens the card correction dialog. It starts the button-polling runnable, which first runs
     * 100 ms later, after content and commit are assigned below.
     */
    private void showCardDialog() {
        // Posted before the views are looked up. The 100 ms delay means the first run sees the
        // fields already set.
        handler1.postDelayed(runnable1, 100);
        View view = getLayoutInflater().inflate(R.layout.shop_call_dialog, null);
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        //反馈编辑文本
        content = (EditText) view.findViewById(R.id.content);
        //取消弹层
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //提交纠错
        commit = (Button) view.findViewById(R.id.btn_commit);
        commit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimmed text is validated and sent, so spaces at the ends neither count nor trip
                // the character filter.
                correction = content.getText().toString().trim();
                String str = stringFilter(correction);
                // A box holding only spaces trims to "" and gets the plain-space message.
                if ("".equals(correction) || correction == null) {
                    Toast.makeText(ShopDetail1Activity.this, "名片纠错：不能填写纯空格！", Toast.LENGTH_SHORT).show();
                } else if (!correction.equals(str)) {
                    Toast.makeText(ShopDetail1Activity.this, "名片纠错：请勿输入非法字符！", Toast.LENGTH_SHORT).show();
                } else if (correction.length() < 10 || correction.length() > 200) {
                    Toast.makeText(ShopDetail1Activity.this, "名片纠错：10-200个字符限制！", Toast.LENGTH_SHORT).show();
                } else {
                    CardReset(correction);
                }
            }
        });
    }

    /**
     * Returns the input with every character outside the allowed set removed and then trimmed. The
     * commit handler compares this result to the input to find disallowed characters.
     */
    public String stringFilter(String str) throws PatternSyntaxException {
        // Allowed are ASCII letters and digits, CJK characters from U+4E00 to U+9FA5, the listed
        // Chinese and ASCII punctuation, and CR and LF. Everything else, including spaces and
        // tabs, is removed.
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5" + "，。,.、！？《》<>;:" + "\r\n]";
        Pattern p = Pattern.compile(regEx);
        return p.matcher(str).replaceAll("").trim();
    }

    /**
     * Sends a correction for the shop together with its enterprise name. The button stays disabled
     * and sending stays true until the request finishes.
     */
    public void CardReset(String Content) {
        // Disabling right away blocks a second tap before runnable1 next runs.
        commit.setEnabled(false);
        sending = true;
        com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
        obj.put("user_token", SharedPreferencesUtil.getAccessToken(this));
        obj.put("customer_id", customer_id);
        obj.put("content", Content);
        obj.put("customer_enterprise_info", customer_enterprise_info);
        Log.e("名片纠错---", "customer_id=" + customer_id + " content=" + Content);
        Xutils.Post1(HjhInterface.reset_card, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                com.alibaba.fastjson.JSONObject o = (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSONObject.parse(result.toString());
                String error_no = o.getString("error_no");
                String error_info = o.getString("error_info");
                Log.e("名片纠错---", result.toString());
                // On success the dialog closes. runnable1 keeps polling the closed dialog's views
                // until onDestroy.
                if (error_no.equals("0")) {
                    dialog.dismiss();
                    Toast.makeText(ShopDetail1Activity.this, "已提交，感谢您的参与！", Toast.LENGTH_SHORT).show();
                } else if (error_no.equals("88880020")) {
                    SharedPreferencesUtil.clearToken(getApplicationContext());
                    DataCleanManager.cleanAllcache(ShopDetail1Activity.this);
                    TimeOutDialog(ShopDetail1Activity.this);
                } else {
                    // Only this path re-enables the button directly. On a network error it stays
                    // disabled until runnable1 runs after sending is cleared and the text is
                    // non-empty.
                    commit.setEnabled(true);
                    Toast.makeText(ShopDetail1Activity.this, error_info, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancel alike, so sending is always
                // cleared and runnable1 can re-enable the button.
                sending = false;
            }
        });
    }


    /**
     * Prompts the user to log in. "Enter" opens LoginActivity and then closes the dialog, while
     * cancel only closes it.
     */
    private void loginDialog() {
        View view = getLayoutInflater().inflate(R.layout.login_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        //登陆
        Button Enter = (Button) view.findViewById(R.id.btn_enter);
        Enter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShopDetail1Activity.this, LoginActivity.class));
                dialog.dismiss();
            }
        });
        //取消
        Cancel = (Button) view.findViewById(R.id.btn_cancel);
        Cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows card_dialog with its layout's own text, which the claim reply's 40012101 case uses.
     * Its only button closes it.
     */
    private void CardDialog() {
        View view = getLayoutInflater().inflate(R.layout.card_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        //确定
        Button Enter = (Button) view.findViewById(R.id.btn_enter);
        Enter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reuses card_dialog but replaces its text with the claim-submitted message.
     */
    private void CardCommitDialog() {
        View view = getLayoutInflater().inflate(R.layout.card_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Button Content = (Button) view.findViewById(R.id.content);
        Content.setText("您的认领申请已提交，请耐心等待审核！");
        //确定
        Button Enter = (Button) view.findViewById(R.id.btn_enter);
        Enter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onScrollChanged(MyHomeScrollView scrollView, int x, int y, int oldx, int oldy) {
        //alpha=1，不透明；alpha=0，透明。
        if ((float)(1-(oldy/300.0))<0.05){
            // Past 285 px (1 − y/300 < 0.05) the title bar fades in as y/300 − 1. For example, at
            // oldy 450 the back, share, title and background all get alpha 0.5, with the dark
            // icons.
            ivBack.setAlpha((float)((oldy/300.0)-1));
            ivShare.setAlpha((float)((oldy/300.0)-1));
            mTvDe.setAlpha((float)((oldy/300.0)-1));
            mTvDe.setVisibility(View.VISIBLE);
            iv_bg_title.setVisibility(View.VISIBLE);
            iv_bg_title.setAlpha((float)((oldy/300.0)-1));

            ivBack.setImageDrawable(getResources().getDrawable(R.drawable.commone_nav_icon_back_n));
            ivShare.setImageDrawable(getResources().getDrawable(R.drawable.common_nav_btn_share_n));
        }else {
            mTvDe.setVisibility(View.GONE);
            // Above the threshold the light icons fade out as 1 − y/300. For example, oldy 150
            // gives alpha 0.5 and oldy 0 gives full opacity, with the title hidden.
            ivBack.setAlpha((float)(1-oldy/300.0));
            ivShare.setAlpha((float)(1-oldy/300.0));
            iv_bg_title.setVisibility(View.GONE);
            ivBack.setImageDrawable(getResources().getDrawable(R.drawable.detail_icon_back));
            ivShare.setImageDrawable(getResources().getDrawable(R.drawable.detail_icon_share));
        }
    }
}
