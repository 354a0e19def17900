// Stand-in for AMap's map SDK (com.amap.api.maps.model): where the map's camera looks (target, null until one
// is given) and its zoom level.
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
