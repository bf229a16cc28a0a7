/*
 * Shows provinces as the groups of an expandable list, with their cities as children, and returns
 * the chosen place to the caller. onCreate loads the two saved lists, lines them up by group index
 * and hands them to PinnedHeaderExpandableAdapter. A tap on a city, on the located address or on
 * 不限 each ends in back, which sets RESULT_OK and finishes. The back arrow finishes without a
 * result, so the caller sees RESULT_CANCELED.
 */
package com.alralix.allknow.city_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alralix.allknow.R;
import com.alralix.allknow.activity.BaseActivity;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.SharedPreferencesUtilhjh;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 选择地区：省份下展开城市。The lists city_pro and city_city are the ones MainActivityone saves at
 * start-up. The result is RESULT_OK with city_name (the city cut to 2 characters, as the home page
 * keeps it; "" means 不限) and city_pro (the province).
 */
public class NewsCityActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.tv_title_city)
    TextView mTvTitleCity;
    @BindView(R.id.rl_tit)
    RelativeLayout mRlTit;
    @BindView(R.id.tv_addr)
    TextView mTvAddr;
    @BindView(R.id.tv_chosearea_buxian)
    TextView mTvChoseareaBuxian;
    @BindView(R.id.ll_chose_area)
    LinearLayout mLlChoseArea;

    private List<Province> list_province;
    private List<GroupMemberInfo> list_city;
    /**
     * The located place as "省份城市", e.g. 浙江省杭州市; the province ends at 省, 自治区, 特别行政区 or 市.
     */
    private static final Pattern PLACE = Pattern.compile("^(.+?(?:省|自治区|特别行政区|市))(.+)$");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_city);
        ButterKnife.bind(this);
        ImmersedStatusbarUtils.initAfterSetContentView(this, mRlTit);
        mTvBack.setOnClickListener(this);
        mTvAddr.setOnClickListener(this);
        mTvChoseareaBuxian.setOnClickListener(this);
        String location = getIntent().getStringExtra("location");
        // Without a location extra the text reads 定位失败, and tapping it then finds no match and
        // shows a toast.
        mTvAddr.setText(location == null ? "定位失败" : location);
        // The home page needs a real city, so 不限 is offered only to the shop list.
        if ("home".equals(getIntent().getStringExtra("page"))) {
            mLlChoseArea.setVisibility(View.GONE);
        }

        list_province = (List<Province>) SharedPreferencesUtilhjh.readData(this, "city_pro");
        list_city = (List<GroupMemberInfo>) SharedPreferencesUtilhjh.readData(this, "city_city");
        // If either list is missing, both are replaced by empty lists, so the screen still opens,
        // with no groups, instead of pairing provinces with absent cities.
        if (list_province == null || list_city == null) {
            list_province = new ArrayList<>();
            list_city = new ArrayList<>();
            CustomToast.showToast(this, R.string.error_info, Toast.LENGTH_SHORT);
        }
        // Both lists are read by the same group index.
        while (list_province.size() > list_city.size()) {
            list_province.remove(list_province.size() - 1);
        }

        final PinnedHeaderExpandableListView listView = (PinnedHeaderExpandableListView) findViewById(R.id.elv_city);
        listView.setHeaderView(getLayoutInflater().inflate(R.layout.shopcar_listv_item, listView, false));
        listView.setAdapter(new PinnedHeaderExpandableAdapter(listView, this, list_province, list_city));
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The city and its province are read at the same groupPosition, which the trimming
                // above keeps in range.
                String city = list_city.get(groupPosition).getResult_list().get(childPosition).getCity_name();
                back(shortCity(city), list_province.get(groupPosition).getProvince_name());
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_chosearea_buxian:
                back("", "");
                break;
            case R.id.tv_addr:
                String location = getIntent().getStringExtra("location");
                // Example: 浙江省杭州市 gives group 1 浙江省 and group 2 杭州市, which is returned as 杭州. The
                // lazy .+? makes the province end at the first suffix, so 内蒙古自治区呼和浩特市 splits after
                // 自治区.
                Matcher matcher = PLACE.matcher(location == null ? "" : location);
                if (matcher.matches()) {
                    back(shortCity(matcher.group(2)), matcher.group(1));
                } else {
                    CustomToast.showToast(this, "暂无定位信息", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * 杭州市 → 杭州: the home page and the shop list keep cities as their first 2 characters.
     */
    private static String shortCity(String city) {
        if (city == null) {
            return "";
        }
        // Names of 2 characters or fewer are returned unchanged, and 呼和浩特市 becomes 呼和.
        return city.length() > 2 ? city.substring(0, 2) : city;
    }

    private void back(String city_name, String city_pro) {
        Intent intent = new Intent();
        intent.putExtra("city_name", city_name);
        intent.putExtra("city_pro", city_pro);
        setResult(RESULT_OK, intent);
        finish();
    }
}
