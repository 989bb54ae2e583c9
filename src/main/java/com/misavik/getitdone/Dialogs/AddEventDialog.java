/*
 * Shows a dialog for creating or editing one calendar event and reports the result to an
 * OnEventDataChangeListener. getInstance supplies the listener, and setEvent and setPurpose pick
 * edit mode before the view is built. onCreateView binds the views, takes the working date from
 * Fragment1.selectedDay, fills the form when editing, and wires the time pickers, category choice,
 * cycle clamping and the save and delete buttons. The picker callbacks and the save handler share
 * the start and end times through Calendar fields. Saving either changes the given event and calls
 * onEventEdited, or builds a new Event and calls onEventAdded, and then closes the dialog.
 */
package com.misavik.getitdone.Dialogs;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.misavik.getitdone.App;
import com.misavik.getitdone.Database.Entities.Event;
import com.misavik.getitdone.Fragments.Fragment1;
import com.misavik.getitdone.R;
import com.misavik.getitdone.Utils.CalendarUtils;
import com.misavik.getitdone.Utils.SPUtils;
import com.misavik.getitdone.act.SettingsActivity;
import com.misavik.getitdone.act.UpgradeActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Implements OnLinkCallback so that a LinkedEventsDialog opened from here can report back through
 * onLink.
 */
public class AddEventDialog extends DialogFragment implements LinkedEventsDialog.OnLinkCallback {


    /**
     * Working date: the selected day's date with the hour and minute from now, later changed by
     * the start-time picker. Both times are cloned from it, so they always fall on this date
     * unless an added duration rolls past midnight.
     */
    Calendar mainCalendar ;
    /**
     * In add mode this stays null until the user picks a start time; the pickers treat null as
     * "not chosen yet".
     */
    Calendar fromTime ;
    /**
     * Captured once at construction, so the default hour and minute are those from when the dialog
     * was created.
     */
    Calendar now ;
    Calendar toTime ;

    EditText title_edittxt;
    TextView fromTime_edittxt;
    TextView toTime_edittxt;
    EditText details_edittxt;
    TextView category_edittxt;
    CheckBox istemp_radio;
    EditText cycles_edittxt;
    MaterialButton save_btn;
    MaterialButton delete_btn;
    TextView linked_tasks_btn;
    CheckBox notif_radio;
    SwitchCompat isPomo_switch;



    ImageButton dismiss_btn;


    private Context mContext;
    private static final String TAG="AddEventDialog";

    private OnEventDataChangeListener dataListener;
    /**
     * Only the exact value "edit" turns on edit mode; any other value, including the default empty
     * string, means add mode.
     */
    private String perpouse="";

    private String categoryName= "";
    /**
     * Starts as the free-time icon, so a new event saved without opening the category dialog gets
     * that category.
     */
    private int iconId= R.drawable.category_freetime_ic;

    private Event event;

    /**
     * Replaced in onCreateView by the user's setting, which also defaults to true.
     */
    private boolean is24Hformat=true;

    /**
     * Set on save to the event's temporary flag before it is overwritten, so the listener receives
     * the old state.
     */
    private boolean wasTemp=false;

    private boolean hasCustomCategory=false;

    /**
     * Set in onCreate to 1 when single-week mode is enabled, otherwise 4.
     */
    private int numberOfWeeks = 4;

    /**
     * Default length in minutes for a new event's end time; onCreate replaces it with the stored
     * preference.
     */
    private int EVENT_DURATION = 90;

    /**
     * Used when the system restores the dialog (rotation, process restore). The listener and the
     * event are gone then, so onCreate closes the dialog.
     */
    public AddEventDialog() {
        this(null);
    }

    /**
     * Only getInstance reaches this constructor with a listener; the public no-arg path passes
     * null.
     */
    private AddEventDialog(OnEventDataChangeListener dataListener) {
        this.dataListener=dataListener;
        mainCalendar= Calendar.getInstance();
        now =CalendarUtils.now();
    }

    /**
     * Builds the label shown in the category field: the localized "category" word and ": ", then
     * either the custom name or a string chosen by the event's icon id. An icon id matching no
     * case leaves only the prefix.
     */
    private String getEventCategory(Event event){
        int iconId= event.getIconId();
        String category_txt=mContext.getResources().getString(R.string.category_string);
        category_txt+=": ";

        // Reads the field, not the event, so toggleEditMode must copy the event's custom-category
        // flag before calling this.
        if (hasCustomCategory)
            category_txt+=event.getCustomCategoryName();


        else {

            switch (iconId) {
                case R.drawable.category_meeting_ic:
                    category_txt+=mContext.getResources().getString(R.string.workout);
                    break;
                case R.drawable.category_health_ic:
                    category_txt+=mContext.getResources().getString(R.string.study);
                    break;
                case R.drawable.category_ic:
                    category_txt+=mContext.getResources().getString(R.string.work);
                    break;

                case R.drawable.category_coding_ic:
                    category_txt+=mContext.getResources().getString(R.string.coding);
                    break;
                case R.drawable.category_food_ic:
                    category_txt+=mContext.getResources().getString(R.string.health);
                    break;
                case R.drawable.category_book_ic:
                    category_txt+=mContext.getResources().getString(R.string.reading);
                    break;

                case R.drawable.category_conference_ic:
                    category_txt+=mContext.getResources().getString(R.string.food);
                    break;

                case R.drawable.category_habit_ic:
                    category_txt+=mContext.getResources().getString(R.string.rest);
                    break;

                // built-in category ids that are not drawable resources
                case Fragment1.CATEGORY_MEETING_IC:
                    category_txt+=mContext.getResources().getString(R.string.meeting);
                    break;
                case Fragment1.CATEGORY_FREETIME_IC:
                    category_txt+=mContext.getResources().getString(R.string.freetime);
                    break;
                case Fragment1.CATEGORY_CONFERENCE_IC:
                    category_txt+=mContext.getResources().getString(R.string.conference);
                    break;
                case Fragment1.CATEGORY_HABIT_IC:
                    category_txt+=mContext.getResources().getString(R.string.habit);
                    break;

            }
        }

        return category_txt;
    }

    public static AddEventDialog getInstance(OnEventDataChangeListener dataListener){
        return new AddEventDialog(dataListener);
    }

    /**
     * Assumes the context is an AppCompatActivity; any other host makes this cast throw
     * ClassCastException.
     */
    private FragmentManager getSupportFragmentManager() {
        return ((AppCompatActivity)mContext).getSupportFragmentManager();
    }

    /**
     * Copies the date from the day selected in Fragment1 and puts the current hour and minute on
     * it. For example, a selected day of the 12th opened at 09:41 gives a working time of 09:41 on
     * the 12th.
     */
    private void initCalendar() {
        mainCalendar.setTime(Fragment1.selectedDay.getCalendar().getTime());
        mainCalendar.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
        mainCalendar.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
    }

    /**
     * Linking needs the event's database id, so it is only allowed in edit mode. Non-pro users get
     * a toast and the upgrade screen instead.
     */
    private void initLinkedTasksButton(final View view) {


        linked_tasks_btn.setOnClickListener(linked_view->{
            if (App.isPro()) {
                if (perpouse.equals("edit")) {
                    LinkedEventsDialog linkedEventsDialog = new LinkedEventsDialog();
                    linkedEventsDialog.setLinkedEventId(event.getId());
                    linkedEventsDialog.setOnLinkCallback(this);
                    linkedEventsDialog.show(getSupportFragmentManager(), "linkedEventsDialog");
                } else {
                    Snackbar.make(view, "Please save the event before linking any tasks to it", Snackbar.LENGTH_LONG).show();
                }
            }
            else {
                Toast.makeText(mContext, R.string.this_is_pro, Toast.LENGTH_LONG).show();
                mContext.startActivity(new Intent(getActivity(), UpgradeActivity.class));
            }
        });

    }


    //region edit mode
    private void toggleEditMode() {
        // Fills the form from the event passed to setEvent. Both setEvent and setPurpose must be
        // called before the view is created, or event is null here.
        if (perpouse.equals("edit")){

            title_edittxt.setText(event.getTitle());
            details_edittxt.setText(event.getNote());
            linked_tasks_btn.setHint(R.string.linked_events_hint2);

            notif_radio.setChecked(event.isNotifiable());
            istemp_radio.setChecked(event.isTemporary());

            isPomo_switch.setChecked(event.getHasTimer());

            // Cycles are shown only for timer events, so a non-timer event leaves the field empty.
            if (event.getHasTimer()){
                cycles_edittxt.setText(String.valueOf(event.getTimerCycles()));
            }

            iconId = event.getIconId();

            hasCustomCategory=event.getHasCustomCategory();
            categoryName=event.getCustomCategoryName();

            int fromTime_hr= event.getFromTime().get(Calendar.HOUR_OF_DAY);
            int fromTime_min= event.getFromTime().get(Calendar.MINUTE);

            // Keeps only the stored hour and minute and moves them onto the working date. An event
            // stored at 10:15 on another day shows as 10:15 on the selected day.
            fromTime= (Calendar) mainCalendar.clone();
            fromTime.set(Calendar.HOUR_OF_DAY, fromTime_hr);
            fromTime.set(Calendar.MINUTE, fromTime_min);

            int toTime_hr= event.getToTime().get(Calendar.HOUR_OF_DAY);
            int toTime_min= event.getToTime().get(Calendar.MINUTE);

            toTime= (Calendar) mainCalendar.clone();
            toTime.set(Calendar.HOUR_OF_DAY, toTime_hr);
            toTime.set(Calendar.MINUTE, toTime_min);
            
            if (is24Hformat){

                fromTime_edittxt.setText(new SimpleDateFormat("HH:mm  dd MMMM yy", Locale.US).format(fromTime.getTime()));
                toTime_edittxt.setText(new SimpleDateFormat("HH:mm  dd MMMM yy", Locale.US).format(toTime.getTime()));
            }
            else {

                fromTime_edittxt.setText(new SimpleDateFormat("h:mm a  dd MMMM yy",Locale.US).format(fromTime.getTime()));
                toTime_edittxt.setText(new SimpleDateFormat("h:mm a  dd MMMM yy", Locale.US).format(toTime.getTime()));
            }

            save_btn.setText(getResources().getText(R.string.edit));

            delete_btn.setVisibility(View.VISIBLE);
            // The delete button is only shown and wired in edit mode; it hands the event to the
            // listener and closes without confirmation.
            delete_btn.setOnClickListener(v->{
                dataListener.OnDeleteEvent(event);
                dismiss();
            });

            category_edittxt.setText(getEventCategory(event));

        }
    }

    //endregion



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=getContext();
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ActivityDialogTheme);
        // A dialog restored by the system has no listener, so it closes at once instead of running
        // without anyone to report to.
        if (dataListener == null) dismiss();


        numberOfWeeks = SPUtils.isSingleWeekEnabled(mContext) ? 1 : 4;
        EVENT_DURATION = SPUtils.getEventDuration(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.add_event_dialog_layout, container,false);

        is24Hformat=PreferenceManager.getDefaultSharedPreferences(mContext)
                .getBoolean(SettingsActivity.H24_SWITCH_KEY,true);

        title_edittxt=rootView.findViewById(R.id.event_title_editText);
        fromTime_edittxt=rootView.findViewById(R.id.fromTime_editText);
        toTime_edittxt=rootView.findViewById(R.id.toTime_editText);
        details_edittxt=rootView.findViewById(R.id.event_details_editText);
        category_edittxt=rootView.findViewById(R.id.event_category_editText);
        save_btn=rootView.findViewById(R.id.save_event_button);
        delete_btn=rootView.findViewById(R.id.delete_event_button);
        notif_radio=rootView.findViewById(R.id.event_notify_switch);
        istemp_radio=rootView.findViewById(R.id.event_temporary_switch);
        isPomo_switch=rootView.findViewById(R.id.is_pomo_event_switch);
        cycles_edittxt=rootView.findViewById(R.id.pomo_event_cycles_editText);
        dismiss_btn=rootView.findViewById(R.id.dismiss_event_dialog_btn);
        linked_tasks_btn=rootView.findViewById(R.id.link_tasks_editText);
        ScrollView scrollView = rootView.findViewById(R.id.scrollview_add_event);

        // Must run before toggleEditMode, which clones mainCalendar to build the edit-mode times.
        initCalendar();
        toggleEditMode();

        // Passes the scroll view as the Snackbar anchor so the message attaches inside the
        // dialog's layout.
        initLinkedTasksButton(scrollView);

        TimePickerDialog.OnTimeSetListener fromTimeTimePickerListener;
        // Moves the working date to the picked time with seconds cleared, then copies it into
        // fromTime. Later end-time picks clone this same calendar.
        fromTimeTimePickerListener=(TimePicker timePicker, int hour_of_day, int min)->{

            mainCalendar.set(Calendar.HOUR_OF_DAY, hour_of_day);
            mainCalendar.set(Calendar.MINUTE, min);
            mainCalendar.set(Calendar.SECOND, 0);
            fromTime =(Calendar) mainCalendar.clone();

            if (is24Hformat) {
                fromTime_edittxt.setText(new SimpleDateFormat("HH:mm  dd MMMM yy",Locale.US).format(fromTime.getTime()));
            }
            else {
                fromTime_edittxt.setText(new SimpleDateFormat("h:mm a dd MMMM yy",Locale.US).format(fromTime.getTime()));
            }
            fromTime_edittxt.setError(null);

            // with no end time yet, default it to EVENT_DURATION minutes after the start

            if (toTime ==null){
                // Adds the duration to a clone of the start, so the start stays unchanged. A start
                // of 14:30 with 90 minutes gives 16:00; a start of 23:00 gives 00:30 on the
                // following date.
                toTime =(Calendar) mainCalendar.clone();
                toTime.add(Calendar.MINUTE, EVENT_DURATION);
                if (is24Hformat) {
                    toTime_edittxt.setText(new SimpleDateFormat("HH:mm  dd MMMM yy", Locale.US).format(toTime.getTime()));
                }
                else {
                    toTime_edittxt.setText(new SimpleDateFormat("h:mm a dd MMMM yy", Locale.US).format(toTime.getTime()));
                }
                toTime_edittxt.setError(null);
            }

        };

        TimePickerDialog.OnTimeSetListener toTimeTimePickerListener;
        // Takes the date from the working calendar and only the picked hour and minute. This can
        // produce an end earlier than the start; nothing here compares the two.
        toTimeTimePickerListener=(TimePicker timePicker, int hour_of_day, int min)-> {

            toTime =(Calendar) mainCalendar.clone();
            toTime.set(Calendar.HOUR_OF_DAY, hour_of_day);
            toTime.set(Calendar.MINUTE, min);

            if (is24Hformat) {
                toTime_edittxt.setText(new SimpleDateFormat("HH:mm dd MMMM yy", Locale.US).format(toTime.getTime()));
            }
            else {
                toTime_edittxt.setText(new SimpleDateFormat("h:mm a dd MMMM yy", Locale.US).format(toTime.getTime()));
            }
            toTime_edittxt.setError(null);

        };


        fromTime_edittxt.setOnClickListener(v->{

            // Before a time is chosen, the picker opens at the working time; afterwards it reopens
            // at the chosen time.
            if (fromTime ==null){
                new TimePickerDialog(getContext(), fromTimeTimePickerListener, mainCalendar.get(Calendar.HOUR_OF_DAY), mainCalendar.get(Calendar.MINUTE),is24Hformat).show();
            }
            else {
                new TimePickerDialog(getContext(), fromTimeTimePickerListener, fromTime.get(Calendar.HOUR_OF_DAY), fromTime.get(Calendar.MINUTE),is24Hformat).show();
            }

        });

        toTime_edittxt.setOnClickListener(view->{
            if (toTime ==null){
                new TimePickerDialog(getContext(), toTimeTimePickerListener, mainCalendar.get(Calendar.HOUR_OF_DAY), mainCalendar.get(Calendar.MINUTE),is24Hformat).show();
            }
            else {
                new TimePickerDialog(getContext(), toTimeTimePickerListener, toTime.get(Calendar.HOUR_OF_DAY), toTime.get(Calendar.MINUTE),is24Hformat).show();
            }
        });

        category_edittxt.setOnClickListener(view->{
           CategoryDialog categoryDialog=new CategoryDialog();
           // Forwards this dialog's own target fragment with a fixed request code to the category
           // dialog.
           categoryDialog.setTargetFragment(getTargetFragment(),1234557);
           categoryDialog.show(((AppCompatActivity)getContext()).getSupportFragmentManager(),"event_category_dialog");

           // The chosen values are kept in fields and only written to an event on save. Custom
           // names get the "category: " prefix in the label; built-in names are shown as given.
           categoryDialog.setOnCategorySelectedListener((iconId,category,hasCustomCategory)->{

               this.iconId=iconId;
               this.categoryName = category;
               this.hasCustomCategory=hasCustomCategory;

               if (hasCustomCategory)
                   category_edittxt.setText(getString(R.string.category_string).concat(": ").concat(category));
               else
                   category_edittxt.setText(category);

           });
        });

        cycles_edittxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

            // Keeps the cycle count within 1 to 7. Typing 9 becomes 7 and 0 becomes 1. The setText
            // call fires this watcher again, but the new value is in range, so it stops there.
            // Empty or non-numeric text fails to parse and is left as is.
            @Override
            public void afterTextChanged(Editable editable) {
                try{
                    int val = Integer.parseInt(editable.toString());
                    if (val < 1) {
                        cycles_edittxt.setText("1");
                    }
                    if (val>7){
                        cycles_edittxt.setText("7");
                    }
                }
                catch (Exception ignored){ }
            }
        });

        dismiss_btn.setOnClickListener(v->dismiss());

        save_btn.setOnClickListener(v -> {

            String title=title_edittxt.getText().toString(),
                    note=details_edittxt.getText().toString();

            boolean notification = notif_radio.isChecked(),
                    isTemp = istemp_radio.isChecked(),
                    hasPomo = isPomo_switch.isChecked();
            // -1 marks "no valid number"; it stays -1 when the cycles field is empty or not an
            // integer.
            int pomoCycles=-1;

            try {
                pomoCycles = Integer.parseInt(cycles_edittxt.getText().toString());
            }
            catch (NumberFormatException ex){
                Log.d(TAG, "onCreateView: hi im an exception"+hasPomo);
            }


            // Checks run in order, and only the first failing field gets an error. The time checks
            // look at the displayed text, which is filled only by the pickers or by edit mode, so
            // non-empty text means the matching Calendar is set.
            if (title.trim().isEmpty()){
                App.closeKeyBoard(getView(),mContext);
                title_edittxt.setError("Required Field");
            }
            else if (fromTime_edittxt.getText().toString().isEmpty()){
                App.closeKeyBoard(getView(),mContext);
                fromTime_edittxt.setError("Required Field");
            }
            else if (toTime_edittxt.getText().toString().isEmpty()){
                App.closeKeyBoard(getView(),mContext);
                toTime_edittxt.setError("Required Field");
            }

            else if (hasPomo && pomoCycles==-1){
                cycles_edittxt.setError("Required Field");
            }
            else if (perpouse.equals("edit")) {

                event.setTitle(title);
                event.setNote(note);
                event.setFromTime(fromTime);
                event.setToTime(toTime);
                event.setIconId(iconId);
                event.setNotifiable(notification);
                // Read before setTemporary so the listener can tell whether the temporary state
                // changed.
                wasTemp=event.isTemporary();
                event.setTemporary(isTemp);
                event.setHasCustomCategory(hasCustomCategory);
                event.setHasTimer(hasPomo);
                // Turning the timer off keeps the event's previous cycle count; only the flag
                // changes.
                if (hasPomo)
                    event.setTimerCycles(pomoCycles);

                // Switching to a built-in category leaves the old custom name stored on the event,
                // hidden behind the false flag.
                if (hasCustomCategory)
                    event.setCustomCategoryName(categoryName);

                // An event made temporary loses its checked state.
                if (isTemp && event.isChecked())
                    event.setChecked(false);
                dataListener.onEventEdited(event,wasTemp);

                dismiss();



            }else {   // we are in add mode
                // The new event is tied to the selected day's query string and week number, with
                // the start and end calendars passed in directly.
                String query= Fragment1.selectedDay.getQuery();
                Event event=new Event(title, note, query, Fragment1.selectedDay.getWeek_nbr(), fromTime, toTime, iconId, notification, isTemp,hasCustomCategory);
                if (hasCustomCategory)
                    event.setCustomCategoryName(categoryName);

                event.setHasTimer(hasPomo);
                if (hasPomo)
                    event.setTimerCycles(pomoCycles);
                dataListener.onEventAdded(event);

                dismiss();
            }
        });

        return rootView;
    }

    /**
     * Called by LinkedEventsDialog after tasks are linked; it updates the hint and tells the tasks
     * tab through Fragment1's linkedTasksCallback.
     */
    @Override
    public void onLink() {
        // Assumes the listener is a Fragment1; any other listener type makes the cast below throw
        // ClassCastException.
        linked_tasks_btn.setHint("Linking Done, Tap to change the selected tasks");
        ((Fragment1) dataListener).linkedTasksCallback.onLinkChanged();
    }

    public void setEvent(Event event){
        this.event=event;
    }

    /**
     * Only "edit" is recognised; call this together with setEvent before the dialog is shown.
     */
    public void setPurpose(String perpouse){
        this.perpouse =perpouse;
    }


    /**
     * Receives the dialog's results; exactly one callback fires for each save or delete, just
     * before the dialog closes.
     */
    public interface OnEventDataChangeListener {
        void onEventAdded(Event event);
        /**
         * The second argument carries the temporary flag the event had before this edit.
         */
        void onEventEdited(Event event,boolean oldTempState);
        void OnDeleteEvent(Event event);
    }

}
