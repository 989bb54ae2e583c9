/*
 * Declares event operations on events_table. These are single-row writes, clearing or unchecking a
 * whole week or one day of a week, unfinished and done events as LiveData or one-shot lists, a
 * day's events, the largest id and notifiable events.
 */
package com.misavik.getitdone.Database.DAO;

import androidx.lifecycle.LiveData;

import com.misavik.getitdone.Database.Entities.Event;

import java.util.List;

/**
 * Event access over events_table. Days are matched by their query name and weeks by number.
 */
public interface EventsDAO {

    void insert(Event event);

    void delete(Event event);

    void update(Event event);

    void deleteAllEvents();

    void clearWeek(int week);

    void clearDay(String weekday, int week);

    void uncheckWeek(int week);

    void uncheckDay(String weekday, int week);

    LiveData<List<Event>> getUnfinishedEvents();

    List<Event> getUnfinishedEventsList();

    LiveData<List<Event>> getDoneEvents();

    List<Event> getDayList(String weekday, int week);

    Integer getLargestId();

    List<Event> getUnfinishedNotifiableEvents();

    List<Event> getNotifiableEvents();
}
