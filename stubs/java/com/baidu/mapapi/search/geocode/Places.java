// Part of the Baidu GeoCoder stand-in (not served): the small place table geocoding resolves
// from. A row matches when its city equals the asked city (with or without 市) and the address
// contains its keyword; streets come before districts so the most precise row wins.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

class Places {

    private static final Object[][] ROWS = {
            {"杭州", "文三路", 30.2798, 120.1363},
            {"杭州", "西湖区", 30.2595, 120.1302},
            {"杭州", "上城区", 30.2424, 120.1693},
            {"杭州", "拱墅区", 30.3197, 120.1419},
            {"杭州", "滨江区", 30.2084, 120.2120},
            {"杭州", "余杭区", 30.4190, 120.3000},
            {"杭州", "萧山区", 30.1840, 120.2640},
            {"上海", "黄浦区", 31.2317, 121.4846},
            {"上海", "浦东新区", 31.2214, 121.5447},
            {"北京", "朝阳区", 39.9219, 116.4431},
            {"北京", "海淀区", 39.9600, 116.2980},
    };

    /** The location of the first matching row, or null. */
    static LatLng find(String city, String address) {
        if (city == null || address == null) {
            return null;
        }
        String name = city.trim();
        if (name.endsWith("市")) {
            name = name.substring(0, name.length() - 1);
        }
        for (Object[] row : ROWS) {
            if (row[0].equals(name) && address.contains((String) row[1])) {
                return new LatLng((Double) row[2], (Double) row[3]);
            }
        }
        return null;
    }
}
