/*
 * Shows one tour line's details: a banner, highlight and itinerary lists, tag chips, a notice web
 * page, a map marker, and buy, call, favorite and share actions. intView builds the views, sets up
 * the map and starts loading the notice page, while initData sends the detail request.
 * DisneyController answers through getdata, keyed by request code, which fills every view and
 * records favorite state in isf and detailsLineBean. The click handlers read detailsLineBean, so
 * they rely on the detail response having arrived. The map acts as its own location source:
 * activate starts a location client, and onLocationChanged hands the first good fix to the map and
 * to navigation, then deactivates.
 */
package com.dorlavex.cloudtourism.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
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
import com.dorlavex.cloudtourism.adpter.DefaultBaseAdapter;
import com.dorlavex.cloudtourism.adpter.TraceListAdapter;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.DetailsLineBean;
import com.dorlavex.cloudtourism.bean.FavoriteBean;
import com.dorlavex.cloudtourism.controller.DisneyController;
import com.dorlavex.cloudtourism.util.GlideImageLoader;
import com.dorlavex.cloudtourism.util.IntentUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements LocationSource and AMapLocationListener so the map's location layer is fed by this
 * activity's own location client; the marker-click and cancelable-camera callbacks are also
 * received here.
 */
public class ActivityDetailsOfLine extends BaseActivity implements  LocationSource,AMap.OnMarkerClickListener, AMapLocationListener,AMap.CancelableCallback {

    private DisneyController disneyController;
    private LinearLayout ll_line_buy;
    private LinearLayout ll_line_call;
    private ImageView rightImagel;
    private ImageView rightImages;
    private WebView wb_line;
    private TextView tv_title_line;
    private TextView tv_title_s;
    private TextView tv_fromAddress, tv_toAddress;
    /**
     * Request codes passed to DisneyController and matched again in getdata to tell the three
     * kinds of response apart.
     */
    private final int CODE_GETSPOTLINEDETAIL = 0;
    private final int CODE_ADDFAVORITE = 5;
    private final int CODE_DELETEFAVORITE = 6;
    private List<DetailsLineBean.DataBean.BrightsBean> mydisneyLightBean;
    /**
     * Favorite flag: 1 when the line is favorited, 0 otherwise; set in getdata and read in onClick
     * to choose between deleting and adding.
     */
    private int isf;
    /**
     * Line id read from the launching intent; used in the notice URL, the detail request, the
     * order bundle and the share link.
     */
    private int id;
    /**
     * Banner image URLs, filled from the detail response in getdata.
     */
    ArrayList<String> urlList;
    DetailsLineBean detailsLineBean;
    private ListView lv_light_line;
    private ListView lvTrace;
    private TraceListAdapter adapter;
    private LinearLayout linearLayout;
    /**
     * Tag strings split from the detail response; initMarksView makes one chip per entry.
     */
    List<String> list;
    private Banner banner_d;
    private MapView mapView;
    //初始为地图默认缩放比例
    private float mZoom = 15;
    private AMap aMap;
    private AMapLocation aMapLocation;

    // 声明mLocationOption对象
    private AMapLocationClientOption mLocationOption;
    // 声明AMapLocationClient类对象
    private OnLocationChangedListener mListener;

    @Override
    public void intView(@Nullable Bundle bundle) {
        setContentView(R.layout.activity_details_line);
        lvTrace = (ListView) findViewById(R.id.lvTrace);
        linearLayout = findViewById(R.id.ll_mark);
        ll_line_call = findViewById(R.id.ll_line_call);
        ll_line_buy = findViewById(R.id.ll_line_buy);
        lv_light_line = findViewById(R.id.lv_light_line);
        tv_fromAddress = findViewById(R.id.tv_fromAddress);
        tv_title_line = findViewById(R.id.tv_title_line);
        tv_title_s = findViewById(R.id.tv_title_s);
        tv_toAddress = findViewById(R.id.tv_toAddress);
        wb_line = findViewById(R.id.wb_line);
        banner_d = (Banner) findViewById(R.id.banner_d);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner_d.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Keeps the banner at a 2:1 width-to-height ratio; on a screen 1080 px wide it becomes 540
        // px tall.
        layoutParams.height = dm.widthPixels / 2;
        banner_d.setLayoutParams(layoutParams);

        mapView = (MapView) findViewById(R.id.map_line);
        rightImagel = findViewById(R.id.rightImagel);
        rightImages = findViewById(R.id.rightImages);
        // setUpMap runs here, before mapView.onCreate and before mZoom is read on a later line, so
        // the zoomTo call in it uses mZoom's starting level.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        mapView.onCreate(bundle);
        lvTrace.setFocusable(false);
        lv_light_line.setFocusable(false);
        // Needs extras that are not null; if they hold no "id" key, getInt returns 0.
        id = getIntent().getExtras().getInt("id");
        urlList = new ArrayList<>();
        init();
        ll_line_buy.setOnClickListener(this);
        // mZoom is replaced by whatever zoom the camera now has, so the starting 15 only matters
        // for the zoomTo call in setUpMap.
        mZoom = aMap.getCameraPosition().zoom;
        rightImagel.setOnClickListener(this);
        rightImages.setOnClickListener(this);
        ll_line_call.setOnClickListener(this);

    }

    private void init() {
        // The line id goes into the query string; id 12 gives ...spotLineDetailNotice.html?id=12.
        String url = "http://app.tourline.example/tour/modules/spotLineDetailNotice.html?id=" + id;
        WebSettings webSettings = wb_line.getSettings();
        // JavaScript and DOM storage are switched on for the notice page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        wb_line.setWebChromeClient(new WebChromeClient());
        wb_line.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Loads clicked links in this same WebView; returning true tells WebView the host
                // has handled the navigation, so no outside browser opens.
                wb_line.loadUrl(s);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
            }
        });
        // The page starts loading under the client above; the client set next replaces it for
        // later navigations, and it also keeps links inside the view.
        wb_line.loadUrl(url);
        wb_line.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }


    @Override
    public void initData() {
        disneyController = new DisneyController();
        disneyController.setDataListener(this);
        // The detail request carries the user's access token when logged in and an empty token
        // otherwise, so the server can report favorite state for that user.
        if (MyApplications.loginStatus.isLogin()) {
            disneyController.getSpotLineDetail(CODE_GETSPOTLINEDETAIL, id, MyApplications.loginStatus.getUserBean().getData().getAtoken());
        } else {
            disneyController.getSpotLineDetail(CODE_GETSPOTLINEDETAIL, id, "");
        }
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("线路详情");
        setRightImagesBackground(R.mipmap.share);
        setTitleBarBackground(R.color.white);
        setCenterTextColor(R.color.black);
    }

    public void initCarouselView(ArrayList<String> list) {
        // With only one image there is nothing to rotate, so autoplay is turned off before the
        // banner starts.
        if (list.size() == 1) {
            banner_d.isAutoPlay(false);
        }
        banner_d.setImages(list)
                .setBannerStyle(0)
                .setImageLoader(new GlideImageLoader())
                .start();
        // The click listener is installed but does nothing when a banner image is tapped.
        banner_d.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
    }


    /**
     * Row adapter for the highlights list; each row shows a label and its description.
     */
    private class DisneyLightLineAdapter extends DefaultBaseAdapter<DetailsLineBean.DataBean.BrightsBean> {
        public DisneyLightLineAdapter(List<DetailsLineBean.DataBean.BrightsBean> data) {
            super(data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            if (convertView == null) {
                convertView = View.inflate(getApplication(), R.layout.list_text, null);
                vh = new ViewHolder();
                vh.tv_ts = (TextView) convertView.findViewById(R.id.tv_ts);
                vh.tv_tp = (TextView) convertView.findViewById(R.id.tv_tp);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.tv_ts.setText(detailsLineBean.getData().getBrights().get(position).getLabel());
            vh.tv_tp.setText(detailsLineBean.getData().getBrights().get(position).getDesc());
            return convertView;
        }
    }

    class ViewHolder {
        public TextView tv_ts;
        public TextView tv_tp;
    }

    private void call(String bind_phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bind_phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void getdata(@Nullable Object aClass, int code) {
        super.getdata(aClass, code);
        switch (code) {
            case CODE_GETSPOTLINEDETAIL:
                detailsLineBean = (DetailsLineBean) aClass;
                tv_fromAddress.setText(detailsLineBean.getData().getFromAddress());
                tv_toAddress.setText(detailsLineBean.getData().getToAddress());
                mydisneyLightBean = detailsLineBean.getData().getBrights();
                DisneyLightLineAdapter adapter_h = new DisneyLightLineAdapter(mydisneyLightBean);
                lv_light_line.setAdapter(adapter_h);
                // Sizes each ListView to the full height of all its rows, so every row shows
                // without the list scrolling on its own.
                setListViewHeight(lv_light_line);
                adapter = new TraceListAdapter(this, detailsLineBean);
                lvTrace.setAdapter(adapter);
                setListViewHeight(lvTrace);
                tv_title_line.setText(detailsLineBean.getData().getTitle());
                tv_title_s.setText(detailsLineBean.getData().getSubTitle());
                int j = detailsLineBean.getData().getImages().size();
                for (int i = 0; i < j; i++) {
                    String Url = detailsLineBean.getData().getImages().get(i);
                    urlList.add(Url);
                }
                // The banner is started only after every image URL from the response has been
                // collected.
                initCarouselView(urlList);
                list = new ArrayList<String>();
                // Tags arrive as a single comma-separated string: "family,parade,night" gives
                // three chips. An empty string still splits into one empty element, which gives
                // one blank chip.
                String[] strs = detailsLineBean.getData().getTags().split(",");
                for (int i = 0; i < strs.length; i++) {
                    list.add(strs[i]);
                }
                initMarksView();
                // isFavor 1 shows the filled favorite icon and sets isf so the next tap deletes;
                // any other value shows the outline icon.
                if (detailsLineBean.getData().getIsFavor() == 1) {
                    setRightImagelBackground(R.mipmap.icon_f_ed);
                    isf = 1;
                } else {
                    setRightImagelBackground(R.mipmap.collect);
                    isf = 0;
                }
                LatLng latLng;
                latLng = new LatLng(detailsLineBean.getData().getLatitude(), detailsLineBean.getData().getLongitude());
                addMarkersToMap(latLng,R.mipmap.icon_zixun,null,null);
                // Only the camera center moves to the line's coordinates; the zoom stays at its
                // current level.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                break;
            case CODE_ADDFAVORITE:
                FavoriteBean favoriteBean = (FavoriteBean) aClass;
                if (!((favoriteBean.getData().getFavorId() + "").equals(null))) {
                    setRightImagelBackground(R.mipmap.icon_f_ed);
                    ShowTostShort("收藏成功");
                    // Stores the new favorite id so a later delete request in onClick can send it.
                    detailsLineBean.getData().setFavorId(favoriteBean.getData().getFavorId());
                    isf = 1;
                } else {
                    setRightImagelBackground(R.mipmap.collect);
                }
                break;
            case CODE_DELETEFAVORITE:
                // A delete response resets the icon and the flag without looking at the response
                // body.
                setRightImagelBackground(R.mipmap.collect);
                ShowTostShort("取消收藏成功");
                isf = 0;
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_line_call:
                call(detailsLineBean.getData().getTel());
                break;
            case R.id.ll_line_buy:
                // The bundle keys cross over: the line's price goes under "money", and oprice goes
                // under "price".
                int money = detailsLineBean.getData().getPrice();
                int price = detailsLineBean.getData().getOprice();
                Intent intent = new Intent(this, ActivityDisneySubmitOrder.class);
                Bundle bundle = new Bundle();
                bundle.putInt("money", money);
                bundle.putInt("price", price);
                bundle.putInt("id", id);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rightImagel:
                // When the line is favorited, a tap sends a delete request with the stored
                // favorite id. Otherwise a logged-out user is sent to the login screen, and a
                // logged-in user gets an add request.
                if (isf == 1) {
                    disneyController.deleteFavorite(CODE_DELETEFAVORITE, detailsLineBean.getData().getFavorId(), MyApplications.loginStatus.getUserBean().getData().getAtoken(), 5);
                } else {
                    //判断是否登录
                    if (!MyApplications.loginStatus.isLogin()) {
                        ShowTostShort("请先登录");
                        //前往登录界面
                        IntentUtil.getIntents().Intent(this, LoginActivity.class, null);
                    } else {
                        disneyController.addFavorite(CODE_ADDFAVORITE, detailsLineBean.getData().getId(), MyApplications.loginStatus.getUserBean().getData().getAtoken(), 5);
                    }
                }
                break;
            case R.id.rightImages:
                // Shares the line's cover image under a fixed title, with a link built from the
                // line id.
                activityDoShare(detailsLineBean.getData().getCover(), "上海迪士尼旅游度假景区", "http://app.tourline.example/tour/index.html#/shareSpotLine/" + id);
                break;
        }
    }

    public void activityDoShare(final String image, final String title, final String url) {
        // The share panel is built and opened on the UI thread; its callbacks report success,
        // failure or cancel with a short toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new ShareAction(ActivityDetailsOfLine.this)
                        .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                        .withText("来自云途的分享").withTitle(title).withMedia(new UMImage(ActivityDetailsOfLine.this, image)).withTargetUrl(url)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                ShowTostShort("分享成功");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                ShowTostShort("分享失败");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                ShowTostShort("取消分享");
                            }
                        }).open();
            }
        });
    }

    /**
     * CancelableCallback methods; both do nothing.
     */
    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * Adds up the measured height of every row and the dividers between them. Three rows of 100 px
     * with 2 px dividers give 300 + 2 × 2 = 304 px.
     */
    public void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    private void initMarksView() {
        for (int i = 0; i < list.size(); i++) {
            // Inflates one chip per tag and appends it to the marks container. Each chip's
            // TextView is tagged with its index, and the chip view itself is tagged with false.
            View convertView = View.inflate(this, R.layout.mark_layout, null);
            TextView textView = convertView.findViewById(R.id.tv_mark);
            textView.setText(list.get(i));
            textView.setTag(i);
            convertView.setTag(false);
            linearLayout.addView(convertView);
        }

    }

    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap(LatLng markerLatLng, int drawable, String title, String snippet) {
        // The marker is centered on its position through the 0.5 anchors, and it can be dragged.
        aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .position(markerLatLng)
                .title(title)
                .snippet(snippet)
                .draggable(true).icon(BitmapDescriptorFactory.fromResource(drawable)));
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Runs once, when aMap is first obtained in intView.
        aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
        aMap.moveCamera(CameraUpdateFactory.zoomTo(mZoom));
        aMap.getUiSettings().setZoomControlsEnabled(false);//设置缩放按钮是否显示 true:显示  fale:不显示
        aMap.getUiSettings().setRotateGesturesEnabled(false);//设置地图是否可以旋转
        // Zoom buttons, rotation and scrolling are all turned off, so the map stays on the line's
        // location.
        aMap.getUiSettings().setScrollGesturesEnabled(false);//设置地图是否可以滑动 滑动手势是否可用

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.BLACK);
// 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
        myLocationStyle.anchor(0.5f, 0.5f);
//自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(1.0f);
// 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this activity as the location source means that enabling the location layer
        // makes the map call activate.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);  // 设置默认定位按钮是否显示
        // Turning the location layer on is what triggers the activate call that starts location.
        aMap.setMyLocationEnabled(true);                    // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView must be given each lifecycle event for the map to render and release
        // correctly.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Location is stopped whenever the activity pauses.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mlocationClient) {
            mlocationClient = null;
        }
        mapView.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                // Passes the fix to the map's listener, which draws the current-position dot.
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                aMapLocation=amapLocation;
                //设置导航的起点
                AMapNaviView.mStartLatlng = new NaviLatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                // Stops location after the first good fix, so each activation gives one position.
                deactivate();
            } else {
                // With error code 12, for example, this logs "定位失败,12: " followed by the SDK's
                // error text.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // The map hands over its listener here; it is kept so onLocationChanged can pass fixes
        // back to the map.
        mListener = listener;
        // The client is created and started when none is running. A call while one runs only
        // replaces mListener.
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // Fixes arrive in onLocationChanged because this activity was registered as the
            // client's location listener.
            mlocationClient.startLocation();
        }
    }

}
