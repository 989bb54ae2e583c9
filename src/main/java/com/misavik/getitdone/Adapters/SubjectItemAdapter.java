/*
 * Lists subjects as rows with a title and a color swatch, and reports the tapped subject's name,
 * color and key through OnSubjectChosen. The owner sets the list with setSubjects and registers a
 * listener. Binding only draws the row. Each view holder listens for clicks and reads the subject
 * afresh from the list at its current position.
 */
package com.misavik.getitdone.Adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.misavik.getitdone.Database.Entities.Subject;
import com.misavik.getitdone.R;

import java.util.ArrayList;
import java.util.List;

public class SubjectItemAdapter  extends RecyclerView.Adapter<SubjectItemAdapter.SubjectItemViewHolder> {

    //fields

    private String title ="" ;
    private  int color = 0 ;
    private double key = 0 ;
    private Context mContext ;
    private List<Subject> subjects = new ArrayList<>();

    private OnSubjectChosen listener ;


    @NonNull
    @Override
    public SubjectItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext(); // define the context
        View v = LayoutInflater.from(mContext).inflate(R.layout.subject_list_item,parent,false);
        return new SubjectItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SubjectItemViewHolder holder, int position) {

        // The title, color and key fields are overwritten on each bind, so they only hold
        // whichever row was bound last; clicks do not read them.
        Subject subject = subjects.get(position);
        title = subject.getSubject() ;
        color = subject.getColor();
        key = subject.getKey();

        holder.subjectTitle.setText(title);
        Log.d("SubjectItemAdapter", "onBindViewHolder: "+color);
        // The subject's color int is wrapped in a single-state ColorStateList, so the swatch image
        // is tinted the same in every state.
        ImageViewCompat.setImageTintList(holder.colorImage, ColorStateList.valueOf(color));



    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }







    //interface
    public void setOnSubjectChosenListener(OnSubjectChosen listener) {
        this.listener = listener;
    }

    public interface OnSubjectChosen {
        void onChoose(String subject ,  int  color , double key);
    }

    //setters
    public void setSubjects(List<Subject> subjects) {
        this.subjects = subjects;
    }



    //viewHolder
    class SubjectItemViewHolder  extends  RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView colorImage ;
        TextView subjectTitle ;
        SubjectItemViewHolder(@NonNull View itemView) {
            super(itemView);
            colorImage = itemView.findViewById(R.id.subject_item_color);
            subjectTitle = itemView.findViewById(R.id.subject_item_title);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Log.d("SubjectItemAdapter", "onClick: ");
            int position = getAdapterPosition() ;
            // A tap that lands while the row is being removed, or before it is laid out, yields
            // NO_POSITION (-1) and is ignored instead of indexing the list with -1.
            if (position == RecyclerView.NO_POSITION) return;
            Subject subject = subjects.get(position);

            listener.onChoose(subject.getSubject(), subject.getColor() , subject.getKey());

        }
    }



}
