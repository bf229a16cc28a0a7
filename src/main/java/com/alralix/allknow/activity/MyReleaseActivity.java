/*
 * Shows the signed-in user's own posts as a paged list in a pull-to-refresh scroll view, with an
 * empty-state panel, an add button and a route to each post's detail screen. Every load goes
 * through getReleaseList, which posts the token, a start id and a page size of 10, then appends
 * the returned rows to mlist. onResume and a pull-down clear mlist and load from start id "0". A
 * pull-up continues after the last topic id saved by the previous load, unless that load returned
 * no rows.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.utils.NetworkUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.alralix.allknow.R;
import com.alralix.allknow.adapter.MyReleaseAdapter;
import com.alralix.allknow.bean.MyReleaseBean;
import com.alralix.allknow.bean.MyReleaseBeans;
import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.DataCleanManager;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.ListViewHeight;
import com.alralix.allknow.utils.NetUtil;
import com.alralix.allknow.utils.SaveUserInfo;
import com.alralix.allknow.utils.SharedPreferencesUtil;
import com.alralix.allknow.view.MyListView;
import com.alralix.allknow.xutis.Xutils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 我发布的页面
 */
public class MyReleaseActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.btn_to_add)
    Button btnToAdd;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.listView)
    MyListView listView;
    @BindView(R.id.scrollView)
    PullToRefreshScrollView scrollView;
    /**
     * The same list object is given to the adapter in onCreate and afterwards only cleared or
     * appended, never replaced, so notifyDataSetChanged is enough to redraw the rows.
     */
    private List<MyReleaseBean> mlist;
    private MyReleaseAdapter adapter;
    /**
     * Never reassigned, so every reload from the top sends "0".
     */
    private String start_id = "0";
    /**
     * Row count of the last successful response, 0 until one arrives; a pull-up while it is 0
     * shows the bottom toast instead of requesting more.
     */
    private int size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_release);
        ButterKnife.bind(this);
        ImmersedStatusbarUtils.initAfterSetContentView(this, rlTitle);
        tvBack.setOnClickListener(this);
        btnToAdd.setOnClickListener(this);
        // Created once here because onResume clears and refills this same list each time the
        // screen returns.
        mlist = new ArrayList<>();
        adapter = new MyReleaseAdapter(this, mlist);
        // Only warns; the first request is started by onResume.
        if (!NetworkUtils.isAvailable(getApplicationContext())) {
            CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
        }
        //刷新
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                // 在网络加载数据下新页面
                if (NetUtil.isNetworkAvailable(MyReleaseActivity.this)) {
                    getDateTime(scrollView, MyReleaseActivity.this);
                } else {
                    Toast.makeText(MyReleaseActivity.this, "检测到当前系统没有网络，请打开网络！",
                            Toast.LENGTH_SHORT).show();
                }
                Log.e("TAG", "刷新完成了");
                // After one second the rows are cleared and the first page is requested, whether
                // or not the network check passed. onRefreshComplete runs right after the request
                // starts, not when the reply arrives, so the spinner closes before the new rows
                // appear.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 下拉刷新操作
                        mlist.clear();
                        adapter.notifyDataSetChanged();
                        getReleaseList(start_id);
                        Toast.makeText(MyReleaseActivity.this, R.string.refresh_finish, Toast.LENGTH_SHORT).show();
                        // 下拉完成
                        scrollView.onRefreshComplete();

                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                // 在网络加载数据下新页面
                getDateTime(scrollView, MyReleaseActivity.this);
                // Example: pages of 10, 10 and 3 rows keep size above 0, so the next pull-up still
                // sends a request. That request returns 0 rows, size becomes 0, and only then does
                // a pull-up show the bottom toast.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 添加上拉刷新操作
                        if (size == 0) {
                            Toast.makeText(MyReleaseActivity.this, R.string.refresh_bottom,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            // The cursor is the topic id stored in SaveUserInfo by the last
                            // non-empty load.
                            getReleaseList(SaveUserInfo.getInstance(getApplicationContext()).getUserInfo("my_release_list_id"));
                        }
                        // 加载完成
                        scrollView.onRefreshComplete();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Reloading from the first page on every resume rebuilds the list after returning from screens
     * opened here, such as AddTopicActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mlist.clear();
        adapter.notifyDataSetChanged();
        getReleaseList(start_id);
    }

    /**
     * 刷新控件里数据和时间
     *
     * @param pullToRefreshSv
     * @param mContext
     */
    public void getDateTime(PullToRefreshScrollView pullToRefreshSv,
                            Context mContext) {
        // Only the header labels change: the current time as yyyy-MM-dd HH:mm:ss, a loading
        // drawable, and one text for the pull, refreshing and release states.
        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String date = sDateFormat.format(new Date());
        pullToRefreshSv.getLoadingLayoutProxy().setLastUpdatedLabel(date);

        pullToRefreshSv.getLoadingLayoutProxy().setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.loding));

        pullToRefreshSv.getLoadingLayoutProxy().setPullLabel("正在加载");
        pullToRefreshSv.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
        pullToRefreshSv.getLoadingLayoutProxy().setReleaseLabel("正在加载");
    }

    /**
     * 获取我发布的列表
     */
    private void getReleaseList(String start_id) {
        // The start_id parameter hides the field of the same name, and the callback reads this
        // parameter, so "0" marks a first-page load.
        JSONObject obj = new JSONObject();
        obj.put("user_token", SharedPreferencesUtil.getAccessToken(this));
        obj.put("start_id", start_id);
        obj.put("page_size", "10");
        // 不记录 user_token
        Log.e("提交参数----", "start_id=" + start_id + ", page_size=10");
        Xutils.Post1(HjhInterface.my_release_list, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply is parsed twice: fastjson reads error_no and error_info, then Gson
                // maps the rows into MyReleaseBeans.
                JSONObject o = (JSONObject) JSONObject.parse(result);
                String error_no = o.getString("error_no");
                String error_info = o.getString("error_info");
                Log.e("获取我发布的----", result);
                // error_no is compared as a string. "88880020" clears the session and asks for a
                // new login; any other value than "0" shows the server's error_info as a toast.
                if (error_no.equals("0")) {
                    Gson gson = new Gson();
                    MyReleaseBeans beans = gson.fromJson(result, MyReleaseBeans.class);
                    size = beans.getResult_list().size();
                    // The empty panel replaces the list only when the first page is empty. An
                    // empty later page keeps the rows on screen, adds none and leaves the stored
                    // cursor unchanged.
                    if (beans.getResult_list().size() == 0 && start_id.equals("0")) {
                        rlEmpty.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        rlEmpty.setVisibility(View.GONE);
                        for (int i = 0; i < beans.getResult_list().size(); i++) {
                            MyReleaseBean bean = new MyReleaseBean();
                            bean.setCategory_name(beans.getResult_list().get(i).getCategory_name());
                            bean.setTitle(beans.getResult_list().get(i).getTitle());
                            bean.setContent(beans.getResult_list().get(i).getContent());
                            bean.setPictures(beans.getResult_list().get(i).getPictures());
                            bean.setBrowse_num(beans.getResult_list().get(i).getBrowse_num());
                            bean.setCreate_date(beans.getResult_list().get(i).getCreate_date());
                            bean.setTopic_id(beans.getResult_list().get(i).getTopic_id());
                            // Only the last item's topic_id is stored, as the next pull-up cursor;
                            // e.g. rows with ids 31, 27 and 20 leave "my_release_list_id" at 20.
                            if (i == beans.getResult_list().size() - 1) {
                                SaveUserInfo.getInstance(getApplicationContext()).setUserInfo("my_release_list_id", beans.getResult_list().get(i).getTopic_id());
                            }
                            mlist.add(bean);
                        }
                        // The adapter and click listener are set again on each non-empty load. The
                        // listener reads mlist at click time, so a position maps straight to the
                        // row shown.
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                MyReleaseBean bean = mlist.get(position);
                                Intent intent = new Intent();
                                intent.putExtra("Topic_id", bean.getTopic_id());
                                intent.putExtra("Delete", "Delete");
                                intent.setClass(MyReleaseActivity.this, JiyouDetailActivity.class);
                                startActivity(intent);
                            }
                        });
                        ListViewHeight.setListViewHeightBasedOnChildren(listView);
                    }
                } else if (error_no.equals("88880020")) {
                    // Cache and token are cleared before the dialog appears, so the session is
                    // gone even if the user cancels.
                    DataCleanManager.cleanAllcache(getApplicationContext());
                    SharedPreferencesUtil.clearToken(getApplicationContext());
                    TimeOutDialog();
                } else {
                    CustomToast.showToast(MyReleaseActivity.this, error_info, 1000);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network error only a toast is shown: a pull-up keeps the rows shown, and a
                // reload from the first page has already emptied the list.
                CustomToast.showToast(MyReleaseActivity.this, R.string.error_info, 1000);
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
     * After AddTopicActivity returns, onResume reloads the list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_to_add:
                startActivity(new Intent(this, AddTopicActivity.class));
                break;
        }
    }

    //超时的弹窗
    public void TimeOutDialog() {
        // The buttons are looked up in the inflated view, so setting them after show() still takes
        // effect. Login opens LoginActivity and closes the dialog; cancel and a touch outside only
        // close it.
        View view = getLayoutInflater().inflate(R.layout.exit_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Button content = (Button) view.findViewById(R.id.content);
        content.setText("您已超时，请重新登录！");
        Button Enter = (Button) view.findViewById(R.id.btn_enter);
        Enter.setText("登录");
        Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyReleaseActivity.this, LoginActivity.class));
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
}
