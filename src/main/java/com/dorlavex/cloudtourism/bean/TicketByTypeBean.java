package com.dorlavex.cloudtourism.bean;

/**
 * getSpotTicketsByType: the tickets of one type, in the same shape as the ticket types
 * (data.list of id, title, price, endTimeDesc, cover).
 */
public class TicketByTypeBean extends DisneyTicketTypeBean {
}
