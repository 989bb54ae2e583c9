package com.misavik.getitdone;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misavik.getitdone.Database.Entities.Day;
import com.misavik.getitdone.Fragments.Fragment1;

import org.jetbrains.annotations.NotNull;

/**
 * Pager adapter with one page per week. Each page is a WeekBarView showing one row of days. A
 * click on a day is reported to the listener and clears the selection on the other bound pages.
 */
public class WeekPagerAdapter
        extends RecyclerView.Adapter<WeekPagerAdapter.WeekPagerViewHolder>
        implements WeekBarView.OnDayClickedListener {
    private static final String TAG = "WeekPagerAdapter";

    /**
     * Rows are weeks and columns are days of the week. weekBars has room for only 4 pages, so any
     * array passed to setDays must have at most 4 rows.
     */
    Day[][] days = new Day[4][7];
    WeekBarView[] weekBars;
    private OnDaySelectedListener listener;

    public WeekPagerAdapter() {
        weekBars = new WeekBarView[4];
    }

    @Override
    public int getItemCount() {
        return days.length;
    }

    @Override
    public void onBindViewHolder(@NonNull WeekPagerViewHolder holder, int position) {
        // A page bound again for another week drops the selection of the week it showed.
        if (holder.weekBarView.getWeekNumber() != position)
            holder.weekBarView.deselectAllDays();
        holder.weekBarView.setWeekNumber(position);
        holder.weekBarView.loadDays(days[position]);
        holder.weekBarView.setOnDayClickedListener(this);
        if (Fragment1.currentDay.getWeek_nbr() == position)
            holder.weekBarView.selectCurrentDay(Fragment1.currentDay.getNumber_in_week());

        // save weekBarView reference, the page now showing this week
        weekBars[position] = holder.weekBarView;
    }

    @Override
    public void onClick(int dayNumber, int weekNumber, int dayInWeek) {
        listener.onDaySelected(dayNumber, weekNumber, dayInWeek);
        // deselect all days other weeks
        for (WeekBarView weekBarView : weekBars) {
            if (weekBarView == null) continue;
            if (weekBarView.getWeekNumber() != weekNumber)
                weekBarView.deselectAllDays();
        }
    }

    @NonNull
    @Override
    public WeekPagerViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_week_page, parent, false);
        return new WeekPagerViewHolder(v);
    }

    /**
     * weekBars[week] is only filled once that page has been bound. Calling this for an unbound
     * week throws. A page since bound for another week is not touched; this week's page selects
     * today when it is bound again.
     */
    public void selectDay(Day day) {
        int week = day.getWeek_nbr();
        if (weekBars[week].getWeekNumber() == week)
            weekBars[week].selectCurrentDay(day.getNumber_in_week());
        // deselect all other weeks
        for (WeekBarView weekBar : weekBars) {
            if (weekBar == null) continue;
            if (weekBar.getWeekNumber() != week) weekBar.deselectAllDays();
        }
    }

    /**
     * Does not notify the adapter, so the caller must refresh the pages. The array needs at least
     * one row because row 0 is logged.
     */
    public void setDays(Day[][] days) {
        this.days = days;
        Log.d(TAG, "setDays: length" + days.length);
        for (Day day : days[0]) {
            Log.d(TAG, "setDays: " + (day != null));
        }
    }

    public void setOnDaySelectedListener(OnDaySelectedListener listener) {
        this.listener = listener;
    }

    public interface OnDaySelectedListener {
        void onDaySelected(int dayNumber, int weekNumber, int dayInWeek);
    }

    public class WeekPagerViewHolder extends RecyclerView.ViewHolder {
        public WeekBarView weekBarView;

        public WeekPagerViewHolder(@NonNull View itemView) {
            super(itemView);
            weekBarView = itemView.findViewById(R.id.pager_weekView);
        }
    }
}
