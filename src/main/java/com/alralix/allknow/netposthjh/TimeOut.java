/*
 * Shows a dialog telling the user the login has expired and offering to log in again. It relabels
 * the shared exit_choose_dialog layout: the content button carries the message, the enter button
 * opens LoginActivity and closes the dialog, and the cancel button only closes it.
 */
package com.alralix.allknow.netposthjh;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alralix.allknow.R;
import com.alralix.allknow.activity.LoginActivity;

/**
 * 登录超时（error_no 88880020）时提示用户重新登录，与 ShopDetail1Activity.TimeOutDialog 相同
 */
public class TimeOut {

    //提示用户重新登录

    /**
     * @param mContext 须是 Activity
     */
    public static void TimeOutDialog(final Context mContext) {
        // Inflated with no parent, so setContentView below supplies the full-width layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.exit_choose_dialog, null);
        final Dialog dialog = new Dialog(mContext, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Tapping outside dismisses the dialog the same way as the cancel button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        Button Content = (Button) view.findViewById(R.id.content);
        Content.setText("您已超时，请重新登录！");
        Button Enter = (Button) view.findViewById(R.id.btn_enter);
        Enter.setText("登录");
        Enter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // LoginActivity is started from the given context before dismissing; the current
                // screen stays on the back stack.
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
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
}
