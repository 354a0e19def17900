/*
 * Reply of the order list, with a code and msg besides the rows. Unlike AllOrderBean, ids, type
 * and status are ints, and the total is a double.
 */
package com.dorlavex.cloudtourism.bean;

import java.util.List;

public class AllOrdersBean {
    /**
     * Status of the whole reply; msg carries its text.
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
        /**
         * The numeric order id, apart from the orderno text below.
         */
        private int orderid;
        /**
         * Order type as a plain int; the meaning of each value is not set here.
         */
        private int otype;
        private int status;
        private String orderno;
        private String title;
        private String ordertime;
        /**
         * A double, so a missing total reads as 0.0.
         */
        private double totalcharge;
        private String cover;
        /**
         * Each row carries its own page URL.
         */
        private String url;

        public int getOrderid() {
            return orderid;
        }

        public int getOtype() {
            return otype;
        }

        public int getStatus() {
            return status;
        }

        public String getOrderno() {
            return orderno;
        }

        public String getTitle() {
            return title;
        }

        public String getOrdertime() {
            return ordertime;
        }

        public double getTotalcharge() {
            return totalcharge;
        }

        public String getCover() {
            return cover;
        }

        public String getUrl() {
            return url;
        }
    }
}
