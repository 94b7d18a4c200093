/*
 * Holds a title that can be read but not set through this class.
 */
package com.belsarel.recycle.android.main.bean;

public class HotRecycleBean {

    private String title;

    public String getTitle() {
        return title;
    }
}
