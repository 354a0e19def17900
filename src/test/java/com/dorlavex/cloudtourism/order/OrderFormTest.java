/*
 * Drives the three order forms under Robolectric against the test backend, from the extras a
 * detail screen passes, through the insurance, extra-line, ticket and calendar screens each form
 * opens, to the pay screen. A sub-screen is taken with open, worked on, then handed back to the
 * form with answer, so each open must come before its answer. Totals are checked on the form and
 * again in the pay screen's extras, and the returned order id is used to ask the server which
 * insured names it saved.
 */
package com.dorlavex.cloudtourism.order;

import static com.dorlavex.cloudtourism.Backend.waitFor;
import static com.dorlavex.cloudtourism.order.Steps.answer;
import static com.dorlavex.cloudtourism.order.Steps.clickInRow;
import static com.dorlavex.cloudtourism.order.Steps.extras;
import static com.dorlavex.cloudtourism.order.Steps.next;
import static com.dorlavex.cloudtourism.order.Steps.open;
import static com.dorlavex.cloudtourism.order.Steps.start;
import static com.dorlavex.cloudtourism.order.Steps.text;
import static com.dorlavex.cloudtourism.order.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.Backend;
import com.dorlavex.cloudtourism.activity.ActivityAddInsuranceInformation;
import com.dorlavex.cloudtourism.activity.ActivityDetailsOfTicketOrder;
import com.dorlavex.cloudtourism.activity.ActivityDisneyActionSubmitOrder;
import com.dorlavex.cloudtourism.activity.ActivityDisneySubmitOrder;
import com.dorlavex.cloudtourism.activity.ActivityOfInsuranceInformation;
import com.dorlavex.cloudtourism.activity.ActivitySubmitOrderList;
import com.dorlavex.cloudtourism.activity.ActivitySubmitOrderTicketList;
import com.dorlavex.cloudtourism.activity.MoreInfoCalendarActivity;
import com.dorlavex.cloudtourism.activity.TypePayActivity;
import com.dorlavex.cloudtourism.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/**
 * The three order forms, started as the detail screens start them, each reaching the pay screen
 * with the total the server computed from the chosen dates and counts.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderFormTest {

    @Test
    public void lineOrderWithTheSecondInsuranceThenAnAddedLineOfOneInsuranceReachesPayWithTheServersTotal() {
        Steps.newUser();
        ActivityDisneySubmitOrder form = start(ActivityDisneySubmitOrder.class, extras("money", 299, "price", 499, "id", 11));
        LinearLayout rows = form.findViewById(R.id.LinearLayout1);
        // The form builds its line rows from a server reply, so nothing in a row is touched until
        // the first row exists.
        waitFor(() -> rows.getChildCount() == 1);

        // 经典一日游's second insurance, its insured persons' form left unanswered.
        form.findViewById(R.id.tv_add_more).performClick();
        ActivityAddInsuranceInformation insurances = open(ActivityAddInsuranceInformation.class);
        // Ticks the insurance by its row's text; after answer the form shows it at 30 per person
        // for the one place booked.
        clickInRow(insurances.findViewById(R.id.lv_add_insurance_information), "综合保障险", R.id.cb_checked_bx);
        answer(form, insurances);
        assertEquals("综合保障险 ￥30/人*1", text(form, R.id.tv_bx_title) + " " + text(form, R.id.tv_bx_price));
        // Choosing an insurance opens the insured persons' screen; next only checks that it
        // started, and it is never answered.
        next(ActivityOfInsuranceInformation.class);

        // 探险路线, with one insurance, moves the form to that insurance: its calendar date 6 days
        // on (259) prices with it, (10 + 299) × 1 as the form totals.
        addLine(form, "探险路线");
        // Adding a line appends its row only after the reply, hence the wait for a second child.
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(1).findViewById(R.id.btn4).performClick();
        MoreInfoCalendarActivity calendar = open(MoreInfoCalendarActivity.class);
        pickDay(calendar, 6);
        answer(form, calendar);
        // The date button's text ends with the price of the chosen date, here 259.0 for six days
        // on.
        assertTrue(((TextView) rows.getChildAt(1).findViewById(R.id.btn4)).getText().toString().endsWith("259.0"));
        assertEquals("旅游意外险 ￥309", text(form, R.id.tv_bx_title) + " " + text(form, R.id.tv_submit_money));

        // Line 12 twice, line 11 once on its second date (299); 更多保险 offers the added line's insurance.
        rows.getChildAt(1).findViewById(R.id.tv_list_add).performClick();
        // The plus on the second row leaves the first row's count at 1, so counts are kept per
        // row.
        assertEquals("1", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_list_number)).getText().toString());
        // btn2 puts the first row on its second date, priced 299.
        rows.getChildAt(0).findViewById(R.id.btn2).performClick();
        form.findViewById(R.id.tv_add_more).performClick();
        insurances = open(ActivityAddInsuranceInformation.class);
        ListView offered = insurances.findViewById(R.id.lv_add_insurance_information);
        clickInRow(offered, "旅游意外险", R.id.cb_checked_bx);
        // Only one insurance is offered, the added line's, so the list has exactly one row.
        assertEquals(1, offered.getAdapter().getCount());
        answer(form, insurances);
        // The second row now counts two, so the persons' form opens with two places to fill.
        insureTwo(form);
        buyer(form, R.id.et_order_name, R.id.et_order_number, R.id.et_order_phone);
        // Paying should open the pay screen with 847.0 and order kind 4; the saved insured names
        // must be the two typed in insureTwo.
        form.findViewById(R.id.tv_pay).performClick();

        // (299 + 10) × 1 + (259 + 10) × 2
        assertEquals("[\"游客0\",\"游客1\"]", Backend.server().insuredNames(reachesPay("847.0", 4)));
    }

    @Test
    public void activityOrderWithAChosenInsuranceReachesPayWithTheServersTotal() {
        Steps.newUser();
        // Activity 22 starts with money 180.0 and price 200.0, passed as doubles where the line
        // form gets ints.
        ActivityDisneyActionSubmitOrder form = start(ActivityDisneyActionSubmitOrder.class,
                extras("money", 180.0, "price", 200.0, "id", 22));
        // The first date button gets its text only once the activity's dates have come back, so
        // the test waits for it.
        waitFor(() -> text(form, R.id.btn1_1).length() > 0);
        // tv_add raises the count to two, giving the 30 per person times 2 shown next and two
        // places in the persons' form.
        form.findViewById(R.id.tv_add).performClick();

        form.findViewById(R.id.tv_add_more).performClick();
        ActivityAddInsuranceInformation insurances = open(ActivityAddInsuranceInformation.class);
        clickInRow(insurances.findViewById(R.id.lv_add_insurance_information), "综合保障险", R.id.cb_checked_bx);
        answer(form, insurances);
        assertEquals("综合保障险 ￥30/人*2", text(form, R.id.tv_bx_title) + " " + text(form, R.id.tv_bx_price));
        insureTwo(form);

        form.findViewById(R.id.tv_action_ii_d).performClick();
        // The insurance link opens the web screen, which must get id 2 as its extra.
        assertEquals(2, next(WebActivity.class).getIntExtra("id", 0));

        // The calendar's date 4 days on costs 200: (200 + 30) × 2.
        form.findViewById(R.id.btn1_2).performClick();
        MoreInfoCalendarActivity calendar = open(MoreInfoCalendarActivity.class);
        pickDay(calendar, 4);
        answer(form, calendar);
        buyer(form, R.id.et_action_name, R.id.et_action_number, R.id.et_action_phone);
        // Activity orders reach the pay screen as kind 3.
        form.findViewById(R.id.ll_pay_action).performClick();

        assertEquals("[\"游客0\",\"游客1\"]", Backend.server().insuredNames(reachesPay("460.0", 3)));
    }

    @Test
    public void eachLineRowKeepsItsOwnCountAndCalendarDateAndTheDateButtonsTotalAllRows() {
        Steps.newUser();
        ActivityDisneySubmitOrder form = start(ActivityDisneySubmitOrder.class, extras("money", 299, "price", 499, "id", 11));
        LinearLayout rows = form.findViewById(R.id.LinearLayout1);
        waitFor(() -> rows.getChildCount() == 1);
        addLine(form, "探险路线");
        waitFor(() -> rows.getChildCount() == 2);

        // The first row's plus and its calendar date 8 days on (329) stay on the first row.
        rows.getChildAt(0).findViewById(R.id.tv_list_add).performClick();
        // After the first row's plus, the second row still counts 1.
        assertEquals("1", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_list_number)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.btn4).performClick();
        MoreInfoCalendarActivity calendar = open(MoreInfoCalendarActivity.class);
        pickDay(calendar, 8);
        answer(form, calendar);
        // Eight days on is the date priced 329, and the first row's button shows it.
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.btn4)).getText().toString().endsWith("329.0"));

        // The second row on its second date (259): 329 × 2 + 259.
        rows.getChildAt(1).findViewById(R.id.btn2).performClick();
        assertEquals("￥917.0", text(form, R.id.tv_submit_money));
        buyer(form, R.id.et_order_name, R.id.et_order_number, R.id.et_order_phone);
        form.findViewById(R.id.tv_pay).performClick();
        // Line orders reach pay as kind 4, with the same 917.0 the form showed.
        reachesPay("917.0", 4);
    }

    @Test
    public void aLineFormBackedOutOfItsPersonsFormAndCalendarGoesOn() {
        Steps.newUser();
        ActivityDisneySubmitOrder form = start(ActivityDisneySubmitOrder.class, extras("money", 299, "price", 499, "id", 11));
        LinearLayout rows = form.findViewById(R.id.LinearLayout1);
        waitFor(() -> rows.getChildCount() == 1);

        // Insurance ticked, its persons' form left with back: the persons row opens a blank form.
        form.findViewById(R.id.cb_checked_bx).performClick();
        // The persons' screen is started but never answered, which the form sees as the user
        // backing out.
        next(ActivityOfInsuranceInformation.class);
        form.findViewById(R.id.ll_change_ii).performClick();
        // The persons row reopens that screen with type 1, the blank-form case.
        assertEquals(1, next(ActivityOfInsuranceInformation.class).getIntExtra("type", 0));

        // More dates ticked, the calendar left with back: the row has no date price yet.
        rows.getChildAt(0).findViewById(R.id.btn4).performClick();
        // The calendar is started and left unanswered, so the first row keeps no date price.
        next(MoreInfoCalendarActivity.class);
        rows.getChildAt(0).findViewById(R.id.tv_list_add).performClick();
        // With no date price the plus multiplies nothing, and the total stays at 0.0.
        assertEquals("￥0.0", text(form, R.id.tv_submit_money));
    }

    @Test
    public void anActivityOrderWhoseCountChangedAfterItsInsuredPeopleIsPlacedWithoutThem() {
        Steps.newUser();
        ActivityDisneyActionSubmitOrder form = start(ActivityDisneyActionSubmitOrder.class,
                extras("money", 180.0, "price", 200.0, "id", 22));
        waitFor(() -> text(form, R.id.btn1_1).length() > 0);
        form.findViewById(R.id.tv_add).performClick();
        form.findViewById(R.id.cb_checked_bx).performClick();
        insureTwo(form);
        // Minus after the two insured people are filled brings the count back to one; the order
        // then goes with no insured names and the total is 180.0, one person at the starting
        // money.
        form.findViewById(R.id.tv_minus).performClick();
        buyer(form, R.id.et_action_name, R.id.et_action_number, R.id.et_action_phone);
        form.findViewById(R.id.ll_pay_action).performClick();

        assertEquals("[]", Backend.server().insuredNames(reachesPay("180.0", 3)));
    }

    @Test
    public void anActivityWithoutInsurancesHidesTheInsuranceBlock() {
        // Activity 23 has no insurances; no new user is made since only the block's visibility is
        // checked.
        ActivityDisneyActionSubmitOrder form = start(ActivityDisneyActionSubmitOrder.class,
                extras("money", 99.0, "price", 120.0, "id", 23));
        waitFor(() -> text(form, R.id.btn1_1).length() > 0);
        assertEquals(View.GONE, form.findViewById(R.id.ll_bx).getVisibility());
    }

    @Test
    public void theActivityCalendarOpensBeforeTheActivitysDatesHaveArrived() {
        Backend.server();
        // create() runs only onCreate and no wait follows, so the date button is tapped before any
        // dates have loaded.
        ActivityDisneyActionSubmitOrder form = Robolectric.buildActivity(ActivityDisneyActionSubmitOrder.class,
                new Intent().putExtras(extras("money", 180.0, "price", 200.0, "id", 22))).create().get();
        form.findViewById(R.id.btn1_2).performClick();
        // next checks that the calendar still opens in that state.
        next(MoreInfoCalendarActivity.class);
    }

    @Test
    public void ticketOrderWithASecondTicketRemovedAndAddedAgainReachesPayWithTheServersTotal() {
        Steps.newUser();
        ActivityDetailsOfTicketOrder form = start(ActivityDetailsOfTicketOrder.class, extras("id", 1));
        LinearLayout rows = form.findViewById(R.id.LinearLayout1);
        waitFor(() -> rows.getChildCount() == 1);
        addChildTicket(form);
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(1).findViewById(R.id.btn_list_image).performClick();
        // The image button removes the second row at once, and the total falls back to the first
        // row's 399.
        assertEquals(1, rows.getChildCount());
        assertEquals("￥399.0", text(form, R.id.tv_submit_money));
        addChildTicket(form);
        waitFor(() -> rows.getChildCount() == 2);
        // The first row's calendar date tomorrow, its first (399), prices that row beside the child's 299.
        rows.getChildAt(0).findViewById(R.id.btn4).performClick();
        MoreInfoCalendarActivity calendar = open(MoreInfoCalendarActivity.class);
        pickDay(calendar, 1);
        // Tomorrow is the first row's first date, 399, beside the child row's 299: 399 + 299 =
        // 698.
        answer(form, calendar);
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.btn4)).getText().toString().endsWith("399.0"));
        assertEquals("￥698.0", text(form, R.id.tv_submit_money));

        // Adult ticket on its second date (399) once; child ticket on its third date (375) twice.
        rows.getChildAt(1).findViewById(R.id.btn3).performClick();
        rows.getChildAt(1).findViewById(R.id.tv_list_add).performClick();
        rows.getChildAt(0).findViewById(R.id.btn2).performClick();
        // Adult on its second date 399 once, child on its third date 375 twice: 399 + 750 = 1149.
        assertEquals("￥1149.0", text(form, R.id.tv_submit_money));
        buyer(form, R.id.et_order_name, R.id.et_order_number, R.id.et_order_phone);
        form.findViewById(R.id.tv_pay).performClick();

        // Ticket orders reach pay as kind 5.
        reachesPay("1149.0", 5);
    }

    @Test
    public void aDayTappedBeforeTheCalendarsDatesArrivePicksNothing() {
        Backend.server();
        // The calendar is opened directly for id 51, type 2, position 0, and only created, so its
        // dates have not arrived.
        MoreInfoCalendarActivity calendar = Robolectric.buildActivity(MoreInfoCalendarActivity.class,
                new Intent().putExtras(extras("id", 51, "type", 2, "position", 0))).create().get();
        ViewGroup month = (ViewGroup) ((ViewGroup) calendar.findViewById(R.id.gridMonthView)).getChildAt(1);
        ((ViewGroup) month.getChildAt(3)).getChildAt(0).performClick();
        assertTrue(!calendar.isFinishing());
    }

    @Test
    public void theAddedTicketListShowsEachRowsOwnNoticeAndMarksOnlyTheFormsTicket() {
        Backend.server();
        // checkedId 51 is the form's ticket; the list's second row is another ticket of type 1.
        ActivitySubmitOrderTicketList tickets = start(ActivitySubmitOrderTicketList.class, extras("typeId", 1, "checkedId", 51));
        ListView list = tickets.findViewById(R.id.lv_order_list);
        waitFor(() -> list.getAdapter() != null);
        // Row 1 is built into the view already made for row 0, so any mark or notice left over
        // from row 0 would show up here.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        // The second row must carry the btn_now_book background, not the mark kept for ticket 51.
        assertEquals(R.mipmap.btn_now_book, shadowOf(row.findViewById(R.id.btn_now_token).getBackground()).getCreatedFromResId());
        row.findViewById(R.id.tv_taken_know).performClick();
        WebView notice = ShadowDialog.getLatestDialog().findViewById(R.id.wb_ticket_shoud_know);
        // The notice dialog loads the page for the second row's own ticket, id 52.
        assertTrue(shadowOf(notice).getLastLoadedUrl().endsWith("?id=52"));
    }

    @Test
    public void aSoldOutTicketTypeClosesTheForm() {
        Steps.newUser();
        ActivityDetailsOfTicketOrder form = start(ActivityDetailsOfTicketOrder.class, extras("id", 3));
        // A sold-out ticket type closes the form on its own, so the test waits until it is
        // finishing.
        waitFor(form::isFinishing);
        assertEquals("门票售罄", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyBuyerFieldIsRefused() {
        Steps.newUser();
        ActivityDetailsOfTicketOrder form = start(ActivityDetailsOfTicketOrder.class, extras("id", 2));
        waitFor(() -> ((LinearLayout) form.findViewById(R.id.LinearLayout1)).getChildCount() == 1);
        type(form, R.id.et_order_name, "张三");
        type(form, R.id.et_order_number, "310101199001011234");
        // Name and ID number are filled and the phone is left empty before paying.
        form.findViewById(R.id.tv_pay).performClick();
        // Idling the main looper lets any posted work run, so the toast and any started activity
        // are in place before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机号号不能为空", ShadowToast.getTextOfLatestToast());
        // No screen may start when a buyer field is empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** The pay screen opens with the server's total and the order's kind; gives the order's id. */
    private static String reachesPay(String money, int type) {
        // The next started activity must be the pay screen; the total is compared as a string and
        // a missing type reads as 0.
        Intent pay = next(TypePayActivity.class);
        assertEquals(money, pay.getStringExtra("money"));
        assertEquals(type, pay.getIntExtra("type", 0));
        // The order id is returned so callers can ask the server for the insured names saved with
        // it.
        return pay.getStringExtra("orderId");
    }

    /** The insured persons' form, opened by the chosen insurance for two places, filled and handed back. */
    private static void insureTwo(android.app.Activity form) {
        ActivityOfInsuranceInformation insured = open(ActivityOfInsuranceInformation.class);
        LinearLayout people = insured.findViewById(R.id.LinearLayout1);
        // Callers first set two places, by count or by the insurance, so exactly two person rows
        // are expected.
        assertEquals(2, people.getChildCount());
        for (int i = 0; i < people.getChildCount(); i++) {
            ((TextView) people.getChildAt(i).findViewById(R.id.et_insurance_name)).setText("游客" + i);
            ((TextView) people.getChildAt(i).findViewById(R.id.et_insurance_code)).setText("31010119900101123" + i);
        }
        // The submit button must be tapped before answer so the filled persons go back to the
        // form.
        insured.findViewById(R.id.linearLayout).performClick();
        answer(form, insured);
    }

    private static void addLine(ActivityDisneySubmitOrder form, String title) {
        // Opens the list of other lines, books the row showing the given title, and hands the list
        // back to the form.
        form.findViewById(R.id.ll_other_order).performClick();
        ActivitySubmitOrderList lines = open(ActivitySubmitOrderList.class);
        clickInRow(lines.findViewById(R.id.lv_order_list), title, R.id.btn_order_yd);
        answer(form, lines);
    }

    private static void addChildTicket(ActivityDetailsOfTicketOrder form) {
        // Opens the ticket list, books the row showing 儿童, and hands the list back to the form.
        form.findViewById(R.id.ll_other_submit).performClick();
        ActivitySubmitOrderTicketList tickets = open(ActivitySubmitOrderTicketList.class);
        clickInRow(tickets.findViewById(R.id.lv_order_list), "儿童", R.id.btn_now_token);
        answer(form, tickets);
    }

    private static void buyer(android.app.Activity form, int name, int card, int phone) {
        // Fills the three buyer fields, whose ids differ between the line, ticket and activity
        // forms.
        type(form, name, "张三");
        type(form, card, "310101199001011234");
        type(form, phone, "13900000001");
    }

    /** Taps the marked day so many days from today on the calendar, turning to the next month when needed. */
    static void pickDay(MoreInfoCalendarActivity calendar, int daysFromToday) {
        LocalDate day = LocalDate.now().plusDays(daysFromToday);
        ViewGroup grid = calendar.findViewById(R.id.gridMonthView);
        // When the target day falls in the next month, the pager's third child is tapped once to
        // turn the grid forward.
        if (day.getMonthValue() != LocalDate.now().getMonthValue()) {
            ((ViewGroup) grid.getChildAt(0)).getChildAt(2).performClick();
        }
        ViewGroup month = (ViewGroup) grid.getChildAt(1);
        // The day number plus a newline marks a cell, so day 1 matches "1\n" but not "11\n".
        String mark = day.getDayOfMonth() + "\n";
        // Cells get their marks only after the calendar's dates load, so the test waits until the
        // cell exists.
        waitFor(() -> cell(month, mark) != null);
        cell(month, mark).performClick();
    }

    private static View cell(ViewGroup month, String mark) {
        // The month's first child is skipped; only the rows after it are searched for day cells.
        for (int row = 1; row < month.getChildCount(); row++) {
            ViewGroup week = (ViewGroup) month.getChildAt(row);
            for (int i = 0; i < week.getChildCount(); i++) {
                if (((TextView) week.getChildAt(i)).getText().toString().startsWith(mark)) {
                    return week.getChildAt(i);
                }
            }
        }
        // Null means no cell shows the mark yet, which keeps waitFor polling.
        return null;
    }
}
