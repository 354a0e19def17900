/*
 * Collects app-wide string constants, mostly page URLs that screens open with an id or access
 * token added on the end, plus a storage folder path, a payment flag and one helper that turns a
 * packed int into a dotted IPv4 string.
 */
package com.dorlavex.cloudtourism.bean;

import android.os.Environment;

public class Constants {

    /**
     * The H5URL_ fields below are concatenated from HOST once, when the class initialises, so
     * reassigning HOST at run time leaves them pointing at the old value.
     */
    public static String HOST = "http://203.0.113.10:8080/why-mobile/lyyHybrid-h5/";
    public static String H5URL_ATTRACTIONS_DETAILS = HOST + "scenicSpots.html?id=";
    public static String H5URL_REALTIMETRAFFIC_DETAILS = HOST + "realTime.html?id=";
    public static String H5URL_ACTIVITY_DETAILS = HOST + "ActivityDetail.html?id=";
    public static String H5URL_HEADLINES_DETAILS = HOST + "TourismHeadlines.html?id=";
    public static String H5URL_GUIDEDTOURS_DETAILS = HOST + "tourGuide.html?id=";
    public static String H5URL_LINE_DETAILS = HOST + "lineService.html?id=";
    public static String WXAPPID = "YOUR_WECHAT_APP_ID";
    /**
     * Resolved once at class load from the external storage root, and it ends in a slash, so a
     * file name can be appended directly.
     */
    public static String IMAGEPATH = Environment.getExternalStorageDirectory() + "/lyy/";
    /**
     * Like the other URLs ending in an empty id= or atoken= parameter, the value goes straight
     * after the last character of the string.
     */
    public static String DISCOVERYCIRCLE = "http://203.0.113.10:8080/why-mobile/lyy-app/find.html?atoken=";
    public final static int SDK_PAY_FLAG = 1;
    public static String GRADE = "http://203.0.113.10:8080/why-mobile/lyy-app/myExp.html?atoken=";
    public static String H5CIRCLEOFFRIENDS = "http://203.0.113.10:8080/why-mobile/lyy-app/activityGroup.html?atoken=";
    public static String ACTIVITYRWVIEW = "http://203.0.113.10:8080/why-mobile/lyy-app/activityReview.html?atoken=";
    public static String REPTILETOURISM = "http://203.0.113.10:8080/why-mobile/lyy-app/travel.html?atoken=";


    public static String PLAY_SPOTS = "http://m.partner.example/app/ticket/apps/wxTicket/index.html?groupId=120";


    public static String PLAY_SHOWS = "http://m.partner.example/app/ticket/apps/wxTicket/index2.html?groupId=110";

    public static String PLAY_THEMES = "http://weixin.partner.example/travelapp/test.html#/play?type=103";

    public static String PLAY_FAMILY = "http://weixin.partner.example/travelapp/test.html?a=1#/play?type=104";

    public static String PLAY_SELF_DRIVE = "http://weixin.partner.example/travelapp/test.html?a=1#/play?type=102";

    public static String PLAY_REVIEWS = "http://app.service.example:9000/why-mobile/lyy-app/activityReview.html?atoken=";

    public static String PLAY_CUSTOM = "http://weixin.partner.example/travelapp/test.html#/personal";

    public static String PLAY_PUBLIC_SERVICE = "http://weixin.partner.example/travelapp/test.html#/service/flow";

    public static String XCY = "http://weixin.partner.example/travelapp/guide";

    public static String STY = "http://weixin.partner.example/travelapp/shengty";

    public static String RATEPATH = "http://weixin.partner.example/dj/lyyHybrid-h5/tourGuideComment.html";

    // Formats an IPv4 address stored lowest byte first as dotted decimal.
    public static String intToIp(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt&0xFF).append(".");
        sb.append((ipInt >> 8)&0xFF).append(".");
        sb.append((ipInt >> 16)&0xFF).append(".");
        sb.append((ipInt >> 24)&0xFF);
        return sb.toString();
    }
}
