/*
 * Lets the user share a title and link to QQ, WeChat, Weibo or WeChat Moments through the Umeng
 * share SDK. intView reads the title, url and image from the launching intent and wires the four
 * platform rows to onClick. Each tap builds one ShareAction with this activity as its callback.
 * The outcome comes back to onResult, onError or onCancel, each of which shows a toast.
 */
package com.dorlavex.cloudtourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.dorlavex.cloud.cloudtourism.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class share extends BaseActivity implements UMShareListener{
    private LinearLayout qq;
    private LinearLayout weixin;
    private LinearLayout weibo;
    private LinearLayout pengyouquan;
    /**
     * Read from the intent in intView. An extra that is missing stays null.
     */
    private String image, title, url;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_share);
        initTitleBar();
        qq = findViewById(R.id.QQ);
        weixin = findViewById(R.id.weixin);
        weibo = findViewById(R.id.weibo);
        pengyouquan = findViewById(R.id.pengyouquan);
        qq.setOnClickListener(this);
        weixin.setOnClickListener(this);
        weibo.setOnClickListener(this);
        pengyouquan.setOnClickListener(this);
        image = getIntent().getStringExtra("image");
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        setLeftImage(R.mipmap.fanhui);
        setCenterText("分享");
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // Every tap shares the same fixed text with the passed title and url. Only the platform
        // differs between the four cases.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.QQ:
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                    .withText("来爬虫旅游的分享")
                    .withTitle(title)
                    .withTargetUrl(url)
                    .setCallback(this)
                    .share();
                break;
            case R.id.weixin:
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                    .withText("来爬虫旅游的分享")
                    .withTitle(title)
                    .withTargetUrl(url)
                    .setCallback(this)
                    .share();
                break;
            case R.id.weibo:
                new ShareAction(this).setPlatform(SHARE_MEDIA.SINA)
                    .withText("来爬虫旅游的分享")
                    .withTitle(title)
                    .withTargetUrl(url)
                    .setCallback(this)
                    .share();
                break;
            case R.id.pengyouquan:
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withText("来爬虫旅游的分享")
                    .withTitle(title)
                    .withTargetUrl(url)
                    .setCallback(this)
                    .share();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so it can complete the share and report to the
        // callbacks below.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Each of the three callbacks only shows a short toast, and the result is not acted on
        // further.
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
}
