package com.dorlavex.cloudtourism.bean;

/**
 * The login the app keeps locally (SharedPreferences "loginStatus", as Gson JSON): the user the
 * server returned and the password typed, which MyApplications uses to log in again at start.
 */
public class LoginStatusBean {
    private boolean login;
    private UserBean userBean;
    private String password;

    public LoginStatusBean(boolean login, UserBean userBean, String password) {
        this.login = login;
        this.userBean = userBean;
        this.password = password;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public String getPassword() {
        return password;
    }
}
