package com.alralix.allknow.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图流程共用的页面列表和图片上限
 */
public class PublicWay {
    /**
     * 发帖流程打开的页面，发布成功后逐个关闭
     */
    public static List<Activity> activityList = new ArrayList<Activity>();
    /**
     * 名片流程打开的页面（选择类型、填写信息），提交后逐个关闭
     */
    public static List<Activity> cardactivityList = new ArrayList<Activity>();
    /**
     * 最多可选的图片张数（发帖 6，名片 9）
     */
    public static int num = 9;
}
