/*
 * Holder of four strings for one comment; TopicCommentsBean extends it, so a field renamed here
 * changes shop, topic and activity comments alike.
 */
package com.alralix.allknow.bean;

/**
 * A comment of get_comment_list (a shop's; TopicCommentsBean adds a topic's or an activity's source).
 */
public class CommnetListBean {
    private String add_date;
    /**
     * avatar_path is stored as given, with no check that it forms a complete address.
     */
    private String avatar_path;
    private String nick_name;
    private String retext;

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getAvatar_path() {
        return avatar_path;
    }

    public void setAvatar_path(String avatar_path) {
        this.avatar_path = avatar_path;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getRetext() {
        return retext;
    }

    public void setRetext(String retext) {
        this.retext = retext;
    }
}
