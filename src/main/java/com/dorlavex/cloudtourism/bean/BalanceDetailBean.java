/*
 * Balance detail reply: data is a single record, not a list.
 */
package com.dorlavex.cloudtourism.bean;

public class BalanceDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String guidename;
        /**
         * A double; an absent amount reads as 0.0.
         */
        private double orderamount;
        private String ordersn;
        private String createtime;
        /**
         * Name kept as it appears in the reply.
         */
        private String payneme;
        /**
         * An int status; what each value means is not set here.
         */
        private int status;
        private String remarks;

        public String getGuidename() {
            return guidename;
        }

        public double getOrderamount() {
            return orderamount;
        }

        public String getOrdersn() {
            return ordersn;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getPayneme() {
            return payneme;
        }

        public int getStatus() {
            return status;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
