/*
 * Maps SuperWidgetGirl objects to rows of the super_widget_girl SQLite table through Room, and
 * back again. The constructor builds three reusable statement adapters, for insert-or-replace,
 * delete by id and update by id, and all of them work on the shared __db. delete, insert4 and
 * update each run one adapter over a whole array inside a single transaction. getAll and getById
 * run read queries, look up column positions once and rebuild entities field by field, turning the
 * edit_enable text back into a list through __listAnyConverter. Every public method is a Kotlin
 * suspend function driven by CoroutinesRoom.execute.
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
import com.ralviria.main.model.entity.SuperWidgetGirl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements each abstract operation of SuperWidgetGirlDao against one RoomDatabase; all fields
 * are final and set during construction.
 */
public final class SuperWidgetGirlDaoImpl extends SuperWidgetGirlDao {
  /**
   * Database that every query and transaction runs on; it is also handed to each adapter, so reads
   * and writes all go through the same database.
   */
  public final RoomDatabase __db;

  /**
   * Used by insert4; binds all 19 columns and replaces a conflicting row instead of failing.
   */
  public final EntityInsertionAdapter<SuperWidgetGirl> __insertionAdapterOfSuperWidgetGirl;

  /**
   * Used by delete; only the id is bound, so the other fields of the passed entity play no part.
   */
  public final EntityDeletionOrUpdateAdapter<SuperWidgetGirl> __deletionAdapterOfSuperWidgetGirl;

  /**
   * Used by update; writes all 19 columns of the row whose id equals the entity's id.
   */
  public final EntityDeletionOrUpdateAdapter<SuperWidgetGirl> __updateAdapterOfSuperWidgetGirl;

  /**
   * Turns the editable list into the single string stored in edit_enable and back again; this one
   * instance serves both binders and both read methods.
   */
  public final ListAnyConverter __listAnyConverter = new ListAnyConverter();

  /**
   * Builds the three adapters once, each tied to the same __db; the DAO methods below only reuse
   * them.
   */
  public SuperWidgetGirlDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSuperWidgetGirl = new EntityInsertionAdapter<SuperWidgetGirl>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that when the new row collides with an existing one on a unique or
        // primary key constraint, SQLite removes the old row and inserts this one, so insert4 acts
        // as an upsert. The order of names here fixes placeholder positions 1 to 19 used by bind
        // below.
        return "INSERT OR REPLACE INTO `super_widget_girl` (`global_font_name`,`global_text_color`,`chronometer_title`,`chronometer_trigger_time`,`note_text`,`calendar_text_size`,`clock_text_size`,`clock_text_color`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders in the same order as the column list. Each nullable field gets bindNull
      // or its value: strings through bindString, and Integer or Long fields through bindLong,
      // where an Integer is widened, so a clock text size of 14 is stored as 14L. Reordering
      // createQuery's columns without renumbering here would put values in the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, SuperWidgetGirl value) {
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
        // The list is not bound directly; the converter first turns it into text, and a null
        // result is stored as SQL NULL.
        final String _tmp = __listAnyConverter.anyListTo(value.getEditableList());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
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
        // new_style is bound with no null check because getNewStyle yields a primitive int, so
        // this binder never writes NULL to that column.
        stmt.bindLong(19, value.getNewStyle());
      }
    };
    this.__deletionAdapterOfSuperWidgetGirl = new EntityDeletionOrUpdateAdapter<SuperWidgetGirl>(__db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row. If the entity's id is null, NULL is bound, and since id
        // = NULL is never true in SQL, no row is removed.
        return "DELETE FROM `super_widget_girl` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuperWidgetGirl value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfSuperWidgetGirl = new EntityDeletionOrUpdateAdapter<SuperWidgetGirl>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and raise an error rather than
        // replace or skip the row. There are 20 placeholders: 19 for SET and a final one for the
        // WHERE clause.
        return "UPDATE OR ABORT `super_widget_girl` SET `global_font_name` = ?,`global_text_color` = ?,`chronometer_title` = ?,`chronometer_trigger_time` = ?,`note_text` = ?,`calendar_text_size` = ?,`clock_text_size` = ?,`clock_text_color` = ?,`edit_enable` = ?,`id` = ?,`style_id` = ?,`style_name` = ?,`style_desc` = ?,`create_time` = ?,`size` = ?,`is_vip` = ?,`app_widget_id` = ?,`group_id` = ?,`new_style` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuperWidgetGirl value) {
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
        final String _tmp = __listAnyConverter.anyListTo(value.getEditableList());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        // Position 10 rewrites the id column with the entity's own id, and position 20 below picks
        // the row by that same id, so an entity with id "a" produces SET ... id = 'a' ... WHERE id
        // = 'a' and keeps its id.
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
        // Binds the WHERE id; a null id matches no row, so nothing changes for that entity.
        if (value.getId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getId());
        }
      }
    };
  }

  /**
   * Removes the row of every given entity. The true flag has CoroutinesRoom run the Callable on
   * Room's transaction dispatcher. As with any Kotlin suspend function, the returned Object is
   * either Unit or the suspension marker.
   */
  @Override
  public Object delete(final SuperWidgetGirl[] girls, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Opening the transaction before handleMultiple makes the whole array one unit: if
        // deleting any element throws, setTransactionSuccessful is skipped and endTransaction
        // rolls back the earlier deletes.
        __db.beginTransaction();
        try {
          // Runs the DELETE once per element in array order; the count of affected rows is
          // dropped, and an entity with no matching row is passed over without error.
          __deletionAdapterOfSuperWidgetGirl.handleMultiple(girls);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on success and on failure alike, so the transaction is always closed; without it
          // the transaction would stay open on this thread.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Writes every element with the INSERT OR REPLACE statement inside one transaction, so a
   * conflicting existing row is overwritten rather than raising an error. An empty array opens and
   * commits a transaction with no statements and returns Unit.
   */
  @Override
  public Object insert4(final SuperWidgetGirl[] girls, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Executes the prepared statement once per element in array order; if two elements share
          // a unique key, the later one wins because it replaces the row the earlier one wrote.
          __insertionAdapterOfSuperWidgetGirl.insert(girls);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Reads the whole table with no ORDER BY, so row order is whatever SQLite returns. The false
   * flag runs the read outside a transaction, and the CancellationSignal lets Room stop the query
   * when the calling coroutine is cancelled.
   */
  @Override
  public Object getAll(Continuation<? super List<SuperWidgetGirl>> continuation) {
    // select * assumes no column order; positions are resolved by name below.
    final String _sql = "select * from super_widget_girl";
    // Takes a statement from Room's shared pool with zero bind arguments; it is handed back in the
    // finally block once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SuperWidgetGirl>>() {
      @Override
      public List<SuperWidgetGirl> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop, not per row.
          // getColumnIndexOrThrow throws if the result lacks any of these columns, so a schema
          // that dropped or renamed one fails here instead of yielding half-filled entities.
          final int _cursorIndexOfGlobalFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "global_font_name");
          final int _cursorIndexOfGlobalTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "global_text_color");
          final int _cursorIndexOfChronometerTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "chronometer_title");
          final int _cursorIndexOfChronometerTriggerTime = CursorUtil.getColumnIndexOrThrow(_cursor, "chronometer_trigger_time");
          final int _cursorIndexOfNoteText = CursorUtil.getColumnIndexOrThrow(_cursor, "note_text");
          final int _cursorIndexOfCalendarTextSize = CursorUtil.getColumnIndexOrThrow(_cursor, "calendar_text_size");
          final int _cursorIndexOfClockTextSize = CursorUtil.getColumnIndexOrThrow(_cursor, "clock_text_size");
          final int _cursorIndexOfClockTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "clock_text_color");
          // edit_enable is the column that backs the entity's editable list; the column name and
          // the accessor differ, so both must change together.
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
          // Presizes the list to the cursor's row count; on an empty table the loop never runs and
          // an empty list, not null, is returned.
          final List<SuperWidgetGirl> _result = new ArrayList<SuperWidgetGirl>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SuperWidgetGirl _item;
            // Each row gets a fresh entity filled through setters, so SuperWidgetGirl needs a
            // no-argument constructor.
            _item = new SuperWidgetGirl();
            final String _tmpGlobalFontName;
            // Every nullable column is checked with isNull first, so SQL NULL stays null in the
            // boxed fields; getInt and getLong return primitives and could not express it.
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
              // Integer fields are read with getInt and Long fields such as
              // chronometer_trigger_time with getLong, mirroring the bindLong calls that stored
              // them.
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
            // The stored text, or null, goes through strListFrom to rebuild the list;
            // ListAnyConverter decides what a null or malformed string becomes.
            _item.setEditableList(__listAnyConverter.strListFrom(_tmp));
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
            // Read with no isNull check because the field is a primitive int.
            _tmpNewStyle = _cursor.getInt(_cursorIndexOfNewStyle);
            _item.setNewStyle(_tmpNewStyle);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled statement happen even when mapping throws;
          // without the release the RoomSQLiteQuery would not return to the pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Looks up one entity by id and returns it, or null when no row matches. The id is bound here,
   * before execute, so the statement already carries it when the Callable runs.
   */
  @Override
  public Object getById(String id, Continuation<? super SuperWidgetGirl> continuation) {
    final String _sql = "select * from super_widget_girl where id = ?";
    // One bind argument for the single placeholder in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL; because id = NULL is never true in SQL, the query yields no rows
    // and the result is null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SuperWidgetGirl>() {
      @Override
      public SuperWidgetGirl call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          final SuperWidgetGirl _result;
          // Only the first row is mapped; if several rows shared the id, the rest would be
          // ignored.
          if(_cursor.moveToFirst()) {
            _result = new SuperWidgetGirl();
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
            // Same conversion as in getAll; the two mapping blocks must stay in step whenever a
            // column is added or renamed.
            _result.setEditableList(__listAnyConverter.strListFrom(_tmp));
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
            // With no matching row the suspend call resumes with null, so callers must handle a
            // missing entity.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // As in getAll, the statement returns to the pool on every exit path, including an
          // exception thrown by cancellation.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Applies the UPDATE OR ABORT statement to each element in one transaction. An element whose id
   * matches no row changes nothing and raises no error, while a constraint failure on any element
   * throws and rolls back the updates already made.
   */
  @Override
  public Object update(final SuperWidgetGirl[] girls, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the update once per element in array order; the per-row counts it produces are
          // not passed back to the caller.
          __updateAdapterOfSuperWidgetGirl.handleMultiple(girls);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns an empty list, so no converter classes have to be supplied to the database builder;
   * this class creates __listAnyConverter directly instead.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
