/*
 * Robolectric tests that run the pomodoro tab's focus/rest cycle, using the PomodoroService
 * instance returned by TestSupport.bindPomodoroService. Time passes only when the test idles the
 * main looper's clock. Robolectric records the start Fragment3 requests without running it, so
 * deliverServiceStart pulls the recorded intent and calls onStartCommand; this must happen after
 * the first start click before foreground notifications exist. Results are read from the
 * fragment's views, NotificationManager, Fragment3's static state and the SPUtils statistics.
 * Worker threads write those statistics, so await polls for them.
 */
package com.misavik.getitdone;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.misavik.getitdone.Database.Entities.Event;
import com.misavik.getitdone.Database.EventsDataBase;
import com.misavik.getitdone.Fragments.Fragment1;
import com.misavik.getitdone.Fragments.Fragment3;
import com.misavik.getitdone.Utils.SPUtils;
import com.misavik.getitdone.act.MainActivity;
import com.misavik.getitdone.act.SettingsActivity;
import com.misavik.getitdone.services.PomodoroService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static com.misavik.getitdone.TestSupport.findFragment;
import static com.misavik.getitdone.TestSupport.positionInPlannerWeek;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pomodoro tab (Fragment3 with the PomodoroService it binds) driven through its buttons, the
 * notification's buttons and a planner event's session. Focus 6, rest 1 and long rest 2 minutes
 * come from the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PomodoroTest {

    /**
     * The counter notification's id, used to read its title, text and buttons.
     */
    private static final int COUNTER_ID = PomodoroService.POMODORO_NOTIFICATION_ID;
    /**
     * The id under which the alert posted with five minutes left is looked up.
     */
    private static final int FIVE_MINUTES_ALERT_ID = 18;

    private Application app;
    private PomodoroService service;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Fragment3 fragment3;
    private NotificationManager notificationManager;
    /**
     * Raised on each delivered start, so every onStartCommand call gets a new start id, as the
     * system gives.
     */
    private int startId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        notificationManager = app.getSystemService(NotificationManager.class);
        // Fragment3's session state is static, so it is cleared before each test. The settings
        // then fix focus at 6, rest at 1 and long rest at 2 minutes.
        TestSupport.resetFragment3Statics();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt(SettingsActivity.FOCUS_TIME_KEY, 6)
                .putInt(SettingsActivity.REST_TIME_KEY, 1)
                .putInt(SettingsActivity.LONG_REST_TIME_KEY, 2)
                .commit();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetDatabases();
    }

    @Test
    public void startButtonCountsDownFocusWithNotificationsUntilTheCycleEnds() throws Exception {
        launchOnPomodoroTab();
        // A fresh 6-minute focus reads "06:00" before anything starts.
        assertEquals("06:00", counterText());

        click(R.id.start_timer_button);
        // This returns true only if the click asked for the service to start, which it must do for
        // a fresh session.
        assertTrue(deliverServiceStart());
        Notification ongoing = shadowOf(service).getLastForegroundNotification();
        assertEquals(Arrays.asList("Skip", "Pause", "Quit"), actionTitles(ongoing));
        // One dot per cycle of the four, with the first lit while the first focus counts.
        assertEquals(Arrays.asList(true, false, false, false), dots());

        idleFor(Duration.ofMinutes(1));
        assertCounter("05:00");
        // The counter notification's text mirrors the on-screen counter at 05:00. The five-minute
        // alert has been posted by now.
        assertEquals(counterText(), text(shadowOf(notificationManager).getNotification(COUNTER_ID), Notification.EXTRA_TEXT));
        assertNotNull(shadowOf(notificationManager).getNotification(FIVE_MINUTES_ALERT_ID));

        // Five more minutes plus one second passes the end of the focus, moving the cycle to
        // END_FOCUS.
        idleFor(Duration.ofMinutes(5).plusSeconds(1));
        Notification cycleEnd = shadowOf(notificationManager).getNotification(COUNTER_ID);
        assertEquals("Good job!", text(cycleEnd, Notification.EXTRA_TITLE));
        assertEquals(Arrays.asList("Start", "Quit"), actionTitles(cycleEnd));
        assertNull(shadowOf(notificationManager).getNotification(FIVE_MINUTES_ALERT_ID));
        // The rest is shown ready at its full 1 minute. The completed focus counts once in the
        // daily stats (1, 0, 0).
        assertEquals("01:00", counterText());
        assertEquals(Fragment3.PState.END_FOCUS, Fragment3.getCurrentState());
        awaitDailyStats(1, 0, 0);
    }

    @Test
    public void aTabMadeAfterTheOldOneWasDestroyedStartsAFreshSession() {
        launchOnPomodoroTab();
        click(R.id.start_timer_button);
        deliverServiceStart();
        // The whole activity is torn down, along with the fragment, while a focus is counting.
        controller.pause().stop().destroy();

        launchOnPomodoroTab();
        // Fragment3's state is static, so a newly made fragment must reset it instead of carrying
        // over COUNTING_FOCUS.
        assertEquals(Fragment3.PState.FRESH_SESSION, Fragment3.getCurrentState());
        assertFalse(Fragment3.isOccupied());
        click(R.id.start_timer_button);
        assertEquals(Fragment3.PState.COUNTING_FOCUS, Fragment3.getCurrentState());
    }

    @Test
    public void aTabViewMadeAgainForTheSameFragmentShowsOneDotACycle() {
        launchOnPomodoroTab();
        // As a pager does with a page it drops and takes back: the view goes, the fragment stays.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment3).commitNow();
        // Detach and attach rebuild the fragment's view while the fragment instance stays. The
        // rebuilt dots must number four, with none lit.
        activity.getSupportFragmentManager().beginTransaction().attach(fragment3).commitNow();
        assertEquals(Arrays.asList(false, false, false, false), dots());
    }

    @Test
    public void aFocusLongerThanTenMinutesKeepsTheProcessorAwakeToItsEnd() {
        // A 12-minute focus lets the clock pass the ten-minute mark while the focus still runs.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(SettingsActivity.FOCUS_TIME_KEY, 12).commit();
        launchOnPomodoroTab();
        click(R.id.start_timer_button);
        deliverServiceStart();
        idleFor(Duration.ofMinutes(11));
        // Eleven minutes in, the latest wake lock must still be held.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void pauseFreezesTheCountdownAndStartResumesIt() {
        launchOnPomodoroTab();
        click(R.id.start_timer_button);
        deliverServiceStart();
        idleFor(Duration.ofMinutes(1));

        // A second click on the start button while counting pauses the focus.
        click(R.id.start_timer_button);
        idleFor(Duration.ofMinutes(1));
        assertCounter("05:00");
        assertEquals(Fragment3.PState.PAUSED_FOCUS, Fragment3.getCurrentState());
        // While paused, the counter notification offers only Start.
        assertEquals(Arrays.asList("Start"), actionTitles(shadowOf(notificationManager).getNotification(COUNTER_ID)));

        click(R.id.start_timer_button);
        idleFor(Duration.ofMinutes(1));
        // Resuming continues from 05:00, so one more minute gives 04:00.
        assertCounter("04:00");
        assertEquals(Fragment3.PState.COUNTING_FOCUS, Fragment3.getCurrentState());
    }

    @Test
    public void stopResetsTheTimerStopsTheServiceAndTheNextStartStartsItAgain() {
        launchOnPomodoroTab();
        click(R.id.start_timer_button);
        deliverServiceStart();
        idleFor(Duration.ofMinutes(2));

        click(R.id.stop_timer_button);
        assertEquals("06:00", counterText());
        assertEquals(Fragment3.PState.FRESH_SESSION, Fragment3.getCurrentState());
        assertEquals(Arrays.asList(false, false, false, false), dots());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertEquals(0, shadowOf(notificationManager).size());
        assertEquals(PomodoroService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        idleFor(Duration.ofMinutes(1));
        assertEquals("06:00", counterText());

        click(R.id.start_timer_button);
        assertTrue(deliverServiceStart());
    }

    @Test
    public void skipAddMinuteAndBreakButtonsMoveTheCountdown() {
        launchOnPomodoroTab();
        click(R.id.start_timer_button);
        deliverServiceStart();
        idleFor(Duration.ofMinutes(1));

        click(R.id.add_minute_button);
        assertEquals("1 Minute added!", ShadowToast.getTextOfLatestToast());
        // Adding a minute to 05:00 shows the toast and gives 06:00.
        assertCounter("06:00");

        click(R.id.skip_timer_button);
        assertEquals(Fragment3.PState.COUNTING_REST, Fragment3.getCurrentState());
        idleFor(Duration.ofSeconds(1));
        // Skipping the focus starts the 1-minute rest at once, and one second later it reads
        // 00:59.
        assertCounter("00:59");

        click(R.id.skip_timer_button);
        assertEquals(Fragment3.PState.COUNTING_FOCUS, Fragment3.getCurrentState());
        // Skipping the rest starts the second focus, so two dots are lit.
        assertEquals(Arrays.asList(true, true, false, false), dots());

        click(R.id.stop_timer_button);
        // After a stop, the break button starts a 1-minute rest straight from a fresh session.
        click(R.id.start_break_button);
        assertEquals(Fragment3.PState.COUNTING_REST, Fragment3.getCurrentState());
        idleFor(Duration.ofSeconds(1));
        assertCounter("00:59");
    }

    @Test
    public void fourFocusCyclesEndWithTheLongRestThenTheDotsStartOver() {
        launchOnPomodoroTab();
        click(R.id.start_timer_button);
        deliverServiceStart();
        for (int cycle = 1; cycle <= 4; cycle++) {
            assertEquals(Fragment3.PState.COUNTING_FOCUS, Fragment3.getCurrentState());
            List<Boolean> expectedDots = new ArrayList<>();
            // Dots 1 to cycle are lit: in cycle 2 the list is true, true, false, false.
            for (int i = 1; i <= 4; i++) expectedDots.add(i <= cycle);
            assertEquals(expectedDots, dots());

            idleFor(Duration.ofMinutes(6).plusSeconds(1));
            assertEquals(Fragment3.PState.END_FOCUS, Fragment3.getCurrentState());
            // Cycles 1 to 3 are followed by the 1-minute rest, and cycle 4 by the 2-minute long
            // rest.
            String rest = cycle < 4 ? "01:00" : "02:00";
            assertEquals(rest, counterText());

            click(R.id.start_timer_button);
            idleFor(Duration.ofSeconds(1));
            assertCounter(cycle < 4 ? "00:59" : "01:59");
            // One second of the rest has already passed, so the full rest length carries the clock
            // past its end.
            idleFor(Duration.ofMinutes(cycle < 4 ? 1 : 2));
            assertEquals(Fragment3.PState.END_REST, Fragment3.getCurrentState());
            assertEquals("Time to work!", text(shadowOf(notificationManager).getNotification(COUNTER_ID), Notification.EXTRA_TITLE));
            // This click starts the next focus.
            click(R.id.start_timer_button);
        }
        // After the long rest the dots start over with only the first lit.
        assertEquals(Arrays.asList(true, false, false, false), dots());
        click(R.id.skip_timer_button);
        idleFor(Duration.ofSeconds(1));
        // The rest after this first focus of the new round is the short one again.
        assertCounter("00:59");
    }

    @Test
    public void notificationButtonsPauseStartSkipAndQuit() throws Exception {
        launchOnPomodoroTab();
        click(R.id.start_timer_button);
        deliverServiceStart();
        // The foreground notification is kept so its Skip and Quit buttons can still be pressed
        // later.
        Notification ongoing = shadowOf(service).getLastForegroundNotification();
        idleFor(Duration.ofMinutes(1));

        press(ongoing, "Pause");
        idleFor(Duration.ofMinutes(1));
        assertEquals(Fragment3.PState.PAUSED_FOCUS, Fragment3.getCurrentState());
        assertCounter("05:00");

        // In the paused state Start is on the counter notification, not on the kept foreground
        // one.
        press(shadowOf(notificationManager).getNotification(COUNTER_ID), "Start");
        idleFor(Duration.ofMinutes(1));
        assertCounter("04:00");

        press(ongoing, "Skip");
        assertEquals(Fragment3.PState.COUNTING_REST, Fragment3.getCurrentState());
        idleFor(Duration.ofSeconds(1));
        assertCounter("00:59");

        press(ongoing, "Quit");
        // Quit resets to a fresh 6-minute session and takes the service out of the foreground.
        assertEquals(Fragment3.PState.FRESH_SESSION, Fragment3.getCurrentState());
        assertEquals("06:00", counterText());
        assertTrue(shadowOf(service).isForegroundStopped());

        // The next start from the screen brings the service back to the foreground.
        click(R.id.start_timer_button);
        assertTrue(deliverServiceStart());
    }

    @Test
    public void eventSessionFromThePlannerChecksTheEventWhenItsCyclesEnd() throws Exception {
        launch();
        // A one-cycle event makes its single focus the last cycle.
        Event event = insertEvent(1);

        // The activity's handler is called directly, as the planner's pomodoro button would call
        // it.
        activity.onPomodoroEventStarted(event);
        idleFor(Duration.ZERO);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(deliverServiceStart());
        assertEquals(View.VISIBLE, view(R.id.finish_pomoevent_fab).getVisibility());
        assertEquals("Read", ((TextView) view(R.id.pomodoro_event_title_textview)).getText().toString());
        // The dots match the event's cycle count, here a single lit dot. The tab stays occupied
        // while the event runs.
        assertEquals(Arrays.asList(true), dots());
        assertTrue(Fragment3.isOccupied());

        // The event's last focus cycle cannot be skipped.
        click(R.id.skip_timer_button);
        assertEquals("Can't skip last cycle", ShadowToast.getTextOfLatestToast());
        idleFor(Duration.ofMinutes(1));
        // With the skip refused, the focus keeps counting and the five-minute alert still appears.
        assertNotNull(shadowOf(notificationManager).getNotification(FIVE_MINUTES_ALERT_ID));

        idleFor(Duration.ofMinutes(5).plusSeconds(1));
        assertEquals("Great!", text(shadowOf(notificationManager).getNotification(COUNTER_ID), Notification.EXTRA_TITLE));
        // When the event's cycles end, the finish button hides and the dots go back to four unlit.
        assertEquals(View.GONE, view(R.id.finish_pomoevent_fab).getVisibility());
        assertFalse(Fragment3.isOccupied());
        assertEquals(Arrays.asList(false, false, false, false), dots());
        // await returns silently on timeout, so the condition is asserted again afterwards.
        await(() -> storedEvent(event.getId()).isChecked());
        assertTrue(storedEvent(event.getId()).isChecked());
        assertFalse(storedEvent(event.getId()).isPending());
        awaitDailyStats(1, 0, 0);
    }

    @Test
    public void stoppingAnEventSessionUnchecksTheEvent() throws Exception {
        launch();
        // A two-cycle event is stopped during its first focus.
        Event event = insertEvent(2);
        activity.onPomodoroEventStarted(event);
        idleFor(Duration.ofMinutes(1));

        click(R.id.stop_timer_button);
        await(() -> !storedEvent(event.getId()).isPending());
        assertFalse(storedEvent(event.getId()).isPending());
        // Stopping clears pending and leaves the event unchecked. The interrupted focus counts as
        // incomplete (0, 1, 0).
        assertFalse(storedEvent(event.getId()).isChecked());
        assertEquals(View.GONE, view(R.id.finish_pomoevent_fab).getVisibility());
        assertFalse(Fragment3.isOccupied());
        awaitDailyStats(0, 1, 0);
    }

    @Test
    public void finishingAnEventEarlyReportsItCompletedOnce() throws Exception {
        launch();
        // Fragment1 updates the stored event when the listener below forwards the report.
        Fragment1 fragment1 = findFragment(activity, Fragment1.class);
        List<String> reports = new ArrayList<>();
        // The same wiring as MainActivity's, recording what Fragment3 reports.
        fragment3.setOnPomoEventActionListener(new Fragment3.OnPomoEventActionListener() {
            @Override
            public void onComplete(Event pomodoroEvent) {
                reports.add("complete");
                fragment1.completePomoEvent(pomodoroEvent);
            }

            @Override
            public void onCancel(Event pomodoroEvent) {
                reports.add("cancel");
                fragment1.cancelPomoEvent(pomodoroEvent);
            }
        });
        Event event = insertEvent(3);
        activity.onPomodoroEventStarted(event);
        deliverServiceStart();
        idleFor(Duration.ofMinutes(2));

        click(R.id.finish_pomoevent_fab);
        // Exactly one report is made, and it is complete rather than cancel.
        assertEquals(Arrays.asList("complete"), reports);
        await(() -> storedEvent(event.getId()).isChecked());
        assertTrue(storedEvent(event.getId()).isChecked());
        assertEquals(Fragment3.PState.FRESH_SESSION, Fragment3.getCurrentState());
        // Finishing early still counts as a completed focus.
        awaitDailyStats(1, 0, 0);

        // The service was stopped, so the next start starts it again.
        click(R.id.start_timer_button);
        assertTrue(deliverServiceStart());
    }

    @Test
    public void cyclesAreCountedAndProductivityIsTheShareOfFocusDone() throws Exception {
        launchOnPomodoroTab();
        // Skipped focus halfway: incomplete, a break, 50 %.
        click(R.id.start_timer_button);
        deliverServiceStart();
        idleFor(Duration.ofMinutes(3));
        click(R.id.skip_timer_button);
        // Stopping during a rest records nothing.
        click(R.id.stop_timer_button);
        // A full focus: completed, 100 %; the rest started after it is a break.
        click(R.id.start_timer_button);
        idleFor(Duration.ofMinutes(6).plusSeconds(1));
        click(R.id.start_timer_button);
        click(R.id.stop_timer_button);
        // Stopped after 4 of 6 minutes: incomplete, 66.7 %.
        click(R.id.start_timer_button);
        idleFor(Duration.ofMinutes(4));
        click(R.id.stop_timer_button);
        // The break button.
        click(R.id.start_break_button);

        // The stats come to one completed (the full focus), two incomplete (the skipped and the
        // stopped one) and three breaks (the rest from the skip, the rest after the full focus,
        // the break button).
        awaitDailyStats(1, 2, 3);
        // The stats array has one slot per planner-week position, and only today's slot may
        // change.
        int today = positionInPlannerWeek(Calendar.getInstance());
        // (50 + 100 + 66.67) / 3 is about 72.2, the mean share of focus done.
        float expected = (50f + 100f + 200f / 3) / 3;
        await(() -> Math.abs(SPUtils.getWeeklyProdyctivityStats(app)[today] - expected) < 0.5f);
        float[] productivity = SPUtils.getWeeklyProdyctivityStats(app);
        assertEquals(expected, productivity[today], 0.5f);
        for (int i = 0; i < 7; i++) {
            if (i != today) assertEquals(0f, productivity[i], 0f);
        }
    }

    // ---------------------------------------------------------------------------------------------

    /** As TestSupport.startMain, keeping the service that the binding hands out. */
    private void launch() {
        // The binding is set up before the activity is built, so Fragment3's bind connects to this
        // service instance.
        service = TestSupport.bindPomodoroService();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        // The pager creates the fragments and Fragment3's binding connects on the main looper.
        idleFor(Duration.ofSeconds(1));
        fragment3 = findFragment(activity, Fragment3.class);
        // Starts recorded during launch are dropped, so deliverServiceStart sees only starts
        // requested by later clicks.
        shadowOf(app).clearStartedServices();
    }

    private void launchOnPomodoroTab() {
        launch();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Tab 2 is the pomodoro tab.
        tabs.getTabAt(2).select();
        idleFor(Duration.ofMillis(100));
    }

    /** Stands in for the system delivering the start that Fragment3 asked for. */
    private boolean deliverServiceStart() {
        // getNextStartedService removes the intent it returns, so each requested start is
        // delivered at most once.
        Intent intent = shadowOf(app).getNextStartedService();
        // false when no start was requested since the last delivery.
        if (intent == null) return false;
        assertEquals(PomodoroService.class.getName(), intent.getComponent().getClassName());
        service.onStartCommand(intent, 0, ++startId);
        return true;
    }

    private View view(int id) {
        return fragment3.requireView().findViewById(id);
    }

    private void click(int id) {
        View button = view(id);
        // Clicking a hidden button fails here with its resource name instead of doing nothing.
        assertEquals("visible " + app.getResources().getResourceEntryName(id), View.VISIBLE, button.getVisibility());
        button.performClick();
        // Idling for zero time runs callbacks already due without moving the clock.
        idleFor(Duration.ZERO);
    }

    private String counterText() {
        return ((TextView) view(R.id.counter_text)).getText().toString();
    }

    /**
     * Robolectric moves the clock a little for each animation frame, so a countdown started by a
     * click may read up to one second lower than the whole minutes idled.
     */
    private void assertCounter(String expected) {
        String actual = counterText();
        int seconds = toSeconds(expected);
        int shown = toSeconds(actual);
        // For "05:00" (300 s) both 300 and 299, which is 04:59, are accepted.
        assertTrue("counter " + actual + ", expected " + expected, shown == seconds || shown == seconds - 1);
    }

    private static int toSeconds(String text) {
        String[] parts = text.split(":");
        // "mm:ss" becomes seconds, so "01:59" is 1 * 60 + 59 = 119.
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /** true for each dot drawn in the selected colour. */
    private List<Boolean> dots() {
        RecyclerView recycler = (RecyclerView) view(R.id.dots_recycler);
        // The recycler is measured and laid out by hand, since its children exist only after a
        // layout pass.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, recycler.getMeasuredWidth(), recycler.getMeasuredHeight());
        // The filter built here matches what a lit dot carries, and PorterDuffColorFilter equality
        // compares colour and mode.
        ColorFilter selected = new android.graphics.PorterDuffColorFilter(
                App.getColorsFromAttrs(recycler.getContext(), R.attr.pomodoroTextAccent)[0],
                android.graphics.PorterDuff.Mode.SRC_ATOP);
        List<Boolean> dots = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            ImageView dot = recycler.getChildAt(i).findViewById(R.id.focus_dot);
            dots.add(selected.equals(dot.getColorFilter()));
        }
        return dots;
    }

    private static List<String> actionTitles(Notification notification) {
        List<String> titles = new ArrayList<>();
        for (Notification.Action action : notification.actions) titles.add(action.title.toString());
        return titles;
    }

    private static String text(Notification notification, String key) {
        // Returns null when the notification lacks that extra.
        CharSequence text = notification.extras.getCharSequence(key);
        return text == null ? null : text.toString();
    }

    /** Taps a notification button: its PendingIntent is sent as the system would. */
    private void press(Notification notification, String title) throws PendingIntent.CanceledException {
        for (Notification.Action action : notification.actions) {
            if (action.title.toString().equals(title)) {
                // Sending the PendingIntent runs the action as the system would. It throws
                // CanceledException if the intent was cancelled.
                action.actionIntent.send();
                idleFor(Duration.ZERO);
                return;
            }
        }
        // Fails with the titles that were present, so a missing button is easy to spot.
        throw new AssertionError("no " + title + " in " + actionTitles(notification));
    }

    private void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Waits, bounded, for worker threads (statistics, Room) to bring the condition about. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds. Each round idles the main looper so
        // callbacks posted by workers can run.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private void awaitDailyStats(int completed, int incomplete, int breaks) throws InterruptedException {
        int[] expected = {completed, incomplete, breaks};
        await(() -> Arrays.equals(expected, SPUtils.getPomodoroDailyStats(app)));
        // Repeated after await, which gives up silently, so a timeout fails with the actual stats.
        assertArrayEquals(expected, SPUtils.getPomodoroDailyStats(app));
    }

    /** A pomodoro event as the planner saves it before starting its session (pending). */
    private Event insertEvent(int cycles) throws Exception {
        Calendar from = Calendar.getInstance();
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.HOUR_OF_DAY, 1);
        // Stored for "Monday", week 0, which is where storedEvent looks it up.
        Event event = new Event("Read", "", "Monday", 0, from, to, 771, false, false, false);
        event.setHasTimer(true);
        event.setTimerCycles(cycles);
        event.setPending(true);
        // The insert runs on its own thread, and join() waits for it. The id is then taken as the
        // largest id right after the insert.
        Thread thread = new Thread(() -> {
            EventsDataBase.getInstance(app).eventsDAO().insert(event);
            event.setId(EventsDataBase.getInstance(app).eventsDAO().getLargestId());
        });
        thread.start();
        thread.join();
        return event;
    }

    private Event storedEvent(int id) {
        AtomicReference<Event> found = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            // The event is looked up by day "Monday" and week 0, the same values insertEvent
            // stores.
            for (Event e : EventsDataBase.getInstance(app).eventsDAO().getDayList("Monday", 0)) {
                if (e.getId() == id) found.set(e);
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            // An interruption while waiting is turned into a test failure.
            throw new AssertionError(e);
        }
        // Fails when no stored event has the given id.
        assertNotNull(found.get());
        return found.get();
    }
}
