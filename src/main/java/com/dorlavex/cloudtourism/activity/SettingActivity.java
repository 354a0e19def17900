/*
 * Runs the settings screen: it binds rows for about, feedback, sharing, calling support, clearing
 * the cache and logging out, and sends every tap through one onClick switch on the view id. Logout
 * is a two-step exchange: startLogout shows a progress dialog and asks userController to log out
 * under CODE_LOGOUT, and the reply comes back through getdata, which hands it to endLogout to
 * clear the stored login status and close the screen. The cache label is computed in initData and
 * computed again after each clear. A call may have to wait for a permission grant, and
 * onRequestPermissionsResult places it under request code 111.
 */
package com.dorlavex.cloudtourism.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.NullDataBean;
import com.dorlavex.cloudtourism.bean.UserBean;
import com.dorlavex.cloudtourism.controller.UserController;
import com.dorlavex.cloudtourism.util.DataCleanManager;
import com.dorlavex.cloudtourism.util.SharedPreferencesUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {

    /**
     * Tags the logout request so getdata can tell its reply apart; the value 0 must match the case
     * there.
     */
    private final int CODE_LOGOUT = 0;//退出登陆
    private TextView huancun;
    private RelativeLayout huancunLayout;
    /**
     * Tag for the log entry written when the back view is tapped in onClick.
     */
    private final String TAG = "LoginActivity";
    private RelativeLayout rl_about_cloud, rl_feedback, tel_phone, share_it;


    /**
     * Created in initData rather than intView; startLogout relies on it already being set.
     */
    private UserController userController;
    private Switch message_switch;

    /**
     * Clickable and made visible only when checkLogin finds a logged-in user; otherwise it keeps
     * whatever visibility the layout gives it.
     */
    private RelativeLayout rlSettingLogout;


    /**
     * Binds views and listeners; checkLogin must run after rlSettingLogout is looked up, since it
     * dereferences that field.
     */
    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        rlSettingLogout = (RelativeLayout) findViewById(R.id.rl_setting_logout);


        rl_about_cloud = (RelativeLayout) findViewById(R.id.rl_about_cloud);
        rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        tel_phone = (RelativeLayout) findViewById(R.id.tel_phone);
        share_it = (RelativeLayout) findViewById(R.id.share_it);
        share_it.setOnClickListener(this);
        tel_phone.setOnClickListener(this);

        rl_feedback.setOnClickListener(this);
        rl_about_cloud.setOnClickListener(this);


        checkLogin();


        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("设置");
        setRightImageGone();

        huancunLayout = (RelativeLayout) findViewById(R.id.huancunLayout);


        huancun = (TextView) findViewById(R.id.huancunText);
        // Both the label and the layout around it listen for taps, and onClick maps both ids to
        // the same case, so tapping either one clears the cache.
        huancun.setOnClickListener(this);

        huancunLayout.setOnClickListener(this);


        message_switch = (Switch) findViewById(R.id.message_switch);
        //默认打开
        message_switch.setChecked(true);
        // The switch only logs its new state; nothing is stored, so it starts checked again each
        // time the screen is built.
        message_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showLog("settingactivity", "onopen");

                } else {

                    showLog("settingactivity", "onclose");
                }

            }
        });
    }

    @Override
    public void initData() {
        userController = new UserController();
        // Replies from the controller come back to this activity through getdata.
        userController.setDataListener(this);


        // Needs huancun from intView; shows the current total cache size reported by
        // DataCleanManager.
        huancun.setText("清除浏览缓存   " + DataCleanManager.getTotalCacheSize(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_back://返回登录
                Log.d(TAG, "返回");
                finish();
                break;
            case R.id.rl_about_cloud://关于云游
                startActivity(new Intent(this, AboutCloudActivity.class));
                break;

            case R.id.rl_feedback://意见反馈
                startActivity(new Intent(this, FeedbackActivity.class));
                break;

            case R.id.share_it://分享app
                activityDoShare("", "马上爬虫旅游下载", "http://sj.qq.com/myapp/detail.htm?apkName=com.dorlavex.cloud.cloudtourism");
                break;
            //将手机连接旅游客服
            case R.id.tel_phone:
                dialogPhone();
                break;

            case R.id.huancunText:
            case R.id.huancunLayout://清除缓存
                // The clear runs on the UI thread between showing and dismissing the progress
                // dialog, so the label is refreshed with the new size before the toast appears.
                dialogShow("清除缓存中...");
                DataCleanManager.clearAllCache(this);

                huancun.setText("清除浏览缓存     " + DataCleanManager.getTotalCacheSize(this));
                dismissDialog();
                ShowTostShort("清除完成");
                break;
            case R.id.rl_setting_logout: //退出登录
                // This case is reachable only for a logged-in user, because checkLogin attaches
                // the listener only then.
                startLogout();
                break;
            default:
                break;
        }

    }

    //    分享app的链接
    public void activityDoShare(final String image, final String title, final String url) {

        // runOnUiThread runs the share panel at once when called from the UI thread, as it is from
        // onClick, and posts it otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Offers four share targets with fixed text, using the title and URL passed in;
                // each callback result shows a toast for success, failure or cancel.
                new ShareAction(SettingActivity.this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                        .withText("来爬虫旅游的分享")
                        .withTitle(title)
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
                        }).open();

            }
        });
    }

    //    点击拨打客服电话  tel_phone
    public void dialogPhone() {
        // Shows a confirm dialog with the support number; the positive button places the call, and
        // the negative one just lets the dialog close itself.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("拨打电话");
        builder.setMessage("4001234567");
        //确认
        builder.setPositiveButton("确定", new AlertDialog.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // ACTION_CALL needs CALL_PHONE. Without it, this tap only requests the permission;
                // onRequestPermissionsResult places the call once it is granted.
                if (ActivityCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                    if (Build.VERSION.SDK_INT >= 23) {
                        // 111 is the request code that onRequestPermissionsResult checks before
                        // placing the call.
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
                    }
                    return;
                } else {
                    // ACTION_CALL dials the same number at once, without opening the dialer for
                    // confirmation.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4001234567"));
                    startActivity(intent);
                }
            }
        });

        //取消
        builder.setNegativeButton("取消", new AlertDialog.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so only the first result is checked; an empty result
        // array, as from an interrupted request, places no call.
        if (requestCode == 111 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4001234567")));
        }
    }

    @Override
    public void getdata(@Nullable Object data, int code) {
        super.getdata(data, code);
        switch (code) {
            case CODE_LOGOUT:
                // The cast assumes that replies under CODE_LOGOUT always carry a NullDataBean.
                endLogout((NullDataBean) data);

                break;
            default:
                break;

        }
    }

    /**
     * A return code of 0 means success: the stored loginStatus is emptied, getLoginInfo is called
     * after that, and the screen closes; any other code shows the server's message and keeps the
     * screen open.
     */
    private void endLogout(NullDataBean bean) {
        dismissDialog();
        int returnCode = bean.getCode();
        if (returnCode == 0) {

            // The stored value is cleared before getLoginInfo runs, so whatever that call reads
            // sees the empty status.
            SharedPreferencesUtils.setParam(MyApplications.getApplication(), "loginStatus", "");

            MyApplications.getApplication().getLoginInfo();
            ShowTostShort("注銷成功");

            finish();

        } else {
            ShowTostShort(bean.getMsg());

            return;
        }
    }

    private void startLogout() {
        // Reads the account and token of the logged-in user and sends them with CODE_LOGOUT; the
        // dialog shown here is dismissed in endLogout when the reply arrives.
        dialogShow("注销中...");
        UserBean userBean = MyApplications.loginStatus.getUserBean();
        if (userBean != null) {
            String account = MyApplications.loginStatus.getUserBean().getData().getAccount();
            String atoken = MyApplications.loginStatus.getUserBean().getData().getAtoken();
            userController.logout(CODE_LOGOUT, account, atoken);
        }
    }

    private void checkLogin() {
        // Logout is offered only while the application reports a logged-in user.
        if (MyApplications.loginStatus.isLogin()) {
            rlSettingLogout.setOnClickListener(this);
            rlSettingLogout.setVisibility(View.VISIBLE);
        }
    }
}
