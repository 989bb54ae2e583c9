/*
 * Declares subject operations: single-row insert, delete and update, removal of every row, and all
 * subjects either as observable LiveData or as a one-shot list.
 */
package com.misavik.getitdone.Database.DAO;

import androidx.lifecycle.LiveData;

import com.misavik.getitdone.Database.Entities.Subject;

import java.util.List;

/**
 * Subject access over subjects_cards_table, ordered by id.
 */
public interface SubjectDAO {

    void insert(Subject subject);

    void delete(Subject subject);

    void update(Subject subject);

    void deleteAll();

    LiveData<List<Subject>> getAllSubjects();

    List<Subject> getSubjectsList();
}
