/*
 * Sends the account requests: login, registration, verification codes, password reset and change,
 * phone change, nickname, logout and an HTML version check. Each fills the inherited hashMap with
 * cmd and ver "1_4", nests hashMapTow under "data", and posts to HttpUrl.webservice. Most parse
 * the reply into UserBean or NullDataBean and pass it to dataStandard.getdata with the caller's
 * code. None of these methods clears the maps first, so each body also carries whatever keys the
 * shared maps already hold. Error handlers are empty, so a failed request gives the caller no
 * callback.
 */
package com.dorlavex.cloudtourism.controller;

import com.android.volley.VolleyError;
import com.dorlavex.cloudtourism.InterfaceStandard.DataStandard;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.NullDataBean;
import com.dorlavex.cloudtourism.bean.UserBean;
import com.dorlavex.cloudtourism.util.HttpUrl;
import com.dorlavex.cloudtourism.util.VolleyUtil;
import com.dorlavex.cloudtourism.util.volleyInterface;

public class UserController extends BaseController {

    //手机登录
    public void mobileLogin(final int code, String phoneNumber, String password) {
        // Command 401 sends the phone number as "account" and the password as "pwd". The reply is
        // parsed as UserBean.
        hashMap.put("cmd", "401");
        hashMap.put("ver", "1_4");
        hashMapTow.put("account", phoneNumber);
        hashMapTow.put("pwd", password);
        hashMap.put("data", hashMapTow);

        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, UserBean.class);
    }
    /**
     * This overload takes its own DataStandard, which shadows the inherited field. The result
     * therefore goes to the listener passed in, not to the controller's.
     */
    public void mobileLogin(final DataStandard dataStandard,String phoneNumber, String password) {
        hashMap.put("cmd", "401");
        hashMap.put("ver", "1_4");
        hashMapTow.put("account", phoneNumber);
        hashMapTow.put("pwd", password);
        hashMap.put("data", hashMapTow);

        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                // The request code is fixed at 1, so the passed listener always sees 1 for this
                // login.
                dataStandard.getdata(jsonObject, 1);
            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, UserBean.class);
    }

    //手机注册
    public void mobileRegister(final int code, String phoneNumber, String password, String verCode) {
        // This sends the same account, pwd and code fields as resetPassword; the two differ
        // only in the command, 402 here and 405 there.
        hashMap.put("cmd", "402");
        hashMap.put("ver", "1_4");
        hashMapTow.put("account", phoneNumber);
        hashMapTow.put("pwd", password);
        hashMapTow.put("code", verCode);
        hashMap.put("data", hashMapTow);

        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, UserBean.class);
    }

    //html版本
    public void getHtmlVersion(final int code) {
        // No data keys are added here; hashMapTow is sent as it already stands.
        hashMap.put("cmd", "422");
        hashMap.put("ver", "1_4");
        hashMap.put("data", hashMapTow);

        // SendVolleyPostString is used with no bean class, so getdata receives the reply in
        // whatever form that method delivers.
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostString(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        });
    }

    //获取手机注册验证码
    public void getMobileRegisterVerCode(final int code, String phoneNumber) {
        // Command 403 requests a registration code for "account"; getMobilefindVerCode sends the
        // same body under command 404.
        hashMap.put("cmd", "403");
        hashMap.put("ver", "1_4");
        hashMapTow.put("account", phoneNumber);
        hashMap.put("data", hashMapTow);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, NullDataBean.class);
    }

    public void resetPassword(final int code, String phoneNumber, String password, String verCode) {
        // Command 405 resets the password from the phone number, the new pwd and the verification
        // code. The reply is parsed as UserBean.
        hashMap.put("cmd", "405");
        hashMap.put("ver", "1_4");
        hashMapTow.put("account", phoneNumber);
        hashMapTow.put("pwd", password);
        hashMapTow.put("code", verCode);
        hashMap.put("data", hashMapTow);

        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, UserBean.class);
    }

    //退出登录
    public void logout(final int code, String account, String atoken) {
        // Logging out sends both the account and its atoken. The reply carries no data and is
        // parsed as NullDataBean.
        hashMap.put("cmd", "409");
        hashMap.put("ver", "1_4");
        hashMapTow.put("account", account);
        hashMapTow.put("atoken", atoken);
        hashMap.put("data", hashMapTow);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, NullDataBean.class);
    }

    //找回密码获取手机验证码
    public void getMobilefindVerCode(final int code, String phoneNumber) {
        // This is the same body as getMobileRegisterVerCode, but command 404 requests a code for
        // password recovery.
        hashMap.put("cmd", "404");
        hashMap.put("ver", "1_4");
        hashMapTow.put("account", phoneNumber);
        hashMap.put("data", hashMapTow);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, NullDataBean.class);
    }

    //更换手机号获取手机注册验证码
    public void getUpdataMobileRegisterVerCode(final int code, String phoneNumber) {
        // This command keys the number as "mobile", not "account" as in the other code requests.
        hashMap.put("cmd", "110");
        hashMap.put("ver", "1_4");
        hashMapTow.put("mobile", phoneNumber);
        hashMap.put("data", hashMapTow);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, NullDataBean.class);
    }

    //保存新的手机号
    public void changeMobile(final int code, String phoneNumber, String modifyTel, String codes) {
        // Command 111 sends the current number as "mobile", the new one as "modifyTel" and the
        // received verification code as "code".
        hashMap.put("cmd", "111");
        hashMap.put("ver", "1_4");
        hashMapTow.put("mobile", phoneNumber);
        hashMapTow.put("modifyTel", modifyTel);
        hashMapTow.put("code", codes);
        hashMap.put("data", hashMapTow);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, NullDataBean.class);
    }

    //需要登录之后修改密码
    public void changePassword(final int code, String mobile, String oldpassword, String newpassword, String token) {
        // The old password goes as "pwd" and the new one as "modifyPwd", together with the login
        // token "atoken".
        hashMap.put("cmd", "113");
        hashMap.put("ver", "1_4");
        hashMapTow.put("mobile", mobile);
        hashMapTow.put("atoken", token);
        hashMapTow.put("pwd", oldpassword);
        hashMapTow.put("modifyPwd", newpassword);
        hashMap.put("data", hashMapTow);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, NullDataBean.class);
    }

    //修改昵称
    public void changeNickname(final int code, String nickname, String token) {
        // Command 412 changes the nickname for the user identified by atoken. The reply is parsed
        // as NullDataBean.
        hashMap.put("cmd", "412");
        hashMap.put("ver", "1_4");
        hashMapTow.put("nickname", nickname);
        hashMapTow.put("atoken", token);
        hashMap.put("data", hashMapTow);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, NullDataBean.class);
    }
}
