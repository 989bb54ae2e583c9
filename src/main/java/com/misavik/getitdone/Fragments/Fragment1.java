/*
 * Runs the weekly planner screen: a pager of generated days, the selected day's events from the
 * local database (optionally merged with cached Google Calendar events), and the handlers for
 * adding, editing, checking, deleting with undo, duplicating and starting pomodoro events.
 * onCreate reads the planner settings, onCreateView builds the day grid and wires the pager, list
 * and buttons, and onActivityCreated observes every stored event so that each emission can trigger
 * queryDayList. Day lists are loaded on worker threads and handed to the adapter through the main
 * looper. Writes set refreshEvents first, so the next database emission reloads the selected day.
 * The static day arrays and gEvents are shared planner state, and loadPlannerConfig must run
 * before generateDays because numberOfWeeks sizes the grid.
 */
package com.misavik.getitdone.Fragments;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.maltaisn.icondialog.pack.IconPack;
import com.misavik.getitdone.Adapters.TimeLineAdapter;
import com.misavik.getitdone.App;
import com.misavik.getitdone.Database.DAO.EventsDAO;
import com.misavik.getitdone.Database.DAO.TaskDAO;
import com.misavik.getitdone.Database.Entities.Day;
import com.misavik.getitdone.Database.Entities.Event;
import com.misavik.getitdone.Database.Entities.Task;
import com.misavik.getitdone.Database.EventsDataBase;
import com.misavik.getitdone.Database.SubjectsDataBase;
import com.misavik.getitdone.Database.ViewModel.EventsViewModel;
import com.misavik.getitdone.Dialogs.AddEventDialog;
import com.misavik.getitdone.R;
import com.misavik.getitdone.Tutorials.WelcomeDialog;
import com.misavik.getitdone.Utils.AlarmUtils;
import com.misavik.getitdone.Utils.CalendarUtils;
import com.misavik.getitdone.Utils.MyCalendar;
import com.misavik.getitdone.Utils.SPUtils;
import com.misavik.getitdone.WeekPagerAdapter;
import com.misavik.getitdone.act.MainActivity;
import com.misavik.getitdone.act.SettingsActivity;
import com.misavik.getitdone.broadcastReceivers.EventsAlarmsReceiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import static com.misavik.getitdone.Utils.SPUtils.WeeklyStatsState.EVENT_ADDED;
import static com.misavik.getitdone.Utils.SPUtils.WeeklyStatsState.EVENT_CHECKED;
import static com.misavik.getitdone.Utils.SPUtils.WeeklyStatsState.EVENT_UNCHECKED;

/**
 * Acts as the timeline adapter's row callback (check, click, delete, pomodoro) and as the add/edit
 * dialog's listener, so every user action on an event ends up in one of the overriding methods
 * below.
 */
public class Fragment1 extends Fragment implements TimeLineAdapter.TimeLineCallback, AddEventDialog.OnEventDataChangeListener {

    //Types for  WEEK PLAN EVENTS


    /**
     * Basic Categories
     **/
    public static final int CATEGORY_BOOK_IC = R.drawable.category_book_ic;
    public static final int CATEGORY_CODING_IC = R.drawable.category_coding_ic;
    public static final int CATEGORY_HEALTH_IC = R.drawable.category_food_ic;
    public static final int CATEGORY_STUDY_IC = R.drawable.category_health_ic;
    public static final int CATEGORY_MEETING_IC = 771;
    public static final int CATEGORY_REST_IC = R.drawable.category_habit_ic;
    public static final int CATEGORY_WORK_IC = R.drawable.category_ic;
    public static final int CATEGORY_IC = R.drawable.category_freetime_ic;

    public static final int CATEGORY_HABIT_IC = 772;
    public static final int CATEGORY_FREETIME_IC = 773;
    public static final int CATEGORY_WORKOUT_IC = R.drawable.category_meeting_ic;
    public static final int CATEGORY_CONFERENCE_IC = 774;
    public static final int CATEGORY_FOOD_IC = R.drawable.category_conference_ic;


    public static final String EVENTS_CHANNEL_ID = "events_channel_id";

    public static final String TAG = "Fragment1";

    public static final int WELCOME_DIALOG_SHOWN = 277;

    public final static int EVENTS_SEMI_REQUEST_CODE = 300000;

    /* Swipe Refresh Layout to check for google calendar events */
    private boolean useGoogleCal = false;

    /**
     * Deletes the event at once and offers an undo snackbar; the reminder is cancelled and linked
     * tasks are unlinked before the user can choose to undo.
     */
    private void removeEvent(final Event removedItem) {
        AlarmUtils.cancelEventReminder(removedItem, mContext);
        refreshEvents = true;
        viewModel.delete(removedItem);
        SPUtils.updateGeneralStatistics(mContext, SPUtils.WeeklyStatsState.EVENT_DELETED);
        // Filled by the worker thread in unLinkTasks and later read by the undo thread, so calls
        // on it are synchronized.
        List<Task> unlinkedTasks = Collections.synchronizedList(new ArrayList<>());
        unLinkTasks(removedItem, unlinkedTasks);
        mainActivity.forceShowSnackBar(getString(R.string.undo_message),
                view -> {
                    refreshEvents = true;
                    if (removedItem.isTemporary()) {
                        // undoing the removal also updates the weekly stats
                        SPUtils.updateGeneralStatistics(
                                mContext, SPUtils.WeeklyStatsState.EVENT_UNCHECKED);
                    }
                    // The event comes back under its id, with the reminder and the task links it
                    // lost on removal.
                    viewModel.insert(removedItem);
                    if (removedItem.isNotifiable())
                        AlarmUtils.setAlarmForEvent(removedItem, mContext);
                    // The saved task copies still hold their link to the event, so writing them
                    // back restores the links; the callback then runs on the main thread so the
                    // task list can redraw.
                    new Thread(() -> {
                        for (Task task : unlinkedTasks)
                            SubjectsDataBase.getInstance(mContext).taskDAO().update(task);
                        new Handler(Looper.getMainLooper()).post(() -> linkedTasksCallback.onLinkChanged());
                    }).start();
                },getString(R.string.undo));
    }

    /**
     * Receives a call on the main thread each time task-to-event links change: after unlinking,
     * after an undo restores them, and after linked tasks are completed.
     */
    public interface LinkedTasksCallback {
         void onLinkChanged();
    }
    /**
     * Must be set through setLinkedTasksCallback before any event is deleted or checked, since the
     * posted calls use it without a null test.
     */
    public LinkedTasksCallback linkedTasksCallback;

    /**
     * Told about an event after OnPomodoroAction has marked it pending; cancelPomoEvent or
     * completePomoEvent later clears that pending state.
     */
    public interface OnPomodoroEventStartedListener {
        void onStart(Event pomodoroEvent);
    }
    private OnPomodoroEventStartedListener pomodoroEventListener;

    public void setOnPomodoroEventStartedListener(
            OnPomodoroEventStartedListener onPomodoroEventStartedListener) {
        pomodoroEventListener = onPomodoroEventStartedListener;
    }

    public void setLinkedTasksCallback(LinkedTasksCallback callback){
        this.linkedTasksCallback = callback;
    }

    /**
     * Filled by rearrangeWeek as copies of the default arrays rotated to the chosen first weekday;
     * index 0 is always the first column of every week.
     */
    public static String[] dayNames = new String[7];
    private String[] defaultDayNames;
    public static int[] defaultCalendarDays = new int[]{Calendar.SUNDAY,
            Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY};
    public static String[] defaultDayQueries = new String[]{"SUNDAY",
            "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY",
            "FRIDAY", "SATURDAY"};
    public static String[] dayQueries = new String[7];
    public static int[] calendarDays = new int[7];
    /**
     * Google Calendar events cached per [week][position in week]; rebuilt by cacheGEvents and read
     * by loadAppEvents when it merges them.
     */
    public static List<Event> gEvents[][];

    /**
     * Planner state shared through static fields
     */
    public static Day[][] generatedDays;
    public static Day currentDay;
    public static Day selectedDay;
    /**
     * Zero-based index of today's week within the generated grid, taken from CalendarUtils.
     */
    public static int currentWeek = 0;
    /**
     * Set to 1 or 4 by loadPlannerConfig; generateDays and cacheGEvents loop over this many weeks.
     */
    public static int numberOfWeeks = 4;
    public static int selectedWeek = 0;

    private AddEventDialog addEventDialog;

    /* Loop mode variables*/
    private boolean loopModeEnabled = false;
    /**
     * Read only when single-week mode is off; when true, reaching the last week in loop mode also
     * unchecks the events of week 0.
     */
    private boolean loopModeUncheck = false;
    private TimeLineAdapter eventAdapter;
    private List<Event> doneEvents = new ArrayList<>();
    /**
     * Row positions passed to OnCheck and OnPomodoroAction index this list, which loadAppEvents
     * replaces with each day query.
     */
    private List<Event> currentEvents = new ArrayList<>();
    private EventsViewModel viewModel;
    private SharedPreferences statisticsSharedPrefs;
    private SharedPreferences defaultSharedPrefs;
    private NotificationManager mNotificationManager;
    private AlarmManager alarmManager;
    private Intent notifyIntent;
    /**
     * Set just before a database write so the observer reloads selectedDay on the emission that
     * write causes, then cleared there.
     */
    private boolean refreshEvents = false;
    /**
     * True until the first database emission; queryDayList reads it to fetch Google events only on
     * that first load.
     */
    private boolean activityStarted = true;
    private TextView noEventText, weekx_plan_textView;
    private TextView month_textvw;
    private Context mContext;
    private IconPack iconPack;
    private MainActivity mainActivity;
    private Random random = new Random();
    private SwipeRefreshLayout swipeRefreshLayout;
    private FloatingActionButton add_event_fab;
    private RecyclerView eventsRecyclerView ;

    private String[] updates = {"Ability to plan 4 weeks",
                                    "Ability to choose first day of week",
                                    "Ability to start pomodoro from rest",
                                    "Schedule pomodoro cycles from planner",
                                    "Flexible tasks repetitions",
                                    "Flexible events duplicates",
                                    "Ability to link tasks to a planner event (Pro)",
                                    "Adding options to clear/uncheck events",
                                    "Automatic event end time completion",
                                    "Adding tutorials page",
                                    "Major improvements in method of adding events",
                                    "Major improvements in method of adding tasks",
                                    "Allowing two lines to-do title"};

    /**
     * One of these is picked at random for the quote card each time the view is created.
     */
    private String[] quotes = {"Yesterday you said tomorrow.\nJust do it!",
            "Do your best, Again!", "Great things take time,\nBe patient.","Patience and Consistency are key to success.",
            "Believe you can and you're half way there.","Whatever you do, do it well.",
            "Strive for greatness.","Start small, think BIG","Smile :) it's Free",
    "Nothing is impossible. The word itself says\n\"I'm possible!\""};

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created against the activity, so other fragments of the same activity get the same
        // ViewModel instance.
        viewModel = new ViewModelProvider(getActivity()).get(EventsViewModel.class);
        // On the first emission queryDayList still sees activityStarted as true, so with Google
        // Calendar on it loads local events, then fetches Google events and reloads with them;
        // later emissions reload only when a write set refreshEvents.
        viewModel.getAllEvents().observe(getViewLifecycleOwner(), events -> {
            if (activityStarted) {
                queryDayList(currentDay);
                activityStarted = false;
            }
            if (refreshEvents) {
                refreshEvents = false;
                queryDayList(selectedDay);
            }
            updateUndoneEventsCount(events);
        });

        showOnboardingDialog();
    }

    private void showOnboardingDialog() {
        // Shows the welcome screen at most once: only while the launch count is 0 or 1, and the
        // flag is cleared before the activity starts.
        int appVisits = defaultSharedPrefs.getInt("appLaunch",0);
        boolean showWelcome = defaultSharedPrefs.getBoolean("onboarding",true);
        if (appVisits<=1 && showWelcome){
            defaultSharedPrefs.edit().putBoolean("onboarding",false).apply();
            Intent welcome_intent = new Intent(getActivity(), WelcomeDialog.class);
            getActivity().startActivity(welcome_intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Caches the context and host activity used by every later handler, so this must run
        // before onCreateView and the callbacks.
        mContext = getContext();
        mainActivity = ((MainActivity) getActivity());
        Window window = mainActivity.getWindow();
        window.setStatusBarColor(App.getColorsFromAttrs(mContext, R.attr.colorAccent)[0]);
        iconPack = ((App) getActivity().getApplication()).getIconPack();
        statisticsSharedPrefs = mContext.getSharedPreferences("com.zakdev.getthingsdone.statistics", Context.MODE_PRIVATE);
        defaultSharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted each time the planner is created.
        mNotificationManager.cancelAll();
        alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        notifyIntent = new Intent(mContext, EventsAlarmsReceiver.class);
        loadPlannerConfig();
    }

    void loadPlannerConfig() {
        // Google events are used only when READ_CALENDAR is granted and the user enabled them in
        // settings.
        if (isGcalPermitted(mContext))
            useGoogleCal = true;

        // Single-week mode forces loop mode off, since looping moves week 0 after week 3 and needs
        // four weeks.
        if (SPUtils.isSingleWeekEnabled(mContext)) {
            numberOfWeeks = 1;
            generatedDays = new Day[numberOfWeeks][7];
            loopModeEnabled = false;
            loopModeUncheck = false;
        } else{
            numberOfWeeks = 4;
            generatedDays = new Day[numberOfWeeks][7];
            loopModeEnabled = defaultSharedPrefs.getBoolean("loop_mode",false);
            loopModeUncheck = defaultSharedPrefs.getBoolean("loop_mode_uncheck",false);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment1, container, false);



        // The setting holds a 1-based weekday index into defaultCalendarDays; the default "7"
        // gives 6, which makes Saturday the first column, while "1" gives 0 and Sunday.
        int firstDay = Integer.parseInt(defaultSharedPrefs.getString(SettingsActivity.FIRST_WEEK_DAY_KEY,"7"))-1;
        currentWeek = CalendarUtils.getCurrentWeek(mContext);
        selectedWeek = currentWeek;
        defaultDayNames = new String[]{getString(R.string.sun), getString(R.string.mon), getString(R.string.tue), getString(R.string.wed), getString(R.string.thu), getString(R.string.fri), getString(R.string.sat)};
        // currentWeek and defaultDayNames must be set before this, as generateDays rotates the
        // names and offsets the calendar by currentWeek.
        generatedDays = generateDays(firstDay);

        // initialize week pager
        ViewPager2 mPager = view.findViewById(R.id.week_pager);
        WeekPagerAdapter mPagerAdapter = new WeekPagerAdapter();
        mPagerAdapter.setDays(generatedDays);
        mPager.setAdapter(mPagerAdapter);
        mPager.setCurrentItem(currentWeek,true);
        // Tapping a day stores it as selectedDay so later refreshes, swipes and additions reload
        // that same day.
        mPagerAdapter.setOnDaySelectedListener((dayPosition, weekIndex, dayIndex) -> {
            selectedDay = generatedDays[weekIndex][dayIndex];
            queryDayList(selectedDay);
        });

        view.findViewById(R.id.backward_week_btn).setOnClickListener(v -> {
            int page = mPager.getCurrentItem();
            // Paging wraps around a fixed count of 4: back from page 0 goes to page 3.
            int pageCount = 4;
            if (page == 0) {
                mPager.setCurrentItem(pageCount - 1,true);
            } else {
                mPager.setCurrentItem(page - 1,true);
            }
            App.vibrateFor(mContext,10);
        });

        view.findViewById(R.id.forward_week_btn).setOnClickListener(v -> {
            // Forward also wraps: from page 3, (3 + 1) % 4 gives page 0.
            mPager.setCurrentItem((mPager.getCurrentItem()+1)%4,true);
            App.vibrateFor(mContext,10);
        });

        view.findViewById(R.id.today_btn).setOnClickListener(v -> {
            // Returns to today's week and cell and reloads its events, even when another day was
            // selected.
            mPager.setCurrentItem(currentDay.getWeek_nbr());
            mPagerAdapter.selectDay(currentDay);
            queryDayList(currentDay);
            selectedDay = currentDay;
        });

        /**
         * Initialize month textView
         * */
        weekx_plan_textView = view.findViewById(R.id.week_x_plan_title);
        weekx_plan_textView.setText(String.format(Locale.US,"Week %d plan",currentWeek+1));
        month_textvw = view.findViewById(R.id.month_textvw);
        changeMonthText(Calendar.getInstance());
        mPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectedWeek = position;
                // The fourth day (index 3) is the middle of the week, so the shown month always
                // holds at least four of the seven days.
                changeMonthText(generatedDays[position][3].getCalendar());
                weekx_plan_textView.setText(String.format(Locale.US,"Week %d plan",position+1));
            }
        });


        /**
         * Set the card view for displaying quotes
         * **/
        TextView quotesTxt = view.findViewById(R.id.quote_txtvw);
        quotesTxt.setText(quotes[random.nextInt(quotes.length)]);

        /**
         * Initialize Recycler View
         */

        noEventText = view.findViewById(R.id.no_event_text);
        eventAdapter = new TimeLineAdapter();
        eventAdapter.setIconPack(iconPack);
        eventAdapter.submitEvents(currentEvents);
        eventAdapter.setTimeLineCallback(this);
        eventsRecyclerView= view.findViewById(R.id.schedule_recycler);
        eventsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        eventsRecyclerView.setAdapter(eventAdapter);
        // Keeps up to 50 off-screen rows bound instead of recycling them.
        eventsRecyclerView.setItemViewCacheSize(50);

        // Open drawer when drawer menu clicked
        DrawerLayout drawerLayout = getActivity().findViewById(R.id.drawer_layout);
        ImageButton drawer_btn = view.findViewById(R.id.imageButton2);
        drawer_btn.setOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
        // The drawer hint is shown only when the stored launch count equals 2.
        if (defaultSharedPrefs.getInt("appLaunch",0)==2) {
            SPUtils.getIntroFor(getActivity(), drawer_btn, getString(R.string.drawer_intro),R.color.blue_sky,"drawer");
        }
        /**
         * Adding event fab
         */

        add_event_fab = view.findViewById(R.id.fab1);
        add_event_fab.setOnClickListener(v -> {
            // The dialog gets this fragment as its listener, so saving calls onEventAdded and
            // edits call onEventEdited.
            AddEventDialog addDialog = AddEventDialog.getInstance(this);
            addDialog.setPurpose("add");
            addDialog.show(getSupportFragmentManager(),"add_event_dialog");
        });

        /**
         * Swipe to Google events
         */
        swipeRefreshLayout = view.findViewById(R.id.swipeLayout);
            // Pull-to-refresh only exists with Google Calendar on; a refresh re-reads all Google
            // events and then reloads the selected day, whose loader stops the spinner.
            if (useGoogleCal) {
                swipeRefreshLayout.setColorSchemeResources(R.color.blue_sky,
                        android.R.color.holo_green_light,
                        android.R.color.holo_orange_light,
                        android.R.color.holo_red_light);
                swipeRefreshLayout.setOnRefreshListener(() -> {
                    // Without a network the spinner is stopped here, because no reload will run to
                    // stop it.
                    if (!App.isNetworkAvailable(mContext)){
                        ((MainActivity)getActivity()).forceShowSnackBar(getString(R.string.internet_error),null,"");
						swipeRefreshLayout.setRefreshing(false);
                    } else
                        cacheGEvents(() -> queryDayList(selectedDay));

                });
            } else {
                swipeRefreshLayout.setEnabled(false);
            }
        return view;
    }

    /**
     * Plays the fab animator on the add button; called from outside this class.
     */
    public void animateFab() {
        AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater
                .loadAnimator(mContext, R.animator.fab_animator);
        animatorSet.setTarget(add_event_fab);
        animatorSet.start();
    }

    /**
     * Shows the full month name in the device locale for the given date.
     */
    private void changeMonthText(Calendar calendar){
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("MMMM", Locale
                        .getDefault());
        String month_name = simpleDateFormat.format(calendar.getTime());
        month_textvw.setText(month_name);
    }

    /**
     * Ends a pomodoro run without completing it: pending and checked are both cleared, and no
     * statistics are counted.
     */
    public void cancelPomoEvent(Event pomodoroEvent) {
        pomodoroEvent.setPending(false);
        pomodoroEvent.setChecked(false);
        refreshEvents = true;
        viewModel.update(pomodoroEvent);
    }

    /**
     * Ends a pomodoro run as done, checking the event and counting it in the checked-events
     * statistics.
     */
    public void completePomoEvent(Event pomodoroEvent) {
        pomodoroEvent.setPending(false);
        pomodoroEvent.setChecked(true);
        SPUtils.updateGeneralStatistics(mContext, EVENT_CHECKED);
        refreshEvents = true;
        viewModel.update(pomodoroEvent);
    }

    /**
     * Counts the events whose isTemporary() is true off the main thread and stores that as the
     * weekly undone count.
     */
    private void updateUndoneEventsCount(List<Event> events) {
        new Thread(() -> {
            int count = 0;
            for (Event event : events) {
                if (event.isTemporary()) count++;
            }
            SPUtils.setWeeklyUndoneEvents(mContext, count);
        }).start();
    }

    @Override
    public void OnCheck(boolean checked, int position) {
        Event event = currentEvents.get(position);
        if (event.isTemporary()) {
            event.setDone(true);
            refreshEvents = true;
            viewModel.update(event);
            completedLinkedTasks(event);
            SPUtils.updateGeneralStatistics(mContext, EVENT_CHECKED);
        } else {
            if (checked) {
                event.setChecked(true);
                completedLinkedTasks(event);
                SPUtils.updateGeneralStatistics(mContext, EVENT_CHECKED);
                App.showRateAppDialog(mContext,getActivity());
            } else {
                event.setChecked(false);
                SPUtils.updateGeneralStatistics(mContext, EVENT_UNCHECKED);
            }
        }
        // Persists the checkbox change for non-temporary events; for temporary ones the same
        // update runs a second time.
        viewModel.update(event);
    }

    /**
     * The tasks are read into unlinkedTasks, still linked, before they are unlinked, so an undo can
     * store them back.
     */
    private void unLinkTasks(Event removedEvent, List<Task> unlinkedTasks) {
        new Thread(() -> {
            unlinkedTasks.addAll(SubjectsDataBase.getInstance(mContext).taskDAO().getRelatedTasksToEvent(removedEvent.getId()));
            SubjectsDataBase.getInstance(mContext).taskDAO().unlinkTasks(removedEvent.getId());
            new Handler(Looper.getMainLooper()).post(() -> linkedTasksCallback.onLinkChanged());
        }).start();
    }

    /**
     * On a worker thread, cancels each linked task's reminder and marks them all complete by event
     * id; with no linked tasks (null or empty) nothing is written and the callback is not called.
     */
    private void completedLinkedTasks(Event event){

        new Thread(() -> {
            TaskDAO taskDAO = SubjectsDataBase.getInstance(mContext).taskDAO();
            List<Task> tasks = taskDAO.getRelatedTasksToEvent(event.getId());
                  if (tasks!=null && !tasks.isEmpty()){
                      for (Task task : tasks) {
                         AlarmUtils.cancelTaskReminder(mContext,task);
                      }
                      taskDAO.completeLinkedTasks(event.getId());
					  // The callback waits 500 ms and runs on the main thread.
					  new Handler(Looper.getMainLooper()).postDelayed(() -> {
                          linkedTasksCallback.onLinkChanged();
                      },500);
                  }
        }).start();

    }

    @Override
    public void OnClick(Event event) {
        addEventDialog = AddEventDialog.getInstance(this);
        addEventDialog.setPurpose("edit");
        addEventDialog.setEvent(event);
        addEventDialog.show(getSupportFragmentManager(),"edit_event_dialog");
    }

    @Override
    public void OnDeleteEvent(Event event) {
        removeEvent(event);
    }

    @Override
    public void OnPomodoroAction(boolean isPomo, int position) {
        try {
            Event event = currentEvents.get(position);
            event.setPending(true);
            viewModel.update(event);
            pomodoroEventListener.onStart(event);
        } catch (Exception e) {
            Toast.makeText(mContext, "Something went wrong :( , please try again", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Relies on mContext being the hosting AppCompatActivity, which is what onCreate stores.
     */
    private FragmentManager getSupportFragmentManager() {
        return ((AppCompatActivity) mContext).getSupportFragmentManager();
    }

    /**
     * Builds the numberOfWeeks x 7 grid starting at the first weekday of week 0, and sets
     * currentDay and selectedDay to today's cell.
     */
    Day[][] generateDays(int firstIndex) {
        Day[][] generatedDays = new Day[numberOfWeeks][7];
        Calendar calendar = Calendar.getInstance(Locale.getDefault());

        int currentDayPosition = 0;
        rearrangeWeek(firstIndex);
        // Steps back currentWeek whole weeks so the walk below lands on week 0.
        calendar.add(Calendar.DAY_OF_YEAR, -currentWeek * 7);
        // Walks back to the first weekday, counting steps as today's column: today Wednesday with
        // a Sunday start gives Tue, Mon, Sun, so currentDayPosition is 3.
        while (calendar.get(Calendar.DAY_OF_WEEK) != calendarDays[0]) {
            calendar.add(Calendar.DAY_OF_WEEK, -1);
            currentDayPosition++;
        }

        // calculate query and weekday name
        for (int i = 0; i < numberOfWeeks; i++) {
            for (int j = 0; j < 7; j++) {
                generatedDays[i][j] = new Day(dayNames[j], dayQueries[j], j, calendar, i);
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
        }
        // loop mode checks
        if (currentWeek == 3 && loopModeEnabled){
             Calendar movedDay = Calendar.getInstance();
            for (int j = 0; j < 7; j++) {
                movedDay.setTimeInMillis(generatedDays[0][j].getCalendar().getTimeInMillis());
                movedDay.add(Calendar.WEEK_OF_YEAR,4);
                generatedDays[0][j].setCalendar(movedDay);
            }
            /* loop mode with uncheck option: uncheck the first week's events */
            if (loopModeUncheck)
                new Thread(()-> EventsDataBase.getInstance(mContext).eventsDAO().uncheckWeek(0)).start();
        }
        // Needs currentWeek to be below numberOfWeeks, or the lookup is out of range.
        currentDay = generatedDays[currentWeek][currentDayPosition];
        selectedDay = currentDay;
        return generatedDays;
    }

    /**
     * Rotates the default arrays: with firstIndex 1, position 0 becomes Monday and position 6
     * Sunday, keeping names, Calendar constants and query strings aligned.
     */
    void rearrangeWeek(int firstIndex) {
        for (int j = 0; j < 7; j++) {
            dayNames[j] = defaultDayNames[(j + firstIndex) % 7];
            calendarDays[j] = defaultCalendarDays[(j + firstIndex) % 7];
            dayQueries[j] = defaultDayQueries[(j + firstIndex) % 7];
        }
    }

    /**
     * Three cases: on the first load with Google Calendar on, local events are shown first, then
     * Google events are fetched and merged; later loads merge the cached Google events; without
     * Google Calendar only local events load.
     */
    public void queryDayList(Day selectedDay) {
        if (useGoogleCal && activityStarted) {
            loadAppEvents(selectedDay, false);
            cacheGEvents(() -> loadAppEvents(selectedDay, true));
        } else if (useGoogleCal) {
            loadAppEvents(selectedDay, true);
        } else {
            loadAppEvents(selectedDay, false);
        }
    }

    /**
     * Both conditions are required: the READ_CALENDAR grant and the user's GCalEnabled setting.
     */
    private boolean isGcalPermitted(Context context) {
        return context.checkCallingOrSelfPermission(android.Manifest.permission.READ_CALENDAR)
                == PackageManager.PERMISSION_GRANTED
                && defaultSharedPrefs.getBoolean("GCalEnabled", false);
    }

    /**
     * Runs the day query on a worker thread and posts the result to the adapter; checkGCal must be
     * true only after cacheGEvents has filled gEvents.
     */
    private void loadAppEvents(Day selectedDay, boolean checkGCal) {
        new Thread(() -> {
            try {

            currentEvents = viewModel.getDayList(selectedDay.getQuery(), selectedDay.getWeek_nbr());
            if (checkGCal) {
                // Merged Google events are sorted by getTime in ascending order along with the
                // local ones, so both kinds interleave by time.
                currentEvents.addAll(gEvents[selectedDay.getWeek_nbr()][selectedDay.getNumber_in_week()]);
                Collections.sort(currentEvents,
                        (event, other) -> Integer.compare(event.getTime(), other.getTime()));
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                eventAdapter.submitEvents(currentEvents);
                // INVISIBLE rather than GONE keeps the empty-text space in the layout.
                if (currentEvents.size()==0)
                    noEventText.setVisibility(View.VISIBLE);
                else
                    noEventText.setVisibility(View.INVISIBLE);

                // Stops the pull-to-refresh spinner once a reload has finished.
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
            });
            } catch (Exception e){
                // toasts must be shown from the main thread
                new Handler(Looper.getMainLooper()).post(() ->
                        Toast.makeText(mContext, "Oops ! something went wrong ", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    /**
     * Replaces the whole cache, then, for every generated day, appends that date's events from the
     * chosen calendar, or from every calendar when the setting is the all-calendars value;
     * onFinish runs on the main thread 1000 ms later.
     */
    private void cacheGEvents(Runnable onFinish) {
        new Thread(() -> {
            resetGCals();
            String calId = defaultSharedPrefs.getString("calId", "show_from_all_gCals");
            if (calId.equals("show_from_all_gCals")) {
                List<MyCalendar> calendars = CalendarUtils.getAllCalenders(mContext);
                for (MyCalendar calendar : calendars) {
                    for (int i = 0; i < numberOfWeeks; i++) {
                        for (int j = 0; j < 7; j++) {
                            gEvents[i][j].addAll(CalendarUtils.getCalendarEvents(mContext, String.valueOf(calendar.getId()), generatedDays[i][j].getCalendar()));
                        }
                    }
                }
            } else {
                for (int i = 0; i < numberOfWeeks; i++) {
                    for (int j = 0; j < 7; j++) {
                        gEvents[i][j].addAll(CalendarUtils.getCalendarEvents(mContext, calId, generatedDays[i][j].getCalendar()));
                    }
                }
            }
            new Handler(Looper.getMainLooper()).postDelayed(onFinish, 1000);
        }).start();
    }

    private void resetGCals() {
        // New empty lists each time, so repeated refreshes never duplicate cached events.
        gEvents = new List[numberOfWeeks][7];
        for (int i = 0; i < numberOfWeeks; i++) {
            for (int j = 0; j < 7; j++) {
                gEvents[i][j] = new LinkedList<>();
            }
        }
    }

    @Override
    public void onEventAdded(Event event) {
        refreshEvents = true;
        new Thread(() -> {
            EventsDAO eventsDAO = EventsDataBase.getInstance(mContext).eventsDAO();
            eventsDAO.insert(event);
            event.setId(eventsDAO.getLargestId());
            if (event.isNotifiable()) {
                AlarmUtils.setAlarmForEvent(event,mContext);
            }

        }).start();
        
        SPUtils.updateGeneralStatistics(mContext, EVENT_ADDED);

        // After 500 ms, if the fragment is attached and the list shows at least two events, a
        // balloon hint about duplicating points at the first row.
        int requiredDefaultEventsCount = 2;
        new Handler(Looper.getMainLooper()).postDelayed(() ->{
            if (getActivity() != null &&
                    currentEvents.size() >= requiredDefaultEventsCount){
                SPUtils.getBaloonFor(
                        eventsRecyclerView.getChildAt(0)
                        , getActivity(),
                        getViewLifecycleOwner()
                        , getString(R.string.intro_duplicate_event),
                        R.color.blue_sky_stat, "BOTTOM", "duplicate_event");
            }
        },500);
    }

    @Override
    public void onEventEdited(Event event,boolean groupEdit) {
        refreshEvents = true;
        AlarmUtils.cancelEventReminder(event, mContext);
        viewModel.update(event);
        if (event.isNotifiable())
            AlarmUtils.setAlarmForEvent(event, mContext );
    }

    @Override
    public void onDuplicate(List<Event> eventList) {
        new Thread(() -> {
            EventsDAO eventsDAO = EventsDataBase.getInstance(mContext).eventsDAO();

            int eventsCount = eventList.size();
            int index = 0;
            for (Event event  : eventList) {
                index++;
                // The flag is set only before the last insert, so for three copies only the third
                // insert's emission reloads the list instead of three reloads.
                if (index==eventsCount)refreshEvents = true;
                eventsDAO.insert(event);
                event.setId(eventsDAO.getLargestId());
                if (event.isNotifiable()){
                    AlarmUtils.setAlarmForEvent(event,mContext);
                }
            }
        }).start();
    }
}
