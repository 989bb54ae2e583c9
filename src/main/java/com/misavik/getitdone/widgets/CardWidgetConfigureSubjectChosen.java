/*
 * Adapts SubjectItemAdapter's subject-chosen callback to the configure activity, passing each
 * onChoose call's string, int and double to onSubjectChosen unchanged and in the same order.
 */
package com.misavik.getitdone.widgets;

import com.misavik.getitdone.Adapters.SubjectItemAdapter;

public final class CardWidgetConfigureSubjectChosen implements SubjectItemAdapter.OnSubjectChosen {
    private final CardWidgetConfigureActivity activity;

    public CardWidgetConfigureSubjectChosen(CardWidgetConfigureActivity cardWidgetConfigureActivity) {
        this.activity = cardWidgetConfigureActivity;
    }

    @Override
    public final void onChoose(String str, int i, double d) {
        this.activity.onSubjectChosen(str, i, d);
    }
}
