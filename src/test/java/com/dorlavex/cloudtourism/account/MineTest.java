/*
 * Checks the mine tab of MainActivity before and after logging in. The test registers a user and
 * places one unpaid ticket order for it through the controllers, then opens the tab logged out and
 * expects each protected row to send to LoginActivity. It then logs in through the screen that the
 * head picture opens, waits for the tab to refresh, and checks the nickname, level, order badges
 * and the screen each row opens.
 */
package com.dorlavex.cloudtourism.account;

import static com.dorlavex.cloudtourism.Backend.waitFor;
import static com.dorlavex.cloudtourism.account.AccountTest.text;
import static com.dorlavex.cloudtourism.account.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.activity.ActivityOfCollect;
import com.dorlavex.cloudtourism.activity.AllOrderActivity;
import com.dorlavex.cloudtourism.activity.LoginActivity;
import com.dorlavex.cloudtourism.activity.MainActivity;
import com.dorlavex.cloudtourism.activity.MyWalletActivity;
import com.dorlavex.cloudtourism.activity.PersonalinformationActivity;
import com.dorlavex.cloudtourism.activity.SettingActivity;
import com.dorlavex.cloudtourism.bean.LineOrderBean;
import com.dorlavex.cloudtourism.bean.LineTimebean;
import com.dorlavex.cloudtourism.controller.DisneyBuyController;
import com.dorlavex.cloudtourism.controller.DisneyController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The "我的" tab of the main screen: logged out, logging in from it, and its rows. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Test
    public void theTabShowsTheUserAndOrderBadgesAfterLoginAndItsRowsOpenTheirScreens() {
        String phone = Accounts.register("pw1234");
        // The order exists before the screen is built, so the badges seen after login come from
        // the server's order data.
        orderATicket(Accounts.login(phone, "pw1234").getData().getAtoken(), phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("点击登录", text(main, R.id.tv_mine_nickName));
        // Each click queues one started intent and getNextStartedActivity takes it off the queue,
        // so each assertion checks only the row just clicked.
        for (int row : new int[]{R.id.quanbudingdan, R.id.daifukuai, R.id.weichuxing, R.id.rl_my_tab, R.id.rl_mycollect, R.id.tv_mine_nickName}) {
            main.findViewById(row).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        main.findViewById(R.id.iv_mine_headImg).performClick();
        // The login screen is built from the intent the head picture started and shares the
        // application's login state with main.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        type(login, R.id.et_login_name, phone);
        type(login, R.id.et_login_password, "pw1234");
        login.findViewById(R.id.startLogin).performClick();
        // The main screen is not resumed: the login's broadcast refreshes the tab.
        waitFor(() -> text(main, R.id.tv_mine_nickName).equals("游客" + phone.substring(7)));
        // The badge loads apart from the nickname, so it gets its own wait; the one unpaid order
        // makes it 1.
        waitFor(() -> text(main.findViewById(R.id.daifukuai), R.id.textNums).equals("1"));
        assertEquals("普通会员", text(main, R.id.levelDesc));
        // The all-orders row counts the same single order; its yuan dot shows, while the
        // weichuxing row's dot stays gone.
        assertEquals("1", text(main.findViewById(R.id.quanbudingdan), R.id.textNums));
        assertEquals(View.VISIBLE, main.findViewById(R.id.quanbudingdan).findViewById(R.id.yuan).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.weichuxing).findViewById(R.id.yuan).getVisibility());

        // rows and screens are parallel arrays: row i must open screens[i].
        int[] rows = {R.id.quanbudingdan, R.id.rl_my_tab, R.id.rl_mycollect, R.id.rl_mine_myaccount, R.id.rl_mine_setting};
        Class<?>[] screens = {AllOrderActivity.class, MyWalletActivity.class, ActivityOfCollect.class,
                PersonalinformationActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** An unpaid ticket order of the user, made as the spot's ticket screens make it. */
    private static void orderATicket(String token, String phone) {
        DisneyController spot = new DisneyController();
        // Spot 51's ticket times are fetched first because the order needs the id of one of them;
        // the first one is taken.
        LineTimebean times = (LineTimebean) Accounts.await(l -> { spot.setDataListener(l); spot.getSpotTicketTimes(0, 51); });
        DisneyBuyController buy = new DisneyBuyController();
        LineOrderBean order = (LineOrderBean) Accounts.await(l -> {
            buy.setDataListener(l);
            // Each list holds one entry: spot 51, quantity 1 and the chosen time id, followed by
            // the sample traveller fields and the phone.
            buy.createSpotTicketOrder(0, Collections.singletonList("51"), Collections.singletonList("1"),
                    Collections.singletonList("" + times.getData().getList().get(0).getId()), token, "张三", "310101199001011234", phone);
        });
        // The order reply must carry r = 1 for the test to go on.
        assertEquals(1, order.getR());
    }
}
