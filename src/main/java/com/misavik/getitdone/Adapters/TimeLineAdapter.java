/*
 * Shows events as timeline rows in a RecyclerView, each with a title, note, time range, icon and a
 * TimeLineView whose layout depends on the event's kind and state. The owner sets an icon pack and
 * a TimeLineCallback, then pushes whole lists through submitEvents, which diffs them against the
 * current list by event id. Binding and clicks read allEvents by position and use mContext, which
 * is taken from the parent when a holder is created. Events with negative ids come from the system
 * calendar: a tap opens them in the calendar app, and a long press offers no duplicate dialog.
 */
package com.misavik.getitdone.Adapters;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.maltaisn.icondialog.pack.IconPack;
import com.misavik.getitdone.App;
import com.misavik.getitdone.Database.Entities.Event;
import com.misavik.getitdone.Dialogs.DuplicateEventDialog;
import com.misavik.getitdone.R;
import com.misavik.getitdone.TimeLineView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import static com.misavik.getitdone.TimeLineView.LayoutType.CALENDAR_LINE;
import static com.misavik.getitdone.TimeLineView.LayoutType.EVENT_LINE;
import static com.misavik.getitdone.TimeLineView.LayoutType.POMODORO_LINE;

public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineAdapter.EventViewHolder> {
    private static final String TAG = "TimeLineAdapter";

    /**
     * Current rows in display order, replaced wholesale by submitEvents and read by position in
     * binding and click handling.
     */
    private List<Event> allEvents = new ArrayList<>();
    /**
     * Needed only for events with a custom category; binding such an event before setIconPack is
     * called throws.
     */
    private IconPack iconPack;
    private TimeLineCallback callback;

    /**
     * Set in onCreateViewHolder, so it stays null until the first row is created; resources,
     * dialogs and activity launches all depend on it.
     */
    private Context mContext;

    /**
     * Assumes the hosting context is an AppCompatActivity; any other context makes this cast throw
     * ClassCastException.
     */
    private FragmentManager getSupportFragmentManager() {
        return ((AppCompatActivity) mContext).getSupportFragmentManager();
    }

    /**
     * The dialog hands back a list of events, which goes straight to callback.onDuplicate; the
     * adapter does not add them to allEvents itself.
     */
    private void showDuplicateEventDialog(Event event) {
        DuplicateEventDialog duplicateEventDialog = new DuplicateEventDialog(
                events -> callback.onDuplicate(events));
        duplicateEventDialog.setEvent(event);
        duplicateEventDialog.show(getSupportFragmentManager(), "duplicate_event_dialog");
    }


    @Override
    public int getItemCount() {
        return allEvents.size();
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, int position) {
        int ICON_RESOURCE_ID;

        Event event = allEvents.get(position);

        // Times use a 12-hour clock in the US locale, so 14:05 shows as 02:05 PM.
        String from_time = new SimpleDateFormat("hh:mm a", Locale.US).format(event.getFromTime().getTime());
        String to_time = new SimpleDateFormat("hh:mm a", Locale.US).format(event.getToTime().getTime());

        holder.eventTitleView.setText(event.getTitle(), TextView.BufferType.SPANNABLE);
        holder.eventNoteView.setText(event.getNote());
        holder.eventFromTimeView.setText(from_time);
        holder.eventToTimeView.setText(to_time);

        // This cast is valid only because the title was set with BufferType.SPANNABLE just above.
        Spannable spannable = (Spannable) holder.eventTitleView.getText();

        // Negative ids mark system calendar events; for them the icon id field carries a colour,
        // and 0 falls back to the app's blue.
        if (event.getId() < 0) {
            int color = event.getIconId();
            if (color == 0)
                color = ContextCompat.getColor(mContext, R.color.blue);

            holder.timeLineView.changeLayoutTo(CALENDAR_LINE, false, false, false);
            holder.timeLineView.setCalendarLineColor(color);
        } else {
            boolean isHead, isTail;
            // Head and tail flags mark the first and last rows as the ends of the line; with a
            // single item both are true.
            isHead = position == 0;
            isTail = position == allEvents.size() - 1;

            // Timer events choose a layout by state: pending ones get the pomodoro line with its
            // last flag set, checked ones the checkbox line shown as checked, and the rest the
            // pomodoro line with that flag cleared.
            if (event.getHasTimer()) {
                if (event.isPending()) {
                    Log.d(TAG, "onBindViewHolder: it is pending man");
                    holder.timeLineView.changeLayoutTo(POMODORO_LINE, isHead, isTail, true);
                } else if (event.isChecked()) {
                    holder.timeLineView.changeLayoutTo(EVENT_LINE, isHead, isTail, false);
                    holder.timeLineView.setCheckBoxChecked(event.isChecked());
                    spannable.setSpan(null, 0, 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                } else
                    holder.timeLineView.changeLayoutTo(POMODORO_LINE, isHead, isTail, false);

            } else {
                holder.timeLineView.changeLayoutTo(EVENT_LINE, isHead, isTail, false);
                holder.timeLineView.setCheckBoxChecked(event.isChecked());
            }
        }


        // Custom categories take their drawable from the icon pack, and requireNonNull throws if
        // the pack has no icon for that id; other events map their icon id through App.getIconId
        // to a bundled resource.
        if (event.getHasCustomCategory()) {
            holder.event_icon.setImageDrawable(Objects.requireNonNull(
                    iconPack.getIcon(event.getIconId())).getDrawable());
        } else {
            //get icon resource id from category icon list
            ICON_RESOURCE_ID = App.getIconId(event.getIconId());
            holder.event_icon.setImageDrawable(ContextCompat.getDrawable(mContext, ICON_RESOURCE_ID));
        }
        // Strikes through the whole title, from index 0 to the title length.
        if (event.isChecked())
            spannable.setSpan(new StrikethroughSpan(), 0, event.getTitle().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Runs on each checkbox change: checking plays the tick sound and strikes the title, while
        // unchecking resets the title text, which drops the strike, and puts timer events back on
        // the pomodoro line using head and tail flags from the bound position.
        holder.timeLineView.setOnCheckChangeListener(checked -> {
            Spannable spannable2 = (Spannable) holder.eventTitleView.getText();
            if (checked) {
                App.playTickSound(mContext);
                spannable2.setSpan(new StrikethroughSpan(), 0, event.getTitle().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                holder.eventTitleView.setText(event.getTitle(), TextView.BufferType.SPANNABLE);
                spannable2.setSpan(null, 0, 0, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                if (event.getHasTimer())
                    holder.timeLineView.changeLayoutTo(POMODORO_LINE, position == 0,
                            position == allEvents.size() - 1, false);
            }
            // The callback gets the holder's current position rather than the position captured at
            // bind time; a row being removed (NO_POSITION) reports nothing.
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION)
                callback.OnCheck(checked, holder.getAdapterPosition());
        });

        // Forwards the button's pending flag together with the row's current adapter position.
        holder.timeLineView.setOnPomodoroButtonClickListener(pending ->
                callback.OnPomodoroAction(pending, holder.getAdapterPosition())
        );
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder creation overwrites mContext with the parent's context.
        mContext = parent.getContext();
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_line_layout, parent, false);

        return new EventViewHolder(mView);
    }

    public void setIconPack(IconPack iconPack) {
        this.iconPack = iconPack;
    }

    public void setTimeLineCallback(TimeLineCallback callback) {
        this.callback = callback;
    }

    /**
     * The diff is computed against the old list before allEvents is replaced, and dispatch comes
     * after, so rebinds triggered by dispatchUpdatesTo read the new list. The list is kept by
     * reference, not copied. For example, old ids [1, 2] and new ids [2, 3] yield a removal of 1
     * and an insertion of 3.
     */
    public void submitEvents(List<Event> events) {
        EventsDiffUtilCallback diffUtilCallback = new EventsDiffUtilCallback(allEvents, events);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffUtilCallback);
        this.allEvents = events;
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Looks up its child views once and handles taps and long presses on the whole row.
     */
    public class EventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView eventTitleView;
        TextView eventNoteView;
        TextView eventFromTimeView;
        TextView eventToTimeView;
        ImageView event_icon;
        TimeLineView timeLineView;

        EventViewHolder(View eItemView) {
            super(eItemView);
            eventTitleView = eItemView.findViewById(R.id.event_title_txtvw);
            eventNoteView = eItemView.findViewById(R.id.event_note_txtvw);
            eventFromTimeView = eItemView.findViewById(R.id.event_from_time_txtvw);
            eventToTimeView = eItemView.findViewById(R.id.event_to_time_txtvw);
            event_icon = eItemView.findViewById(R.id.event_icon);
            timeLineView = eItemView.findViewById(R.id.timeline_view);

            eItemView.setOnClickListener(this);
            eItemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION: the row is being removed or not yet laid out, so the tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Event event = allEvents.get(getAdapterPosition());
            if (event.getId() < 0) { //means it is calendar event
                // The calendar id is the negation of the stored id, so an event stored as -42
                // opens calendar event 42.
                Uri openUri = ContentUris.withAppendedId(
                        CalendarContract.Events.CONTENT_URI, -event.getId());
                Intent openCalendarEventIntent =
                        new Intent(Intent.ACTION_VIEW).setData(openUri);
                mContext.startActivity(openCalendarEventIntent);
            } else {
                callback.OnClick(event);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // Returns true in every case, so the long press is always consumed, even when no
            // dialog is shown.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return true;
            Event event = allEvents.get(getAdapterPosition());
            if (event.getId() >= 0) {
                showDuplicateEventDialog(allEvents.get(getAdapterPosition()));
            }
            return true;
        }
    }

    /**
     * Implemented by the owner to react to row actions; the positions passed to OnCheck and
     * OnPomodoroAction are adapter positions at the moment of the action.
     */
    public interface TimeLineCallback {
        void OnCheck(boolean checked, int position);

        void OnClick(Event event);

        void OnPomodoroAction(boolean started, int position);

        void onDuplicate(List<Event> events);
    }

    /**
     * Compares the two lists given at construction, using ids to decide item identity so a row
     * keeps its place when its event changes.
     */
    class EventsDiffUtilCallback extends DiffUtil.Callback {
        List<Event> oldEvents;
        List<Event> newEvents;

        EventsDiffUtilCallback(List<Event> oldEvents, List<Event> newEvents) {
            this.oldEvents = oldEvents;
            this.newEvents = newEvents;
        }

        @Override
        public int getOldListSize() {
            return this.oldEvents.size();
        }

        @Override
        public int getNewListSize() {
            return this.newEvents.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Event.equals holds only for the same instance, so a row whose event was reloaded is
            // always rebound.
            return oldEvents.get(oldItemPosition).equals(newEvents.get(newItemPosition));
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Matching ids make DiffUtil treat the rows as one item that moved or changed rather
            // than a removal plus an insertion.
            return oldEvents.get(oldItemPosition).getId() == newEvents.get(newItemPosition).getId();
        }
    }
}
