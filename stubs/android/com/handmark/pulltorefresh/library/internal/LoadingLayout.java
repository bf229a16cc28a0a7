// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library.internal.LoadingLayout): the
// header/footer row with an icon, a state label and the last-updated label.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;

/**
 * The library's LoadingLayout is abstract, extends FrameLayout and inflates its row from a layout
 * resource for a given mode and scroll orientation. This stub is a concrete LinearLayout that
 * builds its icon and two labels in code, with only a header flag to choose between them.
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private static final int SHOW_PULL = 0, SHOW_RELEASE = 1, SHOW_REFRESHING = 2;

    private final ImageView mHeaderImage;
    private final TextView mHeaderText;
    private final TextView mSubHeaderText;
    private final Animation mRotateAnimation;

    private CharSequence mPullLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mReleaseLabel;
    private int mShown = SHOW_PULL;

    public LoadingLayout(Context context, boolean header) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        mHeaderImage = new ImageView(context);
        mHeaderImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mHeaderImage, new LayoutParams(size, size));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mHeaderText = new TextView(context);
        mSubHeaderText = new TextView(context);
        mSubHeaderText.setVisibility(View.GONE);
        texts.addView(mHeaderText);
        texts.addView(mSubHeaderText);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = size / 2;
        addView(texts, lp);

        mRotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setDuration(1200);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);

        mPullLabel = header ? "下拉刷新…" : "上拉加载…";
        mReleaseLabel = "放开以刷新…";
        mRefreshingLabel = "正在载入…";
        reset();
    }

    public final void pullToRefresh() {
        show(SHOW_PULL);
    }

    public final void releaseToRefresh() {
        show(SHOW_RELEASE);
    }

    public final void refreshing() {
        show(SHOW_REFRESHING);
        mHeaderImage.startAnimation(mRotateAnimation);
    }

    public final void reset() {
        mHeaderImage.clearAnimation();
        show(SHOW_PULL);
    }

    private void show(int which) {
        mShown = which;
        mHeaderText.setText(which == SHOW_REFRESHING ? mRefreshingLabel
                : which == SHOW_RELEASE ? mReleaseLabel : mPullLabel);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mSubHeaderText.setText(label);
        mSubHeaderText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        mHeaderImage.setImageDrawable(drawable);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
        show(mShown);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
        show(mShown);
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
        show(mShown);
    }
}
