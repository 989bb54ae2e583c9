/*
 * Draws one row of a vertical timeline: upper and lower connector lines, plus either an event
 * checkbox, a pomodoro button or a calendar line. changeLayoutTo chooses which of these are shown
 * and resets the pomodoro pending flag. The click handlers added in onFinishInflate read and
 * change that same flag and the line colors. A checkbox click recolors the connector lines and
 * reports the new checked state. A pomodoro click either switches the row to pending or reports
 * that it already is pending, unless Fragment3 says a pomodoro is already running.
 */
package com.misavik.getitdone;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.misavik.getitdone.Fragments.Fragment3;

public class TimeLineView extends LinearLayout {

    public interface OnCheckChangeListener {
        void onCheckChange(boolean isChecked);
    }

    public interface OnPomodoroButtonClickListener {
        void onClick(boolean pending);
    }

    private static final String TAG = "TimeLineView";
    View upper_line;
    View lower_line;
    View calendar_line;
    CheckBox checkBox;
    ImageButton pomodoro_button;
    /**
     * Applied to the connector lines while the checkbox is checked.
     */
    int checked_checkbox_color;
    /**
     * Applied to both connector lines whenever setTimeLinesColor is called with unchecked true.
     */
    int unchecked_checkbox_color;
    Drawable pomodoro_start_drawable;
    Drawable pomodoro_pending_drawable;
    int pomodoro_start_color;
    int pomodoro_pending_color;
    private Context mContext;
    /**
     * True while the pomodoro button shows the pending icon; decides what a button click reports.
     */
    private boolean isPending = false;
    private OnCheckChangeListener checkBox_listener;
    private OnPomodoroButtonClickListener pomodoroClick_listener;

    public TimeLineView(Context context) {
        super(context);
        init(context);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TimeLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayoutInflater.inflate(R.layout.timeline_view, this);

        pomodoro_start_drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_start_pomodoro_event);
        pomodoro_pending_drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_pending_pomodoro_event);
        pomodoro_start_color = ContextCompat.getColor(mContext, R.color.amaranth);
        pomodoro_pending_color = ContextCompat.getColor(mContext, R.color.tangerine);
        // The first value App.getColorsFromAttrs returns for the theme's checkbox color attribute.
        checked_checkbox_color = App.getColorsFromAttrs(mContext, R.attr.checkBoxColor)[0];
        unchecked_checkbox_color = 0x16585858;

    }

    /**
     * isPending is cleared first, so only a POMODORO_LINE call with do_pending true leaves it set.
     * The checkbox is made INVISIBLE rather than GONE in the pomodoro and calendar modes, so it
     * keeps its space in the row.
     */
    public void changeLayoutTo(LayoutType type, boolean hide_upper_line, boolean hide_lower_line, boolean do_pending) {
        isPending = false;
        switch (type) {

            case EVENT_LINE:
                upper_line.setVisibility(VISIBLE);
                lower_line.setVisibility(VISIBLE);
                calendar_line.setVisibility(GONE);
                checkBox.setVisibility(VISIBLE);
                pomodoro_button.setVisibility(GONE);
                break;
            case POMODORO_LINE:
                upper_line.setVisibility(VISIBLE);
                lower_line.setVisibility(VISIBLE);
                calendar_line.setVisibility(GONE);
                checkBox.setVisibility(INVISIBLE);
                pomodoro_button.setVisibility(VISIBLE);
                if (do_pending) {
                    pomodoro_button.setImageDrawable(pomodoro_pending_drawable);
                    setTimeLinesColor(pomodoro_pending_color, false);
                    isPending = true;
                } else {
                    pomodoro_button.setImageDrawable(pomodoro_start_drawable);
                    // With unchecked true the first argument is ignored and both lines get
                    // unchecked_checkbox_color.
                    setTimeLinesColor(-1, true);
                }
                break;
            case CALENDAR_LINE:
                upper_line.setVisibility(GONE);
                lower_line.setVisibility(GONE);
                calendar_line.setVisibility(VISIBLE);
                checkBox.setVisibility(INVISIBLE);
                pomodoro_button.setVisibility(GONE);
                break;

        }

        if (hide_upper_line)
            upper_line.setVisibility(INVISIBLE);

        if (hide_lower_line)
            lower_line.setVisibility(INVISIBLE);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        upper_line = findViewById(R.id.upper_line);
        lower_line = findViewById(R.id.lower_line);
        calendar_line = findViewById(R.id.calendar_line);

        checkBox = findViewById(R.id.event_checkbox);
        pomodoro_button = findViewById(R.id.pomodoro_button);

        checkBox.setOnClickListener(c -> {
            // A CheckBox toggles itself before its click listener runs, so this reads the new
            // state; checked lines get checked_checkbox_color and unchecked ones the unchecked
            // color.
            boolean isChecked = checkBox.isChecked();
            setTimeLinesColor(checked_checkbox_color, !isChecked);

            checkBox_listener.onCheckChange(isChecked);
        });

        pomodoro_button.setOnClickListener(v -> {
            // While another pomodoro is running, the click only shows a toast, and neither the
            // view state nor the listener is touched.
            if (Fragment3.isOccupied())
                Toast.makeText(mContext, R.string.multi_pomo_event_error, Toast.LENGTH_LONG).show();
            else {
                if (isPending) {
                    // Already pending: the icon and colors stay as they are, and the listener gets
                    // true.
                    pomodoroClick_listener.onClick(true);
                } else {
                    // The view switches to pending before the listener runs, so the listener sees
                    // the pending icon and colors already applied.
                    isPending = true;
                    pomodoro_button.setImageDrawable(pomodoro_pending_drawable);
                    setTimeLinesColor(pomodoro_pending_color, false);
                    pomodoroClick_listener.onClick(false);
                }

            }

        });

    }

    public void setCalendarLineColor(int color) {
        // Only the calendar line is tinted; the connector lines are colored through
        // setTimeLinesColor.
        calendar_line.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    /**
     * Changes the state without a click, so the OnCheckChangeListener is not called; only the line
     * colors follow the new state.
     */
    public void setCheckBoxChecked(boolean checked) {
        checkBox.setChecked(checked);
        setTimeLinesColor(checked_checkbox_color, !checked);
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.checkBox_listener = listener;
    }

    public void setOnPomodoroButtonClickListener(OnPomodoroButtonClickListener listener) {
        this.pomodoroClick_listener = listener;
    }

    /**
     * Affects only the upper and lower lines; the calendar line keeps its own tint.
     */
    public void setTimeLinesColor(int line_color, boolean unchecked) {

        if (!unchecked) {
            upper_line.setBackgroundTintList(ColorStateList.valueOf(line_color));
            lower_line.setBackgroundTintList(ColorStateList.valueOf(line_color));
        } else {
            upper_line.setBackgroundTintList(ColorStateList.valueOf(unchecked_checkbox_color));
            lower_line.setBackgroundTintList(ColorStateList.valueOf(unchecked_checkbox_color));
        }
    }

    public enum LayoutType {
        EVENT_LINE,
        POMODORO_LINE,
        CALENDAR_LINE
    }

}
