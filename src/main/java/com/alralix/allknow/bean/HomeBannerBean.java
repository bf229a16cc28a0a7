package com.alralix.allknow.bean;

/**
 * A home banner item. content_type tells what app_url points to.
 */
public class HomeBannerBean {
    private String app_url;
    private String content_type;
    private String is_skip;

    public String getApp_url() {
        return app_url;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getIs_skip() {
        return is_skip;
    }
}
