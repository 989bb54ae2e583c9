package com.misavik.getitdone.Database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.misavik.getitdone.Database.DAO.SubjectDAO;
import com.misavik.getitdone.Database.DAO.TaskDAO;

/**
 * The subjects' database, stored in the file "subjects_database": subjects and their tasks.
 * Room builds it from SubjectsDataBase_Impl.
 */
public abstract class SubjectsDataBase extends RoomDatabase {

    private static SubjectsDataBase instance;

    public abstract TaskDAO taskDAO();

    public abstract SubjectDAO subjectDAO();

    /**
     * Returns the one instance, built on the first call. Once built, the context is not touched.
     * Main-thread queries are allowed, since some screens read tasks on the main thread.
     */
    public static synchronized SubjectsDataBase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    SubjectsDataBase.class, "subjects_database")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
