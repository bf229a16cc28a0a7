/*
 * Shows the user's followed shops in a swipe-menu list inside a pull-to-refresh scroll view,
 * loaded from the server ten rows at a time. onCreateView creates the shared list and adapter and
 * requests the first page. Pull-down clears the list and reloads from start id "0". Pull-up
 * requests the page that follows the last my_collections_id saved in SaveUserInfo. getCollectList
 * appends each reply to mlist and wires the swipe menu and row clicks, and deleteCollect removes a
 * row once the server confirms; mlist and size are shared by the network callbacks and the refresh
 * handlers.
 */
package com.alralix.allknow.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.baoyz.swipemenulistview.HjhSwipeMenuListView;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.alralix.allknow.R;
import com.alralix.allknow.activity.LoginActivity;
import com.alralix.allknow.activity.ShopDetail1Activity;
import com.alralix.allknow.adapter.MyCollectShopAdapter;
import com.alralix.allknow.bean.FocuShopBean;
import com.alralix.allknow.bean.FocuShopBeans;
import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.DataCleanManager;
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
 * 类的作用：我的关注列表
 */
public class MyCollectShopFragment extends Fragment {

    /**
     * Swipe-enabled list with one row per entry of mlist; its adapter, swipe menu and listeners
     * are set in getCollectList's success path, not in onCreateView.
     */
    @BindView(R.id.listview)
    HjhSwipeMenuListView listview;
    /**
     * Placeholder image, shown for an empty first page, after the last row is deleted, or on the
     * 88880020 reply; hidden whenever a page of rows is drawn.
     */
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;


    /**
     * Rows behind the adapter. Pages are appended to it, so every full reload must clear it first,
     * and swipe and click positions index straight into it.
     */
    private List<FocuShopBean> mlist;
    private MyCollectShopAdapter adapter;
    @BindView(R.id.scrollView)
    PullToRefreshScrollView scrollView;

    /**
     * First-page cursor; never reassigned here, so pull-down and onHiddenChanged always restart
     * from the top.
     */
    private String start_id = "0";
    /**
     * Row count of the latest successful reply; pull-up treats 0 as the end of the list, and since
     * it starts at 0, a pull-up before any reply also stops there.
     */
    private int size;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied; ButterKnife
        // then fills the three @BindView fields from this view.
        View view = View.inflate(getActivity(), R.layout.activity_my_collect_shop, null);
        ButterKnife.bind(this, view);
        mlist = new ArrayList<>();
        // Both are created before the first request, so the callbacks and refresh handlers never
        // find them null.
        adapter = new MyCollectShopAdapter(getActivity(), mlist);
        //获取关注商家列表
        getCollectList(start_id);
        //设置PuLlToRefresh模式，可上下拉刷新
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        // Mode BOTH gives two paths: pull-down restarts from the first page, pull-up asks for the
        // next one; each finishes one second later with onRefreshComplete.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // With no network only a toast is shown, but the delayed reload below still runs.
                if (NetUtil.isNetworkAvailable(getActivity())) {
                    getDateTime(scrollView, getActivity());
                } else {
                    CustomToast.showToast(getActivity().getApplicationContext(), R.string.error_info, 1000);
                }
                Log.e("TAG", "刷新完成了");
                // 刷新数据
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first matters because getCollectList appends; without it a
                        // reload would duplicate every row.
                        mlist.clear();
                        adapter.notifyDataSetChanged();
                        getCollectList(start_id);
                        Toast.makeText(getActivity(), R.string.refresh_finish, Toast.LENGTH_SHORT).show();
                        scrollView.onRefreshComplete();
                    }
                }, 1000);
            }

            /**
             * 上拉加载
             * */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up updates the labels too but does not check the network first.
                getDateTime(scrollView, getActivity());
                // 加载更多的数据
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // An empty previous page ends paging with a toast instead of another
                        // request.
                        if (size == 0) {
                            Toast.makeText(getActivity(), R.string.refresh_bottom, Toast.LENGTH_SHORT).show();
                        } else {
                            // The cursor is the my_collections_id of the previous page's last row,
                            // saved by getCollectList; if that page ended with id 57, this request
                            // sends start_id 57.
                            getCollectList(SaveUserInfo.getInstance(getActivity()).getUserInfo("focus_shop_list_id"));
                        }
                        scrollView.onRefreshComplete();
                    }
                }, 1000);
            }
        });


        return view;
    }

    /**
     * PullToRefreshScrollView时间更新
     */
    public void getDateTime(PullToRefreshScrollView pullToRefreshSv, Context mContext) {
        // The pattern gives year-month-day hour:minute:second in the device's default time zone.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sDateFormat.format(new Date());
        // Sets the last-updated label, then the spinner image and all three pull-state labels,
        // which all get the same text.
        pullToRefreshSv.getLoadingLayoutProxy().setLastUpdatedLabel(date);
        pullToRefreshSv.getLoadingLayoutProxy().setLoadingDrawable(mContext.getResources()
                .getDrawable(R.drawable.loding));

        pullToRefreshSv.getLoadingLayoutProxy().setPullLabel("正在加载");// 刚下拉时，显示的提示
        pullToRefreshSv.getLoadingLayoutProxy().setRefreshingLabel("正在加载");// 刷新时
        pullToRefreshSv.getLoadingLayoutProxy().setReleaseLabel("正在加载");// 下来达到一定距离时，显示的提示

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment is shown after being hidden, the list is emptied and reloaded
        // from the first page.
        if (hidden != true) {
            mlist.clear();
            adapter.notifyDataSetChanged();
            getCollectList(start_id);
        }

        super.onHiddenChanged(hidden);
    }

    /**
     * The parameter shadows the start_id field, so the empty-list check in the callback compares
     * against the cursor actually sent. Rows are appended to mlist, so callers must clear it first
     * for a fresh load.
     */
    private void getCollectList(String start_id) {
        JSONObject params = new JSONObject();
        // Every value is sent as a string; page_size fixes pages at ten rows.
        params.put("user_token", SharedPreferencesUtil.getAccessToken(getActivity()));
        params.put("page_size", "10");
        params.put("start_id", start_id);
        params.put("type", "0");
        Xutils.Post1(HjhInterface.my_collect_list, params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // A reply that arrives after the fragment has left its activity is dropped.
                if (getActivity() == null) {
                    return;
                }
                // The reply is parsed twice: here only to read error_no, and again by Gson into
                // beans once the code is "0".
                JSONObject json = (JSONObject) JSONObject.parse(result.toString());
                String error_no = json.getString("error_no");
                Log.e("我的关注列表", result);
                // Three outcomes: "0" maps and shows the rows, 88880020 clears the cache and token
                // and opens the timeout dialog, and any other code shows a failure toast.
                if (error_no.equals("0")) {
                    Gson gson = new Gson();
                    FocuShopBeans focuShopBeans = gson.fromJson(result, FocuShopBeans.class);
                    // Stored for the pull-up handler's end-of-list check.
                    size = focuShopBeans.getResult_list().size();
                    // The empty image is shown only for an empty first page; an empty later page
                    // keeps the existing rows and takes the else branch with zero loop passes,
                    // which sets the adapter and listeners again.
                    if (focuShopBeans.getResult_list().size() == 0 && start_id.equals("0")) {
                        ivEmpty.setVisibility(View.VISIBLE);
                    } else {
                        ivEmpty.setVisibility(View.GONE);
                        for (int i = 0; i < focuShopBeans.getResult_list().size(); i++) {
                            FocuShopBean bean = new FocuShopBean();
                            // A blank enterprise_name is replaced by customer_name, so the adapter
                            // reads a single name field.
                            if (focuShopBeans.getResult_list().get(i).getEnterprise_name().equals("")) {
                                bean.setEnterprise_name(focuShopBeans.getResult_list().get(i).getCustomer_name());
                            } else {
                                bean.setEnterprise_name(focuShopBeans.getResult_list().get(i).getEnterprise_name());
                            }
                            bean.setCreate_date(focuShopBeans.getResult_list().get(i).getCreate_date());
                            bean.setAddress(focuShopBeans.getResult_list().get(i).getAddress());
                            bean.setCustomer_id(focuShopBeans.getResult_list().get(i).getCustomer_id());
                            // Only the final row's my_collections_id is saved; it becomes the
                            // start_id of the next pull-up.
                            if (i == focuShopBeans.getResult_list().size() - 1) {
                                SaveUserInfo.getInstance(getActivity()).setUserInfo("focus_shop_list_id", focuShopBeans.getResult_list().get(i).getMy_collections_id());
                            }
                            mlist.add(bean);
                        }
                        // Adapter, height, swipe menu and listeners are set again on every
                        // successful page, and each call replaces the previous one.
                        listview.setAdapter(adapter);
                        // The list height is recomputed after rows are added; deleteCollect does
                        // the same after removing one.
                        ListViewHeight.setListViewHeightBasedOnChildren(listview);
                        SwipeMenuCreator creator = new SwipeMenuCreator() {

                            @Override
                            public void create(SwipeMenu menu) {
                                // create "delete" item
                                SwipeMenuItem deleteItem = new SwipeMenuItem(
                                        getActivity());
                                // set item background
                                deleteItem.setBackground(new ColorDrawable(Color.RED));
                                // set item width
                                deleteItem.setWidth(dp2px(90));
                                // set item title
                                deleteItem.setTitle("取消关注");
                                // The title is 15 in size on a dp2px(90) width, so at density 3.0
                                // the button is 270 pixels wide.
                                deleteItem.setTitleSize(15);
                                deleteItem.setTitleColor(Color.WHITE);
                                // add to menu
                                menu.addMenuItem(deleteItem);
                            }
                        };
                        listview.setMenuCreator(creator);
                        listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                                // The creator adds a single item, so index 0 is the only case that
                                // acts.
                                switch (index) {
                                    case 0:
                                        //取消商家关注
                                        FocuShopBean bean = mlist.get(position);
                                        // The row's customer_id is what deleteCollect sends as
                                        // collection_id; position is passed along so the same row
                                        // can be removed on success.
                                        String id = bean.getCustomer_id();
                                        deleteCollect(id, position);
                                        break;
                                    default:
                                        break;
                                }

                                return false;
                            }
                        });

                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Opens the shop detail screen, passing the row's customer_id as
                                // the "customer_id" extra.
                                FocuShopBean bean = mlist.get(position);
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), ShopDetail1Activity.class);
                                intent.putExtra("customer_id", bean.getCustomer_id());
                                startActivity(intent);

                            }
                        });

                    }

                } else if (error_no.equals("88880020")) {
                    // The cache and the stored token are cleared before the dialog offers the
                    // login screen.
                    DataCleanManager.cleanAllcache(getActivity());
                    ivEmpty.setVisibility(View.VISIBLE);
                    SharedPreferencesUtil.clearToken(getActivity());
                    TimeOutDialog();
                } else {
                    CustomToast.showToast(getActivity(), "获取我的关注列表失败！", 1000);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Error toasts are skipped once the fragment has no activity, as in onSuccess.
                if (getActivity() == null) {
                    return;
                }
                CustomToast.showToast(getActivity(), R.string.error_info, 1000);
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
     * 账号超时的提示弹窗
     */
    public void TimeOutDialog() {
        // Reuses the exit-choice dialog layout and relabels its content, confirm and cancel
        // buttons; a tap outside also closes it.
        View view = getActivity().getLayoutInflater().inflate(R.layout.exit_choose_dialog, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        //设置弹窗的view及参数
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        dialog.show();
        Button content = (Button) view.findViewById(R.id.content);

        content.setText("您已超时，请重新登录！");
        Button Enter = (Button) view.findViewById(R.id.btn_enter);
        Enter.setText("登录");
        Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens LoginActivity and closes the dialog.
                startActivity(new Intent(getActivity(), LoginActivity.class));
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

    //取消关注
    private void deleteCollect(String id, final int postion) {
        // Sends one unfollow request. On "0" the row at postion, the index captured when the swipe
        // item was tapped, is removed, the list height is recomputed and the empty image appears
        // once no rows remain.
        JSONObject params = new JSONObject();
        params.put("user_token", SharedPreferencesUtil.getAccessToken(getActivity()));
        params.put("type", "0");
        params.put("collection_id", id);
        Log.e("取消关注", "collection_id=" + id);
        Xutils.Post1(HjhInterface.delete_collect, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject o = (JSONObject) JSONObject.parse(result.toString());
                String error_no = o.getString("error_no");
                Log.e("取消商家关注", result);
                if (error_no.equals("0")) {
                    mlist.remove(postion);
                    adapter.notifyDataSetChanged();
                    ListViewHeight.setListViewHeightBasedOnChildren(listview);
                    if (mlist.size() == 0) {
                        ivEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    CustomToast.showToast(getActivity(), "取消关注失败！", 1000);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CustomToast.showToast(getActivity(), R.string.error_info, 1000);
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
     * Converts dp to pixels and rounds to the nearest: 90 dp at density 1.5 gives 90*1.5+0.5 =
     * 135.5, cast down to 135.
     */
    public int dp2px(float dipValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }


}
