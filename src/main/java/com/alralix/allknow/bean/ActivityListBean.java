/*
 * Mutable holder for one activity row, every field a String with its own getter and setter, so an
 * instance can be filled from a reply or field by field.
 */
package com.alralix.allknow.bean;

/**
 * An activity row of get_Activity_list. status_and_date_type packs three values separated by ";".
 */
public class ActivityListBean {
    private String activity_id;
    private String activity_title;
    private String category_id;
    private String customer_id;
    private String customer_name;
    /**
     * img_url is stored as given; nothing here checks or resolves it.
     */
    private String img_url;
    /**
     * Stored unsplit; a reader splits on ";" and expects three parts, e.g. "a;b;c" gives [a, b,
     * c]. String.split drops trailing empty parts, so "a;b;" yields only two and needs a length
     * check.
     */
    private String status_and_date_type;

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_title() {
        return activity_title;
    }

    public void setActivity_title(String activity_title) {
        this.activity_title = activity_title;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getStatus_and_date_type() {
        return status_and_date_type;
    }

    public void setStatus_and_date_type(String status_and_date_type) {
        this.status_and_date_type = status_and_date_type;
    }
}
