/*
 * Tests the guide-order list with its paging and refresh, and the two order detail screens. One
 * detail screen pays for or cancels an unpaid order, and the older one asks a refund for a paid
 * order. Orders are booked straight on the server through Guides.book and their status is read
 * back with Guides.status, so each screen's effect is checked on the server. The list fragment's
 * refresh and load-more callbacks are called directly rather than through a gesture.
 */
package com.dorlavex.cloudtourism.guide;

import static com.dorlavex.cloudtourism.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.Backend;
import com.dorlavex.cloudtourism.activity.AllOrdersManageActivity;
import com.dorlavex.cloudtourism.activity.MainActivity;
import com.dorlavex.cloudtourism.activity.OrderDetailActivity;
import com.dorlavex.cloudtourism.activity.PayBackActivity;
import com.dorlavex.cloudtourism.activity.PayErrorActivity;
import com.dorlavex.cloudtourism.activity.TouristguideorderdetailsActivity;
import com.dorlavex.cloudtourism.fragment.TouristguideorderdetailsFragment;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 3 and 4: the guide-order lists, a guide order's detail with pay and cancel, the older detail with its refund. */
@RunWith(RobolectricTestRunner.class)
public class GuideOrdersTest {

    @Test
    public void guideOrderListShowsTheUsersOrdersAndPageTwoLoadsItsRowsOnce() {
        Guides.newUser();
        // Books eleven orders for guide 402 on the same day, keeping the first as oldest and the
        // last as newest.
        String oldest = Guides.book(402, "1", 1, Guides.day(3), Guides.day(3));
        String newest = oldest;
        for (int n = 0; n < 10; n++) {
            newest = Guides.book(402, "1", 1, Guides.day(3), Guides.day(3));
        }
        AllOrdersManageActivity activity = Robolectric.buildActivity(AllOrdersManageActivity.class).setup().get();
        // The screen's first fragment holds the guide-order list.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rows = fragment.getView().findViewById(R.id.reycler);
        // The first page holds ten orders.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10);

        ((TouristguideorderdetailsFragment) fragment).onBGARefreshLayoutBeginLoadingMore(
                (BGARefreshLayout) fragment.getView().findViewById(R.id.all_refresh));
        // The eleventh order comes on page two, and after idling the looper the count must still
        // be 11, so page two's rows are appended only once.
        waitFor(() -> rows.getAdapter().getItemCount() > 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(11, rows.getAdapter().getItemCount());
        // The list is newest first, so the first order booked is the last row, at position 10.
        assertEquals(oldest, orderNumber(rows, 10));

        assertEquals(newest, orderNumber(rows, 0));
        // Tapping a row opens its detail, with the order number in the order extra.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TouristguideorderdetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(newest, detail.getStringExtra("order"));

        // A refresh starts again at page one, so the next load-more asks for page two.
        BGARefreshLayout layout = fragment.getView().findViewById(R.id.all_refresh);
        ((TouristguideorderdetailsFragment) fragment).onBGARefreshLayoutBeginRefreshing(layout);
        // A refresh reloads page one, which has ten rows.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        ((TouristguideorderdetailsFragment) fragment).onBGARefreshLayoutBeginLoadingMore(layout);
        // The next load-more fetches page two again and gives 11 rows, not the empty page three.
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
    }

    @Test
    public void cancelAndRefundChangeTheOrdersStatus() {
        Guides.newUser();
        // Two of service "1" over days 5 and 6 cost 600.00, and services "1,3" cost 1000.0 on the
        // paid order.
        String unpaid = Guides.book(401, "1", 2, Guides.day(5), Guides.day(6));
        String paid = Guides.book(401, "1,3", 2, Guides.day(5), Guides.day(6));
        Backend.server().markPaid(paid);

        // Type "0" opens the detail of an unpaid guide order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TouristguideorderdetailsActivity.class)
                .putExtra("order", unpaid).putExtra("type", "0");
        TouristguideorderdetailsActivity detail = Robolectric.buildActivity(TouristguideorderdetailsActivity.class, intent).setup().get();
        TextView state = detail.findViewById(R.id.daifukuan);
        // The status label changes once the order has loaded.
        waitFor(() -> state.getText().toString().equals("等待支付"));
        assertEquals("600.00", ((TextView) detail.findViewById(R.id.payPrice)).getText().toString());
        // Paying with the payradioButton_ali option gets an unpaid answer and opens the error
        // page.
        detail.findViewById(R.id.payradioButton_ali).performClick();
        detail.findViewById(R.id.btn_tourbookoption_submit).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(PayErrorActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Nopay cancels the order, and the server's status becomes "2".
        detail.findViewById(R.id.Nopay).performClick();
        waitFor(() -> Guides.status(unpaid).equals("2"));
        intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order", unpaid).putExtra("status", "2");
        OrderDetailActivity cancelled = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // For a cancelled order, the older detail screen hides the order information block.
        assertEquals(View.GONE, cancelled.findViewById(R.id.ll_order_information).getVisibility());

        intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order", paid).putExtra("status", "1");
        OrderDetailActivity older = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // With status "1" the screen loads the paid order and again hides the information block.
        waitFor(() -> ((TextView) older.findViewById(R.id.order_id)).getText().toString().equals(paid));
        assertEquals(View.GONE, older.findViewById(R.id.ll_order_information).getVisibility());
        Button refund = older.findViewById(R.id.pay_button);
        assertEquals("申请退款", refund.getText().toString());
        // The refund button hands the amount, guide id and order number to the refund form.
        refund.performClick();
        Intent back = shadowOf(older).getNextStartedActivity();
        assertEquals(PayBackActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1000.0, back.getDoubleExtra("orderAmount", 0), 0.001);
        assertEquals(401, back.getIntExtra("guideId", 0));
        assertEquals(paid, back.getStringExtra("orderId"));

        PayBackActivity form = Robolectric.buildActivity(PayBackActivity.class, back).setup().get();
        // Submitting asks for confirmation, and confirming sends the refund, returns to the main
        // screen and sets the server status to "4".
        form.findViewById(R.id.rightImage).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals("4", Guides.status(paid));
    }

    private static String orderNumber(RecyclerView rows, int position) {
        // A layout 30000 pixels high lays out all 11 rows, so every position has a holder.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 30000);
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.orderNum)).getText().toString();
    }
}
