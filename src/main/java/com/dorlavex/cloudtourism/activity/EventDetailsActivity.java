package com.dorlavex.cloudtourism.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlavex.cloud.cloudtourism.R;

/**
 * A web page of the app: loads the extra "url" and shows the extra "title" (optional) in the
 * title bar. Links open in the same page.
 */
public class EventDetailsActivity extends BaseActivity {
    public WebView webView;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
        webView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    public void initData() {
        setLeftImage(R.mipmap.fanhui);
        setRightImageGone();
        String title = getIntent().getStringExtra("title");
        setCenterText(title == null ? "" : title);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(pageUrl());
    }

    public String pageUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
