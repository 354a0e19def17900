/*
 * Holds a guide's head image and a money value, both Strings.
 */
package com.dorlavex.cloudtourism.bean;

public class TourGuideBean {
    private String headImg;
    private String money;

    public String getHeadImg() {
        return headImg;
    }

    public String getMoney() {
        return money;
    }
}
