/*
 * Password-reset screen where the user enters a phone number, requests a verification code, then
 * submits that code with a new password. Clicks go through onClick to getVerCode or
 * startFindPassword. Each shows a progress dialog and calls UserController with a request code,
 * and the reply comes back through getdata, which uses that code to choose endVerCode or
 * endFindPassword. After a successful reset, the new login status is stored as JSON in shared
 * preferences, the application reloads its login info, and any open LoginActivity is closed along
 * with this screen.
 */
package com.dorlavex.cloudtourism.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.LoginStatusBean;
import com.dorlavex.cloudtourism.bean.NullDataBean;
import com.dorlavex.cloudtourism.bean.UserBean;
import com.dorlavex.cloudtourism.controller.UserController;
import com.dorlavex.cloudtourism.util.SharedPreferencesUtils;

public class FindThePasswordActivity extends BaseActivity{

    private final String TAG="RegisteredActivity";
    /**
     * Request codes handed to UserController and echoed back in getdata to tell the replies apart,
     * so the two values must differ.
     */
    private final int CODE_MOBILELOGIN_REGISTER=0;
    private final int CODE_MOBILEREGISTER_GETERCODE=1;


    private ImageView backBtn;
    private EditText etRegisterName;
    private EditText etNewPassword;
    private EditText etRegisterVerCode;
    private ImageView ivRegisterGetVerCode;
    private Button ivRegisterStart;

    private UserController userController;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_findpassword);
        backBtn=(ImageView) findViewById(R.id.tv_register_back);
        etRegisterName=(EditText)findViewById(R.id.et_register_name);
        etRegisterVerCode=(EditText)findViewById(R.id.et_register_verCode);
        ivRegisterGetVerCode=(ImageView)findViewById(R.id.iv_register_getVerCode);
        etNewPassword=(EditText)findViewById(R.id.et_new_password);
        ivRegisterStart=(Button)findViewById(R.id.iv_register_start);

        // This activity listens for clicks on all three views, and onClick tells them apart by
        // view id.
        backBtn.setOnClickListener(this);
        ivRegisterGetVerCode.setOnClickListener(this);
        ivRegisterStart.setOnClickListener(this);
    }

    @Override
    public void initData() {
        userController=new UserController();
        // Registering as listener is what routes controller results into getdata. The controller
        // is created here, so it must exist before any click calls it.
        userController.setDataListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_register_back:
                Log.d(TAG,"返回");
                finish();
                break;
            case R.id.iv_register_start:
                Log.d(TAG,"注册");
                startFindPassword();
                break;
            case R.id.iv_register_getVerCode:
                getVerCode();
                break;
            default:
                break;
        }
    }

    @Override
    public void getdata(@Nullable Object data, int code) {
        super.getdata(data, code);
        // The data is cast according to the code: 0 expects a UserBean and 1 a NullDataBean. Any
        // other code only dismisses the dialog.
        dismissDialog();
        switch (code){
            case CODE_MOBILELOGIN_REGISTER:
                endFindPassword((UserBean)data);
                break;
            case CODE_MOBILEREGISTER_GETERCODE:
                endVerCode((NullDataBean)data);
                break;
        }
    }

    private void getVerCode() {
        String username= etRegisterName.getText().toString();
        Log.d(TAG,"获取验证码："+username);
        if("".equals(username)||username==null){
            ShowTostShort("手机号不能为空");
            return;
        }
        dialogShow("获取验证码...");
        // Request code 1 sends the reply to endVerCode.
        userController.getMobilefindVerCode(CODE_MOBILEREGISTER_GETERCODE,username);
    }

    private void endVerCode(NullDataBean data) {
        dismissDialog();
        int returnCode=data.getCode();
        // A return code of 0 means success. Any other value shows the message sent back with the
        // reply.
        if(returnCode==0){
            ShowTostShort("获取验证码成功");
        }else{
            ShowTostShort(data.getMsg());
        }
    }

    private void startFindPassword() {
        String username= etRegisterName.getText().toString();
        String password= etNewPassword.getText().toString();
        String verCode=etRegisterVerCode.getText().toString();
        Log.d(TAG,"注册："+username);
        // The checks run in the order username, code, password. The first empty field stops the
        // request with its own toast.
        if("".equals(username)||username==null){
            ShowTostShort("用户名不能为空");
            return;
        }
        if("".equals(verCode)||password==null){
            ShowTostShort("手机验证码不能为空");
            return;
        }
        if("".equals(password)||password==null){
            ShowTostShort("密码不能为空");
            return;
        }
        dialogShow("找回中...");
        // Request code 0 sends the reply to endFindPassword.
        userController.resetPassword(CODE_MOBILELOGIN_REGISTER, username,password ,verCode);
    }

    private void endFindPassword(UserBean data) {
        dismissDialog();
        int returnCode=data.getCode();
        if(returnCode==0){
            ShowTostShort("找回成功");
            // The password is read from the field again when the reply arrives, then saved with
            // the returned user under the "loginStatus" key as JSON.
            LoginStatusBean loginStatusBean=new LoginStatusBean(true,data,etNewPassword.getText().toString());
            Gson gson=new Gson();
            SharedPreferencesUtils.setParam(MyApplications.getApplication(),"loginStatus",gson.toJson(loginStatusBean));
            // Runs after setParam, so the saved status is already stored when the application
            // reloads login info.
            MyApplications.getApplication().getLoginInfo();
            // The lookup can return null when no login screen is open, hence the check. Finishing
            // both activities skips past the login screen.
            LoginActivity activity=(LoginActivity)MyApplications.getApplication().getActivityByClassName(LoginActivity.class);
            if(activity!=null){
                activity.finish();
            }
            finish();
        }else{
            ShowTostShort(data.getMsg());
        }
    }
}
