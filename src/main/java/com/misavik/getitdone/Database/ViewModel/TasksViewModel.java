/*
 * Gives views the task lists of a SubjectsRepository created in the constructor and forwards task
 * writes to it, so each write returns before it is stored. The unfinished and done lists are
 * fetched once and shared by every caller of one view model. Only the per-subject query is built
 * anew on each call.
 */
package com.misavik.getitdone.Database.ViewModel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.misavik.getitdone.Database.Entities.Task;
import com.misavik.getitdone.Database.Repo.SubjectsRepository;

import java.util.List;

/**Exposes tasks from the subjects repository to the views.
 * @see Task*/
public class TasksViewModel extends AndroidViewModel {
    SubjectsRepository repository;

    LiveData<List<Task>> allTasks;
    LiveData<List<Task>> doneTasks;

    /**@see EventsViewModel#EventsViewModel(android.app.Application)*/
    public TasksViewModel(Application application) {
        super(application);
        repository = new SubjectsRepository(application);
        allTasks = repository.getTasks();
        doneTasks = repository.getDoneTasks();
    }

    public void insertTask(Task task){
        repository.insertTask(task);
    }

    public void updateTask(Task task){
        repository.updateTask(task);
    }

    public void deleteTask(Task task){
        repository.deleteTask(task);
    }

    /**
     * Package-private, so only classes in this package can clear every task through the view
     * model.
     */
    void deleteAllTasks(){
        repository.deleteAllTasks();
    }


    /**
     * Not cached, so observe the result once rather than calling this on every refresh.
     */
    public LiveData<List<Task>> getCurrentSubjectTasks(double subjectKey){
        return repository.getCurrentSubjectTasks(subjectKey);
    }

    public LiveData<List<Task>> getDoneTasks(){
        return doneTasks;
    }

    public LiveData<List<Task>> getTasks(){
        return allTasks;
    }
}
