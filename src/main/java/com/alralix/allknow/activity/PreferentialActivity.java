/*
 * Shows a screen built from two server requests: a three-page banner of promotion images and a
 * paged list of activities that grows ten items at a time as the user pulls up the scroll view.
 * The paging cursor is the last activity id of the previous page, saved through SaveUserInfo, and
 * the field size holds the item count of the most recent page, which decides whether a pull-up
 * loads more. Tapping one of three category images opens SecondPreferentialActivity, and tapping a
 * list row opens ActivityDetailActivity with that row's ids. Both requests treat error_no "0" as
 * success. Only the banner request also handles "88880020", by clearing cache and token and
 * offering a login dialog.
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
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.alralix.allknow.R;
import com.alralix.allknow.adapter.ActivityAdapter;
import com.alralix.allknow.adapter.PreferentialBannerView;
import com.alralix.allknow.bean.ActivityListBean;
import com.alralix.allknow.bean.ActivityListBeans;
import com.alralix.allknow.bean.PreferentialBean;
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
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Also serves as the click listener for the back text and the three category images. onClick tells
 * them apart by view id.
 */
public class PreferentialActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.iv_new)
    ImageView ivNew;
    @BindView(R.id.iv_old)
    ImageView ivOld;
    @BindView(R.id.iv_part)
    ImageView ivPart;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.scrollView)
    PullToRefreshScrollView scrollView;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.listview_activity)
    ListView listviewActivity;

    /**
     * Starting cursor for the first list request. Later pages use the saved id of the previous
     * page's last item instead of this field.
     */
    public String start_id = "0";
    /**
     * Grows by one entry per item of each successful list response and is never cleared here. Row
     * clicks read it by position, so it must stay in the same order as the adapter's rows.
     */
    private List<ActivityListBean> mlist;
    private ActivityAdapter adapter;
    /**
     * Item count of the most recent successful list response. Pull-up shows the "bottom reached"
     * toast instead of loading when it is zero.
     */
    private int size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferential);
        ButterKnife.bind(PreferentialActivity.this);
        //布局沉浸
        ImmersedStatusbarUtils.initAfterSetContentView(PreferentialActivity.this, rlTitle);
        tvBack.setOnClickListener(this);
        getPreferentialList();
        ivNew.setOnClickListener(this);
        ivOld.setOnClickListener(this);
        ivPart.setOnClickListener(this);
        // Only pulling from the bottom edge is enabled, which matches the load-more handler below.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                // Updates the header labels only when a network is available. Otherwise it shows
                // the error toast. The header is closed after one second in either case.
                if (NetUtil.isNetworkAvailable(PreferentialActivity.this)) {
                    getDateTime(scrollView, PreferentialActivity.this);
                } else {
                    Toast.makeText(PreferentialActivity.this, R.string.error_info, Toast.LENGTH_SHORT).show();
                }
                Log.e("TAG", "刷新完成了");
                // Ends the refresh animation after a fixed one-second delay, whatever the network
                // check returned.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                //上拉加载
                getDateTime(scrollView, PreferentialActivity.this);
                // Runs the load decision one second after the pull, on the UI thread, and closes
                // the footer in the same step.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //上拉加载
                        if (size == 0) {
                            Toast.makeText(PreferentialActivity.this, R.string.refresh_bottom, Toast.LENGTH_SHORT).show();
                        } else {
                            // Passes the id stored by the previous page's last item as start_id.
                            // Example: if the first page ends with activity id "57", this pull
                            // requests the ten items that start from "57".
                            getActivityList(SaveUserInfo.getInstance(getApplicationContext()).getUserInfo("all_activity_list_id"));
                        }
                        scrollView.onRefreshComplete();
                    }
                }, 1000);
            }
        });
        // The list and adapter are created before the first list request so that its callback has
        // them to fill.
        mlist = new ArrayList<>();
        adapter = new ActivityAdapter(PreferentialActivity.this, mlist);
        // First page request with start_id "0". The banner request was started earlier in this
        // method and runs on its own.
        getActivityList(start_id);
    }

    /**
     * Restyles the pull-to-refresh loading layout. It stamps the current time as the last-updated
     * label, sets the loading drawable and sets the same loading text for the pull, refreshing and
     * release states. It loads no data.
     */
    public void getDateTime(PullToRefreshScrollView pullToRefreshSv, Context mContext) {
        //设置时间格式显示
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //获取当前的系统时间
        String date = sDateFormat.format(new Date());
        //设置更新时间
        pullToRefreshSv.getLoadingLayoutProxy()
                .setLastUpdatedLabel(date);
        //设置加载图标
        pullToRefreshSv.getLoadingLayoutProxy()
                .setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.loding));
        //下拉提示文字显示
        pullToRefreshSv.getLoadingLayoutProxy()
                .setPullLabel("正在加载");
        //刷新时提示文字显示
        pullToRefreshSv.getLoadingLayoutProxy()
                .setRefreshingLabel("正在加载");
        //提示文字显示
        pullToRefreshSv.getLoadingLayoutProxy()
                .setReleaseLabel("正在加载");
    }

    @Override
    public void onClick(View v) {
        // Each category image starts the same SecondPreferentialActivity and differs only in the
        // extra it puts. Each extra uses one string as both key and value.
        switch (v.getId()) {
            case R.id.tv_back:
                PreferentialActivity.this.finish();
                break;

            case R.id.iv_part:
                Intent intent2 = new Intent();
                intent2.putExtra("配件", "配件");
                intent2.setClass(PreferentialActivity.this, SecondPreferentialActivity.class);
                PreferentialActivity.this.startActivity(intent2);
                break;
            case R.id.iv_old:
                Intent intent1 = new Intent();
                intent1.putExtra("二手机", "二手机");
                intent1.setClass(PreferentialActivity.this, SecondPreferentialActivity.class);
                PreferentialActivity.this.startActivity(intent1);
                break;
            case R.id.iv_new:
                Intent intent = new Intent();
                intent.putExtra("新机", "新机");
                intent.setClass(PreferentialActivity.this, SecondPreferentialActivity.class);
                PreferentialActivity.this.startActivity(intent);
                break;
            default:
                break;
        }
    }

    //Activity优惠特权
    private List<String> networkImages1;
    /**
     * Each list wraps one of the URL arrays below through Arrays.asList, so it reads through to
     * that array and has a fixed size of three.
     */
    private List<String> networkImages2;
    private List<String> networkImages3;
    /**
     * Index k of each array holds the image whose top_order is k+1 within one category. A slot
     * that receives no matching item keeps the empty string set at the start of a successful
     * response.
     */
    private String[] imageUrls1 = new String[3];
    private String[] imageUrls2 = new String[3];
    private String[] imageUrls3 = new String[3];
    /**
     * Nine lists, one per banner slot. plistN belongs to category index N/3 and top_order N%3+1.
     * For example, plist4 is category "0302000000000000" with top_order "2".
     */
    private List<PreferentialBean> plist0 = new ArrayList<>();
    private List<PreferentialBean> plist1 = new ArrayList<>();
    private List<PreferentialBean> plist2 = new ArrayList<>();
    private List<PreferentialBean> plist3 = new ArrayList<>();
    private List<PreferentialBean> plist4 = new ArrayList<>();
    private List<PreferentialBean> plist5 = new ArrayList<>();
    private List<PreferentialBean> plist6 = new ArrayList<>();
    private List<PreferentialBean> plist7 = new ArrayList<>();
    private List<PreferentialBean> plist8 = new ArrayList<>();

    /**
     * Fetches the banner data with an empty request body, fills the URL arrays and the nine slot
     * lists, then builds the banner pages.
     */
    private void getPreferentialList() {
        JSONObject obj = new JSONObject();
        Xutils.Post1(HjhInterface.get_preferential_list, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Reads error_no with fastjson before the whole body is parsed again with Gson
                // into PreferentialBeans.
                JSONObject o = (JSONObject) JSONObject.parse(result.toString());
                String error_no = o.getString("error_no");
                o.getString("error_info");
                Log.e("优质特惠返回", result);
                // Any other error_no, apart from "88880020" below, leaves the banner untouched and
                // shows nothing.
                if (error_no.equals("0")) {
                    Gson gson = new Gson();
                    PreferentialBeans beans = gson.fromJson(result, PreferentialBeans.class);
                    // All nine slots are reset to the empty string before filling, so a slot left
                    // over from an earlier response cannot keep its URL.
                    imageUrls1[0] = "";
                    imageUrls1[1] = "";
                    imageUrls1[2] = "";
                    imageUrls2[0] = "";
                    imageUrls2[1] = "";
                    imageUrls2[2] = "";
                    imageUrls3[0] = "";
                    imageUrls3[1] = "";
                    imageUrls3[2] = "";
                    // Sorts each item by category id and top_order into one URL slot and one slot
                    // list. Items with another category or a top_order other than "1" to "3" are
                    // skipped. If two items share a slot, the later one's URL wins, but both beans
                    // are appended to that slot's list.
                    for (int i = 0; i < beans.getResult_list().size(); i++) {
                        String img_url = beans.getResult_list().get(i).getImg_url();
                        // Each matching item is copied into a new PreferentialBean that keeps only
                        // activity id, customer id and status_and_date_type, the values the banner
                        // holder receives.
                        if (beans.getResult_list().get(i).getCategory_id().equals("0301000000000000")) {
                            if (beans.getResult_list().get(i).getTop_order().equals("1")) {
                                imageUrls1[0] = img_url;
                                PreferentialBean bean = new PreferentialBean();
                                bean.setActivity_id(beans.getResult_list().get(i).getActivity_id());
                                bean.setCustomer_id(beans.getResult_list().get(i).getCustomer_id());
                                bean.setStatus_and_date_type(beans.getResult_list().get(i).getStatus_and_date_type());
                                plist0.add(bean);
                                Log.e("图片路径1", imageUrls1[0]);
                            } else if (beans.getResult_list().get(i).getTop_order().equals("2")) {
                                imageUrls1[1] = img_url;
                                PreferentialBean bean = new PreferentialBean();
                                bean.setActivity_id(beans.getResult_list().get(i).getActivity_id());
                                bean.setCustomer_id(beans.getResult_list().get(i).getCustomer_id());
                                bean.setStatus_and_date_type(beans.getResult_list().get(i).getStatus_and_date_type());
                                plist1.add(bean);
                                Log.e("图片路径2", imageUrls1[1]);
                            } else if (beans.getResult_list().get(i).getTop_order().equals("3")) {
                                imageUrls1[2] = img_url;
                                PreferentialBean bean = new PreferentialBean();
                                bean.setActivity_id(beans.getResult_list().get(i).getActivity_id());
                                bean.setCustomer_id(beans.getResult_list().get(i).getCustomer_id());
                                bean.setStatus_and_date_type(beans.getResult_list().get(i).getStatus_and_date_type());
                                plist2.add(bean);
                                Log.e("图片路径3", imageUrls1[2]);
                            }
                        } else if (beans.getResult_list().get(i).getCategory_id().equals("0302000000000000")) {
                            if (beans.getResult_list().get(i).getTop_order().equals("1")) {
                                imageUrls2[0] = img_url;
                                PreferentialBean bean = new PreferentialBean();
                                bean.setActivity_id(beans.getResult_list().get(i).getActivity_id());
                                bean.setCustomer_id(beans.getResult_list().get(i).getCustomer_id());
                                bean.setStatus_and_date_type(beans.getResult_list().get(i).getStatus_and_date_type());
                                plist3.add(bean);
                                Log.e("图片路径11", imageUrls2[0]);
                            } else if (beans.getResult_list().get(i).getTop_order().equals("2")) {
                                imageUrls2[1] = img_url;
                                PreferentialBean bean = new PreferentialBean();
                                bean.setActivity_id(beans.getResult_list().get(i).getActivity_id());
                                bean.setCustomer_id(beans.getResult_list().get(i).getCustomer_id());
                                bean.setStatus_and_date_type(beans.getResult_list().get(i).getStatus_and_date_type());
                                plist4.add(bean);
                                Log.e("图片路径22", imageUrls2[1]);
                            } else if (beans.getResult_list().get(i).getTop_order().equals("3")) {
                                imageUrls2[2] = img_url;
                                PreferentialBean bean = new PreferentialBean();
                                bean.setActivity_id(beans.getResult_list().get(i).getActivity_id());
                                bean.setCustomer_id(beans.getResult_list().get(i).getCustomer_id());
                                bean.setStatus_and_date_type(beans.getResult_list().get(i).getStatus_and_date_type());
                                plist5.add(bean);
                                Log.e("图片路径33", imageUrls2[2]);
                            }
                        } else if (beans.getResult_list().get(i).getCategory_id().equals("0303000000000000")) {
                            if (beans.getResult_list().get(i).getTop_order().equals("1")) {
                                imageUrls3[0] = img_url;
                                PreferentialBean bean = new PreferentialBean();
                                bean.setActivity_id(beans.getResult_list().get(i).getActivity_id());
                                bean.setCustomer_id(beans.getResult_list().get(i).getCustomer_id());
                                bean.setStatus_and_date_type(beans.getResult_list().get(i).getStatus_and_date_type());
                                plist6.add(bean);
                                Log.e("图片路径111", imageUrls3[0]);
                            } else if (beans.getResult_list().get(i).getTop_order().equals("2")) {
                                imageUrls3[1] = img_url;
                                PreferentialBean bean = new PreferentialBean();
                                bean.setActivity_id(beans.getResult_list().get(i).getActivity_id());
                                bean.setCustomer_id(beans.getResult_list().get(i).getCustomer_id());
                                bean.setStatus_and_date_type(beans.getResult_list().get(i).getStatus_and_date_type());
                                plist7.add(bean);
                                Log.e("图片路径222", imageUrls3[1]);
                            } else if (beans.getResult_list().get(i).getTop_order().equals("3")) {
                                imageUrls3[2] = img_url;
                                PreferentialBean bean = new PreferentialBean();
                                bean.setActivity_id(beans.getResult_list().get(i).getActivity_id());
                                bean.setCustomer_id(beans.getResult_list().get(i).getCustomer_id());
                                bean.setStatus_and_date_type(beans.getResult_list().get(i).getStatus_and_date_type());
                                plist8.add(bean);
                                Log.e("图片路径333", imageUrls3[2]);
                            }
                        }
                    }
                    // Runs only after every item has been sorted, so the banner is built from
                    // complete arrays.
                    initConvenient();
                } else if (error_no.equals("88880020")) {
                    DataCleanManager.cleanAllcache(getApplicationContext());
                    SharedPreferencesUtil.clearToken(getApplicationContext());
                    TimeOutDialog();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network or parse failure reaches the user only as a one-second toast. The
                // banner keeps whatever it showed before.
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
     * Rebuilds the banner pages from the current arrays. The page count comes from networkImages1,
     * so there are always three pages.
     */
    private void initConvenient() {
        networkImages1 = Arrays.asList(imageUrls1);
        networkImages2 = Arrays.asList(imageUrls2);
        networkImages3 = Arrays.asList(imageUrls3);
        // Each created holder receives all three URL lists and all nine slot lists, not just the
        // data for its own page.
        convenientBanner.setPages(new CBViewHolderCreator<PreferentialBannerView>() {
            @Override
            public PreferentialBannerView createHolder() {
                return new PreferentialBannerView(networkImages1, networkImages2, networkImages3, plist0, plist1, plist2, plist3, plist4, plist5, plist6, plist7, plist8);
            }
        }, networkImages1);
    }

    @Override
    protected void onResume() {
        // The banner turns every 2000 ms only while the screen is resumed, and onPause stops it
        // again.
        super.onResume();
        //开始自动翻页
        convenientBanner.startTurning(2000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //停止自动翻页
        convenientBanner.stopTurning();
    }

    //活动列表数据请求
    private void getActivityList(String start_id) {
        // Requests one page: page_size is always "10", and start_id is the cursor passed in.
        JSONObject obj = new JSONObject();
        obj.put("page_size", "10");
        obj.put("start_id", start_id);
        Log.e("优惠活动列表", obj.toString());
        Xutils.Post1(HjhInterface.get_Activity_list, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject o = (JSONObject) JSONObject.parse(result.toString());
                String error_no = o.getString("error_no");
                o.getString("error_info");
                Log.e("优惠活动列表返回", result);
                // Other error codes, including "88880020", end here without any message.
                if (error_no.equals("0")) {
                    Gson gson = new Gson();
                    ActivityListBeans beans = gson.fromJson(result, ActivityListBeans.class);
                    // The item count of this page is stored before the loop. A page of 0 items
                    // sets size to 0, so the next pull-up shows the bottom toast. The stored
                    // cursor stays as it was.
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
                        // Only the last item of the page saves its activity_id as the next cursor.
                        // With ten items, index 9 is saved.
                        if (i == beans.getResult_list().size() - 1) {
                            SaveUserInfo.getInstance(getApplicationContext()).setUserInfo("all_activity_list_id", beans.getResult_list().get(i).getActivity_id());
                        }
                        // New rows are appended after the rows of earlier pages, so the list shows
                        // every page fetched so far.
                        mlist.add(bean);
                    }
                    // The adapter and click listener are set again after every successful page.
                    // The notify call then redraws with the appended rows.
                    listviewActivity.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // The clicked position indexes mlist directly. The detail screen receives that
                    // row's activity id, customer id and status_and_date_type.
                    listviewActivity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ActivityListBean bean = mlist.get(position);
                            Intent intent = new Intent();
                            intent.setClass(PreferentialActivity.this, ActivityDetailActivity.class);
                            intent.putExtra("Activity_id", bean.getActivity_id());
                            intent.putExtra("customer_id", bean.getCustomer_id());
                            intent.putExtra("status_and_date_type", bean.getStatus_and_date_type());
                            startActivity(intent);
                        }
                    });
                    //动态设置listView高度
                    ListViewHeight.setListViewHeightBasedOnChildren(listviewActivity);
                }
            }

            // On failure mlist, size and the saved cursor are unchanged, so the next pull-up
            // repeats the same request.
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

    //超时对话框
    public void TimeOutDialog() {
        // Inflates a two-button layout inside a full-width dialog that closes on a touch outside
        // it.
        View view = getLayoutInflater().inflate(R.layout.exit_choose_dialog, null);
        final Dialog dialog = new Dialog(PreferentialActivity.this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Touching outside only dismisses the dialog and does not open the login screen.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Button content = (Button) view.findViewById(R.id.content);
        content.setText("您已超时，请重新登录！");
        Button Enter = (Button) view.findViewById(R.id.btn_enter);
        Enter.setText("登录");
        // Starts LoginActivity first and then dismisses the dialog. This screen stays on the back
        // stack behind the login screen.
        Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PreferentialActivity.this, LoginActivity.class));
                dialog.dismiss();
            }
        });
        Button Cancel = (Button) view.findViewById(R.id.btn_cancel);
        Cancel.setText("取消");
        // Cancel only closes the dialog. The token and cache were already cleared before the
        // dialog was shown.
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
