/*
 * Holds two levels: a list of days, each with date and week text and its TimesBean slots, and each
 * slot a time label plus a long timeStamp. No field has a setter, so the fields are filled by
 * reflective parsing.
 */
package com.belsarel.recycle.android.entity;

import java.util.List;

/**
 * Answer of /app/customer/order/expressTimeList: pickup slots of the coming days.
 */
public class DateBean extends BaseBean<List<DateBean.DataBean>> {

    public static class DataBean {

        private String date;
        private String week;
        private List<TimesBean> times;

        public String getDate() {
            return date;
        }

        public String getWeek() {
            return week;
        }

        public List<TimesBean> getTimes() {
            return times;
        }

        public static class TimesBean {

            private String time;
            private long timeStamp;

            public String getTime() {
                return time;
            }

            public long getTimeStamp() {
                return timeStamp;
            }
        }
    }
}
