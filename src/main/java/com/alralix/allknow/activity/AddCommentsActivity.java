/*
 * Screen for writing a comment of up to 150 characters and posting it. onCreate binds the views
 * with Butter Knife, registers this class as click listener for the back and commit texts, and
 * attaches a text watcher that keeps the character counter current, cuts input past the limit and
 * folds runs of three or more newlines into two. The watcher's callbacks talk through instance
 * fields: onTextChanged records where a newline went and decides whether to fold, afterTextChanged
 * rewrites the text, and skipWatch stops the scan when that rewrite fires the watcher again.
 * Commit sends the trimmed text with two intent extras and the stored access token through
 * PostComment and closes on success; back, by button or key, asks for confirmation once anything
 * was typed.
 */
package com.alralix.allknow.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.utils.NetworkUtils;
import com.alralix.allknow.R;
import com.alralix.allknow.netposthjh.PostComment;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.alralix.allknow.utils.SharedPreferencesUtil;

/**
 * Acts as its own click listener, so onClick tells the two title-bar texts apart by view id.
 */
public class AddCommentsActivity extends Activity implements View.OnClickListener {
    private static long checked = 0;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_num)
    TextView tvNum;

    /**
     * Limit checked in afterTextChanged; the "/150" in the counter text is a separate literal and
     * must change together with this value.
     */
    int maxLength = 150;
    private Button Cancel;
    private Button Enter;
    private Button Content;
    Editable content;
    /**
     * These four hold the characters two and one before, and one and two after, a newline found at
     * cursorPos.
     */
    String charBeforePrev = "";
    String charPrev = "";
    String charNext = "";
    String charNextNext = "";
    /**
     * Written by onTextChanged and read, then cleared, by afterTextChanged of the same edit.
     */
    Boolean collapseNewlines = false;
    /**
     * Set just before the watcher's own setText so the onTextChanged it causes skips the scan;
     * onTextChanged resets it at its end.
     */
    Boolean skipWatch = false;
    int cursorPos = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comments);
        ButterKnife.bind(this);
        ImmersedStatusbarUtils.initAfterSetContentView(this, rlTitle);
        // Only warns; setup goes on without a network.
        if (!NetworkUtils.isAvailable(getApplicationContext())) {
            CustomToast.showToast(getApplicationContext(), R.string.error_info, 1000);
        }
        // The title text changes only when the caller passes the extra "title" with the value
        // "title"; otherwise the layout's text stays.
        if (getIntent().getStringExtra("title").equals("title")) {
            tvTitle.setText("留言");
        }
        tvBack.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        tvNum.setText("0/150");
        etContent.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s already holds the new text, so the scan needs a character at start; for an
                // insertion that is the first inserted character, while a deletion at the end of
                // the text skips the scan.
                if (!(start + 1 > s.toString().length()) && !(start < 0)) {
                    if (skipWatch.equals(false)) {

                        cursorPos = start;
                        if (s.toString().substring(start,start+1).equals("\n")) {
                            // Each neighbour is read only when its index lies inside s; the first
                            // needs start of at least 2.
                            if (!(start - 1 > s.toString().length()) && !(start - 2 < 0)) {
                                charBeforePrev = s.toString().substring(start - 2, start - 1);
                            }

                            if (!(start > s.toString().length()) && !(start - 1 < 0)) {
                                charPrev = s.toString().substring(start - 1, start);
                            }

                            if (!(start + 2 > s.toString().length()) && !(start + 1 < 0)) {
                                charNext = s.toString().substring(start + 1, start + 2);
                            }

                            if (!(start + 3 > s.toString().length()) && !(start + 2 < 0)) {
                                charNextNext = s.toString().substring(start + 2, start + 3);
                            }

                            // True when the newline at start would sit in a run of three. Example:
                            // with "a\n\n" and a newline typed at 3, start is 3, charBeforePrev is
                            // s[1] and charPrev is s[2], both newlines, so the first pair matches.
                            if ((charBeforePrev.equals("\n") && charPrev.equals("\n")) || (charPrev.equals("\n") && charNext.equals("\n")) || (charNext.equals("\n") && charNextNext.equals("\n"))) {
                                collapseNewlines = true;
                            } else {
                                collapseNewlines = false;
                                // Set again on every such change, replacing the last one; it
                                // consumes an editor action only when its key event has
                                // KEYCODE_UNKNOWN and lets the rest through by returning false.
                                etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                    @Override
                                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                        if (event.getKeyCode() == KeyEvent.KEYCODE_UNKNOWN) {
                                            return true;
                                        }
                                        return false;
                                    }
                                });
                            }
                        } else {
                            collapseNewlines = false;
                            etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                @Override
                                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                    if (event.getKeyCode() == KeyEvent.KEYCODE_UNKNOWN) {
                                        return true;
                                    }
                                    return false;
                                }
                            });
                        }
                    }
                }
                // Cleared after every call, so one setText from afterTextChanged skips exactly one
                // scan.
                skipWatch=false;
            }
            @Override
            public void beforeTextChanged (CharSequence s,int start, int count, int after){
                temp = s.toString();
            }

            @Override
            public void afterTextChanged (Editable s){
                Log.e("33333", s.toString());
               if (collapseNewlines.equals(true)) {
                   // Every run of three or more newlines becomes two. Example: "a\n\n\nb" and
                   // "a\n\n\n\n\nb" both become "a\n\nb". charBeforePrev is reused here to hold
                   // the result.
                   charBeforePrev = s.toString().replaceAll("\n{3,}", "\n\n");
                   // Must come before setText, which calls back into onTextChanged at once.
                   skipWatch=true;
                   collapseNewlines = false;
                   etContent.setText(charBeforePrev.toString());
                   // Puts the cursor back at the newline's index. Example: "a\n\n\n" with start 3
                   // folds to "a\n\n", length 3, so the cursor lands at the end.
                   etContent.setSelection(cursorPos);
               }
               // The counter shows the raw length of s, newlines included.
               int number = s.length();
               tvNum.setText(number+"/150");
                selectionStart = etContent.getSelectionStart();
                selectionEnd = etContent.getSelectionEnd();
                // Compares the length after this edit with maxLength.
                if (s.length() > maxLength) {
                    // With no selection this removes the one character before the cursor: a 151st
                    // character typed at the end gives delete(150, 151), which drops it.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    etContent.setText(s);
                    etContent.setSelection(tempSelection);

                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // Leaving only needs confirmation when the box holds text; an empty box closes at
                // once.
                if (!"".equals(etContent.getText().toString())) {
                    exitDialog();
                    hideInputMethod(this);
                } else {
                    finish();
                }
                break;
            case R.id.tv_commit:
                // Only the exact empty string is stopped here; text made only of spaces passes and
                // is sent trimmed.
                if ("".equals(etContent.getText().toString()) || etContent.getText().toString() == null) {
                    Toast.makeText(this, "评论内容不能为空！", Toast.LENGTH_SHORT).show();
                }else {
                    // The "type" and "comment" extras come from the caller's intent and go to
                    // PostComment unchanged, with the access token from SharedPreferencesUtil.
                    new PostComment(getIntent().getStringExtra("type"),
                            getIntent().getStringExtra("comment"),
                            etContent.getText().toString().trim(),
                            SharedPreferencesUtil.getAccessToken(getApplicationContext()),
                            new PostComment.CommentState() {
                                @Override
                                public void getCommentState(boolean statues) {
                                    // On success the screen closes and the keyboard is hidden; on
                                    // failure the text stays so the user can try again.
                                    if (statues) {
                                        finish();
                                        hideInputMethod(AddCommentsActivity.this);
                                    } else{
                                        CustomToast.showToast(getApplicationContext(), R.string.error_info, Toast.LENGTH_SHORT);

                                    }
                                }
                            });
                }
                break;
            default:
                finish();
            break;
        }
    }
    /**
     * 隐藏输入法面板
     *
     * @param activity Activity实例
     */
    public void hideInputMethod(Activity activity) {
        View view = activity.getCurrentFocus();
        // Nothing to hide when no view has focus.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            try {
                // HIDE_NOT_ALWAYS hides the keyboard unless the user opened it explicitly; any
                // exception is only printed.
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same path as tvBack; returning true consumes it so the system
        // does not close the screen on its own.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!"".equals(etContent.getText().toString())) {
                exitDialog();
                hideInputMethod(this);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitDialog() {
        // The dialog spans the full width and wraps its height, and a tap outside it cancels it,
        // keeping the edit.
        View outerView = getLayoutInflater().inflate(R.layout.exit_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(outerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Content = (Button) outerView.findViewById(R.id.content);
        Content.setText("是否退出此次编辑？");
        Enter = (Button) outerView.findViewById(R.id.btn_enter);
        Enter.setText("否");
        // btn_enter only dismisses the dialog and leaves the typed text in place.
        Enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Cancel = (Button) outerView.findViewById(R.id.btn_cancel);
        Cancel.setText("是");
        // btn_cancel closes the whole screen and drops the typed text.
        Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
