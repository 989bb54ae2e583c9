/*
 * Lists one subject card's tasks and turns a check of a row's checkbox into either a rescheduled
 * reminder or a report that the task is finished. setTasksList diffs a new list against the shown
 * one with DiffUtil. onBindViewHolder draws the name, the reminder icon and the priority tint,
 * then installs the check handler. That handler takes the legacy path when the repeat type is null
 * and the repeat-type path otherwise. Both paths, when they move a reminder forward, save the task
 * on a background thread and call checkedListener.onChecked with true; otherwise they call it with
 * false. A row tap opens the edit dialog, whose results go to editedListener and
 * checkedListener.onDelete.
 */
package com.misavik.getitdone.Adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.misavik.getitdone.App;
import com.misavik.getitdone.Database.Entities.Task;
import com.misavik.getitdone.Database.SubjectsDataBase;
import com.misavik.getitdone.Dialogs.AddTasksDialog;
import com.misavik.getitdone.R;
import com.misavik.getitdone.Utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TasksAdapter extends RecyclerView.Adapter<TasksAdapter.TaskViewHolder> {

    /**
     * Shared by the check handler and the row click handler, which both index it by adapter
     * position; it is replaced only through setTasksList.
     */
    private List<Task> tasksList = new ArrayList<>();
    OnTaskChecked checkedListener;
    OnTaskEdited editedListener;
    private Context mContext;
    /**
     * Fetched again before each save, from mContext as set in onCreateViewHolder.
     */
    private SubjectsDataBase db;

    /**
     * Repeat-type path: only a task with a reminder and a repeat type other than the two listed
     * strings can recur. A null next occurrence means the series is over, so the task is reported
     * with false just like a task that does not repeat.
     */
    private void handelNewTaskCase(TaskViewHolder holder, Task task) {

        if (task.getReminderDate() != null && !task.getRepeatType().equals("REPEAT_TYPE_NO") && !task.getRepeatType().equals("NO_REMINDER")) {

            Calendar taskNextOccurrenceDate = CalendarUtils.getNextTaskOccurrence(task);
            if (taskNextOccurrenceDate == null) {
                checkedListener.onChecked(task, false);
            } else {
                task.setReminderDate(taskNextOccurrenceDate);
                // Unchecking fires the checkbox listener again with checked false, which returns
                // at once, so the box is ready to be checked again for the next occurrence.
                holder.task_checkBox.setChecked(false);
                //update the database
                db = SubjectsDataBase.getInstance(mContext);
                // The update runs off the main thread, and onChecked is called without waiting for
                // it to finish.
                new Thread(() -> {
                    db.taskDAO().update(task);
                }).start();
                // Same value onBindViewHolder uses to clear the overdue tint, applied only when
                // the new reminder lies in the future.
                if (taskNextOccurrenceDate.after(CalendarUtils.now())) {
                    holder.reminder_icon.setColorFilter(0xFFFFFF);
                }
                checkedListener.onChecked(task, true);
            }

        } else {
            checkedListener.onChecked(task, false);
        }
    }

    /**
     * Legacy path: the interval is added to the reminder's time in milliseconds as long as the
     * reminder is not after the end date. For example, with the reminder one day before the end
     * date and an interval of 86400000, the first check moves it onto the end date, the second
     * moves it one day past it, and the third reports the task with false. A missing date or a
     * zero interval reports false at once.
     */
    private void handelOldTaskCase(TaskViewHolder holder, Task task) {
        Calendar reminderDate = task.getReminderDate();

        Calendar endDate = task.getEndDate();

        if (reminderDate == null || endDate == null || task.getInterval() == 0 || reminderDate.after(endDate)) {
            checkedListener.onChecked(task, false);
        } else {

            Calendar newReminderDate = task.getReminderDate();

            newReminderDate.setTimeInMillis(task.getReminderDate().getTimeInMillis() + task.getInterval());

            task.setReminderDate(newReminderDate);

            //uncheck the checkbox
            holder.task_checkBox.setChecked(false);

            //update the task in the database
            db = SubjectsDataBase.getInstance(mContext);
            new Thread(() -> {
                db.taskDAO().update(task);
            }).start();

            if (newReminderDate.after(CalendarUtils.now())) {
                holder.reminder_icon.setColorFilter(0xFFFFFF);
            }

            checkedListener.onChecked(task, true);
        }

    }

    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_view, parent, false);

        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        Task task = tasksList.get(position);

        holder.task_text.setText(task.getTask_name());

        Calendar reminder_date = task.getReminderDate();

        if (reminder_date == null) {
            holder.reminder_icon.setVisibility(View.GONE);
        } else {
            holder.reminder_icon.setVisibility(View.VISIBLE);
        }

        // A reminder already in the past gets the overdue tint; any other clears the tint a
        // recycled holder may carry.
        if (reminder_date != null && reminder_date.before(CalendarUtils.now())) {
            holder.reminder_icon.setColorFilter(ContextCompat.getColor(mContext, R.color.amaranth));
        } else {
            holder.reminder_icon.setColorFilter(0xFFFFFF);
        }

        // Reinstalled on every bind, replacing the listener from the holder's previous task; it
        // looks up the task at the position current when tapped, not the one bound here.
        holder.task_checkBox.setOnCheckedChangeListener((compoundButton, checked) -> {
            // Only a check completes a task: unchecking (a second tap before the row goes) is none.
            if (!checked) return;

            App.playTickSound(mContext);

            int adapterPosition = holder.getAdapterPosition();

            // NO_POSITION: the row is being removed or not laid out, so the check does nothing
            // beyond the sound.
            if (adapterPosition != RecyclerView.NO_POSITION) {

                Task selectedTask = tasksList.get(adapterPosition);

                if (selectedTask.getRepeatType() == null) {
                    //that mean it's an old task
                    handelOldTaskCase(holder, selectedTask);
                } else {
                    //handel tasks that have a repeat type
                    handelNewTaskCase(holder, selectedTask);
                }
            }

        });

        //set the checkbox color based on the priority of the task
        int priority = task.getPriority();
        // Priority 2 is tinted orange and 3 red. Any other value takes the theme's tint back.
        switch (priority) {
            case 2:
                holder.task_checkBox.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.orange)));
                break;
            case 3:
                holder.task_checkBox.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.red)));
                break;
            // The cast requires task_view's checkbox to be a MaterialCheckBox; otherwise binding
            // any priority other than 2 or 3 throws ClassCastException.
            default:
                ((MaterialCheckBox) holder.task_checkBox).setUseMaterialThemeColors(true);
                break;
        }


    }

    @Override
    public int getItemCount() {
        try {
            // If tasksList is null, size() throws and the count falls back to 0.
            return tasksList.size();
        } catch (Exception e) {
            Log.d("Constraints", "getItemCount: can't get the tasksList size");
            return 0;
        }
    }

    /**
     * The diff is computed against the current list before the swap, and the field must hold the
     * new list before dispatchUpdatesTo so the RecyclerView sees the new count while it applies
     * the insert, remove and change notifications. The new list is kept by reference.
     */
    public void setTasksList(List<Task> tasksList) {

        List<Task> oldTasksList = this.tasksList;

        TasksDiffUtilCallback diffUtilCallback = new TasksDiffUtilCallback(oldTasksList, tasksList);

        DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffUtilCallback);

        this.tasksList = tasksList;

        result.dispatchUpdatesTo(this);
    }

    void setOnTaskCheckedListner(OnTaskChecked checkedListener) {
        this.checkedListener = checkedListener;
    }

    void setOnTaskEdited(OnTaskEdited editedListener) {
        this.editedListener = editedListener;
    }

    public interface OnTaskChecked {
        void onChecked(Task task, boolean remove);

        void onDelete(Task task);
    }

    public interface OnTaskEdited {
        void getEditedTask(Task task);
    }

    public class TaskViewHolder extends RecyclerView.ViewHolder {
        TextView task_text;
        CheckBox task_checkBox;
        ImageView reminder_icon;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            task_text = itemView.findViewById(R.id.task_text);
            task_checkBox = itemView.findViewById(R.id.task_checkBox);
            reminder_icon = itemView.findViewById(R.id.reminder_icon);

            // A tap opens the dialog in edit mode (true), prefilled with the task at the tapped
            // position. Edits go to editedListener and removals to checkedListener.onDelete.
            itemView.setOnClickListener(view -> {
                // NO_POSITION: the row is being removed or not yet laid out, so the tap is ignored.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Task task = tasksList.get(getAdapterPosition());
                FragmentManager fm = ((AppCompatActivity) mContext).getSupportFragmentManager();
                AddTasksDialog dialog = AddTasksDialog.getInstance(new AddTasksDialog.TaskDialogCallback() {
                    @Override
                    public void onAdd(Task task) {

                    }

                    @Override
                    public void onEdit(Task editedTask) {
                        Log.d("Constraints", "onEdit: ggg" + editedTask.getTask_name());
                        editedListener.getEditedTask(editedTask);
                    }

                    @Override
                    public void onRemove(Task task) {
                        checkedListener.onDelete(task);
                    }


                }, task.getParentKey(), true);
                // setTask runs before show so the dialog already holds the task when it appears.
                dialog.setTask(task);
                dialog.show(fm, "edit-tasks-dialog");
            });
        }

    }

    /**
     * Rows count as the same task when their ids match and as unchanged when Task.equals holds, so
     * a task edited in place keeps its row and is redrawn only if equals reports a difference.
     */
    class TasksDiffUtilCallback extends DiffUtil.Callback {

        List<Task> oldTasks;
        List<Task> newTasks;

        public TasksDiffUtilCallback(List<Task> oldTasks, List<Task> newTasks) {
            this.oldTasks = oldTasks;
            this.newTasks = newTasks;
        }

        @Override
        public int getOldListSize() {
            return oldTasks.size();
        }

        @Override
        public int getNewListSize() {
            return newTasks.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldTasks.get(oldItemPosition).getId() == newTasks.get(newItemPosition).getId();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldTasks.get(oldItemPosition).equals(newTasks.get(newItemPosition));
        }
    }
}
