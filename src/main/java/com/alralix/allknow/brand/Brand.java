/*
 * Holds one brand's display name and its pinyin spelling, plus a static list of raw brand names
 * that the search screen fills and reads.
 */
package com.alralix.allknow.brand;

import java.util.List;

public class Brand {
    //品牌数据

    private String brandPinyin;
    private String brandName;
    public static List<String> list_brand;
    private String firstPinYin;

    public String getBrandPinyin() {
        return brandPinyin;
    }

    public void setBrandPinyin(String brandPinyin) {
        this.brandPinyin = brandPinyin;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getFirstPinYin() {
        // Recomputed on every call; substring(0, 1) throws if the pinyin is null or empty.
        firstPinYin = brandPinyin.substring(0, 1);

        return firstPinYin;
    }


}
