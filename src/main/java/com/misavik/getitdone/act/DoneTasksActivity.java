/*
 * Shows completed tasks grouped by subject and lets the user mark them undone, with an undo. Each
 * emission of the subject list calls populateSubjects, which on a background thread loads each
 * subject's done tasks into tasksMap, keyed by subject key. It then posts the map to the adapter
 * on the main thread. Unchecking a task sets isDone to 0, updates statistics and calls
 * updateSubjectList. That method saves the task, reloads the subject's done tasks into the same
 * map and refreshes the row. Its Snackbar undo sets isDone back to 1 and runs the same path.
 * tasksMap is shared by these threads and the adapter.
 */
package com.misavik.getitdone.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.misavik.getitdone.Adapters.DoneSubjectAdapter;
import com.misavik.getitdone.Database.Entities.Subject;
import com.misavik.getitdone.Database.Entities.Task;
import com.misavik.getitdone.Database.Repo.SubjectsRepository;
import com.misavik.getitdone.Database.SubjectsDataBase;
import com.misavik.getitdone.Database.ViewModel.SubjectsViewModel;
import com.misavik.getitdone.R;
import com.misavik.getitdone.Utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DoneTasksActivity extends AppCompatActivity {
    private static final String TAG = "DoneTasksActivity";
    private DoneSubjectAdapter adapter = new DoneSubjectAdapter();
    /**
     * Keyed by subject key; populateSubjects skips subjects without done tasks, but
     * updateSubjectList stores the reloaded list even when it is empty.
     */
    private HashMap<Double, List<Task>> tasksMap = new HashMap<>();
    private RecyclerView recyclerView;
    List<Subject> allSubjects = new ArrayList<>();
    private boolean tasksRestored = false;



    private void populateSubjects(List<Subject> subjectList, DoneSubjectAdapter adapter) {
        SubjectsRepository subjectsRepository = new SubjectsRepository(getApplication());
        // Repository queries run on a plain thread, and results reach the adapter only through the
        // main-looper Handler below.
        new Thread(() -> {
            for (Subject subject : subjectList) {
                List<Task> tasks = subjectsRepository.getSpecificDoneTasks(subject.getKey());
                // An empty list leaves any earlier entry for that subject untouched, since
                // tasksMap is not cleared between emissions.
                if (!tasks.isEmpty())
                    tasksMap.put(subject.getKey(), tasks);
            }
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable mainThread = () -> {
                adapter.setTasksMap(tasksMap);
                adapter.notifyDataSetChanged();
            };
            handler.post(mainThread);

        }).start();
    }

    private void updateSubjectList(Task task, DoneSubjectAdapter adapter, int position) {
        SubjectsRepository subjectsRepository = new SubjectsRepository(getApplication());
        SubjectsDataBase subjectsDataBase = SubjectsDataBase.getInstance(DoneTasksActivity.this);
        // Read before the thread starts so the reload below uses the subject the task belongs to.
        double sub_key = task.getParentKey();
        new Thread(() -> {
            // The write finishes before getSpecificDoneTasks runs on the same thread, so the
            // reloaded list reflects the change.
            subjectsDataBase.taskDAO().update(task);
            List<Task> doneTasks = subjectsRepository.getSpecificDoneTasks(sub_key);
            tasksMap.put(sub_key, doneTasks);

            Handler handler = new Handler(Looper.getMainLooper());
            Runnable mainThread = () -> {
                adapter.setTasksMap(tasksMap);
                adapter.notifyItemChanged(position);
                // Undo is offered only when a task was just unchecked; undo sets isDone to 1 and
                // re-enters this method, where the check is false, so no second Snackbar appears.
                if (task.getIsDone() == 0)
                    Snackbar.make(recyclerView, getString(R.string.undo_message), Snackbar.LENGTH_LONG)
                            .setAction(getString(R.string.undo), v -> {
                                task.setIsDone(1);
                                updateSubjectList(task, adapter, position);
                            }).show();
            };
            handler.post(mainThread);
        }).start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(tasksRestored){
            finishAffinity();
            startActivity(new Intent(this, MainActivity.class));
        }
        else
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Same theme rule as the done-events screen, with the blue theme as default.
        if (!SPUtils.isPro(this) && !SPUtils.isAdPro(this)) {
            setTheme(R.style.AppTheme_NoActionBar_Blue);

        } else {
            if (SPUtils.isDarkModeEnabled(this)) {
                setTheme(R.style.DarkTheme_NoActionBar);
            } else {
                setTheme(R.style.AppTheme_NoActionBar_Blue);

            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done_tasks);
        SubjectsViewModel subjectsViewModel = new ViewModelProvider(this).get(SubjectsViewModel.class);
        // Every change to the subjects re-runs populateSubjects, which adds to the same tasksMap.
        subjectsViewModel.getAllSubjects().observe(this, subjects -> {
            this.allSubjects = subjects;
            adapter.setAllSubjects(subjects);
            populateSubjects(subjects, adapter);
        });
        // Gives the adapter an empty list until the first subjects arrive.
        adapter.setAllSubjects(allSubjects);
        adapter.setOnDoneTaskUncheckedListener((task, itemPosition) -> {
            // Makes both back paths restart MainActivity instead of just finishing.
            tasksRestored = true;
            task.setIsDone(0);
            SPUtils.updateGeneralStatistics(this, SPUtils.WeeklyStatsState.TASK_RESTORED);
            updateSubjectList(task, adapter, itemPosition);
        });
        recyclerView = findViewById(R.id.done_tasks_recyclerview);
        // Keeps up to 21 off-screen item views cached instead of rebinding them on scroll.
        recyclerView.setItemViewCacheSize(21);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);


        findViewById(R.id.back_button_done_tasks).setOnClickListener(v -> {
            if(tasksRestored){
                finishAffinity();
                startActivity(new Intent(this, MainActivity.class));
            }
            else
                finish();
        });

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button only finishes and does not take the tasksRestored path used by back;
            // false is returned in every case.
            this.finish();
        }
        return false;
    }
}
