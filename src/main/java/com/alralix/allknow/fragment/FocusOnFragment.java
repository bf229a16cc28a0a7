/*
 * Shows three tabs whose layouts, when tapped, switch which of three lazily created child
 * fragments is visible in the R.id.content FrameLayout. onCreateView binds the views, wires the
 * listeners, selects tab 0 and starts LoginActivity if the stored access token is empty.
 * onHiddenChanged repeats that login check whenever the fragment is shown again. setTabSelection
 * performs every switch: it resets all tab styles, hides each created child, then highlights and
 * adds or shows the chosen one in a single transaction.
 */
package com.alralix.allknow.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.NetworkUtils;
import com.alralix.allknow.R;
import com.alralix.allknow.activity.LoginActivity;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.SharedPreferencesUtil;

/**
 * 关注
 */
public class FocusOnFragment extends Fragment implements View.OnClickListener{
    /**
     * These fields are assigned by FocusOnFragment_ViewBinding when ButterKnife.bind runs, so they
     * are null until then and must stay non-private.
     */
    @BindView(R.id.shop_text)
    TextView shopText;
    @BindView(R.id.view_line2)
    View viewLine2;
    @BindView(R.id.shop_layout)
    RelativeLayout shopLayout;
    @BindView(R.id.friend_text)
    TextView friendText;
    @BindView(R.id.view_line3)
    View viewLine3;
    @BindView(R.id.friend_layout)
    RelativeLayout friendLayout;
    @BindView(R.id.activity_text)
    TextView activityText;
    @BindView(R.id.view_line4)
    View viewLine4;
    @BindView(R.id.activity_layout)
    RelativeLayout activityLayout;
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * setTabSelection dereferences this, so it is assigned in onCreateView before the first tab is
     * selected.
     */
    private FragmentManager fragmentManager;
    /**
     * Each child stays null until its tab is first chosen and is reused afterwards; hideFragments
     * skips the null ones.
     */
    private MyCollectShopFragment shopFragment;
    private MyCollectJiyouFragment jiyouFragment;
    private MyCollectActivityFragment activityFragment;
    private MyCollectAllFragment allfragment;

    public FocusOnFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding must come right after inflating, because the status bar setup, initData and
        // clearSelection all use bound fields.
        View view = View.inflate(getActivity(), R.layout.activity_focus_on, null);
        ButterKnife.bind(this, view);
        ImmersedStatusbarUtils.initAfterSetContentView(getActivity(), rlTitle);
        initData();
        // Only a missing network has an effect here, which is a toast with R.string.error_info;
        // the tab setup below runs either way.
        if (NetworkUtils.isAvailable(getActivity().getApplicationContext())) {

        } else{
            CustomToast.showToast(getActivity().getApplicationContext(), R.string.error_info, 1000);
        }
        fragmentManager = getFragmentManager();
        setTabSelection(0);
        // The login screen is started after tab 0 is set up, and the view is still returned.
        if(SharedPreferencesUtil.getAccessToken(getActivity()).equals("")){//说明还没登录。
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Becoming visible through a show transaction repeats the login check, not only on first
        // creation.
        if(!hidden) {
            if (SharedPreferencesUtil.getAccessToken(getActivity()).equals("")) {//说明还没登录。
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        }
        super.onHiddenChanged(hidden);
    }

    private void initData() {
        shopLayout.setOnClickListener(this);
        friendLayout.setOnClickListener(this);
        activityLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Maps shop_layout to index 0, friend_layout to 1 and activity_layout to 2; any other id
        // is ignored.
        switch (v.getId()) {
            case R.id.shop_layout:
                setTabSelection(0);
                break;
            case R.id.friend_layout:
                setTabSelection(1);
                break;
            case R.id.activity_layout:
                setTabSelection(2);
                break;
        }

    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index 每个tab页对应的下标。0表示店铺，1表示好友，2表示活动
     */
    private void setTabSelection(int index) {
        // 每次选中之前先清楚掉上次的选中状态
        clearSelection();
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        // Example: choosing index 1 for the first time shows viewLine3, colours friendText, hides
        // shopFragment if it exists and adds a new MyCollectJiyouFragment; choosing it again only
        // shows that instance. Any index outside 0 to 2 commits a transaction that only hides.
        switch (index) {
            case 0:
                // 当点击了第一个tab时，显示下划线并改变文字颜色
                viewLine2.setVisibility(View.VISIBLE);
                shopText.setTextColor(Color.parseColor("#fc9721"));
                if (shopFragment == null) {
                    // 如果shopFragment为空，则创建一个并添加到界面上
                    shopFragment = new MyCollectShopFragment();
                    transaction.add(R.id.content, shopFragment);
                } else {
                    // 如果shopFragment不为空，则直接将它显示出来
                    transaction.show(shopFragment);
                }
                break;
            case 1:
                viewLine3.setVisibility(View.VISIBLE);
                friendText.setTextColor(Color.parseColor("#fc9721"));
                if (jiyouFragment == null) {
                    jiyouFragment = new MyCollectJiyouFragment();
                    transaction.add(R.id.content, jiyouFragment);
                } else {
                    transaction.show(jiyouFragment);
                }
                break;
            case 2:
                viewLine4.setVisibility(View.VISIBLE);
                activityText.setTextColor(Color.parseColor("#fc9721"));
                if (activityFragment == null) {
                    activityFragment = new MyCollectActivityFragment();
                    transaction.add(R.id.content, activityFragment);
                } else {
                    transaction.show(activityFragment);
                }
                break;
        }
        // The hide, add and show steps are committed together, so the switch applies as one
        // change.
        transaction.commit();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (shopFragment != null) {
            transaction.hide(shopFragment);
        }
        if (jiyouFragment != null) {
            transaction.hide(jiyouFragment);
        }
        if (activityFragment != null) {
            transaction.hide(activityFragment);
        }
    }

    /**
     * 清除掉所有的选中状态。
     */
    private void clearSelection() {
        // Resetting all three tabs first lets setTabSelection leave exactly one highlighted.
        shopText.setTextColor(Color.parseColor("#333333"));
        friendText.setTextColor(Color.parseColor("#333333"));
        activityText.setTextColor(Color.parseColor("#333333"));
        viewLine2.setVisibility(View.GONE);
        viewLine3.setVisibility(View.GONE);
        viewLine4.setVisibility(View.GONE);

    }
}
