/*
 * Holds one record of a category and activity listing, with a getter and setter for each key and
 * no other logic. The keys whose sample value is null are typed Object, so they take whatever
 * value the mapper produces.
 */
package com.alralix.allknow.bean;

public class PreferentBean {

    /**
     * init_date : null
     * top_id : 3
     * top_order : 1
     * update_version : 2
     * remark : 订阅
     * update_date : null
     * sortMarkers : null
     * update_time : null
     * update_user :
     * category_id : 4
     * activity_id : 0
     * init_time : null
     * ids : null
     * page : null
     * status : 1
     */

    private Object init_date;
    /**
     * Ids and order values are strings, for example top_id "3". Numeric comparisons need parsing
     * first, and "10" sorts before "9" as text.
     */
    private String top_id;
    private String top_order;
    private String update_version;
    private String remark;
    /**
     * Typed Object because the sample gives only null for this key. A caller must check the
     * runtime type before casting.
     */
    private Object update_date;
    private Object sortMarkers;
    private Object update_time;
    /**
     * The sample value is an empty string, not null.
     */
    private String update_user;
    private String category_id;
    /**
     * Not in the sample above. If the reply has no img_url key, this stays null.
     */
    private String img_url;
    private String activity_id;
    private Object init_time;
    private Object ids;
    /**
     * Also Object, so a paging value may come back as a number, a string or null, depending on the
     * reply.
     */
    private Object page;
    /**
     * Status is text, "1" in the sample, so compare it with equals rather than as a number.
     */
    private String status;

    /**
     * Returns the stored Object as is; nothing here converts it to a date.
     */
    public Object getInit_date() {
        return init_date;
    }

    public void setInit_date(Object init_date) {
        this.init_date = init_date;
    }

    public String getTop_id() {
        return top_id;
    }

    public void setTop_id(String top_id) {
        this.top_id = top_id;
    }

    public String getTop_order() {
        return top_order;
    }

    public void setTop_order(String top_order) {
        this.top_order = top_order;
    }

    public String getUpdate_version() {
        return update_version;
    }

    public void setUpdate_version(String update_version) {
        this.update_version = update_version;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Object getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(Object update_date) {
        this.update_date = update_date;
    }

    public Object getSortMarkers() {
        return sortMarkers;
    }

    public void setSortMarkers(Object sortMarkers) {
        this.sortMarkers = sortMarkers;
    }

    public Object getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Object update_time) {
        this.update_time = update_time;
    }

    public String getUpdate_user() {
        return update_user;
    }

    public void setUpdate_user(String update_user) {
        this.update_user = update_user;
    }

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

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public Object getInit_time() {
        return init_time;
    }

    public void setInit_time(Object init_time) {
        this.init_time = init_time;
    }

    public Object getIds() {
        return ids;
    }

    public void setIds(Object ids) {
        this.ids = ids;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
