/*
 * Shows a fixed gallery of nine preview images, loading each drawable by resource id into its row
 * through Glide.
 */
package com.misavik.getitdone.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.misavik.getitdone.R;

public class PreviewsAdapter extends RecyclerView.Adapter<PreviewsAdapter.PreviewViewHolder> {

    Context mContext ;
    int [] previews ={
            R.drawable.preview_1,
            R.drawable.preview_8,
            R.drawable.preview_9,
            R.drawable.preview_4,
            R.drawable.preview_2,
            R.drawable.preview_3,
            R.drawable.preview_5,
            R.drawable.preview_6,
            R.drawable.preview_7


    };

    //methods
    @NonNull
    @Override
    public PreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The context is taken from the parent here because onBindViewHolder needs it for Glide,
        // and binding always runs after at least one holder has been created.
        mContext = parent.getContext() ;

        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_premium_preview,parent,false);
        return new PreviewViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewViewHolder holder, final int position) {
        // Glide loads the image off the main thread and sets it on the ImageView, cancelling any
        // earlier load into the same view when the holder is reused.
        Glide.with(mContext).load(previews[position]).into(holder.preview);

    }



    @Override
    public int getItemCount() {
        return previews.length ;
    }

    //viewHolder
    public class PreviewViewHolder extends RecyclerView.ViewHolder{

        ImageView preview ;
        public PreviewViewHolder(@NonNull View v) {
            super(v);
            preview = v.findViewById(R.id.preview_imageView);

        }
    }
}
