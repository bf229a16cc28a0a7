/*
 * Holds one shop or person record from the map reply. Each key has a typed field with a getter and
 * setter, and toString prints all thirteen fields. The sample's hashCode key has no field, so it
 * is dropped when mapped by name.
 */
package com.alralix.allknow.bean;

/**
 * "date": 0,
 * "address": "",
 * "type": "id",
 * "table_name": "1",
 * "point": "103.394927 23.371497",
 * "hashCode": 1933453025,
 * "page_view_times": 0,
 * "assist_times": 0,
 * "stores_img": "",
 * "_version_": 1534403552984002600,
 * "name": "...", //针对于个人
 * "id": "gg",
 * "comment_times": 0,
 * "enterprise_name": "" //针对于企业
 */

public class ShopMapBean {

    /**
     * Strings are printed in single quotes and numbers bare, so a null string shows as 'null'.
     */
    @Override
    public String toString() {
        return "ShopMapBean{" +
                "date=" + date +
                ", address='" + address + '\'' +
                ", type='" + type + '\'' +
                ", table_name='" + table_name + '\'' +
                ", point='" + point + '\'' +
                ", page_view_times=" + page_view_times +
                ", assist_times=" + assist_times +
                ", stores_img='" + stores_img + '\'' +
                ", _version_=" + _version_ +
                ", name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", comment_times=" + comment_times +
                ", enterprise_name='" + enterprise_name + '\'' +
                '}';
    }

    /**
     * A long in the sample (0). It is stored raw and never converted to a date here.
     */
    private long date;//日期
    private String address;//详细地址
    private String type;//哪一类
    /**
     * The map request sends "1" for this same key.
     */
    private String table_name;//公司还是个人
    /**
     * Holds "longitude latitude" separated by one space, for example "103.394927 23.371497". The
     * map screen splits it, reading index 0 as longitude and index 1 as latitude.
     */
    private String point;//经纬度
    /**
     * The counters are int, and a reply without them leaves them at 0.
     */
    private int page_view_times;//浏览次数
    private int assist_times;//赞东西个数
    private String stores_img;
    /**
     * The sample value fits in a long but not in an int.
     */
    private long _version_;
    /**
     * The map screen uses this name unless it is exactly "", and then uses enterprise_name.
     */
    private String name;//名字
    private String id;//ID
    private int comment_times;
    /**
     * The sample leaves this empty for individuals, and name empty for companies.
     */
    private String enterprise_name;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTable_name() {
        return table_name;
    }

    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public int getPage_view_times() {
        return page_view_times;
    }

    public void setPage_view_times(int page_view_times) {
        this.page_view_times = page_view_times;
    }

    public int getAssist_times() {
        return assist_times;
    }

    public void setAssist_times(int assist_times) {
        this.assist_times = assist_times;
    }

    public String getStores_img() {
        return stores_img;
    }

    public void setStores_img(String stores_img) {
        this.stores_img = stores_img;
    }

    /**
     * The accessor name keeps the underscores so it pairs with the _version_ key.
     */
    public long get_version_() {
        return _version_;
    }

    public void set_version_(long _version_) {
        this._version_ = _version_;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getComment_times() {
        return comment_times;
    }

    public void setComment_times(int comment_times) {
        this.comment_times = comment_times;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }
}
