/*
 * Runs the phone-and-password login screen. The login button is enabled by a self-reposting
 * Runnable that onCreate starts and onDestroy removes. A tap on it sends the trimmed phone and the
 * password passed through ImageConversionUtils.md5 to HjhInterface.user_login through
 * Xutils.Post1. When error_no is "0", the phone and user_token are saved and the screen closes,
 * first opening MainActivityone if the activity was started with a non-empty update_Phone extra.
 * The fields tmp, resetText and cursorPos are shared by the callbacks of the emoji-rejecting
 * TextWatcher.
 */
package com.alralix.allknow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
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
import com.alralix.allknow.utils.EmojiFilter;
import com.alralix.allknow.utils.ImageConversionUtils;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.SaveUserInfo;
import com.alralix.allknow.utils.SharedPreferencesUtil;
import com.alralix.allknow.view.MyEditText;
import com.alralix.allknow.xutis.Xutils;

import org.xutils.common.Callback;

/***
 *  登录界面
 *
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    /**
     * Title bar view that ImmersedStatusbarUtils adjusts once the layout is set.
     */
    @BindView(R.id.rl_title_login)
    RelativeLayout rlTitleLogin;
    @BindView(R.id.tv_back)
    TextView tvBack;

    @BindView(R.id.et_phone)
    MyEditText etPhone;
    @BindView(R.id.pwd_close)
    ImageView pwdClose;
    @BindView(R.id.pwd_open)
    ImageView pwdOpen;
    @BindView(R.id.et_password)
    MyEditText etPassword;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;

    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_register)
    Button btnRegister;

    /**
     * Snapshot of the password text taken in beforeTextChanged, written back when emoji input is
     * rejected.
     */
    private String tmp;
    /**
     * True while the watcher is restoring tmp itself, so the nested callbacks fired by that
     * setText neither snapshot nor re-check, and onTextChanged clears it again.
     */
    private boolean resetText;
    private int cursorPos;
    /**
     * Intent extra; when non-null and non-empty, a successful login also opens MainActivityone.
     */
    String update_Phone;
    /**
     * Created while the activity is constructed, so it posts to that thread's looper and the
     * runnable may touch views.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because the bound views are looked up in the inflated layout
        // and stay null before this.
        ButterKnife.bind(this);
        ImmersedStatusbarUtils.initAfterSetContentView(this, rlTitleLogin);

        update_Phone = getIntent().getStringExtra("update_Phone");
        // Only warns; the form stays usable without a network.
        if (!NetworkUtils.isAvailable(getApplicationContext())) {
            CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
        }

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Runs after finish but still finds the current focus, since the window is not yet
                // gone.
                hideInputMethod(LoginActivity.this);
            }
        });

        pwdClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdClose.setVisibility(View.GONE);
                pwdOpen.setVisibility(View.VISIBLE);
                // Shows the password as plain text; pwdOpen's listener switches back to masked
                // dots.
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });

        pwdOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdOpen.setVisibility(View.GONE);
                pwdClose.setVisibility(View.VISIBLE);
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

        tvForgetPwd.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);

        // Prefills the last successfully logged-in phone and puts the cursor after it;
        // "".equals(null) is false, so a missing value falls through to the null check.
        if (!"".equals(SaveUserInfo.getInstance(this).getUserInfo("mobile_tel")) && SaveUserInfo.getInstance(this).getUserInfo("mobile_tel") != null) {
            etPhone.setText(SaveUserInfo.getInstance(this).getUserInfo("mobile_tel"));
            etPhone.setSelection(etPhone.length());
        }

        // Starts the polling loop that keeps the login button state current.
        handler.postDelayed(runnable, 100);
    }

    /**
     * With phone "138" and an empty password the button is disabled with the unfilled background;
     * once both fields have text it is enabled.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 每100ms根据输入内容刷新登录按钮状态
            if (!etPhone.getText().toString().equals("") && !etPassword.getText().toString().equals("")) {
                btnLogin.setBackgroundResource(R.drawable.btn_finish);
                btnLogin.setEnabled(true);
            } else {
                btnLogin.setEnabled(false);
                btnLogin.setBackgroundResource(R.drawable.me_btn_unfill);
            }
            // Reposts itself, so the loop runs until onDestroy removes it.
            handler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止轮询，避免销毁后继续持有页面
        handler.removeCallbacks(runnable);
    }


    /**
     * 限制输入表情的方法
     */
    private void initInputType() {
        // beforeTextChanged saves the text and cursor, and onTextChanged checks only the inserted
        // span, rolling back to the saved state if it holds emoji.
        etPassword.addTextChangedListener(new TextWatcher() {
            private boolean flag;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
                    // A count of 0 means characters were only deleted, so there is nothing to
                    // check.
                    if (count != 0) {
                        System.out.println(count);
                        // Typing one character at index 3 gives start 3 and count 1, so only that
                        // character is examined.
                        CharSequence input = s.subSequence(start, start + count);
                        if (!EmojiFilter.hasNoEmoji(input.toString())) {
                            resetText = true;
                            // 将文本还原为变化之前的内容
                            etPassword.setText(tmp);
                            etPassword.invalidate();
                            // Puts the cursor back where it was before the rejected insertion.
                            etPassword.setSelection(cursorPos);
                            Toast.makeText(LoginActivity.this, "不支持表情输入", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    resetText = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!resetText) {
                    cursorPos = etPassword.getSelectionEnd();
                    tmp = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Forgot-password and register open their own screens; login goes through beginLogin.
        switch (v.getId()) {
            case R.id.tv_forget_pwd:
                Intent intent = new Intent(this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_login:
                beginLogin();
                break;
            case R.id.btn_register:
                Intent intent1 = new Intent(this, RegisterActivity.class);
                startActivity(intent1);
                break;
        }
    }

    private void beginLogin() {

        // These trimmed values are what is sent, even though the button check looks at the
        // untrimmed text.
        final String Phone = etPhone.getText().toString().trim();
        final String Password = etPassword.getText().toString().trim();

        JSONObject obj = new JSONObject();
        obj.put("mobile_tel", Phone);
        // Only the value returned by ImageConversionUtils.md5 leaves the device, not the typed
        // password.
        obj.put("password", ImageConversionUtils.md5(Password));

        Log.e("登录---参数", Phone + "");
        Xutils.Post1(HjhInterface.user_login, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Expects a JSON object whose error_no is "0" on success.
                JSONObject o = (JSONObject) JSONObject.parse(result);
                String error_no = o.getString("error_no");
                o.getString("error_info");
                Log.e("登录---返回", error_no + "");
                //登录成功 返回数据
                if (error_no.equals("0")) {
                    //保存手机号和user_token

                    //判断传入的参数是否为空
                    if (!"".equals(update_Phone) && update_Phone != null) {
                        Intent intent = new Intent();
                        intent.setClass(LoginActivity.this, MainActivityone.class);
                        intent.putExtra("update_phone", 1);
                        startActivity(intent);
                        SaveUserInfo.getInstance(LoginActivity.this).setUserInfo("mobile_tel", Phone);
                        // The returned user_token is stored as the access token for later
                        // requests.
                        SharedPreferencesUtil.setAccessToken(LoginActivity.this, o.getString("user_token"));
                        finish();
                    } else {
                        SaveUserInfo.getInstance(LoginActivity.this).setUserInfo("mobile_tel", Phone);
                        SharedPreferencesUtil.setAccessToken(LoginActivity.this, o.getString("user_token"));
                        finish();
                    }

                } else {
                    // Any non-zero error_no is reported as wrong phone or password.
                    CustomToast.showToast(LoginActivity.this, "手机号或密码不正确，请重新输入！", 1000);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Request failures show the same network error text as the startup check.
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

    // 键盘样式的隐藏
    public void hideInputMethod(Activity activity) {
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
            try {
                // HIDE_NOT_ALWAYS leaves a keyboard that the user opened explicitly on screen.
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

}
