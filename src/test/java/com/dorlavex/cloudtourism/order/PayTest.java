/*
 * Runs the pay screen and the screens after it, with test hook fields on PayTask and WXAPIFactory
 * choosing the answer each payment gets. Tests start TypePayActivity from an existing line order
 * or reach it through the ticket form, tap pay, and follow the started intents with Steps.next and
 * Steps.open. After a paid answer a test marks the order paid on Backend's server before opening
 * the order detail, because that screen shows the order's state as the server has it. The @After
 * method puts both hooks back after each test, and images() counts the ImageViews in a dialog's
 * view tree.
 */
package com.dorlavex.cloudtourism.order;

import static com.dorlavex.cloudtourism.Backend.waitFor;
import static com.dorlavex.cloudtourism.order.Steps.extras;
import static com.dorlavex.cloudtourism.order.Steps.next;
import static com.dorlavex.cloudtourism.order.Steps.open;
import static com.dorlavex.cloudtourism.order.Steps.start;
import static com.dorlavex.cloudtourism.order.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alipay.sdk.app.PayTask;
import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloud.cloudtourism.wxapi.WXPayEntryActivity;
import com.dorlavex.cloudtourism.Backend;
import com.dorlavex.cloudtourism.activity.ActivityDetailsOfTicketOrder;
import com.dorlavex.cloudtourism.activity.ActivityOfPayFail;
import com.dorlavex.cloudtourism.activity.ActivityOfPaySuccess;
import com.dorlavex.cloudtourism.activity.OrderActivity;
import com.dorlavex.cloudtourism.activity.TypePayActivity;
import com.dorlavex.cloudtourism.util.MyDialog;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The pay screen with the payment stand-ins: unpaid by default, paid only when a test says so,
 * then the success page and the order detail as the server has it.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @After
    public void unpaidAgain() {
        // The hooks are static, so without this reset a paid answer set by one test would carry
        // into the next test run in the same process.
        PayTask.testHookResultStatus = "6001";
        WXAPIFactory.testHookPayErrCode = -2;
    }

    @Test
    public void theUnpaidAlipayAnswerShowsTheFailurePage() {
        Steps.newUser();
        int orderId = Steps.lineOrder(11);
        // The extras helper stores money and orderId as strings and type as an int.
        TypePayActivity pay = start(TypePayActivity.class, extras("money", "299.0", "orderId", orderId + "", "type", 4));
        // Waits for the order's line title, which arrives from the server.
        waitFor(() -> text(pay, R.id.tv_title_pay).equals("经典一日游"));
        assertEquals("张三", text(pay, R.id.tv_order_name));
        pay.findViewById(R.id.tv_pay).performClick();
        ActivityOfPayFail fail = open(ActivityOfPayFail.class);
        // On failure the pay screen stays open under the failure page, so the user can pay again.
        assertFalse(pay.isFinishing());
        fail.findViewById(R.id.btn_to_pay).performClick();
        // The failure page's button only finishes itself, returning to the pay screen below.
        assertTrue(fail.isFinishing());
    }

    @Test
    public void aPaidTicketOrderShowsSuccessThenTheDetailAsPaidWithItsQrCodes() {
        Steps.newUser();
        ActivityDetailsOfTicketOrder form = start(ActivityDetailsOfTicketOrder.class, extras("id", 2));
        // The form's ticket list is filled from the server, so the test waits for its single entry
        // before tapping its add view.
        waitFor(() -> ((LinearLayout) form.findViewById(R.id.LinearLayout1)).getChildCount() == 1);
        ((LinearLayout) form.findViewById(R.id.LinearLayout1)).getChildAt(0).findViewById(R.id.tv_list_add).performClick();
        Steps.type(form, R.id.et_order_name, "张三");
        Steps.type(form, R.id.et_order_number, "310101199001011234");
        Steps.type(form, R.id.et_order_phone, "13900000001");
        form.findViewById(R.id.tv_pay).performClick();
        TypePayActivity pay = open(TypePayActivity.class);

        // Set only after the pay screen opens, so the answer applies to this payment alone.
        PayTask.testHookResultStatus = "9000";
        pay.findViewById(R.id.tv_pay).performClick();
        Intent success = next(ActivityOfPaySuccess.class);
        // Unlike the failure case, a paid answer finishes the pay screen.
        assertTrue(pay.isFinishing());
        // The success page gets the order id as a string extra.
        Backend.server().markPaid(success.getStringExtra("orderId"));
        ActivityOfPaySuccess page = Robolectric.buildActivity(ActivityOfPaySuccess.class, success).setup().get();
        page.findViewById(R.id.tv_jymx).performClick();

        OrderActivity detail = open(OrderActivity.class);
        waitFor(() -> text(detail, R.id.tv_order_pay_type).equals("已支付"));
        assertEquals("支付宝", text(detail, R.id.tv_order_pay_fs));
        assertEquals("再买一张", text(detail, R.id.btn_fhsy));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_ewm).getVisibility());
        detail.findViewById(R.id.ll_code_t).performClick();
        // Runs the pending main-looper work so the dialog fragment is added before it is looked up
        // by tag.
        shadowOf(Looper.getMainLooper()).idle();
        MyDialog codes = (MyDialog) detail.getFragmentManager().findFragmentByTag("MyDialog");
        assertTrue(codes.getDialog().isShowing());
        // Two ImageViews in the dialog, the QR codes the test name speaks of.
        assertEquals(2, images(codes.getView()));
    }

    @Test
    public void aPaidWeChatAnswerReachesTheSuccessPageForTheOrderPaid() {
        Steps.newUser();
        int orderId = Steps.lineOrder(12);
        TypePayActivity pay = start(TypePayActivity.class, extras("money", "259.0", "orderId", orderId + "", "type", 4));
        // Set before the tap so the WeChat answer is a paid one.
        WXAPIFactory.testHookPayErrCode = 0;
        pay.findViewById(R.id.rb_WeChat_payment).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        WXPayEntryActivity wechat = open(WXPayEntryActivity.class);
        // The WeChat entry screen finishes itself after passing the answer on to the success page.
        assertTrue(wechat.isFinishing());
        ActivityOfPaySuccess page = open(ActivityOfPaySuccess.class);
        Backend.server().markPaid(orderId + "");
        page.findViewById(R.id.tv_jymx).performClick();

        Intent detail = next(OrderActivity.class);
        assertEquals(orderId, detail.getIntExtra("orderId", 0));
        // The success page hands the order detail an int id and an otype of 4.
        assertEquals(4, detail.getIntExtra("otype", 0));
        OrderActivity screen = Robolectric.buildActivity(OrderActivity.class, detail).setup().get();
        waitFor(() -> text(screen, R.id.tv_order_pay_fs).equals("微信"));
    }

    private static int images(View view) {
        // Counts the root view too, so an ImageView passed in directly gives 1.
        int count = view instanceof ImageView ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += images(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }
}
