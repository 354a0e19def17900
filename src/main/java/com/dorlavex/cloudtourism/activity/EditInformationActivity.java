/*
 * Lets the logged-in user edit their profile: name, sex and avatar. The form is filled from the
 * user stored in MyApplications.loginStatus. Save checks the form and sends it through
 * EditController. An avatar picked from the camera or the album is written to a cache file and
 * uploaded. Each reply comes back to getdata under the request code it was sent with, and either
 * success then fetches the user again. That fetch replaces the stored user, redraws the avatar and
 * sends the ACTION broadcast.
 */
package com.dorlavex.cloudtourism.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.NullDataBean;
import com.dorlavex.cloudtourism.bean.UserBean;
import com.dorlavex.cloudtourism.controller.EditController;
import com.dorlavex.cloudtourism.util.CircleImageView;
import com.dorlavex.cloudtourism.util.HttpUrl;
import com.dorlavex.cloudtourism.util.ImageLoaderHelper;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 个人资料：头像、姓名、性别
 */
public class EditInformationActivity extends BaseActivity {
    /**
     * Request codes given to EditController and handed back to getdata, where they tell the three
     * replies apart; they only need to differ from one another.
     */
    private final int CODE_UPDATAUSER = 0;
    private final int CODE_UPLOADAVATAR = 1;
    private final int CODEUPDATAUSERSUCCESS = 2;
    /**
     * Codes for startActivityForResult, checked in onActivityResult; a result with any other code
     * is ignored there.
     */
    private final int REQUEST_CAMERA = 10;
    private final int REQUEST_ALBUM = 11;

    private CircleImageView civEditinformationHeader;
    private EditText etEditinformationName;
    private RadioButton rbEditinformationMan;
    private RadioButton rbEditinformationWoman;
    private EditController editController;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_editinformation);
        civEditinformationHeader = (CircleImageView) findViewById(R.id.civ_editinformation_header);
        etEditinformationName = (EditText) findViewById(R.id.et_editinformation_name);
        rbEditinformationMan = (RadioButton) findViewById(R.id.rb_editinformation_man);
        rbEditinformationWoman = (RadioButton) findViewById(R.id.rb_editinformation_woman);
        // Tapping the avatar opens the picker, which onClick shows through showPopwindow.
        civEditinformationHeader.setOnClickListener(this);
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("个人资料");
        setRightText("保存");
        // rightImage is the title bar's right view, which setRightText labels 保存; its clicks reach
        // onClick as R.id.rightImage.
        rightImage.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The controller reports to this activity's getdata and must exist before startUpdataUser
        // or onActivityResult call it.
        editController = new EditController();
        editController.setDataListener(this);
        // The form starts from the stored logged-in user, and the avatar loads from its headpic
        // URL.
        UserBean.DataBean user = MyApplications.loginStatus.getUserBean().getData();
        ImageLoaderHelper.getInstance().loadImage(user.getHeadpic(), civEditinformationHeader);
        etEditinformationName.setText(user.getName());
        // 性别：1 男，2 女
        rbEditinformationMan.setChecked("1".equals(user.getSex()));
        // If sex is neither 1 nor 2, both buttons stay unchecked, and startUpdataUser refuses to
        // save until one is chosen.
        rbEditinformationWoman.setChecked("2".equals(user.getSex()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.civ_editinformation_header://选择头像
                // The first and second cases below start the camera or the album pick.
                showPopwindow(v);
                break;
            case R.id.first://拍照
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                break;
            case R.id.second://相册
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_ALBUM);
                break;
            case R.id.rightImage:
                startUpdataUser();
                break;
        }
    }

    /**
     * Validates the form, then sends name, sex and the user's atoken; the reply comes to getdata
     * as CODE_UPDATAUSER.
     */
    private void startUpdataUser() {
        String name = etEditinformationName.getText().toString();
        // Only an exactly empty name is refused; a name of spaces passes.
        if ("".equals(name)) {
            ShowTostShort("姓名不能为空");
            return;
        }
        if (!rbEditinformationMan.isChecked() && !rbEditinformationWoman.isChecked()) {
            ShowTostShort("请选择性别");
            return;
        }
        dialogShow("修改中...");
        // Past the check above one button is checked, so an unchecked man button means "2".
        editController.updataUser(CODE_UPDATAUSER, name, rbEditinformationMan.isChecked() ? "1" : "2",
                MyApplications.loginStatus.getUserBean().getData().getAtoken());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, a missing Intent and other request codes stop here, so nothing is
        // written or uploaded.
        if (resultCode != RESULT_OK || data == null || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM)) {
            return;
        }
        // Both sources go into the one file head.jpg in the cache directory, overwritten on each
        // pick, and that file is uploaded.
        File file = new File(getCacheDir(), "head.jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            // A capture Intent with no output file returns only a small Bitmap in the extra
            // "data", which is written as a JPEG at quality 100.
            if (requestCode == REQUEST_CAMERA) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 100, out);
            } else {
                // An album pick gives a content Uri; its bytes are copied unchanged, 8192 at a
                // time, until read returns 0 or -1.
                InputStream in = getContentResolver().openInputStream(data.getData());
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
            }
            out.close();
        } catch (IOException e) {
            // A failed read or write shows a toast and skips the upload.
            ShowTostShort("读取图片失败");
            return;
        }
        dialogShow("上传中...");
        // The upload goes to HttpUrl.headImagePath with the user's account, while the profile
        // update sends the atoken.
        editController.UploadAvatar(CODE_UPLOADAVATAR, HttpUrl.headImagePath, file,
                MyApplications.loginStatus.getUserBean().getData().getAccount());
    }

    @Override
    public void getdata(@Nullable Object data, int code) {
        super.getdata(data, code);
        switch (code) {
            case CODE_UPDATAUSER:
                dismissDialog();
                // This reply arrives already parsed as a NullDataBean; code 0 is success, and any
                // other code shows the server's msg and keeps the screen open.
                NullDataBean bean = (NullDataBean) data;
                if (bean.getCode() == 0) {
                    ShowTostShort("修改成功");
                    // Asks for the refreshed user and then closes the screen.
                    updataUserData();
                    finish();
                } else {
                    ShowTostShort(bean.getMsg());
                }
                break;
            case CODE_UPLOADAVATAR:
                dismissDialog();
                // The upload reply arrives as raw JSON text and is parsed here; on success the
                // user is fetched again so the new headpic is picked up.
                NullDataBean upload = new Gson().fromJson((String) data, NullDataBean.class);
                if (upload.getCode() == 0) {
                    ShowTostShort("上传成功");
                    updataUserData();
                } else {
                    ShowTostShort(upload.getMsg());
                }
                break;
            case CODEUPDATAUSERSUCCESS:
                // Replaces the stored user, redraws the avatar and sends the ACTION broadcast; a
                // non-zero code changes nothing.
                UserBean userBean = (UserBean) data;
                if (userBean.getCode() == 0) {
                    MyApplications.loginStatus.setUserBean(userBean);
                    ImageLoaderHelper.getInstance().loadImage(userBean.getData().getHeadpic(), civEditinformationHeader);
                    sendBroadcast(new Intent(ACTION));
                }
                break;
        }
    }

    /**
     * Shared by both success paths: fetches the current user with its atoken and reports back
     * under CODEUPDATAUSERSUCCESS.
     */
    private void updataUserData() {
        editController.updataUserData(CODEUPDATAUSERSUCCESS, MyApplications.loginStatus.getUserBean().getData().getAtoken());
    }
}
