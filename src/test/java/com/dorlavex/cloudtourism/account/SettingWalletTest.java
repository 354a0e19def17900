/*
 * Drives the settings screen, logout and the wallet through Robolectric against the server that
 * Backend and Accounts reach. Each test registers and signs in a fresh account. It then builds the
 * activities, clicks their views and reads the intents, toasts and dialogs that the shadows
 * recorded. A screen started by a click is built from the recorded intent, so it gets the extras
 * its caller put in. Server answers arrive asynchronously, so waitFor polls a condition instead of
 * checking it once.
 */
package com.dorlavex.cloudtourism.account;

import static com.dorlavex.cloudtourism.Backend.server;
import static com.dorlavex.cloudtourism.Backend.signIn;
import static com.dorlavex.cloudtourism.Backend.waitFor;
import static com.dorlavex.cloudtourism.account.AccountTest.text;
import static com.dorlavex.cloudtourism.account.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.activity.AboutCloudActivity;
import com.dorlavex.cloudtourism.activity.BalanceActivity;
import com.dorlavex.cloudtourism.activity.FeedbackActivity;
import com.dorlavex.cloudtourism.activity.MyWalletActivity;
import com.dorlavex.cloudtourism.activity.SettingActivity;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.NullDataBean;
import com.dorlavex.cloudtourism.bean.UserBean;
import com.dorlavex.cloudtourism.controller.EditController;
import com.dorlavex.cloudtourism.controller.GuidedtoursController;
import com.dorlavex.cloudtourism.util.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The settings screen's rows, logging out, and the wallet with one of its entries. */
@RunWith(RobolectricTestRunner.class)
public class SettingWalletTest {

    @Test
    public void settingsClearTheCacheShareCallAndSendFeedback() throws Exception {
        signIn(Accounts.register("pw1234"), "pw1234");
        // A 4096-byte file in the app's cache directory makes the cache size shown nonzero before
        // the clear.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html");
        Files.write(cached.toPath(), new byte[4096]);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The greedy ".* " removes everything up to the last space and leaves only the size, so
        // the check does not depend on the label in front of it.
        assertNotEquals("0K", text(setting, R.id.huancunText).replaceAll(".* ", ""));
        // Tapping the cache row clears the cache, so the label must then read 0K and the file must
        // be gone.
        setting.findViewById(R.id.huancunText).performClick();
        assertEquals("0K", text(setting, R.id.huancunText).replaceAll(".* ", ""));
        assertFalse(cached.exists());

        setting.findViewById(R.id.rl_about_cloud).performClick();
        assertEquals(AboutCloudActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        setting.findViewById(R.id.share_it).performClick();
        // The toast is posted to the main looper, so the looper is idled before the latest toast
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // The phone row first shows a confirm dialog, and its positive button starts the call
        // path.
        setting.findViewById(R.id.tel_phone).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first tap asks for the permission; granting it places the call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The result is fed back with the request code the activity used, as the system would do
        // once the user answers.
        ShadowActivity.PermissionsRequest asked = shadowOf(setting).getLastRequestedPermission();
        setting.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());

        setting.findViewById(R.id.rl_feedback).performClick();
        // The feedback screen is built from the intent that its row started.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        // Submitting with no detail only toasts the empty-content message and leaves the screen
        // open.
        feedback.findViewById(R.id.rightImage).performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_feedback_contact, "abc@example.com");
        type(feedback, R.id.et_feedback_detail, "希望增加夜游线路");
        feedback.findViewById(R.id.rightImage).performClick();
        // Sending is asynchronous, and the screen finishing marks the server's answer, after which
        // the thanks toast is the latest one.
        waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutEndsTheLoginHereAndOnTheServer() {
        // The signed-in bean is kept for its access token, which is checked against the server
        // after logout.
        UserBean user = signIn(Accounts.register("pw1234"), "pw1234");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View logout = setting.findViewById(R.id.rl_setting_logout);
        // The logout row is visible while logged in, and the last line of this test checks that it
        // is hidden once logged out.
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        waitFor(setting::isFinishing);
        assertFalse(MyApplications.loginStatus.isLogin());
        // The default "x" tells a cleared value apart from a missing key, so logout must leave the
        // key present and empty.
        assertEquals("", SharedPreferencesUtils.getParam(setting, "loginStatus", "x"));
        EditController edit = new EditController();
        // Asking for user data with the old token must now fail on the server, which answers with
        // code -1.
        UserBean after = (UserBean) Accounts.await(l -> { edit.setDataListener(l); edit.updataUserData(0, user.getData().getAtoken()); });
        assertEquals(-1, after.getCode());
        // A freshly built settings screen hides the logout row.
        assertEquals(View.GONE, Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.rl_setting_logout).getVisibility());
    }

    @Test
    public void theWalletListsTheUsersGuideOrdersAndOneOpens() {
        // The phone number is reused as the order's contact number.
        String phone = Accounts.register("pw1234");
        UserBean user = signIn(phone, "pw1234");
        GuidedtoursController guides = new GuidedtoursController();
        // Places a guide order for guide 401 at 300.0 through the controller and waits for the
        // listener's answer, whose data holds the new order number.
        NullDataBean order = (NullDataBean) Accounts.await(l -> {
            guides.setDataListener(l);
            guides.Pay(0, user.getData().getId(), 401, 1, phone, "lyy", "300.0", "张三", "", "", "2030-01-01~2030-01-02", "", "", 2, "", "1");
        });
        // Marking the order paid on the server makes the wallet list it with the paid status.
        server().markPaid(order.getData().getOrderSn());

        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        RecyclerView list = wallet.findViewById(R.id.rv_mywallet_list);
        // The adapter is set only when the server's list arrives.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        // Measuring and laying out the list creates its row views, and before that getChildAt(0)
        // has nothing to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertEquals("李导游", text(row, R.id.orderdetail_tt));
        assertEquals("已支付", text(row, R.id.amount_type));
        // Tapping the row opens the entry's balance screen, which is built here from the started
        // intent.
        row.performClick();
        BalanceActivity entry = Robolectric.buildActivity(BalanceActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        // The entry loads its order asynchronously, and its id field showing the order number
        // marks the load as done.
        waitFor(() -> text(entry, R.id.id_tv).equals(order.getData().getOrderSn()));
        assertEquals("李导游", text(entry, R.id.guideName_tv));
        // The entry must show the same amount text as the wallet row.
        assertEquals(text(row, R.id.amount_tt), text(entry, R.id.orderAmount_tv));
    }
}
