/*
 * Lets a logged-in user move the account to a new mobile number in two server round trips. A tap
 * on the get-code button checks the number and posts a code request. On success it stores
 * verify_msg_id, starts the MyCount countdown and arms the commit button. beginFinish then posts
 * the number, the code, that id, the password from the starting Intent and the saved user token. A
 * successful change clears cache and token and opens LoginActivity; otherwise error_no picks a
 * toast or, for one code, a timeout dialog.
 */
package com.alralix.allknow.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.alralix.allknow.utils.PhoneNumberUtils;
import com.alralix.allknow.utils.SharedPreferencesUtil;
import com.alralix.allknow.view.MyEditText;
import com.alralix.allknow.xutis.Xutils;

import org.xutils.common.Callback;

/**
 * 更换手机号
 */
public class UpdatePhoneActivity extends Activity {


    @BindView(R.id.et_phone)
    MyEditText etPhone;
    @BindView(R.id.btn_get_verify)
    Button btnGetVerify;
    @BindView(R.id.et_verify)
    MyEditText etVerify;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.tv_back)
    TextView tvBack;
    /**
     * Countdown for the get-code button: created once in onCreate, started by each successful code
     * request and cancelled in onDestroy.
     */
    private MyCount mc;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * Password handed in by the starting Intent under "password"; it is not checked here, only
     * forwarded in the update request, and is null if the extra was not supplied.
     */
    String  Password;

    /**
     * Filled from every successful code-request response and sent back with the update request, so
     * it holds the id of the latest code sent.
     */
    String  verify_msg_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        ButterKnife.bind(this);

        //手机全屏
        ImmersedStatusbarUtils.initAfterSetContentView(this, rlTitle);

        // Only warns when there is no network; the screen still loads and the buttons still send
        // requests.
        if (!NetworkUtils.isAvailable(getApplicationContext())) {
            CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
        }

        //返回
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules the close, so the focused view still exists when
                // hideInputMethod looks for it next.
                UpdatePhoneActivity.this.finish();
                hideInputMethod(UpdatePhoneActivity.this);

            }
        });

        Password = getIntent().getStringExtra("password");

        // 60000 ms in total with a tick every 1000 ms; the timer is only started by a successful
        // code request, so the get-code button stays usable until a code is actually sent.
        mc = new MyCount(60000, 1000);
        btnGetVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initVerify();
            }
        });
    }


    /**
     * 获取手机验证码
     */
    private void initVerify() {
        // Checks run in order, empty first and then format through PhoneNumberUtils.isMobile; only
        // a number that passes both is posted.
        String Phone = etPhone.getText().toString().trim();
        if (Phone.equals("") || Phone == null) {
            CustomToast.showToast(UpdatePhoneActivity.this, "手机号不能为空！" , 1000);
        } else if (!PhoneNumberUtils.isMobile(Phone)) {
            CustomToast.showToast(UpdatePhoneActivity.this, "请输入有效的手机号！", 1000);
        } else {
            /**
             * 获取验证码
             */
            JSONObject obj = new JSONObject();
            // beginFinish sends the same business type "4", so both requests carry the same value.
            obj.put("authmsg_busi_type", "4");
            obj.put("mobile_tel", Phone);
            Xutils.Post1(HjhInterface.get_verify_code, obj, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // error_no "0" means the code was sent; any other value shows the server's own
                    // error_info text instead.
                    JSONObject o = (JSONObject) JSONObject.parse(result);
                    String error_no = o.getString("error_no");
                    String error_info = o.getString("error_info");
                    Log.e("获取验证码---", result.toString());
                    if (error_no.equals("0")) {
                        // Only a code that was sent replaces the stored id.
                        verify_msg_id = o.getString("verify_msg_id");
                        // Disables the get-code button until MyCount.onFinish re-enables it 60
                        // seconds later.
                        mc.start();
                        btnCommit.setEnabled(true);
                        btnCommit.setBackgroundResource(R.drawable.btn_finish);
                        // The commit handler is installed only here, so commit does nothing useful
                        // before a code has been sent; each later success replaces it with an
                        // identical handler.
                        btnCommit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The number is read again at tap time, because the user may have
                                // edited the field after the code was sent, and it is checked
                                // again before submitting.
                                String Phone = etPhone.getText().toString().trim();
                                String Verify = etVerify.getText().toString().trim();
                                if (Phone.equals("") || Phone == null) {
                                    CustomToast.showToast(UpdatePhoneActivity.this, "请输入正确的手机号！" , 1000);
                                } else if (!PhoneNumberUtils.isMobile(Phone)) {
                                    CustomToast.showToast(UpdatePhoneActivity.this, "手机号格式错误！" , 1000);
                                } else if (Verify.equals("") || Verify == null) {
                                    CustomToast.showToast(UpdatePhoneActivity.this, "验证码不能为空！" , 1000);
                                } else {
                                 beginFinish();
                                }

                            }
                        });

                    } else {
                        CustomToast.showToast(UpdatePhoneActivity.this, error_info, 1000);

                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // On a failed request only a generic toast appears; the countdown is not
                    // started and commit is not armed.
                    CustomToast.showToast(UpdatePhoneActivity.this, R.string.error_info, 1000);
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

    /**
     * 完成按钮
     */
    private void beginFinish() {
        // Builds the request from the current field text, the id from the last sent code, the
        // password from the Intent and the stored access token.
        String Phone = etPhone.getText().toString().trim();
        String Verify = etVerify.getText().toString().trim();
        JSONObject obj = new JSONObject();
        obj.put("user_token", SharedPreferencesUtil.getAccessToken(this));
        obj.put("authmsg_busi_type","4");
        obj.put("verify_msg_id", verify_msg_id);
        obj.put("mobile_tel", Phone);
        obj.put("verify_msg", Verify);
        obj.put("password", Password);
        Xutils.Post1(HjhInterface.update_phone, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // error_no decides the outcome: "0" succeeds, three codes show fixed toasts,
                // 88880020 ends the session, and any other value shows a generic failure toast.
                JSONObject o = (JSONObject) JSONObject.parse(result);
                String error_no = o.getString("error_no");
                Log.e("更改手机号------", result.toString());
                if (error_no.equals("0")) {
                    CustomToast.showToast(UpdatePhoneActivity.this,"更改手机号成功！请重新登录" , 1000);
                    // The keyboard is hidden, then the cache and the stored token are cleared
                    // before LoginActivity opens, so login starts without the old session.
                    hideInputMethod(UpdatePhoneActivity.this);
                    /**
                     * 更改手机号，清除本地token和缓存
                     */
                    DataCleanManager.cleanAllcache(getApplicationContext());
                    SharedPreferencesUtil.clearToken(getApplicationContext());

                    //跳转到登录界面
                    Intent intent = new Intent();
                    intent.putExtra("update_Phone", "update_Phone");
                    intent.setClass(UpdatePhoneActivity.this, LoginActivity.class);
                    startActivity(intent);

                }else if(error_no.equals("40001002")){
                    Toast.makeText(UpdatePhoneActivity.this, "验证码不正确！", Toast.LENGTH_SHORT).show();
                }else if(error_no.equals("40001003")){
                    Toast.makeText(UpdatePhoneActivity.this, "验证码已失效，请重新获取！", Toast.LENGTH_SHORT).show();
                }else if(error_no.equals("40000005")){
                    Toast.makeText(UpdatePhoneActivity.this, "您获取验证码过于频繁，请您稍后获取验证码！", Toast.LENGTH_SHORT).show();
                }else if(error_no.equals("88880020")){
                    /**
                     * 清除缓存
                     */
                    DataCleanManager.cleanAllcache(getApplicationContext());
                    // The token is cleared before the dialog appears, so the session is gone even
                    // if the user picks cancel.
                    SharedPreferencesUtil.clearToken(getApplicationContext());
                    TimeOutDialog();
                } else {
                    CustomToast.showToast(UpdatePhoneActivity.this, "更改手机号失败！", 1000);

                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CustomToast.showToast(UpdatePhoneActivity.this, R.string.error_info, 1000);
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
     * 超时提醒时跳转到登录界面
     */
    public void TimeOutDialog() {
        //用LayoutInflater来引入布局
        View view = this.getLayoutInflater().inflate(R.layout.exit_choose_dialog, null);

//创建Dialog
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        // The dialog spans the screen width and wraps its height; a tap outside closes it the same
        // way cancel does.
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Button content = (Button) view.findViewById(R.id.content);
        content.setText("您已超时，请重新登录！");
        Button Enter = (Button) view.findViewById(R.id.btn_enter);
        Enter.setText("登录");
        Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login button opens LoginActivity first and then dismisses the dialog; this
                // activity itself is not finished here.
                startActivity(new Intent(UpdatePhoneActivity.this, LoginActivity.class));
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
     * 隐藏键盘
     *
     * @param activity 上下文
     */
    public void hideInputMethod(Activity activity) {
        // With no focused view there is nothing to hide; the focused view's window token is what
        // hideSoftInputFromWindow needs.
        View focusView = activity.getCurrentFocus();
        if (focusView != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) activity.
                    getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            try {
                mInputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /*
   获取验证码按钮的倒计时，计时期间按钮不可点击并显示剩余秒数。
    */
    class MyCount extends CountDownTimer {
        /**
         * The total time and the tick interval are passed straight to CountDownTimer; onCreate
         * uses 60000 and 1000.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the idle look and re-enables the button so that a new code can be
            // requested.
            btnGetVerify.setText("获取验证码");
            btnGetVerify.setEnabled(true);
            btnGetVerify.setTextColor(Color.parseColor("#808080"));
            btnGetVerify.setBackgroundResource(R.drawable.btn_obtain_n);
        }

        @Override
        public void onTick(long millisUntilFinished) {  //计时过程显示

            // Shows whole seconds left by integer division, e.g. 42700 ms remaining gives 42700 /
            // 1000 = 42, so the button reads 已发送(42s), and keeps the button disabled on every
            // tick.
            btnGetVerify.setBackgroundResource(R.drawable.btn_obtain_s);
            btnGetVerify.setEnabled(false);
            btnGetVerify.setTextColor(Color.parseColor("#ffffff"));
            btnGetVerify.setText("已发送(" + millisUntilFinished / 1000 + "s)");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止倒计时，避免销毁后继续持有页面
        mc.cancel();
    }

}
