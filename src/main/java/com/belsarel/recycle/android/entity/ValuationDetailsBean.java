/*
 * Models a device quote report: an overall price, time, summary and condition grade, category and
 * brand names, the member's photos, and a grouped list of checked items with their chosen answers.
 * All four nested classes implement Serializable, so the whole DataBean tree can go into an Intent
 * extra; a nested type added without Serializable would make that write fail at run time. The
 * confirm fields keep their defaults (0, 0L, null) when the answer does not carry them.
 */
package com.belsarel.recycle.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A quote report (queryQuoteReport) or the appraisal centre's report (queryConfirmReport, which
 * adds the confirm* fields and isValuable "1"/"0"). The report (DataBean) travels in an Intent.
 */
public class ValuationDetailsBean extends BaseBean<ValuationDetailsBean.DataBean> {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; changing the
     * fields changes that id, and a form serialized under the old shape no longer reads back.
     */
    public static class DataBean implements Serializable {

        private int id;
        private int status;
        private double quotePriceAll;
        private long quoteTime;
        private String quoteSummary;
        private String quoteDegree;
        private String cname;
        private String bname;
        private List<PhotosBean> photos;
        /**
         * Each entry is one checked item: a group name, an item name and the list of answers
         * picked for it.
         */
        private List<ReportListBean> reportList;
        private double confirmPriceAll;
        /**
         * Kept as the string "1" or "0" rather than a boolean; compare it with equals, because ==
         * on Strings tests identity.
         */
        private String isValuable;
        private long confirmTime;
        private String confirmDescription;
        private String confirmDegree;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public double getQuotePriceAll() {
            return quotePriceAll;
        }

        public long getQuoteTime() {
            return quoteTime;
        }

        public String getQuoteSummary() {
            return quoteSummary;
        }

        public String getQuoteDegree() {
            return quoteDegree;
        }

        public String getCname() {
            return cname;
        }

        public String getBname() {
            return bname;
        }

        public List<PhotosBean> getPhotos() {
            return photos;
        }

        public List<ReportListBean> getReportList() {
            return reportList;
        }

        public double getConfirmPriceAll() {
            return confirmPriceAll;
        }

        public String getIsValuable() {
            return isValuable;
        }

        public long getConfirmTime() {
            return confirmTime;
        }

        public String getConfirmDescription() {
            return confirmDescription;
        }

        public String getConfirmDegree() {
            return confirmDegree;
        }

        public static class PhotosBean implements Serializable {

            private String imagePathUser;

            public String getImagePathUser() {
                return imagePathUser;
            }
        }

        public static class ReportListBean implements Serializable {

            private String groupName;
            private String name;
            private List<AnswersBean> answers;

            public String getGroupName() {
                return groupName;
            }

            public String getName() {
                return name;
            }

            public List<AnswersBean> getAnswers() {
                return answers;
            }

            public static class AnswersBean implements Serializable {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
