/*
 * Shows a shop's details as a WebView page with a native bar for sharing, dialing, following,
 * liking and commenting. onCreate inflates the layout, lets ButterKnife fill the view fields,
 * makes this activity the click listener for six views and loads the page; onClick then dispatches
 * on the view id. The focus and thumb flags hold the two toggle states for the life of the
 * activity, and goodView1 keeps the latest like popup so onDestroy can dismiss it.
 */
package com.alralix.allknow.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alralix.allknow.R;
import com.alralix.allknow.utils.ImmersedStatusbarUtils;
import com.wx.goodview.GoodView;

/**
 * 商户详情
 */

public class ShopDetailActivity extends Activity implements View.OnClickListener {
    /**
     * Filled by ButterKnife.bind in onCreate; these stay null before that call and must not be
     * private because the binding assigns them directly.
     */
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.wb_view)
    WebView wbView;
    @BindView(R.id.ll_shop)
    LinearLayout llShop;
    @BindView(R.id.iv_focus)
    ImageView ivFocus;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.ll_focus)
    LinearLayout llFocus;
    @BindView(R.id.iv_thumb)
    ImageView ivThumb;
    @BindView(R.id.tv_thumb)
    TextView tvThumb;
    @BindView(R.id.ll_thumb)
    LinearLayout llThumb;
    @BindView(R.id.ll_comments)
    LinearLayout llComments;
    /**
     * true means the next tap on llFocus switches to the _s icon and orange text; false means it
     * switches back.
     */
    private boolean focus = true;
    /**
     * Same scheme for llThumb: true means the next tap shows the _s icon and a "+1" popup, false
     * the _n icon and a "-1" popup.
     */
    private boolean thumb = true;
    private Button Cancel;
    /**
     * Latest GoodView created in onClick; onDestroy dismisses it if it is still showing.
     */
    private GoodView goodView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        // Must run after setContentView, since the lookups search the inflated layout; the
        // listener calls below rely on the fields it fills.
        ButterKnife.bind(this);
        ImmersedStatusbarUtils.initAfterSetContentView(this, wbView);
        tvBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        llShop.setOnClickListener(this);
        llFocus.setOnClickListener(this);
        llThumb.setOnClickListener(this);
        llComments.setOnClickListener(this);

        WebSettings webSettings = wbView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        // The page host comes from the allknow.page.host system property, falling back to a local
        // default, and the fixed page path is appended to it.
        wbView.loadUrl(System.getProperty("allknow.page.host", "http://127.0.0.1:8089") + "/html/全知道2.0/businessDetails.html");

        wbView.getSettings().setDomStorageEnabled(true);//启用DOM存储
        //长按事件监听(较长)
        wbView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;//禁用长按弹出框
            }
        });


        //设置WebChromeClient类
        wbView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A like popup may still be on screen when the activity ends; dismissing it first keeps
        // its window from outliving the activity.
        if(goodView1!=null&&goodView1.isShowing()){
            goodView1.dismiss();
        }
        // Releases the WebView's resources; the view must not be used after this.
        wbView.destroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_share:

                showShareDialog();
                break;
            case R.id.ll_shop:
                // Opens the dialer with the fixed number filled in; ACTION_DIAL needs no call
                // permission because the user still places the call.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:0571-55501234"));
                startActivity(phoneIntent);
                break;
            case R.id.ll_focus:
                // Trace: the first tap with focus true shows the _s icon and orange text and sets
                // focus false; the second restores the _n icon and grey text, shows a toast and
                // sets focus true.
                if(focus){
                    ivFocus.setImageResource(R.mipmap.activity_icon_collect_s);
                    tvFocus.setTextColor(Color.parseColor("#fc9721"));
                    tvFocus.setText("已关注");
                    focus=false;
                }else{
                    ivFocus.setImageResource(R.mipmap.activity_icon_collect_n);
                    tvFocus.setTextColor(Color.parseColor("#333333"));
                    tvFocus.setText("关注");
                    Toast.makeText(ShopDetailActivity.this, "取消关注！", Toast.LENGTH_SHORT).show();
                    focus=true;
                }
                break;
            case R.id.ll_thumb:


                if(thumb){
                    // A new GoodView is made on every tap, replacing the reference, so only the
                    // newest one is tracked for onDestroy.
                    goodView1 = new GoodView(this);
                    ivThumb.setImageResource(R.mipmap.activity_icon_assist_s);
                    tvThumb.setTextColor(Color.parseColor("#fc9721"));
                    tvThumb.setText("已点赞");

                    goodView1.setTextInfo("+1", Color.parseColor("#fc9721"), 14);
                    goodView1.show(llThumb);
                    thumb=false;
                }else{
                    goodView1 = new GoodView(this);
                    ivThumb.setImageResource(R.mipmap.activity_icon_assist_n);
                    tvThumb.setTextColor(Color.parseColor("#333333"));
                    tvThumb.setText("点赞");
                    goodView1.setTextInfo("-1", Color.parseColor("#fc9721"), 14);
                    goodView1.show(llThumb);
                    thumb=true;
                }
                break;
            case R.id.ll_comments:
                startActivity(new Intent(this,AddCommentsActivity.class));
                break;
        }
    }

    private void showShareDialog() {
        // Inflated with no parent because the dialog supplies its own window and layout params
        // below.
        View view = getLayoutInflater().inflate(R.layout.share_dialog, null);
        final Dialog dialog = new Dialog(this , R.style.transparentFrameWindowStyle1);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // y is offset by the full display height, pushing the dialog as far down as its window
        // allows.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The cancel button is looked up after show, from the dialog window that now holds the
        // inflated view.
        Cancel = (Button) window.findViewById(R.id.my_cancel);
        Cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
