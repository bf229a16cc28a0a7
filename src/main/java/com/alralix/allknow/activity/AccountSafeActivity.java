/*
 * Shows the account security screen: the stored mobile number, plus rows leading to phone and
 * password changes. The number is read from SaveUserInfo under "mobile_tel" in both onCreate and
 * onResume, so the label picks up the stored value whenever the screen returns to the front.
 * getUserInfo posts the access token to the user info endpoint and logs the reply.
 */
package com.alralix.allknow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.utils.NetworkUtils;
import com.alralix.allknow.R;
import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.SaveUserInfo;
import com.alralix.allknow.utils.SharedPreferencesUtil;
import com.alralix.allknow.xutis.Xutils;

import org.xutils.common.Callback;

public class AccountSafeActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.rl_update_phone)
    RelativeLayout rlUpdatePhone;
    @BindView(R.id.rl_update_password)
    RelativeLayout rlUpdatePassword;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.phone)
    TextView phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);
        ButterKnife.bind(this);
        ImmersedStatusbarUtils.initAfterSetContentView(this, rlTitle);
        // With no network, the screen only shows an error toast; it still loads and stays usable.
        if (!NetworkUtils.isAvailable(getApplicationContext())) {
            CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
        }
        tvBack.setOnClickListener(this);
        rlUpdatePhone.setOnClickListener(this);
        rlUpdatePassword.setOnClickListener(this);
        // onResume runs right after onCreate and sets the same text again.
        phone.setText(SaveUserInfo.getInstance(this).getUserInfo("mobile_tel"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        phone.setText(SaveUserInfo.getInstance(this).getUserInfo("mobile_tel"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.rl_update_phone:
                // The phone row opens VerifyPasswordActivity rather than a phone editing screen.
                startActivity(new Intent(this, VerifyPasswordActivity.class));
                break;
            case R.id.rl_update_password:
                startActivity(new Intent(this, UpdatePasswordActivity.class));
                break;
        }
    }

    //获取个人信息
    private void getUserInfo() {
        JSONObject obj = new JSONObject();
        // The token comes from SharedPreferencesUtil. Error, cancel and finish callbacks are
        // empty, so failures produce no message.
        obj.put("user_token", SharedPreferencesUtil.getAccessToken(this));
        Xutils.Post1(HjhInterface.get_user_info, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject object = (JSONObject) JSONObject.parse(result.toString());
                String error_no = object.getString("error_no");
                Log.e("获取个人---", result.toString());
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
