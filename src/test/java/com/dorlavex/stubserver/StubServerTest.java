/*
 * Exercises the app's server through the app's own controllers. It covers registration with the
 * issued code, login, and a profile read with the returned token, and the refusal of a wrong
 * password or code. It also covers a line order's total and detail with a refused oversized order,
 * and a favourite that is added, listed and deleted. Every request goes through call, which sets a
 * listener, runs the request and waits for a non-null reply. call then returns that reply cast to
 * the type of the variable it is assigned to.
 */
package com.dorlavex.stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dorlavex.cloudtourism.Backend;
import com.dorlavex.cloudtourism.bean.DetailsLineBean;
import com.dorlavex.cloudtourism.bean.FavoriteBean;
import com.dorlavex.cloudtourism.bean.GetFavoriteBean;
import com.dorlavex.cloudtourism.bean.LineOrderBean;
import com.dorlavex.cloudtourism.bean.NullDataBean;
import com.dorlavex.cloudtourism.bean.OrderBean;
import com.dorlavex.cloudtourism.bean.UserBean;
import com.dorlavex.cloudtourism.controller.BaseController;
import com.dorlavex.cloudtourism.controller.DisneyBuyController;
import com.dorlavex.cloudtourism.controller.DisneyController;
import com.dorlavex.cloudtourism.controller.EditController;
import com.dorlavex.cloudtourism.controller.UserController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/** The replacement server, reached through the app's own controllers as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {

    /** Sends one request through a controller and waits for its reply. */
    @SuppressWarnings("unchecked")
    private static <T> T call(BaseController controller, Runnable request) {
        Backend.server();
        AtomicReference<Object> reply = new AtomicReference<>();
        // The listener keeps only the data object and ignores its second argument, so any non-null
        // reply ends the wait.
        controller.setDataListener((data, code) -> reply.set(data));
        request.run();
        Backend.waitFor(() -> reply.get() != null);
        // Because of erasure this cast is unchecked, so a reply of the wrong type fails with
        // ClassCastException at the caller's assignment, not here.
        return (T) reply.get();
    }

    private static String newPhone() {
        // The result is 139 followed by eight digits: 10000000 plus at most 89999998 stays within
        // 10000000..99999998. Numbers are random, so two runs can collide.
        return "139" + (10000000 + (int) (Math.random() * 89999999));
    }

    @Test
    public void registerWithTheSentCodeThenLogInAndReadTheProfileWithTheToken() {
        UserController users = new UserController();
        String phone = newPhone();
        NullDataBean sent = call(users, () -> users.getMobileRegisterVerCode(1, phone));
        assertEquals(0, sent.getCode());
        // lastCode reads the code the server last issued for this phone, and mobileRegister must
        // receive that code to succeed.
        String code = Backend.server().lastCode(phone);
        UserBean registered = call(users, () -> users.mobileRegister(2, phone, "pw-1", code));
        assertEquals(0, registered.getCode());
        assertEquals(phone, registered.getData().getAccount());

        UserBean login = call(users, () -> users.mobileLogin(3, phone, "pw-1"));
        assertEquals(0, login.getCode());
        EditController edit = new EditController();
        // The profile is read with the login token and must echo that same token and the
        // registered phone.
        UserBean profile = call(edit, () -> edit.updataUserData(4, login.getData().getAtoken()));
        assertEquals(0, profile.getCode());
        assertEquals(phone, profile.getData().getMobilephone());
        assertEquals(login.getData().getAtoken(), profile.getData().getAtoken());
    }

    @Test
    public void aWrongPasswordOrAWrongCodeIsRefusedWithAMessage() {
        UserController users = new UserController();
        UserBean login = call(users, () -> users.mobileLogin(1, Backend.ACCOUNT, "wrong"));
        assertNotEquals(0, login.getCode());
        assertEquals("密码错误", login.getMsg());

        String phone = newPhone();
        call(users, () -> users.getMobileRegisterVerCode(2, phone));
        // The wrong code is chosen to always differ from the issued one: 000001 if the issued code
        // is 000000, otherwise 000000.
        String wrong = Backend.server().lastCode(phone).equals("000000") ? "000001" : "000000";
        UserBean registered = call(users, () -> users.mobileRegister(3, phone, "pw-1", wrong));
        assertNotEquals(0, registered.getCode());
        assertEquals("验证码错误", registered.getMsg());
        // The failed registration must not have created the account, so logging in with this phone
        // is refused.
        UserBean notThere = call(users, () -> users.mobileLogin(4, phone, "pw-1"));
        assertNotEquals(0, notThere.getCode());
    }

    @Test
    public void aLineOrderCostsThePricesOfTheChosenDatesTimesTheCountsWithInsurance() {
        String token = Backend.signIn().getData().getAtoken();
        DisneyController spot = new DisneyController();
        DetailsLineBean line = call(spot, () -> spot.getSpotLineDetail(1, 11, token));
        // The third recent date and the first insurance are used. The expected total is (date
        // price + insurance price) × 3; for example, 300 and 20 give 960.
        DetailsLineBean.DataBean.RecentTimesBean date = line.getData().getRecentTimes().get(2);
        DetailsLineBean.DataBean.InsurancesBean insurance = line.getData().getInsurances().get(0);

        DisneyBuyController buy = new DisneyBuyController();
        LineOrderBean created = call(buy, () -> buy.createSpotLineOrder(insurance.getId() + "", 2,
                Collections.singletonList("11"), Collections.singletonList("3"), Collections.singletonList(date.getId() + ""),
                token, "张三", "310101199001011234", Backend.ACCOUNT, null, null, null));
        // Order replies signal success with r = 1 and refusal with r = -1, unlike the code 0
        // checked on user replies.
        assertEquals(1, created.getR());
        assertEquals((date.getPrice() + insurance.getPrice()) * 3, created.getData().getTotalPrice(), 0.001);

        OrderBean order = call(buy, () -> buy.getSpotLineOrderDetail(3, created.getData().getOrderId() + "", token));
        // A new order must have status 0 and a total charge equal to the total returned at
        // creation.
        assertEquals(0, order.getData().getStatus());
        assertEquals(created.getData().getTotalPrice(), order.getData().getTotalCharge(), 0.001);
        assertEquals(3, order.getData().getOrderList().get(0).getBuyNum());

        // Insurance id 0 with a count of 1000 on the same date must be refused with r = -1.
        LineOrderBean tooMany = call(buy, () -> buy.createSpotLineOrder("0", 4, Collections.singletonList("11"),
                Collections.singletonList("1000"), Collections.singletonList(date.getId() + ""), token, "张三",
                "310101199001011234", Backend.ACCOUNT, null, null, null));
        assertEquals(-1, tooMany.getR());
    }

    @Test
    public void aFavouriteIsAddedListedAndDeleted() {
        String token = Backend.signIn().getData().getAtoken();
        DisneyController spot = new DisneyController();
        FavoriteBean added = call(spot, () -> spot.addFavorite(1, 21, token, 4));
        int favorId = added.getData().getFavorId();
        assertTrue(favorId > 0);
        GetFavoriteBean listed = call(spot, () -> spot.getFavorites(2, token, 4));
        assertTrue(listed.getData().getList().stream().anyMatch(f -> f.getRid() == 21));

        // Deletion takes the favorId returned by the add, not the rid 21.
        call(spot, () -> spot.deleteFavorite(3, favorId, token, 4));
        GetFavoriteBean after = call(spot, () -> spot.getFavorites(4, token, 4));
        // No entry for rid 21 may remain, so this also fails if the account held another favourite
        // of rid 21 besides the one just deleted.
        assertTrue(after.getData().getList().stream().noneMatch(f -> f.getRid() == 21));
    }
}
