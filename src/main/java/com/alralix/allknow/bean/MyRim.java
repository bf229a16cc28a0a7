/*
 * Mutable holder for one shop row of the shop list, every field a String with its own getter and
 * setter.
 */
package com.alralix.allknow.bean;

/**
 * A shop row of get_shoplist. dist is the distance in kilometres and stays null when absent.
 */
public class MyRim {
    private String address;
    /**
     * Because dist is a string that can be null, it needs a null check before display or parsing;
     * "1.5" stands for 1.5 km and parses with Double.parseDouble.
     */
    private String dist;
    private String enterprise_name;
    /**
     * id and name sit beside enterprise_name; this class ties none of them together.
     */
    private String id;
    private String name;
    /**
     * stores_img is kept exactly as given and is not resolved to a full address.
     */
    private String stores_img;
    private String type;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStores_img() {
        return stores_img;
    }

    public void setStores_img(String stores_img) {
        this.stores_img = stores_img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
