// Stand-in for the dsw calendar library (com.dsw.calendar.views), which no registry serves. A small working
// calendar that layouts can name: a title with the shown month and arrows to the month before and after, over
// a MonthView grid that starts at the current month, shows the CalendarInfo marks it is given and reports the
// picked day to the IDateClick set on it.
package com.dsw.calendar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dsw.calendar.component.MonthView;
import com.dsw.calendar.entity.CalendarInfo;

import java.util.List;

public class GridCalendarView extends LinearLayout {
    private final MonthView monthView;
    private final TextView title;

    public GridCalendarView(Context context) {
        this(context, null);
    }

    public GridCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView previous = arrow(context, "<", -1);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        TextView next = arrow(context, ">", 1);
        bar.addView(previous);
        bar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(next);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthView = new MonthView(context);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showTitle();
    }

    private TextView arrow(Context context, String text, final int step) {
        TextView arrow = new TextView(context);
        arrow.setText(text);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        arrow.setPadding(padding, padding / 2, padding, padding / 2);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                monthView.showMonth(monthView.getYear(), monthView.getMonth() + step);
                showTitle();
            }
        });
        return arrow;
    }

    private void showTitle() {
        title.setText(monthView.getYear() + "年" + monthView.getMonth() + "月");
    }

    public void setDateClick(MonthView.IDateClick dateClick) {
        monthView.setDateClick(dateClick);
    }

    public void setCalendarInfos(List<CalendarInfo> calendarInfos) {
        monthView.setCalendarInfos(calendarInfos);
    }
}
