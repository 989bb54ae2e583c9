/*
 * Gathers a task's schedule (start and end Calendars, repeat type, repeat step, day settings and
 * occurrences) so it can be edited apart from the Task. Instances come only from newInstance and
 * are filled by chained setters or loadFromTask. loadToTask writes them back, copying the same
 * seven fields that loadFromTask reads and mapping startDate to the reminder date. Calendars pass
 * by reference in both directions.
 */
package com.misavik.getitdone.Database.Entities;

import com.misavik.getitdone.Utils.CalendarUtils;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * Helper class used to set and load a task's dates and repeat settings.
 */

public class TaskDateHelper {

    private Calendar
            startDate = null,
            endDate = null;
    private int
            repeatEvery = 0,
            dayOf = 0,
            occurrences = 0;
    /**
     * With no task loaded, the repeat type defaults to "REPEAT_TYPE_NO" and daysOf to null.
     */
    private String
            repeatType = "REPEAT_TYPE_NO",
            daysOf = null;
    /**
     * This list is rebuilt from daysOf on every getDaysOfList call, so a list passed to
     * setDaysOfList is replaced on the next get and is never copied into a Task.
     */
    private List<Integer> daysOfList = new LinkedList<>();


    private TaskDateHelper() {
    }

    public TaskDateHelper loadFromTask(Task task) {
        this.startDate = task.getReminderDate();
        this.endDate = task.getEndDate();
        this.repeatType = task.getRepeatType();
        this.repeatEvery = task.getRepeatsEvery();
        this.dayOf = task.getDayOf();
        this.daysOf = task.getDaysOf();
        this.occurrences = task.getOccurrences();
        return this;
    }

    /**
     * Only the schedule fields are written; the task's name, priority and other fields stay as
     * they were, and the same task is returned.
     */
    public Task loadToTask(Task task) {
        task.setReminderDate(startDate);
        task.setEndDate(endDate);
        task.setRepeatType(repeatType);
        task.setRepeatsEvery(repeatEvery);
        task.setDayOf(dayOf);
        task.setDaysOf(daysOf);
        task.setOccurrences(occurrences);
        return task;
    }

    public static TaskDateHelper newInstance() {
        return new TaskDateHelper();
    }

    public static TaskDateHelper newInstance(boolean hasStartDate, boolean hasEndDate) {
        TaskDateHelper tdh = new TaskDateHelper();
        if (hasStartDate) {
            tdh.setStartDate(CalendarUtils.now());
        }
        if (hasEndDate) {
            // The end date is the very same Calendar as the start, so changing one changes the
            // other; with hasStartDate false it is null.
            tdh.setEndDate(tdh.getStartDate());
        }
        return tdh;
    }

    public int getDayOf() {
        return dayOf;
    }

    public String getDaysOf() {
        return daysOf;
    }

    public List<Integer> getDaysOfList() {
        daysOfList = new LinkedList<>();
        // A null daysOf yields an empty list.
        if (daysOf == null) return daysOfList;
        String[] seperated = daysOf.split(",");
        // Each token is parsed with Integer.parseInt, so "2,4" gives [2, 4], while a token with a
        // space such as " 4" throws NumberFormatException.
        for (int x = 0; x < seperated.length; x++) {
            daysOfList.add(Integer.parseInt(seperated[x]));
        }
        return daysOfList;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public int getOccurrences() {
        return occurrences;
    }

    public int getRepeatEvery() {
        return repeatEvery;
    }

    public String getRepeatType() {
        return repeatType;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public TaskDateHelper setDayOf(int dayOf) {
        this.dayOf = dayOf;
        return this;
    }

    public TaskDateHelper setDaysOf(String days_of) {
        this.daysOf = days_of;
        return this;
    }

    public TaskDateHelper setDaysOfList(List<Integer> daysOfList) {
        this.daysOfList = daysOfList;
        return this;
    }

    public TaskDateHelper setEndDate(Calendar endDate) {
        this.endDate = endDate;
        return this;
    }

    public TaskDateHelper setOccurrences(int occurrences) {
        this.occurrences = occurrences;
        return this;
    }

    public TaskDateHelper setRepeatEvery(int repeatEvery) {
        this.repeatEvery = repeatEvery;
        return this;
    }

    public TaskDateHelper setRepeatType(String repeatType) {
        this.repeatType = repeatType;
        return this;
    }

    public TaskDateHelper setStartDate(Calendar startDate) {
        this.startDate = startDate;
        return this;
    }


}
