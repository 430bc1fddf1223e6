/*
 * Stores, reads, updates and deletes AppWidgetCalendar rows in the table tab_calendar_app_widget
 * through a Room database. The constructor builds three statement adapters whose bind methods copy
 * entity fields into numbered placeholders, and the suspending insert, update and delete calls run
 * those adapters inside one transaction per call. Reads map cursor columns back to entities by
 * passing five columns to the constructor and the rest to setters. List-valued fields pass through
 * the shared converter field on both write and read. getAll and getById run through CoroutinesRoom
 * with a cancellation signal, while getByWidgetId blocks the calling thread; each read closes its
 * cursor and releases its statement in a finally block.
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

import com.ralviria.main.model.entity.AppWidgetCalendar;
import com.ralviria.main.model.entity.ListAnyConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every member works against the single RoomDatabase given to the constructor, so all adapters and
 * queries share its connection pool and transaction state.
 */
public final class AppWidgetCalendarDaoImpl extends AppWidgetCalendarDao {
  /**
   * Shared by the three adapters, which are created with it, and by every query method, which
   * opens cursors and transactions on it.
   */
  public final RoomDatabase __db;

  /**
   * Holds the INSERT statement text and its binding logic; insert passes the whole array to it in
   * one call.
   */
  public final EntityInsertionAdapter<AppWidgetCalendar> __insertionAdapterOfAppWidgetCalendar;

  /**
   * Holds the DELETE-by-id statement; delete runs it once per element of the array.
   */
  public final EntityDeletionOrUpdateAdapter<AppWidgetCalendar> __deletionAdapterOfAppWidgetCalendar;

  /**
   * Holds the UPDATE-by-id statement; update runs it once per element of the array.
   */
  public final EntityDeletionOrUpdateAdapter<AppWidgetCalendar> __updateAdapterOfAppWidgetCalendar;

  /**
   * Used by the insert and update bind methods and by all three readers: anyListTo turns a list
   * into a single string column on write, and intListFrom or strListFrom turn it back on read, so
   * the read side must accept whatever anyListTo produced.
   */
  public final ListAnyConverter converter = new ListAnyConverter();

  /**
   * All three adapters are built here, before any method can run, and each captures the database
   * and the converter field.
   */
  public AppWidgetCalendarDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous subclass supplies only the SQL text and the per-entity binding; the adapter
    // handles statement reuse and execution.
    this.__insertionAdapterOfAppWidgetCalendar = new EntityInsertionAdapter<AppWidgetCalendar>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes SQLite delete any existing row that clashes on a unique or
        // primary-key constraint and then insert the new one, so re-inserting an entity with a key
        // already present overwrites that row instead of failing. The 24 column names fix the
        // placeholder positions used by bind: for example `id` is the 15th name, so getId must be
        // bound at index 15.
        return "INSERT OR REPLACE INTO `tab_calendar_app_widget` (`font_name`,`text_color`,`text_align`,`content_img_path`,`show_calendar_detail`,`default_background_img_path`,`default_background_color`,`effect_key`,`effect_img_path`,`background_img_path`,`background_color`,`default_background_colors`,`background_colors`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder indexes start at 1 and must follow the column order in createQuery exactly;
      // reordering either one without the other writes values into the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetCalendar value) {
        // Each nullable field gets an explicit bindNull branch because bindString and bindLong
        // take non-null values; Integer and Long fields widen to long through bindLong.
        if (value.getFontName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFontName());
        }
        if (value.getTextColor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getTextColor());
        }
        if (value.getTextAlign() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTextAlign());
        }
        if (value.getContentImgPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContentImgPath());
        }
        if (value.getShowCalendarDetail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getShowCalendarDetail());
        }
        if (value.getDefaultBackgroundImg() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDefaultBackgroundImg());
        }
        if (value.getDefaultBackgroundColor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getDefaultBackgroundColor());
        }
        if (value.getEffectKey() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEffectKey());
        }
        if (value.getEffectImg() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEffectImg());
        }
        if (value.getBackgroundImg() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBackgroundImg());
        }
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getBackgroundColor());
        }
        // The three list fields are stored as text produced by the converter; if the converter
        // returns null for a list, the column holds SQL NULL.
        final String _tmp = converter.anyListTo(value.getDefaultBackgroundColors());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp);
        }
        final String _tmp_1 = converter.anyListTo(value.getBackgroundColors());
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_1);
        }
        // The editable list goes into the column named edit_enable, whose name does not match the
        // getter; the readers map edit_enable back through strListFrom, while the two colour lists
        // use intListFrom.
        final String _tmp_2 = converter.anyListTo(value.getEditableList());
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
        // The id string sits at position 15, in the middle of the list, not first; deletion and
        // update look rows up by this value.
        if (value.getId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getId());
        }
        if (value.getStyleId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getStyleId());
        }
        if (value.getStyleName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getStyleName());
        }
        if (value.getStyleDesc() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getStyleDesc());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getCreateTime());
        }
        if (value.getSize() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getSize());
        }
        if (value.getVip() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getVip());
        }
        if (value.getAppWidgetId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getAppWidgetId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getGroupId());
        }
        // new_style is the only column bound without a null branch; the getter's value goes
        // straight to bindLong.
        stmt.bindLong(24, value.getNewStyle());
      }
    };
    // Deletion matches on `id` alone, so every other field of the passed entity is ignored when
    // choosing the row to remove.
    this.__deletionAdapterOfAppWidgetCalendar = new EntityDeletionOrUpdateAdapter<AppWidgetCalendar>(__db) {
      @Override
      public String createQuery() {
        // An entity whose id matches no row deletes nothing and raises no error.
        return "DELETE FROM `tab_calendar_app_widget` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetCalendar value) {
        // A null id binds NULL, and since `id = NULL` is never true in SQL, such an entity removes
        // no row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // Update rewrites every column of the row whose id matches the entity's id.
    this.__updateAdapterOfAppWidgetCalendar = new EntityDeletionOrUpdateAdapter<AppWidgetCalendar>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation abort the statement and throw; the caller's
        // transaction then ends without being marked successful and is rolled back. The SET list
        // includes `id` itself, but because the WHERE clause uses the same getId value, a row
        // keyed "a" is rewritten with id "a" again and keeps its key.
        return "UPDATE OR ABORT `tab_calendar_app_widget` SET `font_name` = ?,`text_color` = ?,`text_align` = ?,`content_img_path` = ?,`show_calendar_detail` = ?,`default_background_img_path` = ?,`default_background_color` = ?,`effect_key` = ?,`effect_img_path` = ?,`background_img_path` = ?,`background_color` = ?,`default_background_colors` = ?,`background_colors` = ?,`edit_enable` = ?,`id` = ?,`style_id` = ?,`style_name` = ?,`style_desc` = ?,`create_time` = ?,`size` = ?,`is_vip` = ?,`app_widget_id` = ?,`group_id` = ?,`new_style` = ? WHERE `id` = ?";
      }

      // Positions 1 to 24 mirror the insert bind exactly, so any change to the column list must be
      // made in both queries and both bind methods.
      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetCalendar value) {
        // Same null handling as the insert bind: a null field becomes SQL NULL in that column.
        if (value.getFontName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFontName());
        }
        if (value.getTextColor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getTextColor());
        }
        if (value.getTextAlign() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getTextAlign());
        }
        if (value.getContentImgPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContentImgPath());
        }
        if (value.getShowCalendarDetail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getShowCalendarDetail());
        }
        if (value.getDefaultBackgroundImg() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDefaultBackgroundImg());
        }
        if (value.getDefaultBackgroundColor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getDefaultBackgroundColor());
        }
        if (value.getEffectKey() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEffectKey());
        }
        if (value.getEffectImg() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEffectImg());
        }
        if (value.getBackgroundImg() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBackgroundImg());
        }
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getBackgroundColor());
        }
        // The converter output for the list fields is recomputed for each entity; a null result
        // stores NULL.
        final String _tmp = converter.anyListTo(value.getDefaultBackgroundColors());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp);
        }
        final String _tmp_1 = converter.anyListTo(value.getBackgroundColors());
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_1);
        }
        final String _tmp_2 = converter.anyListTo(value.getEditableList());
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
        // Position 15 is the SET value for `id`; position 25 below binds the same getter again as
        // the row key.
        if (value.getId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getId());
        }
        if (value.getStyleId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getStyleId());
        }
        if (value.getStyleName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getStyleName());
        }
        if (value.getStyleDesc() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getStyleDesc());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getCreateTime());
        }
        if (value.getSize() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getSize());
        }
        if (value.getVip() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getVip());
        }
        if (value.getAppWidgetId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getAppWidgetId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getGroupId());
        }
        // Index 24 is the last SET placeholder; the WHERE placeholder follows at 25, making 25
        // bindings for this statement against 24 for the insert.
        stmt.bindLong(24, value.getNewStyle());
        // Key for the WHERE clause
        if (value.getId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getId());
        }
      }
    };
  }

  /**
   * The list is empty because this class creates its converter itself as a field instead of asking
   * the database to supply one.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Removes each given entity's row by id inside one transaction, so either all deletions are kept
   * or, if one throws, none are. An empty array runs no statement and commits an empty
   * transaction.
   */
  @Override
  public Object delete(final AppWidgetCalendar[] calendars,
      Continuation<? super Unit> continuation) {
    // The true flag asks CoroutinesRoom to run the callable as a transaction on Room's transaction
    // executor, suspending the caller until it finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The order begin, work, mark successful, end in finally matters: if handleMultiple
        // throws, setTransactionSuccessful is skipped and endTransaction rolls every row back.
        __db.beginTransaction();
        try {
          // handleMultiple binds and runs the delete once per array element; the total of affected
          // rows it returns is discarded here.
          __deletionAdapterOfAppWidgetCalendar.handleMultiple(calendars);
          // Marks the transaction for commit only after every element has been handled without an
          // exception.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Always runs, committing if the transaction was marked successful and rolling back
          // otherwise.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Inserts all given entities in one transaction; because of INSERT OR REPLACE, an entity
   * clashing on a key replaces the stored row rather than making the call fail.
   */
  @Override
  public Object insert(final AppWidgetCalendar[] calendars,
      Continuation<? super Unit> continuation) {
    // Runs through Room's transaction path just as delete and update do, so writes from these
    // three methods do not interleave within one call.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter binds and executes the INSERT once per element, in array order; if two
          // elements clash on a key, the later one replaces the earlier.
          __insertionAdapterOfAppWidgetCalendar.insert(calendars);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // If insert threw part way, rows already written in this call are rolled back here.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Loads every row of the table into entities, in the order the cursor returns them, which this
   * query does not fix with ORDER BY.
   */
  @Override
  public Object getAll(Continuation<? super List<AppWidgetCalendar>> continuation) {
    // Columns are later looked up by name, not by position, so the select * column order in the
    // table does not affect the mapping.
    final String _sql = "select * from tab_calendar_app_widget";
    // Zero bind arguments, since the query has no placeholders; the pooled statement is released
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets cancellation of the calling coroutine stop the query while it is running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means the read runs outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AppWidgetCalendar>>() {
      @Override
      public List<AppWidgetCalendar> call() throws Exception {
        // The cursor is opened on the database directly; it must be closed in the finally below
        // whatever the mapping does.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are found once before the loop; getColumnIndexOrThrow throws
          // IllegalArgumentException if the table lacks a column, so a schema missing any of these
          // 24 names fails here before any row is read.
          final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
          final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color");
          final int _cursorIndexOfTextAlign = CursorUtil.getColumnIndexOrThrow(_cursor, "text_align");
          final int _cursorIndexOfContentImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "content_img_path");
          final int _cursorIndexOfShowCalendarDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "show_calendar_detail");
          final int _cursorIndexOfDefaultBackgroundImg = CursorUtil.getColumnIndexOrThrow(_cursor, "default_background_img_path");
          final int _cursorIndexOfDefaultBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "default_background_color");
          final int _cursorIndexOfEffectKey = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_key");
          final int _cursorIndexOfEffectImg = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_img_path");
          final int _cursorIndexOfBackgroundImg = CursorUtil.getColumnIndexOrThrow(_cursor, "background_img_path");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
          final int _cursorIndexOfDefaultBackgroundColors = CursorUtil.getColumnIndexOrThrow(_cursor, "default_background_colors");
          final int _cursorIndexOfBackgroundColors = CursorUtil.getColumnIndexOrThrow(_cursor, "background_colors");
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
          // The list is sized from the row count; an empty table yields an empty list, never null.
          final List<AppWidgetCalendar> _result = new ArrayList<AppWidgetCalendar>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext both advances and ends the loop
          // when rows run out.
          while(_cursor.moveToNext()) {
            final AppWidgetCalendar _item;
            // Each column is tested with isNull before reading, because getInt and getLong return
            // primitives and cannot represent NULL; a NULL column becomes a null field.
            final String _tmpFontName;
            if (_cursor.isNull(_cursorIndexOfFontName)) {
              _tmpFontName = null;
            } else {
              _tmpFontName = _cursor.getString(_cursorIndexOfFontName);
            }
            final Integer _tmpTextColor;
            if (_cursor.isNull(_cursorIndexOfTextColor)) {
              _tmpTextColor = null;
            } else {
              _tmpTextColor = _cursor.getInt(_cursorIndexOfTextColor);
            }
            final Integer _tmpTextAlign;
            if (_cursor.isNull(_cursorIndexOfTextAlign)) {
              _tmpTextAlign = null;
            } else {
              _tmpTextAlign = _cursor.getInt(_cursorIndexOfTextAlign);
            }
            final String _tmpContentImgPath;
            if (_cursor.isNull(_cursorIndexOfContentImgPath)) {
              _tmpContentImgPath = null;
            } else {
              _tmpContentImgPath = _cursor.getString(_cursorIndexOfContentImgPath);
            }
            final Integer _tmpShowCalendarDetail;
            if (_cursor.isNull(_cursorIndexOfShowCalendarDetail)) {
              _tmpShowCalendarDetail = null;
            } else {
              _tmpShowCalendarDetail = _cursor.getInt(_cursorIndexOfShowCalendarDetail);
            }
            // Only font_name, text_color, text_align, content_img_path and show_calendar_detail go
            // through the constructor, in that parameter order; every other column is applied
            // afterward through its setter.
            _item = new AppWidgetCalendar(_tmpFontName,_tmpTextColor,_tmpTextAlign,_tmpContentImgPath,_tmpShowCalendarDetail);
            final String _tmpDefaultBackgroundImg;
            if (_cursor.isNull(_cursorIndexOfDefaultBackgroundImg)) {
              _tmpDefaultBackgroundImg = null;
            } else {
              _tmpDefaultBackgroundImg = _cursor.getString(_cursorIndexOfDefaultBackgroundImg);
            }
            // Setters run one by one on the same item, so each field is filled from its own column
            // regardless of the others.
            _item.setDefaultBackgroundImg(_tmpDefaultBackgroundImg);
            final Integer _tmpDefaultBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColor)) {
              _tmpDefaultBackgroundColor = null;
            } else {
              _tmpDefaultBackgroundColor = _cursor.getInt(_cursorIndexOfDefaultBackgroundColor);
            }
            _item.setDefaultBackgroundColor(_tmpDefaultBackgroundColor);
            final String _tmpEffectKey;
            if (_cursor.isNull(_cursorIndexOfEffectKey)) {
              _tmpEffectKey = null;
            } else {
              _tmpEffectKey = _cursor.getString(_cursorIndexOfEffectKey);
            }
            _item.setEffectKey(_tmpEffectKey);
            final String _tmpEffectImg;
            if (_cursor.isNull(_cursorIndexOfEffectImg)) {
              _tmpEffectImg = null;
            } else {
              _tmpEffectImg = _cursor.getString(_cursorIndexOfEffectImg);
            }
            _item.setEffectImg(_tmpEffectImg);
            final String _tmpBackgroundImg;
            if (_cursor.isNull(_cursorIndexOfBackgroundImg)) {
              _tmpBackgroundImg = null;
            } else {
              _tmpBackgroundImg = _cursor.getString(_cursorIndexOfBackgroundImg);
            }
            _item.setBackgroundImg(_tmpBackgroundImg);
            final Integer _tmpBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmpBackgroundColor = null;
            } else {
              _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
            }
            _item.setBackgroundColor(_tmpBackgroundColor);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColors)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDefaultBackgroundColors);
            }
            // The stored text, or null when the column is NULL, is handed to intListFrom; the
            // resulting list is whatever the converter returns for that input.
            _item.setDefaultBackgroundColors(converter.intListFrom(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBackgroundColors)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfBackgroundColors);
            }
            _item.setBackgroundColors(converter.intListFrom(_tmp_1));
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEditableList)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEditableList);
            }
            // edit_enable is decoded as a string list, unlike the two colour columns, which are
            // decoded as integer lists.
            _item.setEditableList(converter.strListFrom(_tmp_2));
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
              // create_time and app_widget_id are read with getLong into Long fields; the other
              // numeric columns are read with getInt into Integer fields.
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
            // new_style is read with getInt and no isNull test, matching the write side, which
            // binds it without a null branch.
            _item.setNewStyle(_cursor.getInt(_cursorIndexOfNewStyle));
            _result.add(_item);
          }
          // The list holds one entity per row, in cursor order.
          return _result;
        } finally {
          // The cursor is closed first, then the pooled statement is released; both run even if
          // mapping throws.
          _cursor.close();
          // The statement was acquired outside the callable but is released inside it, so it stays
          // valid for the whole time the query is running.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Finds one entity by id, or null when no row matches.
   */
  @Override
  public Object getById(final String id, Continuation<? super AppWidgetCalendar> continuation) {
    final String _sql = "select * from tab_calendar_app_widget where id = ?";
    // One placeholder for the id; it is bound here, before the callable runs, so the query uses
    // the id as it was at call time.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL; `id = NULL` matches no row, so the call then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Same read path as getAll: outside a transaction and cancellable through the signal.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppWidgetCalendar>() {
      @Override
      public AppWidgetCalendar call() throws Exception {
        // The cursor is closed and the statement released in the finally below once mapping ends.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
          final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color");
          final int _cursorIndexOfTextAlign = CursorUtil.getColumnIndexOrThrow(_cursor, "text_align");
          final int _cursorIndexOfContentImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "content_img_path");
          final int _cursorIndexOfShowCalendarDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "show_calendar_detail");
          final int _cursorIndexOfDefaultBackgroundImg = CursorUtil.getColumnIndexOrThrow(_cursor, "default_background_img_path");
          final int _cursorIndexOfDefaultBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "default_background_color");
          final int _cursorIndexOfEffectKey = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_key");
          final int _cursorIndexOfEffectImg = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_img_path");
          final int _cursorIndexOfBackgroundImg = CursorUtil.getColumnIndexOrThrow(_cursor, "background_img_path");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
          final int _cursorIndexOfDefaultBackgroundColors = CursorUtil.getColumnIndexOrThrow(_cursor, "default_background_colors");
          final int _cursorIndexOfBackgroundColors = CursorUtil.getColumnIndexOrThrow(_cursor, "background_colors");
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
          final AppWidgetCalendar _result;
          // Only the first row is mapped; if several rows share the id, the rest are ignored, and
          // an empty cursor gives a null result.
          if (_cursor.moveToFirst()) {
            final String _tmpFontName;
            if (_cursor.isNull(_cursorIndexOfFontName)) {
              _tmpFontName = null;
            } else {
              _tmpFontName = _cursor.getString(_cursorIndexOfFontName);
            }
            final Integer _tmpTextColor;
            if (_cursor.isNull(_cursorIndexOfTextColor)) {
              _tmpTextColor = null;
            } else {
              _tmpTextColor = _cursor.getInt(_cursorIndexOfTextColor);
            }
            final Integer _tmpTextAlign;
            if (_cursor.isNull(_cursorIndexOfTextAlign)) {
              _tmpTextAlign = null;
            } else {
              _tmpTextAlign = _cursor.getInt(_cursorIndexOfTextAlign);
            }
            final String _tmpContentImgPath;
            if (_cursor.isNull(_cursorIndexOfContentImgPath)) {
              _tmpContentImgPath = null;
            } else {
              _tmpContentImgPath = _cursor.getString(_cursorIndexOfContentImgPath);
            }
            final Integer _tmpShowCalendarDetail;
            if (_cursor.isNull(_cursorIndexOfShowCalendarDetail)) {
              _tmpShowCalendarDetail = null;
            } else {
              _tmpShowCalendarDetail = _cursor.getInt(_cursorIndexOfShowCalendarDetail);
            }
            // Construction follows the same five-argument order as getAll, with the remaining
            // columns set afterward.
            _result = new AppWidgetCalendar(_tmpFontName,_tmpTextColor,_tmpTextAlign,_tmpContentImgPath,_tmpShowCalendarDetail);
            final String _tmpDefaultBackgroundImg;
            if (_cursor.isNull(_cursorIndexOfDefaultBackgroundImg)) {
              _tmpDefaultBackgroundImg = null;
            } else {
              _tmpDefaultBackgroundImg = _cursor.getString(_cursorIndexOfDefaultBackgroundImg);
            }
            _result.setDefaultBackgroundImg(_tmpDefaultBackgroundImg);
            final Integer _tmpDefaultBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColor)) {
              _tmpDefaultBackgroundColor = null;
            } else {
              _tmpDefaultBackgroundColor = _cursor.getInt(_cursorIndexOfDefaultBackgroundColor);
            }
            _result.setDefaultBackgroundColor(_tmpDefaultBackgroundColor);
            final String _tmpEffectKey;
            if (_cursor.isNull(_cursorIndexOfEffectKey)) {
              _tmpEffectKey = null;
            } else {
              _tmpEffectKey = _cursor.getString(_cursorIndexOfEffectKey);
            }
            _result.setEffectKey(_tmpEffectKey);
            final String _tmpEffectImg;
            if (_cursor.isNull(_cursorIndexOfEffectImg)) {
              _tmpEffectImg = null;
            } else {
              _tmpEffectImg = _cursor.getString(_cursorIndexOfEffectImg);
            }
            _result.setEffectImg(_tmpEffectImg);
            final String _tmpBackgroundImg;
            if (_cursor.isNull(_cursorIndexOfBackgroundImg)) {
              _tmpBackgroundImg = null;
            } else {
              _tmpBackgroundImg = _cursor.getString(_cursorIndexOfBackgroundImg);
            }
            _result.setBackgroundImg(_tmpBackgroundImg);
            final Integer _tmpBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmpBackgroundColor = null;
            } else {
              _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
            }
            _result.setBackgroundColor(_tmpBackgroundColor);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColors)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDefaultBackgroundColors);
            }
            // The colour lists go back through intListFrom exactly as in getAll, so both readers
            // must stay in step with the write path.
            _result.setDefaultBackgroundColors(converter.intListFrom(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBackgroundColors)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfBackgroundColors);
            }
            _result.setBackgroundColors(converter.intListFrom(_tmp_1));
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEditableList)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEditableList);
            }
            _result.setEditableList(converter.strListFrom(_tmp_2));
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
            _result.setNewStyle(_cursor.getInt(_cursorIndexOfNewStyle));
          } else {
            // No matching row: the caller gets null rather than an exception.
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

  /**
   * Looks up the entity for a widget id synchronously on the calling thread, with no coroutine and
   * no cancellation signal.
   */
  @Override
  public AppWidgetCalendar getByWidgetId(final long widgetId) {
    final String _sql = "select * from tab_calendar_app_widget where app_widget_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The widget id is a primitive long, so unlike getById there is no null branch.
    _statement.bindLong(_argIndex, widgetId);
    // Room checks here that the call is not made from inside a suspending transaction and throws
    // before any query runs if it is.
    __db.assertNotSuspendingTransaction();
    // The query runs at once on this thread; the cursor is closed and the statement released in
    // the finally below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
      final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color");
      final int _cursorIndexOfTextAlign = CursorUtil.getColumnIndexOrThrow(_cursor, "text_align");
      final int _cursorIndexOfContentImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "content_img_path");
      final int _cursorIndexOfShowCalendarDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "show_calendar_detail");
      final int _cursorIndexOfDefaultBackgroundImg = CursorUtil.getColumnIndexOrThrow(_cursor, "default_background_img_path");
      final int _cursorIndexOfDefaultBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "default_background_color");
      final int _cursorIndexOfEffectKey = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_key");
      final int _cursorIndexOfEffectImg = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_img_path");
      final int _cursorIndexOfBackgroundImg = CursorUtil.getColumnIndexOrThrow(_cursor, "background_img_path");
      final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
      final int _cursorIndexOfDefaultBackgroundColors = CursorUtil.getColumnIndexOrThrow(_cursor, "default_background_colors");
      final int _cursorIndexOfBackgroundColors = CursorUtil.getColumnIndexOrThrow(_cursor, "background_colors");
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
      final AppWidgetCalendar _result;
      // Only the first row is used; if more than one row holds the same app_widget_id, the others
      // are ignored, and no row gives null.
      if (_cursor.moveToFirst()) {
        final String _tmpFontName;
        if (_cursor.isNull(_cursorIndexOfFontName)) {
          _tmpFontName = null;
        } else {
          _tmpFontName = _cursor.getString(_cursorIndexOfFontName);
        }
        final Integer _tmpTextColor;
        if (_cursor.isNull(_cursorIndexOfTextColor)) {
          _tmpTextColor = null;
        } else {
          _tmpTextColor = _cursor.getInt(_cursorIndexOfTextColor);
        }
        final Integer _tmpTextAlign;
        if (_cursor.isNull(_cursorIndexOfTextAlign)) {
          _tmpTextAlign = null;
        } else {
          _tmpTextAlign = _cursor.getInt(_cursorIndexOfTextAlign);
        }
        final String _tmpContentImgPath;
        if (_cursor.isNull(_cursorIndexOfContentImgPath)) {
          _tmpContentImgPath = null;
        } else {
          _tmpContentImgPath = _cursor.getString(_cursorIndexOfContentImgPath);
        }
        final Integer _tmpShowCalendarDetail;
        if (_cursor.isNull(_cursorIndexOfShowCalendarDetail)) {
          _tmpShowCalendarDetail = null;
        } else {
          _tmpShowCalendarDetail = _cursor.getInt(_cursorIndexOfShowCalendarDetail);
        }
        // The same split between constructor and setters as the other two readers; a change to the
        // entity constructor has to be made in all three places.
        _result = new AppWidgetCalendar(_tmpFontName,_tmpTextColor,_tmpTextAlign,_tmpContentImgPath,_tmpShowCalendarDetail);
        final String _tmpDefaultBackgroundImg;
        if (_cursor.isNull(_cursorIndexOfDefaultBackgroundImg)) {
          _tmpDefaultBackgroundImg = null;
        } else {
          _tmpDefaultBackgroundImg = _cursor.getString(_cursorIndexOfDefaultBackgroundImg);
        }
        _result.setDefaultBackgroundImg(_tmpDefaultBackgroundImg);
        final Integer _tmpDefaultBackgroundColor;
        if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColor)) {
          _tmpDefaultBackgroundColor = null;
        } else {
          _tmpDefaultBackgroundColor = _cursor.getInt(_cursorIndexOfDefaultBackgroundColor);
        }
        _result.setDefaultBackgroundColor(_tmpDefaultBackgroundColor);
        final String _tmpEffectKey;
        if (_cursor.isNull(_cursorIndexOfEffectKey)) {
          _tmpEffectKey = null;
        } else {
          _tmpEffectKey = _cursor.getString(_cursorIndexOfEffectKey);
        }
        _result.setEffectKey(_tmpEffectKey);
        final String _tmpEffectImg;
        if (_cursor.isNull(_cursorIndexOfEffectImg)) {
          _tmpEffectImg = null;
        } else {
          _tmpEffectImg = _cursor.getString(_cursorIndexOfEffectImg);
        }
        _result.setEffectImg(_tmpEffectImg);
        final String _tmpBackgroundImg;
        if (_cursor.isNull(_cursorIndexOfBackgroundImg)) {
          _tmpBackgroundImg = null;
        } else {
          _tmpBackgroundImg = _cursor.getString(_cursorIndexOfBackgroundImg);
        }
        _result.setBackgroundImg(_tmpBackgroundImg);
        final Integer _tmpBackgroundColor;
        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
          _tmpBackgroundColor = null;
        } else {
          _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
        }
        _result.setBackgroundColor(_tmpBackgroundColor);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColors)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDefaultBackgroundColors);
        }
        _result.setDefaultBackgroundColors(converter.intListFrom(_tmp));
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfBackgroundColors)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfBackgroundColors);
        }
        _result.setBackgroundColors(converter.intListFrom(_tmp_1));
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEditableList)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfEditableList);
        }
        _result.setEditableList(converter.strListFrom(_tmp_2));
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
        _result.setNewStyle(_cursor.getInt(_cursorIndexOfNewStyle));
      } else {
        // No row for this widget id: null is returned to the caller.
        _result = null;
      }
      return _result;
    } finally {
      // Closing happens on every path, including when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Rewrites each given entity's row by id inside one transaction; an entity whose id matches no
   * row changes nothing and raises no error.
   */
  @Override
  public Object update(final AppWidgetCalendar[] calendars, Continuation<? super Unit> continuation) {
    // Runs through Room's transaction path like insert and delete, suspending the caller until all
    // rows are handled.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the UPDATE once per element; a constraint failure from OR ABORT
          // throws out of this line and skips the commit mark below.
          __updateAdapterOfAppWidgetCalendar.handleMultiple(calendars);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Ends the transaction, committing only if every update succeeded and rolling back all
          // of them otherwise.
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
