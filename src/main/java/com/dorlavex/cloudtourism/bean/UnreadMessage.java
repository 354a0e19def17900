/*
 * Holds four counters under data: total orders, unpaid orders, paid orders and msg, each an int
 * defaulting to 0.
 */
package com.dorlavex.cloudtourism.bean;

public class UnreadMessage {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int totalOrder;
        private int unpayOrder;
        private int haspayOrder;
        /**
         * An int count, not text, despite the name it shares with the msg string fields elsewhere
         * in this package.
         */
        private int msg;

        public int getTotalOrder() {
            return totalOrder;
        }

        public int getUnpayOrder() {
            return unpayOrder;
        }

        public int getHaspayOrder() {
            return haspayOrder;
        }

        public int getMsg() {
            return msg;
        }
    }
}
