/*
 * Drives, under Robolectric, the screens shown after a guide order is paid and after an activity
 * is booked, using whatever Backend.server() and Backend.signIn() provide. The paid-guide test
 * makes a new user and order through Guides and marks the order paid on the server. It then starts
 * two result screens with the order number in the "orderSn" extra, and checks the texts they fill
 * once the reply arrives and the screen each button starts. The booking test hands the page an
 * order number directly and follows its button into the order management screen. Every read of
 * loaded text waits through waitFor first, because the pages fill after an asynchronous reply.
 */
package com.dorlavex.cloudtourism.guide;

import static com.dorlavex.cloudtourism.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.Backend;
import com.dorlavex.cloudtourism.activity.ActivityBookSuccessfulActivity;
import com.dorlavex.cloudtourism.activity.AllOrderActivity;
import com.dorlavex.cloudtourism.activity.AllOrdersManageActivity;
import com.dorlavex.cloudtourism.activity.PaySuccessActivity;
import com.dorlavex.cloudtourism.activity.PaymentSuccessfulActivity;
import com.dorlavex.cloudtourism.activity.TouristguideorderdetailsSuccessActivity;
import com.dorlavex.cloudtourism.bean.ActivityOrderBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 5: the pages shown after paying a guide or booking an activity. */
@RunWith(RobolectricTestRunner.class)
public class GuideResultPagesTest {

    @Test
    public void paidPagesShowThePaidGuideOrder() {
        // The login that newUser leaves in place is where Guides.book reads the user id from, so
        // this call must come before book.
        Guides.newUser();
        // Guide 401 with services "1,2" for two travellers, from a week ahead to eight days ahead;
        // book returns the order number the server assigned.
        String sn = Guides.book(401, "1,2", 2, Guides.day(7), Guides.day(8));
        // The paid status asserted below depends on this step; without it the page would show the
        // order's unpaid state.
        Backend.server().markPaid(sn);

        PaySuccessActivity paid = start(PaySuccessActivity.class, sn);
        // The fields stay empty until the detail reply arrives, so waiting on the product name
        // keeps the following asserts from reading blank text.
        waitFor(() -> text(paid, R.id.product_name).length() > 0);
        assertEquals("已支付", text(paid, R.id.orderstatus));
        assertEquals("景点讲解：持证导游全程讲解，每天8小时", text(paid, R.id.product_name));
        assertEquals("1600.0", text(paid, R.id.order_name));
        // The dates come back joined by "~", the same form book sent as its date range.
        assertEquals(Guides.day(7) + "~" + Guides.day(8), text(paid, R.id.travel_date));
        assertEquals("2", text(paid, R.id.travel_population));
        assertEquals("李导游", text(paid, R.id.tv_guide_name));
        paid.findViewById(R.id.query_more_order).performClick();
        // Only the started intent is checked; the order list screen itself is never built here.
        assertEquals(AllOrderActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());

        PaymentSuccessfulActivity payment = start(PaymentSuccessfulActivity.class, sn);
        waitFor(() -> text(payment, R.id.orderNum).equals(sn));
        assertEquals("李导游", text(payment, R.id.Touristguide));
        assertEquals("1600.0", text(payment, R.id.payPriceNum));
        payment.findViewById(R.id.buttonstart).performClick();
        Intent next = shadowOf(payment).getNextStartedActivity();
        assertEquals(TouristguideorderdetailsSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The button passes the order number under "order", not under the "orderSn" key that
        // started these pages.
        assertEquals(sn, next.getStringExtra("order"));
    }

    @Test
    public void activityBookedPageShowsTheReservationAndLeadsToTheActivityOrders() {
        // This order number is not created by the test, so the values asserted below must already
        // be held by the server for the signed-in user.
        Backend.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityBookSuccessfulActivity.class)
                .putExtra("type", "orderbook").putExtra("orderSn", "AR20240001");
        ActivityBookSuccessfulActivity booked = Robolectric.buildActivity(ActivityBookSuccessfulActivity.class, intent).setup().get();
        waitFor(() -> text(booked, R.id.textView4).equals("迪士尼奇妙夜"));
        assertEquals("AR20240001", text(booked, R.id.orderNum));
        assertEquals("预约时间:2024-06-08 18:00", text(booked, R.id.textView6));
        // A success reply without rows leaves the page as it is.
        booked.getdata(new Gson().fromJson("{\"code\":0,\"data\":[]}", ActivityOrderBean.class), 0);
        assertEquals("迪士尼奇妙夜", text(booked, R.id.textView4));
        // The button is found by its shown text, searching the whole window from the decor view.
        Guides.text(booked.getWindow().getDecorView(), "前往订单管理").performClick();
        Intent orders = shadowOf(booked).getNextStartedActivity();
        assertEquals(AllOrdersManageActivity.class.getName(), orders.getComponent().getClassName());

        AllOrdersManageActivity manage = Robolectric.buildActivity(AllOrdersManageActivity.class, orders).setup().get();
        // Fragment 1 is the tab the booking page leads to; its list must reach three rows, and
        // waitFor polls until it does.
        Fragment reservations = manage.getSupportFragmentManager().getFragments().get(1);
        RecyclerView rows = reservations.getView().findViewById(R.id.reycler);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
    }

    /**
     * Builds a page with type "1" and the order number under "orderSn", the extras both paid-guide
     * pages are started with, and runs it through setup.
     */
    private static <T extends Activity> T start(Class<T> page, String sn) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("type", "1").putExtra("orderSn", sn);
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /**
     * Throws if the id is missing or is not a TextView, which makes a wrong id fail loudly.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
