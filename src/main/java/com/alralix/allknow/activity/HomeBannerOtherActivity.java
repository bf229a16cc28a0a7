/*
 * Shows a web page in a WebView. The URL comes from the launching intent's "other" extra, the back
 * text closes the screen, and the Back key first steps back through the page history. onCreate
 * sets the layout, binds the views, adjusts the status bar against the title bar, and then
 * configures and loads the WebView. A load error swaps in a page bundled in the app's assets.
 */
package com.alralix.allknow.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alralix.allknow.R;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;

public class HomeBannerOtherActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.rl_tit)
    RelativeLayout mRlTit;
    @BindView(R.id.web_details)
    WebView mWebDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_banner_other);
        // Binding must come before any use of mRlTit, mWebDetails or mTvBack below, or those
        // fields are still null.
        ButterKnife.bind(this);
        ImmersedStatusbarUtils.initAfterSetContentView(this, mRlTit);
        String content = getIntent().getStringExtra("other");
        webViewSetting(content);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void webViewSetting(String content) {
        WebSettings webSettings = mWebDetails.getSettings(); // 得到设置属性的对象
        webSettings.setJavaScriptEnabled(true); // 设置WebView属性,运行执行js脚本
        // JavaScript is switched on before this load, while DOM storage, both clients and the
        // cache mode are set on the same WebView afterwards.
        mWebDetails.loadUrl(content);
        WebSettings ws = mWebDetails.getSettings();
        ws.setDomStorageEnabled(true);
        mWebDetails.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true reports the long press as handled, so the WebView's own
                // long-press handling does not run.
                return true;
            }
        });
        mWebDetails.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        mWebDetails.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On an error, the same WebView is pointed at the index.html page shipped in the
                // app's assets.
                view.loadUrl("file:///android_asset/index.html");
            }
        });
        WebSettings setting = mWebDetails.getSettings();
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page only while the WebView has history; otherwise super
        // handles the key as usual.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebDetails.canGoBack()) {
            mWebDetails.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
