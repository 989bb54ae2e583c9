/*
 * Declares task storage: insert, delete and update of one Task, a bulk delete, two void operations
 * keyed by an int id, and queries that take nothing, a double parent key or an int id and return
 * LiveData lists, plain lists or the largest id.
 */
package com.misavik.getitdone.Database.DAO;

import androidx.lifecycle.LiveData;

import com.misavik.getitdone.Database.Entities.Task;

import java.util.List;

public interface TaskDAO {

    void insert(Task task);

    void delete(Task task);

    void update(Task task);

    void deleteAll();

    void completeLinkedTasks(int id);

    void unlinkTasks(int id);

    LiveData<List<Task>> getUnfinishedTasks();

    List<Task> getUnfinishedTasksList();

    List<Task> getUnfinishedTasksList(double parent_key);

    LiveData<List<Task>> getCurrentSubjectTasks(double parent_key);

    /**
     * The boxed Integer lets this return null, so callers must check for null before unboxing.
     */
    Integer getLargestId();

    List<Task> getUnfinishedUnlinkedTasks(double parentKey, int linkedEventId);

    LiveData<List<Task>> getDoneTasks();

    List<Task> getUnfinishedNotifiableTasks();

    List<Task> getRelatedTasksToEvent(int id);

    List<Task> getTasks(int id);

    List<Task> getSpecificDoneTasks(double parent_key);
}
