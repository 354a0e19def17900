/*
 * Opens the activity, line and ticket lists and the park-area tab screen, each with no extras. For
 * each, it checks that the rows come from the server and that taps start the right screen with the
 * right int id. The ticket list also checks its buy button and its notice dialog: the price, the
 * loaded page and the pay button dismissing the dialog. The tab test signs in first and checks the
 * favourites shortcut. It then selects every tab in turn, checking each page's ride count and
 * first row.
 */
package com.dorlavex.cloudtourism.spot;

import static com.dorlavex.cloudtourism.Backend.waitFor;
import static com.dorlavex.cloudtourism.spot.SpotScreens.open;
import static com.dorlavex.cloudtourism.spot.SpotScreens.opened;
import static com.dorlavex.cloudtourism.spot.SpotScreens.row;
import static com.dorlavex.cloudtourism.spot.SpotScreens.rows;
import static com.dorlavex.cloudtourism.spot.SpotScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.Backend;
import com.dorlavex.cloudtourism.activity.ActivityDetailsOfAction;
import com.dorlavex.cloudtourism.activity.ActivityDetailsOfLine;
import com.dorlavex.cloudtourism.activity.ActivityDetailsOfTicketOrder;
import com.dorlavex.cloudtourism.activity.ActivityDisneyOfAction;
import com.dorlavex.cloudtourism.activity.ActivityDisneyOfLine;
import com.dorlavex.cloudtourism.activity.ActivityDisneyOfPlay;
import com.dorlavex.cloudtourism.activity.ActivityDisneyOfTicket;
import com.dorlavex.cloudtourism.activity.ActivityOfCollect;
import com.dorlavex.cloudtourism.activity.ActivityTabVFP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The full lists (job 3), each opened from the overview with no extras. */
@RunWith(RobolectricTestRunner.class)
public class SpotListsTest {

    @Test
    public void theActivityLineAndTicketListsShowTheServersRows() {
        ActivityDisneyOfAction activities = open(ActivityDisneyOfAction.class, null);
        ListView list = activities.findViewById(R.id.lv_order_list);
        assertEquals(3, rows(list));
        assertTrue(row(list, 2).contains("公主见面会"));
        // The third activity row must open the activity detail with id 23, and tapRow checks both
        // the started class and the int id in its extras.
        tapRow(activities, list, 2, ActivityDetailsOfAction.class, 23);

        ActivityDisneyOfLine lines = open(ActivityDisneyOfLine.class, null);
        ListView lineList = lines.findViewById(R.id.lv_order_list);
        assertEquals(3, rows(lineList));
        assertTrue(row(lineList, 1).contains("探险路线"));
        tapRow(lines, lineList, 1, ActivityDetailsOfLine.class, 12);

        ActivityDisneyOfTicket tickets = open(ActivityDisneyOfTicket.class, null);
        ListView ticketList = tickets.findViewById(R.id.lv_order_list);
        assertEquals(3, rows(ticketList));
        // Each click builds a row view from the adapter with no recycled view, so these clicks act
        // on fresh views bound to row 2.
        ticketList.getAdapter().getView(2, null, ticketList).findViewById(R.id.btn_now_token).performClick();
        opened(tickets, ActivityDetailsOfTicketOrder.class, 3);
        // Row 2's price is kept so the notice dialog's pay button can be compared with it, since
        // the button shows the same amount without the ￥ sign.
        TextView price = ticketList.getAdapter().getView(2, null, ticketList).findViewById(R.id.tv_jg);
        ticketList.getAdapter().getView(2, null, ticketList).findViewById(R.id.tv_taken_know).performClick();
        Button notice = ShadowDialog.getLatestDialog().findViewById(R.id.btn_ticket_need_pay_number);
        assertEquals(price.getText().toString(), "￥" + notice.getText());
        // The notice page must load for ticket id 3, the same id the buy button passed to the
        // order screen.
        assertTrue(shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.wb_ticket_shoud_know)).getLastLoadedUrl().endsWith("?id=3"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ticket_now_pay).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachParkAreaTabShowsItsRidesAndOpensTheFavourites() {
        Backend.signIn();
        ActivityTabVFP tabs = open(ActivityTabVFP.class, null);
        tabs.findViewById(R.id.rightImage).performClick();
        assertEquals(ActivityOfCollect.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        TabLayout tabLayout = tabs.findViewById(R.id.tablayout);
        // Holds the expected first-row text per tab, with tabs 0 and 1 both expecting the same
        // ride. Tab 0 must list 12 rides and every other tab 2, as the count assertion below
        // requires.
        String[] first = {"创极速光轮", "创极速光轮", "七个小矮人矿山车", "加勒比海盗", "雷鸣山漂流", "小熊维尼历险记", "疯狂动物城热力追捕"};
        assertEquals(first.length, tabLayout.getTabCount());
        for (int i = 0; i < first.length; i++) {
            tabLayout.getTabAt(i).select();
            // Selecting a tab switches the pager through the main looper, and idling it lets that
            // page's fragment exist before it is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so
            // this finds the fragment shown for tab i.
            Fragment page = tabs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
            ListView rides = page.getView().findViewById(R.id.lv_play_all);
            assertEquals(i == 0 ? 12 : 2, rows(rides));
            // The failure message carries the tab index and the row text, so a failing tab can be
            // identified.
            assertTrue(i + ": " + row(rides, 0), row(rides, 0).contains(first[i]));
            if (i == 4) {
                // Only tab 4 is tapped, and its second ride must open the ride detail with id 38.
                tapRow(tabs, rides, 1, ActivityDisneyOfPlay.class, 38);
            }
        }
    }
}
