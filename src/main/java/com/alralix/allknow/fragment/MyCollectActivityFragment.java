/*
 * Shows the signed-in user's collected activities in a swipeable list inside a pull-to-refresh
 * scroll view, loading them ten at a time from the collect-list endpoint. getCollectList is the
 * single loading path: the first page is requested with start id "0", and each reply appends its
 * rows to mlist, stores the last row's collection id through SaveUserInfo, and then sets the
 * adapter, swipe menu and click handlers again. Pull-down, and showing the fragment again, clear
 * mlist and reload from "0", while pull-up continues from the stored id. The swipe action calls
 * deleteCollect, which removes the row only after the server reports success.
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
import com.alralix.allknow.activity.ActivityDetailActivity;
import com.alralix.allknow.activity.LoginActivity;
import com.alralix.allknow.adapter.MyCollectActivityAdapter;
import com.alralix.allknow.bean.ActivityBean;
import com.alralix.allknow.bean.ActivityBeans;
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

public class MyCollectActivityFragment extends Fragment {

    @BindView(R.id.listview)
    HjhSwipeMenuListView listview;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    private MyCollectActivityAdapter adapter;
    /**
     * Backing list shared with the adapter; every load appends to it, so each path that restarts
     * from the first page clears it first to avoid duplicate rows.
     */
    private List<ActivityBean> mlist;
    @BindView(R.id.scrollView)
    PullToRefreshScrollView scrollView;
    /**
     * Cursor for the first page; nothing reassigns it, so every full reload passes "0", the same
     * value getCollectList tests to decide whether an empty reply means the user has no
     * collections at all.
     */
    private String start_id = "0";
    /**
     * Set from the latest reply only; pull-up uses it to decide whether another page may exist, so
     * after a reply with zero items the next pull-up shows the bottom-reached toast instead of
     * sending a request.
     */
    private int size;//获取到的集合大小
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.activity_my_collect_activity,null);
        ButterKnife.bind(this,view);
        getCollectList(start_id);
        mlist = new ArrayList<>();
        adapter = new MyCollectActivityAdapter(getActivity(),mlist);
        // BOTH enables pull-down and pull-up, which arrive in the two callbacks of the
        // OnRefreshListener2 below.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);

        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>()
        {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ScrollView> refreshView)
            {
                // Without a network only the error toast is shown, but the delayed reload below
                // still runs.
                if (NetUtil.isNetworkAvailable(getActivity())) {
                    getDateTime(scrollView, getActivity());

                }else {
                    CustomToast.showToast(getActivity().getApplicationContext(), R.string.error_info, 1000);
                }
                Log.e("TAG", "刷新完成了");
                // After a one-second delay the list is emptied and the first page is requested
                // again; onRefreshComplete is what retracts the refresh header, and without it the
                // view would stay in its refreshing state.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mlist.clear();
                        adapter.notifyDataSetChanged();
                        getCollectList(start_id);
                        Toast.makeText(getActivity(), R.string.refresh_finish, Toast.LENGTH_SHORT).show();
                        scrollView.onRefreshComplete();
                    }
                }, 1000);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView)
            {
                getDateTime(scrollView, getActivity());
                scrollView.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Call onRefreshComplete when the list has been refreshed.
                        if(size!=0){
                            // Reads the collection id that getCollectList stored for the last row
                            // of the previous reply.
                            String start = SaveUserInfo.getInstance(getActivity()).getUserInfo("focus_activity_list_id");
                            getCollectList(start);
                        }else {
                            Toast.makeText(getActivity(),  R.string.refresh_bottom, Toast.LENGTH_SHORT).show();
                        }
                        scrollView.onRefreshComplete();
                    }
                }, 1000);
            }
        });
        return view;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs when the fragment is shown again after being hidden; the list is cleared first
        // because getCollectList appends rather than replaces.
        if(!hidden) {
            mlist.clear();
            adapter.notifyDataSetChanged();
            getCollectList(start_id);
        }
        super.onHiddenChanged(hidden);
    }
    /**
     * Only restyles the refresh header or footer: it stamps the current time as the last-updated
     * label and sets one loading text for the pull, refreshing and release states; it loads no
     * data.
     */
    public void getDateTime(PullToRefreshScrollView pullToRefreshSv, Context mContext) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sDateFormat.format(new java.util.Date());
        // 更新时间
        pullToRefreshSv.getLoadingLayoutProxy().setLastUpdatedLabel(date);
        // 刷新图标
        pullToRefreshSv.getLoadingLayoutProxy().setLoadingDrawable(
                mContext.getResources().getDrawable(R.drawable.loding));
        pullToRefreshSv.getLoadingLayoutProxy().setPullLabel("正在加载");// 刚下拉时，显示的提示
        pullToRefreshSv.getLoadingLayoutProxy().setRefreshingLabel("正在加载");// 刷新时
        pullToRefreshSv.getLoadingLayoutProxy().setReleaseLabel("正在加载");// 下来达到一定距离时，显示的提示
    }
    /**
     * Posts the user token, a page size of 10, the paging cursor and type "2" to the collect-list
     * endpoint; start_id is final so the callback can tell a first-page reply ("0") from a later
     * page.
     */
    private void getCollectList(final String start_id) {
        JSONObject o=new JSONObject();
        o.put("user_token",SharedPreferencesUtil.getAccessToken(getActivity()));
        o.put("page_size","10");
        o.put("start_id",start_id);
        o.put("type","2");
        Xutils.Post1(HjhInterface.my_collect_list, o, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A reply that arrives after the fragment has left its activity is dropped.
                if (getActivity() == null) {
                    return;
                }
                // error_no "0" is the success case and the timeout code is the only other one
                // handled; any other value leaves the list as it is.
                JSONObject data = JSONObject.parseObject(result.toString());
                String error_no = data.getString("error_no");
                Log.e("我的收藏列表", result);
                if(error_no.equals("0")){
                    //获取收藏列表成功
                    Gson gson=new Gson();
                    ActivityBeans beans = gson.fromJson(result, ActivityBeans.class);
                    size = beans.getResult_list().size();
                    // The empty image appears only when the first page is empty; an empty later
                    // page just means the end was reached, so the rows already shown stay visible.
                    if(beans.getResult_list().size()==0&&start_id.equals("0")){
                        ivEmpty.setVisibility(View.VISIBLE);
                    }else{
                        ivEmpty.setVisibility(View.GONE);
                        for (int i=0;i<beans.getResult_list().size();i++){

                            // Copies six fields into a fresh bean for the adapter; the collection
                            // id is not copied into it, only stored for paging below.
                            ActivityBean bean = new ActivityBean();
                            bean.setActivity_title(beans.getResult_list().get(i).getActivity_title());
                            bean.setCreate_date(beans.getResult_list().get(i).getCreate_date());
                            bean.setCategory_name(beans.getResult_list().get(i).getCategory_name());
                            bean.setStatus_and_date_type(beans.getResult_list().get(i).getStatus_and_date_type());
                            bean.setActivity_id(beans.getResult_list().get(i).getActivity_id());
                            bean.setCustomer_id(beans.getResult_list().get(i).getCustomer_id());
                            // The last row's collection id becomes the cursor for the next
                            // pull-up, overwriting the one stored for the previous page.
                            if(i==beans.getResult_list().size()-1){
                                SaveUserInfo.getInstance(getActivity()).setUserInfo("focus_activity_list_id",beans.getResult_list().get(i).getMy_collections_id());
                            }
                            mlist.add(bean);
                        }
                        // The adapter, menu creator and listeners are set again after every reply
                        // that reaches this branch; the handlers read mlist at click time, so a
                        // position always indexes its current contents.
                        listview.setAdapter(adapter);
                        // Run here after rows are added and again in deleteCollect after one is
                        // removed, since the list sits inside a scroll view.
                        ListViewHeight.setListViewHeightBasedOnChildren(listview);
                        //侧滑菜单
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
                                // set item title fontsize
                                deleteItem.setTitleSize(15);
                                // set item title font color
                                deleteItem.setTitleColor(Color.WHITE);
                                // add to menu
                                menu.addMenuItem(deleteItem);
                            }
                        };
                        listview.setMenuCreator(creator);
                        listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                                // Index 0 is the only menu item, the unfollow item built by the
                                // creator above.
                                switch (index) {
                                    case 0:
                                        ActivityBean b =mlist.get(position);
                                        // The row's activity id is what deleteCollect sends as
                                        // collection_id.
                                        String id = b.getActivity_id();
                                        deleteCollect(id,position);
                                        break;
                                }
                                // false : close the menu; true : not close the menu
                                return false;
                            }
                        });
                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Opens the detail screen with the row's activity id, customer id
                                // and status/date type as extras.
                                ActivityBean bean = mlist.get(position);
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), ActivityDetailActivity.class);
                                intent.putExtra("Activity_id", bean.getActivity_id());
                                intent.putExtra("customer_id",bean.getCustomer_id());
                                intent.putExtra("status_and_date_type", bean.getStatus_and_date_type());
                                startActivity(intent);
                            }
                        });
                    }

                }else if(error_no.equals("88880020")){
                    // Treated as an expired session: cached data and the stored token are cleared,
                    // the empty image is shown and the user is asked to log in again.
                    DataCleanManager.cleanAllcache(getActivity());
                    ivEmpty.setVisibility(View.VISIBLE);
                    SharedPreferencesUtil.clearToken(getActivity());
                    TimeOutDialog();

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (getActivity() == null) {
                    return;
                }
                CustomToast.showToast(getActivity(), R.string.error_info, 1000);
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
     * Builds a dialog from the exit_choose_dialog layout, reusing its three buttons as the timeout
     * message, a login button and a cancel button; tapping outside also dismisses it. It inflates
     * through getActivity(), so the fragment must still be attached when it is called.
     */
    public void TimeOutDialog() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.exit_choose_dialog, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Button content = (Button) view.findViewById(R.id.content);
        content.setText("您已超时，请重新登录！");
        Button Enter = (Button) view.findViewById(R.id.btn_enter);
        Enter.setText("登录");
        Enter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),LoginActivity.class));
                dialog.dismiss();
            }
        });
        Button Cancel = (Button) view.findViewById(R.id.btn_cancel);
        Cancel.setText("取消");
        Cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Posts the user token, the given id and type "2" to the delete endpoint; position is captured
     * when the request is sent and is used to remove that row from mlist once the server returns
     * error_no "0".
     */
    private void deleteCollect(String id, final int position) {
        JSONObject o=new JSONObject();
        o.put("user_token",SharedPreferencesUtil.getAccessToken(getActivity()));
        o.put("collection_id",id);
        o.put("type","2");
        Xutils.Post1(HjhInterface.delete_collect, o, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject data = JSONObject.parseObject(result.toString());
                String error_no = data.getString("error_no");
                if(error_no.equals("0")){
                    mlist.remove(position);
                    adapter.notifyDataSetChanged();
                    ListViewHeight.setListViewHeightBasedOnChildren(listview);
                    // Removing the last remaining row shows the empty image, as an empty first
                    // page does.
                    if(mlist.size()==0){
                        ivEmpty.setVisibility(View.VISIBLE);
                    }

                }else{
                    CustomToast.showToast(getActivity(), "取消关注失败！", 1000);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CustomToast.showToast(getActivity(), R.string.error_info, 1000);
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
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating: 15 dp
     * at density 1.5 is 22.5, which becomes 23; 90 dp at density 3.0 gives 270.
     */
    public int dp2px(float dipValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
