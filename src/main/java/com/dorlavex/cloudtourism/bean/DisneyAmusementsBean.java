/*
 * Holds a list of amusement summaries under data.list: id, name, description, integer distance and
 * queue time, and a cover. The element fields match the detail record in DetailsPlayBean minus
 * favourite and map data.
 */
package com.dorlavex.cloudtourism.bean;

import java.util.List;

public class DisneyAmusementsBean {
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
            private String name;
            private String desc;
            /**
             * Both ints default to 0 when missing, so a 0 may mean either no value or zero.
             */
            private int distance;
            private int queueTime;
            private String cover;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }

            public int getDistance() {
                return distance;
            }

            public int getQueueTime() {
                return queueTime;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
