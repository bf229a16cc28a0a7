/*
 * Builds province names and codes once from the built-in table and hands out city names and codes
 * per province. Each row is a province name and code followed by city name/code pairs.
 * getCity_list returns a new name list on each call but refills one shared city code list, so that
 * code list always matches the province last asked for.
 */
package com.alralix.allknow.region;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市名称和行政区划代码（省两位、市两位，拼起来如 "3301"）。
 * 市的代码列表跟着 CityPicker 当前选中的省变化，所以两个列表都可以直接用选择器的下标取值。
 */
public class CitycodeUtil {

    /**
     * 内置的省市表：{省名, 省代码, 市名, 市代码, 市名, 市代码, ...}
     */
    private static final String[][] TABLE = {
            {"北京", "11", "北京", "01"},
            {"上海", "31", "上海", "01"},
            {"江苏", "32", "南京", "01", "无锡", "02", "苏州", "05", "南通", "06"},
            {"浙江", "33", "杭州", "01", "宁波", "02", "温州", "03", "嘉兴", "04", "湖州", "05", "绍兴", "06", "金华", "07", "台州", "10"},
            {"山东", "37", "济南", "01", "青岛", "02", "潍坊", "07", "临沂", "13"},
            {"广东", "44", "广州", "01", "深圳", "03", "珠海", "04", "佛山", "06", "东莞", "19"},
    };

    private static CitycodeUtil singleton;

    private final List<String> province_list = new ArrayList<String>();
    private final List<String> province_list_code = new ArrayList<String>();
    private final List<String> city_list_code = new ArrayList<String>();

    private CitycodeUtil() {
        for (String[] row : TABLE) {
            province_list.add(row[0]);
            province_list_code.add(row[1]);
        }
        // Fills the city codes for the first province, so getCity_list_code is not empty before
        // any province is chosen.
        getCity_list(0);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized CitycodeUtil getSingleton() {
        if (singleton == null) {
            singleton = new CitycodeUtil();
        }
        return singleton;
    }

    /**
     * 省名，按选择器的顺序
     */
    public List<String> getProvince_list() {
        return province_list;
    }

    /**
     * 省代码，和省名同序
     */
    public List<String> getProvince_list_code() {
        return province_list_code;
    }

    /**
     * 取某个省的市名，同时把市代码列表换成这个省的
     */
    public List<String> getCity_list(int provinceIndex) {
        List<String> cities = new ArrayList<String>();
        // Cleared in place, so a list obtained earlier from getCity_list_code now shows the new
        // province's codes.
        city_list_code.clear();
        // provinceIndex must be a row index from 0 to TABLE.length - 1.
        String[] row = TABLE[provinceIndex];
        // Steps over name/code pairs, and the i + 1 check drops a trailing name that has no code.
        // E.g. the 江苏 row yields 南京, 无锡, 苏州 and 南通 with codes 01, 02, 05 and 06.
        for (int i = 2; i + 1 < row.length; i += 2) {
            cities.add(row[i]);
            city_list_code.add(row[i + 1]);
        }
        return cities;
    }

    /**
     * 当前选中省的市代码，和市名同序
     */
    public List<String> getCity_list_code() {
        return city_list_code;
    }
}
