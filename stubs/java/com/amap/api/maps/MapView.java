// Stand-in for AMap's map view (com.amap.api.maps), which no registry serves; there is no map renderer here.
// A plain FrameLayout that layouts can name, with the map (AMap) that keeps what the screen gives it. Of the
// lifecycle calls the screens forward, onCreate and onSaveInstanceState carry the camera across a restart and
// onDestroy empties the map; onResume and onPause have nothing to draw or stop.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            map.restoreCamera(savedInstanceState);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        map.saveCamera(outState);
    }

    public void onDestroy() {
        map.destroy();
    }
}
