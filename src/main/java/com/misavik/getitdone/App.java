package com.misavik.getitdone;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.preference.PreferenceManager;

import com.maltaisn.icondialog.pack.IconPack;
import com.maltaisn.icondialog.pack.IconPackLoader;
import com.misavik.getitdone.Fragments.Fragment1;
import com.misavik.getitdone.Tutorials.RateAppDialog;
import com.misavik.getitdone.Utils.CalendarUtils;
import com.misavik.getitdone.Utils.NotificationUtils;
import com.misavik.getitdone.Utils.SPUtils;
import com.misavik.getitdone.act.MainActivity;

import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

/**
 * The application: creates the notification channels, counts launches, checks for a new week once
 * per launch and loads the icon pack of the custom categories. It also holds the small static
 * helpers shared by the screens.
 */
public class App extends Application {
    private static final String TAG = "App";

    public static final String ONBOOT_SERVICE_CHANNEL_ID = "on_boot_service_channel_id";
    public static final int ONBOOT_SERVICE_REQUESTCODE = 505;

    /**
     * When the process started; MainActivity compares its weekday with today's.
     */
    public static Calendar appStartTime;
    /**
     * CalendarUtils.getCurrentWeek moves a stored week start to hour 0 when this is 22. Nothing
     * sets it, so that correction stays off.
     */
    public static int v4fix;

    private static final String APP_LAUNCH_KEY = "appLaunch";
    private static final long WAKE_SCREEN_TIMEOUT = 5 * 1000;

    private static Context appContext;
    private IconPack iconPack;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        appStartTime = Calendar.getInstance();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.edit().putInt(APP_LAUNCH_KEY, sp.getInt(APP_LAUNCH_KEY, 0) + 1).apply();

        // Alarms, the boot service and the pomodoro service post to these channels, possibly
        // before any screen has been opened.
        NotificationUtils.createEventNotificationChannel(this, "events reminder", Fragment1.EVENTS_CHANNEL_ID);
        NotificationUtils.createTodoNotificationChannel(this);
        NotificationUtils.createPomodoroNotificationChannel(this);
        NotificationUtils.createOnBootServiceChannel(this);

        // weekChangeDetected moves its stored week start when it reports a change, so it is asked
        // once per launch and the answer kept for Fragment4.
        MainActivity.weekChangeDetected = CalendarUtils.weekChangeDetected(this);

        loadIconPack();
    }

    /**
     * The small icon pack in res/xml that the custom categories pick from.
     */
    private void loadIconPack() {
        IconPackLoader loader = new IconPackLoader(this);
        iconPack = loader.load(R.xml.icon_pack_icons, R.xml.icon_pack_tags,
                Collections.singletonList(Locale.ENGLISH), null);
        iconPack.loadDrawables(loader.getDrawableLoader());
    }

    public IconPack getIconPack() {
        return iconPack;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isPro() {
        return SPUtils.isPro(appContext);
    }

    /**
     * Turns a stored event icon into a drawable resource: the built-in category codes 771 to 774
     * (Fragment1's CATEGORY_ constants) map to their icons, a drawable id is returned as it is, and
     * anything else, such as the colour a Google calendar row carries, gives the generic icon.
     */
    public static int getIconId(int iconId) {
        switch (iconId) {
            case Fragment1.CATEGORY_MEETING_IC:
                return R.drawable.ic_meeting_24dp;
            case Fragment1.CATEGORY_HABIT_IC:
                return R.drawable.ic_habit_24dp;
            case Fragment1.CATEGORY_FREETIME_IC:
                return R.drawable.category_freetime_ic;
            case Fragment1.CATEGORY_CONFERENCE_IC:
                return R.drawable.ic_conference_24dp;
        }
        if (appContext != null) {
            try {
                if ("drawable".equals(appContext.getResources().getResourceTypeName(iconId))) {
                    return iconId;
                }
            } catch (Resources.NotFoundException e) {
                // not a resource id
            }
        }
        return R.drawable.category_ic;
    }

    /**
     * Resolves each color attribute against the context's theme, in the order given.
     */
    public static int[] getColorsFromAttrs(Context context, int... attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs);
        int[] colors = new int[attrs.length];
        for (int i = 0; i < attrs.length; i++) {
            colors[i] = typedArray.getColor(i, 0);
        }
        typedArray.recycle();
        return colors;
    }

    public static Uri getDefaultNotificationSound() {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }

    /**
     * Plays a notification sound once; the notification channels themselves are silent. The
     * player is released when the sound ends. A sound that cannot be played is skipped.
     */
    public static void playSound(Context context, Uri uri) {
        if (uri == null) return;
        MediaPlayer player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build());
        try {
            player.setDataSource(context, uri);
            player.prepare();
        } catch (Exception e) {
            Log.e(TAG, "playSound: cannot play " + uri, e);
            player.release();
            return;
        }
        player.setOnCompletionListener(new PlaySoundCompletionListener(player));
        player.start();
    }

    /**
     * The short tick played when an item is checked.
     */
    public static void playTickSound(Context context) {
        MediaPlayer player = MediaPlayer.create(context, R.raw.tick);
        if (player == null) return;
        player.setOnCompletionListener(new PlaySoundCompletionListener(player));
        player.start();
    }

    static void releasePlayer(MediaPlayer player) {
        player.release();
    }

    /**
     * Turns the screen on for a few seconds, for example when a pomodoro cycle ends.
     */
    @SuppressWarnings("deprecation")
    public static void wakeScreen(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null || powerManager.isInteractive()) return;
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "getitdone:wakeScreen");
        wakeLock.acquire(WAKE_SCREEN_TIMEOUT);
    }

    @SuppressWarnings("deprecation")
    public static void vibrateFor(Context context, int milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(milliseconds);
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = connectivityManager.getActiveNetwork();
            if (network == null) return false;
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Hides the soft keyboard shown for the view's window; does nothing without a view.
     */
    public static void closeKeyBoard(View view, Context context) {
        if (view == null) return;
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Called after each checked item. Every so often, until the user has answered it, this opens
     * RateAppDialog.
     */
    public static void showRateAppDialog(Context context, Activity activity) {
        if (!SPUtils.shouldShowRateAppDialog(context)) return;
        if (activity != null) {
            activity.startActivity(new Intent(activity, RateAppDialog.class));
        } else {
            Intent intent = new Intent(context, RateAppDialog.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
