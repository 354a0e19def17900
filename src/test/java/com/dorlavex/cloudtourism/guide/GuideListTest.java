/*
 * Tests the guide list screen: its rows from the server, paging, the service and date filters, and
 * the calendar that picks the dates. Popups are found as the application shadow's latest popup
 * window. Calendar answers are made by building CalendarSelectorActivity from the intent the date
 * field started and feeding its result back. RecyclerView rows exist only after a measure and
 * layout, which held does before looking up a holder. The list loads asynchronously, so each check
 * of its size goes through waitFor.
 */
package com.dorlavex.cloudtourism.guide;

import static com.dorlavex.cloudtourism.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.Backend;
import com.dorlavex.cloudtourism.activity.EventDetailsActivity;
import com.dorlavex.cloudtourism.activity.GuidedtoursActivity;
import com.dorlavex.cloudtourism.calendarlib.CalendarSelectorActivity;
import com.dorlavex.cloudtourism.util.FileUtils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Job 1: the guide list with its filters and the date range picked in the calendar. */
@RunWith(RobolectricTestRunner.class)
public class GuideListTest {

    @Test
    public void listShowsTheServersGuidesForAServiceAndADateRange() {
        Guides.newUser();
        Calendar now = Calendar.getInstance();
        // With today 10 and last 31, to is Guides.day(21), the month's last day, which matches the
        // calendar picks of today and last further down.
        int today = now.get(Calendar.DAY_OF_MONTH), last = now.getActualMaximum(Calendar.DAY_OF_MONTH);
        String from = Guides.day(0), to = Guides.day(last - today);
        // 赵导游 (404) is booked and paid for these days.
        Backend.server().markPaid(Guides.book(404, "4", 1, from, to));

        GuidedtoursActivity activity = Robolectric.buildActivity(GuidedtoursActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.activity_RecyclerView);
        // Four guides make up the first page.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // After a load-more (no fifth guide) the picks below still show the first page.
        BGARefreshLayout layout = activity.findViewById(R.id.rl_modulename_refresh);
        // Each poll moves the main looper 300 ms forward so that the refresh layout's delayed end
        // of loading can run.
        layout.beginLoadingMore();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return !layout.isLoadingMore();
        });

        // Service 翻译服务: 张导游 (403) and 赵导游.
        waitFor(() -> {
            // The service list loads asynchronously, so the popup is opened again until its list
            // holds four entries.
            activity.findViewById(R.id.service).performClick();
            return ((ListView) popup().getContentView()).getAdapter().getCount() == 4;
        });
        ((ListView) popup().getContentView()).performItemClick(null, 3, 3);
        // Picking the fourth entry, position 3, leaves two guides.
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        activity.findViewById(R.id.riqilayout).performClick();
        View dates = popup().getContentView();
        // The start is today and the end is the month's last day, and both picks come back through
        // the calendar.
        pick(activity, dates.findViewById(R.id.startTimeLayout), today);
        pick(activity, dates.findViewById(R.id.endTime), last);
        // The start week label is FileUtils.time of the start date.
        assertEquals(FileUtils.time(from), ((TextView) dates.findViewById(R.id.startWeek)).getText().toString());
        dates.findViewById(R.id.timeOk).performClick();
        // Confirming the range drops the guide who is booked on those days, leaving one guide.
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        View row = held(list, 0).itemView;
        assertEquals("张导游", ((TextView) row.findViewById(R.id.adpter_title)).getText().toString());
        // The row opens the guide's detail page, whose url ends with guide id 403 and the week and
        // date of each end of the range.
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("url"), detail.getStringExtra("url").endsWith("403&beginWeek=" + FileUtils.time(from)
                + "&beginDate=" + from + "&endWeek=" + FileUtils.time(to) + "&endDate=" + to));

        // Opened again, the date popup shows the new pick.
        activity.findViewById(R.id.riqilayout).performClick();
        // dates is the view taken when the popup was first opened, and picking today as the end
        // must show in its end field.
        pick(activity, dates.findViewById(R.id.endTime), today);
        assertEquals(Guides.day(0), ((TextView) dates.findViewById(R.id.endTimes)).getText().toString());
    }

    @Test
    public void aRowTheListRebindsShowsItsOwnGuidesStarsAndLanguagePick() {
        GuidedtoursActivity activity = Robolectric.buildActivity(GuidedtoursActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.activity_RecyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // 李导游 (5 stars) first, 张导游 (3 stars) last; the first row is bound again to the last.
        RecyclerView.ViewHolder guide = held(list, 0);
        // Binding the first holder again to the last position must reset its stars, so xinji1 is
        // hidden for the three-star guide.
        list.getAdapter().bindViewHolder(guide, 3);
        assertEquals(View.GONE, guide.itemView.findViewById(R.id.xinji1).getVisibility());

        // 中文 picked, its row bound again to 英语 shows it unpicked, and a tap picks 英语.
        waitFor(() -> ReflectionHelpers.getField(activity, "language") != null);
        activity.findViewById(R.id.language).performClick();
        RecyclerView languages = popup().getContentView().findViewById(R.id.languageRecyclerView);
        TextView row = held(languages, 0).itemView.findViewById(R.id.languageTextView);
        // The first tap picks the first language.
        row.performClick();
        // Rebinding that holder to the second language must show the row unpicked with tag
        // "false", and the next tap picks the second language.
        languages.getAdapter().bindViewHolder(held(languages, 0), 1);
        String tag = (String) row.getTag();
        row.performClick();
        // languageIds is static, so it is copied and cleared before the asserts, and a failing
        // assert cannot leave picks behind for later tests.
        List<Object> picked = new ArrayList<Object>(GuidedtoursActivity.languageIds);
        GuidedtoursActivity.languageIds.clear();
        assertEquals("false", tag);
        // Picks are kept as ids in tap order, "1" then "2".
        assertEquals(Arrays.asList("1", "2"), picked);
    }

    /**
     * Lays the list out at 1080 × 1920 so that it creates view holders, since
     * findViewHolderForAdapterPosition gives null before any layout.
     */
    private static RecyclerView.ViewHolder held(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void calendarTakesOnlyDaysFromTodayWithinTheDaysToSelect() {
        // Allows one selectable day starting today, with today already picked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarSelectorActivity.class)
                .putExtra("days_of_select", 1).putExtra("order_day", Guides.day(0));
        CalendarSelectorActivity calendar = Robolectric.buildActivity(CalendarSelectorActivity.class, intent).setup().get();
        View grid = calendar.getWindow().getDecorView();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The picked day's cell shows its number, with the picked mark on a second line.
        assertEquals(today + "\n已选", Guides.text(grid, String.valueOf(today)).getText().toString());

        // Next month's first day lies beyond the one selectable day, and, two months back, last
        // month's first day lies before today, so neither tap closes the calendar.
        Guides.text(grid, ">").performClick();
        Guides.text(grid, "1").performClick();
        Guides.text(grid, "<").performClick();
        Guides.text(grid, "<").performClick();
        Guides.text(grid, "1").performClick();
        assertFalse(calendar.isFinishing());

        // Back in this month, tapping today finishes the calendar with RESULT_OK and today's date
        // in order_day.
        Guides.text(grid, ">").performClick();
        Guides.text(grid, String.valueOf(today)).performClick();
        assertTrue(calendar.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
        assertEquals(Guides.day(0), shadowOf(calendar).getResultIntent().getStringExtra("order_day"));
    }

    private static PopupWindow popup() {
        // Each popup the activity shows is read as the latest one recorded by the application
        // shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the calendar from the date field, picks the day of this month and hands its answer back. */
    private static void pick(GuidedtoursActivity activity, View field, int day) {
        field.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // The list's date fields allow picking across 365 days.
        assertEquals(365, asked.intent.getIntExtra("days_of_select", 0));
        CalendarSelectorActivity calendar = Robolectric.buildActivity(CalendarSelectorActivity.class, asked.intent).setup().get();
        // Taps the cell showing day, which ends the calendar, and its result code and intent are
        // handed back to the list.
        Guides.text(calendar.getWindow().getDecorView(), String.valueOf(day)).performClick();
        shadowOf(activity).receiveResult(asked.intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
    }
}
