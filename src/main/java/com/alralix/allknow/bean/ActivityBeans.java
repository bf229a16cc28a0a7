package com.alralix.allknow.bean;

import java.util.List;

/**
 * Reply envelope of a list request: error_no ("0" on success), error_info and result_list of ActivityBean.
 */
public class ActivityBeans {
    private String error_info;
    private String error_no;
    private List<ActivityBean> result_list;

    public List<ActivityBean> getResult_list() {
        return result_list;
    }
}
