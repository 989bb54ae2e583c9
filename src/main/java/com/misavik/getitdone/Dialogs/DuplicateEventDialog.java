/*
 * Copies one event onto chosen weekdays of chosen weeks and hands the copies back through a
 * callback. The caller builds the dialog with an OnDuplicateCallback and passes the source event
 * through setEvent. onCreate resolves the colors and the week count. onCreateDialog then builds
 * seven day toggles and up to four week toggles, whose on/off state lives in day_state and
 * week_state. Pressing save runs calculateEvents, which turns every selected week-and-day pair
 * into a new Event, and passes the list to the callback only when it is not empty.
 */
package com.misavik.getitdone.Dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.misavik.getitdone.App;
import com.misavik.getitdone.Database.Entities.Day;
import com.misavik.getitdone.Database.Entities.Event;
import com.misavik.getitdone.Fragments.Fragment1;
import com.misavik.getitdone.R;
import com.misavik.getitdone.Utils.SPUtils;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class DuplicateEventDialog extends DialogFragment {

    private static final String TAG = "DuplicateEventDialog";
    private Context mContext;
    /**
     * Filled in onCreate from theme attributes and colors, and read by the toggle methods, so
     * toggling before onCreate would paint buttons with 0, a fully transparent color.
     */
    private int COLOR_SELECTED = 0, COLOR_TEXT_SELECTED = 0, COLOR_TEXT_UNSELECTED = 0, COLOR_UNSELECTED = 0;

    /**
     * Selection flags indexed like the button arrays: day positions 0 to 6 are columns of
     * Fragment1.generatedDays and week positions 0 to 3 are its rows.
     */
    boolean[] day_state = {false, false, false, false, false, false, false}, week_state = {false, false, false, false};
    TextView[] dayBtn = new TextView[7], weekBtn = new TextView[4];
    List<Event> duplicateEvents = new LinkedList<>();
    /**
     * How many weeks a past date is pushed ahead; onCreate sets it to 1 in single-week mode and 4
     * otherwise.
     */
    private int numberOfWeeks = 4;
    OnDuplicateCallback callback;
    Event event;

    /**
     * Walks weeks 0 to 3 and days 0 to 6, so copies come out ordered by week and then by day. With
     * no day or no week selected, nothing is added.
     */
    private void calculateEvents() {
        Calendar orginalTime = Calendar.getInstance();orginalTime.setTime(event.getFromTime().getTime());
        Calendar orginalEndTime = Calendar.getInstance(); orginalEndTime.setTime(event.getToTime().getTime());
        Calendar today = Calendar.getInstance(Locale.getDefault());

        for (int weekNumber = 0; weekNumber < 4; weekNumber++) {
            for (int dayPosition = 0; dayPosition < 7; dayPosition++) {
                if (week_state[weekNumber] && day_state[dayPosition]) {
                    Day day = Fragment1.generatedDays[weekNumber][dayPosition];
                    Calendar fromTime = Calendar.getInstance(Locale.getDefault());
                    Calendar endTime = Calendar.getInstance(Locale.getDefault());
                    fromTime.setTime(day.getCalendar().getTime());
                    // Example: a source starting at 14:30 copied to a generated Tuesday gives
                    // Tuesday 14:30; if that is already before now, it becomes the Tuesday 4 weeks
                    // later, or 1 week later in single-week mode.
                    fromTime.set(Calendar.HOUR_OF_DAY, orginalTime.get(Calendar.HOUR_OF_DAY));
                    fromTime.set(Calendar.MINUTE, orginalTime.get(Calendar.MINUTE));
                    // Times already past are moved forward by one full cycle
                    if (fromTime.before(today))
                        fromTime.add(Calendar.WEEK_OF_YEAR, numberOfWeeks);

                    // The end takes the possibly shifted start date plus the source's end hour and
                    // minute, so a 09:00 to 10:30 event copied to a shifted Monday ends at 10:30
                    // on that same Monday.
                    endTime.setTime(fromTime.getTime());
                    endTime.set(Calendar.HOUR_OF_DAY, orginalEndTime.get(Calendar.HOUR_OF_DAY));
                    endTime.set(Calendar.MINUTE, orginalEndTime.get(Calendar.MINUTE));

                    // The copy keeps the title, note, icon and flags but takes the target day's
                    // query value and week number; the timer settings and custom category name are
                    // copied by the setters below.
                    Event ev = new Event(event.getTitle(),event.getNote(),
                            day.getQuery(),weekNumber,  fromTime, endTime,event.getIconId(),event.isNotifiable(),event.isTemporary(),event.getHasCustomCategory());

                    ev.setHasTimer(event.getHasTimer());
                    ev.setTimerCycles(event.getTimerCycles());
                    ev.setCustomCategoryName(event.getCustomCategoryName());

                    duplicateEvents.add(ev);
                }
            }
        }
    }

    /**
     * Used when the system restores the dialog (rotation, process restore). The callback and the
     * event are gone then, so onCreate closes the dialog.
     */
    public DuplicateEventDialog() {
    }

    public DuplicateEventDialog(OnDuplicateCallback callback) {
        this.callback = callback;
    }


    /**
     * Flips one day flag and recolors its button to match the new state.
     */
    private void toggleDayBtn(TextView btn, int pos) {
        day_state[pos] = !day_state[pos];

        if (day_state[pos]) {
            btn.setBackgroundTintList(ColorStateList.valueOf(COLOR_SELECTED));
            btn.setTextColor(COLOR_TEXT_SELECTED);
        } else {
            btn.setBackgroundTintList(ColorStateList.valueOf(COLOR_UNSELECTED));
            btn.setTextColor(COLOR_TEXT_UNSELECTED);
        }
    }

    /**
     * Works like toggleDayBtn, but on week_state.
     */
    private void toggleWeekBtn(TextView btn, int pos) {
        week_state[pos] = !week_state[pos];

        if (week_state[pos]) {
            btn.setBackgroundTintList(ColorStateList.valueOf(COLOR_SELECTED));
            btn.setTextColor(COLOR_TEXT_SELECTED);
        } else {
            btn.setBackgroundTintList(ColorStateList.valueOf(COLOR_UNSELECTED));
            btn.setTextColor(COLOR_TEXT_UNSELECTED);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        // Execution continues after dismiss, so the colors and week count are still resolved
        // below.
        if (callback == null) dismiss();

        COLOR_SELECTED = App.getColorsFromAttrs(mContext, R.attr.mainColor)[0];
        COLOR_UNSELECTED = ContextCompat.getColor(mContext, R.color.unselected_grey);
        COLOR_TEXT_UNSELECTED = App.getColorsFromAttrs(mContext, R.attr.darkerTextColor)[0];
        COLOR_TEXT_SELECTED = Color.WHITE;

        numberOfWeeks = SPUtils.isSingleWeekEnabled(mContext) ? 1 : 4;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // Inflated with no parent because the AlertDialog built below becomes its container.
        @SuppressLint("InflateParams") View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_duplicate_event, null);

        dayBtn[0] = v.findViewById(R.id.duplicate_day1);
        dayBtn[1] = v.findViewById(R.id.duplicate_day2);
        dayBtn[2] = v.findViewById(R.id.duplicate_day3);
        dayBtn[3] = v.findViewById(R.id.duplicate_day4);
        dayBtn[4] = v.findViewById(R.id.duplicate_day5);
        dayBtn[5] = v.findViewById(R.id.duplicate_day6);
        dayBtn[6] = v.findViewById(R.id.duplicate_day7);

        // Each day button shows the first letter of the week-0 day name in its column;
        // calculateEvents uses the same seven columns for every week.
        for (int i = 0; i < 7; i++) {
            dayBtn[i].setText(String.valueOf(Fragment1.generatedDays[0][i].getName().charAt(0)));
        }

        dayBtn[0].setOnClickListener(view -> toggleDayBtn((TextView) view, 0));
        dayBtn[1].setOnClickListener(view -> toggleDayBtn((TextView) view, 1));
        dayBtn[2].setOnClickListener(view -> toggleDayBtn((TextView) view, 2));
        dayBtn[3].setOnClickListener(view -> toggleDayBtn((TextView) view, 3));
        dayBtn[4].setOnClickListener(view -> toggleDayBtn((TextView) view, 4));
        dayBtn[5].setOnClickListener(view -> toggleDayBtn((TextView) view, 5));
        dayBtn[6].setOnClickListener(view -> toggleDayBtn((TextView) view, 6));

        weekBtn[0] = v.findViewById(R.id.duplicate_in_week_1);
        weekBtn[1] = v.findViewById(R.id.duplicate_in_week_2);
        weekBtn[2] = v.findViewById(R.id.duplicate_in_week_3);
        weekBtn[3] = v.findViewById(R.id.duplicate_in_week_4);

        weekBtn[0].setOnClickListener(view -> toggleWeekBtn((TextView) view, 0));
        weekBtn[1].setOnClickListener(view -> toggleWeekBtn((TextView) view, 1));
        weekBtn[2].setOnClickListener(view -> toggleWeekBtn((TextView) view, 2));
        weekBtn[3].setOnClickListener(view -> toggleWeekBtn((TextView) view, 3));

        // In single-week mode only the first week button stays visible.
        if (numberOfWeeks == 1) {
            weekBtn[1].setVisibility(View.GONE);
            weekBtn[2].setVisibility(View.GONE);
            weekBtn[3].setVisibility(View.GONE);
        }

        // All week flags start false, so this single toggle turns on and highlights the week
        // currently shown in Fragment1.
        toggleWeekBtn(weekBtn[Fragment1.selectedWeek], Fragment1.selectedWeek);

        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(v).create();
        // A transparent window background means only the inflated layout's own background is
        // drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View save_btn = v.findViewById(R.id.save_button);
        View cancel_btn = v.findViewById(R.id.cancel_button);

        save_btn.setOnClickListener(view -> {
            calculateEvents();

            // An empty result means no day or no week was picked; the toast is shown and the
            // dialog stays open for another try.
            if (!duplicateEvents.isEmpty()) {
                callback.onDuplicate(duplicateEvents);
                dialog.dismiss();
            } else {
                Toast.makeText(mContext, R.string.duplicate_warning, Toast.LENGTH_LONG).show();
            }
        });

        cancel_btn.setOnClickListener(view -> dialog.dismiss());

        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated: ");
    }

    /**
     * Must be set before save is pressed, because calculateEvents reads the source event's times
     * and fields.
     */
    public void setEvent(Event event) {
        this.event = event;
    }

    /**
     * Receives the copies built here; this dialog does not store them itself.
     */
    public interface OnDuplicateCallback{
        void onDuplicate(List<Event> duplicateEvents);
    }

}
