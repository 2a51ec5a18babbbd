// Stand-in for CityPicker 1.x (com.zaaach.citypicker), which no registry serves: turns a located city/district
// into the name the city list uses.
package com.zaaach.citypicker.utils;

public class StringUtils {
    /**
     * A county or county-level city (district ending in 县 or 市) is named by itself; otherwise the city is used.
     * The trailing 市 is dropped, as the list names cities without it.
     */
    public static String extractLocation(String city, String district) {
        if (district != null && (district.endsWith("县") || district.endsWith("市")) && district.length() > 1) {
            return district.substring(0, district.length() - 1);
        }
        if (city == null || city.length() == 0) return district;
        return city.endsWith("市") && city.length() > 1 ? city.substring(0, city.length() - 1) : city;
    }
}
