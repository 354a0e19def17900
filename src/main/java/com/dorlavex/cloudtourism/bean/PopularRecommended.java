package com.dorlavex.cloudtourism.bean;

import java.util.List;

public class PopularRecommended {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cover;
        private String title;
        private String subTitle;
        private int categoryId;
        private String url;

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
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
