/*
 * Holds a response's int code and message, plus data with two strings: alipayParam and orderSn.
 */
package com.dorlavex.cloudtourism.bean;

public class NullDataBean {
    private int code;
    private String msg;
    /**
     * May be null even when code and msg are set, so reading code first and data second avoids a
     * null dereference.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String alipayParam;
        private String orderSn;

        public String getAlipayParam() {
            return alipayParam;
        }

        public String getOrderSn() {
            return orderSn;
        }
    }
}
