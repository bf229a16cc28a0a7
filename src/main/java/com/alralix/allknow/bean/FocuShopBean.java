/*
 * Holder for one collected shop, with string fields for both the shop and its collection entry.
 */
package com.alralix.allknow.bean;

/**
 * A collected shop, as listed on the my-collections shop tab.
 */
public class FocuShopBean {
    private String address;
    private String create_date;
    private String customer_id;
    /**
     * customer_name has a getter and no setter, unlike its neighbours, so other classes can only
     * read it.
     */
    private String customer_name;
    private String enterprise_name;
    /**
     * my_collections_id is also getter-only and is a separate value from customer_id; nothing here
     * links the two.
     */
    private String my_collections_id;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getCustomer_name() {
        return customer_name;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public String getMy_collections_id() {
        return my_collections_id;
    }
}
