/*
 * Holds one home tab's name, read-only with no setter.
 */
package com.belsarel.recycle.android.entity;

public class HomeTabBean {

    private String tabName;

    public String getTabName() {
        return tabName;
    }
}
