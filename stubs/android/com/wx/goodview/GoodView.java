// Stand-in for GoodView (com.wx.goodview.GoodView): a PopupWindow whose text rises above a view while
// fading out, then dismisses itself (the "+1" of a like).
package com.wx.goodview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The library's GoodView also has setters for an image, the rise distance, the alpha range and the
 * duration. This stub has none of them, so the text always rises 60dp and fades out over 800 ms.
 */
public class GoodView extends PopupWindow {

    private static final int DISTANCE_DP = 60;
    private static final int DURATION = 800;

    private final TextView mGood;
    private final int mDistance;

    public GoodView(Context context) {
        super(context);
        mDistance = Math.round(DISTANCE_DP * context.getResources().getDisplayMetrics().density);
        RelativeLayout layout = new RelativeLayout(context);
        mGood = new TextView(context);
        mGood.setIncludeFontPadding(false);
        mGood.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mGood.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(mGood, lp);
        setContentView(layout);
        setFocusable(false);
        setTouchable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** @param textSize in sp */
    public void setTextInfo(String text, int textColor, int textSize) {
        mGood.setText(text);
        mGood.setTextColor(textColor);
        mGood.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /** Shows the text just above v, centred on it, rising and fading. */
    public void show(View v) {
        if (isShowing()) {
            return;
        }
        mGood.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = mGood.getMeasuredWidth();
        int height = mDistance + mGood.getMeasuredHeight();
        setWidth(width);
        setHeight(height);
        showAsDropDown(v, (v.getWidth() - width) / 2, -v.getHeight() - height);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, 0, -mDistance));
        set.addAnimation(new AlphaAnimation(1.0f, 0.0f));
        set.setDuration(DURATION);
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mGood.startAnimation(set);
    }
}
