/*
 * Holds a list of guide records at top level: string id, title, two picture fields, a num string,
 * text and an int star value.
 */
package com.dorlavex.cloudtourism.bean;

import java.util.List;

public class GuidedtoursBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * setData is the only setter, so a caller can swap or clear the whole list without touching
     * the records.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * id and num are Strings, so numeric comparisons need parsing first; star is an int
         * defaulting to 0.
         */
        private String id;
        private String title;
        private String firstpic;
        private String idpic;
        private String num;
        private String text;
        private int star;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getFirstpic() {
            return firstpic;
        }

        public String getIdpic() {
            return idpic;
        }

        public String getNum() {
            return num;
        }

        public String getText() {
            return text;
        }

        public int getStar() {
            return star;
        }
    }
}
