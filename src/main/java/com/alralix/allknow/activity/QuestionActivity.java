/*
 * Shows a web page under a title bar that has a back control. onCreate inflates the layout, binds
 * the views, adjusts the status bar against the title bar, warns with a toast when no network is
 * available, then configures the WebView and loads a fixed address. The network check only warns;
 * the page load is attempted either way.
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

import com.blankj.utilcode.utils.NetworkUtils;
import com.alralix.allknow.R;
import com.alralix.allknow.utils.CustomToast;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;

/**
 * 常见问题
 */

public class QuestionActivity extends Activity{

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.wb_view)
    WebView wbView;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflated.
        ButterKnife.bind(this);
        ImmersedStatusbarUtils.initAfterSetContentView(this,rlTitle);
        boolean mNetWorkState = NetworkUtils.isAvailable(getApplicationContext());
        if (!mNetWorkState){
            CustomToast.showToast(getApplicationContext(), R.string.error_info,1000);
        }
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish closes only this screen and returns to the one that started it.
                finish();
            }
        });

        WebSettings webSettings = wbView.getSettings();
        //获取webView的设置信息
        webSettings.setJavaScriptEnabled(true);
        wbView.loadUrl("http://www.baidu.com");//加载地址
        wbView.getSettings().setDomStorageEnabled(true);

        /**
         * 去掉长按文字识别框
         */
        wbView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true marks the long press as consumed, so the WebView's default
                // handling of it does not run.
                return true;
            }
        });
        //设置WebChromeClient
        wbView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
    }



}
