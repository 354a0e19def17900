// Stand-in for AMap's location SDK (com.amap.api.location): the options a client is given. There is one way
// to locate here (the system properties read by AMapLocationClient), so the mode is only kept.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }
}
