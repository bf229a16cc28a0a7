package com.alralix.allknow.bean;

import java.util.List;

/**
 * Reply envelope of a list request: error_no ("0" on success), error_info and result_list of TopicBean.
 */
public class TopicBeans {
    private String error_info;
    private String error_no;
    private List<TopicBean> result_list;

    public List<TopicBean> getResult_list() {
        return result_list;
    }
}
