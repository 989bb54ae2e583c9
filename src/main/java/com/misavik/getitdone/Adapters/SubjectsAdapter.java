/*
 * Shows one card per subject, each holding its own nested list of that subject's tasks. The owner
 * supplies subjects and tasks through the setters and a TasksToSubjectAdapterDataEvent through
 * setCallback. onBindViewHolder then filters the tasks by subject key and builds a fresh
 * TasksAdapter for the card. It wires that adapter's row callbacks, the add button and the delete
 * button so that each action reaches that one listener with the card's adapter position. Adding
 * tasks, editing them and deleting subjects are left to the listener.
 */
package com.misavik.getitdone.Adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misavik.getitdone.Database.Entities.Subject;
import com.misavik.getitdone.Database.Entities.Task;
import com.misavik.getitdone.Database.ViewModel.TasksViewModel;
import com.misavik.getitdone.Dialogs.AddTasksDialog;
import com.misavik.getitdone.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SubjectsAdapter extends RecyclerView.Adapter<SubjectsAdapter.SubjectViewHolder> {
    /**
     * Receives every forwarded event with no null check, so setCallback has to run before the user
     * can tap anything on a card.
     */
    TasksToSubjectAdapterDataEvent listener;
    private List<Subject> allSubjects = new ArrayList<>();
    private List<Task> cardTasks = new ArrayList<>();
    private List<Task> allTasks = new ArrayList<>();
    private LifecycleOwner lifecycleOwner;
    private FragmentActivity fragContext, activity;
    private Context mContext;
    private TasksViewModel viewModel;
    /**
     * Overwritten on each bind, so it refers to the nested adapter of the card bound last.
     */
    private TasksAdapter tasksAdapter;
    public boolean firstInit = true;
    /**
     * Holder of the most recently bound card, replaced on each bind; getView reads its add button.
     */
    private SubjectViewHolder viewHolder;
    private boolean showIntro = false;

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public View getView() {
        return viewHolder.addButton;
    }

    public void setFragContext(FragmentActivity fragContext) {
        this.fragContext = fragContext;
    }

    public void setLifeCycleOwner(LifecycleOwner lifeCycleOwner) {
        this.lifecycleOwner = lifeCycleOwner;
    }

    public void setAllSubjects(List<Subject> allSubjects) {
        this.allSubjects = allSubjects;
    }

    public void setAllTasks(List<Task> allTasks) {
        this.allTasks = allTasks;
    }

    /**
     * Hands newList to the nested adapter of the card bound last, which diffs it against its
     * current rows; tasksAdapter starts null, so a call before any bind throws.
     */
    public void notifyTasksChanged(List<Task> newList) {
        tasksAdapter.setTasksList(newList);
    }


    @NonNull
    @Override
    public SubjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for the dialogs opened from a card, which cast it to AppCompatActivity to reach the
        // fragment manager, so the list has to live inside such an activity.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_card_view, parent, false);
        return new SubjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubjectViewHolder holder, int position) {
        viewHolder = holder;

        // A new list on each bind, because the nested adapter of an earlier card keeps a reference
        // to the list it was given and would otherwise see it refilled here.
        cardTasks = new ArrayList<>();
        //get the current Subject
        Subject subject = allSubjects.get(position);
        double subjectKey = subject.getKey();

        //add all tasks that belongs to the current subject to the cardTasks list
        for (int i = 0; i < allTasks.size(); i++) {
            // Keeps the tasks whose parent key equals this subject's key. For example, with
            // subject key 3 and tasks whose parent keys are 3, 5 and 3, the card gets the first
            // and third task in their original order.
            if (allTasks.get(i).getParentKey() == subjectKey) {
                cardTasks.add(allTasks.get(i));
                Log.d("Constraints", "onBindViewHolder: loading tasks with key= " + subjectKey);
            }
        }
        //show the no-tasks text if the cardTasks list is empty
        if (cardTasks.size() == 0)
            holder.tasks_text.setVisibility(View.VISIBLE);
        else
            holder.tasks_text.setVisibility(View.GONE);


        holder.subject_title.setText(allSubjects.get(position).getSubject());
        holder.subject_Color.setBackgroundColor(allSubjects.get(position).getColor());


        // Each bind gets its own TasksAdapter and layout manager rather than reusing the ones left
        // by the holder's previous subject.
        tasksAdapter = new TasksAdapter();
        tasksAdapter.setTasksList(cardTasks);

        holder.tasksRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        holder.tasksRecyclerView.setAdapter(tasksAdapter);


        // Row events carry only the task, so these forwarders add the card's position, read when
        // the event fires rather than at bind time so it follows later moves of the card.
        tasksAdapter.setOnTaskEdited(new TasksAdapter.OnTaskEdited() {
            @Override
            public void getEditedTask(Task task) {
                listener.OnTaskEdited(task, holder.getAdapterPosition());
            }
        });

        tasksAdapter.setOnTaskCheckedListner(new TasksAdapter.OnTaskChecked() {
            @Override
            public void onChecked(Task task, boolean remove) {
                listener.onTaskChecked(task, remove, holder.getAdapterPosition());
            }

            @Override
            public void onDelete(Task task) {
                listener.onTaskDeleted(task, holder.getAdapterPosition());
            }
        });


        holder.addButton.setOnClickListener(view -> {
            // Opens the task dialog for this subject's key with the false flag, the opposite of
            // the true passed when a task row is tapped. Only onAdd is forwarded; onEdit and
            // onRemove do nothing here.
            AddTasksDialog dialog = AddTasksDialog.getInstance(new AddTasksDialog.TaskDialogCallback() {
                @Override
                public void onAdd(Task task) {
                    listener.OnDataEvent(task, holder.getAdapterPosition());
                }

                @Override
                public void onEdit(Task task) {

                }

                @Override
                public void onRemove(Task task) {

                }
            }, subject.getKey(), false);

            dialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "Add_task_dialog");
        });


        holder.deleteButton.setOnClickListener(view -> {

            String dialog_title = mContext.getResources().getString(R.string.delete_subject_dialog_title);
            String dialog_message = mContext.getResources().getString(R.string.delete_subject_dialog_message);
            String cancel_btn = mContext.getResources().getString(R.string.cancel);
            String proceed_btn = mContext.getResources().getString(R.string.proceed);

            // Inflated with a null parent because the AlertDialog receives the view through
            // setView.
            View dialog_view = LayoutInflater.from(mContext).inflate(R.layout.dialog_simple_message, null);
            AlertDialog dialog = new AlertDialog.Builder(mContext).create();
            dialog.setView(dialog_view);

            TextView dialog_title_textView = dialog_view.findViewById(R.id.dialog_title_textvw);
            dialog_title_textView.setText(dialog_title);

            TextView dialog_message_txtvw = dialog_view.findViewById(R.id.dialog_message_txtvw);
            dialog_message_txtvw.setText(dialog_message);

            dialog.setButton(DialogInterface.BUTTON_POSITIVE, proceed_btn, (dialogInterface, which) -> {
                // NO_POSITION means the card was removed or is not laid out when Proceed is
                // tapped, so no deletion is reported then.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                    listener.OnSubjectDeleted(true, holder.getAdapterPosition());

            });

            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel_btn, (dialogInterface, which) -> {
                dialogInterface.dismiss();
            });

            // requireNonNull throws if the dialog has no window; the card drawable is set before
            // show so it is in place from the first frame.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.card_bg));
            dialog.show();
        });
    }

    @Override
    public int getItemCount() {
        return allSubjects.size();
    }

    public void setCallback(TasksToSubjectAdapterDataEvent callback) {
        listener = callback;
    }

    /**
     * Events raised from a subject card; each position argument is the card's adapter position at
     * the moment of the event.
     */
    public interface TasksToSubjectAdapterDataEvent {
        void OnDataEvent(Task data, int position);

        void OnTaskEdited(Task data, int position);

        void OnSubjectDeleted(boolean Delete, int position);

        void onTaskChecked(Task task, boolean remove, int position);

        void onTaskDeleted(Task task, int position);
    }

    public class SubjectViewHolder extends RecyclerView.ViewHolder {
        TextView subject_title;
        CheckBox todo_checkbox;
        ConstraintLayout subject_Color;
        ImageButton addButton;
        TextView tasks_text;
        ImageButton deleteButton;
        RecyclerView tasksRecyclerView;

        public SubjectViewHolder(@NonNull View itemView) {
            super(itemView);
            subject_Color = itemView.findViewById(R.id.subject_layout);
            subject_title = itemView.findViewById(R.id.subject_title);
            todo_checkbox = itemView.findViewById(R.id.subjects_reycler);
            addButton = itemView.findViewById(R.id.add_task_button);
            deleteButton = itemView.findViewById(R.id.delete_card_button);
            tasks_text = itemView.findViewById(R.id.notask_textview);
            tasksRecyclerView = itemView.findViewById(R.id.tasks_recyclerView);
        }
    }
}
