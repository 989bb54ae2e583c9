/*
 * Lists events marked done and lets the user uncheck them. EventsViewModel's live list of done
 * events feeds DoneEventsAdapter. When the adapter reports an unchecked row, the event is marked
 * not done, a statistics counter is updated and the change is saved through the view model. The
 * observer then receives the shorter list and, using the saved position, animates only the removed
 * row. Once anything has been restored, leaving the screen rebuilds the task with MainActivity;
 * otherwise the activity just finishes.
 */
package com.misavik.getitdone.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misavik.getitdone.Adapters.DoneEventsAdapter;
import com.misavik.getitdone.Database.Entities.Event;
import com.misavik.getitdone.Database.ViewModel.EventsViewModel;
import com.misavik.getitdone.R;
import com.misavik.getitdone.Utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class DoneEventsActivity extends AppCompatActivity implements DoneEventsAdapter.OnItemUncheckedListener {

    List<Event> doneEvents = new ArrayList<>();
    DoneEventsAdapter doneEventsAdapter;
    /**
     * Position and flag carry one uncheck from the listener to the next observer call, which
     * resets the flag.
     */
    private int uncheckedItemPosition = 0;
    private boolean itemUnchecked = false;
    EventsViewModel eventsViewModel ;
    /**
     * Stays true once any event is restored, and decides how both back paths leave the screen.
     */
    private boolean tasksRestored = false;

    @Override
    public void OnItemUnchecked(Event event, int itemPosition) {
        itemUnchecked = true;
        tasksRestored = true;
        uncheckedItemPosition = itemPosition;
        // The event leaves the done list only after the update reaches the data behind
        // getDoneEvents, which re-emits the list.
        event.setDone(false);
        SPUtils.updateGeneralStatistics(this, SPUtils.WeeklyStatsState.TEMP_EVENT_RESTORED);
        eventsViewModel.update(event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(tasksRestored) {
            // finishAffinity closes this activity and those below it in the task, so MainActivity
            // is started again rather than resumed.
            finishAffinity();
            startActivity(new Intent(this, MainActivity.class));
        }
        else
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView; dark mode is honoured
        // only when isPro or isAdPro is true.
        if (!SPUtils.isPro(this) && !SPUtils.isAdPro(this)) {
            setTheme(R.style.AppTheme_NoActionBar_Orange);

        } else {
            if (SPUtils.isDarkModeEnabled(this)) {
                setTheme(R.style.DarkTheme_NoActionBar);
            } else {
                setTheme(R.style.AppTheme_NoActionBar_Orange);

            }
        }
        eventsViewModel = new ViewModelProvider(this).get(EventsViewModel.class);
        // Registered before the adapter is created below; LiveData only delivers once the activity
        // is started, by which time doneEventsAdapter exists.
        eventsViewModel.getDoneEvents().observe(this, events -> {
            doneEventsAdapter.setEvents(events);
            if(itemUnchecked)
                doneEventsAdapter.notifyItemRemoved(uncheckedItemPosition);
            else
                doneEventsAdapter.notifyDataSetChanged();
            // Cleared so that any later change not caused by an uncheck refreshes the whole list.
            itemUnchecked = false;
        });

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done_events);
        findViewById(R.id.back_button_done_events).setOnClickListener(v -> {
            if(tasksRestored) {
                finishAffinity();
                startActivity(new Intent(this, MainActivity.class));
            }
            else
                finish();
        });

        RecyclerView doneEventsRecyclerview = findViewById(R.id.done_events_recyclerview);
        doneEventsAdapter = new DoneEventsAdapter();
        // Starts with the empty list until the observer delivers the stored done events.
        doneEventsAdapter.setEvents(doneEvents);
        doneEventsAdapter.setOnItemUncheckedListener(DoneEventsActivity.this);
        doneEventsRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        doneEventsRecyclerview.setAdapter(doneEventsAdapter);
        doneEventsRecyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }
}
