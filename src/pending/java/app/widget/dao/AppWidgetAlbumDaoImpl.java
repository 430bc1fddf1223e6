/*
 * Reads and writes AppWidgetAlbum rows in the tab_album_app_widget table of a Room database. The
 * constructor builds three statement adapters, for insert-or-replace, delete by id and update by
 * id, and their bind methods map an album's fields onto numbered SQL parameters. The suspending
 * insert, delete and update calls hand whole arrays to those adapters inside one transaction
 * through CoroutinesRoom.execute. getAll and getById run select queries the same way and rebuild
 * albums from cursor columns. getByWidgetId and updateBlocking do comparable work directly on the
 * calling thread, and the edit_enable column goes through the shared ListAnyConverter in both
 * directions.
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

import com.ralviria.main.model.entity.AppWidgetAlbum;
import com.ralviria.main.model.entity.ListAnyConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import p5.g_2;

/**
 * Every database call goes through __db, and the three adapters below are built against it once in
 * the constructor and reused for each call.
 */
public final class AppWidgetAlbumDaoImpl extends AppWidgetAlbumDao {
  /**
   * Database that each query, adapter and transaction here runs against. It is set once in the
   * constructor.
   */
  public final RoomDatabase __db;

  /**
   * Writes albums with INSERT OR REPLACE, so an album that conflicts with an existing row on a
   * uniqueness constraint takes that row's place instead of failing.
   */
  public final EntityInsertionAdapter<AppWidgetAlbum> __insertionAdapterOfAppWidgetAlbum;

  /**
   * Deletes rows by the album's id alone, and ignores every other field of the album passed in.
   */
  public final EntityDeletionOrUpdateAdapter<AppWidgetAlbum> __deletionAdapterOfAppWidgetAlbum;

  /**
   * Rewrites all fourteen columns of the row whose id matches the album's id.
   */
  public final EntityDeletionOrUpdateAdapter<AppWidgetAlbum> __updateAdapterOfAppWidgetAlbum;

  /**
   * One converter instance serves both directions: anyListTo when binding edit_enable for writes,
   * and strListFrom when reading it back.
   */
  public final ListAnyConverter listConverter = new ListAnyConverter();

  /**
   * The adapters only capture __db and their SQL here. No statement is compiled or run until a
   * write method uses them.
   */
  public AppWidgetAlbumDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppWidgetAlbum = new EntityInsertionAdapter<AppWidgetAlbum>(__db) {
      @Override
      public String createQuery() {
        // The column order in this list fixes parameter positions 1 to 14 in bind below, so
        // adding, removing or reordering a column means changing both together.
        return "INSERT OR REPLACE INTO `tab_album_app_widget` (`border_path`,`interval_duration`,`current_img_index`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetAlbum value) {
        if (value.getBorderPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBorderPath());
        }
        if (value.getIntervalDuration() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIntervalDuration());
        }
        // currentImgIndex is a primitive int, so it is always bound as a number and never as NULL.
        stmt.bindLong(3, value.getCurrentImgIndex());
        // The editable list is stored as one text column. A null result from the converter is
        // written as NULL.
        final String _tmp = getListConverter().anyListTo(value.getEditableList());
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
        // newStyle is also primitive and always bound, which closes out the fourteen positions
        // that the VALUES list expects.
        stmt.bindLong(14, value.getNewStyle());
      }
    };
    this.__deletionAdapterOfAppWidgetAlbum = new EntityDeletionOrUpdateAdapter<AppWidgetAlbum>(__db) {
      @Override
      public String createQuery() {
        // With a null id, the statement becomes WHERE id = NULL, which SQL never treats as true,
        // so that album deletes nothing.
        return "DELETE FROM `tab_album_app_widget` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetAlbum value) {
        // Position 1 is the only parameter in the DELETE statement above.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfAppWidgetAlbum = new EntityDeletionOrUpdateAdapter<AppWidgetAlbum>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement on a constraint violation. Inside the transactions
        // below, that exception skips setTransactionSuccessful and rolls back the whole batch.
        return "UPDATE OR ABORT `tab_album_app_widget` SET `border_path` = ?,`interval_duration` = ?,`current_img_index` = ?,`edit_enable` = ?,`id` = ?,`style_id` = ?,`style_name` = ?,`style_desc` = ?,`create_time` = ?,`size` = ?,`is_vip` = ?,`app_widget_id` = ?,`group_id` = ?,`new_style` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetAlbum value) {
        if (value.getBorderPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBorderPath());
        }
        if (value.getIntervalDuration() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getIntervalDuration());
        }
        // Positions 1 to 14 follow the same order as the column list in the insertion adapter.
        stmt.bindLong(3, value.getCurrentImgIndex());
        final String _tmp = getListConverter().anyListTo(value.getEditableList());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        // Position 5 writes the id back into the SET list. Since it is the same value used in the
        // WHERE clause at position 15, the row keeps its id.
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
        // Position 15 selects the row to update. A null id matches no row, so such an album
        // changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getId());
        }
      }
    };
  }

  /**
   * Inserts all given albums in one write transaction and returns through CoroutinesRoom.execute.
   * The Object return type lets a suspending call hand back either g_2.a or a suspension marker to
   * the Kotlin caller.
   */
  @Override
  public Object insert(final AppWidgetAlbum[] appWidgetAlbums,
      Continuation<? super g_2> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<g_2>() {
      @Override
      public g_2 call() throws Exception {
        // The transaction makes the batch all-or-nothing. If the third of three albums fails, the
        // first two are not kept either.
        __db.beginTransaction();
        try {
          // The adapter binds and runs the INSERT once per array element. An empty array runs
          // nothing and still commits.
          __insertionAdapterOfAppWidgetAlbum.insert(appWidgetAlbums);
          // Only reached when every insert succeeded. Without this call, endTransaction would roll
          // back.
          __db.setTransactionSuccessful();
          return g_2.a;
        } finally {
          // endTransaction runs on both the success and the exception path, so the transaction
          // never stays open. It commits only if it was marked successful.
          __db.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * Deletes each album's row by id in one transaction. Albums whose id matches no row are skipped
   * without error.
   */
  @Override
  public Object delete(final AppWidgetAlbum[] appWidgetAlbums,
      Continuation<? super g_2> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<g_2>() {
      @Override
      public g_2 call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple returns the number of rows affected, but that count is dropped here and
          // the caller only receives g_2.a.
          __deletionAdapterOfAppWidgetAlbum.handleMultiple(appWidgetAlbums);
          __db.setTransactionSuccessful();
          return g_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * Updates each album's row by id in one transaction, with the same rollback behaviour as insert
   * if any row fails.
   */
  @Override
  public Object update(final AppWidgetAlbum[] appWidgetAlbums,
      Continuation<? super g_2> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<g_2>() {
      @Override
      public g_2 call() throws Exception {
        __db.beginTransaction();
        try {
          // Each element runs the UPDATE once, binding all fifteen parameters from that element.
          __updateAdapterOfAppWidgetAlbum.handleMultiple(appWidgetAlbums);
          __db.setTransactionSuccessful();
          return g_2.a;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * Loads every row as an AppWidgetAlbum. An empty table yields an empty list, never null.
   */
  @Override
  public Object getAll(Continuation<? super List<AppWidgetAlbum>> p0) {
    final String _sql = "select * from tab_album_app_widget";
    // The statement is taken from Room's shared pool with zero arguments and must be given back
    // with release once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passed to the query so that cancelling the calling coroutine can also cancel the running
    // SQLite read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened for this read-only query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AppWidgetAlbum>>() {
      @Override
      public List<AppWidgetAlbum> call() throws Exception {
        // The query runs inside call, so it happens wherever CoroutinesRoom.execute schedules it,
        // not where getAll was invoked.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop. Any missing column
          // throws here, before any row is read.
          final int _cursorIndexOfBorderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "border_path");
          final int _cursorIndexOfIntervalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_duration");
          final int _cursorIndexOfCurrentImgIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "current_img_index");
          final int _cursorIndexOfEditableList = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_enable");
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
          // The list is sized from the cursor's row count so that it needs no regrowth while the
          // rows are added.
          final List<AppWidgetAlbum> _result = new ArrayList<AppWidgetAlbum>(_cursor.getCount());
          // moveToNext starts before the first row, so a cursor with zero rows skips the loop
          // entirely.
          while(_cursor.moveToNext()) {
            final AppWidgetAlbum _item;
            final String _tmpBorderPath;
            if (_cursor.isNull(_cursorIndexOfBorderPath)) {
              _tmpBorderPath = null;
            } else {
              _tmpBorderPath = _cursor.getString(_cursorIndexOfBorderPath);
            }
            final Long _tmpIntervalDuration;
            if (_cursor.isNull(_cursorIndexOfIntervalDuration)) {
              _tmpIntervalDuration = null;
            } else {
              _tmpIntervalDuration = _cursor.getLong(_cursorIndexOfIntervalDuration);
            }
            final int _tmpCurrentImgIndex;
            _tmpCurrentImgIndex = _cursor.getInt(_cursorIndexOfCurrentImgIndex);
            // Only border path, interval duration and image index go through the constructor.
            // Every later column is applied with a setter on the object built here.
            _item = new AppWidgetAlbum(_tmpBorderPath,_tmpIntervalDuration,_tmpCurrentImgIndex);
            final String _tmpEditableList;
            if (_cursor.isNull(_cursorIndexOfEditableList)) {
              _tmpEditableList = null;
            } else {
              _tmpEditableList = _cursor.getString(_cursorIndexOfEditableList);
            }
            // NULL or text from edit_enable is turned back into a list by strListFrom. Exactly
            // what comes back for NULL is up to the converter.
            _item.setEditableList(getListConverter().strListFrom(_tmpEditableList));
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
            _tmpNewStyle = _cursor.getInt(_cursorIndexOfNewStyle);
            _item.setNewStyle(_tmpNewStyle);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed first, and the pooled statement released second, even when
          // mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, p0);
  }

  /**
   * Looks up one album by id as a suspending call. If no row matches, the result is null.
   */
  @Override
  public Object getById(final String id, Continuation<? super AppWidgetAlbum> p1) {
    final String _sql = "select * from tab_album_app_widget where id = ?";
    // One argument slot is reserved for the id placeholder. The id is bound here, before the query
    // is handed to the coroutine.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL. Since id = NULL is never true, the query returns no rows and the
    // result is null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppWidgetAlbum>() {
      @Override
      public AppWidgetAlbum call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBorderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "border_path");
          final int _cursorIndexOfIntervalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_duration");
          final int _cursorIndexOfCurrentImgIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "current_img_index");
          final int _cursorIndexOfEditableList = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_enable");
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
          final AppWidgetAlbum _result;
          // Only the first matching row is read. Any further rows with the same id are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpBorderPath;
            if (_cursor.isNull(_cursorIndexOfBorderPath)) {
              _tmpBorderPath = null;
            } else {
              _tmpBorderPath = _cursor.getString(_cursorIndexOfBorderPath);
            }
            final Long _tmpIntervalDuration;
            if (_cursor.isNull(_cursorIndexOfIntervalDuration)) {
              _tmpIntervalDuration = null;
            } else {
              _tmpIntervalDuration = _cursor.getLong(_cursorIndexOfIntervalDuration);
            }
            final int _tmpCurrentImgIndex;
            _tmpCurrentImgIndex = _cursor.getInt(_cursorIndexOfCurrentImgIndex);
            _result = new AppWidgetAlbum(_tmpBorderPath,_tmpIntervalDuration,_tmpCurrentImgIndex);
            final String _tmpEditableList;
            if (_cursor.isNull(_cursorIndexOfEditableList)) {
              _tmpEditableList = null;
            } else {
              _tmpEditableList = _cursor.getString(_cursorIndexOfEditableList);
            }
            _result.setEditableList(getListConverter().strListFrom(_tmpEditableList));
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
            // An empty cursor gives a null album rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  /**
   * Synchronous lookup by app widget id that runs the query on the calling thread and returns the
   * first matching album or null.
   */
  @Override
  public AppWidgetAlbum getByWidgetId(final long appWidgetId) {
    final String _sql = "select * from tab_album_app_widget where app_widget_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // appWidgetId is a primitive long, so unlike getById there is no NULL case to bind.
    _statement.bindLong(_argIndex, appWidgetId);
    // Room throws here if the calling thread is inside a suspending transaction. A blocking read
    // in that state could deadlock with the coroutine that holds the transaction.
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so this read cannot be cancelled once it has started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBorderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "border_path");
      final int _cursorIndexOfIntervalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_duration");
      final int _cursorIndexOfCurrentImgIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "current_img_index");
      final int _cursorIndexOfEditableList = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_enable");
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
      final AppWidgetAlbum _result;
      // If several rows share the same app_widget_id, only the first one the cursor returns is
      // mapped.
      if (_cursor.moveToFirst()) {
        final String _tmpBorderPath;
        if (_cursor.isNull(_cursorIndexOfBorderPath)) {
          _tmpBorderPath = null;
        } else {
          _tmpBorderPath = _cursor.getString(_cursorIndexOfBorderPath);
        }
        final Long _tmpIntervalDuration;
        if (_cursor.isNull(_cursorIndexOfIntervalDuration)) {
          _tmpIntervalDuration = null;
        } else {
          _tmpIntervalDuration = _cursor.getLong(_cursorIndexOfIntervalDuration);
        }
        final int _tmpCurrentImgIndex;
        _tmpCurrentImgIndex = _cursor.getInt(_cursorIndexOfCurrentImgIndex);
        _result = new AppWidgetAlbum(_tmpBorderPath,_tmpIntervalDuration,_tmpCurrentImgIndex);
        final String _tmpEditableList;
        if (_cursor.isNull(_cursorIndexOfEditableList)) {
          _tmpEditableList = null;
        } else {
          _tmpEditableList = _cursor.getString(_cursorIndexOfEditableList);
        }
        // Uses the field directly instead of getListConverter(). Both point to the same converter
        // instance.
        _result.setEditableList(listConverter.strListFrom(_tmpEditableList));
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
        // Returns null when no album is stored for that widget id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking form of update that runs the same UPDATE batch on the calling thread inside one
   * transaction.
   */
  @Override
  public void updateBlocking(final AppWidgetAlbum... albumApps) {
    // Same guard as in getByWidgetId: blocking work is refused from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each album is updated by its id. A failure on any element rolls back the earlier ones in
      // this call.
      __updateAdapterOfAppWidgetAlbum.handleMultiple(albumApps);
      __db.setTransactionSuccessful();
    } finally {
      // Commits only if setTransactionSuccessful was reached, and otherwise rolls back.
      __db.endTransaction();
    }
  }

  /** Type converters this DAO requires from the database; none. */
  public static List<Class<?>> getRequiredConverters() {
    // Collections.emptyList returns an immutable list, so callers cannot add converters to it.
    return Collections.emptyList();
  }

  /**
   * Shared accessor for the one converter instance, used by the adapters and by the suspending
   * readers.
   */
  private ListAnyConverter getListConverter() {
      return listConverter;
  }
}
