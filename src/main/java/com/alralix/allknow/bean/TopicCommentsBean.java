package com.alralix.allknow.bean;

/**
 * A comment of a topic or an activity: a shop comment's fields plus where it was written from.
 */
public class TopicCommentsBean extends CommnetListBean {
    private String comments_source;

    public String getComments_source() {
        return comments_source;
    }

    public void setComments_source(String comments_source) {
        this.comments_source = comments_source;
    }
}
