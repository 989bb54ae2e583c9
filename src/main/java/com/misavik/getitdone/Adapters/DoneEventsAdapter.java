/*
 * Lists finished events as checked checkboxes in a RecyclerView; any change to a box reports that
 * event and its current adapter position to an OnItemUncheckedListener. setEvents replaces the
 * list without notifying the RecyclerView.
 */
package com.misavik.getitdone.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misavik.getitdone.Database.Entities.Event;
import com.misavik.getitdone.R;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class DoneEventsAdapter extends RecyclerView.Adapter<DoneEventsAdapter.DoneEventViewHolder> {
    private List<Event> events = new ArrayList<>();
    private OnItemUncheckedListener listener;

    public DoneEventsAdapter() {
    }

    @Override
    public int getItemCount() {
        // If setEvents was given null, size() throws; the exception is caught and the adapter
        // reports zero rows.
        try {
            return events.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull DoneEventViewHolder viewHolder, int position) {
        Event currentEvent = events.get(position);
        viewHolder.doneTaskCheckBox.setText(currentEvent.getTitle());
        // The old listener is cleared first so that setChecked(true) on a recycled holder does not
        // report the event it showed before.
        viewHolder.doneTaskCheckBox.setOnCheckedChangeListener(null);
        viewHolder.doneTaskCheckBox.setChecked(true);
        viewHolder.doneTaskCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The position is read at click time, not taken from the bind, because rows may
                // have moved since then; NO_POSITION means the row is being removed or is not yet
                // laid out. isChecked is not consulted, so any change of state is reported.
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                listener.OnItemUnchecked(events.get(position), position);
            }
        });
    }

    @NonNull
    @NotNull
    @Override
    public DoneEventViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.done_event_viewholder, parent, false);
        return new DoneEventViewHolder(view);
    }

    // SETTER
    // ---------------------------------------------------------------------------------------------------------------------
    public void setEvents(List<Event> events) {
        this.events = events;
    }

    public void setOnItemUncheckedListener(OnItemUncheckedListener listener) {
        this.listener = listener;
    }

    // VIEW HOLDER
    // ---------------------------------------------------------------------------------------------------------------------
    public class DoneEventViewHolder extends RecyclerView.ViewHolder {
        CheckBox doneTaskCheckBox;

        public DoneEventViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            doneTaskCheckBox = itemView.findViewById(R.id.done_event_checkBox);
        }
    }

    public interface OnItemUncheckedListener {
        void OnItemUnchecked(Event event, int position);
    }
}
