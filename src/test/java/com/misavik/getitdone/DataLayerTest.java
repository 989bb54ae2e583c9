/*
 * Exercises the events and subjects Room databases through view models, a repository and the
 * events DAO, and checks each result against the rows read back. View model writes are not awaited
 * by the caller, so the tests wait either with waitFor on a raw row count or with observe on the
 * LiveData a view model exposes. DAO calls and the view model's getDayList run through
 * TestSupport.inBackground, off the main thread. tearDown calls TestSupport.resetDatabases after
 * each test, and counts such as six rows in the first test rely on tables that start empty.
 */
package com.misavik.getitdone;

import android.app.Application;
import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.room.RoomDatabase;

import com.misavik.getitdone.Database.DAO.EventsDAO;
import com.misavik.getitdone.Database.Entities.Category;
import com.misavik.getitdone.Database.Entities.Event;
import com.misavik.getitdone.Database.Entities.Subject;
import com.misavik.getitdone.Database.Entities.Task;
import com.misavik.getitdone.Database.EventsDataBase;
import com.misavik.getitdone.Database.Repo.SubjectsRepository;
import com.misavik.getitdone.Database.SubjectsDataBase;
import com.misavik.getitdone.Database.ViewModel.EventsViewModel;
import com.misavik.getitdone.Database.ViewModel.SubjectsViewModel;
import com.misavik.getitdone.Database.ViewModel.TasksViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import static com.misavik.getitdone.TestSupport.checked;
import static com.misavik.getitdone.TestSupport.checkedEventTitles;
import static com.misavik.getitdone.TestSupport.inBackground;
import static com.misavik.getitdone.TestSupport.inBackgroundOrFail;
import static com.misavik.getitdone.TestSupport.storedEventTitles;
import static com.misavik.getitdone.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The two Room databases through the repositories and view models, called as the screens call
 * them: the planner's day lists, the drawer's clear and uncheck actions, a subject's tasks, the
 * custom categories and the LiveData lists the screens observe.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        TestSupport.resetDatabases();
    }

    /**
     * Six rows go in and three come back: the Tuesday row, the week-2 row and the done row are
     * each excluded by one condition. The order is by start time, not by insert order, since late
     * was inserted first.
     */
    @Test
    public void dayListHoldsThatDayAndWeeksUnfinishedEventsInTimeOrder() throws Exception {
        EventsViewModel viewModel = new EventsViewModel(app);
        viewModel.insert(event("late", "MONDAY", 1, 18, 0));
        viewModel.insert(event("early", "MONDAY", 1, 7, 30));
        viewModel.insert(event("other day", "TUESDAY", 1, 8, 0));
        viewModel.insert(event("other week", "MONDAY", 2, 8, 0));
        Event done = event("done", "MONDAY", 1, 9, 0);
        done.setDone(true);
        viewModel.insert(done);
        viewModel.insert(event("noon", "MONDAY", 1, 12, 0));
        // Waits until all six inserts have landed before reading the day list.
        waitFor(() -> count("SELECT * FROM events_table") == 6);

        List<Event> monday = inBackground(() -> viewModel.getDayList("MONDAY", 1));

        assertEquals(Arrays.asList("early", "noon", "late"), titles(monday));
        // 7:30 is expected as 730, the hour times 100 plus the minutes.
        assertEquals(730, monday.get(0).getTime());
        assertEquals(7, monday.get(0).getFromTime().get(Calendar.HOUR_OF_DAY));
        assertEquals(30, monday.get(0).getFromTime().get(Calendar.MINUTE));
    }

    /**
     * Every row starts checked. Each call must act only on unfinished rows of the given day and
     * week, leaving done rows and other days or weeks alone.
     */
    @Test
    public void clearAndUncheckTouchOnlyTheUnfinishedRowsOfThatDayOrWeek() throws Exception {
        EventsDAO dao = EventsDataBase.getInstance(app).eventsDAO();
        inBackground(() -> {
            dao.insert(checked(event("mon", "MONDAY", 0, 8, 0)));
            dao.insert(checked(event("tue", "TUESDAY", 0, 8, 0)));
            dao.insert(checked(event("mon next week", "MONDAY", 1, 8, 0)));
            Event done = checked(event("mon done", "MONDAY", 0, 9, 0));
            done.setDone(true);
            dao.insert(done);
            return null;
        });

        inBackground(() -> {
            dao.uncheckDay("MONDAY", 0);
            return null;
        });
        // Only the unfinished Monday week-0 row lost its check; the done Monday row and the week-1
        // row keep theirs.
        assertEquals(Arrays.asList("mon done", "mon next week", "tue"), checkedEventTitles());

        inBackground(() -> {
            dao.uncheckWeek(0);
            return null;
        });
        // uncheckWeek(0) then unchecks tue, the remaining unfinished week-0 row, while the done
        // Monday row stays checked.
        assertEquals(Arrays.asList("mon done", "mon next week"), checkedEventTitles());

        inBackground(() -> {
            dao.clearDay("MONDAY", 0);
            return null;
        });
        // clearDay deletes rows instead of unchecking them: the unfinished Monday week-0 row is
        // gone, and the done one survives.
        assertEquals(Arrays.asList("mon done", "mon next week", "tue"), storedEventTitles());

        inBackground(() -> {
            dao.clearWeek(0);
            return null;
        });
        // clearWeek(0) removes tue, which leaves only the done row and the week-1 row.
        assertEquals(Arrays.asList("mon done", "mon next week"), storedEventTitles());
    }

    /**
     * Tasks point to their subject by the subject's double key, here 1000.0 or 2000.0, not by a
     * row id.
     */
    @Test
    public void subjectsUnfinishedTasksAreFoundByKeyAndADoneTaskMovesToTheDoneTasks() throws Exception {
        SubjectsViewModel subjects = new SubjectsViewModel(app);
        TasksViewModel tasks = new TasksViewModel(app);
        Subject maths = new Subject(0, "Maths");
        maths.setKey(1000.0);
        Subject art = new Subject(0, "Art");
        art.setKey(2000.0);
        subjects.insert(maths);
        subjects.insert(art);
        tasks.insertTask(task("algebra", 1000.0));
        tasks.insertTask(task("geometry", 1000.0));
        tasks.insertTask(task("drawing", 2000.0));
        List<Subject> stored = observe(subjects.getAllSubjects(), list -> list.size() == 2);
        waitFor(() -> count("SELECT * FROM tasks_table") == 3);
        SubjectsRepository repository = new SubjectsRepository(app);

        // The first stored subject must be Maths, key 1000.0, since the lookup by its key returns
        // algebra and geometry.
        double key = stored.get(0).getKey();
        List<Task> unfinished = repository.getSpecificUnfinishedTasks(key, -1);
        assertEquals(Arrays.asList("algebra", "geometry"), taskNames(unfinished));

        Task algebra = unfinished.get(0);
        // setIsDone takes an int, and 1 marks the task done, so after the update it leaves the
        // unfinished lookup and shows in both done lists.
        algebra.setIsDone(1);
        tasks.updateTask(algebra);
        // Observing until the done list holds one task also waits for the update to be written
        // before the repository reads below.
        List<Task> done = observe(tasks.getDoneTasks(), list -> list.size() == 1);

        assertEquals(Arrays.asList("algebra"), taskNames(done));
        assertEquals(Arrays.asList("geometry"), taskNames(repository.getSpecificUnfinishedTasks(key, -1)));
        assertEquals(Arrays.asList("algebra"), taskNames(repository.getSpecificDoneTasks(key)));
    }

    /**
     * The first observation accepts any value, the empty list included, before the insert; the
     * second waits for the inserted row.
     */
    @Test
    public void categoryAddedShowsInTheCategories() throws Exception {
        EventsViewModel viewModel = new EventsViewModel(app);
        observe(viewModel.getCategories(), list -> true);

        viewModel.insert(new Category("Gym", 42));
        List<Category> categories = observe(viewModel.getCategories(), list -> list.size() == 1);

        assertEquals("Gym", categories.get(0).getName());
        // The icon id passed in, 42, must come back unchanged.
        assertEquals(42, categories.get(0).getIconId());
    }

    /**
     * Before the insert the list is empty; afterwards the same LiveData delivers a one-element
     * list.
     */
    @Test
    public void unfinishedEventsListUpdatesAfterAnInsert() throws Exception {
        EventsViewModel viewModel = new EventsViewModel(app);
        assertTrue(observe(viewModel.getAllEvents(), list -> true).isEmpty());

        viewModel.insert(event("gym", "FRIDAY", 0, 17, 0));
        List<Event> events = observe(viewModel.getAllEvents(), list -> list.size() == 1);

        assertEquals("gym", events.get(0).getTitle());
        assertEquals("FRIDAY", events.get(0).getDay());
    }

    // ---------------------------------------------------------------------------------------------

    private static Event event(String title, String day, int week, int hour, int minute) {
        // Starts today at the given hour and minute, with the seconds left at the current time,
        // and ends one hour later; day and week are stored as given.
        Calendar from = Calendar.getInstance();
        from.set(Calendar.HOUR_OF_DAY, hour);
        from.set(Calendar.MINUTE, minute);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.HOUR_OF_DAY, 1);
        return new Event(title, "", day, week, from, to, R.drawable.category_ic, false, false, false);
    }

    private static Task task(String name, double key) {
        // Only the name and the subject key vary; the other fields take fixed empty, zero or null
        // values.
        return new Task(name, null, null, "", key, 0, 0, "", 0, 0, "", 0);
    }

    private static List<String> titles(List<Event> events) {
        List<String> titles = new ArrayList<>();
        for (Event event : events) titles.add(event.getTitle());
        return titles;
    }

    private static List<String> taskNames(List<Task> tasks) {
        List<String> names = new ArrayList<>();
        for (Task task : tasks) names.add(task.getTask_name());
        return names;
    }

    /** Rows of a table of either database, counted off the main thread. */
    private int count(String sql) {
        return inBackgroundOrFail(() -> {
            // The database is chosen from the SQL text: a query naming tasks_table goes to the
            // subjects database, and any other query goes to the events database.
            RoomDatabase db = sql.contains("tasks_table")
                    ? SubjectsDataBase.getInstance(app)
                    : EventsDataBase.getInstance(app);
            // try-with-resources closes the cursor once the count is read.
            try (Cursor cursor = db.query(sql, null)) {
                return cursor.getCount();
            }
        });
    }

    /** Observes as a screen does and returns the first value that meets the condition. */
    private static <T> List<T> observe(LiveData<List<T>> liveData, Predicate<List<T>> condition) {
        // Carries a matching value out of the observer callback to the waitFor check.
        AtomicReference<List<T>> seen = new AtomicReference<>();
        Observer<List<T>> observer = list -> {
            // Null lists and lists that fail the condition are skipped, so an earlier value such
            // as an empty list does not end the wait.
            if (list != null && condition.test(list)) seen.set(list);
        };
        liveData.observeForever(observer);
        try {
            waitFor(() -> seen.get() != null);
        } finally {
            // Removed in finally, so the observer does not outlive the call even when waitFor
            // throws.
            liveData.removeObserver(observer);
        }
        return seen.get();
    }
}
