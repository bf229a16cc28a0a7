package com.alralix.allknow.bean;

/**
 * A topic hit of search_topic.
 */
public class SearchTopicBean {
    private String category_id;
    private String category_name;
    private String title;
    private String topic_id;

}
