// Stand-in for AMap's location SDK (com.amap.api.location), which no registry serves, and there is no
// location service here. After startLocation the client reports once, on the main looper, the position given
// by the system properties stub.latitude and stub.longitude (decimal degrees); when they are not set, or not
// numbers, it reports error code 13 with a text that says so. It makes up no place.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** The error code of a failed fix: no position could be had. */
    static final int NO_POSITION = 13;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation locate() {
        String latitude = System.getProperty("stub.latitude");
        String longitude = System.getProperty("stub.longitude");
        if (latitude != null && longitude != null) {
            try {
                return new AMapLocation(Double.parseDouble(latitude.trim()), Double.parseDouble(longitude.trim()));
            } catch (NumberFormatException e) {
                return new AMapLocation(NO_POSITION, "定位失败: stub.latitude/stub.longitude 不是数字");
            }
        }
        return new AMapLocation(NO_POSITION, "定位失败: 没有位置 (未设置 stub.latitude/stub.longitude)");
    }
}
