/*
 * Runs the personal information page against the stub server for a freshly registered, signed-in
 * user. open() clicks a row, checks which activity it started and builds that activity from the
 * intent, so each sub-screen runs while the info page stays alive. The tests wait for the info
 * page to show each change, then confirm it with a fresh server login. Covered are nickname, name
 * and sex, the uploaded head picture, the phone number and the password, plus the page closing
 * when nobody is logged in.
 */
package com.dorlavex.cloudtourism.account;

import static com.dorlavex.cloudtourism.Backend.server;
import static com.dorlavex.cloudtourism.Backend.signIn;
import static com.dorlavex.cloudtourism.Backend.waitFor;
import static com.dorlavex.cloudtourism.account.AccountTest.text;
import static com.dorlavex.cloudtourism.account.AccountTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.activity.ChangPhoneActivity;
import com.dorlavex.cloudtourism.activity.ChangeNicknameActivity;
import com.dorlavex.cloudtourism.activity.ChangePasswordActivity;
import com.dorlavex.cloudtourism.activity.EditInformationActivity;
import com.dorlavex.cloudtourism.activity.LoginActivity;
import com.dorlavex.cloudtourism.activity.PersonalinformationActivity;
import com.dorlavex.cloudtourism.applications.MyApplications;
import com.dorlavex.cloudtourism.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** The personal information page ("我的帐号") and the four screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void nicknameNameSexAndHeadPictureReachTheServerAndShow() throws Exception {
        String phone = Accounts.register("pw1234");
        // signIn stores the login as LoginActivity does, and the page reads it when it is created.
        signIn(phone, "pw1234");
        PersonalinformationActivity info = Robolectric.buildActivity(PersonalinformationActivity.class).setup().get();
        ChangeNicknameActivity nickname = open(info, R.id.rl_persioninfo_nickname, ChangeNicknameActivity.class);
        type(nickname, R.id.et_changenickname, "小明");
        nickname.findViewById(R.id.rightImage).performClick();
        // The info page updates while the nickname screen is still in front, so the wait reads the
        // info page's own view.
        waitFor(() -> text(info, R.id.tv_persioninfo_nickname).equals("小明"));
        assertTrue(nickname.isFinishing());

        EditInformationActivity edit = open(info, R.id.openinformaction, EditInformationActivity.class);
        // An empty name is refused before any request, so its toast is checked at once.
        type(edit, R.id.et_editinformation_name, "");
        edit.findViewById(R.id.rightImage).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_editinformation_name, "王小明");
        // Choosing the woman button stores sex "2", which the fresh login below confirms.
        edit.findViewById(R.id.rb_editinformation_woman).performClick();
        edit.findViewById(R.id.rightImage).performClick();
        waitFor(() -> text(info, R.id.tv_persioninfo_name).equals("王小明"));
        assertTrue(edit.isFinishing());
        UserBean.DataBean stored = Accounts.login(phone, "pw1234").getData();
        assertEquals("王小明", stored.getName());
        assertEquals("2", stored.getSex());
        assertEquals("小明", stored.getNickname());

        // The head picture, picked from the album, is uploaded and becomes the user's.
        EditInformationActivity head = open(info, R.id.openinformaction, EditInformationActivity.class);
        // Opening the editor again shows the sex saved earlier.
        assertTrue(((android.widget.RadioButton) head.findViewById(R.id.rb_editinformation_woman)).isChecked());
        head.findViewById(R.id.civ_editinformation_header).performClick();
        // The head picture opens a popup, and its view with id second starts the album picker.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.second).performClick();
        Intent pick = shadowOf(head).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = File.createTempFile("album", ".jpg");
        // A few fixed bytes go into a temp file; later the exact bytes are compared with what the
        // server serves back.
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        // Delivers the album result as if the picker had returned the file's URI.
        shadowOf(head).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // After the upload, headpic becomes a server path that contains head/, which ends the
        // wait.
        waitFor(() -> MyApplications.loginStatus.getUserBean().getData().getHeadpic().contains("head/"));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        String headpic = MyApplications.loginStatus.getUserBean().getData().getHeadpic();
        assertEquals(headpic, Accounts.login(phone, "pw1234").getData().getHeadpic());
        // The URL is fetched through the stub server that Backend set as proxy, and the served
        // bytes must equal the uploaded file.
        try (InputStream served = new URL(headpic).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), served.readAllBytes());
        }
    }

    @Test
    public void aChangedPhoneIsTheNewAccount() {
        String phone = Accounts.register("pw1234");
        signIn(phone, "pw1234");
        PersonalinformationActivity info = Robolectric.buildActivity(PersonalinformationActivity.class).setup().get();
        assertEquals(phone, text(info, R.id.tv_persioninfo_mobile));
        ChangPhoneActivity change = open(info, R.id.phone, ChangPhoneActivity.class);
        String newPhone = Accounts.newPhone();
        // This screen takes the new phone in the field with id et_changepassword_old and the code
        // in et_changepassword_new.
        type(change, R.id.et_changepassword_old, newPhone);
        change.findViewById(R.id.iv_register_getVerCode).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(change, R.id.et_changepassword_new, server().lastCode(newPhone));
        change.findViewById(R.id.rightImage).performClick();
        waitFor(() -> "手机号已更换".equals(ShadowToast.getTextOfLatestToast()));
        // The new number shows, and the stored login that the next start reads has it.
        waitFor(() -> text(info, R.id.tv_persioninfo_mobile).equals(newPhone));
        assertTrue(change.isFinishing());
        // Reloads loginStatus from preferences, so the assertion checks the stored login and not
        // the copy in memory.
        MyApplications.getApplication().getLoginInfo();
        assertEquals(newPhone, MyApplications.loginStatus.getUserBean().getData().getAccount());
        assertEquals(0, Accounts.login(newPhone, "pw1234").getCode());
        // The old number no longer has an account.
        assertEquals("该手机号未注册", Accounts.login(phone, "pw1234").getMsg());
    }

    @Test
    public void aChangedPasswordLogsOutAndOnlyTheNewOneWorks() {
        String phone = Accounts.register("pw1234");
        signIn(phone, "pw1234");
        PersonalinformationActivity info = Robolectric.buildActivity(PersonalinformationActivity.class).setup().get();
        ChangePasswordActivity change = open(info, R.id.rl_persioninfo_chenagepassword, ChangePasswordActivity.class);
        type(change, R.id.et_changepassword_old, "nope");
        type(change, R.id.et_changepassword_new, "pw5678");
        change.findViewById(R.id.rightImage).performClick();
        // A wrong old password leaves the user logged in.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(MyApplications.loginStatus.isLogin());

        type(change, R.id.et_changepassword_old, "pw1234");
        change.findViewById(R.id.rightImage).performClick();
        waitFor(change::isFinishing);
        // A successful change finishes the screen, starts LoginActivity and clears the login.
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertFalse(MyApplications.loginStatus.isLogin());
        assertEquals(0, Accounts.login(phone, "pw5678").getCode());
        assertEquals("密码错误", Accounts.login(phone, "pw1234").getMsg());
    }

    @Test
    public void theAccountPageClosesWithoutALogin() {
        // Without signIn the page finds no login and must mark itself finishing; create and
        // destroy are enough to check that.
        PersonalinformationActivity info = Robolectric.buildActivity(PersonalinformationActivity.class).create().destroy().get();
        assertTrue(info.isFinishing());
    }

    private static <T extends Activity> T open(Activity from, int row, Class<T> screen) {
        // getNextStartedActivity takes the queued intent, so each open sees only the row it just
        // clicked.
        from.findViewById(row).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }
}
