/*
 * Lists license entries, each a title and body pair, in a RecyclerView.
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

public class LicenseAdapter extends RecyclerView.Adapter<LicenseAdapter.LicenseViewHolder> {

    //fields
    List<String[]> licenses = new ArrayList<>();

    @NonNull
    @Override
    public LicenseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_license_element,parent,false);
        return new LicenseViewHolder(v) ;
    }

    /**
     * Each entry is a String array whose index 0 is shown as the title and index 1 as the body; an
     * array shorter than two throws ArrayIndexOutOfBoundsException here.
     */
    @Override
    public void onBindViewHolder(LicenseViewHolder holder, int position) {


       holder.title.setText(licenses.get(position)[0]) ;
       holder.body.setText(licenses.get(position)[1]);

    }

    @Override
    public int getItemCount() {
        return licenses.size();
    }


    //setters

    public void setLicenses(List<String[]> licenses) {
        // Replaces the reference without notifying the adapter, so a list that is already on
        // screen only changes after the caller triggers a refresh.
        this.licenses = licenses;
    }

    public static  class LicenseViewHolder extends RecyclerView.ViewHolder{

        TextView title ,body;
        public LicenseViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.license_title);
            body = v.findViewById(R.id.license_body);
        }
    }
}
