/*
 * Declares a class with no fields, methods or constructors of its own.
 */
package com.dorlavex.cloudtourism.bean;

public class TicketOrderBean {
}
