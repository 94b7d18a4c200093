/*
 * Holds two levels: each DataBean is a category with its brands list, and each BrandsBean a brand
 * with a numeric brandId, a name and an image path. flag, false by default, is the only field with
 * a setter. The selected category can therefore be moved by clearing one flag and setting another,
 * without parsing again.
 */
package com.belsarel.recycle.android.entity;

import java.util.List;

/**
 * Answer of /app/customer/quoteTemplate/categoryAndBrand: categories with their brands. flag marks
 * the category chosen in the list (set by the screen, not sent).
 */
public class OldWineBean extends BaseBean<List<OldWineBean.DataBean>> {

    public static class DataBean {

        private String name;
        private List<BrandsBean> brands;
        private boolean flag;

        public String getName() {
            return name;
        }

        public List<BrandsBean> getBrands() {
            return brands;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public static class BrandsBean {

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
}
