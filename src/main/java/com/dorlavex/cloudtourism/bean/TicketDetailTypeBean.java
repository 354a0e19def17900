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
        private List<RecentTimesBean> recentTimes;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getPrice() {
            return price;
        }

        public List<RecentTimesBean> getRecentTimes() {
            return recentTimes;
        }

        public static class RecentTimesBean {
            private int id;
            private String dateStr;
            private int price;

            public int getId() {
                return id;
            }

            public String getDateStr() {
                return dateStr;
            }

            public int getPrice() {
                return price;
            }
        }
    }
}
