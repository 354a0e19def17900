// Stand-in for the dsw calendar library (com.dsw.calendar.component). A small working month grid: a row of
// weekday names (Sunday first) and six weeks of day cells; a day that has a CalendarInfo shows its text under
// the number, in another colour; a tap on a day reports it, with month 1-12, to IDateClick.
package com.dsw.calendar.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dsw.calendar.entity.CalendarInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthView extends LinearLayout {
    public interface IDateClick {
        void onClickOnDate(int year, int month, int day);
    }

    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int MARKED_COLOR = Color.rgb(0xE6, 0x4A, 0x19);
    private static final int DAY_COLOR = Color.rgb(0x33, 0x33, 0x33);

    private final TextView[] cells = new TextView[42];
    private List<CalendarInfo> calendarInfos = new ArrayList<>();
    private IDateClick dateClick;
    private int year;
    private int month;

    public MonthView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        for (int row = -1; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int column = 0; column < 7; column++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setMinHeight((int) (44 * getResources().getDisplayMetrics().density));
                line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                if (row < 0) {
                    cell.setText(WEEKDAYS[column]);
                } else {
                    cells[row * 7 + column] = cell;
                }
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        Calendar today = Calendar.getInstance();
        showMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
    }

    public void setDateClick(IDateClick dateClick) {
        this.dateClick = dateClick;
    }

    public void setCalendarInfos(List<CalendarInfo> calendarInfos) {
        this.calendarInfos = calendarInfos;
        showMonth(year, month);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    /** Shows the given month (1-12; 0 and 13 step into the year before or after). */
    public void showMonth(int year, int month) {
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        this.year = first.get(Calendar.YEAR);
        this.month = first.get(Calendar.MONTH) + 1;
        int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            final int day = i - offset + 1;
            TextView cell = cells[i];
            if (day < 1 || day > days) {
                cell.setText("");
                cell.setOnClickListener(null);
                cell.setClickable(false);
                continue;
            }
            CalendarInfo info = find(day);
            cell.setText(info == null ? String.valueOf(day) : day + "\n" + info.des);
            cell.setTextColor(info == null ? DAY_COLOR : MARKED_COLOR);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dateClick != null) {
                        dateClick.onClickOnDate(MonthView.this.year, MonthView.this.month, day);
                    }
                }
            });
        }
    }

    private CalendarInfo find(int day) {
        for (CalendarInfo info : calendarInfos) {
            if (info.year == year && info.month == month && info.day == day) {
                return info;
            }
        }
        return null;
    }
}
