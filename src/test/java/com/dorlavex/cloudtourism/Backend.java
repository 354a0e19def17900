package com.dorlavex.cloudtourism;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.LoginStatusBean;
import com.dorlavex.cloudtourism.bean.UserBean;
import com.dorlavex.cloudtourism.controller.UserController;
import com.dorlavex.cloudtourism.util.SharedPreferencesUtils;
import com.dorlavex.stubserver.StubServer;
import com.google.gson.Gson;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Test support: the replacement server, started once for the test JVM and made the app's HTTP
 * proxy, and waiting on the main looper for the replies that come back on Volley's threads.
 */
public final class Backend {
    /** The sample user of the seed data. */
    public static final String ACCOUNT = "13800138000";
    public static final String PASSWORD = "123456";
    private static StubServer server;

    private Backend() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start();
            server.useAsProxy();
        }
        return server;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Logs the sample user in through the app's controller and stores the login as LoginActivity does. */
    public static UserBean signIn() {
        return signIn(ACCOUNT, PASSWORD);
    }

    public static UserBean signIn(String account, String password) {
        server();
        final AtomicReference<UserBean> reply = new AtomicReference<>();
        UserController controller = new UserController();
        controller.mobileLogin((data, code) -> reply.set((UserBean) data), account, password);
        waitFor(() -> reply.get() != null);
        SharedPreferencesUtils.setParam(MyApplications.getApplication(), "loginStatus",
                new Gson().toJson(new LoginStatusBean(true, reply.get(), password)));
        MyApplications.getApplication().getLoginInfo();
        return reply.get();
    }
}
