/*
 * Shows a resort detail screen with a photo banner, description, opening time, address, favorite
 * and share buttons, a fixed map with the spot marker, and four short lists: ticket types, routes,
 * activities and amusements. intView builds the views and map and asks DisneyController for the
 * spot detail, and initData asks for the gallery and ticket types. The first successful location
 * fix, delivered through the LocationSource and AMapLocationListener pair, triggers the three
 * distance-based list requests. Every controller reply comes back through getdata, where the
 * request code picks which bean is stored and which view is filled. The adapters and row click
 * handlers read those stored beans, and the voice introduction plays through a MediaPlayer that is
 * released on destroy.
 */
package com.dorlavex.cloudtourism.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.model.NaviLatLng;
import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.adpter.CommonAdapter;
import com.dorlavex.cloudtourism.adpter.DefaultBaseAdapter;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.BannerDisneyBean;
import com.dorlavex.cloudtourism.bean.DisneyActionBean;
import com.dorlavex.cloudtourism.bean.DisneyAmusementsBean;
import com.dorlavex.cloudtourism.bean.DisneyDetailBean;
import com.dorlavex.cloudtourism.bean.DisneySpotLinesBean;
import com.dorlavex.cloudtourism.bean.DisneyTicketTypeBean;
import com.dorlavex.cloudtourism.bean.FavoriteBean;
import com.dorlavex.cloudtourism.controller.DisneyController;
import com.dorlavex.cloudtourism.util.DialogWithOutView;
import com.dorlavex.cloudtourism.util.GlideImageLoader;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;
import com.dorlavex.cloudtourism.util.IntentUtil;
import com.dorlavex.cloudtourism.view.ImageViewFillet;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own location source for the map, as the location client's listener, as the marker
 * click listener and as the camera callback. The controller's data listener is also this activity,
 * so every network reply lands in getdata.
 */
public class ActivityDisney extends BaseActivity implements AdapterView.OnItemClickListener, LocationSource, AMap.OnMarkerClickListener, AMapLocationListener, AMap.CancelableCallback {

    public static List<?> images = new ArrayList<>();
    public static List<String> titles = new ArrayList<>();
    /**
     * TextureMapView needs the activity lifecycle forwarded by hand: onCreate in intView, and
     * onResume, onPause, onSaveInstanceState and onDestroy below.
     */
    private TextureMapView mapView;
    private TextView tv_action, tv_happy_line, tv_play, tv_ticket;
    private CommonAdapter<DisneySpotLinesBean.DataBean.ListBean> commonAdaper_a;
    private AMap aMap;
    DisneyDetailBean disneyDetailBean;
    private List<DisneySpotLinesBean.DataBean.ListBean> list;
    private ImageView iv_voice_place, rightImagel, rightImages;
    private MediaPlayer mp, mplay;
    Banner banner;
    /**
     * Favorite state of the spot, where 1 means favorited and 0 means not. It is set from the
     * detail reply and flipped by the add and delete replies, and the favorite button's click
     * chooses delete or add from it.
     */
    private int isf;
    /**
     * notPlaying is the voice toggle state. firstFix is the one-time gate for the nearby-list requests.
     */
    private boolean notPlaying = true, firstFix = true;
    private String[] imageUrls;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClientOption mLocationOption;

    private TextView tv_number_p, tv_description, tv_disney_time, tv_disney_place;
    private ListView listView_h, listView_a, listView_p, lv_play_t;
    /**
     * Starting zoom level applied in setUpMap. initData then replaces it with the zoom the camera
     * actually has.
     */
    private float mZoom = 15;
    /**
     * Latest successful location fix; the nearby-list requests read its latitude and longitude as
     * strings.
     */
    private AMapLocation aMapLocation;
    private List<DisneyActionBean.DataBean.ListBean> mydisneyActionBean;
    private List<DisneySpotLinesBean.DataBean.ListBean> mydisneyLinesBean;
    private List<DisneyAmusementsBean.DataBean.ListBean> mydisneyAmusementsBean;
    private List<DisneyTicketTypeBean.DataBean.ListBean> mydisneyTicketTypeBean;
    /**
     * The four reply beans are kept whole because each adapter's getView and each row click reads
     * fields through bean.getData().getList() by row position, not only through the my… list
     * fields.
     */
    private DisneyAmusementsBean disneyAmusementsBean;
    private DisneySpotLinesBean disneySpotLinesBean;
    private DisneyTicketTypeBean disneyTicketTypeBean;
    private DisneyActionBean disneyActionBean;
    ArrayList<String> imageDescList;
    ArrayList<String> urlList;
    WebView wb_ticket_shoud_know;
    private DisneyController disneyController;
    /**
     * Request codes are passed to each controller call and handed back to getdata, where the
     * switch uses them to tell replies apart. Each value must stay distinct; ticket types use 7 so
     * as not to clash with the favorite codes 5 and 6.
     */
    private final int CODE_GETSPOTGALLERY = 0;
    private final int CODE_GETSPOTLINES = 1;
    private final int CODE_GETSPOTDETAIL = 2;
    private final int CODE_GETSPOTACTIVITIES = 3;
    private final int CODE_GETAMUSEMENTS = 4;
    private final int CODE_GETSPOTTICKETTYPES = 7;
    private final int CODE_ADDFAVORITE = 5;
    private final int CODE_DELETEFAVORITE = 6;
    /**
     * Gallery reply; the share button uses its first image, so sharing relies on this reply having
     * arrived.
     */
    BannerDisneyBean bannerDisneyBean;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_disney);
        tv_number_p = (TextView) findViewById(R.id.tv_number_p);
        iv_voice_place = (ImageView) findViewById(R.id.iv_voice_place);
        tv_description = (TextView) findViewById(R.id.tv_description);
        tv_disney_time = (TextView) findViewById(R.id.tv_disney_time);
        tv_disney_place = (TextView) findViewById(R.id.tv_disney_place);
        rightImagel = (ImageView) findViewById(R.id.rightImagel);
        rightImages = (ImageView) findViewById(R.id.rightImages);
        banner = (Banner) findViewById(R.id.banner);
        // Banner height follows screen width: a 1080-pixel-wide screen gives 1080 / 5 * 3 = 648
        // pixels. The division is integer, so 1081 also gives 216 * 3 = 648.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();// 取banner当前的布局参数
        DisplayMetrics dm = getResources().getDisplayMetrics();
        params.height = dm.widthPixels / 5 * 3;// 高度设为屏幕宽度的3/5
        banner.setLayoutParams(params);// 应用设置好的布局参数
        tv_action = (TextView) findViewById(R.id.tv_action);
        tv_happy_line = (TextView) findViewById(R.id.tv_happy_line);
        tv_play = (TextView) findViewById(R.id.tv_play);
        tv_ticket = (TextView) findViewById(R.id.tv_ticket);
        banner.setFocusable(true);
        mapView = (TextureMapView) findViewById(R.id.mapview_disney);
        // Must receive the saved state before the map is used, so the map view can restore itself.
        mapView.onCreate(savedInstanceState);
        imageDescList = new ArrayList<>();
        urlList = new ArrayList<>();
        rightImagel.setOnClickListener(this);
        rightImages.setOnClickListener(this);
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("上海国际旅游度假区");
        setRightImagesBackground(R.mipmap.share);
        setTitleBarBackground(R.color.white);
        setCenterTextColor(R.color.black);
        disneyController = new DisneyController();
        disneyController.setDataListener(this);
        // A logged-in user's token goes with the detail request; otherwise an empty token is sent.
        // The reply's isFavor field drives the favorite icon.
        if (MyApplications.loginStatus.isLogin()) {
            String token = MyApplications.loginStatus.getUserBean().getData().getAtoken();
            disneyController.getSpotDetail(CODE_GETSPOTDETAIL, token);
        } else {
            disneyController.getSpotDetail(CODE_GETSPOTDETAIL, "");
        }
        tv_action.setOnClickListener(this);
        tv_play.setOnClickListener(this);
        tv_happy_line.setOnClickListener(this);
        iv_voice_place.setOnClickListener(this);
        tv_ticket.setOnClickListener(this);
        // The map is set up only once. setUpMap zooms to mZoom's starting level, which initData
        // then reads back from the camera.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        // Assigned here, but playback in onClick goes through mplay, which is created on first
        // play.
        mp = new MediaPlayer();
    }

    @Override
    public void initData() {
        // Reads back the zoom that setUpMap set, so intView must have run first.
        mZoom = aMap.getCameraPosition().zoom;
        // Gallery and ticket types need no position and are requested at once. Lines, activities
        // and amusements wait for the first location fix in onLocationChanged.
        disneyController.getSpotGallery(CODE_GETSPOTGALLERY);
        disneyController.getSpotTicketTypes(CODE_GETSPOTTICKETTYPES);
        // These lists are found here, so the getdata branches that set their adapters rely on
        // initData having run.
        listView_h = (ListView) findViewById(R.id.lv_play_h);
        listView_a = (ListView) findViewById(R.id.lv_play_a);
        listView_p = (ListView) findViewById(R.id.lv_play_p);
        lv_play_t = (ListView) findViewById(R.id.lv_play_t);
        listView_h.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter shows at most the first three items, so the row position
                // indexes the front of the bean's full list.
                int lineId = disneySpotLinesBean.getData().getList().get(position).getId();
                Intent intent = new Intent(ActivityDisney.this, ActivityDetailsOfLine.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", lineId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        listView_a.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each list shows at most three rows, so position 0 to 2 indexes the front of the
                // activities list.
                int activityId = disneyActionBean.getData().getList().get(position).getId();
                Intent intent = new Intent(ActivityDisney.this, ActivityDetailsOfAction.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", activityId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        listView_p.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same front-of-list indexing for amusements. The chosen id goes to the detail
                // screen under the key "id", as in the other two lists.
                int amusementId = disneyAmusementsBean.getData().getList().get(position).getId();
                Intent intent = new Intent(ActivityDisney.this, ActivityDisneyOfPlay.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", amusementId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    /**
     * A single image turns autoplay off, so one picture is not cycled. NOT_INDICATOR hides the
     * page dots, and GlideImageLoader loads each URL string.
     */
    public void initCarouselView(ArrayList<String> imageDescList, ArrayList<String> urlList) {
        if (urlList.size() == 1) {
            banner.isAutoPlay(false);
        }
        banner.setImages(urlList).setBannerStyle(BannerConfig.NOT_INDICATOR).setImageLoader(new GlideImageLoader()).start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                startActivity(new Intent(ActivityDisney.this, ActivityDisneyPhoto.class));
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Toast.makeText(ActivityDisney.this, "列表 " + view + "-----" + position + " 被点击了" + id, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_voice_place:

                // notPlaying is true while audio is not playing. The player is created on the first play
                // and reused afterwards, so later taps resume from where pause left off.
                if (notPlaying) {
                    if (!disneyDetailBean.getData().getAudio().equals("")) {
                        if (mplay == null) {
                            mplay = MediaPlayer.create(this, Uri.parse(disneyDetailBean.getData().getAudio()));
                            mplay.start();
                        } else {
                            mplay.start();
                        }
                        iv_voice_place.setBackgroundResource(R.mipmap.icon_stop);
                        notPlaying = false;
                    } else {
                        // The icon switches between the stop and voice images, matching the
                        // notPlaying state.
                        ShowTostShort("没有语音简介");
                    }
                } else {
                    mplay.pause();
                    iv_voice_place.setBackgroundResource(R.mipmap.icon_voice);
                    notPlaying = true;
                }
                break;
            case R.id.tv_action:
                startActivity(new Intent(this, ActivityDisneyOfAction.class));
                break;
            case R.id.tv_ticket:
                startActivity(new Intent(this, ActivityDisneyOfTicket.class));
                break;
            case R.id.tv_happy_line:
                startActivity(new Intent(this, ActivityDisneyOfLine.class));
                break;
            case R.id.tv_play:
                startActivity(new Intent(this, ActivityTabVFP.class));
                break;
            case R.id.rightImagel:
                // When the spot is already favorited, the favorId that the detail reply delivered,
                // or that CODE_ADDFAVORITE stored, identifies the favorite to delete. The trailing
                // 1 goes with both add and delete calls.
                if (isf == 1) {
                    disneyController.deleteFavorite(CODE_DELETEFAVORITE, disneyDetailBean.getData().getFavorId(), MyApplications.loginStatus.getUserBean().getData().getAtoken(), 1);
                } else {
                    // Adding needs a login. Without one the user is sent to the login screen and
                    // no request is made.
                    if (!MyApplications.loginStatus.isLogin()) {
                        ShowTostShort("请先登录");
                        IntentUtil.getIntents().Intent(ActivityDisney.this, LoginActivity.class, null);
                        return;
                    }
                    disneyController.addFavorite(CODE_ADDFAVORITE, disneyDetailBean.getData().getId(), MyApplications.loginStatus.getUserBean().getData().getAtoken(), 1);
                }
                break;
            case R.id.rightImages:
                // Shares the first gallery image with a fixed title and page link, so
                // bannerDisneyBean must be set and hold at least one image.
                activityDoShare(bannerDisneyBean.getData().getList().get(0).getImage(), "上海迪士尼旅游度假景区", "http://weixin.tourapp.example/tourapp/index.html#/shareDisney");
                break;
        }
    }

    /**
     * Builds the share panel on the UI thread, offering four platforms with the given title, image
     * URL and link. Each outcome (success, error, cancel) shows a short toast.
     */
    public void activityDoShare(String image, String title, String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new ShareAction(ActivityDisney.this)
                        .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                        .withText("来自云途出行的分享")
                        .withTitle(title)
                        .withMedia(new UMImage(ActivityDisney.this, image))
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
    public void getdata(@Nullable Object aClass, int code) {
        // The base class sees every reply first; the switch then casts aClass to the bean type
        // that matches the request code.
        super.getdata(aClass, code);
        switch (code) {
            case CODE_GETSPOTGALLERY:
                bannerDisneyBean = (BannerDisneyBean) aClass;
                imageUrls = new String[bannerDisneyBean.getData().getList().size()];
                // The count label shows the server's total, which can differ from the number of
                // images actually in the list.
                tv_number_p.setText(bannerDisneyBean.getData().getTotal() + "");
                int j = bannerDisneyBean.getData().getList().size();
                for (int i = 0; i < j; i++) {
                    String Url = bannerDisneyBean.getData().getList().get(i).getImage();
                    String title = bannerDisneyBean.getData().getList().get(i).getTitle();
                    // URLs and titles are appended to lists created once in intView. A second
                    // gallery reply would add to the earlier entries rather than replace them.
                    urlList.add(Url);
                    imageDescList.add(title);
                }
                initCarouselView(imageDescList, urlList);
                break;
            case CODE_GETSPOTLINES:
                disneySpotLinesBean = (DisneySpotLinesBean) aClass;
                mydisneyLinesBean = disneySpotLinesBean.getData().getList();
                ActivityDisney.DisneyLinesAdapter adapter_l = new ActivityDisney.DisneyLinesAdapter(mydisneyLinesBean);
                // Clearing the adapter before setting the new one makes the list drop its old
                // rows. setListViewHeight then sizes the list to all its rows, so it can sit
                // inside a scrolling page without scrolling on its own.
                listView_h.setAdapter(null);
                listView_h.setAdapter(adapter_l);
                setListViewHeight(listView_h);
                break;
            case CODE_GETSPOTTICKETTYPES:
                disneyTicketTypeBean = (DisneyTicketTypeBean) aClass;
                mydisneyTicketTypeBean = disneyTicketTypeBean.getData().getList();
                ActivityDisney.DisneyTicketTypeAdapter adapter_t = new ActivityDisney.DisneyTicketTypeAdapter(mydisneyTicketTypeBean);
                lv_play_t.setAdapter(null);
                lv_play_t.setAdapter(adapter_t);
                setListViewHeight(lv_play_t);
                break;
            case CODE_GETSPOTDETAIL:
                disneyDetailBean = (DisneyDetailBean) aClass;
                // The empty-string prefix turns a null description into the text "null" instead of
                // passing null to setText.
                tv_description.setText("" + disneyDetailBean.getData().getDescription());
                tv_disney_time.setText(disneyDetailBean.getData().getOpentime());
                tv_disney_place.setText(disneyDetailBean.getData().getAddress());
                // The spot's coordinates place the marker and recenter the camera. changeLatLng
                // moves only the center and keeps the zoom set in setUpMap.
                LatLng latLng = new LatLng(disneyDetailBean.getData().getLatitude(), disneyDetailBean.getData().getLongitude());
                if (disneyDetailBean.getData().getIsFavor() == 1) {
                    setRightImagelBackground(R.mipmap.icon_f_ed);
                    isf = 1;
                } else {
                    setRightImagelBackground(R.mipmap.collect);
                    isf = 0;
                }
                addMarkersToMap(latLng, R.mipmap.icon_zixun, null, null);
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                break;
            case CODE_ADDFAVORITE:
                FavoriteBean favoriteBean = (FavoriteBean) aClass;
                int favorId = favoriteBean.getData().getFavorId();
                setRightImagelBackground(R.mipmap.icon_f_ed);
                ShowTostShort("收藏成功");
                // Stores the new favorId in the detail bean, so a following tap on the favorite
                // button can delete this favorite.
                disneyDetailBean.getData().setFavorId(favorId);
                isf = 1;
                break;
            case CODE_DELETEFAVORITE:
                // Only the icon and isf change here; the reply object is not read.
                setRightImagelBackground(R.mipmap.collect);
                ShowTostShort("取消收藏成功");
                isf = 0;
                break;
            case CODE_GETSPOTACTIVITIES:
                disneyActionBean = (DisneyActionBean) aClass;
                mydisneyActionBean = disneyActionBean.getData().getList();
                ActivityDisney.DisneyActionAdapter adapter_a = new ActivityDisney.DisneyActionAdapter(mydisneyActionBean);
                listView_a.setAdapter(null);
                listView_a.setAdapter(adapter_a);
                setListViewHeight(listView_a);
                break;
            case CODE_GETAMUSEMENTS:
                disneyAmusementsBean = (DisneyAmusementsBean) aClass;

                mydisneyAmusementsBean = disneyAmusementsBean.getData().getList();
                ActivityDisney.DisneyAmusementsAdapter adapter_p = new ActivityDisney.DisneyAmusementsAdapter(mydisneyAmusementsBean);
                listView_p.setAdapter(null);
                listView_p.setAdapter(adapter_p);
                setListViewHeight(listView_p);
                break;
        }
    }

    @Override
    public void onFinish() {

    }

    private class DisneyTicketTypeAdapter extends DefaultBaseAdapter<DisneyTicketTypeBean.DataBean.ListBean> {

        public DisneyTicketTypeAdapter(List<DisneyTicketTypeBean.DataBean.ListBean> data) {
            super(data);
        }

        @Override
        public int getCount() {
            // Shows at most three ticket types, for example 2 for a list of 2 and 3 for a list of
            // 5. Positions passed to getView and to the row click handlers therefore stay within 0
            // to 2.
            return mydisneyTicketTypeBean.size() < 3 ? mydisneyTicketTypeBean.size() : 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                convertView = View.inflate(getApplication(), R.layout.list_ticket_line, null);
                vh = new ViewHolder();
                vh.tv_jg = (TextView) convertView.findViewById(R.id.tv_jg);
                vh.tv_jl = (TextView) convertView.findViewById(R.id.tv_jl);
                vh.tv_mp = (TextView) convertView.findViewById(R.id.tv_mp);
                vh.tv_taken_know = (TextView) convertView.findViewById(R.id.tv_taken_know);
                vh.btn_now_token = (Button) convertView.findViewById(R.id.btn_now_token);
                vh.iv_image = (ImageViewFillet) convertView.findViewById(R.id.iv_image);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.tv_jg.setText("￥" + disneyTicketTypeBean.getData().getList().get(position).getPrice());
            vh.tv_jl.setText(disneyTicketTypeBean.getData().getList().get(position).getEndTimeDesc());
            vh.tv_mp.setText(disneyTicketTypeBean.getData().getList().get(position).getTitle());
            ImageLoaderHelper.getInstance().loadImage(disneyTicketTypeBean.getData().getList().get(position).getCover(), vh.iv_image);
            // The position is stored on the button itself, so a recycled row's listener reads the
            // row it now shows rather than the one it was created for.
            vh.btn_now_token.setTag(position);
            vh.btn_now_token.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = (int) v.getTag();
                    // The ticket type's id opens the order screen under the key "id".
                    int n = disneyTicketTypeBean.getData().getList().get(i).getId();
                    Intent intent = new Intent(ActivityDisney.this, ActivityDetailsOfTicketOrder.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", n);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            vh.tv_taken_know.setTag(position);
            vh.tv_taken_know.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int j = (int) v.getTag();
                    // Opens the notice dialog for this row's ticket type.
                    showTicketNotice(j);
                }
            });
            return convertView;
        }
    }

    /**
     * One holder type serves all four adapters. Each adapter fills only the fields that exist in
     * its own row layout and leaves the others null.
     */
    class ViewHolder {
        public TextView tv_jg, tv_jl, tv_mp, tv_play_jl, tv_play_mp, tv_play_dc, tv_play_tm, tv_action_jg, tv_action_jl, tv_action_mp, tv_action_tm, tv_taken_know;
        public ImageViewFillet iv_image, iv_action_image;
        public ImageView iv_play_image;
        public Button btn_now_token;
    }

    private class DisneyActionAdapter extends DefaultBaseAdapter<DisneyActionBean.DataBean.ListBean> {

        public DisneyActionAdapter(List<DisneyActionBean.DataBean.ListBean> data) {
            super(data);
        }

        @Override
        public int getCount() {
            // Same three-row cap as the other adapters, for activities.
            return mydisneyActionBean.size() < 3 ? mydisneyActionBean.size() : 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ActivityDisney.ViewHolder vh;
            if (convertView == null) {
                convertView = View.inflate(getApplication(), R.layout.list_action, null);
                vh = new ActivityDisney.ViewHolder();
                vh.tv_action_jg = (TextView) convertView.findViewById(R.id.tv_action_jg);
                vh.tv_action_jl = (TextView) convertView.findViewById(R.id.tv_action_jl);
                vh.tv_action_mp = (TextView) convertView.findViewById(R.id.tv_action_mp);
                vh.tv_action_tm = (TextView) convertView.findViewById(R.id.tv_action_tm);
                vh.iv_action_image = (ImageViewFillet) convertView.findViewById(R.id.iv_action_image);
                convertView.setTag(vh);
            } else {
                vh = (ActivityDisney.ViewHolder) convertView.getTag();
            }
            vh.tv_action_jg.setText("￥" + disneyActionBean.getData().getList().get(position).getPrice());
            vh.tv_action_jl.setText(disneyActionBean.getData().getList().get(position).getDistanceDesc());
            vh.tv_action_mp.setText(disneyActionBean.getData().getList().get(position).getTitle());
            vh.tv_action_tm.setText(disneyActionBean.getData().getList().get(position).getTimeDesc());
            ImageLoaderHelper.getInstance().loadImage(disneyActionBean.getData().getList().get(position).getCover(), vh.iv_action_image);
            return convertView;
        }
    }

    /**
     * i is a row position in mydisneyTicketTypeBean. It selects the price shown on the button and
     * the ticket type whose id is passed on to init.
     */
    public void showTicketNotice(int i) {
        // The dialog's web view is stored in the field wb_ticket_shoud_know because init
        // configures and loads that field, so init must run after this lookup.
        final DialogWithOutView dlwv = new DialogWithOutView(this, R.style.CustomDialog);
        View dioalog_view = getLayoutInflater().inflate(R.layout.pop_take_ticket_know, null);
        wb_ticket_shoud_know = (WebView) dioalog_view.findViewById(R.id.wb_ticket_shoud_know);
        Button btn_ticket_need_pay_number = (Button) dioalog_view.findViewById(R.id.btn_ticket_need_pay_number);
        btn_ticket_need_pay_number.setText(mydisneyTicketTypeBean.get(i).getPrice() + "");
        init(mydisneyTicketTypeBean.get(i).getId());
        // The pay button only closes the dialog; no payment step is started here.
        dioalog_view.findViewById(R.id.btn_ticket_now_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlwv.dismiss();
            }
        });
        dlwv.setView(dioalog_view);
        // Tapping outside closes the dialog, and the width is set to match the screen.
        dlwv.setCanceledOnTouchOutside(true);
        dlwv.setBgTransparent();
        dlwv.setWidthMatch();
        dlwv.show();
    }

    private void init(int id) {
        // The ticket type id is appended as a query parameter, for example id 12 gives a URL
        // ending in "?id=12".
        final String url = "http://weixin.tourapp.example/tourapp/modules/spotTicketTypeNotice.html?id=" + id;
        WebSettings webSettings = wb_ticket_shoud_know.getSettings();
        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);

        // DOM storage is switched on with JavaScript so scripts on the notice page can use local
        // storage.
        webSettings.setDomStorageEnabled(true);

        wb_ticket_shoud_know.setWebChromeClient(new WebChromeClient());
        wb_ticket_shoud_know.setWebViewClient(new WebViewClient() {
            //覆盖WebView默认通过第三方或者是系统浏览器打开网页的行为，使得网页可以在WebView中打开
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps link navigation inside this web view instead of handing it
                // to a browser.
                wb_ticket_shoud_know.loadUrl(url);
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
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        // Loads the notice page while the first client is attached.
        wb_ticket_shoud_know.loadUrl(url);
        // Set after loadUrl, this client replaces the one above. From here on, link taps are
        // loaded through the view argument, and the empty page callbacks above no longer apply.
        wb_ticket_shoud_know.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return (true);
            }
        });
    }

    /**
     * Sums every row's measured height plus the dividers between rows and sets that as the list's
     * layout height. Three 100-pixel rows with a 2-pixel divider give 300 + 2 * 2 = 304. The
     * adapter must already be set, since a null adapter leaves the height unchanged.
     */
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter != null) {

            int totalHeight = 0;
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
                // Each row is built fresh through getView with no recycled view, and measure(0, 0)
                // asks for its natural size with unspecified constraints.
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);

        }
    }

    /**
     * The anchor (0.5, 0.5) centers the icon on the coordinate rather than putting its bottom edge
     * there. The title and snippet may be null, as the detail branch passes.
     */
    private void addMarkersToMap(LatLng latLng, int image, String title, String snippet) {
        aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(latLng)
                .title(title)
                .snippet(snippet)
                .draggable(true)
                .icon(BitmapDescriptorFactory.fromResource(image)));

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the map's default marker handling in place.
        return false;
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Zoom buttons are hidden, and rotate and scroll gestures are off, so the map stays
        // centered on the spot marker. The my-location button is still shown.
        aMap.setOnMarkerClickListener(this);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(mZoom));
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setScrollGesturesEnabled(false);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(Color.BLACK);
        // The accuracy circle is filled with a semi-transparent blue: alpha 100 of 255, blue 180.
        myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.strokeWidth(1.0f);
        aMap.setMyLocationStyle(myLocationStyle);
        // Making this activity the location source means the map calls activate when my-location
        // is turned on, and this class feeds it fixes through mListener.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * 方法必须重写
     * 让地图开始处于可以交互的状态
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     * 当前页地图处于暂停状态
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Location is also deactivated on pause. After a resume, the map's activate starts a new
        // client because deactivate cleared mlocationClient.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle paramBundle) {
        super.onSaveInstanceState(paramBundle);
        // Lets the map view save its state into the same bundle that intView later passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(paramBundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mlocationClient) {
            mlocationClient = null;
        }
        mapView.onDestroy();
        // The voice player is stopped and released only if it was ever created by a play tap.
        if (mplay != null){
            mplay.stop();
            mplay.release();
        }

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 marks a successful fix. Any other code is logged with its code and message,
        // and nothing else changes.
        if (amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                // Forwarding the fix to the map's listener draws the my-location dot. mListener
                // was set in activate, which the map calls before fixes arrive.
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                aMapLocation = amapLocation;
                // The field firstFix makes the lines, activities and amusements requests go out only
                // once, using the first successful fix. Later fixes still refresh mStartLatlng but
                // do not reload the lists.
                if (firstFix) {
                    disneyController.getSpotLines(CODE_GETSPOTLINES, aMapLocation.getLatitude() + "", aMapLocation.getLongitude() + "");
                    disneyController.getSpotActivities(CODE_GETSPOTACTIVITIES, aMapLocation.getLatitude() + "", aMapLocation.getLongitude() + "");
                    disneyController.getAmusements(CODE_GETAMUSEMENTS, 0, "", aMapLocation.getLatitude() + "", aMapLocation.getLongitude() + "");
                    firstFix = false;
                }
                // Each successful fix also becomes the navigation start point in AMapNaviView's
                // static field, read there as the route origin.
                AMapNaviView.mStartLatlng = new NaviLatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                // Location stops after each successful fix, so the map gets a single position per
                // activation.
                deactivate();
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The listener is replaced on every call, so the newest one the map supplies receives
        // fixes.
        mListener = listener;
        // activate creates the client and starts location when none is running. A call while one
        // runs only replaces mListener, so it does not call startLocation again.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            // High-accuracy mode lets the location client use GPS and network sources together.
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // Started only here, when activate finds no client.
            mlocationClient.startLocation();
        }
    }

    private class DisneyLinesAdapter extends DefaultBaseAdapter<DisneySpotLinesBean.DataBean.ListBean> {
        public DisneyLinesAdapter(List<DisneySpotLinesBean.DataBean.ListBean> data) {
            super(data);
        }

        @Override
        public int getCount() {
            // Shows at most three routes. The route row click in initData relies on this cap when
            // it indexes the bean's full list by row position.
            return mydisneyLinesBean.size() < 3 ? mydisneyLinesBean.size() : 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                convertView = View.inflate(getApplication(), R.layout.list_play_line, null);
                vh = new ViewHolder();
                vh.tv_jg = (TextView) convertView.findViewById(R.id.tv_jg);
                vh.tv_jl = (TextView) convertView.findViewById(R.id.tv_jl);
                vh.tv_mp = (TextView) convertView.findViewById(R.id.tv_mp);
                vh.iv_image = (ImageViewFillet) convertView.findViewById(R.id.iv_image);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Price, distance text, title and cover come from the full bean at the same position.
            vh.tv_jg.setText("￥" + disneySpotLinesBean.getData().getList().get(position).getPrice());
            vh.tv_jl.setText(disneySpotLinesBean.getData().getList().get(position).getDistanceDesc());
            vh.tv_mp.setText(disneySpotLinesBean.getData().getList().get(position).getTitle());
            ImageLoaderHelper.getInstance().loadImage(disneySpotLinesBean.getData().getList().get(position).getCover(), vh.iv_image);
            return convertView;
        }
    }

    private class DisneyAmusementsAdapter extends DefaultBaseAdapter<DisneyAmusementsBean.DataBean.ListBean> {
        public DisneyAmusementsAdapter(List<DisneyAmusementsBean.DataBean.ListBean> data) {
            super(data);
        }

        @Override
        public int getCount() {
            // Shows at most three amusements, matching the row click handler's use of position.
            return mydisneyAmusementsBean.size() < 3 ? mydisneyAmusementsBean.size() : 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                convertView = View.inflate(getApplication(), R.layout.disney_list_play, null);
                vh = new ViewHolder();
                vh.tv_play_jl = (TextView) convertView.findViewById(R.id.tv_play_jl);
                vh.tv_play_mp = (TextView) convertView.findViewById(R.id.tv_play_mp);
                vh.tv_play_dc = (TextView) convertView.findViewById(R.id.tv_play_dc);
                vh.tv_play_tm = (TextView) convertView.findViewById(R.id.tv_play_tm);
                vh.iv_play_image = (ImageView) convertView.findViewById(R.id.iv_play_image);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // The distance is shown in metres and the queue time in minutes, each wrapped in fixed
            // Chinese label text.
            vh.tv_play_jl.setText("距您" + disneyAmusementsBean.getData().getList().get(position).getDistance() + "米");
            vh.tv_play_mp.setText(disneyAmusementsBean.getData().getList().get(position).getName());
            vh.tv_play_dc.setText(disneyAmusementsBean.getData().getList().get(position).getDesc());
            vh.tv_play_tm.setText("等候时间" + disneyAmusementsBean.getData().getList().get(position).getQueueTime() + "分钟");
            ImageLoaderHelper.getInstance().loadImage(disneyAmusementsBean.getData().getList().get(position).getCover(), vh.iv_play_image);
            return convertView;
        }
    }

}
