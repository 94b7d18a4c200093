/*
 * Each DataBean is one trace entry: acceptTime as a long, the place where it was handled and a
 * remark text, all read-only.
 */
package com.belsarel.recycle.android.entity;

import java.util.List;

/**
 * Answer of /app/customer/sfOrder/ExpressDetails: courier traces, newest first.
 */
public class LogisticsInfoBean extends BaseBean<List<LogisticsInfoBean.DataBean>> {

    public static class DataBean {

        private long acceptTime;
        private String acceptAddress;
        private String remark;

        public long getAcceptTime() {
            return acceptTime;
        }

        public String getAcceptAddress() {
            return acceptAddress;
        }

        public String getRemark() {
            return remark;
        }
    }
}
