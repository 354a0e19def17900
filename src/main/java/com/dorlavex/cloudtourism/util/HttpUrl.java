/*
 * Server endpoint URLs and request command and version codes, held in mutable static strings. Most
 * URLs are joined to IP once, when the class is initialised.
 */
package com.dorlavex.cloudtourism.util;

/**
 * 接口地址
 * 
 * 
 */
public class HttpUrl {
    /**
     * Changing IP at run time does not update the URLs already built from it.
     */
    public static String IP = "http://app.service.example:9000/";

    public static String Disney = IP + "cloud/api/getSpotGallery";
    /**
     * Written as its own literal rather than built from IP, so it does not follow changes to IP.
     */
    public static String IPD = "http://app.service.example:9000/cloud/api/";
    public static String IP_PAY = IP;
    public static String webservice = IP + "why-mobile/mobile/webservice";
    public static String headImagePath = IP + "why-mobile/lyyUpload/uploadLyyHeadPic";
    public static String webservice_PAY = IP + "why-mobile/appAlipay/appGuideAlipay";
    /**
     * Uses its own full host literal, not IP or IP_PAY.
     */
    public static String webservice_UnionPAY = "http://192.168.1.251:8080/why-mobile/unionpayApp/appUnionpay";
    public static String webservice_WXPAY = IP_PAY + "why-mobile/appWeixin/appGuideWxpay";
    public static String webservice_OrderPAY = IP_PAY + "why-mobile/appAlipay/appAlipayByOrderSn";
    public static String CommentsImagePath = IP + "why-mobile/guideCommentsUpload/uploadcommentsPic";

    public static String webservice_NO_WXPAY = IP_PAY + "why-mobile/appWeixin/appGuideWxpayBySn";

    /**
     * Each command code goes with the version code of the same name below.
     */
    public static String CarouselCmd = "421";		// 广告词命令
    public static String GetalltheactivitiesCmd = "313";// 活动命令
    public static String HeadlinesCmd = "214";			//头条命令

    public static String CarouselVer = "1_4";			//广告词版本
    public static String GetalltheactivitiesVer = "1_4";	//活动版本
    public static String HeadlinesVer = "1_4";			//头条版本

}
