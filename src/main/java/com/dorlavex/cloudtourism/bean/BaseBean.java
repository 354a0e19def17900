/*
 * Declares a status code, message and list of untyped data, with no accessors.
 */
package com.dorlavex.cloudtourism.bean;

import java.util.List;

public class BaseBean {

    private int code;
    private String msg;
    private List<Object> data;


}
