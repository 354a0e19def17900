package com.dorlavex.cloudtourism.bean;

import java.util.List;

/**
 * Holds a top-level list of guide order records, each giving the guide's picture, nickname and
 * phone, two amounts, order number, travel time, a name, address and status. All fields are
 * Strings, so every amount must be parsed before arithmetic and may be null.
 */
public class TouristguideorderdetailsBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String headpic;
        private String nickname;
        private String tel;
        /**
         * serviceamount and totalprice are separate strings; nothing here ties one to the other.
         */
        private String serviceamount;
        private String totalprice;
        private String ordersn;
        private String traveltime;
        private String name;
        private String address;
        private String status;

        public String getHeadpic() {
            return headpic;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTel() {
            return tel;
        }

        public String getServiceamount() {
            return serviceamount;
        }

        public String getTotalprice() {
            return totalprice;
        }

        public String getOrdersn() {
            return ordersn;
        }

        public String getTraveltime() {
            return traveltime;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getStatus() {
            return status;
        }
    }
}
