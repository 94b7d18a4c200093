/*
 * Holds a list of image entries, each with an attachment id, an image id, a thumbnail URL and two
 * URL lists kept apart for display and upload.
 */
package com.belsarel.recycle.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BoozeWineBeanList implements Serializable {
    public List<BoozeWineBean> boozeWineBeans = new ArrayList<>();

    /**
     * Non-static inner class, so it is created as outerList.new BoozeWineBean().
     */
    public class BoozeWineBean implements  Serializable{
        public int attachmentId;
        public String imageId;
        public String smallImageUrl;//显示缩略图
        public List<String> imageUrl = new ArrayList<>();
        public List<String> uploadImageUrl = new ArrayList<>();//upload格式
    }
}
