package com.misavik.getitdone.Utils;

/**
 * A device calendar as read by CalendarUtils.getAllCalenders: its id, display name and owner
 * account.
 */
public class MyCalendar {

    private int id;
    private String name;
    private String owner;

    public MyCalendar(int id, String name, String owner) {
        this.id = id;
        this.name = name;
        this.owner = owner;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
