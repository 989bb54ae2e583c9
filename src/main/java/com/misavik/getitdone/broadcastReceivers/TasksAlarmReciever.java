/*
 * Runs when a task reminder alarm fires: it reads the task's schedule from the intent extras,
 * posts the task notification, then decides whether to chain another alarm. New alarms and tasks
 * without an end date are rescheduled through AlarmUtils when their repeat type is set and not
 * REPEAT_TYPE_NO. For other alarms the reminder is cancelled once the current time is past the end
 * date.
 */
package com.misavik.getitdone.broadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.misavik.getitdone.Utils.AlarmUtils;
import com.misavik.getitdone.Utils.CalendarUtils;
import com.misavik.getitdone.Utils.NotificationUtils;

import java.util.Calendar;

public class TasksAlarmReciever extends BroadcastReceiver {

    public static final String NOTIFICATION_CHANNEL_ID = "tasks_channel_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isNewAlarm = intent.getBooleanExtra("isNewAlarm", false);
        int requestCode = intent.getIntExtra("requestCode", 0);
        String taskTitle = intent.getStringExtra("taskTitle");
        String taskDescription = intent.getStringExtra("taskDescription");
        String repeatType = intent.getStringExtra("repeatType");
        // -1 marks an absent value in these int and long extras.
        int dayOf = intent.getIntExtra("dayOf", -1);
        String daysOf = intent.getStringExtra("daysOf");
        int repeatsEvery = intent.getIntExtra("repeatsEvery", -1);
        long endDateMillis = intent.getLongExtra("endDate", -1L);
        long nextDateMillis = intent.getLongExtra("nextDate", -1L);

        Calendar nextDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        // The -1 marker is turned into a null Calendar, and the same holds for the end date below.
        if (nextDateMillis == -1L) nextDate = null;
        else nextDate.setTimeInMillis(nextDateMillis);

        if (endDateMillis == -1L) endDate = null;
        else endDate.setTimeInMillis(endDateMillis);


        NotificationUtils.deliverTaskNotification(context, requestCode, taskTitle, taskDescription, NOTIFICATION_CHANNEL_ID);

        // A new alarm or one without an end date can only be rescheduled here, never cancelled.
        if (isNewAlarm || endDate == null) {
            // new alarm or no end date: schedule the next reminder for repeating tasks
            if (repeatType != null && !repeatType.equals("REPEAT_TYPE_NO")) {
                AlarmUtils.repeatAlarmForTask(context, taskTitle, taskDescription, repeatType, dayOf, daysOf, repeatsEvery, nextDate, endDate, requestCode);
            }
        } else {
            // Reached only for an existing alarm with an end date; nothing is rescheduled on this
            // path, and the alarm is cancelled only once now is after the end date.
            if (CalendarUtils.now().after(endDate)) {
                AlarmUtils.cancelTaskReminder(context, requestCode);
            }
        }

    }
}
