/*
 * Holds a title that can be set but not read through this class.
 */
package com.belsarel.recycle.android.main.bean;

public class HotRecycleDataBean {

    private String title;

    public void setTitle(String title) {
        this.title = title;
    }
}
