/*
 * Banner holder: createView makes the page's ImageView and keeps it in a field, and UpdateUI loads
 * the URL into that same view, so createView must run first on each holder. FIT_XY stretches the
 * image to fill the page regardless of its aspect ratio.
 */
package com.alralix.allknow.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.alralix.allknow.R;

/**
 * Banner page showing one image URL (home and 机友 banners).
 */
public class NetworkImageHolderView implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        Glide.with(context)
                .load(data)
                .placeholder(R.mipmap.topic_detupload)
                .error(R.mipmap.topic_detupload_fail)
                .into(imageView);
    }
}
