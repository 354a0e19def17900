/*
 * Holds one route's detail record, wrapped under a single data object: text, cover and images, two
 * addresses, a phone, two prices, a map position, a favourite flag and four element lists. The
 * classes have no constructors and almost no setters, so their fields are filled by reflection,
 * for example by a JSON library, and otherwise keep Java defaults. A caller reads getData() first,
 * then each list, and must allow for null at both steps. setFavorId is the one way to change the
 * record after it is built.
 */
package com.dorlavex.cloudtourism.bean;

import java.util.List;

public class DetailsLineBean {
    /**
     * Null when nothing set it, so getData() callers must check before reading any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The list fields start as null, not empty, when the source has no matching key.
     */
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
        /**
         * isFavor is an int flag; favorId holds the id of the favourite entry.
         */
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

        /**
         * The only mutator of the record, so a screen can store a new favourite id returned after
         * adding or removing a favourite without fetching the detail again.
         */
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

        // The highlights, insurances and sale dates have the activity detail's shape.
        public static class BrightsBean extends DetailsActionBean.DataBean.BrightsBean {
        }

        /**
         * Adds an int icon to the trip fields inherited from the activity detail; icon stays 0
         * when nothing sets it.
         */
        public static class TripsBean extends DetailsActionBean.DataBean.TripsBean {
            private int icon;

            public int getIcon() {
                return icon;
            }
        }

        /**
         * These subclasses add no members, so their elements carry exactly the inherited fields
         * under a type of their own.
         */
        public static class InsurancesBean extends DetailsActionBean.DataBean.InsurancesBean {
        }

        public static class RecentTimesBean extends DetailsActionBean.DataBean.RecentTimesBean {
        }
    }
}
