/*
 * Holds one province's id, province_id, name and spell, but only province_id and province_name can
 * be read back.
 */
package com.alralix.allknow.city_new;

import java.io.Serializable;

/**
 * A province of get_province. Serializable, because the list is saved with SharedPreferencesUtilhjh.
 */
public class Province implements Serializable {
    private String id;
    private String province_id;
    /**
     * NewsCityActivity returns this name as city_pro when a city of this group is picked.
     */
    private String province_name;
    private String spell;

    public void setId(String id) {
        this.id = id;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }
}
