package com.belsarel.recycle.android.entity;

/**
 * An article: content is HTML, titleImg the guide's picture.
 */
public class WebBean {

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

        private String content;
        private String titleImg;

        public String getContent() {
            return content;
        }

        public String getTitleImg() {
            return titleImg;
        }
    }
}
