/*
 * Banner reply, nested as data.list, with a total beside the list.
 */
package com.dorlavex.cloudtourism.bean;

import java.util.List;

public class BannerDisneyBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Read as its own field; nothing here ties it to the size of list.
         */
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * Image URL, paired with a title.
             */
            private String image;
            private String title;

            public String getImage() {
                return image;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
