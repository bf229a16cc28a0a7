/*
 * Collects a feedback message and a feedback type, checks the text locally, and posts it to the
 * server. onCreate binds the views, wires the click handlers and a character-count watcher, and
 * starts a 100 ms poll that enables the submit button only while a type is chosen and the text is
 * not empty. Tapping a type image sets checked, which later becomes the request's type value.
 * Tapping submit runs initSuggestion, whose callback closes the page, shows a re-login dialog or
 * shows the server's message. The poll reposts itself, so onDestroy must remove it.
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.SharedPreferencesUtil;
import com.alralix.allknow.xutis.Xutils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.xutils.common.Callback;

public class SuggestionActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.product_radio)
    ImageView productRadio;
    @BindView(R.id.question_radio)
    ImageView questionRadio;
    @BindView(R.id.else_radio)
    ImageView elseRadio;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    // 4 表示尚未选择反馈类型
    private long checked = 4;

    private String tmp;
    private boolean resetText;
    private int cursorPos;
    //最多允许输入的字数
    int num = 100;
    /**
     * Created while the activity is constructed on the main thread, so the poll runs on the UI
     * thread and may touch views directly.
     */
    Handler handler = new Handler();
    /**
     * Reads checked and the current text on each tick, so the button state can lag a change by up
     * to 100 ms.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The text is not trimmed here, so a field holding only spaces still enables the
            // button; initSuggestion then trims and rejects it.
            if (checked == 4 || etContent.getText().toString().equals("")) {
                btnCommit.setEnabled(false);
                btnCommit.setBackgroundResource(R.drawable.me_btn_unfill);
            } else {
                btnCommit.setBackgroundResource(R.drawable.btn_finish);
                btnCommit.setEnabled(true);
            }
            // Reschedules itself each time, so the check keeps running until onDestroy calls
            // removeCallbacks on this handler.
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
        setContentView(R.layout.activity_suggestion);
        // Must follow setContentView, because the binding looks the views up in the inflated
        // layout; every @BindView field is null before this call.
        ButterKnife.bind(this);
        ImmersedStatusbarUtils.initAfterSetContentView(this, rlTitle);
        // Only warns: the page stays usable, and a request sent while offline reports through
        // onError.
        if (!NetworkUtils.isAvailable(getApplicationContext())) {
            CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
        }


        tvBack.setOnClickListener(this);
        productRadio.setOnClickListener(this);
        questionRadio.setOnClickListener(this);
        elseRadio.setOnClickListener(this);
        btnCommit.setOnClickListener(this);

        // Starting label for the empty field; the 100 here and in the watcher is written literally
        // and matches num.
        tvNum.setText("0/100");
        etContent.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Copy of the text before the edit.
                temp = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is the raw length, so spaces and characters that stringFilter would
                // reject are counted too.
                int number = s.length();
                tvNum.setText(number + "/100");
                // Selection is read before any deletion so that the cursor position can be
                // restored afterwards.
                selectionStart = etContent.getSelectionStart();
                selectionEnd = etContent.getSelectionEnd();
                // When this edit takes the text past num characters, the character before the
                // cursor (and any selection) is removed.
                if (s.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    // Assigning the text runs this watcher again for the shortened text, which
                    // refreshes the count label.
                    etContent.setText(s);
                    etContent.setSelection(tempSelection);
                }
            }
        });
        // First tick after 100 ms; from then on run keeps itself scheduled.
        handler.postDelayed(runnable, 100);
    }

    /**
     * 过滤特殊字符
     * @param str
     * @return
     * @throws PatternSyntaxException
     */
    public String stringFilter(String str) throws PatternSyntaxException {
        // The class is negated, so it matches every character outside ASCII letters and digits,
        // the common CJK ideograph block and the listed punctuation; spaces match too. Example: "好
        // 的!" loses the space and the ASCII '!' and becomes "好的".
        String regEx = "[^a-zA-Z0-9" + "\u4e00-\u9fa5"+"，。,.、！？《》<>"+";:"+"]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // Because matches are removed, a trimmed input equals its filtered result only when it
        // holds no disallowed character.
        return m.replaceAll("").trim();
    }


    @Override
    public void onClick(View v) {
        // One listener serves all five clickable views, told apart by id. The three type images
        // act as a radio group by hand: each case shows the selected image on its own view and the
        // unselected image on the other two.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                hideInputMethod(this);
                break;
            case R.id.product_radio:
                productRadio.setBackgroundResource(R.mipmap.radio_btn_s);
                questionRadio.setBackgroundResource(R.mipmap.radio_btn_n);
                elseRadio.setBackgroundResource(R.mipmap.radio_btn_n);
                // 0, 1 and 2 are the type values that initSuggestion sends; any of them replaces
                // the initial 4, which lets the poll enable submit.
                checked = 0;
                break;
            case R.id.question_radio:
                productRadio.setBackgroundResource(R.mipmap.radio_btn_n);
                questionRadio.setBackgroundResource(R.mipmap.radio_btn_s);
                elseRadio.setBackgroundResource(R.mipmap.radio_btn_n);
                checked = 1;
                break;
            case R.id.else_radio:
                productRadio.setBackgroundResource(R.mipmap.radio_btn_n);
                questionRadio.setBackgroundResource(R.mipmap.radio_btn_n);
                elseRadio.setBackgroundResource(R.mipmap.radio_btn_s);
                checked = 2;
                break;
            case R.id.btn_commit:
                initSuggestion();
                break;
            default:
                break;
        }
    }

    /**
     * Validates and then submits. Empty trimmed text gets one toast, text that stringFilter would
     * change gets another, and only text that passes both checks is sent with the stored token and
     * the selected type.
     */
    private void initSuggestion() {
        String Content = etContent.getText().toString().trim();

        if (Content.equals("") || Content == null){
            CustomToast.showToast(this, "反馈内容不能为空！", 1000);
        }else{
            String filtered = stringFilter(Content);
            // Example: "好 的" filters to "好的", which differs, so the request is not sent.
            if (!Content.equals(filtered)){
                Toast.makeText(this,"不允许输入特殊字符！",Toast.LENGTH_SHORT).show();
            }else {
                com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
                obj.put("user_token", SharedPreferencesUtil.getAccessToken(this));
                obj.put("content", Content);
                // checked is a long, so it is sent as a decimal string such as "1".
                obj.put("type", String.valueOf(checked));
                // The callback runs after the request completes; onSuccess reads error_no and
                // error_info from the JSON body.
                Xutils.Post1(HjhInterface.commit_suggestion, obj, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        com.alibaba.fastjson.JSONObject json = (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSONObject.parse(result);
                        String error_no = json.getString("error_no");
                        String error_info = json.getString("error_info");
                        Log.e("提交反馈----", result.toString());
                        // error_no is compared as a string. "0" hides the keyboard and closes the
                        // page. One specific code clears cached data and the stored token, then
                        // asks the user to log in again. Any other value shows the server's
                        // error_info.
                        if (error_no.equals("0")) {
                            CustomToast.showToast(SuggestionActivity.this, "提交反馈成功！", 1000);
                            hideInputMethod(SuggestionActivity.this);
                            finish();
                        } else if (error_no.equals("88880020")) {
                            DataCleanManager.cleanAllcache(getApplicationContext());
                            SharedPreferencesUtil.clearToken(getApplicationContext());
                            TimeOutDialog();
                        } else {
                            CustomToast.showToast(SuggestionActivity.this, error_info, 1000);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Network or request failures show the generic error string instead of a
                        // server message.
                        CustomToast.showToast(SuggestionActivity.this, R.string.error_info, 1000);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }
    }

    /**
     * Reuses the exit_choose_dialog layout, where the content button carries the message. Its
     * enter button opens LoginActivity and closes the dialog, and its cancel button only closes
     * it. This activity stays open in both cases.
     */
    public void TimeOutDialog() {
        View view = this.getLayoutInflater().inflate(R.layout.exit_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
        // Touching outside the dialog dismisses it, just as cancel does.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Button Content = (Button) view.findViewById(R.id.content);
        Content.setText("您已超时，请重新登录！");
        Button Enter = (Button) view.findViewById(R.id.btn_enter);
        Enter.setText("登录");
        Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SuggestionActivity.this, LoginActivity.class));
                //记得销毁dialog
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
     * 隐藏输入框
     */
    public void hideInputMethod(Activity activity) {
        // Uses the focused view's window token. With no focused view nothing is hidden, and any
        // exception from the call is printed rather than thrown.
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
}
