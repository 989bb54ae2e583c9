/*
 * Holds one scheduled event: title, note, day label, week, start and end Calendars, icon id,
 * several flags and timer settings. The constructor and setFromTime derive time as hour*100 +
 * minute of the start Calendar, giving one int that orders events by clock time; setTime can
 * overwrite it directly. Start and end Calendars are kept by reference, not copied, so a caller
 * that later changes one also changes this event. id stays 0 until setId is called.
 */
package com.misavik.getitdone.Database.Entities;

import java.util.Calendar;

public class Event {

    private int id;

    private String title;
    private String note;
    private String day;
    private String customCategoryName;

    private int week;
    private int icon_id;
    /**
     * Timer and pending state start off (zero cycles, no timer, not pending), and the constructor
     * does not set them.
     */
    private int timerCycles = 0;
    private int time;
    private boolean hasTimer = false;
    private boolean isNotifiable;
    private boolean isTemporary;
    private boolean hasCustomCategory;
    private boolean isChecked;
    private boolean isDone;
    private boolean isPending = false;

    private Calendar from_time;
    private Calendar to_time;

    public Event(String title, String note, String day, int week,
                 Calendar from_time, Calendar to_time, int icon_id,
                 boolean isNotifiable, boolean isTemporary, boolean hasCustomCategory) {
        this.title = title;
        this.note = note;
        this.day = day;
        this.week = week;
        this.from_time = from_time;
        this.to_time = to_time;
        this.icon_id = icon_id;
        this.isNotifiable = isNotifiable;
        this.isTemporary = isTemporary;
        this.hasCustomCategory = hasCustomCategory;

        // Every new event starts unchecked and not done.
        isChecked = false;
        isDone = false;

        // A start of 14:05 gives 14*100 + 5 = 1405 and 09:30 gives 930, so the minutes always sit
        // in the last two digits.
        time = (from_time.get(Calendar.HOUR_OF_DAY) * 100) + from_time.get(Calendar.MINUTE);

    }

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    public String getDay() {
        return day;
    }

    public int getWeek() {
        return week;
    }

    /**
     * Returns the stored Calendar itself; changing its fields moves the start without recomputing
     * time, unlike setFromTime.
     */
    public Calendar getFromTime() {
        return from_time;
    }

    public Calendar getToTime() {
        return to_time;
    }

    public int getIconId() {
        return icon_id;
    }

    public boolean isNotifiable() {
        return isNotifiable;
    }

    public boolean isTemporary() {
        return isTemporary;
    }

    public boolean getHasCustomCategory() {
        return hasCustomCategory;
    }

    public boolean isDone() {
        return isDone;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    /**
     * Time is recomputed from the new start, so the two stay in step.
     */
    public void setFromTime(Calendar from_time) {
        this.from_time = from_time;
        this.time = (from_time.get(Calendar.HOUR_OF_DAY) * 100) + from_time.get(Calendar.MINUTE);
    }

    public void setToTime(Calendar to_time) {
        this.to_time = to_time;
    }

    public void setIconId(int icon_id) {
        this.icon_id = icon_id;
    }

    public void setNotifiable(boolean notifiable) {
        isNotifiable = notifiable;
    }

    public void setTemporary(boolean temporary) {
        isTemporary = temporary;
    }

    public void setHasCustomCategory(boolean hasCustomCategory) {
        this.hasCustomCategory = hasCustomCategory;
    }

    public void setDone(boolean done) {
        isDone = done;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getCustomCategoryName() {
        return customCategoryName;
    }

    public void setCustomCategoryName(String customCategoryName) {
        this.customCategoryName = customCategoryName;
    }

    /**
     * Sets time without touching from_time, so the two can then differ.
     */
    public void setTime(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }

    public boolean getHasTimer() {
        return hasTimer;
    }

    public void setHasTimer(boolean hasTimer) {
        this.hasTimer = hasTimer;
    }

    public int getTimerCycles() {
        return timerCycles;
    }

    public void setTimerCycles(int timerCycles) {
        this.timerCycles = timerCycles;
    }

    public boolean isPending() {
        return isPending;
    }

    public void setPending(boolean pending) {
        isPending = pending;
    }

    /**
     * Checks id, title, note, start, end, day, icon, time and three flags, then ends with
     * Object.equals, so only the same instance is equal. Week, customCategoryName, done, checked
     * and timer fields take no part.
     */
    @Override
    public boolean equals(Object obj) {
        final Event ref = (Event) obj;
        if (this.getId() !=  ref.getId())
            return false;
        if (!this.getTitle().equals(ref.getTitle()))
            return false;
        if (!this.getNote().equals(ref.getNote()))
            return false;
        // Calendar.equals compares the instant and the calendar's settings, such as time zone, so
        // two starts at the same moment in different zones count as different.
        if (!this.getFromTime().equals(ref.getFromTime()))
            return false;
        if (!this.getToTime().equals(ref.getToTime()))
            return false;
        if (!this.getDay().equals(ref.getDay()))
            return false;
        if (this.getIconId() != ref.getIconId())
            return false;
        if (this.getTime() != ref.getTime())
            return false;
        if (this.isNotifiable() != ref.isNotifiable())
            return false;
        if (this.isTemporary() != ref.isTemporary())
            return false;
        if (this.getHasCustomCategory() != ref.getHasCustomCategory())
            return false;
        return super.equals(obj);
    }
}
