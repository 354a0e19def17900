/*
 * Runs the app's home screen: it inflates one layout and keeps it across onCreateView calls, fills
 * eight shortcut tiles from two parallel arrays, then asks HomeFragmentController for three data
 * sets. The three requests are sent with 1 for the carousel, 2 for the recommended list and 3 for
 * headlines, the same values getdata switches on. Headline data starts a HeadlineTicker thread
 * that posts an index every 5 seconds to handler, which changes the headline text on the
 * fragment's thread. The shared count field also tells onClick which headline to open. Taps on
 * tiles, carousel images and list rows open detail or guide screens, some with the login token
 * added to the URL. A QR scan result opens the scanned link, and onDestroy interrupts the ticker
 * thread.
 */
package com.dorlavex.cloudtourism.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.InterfaceStandard.ItemClickListener;
import com.dorlavex.cloudtourism.activity.EventDetailsActivity;
import com.dorlavex.cloudtourism.activity.GuideActivity;
import com.dorlavex.cloudtourism.activity.TopActivitiesActivity;
import com.dorlavex.cloudtourism.activity.TravelheadlineslistActivity;
import com.dorlavex.cloudtourism.adpter.HomeFragmentAdpter;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.AdvertisingBean;
import com.dorlavex.cloudtourism.bean.Constants;
import com.dorlavex.cloudtourism.bean.HeadlinesBean;
import com.dorlavex.cloudtourism.bean.PopularRecommended;
import com.dorlavex.cloudtourism.controller.HomeFragmentController;
import com.dorlavex.cloudtourism.util.FullyGridLayoutManager;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;
import com.dorlavex.cloudtourism.util.IntentUtil;
import com.dorlavex.cloudtourism.util.SpaceItemDecoration;
import com.dorlavex.cloudtourism.view.AutoTextView;
import com.dorlavex.cloudtourism.view.ImageCycleView;
import com.dorlavex.cloudtourism.view.TextViewWithImageView;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private FullyGridLayoutManager gridLayoutManager;
    private HomeFragmentAdpter homeFragmentAdpter;
    private ImageCycleView imageCycleView;
    private LinearLayout gengduo, trave;
    private ImageView toutiaoimage, iv_sty, iv_xcy;
    /**
     * Tiles in the order image1 to image8; index i here pairs with image[i] and strings[i] in
     * setImageData.
     */
    private ArrayList<TextViewWithImageView> arrayList = new ArrayList<>();
    private TextViewWithImageView imageView1;
    private TextViewWithImageView imageView2;
    private TextViewWithImageView imageView3;
    private TextViewWithImageView imageView4;
    private TextViewWithImageView imageView5;
    private TextViewWithImageView imageView6;
    private TextViewWithImageView imageView7;
    private TextViewWithImageView imageView8;
    /**
     * Icon resources for the tiles, parallel to strings and set in initData.
     */
    private int image[];
    /**
     * Tile labels; the same texts are passed as titles by onClick for image1 to image8.
     */
    private String strings[];
    private HomeFragmentController homeFragmentController;
    private AdvertisingBean advertisingBean;
    /**
     * Kept so a list tap can look up the tapped item's URL by its position.
     */
    private PopularRecommended popularRecommended;
    private AutoTextView toutiaoTxt;
    /**
     * Written when the flag 3 result arrives, then indexed by both the handler and onClick.
     */
    private HeadlinesBean headlinesBean;

    /**
     * view is inherited from BaseFragment and outlives this call, so it is built only once per
     * fragment instance.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Only the first call inflates and runs initView; later calls reuse the cached view along
        // with its listeners and loaded data.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home, null);
            initView();
        }
        // A View can have only one parent, so the cached view is detached from the container it
        // was last added to before it is returned again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void initView() {
        gengduo = view.findViewById(R.id.gengduo);
        trave = view.findViewById(R.id.trave);
        iv_sty = view.findViewById(R.id.iv_sty);
        iv_xcy = view.findViewById(R.id.iv_xcy);
        trave.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.recylerView);
        recyclerView.setHasFixedSize(true);
        gridLayoutManager = new FullyGridLayoutManager(getActivity(), 1);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(20));
        imageCycleView = view.findViewById(R.id.cycleView);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imageCycleView.getLayoutParams(); //取控件当前的布局参数
        // Initial carousel height is half the screen width, so 1080 px wide gives 540 px.
        // initCarouselView replaces this once carousel data arrives.
        linearParams.height = dm.widthPixels / 2;// 控件的高设为屏幕宽度的一半
        imageCycleView.setLayoutParams(linearParams);
        toutiaoTxt = view.findViewById(R.id.toutiaoTxt);
        gengduo.setOnClickListener(this);

        // Filled in the same order as image and strings, because setImageData pairs the three by
        // index.
        arrayList.add(imageView1 = view.findViewById(R.id.image1));
        arrayList.add(imageView2 = view.findViewById(R.id.image2));
        arrayList.add(imageView3 = view.findViewById(R.id.image3));
        arrayList.add(imageView4 = view.findViewById(R.id.image4));
        arrayList.add(imageView5 = view.findViewById(R.id.image5));
        arrayList.add(imageView6 = view.findViewById(R.id.image6));
        arrayList.add(imageView7 = view.findViewById(R.id.image7));
        arrayList.add(imageView8 = view.findViewById(R.id.image8));
        toutiaoimage = view.findViewById(R.id.toutiaoimage);
        toutiaoimage.setOnClickListener(this);
        // Every one of these views sends its clicks to onClick, which switches on the view id.
        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView4.setOnClickListener(this);
        imageView3.setOnClickListener(this);
        imageView5.setOnClickListener(this);
        imageView6.setOnClickListener(this);
        imageView7.setOnClickListener(this);
        imageView8.setOnClickListener(this);
        iv_xcy.setOnClickListener(this);
        iv_sty.setOnClickListener(this);

        // Runs last so all view fields are found before any data arrives, since getdata writes to
        // recyclerView, imageCycleView and toutiaoTxt.
        initData();
    }

    @Override
    public void initData() {
        // Must exist before the flag 3 result arrives: getdata wraps this runnable in a new
        // Thread, and a Thread given null runs nothing.
        headlineTicker = new HeadlineTicker();
        // Eight icons, one per tile; image.length sets how many tiles setImageData fills.
        image = new int[]{
                R.mipmap.icon_jdwl_n,
                R.mipmap.icon_yczl_n,
                R.mipmap.icon_zjly_n,
                R.mipmap.icon_qzly_n,
                R.mipmap.icon_jchg_n,
                R.mipmap.icon_gxdz_n,
                R.mipmap.icon_ztly_n,
                R.mipmap.icon_ggfw_n,

        };
        // Must hold at least as many labels as image has icons, or setImageData fails with an
        // index out of range.
        strings = new String[]{
                "景点玩乐",
                "演出展览",
                "自驾旅游",
                "亲子旅游",
                "精彩回顾",
                "个性定制",
                "主题旅游",
                "公共服务",

        };
        setImageData();
        homeFragmentController = new HomeFragmentController();
        // The listener is set before the three requests go out, so no reply can arrive before
        // getdata is wired.
        homeFragmentController.setDataListener(this);
        // The arguments 1, 2 and 3 match the getdata cases for carousel, recommended list and
        // headlines.
        homeFragmentController.getCarouselData(1);
        homeFragmentController.getActivities(2);
        homeFragmentController.getHeadlines(3);
    }

    /**
     * Gives tile i the icon image[i] and label strings[i] for i from 0 to image.length - 1;
     * arrayList must already hold that many tiles.
     */
    public void setImageData() {
        for (int i = 0; i < image.length; i++) {
            arrayList.get(i).setImageView(image[i]);
            arrayList.get(i).setText(strings[i]);
        }
    }

    /**
     * Index of the next headline HeadlineTicker will send. It is written on the ticker thread and
     * read by onClick, so after a send, count - 1 is the headline last sent.
     */
    private int count = 0;

    @Override
    public void getdata(@Nullable Object object, int flag) {
        super.getdata(object, flag);
        switch (flag) {
            case 1:
                advertisingBean = (AdvertisingBean) object;
                // No captions are passed, only the ad entries, which also serve as the click
                // targets.
                initCarouselView(null, advertisingBean.getData());
                break;
            case 2:
                popularRecommended = (PopularRecommended) object;
                if (popularRecommended.getData() != null) {
                    // A new adapter is built for each reply with a non-null list, replacing any
                    // earlier adapter on recyclerView.
                    homeFragmentAdpter = new HomeFragmentAdpter(popularRecommended, getActivity());
                    recyclerView.setAdapter(homeFragmentAdpter);
                    // Reserves 700 px per row shown (at most 6), so 5 rows give a minimum height of 3500 px.
                    recyclerView.setMinimumHeight(homeFragmentAdpter.getItemCount() * 700);
                }
                // Reached even when this reply has no list, in which case the listener is set on
                // the adapter from an earlier reply, if there is one.
                if (homeFragmentAdpter != null) {
                    homeFragmentAdpter.setItemClickListener(new ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int postion) {
                            // Logged-out users get an empty token, so the URL still ends with
                            // &atoken= followed by nothing.
                            String atoken = "";
                            if (MyApplications.loginStatus.isLogin()) {
                                atoken = MyApplications.loginStatus.getUserBean().getData().getAtoken();
                            } else {
                                atoken = "";
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "旅游详情");
                            // postion indexes the list the adapter was built from; an item URL
                            // ending in ?id=9 with token T becomes ?id=9&atoken=T.
                            bundle.putString("url", popularRecommended.getData().get(postion).getUrl() + "&atoken=" + atoken);
                            IntentUtil.getIntents().Intent(getActivity(), EventDetailsActivity.class, bundle);
                        }

                        // Long clicks and sub-view clicks do nothing on this screen.
                        @Override
                        public void onItemLongClick(View view, int postion) {

                        }

                        @Override
                        public void onItemSubViewClick(View view, int postion) {

                        }
                    });
                }
                break;
            case 3:
                // Stored in a field because the handler and onClick both read its list later.
                headlinesBean = (HeadlinesBean) object;
                // The ticker runs only when there are headlines to show.
                if (headlinesBean.getData() != null && headlinesBean.getData().size() > 0) {
                    (headlineThread = new Thread(headlineTicker)).start();
                }
                break;
        }
    }

    /**
     * imageDescList may be null, as getdata passes it. The initial half-width height is replaced
     * by 3/10 of the screen height, so a 1920 px tall screen gives 576 px and a null context gives
     * 0.
     */
    public void initCarouselView(ArrayList<String> imageDescList, final ArrayList<AdvertisingBean.data> urlList) {
        // A new LayoutParams object is built, so margins or weight set on the old one are not
        // carried over.
        LinearLayout.LayoutParams cParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, getScreenHeight(getContext()) * 3 / 10);
        imageCycleView.setLayoutParams(cParams);
        /** 监听事件 */
        ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

            @Override
            public void onImageClick(int position, View view) {
                Bundle bundle = new Bundle();
                // position indexes urlList, the same list handed to imageCycleView; unlike the
                // other launches, no title is put in this bundle.
                bundle.putString("url", urlList.get(position).getLink());
                IntentUtil.getIntents().Intent(getActivity(), EventDetailsActivity.class, bundle);
            }

            /**
             * 加载图片.
             */
            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                // Image loading is passed to ImageLoaderHelper's shared instance.
                ImageLoaderHelper.getInstance().loadImage(imageURL, imageView);
            }
        };
        // The images and listener are set first, then the cycle is started.
        imageCycleView.setImageResources(imageDescList, urlList, mAdCycleViewListener);
        imageCycleView.startImageCycle();
    }

    /*** 获取屏幕高度(px)*/
    public static int getScreenHeight(Context context) {
        // getContext() is null while the fragment is not attached, so this returns 0 then.
        if (context == null) return 0;
        // Reads the height in pixels through the application context's display metrics.
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Created in initData and reused by each ticker thread that getdata starts.
     */
    private HeadlineTicker headlineTicker = null;
    /**
     * The thread most recently started by getdata; onDestroy interrupts it.
     */
    private Thread headlineThread;

    /**
     * A no-argument Handler binds to the Looper of the thread that creates the fragment. The text
     * change in handleMessage therefore runs there, not on HeadlineTicker's thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // obj carries the headline index chosen by HeadlineTicker. what == 1 is the only
                    // message code acted on.
                    int i = (Integer) msg.obj;
                    toutiaoTxt.next();
                    toutiaoTxt.setText(headlinesBean.getData().get(i).getNewstitle());
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Background loop that picks the next headline index every 5 seconds and hands it to the
     * handler. It never touches views itself. An interrupt, sent when the fragment is destroyed,
     * ends the loop; any other exception is printed and the loop carries on.
     */
    class HeadlineTicker implements Runnable {
        @Override
        public void run() {
            while (true) {
                try {
                    // Wraps count to 0 once it reaches the list size, so with 3 headlines the
                    // sends go 0, 1, 2, 0, 1 and so on. The size is read on each pass, so a newer
                    // headlinesBean is picked up.
                    if (count == headlinesBean.getData().size() || count > headlinesBean.getData().size()) {
                        count = 0;
                    }
                    Message msg = new Message();
                    // The index travels boxed as an Integer in obj.
                    msg.obj = count;
                    msg.what = 1;
                    handler.sendMessage(msg);
                    // Incremented only after sending, which is why onClick reads count - 1 as the
                    // headline last sent.
                    count = count + 1;
                    // An interrupt during this sleep, or one already pending when it starts,
                    // throws InterruptedException and ends the loop.
                    Thread.sleep(5000);

                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each case maps a view id to a destination; ids with no case do nothing.
        switch (v.getId()) {
            case R.id.trave:
                // count - 1 is the headline most recently sent to the handler by HeadlineTicker; none
                // was sent while count is 0.
                if (count > 0 && headlinesBean.getData().get(count - 1) != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "旅游头条");
                    // The newsid of the headline last sent is appended as the id query value.
                    bundle.putString("url", "http://app.cloudtour.example:9000/why-mobile/lyyHybrid-h5/TourismHeadlines.html?id=" + headlinesBean.getData().get(count-1).getNewsid());
                    IntentUtil.getIntents().Intent(getActivity(), EventDetailsActivity.class, bundle);
                }
                break;
            case R.id.gengduo:
                // The two list screens open without extras.
                startActivity(new Intent(getActivity(), TopActivitiesActivity.class));
                break;
            case R.id.toutiaoimage:
                startActivity(new Intent(getActivity(), TravelheadlineslistActivity.class));
                break;
            case R.id.image1:
                // Each tile sends a fixed URL from Constants and the same title as its label in
                // strings.
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", Constants.PLAY_SPOTS);
                bundle1.putString("title", "景点玩乐");
                IntentUtil.getIntents().Intent(getActivity(), EventDetailsActivity.class, bundle1);
                break;
            case R.id.image2:
                Bundle bundle2 = new Bundle();
                bundle2.putString("url", Constants.PLAY_SHOWS);
                bundle2.putString("title", "演出展览");
                IntentUtil.getIntents().Intent(getActivity(), EventDetailsActivity.class, bundle2);
                break;
            case R.id.image3:
                // The login token, empty when logged out, is appended as an &atoken= parameter;
                // image4 and image7 build their URLs the same way.
                String atoken = "";
                if (MyApplications.loginStatus.isLogin()) {
                    atoken = MyApplications.loginStatus.getUserBean().getData().getAtoken();
                } else {
                    atoken = "";
                }
                Bundle bundle3 = new Bundle();
                bundle3.putString("url", Constants.PLAY_SELF_DRIVE + "&atoken=" + atoken);
                bundle3.putString("title", "自驾旅游");
                IntentUtil.getIntents().Intent(getActivity(), EventDetailsActivity.class, bundle3);
                break;
            case R.id.image4:
                String atoken4 = "";
                if (MyApplications.loginStatus.isLogin()) {
                    atoken4 = MyApplications.loginStatus.getUserBean().getData().getAtoken();
                } else {
                    atoken4 = "";
                }
                Bundle bundle4 = new Bundle();
                bundle4.putString("url", Constants.PLAY_FAMILY + "&atoken=" + atoken4);
                bundle4.putString("title", "亲子旅游");
                IntentUtil.getIntents().Intent(getActivity(), EventDetailsActivity.class, bundle4);
                break;
            case R.id.image5:
                String atoken5 = "";
                if (MyApplications.loginStatus.isLogin()) {
                    atoken5 = MyApplications.loginStatus.getUserBean().getData().getAtoken();
                } else {
                    atoken5 = "";
                }
                Bundle bundle5 = new Bundle();
                // Here the token is appended to PLAY_REVIEWS as it is, with no separator added by
                // this code.
                bundle5.putString("url", Constants.PLAY_REVIEWS + atoken5);
                bundle5.putString("title", "精彩回顾");
                IntentUtil.getIntents().Intent(getActivity(), EventDetailsActivity.class, bundle5);
                break;
            case R.id.image6:
                String atoken6 = "";
                if (MyApplications.loginStatus.isLogin()) {
                    atoken6 = MyApplications.loginStatus.getUserBean().getData().getAtoken();
                } else {
                    atoken6 = "";
                }
                Bundle bundle6 = new Bundle();
                bundle6.putString("url", Constants.PLAY_CUSTOM);
                bundle6.putString("title", "个性定制");
                IntentUtil.getIntents().Intent(getActivity(), EventDetailsActivity.class, bundle6);
                break;
            case R.id.image7:
                String atoken7 = "";
                if (MyApplications.loginStatus.isLogin()) {
                    atoken7 = MyApplications.loginStatus.getUserBean().getData().getAtoken();
                } else {
                    atoken7 = "";
                }
                Bundle bundle7 = new Bundle();
                bundle7.putString("url", Constants.PLAY_THEMES + "&atoken=" + atoken7);
                bundle7.putString("title", "主题旅游");
                IntentUtil.getIntents().Intent(getActivity(), EventDetailsActivity.class, bundle7);
                break;
            case R.id.image8:
                String atoken8 = "";
                if (MyApplications.loginStatus.isLogin()) {
                    atoken8 = MyApplications.loginStatus.getUserBean().getData().getAtoken();
                } else {
                    atoken8 = "";
                }
                Bundle bundle8 = new Bundle();
                bundle8.putString("url", Constants.PLAY_PUBLIC_SERVICE);
                bundle8.putString("title", "公共服务");
                IntentUtil.getIntents().Intent(getActivity(), EventDetailsActivity.class, bundle8);
                break;
            case R.id.iv_xcy:
                // The two guide icons open GuideActivity rather than EventDetailsActivity, each
                // with a fixed URL and title.
                Bundle bundleXCY = new Bundle();
                bundleXCY.putString("url", Constants.XCY);
                bundleXCY.putString("title", "香草园智能导览");
                IntentUtil.getIntents().Intent(getActivity(), GuideActivity.class, bundleXCY);
                break;
            case R.id.iv_sty:
                Bundle bundleSTY = new Bundle();
                bundleSTY.putString("url", Constants.STY);
                bundleSTY.putString("title", "生态园智能导览");
                IntentUtil.getIntents().Intent(getActivity(), GuideActivity.class, bundleSTY);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 222 with its first permission granted opens the scanner; a denied or
        // empty result does nothing. The scan comes back to onActivityResult under REQUEST_SCAN.
        if (requestCode == 222 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(getActivity(), CaptureActivity.class), REQUEST_SCAN);
        }
    }

    /**
     * Instance fields are set when the object is built, so this is already 1 when the methods
     * above use it.
     */
    private int REQUEST_SCAN = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (requestCode == REQUEST_SCAN) {
            // A null intent or null extras ends the handling without any message.
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // result_type 1 opens the scanned URL when logged in and shows the login
                    // prompt toast when logged out. result_type 2 (no code found) shows the parse
                    // failed toast.
                    if (bundle.getInt("result_type") == 1) {
                        if(MyApplications.loginStatus.isLogin()){
                            String url = bundle.getString("result_string");
                            // The token is added only when the scanned host matches the host of
                            // one of the app's own URLs; other links open unchanged.
                            if (isAppHost(url)) {
                                // Picks the separator: a URL with no query gets ?atoken=T, one
                                // that already has ?id=7 gets &atoken=T.
                                if(url.contains("?")){
                                    url = url + "&atoken=" + MyApplications.loginStatus.getUserBean().getData().getAtoken();
                                }else{
                                    url = url + "?atoken=" + MyApplications.loginStatus.getUserBean().getData().getAtoken();
                                }
                            }
                            // Any scanned link opens in the detail screen under a fixed title.
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("url", url);
                            bundle2.putString("title", "活动");
                            IntentUtil.getIntents().Intent(getActivity(), EventDetailsActivity.class, bundle2);
                        } else {
                            ShowTostShort("请先登录..");
                        }
                    }else{
                        if (bundle.getInt("result_type") == 2) {
                            Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Only logs; the ticker thread keeps running while the fragment is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.i("stop", "stop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The interrupt makes HeadlineTicker's sleep throw, so its run method returns.
        if (headlineThread != null) {
            headlineThread.interrupt();
        }
    }

    private boolean isAppHost(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        String[] appUrls = {Constants.PLAY_SPOTS, Constants.PLAY_SHOWS, Constants.PLAY_SELF_DRIVE, Constants.PLAY_FAMILY,
                Constants.PLAY_REVIEWS, Constants.PLAY_CUSTOM, Constants.PLAY_THEMES, Constants.PLAY_PUBLIC_SERVICE,
                Constants.XCY, Constants.STY};
        for (String appUrl : appUrls) {
            if (appUrl != null && host.equalsIgnoreCase(Uri.parse(appUrl).getHost())) {
                return true;
            }
        }
        return false;
    }
}
