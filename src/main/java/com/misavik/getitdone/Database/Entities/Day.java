/*
 * Holds one day entry: a display name, a query string, its index within the week, a week number
 * and its own Calendar. The constructor derives number as (index+1)*(week+1), so index 2 in week 1
 * gives 3*2 = 6, while number_in_week and week_nbr keep the raw inputs.
 */
package com.misavik.getitdone.Database.Entities;

import java.util.Calendar;

public class Day {

    private String name;
    private String query;
    private int number;
    private int number_in_week;
    private int week_nbr;
    /**
     * Each Day owns this Calendar; the constructor and setCalendar copy only the instant from the
     * argument, so later changes to the caller's Calendar do not reach it.
     */
    private Calendar calendar = Calendar.getInstance();

    public Day(String name, String query, int number, Calendar calendar, int week) {
        this.name = name;
        this.query = query;
        this.number = (number+1)*(week + 1);
        this.number_in_week = number;
        this.week_nbr = week;
        this.calendar.setTimeInMillis(calendar.getTimeInMillis());
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public int getNumber_in_week() {
        return number_in_week;
    }

    public String getQuery() {
        return query;
    }

    public int getWeek_nbr() {
        return week_nbr;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar.setTimeInMillis(calendar.getTimeInMillis());
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the value as given, without the constructor's formula.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    public void setNumber_in_week(int number_in_week) {
        this.number_in_week = number_in_week;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setWeek_nbr(int week_nbr) {
        this.week_nbr = week_nbr;
    }
}
