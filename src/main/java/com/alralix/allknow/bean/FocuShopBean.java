package com.alralix.allknow.bean;

/**
 * A collected shop, as listed on the my-collections shop tab.
 */
public class FocuShopBean {
    private String address;
    private String create_date;
    private String customer_id;
    private String customer_name;
    private String enterprise_name;
    private String my_collections_id;

}
