/*
 * Checks the MainActivity started through TestSupport.startMain. The first test selects a tab and
 * follows the pager, opens the drawer from Fragment1's button, checks the navigation menu items
 * and follows one of them to the activity it starts. The second test reads the HomePagerAdapter
 * and checks the fragment class of each page and that each page is attached. tearDown resets the
 * databases after each test.
 */
package com.misavik.getitdone;

import android.os.Looper;
import android.view.Menu;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.misavik.getitdone.Adapters.HomePagerAdapter;
import com.misavik.getitdone.Fragments.Fragment1;
import com.misavik.getitdone.Fragments.Fragment2;
import com.misavik.getitdone.Fragments.Fragment3;
import com.misavik.getitdone.Fragments.Fragment4;
import com.misavik.getitdone.act.DoneTasksActivity;
import com.misavik.getitdone.act.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher start: MainActivity with its four tabs, its pager of four fragments and its drawer. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.resetDatabases();
    }

    @Test
    public void startsOnTheFirstOfFourTabsWithTheDrawer() {
        MainActivity activity = TestSupport.startMain().get();

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(4, tabs.getTabCount());
        // On start, tab 0 is selected and the pager shows page 0.
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(0, pager.getCurrentItem());

        // A tab tap moves the pager to that page.
        tabs.getTabAt(3).select();
        // Runs queued main-looper work before the pager position is read.
        ShadowLooper.idleMainLooper();
        assertEquals(3, pager.getCurrentItem());

        // Fragment1's menu button opens the drawer; its menu holds every item the activity handles.
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.imageButton2).performClick();
        // No frame is drawn here, so the drawer's slide is settled by hand after its duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll advances the drawer's settling slide so that it reaches the open state.
        drawer.computeScroll();
        ShadowLooper.idleMainLooper();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Each of these twelve ids must be present in the navigation menu.
        for (int id : new int[]{R.id.nav_done_tasks, R.id.nav_done_events, R.id.nav_default_calendar,
                R.id.nav_clear_week, R.id.nav_clear_day, R.id.nav_uncheck_week, R.id.nav_uncheck_day,
                R.id.nav_settings, R.id.nav_backup_db, R.id.nav_upgrade, R.id.nav_tutos, R.id.nav_help}) {
            assertNotNull(menu.findItem(id));
        }
        // performIdentifierAction runs the item's selection as a tap would; Done tasks starts
        // DoneTasksActivity.
        menu.performIdentifierAction(R.id.nav_done_tasks, 0);
        assertEquals(DoneTasksActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pagerHoldsTheFourFragmentsAttached() {
        MainActivity activity = TestSupport.startMain().get();
        HomePagerAdapter adapter = (HomePagerAdapter) ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();

        // Four pages, and getItem(i) for i from 0 to 3 returns Fragment1, Fragment2, Fragment3 and
        // Fragment4 in that order, each already added.
        assertEquals(4, adapter.getCount());
        Class<?>[] pages = {Fragment1.class, Fragment2.class, Fragment3.class, Fragment4.class};
        for (int i = 0; i < pages.length; i++) {
            assertSame(pages[i], adapter.getItem(i).getClass());
            assertTrue(adapter.getItem(i).isAdded());
        }
    }
}
