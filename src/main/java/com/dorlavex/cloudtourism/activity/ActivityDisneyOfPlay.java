/*
 * Shows the detail screen for one amusement item, whose id arrives in the launching Intent's
 * extras. intView builds the header image, title bar and a fixed map, then asks DisneyController
 * for the item detail and its article list. The controller answers through getdata, where each
 * request code fills its part of the screen: text, favorite icon, map marker and the article list.
 * The favorite icon and share icon act on the stored detail bean, so they depend on the detail
 * reply having arrived. The map's my-location layer asks for one location fix through activate and
 * onLocationChanged, which also records the start point for navigation.
 */
package com.dorlavex.cloudtourism.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.dorlavex.cloudtourism.bean.ArticleBean;
import com.dorlavex.cloudtourism.bean.DetailsPlayBean;
import com.dorlavex.cloudtourism.bean.FavoriteBean;
import com.dorlavex.cloudtourism.controller.DisneyController;
import com.dorlavex.cloudtourism.util.DialogWithOutView;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;
import com.dorlavex.cloudtourism.util.IntentUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

/**
 * 类描述: 迪士尼游玩项目详情
 */

public class ActivityDisneyOfPlay extends BaseActivity implements AdapterView.OnItemClickListener, LocationSource,
        AMap.OnMarkerClickListener, AMapLocationListener, AMap.CancelableCallback {
    /**
     * Request codes passed to DisneyController and handed back to getdata, which switches on them
     * to know which reply it received.
     */
    private final int CODE_GETAMUSEMENTDETAIL = 1;
    private final int CODE_GETAMUSEMENTARTICLELIST = 2;
    private final int CODE_ADDFAVORITE = 5;
    private final int CODE_DELETEFAVORITE = 6;
    private TextView tv_play_title;
    private TextView tv_play_time;
    private TextView tv_play_jl;
    private TextView tv_play_details;
    private ListView lv_play_x;
    private ImageView iv_play_image_x;
    private DisneyController disneyController;
    /**
     * Holds the last detail reply; the click handlers and showdetails read from it, so they need
     * the detail request to have answered first.
     */
    DetailsPlayBean detailsPlayBean;
    /**
     * Holds the last article reply; the list adapter and showdetailsx read rows from it by
     * position.
     */
    ArticleBean articleBean;
    private int id;
    private AMap aMap;
    private MapView mapView;
    private List<ArticleBean.DataBean.ListBean> myarticleBean;
    /**
     * Starting zoom level used by setUpMap; intView then overwrites it with the camera's actual
     * zoom.
     */
    private float mZoom = 15;
    private OnLocationChangedListener mListener;
    private AMapLocationClientOption mLocationOption;
    private AMapLocation aMapLocation;
    private ImageView rightImagel;
    private ImageView rightImages;
    /**
     * Favorite flag mirrored from the server: 1 means the item is favorited, 0 means not; onClick
     * chooses between delete and add by it.
     */
    private int isf;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_disney_of_play_x);
        iv_play_image_x = (ImageView) findViewById(R.id.iv_play_image_x);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_play_image_x.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Gives the header image a 5:3 width-to-height ratio from the screen width; the division
        // happens first in integers, so a 1080-pixel width gives 1080 / 5 = 216, times 3 = 648
        // pixels.
        params.height = dm.widthPixels / 5 * 3;
        iv_play_image_x.setLayoutParams(params);
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setTitleBarBackground(R.color.white);
        setCenterTextColor(R.color.black);
        setRightImagesBackground(R.mipmap.share);
        tv_play_jl = (TextView) findViewById(R.id.tv_play_jl);
        tv_play_time = (TextView) findViewById(R.id.tv_play_time);
        tv_play_title = (TextView) findViewById(R.id.tv_play_title);
        tv_play_details = (TextView) findViewById(R.id.tv_play_details);
        rightImagel = (ImageView) findViewById(R.id.rightImagel);
        rightImages = (ImageView) findViewById(R.id.rightImages);
        rightImagel.setOnClickListener(this);
        rightImages.setOnClickListener(this);
        id = getIntent().getExtras().getInt("id");
        mapView = (MapView) findViewById(R.id.map_play);
        // MapView must receive the Activity's lifecycle calls; this one passes on the saved state,
        // and onResume, onPause, onSaveInstanceState and onDestroy below forward the rest.
        mapView.onCreate(savedInstanceState);
        // The map is set up only once, when no AMap has been taken from the view yet.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        // Reads back the zoom the camera actually applied after setUpMap's zoomTo.
        mZoom = aMap.getCameraPosition().zoom;
        disneyController = new DisneyController();
        disneyController.setDataListener(this);
        // The detail request carries the user's token when logged in, otherwise an empty token;
        // the article list request needs none.
        if (MyApplications.loginStatus.isLogin()){
            String token = MyApplications.loginStatus.getUserBean().getData().getAtoken();
            disneyController.getAmusementDetail(CODE_GETAMUSEMENTDETAIL, id,token);
        }else {
            disneyController.getAmusementDetail(CODE_GETAMUSEMENTDETAIL, id,"");
        }
        disneyController.getAmusementArticleList(CODE_GETAMUSEMENTARTICLELIST, id);
    }

    @Override
    public void initData() {
        // The ListView is looked up here, not in intView, yet getdata's article case uses it, so
        // it must be set before that reply is handled.
        lv_play_x = (ListView) findViewById(R.id.lv_play_x);
        tv_play_details.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_play_details:
                showdetails();
                break;
            case R.id.rightImagel:
                // With isf set to 1, the click removes the favorite using the favorId from the
                // detail or from the last add reply. Otherwise it sends a not-logged-in user to
                // the login screen, or adds the favorite by the item id. Both controller calls
                // pass the value 2 as their last argument.
                if (isf == 1){
                    disneyController.deleteFavorite(CODE_DELETEFAVORITE,detailsPlayBean.getData().getFavorId(),
                            MyApplications.loginStatus.getUserBean().getData().getAtoken(),2);
                }else {
                    if (!MyApplications.loginStatus.isLogin()){
                        ShowTostShort("请先登录");
                        IntentUtil.getIntents().Intent(this,LoginActivity.class,null);
                    }else {
                        disneyController.addFavorite(CODE_ADDFAVORITE,detailsPlayBean.getData().getId(),
                                MyApplications.loginStatus.getUserBean().getData().getAtoken(),2);
                    }
                }
                break;
            case R.id.rightImages:
                // Shares the item's cover image with a fixed title and a target URL ending in this
                // item's id.
                activityDoShare(detailsPlayBean.getData().getCover(),"上海迪士尼旅游度假景区",
                        "http://share.example/travel/index.html#/shareSpotAmusement/"+id);
                break;
            default:
                break;
        }
    }

    @Override
    public void getdata(@Nullable Object object, int code) {
        // Called with the controller's reply object and the request code it was given; the object
        // is cast to the bean type that code returns.
        super.getdata(object, code);
        switch (code) {
            case CODE_GETAMUSEMENTDETAIL:
                detailsPlayBean = (DetailsPlayBean) object;
                setCenterText(detailsPlayBean.getData().getName());
                tv_play_title.setText(detailsPlayBean.getData().getDesc());
                tv_play_time.setText(detailsPlayBean.getData().getQueueTime() + "分钟");
                tv_play_jl.setText(detailsPlayBean.getData().getDistance() + "m");
                // The server's favor flag picks both the icon and the isf value, keeping the two
                // in step.
                if (detailsPlayBean.getData().getIsFavor() == 1){
                    setRightImagelBackground(R.mipmap.icon_f_ed);
                    isf = 1;
                }else {
                    setRightImagelBackground(R.mipmap.collect);
                    isf = 0;
                }
                // Places a marker at the item's coordinates and centers the camera there without
                // changing the zoom.
                LatLng latLng = new LatLng(detailsPlayBean.getData().getLatitude(), detailsPlayBean.getData().getLongitude());
                addMarkersToMap(latLng, R.mipmap.icon_zixun, null, null);
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                ImageLoaderHelper.getInstance().loadImage(detailsPlayBean.getData().getCover(), iv_play_image_x);
                break;
            case CODE_GETAMUSEMENTARTICLELIST:
                articleBean = (ArticleBean) object;
                myarticleBean = articleBean.getData().getList();
                // The adapter gets the same list object that articleBean holds, and getView reads
                // rows through articleBean.
                DisneyArticleAdapter adapter_x = new DisneyArticleAdapter(myarticleBean);
                lv_play_x.setAdapter(adapter_x);
                // Runs after setAdapter, because setListViewHeight measures rows through the
                // adapter it finds on the view.
                setListViewHeight(lv_play_x);
                break;
            case CODE_ADDFAVORITE:
                FavoriteBean favoriteBean = (FavoriteBean) object;
                setRightImagelBackground(R.mipmap.icon_f_ed);
                ShowTostShort("收藏成功");
                // Keeps the new favorId on the detail bean so a later click on the favorite icon
                // can delete this exact entry.
                detailsPlayBean.getData().setFavorId(favoriteBean.getData().getFavorId());
                isf = 1;
                break;
            case CODE_DELETEFAVORITE:
                setRightImagelBackground(R.mipmap.collect);
                ShowTostShort("取消收藏成功");
                isf = 0;
                break;

        }

    }
    /**
     * Builds and opens the share panel on the UI thread, offering four platforms; the callback
     * shows a toast on success, failure or cancel.
     */
    public void activityDoShare(final String image, final String title, final String url) {
        runOnUiThread(new Runnable(){
            @Override
            public void run() {

                new ShareAction(ActivityDisneyOfPlay.this)
                        .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                        .withText("来自云游旅行的分享")
                        .withTitle(title)
                        .withMedia(new UMImage(ActivityDisneyOfPlay.this, image))
                        .withTargetUrl(url)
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
                        })
                        .open();
            }
        });

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {

    }

    /**
     * Caches the three child views of one list row so reused rows skip the findViewById lookups.
     */
    class ViewHolder {
        public TextView tv_play_mp;
        public TextView tv_play_tm;
        public ImageView iv_play_image;
    }

    /**
     * 列表
     */
    private class DisneyArticleAdapter extends DefaultBaseAdapter<ArticleBean.DataBean.ListBean> {

        public DisneyArticleAdapter(List<ArticleBean.DataBean.ListBean> data) {
            super(data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A new row is inflated only when the ListView has no recycled view to pass in;
            // otherwise the holder stored in its tag is reused.
            if (convertView == null) {
                convertView = View.inflate(ActivityDisneyOfPlay.this.getApplication(), R.layout.list_play, null);
                vh = new ViewHolder();
                vh.tv_play_mp = (TextView) convertView.findViewById(R.id.tv_play_mp);
                vh.tv_play_tm = (TextView) convertView.findViewById(R.id.tv_play_tm);
                vh.iv_play_image = (ImageView) convertView.findViewById(R.id.iv_play_image);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            String s = articleBean.getData().getList().get(position).getSummary();
            vh.tv_play_mp.setText(articleBean.getData().getList().get(position).getTitle());
            // Shows at most the first 20 characters of the summary plus "...": a 50-character
            // summary shows characters 0 to 19, while an 8-character one shows all 8, each
            // followed by "...".
            vh.tv_play_tm.setText(s.substring(0, Math.min(20, s.length())) + "...");
            ImageLoaderHelper.getInstance().loadImage(articleBean.getData().getList().get(position).getCover(), vh.iv_play_image);
            // Stores the row position on the summary view itself, because recycled views get a new
            // position each time and the click handler reads it back from the tag.
            vh.tv_play_tm.setTag(position);
            vh.tv_play_tm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int j = (int) v.getTag();
                    showdetailsx(j);
                }
            });
            return convertView;
        }
    }

    /**
     * position is an index into articleBean's list and must be within its size.
     */
    public void showdetailsx(int position) {
        // Opens a dialog with the full title and summary of one article; the close image dismisses
        // it, and a touch outside also cancels it.
        DialogWithOutView dlwv = new DialogWithOutView(this, R.style.CustomDialog);
        View dioalog_view = getLayoutInflater().inflate(R.layout.pop_windows_xx, null);
        TextView tv_pop_xx_title = (TextView) dioalog_view.findViewById(R.id.tv_pop_xx_title);
        TextView tv_xx_c = (TextView) dioalog_view.findViewById(R.id.tv_xx_c);
        tv_xx_c.setText(articleBean.getData().getList().get(position).getSummary());
        tv_pop_xx_title.setText(articleBean.getData().getList().get(position).getTitle());
        dioalog_view.findViewById(R.id.iv_play_image_cc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlwv.dismiss();
            }
        });
        dlwv.setView(dioalog_view);
        dlwv.setCanceledOnTouchOutside(true);
        dlwv.setBgTransparent();
        dlwv.setWidthMatch();
        dlwv.show();
    }

    public void showdetails() {
        // Opens a dialog with the item's name, wait time and distance, height and age
        // requirements, and notice; the close image or a touch outside closes it.
        DialogWithOutView dlwv = new DialogWithOutView(this, R.style.CustomDialog);
        View dioalog_view = getLayoutInflater().inflate(R.layout.pop_windows, null);
        TextView tv_pop_title = (TextView) dioalog_view.findViewById(R.id.tv_pop_title);
        TextView tv_time_s = (TextView) dioalog_view.findViewById(R.id.tv_time_s);
        TextView tv_pop_body = (TextView) dioalog_view.findViewById(R.id.tv_pop_body);
        TextView tv_pop_age = (TextView) dioalog_view.findViewById(R.id.tv_pop_age);
        TextView tv_pop_other = (TextView) dioalog_view.findViewById(R.id.tv_pop_other);
        tv_pop_title.setText(detailsPlayBean.getData().getName());
        tv_time_s.setText("等候时间" + detailsPlayBean.getData().getQueueTime() + "分钟，距您"
                + detailsPlayBean.getData().getDistance() + "m");
        tv_pop_body.setText(detailsPlayBean.getData().getTallNeeded());
        tv_pop_age.setText(detailsPlayBean.getData().getAgeNeeded());
        // Concatenating with an empty string turns whatever getNotice returns into text for
        // setText.
        tv_pop_other.setText("" + detailsPlayBean.getData().getNotice());
        dioalog_view.findViewById(R.id.iv_play_image_de).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlwv.dismiss();
            }
        });
        dlwv.setView(dioalog_view);
        dlwv.setCanceledOnTouchOutside(true);
        dlwv.setBgTransparent();
        dlwv.setWidthMatch();
        dlwv.show();
    }

    /**
     * Sizes the ListView to the sum of its rows plus dividers so it shows every row without
     * scrolling on its own. For example, 3 rows of 100 pixels with a 2-pixel divider give 300 + 2
     * × 2 = 304 pixels.
     */
    public void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) {
                View listItem = listAdapter.getView(i, null, listView);
                // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
                // rather than a height limited by the parent.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }


    private void addMarkersToMap(LatLng latLng, int image, String title, String snippet) {
        // The icon is anchored at its center, so the marker's middle sits on the given
        // coordinates.
        aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(latLng)
                .title(title).snippet(snippet)
                .draggable(true)
                .icon(BitmapDescriptorFactory
                        .fromResource(image)));
    }

    private void setUpMap() {
        aMap.setOnMarkerClickListener(this);// 添加点击marker监听事件
        aMap.moveCamera(CameraUpdateFactory.zoomTo(mZoom));
        // Zoom controls, rotation and scrolling are turned off, so the map stays on the item's
        // position; the location button is still shown below.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setScrollGesturesEnabled(false);
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.strokeColor(Color.BLACK);
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.strokeWidth(1.0f);
        aMap.setMyLocationStyle(myLocationStyle);
        // Registers this Activity as the map's location source; enabling the my-location layer
        // then makes the map call activate with its listener.
        aMap.setLocationSource(this);//设置了定位的监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//显示定位按钮
        aMap.setMyLocationEnabled(true);//是否可以触发定位并显示定位层
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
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
        // Calls deactivate so location requests do not run while the screen is paused.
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
        // Clearing the client means the next activate builds and starts a new one.
        mlocationClient = null;
        mapView.onDestroy();
    }

    /**
     * 定位结果回调
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 marks a successful fix; any other code is logged with its description
            // and nothing else changes.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                // 显示系统小蓝点
                mListener.onLocationChanged(amapLocation);
                aMapLocation = amapLocation;
                // Publishes this fix as the static start point that AMapNaviView reads, then
                // deactivates, so the screen takes a single fix.
                AMapNaviView.mStartLatlng = new NaviLatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                deactivate();
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The map's listener is kept so onLocationChanged can hand each fix to the map's location
        // layer.
        mListener = listener;
        // The client is built and started when none is running. A call while one runs just
        // replaces the map's listener.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            // Hight_Accuracy mode is set on the option before it is applied to the client, and
            // startLocation comes last so the option and listener are in place first.
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }
}
