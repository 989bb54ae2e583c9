/*
 * Packs a configure activity, a subject DAO and a subject adapter into a Runnable, so whoever runs
 * it calls the activity's updateSubjectList with that same DAO and adapter.
 */
package com.misavik.getitdone.widgets;

import com.misavik.getitdone.Adapters.SubjectItemAdapter;
import com.misavik.getitdone.Database.DAO.SubjectDAO;

public final class CardWidgetConfigureLoadSubjects implements Runnable {
    private final CardWidgetConfigureActivity activity;
    private final SubjectDAO subjectDAO;
    private final SubjectItemAdapter subjectItemAdapter;

    public CardWidgetConfigureLoadSubjects(CardWidgetConfigureActivity cardWidgetConfigureActivity, SubjectDAO subjectDAO, SubjectItemAdapter subjectItemAdapter) {
        this.activity = cardWidgetConfigureActivity;
        this.subjectDAO = subjectDAO;
        this.subjectItemAdapter = subjectItemAdapter;
    }

    /**
     * All three fields are final and set only in the constructor, so every run passes the same DAO
     * and adapter.
     */
    @Override
    public final void run() {
        this.activity.updateSubjectList(this.subjectDAO, this.subjectItemAdapter);
    }
}
