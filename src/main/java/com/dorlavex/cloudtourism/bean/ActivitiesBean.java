/*
 * Data holders for activity list rows. With only getters, values can only come from
 * reflection-based parsing such as Gson's.
 */
package com.dorlavex.cloudtourism.bean;

import java.util.List;

/** Also the reply of cmd 417 (see PopularRecommended), whose rows carry the fields of both screens. */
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
        private String cover;
        private String subTitle;
        /**
         * An int, so a row without categoryId reads as 0; the String fields read as null.
         */
        private int categoryId;
        private String url;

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

        public String getCover() {
            return cover;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getUrl() {
            return url;
        }
    }
}
