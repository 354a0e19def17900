package com.dorlavex.cloudtourism.activity;

import com.dorlavex.cloudtourism.bean.Constants;

/**
 * The terms of an insurance: the app's web page for the insurance of the int extra "id".
 */
public class WebActivity extends EventDetailsActivity {

    @Override
    public void initData() {
        super.initData();
        setCenterText("保险条款");
    }

    @Override
    public String pageUrl() {
        return Constants.HOST + "insuranceNotice.html?id=" + getIntent().getIntExtra("id", 0);
    }
}
