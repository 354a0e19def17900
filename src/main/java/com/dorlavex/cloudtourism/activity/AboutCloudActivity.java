/*
 * Shows a static about-us screen: it sets its layout, then a title bar with a back icon, the
 * about_us title and no right image; initData does nothing.
 */
package com.dorlavex.cloudtourism.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.dorlavex.cloud.cloudtourism.R;

public class AboutCloudActivity extends BaseActivity {
    private String TAG = AboutCloudActivity.class.getSimpleName();

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_cloud);
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText(getString(R.string.about_us));
        setRightImageGone();

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the tv_login_back id is handled, and it closes the screen; clicks on other
            // views do nothing.
            case R.id.tv_login_back:
                Log.d(TAG, "返回");
                finish();
                break;
        }
    }
}
