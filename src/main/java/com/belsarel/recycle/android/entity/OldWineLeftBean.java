/*
 * Holds a title and a boolean flag that defaults to false; the accessors isFlag and setFlag expose
 * the field isFlag as the bean property flag.
 */
package com.belsarel.recycle.android.entity;

public class OldWineLeftBean {
    private String title;
    private boolean isFlag;

    public boolean isFlag() {
        return isFlag;
    }

    public void setFlag(boolean flag) {
        isFlag = flag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
