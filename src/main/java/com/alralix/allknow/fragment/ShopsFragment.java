/*
 * Builds a shop search screen with a search box, four filter buttons, one dropdown list shared by
 * two filters, and a pull-to-refresh scroll view. Shop types are hard-coded in initData, and each
 * maps by index to a row of sp_range. Picking a shop type sets pos, and the range button then
 * lists sp_range[pos]. flag_shop and flag_range track which dropdown is open: a button tap toggles
 * its own flag, and a pick clears it. The refresh gestures only update the timestamp label and
 * close at once.
 */
package com.alralix.allknow.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.alralix.allknow.R;
import com.alralix.allknow.adapter.SpLvAdapter;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.HjhLogUtils;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.NetUtil;
import com.alralix.allknow.view.ContainsEmojiEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShopsFragment extends Fragment {

    /**
     * 商家页面
     */
    @BindView(R.id.et_search)
    ContainsEmojiEditText etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_dismiss)
    TextView tvDismiss;
    @BindView(R.id.tv_shop)
    Button tvShop;
    @BindView(R.id.tv_range)
    Button tvRange;
    @BindView(R.id.tv_brands)
    Button tvBrands;
    @BindView(R.id.tv_addrs)
    Button tvAddrs;
    @BindView(R.id.scrollView)
    PullToRefreshScrollView scrollview;
    @BindView(R.id.lv)
    ListView lv;


    @BindView(R.id.sp_listview)
    ListView spListview;

    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    /**
     * initData fills this with ten identical placeholder entries.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Four shop types. Index i matches row i of sp_range, and picking the last entry resets pos to
     * 0 without changing the button texts.
     */
    private List<String> list_shops = new ArrayList<>();
    private SpLvAdapter adapter;

    /**
     * Row i lists the ranges for shop type i, and column 0 is the heading shown on the range
     * button. The rows differ in length: 4, 2, 2 and 2.
     */
    private String[][] sp_range = {{"经营范围", "二手机", "配件", "新机"}, {"维修保养", "租赁"}, {"二手", "二手新机器"}, {"维保", "各种新机"}};
    /**
     * Row of sp_range used by the range dropdown. It starts at 0, and the shop pick sets it.
     */
    private int pos = 0;


    /**
     * flag_shop and flag_range record which filter has the dropdown open; opening one clears the
     * other.
     */
    private boolean flag_shop = false;
    private boolean flag_range = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.shops_fragment_layout, null);
        ButterKnife.bind(this,view);

        // Must run after bind, since llTitle is a bound view.
        ImmersedStatusbarUtils.initAfterSetContentView(getActivity(),llTitle);

        initData();

        scrollviewRefresh();

        initListView();

        // Built after initData, so list_shops already holds the four shop types.
        adapter = new SpLvAdapter(list_shops, getActivity());
        spListview.setAdapter(adapter);

        return view;
    }

    private void initSpinnerList() {
        spListview.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.sp_item,list_shops));
        spListview.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.sp_item,sp_range[0]));

    }

    /**
     * Butter Knife routes clicks on these six ids here.
     */
    @OnClick({R.id.iv_search, R.id.tv_dismiss, R.id.tv_shop, R.id.tv_range, R.id.tv_brands, R.id.tv_addrs})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                CustomToast.showToast(getActivity(),"暂无数据",Toast.LENGTH_SHORT);
                break;


            case R.id.tv_dismiss:
                etSearch.setText("");
                break;


            case R.id.tv_shop:
                //商家名称
                initSelect(tvShop);
                // Tapping the same button again hides the dropdown; opening the shop list closes
                // the range list.
                flag_shop = !flag_shop;
                flag_range = false;
                if (flag_shop) {
                    spListview.setVisibility(View.VISIBLE);
                } else {
                    spListview.setVisibility(View.GONE);
                }
                // The range button may have left its own list in the dropdown.
                spListview.setAdapter(adapter);


                // The pick handler is set again on each tap of the shop button.
                adapter.setOnclick(new SpLvAdapter.ItemOnclick() {
                    @Override
                    public void itemOnclickLis(SpLvAdapter.ViewHolder holder,int position, TextView tv, ImageView iv) {

                        HjhLogUtils.e("TAG", "POS:" + position);
                        adapter.setSelection(position);
                        adapter.notifyDataSetChanged();

                        flag_shop = false;

                        // Picking position 1, "配件店", sets the shop text, sets the range text to
                        // sp_range[1][0] "维修保养" and sets pos to 1. Picking position 3, the last
                        // entry, only resets pos to 0.
                        if (position != list_shops.size() - 1) {
                            tvShop.setText(list_shops.get(position));
                            tvShop.setTextColor(getResources().getColor(R.color.color_text_yellow));
                            // Needs a row in sp_range for every position below list_shops.size() -
                            // 1.
                            tvRange.setText(sp_range[position][0]);
                            pos = position;
                        } else {
                            pos = 0;
                        }
                        spListview.setVisibility(View.GONE);



                    }
                });

                break;

            case R.id.tv_range:
                //经营范围
                initSelect(tvRange);
                flag_range = !flag_range;
                flag_shop = false;
                if (flag_range) {
                    spListview.setVisibility(View.VISIBLE);
                } else {
                    spListview.setVisibility(View.GONE);
                }
                // The dropdown offers the ranges of the picked shop type.
                spListview.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.sp_item, R.id.lv_item, sp_range[pos]));

                if (pos != list_shops.size()) {
                    // Set on each tap of the range button. A pick closes the dropdown and clears
                    // flag_range.
                    spListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                            flag_range = false;
                            spListview.setVisibility(View.GONE);
                            // Each position picks that column of row pos. With pos 0, position 2
                            // gives "配件".
                            if (position < sp_range[pos].length) {
                                tvRange.setText(sp_range[pos][position]);
                                tvRange.setTextColor(getResources().getColor(R.color.color_text_yellow));
                            }
                        }
                    });

                }

                break;

            // Only moves the highlight; no dropdown or data change follows.
            case R.id.tv_brands:
                //品牌专营
                initSelect(tvBrands);
                break;

            case R.id.tv_addrs:
                //代理专营
                initSelect(tvAddrs);

                break;
            default:
                break;
        }
    }

    private void dialogDetails() {
        // Shows dialog_layout full width in a transparent-frame dialog that closes on an outside
        // touch.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_layout, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * Resets all four filter buttons to unselected with the main-bottom color, then selects btn in
     * yellow, so exactly one of the four is highlighted after each call.
     */
    public void initSelect(Button btn) {
        tvShop.setSelected(false);
        tvShop.setTextColor(getResources().getColor(R.color.color_main_bottom));
        tvRange.setSelected(false);
        tvRange.setTextColor(getResources().getColor(R.color.color_main_bottom));
        tvBrands.setSelected(false);
        tvBrands.setTextColor(getResources().getColor(R.color.color_main_bottom));
        tvAddrs.setSelected(false);
        tvAddrs.setTextColor(getResources().getColor(R.color.color_main_bottom));
        btn.setSelected(true);

        btn.setTextColor(getResources().getColor(R.color.color_text_yellow));

    }


    private void initListView() {

    }


    private void scrollviewRefresh() {

        // Both handlers close the indicator within the same call, since no request is made;
        // pull-down without a network also shows a toast.
        scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        //下拉刷新
        getDateTime();

        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if (NetUtil.isNetworkAvailable(getActivity())) {
                    getDateTime();
                } else {
                    Toast.makeText(getActivity(), "检测到当前系统没有网络，请打开网络！", Toast.LENGTH_SHORT).show();
                }
                Log.e("TAG", "刷新完成了");
                scrollview.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getDateTime();
                scrollview.onRefreshComplete();
            }
        });
    }

    //下拉刷新 设置刷新显示的时间
    private void getDateTime() {
        // Same labels as a news list, but with an arrow as the loading drawable.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sDateFormat.format(new Date());
        scrollview.getLoadingLayoutProxy().setLastUpdatedLabel(date);
        scrollview.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.indicator_arrow));//设置显示箭头
        scrollview.getLoadingLayoutProxy().setPullLabel("正在加载");// 刚下拉时，显示的提示
        scrollview.getLoadingLayoutProxy().setRefreshingLabel("正在加载");// 正在刷新时显示的提示
        scrollview.getLoadingLayoutProxy().setReleaseLabel("正在加载");// 松开时显示的提示
    }

    private void initData() {
        // Ten copies of the same placeholder text.
        for (int i = 0; i < 10; i++) {
            list.add("数据");
        }

        // The order matters: index i pairs with row i of sp_range, and the last entry acts as the
        // reset choice.
        list_shops.add("代理商");
        list_shops.add("配件店");
        list_shops.add("商家");
        list_shops.add("大商家");
    }

}
