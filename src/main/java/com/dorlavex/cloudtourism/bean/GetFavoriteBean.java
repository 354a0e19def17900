/*
 * Holds the user's favourites under data.list, each with an rid, title, cover, price, distance
 * text and time text. The element's fields mirror an activity summary, but every value except rid
 * is a String.
 */
package com.dorlavex.cloudtourism.bean;

import java.util.List;

public class GetFavoriteBean {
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
            /**
             * rid, not id, is the element key here, an int that is 0 when missing.
             */
            private int rid;
            private String title;
            private String cover;
            /**
             * A String price, unlike the numeric prices elsewhere in this package, so it must be
             * parsed before any arithmetic.
             */
            private String price;
            private String distanceDesc;
            private String timeDesc;

            public int getRid() {
                return rid;
            }

            public String getTitle() {
                return title;
            }

            public String getCover() {
                return cover;
            }

            public String getPrice() {
                return price;
            }

            public String getDistanceDesc() {
                return distanceDesc;
            }

            public String getTimeDesc() {
                return timeDesc;
            }
        }
    }
}
