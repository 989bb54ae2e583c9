/*
 * Lets the user pick a task's start day on a calendar and a repeat rule, then turns those choices
 * into the fields of a TaskDateHelper and hands it to the caller. The rule is either a preset (no
 * repeat, every day, week, month or year) or a custom one with a count, a unit of days, weeks,
 * months or years, chosen week days for the weeks unit, and an end that is never, a picked end
 * date or a number of occurrences. View listeners only update shared fields such as startDate,
 * endDate, repeatType, isCustom, day_state and radio_state. save reads those fields, runs the
 * calculation for the chosen type, copies the results into the helper and notifies the listener.
 * The caller sets the listener, and for editing the saved helper, before the views are built,
 * since onCreate and onCreateView read them.
 */
package com.misavik.getitdone.Dialogs;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.misavik.getitdone.App;
import com.misavik.getitdone.Database.Entities.TaskDateHelper;
import com.misavik.getitdone.Fragments.Fragment1;
import com.misavik.getitdone.R;
import com.misavik.getitdone.Utils.CalendarUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Needs setOnDatePickedListener before it is created; setDateHelper switches it to edit mode and
 * setCalendar only seeds the start day, and both belong before onCreateView runs.
 */
public class TasksDatePickerDialog extends DialogFragment {

    private static final String TAG = "TasksDatePickerDialog";

    public static final String REPEAT_TYPE_NO = "REPEAT_TYPE_NO";
    public static final String REPEAT_TYPE_DAY = "REPEAT_TYPE_DAY";
    public static final String REPEAT_TYPE_WEEK = "REPEAT_TYPE_WEEK";
    public static final String REPEAT_TYPE_MONTH = "REPEAT_TYPE_MONTH";
    public static final String REPEAT_TYPE_YEAR = "REPEAT_TYPE_YEAR";
    public static final String REPEAT_TYPE_CUSTOM_WEEK = "REPEAT_TYPE_CUSTOM_DAYS";
    public static final String NO_REMINDER = "NO_REMINDER";

    /**
     * Formats the end date label as abbreviated English month, day and four-digit year, whatever
     * the device locale.
     */
    SimpleDateFormat dateFormatter = new SimpleDateFormat("MMM d, yyyy", Locale.US);
    /**
     * Chosen start day; replaced by setCalendar or setDateHelper, moved by the calendar view, and
     * for custom weeks shifted to the first chosen day on save.
     */
    Calendar startDate = Calendar.getInstance(Locale.getDefault());
    /**
     * Last day of the repeat, or null when it never ends; it starts as the current moment, so a
     * new dialog shows today in the end date label.
     */
    Calendar endDate = Calendar.getInstance();
    String repeatType = REPEAT_TYPE_NO;
    /**
     * Milliseconds between repeats, set by the day, week and custom week calculations.
     */
    long interval = 0L;
    /**
     * Number of repeats when the end is a count; toggleRadios puts it back to 1 for the other
     * ends.
     */
    int occurrences = 1;
    /**
     * Day of month for monthly repeats and day of year for yearly ones, taken from startDate on
     * save.
     */
    int dayOf = 0;
    /**
     * How many units lie between repeats: the custom count, otherwise 1.
     */
    int repeatsEvery = 1;
    /**
     * Chosen week days as a comma-separated list of Calendar.DAY_OF_WEEK values.
     */
    String daysOf;


    /**
     * The same week days as numbers; rebuilt on each custom week save and read in edit mode to
     * mark the day cells.
     */
    List<Integer> daysOfList = new LinkedList<>();
    /**
     * Selected days, indexed in the same order as the day letters shown (weekDays), not by
     * Calendar.DAY_OF_WEEK.
     */
    boolean[] day_state = new boolean[]{false, false, false, false, false, false, false};
    /**
     * DAY_OF_WEEK of each shown day, in the planner's week order (first weekday from settings).
     */
    int[] weekDays = new int[7];
    /**
     * Which end is chosen, indexed never, end date, occurrences; it starts on occurrences to match
     * setupRadios.
     */
    boolean[] radio_state = new boolean[]{false, false, true};

    private RadioButton[] end_radios;
    private RelativeLayout custom_repetitions_layout;
    private LinearLayout repeat_days_layout;
    private TextView[] repeat_day;
    private EditText repeat_count_edit, occurrences_edit;
    private TextView repetitions_chooser_anchor, end_date_txt, repeat_on_title;
    private Spinner custom_repetitions_spinner;
    private CalendarView calendarView;
    private OnDatePickedListener listener;
    private Context mContext;
    /**
     * Static, so each new dialog overwrites them from the current theme in onCreate.
     */
    private static int COLOR_SELECTED, COLOR_TEXT_SELECTED, COLOR_UNSELECTED, COLOR_TEXT_UNSELECTED;
    /**
     * Labels of the preset menu; toggleEditMode indexes it, so setup_defaultRepetitions_spinner
     * must run before it.
     */
    private String[] def_repetition_menu;
    /**
     * True when the custom entry is chosen or a saved rule is restored as custom; only then do the
     * calculations and the save checks read the count and end fields.
     */
    private boolean isCustom = false;
    /**
     * Helper filled on save: the one passed to setDateHelper when editing, otherwise a new one
     * made in onCreateView.
     */
    private TaskDateHelper dateHelper;
    /**
     * Set by setDateHelper; makes onCreateView restore the saved rule into the views.
     */
    private boolean EDIT = false;


    public interface OnDatePickedListener {
        void onDatePicked(TaskDateHelper dateHelper);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        setStyle(STYLE_NORMAL, R.style.ActivityDialogTheme);
        // Restored by the system (rotation, process restore), the dialog has lost its listener.
        if (listener == null) dismiss();
        // Colors for selected and unselected day cells, read from theme attributes and color
        // resources.
        COLOR_SELECTED = App.getColorsFromAttrs(mContext, R.attr.mainColor)[0];
        COLOR_TEXT_SELECTED = ContextCompat.getColor(mContext, R.color.white);
        COLOR_UNSELECTED = ContextCompat.getColor(mContext, R.color.unselected_grey);
        COLOR_TEXT_UNSELECTED = App.getColorsFromAttrs(mContext, R.attr.darkTextColor)[0];
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_tasks_date_picker, container, false);
        final ImageButton backButton = v.findViewById(R.id.back_button);
        final MaterialButton saveButton = v.findViewById(R.id.save_button);
        calendarView = v.findViewById(R.id.tasks_calendarview);

        repetitions_chooser_anchor = v.findViewById(R.id.repetitions_chooser_anchor);
        repeat_count_edit = v.findViewById(R.id.repeat_count_edittx);
        repeat_on_title = v.findViewById(R.id.repeats_on_title);
        custom_repetitions_spinner = v.findViewById(R.id.repetitions_spinner);

        end_date_txt = v.findViewById(R.id.end_date_txt);
        occurrences_edit = v.findViewById(R.id.occurrences_edittxt);

        // Cells in display order; the index matches day_state and weekDays.
        repeat_day = new TextView[7];
        repeat_day[0] = v.findViewById(R.id.repeat_day1);
        repeat_day[1] = v.findViewById(R.id.repeat_day2);
        repeat_day[2] = v.findViewById(R.id.repeat_day3);
        repeat_day[3] = v.findViewById(R.id.repeat_day4);
        repeat_day[4] = v.findViewById(R.id.repeat_day5);
        repeat_day[5] = v.findViewById(R.id.repeat_day6);
        repeat_day[6] = v.findViewById(R.id.repeat_day7);
        // The planner's week order: Fragment1.rearrangeWeek with its first weekday setting.
        String[] dayNames = {getString(R.string.sun), getString(R.string.mon), getString(R.string.tue), getString(R.string.wed), getString(R.string.thu), getString(R.string.fri), getString(R.string.sat)};
        // Minus 1 turns the setting into an index into the Sunday-first dayNames; a setting of 2
        // gives firstDay 1, so cell 0 shows the first letter of mon and cell 6 that of sun.
        int firstDay = CalendarUtils.getFistDayInWeek(mContext) - 1;
        for (int i = 0; i < 7; i++) {
            // The modulo wraps the rotation, so cell i takes entry i + firstDay of the
            // Sunday-first lists and starts again at index 0 after index 6.
            weekDays[i] = Fragment1.defaultCalendarDays[(i + firstDay) % 7];
            repeat_day[i].setText(String.valueOf(dayNames[(i + firstDay) % 7].charAt(0)));
        }

        // Index order never, end date, occurrences matches radio_state and the positions
        // toggleRadios takes.
        end_radios = new RadioButton[3];
        end_radios[0] = v.findViewById(R.id.radio_never);
        end_radios[1] = v.findViewById(R.id.radio_end_date);
        end_radios[2] = v.findViewById(R.id.radio_occurrences);

        custom_repetitions_layout = v.findViewById(R.id.custom_repetitions_layout);
        repeat_days_layout = v.findViewById(R.id.repeat_days_layout);

        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            startDate.set(Calendar.YEAR, year);
            startDate.set(Calendar.MONTH, month);
            startDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Reading and resetting the time makes Calendar recompute every field, so later reads
            // such as DAY_OF_WEEK match the new day.
            startDate.setTime(startDate.getTime());

            // Keeps the helper in step at once; dateHelper is assigned further down, before any
            // tap can fire this.
            dateHelper.setStartDate(startDate);
        });

        // These setups fill the menus, radios and end date label that toggleEditMode reads, so
        // they run before it.
        setupDays();
        setupRadios();
        setup_defaultRepetitions_spinner();
        setup_customRepetitions_spinner();
        setUpEndDateTextView();

        if (EDIT) {
            toggleEditMode();
        } else
            dateHelper = TaskDateHelper.newInstance(true, true);

        saveButton.setOnClickListener(view -> {
            save();
        });

        backButton.setOnClickListener(view -> {
            dismiss();
        });

        return v;
    }

    /**
     * Builds daysOf as a comma-separated list of Calendar.DAY_OF_WEEK values, for example "2,4,6".
     * It also moves startDate to the first chosen day on or after it and sets endDate from the end
     * choice. Returns false, moving no date, when the end date comes before every chosen day.
     */
    private boolean doCustomWeekCalcs() {
        StringBuilder sb = new StringBuilder();
        // A fresh list on each call, so days from an earlier save attempt do not stay in it.
        daysOfList = new LinkedList<>();

        for (int i = 0; i < 7; i++) {
            if (day_state[i]) {
                // weekDays maps the cell index to its DAY_OF_WEEK; cells are walked in display
                // order, so the list follows the planner's week.
                int day = weekDays[i];
                daysOfList.add(day);
                sb.append(day).append(',');
            }
        }

        // Drops the trailing comma; save has already made sure at least one day is chosen.
        if (sb.length() != 0) sb.deleteCharAt(sb.length() - 1);

        // save checks this field as a whole number from 1 when isCustom is set, before calling
        // here.
        repeatsEvery = Integer.parseInt(repeat_count_edit.getText().toString());
        // Example: a count of 2 gives two weeks in milliseconds.
        interval = DateUtils.WEEK_IN_MILLIS * repeatsEvery;

        if (radio_state[0/*end never*/]) {
            // With no end only the first generated date matters, and it becomes the start.
            startDate = generateCustomWeekCalendars(daysOfList, startDate, null, repeatsEvery, -1).get(0);
            endDate = null;
        } else if (radio_state[1/*end date*/]) {
            List<Calendar> calendarList = generateCustomWeekCalendars(daysOfList, startDate, endDate, repeatsEvery, -1);
            // An empty list makes save show end_date_error and keep the dialog open.
            if (calendarList.isEmpty()) return false;
            startDate = calendarList.get(0);

            // Fewer dates than days means the end date cut some off, so daysOf is rebuilt from the
            // kept dates. Example: a Tuesday start with Mon, Wed and Fri chosen gives Wed, Fri and
            // the next Mon; an end on that Saturday drops Mon and daysOf becomes "4,6".
            if (daysOfList.size() > calendarList.size()) {
                sb = new StringBuilder();
                for (Calendar c : calendarList) {
                    sb.append(c.get(Calendar.DAY_OF_WEEK)).append(',');
                }
                if (sb.length() != 0) sb.deleteCharAt(sb.length() - 1);
            }

        } else if (radio_state[2/*end occurrences*/]) {
            occurrences = Integer.parseInt(occurrences_edit.getText().toString());

            List<Calendar> calendarList = generateCustomWeekCalendars(daysOfList, startDate, null, repeatsEvery, occurrences);
            // The last generated date ends the repeat and the first one starts it.
            endDate = calendarList.get(calendarList.size() - 1);
            startDate = calendarList.get(0);

            // With fewer occurrences than chosen days, only the days that actually occur stay in
            // daysOf.
            if (daysOfList.size() > calendarList.size()) {
                sb = new StringBuilder();
                for (Calendar c : calendarList) {
                    sb.append(c.get(Calendar.DAY_OF_WEEK)).append(',');
                }
                if (sb.length() != 0) sb.deleteCharAt(sb.length() - 1);
            }
        }
        daysOf = sb.toString();
        return true;
    }

    private void doDaysCalcs() {
        if (isCustom) {
            repeatsEvery = Integer.parseInt(repeat_count_edit.getText().toString());
            interval = DateUtils.DAY_IN_MILLIS * repeatsEvery;

            if (radio_state[0/*end never*/]) {
                endDate = null;
            } else if (radio_state[2/*end occurrences*/]) {
                occurrences = Integer.parseInt(occurrences_edit.getText().toString());
                endDate = (Calendar) startDate.clone();
                endDate.add(Calendar.DAY_OF_YEAR, repeatsEvery * (occurrences - 1));
            }
        } else {
            interval = DateUtils.DAY_IN_MILLIS;
            repeatsEvery = 1;
            endDate = null;
        }
    }

    private void doWeekCalcs() {
        interval = DateUtils.WEEK_IN_MILLIS;
        repeatsEvery = 1;
        endDate = null;
    }

    private void doMonthCalcs() {
        dayOf = startDate.get(Calendar.DAY_OF_MONTH);
        if (isCustom) {
            repeatsEvery = Integer.parseInt(repeat_count_edit.getText().toString());
            if (radio_state[0/*end never*/]) {
                endDate = null;
            } else if (radio_state[2/*end occurrences*/]) {
                occurrences = Integer.parseInt(occurrences_edit.getText().toString());
                endDate = (Calendar) startDate.clone();
                endDate.add(Calendar.MONTH, repeatsEvery * (occurrences - 1));
            }
        } else {
            repeatsEvery = 1;
            endDate = null;
        }
    }

    private void doYearCalcs() {
        dayOf = startDate.get(Calendar.DAY_OF_YEAR);
        if (isCustom) {
            repeatsEvery = Integer.parseInt(repeat_count_edit.getText().toString());
            if (radio_state[0/*end never*/]) {
                endDate = null;
            } else if (radio_state[2/*end occurrences*/]) {
                occurrences = Integer.parseInt(occurrences_edit.getText().toString());
                endDate = (Calendar) startDate.clone();
                endDate.add(Calendar.YEAR, repeatsEvery * (occurrences - 1));
            }
        } else {
            repeatsEvery = 1;
            endDate = null;
        }
    }


    /**
     * Places each listed DAY_OF_WEEK in startDate's week, as the Calendar's first day of week
     * defines it, moves any that fall before startDate weekFrequency weeks ahead, and returns the
     * dates sorted. Each list element must parse as an integer, otherwise parseInt throws.
     */
    public static List<Calendar> generateCustomWeekCalendars(String weekDays, Calendar startDate, int weekFrequency) {
        List<Calendar> calendarList = new ArrayList<>();
        String[] daysOf = weekDays.split(",");

        for (int i = 0; i < daysOf.length; i++) {
            Calendar c = (Calendar) startDate.clone();
            c.set(Calendar.DAY_OF_WEEK, Integer.parseInt(daysOf[i]));

            if (!c.equals(startDate) && c.before(startDate)) {
                c.add(Calendar.WEEK_OF_YEAR, weekFrequency);
            }
            calendarList.add(c);
        }
        Collections.sort(calendarList);
        return calendarList;
    }

    /**
     * Places the days like the public overload, then fits the list to the end: occurrences other
     * than -1 trims it or extends it week by week to that count, otherwise a non-null endDate cuts
     * off every date after it.
     */
    private List<Calendar> generateCustomWeekCalendars(List<Integer> weekDays, Calendar startDate, Calendar endDate, int weekFrequency, int occurrences) {
        List<Calendar> calendarList = new ArrayList<>();

        for (int i = 0; i < weekDays.size(); i++) {
            Calendar c = (Calendar) this.startDate.clone();
            c.set(Calendar.DAY_OF_WEEK, weekDays.get(i));

            // Example with a Wednesday start and a frequency of 2: Monday moves two weeks on to 12
            // days after the start, while Thursday stays on the next day.
            if (!c.equals(startDate) && c.before(startDate)) {
                c.add(Calendar.WEEK_OF_YEAR, weekFrequency);
            }
            calendarList.add(c);
        }

        Collections.sort(calendarList);

        int size = calendarList.size();
        if (occurrences != -1) {
            // Example: three days chosen and two occurrences keeps the two earliest dates.
            if (occurrences < calendarList.size())
                calendarList.subList(occurrences, size).clear();
            else if (occurrences > calendarList.size()) {
                int count = size;
                // Rounds of copies needed, each a full set shifted by weekFrequency * i weeks,
                // with count stopping the last round early. Example: two days and five occurrences
                // give add 2; round one adds two (count 4), round two adds one (count 5) and
                // breaks. With four occurrences, 4 % 2 == 0 lowers add to 1 and round one reaches
                // 4.
                int add = occurrences / size;
                if (occurrences % size == 0) add = add - 1;

                for (int i = 1; i <= add; i++) {
                    for (int j = 0; j < size; j++) {
                        Calendar c = (Calendar) calendarList.get(j).clone();
                        c.add(Calendar.WEEK_OF_YEAR, weekFrequency * i);
                        calendarList.add(c);
                        // This break leaves only the inner loop; the outer loop stops because add
                        // was sized to end in that same round.
                        if (++count == occurrences) break;
                    }
                }
            }
        } else {
            if (endDate != null) {
                // drop every date after the end date
                int index = -1;
                // The list is sorted, so the first date past endDate marks where to cut; each
                // later pass removes the element now at that index, so size - index removals clear
                // the whole tail.
                for (int j = 0; j < size; j++) {
                    if (index == -1 && calendarList.get(j).compareTo(endDate) > 0) index = j;
                    if (index != -1) calendarList.remove(index);
                }
            }
        }
        return calendarList;
    }

    /**
     * Copies the current field values into the helper through its chained setters; save runs the
     * type's calculation first so the values are final.
     */
    private void populateHelper() {
        dateHelper.setStartDate(startDate)
                .setEndDate(endDate)
                .setDayOf(dayOf)
                .setDaysOfList(daysOfList)
                .setDaysOf(daysOf)
                .setRepeatType(repeatType)
                .setRepeatEvery(repeatsEvery)
                .setOccurrences(occurrences);
    }


    /**
     * Checks the custom fields, runs the calculation for repeatType, then fills the helper, calls
     * the listener and closes; any failed check returns early with the dialog open and nothing
     * sent.
     */
    private void save() {
        // A helper passed to setDateHelper may carry no type, which is then treated as no repeat.
        if (repeatType == null) repeatType = REPEAT_TYPE_NO;
        // A custom repeat reads its count, and its occurrences when they end it, as whole numbers
        // from 1; an empty or zero field keeps the dialog open with an error on it.
        for (EditText field : new EditText[]{repeat_count_edit, occurrences_edit})
            if (isCustom && (field == repeat_count_edit || radio_state[2/*end occurrences*/])
                    && !field.getText().toString().matches("0*[1-9][0-9]{0,8}")) {
                // The pattern allows leading zeros and at most nine significant digits, so "007"
                // passes as 7 and the later parseInt cannot overflow an int.
                field.setError(getString(R.string.count_error));
                return;
            }
        switch (repeatType) {
            case REPEAT_TYPE_NO:
                // A single date: the end is a copy of the start.
                endDate = (Calendar) startDate.clone();
                break;
            case REPEAT_TYPE_DAY:
                doDaysCalcs();
                break;
            case REPEAT_TYPE_CUSTOM_WEEK:
                // A custom week needs at least one chosen day; without one the snackbar shows and
                // nothing is saved.
                boolean noDay = true;
                for (boolean state : day_state)
                    if (state) {
                        noDay = false;
                        break;
                    }

                if (noDay) {
                    Snackbar.make(repeat_day[0], R.string.custom_repeat_error, Snackbar.LENGTH_SHORT).show();
                    return;
                }

                if (!doCustomWeekCalcs()) {
                    Snackbar.make(repeat_day[0], R.string.end_date_error, Snackbar.LENGTH_SHORT).show();
                    return;
                }
                break;
            case REPEAT_TYPE_WEEK:
                doWeekCalcs();
                break;
            case REPEAT_TYPE_MONTH:
                doMonthCalcs();
                break;
            case REPEAT_TYPE_YEAR:
                doYearCalcs();
                break;
        }

        // Reached only after every check has passed; the listener gets the filled helper before
        // the dialog closes.
        populateHelper();
        listener.onDatePicked(dateHelper);
        dismiss();
    }

    /**
     * Shows the end date or a hint, and on tap opens a date picker whose choice becomes endDate.
     */
    private void setUpEndDateTextView() {
        if (endDate == null) end_date_txt.setText(R.string.end_date_hint);
        else
            end_date_txt.setText(dateFormatter.format(endDate.getTime()));

        DatePickerDialog.OnDateSetListener dateSetListener = (view, year, month, dayOfMonth) -> {
            // With no end date the time of day comes from the current moment; only year, month and
            // day are replaced.
            if (endDate == null) endDate = CalendarUtils.now();
            endDate.set(Calendar.YEAR, year);
            endDate.set(Calendar.MONTH, month);
            endDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            end_date_txt.setText(dateFormatter.format(endDate.getTime()));
            // The helper is updated at once as well as the field that save reads later.
            dateHelper.setEndDate(endDate);
        };

        // The branch is settled once, when the views are built: with no end date the picker opens
        // on the start day, otherwise on endDate as it stands at tap time.
        if (endDate == null)
            end_date_txt.setOnClickListener(v -> {
                DatePickerDialog dialog = new DatePickerDialog(mContext, R.style.customDatePickerTheme, dateSetListener,
                        startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            });
        else
            end_date_txt.setOnClickListener(v -> {
                DatePickerDialog dialog = new DatePickerDialog(mContext, R.style.customDatePickerTheme, dateSetListener,
                        endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            });
    }

    /**
     * All seven cells share one listener that turns the view id into the cell index 0 to 6.
     */
    private void setupDays() {
        View.OnClickListener dayListener = v -> {
            int id = v.getId(), day = 0;

            if (id == R.id.repeat_day1) day = 0;
            else if (id == R.id.repeat_day2) day = 1;
            else if (id == R.id.repeat_day3) day = 2;
            else if (id == R.id.repeat_day4) day = 3;
            else if (id == R.id.repeat_day5) day = 4;
            else if (id == R.id.repeat_day6) day = 5;
            else if (id == R.id.repeat_day7) day = 6;

            toggleDay(day);
        };

        for (TextView day : repeat_day)
            day.setOnClickListener(dayListener);
    }

    /**
     * Checks the occurrences button to match radio_state's starting value and routes each button's
     * tap to toggleRadios with its index.
     */
    private void setupRadios() {
        end_radios[2].setChecked(true);
        View.OnClickListener listener = v -> {
            int id = v.getId(), radioPos = 0;
            if (id == R.id.radio_never) radioPos = 0;
            else if (id == R.id.radio_end_date) radioPos = 1;
            else if (id == R.id.radio_occurrences) radioPos = 2;

            toggleRadios(radioPos);
        };
        for (RadioButton b : end_radios)
            b.setOnClickListener(listener);
    }

    /**
     * The unit spinner sets repeatType from its position; the weeks entry maps to the custom week
     * type, which is the only one that shows the week day row and its title.
     */
    private void setup_customRepetitions_spinner() {
        String[] repetitionUnits = {getString(R.string.days), getString(R.string.weeks), getString(R.string.months), getString(R.string.years)};
        final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(mContext, R.layout.spinner_layout, repetitionUnits);
        custom_repetitions_spinner.setPopupBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.card_bg));
        custom_repetitions_spinner.setAdapter(spinnerArrayAdapter);
        custom_repetitions_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        repeatType = REPEAT_TYPE_DAY;
                        repeat_days_layout.setVisibility(View.GONE);
                        repeat_on_title.setVisibility(View.GONE);
                        break;
                    case 1:
                        repeatType = REPEAT_TYPE_CUSTOM_WEEK;
                        repeat_days_layout.setVisibility(View.VISIBLE);
                        repeat_on_title.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        repeatType = REPEAT_TYPE_MONTH;
                        repeat_days_layout.setVisibility(View.GONE);
                        repeat_on_title.setVisibility(View.GONE);
                        break;
                    case 3:
                        repeatType = REPEAT_TYPE_YEAR;
                        repeat_days_layout.setVisibility(View.GONE);
                        repeat_on_title.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Builds the preset menu as a popup anchored to the chooser label; its last entry, custom,
     * opens the custom section.
     */
    private void setup_defaultRepetitions_spinner() {
        def_repetition_menu = new String[]{getString(R.string.no_repeat), getString(R.string.every_day),
                getString(R.string.every_week), getString(R.string.every_month), getString(R.string.every_year), getString(R.string.custom)};
        final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(mContext, R.layout.spinner_layout, def_repetition_menu);

        final ListPopupWindow popupWindow = new ListPopupWindow(mContext);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.card_bg));
        popupWindow.setAdapter(spinnerArrayAdapter);

        repetitions_chooser_anchor.setOnClickListener(v -> {
            popupWindow.setAnchorView(v);
            // The item listener is set again on each tap; it updates the label, resets isCustom
            // and picks repeatType from the position.
            popupWindow.setOnItemClickListener((parent, view, position, id) -> {
                repetitions_chooser_anchor.setText(def_repetition_menu[position]);
                isCustom = false;
                switch (position) {
                    case 0:
                        repeatType = REPEAT_TYPE_NO;
                        break;
                    case 1:
                        repeatType = REPEAT_TYPE_DAY;
                        break;
                    case 2:
                        repeatType = REPEAT_TYPE_WEEK;
                        break;
                    case 3:
                        repeatType = REPEAT_TYPE_MONTH;
                        break;
                    case 4:
                        repeatType = REPEAT_TYPE_YEAR;
                        break;
                    case 5:
                        isCustom = true;
                        // Custom takes the type its spinner shows: days until another is picked
                        // there, or the saved custom type when editing.
                        custom_repetitions_spinner.getOnItemSelectedListener().onItemSelected(custom_repetitions_spinner, null,
                                custom_repetitions_spinner.getSelectedItemPosition(), 0);
                        break;
                }

                // Only the last entry shows the custom section, so choosing any preset hides it
                // again.
                if (position == def_repetition_menu.length - 1)
                    custom_repetitions_layout.setVisibility(View.VISIBLE);
                else
                    custom_repetitions_layout.setVisibility(View.GONE);

                popupWindow.dismiss();
            });
            popupWindow.show();
        });
    }

    /**
     * Flips one cell, indexed in display order, and paints it with the static theme colors;
     * calling it twice restores the cell.
     */
    private void toggleDay(int day) {
        day_state[day] = !day_state[day];
        if (day_state[day]) {
            repeat_day[day].setBackgroundTintList(ColorStateList.valueOf(COLOR_SELECTED));
            repeat_day[day].setTextColor(COLOR_TEXT_SELECTED);
        } else {
            repeat_day[day].setBackgroundTintList(ColorStateList.valueOf(COLOR_UNSELECTED));
            repeat_day[day].setTextColor(COLOR_TEXT_UNSELECTED);
        }
    }

    /**
     * Restores a saved rule into the views. Day, month and year rules with a count of 1 and no end
     * show as presets, and any other count or end makes them custom with the spinner on the
     * matching unit; weekly always shows as the preset and custom week always as custom.
     */
    private void toggleEditMode() {
        // A helper with no type leaves the views as built.
        if (repeatType == null) return;
        calendarView.setDate(startDate.getTimeInMillis());
        switch (repeatType) {
            case REPEAT_TYPE_WEEK:
                repetitions_chooser_anchor.setText(def_repetition_menu[2]);
                break;
            case REPEAT_TYPE_MONTH:
                if (repeatsEvery == 1 && endDate == null)
                    repetitions_chooser_anchor.setText(def_repetition_menu[3]);
                else {
                    custom_repetitions_spinner.setSelection(2);
                    isCustom = true;
                }
                break;
            case REPEAT_TYPE_YEAR:
                if (repeatsEvery == 1 && endDate == null)
                    repetitions_chooser_anchor.setText(def_repetition_menu[4]);
                else {
                    custom_repetitions_spinner.setSelection(3);
                    isCustom = true;
                }
                break;
            case REPEAT_TYPE_CUSTOM_WEEK:
                isCustom = true;
                custom_repetitions_spinner.setSelection(1);
                //setup the days selected
                for (int i = 0; i < 7; i++)
                    for (Integer day : daysOfList)
                        if (day == weekDays[i]) {
                            // Cells start unselected, so one toggle selects each cell whose
                            // DAY_OF_WEEK is in the saved list, and the break stops at the first
                            // match.
                            toggleDay(i);
                            break;
                        }
                break;
            case REPEAT_TYPE_DAY:
                if (repeatsEvery == 1 && endDate == null)
                    repetitions_chooser_anchor.setText(def_repetition_menu[1]);
                else {
                    custom_repetitions_spinner.setSelection(0);
                    isCustom = true;
                }
                break;
            case REPEAT_TYPE_NO:
                repetitions_chooser_anchor.setText(def_repetition_menu[0]);
                break;
        }

        // Custom rules also restore the count and the end choice.
        if (isCustom) {
            repetitions_chooser_anchor.setText(def_repetition_menu[5]);
            custom_repetitions_layout.setVisibility(View.VISIBLE);
            //setup the repeat count
            repeat_count_edit.setText(String.valueOf(repeatsEvery));
            //setup the end date or occurrences; one occurrence ends on the start itself
            if (endDate == null)
                toggleRadios(0);
            else if (occurrences > 1 || endDate.equals(startDate)) {
                // Example: a custom 3-day rule with 4 occurrences ends 9 days after its start and
                // restores as 4 occurrences, while an end date 9 days on with occurrences 1
                // restores as that end date.
                occurrences_edit.setText(String.valueOf(occurrences));
                toggleRadios(2);
            } else {
                toggleRadios(1);
                end_date_txt.setText(dateFormatter.format(endDate.getTime()));
            }
        }
    }

    /**
     * Keeps radio_state in step with the buttons, and enables only the input that belongs to the
     * chosen end. Another end than occurrences sets the count back to 1, which is saved with it.
     */
    private void toggleRadios(int pos) {
        if (pos != 2) occurrences = 1;
        for (int i = 0; i < end_radios.length; i++)
            if (pos == i) {
                end_radios[i].setChecked(true);
                radio_state[i] = true;
            } else {
                end_radios[i].setChecked(false);
                radio_state[i] = false;
            }

        // Only the input of the chosen end is enabled; the other inputs keep their text.
        switch (pos) {
            case 0:
                end_date_txt.setEnabled(false);
                occurrences_edit.setEnabled(false);
                break;
            case 1:
                end_date_txt.setEnabled(true);
                occurrences_edit.setEnabled(false);
                break;
            case 2:
                end_date_txt.setEnabled(false);
                occurrences_edit.setEnabled(true);
                break;
        }
    }

    /**
     * Stores a clone, so later changes here leave the caller's Calendar as it was; null keeps the
     * current start.
     */
    public void setCalendar(Calendar startDate) {
        if (startDate != null) {
            this.startDate = (Calendar) startDate.clone();
        }
    }

    /**
     * Must be called before the dialog is created; onCreate dismisses it when no listener is set.
     */
    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    /**
     * Loads a saved rule into the fields and switches to edit mode; must be called before
     * onCreateView, which reads EDIT. A missing start becomes the current moment.
     */
    public void setDateHelper(TaskDateHelper dateHelper) {
        this.dateHelper = dateHelper;
        this.startDate = dateHelper.getStartDate();
        this.endDate = dateHelper.getEndDate();
        this.repeatType = dateHelper.getRepeatType();
        this.repeatsEvery = dateHelper.getRepeatEvery();
        this.occurrences = dateHelper.getOccurrences();
        this.daysOf = dateHelper.getDaysOf();
        this.daysOfList = dateHelper.getDaysOfList();
        this.dayOf = dateHelper.getDayOf();
        EDIT = true;
        if (startDate == null) this.startDate = CalendarUtils.now();
    }
}
