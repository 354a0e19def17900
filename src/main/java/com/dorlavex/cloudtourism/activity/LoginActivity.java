/*
 * Collects a user name and password, sends them to UserController as a mobile login request and
 * receives the reply in getdata, which routes it by request code to endLogin. On success the login
 * state is saved as JSON in shared preferences, the application reloads it, a broadcast goes out
 * and the screen closes. On failure the server's message is shown and the user stays here. The
 * back, find-password and register views share the same onClick.
 */
package com.dorlavex.cloudtourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.LoginStatusBean;
import com.dorlavex.cloudtourism.bean.UserBean;
import com.dorlavex.cloudtourism.controller.UserController;
import com.dorlavex.cloudtourism.util.IntentUtil;
import com.dorlavex.cloudtourism.util.SharedPreferencesUtils;

/**
 * 用户登录
 */
public class LoginActivity extends BaseActivity {

    private EditText etLoginName;
    private EditText etLoginPassword;
    private Button startLogin;
    private TextView loginRegister;
    private TextView findpassword;
    private ImageView backBtn;
    private UserController userController;
    private final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Request code sent with the login call and matched in getdata to recognise its reply.
     */
    private final int CODE_MOBILELOGIN = 0;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {

        setContentView(R.layout.activity_login);//布局
        backBtn = (ImageView) findViewById(R.id.tv_login_back);

        etLoginName = (EditText) findViewById(R.id.et_login_name);
        etLoginPassword = (EditText) findViewById(R.id.et_login_password);
        startLogin = (Button) findViewById(R.id.startLogin);
        loginRegister = (TextView) findViewById(R.id.tv_login_register);
        findpassword = (TextView) findViewById(R.id.findpassword);
        // All four clickable views use this activity as their listener, so onClick tells them
        // apart by view id.
        startLogin.setOnClickListener(this);
        loginRegister.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        findpassword.setOnClickListener(this);
    }

    @Override
    public void initData() {
        userController = new UserController();
        // Registers this activity to receive the controller's replies through getdata.
        userController.setDataListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_login_back:
                Log.d(TAG, "返回");
                finish();//销毁该对象
                break;
            case R.id.startLogin://开始登录
                startLogin();
                break;
            case R.id.findpassword://找回密码
                IntentUtil.getIntents().Intent(this, FindThePasswordActivity.class, null);
                break;
            case R.id.tv_login_register://手机注册
                IntentUtil.getIntents().Intent(this, RegisteredActivity.class, null);
                break;

        }

    }

    /**
     * 登录开始
     */
    private void startLogin() {
        String username = etLoginName.getText().toString();
        String password = etLoginPassword.getText().toString();
        // The user name is checked before the password, so when both are empty only the name
        // message appears; nothing is sent until both are non-empty.
        if (!"".equals(username) && username != null) {
            if (!"".equals(password) && password != null) {
                // The loading dialog stays up until endLogin dismisses it.
                dialogShow("登录中...");
                userController.mobileLogin(CODE_MOBILELOGIN, username, password);
            } else {
                ShowTostShort("密码不能为空");
            }
        } else {
            ShowTostShort("用户名不能为空");
        }

    }

    //登录完成
    private void endLogin(UserBean userBean) {
        dismissDialog();
        int returnCode = userBean.getCode();
        // A code of 0 means success; any other code shows the message carried in the same
        // response.
        if (returnCode == 0) {
            ShowTostShort("登录成功");
            LoginStatusBean loginStatus;
            // The password is read back from the input field when the reply arrives and is kept in
            // the saved status together with the returned user.
            loginStatus = new LoginStatusBean(true, userBean, etLoginPassword.getText().toString());
            Gson gson = new Gson();
            //将用户登录状态保存到本地
            SharedPreferencesUtils.setParam(MyApplications.getApplication(), "loginStatus", gson.toJson(loginStatus));
            //更新当前的用户登录状态
            MyApplications.getApplication().getLoginInfo();
            // The broadcast with the inherited ACTION is sent only after the status has been saved
            // and reloaded above.
            sendBroadcast(new Intent(ACTION));//发送登录成功广播
            finish();
        } else {
            ShowTostShort(userBean.getMsg());
        }

    }

    @Override
    public void getdata(@Nullable Object data, int code) {
        super.getdata(data, code);
        switch (code) {
            case CODE_MOBILELOGIN://账号密码登陆
                // The reply object is cast to UserBean, the form this request code's result is
                // handled in.
                endLogin((UserBean) data);
                break;
        }
    }
}
