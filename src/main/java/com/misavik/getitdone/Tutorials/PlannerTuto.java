/*
 * A tutorial screen that shows the planner preferences inside its layout and, when the save button
 * is pressed, closes the task's activities and opens the main screen. The nested fragment loads
 * the preferences from XML and then hands itself to the planner listener setup that the settings
 * screen's fragment provides.
 */
package com.misavik.getitdone.Tutorials;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;

import com.misavik.getitdone.R;
import com.misavik.getitdone.act.MainActivity;
import com.misavik.getitdone.act.SettingsActivity;

@SuppressLint("NonConstantResourceId")
public class PlannerTuto extends AppCompatActivity {

    public static class PlannerSettings extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
            setPreferencesFromResource(R.xml.planner_prefs, rootKey);
            // Called after setPreferencesFromResource, so the fragment already holds the planner
            // preferences when it is passed on.
            SettingsActivity.SettingsFragment.setPlannerPrefsListeners(this);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_planner);
        PreferenceFragmentCompat settings = new PlannerSettings();
        // This runs on every creation, including recreation, where replace swaps any restored
        // fragment in the planner_settings container for a new one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.planner_settings, settings)
                .commit();
        findViewById(R.id.save_planner_config_btn).setOnClickListener(view -> {
            // finishAffinity closes this activity and those below it with the same affinity, so
            // back from MainActivity does not return to the tutorial.
            finishAffinity();
            startActivity(new Intent(this, MainActivity.class));
        });
    }

}
