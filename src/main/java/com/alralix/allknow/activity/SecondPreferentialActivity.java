/*
 * Shows the promotional activities of one phone category on a single screen. The category is
 * chosen by whichever intent extra ("新机", "二手机" or "配件") carries its own key as its value.
 * onCreate starts two independent requests: getPreferentialList fills three featured image slots
 * by top_order, and one of the three list methods loads a first page of ten activities into the
 * list view through the shared mlist. Pulling up at the end loads the next page from the last
 * activity id that the previous page's callback saved under a per-category key, and the shared
 * size field decides whether that request is sent. Taps on list rows and on featured images both
 * open ActivityDetailActivity with the same three extras.
 */
package com.alralix.allknow.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.utils.NetworkUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.alralix.allknow.R;
import com.alralix.allknow.adapter.ActivityNewAdapter;
import com.alralix.allknow.adapter.ActivityOldAdapter;
import com.alralix.allknow.adapter.ActivityPartAdapter;
import com.alralix.allknow.bean.ActivityListBean;
import com.alralix.allknow.bean.ActivityListBeans;
import com.alralix.allknow.bean.PreferentialBeans;
import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.DataCleanManager;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.ListViewHeight;
import com.alralix.allknow.utils.NetUtil;
import com.alralix.allknow.utils.SaveUserInfo;
import com.alralix.allknow.utils.SharedPreferencesUtil;
import com.alralix.allknow.xutis.Xutils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Implements View.OnClickListener, but onClick reacts only to the back text view; the three image
 * views it is also registered on get working listeners only from getPreferentialList.
 */
public class SecondPreferentialActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.title_content)
    TextView titleContent;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * The three featured slots; getPreferentialList maps an entry's top_order "1", "2" and "3" to
     * imageView1, imageView2 and imageView3 respectively.
     */
    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.imageView3)
    ImageView imageView3;
    @BindView(R.id.listview_activity)
    ListView listviewActivity;
    @BindView(R.id.scrollView)
    PullToRefreshScrollView scrollView;

    /**
     * Each holds the intent extra read in onCreate and is non-null only when its key was present;
     * the pull-up handler and getPreferentialList test them against the same strings to decide
     * which category this screen serves.
     */
    String title;
    String title1;
    String title2;
    /**
     * Rows of the current list, created in onCreate for the chosen category and handed to that
     * category's adapter. Every page callback appends to it and row clicks index it by position,
     * so its order has to match the list view's rows.
     */
    private List<ActivityListBean> mlist;
    private ActivityNewAdapter newAdapter;
    private ActivityOldAdapter oldAdapter;
    private ActivityPartAdapter partAdapter;
    private String start_id = "0";//首次加载的起始id，后续加载使用上一次列表中最后一个活动的id
    /**
     * Item count of the last successful page, written by the three list callbacks; it starts at
     * Java's default 0, so a pull-up before the first page arrives shows only the bottom-reached
     * toast.
     */
    private int size;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferential1);
        // Binding must follow setContentView because ButterKnife looks the annotated ids up in the
        // layout that is already inflated; before it every bound view field is null.
        ButterKnife.bind(this);
        ImmersedStatusbarUtils.initAfterSetContentView(this, rlTitle);
        tvBack.setOnClickListener(this);
        // These three registrations route to onClick, whose switch has no case for the image ids,
        // so a tap does nothing until a featured entry for that slot arrives and replaces the
        // listener.
        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);
        //判断网络是否可用
        if(NetworkUtils.isAvailable(getApplicationContext())) {
            //获取优质特惠
            getPreferentialList();
        }else{
            CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
        }
        //获取传过来的值和活动列表
        Intent intent = getIntent();
        title = intent.getStringExtra("新机");
        // The three blocks run independently, so an intent carrying more than one of these keys
        // runs each matching block in turn, and the title text and mlist then come from the last
        // one.
        if (title != null) {
            if (title.equals("新机")) {
                titleContent.setText("新机");
                //新机优惠活动
                mlist = new ArrayList<>();
                // The adapter is built around the still empty mlist before the request goes out;
                // it is attached to the list view only in the success callback, after rows have
                // been appended.
                newAdapter = new ActivityNewAdapter(this, mlist);
                // The field start_id is still "0" here, which the request sends for the first
                // page; later pages pass the saved last id instead.
                getActivityNewList(start_id);//首次请求传入初始起始id
            }
        }
        title1 = intent.getStringExtra("二手机");
        if (title1 != null) {
            if (title1.equals("二手机")) {
                titleContent.setText("二手机");
                //二手机优惠活动
                mlist = new ArrayList<>();
                oldAdapter = new ActivityOldAdapter(this, mlist);
                getActivityOldList(start_id);
            }
        }
        title2 = intent.getStringExtra("配件");
        if (title2 != null) {
            if (title2.equals("配件")) {
                titleContent.setText("配件");
                //配件优惠活动
                mlist = new ArrayList<>();
                partAdapter = new ActivityPartAdapter(this, mlist);
                getActivityPartList(start_id);
            }
        }
        // 设置拉动刷新
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);// 只允许上拉加载
        // OnRefreshListener2 delivers separate callbacks for pull-down and pull-up; the end-only
        // mode set above decides which gesture the view offers.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (NetUtil.isNetworkAvailable(SecondPreferentialActivity.this)) {
                    // getDateTime only refreshes the header labels and the time stamp; this branch
                    // sends no request.
                    getDateTime(scrollView, SecondPreferentialActivity.this);
                } else {
                    Toast.makeText(SecondPreferentialActivity.this, R.string.error_info, Toast.LENGTH_SHORT).show();
                }
                Log.e("TAG","刷新完成了");

                // The indicator is closed after one second through the view's own message queue,
                // so it stays visible for at least that long and completion runs on the UI thread.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Labels are updated at once, but the page request waits in the delayed Runnable
                // below for one second.
                getDateTime(scrollView, SecondPreferentialActivity.this);
                // The Runnable reads the title fields and size when it runs, one second after the
                // pull, so a page response that lands within that second decides what it sees.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The category tests run in the same order as in onCreate, and only the
                        // first one whose extra is present and matches decides which saved key and
                        // list method are used.
                        if (title != null && title.equals("新机")) {
                            // size is the item count of the most recent list page. At 0 the pull
                            // only shows the bottom-reached toast and sends nothing. Any non-zero
                            // count, even below the page size of 10, still requests another page.
                            if (size == 0) {
                                // At size 0 no request is made, so later pulls keep showing this
                                // toast until size changes through some other list response.
                                Toast.makeText(SecondPreferentialActivity.this,R.string.refresh_bottom,Toast.LENGTH_SHORT).show();
                            } else {
                                // The key is written by getActivityNewList's callback with the
                                // last row's activity id, so this request continues after the rows
                                // already shown; each category uses its own key, so one category's
                                // ids never page another.
                                getActivityNewList(SaveUserInfo.getInstance(getApplicationContext()).getUserInfo("new_activity_list_id"));
                            }
                        } else if (title1 != null && title1.equals("二手机")) {
                            if (size == 0) {
                                Toast.makeText(SecondPreferentialActivity.this,R.string.refresh_bottom,Toast.LENGTH_SHORT).show();
                            } else {
                                // Reads the id saved by getActivityOldList's callback under the
                                // 二手机 key.
                                getActivityOldList(SaveUserInfo.getInstance(getApplicationContext()).getUserInfo("old_activity_list_id"));
                            }
                        } else if (title2 != null && title2.equals("配件")) {
                            if (size == 0) {
                                Toast.makeText(SecondPreferentialActivity.this,R.string.refresh_bottom,Toast.LENGTH_SHORT).show();
                            } else {
                                // Reads the id saved by getActivityPartList's callback under the
                                // 配件 key.
                                getActivityPartList(SaveUserInfo.getInstance(getApplicationContext()).getUserInfo("part_activity_list_id"));
                            }
                        }
                        // The indicator is closed right after the request is sent, not when its
                        // response arrives; new rows appear later when the callback appends them
                        // and sets the adapter again.
                        scrollView.onRefreshComplete();
                    }
                }, 1000);
            }
        });

    }

    /**
     * 刷新获取当前系统实时的时间
     */
    public void getDateTime(PullToRefreshScrollView pullToRefreshSv, Context mContext) {
        // Formats the moment of the pull, not of any server response, as year-month-day and
        // 24-hour time with seconds; a new formatter is built on each call.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sDateFormat.format(new Date());
        // The last-updated label on the refresh indicator shows this pull's time.
        pullToRefreshSv.getLoadingLayoutProxy().setLastUpdatedLabel(date);

        // All three state labels below get the same text, so the indicator reads the same while
        // pulling, after release and while loading.
        pullToRefreshSv.getLoadingLayoutProxy().setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.loding));
        pullToRefreshSv.getLoadingLayoutProxy().setPullLabel("正在加载");
        pullToRefreshSv.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
        pullToRefreshSv.getLoadingLayoutProxy().setReleaseLabel("正在加载");
    }

    @Override
    public void onClick(View v) {
        // Only tv_back has a case; the image view ids registered in onCreate fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }


    /**
     * 获取活动列表——新机
     */
    private void getActivityNewList(String start_id) {
        // The request body sends page_size as the string "10", the paging anchor and the fixed
        // category id this method serves; the other two list methods differ only in the category
        // id, the saved key and the adapter.
        JSONObject obj = new JSONObject();
        obj.put("page_size", "10");
        obj.put("start_id", start_id);
        obj.put("category_id", "0301000000000000");
        // Post1 is given the activity list endpoint and reports back through this CommonCallback;
        // only onSuccess and onError act here.
        Xutils.Post1(HjhInterface.get_Activity_list, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // fastjson is used only to read error_no and decide whether to map the whole
                // result with Gson below.
                JSONObject o = (JSONObject) JSONObject.parse(result.toString());
                String error_no = o.getString("error_no");
                String error_info = o.getString("error_info");
                Log.e("新机优惠活动列表返回", result);
                // Only "0" is handled; any other error number leaves mlist, size and the saved id
                // untouched without a message.
                if (error_no.equals("0")) {
                    Gson gson = new Gson();
                    // Gson maps the full response onto ActivityListBeans, whose getResult_list
                    // supplies this page's rows.
                    ActivityListBeans beans = gson.fromJson(result, ActivityListBeans.class);
                    // size is set before the loop, so a page with no rows sets it to 0 and the
                    // next pull-up shows the bottom-reached toast instead of requesting again.
                    size = beans.getResult_list().size();
                    // Each row is copied into a new bean field by field; only these seven fields
                    // reach mlist, so anything else the response bean carries is unavailable to
                    // the adapter and the click handler.
                    for (int i = 0; i < beans.getResult_list().size(); i++) {
                        ActivityListBean bean = new ActivityListBean();

                        bean.setImg_url(beans.getResult_list().get(i).getImg_url());
                        bean.setActivity_title(beans.getResult_list().get(i).getActivity_title());
                        bean.setStatus_and_date_type(beans.getResult_list().get(i).getStatus_and_date_type());
                        bean.setCategory_id(beans.getResult_list().get(i).getCategory_id());
                        bean.setCustomer_name(beans.getResult_list().get(i).getCustomer_name());
                        bean.setActivity_id(beans.getResult_list().get(i).getActivity_id());
                        bean.setCustomer_id(beans.getResult_list().get(i).getCustomer_id());
                        // Only the last row's id is stored; for a full page of 10 that is the id
                        // at index 9. A page with no rows never reaches this line, so the
                        // previously saved id stays.
                        if (i == (beans.getResult_list().size()-1)){//最后一条的时候保存
                            SaveUserInfo.getInstance(getApplicationContext()).setUserInfo("new_activity_list_id", beans.getResult_list().get(i).getActivity_id());
                        }
                        // Rows are appended, not replaced, so after two full pages mlist holds 20
                        // items and positions keep counting from the first page.
                        mlist.add(bean);
                    }
                    // setAdapter is called again for every page, which makes the list view rebuild
                    // its rows from the adapter; the first call is also what attaches the adapter
                    // at all.
                    listviewActivity.setAdapter(newAdapter);
                    // The listener is replaced on each page, but it reads mlist at click time, so
                    // the current listener covers rows of every page loaded so far.
                    listviewActivity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // position comes from the list view and indexes mlist directly, so it
                            // relies on the adapter showing mlist's items in the same order.
                            ActivityListBean bean = mlist.get(position);
                            Intent intent = new Intent();
                            intent.setClass(SecondPreferentialActivity.this, ActivityDetailActivity.class);
                            // The detail screen receives the activity id under "Activity_id" with
                            // a capital A, plus customer_id and status_and_date_type; intent
                            // extras are looked up by exact key, so these must match what
                            // ActivityDetailActivity reads.
                            intent.putExtra("Activity_id", bean.getActivity_id());
                            intent.putExtra("customer_id", bean.getCustomer_id());
                            intent.putExtra("status_and_date_type", bean.getStatus_and_date_type());
                            startActivity(intent);
                        }
                    });
                    // Called after setAdapter so that the utility works on the list view as it
                    // stands after the newly appended rows.
                    ListViewHeight.setListViewHeightBasedOnChildren(listviewActivity);

                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request only shows the toast; size and the saved id keep their previous
                // values, so the next pull-up repeats the same request.
                CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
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
     * 获取活动列表——二手机
     */
    private void getActivityOldList(String start_id) {
        // Same request and paging flow as getActivityNewList, but with this method's category id,
        // the old_activity_list_id key and oldAdapter.
        JSONObject obj = new JSONObject();
        obj.put("page_size", "10");
        obj.put("start_id", start_id);
        obj.put("category_id", "0302000000000000");
        Xutils.Post1(HjhInterface.get_Activity_list, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject o = (JSONObject) JSONObject.parse(result.toString());
                String error_no = o.getString("error_no");
                String error_info = o.getString("error_info");
                Log.e("二手机优惠活动列表返回", result);
                // Success check, mapping and appending follow the same rules as the 新机 callback.
                if (error_no.equals("0")) {
                    Gson gson = new Gson();
                    ActivityListBeans beans = gson.fromJson(result, ActivityListBeans.class);
                    // The shared size field is written by whichever list callback runs last, and
                    // the pull-up handler reads it for the current category.
                    size = beans.getResult_list().size();
                    for (int i = 0; i < beans.getResult_list().size(); i++) {
                        ActivityListBean bean = new ActivityListBean();

                        bean.setImg_url(beans.getResult_list().get(i).getImg_url());
                        bean.setActivity_title(beans.getResult_list().get(i).getActivity_title());
                        bean.setStatus_and_date_type(beans.getResult_list().get(i).getStatus_and_date_type());
                        bean.setCategory_id(beans.getResult_list().get(i).getCategory_id());
                        bean.setCustomer_name(beans.getResult_list().get(i).getCustomer_name());
                        bean.setActivity_id(beans.getResult_list().get(i).getActivity_id());
                        bean.setCustomer_id(beans.getResult_list().get(i).getCustomer_id());
                        if (i == (beans.getResult_list().size()-1)){//最后一条的时候保存
                            // Saved under the 二手机 key that the pull-up handler reads for this
                            // category.
                            SaveUserInfo.getInstance(getApplicationContext()).setUserInfo("old_activity_list_id", beans.getResult_list().get(i).getActivity_id());
                        }
                        mlist.add(bean);
                    }
                    listviewActivity.setAdapter(oldAdapter);
                    listviewActivity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ActivityListBean bean = mlist.get(position);
                            Intent intent = new Intent();
                            intent.setClass(SecondPreferentialActivity.this, ActivityDetailActivity.class);
                            intent.putExtra("Activity_id", bean.getActivity_id());
                            intent.putExtra("customer_id", bean.getCustomer_id());
                            intent.putExtra("status_and_date_type", bean.getStatus_and_date_type());
                            startActivity(intent);
                        }
                    });
                    // Re-run after each page so the utility sees the grown list.
                    ListViewHeight.setListViewHeightBasedOnChildren(listviewActivity);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure size and old_activity_list_id are unchanged, so a later pull-up
                // retries the same page.
                CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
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
     * 获取活动列表——配件
     */
    private void getActivityPartList(String start_id) {
        // Same request and paging flow as getActivityNewList, but with this method's category id,
        // the part_activity_list_id key and partAdapter.
        JSONObject obj = new JSONObject();
        obj.put("page_size", "10");
        obj.put("start_id", start_id);
        obj.put("category_id", "0303000000000000");
        Xutils.Post1(HjhInterface.get_Activity_list, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject o = (JSONObject) JSONObject.parse(result.toString());
                String error_no = o.getString("error_no");
                String error_info = o.getString("error_info");
                Log.e("配件优惠活动列表返回", result);
                if (error_no.equals("0")) {
                    Gson gson = new Gson();
                    ActivityListBeans beans = gson.fromJson(result, ActivityListBeans.class);
                    // As in the other list callbacks, an empty page sets size to 0 and stops
                    // further pull-up requests.
                    size = beans.getResult_list().size();
                    for (int i = 0; i < beans.getResult_list().size(); i++) {
                        ActivityListBean bean = new ActivityListBean();

                        bean.setImg_url(beans.getResult_list().get(i).getImg_url());
                        bean.setActivity_title(beans.getResult_list().get(i).getActivity_title());
                        bean.setStatus_and_date_type(beans.getResult_list().get(i).getStatus_and_date_type());
                        bean.setCategory_id(beans.getResult_list().get(i).getCategory_id());
                        bean.setCustomer_name(beans.getResult_list().get(i).getCustomer_name());
                        bean.setActivity_id(beans.getResult_list().get(i).getActivity_id());
                        bean.setCustomer_id(beans.getResult_list().get(i).getCustomer_id());
                        if (i == (beans.getResult_list().size()-1)){//最后一条的时候保存
                            // Saved under the 配件 key that the pull-up handler reads for this
                            // category.
                            SaveUserInfo.getInstance(getApplicationContext()).setUserInfo("part_activity_list_id", beans.getResult_list().get(i).getActivity_id());
                        }
                        mlist.add(bean);
                    }
                    listviewActivity.setAdapter(partAdapter);
                    listviewActivity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ActivityListBean bean = mlist.get(position);
                            Intent intent = new Intent();
                            intent.setClass(SecondPreferentialActivity.this, ActivityDetailActivity.class);
                            intent.putExtra("Activity_id", bean.getActivity_id());
                            intent.putExtra("customer_id", bean.getCustomer_id());
                            intent.putExtra("status_and_date_type", bean.getStatus_and_date_type());
                            startActivity(intent);
                        }
                    });
                    ListViewHeight.setListViewHeightBasedOnChildren(listviewActivity);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed 配件 request keeps the previous size and saved id, so the next pull-up
                // repeats it.
                CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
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
     * 获取优质特惠
     */
    private void getPreferentialList() {
        // The featured request sends an empty JSON object, so it carries no paging and is made
        // once, from onCreate.
        JSONObject obj = new JSONObject();
        Xutils.Post1(HjhInterface.get_preferential_list, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject o = (JSONObject) JSONObject.parse(result.toString());
                String error_no = o.getString("error_no");
                String error_info = o.getString("error_info");
                Log.e("优质特惠返回", result);
                if (error_no.equals("0")) {
                    Gson gson = new Gson();
                    // Gson maps the response onto PreferentialBeans; beans stays referenced by the
                    // click listeners created below, so its entries remain readable at tap time.
                    PreferentialBeans beans = gson.fromJson(result, PreferentialBeans.class);
                    // For each entry the category id selects a branch, the matching title field
                    // must hold its category name, and top_order "1", "2" or "3" selects the slot;
                    // entries for other categories or with any other top_order are skipped.
                    for (int i = 0; i < beans.getResult_list().size(); i++) {
                        final String img_url = beans.getResult_list().get(i).getImg_url();
                        // Category ids are compared as exact strings, the same fixed values the
                        // three list methods send as category_id.
                        if (beans.getResult_list().get(i).getCategory_id().equals("0301000000000000")){//新机
                            if (title != null) {
                                if (title.equals("新机")) {
                                    // top_order is compared as a string, so "1" selects
                                    // imageView1, and a value such as "01" would match no slot.
                                    if (beans.getResult_list().get(i).getTop_order().equals("1")){
                                        // Only an image url that is exactly one space is skipped;
                                        // such an entry leaves its slot's image and listener as
                                        // they were.
                                        if(!" ".equals(img_url)) {
                                            // Glide given the application context ties the load to
                                            // the application's lifecycle rather than this
                                            // activity's; the placeholder shows while loading and
                                            // the error image if the load fails.
                                            Glide.with(getApplicationContext())
                                                    .load("http://pic.images.example/" + img_url)
                                                    .placeholder(R.mipmap.topic_detupload)
                                                    .error(R.mipmap.topic_detupload_fail)
                                                    .into(imageView1);
                                            // The loop index is copied into a final local because
                                            // the anonymous listener can capture only final or
                                            // effectively final variables; the listener reads
                                            // beans through it when tapped.
                                            final int index = i;
                                            // This replaces the activity-level listener set in
                                            // onCreate. If two entries share a top_order, the
                                            // later one in the list wins for both the image and
                                            // the click target.
                                            imageView1.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(SecondPreferentialActivity.this, ActivityDetailActivity.class);
                                                    // Values are read from beans at tap time, not copied
                                                    // when the image is loaded.
                                                    intent.putExtra("Activity_id", beans.getResult_list().get(index).getActivity_id());
                                                    intent.putExtra("customer_id", beans.getResult_list().get(index).getCustomer_id());
                                                    intent.putExtra("status_and_date_type", beans.getResult_list().get(index).getStatus_and_date_type());
                                                    startActivity(intent);

                                                }
                                            });
                                        }
                                    }else if (beans.getResult_list().get(i).getTop_order().equals("2")){
                                        if(!" ".equals(img_url)) {
                                            Glide.with(getApplicationContext())
                                                    .load("http://pic.images.example/" + img_url)
                                                    .placeholder(R.mipmap.topic_detupload)
                                                    .error(R.mipmap.topic_detupload_fail)
                                                    .into(imageView2);
                                            final int index = i;
                                            imageView2.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(SecondPreferentialActivity.this, ActivityDetailActivity.class);
                                                    intent.putExtra("Activity_id", beans.getResult_list().get(index).getActivity_id());
                                                    intent.putExtra("customer_id", beans.getResult_list().get(index).getCustomer_id());
                                                    intent.putExtra("status_and_date_type", beans.getResult_list().get(index).getStatus_and_date_type());
                                                    startActivity(intent);

                                                }
                                            });
                                        }
                                    }else if (beans.getResult_list().get(i).getTop_order().equals("3")){
                                        if (!" ".equals(img_url)) {
                                            Glide.with(getApplicationContext())
                                                    .load("http://pic.images.example/" + img_url)
                                                    .placeholder(R.mipmap.topic_detupload)
                                                    .error(R.mipmap.topic_detupload_fail)
                                                    .into(imageView3);
                                            final int index = i;
                                            imageView3.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(SecondPreferentialActivity.this, ActivityDetailActivity.class);
                                                    intent.putExtra("Activity_id", beans.getResult_list().get(index).getActivity_id());
                                                    intent.putExtra("customer_id", beans.getResult_list().get(index).getCustomer_id());
                                                    intent.putExtra("status_and_date_type", beans.getResult_list().get(index).getStatus_and_date_type());
                                                    startActivity(intent);

                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }else if (beans.getResult_list().get(i).getCategory_id().equals("0302000000000000")){//二手机
                            // Same slot mapping as the 新机 branch, applied only when this screen
                            // serves 二手机.
                            if (title1 != null) {
                                if (title1.equals("二手机")) {
                                    if (beans.getResult_list().get(i).getTop_order().equals("1")){
                                        if(!" ".equals(img_url)) {
                                            Glide.with(getApplicationContext())
                                                    .load("http://pic.images.example/" + img_url)
                                                    .placeholder(R.mipmap.topic_detupload)
                                                    .error(R.mipmap.topic_detupload_fail)
                                                    .into(imageView1);
                                            final int index = i;
                                            imageView1.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(SecondPreferentialActivity.this, ActivityDetailActivity.class);
                                                    intent.putExtra("Activity_id", beans.getResult_list().get(index).getActivity_id());
                                                    intent.putExtra("customer_id", beans.getResult_list().get(index).getCustomer_id());
                                                    intent.putExtra("status_and_date_type", beans.getResult_list().get(index).getStatus_and_date_type());
                                                    startActivity(intent);

                                                }
                                            });
                                        }
                                    }else if (beans.getResult_list().get(i).getTop_order().equals("2")){
                                        if(!" ".equals(img_url)) {
                                            Glide.with(getApplicationContext())
                                                    .load("http://pic.images.example/" + img_url)
                                                    .placeholder(R.mipmap.topic_detupload)
                                                    .error(R.mipmap.topic_detupload_fail)
                                                    .into(imageView2);
                                            final int index = i;
                                            imageView2.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(SecondPreferentialActivity.this, ActivityDetailActivity.class);
                                                    intent.putExtra("Activity_id", beans.getResult_list().get(index).getActivity_id());
                                                    intent.putExtra("customer_id", beans.getResult_list().get(index).getCustomer_id());
                                                    intent.putExtra("status_and_date_type", beans.getResult_list().get(index).getStatus_and_date_type());
                                                    startActivity(intent);

                                                }
                                            });
                                        }
                                    }else if (beans.getResult_list().get(i).getTop_order().equals("3")){
                                        if (!" ".equals(img_url)) {
                                            Glide.with(getApplicationContext())
                                                    .load("http://pic.images.example/" + img_url)
                                                    .placeholder(R.mipmap.topic_detupload)
                                                    .error(R.mipmap.topic_detupload_fail)
                                                    .into(imageView3);
                                            final int index = i;
                                            imageView3.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(SecondPreferentialActivity.this, ActivityDetailActivity.class);
                                                    intent.putExtra("Activity_id", beans.getResult_list().get(index).getActivity_id());
                                                    intent.putExtra("customer_id", beans.getResult_list().get(index).getCustomer_id());
                                                    intent.putExtra("status_and_date_type", beans.getResult_list().get(index).getStatus_and_date_type());
                                                    startActivity(intent);

                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }else if (beans.getResult_list().get(i).getCategory_id().equals("0303000000000000")){//配件
                            // Same slot mapping as the 新机 branch, applied only when this screen
                            // serves 配件.
                            if (title2 != null) {
                                if (title2.equals("配件")) {
                                    if (beans.getResult_list().get(i).getTop_order().equals("1")){
                                        if(!" ".equals(img_url)) {
                                            Glide.with(getApplicationContext())
                                                    .load("http://pic.images.example/" + img_url)
                                                    .placeholder(R.mipmap.topic_detupload)
                                                    .error(R.mipmap.topic_detupload_fail)
                                                    .into(imageView1);
                                            final int index = i;
                                            imageView1.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(SecondPreferentialActivity.this, ActivityDetailActivity.class);
                                                    intent.putExtra("Activity_id", beans.getResult_list().get(index).getActivity_id());
                                                    intent.putExtra("customer_id", beans.getResult_list().get(index).getCustomer_id());
                                                    intent.putExtra("status_and_date_type", beans.getResult_list().get(index).getStatus_and_date_type());
                                                    startActivity(intent);

                                                }
                                            });
                                        }
                                    }else if (beans.getResult_list().get(i).getTop_order().equals("2")){
                                        if(!" ".equals(img_url)) {
                                            Glide.with(getApplicationContext())
                                                    .load("http://pic.images.example/" + img_url)
                                                    .placeholder(R.mipmap.topic_detupload)
                                                    .error(R.mipmap.topic_detupload_fail)
                                                    .into(imageView2);
                                            final int index = i;
                                            imageView2.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(SecondPreferentialActivity.this, ActivityDetailActivity.class);
                                                    intent.putExtra("Activity_id", beans.getResult_list().get(index).getActivity_id());
                                                    intent.putExtra("customer_id", beans.getResult_list().get(index).getCustomer_id());
                                                    intent.putExtra("status_and_date_type", beans.getResult_list().get(index).getStatus_and_date_type());
                                                    startActivity(intent);

                                                }
                                            });
                                        }
                                    }else if (beans.getResult_list().get(i).getTop_order().equals("3")){
                                        if (!" ".equals(img_url)) {
                                            Glide.with(getApplicationContext())
                                                    .load("http://pic.images.example/" + img_url)
                                                    .placeholder(R.mipmap.topic_detupload)
                                                    .error(R.mipmap.topic_detupload_fail)
                                                    .into(imageView3);
                                            final int index = i;
                                            imageView3.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(SecondPreferentialActivity.this, ActivityDetailActivity.class);
                                                    intent.putExtra("Activity_id", beans.getResult_list().get(index).getActivity_id());
                                                    intent.putExtra("customer_id", beans.getResult_list().get(index).getCustomer_id());
                                                    intent.putExtra("status_and_date_type", beans.getResult_list().get(index).getStatus_and_date_type());
                                                    startActivity(intent);

                                                }
                                            });
                                        }
                                    }

                                }
                            }
                        }
                    }
                } else if (error_no.equals("88880020")) {
                    // The cache and token are cleared before the dialog appears, so they are gone
                    // whether the user picks login or cancel.
                    DataCleanManager.cleanAllcache(getApplicationContext());
                    SharedPreferencesUtil.clearToken(getApplicationContext());
                    // Each call inflates and shows a new dialog.
                    TimeOutDialog();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only a toast is shown; the image views keep what the layout gives them and taps
                // on them still do nothing.
                CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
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
     * 超时
     */
    public void TimeOutDialog() {
        // The layout is inflated without a parent, so its size comes from the LayoutParams passed
        // to setContentView below: full width, content height.
        View view = getLayoutInflater().inflate(R.layout.exit_choose_dialog, null);
        // The dialog takes this activity as its context, so it is shown over this screen's window.
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Touching outside closes the dialog the same way as the cancel button, without starting
        // login.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The message is shown on a Button found in the dialog layout under the id content.
        Button content = (Button) view.findViewById(R.id.content);
        content.setText("您已超时，请重新登录！");
        //确定按钮
        Button Enter = (Button) view.findViewById(R.id.btn_enter);
        // Button texts are set in code, replacing whatever the layout defines.
        Enter.setText("登录");
        Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginActivity is started on top of this screen, which is not finished, so going
                // back from login returns here; the dialog is dismissed after the start call.
                startActivity(new Intent(SecondPreferentialActivity.this, LoginActivity.class));
                dialog.dismiss();
            }
        });
        //取消按钮
        Button Cancel = (Button) view.findViewById(R.id.btn_cancel);
        Cancel.setText("取消");
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}
