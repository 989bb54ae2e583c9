/*
 * Shows the user's subjects as cards in a list, each card holding that subject's tasks, and turns
 * card callbacks into database writes, alarm changes, statistics counts and home-screen widget
 * refreshes. onCreateView builds the list, the add button and drag-to-reorder, and sets the
 * context that every other method uses; onActivityCreated then attaches observers that push
 * subject and task lists into the adapter. Callbacks from the adapter and the add-subject dialog
 * record which change they made, in adapterChange, deletedCardPosition or tempParentCardPosition,
 * before writing. The observers read these fields to decide which rows to redraw when the new data
 * arrives.
 */
package com.misavik.getitdone.Fragments;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.misavik.getitdone.Adapters.SubjectsAdapter;
import com.misavik.getitdone.App;
import com.misavik.getitdone.Database.DAO.TaskDAO;
import com.misavik.getitdone.Database.Entities.Subject;
import com.misavik.getitdone.Database.Entities.Task;
import com.misavik.getitdone.Database.SubjectsDataBase;
import com.misavik.getitdone.Database.ViewModel.SubjectsViewModel;
import com.misavik.getitdone.Database.ViewModel.TasksViewModel;
import com.misavik.getitdone.Dialogs.AddSubjectDialog;
import com.misavik.getitdone.R;
import com.misavik.getitdone.Utils.AlarmUtils;
import com.misavik.getitdone.Utils.NotificationUtils;
import com.misavik.getitdone.Utils.SPUtils;
import com.misavik.getitdone.broadcastReceivers.TasksAlarmReciever;
import com.misavik.getitdone.widgets.CardWidget;

import java.util.ArrayList;
import java.util.List;

public class Fragment2 extends Fragment implements AddSubjectDialog.OnAddSubjectListener,
        SubjectsAdapter.TasksToSubjectAdapterDataEvent {

    /**
     * Added to a task id to make the alarm request code, so task alarms get their own range of
     * codes, e.g. id 7 gives 200007.
     */
    public static final int TASKS_SEMI_REQUEST_CODE = 200000;

    private FloatingActionButton fab;
    private Context mContext;
    private SubjectsViewModel viewModel;
    private TasksViewModel tasksViewModel;
    private RecyclerView recyclerView;
    /**
     * Adapter positions of the last drag step, written on every onMove call.
     */
    private int fromPos, toPos;
    /**
     * Row removed by the last subject deletion, read by the subjects observer's "deleted" case.
     */
    private int deletedCardPosition;
    private TextView noSubjects;
    public SharedPreferences statsSharedPreferences;
    private View tabElement;
    private View layout;
    private SubjectsAdapter adapter;
    private List<Subject> subjects = new ArrayList<>();
    private List<Task> tasks = new ArrayList<>();
    private List<Task> doneTasks = new ArrayList<>();
    private AddSubjectDialog dialog;
    /**
     * Vertical scroll offset, updated on every scroll event.
     */
    private  int offset;
    private NotificationManager mNotificationManager;
    private AlarmManager mAlarmManager;
    private Intent notifyIntent;

    /**
     * Position of the subject card whose tasks last changed; the tasks observer redraws only this
     * card, so every task callback must set it before writing.
     */
    private int tempParentCardPosition = 0;
    // Last change made to the subjects list: "inserted", "deleted" or "moved";
    // anything else makes the adapter refresh all items.
    private String adapterChange = "";


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Scoped to the activity, so other fragments of the same activity share this view model
        // and its data.
        viewModel = new ViewModelProvider(getActivity()).get(SubjectsViewModel.class);
        viewModel.getAllSubjects().observe(getViewLifecycleOwner(), new Observer<List<Subject>>() {
            @Override
            public void onChanged(List<Subject> newSubjects) {
                subjects = newSubjects;
                // The empty-state text is shown only while the list has no subjects; INVISIBLE
                // still keeps its space in the layout.
                if (subjects.isEmpty()) noSubjects.setVisibility(View.VISIBLE);
                else noSubjects.setVisibility(View.INVISIBLE);
                adapter.setAllSubjects(newSubjects);

                // The empty initial value lands in default, so the first emission redraws every
                // item.
                switch (adapterChange) {
                    default:
                        adapter.notifyDataSetChanged();
                        break;

                    case "inserted":
                        // New subjects are expected at the end of the list, e.g. with 4 subjects
                        // the insert is at row 3, and the list scrolls there.
                        adapter.notifyItemInserted(newSubjects.size() - 1);
                        if (newSubjects.size() != 0) {
                            recyclerView.smoothScrollToPosition(newSubjects.size() - 1);
                        }
                        break;

                    case "moved":
                        // The drag handler has already moved the rows with notifyItemMoved, so
                        // nothing more is notified here.
                        Log.d("Constraints", "onChanged: subject relocated!");
                        break;

                    case "deleted":
                        adapter.notifyItemRemoved(deletedCardPosition);
                        break;
                }

            }
        });


        tasksViewModel = new ViewModelProvider(getActivity()).get(TasksViewModel.class);
        tasksViewModel.getTasks().observe(getViewLifecycleOwner(), new Observer<List<Task>>() {
            @Override
            public void onChanged(List<Task> newTasks) {
                tasks = newTasks;
                adapter.setAllTasks(newTasks);
                // With no subjects there is no card at tempParentCardPosition to redraw.
                if (subjects.size() != 0) {
                    Log.d("Constraints", "onActivityCreated: notify tempParentPos: " + tempParentCardPosition);
                        adapter.notifyItemChanged(tempParentCardPosition);

                }
                // Stores the size of the observed task list as the weekly undone-task count each
                // time it changes.
                SPUtils.setWeeklyUndoneTasks(mContext, newTasks.size());
            }
        });

        tasksViewModel.getDoneTasks().observe(getViewLifecycleOwner(), new Observer<List<Task>>() {
            @Override
            public void onChanged(List<Task> tasks) {
                // Kept only so a subject deletion can also remove that subject's done tasks.
                doneTasks = tasks;
                Log.d("Constraints", "onChanged: done tasks size = " + doneTasks.size());
            }
        });
    }

    @Override
    public void OnAddSubject(CharSequence subjectName, int color) {
        int accentColor;
        Log.d(getTag(), "OnListen: " + color);
        // A color of 0 means none was picked, so the default accent is used.
        if (color == 0) accentColor = 0xFF6179FF;
        else accentColor = color;

        adapterChange = "inserted";

        // The hex round trip yields a long whose low 32 bits are accentColor, so the int cast
        // stores the same value, e.g. 0xFF6179FF comes back as 0xFF6179FF.
        viewModel.insert(new Subject((int) Long.parseLong(Integer.toHexString(accentColor), 16)
                , subjectName.toString()));

        // Reads the list from before the insert, so the drag hint appears from the third subject
        // on; the 500 ms delay lets the list lay out so that child 1 exists.
        if (subjects.size() >= 2)
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    SPUtils.getBaloonFor(recyclerView.getChildAt(1), getActivity(),
                            getViewLifecycleOwner(), getString(R.string.intro_drag_subject),
                            R.color.blue_sky_stat, "TOP", "drag_subject");
                }
            }, 500);

    }


    @Override
    public void OnDataEvent(Task task, int parentPosition) {
        // Adds a task created from a subject card.
        addNewTask(task, parentPosition);
    }


    @Override
    public void OnSubjectDeleted(boolean delete, final int position) {
        // Both fields are set before the delete, because the observer may fire as soon as the row
        // is gone and needs them to remove the right row.
        adapterChange = "deleted";

        deletedCardPosition = position;
        viewModel.delete(subjects.get(position));

        // remove the deleted subject's tasks, both undone and done
        new Thread(new Runnable() {
            // Counts the undone tasks deleted.
            int counter = 0;
            double key = subjects.get(position).getKey();
            // The lists are taken here the same way, so the observers replacing them while the
            // deletes below run cannot shift the indices.
            List<Task> tasks = Fragment2.this.tasks;
            List<Task> doneTasks = Fragment2.this.doneTasks;

            @Override
            public void run() {
                // Each undone task of the subject is counted as deleted in the statistics and has
                // its reminder cancelled before its row is removed.
                for (int i = 0; i < tasks.size() ; i++) {
                    if (tasks.get(i).getParentKey() == key) {
                        SPUtils.updateGeneralStatistics(mContext, SPUtils.WeeklyStatsState.TASK_DELETED);
                        AlarmUtils.cancelTaskReminder(mContext, tasks.get(i));
                        tasksViewModel.deleteTask(tasks.get(i));
                        counter++;
                    }
                }

                // Done tasks have no reminder to cancel and add nothing to the statistics, so they
                // are only removed.
                for (int i = 0; i < doneTasks.size(); i++) {
                    if (doneTasks.get(i).getParentKey() == key) {
                        tasksViewModel.deleteTask(doneTasks.get(i));
                    }
                }
            }
        }).start();

        // The 2-second delay gives the background deletes time to finish before the widget
        // reloads.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                CardWidget.sendRefreshBroadcast(mContext);
            }
        }, 2000);
    }

    @Override
    public void onTaskChecked(final Task task, boolean isRepeating, int parentPosition) {

        // A repeating task is not marked done or stored; checking it only adds to the statistics.
        if (isRepeating) {
            SPUtils.updateGeneralStatistics(mContext, SPUtils.WeeklyStatsState.REPEATING_TASK_CHECKED);

        } else {
            // Set first so that the observer redraws this card after the update below.
            tempParentCardPosition = parentPosition;
            AlarmUtils.cancelTaskReminder(mContext, task);

            SPUtils.updateGeneralStatistics(mContext, SPUtils.WeeklyStatsState.TASK_CHECKED);

            task.setIsDone(1);
            // The link and its event id are cleared on a checked task.
            task.setLinked(false);
            task.setLinkedEventId(0);

            tasksViewModel.updateTask(task);

            SPUtils.getIntroFor(getActivity(), tabElement, "Checkout statistics!",
                    R.color.grey, "statistics");

            Snackbar taskCheckedSnack = Snackbar.make(recyclerView, getString(R.string.undo_message), Snackbar.LENGTH_LONG);
            taskCheckedSnack.setAnchorView(layout.findViewById(R.id.snakebar_anchor));
            taskCheckedSnack.setAction(getString(R.string.undo), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Undo puts the task back to undone and sets its alarm again; the cleared link
                    // is not restored.
                    task.setIsDone(0);
                    SPUtils.updateGeneralStatistics(mContext, SPUtils.WeeklyStatsState.UNDO_CHECK_TASK);
                    tasksViewModel.updateTask(task);
                    AlarmUtils.setAlarmForTask(task, mContext);
                }
            }).show();

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    CardWidget.sendRefreshBroadcast(mContext);
                }
            }, 2000);
        }

        // Reached for repeating and one-off tasks alike.
        App.showRateAppDialog(mContext, getActivity());
    }

    @Override
    public void onTaskDeleted(final Task task, int parentPosition) {
        Log.d("Constraints", "onTaskDeleted: parentPos: " +  parentPosition);
        // The card to redraw is recorded and the reminder is cancelled before the row is deleted.
        tempParentCardPosition = parentPosition;
        AlarmUtils.cancelTaskReminder(mContext, task);

        SPUtils.updateGeneralStatistics(mContext, SPUtils.WeeklyStatsState.TASK_DELETED);

        tasksViewModel.deleteTask(task);
        Snackbar taskDeletedSnackbar = Snackbar.make(recyclerView, getString(R.string.undo_message), Snackbar.LENGTH_LONG);
        taskDeletedSnackbar.setAnchorView(layout.findViewById(R.id.snakebar_anchor));
        taskDeletedSnackbar.setAction(getString(R.string.undo), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undo re-inserts through addNewTask, which counts a TASK_ADDED statistic. The
                // task keeps its id.
                addNewTask(task, parentPosition);
            }
        }).show();

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                CardWidget.sendRefreshBroadcast(mContext);
            }
        }, 2000);
    }

    /**
     * Counts the statistic on the calling thread, then runs the insert, the id lookup, the alarm
     * and the widget refresh in order on a new thread, keeping database access off the main
     * thread.
     */
    void addNewTask(Task task, int parentPosition) {
        SPUtils.updateGeneralStatistics(mContext, SPUtils.WeeklyStatsState.TASK_ADDED);
        new Thread(() -> {

        SubjectsDataBase dataBase = SubjectsDataBase.getInstance(mContext);
        TaskDAO taskDAO = dataBase.taskDAO();
        // Written on the worker thread before the insert, so the tasks observer that the insert
        // triggers redraws this card.
        tempParentCardPosition = parentPosition;
        taskDAO.insert(task);
        // A new task's id is taken as the largest id after the insert, so the alarm below is
        // keyed to that row. A task given back by undo is stored under the id it already has.
        if (task.getId() == 0) {
            int largest = taskDAO.getLargestId();
            task.setId(largest);
        }

        // Set only after the id is known, because the id is part of the alarm's key.
        AlarmUtils.setAlarmForTask(task, mContext);

        CardWidget.sendRefreshBroadcast(mContext);
        }).start();
    }

    /**
     * Receives the tab view that the statistics intro points to in onTaskChecked.
     */
    public void setTabElement(View tabElement) {
        this.tabElement = tabElement;
    }

    public void animateFab() {

        // Loads a fresh animator on each call and plays it on the add button.
        AnimatorSet fabAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.fab_animator);
        fabAnimator.setTarget(fab);
        fabAnimator.start();
    }

    /**
     * Shows the add-button hint 700 ms later; the fragment may have left its activity by then, so
     * a null activity skips the hint.
     */
    public void getIntro() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
            public void run(){
                if (getActivity() != null)
                SPUtils.getBaloonFor(fab, getActivity(), getViewLifecycleOwner(), getString(R.string.fab2_intro), R.color.fab2_blue, "TOP", "subjects_fab");
            }
        }, 700);
    }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public Fragment2() {

    }

    // for notifying the adapter that tasks data are changed
    public void notifyTasksDataChanged() {
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Every other method uses mContext, so this must run before them; onActivityCreated comes
        // after this, so the adapter exists when the observers first fire.
        mContext = getContext();
        layout = inflater.inflate(R.layout.fragment2, container, false);

        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mAlarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
        // The intent cancelTaskAlarm builds its PendingIntent from; cancel matches only an equal
        // intent.
        notifyIntent = new Intent(mContext, TasksAlarmReciever.class);


        fab = layout.findViewById(R.id.fab2);
        fab.setOnClickListener(v -> {

            animateFab();

            dialog = new AddSubjectDialog();
            // With this fragment as the target, the dialog can call back OnAddSubject.
            dialog.setTargetFragment(Fragment2.this, 15456);
            showAlertDialog(dialog);
        });
        recyclerView = layout.findViewById(R.id.subjects_reycler);
        noSubjects = layout.findViewById(R.id.no_subjects_text);

        adapter = new SubjectsAdapter();
        // Starts with the current, possibly empty, task list until the tasks observer sends the
        // stored one.
        adapter.setAllTasks(tasks);
        adapter.setActivity(getActivity());
        adapter.setFragContext(getActivity());
        adapter.setLifeCycleOwner(getViewLifecycleOwner());
        adapter.setCallback(Fragment2.this);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

        // Keeps up to 30 off-screen cards built, so scrolling back does not rebuild them.
        recyclerView.setItemViewCacheSize(30);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("Constraints", "onScrollStateChanged:  offset: " + recyclerView.computeVerticalScrollOffset());
                // At the very top the add button is shown again whatever the last scroll direction
                // was.
                if (recyclerView.computeVerticalScrollOffset() == 0)
                    fab.show();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                offset = recyclerView.computeVerticalScrollOffset();
                Log.d("Constraints", "onScrolled:  offset: " + recyclerView.computeVerticalScrollOffset() + " dy: " + dy);
                // Scrolling down (dy > 0) hides the add button and scrolling up shows it.
                if (dy > 0)
                    fab.hide();
                else fab.show();
            }
        });
        NotificationUtils.createTodoNotificationChannel(mContext);


        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(
                new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
                    @Override
                    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {

                        fromPos = viewHolder.getAdapterPosition();
                        toPos = target.getAdapterPosition();

                        adapter.notifyItemMoved(fromPos, toPos);


                        // from and tempItem are the same object, so the three setId calls leave
                        // from with toId and to with fromId, e.g. ids 3 and 5 become 5 and 3; all
                        // three updates send these final ids.
                        Subject from = subjects.get(fromPos);
                        Subject to = subjects.get(toPos);
                        Subject tempItem = subjects.get(fromPos);


                        // swap the ids of the two subjects, going through -1 as a temporary id
                        int fromId = from.getId();
                        int toId = to.getId();
                        int temp = fromId;

                        from.setId(-1);
                        to.setId(temp);
                        tempItem.setId(toId);

                        // Set before the updates so that the observer does not redraw the rows
                        // already moved.
                        adapterChange = "moved";
                        viewModel.update(from);
                        viewModel.update(to);
                        viewModel.update(tempItem);

                        // Returning true accepts the move, so dragging carries on through the
                        // following positions.
                        return true;
                    }

                    @Override
                    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos, @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
                        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
                        Log.d("Constraints", "onMoved: from " + fromPos + " to: "+ toPos);

                    }

                    @Override
                    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

                    }

                });

        itemTouchHelper.attachToRecyclerView(recyclerView);

        return layout;
    }

    private void cancelTaskAlarm(Task task) {
        // Cancelled whatever the task's reminder is now: an edit that clears it must still drop the
        // old alarm.
        // The request code is the task id plus TASKS_SEMI_REQUEST_CODE, e.g. id 7 gives 200007.
        // cancel only matches a PendingIntent with this code and an equal intent.
        int requestCode = task.getId() + TASKS_SEMI_REQUEST_CODE;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, requestCode,
                notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // getSystemService can return null, and then there is nothing to cancel.
        if (mAlarmManager != null) {
            mAlarmManager.cancel(pendingIntent);
        }
    }

    @Override
    public void OnTaskEdited(Task task, int parentPosition) {
        // Cancelled before the alarm is set again, so the alarm left behind is the one for the
        // edited task.
        cancelTaskAlarm(task);
        AlarmUtils.setAlarmForTask(task, mContext);
        // Recorded before the update, so the observer redraws the edited task's card.
        tempParentCardPosition = parentPosition;
        tasksViewModel.updateTask(task);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                CardWidget.sendRefreshBroadcast(mContext);
            }
        }, 2000);
    }

    private void showAlertDialog(AddSubjectDialog dialog) {
        // The cast requires the fragment's context to be an AppCompatActivity.
        dialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(),"fragment_alert");
    }

}
