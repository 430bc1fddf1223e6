/*
 * Stores SuperWidgetUniverse records in the super_widget_universe table of a Room database and
 * offers insert, delete, update and two queries as suspend calls for Kotlin callers. The
 * constructor builds three statement adapters that bind an entity's fields to positional SQL
 * parameters in one fixed column order. The write methods run those adapters inside a transaction
 * through CoroutinesRoom. The queries take a pooled RoomSQLiteQuery, copy each row back into an
 * entity field by field, and release the cursor and statement at the end. One ListAnyConverter
 * instance is shared by all binding and reading code, so the editable list is turned into a string
 * column and back.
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
import com.ralviria.main.model.entity.SuperWidgetUniverse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements the abstract DAO. Each overriding method takes a Kotlin Continuation and returns
 * Object, which is the Java-facing shape of a suspend function: the result itself or a suspension
 * marker.
 */
public final class UniverseDaoImpl extends SuperWidgetUniverseDao {
  /**
   * This is the database whose transactions, executors and query pool every method here uses. The
   * same instance is handed to each adapter in the constructor.
   */
  public final RoomDatabase database;

  /**
   * Binds all 21 columns for INSERT OR REPLACE. A row that conflicts on a unique key is replaced
   * rather than raising an error.
   */
  public final EntityInsertionAdapter<SuperWidgetUniverse> insertAdapter;

  /**
   * Deletes by id only. Every other field of the passed entity is ignored.
   */
  public final EntityDeletionOrUpdateAdapter<SuperWidgetUniverse> deleteAdapter;

  /**
   * Rewrites every column of the row whose id equals the entity's id.
   */
  public final EntityDeletionOrUpdateAdapter<SuperWidgetUniverse> updateAdapter;

  /**
   * The insert and update binders and both queries use this converter. The string written for the
   * editable list is therefore read back through the same instance that produced it.
   */
  public final ListAnyConverter converter = new ListAnyConverter();

  /**
   * Builds all three adapters up front against the given database. Every adapter and both queries
   * dereference it, so it must not be null.
   */
  public UniverseDaoImpl(RoomDatabase __db) {
    this.database = __db;
    // Binding order in this adapter must match the column list in its SQL, position for position.
    this.insertAdapter = new EntityInsertionAdapter<SuperWidgetUniverse>(__db) {
      @Override
      public String createQuery() {
        // The 21 placeholders are positional. Index N in bind must hold the Nth column listed
        // here, so adding or reordering a column means editing this string, this bind method and
        // the update adapter together.
        return "INSERT OR REPLACE INTO `super_widget_universe` (`week_text_color`,`chronometer_text_color`,`global_font_name`,`global_text_color`,`chronometer_title`,`chronometer_trigger_time`,`note_text`,`calendar_text_size`,`clock_text_size`,`clock_text_color`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuperWidgetUniverse entity) {
        if (entity.getWeekTextColor() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, entity.getWeekTextColor());
        }
        if (entity.getChronometerTextColor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, entity.getChronometerTextColor());
        }
        if (entity.getGlobalFontName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getGlobalFontName());
        }
        if (entity.getGlobalTextColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getGlobalTextColor());
        }
        if (entity.getChronometerTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getChronometerTitle());
        }
        if (entity.getChronometerTriggerTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, entity.getChronometerTriggerTime());
        }
        if (entity.getNoteText() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getNoteText());
        }
        if (entity.getCalendarTextSize() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, entity.getCalendarTextSize());
        }
        if (entity.getClockTextSize() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, entity.getClockTextSize());
        }
        if (entity.getClockTextColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, entity.getClockTextColor());
        }
        // The editable list has no direct SQL type, so the converter turns it into a string stored
        // in the edit_enable column. A null result from the converter is stored as NULL.
        final String _tmp = converter.anyListTo(entity.getEditableList());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
        if (entity.getId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getId());
        }
        if (entity.getStyleId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, entity.getStyleId());
        }
        if (entity.getStyleName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getStyleName());
        }
        if (entity.getStyleDesc() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.getStyleDesc());
        }
        if (entity.getCreateTime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, entity.getCreateTime());
        }
        if (entity.getSize() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, entity.getSize());
        }
        if (entity.getVip() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, entity.getVip());
        }
        if (entity.getAppWidgetId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, entity.getAppWidgetId());
        }
        if (entity.getGroupId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, entity.getGroupId());
        }
        // new_style is the only column bound with no null check. Every other parameter from 1 to
        // 20 has one.
        stmt.bindLong(21, entity.getNewStyle());
      }
    };
    // The delete adapter binds a single parameter, the id.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<SuperWidgetUniverse>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone. An entity with a null id binds NULL, and `id = NULL` is never true
        // in SQL, so that entity deletes nothing.
        return "DELETE FROM `super_widget_universe` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuperWidgetUniverse entity) {
        if (entity.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getId());
        }
      }
    };
    // The update adapter needs 22 bindings: the 21 SET values followed by the id for the WHERE
    // clause.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<SuperWidgetUniverse>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement with an error. Inside update
        // that error leaves the transaction and rolls back the whole batch.
        return "UPDATE OR ABORT `super_widget_universe` SET `week_text_color` = ?,`chronometer_text_color` = ?,`global_font_name` = ?,`global_text_color` = ?,`chronometer_title` = ?,`chronometer_trigger_time` = ?,`note_text` = ?,`calendar_text_size` = ?,`clock_text_size` = ?,`clock_text_color` = ?,`edit_enable` = ?,`id` = ?,`style_id` = ?,`style_name` = ?,`style_desc` = ?,`create_time` = ?,`size` = ?,`is_vip` = ?,`app_widget_id` = ?,`group_id` = ?,`new_style` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuperWidgetUniverse entity) {
        if (entity.getWeekTextColor() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, entity.getWeekTextColor());
        }
        if (entity.getChronometerTextColor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, entity.getChronometerTextColor());
        }
        if (entity.getGlobalFontName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getGlobalFontName());
        }
        if (entity.getGlobalTextColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getGlobalTextColor());
        }
        if (entity.getChronometerTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getChronometerTitle());
        }
        if (entity.getChronometerTriggerTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, entity.getChronometerTriggerTime());
        }
        if (entity.getNoteText() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getNoteText());
        }
        if (entity.getCalendarTextSize() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, entity.getCalendarTextSize());
        }
        if (entity.getClockTextSize() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, entity.getClockTextSize());
        }
        if (entity.getClockTextColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, entity.getClockTextColor());
        }
        // Serialises the editable list afresh for each entity updated, the same way the insert
        // binder does.
        final String _tmp = converter.anyListTo(entity.getEditableList());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
        if (entity.getId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getId());
        }
        if (entity.getStyleId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, entity.getStyleId());
        }
        if (entity.getStyleName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getStyleName());
        }
        if (entity.getStyleDesc() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.getStyleDesc());
        }
        if (entity.getCreateTime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, entity.getCreateTime());
        }
        if (entity.getSize() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, entity.getSize());
        }
        if (entity.getVip() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, entity.getVip());
        }
        if (entity.getAppWidgetId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, entity.getAppWidgetId());
        }
        if (entity.getGroupId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, entity.getGroupId());
        }
        stmt.bindLong(21, entity.getNewStyle());
        // Index 22 selects the row whose id equals the one just set. With a null id no row matches
        // and nothing changes.
        if (entity.getId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, entity.getId());
        }
      }
    };
  }

  /**
   * Inserts every entity in the array within one write transaction. The caller is suspended until
   * the callable has run on Room's executor, then resumed with Unit.
   */
  @Override
  public Object insert(final SuperWidgetUniverse[] supers,
      final Continuation<? super Unit> continuation) {
    // The true argument marks this callable as one that runs in a transaction, which the explicit
    // begin and end calls below then open and close.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The begin / setTransactionSuccessful / end sequence makes the batch all or nothing. If
        // any row throws, setTransactionSuccessful is skipped and endTransaction rolls back; for
        // example, with three entities, a failure on the second leaves none of them stored.
        database.beginTransaction();
        try {
          // Inserts the array in order through one compiled statement. An empty array writes
          // nothing and still returns Unit.
          insertAdapter.insert(supers);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both success and failure, so the transaction is never left open.
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Deletes each given entity by id in one transaction, with the same all-or-nothing rollback as
   * insert.
   */
  @Override
  public Object delete(final SuperWidgetUniverse[] superWidgetUniverse,
      final Continuation<? super Unit> continuation) {
    // The true argument flags a write transaction, as in insert.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // handleMultiple runs the DELETE once per entity and returns a count of affected rows,
          // which is discarded here. Entities whose id matches no row are skipped without error.
          deleteAdapter.handleMultiple(superWidgetUniverse);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Rewrites each given entity's row in one transaction. A failure on any entity rolls back the
   * updates to all the others.
   */
  @Override
  public Object update(final SuperWidgetUniverse[] supers,
      final Continuation<? super Unit> continuation) {
    // The true argument flags a write transaction, as in insert.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // An entity whose id matches no row changes nothing and raises no error. It is not
          // inserted either.
          updateAdapter.handleMultiple(supers);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Loads every row of the table into new entities, in whatever order SQLite returns them, since
   * the query has no ORDER BY.
   */
  @Override
  public Object getAll(final Continuation<? super List<SuperWidgetUniverse>> continuation) {
    final String _sql = "select * from super_widget_universe";
    // Taken from Room's shared query pool with zero arguments. It must be released after use,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets Room cancel the running query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument marks this as a read outside a transaction.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<SuperWidgetUniverse>>() {
      @Override
      public List<SuperWidgetUniverse> call() throws Exception {
        // The false copy flag returns the live cursor rather than an in-memory copy, so it must be
        // closed, which the finally block does.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are resolved once, before the loop. A column missing from the result
          // throws IllegalArgumentException, for example when the table schema and this class no
          // longer match.
          final int _cursorIndexOfWeekTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "week_text_color");
          final int _cursorIndexOfChronometerTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "chronometer_text_color");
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
          // Sized to the row count up front. An empty table yields an empty list, never null.
          final List<SuperWidgetUniverse> _result = new ArrayList<SuperWidgetUniverse>(_cursor.getCount());
          // Creates one new entity per row. Each field is copied from the cursor, and a NULL
          // column becomes a null wrapper value.
          while(_cursor.moveToNext()) {
            final SuperWidgetUniverse _item;
            _item = new SuperWidgetUniverse();
            final Integer _tmpWeekTextColor;
            if (_cursor.isNull(_cursorIndexOfWeekTextColor)) {
              _tmpWeekTextColor = null;
            } else {
              // Integer fields are read with getInt. The Long-typed fields (chronometer trigger
              // time, create time, app widget id) are read with getLong, matching their setter
              // types.
              _tmpWeekTextColor = _cursor.getInt(_cursorIndexOfWeekTextColor);
            }
            _item.setWeekTextColor(_tmpWeekTextColor);
            final Integer _tmpChronometerTextColor;
            if (_cursor.isNull(_cursorIndexOfChronometerTextColor)) {
              _tmpChronometerTextColor = null;
            } else {
              _tmpChronometerTextColor = _cursor.getInt(_cursorIndexOfChronometerTextColor);
            }
            _item.setChronometerTextColor(_tmpChronometerTextColor);
            final String _tmpGlobalFontName;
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
            final String _tmpEditableList;
            if (_cursor.isNull(_cursorIndexOfEditableList)) {
              _tmpEditableList = null;
            } else {
              _tmpEditableList = _cursor.getString(_cursorIndexOfEditableList);
            }
            // The string goes to the converter even when it is null, so strListFrom decides what
            // list a NULL column becomes.
            _item.setEditableList(converter.strListFrom(_tmpEditableList));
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
            // Read without an isNull check, matching the insert and update binders, which always
            // write a value to new_style.
            _item.setNewStyle(_cursor.getInt(_cursorIndexOfNewStyle));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor before returning the statement to the pool. This also runs when
          // reading a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Looks up a single entity by id and resumes the caller with it, or with null if there is no
   * match.
   */
  @Override
  public Object getById(final String id, final Continuation<? super SuperWidgetUniverse> continuation) {
    final String _sql = "select * from super_widget_universe where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL. Since `id = NULL` is never true, the query finds no row and the method
    // resumes with null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Lets Room cancel this query when the calling coroutine is cancelled, as in getAll.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<SuperWidgetUniverse>() {
      @Override
      public SuperWidgetUniverse call() throws Exception {
        // The false copy flag returns the live cursor, which the finally block closes.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Uses the same column lookups as getAll. A missing column throws before any row is
          // read.
          final int _cursorIndexOfWeekTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "week_text_color");
          final int _cursorIndexOfChronometerTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "chronometer_text_color");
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
          final SuperWidgetUniverse _result;
          // Only the first matching row is read; any further rows are ignored. With no match the
          // result is null rather than an exception.
          if(_cursor.moveToFirst()) {
            _result = new SuperWidgetUniverse();
            final Integer _tmpWeekTextColor;
            if (_cursor.isNull(_cursorIndexOfWeekTextColor)) {
              _tmpWeekTextColor = null;
            } else {
              _tmpWeekTextColor = _cursor.getInt(_cursorIndexOfWeekTextColor);
            }
            _result.setWeekTextColor(_tmpWeekTextColor);
            final Integer _tmpChronometerTextColor;
            if (_cursor.isNull(_cursorIndexOfChronometerTextColor)) {
              _tmpChronometerTextColor = null;
            } else {
              _tmpChronometerTextColor = _cursor.getInt(_cursorIndexOfChronometerTextColor);
            }
            _result.setChronometerTextColor(_tmpChronometerTextColor);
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
            final String _tmpEditableList;
            if (_cursor.isNull(_cursorIndexOfEditableList)) {
              _tmpEditableList = null;
            } else {
              _tmpEditableList = _cursor.getString(_cursorIndexOfEditableList);
            }
            // As in getAll, the converter decides what list a NULL edit_enable value becomes.
            _result.setEditableList(converter.strListFrom(_tmpEditableList));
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
            // new_style is read without a null check here too.
            _result.setNewStyle(_cursor.getInt(_cursorIndexOfNewStyle));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Releases the cursor and the pooled statement on every exit, including a failure while
          // reading.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Reports that the database needs to supply no type converters for this DAO, because the DAO
   * creates its own ListAnyConverter in a field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
