/*
 * Declares the custom category operations: single-row insert, delete and update, removal of every
 * row, and an observable list of all categories.
 */
package com.misavik.getitdone.Database.DAO;

import androidx.lifecycle.LiveData;

import com.misavik.getitdone.Database.Entities.Category;

import java.util.List;

/**
 * Custom category access over categories_table, ordered by id.
 */
public interface CategoriesDAO {

    void insert(Category category);

    void delete(Category category);

    void update(Category category);

    void deleteAllCategories();

    LiveData<List<Category>> getCategories();
}
