/*
 * Holds one string, sucessStr, as an event's payload, set and read through plain accessors.
 */
package com.belsarel.recycle.android.event;

public class AddCardSuceessEvent {

    private String sucessStr;


    public String getSucessStr() {
        return sucessStr;
    }

    public void setSucessStr(String sucessStr) {
        this.sucessStr = sucessStr;
    }
}
