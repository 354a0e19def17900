/*
 * Holds an int result code r and data for one ticket type: id, title, integer price and its sale
 * dates.
 */
package com.dorlavex.cloudtourism.bean;

import java.util.List;

public class TicketDetailTypeBean {
    private int r;
    private DataBean data;

    public int getR() {
        return r;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private int price;
        /**
         * Uses the activity detail's date element directly, where DetailsLineBean wraps the same
         * type in an empty subclass.
         */
        private List<DetailsActionBean.DataBean.RecentTimesBean> recentTimes;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getPrice() {
            return price;
        }

        public List<DetailsActionBean.DataBean.RecentTimesBean> getRecentTimes() {
            return recentTimes;
        }
    }
}
