package com.alralix.allknow.bean;

/**
 * A topic row of get_topiclist. detailId is the paging cursor; pictures is a comma-separated list.
 */
public class TopicList {
    private String browse_num;
    private String category_name;
    private String collection_status;
    private String comments_num;
    private String content;
    private String create_date;
    private String detailId;
    private String like_num;
    private String like_status;
    private String pictures;
    private String title;
    private String topic_id;

}
