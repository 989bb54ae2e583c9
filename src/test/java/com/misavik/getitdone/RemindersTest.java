/*
 * Robolectric tests that schedule reminders through AlarmUtils, read the stored alarm back from
 * the shadow AlarmManager, and fire it by passing its saved intent to the receiver. The resulting
 * notification is then looked up by its request code, 200000 plus the task id for tasks and 300000
 * plus the event id for events. The task and event helpers build the entities, and some tests also
 * insert them so that receivers and the boot service can load them. Background work is awaited
 * with waitForWithoutMovingClock, so alarm times stay fixed against the captured times, and
 * tearDown resets the databases after each test.
 */
package com.misavik.getitdone;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.misavik.getitdone.Database.Entities.Event;
import com.misavik.getitdone.Database.Entities.Task;
import com.misavik.getitdone.Database.EventsDataBase;
import com.misavik.getitdone.R;
import com.misavik.getitdone.Utils.AlarmUtils;
import com.misavik.getitdone.Utils.CalendarUtils;
import com.misavik.getitdone.act.SettingsActivity;
import com.misavik.getitdone.act.SnoozeActDialog;
import com.misavik.getitdone.broadcastReceivers.DoneTaskReceiver;
import com.misavik.getitdone.broadcastReceivers.EventsAlarmsReceiver;
import com.misavik.getitdone.broadcastReceivers.TasksAlarmReciever;
import com.misavik.getitdone.services.OnBootService;
import com.misavik.getitdone.widgets.CardWidget;

import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import static com.misavik.getitdone.TestSupport.taskDAO;
import static com.misavik.getitdone.TestSupport.waitForWithoutMovingClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Event and task reminders: alarms, the notifications the receivers post, "set as done", snooze and
 * re-arming after a reboot. Robolectric's AlarmManager and NotificationManager stand in for the
 * device; an alarm is fired by handing its saved intent to the receiver it names.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the application's AlarmManager. getNextScheduledAlarm removes the alarm it
     * returns, while peekNextScheduledAlarm leaves it in place, and several tests rely on that
     * difference.
     */
    private final ShadowAlarmManager alarms =
            shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    /**
     * Real NotificationManager, used to check that channels exist; posted notifications are read
     * through its shadow in find.
     */
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void tearDown() throws Exception {
        // Stored tasks and events would otherwise carry over into the next test and change which
        // alarms the boot test re-arms.
        TestSupport.resetDatabases();
    }

    // ---- jobs ----

    @Test
    public void eventReminderRingsOnEventsChannelAndRearmsFourWeeksLater() {
        // inHours zeroes seconds and milliseconds, so the trigger time can be compared exactly
        // with from.getTimeInMillis().
        Calendar from = inHours(1);
        Event event = event("Gym", from, true, false);
        event.setId(7);
        AlarmUtils.setAlarmForEvent(event, app);

        // This pops the first alarm, so the next getNextScheduledAlarm call below returns only the
        // alarm the receiver sets again.
        ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(from.getTimeInMillis(), alarm.triggerAtTime);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        // Event id 7 gives request code 300000 + 7.
        assertEquals(300007, intent.getIntExtra("requestCode", 0));
        assertEquals(4, intent.getIntExtra("numberOfWeeks", 0));
        // The intent already carries the time after the next one: from plus 4 weeks, which is also
        // the time of the re-armed alarm.
        assertEquals(plus(from, Calendar.WEEK_OF_YEAR, 4), intent.getLongExtra("nextReminder", 0));

        new EventsAlarmsReceiver().onReceive(app, intent);

        Notification posted = posted(300007);
        assertEquals("events_channel_id", posted.getChannelId());
        assertNotNull(notifications.getNotificationChannel(posted.getChannelId()));
        assertEquals("Gym", posted.extras.getString(Notification.EXTRA_TITLE));
        ScheduledAlarm next = alarms.getNextScheduledAlarm();
        assertEquals(plus(from, Calendar.WEEK_OF_YEAR, 4), next.triggerAtTime);
        // Re-arming moves the window forward: the new alarm fires at from + 4 weeks and its
        // nextReminder is from + 8 weeks.
        assertEquals(plus(from, Calendar.WEEK_OF_YEAR, 8),
                shadowOf(next.operation).getSavedIntent().getLongExtra("nextReminder", 0));
    }

    @Test
    public void taskReminderRingsOnTasksChannelWithDoneAndSnoozeActions() {
        Calendar reminder = inHours(1);
        // Reminder and end date are the same instant and the task does not repeat, so the intent
        // has no nextDate and firing it schedules nothing.
        Task task = task(5, "Read", reminder, reminder, "REPEAT_TYPE_NO");
        AlarmUtils.setAlarmForTask(task, app);

        // awaitAlarm pops the alarm, so the empty check at the end of the test only sees alarms
        // the receiver sets.
        ScheduledAlarm alarm = awaitAlarm();
        assertEquals(reminder.getTimeInMillis(), alarm.triggerAtTime);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(200005, intent.getIntExtra("requestCode", 0));
        assertEquals("Read", intent.getStringExtra("taskTitle"));
        assertFalse(intent.hasExtra("nextDate"));

        new TasksAlarmReciever().onReceive(app, intent);

        Notification posted = posted(200005);
        assertEquals("tasks_channel_id", posted.getChannelId());
        assertNotNull(notifications.getNotificationChannel(posted.getChannelId()));
        // Action order matters: index 0 is "set as done" and index 1 is snooze, and the later
        // tests read actions by index.
        assertEquals(2, posted.actions.length);
        assertEquals(app.getString(R.string.set_as_done), posted.actions[0].title.toString());
        Intent done = shadowOf(posted.actions[0].actionIntent).getSavedIntent();
        assertEquals(DoneTaskReceiver.class.getName(), done.getComponent().getClassName());
        assertEquals(5, done.getIntExtra("id", 0));
        assertEquals(app.getString(R.string.snooze), posted.actions[1].title.toString());
        Intent snooze = shadowOf(posted.actions[1].actionIntent).getSavedIntent();
        assertEquals(SnoozeActDialog.class.getName(), snooze.getComponent().getClassName());
        assertEquals(5, snooze.getIntExtra("id", 0));
        // not repeating: nothing is set again
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void setAsDoneCompletesTaskCancelsAlarmAndRefreshesWidget() {
        Task task = task(11, "Call", inHours(1), inHours(1), "REPEAT_TYPE_NO");
        // The task is stored so that DoneTaskReceiver can load it by the id carried in the action
        // intent.
        taskDAO().insert(task);
        Notification posted = ring(task);

        new DoneTaskReceiver().onReceive(app, shadowOf(posted.actions[0].actionIntent).getSavedIntent());

        // The notification is removed at once, while the database update, the alarm cancel and the
        // widget broadcast finish later and are polled.
        assertNull(find(200011));
        waitForWithoutMovingClock(() -> taskDAO().getTasks(11).get(0).getIsDone() == 1);
        waitForWithoutMovingClock(() -> alarms.getScheduledAlarms().isEmpty());
        waitForWithoutMovingClock(() -> widgetRefreshed());
    }

    @Test
    public void setAsDoneMovesRepeatingTaskToNextOccurrence() {
        Calendar reminder = inHours(1);
        // A null end date with REPEAT_TYPE_DAY means the task repeats daily with no end.
        Task task = task(12, "Water plants", reminder, null, "REPEAT_TYPE_DAY");
        taskDAO().insert(task);
        Notification posted = ring(task);

        new DoneTaskReceiver().onReceive(app, shadowOf(posted.actions[0].actionIntent).getSavedIntent());

        // For a repeating task, done moves the reminder one day forward instead of completing the
        // task. For example, a reminder due in one hour becomes due in 25 hours, and isDone stays
        // 0.
        long next = plus(reminder, Calendar.DAY_OF_YEAR, 1);
        waitForWithoutMovingClock(() -> taskDAO().getTasks(12).get(0).getReminderDate().getTimeInMillis() == next);
        assertEquals(0, taskDAO().getTasks(12).get(0).getIsDone());
        waitForWithoutMovingClock(() -> widgetRefreshed());
    }

    @Test
    public void snoozeSavesNewTimeAndSetsAlarmAgain() {
        // inHours(24) and then 09:00 gives tomorrow at 9:00, so the 18:30 picked below falls later
        // on the same day.
        Calendar reminder = inHours(24);
        reminder.set(Calendar.HOUR_OF_DAY, 9);
        reminder.set(Calendar.MINUTE, 0);
        Task task = task(21, "Report", reminder, (Calendar) reminder.clone(), "REPEAT_TYPE_NO");
        taskDAO().insert(task);
        Notification posted = ring(task);
        alarms.getNextScheduledAlarm();

        ActivityController<SnoozeActDialog> controller = Robolectric.buildActivity(SnoozeActDialog.class,
                shadowOf(posted.actions[1].actionIntent).getSavedIntent()).setup();
        SnoozeActDialog dialog = controller.get();
        EditText time = dialog.findViewById(R.id.snooze_task_time_editText);
        // The time field is polled until enabled before the click, so the TimePickerDialog is
        // opened only once the field is enabled.
        waitForWithoutMovingClock(time::isEnabled);
        time.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(18, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Saving after the picker closes stores the chosen hour on the reminder's own day:
        // tomorrow 09:00 becomes tomorrow 18:30.
        dialog.findViewById(R.id.save_snooze).performClick();

        Calendar snoozed = (Calendar) reminder.clone();
        snoozed.set(Calendar.HOUR_OF_DAY, 18);
        snoozed.set(Calendar.MINUTE, 30);
        assertNull(find(200021));
        assertTrue(dialog.isFinishing());
        assertEquals(snoozed.getTimeInMillis(), awaitAlarm().triggerAtTime);
        waitForWithoutMovingClock(() -> taskDAO().getTasks(21).get(0).getReminderDate().getTimeInMillis()
                == snoozed.getTimeInMillis());
    }

    @Test
    public void bootRearmsOnlyWhatIsStillDue() throws Exception {
        // Of these four tasks, only 1 (future, once) and 3 (past, daily) should be re-armed. Task
        // 2 is past and does not repeat, and task 4 is already done.
        taskDAO().insert(task(1, "future", inHours(2), inHours(2), "REPEAT_TYPE_NO"));
        taskDAO().insert(task(2, "past once", inHours(-2), inHours(-2), "REPEAT_TYPE_NO"));
        Calendar daily = inHours(-49);
        taskDAO().insert(task(3, "past daily", daily, null, "REPEAT_TYPE_DAY"));
        Task done = task(4, "done", inHours(2), inHours(2), "REPEAT_TYPE_NO");
        done.setIsDone(1);
        taskDAO().insert(done);
        Calendar from = inHours(3);
        // The events are inserted on a separate thread, and join waits for both before the boot
        // broadcast. Meeting is expected to get request code 300001. Lunch has notify set to false
        // and must not be armed.
        Thread insert = new Thread(() -> {
            EventsDataBase.getInstance(app).eventsDAO().insert(event("Meeting", from, true, false));
            EventsDataBase.getInstance(app).eventsDAO().insert(event("Lunch", inHours(4), false, false));
        });
        insert.start();
        insert.join();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Delivers the boot broadcast to the receiver that starts OnBootService. The service is
        // then created and started by hand, because Robolectric only records the start request.
        ShadowLooper.idleMainLooper();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(OnBootService.class.getName(), service.getComponent().getClassName());
        OnBootService boot = Robolectric.buildService(OnBootService.class, service).create().startCommand(0, 1).get();

        // The service runs in the foreground, so its notification must use a channel it has
        // already created.
        Notification foreground = shadowOf(boot).getLastForegroundNotification();
        assertNotNull(notifications.getNotificationChannel(foreground.getChannelId()));
        waitForWithoutMovingClock(() -> shadowOf(app).getNextStoppedService() != null);
        // At least three alarms may appear before any late extras do. The short sleep gives stray
        // alarms time to show up, so that the exact count of 3 below means something.
        waitForWithoutMovingClock(() -> alarms.getScheduledAlarms().size() >= 3);
        sleep(200);
        List<Long> times = new ArrayList<>();
        List<Integer> codes = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            times.add(alarm.triggerAtTime);
            codes.add(shadowOf(alarm.operation).getSavedIntent().getIntExtra("requestCode", 0));
        }
        assertEquals(3, times.size());
        assertTrue(codes.contains(200001));
        assertTrue(codes.contains(300001));
        // the past daily task is set at its first occurrence after now
        assertEquals(plus(daily, Calendar.DAY_OF_YEAR, 3), (long) times.get(codes.indexOf(200003)));
        assertEquals(from.getTimeInMillis(), (long) times.get(codes.indexOf(300001)));
    }

    // ---- rules the jobs rest on ----

    @Test
    public void repeatingTaskWithoutEndDateRingsAgainButStopsAtItsEndDate() {
        Calendar reminder = inHours(1);
        AlarmUtils.setAlarmForTask(task(30, "Daily", reminder, null, "REPEAT_TYPE_DAY"), app);
        Intent intent = shadowOf(awaitAlarm().operation).getSavedIntent();
        // With no end date the intent omits endDate. nextDate is the following day, one occurrence
        // ahead of the trigger.
        assertFalse(intent.hasExtra("endDate"));
        assertEquals(plus(reminder, Calendar.DAY_OF_YEAR, 1), intent.getLongExtra("nextDate", 0));

        new TasksAlarmReciever().onReceive(app, intent);

        ScheduledAlarm next = alarms.getNextScheduledAlarm();
        assertEquals(plus(reminder, Calendar.DAY_OF_YEAR, 1), next.triggerAtTime);
        assertEquals(plus(reminder, Calendar.DAY_OF_YEAR, 2),
                shadowOf(next.operation).getSavedIntent().getLongExtra("nextDate", 0));

        // with an end date before the next occurrence, the last reminder is not followed by another
        Calendar end = inHours(20);
        // The end date (+20h) comes before the next daily occurrence (+26h), so this first alarm
        // has no nextDate and firing it leaves no alarm.
        AlarmUtils.setAlarmForTask(task(31, "Until tonight", inHours(2), end, "REPEAT_TYPE_DAY"), app);
        intent = shadowOf(awaitAlarm().operation).getSavedIntent();
        assertFalse(intent.hasExtra("nextDate"));
        new TasksAlarmReciever().onReceive(app, intent);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void temporaryEventRingsOnceAndSingleWeekEventRollsForwardByOneWeek() {
        // With the single-week setting on, events repeat every week (numberOfWeeks 1) instead of
        // every 4 weeks.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(SettingsActivity.SINGLE_WEEK_KEY, true).commit();
        Calendar from = inHours(-24 * 10);
        // from is 10 days ago. Whole weeks are added until the time is in the future: +1 week is
        // still 3 days ago, and +2 weeks is 4 days ahead.
        long expected = plus(from, Calendar.WEEK_OF_YEAR, 2);
        Event event = event("Dentist", from, true, true);
        event.setId(8);
        AlarmUtils.setAlarmForEvent(event, app);

        ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(expected, alarm.triggerAtTime);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(1, intent.getIntExtra("numberOfWeeks", 0));
        new EventsAlarmsReceiver().onReceive(app, intent);

        assertNotNull(find(300008));
        // A temporary event posts its notification once and is not set again, even though
        // numberOfWeeks is 1.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void nextOccurrenceFollowsRepeatRules() {
        // 6 January 2027 is a Wednesday. The day case with interval 2 gives Friday the 8th, and
        // the week case with interval 3 gives the 27th.
        Calendar wednesday = new GregorianCalendar(2027, Calendar.JANUARY, 6, 9, 0);
        assertEquals(new GregorianCalendar(2027, Calendar.JANUARY, 8, 9, 0), next(wednesday, null, "REPEAT_TYPE_DAY", 0, null, 2));
        assertEquals(new GregorianCalendar(2027, Calendar.JANUARY, 27, 9, 0), next(wednesday, null, "REPEAT_TYPE_WEEK", 0, null, 3));
        // For the month case, day 31 in a 30- or 28-day month falls on that month's last day, so
        // 31 January moves to 28 February.
        assertEquals(new GregorianCalendar(2027, Calendar.FEBRUARY, 28, 9, 0),
                next(new GregorianCalendar(2027, Calendar.JANUARY, 31, 9, 0), null, "REPEAT_TYPE_MONTH", 31, null, 1));
        // For the year case, 31 December 2028 is day 366 of a leap year, and the next occurrence
        // is 31 December 2029.
        assertEquals(new GregorianCalendar(2029, Calendar.DECEMBER, 31, 9, 0),
                next(new GregorianCalendar(2028, Calendar.DECEMBER, 31, 9, 0), null, "REPEAT_TYPE_YEAR", 366, null, 1));
        // Mon, Wed, Fri every 2 weeks: Wed → Fri, Fri → Mon of the week after next
        assertEquals(new GregorianCalendar(2027, Calendar.JANUARY, 8, 9, 0), next(wednesday, null, "REPEAT_TYPE_CUSTOM_DAYS", 0, "2,4,6", 2));
        // In "2,4,6", the numbers are Calendar's values for Monday, Wednesday and Friday. After
        // Friday the 8th, the next week is skipped because of the 2-week interval, which gives
        // Monday the 18th.
        assertEquals(new GregorianCalendar(2027, Calendar.JANUARY, 18, 9, 0),
                next(new GregorianCalendar(2027, Calendar.JANUARY, 8, 9, 0), null, "REPEAT_TYPE_CUSTOM_DAYS", 0, "2,4,6", 2));
        // the end date is inclusive; past it, or without a repeat, there is no next occurrence
        Calendar thursday = new GregorianCalendar(2027, Calendar.JANUARY, 7, 9, 0);
        assertEquals(thursday, next(wednesday, thursday, "REPEAT_TYPE_DAY", 0, null, 1));
        // An end date one minute before the next occurrence gives null. A REPEAT_TYPE_NO or null
        // type also gives null.
        assertNull(next(wednesday, new GregorianCalendar(2027, Calendar.JANUARY, 7, 8, 59), "REPEAT_TYPE_DAY", 0, null, 1));
        assertNull(next(wednesday, wednesday, "REPEAT_TYPE_NO", 0, null, 0));
        assertNull(next(wednesday, null, null, 0, null, 1));
    }

    @Test
    public void reminderTimeTypedInATaskTitleKeepsItsHourAndDay() {
        // am or pm counts only right after the hour, not inside another word.
        assertTitleTime("meet the team at 15", 15, 0);
        // "am" inside "amount" must not be read as a time marker, so 18:00 stays 18:00.
        assertTitleTime("pay the amount 18:00", 18, 0);
        assertTitleTime("call mum at 9pm", 21, 0);
        // Hour zero is midnight of the same day.
        assertTitleTime("backup at 0 am", 0, 0);
        // "00:30" gives half past midnight today, not tomorrow.
        assertTitleTime("night shift 00:30", 0, 30);
    }

    // ---- helpers ----

    private void assertTitleTime(String title, int hour, int minute) {
        // parseDate is given both the title text and a field holding the same text.
        EditText field = new EditText(app);
        field.setText(title);
        Calendar time = CalendarUtils.parseDate(title, field, app);
        // Each assertion names the title, so a failure shows which phrase went wrong. The date
        // must always stay today.
        assertEquals(title, Calendar.getInstance().get(Calendar.DAY_OF_YEAR), time.get(Calendar.DAY_OF_YEAR));
        assertEquals(title, hour, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(title, minute, time.get(Calendar.MINUTE));
    }

    /**
     * Wraps CalendarUtils.getNextTaskOccurrence so the repeat-rule cases fit on one line. The
     * arguments are reminder, end date, repeat type, day number, day list and interval.
     */
    private static Calendar next(Calendar reminder, Calendar end, String type, int dayOf, String daysOf, int every) {
        return CalendarUtils.getNextTaskOccurrence(reminder, end, type, dayOf, daysOf, every);
    }

    /** Sets the task's alarm, fires it and returns the notification it posts. */
    private Notification ring(Task task) {
        AlarmUtils.setAlarmForTask(task, app);
        // The alarm can be set in the background, so this polls until the list is non-empty.
        waitForWithoutMovingClock(() -> !alarms.getScheduledAlarms().isEmpty());
        new TasksAlarmReciever().onReceive(app,
                shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent());
        // Fails with the request code if no notification was posted, for example 200011 for task
        // 11.
        return posted(200000 + task.getId());
    }

    /**
     * Waits for an alarm and removes it from the shadow, so later checks see only alarms added
     * after this point.
     */
    private ScheduledAlarm awaitAlarm() {
        waitForWithoutMovingClock(() -> !alarms.getScheduledAlarms().isEmpty());
        return alarms.getNextScheduledAlarm();
    }

    /**
     * Scans every broadcast the application has sent for a widget-update intent aimed at
     * CardWidget.
     */
    private boolean widgetRefreshed() {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())
                    && CardWidget.class.getName().equals(intent.getComponent().getClassName())) return true;
        }
        return false;
    }

    private Notification posted(int id) {
        Notification notification = find(id);
        assertNotNull("notification " + id, notification);
        return notification;
    }

    private Notification find(int id) {
        // Looks up a notification by id with a null tag and returns null when none is posted,
        // which the cancel checks rely on.
        return shadowOf(notifications).getNotification(null, id);
    }

    private static Task task(int id, String name, Calendar reminder, Calendar end, String repeatType) {
        // The two trailing flags are set opposite to each other, depending on whether the repeat
        // type is "REPEAT_TYPE_NO".
        boolean repeats = !"REPEAT_TYPE_NO".equals(repeatType);
        Task task = new Task(name, reminder, end, "details", 1.0, 1, 0, repeatType,
                repeats ? 1 : 0, 0, null, repeats ? 0 : 1);
        // The id is set explicitly because request codes and lookups in the tests depend on it.
        task.setId(id);
        return task;
    }

    private static Event event(String title, Calendar from, boolean notify, boolean temporary) {
        // The end time is cloned from the start, so adding 90 minutes does not shift the caller's
        // from.
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.MINUTE, 90);
        return new Event(title, "note", "Mon", 0, from, to, 771, notify, temporary, false);
    }

    private static Calendar inHours(int hours) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Negative hours give past times, as in inHours(-49) for a reminder two days and an hour
        // ago.
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return calendar;
    }

    private static long plus(Calendar calendar, int field, int amount) {
        // Works on a copy, so the caller's Calendar can be reused across several plus calls.
        Calendar copy = (Calendar) calendar.clone();
        copy.add(field, amount);
        return copy.getTimeInMillis();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Wraps the checked exception, so callers such as the boot test need no handler of
            // their own.
            throw new RuntimeException(e);
        }
    }
}
