/*
 * LiveData Observer that casts each emitted value to a raw List and passes it to
 * _lambda$onCreateView$0$LinkedEventsDialog; a null value passes through the cast.
 */
package com.misavik.getitdone.Dialogs;

import androidx.lifecycle.Observer;

import java.util.List;

public final class LinkedEventsDialogChangedObserver implements Observer {
    private final LinkedEventsDialog dialog;

    public LinkedEventsDialogChangedObserver(LinkedEventsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(Object obj) {
        this.dialog._lambda$onCreateView$0$LinkedEventsDialog((List) obj);
    }
}
