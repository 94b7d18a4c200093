/*
 * Models the home page answer as four rows: a banner carousel, a check-in link, a list of brand
 * items with a top price, and a category row. Each of the first three rows carries its own soft
 * and isEnabled ints. CategorysBean carries soft alone, with no isEnabled, so that flag cannot
 * hide it.
 */
package com.belsarel.recycle.android.main.bean;

import com.belsarel.recycle.android.entity.BaseBean;

import java.util.List;

/**
 * Answer of /app/customer/appIndex/appIndex. Each row knows its kind by soft: 1 banners, 2 checkIn,
 * 3 categoryAndBrands, 4 categorys. isEnabled 1 shows the row.
 */
public class HomeBean extends BaseBean<HomeBean.DataBean> {

    public static class DataBean {

        /**
         * Each of the four row objects is null when the answer leaves its key out, so check each
         * one before reading soft or isEnabled.
         */
        private BannersBean banners;
        private CheckInBean checkIn;
        private CategoryAndBrandsBean categoryAndBrands;
        private CategorysBean categorys;

        public BannersBean getBanners() {
            return banners;
        }

        public CheckInBean getCheckIn() {
            return checkIn;
        }

        public CategoryAndBrandsBean getCategoryAndBrands() {
            return categoryAndBrands;
        }

        public CategorysBean getCategorys() {
            return categorys;
        }

        public static class BannersBean {

            private int soft;
            /**
             * Only 1 shows the row; any other value hides it, including the int default 0 when the
             * key is absent.
             */
            private int isEnabled;
            /**
             * Carousel pages. ItemsBeanX and ItemsBean are distinct types with different fields,
             * so one list cannot be passed where the other is expected.
             */
            private List<ItemsBeanX> items;

            public int getSoft() {
                return soft;
            }

            public int getIsEnabled() {
                return isEnabled;
            }

            public List<ItemsBeanX> getItems() {
                return items;
            }

            public static class ItemsBeanX {

                private String imagePath;
                private int bannerType;
                private String bannerUrl;

                public String getImagePath() {
                    return imagePath;
                }

                public int getBannerType() {
                    return bannerType;
                }

                public String getBannerUrl() {
                    return bannerUrl;
                }
            }
        }

        public static class CheckInBean {

            private int soft;
            private int isEnabled;
            /**
             * The check-in row is a single link, not a list.
             */
            private String url;

            public int getSoft() {
                return soft;
            }

            public int getIsEnabled() {
                return isEnabled;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class CategoryAndBrandsBean {

            private int soft;
            private int isEnabled;
            private List<ItemsBean> items;

            public int getSoft() {
                return soft;
            }

            public int getIsEnabled() {
                return isEnabled;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public static class ItemsBean {

                /**
                 * Brand id for this tile; it reads 0 when absent, because an int has no null.
                 */
                private int brandId;
                private String goodsName;
                private String imagePath;
                /**
                 * Held as a double; an absent value reads 0.0, which looks the same as a real
                 * price of zero.
                 */
                private double priceHigh;

                public int getBrandId() {
                    return brandId;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public String getImagePath() {
                    return imagePath;
                }

                public double getPriceHigh() {
                    return priceHigh;
                }
            }
        }

        public static class CategorysBean {

            private int soft;

            public int getSoft() {
                return soft;
            }
        }
    }
}
