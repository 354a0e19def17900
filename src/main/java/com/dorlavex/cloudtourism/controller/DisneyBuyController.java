/*
 * Wraps the app's spot order and ticket endpoints as POST calls. Line, ticket and activity orders
 * can each be created, paid and queried, line and activity orders can also be closed, and ticket
 * details can be fetched by type or by id. Each method fills a string-to-string parameter map,
 * usually with the session token, and hands it to the shared VolleyUtil instance. The target is
 * HttpUrl.IPD plus the endpoint name, and the bean class the reply is parsed into goes along with
 * it. A successful reply goes to dataStandard.getdata with the caller's code, so one listener can
 * tell replies apart by that number. The class keeps no state of its own, and the pay, detail and
 * close calls all need an orderId supplied by the caller.
 */
package com.dorlavex.cloudtourism.controller;

import com.android.volley.VolleyError;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.BaseCloseOrderBean;
import com.dorlavex.cloudtourism.bean.LineOrderBean;
import com.dorlavex.cloudtourism.bean.OrderBean;
import com.dorlavex.cloudtourism.bean.PaySpotLineOrderBean;
import com.dorlavex.cloudtourism.bean.TicketDetailTypeBean;
import com.dorlavex.cloudtourism.bean.WxBean;
import com.dorlavex.cloudtourism.util.HttpUrl;
import com.dorlavex.cloudtourism.util.VolleyUtil;
import com.dorlavex.cloudtourism.util.volleyInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * dataStandard, which every success callback below forwards to, is not declared in this class and
 * is inherited through BaseController.
 */
public class DisneyBuyController extends BaseController{
    /**
     * Creates a line order. The buyer's name, card id and mobile go in as single values. The
     * bought items go as three parallel arrays, and the insured persons go as three more. The
     * whole order travels as one JSON string under the json parameter, beside token. insuranceId
     * is written as the given string, so it appears quoted in the JSON rather than as a number.
     */
    public void createSpotLineOrder(String insuranceId, final int code, List<String> ids, List<String> buyNums, List<String> timeIds, String token, String order_name, String buyerCardId, String orderphone, ArrayList<String>list_insuranceBuyerName,ArrayList<String>list_insuranceBuyerCardType,ArrayList<String>list_insuranceBuyerCardId){
        Map<String, String> params = new HashMap<>();
        JSONArray s_id = new JSONArray();
        JSONArray s_number = new JSONArray();
        JSONArray s_time = new JSONArray();
        // ids sets the item count. buyNums and timeIds must hold at least as many
        // entries, or get(i) throws before the try and no request is made. Index i in all three
        // arrays describes the same item. For example, ids [5, 9] with counts [2, 1] send id [5,
        // 9] and buyNum [2, 1].
        for (int i = 0; i < ids.size(); i++
        ) {

            s_id.put(ids.get(i));
            s_number.put(buyNums.get(i));
            s_time.put(timeIds.get(i));

        }
        // Only the JSON building and the send are inside the try; any exception from them is
        // printed and dropped, and the listener then gets no getdata call for this code.
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("buyerName", order_name);
            jsonObj.put("buyerCardId", buyerCardId);
            // The buyer card type is fixed at 1 for every order created in this class; no
            // parameter changes it.
            jsonObj.put("buyerCardType", 1);
            jsonObj.put("buyerMobile", orderphone);
            jsonObj.put("id", s_id);
            jsonObj.put("insuranceId", insuranceId);
            jsonObj.put("buyNum", s_number);
            jsonObj.put("timeId", s_time);
            // A null list (no insured persons entered) goes out as an empty array.
            jsonObj.put("insuranceBuyerName", new JSONArray(list_insuranceBuyerName));
            jsonObj.put("insuranceBuyerCardType", new JSONArray(list_insuranceBuyerCardType));
            jsonObj.put("insuranceBuyerCardId", new JSONArray(list_insuranceBuyerCardId));
            params.put("token", token);
            // Adding the empty string calls toString and gives compact JSON text. Each list entry
            // is a String, so it appears quoted, for example buyNum ["2","1"].
            params.put("json", jsonObj + "");
            // The reply is parsed as LineOrderBean, the same class the ticket and activity create
            // calls use.
            VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "createSpotLineOrder", params, new volleyInterface() {
                @Override
                public void ResponseResult(Object jsonObject) {
                    // code is handed back unchanged so the shared listener can tell which request
                    // this reply answers.
                    dataStandard.getdata(jsonObject, code);

                }

                // A failed request ends here with no call to the listener, so a screen waiting on
                // code receives nothing for it.
                @Override
                public void ResponError(VolleyError volleyError) {

                }
            }, LineOrderBean.class);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Creates a ticket order. It uses the same buyer fields and parallel item arrays as the line
     * order but sends no insured-person arrays.
     */
    public void createSpotTicketOrder(final int code,List<String> ids, List<String> buyNums, List<String> timeIds, String token, String order_name, String buyerCardId, String orderphone){
        Map<String, String> params = new HashMap<>();
        JSONArray s_id = new JSONArray();
        JSONArray s_number = new JSONArray();
        JSONArray s_time = new JSONArray();
        // Same parallel-list rule as the line order: buyNums and timeIds need at least
        // as many entries as ids.
        for (int i = 0; i < ids.size(); i++
        ) {

            s_id.put(ids.get(i));
            s_number.put(buyNums.get(i));
            s_time.put(timeIds.get(i));

        }
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("buyerName", order_name);
            jsonObj.put("buyerCardId", buyerCardId);
            jsonObj.put("buyerCardType", 1);
            jsonObj.put("buyerMobile", orderphone);
            jsonObj.put("id", s_id);
            // The ticket order always sends insuranceId as the number 0, unlike the string the
            // line order sends.
            jsonObj.put("insuranceId", 0);
            jsonObj.put("buyNum", s_number);
            jsonObj.put("timeId", s_time);
            params.put("token", token);
            params.put("json", jsonObj + "");
            VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "createSpotTicketOrder", params, new volleyInterface() {
                @Override
                public void ResponseResult(Object jsonObject) {
                    dataStandard.getdata(jsonObject, code);

                }

                @Override
                public void ResponError(VolleyError volleyError) {

                }
            }, LineOrderBean.class);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates an activity order. Unlike the line order, insured persons are copied into arrays one
     * by one, indexed by the card-id list. A null card-id list throws NullPointerException at its
     * size check before anything is sent.
     */
    public void createSpotActivityOrder(String insuranceId, final int code, List<String> ids, List<String> buyNums, List<String> timeIds, String token, String order_name, String buyerCardId, String orderphone, ArrayList<String>list_insuranceBuyerName,ArrayList<String>list_insuranceBuyerCardType,ArrayList<String>list_insuranceBuyerCardId){
        Map<String, String> params = new HashMap<>();
        JSONArray s_id = new JSONArray();
        JSONArray s_number = new JSONArray();
        JSONArray s_time = new JSONArray();
        JSONArray s_name = new JSONArray();
        JSONArray s_cardid = new JSONArray();
        JSONArray s_cardtype = new JSONArray();
        // The insurance-buyer lists are read only when the card-id list is non-empty. Every
        // insured person it holds is sent, so the name and card-type lists must be as long. An
        // empty card-id list sends three empty arrays.
        if(list_insuranceBuyerCardId.size()>0){
            for (int i = 0; i < list_insuranceBuyerCardId.size(); i++
            ) {

                // Name i and card type i are taken to belong to the same person as card id i. For
                // example, two card ids with only one name throw IndexOutOfBoundsException at i =
                // 1.
                s_name.put(list_insuranceBuyerName.get(i));
                s_cardid.put(list_insuranceBuyerCardId.get(i));
                s_cardtype.put(list_insuranceBuyerCardType.get(i));

            }
        }

        // The item arrays are built after the insured arrays. An IndexOutOfBoundsException in
        // either loop leaves the method before the try, so it reaches the caller instead of being
        // printed.
        for (int i = 0; i < ids.size(); i++
        ) {

            s_id.put(ids.get(i));
            s_number.put(buyNums.get(i));
            s_time.put(timeIds.get(i));

        }
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("buyerName", order_name);
            jsonObj.put("buyerCardId", buyerCardId);
            jsonObj.put("buyerCardType", 1);
            jsonObj.put("buyerMobile", orderphone);
            jsonObj.put("id", s_id);
            jsonObj.put("insuranceId", 0);
            jsonObj.put("buyNum", s_number);
            jsonObj.put("timeId", s_time);
            // This second put replaces the 0 written a few lines above, since JSONObject keeps one
            // value per key. The order therefore carries the given insuranceId string.
            jsonObj.put("insuranceId", insuranceId);
            jsonObj.put("insuranceBuyerName", s_name);
            jsonObj.put("insuranceBuyerCardType", s_cardtype);
            jsonObj.put("insuranceBuyerCardId", s_cardid);
            params.put("token", token);
            params.put("json", jsonObj + "");
            VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "createSpotActivityOrder", params, new volleyInterface() {
                @Override
                public void ResponseResult(Object jsonObject) {
                    dataStandard.getdata(jsonObject, code);

                }

                @Override
                public void ResponError(VolleyError volleyError) {

                }
            }, LineOrderBean.class);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Starts payment of a line order. payType and orderId go as plain form parameters beside
     * token, with no JSON wrapper. The reply is parsed as PaySpotLineOrderBean, which the activity
     * and ticket pay calls also use.
     */
    public void startPaySpotLineOrder( final int code, String payType, String orderId, String token){
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("payType", payType);
        params.put("orderId", orderId);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "startPaySpotLineOrder", params, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);

            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, PaySpotLineOrderBean.class);

    }
    /**
     * Same request shape as startPaySpotLineOrder, posted to the activity pay endpoint.
     */
    public void startPaySpotActivityOrder( final int code, String payType, String orderId, String token){
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("payType", payType);
        params.put("orderId", orderId);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "startPaySpotActivityOrder", params, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);

            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, PaySpotLineOrderBean.class);

    }
    /**
     * Same request shape as startPaySpotLineOrder, posted to the ticket pay endpoint.
     */
    public void startPaySpotTicketOrder( final int code, String payType, String orderId, String token){
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("payType", payType);
        params.put("orderId", orderId);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "startPaySpotTicketOrder", params, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);

            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, PaySpotLineOrderBean.class);

    }
    /**
     * Posts exactly the same parameters to the same endpoint as startPaySpotLineOrder; only the
     * reply class differs, WxBean here. Choosing between the two methods changes only how the
     * reply is parsed before it reaches the listener.
     */
    public void startWePaySpotLineOrder( final int code, String payType, String orderId, String token){
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("payType", payType);
        params.put("orderId", orderId);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "startPaySpotLineOrder", params, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);

            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, WxBean.class);

    }
    /**
     * WxBean counterpart of startPaySpotActivityOrder, with the same endpoint and parameters.
     */
    public void startWePaySpotActivityOrder( final int code, String payType, String orderId, String token){
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("payType", payType);
        params.put("orderId", orderId);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "startPaySpotActivityOrder", params, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);

            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, WxBean.class);

    }
    /**
     * WxBean counterpart of startPaySpotTicketOrder, with the same endpoint and parameters.
     */
    public void startWePaySpotTicketOrder( final int code, String payType, String orderId, String token){
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("payType", payType);
        params.put("orderId", orderId);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "startPaySpotTicketOrder", params, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);

            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, WxBean.class);

    }
    /**
     * Fetches one line order by orderId. The reply is parsed as OrderBean, which the activity and
     * ticket detail calls share.
     */
    public void getSpotLineOrderDetail( final int code,  String orderId, String token){
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("orderId", orderId);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "getSpotLineOrderDetail", params, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);

            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, OrderBean.class);

    }
    /**
     * Activity-order counterpart of getSpotLineOrderDetail, with the same parameters and reply
     * class.
     */
    public void getSpotActivityOrderDetail( final int code,  String orderId, String token){
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("orderId", orderId);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "getSpotActivityOrderDetail", params, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);

            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, OrderBean.class);

    }
    /**
     * Ticket-order counterpart of getSpotLineOrderDetail, with the same parameters and reply
     * class.
     */
    public void getSpotTicketOrderDetail( final int code,  String orderId, String token){
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("orderId", orderId);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "getSpotTicketOrderDetail", params, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);

            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, OrderBean.class);

    }
    /**
     * Closes an activity order by orderId and parses the reply as BaseCloseOrderBean.
     */
    public void closeSpotActivityOrder( final int code,  String orderId, String token){
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("orderId", orderId);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "closeSpotActivityOrder", params, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);

            }
            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, BaseCloseOrderBean.class);

    }
    /**
     * Line-order counterpart of closeSpotActivityOrder, with the same parameters and reply class.
     */
    public void closeSpotLineOrder( final int code,  String orderId, String token){
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("orderId", orderId);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "closeSpotLineOrder", params, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);

            }
            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, BaseCloseOrderBean.class);

    }



    /**
     * Asks for the first ticket detail of a type. Both values are turned into strings by
     * concatenation.
     */
    public void getSpotFirstTicketDetailByType( final int code,int typeId, String token){
        Map<String,String> params = new HashMap<>();
        // typeId 3 is sent as "3".
        params.put("typeId",""+typeId);
        // Concatenation turns a null token into the text "null", so the parameter is still sent
        // rather than left out.
        params.put("token",""+token);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD+"getSpotFirstTicketDetailByType", params , new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {

                dataStandard.getdata(jsonObject,code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {



            }
        }, TicketDetailTypeBean.class);
    }




    /**
     * Fetches one ticket's detail by id and sends no token. The reply is parsed as
     * TicketDetailTypeBean, like the by-type call.
     */
    public void getSpotTicketDetail( final int code,int id){
        Map<String,String> params = new HashMap<>();
        // id 12 is sent as "12".
        params.put("id",""+id);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD+"getSpotTicketDetail", params , new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {

                dataStandard.getdata(jsonObject,code);

            }
            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, TicketDetailTypeBean.class);
    }
}
