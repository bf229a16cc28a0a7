package com.alralix.allknow.bean;

/**
 * A shop category of get_category.
 */
public class Category {
    private String category_id;
    private String category_name;
    private String type;

}
