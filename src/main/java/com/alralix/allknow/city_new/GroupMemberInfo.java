/*
 * Holds one parsed server reply for a city lookup: an error code and message plus a list of city
 * records. The HttpResponse annotation points the xUtils HTTP layer at JsonResponseParser to build
 * instances from the response. This class and its nested record are both Serializable, so the
 * whole reply can travel in an Intent or Bundle. PinnedHeaderExpandableAdapter reads one instance
 * per province group and takes each child row's text from getCity_name.
 */
package com.alralix.allknow.city_new;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 通过json 解析后的实体类.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class GroupMemberInfo implements Serializable {

    /**
     * Message text of the reply, kept as received; nothing in this class interprets it.
     */
    private String error_info;
    /**
     * The error code is held as a String, not a number, so any check against it must be a string
     * comparison.
     */
    private String error_no;
    /**
     * May be null when the reply carries no list; the adapter calls size() and get() on it without
     * a null check.
     */
    private List<ResultListBean> result_list;

    public String getError_info() {
        return error_info;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    public String getError_no() {
        return error_no;
    }

    public void setError_no(String error_no) {
        this.error_no = error_no;
    }

    /**
     * Hands back the stored list itself, not a copy, so changes made through it show up in this
     * object.
     */
    public List<ResultListBean> getResult_list() {
        return result_list;
    }

    public void setResult_list(List<ResultListBean> result_list) {
        this.result_list = result_list;
    }

    @Override
    public String toString() {
        // result_list prints through ResultListBean.toString, so a reply with two cities renders
        // like result_list=[A, B], showing only city names.
        return "GroupMemberInfo{" +
                "error_info='" + error_info + '\'' +
                ", error_no='" + error_no + '\'' +
                ", result_list=" + result_list +
                '}';
    }

    /**
     * One city record. Only city_name and city_id are typed as String. Every other field is a
     * plain Object, so whatever value the parser produces is kept without conversion and callers
     * must cast or check it.
     */
    public static class ResultListBean  implements Serializable {

        /**
         * PinnedHeaderExpandableAdapter reads only city_name from these records; the Object fields
         * are carried along as received.
         */
        private Object cityType;
        private Object cityUpIdNum;
        private Object cityTypeNum;
        private Object spell;
        private Object init_date;
        private Object update_version;
        private Object remark;
        private Object update_date;
        private Object sortMarkers;
        /**
         * Supplies the text of child rows in the city list and is the value toString returns.
         */
        private String city_name;
        private Object update_time;
        private Object cityPath;
        private Object areaId;
        private Object update_user;
        private Object province_id;
        private Object init_time;
        private Object ids;
        private Object postCode;
        private Object id;
        private Object page;
        private Object shortName;
        /**
         * The city identifier is kept as a String, so ids compare as text, not as numbers.
         */
        private String city_id;
        private Object status;

        public Object getCityType() {
            return cityType;
        }

        public void setCityType(Object cityType) {
            this.cityType = cityType;
        }

        public Object getCityUpIdNum() {
            return cityUpIdNum;
        }

        public void setCityUpIdNum(Object cityUpIdNum) {
            this.cityUpIdNum = cityUpIdNum;
        }

        public Object getCityTypeNum() {
            return cityTypeNum;
        }

        public void setCityTypeNum(Object cityTypeNum) {
            this.cityTypeNum = cityTypeNum;
        }

        public Object getSpell() {
            return spell;
        }

        public void setSpell(Object spell) {
            this.spell = spell;
        }

        public Object getInit_date() {
            return init_date;
        }

        public void setInit_date(Object init_date) {
            this.init_date = init_date;
        }

        public Object getUpdate_version() {
            return update_version;
        }

        public void setUpdate_version(Object update_version) {
            this.update_version = update_version;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public Object getUpdate_date() {
            return update_date;
        }

        public void setUpdate_date(Object update_date) {
            this.update_date = update_date;
        }

        public Object getSortMarkers() {
            return sortMarkers;
        }

        public void setSortMarkers(Object sortMarkers) {
            this.sortMarkers = sortMarkers;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public Object getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(Object update_time) {
            this.update_time = update_time;
        }

        public Object getCityPath() {
            return cityPath;
        }

        public void setCityPath(Object cityPath) {
            this.cityPath = cityPath;
        }

        public Object getAreaId() {
            return areaId;
        }

        public void setAreaId(Object areaId) {
            this.areaId = areaId;
        }

        public Object getUpdate_user() {
            return update_user;
        }

        public void setUpdate_user(Object update_user) {
            this.update_user = update_user;
        }

        public Object getProvince_id() {
            return province_id;
        }

        public void setProvince_id(Object province_id) {
            this.province_id = province_id;
        }

        public Object getInit_time() {
            return init_time;
        }

        public void setInit_time(Object init_time) {
            this.init_time = init_time;
        }

        public Object getIds() {
            return ids;
        }

        public void setIds(Object ids) {
            this.ids = ids;
        }

        public Object getPostCode() {
            return postCode;
        }

        public void setPostCode(Object postCode) {
            this.postCode = postCode;
        }

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public Object getPage() {
            return page;
        }

        public void setPage(Object page) {
            this.page = page;
        }

        public Object getShortName() {
            return shortName;
        }

        public void setShortName(Object shortName) {
            this.shortName = shortName;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        /**
         * Because only city_name is returned, any widget that shows the bean through toString
         * displays the bare name. A record without a name yields null rather than a string.
         */
        @Override
        public String toString() {
            return city_name;
        }
    }
}
