/*
 * Holds a brand record with getters and setters only: brandId is an int and brandName a String,
 * while the other seven fields are declared Object, so their values come back uncast and callers
 * must check the runtime type before casting.
 */
package com.belsarel.recycle.android.entity;

public class HomeBrandBean {

    /**
     * Primitive int, so an unset id reads as 0, not null.
     */
    private int brandId;
    /**
     * Declared Object like the six fields after brandName; the getter and setter pass any value
     * through unchanged, with no conversion or check.
     */
    private Object categoryId;
    private String brandName;
    private Object simpleName;
    private Object sort;
    private Object status;
    private Object imagePath;
    private Object ctime;
    private Object categoryName;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public Object getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Object categoryId) {
        this.categoryId = categoryId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Object getSimpleName() {
        return simpleName;
    }

    public void setSimpleName(Object simpleName) {
        this.simpleName = simpleName;
    }

    public Object getSort() {
        return sort;
    }

    public void setSort(Object sort) {
        this.sort = sort;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public Object getImagePath() {
        return imagePath;
    }

    public void setImagePath(Object imagePath) {
        this.imagePath = imagePath;
    }

    public Object getCtime() {
        return ctime;
    }

    public void setCtime(Object ctime) {
        this.ctime = ctime;
    }

    public Object getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(Object categoryName) {
        this.categoryName = categoryName;
    }
}
