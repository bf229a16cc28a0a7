/*
 * Holds the image list in static fields, so it is shared across pages and lasts as long as the
 * process.
 */
package com.alralix.allknow.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖、名片页面共用的已选图片
 */
public class Bimp {
    public static int max = 0;
    /**
     * 当前已选的图片，最多 PublicWay.num 张
     */
    public static List<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
