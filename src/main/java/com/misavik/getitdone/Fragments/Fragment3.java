/*
 * Runs a Pomodoro timer screen that alternates focus and rest countdowns, showing the time left, a
 * progress bar and one dot per cycle. The countdown runs in a bound PomodoroService. Its tick and
 * finish callbacks, its notification actions and the fragment's buttons all drive one state
 * machine of PState values held in a static field, with changeTimeStateTo, startPomodoro,
 * pausePomodoro and stopPomodoro as its transitions. Durations are read from shared preferences in
 * onCreate, and SPUtils records statistics when a focus finishes, is skipped or is stopped. An
 * event session replaces the cycle count with the event's own and reports completion or
 * cancellation to a registered listener.
 */
package com.misavik.getitdone.Fragments;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.misavik.getitdone.Adapters.PDotAdapter;
import com.misavik.getitdone.Database.Entities.Event;
import com.misavik.getitdone.R;
import com.misavik.getitdone.Utils.SPUtils;
import com.misavik.getitdone.act.SettingsActivity;
import com.misavik.getitdone.services.PomodoroService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Fragment3 extends Fragment {
    private static final String TAG = "Fragment3";

    /**
     * Static, so the state and the occupied flag outlive one fragment instance and can be read
     * through getCurrentState and isOccupied; onDestroy resets both.
     */
    private static PState current_state = PState.FRESH_SESSION;
    private static boolean occupied = false;

    private Context mContext;
    /**
     * Defaults in milliseconds plus one second; onCreate replaces all three from preferences.
     */
    private int WORK_TIME = 25 * 60 * 1000 + 1000;  //25min
    private int REST_TIME = 5 * 60 * 1000 + 1000;   //5min
    private int LONG_REST_TIME = 20 * 60 * 1000 + 1000; //20min
    /**
     * REST_TIME becomes LONG_REST_TIME for the rest after the last cycle, and this default is what
     * restores it.
     */
    private int REST_TIME_DEFAULT = REST_TIME;

    //Global variables
    long mLeftTime = WORK_TIME;
    /**
     * Percentage of the current phase left, 0 to 100, as set by the last tick.
     */
    int progress = 0;
    /**
     * Index of the current focus cycle, -1 before the first focus starts; updateCyclesCountAndDots
     * moves it through 0 to nbrCycles-1.
     */
    int cycle = -1;
    /**
     * True until startServiceOnFirstStart has started the service; stopPomodoro sets it back.
     */
    private boolean firstTime = true;

    int pomoEventCycles = -1; //If pomoEvent is initiated, every session will take it's value to override normal operation cycles
    boolean isPomoEvent = false;

    /**
     * Number of focus cycles per round and of dots, and the modulus for cycle, so it must stay
     * positive; generateDots replaces it and finishPomoEvent restores DEFAULT_NBR_CYCLES.
     */
    private int nbrCycles = 4;
    private int DEFAULT_NBR_CYCLES = 4;

    /**
     * One flag per cycle, true once that cycle's focus has begun; colorDots submits it to
     * dotsAdapter.
     */
    List<Boolean> dots = new ArrayList<>();

    /**
     * Shown whenever a phase is reset rather than counting; onCreate rebuilds each one from
     * preferences as two-digit minutes.
     */
    private String TIMER_TEXT_FOCUS = "25:00";
    private String TIMER_TEXT_REST = "05:00";
    private String TIMER_TEXT_LONG_REST = "20:00";

    //Views
    TextView countDownView;
    TextView eventTitleView;
    FloatingActionButton startButton;
    FloatingActionButton breakButton;
    FloatingActionButton stopButton;
    FloatingActionButton skipButton;
    FloatingActionButton finishPomoEventButton;
    FloatingActionButton addMinutesButton;
    ProgressBar counterProgressBar;
    ImageView[] focusDot;
    RecyclerView dotsRecycler;
    private PDotAdapter dotsAdapter;


    /**
     * Service
     */

    //Service
    PomodoroService mService;
    private boolean mBound;
    Intent serviceIntent;
    private OnPomoEventActionListener pomoEventListener;
    /**
     * The event being run while isPomoEvent is true; it is passed back to pomoEventListener.
     */
    Event pomoEvent;


    /**
     * Stores the service once bound and installs the tick, finish and action listeners; mService
     * stays null until onServiceConnected runs, so every call that uses it needs the binding made
     * in onCreate to have connected.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

            PomodoroService.LocalBinder binder = (PomodoroService.LocalBinder) iBinder;
            mService = binder.getService();
            mBound = true;

            mService.setOnTickListener(new PomodoroService.OnTickListener() {
                @Override
                public void OnTick(long millisUntilFinished, int totalTime) {
                    mLeftTime = millisUntilFinished;
                    // Integer division: 750,000 ms left of 1,500,001 gives 75,000,000 / 1,500,001
                    // = 49.
                    progress = (int) ((millisUntilFinished * 100) / totalTime);
                    updateCounterView(millisUntilFinished, progress);

                }

                @Override
                public void OnFinish() {

                    // Chooses what follows from the state at the moment the timer runs out;
                    // paused, ended and fresh states have no running timer, so they do nothing
                    // here.
                    switch (current_state) {
                        case COUNTING_FOCUS:

                            // The last cycle of an event ends the whole event: stats are recorded,
                            // finishPomoEvent returns to a fresh session with fresh buttons, and
                            // the early return keeps the paused layout below from replacing them.
                            if (isPomoEvent && cycle == pomoEventCycles - 1) {

                                mService.notifyCycleCompleted("Great!",
                                        "You have reached the end of this session");

                                finishPomoEvent();
                                // Needs a listener set through setOnPomoEventActionListener.
                                pomoEventListener.onComplete(pomoEvent);
                                SPUtils.updatePomodoroStats(mContext, "completed");
                                SPUtils.updateProductivityStats(mContext, WORK_TIME, 0);
                                mService.hide5MpomoNotif();
                                // Submits the dots as cleared; finishPomoEvent has already rebuilt
                                // the list at the default count.
                                colorDots(-1, true);
                                return;

                            } else {
                                mService.notifyCycleCompleted("Good job!",
                                        "Do you want to take a small break ?");
                                // Waits for the user to start the break, with the rest length
                                // shown.
                                changeTimeStateTo(PState.END_FOCUS);
                                SPUtils.updatePomodoroStats(mContext, "completed");  //We count every finished session taste !
                                SPUtils.updateProductivityStats(mContext, WORK_TIME, 0); //Completed
                                mService.hide5MpomoNotif();

                                //Just in case we didn't finish beforehand
                                if (cycle == nbrCycles - 1) {
                                    colorDots(-1, true);
                                }
                            }
                            break;
                        case COUNTING_REST:
                            mService.notifyCycleCompleted("Time to work!",
                                    "Do you want to continue ?");
                            changeTimeStateTo(PState.END_REST);
                            // A long rest applies to one rest only, so the next one uses the
                            // default again.
                            REST_TIME = REST_TIME_DEFAULT;

                            break;
                        case PAUSED_REST:
                            break;
                        case PAUSED_FOCUS:
                            break;
                        case END_FOCUS:
                            break;
                        case END_REST:
                            break;
                        case FRESH_SESSION:
                            break;
                    }

                    // Once a focus or rest runs out the timer waits, so start is shown and skip
                    // and add-minute are hidden.
                    fabsVisible(FABstate.PAUSED);


                }
            });

            mService.setOnActionClickedListener(this::onActionClicked);

        }

        // Mirrors the on-screen controls for action strings from the service; any string other
        // than the four listed is ignored.
        public void onActionClicked(String action) {

            Log.d(TAG, "onReceive: action clicked = " + action);

            switch (action) {
                case "start" -> startPomodoro();
                case "stop" -> stopPomodoro(false);
                case "pause" -> pausePomodoro();
                case "skip" -> {
                    // Skipping a rest jumps straight into the next focus, and changeTimeStateTo
                    // advances the cycle and its dot.
                    if (current_state == PState.COUNTING_REST) {
                        changeTimeStateTo(PState.COUNTING_FOCUS);

                    } else if (current_state == PState.COUNTING_FOCUS) {
                        if (isPomoEvent) {
                            // The last focus of an event cannot be skipped, so the event ends only
                            // by running out, by the finish button or by stop.
                            if (pomoEventCycles - 1 == cycle) {
                                Toast.makeText(mContext, "Can't skip last cycle", Toast.LENGTH_LONG).show();
                            } else {
                                // A skipped focus counts both as a break taken and as an
                                // incomplete session, and the time still left goes to the
                                // productivity stats.
                                changeTimeStateTo(PState.COUNTING_REST);
                                SPUtils.updatePomodoroStats(mContext, "break");
                                SPUtils.updatePomodoroStats(getContext(), "incomplete");
                                SPUtils.updateProductivityStats(mContext, WORK_TIME, mLeftTime);
                            }
                        } else {
                            changeTimeStateTo(PState.COUNTING_REST);
                            SPUtils.updatePomodoroStats(mContext, "break");
                            SPUtils.updatePomodoroStats(getContext(), "incomplete");
                            SPUtils.updateProductivityStats(mContext, WORK_TIME, mLeftTime);
                        }
                    }
                }
            }
        }


        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only clears the flag; mService keeps its last reference.
            mBound = false;
        }
    };


    /**
     * Methods
     */

    private void animateProgressBar(ProgressBar pb, int progress) {

        // Animates from the bar's current value to the given percentage times ten over 100 ms, so
        // 49 becomes 490 and a full bar is 1000.
        int currentProgress = pb.getProgress();
        ObjectAnimator animation = ObjectAnimator.ofInt(counterProgressBar, "progress", currentProgress, progress * 10);

        animation.setDuration(100);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();

    }

    /**
     * Every transition first cancels the running countdown and fills the bar, then sets the
     * remaining time and text, and for counting states starts a countdown of the full phase.
     * Paused states are not handled here, because pausePomodoro and startPomodoro set them
     * directly.
     */
    private void changeTimeStateTo(PState state) {

        String timer_text = null;
        current_state = state;

        mService.cancelCountdownTimer();
        animateProgressBar(counterProgressBar, 100);

        switch (current_state) {

            case FRESH_SESSION:
                mLeftTime = WORK_TIME;
                timer_text = TIMER_TEXT_FOCUS;
                REST_TIME = REST_TIME_DEFAULT;
                fabsVisible(FABstate.FRESH);

                break;

            // Starts a full WORK_TIME focus and advances the cycle, which also decides whether the
            // next rest is long.
            case COUNTING_FOCUS:
                timer_text = TIMER_TEXT_FOCUS;
                mService.countDownFrom(WORK_TIME, WORK_TIME, false);
                updateCyclesCountAndDots();
                break;

            case END_REST:
                timer_text = TIMER_TEXT_FOCUS;
                mLeftTime = WORK_TIME;
                break;

            case END_FOCUS:
                // The cycle that just ended picks the text, and REST_TIME has already been set to
                // the long rest for that cycle; with 4 cycles and cycle 3, this shows
                // TIMER_TEXT_LONG_REST.
                timer_text = (cycle == nbrCycles - 1) ? TIMER_TEXT_LONG_REST : TIMER_TEXT_REST;
                mLeftTime = REST_TIME;
                break;

            case COUNTING_REST:
                timer_text = TIMER_TEXT_REST;
                // Uses the current REST_TIME, which is the long rest after the last cycle.
                mService.countDownFrom(REST_TIME, REST_TIME, false);
                break;

        }

        countDownView.setText(timer_text);
    }

    /**
     * With resetAll every flag is cleared and activeDot is ignored; otherwise only activeDot is
     * set, earlier flags stay true, and activeDot must be a valid index into dots.
     */
    private void colorDots(int activeDot, boolean resetAll) {


        if (resetAll) {
            for (int i = 0; i < dots.size(); i++) {
                dots.set(i, false);

            }

        } else {
            dots.set(activeDot, true);
        }


        dotsAdapter.submitDots(dots);
    }

    /**
     * Three button layouts; start shows a pause icon while counting because the same button then
     * pauses. togglePomoEventViews handles the finish button separately.
     */
    private void fabsVisible(FABstate state) {

        switch (state) {
            case FRESH:
                startButton.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_pomodoro_start));
                breakButton.show();
                stopButton.hide();
                skipButton.hide();
                addMinutesButton.hide();
                break;
            case COUNTING:
                startButton.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.pause_icon));
                breakButton.hide();
                stopButton.show();
                skipButton.show();
                addMinutesButton.show();
                break;
            case PAUSED:
                startButton.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_pomodoro_start));
                breakButton.hide();
                stopButton.show();
                skipButton.hide();
                addMinutesButton.hide();
                break;
        }
    }


    /**
     * Rebuilds dots as nbrCycles cleared flags and keeps the count for the cycle arithmetic; it
     * does not submit the list, so the view changes only at the next colorDots.
     */
    private void generateDots(int nbrCycles) {
        dots.clear();
        this.nbrCycles = nbrCycles;


        for (int i = 0; i < nbrCycles; i++) {
            dots.add(false);
        }
    }

    /**
     * Static, so it reads the state shared by every instance.
     */
    public static PState getCurrentState() {
        return current_state;
    }

    public static boolean isOccupied() {
        return occupied;
    }

    /**
     * Only counting states move to their paused forms; from any other state the timer is still
     * cancelled and the paused controls are shown. mLeftTime keeps the time left for a later
     * resume.
     */
    private void pausePomodoro() {
        if (current_state == PState.COUNTING_FOCUS) {
            current_state = PState.PAUSED_FOCUS;
        } else if (current_state == PState.COUNTING_REST) {
            current_state = PState.PAUSED_REST;
        }

        mService.cancelCountdownTimer();
        mService.showPauseNotificationActions();
        fabsVisible(FABstate.PAUSED);

    }

    /**
     * On API 23 and above, opens the system request to exempt this package from battery
     * optimizations, but only when it is not exempt already.
     */
    private void requestIgnoringBatteryOptimizations() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            String packageName = mContext.getPackageName();
            PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);
            }
        }
    }

    /**
     * Starts or resumes the phase for the current state and marks the timer occupied; in a
     * counting state the switch does nothing and only the buttons update.
     */
    private void startPomodoro() {

        occupied = true;

        switch (current_state) {
            case PAUSED_REST:
                // Resuming counts down from the time left and passes the full phase length next to
                // it.
                mService.countDownFrom(mLeftTime, REST_TIME, false);
                mService.resetPomodoroNotificationActions();
                current_state = PState.COUNTING_REST;
                break;
            case PAUSED_FOCUS:
                mService.countDownFrom(mLeftTime, WORK_TIME, false);
                mService.resetPomodoroNotificationActions();
                current_state = PState.COUNTING_FOCUS;
                break;
            case FRESH_SESSION:
                // From a fresh session the cycle goes from -1 to 0 before the first focus, which
                // marks the first dot.
                updateCyclesCountAndDots();
                mService.countDownFrom(WORK_TIME, WORK_TIME, false);
                current_state = PState.COUNTING_FOCUS;
                break;
            case END_FOCUS:
                // REST_TIME is the long rest when the focus that just ended was the last cycle.
                mService.countDownFrom(REST_TIME, REST_TIME, false);
                SPUtils.updatePomodoroStats(mContext, "break");

                current_state = PState.COUNTING_REST;
                break;
            case END_REST:
                updateCyclesCountAndDots();
                mService.countDownFrom(WORK_TIME, WORK_TIME, false);
                current_state = PState.COUNTING_FOCUS;
                break;
        }

        fabsVisible(FABstate.COUNTING);

    }

    /**
     * Records a running focus as completed or incomplete and cancels an event only when not
     * completed, then resets the cycle, state, buttons and dots and stops the service.
     */
    private void stopPomodoro(boolean completed) {

        occupied = false;

        if (current_state == PState.COUNTING_FOCUS) {
            if (completed) {
                SPUtils.updatePomodoroStats(getContext(), "completed");
                SPUtils.updateProductivityStats(mContext, WORK_TIME, 0); //Completed ! time 0
            } else {
                SPUtils.updatePomodoroStats(getContext(), "incomplete");
                SPUtils.updateProductivityStats(mContext, WORK_TIME, mLeftTime); //Not Completed
            }
        }

        // An early finish (completed) reports the event itself through onFinishClick.
        if (isPomoEvent && !completed) {
            finishPomoEvent();
            pomoEventListener.onCancel(pomoEvent);
        }

        // Back to -1, so the next start advances it to 0, the first dot.
        cycle = -1;
        changeTimeStateTo(PState.FRESH_SESSION);
        fabsVisible(FABstate.FRESH);
        colorDots(-1, true);
        // The service is stopped here, so firstTime is reset and the next start launches it again.
        mService.stopForeground();
        mContext.stopService(serviceIntent);
        firstTime = true;

    }

    /**
     * Converts milliseconds to mm:ss, for example 754,321 ms to 754 s, then 12 min 34 s and
     * "12:34". The bar follows the progress field set by the tick.
     */
    private void updateCounterView(long millisUntilFinished, int progress) {
        int secs = (int) (millisUntilFinished / 1000);
        int minutes = secs / 60;
        secs = secs % 60;
        String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);

        animateProgressBar(counterProgressBar, this.progress);
        countDownView.setText(timeLeftFormatted);

    }

    /**
     * Moves to the next focus cycle and sets the rest that follows it. With 4 cycles, -1 becomes 0
     * with all dots cleared and the first marked; cycle 3 marks the fourth dot and sets the long
     * rest; the step after 3 restores the default rest and wraps to 0.
     */
    private void updateCyclesCountAndDots() {

        if (cycle == nbrCycles - 1) {
            REST_TIME = REST_TIME_DEFAULT;
        }

        // For example, with 4 cycles, -1 becomes 0 and 3 wraps to 0.
        cycle = (cycle + 1) % nbrCycles;

        // A new round clears all dots before marking the first.
        if (cycle == 0) {
            colorDots(-1, true);
        }

        colorDots(cycle, false);

        if (cycle == nbrCycles - 1) {
            REST_TIME = LONG_REST_TIME;
        }

    }


    //-----------------------------------------------------------------------------------------------------------------
    //Fragment Methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate: ");

        // Kept for the later calls that need a context.
        mContext = getContext();

        serviceIntent = new Intent(getContext(),PomodoroService.class);
        // BIND_AUTO_CREATE creates the service for this connection; startServiceOnFirstStart
        // starts it as a started service later.
        getContext().bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);

        // Settings... Control panel
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Preferences hold whole minutes, with defaults of 25, 5 and 20; each becomes milliseconds
        // plus 1, so 25 gives 1,500,001.
        WORK_TIME = sharedPreferences.getInt(SettingsActivity.FOCUS_TIME_KEY,25)*60*1000 + 1;
        REST_TIME_DEFAULT = sharedPreferences.getInt(SettingsActivity.REST_TIME_KEY,5)*60*1000 + 1 ;
        LONG_REST_TIME = sharedPreferences.getInt(SettingsActivity.LONG_REST_TIME_KEY,20)*60*1000 + 1 ;

        mLeftTime = WORK_TIME;
        REST_TIME = REST_TIME_DEFAULT;
        // Two-digit minutes with zero seconds, so 5 becomes "05:00".
        TIMER_TEXT_FOCUS = String.format(Locale.getDefault(),"%02d:00",sharedPreferences.getInt(SettingsActivity.FOCUS_TIME_KEY,25));
        TIMER_TEXT_REST = String.format(Locale.getDefault(),"%02d:00",sharedPreferences.getInt(SettingsActivity.REST_TIME_KEY,5));
        TIMER_TEXT_LONG_REST = String.format(Locale.getDefault(),"%02d:00",sharedPreferences.getInt(SettingsActivity.LONG_REST_TIME_KEY,20));



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment3, container, false);

        countDownView = v.findViewById(R.id.counter_text);
        eventTitleView = v.findViewById(R.id.pomodoro_event_title_textview);

        startButton = v.findViewById(R.id.start_timer_button);
        breakButton = v.findViewById(R.id.start_break_button);
        stopButton = v.findViewById(R.id.stop_timer_button);
        skipButton = v.findViewById(R.id.skip_timer_button);
        finishPomoEventButton = v.findViewById(R.id.finish_pomoevent_fab);
        addMinutesButton = v.findViewById(R.id.add_minute_button);

        counterProgressBar = v.findViewById(R.id.progressBar);

        // The four fixed dot views are kept here, while the dots that change are drawn by
        // dotsRecycler through PDotAdapter.
        focusDot = new ImageView[4];
        focusDot[0] = v.findViewById(R.id.focus_dot1);
        focusDot[1] = v.findViewById(R.id.focus_dot2);
        focusDot[2] = v.findViewById(R.id.focus_dot3);
        focusDot[3] = v.findViewById(R.id.focus_dot4);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

        // This fills dots with nbrCycles false entries, 4 unless generateDots has changed it. A view
        // made again for the same fragment starts from an empty list.
        dots.clear();
        for (int i = 0; i < nbrCycles; i++) {
            dots.add(false);
        }

        dotsAdapter = new PDotAdapter();
        dotsRecycler = v.findViewById(R.id.dots_recycler);
        dotsRecycler.setAdapter(dotsAdapter);
        dotsAdapter.submitDots(dots);

        countDownView.setText(TIMER_TEXT_FOCUS);

        // Start, stop, skip and break share one handler that branches on the view id.
        View.OnClickListener allButtonsClickListener = this::onControlButtonClick;

        startButton.setOnClickListener(allButtonsClickListener);
        stopButton.setOnClickListener(allButtonsClickListener);
        skipButton.setOnClickListener(allButtonsClickListener);
        breakButton.setOnClickListener(allButtonsClickListener);
        addMinutesButton.setOnClickListener(this::onAddMinuteClick);
        finishPomoEventButton.setOnClickListener(this::onFinishClick);

        return v;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from stopping, unbinding or stopping the service is swallowed, so the
        // static state below is always reset.
        try {
            mService.stopForeground();
            mContext.unbindService(connection);
            mContext.stopService(serviceIntent);
        }catch (Exception e){}

        mBound = false;
        // The service is stopped with this fragment, so a new one starts from a fresh session.
        current_state = PState.FRESH_SESSION;
        occupied = false;

        Log.d(TAG, "onDestroy: fragment 3");

    }

    /**
     * Must be set before an event ends, because the finish and cancel paths call it directly.
     */
    public void setOnPomoEventActionListener(OnPomoEventActionListener pomoEventListener) {

        this.pomoEventListener = pomoEventListener;
    }

    /**
     * Shows or hides the finish button and the event title together.
     */
    void togglePomoEventViews(boolean visible) {
        if (visible) {
            finishPomoEventButton.setVisibility(View.VISIBLE);
            eventTitleView.setVisibility(View.VISIBLE);
        } else {
            finishPomoEventButton.setVisibility(View.GONE);
            eventTitleView.setVisibility(View.GONE);

        }
    }

    /**
     * Order matters: the service is started if needed, generateDots replaces nbrCycles with the
     * event's count, and then startPomodoro advances the cycle against that count. For example, an
     * event of 2 cycles started from a fresh session begins focus at cycle 0 of 2.
     */
    public void startPomodoroEventSession(Event pomoEvent) {
        isPomoEvent = true;
        this.pomoEvent = pomoEvent;
        pomoEventCycles = pomoEvent.getTimerCycles();

        startServiceOnFirstStart();

        generateDots(pomoEventCycles);
        startPomodoro();
        togglePomoEventViews(true);
        eventTitleView.setText(pomoEvent.getTitle());

        SPUtils.getBaloonFor(finishPomoEventButton,mContext,getViewLifecycleOwner(),"Click me if you finish before time !",R.color.red,"BOTTOM","finish_before_time_fab");


    }

    /**
     * Returns to a fresh session with the default dots and clears every event field; it does not
     * tell the listener, so its callers do that.
     */
    public void finishPomoEvent() {

        changeTimeStateTo(PState.FRESH_SESSION);
        generateDots(DEFAULT_NBR_CYCLES);
        isPomoEvent = false;
        occupied = false;
        pomoEventCycles = -1;
        togglePomoEventViews(false);
        cycle = -1;
        REST_TIME = REST_TIME_DEFAULT;

    }

    /**
     * Starts the service and gives it WORK_TIME once per run; it needs mService from the
     * connection, and firstTime goes back to true when stopPomodoro stops the service.
     */
    private void startServiceOnFirstStart() {
        if (firstTime) {

            getContext().startService(serviceIntent);
            mService.setWorkTime(WORK_TIME);
            firstTime = false;
        }
    }

    /**
     * Start toggles between pause and start, break starts a rest at once, and skip follows the
     * same rules as the skip action in onActionClicked.
     */
    public void onControlButtonClick(View view) {
        int id = view.getId();
        if (id == R.id.start_timer_button) {
            startServiceOnFirstStart();

            if (current_state == PState.COUNTING_FOCUS || current_state == PState.COUNTING_REST) { //Pause if timer running
                pausePomodoro();
            } else {
                startPomodoro();
            }

        } else if (id == R.id.start_break_button) {
            // Starts a REST_TIME rest without advancing the cycle and without calling
            // startServiceOnFirstStart.
            changeTimeStateTo(PState.COUNTING_REST);
            SPUtils.updatePomodoroStats(mContext, "break");
            fabsVisible(FABstate.COUNTING);
        } else if (id == R.id.stop_timer_button) {
            stopPomodoro(false);
        } else if (id == R.id.skip_timer_button) {
            if (current_state == PState.COUNTING_REST) {
                changeTimeStateTo(PState.COUNTING_FOCUS);

            } else if (current_state == PState.COUNTING_FOCUS) {
                if (isPomoEvent) {
                    if (pomoEventCycles - 1 == cycle) {
                        Toast.makeText(mContext, "Can't skip last cycle", Toast.LENGTH_LONG).show();
                    } else {
                        changeTimeStateTo(PState.COUNTING_REST);
                        SPUtils.updatePomodoroStats(mContext, "break");
                        SPUtils.updatePomodoroStats(getContext(), "incomplete");
                        SPUtils.updateProductivityStats(mContext, WORK_TIME, mLeftTime);
                    }
                } else {
                    changeTimeStateTo(PState.COUNTING_REST);
                    SPUtils.updatePomodoroStats(mContext, "break");
                    SPUtils.updatePomodoroStats(getContext(), "incomplete");
                    SPUtils.updateProductivityStats(mContext, WORK_TIME, mLeftTime);
                }



            }

        }
    }

    /**
     * Adds 60 s to the time left. When a phase is counting, the countdown restarts with that time
     * as both arguments, since WORK_TIME + (mLeftTime - WORK_TIME) reduces to mLeftTime; for
     * example, 300,000 ms left becomes 360,000 of 360,000. In other states the timer stays
     * cancelled and only mLeftTime grows.
     */
    public void onAddMinuteClick(View v) {
        mService.cancelCountdownTimer();
        mLeftTime += 60 * 1000;

        if (current_state == PState.COUNTING_FOCUS) {
            mService.countDownFrom(mLeftTime, (WORK_TIME + ((int) mLeftTime - WORK_TIME)), true);
        } else if (current_state == PState.COUNTING_REST) {

            mService.countDownFrom(mLeftTime, (REST_TIME + ((int) mLeftTime - REST_TIME)), true);
        }

        Toast.makeText(getContext(), "1 Minute added!", Toast.LENGTH_SHORT).show();

    }

    public void onFinishClick(View v) {

        // Passing true makes stopPomodoro record the running focus as completed and leave the
        // event to be reported here, once.
        stopPomodoro(true);
        // stopPomodoro has already reset the timer and stopped the service; this then clears the
        // event fields and dots before the listener is told.
        finishPomoEvent();
        pomoEventListener.onComplete(pomoEvent);

    }

    /**
     * Plays the start button's animation only when no timer is counting.
     */
    public void animateFab() {

        if (current_state != PState.COUNTING_REST && current_state != PState.COUNTING_FOCUS) {

            Log.d(TAG, "animateFab: " + current_state);
            AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.pomodoro_fab_animator);
            animatorSet.setTarget(startButton);
            animatorSet.start();
        }
    }

    /**
     * Counting and paused states for each phase, END_ states that wait after a phase runs out, and
     * FRESH_SESSION before any start or after a stop.
     */
    public enum PState {
        COUNTING_FOCUS,
        COUNTING_REST,
        PAUSED_FOCUS,
        PAUSED_REST,
        END_FOCUS,
        END_REST,
        FRESH_SESSION
    }

    /**
     * Gets the event when it ends: onComplete after its last focus runs out or the finish button
     * is pressed, onCancel when it is stopped first.
     */
    public interface OnPomoEventActionListener {
        void onComplete(Event pomodoroEvent);
        void onCancel(Event pomodoroEvent);

    }

    /**
     * Button layouts applied by fabsVisible.
     */
    private enum FABstate {
        FRESH,
        COUNTING,
        PAUSED
    }


}
