/*
 * Models a keyword search result as a list of brands, each with its id, name and image path, all
 * read-only once filled.
 */
package com.belsarel.recycle.android.entity;

import java.util.List;

/**
 * Answer of /app/customer/appIndex/queryBrandByName: brands whose name has the keyword.
 */
public class SearchResultBean extends BaseBean<List<SearchResultBean.DataBean>> {

    public static class DataBean {

        private int brandId;
        private String brandName;
        private String imagePath;

        public int getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getImagePath() {
            return imagePath;
        }
    }
}
