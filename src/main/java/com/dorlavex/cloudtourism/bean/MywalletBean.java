/*
 * Holds a wallet under data: a decimal balance and a list of past orders, each with id, status,
 * guide name, created-time text and amount. The wrapper type here is named Data, not DataBean as
 * in the other responses.
 */
package com.dorlavex.cloudtourism.bean;

import java.util.List;

public class MywalletBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private double balance;
        /**
         * Null when absent, so an empty wallet can mean either no orders or no list key.
         */
        private List<Orderlist> orderlist;

        public double getBalance() {
            return balance;
        }

        public List<Orderlist> getOrderlist() {
            return orderlist;
        }

        public static class Orderlist {
            private int id;
            private int status;
            private String guideName;
            private String createTime;
            private double orderAmount;

            public int getId() {
                return id;
            }

            public int getStatus() {
                return status;
            }

            public String getGuideName() {
                return guideName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public double getOrderAmount() {
                return orderAmount;
            }
        }
    }
}
