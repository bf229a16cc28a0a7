/*
 * Read-only holder for one topic's detail reply: every field has only a getter, so other classes
 * read it but cannot change it. Unlike the list replies, there is no result_list wrapper, so the
 * topic is read straight off this object.
 */
package com.alralix.allknow.bean;

/**
 * Reply of get_topic_detail; the topic fields are flat at the top level.
 */
public class TopicDetailBeans {
    private String avatar_path;
    private String browse_num;
    private String category_name;
    private String collection_status;
    private String content;
    private String create_date;
    /**
     * like_num and browse_num are counts kept as text; callers parse them before any arithmetic.
     */
    private String like_num;
    private String like_status;
    private String nick_name;
    /**
     * pictures is one raw string; this class does not split it.
     */
    private String pictures;
    private String title;

    public String getAvatar_path() {
        return avatar_path;
    }

    public String getBrowse_num() {
        return browse_num;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCollection_status() {
        return collection_status;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getLike_num() {
        return like_num;
    }

    public String getLike_status() {
        return like_status;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getPictures() {
        return pictures;
    }

    public String getTitle() {
        return title;
    }
}
