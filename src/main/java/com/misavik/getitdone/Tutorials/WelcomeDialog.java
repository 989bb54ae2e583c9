/*
 * An onboarding slideshow built from three parallel arrays, drawable ids, titles and descriptions,
 * read at the same index for each page. getPages fills the text arrays from string resources, then
 * makes one OnBoardingPage per description and hands it its icon, title and description. The
 * library later calls initPage, which looks up the page's views and binds those stored values to
 * them, and animateLayout, which animates the views initPage kept.
 */
package com.misavik.getitdone.Tutorials;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.misavik.getitdone.R;
import com.misavik.getitdone.Utils.AnimationHelper;

import java.util.ArrayList;
import java.util.List;

import xyz.klinker.android.floating_tutorial.FloatingTutorialActivity;
import xyz.klinker.android.floating_tutorial.TutorialPage;

public class WelcomeDialog extends FloatingTutorialActivity {
    /**
     * Drawable ids read by page index in getPages.
     */
    private int[] icons = {
            R.drawable.onboarding_appicon,
            R.drawable.onboarding_routine,
            R.drawable.onboarding_todo,
            R.drawable.onboarding_focus,
            R.drawable.onboarding_statistics,
            R.drawable.onboarding_custimizations,
            R.drawable.onboarding_features,
            0
    };

    /**
     * Both are null until getPages fills them, since getString needs the activity's resources.
     */
    private String[] titles, descriptions;


    @Override
    public List<TutorialPage> getPages() {
        titles = new String[] {
                getString(R.string.onboarding_welcome),
                "Plan",
                "Todo",
                "Focus",
                "Statistics",
                getString(R.string.onboarding_cutomizations),
                getString(R.string.onboarding_feature_ritch),
                getString(R.string.onboarding_begin)
        };
        descriptions = new String[]{getString(R.string.onboarding_1), getString(R.string.onboarding_2), getString(R.string.onboarding_3),
                getString(R.string.onboarding_4), getString(R.string.onboarding_5), getString(R.string.onboarding_7),
                getString(R.string.onboarding_6)};

        List<TutorialPage> pages = new ArrayList<>();
        // Page count follows descriptions, so icons and titles need at least that many entries or
        // indexing throws.
        for(int i = 0; i < descriptions.length; i++) {
            // A new page for each index; the loop reads icons[i] and titles[i] at the same index
            // as the description.
            OnBoardingPage page = new OnBoardingPage(this);
            page.setIconID(icons[i]);
            page.setTitle(titles[i]);
            page.setDescription(descriptions[i]);
            pages.add(page);
        }
        return pages;
    }

    class OnBoardingPage extends TutorialPage {

        /**
         * Set through the setters before the page is shown; until then iconID is 0 and the strings
         * are null.
         */
        String title;
        int iconID;
        private boolean isLast = false;
        String description;
        private ImageView icon;
        private TextView descriptionView;

        public OnBoardingPage(@NonNull FloatingTutorialActivity activity) {
            super(activity);
            // The layout is set in the constructor, ahead of initPage, which looks up its views.
            setContentView(R.layout.tuto_onboarding);
        }

        @Override
        public void animateLayout() {
            // Uses the views stored by initPage, so it relies on initPage having run first.
            AnimationHelper.animateGroup(icon, descriptionView);
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void initPage() {
            icon = findViewById(R.id.onboarding_icon);
            TextView title = findViewById(R.id.onboarding_title);
            descriptionView = findViewById(R.id.onboarding_description);

            // Resolves iconID through the context each time the page is initialised.
            icon.setImageDrawable(ContextCompat.getDrawable(getContext(), iconID));
            // this.title is needed because the local TextView named title hides the field.
            title.setText(this.title);
            descriptionView.setText(description);
        }

        public void setLast(boolean last) {
            isLast = last;
        }

        /**
         * The setters only store values; they reach the views when initPage runs.
         */
        public void setTitle(String title) {
            this.title = title;
        }
        public void setDescription(String description) {
            this.description = description;
        }

        public void setIconID(int iconID) {
            this.iconID = iconID;
        }
    }
}
