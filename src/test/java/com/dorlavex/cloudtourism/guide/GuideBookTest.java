/*
 * Tests booking a guide and paying for the booking in each way the booking screen offers, plus the
 * separate order form. Screens are opened with the extras the guide's page would pass, then filled
 * in and submitted, and the resulting orders are read back from the server through
 * AllOrderController. Payment answers come without the real apps. WXAPIFactory.testHookPayErrCode
 * sets the WeChat answer, the UnionPay plugin activity is built from the intent it was started
 * with, and signed UnionPay results come from a freshly generated RSA key. The hook and the stored
 * public key are shared state, so both are reset after each test.
 */
package com.dorlavex.cloudtourism.guide;

import static com.dorlavex.cloudtourism.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloud.cloudtourism.wxapi.WXPayEntryActivity;
import com.dorlavex.cloudtourism.Backend;
import com.dorlavex.cloudtourism.activity.GuideBookActivity;
import com.dorlavex.cloudtourism.activity.OrderformActivity;
import com.dorlavex.cloudtourism.activity.PayErrorActivity;
import com.dorlavex.cloudtourism.activity.PaySuccessActivity;
import com.dorlavex.cloudtourism.bean.AllOrderBean;
import com.dorlavex.cloudtourism.controller.AllOrderController;
import com.dorlavex.cloudtourism.util.SharedPreferencesUtils;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.concurrent.atomic.AtomicReference;

/** Job 2: booking and paying a guide. */
@RunWith(RobolectricTestRunner.class)
public class GuideBookTest {

    /**
     * Puts the WeChat answer hook back to -2 and blanks the stored UnionPay public key. The first
     * two tests set these, and later tests must not inherit a paid answer or a key that verifies.
     */
    @After
    public void noKey() {
        WXAPIFactory.testHookPayErrCode = -2;
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "unionpay_public_key_00", "");
    }

    @Test
    public void bookingMakesAnUnpaidGuideOrderTheUnpaidAnswerShowsTheErrorPageAndAPaidWeChatAnswerTheOrdersSuccessPage() {
        // The user id is kept to query the orders that this booking creates.
        int user = Guides.newUser();
        GuideBookActivity activity = open("1,3");
        TextView amount = activity.findViewById(R.id.amount);
        // The amount reads "0" until the service prices load.
        waitFor(() -> !"0".equals(amount.getText().toString()));
        assertEquals("景点讲解：持证导游全程讲解，每天8小时", ((TextView) activity.findViewById(R.id.travel_information)).getText().toString());
        assertEquals("500.0", amount.getText().toString());
        // Each tap on bt_jia adds 500.0, so two taps go 500.0, then 1000.0, then 1500.0.
        activity.findViewById(R.id.bt_jia).performClick();
        activity.findViewById(R.id.bt_jia).performClick();
        assertEquals("1500.0", amount.getText().toString());

        // With the name and phone still empty, pay starts no screen.
        activity.findViewById(R.id.pay_button).performClick();
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
        fill(activity);
        // Once filled in, the default payment way gets an unpaid answer and opens the error page,
        // but the order is still created.
        activity.findViewById(R.id.pay_button).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PayErrorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        AtomicReference<AllOrderBean> orders = new AtomicReference<>();
        AllOrderController controller = new AllOrderController();
        controller.setDataListener((data, code) -> orders.set((AllOrderBean) data));
        // Lists the user's orders to check that the booking made exactly one order.
        controller.getAllOrder(1, "" + user, "-1", "10", "1");
        waitFor(() -> orders.get() != null);
        assertEquals(1, orders.get().getData().size());
        // Status "0" is an unpaid order, the amount comes back with two decimals, and the travel
        // time joins the begin and end days with "~".
        assertEquals("0", orders.get().getData().get(0).getStatus());
        assertEquals("1500.00", orders.get().getData().get(0).getOrderamount());
        assertEquals(Guides.day(1) + "~" + Guides.day(2), orders.get().getData().get(0).getTraveltime());

        // A zero error code makes the WeChat stub report the payment as done.
        WXAPIFactory.testHookPayErrCode = 0;
        activity.findViewById(R.id.payradioButton_wx).performClick();
        activity.findViewById(R.id.pay_button).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Building the WeChat entry screen with the answer intent makes it hand over to the
        // success page with the order number.
        WXPayEntryActivity wechat = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        Intent paid = shadowOf(wechat).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), paid.getComponent().getClassName());
        // The success page reads the order from the server, so the order is marked paid before
        // that page is built.
        Backend.server().markPaid(paid.getStringExtra("orderSn"));
        PaySuccessActivity page = Robolectric.buildActivity(PaySuccessActivity.class, paid).setup().get();
        // The order_name field carries the amount, and once it reads 1500.0 the order has loaded.
        waitFor(() -> ((TextView) page.findViewById(R.id.order_name)).getText().toString().equals("1500.0"));
        assertEquals("已支付", ((TextView) page.findViewById(R.id.orderstatus)).getText().toString());
        // The phone number typed in by fill must never reach the log.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("13700000000")));
    }

    @Test
    public void unionPayCountsAsPaidOnlyWithASignatureTheSetKeyVerifies() throws Exception {
        Guides.newUser();
        // Books service "2" alone, and its amount shows only once its price has loaded.
        GuideBookActivity activity = open("2");
        waitFor(() -> !"0".equals(((TextView) activity.findViewById(R.id.amount)).getText().toString()));
        fill(activity);
        activity.findViewById(R.id.payradioButton_union).performClick();
        activity.findViewById(R.id.pay_button).performClick();
        // The UnionPay plugin is started for a result, with a nonempty transaction number in tn.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertFalse(asked.intent.getStringExtra("tn").isEmpty());
        UPPayActivity plugin = Robolectric.buildActivity(UPPayActivity.class, asked.intent).setup().get();
        // The plugin's own result, returned without paying, reads as the user cancelling.
        shadowOf(activity).receiveResult(asked.intent, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
        assertEquals("用户取消了支付", message());

        // A fresh 1024-bit RSA pair signs the success string for this transaction with
        // SHA1withRSA. The signature goes, base64 without line breaks, into a JSON object with
        // sign and data fields.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String data = "pay_result=success&tn=" + asked.intent.getStringExtra("tn");
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        String sign = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        String signed = "{\"sign\":\"" + sign + "\",\"data\":\"" + data + "\"}";

        // With no public key stored, the signed result cannot be verified and counts as failed.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, paid(signed));
        assertEquals("no key set", "支付失败！", message());
        // Storing the pair's encoded public key as base64 makes the same result verify and count
        // as paid.
        SharedPreferencesUtils.setParam(activity, "unionpay_public_key_00", Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP));
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, paid(signed));
        assertEquals("支付成功！", message());
        // Replacing "success" inside the signed data breaks the signature, so the payment fails
        // again even though the separate pay_result extra still says success.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, paid(signed.replace("success", "succeed")));
        assertEquals("支付失败！", message());
    }

    @Test
    public void theOrderFormTakesThePickedDatesAndChargesEachDay() {
        // Only the guide's daily money, 300, is passed in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderformActivity.class).putExtra("tourGuide", "{\"money\":\"300\"}");
        OrderformActivity form = Robolectric.buildActivity(OrderformActivity.class, intent).setup().get();
        // Each date field opens the calendar for a result, and the answer is fed back as the
        // calendar would send it: start on day 1, end on day 3.
        form.findViewById(R.id.et_tourbookoption_startdate).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("order_day", Guides.day(1)));
        form.findViewById(R.id.et_tourbookoption_enddate).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("order_day", Guides.day(3)));
        assertEquals(Guides.day(1), ((TextView) form.findViewById(R.id.et_tourbookoption_startdate)).getText().toString());
        ((RadioGroup) form.findViewById(R.id.radiogroup)).getChildAt(1).performClick();
        // For days 1 to 3 at 300 a day, with the second option picked, the price shown is 910.
        assertEquals("910", ((TextView) form.findViewById(R.id.payPrice)).getText().toString());
    }

    /** The booking screen as the guide's web page opens it: services, guide id, dates, name and picture. */
    private static GuideBookActivity open(String services) {
        // The guide id travels in the ordersn extra, and services is a comma-separated list of
        // service ids.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideBookActivity.class)
                .putExtra("service", services).putExtra("ordersn", "401").putExtra("beginTime", Guides.day(1))
                .putExtra("endTime", Guides.day(2)).putExtra("name", "李导游").putExtra("headImg", "");
        return Robolectric.buildActivity(GuideBookActivity.class, intent).setup().get();
    }

    /**
     * Gives the booking the name and phone that pay requires before it starts anything.
     */
    private static void fill(GuideBookActivity activity) {
        ((EditText) activity.findViewById(R.id.et_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13700000000");
    }

    /**
     * The success flag alone is not enough, because the signed data in the result_data JSON is
     * checked against the stored key.
     */
    private static Intent paid(String resultData) {
        return new Intent().putExtra("pay_result", "success").putExtra("result_data", resultData);
    }

    /**
     * Reads the message of the latest alert dialog, where the booking screen reports the UnionPay
     * result.
     */
    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
