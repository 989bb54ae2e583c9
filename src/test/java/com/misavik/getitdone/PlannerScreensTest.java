package com.misavik.getitdone;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.misavik.getitdone.Database.Entities.Event;
import com.misavik.getitdone.Database.EventsDataBase;
import com.misavik.getitdone.Fragments.Fragment1;
import com.misavik.getitdone.Tutorials.TutorialsActivity;
import com.misavik.getitdone.Utils.CalendarUtils;
import com.misavik.getitdone.Utils.SPUtils;
import com.misavik.getitdone.act.DoneEventsActivity;
import com.misavik.getitdone.act.DoneTasksActivity;
import com.misavik.getitdone.act.MainActivity;
import com.misavik.getitdone.act.SettingsActivity;
import com.misavik.getitdone.act.UpgradeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import calendarstub.StubCalendarProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What surrounds the planner's list: Google calendar rows, the drawer (clear, uncheck and its
 * other entries), the tabs, the done events screen, the day-change dialog, loop mode, the weekly
 * undone count and the theme.
 */
@RunWith(RobolectricTestRunner.class)
public class PlannerScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        tearDown();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetDatabases();
    }

    @Test
    public void googleCalendarEventsMergeIntoTheDayInTimeOrder() throws Exception {
        insert(event("Gym", today(), 0, 8, 0));
        insert(event("Dinner", today(), 0, 19, 0));
        allowGoogleCalendar();
        long work = calendar("work");
        long home = calendar("home");
        instance(work, 41, "Standup", at(0, 9, 30));
        instance(home, 42, "Call mum", at(0, 12, 0));
        instance(home, 43, "Tomorrow", at(1, 12, 0));
        start();

        waitFor(() -> shownTitles().equals(Arrays.asList("Gym", "Standup", "Call mum", "Dinner")));
        assertEquals(app.getString(R.string.tap_event_to_calendar),
                ((TextView) row("Standup").findViewById(R.id.event_note_txtvw)).getText().toString());
        assertEquals(View.VISIBLE, row("Standup").findViewById(R.id.calendar_line).getVisibility());
    }

    @Test
    public void tappingAGoogleRowOpensItInTheCalendarApp() throws Exception {
        allowGoogleCalendar();
        instance(calendar("work"), 41, "Standup", at(0, 9, 30));
        start();
        waitFor(() -> row("Standup") != null);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the start opened
        }

        row("Standup").performClick();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("content://com.android.calendar/events/41", opened.getDataString());
    }

    @Test
    public void drawerUnchecksTheWeekAndClearsTheDayOfTheSelection() throws Exception {
        insert(checked(event("Today", today(), 0, 8, 0)));
        insert(checked(event("Other day", otherDay(), 0, 8, 0)));
        insert(checked(event("Next week", today(), 1, 8, 0)));
        start();
        waitFor(() -> row("Today") != null);

        chooseFromDrawer(R.id.nav_uncheck_week);
        waitFor(() -> checkedTitles().equals(Collections.singletonList("Next week")));
        waitFor(() -> !((CheckBox) row("Today").findViewById(R.id.event_checkbox)).isChecked());

        chooseFromDrawer(R.id.nav_clear_day);
        waitFor(() -> shownTitles().isEmpty());
        assertEquals(Arrays.asList("Next week", "Other day"), storedTitles());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_event_text).getVisibility());
        assertFalse(this.<DrawerLayout>view(R.id.drawer_layout).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        start();
        Object[][] entries = {
                {R.id.nav_done_tasks, DoneTasksActivity.class},
                {R.id.nav_done_events, DoneEventsActivity.class},
                {R.id.nav_backup_db, UpgradeActivity.class},
                {R.id.nav_settings, SettingsActivity.class},
                {R.id.nav_upgrade, UpgradeActivity.class},
                {R.id.nav_tutos, TutorialsActivity.class}};
        for (Object[] entry : entries) {
            menu().performIdentifierAction((Integer) entry[0], 0);
            assertEquals(((Class<?>) entry[1]).getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }

        menu().performIdentifierAction(R.id.nav_default_calendar, 0);
        Intent calendar = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, calendar.getAction());
        assertEquals("content://com.android.calendar/time", calendar.getData().getScheme() + "://"
                + calendar.getData().getAuthority() + "/" + calendar.getData().getPathSegments().get(0));
        assertEquals(at(0, 0, 0).getTimeInMillis() / 60000,
                Long.parseLong(calendar.getData().getLastPathSegment()) / 60000);
    }

    @Test
    public void tabsMoveThePagerAndTintTheStatusBar() {
        start();
        TabLayout tabs = view(R.id.tab_layout);
        ViewPager pager = view(R.id.pager);
        int accent = App.getColorsFromAttrs(activity, R.attr.colorAccent)[0];

        tabs.getTabAt(3).select();
        idle(Duration.ofMillis(400));
        assertEquals(3, pager.getCurrentItem());
        assertEquals(activity.getColor(R.color.transparent), activity.getWindow().getStatusBarColor());

        tabs.getTabAt(0).select();
        idle(Duration.ofMillis(400));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(accent, activity.getWindow().getStatusBarColor());

        pager.setCurrentItem(1);
        idle(Duration.ofMillis(400));
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void doneEventsShowCheckedAndUncheckingOneRestoresIt() throws Exception {
        insert(done(event("Alpha", today(), 0, 8, 0)));
        insert(done(event("Beta", today(), 0, 9, 0)));
        ActivityController<DoneEventsActivity> controller =
                Robolectric.buildActivity(DoneEventsActivity.class).setup();
        DoneEventsActivity done = controller.get();
        RecyclerView list = done.findViewById(R.id.done_events_recyclerview);
        waitFor(() -> doneBoxes(list).size() == 2);
        for (CheckBox box : doneBoxes(list)) assertTrue(box.getText() + " shown unchecked", box.isChecked());

        doneBoxes(list).get(0).performClick();
        waitFor(() -> doneBoxes(list).size() == 1);
        assertEquals(Collections.singletonList("Alpha"), strings("SELECT title FROM events_table WHERE NOT isDone"));
        assertEquals("Beta", doneBoxes(list).get(0).getText().toString());
        assertTrue(doneBoxes(list).get(0).isChecked());

        done.findViewById(R.id.back_button_done_events).performClick();
        assertTrue(done.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resumingOnAnotherWeekdayAsksToRestart() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        App.appStartTime = yesterday;
        start();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.close_app_btn));
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void loopModeShowsTheFirstWeekAfterTheFourthAndUnchecksIt() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(SettingsActivity.LOOP_MODE_KEY, true)
                .putBoolean(SettingsActivity.LOOP_MODE_UNCHECK_KEY, true).commit();
        plannerPrefs().edit().putLong("FIRST_WEEK_DATE_KEY",
                System.currentTimeMillis() - Duration.ofDays(22).toMillis()).commit();
        insert(checked(event("Week one", today(), 0, 8, 0)));
        insert(checked(event("Week four", today(), 3, 8, 0)));
        start();

        assertEquals(3, Fragment1.currentWeek);
        assertEquals("Week 4 plan", ((TextView) view(R.id.week_x_plan_title)).getText().toString());
        for (int j = 0; j < 7; j++) {
            assertEquals(7, Duration.ofMillis(Fragment1.generatedDays[0][j].getCalendar().getTimeInMillis()
                    - Fragment1.generatedDays[3][j].getCalendar().getTimeInMillis()).toDays());
        }
        waitFor(() -> checkedTitles().equals(Collections.singletonList("Week four")));
    }

    @Test
    public void weeklyUndoneEventsCountsTheUnfinishedTemporaryEvents() throws Exception {
        insert(temporary(event("Once", today(), 0, 8, 0)));
        insert(temporary(event("Once more", otherDay(), 1, 8, 0)));
        insert(done(temporary(event("Finished", today(), 0, 9, 0))));
        insert(event("Weekly", today(), 0, 10, 0));
        start();

        SharedPreferences statistics = app.getSharedPreferences("com.zakdev.getthingsdone.statistics", Context.MODE_PRIVATE);
        waitFor(() -> statistics.getInt("undone_events_size_weekly", -1) == 2);
    }

    @Test
    public void proUsersGetTheirChosenThemeAndOthersTheDefault() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(SettingsActivity.DARK_MODE_KEY, true)
                .putString(SettingsActivity.ACCENT_KEY, "Blue").commit();
        start();
        assertEquals(R.style.AppTheme_NoActionBar, activity.getThemeResId());

        SPUtils.setPro(app);
        start();
        assertEquals(R.style.DarkTheme_NoActionBar_blue, activity.getThemeResId());
    }

    @Test
    public void weekChangeIsCountedFromTheChosenFirstWeekday() {
        int firstDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == 7 ? 1 : Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(SettingsActivity.FIRST_WEEK_DAY_KEY, String.valueOf(firstDay)).commit();
        Calendar weekStart = Calendar.getInstance();
        while (weekStart.get(Calendar.DAY_OF_WEEK) != firstDay) weekStart.add(Calendar.DAY_OF_YEAR, -1);
        int startDay = weekStart.get(Calendar.DAY_OF_YEAR);
        plannerPrefs().edit().remove("last_week_change_check_millis").commit();

        assertFalse(CalendarUtils.weekChangeDetected(app));
        assertEquals(startDay, storedWeekCheck().get(Calendar.DAY_OF_YEAR));
        assertEquals(0, storedWeekCheck().get(Calendar.HOUR_OF_DAY));

        plannerPrefs().edit().putLong("last_week_change_check_millis",
                storedWeekCheck().getTimeInMillis() - Duration.ofDays(7).toMillis()).commit();
        assertTrue(CalendarUtils.weekChangeDetected(app));
        assertEquals(startDay, storedWeekCheck().get(Calendar.DAY_OF_YEAR));
    }

    // ---------------------------------------------------------------------------------------------

    private void start() {
        activity = TestSupport.startMain().get();
        idle(Duration.ofMillis(50));
    }

    private SharedPreferences plannerPrefs() {
        return app.getSharedPreferences("com.zakdev.getitdone.planner", Context.MODE_PRIVATE);
    }

    private Calendar storedWeekCheck() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(plannerPrefs().getLong("last_week_change_check_millis", -1));
        return calendar;
    }

    private void allowGoogleCalendar() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(SettingsActivity.GCAL_KEY, true).commit();
        Robolectric.setupContentProvider(StubCalendarProvider.class, CalendarContract.AUTHORITY);
    }

    private long calendar(String name) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, name + "@example.com");
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, name + "@example.com");
        return Long.parseLong(app.getContentResolver()
                .insert(CalendarContract.Calendars.CONTENT_URI, values).getLastPathSegment());
    }

    private void instance(long calendarId, long eventId, String title, Calendar begin) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Instances.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Instances.EVENT_ID, eventId);
        values.put(CalendarContract.Instances.TITLE, title);
        values.put(CalendarContract.Instances.BEGIN, begin.getTimeInMillis());
        values.put(CalendarContract.Instances.END, begin.getTimeInMillis() + Duration.ofMinutes(30).toMillis());
        values.put(CalendarContract.Instances.EVENT_COLOR, 0xff3366cc);
        app.getContentResolver().insert(CalendarContract.Instances.CONTENT_URI, values);
    }

    private static Calendar at(int daysFromToday, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, daysFromToday);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Opens the drawer from Fragment1's menu button, picks the item and confirms. The drawer
     * slides by computeScroll, which a drawing pass calls; here the test calls it each turn.
     */
    private void chooseFromDrawer(int item) {
        DrawerLayout drawer = view(R.id.drawer_layout);
        activity.findViewById(R.id.imageButton2).performClick();
        waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        menu().performIdentifierAction(item, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerVisible(GravityCompat.START);
        });
    }

    private Menu menu() {
        return this.<NavigationView>view(R.id.nav_view).getMenu();
    }

    private static String today() {
        return Fragment1.defaultDayQueries[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static String otherDay() {
        return Fragment1.defaultDayQueries[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7];
    }

    private static Event event(String title, String day, int week, int hour, int minute) {
        Calendar from = at(0, hour, minute);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.HOUR_OF_DAY, 1);
        return new Event(title, "note", day, week, from, to, R.drawable.category_ic, false, false, false);
    }

    private static Event done(Event event) {
        event.setDone(true);
        return event;
    }

    private static Event checked(Event event) {
        event.setChecked(true);
        return event;
    }

    private static Event temporary(Event event) {
        event.setTemporary(true);
        return event;
    }

    private void insert(Event event) throws Exception {
        inBackground(() -> {
            EventsDataBase.getInstance(app).eventsDAO().insert(event);
            return null;
        });
    }

    private List<String> storedTitles() {
        return strings("SELECT title FROM events_table ORDER BY title");
    }

    private List<String> checkedTitles() {
        return strings("SELECT title FROM events_table WHERE isChecked ORDER BY title");
    }

    private List<String> strings(String sql) {
        return inBackgroundQuiet(() -> {
            List<String> values = new ArrayList<>();
            try (Cursor cursor = EventsDataBase.getInstance(app).query(sql, null)) {
                while (cursor.moveToNext()) values.add(cursor.getString(0));
            }
            return values;
        });
    }

    private static List<CheckBox> doneBoxes(RecyclerView list) {
        List<CheckBox> boxes = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) boxes.add(holder.itemView.findViewById(R.id.done_event_checkBox));
        }
        return boxes;
    }

    /** The titles the list holds, each bound by the adapter as the list binds a row. */
    @SuppressWarnings("unchecked")
    private List<String> shownTitles() {
        RecyclerView list = activity.findViewById(R.id.schedule_recycler);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.event_title_txtvw)).getText().toString());
        }
        return titles;
    }

    private View row(String title) {
        RecyclerView list = view(R.id.schedule_recycler);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && title.equals(((TextView) holder.itemView.findViewById(R.id.event_title_txtvw)).getText().toString())) {
                return holder.itemView;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    private static <T> T inBackgroundQuiet(Callable<T> work) {
        try {
            return inBackground(work);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Room refuses the events database on the main thread. */
    private static <T> T inBackground(Callable<T> work) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                result.set(work.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        thread.start();
        thread.join(5000);
        if (failure.get() != null) throw failure.get();
        return result.get();
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Lets the app's threads and the main looper (its clock moving 20 ms a turn) run until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            idle(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in 20 s");
    }
}
