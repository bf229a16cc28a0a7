package com.alralix.allknow.bean;

/**
 * One image of the shop-detail carousel (CycleViewPager).
 */
public class ADInfo {
    private String url;
    private String content;

}
