/*
 * Holds a list of route summaries under data.list: id, title, integer price, distance text and
 * cover. As in the other list responses, data and list can each be null and must be checked in
 * that order.
 */
package com.dorlavex.cloudtourism.bean;

import java.util.List;

public class DisneySpotLinesBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String title;
            /**
             * An int price, so any fractional part is not held here.
             */
            private int price;
            private String distanceDesc;
            private String cover;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getPrice() {
                return price;
            }

            public String getDistanceDesc() {
                return distanceDesc;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
