/*
 * Changes the logged-in user's password and then logs them out. The save text calls
 * startChangePassword, which requires both fields, shows a progress dialog and sends the account,
 * old and new passwords and the stored access token through UserController. The reply arrives in
 * getdata with code 0. On success the stored login is wiped and the login screen opens; otherwise
 * the server message is shown.
 */
package com.dorlavex.cloudtourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.NullDataBean;
import com.dorlavex.cloudtourism.controller.UserController;
import com.dorlavex.cloudtourism.util.SharedPreferencesUtils;

public class ChangePasswordActivity extends BaseActivity {
    private final int CODE_CHANGEPASSWORD = 0;
    private EditText etChangepasswordOld;
    private EditText etChangepasswordNew;
    private UserController userController;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_changepassword);
        etChangepasswordOld = (EditText) findViewById(R.id.et_changepassword_old);
        etChangepasswordNew = (EditText) findViewById(R.id.et_changepassword_new);
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("密码修改");
        setRightText("保存");
        // The save text gets its listener in code, so onClick routes it by its id.
        rightImage.setOnClickListener(this);
    }

    @Override
    public void initData() {
        userController = new UserController();
        userController.setDataListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightImage:
                startChangePassword();
                break;

        }

    }

    @Override
    public void getdata(@Nullable Object data, int code) {
        super.getdata(data, code);
        switch (code) {
            case CODE_CHANGEPASSWORD:
                endChangePassword((NullDataBean) data);
                break;

        }

    }

    private void startChangePassword() {
        String oldStr = etChangepasswordOld.getText().toString();
        String newStr = etChangepasswordNew.getText().toString();
        // The current password is checked first, so when both fields are empty only its message
        // shows.
        if (!"".equals(oldStr) && oldStr != null) {
            if (!"".equals(newStr) && newStr != null) {
                dialogShow("修改中...");
                String atoken = MyApplications.loginStatus.getUserBean().getData().getAtoken();
                // The account serves as the mobile number sent with the password change.
                String mobile = MyApplications.loginStatus.getUserBean().getData().getAccount();
                userController.changePassword(CODE_CHANGEPASSWORD, mobile, oldStr, newStr, atoken);
            } else {
                ShowToastLong("新密码不能为空");
            }
        } else {
            ShowToastLong("当前密码不能为空");
        }
    }

    private void endChangePassword(NullDataBean bean) {
        dismissDialog();
        int returnCode = bean.getCode();
        if (returnCode == 0) {
            ShowTostShort("修改成功");
            // After success the login status is reset in memory and its saved copy becomes an
            // empty string, so the user must sign in again with the new password.
            Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
            startActivity(intent);
            MyApplications.loginStatus.setLogin(false);
            MyApplications.loginStatus.setUserBean(null);
            SharedPreferencesUtils.setParam(MyApplications.getApplication(), "loginStatus", "");
            // Finishing removes this screen, so going back from the login screen does not return
            // here.
            finish();
        } else {
            ShowTostShort(bean.getMsg());
        }
    }
}
