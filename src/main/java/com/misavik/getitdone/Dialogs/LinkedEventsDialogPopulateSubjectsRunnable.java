/*
 * Runnable that captures a raw List, a SubjectsRepository and a LinkedSubjectAdapter for a
 * LinkedEventsDialog and, when run, hands all three to
 * _lambda$populateSubjects$6$LinkedEventsDialog. It runs on whatever thread executes it, so the
 * handler's own code sets the thread rules.
 */
package com.misavik.getitdone.Dialogs;

import com.misavik.getitdone.Adapters.LinkedSubjectAdapter;
import com.misavik.getitdone.Database.Repo.SubjectsRepository;

import java.util.List;

public final class LinkedEventsDialogPopulateSubjectsRunnable implements Runnable {
    private final LinkedEventsDialog dialog;
    /**
     * Stored by reference, so changes to this list before run() is called are visible to the
     * handler.
     */
    private final List list;
    private final SubjectsRepository repository;
    private final LinkedSubjectAdapter adapter;

    public LinkedEventsDialogPopulateSubjectsRunnable(LinkedEventsDialog dialog, List list,
            SubjectsRepository repository, LinkedSubjectAdapter adapter) {
        this.dialog = dialog;
        this.list = list;
        this.repository = repository;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        this.dialog._lambda$populateSubjects$6$LinkedEventsDialog(this.list,this.repository,this.adapter);
    }
}
