/*
 * Sets a new password as the last step of a recovery flow, using the phone number, verification
 * message and message id passed in the launching intent. onCreate binds the views, installs
 * emoji-blocking watchers on both password fields, and starts a 100 ms poll that enables the
 * finish button only while both fields have text. Tapping finish runs initFinish, which checks
 * both entries and whether they match before beginFinish posts them; a success response closes the
 * page. The back arrow or back key closes the page at once if both fields are empty and otherwise
 * asks for confirmation.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.alralix.allknow.utils.EmojiFilter;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.view.MyEditText;
import com.alralix.allknow.xutis.Xutils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.xutils.common.Callback;

public class UpdateForgetActivity extends Activity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.et_pwd1)
    MyEditText etPwd1;
    @BindView(R.id.et_pwd2)
    MyEditText etPwd2;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * Buttons of the most recent exit dialog, reassigned on each exitDialog call.
     */
    private Button Content;
    private Button Enter;
    private Button Cancel;

    //手机号，验证码，验证码id
    String mobile_tel;
    String verify_msg;
    /**
     * All three come from intent extras in onCreate and are null if the launching intent lacks
     * them; beginFinish sends them unchanged.
     */
    String verify_msg_id;

    /**
     * Shared by both watchers. It is set just before a watcher puts the old text back, so that the
     * nested callbacks triggered by that setText are skipped once.
     */
    private boolean resetText;
    private int cursorPos;
    /**
     * Snapshot of the text and cursor end taken before each user edit. Both fields share these
     * fields, which works because a field's beforeTextChanged runs just ahead of its own
     * onTextChanged.
     */
    private String tmp;


    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The text is not trimmed here, so a field holding only spaces counts as filled;
            // initFinish trims and rejects it.
            if (etPwd1.getText().toString().equals("") || etPwd2.getText().toString().equals("")){
                btnFinish.setEnabled(false);
                btnFinish.setBackgroundResource(R.drawable.me_btn_unfill);
            }else {
                btnFinish.setBackgroundResource(R.drawable.btn_finish);
                btnFinish.setEnabled(true);
            }
            // Reposts itself every 100 ms until onDestroy removes it.
            handler.postDelayed(this, 100);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止轮询，避免销毁后继续持有页面
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_forget);
        ButterKnife.bind(this);
        ImmersedStatusbarUtils.initAfterSetContentView(this, rlTitle);
        // Called after binding, because the watchers attach to the bound fields.
        initInputType();
        if (!NetworkUtils.isAvailable(getApplicationContext())) {
            CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
        }
        // Read once here; beginFinish relies on these fields being set.
        Intent intent = getIntent();
        verify_msg_id = intent.getStringExtra("verify_msg_id");
        verify_msg = intent.getStringExtra("verify_msg");
        mobile_tel = intent.getStringExtra("mobile_tel");

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When both fields are empty there is nothing to lose, so the page closes
                // directly; otherwise exitDialog asks first. onKeyDown applies the same rule to
                // the back key.
                if ("".equals(etPwd1.getText().toString().trim()) && "".equals(etPwd2.getText().toString().trim())) {
                    finish();
                } else {
                    exitDialog();
                    hideInputMethod(UpdateForgetActivity.this);
                }

            }
        });

        handler.postDelayed(runnable,100);

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initFinish();
            }
        });
    }

    /**
     *提交保存密码，两次密码输入一致
     */
    private void initFinish() {
        // Trimmed copies are checked against their filtered forms; beginFinish reads and trims the
        // fields again instead of receiving these values.
        String Pwd1 = etPwd1.getText().toString().trim();
        String Pwd2 = etPwd2.getText().toString().trim();

        String pwd1 = stringFilter(Pwd1);
        String pwd2 = stringFilter(Pwd2);

        // Only emptiness and the character filter are checked, the first field before the second.
        // Example: "abc_123" filters to "abc123", which differs, so the toast appears.
        if (Pwd1.equals("") || Pwd1 == null || !Pwd1.equals(pwd1)){
            CustomToast.showToast(this, "请输入6~16位英文字母、数字组成的密码！", 1000);
        }else if (Pwd2.equals("") || Pwd2 == null || !Pwd2.equals(pwd2)){
            CustomToast.showToast(this, "请输入6~16位英文字母、数字组成的密码！", 1000);
        }else {
            // The two entries are compared only after both pass the filter, and a match goes
            // straight to the network request.
            if (Pwd1.equals(Pwd2)) {
                beginFinish();
            } else {
                CustomToast.showToast(this, "两次密码不一致哦，请重新输入！", 1000);
            }
        }
    }

    /**
     * 过滤特殊字符
     * @param str
     * @return
     * @throws PatternSyntaxException
     */
    public String stringFilter(String str) throws PatternSyntaxException {
        // Negated class: it removes everything except ASCII letters, digits and the common CJK
        // ideograph block, including spaces and all punctuation.
        String regEx = "[^a-zA-Z0-9" + "\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * 提交新的密码
     */
    private void beginFinish() {
        String Pwd1 = etPwd1.getText().toString().trim();
        String Pwd2 = etPwd2.getText().toString().trim();
        com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
        // The business type is fixed at "3" for this request, and both the password and its repeat
        // are sent.
        obj.put("authmsg_busi_type", "3");
        obj.put("verify_msg", verify_msg);
        obj.put("verify_msg_id", verify_msg_id);
        obj.put("mobile_tel", mobile_tel);
        obj.put("password", Pwd1);
        obj.put("password_verify", Pwd2);
        Xutils.Post1(HjhInterface.update_password, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                com.alibaba.fastjson.JSONObject json = (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSONObject.parse(result);
                String error_no = json.getString("error_no");
                Log.e("更改密码入参----", result.toString());
                // Any error_no other than "0" shows a fixed failure toast rather than a server
                // message.
                if (error_no.equals("0")){
                    // On success the page just closes, with no message shown.
                    finish();
                }else {
                    CustomToast.showToast(UpdateForgetActivity.this,"重置密码失败！",1000);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport failures show the generic error string.
                Toast.makeText(UpdateForgetActivity.this,R.string.error_info,Toast.LENGTH_SHORT).show();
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
     * 判断输入的表情
     */
    private void initInputType() {


        // Watcher for the first field; the watcher for the second field is the same except for the
        // field it restores.
        etPwd1.addTextChangedListener(new TextWatcher() {
            private boolean flag;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // resetText true means this call comes from the setText below, so the check is
                // skipped and the flag is cleared for the next real edit.
                if (!resetText) {
                    // 控制表情不能写入输入框
                    if (count != 0) {
                        System.out.println(count);
                        // The slice starts where the change starts and spans the count inserted
                        // characters. Example: start 3 with 2 characters inserted gives indices 3
                        // to 5.
                        CharSequence input = s.subSequence(start, start + count);
                        // When the inserted slice holds an emoji, the field is put back to the
                        // text and cursor saved in beforeTextChanged, which undoes the whole
                        // insertion.
                        if (!EmojiFilter.hasNoEmoji(input.toString())) {
                            // Set before setText so that the nested callbacks it triggers are
                            // skipped.
                            resetText = true;
                            etPwd1.setText(tmp);
                            etPwd1.invalidate();
                            etPwd1.setSelection(cursorPos);
                            Toast.makeText(UpdateForgetActivity.this, "不支持表情输入", Toast.LENGTH_SHORT).show();
                        }

                    }
                } else {
                    resetText = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!resetText) {
                    // Saved only for user edits, so the callbacks from a restore leave the
                    // snapshot untouched.
                    cursorPos = etPwd1.getSelectionEnd();
                    // 这里用s.toString()而不直接用s是因为如果用s，
                    // 那么，tmp和s在内存中指向的是同一个地方，
                    // 改变tmp仍然会对s造成影响
                    tmp = s.toString();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // Same logic for the second field, sharing the class-level tmp, cursorPos and resetText
        // with the first watcher.
        etPwd2.addTextChangedListener(new TextWatcher() {
            private boolean flag;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
                    // 控制表情不能写入输入框
                    if (count != 0) {
                        System.out.println(count);
                        CharSequence input = s.subSequence(start, start + count);
                        // The second field restores its own saved text and cursor through the same
                        // shared snapshot.
                        if (!EmojiFilter.hasNoEmoji(input.toString())) {
                            resetText = true;
                            etPwd2.setText(tmp);
                            etPwd2.invalidate();
                            etPwd2.setSelection(cursorPos);
                            Toast.makeText(UpdateForgetActivity.this, "不支持表情输入", Toast.LENGTH_SHORT).show();
                        }

                    }
                } else {
                    resetText = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!resetText) {
                    cursorPos = etPwd2.getSelectionEnd();
                    // 这里用s.toString()而不直接用s是因为如果用s，
                    // 那么，tmp和s在内存中指向的是同一个地方，
                    // 改变tmp仍然会对s造成影响
                    tmp = s.toString();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

    }

    /**
     * 隐藏输入框
     */
    public void hideInputMethod(Activity activity) {
        // Does nothing when no view has focus. Otherwise it hides the keyboard for the focused
        // view's window and prints any exception.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // The back key is always consumed by returning true, so the default back handling never
        // runs; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("".equals(etPwd1.getText().toString().trim()) && "".equals(etPwd2.getText().toString().trim())) {
                finish();
            } else {
                exitDialog();
                hideInputMethod(this);
            }
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Confirmation dialog built on the shared exit_choose_dialog layout. The enter button is
     * labelled 否 and only dismisses the dialog; the cancel button is labelled 是 and finishes the
     * activity. Touching outside also dismisses it.
     */
    private void exitDialog() {
        View view = this.getLayoutInflater().inflate(R.layout.exit_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Content = (Button) view.findViewById(R.id.content);
        Content.setText("是否放弃找回密码？");
        Enter = (Button) view.findViewById(R.id.btn_enter);
        Enter.setText("否");
        Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //记得销毁dialog
                dialog.dismiss();
            }
        });

        Cancel = (Button) view.findViewById(R.id.btn_cancel);
        Cancel.setText("是");
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
