/*
 * Sends activity, guide, real-time and order queries to one web-service endpoint and passes each
 * parsed reply to a listener. Each method writes a cmd number and version into the shared hashMap,
 * puts its parameters into the shared hashMapTow, nests that map under data, and posts it through
 * the VolleyUtil singleton with a bean class. On success the result goes to dataStandard.getdata
 * tagged with the caller's code; the error callbacks are empty, so a failed request produces no
 * listener call.
 */
package com.dorlavex.cloudtourism.controller;

import android.util.Log;

import com.android.volley.VolleyError;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.ActivitiesBean;
import com.dorlavex.cloudtourism.bean.ActivityOrderBean;
import com.dorlavex.cloudtourism.bean.GuidedtoursBean;
import com.dorlavex.cloudtourism.bean.NumberOfPeople;
import com.dorlavex.cloudtourism.bean.RealTimeBean;
import com.dorlavex.cloudtourism.bean.SuccessBean;
import com.dorlavex.cloudtourism.bean.selectBean;
import com.dorlavex.cloudtourism.util.HttpUrl;
import com.dorlavex.cloudtourism.util.VolleyUtil;
import com.dorlavex.cloudtourism.util.volleyInterface;

import java.util.ArrayList;

/**
 * Only getSelectcategory clears hashMapTow first; every other method just overwrites its own keys,
 * so keys set by an earlier call on the same controller are sent again. For example, lat, lng and
 * filter from getSaiXuanData remain in a later getRealTimeData request.
 */
public class ActivitysController extends  BaseController {


    /**
     * Fetches the first page of five results for cmd 102 with an empty id, parsed as selectBean.
     */
    public void getSelectData(final int code,String region,String regionId, String category) {
        hashMap.put("cmd", "102");
        hashMap.put("ver", "1_4");
        hashMapTow.put("region", region);
        hashMapTow.put("regionId", regionId);
        hashMapTow.put("category", category);
        hashMapTow.put("id", "");
        hashMapTow.put("pageIndex", 1);
        hashMapTow.put("pageSize",5);
        hashMap.put("data", hashMapTow);
    VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
        @Override
        public void ResponseResult(Object jsonObject) {
                // dataStandard must have been set through setDataListener before the reply
                // arrives, or this call throws a NullPointerException.
                dataStandard.getdata(jsonObject, code);
            }
            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, selectBean.class);
    }

    public void getSelectcategory(final int code,String category) {
        // Clearing first means this request carries only category, pageIndex and pageSize,
        // whatever earlier calls left in the map.
        hashMapTow.clear();
        hashMap.put("cmd", "108");
        hashMap.put("ver", "1_4");
        hashMapTow.put("category", category);
        hashMapTow.put("pageIndex", 1);
        hashMapTow.put("pageSize", 10);
        hashMap.put("data", hashMapTow);
        Log.i("categoryccc",hashMap.toString());
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                Log.i("category",jsonObject.toString());
                dataStandard.getdata(jsonObject, code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, selectBean.class);
    }

    /**
     * Same command as getSelectData but with caller-chosen id, page, location and filter, and
     * replies parsed as ActivitiesBean; lat and lng may be null, which HashMap stores as a null
     * value.
     */
    public void getSaiXuanData(final int code,String region,String regionId,String category,final String categoryId,int pageIndex, Double lat, Double lng,String type) {
        hashMap.put("cmd", "102");
        hashMap.put("ver", "1_4");
        hashMapTow.put("region", region);
        hashMapTow.put("regionId", regionId);
        hashMapTow.put("category", category);
        // The categoryId argument is sent under the key id.
        hashMapTow.put("id", categoryId);
        hashMapTow.put("lat", lat);
        hashMapTow.put("lng", lng);
        hashMapTow.put("filter", type);
        hashMapTow.put("pageIndex", pageIndex);
        hashMapTow.put("pageSize", 5);
        hashMap.put("data", hashMapTow);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, ActivitiesBean.class);
    }
        /**
         * Command 108 counterpart of getSaiXuanData with pages of ten; the same parameter keys are
         * filled.
         */
        public void getListData(final int code,String region,String regionId,String category,String categoryId,int pageIndex, Double lat, Double lng,String type) {
            hashMap.put("cmd", "108");
            hashMap.put("ver", "1_4");
            hashMapTow.put("region", region);
            hashMapTow.put("regionId", regionId);
            hashMapTow.put("category", category);
            hashMapTow.put("id", categoryId);
        hashMapTow.put("pageIndex", pageIndex);
            hashMapTow.put("pageSize", 10);
            hashMapTow.put("lat", lat);
            hashMapTow.put("lng", lng);
            hashMapTow.put("filter", type);
            hashMap.put("data", hashMapTow);
            VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
                @Override
                public void ResponseResult(Object jsonObject) {
                    dataStandard.getdata(jsonObject, code);
                }

                @Override
                public void ResponError(VolleyError volleyError) {

                }
            }, ActivitiesBean.class);
        }

    /**
     * Sends region as an empty string and pageIndex as the text 1 rather than an int, and parses
     * the reply as NumberOfPeople.
     */
    public void getCategoryList(final int code,String category) {
        hashMap.put("cmd", "108");
        hashMap.put("ver", "1_4");
        hashMapTow.put("region", "");
        hashMapTow.put("category", category);
        hashMapTow.put("pageIndex","1");
        hashMapTow.put("pageSize",10);
        hashMap.put("data", hashMapTow);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, NumberOfPeople.class);
    }

    /**
     * This overload targets guide listings: the data list parameter goes under the key date,
     * language, carsize, service and filter are added, and the reply is parsed as GuidedtoursBean.
     */
    public void getListData(final int code,String region,String category,int pageIndex,String filter,String service,String carsize,ArrayList<String> data,ArrayList<String> language) {
        hashMap.put("cmd", "108");
        hashMap.put("ver", "1_4");
        hashMapTow.put("region", region);
        hashMapTow.put("category", category);
        hashMapTow.put("pageIndex", pageIndex);
        hashMapTow.put("pageSize", 10);
        hashMapTow.put("date",data);
        hashMapTow.put("language",language);
        hashMapTow.put("carsize",carsize);
        hashMapTow.put("service",service);
        hashMapTow.put("filter",filter);
        hashMap.put("data", hashMapTow);
        // Logs the whole request map under the tag sendJson, including any keys carried over from
        // earlier calls.
        Log.i("sendJson",hashMap.toString());
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {
            }
        }, GuidedtoursBean.class);
    }

    /**
     * Only pageIndex and pageSize are set here, so any other keys in hashMapTow come from earlier
     * calls; replies parse as RealTimeBean.
     */
    public void getRealTimeData(final int code,int pageIndex) {
        hashMap.put("cmd", "107");
        hashMap.put("ver", "1_4");
        hashMapTow.put("pageIndex", pageIndex);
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
        }, RealTimeBean.class);
    }


    /**
     * Looks up a single order by sn with the user token, always as page 1 of size 1 and with a
     * fixed customerCode.
     */
    public void getOrderDetails(final int code,String orderSn,String atoken) {
        hashMap.put("cmd", "321");
        hashMap.put("ver", "1_4");
        hashMapTow.put("sn",orderSn);
        hashMapTow.put("atoken",atoken);
        hashMapTow.put("customerCode", "lyy");
        hashMapTow.put("pageIndex", 1);
        hashMapTow.put("pageSize", 1);
        hashMap.put("data", hashMapTow);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {
            }
        }, ActivityOrderBean.class);
    }


    /**
     * Sends just orderSn under cmd 218 and parses the confirmation as SuccessBean.
     */
    public void getOrderSuccessful(final int code,String orderSn) {
        hashMap.put("cmd", "218");
        hashMap.put("ver", "1_4");
        hashMapTow.put("orderSn",orderSn);

        hashMap.put("data", hashMapTow);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {
            }
        }, SuccessBean.class);
    }


}
