/*
 * Shows the launch layout, then after half a second opens either SplashActivity or MainActivity
 * based on a stored preference and closes itself.
 */
package com.dorlavex.cloudtourism.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.util.IntentUtil;
import com.dorlavex.cloudtourism.util.SharedPreferencesUtils;

public class LaunchActivity extends BaseActivity {


    @Override
    public void intView(@Nullable Bundle savedInstanceState) {


        setContentView(R.layout.activity_launcher);
        // A missing preference yields "first_run", so a fresh install goes to the splash screen; a
        // stored "0" also does, and any other value goes to MainActivity.
        final  String isFirstRun= (String) SharedPreferencesUtils.getParam(MyApplications.getApplication(), "FristRun", "first_run");
        // The delay runs on a plain background thread; if the sleep is interrupted the exception
        // is swallowed and no screen is opened.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(500);
                    if (isFirstRun.equals("first_run")) {
                        IntentUtil.getIntents().Intent(LaunchActivity.this,SplashActivity.class,null);
                    } else if (isFirstRun.equals("0")) {
                        IntentUtil.getIntents().Intent(LaunchActivity.this,SplashActivity.class,null);
                    } else {
                        IntentUtil.getIntents().Intent(LaunchActivity.this,MainActivity.class,null);
                    }
                    finish();
                } catch (InterruptedException e) {

                }
            }
        }.start();
    }


    @Override
    public void initData() {

    }




    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
