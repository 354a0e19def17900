package com.dorlavex.cloudtourism.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.dorlavex.cloud.cloudtourism.R;

/**
 * The navigation screen. The map screens set mStartLatlng (their last location fix) and
 * mEndLatlng (the chosen place) before they open it. A plain stand-in for AMap's navigation,
 * which no registry serves: no route is worked out and no guidance is given; it shows the start
 * and the end on the map, joined by a line, and as text.
 */
public class AMapNaviView extends BaseActivity {
    public static NaviLatLng mStartLatlng;
    public static NaviLatLng mEndLatlng;
    private MapView mapView;
    private TextView tv_navi_route;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_amap_navi);
        mapView = (MapView) findViewById(R.id.navi_map);
        mapView.onCreate(savedInstanceState);
        tv_navi_route = (TextView) findViewById(R.id.tv_navi_route);
    }

    @Override
    public void initData() {
        setLeftImage(R.mipmap.fanhui);
        setCenterText("导航");
        AMap aMap = mapView.getMap();
        PolylineOptions line = new PolylineOptions();
        String route = "";
        NaviLatLng[] points = {mStartLatlng, mEndLatlng};
        String[] names = {"起点", "终点"};
        for (int i = 0; i < points.length; i++) {
            if (points[i] == null) {
                // No location fix (start) or no place chosen (end) yet.
                route += names[i] + "：未知\n";
                continue;
            }
            LatLng latLng = new LatLng(points[i].getLatitude(), points[i].getLongitude());
            aMap.addMarker(new MarkerOptions().position(latLng).title(names[i])
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_zixun)));
            line.add(latLng);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            route += names[i] + "：" + latLng.latitude + "," + latLng.longitude + "\n";
        }
        if (mStartLatlng != null && mEndLatlng != null) {
            aMap.addPolyline(line);
        }
        tv_navi_route.setText(route.trim());
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
