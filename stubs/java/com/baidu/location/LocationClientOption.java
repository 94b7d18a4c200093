// Stand-in for the Baidu location SDK (not served): the options a LocationClient locates with.
package com.baidu.location;

public class LocationClientOption {

    boolean mOpenGps;
    String mCoorType = "gcj02";
    boolean mIsNeedAddress;

    public void setOpenGps(boolean openGps) {
        mOpenGps = openGps;
    }

    public void setCoorType(String coorType) {
        mCoorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }
}
