/*
 * Requests the list of routes and the map data for one route. Both methods put cmd "302" or "108"
 * and ver "1_4" into hashMap, nest hashMapTow under "data", and post to HttpUrl.webservice. The
 * reply is parsed into the named bean and handed to dataStandard.getdata with the caller's code.
 * Failures fall into an empty handler, so they yield no callback.
 */
package com.dorlavex.cloudtourism.controller;

import com.android.volley.VolleyError;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.LineBean;
import com.dorlavex.cloudtourism.bean.LineMapBean;
import com.dorlavex.cloudtourism.util.HttpUrl;
import com.dorlavex.cloudtourism.util.VolleyUtil;
import com.dorlavex.cloudtourism.util.volleyInterface;

public class LineController extends BaseController {
    // 线路列表
    public void getLineData(final int code, String category,String region, int pageIndex,String regionId,String id) {
        // The page size is fixed at 10, and the caller supplies pageIndex. The filters category,
        // id, region and regionId are sent as given, nulls included.
        hashMap.put("cmd", "108");
        hashMap.put("ver", "1_4");
        hashMapTow.put("pageIndex", pageIndex);
        hashMapTow.put("pageSize", 10);
        hashMapTow.put("category", category);
        hashMapTow.put("id", id);
        hashMapTow.put("region", region);
        hashMapTow.put("regionId", regionId);
        hashMap.put("data", hashMapTow);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, LineBean.class);
    }

    //线路地图
    public void getLineMap(final int code,final String id){
        // Always asks for the first page of ten items for the route whose id is sent as lineId.
        hashMap.put("cmd", "302");
        hashMap.put("ver", "1_4");
        hashMapTow.put("pageIndex", 1);
        hashMapTow.put("pageSize", 10);
        hashMapTow.put("customerCode", "lyy");
        hashMapTow.put("lineId", id);
        hashMap.put("data", hashMapTow);
        // The reply is parsed as LineMapBean and comes back under the caller's code, just as
        // getLineData's does under LineBean.
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, LineMapBean.class);
    }

}
