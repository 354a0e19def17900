package com.dorlavex.cloudtourism.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.util.Constants;
import com.dorlavex.cloudtourism.util.IntentUtil;
import com.dorlavex.cloudtourism.util.SharedPreferencesUtils;

/**
 * The welcome screen of the first run. Entering stores that the first run is over, so that
 * LaunchActivity opens MainActivity from then on.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
        findViewById(R.id.splash_enter).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.splash_enter) {
            SharedPreferencesUtils.setParam(MyApplications.getApplication(), Constants.ISFIRSTRUN, Constants.NOFIRSTRUN);
            IntentUtil.getIntents().Intent(this, MainActivity.class, null);
            finish();
        }
    }
}
