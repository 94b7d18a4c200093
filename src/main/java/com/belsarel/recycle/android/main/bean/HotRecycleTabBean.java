/*
 * Holds one title that can be both read and set.
 */
package com.belsarel.recycle.android.main.bean;

public class HotRecycleTabBean {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
