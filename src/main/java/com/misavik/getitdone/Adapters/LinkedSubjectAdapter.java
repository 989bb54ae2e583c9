/*
 * Shows subjects as headed sections, each holding a nested list of task checkboxes, and forwards
 * every checkbox change upward. The owner supplies the subjects and a map from subject key to that
 * subject's tasks. Binding a subject creates a LinkedTaskAdapter for the nested RecyclerView and
 * points its callback at onTaskCheckChange, which relays the task and its new state to the
 * LinkedSubjectCallback. The map must be set before the rows are bound, because binding reads it
 * for each subject.
 */
package com.misavik.getitdone.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misavik.getitdone.Database.Entities.Subject;
import com.misavik.getitdone.Database.Entities.Task;
import com.misavik.getitdone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LinkedSubjectAdapter extends RecyclerView.Adapter<LinkedSubjectAdapter.LinkedSubjectViewHolder> {

    //fields

    private List<Subject> subjects = new ArrayList<>();
    private HashMap<Double,List<Task>> tasksMap = new HashMap<>() ;

    private Context mContext ;
    private LinkedSubjectCallback callback ;

    //methods
    @NonNull
    @Override
    public LinkedSubjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_simple_view,parent,false);
        return new LinkedSubjectViewHolder(v) ;
    }

    /**
     * A fresh nested adapter and layout manager are built on every bind, so a recycled row never
     * keeps the previous subject's tasks. The map is looked up with the subject key boxed as a
     * Double, so an entry is found only when its key equals the subject's key by Double.equals.
     */
    @Override
    public void onBindViewHolder(@NonNull LinkedSubjectViewHolder holder, int position) {

        final Subject subject = subjects.get(position) ;
        holder.subject_title.setText(subject.getSubject());
        final LinkedTaskAdapter linkedTaskAdapter = new LinkedTaskAdapter() ;
        linkedTaskAdapter.setTasks(tasksMap.get(subject.getKey()));
        holder.tasksRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        holder.tasksRecyclerView.setAdapter(linkedTaskAdapter);
        linkedTaskAdapter.setLinkedTaskCallback(this::onTaskCheckChange);


    }


    @Override
    public int getItemCount() {
        return subjects.size();
    }

    //methods

    public void onTaskCheckChange(Task task , boolean state){
        callback.onCheckChange(task,state);

    }

    //interface

    public void setLinkedSubjectCallback(LinkedSubjectCallback callback) {
        this.callback = callback;
    }

    public interface LinkedSubjectCallback{
        void onCheckChange(Task task, boolean state);
    }

    //setters

    public void setSubjects(List<Subject> subjects) {
        this.subjects = subjects;
    }

    public void setTasksMap(HashMap<Double, List<Task>> tasksMap) {
        this.tasksMap = tasksMap;
    }


    //viewHolder

    public class LinkedSubjectViewHolder extends RecyclerView.ViewHolder{

        TextView subject_title ;
        RecyclerView tasksRecyclerView;

        public LinkedSubjectViewHolder(@NonNull View v) {
            super(v);
            subject_title= v.findViewById(R.id.subject_title_done_tasks);
            tasksRecyclerView = v.findViewById(R.id.done_tasks_recycler);
            // Keeps up to 30 off-screen task rows cached in each nested list before they go back
            // to the shared recycled pool.
            tasksRecyclerView.setItemViewCacheSize(30);



        }
    }



}
