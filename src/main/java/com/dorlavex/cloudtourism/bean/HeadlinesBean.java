/*
 * Holds a top-level list of news items, each with an id, title, first picture, view count text and
 * last-update text.
 */
package com.dorlavex.cloudtourism.bean;

import java.util.List;

public class HeadlinesBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String newsid;
        private String newstitle;
        private String firstpic;
        /**
         * The count and the update time are both Strings, so sorting by them is text order, not
         * numeric or chronological.
         */
        private String scannum;
        private String lastupdateddatetime;

        public String getNewsid() {
            return newsid;
        }

        public String getNewstitle() {
            return newstitle;
        }

        public String getFirstpic() {
            return firstpic;
        }

        public String getScannum() {
            return scannum;
        }

        public String getLastupdateddatetime() {
            return lastupdateddatetime;
        }
    }
}
