/*
 * Shows the detail screen for one activity whose id arrives as the "id" intent extra. intView
 * binds the views, sizes the banner and asks DisneyController for the detail. The reply comes back
 * through getdata, which fills the texts, image banner, tag labels, both lists and a map marker.
 * The parsed bean stays in detailsActionBean and isf holds the favourite state, so onClick, the
 * light-line adapter and later favourite replies read them. initData must run after intView,
 * because init uses the WebView that intView looks up. Enabling the map's location layer leads to
 * activate, which starts an AMap client; the first good fix is shown on the map and kept as the
 * navigation start point.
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
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.DetailsActionBean;
import com.dorlavex.cloudtourism.bean.FavoriteBean;
import com.dorlavex.cloudtourism.controller.DisneyController;
import com.dorlavex.cloudtourism.util.GlideImageLoader;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;
import com.dorlavex.cloudtourism.util.IntentUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class ActivityDetailsOfAction extends BaseActivity implements AMapLocationListener, LocationSource, View.OnClickListener, AMap.OnMarkerClickListener, AMap.CancelableCallback {
    private MapView mapView;
    private AMap aMap;
    /**
     * Camera zoom level. setUpMap zooms to the starting value 15, and intView then overwrites it
     * with whatever zoom the camera actually reports.
     */
    private float mZoom = 15;
    private AMapLocation aMapLocation;
    /**
     * Trip rows from the last detail reply. DisneyActionAdapter reads rows from this field, not
     * from its own copy.
     */
    private List<DetailsActionBean.DataBean.TripsBean> mydisneyActionBean;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClientOption mLocationOption;
    private ListView lv_action_d;
    private DisneyController disneyController;
    /**
     * Request codes passed to DisneyController and matched in getdata: 0 for the detail, 5 for
     * adding a favourite and 6 for deleting one.
     */
    private final int CODE_GETSPOTACTIONDETAIL = 0;
    private TextView tv_title_action;
    private LinearLayout linearLayout;
    private Banner banner_action_d;
    /**
     * Tag strings split from the detail's comma-separated tags. initMarksView turns each one into
     * a label view.
     */
    List<String> list;
    /**
     * Banner image URLs. The list is created once in intView and appended to by each detail reply
     * before it is handed to the banner.
     */
    ArrayList<String> urlList;
    private LinearLayout ll_action_buy;
    private int id;
    private List<DetailsActionBean.DataBean.BrightsBean> mydisneyLightBean;
    private ListView lv_light_line;
    private TextView id_action_money;
    private TextView tv_toAddress;
    private TextView tv_time_action;
    private WebView wb_action;
    private ImageView rightImagel;
    /**
     * Favourite flag: 1 means favourited, 0 means not. The detail reply sets it, favourite replies
     * update it, and onClick reads it to choose between delete and add.
     */
    private int isf;
    private ImageView rightImages;
    private final int CODE_ADDFAVORITE = 5;
    private final int CODE_DELETEFAVORITE = 6;
    /**
     * Parsed detail reply. It stays null until getdata handles CODE_GETSPOTACTIONDETAIL, so every
     * reader must cope with that window.
     */
    DetailsActionBean detailsActionBean;
    private LinearLayout ll_call_phone;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_details_action);
        banner_action_d = findViewById(R.id.banner_action_d);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) banner_action_d.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Gives the banner a 5:3 aspect from the screen width using integer division. For example,
        // 1080 px gives 216 * 3 = 648 px, and 1082 px also gives 648 because the remainder is
        // dropped.
        linearParams.height = (dm.widthPixels/5)*3;
        banner_action_d.setLayoutParams(linearParams);
        linearLayout=findViewById(R.id.ll_mark_action);
        ll_call_phone=findViewById(R.id.ll_call_phone);
        lv_light_line=findViewById(R.id.lv_light_line_action);
        ll_action_buy=findViewById(R.id.ll_action_buy);
        lv_action_d = findViewById(R.id.lv_action_d);
        tv_title_action=findViewById(R.id.tv_title_action);
        id_action_money=findViewById(R.id.id_action_money);
        tv_toAddress=findViewById(R.id.tv_toAddress_action);
        tv_time_action=findViewById(R.id.tv_time_action);
        wb_action=findViewById(R.id.wb_action);
        rightImagel=findViewById(R.id.rightImagel);
        rightImages=findViewById(R.id.rightImages);
        // The screen cannot open without an "id" extra, since getExtras() is read directly. The id
        // drives the detail request, the order extras, the share link and the web page URL.
        id = getIntent().getExtras().getInt("id");
        urlList = new ArrayList<String>();
        disneyController=new DisneyController();
        disneyController.setDataListener(this);
        // Logged-in users send their token with the detail request, so the reply can carry their
        // favourite state. Everyone else sends an empty token.
        if(MyApplications.loginStatus.isLogin()){
            String token = MyApplications.loginStatus.getUserBean().getData().getAtoken();
            disneyController.getSpotActivityDetail(CODE_GETSPOTACTIONDETAIL,id, token);
        }else {
            disneyController.getSpotActivityDetail(CODE_GETSPOTACTIONDETAIL,id,"");
        }

        mapView =(MapView)findViewById(R.id.map_action);
        // MapView must receive the activity's lifecycle calls, starting with onCreate here and
        // continuing in onResume, onPause, onSaveInstanceState and onDestroy below.
        mapView.onCreate(savedInstanceState);
        // The map is set up only once. setUpMap runs before mZoom is read, so its zoomTo uses the
        // field's starting level, and the camera zoom is captured only afterwards.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        // Captures the zoom the camera really has after setup, which replaces the starting value
        // of mZoom.
        mZoom = aMap.getCameraPosition().zoom;
        ll_action_buy.setOnClickListener(this);
        rightImagel.setOnClickListener(this);
        rightImages.setOnClickListener(this);
        ll_call_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The branches read detailsActionBean, which is set only when the detail response
        // arrives; until then only the favourite click acts, by asking a logged-out user to log in.
        if (detailsActionBean == null && v.getId() != R.id.rightImagel) {
            return;
        }
        switch (v.getId()){
            case R.id.ll_call_phone://打电话
                // Opens the dialer with the venue's phone number from the detail.
                call(detailsActionBean.getData().getTel());
                break;
            case R.id.ll_action_buy:
                // The order screen receives the detail's price under "money" and its oprice under
                // "price", plus the activity id.
                double money = detailsActionBean.getData().getPrice();
                double price = detailsActionBean.getData().getOprice();
                Intent intent= new Intent(ActivityDetailsOfAction.this,ActivityDisneyActionSubmitOrder.class);
                Bundle bundle = new Bundle();
                bundle.putDouble("money",money);
                bundle.putDouble("price",price);
                bundle.putInt("id",id);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rightImagel://收藏
                if (isf == 1) {//已收藏
                    // The delete request sends the favorite id that the detail, or a later add
                    // reply, stored in the bean. The trailing 4 is sent the same way in add and
                    // delete.
                    disneyController.deleteFavorite(CODE_DELETEFAVORITE, detailsActionBean.getData().getFavorId(), MyApplications.loginStatus.getUserBean().getData().getAtoken(), 4);
                } else {
                    if (!MyApplications.loginStatus.isLogin()){//未登录时提示先登录
                        ShowTostShort("请先登录");
                        IntentUtil.getIntents().Intent(ActivityDetailsOfAction.this, LoginActivity.class,null);
                    }else if (detailsActionBean != null) {
                        disneyController.addFavorite(CODE_ADDFAVORITE, detailsActionBean.getData().getId(), MyApplications.loginStatus.getUserBean().getData().getAtoken(), 4);
                    }

                }
                break;
            case R.id.rightImages://分享
                 // Shares the cover image under a fixed title, with a link ending in the activity
                 // id. For id 42 the link ends in "/shareSpotActivity/42".
                 activityDoShare(detailsActionBean.getData().getCover(),"上海迪士尼旅游度假景区","http://www.tourapp.example/tour/index.html#/shareSpotActivity/"+id);
                break;
        }
    }

    @Override
    public void initData() {
        // Builds the title bar with a back icon, centred text and a share icon, then sets up the
        // web page.
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("详情");
        setRightImagesBackground(R.mipmap.share);
        setTitleBarBackground(R.color.white);
        setCenterTextColor(R.color.black);
        init();
    }
    private void init() {
        // Notice page for this activity, selected by the same id as the detail request.
        String url = "http://www.tourapp.example/tour/modules/spotLineDetailNotice.html?id="+id;
        WebSettings webSettings = wb_action.getSettings();
        // The page needs JavaScript and DOM storage to render, so both are switched on before
        // loading.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        wb_action.setWebChromeClient(new WebChromeClient());
        // Both clients route link clicks back into this WebView by loading the URL themselves and
        // returning true. Setting a client replaces the previous one, so the second client handles
        // navigation after the initial load.
        wb_action.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                wb_action.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {//网页开始加载
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        wb_action.loadUrl(url);//WebView 加载 Url 地址
        wb_action.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
    /**
     * 实现分享功能
     */
    public void activityDoShare(String image,String title, final String targetUrl) {
        // Posting to the UI thread lets the share panel open even if this method is called from
        // another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The panel offers four targets. The callback turns success, failure and cancel
                // into short toasts.
                new ShareAction(ActivityDetailsOfAction.this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                        .withText("来自云游旅行的分享")
                        .withTitle(title)
                        .withMedia(new UMImage(ActivityDetailsOfAction.this, image))
                        .withTargetUrl(targetUrl)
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
    private void call( final String phone) {
        // ACTION_DIAL only fills in the number in the dialer; the user still has to place the
        // call. For example, phone "021123" becomes the URI "tel:021123".
        Intent intent=new Intent("android.intent.action.DIAL",
                Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void getdata(@Nullable Object aClass, int code) {
        super.getdata(aClass, code);
        switch (code){
            case CODE_GETSPOTACTIONDETAIL:
                detailsActionBean = (DetailsActionBean) aClass;
                tv_toAddress.setText(detailsActionBean.getData().getToAddress());
                // The double price is concatenated as is, so 199 shows as "199.0元/人".
                id_action_money.setText(detailsActionBean.getData().getPrice()+"元/人");
                tv_time_action.setText(detailsActionBean.getData().getTimeDesc());
                LatLng mlatLng = new LatLng(detailsActionBean.getData().getLatitude(), detailsActionBean.getData().getLongitude());
                // Marks the venue on the map and then centres on it. changeLatLng keeps the
                // current zoom.
                addMarkersToMap(mlatLng, R.mipmap.icon_zixun, null, null);
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(mlatLng));
                mydisneyLightBean = detailsActionBean.getData().getBrights();
                DisneyLightLineAdapter disneyLightLineAdapter = new DisneyLightLineAdapter(mydisneyLightBean);
                lv_light_line.setAdapter(disneyLightLineAdapter);
                // Runs after setAdapter, because setListViewHeight measures rows through the
                // adapter; the light list is then sized to show every row at once.
                setListViewHeight(lv_light_line);
                tv_title_action.setText(detailsActionBean.getData().getTitle());
                int j=detailsActionBean.getData().getImages().size();
                // Each reply appends its images to the shared urlList rather than replacing it.
                for (int i=0;i<j;i++){
                    String Url=detailsActionBean.getData().getImages().get(i);
                    urlList.add(Url);
                }
                // The server's favourite flag sets both the star icon and isf, so the first
                // favourite click picks the right request.
                if (detailsActionBean.getData().getIsFavor() == 1) {
                    setRightImagelBackground(R.mipmap.icon_f_ed);
                    isf = 1;
                } else {
                    setRightImagelBackground(R.mipmap.collect);
                    isf = 0;
                }
                initCarouselView(urlList);
                list=new ArrayList<>();
                // Tags arrive as one comma-separated string. For example, "亲子,户外" yields two
                // labels.
                String[] tags= detailsActionBean.getData().getTags().split(",");
                for (int i=0;i<tags.length;i++){
                    list.add(tags[i]);
                }
                initMarksView();
                mydisneyActionBean = detailsActionBean.getData().getTrips();
                DisneyActionAdapter disneyActionAdapter = new DisneyActionAdapter(mydisneyActionBean);
                // Clearing the adapter first makes the trip list drop any rows from a previous
                // adapter before the new one is attached.
                lv_action_d.setAdapter(null);
                lv_action_d.setAdapter(disneyActionAdapter);
                break;
            case CODE_ADDFAVORITE://添加收藏成功返回收藏信息
                FavoriteBean bean = (FavoriteBean) aClass;
                // A reply with a favorite id is handled as success. That id is copied into the
                // detail bean, and the delete branch in onClick later sends it.
                if (bean.getData().getFavorId() > 0) {
                    setRightImagelBackground(R.mipmap.icon_f_ed);
                    ShowTostShort("收藏成功");
                    detailsActionBean.getData().setFavorId(bean.getData().getFavorId());
                    isf = 1;
                }else {
                    setRightImagelBackground(R.mipmap.collect);
                }
                break;
            case CODE_DELETEFAVORITE://取消收藏
                // Any reply to the delete request is handled as success: the icon resets, a toast
                // shows and isf drops to 0.
                setRightImagelBackground(R.mipmap.collect);
                ShowTostShort("取消收藏成功");
                isf = 0;
                break;
        }
    }
    public void initCarouselView(ArrayList<String> urlList) {
        // With only one image, autoplay is turned off before start() so the banner does not cycle
        // a single page.
        if (urlList.size() == 1) {
            banner_action_d.isAutoPlay(false);
        }
        // Style 0 is passed to setBannerStyle unchanged, and Glide loads each URL.
        banner_action_d.setImages(urlList)
                //设置banner样式
                .setBannerStyle(0)
                .setImageLoader(new GlideImageLoader())
                .start();
        //设置点击事件
        banner_action_d.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
    }
    private void initMarksView() {
        // Adds one inflated label per tag to ll_mark_action. Each label's text view is tagged with
        // its index and the label itself with false; earlier labels are not removed.
        for(int i=0;i<list.size();i++){
            View view=View.inflate(ActivityDetailsOfAction.this,R.layout.mark_layout,null);
            TextView textView=(TextView)view.findViewById(R.id.tv_mark);
            textView.setText(list.get(i));
            textView.setTag(i);
            view.setTag(false);
            linearLayout.addView(view);
        }
    }

    /**
     * One holder class serves both adapters: the trip adapter fills the time, description and
     * image fields, and the light-line adapter fills tv_ts and tv_tp.
     */
    class ViewHolder{
        public TextView tv_time_begain,tv_action_ms,tv_ts,tv_tp;
        public ImageView iv_action_image;
    }

    private class DisneyActionAdapter extends DefaultBaseAdapter<DetailsActionBean.DataBean.TripsBean> {
        public DisneyActionAdapter(List<DetailsActionBean.DataBean.TripsBean> data) {
            super(data);
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Standard view recycling: new rows are inflated and their holders stored as the view
            // tag, while recycled rows get their holder back from the tag.
            if (convertView == null)
            {
                convertView = View.inflate(getApplication(), R.layout.list_action_d, null);
                vh = new ViewHolder();
                vh.tv_time_begain=(TextView)convertView.findViewById(R.id.tv_time_begain);
                vh.tv_action_ms=(TextView)convertView.findViewById(R.id.tv_action_ms);
                vh.iv_action_image=(ImageView)convertView.findViewById(R.id.id_action_image);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Row data is read from mydisneyActionBean, the same list the adapter was built with,
            // by position.
            vh.tv_time_begain.setText(mydisneyActionBean.get(position).getTitle());
            vh.tv_action_ms.setText(mydisneyActionBean.get(position).getDesc());
            ImageLoaderHelper.getInstance().loadImage(mydisneyActionBean.get(position).getImage(),vh.iv_action_image);
            return convertView;
        }
    }

    private class DisneyLightLineAdapter extends DefaultBaseAdapter<DetailsActionBean.DataBean.BrightsBean> {
        public DisneyLightLineAdapter(List<DetailsActionBean.DataBean.BrightsBean> data) {
            super(data);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null)
            {
                convertView = View.inflate(getApplication(), R.layout.list_text, null);
                vh = new ViewHolder();
                vh.tv_ts=(TextView)convertView.findViewById(R.id.tv_ts);
                vh.tv_tp=(TextView)convertView.findViewById(R.id.tv_tp);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Label and description come from the bean's brights list, the same list that was
            // passed to the constructor.
            vh.tv_ts.setText(detailsActionBean.getData().getBrights().get(position).getLabel());
            vh.tv_tp.setText(detailsActionBean.getData().getBrights().get(position).getDesc());
            return convertView;
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the map's default marker click handling in place.
        return false;
    }

    /**
     * Sets the list's height to the sum of all row heights plus the dividers between rows. For
     * example, 3 rows of 100 px with a 2 px divider give 300 + 2 * 2 = 304 px.
     */
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight+ listView.getDividerHeight()
                * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
    private void addMarkersToMap(LatLng lat, int image, String title, String snippet) {//添加标记
        // The marker is centred on the point and can be dragged; its icon comes from the given
        // drawable resource.
        aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(lat)
                .title(title)
                .snippet(snippet)
                .draggable(true)
                .icon(BitmapDescriptorFactory
                        .fromResource(image)));
    }
    private void setUpMap() {
        // Runs once when the map is first fetched. Scroll, rotate and zoom controls are turned
        // off, so the camera stays where getdata later centres it.
        aMap.setOnMarkerClickListener(this); //添加点击标记监听
        aMap.moveCamera(CameraUpdateFactory.zoomTo(mZoom));
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setScrollGesturesEnabled(false);//禁止滑动手势。
        //自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(Color.BLACK);// 设置定位蓝点精度圆圈的边框颜色
        // The accuracy circle is filled with translucent blue (alpha 100 out of 255).
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
        myLocationStyle.anchor(0.5f, 0.5f);// 设置定位蓝点的Anchor
        myLocationStyle.strokeWidth(1); // 设置定位蓝点精度圆圈的边框宽度
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this activity as the location source and enabling the location layer is what
        // leads the map to call activate.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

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
        // Locating is stopped whenever the screen leaves the foreground.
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
        // Clearing the client reference means a later activate would build a fresh client.
        mlocationClient = null;
        mapView.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                // Only error code 0 counts as a fix. It is passed to the map's listener, stored,
                // and copied as the static navigation start point in AMapNaviView.
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                aMapLocation = amapLocation;
                AMapNaviView.mStartLatlng=new NaviLatLng(amapLocation.getLatitude(),amapLocation.getLongitude());
                // Calls deactivate, the same call onPause makes, once the first good fix has been
                // handled.
                deactivate();
            } else {
                // Failed fixes are only logged, with their code and message.
                String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        // A client is built and started only when none exists. A repeated activate only swaps the
        // listener, and deactivate releases the client.
        if (mlocationClient == null) {
            // The client uses the high-accuracy mode (the enum constant is spelled Hight_Accuracy)
            // and reports to onLocationChanged. Its listener and options are set before
            // startLocation.
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }
}
