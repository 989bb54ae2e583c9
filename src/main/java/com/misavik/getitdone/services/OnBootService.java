/*
 * Re-registers reminder alarms as a foreground service. onStartCommand posts a silent notification
 * and starts a worker thread. The thread reads unfinished notifiable tasks from SubjectsDataBase
 * and events from EventsDataBase, and passes each to AlarmUtils. A task whose reminder time has
 * already passed is first moved forward with CalendarUtils.getNextTaskOccurrence. The starting
 * intent is kept in a field so the thread can stop the service with it once all alarms are set.
 */
package com.misavik.getitdone.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.misavik.getitdone.App;
import com.misavik.getitdone.Database.Entities.Event;
import com.misavik.getitdone.Database.Entities.Task;
import com.misavik.getitdone.Database.EventsDataBase;
import com.misavik.getitdone.Database.SubjectsDataBase;
import com.misavik.getitdone.R;
import com.misavik.getitdone.Utils.AlarmUtils;
import com.misavik.getitdone.Utils.CalendarUtils;
import com.misavik.getitdone.act.MainActivity;

import java.util.Calendar;
import java.util.List;

public class OnBootService extends Service {

    public static final String TAG = "OnBootService";
    /**
     * Holds the intent that started this service. doBackgroundWork passes it to stopService when
     * it finishes, so onStartCommand must assign it before the thread starts.
     */
    private Intent service;

    public OnBootService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        service = intent;

        Log.d(TAG, "onStartCommand: Refreshing alarms after boot");
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Tapping the notification opens MainActivity. FLAG_UPDATE_CURRENT reuses any existing
        // PendingIntent with the same request code and updates its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, App.ONBOOT_SERVICE_REQUESTCODE, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(this, App.ONBOOT_SERVICE_CHANNEL_ID)
                .setSmallIcon(R.drawable.event_stat_ic)
                .setContentTitle("Refreshing reminders")
                .setContentText("Refreshing...")
                .setNotificationSilent()
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build();
        // Promotes the service to the foreground, with notification ID 1, before the slow database
        // work begins.
        startForeground(1, notification);
        doBackgroundWork();
        // With START_NOT_STICKY, the system does not recreate the service if the process is
        // killed, so an interrupted refresh is not restarted.
        return START_NOT_STICKY;
    }

    private void doBackgroundWork() {
        // The database queries and alarm setup run off the main thread, so onStartCommand returns
        // at once.
        new Thread(() -> {
            SubjectsDataBase db = SubjectsDataBase.getInstance(getApplicationContext());
            List<Task> tasks = db.taskDAO().getUnfinishedNotifiableTasks();
            Calendar now = CalendarUtils.now();

            if (tasks != null) {
                Log.d(TAG, "doBackgroundWork: tasks size: " + tasks.size());
            } else {
                Log.d(TAG, "doBackgroundWork: tasks size: 0");
            }

            for (Task t : tasks) {
                Calendar reminderTime = t.getReminderDate();
                // A reminder still in the future keeps its stored time.
                if (reminderTime.after(now)) {
                    AlarmUtils.setAlarmForTask(t, getApplicationContext());
                } else {
                    // Steps a past reminder to its first occurrence after now; the Calendar form
                    // gives null for a task with no repeat type.
                    Calendar taskNextOcc = reminderTime;
                    // The loop runs while now is at or after the candidate. For example, a
                    // reminder repeating every day at 09:00 from three days ago, checked today at
                    // 10:00, steps day by day to tomorrow at 09:00. Each step is written back with
                    // setReminderDate, so a task whose repeats have run out ends with a null
                    // reminder date.
                    while (taskNextOcc != null && !now.before(taskNextOcc)) {
                        taskNextOcc = CalendarUtils.getNextTaskOccurrence(taskNextOcc, t.getEndDate(),
                                t.getRepeatType(), t.getDayOf(), t.getDaysOf(), t.getRepeatsEvery());
                        t.setReminderDate(taskNextOcc);
                    }

                    // An alarm is set only when a future occurrence was found.
                    if (taskNextOcc != null)
                        AlarmUtils.setAlarmForTask(t, getApplicationContext());
                }
            }

            EventsDataBase eventsDataBase = EventsDataBase.getInstance(getApplicationContext());
            List<Event> events = eventsDataBase.eventsDAO().getUnfinishedNotifiableEvents();

            for (Event e : events) {
                AlarmUtils.setAlarmForEvent(e, getApplicationContext());
            }
            // Stopping the service from the worker thread also removes its foreground
            // notification.
            getApplicationContext().stopService(service);
            Log.d(TAG, "run: Refreshing alarms finished!");
        }).start();
    }
}
