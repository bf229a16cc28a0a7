package com.alralix.allknow.bean;

/**
 * A shop row of get_shoplist. dist is the distance in metres and stays null when absent.
 */
public class MyRim {
    private String address;
    private String dist;
    private String enterprise_name;
    private String id;
    private String name;
    private String stores_img;
    private String type;

}
