/*
 * Drives the statistics tab in MainActivity. Statistics are recorded through SPUtils before or
 * after launch, each call wrapped in TestSupport.joinNewThreads, then the fourth tab is selected.
 * Values are read from Fragment4's views and charts through the view, text and point helpers.
 * Fragment4 fills its views from worker threads, so reads go through await, which repeatedly runs
 * the main looper and sleeps for a bounded number of rounds. Pro, the planner's first week day and
 * the stored statistics preferences are set beforehand to decide which sections are shown and what
 * is rolled over.
 */
package com.misavik.getitdone;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.material.tabs.TabLayout;
import com.misavik.getitdone.Fragments.Fragment1;
import com.misavik.getitdone.Fragments.Fragment4;
import com.misavik.getitdone.Utils.SPUtils;
import com.misavik.getitdone.Utils.SPUtils.WeeklyStatsState;
import com.misavik.getitdone.act.MainActivity;
import com.misavik.getitdone.act.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

import static com.misavik.getitdone.TestSupport.findFragment;
import static com.misavik.getitdone.TestSupport.joinNewThreads;
import static com.misavik.getitdone.TestSupport.positionInPlannerWeek;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The statistics tab (Fragment4) opened from MainActivity, showing what SPUtils has recorded. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTabTest {

    private Application app;
    private MainActivity activity;
    private Fragment4 fragment4;
    /**
     * Taken once in setUp; every expected day, month and weekday position below is computed from
     * it.
     */
    private Calendar now;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        now = Calendar.getInstance();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetDatabases();
    }

    @Test
    public void tabShowsTheWeeklyRateMostActiveDayBarsAndCharts() throws Exception {
        launch();
        // Four added tasks and one checked task give 1 / 4 = 25%, shown as the text "25%" and as
        // progress 25 out of a maximum of 100.
        for (int i = 0; i < 4; i++) record(WeeklyStatsState.TASK_ADDED);
        record(WeeklyStatsState.TASK_CHECKED);

        openStatisticsTab();
        String dayName = now.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH);
        await(() -> dayName.equals(text(R.id.most_active_day_text)));
        assertEquals(dayName, text(R.id.most_active_day_text));
        assertEquals("25%", text(R.id.weeklyRate_textview));
        ProgressBar weeklyRate = view(R.id.weeklyRate_progress_bar);
        assertEquals(25, weeklyRate.getProgress());
        assertEquals(100, weeklyRate.getMax());

        // All activity is recorded today, so only today's bar, at its planner-week position, reads
        // 100 and the other six read 0.
        int today = positionInPlannerWeek(now);
        int[] bars = {R.id.active_progressbar_1, R.id.active_progressbar_2, R.id.active_progressbar_3,
                R.id.active_progressbar_4, R.id.active_progressbar_5, R.id.active_progressbar_6,
                R.id.active_progressbar_7};
        for (int i = 0; i < 7; i++) {
            assertEquals(i == today ? 100 : 0, ((ProgressBar) view(bars[i])).getProgress());
        }

        LineChartView month = view(R.id.chart2);
        LineChartView year = view(R.id.chart);
        // The month chart is indexed from 0 by day of month minus 1, and the year chart by
        // Calendar.MONTH. Today's point and this month's point read 1, and next month's point,
        // wrapped with % 12, reads 0.
        await(() -> point(month, now.get(Calendar.DAY_OF_MONTH) - 1) == 1f
                && year.getLineChartData().getLines().size() == 1);
        assertEquals(1f, point(month, now.get(Calendar.DAY_OF_MONTH) - 1), 0f);
        assertEquals(1f, point(year, now.get(Calendar.MONTH)), 0f);
        assertEquals(0f, point(year, (now.get(Calendar.MONTH) + 1) % 12), 0f);

        // Without pro the pomodoro sections are hidden.
        assertEquals(View.GONE, view(R.id.pomo_stats_layout1).getVisibility());
        assertEquals(View.GONE, view(R.id.pomo_stats_layout2).getVisibility());
    }

    @Test
    public void firstShowingInANewMonthDrawsTheMonthChartFromTheClearedDays() throws Exception {
        int day = now.get(Calendar.DAY_OF_MONTH) - 1;
        // Last month's count for this day of the month, left from the previous opening.
        app.getSharedPreferences("com.zakdev.getthingsdone.statistics", Context.MODE_PRIVATE).edit()
                .putInt("oldMonth", (now.get(Calendar.MONTH) + 11) % 12)
                .putInt("progress_of_day_" + day, 3).commit();

        // oldMonth is set to last month, (month + 11) % 12, so January 0 gives 11. Launching then
        // sees a new month and clears the stored days. Point 30 existing means the line has at
        // least 31 points. After one more second, today's point must read 0 rather than the stored
        // 3.
        launch();
        LineChartView month = view(R.id.chart2);
        await(() -> point(month, 30) != -1f);
        idle(Duration.ofSeconds(1));
        assertEquals(0f, point(month, day), 0f);
    }

    @Test
    public void proTabShowsThePomodoroOverviewAndProductivityAfterRollingOverStaleDays() throws Exception {
        // Pro makes the two pomodoro sections visible, which is checked after the tab opens.
        TestSupport.buyPro();
        // A Monday-first planner, so the productivity columns follow the planner's weekdays.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(SettingsActivity.FIRST_WEEK_DAY_KEY, "2").commit();
        // Two completed cycles and one incomplete cycle are recorded before launch; their
        // last-update time is then moved back 40 days.
        recordPomodoro("completed");
        recordPomodoro("completed");
        recordPomodoro("incomplete");
        // Those were recorded 40 days ago: the tab's start rolls them out of today, the week and the
        // month, and keeps them in all time.
        app.getSharedPreferences("com.zakdev.getthingsdone.statistics", Context.MODE_PRIVATE).edit()
                .putLong("pomodoro_last_update", now.getTimeInMillis() - 40L * 24 * 60 * 60 * 1000).commit();

        launch();
        // These records come after launch's rollover, so today holds one completed cycle and one
        // break, shown as 1, 0, 1.
        recordPomodoro("completed");
        recordPomodoro("break");
        // Today's productivity column is later expected to read 75 for these arguments.
        joinNewThreads(() -> SPUtils.updateProductivityStats(app, 1000, 250));

        openStatisticsTab();
        assertEquals(View.VISIBLE, view(R.id.pomo_stats_layout1).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.pomo_stats_layout2).getVisibility());
        await(() -> "1".equals(text(R.id.completed_cycles_textView)));
        assertOverview("1", "0", "1");

        Spinner overview = view(R.id.overview_spinner);
        // Position 4 shows all-time totals: 3 completed (2 old + 1 new), 1 incomplete and 1 break.
        // Position 2 again shows 1, 0, 1, because the 40-day-old records were rolled out.
        overview.setSelection(4);
        idle(Duration.ofMillis(100));
        assertOverview("3", "1", "1");
        overview.setSelection(2);
        idle(Duration.ofMillis(100));
        assertOverview("1", "0", "1");

        ColumnChartView productivity = view(R.id.productivity_chart);
        // The week view has 7 columns in planner order; with Monday first ("2"), only today's
        // position reads 75. The x label at that index must be the name in
        // Fragment1.generatedDays[0][today].
        await(() -> productivity.getColumnChartData().getColumns().size() == 7);
        List<Column> week = productivity.getColumnChartData().getColumns();
        int today = positionInPlannerWeek(now);
        for (int i = 0; i < 7; i++) {
            assertEquals(i == today ? 75f : 0f, week.get(i).getValues().get(0).getValue(), 0.01f);
        }
        assertEquals(Fragment1.generatedDays[0][today].getName(), new String(
                productivity.getColumnChartData().getAxisXBottom().getValues().get(today).getLabelAsChars()));

        Spinner productivitySpinner = view(R.id.productivity_spinner);
        // Selection 1 switches to a 31-column month view, where today's column is at day of month
        // minus 1.
        productivitySpinner.setSelection(1);
        idle(Duration.ofMillis(100));
        await(() -> productivity.getColumnChartData().getColumns().size() == 31);
        ColumnChartData month = productivity.getColumnChartData();
        assertEquals(75f, month.getColumns().get(now.get(Calendar.DAY_OF_MONTH) - 1).getValues().get(0).getValue(), 0.01f);
    }

    // ---------------------------------------------------------------------------------------------

    private void launch() throws Exception {
        // Sets the activity and fragment4 fields that view and text read from, so launch must run
        // before any read.
        activity = TestSupport.startMain().get();
        fragment4 = findFragment(activity, Fragment4.class);
        // Fragment4 rolls its stale data over on a thread of its own, then fills its views.
        await(() -> ((Spinner) view(R.id.overview_spinner)).getAdapter() != null);
    }

    private void openStatisticsTab() throws Exception {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // The fourth tab, index 3, is the statistics tab.
        tabs.getTabAt(3).select();
        // refreshStatistics reloads after 700 ms and animates the weekly bar.
        idle(Duration.ofSeconds(2));
    }

    private void assertOverview(String completed, String incomplete, String breaks) {
        assertEquals(completed, text(R.id.completed_cycles_textView));
        assertEquals(incomplete, text(R.id.incomplete_cycles_textView));
        assertEquals(breaks, text(R.id.break_cycles_textView));
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) fragment4.requireView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static float point(LineChartView chart, int index) {
        List<PointValue> values = chart.getLineChartData().getLines().get(0).getValues();
        // Returns -1 when the first line has no point at this index, so await can poll before the
        // chart data is posted without throwing.
        return values.size() > index ? values.get(index).getY() : -1f;
    }

    private void record(WeeklyStatsState state) throws InterruptedException {
        // The statistics update runs inside joinNewThreads, so the test does not continue while
        // threads started by the update are still running.
        joinNewThreads(() -> SPUtils.updateGeneralStatistics(app, state));
    }

    private void recordPomodoro(String kind) throws InterruptedException {
        joinNewThreads(() -> SPUtils.updatePomodoroStats(app, kind));
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Waits, bounded, for Fragment4's worker threads to post their results. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds, each running 50 ms of looper time and sleeping 20 ms of real time:
        // about 12.5 s of looper time and 5 s of sleep. On timeout it returns quietly and the
        // following assertion fails.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
