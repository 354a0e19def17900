/*
 * Holds an int result code r beside data carrying a new order's id and its decimal total price.
 */
package com.dorlavex.cloudtourism.bean;

public class LineOrderBean {
    /**
     * r is 0 when absent, so a missing code reads the same as a code of 0.
     */
    private int r;
    private DataBean data;

    public int getR() {
        return r;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int orderId;
        private double totalPrice;

        public int getOrderId() {
            return orderId;
        }

        public double getTotalPrice() {
            return totalPrice;
        }
    }
}
