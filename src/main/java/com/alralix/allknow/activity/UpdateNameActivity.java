/*
 * Lets the signed-in user change their nickname. onCreate binds the views, prefills the field with
 * the locally saved name and starts a 100 ms polling runnable that enables the finish button only
 * while the field is non-empty. Pressing finish runs the text through stringFilter, and only text
 * the filter leaves unchanged is posted with the user token. The server reply then decides between
 * saving the name and closing, a session-timeout dialog, or a toast. onDestroy removes the polling
 * callback so it stops rescheduling itself.
 */
package com.alralix.allknow.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.utils.NetworkUtils;
import com.alralix.allknow.R;
import com.alralix.allknow.intel.HjhInterface;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.DataCleanManager;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.SaveUserInfo;
import com.alralix.allknow.utils.SharedPreferencesUtil;
import com.alralix.allknow.view.MyEditText;
import com.alralix.allknow.xutis.Xutils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.xutils.common.Callback;

public class UpdateNameActivity extends Activity{
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.et_name)
    MyEditText etName;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * Main-thread handler shared by onCreate and onDestroy; it carries the self-rescheduling
     * runnable.
     */
    Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_name);
        ButterKnife.bind(this);
        ImmersedStatusbarUtils.initAfterSetContentView(this, rlTitle);
        // Only warns; the page still opens and the request can still be attempted offline.
        if (!NetworkUtils.isAvailable(getApplicationContext())) {//提示网络不可用

            CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);

        }
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateNameActivity.this.finish();
                hideInputMethod(UpdateNameActivity.this);
            }
        });
        // Polling starts after ButterKnife.bind, since the runnable reads etName and btnFinish.
        handler.postDelayed(runnable, 100);
        etName.setText(SaveUserInfo.getInstance(this).getUserInfo("name"));
        // Moves the cursor to the end of the prefilled name.
        etName.setSelection(etName.length());
        //点击完成按钮
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = stringFilter(etName.getText().toString());
                // Compares the raw text with the filtered one, so any removed character rejects
                // the input: "Tom_1" filters to "Tom1" and is refused, and a leading space is
                // refused too because the comparison uses the untrimmed text.
                if (!etName.getText().toString().equals(str)){
                    Toast.makeText(UpdateNameActivity.this,"请输入1~10位中英文、数字组成的昵称！",Toast.LENGTH_SHORT).show();
                }else {
                    JSONObject obj = new JSONObject();
                    obj.put("user_token", SharedPreferencesUtil.getAccessToken(UpdateNameActivity.this));

                    obj.put("nick_name", etName.getText().toString().trim());

                    Xutils.Post1(HjhInterface.update_name, obj, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            // The reply is JSON whose error_no selects the branch; error_info is
                            // shown for only one code.
                            JSONObject o = (JSONObject) JSONObject.parse(s.toString());
                            String error_no = o.getString("error_no");
                            String error_info = o.getString("error_info");
                            Log.e("修改昵称----", s.toString());
                            if (error_no.equals("0")) {
                                CustomToast.showToast(UpdateNameActivity.this, "修改昵称成功！", 1000);
                                // Updates the locally cached name so the next open of this page
                                // prefills the new value.
                                SaveUserInfo.getInstance(UpdateNameActivity.this).setUserInfo("name", etName.getText().toString());
                                hideInputMethod(UpdateNameActivity.this);
                                finish();
                            }else if (error_no.equals("88880020")){
                                // For this code the local cache and token are wiped before
                                // offering to log in again.
                                DataCleanManager.cleanAllcache(UpdateNameActivity.this.getApplicationContext());
                                SharedPreferencesUtil.clearToken(UpdateNameActivity.this.getApplicationContext());
                                TimeOutDialog();
                            }else if (error_no.equals("40002015")){
                                CustomToast.showToast(UpdateNameActivity.this, error_info, 1000);
                            }else{
                                CustomToast.showToast(UpdateNameActivity.this, "修改昵称失败！", 1000);
                            }

                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            // A network or HTTP failure shows the generic error string; the page
                            // stays open for a retry.
                            CustomToast.showToast(UpdateNameActivity.this.getApplicationContext(), R.string.error_info, 1000);
                        }

                        @Override
                        public void onCancelled(CancelledException e) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }

            }
        });
    }

    /**
     * Shows a dismissible dialog that reuses the exit-choice layout with its texts replaced; the
     * login button opens LoginActivity without finishing this page, and cancel just closes the
     * dialog.
     */
    public void TimeOutDialog(){
        View view = getLayoutInflater().inflate(R.layout.exit_choose_dialog, null);

        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // 设置点击屏幕Dialog消失
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Button Content = (Button) view.findViewById(R.id.content);
        Content.setText("您已超时，请重新登录！");
        Button Enter = (Button) view.findViewById(R.id.btn_enter);
        Enter.setText("登录");
        Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UpdateNameActivity.this, LoginActivity.class));
                dialog.dismiss();
            }
        });
        Button Cancel = (Button) view.findViewById(R.id.btn_cancel);
        Cancel.setText("取消");
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs every 100 ms until removed: an empty field disables the finish button and gives it the
     * unfilled background, otherwise the button is enabled with its normal background.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (("").equals(etName.getText().toString()) || etName.getText().toString() == null) {
                btnFinish.setEnabled(false);
                btnFinish.setBackgroundResource(R.drawable.me_btn_unfill);
            } else {
                btnFinish.setBackgroundResource(R.drawable.btn_finish);
                btnFinish.setEnabled(true);
            }
            // Re-posting from inside run keeps the loop going; removeCallbacks is the only thing
            // that ends it.
            handler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止轮询，避免销毁后继续持有页面
        handler.removeCallbacks(runnable);
    }

    //隐藏键盘
    public void hideInputMethod(Activity activity) {
        // Without a focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            try {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    private String tmp;
    private boolean resetText;
    private int cursorPos;

    /**
     * Strips every character outside ASCII letters, digits and the CJK range U+4E00–U+9FA5, then
     * trims; for example "ab c!" becomes "abc". Empty input returns empty, which passes the check
     * in the finish listener.
     */
    public String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

}
