/*
 * Stores and loads AppWidgetAlbumV2 records in the tab_album_v2_widget table through a Room
 * database, offering insert, delete and update for arrays plus three read queries, all in suspend
 * style. The constructor builds three statement adapters that share one ListAnyConverter: its
 * anyListTo turns the entity's four list fields into strings for writing, and the readers turn
 * those strings back into lists with strListFrom. Each write runs its adapter over the whole array
 * inside one database transaction. Each read binds its argument, runs the select, copies cursor
 * columns into entities by column name, then closes the cursor and releases the pooled statement.
 * Every method hands its work to CoroutinesRoom.execute, which resumes the given Continuation with
 * the result.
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

import com.ralviria.main.model.entity.AppWidgetAlbumV2;
import com.ralviria.main.model.entity.ListAnyConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import base.Done;
import kotlin.coroutines.Continuation;

/**
 * Implements the AppWidgetAlbumV2Dao methods against the RoomDatabase passed in. It holds no state
 * beyond the adapters and the converter set up at construction.
 */
public final class WidgetAlbumDaoImpl implements AppWidgetAlbumV2Dao {
  /**
   * The database that every adapter and query in this class runs against; it also provides the
   * transactions that wrap each batch write.
   */
  public final RoomDatabase __db;

  /**
   * Binds and runs the INSERT OR REPLACE statement for each element passed to insert.
   */
  public final EntityInsertionAdapter<AppWidgetAlbumV2> __insertionAdapterOfAppWidgetAlbumV2;

  /**
   * One converter instance shared by the binders and the readers, so a list written through
   * anyListTo is read back through strListFrom on the same object.
   */
  public final ListAnyConverter __listAnyConverter = new ListAnyConverter();

  /**
   * Deletes rows whose id equals the entity's id; used by delete.
   */
  public final EntityDeletionOrUpdateAdapter<AppWidgetAlbumV2> __deletionAdapterOfAppWidgetAlbumV2;

  /**
   * Rewrites every column of the row whose id matches the entity's id; used by update.
   */
  public final EntityDeletionOrUpdateAdapter<AppWidgetAlbumV2> __updateAdapterOfAppWidgetAlbumV2;

  /**
   * Builds the three statement adapters against the given database; no SQL runs here, only when a
   * write method later uses an adapter.
   */
  public WidgetAlbumDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppWidgetAlbumV2 = new EntityInsertionAdapter<AppWidgetAlbumV2>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, SQLite first removes any stored row that clashes with the new
        // one on a unique or primary key, so such an insert replaces that row instead of failing.
        // The 18 placeholders are filled by position in bind, so the column list and the bind
        // indexes must change together.
        return "INSERT OR REPLACE INTO `tab_album_v2_widget` (`current_img_index`,`default_images`,`images_path`,`interval_duration`,`template_id`,`template_path`,`final_images_paths`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetAlbumV2 value) {
        // Position 1 is current_img_index. It, interval_duration at 4 and new_style at 18 are
        // bound with no null branch, while every other column is bound as SQL NULL when its value
        // is null.
        stmt.bindLong(1, value.getCurrentImgIndex());
        final String _tmp;
        // The list is turned into one string by the shared converter, and a null result is stored
        // as SQL NULL. The same pattern fills default_images, images_path, final_images_paths and
        // edit_enable.
        _tmp = __listAnyConverter.anyListTo(value.getDefaultImages());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        // Position 3 fills the images_path column from getImagesPaths.
        _tmp_1 = __listAnyConverter.anyListTo(value.getImagesPaths());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        stmt.bindLong(4, value.getIntervalDuration());
        // Nullable text columns follow one rule: a null getter result binds NULL, and anything
        // else binds the string as it is.
        if (value.getTemplateId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTemplateId());
        }
        if (value.getTemplatePath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTemplatePath());
        }
        final String _tmp_2;
        _tmp_2 = __listAnyConverter.anyListTo(value.getFinalImagesPaths());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        final String _tmp_3;
        // The edit_enable column holds the converted getEditableList string; the readers map it
        // back through strListFrom into setEditableList.
        _tmp_3 = __listAnyConverter.anyListTo(value.getEditableList());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        // Position 9 writes the id itself. A row stored with a NULL id can never be matched by the
        // id-based delete, update or getById, because id = NULL is not true in SQL.
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId());
        }
        // Nullable numeric fields such as style_id are bound through bindLong when present, so
        // each value is widened to a long.
        if (value.getStyleId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getStyleId());
        }
        if (value.getStyleName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStyleName());
        }
        if (value.getStyleDesc() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStyleDesc());
        }
        // create_time is stored as a long when set, and as NULL otherwise.
        if (value.getCreateTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getCreateTime());
        }
        if (value.getSize() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getSize());
        }
        if (value.getVip() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getVip());
        }
        if (value.getAppWidgetId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getAppWidgetId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getGroupId());
        }
        // new_style is bound directly, like the other two columns without a null branch.
        stmt.bindLong(18, value.getNewStyle());
      }
    };
    // The delete statement uses only the id, so every other field of the passed entity is ignored.
    this.__deletionAdapterOfAppWidgetAlbumV2 = new EntityDeletionOrUpdateAdapter<AppWidgetAlbumV2>(__db) {
      @Override
      public String createQuery() {
        // Matches by id alone: an entity with id "w1" runs DELETE ... WHERE id = 'w1' and removes
        // every row with that id.
        return "DELETE FROM `tab_album_v2_widget` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetAlbumV2 value) {
        // A null id binds NULL, and WHERE id = NULL matches nothing, so such an entity removes no
        // row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // Updates every column from the entity and finds the row by the entity's id.
    this.__updateAdapterOfAppWidgetAlbumV2 = new EntityDeletionOrUpdateAdapter<AppWidgetAlbumV2>(__db) {
      @Override
      public String createQuery() {
        // With UPDATE OR REPLACE, if the new values clash with another row on a unique key, SQLite
        // deletes that other row and completes the update instead of aborting. Positions 1 to 18
        // mirror the insert binding; position 19 is the WHERE id.
        return "UPDATE OR REPLACE `tab_album_v2_widget` SET `current_img_index` = ?,`default_images` = ?,`images_path` = ?,`interval_duration` = ?,`template_id` = ?,`template_path` = ?,`final_images_paths` = ?,`edit_enable` = ?,`id` = ?,`style_id` = ?,`style_name` = ?,`style_desc` = ?,`create_time` = ?,`size` = ?,`is_vip` = ?,`app_widget_id` = ?,`group_id` = ?,`new_style` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetAlbumV2 value) {
        // Positions 1 to 18 are bound exactly as in the insertion adapter, so a change to one
        // binder must also be made to the other.
        stmt.bindLong(1, value.getCurrentImgIndex());
        final String _tmp;
        _tmp = __listAnyConverter.anyListTo(value.getDefaultImages());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __listAnyConverter.anyListTo(value.getImagesPaths());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        stmt.bindLong(4, value.getIntervalDuration());
        if (value.getTemplateId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTemplateId());
        }
        if (value.getTemplatePath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTemplatePath());
        }
        final String _tmp_2;
        _tmp_2 = __listAnyConverter.anyListTo(value.getFinalImagesPaths());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __listAnyConverter.anyListTo(value.getEditableList());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        if (value.getId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getId());
        }
        if (value.getStyleId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getStyleId());
        }
        if (value.getStyleName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStyleName());
        }
        if (value.getStyleDesc() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStyleDesc());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getCreateTime());
        }
        if (value.getSize() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getSize());
        }
        if (value.getVip() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getVip());
        }
        if (value.getAppWidgetId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getAppWidgetId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getGroupId());
        }
        stmt.bindLong(18, value.getNewStyle());
        // Position 19 binds the id again for the WHERE clause. Because position 9 sets id to that
        // same value, an update never changes a row's id: an entity with id "w1" runs SET ..., id
        // = 'w1', ... WHERE id = 'w1'. A null id matches no row, so nothing is updated.
        if (value.getId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getId());
        }
      }
    };
  }

  /**
   * Inserts or replaces all elements as one batch, then resumes the continuation with
   * Done.INSTANCE.
   */
  @Override
  public Object insert(final AppWidgetAlbumV2[] elements,
      final Continuation<? super Done> $completion) {
    // The true flag runs the callable in Room's transaction context. The callable still opens its
    // own transaction, so the batch commits or rolls back as a whole.
    return CoroutinesRoom.execute(__db, true, new Callable<Done>() {
      @Override
      public Done call() throws Exception {
        // The order is begin, mark successful, end. If insert throws, setTransactionSuccessful is
        // skipped and endTransaction in finally rolls back every row of this batch: with three
        // elements where the second fails, none of the three is kept.
        __db.beginTransaction();
        try {
          // The adapter binds and executes its statement once per element, in array order. An
          // empty array writes nothing, and the transaction commits with no change.
          __insertionAdapterOfAppWidgetAlbumV2.insert(elements);
          __db.setTransactionSuccessful();
          // This return is reached only after setTransactionSuccessful, so callers get Done only
          // for a batch marked successful.
          return Done.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Deletes the row matching each element's id in one transaction. The deleted-row count that
   * handleMultiple returns is not passed on to the caller.
   */
  @Override
  public Object delete(final AppWidgetAlbumV2[] elements,
      final Continuation<? super Done> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Done>() {
      @Override
      public Done call() throws Exception {
        // Same commit-or-roll-back pattern as insert: a failure on any element undoes the
        // deletions already made for earlier elements.
        __db.beginTransaction();
        try {
          // handleMultiple runs the DELETE once per element. An id that matches nothing affects
          // zero rows and raises no error.
          __deletionAdapterOfAppWidgetAlbumV2.handleMultiple(elements);
          __db.setTransactionSuccessful();
          return Done.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Rewrites each element's row, found by id, in one transaction, then resumes with Done.INSTANCE.
   */
  @Override
  public Object update(final AppWidgetAlbumV2[] elements,
      final Continuation<? super Done> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Done>() {
      @Override
      public Done call() throws Exception {
        // A failure on any element rolls back the updates already made to earlier elements in this
        // call.
        __db.beginTransaction();
        try {
          // Each element updates only rows whose id equals its own. An element with no stored row
          // is skipped without error, so update never creates rows, unlike insert.
          __updateAdapterOfAppWidgetAlbumV2.handleMultiple(elements);
          __db.setTransactionSuccessful();
          return Done.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Loads the first row whose app_widget_id equals the argument, or null when no row matches.
   */
  @Override
  public Object getByWidgetId(final long appWidgetId,
      final Continuation<? super AppWidgetAlbumV2> $completion) {
    // The query has no ORDER BY or LIMIT. If several rows share an app_widget_id, only the first
    // one SQLite returns is mapped, and which one that is is not fixed.
    final String _sql = "select * from `tab_album_v2_widget` where app_widget_id = ?";
    // The statement comes from RoomSQLiteQuery's shared pool, with room for one argument. It must
    // be released exactly once, which the finally block does after the cursor is read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The long is bound to the single placeholder at index 1.
    _statement.bindLong(_argIndex, appWidgetId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means this read does not run inside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppWidgetAlbumV2>() {
      @Override
      public AppWidgetAlbumV2 call() throws Exception {
        // The cursor is opened inside the callable, so the SQL runs on the thread CoroutinesRoom
        // dispatches to, not on the caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read.
          // getColumnIndexOrThrow throws if any of these 18 columns is missing, so a renamed
          // column fails here rather than giving wrong data.
          final int _cursorIndexOfCurrentImgIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "current_img_index");
          final int _cursorIndexOfDefaultImages = CursorUtil.getColumnIndexOrThrow(_cursor, "default_images");
          final int _cursorIndexOfImagesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "images_path");
          final int _cursorIndexOfIntervalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_duration");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
          final int _cursorIndexOfTemplatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "template_path");
          final int _cursorIndexOfFinalImagesPaths = CursorUtil.getColumnIndexOrThrow(_cursor, "final_images_paths");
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
          final AppWidgetAlbumV2 _result;
          // moveToFirst returns false on an empty result, which leads to the null return below.
          if(_cursor.moveToFirst()) {
            final int _tmpCurrentImgIndex;
            // current_img_index, interval_duration and new_style are read without an isNull check,
            // unlike the other columns.
            _tmpCurrentImgIndex = _cursor.getInt(_cursorIndexOfCurrentImgIndex);
            final List<String> _tmpDefaultImages;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDefaultImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDefaultImages);
            }
            // A NULL column reaches strListFrom as null; the list that comes back for null is
            // decided by the converter.
            _tmpDefaultImages = __listAnyConverter.strListFrom(_tmp);
            final List<String> _tmpImagesPaths;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfImagesPath)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfImagesPath);
            }
            _tmpImagesPaths = __listAnyConverter.strListFrom(_tmp_1);
            final long _tmpIntervalDuration;
            _tmpIntervalDuration = _cursor.getLong(_cursorIndexOfIntervalDuration);
            // The entity is built from the first four columns; the remaining fields are then set
            // one by one from the cursor.
            _result = new AppWidgetAlbumV2(_tmpCurrentImgIndex,_tmpDefaultImages,_tmpImagesPaths,_tmpIntervalDuration);
            final String _tmpTemplateId;
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _tmpTemplateId = null;
            } else {
              _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
            }
            _result.setTemplateId(_tmpTemplateId);
            final String _tmpTemplatePath;
            if (_cursor.isNull(_cursorIndexOfTemplatePath)) {
              _tmpTemplatePath = null;
            } else {
              _tmpTemplatePath = _cursor.getString(_cursorIndexOfTemplatePath);
            }
            _result.setTemplatePath(_tmpTemplatePath);
            final List<String> _tmpFinalImagesPaths;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFinalImagesPaths)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFinalImagesPaths);
            }
            _tmpFinalImagesPaths = __listAnyConverter.strListFrom(_tmp_2);
            _result.setFinalImagesPaths(_tmpFinalImagesPaths);
            final List<String> _tmpEditableList;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfEditableList)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfEditableList);
            }
            _tmpEditableList = __listAnyConverter.strListFrom(_tmp_3);
            _result.setEditableList(_tmpEditableList);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            // Integer and Long columns are read into boxed locals, so a NULL column stays null in
            // the entity instead of becoming a number.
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
            // size, is_vip and group_id are read with getInt into Integer locals, the same way as
            // style_id.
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
            // With no matching row the result is null, and the continuation receives that null as
            // it is.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the statement goes back to the pool. Both calls run even
          // when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Loads the first row whose id equals the argument, or null when no row matches.
   */
  @Override
  public Object getById(final String id, final Continuation<? super AppWidgetAlbumV2> $completion) {
    final String _sql = "select * from `tab_album_v2_widget` where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL is never true, so getById(null) always yields null, even
    // if a row with a NULL id exists.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppWidgetAlbumV2>() {
      @Override
      public AppWidgetAlbumV2 call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCurrentImgIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "current_img_index");
          final int _cursorIndexOfDefaultImages = CursorUtil.getColumnIndexOrThrow(_cursor, "default_images");
          final int _cursorIndexOfImagesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "images_path");
          final int _cursorIndexOfIntervalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_duration");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
          final int _cursorIndexOfTemplatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "template_path");
          final int _cursorIndexOfFinalImagesPaths = CursorUtil.getColumnIndexOrThrow(_cursor, "final_images_paths");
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
          final AppWidgetAlbumV2 _result;
          // The mapping is the same, column for column, as in getByWidgetId; a change to one
          // reader needs the same change here and in getAll.
          if(_cursor.moveToFirst()) {
            final int _tmpCurrentImgIndex;
            _tmpCurrentImgIndex = _cursor.getInt(_cursorIndexOfCurrentImgIndex);
            final List<String> _tmpDefaultImages;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDefaultImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDefaultImages);
            }
            _tmpDefaultImages = __listAnyConverter.strListFrom(_tmp);
            final List<String> _tmpImagesPaths;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfImagesPath)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfImagesPath);
            }
            _tmpImagesPaths = __listAnyConverter.strListFrom(_tmp_1);
            final long _tmpIntervalDuration;
            _tmpIntervalDuration = _cursor.getLong(_cursorIndexOfIntervalDuration);
            _result = new AppWidgetAlbumV2(_tmpCurrentImgIndex,_tmpDefaultImages,_tmpImagesPaths,_tmpIntervalDuration);
            final String _tmpTemplateId;
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _tmpTemplateId = null;
            } else {
              _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
            }
            _result.setTemplateId(_tmpTemplateId);
            final String _tmpTemplatePath;
            if (_cursor.isNull(_cursorIndexOfTemplatePath)) {
              _tmpTemplatePath = null;
            } else {
              _tmpTemplatePath = _cursor.getString(_cursorIndexOfTemplatePath);
            }
            _result.setTemplatePath(_tmpTemplatePath);
            final List<String> _tmpFinalImagesPaths;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFinalImagesPaths)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFinalImagesPaths);
            }
            _tmpFinalImagesPaths = __listAnyConverter.strListFrom(_tmp_2);
            _result.setFinalImagesPaths(_tmpFinalImagesPaths);
            final List<String> _tmpEditableList;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfEditableList)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfEditableList);
            }
            _tmpEditableList = __listAnyConverter.strListFrom(_tmp_3);
            _result.setEditableList(_tmpEditableList);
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
            _result = null;
          }
          // Returns the mapped row, or null from the branch above.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Loads every row of the table as a list of entities.
   */
  @Override
  public Object getAll(final Continuation<? super List<AppWidgetAlbumV2>> $completion) {
    // No WHERE and no ORDER BY: each row is returned once, in whatever order SQLite produces.
    final String _sql = "select * from `tab_album_v2_widget`";
    // Acquired with zero arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AppWidgetAlbumV2>>() {
      @Override
      public List<AppWidgetAlbumV2> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCurrentImgIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "current_img_index");
          final int _cursorIndexOfDefaultImages = CursorUtil.getColumnIndexOrThrow(_cursor, "default_images");
          final int _cursorIndexOfImagesPath = CursorUtil.getColumnIndexOrThrow(_cursor, "images_path");
          final int _cursorIndexOfIntervalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_duration");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "template_id");
          final int _cursorIndexOfTemplatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "template_path");
          final int _cursorIndexOfFinalImagesPaths = CursorUtil.getColumnIndexOrThrow(_cursor, "final_images_paths");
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
          // The list is sized from getCount up front. An empty table gives an empty list, never
          // null.
          final List<AppWidgetAlbumV2> _result = new ArrayList<AppWidgetAlbumV2>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once: with 3
          // rows the loop runs 3 times and adds 3 entities.
          while(_cursor.moveToNext()) {
            final AppWidgetAlbumV2 _item;
            final int _tmpCurrentImgIndex;
            _tmpCurrentImgIndex = _cursor.getInt(_cursorIndexOfCurrentImgIndex);
            final List<String> _tmpDefaultImages;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDefaultImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDefaultImages);
            }
            _tmpDefaultImages = __listAnyConverter.strListFrom(_tmp);
            final List<String> _tmpImagesPaths;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfImagesPath)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfImagesPath);
            }
            _tmpImagesPaths = __listAnyConverter.strListFrom(_tmp_1);
            final long _tmpIntervalDuration;
            _tmpIntervalDuration = _cursor.getLong(_cursorIndexOfIntervalDuration);
            // Each row gets a fresh entity, built the same way as in the single-row readers.
            _item = new AppWidgetAlbumV2(_tmpCurrentImgIndex,_tmpDefaultImages,_tmpImagesPaths,_tmpIntervalDuration);
            final String _tmpTemplateId;
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _tmpTemplateId = null;
            } else {
              _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
            }
            _item.setTemplateId(_tmpTemplateId);
            final String _tmpTemplatePath;
            if (_cursor.isNull(_cursorIndexOfTemplatePath)) {
              _tmpTemplatePath = null;
            } else {
              _tmpTemplatePath = _cursor.getString(_cursorIndexOfTemplatePath);
            }
            _item.setTemplatePath(_tmpTemplatePath);
            final List<String> _tmpFinalImagesPaths;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFinalImagesPaths)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFinalImagesPaths);
            }
            _tmpFinalImagesPaths = __listAnyConverter.strListFrom(_tmp_2);
            _item.setFinalImagesPaths(_tmpFinalImagesPaths);
            final List<String> _tmpEditableList;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfEditableList)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfEditableList);
            }
            _tmpEditableList = __listAnyConverter.strListFrom(_tmp_3);
            _item.setEditableList(_tmpEditableList);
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
            // Every mapped row is added, including rows whose id or app_widget_id is NULL.
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled statement released even if mapping a row throws;
          // in that case the partly filled list is not returned.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns an empty list: no converter has to be supplied from outside, because this class
   * creates its own ListAnyConverter in a field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
