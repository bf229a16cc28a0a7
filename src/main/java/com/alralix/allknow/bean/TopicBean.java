package com.alralix.allknow.bean;

/**
 * A collected topic, as listed on the my-collections topic tab.
 */
public class TopicBean {
    private String category_name;
    private String create_date;
    private String my_collections_id;
    private String title;
    private String topic_id;

}
