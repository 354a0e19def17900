package com.dorlavex.cloudtourism.calendarlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dsw.calendar.component.MonthView;
import com.dsw.calendar.entity.CalendarInfo;
import com.dsw.calendar.views.GridCalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The date picker of the booking screens: a month grid from which a day is picked, from today on
 * and fewer than "days_of_select" days ahead; "order_day" (yyyy-MM-dd) is the day chosen before,
 * marked on the grid. The picked day goes back as "order_day" (yyyy-MM-dd) with RESULT_OK.
 */
public class CalendarSelectorActivity extends Activity {
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int days = getIntent().getIntExtra("days_of_select", 365);
        GridCalendarView calendarView = new GridCalendarView(this);
        setContentView(calendarView);
        List<CalendarInfo> marks = new ArrayList<>();
        Calendar chosen = Calendar.getInstance();
        try {
            chosen.setTime(format.parse(getIntent().getStringExtra("order_day")));
            marks.add(new CalendarInfo(chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH) + 1,
                    chosen.get(Calendar.DAY_OF_MONTH), "已选"));
        } catch (ParseException | NullPointerException e) {
            // no day chosen yet
        }
        calendarView.setCalendarInfos(marks);
        calendarView.setDateClick(new MonthView.IDateClick() {
            @Override
            public void onClickOnDate(int year, int month, int day) {
                Calendar today = Calendar.getInstance();
                Calendar last = Calendar.getInstance();
                last.add(Calendar.DAY_OF_MONTH, days - 1);
                Calendar picked = Calendar.getInstance();
                picked.set(year, month - 1, day);
                String orderDay = format.format(picked.getTime());
                if (orderDay.compareTo(format.format(today.getTime())) < 0
                        || orderDay.compareTo(format.format(last.getTime())) > 0) {
                    Toast.makeText(CalendarSelectorActivity.this, "该日期不可选", Toast.LENGTH_SHORT).show();
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("order_day", orderDay));
                finish();
            }
        });
    }
}
