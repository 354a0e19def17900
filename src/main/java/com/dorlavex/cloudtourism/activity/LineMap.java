/*
 * Shows one line's spots on an AMap map and navigates to a chosen spot. The line id comes from the
 * launching intent; initData requests that line's spots with code 2, and getdata draws each spot
 * through setUpMap as a marker joined to the next spot by a polyline. The info panel and camera
 * start on the first spot, and tapping a marker moves the panel and the navigation target to that
 * spot. The navigation button passes the target through the static AMapNaviView.mEndLatlng field
 * before opening AMapNaviView.
 */
package com.dorlavex.cloudtourism.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.bean.LineMapBean;
import com.dorlavex.cloudtourism.controller.LineController;
import com.dorlavex.cloudtourism.util.IntentUtil;

import java.util.List;

public class LineMap extends BaseActivity implements AMap.OnMarkerClickListener{

    private MapView mapView;
    private AMap aMap;
    private TextView title, menpiao, address;
    private ImageView daohang;
    private LatLng latLng;
    private LineController lineController;
    private LineMapBean lineMapBean;
    /**
     * Request code for the spot list, matched in getdata.
     */
    private final int CODELINEMAP = 2;
    private String id;
    /**
     * True until a marker is tapped; after that the daohang button keeps the tapped spot as its
     * target instead of resetting it to the first spot.
     */
    private boolean canNavigate = true;
    private List<Marker> screenMarkers;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_linemap);
        // May be null, in which case initData shows a no-data toast and requests nothing.
        id = getIntent().getStringExtra("id");
        mapView = (MapView) findViewById(R.id.map);
        // Gets the saved state so the map view can restore what onSaveInstanceState stored.
        mapView.onCreate(savedInstanceState);
        title = (TextView) findViewById(R.id.title);
        menpiao = (TextView) findViewById(R.id.menpiao);
        address = (TextView) findViewById(R.id.add);
        daohang = (ImageView) findViewById(R.id.daohang);
        daohang.setOnClickListener(this);


        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("线路地图");
    }

    @Override
    public void initData() {
        // The map is fetched once and registered for marker taps before any markers exist.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMarkerClickListener(this);
        }

        lineController = new LineController();
        lineController.setDataListener(this);
        if (id != null) {
            lineController.getLineMap(CODELINEMAP,id);
        } else {
            ShowTostShort("暂无数据...");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.daohang:
                //导航
                // Without the line's spots there is no destination to navigate to.
                if (lineMapBean == null || lineMapBean.getData().isEmpty()) {
                    ShowTostShort("暂无数据...");
                    break;
                }
                // Before any marker tap, the first spot is the destination.
                if (canNavigate) {
                    AMapNaviView.mEndLatlng = new NaviLatLng(
                            Double.valueOf(lineMapBean.getData().get(0).getLat()), Double.valueOf(lineMapBean.getData().get(0).getLng()));
                }
                // The navigation screen reads its destination from the static field, so it must be
                // set before this call.
                IntentUtil.getIntents().Intent(LineMap.this, AMapNaviView.class, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void getdata(@Nullable Object object, int code) {
        super.getdata(object, code);
        switch (code) {
            case CODELINEMAP:

                lineMapBean = (LineMapBean) object;
                for (int i = 0; i < lineMapBean.getData().size(); i++) {
                    if (i + 1 != lineMapBean.getData().size()) {
                        setUpMap(lineMapBean, i, false);
                    } else {
                        setUpMap(lineMapBean, i, true);
                    }

                }

                break;
        }
    }

    /**
     * Adds spot i's marker with its index stored as period, which onMarkerClick uses to find the
     * spot again. Each call also sets the panel to spot 0 and moves the camera to spot 0 at zoom
     * 15, so the loop leaves the view on the first spot.
     */
    private void setUpMap(LineMapBean lineMapBean, int i, boolean isLast) {
        // Coordinates are parsed from strings with Double.valueOf; any exception ends this call,
        // so that spot loses the rest of its drawing while the loop goes on with the next one.
        try {
            if (isLast) {
                aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                        .position(new LatLng(Double.valueOf(lineMapBean.getData().get(i).getLat()), Double.valueOf(lineMapBean.getData().get(i).getLng())))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_jingdian)).period(i));
                title.setText(lineMapBean.getData().get(0).getTitle());
                if (lineMapBean.getData().get(0).getPrice() == null) {
                    menpiao.setText("门票:    免费");
                } else {
                    menpiao.setText("门票:    " + lineMapBean.getData().get(0).getPrice());
                }

                address.setText("地址:    " + lineMapBean.getData().get(0).getAddress());

                latLng = new LatLng(Double.valueOf(lineMapBean.getData().get(0).getLat()),
                        Double.valueOf(lineMapBean.getData().get(0).getLng()));
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            } else {
                aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                        .position(new LatLng(Double.valueOf(lineMapBean.getData().get(i).getLat()), Double.valueOf(lineMapBean.getData().get(i).getLng())))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_jingdian)).period(i));
                title.setText(lineMapBean.getData().get(0).getTitle());

                if (lineMapBean.getData().get(0).getPrice() == null) {
                    menpiao.setText("门票:    免费");
                } else {
                    menpiao.setText("门票:    " + lineMapBean.getData().get(0).getPrice());
                }

                address.setText("地址:    " + lineMapBean.getData().get(0).getAddress());

                latLng = new LatLng(Double.valueOf(lineMapBean.getData().get(0).getLat()),
                        Double.valueOf(lineMapBean.getData().get(0).getLng()));

                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                // 连接当前点与下一个点
                aMap.addPolyline((new PolylineOptions())
                        .add(new LatLng(Double.valueOf(lineMapBean.getData().get(i).getLat()), Double.valueOf(lineMapBean.getData().get(i).getLng())),
                                new LatLng(Double.valueOf(lineMapBean.getData().get(i + 1).getLat()), Double.valueOf(lineMapBean.getData().get(i + 1).getLng())))
                        .color(getResources().getColor(R.color.lightblue1)).width(20));
            }
        } catch (Exception e) {

        }
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        canNavigate = false;
        screenMarkers = aMap.getMapScreenMarkers();
        for (Marker screenMarker : screenMarkers) {
            screenMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_jingdian));
        }
        if (aMap != null) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_jingdian_da));
        }

        title.setText(lineMapBean.getData().get(marker.getPeriod()).getTitle());
        if (lineMapBean.getData().get(marker.getPeriod()).getPrice() == null) {
            menpiao.setText("门票:    免费");
        } else {
            menpiao.setText("门票:    " + lineMapBean.getData().get(marker.getPeriod()).getPrice());
        }
        address.setText("地址:    " + lineMapBean.getData().get(marker.getPeriod()).getAddress());

        // Sets the navigation target directly; canNavigate being false keeps the button from
        // replacing it with the first spot.
        AMapNaviView.mEndLatlng = new NaviLatLng(Double.valueOf(lineMapBean.getData().get(marker.getPeriod()).getLat()),
                Double.valueOf(lineMapBean.getData().get(marker.getPeriod()).getLng()));
        // Returning false leaves AMap's default marker handling in place after this listener.
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
    }
}
