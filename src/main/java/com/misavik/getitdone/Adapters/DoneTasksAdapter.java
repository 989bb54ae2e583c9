/*
 * Shows completed tasks as a list of checkboxes, each labeled with its task's name, and reports
 * each checkbox change back to the owner. The owner swaps the list in with setDoneTasks and
 * registers an OnItemUncheckedListener. Each bound checkbox routes its change to
 * onDoneTaskChecked, which looks up the task by the holder's current adapter position and passes
 * the task and that position to the listener.
 */
package com.misavik.getitdone.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misavik.getitdone.Database.Entities.Task;
import com.misavik.getitdone.R;

import java.util.ArrayList;
import java.util.List;

public class DoneTasksAdapter extends RecyclerView.Adapter<DoneTasksAdapter.DoneTasksViewHolder> {

    private List<Task> doneTasks = new ArrayList<>();
    private OnItemUncheckedListener listener;

    //methods
    @NonNull
    @Override
    public DoneTasksViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.done_task_viewholder, parent, false);
        return new DoneTasksViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull DoneTasksViewHolder holder, final int position) {

        final Task task = doneTasks.get(position);
        holder.doneTaskCheckBox.setText(task.getTask_name());
        holder.doneTaskCheckBox.setOnCheckedChangeListener(
                (button, checked) -> onDoneTaskChecked(holder,button,checked)
        );



    }


    /**
     * Returns zero instead of throwing when size() fails, for example after setDoneTasks(null).
     */
    @Override
    public int getItemCount() {
        try {
            return doneTasks.size();
        } catch (Exception e) {
            return 0;
        }

    }


    //methods

    public void setDoneTasks(List<Task> doneTasks) {
        this.doneTasks = doneTasks;
    }

    //interface

    public interface OnItemUncheckedListener {
        void OnItemUnchecked(Task task,int position);

    }


    public class DoneTasksViewHolder extends RecyclerView.ViewHolder {

        CheckBox doneTaskCheckBox ;

        public DoneTasksViewHolder(@NonNull View itemView) {
            super(itemView);
            doneTaskCheckBox = itemView.findViewById(R.id.done_task_checkBox);
        }
    }

    /**
     * Uses the holder's live adapter position rather than the position at bind time, so the
     * reported task matches the row even after items shift. When the holder is detached, the
     * position is RecyclerView.NO_POSITION (-1), get(-1) throws IndexOutOfBoundsException, and the
     * event is dropped.
     */
    public void onDoneTaskChecked(DoneTasksViewHolder viewHolder,CompoundButton button , boolean checked){
        int pos = viewHolder.getAdapterPosition();
        try {
        listener.OnItemUnchecked(doneTasks.get(pos),pos);
        }catch (IndexOutOfBoundsException ignored){}
    }

    public void setOnItemUncheckedListener(OnItemUncheckedListener listener){
        this.listener = listener;
    }

}
