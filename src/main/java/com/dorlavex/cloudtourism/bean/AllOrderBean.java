/*
 * Order rows whose every value, amount and status included, is kept as text.
 */
package com.dorlavex.cloudtourism.bean;

import java.util.List;

public class AllOrderBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String headpic;
        private String address;
        private String ordersn;
        private String name;
        private String traveltime;
        /**
         * A String, so showing it as a number or summing it needs parsing first.
         */
        private String orderamount;
        /**
         * Also text, so comparing it with numeric codes needs parsing first.
         */
        private String status;

        public String getHeadpic() {
            return headpic;
        }

        public String getAddress() {
            return address;
        }

        public String getOrdersn() {
            return ordersn;
        }

        public String getName() {
            return name;
        }

        public String getTraveltime() {
            return traveltime;
        }

        public String getOrderamount() {
            return orderamount;
        }

        public String getStatus() {
            return status;
        }
    }
}
