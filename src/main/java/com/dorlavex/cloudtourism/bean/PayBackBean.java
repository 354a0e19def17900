/*
 * Holds only a result's int code and its message.
 */
package com.dorlavex.cloudtourism.bean;

public class PayBackBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
