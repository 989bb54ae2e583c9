/*
 * Supplies a category list to an AdapterView. Each cell is a floating action button showing the
 * category's IconPack icon, plus a title, and tapping it passes that Category to an
 * OnCustomCategoryClickedListener. The IconPack is fixed in the constructor; the list and the
 * listener are set afterwards.
 */
package com.misavik.getitdone.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.maltaisn.icondialog.pack.IconPack;
import com.misavik.getitdone.Database.Entities.Category;
import com.misavik.getitdone.R;

import java.util.ArrayList;
import java.util.List;

public class CustomCategoryAdapter extends BaseAdapter {

    private Context mContext;
    private List<Category> categories = new ArrayList<>();
    private LayoutInflater inflater;
    private IconPack iconPack;
    private OnCustomCategoryClickedListener listener;


    public CustomCategoryAdapter(Context context, IconPack iconPack) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.iconPack = iconPack;
    }

    public int getCount() {
        return categories.size();
    }

    public Object getItem(int position) {
        return categories.get(position);
    }

    public long getItemId(int position) {
        // A position past the end returns -1 instead of throwing; with three categories, position
        // 3 gives -1.
        if(position >= categories.size()) return -1;
        return categories.get(position).getId();
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new layout is inflated on each call, so nothing from the passed-in view carries over.
        view = inflater.inflate(R.layout.layout_custom_category, viewGroup, false);
        FloatingActionButton fab = view.findViewById(R.id.category_element_fab);
        TextView title = view.findViewById(R.id.category_element_title);

        // The position is captured and the list is read at click time, so after setCategories a
        // tap is resolved against the current list.
        fab.setOnClickListener(v -> listener.onCategoryClicked(categories.get(position)));

        fab.setImageDrawable(iconPack.getIcon(categories.get(position).getIconId()).getDrawable());
        title.setText(categories.get(position).getName());

        return view;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public void setOnCustomCategoryClickedListener (OnCustomCategoryClickedListener listener) {
        this.listener = listener;
    }

    public interface OnCustomCategoryClickedListener {
        void onCategoryClicked(Category category);
    }
}
