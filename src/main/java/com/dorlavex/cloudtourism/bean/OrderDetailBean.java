/*
 * Holds a guide order's detail under data: order number, service items, travel time, player count,
 * guide name and phone, a num string, amount and pay time.
 */
package com.dorlavex.cloudtourism.bean;

public class OrderDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderSn;
        /**
         * An array, not a List, so it is null rather than empty when missing and is read with
         * length, not size().
         */
        private ServiceBean[] service;
        private String travelTime;
        private int playerNum;
        private String guideName;
        private String guideMobilePhone;
        /**
         * num is a String while playerNum is an int, so the two cannot be compared without
         * parsing.
         */
        private String num;
        private double orderAmount;
        private String paytime;

        public String getOrderSn() {
            return orderSn;
        }

        public ServiceBean[] getService() {
            return service;
        }

        public String getTravelTime() {
            return travelTime;
        }

        public int getPlayerNum() {
            return playerNum;
        }

        public String getGuideName() {
            return guideName;
        }

        public String getGuideMobilePhone() {
            return guideMobilePhone;
        }

        public String getNum() {
            return num;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public String getPaytime() {
            return paytime;
        }

        /**
         * One service item: its text and the int id of the guide giving it.
         */
        public static class ServiceBean {
            private String text;
            private int guideid;

            public String getText() {
                return text;
            }

            public int getGuideid() {
                return guideid;
            }
        }
    }
}
