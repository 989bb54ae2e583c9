/*
 * Creates the notification channels for events, tasks, pomodoro and the boot service, and posts
 * event and task notifications. Channels exist only from API 26, so each create method does
 * nothing on older versions, where the builders' channel id is ignored. The event, task and
 * pomodoro channels have their sound set to null, and both deliver methods play the ringtone
 * through App.playSound instead. That ringtone comes from settings for pro users and from
 * App.getDefaultNotificationSound otherwise. Each notification is posted under its alarm's request
 * code, so a later one with the same code replaces it.
 */
package com.misavik.getitdone.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.misavik.getitdone.App;
import com.misavik.getitdone.Fragments.Fragment2;
import com.misavik.getitdone.R;
import com.misavik.getitdone.act.MainActivity;
import com.misavik.getitdone.act.SettingsActivity;
import com.misavik.getitdone.act.SnoozeActDialog;
import com.misavik.getitdone.broadcastReceivers.DoneTaskReceiver;

public class NotificationUtils {
  /**
   * On API 26 and up, a notification posted to this id is shown only after
   * createTodoNotificationChannel has registered the channel.
   */
  public static final String NOTIFICATION_CHANNEL_ID = "tasks_channel_id";

  /**
   * The channel id and visible name come from the caller, so each distinct channelKey needs its
   * own call. Once a channel exists, later calls with the same id leave its importance, lights and
   * sound unchanged.
   */
  public static void createEventNotificationChannel(
      Context context, String title, String channelKey) {
    NotificationManager notificationManager =
        (NotificationManager) context.
            getSystemService(Context.NOTIFICATION_SERVICE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel(
          channelKey,
          title,
          NotificationManager.IMPORTANCE_HIGH
      );
      // set notification details
      channel.enableVibration(true);
      channel.enableLights(true);
      // The null sound keeps the channel silent, because deliverEventNotification plays the
      // ringtone itself.
      channel.setSound(null, null);
      channel.setLightColor(Color.BLUE);
      channel.setDescription("Notifies whenever an event is available");
      notificationManager.createNotificationChannel(channel);
    }
  }

  public static void createOnBootServiceChannel(Context context) {
    //Instantiate the channel
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // No sound is set here, so this channel keeps the platform default sound, unlike the other
      // channels in this class.
      NotificationChannel channel = new NotificationChannel(
          App.ONBOOT_SERVICE_CHANNEL_ID,
          "OnBootServiceNotys",
          NotificationManager.IMPORTANCE_HIGH
      );
      NotificationManager notificationManager =
          context.getSystemService(NotificationManager.class);
      // create the notification channel
      notificationManager.createNotificationChannel(channel);
      Log.d("Constraints", "onCreate: notification channel created");
    }
  }

  public static void createPomodoroNotificationChannel(Context context) {
    NotificationManager notificationManager =
        (NotificationManager) context.
            getSystemService(Context.NOTIFICATION_SERVICE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel(
          "pomodoro_channel_id",
          "pomodoro timer",
          NotificationManager.IMPORTANCE_HIGH
      );
      // set notification details
      channel.enableLights(true);
      channel.enableVibration(true);
      // remove the external sound to use our own
      channel.setSound(null, null);
      channel.setLightColor(Color.RED);
      channel.setDescription("notifies when 25 mins or 5 mins cycle is completed");
      notificationManager.createNotificationChannel(channel);
    }
  }

  public static void createTodoNotificationChannel(Context context) {
    NotificationManager notificationManager =
        (NotificationManager) context.
            getSystemService(Context.NOTIFICATION_SERVICE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel(
          NOTIFICATION_CHANNEL_ID,
          "tasks reminder",
          NotificationManager.IMPORTANCE_HIGH
      );
      // set notification details
      channel.enableLights(true);
      channel.enableVibration(true);
      // remove the external sound to use our own
      channel.setSound(null, null);
      channel.setLightColor(Color.BLUE);
      channel.setDescription("allow app to notify the user when task time comes");
      notificationManager.createNotificationChannel(channel);
    }
  }

  public static void deliverEventNotification(
      Context context, int requestCode,
      String subject, String message, String channelId) {
    Uri ringtoneUri;
    // Pro users get the ringtone stored under EVENT_RINGTONE_KEY, falling back to the default
    // sound's URI string when none is stored; all other users get the default sound.
    if (SPUtils.isPro(context)) {
      SharedPreferences sp =
          PreferenceManager.getDefaultSharedPreferences(context);
      String selectedRingtoneUri = sp.getString(
          SettingsActivity.EVENT_RINGTONE_KEY,
          App.getDefaultNotificationSound().toString()
      );
      ringtoneUri = Uri.parse(selectedRingtoneUri);
    } else {
      ringtoneUri = App.getDefaultNotificationSound();
    }
    NotificationManager notificationManager = (NotificationManager) context.
        getSystemService(Context.NOTIFICATION_SERVICE);
    NotificationCompat.Builder builder = new NotificationCompat.Builder(
        context, channelId);
    // The builder's sound and priority apply only below API 26; from API 26 the channel's silent
    // sound and its importance apply instead.
    builder.setSmallIcon(R.drawable.event_stat_ic)
        .setContentTitle(subject)
        .setContentText(message)
        .setContentIntent(
            PendingIntent.getActivity(
                context,
                requestCode,
                new Intent(context, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setAutoCancel(true)
        .setSound(ringtoneUri)
        .setStyle(new NotificationCompat.BigTextStyle());

    App.playSound(context, ringtoneUri);
    // Using the request code as the notification id replaces an earlier notification from the same
    // event instead of showing a second one.
    notificationManager.notify(requestCode, builder.build());
  }

  public static void deliverTaskNotification(
      Context context,
      int requestCode,
      String title,
      String body,
      String channelId) {
    Uri ringtoneUri;
    if (SPUtils.isPro(context)) {
      SharedPreferences sp =
          PreferenceManager.getDefaultSharedPreferences(context);
      String selectedRingtoneUri = sp.getString(
          SettingsActivity.TODO_RINGTONE_KEY,
          App.getDefaultNotificationSound().toString()
      );
      ringtoneUri = Uri.parse(selectedRingtoneUri);
    } else {
      ringtoneUri = App.getDefaultNotificationSound();
    }
    Intent snoozeIntent = new Intent(context, SnoozeActDialog.class);
    // Reverses the task request code formula, e.g. a requestCode of 7 + TASKS_SEMI_REQUEST_CODE
    // gives task id 7.
    int taskId = requestCode - Fragment2.TASKS_SEMI_REQUEST_CODE;
    snoozeIntent.putExtra("id", taskId);
    // The snooze, done and content intents share requestCode, but they differ in target component
    // or in kind (activity versus broadcast), so none of them overwrites another's extras.
    PendingIntent snoozeNotifyPendingIntent
        = PendingIntent.getActivity(context,
        requestCode,
        snoozeIntent,
        PendingIntent.FLAG_UPDATE_CURRENT);

    Intent doneIntent = new Intent(context, DoneTaskReceiver.class);
    doneIntent.putExtra("id", taskId);
    PendingIntent donePendingIntent
        = PendingIntent.getBroadcast(context,
        requestCode,
        doneIntent,
        PendingIntent.FLAG_UPDATE_CURRENT);

    NotificationManager notificationManager = (NotificationManager) context.
        getSystemService(Context.NOTIFICATION_SERVICE);
    // There is no setAutoCancel here, so tapping the content leaves the notification in place.
    // DEFAULT_ALL asks for the default sound, vibration and lights wherever the builder's settings
    // apply.
    NotificationCompat.Builder builder
        = new NotificationCompat.Builder(context, channelId)
        .setSmallIcon(R.drawable.task_stat_ic)
        .setContentTitle(title)
        .setContentText(body)
        .setContentIntent(
            PendingIntent.getActivity(
                context,
                requestCode,
                new Intent(context, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setStyle(new NotificationCompat.BigTextStyle())
        .addAction(R.drawable.pomodoro_ic,
            context.getString(R.string.set_as_done),
            donePendingIntent)
        .addAction(R.drawable.pomodoro_ic,
            context.getString(R.string.snooze),
            snoozeNotifyPendingIntent)
        .setDefaults(Notification.DEFAULT_ALL);

    App.playSound(context, ringtoneUri);
    notificationManager.notify(requestCode, builder.build());
  }
}
