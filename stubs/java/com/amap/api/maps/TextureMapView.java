// Stand-in for AMap's TextureMapView (com.amap.api.maps), the map view drawn on a texture; here it is the
// same plain view that keeps its map as MapView.
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {
    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
