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
    private String img_url;
    private String status_and_date_type;

}
