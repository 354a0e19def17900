/*
 * Drives the order list, order detail and order search screens against the test backend, creating
 * users and orders through the app's own controllers via Steps. Most tests register a new user,
 * create line orders and then open AllOrderActivity with a typeString filter. They read its
 * RecyclerView through the helpers at the end of the class. Those helpers share one rule: adapter
 * position 0 is the refresh header, so rows() subtracts one from the item count and row() counts
 * real rows from 1. Server replies arrive asynchronously, so each check that depends on one goes
 * through Backend.waitFor.
 */
package com.dorlavex.cloudtourism.order;

import static com.dorlavex.cloudtourism.Backend.waitFor;
import static com.dorlavex.cloudtourism.order.Steps.next;
import static com.dorlavex.cloudtourism.order.Steps.open;
import static com.dorlavex.cloudtourism.order.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.Backend;
import com.dorlavex.cloudtourism.activity.AllOrderActivity;
import com.dorlavex.cloudtourism.activity.OrderActivity;
import com.dorlavex.cloudtourism.activity.SearchActivity;
import com.dorlavex.cloudtourism.activity.TypePayActivity;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.AllOrdersBean;
import com.dorlavex.cloudtourism.bean.LineOrderBean;
import com.dorlavex.cloudtourism.bean.TicketDetailTypeBean;
import com.dorlavex.cloudtourism.controller.AllOrderController;
import com.dorlavex.cloudtourism.controller.DisneyBuyController;
import com.dorlavex.cloudtourism.controller.UserController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/** The order lists the "我的" tab opens, an order's detail from a row, and the search over the orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @Test
    public void theListsShowTheUsersOrdersByFilterAndClosingOrdersTakesThemOffTheirLists() {
        // A new user per test keeps every list down to the orders this test creates.
        Steps.newUser();
        int unpaid = Steps.lineOrder(13);
        int paid = Steps.lineOrder(11);
        // The payment is marked on the server only, so the paid order leaves the unpaid filter
        // while the unfiltered "order" list still counts both orders.
        Backend.server().markPaid(paid + "");
        assertEquals(2, rows(list("order")));

        RecyclerView nopay = list("nopay");
        assertEquals(1, rows(nopay));
        // Position 1 is the only real row under the header, here the unpaid order.
        row(nopay, 1).performClick();
        OrderActivity detail = open(OrderActivity.class);
        // The status text fills in only once the detail reply has arrived, so the test waits on it
        // before reading other fields.
        waitFor(() -> text(detail, R.id.tv_order_pay_type).equals("待付款"));
        assertEquals("张三", text(detail, R.id.tv_order_people_name));
        detail.findViewById(R.id.btn_fhsy).performClick();
        Intent pay = next(TypePayActivity.class);
        // The pay screen gets the order id as a string, not an int, so the comparison turns the
        // int id into a string.
        assertEquals(unpaid + "", pay.getStringExtra("orderId"));
        assertEquals(4, pay.getIntExtra("type", 0));
        // Cancels the unpaid order from its detail screen and waits for the success toast.
        close(detail.findViewById(R.id.btn_qxdd));

        RecyclerView notravel = list("notravel");
        // With the unpaid order cancelled, one row is left under this filter.
        assertEquals(1, rows(notravel));
        close(row(notravel, 1).findViewById(R.id.btn_order_yd));
        // Each list is rebuilt from the server, so these counts show that cancelled orders drop
        // off the filtered lists but stay on the full one.
        assertEquals(0, rows(list("notravel")));
        assertEquals(0, rows(list("nopay")));
        assertEquals(2, rows(list("order")));
    }

    @Test
    public void theMainButtonDoesNothingBeforeAnOrderDetailHasLoaded() {
        // No login and no wait: the button is clicked right after setup, before any detail reply
        // can have been handled.
        OrderActivity detail = Robolectric.buildActivity(OrderActivity.class,
                new Intent().putExtra("orderId", 1).putExtra("otype", 1)).setup().get();
        detail.findViewById(R.id.btn_fhsy).performClick();
        // Nothing started means the click was ignored while the detail was empty.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void searchFindsAnOrderByKeywordOnceAndItsPayButtonOpensThePayScreenForItsKind() {
        Steps.newUser();
        int unpaid = Steps.lineOrder(13);
        Steps.lineOrder(11);
        AllOrderActivity orders = Robolectric.buildActivity(AllOrderActivity.class,
                new Intent().putExtra("typeString", "order")).setup().get();
        // The right image of the order list opens the search screen.
        orders.findViewById(R.id.rightImages).performClick();
        SearchActivity search = open(SearchActivity.class);
        Steps.type(search, R.id.search_et_input, "小镇");
        RecyclerView found = search.findViewById(R.id.search_lv_tips);
        waitFor(() -> found.getAdapter() != null);
        // Of the two orders only one matches the keyword, and its pay button carries the id of the
        // line-13 order.
        assertEquals(1, rows(found));
        row(found, 1).findViewById(R.id.btn_order_yd).performClick();
        Intent pay = next(TypePayActivity.class);
        assertEquals(unpaid + "", pay.getStringExtra("orderId"));
        assertEquals(4, pay.getIntExtra("type", 0));

        // A search that finds nothing empties the list, also when pulled to refresh.
        Steps.type(search, R.id.search_et_input, "无此订单");
        waitFor(() -> rows(found) == 0);
        // Toasts are counted before the pull so the wait below only passes on a toast shown after
        // it.
        int toasts = ShadowToast.shownToastCount();
        pull(found);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // A header height of 0 shows the refresh indicator was closed after the empty result.
        assertEquals(0, row(found, 0).getLayoutParams().height);
    }

    @Test
    public void aFailedRefreshOrPageEndsItsLoadingWithNoPageSkippedAndANewSearchStartsAtPageOne() {
        Steps.newUser();
        // Eleven orders are one more than the first page holds, so the 11th row only shows once
        // page 2 loads.
        for (int n = 0; n < 11; n++) {
            Steps.lineOrder(13);
        }
        AllOrderActivity orders = Robolectric.buildActivity(AllOrderActivity.class,
                new Intent().putExtra("typeString", "order")).setup().get();
        RecyclerView list = orders.findViewById(R.id.allorder_list);
        waitFor(() -> list.getAdapter() != null);
        // 10 rows: page one of eleven orders.
        assertEquals(10, rows(list));
        orders.findViewById(R.id.rightImages).performClick();
        SearchActivity search = open(SearchActivity.class);
        Steps.type(search, R.id.search_et_input, "SO");
        RecyclerView found = search.findViewById(R.id.search_lv_tips);
        waitFor(() -> found.getAdapter() != null && rows(found) == 10);

        // The login ends on the server: refresh, next pages and search fail, and a new login goes on with page 2.
        String account = MyApplications.loginStatus.getUserBean().getData().getAccount();
        AtomicReference<Object> loggedOut = new AtomicReference<>();
        UserController users = new UserController();
        users.setDataListener((data, code) -> loggedOut.set(data));
        users.logout(0, account, Steps.token());
        waitFor(() -> loggedOut.get() != null);
        int toasts = ShadowToast.shownToastCount();
        pull(list);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // The failed refresh still collapses the header instead of leaving it loading.
        assertEquals(0, row(list, 0).getLayoutParams().height);
        // This page request fails; if the list counted it as loaded, the later load would skip to
        // page 3 and never reach row 11.
        loadMore(list);
        Steps.type(search, R.id.search_et_input, "小镇");
        // The failed list refresh gave one toast; the failed search gives the next, hence toasts +
        // 1.
        waitFor(() -> ShadowToast.shownToastCount() > toasts + 1);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        loadMore(found);
        Backend.signIn(account, "123456");
        // Each list should go on with page 2 after the new login, ending at 10 + 1 = 11 rows.
        for (RecyclerView paged : new RecyclerView[]{list, found}) {
            waitFor(() -> {
                // The condition asks for the next page each time it is checked, so the request is
                // repeated until the 11th row arrives.
                loadMore(paged);
                return rows(paged) == 11;
            });
        }

        Steps.type(search, R.id.search_et_input, "SO");
        // A new keyword search restarts at page 1, so the 11 rows give way to a first page of 10.
        waitFor(() -> rows(found) != 11);
        assertEquals(10, rows(found));
    }

    /** Pulls the list down from its top, as a finger does to refresh it. */
    private static void pull(RecyclerView list) {
        // Lays the list out first so that it has a size and a top to drag from.
        layout(list);
        // A press near the top at x 500, about the middle of the 1080 width, then a drag of 990 px
        // down and a release there.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 500, 1000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 500, 1000, 0));
    }

    /** Scrolls the list to its last row, where it asks for its next page. */
    private static void loadMore(RecyclerView list) {
        // The item count includes the header, so count - 1 is the last row; with a header and 10
        // rows that is position 10.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
        // Calls the idle scroll-state callback directly, since the scroll above does not go
        // through a touch scroll that would end in one.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void aRowBoundAgainToAnotherOrderShowsThatOrdersButtonAndStatus() {
        Steps.newUser();
        Steps.lineOrder(13);
        int cancelled = Steps.lineOrder(11);
        AtomicReference<Object> reply = new AtomicReference<>();
        DisneyBuyController buy = new DisneyBuyController();
        buy.setDataListener((data, code) -> reply.set(data));
        // The line-11 order is cancelled through the controller, not the UI, so it becomes the
        // middle row with no status.
        buy.closeSpotLineOrder(0, cancelled + "", Steps.token());
        waitFor(() -> reply.get() != null);
        // Cleared so the next wait only passes on the ticket-detail reply.
        reply.set(null);
        buy.getSpotTicketDetail(0, 51);
        waitFor(() -> reply.get() != null);
        // getAndSet clears the reference, so the wait after the order request sees only that
        // reply.
        String timeId = ((TicketDetailTypeBean) reply.getAndSet(null)).getData().getRecentTimes().get(0).getId() + "";
        buy.createSpotTicketOrder(1, Arrays.asList("51"), Arrays.asList("1"), Arrays.asList(timeId), Steps.token(),
                "张三", "310101199001011234", "13900000001");
        waitFor(() -> reply.get() != null);
        // The ticket order, paid on the server, becomes the newest row.
        Backend.server().markPaid(((LineOrderBean) reply.get()).getData().getOrderId() + "");

        // Newest first: the paid ticket order (no button), the cancelled line order (no status), the unpaid one.
        RecyclerView orders = list("order");
        // Row 1 is the paid ticket order, which shows no button.
        assertEquals(View.GONE, row(orders, 1).findViewById(R.id.btn_order_yd).getVisibility());
        RecyclerView.ViewHolder held = orders.findViewHolderForAdapterPosition(1);
        // Rebinding the same holder to the unpaid order at position 3 must make the button visible
        // again instead of keeping the GONE from row 1.
        orders.getAdapter().bindViewHolder(held, 3);
        assertEquals(View.VISIBLE, held.itemView.findViewById(R.id.btn_order_yd).getVisibility());
        orders.getAdapter().bindViewHolder(held, 2);
        // Binding it to the cancelled order at position 2 must clear the status text left by the
        // earlier bind.
        assertEquals("", ((TextView) held.itemView.findViewById(R.id.tv_order_jg)).getText().toString());
    }

    @Test
    public void aListingAfterASearchOnTheSameControllerSendsNoKeyword() {
        Steps.newUser();
        Steps.lineOrder(13);
        Steps.lineOrder(11);
        AtomicReference<Object> reply = new AtomicReference<>();
        AllOrderController orders = new AllOrderController();
        orders.setDataListener((data, code) -> {
            // Only the reply to the request made with code 2, the plain listing, is kept; the
            // search reply is ignored.
            if (code == 2) {
                reply.set(data);
            }
        });
        orders.searchAllOrders(1, Steps.token(), "0", "10", 1, "小镇");
        orders.getAllOrders(2, Steps.token(), 0, "10", 1);
        waitFor(() -> reply.get() != null);
        // 2 orders come back, not the 1 the keyword matches, so the listing did not reuse the
        // search's keyword.
        assertEquals(2, ((AllOrdersBean) reply.get()).getData().size());
    }

    private static void close(View button) {
        // Counts toasts first so the wait only passes on the toast this click causes.
        int toasts = ShadowToast.shownToastCount();
        button.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("取消订单成功"));
    }

    private static RecyclerView list(String typeString) {
        // Builds a new screen per call, so every count shows the server's current state for that
        // filter.
        AllOrderActivity screen = Robolectric.buildActivity(AllOrderActivity.class,
                new Intent().putExtra("typeString", typeString)).setup().get();
        RecyclerView list = screen.findViewById(R.id.allorder_list);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Rows under the list's refresh header. */
    private static int rows(RecyclerView list) {
        // With a header and 2 orders the adapter reports 3, so this gives 2.
        return list.getAdapter().getItemCount() - 1;
    }

    private static View row(RecyclerView list, int position) {
        layout(list);
        // Lays the list out first so that a holder exists for the asked-for position.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(RecyclerView list) {
        // A fixed 1080×1920 measure and layout makes rows and holders exist without a real window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
