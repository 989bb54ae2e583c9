/*
 * Robolectric tests that launch MainActivity as the launcher does, take the tasks tab fragment
 * from the pager adapter and drive its subject cards, dialogs, checkboxes and snackbars. After
 * each action they read the Room data on a worker thread, the statistics SharedPreferences file
 * and the alarms recorded by ShadowAlarmManager. Seed data is inserted before start() so the first
 * load shows it, and because writes and list updates finish off the main thread, checks poll with
 * waitUntil. The done tasks screen is built on its own with Robolectric. Databases are reset
 * before and after each test.
 */
package com.misavik.getitdone;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.misavik.getitdone.Adapters.HomePagerAdapter;
import com.misavik.getitdone.Database.Entities.Subject;
import com.misavik.getitdone.Database.Entities.Task;
import com.misavik.getitdone.Database.SubjectsDataBase;
import com.misavik.getitdone.Fragments.Fragment2;
import com.misavik.getitdone.Utils.AlarmUtils;
import com.misavik.getitdone.act.DoneTasksActivity;
import com.misavik.getitdone.act.MainActivity;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.misavik.getitdone.TestSupport.insertSubject;
import static com.misavik.getitdone.TestSupport.insertTask;
import static com.misavik.getitdone.TestSupport.noReminderTask;
import static com.misavik.getitdone.TestSupport.onWorker;
import static com.misavik.getitdone.TestSupport.taskDAO;
import static com.misavik.getitdone.TestSupport.text;
import static com.misavik.getitdone.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Subjects and their tasks on the tasks tab (Fragment2) and the done tasks screen, started as the
 * launcher starts the app.
 */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    /**
     * Two distinct subject keys; tasks link to a subject through this value as their parent key.
     */
    private static final double KEY_A = 1_700_000_000_000.0;
    private static final double KEY_B = 1_700_000_000_001.0;
    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both are set only by start(); any helper that touches the tab must run after it.
     */
    private MainActivity main;
    private Fragment2 f2;

    @Before
    public void freshViewModelFactory() throws Exception {
        // Only resets the databases, so ids start again at 1 and no subject or task carries over.
        TestSupport.resetDatabases();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetDatabases();
    }

    @Test
    public void addSubjectWithPresetColour() throws Exception {
        start();
        DialogFragment dialog = openAddSubject();
        ((EditText) dialog.getDialog().findViewById(R.id.Subject_Title_edittext)).setText("Maths");
        // Picking the red preset stores the red_sunset colour, as asserted below, not R.color.red.
        dialog.getDialog().findViewById(R.id.red).performClick();
        dialog.getDialog().findViewById(R.id.positive_button).performClick();

        waitUntil(() -> subjects().size() == 1);
        Subject subject = subjects().get(0);
        assertEquals("Maths", subject.getSubject());
        assertEquals(app.getColor(R.color.red_sunset), subject.getColor());
        RecyclerView cards = cards();
        waitUntil(() -> cards.getChildCount() == 1);
        assertEquals("Maths", text(cards.getChildAt(0), R.id.subject_title));
        // With a subject present, the empty-state text is made INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, f2.getView().findViewById(R.id.no_subjects_text).getVisibility());
    }

    @Test
    public void customColourIsProOnlyAndNoColourGivesTheDefaultAccent() throws Exception {
        start();
        DialogFragment dialog = openAddSubject();
        dialog.getDialog().findViewById(R.id.custom_color_fab).performClick();
        // Without pro the custom colour button only shows this toast and opens no picker.
        assertEquals("This is a premium feature", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.getDialog().findViewById(R.id.Subject_Title_edittext)).setText("Art");
        dialog.getDialog().findViewById(R.id.positive_button).performClick();
        waitUntil(() -> subjects().size() == 1);
        // With no colour picked, the subject is stored with this fixed ARGB value.
        assertEquals(0xFF6179FF, subjects().get(0).getColor());

        // After buying pro a new dialog is opened, so the button is tried again with pro in force.
        TestSupport.buyPro();
        DialogFragment proDialog = openAddSubject();
        // The latest dialog is noted first, so a new colour picker dialog is detected by identity.
        Dialog before = ShadowDialog.getLatestDialog();
        proDialog.getDialog().findViewById(R.id.custom_color_fab).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue("the colour picker opens for pro", ShadowDialog.getLatestDialog() != before);
    }

    @Test
    public void cardsShowUndoneTasksByPriorityWithTintsAndOverdueMark() throws Exception {
        insertSubject("Physics", KEY_A, R.color.blue_day, 1);
        insertSubject("Chemistry", KEY_B, R.color.blue_day, 2);
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DAY_OF_YEAR, -1);
        insertTask(noReminderTask("low", KEY_A, 1));
        // Priority 3 with a reminder and end of yesterday, so this row counts as overdue.
        insertTask(new Task("high", past, past, "", KEY_A, 3, 0, "REPEAT_TYPE_NO", 1, 0, null, 1));
        insertTask(noReminderTask("medium", KEY_A, 2));
        Task done = noReminderTask("finished", KEY_A, 3);
        done.setIsDone(1);
        // Done, so it must not show on the card even with the highest priority.
        insertTask(done);
        start();

        RecyclerView cards = cards();
        // Two cards, and three rows on the first because the done task is left out.
        waitUntil(() -> cards.getChildCount() == 2 && rows(cards.getChildAt(0)).getChildCount() == 3);
        RecyclerView rows = rows(cards.getChildAt(0));
        assertEquals("high", text(rows.getChildAt(0), R.id.task_text));
        assertEquals("medium", text(rows.getChildAt(1), R.id.task_text));
        assertEquals("low", text(rows.getChildAt(2), R.id.task_text));
        // Priority 3 rows tint their checkbox red and priority 2 rows orange.
        assertEquals(app.getColor(R.color.red), checkBox(rows.getChildAt(0)).getButtonTintList().getDefaultColor());
        assertEquals(app.getColor(R.color.orange), checkBox(rows.getChildAt(1)).getButtonTintList().getDefaultColor());
        // The overdue reminder icon is tinted amaranth through an SRC_ATOP colour filter;
        // PorterDuffColorFilter compares by colour and mode, so a freshly built one can be
        // compared.
        ImageView overdue = rows.getChildAt(0).findViewById(R.id.reminder_icon);
        assertEquals(new PorterDuffColorFilter(app.getColor(R.color.amaranth), PorterDuff.Mode.SRC_ATOP),
                overdue.getColorFilter());
        // A task without a reminder hides its icon entirely.
        assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.reminder_icon).getVisibility());
        assertEquals(View.GONE, cards.getChildAt(0).findViewById(R.id.notask_textview).getVisibility());
        // Chemistry has no tasks, so only its card shows the no-task text.
        assertEquals(View.VISIBLE, cards.getChildAt(1).findViewById(R.id.notask_textview).getVisibility());
        // The weekly undone count covers the three undone tasks, not the done one.
        waitUntil(() -> statistic("undone_tasks_size_weekly") == 3);
        // A tap on a row not laid out again yet (NO_POSITION) opens nothing.
        rows.getAdapter().notifyDataSetChanged();
        // openEdit finds no dialog under its tag and returns null.
        assertNull(openEdit(rows.getChildAt(0)));
    }

    @Test
    public void draggingACardSwapsTheSubjectsOrder() throws Exception {
        insertSubject("First", KEY_A, R.color.blue_day, 1);
        insertSubject("Second", KEY_B, R.color.blue_day, 2);
        start();
        RecyclerView cards = cards();
        waitUntil(() -> cards.getChildCount() == 2);

        // The drag callback is read from the attached ItemTouchHelper and called directly instead
        // of simulating a touch drag.
        ItemTouchHelper.Callback callback = dragCallback(cards);
        // Moving the first card onto the second swaps their stored order.
        callback.onMove(cards, cards.getChildViewHolder(cards.getChildAt(0)),
                cards.getChildViewHolder(cards.getChildAt(1)));

        waitUntil(() -> "Second".equals(subjects().get(0).getSubject()));
        assertEquals("First", subjects().get(1).getSubject());
        // The key moves with its subject, so its tasks stay attached after the swap.
        assertEquals(KEY_B, subjects().get(0).getKey(), 0);
    }

    @Test
    public void deletingASubjectDeletesItsTasksOnly() throws Exception {
        insertSubject("Gone", KEY_A, R.color.blue_day, 1);
        insertSubject("Kept", KEY_B, R.color.blue_day, 2);
        Task undone = noReminderTask("undone of gone", KEY_A, 1);
        Calendar reminder = Calendar.getInstance();
        reminder.add(Calendar.DAY_OF_YEAR, 1);
        undone.setReminderDate(reminder);
        // A fixed id makes the alarm's request code known for the cancel check below.
        undone.setId(5);
        insertTask(undone);
        // The alarm is set directly, since the task was inserted without the app's add flow.
        AlarmUtils.setAlarmForTask(undone, app);
        Task done = noReminderTask("done of gone", KEY_A, 1);
        done.setIsDone(1);
        insertTask(done);
        insertTask(noReminderTask("of kept", KEY_B, 1));
        start();
        RecyclerView cards = cards();
        waitUntil(() -> cards.getChildCount() == 2);

        cards.getChildAt(0).findViewById(R.id.delete_card_button).performClick();
        // Delete asks for confirmation; the subject goes only after the positive button.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Both of Gone's tasks, undone and done, are removed, while Kept's task stays.
        waitUntil(() -> subjects().size() == 1 && allTasks().size() == 1);
        assertEquals("Kept", subjects().get(0).getSubject());
        assertEquals("of kept", allTasks().get(0).getTask_name());
        waitUntil(() -> cards.getChildCount() == 1);
        // The deleted task's reminder goes with it.
        assertEquals(0, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }

    @Test
    public void addTaskWithoutDateStoresNoReminder() throws Exception {
        insertSubject("Physics", KEY_A, R.color.blue_day, 1);
        start();
        RecyclerView cards = cards();
        waitUntil(() -> cards.getChildCount() == 1);

        DialogFragment dialog = openAddTask(cards.getChildAt(0));
        View v = dialog.getView();
        ((EditText) v.findViewById(R.id.task_title_editText)).setText("read chapter");
        ((EditText) v.findViewById(R.id.task_details_editText)).setText("pages 1-9");
        // Opens the priority popup; position 2 is stored as priority 3.
        v.findViewById(R.id.priority_edittxt).performClick();
        clickPopupItem(2);
        // No date was picked, so the dialog saves without a reminder.
        v.findViewById(R.id.add_new_task_button).performClick();

        waitUntil(() -> allTasks().size() == 1);
        Task task = allTasks().get(0);
        assertEquals("read chapter", task.getTask_name());
        assertEquals("pages 1-9", task.getDescription());
        assertEquals(KEY_A, task.getParentKey(), 0);
        assertEquals(3, task.getPriority());
        assertNull(task.getReminderDate());
        assertNull(task.getEndDate());
        // A task without a date is stored as NO_REMINDER, with -1 for repeatsEvery and dayOf and 0
        // occurrences.
        assertEquals("NO_REMINDER", task.getRepeatType());
        assertEquals(-1, task.getRepeatsEvery());
        assertEquals(-1, task.getDayOf());
        assertEquals(0, task.getOccurrences());
        // The weekly task count goes up by one for the new task.
        waitUntil(() -> statistic("tasks_size_weekly") == 1);
        waitUntil(() -> rows(cards.getChildAt(0)).getChildCount() == 1);
        assertEquals("read chapter", text(rows(cards.getChildAt(0)).getChildAt(0), R.id.task_text));
    }

    @Test
    public void addTaskWithoutTitleStaysOpen() throws Exception {
        insertSubject("Physics", KEY_A, R.color.blue_day, 1);
        start();
        RecyclerView cards = cards();
        waitUntil(() -> cards.getChildCount() == 1);

        DialogFragment dialog = openAddTask(cards.getChildAt(0));
        ((EditText) dialog.getView().findViewById(R.id.task_title_editText)).setText("   ");
        dialog.getView().findViewById(R.id.add_new_task_button).performClick();
        ShadowLooper.idleMainLooper();

        assertNotNull(((EditText) dialog.getView().findViewById(R.id.task_title_editText)).getError());
        // The dialog stays added with an error on the title field instead of saving.
        assertTrue(dialog.isAdded());
    }

    @Test
    public void addWeeklyTaskSetsItsAlarmUnderItsId() throws Exception {
        insertSubject("Physics", KEY_A, R.color.blue_day, 1);
        // The older task takes id 1, so the new one gets id 2 and comes second in allTasks.
        insertTask(noReminderTask("older", KEY_A, 1));
        start();
        RecyclerView cards = cards();
        waitUntil(() -> cards.getChildCount() == 1);

        DialogFragment dialog = openAddTask(cards.getChildAt(0));
        ((EditText) dialog.getView().findViewById(R.id.task_title_editText)).setText("lab report");
        dialog.getView().findViewById(R.id.pick_task_date_edittxt).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment picker = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("date_picker_dialog");
        picker.getView().findViewById(R.id.repetitions_chooser_anchor).performClick();
        // Position 2 of the repeat presets is weekly.
        clickPopupItem(2);
        picker.getView().findViewById(R.id.save_button).performClick();
        ShadowLooper.idleMainLooper();
        // The picker was saved first, so the weekly rule is in the dialog when add is pressed.
        dialog.getView().findViewById(R.id.add_new_task_button).performClick();

        waitUntil(() -> allTasks().size() == 2);
        Task task = allTasks().get(1);
        assertEquals("lab report", task.getTask_name());
        assertEquals("REPEAT_TYPE_WEEK", task.getRepeatType());
        assertEquals(1, task.getRepeatsEvery());
        assertNotNull(task.getReminderDate());
        assertNull(task.getEndDate());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        waitUntil(() -> alarms.getScheduledAlarms().size() == 1);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        // The alarm's PendingIntent request code is the task id plus 200000: id 2 gives 200002.
        assertEquals(task.getId() + 200000, shadowOf(alarm.operation).getRequestCode());
        // The first alarm fires at the task's reminder time.
        assertEquals(task.getReminderDate().getTimeInMillis(), alarm.getTriggerAtMs());
    }

    @Test
    public void editingATaskKeepsItsSubjectOccurrencesAndInterval() throws Exception {
        insertSubject("Physics", KEY_A, R.color.blue_day, 1);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, 1);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_YEAR, 4);
        // A daily rule every 2 days, end four days after start, interval 2 × DAY and 3
        // occurrences; the edit below changes only the title and must keep all of these.
        insertTask(new Task("revise", start, end, "", KEY_A, 2, 2 * DAY, "REPEAT_TYPE_DAY", 2, 0, null, 3));
        start();
        RecyclerView cards = cards();
        waitUntil(() -> cards.getChildCount() == 1 && rows(cards.getChildAt(0)).getChildCount() == 1);
        int id = allTasks().get(0).getId();

        DialogFragment dialog = openEdit(rows(cards.getChildAt(0)).getChildAt(0));
        // In edit mode the dialog's main button reads the edit string.
        assertEquals(app.getString(R.string.edit), ((TextView) dialog.getView().findViewById(R.id.add_new_task_button)).getText().toString());
        ((EditText) dialog.getView().findViewById(R.id.task_title_editText)).setText("revise twice");
        dialog.getView().findViewById(R.id.add_new_task_button).performClick();

        waitUntil(() -> "revise twice".equals(allTasks().get(0).getTask_name()));
        Task task = allTasks().get(0);
        assertEquals(1, allTasks().size());
        // The edit updates the row under the same id instead of inserting a new one.
        assertEquals(id, task.getId());
        assertEquals(KEY_A, task.getParentKey(), 0);
        assertEquals(2, task.getPriority());
        assertEquals("REPEAT_TYPE_DAY", task.getRepeatType());
        assertEquals(2, task.getRepeatsEvery());
        assertEquals(3, task.getOccurrences());
        assertEquals(2 * DAY, task.getInterval());
        assertEquals(end.getTimeInMillis(), task.getEndDate().getTimeInMillis());
    }

    @Test
    public void editingAReminderAwayCancelsItsAlarm() throws Exception {
        insertSubject("Physics", KEY_A, R.color.blue_day, 1);
        Calendar later = Calendar.getInstance();
        later.add(Calendar.HOUR_OF_DAY, 2);
        // A one-off task two hours ahead, with its alarm set directly below.
        insertTask(new Task("museum visit", later, later, "", KEY_A, 1, 0, "REPEAT_TYPE_NO", 1, 0, null, 1));
        AlarmUtils.setAlarmForTask(allTasks().get(0), app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        waitUntil(() -> alarms.getScheduledAlarms().size() == 1);
        start();
        RecyclerView cards = cards();
        waitUntil(() -> cards.getChildCount() == 1 && rows(cards.getChildAt(0)).getChildCount() == 1);

        DialogFragment dialog = openEdit(rows(cards.getChildAt(0)).getChildAt(0));
        // Clearing the time removes the reminder; saving must then cancel the alarm set above.
        dialog.getView().findViewById(R.id.clear_time_btn).performClick();
        dialog.getView().findViewById(R.id.add_new_task_button).performClick();

        waitUntil(() -> allTasks().get(0).getReminderDate() == null);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void deletingATaskCanBeUndone() throws Exception {
        insertSubject("Physics", KEY_A, R.color.blue_day, 1);
        // Inserted first, so this task gets id 1 and "read" gets id 2; with priority 2 it is also
        // the top row.
        Task task = noReminderTask("drop me", KEY_A, 2);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        task.setReminderDate(tomorrow);
        insertTask(task);
        insertTask(noReminderTask("read", KEY_A, 1));
        start();
        RecyclerView cards = cards();
        waitUntil(() -> cards.getChildCount() == 1 && rows(cards.getChildAt(0)).getChildCount() == 2);

        DialogFragment dialog = openEdit(rows(cards.getChildAt(0)).getChildAt(0));
        dialog.getView().findViewById(R.id.delete_task_button).performClick();
        waitUntil(() -> allTasks().size() == 1);

        // Undo stores the task again with its alarm.
        clickSnackbarUndo();
        // The task is stored again under its own id 1, below "read"'s 2, and its alarm follows it.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        waitUntil(() -> allTasks().size() == 2 && alarms.getScheduledAlarms().size() == 1);
        // getTasks(1) reads by id, so finding the task here shows undo kept its old id.
        Task back = onWorker(() -> taskDAO().getTasks(1)).get(0);
        assertEquals("drop me", back.getTask_name());
        assertEquals(KEY_A, back.getParentKey(), 0);
        // The restored alarm uses id 1 + 200000.
        assertEquals(200001, shadowOf(alarms.getScheduledAlarms().get(0).operation).getRequestCode());
    }

    @Test
    public void checkingATaskMarksItDoneAndUndoRestoresIt() throws Exception {
        insertSubject("Physics", KEY_A, R.color.blue_day, 1);
        insertTask(noReminderTask("hand in", KEY_A, 1));
        start();
        RecyclerView cards = cards();
        waitUntil(() -> cards.getChildCount() == 1 && rows(cards.getChildAt(0)).getChildCount() == 1);

        // Checking a task without a repeat marks it done, counts one weekly completion and removes
        // its row.
        checkBox(rows(cards.getChildAt(0)).getChildAt(0)).performClick();
        waitUntil(() -> allTasks().get(0).getIsDone() == 1);
        waitUntil(() -> statistic("done_tasks_weekly") == 1);
        waitUntil(() -> rows(cards.getChildAt(0)).getChildCount() == 0);

        // Undo clears the done flag and takes the weekly completion back.
        clickSnackbarUndo();
        waitUntil(() -> allTasks().get(0).getIsDone() == 0);
        waitUntil(() -> statistic("done_tasks_weekly") == 0);
    }

    @Test
    public void checkingARepeatingTaskMovesItOneOccurrenceOnce() throws Exception {
        insertSubject("Physics", KEY_A, R.color.blue_day, 1);
        Calendar reminder = Calendar.getInstance();
        reminder.add(Calendar.DAY_OF_YEAR, 1);
        Calendar end = (Calendar) reminder.clone();
        end.add(Calendar.DAY_OF_YEAR, 10);
        // A daily rule every 1 day, ending ten days after the first reminder, so a next occurrence
        // exists.
        insertTask(new Task("water plants", reminder, end, "", KEY_A, 1, 0, "REPEAT_TYPE_DAY", 1, 0, null, 0));
        start();
        RecyclerView cards = cards();
        waitUntil(() -> cards.getChildCount() == 1 && rows(cards.getChildAt(0)).getChildCount() == 1);

        CheckBox box = checkBox(rows(cards.getChildAt(0)).getChildAt(0));
        // Checking a repeating task moves its reminder one step instead of marking it done.
        box.performClick();
        long next = reminder.getTimeInMillis() + DAY;
        // One step of a daily rule every 1 day: reminder + 86,400,000 ms.
        waitUntil(() -> allTasks().get(0).getReminderDate().getTimeInMillis() == next);
        waitUntil(() -> statistic("done_tasks_weekly") == 1);
        assertEquals(0, allTasks().get(0).getIsDone());
        // The box is unchecked again because the task stays on the card.
        assertFalse(box.isChecked());
    }

    @Test
    public void uncheckingABoxBeforeItsRowGoesIsNoSecondCompletion() throws Exception {
        insertSubject("Physics", KEY_A, R.color.blue_day, 1);
        insertTask(noReminderTask("hand in", KEY_A, 1));
        start();
        RecyclerView cards = cards();
        waitUntil(() -> cards.getChildCount() == 1 && rows(cards.getChildAt(0)).getChildCount() == 1);

        CheckBox box = checkBox(rows(cards.getChildAt(0)).getChildAt(0));
        // Checking then unchecking the box before its row is removed must not finish the task
        // twice.
        box.performClick();
        box.performClick();
        waitUntil(() -> allTasks().get(0).getIsDone() == 1);
        waitUntil(() -> rows(cards.getChildAt(0)).getChildCount() == 0);
        // Leaves time for any further completion to be written before the count is read.
        Thread.sleep(300);
        assertEquals(1, statistic("done_tasks_weekly"));
    }

    @Test
    public void doneTasksListRestoresATask() throws Exception {
        insertSubject("Physics", KEY_A, R.color.blue_day, 1);
        Task done = noReminderTask("old homework", KEY_A, 1);
        done.setIsDone(1);
        insertTask(done);
        // The done tasks screen is built on its own, not reached through MainActivity.
        ActivityController<DoneTasksActivity> controller =
                Robolectric.buildActivity(DoneTasksActivity.class, new Intent(app, DoneTasksActivity.class)).setup();
        DoneTasksActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.done_tasks_recyclerview);
        // One subject card holding one done task row.
        waitUntil(() -> list.getChildCount() == 1 && doneRows(list).getChildCount() == 1);
        assertEquals("Physics", text(list.getChildAt(0), R.id.subject_title_done_tasks));
        CheckBox box = doneRows(list).getChildAt(0).findViewById(R.id.done_task_checkBox);
        // The done row shows the task name as the checkbox text, checked.
        assertEquals("old homework", box.getText().toString());
        assertTrue(box.isChecked());

        // Unchecking a done task marks it undone again.
        box.performClick();
        waitUntil(() -> allTasks().get(0).getIsDone() == 0);
        activity.findViewById(R.id.back_button_done_tasks).performClick();
        // The back button starts MainActivity and finishes this screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linkedTasksChangeRedrawsEveryCard() throws Exception {
        insertSubject("First", KEY_A, R.color.blue_day, 1);
        insertSubject("Second", KEY_B, R.color.blue_day, 2);
        start();
        RecyclerView cards = cards();
        waitUntil(() -> cards.getChildCount() == 2);

        // A change made outside the tab (the planner's linked tasks) redraws only the last card
        // touched, until the planner reports it.
        insertTask(noReminderTask("from planner", KEY_B, 1));
        // The statistic update shows the insert was handled, yet the second card has not redrawn.
        waitUntil(() -> statistic("undone_tasks_size_weekly") == 1);
        assertEquals(0, rows(cards.getChildAt(1)).getChildCount());
        // Reporting the change redraws every card, so the second card now lists the task.
        main.notifyTasksChanged();
        waitUntil(() -> rows(cards.getChildAt(1)).getChildCount() == 1);
        assertEquals("from planner", text(rows(cards.getChildAt(1)).getChildAt(0), R.id.task_text));
    }

    // ---------------------------------------------------------------------------------------------

    private void start() throws Exception {
        // startMain launches the app as the launcher does; the tasks tab fragment is then taken
        // from the pager's adapter.
        main = TestSupport.startMain().get();
        ViewPager pager = main.findViewById(R.id.pager);
        f2 = ((HomePagerAdapter) pager.getAdapter()).getTasksFragment();
    }

    private RecyclerView cards() {
        // The list of subject cards on the tasks tab.
        return f2.getView().findViewById(R.id.subjects_reycler);
    }

    private static RecyclerView rows(View card) {
        // The rows list inside one subject card.
        return card.findViewById(R.id.tasks_recyclerView);
    }

    private static RecyclerView doneRows(RecyclerView list) {
        // Reads only the first card's rows, enough for the one-subject done screen test.
        return list.getChildAt(0).findViewById(R.id.done_tasks_recycler);
    }

    private static CheckBox checkBox(View row) {
        return row.findViewById(R.id.task_checkBox);
    }

    private DialogFragment openAddSubject() {
        // Each opener taps its button, idles so the dialog fragment is added, and looks it up by
        // tag; the lookup gives null if no dialog opened.
        f2.getView().findViewById(R.id.fab2).performClick();
        ShadowLooper.idleMainLooper();
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("fragment_alert");
    }

    private DialogFragment openAddTask(View card) {
        card.findViewById(R.id.add_task_button).performClick();
        ShadowLooper.idleMainLooper();
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Add_task_dialog");
    }

    private DialogFragment openEdit(View row) {
        row.performClick();
        ShadowLooper.idleMainLooper();
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("edit-tasks-dialog");
    }

    /** Picks an entry of the list popup (priority, repeat presets) the app has just shown. */
    private static void clickPopupItem(int position) {
        // Idling first lets the popup show; idling after lets the click's handler run.
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(position));
        ShadowLooper.idleMainLooper();
    }

    private void clickSnackbarUndo() throws Exception {
        View root = main.getWindow().getDecorView();
        // The snackbar appears only after the background change is done, so its action view is
        // polled for.
        waitUntil(() -> root.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        root.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
    }

    private static ItemTouchHelper.Callback dragCallback(RecyclerView recyclerView) throws Exception {
        // ItemTouchHelper attaches itself to the list as an item decoration, so the decorations
        // are searched for it.
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            if (recyclerView.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                // The callback is only held in ItemTouchHelper's private mCallback field, read
                // here by reflection.
                Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
                field.setAccessible(true);
                return (ItemTouchHelper.Callback) field.get(recyclerView.getItemDecorationAt(i));
            }
        }
        // Fails the test when the list has no drag helper.
        throw new AssertionError("no drag helper on the subjects list");
    }

    private int statistic(String key) {
        // The app's statistics preferences file; a missing key reads as 0.
        return app.getSharedPreferences("com.zakdev.getthingsdone.statistics", Context.MODE_PRIVATE).getInt(key, 0);
    }

    private List<Subject> subjects() throws Exception {
        // The DAO is called through onWorker, off the main thread.
        return onWorker(() -> SubjectsDataBase.getInstance(app).subjectDAO().getSubjectsList());
    }

    /** Every task, undone and done, in id order. */
    private List<Task> allTasks() throws Exception {
        return onWorker(() -> {
            List<Task> all = new ArrayList<>();
            // Reads ids 1 to 20 one by one, so the list comes out in id order; only ids in that
            // range are read.
            for (int id = 1; id <= 20; id++) all.addAll(taskDAO().getTasks(id));
            return all;
        });
    }
}
