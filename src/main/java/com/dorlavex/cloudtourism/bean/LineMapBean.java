/*
 * Holds a top-level list of map points, each with title, price, address and coordinates, every
 * field a String.
 */
package com.dorlavex.cloudtourism.bean;

import java.util.List;

public class LineMapBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String price;
        private String address;
        /**
         * lat and lng are text and must be parsed to numbers before a map can use them; a missing
         * value is null, not 0.
         */
        private String lat;
        private String lng;

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getAddress() {
            return address;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
