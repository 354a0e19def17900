/*
 * Reply of the advertising list: each entry pairs an image with a link.
 */
package com.dorlavex.cloudtourism.bean;

import java.util.ArrayList;

public class AdvertisingBean {
    /**
     * The field and the nested class share the name data; the type here is the nested class.
     */
    private ArrayList<data> data;

    public ArrayList<data> getData() {
        return data;
    }

    public static class data {
        private String link;
        private String img;

        public String getLink() {
            return link;
        }

        public String getImg() {
            return img;
        }
    }
}
