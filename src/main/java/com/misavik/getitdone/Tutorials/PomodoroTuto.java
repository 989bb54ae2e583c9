/*
 * A tutorial screen that shows the pomodoro preferences inside its layout and, when the save
 * button is pressed, closes the task's activities and opens the main screen. The nested fragment
 * only loads the preferences from XML and attaches no listeners of its own.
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

@SuppressLint("NonConstantResourceId")
public class PomodoroTuto extends AppCompatActivity {

    public static class PomodoroSettings extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
            setPreferencesFromResource(R.xml.pomodoro_prefs, rootKey);
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_pomodoro);
        PreferenceFragmentCompat settings = new PomodoroSettings();
        // replace puts a new fragment in the pomodoro_settings container on each creation,
        // including recreation.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.pomodoro_settings, settings)
                .commit();
        findViewById(R.id.save_pomodoro_config_btn).setOnClickListener(view -> {
            // startActivity still runs after finishAffinity because finishing only marks the
            // activities; MainActivity opens once the old screens are gone.
            finishAffinity();
            startActivity(new Intent(this, MainActivity.class));
        });
    }
}
