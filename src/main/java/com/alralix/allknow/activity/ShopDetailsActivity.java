/*
 * Shows one machine listing: it inflates the layout, fills a TagFlowLayout with the fixed mVals
 * words, binds the annotated views, puts the title bar under the status bar, then fills a GridView
 * with nine generated names. Clicks on the back, share, collect and two call views all go to one
 * onClick, which switches on the view id. The grid and the tags display in-memory strings only, so
 * nothing here reads real shop data.
 */
package com.alralix.allknow.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alralix.allknow.R;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.PhoneUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailsActivity extends BaseActivity {

    /**
     * 返回按钮
     */
    @BindView(R.id.tv_back)
    TextView tvBack;
    /**
     * 分享
     */
    @BindView(R.id.iv_details)
    ImageView ivDetails;
    /**
     * 机械商品图片
     */
    @BindView(R.id.iv_shopsdetails_logo)
    ImageView ivShopsdetailsLogo;
    /**
     * 机械商品名称
     */
    @BindView(R.id.tv_shopsdetails_name)
    TextView tvShopsdetailsName;
    /**
     * 收藏
     */
    @BindView(R.id.tv_shopsdetails_collect)
    TextView tvShopsdetailsCollect;
    /**
     * Grid whose rows come from list through an ArrayAdapter built at the end of onCreate.
     */
    @BindView(R.id.gv_shopsdetails)
    GridView gvShopsdetails;
    /**
     * 租借品牌
     */
    @BindView(R.id.tv_shopdetails_brand)
    TextView tvShopdetailsBrand;
    /**
     * Its displayed text is passed to PhoneUtil.callPhones when it is clicked.
     */
    @BindView(R.id.tv_shopdetails_call)
    TextView tvShopdetailsCall;
    /**
     * Also clickable: its own displayed text goes to PhoneUtil.callPhones, separately from
     * tvShopdetailsCall.
     */
    @BindView(R.id.tv_shopdetails_phohe)
    TextView tvShopdetailsPhohe;
    @BindView(R.id.tv_shopdetails_name)
    TextView tvShopdetailsName;
    @BindView(R.id.tv_shopdetails_addr)
    TextView tvShopdetailsAddr;
    /**
     * Title bar handed to ImmersedStatusbarUtils, so it must be bound before that call.
     */
    @BindView(R.id.rl_title_shop)
    RelativeLayout rlTitleShop;

    /**
     * Found with findViewById rather than ButterKnife, so it is usable before ButterKnife.bind
     * runs.
     */
    private TagFlowLayout mTagFlowLayout;


    /**
     * Backing data for the grid, filled only by initViewData.
     */
    private List<String> list = new ArrayList<String>();
    /**
     * Fifteen tag labels; because the adapter works per position, repeats such as "Hello" each get
     * their own tag view.
     */
    private String[] mVals = new String[]
            {"Hello", "Android", "Weclome Hi ", "Button", "TextView", "Hello", "Android",
                    "Weclome", "Button ImageView"
                    , "TextView", "Helloworld", "Android", "Weclome Hello", "Button Text", "TextView"};



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_details);
        mTagFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        setTagFlowLayoutAdapter();
        // Binding must come before the status bar setup and the grid adapter, because both use
        // fields that stay null until bind runs.
        ButterKnife.bind(this);
        ImmersedStatusbarUtils.initAfterSetContentView(this,rlTitleShop);
        initViewData();
        // The list is filled one line earlier, so the adapter shows all nine items from the start.
        gvShopsdetails.setAdapter(new ArrayAdapter<String>(this, R.layout.shops_grid_item, list));
    }


    private void setTagFlowLayoutAdapter() {
        mTagFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag inflates a separate TextView with attachToRoot false, so the flow
                // layout itself decides where the view is added.
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.shop_detail_text, mTagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
    }

    private void initViewData() {
        // Adds nine entries with the suffixes 0 through 8; calling this again would append nine
        // more.
        for (int i = 0; i < 9; i++) {
            list.add("挖掘机" + i);
        }
    }


    @OnClick({R.id.tv_back, R.id.iv_details, R.id.tv_shopsdetails_collect, R.id.tv_shopdetails_call, R.id.tv_shopdetails_phohe})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_details:
                //分享
                CustomToast.showToast(getApplicationContext(), "分享", Toast.LENGTH_SHORT);
                break;
            case R.id.tv_shopsdetails_collect:
                //收藏
                tvShopsdetailsCollect.setSelected(true);
                // Disabling the view after marking it selected means a second tap never reaches
                // onClick, so the success toast shows only once per screen.
                tvShopsdetailsCollect.setEnabled(false);
                CustomToast.showToast(getApplicationContext(), "收藏成功!", Toast.LENGTH_SHORT);
                break;
            case R.id.tv_shopdetails_call:
                //呼叫电话
                PhoneUtil.callPhones(getApplicationContext(),tvShopdetailsCall.getText().toString());
                break;
            case R.id.tv_shopdetails_phohe:
                PhoneUtil.callPhones(getApplicationContext(),tvShopdetailsPhohe.getText().toString());
                //呼叫电话
                break;
        }
    }

}
