/*
 * Holds a list of ticket types under data.list: id, title, integer price, end-time text and cover.
 * TicketByTypeBean extends this class without adding members, so tickets of a single type arrive
 * in this same shape.
 */
package com.dorlavex.cloudtourism.bean;

import java.util.List;

public class DisneyTicketTypeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * price is an int and endTimeDesc is already-formatted text, not a timestamp.
         */
        public static class ListBean {
            private int id;
            private String title;
            private int price;
            private String endTimeDesc;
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

            public String getEndTimeDesc() {
                return endTimeDesc;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
