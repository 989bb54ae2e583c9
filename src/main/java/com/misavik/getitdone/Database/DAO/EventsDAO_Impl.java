/*
 * Maps Event objects to rows of events_table and back for the EventsDAO interface, with every
 * statement, transaction and cursor running against one RoomDatabase. Single-event writes go
 * through an insertion, a deletion and an update adapter built once in the constructor. Bulk
 * clears and unchecks reuse pooled SharedSQLiteStatements; each call acquires one, binds it, runs
 * it inside a transaction and then releases it. Reads run a SELECT, find each column's index by
 * name and rebuild one Event per row through its constructor plus setters, turning stored 1/0
 * values back into booleans and Long values into Calendars through CalanderTypeConverter. Two
 * reads return LiveData that re-queries whenever events_table changes; the rest block the caller
 * and return a plain list or value.
 */
package com.misavik.getitdone.Database.DAO;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.misavik.getitdone.Database.CalanderTypeConverter;
import com.misavik.getitdone.Database.Entities.Event;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Keeps one prepared adapter or shared statement per write operation, so each write's SQL text
 * belongs to a single object per DAO instance. The read methods instead acquire a fresh
 * RoomSQLiteQuery on every call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventsDAO_Impl implements EventsDAO {
  // Database that every adapter, shared statement, transaction and query in this class is tied to;
  // the constructor hands the same instance to each of them.
  private final RoomDatabase __db;

  // Writes a whole Event as a new row; only insert uses it.
  private final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

  // Removes the row whose id equals the Event's id; no other field of the Event is read.
  private final EntityDeletionOrUpdateAdapter<Event> __deletionAdapterOfEvent;

  // Rewrites every column of the row whose id matches the Event's id.
  private final EntityDeletionOrUpdateAdapter<Event> __updateAdapterOfEvent;

  // Pooled DELETE with no parameters; each use must be bracketed by acquire and release so the
  // statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEvents;

  // Pooled DELETE with one parameter, the week, that removes only not-done rows.
  private final SharedSQLiteStatement __preparedStmtOfClearWeek;

  // Pooled DELETE with two parameters, the day pattern first and the week second.
  private final SharedSQLiteStatement __preparedStmtOfClearDay;

  // Pooled UPDATE with one parameter, the week, that resets isChecked on not-done rows.
  private final SharedSQLiteStatement __preparedStmtOfUncheckWeek;

  // Pooled UPDATE with two parameters, day pattern then week, and the same not-done filter as the
  // day delete.
  private final SharedSQLiteStatement __preparedStmtOfUncheckDay;

  // Builds all adapters and shared statements up front. Each one only supplies SQL text and, for
  // the adapters, a routine that copies an Event into numbered parameters, so nothing touches the
  // database until a method runs it.
  public EventsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // The id placeholder is wrapped in nullif(?, 0), so an Event whose id is 0 reaches the row
        // as NULL instead of 0, while any other id is written as given. OR ABORT makes a
        // constraint conflict, such as an id that already exists, fail the statement with an
        // exception instead of replacing the existing row.
        return "INSERT OR ABORT INTO `events_table` (`id`,`title`,`note`,`day`,`fromTime`,`toTime`,`iconId`,`isNotifiable`,`isTemporary`,`isChecked`,`isDone`,`time`,`hasCustomCategory`,`customCategoryName`,`hasTimer`,`isPending`,`timerCycles`,`week`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        // The id is bound as is; the nullif in the SQL is what turns a 0 into NULL.
        stmt.bindLong(1, value.getId());
        // Nullable text gets an explicit bindNull, because bindString rejects a null value.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getNote() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNote());
        }
        if (value.getDay() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDay());
        }
        // Calendar fields are stored as the Long that CalanderTypeConverter returns; a null result
        // is written as SQL NULL rather than unboxed, which would throw a NullPointerException.
        final Long _tmp = CalanderTypeConverter.toLong(value.getFromTime());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final Long _tmp_1 = CalanderTypeConverter.toLong(value.getToTime());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        stmt.bindLong(7, value.getIconId());
        // Booleans are stored as 1 or 0. The reads turn them back with != 0, and the WHERE clauses
        // test them directly, as in NOT isDone and isNotifiable.
        final int _tmp_2 = value.isNotifiable() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3 = value.isTemporary() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        final int _tmp_4 = value.isChecked() ? 1 : 0;
        stmt.bindLong(10, _tmp_4);
        final int _tmp_5 = value.isDone() ? 1 : 0;
        stmt.bindLong(11, _tmp_5);
        // time is stored as a plain number; the unfinished-event and day reads sort on it.
        stmt.bindLong(12, value.getTime());
        final int _tmp_6 = value.getHasCustomCategory() ? 1 : 0;
        stmt.bindLong(13, _tmp_6);
        // customCategoryName may be null independently of the hasCustomCategory flag bound just
        // before it.
        if (value.getCustomCategoryName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCustomCategoryName());
        }
        final int _tmp_7 = value.getHasTimer() ? 1 : 0;
        stmt.bindLong(15, _tmp_7);
        final int _tmp_8 = value.isPending() ? 1 : 0;
        stmt.bindLong(16, _tmp_8);
        // timerCycles and week are plain ints. week is the value that the clear, uncheck and
        // day-list statements match on.
        stmt.bindLong(17, value.getTimerCycles());
        stmt.bindLong(18, value.getWeek());
      }
    };
    this.__deletionAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // Only the id decides which row goes: an Event whose other fields differ from the stored
        // row still deletes it, and an id with no row deletes nothing without raising an error.
        return "DELETE FROM `events_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        // The single parameter is the id, so an Event that was never read back from the table
        // still carries whatever id it was given, and that id decides the target.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfEvent = new EntityDeletionOrUpdateAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause has a nineteenth parameter bound to the same id as the first, so the
        // row keeps its key and every other column is overwritten with the Event's current values;
        // a null field replaces the stored value with NULL. OR ABORT turns a constraint conflict
        // into an exception.
        return "UPDATE OR ABORT `events_table` SET `id` = ?,`title` = ?,`note` = ?,`day` = ?,`fromTime` = ?,`toTime` = ?,`iconId` = ?,`isNotifiable` = ?,`isTemporary` = ?,`isChecked` = ?,`isDone` = ?,`time` = ?,`hasCustomCategory` = ?,`customCategoryName` = ?,`hasTimer` = ?,`isPending` = ?,`timerCycles` = ?,`week` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        // Indexes 1 to 18 repeat the insertion binding exactly; keep the two routines in step when
        // columns change.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getNote() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNote());
        }
        if (value.getDay() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDay());
        }
        final Long _tmp = CalanderTypeConverter.toLong(value.getFromTime());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final Long _tmp_1 = CalanderTypeConverter.toLong(value.getToTime());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        stmt.bindLong(7, value.getIconId());
        final int _tmp_2 = value.isNotifiable() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3 = value.isTemporary() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        final int _tmp_4 = value.isChecked() ? 1 : 0;
        stmt.bindLong(10, _tmp_4);
        final int _tmp_5 = value.isDone() ? 1 : 0;
        stmt.bindLong(11, _tmp_5);
        stmt.bindLong(12, value.getTime());
        final int _tmp_6 = value.getHasCustomCategory() ? 1 : 0;
        stmt.bindLong(13, _tmp_6);
        if (value.getCustomCategoryName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCustomCategoryName());
        }
        final int _tmp_7 = value.getHasTimer() ? 1 : 0;
        stmt.bindLong(15, _tmp_7);
        final int _tmp_8 = value.isPending() ? 1 : 0;
        stmt.bindLong(16, _tmp_8);
        stmt.bindLong(17, value.getTimerCycles());
        stmt.bindLong(18, value.getWeek());
        // Index 19 feeds the WHERE clause. It is the same getId() value as index 1, which is what
        // keeps the SET id = ? part from moving the row to another key.
        stmt.bindLong(19, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllEvents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every event, done or not, is removed.
        final String _query = "DELETE FROM events_table";
        return _query;
      }
    };
    this.__preparedStmtOfClearWeek = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Done events survive, so finished items of the week remain after a clear. The week is
        // bound as an integer but compared with LIKE, which compares text forms; with no wildcard
        // in the bound value, week 5 matches only rows whose week reads 5, not 15 or 25.
        final String _query = "DELETE FROM events_table  WHERE  week like ? AND NOT isDone";
        return _query;
      }
    };
    this.__preparedStmtOfClearDay = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The day is a LIKE pattern taken from the caller, so a % or _ inside it widens the match,
        // and SQLite's default LIKE ignores case for ASCII letters, so monday and Monday both
        // match. A null weekday makes the condition NULL and nothing is deleted.
        final String _query = "DELETE FROM events_table  WHERE day LIKE? AND week like ? AND NOT isDone";
        return _query;
      }
    };
    this.__preparedStmtOfUncheckWeek = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the isChecked flag changes; the rows stay, and done rows keep whatever isChecked
        // value they had.
        final String _query = "UPDATE events_table SET isChecked = 0 WHERE  week like ? AND NOT isDone";
        return _query;
      }
    };
    this.__preparedStmtOfUncheckDay = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same day and week filter as the day delete, with the same wildcard, case and null
        // behaviour, but it clears isChecked instead of removing rows.
        final String _query = "UPDATE events_table SET isChecked = 0 WHERE  day LIKE?  AND week like ? AND NOT isDone";
        return _query;
      }
    };
  }

  // Inserts one Event in its own transaction. On a conflict the exception reaches the caller and
  // nothing is written.
  @Override
  public void insert(final Event event) {
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // throws rather than letting the call run on the wrong context.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped, so endTransaction in finally
      // rolls the transaction back instead of committing it.
      __insertionAdapterOfEvent.insert(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row matching the Event's id inside its own transaction; a missing row is not an
  // error.
  @Override
  public void delete(final Event event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and runs the DELETE; the count of affected rows is discarded.
      __deletionAdapterOfEvent.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the stored row that has the Event's id inside its own transaction. An id with no
  // row changes nothing and raises no error, so this does not insert missing events.
  @Override
  public void update(final Event event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same commit rule as insert: only a normal return reaches setTransactionSuccessful.
      __updateAdapterOfEvent.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the whole table in one transaction.
  @Override
  public void deleteAllEvents() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally after it
    // ends, so it goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEvents.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllEvents.release(_stmt);
    }
  }

  // Deletes the not-done events of one week; done events of that week and every row of other weeks
  // stay.
  @Override
  public void clearWeek(final int week) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearWeek.acquire();
    int _argIndex = 1;
    // Binding happens before the transaction begins; only execution runs inside it.
    _stmt.bindLong(_argIndex, week);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearWeek.release(_stmt);
    }
  }

  // Deletes the not-done events whose day matches the weekday pattern in the given week.
  @Override
  public void clearDay(final String weekday, final int week) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDay.acquire();
    int _argIndex = 1;
    // A null weekday is bound as NULL, which makes the LIKE test NULL for every row, so the call
    // deletes nothing.
    if (weekday == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, weekday);
    }
    _argIndex = 2;
    // The week is always parameter 2, after the day, matching the order of the placeholders in the
    // SQL.
    _stmt.bindLong(_argIndex, week);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, matching the acquire-then-transact order used by every
      // shared statement here.
      __preparedStmtOfClearDay.release(_stmt);
    }
  }

  // Resets isChecked on the not-done events of one week and keeps everything else, with the same
  // acquire, bind, transaction and release order as clearWeek.
  @Override
  public void uncheckWeek(final int week) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUncheckWeek.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, week);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUncheckWeek.release(_stmt);
    }
  }

  // Resets isChecked on the not-done events of one day pattern in one week. A null weekday matches
  // no row, and week 3 matches only rows whose week reads 3.
  @Override
  public void uncheckDay(final String weekday, final int week) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUncheckDay.acquire();
    int _argIndex = 1;
    if (weekday == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, weekday);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, week);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUncheckDay.release(_stmt);
    }
  }

  // Returns LiveData whose value is recomputed by running the callable again each time the
  // invalidation tracker sees events_table change while the LiveData is observed. The false flag
  // means each run is not wrapped in a transaction. Rows come back sorted by time, smallest first.
  @Override
  public LiveData<List<Event>> getUnfinishedEvents() {
    final String _sql = "SELECT * FROM events_table WHERE (NOT isDone) ORDER BY time ASC ";
    // This query object is acquired once and shared by every run of the callable below, so it is
    // released in the callable's finalize rather than after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"events_table"}, false, new Callable<List<Event>>() {
      @Override
      public List<Event> call() throws Exception {
        // Each run opens a fresh cursor and closes it in finally; the null argument means no
        // cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run rather than assumed from their
          // position in SELECT *, so the mapping keeps working if the table's column order
          // differs; a missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfFromTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fromTime");
          final int _cursorIndexOfToTime = CursorUtil.getColumnIndexOrThrow(_cursor, "toTime");
          final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
          final int _cursorIndexOfIsNotifiable = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotifiable");
          final int _cursorIndexOfIsTemporary = CursorUtil.getColumnIndexOrThrow(_cursor, "isTemporary");
          final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
          final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfHasCustomCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCustomCategory");
          final int _cursorIndexOfCustomCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "customCategoryName");
          final int _cursorIndexOfHasTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTimer");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final int _cursorIndexOfTimerCycles = CursorUtil.getColumnIndexOrThrow(_cursor, "timerCycles");
          final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
          // Sized to the row count up front; an empty table yields an empty list, never null.
          final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            final String _tmpDay;
            _tmpDay = _cursor.getString(_cursorIndexOfDay);
            final Calendar _tmpFromTime;
            final Long _tmp;
            // A NULL timestamp is handed to the converter as null instead of being read with
            // getLong.
            if (_cursor.isNull(_cursorIndexOfFromTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfFromTime);
            }
            _tmpFromTime = CalanderTypeConverter.toCalendar(_tmp);
            final Calendar _tmpToTime;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfToTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfToTime);
            }
            _tmpToTime = CalanderTypeConverter.toCalendar(_tmp_1);
            final int _tmpIconId;
            _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
            final boolean _tmpIsNotifiable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsNotifiable);
            // Any non-zero stored value reads as true, so the 1 written by the adapters becomes
            // true and 0 becomes false.
            _tmpIsNotifiable = _tmp_2 != 0;
            final boolean _tmpIsTemporary;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsTemporary);
            _tmpIsTemporary = _tmp_3 != 0;
            final boolean _tmpHasCustomCategory;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasCustomCategory);
            _tmpHasCustomCategory = _tmp_4 != 0;
            final int _tmpWeek;
            _tmpWeek = _cursor.getInt(_cursorIndexOfWeek);
            final Event _item;
            // The constructor takes only ten values, in its own order with week fourth, unlike the
            // column order. The remaining eight, id, isChecked, isDone, time, customCategoryName,
            // hasTimer, isPending and timerCycles, are applied afterwards through setters.
            _item = new Event(_tmpTitle,_tmpNote,_tmpDay,_tmpWeek,_tmpFromTime,_tmpToTime,_tmpIconId,_tmpIsNotifiable,_tmpIsTemporary,_tmpHasCustomCategory);
            // The stored id is set right after construction so the Event can later be matched by
            // delete and update.
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            final boolean _tmpIsChecked;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsChecked);
            _tmpIsChecked = _tmp_5 != 0;
            _item.setChecked(_tmpIsChecked);
            final boolean _tmpIsDone;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsDone);
            _tmpIsDone = _tmp_6 != 0;
            _item.setDone(_tmpIsDone);
            final int _tmpTime;
            _tmpTime = _cursor.getInt(_cursorIndexOfTime);
            _item.setTime(_tmpTime);
            final String _tmpCustomCategoryName;
            _tmpCustomCategoryName = _cursor.getString(_cursorIndexOfCustomCategoryName);
            _item.setCustomCategoryName(_tmpCustomCategoryName);
            final boolean _tmpHasTimer;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfHasTimer);
            _tmpHasTimer = _tmp_7 != 0;
            _item.setHasTimer(_tmpHasTimer);
            final boolean _tmpIsPending;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_8 != 0;
            _item.setPending(_tmpIsPending);
            final int _tmpTimerCycles;
            _tmpTimerCycles = _cursor.getInt(_cursorIndexOfTimerCycles);
            _item.setTimerCycles(_tmpTimerCycles);
            _result.add(_item);
          }
          // The whole list is built before returning, so the closed cursor is never needed by the
          // caller.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same query, order and row mapping as getUnfinishedEvents, but it runs once on the calling
  // thread and returns the list directly instead of observing the table.
  @Override
  public List<Event> getUnfinishedEventsList() {
    final String _sql = "SELECT * FROM events_table WHERE (NOT isDone) ORDER BY time ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked after the query is acquired but before the database is touched.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfFromTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fromTime");
      final int _cursorIndexOfToTime = CursorUtil.getColumnIndexOrThrow(_cursor, "toTime");
      final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
      final int _cursorIndexOfIsNotifiable = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotifiable");
      final int _cursorIndexOfIsTemporary = CursorUtil.getColumnIndexOrThrow(_cursor, "isTemporary");
      final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfHasCustomCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCustomCategory");
      final int _cursorIndexOfCustomCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "customCategoryName");
      final int _cursorIndexOfHasTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTimer");
      final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
      final int _cursorIndexOfTimerCycles = CursorUtil.getColumnIndexOrThrow(_cursor, "timerCycles");
      final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
      // An empty result gives an empty list.
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpNote;
        _tmpNote = _cursor.getString(_cursorIndexOfNote);
        final String _tmpDay;
        _tmpDay = _cursor.getString(_cursorIndexOfDay);
        final Calendar _tmpFromTime;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfFromTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfFromTime);
        }
        _tmpFromTime = CalanderTypeConverter.toCalendar(_tmp);
        final Calendar _tmpToTime;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfToTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfToTime);
        }
        _tmpToTime = CalanderTypeConverter.toCalendar(_tmp_1);
        final int _tmpIconId;
        _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
        final boolean _tmpIsNotifiable;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsNotifiable);
        _tmpIsNotifiable = _tmp_2 != 0;
        final boolean _tmpIsTemporary;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTemporary);
        _tmpIsTemporary = _tmp_3 != 0;
        final boolean _tmpHasCustomCategory;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasCustomCategory);
        _tmpHasCustomCategory = _tmp_4 != 0;
        final int _tmpWeek;
        _tmpWeek = _cursor.getInt(_cursorIndexOfWeek);
        final Event _item;
        _item = new Event(_tmpTitle,_tmpNote,_tmpDay,_tmpWeek,_tmpFromTime,_tmpToTime,_tmpIconId,_tmpIsNotifiable,_tmpIsTemporary,_tmpHasCustomCategory);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final boolean _tmpIsChecked;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsChecked);
        _tmpIsChecked = _tmp_5 != 0;
        _item.setChecked(_tmpIsChecked);
        final boolean _tmpIsDone;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsDone);
        _tmpIsDone = _tmp_6 != 0;
        _item.setDone(_tmpIsDone);
        final int _tmpTime;
        _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpCustomCategoryName;
        _tmpCustomCategoryName = _cursor.getString(_cursorIndexOfCustomCategoryName);
        _item.setCustomCategoryName(_tmpCustomCategoryName);
        final boolean _tmpHasTimer;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfHasTimer);
        _tmpHasTimer = _tmp_7 != 0;
        _item.setHasTimer(_tmpHasTimer);
        final boolean _tmpIsPending;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsPending);
        _tmpIsPending = _tmp_8 != 0;
        _item.setPending(_tmpIsPending);
        final int _tmpTimerCycles;
        _tmpTimerCycles = _cursor.getInt(_cursorIndexOfTimerCycles);
        _item.setTimerCycles(_tmpTimerCycles);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released in finally, so both are freed on every
      // exit, including an exception thrown by the mapping.
      _cursor.close();
      _statement.release();
    }
  }

  // Observed list of finished events sorted by title rather than time. It re-queries on any change
  // to events_table, including changes that touch only unfinished rows.
  @Override
  public LiveData<List<Event>> getDoneEvents() {
    // isDone on its own counts any non-zero value as true, which covers the 1 the adapters write.
    final String _sql = "SELECT * FROM events_table WHERE isDone ORDER BY title ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"events_table"}, false, new Callable<List<Event>>() {
      @Override
      public List<Event> call() throws Exception {
        // Same per-run cursor handling as getUnfinishedEvents: a new cursor each run, closed in
        // finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfFromTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fromTime");
          final int _cursorIndexOfToTime = CursorUtil.getColumnIndexOrThrow(_cursor, "toTime");
          final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
          final int _cursorIndexOfIsNotifiable = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotifiable");
          final int _cursorIndexOfIsTemporary = CursorUtil.getColumnIndexOrThrow(_cursor, "isTemporary");
          final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
          final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfHasCustomCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCustomCategory");
          final int _cursorIndexOfCustomCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "customCategoryName");
          final int _cursorIndexOfHasTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTimer");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final int _cursorIndexOfTimerCycles = CursorUtil.getColumnIndexOrThrow(_cursor, "timerCycles");
          final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
          final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            final String _tmpDay;
            _tmpDay = _cursor.getString(_cursorIndexOfDay);
            final Calendar _tmpFromTime;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfFromTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfFromTime);
            }
            _tmpFromTime = CalanderTypeConverter.toCalendar(_tmp);
            final Calendar _tmpToTime;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfToTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfToTime);
            }
            _tmpToTime = CalanderTypeConverter.toCalendar(_tmp_1);
            final int _tmpIconId;
            _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
            final boolean _tmpIsNotifiable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsNotifiable);
            _tmpIsNotifiable = _tmp_2 != 0;
            final boolean _tmpIsTemporary;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsTemporary);
            _tmpIsTemporary = _tmp_3 != 0;
            final boolean _tmpHasCustomCategory;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasCustomCategory);
            _tmpHasCustomCategory = _tmp_4 != 0;
            final int _tmpWeek;
            _tmpWeek = _cursor.getInt(_cursorIndexOfWeek);
            final Event _item;
            // Rows map to Events exactly as in the unfinished-event reads, so a change to Event's
            // fields has to be made in each copy of this mapping.
            _item = new Event(_tmpTitle,_tmpNote,_tmpDay,_tmpWeek,_tmpFromTime,_tmpToTime,_tmpIconId,_tmpIsNotifiable,_tmpIsTemporary,_tmpHasCustomCategory);
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            final boolean _tmpIsChecked;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsChecked);
            _tmpIsChecked = _tmp_5 != 0;
            _item.setChecked(_tmpIsChecked);
            final boolean _tmpIsDone;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsDone);
            _tmpIsDone = _tmp_6 != 0;
            _item.setDone(_tmpIsDone);
            final int _tmpTime;
            _tmpTime = _cursor.getInt(_cursorIndexOfTime);
            _item.setTime(_tmpTime);
            final String _tmpCustomCategoryName;
            _tmpCustomCategoryName = _cursor.getString(_cursorIndexOfCustomCategoryName);
            _item.setCustomCategoryName(_tmpCustomCategoryName);
            final boolean _tmpHasTimer;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfHasTimer);
            _tmpHasTimer = _tmp_7 != 0;
            _item.setHasTimer(_tmpHasTimer);
            final boolean _tmpIsPending;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsPending);
            _tmpIsPending = _tmp_8 != 0;
            _item.setPending(_tmpIsPending);
            final int _tmpTimerCycles;
            _tmpTimerCycles = _cursor.getInt(_cursorIndexOfTimerCycles);
            _item.setTimerCycles(_tmpTimerCycles);
            _result.add(_item);
          }
          // Finished events with equal titles come back in no particular order relative to each
          // other, since title is the only sort key.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking read of one day's not-done events for one week, sorted by time ascending.
  @Override
  public List<Event> getDayList(final String weekday, final int week) {
    final String _sql = "SELECT * FROM events_table WHERE day LIKE ? AND  week like ? AND (NOT isDone) ORDER BY time ASC";
    // The 2 is the number of parameters and must match the placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null weekday is bound as NULL, which matches no row and gives an empty list.
    if (weekday == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, weekday);
    }
    _argIndex = 2;
    // The week is compared with LIKE against its text form, so week 7 matches only rows whose week
    // reads 7.
    _statement.bindLong(_argIndex, week);
    // The check comes after binding and before the query runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfFromTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fromTime");
      final int _cursorIndexOfToTime = CursorUtil.getColumnIndexOrThrow(_cursor, "toTime");
      final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
      final int _cursorIndexOfIsNotifiable = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotifiable");
      final int _cursorIndexOfIsTemporary = CursorUtil.getColumnIndexOrThrow(_cursor, "isTemporary");
      final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfHasCustomCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCustomCategory");
      final int _cursorIndexOfCustomCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "customCategoryName");
      final int _cursorIndexOfHasTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTimer");
      final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
      final int _cursorIndexOfTimerCycles = CursorUtil.getColumnIndexOrThrow(_cursor, "timerCycles");
      final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpNote;
        _tmpNote = _cursor.getString(_cursorIndexOfNote);
        final String _tmpDay;
        _tmpDay = _cursor.getString(_cursorIndexOfDay);
        final Calendar _tmpFromTime;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfFromTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfFromTime);
        }
        _tmpFromTime = CalanderTypeConverter.toCalendar(_tmp);
        final Calendar _tmpToTime;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfToTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfToTime);
        }
        _tmpToTime = CalanderTypeConverter.toCalendar(_tmp_1);
        final int _tmpIconId;
        _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
        final boolean _tmpIsNotifiable;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsNotifiable);
        _tmpIsNotifiable = _tmp_2 != 0;
        final boolean _tmpIsTemporary;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTemporary);
        _tmpIsTemporary = _tmp_3 != 0;
        final boolean _tmpHasCustomCategory;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasCustomCategory);
        _tmpHasCustomCategory = _tmp_4 != 0;
        final int _tmpWeek;
        _tmpWeek = _cursor.getInt(_cursorIndexOfWeek);
        final Event _item;
        // The day and week passed in are only filters; each Event still takes its own day and week
        // from the row, which may differ in letter case from the weekday pattern.
        _item = new Event(_tmpTitle,_tmpNote,_tmpDay,_tmpWeek,_tmpFromTime,_tmpToTime,_tmpIconId,_tmpIsNotifiable,_tmpIsTemporary,_tmpHasCustomCategory);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final boolean _tmpIsChecked;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsChecked);
        _tmpIsChecked = _tmp_5 != 0;
        _item.setChecked(_tmpIsChecked);
        final boolean _tmpIsDone;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsDone);
        _tmpIsDone = _tmp_6 != 0;
        _item.setDone(_tmpIsDone);
        final int _tmpTime;
        _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpCustomCategoryName;
        _tmpCustomCategoryName = _cursor.getString(_cursorIndexOfCustomCategoryName);
        _item.setCustomCategoryName(_tmpCustomCategoryName);
        final boolean _tmpHasTimer;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfHasTimer);
        _tmpHasTimer = _tmp_7 != 0;
        _item.setHasTimer(_tmpHasTimer);
        final boolean _tmpIsPending;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsPending);
        _tmpIsPending = _tmp_8 != 0;
        _item.setPending(_tmpIsPending);
        final int _tmpTimerCycles;
        _tmpTimerCycles = _cursor.getInt(_cursorIndexOfTimerCycles);
        _item.setTimerCycles(_tmpTimerCycles);
        _result.add(_item);
      }
      // Ordering comes from the SQL, so the list needs no sorting afterwards.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the largest id in the table, or null when the table is empty. MAX over an empty table
  // still yields one row holding NULL, and that NULL is what becomes the null result. With ids 3,
  // 7 and 12 the result is 12.
  @Override
  public Integer getLargestId() {
    final String _sql = "SELECT MAX(id) FROM events_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // An aggregate without GROUP BY returns exactly one row, so the else branch is a fallback
      // only.
      if(_cursor.moveToFirst()) {
        // The NULL check must come before getInt, since reading it would otherwise give a number
        // rather than null.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally, so the statement is freed even when reading the cursor throws.
      _statement.release();
    }
  }

  // Blocking read of events that are not done and have the notify flag set. There is no ORDER BY,
  // so the list comes in whatever order SQLite returns, and callers should not rely on it.
  @Override
  public List<Event> getUnfinishedNotifiableEvents() {
    // isNotifiable is treated as true for any non-zero value.
    final String _sql = "SELECT * FROM events_table WHERE (NOT isDone) AND isNotifiable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfFromTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fromTime");
      final int _cursorIndexOfToTime = CursorUtil.getColumnIndexOrThrow(_cursor, "toTime");
      final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
      final int _cursorIndexOfIsNotifiable = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotifiable");
      final int _cursorIndexOfIsTemporary = CursorUtil.getColumnIndexOrThrow(_cursor, "isTemporary");
      final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfHasCustomCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCustomCategory");
      final int _cursorIndexOfCustomCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "customCategoryName");
      final int _cursorIndexOfHasTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTimer");
      final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
      final int _cursorIndexOfTimerCycles = CursorUtil.getColumnIndexOrThrow(_cursor, "timerCycles");
      final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
      // The list is empty, not null, when no unfinished event has the flag set.
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpNote;
        _tmpNote = _cursor.getString(_cursorIndexOfNote);
        final String _tmpDay;
        _tmpDay = _cursor.getString(_cursorIndexOfDay);
        final Calendar _tmpFromTime;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfFromTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfFromTime);
        }
        _tmpFromTime = CalanderTypeConverter.toCalendar(_tmp);
        final Calendar _tmpToTime;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfToTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfToTime);
        }
        _tmpToTime = CalanderTypeConverter.toCalendar(_tmp_1);
        final int _tmpIconId;
        _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
        final boolean _tmpIsNotifiable;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsNotifiable);
        _tmpIsNotifiable = _tmp_2 != 0;
        final boolean _tmpIsTemporary;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTemporary);
        _tmpIsTemporary = _tmp_3 != 0;
        final boolean _tmpHasCustomCategory;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasCustomCategory);
        _tmpHasCustomCategory = _tmp_4 != 0;
        final int _tmpWeek;
        _tmpWeek = _cursor.getInt(_cursorIndexOfWeek);
        final Event _item;
        // Built with the same constructor-then-setters sequence as every other read here.
        _item = new Event(_tmpTitle,_tmpNote,_tmpDay,_tmpWeek,_tmpFromTime,_tmpToTime,_tmpIconId,_tmpIsNotifiable,_tmpIsTemporary,_tmpHasCustomCategory);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final boolean _tmpIsChecked;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsChecked);
        _tmpIsChecked = _tmp_5 != 0;
        _item.setChecked(_tmpIsChecked);
        final boolean _tmpIsDone;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsDone);
        _tmpIsDone = _tmp_6 != 0;
        _item.setDone(_tmpIsDone);
        final int _tmpTime;
        _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpCustomCategoryName;
        _tmpCustomCategoryName = _cursor.getString(_cursorIndexOfCustomCategoryName);
        _item.setCustomCategoryName(_tmpCustomCategoryName);
        final boolean _tmpHasTimer;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfHasTimer);
        _tmpHasTimer = _tmp_7 != 0;
        _item.setHasTimer(_tmpHasTimer);
        final boolean _tmpIsPending;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsPending);
        _tmpIsPending = _tmp_8 != 0;
        _item.setPending(_tmpIsPending);
        final int _tmpTimerCycles;
        _tmpTimerCycles = _cursor.getInt(_cursorIndexOfTimerCycles);
        _item.setTimerCycles(_tmpTimerCycles);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same rows as getUnfinishedNotifiableEvents but compares isNotifiable with exactly 1. The
  // adapters only ever write 1 or 0, so for rows written through this class both methods select
  // the same events, and this one is unordered too.
  @Override
  public List<Event> getNotifiableEvents() {
    // A stored value such as 2 would pass the check in getUnfinishedNotifiableEvents but not this
    // one; rows written by the adapters never hold such a value.
    final String _sql = "SELECT * FROM events_table WHERE isNotifiable = 1 AND (NOT isDone) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfFromTime = CursorUtil.getColumnIndexOrThrow(_cursor, "fromTime");
      final int _cursorIndexOfToTime = CursorUtil.getColumnIndexOrThrow(_cursor, "toTime");
      final int _cursorIndexOfIconId = CursorUtil.getColumnIndexOrThrow(_cursor, "iconId");
      final int _cursorIndexOfIsNotifiable = CursorUtil.getColumnIndexOrThrow(_cursor, "isNotifiable");
      final int _cursorIndexOfIsTemporary = CursorUtil.getColumnIndexOrThrow(_cursor, "isTemporary");
      final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfHasCustomCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCustomCategory");
      final int _cursorIndexOfCustomCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "customCategoryName");
      final int _cursorIndexOfHasTimer = CursorUtil.getColumnIndexOrThrow(_cursor, "hasTimer");
      final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
      final int _cursorIndexOfTimerCycles = CursorUtil.getColumnIndexOrThrow(_cursor, "timerCycles");
      final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
      // An empty list comes back when nothing matches.
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpNote;
        _tmpNote = _cursor.getString(_cursorIndexOfNote);
        final String _tmpDay;
        _tmpDay = _cursor.getString(_cursorIndexOfDay);
        final Calendar _tmpFromTime;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfFromTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfFromTime);
        }
        _tmpFromTime = CalanderTypeConverter.toCalendar(_tmp);
        final Calendar _tmpToTime;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfToTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfToTime);
        }
        _tmpToTime = CalanderTypeConverter.toCalendar(_tmp_1);
        final int _tmpIconId;
        _tmpIconId = _cursor.getInt(_cursorIndexOfIconId);
        final boolean _tmpIsNotifiable;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsNotifiable);
        _tmpIsNotifiable = _tmp_2 != 0;
        final boolean _tmpIsTemporary;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTemporary);
        _tmpIsTemporary = _tmp_3 != 0;
        final boolean _tmpHasCustomCategory;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasCustomCategory);
        _tmpHasCustomCategory = _tmp_4 != 0;
        final int _tmpWeek;
        _tmpWeek = _cursor.getInt(_cursorIndexOfWeek);
        final Event _item;
        _item = new Event(_tmpTitle,_tmpNote,_tmpDay,_tmpWeek,_tmpFromTime,_tmpToTime,_tmpIconId,_tmpIsNotifiable,_tmpIsTemporary,_tmpHasCustomCategory);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final boolean _tmpIsChecked;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsChecked);
        _tmpIsChecked = _tmp_5 != 0;
        _item.setChecked(_tmpIsChecked);
        final boolean _tmpIsDone;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsDone);
        _tmpIsDone = _tmp_6 != 0;
        _item.setDone(_tmpIsDone);
        final int _tmpTime;
        _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpCustomCategoryName;
        _tmpCustomCategoryName = _cursor.getString(_cursorIndexOfCustomCategoryName);
        _item.setCustomCategoryName(_tmpCustomCategoryName);
        final boolean _tmpHasTimer;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfHasTimer);
        _tmpHasTimer = _tmp_7 != 0;
        _item.setHasTimer(_tmpHasTimer);
        final boolean _tmpIsPending;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsPending);
        _tmpIsPending = _tmp_8 != 0;
        _item.setPending(_tmpIsPending);
        final int _tmpTimerCycles;
        _tmpTimerCycles = _cursor.getInt(_cursorIndexOfTimerCycles);
        _item.setTimerCycles(_tmpTimerCycles);
        _result.add(_item);
      }
      // The returned list is a new ArrayList that the caller owns; the cursor and statement are
      // released before the caller uses it.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
