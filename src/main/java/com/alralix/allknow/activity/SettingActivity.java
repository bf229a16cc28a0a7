/*
 * Shows the settings screen: the app version, links to the private and about screens, and a logout
 * button that is shown only while an access token is stored. Logout goes through a confirmation
 * dialog, and then setBtnExit posts the token to the exit endpoint. On an error_no of "0" the
 * cache and token are cleared and the screen closes; on any other value the same clearing happens
 * and a dialog offers a fresh login. exitDialog reassigns the dialog, Enter and Cancel fields each
 * time it runs.
 */
package com.alralix.allknow.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.utils.NetworkUtils;
import com.alralix.allknow.R;
import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.utils.AppUtilStudio;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.DataCleanManager;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.SharedPreferencesUtil;
import com.alralix.allknow.xutis.Xutils;

import org.xutils.common.Callback;

public class SettingActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_back)
    TextView tvBack;
    /**
     * Set by exitDialog and dismissed from its button listeners.
     */
    Dialog dialog;
    @BindView(R.id.rl_private)
    RelativeLayout rlPrivate;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    @BindView(R.id.btn_exit)
    Button btnExit;
    private Button Enter;
    private Button Cancel;
    @BindView(R.id.tv_version)
    TextView mTvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // 初始化沉浸栏
        ImmersedStatusbarUtils.initAfterSetContentView(this,rlTitle);
        // The version name is shown with a "V" in front.
        mTvVersion.setText("V"+AppUtilStudio.getVersionName(getApplicationContext()));
        // An empty token means no signed-in user, so there is nothing to log out and the button is
        // hidden.
        if (SharedPreferencesUtil.getAccessToken(this).equals("")){
            btnExit.setVisibility(View.GONE);
        }else {
            btnExit.setVisibility(View.VISIBLE);
        }
        tvBack.setOnClickListener(this);
        rlPrivate.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        btnExit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.rl_private:
                startActivity(new Intent(this, PrivateActivity.class));
                break;
            case R.id.rl_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.btn_exit:
                exitDialog();
                break;
        }
    }

    /**
     * Builds the logout confirmation: btn_enter only closes it, while btn_cancel runs the logout
     * when a network is available and otherwise keeps the dialog open and shows an error toast.
     */
    private void exitDialog() {
        View view = getLayoutInflater().inflate(R.layout.exit_choose_dialog, null);
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Enter = (Button) view.findViewById(R.id.btn_enter);
        Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Cancel = (Button) view.findViewById(R.id.btn_cancel);
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出当前用户
                if (NetworkUtils.isAvailable(getApplicationContext())) {
                    setBtnExit();
                    dialog.dismiss();
                } else {
                    CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
                }
            }
        });
    }

    private void setBtnExit() {
        JSONObject obj = new JSONObject();
        obj.put("user_token", SharedPreferencesUtil.getAccessToken(this));
        Xutils.Post1(HjhInterface.user_exit, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject json = (JSONObject) JSONObject.parse(result.toString());
                // "0" is the only success code; every other value takes the else branch.
                if (json.getString("error_no").equals("0")) {
                    DataCleanManager.cleanAllcache(getApplicationContext());
                    SharedPreferencesUtil.clearToken(getApplicationContext());
                    finish();
                } else {
                    // When the server refuses the logout, the local session is still wiped, so the
                    // user ends up signed out and is offered LoginActivity.
                    TimeOutDialog();
                    DataCleanManager.cleanAllcache(getApplicationContext());
                    SharedPreferencesUtil.clearToken(getApplicationContext());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request leaves the token and cache in place, so the user stays signed
                // in.
                CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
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
     * 弹出登录提示框
     */
    public void TimeOutDialog() {
        // btn_enter goes to LoginActivity and btn_cancel closes the settings screen; both dismiss
        // the dialog, and a touch outside it also dismisses it.
        View view = getLayoutInflater().inflate(R.layout.exit_out_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Button Enter = (Button) view.findViewById(R.id.btn_enter);
        Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                dialog.dismiss();
            }
        });

        Button Cancel = (Button) view.findViewById(R.id.btn_cancel);
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
                dialog.dismiss();
            }
        });
    }
}
