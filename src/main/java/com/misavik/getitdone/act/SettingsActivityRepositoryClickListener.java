/*
 * Sends a view click to SettingsActivity's _lambda$onCreate$2$SettingsActivity, together with an
 * AlertDialog and an EventsRepository fixed when the listener was created.
 */
package com.misavik.getitdone.act;

import android.app.AlertDialog;
import android.view.View;

import com.misavik.getitdone.Database.Repo.EventsRepository;

public final class SettingsActivityRepositoryClickListener implements View.OnClickListener {
    private final SettingsActivity arg$1;
    /**
     * The dialog and the repository are both kept by reference while the listener lives, so every
     * click uses the same instances.
     */
    private final AlertDialog arg$2;
    private final EventsRepository arg$3;

    public SettingsActivityRepositoryClickListener(SettingsActivity settingsActivity, AlertDialog alertDialog, EventsRepository eventsRepository) {
        this.arg$1 = settingsActivity;
        this.arg$2 = alertDialog;
        this.arg$3 = eventsRepository;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The arguments go in this order: dialog, repository, then the clicked view.
        this.arg$1._lambda$onCreate$2$SettingsActivity(this.arg$2, this.arg$3, view);
    }
}
