package com.belsarel.recycle.android.entity;

/**
 * Answer of /app/customer/version/info. version is the versionCode as a string.
 */
public class UpdateAppBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String version;
        private String content;
        private String downloadUrl;

        public String getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
