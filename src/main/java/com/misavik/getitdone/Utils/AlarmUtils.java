/*
 * Schedules and cancels exact wake-up alarms for events and tasks through AlarmManager, each alarm
 * being a broadcast PendingIntent aimed at EventsAlarmsReceiver or TasksAlarmReciever. A request
 * code identifies each alarm: events use the event id plus Fragment1.EVENTS_SEMI_REQUEST_CODE,
 * tasks the task id plus Fragment2.TASKS_SEMI_REQUEST_CODE, and a cancel call reaches only the
 * alarm whose set call used the same code and receiver. The set methods store the title,
 * description, repeat settings and the time of the following occurrence as extras, and the repeat
 * methods take those same values as parameters to schedule the next alarm.
 */
package com.misavik.getitdone.Utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.misavik.getitdone.Database.Entities.Event;
import com.misavik.getitdone.Database.Entities.Task;
import com.misavik.getitdone.Fragments.Fragment1;
import com.misavik.getitdone.Fragments.Fragment2;
import com.misavik.getitdone.broadcastReceivers.EventsAlarmsReceiver;
import com.misavik.getitdone.broadcastReceivers.TasksAlarmReciever;

import java.util.Calendar;
import java.util.Locale;

public class AlarmUtils {

  private static final String TAG = "AlarmUtils";

  public static void cancelEventReminder(Event event, Context context) {
    // Rebuilds the request code of setAlarmForEvent. A PendingIntent matches by receiver class and
    // request code, and extras are ignored in that match, so a bare intent is enough to cancel the
    // alarm.
    int requestCode = event.getId() + Fragment1.EVENTS_SEMI_REQUEST_CODE;
    AlarmManager alarmManager =
        (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    Intent alarmIntent = new Intent(context, EventsAlarmsReceiver.class);
    // Without FLAG_NO_CREATE this call makes a PendingIntent even when no alarm exists, so the
    // cancel below runs without error also when nothing was scheduled.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
        requestCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    alarmManager.cancel(pendingIntent);
  }

  /**
   * Uses taskId itself as the request code, with no offset added, so it cancels only an alarm
   * registered under exactly that number; the Task overload below adds
   * Fragment2.TASKS_SEMI_REQUEST_CODE first.
   */
  public static void cancelTaskReminder(Context context, int taskId) {

    AlarmManager alarmManager =
        (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    Intent intent = new Intent(context, TasksAlarmReciever.class);
    PendingIntent pender = PendingIntent.getBroadcast(
        context, taskId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

    alarmManager.cancel(pender);
  }

  public static void cancelTaskReminder(Context context, Task task) {
    // setAlarmForTask schedules nothing for a task without a reminder date, so there is no alarm
    // to cancel.
    if (task.getReminderDate() == null) return;
    // Same formula as setAlarmForTask, e.g. task id 12 gives 12 + TASKS_SEMI_REQUEST_CODE.
    int requestCode = task.getId() + Fragment2.TASKS_SEMI_REQUEST_CODE;

    AlarmManager alarmManager =
        (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    Intent intent = new Intent(context, TasksAlarmReciever.class);
    PendingIntent pender = PendingIntent.getBroadcast(
        context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

    alarmManager.cancel(pender);
  }

  /**
   * Builds the task broadcast and schedules it at reminderDate, which must not be null. The
   * parameters after the description travel as extras so the repetition can be worked out again
   * when the alarm fires.
   */
  private static void registerInTasksBroadcast(
      Context context,
      String task_name,
      String task_description,
      String repeat_type,
      int day_of,
      String days_of,
      int repeats_every,
      Calendar reminderDate,
      Calendar endDate,
      Calendar nextReminder,
      int requestCode
  ) {
    AlarmManager alarmManager =
        (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    boolean isNew = true;
    Intent alarmIntent = new Intent(context, TasksAlarmReciever.class);
    alarmIntent.putExtra("isNewAlarm", isNew);
    alarmIntent.putExtra("taskTitle", task_name);
    alarmIntent.putExtra("taskDescription", task_description);
    alarmIntent.putExtra("requestCode", requestCode);
    alarmIntent.putExtra("repeatType", repeat_type);
    alarmIntent.putExtra("dayOf", day_of);
    alarmIntent.putExtra("daysOf", days_of);
    alarmIntent.putExtra("repeatsEvery", repeats_every);
    // endDate and nextDate are put only when present, so for a task without an end or without a
    // further occurrence the receiver finds the key absent rather than a placeholder value.
    if (endDate != null) {
      long endDateInTimeInMillis = endDate.getTimeInMillis();
      alarmIntent.putExtra("endDate", endDateInTimeInMillis);
    }
    if (nextReminder != null) {
      long nextReminderInTimeMills = nextReminder.getTimeInMillis();
      alarmIntent.putExtra("nextDate", nextReminderInTimeMills);
    }

    // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same code, and
    // setting an alarm for an equal PendingIntent replaces the earlier alarm, so registering a
    // task again moves its one alarm instead of adding a second.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
        requestCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    // From API 23 setExactAndAllowWhileIdle lets the alarm fire while the device is in Doze; older
    // versions have no Doze and use setExact.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
          reminderDate.getTimeInMillis(), pendingIntent);
    } else {
      alarmManager.setExact(AlarmManager.RTC_WAKEUP, reminderDate.getTimeInMillis(), pendingIntent);
    }

  }

  /**
   * Schedules one event alarm at eventFromTimeInMills and records the occurrence numberOfWeeks
   * later as nextReminder, e.g. a start on a Monday at 09:00 with numberOfWeeks 4 gives a
   * nextReminder on the Monday four weeks on at 09:00.
   */
  public static void repeatAlarmForEvent(Context context, String eventTitle,
                                         String eventDescription, boolean isTemporary, long eventFromTimeInMills,
                                         int numberOfWeeks, int requestCode) {
    AlarmManager alarmManager =
        (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    Intent alarmIntent = new Intent(context,
        EventsAlarmsReceiver.class);
    Calendar eventStart = Calendar.getInstance();
    eventStart.setTimeInMillis(eventFromTimeInMills);
    Calendar nextReminder = Calendar.getInstance();
    nextReminder.setTimeInMillis(eventFromTimeInMills);
    nextReminder.add(java.util.Calendar.WEEK_OF_YEAR, numberOfWeeks);
    alarmIntent.putExtra("eventTitle", eventTitle);
    alarmIntent.putExtra("eventDescription", eventDescription);
    alarmIntent.putExtra("requestCode", requestCode);
    alarmIntent.putExtra("isTemporary", isTemporary);
    alarmIntent.putExtra("nextReminder", nextReminder.getTimeInMillis());

      /*
        this will let the app know the number of weeks
        automatically when the alarm reloading */
    alarmIntent.putExtra("numberOfWeeks", numberOfWeeks);
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
        requestCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
          eventStart.getTimeInMillis(), pendingIntent);
    } else {
      alarmManager.setExact(AlarmManager.RTC_WAKEUP,
          eventStart.getTimeInMillis(), pendingIntent);
    }
  }

  public static void repeatAlarmForTask(Context context, String task_name
      , String task_description, String repeat_type, int day_of, String days_of
      , int repeats_every, Calendar reminderDate, Calendar endDate
      , int requestCode) {

    // Nothing is scheduled without a next reminder. A null endDate, as the presets have, repeats
    // with no end, as in setAlarmForTask.
    if (reminderDate == null) return;
    // The end date is inclusive: a reminder equal to endDate is still scheduled, while one after
    // it ends the chain without scheduling anything.
    if (endDate == null || reminderDate.before(endDate) || reminderDate.equals(endDate)) {

      // The following occurrence is computed before registering so it travels as the nextDate
      // extra; a null result just leaves that extra out.
      Calendar nextReminder = CalendarUtils.getNextTaskOccurrence(
          reminderDate,
          endDate,
          repeat_type,
          day_of,
          days_of,
          repeats_every
      );

      registerInTasksBroadcast(
          context,
          task_name,
          task_description,
          repeat_type,
          day_of,
          days_of,
          repeats_every,
          reminderDate,
          endDate,
          nextReminder,
          requestCode
      );
    }
  }

  /**
   * Finds the first occurrence of the event's start time that is not before now by stepping
   * forward in whole periods, one week when SPUtils.isSingleWeekEnabled returns true and four
   * weeks otherwise. The alarm is set there, with the occurrence one period later as nextReminder.
   */
  public static void setAlarmForEvent(Event event, Context context) {
    int requestCode = event.getId() + Fragment1.EVENTS_SEMI_REQUEST_CODE;
    AlarmManager alarmManager =
        (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    Intent alarmIntent = new Intent(context,
        EventsAlarmsReceiver.class);
    if (SPUtils.isSingleWeekEnabled(context)){
      int numberOfWeeks = 1;
      Calendar todayCalendar = Calendar.getInstance(Locale.getDefault());
      Calendar startPointCalendar = event.getFromTime();
      Calendar nextReminder = Calendar.getInstance();
      // to get the nearest from times
      while (todayCalendar.after(startPointCalendar))
        startPointCalendar.add(Calendar.WEEK_OF_YEAR, numberOfWeeks);

      // Example with a start 10 days ago: weekly steps give -3 days, then +4 days, so the alarm
      // fires at +4 days and nextReminder is +11 days; with four-week steps they are +18 and +46
      // days. A start still in the future is used unchanged.
      nextReminder.setTime(startPointCalendar.getTime());
      // to get the next from time
      nextReminder.add(Calendar.WEEK_OF_YEAR, numberOfWeeks);


      alarmIntent.putExtra("eventTitle", event.getTitle());
      alarmIntent.putExtra("eventDescription", event.getNote());
      alarmIntent.putExtra("requestCode", requestCode);
      alarmIntent.putExtra("isTemporary", event.isTemporary());
      alarmIntent.putExtra("nextReminder", nextReminder.getTimeInMillis());

     /* this will let the app know the number of
      weeks automatically when the alarm reloading */
      alarmIntent.putExtra("numberOfWeeks", numberOfWeeks);


      PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
          requestCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
            startPointCalendar.getTimeInMillis(), pendingIntent);
      } else {
        alarmManager.setExact(AlarmManager.RTC_WAKEUP,
            startPointCalendar.getTimeInMillis(), pendingIntent);
      }
    }else {
      // Same steps as the branch above, with a four-week period in place of one week.
      int numberOfWeeks = 4;
      Calendar todayCalendar = Calendar.getInstance(Locale.getDefault());
      Calendar startPointCalendar = event.getFromTime();
      Calendar nextReminder = Calendar.getInstance();
      // to get the nearest from times
      while (todayCalendar.after(startPointCalendar))
        startPointCalendar.add(Calendar.WEEK_OF_YEAR, numberOfWeeks);

      nextReminder.setTime(startPointCalendar.getTime());
      // to get the next from time
      nextReminder.add(Calendar.WEEK_OF_YEAR, numberOfWeeks);


      alarmIntent.putExtra("eventTitle", event.getTitle());
      alarmIntent.putExtra("eventDescription", event.getNote());
      alarmIntent.putExtra("requestCode", requestCode);
      alarmIntent.putExtra("isTemporary", event.isTemporary());
      alarmIntent.putExtra("nextReminder", nextReminder.getTimeInMillis());

      /*
        this will let the app know the number of weeks
        automatically when the alarm reloading */
      alarmIntent.putExtra("numberOfWeeks", numberOfWeeks);


      PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
          requestCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
            startPointCalendar.getTimeInMillis(), pendingIntent);
      } else {
      alarmManager.setExact(AlarmManager.RTC_WAKEUP,
          startPointCalendar.getTimeInMillis(), pendingIntent);
    }
    }
  }

  /**
   * Returns at once when there is no reminder date. Otherwise it reads the task and computes the
   * next occurrence on a new thread, so the alarm may be scheduled only after this method has
   * returned.
   */
  public static void setAlarmForTask(Task task, Context context) {
    if (task.getReminderDate() == null) return;
    new Thread(() -> {
      String task_name = task.getTask_name();
      String task_description = task.getDescription();
      String repeat_type = task.getRepeatType();
      int repeats_every = task.getRepeatsEvery();
      int day_of = task.getDayOf();
      String days_of = task.getDaysOf();
      Calendar reminderDate = task.getReminderDate();
      Calendar endDate = task.getEndDate();
      Calendar nextReminder = CalendarUtils.getNextTaskOccurrence(
          reminderDate, endDate, repeat_type
          , day_of, days_of, repeats_every
      );
      // Matches the code that cancelTaskReminder(Context, Task) rebuilds and that
      // deliverTaskNotification turns back into the task id by subtraction.
      int requestCode = task.getId() + Fragment2.TASKS_SEMI_REQUEST_CODE;

      registerInTasksBroadcast(context, task_name,
          task_description, repeat_type, day_of,
          days_of, repeats_every, reminderDate, endDate,
          nextReminder, requestCode);

    }).start();

  }
}
