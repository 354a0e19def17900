// Stand-in for AMap's map SDK (com.amap.api.maps): a change of the camera made by CameraUpdateFactory, which
// AMap.moveCamera and animateCamera apply to the camera position they keep.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;
    private final float zoomBy;

    CameraUpdate(LatLng target, Float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    CameraPosition applyTo(CameraPosition camera) {
        return new CameraPosition(target != null ? target : camera.target,
                (zoom != null ? zoom : camera.zoom) + zoomBy);
    }
}
