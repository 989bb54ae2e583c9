/*
 * Lets the user tick unfinished tasks, grouped by subject, and links the ticked ones to one event
 * id. Subjects come from the activity-scoped SubjectsViewModel. Each time that list changes,
 * populateSubjects loads every subject's unfinished tasks on a worker thread and hands the
 * resulting map to LinkedSubjectAdapter on the main thread. The adapter reports ticks through
 * onCheckChange, which edits tasks in memory and collects them. The link button writes them with
 * TaskDAO on a worker thread, then calls OnLinkCallback and dismisses. setLinkedEventId and
 * setOnLinkCallback need to be called before the dialog is shown.
 */
package com.misavik.getitdone.Dialogs;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.misavik.getitdone.Adapters.LinkedSubjectAdapter;
import com.misavik.getitdone.Database.DAO.TaskDAO;
import com.misavik.getitdone.Database.Entities.Subject;
import com.misavik.getitdone.Database.Entities.Task;
import com.misavik.getitdone.Database.Repo.SubjectsRepository;
import com.misavik.getitdone.Database.SubjectsDataBase;
import com.misavik.getitdone.Database.ViewModel.SubjectsViewModel;
import com.misavik.getitdone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class LinkedEventsDialog extends DialogFragment implements LinkedSubjectAdapter.LinkedSubjectCallback {

    private static final String TAG = "LinkedEventsDialog";
    private Context mContext;
    private RecyclerView subjectsRecycler;
    /**
     * Maps each subject key to that subject's unfinished tasks; every subject gets an entry, which
     * is empty when it has no such tasks.
     */
    private HashMap<Double, List<Task>> tasksMap = new HashMap<>();
    StringBuilder linkedIDsBuilder = new StringBuilder();
    LinkedSubjectAdapter subjectAdapter;
    MaterialButton link_btn, cancel_btn;
    SubjectsViewModel viewModel;
    LinkedList<Integer> tasksIDS = new LinkedList<>();
    /**
     * Stays -1 until setLinkedEventId is called; it is used both to query tasks and as the id
     * written into ticked tasks.
     */
    private int linkedEventId = -1;
    /**
     * Holds tasks edited through onCheckChange that wait to be written when link is pressed.
     */
    List<Task> changedTasks = new LinkedList<>(), allTasks = new LinkedList<>();
    List<Subject> subjects;

    /**
     * Runs one repository query per subject off the main thread, then returns to the main looper
     * for the adapter and RecyclerView calls. The RecyclerView receives its adapter only here,
     * once the first load has finished.
     */
    private void populateSubjects(List<Subject> subjects, LinkedSubjectAdapter subjectAdapter) {
        SubjectsRepository repository = new SubjectsRepository(getActivity().getApplication());
        new Thread(() -> {
            for (Subject subject: subjects){

                List<Task> tempTasks = repository.getSpecificUnfinishedTasks(subject.getKey(),linkedEventId);
                if (!tempTasks.isEmpty()) tasksMap.put(subject.getKey(), tempTasks);
                else tasksMap.put(subject.getKey(),new ArrayList<>());
            }

            new Handler(Looper.getMainLooper()).post(() -> {
                subjectAdapter.setTasksMap(tasksMap);
                subjectAdapter.notifyDataSetChanged();
                subjectsRecycler.setAdapter(this.subjectAdapter);
            });

        }).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_linked_task, container, false);
        viewModel = new ViewModelProvider(getActivity()).get(SubjectsViewModel.class);

        // Each new subject list triggers a fresh task load. The observer runs only once the view
        // lifecycle is started, which is after this method has created subjectAdapter below.
        viewModel.getAllSubjects().observe(getViewLifecycleOwner(), subjects -> {
            this.subjects = subjects;
            subjectAdapter.setSubjects(subjects);
            populateSubjects(subjects, subjectAdapter);
        });

        link_btn = root.findViewById(R.id.linked_task_link_button);
        cancel_btn = root.findViewById(R.id.linked_tasks_cancel_button);

        subjectAdapter = new LinkedSubjectAdapter();
        subjectAdapter.setSubjects(subjects);
        subjectAdapter.setLinkedSubjectCallback(this);

        subjectsRecycler = root.findViewById(R.id.linked_tasks_recyclerview);
        subjectsRecycler.setItemViewCacheSize(21);
        subjectsRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        subjectsRecycler.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));

        // Changed tasks are updated one by one on a worker thread, and onLink and dismiss follow
        // on the main thread; both still run when no task was changed.
        link_btn.setOnClickListener(v -> {
            Toast.makeText(mContext, "Linking ...", Toast.LENGTH_SHORT).show();

            new Thread(() -> {
                TaskDAO taskDAO = SubjectsDataBase.getInstance(mContext).taskDAO();
                for (Task task: changedTasks){
                    taskDAO.update(task);
                }

                new Handler(Looper.getMainLooper()).post(() -> {
                    linkCallback.onLink();
                    dismiss();
                });
            }).start();

        });

        cancel_btn.setOnClickListener(v -> dismiss());

        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        // setStyle has to come before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ActivityDialogTheme);
        // Restored by the system (rotation, process restore), the dialog has lost its callback.
        if (linkCallback == null) dismiss();
    }

    public interface OnLinkCallback{
        void onLink();
    }

    public void setLinkedEventId(int linkedEventId) {
        this.linkedEventId = linkedEventId;
    }

    @Override
    public void onCheckChange(Task task, boolean checked) {
        try {
            // Removing before adding keeps a single entry for a task that is toggled several
            // times, provided the adapter passes the same Task instance each time.
            changedTasks.remove(task);

            if (checked) {
                task.setLinkedEventId(linkedEventId);
                task.setLinked(true);
            }
            else {
                // Unticking clears the link by writing id 0 and false; nothing reaches the
                // database until link is pressed.
                task.setLinkedEventId(0);
                task.setLinked(false);
            }

            changedTasks.add(task);

        } catch (Exception ignored) { }
    }

    private OnLinkCallback linkCallback;
    public void setOnLinkCallback(OnLinkCallback callback) {
        this.linkCallback = callback;
    }
}
