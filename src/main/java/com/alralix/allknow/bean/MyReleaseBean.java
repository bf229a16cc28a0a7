/*
 * Mutable holder for one published topic, every field a String with its own getter and setter.
 */
package com.alralix.allknow.bean;

/**
 * A topic the user has published. pictures is a comma-separated list.
 */
public class MyReleaseBean {
    /**
     * browse_num is a count held as text; callers parse it before comparing or adding.
     */
    private String browse_num;
    private String category_name;
    private String content;
    private String create_date;
    /**
     * pictures stays one string; "p1,p2" split on "," gives two entries, while "" split gives one
     * empty entry, so callers check for an empty value first.
     */
    private String pictures;
    private String title;
    /**
     * topic_id is kept as a string id.
     */
    private String topic_id;

    public String getBrowse_num() {
        return browse_num;
    }

    public void setBrowse_num(String browse_num) {
        this.browse_num = browse_num;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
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
