package com.alralix.allknow.bean;

/**
 * A collected activity, as listed on the my-collections activity tab.
 */
public class ActivityBean {
    private String activity_id;
    private String activity_title;
    private String category_name;
    private String create_date;
    private String customer_id;
    private String my_collections_id;
    private String status_and_date_type;

}
