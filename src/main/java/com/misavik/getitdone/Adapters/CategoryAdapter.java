/*
 * Shows categories in a RecyclerView. Each row has the category's name, an icon looked up in the
 * IconPack by the category's icon id, and a delete button that passes the row's Category to an
 * OnCategoryRemoveListener. The list is replaced either quietly through setCategories or through
 * submitCategories, which diffs the old list against the new one with DiffUtilCallback and updates
 * only the rows that changed. Call setIconPack before any row is bound and
 * setOnCategoryRemoveListener before any click, because binding and clicking use both without
 * checks.
 */
package com.misavik.getitdone.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.maltaisn.icondialog.pack.IconPack;
import com.misavik.getitdone.Database.Entities.Category;
import com.misavik.getitdone.R;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 until a list is given.
     */
    List<Category> categories = new ArrayList<>();
    IconPack iconPack;
    private OnCategoryRemoveListener listener;

    public CategoryAdapter() {
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull CategoryAdapter.CategoryViewHolder holder, int position) {
        Category category = categories.get(position);
        holder.name_txtvw.setText(category.getName());
        holder.ic_imgvw.setImageDrawable(iconPack.getIcon(category.getIconId()).getDrawable());
        // The lambda captures the Category bound here. It is set again on every bind because a
        // recycled holder would otherwise report the category it showed before.
        holder.delete_btn.setOnClickListener(v -> listener.onRemove(category));
        Log.d("CategoryAdapter", "onBindViewHolder: ");
    }

    @NonNull
    @NotNull
    @Override
    public CategoryAdapter.CategoryViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_category, parent, false);
        mContext = parent.getContext();
        return new CategoryViewHolder(view);
    }

    public void setCategories(List<Category> categories) {
        // Replaces the reference without notifying the RecyclerView, so the rows change only when
        // the caller triggers a refresh.
        this.categories = categories;
    }

    public void setIconPack(IconPack iconPack) {
        this.iconPack = iconPack;
    }

    public void setOnCategoryRemoveListener(OnCategoryRemoveListener listener) {
        this.listener = listener;
    }

    /**
     * Notifies how the list updated. This method internally uses DiffUtil
     */
    public void submitCategories(List<Category> categories) {
        // The old reference is kept before this.categories is replaced. The new list must be in
        // place before dispatchUpdatesTo, because the adapter then reads sizes and rows from it.
        // Passing the list already held makes old and new the same object, so no change is found.
        // Example: old ids [1,2] and new ids [2,3] produce a removal for id 1 and an insertion for
        // id 3.
        List<Category> oldList = this.categories;
        List<Category> newList = categories;
        this.categories = categories;
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtilCallback(oldList, newList));
        diffResult.dispatchUpdatesTo(this); // this updates the RecyclerView
    }

    // Interfaces
    // -----------------------------------------------------------------------------------------------------------------
    public interface OnCategoryRemoveListener {
        void onRemove(Category category);
    }

    // ViewHolder Subclass
    // -----------------------------------------------------------------------------------------------------------------
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageButton delete_btn;
        TextView name_txtvw;
        ImageView ic_imgvw;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            delete_btn = itemView.findViewById(R.id.remove_cat_btn);
            name_txtvw = itemView.findViewById(R.id.cat_name_txtvw);
            ic_imgvw = itemView.findViewById(R.id.cat_ic_imgvw);
        }
    }

    // DiffUtil.Callback subclass
    // -----------------------------------------------------------------------------------------------------------------
    static class DiffUtilCallback extends DiffUtil.Callback {
        List<Category> oldCategories;
        List<Category> newCategories;

        DiffUtilCallback(List<Category> oldCategories, List<Category> newCategories) {
            this.oldCategories = oldCategories;
            this.newCategories = newCategories;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldCategories.get(oldItemPosition).equals(newCategories.get(newItemPosition));
        }

        /**
         * Rows are matched by id, so an edited category still counts as the same item;
         * areContentsTheSame then uses equals to decide whether it must be rebound.
         */
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldCategories.get(oldItemPosition).getId() == newCategories.get(newItemPosition).getId();
        }

        @Override
        public int getNewListSize() {
            return newCategories.size();
        }

        @Override
        public int getOldListSize() {
            return oldCategories.size();
        }
    }
}
