package com.alralix.allknow.bean;

/**
 * A business-range entry of get_range.
 */
public class Range {
    private String category_id;
    private String category_name;
    private String type;

}
