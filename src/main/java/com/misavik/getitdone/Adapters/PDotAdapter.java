/*
 * Draws a row of dots, one per Boolean: true is tinted with a theme accent and false with a muted
 * theme color. The owner pushes a new list through submitDots, which diffs it against the current
 * list by position, swaps it in and refreshes the rows. The colors are resolved from theme
 * attributes when view holders are created, so they follow the theme of the parent's context.
 */
package com.misavik.getitdone.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.misavik.getitdone.App;
import com.misavik.getitdone.R;

import java.util.ArrayList;
import java.util.List;

public class PDotAdapter extends RecyclerView.Adapter<PDotAdapter.PDotViewHolder> {

    private static final String TAG = "PDotAdapter";
    private Context mContext ;

     int DOT_UNSELECTED_COLOR ;
     int DOT_SELECTED_COLOR;

    //fields
    List<Boolean> dots = new ArrayList<>();

    //methods
    @NonNull
    @Override
    public PDotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext(); // define the context

        // getColorsFromAttrs returns an array and only its first value is used. Resolving the
        // colors here ensures they are set before any bind runs.
        DOT_UNSELECTED_COLOR = App.getColorsFromAttrs(mContext, R.attr.darkProgressBackground)[0];
        DOT_SELECTED_COLOR = App.getColorsFromAttrs(mContext, R.attr.pomodoroTextAccent)[0];


        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_pomodoro_dot,parent,false);
        return new PDotViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PDotViewHolder holder, int position) {

        if (dots.get(position)){
            // its true -> PARTIALLY or FULLY dot
            // TODO: create a drawable that indicates PARTIALLY dots , and use it here
            holder.dot.setColorFilter(DOT_SELECTED_COLOR);
        } else{
            // its false -> UNSELECTED dot
            holder.dot.setColorFilter(DOT_UNSELECTED_COLOR);
        }

    }



    @Override
    public int getItemCount() {
        return dots.size();
    }

    public void submitDots(List<Boolean> newDots){
        /*
        TODO refactor this , submitting new dots with new list while the old list size changed
        still have no idea how that works
         */
        Log.d(TAG, "submitDots: "+newDots.size());
        // The diff must be computed before dots is reassigned, since the callback holds the old
        // list. Example: old [true,false] and new [true,true,false] give a change at position 1
        // and an insert at position 2, because items match only at equal positions. The
        // notifyDataSetChanged call that follows rebinds every row regardless of the dispatched
        // updates.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new PDotDiffUtilCallback(dots,newDots)) ;
        dots = newDots ;
        result.dispatchUpdatesTo(this);
        notifyDataSetChanged();

    }

    //viewHolder
    public class PDotViewHolder extends RecyclerView.ViewHolder{

        ImageView dot  ;

        public PDotViewHolder(@NonNull View v) {
            super(v);

            dot = v.findViewById(R.id.focus_dot);


        }
    }

    public class PDotDiffUtilCallback extends DiffUtil.Callback{

        List<Boolean> oldDots , newDots ;

        PDotDiffUtilCallback(List<Boolean> oldDots , List<Boolean> newDots){
            this.oldDots = oldDots ;
            this.newDots = newDots ;
        }
        @Override
        public int getOldListSize() {
            return oldDots.size();
        }

        @Override
        public int getNewListSize() {
            return newDots.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Items are identified by index alone, so DiffUtil never reports moves, only changes,
            // inserts and removals.
            return oldItemPosition == newItemPosition;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldDots.get(oldItemPosition) == newDots.get(newItemPosition);
        }
    }

}
