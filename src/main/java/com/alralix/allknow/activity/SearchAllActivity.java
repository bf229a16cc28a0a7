/*
 * Provides a search screen that keeps a local search history in an SQLite records table and, on
 * every text change, sends the text to one of two server searches, shops or topics. onCreate picks
 * the search kind from the "name" intent extra, then finds and binds the views and wires the
 * listeners. Each text change refreshes the history list, filtered by that text, and fires the
 * chosen remote request. A successful response replaces the result list and its adapter. Tapping a
 * result stores a history entry and opens a detail screen; shop entries are stored only when not
 * already present.
 */
package com.alralix.allknow.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alralix.allknow.R;
import com.alralix.allknow.adapter.SearchAllAdapter;
import com.alralix.allknow.adapter.SearchAllTopicAdapter;
import com.alralix.allknow.bean.MyRim;
import com.alralix.allknow.bean.SearchTopicBean;
import com.alralix.allknow.dbhelper.RecordSQLiteOpenHelper;
import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.utils.HjhLogUtils;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.view.ContainsEmojiEditText;
import com.alralix.allknow.view.MyListView;
import com.alralix.allknow.xutis.Xutils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class SearchAllActivity extends BaseActivity implements View.OnClickListener {

    private ContainsEmojiEditText et_search_all;
    private TextView tv_tip;
    private MyListView listView;
    private TextView tv_clear;
    private TextView tv_clear_back;
    private ImageView iv_clear;
    /**
     * Source of the records table. Writes take a writable database and close it after one
     * statement; reads go through getReadableDatabase and close only their cursor.
     */
    private RecordSQLiteOpenHelper helper = new RecordSQLiteOpenHelper(this);
    private SQLiteDatabase db; // 执行数据(增删查改)的类
    /**
     * Always a SimpleCursorAdapter over the history cursor. queryData casts it to CursorAdapter to
     * close the old cursor, so it must never hold another adapter type.
     */
    private BaseAdapter adapter;
    /**
     * Replaced by a new list on each successful shop response. initListView builds the adapter
     * from it, and its click listener indexes this field by position.
     */
    private List<MyRim> listRim = new ArrayList<>();
    private MyRim myRim;
    /**
     * Chooses the remote search run on each text change: true calls getSearchResult (shops), false
     * calls getSearchPeiResult (topics). Only onCreate sets it.
     */
    private boolean searchShops = true;

    @BindView(R.id.iv_search_al)
    ImageView mIvSearchAl;
    @BindView(R.id.iv_search_all)
    ImageView mIvSearchAll;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.activity_search_all)
    RelativeLayout mActivitySearchAll;
    @BindView(R.id.lv_search_result)
    ListView mLvSearchResult;

    TextView mTvClearBack;
    @BindView(R.id.iv_none)
    ImageView mIvNone;

    /**
     * Topic results of the latest successful topic search, indexed by position in the click
     * listener of initListViewTopic.
     */
    private List<SearchTopicBean> mListSearchBean = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView and ButterKnife.bind, since both look views up in
        // it.
        setContentView(R.layout.activity_search_all);
        initView();
        // 动态设置hint内容
        String hide_name = getIntent().getStringExtra("name");
        // Any other value keeps the layout's hint and leaves searchShops true.
        switch (hide_name) {
            case "home": // 首页进入
                et_search_all.setHint(getResources().getString(R.string.home_search));
                searchShops = true;
                break;
            case "topic": // 精选进入
                searchShops = false;
                et_search_all.setHint(getResources().getString(R.string.topic_search));
                break;
            case "shops": // 店铺进入
                et_search_all.setHint(getResources().getString(R.string.shops_search));
                searchShops = true;
                break;
        }

        // Fills the @BindView fields. It must run before mLlTitle is passed on below and before
        // any listener touches mLvSearchResult or mIvNone.
        ButterKnife.bind(this);
        ImmersedStatusbarUtils.initAfterSetContentView(this, mLlTitle);

        et_search_all.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is handled. Returning false still passes every key on
                // to the field's default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 收起键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchAllActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // 查询数据库是否存在
                    boolean hasData = hasData(et_search_all.getText().toString().trim());
                    if (!hasData) {
                        insertData(et_search_all.getText().toString().trim());
                        queryData("");
                    }
                }
                return false;
            }
        });
        et_search_all.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed-empty text switches the screen back to the history view. Any other text
                // shows the result list, the mIvNone image and the clear icon together.
                if (s.toString().trim().length() == 0) {
                    iv_clear.setVisibility(View.GONE);
                    tv_tip.setText("搜索历史");
                    mLvSearchResult.setVisibility(View.GONE); // 背景显示
                    mIvNone.setVisibility(View.GONE);
                } else {
                    tv_tip.setText("搜索结果");
                    iv_clear.setVisibility(View.VISIBLE);
                    mLvSearchResult.setVisibility(View.VISIBLE);
                    mIvNone.setVisibility(View.VISIBLE);

                }
                // Unlike the Enter path, the untrimmed text is used here. Clearing the field to ""
                // still refreshes the history and sends a remote request with an empty key.
                String tempName = et_search_all.getText().toString(); // text控件的值，动态赋值给tempname
                queryData(tempName);
                if(searchShops){
                    getSearchResult(et_search_all.getText().toString());
                }else{
                    getSearchPeiResult(et_search_all.getText().toString());
                }
            }
        });
        // 给listview注册一个监听器
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's tv_result text comes from the name column. Putting it into the field
                // fires afterTextChanged, which reruns the history filter and the remote search.
                TextView textView = (TextView) view.findViewById(R.id.tv_result);
                String name = textView.getText().toString();
                et_search_all.setText(name);
            }
        });
        // 默认查询全部内容数据填充数据进入listview
        queryData("");
    }


    /**
     * Asks the search_topic endpoint for topics whose title matches s, with page_size 20 and
     * start_id "0". A JSONException while building the request is only logged, and the request is
     * still sent.
     */
    private void getSearchPeiResult(String s) {
        JSONObject object = new JSONObject();
        try {
            object.put("page_size", 20);
            object.put("start_id", "0");
            object.put("title", s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Responses arrive asynchronously and are not checked against the current text. When
        // several keystrokes each start a request, the list shows whichever response is handled
        // last.
        Xutils.Post(HjhInterface.search_topic, object, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A fresh list is filled. If a JSONException stops the loop, for example on a
                // missing key, initListViewTopic still runs and shows the items parsed before it.
                mListSearchBean = new ArrayList<>();
                Log.e("TAG", "搜索话题" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray result_list = object.getJSONArray("result_list");
                    for (int i = 0; i < result_list.length(); i++) {
                        SearchTopicBean mBean = new SearchTopicBean();
                        mBean.setCategory_id(result_list.getJSONObject(i).getString("category_id"));
                        mBean.setCategory_name(result_list.getJSONObject(i).getString("category_name"));
                        mBean.setTitle(result_list.getJSONObject(i).getString("title"));
                        mBean.setTopic_id(result_list.getJSONObject(i).getString("topic_id"));
                        mListSearchBean.add(mBean);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                initListViewTopic();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure only a log line is written, and the previous result list and adapter
                // stay in place.
                HjhLogUtils.e("TAG", "搜索引擎接口请求出错" + ex);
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
     * Builds a new adapter for every response and resets the click listener so that positions
     * refer to the current mListSearchBean.
     */
    private void initListViewTopic() {
        mLvSearchResult.setAdapter(new SearchAllTopicAdapter(getApplicationContext(), mListSearchBean));
        mLvSearchResult.setDivider(null);
        mLvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A history entry is stored with no duplicate check, formatted as category and
                // title; category "A" with title "B" stores "【A】B". Then the full history is
                // reloaded.
                insertData("【" + mListSearchBean.get(position).getCategory_name() + "】" + mListSearchBean.get(position).getTitle());
                queryData("");
                Intent intent = new Intent(SearchAllActivity.this, JiyouDetailActivity.class);
                intent.putExtra("Topic_id",mListSearchBean.get(position).getTopic_id());

                startActivity(intent);
            }
        });
    }

    /**
     * 搜索商家列表
     */
    private void getSearchResult(String s) {
        // Posts the text as namekey to get_shoplist, together with limit "20", page "1", orderBy
        // "0" and table_name "1", all sent as strings.
        JSONObject object = new JSONObject();
        try {
            object.put("limit", "20");
            object.put("page", "1");
            object.put("orderBy", "0");
            object.put("table_name", "1");
            object.put("namekey", s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Xutils.Post(HjhInterface.get_shoplist, object, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Same shape as the topic handler. Items parsed before a JSONException are kept
                // and shown, and myRim ends up referring to the last item parsed.
                listRim = new ArrayList<>();
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray result_list = object.getJSONArray("result_list");
                    for (int i = 0; i < result_list.length(); i++) {
                        myRim = new MyRim();
                        myRim.setEnterprise_name(result_list.getJSONObject(i).getString("enterprise_name"));
                        myRim.setAddress(result_list.getJSONObject(i).getString("address"));
                        myRim.setId(result_list.getJSONObject(i).getString("id"));
                        myRim.setStores_img(result_list.getJSONObject(i).getString("stores_img"));
                        myRim.setType(result_list.getJSONObject(i).getString("type"));
                        myRim.setName(result_list.getJSONObject(i).getString("name"));

                        listRim.add(myRim);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                initListView();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HjhLogUtils.e("TAG", "搜索引擎接口请求出错" + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });


    }

    private void initListView() {
        mLvSearchResult.setAdapter(new SearchAllAdapter(getApplicationContext(), listRim));
        mLvSearchResult.setDivider(null);
        mLvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The duplicate check always uses enterprise_name. For a shop whose
                // enterprise_name is "", it therefore tests "" while the entry it stores is the
                // shop's name.
                boolean hasData = hasData(listRim.get(position).getEnterprise_name());
                if (!hasData) {
                    if (!"".equals(listRim.get(position).getEnterprise_name())) {
                        insertData(listRim.get(position).getEnterprise_name());
                    } else {
                        insertData(listRim.get(position).getName());
                    }
                    queryData("");
                }

                // The detail screen opens whether or not a history entry was added, with the
                // shop's id passed as customer_id.
                Intent intent = new Intent(SearchAllActivity.this, ShopDetail1Activity.class);
                intent.putExtra("customer_id", listRim.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Setting the text to "" triggers afterTextChanged, which restores the history view. The
        // back action hides the keyboard only when some view has focus, then finishes. The clear
        // action deletes every record and reloads, leaving the history list empty.
        switch (v.getId()) {
            case R.id.iv_clear:
                et_search_all.setText("");
                break;
            case R.id.tv_clear_back:
                // 收键盘
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
                break;
            case R.id.tv_clear:
                deleteData();
                queryData("");
                break;
        }
    }

    private void initView() {
        et_search_all = (ContainsEmojiEditText) findViewById(R.id.et_search_all);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        listView = (MyListView) findViewById(R.id.listView_all);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        tv_clear_back = (TextView) findViewById(R.id.tv_clear_back);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        tv_clear.setOnClickListener(this);
        tv_clear_back.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
    }

    /**
     * 删除所有数据
     */
    private void deleteData() {
        // Removes every history row; the table itself stays.
        db = helper.getWritableDatabase();
        db.execSQL("delete from records");
        db.close();
    }

    private void insertData(String tempName) {
        db = helper.getWritableDatabase();
        // The term is passed as a bound argument, so quotes or other SQL characters in it are
        // stored as typed.
        db.execSQL("insert into records(name) values(?)", new Object[]{tempName});
        db.close();
    }

    /**
     * 查询数据库
     */
    private void queryData(String tempName) {
        // 模糊查询数据库表获得Cursor
        Cursor cursor = helper
                .getReadableDatabase()
                .rawQuery(
                        "select id as _id,name from records where name like ? order by id desc limit 10",
                        new String[]{"%" + tempName + "%"});
        // The id column is aliased as _id because CursorAdapter requires a column with that name.
        // The list shows at most the 10 newest matching rows (highest id first). The text is
        // matched as a substring, e.g. "ab" becomes "%ab%". A % or _ typed by the user acts as a
        // LIKE wildcard.
        // The cursor of the history shown so far is closed as its adapter is replaced.
        if (adapter != null) {
            ((CursorAdapter) adapter).getCursor().close();
        }
        // Maps the name column to tv_result in each searchlist_item row. Each call builds a fresh
        // adapter over the new cursor instead of swapping the cursor into the old one.
        adapter = new SimpleCursorAdapter(this, R.layout.searchlist_item,
                cursor, new String[]{"name"},
                new int[]{R.id.tv_result},
                CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);

        // 设置数据填充器
        listView.setAdapter(adapter);
        listView.setDivider(null);
        // 通知listview数据变化适配器适配数据
        adapter.notifyDataSetChanged();
    }

    /**
     * 检查数据库中是否已经有该条记录
     */
    private boolean hasData(String tempName) {
        // Uses exact equality, unlike the LIKE match in queryData. "ab" is found only if a row
        // holds exactly "ab", not "abc" or "ab ". The cursor is closed before the result is
        // returned.
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "select id as _id,name from records where name =?",
                new String[]{tempName});
        // 判断是否有下一个
        boolean has = cursor.moveToNext();
        cursor.close();
        return has;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
