/*
 * Holds a user reply as the server's JSON gives it: a status code and message over a nested
 * DataBean with the account's id, account, atoken, names, sex, head picture, mobile phone and
 * level text. Nothing in these classes sets a field, so a key missing from the reply leaves 0 or
 * null.
 */
package com.dorlavex.cloudtourism.bean;

public class UserBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * getData returns null when the reply has no data object, so a caller must check it before
     * reading the user.
     */
    public static class DataBean {
        private int id;
        private String account;
        private String atoken;
        private String nickname;
        private String name;
        private String sex;
        private String headpic;
        private String mobilephone;
        private String levelDesc;

        public int getId() {
            return id;
        }

        public String getAccount() {
            return account;
        }

        public String getAtoken() {
            return atoken;
        }

        public String getNickname() {
            return nickname;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getHeadpic() {
            return headpic;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public String getLevelDesc() {
            return levelDesc;
        }
    }
}
