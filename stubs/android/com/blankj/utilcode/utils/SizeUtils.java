// Stand-in for AndroidUtilCode 1.x (com.blankj.utilcode.utils.SizeUtils): dp to px.
package com.blankj.utilcode.utils;

import android.content.Context;

public class SizeUtils {

    private SizeUtils() {
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
