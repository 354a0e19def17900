/*
 * Places guide orders through three payment endpoints and fetches payment details by id. Pay,
 * UnionPay and WeiXinPay clear both inherited maps and fill the inner one with the same order
 * fields; WeiXinPay also adds spbillCreateIp. Each then puts that map under data and posts it to
 * its own HttpUrl endpoint. Pay asks for a NullDataBean reply; the other two use the string
 * variant with no bean class. PayMessage does not clear the maps, so after one of the payment
 * calls it sends the order fields together with cmd, ver and id. All replies go with the caller's
 * code to dataStandard.getdata.
 */
package com.dorlavex.cloudtourism.controller;

import android.util.Log;

import com.android.volley.VolleyError;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.Guidebook;
import com.dorlavex.cloudtourism.bean.NullDataBean;
import com.dorlavex.cloudtourism.util.HttpUrl;
import com.dorlavex.cloudtourism.util.VolleyUtil;
import com.dorlavex.cloudtourism.util.volleyInterface;

/**
 * 导览的接口
 */

public class GuidedtoursController extends BaseController {

    /**
     * After clearing, the outer map holds only data, so this request carries no cmd or ver value.
     */
    public void Pay(final int code, int memberId, int guideId, int payWayId, String mobilePhone, String projectCode,
                    String
                            serviceAmount, String linkMan, String insuranceName, String insuranceAmount, String
                            travelTime, String
                            policyholder, String idNumber, int playerNum, String policyholderPhone, String servicesId) {
        // memberId, guideId, payWayId and playerNum go in as boxed Integers. Amounts, times and
        // ids stay as the strings the caller formatted, so an amount of 12.5 arrives only if it is
        // passed as "12.5". Both maps are cleared first so that no cmd, ver, id or spbillCreateIp
        // of an earlier call goes out with the order.
        hashMap.clear();
        hashMapTow.clear();
        hashMapTow.put("memberId", memberId);
        hashMapTow.put("guideId", guideId);
        hashMapTow.put("payWayId", payWayId);
        hashMapTow.put("mobilePhone", mobilePhone);
        hashMapTow.put("projectCode", projectCode);
        hashMapTow.put("serviceAmount", serviceAmount);
        hashMapTow.put("linkMan", linkMan);
        hashMapTow.put("insuranceName", insuranceName);
        hashMapTow.put("insuranceAmount", insuranceAmount);
        hashMapTow.put("travelTime", travelTime);
        hashMapTow.put("policyholder", policyholder);
        hashMapTow.put("idNumber", idNumber);
        hashMapTow.put("playerNum", playerNum);
        hashMapTow.put("servicesId", servicesId);
        hashMapTow.put("policyholderPhone", policyholderPhone);
        hashMap.put("data", hashMapTow);
        // Only the key names are logged, not the values, so the log shows which fields were sent
        // without their contents.
        Log.i("json", hashMapTow.keySet().toString());
        // The reply is handed on under NullDataBean. On error only the log line below is written
        // and dataStandard is never called.
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice_PAY,
                hashMap, new
                        volleyInterface() {
                            @Override
                            public void ResponseResult(Object jsonObject) {
                                dataStandard.getdata(jsonObject, code);
                            }

                            @Override
                            public void ResponError(VolleyError volleyError) {
                                Log.i("error", "error");
                            }
                        }, NullDataBean.class);
    }

    public void UnionPay(final int code, int memberId, int guideId, int payWayId, String mobilePhone, String
            projectCode, String
                                 serviceAmount, String linkMan, String insuranceName, String insuranceAmount,
                         String travelTime,
                         String
                                 policyholder, String idNumber, int playerNum, String policyholderPhone, String
                                 servicesId) {
        // The order fields are the same as in Pay; only the target, HttpUrl.webservice_UnionPAY,
        // and the untyped string reply differ.
        hashMap.clear();
        hashMapTow.clear();
        hashMapTow.put("memberId", memberId);
        hashMapTow.put("guideId", guideId);
        hashMapTow.put("payWayId", payWayId);
        hashMapTow.put("mobilePhone", mobilePhone);
        hashMapTow.put("projectCode", projectCode);
        hashMapTow.put("serviceAmount", serviceAmount);
        hashMapTow.put("linkMan", linkMan);
        hashMapTow.put("insuranceName", insuranceName);
        hashMapTow.put("insuranceAmount", insuranceAmount);
        hashMapTow.put("travelTime", travelTime);
        hashMapTow.put("policyholder", policyholder);
        hashMapTow.put("idNumber", idNumber);
        hashMapTow.put("playerNum", playerNum);
        hashMapTow.put("servicesId", servicesId);
        hashMapTow.put("policyholderPhone", policyholderPhone);
        hashMap.put("data", hashMapTow);
        Log.i("json", hashMapTow.keySet().toString());
        // SendVolleyPostString takes no bean class, so the listener receives the reply in whatever
        // form that variant delivers.
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostString(HttpUrl
                        .webservice_UnionPAY,
                hashMap, new
                        volleyInterface() {
                            @Override
                            public void ResponseResult(Object jsonObject) {
                                dataStandard.getdata(jsonObject, code);
                            }

                            @Override
                            public void ResponError(VolleyError volleyError) {
                                Log.i("error", "error");
                            }
                        });
    }

    /**
     * The signature matches UnionPay except for the extra spbillCreateIp argument, which comes
     * before policyholderPhone.
     */
    public void WeiXinPay(final int code, int memberId, int guideId, int payWayId, String mobilePhone, String
            projectCode, String
                                  serviceAmount, String linkMan, String insuranceName, String insuranceAmount,
                          String travelTime,
                          String
                                  policyholder, String idNumber, int playerNum, String spbillCreateIp, String
                                  policyholderPhone, String servicesId) {
        hashMap.clear();
        hashMapTow.clear();
        // spbillCreateIp is put into the map only by this method. Pay and UnionPay clear it away,
        // so it never goes to their endpoints.
        hashMapTow.put("spbillCreateIp", spbillCreateIp);
        hashMapTow.put("playerNum", playerNum);
        hashMapTow.put("memberId", memberId);
        hashMapTow.put("guideId", guideId);
        hashMapTow.put("payWayId", payWayId);
        hashMapTow.put("mobilePhone", mobilePhone);
        hashMapTow.put("projectCode", projectCode);
        hashMapTow.put("serviceAmount", serviceAmount);
        hashMapTow.put("linkMan", linkMan);
        hashMapTow.put("insuranceName", insuranceName);
        hashMapTow.put("insuranceAmount", insuranceAmount);
        hashMapTow.put("travelTime", travelTime);
        hashMapTow.put("policyholder", policyholder);
        hashMapTow.put("idNumber", idNumber);
        hashMapTow.put("servicesId", servicesId);
        hashMapTow.put("policyholderPhone", policyholderPhone);


        hashMap.put("data", hashMapTow);
        Log.i("json", hashMapTow.keySet().toString());
        // The order goes to HttpUrl.webservice_WXPAY. As with UnionPay, no bean class is given,
        // and errors are only logged.
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostString(HttpUrl
                        .webservice_WXPAY,
                hashMap, new
                        volleyInterface() {
                            @Override
                            public void ResponseResult(Object jsonObject) {
                                dataStandard.getdata(jsonObject, code);
                            }

                            @Override
                            public void ResponError(VolleyError volleyError) {
                                Log.i("error", "error");
                            }
                        });
    }

    public void PayMessage(final int code, String ids) {
        // The maps are not cleared here, so after a Pay call on this instance hashMapTow still
        // holds memberId, guideId and the other order fields, which go out beside id. The outer
        // map gains cmd 118 and ver on top of data.
        hashMap.put("cmd", "118");
        hashMap.put("ver", "1_4");
        hashMapTow.put("id", ids);
        hashMap.put("data", hashMapTow);
        // The whole outer map is logged, including the nested values, unlike the payment methods,
        // which log only key names.
        Log.i("json", hashMap.toString());
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean
                (HttpUrl.webservice, hashMap, new
                        volleyInterface() {
                            @Override
                            public void ResponseResult(Object jsonObject) {
                                dataStandard.getdata(jsonObject, code);
                            }

                            @Override
                            public void ResponError(VolleyError volleyError) {
                                Log.i("error", "error");
                            }
                        }, Guidebook.class);
    }

}
