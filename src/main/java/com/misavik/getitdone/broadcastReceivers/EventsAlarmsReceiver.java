/*
 * Serves two kinds of broadcast. After boot it starts OnBootService, as a foreground service from
 * Android 8.0 on, where apps must use that call to start a service from the background. Any other
 * intent is treated as an event alarm: its extras are read, the event notification is posted on
 * the events channel, and unless the event is temporary AlarmUtils schedules the next reminder.
 */
package com.misavik.getitdone.broadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.misavik.getitdone.Utils.AlarmUtils;
import com.misavik.getitdone.Utils.NotificationUtils;
import com.misavik.getitdone.services.OnBootService;

import java.util.Calendar;
import java.util.Locale;

public class EventsAlarmsReceiver extends BroadcastReceiver {

    private final static String NOTIFICATION_CHANNEL_ID = "events_channel_id";
    private static final String TAG = "EventsAlarmsReceiver";
    /**
     * Overwritten on each event broadcast and only read within that same onReceive call.
     */
    int requestCode;


    @Override
    public void onReceive(Context context, Intent intent) {
        /*
        That is the convention
        if the event is "isTemporary" then it isn't repeated
        after the first reminder
         */
        Log.d(TAG, "onReceive: event has been set successfully");
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Intent serviceIntent = new Intent(context, OnBootService.class);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
        } else {
            // Missing extras fall back to request code 0, no next time (-1) and four weeks between
            // reminders.
            requestCode = intent.getIntExtra("requestCode", 0);
            String eventTitle = intent.getStringExtra("eventTitle");
            // Formatting with %s turns a missing description into the text "null" instead of a
            // null reference.
            String eventDescription = String.format("%s", intent.getStringExtra("eventDescription"));
            boolean isTemp = intent.getBooleanExtra("isTemporary", false);
            long nextTime = intent.getLongExtra("nextReminder", -1);
            int numberOfWeeks = intent.getIntExtra("numberOfWeeks", 4);

            // Without an explicit next time, the next reminder is numberOfWeeks from now; with the
            // default 4 that is the current moment plus four weeks.
            if (nextTime == -1) {
                Calendar currentDate = Calendar.getInstance(Locale.getDefault());
                currentDate.add(Calendar.WEEK_OF_YEAR, numberOfWeeks);
                nextTime = currentDate.getTimeInMillis();
            }

            /*
            remember to edit this part if you've changed anything in the parameters
            mentioned above.
             */

            NotificationUtils.deliverEventNotification(context, requestCode, eventTitle, eventDescription, NOTIFICATION_CHANNEL_ID);

            /*
            Set another notification if it isn't temporary.
             */
            if (!isTemp) {
                // The computed nextTime, the week count and the same request code are handed on
                // for the next alarm.
                AlarmUtils.repeatAlarmForEvent(context, eventTitle, eventDescription, false, nextTime, numberOfWeeks, requestCode);
            }

        }
    }
}
