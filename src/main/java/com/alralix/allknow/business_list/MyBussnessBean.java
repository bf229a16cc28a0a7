/*
 * Plain data holder for one card. Gson fills it from a result_list object by matching JSON keys to
 * these field names, or the activity builds it by hand for a card created on the device.
 */
package com.alralix.allknow.business_list;

public class MyBussnessBean {
    /**
     * Image name; the adapter trims it and appends it to the image base address, so it must not be
     * null.
     */
    private String stores_img;//图片
    private String street;
    /**
     * Display name of the category; the adapter switches on it, so it must not be null, and an
     * unknown value gets no type image.
     */
    private String category_name;//类型
    /**
     * Server key of the card, used as the delete key and as the paging cursor; it is null on cards
     * built on the device.
     */
    private String customer_id;
    private String enterprise_name;
    /**
     * Status code: "1" marks a card that cannot be opened or deleted, and "3" marks one that can
     * be opened and deleted.
     */
    private String status;
    private String category_id;
    private String detailId;
    private String address;//地址

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    /**
     * The counters are kept as strings; when one is null or empty, the list shows 0.
     */
    private String like_num;
    private String comments_num;
    private String browse_num;//浏览
    private String browse_type;
    private String customer_name;
    private String comments_id;
    private String browse_id;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getComments_num() {
        return comments_num;
    }

    public void setComments_num(String comments_num) {
        this.comments_num = comments_num;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getComments_id() {
        return comments_id;
    }

    public void setComments_id(String comments_id) {
        this.comments_id = comments_id;
    }

    public String getBrowse_num() {
        return browse_num;
    }

    public void setBrowse_num(String browse_num) {
        this.browse_num = browse_num;
    }

    public String getBrowse_id() {
        return browse_id;
    }

    public void setBrowse_id(String browse_id) {
        this.browse_id = browse_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getStores_img() {
        return stores_img;
    }

    public void setStores_img(String stores_img) {
        this.stores_img = stores_img;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBrowse_type() {
        return browse_type;
    }

    public void setBrowse_type(String browse_type) {
        this.browse_type = browse_type;
    }
}
