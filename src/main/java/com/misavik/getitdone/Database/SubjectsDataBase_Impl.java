/*
 * Builds the SQLite open helper for the subjects database and connects Room's lifecycle hooks to
 * it. On a first open the two tables and Room's master row are created. On every open the live
 * schema is checked against the expected columns before use, and any registered listeners hear of
 * create, open and destructive migration. An invalidation tracker watches both tables so observed
 * queries refresh after writes. Each DAO is built lazily and only once, and clearAllTables empties
 * both tables in a single transaction.
 */
package com.misavik.getitdone.Database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.misavik.getitdone.Database.DAO.SubjectDAO;
import com.misavik.getitdone.Database.DAO.SubjectDAO_Impl;
import com.misavik.getitdone.Database.DAO.TaskDAO;
import com.misavik.getitdone.Database.DAO.TaskDAO_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of SubjectsDataBase, found by Room.databaseBuilder through its name. It
 * creates subjects_cards_table and tasks_table, and hands out one instance of each DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SubjectsDataBase_Impl extends SubjectsDataBase {
  // Volatile so the unlocked first check in taskDAO sees a fully built DAO; null until the first
  // request.
  private volatile TaskDAO _taskDAO;

  // Plays the same lazily set role for subjectDAO as _taskDAO does for taskDAO.
  private volatile SubjectDAO _subjectDAO;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) declares schema version 1. The two equal hash strings passed at the end are
    // checked against the row stored in room_master_table, so changing a table definition without
    // changing them makes Room refuse to open the database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Keys are REAL, since the task queries match parentKey with LIKE against a bound double.
        db.execSQL("CREATE TABLE IF NOT EXISTS `subjects_cards_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `color` INTEGER NOT NULL, `subject` TEXT, `key` REAL NOT NULL)");
        // No foreign key ties parentKey to a subject's key, so SQLite does not delete a subject's
        // tasks with it. reminderDate and endDate are the only nullable INTEGER columns, so a task
        // may lack either date.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tasks_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `task_name` TEXT, `reminderDate` INTEGER, `endDate` INTEGER, `Description` TEXT, `parentKey` REAL NOT NULL, `priority` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `isDone` INTEGER NOT NULL, `isLinked` INTEGER NOT NULL, `linkedEventId` INTEGER NOT NULL, `repeatType` TEXT, `repeatsEvery` INTEGER NOT NULL, `dayOf` INTEGER NOT NULL, `daysOf` TEXT, `occurrences` INTEGER NOT NULL)");
        // Room keeps its schema hash in a single row with id 42; INSERT OR REPLACE keeps it one
        // row if the tables are created again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ac86a09be04b9eb4092fd31d175883ec')");
      }

      // Used when Room wipes the database instead of migrating it; room_master_table is left
      // alone, and listeners are told only after both tables are gone.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `subjects_cards_table`");
        db.execSQL("DROP TABLE IF EXISTS `tasks_table`");
        // mCallbacks is null when the builder registered no callbacks, as in getInstance, so each
        // loop over it is guarded.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs only for a new database file, after createAllTables has built the tables.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set first so that the tracker and the listeners below can already query
        // through this instance.
        mDatabase = db;
        // Starts change tracking on this connection; without it, LiveData returned by the DAOs
        // would not refresh after writes.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Compares what SQLite reports for each table with the expected columns, types, nullability
      // and primary-key positions. The first table that differs is named in the failure message,
      // with both descriptions, and a false result makes Room throw instead of using the
      // mismatched schema.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsSubjectsCardsTable = new HashMap<String, TableInfo.Column>(4);
        // The fourth argument is the 1-based position in the primary key and 0 for other columns,
        // so id is the only key column.
        _columnsSubjectsCardsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubjectsCardsTable.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubjectsCardsTable.put("subject", new TableInfo.Column("subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubjectsCardsTable.put("key", new TableInfo.Column("key", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets, because neither table has foreign keys or indices; one added in SQL but not
        // listed here would fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubjectsCardsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubjectsCardsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubjectsCardsTable = new TableInfo("subjects_cards_table", _columnsSubjectsCardsTable, _foreignKeysSubjectsCardsTable, _indicesSubjectsCardsTable);
        final TableInfo _existingSubjectsCardsTable = TableInfo.read(db, "subjects_cards_table");
        if (!_infoSubjectsCardsTable.equals(_existingSubjectsCardsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "subjects_cards_table(com.misavik.getitdone.Database.Entities.Subject).\n"
                  + " Expected:\n" + _infoSubjectsCardsTable + "\n"
                  + " Found:\n" + _existingSubjectsCardsTable);
        }
        final HashMap<String, TableInfo.Column> _columnsTasksTable = new HashMap<String, TableInfo.Column>(16);
        _columnsTasksTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasksTable.put("task_name", new TableInfo.Column("task_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasksTable.put("reminderDate", new TableInfo.Column("reminderDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasksTable.put("endDate", new TableInfo.Column("endDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasksTable.put("Description", new TableInfo.Column("Description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // parentKey is checked as REAL NOT NULL, the same type as the subject's key column it is
        // compared with.
        _columnsTasksTable.put("parentKey", new TableInfo.Column("parentKey", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasksTable.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasksTable.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasksTable.put("isDone", new TableInfo.Column("isDone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasksTable.put("isLinked", new TableInfo.Column("isLinked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasksTable.put("linkedEventId", new TableInfo.Column("linkedEventId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasksTable.put("repeatType", new TableInfo.Column("repeatType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasksTable.put("repeatsEvery", new TableInfo.Column("repeatsEvery", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasksTable.put("dayOf", new TableInfo.Column("dayOf", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasksTable.put("daysOf", new TableInfo.Column("daysOf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTasksTable.put("occurrences", new TableInfo.Column("occurrences", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTasksTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTasksTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTasksTable = new TableInfo("tasks_table", _columnsTasksTable, _foreignKeysTasksTable, _indicesTasksTable);
        final TableInfo _existingTasksTable = TableInfo.read(db, "tasks_table");
        if (!_infoTasksTable.equals(_existingTasksTable)) {
          return new RoomOpenHelper.ValidationResult(false, "tasks_table(com.misavik.getitdone.Database.Entities.Task).\n"
                  + " Expected:\n" + _infoTasksTable + "\n"
                  + " Found:\n" + _existingTasksTable);
        }
        // Both tables match, so the database may be used.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ac86a09be04b9eb4092fd31d175883ec", "ac86a09be04b9eb4092fd31d175883ec");
    // config.name is the file name given to the builder, "subjects_database" when built by
    // getInstance.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps stay empty and only the two named
    // tables are watched.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "subjects_cards_table","tasks_table");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread even though getInstance allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      // DELETE does not reset the AUTOINCREMENT counters, so ids of new rows continue after the
      // highest id ever used.
      _db.execSQL("DELETE FROM `subjects_cards_table`");
      _db.execSQL("DELETE FROM `tasks_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction. The checkpoint moves logged pages into the main file, and
      // VACUUM runs only when no outer transaction is still open, since SQLite does not allow it
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // CalanderTypeConverter is called statically by the DAOs, so no converter instance is needed.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Empty lists, because neither DAO needs a converter instance from Room.
    _typeConvertersMap.put(TaskDAO.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SubjectDAO.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, because the database has no auto-migrations.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public TaskDAO taskDAO() {
    // Double-checked locking. Once the DAO is set, it is returned without a lock. Otherwise the
    // lock on this database and the second null check keep two racing threads from building two
    // DAOs. subjectDAO takes the same lock.
    if (_taskDAO != null) {
      return _taskDAO;
    } else {
      synchronized(this) {
        if(_taskDAO == null) {
          _taskDAO = new TaskDAO_Impl(this);
        }
        return _taskDAO;
      }
    }
  }

  @Override
  public SubjectDAO subjectDAO() {
    if (_subjectDAO != null) {
      return _subjectDAO;
    } else {
      synchronized(this) {
        if(_subjectDAO == null) {
          _subjectDAO = new SubjectDAO_Impl(this);
        }
        return _subjectDAO;
      }
    }
  }
}
