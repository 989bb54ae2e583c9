/*
 * A dialog-style screen that lets the user move a task's date and time. onCreate reads the task id
 * from the "id" extra and loads the matching tasks on a background thread. The result is posted to
 * the main thread, where the first task seeds a TaskDateHelper and the pickers and save button are
 * wired; if none match, the activity closes. Time picks change the helper's start date, and date
 * picks replace the helper. Saving writes the helper back to the task and updates it through the
 * view model. It then clears the task's notification, reschedules its reminder and refreshes the
 * widget.
 */
package com.misavik.getitdone.act;

import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.misavik.getitdone.Database.Entities.Task;
import com.misavik.getitdone.Database.Entities.TaskDateHelper;
import com.misavik.getitdone.Database.SubjectsDataBase;
import com.misavik.getitdone.Database.ViewModel.TasksViewModel;
import com.misavik.getitdone.Dialogs.TasksDatePickerDialog;
import com.misavik.getitdone.Fragments.Fragment2;
import com.misavik.getitdone.R;
import com.misavik.getitdone.Utils.AlarmUtils;
import com.misavik.getitdone.widgets.CardWidget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SnoozeActDialog extends AppCompatActivity {

    private EditText time_edit;
    private EditText date_edit;
    private TasksViewModel viewModel;
    private TaskDateHelper dateHelper;

    private int taskId;
    private Task task;
    private Button save_button;

    /**
     * Holds the current time until a task loads; handleTaskLoaded then replaces it with the task's
     * start date, so the time picker opens at the task's time.
     */
    private Calendar startDate = Calendar.getInstance();
    private Calendar endDate = Calendar.getInstance();
    private long interval = 0;

    /**
     * Locale.US fixes month names and AM/PM markers whatever the device locale. For example, 14:05
     * is shown as "02:05 PM".
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);

    private void loadDateAndTime() {
        time_edit.setText(timeFormat.format(dateHelper.getStartDate().getTime()));
        date_edit.setText(dateFormat.format(dateHelper.getStartDate().getTime()));
    }


    private void setupDatePicker() {
        date_edit.setEnabled(true);
        if (dateHelper.getEndDate() != null) {
            // A range shows the start date, a "|" line and the end date on three lines.
            date_edit.setText(dateFormat.format(dateHelper.getStartDate().getTime()).concat("\n|\n").concat(dateFormat.format(dateHelper.getEndDate().getTime())));
        } else {
            if (dateHelper.getStartDate() != null) {
                date_edit.setText(dateFormat.format(dateHelper.getStartDate().getTime()));
            }
        }

        date_edit.setOnClickListener(view -> showDatePicker(view));
    }


    private void setupSaveButton() {
        save_button.setOnClickListener(this::saveSnooze);
    }


    private void setupTimePicker() {

        time_edit.setEnabled(true);
        time_edit.setText(timeFormat.format(startDate.getTime()));
        TimePickerDialog.OnTimeSetListener set = this::onTimeSet;

        time_edit.setOnClickListener(
                view -> showTimePicker(
                        set, view
                )
        );
    }

    public void handleTaskLoaded(List<Task> tasks) {

        // Runs on the main thread by way of loadTasks' post.
        if (tasks.isEmpty()) finishAffinity();
        else {
            this.task = tasks.get(0);
            this.dateHelper = TaskDateHelper.newInstance().loadFromTask(task);
            this.startDate = dateHelper.getStartDate();
            //load date and time in ui
            loadDateAndTime();

            setupTimePicker();
            setupDatePicker();
            setupSaveButton();
        }
    }

    public void applyDateHelper(TaskDateHelper dateHelper) {
        this.dateHelper = dateHelper;
        if (this.dateHelper.getEndDate() != null) {
            date_edit.setText(dateFormat.format(this.dateHelper.getStartDate().getTime()).concat("\n|\n").concat(dateFormat.format(this.dateHelper.getEndDate().getTime())));
        } else {
            if (this.dateHelper.getStartDate() != null) {
                date_edit.setText(dateFormat.format(this.dateHelper.getStartDate().getTime()));
            }
        }
    }

    public void finishActivity(View view) {
        finishAffinity();
    }

    public void loadTasks() {

        // Called on the worker thread from onCreate; the result is posted back because
        // handleTaskLoaded touches views.
        List<Task> tasks = SubjectsDataBase.getInstance(this).taskDAO().getTasks(taskId);
        new Handler(Looper.getMainLooper()).post(() -> handleTaskLoaded(tasks));
    }


    public void showDatePicker(View view) {
        TasksDatePickerDialog dateDialog = new TasksDatePickerDialog();
        dateDialog.setOnDatePickedListener(this::applyDateHelper);
        dateDialog.setDateHelper(dateHelper);
        dateDialog.show(getSupportFragmentManager(), "snooze_date_picker");
    }


    public void saveSnooze(View view) {
        // The task must have been loaded first, since dateHelper and task are set only in
        // handleTaskLoaded.
        this.task = dateHelper.loadToTask(task);
        viewModel.updateTask(task);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(taskId + Fragment2.TASKS_SEMI_REQUEST_CODE);
        // The old reminder is cancelled before the new one is set, so the task keeps a single
        // alarm at its new time.
        AlarmUtils.cancelTaskReminder(this, task);
        AlarmUtils.setAlarmForTask(task, this);
        //notify the task widget to reload tasks
        CardWidget.sendRefreshBroadcast(this);
        finishAffinity();
    }

    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Works on a clone and stores it with setStartDate. For example, picking 9:30 for a task
        // starting 15 March 14:05:42 gives 15 March 09:30:00.
        startDate = (Calendar) dateHelper.getStartDate().clone();
        startDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
        startDate.set(Calendar.MINUTE, minute);
        startDate.set(Calendar.SECOND, 0);
        dateHelper.setStartDate(startDate);

        time_edit.setText(timeFormat.format(startDate.getTime()));
    }

    public void showTimePicker(TimePickerDialog.OnTimeSetListener set, View view) {
        // The picker opens in 24-hour mode, though the field shows the 12-hour "hh:mm a" format.
        TimePickerDialog timePickerDialog = new TimePickerDialog(
                this, set, startDate.get(Calendar.HOUR_OF_DAY),
                startDate.get(Calendar.MINUTE), true
        );

        timePickerDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside the window finishes the activity, as a dialog would.
        setFinishOnTouchOutside(true);
        setContentView(R.layout.dialog_snooze);

        // Without an "id" extra this is 0, and loadTasks queries id 0.
        taskId = getIntent().getIntExtra("id", 0);

        //setup viewModel
        viewModel = new ViewModelProvider(this).get(TasksViewModel.class);

        time_edit = findViewById(R.id.snooze_task_time_editText);
        date_edit = findViewById(R.id.snooze_task_date_editText);
        save_button = findViewById(R.id.save_snooze);

        Button button = findViewById(R.id.cancel_snooze);
        button.setOnClickListener(this::finishActivity);

        //start the thread to load tasks from db
        new Thread(this::loadTasks).start();


    }
}
