package com.dorlavex.cloudtourism.bean;

/**
 * cmd 108 option lists of the guide screen (group sizes, service kinds, languages), in the same
 * shape as selectBean (data[0].regions of id and name).
 */
public class NumberOfPeople extends selectBean {
}
