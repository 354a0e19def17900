/*
 * Exercises the three account screens against the stub server. The tests type into fields, click
 * buttons and wait on toasts or on the activity finishing, then check MyApplications.loginStatus,
 * the stored preference and fresh server logins made through Accounts. Each test uses a newly
 * registered or newly numbered phone, so no two tests share an account. The type and text helpers
 * also serve MineTest and ProfileTest.
 */
package com.dorlavex.cloudtourism.account;

import static com.dorlavex.cloudtourism.Backend.server;
import static com.dorlavex.cloudtourism.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.activity.FindThePasswordActivity;
import com.dorlavex.cloudtourism.activity.LoginActivity;
import com.dorlavex.cloudtourism.activity.RegisteredActivity;
import com.dorlavex.cloudtourism.activity.SelectorImageView;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.util.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login, registration and finding the password, each through its screen from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void loginKeepsTheUserAndAWrongPasswordIsRefused() {
        // Registered straight through the controller, so the app holds no login when the screen
        // opens.
        String phone = Accounts.register("pw1234");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_name, phone);
        type(login, R.id.et_login_password, "wrong");
        login.findViewById(R.id.startLogin).performClick();
        // The refusal comes back from the server, so the test waits for its toast and then checks
        // that nothing was logged in.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MyApplications.loginStatus.isLogin());

        type(login, R.id.et_login_password, "pw1234");
        login.findViewById(R.id.startLogin).performClick();
        // Finishing marks a successful login. The checks after it cover the status in memory, the
        // JSON stored under loginStatus and the USERUPDATA broadcast.
        waitFor(login::isFinishing);
        assertTrue(MyApplications.loginStatus.isLogin());
        assertEquals(phone, MyApplications.loginStatus.getUserBean().getData().getAccount());
        assertTrue(((String) SharedPreferencesUtils.getParam(login, "loginStatus", "")).contains(phone));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "USERUPDATA".equals(intent.getAction())));

        // At the next start MyApplications logs in again with the stored password.
        String token = MyApplications.loginStatus.getUserBean().getData().getAtoken();
        // The wait ends only when the token differs from the one captured just before, which shows
        // that a new login reply has replaced the stored user.
        MyApplications.getApplication().refreshLogin();
        waitFor(() -> !token.equals(MyApplications.loginStatus.getUserBean().getData().getAtoken()));
        assertTrue(MyApplications.loginStatus.isLogin());
    }

    @Test
    public void registerNeedsTheIssuedCodeAndTheTick() {
        server();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_register).performClick();
        // Robolectric records the started intent without launching it, so the test builds
        // RegisteredActivity from that intent.
        Intent next = shadowOf(login).getNextStartedActivity();
        RegisteredActivity register = Robolectric.buildActivity(RegisteredActivity.class, next).setup().get();
        String phone = Accounts.newPhone();
        type(register, R.id.et_register_name, phone);
        register.findViewById(R.id.iv_register_getVerCode).performClick();
        // Waiting for the success toast makes sure the stub server has issued a code for this
        // phone before lastCode reads it further down.
        waitFor(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.et_register_password, "pw1234");
        register.findViewById(R.id.iv_register_start).performClick();
        // Without the tick the form is refused at once, so the toast is checked with no wait.
        assertEquals("请接受协议", ShadowToast.getTextOfLatestToast());

        SelectorImageView tick = register.findViewById(R.id.iv_register_selectProtocol);
        // getCurrent is the drawable state on screen now; comparing it before and after the tap
        // shows that the image changed, not only the checked flag.
        Object unticked = tick.getDrawable().getCurrent();
        // A tap on the protocol text, not on the tick itself, is what toggles the tick here.
        register.findViewById(R.id.tv_register_protocol).performClick();
        assertTrue(tick.isChecked());
        assertNotEquals(unticked, tick.getDrawable().getCurrent());
        register.findViewById(R.id.iv_register_start).performClick();
        assertEquals("手机验证码不能为空", ShadowToast.getTextOfLatestToast());

        // lastCode returns the code the stub server issued for this phone.
        type(register, R.id.et_register_verCode, server().lastCode(phone));
        register.findViewById(R.id.iv_register_start).performClick();
        waitFor(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(MyApplications.loginStatus.isLogin());
        assertEquals(phone, MyApplications.loginStatus.getUserBean().getData().getMobilephone());
        // A separate login through Accounts shows that the server stored the password; code 0 is
        // the success reply.
        assertEquals(0, Accounts.login(phone, "pw1234").getCode());
    }

    @Test
    public void aFoundPasswordWorksAndTheOldOneNoLonger() {
        String phone = Accounts.register("old123");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.findpassword).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        FindThePasswordActivity find = Robolectric.buildActivity(FindThePasswordActivity.class, next).setup().get();
        // An unused number comes first, to check that the screen refuses a phone with no account.
        type(find, R.id.et_register_name, Accounts.newPhone());
        find.findViewById(R.id.iv_register_getVerCode).performClick();
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

        type(find, R.id.et_register_name, phone);
        find.findViewById(R.id.iv_register_getVerCode).performClick();
        waitFor(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        type(find, R.id.et_register_verCode, server().lastCode(phone));
        type(find, R.id.et_new_password, "new456");
        find.findViewById(R.id.iv_register_start).performClick();
        waitFor(find::isFinishing);
        assertEquals("找回成功", ShadowToast.getTextOfLatestToast());
        assertTrue(MyApplications.loginStatus.isLogin());
        assertEquals(0, Accounts.login(phone, "new456").getCode());
        // The old password is now refused with the server's wrong-password message.
        assertEquals("密码错误", Accounts.login(phone, "old123").getMsg());
    }

    /**
     * Sets the text directly; no key events or focus changes happen.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        // Looks the id up from the decor view, so any view in the window can be found.
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
