/*
 * Lets the logged-in user change their nickname. The save text in the title bar calls
 * startChangeNickname, which checks that the field is not empty, shows a progress dialog and sends
 * the name with the stored access token. The reply comes back to getdata under code 0, where the
 * dialog is closed, the result is shown and a user reload is requested. The reloaded user replaces
 * the one in the global login status, and ACTION is broadcast.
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
import com.dorlavex.cloudtourism.bean.UserBean;
import com.dorlavex.cloudtourism.controller.EditController;
import com.dorlavex.cloudtourism.controller.UserController;

public class ChangeNicknameActivity extends BaseActivity {
    /**
     * Request code 0 marks the rename and 3 the user reload; getdata tells replies apart by these.
     */
    private final int CODE_CHANGENICKNAME = 0;
    private EditController editController;
    private EditText etChangenickname;
    private UserController userController;
    private final int CODEUPDATAUSERSUCCESS = 3;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_changenickname);
        etChangenickname = (EditText) findViewById(R.id.et_changenickname);
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("昵称修改");
        setRightText("保存");
        // The save text gets its listener in code here, so onClick routes it by the id rightImage.
        rightImage.setOnClickListener(this);
    }

    @Override
    public void initData() {
        editController = new EditController();
        editController.setDataListener(this);
        userController = new UserController();
        userController.setDataListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightImage:
                startChangeNickname();
                break;

        }

    }

    @Override
    public void getdata(@Nullable Object data, int code) {
        super.getdata(data, code);
        switch (code) {
            case CODE_CHANGENICKNAME:
                endChangeNickname((NullDataBean) data);
                // The reload is requested after every rename reply, successful or not.
                editController.updataUserData(CODEUPDATAUSERSUCCESS, MyApplications.loginStatus.getUserBean().getData().getAtoken());
           break;
            case CODEUPDATAUSERSUCCESS:
                UserBean userBean = (UserBean) data;
                // Replaces the user in memory and tells receivers of ACTION that it changed.
                MyApplications.loginStatus.setUserBean(userBean);
                sendBroadcast(new Intent(ACTION));
                break;

        }

    }

    private void startChangeNickname() {
        String newNickname = etChangenickname.getText().toString();
        if (!"".equals(newNickname) && newNickname != null) {
            dialogShow("修改中...");
            String atoken = MyApplications.loginStatus.getUserBean().getData().getAtoken();
            userController.changeNickname(CODE_CHANGENICKNAME, newNickname, atoken);
        } else {
            ShowToastLong("昵称不能为空");
        }
    }

    private void endChangeNickname(NullDataBean bean) {
        dismissDialog();
        int returnCode = bean.getCode();
        // Code 0 means success. Any other code shows the server message and leaves the screen open
        // for another try.
        if (returnCode == 0) {
            ShowTostShort("修改成功");
            finish();
        } else {
            ShowTostShort(bean.getMsg());
        }
    }
}
