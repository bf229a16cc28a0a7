package com.alralix.allknow.bean;

/**
 * A comment of a topic or an activity.
 */
public class TopicCommentsBean {
    private String add_date;
    private String avatar_path;
    private String comments_source;
    private String nick_name;
    private String retext;

}
