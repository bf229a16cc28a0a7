/*
 * Shows two switches whose states persist in private preferences. On open they load the saved
 * values, and every toggle writes the new value straight back under its key. One listener serves
 * both switches and picks the key by comparing the switch instance.
 */
package com.alralix.allknow.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alralix.allknow.R;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.view.UISwitchButton;

/**
 * 隐私设置：消息推送和定位服务两个开关，保存在 SharedPreferences "privateInfos"（msg、gps，默认开）。
 */
public class PrivateActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.btn_msg)
    UISwitchButton btnMsg;
    @BindView(R.id.btn_gps)
    UISwitchButton btnGps;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because rlTitle is null until then.
        ImmersedStatusbarUtils.initAfterSetContentView(this, rlTitle);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final SharedPreferences preferences = getSharedPreferences("privateInfos", MODE_PRIVATE);
        btnMsg.setChecked(preferences.getBoolean("msg", true));
        btnGps.setChecked(preferences.getBoolean("gps", true));
        // Registered only after the setChecked calls above, so loading the stored values does not
        // write them back.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Any switch other than btnMsg is taken as the gps one; apply stores the value
                // asynchronously without blocking the click.
                preferences.edit().putBoolean(buttonView == btnMsg ? "msg" : "gps", isChecked).apply();
            }
        };
        btnMsg.setOnCheckedChangeListener(listener);
        btnGps.setOnCheckedChangeListener(listener);
    }
}
