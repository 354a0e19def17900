/*
 * Holds one attraction's details under a data object: name, description, queue time, distance,
 * favourite state, map position, cover and three text notes. Only favorId has a setter; every
 * other field is set by reflection or keeps its Java default.
 */
package com.dorlavex.cloudtourism.bean;

public class DetailsPlayBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String desc;
        /**
         * queueTime and distance are plain ints, 0 when absent, so a 0 cannot be told apart from a
         * missing value.
         */
        private int queueTime;
        private int distance;
        private int isFavor;
        private int favorId;
        /**
         * Coordinates are doubles defaulting to 0.0, which is a real map point, not an "unknown"
         * marker.
         */
        private double latitude;
        private double longitude;
        private String cover;
        private String tallNeeded;
        private String ageNeeded;
        private String notice;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public int getQueueTime() {
            return queueTime;
        }

        public int getDistance() {
            return distance;
        }

        public int getIsFavor() {
            return isFavor;
        }

        public int getFavorId() {
            return favorId;
        }

        /**
         * The one way to update favourite state on an already-built object after a favourite call
         * returns a new id.
         */
        public void setFavorId(int favorId) {
            this.favorId = favorId;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getCover() {
            return cover;
        }

        public String getTallNeeded() {
            return tallNeeded;
        }

        public String getAgeNeeded() {
            return ageNeeded;
        }

        public String getNotice() {
            return notice;
        }
    }
}
