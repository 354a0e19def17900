// Stand-in for AMap's location SDK (com.amap.api.location): one result of AMapLocationClient, a fix (error
// code 0) or an error code with its text. Like the SDK's, it is an android.location.Location, so it can be
// handed on to the map's LocationSource listener.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;

    AMapLocation(double latitude, double longitude) {
        super("stub");
        setLatitude(latitude);
        setLongitude(longitude);
        errorCode = 0;
        errorInfo = "success";
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("stub");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
