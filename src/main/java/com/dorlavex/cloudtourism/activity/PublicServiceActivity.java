/*
 * Shows the user's position on an AMap map together with nearby public-service points of one
 * chosen category, listed in a RecyclerView and drawn as markers. A successful location fix stores
 * the position and asks the controller for points of the current type code. The reply comes back
 * in getdata with code 1, which rebuilds the adapter and the markers in the same order, so a row
 * index also indexes markers. The five category icons change the type code and query again from
 * the stored fix. After the first good fix the location client is stopped and destroyed.
 */
package com.dorlavex.cloudtourism.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.model.NaviLatLng;
import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.InterfaceStandard.ItemClickListener;
import com.dorlavex.cloudtourism.adpter.PublicServiceAdpter;
import com.dorlavex.cloudtourism.bean.PublicServiceBean;
import com.dorlavex.cloudtourism.controller.PublicServiceController;
import com.dorlavex.cloudtourism.util.IntentUtil;
import com.dorlavex.cloudtourism.view.ExpandableView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the map's location source, its marker-click handler, the location client's listener and
 * the callback for camera animations.
 */
public class PublicServiceActivity extends BaseActivity implements LocationSource, AMap.OnMarkerClickListener, AMapLocationListener, AMap.CancelableCallback {

    private MapView mapView;
    private RecyclerView recyclerView;
    private ExpandableView expandableView;
    /**
     * Issues the server queries and reports each reply to getdata with the request code it was
     * given, here always 1.
     */
    private PublicServiceController publicServiceController;
    /**
     * Latest query result, null until the first reply; row taps and long presses read their
     * coordinates from its getData() list.
     */
    private PublicServiceBean publicServiceBean;
    private PublicServiceAdpter publicServiceAdpter;
    private AMap aMap;
    /**
     * Map-side receiver of location fixes, set in activate and cleared in deactivate.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Last successful fix, null until the first one; send() needs it to query again.
     */
    private AMapLocation aMapLocation;
    /**
     * The markers of the current result, in the order of its rows.
     */
    private List<Marker> markers = new ArrayList<>();

    /**
     * Binds the map, list and the three five-slot view arrays in the same index order, and makes
     * the activity the click listener of each category icon so onClick can tell them apart by view
     * id.
     */
    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_publicservier);
        expandableView = findViewById(R.id.expandableView);
        recyclerView = findViewById(R.id.publicServiceRecyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);// 设置为纵向滑动

        recyclerView.setLayoutManager(linearLayoutManager);
        mapView = findViewById(R.id.map);
        // Passes the saved state to the map view; the lifecycle methods below forward onResume,
        // onPause, onSaveInstanceState and onDestroy the same way.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        serviceImages[0] = findViewById(R.id.serviceimage1);
        serviceImages[1] = findViewById(R.id.serviceimage2);
        serviceImages[2] = findViewById(R.id.serviceimage3);
        serviceImages[3] = findViewById(R.id.serviceimage4);
        serviceImages[4] = findViewById(R.id.serviceimage5);
        serviceimagecolor[0] = findViewById(R.id.serviceimage1color);
        serviceimagecolor[1] = findViewById(R.id.serviceimage2color);
        serviceimagecolor[2] = findViewById(R.id.serviceimage3color);
        serviceimagecolor[3] = findViewById(R.id.serviceimage4color);
        serviceimagecolor[4] = findViewById(R.id.serviceimage5color);
        textView[0] = findViewById(R.id.textP1);
        textView[1] = findViewById(R.id.textP2);
        textView[2] = findViewById(R.id.textP3);
        textView[3] = findViewById(R.id.textP4);
        textView[4] = findViewById(R.id.textP5);
        for (int i = 0; i < serviceImages.length; i++) {
            serviceImages[i].setOnClickListener(this);
        }

    }

    /**
     * Fills the category labels and icons, sets up the map once, records its starting zoom,
     * installs the row listener and marks the first category as selected; no query is sent here,
     * the first one comes from onLocationChanged.
     */
    @Override
    public void initData() {
        publicServiceController = new PublicServiceController();
        publicServiceController.setDataListener(this);
        publicServiceAdpter = new PublicServiceAdpter(this);
        initTitleBar();
        setCenterText("公共服务");
        setRightImageGone();
        setLeftImage(R.mipmap.fanhui);
        // Text, textView, serviceImages and imageArray are indexed together, so all of
        // them must stay at length 5.
        for (int i = 0; i < Text.length; i++) {
            textView[i].setText(Text[i]);
            serviceImages[i].setBackgroundResource(imageArray[i]);
        }
        // The map is fetched and configured only once, so its listeners and location style are not
        // registered twice.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        // Base zoom that onClick restores before each zoom-in, so repeated category taps end one
        // level above this value rather than zooming ever deeper.
        mZoom = aMap.getCameraPosition().zoom;
        publicServiceAdpter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, final int postion) {
                expandableView.stop();
                showLog("count", aMap.getMapScreenMarkers().size() + "postion" + postion);
                // The highlight icon is taken from selectedMarkerIcons at the index of the current
                // category (ImageType).
                markers.get(postion).setIcon(BitmapDescriptorFactory.fromResource(selectedMarkerIcons[ImageType]));
                // Only the centre moves and the zoom is kept; the coordinates are strings parsed
                // with Double.valueOf, which throws NumberFormatException on text that is not a
                // number. A marker highlighted earlier keeps its icon until getdata rebuilds the
                // markers.
                CameraUpdate mCameraUpdate = CameraUpdateFactory.changeLatLng(new LatLng(Double.valueOf(publicServiceBean.getData().get(postion).getLat()), Double.valueOf(publicServiceBean.getData().get(postion).getLng())));
                aMap.moveCamera(mCameraUpdate);
            }

            @Override
            public void onItemSubViewClick(View view, int postion) {

            }

            // Long press stores the row as the navigation destination in the static mEndLatlng
            // (the start is stored by onLocationChanged) and opens the navigation screen without a
            // bundle.
            @Override
            public void onItemLongClick(View view, int postion) {
                AMapNaviView.mEndLatlng = new NaviLatLng(Double.valueOf(publicServiceBean.getData().get(postion).getLat()), Double.valueOf(publicServiceBean.getData().get(postion).getLng()));
                IntentUtil.getIntents().Intent(PublicServiceActivity.this, AMapNaviView.class, null);
            }
        });
        // Matches the initial state type "4" / ImageType 0 with the first indicator.
        Hidecolor();
        serviceimagecolor[0].setVisibility(View.VISIBLE);

    }

    /**
     * Button backgrounds, in the same order as Text.
     */
    private int[] imageArray = new int[]{R.mipmap.item_zixunzhongxin, R.mipmap.item_zixingche, R.mipmap.item_cesuo, R.mipmap.item_bashi, R.mipmap.item_jingdian};
    /**
     * Highlight icons for a tapped row's marker, indexed by ImageType (0 to 4).
     */
    private int[] selectedMarkerIcons = new int[]{R.mipmap.icon_zixun_da, R.mipmap.icon_zixingche, R.mipmap.icon_cesuo_da, R.mipmap.bashida, R.mipmap.icon_jingdian_da};
    /**
     * Indicator under each category icon; Hidecolor plus one setVisibility keeps exactly one
     * shown.
     */
    private TextView[] serviceimagecolor = new TextView[5];


    /**********************
     * 公共服务参数类定义
     ****************/
    private ImageView[] serviceImages = new ImageView[5];
    private TextView[] textView = new TextView[5];
    private String[] Text = new String[]{"咨询中心", "自行车", "厕所", "观光巴士", "景点推荐"};
    private float mZoom;
    /**
     * Category code sent to the server; onClick maps icons 1 to 5 to "4", "5", "6", "7" and "2".
     */
    private String type = "4";
    /**
     * Index of the selected category into selectedMarkerIcons and serviceimagecolor.
     */
    private int ImageType = 0;

    /**
     * count is the animation length in milliseconds; the callback's onFinish and onCancel are
     * empty, so nothing runs after the zoom.
     */
    private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback, int count) {
        aMap.animateCamera(update, count, callback);

    }

    /**
     * Registering the activity as location source and enabling the location layer lets the map
     * call activate, which starts the location client.
     */
    private void setUpMap() {
        aMap.setOnMarkerClickListener(this);

        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.strokeColor(Color.BLACK);
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.strokeWidth(1);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    /**
     * Appends the new marker to markers, so markers.get(i) matches row i as long as getdata adds
     * them in row order.
     */
    private void addMarkersToMap(LatLng latLng, int image, String title, String snippet) {
        markers.add(aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(latLng).title(title).snippet(snippet).draggable(true).icon(BitmapDescriptorFactory.fromResource(image))));
    }
/*******************地图生命周期****************/
    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and destroys the location client whenever the screen leaves the foreground.
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only drops the reference; the client was already destroyed by deactivate in onPause or
        // after the first fix.
        mlocationClient = null;
        mapView.onDestroy();
    }

    public void Hidecolor() {
        for (int i = 0; i < serviceimagecolor.length; i++) {
            serviceimagecolor[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each icon resets the zoom to mZoom, moves the indicator, sets the type and icon index,
     * queries again (ignored before the first fix), then animates one zoom step; for example icon
     * 3 sets type "6" and ImageType 2 and zooms in over 500 ms.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(mZoom));
        switch (v.getId()) {
            case R.id.serviceimage1:
                Hidecolor();
                serviceimagecolor[0].setVisibility(View.VISIBLE);
                type = "4";
                ImageType = 0;
                send();
                changeCamera(CameraUpdateFactory.zoomIn(), this, 350);
                break;
            case R.id.serviceimage2:
                Hidecolor();
                serviceimagecolor[1].setVisibility(View.VISIBLE);
                type = "5";
                ImageType = 1;
                send();
                changeCamera(CameraUpdateFactory.zoomIn(), this, 300);
                break;
            case R.id.serviceimage3:
                Hidecolor();
                serviceimagecolor[2].setVisibility(View.VISIBLE);
                type = "6";
                ImageType = 2;
                send();
                changeCamera(CameraUpdateFactory.zoomIn(), this, 500);
                break;
            case R.id.serviceimage4:
                Hidecolor();
                serviceimagecolor[3].setVisibility(View.VISIBLE);
                type = "7";
                ImageType = 3;
                send();
                changeCamera(CameraUpdateFactory.zoomIn(), this, 380);
                break;
            case R.id.serviceimage5:
                Hidecolor();
                serviceimagecolor[4].setVisibility(View.VISIBLE);
                type = "2";
                ImageType = 4;
                send();
                changeCamera(CameraUpdateFactory.zoomIn(), this, 380);
                break;

        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 marks a successful fix; other codes go to the log branch.
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                aMapLocation = amapLocation;
                // Request code 1 routes the reply to the marker-building case in getdata.
                publicServiceController.getResponseData(1, amapLocation.getLatitude(), amapLocation.getLongitude(), type);
                AMapNaviView.mStartLatlng = new NaviLatLng(amapLocation.getLatitude(),amapLocation.getLongitude());
                // One fix is enough: the client is stopped here and later queries reuse
                // aMapLocation.
                deactivate();
            } else {
                // A failed fix only logs the code and message; no query is sent and the map keeps
                // its markers.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * Re-runs the query for the current type at the stored position; it does nothing until a fix
     * has arrived.
     */
    public void send() {
        // 尚未定位成功时无法按位置查询
        if (aMapLocation == null) {
            return;
        }
        publicServiceController.getResponseData(1, aMapLocation.getLatitude(), aMapLocation.getLongitude(), type);
    }

    /**
     * Creates and starts a high-accuracy client only when none exists, so a second activation
     * while one is running does not start another; fixes arrive at onLocationChanged.
     */
    @Override// 激活系统定位
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);// 设置定位监听
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置为高精度定位模式
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();// 开始定位
        }
    }

    /**
     * Code 1 replaces everything: map objects and the marker list are cleared first so new marker
     * indices start at 0 alongside the new rows, then one marker per row is added with an icon
     * chosen by the controller from the row's category.
     */
    @Override
    public void getdata(@Nullable Object aClass, int code) {
        super.getdata(aClass, code);
        switch (code) {
            case 1:
                aMap.clear();
                markers.clear();
                publicServiceBean = (PublicServiceBean) aClass;
                publicServiceAdpter.setData(publicServiceBean);
                recyclerView.setAdapter(publicServiceAdpter);


                showLog("map", publicServiceBean.getData().size() + "");
                for (int i1 = 0; i1 < publicServiceBean.getData().size(); i1++) {
                    showLog("map", i1 + "");
                    // Category, latitude and longitude are parsed from strings; a non-numeric
                    // value throws before later rows get markers.
                    addMarkersToMap(new LatLng(Double.valueOf(publicServiceBean.getData().get(i1).getLat()), Double.valueOf(publicServiceBean.getData().get(i1).getLng())), publicServiceController.selectImage(Integer.valueOf(publicServiceBean.getData().get(i1).getCategory())), publicServiceBean.getData().get(i1).getTitle(), publicServiceBean.getData().get(i1).getAddress());
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {

    }

    /**
     * Can be called repeatedly: the null check skips the stop and destroy when no client exists.
     */
    @Override// 取消定位
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * Opens the marker's info window with the row's title and address, and returns false so the
     * map's default marker-click handling still runs.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        return false;
    }
}
