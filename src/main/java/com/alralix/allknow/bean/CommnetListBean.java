package com.alralix.allknow.bean;

/**
 * A shop comment of get_comment_list.
 */
public class CommnetListBean {
    private String add_date;
    private String avatar_path;
    private String nick_name;
    private String retext;

    public String getAdd_date() {
        return add_date;
    }

    public String getAvatar_path() {
        return avatar_path;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getRetext() {
        return retext;
    }
}
