/*
 * Lists the promotional activities of one customer and opens a detail screen on tap. onCreate
 * sends a single request with start id "0" and the customer id taken from the launching intent's
 * "id" extra. On success the shared list is cleared and refilled with one Gson-parsed bean per
 * entry of result_list, and a new adapter is set. The item click listener reads from that same
 * list by position, so clicks always follow the most recent parse.
 */
package com.alralix.allknow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.alralix.allknow.R;
import com.alralix.allknow.adapter.ActivityAdapterY;
import com.alralix.allknow.bean.ActivityListBean;
import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.xutis.Xutils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class ActivityListShopActivity extends BaseActivity {

    @BindView(R.id.tv_back_actvity)
    TextView mTvBackActvity;
    @BindView(R.id.rl_tit_activity)
    RelativeLayout mRlTitActivity;
    @BindView(R.id.lv_activity_list)
    ListView mLvActivityList;
    @BindView(R.id.activity_list_shop)
    RelativeLayout mActivityListShop;
    //创建list入放一个javabean里面是获得的json
    private List<ActivityListBean> mActivityListBeen = new ArrayList<>();
    private ActivityAdapterY adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_shop);
        ButterKnife.bind(this);
        mTvBackActvity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the first page is requested; start_id "0" with the page size below means at most
        // the first 30 entries are shown.
        getActivityList("0" , getIntent().getStringExtra("id"));
        //黑色状态栏隐藏修改方法
        ImmersedStatusbarUtils.initAfterSetContentView(this, mRlTitActivity);
    }

    private void getActivityList(String start_id , String customer_id) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("page_size", "30");
            obj.put("start_id",start_id);
            obj.put("customer_id",customer_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("优惠活动列表",obj.toString());
        // Errors, cancellation and finish are ignored, so a failed request leaves the list as it
        // was.
        Xutils.Post(HjhInterface.get_Activity_list, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("优惠活动列表返回", result);
                //先清空集合，防止它一直给往大的集合添加
                mActivityListBeen.clear();
                //因为获得的是json里面json的情况
                try {
                    // A reply without result_list throws JSONException. That happens after the
                    // list was cleared, and the exception is only printed.
                    JSONArray array = new JSONObject(result).getJSONArray("result_list");
                    for (int i = 0; i < array.length(); i++) {
                        //新建gson手动解析;谷歌的官方工具
                        Gson gson = new Gson();
                        //因为需要从json里面的json
                        ActivityListBean listBean = gson.fromJson(String.valueOf(array.getJSONObject(i)), ActivityListBean.class);
                        mActivityListBeen.add(listBean);
                    }
                    //设置适配器，ListView
                    adapter = new ActivityAdapterY(ActivityListShopActivity.this, mActivityListBeen);
                    mLvActivityList.setAdapter(adapter);
                    mLvActivityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(ActivityListShopActivity.this, ActivityDetailActivity.class);
                            // Passes the clicked entry's activity id, customer id and status/date
                            // type to ActivityDetailActivity under these extra keys.
                            intent.putExtra("Activity_id",mActivityListBeen.get(position).getActivity_id());
                            intent.putExtra("customer_id",mActivityListBeen.get(position).getCustomer_id());
                            intent.putExtra("status_and_date_type",mActivityListBeen.get(position).getStatus_and_date_type());
                            startActivity(intent);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
