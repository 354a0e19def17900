/*
 * Holds a list of activity summaries under data.list: id, title, a decimal price, two descriptive
 * texts and a cover image. Callers go data, then list, then element, and either of the first two
 * may be null.
 */
package com.dorlavex.cloudtourism.bean;

import java.util.List;

public class DisneyActionBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null, not empty, when the source has no list key.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String title;
            /**
             * A double here, while the spot-line and ticket lists in this package keep price as an
             * int.
             */
            private double price;
            private String distanceDesc;
            private String timeDesc;
            private String cover;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public double getPrice() {
                return price;
            }

            public String getDistanceDesc() {
                return distanceDesc;
            }

            public String getTimeDesc() {
                return timeDesc;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
