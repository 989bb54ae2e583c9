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
    private final Fragment1 f1;
    private final Fragment2 f2;
    private final Fragment3 f3;
    private final Fragment4 f4;

    public HomePagerAdapter(FragmentManager fm, int numOfTabs) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.numOfTabs = numOfTabs;
        f1 = new Fragment1();
        f2 = new Fragment2();
        f3 = new Fragment3();
        f4 = new Fragment4();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return f1;
            case 1:
                return f2;
            case 2:
                return f3;
            default:
                return f4;
        }
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }

    public Fragment1 getF1() {
        return f1;
    }

    public Fragment2 getF2() {
        return f2;
    }

    public Fragment3 getF3() {
        return f3;
    }

    public Fragment4 getF4() {
        return f4;
    }
}
