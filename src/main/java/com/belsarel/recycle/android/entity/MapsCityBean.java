/*
 * Holds three nested lists from one answer: each DataBean is a province with its mapCity list,
 * each MapCityBean a city with its mapArea list, and each MapAreaBean an area name. An area is
 * reached through three indexes, as in getData().get(p).getMapCity().get(c).getMapArea().get(a).
 */
package com.belsarel.recycle.android.entity;

import java.util.List;

/**
 * Answer of /app/customer/mapCity/area: province -> city -> area.
 */
public class MapsCityBean extends BaseBean<List<MapsCityBean.DataBean>> {

    public static class DataBean {

        private String name;
        private List<MapCityBean> mapCity;

        public String getName() {
            return name;
        }

        public List<MapCityBean> getMapCity() {
            return mapCity;
        }

        public static class MapCityBean {

            private String cityName;
            private List<MapAreaBean> mapArea;

            public String getCityName() {
                return cityName;
            }

            public List<MapAreaBean> getMapArea() {
                return mapArea;
            }

            public static class MapAreaBean {

                private String areaName;

                public String getAreaName() {
                    return areaName;
                }
            }
        }
    }
}
