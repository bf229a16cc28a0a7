package com.alralix.allknow.bean;

import java.util.List;

/**
 * Reply envelope of a list request: error_no ("0" on success), error_info and result_list of TopicCommentsBean.
 */
public class TopicCommentsBeans {
    private String error_info;
    private String error_no;
    private List<TopicCommentsBean> result_list;

    public List<TopicCommentsBean> getResult_list() {
        return result_list;
    }
}
