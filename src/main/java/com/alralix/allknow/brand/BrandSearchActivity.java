/*
 * Lists saved brand names as a pinyin-sorted, searchable list with a letter slide bar and a sticky
 * group header, and returns the picked name to the caller. Names come from shared preferences into
 * the static Brand.list_brand. initView and the text watcher then build Brand objects from those
 * names, sort them and collect their distinct initials into pinyinList. brandList is the adapter's
 * backing list, so every rebuild mutates it in place before the adapter is notified. A tap or the
 * empty-choice button puts the name under "city_name" in the result intent and finishes.
 */
package com.alralix.allknow.brand;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.alralix.allknow.R;
import com.alralix.allknow.activity.BaseActivity;
import com.alralix.allknow.city.CircleTextView;
import com.alralix.allknow.line.DividerLine;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.SharedPreferencesUtilhjh;
import com.alralix.allknow.view.ContainsEmojiEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * @decription: 品牌搜索首页
 */

public class BrandSearchActivity extends BaseActivity implements View.OnClickListener,MyBrandSlideView.onTouchListener,BrandSearchAdapter.onItemClickListener {
    private ContainsEmojiEditText et_show_search;
    private ImageView iv_search_bg;
    private TextView tv_search_hide;
    private TextView tv_addr;
    private RelativeLayout rl_tit;
    private TextView tv_back;
    private TextView tv_title_city;
    private RecyclerView recyclerView;
    private BrandSearchAdapter adapter;
    private Intent intent;
    /**
     * Handed to the adapter and never reassigned; only cleared and refilled, so the adapter always
     * sees the current rows.
     */
    private List<Brand> brandList = new ArrayList<>();
    /**
     * Scratch list of filter matches, copied back after brandList is cleared.
     */
    private List<Brand> brandList_result = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private PinyinComparator pinyinComparator;
    private TextView tvStickyHeaderView;
    private MyBrandSlideView mySlideView;
    private CircleTextView circleTxt;
    /**
     * LinkedHashSet drops repeated initials but keeps insertion order, which is sorted order
     * because brandList is sorted first; pinyins AODI, ANQI, BAOMA give A, B.
     */
    private Set<String> firstPinYin = new LinkedHashSet<>();
    /**
     * Public static copy of the distinct initials in list order, rebuilt after every load and
     * every filter.
     */
    public static List<String> pinyinList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since every findViewById there depends on it.
        setContentView(R.layout.activity_brand_search);
        //初始化
        initView();
        //设置监听
        et_show_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each edit rebuilds the full list from Brand.list_brand first, so a shorter or
            // deleted query widens the results again rather than filtering the previous matches.
            @Override
            public void afterTextChanged(Editable s) {
                brandList_result.clear();
                clearLists();
                for (int i = 0; i < Brand.list_brand.size(); i++) {
                    Brand brand = new Brand();
                    brand.setBrandName(Brand.list_brand.get(i));

                    // These two names get a fixed spelling instead of the per-character
                    // conversion; initView applies the same rule.
                    if (Brand.list_brand.get(i).equals("长城")){
                        brand.setBrandPinyin("CHANGCHENG");
                    }else if (Brand.list_brand.get(i).equals("长江")){
                        brand.setBrandPinyin("CHANGJIANG");
                    }else {
                        brand.setBrandPinyin(transformPinYin(Brand.list_brand.get(i)));

                    }

                    brandList.add(brand);

                }
                //对品牌A、B、C、D、E、F、G、H、I、J、K、L、M、N、O、P、Q、R、S、T、U、V、W、X、Y、Z 按照拼音排序
                Collections.sort(brandList, pinyinComparator);
                //把中文拼音取首字母生成一个新的list
                for (Brand brand : brandList) {
                    // The first letter of the pinyin becomes the group initial; an empty pinyin
                    // would throw here.
                    firstPinYin.add(brand.getBrandPinyin().substring(0, 1));

                }
                //把正常排序的拼音首字母存储到一个新的list，用于滑动条的刷新数据
                for (String first : firstPinYin) {
                    pinyinList.add(first);

                }

                // Blank or whitespace-only input skips filtering and leaves the full sorted list
                // shown.
                if (!"".equals(s.toString().trim()) && s.toString().trim() != null) {
                    //按拼音或名称筛选匹配的品牌
                    for (int i = 0; i < brandList.size(); i++) {
                        // Pinyin is matched against the uppercased query and the name against the
                        // query as typed; with pinyin AODI, typing "od" becomes "OD" and matches.
                        if (brandList.get(i).getBrandPinyin().contains(s.toString().trim().toUpperCase()) ||
                                brandList.get(i).getBrandName().contains(s.toString().trim())) {
                            // Matches are copied into new Brand objects, so brandList_result does
                            // not share instances with brandList.
                            Brand brandWithPinyin = new Brand();
                            brandWithPinyin.setBrandName(brandList.get(i).getBrandName());
                            // The pinyin set above is kept, fixed spellings of 长城 and 长江 included.
                            brandWithPinyin.setBrandPinyin(brandList.get(i).getBrandPinyin());
                            brandList_result.add(brandWithPinyin);
                        }
                    }

                    // brandList is emptied before the matches are added back, so only matches
                    // remain; brandList_result is a separate list and keeps its contents.
                    clearLists();
                    brandList.addAll(brandList_result);
                    //对品牌A、B、C、D、E、F、G、H、I、J、K、L、M、N、O、P、Q、R、S、T、U、V、W、X、Y、Z 按照拼音排序
                    Collections.sort(brandList, pinyinComparator);
                    // Initials are recomputed from the filtered rows only, so the letters list
                    // shrinks to the groups that still have matches.
                    for (Brand brand : brandList) {
                        firstPinYin.add(brand.getBrandPinyin().substring(0, 1));

                    }

                    for (String first : firstPinYin) {
                        pinyinList.add(first);


                    }
                }

                //刷新数据
                adapter.notifyDataSetChanged();

            }
        });

        //适配android系统
        ImmersedStatusbarUtils.initAfterSetContentView(BrandSearchActivity.this, rl_tit);
    }
    /**
     * Binds views and click handlers, loads the saved names, builds the sorted list and initials,
     * and sets up the RecyclerView with its divider and sticky-header scrolling.
     */
    private void initView() {
        //搜索
        iv_search_bg = (ImageView) findViewById(R.id.iv_search_bg);
        iv_search_bg.setOnClickListener(this);
        tv_search_hide = (TextView) findViewById(R.id.tv_search_hide);
        et_show_search = (ContainsEmojiEditText) findViewById(R.id.et_show_search);
        tv_addr = (TextView) findViewById(R.id.tv_addr);
        //标题栏
        rl_tit = (RelativeLayout) findViewById(R.id.rl_tit);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_title_city = (TextView) findViewById(R.id.tv_title_city);
        tv_back.setOnClickListener(this);
        tv_addr.setOnClickListener(this);
        //初始化列表
        clearLists();
        //滑动条
        mySlideView = (MyBrandSlideView) findViewById(R.id.my_slide_view);
        //刷新的小圆点
        circleTxt = (CircleTextView) findViewById(R.id.my_circle_view);
        pinyinComparator = new PinyinComparator();
        tvStickyHeaderView = (TextView) findViewById(R.id.tv_sticky_header_view);
        Brand.list_brand.clear();
        // Reads whatever was stored under "brand" and casts it to a list of names; null means
        // nothing is saved.
        Brand.list_brand = (List<String>) SharedPreferencesUtilhjh.readData(getApplicationContext(), "brand");
        // The slide bar listener is attached only when saved names exist; otherwise the bar is
        // hidden.
        if (Brand.list_brand != null) {
            for (int i = 0; i < Brand.list_brand.size(); i++) {
                Brand brand = new Brand();
                brand.setBrandName(Brand.list_brand.get(i));

                if (Brand.list_brand.get(i).equals("长城")){
                    brand.setBrandPinyin("CHANGCHENG");
                }else if (Brand.list_brand.get(i).equals("长江")){
                    brand.setBrandPinyin("CHANGJIANG");
                }else {
                    brand.setBrandPinyin(transformPinYin(Brand.list_brand.get(i)));

                }
                brandList.add(brand);

            }
            //对品牌A、B、C、D、E、F、G、H、I、J、K、L、M、N、O、P、Q、R、S、T、U、V、W、X、Y、Z 按照拼音排序
            Collections.sort(brandList, pinyinComparator);
            //把中文拼音取首字母生成一个新的list
            for (Brand brand : brandList) {
                firstPinYin.add(brand.getBrandPinyin().substring(0, 1));

            }
            //把正常排序的拼音首字母存储到一个新的list，用于滑动条的刷新数据
            for (String first : firstPinYin) {
                pinyinList.add(first);

            }

            //设置监听事件
            mySlideView.setListener(this);
        } else {
            mySlideView.setVisibility(View.GONE);
            // An empty list lets afterTextChanged loop over zero names instead of reading null.
            Brand.list_brand = new ArrayList<>();
        }
        recyclerView = (RecyclerView) findViewById(R.id.rv_sticky_example);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the brandList reference itself, which is why later code changes that
        // list in place.
        adapter = new BrandSearchAdapter(getApplicationContext(), brandList);
        adapter.setListener(this);
        //普通的分割线
        DividerLine dividerLine = new DividerLine(1);
        dividerLine.setSize(1);
        dividerLine.setColor(getResources().getColor(R.color.color_line_dbdbdb));
        //有空隙的分割线
        DividerLine dividerLinenocircle = new DividerLine(1);
        dividerLinenocircle.setSize(20);
        dividerLinenocircle.setColor(getResources().getColor(R.color.white));

        // Only the thin grey divider is attached to the list.
        recyclerView.addItemDecoration(dividerLine);
        recyclerView.setAdapter(adapter);
        //添加监听事件
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取当前可视范围内的第一个item
                View stickyInfoView = recyclerView.findChildViewUnder(tvStickyHeaderView.getMeasuredWidth() / 2, 5);
                // The row 5 px below the list top, at the header's horizontal centre, supplies the
                // sticky header text through its content description.
                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    tvStickyHeaderView.setText(String.valueOf(stickyInfoView.getContentDescription()));

                }
                //获取当前重叠部分的view
                View transInfoView = recyclerView.findChildViewUnder(tvStickyHeaderView.getMeasuredWidth() / 2, tvStickyHeaderView.getMeasuredHeight() + 1);
                // The row just under the sticky header's bottom edge; its tag is read as an int
                // row type.
                if (transInfoView != null && transInfoView.getTag() != null) {
                    int transViewStatus = (int) transInfoView.getTag();
                    // Offset that pushes the header up as the next group arrives; with header
                    // height 60 and row top 40, dealtY is -20 and the header moves up 20 px.
                    int dealtY = transInfoView.getTop() - tvStickyHeaderView.getMeasuredHeight();
                    //2: 带分组头的item，3: 不带分组头的item
                    if (transViewStatus == 2) {
                        // A group-head row still below the top edge drags the header with it; once
                        // at or above the top, the header snaps back to 0.
                        if (transInfoView.getTop() > 0) {
                            tvStickyHeaderView.setTranslationY(dealtY);

                        } else {
                            tvStickyHeaderView.setTranslationY(0);

                        }

                    } else if (transViewStatus == 3) {
                        // A row without a group head never displaces the header.
                        tvStickyHeaderView.setTranslationY(0);

                    }

                }

            }

        });


    }

    //初始化列表
    private void clearLists() {
        // Resets all three together so each rebuild starts from nothing; pinyinList is static, so
        // without this it would keep letters from an earlier screen.
        brandList.clear();
        firstPinYin.clear();
        pinyinList.clear();
    }

    @Override
    public void itemClick(int position) {
        //把点击的品牌名称返回给上一个页面
        intent = getIntent();
        // Position indexes brandList, which holds the filtered rows while a query is active, so it
        // matches what the adapter shows.
        intent.putExtra("city_name", brandList.get(position).getBrandName());
        this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showTextView(String textView, boolean dismiss) {
        // dismiss hides the letter bubble; otherwise the bubble shows the touched letter.
        if (dismiss) {
            circleTxt.setVisibility(View.GONE);

        } else {
            circleTxt.setVisibility(View.VISIBLE);
            circleTxt.setText(textView);

        }
        //获取要置顶的项的位置
        int selectPosition = 0;
        // Finds the first row whose initial equals the touched letter; with AODI, BAOMA and letter
        // "B" this gives 1, and with no match it stays 0, scrolling to the top.
        for (int i = 0; i < brandList.size(); i++) {
            if (brandList.get(i).getFirstPinYin().equals(textView)) {
                selectPosition = i;
                break;
            }

        }

        // scrollToPosition only brings the row into view, so it need not end up at the very top.
        recyclerView.scrollToPosition(selectPosition);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back://返回
                this.finish();
                break;
            case R.id.iv_search_bg://搜索
                // Swaps the hint label for the edit field, makes it focusable, focuses it and
                // toggles the soft keyboard.
                tv_search_hide.setVisibility(View.GONE);
                et_show_search.setVisibility(View.VISIBLE);
                et_show_search.setFocusable(true);
                et_show_search.setFocusableInTouchMode(true);
                et_show_search.requestFocus();
                //调出软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.tv_addr://返回空的品牌名称

                // Sends an empty name with RESULT_OK, so the caller gets a choice of "no brand"
                // rather than a cancel.
                intent = getIntent();
                intent.putExtra("city_name", "");
                this.setResult(RESULT_OK, intent);
                finish();

                break;
        }
    }

    /**
     * Orders brands by String.compareTo on their pinyin, so uppercase letters sort A to Z;
     * Collections.sort is stable, so equal pinyins keep their original order.
     */
    public class PinyinComparator implements Comparator<Brand> {

        @Override
        public int compare(Brand o1, Brand o2) {
            return o1.getBrandPinyin().compareTo(o2.getBrandPinyin());
        }
    }
    /**
     * Converts each character with Pinyin.toPinyin and joins the pieces without separators; an
     * empty name gives an empty pinyin, which the initial lookups cannot handle.
     */
    public String transformPinYin(String str) {
        StringBuffer pySb = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            pySb.append(Pinyin.toPinyin(str.charAt(i)));

        }

        return pySb.toString();
    }
}
