/*
 * Process-wide application state kept in static fields. onCreate registers the share platforms and
 * configures the image loader. It also loads the saved login into loginStatus, fills the
 * sort-option labels and, when logged in, re-runs the mobile login. endLogin then saves the fresh
 * result and reloads it. The class also keeps a list of open activities, maintained by addActivity
 * and removeActivity and finished by exit and exitAll, and reads version data from the package
 * manager on first request.
 */
package com.dorlavex.cloudtourism.applications;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.dorlavex.cloudtourism.InterfaceStandard.DataStandard;
import com.dorlavex.cloudtourism.bean.LoginStatusBean;
import com.dorlavex.cloudtourism.bean.UserBean;
import com.dorlavex.cloudtourism.controller.UserController;
import com.dorlavex.cloudtourism.util.SharedPreferencesUtils;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Application类
 */
public class MyApplications extends Application {
    public static String TAG = "app";
    private static MyApplications mInstance;
    /**
     * Replaced with a new object on every getLoginInfo call, so holders of an old reference do not
     * see later logins.
     */
    public static LoginStatusBean loginStatus;//用户登录信息

    /**
     * onCreate runs once per process, so the seven sort labels are added once. Their list order is
     * the order of the options.
     */
    public static ArrayList<String> arrayList = new ArrayList<>();
    //版本号
    public static int versionCode;
    //版本名
    public static String versionName,packageName;
    /**
     * Holds strong references, so each activity must be removed when it is destroyed or it stays
     * reachable from here.
     */
    private List<Activity> mList = new LinkedList<>();
    public boolean aBoolean = false;
    public static MyApplications getmInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        UMShareAPI.get(this);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        Config.REDIRECT_URL = "http://sns.whalecloud.com/sina2/callbac";
        initImageLoader();
        mInstance = this;
        // Must run before the isLogin check below. getLoginInfo assigns loginStatus in both of its
        // branches, so that check has an object to read.
        getLoginInfo();
        arrayList.add("全部");
        arrayList.add("离我最近");
        arrayList.add("价格从高到低");
        arrayList.add("价格从低到高");
        arrayList.add("报名最多");
        arrayList.add("活动正在开始");
        arrayList.add("活动即将开始");
        ZXingLibrary.initDisplayOpinion(this);
        if(loginStatus.isLogin()){
            refreshLogin();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate runs, so classes in secondary dex files can
        // be loaded from onCreate onward.
        MultiDex.install(this);
    }

    /**
     * 获取ApplicationContext
     */
    public static MyApplications getApplication() {
        return mInstance;
    }

    /**
     * 保存用户信息
     */
    public void refreshLogin() {
        // The callback ignores code and casts aClass to UserBean, so mobileLogin must deliver a
        // UserBean.
        UserController userController = new UserController();
        userController.mobileLogin(new DataStandard() {
            @Override
            public void getdata(Object aClass, int code) {
                endLogin((UserBean) aClass, loginStatus.getPassword());
            }
        }, loginStatus.getUserBean().getData().getAccount(), loginStatus.getPassword());
    }

    private void endLogin(UserBean bean, String password) {
        int returnCode = bean.getCode();
        // Only code 0 is saved; any other code leaves the stored login as it was.
        if (returnCode == 0) {
            // This local shadows the static field. The static field is updated only when
            // getLoginInfo re-reads the JSON saved on the next line.
            LoginStatusBean loginStatus = new LoginStatusBean(true, bean, password);
            Gson gson = new Gson();
            SharedPreferencesUtils.setParam(MyApplications.getApplication(), "loginStatus", gson.toJson(loginStatus));
            getApplication().getLoginInfo();
        }
    }
    public void initImageLoader(){
        // Uses 10 loader threads and LIFO order, so the newest requests load first. The memory
        // cache is a 2,097,152-byte (2*1024*1024) LRU, decoded images are held at up to 480x800,
        // and timeouts are 5000 ms to connect and 30000 ms to read. Thread priority is
        // NORM_PRIORITY 5 minus 2, i.e. 3.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPoolSize(10)
                .memoryCacheExtraOptions(480, 800)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCache(new LRULimitedMemoryCache(2 * 1024 * 1024)) // 缓存到内存,缓存空间2M
                .imageDownloader(new BaseImageDownloader(getApplicationContext(), 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s) 超时时间
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .build();
        ImageLoader.getInstance().init(config);
        Log.i("TAG", "初始化 图片加载配置成功");
    }
    /**
     * 添加Activity到容器中
     *
     * @param activity
     */
    public void addActivity(final Activity activity) {

        mList.add(activity);
    }

    /**
     * 删除容器中的Activity
     *
     * @param activity
     */
    public void removeActivity(Activity activity) {
        if (mList != null) {
            mList.remove(activity);
        }
    }

    /**
     * 通过类名取得容器中的Activity
     *
     * @param cls
     * @return
     */
    public Activity getActivityByClassName(Class<?> cls) {
        // Returns the first activity whose exact class equals cls, so subclasses do not match;
        // returns null when none does.
        for (Activity activity : mList) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 遍历所有Activity并finish
     **/
    public void exit() {
        // An exception stops the remaining finishes and is only printed. mList is not cleared
        // here.
        try {
            for (Activity activity : mList) {
                if (activity != null)
                    activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 遍历所有Activity并finish
     **/
    public void exitAll() {
        try {
            for (Activity activity : mList) {
                if (activity != null)
                    activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // Placed in finally, so the process ends even if finishing an activity threw.
            System.exit(0);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    public void getLoginInfo() {
        // Returns the "" default when nothing has been saved under "loginStatus".
        String loginStatusStr = (String) SharedPreferencesUtils.getParam(this, "loginStatus", "");
        if (!"".equals(loginStatusStr) && loginStatusStr != null) {
            Gson gson = new Gson();
            loginStatus = gson.fromJson(loginStatusStr, LoginStatusBean.class);
        } else {
            loginStatus = new LoginStatusBean(false, null, null);
        }
    }

    public boolean getLoginStatus() {
        // All three conditions are needed, so a status flagged as logged in but lacking a user
        // bean still counts as logged out.
        if (loginStatus != null && loginStatus.isLogin() && (loginStatus.getUserBean() != null)) {
            return true;
        }
        return false;
    }
    /**
     * Needs mInstance, i.e. onCreate must have started. On NameNotFoundException the three fields
     * keep their previous values.
     */
    public  static void initVersion(){
        // 获取packagemanager的实例
        PackageManager packageManager = getmInstance().getPackageManager();
        // getPackageName()是你当前类的包名
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(getmInstance().getPackageName(),0);
            versionCode = packInfo.versionCode;
            versionName = packInfo.versionName;
            packageName = packInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getVersionName() {
        if(TextUtils.isEmpty(versionName)){
            initVersion();
        }
        return versionName;
    }

    public static int versionCode() {
        // 0 is treated as not yet loaded, so a real versionCode of 0 makes every call query the
        // package manager again.
        if(versionCode==0){
            initVersion();
        }
        return versionCode;
    }
    public static String getAppPackageName() {
        if(TextUtils.isEmpty(packageName)){
            initVersion();
        }
        return packageName;
    }
}
