/*
 * Lists one shop's promotions. onCreate binds the views, attaches an adapter that shares
 * mActivityListBeen, and requests the first page for the shop id passed in. The response replaces
 * the list contents and refreshes the adapter. A tapped row opens the detail screen with that
 * row's ids, read from the same list. Failed or cancelled requests leave the list as it was.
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

/**
 * 商家的优惠活动列表 (the shop's customer_id in the extra "id", as ActivityListShopActivity takes
 * it); a row opens ActivityDetailActivity.
 */
public class ShopActivityActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.listview_activity)
    ListView listviewActivity;
    /**
     * Shared by reference with the adapter and the click handler, so the adapter draws and the
     * click handler reads the same entries by position.
     */
    private List<ActivityListBean> mActivityListBeen = new ArrayList<>();
    private ActivityAdapterY adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_activity);
        ButterKnife.bind(this);
        ImmersedStatusbarUtils.initAfterSetContentView(this, rlTitle);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ActivityAdapterY(this, mActivityListBeen);
        listviewActivity.setAdapter(adapter);
        listviewActivity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ShopActivityActivity.this, ActivityDetailActivity.class);
                intent.putExtra("Activity_id", mActivityListBeen.get(position).getActivity_id());
                intent.putExtra("customer_id", mActivityListBeen.get(position).getCustomer_id());
                intent.putExtra("status_and_date_type", mActivityListBeen.get(position).getStatus_and_date_type());
                startActivity(intent);
            }
        });
        // Start id "0" asks for the first page; a missing "id" extra passes null as customer_id.
        getActivityList("0", getIntent().getStringExtra("id"));
    }

    /**
     * Sends page_size, start_id and customer_id as a JSON body; all values are strings, so the
     * page size goes as "30", not as a number.
     */
    private void getActivityList(String start_id, String customer_id) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("page_size", "30");
            obj.put("start_id", start_id);
            obj.put("customer_id", customer_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Xutils.Post(HjhInterface.get_Activity_list, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("商家优惠活动返回", result);
                // Clearing first makes each response replace the rows rather than append to them,
                // so a call for another start_id shows only that page.
                mActivityListBeen.clear();
                try {
                    // A body without a result_list array throws here, leaving the list empty after
                    // the clear above; an array of three objects yields three beans.
                    JSONArray array = new JSONObject(result).getJSONArray("result_list");
                    Gson gson = new Gson();
                    for (int i = 0; i < array.length(); i++) {
                        // Each element is turned back into JSON text and mapped onto
                        // ActivityListBean by Gson through its field names.
                        mActivityListBeen.add(gson.fromJson(String.valueOf(array.getJSONObject(i)), ActivityListBean.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a parse failure, so the view then shows whatever was added
                // before it, possibly nothing.
                adapter.notifyDataSetChanged();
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
