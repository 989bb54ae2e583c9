// Stand-in for outside code that no registry serves (the floating tutorial library's page),
// written from the app's callers (Tutorials/RateAppDialog, WelcomeDialog, PageFiveStar, PageOneWeekMode).
package xyz.klinker.android.floating_tutorial;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.misavik.getitdone.R;

/**
 * One page: a content area filled by setContentView, above a row with the page's back and next
 * buttons (ids R.id.tutorial_back_button and R.id.tutorial_next_button, so the page's
 * findViewById reaches them).
 */
public abstract class TutorialPage extends FrameLayout {
    private final FloatingTutorialActivity activity;
    private final FrameLayout content;
    private final Button backButton;
    private final Button nextButton;
    Object pageResultData;
    Object previousPageResult;
    boolean shown = false;

    public TutorialPage(FloatingTutorialActivity activity) {
        super(activity);
        this.activity = activity;

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        content = new FrameLayout(activity);
        root.addView(content, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(android.view.Gravity.END);
        backButton = new Button(activity, null, android.R.attr.borderlessButtonStyle);
        backButton.setId(R.id.tutorial_back_button);
        backButton.setText(R.string.ft_back);
        backButton.setOnClickListener(view -> activity.onBackPressed());
        nextButton = new Button(activity, null, android.R.attr.borderlessButtonStyle);
        nextButton.setId(R.id.tutorial_next_button);
        nextButton.setText(R.string.ft_next);
        nextButton.setOnClickListener(view -> activity.onNextPressed());
        buttons.addView(backButton);
        buttons.addView(nextButton);
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        addView(root, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public abstract void initPage();

    public void animateLayout() {
    }

    /**
     * Called each time the page is shown; runs animateLayout the first time.
     */
    public void onShown(boolean firstTime) {
        if (firstTime) {
            animateLayout();
        }
    }

    public void setContentView(@LayoutRes int layout) {
        LayoutInflater.from(getContext()).inflate(layout, content, true);
    }

    public FloatingTutorialActivity getActivity() {
        return activity;
    }

    public void hideNextButton() {
        nextButton.setVisibility(View.GONE);
    }

    public void setNextButtonText(@StringRes int text) {
        nextButton.setText(text);
    }

    public void setBackButtonText(@StringRes int text) {
        backButton.setText(text);
    }

    public void setPageResultData(Object data) {
        pageResultData = data;
    }

    public Object getPreviousPageResult() {
        return previousPageResult;
    }

    public void setActivityResult(int resultCode) {
        activity.setResult(resultCode);
    }

    public void setActivityResult(int resultCode, Intent data) {
        activity.setResult(resultCode, data);
    }
}
