package com.belsarel.recycle.android.entity;

import java.util.List;

/**
 * Answer of /app/customer/appIndex/queryBrandByName: brands whose name has the keyword.
 */
public class SearchResultBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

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
