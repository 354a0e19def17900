/*
 * Holds one place's detail under data: description, opening time text, address, map position,
 * favourite state and an audio string. favorId is the only field with a setter, so it is the only
 * value a screen can change after the object is built.
 */
package com.dorlavex.cloudtourism.bean;

public class DisneyDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String description;
        private String opentime;
        private String address;
        /**
         * Doubles defaulting to 0.0 when absent, a position that still draws on a map.
         */
        private double latitude;
        private double longitude;
        private int isFavor;
        private int favorId;
        private String audio;

        public int getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }

        public String getOpentime() {
            return opentime;
        }

        public String getAddress() {
            return address;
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
         * Lets the caller record the favourite id returned by a later favourite call on this same
         * object.
         */
        public void setFavorId(int favorId) {
            this.favorId = favorId;
        }

        public String getAudio() {
            return audio;
        }
    }
}
