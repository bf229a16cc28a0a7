/*
 * Shows a swipeable banner of caller-supplied image views with dot indicators, optional
 * wrap-around paging and optional timed auto-advance. setData stores the views and click data, and
 * bindData wires clicks, rebuilds the dots, installs the adapter and jumps to the first real page.
 * bindData runs at once if the pager exists, otherwise from onCreateView, so setData may come
 * before or after view creation. One Handler runnable, guarded by wheelPosted, drives
 * auto-advance; setWheel(false) and onDestroy cancel it.
 */
package com.alralix.allknow.viewPager;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alralix.allknow.bean.ADInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图（在布局里用 &lt;fragment&gt; 声明）。
 * 循环模式下传入的 views 为 [最后一张, 第1..n张, 第一张]，所以页码从 1 开始，滑到两端时无动画跳回对应的真实页。
 */
public class CycleViewPager extends Fragment {

    private static final int WHEEL = 100;

    private BaseViewPager viewPager;
    private LinearLayout indicatorLayout;
    private final List<ImageView> imageViews = new ArrayList<ImageView>();
    private final List<ImageView> indicators = new ArrayList<ImageView>();
    private List<ADInfo> infos = new ArrayList<ADInfo>();
    private ImageCycleViewListener mImageCycleViewListener;
    private ViewPagerAdapter adapter;

    private boolean isCycle = false;// 是否循环
    private boolean isWheel = false;// 是否轮播
    private boolean scrollable = true;
    private boolean indicatorCenter = false;
    private int time = 5000;// 轮播间隔
    private int currentPosition = 0;// 当前页
    private long releaseTime = 0;// 手指离开的时间，刚滑动过时暂不轮播
    /**
     * True while the runnable is queued, so repeated setWheel(true) calls neither stack extra
     * posts nor restart the countdown.
     */
    private boolean wheelPosted = false;

    private final Handler handler = new Handler();
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Cleared first so the postWheel call below can queue the next tick.
            wheelPosted = false;
            // Once the fragment is detached or its activity is finishing, nothing is re-posted,
            // which ends the chain.
            if (getActivity() == null || getActivity().isFinishing() || viewPager == null) {
                return;
            }
            if (isWheel && imageViews.size() > 1) {
                long now = System.currentTimeMillis();
                // Skips this tick if the pager was touched recently: with time 5000, a swipe
                // released 3000 ms ago gives 3000 < 4500, so the page stays and the next check
                // comes 5000 ms later.
                if (now - releaseTime >= time - 500) {
                    // Wraps to item 0 after the last one; in cycle mode the last item is the
                    // trailing padding page, which the idle handler then swaps for page 1.
                    int next = (viewPager.getCurrentItem() + 1) % imageViews.size();
                    viewPager.setCurrentItem(next, true);
                }
                // Rescheduled whether or not this tick advanced.
                postWheel();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        viewPager = new BaseViewPager(context);
        // Applies settings made before the view existed, since setScrollable and
        // setIndicatorCenter only touch views that already exist.
        viewPager.setScrollable(scrollable);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(indicatorCenter ? Gravity.CENTER : Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        int pad = dp(context, 8);
        indicatorLayout.setPadding(pad, pad, pad, pad);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        root.addView(indicatorLayout, lp);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The idle branch below reads this to decide whether a padding page was reached.
                currentPosition = position;
                setIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Stamped on both drag start and idle, so the auto-advance delay counts from
                    // the end of a manual swipe.
                    releaseTime = System.currentTimeMillis();
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    releaseTime = System.currentTimeMillis();
                    // The max >= 2 check needs at least one real page plus two padding pages. With
                    // 5 views, idle at 0 jumps to 3 and idle at 4 jumps to 1.
                    int max = imageViews.size() - 1;
                    // 循环模式下到了两端的假页，无动画跳到对应的真实页
                    if (isCycle && max >= 2) {
                        if (currentPosition == 0) {
                            viewPager.setCurrentItem(max - 1, false);
                        } else if (currentPosition == max) {
                            viewPager.setCurrentItem(1, false);
                        }
                    }
                }
            }
        });
        // Binds data that setData stored before the view was created.
        if (!imageViews.isEmpty()) {
            bindData();
        }
        return root;
    }

    /**
     * 设置数据并显示第一张
     */
    public void setData(List<ImageView> views, List<ADInfo> list, ImageCycleViewListener listener) {
        mImageCycleViewListener = listener;
        // Keeps the caller's list itself, so later changes to it show up in click lookups.
        infos = list;
        imageViews.clear();
        imageViews.addAll(views);
        // Before onCreateView the views are only stored.
        if (viewPager != null) {
            bindData();
        }
    }

    private void bindData() {
        for (int i = 0; i < imageViews.size(); i++) {
            // Every view's listener reads the pager's current page rather than the loop index.
            imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mImageCycleViewListener != null) {
                        int position = getCurrentPostion();
                        // In cycle mode real page 1 maps to infos[0]; an index outside infos
                        // yields a null info instead of an exception.
                        int index = isCycle ? position - 1 : position;
                        ADInfo info = index >= 0 && index < infos.size() ? infos.get(index) : null;
                        mImageCycleViewListener.onImageClick(info, position, v);
                    }
                }
            });
        }
        Context context = viewPager.getContext();
        indicators.clear();
        indicatorLayout.removeAllViews();
        // Leaves out the two padding pages in cycle mode, so 5 views give 3 dots.
        int count = isCycle ? imageViews.size() - 2 : imageViews.size();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(context);
            int size = dp(context, 6);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = dp(context, 3);
            indicatorLayout.addView(dot, lp);
            indicators.add(dot);
        }
        // 只有一张时不显示指示器
        indicatorLayout.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        // A new adapter on each bind makes the pager reload from the replaced list.
        adapter = new ViewPagerAdapter();
        viewPager.setAdapter(adapter);
        // Cycle mode starts on page 1 only when there are more than two views; otherwise it starts
        // on item 0.
        int start = isCycle && imageViews.size() > 2 ? 1 : 0;
        currentPosition = start;
        viewPager.setCurrentItem(start, false);
        setIndicator(start);
    }

    private void setIndicator(int position) {
        if (indicators.isEmpty()) {
            return;
        }
        // Maps a pager position to a dot, wrapping the padding pages. With 3 dots, position 0
        // gives -1, which becomes dot 2, and position 4 gives 3, which becomes dot 0.
        int selected = isCycle ? position - 1 : position;
        if (selected < 0) {
            selected = indicators.size() - 1;
        } else if (selected >= indicators.size()) {
            selected = 0;
        }
        for (int i = 0; i < indicators.size(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white and the others are translucent white.
            d.setColor(i == selected ? Color.WHITE : Color.parseColor("#80ffffff"));
            indicators.get(i).setImageDrawable(d);
        }
    }

    /**
     * 是否循环
     */
    public void setCycle(boolean isCycle) {
        // Read only by the next bindData and by position mapping, so it must be set before setData
        // or view creation to shape the pages and dots.
        this.isCycle = isCycle;
    }

    public boolean isCycle() {
        return isCycle;
    }

    /**
     * 是否自动轮播；可以重复调用，轮播计时不会重来
     */
    public void setWheel(boolean isWheel) {
        this.isWheel = isWheel;
        if (isWheel) {
            postWheel();
        } else {
            // Drops the pending tick and clears the flag so a later setWheel(true) can post again.
            handler.removeCallbacks(runnable);
            wheelPosted = false;
        }
    }

    private void postWheel() {
        if (!wheelPosted) {
            wheelPosted = true;
            handler.postDelayed(runnable, time);
        }
    }

    /**
     * 轮播间隔（毫秒）
     */
    public void setTime(int time) {
        // Used from the next post on; a tick already queued keeps its old delay.
        this.time = time;
    }

    /**
     * 指示器居中显示
     */
    public void setIndicatorCenter() {
        indicatorCenter = true;
        if (indicatorLayout != null) {
            indicatorLayout.setGravity(Gravity.CENTER);
        }
    }

    /**
     * 是否可以手动滑动
     */
    public void setScrollable(boolean enable) {
        scrollable = enable;
        if (viewPager != null) {
            viewPager.setScrollable(enable);
        }
    }

    /**
     * 当前页。循环模式下为 1..n（两端的假页算作对应的真实页）
     */
    public int getCurrentPostion() {
        // Falls back to the cached position when the view hasn't been created.
        int position = viewPager != null ? viewPager.getCurrentItem() : currentPosition;
        int max = imageViews.size() - 1;
        if (isCycle && max >= 2) {
            if (position == 0) {
                return max - 1;
            } else if (position == max) {
                return 1;
            }
        }
        return position;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        wheelPosted = false;
    }

    private static int dp(Context context, int dp) {
        // Converts dp to pixels, rounding to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 轮播图点击监听
     */
    public interface ImageCycleViewListener {
        /**
         * position comes from getCurrentPostion; info is null when no entry matches.
         */
        void onImageClick(ADInfo info, int position, View imageView);
    }

    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView v = imageViews.get(position);
            // The same ImageView instances are reused across adapters and pages, and addView
            // rejects a child that still has a parent, so it is detached first.
            if (v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem.
            container.removeView((View) object);
        }
    }

    /**
     * 可以禁止滑动的 ViewPager
     */
    private static class BaseViewPager extends ViewPager {
        private boolean scrollable = true;

        BaseViewPager(Context context) {
            super(context);
        }

        void setScrollable(boolean scrollable) {
            this.scrollable = scrollable;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // When disabled, touches are neither intercepted nor consumed, so swipes do nothing
            // while setCurrentItem still pages programmatically.
            return scrollable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return scrollable && super.onTouchEvent(ev);
        }
    }
}
