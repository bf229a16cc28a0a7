package com.alralix.allknow.bean;

/**
 * A shop comment of get_comment_list.
 */
public class CommnetListBean {
    private String add_date;
    private String avatar_path;
    private String nick_name;
    private String retext;

}
