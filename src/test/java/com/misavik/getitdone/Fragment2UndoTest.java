package com.misavik.getitdone;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.misavik.getitdone.Adapters.HomePagerAdapter;
import com.misavik.getitdone.Database.Entities.Task;
import com.misavik.getitdone.act.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import static com.misavik.getitdone.TestSupport.insertSubject;
import static com.misavik.getitdone.TestSupport.insertTask;
import static com.misavik.getitdone.TestSupport.noReminderTask;
import static com.misavik.getitdone.TestSupport.onWorker;
import static com.misavik.getitdone.TestSupport.taskDAO;
import static com.misavik.getitdone.TestSupport.text;
import static com.misavik.getitdone.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Undoing a change on the tasks tab (Fragment2), started as the launcher starts the app. */
@RunWith(RobolectricTestRunner.class)
public class Fragment2UndoTest {

    private static final double KEY = 1_700_000_000_000.0;

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void resetDatabases() throws Exception {
        TestSupport.resetDatabases();
    }

    @Test
    public void undoingADeleteGivesTheTaskBackWithItsOwnIdAndAlarm() throws Exception {
        insertSubject("Physics", KEY, R.color.blue_day, 1);
        Task first = noReminderTask("hand in", KEY, 1);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        first.setReminderDate(tomorrow);
        insertTask(first);
        insertTask(noReminderTask("read", KEY, 1));
        MainActivity main = TestSupport.startMain().get();
        ViewPager pager = main.findViewById(R.id.pager);
        RecyclerView cards = ((HomePagerAdapter) pager.getAdapter()).getF2().getView().findViewById(R.id.subjects_reycler);
        waitUntil(() -> cards.getChildCount() == 1 && rows(cards).getChildCount() == 2);

        row(cards, "hand in").performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment edit = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("edit-tasks-dialog");
        edit.getView().findViewById(R.id.delete_task_button).performClick();
        waitUntil(() -> onWorker(() -> taskDAO().getTasks(1)).isEmpty());
        View root = main.getWindow().getDecorView();
        waitUntil(() -> root.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        root.findViewById(com.google.android.material.R.id.snackbar_action).performClick();

        // The task is stored again under id 1, below "read"'s 2, and its alarm follows that id.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        waitUntil(() -> alarms.getScheduledAlarms().size() == 1);
        assertEquals("hand in", onWorker(() -> taskDAO().getTasks(1)).get(0).getTask_name());
        assertEquals(200001, shadowOf(alarms.getScheduledAlarms().get(0).operation).getRequestCode());
    }

    private static RecyclerView rows(RecyclerView cards) {
        return cards.getChildAt(0).findViewById(R.id.tasks_recyclerView);
    }

    private static View row(RecyclerView cards, String name) {
        RecyclerView rows = rows(cards);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(text(rows.getChildAt(i), R.id.task_text))) return rows.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }
}
