// Stand-in for AMap's location SDK (com.amap.api.location), which no registry serves: the callback that
// AMapLocationClient reports each fix or error to.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
