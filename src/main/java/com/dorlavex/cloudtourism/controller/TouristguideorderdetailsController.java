/*
 * Sends the order requests: guide and ticket order details, cancel or delete, Alipay and WeChat
 * payment, and refunds. Every method clears both shared maps and then fills them. The command
 * requests put cmd and ver in hashMap with hashMapTow as "data"; the two payment calls swap the
 * roles and go to their own endpoints. Each successful reply goes to dataStandard.getdata under
 * the caller's code.
 */
package com.dorlavex.cloudtourism.controller;

import android.util.Log;

import com.android.volley.VolleyError;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.NullDataBean;
import com.dorlavex.cloudtourism.bean.OrderDetailBean;
import com.dorlavex.cloudtourism.bean.OrderPaysuccessBean;
import com.dorlavex.cloudtourism.bean.PayBackBean;
import com.dorlavex.cloudtourism.bean.TouristguideorderdetailsBean;
import com.dorlavex.cloudtourism.util.HttpUrl;
import com.dorlavex.cloudtourism.util.VolleyUtil;
import com.dorlavex.cloudtourism.util.volleyInterface;

public class TouristguideorderdetailsController extends BaseController {
    //导游订单详情
    public void orderdetails(final int code,String ordersn) {
        // code comes back unchanged with the reply so the caller can tell which request answered.
        // The error callback is empty, so a failure yields no callback. The maps are cleared first,
        // here and below: pay and Wxpay leave hashMap inside hashMapTow, and the bodies here would
        // otherwise hold each other.
        hashMap.clear();
        hashMapTow.clear();
        // Command 115 fetches a guide order by orderSn, and the reply is parsed as
        // TouristguideorderdetailsBean.
        hashMap.put("cmd", "115");
        hashMap.put("ver", "1_4");
        hashMapTow.put("orderSn",ordersn);
        hashMap.put("data", hashMapTow);

        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, TouristguideorderdetailsBean.class);
    }
    //门票订单详情
    public void orderdetail(final int code,String orderSn) {
        hashMap.clear();
        hashMapTow.clear();
        // Command 218 takes only the order number, and the reply is parsed as OrderDetailBean.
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
        }, OrderDetailBean.class);
    }
    //支付成功之后的订单详情
    public void paysuccessOrderdetail(final int code,String orderSn){
        hashMap.clear();
        hashMapTow.clear();
        // This request is the same as orderdetail's, command 218 with orderSn. Only the bean the
        // reply is parsed into differs: OrderPaysuccessBean.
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
        }, OrderPaysuccessBean.class);
    }
    //取消订单和删除订单
    public void cancelOrDeleteOrder(final int code,String ordersn,int status){
        hashMap.clear();
        hashMapTow.clear();
        // The same command 217 serves both actions, and the status the caller passes picks between
        // them. The reply is parsed like a guide order detail.
        hashMap.put("cmd", "217");
        hashMap.put("ver", "1_4");
        hashMapTow.put("orderSn",ordersn);
        hashMapTow.put("status",status);
        hashMap.put("data", hashMapTow);

        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, TouristguideorderdetailsBean.class);
    }

    //支付宝支付
    public void pay(final int code, String orderSn, String memberId) {
        hashMap.clear();
        hashMapTow.clear();
        // Here hashMap becomes the inner data holding memberId and orderSn, and hashMapTow wraps
        // it. The body has no cmd or ver and goes to webservice_OrderPAY.
        hashMap.put("memberId", memberId);
        hashMap.put("orderSn", orderSn);
        hashMapTow.put("data", hashMap);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice_OrderPAY, hashMapTow, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, NullDataBean.class);
    }

    //微信支付
    public void Wxpay(final int code,String orderSn,String memberId,String ip) {
        hashMap.clear();
        hashMapTow.clear();
        // Integer.valueOf throws NumberFormatException for a non-numeric memberId such as "abc",
        // before any request is sent. "12" is sent as the number 12, whereas pay sends it as a
        // String.
        hashMap.put("memberId", Integer.valueOf(memberId));
        hashMap.put("orderSn", orderSn);
        hashMap.put("spbillCreateIp", ip);
        hashMapTow.put("data", hashMap);
        Log.i("wx",hashMapTow.toString() );
        // The post uses SendVolleyPostString without a bean class. The payload is logged under the
        // tag "wx" just before sending.
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostString(HttpUrl.webservice_NO_WXPAY, hashMapTow, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        });
    }

    //退款
    public void payBack(final int code, int userId, double orderAmount, int guideId, String remarks,String orderId) {
        hashMap.clear();
        hashMapTow.clear();
        // Command 416 carries the refund details in hashMapTow. orderAmount is a double and
        // orderId a String, while userId and guideId are ints.
        hashMap.put("ver", "1_4");
        hashMap.put("cmd", "416");
        hashMapTow.put("userId", userId);
        hashMapTow.put("orderAmount", orderAmount);
        hashMapTow.put("guideId", guideId);
        hashMapTow.put("remarks", remarks);
        hashMapTow.put("orderId", orderId);

        hashMap.put("data", hashMapTow);

        // Only the inner data map is logged; cmd and ver are left out.
        Log.i("wx",hashMapTow.toString() );
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
        @Override
        public void ResponseResult(Object jsonObject) {
            dataStandard.getdata(jsonObject, code);
        }

        @Override
        public void ResponError(VolleyError volleyError) {

        }
    }, PayBackBean.class);
    }
}
