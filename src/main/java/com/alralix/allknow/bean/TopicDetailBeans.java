package com.alralix.allknow.bean;

/**
 * Reply of get_topic_detail; the topic fields are flat at the top level.
 */
public class TopicDetailBeans {
    private String error_info;
    private String error_no;
    private String avatar_path;
    private String browse_num;
    private String category_name;
    private String collection_status;
    private String content;
    private String create_date;
    private String like_num;
    private String like_status;
    private String nick_name;
    private String pictures;
    private String title;

}
