/*
 * Lets a signed-in user change their password: three input fields feed a commit button, and a
 * valid submission is posted to the modify_password endpoint. A Runnable on the main-thread
 * Handler first runs 100 ms after onCreate and repeats until onDestroy, enabling the button only
 * while all three fields hold text. The button's click handler rejects any value that stringFilter
 * would alter, and any mismatch between new and confirm. It then calls toCommit, whose response
 * callback either finishes the screen, reports an error, or clears stored login data and opens
 * TimeOutDialog. Three TextWatchers from initInputType share tmp, cursorPos and resetText to roll
 * back inserted emoji.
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
import com.alralix.allknow.utils.EmojiFilter;
import com.alralix.allknow.utils.ImageConversionUtils;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.SharedPreferencesUtil;
import com.alralix.allknow.view.MyEditText;
import com.alralix.allknow.xutis.Xutils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.xutils.common.Callback;

/**
 * 修改密码界面
 */

public class UpdatePasswordActivity extends Activity {

    /**
     * Snapshot of a field's text taken in beforeTextChanged, restored when the inserted span holds
     * emoji; shared by all three watchers, each of which overwrites it before an edit of its own
     * field.
     */
    private String tmp;
    /**
     * Set just before a watcher calls setText(tmp), so the change that setText itself triggers is
     * neither snapshotted nor filtered; the onTextChanged of that nested change clears it again.
     */
    private boolean resetText;
    /**
     * Caret end position saved together with tmp, restored after a rollback so the caret goes back
     * to where it was before the emoji was typed.
     */
    private int cursorPos;

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.old_password)
    MyEditText oldPassword;
    @BindView(R.id.new_password)
    MyEditText newPassword;
    @BindView(R.id.password_verify)
    MyEditText passwordVerify;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    /**
     * Main-thread handler that drives the polling runnable; the same instance is used to remove it
     * in onDestroy.
     */
    Handler handler = new Handler();
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * Polls the three fields every 100 ms rather than reacting to text changes.
     */
    Runnable runnable = new Runnable() {
        public void run() {

            // Emptiness is tested on untrimmed text, so a field holding only spaces enables the
            // button but is then rejected by the click handler after trim.
            if(oldPassword.getText().toString().equals("")||newPassword.getText().toString().equals("")||passwordVerify.getText().toString().equals("")){
                btnCommit.setEnabled(false);
                btnCommit.setBackgroundResource(R.drawable.me_btn_unfill);
            }else {

                btnCommit.setBackgroundResource(R.drawable.btn_finish);
                btnCommit.setEnabled(true);
            }
            // Reposts itself each time, so the loop keeps running until onDestroy removes it.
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
        setContentView(R.layout.activity_update_password);
        ButterKnife.bind(this);
        ImmersedStatusbarUtils.initAfterSetContentView(this, rlTitle);
        //判断网络是否可用
        if (!NetworkUtils.isAvailable(getApplicationContext())) {
            // Only warns; the screen still loads and the commit button still sends requests while
            // offline.
            CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
        }
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // hideInputMethod does nothing if no view has focus at this point.
                hideInputMethod(UpdatePasswordActivity.this);
            }
        });
        initInputType();
        // First check after 100 ms; from then on the runnable reposts itself.
        handler.postDelayed(runnable, 100);

        btnCommit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                String Old_Password = oldPassword.getText().toString().trim();
                String New_Password = newPassword.getText().toString().trim();
                String Verify_Password = passwordVerify.getText().toString().trim();
                // Each value is compared with its filtered copy, so any character outside ASCII
                // letters, digits and the CJK range changes the string and counts as invalid; for
                // example "abc12!" filters to "abc12", which differs, so the first toast is shown.
                String oldpwd = stringFilter(Old_Password);
                String newPwd = stringFilter(New_Password);
                String ver = stringFilter(Verify_Password);

                if(Old_Password.equals("")||Old_Password==null||!Old_Password.equals(oldpwd)){
                    CustomToast.showToast(UpdatePasswordActivity.this, "请输入6~16位英文字母、数字组成的密码！",1000);
                }else if (New_Password.equals("")||New_Password==null||!New_Password.equals(newPwd)){
                    CustomToast.showToast(UpdatePasswordActivity.this, "请输入6~16位英文字母、数字组成的密码！",1000);
                }else if (Verify_Password.equals("")||Verify_Password==null||!Verify_Password.equals(ver)){
                    CustomToast.showToast(UpdatePasswordActivity.this, "请输入6~16位英文字母、数字组成的密码！",1000);
                }else if (!New_Password.equals(Verify_Password)){
                    CustomToast.showToast(UpdatePasswordActivity.this, "两次密码不一致哦，请重新输入！",1000);
                }else {
                    // toCommit reads the fields again; its strings match the ones checked here
                    // because both trim the same text.
                    toCommit();
                }
            }
        });


    }

    /**
     * Removes every character that is not an ASCII letter, digit or CJK ideograph in U+4E00 to
     * U+9FA5, then trims; "a b-1" becomes "ab1". The click handler uses it only as a test: input
     * that comes back different is rejected.
     */
    public  String stringFilter(String str)throws PatternSyntaxException {
            // 清除掉所有特殊字符
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * Builds the JSON request from the stored access token and the three fields; the old password
     * is passed through ImageConversionUtils.md5 while the new and confirm values are sent as
     * trimmed text.
     */
    private void toCommit() {
        String Old_Password = oldPassword.getText().toString().trim();
        String New_Password = newPassword.getText().toString().trim();
        String Verify_Password = passwordVerify.getText().toString().trim();

        JSONObject obj = new JSONObject();
        obj.put("user_token", SharedPreferencesUtil.getAccessToken(this));
        obj.put("password_old", ImageConversionUtils.md5(Old_Password));
        obj.put("password", New_Password);
        obj.put("password_verify", Verify_Password);
        // The outcome arrives only through the callback below; this method returns once the
        // request is handed to Xutils.Post1.
        Xutils.Post1(HjhInterface.modify_password, obj, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject o = (JSONObject) JSONObject.parse(result);
                // The branch is chosen by the error_no string; error_info is read but the branches
                // below show fixed messages.
                String error_no = o.getString("error_no");
                String error_info = o.getString("error_info");
                Log.e("更改密码---", result.toString());
                if (error_no.equals("0")) {  //请求成功
                    CustomToast.showToast(UpdatePasswordActivity.this, "更改密码成功！",1000);
                    hideInputMethod(UpdatePasswordActivity.this);
                    finish();
                } else if (error_no.equals("40002001")) {
                    Toast.makeText(UpdatePasswordActivity.this, "旧密码不正确，请重新输入！", Toast.LENGTH_SHORT).show();
                } else if (error_no.equals("88880020")) {
                    // On the session-expired code, cached data and the stored token are wiped
                    // before the dialog offers a new login.
                    DataCleanManager.cleanAllcache(getApplicationContext());
                    SharedPreferencesUtil.clearToken(getApplicationContext());
                    // 登录超时
                    TimeOutDialog();
                } else
                    CustomToast.showToast(UpdatePasswordActivity.this, "更改密码失败！",1000);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport failures show the generic error string and leave the screen open.
                CustomToast.showToast(UpdatePasswordActivity.this, R.string.error_info,1000);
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
     * Shows a dialog telling the user the session timed out. Login starts LoginActivity and
     * dismisses the dialog without finishing this screen; Cancel only dismisses it; tapping
     * outside also closes it.
     */
    public void TimeOutDialog() {
        View view = getLayoutInflater().inflate(R.layout.exit_choose_dialog, null);
        final android.app.Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The message is placed in a Button from the dialog layout, which gets no click listener.
        Button content = (Button) view.findViewById(R.id.content);
        content.setText("您已超时，请重新登录！");

        Button Enter = (Button) view.findViewById(R.id.btn_enter);
        Enter.setText("登录");
        Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UpdatePasswordActivity.this, LoginActivity.class));
                dialog.dismiss();
            }
        });

        Button Cancel = (Button) view.findViewById(R.id.btn_cancel);
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Cancel.setText("取消");
    }

    //禁止输入表情
    private void initInputType() {
        // All three watchers follow the same steps: snapshot text and caret before each change,
        // then roll back if the inserted span contains emoji. Example: with "ab" and the caret at
        // 2, pasting text that contains an emoji makes hasNoEmoji fail, so resetText is set,
        // setText("ab") restores the old text and the caret returns to 2.
        oldPassword.addTextChangedListener(new TextWatcher() {
            private boolean flag;
            @Override
            public void afterTextChanged(Editable s) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                if (!resetText) {
                    cursorPos = oldPassword.getSelectionEnd();
                    // 这里用s.toString()而不直接用s是因为如果用s，
                    // 那么，tmp和s在内存中指向的是同一个地址，s改变了，tmp也就改变了，那么表情过滤就失败了
                    tmp = s.toString();
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (!resetText) {
                    // count is the number of characters inserted; a pure deletion inserts nothing
                    // and is never checked.
                    if (count != 0) {
                        System.out.println(count);
                        // Only the newly inserted span is tested, not the whole field.
                        CharSequence input = s.subSequence(start, start + count);
                        if (!EmojiFilter.hasNoEmoji(input.toString())) {
                            resetText = true;
                            // setText fires this watcher again; with resetText true, that nested
                            // call skips both the snapshot and the check, and its onTextChanged
                            // clears the flag.
                            oldPassword.setText(tmp);
                            oldPassword.invalidate();
                            oldPassword.setSelection(cursorPos);
                            Toast.makeText(UpdatePasswordActivity.this, "不支持表情输入", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Consumes the flag set by the rollback so the next real edit is checked
                    // again.
                    resetText = false;
                }
            }
        });

        // Same rollback logic as for the old password field, applied to the new password field.
        newPassword.addTextChangedListener(new TextWatcher() {
            private boolean flag;
            @Override
            public void afterTextChanged(Editable s) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                if (!resetText) {
                    cursorPos = newPassword.getSelectionEnd();
                    // 这里用s.toString()而不直接用s是因为如果用s，
                    // 那么，tmp和s在内存中指向的是同一个地址，s改变了，tmp也就改变了，那么表情过滤就失败了
                    tmp = s.toString();
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (!resetText) {
                    if (count != 0) {
                        System.out.println(count);
                        CharSequence input = s.subSequence(start, start + count);
                        if (!EmojiFilter.hasNoEmoji(input.toString())) {
                            resetText = true;
                            newPassword.setText(tmp);
                            newPassword.invalidate();
                            newPassword.setSelection(cursorPos);
                            Toast.makeText(UpdatePasswordActivity.this, "不支持表情输入", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    resetText = false;
                }
            }
        });

        // Same rollback logic, applied to the confirmation field.
        passwordVerify.addTextChangedListener(new TextWatcher() {
            private boolean flag;
            @Override
            public void afterTextChanged(Editable s) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                if (!resetText) {
                    cursorPos = passwordVerify.getSelectionEnd();
                    // 这里用s.toString()而不直接用s是因为如果用s，
                    // 那么，tmp和s在内存中指向的是同一个地址，s改变了，tmp也就改变了，那么表情过滤就失败了
                    tmp = s.toString();
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (!resetText) {
                    if (count != 0) {
                        System.out.println(count);
                        CharSequence input = s.subSequence(start, start + count);
                        if (!EmojiFilter.hasNoEmoji(input.toString())) {
                            resetText = true;
                            passwordVerify.setText(tmp);
                            passwordVerify.invalidate();
                            passwordVerify.setSelection(cursorPos);
                            Toast.makeText(UpdatePasswordActivity.this, "不支持表情输入", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    resetText = false;
                }
            }
        });
    }


    /**
     * 隐藏键盘
     *
     * @param activity
     */
    public void hideInputMethod(Activity activity) {
        // Acts only when some view has focus; an exception from hideSoftInputFromWindow is caught
        // and printed rather than thrown.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            try {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



}
