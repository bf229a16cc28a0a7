/*
 * Two side-by-side wheels pick a province and then one of its cities, both filled from the
 * CitycodeUtil singleton. Changing the province reloads the city wheel for that province and
 * resets it to the first city. Each user change on either wheel reports the current names and
 * indices to the testCity listener. The provinces and cities fields hold the names behind the
 * wheel values, so a wheel value is also an index into them.
 */
package com.alralix.allknow.region;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * 省市两级选择器；每次选择变化都通过 testCity 回调当前的省、市和它们的下标
 */
public class CityPicker extends LinearLayout {

    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private CitycodeUtil citycodeUtil;
    private List<String> provinces;
    private List<String> cities;
    private testCity cityListener;

    public CityPicker(Context context) {
        super(context);
        init(context);
    }

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        citycodeUtil = CitycodeUtil.getSingleton();
        provincePicker = newPicker(context);
        cityPicker = newPicker(context);

        // Starts on the first province and its cities; this also points the singleton's city codes
        // at that province.
        provinces = citycodeUtil.getProvince_list();
        setValues(provincePicker, provinces);
        cities = citycodeUtil.getCity_list(0);
        setValues(cityPicker, cities);

        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // 换省后市列表（和市代码）跟着换，市回到第一个
                cities = citycodeUtil.getCity_list(newVal);
                setValues(cityPicker, cities);
                // Reports after the city wheel is reset, so the callback gets city index 0.
                notifyCity();
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifyCity();
            }
        });
    }

    private NumberPicker newPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        // Blocks focus on the wheel's text field so values are picked by scrolling, not typed.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        // Zero width with weight 1 splits the row equally between the two wheels.
        addView(picker, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static void setValues(NumberPicker picker, List<String> values) {
        // Cleared first so the new range is never checked against the old, shorter array, e.g.
        // going from 1 city to 5.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty list would give a max of -1; every built-in province has at least one city.
        picker.setMaxValue(values.size() - 1);
        picker.setDisplayedValues(values.toArray(new String[0]));
        // Set from code, which does not fire the change listener.
        picker.setValue(0);
    }

    private void notifyCity() {
        if (cityListener != null) {
            int p = provincePicker.getValue();
            int c = cityPicker.getValue();
            // Indices come straight from the wheels, e.g. picking 浙江 then 宁波 reports (浙江, 3, 宁波,
            // 1).
            cityListener.cityAll(provinces.get(p), p, cities.get(c), c);
        }
    }

    public void setCity(testCity cityListener) {
        this.cityListener = cityListener;
    }

    /**
     * 选择变化的回调
     */
    public interface testCity {
        void cityAll(String province, int provinceIndex, String city, int cityIndex);
    }
}
