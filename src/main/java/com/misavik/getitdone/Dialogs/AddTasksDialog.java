/*
 * Collects a task's title, details, priority, reminder time and repeat rule, then builds a Task
 * and returns it through TaskDialogCallback. Instances come from getInstance with a callback,
 * parent key and edit flag. In edit mode, setTask must be called before the view is created so
 * that handelEdit can prefill the fields. The listeners wired in onCreateView all write into
 * shared fields (startDate, endDate, dateHelper, the repeat fields and priority). saveTask reads
 * those fields, along with whether the date and time labels are empty, to decide which Task
 * arguments to use.
 */
package com.misavik.getitdone.Dialogs;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.button.MaterialButton;
import com.misavik.getitdone.Database.Entities.Task;
import com.misavik.getitdone.Database.Entities.TaskDateHelper;
import com.misavik.getitdone.R;
import com.misavik.getitdone.Utils.CalendarUtils;
import com.misavik.getitdone.Utils.SPUtils;
import com.misavik.getitdone.act.SettingsActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A full-screen style dialog whose pickers, clear buttons and title-text parsing all edit the same
 * reminder state, which is turned into a Task only when save is pressed.
 */
public class AddTasksDialog extends DialogFragment {

    private EditText title_edittx , details_edittxt;
    private ImageButton clear_time_btn ,clear_date_btn , exit_btn;
    private TextView time_edittxt , date_edittxt , priority_edittxt ;

    private ListPopupWindow listPopupWindow;
    private String[] priority_menu;

    private MaterialButton save_btn , delete_btn;

    private Context mContext;


    /**
     * Defaults to now, so the time picker always has an hour and minute to open on; the clear
     * buttons reset it to now instead of null.
     */
    private Calendar startDate = Calendar.getInstance(Locale.getDefault());

    /**
     * Stays null unless a picked range or an edited task supplies an end; null means the reminder
     * has no range.
     */
    private Calendar endDate = null;

    /**
     * Overwritten in onCreateView from the settings switch, defaulting to true when the key is
     * unset.
     */
    private boolean is24Hformat = true;

    /**
     * One-based index into priority_menu, set as position + 1: 1 is no priority, 2 medium, 3 high.
     */
    private int priority = 1;
    /**
     * Copied from an edited task and reset to 0 whenever a new date is picked.
     */
    private long  mInterval = 0;


    /**
     * Passed unchanged into every Task that saveTask builds.
     */
    double parentKey;

    TaskDialogCallback callback;
    private Task task;
    private OnDismissListener dismissListener;

    /**
     * Selects prefilling through handelEdit, and whether save reports onEdit with the original id
     * or onAdd.
     */
    boolean EDIT;

    public interface TaskDialogCallback{
        void onAdd(Task task);
        void onRemove(Task task);

        void onEdit(Task task);
    }


    private AddTasksDialog(TaskDialogCallback callback , double parentKey  , boolean edit){
        this.EDIT = edit;
        this.parentKey = parentKey;
        this.callback = callback;

    }

    /**
     * Used when the system restores the dialog (rotation, process restore). The callback and the
     * task are gone then, so onCreate closes the dialog.
     */
    public AddTasksDialog(){
    }

    public static AddTasksDialog getInstance(TaskDialogCallback callback , double parentKey,
                                             boolean edit ){
        return new AddTasksDialog(callback , parentKey , edit);
    }


    /**
     * Hides the soft keyboard using the given view's window token; the save button calls it before
     * saving.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }




    /**
     * Must run before handelEdit, because handelEdit indexes priority_menu to show the edited
     * task's priority label.
     */
    private void setUpPriorityButton(){

        priority_menu = new String[]{""
                +getString(R.string.no_priority),
                ""+getString(R.string.medium),
                ""+getString(R.string.high)};

        ArrayAdapter adapter = new ArrayAdapter(mContext , R.layout.spinner_layout ,  priority_menu);

        listPopupWindow = new ListPopupWindow(mContext);



        listPopupWindow.setBackgroundDrawable(
                ContextCompat.getDrawable(mContext , R.drawable.card_bg));

        listPopupWindow.setAdapter(adapter);

        priority_edittxt.setOnClickListener(v -> {
            listPopupWindow.setAnchorView(v);
            // The item listener is installed again on every tap, so each opening of the popup
            // writes to the same priority field.
            listPopupWindow.setOnItemClickListener((parent, view, position, id) -> {

                // For example, tapping "High" at position 2 stores priority 3.
                priority = position+1;

                priority_edittxt.setText(""+priority_menu[position]);

                listPopupWindow.dismiss();
            });

            listPopupWindow.show();
        });

        // Shows the date parsing hint once the app has been launched often enough
        getDialog().setOnShowListener(dialogInterface -> {


            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            int appLaunchCount = sharedPreferences.getInt("appLaunch" , 0);

            // With no stored count, the default of 0 keeps the hint hidden; it appears only once
            // the count is above 27.
            if (appLaunchCount > 27){
                SPUtils.getIntroFor(getDialog() , mContext , title_edittx,
                        "type: \"Meeting at 3 pm tomorrow\"" +"\n" +"to try date parsing feature! ",
                        R.color.grey, "date_parsing");
            }
        });

    }
     /**
      * Repeat settings default to dayOf 0 and repeatsEvery 1. daysOf and repeatType stay null
      * until an edited task or the date picker fills them.
      */
     int dayOf = 0;
     int repeatsEvery = 1;
    String daysOf ;
    String repeatType;
    private int occurrences;

    /**
     * Requires setTask to have been called and priority_menu to be built. A stored priority
     * outside 1 to 3 would index past the three-entry menu and throw.
     */
    void handelEdit(){

        startDate = task.getReminderDate();
        endDate = task.getEndDate();
        priority = task.getPriority();
        repeatsEvery = task.getRepeatsEvery();
        repeatType = task.getRepeatType();
        dayOf = task.getDayOf();
        daysOf = task.getDaysOf();
        occurrences = task.getOccurrences();
        mInterval = task.getInterval();
        dateHelper = TaskDateHelper.newInstance().loadFromTask(task);

        title_edittx.setText(task.getTask_name());
        details_edittxt.setText(task.getDescription());

        delete_btn.setVisibility(View.VISIBLE);

        save_btn.setText(mContext.getString(R.string.edit));

        priority_edittxt.setText(priority_menu[priority - 1]);

        // If the edited task has no reminder, the else branch resets startDate to now, so later
        // listeners never work on a null calendar.
        if (startDate != null){
            clear_date_btn.setVisibility(View.VISIBLE);
            clear_time_btn.setVisibility(View.VISIBLE);

            SimpleDateFormat dateFormat;
            if (is24Hformat){
                dateFormat = new SimpleDateFormat("HH:mm", Locale.US);
                time_edittxt.setText("" + dateFormat.format(startDate.getTime()));
            }
            else{
                dateFormat = new SimpleDateFormat("h:mm a", Locale.US);

                time_edittxt.setText("" + dateFormat.format(startDate.getTime()));

            }

            SimpleDateFormat format =
                    new SimpleDateFormat("dd MMMM yy", Locale.US);
            if (startDate != null){
                date_edittxt.setText(format.format(startDate.getTime()));

                // A range shows the start date, a line holding a bar, then the end date; a single
                // day shows only the start.
                if (endDate != null && !endDate.equals(startDate))
                    date_edittxt.setText(""+format.format(startDate.getTime()).concat("\n|\n").concat(format.format(endDate.getTime())));

            }
        }else {
            startDate = Calendar.getInstance(Locale.getDefault());

        }


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getContext();
        setStyle(DialogFragment.STYLE_NORMAL , R.style.ActivityDialogTheme);
        if (callback == null) dismiss();

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mContext = getContext();

        final View view = inflater.inflate(R.layout.dialog_add_task_layout,
                container, false);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Read before handelEdit runs, so the prefilled time uses the chosen 12- or 24-hour
        // pattern.
        is24Hformat = sharedPreferences.getBoolean(SettingsActivity.H24_SWITCH_KEY , true);

        title_edittx = view.findViewById(R.id.task_title_editText);
        details_edittxt =  view.findViewById(R.id.task_details_editText);

        time_edittxt = view.findViewById(R.id.pick_task_time_edittxt);
        date_edittxt = view.findViewById(R.id.pick_task_date_edittxt);
        priority_edittxt = view.findViewById(R.id.priority_edittxt);

        save_btn = view.findViewById(R.id.add_new_task_button);
        delete_btn = view.findViewById(R.id.delete_task_button);
        clear_time_btn = view.findViewById(R.id.clear_time_btn);
        clear_date_btn = view.findViewById(R.id.clear_date_btn);

        exit_btn = view.findViewById(R.id.exit_tasks_dialog_btn);




        setUpPriorityButton();

        // Prefill has to come after the views are found and the priority menu is built.
        if (EDIT){
            handelEdit();
        }


        date_edittxt.setOnClickListener(v -> {

            final TasksDatePickerDialog tasksDatePickerDialog = new TasksDatePickerDialog();

            // Passing the existing helper reopens the picker with the previous selection,
            // including its repeat settings.
            if (dateHelper != null)
                tasksDatePickerDialog.setDateHelper(dateHelper);
            else dateCleared = false;

            tasksDatePickerDialog.setOnDatePickedListener(pickedDateHelper -> {

                this.dateHelper = pickedDateHelper;

                startDate = pickedDateHelper.getStartDate();

                endDate = pickedDateHelper.getEndDate();

                // A freshly picked date drops any interval carried over from the edited task.
                mInterval = 0;

                repeatsEvery = pickedDateHelper.getRepeatEvery();
                repeatType = pickedDateHelper.getRepeatType();
                dayOf = pickedDateHelper.getDayOf();
                daysOf = pickedDateHelper.getDaysOf();
                occurrences = pickedDateHelper.getOccurrences();

                SimpleDateFormat format =
                        new SimpleDateFormat("dd MMMM yy", Locale.US);
                if (startDate != null){
                    date_edittxt.setText(format.format(startDate.getTime()));
                }
                if (endDate != null && !endDate.equals(startDate))
                    date_edittxt.setText(""+format.format(startDate.getTime()).concat("\n|\n").concat(format.format(endDate.getTime())));
                clear_date_btn.setVisibility(View.VISIBLE);


                // A start before the current moment marks both labels with a warning and shows a
                // toast but does not block saving; otherwise any earlier warning is cleared.
                if(startDate != null && startDate.before(Calendar.getInstance(Locale.getDefault()))){

                    date_edittxt.setError(getString(R.string.old_date_warning));
                    time_edittxt.setError(""+getString(R.string.old_date_warning));
                    Toast.makeText(getContext() , ""+getString(R.string.old_date_warning), Toast.LENGTH_LONG).show();


                }
                else{
                    date_edittxt.setError(null);
                    time_edittxt.setError(null);
                }
            });

            // Seeds the picker with the current start, which is now when nothing has been chosen.
            tasksDatePickerDialog.setCalendar(startDate);

            tasksDatePickerDialog.show(getParentFragmentManager(), "date_picker_dialog");

        });


        // Mutates startDate in place and zeroes its seconds. For example, choosing 15:30 shows
        // "15:30" in 24-hour mode and "3:30 PM" otherwise.
        final TimePickerDialog.OnTimeSetListener timeSetListener = (timePicker, hourOfDay, minute) -> {

            startDate.set(Calendar.HOUR_OF_DAY , hourOfDay);
            startDate.set(Calendar.MINUTE , minute);
            startDate.set(Calendar.SECOND , 0);

            // Creates a helper, so a time chosen without a date still records a start for the next
            // date-picker opening.
            if (dateHelper == null)
                dateHelper = TaskDateHelper.newInstance();

            dateHelper.setStartDate(startDate);

            SimpleDateFormat dateFormat;
            if (is24Hformat){
                dateFormat = new SimpleDateFormat("HH:mm", Locale.US);
                time_edittxt.setText("" + dateFormat.format(startDate.getTime()));
                }
            else{
                dateFormat = new SimpleDateFormat("h:mm a", Locale.US);

                time_edittxt.setText("" + dateFormat.format(startDate.getTime()));

            }

            clear_time_btn.setVisibility(View.VISIBLE);

            // A range end takes the same hour and minute, so both ends fire at the same time of
            // day; its seconds are left as they were.
            if (endDate != null){
                endDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                endDate.set(Calendar.MINUTE, minute);

            }
            // A future time clears the past-date warnings. A past time leaves existing warnings in
            // place but sets none of its own.
            if (startDate.after(Calendar.getInstance(Locale.getDefault()))){
                date_edittxt.setError(null);
                time_edittxt.setError(null);
            }


        };

        // The picker opens on startDate's current hour and minute.
        time_edittxt.setOnClickListener(v -> new TimePickerDialog(getContext(), timeSetListener,
                startDate.get(Calendar.HOUR_OF_DAY),
                startDate.get(Calendar.MINUTE),
                is24Hformat)
                .show());

        save_btn.setOnClickListener(v -> {
            AddTasksDialog.hideKeyboardFrom(mContext , view);
            saveTask();
        });

        delete_btn.setOnClickListener(v -> {
            // Removes the task passed through setTask.
            callback.onRemove(task);
            dismiss();

        });


        exit_btn.setOnClickListener(v -> {
            dismiss();

        });

        title_edittx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke. When parseDate returns a date, its millis are copied
                // into startDate and both labels are filled using fixed US patterns. dateHelper
                // and endDate are left unchanged.
                Calendar parsedDate = CalendarUtils.parseDate(s , title_edittx , mContext);
                if (parsedDate != null){
                    startDate.setTimeInMillis(parsedDate.getTimeInMillis());
                    String time = new SimpleDateFormat("hh:mm aaa", Locale.US)
                            .format(parsedDate.getTime());
                    String date = new SimpleDateFormat("MMMM/dd/yy", Locale.US)
                            .format(parsedDate.getTime());

                    time_edittxt.setText(time);
                    date_edittxt.setText(date);
                    clear_time_btn.setVisibility(View.VISIBLE);
                    clear_date_btn.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Empties both the time and date labels, so saveTask sees both as empty and builds a task
        // without a reminder.
        clear_time_btn.setOnClickListener(v -> {
            time_edittxt.setText("");
            date_edittxt.setText("");
            startDate = Calendar.getInstance(Locale.getDefault());
            clear_time_btn.setVisibility(View.GONE);
            clear_date_btn.setVisibility(View.GONE);
            date_edittxt.setError(null);
            time_edittxt.setError(null);
            dateHelper = null;
            dateCleared = true;
        });


        // Empties only the date label. If a time is still shown, saveTask takes the time-only
        // branch.
        clear_date_btn.setOnClickListener(v -> {
            date_edittxt.setText("");
            startDate = Calendar.getInstance(Locale.getDefault());
            clear_date_btn.setVisibility(View.GONE);
            date_edittxt.setError(null);
            time_edittxt.setError(null);
            dateHelper = null;
            dateCleared = true;
        });


        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The optional listener is called after the framework's own dismiss handling.
        super.onDismiss(dialog);
        if (dismissListener != null)
            dismissListener.onDismiss();
    }

    /**
     * Holds the state returned by the date picker (and the start set by the time picker). It is
     * null after either clear button and before any selection.
     */
    private TaskDateHelper dateHelper = null;

    private boolean dateCleared = false;

    /**
     * Validates the title, builds a new Task from the shared fields, reports it through the
     * callback, then closes the dialog.
     */
    void saveTask(){

        String title = title_edittx.getText().toString();
        String details = details_edittxt.getText().toString();

        // A blank or whitespace-only title shows a required-field error and leaves the dialog open
        // without calling back.
        if (title_edittx.getText().toString().trim().isEmpty()){
            title_edittx.setError(mContext.getString(R.string.field_required));

        }else{
            boolean dateEmpty = date_edittxt.getText().toString().trim().isEmpty();

            boolean timeEmpty = time_edittxt.getText().toString().trim().isEmpty();

            // Defaults apply to new tasks. In edit mode the original id and calendar-link fields
            // are read here so the rebuilt Task can carry them.
            boolean isLinked = false;
            int linkedEventId = 0;
            int id = -1;
            if (task != null){
                isLinked = task.isLinked();

                linkedEventId = task.getLinkedEventId();

                id = task.getId();

            }

            if (dateEmpty && timeEmpty){
                Log.d("TAG", "saveTask:oh no ?");

                // No reminder: null dates, type "NO_REMINDER", -1 for both repeat numbers, null
                // days and 0 occurrences.
                task = new Task(title , null ,
                        null, details , parentKey , priority ,mInterval, "NO_REMINDER", -1, -1, null, 0);
            }else if (dateEmpty){
                Log.d("TAG", "saveTask: its me right ?");

                // Time only: startDate serves as both start and end, with type "REPEAT_TYPE_NO"
                // and one occurrence.
                task = new Task(title, startDate, startDate,
                        details, parentKey, priority, mInterval,
                        "REPEAT_TYPE_NO",
                        repeatsEvery,
                        dayOf,
                        daysOf, 1);

            }

            else{
                Log.d("TAG", "saveTask: but why ?");
                // Date shown: uses the range and repeat settings last taken from the picker or the
                // edited task.
                task = new Task(title , startDate , endDate,
                        details , parentKey , priority ,mInterval,
                        repeatType,
                        repeatsEvery,
                        dayOf,
                        daysOf,
                        occurrences);
            }

            // The Task is always newly built, so in edit mode its identity and link fields must be
            // copied over before onEdit.
            if (EDIT){
                task.setId(id);
                task.setLinked(isLinked);
                task.setLinkedEventId(linkedEventId);
                callback.onEdit(task);

            }
            else{
                callback.onAdd(task);

            }
            // Reached only after a callback has been made; the dismiss then triggers the optional
            // OnDismissListener.
            dismiss();
        }
    }

    /**
     * Notified from onDismiss every time the dialog closes, whether by save, delete or exit.
     */
    public interface OnDismissListener{
        void onDismiss();
    }

    public void setOnDismissListener(OnDismissListener listener){

        dismissListener = listener;
    }
    /**
     * In edit mode this must be set before the view is created, because handelEdit and the delete
     * button both read it.
     */
    public void setTask(Task task){
        this.task = task;
    }

}
