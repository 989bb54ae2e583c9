/*
 * Holds one task: name, description, reminder and end dates, priority, an interval, a double
 * parentKey, repeat settings, done state and a link to an event. All fields are plain state set
 * through the constructor or setters. The constructor leaves id, linkedEventId, isDone and
 * isLinked at 0 or false. TaskDateHelper reads and writes the date and repeat fields as a group.
 */
package com.misavik.getitdone.Database.Entities;

import java.util.Calendar;
import java.util.Objects;

public class Task {

    /**
     * id stays 0 until setId; priority, occurrences, repeatsEvery and dayOf come from the
     * constructor.
     */
    private int id, priority, occurrences, repeatsEvery, dayOf;
    private int linkedEventId;
    /**
     * Done state is an int, not a boolean, and starts at 0; equals compares it exactly.
     */
    private int isDone;
    private long interval;
    private double parentKey;
    private String task_name;
    private String Description;
    /**
     * daysOf holds comma-separated day numbers, which TaskDateHelper.getDaysOfList splits and
     * parses, so "1,3" becomes [1, 3].
     */
    private String daysOf, repeatType;
    /**
     * Both Calendars are stored by reference, so changing one after passing it in changes this
     * task.
     */
    private Calendar reminderDate, endDate;
    private boolean isLinked;

    /**
     * The arguments come in a different order from the fields: reminder date, end date, then
     * description; key becomes parentKey.
     */
    public Task(String taskName, Calendar reminderDate, Calendar endDate, String Description,
                double key, int priority, long interval, String repeatType, int repeatsEvery,
                int dayOf, String daysOf, int occurrences) {
        this.task_name = taskName;
        this.reminderDate = reminderDate;
        this.Description = Description;
        this.parentKey = key;
        this.priority = priority;
        this.interval = interval;
        this.endDate = endDate;
        this.repeatType = repeatType;
        this.repeatsEvery = repeatsEvery;
        this.dayOf = dayOf;
        this.daysOf = daysOf;
        this.occurrences = occurrences;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setParentKey(double parentKey) {
        this.parentKey = parentKey;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public Calendar getReminderDate() {
        return reminderDate;
    }

    public void setReminderDate(Calendar reminderDate) {
        this.reminderDate = reminderDate;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getParentKey() {
        return parentKey;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }

    public String getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(String repeatType) {
        this.repeatType = repeatType;
    }

    public int getRepeatsEvery() {
        return repeatsEvery;
    }

    public void setRepeatsEvery(int repeatsEvery) {
        this.repeatsEvery = repeatsEvery;
    }

    public int getDayOf() {
        return dayOf;
    }

    public void setDayOf(int dayOf) {
        this.dayOf = dayOf;
    }

    public String getDaysOf() {
        return daysOf;
    }

    public void setDaysOf(String daysOf) {
        this.daysOf = daysOf;
    }

    public int getOccurrences() {
        return occurrences;
    }

    public void setOccurrences(int occurrences) {
        this.occurrences = occurrences;
    }

    public int getLinkedEventId() {
        return linkedEventId;
    }

    public void setLinkedEventId(int linkedEventId) {
        this.linkedEventId = linkedEventId;
    }

    public int getIsDone() {
        return isDone;
    }

    public void setIsDone(int isDone) {
        this.isDone = isDone;
    }

    public void setLinked(boolean linked) {
        isLinked = linked;
    }

    public boolean isLinked() {
        return isLinked;
    }

    /**
     * Repeat settings, occurrences and link fields take no part in this comparison. Null names,
     * descriptions and dates (a task without reminder) compare equal to null.
     */
    @Override
    public boolean equals(Object obj) {
        Task nt = (Task) obj;
        if (getId() != nt.getId())
            return false;
        // parentKey is compared with !=, so keys must match exactly as doubles.
        if (getParentKey() != nt.getParentKey())
            return false;
        if (getPriority() != nt.getPriority())
            return false;
        if (getInterval() != nt.getInterval())
            return false;
        if (!Objects.equals(getTask_name(), nt.getTask_name()))
            return false;
        if (!Objects.equals(getDescription(), nt.getDescription()))
            return false;
        // Calendar.equals also compares settings such as time zone, so the same moment in two
        // zones is unequal.
        if (!Objects.equals(getReminderDate(), nt.getReminderDate()))
            return false;
        if (!Objects.equals(getEndDate(), nt.getEndDate()))
            return false;
        if (getIsDone() != nt.getIsDone())
            return false;
        return true;
    }
}
