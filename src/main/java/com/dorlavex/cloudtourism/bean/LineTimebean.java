/*
 * Holds a list of dated prices under data.list, each an id, a long date and a double price.
 */
package com.dorlavex.cloudtourism.bean;

import java.util.List;

public class LineTimebean {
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
            /**
             * A long, so the date holds a numeric timestamp, not text.
             */
            private long date;
            private double price;

            public int getId() {
                return id;
            }

            public long getDate() {
                return date;
            }

            public double getPrice() {
                return price;
            }
        }
    }
}
