/*
 * Screen that asks the user to re-enter the login password, checks it with the server, and on
 * success opens UpdatePhoneActivity. After the views are bound, a runnable on the main-thread
 * handler re-reads the password field every 100 ms and enables the finish button only while the
 * field has text; onDestroy removes that runnable. Two eye icons swap visibility with each other
 * and switch the field between plain and masked text. Pressing finish sends the stored access
 * token and an MD5 digest of the input to the verify endpoint. The reply code then decides between
 * moving on, clearing the session and offering a re-login dialog, or showing a failure toast.
 */
package com.alralix.allknow.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.alralix.allknow.utils.DataCleanManager;
import com.alralix.allknow.utils.EmojiFilter;
import com.alralix.allknow.utils.ImageConversionUtils;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.SharedPreferencesUtil;
import com.alralix.allknow.view.MyEditText;
import com.alralix.allknow.xutis.Xutils;

import org.xutils.common.Callback;

public class VerifyPasswordActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.et_pwd)
    MyEditText etPwd;
    @BindView(R.id.pwd_open)
    ImageView pwdOpen;
    @BindView(R.id.pwd_close)
    ImageView pwdClose;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    private int cursorPos;
    private String tmp;
    private boolean resetText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_password);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout; until then every @BindView field is null and the listener calls below would
        // throw.
        ButterKnife.bind(this);
        tvBack.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        ImmersedStatusbarUtils.initAfterSetContentView(this, rlTitle);
        // Only warns: the screen still opens and the finish button still sends a request without a
        // network, which then ends in onError.
        if (!NetworkUtils.isAvailable(getApplicationContext())) {
            CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
        }
        pwdClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pwdClose.setVisibility(View.GONE);
                pwdOpen.setVisibility(View.VISIBLE);
                //显示密码
                etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });
        pwdOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pwdOpen.setVisibility(View.GONE);
                pwdClose.setVisibility(View.VISIBLE);
                //隐藏密码
                etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
        // Starts the button-state loop; the first check runs 100 ms after onCreate, so the button
        // keeps its layout state until then.
        handler.postDelayed(runnable, 100);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so the runnable may touch views.
     */
    Handler handler = new Handler();
    /**
     * Posts itself again at the end of each run, so the check repeats every 100 ms until
     * removeCallbacks stops it.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // handler自带方法实现定时器
            //用户输入的文字
            String strPwd = etPwd.getText().toString();
            // Only a truly empty field disables the button; a single space counts as input and
            // enables it.
            if (strPwd.equals("")) {
                btnFinish.setEnabled(false);
                btnFinish.setBackgroundResource(R.drawable.me_btn_unfill);
            } else {
                btnFinish.setBackgroundResource(R.drawable.btn_finish);
                btnFinish.setEnabled(true);
            }
            handler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止轮询，避免销毁后继续持有页面
        handler.removeCallbacks(runnable);
    }


    //密码从输入到密文
    private void initInputType() {
        etPwd.addTextChangedListener(new TextWatcher() {
            private boolean ignoreChange;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
                    if (count != 0) {
                        System.out.println(count);
                        CharSequence input = s.subSequence(start, start + count);
                        if (!EmojiFilter.hasNoEmoji(input.toString())) {


                            resetText = true;
                            //将文本还原为输入之前的内容
                            etPwd.setText(tmp);
                            etPwd.invalidate();
                            //还原Cursor位置
                            etPwd.setSelection(cursorPos);
                            Toast.makeText(VerifyPasswordActivity.this, "不支持表情输入", Toast.LENGTH_SHORT).show();
                        }

                    }
                } else {
                    resetText = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!resetText) {
                    cursorPos = etPwd.getSelectionEnd();
                    // 这里用s.toString()而不直接用s是因为如果用s，
                    // 那么，tmp和s内容会一直保持一致的
                    tmp = s.toString();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }


    @Override
    public void onClick(View view) {
        // The eye icons are not routed here; they have their own listeners set in onCreate.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                hideInputMethod(this);
                break;
            case R.id.btn_finish:
                next();
                break;
        }
    }

    //验证登录密码，成功后跳转到手机号修改页面
    private void next() {


        JSONObject obj = new JSONObject();
        obj.put("user_token", SharedPreferencesUtil.getAccessToken(this));
        // The password is never sent as typed, only as the digest from ImageConversionUtils.md5.
        obj.put("password", ImageConversionUtils.md5(etPwd.getText().toString()));
        Xutils.Post1(HjhInterface.verify_password, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String error_no = ((JSONObject) JSONObject.parse(result)).getString("error_no");
                Log.e("验证登录密码------", result.toString());
                // "0" means the password matched; "88880020" is treated as an expired session; any
                // other code, including an unknown one, falls through to the failure toast.
                if (error_no.equals("0")) {
                    Intent intent = new Intent();
                    intent.setClass(VerifyPasswordActivity.this, UpdatePhoneActivity.class);
                    // The digest is computed again from the current field text and handed on as
                    // the "password" extra. This activity is not finished, so back returns here.
                    intent.putExtra("password", ImageConversionUtils.md5(etPwd.getText().toString()));
                    startActivity(intent);
                    hideInputMethod(VerifyPasswordActivity.this);
                } else if (error_no.equals("88880020")) {
                    // Cache and token are wiped before the dialog appears, so the session is gone
                    // even if the user picks cancel.
                    DataCleanManager.cleanAllcache(getApplicationContext());
                    SharedPreferencesUtil.clearToken(getApplicationContext());
                    TimeOutDialog();
                } else {
                    Toast.makeText(VerifyPasswordActivity.this, "登录密码验证失败！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Covers transport and server errors; the field and button stay as they are, so
                // the user can press finish again.
                CustomToast.showToast(VerifyPasswordActivity.this, R.string.error_info, 1000);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    //token失效
    public void TimeOutDialog() {

        LayoutInflater inflater = null;
        inflater = getLayoutInflater();
        // Inflated without a parent; the width and height come from the LayoutParams passed to
        // setContentView below, full width and content height.
        View exitV = inflater.inflate(R.layout.exit_choose_dialog, null);
        //生明自定义dailog
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(exitV, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Touching outside closes the dialog the same way cancel does, without opening the login
        // screen.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Button content = (Button) exitV.findViewById(R.id.content);

        content.setText("您已超时，请重新登录！");

        Button Enter = (Button) exitV.findViewById(R.id.btn_enter);
        Enter.setText("登录");
        Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // LoginActivity is started on top; this screen stays on the back stack.
                startActivity(new Intent(VerifyPasswordActivity.this, LoginActivity.class));
                dialog.dismiss();
            }
        });

        Button Cancel = (Button) exitV.findViewById(R.id.btn_cancel);
        Cancel.setText("取消");
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
    }

    //隐藏输入法
    public void hideInputMethod(Activity context) {
        // Without a focused view there is no window token to pass, so nothing is hidden.
        View currentFocus = context.getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            try {
                mInputMethodManager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
