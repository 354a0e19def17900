/*
 * Base screen for the app's activities. onCreate sets up the window and registers the screen with
 * the application, then calls the subclass hooks intView and initData around a lookup of the
 * shared title bar views, which the setters below then change. It also pairs analytics calls with
 * resume and pause, and keeps one progress dialog at a time. It has a default data callback for
 * subclasses to override, and a one-shot location request: startGps starts a client whose first
 * successful fix is stored, and then deactivate stops it. onDestroy unregisters the screen and
 * releases the dialog and any client still held.
 */
package com.dorlavex.cloudtourism.activity;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.InterfaceStandard.DataStandard;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.umeng.analytics.MobclickAgent;

/**
 * The listener interfaces get empty or minimal defaults here, so subclasses override only the
 * callbacks they use.
 */
public abstract class BaseActivity extends FragmentActivity implements DataStandard, View.OnClickListener , BGARefreshLayout.BGARefreshLayoutDelegate, LocationSource, AMapLocationListener{
    private ImageView leftImage;
    private TextView centerText; //TextView
    /**
     * Holds the right-hand title bar text, set by setRightText and shown or hidden by
     * setRightImageGone and setRightImageVisible; subclasses attach click listeners to it
     * directly.
     */
    public TextView rightImage; //TextView
    private ImageView rightImages;
    private ImageView rightImagel;
    public RelativeLayout rl_title;
    public IntentFilter filter = new IntentFilter();
    /**
     * Action of the broadcast that subclasses send after the logged-in user has been reloaded.
     */
    public String ACTION = "USERUPDATA";

    public void ShowTostShort(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    public void ShowToastLong(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_LONG).show();
    }


    public abstract void initData();

    public abstract void intView(@Nullable Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before intView, because window features can only be requested before
        // setContentView is called there; after that the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        // 将当前activity登记到应用中
        Log.i("1111","MyApplications"+ MyApplications.getApplication());
        // Paired with removeActivity in onDestroy, so the application's list holds this screen
        // only while it exists.
        MyApplications.getApplication().addActivity(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // intView sets the layout, so the title bar lookup after it can find its views; initData
        // runs last and may rely on both.
        intView(savedInstanceState);
        // Runs even when a subclass already called it in intView, and the lookups simply repeat.
        // If the layout has no title bar the fields stay null, and the title setters below throw
        // NullPointerException.
        initTitleBar();
        initData();
        MobclickAgent.setScenarioType(BaseActivity.this,
                MobclickAgent.EScenarioType. E_UM_NORMAL);
        //让背景充满全屏
        if (Build.VERSION.SDK_INT >= 21) {
            // Status and navigation bar colours can only be set from API 21. The content is laid
            // out behind the status bar, which is drawn black, and a navigation bar colour of 0 is
            // fully transparent.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
            window.setNavigationBarColor(0);
        }
    }

    public void initTitleBar() {
        leftImage = (ImageView) findViewById(R.id.leftImage);
        centerText = (TextView) findViewById(R.id.centerText);
        rightImage = (TextView) findViewById(R.id.rightImage);
        rl_title = (RelativeLayout)findViewById(R.id.rl_title);
        rightImages = (ImageView) findViewById(R.id.rightImages);
        rightImagel = (ImageView) findViewById(R.id.rightImagel);
    }


    /**
     * The default result callback from the controllers does nothing. Subclasses switch on the
     * request code they passed and cast data to the bean that request returns.
     */
    @Override
    public void getdata(@Nullable Object aClass, int code) {

    }



    public void showLog(String tag, String conten) {
        Log.i(tag, conten);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause calls paired for each screen.
        MobclickAgent.onResume(this);
        showLog("u", "调用onResume" + this.toString());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(BaseActivity.this);
        showLog("u", "调用onPause" + this.toString());
    }

    private ProgressDialog progressDialog;

    /**
     * Each call creates a new dialog and overwrites the field, so dismissDialog can only close the
     * most recent one.
     */
    public void dialogShow(String text) {
        progressDialog = new ProgressDialog(BaseActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle(text);
        progressDialog.setProgress(1);
        progressDialog.setCancelable(true);
        // Cancelable, so the back key can close it; a later dismissDialog then finds it not
        // showing and does nothing.
        progressDialog.show();
    }

    public void dismissDialog() {
        // Guards against a call before any dialogShow, and against a dialog the user already
        // cancelled.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        showLog("u", "调用onDestroy" + this.toString());
        MyApplications.getApplication().removeActivity(this);
        System.gc();
        // Closing the dialog here keeps a showing dialog from outliving the destroyed screen.
        dismissDialog();
        // Releases a client that startGps left running without a successful fix.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * Empty default. Popup buttons and title views registered with this listener reach subclass
     * overrides of it.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * These setters use views found by initTitleBar, and throw NullPointerException if it has not
     * run or the layout lacks that view.
     */
    public void setCenterText(String text) {
        centerText.setText(text);
    }

    public void setCenterTextColor(int i) {
        centerText.setTextColor(i);
    }

    public void setRightTextColor(int i) {
        rightImage.setTextColor(i);
    }

    public void setLeftImage(int i) {
        leftImage.setBackgroundResource(i);
    }

    public void setTitleBarBackground(int i) {
        rl_title.setBackgroundResource(i);
    }

    public void setRightImagesBackground(int i) {
        rightImages.setBackgroundResource(i);
    }

    public void setRightImagelBackground(int i) {
        rightImagel.setBackgroundResource(i);
    }

    public void setRightText(String text) {
        rightImage.setText(text);
    }

    // finish页面
    public void letfClick(View view) {
        // Takes a View so it fits the signature of a view click handler; it just closes the
        // screen.
        finish();
    }

    /**
     * Empty hooks for the right-hand title actions; ChangPhoneActivity overrides rightClick to
     * save the new number.
     */
    public void rightClick(View view) throws Exception {

    }

    public void rightClick1(View view) throws Exception {

    }

    public void rightClick2(View view) throws Exception {

    }

    public void setRightImageGone() {
        rightImage.setVisibility(View.GONE);
    }

    public void setRightImageVisible() {
        rightImage.setVisibility(View.VISIBLE);
    }


    /**
     * 开始刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    /**
     * 加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {


        // Default reply to the refresh layout's load-more request; screens that page data override
        // it.
        return true;
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        if (mlocationClient == null) {
        }
    }
    /**
     * The screen's location client: startGps's, or the one a map screen's activate starts.
     */
    protected AMapLocationClient mlocationClient;
    /**
     * Options for the client that startGps creates: high accuracy mode, with other settings left
     * at their defaults.
     */
    private AMapLocationClientOption mLocationOption;

    public void startGps(){
        // Each call builds a new client and option and replaces the fields, so deactivate and
        // onDestroy reach only the latest client. The client reports to this activity's
        // onLocationChanged.
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听

        mlocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);


        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //开启定位
        mlocationClient.startLocation();
        showLog("location", "启动定位");
    }


    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Stops and releases the client if one runs, so the next activate or startGps starts anew.
        if (mlocationClient != null) {
            showLog("location", "关闭定位");
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Cleared even when it was already null, which leaves activate's null check seeing
        // location as stopped.
        mlocationClient = null;

    }

    /**
     * Holds the first successful fix only: it is set while null and never replaced by later fixes
     * in this class.
     */
    public LatLng latLng;

    /**
     * 定位回调方法
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null result is ignored without any message.
        if (amapLocation != null) {
            // Error code 0 marks a successful fix. Any other code goes to the failure branch, and
            // the client keeps running.
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {

                if (latLng == null) {
                    latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                }

                // Unlike latLng, the navigation start point is overwritten on every successful
                // fix, and it is a static field, so other screens read the same value.
                AMapNaviView.mStartLatlng = new NaviLatLng(amapLocation.getLatitude(), amapLocation.getLongitude());

                showLog("location", "获取定位");

                // deactivate stops and releases the client.
                deactivate();
            } else {
                // The detailed code and message go only to the log; the user sees a plain failure
                // toast.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).show();
                Log.e("AmapErr", errText);
            }
        }
    }

    public void showPopwindow(View v) {
        // 利用layoutInflater获得View
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the popup's size comes from the PopupWindow constructor:
        // full width, content height.
        View view = layoutInflater.inflate(R.layout.popiteam, null);

        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置popWindow弹出窗体可点击
        window.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        // 设置popWindow的显示和消失动画
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 在底部显示
        window.showAtLocation(v,
                Gravity.BOTTOM, 0, 0);

        // Both buttons report to this activity's onClick, so a subclass handles them by the ids
        // first and second.
        Button first = (Button)view.findViewById(R.id.first);
        Button second = (Button)view.findViewById(R.id.second);


        /*
        * 绑定事件
        * */
        first.setOnClickListener(this);
        second.setOnClickListener(this);

        // popwindow消失监听方法
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");
            }
        });

    }


}
