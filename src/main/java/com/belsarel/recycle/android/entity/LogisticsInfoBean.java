package com.belsarel.recycle.android.entity;

import java.util.List;

/**
 * Answer of /app/customer/sfOrder/ExpressDetails: courier traces, newest first.
 */
public class LogisticsInfoBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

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
