/*
 * Holder for one collected topic; my_collections_id has only a getter, while the other fields also
 * have setters.
 */
package com.alralix.allknow.bean;

/**
 * A collected topic, as listed on the my-collections topic tab.
 */
public class TopicBean {
    private String category_name;
    /**
     * create_date is raw text, not a parsed date.
     */
    private String create_date;
    /**
     * my_collections_id is distinct from topic_id; the two are separate fields and nothing here
     * links them.
     */
    private String my_collections_id;
    private String title;
    private String topic_id;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getMy_collections_id() {
        return my_collections_id;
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
