/*
 * Models the member's quote requests as a list of DataBean, each holding an id, a status code, the
 * brand name and the member's photos. The fields have no setters, so only a deserializer that
 * writes fields directly can fill them.
 */
package com.belsarel.recycle.android.entity;

import java.util.List;

/**
 * Answer of /app/customer/quoteAnswer/queryQuoteList: the member's quote requests, newest first.
 */
public class QuotationListBean extends BaseBean<List<QuotationListBean.DataBean>> {

    public static class DataBean {

        private int id;
        private int status;
        private String brandName;
        /**
         * Java leaves this null if it is never set, so check it before iterating.
         */
        private List<PhotosBean> photos;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getBrandName() {
            return brandName;
        }

        public List<PhotosBean> getPhotos() {
            return photos;
        }

        public static class PhotosBean {

            private String imagePathUser;

            public String getImagePathUser() {
                return imagePathUser;
            }
        }
    }
}
