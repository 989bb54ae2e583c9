/*
 * Wraps a configure activity and a subject adapter in a Runnable whose run hands that adapter to
 * the activity's refreshAdapter.
 */
package com.misavik.getitdone.widgets;

import com.misavik.getitdone.Adapters.SubjectItemAdapter;

public final class CardWidgetConfigureRefreshAdapter implements Runnable {
    private final CardWidgetConfigureActivity activity;
    private final SubjectItemAdapter subjectItemAdapter;

    public CardWidgetConfigureRefreshAdapter(CardWidgetConfigureActivity cardWidgetConfigureActivity, SubjectItemAdapter subjectItemAdapter) {
        this.activity = cardWidgetConfigureActivity;
        this.subjectItemAdapter = subjectItemAdapter;
    }

    /**
     * Both fields are final, so repeated runs refresh the same adapter on the same activity.
     */
    @Override
    public final void run() {
        this.activity.refreshAdapter(this.subjectItemAdapter);
    }
}
