package com.misavik.getitdone.Database.ViewModel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.misavik.getitdone.Database.Entities.Category;
import com.misavik.getitdone.Database.Entities.Event;
import com.misavik.getitdone.Database.Repo.EventsRepository;

import java.util.List;

/**
 * The LiveData fields are taken from the repository once, so observers reattached after a
 * configuration change get the same instances. Each view model builds its own repository.
 */
public class EventsViewModel extends AndroidViewModel {
    private EventsRepository repository;
    private LiveData<List<Event>> allEvents;
    private LiveData<List<Event>> doneEvents;
    private LiveData<List<Category>> categories;

    /** @param application An Application object is used to create the repository.*/
    public EventsViewModel(Application application) {
        super(application);
        repository = new EventsRepository(application);
        allEvents = repository.getAllEvents();
        doneEvents = repository.getDoneEvents();
        categories = repository.getCategories();
    }

    /**Method call corresponding function of separated repository, which performs transactions with
     * it in the individual thread.
     * @param category contains details of specific event category.*/
    public void insert(Category category) {
        // Returns before the write happens. Category writes run on their own thread and are not
        // ordered with event writes.
        repository.insert(category);
    }

    /**@see #insert(com.misavik.getitdone.Database.Entities.Category)*/
    public void update(Category category) {
        repository.update(category);
    }

    /**@see #insert(com.misavik.getitdone.Database.Entities.Category)*/
    public void delete(Category category) {
        repository.delete(category);
    }

    /**Returns all categories with details to the views.*/
    public LiveData<List<Category>> getCategories(){
        return categories;
    }

    /**@see #insert(com.misavik.getitdone.Database.Entities.Category)*/
    public void insert(Event event) {
        repository.insert(event);
    }

    /**@see #insert(com.misavik.getitdone.Database.Entities.Event)*/
    public void update(Event event) {
        repository.update(event);
    }

    /**@see #insert(com.misavik.getitdone.Database.Entities.Event)*/
    public void delete(Event event) {
        repository.delete(event);
    }

    /**@see #insert(com.misavik.getitdone.Database.Entities.Event)*/
    public void deleteAllEvents() {
        repository.deleteAllEvents();
    }

    /**Returns list  of all unfinished events.*/
    public LiveData<List<Event>> getAllEvents() {
        return allEvents;
    }

    /**Returns list of events for the given day.
     * @param weekday the day's query name, as stored in the events' day column.
     * @param week number of the week the day is in.
     * @return List of events.*/
    public List<Event> getDayList(String weekday, int week){
        // Returns a snapshot list, unlike the LiveData getters, and runs the query on the calling
        // thread.
        return repository.getDayList(weekday, week);
    }

    /**Returns list of all events which done to the views.*/
    public LiveData<List<Event>> getDoneEvents(){
        return doneEvents;
    }
}
