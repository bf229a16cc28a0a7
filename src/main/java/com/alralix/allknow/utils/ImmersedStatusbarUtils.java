package com.alralix.allknow.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：状态栏透明，标题栏顶部留出状态栏的高度
 */
public class ImmersedStatusbarUtils {

    /**
     * 在 setContentView 之后调用。titleViewGroup 是页面顶部的标题栏，会被设置 paddingTop，
     * 防止内容与状态栏重叠。
     */
    public static void initAfterSetContentView(Activity activity, View titleViewGroup) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (titleViewGroup == null) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(activity);
        titleViewGroup.setPadding(titleViewGroup.getPaddingLeft(), statusBarHeight,
                titleViewGroup.getPaddingRight(), titleViewGroup.getPaddingBottom());
    }

    private static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
