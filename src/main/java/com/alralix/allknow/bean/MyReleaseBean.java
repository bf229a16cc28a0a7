package com.alralix.allknow.bean;

/**
 * A topic the user has published. pictures is a comma-separated list.
 */
public class MyReleaseBean {
    private String browse_num;
    private String category_name;
    private String content;
    private String create_date;
    private String pictures;
    private String title;
    private String topic_id;

}
