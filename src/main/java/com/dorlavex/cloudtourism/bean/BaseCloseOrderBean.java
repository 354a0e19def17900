/*
 * A reply type with no fields or methods, so an instance carries no data.
 */
package com.dorlavex.cloudtourism.bean;

public class BaseCloseOrderBean {
}
