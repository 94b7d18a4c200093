// Stand-in for the Baidu location SDK (not served), a plain stand-in for the device's location:
// start() reports, on the main thread, a location whose city is the system property
// "baidu.location.city" (default 杭州市); the city is filled only when the options ask for the
// address, as with the real client; stop() drops a report not yet delivered.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String CITY_PROPERTY = "baidu.location.city";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        final BDLocation location = new BDLocation();
        if (mOption != null && mOption.mIsNeedAddress) {
            location.setCity(System.getProperty(CITY_PROPERTY, "杭州市"));
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        mMainHandler.removeCallbacksAndMessages(null);
    }
}
