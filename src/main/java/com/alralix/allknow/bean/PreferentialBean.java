/*
 * Holds one record that links a customer to a category and activity, with a string getter and
 * setter for each key.
 */
package com.alralix.allknow.bean;

/**
 *   "status_and_date_type": "1;2;0",
 "category_id": "1",
 "remark": "1 序列",
 "top_order": "1",
 "customer_id": "001",
 "activity_id": "0",
 "top_id": "1"
 */

public class PreferentialBean {
    /**
     * Packs three values separated by semicolons, for example "1;2;0". It is stored whole, and
     * nothing here splits it.
     */
    private String status_and_date_type;
    private String category_id;
    /**
     * Not in the sample above, so it stays null when the reply has no such key.
     */
    private String img_url;
    private String remark;
    private String top_order;
    /**
     * Kept as a string, so an id such as "001" keeps its leading zeros.
     */
    private String customer_id;
    private String activity_id;
    /**
     * Like the other ids and top_order, this is text, so "10" sorts before "2".
     */
    private String top_id;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getTop_id() {
        return top_id;
    }

    public void setTop_id(String top_id) {
        this.top_id = top_id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getTop_order() {
        return top_order;
    }

    public void setTop_order(String top_order) {
        this.top_order = top_order;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus_and_date_type() {
        return status_and_date_type;
    }

    public void setStatus_and_date_type(String status_and_date_type) {
        this.status_and_date_type = status_and_date_type;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }
}
