package com.misavik.getitdone.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.misavik.getitdone.App;
import com.misavik.getitdone.act.SettingsActivity;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;

import java.util.Calendar;

/**
 * Static access to the stored flags and settings, the statistics that Fragment4 shows, and the
 * one-time hints.
 *
 * The statistics live in the "com.zakdev.getthingsdone.statistics" file. The general keys are the
 * ones Fragment4 reads and resets (dayCompletionCounter[d], maxDailyCompletionCounter,
 * progress_of_day_i, month_i_counter, tasks_size_weekly, done_tasks_weekly and the two undone
 * sizes). The pomodoro keys are read only through the getters below. Weekday buckets use
 * Calendar.DAY_OF_WEEK % 7, so Saturday is 0 and Friday is 6, as in Fragment4.
 */
public class SPUtils {

    private static final String STATISTICS_PREFS = "com.zakdev.getthingsdone.statistics";
    /**
     * The purchase flags are kept apart from the files BackupActivity copies, so a restored backup
     * never changes them.
     */
    private static final String PURCHASES_PREFS = "com.misavik.getitdone.purchases";
    private static final String PRO_KEY = "pro";
    private static final String AD_PRO_KEY = "ad_pro";

    private static final String EVENT_DURATION_KEY = "event_duration";
    private static final String DEFAULT_EVENT_DURATION = "90";

    private static final String RATE_APP_STOPPED_KEY = "rate_app_stopped";
    private static final String RATE_APP_COUNTER_KEY = "rate_app_counter";
    private static final String RATE_APP_THRESHOLD_KEY = "rate_app_threshold";
    /**
     * The rate prompt is offered on every this many checked items.
     */
    private static final int DEFAULT_RATE_APP_THRESHOLD = 15;

    private static final String HINT_SHOWN_PREFIX = "hint_shown_";

    /**
     * Index 0, 1 and 2 of every pomodoro array, matching Fragment4's three counters.
     */
    private static final String[] POMODORO_KINDS = {"completed", "incomplete", "break"};
    private static final String POMODORO_LAST_UPDATE_KEY = "pomodoro_last_update";

    public enum WeeklyStatsState {
        TASK_ADDED,
        TASK_CHECKED,
        TASK_DELETED,
        TASK_RESTORED,
        UNDO_CHECK_TASK,
        REPEATING_TASK_CHECKED,
        EVENT_ADDED,
        EVENT_CHECKED,
        EVENT_UNCHECKED,
        EVENT_DELETED,
        TEMP_EVENT_RESTORED
    }

    private static SharedPreferences getDefaultPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static SharedPreferences getStatisticsPrefs(Context context) {
        return context.getSharedPreferences(STATISTICS_PREFS, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getPurchasesPrefs(Context context) {
        return context.getSharedPreferences(PURCHASES_PREFS, Context.MODE_PRIVATE);
    }

    //////////////////////////////////////////////////
    ////////// Purchases
    //////////////////////////////////////////////////

    /**
     * True only after UpgradeActivity has recorded the purchase with setPro.
     */
    public static boolean isPro(Context context) {
        return getPurchasesPrefs(context).getBoolean(PRO_KEY, false);
    }

    public static void setPro(Context context) {
        getPurchasesPrefs(context).edit().putBoolean(PRO_KEY, true).apply();
    }

    /**
     * A stored flag that nothing in the app sets, so it stays false.
     */
    public static boolean isAdPro(Context context) {
        return getPurchasesPrefs(context).getBoolean(AD_PRO_KEY, false);
    }

    //////////////////////////////////////////////////
    ////////// Settings
    //////////////////////////////////////////////////

    /**
     * "light" or "dark" followed by the accent, for example "darkOrange". The accent is the
     * appAccent ListPreference value: Default, Orange, Purple, Blue, Green or Red.
     */
    public static String getThemeName(Context context) {
        SharedPreferences sp = getDefaultPrefs(context);
        String mode = sp.getBoolean(SettingsActivity.DARK_MODE_KEY, false) ? "dark" : "light";
        return mode + sp.getString(SettingsActivity.ACCENT_KEY, "Default");
    }

    public static boolean isDarkModeEnabled(Context context) {
        return getDefaultPrefs(context).getBoolean(SettingsActivity.DARK_MODE_KEY, false);
    }

    public static boolean isSingleWeekEnabled(Context context) {
        return getDefaultPrefs(context).getBoolean(SettingsActivity.SINGLE_WEEK_KEY, false);
    }

    /**
     * The default length of a new event in minutes. The "event_duration" preference is a
     * ListPreference whose values are minute counts as text; 90 when unset.
     */
    public static int getEventDuration(Context context) {
        return Integer.parseInt(getDefaultPrefs(context).getString(EVENT_DURATION_KEY, DEFAULT_EVENT_DURATION));
    }

    //////////////////////////////////////////////////
    ////////// Rate prompt
    //////////////////////////////////////////////////

    /**
     * Called by RateAppDialog. With stop true the prompt is never offered again. Otherwise it comes
     * back after showAfter more checked items; a showAfter below 1 keeps the current spacing.
     */
    public static void stopShowingRateAppDialog(Context context, int showAfter, boolean stop) {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        editor.putBoolean(RATE_APP_STOPPED_KEY, stop);
        editor.putInt(RATE_APP_COUNTER_KEY, 0);
        if (showAfter > 0) editor.putInt(RATE_APP_THRESHOLD_KEY, showAfter);
        editor.apply();
    }

    /**
     * Counts one checked item for App.showRateAppDialog and returns true when the prompt is due,
     * which also restarts the count. Always false once stopShowingRateAppDialog has stopped it.
     */
    public static boolean shouldShowRateAppDialog(Context context) {
        SharedPreferences sp = getDefaultPrefs(context);
        if (sp.getBoolean(RATE_APP_STOPPED_KEY, false)) return false;
        int counter = sp.getInt(RATE_APP_COUNTER_KEY, 0) + 1;
        boolean due = counter >= sp.getInt(RATE_APP_THRESHOLD_KEY, DEFAULT_RATE_APP_THRESHOLD);
        sp.edit().putInt(RATE_APP_COUNTER_KEY, due ? 0 : counter).apply();
        return due;
    }

    //////////////////////////////////////////////////
    ////////// One-time hints
    //////////////////////////////////////////////////

    private static boolean isHintShown(Context context, String key) {
        return getDefaultPrefs(context).getBoolean(HINT_SHOWN_PREFIX + key, false);
    }

    private static void setHintShown(Context context, String key) {
        getDefaultPrefs(context).edit().putBoolean(HINT_SHOWN_PREFIX + key, true).apply();
    }

    /**
     * Shows a balloon with text above ("TOP") or below ("BOTTOM") the anchor, once per key. Nothing
     * happens while the anchor is null, and the key is not used up then.
     */
    public static void getBaloonFor(View anchor, Context context, LifecycleOwner owner, String text,
                                    int colorRes, String side, String key) {
        if (anchor == null || context == null || isHintShown(context, key)) return;

        boolean top = "TOP".equals(side);
        Balloon balloon = new Balloon.Builder(context)
                .setText(text)
                .setTextColor(Color.WHITE)
                .setBackgroundColorResource(colorRes)
                .setPadding(8)
                .setCornerRadius(8f)
                .setArrowOrientation(top ? ArrowOrientation.BOTTOM : ArrowOrientation.TOP)
                .setBalloonAnimation(BalloonAnimation.FADE)
                .setDismissWhenClicked(true)
                .setLifecycleOwner(owner)
                .build();
        if (top) balloon.showAlignTop(anchor);
        else balloon.showAlignBottom(anchor);
        setHintShown(context, key);
    }

    /**
     * Highlights the target in the activity with a tap target, once per key. Nothing happens while
     * the target is null, and the key is not used up then.
     */
    public static void getIntroFor(Activity activity, View target, String text, int colorRes, String key) {
        if (activity == null || target == null || isHintShown(activity, key)) return;

        TapTargetView.showFor(activity, buildTapTarget(target, text, colorRes));
        setHintShown(activity, key);
    }

    /**
     * The same as the activity version, for a target inside a dialog.
     */
    public static void getIntroFor(Dialog dialog, Context context, View target, String text, int colorRes, String key) {
        if (dialog == null || target == null || isHintShown(context, key)) return;

        TapTargetView.showFor(dialog, buildTapTarget(target, text, colorRes));
        setHintShown(context, key);
    }

    private static TapTarget buildTapTarget(View target, String text, int colorRes) {
        return TapTarget.forView(target, text)
                .outerCircleColor(colorRes)
                .textColor(android.R.color.white)
                .cancelable(true)
                .tintTarget(false);
    }

    //////////////////////////////////////////////////
    ////////// General statistics
    //////////////////////////////////////////////////

    /**
     * Records an add, delete, check or uncheck in the weekly, daily, monthly and yearly counters.
     * The write happens on a worker thread.
     */
    public static void updateGeneralStatistics(Context context, WeeklyStatsState state) {
        new Thread(new UpdateGeneralStatisticsRunnable(getAppContext(context), state)).start();
    }

    /**
     * Synchronized so that writes from several threads do not lose counts.
     */
    static synchronized void writeGeneralStatistics(Context context, WeeklyStatsState state) {
        SharedPreferences sp = getStatisticsPrefs(context);
        SharedPreferences.Editor editor = sp.edit();
        switch (state) {
            case TASK_ADDED:
            case EVENT_ADDED:
                addToInt(sp, editor, "tasks_size_weekly", 1);
                break;
            case TASK_DELETED:
            case EVENT_DELETED:
                addToInt(sp, editor, "tasks_size_weekly", -1);
                break;
            case TASK_CHECKED:
            case REPEATING_TASK_CHECKED:
            case EVENT_CHECKED:
                addCompletion(sp, editor, 1);
                break;
            case UNDO_CHECK_TASK:
            case TASK_RESTORED:
            case EVENT_UNCHECKED:
            case TEMP_EVENT_RESTORED:
                addCompletion(sp, editor, -1);
                break;
        }
        editor.apply();
    }

    /**
     * Moves every completion counter of today by delta: the weekly done count, today's weekday,
     * today's day of the month and this month. The most active day count follows the weekdays.
     */
    private static void addCompletion(SharedPreferences sp, SharedPreferences.Editor editor, int delta) {
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.DAY_OF_WEEK) % 7;

        addToInt(sp, editor, "done_tasks_weekly", delta);
        // The keys are formatted exactly as Fragment4 formats them.
        addToInt(sp, editor, "progress_of_day_" + (now.get(Calendar.DAY_OF_MONTH) - 1), delta);
        addToInt(sp, editor, String.format("month_%d_counter", now.get(Calendar.MONTH)), delta);

        int max = 0;
        for (int i = 0; i < 7; i++) {
            String key = String.format("dayCompletionCounter[%d]", i);
            int count = sp.getInt(key, 0);
            if (i == today) count = addToInt(sp, editor, key, delta);
            max = Math.max(max, count);
        }
        editor.putInt("maxDailyCompletionCounter", max);
    }

    /**
     * Adds delta to a stored int, floored at 0, and returns the new value.
     */
    private static int addToInt(SharedPreferences sp, SharedPreferences.Editor editor, String key, int delta) {
        int value = Math.max(0, sp.getInt(key, 0) + delta);
        editor.putInt(key, value);
        return value;
    }

    public static void setWeeklyUndoneTasks(Context context, int count) {
        getStatisticsPrefs(context).edit().putInt("undone_tasks_size_weekly", count).apply();
    }

    public static void setWeeklyUndoneEvents(Context context, int count) {
        getStatisticsPrefs(context).edit().putInt("undone_events_size_weekly", count).apply();
    }

    //////////////////////////////////////////////////
    ////////// Pomodoro statistics
    //////////////////////////////////////////////////

    /**
     * Counts one "completed", "incomplete" or "break" cycle for today, this weekday, this day of
     * the month, this month and all time, on a worker thread. A null context (a fragment no longer
     * attached) falls back on the application context.
     */
    public static void updatePomodoroStats(Context context, String kind) {
        new Thread(new UpdatePomodoroStatsRunnable(getAppContext(context), kind)).start();
    }

    static synchronized void writePomodoroStats(Context context, String kind) {
        int kindIndex = -1;
        for (int i = 0; i < POMODORO_KINDS.length; i++) {
            if (POMODORO_KINDS[i].equals(kind)) kindIndex = i;
        }
        if (kindIndex == -1) return;

        SharedPreferences sp = getStatisticsPrefs(context);
        rollPomodoroStats(context, sp);

        Calendar now = Calendar.getInstance();
        SharedPreferences.Editor editor = sp.edit();
        addToInt(sp, editor, dailyKey(kindIndex), 1);
        addToInt(sp, editor, weeklyKey(kindIndex, now.get(Calendar.DAY_OF_WEEK) % 7), 1);
        addToInt(sp, editor, monthlyKey(kindIndex, now.get(Calendar.DAY_OF_MONTH) - 1), 1);
        addToInt(sp, editor, yearlyKey(kindIndex, now.get(Calendar.MONTH)), 1);
        addToInt(sp, editor, allTimeKey(kindIndex), 1);
        editor.apply();
    }

    /**
     * Records one session's productivity, (workTime - leftTime) * 100 / workTime percent, in the
     * averages of this weekday, this day of the month and this month, on a worker thread.
     */
    public static void updateProductivityStats(Context context, int workTime, long leftTime) {
        final Context appContext = getAppContext(context);
        new Thread(() -> writeProductivityStats(appContext, workTime, leftTime)).start();
    }

    static synchronized void writeProductivityStats(Context context, int workTime, long leftTime) {
        if (workTime <= 0) return;
        float productivity = Math.max(0f, (workTime - leftTime) * 100f / workTime);

        SharedPreferences sp = getStatisticsPrefs(context);
        rollPomodoroStats(context, sp);

        Calendar now = Calendar.getInstance();
        SharedPreferences.Editor editor = sp.edit();
        addProductivity(sp, editor, "productivity_week_" + (now.get(Calendar.DAY_OF_WEEK) % 7), productivity);
        addProductivity(sp, editor, "productivity_month_" + (now.get(Calendar.DAY_OF_MONTH) - 1), productivity);
        addProductivity(sp, editor, "productivity_year_" + now.get(Calendar.MONTH), productivity);
        editor.apply();
    }

    private static void addProductivity(SharedPreferences sp, SharedPreferences.Editor editor, String key, float productivity) {
        editor.putFloat(key + "_sum", sp.getFloat(key + "_sum", 0f) + productivity);
        editor.putInt(key + "_count", sp.getInt(key + "_count", 0) + 1);
    }

    /**
     * Clears only the pomodoro and productivity buckets that belong to a past day, week, month or
     * year. All-time counts are kept. Fragment4 runs this every time its view is created.
     */
    public static synchronized void clearPomodoroStats(Context context) {
        rollPomodoroStats(context, getStatisticsPrefs(context));
    }

    private static void rollPomodoroStats(Context context, SharedPreferences sp) {
        Calendar now = Calendar.getInstance();
        long lastUpdate = sp.getLong(POMODORO_LAST_UPDATE_KEY, -1);
        SharedPreferences.Editor editor = sp.edit();
        if (lastUpdate != -1) {
            Calendar last = Calendar.getInstance();
            last.setTimeInMillis(lastUpdate);
            boolean newYear = last.get(Calendar.YEAR) != now.get(Calendar.YEAR);
            boolean newMonth = newYear || last.get(Calendar.MONTH) != now.get(Calendar.MONTH);
            boolean newDay = newMonth || last.get(Calendar.DAY_OF_MONTH) != now.get(Calendar.DAY_OF_MONTH);
            int firstDayOfWeek = CalendarUtils.getFistDayInWeek(context);
            boolean newWeek = getWeekStart(last, firstDayOfWeek).getTimeInMillis()
                    != getWeekStart(now, firstDayOfWeek).getTimeInMillis();

            for (int k = 0; k < POMODORO_KINDS.length; k++) {
                if (newDay) editor.remove(dailyKey(k));
                for (int i = 0; i < 7 && newWeek; i++) editor.remove(weeklyKey(k, i));
                for (int i = 0; i < 31 && newMonth; i++) editor.remove(monthlyKey(k, i));
                for (int i = 0; i < 12 && newYear; i++) editor.remove(yearlyKey(k, i));
            }
            for (int i = 0; i < 7 && newWeek; i++) removeProductivity(editor, "productivity_week_" + i);
            for (int i = 0; i < 31 && newMonth; i++) removeProductivity(editor, "productivity_month_" + i);
            for (int i = 0; i < 12 && newYear; i++) removeProductivity(editor, "productivity_year_" + i);
        }
        editor.putLong(POMODORO_LAST_UPDATE_KEY, now.getTimeInMillis());
        // Committed at once, so the counts written right after start from the cleared buckets.
        editor.commit();
    }

    private static void removeProductivity(SharedPreferences.Editor editor, String key) {
        editor.remove(key + "_sum");
        editor.remove(key + "_count");
    }

    /**
     * Midnight of the planner's first weekday on or before the given day.
     */
    private static Calendar getWeekStart(Calendar day, int firstDayOfWeek) {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(day.getTimeInMillis());
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        while (start.get(Calendar.DAY_OF_WEEK) != firstDayOfWeek) {
            start.add(Calendar.DAY_OF_YEAR, -1);
        }
        return start;
    }

    private static String dailyKey(int kind) {
        return "pomodoro_today_" + POMODORO_KINDS[kind];
    }

    private static String weeklyKey(int kind, int weekday) {
        return "pomodoro_week_" + POMODORO_KINDS[kind] + "_" + weekday;
    }

    private static String monthlyKey(int kind, int dayOfMonth) {
        return "pomodoro_month_" + POMODORO_KINDS[kind] + "_" + dayOfMonth;
    }

    private static String yearlyKey(int kind, int month) {
        return "pomodoro_year_" + POMODORO_KINDS[kind] + "_" + month;
    }

    private static String allTimeKey(int kind) {
        return "pomodoro_all_" + POMODORO_KINDS[kind];
    }

    /**
     * Today's completed, incomplete and break counts.
     */
    public static int[] getPomodoroDailyStats(Context context) {
        SharedPreferences sp = getStatisticsPrefs(context);
        int[] stats = new int[3];
        for (int k = 0; k < 3; k++) stats[k] = sp.getInt(dailyKey(k), 0);
        return stats;
    }

    /**
     * [kind][weekday], weekday as Calendar.DAY_OF_WEEK % 7.
     */
    public static int[][] getPomodoroWeeklyStats(Context context) {
        SharedPreferences sp = getStatisticsPrefs(context);
        int[][] stats = new int[3][7];
        for (int k = 0; k < 3; k++) {
            for (int i = 0; i < 7; i++) stats[k][i] = sp.getInt(weeklyKey(k, i), 0);
        }
        return stats;
    }

    /**
     * [kind][day of the month - 1].
     */
    public static int[][] getPomodoroMonthlyStats(Context context) {
        SharedPreferences sp = getStatisticsPrefs(context);
        int[][] stats = new int[3][31];
        for (int k = 0; k < 3; k++) {
            for (int i = 0; i < 31; i++) stats[k][i] = sp.getInt(monthlyKey(k, i), 0);
        }
        return stats;
    }

    /**
     * [kind][month], January being 0.
     */
    public static int[][] getPomodoroYearlyStats(Context context) {
        SharedPreferences sp = getStatisticsPrefs(context);
        int[][] stats = new int[3][12];
        for (int k = 0; k < 3; k++) {
            for (int i = 0; i < 12; i++) stats[k][i] = sp.getInt(yearlyKey(k, i), 0);
        }
        return stats;
    }

    public static int[] getPomodoroAllTimeStats(Context context) {
        SharedPreferences sp = getStatisticsPrefs(context);
        int[] stats = new int[3];
        for (int k = 0; k < 3; k++) stats[k] = sp.getInt(allTimeKey(k), 0);
        return stats;
    }

    /**
     * Average productivity per weekday in percent, in the planner's order: position i is the
     * weekday Fragment1 shows at position i, starting from the "firstWeekDay" setting.
     */
    public static float[] getWeeklyProdyctivityStats(Context context) {
        SharedPreferences sp = getStatisticsPrefs(context);
        int firstDayOfWeek = CalendarUtils.getFistDayInWeek(context);
        float[] stats = new float[7];
        for (int i = 0; i < 7; i++) {
            int dayOfWeek = (i + firstDayOfWeek - 1) % 7 + 1;
            stats[i] = getProductivity(sp, "productivity_week_" + (dayOfWeek % 7));
        }
        return stats;
    }

    /**
     * Average productivity per day of the month in percent, index 0 being the 1st.
     */
    public static float[] getMonthlyProdyctivityStats(Context context) {
        SharedPreferences sp = getStatisticsPrefs(context);
        float[] stats = new float[31];
        for (int i = 0; i < 31; i++) stats[i] = getProductivity(sp, "productivity_month_" + i);
        return stats;
    }

    /**
     * Average productivity per month in percent, January being 0.
     */
    public static float[] getYearlyProdyctivityStats(Context context) {
        SharedPreferences sp = getStatisticsPrefs(context);
        float[] stats = new float[12];
        for (int i = 0; i < 12; i++) stats[i] = getProductivity(sp, "productivity_year_" + i);
        return stats;
    }

    private static float getProductivity(SharedPreferences sp, String key) {
        int count = sp.getInt(key + "_count", 0);
        if (count == 0) return 0f;
        return sp.getFloat(key + "_sum", 0f) / count;
    }

    private static Context getAppContext(Context context) {
        return context != null ? context.getApplicationContext() : App.getAppContext();
    }
}
