/*
 * Page for the floating tutorial library whose initPage does nothing, so it adds no setup beyond
 * its base class.
 */
package com.misavik.getitdone.Tutorials;

import xyz.klinker.android.floating_tutorial.FloatingTutorialActivity;
import xyz.klinker.android.floating_tutorial.TutorialPage;

public class PageFiveStar extends TutorialPage {
    public PageFiveStar(FloatingTutorialActivity activity) {
        super(activity);
    }

    @Override
    public void initPage() {

    }

}
