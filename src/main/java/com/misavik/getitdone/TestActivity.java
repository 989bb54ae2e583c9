/*
 * Activity that only shows the date picker dialog layout as its whole content, with no further
 * setup.
 */
package com.misavik.getitdone;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tasks_date_picker);
    }
}
