// Stand-in for the dsw calendar library (com.dsw.calendar), which no registry serves: a mark on one day of the
// calendar (month 1-12) with the text shown under the day, such as its price.
package com.dsw.calendar.entity;

public class CalendarInfo {
    public final int year;
    public final int month;
    public final int day;
    public final String des;

    public CalendarInfo(int year, int month, int day, String des) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.des = des;
    }
}
