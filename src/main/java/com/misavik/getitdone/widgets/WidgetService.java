/*
 * Gives each card widget's list a WidgetTaskFactory built from the intent CardWidget bound to it,
 * which carries the widget id and subject key.
 */
package com.misavik.getitdone.widgets;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class WidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetTaskFactory(this.getApplicationContext(), intent);
    }

}
