/*
 * Carries a description, the int ids memberId, qnId and spuId, and a list of photo entries, each
 * with a stored image path, sort number, tip text, an upload-type marker and a separate path used
 * for display. Both the outer and the nested class implement Serializable, so the whole object
 * graph can go through Java serialization as long as the concrete list given to setPhotoList is
 * itself serializable.
 */
package com.belsarel.recycle.android.entity;

import java.io.Serializable;
import java.util.List;

public class VettingBean implements Serializable {

    private String description;
    private int memberId;
    private int qnId;
    private int spuId;
    /**
     * Null until setPhotoList runs; the setter keeps the caller's list reference, so later edits
     * to that list show up here and getPhotoList returns that same list, not a copy.
     */
    private List<PhotoListBean> photoList;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getQnId() {
        return qnId;
    }

    public void setQnId(int qnId) {
        this.qnId = qnId;
    }

    public int getSpuId() {
        return spuId;
    }

    public void setSpuId(int spuId) {
        this.spuId = spuId;
    }

    public List<PhotoListBean> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoListBean> photoList) {
        this.photoList = photoList;
    }

    /**
     * Static nested, so entries can be created without a VettingBean instance.
     */
    public static class PhotoListBean implements Serializable {

        /**
         * A new entry starts at 0 through Java's int default; the setter accepts any int, so
         * nothing limits the value to the three listed.
         */
        private int uploadType;//上传图片类型 初始化后 0正常 1删除 2新增
        private int qnPhotoId;
        private String qnPhotoImagePath;
        private int qnPhotoSort;
        private String qnPhotoTip;
        /**
         * Kept apart from qnPhotoImagePath, so an entry can display one image while its stored
         * path points at another.
         */
        private String imagePathUser;//加载到列表显示的图片

        public String getImagePathUser() {
            return imagePathUser;
        }

        public void setImagePathUser(String imagePathUser) {
            this.imagePathUser = imagePathUser;
        }

        public void setUploadType(int uploadType) {
            this.uploadType = uploadType;
        }

        public int getUploadType() {
            return uploadType;
        }

        public int getQnPhotoId() {
            return qnPhotoId;
        }

        public void setQnPhotoId(int qnPhotoId) {
            this.qnPhotoId = qnPhotoId;
        }

        public String getQnPhotoImagePath() {
            return qnPhotoImagePath;
        }

        public void setQnPhotoImagePath(String qnPhotoImagePath) {
            this.qnPhotoImagePath = qnPhotoImagePath;
        }

        public int getQnPhotoSort() {
            return qnPhotoSort;
        }

        public void setQnPhotoSort(int qnPhotoSort) {
            this.qnPhotoSort = qnPhotoSort;
        }

        public String getQnPhotoTip() {
            return qnPhotoTip;
        }

        public void setQnPhotoTip(String qnPhotoTip) {
            this.qnPhotoTip = qnPhotoTip;
        }
    }
}
