/*
 * Shows a month grid of bookable dates with prices and returns the one the user taps. intView
 * reads id, type and position from the extras and asks DisneyController for the dated list that
 * matches the type. getdata stores the reply in lineTimebean and turns each entry into a
 * CalendarInfo on the grid. The date-click handler set in initData matches the tapped day against
 * the same list and hands back that entry's index, price, time id, the position and a month.day
 * label as the activity result.
 */
package com.dorlavex.cloudtourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dsw.calendar.component.MonthView;
import com.dsw.calendar.entity.CalendarInfo;
import com.dsw.calendar.views.GridCalendarView;
import com.dorlavex.cloud.cloudtourism.R;
import com.dorlavex.cloudtourism.bean.LineTimebean;
import com.dorlavex.cloudtourism.controller.DisneyController;
import com.dorlavex.cloudtourism.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择日期
 */
public class MoreInfoCalendarActivity extends BaseActivity {
    private int id;
    private int type;
    private int position;
    private GridCalendarView gridCalendarView;
    private Calendar calendar;
    private DisneyController disneyController;
    LineTimebean lineTimebean;
    List<CalendarInfo> list;

    @Override
    public void intView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_grid_calendar_view);
        initTitleBar();
        setLeftImage(R.mipmap.fanhui);
        setCenterText("选择日期");
        Bundle bundle = getIntent().getExtras();
        id = bundle.getInt("id");
        type = bundle.getInt("type");
        position = bundle.getInt("position");
        disneyController = new DisneyController();
        disneyController.setDataListener(this);
        // Each type calls a different endpoint, but all use the same request code, so getdata
        // handles every reply as a LineTimebean; a type other than 1, 2 or 3 sends no request and
        // the grid stays empty.
        if (type == 2) {//票种
            disneyController.getSpotTicketTimes(CODE_GETSPOTLINETIMES, id);
        } else if (type == 3) {//line
            disneyController.getSpotLineTimes(CODE_GETSPOTLINETIMES, id);
        } else if (type == 1) {//Activity
            disneyController.getSpotActivityTimes(CODE_GETSPOTLINETIMES, id);
        }
        calendar = Calendar.getInstance();
        // Holds one CalendarInfo per parsed entry and is filled in getdata.
        list = new ArrayList<>();


    }

    @Override
    public void initData() {
        gridCalendarView = (GridCalendarView) findViewById(R.id.gridMonthView);
        gridCalendarView.setDateClick(new MonthView.IDateClick() {
            @Override
            public void onClickOnDate(int year, int month, int day) {
                // Taps made before the reply has arrived are ignored.
                if (lineTimebean == null) {
                    return;
                }
                int j = lineTimebean.getData().getList().size();
                for (int i = 0; i < j; i++) {
                    //时间都是获取出来的
                    long date = lineTimebean.getData().getList().get(i).getDate();
                    String s = DateUtils.toDate(date + "");
                    try {
                        //获取年
                        int year1 = Integer.parseInt(s.substring(0, 4));
                        //获取月
                        int month1 = Integer.parseInt(s.substring(5, 7));
                        //获取天
                        int day1 = Integer.parseInt(s.substring(8, 10));
                        // Both strings are built from ints without zero padding, so a listed month
                        // of "05" parsed to 5 matches the calendar's month argument of 5.
                        String pickedDate = year + "-" + month + "-" + day;//选中的时间
                        String listedDate = year1 + "-" + month1 + "-" + day1;//列表中的时间
                        double price = lineTimebean.getData().getList().get(i).getPrice();//价格
                        int timeid = lineTimebean.getData().getList().get(i).getId();//时间id
                        // The first entry whose day equals the tapped day wins; a tap on a day
                        // with no entry runs through the loop and leaves the screen open.
                        if (pickedDate.equals(listedDate)) {
                            Intent result = new Intent();
                            result.putExtra("data", i);
                            result.putExtra("price", price + "");
                            result.putExtra("timeid", timeid + "");
                            result.putExtra("position", position + "");
                            result.putExtra("time", month + "." + day);
                            // Result code 2 is returned with the extras; position is echoed back
                            // unchanged from the incoming extras.
                            setResult(2, result);
                            finish();
                            return;

                        }
                    } catch (NumberFormatException e) {
                        // An entry whose date text does not parse as numbers is skipped and the
                        // search goes on with the next one.
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Declared here, but as a compile-time constant it is already usable by the requests in
     * intView.
     */
    private final int CODE_GETSPOTLINETIMES = 0;


    @Override
    public void getdata(@Nullable Object data, int code) {
        super.getdata(data, code);
        switch (code) {
            case CODE_GETSPOTLINETIMES:
                lineTimebean = (LineTimebean) data;
                int j = lineTimebean.getData().getList().size();
                for (int i = 0; i < j; i++) {
                    //时间都是获取出来的
                    long date = lineTimebean.getData().getList().get(i).getDate();
                    double price = lineTimebean.getData().getList().get(i).getPrice();
                    String s = DateUtils.toDate("" + date);
                    try {
                        //获取年
                        int year = Integer.parseInt(s.substring(0, 4));
                        //获取月
                        int month = Integer.parseInt(s.substring(5, 7));
                        //获取天
                        int day = Integer.parseInt(s.substring(8, 10));
                        // The price becomes the text shown under that day.
                        list.add(new CalendarInfo(year, month, day,
                                "" + price));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // The grid gets the whole list once every entry has been parsed; entries that
                // failed to parse are simply missing from it.
                gridCalendarView.setCalendarInfos(list);
                break;
        }
    }
}
