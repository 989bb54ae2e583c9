/*
 * Checks what the event, task and date dialogs report to their callers, and that a rotation leaves
 * none of them open. Each test builds a host activity, opens dialogs the way the app does and
 * clicks their views directly. ShadowDialog.getLatestDialog picks up each nested dialog as it
 * appears. Listener results are collected into local arrays or lists and compared afterwards.
 * tearDown resets the databases so tests do not share stored rows.
 */
package com.misavik.getitdone;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.misavik.getitdone.Database.Entities.Event;
import com.misavik.getitdone.Database.Entities.Task;
import com.misavik.getitdone.Dialogs.AddEventDialog;
import com.misavik.getitdone.Dialogs.AddTasksDialog;
import com.misavik.getitdone.Dialogs.CustomDatePickerDialog;
import com.misavik.getitdone.Dialogs.DuplicateEventDialog;
import com.misavik.getitdone.Dialogs.LinkedEventsDialog;
import com.misavik.getitdone.act.LicensesActivity;
import com.misavik.getitdone.act.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The event, task and date dialogs: what they hand their callers, and how they survive a rotation. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Milliseconds in one day; 14 * DAY is the expected two-week interval of 1,209,600,000 ms.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @After
    public void tearDown() throws Exception {
        TestSupport.resetDatabases();
    }

    @Test
    public void customDatePickerEndsFollowTheChosenRepeat() {
        // A plain LicensesActivity is enough as the picker's context; nothing on MainActivity is
        // needed to drive the picker.
        CustomDatePickerDialog picker = new CustomDatePickerDialog(Robolectric.buildActivity(LicensesActivity.class).setup().get());
        // Holds the listener's last start millis, interval millis and end millis, in that order,
        // so the lambda can write them.
        long[] saved = new long[3];
        picker.setOnCustomDateSavedListener((start, interval, end) -> {
            saved[0] = start.getTimeInMillis();
            saved[1] = interval;
            saved[2] = end.getTimeInMillis();
        });

        // Every 2 weeks with no count or end date: the default end is 999 intervals on.
        picker.showCustomCalenderDialog();
        Dialog main = ShadowDialog.getLatestDialog();
        // The interval dialog opens from the repeat dialog, so it must be confirmed before the
        // repeat dialog and then the main save.
        AlertDialog repeat = repeat(main, R.id.custom_repeat_radio);
        AlertDialog interval = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) interval.findViewById(R.id.custom_interval_edittext)).setText("2");
        ((RadioGroup) interval.findViewById(R.id.custom_intervals_radiogroup)).check(R.id.custom_interval_weeks_radioButton);
        press(interval.getButton(DialogInterface.BUTTON_POSITIVE));
        press(repeat.getButton(DialogInterface.BUTTON_POSITIVE));
        main.findViewById(R.id.date_picker_save_btn).performClick();
        // Two weeks chosen as 2 with the weeks radio gives 2 * 7 * DAY.
        assertEquals(14 * DAY, saved[1]);
        // Example: with a 14-day interval the end is 999 * 14 = 13,986 days after the start.
        assertEquals(saved[0] + 999 * saved[1], saved[2]);

        // Daily saved, then no repeat checked and cancelled: an end date picked next year ends
        // on the start, with no repeat.
        picker.showCustomCalenderDialog();
        main = ShadowDialog.getLatestDialog();
        // The daily choice is saved first, so the later cancel is checked against a repeat that
        // was already stored.
        press(repeat(main, R.id.Daily_radio).getButton(DialogInterface.BUTTON_POSITIVE));
        press(repeat(main, R.id.No_repeat_radio).getButton(DialogInterface.BUTTON_NEGATIVE));
        main.findViewById(R.id.repeat_method_editText).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.repeat_by_date_editText).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // A date in next year is always after today's start, so the end set by the picker is not
        // simply rejected as too early.
        date.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.MARCH, 15);
        press(date.getButton(DialogInterface.BUTTON_POSITIVE));
        main.findViewById(R.id.date_picker_save_btn).performClick();
        // An interval of 0 means no repeat survived the cancelled choice, and the end collapses
        // onto the start.
        assertEquals(0, saved[1]);
        assertEquals(saved[0], saved[2]);
    }

    @Test
    public void anEditedEventReportsItsTemporaryFlagFromBeforeTheEdit() {
        FragmentManager fm = TestSupport.startMain().get().getSupportFragmentManager();
        List<Boolean> oldTempStates = new ArrayList<>();
        AddEventDialog dialog = AddEventDialog.getInstance(new AddEventDialog.OnEventDataChangeListener() {
            public void onEventAdded(Event event) {
            }

            public void onEventEdited(Event event, boolean oldTempState) {
                oldTempStates.add(oldTempState);
            }

            public void OnDeleteEvent(Event event) {
            }
        });
        // The "edit" purpose makes save report through onEventEdited rather than onEventAdded.
        dialog.setPurpose("edit");
        dialog.setEvent(TestSupport.temporary(TestSupport.event("Gym", TestSupport.todayQuery(), 0, 9, 0)));
        dialog.show(fm, "edit_event_dialog");
        ShadowLooper.idleMainLooper();
        ((CheckBox) dialog.requireView().findViewById(R.id.event_temporary_switch)).setChecked(false);
        dialog.requireView().findViewById(R.id.save_event_button).performClick();
        // Exactly one edit callback, carrying true, the flag the event had when it was handed in.
        assertEquals(Collections.singletonList(true), oldTempStates);
    }

    @Test
    public void aRotationClosesTheDialogsThatLostTheirCallers() {
        ActivityController<MainActivity> controller = TestSupport.startMain();
        MainActivity activity = controller.get();
        FragmentManager fm = activity.getSupportFragmentManager();
        // The event dialog with its category dialog, a task dialog with its date picker, the
        // duplicate and the link dialogs, each opened as its caller opens it.
        activity.findViewById(R.id.fab1).performClick();
        ShadowLooper.idleMainLooper();
        // Opens the category picker on top of the event dialog, so two dialogs come from the
        // floating button.
        fm.findFragmentByTag("add_event_dialog").requireView().findViewById(R.id.event_category_editText).performClick();
        AddTasksDialog.getInstance(new AddTasksDialog.TaskDialogCallback() {
            public void onAdd(Task task) {
            }

            public void onRemove(Task task) {
            }

            public void onEdit(Task task) {
            }
        }, 1, false).show(fm, "Add_task_dialog");
        ShadowLooper.idleMainLooper();
        // The date field opens its own picker fragment, the fourth dialog.
        fm.findFragmentByTag("Add_task_dialog").requireView().findViewById(R.id.pick_task_date_edittxt).performClick();
        DuplicateEventDialog duplicate = new DuplicateEventDialog(events -> {
        });
        duplicate.setEvent(TestSupport.event("Gym", TestSupport.todayQuery(), 0, 9, 0));
        duplicate.show(fm, "duplicate_event_dialog");
        LinkedEventsDialog link = new LinkedEventsDialog();
        link.setOnLinkCallback(() -> {
        });
        link.show(fm, "linkedEventsDialog");
        ShadowLooper.idleMainLooper();
        // Six dialogs: event, category, task, task date picker, duplicate and link.
        assertEquals(6, dialogs(fm));

        // recreate runs the same teardown and rebuild as a configuration change such as a
        // rotation.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(0, dialogs(controller.get().getSupportFragmentManager()));
    }

    /**
     * Counts only DialogFragments, so the pager's ordinary fragments in the same manager do not
     * affect the totals.
     */
    private static int dialogs(FragmentManager fm) {
        int count = 0;
        for (Fragment fragment : fm.getFragments()) if (fragment instanceof DialogFragment) count++;
        return count;
    }

    /** A dialog button's listener runs from the main looper. */
    private static void press(View button) {
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the repeat dialog from the main one and checks the option. */
    private static AlertDialog repeat(Dialog main, int option) {
        main.findViewById(R.id.repeat_editText).performClick();
        // The repeat dialog is the newest one, so it is read straight after the click that opens
        // it.
        AlertDialog repeat = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioGroup) repeat.findViewById(R.id.repeat_radiogroup)).check(option);
        return repeat;
    }
}
