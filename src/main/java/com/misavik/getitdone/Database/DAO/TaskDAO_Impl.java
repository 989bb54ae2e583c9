/*
 * Stores and reads Task rows in tasks_table through a RoomDatabase, implementing TaskDAO. Writes
 * go through insert, update and delete adapters and three shared statements, all built once in the
 * constructor; each write runs in its own transaction that commits only if the statement finishes
 * without throwing. Reads bind their arguments to a pooled RoomSQLiteQuery, walk the cursor, and
 * rebuild each Task from its constructor plus setters for id, isDone, isLinked and linkedEventId.
 * Three reads return LiveData that re-runs whenever tasks_table changes; the others run once on
 * the caller's thread. Calendar fields are stored as nullable longs through CalanderTypeConverter.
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
import com.misavik.getitdone.Database.Entities.Task;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskDAO_Impl implements TaskDAO {
  // Database that every adapter, shared statement and query in this class runs against; it also
  // provides the transaction calls and the invalidation tracker behind the LiveData reads.
  private final RoomDatabase __db;

  // Holds the INSERT for a whole Task and its bind order; only insert uses it.
  private final EntityInsertionAdapter<Task> __insertionAdapterOfTask;

  // Holds a DELETE keyed on id alone; only delete uses it, so no other field of the passed Task
  // affects which row goes.
  private final EntityDeletionOrUpdateAdapter<Task> __deletionAdapterOfTask;

  // Holds the UPDATE that rewrites all sixteen columns of the row whose id matches; only update
  // uses it.
  private final EntityDeletionOrUpdateAdapter<Task> __updateAdapterOfTask;

  // Reusable compiled statement for deleteAll. Every acquire must be matched by a release so the
  // statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable statement for completeLinkedTasks; its one placeholder is rebound on each call.
  private final SharedSQLiteStatement __preparedStmtOfCompleteLinkedTasks;

  // Reusable statement for unlinkTasks; its one placeholder is rebound on each call.
  private final SharedSQLiteStatement __preparedStmtOfUnlinkTasks;

  // Creates every write helper up front. No SQL is compiled here; each createQuery supplies its
  // text when the statement is first acquired.
  public TaskDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTask = new EntityInsertionAdapter<Task>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind positions below: position 1 is id, 2 is task_name, and
        // so on to 16 for occurrences. Adding a column means changing this list, both bind
        // methods, the update SQL and every row reader together. OR ABORT makes a constraint
        // violation throw and undo this statement.
        return "INSERT OR ABORT INTO `tasks_table` (`id`,`task_name`,`reminderDate`,`endDate`,`Description`,`parentKey`,`priority`,`interval`,`isDone`,`isLinked`,`linkedEventId`,`repeatType`,`repeatsEvery`,`dayOf`,`daysOf`,`occurrences`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Task value) {
        // Position 1 feeds nullif(?, 0), so an id of 0 is inserted as NULL. If id is the table's
        // integer primary key, SQLite then assigns a new key. Any non-zero id is inserted as
        // given.
        stmt.bindLong(1, value.getId());
        // Nullable string columns are checked first and written with bindNull, so a missing name
        // is stored as SQL NULL instead of being passed to bindString.
        if (value.getTask_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTask_name());
        }
        final Long _tmp;
        // The Calendar is turned into a Long by CalanderTypeConverter. A null result stores NULL,
        // and the readers turn NULL back into a null Long before calling toCalendar.
        _tmp = CalanderTypeConverter.toLong(value.getReminderDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = CalanderTypeConverter.toLong(value.getEndDate());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        // parentKey is a double and is stored through bindDouble. The parentKey filters further
        // down also bind a double.
        stmt.bindDouble(6, value.getParentKey());
        stmt.bindLong(7, value.getPriority());
        stmt.bindLong(8, value.getInterval());
        // isDone is stored as the int it holds. The queries treat 0 as open and 1 as done.
        stmt.bindLong(9, value.getIsDone());
        final int _tmp_2;
        // The boolean is stored as 1 or 0, because SQLite has no boolean type.
        _tmp_2 = value.isLinked() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        // linkedEventId is stored as a long. The value 0 is what completeLinkedTasks and
        // unlinkTasks write when they clear a link.
        stmt.bindLong(11, value.getLinkedEventId());
        if (value.getRepeatType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRepeatType());
        }
        stmt.bindLong(13, value.getRepeatsEvery());
        stmt.bindLong(14, value.getDayOf());
        if (value.getDaysOf() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDaysOf());
        }
        // This is the sixteenth and last placeholder. The number of bind calls must equal the
        // sixteen question marks, or SQLite fails with an index error.
        stmt.bindLong(16, value.getOccurrences());
      }
    };
    this.__deletionAdapterOfTask = new EntityDeletionOrUpdateAdapter<Task>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only. If no row has that id, the statement succeeds and removes nothing.
        return "DELETE FROM `tasks_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Task value) {
        // Only the id is bound, so a Task with id 12 deletes row 12 whatever its other fields
        // hold.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTask = new EntityDeletionOrUpdateAdapter<Task>(__db) {
      @Override
      public String createQuery() {
        // The SET list mirrors the insert's columns in the same order, so positions 1 to 16 bind
        // as in the insert. Position 17 is the WHERE id. OR ABORT undoes just this statement on a
        // constraint error.
        return "UPDATE OR ABORT `tasks_table` SET `id` = ?,`task_name` = ?,`reminderDate` = ?,`endDate` = ?,`Description` = ?,`parentKey` = ?,`priority` = ?,`interval` = ?,`isDone` = ?,`isLinked` = ?,`linkedEventId` = ?,`repeatType` = ?,`repeatsEvery` = ?,`dayOf` = ?,`daysOf` = ?,`occurrences` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Task value) {
        // Position 1 writes the id back into the row. Because it equals the WHERE value bound at
        // position 17, the key does not change.
        stmt.bindLong(1, value.getId());
        if (value.getTask_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTask_name());
        }
        final Long _tmp;
        _tmp = CalanderTypeConverter.toLong(value.getReminderDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = CalanderTypeConverter.toLong(value.getEndDate());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        // Binding order matches the SET list. Swapping two bind calls would silently store values
        // in the wrong columns when their types are compatible.
        stmt.bindDouble(6, value.getParentKey());
        stmt.bindLong(7, value.getPriority());
        stmt.bindLong(8, value.getInterval());
        stmt.bindLong(9, value.getIsDone());
        final int _tmp_2;
        _tmp_2 = value.isLinked() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        stmt.bindLong(11, value.getLinkedEventId());
        if (value.getRepeatType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRepeatType());
        }
        stmt.bindLong(13, value.getRepeatsEvery());
        stmt.bindLong(14, value.getDayOf());
        if (value.getDaysOf() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDaysOf());
        }
        stmt.bindLong(16, value.getOccurrences());
        // Example: a Task with id 7 binds 7 at positions 1 and 17 and rewrites row 7. If no row 7
        // exists, nothing is updated and no error is raised.
        stmt.bindLong(17, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row of tasks_table is removed in one statement.
        final String _query = "DELETE FROM tasks_table";
        return _query;
      }
    };
    this.__preparedStmtOfCompleteLinkedTasks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Marks matching tasks done and clears their link in one statement. Afterward the rows no
        // longer pass the isLinked = 1 test in getRelatedTasksToEvent.
        final String _query = "UPDATE tasks_table SET isDone = 1,linkedEventId = 0,isLinked = 0 WHERE linkedEventId LIKE?";
        return _query;
      }
    };
    this.__preparedStmtOfUnlinkTasks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches rows the same way as the completeLinkedTasks statement but leaves isDone alone.
        // Tasks stay open and only lose their link.
        final String _query = "UPDATE tasks_table SET linkedEventId = 0,isLinked = 0 WHERE linkedEventId LIKE?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Task task) {
    // Room throws here if a suspending transaction is active, so this blocking transaction is
    // never nested inside one.
    __db.assertNotSuspendingTransaction();
    // Even a single insert runs inside a transaction, so a failed insert leaves the table as it
    // was.
    __db.beginTransaction();
    try {
      // Binds the Task through the adapter's bind method and executes the INSERT. A constraint
      // failure throws out of this call before the transaction is marked successful.
      __insertionAdapterOfTask.insert(task);
      // Reached only if the insert did not throw. endTransaction commits only when this flag is
      // set; otherwise it rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure, so the transaction is always closed. Any exception still
      // reaches the caller.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Task task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and runs the DELETE once for this task.
      __deletionAdapterOfTask.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Task task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds all seventeen values and runs the UPDATE, matching the row by id.
      __updateAdapterOfTask.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released after it ends, in
    // finally, so it returns to the pool even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed. That count is discarded, so
      // callers cannot tell an empty table from a full one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void completeLinkedTasks(final int linkedEventId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding. Binding then overwrites whatever value the
    // previous call left at position 1.
    final SupportSQLiteStatement _stmt = __preparedStmtOfCompleteLinkedTasks.acquire();
    int _argIndex = 1;
    // The SQL compares with LIKE and no wildcards, so an argument of 5 matches rows holding 5 but
    // not 15 or 50.
    _stmt.bindLong(_argIndex, linkedEventId);
    __db.beginTransaction();
    try {
      // With an argument of 0, the match covers every row whose linkedEventId is already 0, and
      // all of them are marked done and unlinked.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Closing the transaction before releasing the statement mirrors the acquire-then-begin
      // order above.
      __db.endTransaction();
      __preparedStmtOfCompleteLinkedTasks.release(_stmt);
    }
  }

  @Override
  public void unlinkTasks(final int linkedEventId) {
    __db.assertNotSuspendingTransaction();
    // Uses its own shared statement, so calls to unlinkTasks and completeLinkedTasks do not rebind
    // each other's placeholder.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUnlinkTasks.acquire();
    int _argIndex = 1;
    // Same matching as completeLinkedTasks. With an argument of 5, rows holding 5 are unlinked and
    // rows holding 15 are not.
    _stmt.bindLong(_argIndex, linkedEventId);
    __db.beginTransaction();
    try {
      // Only isLinked and linkedEventId change. Matched rows keep their isDone value, so open ones
      // still appear in the unfinished queries.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUnlinkTasks.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Task>> getDoneTasks() {
    // Completed tasks across all parents, highest priority first. Rows with equal priority come
    // back in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM tasks_table WHERE isDone = 1 ORDER BY priority DESC";
    // The query object is acquired once with no arguments and kept for the life of the LiveData,
    // because every refresh runs this same object again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // While observed, the tracker re-runs call() after any write to tasks_table, including every
    // write in this class. The false flag means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tasks_table"}, false, new Callable<List<Task>>() {
      @Override
      public List<Task> call() throws Exception {
        // The cursor is closed in finally after each run. The statement stays open, because later
        // refreshes reuse it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run. A missing column throws instead of
          // reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "task_name");
          final int _cursorIndexOfReminderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
          final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "parentKey");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
          final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
          final int _cursorIndexOfIsLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLinked");
          final int _cursorIndexOfLinkedEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedEventId");
          final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
          final int _cursorIndexOfRepeatsEvery = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatsEvery");
          final int _cursorIndexOfDayOf = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOf");
          final int _cursorIndexOfDaysOf = CursorUtil.getColumnIndexOrThrow(_cursor, "daysOf");
          final int _cursorIndexOfOccurrences = CursorUtil.getColumnIndexOrThrow(_cursor, "occurrences");
          // The list is sized to the row count. No matching rows gives an empty list, not null.
          final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Task _item;
            final String _tmpTask_name;
            _tmpTask_name = _cursor.getString(_cursorIndexOfTaskName);
            final Calendar _tmpReminderDate;
            final Long _tmp;
            // NULL is kept as a null Long rather than read through getLong, so toCalendar gets
            // null for a missing reminder instead of 0.
            if (_cursor.isNull(_cursorIndexOfReminderDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfReminderDate);
            }
            _tmpReminderDate = CalanderTypeConverter.toCalendar(_tmp);
            final Calendar _tmpEndDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            _tmpEndDate = CalanderTypeConverter.toCalendar(_tmp_1);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final double _tmpParentKey;
            _tmpParentKey = _cursor.getDouble(_cursorIndexOfParentKey);
            final int _tmpPriority;
            _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
            final long _tmpInterval;
            _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
            final String _tmpRepeatType;
            _tmpRepeatType = _cursor.getString(_cursorIndexOfRepeatType);
            final int _tmpRepeatsEvery;
            _tmpRepeatsEvery = _cursor.getInt(_cursorIndexOfRepeatsEvery);
            final int _tmpDayOf;
            _tmpDayOf = _cursor.getInt(_cursorIndexOfDayOf);
            final String _tmpDaysOf;
            _tmpDaysOf = _cursor.getString(_cursorIndexOfDaysOf);
            final int _tmpOccurrences;
            _tmpOccurrences = _cursor.getInt(_cursorIndexOfOccurrences);
            // The constructor takes twelve fields. id, isDone, isLinked and linkedEventId are not
            // among them, so each is set through its setter next.
            _item = new Task(_tmpTask_name,_tmpReminderDate,_tmpEndDate,_tmpDescription,_tmpParentKey,_tmpPriority,_tmpInterval,_tmpRepeatType,_tmpRepeatsEvery,_tmpDayOf,_tmpDaysOf,_tmpOccurrences);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            // update and delete bind getId(), so this setter lets a Task read here be written back
            // to the same row.
            _item.setId(_tmpId);
            final int _tmpIsDone;
            _tmpIsDone = _cursor.getInt(_cursorIndexOfIsDone);
            _item.setIsDone(_tmpIsDone);
            final boolean _tmpIsLinked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLinked);
            // Any non-zero stored value reads as true. The writers in this class store only 1 or
            // 0.
            _tmpIsLinked = _tmp_2 != 0;
            _item.setLinked(_tmpIsLinked);
            final int _tmpLinkedEventId;
            _tmpLinkedEventId = _cursor.getInt(_cursorIndexOfLinkedEventId);
            _item.setLinkedEventId(_tmpLinkedEventId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this Callable is garbage collected, which happens
        // after the LiveData holding it is no longer referenced.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Task>> getCurrentSubjectTasks(final double parentKey) {
    // Open tasks under one parentKey, by priority. Example: parentKey 2.0 returns open tasks
    // stored with 2.0 and skips those with 3.0 and those already done.
    final String _sql = "SELECT * FROM tasks_table WHERE isDone = 0 AND parentKey LIKE ? ORDER BY priority DESC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The key is bound once, before the LiveData exists, so every refresh filters by this same
    // parentKey. Watching another key needs a new call.
    _statement.bindDouble(_argIndex, parentKey);
    // Refreshes on any change to tasks_table, even a change to a row under another parent, and
    // then emits the whole filtered list again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tasks_table"}, false, new Callable<List<Task>>() {
      @Override
      public List<Task> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "task_name");
          final int _cursorIndexOfReminderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
          final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "parentKey");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
          final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
          final int _cursorIndexOfIsLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLinked");
          final int _cursorIndexOfLinkedEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedEventId");
          final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
          final int _cursorIndexOfRepeatsEvery = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatsEvery");
          final int _cursorIndexOfDayOf = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOf");
          final int _cursorIndexOfDaysOf = CursorUtil.getColumnIndexOrThrow(_cursor, "daysOf");
          final int _cursorIndexOfOccurrences = CursorUtil.getColumnIndexOrThrow(_cursor, "occurrences");
          // Zero matching tasks gives an empty list, so observers always receive a non-null value.
          final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Task _item;
            final String _tmpTask_name;
            _tmpTask_name = _cursor.getString(_cursorIndexOfTaskName);
            final Calendar _tmpReminderDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfReminderDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfReminderDate);
            }
            _tmpReminderDate = CalanderTypeConverter.toCalendar(_tmp);
            final Calendar _tmpEndDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            // Only endDate is converted here. Its NULL handling is the same as reminderDate's
            // above.
            _tmpEndDate = CalanderTypeConverter.toCalendar(_tmp_1);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final double _tmpParentKey;
            _tmpParentKey = _cursor.getDouble(_cursorIndexOfParentKey);
            final int _tmpPriority;
            _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
            final long _tmpInterval;
            _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
            final String _tmpRepeatType;
            _tmpRepeatType = _cursor.getString(_cursorIndexOfRepeatType);
            final int _tmpRepeatsEvery;
            _tmpRepeatsEvery = _cursor.getInt(_cursorIndexOfRepeatsEvery);
            final int _tmpDayOf;
            _tmpDayOf = _cursor.getInt(_cursorIndexOfDayOf);
            final String _tmpDaysOf;
            _tmpDaysOf = _cursor.getString(_cursorIndexOfDaysOf);
            final int _tmpOccurrences;
            _tmpOccurrences = _cursor.getInt(_cursorIndexOfOccurrences);
            _item = new Task(_tmpTask_name,_tmpReminderDate,_tmpEndDate,_tmpDescription,_tmpParentKey,_tmpPriority,_tmpInterval,_tmpRepeatType,_tmpRepeatsEvery,_tmpDayOf,_tmpDaysOf,_tmpOccurrences);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpIsDone;
            _tmpIsDone = _cursor.getInt(_cursorIndexOfIsDone);
            _item.setIsDone(_tmpIsDone);
            final boolean _tmpIsLinked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLinked);
            // Stored 1 gives true and stored 0 gives false. This matches the isLinked = 0 test in
            // getUnfinishedUnlinkedTasks.
            _tmpIsLinked = _tmp_2 != 0;
            _item.setLinked(_tmpIsLinked);
            final int _tmpLinkedEventId;
            _tmpLinkedEventId = _cursor.getInt(_cursorIndexOfLinkedEventId);
            _item.setLinkedEventId(_tmpLinkedEventId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // This releases the single-argument query, and its bound parentKey goes back to the pool
        // with it.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Task>> getUnfinishedTasks() {
    // Every open task, whatever its parent or link, highest priority first. Example: open tasks of
    // priority 1, 3 and 2 come back as 3, 2, 1.
    final String _sql = "SELECT * FROM tasks_table WHERE  isDone = 0 ORDER BY priority DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observers receive the full list again after each table change, not a list of what changed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tasks_table"}, false, new Callable<List<Task>>() {
      @Override
      public List<Task> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "task_name");
          final int _cursorIndexOfReminderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
          final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "parentKey");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
          final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
          final int _cursorIndexOfIsLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLinked");
          final int _cursorIndexOfLinkedEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedEventId");
          final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
          final int _cursorIndexOfRepeatsEvery = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatsEvery");
          final int _cursorIndexOfDayOf = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOf");
          final int _cursorIndexOfDaysOf = CursorUtil.getColumnIndexOrThrow(_cursor, "daysOf");
          final int _cursorIndexOfOccurrences = CursorUtil.getColumnIndexOrThrow(_cursor, "occurrences");
          // Presizing uses the cursor's row count, so the loop below never grows the list.
          final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Task _item;
            final String _tmpTask_name;
            _tmpTask_name = _cursor.getString(_cursorIndexOfTaskName);
            final Calendar _tmpReminderDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfReminderDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfReminderDate);
            }
            _tmpReminderDate = CalanderTypeConverter.toCalendar(_tmp);
            final Calendar _tmpEndDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            // A stored endDate becomes a Calendar through the same converter used when writing.
            _tmpEndDate = CalanderTypeConverter.toCalendar(_tmp_1);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final double _tmpParentKey;
            _tmpParentKey = _cursor.getDouble(_cursorIndexOfParentKey);
            final int _tmpPriority;
            _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
            final long _tmpInterval;
            _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
            final String _tmpRepeatType;
            _tmpRepeatType = _cursor.getString(_cursorIndexOfRepeatType);
            final int _tmpRepeatsEvery;
            _tmpRepeatsEvery = _cursor.getInt(_cursorIndexOfRepeatsEvery);
            final int _tmpDayOf;
            _tmpDayOf = _cursor.getInt(_cursorIndexOfDayOf);
            final String _tmpDaysOf;
            _tmpDaysOf = _cursor.getString(_cursorIndexOfDaysOf);
            final int _tmpOccurrences;
            _tmpOccurrences = _cursor.getInt(_cursorIndexOfOccurrences);
            // Field order in the constructor call must match the Task constructor's parameter
            // order. Both dates and parentKey sit among same-typed neighbours, where a swap would
            // still compile.
            _item = new Task(_tmpTask_name,_tmpReminderDate,_tmpEndDate,_tmpDescription,_tmpParentKey,_tmpPriority,_tmpInterval,_tmpRepeatType,_tmpRepeatsEvery,_tmpDayOf,_tmpDaysOf,_tmpOccurrences);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpIsDone;
            _tmpIsDone = _cursor.getInt(_cursorIndexOfIsDone);
            _item.setIsDone(_tmpIsDone);
            final boolean _tmpIsLinked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLinked);
            // The stored int is turned back into the boolean isLinked property.
            _tmpIsLinked = _tmp_2 != 0;
            _item.setLinked(_tmpIsLinked);
            final int _tmpLinkedEventId;
            _tmpLinkedEventId = _cursor.getInt(_cursorIndexOfLinkedEventId);
            _item.setLinkedEventId(_tmpLinkedEventId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // This is the only release for this LiveData's query. Until the Callable is collected, the
        // query stays out of the pool.
        _statement.release();
      }
    });
  }

  @Override
  public List<Task> getUnfinishedTasksList() {
    // Same SQL as getUnfinishedTasks, but it runs once on the calling thread and returns a
    // snapshot that does not update later.
    final String _sql = "SELECT * FROM tasks_table WHERE  isDone = 0 ORDER BY priority DESC";
    // Unlike in the LiveData readers, this query object lives only for this call and is released
    // in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // This is a blocking read. Room rejects it on the main thread unless the database was built to
    // allow main-thread queries.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "task_name");
      final int _cursorIndexOfReminderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
      final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "parentKey");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final int _cursorIndexOfIsLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLinked");
      final int _cursorIndexOfLinkedEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedEventId");
      final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
      final int _cursorIndexOfRepeatsEvery = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatsEvery");
      final int _cursorIndexOfDayOf = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOf");
      final int _cursorIndexOfDaysOf = CursorUtil.getColumnIndexOrThrow(_cursor, "daysOf");
      final int _cursorIndexOfOccurrences = CursorUtil.getColumnIndexOrThrow(_cursor, "occurrences");
      // A table with no open tasks gives an empty list.
      final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Task _item;
        final String _tmpTask_name;
        _tmpTask_name = _cursor.getString(_cursorIndexOfTaskName);
        final Calendar _tmpReminderDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfReminderDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfReminderDate);
        }
        _tmpReminderDate = CalanderTypeConverter.toCalendar(_tmp);
        final Calendar _tmpEndDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        // A NULL endDate reaches toCalendar as null, as with the reminder above.
        _tmpEndDate = CalanderTypeConverter.toCalendar(_tmp_1);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final double _tmpParentKey;
        _tmpParentKey = _cursor.getDouble(_cursorIndexOfParentKey);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        final long _tmpInterval;
        _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
        final String _tmpRepeatType;
        _tmpRepeatType = _cursor.getString(_cursorIndexOfRepeatType);
        final int _tmpRepeatsEvery;
        _tmpRepeatsEvery = _cursor.getInt(_cursorIndexOfRepeatsEvery);
        final int _tmpDayOf;
        _tmpDayOf = _cursor.getInt(_cursorIndexOfDayOf);
        final String _tmpDaysOf;
        _tmpDaysOf = _cursor.getString(_cursorIndexOfDaysOf);
        final int _tmpOccurrences;
        _tmpOccurrences = _cursor.getInt(_cursorIndexOfOccurrences);
        // After construction the row-only fields are still missing. The setters below complete the
        // Task before it is added.
        _item = new Task(_tmpTask_name,_tmpReminderDate,_tmpEndDate,_tmpDescription,_tmpParentKey,_tmpPriority,_tmpInterval,_tmpRepeatType,_tmpRepeatsEvery,_tmpDayOf,_tmpDaysOf,_tmpOccurrences);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpIsDone;
        _tmpIsDone = _cursor.getInt(_cursorIndexOfIsDone);
        _item.setIsDone(_tmpIsDone);
        final boolean _tmpIsLinked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsLinked);
        // Same 0 or non-zero rule as the LiveData readers.
        _tmpIsLinked = _tmp_2 != 0;
        _item.setLinked(_tmpIsLinked);
        final int _tmpLinkedEventId;
        _tmpLinkedEventId = _cursor.getInt(_cursorIndexOfLinkedEventId);
        _item.setLinkedEventId(_tmpLinkedEventId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen even if mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Task> getUnfinishedTasksList(final double parentKey) {
    // Snapshot version of getCurrentSubjectTasks. It has the same filter and ordering but reads
    // once and does not track changes.
    final String _sql = "SELECT * FROM tasks_table WHERE isDone = 0 AND parentKey LIKE ? ORDER BY priority DESC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // parentKey is bound with bindDouble, matching how insert and update store it.
    _statement.bindDouble(_argIndex, parentKey);
    __db.assertNotSuspendingTransaction();
    // The read runs on the caller's thread, outside any transaction started here.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "task_name");
      final int _cursorIndexOfReminderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
      final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "parentKey");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final int _cursorIndexOfIsLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLinked");
      final int _cursorIndexOfLinkedEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedEventId");
      final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
      final int _cursorIndexOfRepeatsEvery = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatsEvery");
      final int _cursorIndexOfDayOf = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOf");
      final int _cursorIndexOfDaysOf = CursorUtil.getColumnIndexOrThrow(_cursor, "daysOf");
      final int _cursorIndexOfOccurrences = CursorUtil.getColumnIndexOrThrow(_cursor, "occurrences");
      // An unknown parentKey simply gives an empty list.
      final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Task _item;
        final String _tmpTask_name;
        _tmpTask_name = _cursor.getString(_cursorIndexOfTaskName);
        final Calendar _tmpReminderDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfReminderDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfReminderDate);
        }
        _tmpReminderDate = CalanderTypeConverter.toCalendar(_tmp);
        final Calendar _tmpEndDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEndDate = CalanderTypeConverter.toCalendar(_tmp_1);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final double _tmpParentKey;
        _tmpParentKey = _cursor.getDouble(_cursorIndexOfParentKey);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        final long _tmpInterval;
        _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
        final String _tmpRepeatType;
        _tmpRepeatType = _cursor.getString(_cursorIndexOfRepeatType);
        final int _tmpRepeatsEvery;
        _tmpRepeatsEvery = _cursor.getInt(_cursorIndexOfRepeatsEvery);
        final int _tmpDayOf;
        _tmpDayOf = _cursor.getInt(_cursorIndexOfDayOf);
        final String _tmpDaysOf;
        _tmpDaysOf = _cursor.getString(_cursorIndexOfDaysOf);
        final int _tmpOccurrences;
        _tmpOccurrences = _cursor.getInt(_cursorIndexOfOccurrences);
        // Every field read from the row feeds either this constructor or a setter below. None is
        // dropped.
        _item = new Task(_tmpTask_name,_tmpReminderDate,_tmpEndDate,_tmpDescription,_tmpParentKey,_tmpPriority,_tmpInterval,_tmpRepeatType,_tmpRepeatsEvery,_tmpDayOf,_tmpDaysOf,_tmpOccurrences);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpIsDone;
        _tmpIsDone = _cursor.getInt(_cursorIndexOfIsDone);
        _item.setIsDone(_tmpIsDone);
        final boolean _tmpIsLinked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsLinked);
        _tmpIsLinked = _tmp_2 != 0;
        _item.setLinked(_tmpIsLinked);
        final int _tmpLinkedEventId;
        _tmpLinkedEventId = _cursor.getInt(_cursorIndexOfLinkedEventId);
        _item.setLinkedEventId(_tmpLinkedEventId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing in finally returns this one-argument query to the pool for the next call.
      _statement.release();
    }
  }

  @Override
  public List<Task> getRelatedTasksToEvent(final int linkedEventId) {
    // Returns tasks still linked to one event, done or not, with no ORDER BY. The isLinked = 1
    // test keeps out rows cleared by unlinkTasks or completeLinkedTasks, which set linkedEventId
    // to 0. A call with 0 therefore returns nothing.
    final String _sql = "SELECT * FROM tasks_table WHERE  isLinked = 1 AND linkedEventId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int argument is widened to long for binding. With LIKE and no wildcards, 5 matches only
    // a stored 5.
    _statement.bindLong(_argIndex, linkedEventId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "task_name");
      final int _cursorIndexOfReminderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
      final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "parentKey");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final int _cursorIndexOfIsLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLinked");
      final int _cursorIndexOfLinkedEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedEventId");
      final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
      final int _cursorIndexOfRepeatsEvery = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatsEvery");
      final int _cursorIndexOfDayOf = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOf");
      final int _cursorIndexOfDaysOf = CursorUtil.getColumnIndexOrThrow(_cursor, "daysOf");
      final int _cursorIndexOfOccurrences = CursorUtil.getColumnIndexOrThrow(_cursor, "occurrences");
      // An event with no linked tasks gives an empty list.
      final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Task _item;
        final String _tmpTask_name;
        _tmpTask_name = _cursor.getString(_cursorIndexOfTaskName);
        final Calendar _tmpReminderDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfReminderDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfReminderDate);
        }
        _tmpReminderDate = CalanderTypeConverter.toCalendar(_tmp);
        final Calendar _tmpEndDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEndDate = CalanderTypeConverter.toCalendar(_tmp_1);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final double _tmpParentKey;
        _tmpParentKey = _cursor.getDouble(_cursorIndexOfParentKey);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        final long _tmpInterval;
        _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
        final String _tmpRepeatType;
        _tmpRepeatType = _cursor.getString(_cursorIndexOfRepeatType);
        final int _tmpRepeatsEvery;
        _tmpRepeatsEvery = _cursor.getInt(_cursorIndexOfRepeatsEvery);
        final int _tmpDayOf;
        _tmpDayOf = _cursor.getInt(_cursorIndexOfDayOf);
        final String _tmpDaysOf;
        _tmpDaysOf = _cursor.getString(_cursorIndexOfDaysOf);
        final int _tmpOccurrences;
        _tmpOccurrences = _cursor.getInt(_cursorIndexOfOccurrences);
        _item = new Task(_tmpTask_name,_tmpReminderDate,_tmpEndDate,_tmpDescription,_tmpParentKey,_tmpPriority,_tmpInterval,_tmpRepeatType,_tmpRepeatsEvery,_tmpDayOf,_tmpDaysOf,_tmpOccurrences);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpIsDone;
        _tmpIsDone = _cursor.getInt(_cursorIndexOfIsDone);
        _item.setIsDone(_tmpIsDone);
        final boolean _tmpIsLinked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsLinked);
        _tmpIsLinked = _tmp_2 != 0;
        _item.setLinked(_tmpIsLinked);
        final int _tmpLinkedEventId;
        _tmpLinkedEventId = _cursor.getInt(_cursorIndexOfLinkedEventId);
        _item.setLinkedEventId(_tmpLinkedEventId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Task> getUnfinishedUnlinkedTasks(final double parentKey, final int linkedEventId) {
    // Open tasks under one parent that are either linked to the given event or not linked at all.
    // The parentheses matter: without them, AND binds tighter than OR, and every unlinked task
    // from any parent, done or not, would match.
    final String _sql = "SELECT * FROM tasks_table WHERE isDone = 0 AND parentKey LIKE? AND(linkedEventId = ? OR isLinked = 0) ORDER BY priority DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Placeholder 1 is parentKey and placeholder 2 is linkedEventId, in the order they appear in
    // the SQL.
    _statement.bindDouble(_argIndex, parentKey);
    _argIndex = 2;
    // Example: parentKey 2.0 and linkedEventId 9 return open tasks under 2.0 that are linked to
    // event 9 or unlinked, and skip a task linked to event 4.
    _statement.bindLong(_argIndex, linkedEventId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "task_name");
      final int _cursorIndexOfReminderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
      final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "parentKey");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final int _cursorIndexOfIsLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLinked");
      final int _cursorIndexOfLinkedEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedEventId");
      final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
      final int _cursorIndexOfRepeatsEvery = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatsEvery");
      final int _cursorIndexOfDayOf = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOf");
      final int _cursorIndexOfDaysOf = CursorUtil.getColumnIndexOrThrow(_cursor, "daysOf");
      final int _cursorIndexOfOccurrences = CursorUtil.getColumnIndexOrThrow(_cursor, "occurrences");
      // Rows come back by descending priority, so the linked and unlinked tasks are mixed in one
      // ordering.
      final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Task _item;
        final String _tmpTask_name;
        _tmpTask_name = _cursor.getString(_cursorIndexOfTaskName);
        final Calendar _tmpReminderDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfReminderDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfReminderDate);
        }
        _tmpReminderDate = CalanderTypeConverter.toCalendar(_tmp);
        final Calendar _tmpEndDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEndDate = CalanderTypeConverter.toCalendar(_tmp_1);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final double _tmpParentKey;
        _tmpParentKey = _cursor.getDouble(_cursorIndexOfParentKey);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        final long _tmpInterval;
        _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
        final String _tmpRepeatType;
        _tmpRepeatType = _cursor.getString(_cursorIndexOfRepeatType);
        final int _tmpRepeatsEvery;
        _tmpRepeatsEvery = _cursor.getInt(_cursorIndexOfRepeatsEvery);
        final int _tmpDayOf;
        _tmpDayOf = _cursor.getInt(_cursorIndexOfDayOf);
        final String _tmpDaysOf;
        _tmpDaysOf = _cursor.getString(_cursorIndexOfDaysOf);
        final int _tmpOccurrences;
        _tmpOccurrences = _cursor.getInt(_cursorIndexOfOccurrences);
        _item = new Task(_tmpTask_name,_tmpReminderDate,_tmpEndDate,_tmpDescription,_tmpParentKey,_tmpPriority,_tmpInterval,_tmpRepeatType,_tmpRepeatsEvery,_tmpDayOf,_tmpDaysOf,_tmpOccurrences);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpIsDone;
        _tmpIsDone = _cursor.getInt(_cursorIndexOfIsDone);
        _item.setIsDone(_tmpIsDone);
        final boolean _tmpIsLinked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsLinked);
        _tmpIsLinked = _tmp_2 != 0;
        _item.setLinked(_tmpIsLinked);
        final int _tmpLinkedEventId;
        _tmpLinkedEventId = _cursor.getInt(_cursorIndexOfLinkedEventId);
        // The stored linkedEventId is set back on the Task, so a caller can tell which returned
        // tasks already belong to the event.
        _item.setLinkedEventId(_tmpLinkedEventId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Task> getTasks(final int id) {
    // Looks up tasks by id and returns a list rather than a single Task. No match gives an empty
    // list.
    final String _sql = "SELECT * FROM tasks_table WHERE  id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is bound as a long. LIKE with no wildcards makes 3 match id 3 but not 13 or 30.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "task_name");
      final int _cursorIndexOfReminderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
      final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "parentKey");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final int _cursorIndexOfIsLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLinked");
      final int _cursorIndexOfLinkedEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedEventId");
      final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
      final int _cursorIndexOfRepeatsEvery = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatsEvery");
      final int _cursorIndexOfDayOf = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOf");
      final int _cursorIndexOfDaysOf = CursorUtil.getColumnIndexOrThrow(_cursor, "daysOf");
      final int _cursorIndexOfOccurrences = CursorUtil.getColumnIndexOrThrow(_cursor, "occurrences");
      // The list holds one Task per row whose id matches, built the same way as in the other
      // readers.
      final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Task _item;
        final String _tmpTask_name;
        _tmpTask_name = _cursor.getString(_cursorIndexOfTaskName);
        final Calendar _tmpReminderDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfReminderDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfReminderDate);
        }
        _tmpReminderDate = CalanderTypeConverter.toCalendar(_tmp);
        final Calendar _tmpEndDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEndDate = CalanderTypeConverter.toCalendar(_tmp_1);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final double _tmpParentKey;
        _tmpParentKey = _cursor.getDouble(_cursorIndexOfParentKey);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        final long _tmpInterval;
        _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
        final String _tmpRepeatType;
        _tmpRepeatType = _cursor.getString(_cursorIndexOfRepeatType);
        final int _tmpRepeatsEvery;
        _tmpRepeatsEvery = _cursor.getInt(_cursorIndexOfRepeatsEvery);
        final int _tmpDayOf;
        _tmpDayOf = _cursor.getInt(_cursorIndexOfDayOf);
        final String _tmpDaysOf;
        _tmpDaysOf = _cursor.getString(_cursorIndexOfDaysOf);
        final int _tmpOccurrences;
        _tmpOccurrences = _cursor.getInt(_cursorIndexOfOccurrences);
        _item = new Task(_tmpTask_name,_tmpReminderDate,_tmpEndDate,_tmpDescription,_tmpParentKey,_tmpPriority,_tmpInterval,_tmpRepeatType,_tmpRepeatsEvery,_tmpDayOf,_tmpDaysOf,_tmpOccurrences);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpIsDone;
        _tmpIsDone = _cursor.getInt(_cursorIndexOfIsDone);
        _item.setIsDone(_tmpIsDone);
        final boolean _tmpIsLinked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsLinked);
        _tmpIsLinked = _tmp_2 != 0;
        _item.setLinked(_tmpIsLinked);
        final int _tmpLinkedEventId;
        _tmpLinkedEventId = _cursor.getInt(_cursorIndexOfLinkedEventId);
        _item.setLinkedEventId(_tmpLinkedEventId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Task> getSpecificDoneTasks(final double parentKey) {
    // Completed tasks under one parentKey, highest priority first. It reads once and does not
    // track changes.
    final String _sql = "SELECT * FROM tasks_table WHERE isDone = 1 AND parentKey LIKE? ORDER BY priority DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound as a double, so it compares with parentKey values stored by insert and update in the
    // same way.
    _statement.bindDouble(_argIndex, parentKey);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "task_name");
      final int _cursorIndexOfReminderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
      final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "parentKey");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final int _cursorIndexOfIsLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLinked");
      final int _cursorIndexOfLinkedEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedEventId");
      final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
      final int _cursorIndexOfRepeatsEvery = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatsEvery");
      final int _cursorIndexOfDayOf = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOf");
      final int _cursorIndexOfDaysOf = CursorUtil.getColumnIndexOrThrow(_cursor, "daysOf");
      final int _cursorIndexOfOccurrences = CursorUtil.getColumnIndexOrThrow(_cursor, "occurrences");
      // A parent with no completed tasks gives an empty list.
      final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Task _item;
        final String _tmpTask_name;
        _tmpTask_name = _cursor.getString(_cursorIndexOfTaskName);
        final Calendar _tmpReminderDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfReminderDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfReminderDate);
        }
        _tmpReminderDate = CalanderTypeConverter.toCalendar(_tmp);
        final Calendar _tmpEndDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEndDate = CalanderTypeConverter.toCalendar(_tmp_1);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final double _tmpParentKey;
        _tmpParentKey = _cursor.getDouble(_cursorIndexOfParentKey);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        final long _tmpInterval;
        _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
        final String _tmpRepeatType;
        _tmpRepeatType = _cursor.getString(_cursorIndexOfRepeatType);
        final int _tmpRepeatsEvery;
        _tmpRepeatsEvery = _cursor.getInt(_cursorIndexOfRepeatsEvery);
        final int _tmpDayOf;
        _tmpDayOf = _cursor.getInt(_cursorIndexOfDayOf);
        final String _tmpDaysOf;
        _tmpDaysOf = _cursor.getString(_cursorIndexOfDaysOf);
        final int _tmpOccurrences;
        _tmpOccurrences = _cursor.getInt(_cursorIndexOfOccurrences);
        _item = new Task(_tmpTask_name,_tmpReminderDate,_tmpEndDate,_tmpDescription,_tmpParentKey,_tmpPriority,_tmpInterval,_tmpRepeatType,_tmpRepeatsEvery,_tmpDayOf,_tmpDaysOf,_tmpOccurrences);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpIsDone;
        _tmpIsDone = _cursor.getInt(_cursorIndexOfIsDone);
        _item.setIsDone(_tmpIsDone);
        final boolean _tmpIsLinked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsLinked);
        _tmpIsLinked = _tmp_2 != 0;
        _item.setLinked(_tmpIsLinked);
        final int _tmpLinkedEventId;
        _tmpLinkedEventId = _cursor.getInt(_cursorIndexOfLinkedEventId);
        _item.setLinkedEventId(_tmpLinkedEventId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Task> getUnfinishedNotifiableTasks() {
    // Open tasks that have a reminder date, in no guaranteed order because there is no ORDER BY.
    // Tasks whose reminderDate is NULL never appear.
    final String _sql = "SELECT * FROM tasks_table WHERE  isDone = 0 AND reminderDate IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "task_name");
      final int _cursorIndexOfReminderDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
      final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "parentKey");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
      final int _cursorIndexOfIsLinked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLinked");
      final int _cursorIndexOfLinkedEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "linkedEventId");
      final int _cursorIndexOfRepeatType = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatType");
      final int _cursorIndexOfRepeatsEvery = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatsEvery");
      final int _cursorIndexOfDayOf = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOf");
      final int _cursorIndexOfDaysOf = CursorUtil.getColumnIndexOrThrow(_cursor, "daysOf");
      final int _cursorIndexOfOccurrences = CursorUtil.getColumnIndexOrThrow(_cursor, "occurrences");
      final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Task _item;
        final String _tmpTask_name;
        _tmpTask_name = _cursor.getString(_cursorIndexOfTaskName);
        final Calendar _tmpReminderDate;
        final Long _tmp;
        // The WHERE clause excludes NULL reminders, so here this check always takes the getLong
        // branch. It is kept for the shared mapping shape.
        if (_cursor.isNull(_cursorIndexOfReminderDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfReminderDate);
        }
        _tmpReminderDate = CalanderTypeConverter.toCalendar(_tmp);
        final Calendar _tmpEndDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEndDate = CalanderTypeConverter.toCalendar(_tmp_1);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final double _tmpParentKey;
        _tmpParentKey = _cursor.getDouble(_cursorIndexOfParentKey);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        final long _tmpInterval;
        _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
        final String _tmpRepeatType;
        _tmpRepeatType = _cursor.getString(_cursorIndexOfRepeatType);
        final int _tmpRepeatsEvery;
        _tmpRepeatsEvery = _cursor.getInt(_cursorIndexOfRepeatsEvery);
        final int _tmpDayOf;
        _tmpDayOf = _cursor.getInt(_cursorIndexOfDayOf);
        final String _tmpDaysOf;
        _tmpDaysOf = _cursor.getString(_cursorIndexOfDaysOf);
        final int _tmpOccurrences;
        _tmpOccurrences = _cursor.getInt(_cursorIndexOfOccurrences);
        // Each returned Task carries a Calendar built from a stored reminder value.
        _item = new Task(_tmpTask_name,_tmpReminderDate,_tmpEndDate,_tmpDescription,_tmpParentKey,_tmpPriority,_tmpInterval,_tmpRepeatType,_tmpRepeatsEvery,_tmpDayOf,_tmpDaysOf,_tmpOccurrences);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpIsDone;
        _tmpIsDone = _cursor.getInt(_cursorIndexOfIsDone);
        _item.setIsDone(_tmpIsDone);
        final boolean _tmpIsLinked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsLinked);
        _tmpIsLinked = _tmp_2 != 0;
        _item.setLinked(_tmpIsLinked);
        final int _tmpLinkedEventId;
        _tmpLinkedEventId = _cursor.getInt(_cursorIndexOfLinkedEventId);
        _item.setLinkedEventId(_tmpLinkedEventId);
        _result.add(_item);
      }
      // An empty list means no open task has a reminder.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer getLargestId() {
    // Returns the highest stored id. Example: ids 3, 8 and 5 give 8.
    final String _sql = "SELECT MAX(id) FROM tasks_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // An aggregate without GROUP BY always yields one row, so this branch is the one taken. The
      // else branch returns null if no row came back.
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        // MAX over an empty table yields NULL, which becomes a null Integer. Callers must handle
        // null rather than expect 0.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          // The query selects a single column, so it is read at index 0 instead of by name.
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        // With no row, null is returned, the same as for an empty table.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the query are closed and released whether or not reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
