/*
 * Shows the user agreement web page in a WebView below a title bar whose back control closes the
 * screen.
 */
package com.alralix.allknow.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alralix.allknow.R;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;

/**
 * 用户协议
 */
public class UserAgreementActivity extends Activity {


    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.wb_view)
    WebView wbView;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        ButterKnife.bind(this);
        //手机全屏
        ImmersedStatusbarUtils.initAfterSetContentView(this, rlTitle);


        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebSettings settings = wbView.getSettings();
        // JavaScript is turned on for the agreement page, and DOM storage is also enabled on the
        // same settings.
        settings.setJavaScriptEnabled(true);
        wbView.loadUrl("https://www.shop.example/json//userAgreementContent");
        wbView.getSettings().setDomStorageEnabled(true);
        // Returning true consumes every long press, so the WebView's default long-press handling,
        // such as text selection, never starts.
        wbView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // The progress callback is empty, so loading progress is not shown anywhere.
        wbView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });


    }


}
