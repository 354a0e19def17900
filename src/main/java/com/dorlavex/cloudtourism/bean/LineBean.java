/*
 * Holds a top-level list of routes, each with a string id, a title and a first picture.
 */
package com.dorlavex.cloudtourism.bean;

import java.util.List;

public class LineBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String firstpic;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getFirstpic() {
            return firstpic;
        }
    }
}
