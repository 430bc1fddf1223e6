/*
 * Stores and loads AppWidgetEntity rows in the SQLite table tab_app_widget through Room, mapping
 * each entity's fourteen fields to statement parameters on write and back from cursor columns on
 * read. The constructor builds three statement adapters: insert-or-replace, delete by id, and
 * update-or-replace by id. All three share one AppWidgetConverter, which handles the type and
 * settings columns. insert and update block the caller's thread inside a transaction, while delete
 * and the four queries are passed to CoroutinesRoom.execute and finish through a Kotlin
 * Continuation. Each query binds its arguments before it is scheduled, finds columns by name, and
 * closes its cursor and releases its pooled statement in a finally block.
 */
package app.widget.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralviria.main.model.entity.AppWidgetConverter;
import com.ralviria.main.model.entity.AppWidgetEntity;
import com.ralviria.main.model.settings.BaseSettings;
import com.ralviria.main.model.typedef.widget.AppWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements AppWidgetDao on top of a single RoomDatabase given at construction. The adapters and
 * the converter are created once per instance and reused by every call, so one instance can serve
 * many operations.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppWidgetDaoImpl implements AppWidgetDao {
  // Every transaction and query in this class goes through this database, so all writes made
  // through one instance share its transaction and connection handling.
  public final RoomDatabase __db;

  // One converter serves both directions. type2Int and int2Type handle the type column, and
  // settings2Str and str2Settings handle the settings column. A write and its later read must use
  // matching halves, or a stored row will not come back as an equal entity.
  public final AppWidgetConverter converter = new AppWidgetConverter();

  // Its statement text lists fourteen columns, and bind fills placeholders 1 through 14 in that
  // same order. A column added to the table needs a new name in the SQL and a matching bind at the
  // right index.
  public final EntityInsertionAdapter<AppWidgetEntity> __insertionAdapterOfAppWidgetEntity;

  // Binds only the entity's id. The other fields of an entity passed for deletion have no effect
  // on which row is removed.
  public final EntityDeletionOrUpdateAdapter<AppWidgetEntity> __deletionAdapterOfAppWidgetEntity;

  // Binds fifteen parameters: the fourteen column values in insert order, then the id again for
  // the WHERE clause.
  public final EntityDeletionOrUpdateAdapter<AppWidgetEntity> __updateAdapterOfAppWidgetEntity;

  public AppWidgetDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppWidgetEntity = new EntityInsertionAdapter<AppWidgetEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, an insert that breaks a unique or primary-key constraint removes the
        // conflicting row and stores this one, instead of throwing. Calling insert twice with the
        // same key therefore leaves one row holding the second entity's values.
        return "INSERT OR REPLACE INTO `tab_app_widget` (`type`,`fore_frame`,`back_frame`,`settings`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetEntity value) {
        // type is bound without a null check and goes through type2Int, unlike the nullable
        // columns below. Each of those binds SQL NULL when its getter returns null, so a null
        // field reads back as null instead of 0 or an empty string.
        stmt.bindLong(1, converter.type2Int(value.getType()));
        if (value.getForeFrame() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getForeFrame());
        }
        if (value.getBackFrame() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBackFrame());
        }
        // Settings are turned into a string before binding. If settings2Str returns null, the
        // column holds SQL NULL, and that null is what str2Settings receives when the row is read
        // back.
        final String _tmp = converter.settings2Str(value.getSettings());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getId());
        }
        if (value.getStyleId() == null) {
          stmt.bindNull(6);
        } else {
          // styleId is widened to a long for binding, and the read paths turn it back into an
          // Integer with getInt. Values written here therefore have to fit in an int to survive
          // the round trip.
          stmt.bindLong(6, value.getStyleId());
        }
        if (value.getStyleName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStyleName());
        }
        if (value.getStyleDesc() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStyleDesc());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(9);
        } else {
          // create_time is bound as a long and read back with getLong into a Long, so the full
          // 64-bit value is kept.
          stmt.bindLong(9, value.getCreateTime());
        }
        if (value.getSize() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getSize());
        }
        if (value.getVip() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getVip());
        }
        if (value.getAppWidgetId() == null) {
          stmt.bindNull(12);
        } else {
          // app_widget_id is stored as a long, and the queries getByWidgetId and getIdsByType
          // match and return it as a long.
          stmt.bindLong(12, value.getAppWidgetId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getGroupId());
        }
        // new_style is bound from a primitive with no null branch, and every read path reads it
        // back as a primitive int.
        stmt.bindLong(14, value.getNewStyle());
      }
    };
    this.__deletionAdapterOfAppWidgetEntity = new EntityDeletionOrUpdateAdapter<AppWidgetEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone. If an entity's id is null, NULL is bound here, and since
        // id = NULL is never true in SQL, that entity deletes nothing and raises no error.
        return "DELETE FROM `tab_app_widget` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfAppWidgetEntity = new EntityDeletionOrUpdateAdapter<AppWidgetEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, including id, which is set to the same value the WHERE clause
        // matches. The update therefore never moves a row to a new id. Because of OR REPLACE, if
        // the new values break a uniqueness constraint held by another row, that other row is
        // removed so this update can go through.
        return "UPDATE OR REPLACE `tab_app_widget` SET `type` = ?,`fore_frame` = ?,`back_frame` = ?,`settings` = ?,`id` = ?,`style_id` = ?,`style_name` = ?,`style_desc` = ?,`create_time` = ?,`size` = ?,`is_vip` = ?,`app_widget_id` = ?,`group_id` = ?,`new_style` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetEntity value) {
        // Indexes 1 to 14 repeat the insert adapter's binding exactly. The two bind methods must
        // be changed together, or updates will write values into the wrong columns.
        stmt.bindLong(1, converter.type2Int(value.getType()));
        if (value.getForeFrame() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getForeFrame());
        }
        if (value.getBackFrame() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBackFrame());
        }
        final String _tmp = converter.settings2Str(value.getSettings());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getId());
        }
        if (value.getStyleId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getStyleId());
        }
        if (value.getStyleName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStyleName());
        }
        if (value.getStyleDesc() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStyleDesc());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getCreateTime());
        }
        if (value.getSize() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getSize());
        }
        if (value.getVip() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getVip());
        }
        if (value.getAppWidgetId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getAppWidgetId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getGroupId());
        }
        stmt.bindLong(14, value.getNewStyle());
        // id for the WHERE clause
        if (value.getId() == null) {
          // Index 15 fills the WHERE parameter. A null id binds NULL, which matches no row, so the
          // update is silently a no-op for that entity.
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final AppWidgetEntity... widgets) {
    // Room rejects this blocking call when it is made from inside a suspending transaction on this
    // database. Callers on that path must use the suspending methods instead.
    __db.assertNotSuspendingTransaction();
    // The whole vararg is written in one transaction. If any row throws, setTransactionSuccessful
    // is skipped and endTransaction rolls every row back, so callers never see a partial batch. An
    // empty vararg simply commits an empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppWidgetEntity.insert(widgets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object delete(final AppWidgetEntity[] widgets,
      Continuation<? super Unit> continuation) {
    // inTransaction is true here, so Room runs the Callable in its transaction context. The
    // Callable still opens its own transaction, so every entity in the array is deleted or none
    // is. The method returns whatever CoroutinesRoom.execute returns for the suspended call.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the delete once for each entity and returns the total number of
          // rows affected. That count is dropped here, so callers cannot tell which entities
          // matched nothing.
          __deletionAdapterOfAppWidgetEntity.handleMultiple(widgets);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void update(final AppWidgetEntity... widgets) {
    // This is the same blocking guard as insert, since update also runs synchronously on the
    // caller's thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All updates share one transaction, and the affected-row count is dropped. An entity whose
      // id matches no stored row is skipped without error and does not insert a new row.
      __updateAdapterOfAppWidgetEntity.handleMultiple(widgets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object getAll(Continuation<? super List<AppWidgetEntity>> continuation) {
    // The statement takes no arguments, which is why the pooled statement below is acquired with
    // an argument count of 0.
    final String _sql = "select * from `tab_app_widget`";
    // acquire takes a statement from Room's shared pool. The finally block in call must release it
    // exactly once, after the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This signal is handed to CoroutinesRoom.execute so that cancelling the calling coroutine can
    // cancel the pending query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // inTransaction is false, so the read runs outside a transaction on Room's query context, and
    // the Continuation receives the finished list.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AppWidgetEntity>>() {
      @Override
      public List<AppWidgetEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, and then reused for
          // every row. getColumnIndexOrThrow throws if any expected column is missing from the
          // result, for example after a schema change that drops it.
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfForeFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "fore_frame");
          final int _cursorIndexOfBackFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "back_frame");
          final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "settings");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStyleId = CursorUtil.getColumnIndexOrThrow(_cursor, "style_id");
          final int _cursorIndexOfStyleName = CursorUtil.getColumnIndexOrThrow(_cursor, "style_name");
          final int _cursorIndexOfStyleDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "style_desc");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vip");
          final int _cursorIndexOfAppWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_widget_id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfNewStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "new_style");
          // The list is sized to the row count up front. An empty table gives an empty list, not
          // null.
          final List<AppWidgetEntity> _result = new ArrayList<AppWidgetEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AppWidgetEntity _item;
            final int _tmpInt;
            // type is read without an isNull check, which matches the write side: it always binds
            // a number there.
            _tmpInt = _cursor.getInt(_cursorIndexOfType);
            final AppWidget.Type _tmpType = converter.int2Type(_tmpInt);
            final String _tmpForeFrame;
            if (_cursor.isNull(_cursorIndexOfForeFrame)) {
              _tmpForeFrame = null;
            } else {
              _tmpForeFrame = _cursor.getString(_cursorIndexOfForeFrame);
            }
            final String _tmpBackFrame;
            if (_cursor.isNull(_cursorIndexOfBackFrame)) {
              _tmpBackFrame = null;
            } else {
              _tmpBackFrame = _cursor.getString(_cursorIndexOfBackFrame);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSettings)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSettings);
            }
            final BaseSettings _tmpSettings = converter.str2Settings(_tmp);
            // The constructor takes only type, fore_frame, back_frame and settings. The other ten
            // columns are applied through setters afterwards, so between them the constructor and
            // the setters must cover every column the insert adapter writes.
            _item = new AppWidgetEntity(_tmpType,_tmpForeFrame,_tmpBackFrame,_tmpSettings);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final Integer _tmpStyleId;
            if (_cursor.isNull(_cursorIndexOfStyleId)) {
              _tmpStyleId = null;
            } else {
              // Each nullable numeric column is checked with isNull before getInt or getLong. A
              // stored NULL then becomes a null Integer or Long rather than 0, so it round-trips
              // the way bind wrote it.
              _tmpStyleId = _cursor.getInt(_cursorIndexOfStyleId);
            }
            _item.setStyleId(_tmpStyleId);
            final String _tmpStyleName;
            if (_cursor.isNull(_cursorIndexOfStyleName)) {
              _tmpStyleName = null;
            } else {
              _tmpStyleName = _cursor.getString(_cursorIndexOfStyleName);
            }
            _item.setStyleName(_tmpStyleName);
            final String _tmpStyleDesc;
            if (_cursor.isNull(_cursorIndexOfStyleDesc)) {
              _tmpStyleDesc = null;
            } else {
              _tmpStyleDesc = _cursor.getString(_cursorIndexOfStyleDesc);
            }
            _item.setStyleDesc(_tmpStyleDesc);
            final Long _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            _item.setCreateTime(_tmpCreateTime);
            final Integer _tmpSize;
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _cursor.getInt(_cursorIndexOfSize);
            }
            _item.setSize(_tmpSize);
            final Integer _tmpVip;
            if (_cursor.isNull(_cursorIndexOfVip)) {
              _tmpVip = null;
            } else {
              _tmpVip = _cursor.getInt(_cursorIndexOfVip);
            }
            _item.setVip(_tmpVip);
            final Long _tmpAppWidgetId;
            if (_cursor.isNull(_cursorIndexOfAppWidgetId)) {
              _tmpAppWidgetId = null;
            } else {
              _tmpAppWidgetId = _cursor.getLong(_cursorIndexOfAppWidgetId);
            }
            _item.setAppWidgetId(_tmpAppWidgetId);
            final Integer _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            }
            _item.setGroupId(_tmpGroupId);
            final int _tmpNewStyle;
            // new_style is read as a primitive int with no null check, matching the unconditional
            // bind on the write side.
            _tmpNewStyle = _cursor.getInt(_cursorIndexOfNewStyle);
            _item.setNewStyle(_tmpNewStyle);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the statement is released. Both happen in finally, so a
          // failure while mapping a row still frees the cursor and returns the statement to the
          // pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getById(final String id, Continuation<? super AppWidgetEntity> continuation) {
    // The id is bound before the Callable is scheduled. If id is null, NULL is bound, which
    // matches no row, so the result is null.
    final String _sql = "select * from `tab_app_widget` where id = ?";
    // The argument count of 1 matches the single placeholder in the SQL above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppWidgetEntity>() {
      @Override
      public AppWidgetEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfForeFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "fore_frame");
          final int _cursorIndexOfBackFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "back_frame");
          final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "settings");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStyleId = CursorUtil.getColumnIndexOrThrow(_cursor, "style_id");
          final int _cursorIndexOfStyleName = CursorUtil.getColumnIndexOrThrow(_cursor, "style_name");
          final int _cursorIndexOfStyleDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "style_desc");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vip");
          final int _cursorIndexOfAppWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_widget_id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfNewStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "new_style");
          final AppWidgetEntity _result;
          // moveToFirst reads at most one row. Any further matching rows are ignored, and if no
          // row matches, moveToFirst returns false and null is returned.
          if(_cursor.moveToFirst()) {
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final AppWidget.Type _tmpType_1 = converter.int2Type(_tmpType);
            final String _tmpForeFrame;
            if (_cursor.isNull(_cursorIndexOfForeFrame)) {
              _tmpForeFrame = null;
            } else {
              _tmpForeFrame = _cursor.getString(_cursorIndexOfForeFrame);
            }
            final String _tmpBackFrame;
            if (_cursor.isNull(_cursorIndexOfBackFrame)) {
              _tmpBackFrame = null;
            } else {
              _tmpBackFrame = _cursor.getString(_cursorIndexOfBackFrame);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSettings)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSettings);
            }
            final BaseSettings _tmpSettings;
            _tmpSettings = converter.str2Settings(_tmp);
            // Mapping from here on is the same as in getAll: the constructor takes four columns
            // and setters fill the rest. A column change must be applied to all three readers.
            _result = new AppWidgetEntity(_tmpType_1,_tmpForeFrame,_tmpBackFrame,_tmpSettings);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final Integer _tmpStyleId;
            if (_cursor.isNull(_cursorIndexOfStyleId)) {
              _tmpStyleId = null;
            } else {
              _tmpStyleId = _cursor.getInt(_cursorIndexOfStyleId);
            }
            _result.setStyleId(_tmpStyleId);
            final String _tmpStyleName;
            if (_cursor.isNull(_cursorIndexOfStyleName)) {
              _tmpStyleName = null;
            } else {
              _tmpStyleName = _cursor.getString(_cursorIndexOfStyleName);
            }
            _result.setStyleName(_tmpStyleName);
            final String _tmpStyleDesc;
            if (_cursor.isNull(_cursorIndexOfStyleDesc)) {
              _tmpStyleDesc = null;
            } else {
              _tmpStyleDesc = _cursor.getString(_cursorIndexOfStyleDesc);
            }
            _result.setStyleDesc(_tmpStyleDesc);
            final Long _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            _result.setCreateTime(_tmpCreateTime);
            final Integer _tmpSize;
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _cursor.getInt(_cursorIndexOfSize);
            }
            _result.setSize(_tmpSize);
            final Integer _tmpVip;
            if (_cursor.isNull(_cursorIndexOfVip)) {
              _tmpVip = null;
            } else {
              _tmpVip = _cursor.getInt(_cursorIndexOfVip);
            }
            _result.setVip(_tmpVip);
            final Long _tmpAppWidgetId;
            if (_cursor.isNull(_cursorIndexOfAppWidgetId)) {
              _tmpAppWidgetId = null;
            } else {
              _tmpAppWidgetId = _cursor.getLong(_cursorIndexOfAppWidgetId);
            }
            _result.setAppWidgetId(_tmpAppWidgetId);
            final Integer _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            }
            _result.setGroupId(_tmpGroupId);
            final int _tmpNewStyle;
            _tmpNewStyle = _cursor.getInt(_cursorIndexOfNewStyle);
            _result.setNewStyle(_tmpNewStyle);
          } else {
            // A null result means no row had this id, and callers must handle that case.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getByWidgetId(final long widgetId, Continuation<? super AppWidgetEntity> continuation) {
    // widgetId is a primitive long, so NULL can never be bound here. Rows with a NULL
    // app_widget_id are never returned.
    final String _sql = "select * from `tab_app_widget` where app_widget_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, widgetId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppWidgetEntity>() {
      @Override
      public AppWidgetEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfForeFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "fore_frame");
          final int _cursorIndexOfBackFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "back_frame");
          final int _cursorIndexOfSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "settings");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStyleId = CursorUtil.getColumnIndexOrThrow(_cursor, "style_id");
          final int _cursorIndexOfStyleName = CursorUtil.getColumnIndexOrThrow(_cursor, "style_name");
          final int _cursorIndexOfStyleDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "style_desc");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vip");
          final int _cursorIndexOfAppWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_widget_id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfNewStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "new_style");
          final AppWidgetEntity _result;
          // Only the first row is used. The query has no ORDER BY, so if several rows share an
          // app_widget_id, which of them is returned is not fixed by this code.
          if(_cursor.moveToFirst()) {
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final AppWidget.Type _tmpType_1 = converter.int2Type(_tmpType);
            final String _tmpForeFrame;
            if (_cursor.isNull(_cursorIndexOfForeFrame)) {
              _tmpForeFrame = null;
            } else {
              _tmpForeFrame = _cursor.getString(_cursorIndexOfForeFrame);
            }
            final String _tmpBackFrame;
            if (_cursor.isNull(_cursorIndexOfBackFrame)) {
              _tmpBackFrame = null;
            } else {
              _tmpBackFrame = _cursor.getString(_cursorIndexOfBackFrame);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSettings)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSettings);
            }
            final BaseSettings _tmpSettings;
            _tmpSettings = converter.str2Settings(_tmp);
            _result = new AppWidgetEntity(_tmpType_1,_tmpForeFrame,_tmpBackFrame,_tmpSettings);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final Integer _tmpStyleId;
            if (_cursor.isNull(_cursorIndexOfStyleId)) {
              _tmpStyleId = null;
            } else {
              _tmpStyleId = _cursor.getInt(_cursorIndexOfStyleId);
            }
            _result.setStyleId(_tmpStyleId);
            final String _tmpStyleName;
            if (_cursor.isNull(_cursorIndexOfStyleName)) {
              _tmpStyleName = null;
            } else {
              _tmpStyleName = _cursor.getString(_cursorIndexOfStyleName);
            }
            _result.setStyleName(_tmpStyleName);
            final String _tmpStyleDesc;
            if (_cursor.isNull(_cursorIndexOfStyleDesc)) {
              _tmpStyleDesc = null;
            } else {
              _tmpStyleDesc = _cursor.getString(_cursorIndexOfStyleDesc);
            }
            _result.setStyleDesc(_tmpStyleDesc);
            final Long _tmpCreateTime;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmpCreateTime = null;
            } else {
              _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            _result.setCreateTime(_tmpCreateTime);
            final Integer _tmpSize;
            if (_cursor.isNull(_cursorIndexOfSize)) {
              _tmpSize = null;
            } else {
              _tmpSize = _cursor.getInt(_cursorIndexOfSize);
            }
            _result.setSize(_tmpSize);
            final Integer _tmpVip;
            if (_cursor.isNull(_cursorIndexOfVip)) {
              _tmpVip = null;
            } else {
              _tmpVip = _cursor.getInt(_cursorIndexOfVip);
            }
            _result.setVip(_tmpVip);
            final Long _tmpAppWidgetId;
            if (_cursor.isNull(_cursorIndexOfAppWidgetId)) {
              _tmpAppWidgetId = null;
            } else {
              _tmpAppWidgetId = _cursor.getLong(_cursorIndexOfAppWidgetId);
            }
            _result.setAppWidgetId(_tmpAppWidgetId);
            final Integer _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            }
            _result.setGroupId(_tmpGroupId);
            final int _tmpNewStyle;
            _tmpNewStyle = _cursor.getInt(_cursorIndexOfNewStyle);
            _result.setNewStyle(_tmpNewStyle);
          } else {
            // With no matching row, the Continuation resumes with null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getIdsByType(final int type, Continuation<? super List<Long>> continuation) {
    // type is compared against the stored integer, so callers must pass the number type2Int
    // produces for the wanted AppWidget.Type. For example, if type2Int maps a type to 3, passing 3
    // returns that type's widget ids. Rows with a NULL app_widget_id are filtered out, and there
    // is no DISTINCT, so two rows sharing an id give that id twice.
    final String _sql = "select app_widget_id from `tab_app_widget` where type = ? and app_widget_id is not null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized from the row count, so a type with no rows returns an empty list.
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Long _item;
            // Column 0 is the only selected column, app_widget_id, so it is read by position
            // instead of by name.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getLong(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // This DAO needs no type converters registered on the database, because it creates and calls its
  // own AppWidgetConverter directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
