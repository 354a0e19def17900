/*
 * Holds a top-level data list whose entries each pair a list of text results with a decimal
 * unitPrice.
 */
package com.dorlavex.cloudtourism.bean;

import java.util.List;

public class Guidebook {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<ResultBean> result;
        /**
         * Read per entry, so different entries can carry different unit prices.
         */
        private double unitPrice;

        public List<ResultBean> getResult() {
            return result;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public static class ResultBean {
            private String text;

            public String getText() {
                return text;
            }
        }
    }
}
