// Stand-in for AMap's map SDK (com.amap.api.maps), which no registry serves: the source of the "my location"
// layer. AMap.setMyLocationEnabled(true) activates it with a listener that the map keeps the fixes from.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
