package com.dorlavex.cloudtourism.bean;

import java.util.List;

public class DetailsLineBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String subTitle;
        private String cover;
        private List<String> images;
        private String tags;
        private String fromAddress;
        private String toAddress;
        private String tel;
        private int price;
        private int oprice;
        private double latitude;
        private double longitude;
        private int isFavor;
        private int favorId;
        private List<BrightsBean> brights;
        private List<TripsBean> trips;
        private List<InsurancesBean> insurances;
        private List<RecentTimesBean> recentTimes;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getCover() {
            return cover;
        }

        public List<String> getImages() {
            return images;
        }

        public String getTags() {
            return tags;
        }

        public String getFromAddress() {
            return fromAddress;
        }

        public String getToAddress() {
            return toAddress;
        }

        public String getTel() {
            return tel;
        }

        public int getPrice() {
            return price;
        }

        public int getOprice() {
            return oprice;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public int getIsFavor() {
            return isFavor;
        }

        public int getFavorId() {
            return favorId;
        }

        public void setFavorId(int favorId) {
            this.favorId = favorId;
        }

        public List<BrightsBean> getBrights() {
            return brights;
        }

        public List<TripsBean> getTrips() {
            return trips;
        }

        public List<InsurancesBean> getInsurances() {
            return insurances;
        }

        public List<RecentTimesBean> getRecentTimes() {
            return recentTimes;
        }

        public static class BrightsBean {
            private String label;
            private String desc;

            public String getLabel() {
                return label;
            }

            public String getDesc() {
                return desc;
            }
        }

        public static class TripsBean {
            private String title;
            private String desc;
            private int icon;
            private String image;

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public int getIcon() {
                return icon;
            }

            public String getImage() {
                return image;
            }
        }

        public static class InsurancesBean {
            private int id;
            private String name;
            private int price;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getPrice() {
                return price;
            }
        }

        public static class RecentTimesBean {
            private int id;
            private String dateStr;
            private int price;

            public int getId() {
                return id;
            }

            public String getDateStr() {
                return dateStr;
            }

            public int getPrice() {
                return price;
            }
        }
    }
}
