// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library.PullToRefreshBase): a vertical
// LinearLayout holding a header, the refreshable view and a footer; pulling past the header starts a refresh.
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** 只能下拉刷新 */
        PULL_FROM_START,
        /** 只能上拉加载 */
        PULL_FROM_END,
        /** 上下都可以 */
        BOTH;

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;
    private static final int SCROLL_DURATION = 200;

    private static final int STATE_RESET = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    T mRefreshableView;
    private final FrameLayout mRefreshableViewWrapper;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mLoadingSize;
    private final int mTouchSlop;

    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private int mState = STATE_RESET;
    private OnRefreshListener2<T> mOnRefreshListener2;

    private boolean mIsBeingDragged;
    private float mInitialMotionY, mLastMotionX, mLastMotionY;
    private ValueAnimator mScrollAnimator;

    private final ILoadingLayout mLoadingLayoutProxy = new ILoadingLayout() {
        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            mHeaderLayout.setLastUpdatedLabel(label);
            mFooterLayout.setLastUpdatedLabel(label);
        }

        @Override
        public void setLoadingDrawable(Drawable drawable) {
            mHeaderLayout.setLoadingDrawable(drawable);
            mFooterLayout.setLoadingDrawable(drawable);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            mHeaderLayout.setPullLabel(pullLabel);
            mFooterLayout.setPullLabel(pullLabel);
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            mHeaderLayout.setRefreshingLabel(refreshingLabel);
            mFooterLayout.setRefreshingLabel(refreshingLabel);
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            mHeaderLayout.setReleaseLabel(releaseLabel);
            mFooterLayout.setReleaseLabel(releaseLabel);
        }
    };

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingSize = Math.round(60 * getResources().getDisplayMetrics().density);

        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);

        // The header and footer sit in the negative padding, outside the visible area, until a pull
        // scrolls this layout.
        super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize));
        super.addView(mRefreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize));
        setPadding(getPaddingLeft(), -mLoadingSize, getPaddingRight(), -mLoadingSize);
    }

    /** Children declared in XML go into the refreshable view, as in the real library. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        T refreshableView = getRefreshableView();
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The refreshable view is scrolled to its start, so a pull down can begin. */
    protected abstract boolean isReadyForPullStart();

    /** The refreshable view is scrolled to its end, so a pull up can begin. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return mLoadingLayoutProxy;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            if (mState != STATE_REFRESHING) {
                resetState();
            }
        }
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public final boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    /** Ends the refresh started by a pull: the header/footer scrolls out of sight again. */
    public final void onRefreshComplete() {
        if (mState == STATE_REFRESHING) {
            resetState();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, this stub leaves every event to the list, so the list can still be
        // scrolled. The real library eats MOVE events during a refresh unless scrolling while
        // refreshing is enabled.
        if (mState == STATE_REFRESHING) {
            return false;
        }
        final int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            onDown(event);
        } else if (action == MotionEvent.ACTION_MOVE) {
            checkStartDrag(event);
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The real library returns true here while refreshing, so it consumes the touch. This stub
        // returns false.
        if (mState == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    onDown(event);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkStartDrag(event);
                }
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == STATE_RELEASE_TO_REFRESH && mOnRefreshListener2 != null) {
                        startRefreshing();
                    } else {
                        resetState();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void onDown(MotionEvent event) {
        mLastMotionY = mInitialMotionY = event.getY();
        mLastMotionX = event.getX();
        mIsBeingDragged = false;
    }

    private boolean isReadyForPull() {
        return (mMode.showHeaderLoadingLayout() && isReadyForPullStart())
                || (mMode.showFooterLoadingLayout() && isReadyForPullEnd());
    }

    private void checkStartDrag(MotionEvent event) {
        final float y = event.getY(), x = event.getX();
        final float diff = y - mLastMotionY;
        if (Math.abs(diff) > mTouchSlop && Math.abs(diff) > Math.abs(x - mLastMotionX)) {
            if (diff > 0 && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
                mCurrentMode = Mode.PULL_FROM_START;
            } else if (diff < 0 && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
                mCurrentMode = Mode.PULL_FROM_END;
            } else {
                return;
            }
            mLastMotionY = y;
            mLastMotionX = x;
            mIsBeingDragged = true;
        }
    }

    /** Scrolls the header/footer into view by half the finger travel, at most its full height. */
    private void pullEvent() {
        final boolean start = mCurrentMode == Mode.PULL_FROM_START;
        float travel = mInitialMotionY - mLastMotionY;
        int value = start ? Math.round(Math.min(travel, 0) / FRICTION) : Math.round(Math.max(travel, 0) / FRICTION);
        // This stub caps the pull at the header height, so release-to-refresh begins exactly at
        // the cap. The real library lets the pull go on to half the view's height.
        value = Math.max(-mLoadingSize, Math.min(mLoadingSize, value));
        stopScrollAnimation();
        scrollTo(0, value);
        LoadingLayout layout = start ? mHeaderLayout : mFooterLayout;
        if (value == 0) {
            return;
        }
        if (Math.abs(value) >= mLoadingSize) {
            if (mState != STATE_RELEASE_TO_REFRESH) {
                mState = STATE_RELEASE_TO_REFRESH;
                layout.releaseToRefresh();
            }
        } else if (mState != STATE_PULL_TO_REFRESH) {
            mState = STATE_PULL_TO_REFRESH;
            layout.pullToRefresh();
        }
    }

    private void startRefreshing() {
        mState = STATE_REFRESHING;
        if (mCurrentMode == Mode.PULL_FROM_START) {
            mHeaderLayout.refreshing();
            smoothScrollTo(-mLoadingSize);
            mOnRefreshListener2.onPullDownToRefresh(this);
        } else {
            mFooterLayout.refreshing();
            smoothScrollTo(mLoadingSize);
            mOnRefreshListener2.onPullUpToRefresh(this);
        }
    }

    private void resetState() {
        mState = STATE_RESET;
        mIsBeingDragged = false;
        mHeaderLayout.reset();
        mFooterLayout.reset();
        smoothScrollTo(0);
    }

    private void stopScrollAnimation() {
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
            mScrollAnimator = null;
        }
    }

    private void smoothScrollTo(int y) {
        stopScrollAnimation();
        if (getScrollY() == y) {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mScrollAnimator.setDuration(SCROLL_DURATION);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }
}
