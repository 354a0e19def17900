/*
 * Shows the logged-in user's account page. checkLogin copies the head picture, name, mobile and
 * nickname from the global MyApplications.loginStatus into the views, or closes the page when no
 * user is logged in. It runs from initData, on every onResume, and whenever a "USERUPDATA"
 * broadcast arrives. That way, edits made on the phone, information, nickname and password pages
 * this screen opens show up on return. The receiver is registered in onResume and removed only in
 * onDestroy.
 */
package com.dorlavex.cloudtourism.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.util.CircleImageView;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;
import com.dorlavex.cloudtourism.util.IntentUtil;

//个人页面
public class PersonalinformationActivity extends BaseActivity {
    // 头像
    private CircleImageView civPersioninfoHeader;
    // 姓名
    private TextView tvPersioninfoName;
    // 手机号
    private TextView tvPersioninfoMobile;
    // 昵称
    private TextView tvPersioninfoNickname;
    // 修改密码
    private RelativeLayout rlPersioninfoChenagepassword;
    // 修改昵称
    private RelativeLayout rlPersioninfoNickname,phone,openinformaction;

    /**
     * Uses nothing from the received intent; it simply reloads every field from the shared login
     * state.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("aa", "进入广播");
            checkLogin();
        }
    };


    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_personalinformation);

        phone = (RelativeLayout)findViewById(R.id.phone);
        civPersioninfoHeader = (CircleImageView) findViewById(R.id.civ_persioninfo_header);
        tvPersioninfoName = (TextView) findViewById(R.id.tv_persioninfo_name);
        tvPersioninfoMobile = (TextView) findViewById(R.id.tv_persioninfo_mobile);
        tvPersioninfoNickname = (TextView) findViewById(R.id.tv_persioninfo_nickname);
        rlPersioninfoChenagepassword = (RelativeLayout) findViewById(R.id.rl_persioninfo_chenagepassword);
        rlPersioninfoNickname = (RelativeLayout) findViewById(R.id.rl_persioninfo_nickname);
        phone.setOnClickListener(this);
        openinformaction=(RelativeLayout)findViewById(R.id.openinformaction);
        openinformaction.setOnClickListener(this);
        rlPersioninfoChenagepassword.setOnClickListener(this);
        rlPersioninfoNickname.setOnClickListener(this);

        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("我的帐号");
        setRightImageGone();

    }

    @Override
    public void initData() {

        checkLogin();
    }

    @Override
    public void onClick(View v) {
        // Each row opens its editing page with no bundle; clicks on any other id do nothing.
        switch (v.getId()){
            case R.id.phone:
                IntentUtil.getIntents().Intent(PersonalinformationActivity.this,ChangPhoneActivity.class,null);
                break;
            case R.id.openinformaction:
                IntentUtil.getIntents().Intent(PersonalinformationActivity.this,EditInformationActivity.class,null);
            break;
            // 修改昵称
            case R.id.rl_persioninfo_nickname:
                IntentUtil.getIntents().Intent(PersonalinformationActivity.this,ChangeNicknameActivity.class,null);
                break;
            // 修改密码
            case R.id.rl_persioninfo_chenagepassword:
                IntentUtil.getIntents().Intent(PersonalinformationActivity.this, ChangePasswordActivity.class, null);
                break;
        }
    }

    private void checkLogin(){
        // Short-circuit order matters: getUserBean is only checked once isLogin is true, and both
        // must hold before the user data is read.
        if (MyApplications.loginStatus.isLogin() && MyApplications.loginStatus.getUserBean() !=null) {
            String headpic = MyApplications.loginStatus.getUserBean().getData().getHeadpic();
            String name = MyApplications.loginStatus.getUserBean().getData().getName();
            String mobile = MyApplications.loginStatus.getUserBean().getData().getMobilephone();
            String nickname = MyApplications.loginStatus.getUserBean().getData().getNickname();
            // The header image is loaded from the headpic value by the shared ImageLoaderHelper
            // instance.
            ImageLoaderHelper.getInstance().loadImage(headpic, civPersioninfoHeader);
            tvPersioninfoName.setText(name);
            tvPersioninfoMobile.setText(mobile);
            tvPersioninfoNickname.setText(nickname);
        } else {
            // Closing here also applies when a broadcast or onResume finds the user logged out, so
            // the page never shows stale data for a missing user.
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the login state each time the page returns to the foreground, picking up
        // changes made on the pages it opened.
        checkLogin();
        IntentFilter filter =new IntentFilter();
        filter.addAction("USERUPDATA");
        // Registered on each resume but unregistered only in onDestroy, so the receiver also keeps
        // reacting while the page is paused.
        registerReceiver(myReceiver, filter);
    }

    @Override
    public void onDestroy() {
        try {
            // Matches the registration done in onResume.
            unregisterReceiver(myReceiver);
        } catch (IllegalArgumentException e) {
            // Never registered: initData closed the page before onResume.
        }
        super.onDestroy();
    }

}
