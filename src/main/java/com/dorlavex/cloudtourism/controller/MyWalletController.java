/*
 * Fetches the wallet balance and the balance details. Unlike most controllers, it takes cmd and
 * ver from the caller rather than fixing them. Each method nests hashMapTow under "data" in
 * hashMap, posts to HttpUrl.webservice, and forwards the parsed bean with the caller's code to
 * dataStandard.getdata. An error produces no callback.
 */
package com.dorlavex.cloudtourism.controller;

import com.android.volley.VolleyError;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.BalanceDetailBean;
import com.dorlavex.cloudtourism.bean.MywalletBean;
import com.dorlavex.cloudtourism.util.HttpUrl;
import com.dorlavex.cloudtourism.util.VolleyUtil;
import com.dorlavex.cloudtourism.util.volleyInterface;

public class MyWalletController extends BaseController {
    //钱包余额
    public void getWalletAmount(final int code, String ver, String cmd,int userId){
        hashMap.put("ver",ver);
        hashMap.put("cmd",cmd);
        // userId is turned into a String by concatenation, so 42 is sent as "42". getBalanceDetail
        // instead sends its numbers as Integers.
        hashMapTow.put("userId", userId + "");
        hashMap.put("data",hashMapTow);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, MywalletBean.class);
    }


    //余额明细
    public void getBalanceDetail(final int code,String ver,String cmd,int orderid,int status){
        hashMap.put("ver",ver);
        hashMap.put("cmd",cmd);
        // orderId and status are boxed ints, and the reply is parsed as BalanceDetailBean.
        hashMapTow.put("orderId", orderid);
        hashMapTow.put("status", status);
        hashMap.put("data",hashMapTow);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, BalanceDetailBean.class);
    }
}
