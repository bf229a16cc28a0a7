/*
 * Shows the user's collected topics as a paged list inside a pull-to-refresh scroll view, with a
 * swipe action that removes an entry. onCreateView requests the first page with start_id "0".
 * Pulling down, or showing the fragment again, clears mlist and reloads from "0". Pulling up asks
 * for the next page using the cursor that getCollectList stored from the last item of the previous
 * page. Each successful reply is appended to mlist, which the adapter, the click handlers and
 * deleteCollect all index by position, and size keeps the latest page's count.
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
import com.alralix.allknow.activity.JiyouDetailActivity;
import com.alralix.allknow.activity.LoginActivity;
import com.alralix.allknow.adapter.MyCollectJiyouAdapter;
import com.alralix.allknow.bean.TopicBean;
import com.alralix.allknow.bean.TopicBeans;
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

public class MyCollectJiyouFragment extends Fragment {

    @BindView(R.id.listview)
    HjhSwipeMenuListView listview;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.scrollView)
    PullToRefreshScrollView scrollView;

    /**
     * Never reassigned, so every call that passes it requests the first page; later pages pass the
     * stored cursor instead.
     */
    private String start_id = "0";
    private List<TopicBean> mlist;
    private MyCollectJiyouAdapter adapter;
    /**
     * Item count of the last successful page. It starts at 0, so a pull-up before any reply shows
     * the bottom toast instead of fetching.
     */
    private int size;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.activity_my_collect_jiyou, null);
        ButterKnife.bind(this, view);
        mlist = new ArrayList<>();
        adapter = new MyCollectJiyouAdapter(getActivity(), mlist);
        // The request is asynchronous; the adapter is only attached to the list view later, in
        // getCollectList's success branch.
        getCollectList(start_id);

        // BOTH turns on pull-down, which reloads, and pull-up, which loads the next page, on the
        // same scroll view.
        scrollView.setMode(PullToRefreshScrollView.Mode.BOTH);
        //设置下拉刷新线程监听
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {

                // The network check only chooses between updating the labels and showing a toast;
                // the delayed reload below runs either way.
                if (NetUtil.isNetworkAvailable(getActivity())) {
                    getDateTime(scrollView, getActivity());
                } else {
                    CustomToast.showToast(getActivity().getApplicationContext(), R.string.error_info, 1000);
                }
                Log.e("TAG", "刷新完成了");
                // After one second the list is cleared and the first page requested again;
                // onRefreshComplete ends the spinner at that moment, not when the reply arrives.
                scrollView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Clearing before refetching keeps rows from earlier pages from appearing
                        // twice once the first page is appended again.
                        mlist.clear();
                        adapter.notifyDataSetChanged();
                        getCollectList(start_id);
                        Toast.makeText(getActivity(), R.string.refresh_finish, Toast.LENGTH_SHORT).show();
                        scrollView.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getDateTime(scrollView, getActivity());
                scrollView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Zero means the previous request returned an empty page, so no further
                        // page is requested.
                        if (size == 0) {
                            Toast.makeText(getActivity(), R.string.refresh_bottom, Toast.LENGTH_SHORT).show();
                        } else {
                            // The cursor is the my_collections_id of the last item of the latest
                            // page, read back from where getCollectList stored it.
                            getCollectList(SaveUserInfo.getInstance(getActivity()).getUserInfo("focus_topic_list_id"));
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
        // Only on becoming visible is the list cleared and the first page reloaded; hiding leaves
        // the rows as they are.
        if (!hidden) {
            mlist.clear();
            adapter.notifyDataSetChanged();
            getCollectList(start_id);
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * 下拉刷新获取时间信息
     *
     * @param pullToRefreshSv
     */
    public void getDateTime(PullToRefreshScrollView pullToRefreshSv, Context mContext) {
        // A new formatter is built on each call; its pattern gives the current time to the second,
        // which becomes the last-updated label.
        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String date = sDateFormat.format(new Date());
        pullToRefreshSv.getLoadingLayoutProxy().setLastUpdatedLabel(date);
        pullToRefreshSv.getLoadingLayoutProxy().setLoadingDrawable(
                mContext.getResources().getDrawable(R.drawable.loding));
        //设置拉动时提示的文字
        pullToRefreshSv.getLoadingLayoutProxy().setPullLabel("正在加载");
        //设置刷新时的提示文字
        pullToRefreshSv.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
        //设置松开刷新时的提示文字
        pullToRefreshSv.getLoadingLayoutProxy().setReleaseLabel("正在加载");
    }

    /**
     * 获取我的收藏集舞话题列表
     */
    private void getCollectList(final String start_id) {
        JSONObject o = new JSONObject();
        // The request carries the stored token, a page size of 10, the paging cursor and type "1",
        // the same type deleteCollect sends.
        o.put("user_token", SharedPreferencesUtil.getAccessToken(getActivity()));
        o.put("page_size", "10");
        o.put("start_id", start_id);
        o.put("type", "1");
        Xutils.Post1(HjhInterface.my_collect_list, o, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                if (getActivity() == null) {
                    return;
                }
                CustomToast.showToast(getActivity(), R.string.error_info, 1000);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                // A reply that arrives after the fragment has left its activity is dropped.
                if (getActivity() == null) {
                    return;
                }
                JSONObject json = (JSONObject) JSONObject.parse(result.toString());
                String error_no = json.getString("error_no");
                Log.e("我的收藏话题列表", result);
                // Only error_no "0" fills the list; any code other than "0" or the session code
                // below leaves the list and views as they are.
                if (error_no.equals("0")) {
                    Gson gson = new Gson();
                    TopicBeans topicBeans = gson.fromJson(result, TopicBeans.class);
                    // Set before the branch, so an empty page also sets size to 0, and that stops
                    // later pull-up loading.
                    size = topicBeans.getResult_list().size();
                    // The empty image is shown only for an empty first page. An empty later page
                    // falls into the else branch, adds nothing and keeps the rows already shown.
                    if (topicBeans.getResult_list().size() == 0 && start_id.equals("0")) {
                        ivEmpty.setVisibility(View.VISIBLE);
                    } else {
                        ivEmpty.setVisibility(View.GONE);
                        for (int i = 0; i < topicBeans.getResult_list().size(); i++) {
                            // my_collections_id is not copied into the bean; it is only kept as
                            // the paging cursor saved below.
                            TopicBean bean = new TopicBean();
                            bean.setTitle(topicBeans.getResult_list().get(i).getTitle());//更新列表title
                            bean.setCategory_name(topicBeans.getResult_list().get(i).getCategory_name());//更新category_name
                            bean.setCreate_date(topicBeans.getResult_list().get(i).getCreate_date());//更新create_date
                            bean.setTopic_id(topicBeans.getResult_list().get(i).getTopic_id());//更新话题id

                            if (i == topicBeans.getResult_list().size() - 1) {//判断是否是列表中的最后一条话题
                                //保存话题列表中最后一条的my_collections_id。用来作为下次加载更多的标记
                                SaveUserInfo.getInstance(getActivity()).setUserInfo("focus_topic_list_id", topicBeans.getResult_list().get(i).getMy_collections_id());
                            }
                            mlist.add(bean);
                        }
                        // The adapter, swipe menu and both listeners are set again on every
                        // successful reply, and each call replaces the previous ones.
                        listview.setAdapter(adapter);
                        ListViewHeight.setListViewHeightBasedOnChildren(listview);
                        // create a MenuCreator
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
                        // set creator
                        listview.setMenuCreator(creator);

                        listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                                // The menu holds a single item, so index 0 is the only case.
                                // position indexes mlist directly, and the row's topic id is what
                                // deleteCollect sends.
                                switch (index) {
                                    case 0:
                                        TopicBean b = mlist.get(position);
                                        String id = b.getTopic_id();
                                        deleteCollect(id, position);
                                        break;
                                }
                                return false;
                            }
                        });

                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                //点击条ITEM跳转到详情
                                TopicBean bean = mlist.get(position);
                                Intent intent = new Intent();
                                intent.putExtra("Topic_id", bean.getTopic_id());
                                intent.setClass(getActivity(), JiyouDetailActivity.class);
                                startActivity(intent);

                            }
                        });
                    }
                } else if(error_no.equals("88880020")){
                    // For this error code the local cache and the stored token are wiped, the
                    // empty image is shown and a dialog offers a new login. Rows already in mlist
                    // are not removed.
                    DataCleanManager.cleanAllcache(getActivity()); //清理缓存
                    ivEmpty.setVisibility(View.VISIBLE);
                    SharedPreferencesUtil.clearToken(getActivity());
                    TimeOutDialog();
                }
            }
        });
    }

    //超时提示框
    public void TimeOutDialog() {
        // Needs the fragment to be attached, since the inflater, the dialog and the login intent
        // all come from getActivity().
        LayoutInflater inflaterDl = getActivity().getLayoutInflater();
        View view = inflaterDl.inflate(R.layout.exit_choose_dialog, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Tapping outside closes the dialog, with the same effect as the cancel button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The layout's content button carries the message, and the two action buttons are
        // relabelled for login and cancel.
        Button title = (Button) view.findViewById(R.id.content);
        title.setText("您已超时，请重新登录！");
        // 确认按钮
        Button Enter = (Button) view.findViewById(R.id.btn_enter);
        Enter.setText("登录");
        Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is started first and the dialog is then dismissed; the fragment itself
                // stays in place.
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        // 取消按钮
        Button Cancel = (Button) view.findViewById(R.id.btn_cancel);
        Cancel.setText("取消");
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
    }


    /**
     * 取消关注
     */
    private void deleteCollect(String id, final int position) {
        JSONObject o = new JSONObject();
        o.put("user_token", SharedPreferencesUtil.getAccessToken(getActivity()));
        // The swiped row's topic id is sent as collection_id, with the same type "1" as the list
        // request.
        o.put("collection_id", id);
        o.put("type", "1");
        Xutils.Post1(HjhInterface.delete_collect, o, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                CustomToast.showToast(getActivity(), R.string.error_info, 1000);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                JSONObject json = (JSONObject) JSONObject.parse(result.toString());
                String error_no = json.getString("error_no");
                if (error_no.equals("0")) {
                    // position was captured when the swipe item was clicked. The row is removed
                    // only after the server answers "0", and the empty image appears once the last
                    // row is gone.
                    mlist.remove(position);
                    adapter.notifyDataSetChanged();
                    ListViewHeight.setListViewHeightBasedOnChildren(listview);
                    if (mlist.size() == 0) {
                        ivEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On any other code the row stays in the list and only a toast is shown.
                    CustomToast.showToast(getActivity(), "取消关注失败！", 1000);
                }
            }
        });
    }

    public int dp2px(float dipValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 90 dp at density 1.5 gives
        // 135.5, which becomes 135, and at density 2.0 gives 180.5, which becomes 180.
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
