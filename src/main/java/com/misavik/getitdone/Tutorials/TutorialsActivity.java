/*
 * A menu screen whose buttons open the planner or pomodoro tutorial on top of it, or close it.
 */
package com.misavik.getitdone.Tutorials;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.misavik.getitdone.R;

@SuppressLint("NonConstantResourceId")
public class TutorialsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme comes before setContentView so the inflated views pick up this theme's
        // attributes.
        setTheme(R.style.AppTheme_NoActionBar_purple_state);
        setContentView(R.layout.activity_tutorials);
        // The tutorials' save buttons call finishAffinity, which also closes this menu.
        findViewById(R.id.planner_tuto_btn).setOnClickListener(view -> startActivity(new Intent(this, PlannerTuto.class)));
        findViewById(R.id.pomodoro_tuto_btn).setOnClickListener(view -> startActivity(new Intent(this, PomodoroTuto.class)));
        findViewById(R.id.close_tutos_btn).setOnClickListener(view -> finish());
    }
}
