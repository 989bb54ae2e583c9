/*
 * Shows a horizontal bar of seven DayView cards taken from week_view_layout. It numbers the cards
 * 0 to 6 and turns each card's click into a dayNumber counted across weeks. After a click, or a
 * call to selectCurrentDay, only that one card stays selected. loadDays fills in names and dates,
 * and weekNumber, set from outside, offsets the reported day numbers.
 */
package com.misavik.getitdone;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import com.misavik.getitdone.Database.Entities.Day;

import java.util.Calendar;

public class WeekBarView extends LinearLayout {

    public interface OnDayClickedListener {
        void onClick(int dayNumber, int weekNumber, int pos);
    }

    private static final String TAG = "WeekBarView";
    private Context mContext;
    private OnDayClickedListener listener;
    private DayView.OnDayClickedListener days_listener;
    /**
     * Stays 0 until setWeekNumber is called, so clicks before that report day numbers as if this
     * were the first week.
     */
    private int weekNumber = 0;
    /**
     * Filled in onFinishInflate; any method that loops over it must run after inflation, or it
     * meets null entries.
     */
    DayView[] mDays = new DayView[7];

    public WeekBarView(Context context) {
        super(context);
        initializeViews(context);
    }

    public WeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public WeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WeekBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context);
    }

    private void initializeViews(Context mcontext) {
        this.mContext = mcontext;
        setOrientation(HORIZONTAL);
        LayoutInflater mLayoutInflater = (LayoutInflater) mcontext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayoutInflater.inflate(R.layout.week_view_layout, this);

    }

    /**
     * Only selected days are deselected, because DayView.setSelected(false) always plays the
     * reverse tint.
     */
    void deselectAllDays() {
        for (DayView day : mDays) {
            if (day.isSelected())
                day.setSelected(false);
        }
    }

    /**
     * The clicked DayView has already set its own flag to selected, so leaving pos out keeps that
     * card selected.
     */
    void deselectOtherDays(int pos) {

        for (int i = 0; i < mDays.length; i++)
            if (i != pos && mDays[i].isSelected())
                mDays[i].setSelected(false);
    }

    public int getWeekNumber() {
        return weekNumber;
    }

    /**
     * Reads the first seven entries, so days must hold at least seven; each card shows the name
     * and the calendar's day of month.
     */
    public void loadDays(Day[] days) {
        for (int i = 0; i < 7; i++) {
            mDays[i].setDayName(days[i].getName());
            mDays[i].setDayDate(days[i].getCalendar().get(Calendar.DAY_OF_MONTH));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mDays[0] = findViewById(R.id.day1_view);
        mDays[1] = findViewById(R.id.day2_view);
        mDays[2] = findViewById(R.id.day3_view);
        mDays[3] = findViewById(R.id.day4_view);
        mDays[4] = findViewById(R.id.day5_view);
        mDays[5] = findViewById(R.id.day6_view);
        mDays[6] = findViewById(R.id.day7_view);

        // These indexes are the positions each DayView reports back through days_listener.
        for (int i = 0; i < mDays.length; i++)
            mDays[i].setNumber(i);

        // Each DayView reports its position. The outer listener must be set before any day is
        // clicked. Days are numbered on through the weeks: position 3 in week 2 reports
        // dayNumber 17.
        days_listener = i -> {
            listener.onClick(weekNumber * 7 + i, weekNumber, i);
            // Runs after the outer listener, so that listener still sees the earlier selection on
            // the other cards.
            deselectOtherDays(i);
            Log.d(TAG, "onFinishInflate: day number: " + i);
        };

        for (DayView mDay : mDays) mDay.setOnDayClickedListener(days_listener);

    }

    /**
     * Selects the card at pos even if it is already selected, which replays its animator. The
     * outer listener is not told, since DayView.setSelected does not report clicks.
     */
    public void selectCurrentDay(int pos) {
        for (int i = 0; i < mDays.length; i++)
            if (i != pos) {
                if (mDays[i].isSelected())
                    mDays[i].setSelected(false);
            } else
                mDays[i].setSelected(true);

    }

    public void setOnDayClickedListener(OnDayClickedListener listener) {
        this.listener = listener;
    }

    /**
     * Used by the click handler to compute dayNumber as weekNumber * 7 + position.
     */
    public void setWeekNumber(int weekNumber) {
        this.weekNumber = weekNumber;
    }
}
