/*
 * Relays Fragment1's pomodoro start callback to MainActivity.onPomodoroEventStarted, passing the
 * started Event unchanged.
 */
package com.misavik.getitdone.act;

import com.misavik.getitdone.Database.Entities.Event;
import com.misavik.getitdone.Fragments.Fragment1;

public final class MainActivityPomodoroEventStartedListener implements Fragment1.OnPomodoroEventStartedListener {
    private final MainActivity activity;

    public MainActivityPomodoroEventStartedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // com.misavik.getitdone.Fragments.Fragment1.OnPomodoroEventStartedListener
    public void onStart(Event event) {
        // The Event reference is forwarded as received, and nothing here checks it for null before
        // it reaches the activity.
        this.activity.onPomodoroEventStarted(event);
    }
}
