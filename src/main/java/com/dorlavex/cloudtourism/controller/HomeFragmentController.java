/*
 * Builds and sends the home screen's three requests: the carousel, the activity list and the
 * headlines. Each method puts a cmd and ver into the inherited hashMap, nests hashMapTow under
 * "data", and posts it to HttpUrl.webservice through the VolleyUtil singleton along with a bean
 * class. The reply goes to dataStandard.getdata together with the caller's code, so one listener
 * can tell the three answers apart. None of the methods clears the shared maps first, so
 * hashMapTow still holds any keys that earlier calls on this instance put there.
 */
package com.dorlavex.cloudtourism.controller;

import com.android.volley.VolleyError;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.AdvertisingBean;
import com.dorlavex.cloudtourism.bean.HeadlinesBean;
import com.dorlavex.cloudtourism.bean.PopularRecommended;
import com.dorlavex.cloudtourism.util.HttpUrl;
import com.dorlavex.cloudtourism.util.VolleyUtil;
import com.dorlavex.cloudtourism.util.volleyInterface;

public class HomeFragmentController extends BaseController {
    private int count = 0;

    // 轮播图
    public void getCarouselData(final int code) {
        // No keys are added to hashMapTow here, so the data sent is whatever the map already
        // holds.
        hashMap.put("cmd", HttpUrl.CarouselCmd);
        hashMap.put("ver", HttpUrl.CarouselVer);
        hashMap.put("data", hashMapTow);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                // Only a successful reply arrives here; the error handler is empty, so a failed
                // request never reaches dataStandard.
                dataStandard.getdata(jsonObject, code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, AdvertisingBean.class);
    }

    // 活动列表
    public void getActivities(final int code) {
        // The command is a literal, while the version comes from HttpUrl; the reply is parsed as
        // PopularRecommended.
        hashMap.put("cmd", "417");
        hashMap.put("ver", HttpUrl.GetalltheactivitiesVer);
        hashMap.put("data", hashMapTow);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, PopularRecommended.class);
    }

    // 头条
    public void getHeadlines(final int code) {
        hashMap.put("cmd", HttpUrl.HeadlinesCmd);
        hashMap.put("ver", HttpUrl.HeadlinesVer);
        // Paging is fixed to the first ten items. pageIndex goes as the String "1" and pageSize as
        // the Integer 10.
        hashMapTow.put("customerCode", "lyy");
        hashMapTow.put("pageIndex", "1");
        hashMapTow.put("pageSize", 10);
        hashMap.put("data", hashMapTow);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, HeadlinesBean.class);
    }


}
