package com.belsarel.recycle.android.entity;

/**
 * An article: content is HTML, titleImg the guide's picture.
 */
public class WebBean extends BaseBean<WebBean.DataBean> {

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
