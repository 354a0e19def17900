/*
 * Reply of an activity order list: a code and msg, plus rows with a title, a date-time text and an
 * amount.
 */
package com.dorlavex.cloudtourism.bean;

import java.util.List;

public class ActivityOrderBean {
    /**
     * Used as the status of the whole reply, beside msg.
     */
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String datetime;
        /**
         * A double, so a missing amount reads as 0.0.
         */
        private double orderamount;

        public String getTitle() {
            return title;
        }

        public String getDatetime() {
            return datetime;
        }

        public double getOrderamount() {
            return orderamount;
        }
    }
}
