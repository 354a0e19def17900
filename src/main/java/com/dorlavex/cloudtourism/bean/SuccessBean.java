/*
 * Holds a completed guide booking under data: guide name and phone, order number, travel time and
 * amount.
 */
package com.dorlavex.cloudtourism.bean;

public class SuccessBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String guideName;
        private String orderSn;
        private String guideMobilePhone;
        private String travelTime;
        /**
         * The amount is a String here, while OrderDetailBean keeps orderAmount as a double.
         */
        private String orderAmount;

        public String getGuideName() {
            return guideName;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public String getGuideMobilePhone() {
            return guideMobilePhone;
        }

        public String getTravelTime() {
            return travelTime;
        }

        public String getOrderAmount() {
            return orderAmount;
        }
    }
}
