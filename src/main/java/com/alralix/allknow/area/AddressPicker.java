/*
 * Builds a three-column province, city and county picker inside an AlertDialog over a list of
 * Province objects. The three selected indices are shared state: setSelectedItem may seed them
 * before show, show fills the columns from them, and the change listeners keep them current. A
 * province change resets city and county to their first entries, and a city change resets the
 * county. On confirm the listener gets the three names, with empty strings for a level that has no
 * entries.
 */
package com.alralix.allknow.area;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级选择对话框，数据来自 assets/city1.json
 */
public class AddressPicker {

    private Activity activity;
    private ArrayList<Province> data;
    /**
     * Indices into data, the current province's cities and the current city's counties;
     * refreshCities and refreshCounties pull them back to 0 when out of range.
     */
    private int selectedProvince = 0;
    private int selectedCity = 0;
    private int selectedCounty = 0;
    private OnAddressPickListener onAddressPickListener;

    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker countyPicker;

    public AddressPicker(Activity activity, ArrayList<Province> data) {
        this.activity = activity;
        this.data = data;
    }

    /**
     * 默认选中的省市区（按名称查找，找不到的取第一项）
     */
    public void setSelectedItem(String province, String city, String county) {
        // Starts from 0, so a name that is not found leaves its level and all levels below it at
        // the first entry. Example: a known province at index 2 with an unknown city gives 2, 0,
        // 0, and the county is not searched.
        selectedProvince = 0;
        selectedCity = 0;
        selectedCounty = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getAreaName().equals(province)) {
                selectedProvince = i;
                List<City> cities = data.get(i).getCities();
                for (int j = 0; j < cities.size(); j++) {
                    if (cities.get(j).getAreaName().equals(city)) {
                        selectedCity = j;
                        List<County> counties = cities.get(j).getCounties();
                        for (int k = 0; k < counties.size(); k++) {
                            if (counties.get(k).getAreaName().equals(county)) {
                                selectedCounty = k;
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.onAddressPickListener = listener;
    }

    public void show() {
        // With no data there is nothing to show, so no dialog appears and the listener is never
        // called.
        if (data == null || data.isEmpty()) {
            return;
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // New pickers are made on every call, so the fields always point at the latest dialog's
        // columns.
        provincePicker = newPicker(layout);
        cityPicker = newPicker(layout);
        countyPicker = newPicker(layout);

        String[] provinces = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            provinces[i] = data.get(i).getAreaName();
        }
        setValues(provincePicker, provinces, selectedProvince);
        // Also fills the county column, and clamps the seeded city and county indices to the lists
        // they fall in.
        refreshCities(selectedCity, selectedCounty);

        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedProvince = newVal;
                // A new province starts at its first city and that city's first county.
                refreshCities(0, 0);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedCity = newVal;
                refreshCounties(0);
            }
        });
        countyPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedCounty = newVal;
            }
        });

        new AlertDialog.Builder(activity)
                .setTitle("选择地区")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a listener, confirming only closes the dialog.
                        if (onAddressPickListener == null) {
                            return;
                        }
                        Province province = data.get(selectedProvince);
                        String cityName = "";
                        String countyName = "";
                        // A province with no cities gives empty city and county names, and a city
                        // with no counties gives an empty county name, matching the blank entry
                        // the columns show.
                        if (!province.getCities().isEmpty()) {
                            City city = province.getCities().get(selectedCity);
                            cityName = city.getAreaName();
                            if (!city.getCounties().isEmpty()) {
                                countyName = city.getCounties().get(selectedCounty).getAreaName();
                            }
                        }
                        onAddressPickListener.onAddressPicked(province.getAreaName(), cityName, countyName);
                    }
                })
                .show();
    }

    private NumberPicker newPicker(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(activity);
        // Blocks focus on the picker's inner text field so values are chosen by scrolling rather
        // than typed in; with wrapping off, the last entry does not lead back to the first.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        // Zero width with weight 1 splits the row into three equal columns.
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void refreshCities(int city, int county) {
        List<City> cities = data.get(selectedProvince).getCities();
        String[] names = new String[cities.size()];
        for (int i = 0; i < cities.size(); i++) {
            names[i] = cities.get(i).getAreaName();
        }
        // Example: asking for city 5 in a province with 3 cities selects city 0.
        selectedCity = city < names.length ? city : 0;
        setValues(cityPicker, names, selectedCity);
        refreshCounties(county);
    }

    private void refreshCounties(int county) {
        List<City> cities = data.get(selectedProvince).getCities();
        // No cities means no counties, so the county column gets the blank entry.
        List<County> counties = cities.isEmpty() ? new ArrayList<County>() : cities.get(selectedCity).getCounties();
        String[] names = new String[counties.size()];
        for (int i = 0; i < counties.size(); i++) {
            names[i] = counties.get(i).getAreaName();
        }
        selectedCounty = county < names.length ? county : 0;
        setValues(countyPicker, names, selectedCounty);
    }

    /**
     * 换一组显示值；空列表时显示一个空项
     */
    private static void setValues(NumberPicker picker, String[] values, int selected) {
        // An empty array would make the maximum -1, which NumberPicker rejects; one blank entry
        // keeps the range at 0..0.
        if (values.length == 0) {
            values = new String[]{""};
        }
        // Dropping the old names first keeps the picker from pairing the new range with the old
        // array, for example when widening from 2 to 5 entries while 2 names are still set.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(selected);
    }

    /**
     * 选择完成的回调
     */
    public interface OnAddressPickListener {
        void onAddressPicked(String province, String city, String county);
    }

    /**
     * 省（city1.json 的一项）
     */
    public static class Province {
        private String areaName;
        /**
         * Starts empty rather than null, so a province whose list was never set yields an empty
         * list that the picker handles.
         */
        private List<City> cities = new ArrayList<City>();

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public List<City> getCities() {
            return cities;
        }

        public void setCities(List<City> cities) {
            this.cities = cities;
        }
    }

    /**
     * 市
     */
    public static class City {
        private String areaName;
        /**
         * Likewise empty by default, so a city without counties gives a blank county column.
         */
        private List<County> counties = new ArrayList<County>();

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public List<County> getCounties() {
            return counties;
        }

        public void setCounties(List<County> counties) {
            this.counties = counties;
        }
    }

    /**
     * 区/县
     */
    public static class County {
        private String areaName;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }
}
