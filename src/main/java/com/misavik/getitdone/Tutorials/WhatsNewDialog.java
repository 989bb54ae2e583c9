/*
 * Floating tutorial activity whose getPages returns null instead of a list, so it supplies no
 * tutorial pages.
 */
package com.misavik.getitdone.Tutorials;

import java.util.List;

import xyz.klinker.android.floating_tutorial.FloatingTutorialActivity;
import xyz.klinker.android.floating_tutorial.TutorialPage;

public class WhatsNewDialog extends FloatingTutorialActivity {

    @Override
    public List<TutorialPage> getPages() {
        return null;
    }

}
