/*
 * Stores and loads SuperWidgetPenguin records in the `super_widget_penguin` SQLite table through
 * Room. Three statement adapters, built once in the constructor and bound to the same
 * RoomDatabase, turn entity objects into bound parameters for insert, delete and update. The read
 * methods map cursor columns back onto new entities by name. Every public method is a
 * suspend-style call that hands a Callable to CoroutinesRoom.execute, and writes run inside an
 * explicit transaction. The one ListAnyConverter instance serialises the editable list to text on
 * the way in and parses it back on the way out.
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
import com.ralviria.main.model.entity.SuperWidgetPenguin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Concrete DAO for SuperWidgetPenguin: each override returns Object because, under the Kotlin
 * coroutine convention, it yields either the finished result or a suspension marker, and the
 * Continuation carries the result back to the caller.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SuperWidgetPenguinDaoImpl extends SuperWidgetPenguinDao {
  // Shared by every adapter and query below; all transactions, statements and cursors come from
  // this one database.
  public final RoomDatabase database;

  // Writes whole rows; its statement replaces any row that conflicts with a new one rather than
  // failing.
  public final EntityInsertionAdapter<SuperWidgetPenguin> insertAdapter;

  // Used by both the bind paths and the read paths, so the text stored in `edit_enable` is always
  // produced by anyListTo and read back by strListFrom of this same class.
  public final ListAnyConverter converter = new ListAnyConverter();

  // Removes rows matched only by the entity's id; no other field takes part in the match.
  public final EntityDeletionOrUpdateAdapter<SuperWidgetPenguin> deleteAdapter;

  // Rewrites every column of the row whose id equals the entity's id.
  public final EntityDeletionOrUpdateAdapter<SuperWidgetPenguin> updateAdapter;

  // Each adapter is passed the same database, so its statement is compiled against that database
  // and reused across calls instead of being rebuilt per entity.
  public SuperWidgetPenguinDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<SuperWidgetPenguin>(__db) {
      @Override
      public String createQuery() {
        // The 19 placeholders follow the column order listed here, and bind() must fill them in
        // exactly this order; adding or moving a column means changing both the list and the bind
        // indices together. INSERT OR REPLACE means a conflicting existing row is deleted and the
        // new one written, so re-inserting an entity behaves like an overwrite.
        return "INSERT OR REPLACE INTO `super_widget_penguin` (`global_font_name`,`global_text_color`,`chronometer_title`,`chronometer_trigger_time`,`note_text`,`calendar_text_size`,`clock_text_size`,`clock_text_color`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills parameters 1 to 19 from the entity's getters; nullable fields bind SQL NULL instead
      // of dereferencing null, and numeric wrappers go through bindLong, so an Integer value such
      // as 14 is stored as the integer 14.
      @Override
      public void bind(SupportSQLiteStatement stmt, SuperWidgetPenguin value) {
        // Every nullable getter is tested first because the bindString and bindLong calls need a
        // real value; the null branch keeps the column NULL.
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
        // The list is turned into a single string before binding; if the converter returns null
        // the column stays NULL rather than holding an empty string.
        final String _tmp;
        _tmp = converter.anyListTo(value.getEditableList());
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
        // new_style is bound with no null check, so getNewStyle must always produce a value; it is
        // the only column written this way.
        stmt.bindLong(19, value.getNewStyle());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<SuperWidgetPenguin>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound; a null id binds NULL and, since `id = NULL` is never true in SQL,
        // deletes nothing.
        return "DELETE FROM `super_widget_penguin` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuperWidgetPenguin value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<SuperWidgetPenguin>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 19 set the columns in the same order as the insert statement, and
        // parameter 20 selects the row; OR ABORT makes a constraint violation abort this statement
        // with an error instead of replacing anything.
        return "UPDATE OR ABORT `super_widget_penguin` SET `global_font_name` = ?,`global_text_color` = ?,`chronometer_title` = ?,`chronometer_trigger_time` = ?,`note_text` = ?,`calendar_text_size` = ?,`clock_text_size` = ?,`clock_text_color` = ?,`edit_enable` = ?,`id` = ?,`style_id` = ?,`style_name` = ?,`style_desc` = ?,`create_time` = ?,`size` = ?,`is_vip` = ?,`app_widget_id` = ?,`group_id` = ?,`new_style` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuperWidgetPenguin value) {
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
        final String _tmp;
        // Same conversion as on insert, so an updated row stores the list text in the same form as
        // an inserted one.
        _tmp = converter.anyListTo(value.getEditableList());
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
        // new_style again has no null branch, matching the insert adapter.
        stmt.bindLong(19, value.getNewStyle());
        // The WHERE id comes from the same getter as the SET id, so an update never moves a row to
        // a new id; with a null id no row matches and nothing changes.
        if (value.getId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getId());
        }
      }
    };
  }

  // Deletes each entity in the array by id inside one transaction, so either all deletions commit
  // or, if one throws, none do.
  @Override
  public Object delete(final SuperWidgetPenguin[] list,
      Continuation<? super Unit> continuation) {
    // The true flag asks Room to run the block as a write transaction on its transaction executor,
    // off the calling coroutine's thread.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Explicit begin is paired with endTransaction in the finally block so the transaction is
        // closed on every path.
        database.beginTransaction();
        try {
          // Runs the delete statement once per array element; an empty array executes nothing and
          // still commits an empty transaction.
          deleteAdapter.handleMultiple(list);
          // Marking success must come after all statements and before endTransaction; if an
          // exception skips this line, endTransaction rolls the work back.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // Inserts every entity in the array inside one transaction, replacing any conflicting rows, and
  // returns Unit once committed.
  @Override
  public Object insert(final SuperWidgetPenguin[] list,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Binds and executes the shared insert statement for each element in turn; the row ids
          // it could return are not kept.
          insertAdapter.insert(list);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Ends the transaction whether insert succeeded or threw, committing only when success
          // was marked.
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // Loads every row of the table as a list; an empty table gives an empty list, never null.
  @Override
  public Object getAll(Continuation<? super List<SuperWidgetPenguin>> continuation) {
    final String _sql = "select * from super_widget_penguin";
    // The query takes no arguments, so the acquired statement is sized for 0 parameters; it must
    // be released once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is handed to CoroutinesRoom.execute together with the read, so the query's life
    // is tied to the calling coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read runs without a transaction wrapper.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<SuperWidgetPenguin>>() {
      @Override
      public List<SuperWidgetPenguin> call() throws Exception {
        // Runs the query directly on the database and returns a cursor that the finally block must
        // close.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up once before the loop rather than per row; a missing
          // column throws here before any entity is built.
          final int _cursorIndexOfGlobalFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "global_font_name");
          final int _cursorIndexOfGlobalTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "global_text_color");
          final int _cursorIndexOfChronometerTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "chronometer_title");
          final int _cursorIndexOfChronometerTriggerTime = CursorUtil.getColumnIndexOrThrow(_cursor, "chronometer_trigger_time");
          final int _cursorIndexOfNoteText = CursorUtil.getColumnIndexOrThrow(_cursor, "note_text");
          final int _cursorIndexOfCalendarTextSize = CursorUtil.getColumnIndexOrThrow(_cursor, "calendar_text_size");
          final int _cursorIndexOfClockTextSize = CursorUtil.getColumnIndexOrThrow(_cursor, "clock_text_size");
          final int _cursorIndexOfClockTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "clock_text_color");
          // The entity's editable list is stored in the column named `edit_enable`, so the lookup
          // uses that name, not the field name.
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
          // Presizing to the cursor's row count avoids regrowing the list, for example one
          // allocation of 12 slots for 12 rows.
          final List<SuperWidgetPenguin> _result = new ArrayList<SuperWidgetPenguin>(_cursor.getCount());
          // Each row becomes a new entity; every nullable column is checked with isNull first so
          // that SQL NULL reaches the setter as Java null instead of a default number or empty
          // text.
          while(_cursor.moveToNext()) {
            final SuperWidgetPenguin _item;
            _item = new SuperWidgetPenguin();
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
            // Integer-like columns are read as Long or Integer wrappers to keep NULL
            // distinguishable from zero.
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
            // The raw text is read first and only then parsed by strListFrom, which receives null
            // when the column is NULL.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfEditableList)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfEditableList);
            }
            // Parsing uses strListFrom, while writing used anyListTo, so both methods must agree
            // on the text format.
            _item.setEditableList(converter.strListFrom(_tmp));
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
            // new_style is read with getInt and no NULL test, mirroring how it is always bound on
            // write.
            _item.setNewStyle(_cursor.getInt(_cursorIndexOfNewStyle));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Both the cursor and the pooled statement are freed in finally, so they are returned
          // even when mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns the first row whose id equals the argument, or null when none matches.
  @Override
  public Object getById(final String id,
      Continuation<? super SuperWidgetPenguin> continuation) {
    final String _sql = "select * from super_widget_penguin where id = ?";
    // The statement is sized for one argument, the id in the WHERE clause, and is bound here
    // before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL; `id = NULL` matches no row, so the call resolves to null rather
    // than failing.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // As in getAll, the signal is given to CoroutinesRoom.execute along with this read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<SuperWidgetPenguin>() {
      @Override
      public SuperWidgetPenguin call() throws Exception {
        // Same direct query as getAll, here with the id already bound.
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
          final SuperWidgetPenguin _result;
          // Only the first row is mapped; if several rows shared the id, the rest would be
          // ignored.
          if(_cursor.moveToFirst()) {
            _result = new SuperWidgetPenguin();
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
            // Uses the same strListFrom parsing as getAll, so both reads give identical entities
            // for the same row.
            _result.setEditableList(converter.strListFrom(_tmp));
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
            // As in getAll, new_style is read without a NULL check.
            _result.setNewStyle(_cursor.getInt(_cursorIndexOfNewStyle));
          } else {
            // No row for the id: the result is null, which the caller must handle.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Releasing the statement after closing the cursor returns it for reuse by later
          // queries.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Rewrites each entity's row, matched by id, inside a single transaction; all changes commit
  // together or none do.
  @Override
  public Object update(final SuperWidgetPenguin[] list,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Executes the update statement once per element; the count of changed rows it returns
          // is discarded, so an entity with no matching row passes silently.
          updateAdapter.handleMultiple(list);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Closes the transaction on every path, rolling back if success was never marked.
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns an empty list because the only converter used here is created in place by this class,
  // so none has to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
