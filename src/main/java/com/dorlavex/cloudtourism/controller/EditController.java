/*
 * Sends profile updates, unread-message and user-data requests, and avatar uploads. Except for the
 * upload, each request fills the inherited hashMap with a cmd and ver value and nests the
 * inherited hashMapTow under data, then posts it to HttpUrl.webservice. Replies go with the
 * caller's code to dataStandard.getdata. None of these methods clears the maps, so keys from an
 * earlier call on the same instance stay in later requests.
 */
package com.dorlavex.cloudtourism.controller;

import android.util.Log;

import com.android.volley.VolleyError;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.NullDataBean;
import com.dorlavex.cloudtourism.bean.UnreadMessage;
import com.dorlavex.cloudtourism.bean.UserBean;
import com.dorlavex.cloudtourism.util.HttpUrl;
import com.dorlavex.cloudtourism.util.VolleyUtil;
import com.dorlavex.cloudtourism.util.okhttpUtil;
import com.dorlavex.cloudtourism.util.volleyInterface;

import java.io.File;

/**
 * 修改个人信息的接口
 * 上传头像
 */

public class EditController extends BaseController {

    // 更新用户个人资料
    public void updataUser(final int code, String name, String sex, String atoken) {
        // Because hashMapTow is not cleared, name and sex stay in it afterwards and are sent again
        // by getUnreadMessage or updataUserData on this instance.
        hashMap.put("cmd", "411");
        hashMap.put("ver", "1_4");
        hashMapTow.put("name", name);
        hashMapTow.put("sex", sex);
        hashMapTow.put("atoken", atoken);
        hashMap.put("data", hashMapTow);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new
                volleyInterface() {
                    @Override
                    public void ResponError(VolleyError volleyError) {

                    }

                    @Override
                    public void ResponseResult(Object jsonObject) {
                        dataStandard.getdata(jsonObject, code);
                    }
                }, NullDataBean.class);
    }

    //上传头像接口
    public void UploadAvatar(final int code, String url, File imgPath, String phone) {

        // A new uploader is created for every upload.
        okhttpUtil uploader = new okhttpUtil();
        // Only this method uses okhttpUtil instead of VolleyUtil; the image file, the phone string
        // and the target url are all supplied by the caller.
        uploader.uploadImage(url, imgPath, phone, new volleyInterface() {
            @Override
            public void ResponError(VolleyError volleyError) {

            }

            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }
        });
    }

    // 未接收到的信息条数
    public void getUnreadMessage(final int code, String token) {
        // Only atoken is overwritten here; any name or sex left by an earlier updataUser remains
        // in data. cmd and ver replace their earlier values because put on an existing key
        // overwrites it.
        hashMap.put("cmd", "423");
        hashMap.put("ver", "1_4");
        hashMapTow.put("atoken", token);
        hashMap.put("data", hashMapTow);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new
                volleyInterface() {
                    @Override
                    public void ResponError(VolleyError volleyError) {

                    }

                    @Override
                    public void ResponseResult(Object jsonObject) {
                        dataStandard.getdata(jsonObject, code);
                        Log.i("updata", "更新个人资料成功");
                    }
                }, UnreadMessage.class);
    }

    // 更新个人信息
    public void updataUserData(final int code, String token) {
        // This follows the same path as getUnreadMessage with a different cmd, and the reply is
        // handed on under UserBean. Its error callback only writes a log line and does not reach
        // dataStandard.
        hashMap.put("cmd", "413");
        hashMap.put("ver", "1_4");
        hashMapTow.put("atoken", token);
        hashMap.put("data", hashMapTow);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new
                volleyInterface() {
                    @Override
                    public void ResponError(VolleyError volleyError) {
                        Log.i("updata", "更新个人资料失败");
                    }

                    @Override
                    public void ResponseResult(Object jsonObject) {
                        dataStandard.getdata(jsonObject, code);
                        Log.i("updata", "更新个人资料成功");
                    }
                }, UserBean.class);
    }
}
