package com.misavik.getitdone;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.google.android.material.navigation.NavigationView;
import com.misavik.getitdone.Database.DAO.TaskDAO;
import com.misavik.getitdone.Database.Entities.Event;
import com.misavik.getitdone.Database.Entities.Subject;
import com.misavik.getitdone.Database.Entities.Task;
import com.misavik.getitdone.Database.EventsDataBase;
import com.misavik.getitdone.Database.SubjectsDataBase;
import com.misavik.getitdone.Fragments.Fragment1;
import com.misavik.getitdone.Fragments.Fragment3;
import com.misavik.getitdone.act.MainActivity;
import com.misavik.getitdone.act.UpgradeActivity;
import com.misavik.getitdone.services.PomodoroService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does, clears the singletons a test leaves behind, and holds the
 * helpers the tests share: waiting on the main looper, stored events, subjects and tasks, and the
 * drawer.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Robolectric's service controller stands in for the system when Fragment3 binds the service. */
    public static PomodoroService bindPomodoroService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, PomodoroService.class);
        PomodoroService service = Robolectric.buildService(PomodoroService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                service.onBind(intent));
        return service;
    }

    /** Starts MainActivity from the launcher intent with PomodoroService bound, then idles the main looper. */
    public static ActivityController<MainActivity> startMain() {
        bindPomodoroService();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * Pro bought as a user gets it: the billing stand-in's purchase history holds the purchase,
     * and UpgradeActivity's own flow records it.
     */
    public static void buyPro() {
        BillingClient.setTestPurchaseHistory(Collections.singletonList(new PurchaseHistoryRecord("premium_features")));
        try {
            Robolectric.buildActivity(UpgradeActivity.class).setup();
            ShadowLooper.idleMainLooper();
        } finally {
            BillingClient.setTestPurchaseHistory(null);
        }
    }

    /**
     * Closes and forgets the Room singletons, and the view model factory that keeps the first
     * Application it saw, so the next test opens its own files.
     */
    public static void resetDatabases() throws Exception {
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        for (Class<?> type : new Class<?>[]{EventsDataBase.class, SubjectsDataBase.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            Object db = field.get(null);
            if (db != null) {
                ((androidx.room.RoomDatabase) db).close();
                field.set(null, null);
            }
        }
    }

    /** Fragment3's current_state and occupied are static and outlive the previous test: back to a fresh session. */
    public static void resetFragment3Statics() throws Exception {
        setFragment3Static("current_state", Fragment3.PState.FRESH_SESSION);
        setFragment3Static("occupied", false);
    }

    private static void setFragment3Static(String name, Object value) throws Exception {
        Field field = Fragment3.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    // Waiting ------------------------------------------------------------------------------------

    /** A condition that may call Room on a worker, and so may throw. */
    public interface Check {
        boolean ok() throws Exception;
    }

    /** Lets the app's threads and the main looper (its clock moving 20 ms a turn) run until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in 20 s");
    }

    /**
     * Idles the main looper without moving its clock and sleeps 20 ms a turn, at most 250 turns,
     * until the condition holds, and asserts that it does. The condition is read once a turn, so
     * it may take what it reads (a started or stopped service).
     */
    public static void waitForWithoutMovingClock(BooleanSupplier condition) {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 250 && !met; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    /** Runs the main looper and gives background threads (Room, AsyncTask, plain threads) time. */
    public static void waitUntil(Check check) throws Exception {
        for (int i = 0; i < 250 && !check.ok(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("condition not reached", check.ok());
    }

    /** SPUtils writes on threads of its own: waits for the ones the action started. */
    public static void joinNewThreads(Runnable action) throws InterruptedException {
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        action.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) thread.join(5000);
        }
    }

    // Off the main thread ------------------------------------------------------------------------

    /** Room refuses the events database on the main thread, as the app's own threads avoid it. */
    public static <T> T inBackground(Callable<T> work) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                result.set(work.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        thread.start();
        thread.join(5000);
        if (failure.get() != null) throw failure.get();
        return result.get();
    }

    /** As inBackground, failing the test with an AssertionError when the work throws. */
    public static <T> T inBackgroundOrFail(Callable<T> work) {
        try {
            return inBackground(work);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Room refuses most DAO calls on the main thread; they run on a worker. */
    public static <T> T onWorker(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        Thread thread = new Thread(task);
        thread.start();
        thread.join(10000);
        return task.get();
    }

    // Events -------------------------------------------------------------------------------------

    /** Fragment1's query for today's weekday. */
    public static String todayQuery() {
        return Fragment1.defaultDayQueries[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Fragment1's query for another weekday than today (tomorrow's). */
    public static String otherDayQuery() {
        return Fragment1.defaultDayQueries[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7];
    }

    /** An hour-long event today at hour:minute (whole minute), shown on day of the given week. */
    public static Event event(String title, String day, int week, int hour, int minute) {
        Calendar from = Calendar.getInstance();
        from.set(Calendar.HOUR_OF_DAY, hour);
        from.set(Calendar.MINUTE, minute);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.HOUR_OF_DAY, 1);
        return new Event(title, "note", day, week, from, to, R.drawable.category_ic, false, false, false);
    }

    /** The event, marked done. */
    public static Event done(Event event) {
        event.setDone(true);
        return event;
    }

    /** The event, marked checked. */
    public static Event checked(Event event) {
        event.setChecked(true);
        return event;
    }

    /** The event, marked temporary. */
    public static Event temporary(Event event) {
        event.setTemporary(true);
        return event;
    }

    /** Stores the event off the main thread. */
    public static void insertEvent(Event event) throws Exception {
        inBackground(() -> {
            EventsDataBase.getInstance(RuntimeEnvironment.getApplication()).eventsDAO().insert(event);
            return null;
        });
    }

    /** Stores a Monday event ten days past with its reminder on, whose alarm the planner settings reschedule. */
    public static void insertPastEventWithReminder() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_YEAR, -10);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.HOUR_OF_DAY, 1);
        Thread insert = new Thread(() -> EventsDataBase.getInstance(app).eventsDAO().insert(
                new Event("Gym", "", "Monday", 1, from, to, 772, true, false, false)));
        insert.start();
        insert.join();
    }

    /** The first column of each row the query reads from the events database. */
    public static List<String> eventsDatabaseStrings(String sql) {
        return inBackgroundOrFail(() -> {
            List<String> values = new ArrayList<>();
            try (Cursor cursor = EventsDataBase.getInstance(RuntimeEnvironment.getApplication()).query(sql, null)) {
                while (cursor.moveToNext()) values.add(cursor.getString(0));
            }
            return values;
        });
    }

    /** Every stored event's title, in title order. */
    public static List<String> storedEventTitles() {
        return eventsDatabaseStrings("SELECT title FROM events_table ORDER BY title");
    }

    /** The checked stored events' titles, in title order. */
    public static List<String> checkedEventTitles() {
        return eventsDatabaseStrings("SELECT title FROM events_table WHERE isChecked ORDER BY title");
    }

    /** The titles the planner's list holds, each bound by the adapter as the list binds a row. */
    @SuppressWarnings("unchecked")
    public static List<String> shownEventTitles(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.schedule_recycler);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.event_title_txtvw)).getText().toString());
        }
        return titles;
    }

    /** The planner list's laid-out row of the event with that title, or null. */
    public static View eventRow(Activity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.schedule_recycler);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && title.equals(((TextView) holder.itemView.findViewById(R.id.event_title_txtvw)).getText().toString())) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** The position of the day's weekday in the planner's first generated week. */
    public static int positionInPlannerWeek(Calendar day) {
        int weekday = day.get(Calendar.DAY_OF_WEEK);
        for (int i = 0; i < 7; i++) {
            if (Fragment1.generatedDays[0][i].getCalendar().get(Calendar.DAY_OF_WEEK) == weekday) return i;
        }
        throw new AssertionError("today not in the planner week");
    }

    // Subjects and tasks -------------------------------------------------------------------------

    /** The subjects database's task DAO. */
    public static TaskDAO taskDAO() {
        return SubjectsDataBase.getInstance(RuntimeEnvironment.getApplication()).taskDAO();
    }

    /** A task without date or reminder. */
    public static Task noReminderTask(String name, double key, int priority) {
        return new Task(name, null, null, "", key, priority, 0, "NO_REMINDER", -1, -1, null, 0);
    }

    /** Stores the task on a worker. */
    public static void insertTask(Task task) throws Exception {
        onWorker(() -> {
            taskDAO().insert(task);
            return null;
        });
    }

    /** Stores a subject of that colour resource under the given key and id. */
    public static void insertSubject(String name, double key, int colorRes, int id) {
        Application app = RuntimeEnvironment.getApplication();
        Subject subject = new Subject(app.getColor(colorRes), name);
        subject.setKey(key);
        subject.setId(id);
        SubjectsDataBase.getInstance(app).subjectDAO().insert(subject);
    }

    // Screens ------------------------------------------------------------------------------------

    /** The text of the TextView of that id under parent. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The activity's attached fragment of that type. */
    public static <T extends Fragment> T findFragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Picks the drawer item and returns the intent it started (null when none). */
    public static Intent startedFromDrawer(MainActivity main, int itemId) {
        shadowOf(main).clearNextStartedActivities();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Installs a mail app that answers ACTION_SENDTO mailto:. */
    public static void addMailApp() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName mailApp = new ComponentName("com.example.mail", "com.example.mail.Compose");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mailApp, filter);
    }
}
