package com.alralix.allknow.bean;

import java.util.List;

/**
 * Reply envelope of a list request: error_no ("0" on success), error_info and result_list of PreferentialBean.
 */
public class PreferentialBeans {
    private String error_info;
    private String error_no;
    private List<PreferentialBean> result_list;

    public List<PreferentialBean> getResult_list() {
        return result_list;
    }
}
