/*
 * Requests order and reservation lists for a member, searches orders and cancels an order through
 * the same web-service endpoint as the activity controller. Each method first clears hashMapTow,
 * so no parameters carry over between calls, then sets a cmd number, version and its own fields
 * and posts them. Successful replies go to dataStandard.getdata with the caller's code. Only
 * cancelOrder drives a progress dialog and posts without a bean class.
 */
package com.dorlavex.cloudtourism.controller;

import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.VolleyError;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.AllOrderBean;
import com.dorlavex.cloudtourism.bean.AllOrdersBean;
import com.dorlavex.cloudtourism.bean.TourReservationBean;
import com.dorlavex.cloudtourism.util.HttpUrl;
import com.dorlavex.cloudtourism.util.VolleyUtil;
import com.dorlavex.cloudtourism.util.volleyInterface;

public class AllOrderController extends BaseController{


    /**
     * The request always asks for a page size of ten, whatever pageSize holds; appending an empty
     * string turns a null pageIndex into the text null.
     */
    public void getAllOrder(final int code,String memberId,String status,String pageSize,String pageIndex) {
        hashMapTow.clear();
        hashMap.put("cmd", "114");
        hashMap.put("ver", "1_4");
        hashMapTow.put("memberId",memberId);
        hashMapTow.put("status", status);
        hashMapTow.put("pageIndex", pageIndex + "");
        hashMapTow.put("pageSize","10");
        hashMap.put("data", hashMapTow);
        Log.i("index",pageIndex + "~");
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }
            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, AllOrderBean.class);
    }

    /**
     * Command 117 mirrors getAllOrder for reservations, passing pageIndex through as given and
     * parsing replies as TourReservationBean.
     */
    public void getReservations(final int code,String memberId,String status,String pageIndex) {
        hashMapTow.clear();
        hashMap.put("cmd", "117");
        hashMap.put("ver", "1_4");
        hashMapTow.put("memberId",memberId);
        hashMapTow.put("status", status);
        hashMapTow.put("pageIndex", pageIndex);
        hashMapTow.put("pageSize", "10");
        hashMap.put("data", hashMapTow);
        Log.i("index",pageIndex + "~");
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }
            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, TourReservationBean.class);
    }

    /**
     * Command 418 sends the token, an int type and the caller's page size and index, parsed as
     * AllOrdersBean.
     */
    public void getAllOrders(final int code,String atoken,int type,String pageSize,int pageIndex) {
        hashMapTow.clear();
        hashMap.put("cmd", "418");
        hashMap.put("ver", "1_4");
        hashMapTow.put("atoken",atoken);
        hashMapTow.put("type", type);
        hashMapTow.put("pageSize", pageSize);
        hashMapTow.put("pageIndex", pageIndex);
        hashMap.put("data", hashMapTow);
        Log.i("index",pageIndex + "~");
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
                Log.i("fwefwef",jsonObject+"");
            }
            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, AllOrdersBean.class);
    }
    /**
     * Same command as getAllOrders with an added search text q, and type goes into the map as a
     * String rather than an Integer.
     */
    public void searchAllOrders(final int code,String atoken,String type,String pageSize,int pageIndex,String q) {
        hashMapTow.clear();
        hashMap.put("cmd", "418");
        hashMap.put("ver", "1_4");
        hashMapTow.put("atoken",atoken);
        hashMapTow.put("type", type);
        hashMapTow.put("q",q);
        hashMapTow.put("pageSize", pageSize);
        hashMapTow.put("pageIndex", pageIndex);
        hashMap.put("data", hashMapTow);
        Log.i("index",pageIndex + "~");
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
                Log.i("fwefwef",jsonObject+"");
            }
            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, AllOrdersBean.class);
    }


    /**
     * progressDialog must be non-null; it is shown before the request is sent and dismissed on
     * both the success and error paths, after the listener has run on success.
     */
    public void cancelOrder(final int code,int userId, String orderAmount,long guideId,String remarks,int orderId,final ProgressDialog progressDialog) {
        hashMapTow.clear();
        hashMap.put("cmd", "416");
        hashMap.put("ver", "1_4");
        hashMapTow.put("userId",userId);
        hashMapTow.put("orderAmount", orderAmount);
        hashMapTow.put("guideId", guideId);
        hashMapTow.put("remarks", remarks);
        hashMapTow.put("orderId", orderId);
        hashMap.put("data", hashMapTow);
        progressDialog.show();
        // Unlike the other calls, no bean class is passed here.
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostString(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
                progressDialog.dismiss();
            }
            @Override
            public void ResponError(VolleyError volleyError) {
                // Dismissing here keeps the dialog from staying open when the request fails; the
                // listener is not told of the failure.
                progressDialog.dismiss();
            }
        });
    }
}
