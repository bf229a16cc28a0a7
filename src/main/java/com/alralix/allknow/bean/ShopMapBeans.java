package com.alralix.allknow.bean;

import java.util.List;

/**
 * Reply envelope of a list request: error_no ("0" on success), error_info and result_list of ShopMapBean.
 */
public class ShopMapBeans {
    private String error_info;
    private String error_no;
    private List<ShopMapBean> result_list;

    public List<ShopMapBean> getResult_list() {
        return result_list;
    }
}
