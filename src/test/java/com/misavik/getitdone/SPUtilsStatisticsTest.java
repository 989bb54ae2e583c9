/*
 * Exercises the statistics SPUtils records, reading the results either as raw keys from a private
 * SharedPreferences file or through SPUtils getters. Every write goes through a small helper that
 * wraps the SPUtils call in TestSupport.joinNewThreads before any assertion reads the file. setUp
 * opens the file and takes a single Calendar snapshot. From that snapshot the tests derive today's
 * weekday, day-of-month and month keys and bucket indexes. Covered are the completion counters and
 * their floor at zero, the busiest-weekday maximum, the pomodoro counts per kind and period,
 * stale-bucket rollover, and the productivity averages in the planner's weekday order.
 */
package com.misavik.getitdone;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.misavik.getitdone.Utils.SPUtils;
import com.misavik.getitdone.Utils.SPUtils.WeeklyStatsState;
import com.misavik.getitdone.act.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static com.misavik.getitdone.TestSupport.joinNewThreads;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * The statistics SPUtils records for Fragment4: the weekly, daily, monthly and yearly completion
 * counters in the file and keys Fragment4 reads, the pomodoro counts, productivity and the rollover
 * of stale buckets.
 */
@RunWith(RobolectricTestRunner.class)
public class SPUtilsStatisticsTest {

    private Application app;
    private SharedPreferences stats;
    private Calendar now;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Must name the file SPUtils writes to, because the assertions read its keys directly.
        stats = app.getSharedPreferences("com.zakdev.getthingsdone.statistics", Context.MODE_PRIVATE);
        // A single snapshot of the current time from which every date-based key and bucket index
        // below is built.
        now = Calendar.getInstance();
    }

    @Test
    public void checkedThenUncheckedMovesTheCountersAndBackFlooredAtZero() throws Exception {
        // Each row pairs a completion state with its undo; both pairs must move the same five
        // counters.
        WeeklyStatsState[][] pairs = {
                {WeeklyStatsState.TASK_CHECKED, WeeklyStatsState.UNDO_CHECK_TASK},
                {WeeklyStatsState.EVENT_CHECKED, WeeklyStatsState.EVENT_UNCHECKED},
        };
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so % 7 gives Saturday index 0 and
        // Sunday 1; for example, a Wednesday (4) reads dayCompletionCounter[4].
        String weekday = String.format("dayCompletionCounter[%d]", now.get(Calendar.DAY_OF_WEEK) % 7);
        // progress_of_day_ is indexed from 0 by day of month, and month_%d_counter uses
        // Calendar.MONTH, which is already 0-based.
        String[] keys = {"done_tasks_weekly", weekday, "maxDailyCompletionCounter",
                "progress_of_day_" + (now.get(Calendar.DAY_OF_MONTH) - 1),
                String.format("month_%d_counter", now.get(Calendar.MONTH))};
        // The second pair starts from the zeros the first pair leaves, so the same expected arrays
        // hold for both.
        for (WeeklyStatsState[] pair : pairs) {
            record(pair[0]);
            record(pair[0]);
            // Two completions raise all five counters to 2; the daily maximum is 2 because today
            // is the only active day.
            assertArrayEquals(pair[0].name(), new int[]{2, 2, 2, 2, 2}, read(keys));

            record(pair[1]);
            assertArrayEquals(pair[1].name(), new int[]{1, 1, 1, 1, 1}, read(keys));
            // Two more undos from 1 leave every counter at 0 rather than -1, showing the counters
            // are floored at zero.
            record(pair[1]);
            record(pair[1]);
            assertArrayEquals(pair[1].name(), new int[]{0, 0, 0, 0, 0}, read(keys));
        }

        // Both additions count into the same tasks_size_weekly total of 2.
        record(WeeklyStatsState.TASK_ADDED);
        record(WeeklyStatsState.EVENT_ADDED);
        assertEquals(2, stats.getInt("tasks_size_weekly", 0));
        record(WeeklyStatsState.TASK_DELETED);
        record(WeeklyStatsState.EVENT_DELETED);
        // The third deletion meets a total already at 0, so the count stays at 0 instead of going
        // to -1.
        record(WeeklyStatsState.TASK_DELETED);
        assertEquals(0, stats.getInt("tasks_size_weekly", 0));
    }

    @Test
    public void mostActiveDayCountFollowsTheBusiestWeekday() throws Exception {
        int today = now.get(Calendar.DAY_OF_WEEK) % 7;
        // Three weekdays away from today, so the seeded day never collides with today's bucket.
        int otherDay = (today + 3) % 7;
        stats.edit().putInt(String.format("dayCompletionCounter[%d]", otherDay), 4)
                .putInt("maxDailyCompletionCounter", 4).commit();

        // Today becomes 1, which is below the seeded 4, so the maximum stays 4.
        record(WeeklyStatsState.REPEATING_TASK_CHECKED);
        assertEquals(4, stats.getInt("maxDailyCompletionCounter", 0));
        for (int i = 0; i < 4; i++) record(WeeklyStatsState.TASK_CHECKED);
        // Today reaches 5 only if the repeating check counted too, which is why the maximum is 5
        // here.
        assertEquals(5, stats.getInt("maxDailyCompletionCounter", 0));
        for (int i = 0; i < 3; i++) record(WeeklyStatsState.TASK_RESTORED);
        // Three restores take today from 5 to 2, so the maximum falls back to the other day's 4:
        // it follows the busiest weekday downwards as well as up.
        assertEquals(4, stats.getInt("maxDailyCompletionCounter", 0));
    }

    @Test
    public void aCompletedPomodoroShowsInTheDailyWeeklyMonthlyYearlyAndAllTimeCounts() throws Exception {
        recordPomodoro(app, "completed");
        // A fragment no longer attached passes a null context.
        recordPomodoro(null, "break");
        // The null-context call above must still record, because the break count below is 2.
        recordPomodoro(app, "break");

        int weekday = now.get(Calendar.DAY_OF_WEEK) % 7;
        int day = now.get(Calendar.DAY_OF_MONTH) - 1;
        int month = now.get(Calendar.MONTH);
        // Each array is indexed by kind: 0 completed, 1 incomplete and 2 break, as the rollover
        // test's incomplete record also shows.
        assertArrayEquals(new int[]{1, 0, 2}, SPUtils.getPomodoroDailyStats(app));
        assertArrayEquals(new int[]{1, 0, 2}, SPUtils.getPomodoroAllTimeStats(app));
        int[][] weekly = SPUtils.getPomodoroWeeklyStats(app);
        int[][] monthly = SPUtils.getPomodoroMonthlyStats(app);
        int[][] yearly = SPUtils.getPomodoroYearlyStats(app);
        assertEquals(7, weekly[0].length);
        assertEquals(31, monthly[0].length);
        assertEquals(12, yearly[0].length);
        int[] kinds = {1, 0, 2};
        // For each kind, the sum equals the single bucket, so the whole count sits in today's
        // bucket: the weekday index % 7, the day of month minus one, and the 0-based month. Every
        // other bucket is zero.
        for (int k = 0; k < 3; k++) {
            assertEquals(kinds[k], sum(weekly[k]));
            assertEquals(kinds[k], weekly[k][weekday]);
            assertEquals(kinds[k], sum(monthly[k]));
            assertEquals(kinds[k], monthly[k][day]);
            assertEquals(kinds[k], sum(yearly[k]));
            assertEquals(kinds[k], yearly[k][month]);
        }
    }

    @Test
    public void rolloverClearsOnlyStaleBucketsAndKeepsAllTime() throws Exception {
        recordPomodoro(app, "completed");
        // Work 100 with 50 left counts as 50% done, the value the monthly check below finds.
        recordProductivity(100, 50);

        // Started again the same day: nothing is stale.
        SPUtils.clearPomodoroStats(app);
        assertArrayEquals(new int[]{1, 0, 0}, SPUtils.getPomodoroDailyStats(app));
        assertEquals(50f, max(SPUtils.getMonthlyProdyctivityStats(app)), 0.01f);

        // Last recorded 40 days ago: a new day, week and month.
        stats.edit().putLong("pomodoro_last_update", now.getTimeInMillis() - 40L * 24 * 60 * 60 * 1000).commit();
        SPUtils.clearPomodoroStats(app);
        assertArrayEquals(new int[]{0, 0, 0}, SPUtils.getPomodoroDailyStats(app));
        assertEquals(0, sum(SPUtils.getPomodoroWeeklyStats(app)[0]));
        assertEquals(0, sum(SPUtils.getPomodoroMonthlyStats(app)[0]));
        assertEquals(0f, max(SPUtils.getWeeklyProdyctivityStats(app)), 0f);
        assertEquals(0f, max(SPUtils.getMonthlyProdyctivityStats(app)), 0f);
        // All-time counts are never cleared by rollover.
        assertArrayEquals(new int[]{1, 0, 0}, SPUtils.getPomodoroAllTimeStats(app));

        // Last recorded more than a year ago: the yearly buckets go too.
        recordPomodoro(app, "incomplete");
        // At 400 days (34,560,000,000 ms) the year is stale too, so the incomplete pomodoro just
        // recorded leaves the yearly row 1 but stays in all-time, giving {1, 1, 0}.
        stats.edit().putLong("pomodoro_last_update", now.getTimeInMillis() - 400L * 24 * 60 * 60 * 1000).commit();
        SPUtils.clearPomodoroStats(app);
        assertEquals(0, sum(SPUtils.getPomodoroYearlyStats(app)[1]));
        assertArrayEquals(new int[]{1, 1, 0}, SPUtils.getPomodoroAllTimeStats(app));
    }

    @Test
    public void productivityIsTheAverageShareOfFocusDoneInThePlannersWeekdayOrder() throws Exception {
        // Shares of focus done are 100%, 50% and 0%, whose average of 50 is expected in every
        // period bucket for today.
        recordProductivity(1000, 0);
        recordProductivity(1000, 500);
        recordProductivity(1000, 1000);

        int today = now.get(Calendar.DAY_OF_WEEK);
        // The first weekday is stored as a Calendar DAY_OF_WEEK number in string form; setting it
        // to today makes today column 0.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(SettingsActivity.FIRST_WEEK_DAY_KEY, String.valueOf(today)).commit();
        float[] weekly = SPUtils.getWeeklyProdyctivityStats(app);
        assertEquals(7, weekly.length);
        assertEquals(50f, weekly[0], 0.01f);

        // With tomorrow as the first day of the week, today is the last column.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(SettingsActivity.FIRST_WEEK_DAY_KEY, String.valueOf(today % 7 + 1)).commit();
        // today % 7 + 1 is the next weekday and wraps Saturday (7) to Sunday (1), which pushes
        // today to the last of the seven columns.
        weekly = SPUtils.getWeeklyProdyctivityStats(app);
        assertEquals(50f, weekly[6], 0.01f);
        // Column 0 is now tomorrow, which has no recorded session.
        assertEquals(0f, weekly[0], 0f);

        float[] monthly = SPUtils.getMonthlyProdyctivityStats(app);
        float[] yearly = SPUtils.getYearlyProdyctivityStats(app);
        assertEquals(31, monthly.length);
        assertEquals(12, yearly.length);
        // Monthly columns are indexed by day of month minus one, and yearly columns by the 0-based
        // month.
        assertEquals(50f, monthly[now.get(Calendar.DAY_OF_MONTH) - 1], 0.01f);
        assertEquals(50f, yearly[now.get(Calendar.MONTH)], 0.01f);
    }

    // ---------------------------------------------------------------------------------------------

    private void record(WeeklyStatsState state) throws InterruptedException {
        // Each write helper returns only after TestSupport.joinNewThreads has run the SPUtils
        // call, so the reads that follow see its result.
        joinNewThreads(() -> SPUtils.updateGeneralStatistics(app, state));
    }

    private static void recordPomodoro(Context context, String kind) throws InterruptedException {
        joinNewThreads(() -> SPUtils.updatePomodoroStats(context, kind));
    }

    private void recordProductivity(int workTime, long leftTime) throws InterruptedException {
        joinNewThreads(() -> SPUtils.updateProductivityStats(app, workTime, leftTime));
    }

    private int[] read(String[] keys) {
        int[] values = new int[keys.length];
        // Keys never written read as 0, matching a counter that is floored at zero.
        for (int i = 0; i < keys.length; i++) values[i] = stats.getInt(keys[i], 0);
        return values;
    }

    private static int sum(int[] values) {
        int sum = 0;
        for (int value : values) sum += value;
        return sum;
    }

    private static float max(float[] values) {
        // Starts at 0, so an empty or all-negative array yields 0, which the zero checks after
        // rollover rely on.
        float max = 0;
        for (float value : values) max = Math.max(max, value);
        return max;
    }
}
