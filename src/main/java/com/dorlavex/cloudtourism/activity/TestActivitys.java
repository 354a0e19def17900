/*
 * Loads a web page whose address is a constant base followed by the logged-in user's token, and
 * opens a share panel as soon as the data is set up. intView reads the image, url and title extras
 * from the launching Intent; initData configures the WebView, loads the page and shows the share
 * panel with title and url.
 */
package com.dorlavex.cloudtourism.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.Constants;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class TestActivitys extends BaseActivity {

    private WebView mWebView;
    //从Intent传入的分享参数
    private String image, url, title;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.fragment_activitycircle);
        mWebView = (WebView) findViewById(R.id.activityWebView);
        image = getIntent().getStringExtra("image");
        url = getIntent().getStringExtra("url");
        // getStringExtra returns null for any extra the caller did not put, so title and url can
        // reach the share panel as null.
        title = getIntent().getStringExtra("title");


    }

    @Override
    public void initData() {

        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Together with the overview mode above, a wide viewport lets the page zoom out to fit the
        // screen width.
        mWebView.getSettings().setUseWideViewPort(true);// 设置此属性，可任意比例缩放。
        mWebView.getSettings().setDomStorageEnabled(true);
        // DOM storage and JavaScript are turned on so that the page's scripts can run.
        mWebView.getSettings().setJavaScriptEnabled(true);

        // Requires a logged-in user whose bean and data are non-null, since the token is read
        // without any check.
        mWebView.loadUrl(Constants.H5CIRCLEOFFRIENDS + MyApplications.loginStatus.getUserBean().getData().getAtoken());//加载准备显示的网页
        // The panel opens straight from initData, without a tap, offering four targets, including
        // QZONE, unlike the settings screen.
        new ShareAction(this).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN)
                .withText("来爬虫旅游的分享")
                .withTitle(title)
                .withTargetUrl(url).setCallback(new UMShareListener() {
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
}
