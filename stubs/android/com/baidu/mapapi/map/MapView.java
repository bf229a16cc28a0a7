// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a plain view that holds a BaiduMap, draws its
// markers and info window on a blank background, and turns taps and drags into clicks and pans.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public final class MapView extends FrameLayout {
    private BaiduMap mMap;
    private boolean mLoaded;
    private boolean mScaleControlShown = true;
    private boolean mZoomControlsShown = true;
    private float mDownX, mDownY, mLastX, mLastY;
    private boolean mDragging;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        mMap = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void onResume() {
        invalidate();
    }

    /**
     * Does nothing in this stub, whereas the Baidu MapView pauses its map rendering here.
     */
    public void onPause() {
    }

    public void onDestroy() {
        mMap.clear();
    }

    /**
     * Only stores the flag: this stub draws no scale bar or zoom buttons, unlike the Baidu
     * MapView, which shows or hides them.
     */
    public void showScaleControl(boolean show) {
        mScaleControlShown = show;
    }

    public void showZoomControls(boolean show) {
        mZoomControlsShown = show;
    }

    void showInfoWindow(InfoWindow infoWindow) {
        if (infoWindow.mView.getParent() == null) {
            addView(infoWindow.mView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    void hideInfoWindow(InfoWindow infoWindow) {
        removeView(infoWindow.mView);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow infoWindow = mMap.infoWindow();
        if (infoWindow != null && infoWindow.mPosition != null && infoWindow.mView.getParent() == this) {
            // The window sits centred above its point, moved by its y offset.
            View view = infoWindow.mView;
            Point p = mMap.getProjection().toScreenLocation(infoWindow.mPosition);
            int l = p.x - view.getMeasuredWidth() / 2;
            int t = p.y + infoWindow.mYOffset - view.getMeasuredHeight();
            view.layout(l, t, l + view.getMeasuredWidth(), t + view.getMeasuredHeight());
        }
        if (!mLoaded && getWidth() > 0 && getHeight() > 0) {
            mLoaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    mMap.onMapLoaded();
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A flat fill stands in for the map tiles that the Baidu MapView renders.
        canvas.drawColor(0xFFF2EFE9);
        mMap.drawOverlays(canvas);
    }

    /**
     * Only one-finger drags and taps are handled; there is no pinch zoom as on the Baidu map.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = mLastY = event.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!mDragging && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > slop) {
                    mDragging = true;
                }
                if (mDragging) {
                    mMap.dragBy(event.getX() - mLastX, event.getY() - mLastY);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mMap.finishDrag();
                } else {
                    mMap.onTap(event.getX(), event.getY());
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mMap.finishDrag();
                }
                mDragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
