/*
 * Maps Subject objects to rows of subjects_cards_table through Room. The constructor builds one
 * insertion adapter, an id-keyed delete adapter, an id-keyed update adapter and a shared
 * delete-all statement, all tied to the same database. Each write method runs its statement in its
 * own transaction and commits only if no exception escapes. Both readers run the same SELECT
 * ordered by id and rebuild each Subject from color and subject, then set id and key, so the
 * stored key replaces the timestamp the constructor assigns. getAllSubjects returns LiveData that
 * reruns the query when the table changes, while getSubjectsList queries once on the calling
 * thread.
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

import com.misavik.getitdone.Database.Entities.Subject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SubjectDAO_Impl implements SubjectDAO {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<Subject> __insertionAdapterOfSubject;

  private final EntityDeletionOrUpdateAdapter<Subject> __deletionAdapterOfSubject;

  private final EntityDeletionOrUpdateAdapter<Subject> __updateAdapterOfSubject;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SubjectDAO_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfSubject = new EntityInsertionAdapter<Subject>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a Subject that was never given an id is not stored
        // with id 0; OR ABORT makes a constraint failure abort the statement and throw.
        return "INSERT OR ABORT INTO `subjects_cards_table` (`id`,`color`,`subject`,`key`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Subject value) {
        // Parameter indexes follow the column list: 1 id, 2 color, 3 subject, 4 key, with key
        // bound as a double.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getColor());
        // bindString rejects null, so a missing subject name is bound as SQL NULL instead.
        if (value.getSubject() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubject());
        }
        stmt.bindDouble(4, value.getKey());
      }
    };
    this.__deletionAdapterOfSubject = new EntityDeletionOrUpdateAdapter<Subject>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `subjects_cards_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Subject value) {
        // Only the id is bound, so a delete removes the row with that id whatever the other fields
        // hold, and does nothing if no row matches.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSubject = new EntityDeletionOrUpdateAdapter<Subject>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `subjects_cards_table` SET `id` = ?,`color` = ?,`subject` = ?,`key` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Subject value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getColor());
        if (value.getSubject() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubject());
        }
        stmt.bindDouble(4, value.getKey());
        // The WHERE parameter reuses the same id as the SET clause, so the row keeps its id and
        // every other column is overwritten; an id with no row changes nothing.
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM subjects_cards_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Subject subject) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfSubject.insert(subject);
      // Marking success before endTransaction commits the write; if the adapter throws, this step
      // is skipped and endTransaction in finally rolls back.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final Subject subject) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __deletionAdapterOfSubject.handle(subject);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final Subject subject) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfSubject.handle(subject);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Subject>> getAllSubjects() {
    final String _sql = "SELECT * FROM subjects_cards_table ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs again each time the invalidation tracker reports a change to
    // subjects_cards_table while the LiveData is observed; false means it does not run inside a
    // transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"subjects_cards_table"}, false, new Callable<List<Subject>>() {
      @Override
      public List<Subject> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          // The row count sizes the list, so it need not grow while rows are added.
          final List<Subject> _result = new ArrayList<Subject>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Subject _item;
            final int _tmpColor;
            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            final String _tmpSubject;
            _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            // The constructor stamps a fresh key from the clock; setKey below replaces it with the
            // stored value, so the loaded key matches the database.
            _item = new Subject(_tmpColor,_tmpSubject);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final double _tmpKey;
            _tmpKey = _cursor.getDouble(_cursorIndexOfKey);
            _item.setKey(_tmpKey);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query can rerun for the life of the LiveData, so the statement is released only when
        // this callable is garbage-collected, not after each run.
        _statement.release();
      }
    });
  }

  @Override
  public List<Subject> getSubjectsList() {
    final String _sql = "SELECT * FROM subjects_cards_table ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final List<Subject> _result = new ArrayList<Subject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Subject _item;
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _item = new Subject(_tmpColor,_tmpSubject);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final double _tmpKey;
        _tmpKey = _cursor.getDouble(_cursorIndexOfKey);
        _item.setKey(_tmpKey);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData path, this query runs once, so the statement is released right after
      // the cursor closes.
      _statement.release();
    }
  }
}
