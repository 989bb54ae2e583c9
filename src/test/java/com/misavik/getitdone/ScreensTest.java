/*
 * Smoke-tests that screens inflate without a missing resource. It opens every manifest activity
 * and clicks through MainActivity to a chain of dialogs. It also renders two buttons with native
 * graphics, binds one row of each adapter, and places the widget and builds its list row. Most
 * tests start MainActivity through TestSupport.startMain. Dialog fragments are checked by tag
 * through assertShown, which drains the main looper first. The event() and task() fixtures supply
 * the rows that lists, dialogs and the widget show. tearDown calls TestSupport.resetDatabases
 * after each test, since some tests insert subjects and tasks.
 */
package com.misavik.getitdone;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.maltaisn.icondialog.pack.IconPack;
import com.misavik.getitdone.Adapters.CategoryAdapter;
import com.misavik.getitdone.Adapters.CustomCategoryAdapter;
import com.misavik.getitdone.Adapters.DoneEventsAdapter;
import com.misavik.getitdone.Adapters.DoneSubjectAdapter;
import com.misavik.getitdone.Adapters.DoneTasksAdapter;
import com.misavik.getitdone.Adapters.LicenseAdapter;
import com.misavik.getitdone.Adapters.LinkedSubjectAdapter;
import com.misavik.getitdone.Adapters.LinkedTaskAdapter;
import com.misavik.getitdone.Adapters.OnboardingAdapter;
import com.misavik.getitdone.Adapters.PDotAdapter;
import com.misavik.getitdone.Adapters.PreviewsAdapter;
import com.misavik.getitdone.Adapters.SubjectItemAdapter;
import com.misavik.getitdone.Adapters.SubjectsAdapter;
import com.misavik.getitdone.Adapters.TasksAdapter;
import com.misavik.getitdone.Adapters.TimeLineAdapter;
import com.misavik.getitdone.Adapters.TutorialAdapter;
import com.misavik.getitdone.Database.Entities.Category;
import com.misavik.getitdone.Database.Entities.Event;
import com.misavik.getitdone.Database.Entities.Subject;
import com.misavik.getitdone.Database.Entities.Task;
import com.misavik.getitdone.Database.SubjectsDataBase;
import com.misavik.getitdone.Dialogs.DuplicateEventDialog;
import com.misavik.getitdone.Dialogs.LinkedEventsDialog;
import com.misavik.getitdone.Fragments.Fragment1;
import com.misavik.getitdone.act.MainActivity;
import com.misavik.getitdone.act.SnoozeActDialog;
import com.misavik.getitdone.widgets.CardWidget;
import com.misavik.getitdone.widgets.WidgetBottomSheetActivity;
import com.misavik.getitdone.widgets.WidgetService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each screen opens without a missing resource: activities, dialogs, list rows and the widget. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test so inserted subjects and tasks do not reach the next test.
        TestSupport.resetDatabases();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyActivityOfTheManifestOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // MainActivity is started through TestSupport and checked for its pager here, then skipped
        // in the loop below.
        assertNotNull(TestSupport.startMain().get().findViewById(R.id.pager));

        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // The manifest must declare exactly 15 activities, so adding or removing one means
        // updating this count.
        assertEquals(15, activities.length);
        for (ActivityInfo info : activities) {
            if (info.name.equals(MainActivity.class.getName())) continue;
            // The widget id (configure screen), task id (snooze) and action (widget sheet) their
            // callers give; the other screens ignore them.
            Intent intent = new Intent().setClassName(app, info.name)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1)
                    .putExtra("id", 1)
                    .putExtra("action", "add");
            // Unchecked because the class comes from the manifest name; only the manifest
            // guarantees it is an Activity.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
            // setup drives the activity through create, start and resume, and postCreate, so views
            // exist before the checks.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs work the activity posted during setup, such as showing a dialog fragment,
            // before anything is inspected.
            ShadowLooper.idleMainLooper();
            // This sheet shows its UI as a dialog fragment tagged widget_add_task, so the fragment
            // manager is checked instead of the content view.
            if (type == WidgetBottomSheetActivity.class) {
                assertShown(((FragmentActivity) activity).getSupportFragmentManager(), "widget_add_task");
            } else {
                ViewGroup content = activity.findViewById(android.R.id.content);
                assertTrue(info.name, content.getChildCount() > 0);
            }
        }
    }

    @Test
    public void dialogsOpen() throws Exception {
        // A stored subject lets Fragment2 show a subject card, whose add_task_button and
        // delete_card_button are clicked below.
        SubjectsDataBase.getInstance(RuntimeEnvironment.getApplication()).subjectDAO()
                .insert(new Subject(0xff2196f3, "Study"));
        ActivityController<MainActivity> controller = TestSupport.startMain();
        MainActivity activity = controller.get();
        FragmentManager fm = activity.getSupportFragmentManager();

        // Fragment1's FAB opens the event dialog, whose category field opens the category dialog.
        activity.findViewById(R.id.fab1).performClick();
        // requireView gives the dialog's inflated layout, whose category field is clicked to open
        // the next dialog.
        assertShown(fm, "add_event_dialog").requireView()
                .findViewById(R.id.event_category_editText).performClick();
        assertShown(fm, "event_category_dialog");

        // Fragment2's FAB opens the subject dialog; a subject card's buttons open the task dialog,
        // whose date field opens the date picker, and the delete confirmation.
        activity.findViewById(R.id.fab2).performClick();
        assertShown(fm, "fragment_alert");
        // The subject card appears only after the stored subject loads, so the loop polls up to
        // 200 times at 20 ms, about 4 s, draining the looper each round. If the card never
        // appears, findViewById returns null and the click below throws.
        for (int i = 0; i < 200 && activity.findViewById(R.id.add_task_button) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        activity.findViewById(R.id.add_task_button).performClick();
        assertShown(fm, "Add_task_dialog").requireView().findViewById(R.id.pick_task_date_edittxt).performClick();
        assertShown(fm, "date_picker_dialog");
        activity.findViewById(R.id.delete_card_button).performClick();
        // The delete confirmation is a plain Dialog rather than a fragment, so it is found as the
        // latest ShadowDialog by its message view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_txtvw));

        // The edited event's link button and a timeline row's long press.
        LinkedEventsDialog linked = new LinkedEventsDialog();
        linked.setLinkedEventId(1);
        // Empty callbacks are enough here, since the test checks only that each dialog shows.
        linked.setOnLinkCallback(() -> {
        });
        linked.show(fm, "linkedEventsDialog");
        assertShown(fm, "linkedEventsDialog");
        DuplicateEventDialog duplicate = new DuplicateEventDialog(events -> {
        });
        duplicate.setEvent(event());
        duplicate.show(fm, "duplicate_event_dialog");
        assertShown(fm, "duplicate_event_dialog");

        // Back on another weekday than the start, the activity asks for a restart.
        App.appStartTime.add(Calendar.DAY_OF_MONTH, -1);
        // Cycling through pause and resume reaches the check on resume without recreating the
        // activity; the restart dialog is then found by its close button.
        controller.pause().resume();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.close_app_btn));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void snoozeAndDuplicateSaveButtonsDrawTheirText() {
        MainActivity activity = TestSupport.startMain().get();
        DuplicateEventDialog duplicate = new DuplicateEventDialog(events -> {
        });
        duplicate.setEvent(event());
        duplicate.show(activity.getSupportFragmentManager(), "duplicate_event_dialog");
        // Idles so the dialog is shown and laid out before its window is drawn to a bitmap.
        ShadowLooper.idleMainLooper();
        assertTextStandsOut(duplicate.requireDialog().getWindow().getDecorView(), R.id.save_button);

        SnoozeActDialog snooze = Robolectric.buildActivity(SnoozeActDialog.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTextStandsOut(snooze.getWindow().getDecorView(), R.id.save_snooze);
    }

    @Test
    public void aRowOfEachAdapterShows() {
        MainActivity activity = TestSupport.startMain().get();
        IconPack iconPack = ((App) activity.getApplication()).getIconPack();
        // Takes the first icon of the loaded pack so category rows get an id the pack can resolve.
        int iconId = iconPack.getAllIcons().get(0).getId();
        Subject subject = new Subject(0xff2196f3, "Study");
        // The task's parent key is the subject's key, and tasksMap uses the same Double key, so
        // the subject adapters find its tasks.
        List<Task> tasks = Collections.singletonList(task(subject.getKey()));
        HashMap<Double, List<Task>> tasksMap = new HashMap<>();
        tasksMap.put(subject.getKey(), tasks);

        CategoryAdapter categories = new CategoryAdapter();
        categories.setIconPack(iconPack);
        categories.setCategories(Collections.singletonList(new Category("Work", iconId)));
        DoneEventsAdapter doneEvents = new DoneEventsAdapter();
        doneEvents.setEvents(Collections.singletonList(event()));
        DoneSubjectAdapter doneSubjects = new DoneSubjectAdapter();
        doneSubjects.setAllSubjects(Collections.singletonList(subject));
        doneSubjects.setTasksMap(tasksMap);
        DoneTasksAdapter doneTasks = new DoneTasksAdapter();
        doneTasks.setDoneTasks(tasks);
        LicenseAdapter licenses = new LicenseAdapter();
        licenses.setLicenses(Collections.singletonList(new String[]{"Library", "License text"}));
        LinkedSubjectAdapter linkedSubjects = new LinkedSubjectAdapter();
        linkedSubjects.setSubjects(Collections.singletonList(subject));
        linkedSubjects.setTasksMap(tasksMap);
        LinkedTaskAdapter linkedTasks = new LinkedTaskAdapter();
        linkedTasks.setTasks(tasks);
        PDotAdapter dots = new PDotAdapter();
        dots.submitDots(Arrays.asList(true, false));
        SubjectItemAdapter subjectItems = new SubjectItemAdapter();
        subjectItems.setSubjects(Collections.singletonList(subject));
        SubjectsAdapter subjects = new SubjectsAdapter();
        subjects.setAllSubjects(Collections.singletonList(subject));
        subjects.setAllTasks(tasks);
        TasksAdapter tasksAdapter = new TasksAdapter();
        tasksAdapter.setTasksList(tasks);
        TimeLineAdapter timeLine = new TimeLineAdapter();
        timeLine.setIconPack(iconPack);
        timeLine.submitEvents(Collections.singletonList(event()));
        TutorialAdapter tutorials = new TutorialAdapter(position -> {
        });
        tutorials.setTutorials(Collections.singletonList("Planner"));
        WeekPagerAdapter weeks = new WeekPagerAdapter();
        weeks.setDays(Fragment1.generatedDays);

        // Every adapter goes through the same check; a list with any child shows at least one row
        // was created and bound.
        for (RecyclerView.Adapter<?> adapter : Arrays.<RecyclerView.Adapter<?>>asList(categories, doneEvents,
                doneSubjects, doneTasks, licenses, linkedSubjects, linkedTasks, dots, new PreviewsAdapter(),
                subjectItems, subjects, tasksAdapter, timeLine, tutorials, weeks)) {
            RecyclerView list = new RecyclerView(activity);
            list.setLayoutManager(new LinearLayoutManager(activity));
            list.setAdapter(adapter);
            // Exactly 1080 wide and at most 1920 tall, so the list sizes to its rows; the layout
            // call then creates and binds the visible ones.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            assertTrue(adapter.getClass().getSimpleName(), list.getChildCount() > 0);
        }

        CustomCategoryAdapter customCategories = new CustomCategoryAdapter(activity, iconPack);
        customCategories.setCategories(Collections.singletonList(new Category("Work", iconId)));
        // CustomCategoryAdapter is a plain list adapter, so its single row is built directly
        // through getView.
        assertNotNull(customCategories.getView(0, null, new FrameLayout(activity)));
        OnboardingAdapter onboarding = new OnboardingAdapter(activity);
        ViewPager pager = new ViewPager(activity);
        // The first and last pages are added to the pager, and each instantiateItem call adds one
        // child, so two children are expected.
        onboarding.instantiateItem(pager, 0);
        onboarding.instantiateItem(pager, onboarding.getCount() - 1);
        assertEquals(2, pager.getChildCount());
    }

    @Test
    public void widgetAndItsListRowShow() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager shadowManager = shadowOf(manager);

        // Placing the widget runs CardWidget.onUpdate; without pro it shows the locked card.
        int widgetId = shadowManager.createWidget(CardWidget.class, R.layout.widget_card);
        // createWidget runs the provider's update and records the RemoteViews, which getViewFor
        // inflates for inspection.
        TextView title = shadowManager.getViewFor(widgetId).findViewById(R.id.wsubject_title);
        assertEquals("Not available", title.getText().toString());

        TestSupport.buyPro();
        // After buying pro the provider is rerun by hand, since nothing else triggers a new update
        // for the existing widget.
        new CardWidget().onUpdate(app, manager, new int[]{widgetId});
        title = shadowManager.getViewFor(widgetId).findViewById(R.id.wsubject_title);
        assertEquals("Unknown Subject", title.getText().toString());

        // A task row as the widget's list service builds it.
        SubjectsDataBase.getInstance(app).taskDAO().insert(task(0));
        // parentKey 0 matches the parent key of the task stored just above, so the factory loads
        // that one row.
        Intent service = new Intent(app, WidgetService.class).putExtra("parentKey", 0L);
        RemoteViewsService.RemoteViewsFactory factory =
                Robolectric.setupService(WidgetService.class).onGetViewFactory(service);
        // The factory loads its rows here, and getViewAt is valid only after this call.
        factory.onDataSetChanged();
        // apply inflates the RemoteViews into a real view so the row's text can be read.
        View row = factory.getViewAt(0).apply(app, new FrameLayout(app));
        assertEquals("Read", ((TextView) row.findViewById(R.id.wtask_text)).getText().toString());
    }

    private static DialogFragment assertShown(FragmentManager fm, String tag) {
        // Drains the main looper so pending show transactions commit before the lookup;
        // requireDialog throws if the fragment has no dialog.
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        assertTrue(tag, dialog.requireDialog().isShowing());
        return dialog;
    }

    /** Some pixel of the button differs clearly from the one at its corner, the background behind it. */
    private static void assertTextStandsOut(View window, int buttonId) {
        // The window must already be laid out, because createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        View button = window.findViewById(buttonId);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // The background is sampled one pixel inside the button's top-left corner, the spot most
        // likely to show what lies behind the text.
        int background = bitmap.getPixel(at[0] + 1, at[1] + 1);
        int contrast = 0;
        for (int x = at[0]; x < at[0] + button.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + button.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                // The distance is the summed absolute difference of the red, green and blue
                // channels, from 0 to 765. For example, channels differing by 60, 60 and 40 give
                // 160, which passes the 150 threshold.
                contrast = Math.max(contrast, Math.abs(Color.red(pixel) - Color.red(background))
                        + Math.abs(Color.green(pixel) - Color.green(background))
                        + Math.abs(Color.blue(pixel) - Color.blue(background)));
            }
        }
        assertTrue("contrast " + contrast, contrast > 150);
    }

    private static Event event() {
        Calendar from = Calendar.getInstance();
        // The end is a clone of the start moved by one hour, so the event spans a valid one-hour
        // range from now in the meeting category.
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.HOUR_OF_DAY, 1);
        return new Event("Meeting", "Room 2", "Monday", 0, from, to, Fragment1.CATEGORY_MEETING_IC,
                false, false, false);
    }

    private static Task task(double parentKey) {
        // The text Read is what the widget row assertion expects to see.
        return new Task("Read", null, null, "", parentKey, 1, 0, null, 0, 0, null, 0);
    }
}
