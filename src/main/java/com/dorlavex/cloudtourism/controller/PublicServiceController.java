/*
 * Queries nearby public facilities and maps a facility type to an icon resource. getResponseData
 * sends cmd "307" with the caller's position and type, nests hashMapTow under "data", posts to
 * HttpUrl.webservice, and hands the PublicServiceBean reply with the code to dataStandard.getdata.
 * selectImage is a pure lookup that sends no request.
 */
package com.dorlavex.cloudtourism.controller;

import com.android.volley.VolleyError;
import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.PublicServiceBean;
import com.dorlavex.cloudtourism.util.HttpUrl;
import com.dorlavex.cloudtourism.util.VolleyUtil;
import com.dorlavex.cloudtourism.util.volleyInterface;

public class PublicServiceController extends BaseController {
    public void getResponseData(final int code, Double lat, Double lng, String type) {
        hashMap.put("cmd", "307");
        hashMap.put("ver","1_4");
        hashMapTow.put("customerCode","lyy");
        // The distance of 50 and a single page of up to 100 results are fixed here. lat and lng
        // are boxed Doubles and are sent as given.
        hashMapTow.put("distance",50);
        hashMapTow.put("lat",lat);
        hashMapTow.put("lng",lng);
        hashMapTow.put("type",type);//1 停车场，2 景点，3 商铺 4 资讯服务亭 5 自行车 6 厕所 7 巴士站
        hashMapTow.put("pageIndex",1);
        hashMapTow.put("pageSize",100);
        hashMap.put("data", hashMapTow);
        VolleyUtil.getInstance(MyApplications.getApplication()).SendVolleyPostBean(HttpUrl.webservice, hashMap, new volleyInterface() {
            @Override
            public void ResponseResult(Object jsonObject) {
                dataStandard.getdata(jsonObject, code);
            }

            @Override
            public void ResponError(VolleyError volleyError) {

            }
        }, PublicServiceBean.class);
    }

    //1 停车场，2 景点，3 商铺 4 资讯服务亭 5 自行车 6 厕所 7 巴士站
    public int selectImage(int type) {
        // Stays 0 when no case matches, so type 1 and any value outside 2 to 7 return 0. For
        // example, 6 returns icon_cesuo and 1 returns 0.
        int source = 0;
        switch (type) {
            case 2:
                source = R.mipmap.icon_jingdian;
                break;
            case 3:
                source = R.mipmap.icon_shangpu;
                break;
            case 4:
                source = R.mipmap.icon_zixun;
                break;
            case 5:
                source = R.mipmap.icon_zixingche;
                break;
            case 6:
                source = R.mipmap.icon_cesuo;
                break;
            case 7:
                source = R.mipmap.bashi;
                break;

        }
        return source;
    }
}
