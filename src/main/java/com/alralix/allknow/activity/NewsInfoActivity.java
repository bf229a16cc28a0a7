/*
 * Builds a tabbed news screen whose tabs come from the server. initTitle turns each result into a
 * one-entry map of category id to name in titles and the name in listtitle, then puts a "全部" entry
 * keyed "null" first in both. initTablayout walks both lists together, adding one tab and one
 * NewsInfoFragment per entry. No tabs exist until the title request succeeds.
 */
package com.alralix.allknow.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alralix.allknow.R;
import com.alralix.allknow.adapter.NewsInfoPageAdapter;
import com.alralix.allknow.fragment.NewsInfoFragment;
import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.utils.HjhLogUtils;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.xutis.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class NewsInfoActivity extends FragmentActivity {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.rl_tit)
    RelativeLayout rlTit;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Entry i of titles holds exactly one pair whose value equals listtitle[i].
     */
    private List<Map<String, String>> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * initTitle assigns a fresh HashMap per category, so no two entries of titles share one map.
     */
    private HashMap<String, String> map = new HashMap<>();
    private NewsInfoPageAdapter newAdapter;
    private List<String> listtitle = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_info);
        // initView runs before ButterKnife.bind, so any view access put in it would see unbound
        // fields.
        initView();
        ButterKnife.bind(this);
        ImmersedStatusbarUtils.initAfterSetContentView(this, rlTit);
        initTitle();
    }
    private void  initView(){
    }

    private void initTablayout() {
        //设置Mode
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // For tab i only the pair in titles[i] whose value equals listtitle[i] makes a fragment,
        // giving one fragment per tab in tab order.
        for (int i = 0; i < titles.size(); i++) {
            tablayout.addTab(tablayout.newTab().setText(listtitle.get(i)));
            Map<String, String> smap = titles.get(i);
            Iterator<Map.Entry<String, String>> iterator = smap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                Object key = entry.getKey();
                Object val = entry.getValue();
                if (val.equals(listtitle.get(i))) {
                    NewsInfoFragment newsInfoFragment = new NewsInfoFragment();
                    Bundle bundle = new Bundle();
                    // The "null" key of the "全部" tab becomes an empty "str"; any other tab passes
                    // its id, e.g. {"5": name} gives "5".
                    if (!key.equals("null")) {
                        bundle.putString("str", key.toString());
                    } else {
                        bundle.putString("str", "");
                    }
                    HjhLogUtils.e("TAG", "---" + key.toString());
                    newsInfoFragment.setArguments(bundle);
                    fragments.add(newsInfoFragment);
                }
            }
        }
        // fragments and listtitle go to the adapter together, so index i of each must describe the
        // same category.
        newAdapter = new NewsInfoPageAdapter(getSupportFragmentManager(), fragments, listtitle);
        viewpager.setAdapter(newAdapter);
        //将TabLayout和ViewPager关联起来。
        tablayout.setupWithViewPager(viewpager);
        //给Tabs设置适配器
        tablayout.setTabsFromPagerAdapter(newAdapter);
    }

    /**
     * 获取tablayout的title
     */
    private void initTitle() {
        JSONObject obj = new JSONObject();
        Xutils.Post(HjhInterface.tab_title, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                HjhLogUtils.e("TAG", "请求成功频道列表" + result);
                try {
                    // If parsing throws part way, the entries read so far stay, "全部" is not added,
                    // and tabs are still built from them.
                    JSONArray array = new JSONObject(result).getJSONArray("result_list");
                    for (int i = 0; i < array.length(); i++) {
                        map = new HashMap<>();
                        JSONObject obj = array.getJSONObject(i);
                        map.put(obj.getString("category_id"), obj.getString("category_name"));
                        titles.add(map);
                        listtitle.add(obj.getString("category_name"));
                    }
                    map = new HashMap<>();
                    map.put("null", "全部");
                    titles.add(0, map);
                    listtitle.add(0, "全部");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                initTablayout();
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure only a log line is written, and no tabs are built.
                HjhLogUtils.e("TAG", "请求失败");
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }

    @OnClick({R.id.tv_back})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
