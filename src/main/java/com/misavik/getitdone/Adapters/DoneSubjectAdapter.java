/*
 * Shows one row per subject: its title and a nested RecyclerView of that subject's done tasks,
 * looked up in tasksMap under the subject's key. Each bind builds a new DoneTasksAdapter and
 * layout manager for the nested list and sends its uncheck events to the outer
 * OnDoneTaskUncheckedListener. setAllSubjects and setTasksMap only swap references, so the caller
 * must refresh the list.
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

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DoneSubjectAdapter extends RecyclerView.Adapter<DoneSubjectAdapter.SubjectViewHolder> {
    private List<Subject> allSubjects = new ArrayList<>();
    /**
     * The keys are Double, so a lookup finds an entry only when its key equals the subject's
     * getKey() under Double.equals.
     */
    private HashMap<Double, List<Task>> tasksMap = new HashMap<>();
    private Context mContext;
    private OnDoneTaskUncheckedListener listener;

    @Override
    public int getItemCount() {
        return allSubjects.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull SubjectViewHolder holder, int position) {
        Subject currentSubject = allSubjects.get(position);
        holder.subject_title.setText(currentSubject.getSubject());

        DoneTasksAdapter tasksAdapter = new DoneTasksAdapter();
        // A subject with no entry in the map passes null to setDoneTasks.
        tasksAdapter.setDoneTasks(tasksMap.get(currentSubject.getKey()));

        holder.tasksRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        holder.tasksRecyclerView.setAdapter(tasksAdapter);
        tasksAdapter.setOnItemUncheckedListener((task, taskPosition) -> {
            // Reports the task together with the subject row's position, read at click time, not
            // taskPosition, which is the task's position in the nested list.
            listener.OnUnchecked(task, holder.getAdapterPosition());
        });
    }

    @NonNull
    @NotNull
    @Override
    public SubjectViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Kept for the nested layout managers. It is always set before any bind, because
        // RecyclerView creates a holder before it binds one.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_simple_view, parent, false);
        return new SubjectViewHolder(view);
    }

    // SETTER
    //-----------------------------------------------------------------------------------------------------------------------------------
    public void setAllSubjects(List<Subject> allSubjects) {
        this.allSubjects = allSubjects;
    }

    public void setOnDoneTaskUncheckedListener(OnDoneTaskUncheckedListener listener) {
        this.listener = listener;
    }

    public void setTasksMap(HashMap<Double, List<Task>> tasksMap) {
        this.tasksMap = tasksMap;
    }

    // VIEWHOLDER
    //-----------------------------------------------------------------------------------------------------------------------------------
    public class SubjectViewHolder extends RecyclerView.ViewHolder {
        TextView subject_title;
        RecyclerView tasksRecyclerView;

        public SubjectViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            subject_title = itemView.findViewById(R.id.subject_title_done_tasks);
            tasksRecyclerView = itemView.findViewById(R.id.done_tasks_recycler);
            // Lets the nested list keep up to 50 off-screen task rows cached for reuse without
            // rebinding.
            tasksRecyclerView.setItemViewCacheSize(50);
        }
    }

    // INTERFACE
    //-----------------------------------------------------------------------------------------------------------------------------------
    public interface OnDoneTaskUncheckedListener {
        void OnUnchecked(Task task, int position);
    }
}
