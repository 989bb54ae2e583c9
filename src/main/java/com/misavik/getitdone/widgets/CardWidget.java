/*
 * Renders the home-screen card widget for one chosen subject. Each widget id's subject key, color
 * and title come from the configuration activity's preferences: the color picks a background
 * drawable, and the add button opens WidgetBottomSheetActivity to add a task under that subject.
 * The task list is filled through WidgetService, whose intent carries the widget id and subject
 * key. When neither pro check passes, the card shows "Not available" on the brick background, with
 * the list hidden and no click intents. Code that changes tasks calls sendRefreshBroadcast, and
 * onReceive turns that into a data-changed notice for every card's list.
 */
package com.misavik.getitdone.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.misavik.getitdone.R;
import com.misavik.getitdone.Utils.SPUtils;

/**
 * Implementation of App Widget functionality.
 */
public class CardWidget extends AppWidgetProvider {

    /**
     * Sends the update action to this provider only, without widget ids. AppWidgetProvider runs
     * onUpdate only when the extras carry ids, so this call reloads every card's list through
     * onReceive but does not redraw titles or backgrounds.
     */
    public static void sendRefreshBroadcast(Context context) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.setComponent(new ComponentName(context, CardWidget.class));
        context.sendBroadcast(intent);
    }

    public static void setupWidget(Context context, int widgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_card);

        Intent svcIntent = new Intent(context, WidgetService.class);
        svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // Using the intent's own URI as its data makes intents for different widget ids unequal
        // under Intent.filterEquals, which ignores extras. Without it, the system could hand one
        // widget's list factory to another widget.
        svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));
        views.setRemoteAdapter(R.id.widget_listView, svcIntent);
    }

    /**
     * Reads the three stored values for the widget and draws the whole card with updateAppWidget.
     * It is called from onUpdate for each id, and by the configuration activity right after a
     * subject is chosen.
     */
    static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {
        //Colors
        int cyan_sky = ContextCompat.getColor(context,R.color.blue_sky);
        int blue_day = ContextCompat.getColor(context,R.color.blue_day);
        int red_sunset = ContextCompat.getColor(context,R.color.red_sunset);
        int green_apple = ContextCompat.getColor(context,R.color.green_apple);
        int grey_night = ContextCompat.getColor(context,R.color.grey_night);
        int purple_berry = ContextCompat.getColor(context,R.color.purple_berry);
        int yellow_lemon = ContextCompat.getColor(context,R.color.yellow_lemon);
        int brick_brick = ContextCompat.getColor(context,R.color.brick_brick);

        long subjectId = CardWidgetConfigureActivity.getKeyPref(context, appWidgetId);
        int color = CardWidgetConfigureActivity.getColorPref(context, appWidgetId);
        String subjectTitle = CardWidgetConfigureActivity.getTitlePref(context, appWidgetId);
        int resId = 0;

        // A stored color equal to one of the listed resource colors selects its drawable, e.g.
        // blue_day selects card_bg_cyan. Anything else falls to card_bg_blue, including the 0 that
        // getColorPref returns when nothing is stored, unless a listed color is itself 0.
        if (color == blue_day) resId = R.drawable.card_bg_cyan;
        else if (color == red_sunset) resId = R.drawable.card_bg_red;
        else if (color == green_apple) resId = R.drawable.card_bg_green;
        else if (color == grey_night) resId = R.drawable.card_bg_grey;
        else if (color == purple_berry) resId = R.drawable.card_bg_purple;
        else if (color == yellow_lemon) resId = R.drawable.card_bg_yellow;
        else if (color == brick_brick) resId = R.drawable.card_bg_brick;
        else resId = R.drawable.card_bg_blue;

        Intent addTaskIntent = new Intent(context, WidgetBottomSheetActivity.class);
        addTaskIntent.putExtra("action", "add");
        addTaskIntent.putExtra("parentKey", subjectId);
        addTaskIntent.putExtra("widgetId", appWidgetId);
        // The request code is offset by the widget id so that each card keeps its own
        // PendingIntent. With FLAG_UPDATE_CURRENT, a shared code would overwrite one card's
        // parentKey and widgetId extras with another's. For example, widget 3 gets code 12124 and
        // widget 4 gets 12125.
        PendingIntent addTaskPendingIntent = PendingIntent.getActivity(context, appWidgetId + 12121, addTaskIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (!SPUtils.isPro(context) && !SPUtils.isAdPro(context)) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_card);
            views.setTextViewText(R.id.wsubject_title, "Not available");
            views.setInt(R.id.widget_container, "setBackgroundResource", R.drawable.card_bg_brick);
            views.setViewVisibility(R.id.widget_listView, View.INVISIBLE);
            setupWidget(context, appWidgetId);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        } else {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_card);
            views.setTextViewText(R.id.wsubject_title, subjectTitle);
            views.setInt(R.id.widget_container, "setBackgroundResource", resId);
            views.setOnClickPendingIntent(R.id.add_wtask_button, addTaskPendingIntent);

            Intent clickIntentTemplate = new Intent(context, WidgetBottomSheetActivity.class);
            // This single template serves the whole list and is shared by all cards under request
            // code 101. Each row's fill-in intent from WidgetTaskFactory supplies the action, the
            // task id and parentKey, which are merged into it.
            PendingIntent clickPendingIntentTemplate = PendingIntent.getActivity(context, 101, clickIntentTemplate, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setPendingIntentTemplate(R.id.widget_listView, clickPendingIntentTemplate);

            //RemoteViewsService
            Intent svcIntent = new Intent(context, WidgetService.class);

            svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // The factory uses parentKey to choose which subject's unfinished tasks to list.
            svcIntent.putExtra("parentKey", subjectId);
            svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));
            views.setRemoteAdapter(R.id.widget_listView, svcIntent);
            setupWidget(context, appWidgetId);

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }


    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // Any update broadcast makes every card's factory run onDataSetChanged and reload its
        // tasks. This happens before super.onReceive decides whether to dispatch to onUpdate.
        if (action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            ComponentName cn = new ComponentName(context, CardWidget.class);
            mgr.notifyAppWidgetViewDataChanged(mgr.getAppWidgetIds(cn), R.id.widget_listView);
        }
        super.onReceive(context, intent);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            // Clears the title, color and key stored for each deleted widget id.
            CardWidgetConfigureActivity.removePrefs(context, appWidgetId);
        }
    }
}
