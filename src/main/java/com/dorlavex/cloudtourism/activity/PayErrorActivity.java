/*
 * Payment-failure screen with a back-icon title bar. clickError takes a View, matching the
 * signature layout click handlers use, and closes the screen.
 */
package com.dorlavex.cloudtourism.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorlavex.cloud.cloudtourism.R;

public class PayErrorActivity extends BaseActivity {
    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_paymentsuccessfulactivity_error);
        initTitleBar();
        setCenterText("支付遇到问题");
        setLeftImage(R.mipmap.fanhui);
        setRightImageGone();
    }

    @Override
    public void initData() {

    }

    public void clickError(View view) {
        finish();

    }
}
