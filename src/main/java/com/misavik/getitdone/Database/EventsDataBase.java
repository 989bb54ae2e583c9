package com.misavik.getitdone.Database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.misavik.getitdone.Database.DAO.CategoriesDAO;
import com.misavik.getitdone.Database.DAO.EventsDAO;

/**
 * The planner's database, stored in the file "events_database": events and custom categories.
 * Room builds it from EventsDataBase_Impl.
 */
public abstract class EventsDataBase extends RoomDatabase {

    private static EventsDataBase instance;

    public abstract EventsDAO eventsDAO();

    public abstract CategoriesDAO categoriesDAO();

    /**
     * Returns the one instance, built on the first call. Once built, the context is not touched,
     * so callers without an attached context still get it.
     */
    public static synchronized EventsDataBase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    EventsDataBase.class, "events_database")
                    .build();
        }
        return instance;
    }
}
