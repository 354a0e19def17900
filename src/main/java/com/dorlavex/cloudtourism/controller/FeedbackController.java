/*
 * Posts a feedback entry (atoken, contact, detail) under cmd 419 to HttpUrl.webservice using the
 * inherited maps. The reply is logged and passed with the caller's code to dataStandard.getdata
 * without a bean class.
 */
package com.dorlavex.cloudtourism.controller;

import android.util.Log;

import com.android.volley.VolleyError;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.util.HttpUrl;
import com.dorlavex.cloudtourism.util.VolleyUtil;
import com.dorlavex.cloudtourism.util.volleyInterface;

/**
 * 意见反馈
 */

public class FeedbackController extends BaseController {

    public void getFeed(final int code, String atoken, String contact, String detail) {
        // Only the inner data map is cleared, so stale keys from an earlier request on this
        // instance do not go out with the feedback. The outer map keeps its own keys, and cmd, ver
        // and data are overwritten.
        hashMapTow.clear();
        hashMap.put("cmd", "419");
        hashMap.put("ver", "1_4");
        hashMapTow.put("atoken", atoken);
        hashMapTow.put("contact", contact);
        hashMapTow.put("detail", detail);
        hashMap.put("data", hashMapTow);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostString(HttpUrl.webservice, hashMap, new
                volleyInterface() {
                    @Override
                    public void ResponError(VolleyError volleyError) {

                    }

                    @Override
                    public void ResponseResult(Object jsonObject) {
                        // The raw reply is logged before it is forwarded, since the string variant
                        // of the post supplies no bean class.
                        Log.i("category", jsonObject.toString());
                        dataStandard.getdata(jsonObject, code);
                    }
                });
    }
}
