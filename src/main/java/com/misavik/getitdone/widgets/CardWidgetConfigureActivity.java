/*
 * Lets the user pick which subject a newly placed card widget shows, then stores that choice and
 * draws the card. Subjects load on a background thread and are handed to the adapter on the main
 * thread. When one is chosen, its title, color and key are written under keys built from the
 * widget id, CardWidget.updateAppWidget draws the card, and RESULT_OK with the same id goes back
 * to the host. Until then the result stays CANCELED, so backing out, a missing widget id or
 * failing both pro checks leaves the widget unplaced. CardWidget reads these values through the
 * static getters and clears them with removePrefs.
 */
package com.misavik.getitdone.widgets;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misavik.getitdone.Adapters.SubjectItemAdapter;
import com.misavik.getitdone.Database.DAO.SubjectDAO;
import com.misavik.getitdone.Database.Entities.Subject;
import com.misavik.getitdone.Database.SubjectsDataBase;
import com.misavik.getitdone.R;
import com.misavik.getitdone.Utils.SPUtils;
import com.misavik.getitdone.act.UpgradeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration screen for the {@link CardWidget CardWidget} AppWidget.
 */
public class CardWidgetConfigureActivity extends Activity {

    private static final String PREFS_NAME = "com.misavik.getitdone.widgets.CardWidget";
    /**
     * Stored keys are this prefix plus a kind and the widget id; for example, widget 7's color
     * lives under "appwidget_color_7".
     */
    private static final String PREF_PREFIX_KEY = "appwidget_";

    EditText mAppWidgetText;
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            final Context context = CardWidgetConfigureActivity.this;

            // When the button is clicked, store the string locally
            String widgetText = mAppWidgetText.getText().toString();
            saveTitlePref(context, mAppWidgetId, widgetText);

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

            // Make sure we pass back the original appWidgetId
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
            setResult(RESULT_OK, resultValue);
            finish();
        }
    };

    private List<Subject> subjects;
    // Write the text to the SharedPreferences object for this widget
    static void saveTitlePref(Context context, int appWidgetId, String text) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, 0).edit();
        prefs.putString(PREF_PREFIX_KEY + appWidgetId, text);
        prefs.apply();
    }

    // Read the title from the SharedPreferences object for this widget.
    // If there is no preference saved, return a default title
    static String getTitlePref(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        String titleValue = prefs.getString(PREF_PREFIX_KEY + "title_" + appWidgetId, null);
        if (titleValue != null) {
            return titleValue;
        } else {
            return "Unknown Subject";
        }
    }

    static int getColorPref(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        return prefs.getInt(PREF_PREFIX_KEY + "color_" + appWidgetId, 0);

    }

    /**
     * Returns 0 when no key is stored, and the list factory then asks for the unfinished tasks of
     * parent key 0.
     */
    static long getKeyPref(Context context, int appWidgetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        return prefs.getLong(PREF_PREFIX_KEY + "key_" + appWidgetId, 0);
    }

    /**
     * Removes the three keys that setPrefs writes for this widget id.
     */
    static void removePrefs(Context context, int appWidgetId) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, 0).edit();
        prefs.remove(PREF_PREFIX_KEY + "title_" + appWidgetId);
        prefs.remove(PREF_PREFIX_KEY + "color_" + appWidgetId);
        prefs.remove(PREF_PREFIX_KEY + "key_" + appWidgetId);
        prefs.apply();
    }


    /**
     * The key arrives as a double and the cast truncates it toward zero: 12.0 becomes 12 and 12.9
     * also becomes 12. apply updates the in-memory preferences at once and writes to disk later.
     * That is why the reads that follow in the chooser listener already see the new values.
     */
    private void setPrefs(Context context, String title, int color, double key, int appWidgetId) {
        SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, 0).edit();
        prefs.putString(PREF_PREFIX_KEY + "title_" + appWidgetId, title);
        prefs.putInt(PREF_PREFIX_KEY + "color_" + appWidgetId, color);
        prefs.putLong(PREF_PREFIX_KEY + "key_" + appWidgetId, (long) key);
        prefs.apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_card_widget_configure);

        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED);



        // Without a pro status, the upgrade screen opens and the CANCELED result stands, so the
        // host does not place the widget.
        if (!SPUtils.isPro(this) && !SPUtils.isAdPro(this)) {
            finish();
            startActivity(new Intent(this, UpgradeActivity.class));
        }

        subjects = new ArrayList<>();
        SubjectItemAdapter adapter = new SubjectItemAdapter();

        RecyclerView subjectsRV = findViewById(R.id.subjects_list_recycler);
        subjectsRV.setLayoutManager(new LinearLayoutManager(this));
        subjectsRV.setAdapter(adapter);

        SubjectDAO subjectDAO = SubjectsDataBase.getInstance(this).subjectDAO();
        // The subject query runs off the main thread. The adapter update is posted back to the
        // main looper because views may only be touched there.
        Thread thread =new Thread(() -> {
            subjects = subjectDAO.getSubjectsList();
            new Handler(Looper.getMainLooper()).post(() -> {
                adapter.setSubjects(subjects);
                adapter.notifyDataSetChanged();
            });
        });
        thread.start();


        // Runs when a subject row is chosen and receives its name, its color and its parent key as
        // a double.
        adapter.setOnSubjectChosenListener((subjectName, color, parentKey) -> {
            Log.d("SubjectItemAdapter", "config act onChooze: double parent key: " + parentKey);

            // The host passes the widget id in the launching intent's extras. If it is absent or
            // invalid, the activity finishes with the CANCELED result still set.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                mAppWidgetId = extras.getInt(
                        AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            }
            if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                finish();
                return;
            }
            setPrefs(getApplicationContext(), subjectName, color, parentKey, mAppWidgetId);
            Log.d("SubjectItemAdapter", "config act onChooze: double parent key: " + getKeyPref(getApplicationContext(), mAppWidgetId));
            Log.d("SubjectItemAdapter", "config act onChooze: double parent key: " + (double) getKeyPref(getApplicationContext(), mAppWidgetId));
            // Draws the card at once, because the host leaves a configurable widget's first update
            // to its configuration activity.
            CardWidget.updateAppWidget(getApplicationContext(), AppWidgetManager.getInstance(getApplicationContext()), mAppWidgetId);
            Intent resultValue = new Intent();
            // The result must carry the same widget id so the host places that widget.
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
            setResult(RESULT_OK, resultValue);
            finish();

        });
    }
}
