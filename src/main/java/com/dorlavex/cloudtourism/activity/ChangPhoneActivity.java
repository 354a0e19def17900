/*
 * Changes the logged-in user's phone number in two steps, with one result callback handling both.
 * The code button sends the entered number to UserController for a verification code and remembers
 * that number. The title save action then sends that number, the account and the typed code to
 * changeMobile. After a successful save the screen asks EditController to reload the user and
 * closes; the reload reply replaces the user in the global login status.
 */
package com.dorlavex.cloudtourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.NullDataBean;
import com.dorlavex.cloudtourism.bean.UserBean;
import com.dorlavex.cloudtourism.controller.EditController;
import com.dorlavex.cloudtourism.controller.UserController;
import com.dorlavex.cloudtourism.util.SharedPreferencesUtils;
import com.google.gson.Gson;

/**
 * Two-step phone change: request a verification code for the new number, then save using that
 * code. A saved number is taken on from the reloaded user (413), kept in the stored login and
 * broadcast as ACTION.
 */
public class ChangPhoneActivity extends BaseActivity {

    private UserController userController;
    /**
     * Request codes passed to the controllers and handed back to getdata to tell the replies
     * apart.
     */
    private final int CODE_GETVERCODE = 1;
    private final int CODE_SAVEPHONE = 2;
    private final int CODEUPDATAUSERSUCCESS = 3;
    private EditController editController;

    private ImageView imageView;
    private ImageView iv_register_getVerCode;

    private EditText editTextPhone;
    private EditText etVerCode;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_changphone);
        initTitleBar();
        iv_register_getVerCode = (ImageView) findViewById(R.id.iv_register_getVerCode);
        editTextPhone = (EditText) findViewById(R.id.et_changepassword_old);
        // Same view as iv_register_getVerCode; the click listener is set through this reference.
        imageView = (ImageView) findViewById(R.id.iv_register_getVerCode);
        etVerCode = (EditText) findViewById(R.id.et_changepassword_new);
    }

    @Override
    public void initData() {
        setLeftImage(R.mipmap.fanhui);
        setCenterText("");
        setRightText("保存");
        // Both controllers report to this screen's getdata.
        userController = new UserController();
        userController.setDataListener(this);
        editController = new EditController();
        editController.setDataListener(this);
        imageView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_register_getVerCode:
                // Stored in the field, so the save step uses the number that was sent for the
                // code, not whatever the box holds by then.
                phone = editTextPhone.getText().toString();
                if (!phone.equals("")) {
                    userController.getUpdataMobileRegisterVerCode(CODE_GETVERCODE, phone);
                } else {
                    ShowTostShort("请输入手机号");
                }
                break;

        }
        // BaseActivity's onClick is empty.
        super.onClick(v);
    }

    private String phone = "";
    @Override
    public void rightClick(View view) throws Exception {
        String code = etVerCode.getText().toString();
        // Needs a code request first: until one is made, phone is empty and save only shows the
        // toast.
        if (!phone.equals("") && !code.equals("")) {
            userController.changeMobile(CODE_SAVEPHONE, MyApplications.loginStatus.getUserBean().getData().getAccount(), phone, code);
        } else {
            ShowTostShort("请填写完整信息");
        }

        super.rightClick(view);
    }

    @Override
    public void getdata(@Nullable Object data, int code) {
        super.getdata(data, code);
        // Code replies and save replies both arrive as NullDataBean, so they share the toast of
        // the server message.
        switch (code) {
            case CODE_GETVERCODE:
            case CODE_SAVEPHONE:
                NullDataBean nullDataBean = (NullDataBean) data;
                Toast.makeText(this, nullDataBean.getMsg(), Toast.LENGTH_SHORT).show();
                if (code == CODE_SAVEPHONE && nullDataBean.getCode() == 0) {
                    // Only a save reply with code 0 triggers the user reload, which is keyed by
                    // the stored access token.
                    editController.updataUserData(CODEUPDATAUSERSUCCESS, MyApplications.loginStatus.getUserBean().getData().getAtoken());
                    finish();
                }
                break;
            case CODEUPDATAUSERSUCCESS:
                MyApplications.loginStatus.setUserBean((UserBean) data);
                // Stores the whole login status as JSON under loginStatus, so the new number is
                // kept after a restart.
                SharedPreferencesUtils.setParam(MyApplications.getApplication(), "loginStatus", new Gson().toJson(MyApplications.loginStatus));
                sendBroadcast(new Intent(ACTION));
                break;
        }
    }
}
