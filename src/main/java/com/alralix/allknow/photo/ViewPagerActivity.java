/*
 * Full-screen pager over the shared selected-image list, with one ImageView per page and an
 * "n/total" label kept in step by the page-change listener. The page count is read once in
 * onCreate, so later changes to the list do not change the number of pages.
 */
package com.alralix.allknow.photo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alralix.allknow.R;
import com.alralix.allknow.util.Bimp;

/**
 * 全屏浏览已选的图片（Bimp.tempSelectBitmap，即待发送帖子的图片），左右滑动切换，底部显示 "当前/总数"
 */
public class ViewPagerActivity extends Activity {

    private TextView mIndicator;
    /**
     * Size of the list at creation; getCount and the indicator both use it.
     */
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_pager);

        count = Bimp.tempSelectBitmap.size();
        ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
        mIndicator = (TextView) findViewById(R.id.tv_index);
        pager.setAdapter(new PhotoAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        // Sets the first label, because onPageSelected does not fire for the initial page.
        updateIndicator(0);
    }

    private void updateIndicator(int position) {
        // With no images the indicator is hidden rather than showing "1/0".
        if (count == 0) {
            mIndicator.setVisibility(View.GONE);
        } else {
            // Positions are zero-based, so position 2 of 5 shows "3/5".
            mIndicator.setText((position + 1) + "/" + count);
        }
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the key and the view are the same
            // object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ViewPagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Guards against the list shrinking below the stored count; such a page stays blank.
            if (position < Bimp.tempSelectBitmap.size()) {
                // getBitmap may decode the file on first access, here on the UI thread.
                imageView.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes only the page view; the bitmap stays held by the shared ImageItem.
            container.removeView((View) object);
        }
    }
}
