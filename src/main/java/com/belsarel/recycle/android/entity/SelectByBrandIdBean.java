/*
 * Models a brand's photo template: one spuId plus a list of photo slots, each with its own id,
 * sample image path, sort key and tip text. The list keeps the order it was received in.
 */
package com.belsarel.recycle.android.entity;

import java.util.List;

/**
 * Answer of /app/customer/quoteTemplate/selectByBrandId: the photos to take for a brand.
 */
public class SelectByBrandIdBean extends BaseBean<SelectByBrandIdBean.DataBean> {

    public static class DataBean {

        private int spuId;
        private List<QuoteTemplatePhotoBean> quoteTemplatePhoto;

        public int getSpuId() {
            return spuId;
        }

        public List<QuoteTemplatePhotoBean> getQuoteTemplatePhoto() {
            return quoteTemplatePhoto;
        }

        public static class QuoteTemplatePhotoBean {

            private int qnId;
            private String imagePath;
            /**
             * An ordering key carried with each slot; nothing in this class sorts by it.
             */
            private int sort;
            private String tip;

            public int getQnId() {
                return qnId;
            }

            public String getImagePath() {
                return imagePath;
            }

            public int getSort() {
                return sort;
            }

            public String getTip() {
                return tip;
            }
        }
    }
}
