package com.dorlavex.cloudtourism.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.amap.api.navi.model.NaviLatLng;

// PLACEHOLDER so the tree compiles; its issue writes the screen.
public class AMapNaviView extends BaseActivity {
    public static NaviLatLng mStartLatlng;
    public static NaviLatLng mEndLatlng;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
    }
}
