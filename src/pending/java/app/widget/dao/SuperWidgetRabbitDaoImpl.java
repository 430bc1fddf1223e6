/*
 * Persists SuperWidgetRabbit entities in the super_widget_rabbit table through Room and exposes
 * them to Kotlin coroutines. The constructor builds three statement adapters that turn an entity
 * into bound SQL parameters. The insert, delete and update methods each pass an array of entities
 * to one of these adapters inside a write transaction. The getAll and getById methods run a select
 * and rebuild each entity column by column from the cursor. Every method takes a Continuation and
 * returns what CoroutinesRoom.execute returns, so Kotlin callers use them as suspend functions.
 * The shared listConverter turns the entity's editable list into the text stored in edit_enable
 * and back again.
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

import com.ralviria.main.model.entity.ListAnyConverter;
import com.ralviria.main.model.entity.SuperWidgetRabbit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Concrete DAO for SuperWidgetRabbitDao. Its state is only the database handle, the three adapters
 * and the converter, all final and set at construction, so one instance can serve every call.
 */
public final class SuperWidgetRabbitDaoImpl extends SuperWidgetRabbitDao {
  /**
   * Every method here uses this handle to open transactions, to run queries and as the target of
   * CoroutinesRoom.execute.
   */
  public final RoomDatabase database;

  /**
   * Used only by insert. It writes every column with INSERT OR REPLACE semantics.
   */
  public final EntityInsertionAdapter<SuperWidgetRabbit> insertionAdapter;

  /**
   * Used only by delete. It binds nothing but the entity's id, so all other field values are
   * ignored when deleting.
   */
  public final EntityDeletionOrUpdateAdapter<SuperWidgetRabbit> deletionAdapter;

  /**
   * Used only by update. It rewrites every column of the row whose id equals the entity's id.
   */
  public final EntityDeletionOrUpdateAdapter<SuperWidgetRabbit> updateAdapter;

  /**
   * The one converter instance is shared by both binders and both readers, so the stored text for
   * edit_enable is always produced by anyListTo and read back by strListFrom.
   */
  public final ListAnyConverter listConverter = new ListAnyConverter();

  /**
   * The adapters only capture __db and the SQL text; no statement runs until insert, delete or
   * update is called.
   */
  public SuperWidgetRabbitDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<SuperWidgetRabbit>(__db) {
      @Override
      public String createQuery() {
        // The 19 placeholders are filled strictly by position. Any column added, removed or
        // reordered here must get the same change in bind below, or values land in the wrong
        // columns.
        return "INSERT OR REPLACE INTO `super_widget_rabbit` (`global_font_name`,`global_text_color`,`chronometer_title`,`chronometer_trigger_time`,`note_text`,`calendar_text_size`,`clock_text_size`,`clock_text_color`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuperWidgetRabbit value) {
        // Each nullable field follows the same pattern: a null getter value binds SQL NULL,
        // otherwise text fields use bindString and numeric fields use bindLong.
        if (value.getGlobalFontName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGlobalFontName());
        }
        if (value.getGlobalTextColor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGlobalTextColor());
        }
        if (value.getChronometerTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChronometerTitle());
        }
        if (value.getChronometerTriggerTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getChronometerTriggerTime());
        }
        if (value.getNoteText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNoteText());
        }
        if (value.getCalendarTextSize() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCalendarTextSize());
        }
        if (value.getClockTextSize() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getClockTextSize());
        }
        if (value.getClockTextColor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getClockTextColor());
        }
        // The editable list is turned into text before binding. If the converter returns null, the
        // edit_enable column gets NULL rather than an empty string.
        final String _tmp = listConverter.anyListTo(value.getEditableList());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        // Parameter 10 is the id column, the same value that the delete and update adapters use to
        // find the row.
        if (value.getId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getId());
        }
        if (value.getStyleId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getStyleId());
        }
        if (value.getStyleName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStyleName());
        }
        if (value.getStyleDesc() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStyleDesc());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getCreateTime());
        }
        if (value.getSize() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getSize());
        }
        if (value.getVip() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getVip());
        }
        if (value.getAppWidgetId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getAppWidgetId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getGroupId());
        }
        // Unlike every other column, new_style has no null branch, so this value is always written
        // as a number.
        stmt.bindLong(19, value.getNewStyle());
      }
    };
    // The statement only removes rows whose id matches. An entity with no matching row deletes
    // nothing and does not throw.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<SuperWidgetRabbit>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `super_widget_rabbit` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuperWidgetRabbit value) {
        // A null id binds NULL. Because `id = NULL` is never true in SQL, such an entity matches
        // no row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // With OR ABORT, a constraint violation aborts the statement and raises an exception. The
    // caller's transaction then ends without being marked successful.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<SuperWidgetRabbit>(__db) {
      @Override
      public String createQuery() {
        // There are 20 parameters: the first 19 follow the same column order as the insert
        // statement, and the 20th feeds the WHERE clause.
        return "UPDATE OR ABORT `super_widget_rabbit` SET `global_font_name` = ?,`global_text_color` = ?,`chronometer_title` = ?,`chronometer_trigger_time` = ?,`note_text` = ?,`calendar_text_size` = ?,`clock_text_size` = ?,`clock_text_color` = ?,`edit_enable` = ?,`id` = ?,`style_id` = ?,`style_name` = ?,`style_desc` = ?,`create_time` = ?,`size` = ?,`is_vip` = ?,`app_widget_id` = ?,`group_id` = ?,`new_style` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuperWidgetRabbit value) {
        // The binding from here through parameter 19 mirrors the insertion adapter index for
        // index. A change to one must be copied to the other.
        if (value.getGlobalFontName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGlobalFontName());
        }
        if (value.getGlobalTextColor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGlobalTextColor());
        }
        if (value.getChronometerTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChronometerTitle());
        }
        if (value.getChronometerTriggerTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getChronometerTriggerTime());
        }
        if (value.getNoteText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNoteText());
        }
        if (value.getCalendarTextSize() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCalendarTextSize());
        }
        if (value.getClockTextSize() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getClockTextSize());
        }
        if (value.getClockTextColor() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getClockTextColor());
        }
        final String _tmp = listConverter.anyListTo(value.getEditableList());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        // Parameter 10 sets id to the entity's own id. That is the same value as the WHERE
        // parameter, so an update never moves a row to a new id.
        if (value.getId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getId());
        }
        if (value.getStyleId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getStyleId());
        }
        if (value.getStyleName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStyleName());
        }
        if (value.getStyleDesc() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStyleDesc());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getCreateTime());
        }
        if (value.getSize() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getSize());
        }
        if (value.getVip() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getVip());
        }
        if (value.getAppWidgetId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getAppWidgetId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getGroupId());
        }
        stmt.bindLong(19, value.getNewStyle());
        // WHERE `id` = ?
        if (value.getId() == null) {
          // A null id here makes the WHERE clause match nothing, so the update for that entity
          // changes no row and raises no error.
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getId());
        }
      }
    };
  }

  /**
   * The write runs on the database's transaction dispatcher because inTransaction is true.
   * Example: inserting entities with ids "a" and "b", when "a" already exists, replaces row "a"
   * and adds row "b" in one transaction.
   */
  @Override
  public Object insert(final SuperWidgetRabbit[] objs, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction makes the whole array atomic. If any element throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the rows already
        // written.
        database.beginTransaction();
        try {
          // Executes the insert statement once per array element, in array order. With REPLACE, a
          // row that conflicts on a unique constraint is removed and replaced by the new one.
          insertionAdapter.insert(objs);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction runs in finally so the transaction is always closed. It commits only if
          // setTransactionSuccessful was reached.
          database.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * Deletes each entity by id in one transaction. The affected-row count from handleMultiple is
   * discarded, and Unit is returned.
   */
  @Override
  public Object delete(final SuperWidgetRabbit[] objs, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Runs the delete statement once per element. With an empty array no statement executes,
          // but the transaction still opens and commits.
          deletionAdapter.handleMultiple(objs);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * Updates each entity by id in one transaction. An entity whose id has no row is skipped
   * silently, because the UPDATE simply matches zero rows.
   */
  @Override
  public Object update(final SuperWidgetRabbit[] objs, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Runs the update once per element. If one fails under OR ABORT, the exception leaves
          // the transaction unmarked, so earlier updates in the same call are rolled back too.
          updateAdapter.handleMultiple(objs);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * Reads every row with no filter or ordering. The returned list's order is whatever order SQLite
   * yields.
   */
  @Override
  public Object getAll(final Continuation<? super List<SuperWidgetRabbit>> p1) {
    final String _sql = "select * from super_widget_rabbit";
    // The statement comes from Room's pool with zero bind arguments. It must be released exactly
    // once, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // CoroutinesRoom.execute triggers this signal when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false means the read does not need a transaction, so it runs on the query dispatcher
    // instead of the transaction one.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<SuperWidgetRabbit>>() {
      @Override
      public List<SuperWidgetRabbit> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are resolved once, before the loop. getColumnIndexOrThrow fails at
          // once if the table lacks any of these columns, instead of reading a wrong column later.
          final int _cursorIndexOfGlobalFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "global_font_name");
          final int _cursorIndexOfGlobalTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "global_text_color");
          final int _cursorIndexOfChronometerTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "chronometer_title");
          final int _cursorIndexOfChronometerTriggerTime = CursorUtil.getColumnIndexOrThrow(_cursor, "chronometer_trigger_time");
          final int _cursorIndexOfNoteText = CursorUtil.getColumnIndexOrThrow(_cursor, "note_text");
          final int _cursorIndexOfCalendarTextSize = CursorUtil.getColumnIndexOrThrow(_cursor, "calendar_text_size");
          final int _cursorIndexOfClockTextSize = CursorUtil.getColumnIndexOrThrow(_cursor, "clock_text_size");
          final int _cursorIndexOfClockTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "clock_text_color");
          // The edit_enable column feeds the editable list, so its index is named after the entity
          // field rather than the column.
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
          // The list is pre-sized to the row count. An empty table yields an empty list, never
          // null.
          final List<SuperWidgetRabbit> _result = new ArrayList<SuperWidgetRabbit>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SuperWidgetRabbit _item;
            _item = new SuperWidgetRabbit();
            final String _tmpGlobalFontName;
            // Each nullable column is checked with isNull first, so SQL NULL becomes Java null
            // instead of the 0 or empty default a bare getter could return.
            if (_cursor.isNull(_cursorIndexOfGlobalFontName)) {
              _tmpGlobalFontName = null;
            } else {
              _tmpGlobalFontName = _cursor.getString(_cursorIndexOfGlobalFontName);
            }
            _item.setGlobalFontName(_tmpGlobalFontName);
            final String _tmpGlobalTextColor;
            if (_cursor.isNull(_cursorIndexOfGlobalTextColor)) {
              _tmpGlobalTextColor = null;
            } else {
              _tmpGlobalTextColor = _cursor.getString(_cursorIndexOfGlobalTextColor);
            }
            _item.setGlobalTextColor(_tmpGlobalTextColor);
            final String _tmpChronometerTitle;
            if (_cursor.isNull(_cursorIndexOfChronometerTitle)) {
              _tmpChronometerTitle = null;
            } else {
              _tmpChronometerTitle = _cursor.getString(_cursorIndexOfChronometerTitle);
            }
            _item.setChronometerTitle(_tmpChronometerTitle);
            // Timestamps and ids declared Long are read with getLong so values beyond the int
            // range survive. The Integer fields use getInt.
            final Long _tmpChronometerTriggerTime;
            if (_cursor.isNull(_cursorIndexOfChronometerTriggerTime)) {
              _tmpChronometerTriggerTime = null;
            } else {
              _tmpChronometerTriggerTime = _cursor.getLong(_cursorIndexOfChronometerTriggerTime);
            }
            _item.setChronometerTriggerTime(_tmpChronometerTriggerTime);
            final String _tmpNoteText;
            if (_cursor.isNull(_cursorIndexOfNoteText)) {
              _tmpNoteText = null;
            } else {
              _tmpNoteText = _cursor.getString(_cursorIndexOfNoteText);
            }
            _item.setNoteText(_tmpNoteText);
            final Integer _tmpCalendarTextSize;
            if (_cursor.isNull(_cursorIndexOfCalendarTextSize)) {
              _tmpCalendarTextSize = null;
            } else {
              _tmpCalendarTextSize = _cursor.getInt(_cursorIndexOfCalendarTextSize);
            }
            _item.setCalendarTextSize(_tmpCalendarTextSize);
            final Integer _tmpClockTextSize;
            if (_cursor.isNull(_cursorIndexOfClockTextSize)) {
              _tmpClockTextSize = null;
            } else {
              _tmpClockTextSize = _cursor.getInt(_cursorIndexOfClockTextSize);
            }
            _item.setClockTextSize(_tmpClockTextSize);
            final Integer _tmpClockTextColor;
            if (_cursor.isNull(_cursorIndexOfClockTextColor)) {
              _tmpClockTextColor = null;
            } else {
              _tmpClockTextColor = _cursor.getInt(_cursorIndexOfClockTextColor);
            }
            _item.setClockTextColor(_tmpClockTextColor);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfEditableList)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfEditableList);
            }
            // The stored text goes back through the same converter that wrote it, giving the
            // entity a list again, or whatever strListFrom yields for null.
            _item.setEditableList(listConverter.strListFrom(_tmp));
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
            // new_style is read without a null check, matching the write side, which always binds
            // a number for it.
            _tmpNewStyle = _cursor.getInt(_cursorIndexOfNewStyle);
            _item.setNewStyle(_tmpNewStyle);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement in finally happens even when reading or
          // conversion throws. After release the pooled statement must not be touched again.
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  /**
   * Returns the row whose id equals rabbitId, or null when none exists. Example: getById("x") on a
   * table without "x" resolves to null rather than throwing.
   */
  @Override
  public Object getById(final String rabbitId, final Continuation<? super SuperWidgetRabbit> p1) {
    final String _sql = "select * from super_widget_rabbit where id =?";
    // One bind argument is reserved for the single placeholder in the where clause. Binding starts
    // at index 1, as SQLite parameters do.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null rabbitId binds NULL, and `id = NULL` is never true. The cursor is then empty, and the
    // method returns null.
    if (rabbitId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rabbitId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<SuperWidgetRabbit>() {
      @Override
      public SuperWidgetRabbit call() throws Exception {
        // The query runs inside the callable, so it happens on the dispatcher chosen by execute
        // and not on the caller's thread.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfGlobalFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "global_font_name");
          final int _cursorIndexOfGlobalTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "global_text_color");
          final int _cursorIndexOfChronometerTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "chronometer_title");
          final int _cursorIndexOfChronometerTriggerTime = CursorUtil.getColumnIndexOrThrow(_cursor, "chronometer_trigger_time");
          final int _cursorIndexOfNoteText = CursorUtil.getColumnIndexOrThrow(_cursor, "note_text");
          final int _cursorIndexOfCalendarTextSize = CursorUtil.getColumnIndexOrThrow(_cursor, "calendar_text_size");
          final int _cursorIndexOfClockTextSize = CursorUtil.getColumnIndexOrThrow(_cursor, "clock_text_size");
          final int _cursorIndexOfClockTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "clock_text_color");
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
          final SuperWidgetRabbit _result;
          // Only the first row is read. If more than one row shared the id, the others would be
          // ignored, and which one comes first is not fixed by this query.
          if(_cursor.moveToFirst()) {
            _result = new SuperWidgetRabbit();
            final String _tmpGlobalFontName;
            if (_cursor.isNull(_cursorIndexOfGlobalFontName)) {
              _tmpGlobalFontName = null;
            } else {
              _tmpGlobalFontName = _cursor.getString(_cursorIndexOfGlobalFontName);
            }
            _result.setGlobalFontName(_tmpGlobalFontName);
            final String _tmpGlobalTextColor;
            if (_cursor.isNull(_cursorIndexOfGlobalTextColor)) {
              _tmpGlobalTextColor = null;
            } else {
              _tmpGlobalTextColor = _cursor.getString(_cursorIndexOfGlobalTextColor);
            }
            _result.setGlobalTextColor(_tmpGlobalTextColor);
            final String _tmpChronometerTitle;
            if (_cursor.isNull(_cursorIndexOfChronometerTitle)) {
              _tmpChronometerTitle = null;
            } else {
              _tmpChronometerTitle = _cursor.getString(_cursorIndexOfChronometerTitle);
            }
            _result.setChronometerTitle(_tmpChronometerTitle);
            final Long _tmpChronometerTriggerTime;
            if (_cursor.isNull(_cursorIndexOfChronometerTriggerTime)) {
              _tmpChronometerTriggerTime = null;
            } else {
              _tmpChronometerTriggerTime = _cursor.getLong(_cursorIndexOfChronometerTriggerTime);
            }
            _result.setChronometerTriggerTime(_tmpChronometerTriggerTime);
            final String _tmpNoteText;
            if (_cursor.isNull(_cursorIndexOfNoteText)) {
              _tmpNoteText = null;
            } else {
              _tmpNoteText = _cursor.getString(_cursorIndexOfNoteText);
            }
            _result.setNoteText(_tmpNoteText);
            final Integer _tmpCalendarTextSize;
            if (_cursor.isNull(_cursorIndexOfCalendarTextSize)) {
              _tmpCalendarTextSize = null;
            } else {
              _tmpCalendarTextSize = _cursor.getInt(_cursorIndexOfCalendarTextSize);
            }
            _result.setCalendarTextSize(_tmpCalendarTextSize);
            final Integer _tmpClockTextSize;
            if (_cursor.isNull(_cursorIndexOfClockTextSize)) {
              _tmpClockTextSize = null;
            } else {
              _tmpClockTextSize = _cursor.getInt(_cursorIndexOfClockTextSize);
            }
            _result.setClockTextSize(_tmpClockTextSize);
            final Integer _tmpClockTextColor;
            if (_cursor.isNull(_cursorIndexOfClockTextColor)) {
              _tmpClockTextColor = null;
            } else {
              _tmpClockTextColor = _cursor.getInt(_cursorIndexOfClockTextColor);
            }
            _result.setClockTextColor(_tmpClockTextColor);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfEditableList)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfEditableList);
            }
            // Same conversion as in getAll, so both read paths give the same list for the same
            // stored text.
            _result.setEditableList(listConverter.strListFrom(_tmp));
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
            // A missing row is reported as null. Callers must handle the null result instead of
            // expecting an exception.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement goes back to the pool only after the cursor is closed, because the
          // cursor was produced from it.
          _statement.release();
        }
      }
    }, p1);
  }

  /**
   * Returns an empty list because the one converter this DAO needs is created directly in the
   * listConverter field rather than supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
