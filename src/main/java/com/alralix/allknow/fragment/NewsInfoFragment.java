/*
 * Shows a paged news list for the category given in the fragment arguments, loading it from the
 * tab_list endpoint through Xutils.Post. onCreate reads the category and asks for the first page.
 * Each successful reply appends titles, content ids, dates and image urls to four parallel lists,
 * which the adapter built in onCreateView reads. Pulling down clears the lists and starts again
 * from start_id "0". Pulling up sends the last content id held as start_id to fetch the next page,
 * and tapping a row opens the details screen with that row's id.
 */
package com.alralix.allknow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alralix.allknow.R;
import com.alralix.allknow.activity.NewsDetailsActivity;
import com.alralix.allknow.adapter.NewsInfoListViewAdapter;
import com.alralix.allknow.bean.NewsListBean;
import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.HjhLogUtils;
import com.alralix.allknow.utils.NetUtil;
import com.alralix.allknow.xutis.Xutils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class NewsInfoFragment extends Fragment {
    @BindView(R.id.lv)
    PullToRefreshListView lv;
    private View view;
    private NewsInfoListViewAdapter lvAdapter;
    /**
     * Holds the last parsed reply; each successful reply replaces it.
     */
    private NewsListBean listbean;
    /**
     * Index i of list, listtime, imgurl and listContentid describes the same news item. The first
     * three are passed to the adapter as these same objects, so rows appended here show after
     * notifyDataSetChanged.
     */
    private List<String> list = new ArrayList<>();
    private List<String> listtime = new ArrayList<>();
    private List<String> imgurl = new ArrayList<>();
    /**
     * Not given to the adapter. The last entry is the paging cursor for pull-up, and item clicks
     * read an entry to open the details screen.
     */
    private List<String> listContentid = new ArrayList<>();

    /**
     * An empty value means the request carries no category_id key.
     */
    private String category_id = "";
    /**
     * "0" asks for the first page; any other value is the content id of the last item already
     * held.
     */
    private String start_id = "0";
    private int count_size = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A null or empty "str" argument maps to "", so the request asks for news without a
        // category.
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle.getString("str") == null || "".equals(bundle.getString("str"))) {
            //为null,查询最新新闻
            category_id = "";
        } else {
            category_id = bundle.getString("str");
        }
        HjhLogUtils.e("TAG", "fragment中数据:" + category_id);
        // The first page is requested as soon as the fragment is created. The reply handlers use
        // lvAdapter and lv, which are only set in onCreateView.
        initAdapterData();

    }

    private void initAdapterData() {
        // For category "5" the body holds category_id "5", page_size "10" and start_id "0"; with
        // an empty category the category_id key is left out.
        final JSONObject obj = new JSONObject();
        try {
            if (!"".equals(category_id) && category_id != null) {
                obj.put("category_id", category_id);
            }
            obj.put("page_size", "10");
            obj.put("start_id", start_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Xutils.Post(HjhInterface.tab_list, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                HjhLogUtils.e("TAG", "请求成功，tab_List：" + result + "-----" + String.valueOf(obj));
                Gson gson = new Gson();
                listbean = gson.fromJson(result, NewsListBean.class);
                // Only a reply whose error_info equals this exact text is appended. Any other
                // reply leaves the lists and count_size unchanged, but the list is still redrawn
                // and the indicator closed.
                if (listbean.getError_info().equals("执行成功")) {
                    // Rows are appended, not replaced, so pages build up until a pull-down clears
                    // them.
                    for (int i = 0; i < listbean.getResult_list().size(); i++) {
                        list.add(listbean.getResult_list().get(i).getNews_title());
                        //存储文章id
                        listContentid.add(listbean.getResult_list().get(i).getNews_content_id());
                        listtime.add(listbean.getResult_list().get(i).getPublish_date());
                        imgurl.add(listbean.getResult_list().get(i).getFace_img_url());
                    }
                    // A full page of 10 sets this to 10; an empty page sets 0, and the next
                    // pull-up then shows the reached-bottom toast.
                    count_size = listbean.getResult_list().size();
                }
                // Redraw the rows first, then close the pull indicator, whatever the reply.
                lvAdapter.notifyDataSetChanged();
                lv.onRefreshComplete();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the rows already loaded stay. The indicator is closed so the user can
                // pull again.
                lvAdapter.notifyDataSetChanged();
                lv.onRefreshComplete();
                CustomToast.showToast(lv.getContext(), R.string.error_info, Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; ButterKnife.bind must follow before lv is used.
        view = View.inflate(getActivity(), R.layout.fragment_newinfo_layout, null);
        ButterKnife.bind(this, view);
        lv.setEmptyView(view.findViewById(R.id.tv_no));
        // The adapter gets the same list objects that the reply handler fills.
        lvAdapter = new NewsInfoListViewAdapter(getActivity(), list, listtime, imgurl, getActivity());
        lv.setAdapter(lvAdapter);

        // BOTH turns on pull-down for a reset and pull-up for the next page.
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        //下拉刷新
        getDateTime();

        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (NetUtil.isNetworkAvailable(getActivity())) {
                    getDateTime();
                    // start_id is reset and the lists are cleared before the request is sent, so
                    // the reply becomes the first page instead of being appended after the old
                    // rows.
                    start_id = "0";
                    list.clear();
                    listContentid.clear();
                    listtime.clear();
                    imgurl.clear();
                    initAdapterData();
                } else {
                    // No request is sent, so the pull indicator is closed here.
                    lv.onRefreshComplete();
                    CustomToast.showToast(getActivity(), "检测到当前系统没有网络，请打开网络！", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getDateTime();
                //刷新到底
                if (count_size == 0) {
                    CustomToast.showToast(getActivity(), R.string.refresh_bottom, Toast.LENGTH_SHORT);
                }
                // With no ids held, start_id keeps its current value, which is "0" after a reset,
                // so the first page is fetched again.
                if (!listContentid.isEmpty()) {
                    start_id = listContentid.get(listContentid.size() - 1);
                }
                initAdapterData();
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                // The click position is shifted down by one before indexing, so position 1 opens
                // the id stored at index 0.
                intent.putExtra("news_content_id", listContentid.get(position - 1));
                startActivity(intent);
            }
        });

        return view;
    }

    //请求文章内容
    private void detailsRequest(String news_content_id) {

        // Posts the content id to tab_details and opens NewsDetailsActivity with the raw reply
        // string as the "result" extra; errors are ignored.
        JSONObject object = new JSONObject();
        try {
            object.put("news_content_id", news_content_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Xutils.Post(HjhInterface.tab_details, object, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                intent.putExtra("result", result);
                startActivity(intent);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    //下拉刷新 设置刷新显示的时间
    private void getDateTime() {
        // A 24-hour pattern with seconds; the formatted current time becomes the last-updated
        // label.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sDateFormat.format(new Date());
        lv.getLoadingLayoutProxy().setLastUpdatedLabel(date);
        lv.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.loding));//设置加载图标
        // Pull, refreshing and release all show the same text.
        lv.getLoadingLayoutProxy().setPullLabel("正在加载");// 刚下拉时，显示的提示
        lv.getLoadingLayoutProxy().setRefreshingLabel("正在加载");// 正在刷新时显示的提示
        lv.getLoadingLayoutProxy().setReleaseLabel("正在加载");// 松开时显示的提示
    }

}
