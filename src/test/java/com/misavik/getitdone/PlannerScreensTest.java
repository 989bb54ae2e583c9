/*
 * Drives MainActivity and the done-events screen through Robolectric to check what surrounds the
 * planner list. Covered here are Google calendar rows, drawer actions and entries, tabs, the
 * day-change dialog, loop mode, the weekly undone count, theming and week-change detection. Tests
 * seed state through TestSupport inserts, shared preferences and a stub calendar provider, then
 * call start(), which builds MainActivity and idles the main looper. Asynchronous results are
 * awaited with waitFor polling a condition. Databases are reset before and after each test, so no
 * test depends on another's rows.
 */
package com.misavik.getitdone;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.misavik.getitdone.Fragments.Fragment1;
import com.misavik.getitdone.Utils.AlarmUtils;
import com.misavik.getitdone.Tutorials.TutorialsActivity;
import com.misavik.getitdone.Utils.CalendarUtils;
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
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import calendarstub.StubCalendarProvider;

import static com.misavik.getitdone.TestSupport.checked;
import static com.misavik.getitdone.TestSupport.checkedEventTitles;
import static com.misavik.getitdone.TestSupport.done;
import static com.misavik.getitdone.TestSupport.event;
import static com.misavik.getitdone.TestSupport.eventRow;
import static com.misavik.getitdone.TestSupport.eventsDatabaseStrings;
import static com.misavik.getitdone.TestSupport.insertEvent;
import static com.misavik.getitdone.TestSupport.otherDayQuery;
import static com.misavik.getitdone.TestSupport.shownEventTitles;
import static com.misavik.getitdone.TestSupport.storedEventTitles;
import static com.misavik.getitdone.TestSupport.temporary;
import static com.misavik.getitdone.TestSupport.todayQuery;
import static com.misavik.getitdone.TestSupport.waitFor;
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
    /**
     * Set by start(); the helper methods view and menu read from it, so start must run before they
     * do.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Resetting before each test as well as after means leftovers from any earlier test class
        // cannot leak in.
        tearDown();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetDatabases();
    }

    @Test
    public void googleCalendarEventsMergeIntoTheDayInTimeOrder() throws Exception {
        insertEvent(event("Gym", todayQuery(), 0, 8, 0));
        insertEvent(event("Dinner", todayQuery(), 0, 19, 0));
        allowGoogleCalendar();
        long work = calendar("work");
        long home = calendar("home");
        // Google events are placed between the local ones so that ordering by time, not by source,
        // is what the assertion sees.
        instance(work, 41, "Standup", at(0, 9, 30));
        instance(home, 42, "Call mum", at(0, 12, 0));
        instance(home, 43, "Tomorrow", at(1, 12, 0));
        start();

        // Expected order: Gym 8:00, Standup 9:30, Call mum 12:00, Dinner 19:00. "Tomorrow" is a
        // day later and must not appear.
        waitFor(() -> shownEventTitles(activity).equals(Arrays.asList("Gym", "Standup", "Call mum", "Dinner")));
        assertEquals(app.getString(R.string.tap_event_to_calendar),
                ((TextView) eventRow(activity, "Standup").findViewById(R.id.event_note_txtvw)).getText().toString());
        assertEquals(View.VISIBLE, eventRow(activity, "Standup").findViewById(R.id.calendar_line).getVisibility());
    }

    @Test
    public void tappingAGoogleRowOpensItInTheCalendarApp() throws Exception {
        allowGoogleCalendar();
        instance(calendar("work"), 41, "Standup", at(0, 9, 30));
        start();
        waitFor(() -> eventRow(activity, "Standup") != null);
        // Empties the queue of started activities so that the next intent read is the one the row
        // click opens.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the start opened
        }

        eventRow(activity, "Standup").performClick();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The URI carries the EVENT_ID given to instance(), 41, not the provider's row id.
        assertEquals("content://com.android.calendar/events/41", opened.getDataString());
    }

    @Test
    public void drawerUnchecksTheWeekAndClearsTheDayOfTheSelection() throws Exception {
        Event today = checked(event("Today", todayQuery(), 0, 8, 0));
        // Ids are set before insert so the two alarms set below belong to known events, and the
        // surviving alarm's request code is fixed.
        today.setId(1);
        insertEvent(today);
        insertEvent(checked(event("Other day", otherDayQuery(), 0, 8, 0)));
        Event nextWeek = checked(event("Next week", todayQuery(), 1, 8, 0));
        nextWeek.setId(3);
        insertEvent(nextWeek);
        AlarmUtils.setAlarmForEvent(today, app);
        AlarmUtils.setAlarmForEvent(nextWeek, app);
        start();
        waitFor(() -> eventRow(activity, "Today") != null);
        // Recorded before the actions so the final check shows that each drawer action leaves no
        // extra listener behind.
        int listeners = drawerListeners();

        chooseFromDrawer(R.id.nav_uncheck_week);
        // Unchecking the week leaves only the next week's event checked; the other-day event in
        // the current week is unchecked too.
        waitFor(() -> checkedEventTitles().equals(Collections.singletonList("Next week")));
        waitFor(() -> !((CheckBox) eventRow(activity, "Today").findViewById(R.id.event_checkbox)).isChecked());

        chooseFromDrawer(R.id.nav_clear_day);
        waitFor(() -> shownEventTitles(activity).isEmpty());
        // Clearing the day removes only today's row; the other day and the next week stay stored.
        assertEquals(Arrays.asList("Next week", "Other day"), storedEventTitles());
        // The cleared event's reminder goes with it; the other week's stays.
        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        assertEquals(300003, shadowOf(alarms.get(0).operation).getRequestCode());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_event_text).getVisibility());
        assertFalse(this.<DrawerLayout>view(R.id.drawer_layout).isDrawerOpen(GravityCompat.START));
        // Each action's reload listener goes once the drawer has closed.
        assertEquals(listeners, drawerListeners());
    }

    private int drawerListeners() {
        // Reads DrawerLayout's private listener list by reflection; a null list means none were
        // ever added, counted as 0.
        List<?> listeners = ReflectionHelpers.getField(view(R.id.drawer_layout), "mListeners");
        return listeners == null ? 0 : listeners.size();
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        start();
        // Each row pairs a drawer item with the activity it should start; backup and upgrade both
        // lead to UpgradeActivity.
        Object[][] entries = {
                {R.id.nav_done_tasks, DoneTasksActivity.class},
                {R.id.nav_done_events, DoneEventsActivity.class},
                {R.id.nav_backup_db, UpgradeActivity.class},
                {R.id.nav_settings, SettingsActivity.class},
                {R.id.nav_upgrade, UpgradeActivity.class},
                {R.id.nav_tutos, TutorialsActivity.class}};
        for (Object[] entry : entries) {
            // performIdentifierAction fires the navigation listener without the drawer having to
            // be open.
            menu().performIdentifierAction((Integer) entry[0], 0);
            assertEquals(((Class<?>) entry[1]).getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }

        menu().performIdentifierAction(R.id.nav_default_calendar, 0);
        Intent calendar = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, calendar.getAction());
        // Rebuilds scheme, authority and the first path segment, leaving out the time segment that
        // follows.
        assertEquals("content://com.android.calendar/time", calendar.getData().getScheme() + "://"
                + calendar.getData().getAuthority() + "/" + calendar.getData().getPathSegments().get(0));
        // Both sides are divided down to whole minutes, so a millisecond drift between building
        // the intent and computing midnight today does not fail the test.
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
        // Gives the pager's smooth scroll and the tab listener time to finish before the page and
        // colour are read.
        idle(Duration.ofMillis(400));
        assertEquals(3, pager.getCurrentItem());
        // Tab 3 makes the status bar transparent, while tab 0 returns it to the theme's accent
        // colour.
        assertEquals(activity.getColor(R.color.transparent), activity.getWindow().getStatusBarColor());

        tabs.getTabAt(0).select();
        idle(Duration.ofMillis(400));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(accent, activity.getWindow().getStatusBarColor());

        pager.setCurrentItem(1);
        idle(Duration.ofMillis(400));
        // The link works both ways: moving the pager also selects the matching tab.
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void doneEventsShowCheckedAndUncheckingOneRestoresIt() throws Exception {
        insertEvent(done(event("Alpha", todayQuery(), 0, 8, 0)));
        insertEvent(done(event("Beta", todayQuery(), 0, 9, 0)));
        ActivityController<DoneEventsActivity> controller =
                Robolectric.buildActivity(DoneEventsActivity.class).setup();
        DoneEventsActivity done = controller.get();
        RecyclerView list = done.findViewById(R.id.done_events_recyclerview);
        waitFor(() -> doneBoxes(list).size() == 2);
        // Every row on this screen starts checked, since only done events are listed.
        for (CheckBox box : doneBoxes(list)) assertTrue(box.getText() + " shown unchecked", box.isChecked());

        // The first row is Alpha; unchecking it marks it not done, so it leaves the list and Beta
        // remains.
        doneBoxes(list).get(0).performClick();
        waitFor(() -> doneBoxes(list).size() == 1);
        assertEquals(Collections.singletonList("Alpha"), eventsDatabaseStrings("SELECT title FROM events_table WHERE NOT isDone"));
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
        // A start time of yesterday makes the resume see a different day, which triggers the
        // restart dialog.
        App.appStartTime = yesterday;
        start();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.close_app_btn));
        dialog.onBackPressed();
        // Back does not dismiss the dialog, so the user must use its close button.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void loopModeShowsTheFirstWeekAfterTheFourthAndUnchecksIt() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(SettingsActivity.LOOP_MODE_KEY, true)
                .putBoolean(SettingsActivity.LOOP_MODE_UNCHECK_KEY, true).commit();
        // A first week 22 days ago is 3 full weeks back (22 / 7 = 3), so the current week index is
        // 3, the fourth week.
        plannerPrefs().edit().putLong("FIRST_WEEK_DATE_KEY",
                System.currentTimeMillis() - Duration.ofDays(22).toMillis()).commit();
        insertEvent(checked(event("Week one", todayQuery(), 0, 8, 0)));
        insertEvent(checked(event("Week four", todayQuery(), 3, 8, 0)));
        start();

        assertEquals(3, Fragment1.currentWeek);
        assertEquals("Week 4 plan", ((TextView) view(R.id.week_x_plan_title)).getText().toString());
        for (int j = 0; j < 7; j++) {
            // In loop mode week 0's days lie 7 days after week 3's, so the first week is shown
            // again after the fourth.
            assertEquals(7, Duration.ofMillis(Fragment1.generatedDays[0][j].getCalendar().getTimeInMillis()
                    - Fragment1.generatedDays[3][j].getCalendar().getTimeInMillis()).toDays());
        }
        // Loop-uncheck clears week one's event as it comes round again; week four's event stays
        // checked.
        waitFor(() -> checkedEventTitles().equals(Collections.singletonList("Week four")));
    }

    @Test
    public void weeklyUndoneEventsCountsTheUnfinishedTemporaryEvents() throws Exception {
        insertEvent(temporary(event("Once", todayQuery(), 0, 8, 0)));
        insertEvent(temporary(event("Once more", otherDayQuery(), 1, 8, 0)));
        insertEvent(done(temporary(event("Finished", todayQuery(), 0, 9, 0))));
        insertEvent(event("Weekly", todayQuery(), 0, 10, 0));
        start();

        SharedPreferences statistics = app.getSharedPreferences("com.zakdev.getthingsdone.statistics", Context.MODE_PRIVATE);
        // Expected 2: "Once" and "Once more" are temporary and not done, "Finished" is done and
        // "Weekly" is not temporary.
        waitFor(() -> statistics.getInt("undone_events_size_weekly", -1) == 2);
    }

    @Test
    public void proUsersGetTheirChosenThemeAndOthersTheDefault() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(SettingsActivity.DARK_MODE_KEY, true)
                .putString(SettingsActivity.ACCENT_KEY, "Blue").commit();
        start();
        // Without pro, the dark and blue preferences are ignored and the default theme is used.
        assertEquals(R.style.AppTheme_NoActionBar, activity.getThemeResId());

        TestSupport.buyPro();
        start();
        assertEquals(R.style.DarkTheme_NoActionBar_blue, activity.getThemeResId());
    }

    @Test
    public void weekChangeIsCountedFromTheChosenFirstWeekday() {
        // Today's weekday is the first day unless it is Saturday (7), in which case Sunday (1) is
        // used; for example, on a Saturday the week start found below is six days back.
        int firstDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == 7 ? 1 : Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(SettingsActivity.FIRST_WEEK_DAY_KEY, String.valueOf(firstDay)).commit();
        Calendar weekStart = Calendar.getInstance();
        while (weekStart.get(Calendar.DAY_OF_WEEK) != firstDay) weekStart.add(Calendar.DAY_OF_YEAR, -1);
        int startDay = weekStart.get(Calendar.DAY_OF_YEAR);
        // Removing the stored millis makes the next check behave as a first run.
        plannerPrefs().edit().remove("last_week_change_check_millis").commit();

        // A first run reports no change but stores midnight of the current week's start.
        assertFalse(CalendarUtils.weekChangeDetected(app));
        assertEquals(startDay, storedWeekCheck().get(Calendar.DAY_OF_YEAR));
        assertEquals(0, storedWeekCheck().get(Calendar.HOUR_OF_DAY));

        // Moving the stored check exactly one week back must be detected as a change, and the
        // stored value returns to this week's start.
        plannerPrefs().edit().putLong("last_week_change_check_millis",
                storedWeekCheck().getTimeInMillis() - Duration.ofDays(7).toMillis()).commit();
        assertTrue(CalendarUtils.weekChangeDetected(app));
        assertEquals(startDay, storedWeekCheck().get(Calendar.DAY_OF_YEAR));
    }

    // ---------------------------------------------------------------------------------------------

    private void start() {
        activity = TestSupport.startMain().get();
        // A short idle lets work posted during start, such as the first list load, run before
        // assertions.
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
        // Registers the stub under the calendar authority so the app's calendar queries and the
        // inserts below reach it.
        Robolectric.setupContentProvider(StubCalendarProvider.class, CalendarContract.AUTHORITY);
    }

    private long calendar(String name) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, name + "@example.com");
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, name + "@example.com");
        // The insert returns the new row's URI, and its last segment is the calendar id that
        // instances refer to.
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

    /**
     * Seconds and milliseconds are zeroed so the times compare exactly; at(1, 12, 0) is tomorrow
     * at 12:00:00.000.
     */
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
        // The drawer actions ask for confirmation first; only the positive button runs the action.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> {
            drawer.computeScroll();
            // isDrawerVisible stays true while the drawer is still sliding shut, so this waits
            // until it is fully hidden.
            return !drawer.isDrawerVisible(GravityCompat.START);
        });
    }

    private Menu menu() {
        return this.<NavigationView>view(R.id.nav_view).getMenu();
    }

    private static List<CheckBox> doneBoxes(RecyclerView list) {
        List<CheckBox> boxes = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Positions that are not laid out have no holder and are skipped, so the list reflects
            // bound rows only.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) boxes.add(holder.itemView.findViewById(R.id.done_event_checkBox));
        }
        return boxes;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // The caller's target type decides the cast; a wrong type fails only where the view is
        // used.
        return (T) activity.findViewById(id);
    }

    private static void idle(Duration duration) {
        // Advances the main looper's clock by the duration and runs every task that falls due in
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
