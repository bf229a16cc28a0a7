package com.alralix.allknow.bean;

/**
 * A business-range entry of get_range: the same fields as a category.
 */
public class Range extends Category {
}
