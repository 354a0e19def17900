/*
 * Models a list reply carrying an int status code, a message and a list of records of the inner
 * type data. The outer class has a getter and setter for each of the three. No setter or
 * constructor in the inner type assigns its fields, so they are filled by reflection or stay null.
 * ActivitysController.getRealTimeData posts with this class as the bean type for its replies.
 */
package com.dorlavex.cloudtourism.bean;

import java.util.ArrayList;

public class RealTimeBean {
    /**
     * Status code for the whole reply, an int, unlike the String code inside each record.
     */
    private int code;
    private String msg;
    /**
     * The field and its element type share the name data; in getData and setData the type argument
     * refers to the inner class.
     */
    private ArrayList<data> data;

    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }
    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<data> getData() {
        return data;
    }
    public void setData(ArrayList<data> data) {
        this.data = data;
    }
    /**
     * A non-static inner class, so each record keeps a reference to the RealTimeBean it was
     * created through.
     */
    public class data {
        private String id;
        private String regionId;
        private String regionName;
        private String customerId;
        private String code;
        private String ssd;
        /**
         * Start, end, create and update times are all strings; no date parsing is done here.
         */
        private String startDatetime;
        private String endDatetime;
        private String description;
        private String createDatetime;
        private String num;
        private String title;
        private String firstpic;
        private String type;
        /**
         * max_num and recommend_sort keep their underscores, and their getters follow them as
         * getMax_num and getRecommend_sort.
         */
        private String max_num;
        private String lastUpdatedDatetime;
        private String address;
        private String time;
        private String ticket;
        private String createUserId;
        private String timeDesc;
        private String recommend;
        /**
         * Coordinates are strings in lng, lat and the combined lnglat, so callers must convert
         * them to numbers themselves and handle null.
         */
        private String lng;
        private String lat;
        private String source;
        private String recommend_sort;
        private String lnglat;
        private String status;
        private String bannerImg;
        private String smallPic;
        /**
         * isBooking and isReceipt are strings too, not booleans, so callers compare their text.
         */
        private String isBooking;
        private String isReceipt;
        private String recording;
        private String lastUpdatedUserId;
        private String introduction;
        private String extendId;
        private String categoryId;


        /**
         * Read-only accessors; each returns its field as stored, or null when nothing assigned it.
         */
        public String getStartDatetime() {
            return startDatetime;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public String getFirstpic() {
            return firstpic;
        }

        public String getIsBooking() {
            return isBooking;
        }

        public String getCode() {
            return code;
        }

        public String getSsd() {
            return ssd;
        }

        public String getRegionName() {
            return regionName;
        }

        public String getNum() {
            return num;
        }

        public String getDescription() {
            return description;
        }

        public String getRecording() {
            return recording;
        }

        public String getRecommend() {
            return recommend;
        }

        public String getSource() {
            return source;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getLastUpdatedUserId() {
            return lastUpdatedUserId;
        }

        public String getRecommend_sort() {
            return recommend_sort;
        }

        public String getLnglat() {
            return lnglat;
        }

        public String getTimeDesc() {
            return timeDesc;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getSmallPic() {
            return smallPic;
        }

        public String getId() {
            return id;
        }

        public String getBannerImg() {
            return bannerImg;
        }

        public String getIsReceipt() {
            return isReceipt;
        }

        public String getLat() {
            return lat;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getExtendId() {
            return extendId;
        }

        public String getAddress() {
            return address;
        }

        public String getLng() {
            return lng;
        }

        public String getTicket() {
            return ticket;
        }

        public String getLastUpdatedDatetime() {
            return lastUpdatedDatetime;
        }

        public String getCreateDatetime() {
            return createDatetime;
        }

        public String getRegionId() {
            return regionId;
        }

        public String getTime() {
            return time;
        }

        public String getEndDatetime() {
            return endDatetime;
        }

        public String getMax_num() {
            return max_num;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getStatus() {
            return status;
        }
    }
}
