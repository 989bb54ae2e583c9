/*
 * Robolectric tests that drive the app's home-screen card widget from placement to task changes. A
 * widget is created in the shadow AppWidgetManager, and its configure activity binds it to a
 * subject, saving that subject in SharedPreferences. Its list is loaded through the app's
 * WidgetService factory, and clicks open WidgetBottomSheetActivity to add, edit, delete or
 * complete a task. Every test starts from empty databases holding two subjects. configure must run
 * before hostList, because the list's service intent only appears once CardWidget has applied a
 * configured update. serviceIntents keeps that intent across hostList calls, and waitUntil polls
 * for work done on other threads or posted with a delay.
 */
package com.misavik.getitdone;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsAdapter;
import android.widget.RemoteViewsService;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.misavik.getitdone.Database.Entities.Task;
import com.misavik.getitdone.Fragments.Fragment1;
import com.misavik.getitdone.act.UpgradeActivity;
import com.misavik.getitdone.widgets.CardWidget;
import com.misavik.getitdone.widgets.CardWidgetConfigureActivity;
import com.misavik.getitdone.widgets.WidgetBottomSheetActivity;
import com.misavik.getitdone.widgets.WidgetService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import static com.misavik.getitdone.TestSupport.insertSubject;
import static com.misavik.getitdone.TestSupport.insertTask;
import static com.misavik.getitdone.TestSupport.noReminderTask;
import static com.misavik.getitdone.TestSupport.onWorker;
import static com.misavik.getitdone.TestSupport.taskDAO;
import static com.misavik.getitdone.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home-screen widget in Robolectric's AppWidgetManager: the app's provider, configure
 * activity, RemoteViewsService and factory, and the activity its clicks open.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * Subject keys used as each task's parent key; the two differ by one, so a task or preference
     * value shows which subject it belongs to.
     */
    private static final double BIOLOGY = 1_700_000_000_000.0;
    private static final double HISTORY = 1_700_000_000_001.0;
    /**
     * SharedPreferences file where CardWidget keeps each widget's title, color and key, under
     * names ending in the widget id.
     */
    private static final String PREFS = "com.misavik.getitdone.widgets.CardWidget";

    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowAppWidgetManager widgets;
    /** The intent each widget's list was given by CardWidget, as the host keeps it. */
    private final Map<Integer, Intent> serviceIntents = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // Clears data before the subjects are inserted, so rows and ids left by an earlier test
        // cannot reach this one; task ids start from 1 again.
        TestSupport.resetDatabases();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Each update is applied inside an AppWidgetHostView, as a launcher does; only there may a
        // RemoteViews set a remote adapter.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        // The last argument orders the subjects, so in the configure list row 0 is Biology and row
        // 1 is History, which is how the tests pick them.
        insertSubject("Biology", BIOLOGY, R.color.red_sunset, 1);
        insertSubject("History", HISTORY, R.color.green_apple, 2);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetDatabases();
    }

    @Test
    public void configuringAWidgetShowsTheChosenSubject() throws Exception {
        // Without pro the widget stays locked and configuring is refused, as the next test shows.
        TestSupport.buyPro();
        int id = widgets.createWidget(CardWidget.class, R.layout.widget_card);
        Activity configure = configure(id, 0);

        // The launcher keeps a widget only when configure returns RESULT_OK with the same widget
        // id.
        assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
        assertEquals(id, shadowOf(configure).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(configure.isFinishing());
        View widget = widgets.getViewFor(id);
        assertEquals("Biology", text(widget, R.id.wsubject_title));
        // The red_sunset color chosen for Biology gives the widget the red card background.
        assertEquals(R.drawable.card_bg_red,
                shadowOf(widget.findViewById(R.id.widget_container).getBackground()).getCreatedFromResId());
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The key is saved as a long, so the double is cast before comparing; 0 is the default
        // when nothing was saved.
        assertEquals((long) BIOLOGY, prefs.getLong("appwidget_key_" + id, 0));
        assertEquals(app.getColor(R.color.red_sunset), prefs.getInt("appwidget_color_" + id, 0));
    }

    @Test
    public void withoutProTheWidgetIsLockedAndConfiguringOffersTheUpgrade() {
        // Placing the widget alone triggers CardWidget's first update, which draws the locked
        // state.
        int id = widgets.createWidget(CardWidget.class, R.layout.widget_card);
        View widget = widgets.getViewFor(id);
        assertEquals("Not available", text(widget, R.id.wsubject_title));
        assertEquals(View.INVISIBLE, widget.findViewById(R.id.widget_listView).getVisibility());
        assertEquals(R.drawable.card_bg_brick,
                shadowOf(widget.findViewById(R.id.widget_container).getBackground()).getCreatedFromResId());

        // setup() runs the activity through create, start and resume, and it gives up during that
        // time.
        Activity configure = Robolectric.buildActivity(CardWidgetConfigureActivity.class, configureIntent(id)).setup().get();
        assertTrue(configure.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(configure).getResultCode());
        assertEquals(UpgradeActivity.class.getName(),
                shadowOf(configure).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void widgetListsItsSubjectsUndoneTasksAndRefreshes() throws Exception {
        TestSupport.buyPro();
        Calendar reminder = Calendar.getInstance();
        reminder.add(Calendar.DAY_OF_YEAR, 1);
        // This task has a reminder set for one day ahead, unlike every other task here, so only
        // its row should show the reminder text.
        insertTask(new Task("essay", reminder, reminder, "", BIOLOGY, 3, 0, "REPEAT_TYPE_NO", 1, 0, null, 1));
        insertTask(noReminderTask("notes", BIOLOGY, 1));
        Task done = noReminderTask("finished", BIOLOGY, 1);
        done.setIsDone(1);
        insertTask(done);
        insertTask(noReminderTask("dates", HISTORY, 1));
        int id = widgets.createWidget(CardWidget.class, R.layout.widget_card);
        configure(id, 0);

        ListView list = hostList(id);
        // Only two rows appear, because the done task and the History task are left out of
        // Biology's list.
        assertEquals(2, list.getChildCount());
        assertEquals("essay", text(list.getChildAt(0), R.id.wtask_text));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.wreminder_text).getVisibility());
        assertEquals("notes", text(list.getChildAt(1), R.id.wtask_text));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.wreminder_text).getVisibility());

        // A change elsewhere in the app asks every placed widget to reload its list.
        insertTask(noReminderTask("lab", BIOLOGY, 1));
        // Clears the configure broadcasts, so assertRefreshRequested can match only the one sent
        // by this refresh.
        shadowOf(app).clearBroadcastIntents();
        CardWidget.sendRefreshBroadcast(app);
        ShadowLooper.idleMainLooper();
        assertRefreshRequested();
        // hostList builds a new factory, which queries the database again and now finds "lab" as
        // well.
        assertEquals(3, hostList(id).getChildCount());
    }

    @Test
    public void addingATaskFromTheWidgetStoresItUnderTheSubjectWithItsOwnAlarm() throws Exception {
        TestSupport.buyPro();
        insertTask(noReminderTask("older", HISTORY, 1));
        int id = widgets.createWidget(CardWidget.class, R.layout.widget_card);
        configure(id, 0);
        // A process where the planner tab never ran.
        Fragment1.generatedDays = null;

        // The add button's click starts the sheet activity; the shadow app records that intent
        // rather than launching it.
        widgets.getViewFor(id).findViewById(R.id.add_wtask_button).performClick();
        WidgetBottomSheetActivity sheet = open(shadowOf(app).getNextStartedActivity());
        DialogFragment dialog = (DialogFragment) sheet.getSupportFragmentManager().findFragmentByTag("widget_add_task");
        ((EditText) dialog.getView().findViewById(R.id.task_title_editText)).setText("field trip");
        dialog.getView().findViewById(R.id.pick_task_date_edittxt).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment picker = (DialogFragment) sheet.getSupportFragmentManager().findFragmentByTag("date_picker_dialog");
        // The repetitions anchor opens a popup; choosing its item 1 is what gives the stored task
        // REPEAT_TYPE_DAY.
        picker.getView().findViewById(R.id.repetitions_chooser_anchor).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(app).getLatestListPopupWindow().performItemClick(1));
        picker.getView().findViewById(R.id.save_button).performClick();
        ShadowLooper.idleMainLooper();
        dialog.getView().findViewById(R.id.add_new_task_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(sheet.isFinishing());

        // The insert runs on a background thread, so the test waits until the row exists before
        // reading it.
        waitUntil(() -> taskDAO().getUnfinishedTasksList(BIOLOGY).size() == 1);
        Task task = onWorker(() -> taskDAO().getUnfinishedTasksList(BIOLOGY)).get(0);
        assertEquals("field trip", task.getTask_name());
        assertEquals("REPEAT_TYPE_DAY", task.getRepeatType());
        // Id 2, because "older" took id 1 after the reset.
        assertEquals(2, task.getId());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Only one alarm is scheduled, because "older" has no reminder and the new task brings its
        // own.
        waitUntil(() -> alarms.getScheduledAlarms().size() == 1);
        assertEquals(200002, shadowOf(alarms.getScheduledAlarms().get(0).operation).getRequestCode());
        assertRefreshRequested();
        // The new Biology task heads the list; the History task never appears on this widget.
        assertEquals("field trip", text(hostList(id).getChildAt(0), R.id.wtask_text));
    }

    @Test
    public void editingATaskFromTheWidgetKeepsItOnItsSubject() throws Exception {
        int id = widgetOfATask();
        DialogFragment dialog = editFromWidget(id);
        ((EditText) dialog.getView().findViewById(R.id.task_title_editText)).setText("reading ch. 2");
        dialog.getView().findViewById(R.id.add_new_task_button).performClick();

        waitUntil(() -> "reading ch. 2".equals(onWorker(() -> taskDAO().getTasks(1)).get(0).getTask_name()));
        Task task = onWorker(() -> taskDAO().getTasks(1)).get(0);
        // A delta of 0 requires the parent key to stay exactly Biology after the edit.
        assertEquals(BIOLOGY, task.getParentKey(), 0);
        // Still exactly one undone task, so saving the edit changed the row in place and did not
        // add a second task.
        assertEquals(1, onWorker(() -> taskDAO().getUnfinishedTasksList(BIOLOGY)).size());
    }

    @Test
    public void deletingATaskFromTheWidget() throws Exception {
        int id = widgetOfATask();
        DialogFragment dialog = editFromWidget(id);
        // The activity is taken before the delete, because the dialog goes away once it runs.
        FragmentActivity sheet = dialog.requireActivity();
        dialog.getView().findViewById(R.id.delete_task_button).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(sheet.isFinishing());
        waitUntil(() -> onWorker(() -> taskDAO().getTasks(1)).isEmpty());
        // The list is reloaded until it is empty, which shows the row came from the database and
        // not from a stale factory.
        waitUntil(() -> hostList(id).getChildCount() == 0);
        assertRefreshRequested();
    }

    @Test
    public void checkingATaskFromTheWidgetMarksItDone() throws Exception {
        int id = widgetOfATask();

        // The checkbox's fill-in intent is merged with the list's click template, and this is what
        // starts the sheet.
        hostList(id).getChildAt(0).findViewById(R.id.wtask_checkBox).performClick();
        WidgetBottomSheetActivity sheet = open(shadowOf(app).getNextStartedActivity());

        assertTrue(sheet.isFinishing());
        // The flag is written by a background thread; once it is 1, the task drops out of the
        // list, which shows only undone tasks.
        waitUntil(() -> onWorker(() -> taskDAO().getTasks(1)).get(0).getIsDone() == 1);
        waitUntil(() -> hostList(id).getChildCount() == 0);
        assertRefreshRequested();
        // A launch without an action (no fill-in, or the sheet recreated) does nothing.
        assertFalse(open(new Intent(app, WidgetBottomSheetActivity.class)).isFinishing());
    }

    @Test
    public void removingAWidgetDropsItsSettings() throws Exception {
        TestSupport.buyPro();
        int id = widgets.createWidget(CardWidget.class, R.layout.widget_card);
        configure(id, 1);
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        assertEquals("History", prefs.getString("appwidget_title_" + id, null));

        // Sends the broadcast the system sends when a widget is removed, straight to the provider
        // that CardWidget registered for this id.
        Intent deleted = new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED);
        deleted.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        widgets.getAppWidgetProviderFor(id).onReceive(app, deleted);

        // Each of the three per-widget keys has to go, so a later widget given the same id starts
        // with nothing saved.
        assertFalse(prefs.contains("appwidget_title_" + id));
        assertFalse(prefs.contains("appwidget_color_" + id));
        assertFalse(prefs.contains("appwidget_key_" + id));
    }

    // ---------------------------------------------------------------------------------------------

    private Intent configureIntent(int id) {
        // Matches the intent a launcher sends to configure a newly placed widget.
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
        intent.setClass(app, CardWidgetConfigureActivity.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        return intent;
    }

    /** The launcher opens the configure screen for a new widget; the user taps a subject. */
    private Activity configure(int id, int subjectRow) throws Exception {
        Activity activity = Robolectric.buildActivity(CardWidgetConfigureActivity.class, configureIntent(id)).setup().get();
        RecyclerView subjects = activity.findViewById(R.id.subjects_list_recycler);
        // Subjects load asynchronously; the count of 2 matches the two subjects inserted in setUp.
        waitUntil(() -> subjects.getChildCount() == 2);
        subjects.getChildAt(subjectRow).performClick();
        // Runs the widget update posted by the tap, so the host view shows the chosen subject
        // before the test goes on.
        ShadowLooper.idleMainLooper();
        // The configure step sends its own update broadcast; clearing it stops a later
        // assertRefreshRequested from passing on that one.
        shadowOf(app).clearBroadcastIntents();
        return activity;
    }

    /** The app broadcasts the update that makes CardWidget ask the host to reload the lists. */
    private void assertRefreshRequested() throws Exception {
        waitUntil(() -> {
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                // Only an update aimed at CardWidget counts; other broadcasts in the log are
                // ignored.
                if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(sent.getAction())
                        && CardWidget.class.getName().equals(sent.getComponent().getClassName())) return true;
            }
            return false;
        });
    }

    private WidgetBottomSheetActivity open(Intent intent) {
        // A null intent means the click started no activity.
        assertNotNull("the widget click opens nothing", intent);
        WidgetBottomSheetActivity activity = Robolectric.buildActivity(WidgetBottomSheetActivity.class, intent).setup().get();
        // Runs work the sheet posted during creation, such as showing its dialog or finishing
        // after handling the action.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The host's list, loaded as a launcher loads it: the widget's ListView (with the click
     * template CardWidget set) showing the rows of a factory the app's WidgetService makes for the
     * intent CardWidget gave (onCreate, then onDataSetChanged on first bind), each row marked as a
     * collection item as RemoteViewsService marks it and framed as the host's adapter frames it.
     */
    private ListView hostList(int id) {
        ListView list = widgets.getViewFor(id).findViewById(R.id.widget_listView);
        // Right after an update the list holds the host's RemoteViewsAdapter, and its service
        // intent is saved. Once this method has swapped in its own adapter, later calls find no
        // RemoteViewsAdapter and reuse the saved intent.
        if (list.getAdapter() instanceof RemoteViewsAdapter) {
            serviceIntents.put(id, ((RemoteViewsAdapter) list.getAdapter()).getRemoteViewsServiceIntent());
        }
        Intent service = serviceIntents.get(id);
        RemoteViewsService.RemoteViewsFactory factory =
                Robolectric.buildService(WidgetService.class, service).create().get().onGetViewFactory(service);
        // Same order as a host's first bind: create, then load the data, before any count or row
        // is asked for.
        factory.onCreate();
        factory.onDataSetChanged();
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return factory.getCount();
            }

            @Override
            public Object getItem(int position) {
                // ListView does not need items here, since each row comes from getViewAt.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return factory.getItemId(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout frame = new FrameLayout(parent.getContext());
                RemoteViews row = factory.getViewAt(position);
                // The flag makes fill-in intents set by the row join the list's click template;
                // both the checkbox test and editFromWidget depend on that.
                row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
                frame.addView(row.apply(parent.getContext(), frame));
                return frame;
            }
        });
        // Children exist only after measure and layout, so getChildCount counts the rows that fit
        // a 400 by 800 pixel list.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        return list;
    }

    /** Lets the main looper's clock run (the app posts widget refreshes with a delay) and gives
     * background threads time. */
    private static void waitUntil(TestSupport.Check check) throws Exception {
        // At most 250 rounds. Each round moves the main looper's clock 20 ms, which runs delayed
        // posts, and sleeps 20 ms of real time for background threads. That gives about five
        // seconds of each before the check fails.
        for (int i = 0; i < 250 && !check.ok(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // A last idle runs anything posted during the final round before the result is asserted.
        ShadowLooper.idleMainLooper();
        assertTrue("condition not reached", check.ok());
    }

    /** With pro, a widget configured for the subject of one undone task, "reading" (id 1). */
    private int widgetOfATask() throws Exception {
        TestSupport.buyPro();
        // The only task after the reset, so it gets id 1, which the edit, delete and check tests
        // read back with getTasks(1).
        insertTask(noReminderTask("reading", BIOLOGY, 1));
        int id = widgets.createWidget(CardWidget.class, R.layout.widget_card);
        configure(id, 0);
        return id;
    }

    /** Taps the widget's first row and gives the edit dialog the sheet activity shows. */
    private DialogFragment editFromWidget(int id) {
        ListView list = hostList(id);
        // The item click fills in the list's click template with the row's intent, which opens the
        // sheet in edit mode.
        list.performItemClick(list.getChildAt(0), 0, 0);
        WidgetBottomSheetActivity sheet = open(shadowOf(app).getNextStartedActivity());
        // Null if the sheet did not open its edit dialog under this tag.
        return (DialogFragment) sheet.getSupportFragmentManager().findFragmentByTag("widget_edit_task");
    }

}
