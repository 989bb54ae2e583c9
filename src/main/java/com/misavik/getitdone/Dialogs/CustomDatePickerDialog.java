/*
 * Builds a chain of AlertDialogs in which the user picks a start date, a repeat interval and an
 * end for the repetition, then reports start, interval in milliseconds and end through
 * OnCustomDateSavedListener. showCustomCalenderDialog opens the main dialog and resets startDate
 * and repeatInterval. The repeat field opens a radio list whose choice sets repeatInterval and a
 * default end 999 intervals ahead, and the repeat-method field offers an end by count or by
 * calendar date. The handlers share chosen_repeat, repeatInterval, startDate and finalDate, and
 * write their labels into the main dialog's view, which is passed down as view. Save hands the
 * fields to the listener, so it must be set before showing.
 */
package com.misavik.getitdone.Dialogs;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.misavik.getitdone.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class CustomDatePickerDialog {

    /**
     * Label text built by the repeat choices and written into the repeat field when the repeat
     * dialog is saved.
     */
    private String chosen_repeat;
    /**
     * Interval between occurrences in milliseconds; 0 means no repeat.
     */
    private long repeatInterval;
    public interface OnCustomDateSavedListener {
        void onCustomDateSaved(Calendar start_date, long repeatInterval, Calendar final_date);
    }


    /**
     * Stays null until a repeat option, a count or an end date sets it; onSaveClicked then passes
     * startDate in its place.
     */
    private Calendar finalDate = null;
    private Calendar startDate;
    private Context context;
    /**
     * Inflated once in the constructor only to look up android.R.id.content as the parent for
     * inflating each dialog layout; with attachToRoot false nothing is added to it.
     */
    View MainLayout;
    private OnCustomDateSavedListener listener;



    /**
     * Snaps finalDate back to the last occurrence (startDate + k × repeatInterval) not after it.
     * An end before the start, or any end with no repeat interval, is clamped to the start.
     */
    private void correctFinalDate(){
            long finalDateDiff = finalDate.getTimeInMillis()- startDate.getTimeInMillis();
            long startDateTemp = startDate.getTimeInMillis();
            if (finalDateDiff<0 || repeatInterval==0){
                finalDate.setTimeInMillis(startDate.getTimeInMillis());
            }else {
                // Steps one occurrence forward at a time until it meets or passes finalDate.
                // Example with a daily interval, start day 1 09:00, end day 4 15:00: the steps
                // reach day 4 09:00 (6 h left), then day 5 09:00 (18 h past), and the loop stops.
                while (finalDateDiff>0){
                    startDateTemp= startDateTemp+ repeatInterval;
                    finalDateDiff  =finalDate.getTimeInMillis()- startDateTemp;
                    Log.d("Constraints", "correctFinalDate: "+finalDateDiff);
                }
                // Steps back one interval unless the end lay within two minutes of the occurrence
                // that stopped the loop; in the example 18 h exceeds this, so finalDate becomes
                // day 4 09:00. An exact hit leaves a difference of 0 and finalDate unchanged. The
                // tolerance covers the seconds and milliseconds that onDateSet does not copy from
                // startDate.
                if (Math.abs(finalDateDiff)>2*DateUtils.MINUTE_IN_MILLIS){
                    startDateTemp= startDateTemp- repeatInterval;
                    finalDate.setTimeInMillis(startDateTemp);
                }
            }

    }

    //Dialogs
    private void showRepeatDialog(View view){
        // Reset on every opening, so the label reads "No repeat" unless an option is checked in
        // this instance; repeatInterval keeps its earlier value until a radio is checked.
        chosen_repeat = "No repeat";
        ViewGroup viewGroup = MainLayout.findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.repeat_layout, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        RadioGroup radioGroup = dialogView.findViewById(R.id.repeat_radiogroup);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            onRepeatOptionChecked(viewGroup, dialogView, radioGroup, checkedId);
        });
        AlertDialog alertDialog = builder.create();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.card_bg));

        // Save only writes the label and shows or hides the method field; repeatInterval and
        // finalDate were already set when the radio was checked.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "save", (dialog, which) -> {
            onRepeatSaved(view, dialog, which);                });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "cancel", (dialog, which) -> dialog.cancel());
        alertDialog.show();
    }

    /**
     * The count and date fields act as buttons: tapping either closes this dialog and opens the
     * matching follow-up.
     */
    private void showRepeatMethodDialog(View view){
        ViewGroup viewGroup = MainLayout.findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.repeat_method_layout, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        EditText countEditText = dialogView.findViewById(R.id.repeat_by_count_editText2);
        EditText dateEditText = dialogView.findViewById(R.id.repeat_by_date_editText);
        AlertDialog alertDialog = builder.create();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.card_bg));
        countEditText.setOnClickListener(v -> onCountRepeatMethodClicked(alertDialog, view, v));
        dateEditText.setOnClickListener(v -> onDateRepeatMethodClicked(alertDialog, view, v));
        alertDialog.show();
    }

    private void showCountRepeatMethodDialog(View view) {
        ViewGroup viewGroup = MainLayout.findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_repeat_dialog_layout, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        EditText editText = dialogView.findViewById(R.id.repeat_count_rdittext);
        AlertDialog alertDialog = builder.create();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.card_bg));
        alertDialog.setTitle("Repeat count:");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "save", (dialog, which) -> onRepeatCountSaved(editText, view, dialog, which));

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "cancel", (dialog, which) -> dialog.cancel());
        alertDialog.show();

    }



    //onClicks
    public void onDateRepeatMethodClicked(AlertDialog alertDialog, View view, View clickedView) {
        alertDialog.dismiss();
        // finalDate is replaced by the current time, so the picker opens on today and onDateSet
        // then overwrites its date, hour and minute.
        finalDate = Calendar.getInstance(Locale.getDefault());
        DatePickerDialog.OnDateSetListener dateSetListener = (picker, year, month, dayOfMonth) -> onDateSet(view, picker, year, month, dayOfMonth);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, R.style.customDatePickerTheme, dateSetListener, finalDate.get(Calendar.YEAR), finalDate.get(Calendar.MONTH), finalDate.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    public void onCountRepeatMethodClicked(AlertDialog alertDialog, View view, View clickedView) {
        alertDialog.dismiss();
        showCountRepeatMethodDialog(view);
    }

    /**
     * The method field stays hidden while there is no repeat, so an end by count or date can only
     * be chosen for a nonzero interval.
     */
    public void onRepeatSaved( View view, @NonNull DialogInterface dialog, int which) {
        ((EditText) view.findViewById(R.id.repeat_editText)).setText(chosen_repeat);
        EditText repeatMethod = view.findViewById(R.id.repeat_method_editText);
        if (repeatInterval !=0){
            repeatMethod.setVisibility(View.VISIBLE);
        }else repeatMethod.setVisibility(View.GONE);
    }

    /**
     * Intervals in ms. A month is taken as 30 days (2,592,000,000) and a year as 365 days
     * (31,536,000,000), not DateUtils.YEAR_IN_MILLIS, which is 52 weeks. These products are long,
     * since they exceed the int maximum of 2,147,483,647.
     */
    public void onRepeatOptionChecked(ViewGroup viewGroup, View view, RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.No_repeat_radio:
                repeatInterval = 0;
                chosen_repeat = "No repeat";
                break;
            case R.id.Daily_radio:
                repeatInterval = DateUtils.DAY_IN_MILLIS;
                chosen_repeat = "Repeat Daily";
                break;
            case R.id.Weekly_radio:
                repeatInterval = DateUtils.WEEK_IN_MILLIS;
                chosen_repeat = "Repeat Weekly";
                break;
            case R.id.Monthly_radio:
                repeatInterval = DateUtils.DAY_IN_MILLIS *30L;
                chosen_repeat = "Repeat Monthly";
                break;
            case R.id.Yearly_radio:
                repeatInterval = 365L * DateUtils.DAY_IN_MILLIS;
                chosen_repeat = "Repeat Yearly";
                break;
            // Opens a second dialog. repeatInterval changes only when that dialog saves, which
            // then computes the default end again from the new interval.
            case R.id.custom_repeat_radio:
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_custom_repeat_interval, viewGroup, false);
                builder.setView(dialogView);
                RadioGroup intervalUnit = dialogView.findViewById(R.id.custom_intervals_radiogroup);
                EditText intervalEditText = dialogView.findViewById(R.id.custom_interval_edittext);
                // A mutable holder the lambdas can share: the unit radio writes the unit in days
                // and onIntervalSaved reads it. It starts at 0.
                AtomicInteger unit = new AtomicInteger();
                intervalUnit.setOnCheckedChangeListener((group, checked) -> {
                    onIntervalUnitChecked(unit, group, checked);
                });
                AlertDialog alertDialog = builder.create();
                Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.card_bg));
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "save", (dialog, which) -> {
                    onIntervalSaved(intervalEditText, unit, view, dialog, which);
                });
                alertDialog.show();
                break;
        }
        // Runs after every case, so each checked option resets the end to 999 intervals after
        // start. Daily: 999 × 86,400,000 = 86,313,600,000 ms after start; with no repeat the end
        // equals start. For the custom case this uses the interval held before that dialog saves.
        finalDate = Calendar.getInstance();
        finalDate.setTimeInMillis(startDate.getTimeInMillis() + (repeatInterval * 999  ));

    }

    /**
     * Stores the unit as a day count (1, 7 or 30) and puts the unit word into chosen_repeat, which
     * onIntervalSaved then prefixes with "Repeat each" and the number.
     */
    public void onIntervalUnitChecked(AtomicInteger unit, RadioGroup group, int checked) {
        switch (checked) {
            case R.id.custom_interval_days_radioButton:
                unit.set(1);
                chosen_repeat = " days";
                break;
            case R.id.custom_interval_weeks_radioButton:
                unit.set(7);
                chosen_repeat = " weeks";
                break;
            case R.id.custom_interval_months_radioButton:
                unit.set(30);
                chosen_repeat = " months";
                break;
            default:
                break;
        }
    }

    public void onIntervalSaved(EditText intervalEditText, AtomicInteger unit, View view, DialogInterface dialog, int which) {
        // An empty field leaves repeatInterval, finalDate and the label as they were.
        if (intervalEditText.getText().toString().isEmpty()) {
            intervalEditText.setError("Specify the interval first");
        }else {

            int interval = Integer.valueOf(intervalEditText.getText().toString().trim());
            chosen_repeat = "Repeat each " + interval + chosen_repeat;
            // DAY_IN_MILLIS is a long, so the last step is long arithmetic. For example, 3 weeks
            // gives 3 × 7 × 86,400,000 = 1,814,400,000 ms. With no unit checked, unit is 0 and the
            // interval becomes 0.
            repeatInterval = interval * unit.get() * DateUtils.DAY_IN_MILLIS;
            // finalDate already exists here, because checking the custom radio ran the reset after
            // onRepeatOptionChecked's switch.
            finalDate.setTimeInMillis(startDate.getTimeInMillis() + (repeatInterval * 999  ));
            ((RadioButton) view.findViewById(R.id.custom_repeat_radio)).setText(chosen_repeat);

        }

    }



    public void onRepeatClicked(View view, View clickedView) {
        showRepeatDialog(view);
    }

    public void onRepeatMethodClicked(View view, View clickedView) {
        showRepeatMethodDialog(view);
    }

    /**
     * A blank or unparsable count leaves times at 0, so the end equals start. The product is long
     * because repeatInterval is long: 5 weekly repeats give 5 × 604,800,000 = 3,024,000,000 ms
     * after start.
     */
    public void onRepeatCountSaved(EditText editText, View view, DialogInterface dialog, int which) {
        int times = 0;
        try {
            times = Integer.parseInt(editText.getText().toString());
        } catch (Exception ignored) {

        }
        String str = "Repeat " + times + " times";
        ((EditText) view.findViewById(R.id.repeat_method_editText)).setText(str);
        long finalTime = startDate.getTimeInMillis() + ( times * repeatInterval);
        finalDate = Calendar.getInstance();
        finalDate.setTimeInMillis(finalTime);
        // The pattern gives a two-digit day, the full English month name and a two-digit year.
        String t = "Repeat till: " + new SimpleDateFormat("dd MMMM yy", Locale.US).format(finalDate.getTime());
        Toast.makeText(context, t, Toast.LENGTH_SHORT).show();

    }

    /**
     * Month is 0-based in both DatePicker and Calendar. Hour and minute come from startDate so the
     * end falls at an occurrence's time of day before correctFinalDate snaps it.
     */
    public void onDateSet(View view, DatePicker picker, int year, int month, int dayOfMonth) {
        finalDate.set(Calendar.YEAR, year);
        finalDate.set(Calendar.MONTH, month);
        finalDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        finalDate.set(Calendar.HOUR_OF_DAY, startDate.get(Calendar.HOUR_OF_DAY));
        finalDate.set(Calendar.MINUTE, startDate.get(Calendar.MINUTE));
        correctFinalDate();
        String t = "Repeat till: " + new SimpleDateFormat("dd MMMM yy", Locale.US).format(finalDate.getTime());
        ((EditText) view.findViewById(R.id.repeat_method_editText)).setText(t);
    }
    /**
     * The listener receives this object's own Calendar instances; with no end set, startDate is
     * passed as both start and end.
     */
    public void onSaveClicked(AlertDialog alertDialog, View view) {
        if (finalDate !=null)listener.onCustomDateSaved(startDate, repeatInterval,finalDate);
        else listener.onCustomDateSaved(startDate, repeatInterval, startDate);
        alertDialog.dismiss();
    }

    public void onCancelClicked(AlertDialog alertDialog, View view) {
        alertDialog.cancel();
    }

    /**
     * Only the date fields change; hour and minute keep the time at which showCustomCalenderDialog
     * ran, and onDateSet copies them into finalDate.
     */
    public void onStartDateChanged(CalendarView view, int year, int month, int dayOfMonth) {
        startDate.set(Calendar.YEAR, year);
        startDate.set(Calendar.MONTH, month);
        startDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }






    /**
     * Inflation uses a null parent; the result serves only as MainLayout.
     */
    public CustomDatePickerDialog(Context context
    ) {
        this.context = context;
        MainLayout = LayoutInflater.from(context).inflate(R.layout.bottomsheet_task, null);

    }

    public void setOnCustomDateSavedListener(OnCustomDateSavedListener listener) {
        this.listener = listener;
    }

    /**
     * Each call creates a fresh startDate at the current time and clears repeatInterval; finalDate
     * and chosen_repeat keep values from an earlier showing.
     */
    public void showCustomCalenderDialog() {
        ViewGroup viewGroup = MainLayout.findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_datepicker_layout, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        CalendarView calendarView = dialogView.findViewById(R.id.calendarView);
        EditText repeat = dialogView.findViewById(R.id.repeat_editText);
        EditText repeatMethod = dialogView.findViewById(R.id.repeat_method_editText);
        startDate = Calendar.getInstance(Locale.getDefault());
        repeatInterval = 0;
        calendarView.setDate(startDate.getTimeInMillis());

        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> onStartDateChanged(view, year, month, dayOfMonth));
        repeat.setOnClickListener((v) -> onRepeatClicked(dialogView, v));
        repeatMethod.setOnClickListener((v) -> onRepeatMethodClicked(dialogView, v));

        AlertDialog alertDialog = builder.create();
        // Save and cancel are buttons of the layout, not of the AlertDialog, so the dialog stays
        // open until onSaveClicked or onCancelClicked closes it.
        Button saveButton = dialogView.findViewById(R.id.date_picker_save_btn);
        Button cancelButton = dialogView.findViewById(R.id.date_picker_cancel_btn);
        saveButton.setOnClickListener((view) -> onSaveClicked(alertDialog, view));
        cancelButton.setOnClickListener((view) -> onCancelClicked(alertDialog, view));
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }


}
