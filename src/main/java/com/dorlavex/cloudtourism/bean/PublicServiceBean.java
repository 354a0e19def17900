/*
 * Holds a top-level list of public service points, each with title, address, phone, coordinates
 * and a category, all Strings.
 */
package com.dorlavex.cloudtourism.bean;

import java.util.List;

public class PublicServiceBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String address;
        private String tel;
        /**
         * Coordinates are text; parse them before drawing, and expect null when missing.
         */
        private String lat;
        private String lng;
        /**
         * category is a free String, so any grouping by it is exact text matching.
         */
        private String category;

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public String getTel() {
            return tel;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getCategory() {
            return category;
        }
    }
}
