package com.alralix.allknow.bean;

import java.util.List;

/**
 * Reply envelope of a list request: error_no ("0" on success), error_info and result_list of MyReleaseBean.
 */
public class MyReleaseBeans {
    private String error_info;
    private String error_no;
    private List<MyReleaseBean> result_list;

    public List<MyReleaseBean> getResult_list() {
        return result_list;
    }
}
