/*
 * Shows a list of eight city names built in code, returns the tapped name to whichever screen
 * started it for a result, then closes. The back label closes without setting a result.
 */
package com.alralix.allknow.city;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alralix.allknow.R;
import com.alralix.allknow.activity.BaseActivity;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 市
 */

public class CityShiActivity extends BaseActivity {

    private ListView lv_city;
    private List<String> city = new ArrayList<>();
    private TextView tv_back;
    private RelativeLayout rl_tit;
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_shi);
        lv_city = (ListView) findViewById(R.id.lv_city);
        tv_back = (TextView) findViewById(R.id.tv_back);
        rl_tit = (RelativeLayout) findViewById(R.id.rl_tit);
        // Runs after setContentView and the lookups, because rl_tit must already exist in the
        // inflated layout.
        ImmersedStatusbarUtils.initAfterSetContentView(this,rl_tit);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    finish();
            }
        });
        // Each name is the fixed prefix plus the index, giving eight entries suffixed 0 through 7;
        // the adapter receives this same list.
        for (int i = 0;i < 8;i++){
            city.add("杭州市"+ i);
        }

        lv_city.setAdapter(new ShiAdapter(city,getApplicationContext()));
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The launching intent is reused as the result, so the caller gets back its
                // original extras plus city_name_shi. position indexes city directly because the
                // adapter holds that same list.
                intent = getIntent();
                intent.putExtra("city_name_shi",city.get(position));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }
}
