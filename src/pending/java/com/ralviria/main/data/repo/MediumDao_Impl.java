/*
 * Maps DbMedium objects to and from rows of the Room table `db_medium`, whose columns are id, url
 * and fileUri. The constructor builds three statement adapters (insert, delete by id and update by
 * id) on the shared RoomDatabase. insert, delete and update each run a single adapter call inside
 * its own transaction. getAll, getMediumById and getMediumByIds run a query, copy each cursor row
 * into a new DbMedium with SQL NULL kept as Java null, and then close the cursor and release the
 * statement in a finally block.
 */
package com.ralviria.main.data.repo;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MediumDao_Impl implements MediumDao {
  /**
   * Shared by all three adapters and all three queries; every read and write in this class goes
   * through this one database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbMedium> __insertionAdapterOfDbMedium;

  private final EntityDeletionOrUpdateAdapter<DbMedium> __deletionAdapterOfDbMedium;

  private final EntityDeletionOrUpdateAdapter<DbMedium> __updateAdapterOfDbMedium;

  public MediumDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR ABORT makes a constraint conflict throw. Because insert() runs this inside a
    // transaction that is then never marked successful, the write is rolled back.
    this.__insertionAdapterOfDbMedium = new EntityInsertionAdapter<DbMedium>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `db_medium` (`id`,`url`,`fileUri`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbMedium value) {
        // The id is written as a long but read back with getInt, so only values in int range
        // survive a round trip unchanged.
        stmt.bindLong(1, value.getId());
        // A null url is bound as SQL NULL because bindString does not accept null. fileUri gets
        // the same handling below.
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getFileUri() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileUri());
        }
      }
    };
    this.__deletionAdapterOfDbMedium = new EntityDeletionOrUpdateAdapter<DbMedium>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so a DbMedium with the right id deletes its row whatever its url
        // and fileUri hold.
        return "DELETE FROM `db_medium` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbMedium value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfDbMedium = new EntityDeletionOrUpdateAdapter<DbMedium>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 3 carry the new column values and placeholder 4 carries the WHERE id.
        return "UPDATE OR ABORT `db_medium` SET `id` = ?,`url` = ?,`fileUri` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbMedium value) {
        stmt.bindLong(1, value.getId());
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getFileUri() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileUri());
        }
        // Both id placeholders come from the same getId(), so an update can never change a row's
        // id. If no row has that id, nothing changes and no error is raised.
        stmt.bindLong(4, value.getId());
      }
    };
  }

  /**
   * The DbMedium columns need no Room type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final DbMedium value) {
    // Room checks that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbMedium.insert(value);
      // Reached only if the adapter did not throw; otherwise endTransaction in the finally block
      // rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DbMedium value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDbMedium.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DbMedium value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDbMedium.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DbMedium> getAll() {
    // No ORDER BY, so callers must not rely on the order of the rows.
    final String _sql = "select * from db_medium";
    // Acquired with zero bind arguments and released in the finally block so the pooled query
    // object can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop, and this throws if the result has no
      // such column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
      // Capacity is preset to the row count, so an empty table gives an empty list, never null.
      final List<DbMedium> _result = new ArrayList<DbMedium>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbMedium _item;
        _item = new DbMedium();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpFileUri;
        if (_cursor.isNull(_cursorIndexOfFileUri)) {
          _tmpFileUri = null;
        } else {
          _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
        }
        _item.setFileUri(_tmpFileUri);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DbMedium getMediumById(final int id) {
    // Only the first matching row is used (moveToFirst), and any extra rows are ignored.
    final String _sql = "select * from db_medium where id like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is bound as a long, so the match is made on the numeric value of the parameter.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
      final DbMedium _result;
      if (_cursor.moveToFirst()) {
        _result = new DbMedium();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        final String _tmpFileUri;
        if (_cursor.isNull(_cursorIndexOfFileUri)) {
          _tmpFileUri = null;
        } else {
          _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
        }
        _result.setFileUri(_tmpFileUri);
      } else {
        // No matching row gives null, so callers must check for it before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DbMedium> getMediumByIds(final List<Integer> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from db_medium where id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null element is bound as SQL NULL, and NULL never matches through IN, so null entries
      // simply add no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUri");
      final List<DbMedium> _result = new ArrayList<DbMedium>(_cursor.getCount());
      // Each row is returned at most once even when ids holds duplicates, and the row order does
      // not follow the order of ids.
      while (_cursor.moveToNext()) {
        final DbMedium _item_1;
        _item_1 = new DbMedium();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item_1.setUrl(_tmpUrl);
        final String _tmpFileUri;
        if (_cursor.isNull(_cursorIndexOfFileUri)) {
          _tmpFileUri = null;
        } else {
          _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
        }
        _item_1.setFileUri(_tmpFileUri);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Cursor and statement are freed on every path, including when a missing column makes the
      // lookup throw.
      _cursor.close();
      _statement.release();
    }
  }
}
