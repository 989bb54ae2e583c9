/*
 * Supplies the rows of one card widget's list: the unfinished tasks of the subject whose key came
 * in the service intent. Tasks load on a worker thread into the shared tasks field. onCreate
 * starts a load without waiting. onDataSetChanged runs after CardWidget reports a change and waits
 * with join, so getCount and getViewAt see the new list. Each row carries two fill-in intents that
 * are merged into CardWidget's template to open WidgetBottomSheetActivity.
 */
package com.misavik.getitdone.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.misavik.getitdone.Database.DAO.TaskDAO;
import com.misavik.getitdone.Database.Entities.Task;
import com.misavik.getitdone.Database.SubjectsDataBase;
import com.misavik.getitdone.R;

import java.util.ArrayList;
import java.util.List;

public class WidgetTaskFactory implements RemoteViewsService.RemoteViewsFactory{

    private List<Task> tasks;
    private Context mContext;
    /**
     * The subject key is read as a long extra and is 0 when absent.
     */
    private double parentKey =0;
    public static final String TAG = "WidgetTaskFactory";
    private TaskDAO dao;
    private int appWidgetId;

    WidgetTaskFactory(Context context, Intent intent){
        tasks = new ArrayList<>();
        mContext = context;
        dao = SubjectsDataBase.getInstance(mContext).taskDAO();

        parentKey = intent.getLongExtra("parentKey", 0);
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);

        Log.d("AppWidgetId", String.valueOf(appWidgetId));


    }

    private void updateWidgetListView(){
        Thread thread = new Thread(() -> {
            tasks = dao.getUnfinishedTasksList(parentKey);
        });

        thread.start();
    }

    @Override
    public void onCreate() {
        // Does not wait for the load; until the thread assigns tasks, getCount sees the empty list
        // from the constructor.
        updateWidgetListView();
    }

    @Override
    public void onDataSetChanged() {
        // Load synchronously so the list is ready before the views are rebuilt
        Thread thread = new Thread(() -> {
            tasks = dao.getUnfinishedTasksList(parentKey);
        });

        thread.start();
        try {
            // If interrupted, the stack trace is printed and tasks may still hold the previous
            // list.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        tasks.clear();

    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        Task task = tasks.get(position);
        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_listitem_layout);
        remoteViews.setTextViewText(R.id.wtask_text, tasks.get(position).getTask_name());
        // The reminder label shows only for tasks that have a reminder date.
        if (task.getReminderDate() != null)
            remoteViews.setViewVisibility(R.id.wreminder_text, View.VISIBLE);
        else
            remoteViews.setViewVisibility(R.id.wreminder_text, View.GONE);

        // Fill-in intents are merged into the template set in CardWidget. The checkbox sends
        // "done", the row sends "edit" with taskId and the task's parentKey.
        Intent intent = new Intent();

        intent.putExtra("id", tasks.get(position).getId());
        intent.putExtra("fromWidget", true);
        intent.putExtra("action", "done");
        remoteViews.setOnClickFillInIntent(R.id.wtask_checkBox, intent);

        Intent editIntent = new Intent();
        editIntent.putExtra("id", tasks.get(position).getId());
        editIntent.putExtra("fromWidget", true);
        editIntent.putExtra("action", "edit");
        editIntent.putExtra("taskId", task.getId());
        // The cast to long is needed because WidgetBottomSheetActivity reads parentKey with
        // getLongExtra, which would not find a double extra and would return 0.
        editIntent.putExtra("parentKey", (long) task.getParentKey());
        remoteViews.setOnClickFillInIntent(R.id.widget_task_container, editIntent);

        return remoteViews;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change across reloads, which matches hasStableIds
        // returning false.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

}
