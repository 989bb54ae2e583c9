/*
 * Receives day changes from a CalendarView and passes the view, year, zero-based month and day of
 * month to _lambda$onCreateView$0$TasksDatePickerDialog; for example, 31 December arrives as month
 * 11.
 */
package com.misavik.getitdone.Dialogs;

import android.widget.CalendarView;

public final class TasksDatePickerDialogDateChangeListener implements CalendarView.OnDateChangeListener {
    private final TasksDatePickerDialog dialog;

    public TasksDatePickerDialogDateChangeListener(TasksDatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSelectedDayChange(CalendarView calendarView, int i, int i1, int i2) {
        this.dialog._lambda$onCreateView$0$TasksDatePickerDialog(calendarView,i,i1,i2);
    }
}
