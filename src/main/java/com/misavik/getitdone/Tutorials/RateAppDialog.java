/*
 * A two-page floating prompt that asks whether the user likes the app and then routes them on.
 * Page one stores the chosen RateItResult as its page result and advances. Page two reads that
 * result through getPreviousPageResult in onShown to pick its texts and its next button's action:
 * a thumbs up leads to Play's in-app review, or to a market: details link if the request fails,
 * and anything else leads to an email. Each exit sets RESULT_CANCELED, and the next buttons, like
 * a ticked checkbox on back, call SPUtils.stopShowingRateAppDialog.
 */
package com.misavik.getitdone.Tutorials;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.misavik.getitdone.R;
import com.misavik.getitdone.Utils.AnimationHelper;
import com.misavik.getitdone.Utils.SPUtils;
import com.misavik.getitdone.act.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

import xyz.klinker.android.floating_tutorial.FloatingTutorialActivity;
import xyz.klinker.android.floating_tutorial.TutorialPage;

public class RateAppDialog extends FloatingTutorialActivity {
    private static final String TAG = "RateAppDialog";

    /**
     * Passed from page one to page two as the page result object.
     */
    private enum RateItResult{
        THUMBS_UP,
        THUMBS_DOWN
    }

    @Override
    public List<TutorialPage> getPages() {
        List<TutorialPage> pages = new ArrayList<>();
        // Order matters: PageTwo takes PageOne's stored answer as its previous page result.
        pages.add(new PageOne(this));
        pages.add(new PageTwo(this));
        return pages;
    }

    static class PageOne extends TutorialPage {
        public PageOne(FloatingTutorialActivity activity) {
            super(activity);
        }

        @Override
        public void animateLayout() {
            AnimationHelper.animateGroup(findViewById(R.id.bottom_text),
                    findViewById(R.id.thumbs_up),
                    findViewById(R.id.thumbs_down));
        }

        @Override
        public void initPage() {
            setContentView(R.layout.tuto_app_review_dialog);
            // With the next button hidden, the thumbs buttons are how this page sets its result
            // and moves on.
            hideNextButton();
            findViewById(R.id.thumbs_up).setOnClickListener(view -> {
                setPageResultData(RateItResult.THUMBS_UP);
                getActivity().onNextPressed();
            });
            findViewById(R.id.thumbs_down).setOnClickListener(view -> {
                setPageResultData(RateItResult.THUMBS_DOWN);
                getActivity().onNextPressed();
            });

        }

        @Override
        public void onShown(boolean animate) {
            super.onShown(animate);
            // Sets RESULT_CANCELED as soon as the prompt appears, so closing it at this point
            // reports cancellation.
            setActivityResult(RESULT_CANCELED);
        }
    }

    static class PageTwo extends TutorialPage {

        public PageTwo(FloatingTutorialActivity activity) {
            super(activity);
        }

        @Override
        public void animateLayout() {
            AnimationHelper.quickViewReveal(findViewById(R.id.bottom_text), 300);
        }

        @Override
        public void initPage() {
            setContentView(R.layout.tuto_rate);
            findViewById(R.id.tutorial_back_button).setOnClickListener(view -> {
                setActivityResult(RESULT_CANCELED, new Intent());
                // stopShowingRateAppDialog is called only when the box is ticked; an unticked
                // dismissal stores nothing here.
                if(((CheckBox)findViewById(R.id.bottom_checkBox)).isChecked()){
                    SPUtils.stopShowingRateAppDialog(getContext(), -1, true);
                }
                getActivity().finishAnimated();
            });
        }

        @Override
        public void onShown(boolean animate) {
            super.onShown(animate);

            TextView title = findViewById(R.id.top_text);
            TextView subtitle = findViewById(R.id.bottom_text);

            RateItResult answer = (RateItResult) getPreviousPageResult();
            // A missing result is null, which is not THUMBS_UP, so it takes the negative branch.
            if(answer == RateItResult.THUMBS_UP){
                title.setText(R.string.positive_review_dialog_title);
                subtitle.setText(R.string.positive_review_summary);
                // Listeners are set here rather than in initPage, so each showing replaces the
                // next button's action to match the current answer.
                findViewById(R.id.tutorial_next_button).setOnClickListener(view -> {
                    // Prompting stops before the review flow starts, whatever the flow's outcome.
                    // The prompt closes once the flow ends, so the flow starts on a live activity.
                    SPUtils.stopShowingRateAppDialog(getContext(), -1, true);
                    setActivityResult(RESULT_CANCELED);
                    showRateAppDialog();
                });
                setNextButtonText(R.string.rate_now);
                setBackButtonText(R.string.thanks);
            } else {
                title.setText(R.string.negative_review_dialog_title);
                subtitle.setText(R.string.negative_review_summary);
                findViewById(R.id.tutorial_next_button).setOnClickListener(view -> {
                    // In this branch the prompt closes first, then the email composer is opened
                    // from the page's context.
                    setActivityResult(RESULT_CANCELED);
                    getActivity().finishAnimated();
                    SPUtils.stopShowingRateAppDialog(getContext(), -1, true);
                    SettingsActivity.composeEmail(getContext());
                });
                setNextButtonText(R.string.send_email);
                setBackButtonText(R.string.thanks);
            }
        }


        /**
         * Asks Play for the in-app review flow. The toast shows and the prompt closes once the
         * flow completes, which does not tell whether a review was left.
         */
        void showRateAppDialog(){
            ReviewManager manager = ReviewManagerFactory.create(getContext());
            Task<ReviewInfo> request = manager.requestReviewFlow();
            // The callback runs after the request settles; both branches end by closing the
            // prompt.
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    // We got the ReviewInfo object
                    Log.d(TAG, "showRateAppDialog: request task successful !");
                    ReviewInfo reviewInfo = task.getResult();
                    // launchReviewFlow needs the hosting activity, not just a context, to show the
                    // review UI.
                    Task<Void> flow = manager.launchReviewFlow(getActivity(), reviewInfo);
                    flow.addOnCompleteListener((Task<Void> flowTask) -> {
                        Toast.makeText(getContext(), "Thank you!", Toast.LENGTH_SHORT).show();
                        getActivity().finishAnimated();
                    });
                } else {
                    // The request failed, open the store page instead
                    Log.d(TAG, "showRateAppDialog: request task unsuccessful :(, start the default intent instead");
                    // Opened with ACTION_VIEW, so whichever app handles market: links shows the
                    // listing.
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.misavik.getitsdone")));
                    getActivity().finishAnimated();
                }
            });
        }
    }
}
