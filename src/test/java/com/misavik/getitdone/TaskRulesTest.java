/*
 * Robolectric tests that add or edit tasks through the widget's bottom-sheet activity and its date
 * picker, then read the stored Task back from the DAO on a worker thread. They also call
 * CalendarUtils.getNextTaskOccurrence on hand-built tasks and query a subject's tasks by parent
 * key. The helpers pick, edit and save share one fixed order: open the sheet, type the title, open
 * the picker, apply a Choice, save the picker, press the dialog's add button, then poll until the
 * title shows up under KEY. Each test starts and ends with reset databases, so ids and counts
 * begin fresh.
 */
package com.misavik.getitdone;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.misavik.getitdone.Database.Entities.Task;
import com.misavik.getitdone.Fragments.Fragment1;
import com.misavik.getitdone.Utils.CalendarUtils;
import com.misavik.getitdone.act.SettingsActivity;
import com.misavik.getitdone.widgets.WidgetBottomSheetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static com.misavik.getitdone.TestSupport.insertTask;
import static com.misavik.getitdone.TestSupport.noReminderTask;
import static com.misavik.getitdone.TestSupport.onWorker;
import static com.misavik.getitdone.TestSupport.taskDAO;
import static com.misavik.getitdone.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules tasks rest on: what each repeat choice of the date picker stores (picked in the add
 * dialog the widget opens, in a process where the planner never ran), the next occurrence of each
 * repeat type, and how a subject's tasks are found and ordered.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskRulesTest {

    /**
     * Two distinct parent keys: every task the helpers add or look up sits under KEY, and
     * OTHER_KEY exists only to prove another subject's tasks are left out. Both are whole numbers,
     * so the (long) KEY cast put in intents loses nothing.
     */
    private static final double KEY = 1_700_000_000_000.0;
    private static final double OTHER_KEY = 1_700_000_000_001.0;
    /**
     * One day in milliseconds, 86,400,000; the 1000L makes the last multiplication long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * One step run on the picker's root view between opening it and pressing its save button; it
     * may throw so that lambdas can call the throwing helpers.
     */
    private interface Choice {
        void make(View picker) throws Exception;
    }

    @Before
    public void setUp() throws Exception {
        // Clears the task and subject data so ids and the lists read by find start empty.
        TestSupport.resetDatabases();
        // The field is static, so without clearing it generated days from an earlier test in the
        // same process would still be there.
        Fragment1.generatedDays = null;
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetDatabases();
    }

    // Repeat choices ------------------------------------------------------------------------------

    @Test
    public void presetChoicesStoreTheirRule() throws Exception {
        // Repeat preset positions used here: 0 is once, 3 monthly, 4 yearly, and 5 opens the
        // custom controls (see custom).
        Task once = pick("once", picker -> preset(picker, 0));
        assertEquals("REPEAT_TYPE_NO", once.getRepeatType());
        // A one-off task ends on its own reminder, so end and reminder hold the same instant.
        assertEquals(once.getReminderDate().getTimeInMillis(), once.getEndDate().getTimeInMillis());

        Task monthly = pick("monthly", picker -> preset(picker, 3));
        assertEquals("REPEAT_TYPE_MONTH", monthly.getRepeatType());
        assertEquals(1, monthly.getRepeatsEvery());
        // For monthly rules dayOf holds the day of the month; for yearly rules (below) it holds
        // the day of the year.
        assertEquals(monthly.getReminderDate().get(Calendar.DAY_OF_MONTH), monthly.getDayOf());
        assertNull(monthly.getEndDate());

        Task yearly = pick("yearly", picker -> preset(picker, 4));
        assertEquals("REPEAT_TYPE_YEAR", yearly.getRepeatType());
        assertEquals(1, yearly.getRepeatsEvery());
        assertEquals(yearly.getReminderDate().get(Calendar.DAY_OF_YEAR), yearly.getDayOf());
        assertNull(yearly.getEndDate());
    }

    @Test
    public void customDaysEndAfterOccurrences() throws Exception {
        // Days unit, every 2, with 4 occurrences typed into the occurrences field.
        Task task = pick("every 2 days", picker -> {
            custom(picker, 0, "2");
            ((EditText) picker.findViewById(R.id.occurrences_edittxt)).setText("4");
        });
        assertEquals("REPEAT_TYPE_DAY", task.getRepeatType());
        assertEquals(2, task.getRepeatsEvery());
        assertEquals(4, task.getOccurrences());
        // Four occurrences two days apart span three steps: 3 × 2 days = 6 days from the first
        // reminder to the end date.
        assertEquals(task.getReminderDate().getTimeInMillis() + 6 * DAY, task.getEndDate().getTimeInMillis());
    }

    @Test
    public void customMonthsEndOnAPickedDate() throws Exception {
        Task task = pick("every 3 months", picker -> {
            custom(picker, 2, "3");
            // Choosing an end date takes the radio first; tapping the end date text then shows a
            // DatePickerDialog, which is set and confirmed with its positive button.
            picker.findViewById(R.id.radio_end_date).performClick();
            picker.findViewById(R.id.end_date_txt).performClick();
            DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
            date.updateDate(2031, Calendar.MARCH, 15);
            date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        assertEquals("REPEAT_TYPE_MONTH", task.getRepeatType());
        assertEquals(3, task.getRepeatsEvery());
        assertEquals(task.getReminderDate().get(Calendar.DAY_OF_MONTH), task.getDayOf());
        assertEquals(2031, task.getEndDate().get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, task.getEndDate().get(Calendar.MONTH));
        assertEquals(15, task.getEndDate().get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void customYearsNeverEnd() throws Exception {
        Task task = pick("every 2 years", picker -> {
            custom(picker, 3, "2");
            picker.findViewById(R.id.radio_never).performClick();
        });
        assertEquals("REPEAT_TYPE_YEAR", task.getRepeatType());
        assertEquals(2, task.getRepeatsEvery());
        assertEquals(task.getReminderDate().get(Calendar.DAY_OF_YEAR), task.getDayOf());
        assertNull(task.getEndDate());
    }

    @Test
    public void customWeekDaysFollowThePlannersWeekAndSurviveAnEdit() throws Exception {
        // Taken before the task is added so the first reminder can be checked to fall within a
        // week of now.
        Calendar before = Calendar.getInstance();
        // The default week starts on Saturday: S S M T W T F, so positions 2 and 4 are Monday and
        // Wednesday.
        Task task = pick("mon and wed", picker -> {
            assertEquals("SSMTWTF", dayLetters(picker));
            custom(picker, 1, "1");
            // With the Saturday-first row, the third and fifth letters are Monday and Wednesday.
            picker.findViewById(R.id.repeat_day3).performClick();
            picker.findViewById(R.id.repeat_day5).performClick();
            picker.findViewById(R.id.radio_never).performClick();
        });
        assertEquals("REPEAT_TYPE_CUSTOM_DAYS", task.getRepeatType());
        // The days are stored as Calendar day-of-week numbers: MONDAY is 2 and WEDNESDAY is 4,
        // hence "2,4".
        assertEquals("2,4", task.getDaysOf());
        assertNull(task.getEndDate());
        int weekday = task.getReminderDate().get(Calendar.DAY_OF_WEEK);
        // The first reminder is moved onto one of the chosen weekdays.
        assertTrue(weekday == Calendar.MONDAY || weekday == Calendar.WEDNESDAY);
        // The next Monday or Wednesday is always less than seven days away.
        assertTrue(task.getReminderDate().getTimeInMillis() - before.getTimeInMillis() < 7 * DAY);

        // Reopening the rule shows the same days picked; saving it again keeps them.
        Intent edit = new Intent(app, WidgetBottomSheetActivity.class);
        edit.putExtra("action", "edit");
        edit.putExtra("taskId", task.getId());
        edit.putExtra("parentKey", (long) KEY);
        // setup() runs create, start and resume; idling the main looper then lets the posted
        // fragment transaction show the edit dialog.
        WidgetBottomSheetActivity sheet = Robolectric.buildActivity(WidgetBottomSheetActivity.class, edit).setup().get();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) sheet.getSupportFragmentManager().findFragmentByTag("widget_edit_task");
        View picker = openPicker(sheet, dialog);
        // Picked day letters are drawn in white; Tuesday (repeat_day4) was not picked and must
        // show another colour.
        int white = app.getColor(R.color.white);
        assertEquals(white, ((TextView) picker.findViewById(R.id.repeat_day3)).getCurrentTextColor());
        assertEquals(white, ((TextView) picker.findViewById(R.id.repeat_day5)).getCurrentTextColor());
        assertTrue(white != ((TextView) picker.findViewById(R.id.repeat_day4)).getCurrentTextColor());
        picker.findViewById(R.id.save_button).performClick();
        ShadowLooper.idleMainLooper();
        // An accepted rule closes the picker, so its fragment tag no longer resolves.
        assertNull(sheet.getSupportFragmentManager().findFragmentByTag("date_picker_dialog"));

        // With Monday as the first weekday the same letters start at Monday.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(SettingsActivity.FIRST_WEEK_DAY_KEY, "2").commit();
        // First week day "2" is Calendar.MONDAY, so repeat_day1 and repeat_day3 are now Monday and
        // Wednesday. The stored "2,4" matches the earlier task, which shows the stored numbers do
        // not depend on the display order.
        Task monday = pick("monday first", picker2 -> {
            assertEquals("MTWTFSS", dayLetters(picker2));
            custom(picker2, 1, "1");
            picker2.findViewById(R.id.repeat_day1).performClick();
            picker2.findViewById(R.id.repeat_day3).performClick();
            picker2.findViewById(R.id.radio_never).performClick();
        });
        assertEquals("2,4", monday.getDaysOf());
    }

    @Test
    public void customWeekWithoutADayIsRefused() throws Exception {
        // Weeks unit, every 1, but no weekday tapped before saving.
        WidgetBottomSheetActivity sheet = openAdd();
        DialogFragment dialog = (DialogFragment) sheet.getSupportFragmentManager().findFragmentByTag("widget_add_task");
        View picker = openPicker(sheet, dialog);
        custom(picker, 1, "1");
        picker.findViewById(R.id.save_button).performClick();
        ShadowLooper.idleMainLooper();

        TextView message = picker.getRootView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(app.getString(R.string.custom_repeat_error), message.getText().toString());
        // The refused picker stays added so the choice can be corrected.
        assertTrue(sheet.getSupportFragmentManager().findFragmentByTag("date_picker_dialog").isAdded());
        // The task dialog's date field stays empty because no rule was accepted.
        assertEquals("", ((TextView) dialog.getView().findViewById(R.id.pick_task_date_edittxt)).getText().toString());
    }

    @Test
    public void customKeepsTheTypeItsSpinnerShows() throws Exception {
        // Custom weeks, then monthly, then custom again.
        Task task = pick("mondays", picker -> {
            // Monday picked under custom weeks, then the monthly preset, then custom again; the
            // spinner still shows weeks, and the stored type follows it rather than the monthly
            // preset picked in between.
            custom(picker, 1, "1");
            picker.findViewById(R.id.repeat_day3).performClick();
            picker.findViewById(R.id.radio_never).performClick();
            preset(picker, 3);
            preset(picker, 5);
        });
        assertEquals("REPEAT_TYPE_CUSTOM_DAYS", task.getRepeatType());
        // Reopened, custom picked again.
        assertEquals("REPEAT_TYPE_CUSTOM_DAYS", edit(task, "mondays again", picker -> preset(picker, 5)).getRepeatType());
    }

    @Test
    public void aReopenedCustomRuleShowsTheEndItWasSavedWith() throws Exception {
        // Daily, one occurrence.
        Task once = pick("once", picker -> custom(picker, 0, "1"));
        // A daily custom rule saved with its occurrence count reopens with the occurrences radio
        // checked.
        edit(once, "once again", picker -> assertTrue(((RadioButton) picker.findViewById(R.id.radio_occurrences)).isChecked()));

        // Daily, four occurrences, then switched to the end date they gave.
        Task four = pick("four", picker -> {
            custom(picker, 0, "1");
            ((EditText) picker.findViewById(R.id.occurrences_edittxt)).setText("4");
        });
        // Switching this four-occurrence rule to the end date radio and saving stores it as a
        // dated rule; reopening it must then check the end date radio.
        Task dated = edit(four, "dated", picker -> picker.findViewById(R.id.radio_end_date).performClick());
        edit(dated, "dated again", picker -> assertTrue(((RadioButton) picker.findViewById(R.id.radio_end_date)).isChecked()));
    }

    @Test
    public void customCountsAndEndsThatLeaveNoDateAreRefused() throws Exception {
        WidgetBottomSheetActivity sheet = openAdd();
        View picker = openPicker(sheet, (DialogFragment) sheet.getSupportFragmentManager().findFragmentByTag("widget_add_task"));
        // Both fields are kept to read their error text after each refused save.
        EditText count = picker.findViewById(R.id.repeat_count_edittx);
        EditText occurrences = picker.findViewById(R.id.occurrences_edittxt);

        // Mondays with an empty count, then with zero occurrences.
        custom(picker, 1, "");
        picker.findViewById(R.id.repeat_day3).performClick();
        refused(sheet, picker);
        assertEquals(app.getString(R.string.count_error), count.getError().toString());
        count.setText("1");
        occurrences.setText("0");
        refused(sheet, picker);
        assertEquals(app.getString(R.string.count_error), occurrences.getError().toString());

        // Mondays ending yesterday.
        picker.findViewById(R.id.radio_end_date).performClick();
        picker.findViewById(R.id.end_date_txt).performClick();
        // An end date of yesterday leaves no Monday to occur, so saving is refused with the
        // snackbar message rather than a field error.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date dialog's callback reach the picker before save is pressed.
        ShadowLooper.idleMainLooper();
        refused(sheet, picker);
        TextView message = picker.getRootView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(app.getString(R.string.end_date_error), message.getText().toString());
    }

    // Next occurrence -----------------------------------------------------------------------------

    @Test
    public void nextOccurrenceStepsDaysWeeksAndYears() {
        // Each call builds a Task at 9:00 on the given day (see date and next); day and week rules
        // add repeatsEvery units, so 10 January + 2 days is the 12th and + 2 weeks is the 24th,
        // and a yearly rule every 2 gives 2027.
        Calendar jan10 = date(2025, Calendar.JANUARY, 10);
        assertDate(2025, Calendar.JANUARY, 12, next(jan10, null, "REPEAT_TYPE_DAY", 2, 0, null));
        assertDate(2025, Calendar.JANUARY, 24, next(jan10, null, "REPEAT_TYPE_WEEK", 2, 0, null));
        assertDate(2027, Calendar.JANUARY, 10, next(jan10, null, "REPEAT_TYPE_YEAR", 2, 10, null));
        // A one-off rule and a task without a reminder both have no next occurrence.
        assertNull(next(jan10, jan10, "REPEAT_TYPE_NO", 1, 0, null));
        assertNull(next(jan10, null, "NO_REMINDER", -1, -1, null));
    }

    @Test
    public void nextMonthlyOccurrenceStepsRepeatsEveryMonthsAndKeepsTheDayWhereItCan() {
        Calendar jan31 = date(2025, Calendar.JANUARY, 31);
        // 31 January + 3 months lands in April, which has only 30 days, so the date is clamped to
        // 30 April; + 1 month clamps to 28 February in 2025, which is not a leap year.
        assertDate(2025, Calendar.APRIL, 30, next(jan31, null, "REPEAT_TYPE_MONTH", 3, 31, null));
        assertDate(2025, Calendar.FEBRUARY, 28, next(jan31, null, "REPEAT_TYPE_MONTH", 1, 31, null));
        // Starting from the clamped 28 February, dayOf 31 brings the next date back to the 31st in
        // March.
        assertDate(2025, Calendar.MARCH, 31, next(date(2025, Calendar.FEBRUARY, 28), null, "REPEAT_TYPE_MONTH", 1, 31, null));
        // The alarm chain computes the next occurrence with the same rule.
        assertDate(2025, Calendar.APRIL, 30, CalendarUtils.getNextTaskOccurrence(jan31, null, "REPEAT_TYPE_MONTH", 31, null, 3));
    }

    @Test
    public void nextCustomDaysOccurrenceWalksTheChosenWeekdays() {
        // 8 January 2025 is a Wednesday; the rule is Monday, Wednesday, Friday every 2 weeks.
        Calendar wednesday = date(2025, Calendar.JANUARY, 8);
        // "2,4,6" is Monday, Wednesday and Friday. From Wednesday the 8th, Friday the 10th is
        // still in the same week.
        assertDate(2025, Calendar.JANUARY, 10, next(wednesday, null, "REPEAT_TYPE_CUSTOM_DAYS", 2, 0, "2,4,6"));
        Calendar friday = date(2025, Calendar.JANUARY, 10);
        // From Friday the 10th the week is used up; every 2 weeks skips the week of the 13th and
        // lands on Monday the 20th.
        assertDate(2025, Calendar.JANUARY, 20, next(friday, null, "REPEAT_TYPE_CUSTOM_DAYS", 2, 0, "2,4,6"));
    }

    @Test
    public void noNextOccurrenceAfterTheEndDate() {
        Calendar jan10 = date(2025, Calendar.JANUARY, 10);
        // The end date counts as an occurrence: daily from the 10th reaches the 11th exactly at
        // the end, so it is returned, while every 2 days reaches the 12th, after it, and gives
        // null.
        assertDate(2025, Calendar.JANUARY, 11, next(jan10, date(2025, Calendar.JANUARY, 11), "REPEAT_TYPE_DAY", 1, 0, null));
        assertNull(next(jan10, date(2025, Calendar.JANUARY, 11), "REPEAT_TYPE_DAY", 2, 0, null));
        // Only Fridays: after Friday the 10th comes the 17th, past the 16 January end.
        assertNull(next(jan10, date(2025, Calendar.JANUARY, 16), "REPEAT_TYPE_CUSTOM_DAYS", 1, 0, "6"));
    }

    // A subject's tasks ---------------------------------------------------------------------------

    @Test
    public void aSubjectsTasksAreFoundByItsKeyHighestPriorityFirst() throws Exception {
        // Inserted out of priority order so the ordering below comes from the query, not the
        // insert order.
        insertTask(task("low", KEY, 1, 0));
        insertTask(task("high", KEY, 3, 0));
        insertTask(task("medium", KEY, 2, 0));
        // Highest priority but done, so only the done query returns it.
        insertTask(task("done", KEY, 3, 1));
        insertTask(task("other subject", OTHER_KEY, 3, 0));

        // getUnfinishedTasksList(KEY) returns only undone tasks under KEY, highest priority first.
        List<Task> undone = onWorker(() -> taskDAO().getUnfinishedTasksList(KEY));
        assertEquals(3, undone.size());
        assertEquals("high", undone.get(0).getTask_name());
        assertEquals("medium", undone.get(1).getTask_name());
        assertEquals("low", undone.get(2).getTask_name());
        List<Task> done = onWorker(() -> taskDAO().getSpecificDoneTasks(KEY));
        assertEquals(1, done.size());
        assertEquals("done", done.get(0).getTask_name());
        // Without a key the query spans every subject: three undone under KEY plus one under
        // OTHER_KEY.
        assertEquals(4, onWorker(() -> taskDAO().getUnfinishedTasksList()).size());
    }

    // ---------------------------------------------------------------------------------------------

    private WidgetBottomSheetActivity openAdd() {
        // Opens the sheet in add mode for the KEY subject; the sheet shows its dialog under the
        // tag widget_add_task.
        Intent add = new Intent(app, WidgetBottomSheetActivity.class);
        add.putExtra("action", "add");
        add.putExtra("parentKey", (long) KEY);
        WidgetBottomSheetActivity sheet = Robolectric.buildActivity(WidgetBottomSheetActivity.class, add).setup().get();
        ShadowLooper.idleMainLooper();
        return sheet;
    }

    private static View openPicker(WidgetBottomSheetActivity sheet, DialogFragment dialog) {
        // Tapping the task dialog's date field posts the picker fragment; idling makes it appear
        // under date_picker_dialog.
        dialog.getView().findViewById(R.id.pick_task_date_edittxt).performClick();
        ShadowLooper.idleMainLooper();
        return ((DialogFragment) sheet.getSupportFragmentManager().findFragmentByTag("date_picker_dialog")).getView();
    }

    /** Adds a task titled title through the widget's add dialog, with the date picker's choice. */
    private Task pick(String title, Choice choice) throws Exception {
        WidgetBottomSheetActivity sheet = openAdd();
        return save(sheet, (DialogFragment) sheet.getSupportFragmentManager().findFragmentByTag("widget_add_task"), title, choice);
    }

    /** Gives the task dialog the title and the date picker's choice, saves, and reads the task back. */
    private Task save(WidgetBottomSheetActivity sheet, DialogFragment dialog, String title, Choice choice) throws Exception {
        ((EditText) dialog.getView().findViewById(R.id.task_title_editText)).setText(title);
        // The picker is opened after the title is typed, and its save must come before the
        // dialog's add button, or the task is stored without the chosen rule.
        View picker = openPicker(sheet, dialog);
        choice.make(picker);
        // Lets popups, spinner selections and date dialogs from the choice settle before save is
        // pressed.
        ShadowLooper.idleMainLooper();
        picker.findViewById(R.id.save_button).performClick();
        ShadowLooper.idleMainLooper();
        dialog.getView().findViewById(R.id.add_new_task_button).performClick();
        // The task is written off the main thread, so the test polls until it can be read back.
        waitUntil(() -> find(title) != null);
        return find(title);
    }

    private Task find(String title) throws Exception {
        // Looks only among undone tasks under KEY and returns the first with the title, or null if
        // none matches; tests keep titles distinct.
        for (Task task : onWorker(() -> taskDAO().getUnfinishedTasksList(KEY))) {
            if (task.getTask_name().equals(title)) return task;
        }
        return null;
    }

    /** Edits the task through the widget's edit dialog: the new title, and the date picker's choice. */
    private Task edit(Task task, String title, Choice choice) throws Exception {
        // Same extras as add plus taskId, so the sheet loads the stored task into a dialog tagged
        // widget_edit_task.
        Intent edit = new Intent(app, WidgetBottomSheetActivity.class);
        edit.putExtra("action", "edit");
        edit.putExtra("taskId", task.getId());
        edit.putExtra("parentKey", (long) KEY);
        WidgetBottomSheetActivity sheet = Robolectric.buildActivity(WidgetBottomSheetActivity.class, edit).setup().get();
        ShadowLooper.idleMainLooper();
        return save(sheet, (DialogFragment) sheet.getSupportFragmentManager().findFragmentByTag("widget_edit_task"), title, choice);
    }

    /** Save leaves the date picker open. */
    private static void refused(WidgetBottomSheetActivity sheet, View picker) {
        // Presses save and checks the picker fragment is still added, which is how a refused rule
        // shows.
        picker.findViewById(R.id.save_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(sheet.getSupportFragmentManager().findFragmentByTag("date_picker_dialog").isAdded());
    }

    private static void preset(View picker, int position) {
        // Opens the repeat preset list popup anchored at the chooser, then clicks the item at
        // position; performItemClick returns false when nothing was clicked, which fails the
        // assert.
        picker.findViewById(R.id.repetitions_chooser_anchor).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(position));
        ShadowLooper.idleMainLooper();
    }

    /** Custom repeat: unit 0 days, 1 weeks, 2 months, 3 years; every count units. */
    private static void custom(View picker, int unit, String count) {
        // Position 5 of the presets opens the custom controls that the spinner and count field
        // belong to.
        preset(picker, 5);
        ((Spinner) picker.findViewById(R.id.repetitions_spinner)).setSelection(unit);
        ShadowLooper.idleMainLooper();
        ((EditText) picker.findViewById(R.id.repeat_count_edittx)).setText(count);
    }

    private static String dayLetters(View picker) {
        // The seven day letter views in display order, so the string read here shows which weekday
        // the row starts on.
        int[] ids = {R.id.repeat_day1, R.id.repeat_day2, R.id.repeat_day3, R.id.repeat_day4,
                R.id.repeat_day5, R.id.repeat_day6, R.id.repeat_day7};
        StringBuilder letters = new StringBuilder();
        for (int id : ids) letters.append(((TextView) picker.findViewById(id)).getText());
        return letters.toString();
    }

    private static Calendar date(int year, int month, int day) {
        // clear() zeroes every field, seconds and milliseconds included, so two dates built here
        // compare equal in millis; the hour is fixed at 9:00.
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.clear();
        calendar.set(year, month, day, 9, 0);
        return calendar;
    }

    private static Calendar next(Calendar reminder, Calendar end, String type, int every, int dayOf, String daysOf) {
        // Task arguments in order: name, reminder, end, empty description, KEY, priority 1,
        // interval 0, type, repeatsEvery, dayOf, daysOf, occurrences 0.
        return CalendarUtils.getNextTaskOccurrence(new Task("t", reminder, end, "", KEY, 1, 0, type, every, dayOf, daysOf, 0));
    }

    private static void assertDate(int year, int month, int day, Calendar actual) {
        // Compares exact instants, so the next occurrence must keep the 9:00 time and zero
        // seconds.
        assertEquals(date(year, month, day).getTimeInMillis(), actual.getTimeInMillis());
    }

    private static Task task(String name, double key, int priority, int isDone) {
        // Built without a reminder; only the done flag is changed.
        Task task = noReminderTask(name, key, priority);
        task.setIsDone(isDone);
        return task;
    }
}
