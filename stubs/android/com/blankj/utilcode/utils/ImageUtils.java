// Stand-in for AndroidUtilCode 1.x (com.blankj.utilcode.utils.ImageUtils): bitmap scaling.
package com.blankj.utilcode.utils;

import android.graphics.Bitmap;

public class ImageUtils {

    private ImageUtils() {
    }

    /** 缩放图片到newWidth x newHeight */
    public static Bitmap scale(Bitmap src, int newWidth, int newHeight) {
        if (src == null || src.getWidth() == 0 || src.getHeight() == 0) {
            return null;
        }
        return Bitmap.createScaledBitmap(src, newWidth, newHeight, true);
    }
}
