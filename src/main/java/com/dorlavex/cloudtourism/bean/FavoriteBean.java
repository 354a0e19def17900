/*
 * Carries only data.favorId, the id given to a newly created favourite entry, which is 0 when
 * absent.
 */
package com.dorlavex.cloudtourism.bean;

public class FavoriteBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int favorId;

        public int getFavorId() {
            return favorId;
        }
    }
}
