/*
 * Holds the Alipay parameter string at data.params.alipayParam, two nested wrappers deep.
 */
package com.dorlavex.cloudtourism.bean;

public class PaySpotLineOrderBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Both data and params may be null, so reaching alipayParam needs a check at each level.
     */
    public static class DataBean {
        private ParamsBean params;

        public ParamsBean getParams() {
            return params;
        }

        public static class ParamsBean {
            private String alipayParam;

            public String getAlipayParam() {
                return alipayParam;
            }
        }
    }
}
