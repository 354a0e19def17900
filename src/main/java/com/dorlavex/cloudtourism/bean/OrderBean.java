/*
 * Holds one ticket order under data: status and pay type, creation time, title, total charge and
 * count, buyer details, usage text, QR codes and per-item lines. A screen reads the header fields
 * directly and iterates the two lists, each of which is null when absent. totalCharge and
 * totalBuyNum are held as given; nothing in this class derives them from orderList.
 */
package com.dorlavex.cloudtourism.bean;

import java.util.List;

public class OrderBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int status;
        private int payType;
        /**
         * A long numeric timestamp, while OrderListBean.date is also a long, so both need the same
         * date conversion to display.
         */
        private long createTime;
        private String title;
        /**
         * A double total held as given, for example two lines of charge 50.0 each would suggest
         * 100.0, but no code here checks that.
         */
        private double totalCharge;
        private int totalBuyNum;
        private String buyerName;
        private String buyerCardId;
        private String buyerMobile;
        private String mobileCode;
        private String usageHelp;
        /**
         * One entry per QR code string; null when absent, so the ticket view must check before
         * iterating.
         */
        private List<TicketQrCodesBean> ticketQrCodes;
        /**
         * The purchased items, each with its own title, charge, date and count.
         */
        private List<OrderListBean> orderList;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public int getPayType() {
            return payType;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getTitle() {
            return title;
        }

        public double getTotalCharge() {
            return totalCharge;
        }

        public int getTotalBuyNum() {
            return totalBuyNum;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public String getBuyerCardId() {
            return buyerCardId;
        }

        public String getBuyerMobile() {
            return buyerMobile;
        }

        public String getMobileCode() {
            return mobileCode;
        }

        public String getUsageHelp() {
            return usageHelp;
        }

        public List<TicketQrCodesBean> getTicketQrCodes() {
            return ticketQrCodes;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        /**
         * Wraps a single qrCode string per entry.
         */
        public static class TicketQrCodesBean {
            private String qrCode;

            public String getQrCode() {
                return qrCode;
            }
        }

        /**
         * One purchased item: title, double charge, long date and int buyNum, each at its Java
         * default when missing.
         */
        public static class OrderListBean {
            private String title;
            private double charge;
            private long date;
            private int buyNum;

            public String getTitle() {
                return title;
            }

            public double getCharge() {
                return charge;
            }

            public long getDate() {
                return date;
            }

            public int getBuyNum() {
                return buyNum;
            }
        }
    }
}
