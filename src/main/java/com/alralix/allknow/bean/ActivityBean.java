/*
 * Holder for one collected activity, every field a String, ids and dates included, so callers
 * parse any number or date themselves.
 */
package com.alralix.allknow.bean;

/**
 * A collected activity, as listed on the my-collections activity tab.
 */
public class ActivityBean {
    private String activity_id;
    private String activity_title;
    private String category_name;
    /**
     * create_date is kept as the reply's text, not as a parsed date.
     */
    private String create_date;
    private String customer_id;
    /**
     * my_collections_id has a getter and no setter, so code in other classes cannot assign it
     * directly.
     */
    private String my_collections_id;
    /**
     * Held as one raw string; this class does not split it, and any splitting is left to the
     * caller.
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

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getMy_collections_id() {
        return my_collections_id;
    }

    public String getStatus_and_date_type() {
        return status_and_date_type;
    }

    public void setStatus_and_date_type(String status_and_date_type) {
        this.status_and_date_type = status_and_date_type;
    }
}
