/*
 * Models the latest app release as three strings: version, release notes and download URL. A
 * numeric comparison must parse version first, because String comparison orders "10" before "9".
 */
package com.belsarel.recycle.android.entity;

/**
 * Answer of /app/customer/version/info. version is the versionCode as a string.
 */
public class UpdateAppBean extends BaseBean<UpdateAppBean.DataBean> {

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
