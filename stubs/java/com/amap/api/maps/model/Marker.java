// Stand-in for AMap's map SDK (com.amap.api.maps.model): a marker that AMap keeps, with the options it was
// added with, its current icon and whether its info window is showing.
package com.amap.api.maps.model;

public class Marker {
    private final MarkerOptions options;
    private BitmapDescriptor icon;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.options = options;
        icon = options.icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public int getPeriod() {
        return options.period;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
