package com.dorlavex.cloudtourism.bean;

import java.util.List;

public class ActivitiesBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String address;
        private String firstpic;
        private String timedesc;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public String getFirstpic() {
            return firstpic;
        }

        public String getTimedesc() {
            return timedesc;
        }
    }
}
