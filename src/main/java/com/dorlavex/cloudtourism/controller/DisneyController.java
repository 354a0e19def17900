/*
 * Wraps the HTTP endpoints named in its requests: spot gallery and details, project, activity,
 * ticket and amusement lists, detail pages, article lists, time slots and favourites. Every public
 * method builds its own local String-to-String parameter map and posts it through the VolleyUtil
 * singleton obtained from the application context. Each call also passes a volleyInterface
 * callback and a bean class matching the endpoint. Replies come back through ResponseResult, which
 * hands them with the caller's code unchanged to the inherited dataStandard.getdata, so one
 * listener can tell the replies apart by code. Since no map is shared between methods, calls can
 * be issued in any order without one request's parameters leaking into another.
 */
package com.dorlavex.cloudtourism.controller;

import com.android.volley.VolleyError;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.ArticleBean;
import com.dorlavex.cloudtourism.bean.BannerDisneyBean;
import com.dorlavex.cloudtourism.bean.DetailsActionBean;
import com.dorlavex.cloudtourism.bean.DetailsLineBean;
import com.dorlavex.cloudtourism.bean.DetailsPlayBean;
import com.dorlavex.cloudtourism.bean.DisneyActionBean;
import com.dorlavex.cloudtourism.bean.DisneyAmusementsBean;
import com.dorlavex.cloudtourism.bean.DisneyDetailBean;
import com.dorlavex.cloudtourism.bean.DisneySpotLinesBean;
import com.dorlavex.cloudtourism.bean.DisneyTicketTypeBean;
import com.dorlavex.cloudtourism.bean.FavoriteBean;
import com.dorlavex.cloudtourism.bean.GetFavoriteBean;
import com.dorlavex.cloudtourism.bean.LineTimebean;
import com.dorlavex.cloudtourism.bean.TicketByTypeBean;
import com.dorlavex.cloudtourism.util.HttpUrl;
import com.dorlavex.cloudtourism.util.VolleyUtil;
import com.dorlavex.cloudtourism.util.volleyInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Disney接口
 */

public class DisneyController extends BaseController {


    //景点详情图片
    public void getSpotGallery(final int code) {
        // Unlike every other method here, this posts to HttpUrl.Disney itself rather than
        // HttpUrl.IPD plus an endpoint name. The spot is fixed to spotId 1 and amusementId 0, and
        // only page 1 with pageSize 100 is requested, so at most the first 100 entries come back
        // and nothing here fetches later pages.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("spotId", 1 + "");
        params.put("amusementId", 0 + "");
        params.put("pageSize", 100 + "");
        params.put("page", 1 + "");
        // The map is typed String to String, so each int is turned into text with + "": for
        // example 100 + "" becomes "100".
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.Disney,
                params, new volleyInterface() {
                    // On a failed request nothing is forwarded to dataStandard, so the listener
                    // receives no reply for this code; every other method in this class behaves
                    // the same way.
                    @Override
                    public void ResponError(VolleyError volleyError) {

                    }

                    @Override
                    public void ResponseResult(Object jsonObject) {
                        // code is final so the anonymous callback can capture it; it is echoed
                        // back unchanged to identify which request this reply belongs to.
                        dataStandard.getdata(jsonObject, code);
                    }
                }, BannerDisneyBean.class);
    }


    //景点详情
    public void getSpotDetail(final int code, String token) {
        // The caller's token is sent as given, while the spot is always spotId 1 whatever screen
        // calls this.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("spotId", 1 + "");
        params.put("token", token);
        // The endpoint name appended to HttpUrl.IPD matches the method name, a pattern every later
        // method follows.
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "getSpotDetail",
                params, new volleyInterface() {
                    @Override
                    public void ResponError(VolleyError volleyError) {

                    }

                    @Override
                    public void ResponseResult(Object jsonObject) {
                        dataStandard.getdata(jsonObject, code);
                    }
                }, DisneyDetailBean.class);
    }


    //项目/单次项目/活动列表
    public void getSpotLines(final int code, String latitude, String longitude) {
        // latitude and longitude are strings passed through unchanged, so the caller decides their
        // format and precision. The parameter list takes latitude first while the map is filled
        // longitude first; in a HashMap the order of puts does not matter.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("spotId", 1 + "");
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("pageSize", 100 + "");
        params.put("page", 1 + "");
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "getSpotLines",
                params, new volleyInterface() {
                    @Override
                    public void ResponError(VolleyError volleyError) {

                    }

                    @Override
                    public void ResponseResult(Object jsonObject) {
                        // The reply is tied to DisneySpotLinesBean through the class argument
                        // below, and getSpotActivities sends the same parameters but names a
                        // different endpoint and bean.
                        dataStandard.getdata(jsonObject, code);
                    }
                }, DisneySpotLinesBean.class);
    }

    //按类型获取门票
    public void getSpotTicketsByType(final int code, int typeId) {
        // Here no spotId is sent: typeId alone selects the tickets, so typeId 3 goes out as "3"
        // with page 1 and pageSize 100.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("typeId", typeId + "");
        params.put("pageSize", 100 + "");
        params.put("page", 1 + "");
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "getSpotTicketsByType",
                params, new volleyInterface() {
                    @Override
                    public void ResponError(VolleyError volleyError) {

                    }

                    @Override
                    public void ResponseResult(Object jsonObject) {
                        dataStandard.getdata(jsonObject, code);
                    }
                }, TicketByTypeBean.class);
    }

    //迪士尼活动
    public void getSpotActivities(final int code, String latitude, String longitude) {
        // The parameters are the same as in getSpotLines (spotId 1, caller coordinates, first page
        // of 100); only the endpoint name and the reply bean differ.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("spotId", 1 + "");
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("pageSize", 100 + "");
        params.put("page", 1 + "");
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "getSpotActivities",
                params, new volleyInterface() {
                    @Override
                    public void ResponError(VolleyError volleyError) {

                    }

                    @Override
                    public void ResponseResult(Object jsonObject) {
                        dataStandard.getdata(jsonObject, code);
                    }
                }, DisneyActionBean.class);
    }


    //景区游乐设施列表
    public void getAmusements(final int code, int areaId, String token, String latitude, String longitude) {
        // This is the only list request that combines a caller token, an areaId and the caller's
        // coordinates; areaId 2, for instance, is sent as "2" alongside spotId 1.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("spotId", 1 + "");
        params.put("areaId", areaId + "");
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("pageSize", 100 + "");
        params.put("page", 1 + "");
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "getAmusements",
                params, new volleyInterface() {
                    @Override
                    public void ResponError(VolleyError volleyError) {

                    }

                    @Override
                    public void ResponseResult(Object jsonObject) {
                        dataStandard.getdata(jsonObject, code);
                    }
                }, DisneyAmusementsBean.class);
    }

    //景区票列表
    public void getSpotTicketTypes(final int code) {
        // The page size here is 10 rather than 100, so at most ten entries are returned. The token
        // is sent as the literal "1" instead of a caller-supplied value.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("spotId", 1 + "");
        params.put("token", 1 + "");
        params.put("pageSize", 10 + "");
        params.put("page", 1 + "");
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "getSpotTicketTypes",
                params, new volleyInterface() {
                    @Override
                    public void ResponError(VolleyError volleyError) {

                    }

                    @Override
                    public void ResponseResult(Object jsonObject) {
                        dataStandard.getdata(jsonObject, code);
                    }
                }, DisneyTicketTypeBean.class);
    }

    //项目详情
    public void getSpotLineDetail(final int code, int id, String token) {
        // The longitude and latitude are fixed strings instead of the caller's position, the same
        // pair used by getSpotActivityDetail, getAmusementDetail and getFavorites.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("id", id + "");
        params.put("longitude", "121.6603400000");
        params.put("latitude", "31.1441900000");
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "getSpotLineDetail",
                params, new volleyInterface() {
                    @Override
                    public void ResponError(VolleyError volleyError) {

                    }

                    @Override
                    public void ResponseResult(Object jsonObject) {
                        dataStandard.getdata(jsonObject, code);
                    }
                }, DetailsLineBean.class);
    }


    //活动详情
    public void getSpotActivityDetail(final int code, int id, String token) {
        // This mirrors getSpotLineDetail, with the same token, id and fixed coordinates; only the
        // endpoint and DetailsActionBean differ.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("id", id + "");
        params.put("longitude", "121.6603400000");
        params.put("latitude", "31.1441900000");
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "getSpotActivityDetail",
                params, new volleyInterface() {
                    @Override
                    public void ResponError(VolleyError volleyError) {

                    }

                    @Override
                    public void ResponseResult(Object jsonObject) {
                        dataStandard.getdata(jsonObject, code);
                    }
                }, DetailsActionBean.class);
    }

    //游乐设施详情
    public void getAmusementDetail(final int code, int amusement, String token) {
        // The amusement parameter goes out under the key id, not amusementId as in
        // getAmusementArticleList.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("id", amusement + "");
        params.put("token", token);
        params.put("longitude", "121.6603400000");
        params.put("latitude", "31.1441900000");
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "getAmusementDetail",
                params, new volleyInterface() {
                    @Override
                    public void ResponError(VolleyError volleyError) {

                    }

                    @Override
                    public void ResponseResult(Object jsonObject) {
                        dataStandard.getdata(jsonObject, code);
                    }
                }, DetailsPlayBean.class);
    }

    //游乐设施文章列表
    public void getAmusementArticleList(final int code, int amusement) {
        // Here the same amusement number is sent under amusementId, with page 1 and pageSize 10.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("token", "");
        params.put("amusementId", amusement + "");
        params.put("pageSize", 10 + "");
        params.put("page", 1 + "");
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "getAmusementArticleList",
                params, new volleyInterface() {
                    @Override
                    public void ResponError(VolleyError volleyError) {

                    }

                    @Override
                    public void ResponseResult(Object jsonObject) {
                        dataStandard.getdata(jsonObject, code);
                    }
                }, ArticleBean.class);
    }


    //游乐项目时间
    public void getSpotLineTimes(final int code, int id) {
        // Only the id is sent, with no token or paging. The three time-slot methods all use
        // LineTimebean for the reply and differ only in endpoint name.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("id", id + "");
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "getSpotLineTimes",
                params, new volleyInterface() {
                    @Override
                    public void ResponError(VolleyError volleyError) {

                    }

                    @Override
                    public void ResponseResult(Object jsonObject) {
                        dataStandard.getdata(jsonObject, code);
                    }
                }, LineTimebean.class);
    }

    //游乐活动时间
    public void getSpotActivityTimes(final int code, int id) {
        // The id here is meant for an activity rather than a project line; the request shape is
        // otherwise the same as getSpotLineTimes.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("id", id + "");
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "getSpotActivityTimes",
                params, new volleyInterface() {
                    @Override
                    public void ResponError(VolleyError volleyError) {

                    }

                    @Override
                    public void ResponseResult(Object jsonObject) {
                        dataStandard.getdata(jsonObject, code);
                    }
                }, LineTimebean.class);
    }

    //获取门票价格类型的时间
    public void getSpotTicketTimes(final int code, int id) {
        // The id here belongs to a ticket price type, and the reply again uses LineTimebean.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("id", id + "");
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "getSpotTicketTimes",
                params, new volleyInterface() {
                    @Override
                    public void ResponError(VolleyError volleyError) {

                    }

                    @Override
                    public void ResponseResult(Object jsonObject) {
                        dataStandard.getdata(jsonObject, code);
                    }
                }, LineTimebean.class);
    }

    //添加收藏
    public void addFavorite(final int code, int rid, String token, int type) {
        // The item being favourited is sent as rid together with its type. Replies share
        // FavoriteBean with deleteFavorite, so callers should give the two calls different codes
        // to tell them apart.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("rid", rid + "");
        params.put("token", token);
        params.put("type", type + "");
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "addFavorite",
                params, new volleyInterface() {
                    @Override
                    public void ResponError(VolleyError volleyError) {

                    }

                    @Override
                    public void ResponseResult(Object jsonObject) {
                        dataStandard.getdata(jsonObject, code);
                    }
                }, FavoriteBean.class);
    }

    //取消收藏
    public void deleteFavorite(final int code, int favorId, String token, int type) {
        // The favourite to remove is identified by favorId, which is sent under the key id rather
        // than rid.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("id", favorId + "");
        params.put("token", token);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "deleteFavorite",
                params, new volleyInterface() {
                    @Override
                    public void ResponError(VolleyError volleyError) {

                    }

                    @Override
                    public void ResponseResult(Object jsonObject) {
                        dataStandard.getdata(jsonObject, code);
                    }
                }, FavoriteBean.class);
    }

    //获取收藏
    public void getFavorites(final int code, String token, int type) {
        // This lists favourites of one type for the given token: only page 1 with up to 10 entries
        // is requested, together with the fixed coordinate pair.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("type", type + "");
        params.put("pageSize", 10 + "");
        params.put("page", 1 + "");
        params.put("longitude", "121.6603400000");
        params.put("latitude", "31.1441900000");
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPost(HttpUrl.IPD + "getFavorites",
                params, new volleyInterface() {
                    @Override
                    public void ResponError(VolleyError volleyError) {

                    }

                    @Override
                    public void ResponseResult(Object jsonObject) {
                        // The reply reaches the listener as a GetFavoriteBean, unlike the add and
                        // delete calls, which use FavoriteBean.
                        dataStandard.getdata(jsonObject, code);
                    }
                }, GetFavoriteBean.class);
    }

}
