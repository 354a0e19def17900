/*
 * Reads a reply whose data is a list of entries, each holding a list of regions with a string id
 * and a name; a list is null when its key is missing.
 */
package com.dorlavex.cloudtourism.bean;

import java.util.List;

public class selectBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<RegionsBean> regions;

        public List<RegionsBean> getRegions() {
            return regions;
        }

        public static class RegionsBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
