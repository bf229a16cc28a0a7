/*
 * Read-only holder for a shop detail reply: every field has only a getter, so nothing outside the
 * class assigns them. Besides the shop's flat string fields it nests a list of Device entries.
 * error_no sits beside the data in the same object, unlike the list replies that wrap results in
 * an envelope.
 */
package com.alralix.allknow.bean;

import java.util.List;

/**
 * Reply of get_shopdetails. brandName, business_scope and shuffling are comma-separated lists.
 */
public class DetailsBean {
    private String error_no;
    private String address;
    /**
     * brandName holds every brand in one string; e.g. "A,B" split on "," gives two names, and a
     * null or empty value is left for the caller to handle.
     */
    private String brandName;
    private String business_scope;
    private String category_name;
    /**
     * claim_status and the other status fields are raw strings; this class defines none of their
     * values.
     */
    private String claim_status;
    private String collection_status;
    private String customer_id;
    private String customer_name;
    private String e_mail;
    private String enterprise_name;
    /**
     * like_num is a count held as text; callers parse it before any arithmetic.
     */
    private String like_num;
    private String like_status;
    private String mobile_tel;
    private String remark;
    /**
     * shuffling is likewise one string; split on "," the value "x,y,z" gives three entries, and
     * that split is left to the caller.
     */
    private String shuffling;
    private String telephone;
    private String website;
    /**
     * device_list stays null unless assigned, so it can be null rather than empty.
     */
    private List<Device> device_list;

    public String getError_no() {
        return error_no;
    }

    public String getAddress() {
        return address;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBusiness_scope() {
        return business_scope;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getClaim_status() {
        return claim_status;
    }

    public String getCollection_status() {
        return collection_status;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getE_mail() {
        return e_mail;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public String getLike_num() {
        return like_num;
    }

    public String getLike_status() {
        return like_status;
    }

    public String getMobile_tel() {
        return mobile_tel;
    }

    public String getRemark() {
        return remark;
    }

    public String getShuffling() {
        return shuffling;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getWebsite() {
        return website;
    }

    public List<Device> getDevice_list() {
        return device_list;
    }

    /**
     * A machine the shop owns, an element of device_list.
     */
    public static class Device {
        /**
         * Each Device carries its own brandName apart from the shop's list, and device_count is a
         * number kept as text and not parsed here.
         */
        private String brandName;
        private String device_capability;
        private String device_count;
        private String device_type_name;

        public String getBrandName() {
            return brandName;
        }

        public String getDevice_capability() {
            return device_capability;
        }

        public String getDevice_count() {
            return device_count;
        }

        public String getDevice_type_name() {
            return device_type_name;
        }
    }
}
