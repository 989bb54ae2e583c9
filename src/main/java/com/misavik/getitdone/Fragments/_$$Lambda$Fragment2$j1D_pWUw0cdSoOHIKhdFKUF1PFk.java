/*
 * Click listener bound to a Fragment2 and one Task; onClick forwards that Task and the clicked
 * view to _lambda$onTaskChecked$9$Fragment2.
 */
package com.misavik.getitdone.Fragments;

import android.view.View;

import com.misavik.getitdone.Database.Entities.Task;

public final class _$$Lambda$Fragment2$j1D_pWUw0cdSoOHIKhdFKUF1PFk implements View.OnClickListener {
    private final Fragment2 f$0;
    private final Task f$1;

    public _$$Lambda$Fragment2$j1D_pWUw0cdSoOHIKhdFKUF1PFk(Fragment2 fragment, Task task) {
        this.f$0 = fragment;
        this.f$1 = task;
    }

    @Override
    public final void onClick(View view) {
        this.f$0._lambda$onTaskChecked$9$Fragment2(this.f$1, view);
    }
}
