/*
 * Pairs an image path with its bitmap, decoding the file lazily on the first getBitmap and keeping
 * the result.
 */
package com.alralix.allknow.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 一张已选的图片：文件路径和对应的位图
 */
public class ImageItem {
    private String imagePath;
    private Bitmap bitmap;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * 没有设置位图时按 imagePath 解码
     */
    public Bitmap getBitmap() {
        if (bitmap == null && imagePath != null) {
            // decodeFile gives null for a file it cannot decode, so the decode is tried again on
            // the next call.
            bitmap = BitmapFactory.decodeFile(imagePath);
        }
        return bitmap;
    }
}
