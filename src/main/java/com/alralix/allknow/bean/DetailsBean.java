package com.alralix.allknow.bean;

import java.util.List;

/**
 * Reply of get_shopdetails. brandName, business_scope and shuffling are comma-separated lists.
 */
public class DetailsBean {
    private String error_info;
    private String error_no;
    private String address;
    private String brandName;
    private String business_scope;
    private String category_name;
    private String claim_status;
    private String collection_status;
    private String customer_id;
    private String customer_name;
    private String e_mail;
    private String enterprise_name;
    private String like_num;
    private String like_status;
    private String mobile_tel;
    private String remark;
    private String shuffling;
    private String telephone;
    private String website;
    private List<Device> device_list;


    /**
     * A machine the shop owns, an element of device_list.
     */
    public static class Device {
        private String brandName;
        private String device_capability;
        private String device_count;
        private String device_type_name;

    }
}
