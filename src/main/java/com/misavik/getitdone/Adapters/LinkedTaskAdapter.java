/*
 * Renders a list of tasks as checkboxes whose checked state mirrors each task's linked flag, and
 * reports user toggles through a LinkedTaskCallback. LinkedSubjectAdapter creates one of these per
 * subject row and calls setTasks and setLinkedTaskCallback on it. It then receives each change as
 * the task object plus its new checked state.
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

public class LinkedTaskAdapter extends RecyclerView.Adapter<LinkedTaskAdapter.LinkedTaskViewHolder>  {

    //fields
    List<Task> tasks = new ArrayList<>() ;
    private LinkedTaskCallback callback ;

    //methods

    @NonNull
    @Override
    public LinkedTaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.linked_task_layout,parent,false);
         return new LinkedTaskViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull LinkedTaskViewHolder holder, int position) {

        // The task is captured in the listener at bind time, so a later toggle reports this exact
        // object even if the row's position changes.
        final Task task = tasks.get(position) ;
        // drop the recycled holder's listener so setChecked doesn't report it for the previous task
        holder.task_checkbox.setOnCheckedChangeListener(null);
        holder.task_checkbox.setChecked(task.isLinked());
        holder.task_checkbox.setText(task.getTask_name());
        holder.task_checkbox.setOnCheckedChangeListener((button, checked) -> onCheckedChange(task,button,checked));

        /*
        that simple ! just a checkBox
         */


    }


    @Override
    public int getItemCount() {
        return tasks.size() ;
    }


    //interface

    public void setLinkedTaskCallback(LinkedTaskCallback callback) {
        this.callback = callback;
    }

    public interface LinkedTaskCallback{

        void onCheckChange( Task task , boolean state);
    }

    /**
     * The checkbox argument is unused; only the task and the new checked state go to the callback.
     * The callback must be set before the first toggle.
     */
    public void onCheckedChange(Task task , CompoundButton checkBox , boolean state){
        /**
         * when the linked state of a task change!
         */
          callback.onCheckChange(task,state);
    }


    //Setters

    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
    }

    //viewHolder
    public class LinkedTaskViewHolder extends RecyclerView.ViewHolder{
        CheckBox task_checkbox ;

        public LinkedTaskViewHolder(@NonNull View v) {
            super(v);

            task_checkbox = v.findViewById(R.id.linked_task_checkBox);
        }
    }

}
