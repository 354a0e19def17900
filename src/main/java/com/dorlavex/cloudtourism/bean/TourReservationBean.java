/*
 * Holds a top-level list of tour bookings, each with title, event time, amount, number, picture,
 * address and status, every field a String.
 */
package com.dorlavex.cloudtourism.bean;

import java.util.List;

public class TourReservationBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String eventTime;
        private String orderamount;
        private String sn;
        private String firstpic;
        private String address;
        /**
         * status is text, not a number, so any matching on it compares strings exactly.
         */
        private String status;

        public String getTitle() {
            return title;
        }

        public String getEventTime() {
            return eventTime;
        }

        public String getOrderamount() {
            return orderamount;
        }

        public String getSn() {
            return sn;
        }

        public String getFirstpic() {
            return firstpic;
        }

        public String getAddress() {
            return address;
        }

        public String getStatus() {
            return status;
        }
    }
}
