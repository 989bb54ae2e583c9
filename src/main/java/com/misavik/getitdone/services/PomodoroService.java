/*
 * Runs a Pomodoro countdown as a bound foreground service. A client binds through LocalBinder,
 * sets an OnActionClickedListener and an OnTickListener, and calls countDownFrom for each period.
 * Each one-second tick writes the remaining time into the ongoing notification as mm:ss and passes
 * it to the tick listener. During a work period it also posts a separate alert near five minutes
 * left. Notification buttons send broadcasts, and the receivers registered in onCreate turn them
 * into listener callbacks while swapping the counter's buttons. A partial wake lock keeps the CPU
 * running for the length of a countdown.
 */
package com.misavik.getitdone.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.misavik.getitdone.App;
import com.misavik.getitdone.R;
import com.misavik.getitdone.Utils.SPUtils;
import com.misavik.getitdone.act.MainActivity;
import com.misavik.getitdone.act.SettingsActivity;

import java.util.Locale;

public class PomodoroService extends Service {

    public static final String TAG = "PomodoroService";

    /**
     * These action strings serve both as the broadcast intents behind the notification buttons and
     * as the filters of the receivers registered in onCreate.
     */
    private static final String POMODORO_ACTION_SKIP = "com.example.getthingsdone.POMODORO_ACTION_SKIP";
    private static final String POMODORO_ACTION_PAUSE = "com.example.getthingsdone.POMODORO_ACTION_PAUSE";
    public static final String POMODORO_ACTION_STOP = "com.example.getthingsdone.POMODORO_ACTION_STOP";
    public static final String POMODORO_ACTION_START = "com.example.getthingsdone.POMODORO_ACTION_START";

    public static final int POMODORO_REQUEST_CODE = 123789;
    /**
     * The counter notification, the cycle-end notification and startForeground all use this ID, so
     * each notify with it replaces the content shown before.
     */
    public static final int POMODORO_NOTIFICATION_ID = 7;
    /**
     * A separate ID lets the five-minute alert appear alongside the counter, and lets
     * hide5MpomoNotif cancel it on its own.
     */
    private static final int POMODORO_5MINs_NOTIFICATION_ID = 18;

    private PowerManager.WakeLock wakeLock;

    /**
     * This is 300000 ms, the remaining time at which onTick raises the five-minute alert.
     */
    private long five_mins = 5 * 60 * 1000;
    /**
     * Length of the work period, compared with totalTime in onTick. It stays 0 until setWorkTime
     * is called.
     */
    private long workTime = 0;

    NotificationCompat.Action start_action, stop_action, skip_action, pause_action;
    private PendingIntent start_pIntent, skip_pIntent, pause_pIntent, stop_pIntent;

    /**
     * counterBuilder is changed in place by tick updates and by the button swaps, then rebuilt for
     * every notify.
     */
    private NotificationCompat.Builder counterBuilder;
    private NotificationCompat.Builder fiveMinsNotifBuilder;
    private NotificationCompat.Builder cycleEndBuilder;

    CountDownTimer mCountDownTimer;
    public static final String POMODORO_NOTIFICATION_CHANNEL_ID = "pomodoro_channel_id";
    private NotificationManager mNotificationManager;

    private final IBinder binder = new LocalBinder();
    private OnActionClickedListener actionListener;
    private OnTickListener tickListener;
    private Notification notification;
    private Uri ring;

    /**
     * A pause swaps the counter's buttons to a single Start and posts the change at once. A start
     * only restores the buttons on the builder, so they appear with the next tick's notify.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                assert action != null;
               switch (action) {
                   case POMODORO_ACTION_PAUSE:
                       showPauseNotificationActions();
                       triggerCallbackFor("pause");
                       break;
                   case POMODORO_ACTION_SKIP:
                       triggerCallbackFor("skip");
                       break;
                   case POMODORO_ACTION_START:
                       resetPomodoroNotificationActions();
                       triggerCallbackFor("start");
                       break;
               }
            }
        };


    /**
     * Forwards "stop" to the listener and releases the wake lock. PowerManager.WakeLock.release
     * throws when the lock is not held, for example after its timeout lapsed, so that exception is
     * ignored.
     */
    private BroadcastReceiver action_stop_Receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (actionListener != null)
                    actionListener.OnActionClicked("stop");
                try {
                    wakeLock.release();
                } catch (Exception ignored) { }
            }
        };

    public PomodoroService() { }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: Pomodoro Serive Started");

        // WakeLock Setup
        PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU on while the screen is off. It is acquired with a
        // timeout in countDownFrom.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"MyApp::MyWakelockTag");

        // Preparing actions
        skip_pIntent = PendingIntent.getBroadcast(this, 7, new Intent(POMODORO_ACTION_SKIP), PendingIntent.FLAG_UPDATE_CURRENT);
        pause_pIntent = PendingIntent.getBroadcast(this,7,new Intent(POMODORO_ACTION_PAUSE),PendingIntent.FLAG_UPDATE_CURRENT);
        stop_pIntent = PendingIntent.getBroadcast(this,7,new Intent(POMODORO_ACTION_STOP),PendingIntent.FLAG_UPDATE_CURRENT);
        start_pIntent = PendingIntent.getBroadcast(this, 7,new Intent(POMODORO_ACTION_START), PendingIntent.FLAG_UPDATE_CURRENT);

        // Preparing Notification Actions
        start_action = new NotificationCompat.Action(R.drawable.pomodoro_ic,"Start",start_pIntent);
        stop_action = new NotificationCompat.Action(R.drawable.pomodoro_ic,"Quit",stop_pIntent);
        skip_action = new NotificationCompat.Action(R.drawable.pomodoro_ic,"Skip",skip_pIntent);
        pause_action = new NotificationCompat.Action(R.drawable.pomodoro_ic,"Pause",pause_pIntent);

        // Register actions receivers
        registerReceiver(actionReceiver, new IntentFilter(POMODORO_ACTION_START));
        registerReceiver(actionReceiver, new IntentFilter(POMODORO_ACTION_PAUSE));
        registerReceiver(actionReceiver, new IntentFilter(POMODORO_ACTION_SKIP));
        registerReceiver(action_stop_Receiver, new IntentFilter(POMODORO_ACTION_STOP));

        // Building notifications actions and other components
        createNotificationBuilders();
    }

    /**
     * Called from onCreate, and called again from onStartCommand when building the counter
     * notification throws.
     */
    private void createNotificationBuilders() {
        // Creating counter builder
        counterBuilder = new NotificationCompat.Builder(this, POMODORO_NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.pomodoro_ic)
                .setContentTitle("Pomodoro Timer")
                .setNotificationSilent()
                .addAction(skip_action)
                .addAction(pause_action)
                .setContentIntent(PendingIntent.getActivity(this, 717171, new Intent(this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT))
                .addAction(stop_action)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        // Creating cycle end builder
        cycleEndBuilder = new NotificationCompat.Builder(this, POMODORO_NOTIFICATION_CHANNEL_ID);
        cycleEndBuilder.setSmallIcon(R.drawable.pomodoro_ic)
                .setAutoCancel(false)
                .setVibrate(new long[]{0, 1000, 500, 1000})
                .addAction(start_action)
                .addAction(stop_action)
                .setContentIntent(PendingIntent.getActivity(this, 717171, new Intent(this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        // Creating 5 minuets notification builder
        fiveMinsNotifBuilder = new NotificationCompat.Builder(this, POMODORO_NOTIFICATION_CHANNEL_ID);
        fiveMinsNotifBuilder.setSmallIcon(R.drawable.pomodoro_ic)
                .setContentTitle("Almost there, you are doing great!")
                .setContentText("Only 5 minutes left!")
                .setStyle(new NotificationCompat.BigTextStyle())
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
    }

    private void notifyLast5Minuets() {
        mNotificationManager.notify(POMODORO_5MINs_NOTIFICATION_ID, fiveMinsNotifBuilder.build());
    }

    private void triggerCallbackFor(String action) {
        if (actionListener != null)
            actionListener.OnActionClicked(action);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (actionReceiver != null){
            unregisterReceiver(actionReceiver);
        }
        if (action_stop_Receiver != null){
            unregisterReceiver(action_stop_Receiver);
        }
        Log.d(TAG, "onDestroy: ");
        stopSelf();
        stopForeground(true);
        try {
            wakeLock.release();
        } catch (Exception ignored) { }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand: ");
        // The notification manager is obtained here rather than in onCreate, so the notify methods
        // depend on onStartCommand having run first.
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Pro users get the ringtone saved in settings, falling back to the default sound when
        // none is saved. Other users always get the default sound.
        if (SPUtils.isPro(this) || SPUtils.isAdPro(this)) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            ring = Uri.parse(sp.getString(SettingsActivity.POMODORO_RINGTONE_KEY, App.getDefaultNotificationSound().toString()));
        } else {
            ring = App.getDefaultNotificationSound();
        }

        counterBuilder.setContentText("Starting count");
        // If building fails, all builders are recreated and the build is tried once more.
        try {
            notification = counterBuilder.build();
        } catch (Exception e) {
            createNotificationBuilders();
            notification = counterBuilder.build();
        }
        startForeground(POMODORO_NOTIFICATION_ID, notification);
        // With START_REDELIVER_INTENT, the system restarts a killed service and hands it the last
        // intent again.
        return START_REDELIVER_INTENT;
    }

    /**
     * Clearing the public mActions list before adding avoids duplicate buttons. This only changes
     * the builder; nothing is posted here.
     */
    public void resetPomodoroNotificationActions() {
        counterBuilder.mActions.clear();
        counterBuilder.addAction(skip_action);
        counterBuilder.addAction(pause_action);
        counterBuilder.addAction(stop_action);
    }

    public void setOnActionClickedListener(OnActionClickedListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setOnTickListener(OnTickListener onTickListener) {
        tickListener = onTickListener;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setWorkTime(long workTime) {
        this.workTime = workTime;
    }

    /**
     * Because this uses the counter's notification ID, the cycle-end message with Start and Quit
     * replaces the running counter. It also plays the chosen ring.
     */
    public void notifyCycleCompleted(String cycleName, String breakText) {
        cycleEndBuilder.setContentTitle(cycleName).setContentText(breakText);
        App.playSound(this, ring);
        mNotificationManager.notify(POMODORO_NOTIFICATION_ID, cycleEndBuilder.build());
    }

    public void hide5MpomoNotif() {
        mNotificationManager.cancel(POMODORO_5MINs_NOTIFICATION_ID);
    }

    /**
     * Leaves only a Start button on the counter. If notify throws, the builder is rebuilt with
     * just the title, icon, silent flag and the Start button, and posted again.
     */
    public void showPauseNotificationActions() {
        counterBuilder.mActions.clear();
        counterBuilder.addAction(start_action);
        try {
            mNotificationManager.notify(POMODORO_NOTIFICATION_ID, counterBuilder.build());
        } catch (Exception e) {
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            counterBuilder = new NotificationCompat.Builder(this, POMODORO_NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.drawable.pomodoro_ic)
                    .setContentTitle("Pomodoro Timer")
                    .setNotificationSilent()
                    .addAction(start_action)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT);
            mNotificationManager.notify(POMODORO_NOTIFICATION_ID, counterBuilder.build());
        }
    }

    /**
     * This no-argument overload cancels the timer, clears all of this app's notifications, and
     * removes the foreground state together with its notification.
     */
    public void stopForeground() {
        if (mCountDownTimer != null) { mCountDownTimer.cancel(); }
        if (mNotificationManager != null) { mNotificationManager.cancelAll(); }
        stopForeground(true);
    }

    public void cancelCountdownTimer() {
        if(mCountDownTimer != null)
            mCountDownTimer.cancel();
    }

    /**
     * tickListener must be set before calling, because onTick and onFinish call it without a null
     * check. The wake lock lapses on its own one tick (1000 ms) after the countdown ends, so a
     * period of any length runs to its end with the screen off.
     */
    public void countDownFrom(final long countMillis, final int totalTime, final boolean isWorkTime) {
        wakeLock.acquire(countMillis + 1000);
        // Ticks arrive every 1000 ms. Calling this again without cancelCountdownTimer leaves the
        // earlier timer running, because only the field is replaced.
        mCountDownTimer = new CountDownTimer(countMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Worked example: 125400 ms gives 125 s, which is 2 minutes and 5 seconds, shown
                // as 02:05.
                int seconds = (int) (millisUntilFinished / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;
                String timeText = String.format(Locale.getDefault(),"%02d:%02d", minutes, seconds);
                counterBuilder.setContentText(timeText);
                try {
                    mNotificationManager.notify(POMODORO_NOTIFICATION_ID, counterBuilder.build());
                } catch (Exception e) {
                    mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    counterBuilder = new NotificationCompat.Builder(PomodoroService.this, POMODORO_NOTIFICATION_CHANNEL_ID)
                            .setSmallIcon(R.drawable.pomodoro_ic)
                            .setContentTitle("Pomodoro Timer")
                            .setNotificationSilent()
                            .addAction(skip_action)
                            .addAction(pause_action)
                            .addAction(stop_action)
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT);
                    mNotificationManager.notify(POMODORO_NOTIFICATION_ID, counterBuilder.build());
                }
                tickListener.OnTick(millisUntilFinished, totalTime);
                long difference = millisUntilFinished - five_mins;
                // The window just under 2 s wide lets a tick of the 1-second timer land in it. For
                // example, 301500 ms left gives a difference of 1500. Only a totalTime equal to
                // workTime, set via setWorkTime, gets this alert.
                if (difference < 2000 && difference > 0 && totalTime == workTime) {
                    notifyLast5Minuets();
                }
            }

            @Override
            public void onFinish() {
                // Called only when the countdown runs out, because CountDownTimer.cancel does not
                // call onFinish. It then wakes the screen.
                tickListener.OnFinish();
                App.wakeScreen(getApplicationContext());
            }
        }.start();
    }

    /**
     * Receives "start", "pause", "skip" or "stop" from the notification buttons.
     */
    public interface OnActionClickedListener {
       void OnActionClicked(String action);
    }

    public interface OnTickListener {
        /**
         * millisUntilFinished is the remaining time in ms. totalTime is the value passed to
         * countDownFrom.
         */
        void OnTick(long millisUntilFinished, int totalTime);
        void OnFinish();
    }

    /**
     * Returned by onBind, so a client in the same process can reach the service instance directly.
     */
    public class LocalBinder extends Binder {
        public PomodoroService getService() {
            // Return this service instance so clients can call public methods
            return PomodoroService.this;
        }
    }

}
