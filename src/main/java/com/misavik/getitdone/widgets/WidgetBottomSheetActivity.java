/*
 * Handles taps from card widgets by reading the "action" extra. That extra is set by CardWidget's
 * add button or merged in from a list row's fill-in intent. "done" forwards the task id to
 * DoneTaskReceiver and closes at once. "add" and "edit" open AddTasksDialog for the subject in
 * parentKey, and the dialog reports back through onAdd, onRemove and onEdit. Each callback stores
 * the change, updates statistics and alarms, and sends CardWidget.sendRefreshBroadcast so the
 * lists reload.
 */
package com.misavik.getitdone.widgets;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.misavik.getitdone.Database.DAO.TaskDAO;
import com.misavik.getitdone.Database.Entities.Task;
import com.misavik.getitdone.Database.SubjectsDataBase;
import com.misavik.getitdone.Database.ViewModel.TasksViewModel;
import com.misavik.getitdone.Dialogs.AddTasksDialog;
import com.misavik.getitdone.Fragments.Fragment2;
import com.misavik.getitdone.Utils.AlarmUtils;
import com.misavik.getitdone.Utils.SPUtils;
import com.misavik.getitdone.broadcastReceivers.DoneTaskReceiver;

public class WidgetBottomSheetActivity extends AppCompatActivity implements AddTasksDialog.TaskDialogCallback {
    private static final String TAG = "WidgetBottomSheet";

    private TasksViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(true);
        Intent intent = getIntent();
        String action = intent.getStringExtra("action");
        viewModel = new ViewModelProvider(this).get(TasksViewModel.class);
        int widgetId = intent.getIntExtra("widgetId", 0);
        // Both senders store parentKey as a long extra; here it is widened to double, and it is 0
        // when absent.
        double parentKey = intent.getLongExtra("parentKey", 0);


        if ("done".equals(action)) {
            // With the extra removed, reading this intent again finds no action, so none of the
            // branches runs.
            intent.removeExtra("action");
            Intent broadcast = new Intent(this, DoneTaskReceiver.class);
            broadcast.putExtra("fromWidget", true);
            // The row's fill-in intent puts the task id under "id"; it is 0 when missing.
            broadcast.putExtra("id", intent.getIntExtra("id", 0));
            sendBroadcast(broadcast);
            finish();
        } else if ("add".equals(action)) {
            intent.removeExtra("action");
            AddTasksDialog dialog = AddTasksDialog.getInstance(this, parentKey, false);
            dialog.show(getSupportFragmentManager(), "widget_add_task");
            dialog.setOnDismissListener(new WidgetBottomSheetDismissListener(this));
        } else if ("edit".equals(action)) {
            intent.removeExtra("action");
            // The id is -1 when the row sent no taskId.
            int id = intent.getIntExtra("taskId", -1);

            AddTasksDialog dialog = AddTasksDialog.getInstance(this, parentKey, true);
            // Reads the task on the calling thread and takes the first row; this throws
            // IndexOutOfBoundsException if no task has this id.
            Task task = SubjectsDataBase.getInstance(this).taskDAO().getTasks(id).get(0);
            dialog.setTask(task);
            dialog.show(getSupportFragmentManager(), "widget_edit_task");
            dialog.setOnDismissListener(new WidgetBottomSheetDismissListener(this));
        }


    }


    @Override
    public void onAdd(Task task) {
        SPUtils.updateGeneralStatistics(this, SPUtils.WeeklyStatsState.TASK_ADDED);

        // As in Fragment2.addNewTask: the alarm's request code needs the id the insert gives.
        new Thread(() -> {
            TaskDAO taskDAO = SubjectsDataBase.getInstance(this).taskDAO();
            taskDAO.insert(task);
            // The new task's id is taken as the table's largest id after the insert. The refresh
            // is sent from this worker thread once the row exists, so the reload includes it.
            task.setId(taskDAO.getLargestId());

            CardWidget.sendRefreshBroadcast(this);
            AlarmUtils.setAlarmForTask(task, this);
        }).start();
    }

    @Override
    public void onRemove(Task task) {
        viewModel.deleteTask(task);
        Handler handler = new Handler(Looper.getMainLooper());
        // The refresh goes out on the main thread 100 ms after deleteTask is called.
        handler.postDelayed(() -> {
            CardWidget.sendRefreshBroadcast(this);
        }, 100);

        SPUtils.updateGeneralStatistics(this, SPUtils.WeeklyStatsState.TASK_DELETED);

        // Cancels the removed task's reminder so no alarm fires for it.
        AlarmUtils.cancelTaskReminder(this, task);
    }

    @Override
    public void onEdit(Task task) {
        viewModel.updateTask(task);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            CardWidget.sendRefreshBroadcast(this);
        }, 100);

        // The old reminder is cancelled by its request code first, even when the edit cleared it, so
        // the edited task keeps a single alarm.
        AlarmUtils.cancelTaskReminder(this, task.getId() + Fragment2.TASKS_SEMI_REQUEST_CODE);
        AlarmUtils.setAlarmForTask(task, this);
    }
}
