/*
 * Robolectric tests that drive the tutorials screens, the first-launch onboarding, the rate prompt
 * and the day-change dialog through their real activities. They assert on the intents each screen
 * starts, the preferences and alarms it writes, and which page is visible. Robolectric only
 * records the activities a screen starts, so each test builds the next screen itself from the
 * recorded intent. MainActivity is started through TestSupport.startMain, which binds
 * PomodoroService first. The Room singletons are reset after every test so the next one opens its
 * own databases.
 */
package com.misavik.getitdone;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.misavik.getitdone.Tutorials.PlannerTuto;
import com.misavik.getitdone.Tutorials.PomodoroTuto;
import com.misavik.getitdone.Tutorials.RateAppDialog;
import com.misavik.getitdone.Tutorials.TutorialsActivity;
import com.misavik.getitdone.Tutorials.WelcomeDialog;
import com.misavik.getitdone.act.MainActivity;
import com.misavik.getitdone.act.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.misavik.getitdone.TestSupport.addMailApp;
import static com.misavik.getitdone.TestSupport.insertPastEventWithReminder;
import static com.misavik.getitdone.TestSupport.startedFromDrawer;
import static com.misavik.getitdone.TestSupport.waitForWithoutMovingClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tutorials screen and its planner / pomodoro set-up pages, the first-launch onboarding, the
 * rate prompt and the day-change restart prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialsTest {
    /**
     * Set before each test; the tests read strings, preferences and system services from it.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // Closes and forgets the Room singletons and the view model factory, so a later test does
        // not reuse this test's Application or its open database files.
        TestSupport.resetDatabases();
    }

    @Test
    public void tutorialsOpenTheSetupPagesAndSaveRestartsMain() {
        MainActivity main = TestSupport.startMain().get();
        // Building TutorialsActivity from the intent the drawer item started proves that the
        // drawer item opens this screen.
        TutorialsActivity tutorials = Robolectric.buildActivity(TutorialsActivity.class,
                startedFromDrawer(main, R.id.nav_tutos)).setup().get();

        tutorials.findViewById(R.id.pomodoro_tuto_btn).performClick();
        // The button only records the start; the page runs once it is built from that recorded
        // intent.
        PomodoroTuto pomodoro = Robolectric.buildActivity(PomodoroTuto.class,
                shadowOf(tutorials).getNextStartedActivity()).setup().get();
        // The pomodoro page must host the settings fragment with the focus time preference in its
        // container.
        assertTrue(settingsOf(pomodoro, R.id.pomodoro_settings).findPreference(SettingsActivity.FOCUS_TIME_KEY) != null);
        pomodoro.findViewById(R.id.save_pomodoro_config_btn).performClick();
        assertTrue(pomodoro.isFinishing());
        // Saving both finishes the page and starts MainActivity again, so the new settings take
        // effect on a fresh main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(pomodoro).getNextStartedActivity().getComponent().getClassName());

        tutorials.findViewById(R.id.planner_tuto_btn).performClick();
        assertEquals(PlannerTuto.class.getName(), shadowOf(tutorials).getNextStartedActivity().getComponent().getClassName());
        tutorials.findViewById(R.id.close_tutos_btn).performClick();
        assertTrue(tutorials.isFinishing());
    }

    @Test
    public void plannerPageActsOnChangesAsTheSettingsScreenDoes() throws Exception {
        // Gives the reschedule something to act on: an event ten days past with its reminder on,
        // and therefore an alarm.
        insertPastEventWithReminder();

        PlannerTuto planner = Robolectric.buildActivity(PlannerTuto.class).setup().get();
        PreferenceFragmentCompat page = settingsOf(planner, R.id.planner_settings);

        // First week day: recorded as edited, so the planner moves its week start.
        ListPreference firstDay = page.findPreference(SettingsActivity.FIRST_WEEK_DAY_KEY);
        // Mirrors a user's pick on a ListPreference: the value is stored only when the change
        // listener accepts it.
        if (firstDay.callChangeListener("2")) firstDay.setValue("2");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The flag defaults to false here, so true shows the listener recorded the edit.
        assertTrue(prefs.getBoolean(SettingsActivity.FIRST_WEEK_DAY_EDITED_KEY, false));

        // Single-week mode: the event alarms are rescheduled on a one-week cycle.
        page.findPreference(SettingsActivity.SINGLE_WEEK_KEY).performClick();
        // The reschedule finishes off the main thread; the toast marks its end, and the clock
        // stays put so no alarm time passes meanwhile.
        waitForWithoutMovingClock(() -> app.getString(R.string.changes_applied).equals(ShadowToast.getTextOfLatestToast()));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // A missing extra would read as 0, so 1 proves the alarm was rebuilt for a one-week cycle.
        assertEquals(1, shadowOf(alarm.operation).getSavedIntent().getIntExtra("numberOfWeeks", 0));

        planner.findViewById(R.id.save_planner_config_btn).performClick();
        assertTrue(planner.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(planner).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onboardingShowsOnFirstLaunchOnly() {
        MainActivity main = TestSupport.startMain().get();
        // On a first launch, the first activity MainActivity starts is the onboarding.
        Intent welcome = shadowOf(main).getNextStartedActivity();
        assertEquals(WelcomeDialog.class.getName(), welcome.getComponent().getClassName());
        WelcomeDialog dialog = Robolectric.buildActivity(WelcomeDialog.class, welcome).setup().get();
        // Seven children under the content root's first view; the loop below presses next once for
        // each.
        assertEquals(7, ((android.view.ViewGroup) ((android.view.ViewGroup)
                dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildCount());
        TextView title = dialog.findViewById(R.id.onboarding_title);
        assertEquals(app.getString(R.string.onboarding_welcome), title.getText().toString());
        for (int i = 0; i < 7; i++) {
            dialog.onNextPressed();
        }
        // After the last of the seven presses, the dialog must be finishing.
        assertTrue(dialog.isFinishing());

        // A second launch within the same test keeps the preferences the first one wrote. The loop
        // drains every started intent and asserts that none of them is the onboarding.
        MainActivity again = TestSupport.startMain().get();
        Intent next;
        while ((next = shadowOf(again).getNextStartedActivity()) != null) {
            assertFalse(WelcomeDialog.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void ratePromptComesRarelyAndThumbsUpStopsIt() {
        MainActivity main = TestSupport.startMain().get();
        // Drops the onboarding and other launch intents, so checksUntilPrompt sees only what its
        // own checks start.
        shadowOf(main).clearNextStartedActivities();
        Intent prompt = checksUntilPrompt(main);
        RateAppDialog rate = Robolectric.buildActivity(RateAppDialog.class, prompt).setup().get();

        rate.findViewById(R.id.thumbs_up).performClick();
        // The thumbs-up page swaps the visible page, and its next button is labelled to rate.
        TextView next = visible(rate, R.id.tutorial_next_button);
        assertEquals(app.getString(R.string.rate_now), next.getText().toString());
        // Without Play's review service the store page opens instead; the prompt stays until
        // then, and closes after.
        shadowOf(app).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
        next.performClick();
        // Right after the click the prompt is still open; it closes only once the store fallback
        // has run.
        assertFalse(rate.isFinishing());
        waitForWithoutMovingClock(rate::isFinishing);
        assertEquals(Intent.ACTION_VIEW, shadowOf(rate).getNextStartedActivity().getAction());
        // Once the user has rated, even 100 further checks bring no prompt.
        assertNull(checksUntilPrompt(main));
    }

    @Test
    public void thumbsDownComposesTheFeedbackEmailAndStopsThePrompt() {
        // Without an app that answers mailto, the feedback email intent would have nothing to
        // resolve to.
        addMailApp();
        MainActivity main = TestSupport.startMain().get();
        shadowOf(main).clearNextStartedActivities();
        RateAppDialog rate = Robolectric.buildActivity(RateAppDialog.class, checksUntilPrompt(main)).setup().get();

        rate.findViewById(R.id.thumbs_down).performClick();
        TextView next = visible(rate, R.id.tutorial_next_button);
        assertEquals(app.getString(R.string.send_email), next.getText().toString());
        next.performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(rate).getNextStartedActivity().getAction());
        // Sending feedback stops the prompt, just as rating does.
        assertNull(checksUntilPrompt(main));
    }

    @Test
    public void thanksStopsThePromptOnlyWhenTicked() {
        MainActivity main = TestSupport.startMain().get();
        shadowOf(main).clearNextStartedActivities();
        RateAppDialog rate = Robolectric.buildActivity(RateAppDialog.class, checksUntilPrompt(main)).setup().get();
        rate.findViewById(R.id.thumbs_up).performClick();
        // Closing from the thanks page without ticking the box only finishes this prompt.
        visible(rate, R.id.tutorial_back_button).performClick();
        assertTrue(rate.isFinishing());

        // The prompt is looked for again after the unticked close.
        rate = Robolectric.buildActivity(RateAppDialog.class, checksUntilPrompt(main)).setup().get();
        rate.findViewById(R.id.thumbs_down).performClick();
        ((CheckBox) visible(rate, R.id.bottom_checkBox)).setChecked(true);
        visible(rate, R.id.tutorial_back_button).performClick();
        assertNull(checksUntilPrompt(main));
    }

    @Test
    public void dayChangeAsksToRestart() {
        // Moving the static start time back one day makes the launch look as if it happens on a
        // later day than the app started.
        App.appStartTime.add(Calendar.DAY_OF_YEAR, -1);
        TestSupport.startMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.close_app_btn) != null);
        // The dialog cannot be cancelled, so the user has to answer it.
        assertFalse(shadowOf(dialog).isCancelable());
    }

    /**
     * Checks items (App.showRateAppDialog, as after each checked task or event) until the prompt
     * is started; null when 100 checks bring none. The prompt never comes on the first check.
     */
    private static Intent checksUntilPrompt(MainActivity main) {
        // Counts from 1, so the assertion below can require that the first check never prompts.
        for (int i = 1; i <= 100; i++) {
            App.showRateAppDialog(main, main);
            // Reading the next started activity consumes it, so each turn sees only what that one
            // check started.
            Intent started = shadowOf(main).getNextStartedActivity();
            if (started != null) {
                assertTrue(i > 1);
                assertEquals(RateAppDialog.class.getName(), started.getComponent().getClassName());
                return started;
            }
        }
        return null;
    }

    /** The view of that id on the page shown now (each page has its own next / back buttons). */
    private static TextView visible(RateAppDialog rate, int id) {
        // Idles first so that a page switch posted by the last click has been applied.
        ShadowLooper.idleMainLooper();
        // The content root's first child holds the pages; the first visible one is searched, so
        // the same button id resolves to that page's own button.
        android.view.ViewGroup pages = (android.view.ViewGroup) ((android.view.ViewGroup)
                rate.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getVisibility() == android.view.View.VISIBLE) {
                return pages.getChildAt(i).findViewById(id);
            }
        }
        throw new AssertionError("no page shown");
    }

    /**
     * Returns the fragment in that container cast to a preference screen; the result is null when
     * the container holds no fragment.
     */
    private static PreferenceFragmentCompat settingsOf(androidx.fragment.app.FragmentActivity activity, int container) {
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(container);
    }
}
