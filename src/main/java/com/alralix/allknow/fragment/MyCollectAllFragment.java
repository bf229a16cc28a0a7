/*
 * Shows a swipe-menu list whose adapter is built from the mlist field, all configured in
 * onCreateView once the view field is bound. Each row's swipe menu offers one unfollow item that
 * only shows a toast, and tapping a row opens the activity detail screen with no extras.
 */
package com.alralix.allknow.fragment;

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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.alralix.allknow.R;
import com.alralix.allknow.activity.ActivityDetailActivity;
import com.alralix.allknow.adapter.MyCollectAdapter;
import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.SharedPreferencesUtil;
import com.alralix.allknow.xutis.Xutils;

import java.util.List;

import org.xutils.common.Callback;

public class MyCollectAllFragment extends Fragment {

    @BindView(R.id.listview)
    SwipeMenuListView listview;
    private MyCollectAdapter adapter;
    private List<String>mlist;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.activity_my_collect,null);
        // Binding has to come before any use of listview, which is assigned only by this call.
        ButterKnife.bind(this,view);
        adapter = new MyCollectAdapter(getActivity(),mlist);
        listview.setAdapter(adapter);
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
                switch (index) {
                    case 0:
                        Toast.makeText(getActivity(), "取消关注", Toast.LENGTH_SHORT).show();
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for any row, passing no extras.
                startActivity(new Intent(getActivity(), ActivityDetailActivity.class));
            }
        });
        return view;
    }
    /**
     * Requests up to 100 entries from the collect-list endpoint starting at id "1", with no type
     * field, and reports only success or failure by toast; the entries in the reply are not read.
     */
    private void getCollectList() {
        JSONObject o=new JSONObject();
        o.put("user_token",SharedPreferencesUtil.getAccessToken(getActivity()));
        o.put("page_size","100");
        o.put("start_id","1");
        Xutils.Post1(HjhInterface.my_collect_list, o, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject data = JSONObject.parseObject(result.toString());
                String error_no = data.getString("error_no");
                Log.e("我的收藏列表", result.toString());
                if(error_no.equals("0")){
                    //获取收藏列表成功
                    CustomToast.showToast(getActivity(), "获取收藏列表成功！", 1000);
                }else{
                    CustomToast.showToast(getActivity(), "获取收藏列表失败！", 1000);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CustomToast.showToast(getActivity(), "获取收藏列表失败！", 1000);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    private void deleteCollect() {
        JSONObject o=new JSONObject();
        o.put("user_token",SharedPreferencesUtil.getAccessToken(getActivity()));
        o.put("collection_id","");
        Xutils.Post1(HjhInterface.delete_collect, o, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject data = JSONObject.parseObject(result.toString());
                String error_no = data.getString("error_no");
                if(error_no.equals("0")){
                    CustomToast.showToast(getActivity(), "取消收藏成功！", 1000);
                }else{
                    CustomToast.showToast(getActivity(), "取消收藏失败！", 1000);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CustomToast.showToast(getActivity(), "取消收藏错误！", 1000);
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
     * Same rounding as in the activity list: 90 dp at density 2.0 is 180.5 before truncation, so
     * the menu item is 180 px wide.
     */
    public int dp2px(float dipValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
