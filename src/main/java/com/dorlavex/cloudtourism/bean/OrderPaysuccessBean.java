/*
 * Models a paid-order reply as a status code plus a nested Data record holding the address, guide
 * contact, order number, amounts, payment and travel times and a list of service entries, each
 * with a guide id and text. Every field has a getter and setter. Data and ServiceBean are
 * non-static inner classes, so each instance is tied to an enclosing object.
 */
package com.dorlavex.cloudtourism.bean;

import java.util.List;

public class OrderPaysuccessBean {


    private int code;

    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * As an inner class, a Data can only be created through an existing OrderPaysuccessBean, for
     * example bean.new Data().
     */
    public class Data {
        private String address;
        private String guideName;
        private String guideMobilePhone;
        private String num;
        private String orderSn;
        private float orderAmount;
        private String payName;
        /**
         * The pay and travel times are kept as raw strings; no parsing or format check happens
         * here.
         */
        private String paytime;
        private String traveltime;
        private int playerNum;
        private float serviceAmount;

        /**
         * Null until setService is called; getService returns the stored list itself, so changes
         * made through it change this Data.
         */
        private List<ServiceBean> service;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getGuideName() {
            return guideName;
        }

        public void setGuideName(String guideName) {
            this.guideName = guideName;
        }

        public String getGuideMobilePhone() {
            return guideMobilePhone;
        }

        public void setGuideMobilePhone(String guideMobilePhone) {
            this.guideMobilePhone = guideMobilePhone;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public String getPayName() {
            return payName;
        }

        public void setPayName(String payName) {
            this.payName = payName;
        }

        public String getPaytime() {
            return paytime;
        }

        public void setPaytime(String paytime) {
            this.paytime = paytime;
        }

        /**
         * The accessors are named TravelTime while the field is traveltime, so anything that binds
         * by field name sees the lowercase form.
         */
        public String getTravelTime() {
            return traveltime;
        }

        public void setTravelTime(String travelTime) {
            this.traveltime = travelTime;
        }

        public float getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(float orderAmount) {
            this.orderAmount = orderAmount;
        }

        public int getPlayerNum() {
            return playerNum;
        }

        public void setPlayerNum(int playerNum) {
            this.playerNum = playerNum;
        }

        public float getServiceAmount() {
            return serviceAmount;
        }

        public void setServiceAmount(float serviceAmount) {
            this.serviceAmount = serviceAmount;
        }

        public List<ServiceBean> getService() {
            return service;
        }

        public void setService(List<ServiceBean> service) {
            this.service = service;
        }

        /**
         * Nested one level deeper, a ServiceBean likewise needs a Data instance to be created.
         */
        public class ServiceBean {
            private String guideid;
            private String text;

            public String getGuideid() {
                return guideid;
            }

            public void setGuideid(String guideid) {
                this.guideid = guideid;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

        }
    }
}
