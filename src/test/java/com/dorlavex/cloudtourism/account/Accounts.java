package com.dorlavex.cloudtourism.account;

import static com.dorlavex.cloudtourism.Backend.server;
import static com.dorlavex.cloudtourism.Backend.waitFor;
import static org.junit.Assert.assertEquals;

import com.dorlavex.cloudtourism.InterfaceStandard.DataStandard;
import com.dorlavex.cloudtourism.bean.UserBean;
import com.dorlavex.cloudtourism.controller.UserController;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** Test data of the account tests: new users of their own on the replacement server. */
final class Accounts {
    private static final AtomicLong NEXT = new AtomicLong(System.nanoTime() % 100000000L);

    private Accounts() {
    }

    /** A phone number that no other test uses. */
    static String newPhone() {
        return String.format("170%08d", NEXT.incrementAndGet() % 100000000L);
    }

    /** Sends a request through a controller and returns its reply. */
    static Object await(Consumer<DataStandard> request) {
        server();
        AtomicReference<Object> reply = new AtomicReference<>();
        request.accept((data, code) -> reply.set(data));
        waitFor(() -> reply.get() != null);
        return reply.get();
    }

    /** Registers a new user (code 403, then 402) without keeping the login; returns the phone. */
    static String register(String password) {
        String phone = newPhone();
        UserController users = new UserController();
        await(l -> { users.setDataListener(l); users.getMobileRegisterVerCode(0, phone); });
        UserBean bean = (UserBean) await(l -> { users.setDataListener(l); users.mobileRegister(0, phone, password, server().lastCode(phone)); });
        assertEquals(bean.getMsg(), 0, bean.getCode());
        return phone;
    }

    /** The server's answer to a login (401). */
    static UserBean login(String phone, String password) {
        UserController users = new UserController();
        return (UserBean) await(l -> { users.setDataListener(l); users.mobileLogin(0, phone, password); });
    }
}
