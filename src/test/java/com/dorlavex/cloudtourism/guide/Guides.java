package com.dorlavex.cloudtourism.guide;

import static com.dorlavex.cloudtourism.Backend.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlavex.cloudtourism.Backend;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.NullDataBean;
import com.dorlavex.cloudtourism.bean.TouristguideorderdetailsBean;
import com.dorlavex.cloudtourism.controller.GuidedtoursController;
import com.dorlavex.cloudtourism.controller.TouristguideorderdetailsController;
import com.dorlavex.cloudtourism.controller.UserController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/** Test support for the guide screens: a new user of one's own and guide orders made through the app's controllers. */
final class Guides {
    private Guides() {
    }

    /** Registers a new number with the code the server sent and logs it in; its user id. */
    static int newUser() {
        String phone = String.format("137%08d", (System.nanoTime() / 1000) % 100000000);
        AtomicReference<Object> reply = new AtomicReference<>();
        UserController controller = new UserController();
        controller.setDataListener((data, code) -> reply.set(data));
        Backend.server();
        controller.getMobileRegisterVerCode(1, phone);
        waitFor(() -> reply.get() != null);
        reply.set(null);
        controller.mobileRegister(2, phone, "654321", Backend.server().lastCode(phone));
        waitFor(() -> reply.get() != null);
        return Backend.signIn(phone, "654321").getData().getId();
    }

    /** A guide order of the logged-in user, asked for as GuideBookActivity pays by Alipay; its orderSn. */
    static String book(int guideId, String services, int players, String from, String to) {
        AtomicReference<NullDataBean> reply = new AtomicReference<>();
        GuidedtoursController controller = new GuidedtoursController();
        controller.setDataListener((data, code) -> reply.set((NullDataBean) data));
        controller.Pay(10, MyApplications.loginStatus.getUserBean().getData().getId(), guideId, 1, "13700000000", "lyy",
                "0", "张三", "", "", from + "~" + to, "", "", players, "", services);
        waitFor(() -> reply.get() != null);
        return reply.get().getData().getOrderSn();
    }

    /** A guide order's status as its detail (cmd 115) gives it. */
    static String status(String orderSn) {
        AtomicReference<TouristguideorderdetailsBean> reply = new AtomicReference<>();
        TouristguideorderdetailsController controller = new TouristguideorderdetailsController();
        controller.setDataListener((data, code) -> reply.set((TouristguideorderdetailsBean) data));
        controller.orderdetails(1, orderSn);
        waitFor(() -> reply.get() != null);
        return reply.get().getData().get(0).getStatus();
    }

    /** Today plus the given days, as yyyy-MM-dd. */
    static String day(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /** The first view under root that shows the text (a calendar day also when marked below its number). */
    static TextView text(View root, String text) {
        if (root instanceof TextView) {
            String shown = ((TextView) root).getText().toString();
            return shown.equals(text) || shown.startsWith(text + "\n") ? (TextView) root : null;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
