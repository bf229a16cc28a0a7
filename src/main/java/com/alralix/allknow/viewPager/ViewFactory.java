/*
 * Builds one carousel ImageView that crops to fill its bounds around the center, and asks Glide to
 * load the address into it only when the address is non-empty.
 */
package com.alralix.allknow.viewPager;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 轮播图的 ImageView 工厂
 */
public class ViewFactory {

    /**
     * 新建一个按中心裁剪显示网络图片的 ImageView；地址为空时不加载
     */
    public static ImageView getImageView(Context context, String url) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (url != null && !"".equals(url)) {
            Glide.with(context).load(url).into(imageView);
        }
        return imageView;
    }
}
