/*
 * Supplies the home ViewPager with four fragments that are created once and kept for the adapter's
 * lifetime. getItem maps a page position to one of them, and getCount reports the tab count the
 * caller passed in. The getters return the same instances that getItem hands out.
 */
package com.misavik.getitdone.Adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.misavik.getitdone.Fragments.Fragment1;
import com.misavik.getitdone.Fragments.Fragment2;
import com.misavik.getitdone.Fragments.Fragment3;
import com.misavik.getitdone.Fragments.Fragment4;

/**
 * The four home pages: planner, tasks, pomodoro and statistics. The fragments are built in the
 * constructor so MainActivity can wire its listeners into them before the pager attaches them.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    private final int numOfTabs;
    private final Fragment1 plannerFragment;
    private final Fragment2 tasksFragment;
    private final Fragment3 pomodoroFragment;
    private final Fragment4 statisticsFragment;

    public HomePagerAdapter(FragmentManager fm, int numOfTabs) {
        // Only the page on screen is moved to RESUMED, and the neighbouring pages the pager keeps
        // stay at STARTED, so a fragment's onResume runs when its page is selected rather than
        // when it is created.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.numOfTabs = numOfTabs;
        plannerFragment = new Fragment1();
        tasksFragment = new Fragment2();
        pomodoroFragment = new Fragment3();
        statisticsFragment = new Fragment4();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return plannerFragment;
            case 1:
                return tasksFragment;
            case 2:
                return pomodoroFragment;
            // Every position other than 0, 1 or 2 falls through to here, including 3 and any
            // out-of-range value, so the statistics page is the catch-all.
            default:
                return statisticsFragment;
        }
    }

    @Override
    public int getCount() {
        // The page count comes from the caller, not from the four fields, so it alone decides how
        // many positions the pager asks for.
        return numOfTabs;
    }

    public Fragment1 getPlannerFragment() {
        return plannerFragment;
    }

    public Fragment2 getTasksFragment() {
        return tasksFragment;
    }

    public Fragment3 getPomodoroFragment() {
        return pomodoroFragment;
    }

    public Fragment4 getStatisticsFragment() {
        return statisticsFragment;
    }
}
