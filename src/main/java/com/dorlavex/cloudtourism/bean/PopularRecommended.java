package com.dorlavex.cloudtourism.bean;

/**
 * The popular activities (cmd 417): the home tab reads it as PopularRecommended and
 * TopActivitiesActivity as ActivitiesBean.
 */
public class PopularRecommended extends ActivitiesBean {
}
