/*
 * Shows the about screen: app version label, an update check, cache size with a cleanup dialog,
 * and a link to the user agreement. onCreate binds the views, registers this activity as click
 * listener for four rows and starts UpdateVersion. The asynchronous success handler of
 * UpdateVersion may fill update_url and show ivUpdate. onClick later reads update_url to choose
 * between opening the download link and a "latest version" toast. A second dialog, TimeOutDialog,
 * offers a way back to LoginActivity.
 */
package com.alralix.allknow.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.alralix.allknow.R;
import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.utils.AppUtilStudio;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.DataCleanManager;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.xutis.Xutils;

import org.xutils.common.Callback;

public class AboutActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.rl_update_version)
    RelativeLayout rlUpdateVersion;
    @BindView(R.id.rl_clean_cache)
    RelativeLayout rlCleanCache;
    @BindView(R.id.rl_agreement)
    RelativeLayout rlAgreement;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * Stays empty until the version check finds a newer remote version, and onClick treats empty
     * as "no update". It is set only inside the network callback, so a tap before the response
     * arrives shows the up-to-date toast.
     */
    String update_url = "";
    //清除缓存的dialog
    private Button Enter, Cancel;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.iv_update)
    ImageView ivUpdate;
    @BindView(R.id.tv_vName)
    TextView tvVName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must follow setContentView, because the @BindView fields are looked up in the inflated
        // layout and are null until this call.
        ButterKnife.bind(this);
        // Needs rlTitle, so it can only run after ButterKnife.bind.
        ImmersedStatusbarUtils.initAfterSetContentView(this, rlTitle);
        tvBack.setOnClickListener(this);
        rlUpdateVersion.setOnClickListener(this);
        rlCleanCache.setOnClickListener(this);
        rlAgreement.setOnClickListener(this);
        tvVName.setText("V" + AppUtilStudio.getVersionName(getApplicationContext()));
        //版本更新
        UpdateVersion();
        //缓存
        try {
            // If measuring the external cache directory throws, the exception is only printed and
            // the label keeps its layout text.
            tvCacheSize.setText(DataCleanManager.getCacheSize(getApplicationContext().getExternalCacheDir()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.rl_update_version:
                // Reached with a non-empty URL only after the version check has found a newer
                // remote version.
                if (!"".equals(update_url) && update_url != null) {
                    // ACTION_VIEW hands the package URL to whatever app handles that link, so the
                    // download happens outside this activity.
                    Uri uri = Uri.parse(update_url);
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "目前已经是最新版本！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_clean_cache:
                ClearDialog();
                break;
            case R.id.rl_agreement:
                startActivity(new Intent(this, UserAgreementActivity.class));
                break;
        }
    }

    //版本更新
    private void UpdateVersion() {
        // The request carries fixed app_type and app_name values. The reply is read for error_no,
        // version_no and package_url.
        JSONObject obj = new JSONObject();
        obj.put("app_type", "0");
        obj.put("app_name", "1");
        Xutils.Post1(HjhInterface.update_version, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject object = (JSONObject) JSONObject.parse(result.toString());
                String error_no = object.getString("error_no");
                String version_no = object.getString("version_no");   //远程版本号
                String package_url = object.getString("package_url");   //新版本地址
                // Only error_no "0" leads to a comparison; any other code just falls through to
                // the log line.
                if (error_no.equals("0")) {
                    String v_name = String.valueOf(AppUtilStudio.getVersionName(getApplicationContext()));    //本地版本号
                    String[] java_no = version_no.split("\\.");
                    String[] android_no = v_name.split("\\.");
                    // Segments are compared as numbers up to the shorter length, stopping at the
                    // first difference. For example, remote "1.10.0" against local "1.9.5" differs
                    // at segment 1 (10 over 9), so the icon shows and update_url is set. When
                    // all compared segments match, as with "1.2.1" against "1.2", nothing changes.
                    int len;
                    // len is the shorter segment count, so indexing both arrays in the loop stays
                    // in range.
                    if (java_no.length > android_no.length) {
                        len = android_no.length;
                    } else {
                        len = java_no.length;
                    }
                    for (int i = 0; i < len; i++) {
                        if (Integer.parseInt(java_no[i]) > Integer.parseInt(android_no[i])) {
                            ivUpdate.setVisibility(View.VISIBLE);
                            update_url = package_url;
                            break;
                        } else if (Integer.parseInt(java_no[i]) < Integer.parseInt(android_no[i])) {
                            break;
                        }
                    }
                }
                Log.e("版本更新---", result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network failure a generic error toast shows for 1000 ms, and update_url
                // stays empty.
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
     * The dialog uses the transparent frame style, spans the full width, and closes on an outside
     * touch. btn_enter only dismisses it, while btn_cancel runs the cache cleanup.
     */
    private void ClearDialog() {
        final View view = getLayoutInflater().inflate(R.layout.clear_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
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
                // After cleaning, the label is set to the literal "0KB" rather than measured
                // again.
                DataCleanManager.cleanAllcache(getApplicationContext());
                CustomToast.showToast(AboutActivity.this, "清除缓存成功！", 1000);
                tvCacheSize.setText("0KB");
                dialog.dismiss();
            }
        });
    }

    /**
     * Reuses the exit_choose_dialog layout and overwrites its text and button labels. The login
     * button starts LoginActivity without finishing this activity, and the other button only
     * dismisses the dialog.
     */
    public void TimeOutDialog() {
        final View view = getLayoutInflater().inflate(R.layout.exit_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Button tv = (Button) view.findViewById(R.id.content);
        tv.setText("您已超时，请重新登录！");
        Button Enter = (Button) view.findViewById(R.id.btn_enter);
        Enter.setText("登录");
        Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutActivity.this, LoginActivity.class));
                dialog.dismiss();
            }
        });
        Cancel = (Button) view.findViewById(R.id.btn_cancel);
        Cancel.setText("取消");
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}
