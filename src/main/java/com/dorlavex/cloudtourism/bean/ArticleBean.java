/*
 * Article list reply, nested as data.list. Each entry has a title, a summary and a cover image.
 */
package com.dorlavex.cloudtourism.bean;

import java.util.List;

public class ArticleBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null if the reply has no list, so callers check before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String title;
            private String summary;
            private String cover;

            public String getTitle() {
                return title;
            }

            public String getSummary() {
                return summary;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
