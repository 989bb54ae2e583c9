// Stand-in for outside code that no registry serves (the floating tutorial library's activity),
// written from the app's callers (Tutorials/RateAppDialog, WelcomeDialog, WhatsNewDialog).
package xyz.klinker.android.floating_tutorial;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

/**
 * Shows the pages of getPages() one at a time. Each page carries its own next and back buttons:
 * next hands the page's result to the following page and shows it (or finishes after the last),
 * back shows the previous page (or finishes on the first).
 */
public abstract class FloatingTutorialActivity extends AppCompatActivity {
    private List<TutorialPage> pages;
    private int current = -1;

    public abstract List<TutorialPage> getPages();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        pages = getPages();
        for (TutorialPage page : pages) {
            page.setVisibility(View.GONE);
            container.addView(page, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            page.initPage();
        }
        showPage(0);
    }

    public void onNextPressed() {
        if (current + 1 >= pages.size()) {
            finishAnimated();
            return;
        }
        pages.get(current + 1).previousPageResult = pages.get(current).pageResultData;
        showPage(current + 1);
    }

    @Override
    public void onBackPressed() {
        if (current > 0) {
            showPage(current - 1);
        } else {
            finishAnimated();
        }
    }

    public void finishAnimated() {
        finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    private void showPage(int index) {
        if (current >= 0) {
            pages.get(current).setVisibility(View.GONE);
        }
        current = index;
        TutorialPage page = pages.get(index);
        page.setVisibility(View.VISIBLE);
        boolean firstTime = !page.shown;
        page.shown = true;
        page.onShown(firstTime);
    }
}
