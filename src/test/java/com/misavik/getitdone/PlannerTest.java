/*
 * Robolectric tests that drive MainActivity's planner tab through its views and dialogs, then
 * check the results in the events and subjects databases. Each test seeds rows with the
 * TestSupport helpers and calls start() to launch the activity. It then clicks views, fetches
 * dialog views by fragment tag and uses waitFor to let background loading and saving catch up.
 * Fragment1's static fields (currentDay, selectedDay, selectedWeek, dayQueries, generatedDays) are
 * read directly as the record of which day and week are chosen. setUp and tearDown both reset
 * Fragment3's statics and the databases, so a test that fails midway leaves nothing behind for the
 * next one.
 */
package com.misavik.getitdone;

import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.misavik.getitdone.Database.Entities.Category;
import com.misavik.getitdone.Database.Entities.Event;
import com.misavik.getitdone.Database.Entities.Subject;
import com.misavik.getitdone.Database.Entities.Task;
import com.misavik.getitdone.Database.EventsDataBase;
import com.misavik.getitdone.Database.SubjectsDataBase;
import com.misavik.getitdone.Fragments.Fragment1;
import com.misavik.getitdone.Fragments.Fragment3;
import com.misavik.getitdone.Utils.AlarmUtils;
import com.misavik.getitdone.act.MainActivity;
import com.misavik.getitdone.act.SettingsActivity;
import com.misavik.getitdone.act.UpgradeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static com.misavik.getitdone.TestSupport.checked;
import static com.misavik.getitdone.TestSupport.done;
import static com.misavik.getitdone.TestSupport.event;
import static com.misavik.getitdone.TestSupport.eventRow;
import static com.misavik.getitdone.TestSupport.inBackground;
import static com.misavik.getitdone.TestSupport.inBackgroundOrFail;
import static com.misavik.getitdone.TestSupport.insertEvent;
import static com.misavik.getitdone.TestSupport.otherDayQuery;
import static com.misavik.getitdone.TestSupport.shownEventTitles;
import static com.misavik.getitdone.TestSupport.temporary;
import static com.misavik.getitdone.TestSupport.todayQuery;
import static com.misavik.getitdone.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The planner tab as the user works it: the day's list, picking days and weeks, and the event
 * dialogs Fragment1 opens (add, category, edit, delete, check, duplicate, pomodoro, linked tasks).
 */
@RunWith(RobolectricTestRunner.class)
public class PlannerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by start(), so a helper that touches the activity before a test calls start() fails
     * on null.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Fragment3 keeps its session state in static fields, which outlive a single activity, so
        // they are cleared along with the databases.
        TestSupport.resetFragment3Statics();
        TestSupport.resetDatabases();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetFragment3Statics();
        TestSupport.resetDatabases();
    }

    @Test
    public void plannerShowsTodaysUnfinishedEventsInTimeOrder() throws Exception {
        // Only the two unfinished week-0 events for today should show. Breakfast is inserted after
        // Lunch but is listed first because 7:30 sorts before 12:00. The done event, the other-day
        // event and the week-1 event must all be filtered out.
        insertEvent(event("Lunch", todayQuery(), 0, 12, 0));
        insertEvent(event("Breakfast", todayQuery(), 0, 7, 30));
        insertEvent(done(event("Done", todayQuery(), 0, 9, 0)));
        insertEvent(event("Other day", otherDayQuery(), 0, 8, 0));
        insertEvent(event("Next week", todayQuery(), 1, 8, 0));
        start();

        // The list fills from a background query, so the test polls instead of asserting straight
        // after start().
        waitFor(() -> shownEventTitles(activity).equals(Arrays.asList("Breakfast", "Lunch")));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.no_event_text).getVisibility());
        assertEquals("Week 1 plan", text(R.id.week_x_plan_title));
        // With single-week mode left off, the week pager holds four weeks, indexed 0 to 3.
        assertEquals(4, this.<ViewPager2>view(R.id.week_pager).getAdapter().getItemCount());
        assertEquals(todayQuery(), Fragment1.selectedDay.getQuery());
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR),
                Fragment1.selectedDay.getCalendar().get(Calendar.DAY_OF_YEAR));
        // Page 0 is the current week, and its day view at today's position in the week is the one
        // marked selected.
        assertTrue(dayView(0, Fragment1.currentDay.getNumber_in_week()).isSelected());
    }

    @Test
    public void singleWeekModeShowsOneWeekAndTheNoEventText() {
        // commit() writes synchronously, so the setting is in place before start() builds the
        // activity that reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(SettingsActivity.SINGLE_WEEK_KEY, true).commit();
        start();

        waitFor(() -> activity.findViewById(R.id.no_event_text).getVisibility() == View.VISIBLE);
        assertEquals(1, this.<ViewPager2>view(R.id.week_pager).getAdapter().getItemCount());
        assertTrue(shownEventTitles(activity).isEmpty());
    }

    @Test
    public void tappingADayOrChangingWeekShowsThatDaysEvents() throws Exception {
        start();
        // Tomorrow's position wraps modulo 7: if today sits at position 6, this gives 0, an
        // earlier day of the same week, whose query still matches the inserted events.
        int position = (Fragment1.currentDay.getNumber_in_week() + 1) % 7;
        String query = Fragment1.dayQueries[position];
        insertEvent(event("This week", query, 0, 8, 0));
        insertEvent(event("Following week", query, 1, 8, 0));

        dayView(0, position).performClick();
        waitFor(() -> shownEventTitles(activity).equals(Collections.singletonList("This week")));
        assertEquals(query, Fragment1.selectedDay.getQuery());

        activity.findViewById(R.id.forward_week_btn).performClick();
        // The page for week 1 only gets a view holder once the pager lays it out, and until then
        // dayView returns null.
        waitFor(() -> Fragment1.selectedWeek == 1 && dayView(1, position) != null);
        assertEquals("Week 2 plan", text(R.id.week_x_plan_title));
        dayView(1, position).performClick();
        waitFor(() -> shownEventTitles(activity).equals(Collections.singletonList("Following week")));
        assertTrue(dayView(1, position).isSelected());

        // Two steps back from week 1 reach week 3 rather than stopping at 0, so going back from
        // the first week wraps to the last.
        activity.findViewById(R.id.backward_week_btn).performClick();
        activity.findViewById(R.id.backward_week_btn).performClick();
        waitFor(() -> Fragment1.selectedWeek == 3);
        assertEquals("Week 4 plan", text(R.id.week_x_plan_title));

        activity.findViewById(R.id.today_btn).performClick();
        // This is an identity comparison: the today button must restore the very currentDay
        // object, not an equal copy. The list is empty because no event was inserted for today.
        waitFor(() -> shownEventTitles(activity).isEmpty() && Fragment1.selectedDay == Fragment1.currentDay);
        assertEquals(0, this.<ViewPager2>view(R.id.week_pager).getCurrentItem());
    }

    @Test
    public void addedEventIsStoredForTheSelectedDayWithTheDefaultDuration() throws Exception {
        start();
        activity.findViewById(R.id.fab1).performClick();
        View dialog = dialogView("add_event_dialog");
        ((EditText) dialog.findViewById(R.id.event_title_editText)).setText("Gym");
        // 10:15 is later stored as the number 1015, that is hour * 100 + minute.
        pickTime(dialog.findViewById(R.id.fromTime_editText), 10, 15);
        dialog.findViewById(R.id.save_event_button).performClick();

        waitFor(() -> shownEventTitles(activity).equals(Collections.singletonList("Gym")));
        Event stored = storedEvents().get(0);
        assertEquals(todayQuery(), stored.getDay());
        assertEquals(0, stored.getWeek());
        assertEquals(1015, stored.getTime());
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), stored.getFromTime().get(Calendar.DAY_OF_YEAR));
        // The default length is 90 minutes, which is 90 * 60 * 1000 = 5,400,000 ms between the
        // stored start and end.
        assertEquals(90 * 60 * 1000L, stored.getToTime().getTimeInMillis() - stored.getFromTime().getTimeInMillis());
    }

    @Test
    public void addDialogNeedsATitleAndKeepsPomodoroCyclesBetweenOneAndSeven() throws Exception {
        start();
        activity.findViewById(R.id.fab1).performClick();
        View dialog = dialogView("add_event_dialog");
        EditText cycles = dialog.findViewById(R.id.pomo_event_cycles_editText);

        // The cycles field clamps what is typed: 9 becomes 7 and 0 becomes 1.
        cycles.setText("9");
        assertEquals("7", cycles.getText().toString());
        cycles.setText("0");
        assertEquals("1", cycles.getText().toString());

        // The title is still empty, so saving must set an error on the title field, keep the
        // dialog open and store nothing.
        dialog.findViewById(R.id.save_event_button).performClick();
        idle();
        assertNotNull(((EditText) dialog.findViewById(R.id.event_title_editText)).getError());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("add_event_dialog"));
        assertTrue(storedEvents().isEmpty());
    }

    @Test
    public void presetCategoryCodeRoundTripsToTheEditDialog() throws Exception {
        start();
        activity.findViewById(R.id.fab1).performClick();
        View dialog = dialogView("add_event_dialog");
        ((EditText) dialog.findViewById(R.id.event_title_editText)).setText("Sync");
        pickTime(dialog.findViewById(R.id.fromTime_editText), 9, 0);
        TextView category = dialog.findViewById(R.id.event_category_editText);
        category.performClick();
        // Tapping the category field opens a second dialog, found by its own tag. Picking the
        // preset meeting button closes it and writes the label back.
        dialogView("event_category_dialog").findViewById(R.id.category_meeting_fab).performClick();
        idle();
        assertEquals("Category: Meeting", category.getText().toString());
        dialog.findViewById(R.id.save_event_button).performClick();

        waitFor(() -> shownEventTitles(activity).equals(Collections.singletonList("Sync")));
        // A preset category is stored as its icon code in iconId. The edit dialog turns that code
        // back into the same label.
        assertEquals(Fragment1.CATEGORY_MEETING_IC, storedEvents().get(0).getIconId());
        eventRow(activity, "Sync").performClick();
        View edit = dialogView("edit_event_dialog");
        assertEquals("Category: Meeting", ((TextView) edit.findViewById(R.id.event_category_editText)).getText().toString());
    }

    @Test
    public void userCategoryIsPickedFromTheCustomGrid() throws Exception {
        inBackground(() -> {
            // The custom category exists before start(), so the grid loads it when the category
            // dialog opens. The insert runs through inBackground to keep it off the main thread.
            EventsDataBase.getInstance(app).categoriesDAO().insert(new Category("Chess", 5));
            return null;
        });
        start();
        activity.findViewById(R.id.fab1).performClick();
        View dialog = dialogView("add_event_dialog");
        ((EditText) dialog.findViewById(R.id.event_title_editText)).setText("Club");
        pickTime(dialog.findViewById(R.id.fromTime_editText), 18, 0);
        TextView category = dialog.findViewById(R.id.event_category_editText);
        category.performClick();
        View categories = dialogView("event_category_dialog");
        GridView grid = categories.findViewById(R.id.custom_categories_gridview);
        // The grid's adapter fills asynchronously, so the test waits for the single "Chess" entry.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        categories.findViewById(R.id.category_custom_fab).performClick();
        // getView builds a fresh element view for position 0 instead of reading one from the
        // screen, so its click listener must be wired by the adapter itself.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.category_element_fab).performClick();
        idle();
        assertEquals("Category: Chess", category.getText().toString());
        dialog.findViewById(R.id.save_event_button).performClick();

        waitFor(() -> shownEventTitles(activity).equals(Collections.singletonList("Club")));
        Event stored = storedEvents().get(0);
        assertTrue(stored.getHasCustomCategory());
        assertEquals("Chess", stored.getCustomCategoryName());
        // A custom category keeps its name and flag, and the category's number (5) goes into
        // iconId.
        assertEquals(5, stored.getIconId());
    }

    @Test
    public void editedEventIsRewrittenAndLosesItsCheckWhenMadeTemporary() throws Exception {
        // The event starts out checked, so the edit must show both the rename and the loss of the
        // check.
        insertEvent(checked(event("Run", todayQuery(), 0, 6, 0)));
        start();
        waitFor(() -> eventRow(activity, "Run") != null);

        eventRow(activity, "Run").performClick();
        View dialog = dialogView("edit_event_dialog");
        EditText title = dialog.findViewById(R.id.event_title_editText);
        assertEquals("Run", title.getText().toString());
        title.setText("Run 5k");
        // One click turns the temporary switch on, because the event was not temporary.
        dialog.findViewById(R.id.event_temporary_switch).performClick();
        dialog.findViewById(R.id.save_event_button).performClick();

        waitFor(() -> shownEventTitles(activity).equals(Collections.singletonList("Run 5k")));
        Event stored = storedEvents().get(0);
        assertTrue(stored.isTemporary());
        assertFalse(stored.isChecked());
        // The time is untouched by the edit: 6:00 is stored as 600.
        assertEquals(600, stored.getTime());
    }

    @Test
    public void deletedEventUnlinksItsTasksAndUndoBringsItBackWithItsReminderAndTasks() throws Exception {
        Event read = event("Read", todayQuery(), 0, 20, 0);
        read.setNotifiable(true);
        // The id is fixed at 1 so that linkedTask(1) refers to this event.
        read.setId(1);
        insertEvent(read);
        // The reminder is scheduled before launch, as it would be for a saved notifiable event, so
        // the test can see the delete cancel it.
        AlarmUtils.setAlarmForEvent(read, app);
        linkedTask(1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        start();
        waitFor(() -> eventRow(activity, "Read") != null);

        eventRow(activity, "Read").performClick();
        dialogView("edit_event_dialog").findViewById(R.id.delete_event_button).performClick();
        // A delete removes both the list row and the stored row. Its linked task is unlinked with
        // linkedEventId reset to 0, and its alarm is cancelled.
        waitFor(() -> shownEventTitles(activity).isEmpty() && storedEvents().isEmpty());
        waitFor(() -> !tasks().get(0).isLinked());
        assertEquals(0, tasks().get(0).getLinkedEventId());
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // The Undo button is the Material Snackbar's action view, looked up by the library's id.
        TextView undo = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Undo", undo.getText().toString());
        undo.performClick();
        waitFor(() -> shownEventTitles(activity).equals(Collections.singletonList("Read")));
        // Undo restores the event and relinks the task to id 1. It also schedules exactly one
        // alarm again.
        waitFor(() -> tasks().get(0).isLinked());
        assertEquals(1, tasks().get(0).getLinkedEventId());
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(300001, shadowOf(alarms.getScheduledAlarms().get(0).operation).getRequestCode());
    }

    @Test
    public void aWeekPageBoundAgainForAnotherWeekShowsAndReportsThatWeek() {
        start();
        // A separate adapter, not the pager's own, is used so the test can bind holders to any
        // week by hand. The pager's RecyclerView serves only as the parent for inflation.
        WeekPagerAdapter weeks = new WeekPagerAdapter();
        weeks.setDays(Fragment1.generatedDays);
        List<Integer> reported = new ArrayList<>();
        weeks.setOnDaySelectedListener((dayNumber, week, position) -> reported.add(dayNumber));
        RecyclerView pages = (RecyclerView) this.<ViewPager2>view(R.id.week_pager).getChildAt(0);
        WeekPagerAdapter.WeekPagerViewHolder first = weeks.createViewHolder(pages, 0);
        // Two holders stand for the pager's recycled page views, each later rebound to a different
        // week.
        WeekPagerAdapter.WeekPagerViewHolder second = weeks.createViewHolder(pages, 0);
        // Today is in the first week (0), so its page shows today selected.
        weeks.bindViewHolder(first, 0);
        weeks.bindViewHolder(second, 1);
        // As the pager does when paging on: each page view is bound again for another week.
        weeks.bindViewHolder(second, 2);
        weeks.bindViewHolder(first, 1);
        int[] ids = {R.id.day1_view, R.id.day2_view, R.id.day3_view, R.id.day4_view, R.id.day5_view,
                R.id.day6_view, R.id.day7_view};
        // first showed week 0 with today selected and now shows week 1. No day may stay selected
        // there, so binding has to clear the earlier selection.
        for (int id : ids) assertFalse(first.weekBarView.<DayView>findViewById(id).isSelected());

        // generatedDays[1][4] is the fifth day of week 1, and only the holder now showing week 1
        // marks its fifth view.
        weeks.selectDay(Fragment1.generatedDays[1][4]);
        assertTrue(first.weekBarView.<DayView>findViewById(ids[4]).isSelected());
        first.weekBarView.findViewById(ids[5]).performClick();
        // first shows week 1 and second shows week 2, so the same sixth view reports a different
        // day number in each.
        second.weekBarView.findViewById(ids[5]).performClick();
        // Days are numbered on through the weeks: the sixth day of week 1 is 12, of week 2 is 19.
        assertEquals(Arrays.asList(12, 19), reported);
    }

    @Test
    public void checkingAnEventTogglesItAndCompletesItsLinkedTasks() throws Exception {
        insertEvent(event("Swim", todayQuery(), 0, 17, 0));
        // The event above is the first row in the emptied table, so the task is linked to id 1.
        linkedTask(1);
        start();
        waitFor(() -> eventRow(activity, "Swim") != null);

        eventRow(activity, "Swim").findViewById(R.id.event_checkbox).performClick();
        waitFor(() -> storedEvents().get(0).isChecked());
        waitFor(() -> tasks().get(0).getIsDone() == 1);
        // A checked event that is not temporary stays in today's list, and its linked task is
        // marked done (isDone 1).
        assertEquals(Collections.singletonList("Swim"), shownEventTitles(activity));

        eventRow(activity, "Swim").findViewById(R.id.event_checkbox).performClick();
        waitFor(() -> !storedEvents().get(0).isChecked());
        // Unchecking clears the event's check but does not move it to the done events.
        assertFalse(isDone(1));
    }

    @Test
    public void checkingATemporaryEventMovesItToTheDoneEvents() throws Exception {
        insertEvent(temporary(event("Dentist", todayQuery(), 0, 11, 0)));
        start();
        waitFor(() -> eventRow(activity, "Dentist") != null);

        eventRow(activity, "Dentist").findViewById(R.id.event_checkbox).performClick();

        // Checking a temporary event sets isDone on its row, which drops it from the unfinished
        // list.
        waitFor(() -> shownEventTitles(activity).isEmpty() && isDone(1));
    }

    @Test
    public void duplicatesLandOnEachChosenDayAndWeekWithPastOnesMovedForward() throws Exception {
        insertEvent(event("Yoga", todayQuery(), 0, 6, 45));
        start();
        waitFor(() -> eventRow(activity, "Yoga") != null);

        eventRow(activity, "Yoga").performLongClick();
        View dialog = dialogView("duplicate_event_dialog");
        // Saving before any day is chosen only shows the warning toast and stores nothing.
        dialog.findViewById(R.id.save_button).performClick();
        assertEquals(app.getString(R.string.duplicate_warning), ShadowToast.getTextOfLatestToast());
        int[] days = {R.id.duplicate_day1, R.id.duplicate_day2, R.id.duplicate_day3, R.id.duplicate_day4,
                R.id.duplicate_day5, R.id.duplicate_day6, R.id.duplicate_day7};
        for (int day : days) dialog.findViewById(day).performClick();
        // All seven days in two weeks (0 and 1, as copy() looks them up) give 14 copies, which
        // with the original makes 15 rows.
        dialog.findViewById(R.id.duplicate_in_week_2).performClick();
        dialog.findViewById(R.id.save_button).performClick();

        waitFor(() -> storedEvents().size() == 15);
        Calendar now = Calendar.getInstance();
        List<Long> starts = new ArrayList<>();
        // Sorted by id, index 0 is the original, so 1 to 14 are the copies.
        for (Event copy : storedEvents().subList(1, 15)) {
            int position = Arrays.asList(Fragment1.dayQueries).indexOf(copy.getDay());
            // The Calendar is cloned so that setting hour and minute does not alter Fragment1's
            // generated day.
            Calendar expected = (Calendar) Fragment1.generatedDays[copy.getWeek()][position].getCalendar().clone();
            expected.set(Calendar.HOUR_OF_DAY, 6);
            expected.set(Calendar.MINUTE, 45);
            // A copy whose 6:45 start is already past moves four weeks on. If it is later than
            // 6:45 now, today's week-0 copy lands 28 days from today.
            if (expected.before(now)) expected.add(Calendar.WEEK_OF_YEAR, 4);
            assertEquals(copy.getDay() + " week " + copy.getWeek(),
                    expected.get(Calendar.DAY_OF_YEAR), copy.getFromTime().get(Calendar.DAY_OF_YEAR));
            assertEquals(645, copy.getTime());
            assertEquals(copy.getFromTime().get(Calendar.DAY_OF_YEAR), copy.getToTime().get(Calendar.DAY_OF_YEAR));
            // Each copy keeps the original's end, on the same day as its start.
            assertEquals(7, copy.getToTime().get(Calendar.HOUR_OF_DAY));
            starts.add(copy.getFromTime().getTimeInMillis() / 60000);
        }
        // Start times compared at minute resolution must all differ, so no moved-forward copy may
        // land on another copy's slot.
        assertEquals(14, starts.stream().distinct().count());
        String tomorrow = Fragment1.dayQueries[(Fragment1.currentDay.getNumber_in_week() + 1) % 7];
        // When today is position 6, tomorrow wraps to position 0 of the same week. That week-0
        // copy is in the past and moves four weeks on, so the 7-day gap holds only when today is
        // at position 0 to 5.
        if (Fragment1.currentDay.getNumber_in_week() < 6) {
            assertEquals(7, daysBetween(copy(tomorrow, 0), copy(tomorrow, 1)));
        }
    }

    @Test
    public void pomodoroButtonMarksTheEventPendingAndOpensThePomodoroTab() throws Exception {
        Event event = event("Essay", todayQuery(), 0, 14, 0);
        event.setHasTimer(true);
        // Two cycles make this a pomodoro event, which shows the pomodoro button in its row.
        event.setTimerCycles(2);
        insertEvent(event);
        start();
        waitFor(() -> eventRow(activity, "Essay") != null);

        eventRow(activity, "Essay").findViewById(R.id.pomodoro_button).performClick();

        waitFor(() -> storedEvents().get(0).isPending());
        // Index 2 of the main pager is the pomodoro tab.
        assertEquals(2, this.<ViewPager>view(R.id.pager).getCurrentItem());
        assertTrue(Fragment3.isOccupied());
    }

    @Test
    public void linkingTasksIsForProUsers() throws Exception {
        insertEvent(event("Plan", todayQuery(), 0, 9, 0));
        start();
        waitFor(() -> eventRow(activity, "Plan") != null);
        eventRow(activity, "Plan").performClick();

        dialogView("edit_event_dialog").findViewById(R.id.link_tasks_editText).performClick();

        assertEquals(app.getString(R.string.this_is_pro), ShadowToast.getTextOfLatestToast());
        // A user without pro gets the toast and is sent to UpgradeActivity instead of the link
        // dialog.
        assertEquals(UpgradeActivity.class.getName(), lastStartedActivity());
    }

    @Test
    public void linkedTasksAreSavedAndTheTasksTabIsTold() throws Exception {
        startProWithPlanAndAlgebra();

        activity.findViewById(R.id.fab1).performClick();
        View add = dialogView("add_event_dialog");
        // An event in the add dialog has no stored id yet, so linking is refused with a snackbar.
        add.findViewById(R.id.link_tasks_editText).performClick();
        idle();
        // The snackbar sits in the dialog's window, so it is found from the dialog view's root
        // instead of the activity.
        TextView hint = add.getRootView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Please save the event before linking any tasks to it", hint.getText().toString());
        add.findViewById(R.id.dismiss_event_dialog_btn).performClick();
        idle();

        // A one-element array lets the anonymous observer record the notification.
        boolean[] told = {false};
        RecyclerView subjects = activity.findViewById(R.id.subjects_reycler);
        // The tasks tab's subject list has to be loaded before the observer is registered, or the
        // load itself would set the flag.
        waitFor(() -> subjects.getAdapter().getItemCount() == 1);
        subjects.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        eventRow(activity, "Plan").performClick();
        View edit = dialogView("edit_event_dialog");
        edit.findViewById(R.id.link_tasks_editText).performClick();
        View link = dialogView("linkedEventsDialog");
        // The link dialog lists the tasks asynchronously, and the checkbox exists only once that
        // list is filled.
        waitFor(() -> link.findViewById(R.id.linked_task_checkBox) != null);
        link.findViewById(R.id.linked_task_checkBox).performClick();
        link.findViewById(R.id.linked_task_link_button).performClick();

        // Saving the link must both store it and notify the subjects adapter, so the tasks tab can
        // redraw.
        waitFor(() -> tasks().get(0).isLinked() && told[0]);
        assertEquals(1, tasks().get(0).getLinkedEventId());
    }

    @Test
    public void aTaskCheckedThenUncheckedInTheLinkDialogStaysUnlinked() throws Exception {
        startProWithPlanAndAlgebra();
        eventRow(activity, "Plan").performClick();
        dialogView("edit_event_dialog").findViewById(R.id.link_tasks_editText).performClick();
        View link = dialogView("linkedEventsDialog");
        waitFor(() -> link.findViewById(R.id.linked_task_checkBox) != null);
        link.findViewById(R.id.linked_task_checkBox).performClick();
        // A second click undoes the first, so Link saves with nothing selected.
        link.findViewById(R.id.linked_task_checkBox).performClick();
        link.findViewById(R.id.linked_task_link_button).performClick();

        // The dialog closes after saving, so its removal marks the point at which the database can
        // be read.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("linkedEventsDialog") == null);
        assertFalse(tasks().get(0).isLinked());
    }

    // ---------------------------------------------------------------------------------------------

    private void start() {
        // TestSupport.startMain returns an object whose get() yields the launched activity.
        activity = TestSupport.startMain().get();
        // Idling lets the pager create its fragments and lay out the first week page.
        idle();
    }

    /** Pro, the event "Plan" today and the unlinked task "Algebra" of the subject "Maths". */
    private void startProWithPlanAndAlgebra() throws Exception {
        TestSupport.buyPro();
        insertEvent(event("Plan", todayQuery(), 0, 9, 0));
        Subject subject = new Subject(0, "Maths");
        // The key is the same 1000.0 as is passed to the Task constructor below.
        subject.setKey(1000.0);
        SubjectsDataBase.getInstance(app).subjectDAO().insert(subject);
        SubjectsDataBase.getInstance(app).taskDAO().insert(
                new Task("Algebra", null, null, "", 1000.0, 0, 0, "", 0, 0, "", 0));
        start();
        waitFor(() -> eventRow(activity, "Plan") != null);
    }

    /**
     * The task's fields match those in startProWithPlanAndAlgebra. The given eventId is stored
     * with the linked flag set.
     */
    private void linkedTask(int eventId) {
        Task task = new Task("Chapter", null, null, "", 1000.0, 0, 0, "", 0, 0, "", 0);
        task.setLinkedEventId(eventId);
        task.setLinked(true);
        SubjectsDataBase.getInstance(app).taskDAO().insert(task);
    }

    /**
     * Tests read index 0 as the single task they inserted.
     */
    private List<Task> tasks() {
        return SubjectsDataBase.getInstance(app).taskDAO().getTasks(1);
    }

    /** The stored unfinished events, by id. */
    private List<Event> storedEvents() {
        // The query runs through inBackgroundOrFail on another thread, and any failure there fails
        // the test.
        return inBackgroundOrFail(() -> {
            // The DAO's list is copied before sorting, so the sort never touches what the DAO
            // returned.
            List<Event> events = new ArrayList<>(EventsDataBase.getInstance(app).eventsDAO().getUnfinishedEventsList());
            events.sort((a, b) -> Integer.compare(a.getId(), b.getId()));
            return events;
        });
    }

    private boolean isDone(int id) {
        return inBackgroundOrFail(() -> {
            try (Cursor cursor = EventsDataBase.getInstance(app).query(
                    "SELECT isDone FROM events_table WHERE id = ?", new Object[]{id})) {
                // A missing row counts as not done.
                return cursor.moveToFirst() && cursor.getInt(0) == 1;
            }
        });
    }

    private Event copy(String day, int week) {
        // Only the copies are searched, since the original shares a day and week with today's
        // week-0 copy.
        for (Event event : storedEvents().subList(1, 15)) {
            if (event.getDay().equals(day) && event.getWeek() == week) return event;
        }
        throw new AssertionError("no copy for " + day + " week " + week);
    }

    private static long daysBetween(Event first, Event second) {
        // toDays truncates: a gap of exactly 7 days gives 7, while one an hour short gives 6.
        return Duration.ofMillis(second.getFromTime().getTimeInMillis() - first.getFromTime().getTimeInMillis()).toDays();
    }

    private DayView dayView(int week, int position) {
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child.
        RecyclerView pages = (RecyclerView) this.<ViewPager2>view(R.id.week_pager).getChildAt(0);
        // The adapter position equals the week index. The holder is null while that page is not
        // laid out.
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(week);
        if (holder == null) return null;
        int[] ids = {R.id.day1_view, R.id.day2_view, R.id.day3_view, R.id.day4_view, R.id.day5_view,
                R.id.day6_view, R.id.day7_view};
        return ((WeekPagerAdapter.WeekPagerViewHolder) holder).weekBarView.findViewById(ids[position]);
    }

    private View dialogView(String tag) {
        // Idling first lets the show() transaction commit, so the fragment can be found by its
        // tag.
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        // A dialog that inflates its own view returns it from getView(). One built in
        // onCreateDialog has no fragment view, so its window's decor view is used.
        return dialog.getView() != null ? dialog.getView() : dialog.getDialog().getWindow().getDecorView();
    }

    private void pickTime(View field, int hour, int minute) {
        field.performClick();
        // The click has just opened the time picker, so it is the latest dialog shown.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        // Pressing the positive button runs the picker's time-set listener, which fills the field.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Robolectric hands back the most recently started activity first. */
    private String lastStartedActivity() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // The cast is unchecked here, so a wrong type fails with ClassCastException where the
        // caller assigns the result.
        return (T) activity.findViewById(id);
    }

    private static void idle() {
        // Idling 50 ms of looper time also runs callbacks posted with short delays, not only those
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
