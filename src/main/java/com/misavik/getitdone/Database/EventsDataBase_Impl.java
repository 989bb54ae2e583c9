/*
 * Builds and checks the on-disk schema of EventsDataBase and returns its DAOs. createOpenHelper
 * wraps a RoomOpenHelper delegate that creates or drops the two tables. The delegate passes
 * create, open and destructive-migration events to any registered callbacks, and after a migration
 * it checks each table against the expected columns. The invalidation tracker watches both tables,
 * which is what makes the DAOs' LiveData rerun after writes. Each DAO is created lazily on first
 * request and then shared.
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

import com.misavik.getitdone.Database.DAO.CategoriesDAO;
import com.misavik.getitdone.Database.DAO.CategoriesDAO_Impl;
import com.misavik.getitdone.Database.DAO.EventsDAO;
import com.misavik.getitdone.Database.DAO.EventsDAO_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of EventsDataBase, found by Room.databaseBuilder through its name. It
 * creates events_table and categories_table, and hands out one instance of each DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventsDataBase_Impl extends EventsDataBase {
  // Being volatile, a DAO built under the lock is visible to threads that read this field without
  // locking in eventsDAO.
  private volatile EventsDAO _eventsDAO;

  private volatile CategoriesDAO _categoriesDAO;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) declares schema version 1. The two identical hash arguments after the delegate
    // are the identity hash and the legacy hash, and an existing database whose stored hash
    // matches neither is rejected when opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Calendars are stored as epoch millis and booleans as 0 or 1, as the DAO bind code does.
        db.execSQL("CREATE TABLE IF NOT EXISTS `events_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `note` TEXT, `day` TEXT, `fromTime` INTEGER, `toTime` INTEGER, `iconId` INTEGER NOT NULL, `isNotifiable` INTEGER NOT NULL, `isTemporary` INTEGER NOT NULL, `isChecked` INTEGER NOT NULL, `isDone` INTEGER NOT NULL, `time` INTEGER NOT NULL, `hasCustomCategory` INTEGER NOT NULL, `customCategoryName` TEXT, `hasTimer` INTEGER NOT NULL, `isPending` INTEGER NOT NULL, `timerCycles` INTEGER NOT NULL, `week` INTEGER NOT NULL)");
        // In both tables id is the only primary key, so SQLite assigns it. AUTOINCREMENT makes the
        // assigned ids only increase and never reuse a deleted row's id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `categories_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `iconId` INTEGER NOT NULL)");
        // room_master_table holds the schema identity hash that RoomOpenHelper reads on open.
        // INSERT OR REPLACE under a fixed id keeps it to a single row even if creation runs twice.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4aaa5663326f0d08dbbd620fc2d4e681')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `events_table`");
        db.execSQL("DROP TABLE IF EXISTS `categories_table`");
        // After both tables are dropped, each registered callback's onDestructiveMigration runs.
        // mCallbacks may be null when the builder added none, hence the check.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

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
        // The open database is stored and change tracking is started on it before the registered
        // callbacks' onOpen runs. This means those callbacks, and any LiveData query, meet a
        // database whose writes are already observed.
        mDatabase = db;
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
        // FTS content-sync triggers are dropped before migration steps run, so migrations can
        // alter tables without those triggers firing.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The capacity of 18 matches the 18 columns below. Each Column gives name, type, not-null
        // flag, primary-key position, default and origin. For example, id is not null at key
        // position 1, while title is nullable with position 0, meaning it is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsEventsTable = new HashMap<String, TableInfo.Column>(18);
        _columnsEventsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsTable.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsTable.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsTable.put("day", new TableInfo.Column("day", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsTable.put("fromTime", new TableInfo.Column("fromTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsTable.put("toTime", new TableInfo.Column("toTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsTable.put("iconId", new TableInfo.Column("iconId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsTable.put("isNotifiable", new TableInfo.Column("isNotifiable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsTable.put("isTemporary", new TableInfo.Column("isTemporary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsTable.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsTable.put("isDone", new TableInfo.Column("isDone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsTable.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsTable.put("hasCustomCategory", new TableInfo.Column("hasCustomCategory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsTable.put("customCategoryName", new TableInfo.Column("customCategoryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsTable.put("hasTimer", new TableInfo.Column("hasTimer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsTable.put("isPending", new TableInfo.Column("isPending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsTable.put("timerCycles", new TableInfo.Column("timerCycles", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventsTable.put("week", new TableInfo.Column("week", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventsTable = new TableInfo("events_table", _columnsEventsTable, _foreignKeysEventsTable, _indicesEventsTable);
        final TableInfo _existingEventsTable = TableInfo.read(db, "events_table");
        // TableInfo.read describes the table as it exists on disk. The first mismatch returns a
        // failure carrying the Expected and Found text, and categories_table is then not checked
        // at all.
        if (!_infoEventsTable.equals(_existingEventsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "events_table(com.misavik.getitdone.Database.Entities.Event).\n"
                  + " Expected:\n" + _infoEventsTable + "\n"
                  + " Found:\n" + _existingEventsTable);
        }
        // Same check for categories_table: three columns, with id the only key column.
        final HashMap<String, TableInfo.Column> _columnsCategoriesTable = new HashMap<String, TableInfo.Column>(3);
        _columnsCategoriesTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoriesTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoriesTable.put("iconId", new TableInfo.Column("iconId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoriesTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoriesTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoriesTable = new TableInfo("categories_table", _columnsCategoriesTable, _foreignKeysCategoriesTable, _indicesCategoriesTable);
        final TableInfo _existingCategoriesTable = TableInfo.read(db, "categories_table");
        if (!_infoCategoriesTable.equals(_existingCategoriesTable)) {
          return new RoomOpenHelper.ValidationResult(false, "categories_table(com.misavik.getitdone.Database.Entities.Category).\n"
                  + " Expected:\n" + _infoCategoriesTable + "\n"
                  + " Found:\n" + _existingCategoriesTable);
        }
        // Reached only when both tables match their expected columns, foreign keys and indices.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4aaa5663326f0d08dbbd620fc2d4e681", "4aaa5663326f0d08dbbd620fc2d4e681");
    // The SQLite helper comes from whatever factory the configuration holds, under the builder's
    // file name, with the RoomOpenHelper above as its callback. Creating, upgrading and opening
    // the file therefore all pass through that delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty. Only the two tables
    // named below are tracked, and a new table must be added to that list before LiveData reading
    // it can refresh.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "events_table","categories_table");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Both deletes share one transaction, so either both tables are emptied or, on failure,
      // neither is.
      _db.execSQL("DELETE FROM `events_table`");
      _db.execSQL("DELETE FROM `categories_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL is checkpointed in full so the deleted pages reach the main file, and the returned
      // cursor is closed at once because only the side effect matters. SQLite refuses VACUUM
      // inside a transaction, so if the caller had an outer transaction still open, the file is
      // not compacted.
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
    _typeConvertersMap.put(EventsDAO.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CategoriesDAO.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // There are no auto-migration specs and no auto migrations, so Room has nothing of its own to
    // run on a version change.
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
  public EventsDAO eventsDAO() {
    // Double-checked lazy creation: a DAO already built is returned without locking. Only early
    // callers synchronize on this database, and the second check stops two threads from both
    // building one.
    if (_eventsDAO != null) {
      return _eventsDAO;
    } else {
      synchronized(this) {
        if(_eventsDAO == null) {
          _eventsDAO = new EventsDAO_Impl(this);
        }
        return _eventsDAO;
      }
    }
  }

  @Override
  public CategoriesDAO categoriesDAO() {
    // Same pattern as eventsDAO, using the same monitor, so the two DAOs are never built at the
    // same time.
    if (_categoriesDAO != null) {
      return _categoriesDAO;
    } else {
      synchronized(this) {
        if(_categoriesDAO == null) {
          _categoriesDAO = new CategoriesDAO_Impl(this);
        }
        return _categoriesDAO;
      }
    }
  }
}
