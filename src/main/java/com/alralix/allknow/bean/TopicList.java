/*
 * Holder for one topic row; collection_status, like_num and like_status have setters, so those
 * three can change on a row already in a list, while the rest stay as received.
 */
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
    /**
     * As the paging cursor, detailId is only read from this class and never set on it.
     */
    private String detailId;
    /**
     * like_num is text; changing it means parsing, e.g. "12" to 12, adjusting to 13, and storing
     * "13" through setLike_num.
     */
    private String like_num;
    private String like_status;
    /**
     * pictures stays unsplit; "" split on "," gives one empty entry, so check for an empty value
     * first.
     */
    private String pictures;
    private String title;
    private String topic_id;

    public String getBrowse_num() {
        return browse_num;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCollection_status() {
        return collection_status;
    }

    public void setCollection_status(String collection_status) {
        this.collection_status = collection_status;
    }

    public String getComments_num() {
        return comments_num;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getDetailId() {
        return detailId;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getLike_status() {
        return like_status;
    }

    public void setLike_status(String like_status) {
        this.like_status = like_status;
    }

    public String getPictures() {
        return pictures;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic_id() {
        return topic_id;
    }
}
