package com.misavik.getitdone.Database.Repo;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.misavik.getitdone.Database.DAO.CategoriesDAO;
import com.misavik.getitdone.Database.DAO.EventsDAO;
import com.misavik.getitdone.Database.Entities.Category;
import com.misavik.getitdone.Database.Entities.Event;
import com.misavik.getitdone.Database.EventsDataBase;

import java.util.List;

/**The main repository of this app for accessing to database.
 * Hides the data sources behind one class.
 * @see Category
 * @see Event*/
public class EventsRepository {

    private EventsDAO eventsDAO;
    private CategoriesDAO categoriesDAO;
    /**
     * Fetched once in the constructor and handed out unchanged, so every caller observes the same
     * LiveData instances.
     */
    private LiveData<List<Event>> allEvents;
    private LiveData<List<Event>> doneEvents;
    private LiveData<List<Category>> categories;

    /** Application is used to get the database instance.
     * Initialize main LiveData objects.*/
    public EventsRepository(Application application) {
        EventsDataBase db = EventsDataBase.getInstance(application.getApplicationContext());
        eventsDAO = db.eventsDAO();
        categoriesDAO = db.categoriesDAO();
        // allEvents holds only the unfinished events, despite its name.
        allEvents = eventsDAO.getUnfinishedEvents();
        doneEvents = eventsDAO.getDoneEvents();
        categories = categoriesDAO.getCategories();
    }

    /**Inserts an event in the background.*/
    public static class InsertAsyncTask extends AsyncTask<Event, Void, Void> {
        /**
         * Static nested class, so the task holds only the DAO and no reference to the repository.
         */
        EventsDAO eventsDAO;

        public InsertAsyncTask(EventsDAO eventsDAO) {
            this.eventsDAO = eventsDAO;
        }

        @Override
        protected Void doInBackground(Event... events) {
            // Only the first argument is used. Extra events are ignored, and an empty call throws
            // ArrayIndexOutOfBoundsException.
            eventsDAO.insert(events[0]);
            return null;
        }
    }

    /**Inserts the event asynchronously.
     * @see com.misavik.getitdone.Database.Repo.EventsRepository.InsertAsyncTask*/
    public void insert(Event event) {
        // execute uses AsyncTask's default serial executor, so event inserts, updates and deletes
        // run one at a time in the order they were called. Nothing reports completion; callers see
        // the result through the LiveData lists.
        new InsertAsyncTask(eventsDAO).execute(event);
    }

    /**@see com.misavik.getitdone.Database.Repo.EventsRepository.InsertAsyncTask*/
    public static class UpdateAsyncTask extends AsyncTask<Event, Void, Void> {
        EventsDAO eventsDAO;

        public UpdateAsyncTask(EventsDAO eventsDAO) {
            this.eventsDAO = eventsDAO;
        }

        @Override
        protected Void doInBackground(Event... events) {
            eventsDAO.update(events[0]);
            return null;
        }
    }

    /**@see com.misavik.getitdone.Database.Repo.EventsRepository.InsertAsyncTask*/
    public void update(Event event) {
        new UpdateAsyncTask(eventsDAO).execute(event);
    }

    /**@see com.misavik.getitdone.Database.Repo.EventsRepository.InsertAsyncTask*/
    public static class DeleteAsyncTask extends AsyncTask<Event, Void, Void> {
        EventsDAO eventsDAO;

        public DeleteAsyncTask(EventsDAO eventsDAO) {
            this.eventsDAO = eventsDAO;
        }

        @Override
        protected Void doInBackground(Event... events) {
            eventsDAO.delete(events[0]);
            return null;
        }
    }

    /**@see com.misavik.getitdone.Database.Repo.EventsRepository.InsertAsyncTask*/
    public void delete(Event event) {
        new DeleteAsyncTask(eventsDAO).execute(event);
    }

    /**
     * Takes no parameters. It runs on the same serial executor as the other event tasks, so writes
     * queued before it are applied first.
     */
    public static class DeleteAllEventsAsyncTask extends AsyncTask<Void, Void, Void> {
        EventsDAO eventsDAO;

        public DeleteAllEventsAsyncTask(EventsDAO eventsDAO) {
            this.eventsDAO = eventsDAO;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            eventsDAO.deleteAllEvents();
            return null;
        }
    }

    /**@see com.misavik.getitdone.Database.Repo.EventsRepository.InsertAsyncTask*/
    public void deleteAllEvents() {
        new DeleteAllEventsAsyncTask(eventsDAO).execute();
    }

    /**Returns list  of all unfinished events.*/
    public LiveData<List<Event>> getAllEvents() {
        return allEvents;
    }

    /**Returns all categories with details to the views.*/
    public LiveData<List<Category>> getCategories() {
        return categories;
    }

    /**Returns list of events for the given day.
     * @param weekday the day's query name, as stored in the events' day column.
     * @param week number of the week the day is in.
     * @return List of events.*/
    public List<Event> getDayList(String weekday, int week) {
        // Runs the DAO query directly on the caller's thread. The list is a snapshot and does not
        // update when events change.
        return eventsDAO.getDayList(weekday, week);
    }

    /**Returns list of all events which done to the views.*/
    public LiveData<List<Event>> getDoneEvents() {
        return doneEvents;
    }

    /**Inserts a category on a separate thread, synchronized on the DAO.
     * @see com.misavik.getitdone.Database.Entities.Category*/
    public static class InsertCategoryThread extends Thread {
        private final CategoriesDAO dao;
        private Category category;

        InsertCategoryThread(CategoriesDAO dao, Category category) {
            this.dao = dao;
            this.category = category;
        }

        @Override
        public void run() {
            // Each call starts a new thread, so this lock only keeps two category writes from
            // running at once; it does not fix their order. The lock is the DAO object, so only
            // threads given the same DAO are serialized.
            synchronized(dao) {
                dao.insert(category);
            }
        }
    }

    /**@see com.misavik.getitdone.Database.Repo.EventsRepository.InsertCategoryThread*/
    public void insert(Category category) {
        // Returns as soon as the thread starts. Category writes do not share the AsyncTask queue
        // with event writes, so the two kinds of write have no order between them.
        new InsertCategoryThread(categoriesDAO, category).start();
    }

    /**@see com.misavik.getitdone.Database.Repo.EventsRepository.InsertCategoryThread*/
    public static class UpdateCategoryThread extends Thread {
        private final CategoriesDAO dao;
        private Category category;

        UpdateCategoryThread(CategoriesDAO dao, Category category) {
            this.dao = dao;
            this.category = category;
        }

        @Override
        public void run() {
            synchronized(dao) {
                dao.update(category);
            }
        }
    }

    /**@see com.misavik.getitdone.Database.Repo.EventsRepository.InsertCategoryThread*/
    public void update(Category category) {
        new UpdateCategoryThread(categoriesDAO, category).start();
    }

    /**@see com.misavik.getitdone.Database.Repo.EventsRepository.InsertCategoryThread*/
    public static class DeleteCategoryThread extends Thread {
        private final CategoriesDAO dao;
        private Category category;

        DeleteCategoryThread(CategoriesDAO dao, Category category) {
            this.dao = dao;
            this.category = category;
        }

        @Override
        public void run() {
            synchronized(dao) {
                dao.delete(category);
            }
        }
    }

    /**@see com.misavik.getitdone.Database.Repo.EventsRepository.InsertCategoryThread*/
    public void delete(Category category) {
        new DeleteCategoryThread(categoriesDAO, category).start();
    }

    /**@see com.misavik.getitdone.Database.Repo.EventsRepository.InsertCategoryThread*/
    public static class DeleteAllCategoriesThread extends Thread {
        private final CategoriesDAO dao;

        DeleteAllCategoriesThread(CategoriesDAO dao) {
            this.dao = dao;
        }

        @Override
        public void run() {
            synchronized(dao) {
                dao.deleteAllCategories();
            }
        }
    }

    /**@see com.misavik.getitdone.Database.Repo.EventsRepository.InsertCategoryThread*/
    public void deleteAllCategories() {
        new DeleteAllCategoriesThread(categoriesDAO).start();
    }

}
