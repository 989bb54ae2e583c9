/*
 * Handles the done action for a task: it dismisses the task's notification, then on a background
 * thread loads the task and either marks it done or moves its reminder to the next occurrence.
 * Tasks with no repeat type follow the fixed-interval rule in handelOldTaskCase, non-repeating
 * types finish, and repeating ones advance while the next occurrence is on or before the end date.
 * Whenever the task is found it is written back through TaskDAO, weekly statistics are updated
 * when it is finished or advanced by its repeat rule, and home-screen widgets are asked to
 * refresh.
 */
package com.misavik.getitdone.broadcastReceivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.misavik.getitdone.Database.DAO.TaskDAO;
import com.misavik.getitdone.Database.Entities.Task;
import com.misavik.getitdone.Database.SubjectsDataBase;
import com.misavik.getitdone.Fragments.Fragment2;
import com.misavik.getitdone.Utils.AlarmUtils;
import com.misavik.getitdone.Utils.CalendarUtils;
import com.misavik.getitdone.Utils.SPUtils;
import com.misavik.getitdone.widgets.CardWidget;

import java.util.Calendar;
import java.util.List;

public class DoneTaskReceiver extends BroadcastReceiver {
    private static final String TAG = "DoneTaskReceiver";

    /**
     * Marks the task done, counts it as a checked task and cancels its alarm before saving.
     */
    private void finishTask(Context context, Task task, TaskDAO taskDAO) {
        task.setIsDone(1);
        SPUtils.updateGeneralStatistics(context, SPUtils.WeeklyStatsState.TASK_CHECKED);

        AlarmUtils.cancelTaskReminder(context, task);
        taskDAO.update(task);
    }

    /**
     * Tasks without a repeat type repeat by a fixed millisecond interval. Example: an interval of
     * 86400000 moves a 9:00 reminder to 9:00 the next day. With no end date, a zero interval or a
     * reminder already after the end date, the task is finished instead.
     */
    private void handelOldTaskCase(Context context, Task task, TaskDAO taskDAO) {

        Calendar reminder = task.getReminderDate();
        Calendar endDate = task.getEndDate();
        Calendar nextTask = null;

        if (endDate == null || task.getInterval() == 0
                || reminder.after(endDate)) {
            task.setIsDone(1);
            SPUtils.updateGeneralStatistics(context, SPUtils.WeeklyStatsState.TASK_CHECKED);
            AlarmUtils.cancelTaskReminder(context, task);
        } else {
            // The reminder is shifted by the interval and stored back; unlike updateTask, no
            // statistics entry is recorded for this advance.
            nextTask = task.getReminderDate();
            nextTask.setTimeInMillis(nextTask.getTimeInMillis() + task.getInterval());
            task.setReminderDate(nextTask);
        }
        taskDAO.update(task);
    }


    /**
     * Counts as a repeating-task check; the task stays not done and its alarm is not touched here.
     */
    private void updateTask(Context context, Task task, TaskDAO taskDAO, Calendar nextTaskTime) {
        task.setReminderDate(nextTaskTime);
        SPUtils.updateGeneralStatistics(context, SPUtils.WeeklyStatsState.REPEATING_TASK_CHECKED);
        taskDAO.update(task);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id extra yields 0, which is then looked up like any other id.
        int requestCode = intent.getIntExtra("id", 0);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Cancelled on the calling thread before any database work starts.
        notificationManager.cancel(Fragment2.TASKS_SEMI_REQUEST_CODE + requestCode);
        TaskDAO taskDAO = SubjectsDataBase.getInstance(context).taskDAO();

        // Database access runs on a new thread; onReceive returns before this work completes.
        new Thread(() -> {

            List<Task> tasks = taskDAO.getTasks(requestCode);
            // An unknown id ends here, without saving anything or refreshing widgets.
            if (tasks.isEmpty()) return;
            Task task = tasks.get(0);

            Log.d(TAG, "onReceive: reptype : " + task.getRepeatType());

            if (task.getRepeatType() == null) {
                handelOldTaskCase(context, task, taskDAO);
            } else if (task.getRepeatType().equals("REPEAT_TYPE_NO")
                    || task.getRepeatType().equals("NO_REMINDER")) {
                finishTask(context, task, taskDAO);
            } else {
                Calendar nextTaskTime = CalendarUtils.getNextTaskOccurrence(task);
                Calendar endDate = task.getEndDate();
                if (nextTaskTime == null) {
                    finishTask(context, task, taskDAO);
                } else if (endDate == null || nextTaskTime.before(endDate) || nextTaskTime.equals(endDate)) {
                    updateTask(context, task, taskDAO, nextTaskTime);
                } else if (endDate.before(nextTaskTime)) {
                    finishTask(context, task, taskDAO);
                }

            }
            // refresh homescreen widgets
            CardWidget.sendRefreshBroadcast(context);
        }).start();
    }
}
