/*
 * Holder for one topic found by a search, pairing the topic's id and title with its category's id
 * and name, all Strings with getters and setters.
 */
package com.alralix.allknow.bean;

/**
 * A topic hit of search_topic.
 */
public class SearchTopicBean {
    /**
     * category_id and category_name are stored separately, and nothing here keeps them consistent.
     */
    private String category_id;
    private String category_name;
    private String title;
    private String topic_id;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }
}
