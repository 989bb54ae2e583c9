/*
 * Wraps the subject and task DAOs of the shared database and gives views two kinds of reads and a
 * set of writes. Some reads are LiveData lists fetched once in the constructor; the others are
 * plain lists queried on the calling thread. Each insert, update and delete is passed to a small
 * static AsyncTask that calls the matching DAO method off the caller's thread. Because the write
 * methods return before the change is stored, callers see the result through the observed lists,
 * not through a return value.
 */
package com.misavik.getitdone.Database.Repo;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.misavik.getitdone.Database.DAO.SubjectDAO;
import com.misavik.getitdone.Database.DAO.TaskDAO;
import com.misavik.getitdone.Database.Entities.Subject;
import com.misavik.getitdone.Database.Entities.Task;
import com.misavik.getitdone.Database.SubjectsDataBase;

import java.util.List;

/**The repository of the second module which provide access to data base.
 * Wraps all DB calls for subjects and their tasks.
 * @see SubjectsDataBase*/
public class SubjectsRepository {
    private SubjectDAO subjectDAO;
    private TaskDAO taskDAO;

    /**
     * Built once in the constructor and returned unchanged by the getters, so all observers of one
     * repository share the same query objects.
     */
    private LiveData<List<Subject>> allSubjects;
    private LiveData<List<Task>> tasks;
    private LiveData<List<Task>> doneTasks;

    /**Initiates all DAOs and the main LiveData objects.*/
    public SubjectsRepository(Application application){
        SubjectsDataBase db = SubjectsDataBase.getInstance(application.getApplicationContext());
        subjectDAO = db.subjectDAO();

        allSubjects = subjectDAO.getAllSubjects();

        taskDAO = db.taskDAO();
        tasks = taskDAO.getUnfinishedTasks();
        doneTasks = taskDAO.getDoneTasks();
    }

    /**
     * Queues the write and returns at once. On AsyncTask's default executor, queued tasks run one
     * at a time in the order they were executed, so an insert issued before an update of the same
     * subject is applied first.
     */
    public void insert(Subject subject) {
        new InsertAsyncTask(subjectDAO).execute(subject);
    }

    public void update(Subject subject) {
        new UpdateAsyncTask(subjectDAO).execute(subject);
    }

    public void delete(Subject subject) {
        new DeleteAsyncTask(subjectDAO).execute(subject);
    }

    /**
     * Runs asynchronously like the single-row writes, so a read made right after this call may
     * still see the old subjects.
     */
    public void deleteAll(){
        new DeleteAllSubjectsAsyncTask(subjectDAO).execute();
    }

    /**Returns all subject with details to the views.*/
    public LiveData<List<Subject>> getAllSubjects() {
        return allSubjects;
    }

    /**Returns list of all unfinished tasks to the views.*/
    public LiveData<List<Task>> getTasks() {
        return tasks;
    }

    /**@return list of tasks of specified subject.*/
    public LiveData<List<Task>> getCurrentSubjectTasks(double subjectKey){
        // Unlike the cached getters, each call builds a fresh LiveData query, so two calls with
        // the same key give two separate observables.
        return taskDAO.getCurrentSubjectTasks(subjectKey);
    }

    /**Returns list of all tasks which done to the views.*/
    public LiveData<List<Task>> getDoneTasks() {
        return doneTasks;
    }

    /**Returns list of all done tasks; the argument is not used.
     * @return list of done tasks*/
    public LiveData<List<Task>> getDoneTasks(int status) {
        // Returns the same cached object as the no-argument overload.
        return doneTasks;
    }

    /**@return unfinished tasks of the subject that are unlinked or linked to the given event.*/
    public List<Task> getSpecificUnfinishedTasks(double subjectKey, int linkedEventId){
        // Returns a plain list rather than LiveData, so the query runs synchronously on whatever
        // thread calls it, and the caller must choose that thread.
        return taskDAO.getUnfinishedUnlinkedTasks(subjectKey, linkedEventId);
    }

    /**Returns list  of done tasks of the specified subject
     * @return list of specific done tasks*/
    public List<Task> getSpecificDoneTasks(double subjectKey){
        // Also synchronous, like getSpecificUnfinishedTasks, so the list reflects only writes that
        // have already finished in the background.
        return taskDAO.getSpecificDoneTasks(subjectKey);
    }

    /**
     * Static, so a queued task keeps a reference only to the DAO and not to the repository that
     * created it.
     */
    private static class InsertAsyncTask extends AsyncTask<Subject, Void, Void> {
        SubjectDAO subjectDAO;

        InsertAsyncTask(SubjectDAO subjectDAO) {
            this.subjectDAO = subjectDAO;
        }
        @Override
        protected Void doInBackground(Subject... subjects) {
            // Only the first varargs element is written. The wrapper passes exactly one subject;
            // execute with no arguments would fail with an index error here.
            subjectDAO.insert(subjects[0]);
            return null;
        }
    }

    private static class UpdateAsyncTask extends AsyncTask<Subject, Void, Void> {
        SubjectDAO subjectDAO;

        UpdateAsyncTask(SubjectDAO subjectDAO) {
            this.subjectDAO = subjectDAO;
        }
        @Override
        protected Void doInBackground(Subject... subjects) {
            subjectDAO.update(subjects[0]);
            return null;
        }
    }

    private static class DeleteAsyncTask extends AsyncTask<Subject, Void, Void> {
        SubjectDAO subjectDAO;

        DeleteAsyncTask(SubjectDAO subjectDAO) {
            this.subjectDAO = subjectDAO;
        }
        @Override
        protected Void doInBackground(Subject... subjects) {
            subjectDAO.delete(subjects[0]);
            return null;
        }
    }

    private static class DeleteAllSubjectsAsyncTask extends AsyncTask<Void, Void, Void> {
        SubjectDAO subjectDAO;

        DeleteAllSubjectsAsyncTask(SubjectDAO subjectDAO) {
            this.subjectDAO = subjectDAO;
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            subjectDAO.deleteAll();
            return null;
        }
    }

    /**@see com.misavik.getitdone.Database.Repo.SubjectsRepository.InsertAsyncTask*/
    private static class InsertTaskAsyncTask extends AsyncTask<Task, Void, Void> {
        TaskDAO taskDAO;

        InsertTaskAsyncTask(TaskDAO taskDAO) {
            this.taskDAO = taskDAO;
        }
        @Override
        protected Void doInBackground(Task... tasks) {
            taskDAO.insert(tasks[0]);
            return null;
        }
    }

    /**
     * Returns before the task is stored, so a task read back at once through a synchronous getter
     * may not include it yet.
     */
    public void insertTask(Task task){
        new InsertTaskAsyncTask(taskDAO).execute(task);
    }

    /**@see com.misavik.getitdone.Database.Repo.SubjectsRepository.InsertAsyncTask*/
    private static class UpdateTaskAsyncTask extends AsyncTask<Task, Void, Void> {
        TaskDAO taskDAO;

        UpdateTaskAsyncTask(TaskDAO taskDAO) {
            this.taskDAO = taskDAO;
        }
        @Override
        protected Void doInBackground(Task... tasks) {
            taskDAO.update(tasks[0]);
            return null;
        }
    }

    public void updateTask(Task task){
        new UpdateTaskAsyncTask(taskDAO).execute(task);
    }

    /**@see com.misavik.getitdone.Database.Repo.SubjectsRepository.InsertAsyncTask*/
    private static class DeleteTaskAsyncTask extends AsyncTask<Task, Void, Void> {
        TaskDAO taskDAO;

        DeleteTaskAsyncTask(TaskDAO taskDAO) {
            this.taskDAO = taskDAO;
        }
        @Override
        protected Void doInBackground(Task... tasks) {
            taskDAO.delete(tasks[0]);
            return null;
        }
    }

    public void deleteTask(Task task){
        new DeleteTaskAsyncTask(taskDAO).execute(task);
    }

    /**@see com.misavik.getitdone.Database.Repo.SubjectsRepository.InsertAsyncTask*/
    private static class DeleteAllTaskAsyncTask extends AsyncTask<Void, Void, Void> {
        TaskDAO taskDAO;

        DeleteAllTaskAsyncTask(TaskDAO taskDAO) {
            this.taskDAO = taskDAO;
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            taskDAO.deleteAll();
            return null;
        }
    }

    public void deleteAllTasks(){
        new DeleteAllTaskAsyncTask(taskDAO).execute();
    }

}
