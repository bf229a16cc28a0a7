/*
 * Shows a paged, pull-to-refresh list of topics for the category passed in the launching Intent,
 * and lets the user open, like, follow and add topics. onCreate binds the views, builds the
 * adapter over mTopicLists, then requests the first page. getTopicList posts start_id, page_size
 * and category_id, and its callback adds the returned topics to mTopicLists. The fields page and
 * count_size carry paging state between replies: pull-down resets page to "0" and reloads, and
 * pull-up sends the last loaded topic_id as the next start_id. The adapter's like and follow
 * listeners edit TopicList items in place, and its login listener opens a dialog that leads to
 * LoginActivity.
 */
package com.alralix.allknow.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alralix.allknow.R;
import com.alralix.allknow.adapter.JiyouListViewAdapterHome;
import com.alralix.allknow.allknow_utils.PullTorefreshUtils;
import com.alralix.allknow.bean.TopicList;
import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.NetUtil;
import com.alralix.allknow.utils.SharedPreferencesUtil;
import com.alralix.allknow.xutis.Xutils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 功能描述：搜索配件界面
 */
public class SearchPeijianActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built in initView over mTopicLists; the request callback uses it, so initView must run
     * before the first request.
     */
    private JiyouListViewAdapterHome listadapter;
    private List<String> listData = new ArrayList<>();
    /**
     * Read from the Intent in initView and sent unchanged with every page request.
     */
    private String category_id = "";
    /**
     * Topics in load order; list row positions and the adapter's like and follow callbacks index
     * into it.
     */
    private List<TopicList> mTopicLists = new ArrayList<>();
    /**
     * Paging cursor: "0" asks for the first page and makes the next reply replace the list, and
     * any other value is the topic_id of the last loaded topic, sent as start_id.
     */
    private String page = "0";
    /**
     * Number of topics in the most recent reply; 0 makes pull-up show the bottom-of-list toast.
     */
    private int count_size = 0;

    @BindView(R.id.lv_search_peijian)
    PullToRefreshListView mLvSearchPeijian;
    private RelativeLayout mRlTitShops;
    @BindView(R.id.tv_back_shops_peijian)
    TextView mTvBackShops;
    @BindView(R.id.tv_title_peijian)
    TextView mTvTitle;
    @BindView(R.id.iv_release)
    ImageView mIvRelease;
    private RelativeLayout rl_include_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_peijian);
        // Binding must come before initView, which uses mTvTitle and mLvSearchPeijian.
        ButterKnife.bind(this);
        initView();
        // Runs after initView because rl_include_title is only looked up there.
        ImmersedStatusbarUtils.initAfterSetContentView(this, rl_include_title);
        initSetOnClicklisener();
        getTopicList(page, category_id);
    }

    /**
     * Posts one request for 10 topics after start_id; the callback handles the reply later and
     * checks the page field, not start_id, to choose between replacing and appending.
     */
    private void getTopicList(String start_id, String category_id) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("start_id", start_id);
            obj.put("page_size", "10");
            obj.put("category_id", category_id);
            // The token is sent only when one is stored, so a user who is not signed in still gets
            // a list.
            if (!"".equals(SharedPreferencesUtil.getAccessToken(getApplicationContext()))) {
                obj.put("user_token", SharedPreferencesUtil.getAccessToken(getApplicationContext()));
            }
        } catch (JSONException e) {
            // A JSON error here is only printed, and the request is still sent with whatever keys
            // were put.
            e.printStackTrace();
        }
        Xutils.Post(HjhInterface.get_topiclist, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Stops the refresh indicator first, so it ends even when the parsing below fails.
                mLvSearchPeijian.onRefreshComplete();
                try {
                    // The reply is read before anything is cleared, so one without a result_list
                    // leaves the shown items as they are.
                    JSONObject obj = new JSONObject(result);
                    JSONArray array_result_list = obj.getJSONArray("result_list");
                    if (page.equals("0")) {
                        mTopicLists.clear();
                        listadapter.clearDianzanAndGuanzhu();
                    }
                    // Index of the first new topic: 0 after a clear, otherwise the old size, e.g.
                    // 10 when a second page is appended to ten topics.
                    int start = mTopicLists.size();
                    for (int i = 0; i < array_result_list.length(); i++) {
                        Gson gson = new Gson();
                        TopicList topiclist = gson.fromJson(String.valueOf(array_result_list.getJSONObject(i)), TopicList.class);
                        mTopicLists.add(topiclist);
                    }
                    // A reply with zero items also leaves page unchanged, because the cursor is
                    // taken from the last topic already in the list.
                    count_size = array_result_list.length();
                    // The cursor moves only when the list has a last topic; after a page loads,
                    // the next pull-up sends that last topic's id as start_id.
                    if ((mTopicLists.size() - 1) >= 0) {
                        page = mTopicLists.get(mTopicLists.size() - 1).getTopic_id();
                    }
                    // Only the topics added by this reply are passed to the adapter, so earlier
                    // pages are not passed again.
                    listadapter.setDianzanAndGuanzhu(mTopicLists.subList(start, mTopicLists.size()));//设置点赞和关注
                    listadapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // A reply that is not JSON or has no result_list ends here before the list is
                    // touched.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // page is left as it was, so the next pull repeats the same request.
                Log.e("TAG", "话题列表接口请求失败" + ex);
                mLvSearchPeijian.onRefreshComplete();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Shown when the adapter reports an action that needs a signed-in user; btn_enter opens
     * LoginActivity, and both buttons close the dialog.
     */
    private void loginDialog() {
        View view = getLayoutInflater().inflate(R.layout.login_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Button Enter = (Button) view.findViewById(R.id.btn_enter);
        Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SearchPeijianActivity.this, LoginActivity.class));
                dialog.dismiss();
            }
        });

        Button Cancel = (Button) view.findViewById(R.id.btn_cancel);
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void initView() {
        // Both extras come from the launching Intent; if category_id is absent, getStringExtra
        // returns null and replaces the "" default.
        String name = getIntent().getStringExtra("name");
        category_id = getIntent().getStringExtra("category_id");
        mRlTitShops = (RelativeLayout) findViewById(R.id.rl_tit_shops_peijian);
        rl_include_title = (RelativeLayout) findViewById(R.id.rl_include_title);
        mTvTitle.setText(name);
        // The adapter is built over mTopicLists; the request callback changes that list and then
        // calls notifyDataSetChanged.
        listadapter = new JiyouListViewAdapterHome(mTopicLists, this);
        mLvSearchPeijian.setAdapter(listadapter);
        mLvSearchPeijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), JiyouDetailActivity.class);
                // Row positions are taken as one ahead of mTopicLists indexes, so row position 1
                // opens mTopicLists.get(0).
                intent.putExtra("Topic_id", mTopicLists.get(position - 1).getTopic_id());
                startActivity(intent);
            }
        });
        listadapter.setLoginlistener(new JiyouListViewAdapterHome.loginlistener() {
            @Override
            public void loginState() {
                //弹出登录提示框
                loginDialog();
            }
        });
        //点赞
        listadapter.setdianzanListenter(new JiyouListViewAdapterHome.dianzanChangeLis() {
            @Override
            public void changeLikeData(int pos, boolean like_status) {
                // The stored like_status flips by its own value, "0" to "1" and anything else to
                // "0", whatever the like_status argument says; the argument only steers the count
                // below.
                if (mTopicLists.get(pos).getLike_status().equals("0")) {
                    mTopicLists.get(pos).setLike_status("1");
                } else {
                    mTopicLists.get(pos).setLike_status("0");
                }
                // like_num is a numeric string in which "" stands for zero: liking turns "" into
                // "1" and "5" into "6", and unliking turns "1" or "" into "" and "3" into "2".
                if (like_status) {
                    if (!"".equals(mTopicLists.get(pos).getLike_num().trim())) {
                        mTopicLists.get(pos).setLike_num((Integer.parseInt(mTopicLists.get(pos).getLike_num()) + 1) + "");
                    } else {
                        mTopicLists.get(pos).setLike_num("1");
                    }
                } else {
                    if (!"1".equals(mTopicLists.get(pos).getLike_num().trim()) && !"".equals(mTopicLists.get(pos).getLike_num().trim())) {
                        mTopicLists.get(pos).setLike_num((Integer.parseInt(mTopicLists.get(pos).getLike_num()) - 1) + "");
                    } else {
                        mTopicLists.get(pos).setLike_num("");
                    }
                }
            }
        });

        //关注
        listadapter.setguanznuListenter(new JiyouListViewAdapterHome.guanzhuChangeLis() {
            @Override
            public void changeFocusData(int pos, boolean Focus_status) {
                // Same toggle as the like status, "0" to "1" and anything else to "0";
                // Focus_status is not read.
                if (mTopicLists.get(pos).getCollection_status().equals("0")) {
                    mTopicLists.get(pos).setCollection_status("1");
                } else {
                    mTopicLists.get(pos).setCollection_status("0");
                }
            }
        });

        // BOTH turns on pull-down, which reloads, and pull-up, which fetches the next page.
        mLvSearchPeijian.setMode(PullToRefreshBase.Mode.BOTH);
        mLvSearchPeijian.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (NetUtil.isNetworkAvailable(getApplicationContext())) {
                    PullTorefreshUtils.getDateTime(mLvSearchPeijian, getApplicationContext());
                    // Resetting page makes the request start from the beginning and makes its
                    // callback clear the list before adding.
                    page = "0";
                    getTopicList(page, category_id);
                } else {
                    Toast.makeText(getApplicationContext(), "检测到当前系统没有网络，请打开网络！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                PullTorefreshUtils.getDateTime(mLvSearchPeijian, getApplicationContext());
                // The toast only warns that the last reply was empty; the request below is still
                // sent with the unchanged page.
                if (count_size == 0) {
                    CustomToast.showToast(getApplicationContext(), R.string.refresh_bottom, Toast.LENGTH_SHORT);
                }
                getTopicList(page, category_id);
            }
        });
    }

    private void initSetOnClicklisener() {
        mTvBackShops.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        mIvRelease.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_release:
                // An empty stored token means no user is signed in, so adding a topic is sent to
                // LoginActivity instead.
                if (SharedPreferencesUtil.getAccessToken(this).equals("")) {
                    startActivity(new Intent(SearchPeijianActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, AddTopicActivity.class));
                }
                break;
            case R.id.tv_back_shops_peijian:
                finish();
                break;
        }
    }
}
