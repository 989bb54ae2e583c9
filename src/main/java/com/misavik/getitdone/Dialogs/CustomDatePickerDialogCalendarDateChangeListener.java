/*
 * Receives day changes from a CalendarView and passes the view, year, zero-based month and day of
 * month to _lambda$showCustomCalenderDialog$0$CustomDatePickerDialog; for example, 5 March arrives
 * as month 2.
 */
package com.misavik.getitdone.Dialogs;

import android.widget.CalendarView;

public final class CustomDatePickerDialogCalendarDateChangeListener implements CalendarView.OnDateChangeListener {
    private final CustomDatePickerDialog dialog;

    public CustomDatePickerDialogCalendarDateChangeListener(CustomDatePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSelectedDayChange(CalendarView calendarView, int i, int i1, int i2) {
        this.dialog._lambda$showCustomCalenderDialog$0$CustomDatePickerDialog(calendarView,i,i1,i2);
    }
}
