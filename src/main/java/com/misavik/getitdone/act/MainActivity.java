/*
 * Hosts the home screen: a ViewPager of the planner, tasks, pomodoro and statistics fragments kept
 * in step with a TabLayout, plus a navigation drawer. onCreate picks a theme from stored
 * preferences, then wires the fragment callbacks. Starting a pomodoro in the planner switches to
 * the pomodoro page, and that session's cancel or complete result goes back to the planner. Drawer
 * actions that clear or uncheck a week or day first ask for confirmation, then run the database
 * change on a new thread. They then post to the main thread to close the drawer and re-query the
 * planner once it has closed. Fragment1's static selectedDay and selectedWeek decide which rows
 * those bulk actions touch.
 */
package com.misavik.getitdone.act;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.misavik.getitdone.Adapters.HomePagerAdapter;
import com.misavik.getitdone.App;
import com.misavik.getitdone.Database.Entities.Event;
import com.misavik.getitdone.Database.EventsDataBase;
import com.misavik.getitdone.Fragments.Fragment1;
import com.misavik.getitdone.Fragments.Fragment2;
import com.misavik.getitdone.Fragments.Fragment3;
import com.misavik.getitdone.Fragments.Fragment4;
import com.misavik.getitdone.R;
import com.misavik.getitdone.Tutorials.TutorialsActivity;
import com.misavik.getitdone.Utils.AlarmUtils;
import com.misavik.getitdone.Utils.CalendarUtils;
import com.misavik.getitdone.Utils.SPUtils;

import java.util.Calendar;
import java.util.List;

import in.LunaDev.Vennela;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private static final int UPDATE_REQUEST_CODE = 777;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    AdView mAdView;
    TabLayout tabLayout;
    ViewPager viewPager;
    final String TAG = "Main Activity";
    public static boolean weekChangeDetected;
    /**
     * Taken from the pager adapter in onCreate; the tab handler, drawer actions and fragment
     * callbacks call into these directly.
     */
    private Fragment1 fragment1;
    private Fragment2 fragment2;
    private Fragment3 fragment3;
    private Fragment4 fragment4;

    //method that blends 2 ints and returns an int between them
    private int blendColors(int from, int to, float ratio) {

        // Each channel, alpha included, is a linear mix. For example, with ratio 0.25, a from-red
        // of 200 and a to-red of 40 give 40*0.25 + 200*0.75 = 160.
        final float inverseRatio = 1f - ratio;

        final float r = Color.red(to) * ratio + Color.red(from) * inverseRatio;
        final float g = Color.green(to) * ratio + Color.green(from) * inverseRatio;
        final float b = Color.blue(to) * ratio + Color.blue(from) * inverseRatio;
        final float a = Color.alpha(to) * ratio + Color.alpha(from) * inverseRatio;

        // The int casts truncate, so a channel of 159.9 becomes 159.
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    private void closeDrawerAndApplyPlannerChanges() {
        drawerLayout.close();
        // The day list is re-queried only from onDrawerClosed, so the reload happens after the
        // drawer has finished closing; the listener then goes, so each action reloads once.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                drawerLayout.removeDrawerListener(this);
                fragment1.queryDayList(Fragment1.selectedDay);
            }
        });
    }

    /**
     * Lets code holding a MainActivity reference trigger the close-and-reload. The clear and
     * uncheck methods post it to the main looper because they run on a worker thread, and the
     * drawer and fragment views must be touched on the UI thread.
     */
    public static void applyPlannerChangesOnClose(MainActivity mainActivity) {
        mainActivity.closeDrawerAndApplyPlannerChanges();
    }

    /**
     * Animates a fraction from 0 to 1 over 300 ms. Each frame calls onTintAnimationUpdate, which
     * blends from toward to and applies the result to the status bar.
     */
    private void tintSystemBars(final int from, final int to, final Window window) {

        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1); valueAnimator.addUpdateListener(animation -> onTintAnimationUpdate(from, to, animation));
        valueAnimator.setDuration(300).start();
    }

    /**
     * Anchoring to the tab layout places the snackbar above the tabs. When listener is null, no
     * action button is added and actionText is not used.
     */
    public void forceShowSnackBar(String title, View.OnClickListener listener, String actionText) {
        View view = findViewById(R.id.tab_layout);
        Snackbar snackbar = Snackbar.make(view, title, Snackbar.LENGTH_LONG);
        snackbar.setAnchorView(view);
        if (listener != null) {
            snackbar.setAction(actionText, listener);
        }
        snackbar.show();
    }

    /**
     * Runs on the thread started by confirmClearWeek, since the DAO calls here block. Reminders
     * are cancelled before clearWeek because getDayList would return nothing once the rows are
     * gone.
     */
    public void clearWeekAndRefresh() {
        // The cleared events' reminders go with them.
        for (String day : Fragment1.dayQueries)
            cancelReminders(EventsDataBase.getInstance(this).eventsDAO().getDayList(day, Fragment1.selectedWeek));
        EventsDataBase.getInstance(this).eventsDAO().clearWeek(Fragment1.selectedWeek);
        new Handler(Looper.getMainLooper()).post(() -> applyPlannerChangesOnClose(this));
    }
    /**
     * Same order as clearWeekAndRefresh, limited to the selected day's query string and week
     * number.
     */
    public void clearDayAndRefresh() {
        cancelReminders(EventsDataBase.getInstance(this).eventsDAO().getDayList(Fragment1.selectedDay.getQuery(),Fragment1.selectedDay.getWeek_nbr()));
        EventsDataBase.getInstance(this).eventsDAO().clearDay(Fragment1.selectedDay.getQuery(),Fragment1.selectedDay.getWeek_nbr());
        new Handler(Looper.getMainLooper()).post(() -> applyPlannerChangesOnClose(this));
    }

    private void cancelReminders(List<Event> events) {
        for (Event event : events)
            AlarmUtils.cancelEventReminder(event, this);
    }

    /**
     * Unchecking keeps the events, so their reminders are left in place.
     */
    public void uncheckWeekAndRefresh() {
        EventsDataBase.getInstance(this).eventsDAO().uncheckWeek(Fragment1.selectedWeek);
        new Handler(Looper.getMainLooper()).post(() -> applyPlannerChangesOnClose(this));
    }

    public void uncheckDayAndRefresh() {
        EventsDataBase.getInstance(this).eventsDAO().uncheckDay(Fragment1.selectedDay.getQuery(),Fragment1.selectedDay.getWeek_nbr());
        new Handler(Looper.getMainLooper()).post(() -> applyPlannerChangesOnClose(this));
    }

    /**
     * Registered in onCreate as the planner's pomodoro-start listener. It smooth-scrolls to page 2
     * so the session shows on fragment3.
     */
    public void onPomodoroEventStarted(Event event) {
        viewPager.setCurrentItem(2, true);
        fragment3.startPomodoroEventSession(event);
    }

    public void notifyTasksChanged() {
        fragment2.notifyTasksDataChanged();
    }

    /**
     * The four confirm methods have the DialogInterface.OnClickListener signature so they can be
     * passed as positive-button handlers. Their arguments are ignored, and each starts a thread
     * because the database work blocks.
     */
    public void confirmClearWeek(DialogInterface dialog, int which){
        new Thread(this::clearWeekAndRefresh).start();
    }

    public void confirmClearDay(DialogInterface dialog, int which){
        new Thread(this::clearDayAndRefresh).start();
    }

    public void confirmUncheckWeek(DialogInterface dialog, int which){
        new Thread(this::uncheckWeekAndRefresh).start();
    }

    public void confirmUncheckDay(DialogInterface dialog, int which){
        new Thread(this::uncheckDayAndRefresh).start();
    }

    /**
     * Starts a fresh MainActivity in a new, cleared task and then ends the process. On the next
     * launch all static state, such as App.appStartTime and Fragment1's selections, starts over.
     */
    public void restartApp(View view) {
        Intent mStartActivity = new Intent(getApplicationContext(), MainActivity.class);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mStartActivity);
        Runtime.getRuntime().exit(0);
    }

    /**
     * setStatusBarColor exists only from Lollipop on, so older devices skip the tint.
     */
    public void onTintAnimationUpdate(int from, int to, ValueAnimator valueAnimator) {
        final float fraction = valueAnimator.getAnimatedFraction();
        final int blended = blendColors(from, to, fraction);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(blended);
        }
    }

    @SuppressLint("GestureBackNavigation")
    @Override
    public void onBackPressed() {
            // finishAffinity closes every activity of this affinity below this one as well, not
            // just this screen.
            super.onBackPressed();
            this.finishAffinity();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Vennela.Luna(this);

        super.onCreate(savedInstanceState);

        // Only users for whom isPro or isAdPro returns true get a chosen theme. A stored name
        // matching no case calls no setTheme, so the activity keeps its declared theme. Everyone
        // else gets the default light theme.
        if (SPUtils.isPro(this) || SPUtils.isAdPro(this))
            switch (SPUtils.getThemeName(this)) {
                case "lightDefault":
                    setTheme(R.style.AppTheme_NoActionBar);
                    break;

                case "lightOrange":
                    setTheme(R.style.AppTheme_NoActionBar_orange);
                    break;

                case "lightPurple":
                    setTheme(R.style.AppTheme_NoActionBar_purple);
                    break;

                case "lightBlue":
                    setTheme(R.style.AppTheme_NoActionBar_blue);
                    break;

                case "lightGreen":
                    setTheme(R.style.AppTheme_NoActionBar_green);
                    break;

                case "lightRed":
                    setTheme(R.style.AppTheme_NoActionBar_red);
                    break;

                case "darkDefault":
                    setTheme(R.style.DarkTheme_NoActionBar);
                    break;

                case "darkOrange":
                    setTheme(R.style.DarkTheme_NoActionBar_orange);
                    break;

                case "darkPurple":
                    setTheme(R.style.DarkTheme_NoActionBar_purple);
                    break;

                case "darkBlue":
                    setTheme(R.style.DarkTheme_NoActionBar_blue);
                    break;

                case "darkGreen":
                    setTheme(R.style.DarkTheme_NoActionBar_green);
                    break;

                case "darkRed":
                    setTheme(R.style.DarkTheme_NoActionBar_red);
                    break;
            }
        else
            setTheme(R.style.AppTheme_NoActionBar);

        // Comes after setTheme so the layout is inflated with the chosen theme's attributes.
        setContentView(R.layout.activity_main);

        //setting up side navigation menu
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        drawerLayout = findViewById(R.id.drawer_layout);

        tabLayout = findViewById(R.id.tab_layout);
        // The page count comes from the number of tabs declared in the layout.
        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager = findViewById(R.id.pager);
        // Keeps up to four pages on each side of the current one alive, so the fragments
        // referenced here are not destroyed while swiping between tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);
        // This only drives tabs from swipes; the tab listener below drives the pager from tab
        // taps.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        //getting refs for fragments
        fragment1 = adapter.getPlannerFragment();
        fragment2 = adapter.getTasksFragment();
        fragment3 = adapter.getPomodoroFragment();
        fragment4 = adapter.getStatisticsFragment();

        // Cross-fragment traffic goes through these callbacks, so the fragments need no references
        // to each other.
        fragment1.setOnPomodoroEventStartedListener(this::onPomodoroEventStarted);
        fragment3.setOnPomoEventActionListener(new Fragment3.OnPomoEventActionListener() {
            @Override
            public void onCancel(Event event) {
                fragment1.cancelPomoEvent(event);
            }

            @Override
            public void onComplete(Event event) {
                fragment1.completePomoEvent(event);
            }
        });
        fragment1.setLinkedTasksCallback(this::notifyTasksChanged);

        // One-element arrays let the anonymous listener below read and update these locals, which
        // must be effectively final. prev holds the last selected tab position.
        final int[] prev = {0};
        // Only accent[0] is used: the theme's accent color.
        final int[] accent = App.getColorsFromAttrs(this, R.attr.colorAccent);
        final int[] transparent = {getResources().getColor(R.color.transparent)};

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            Window window = getWindow();

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Tab 0 fades the status bar from transparent to accent. Tab 1 fades back only
                // when arriving from tab 0, the one tab that leaves it accent. Tabs 2 and 3 set
                // transparent at once. For example, 0 → 1 fades, while 2 → 1 changes nothing.
                switch (tab.getPosition()) {
                    case 0: {
                        prev[0] = 0;
                        tintSystemBars(transparent[0], accent[0], window);

                        try {
                            fragment1.animateFab();
                        } catch (NullPointerException ignored) {
                        }
                        // When selection came from a swipe, the pager is already on this page, so
                        // it is not moved again.
                        if (viewPager.getCurrentItem() != 0) {
                            viewPager.setCurrentItem(0, true);
                        }
                    }
                    break;

                    case 1: {
                        if (prev[0] == 0) tintSystemBars(accent[0], transparent[0], window);

                        if (viewPager.getCurrentItem() != 1) {
                            viewPager.setCurrentItem(1, true);
                        }

                        // Hands fragment2 the fourth touchable view of the tab layout before its
                        // intro is requested.
                        fragment2.setTabElement(tabLayout.getTouchables().get(3));
                        fragment2.getIntro();

                        try {
                            fragment2.animateFab();
                        } catch (NullPointerException ignored) {
                        }
                        // Set last, so the check on entering tab 1 still sees the tab it came
                        // from.
                        prev[0] = 1;
                    }
                    break;

                    case 2: {
                        prev[0] = 2;
                        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.transparent));
                        try {
                            fragment3.animateFab();
                        } catch (NullPointerException ignored) {
                        }
                        if (viewPager.getCurrentItem() != 2) {
                            viewPager.setCurrentItem(2, true);
                        }
                    }
                    break;

                    case 3: {

                        prev[0] = 3;
                        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.transparent));

                        if (viewPager.getCurrentItem() != 3)
                            viewPager.setCurrentItem(3, true);

                        try {
                            // Runs on every selection of this tab, so the statistics reflect
                            // changes made on the other pages.
                            fragment4.refreshStatistics();
                        } catch (NullPointerException ignored) {
                        }
                    }
                    break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Log.d(TAG, "onNavigationItemSelected: " + item.getItemId());

        int itemId = item.getItemId();
        if (itemId == R.id.nav_done_tasks) {
            startActivity(new Intent(this, DoneTasksActivity.class));
        } else if (itemId == R.id.nav_done_events) {
            startActivity(new Intent(this, DoneEventsActivity.class));
        } else if (itemId == R.id.nav_backup_db) {
            // Only pro users reach the backup screen; others are sent to the upgrade screen.
            if (SPUtils.isPro(this))
                startActivity(new Intent(this, BackupActivity.class));
            else
                startActivity(new Intent(this, UpgradeActivity.class));
        } else if (itemId == R.id.nav_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (itemId == R.id.nav_upgrade) {
            startActivity(new Intent(this, UpgradeActivity.class));
        } else if (itemId == R.id.nav_default_calendar) {
            // Builds CalendarContract's content URI with a "time" segment and today's start in
            // milliseconds. Viewing it opens the device calendar at that moment.
            long startMillis = CalendarUtils.getTodayCalendar().getTimeInMillis();
            Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
            builder.appendPath("time");
            ContentUris.appendId(builder, startMillis);
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setData(builder.build());
            startActivity(intent);
        } else if (itemId == R.id.nav_help) {
            SettingsActivity.composeEmail(this);
        } else if (itemId == R.id.nav_clear_week) {
            // Bulk changes go through a confirmation dialog; the null negative handler only
            // dismisses it.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.alert)
                    .setMessage(R.string.alert_delete_week)
                    .setPositiveButton(R.string.proceed, this::confirmClearWeek)
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else if (itemId == R.id.nav_clear_day) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.alert)
                    .setMessage(R.string.alert_delete_day)
                    .setPositiveButton(R.string.proceed, this::confirmClearDay)
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else if (itemId == R.id.nav_uncheck_week) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.alert)
                    .setMessage(R.string.alert_uncheck_week)
                    .setPositiveButton(R.string.proceed, this::confirmUncheckWeek)
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else if (itemId == R.id.nav_uncheck_day) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.alert)
                    .setMessage(R.string.alert_uncheck_days)
                    .setPositiveButton(R.string.proceed, this::confirmUncheckDay)
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else if (itemId == R.id.nav_tutos) {
            startActivity(new Intent(this, TutorialsActivity.class));
        }

        // Returning true marks the tapped item as selected in the drawer.
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is checked until App has recorded a start time.
        if (App.appStartTime == null) return;

        // Only the weekday is compared. An app started on Monday and resumed on Tuesday shows the
        // dialog, but one resumed exactly a week later on Monday does not. The dialog cannot be
        // dismissed, so its button's restart is the only way on.
        if (App.appStartTime.get(Calendar.DAY_OF_WEEK) != CalendarUtils.now().get(Calendar.DAY_OF_WEEK)) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_restart_app, null);
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .setCancelable(false)
                    .create();

            view.findViewById(R.id.close_app_btn)
                    .setOnClickListener(this::restartApp);

            dialog.show();

        }
    }
}
