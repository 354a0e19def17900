// Stand-in for AMap's map SDK (com.amap.api.maps.model): a marker icon, kept as the drawable resource it was
// made from (nothing is drawn here).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
