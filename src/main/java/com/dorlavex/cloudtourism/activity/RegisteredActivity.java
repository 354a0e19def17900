/*
 * Runs a phone-number registration screen. intView binds the views and makes the activity their
 * click listener, and initData creates the UserController that sends the verification-code and
 * register requests. Each request carries a request code, and getdata uses that code to hand the
 * reply to endVerCode or endRegister. On a successful registration the login status is stored as
 * JSON in shared preferences and an ACTION broadcast is sent. The screen then closes itself and
 * any open LoginActivity.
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
import com.dorlavex.cloudtourism.bean.NullDataBean;
import com.dorlavex.cloudtourism.bean.UserBean;
import com.dorlavex.cloudtourism.controller.UserController;
import com.dorlavex.cloudtourism.util.SharedPreferencesUtils;

public class RegisteredActivity extends BaseActivity {

    /**
     * Created in initData, so getVerCode and startRegister depend on initData having run before
     * any click reaches them.
     */
    private UserController userController;

    private ImageView backBtn;
    private EditText etRegisterName;
    private EditText etRegisterPassword;
    private ImageView ivRegisterGetVerCode;
    private SelectorImageView ivRegisterSelectProtocol;
    private Button ivRegisterStart;
    private EditText etRegisterVerCode;

    private TextView tvRegisterProtocol;

    private final String TAG = "RegisteredActivity";


    /**
     * 请求码
     */
    private final int CODE_MOBILELOGIN_REGISTER = 0;
    /**
     * Request codes passed with each controller call and read back in getdata to pick the handler,
     * so the two values must stay distinct.
     */
    private final int CODE_MOBILEREGISTER_GETERCODE = 1;



    /**
     * Registers this activity as the click listener for the back, get-code, protocol checkbox,
     * protocol text and start views, so every click goes through onClick's switch on the view id.
     */
    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_registered);
        backBtn = (ImageView) findViewById(R.id.tv_register_back);
        etRegisterName = (EditText) findViewById(R.id.et_register_name);
        etRegisterVerCode = (EditText) findViewById(R.id.et_register_verCode);
        ivRegisterGetVerCode = (ImageView) findViewById(R.id.iv_register_getVerCode);
        etRegisterPassword = (EditText) findViewById(R.id.et_register_password);
        ivRegisterSelectProtocol = (SelectorImageView) findViewById(R.id.iv_register_selectProtocol);
        tvRegisterProtocol = (TextView) findViewById(R.id.tv_register_protocol);
        ivRegisterStart = (Button) findViewById(R.id.iv_register_start);

        backBtn.setOnClickListener(this);
        ivRegisterGetVerCode.setOnClickListener(this);
        ivRegisterSelectProtocol.setOnClickListener(this);
        ivRegisterStart.setOnClickListener(this);
        tvRegisterProtocol.setOnClickListener(this);

    }

    @Override
    public void initData() {
        userController = new UserController();
        // Without this listener the controller's replies would never reach getdata, and the
        // progress dialog would stay up.
        userController.setDataListener(RegisteredActivity.this);


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_register_back:
                Log.d(TAG, "返回");
                finish();
                break;
            case R.id.iv_register_getVerCode:
                getVerCode();
                break;
            case R.id.iv_register_start:
                Log.d(TAG, "注册");
                startRegister();
                break;
            case R.id.iv_register_selectProtocol:
                // Sets the checkbox to the opposite of its current state, so a checked box becomes
                // unchecked and the reverse.
                ivRegisterSelectProtocol.toggle(ivRegisterSelectProtocol.isChecked()?false:true);
                break;
            case R.id.tv_register_protocol:
                // Tapping the protocol text toggles the same checkbox as tapping the box itself.
                ivRegisterSelectProtocol.toggle(ivRegisterSelectProtocol.isChecked()?false:true);
                break;
        }

    }

    /**
     * Closes the progress dialog first, then casts data to the bean type that belongs to the
     * request code. A reply with any other code is ignored after super.getdata.
     */
    @Override
    public void getdata(@Nullable Object data, int code) {
        super.getdata(data, code);
        dismissDialog();
        switch (code) {
            case CODE_MOBILELOGIN_REGISTER:
                endRegister((UserBean) data);
                break;
            case CODE_MOBILEREGISTER_GETERCODE:
                endVerCode((NullDataBean) data);
                break;
        }

    }

    /**
     * 获取验证码
     */
    private void getVerCode() {
        // A verification-code request is sent only for a non-empty phone field; an empty field
        // shows a toast and no dialog.
        String phone = etRegisterName.getText().toString();
        Log.d(TAG, "获取验证码：" + phone);
        if (!"".equals(phone) && phone!=null) {
            dialogShow("获取验证码...");
            userController.getMobileRegisterVerCode(CODE_MOBILEREGISTER_GETERCODE, phone);
        } else {
            ShowTostShort("手机号不能为空");
        }
    }

    /**
     * 获取验证码结束
     * @param bean
     */
    private void endVerCode(NullDataBean bean) {
        dismissDialog();
        int code = bean.getCode();
        // A bean code of 0 means success; any other code shows the message the reply carries.
        if (code == 0) {
            ShowTostShort("获取验证码成功");
        } else {
            String msg = bean.getMsg();
            ShowTostShort(msg);
        }

    }

    /**
     * 开始注册
     */
    private void startRegister() {
        // The checks run in a fixed order: protocol accepted, phone, verification code, password.
        // The first one that fails shows its toast and stops, so mobileRegister is called only
        // when all four pass.
        String phone = etRegisterName.getText().toString();
        String psd = etRegisterPassword.getText().toString();
        String code = etRegisterVerCode.getText().toString();
        Log.d(TAG, "注册：" + phone);
        if (!ivRegisterSelectProtocol.isChecked()) {
            ShowTostShort("请接受协议");
        } else {
            if ("".equals(phone) || phone==null) {
                ShowTostShort("用户名不能为空");
            } else {
                if ("".equals(code) || psd==null) {
                    ShowTostShort("手机验证码不能为空");
                } else {
                    if ("".equals(psd) || psd==null) {
                        ShowTostShort("密码不能为空");
                    } else {
                        dialogShow("注册中...");
                        userController.mobileRegister(CODE_MOBILELOGIN_REGISTER, phone, psd, code);
                    }
                }
            }
        }
    }

    /**
     * 注册结束
     */
    private void endRegister(UserBean bean) {
        dismissDialog();
        int code = bean.getCode();
        if (code == 0) {
            ShowTostShort("注册成功");
            // The password is read from the field again, because the reply bean is stored together
            // with it in the login status.
            LoginStatusBean loginStatusBean = new LoginStatusBean(true, bean, etRegisterPassword.getText().toString());
            Gson gson = new Gson();
            String loginStatusJson = gson.toJson(loginStatusBean);
            // Serialized with Gson and saved under the key "loginStatus".
            SharedPreferencesUtils.setParam(MyApplications.getApplication(), "loginStatus", loginStatusJson);
            MyApplications.getApplication().getLoginInfo();//获取登陆信息封装到程序中
            sendBroadcast(new Intent(ACTION));//发送更新广播
            // Returns null when no LoginActivity is found, in which case only this screen
            // finishes.
            LoginActivity loginActivity = (LoginActivity) MyApplications.getApplication().getActivityByClassName(LoginActivity.class);
            if (loginActivity != null) {
                loginActivity.finish();
            }
            finish();
        } else {
            String msg = bean.getMsg();
            ShowTostShort(msg);
        }

    }
}
