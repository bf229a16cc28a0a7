/*
 * Lets a user register with a phone number, an SMS code and a password. The get-code button checks
 * the number and posts it to the code service. On success it stores the returned verify_msg_id and
 * starts a 60-second countdown that locks the button. A Runnable rechecks the three fields every
 * 100 ms to enable the register button. Tapping that button filters the password and posts the
 * number, code, code id and password. Leaving with any field filled, by the back arrow or the back
 * key, first asks for confirmation in a dialog, and onDestroy stops both the polling and the
 * countdown.
 */
package com.alralix.allknow.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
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
import com.alralix.allknow.utils.EmojiFilter;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.PhoneNumberUtils;
import com.alralix.allknow.view.MyEditText;
import com.alralix.allknow.xutis.Xutils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.xutils.common.Callback;

/**
 * 注册界面
 */

public class RegisterActivity extends Activity{

    /**
     * etPhone, etVerify and etPassword are the only inputs; the polling Runnable, both leave paths
     * and both requests read their text.
     */
    @BindView(R.id.et_phone)
    MyEditText etPhone;
    @BindView(R.id.et_verify)
    MyEditText etVerify;
    @BindView(R.id.btn_get_verify)
    Button btnGetVerify;
    @BindView(R.id.et_password)
    MyEditText etPassword;
    /**
     * The click handlers on pwdOpen and pwdClose each hide the clicked icon and show the other, so
     * the two icons act as one toggle.
     */
    @BindView(R.id.pwd_open)
    ImageView pwdOpen;
    @BindView(R.id.pwd_close)
    ImageView pwdClose;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.rl_title_register)
    RelativeLayout rlTitleRegister;
    @BindView(R.id.tv_back)
    TextView tvBack;

    /**
     * Countdown that greys out and disables btnGetVerify; it is created in onCreate, started only
     * after a code is sent and cancelled in onDestroy.
     */
    private TimeCount time;
    /**
     * Set from every successful code response; null until a code is sent.
     */
    String verify_msg_id;
    private boolean resetText;
    private String tmp;
    /**
     * Cursor position before the edit; restored when the edit is undone.
     */
    private int cursorPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding has to follow setContentView because the views are looked up in the layout it
        // inflated, and every listener below relies on the bound fields.
        ButterKnife.bind(this);
        ImmersedStatusbarUtils.initAfterSetContentView(this,rlTitleRegister);

        // A total of 60000 ms with a 1000 ms step gives one onTick per second, so the label counts
        // down from about 60 s before onFinish re-enables the button.
        time = new TimeCount(60000,1000);
        boolean mNetWorkState = NetworkUtils.isAvailable(getApplicationContext());
        // The network check only warns; the screen stays open and every request is still
        // attempted.
        if (!mNetWorkState){
            CustomToast.showToast(getApplicationContext(), R.string.error_info,1000);
        }
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed texts are compared, so fields holding only spaces count as empty and
                // the screen closes without asking.
                if ("".equals(etPhone.getText().toString().trim()) && "".equals(etVerify.getText().toString().trim())
                        && "".equals(etPassword.getText().toString().trim())){
                    finish();
                    hideInputMethod(RegisterActivity.this);
                }else {
                    exitDialog();
                    hideInputMethod(RegisterActivity.this);
                }

            }
        });

        pwdClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // HideReturnsTransformationMethod shows the password as plain text, and pwdOpen
                // then offers the way back.
                pwdClose.setVisibility(View.GONE);
                pwdOpen.setVisibility(View.VISIBLE);
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });
        pwdOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pwdOpen.setVisibility(View.GONE);
                pwdClose.setVisibility(View.VISIBLE);
                // PasswordTransformationMethod masks the characters again.
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
        /**
         * 点击获取验证码，并判断输入的手机号格式是否正确
         */
        btnGetVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is trimmed, so surrounding spaces neither fail the format check nor
                // reach the server.
                String Phone = etPhone.getText().toString().trim();
                // An empty number falls to the else branch at the end and asks for a correct
                // number; a non-empty one goes on to the format check.
                if (!Phone.equals("") && Phone != null) {
                    if (!PhoneNumberUtils.isMobile(Phone)) {
                        CustomToast.showToast(RegisterActivity.this, "手机号格式错误！", 1000);
                    } else {
                        JSONObject obj = new JSONObject();
                        // mobile_tel and authmsg_busi_type "2" make up the whole request body, and
                        // beRegister sends the same business type.
                        obj.put("mobile_tel", Phone);
                        obj.put("authmsg_busi_type", "2");
                        Log.e("-------", ""+obj);
                        Xutils.Post1(HjhInterface.get_verify_code, obj, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String json) {

                                // The reply is parsed as a JSON object whose error_no picks the
                                // outcome: "0" is success, each listed code gets its own toast,
                                // and any other code shows the server's error_info.
                                JSONObject o = (JSONObject) JSONObject.parse(json);
                                String error_no = o.getString("error_no");
                                String error_info = o.getString("error_info");
                                Log.e("-------返回", ""+json);
                                if (error_no.equals("0")) {
                                    // Only a code that was sent replaces the stored id.
                                    verify_msg_id = o.getString("verify_msg_id");
                                    // The countdown starts only on success, so after a failed
                                    // request the button stays clickable and the user can retry at
                                    // once.
                                    time.start();
                                } else if (error_no.equals("40000003")) {
                                        CustomToast.showToast(RegisterActivity.this, "该手机号已注册！", 1000);
                                } else if (error_no.equals("40001001")) {
                                        CustomToast.showToast(RegisterActivity.this, "认证类型不匹配！", 1000);
                                } else if (error_no.equals("40001003")) {
                                        CustomToast.showToast(RegisterActivity.this, "验证码已失效，请重新获取！", 1000);
                                } else if (error_no.equals("40001004")) {
                                        // Only this message appends the server's error_info to the
                                        // fixed text.
                                        CustomToast.showToast(RegisterActivity.this, "您获取的验证码过于频繁，请稍后再试！"+error_info, 1000);
                                } else if (error_no.equals("40001005")) {
                                        CustomToast.showToast(RegisterActivity.this, "验证失败次数太多，请稍后重试！", 1000);
                                } else if (error_no.equals("40001006")) {
                                        CustomToast.showToast(RegisterActivity.this, "用户已经被锁定，失败次数太多！", 1000);
                                } else {
                                    CustomToast.showToast(RegisterActivity.this, error_info, 1000);
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                // Every failure shows the same generic error string; isOnCallback
                                // is not inspected.
                                CustomToast.showToast(RegisterActivity.this, R.string.error_info, 1000);
                            }

                            @Override
                            public void onCancelled(Callback.CancelledException cex) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    }
                }else {
                    CustomToast.showToast(RegisterActivity.this, "请输入正确的手机号！", 1000);
                }
            }


        });


        // Posts the first field check 100 ms after onCreate; until then btnRegister keeps the
        // state the layout gives it.
        handler.postDelayed(runnable, 100);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The polling check keeps this button disabled while a field is empty, and
                // goRegister then checks only the characters of the password.
                goRegister();
            }
        });


    }

    /**
     * An inner rather than a static class, so its callbacks can reach btnGetVerify of the
     * enclosing activity.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            btnGetVerify.setText("获取验证码");
            btnGetVerify.setBackgroundColor(Color.parseColor("#fc9721"));
            // Restores the label, the orange colour and clickability, which ends the lock set by
            // onTick.
            btnGetVerify.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Each tick reapplies the lock and shows whole seconds left by integer division; for
            // example, 42700 ms left displays 42s.
            btnGetVerify.setClickable(false);
            btnGetVerify.setBackgroundColor(Color.parseColor("#B3B3B3"));
            btnGetVerify.setText("已发送(" + millisUntilFinished / 1000 + "s)");

        }
    }


    /**
     * Built in a field initializer while the activity is constructed on the main thread, so it
     * posts to the main looper and the Runnable may update views.
     */
    Handler handler = new Handler();

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Uses the raw, untrimmed text, so a field holding only spaces counts as filled here
            // even though the leave checks treat it as empty.
            if ((!etPhone.getText().toString().equals("")) && (!etVerify.getText().toString().equals("")) && (!etPassword.getText().toString().equals(""))) {
                // The enabled and disabled states use different drawables, so the button's look
                // follows whether it can be tapped.
                btnRegister.setBackgroundResource(R.drawable.btn_finish);
                btnRegister.setEnabled(true);
            } else {
                btnRegister.setEnabled(false);
                btnRegister.setBackgroundResource(R.drawable.me_btn_unfill);

            }
            // Reschedules itself, so the check repeats every 100 ms until onDestroy removes it.
            handler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止轮询和倒计时，避免销毁后继续持有页面
        handler.removeCallbacks(runnable);
        time.cancel();
    }


    private void initInputType(){
        etPassword.addTextChangedListener(new TextWatcher() {
            private boolean ignoreChange;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!resetText) {
                    if (count != 0) {
                        System.out.println(count);
                        // The inserted characters span start to start + count; e.g. start 3 and
                        // a 2-character paste gives subSequence(3, 5).
                        CharSequence input = s.subSequence(start, start + count);
                        if (!EmojiFilter.hasNoEmoji(input.toString())) {
                            resetText = true;
                            etPassword.setText(tmp);
                            etPassword.invalidate();
                            etPassword.setSelection(cursorPos);
                            Toast.makeText(RegisterActivity.this, "不支持表情输入", Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    resetText = false;
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                if(!resetText) {
                    cursorPos = etPassword.getSelectionEnd();
                    tmp = s.toString();
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Rejects the password if stringFilter would change it, that is, if it holds any character
     * other than an ASCII letter, a digit or a character in U+4E00 to U+9FA5; otherwise it calls
     * beRegister. For example, "ab c12" filters to "abc12", which differs, so the toast shows,
     * while "abc123" passes unchanged.
     */
    private void goRegister() {
        String Password = etPassword.getText().toString().trim();
        // The text is trimmed before filtering, so leading and trailing spaces never cause a
        // rejection; only inner ones do.
        String pwd = stringFilter(Password);
        if(!Password.equals(pwd)){
            Toast.makeText(RegisterActivity.this,"请输入6~16位英文字母、数字组成的密码！",Toast.LENGTH_SHORT).show();
        }else {
            beRegister();
        }
    }

    /**
     * Reads the fields again at send time and posts them with the stored code id; only an error_no
     * of "0" closes the screen.
     */
    private void beRegister() {
        String Phone = etPhone.getText().toString().trim();
        String Verify = etVerify.getText().toString().trim();
        // Trimmed the same way as in goRegister, so the password sent is exactly the one that
        // passed the filter.
        String Password = etPassword.getText().toString().trim();
        JSONObject obj = new JSONObject();
        obj.put("mobile_tel", Phone);
        obj.put("verify_msg", Verify);
        // Id of the latest code sent; null if no code was sent on this screen.
        obj.put("verify_msg_id",verify_msg_id);
        obj.put("password", Password);
        // Same authmsg_busi_type value as the get-code request.
        obj.put("authmsg_busi_type","2");
        // log the request without the password
        JSONObject logObj = (JSONObject) obj.clone();
        logObj.remove("password");
        Log.e("注册---参数", ""+logObj);
        Xutils.Post1(HjhInterface.user_register, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String json) {
                JSONObject o = (JSONObject) JSONObject.parse(json);
                String error_no = o.getString("error_no");
                String error_info = o.getString("error_info");
                Log.e("注册---返回", json);
                // On "0" a toast confirms and finish returns to the screen that started this one;
                // the other listed codes get their own messages.
                if (error_no.equals("0")) {
                    CustomToast.showToast(RegisterActivity.this, "注册成功！", 1000);
                    finish();
                }else if(error_no.equals("40001002")){
                    Toast.makeText(RegisterActivity.this,"验证码不正确！",Toast.LENGTH_SHORT).show();
                }else if(error_no.equals("40001003")){
                    Toast.makeText(RegisterActivity.this,"验证码已失效，请重新获取！",Toast.LENGTH_SHORT).show();
                }else if(error_no.equals("40000005")){
                    Toast.makeText(RegisterActivity.this,"您获取验证码过于频繁，请您稍后获取验证码！",Toast.LENGTH_SHORT).show();
                }else {
                    CustomToast.showToast(RegisterActivity.this, "注册失败", 1000);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The same generic error string as a failed code request.
                CustomToast.showToast(RegisterActivity.this, R.string.error_info, 1000);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }
    /**
     * Hides the soft keyboard for whichever view in the given activity has focus. It does nothing
     * if no view has focus and only prints any exception from the call.
     */
    public  void hideInputMethod(Activity activity) {
        View v = activity.getCurrentFocus();
        if (v == null)
            return;
        InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // HIDE_NOT_ALWAYS hides a keyboard that was opened normally, but not one shown with
            // SHOW_FORCED.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Handles only the back key, with the same rule as the back arrow: if all three trimmed fields
     * are empty the screen closes, otherwise the confirmation dialog opens.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always returns true, so the default back handling never runs; every other key goes
        // to the superclass, and its result is returned.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("".equals(etPhone.getText().toString().trim()) && "".equals(etVerify.getText().toString().trim())
                    && "".equals(etPassword.getText().toString().trim())){
                finish();
                hideInputMethod(RegisterActivity.this);
            }else {
                exitDialog();
                hideInputMethod(RegisterActivity.this);
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * These are kept as fields but set afresh by each exitDialog call, so they point to the
     * buttons of the latest dialog.
     */
    private Button Content;
    private Button Enter;
    private Button Cancel;
    /**
     * Builds a new dialog from exit_choose_dialog on each call, full width with wrapped height,
     * which a touch outside closes.
     */
    private void exitDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View dialougView = inflater.inflate(R.layout.exit_choose_dialog,
                null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(dialougView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The content Button only carries the question text; no listener is set on it.
        Content = (Button) dialougView.findViewById(R.id.content);
        Content.setText("是否放弃注册账号？");
        // btn_enter is labelled "否", the 'no' answer, and only dismisses the dialog, so the form
        // stays as it is.
        Enter = (Button) dialougView.findViewById(R.id.btn_enter);
        Enter.setText("否");
        Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        // btn_cancel is labelled "是", the 'yes' answer, and finishes the activity, dropping what
        // was typed.
        Cancel = (Button) dialougView.findViewById(R.id.btn_cancel);
        Cancel.setText("是");
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }
    /**
     * Removes every character that is not an ASCII letter, a digit or a character in U+4E00 to
     * U+9FA5, then trims; for example, "pa$s 9" becomes "pas9".
     */
    public  String stringFilter(String str)throws PatternSyntaxException {
        String regEx="[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // Spaces are already removed by the pattern, so the trim leaves the result as it is.
        return m.replaceAll("").trim();
    }

}
