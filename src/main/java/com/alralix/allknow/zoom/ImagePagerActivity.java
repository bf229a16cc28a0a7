/*
 * Shows a full-screen, swipeable gallery of the image addresses passed in the starting intent. It
 * opens at a requested page and keeps a one-based "n/total" counter in step with the pager. The
 * adapter and the counter both read the urls list, which onCreate fills before the adapter is
 * attached.
 */
package com.alralix.allknow.zoom;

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
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 全屏看图：左右滑动切换，底部显示 "当前/总数"。
 * 传入 image_urls（图片地址列表）和 image_index（打开时显示第几张，默认 0）。
 */
public class ImagePagerActivity extends Activity {

    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    private ViewPager mPager;
    private TextView mIndicator;
    private ArrayList<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which follows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_pager);

        urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        // A missing list becomes empty, so the adapter reports zero pages and the counter is
        // hidden.
        if (urls == null) {
            urls = new ArrayList<String>();
        }
        int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        // A start index out of range falls back to the first page: asking for index 5 with 3
        // addresses opens page 0.
        if (index < 0 || index >= urls.size()) {
            index = 0;
        }

        mPager = (ViewPager) findViewById(R.id.viewpager);
        mIndicator = (TextView) findViewById(R.id.tv_index);
        mPager.setAdapter(new ImagePagerAdapter());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        mPager.setCurrentItem(index, false);
        // The counter is set here for the opening page instead of relying on the listener.
        updateIndicator(index);
    }

    private void updateIndicator(int position) {
        if (urls.isEmpty()) {
            mIndicator.setVisibility(View.GONE);
        } else {
            // Positions are zero-based, so position 2 of 5 images shows "3/5".
            mIndicator.setText((position + 1) + "/" + urls.size());
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // matches it.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new ImageView that fits the whole image inside the screen;
            // destroyItem removes it again.
            ImageView imageView = new ImageView(ImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(ImagePagerActivity.this).load(urls.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
