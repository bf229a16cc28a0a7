// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a marker icon.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {
    private final int mResId;
    private Bitmap mBitmap;

    BitmapDescriptor(int resId) {
        this.mResId = resId;
    }

    BitmapDescriptor(Bitmap bitmap) {
        this.mResId = 0;
        this.mBitmap = bitmap;
    }

    /** Resource icons are decoded on first use, with the context of the map view that draws them. */
    Bitmap getBitmap(Context context) {
        if (mBitmap == null && mResId != 0) {
            Drawable drawable = context.getDrawable(mResId);
            if (drawable instanceof BitmapDrawable) {
                mBitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                int w = Math.max(1, drawable.getIntrinsicWidth());
                int h = Math.max(1, drawable.getIntrinsicHeight());
                mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(new Canvas(mBitmap));
            }
        }
        return mBitmap;
    }
}
