/*
 * Shows a list of strings as rows in a RecyclerView, each row a text view inflated from the
 * tutorial item layout. Tapping a row's text sends that row's adapter position to the listener
 * given at construction, and the listener maps it back to its own list. setTutorials keeps the
 * given list itself rather than a copy, so row count and text follow that list.
 */
package com.misavik.getitdone.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.misavik.getitdone.R;

import java.util.ArrayList;
import java.util.List;

public class TutorialAdapter extends RecyclerView.Adapter<TutorialAdapter.TutorialItemHolder> {

    /**
     * Starts empty so getItemCount returns 0 until setTutorials is called.
     */
    private List<String> tutorials = new ArrayList<>();
    private OnTutorialClickedListener callback;

    public TutorialAdapter(OnTutorialClickedListener callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public TutorialItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tutorial_item_layout, parent, false);
        return new TutorialItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TutorialItemHolder holder, int position) {
        holder.title.setText(tutorials.get(position));
    }

    @Override
    public int getItemCount() {
        return tutorials.size();
    }

    public void setTutorials(List<String> tutorials) {
        this.tutorials = tutorials;
    }

    public class TutorialItemHolder extends RecyclerView.ViewHolder {

        TextView title;

        public TutorialItemHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tutorial_title_txtvw);
            // The position is read at tap time, so it matches the holder's current row; it can be
            // NO_POSITION (-1) while a layout change is pending.
            title.setOnClickListener((v) -> callback.onClick(getAdapterPosition()));
        }
    }

    public interface OnTutorialClickedListener {
        void onClick(int position);
    }
}
