/*
 * Shows a transparent dialog where the user picks an event category, either from eleven preset
 * buttons or from a grid of user-defined categories, and reports the pick through
 * OnCategorySelectedListener. onCreateDialog inflates the layout, wires each preset button to
 * onPresetCategoryClicked, attaches a CustomCategoryAdapter and observes the activity's
 * EventsViewModel, so onCategoriesChanged keeps both the grid and the categories field current.
 * The custom-category button crossfades from the preset grid to the custom grid, or shows a hint
 * when no categories exist yet. Both selection paths dismiss the dialog and call the listener, so
 * setOnCategorySelectedListener must be called before the user makes a choice.
 */
package com.misavik.getitdone.Dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.maltaisn.icondialog.pack.IconPack;
import com.misavik.getitdone.Adapters.CustomCategoryAdapter;
import com.misavik.getitdone.App;
import com.misavik.getitdone.Database.Entities.Category;
import com.misavik.getitdone.Database.ViewModel.EventsViewModel;
import com.misavik.getitdone.Fragments.Fragment1;
import com.misavik.getitdone.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CategoryDialog extends DialogFragment {
    private static final String TAG = "CategoryDialog";

    /**
     * Receives the chosen icon id and the display text; isCustomCategory tells whether the pick
     * came from the user-defined grid.
     */
    public interface OnCategorySelectedListener {
        void OnCategorySelected(int iconId, String categoryName, boolean isCustomCategory);
    }


    private OnCategorySelectedListener listener;
    private Context mContext;
    /**
     * One slot per preset button, filled by onCreateDialog; the click loop there needs all eleven
     * slots set.
     */
    private FloatingActionButton[] catFab = new FloatingActionButton[11];
    private CustomCategoryAdapter categoryAdapter;
    /**
     * Starts empty and is replaced by each LiveData delivery, so until the first delivery
     * onCustomFabClicked shows the hint instead of the grid.
     */
    private List<Category> categories = new ArrayList<>();


    /**
     * Runs the two fades one after the other, 350 ms each, so the swap takes 700 ms; inView only
     * starts fading in from the end callback of outView's fade.
     */
    private void crossfade(View outView, View inView) {
        // Set the incoming view to 0% opacity but visible, so that it is visible
        // (but fully transparent) during the animation.
        inView.setAlpha(0f);
        inView.setVisibility(View.VISIBLE);
        // Fade out the outgoing view, then fade in the incoming view and clear
        // the animation listener.
        outView.animate().alpha(0f)
                .setDuration(350)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // GONE rather than only transparent, so the hidden view no longer takes
                        // layout space or receives touches meant for inView.
                        outView.setVisibility(View.GONE);
                        // inView may have been the outgoing view of an earlier crossfade, and its
                        // animator would still carry that end listener, which hides the view;
                        // passing null drops it.
                        inView.animate()
                                .alpha(1f)
                                .setDuration(350)
                                .setListener(null);
                    }
                });
    }

    public void setOnCategorySelectedListener( OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Called by the LiveData observer and relies on categoryAdapter, which onCreateDialog creates
     * before registering that observer. The field and the adapter are handed the same list
     * reference.
     */
    public void onCategoriesChanged(List<Category> categories) {
        this.categories = categories;
        categoryAdapter.setCategories(categories);
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the categories field, so the check reflects the last list the ViewModel delivered.
     */
    public void onCustomFabClicked(GridLayout gridLayout, GridView customCategoriesGrid, View customCategoriesFAB) {
        if (categories.isEmpty()) {
            Toast.makeText(mContext, "Add new Categories from:\nSettings --> Add new category", Toast.LENGTH_LONG).show();
        } else {
            crossfade(gridLayout, customCategoriesGrid);
        }
    }

    /**
     * Maps the clicked button's view id to an icon id and to display text built as the
     * category_string resource, a colon and a space, then the preset's name. An id not listed
     * falls to default, leaving icon id 0 and text holding only the prefix. Preset picks always
     * report isCustomCategory as false.
     */
    public void onPresetCategoryClicked(View v) {
        int chosen_category_resId = 0;
        String category = mContext.getResources().getString(R.string.category_string);
        category = category.concat(": ");
        switch (v.getId()) {
            case R.id.category_coding_fab:
                chosen_category_resId = R.drawable.category_coding_ic;
                category = category.concat(mContext.getResources().getString(R.string.coding));
                break;
            case R.id.category_conference_fab:
                chosen_category_resId = Fragment1.CATEGORY_CONFERENCE_IC;
                category = category.concat(mContext.getResources().getString(R.string.conference));
                break;
            case R.id.category_food_fab:
                chosen_category_resId = R.drawable.category_conference_ic;
                category = category.concat(mContext.getResources().getString(R.string.food));
                break;
            case R.id.category_habit_fab:
                chosen_category_resId = Fragment1.CATEGORY_HABIT_IC;
                category = category.concat(mContext.getResources().getString(R.string.habit));
                break;
            case R.id.category_health_fab:
                chosen_category_resId = R.drawable.category_food_ic;
                category = category.concat(mContext.getResources().getString(R.string.health));
                break;
            case R.id.category_meeting_fab:
                chosen_category_resId = Fragment1.CATEGORY_MEETING_IC;
                category = category.concat(mContext.getResources().getString(R.string.meeting));
                break;
            case R.id.category_reading_fab:
                chosen_category_resId = R.drawable.category_book_ic;
                category = category.concat(mContext.getResources().getString(R.string.reading));
                break;
            case R.id.category_rest_fab:
                chosen_category_resId = R.drawable.category_habit_ic;
                category = category.concat(mContext.getResources().getString(R.string.rest));
                break;
            case R.id.category_study_fab:
                chosen_category_resId = R.drawable.category_health_ic;
                category = category.concat(mContext.getResources().getString(R.string.study));
                break;
            case R.id.category_work_fab:
                chosen_category_resId = R.drawable.category_ic;
                category = category.concat(mContext.getResources().getString(R.string.work));
                break;
            case R.id.category_workout_fab:
                chosen_category_resId = R.drawable.category_meeting_ic;
                category = category.concat(mContext.getResources().getString(R.string.workout));
                break;
            default:
                break;

        }
        // The dialog is dismissed before the listener runs, whereas onCustomCategoryClicked calls
        // the listener first.
        dismiss();
        listener.OnCategorySelected(chosen_category_resId, category, false);
    }

    /**
     * Passes true so the receiver can tell this path from the preset path, which passes a drawable
     * resource id or one of Fragment1's category codes.
     */
    public void onCustomCategoryClicked(Category category) {
        listener.OnCategorySelected(category.getIconId(), category.getName(), true);
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateDialog: ");
        // Restored by the system (rotation, process restore), the dialog has lost its listener.
        if (listener == null) dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = requireActivity().getLayoutInflater();
        // The click handlers read mContext, and they are only wired further down in this method,
        // so they cannot run before it is set.
        mContext = getContext();

        // A dialog's content view has no parent at inflate time, so null is passed and the lint
        // check is suppressed.
        @SuppressLint("InflateParams") View view = layoutInflater.inflate(R.layout.dialog_categories, null);
        FloatingActionButton customCategoriesFab;
        GridLayout gridLayout;
        GridView customCategoriesGrid;
        gridLayout = view.findViewById(R.id.gridLayout);
        customCategoriesGrid = view.findViewById(R.id.custom_categories_gridview);
        // The cast requires the host activity's application to be App; its icon pack is handed to
        // the adapter together with the context.
        App app = (App) getActivity().getApplication();
        IconPack iconPack = app.getIconPack();
        categoryAdapter = new CustomCategoryAdapter(mContext, iconPack);
        customCategoriesGrid.setAdapter(categoryAdapter);
        // Scoped to the activity, so the categories come from the same ViewModel instance the
        // activity's other screens use. The observer's lifecycle owner is the dialog, so it goes
        // when the dialog does.
        EventsViewModel viewModel = new ViewModelProvider(getActivity()).get(EventsViewModel.class);
        // Registered after the adapter exists, because a value already held by the LiveData may be
        // delivered to onCategoriesChanged as soon as the dialog starts.
        viewModel.getCategories().observe(this, this::onCategoriesChanged);
        // Only the view id decides which category a click reports, so the order of this array
        // matters only in that every slot gets filled.
        catFab[0] = view.findViewById(R.id.category_study_fab);
        catFab[1] = view.findViewById(R.id.category_work_fab);
        catFab[2] = view.findViewById(R.id.category_coding_fab);
        catFab[3] = view.findViewById(R.id.category_reading_fab);
        catFab[4] = view.findViewById(R.id.category_workout_fab);
        catFab[5] = view.findViewById(R.id.category_health_fab);
        catFab[6] = view.findViewById(R.id.category_food_fab);
        catFab[7] = view.findViewById(R.id.category_rest_fab);
        catFab[8] = view.findViewById(R.id.category_meeting_fab);
        catFab[9] = view.findViewById(R.id.category_habit_fab);
        catFab[10] = view.findViewById(R.id.category_conference_fab);
        customCategoriesFab = view.findViewById(R.id.category_custom_fab);
        // The lambda captures both grids so the crossfade can swap them.
        customCategoriesFab.setOnClickListener(v -> onCustomFabClicked(gridLayout, customCategoriesGrid, v));
        // This local shadows the listener field: in the loop below, listener is the click handler,
        // not the OnCategorySelectedListener.
        View.OnClickListener listener = this::onPresetCategoryClicked;
        categoryAdapter.setOnCustomCategoryClickedListener((category) -> onCustomCategoryClicked(category));

        //set listeners for each category
        for (FloatingActionButton fab : catFab) {
            fab.setOnClickListener(listener);
        }

        builder.setView(view);
        AlertDialog dialog = builder.create();
        //transparent dialog background
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
