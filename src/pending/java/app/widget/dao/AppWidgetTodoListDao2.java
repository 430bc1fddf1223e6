/*
 * Stores and loads AppWidgetTodoList records in the tab_todolist_app_widget table through Room,
 * giving each data operation as a method that takes a Continuation and hands its work to
 * CoroutinesRoom.execute. The constructor builds three reusable statement adapters
 * (insert-or-replace, delete by id, update by id), and all three share one title-alignment
 * converter and one list converter with the two read methods. Each write runs its adapter inside
 * an explicit transaction, so a batch either commits whole or rolls back. Each read acquires a
 * pooled query, maps cursor rows back into entities column by column, and then closes the cursor
 * and releases the query in a finally block. The column lists in the SQL strings, the bind indices
 * and the cursor column names must stay in step with one another.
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

import com.ralviria.main.model.entity.AppWidgetTodoList;
import com.ralviria.main.model.entity.ListAnyConverter;
import com.ralviria.main.model.entity.WidgetTitleAlignConverter;
import com.ralviria.main.model.net.widget.WidgetTitleAlign;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Concrete data access object for the widget to-do list table; every operation goes through the
 * single RoomDatabase given to the constructor, and all column mapping is written out by hand
 * below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppWidgetTodoListDao2 extends AppWidgetTodoListDao {
  // Database shared by the three adapters and both read queries; transactions begun in the write
  // methods are opened and closed on this instance.
  public final RoomDatabase __db;

  // Writes whole rows with INSERT OR REPLACE, so inserting a record that collides with a stored
  // one overwrites it rather than failing.
  public final EntityInsertionAdapter<AppWidgetTodoList> __insertionAdapterOfAppWidgetTodoList;

  // Removes rows matched by the id column; it binds nothing else from the entity.
  public final EntityDeletionOrUpdateAdapter<AppWidgetTodoList> __deletionAdapterOfAppWidgetTodoList;

  // Rewrites all 27 columns of the row whose id matches the entity's id.
  public final EntityDeletionOrUpdateAdapter<AppWidgetTodoList> __updateAdapterOfAppWidgetTodoList;

  // One converter instance serves both directions: titleAlign2long when binding and
  // long2titleAlign when reading, so the stored integer and the enum mapping must agree between
  // them.
  public final WidgetTitleAlignConverter __widgetTitleAlignConverter = new WidgetTitleAlignConverter();

  // Turns list properties into a single text column with anyListTo, and back with intListFrom for
  // the two colour lists or strListFrom for the editable list.
  public final ListAnyConverter __listAnyConverter = new ListAnyConverter();

  // Only builds the adapters; the SQL in each createQuery and the bind logic are kept for later,
  // when the write methods hand entities to them.
  public AppWidgetTodoListDao2(RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter: createQuery gives the statement text, and bind fills its 27 placeholders
    // from one entity each time Room runs it.
    this.__insertionAdapterOfAppWidgetTodoList = new EntityInsertionAdapter<AppWidgetTodoList>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind index of every field: title is 1, title_align is 2, and
        // so on up to new_style at 27, which is why the bind method below counts the same way.
        return "INSERT OR REPLACE INTO `tab_todolist_app_widget` (`title`,`title_align`,`layer_img_path`,`font_name`,`font_size`,`text_color`,`content_img_path`,`todo_item_type`,`default_background_img_path`,`default_background_color`,`effect_key`,`effect_img_path`,`background_img_path`,`background_color`,`default_background_colors`,`background_colors`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetTodoList value) {
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        // Alignment is always bound as a number through the converter, with no null branch, so the
        // value the converter returns is what lands in title_align.
        stmt.bindLong(2, __widgetTitleAlignConverter.titleAlign2long(value.getTitleAlign()));
        if (value.getLayerImgPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLayerImgPath());
        }
        if (value.getFontName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFontName());
        }
        // Font size is a primitive int, widened to long for binding; it can never be NULL in the
        // row written here.
        stmt.bindLong(5, value.getFontSize());
        if (value.getTextColor() == null) {
          stmt.bindNull(6);
        } else {
          // Colour integers are bound with bindLong, which widens them; reading them back with
          // getInt returns the same int value.
          stmt.bindLong(6, value.getTextColor());
        }
        if (value.getContentImgPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContentImgPath());
        }
        // To-do item type is also primitive and always bound, matching the non-null read with
        // getInt later.
        stmt.bindLong(8, value.getTodoItemType());
        if (value.getDefaultBackgroundImg() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDefaultBackgroundImg());
        }
        if (value.getDefaultBackgroundColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getDefaultBackgroundColor());
        }
        if (value.getEffectKey() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEffectKey());
        }
        if (value.getEffectImg() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEffectImg());
        }
        if (value.getBackgroundImg() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBackgroundImg());
        }
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getBackgroundColor());
        }
        final String _tmp;
        // The list is first turned into a string by the converter; only a null string from the
        // converter leads to a NULL column, and anything else, including the text for an empty
        // list, is stored as given.
        _tmp = __listAnyConverter.anyListTo(value.getDefaultBackgroundColors());
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __listAnyConverter.anyListTo(value.getBackgroundColors());
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_1);
        }
        final String _tmp_2;
        // The editable list property is written to the column named edit_enable, and the read path
        // reads that same column back into the editable list.
        _tmp_2 = __listAnyConverter.anyListTo(value.getEditableList());
        if (_tmp_2 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_2);
        }
        if (value.getId() == null) {
          stmt.bindNull(18);
        } else {
          // The id sits at position 18 among the data columns; on insert it is just another value,
          // and the REPLACE policy decides what happens if a stored row conflicts with it.
          stmt.bindString(18, value.getId());
        }
        if (value.getStyleId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getStyleId());
        }
        if (value.getStyleName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStyleName());
        }
        if (value.getStyleDesc() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getStyleDesc());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(22);
        } else {
          // Creation time is a Long, bound as a full 64-bit integer.
          stmt.bindLong(22, value.getCreateTime());
        }
        if (value.getSize() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getSize());
        }
        if (value.getVip() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getVip());
        }
        if (value.getAppWidgetId() == null) {
          stmt.bindNull(25);
        } else {
          // Widget id is bound as a Long, so its full range is kept; the read path uses getLong
          // for it as well.
          stmt.bindLong(25, value.getAppWidgetId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getGroupId());
        }
        // New style is a primitive int, always bound last at index 27.
        stmt.bindLong(27, value.getNewStyle());
      }
    };
    // Deletion adapter: one statement, one placeholder; each entity passed in produces one
    // execution of it.
    this.__deletionAdapterOfAppWidgetTodoList = new EntityDeletionOrUpdateAdapter<AppWidgetTodoList>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tab_todolist_app_widget` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetTodoList value) {
        // A null id binds NULL, and because an equality test against NULL never holds in SQLite,
        // such an entity deletes no row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // Update adapter: UPDATE OR ABORT makes a constraint conflict raise an exception and undo that
    // statement, and the surrounding transaction in update then rolls back the whole batch.
    this.__updateAdapterOfAppWidgetTodoList = new EntityDeletionOrUpdateAdapter<AppWidgetTodoList>(__db) {
      @Override
      public String createQuery() {
        // There are 28 placeholders: 27 for the SET list, in the same order as the insert columns,
        // and one more for the WHERE clause.
        return "UPDATE OR ABORT `tab_todolist_app_widget` SET `title` = ?,`title_align` = ?,`layer_img_path` = ?,`font_name` = ?,`font_size` = ?,`text_color` = ?,`content_img_path` = ?,`todo_item_type` = ?,`default_background_img_path` = ?,`default_background_color` = ?,`effect_key` = ?,`effect_img_path` = ?,`background_img_path` = ?,`background_color` = ?,`default_background_colors` = ?,`background_colors` = ?,`edit_enable` = ?,`id` = ?,`style_id` = ?,`style_name` = ?,`style_desc` = ?,`create_time` = ?,`size` = ?,`is_vip` = ?,`app_widget_id` = ?,`group_id` = ?,`new_style` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetTodoList value) {
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        // Same unchecked conversion as on insert, so an update stores the alignment in the same
        // numeric form.
        stmt.bindLong(2, __widgetTitleAlignConverter.titleAlign2long(value.getTitleAlign()));
        if (value.getLayerImgPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLayerImgPath());
        }
        if (value.getFontName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFontName());
        }
        stmt.bindLong(5, value.getFontSize());
        if (value.getTextColor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getTextColor());
        }
        if (value.getContentImgPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContentImgPath());
        }
        stmt.bindLong(8, value.getTodoItemType());
        if (value.getDefaultBackgroundImg() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDefaultBackgroundImg());
        }
        if (value.getDefaultBackgroundColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getDefaultBackgroundColor());
        }
        if (value.getEffectKey() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEffectKey());
        }
        if (value.getEffectImg() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEffectImg());
        }
        if (value.getBackgroundImg() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBackgroundImg());
        }
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getBackgroundColor());
        }
        final String _tmp;
        // Same list-to-string step as the insert path; an update therefore replaces the whole
        // stored list rather than merging with it.
        _tmp = __listAnyConverter.anyListTo(value.getDefaultBackgroundColors());
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __listAnyConverter.anyListTo(value.getBackgroundColors());
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __listAnyConverter.anyListTo(value.getEditableList());
        if (_tmp_2 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_2);
        }
        if (value.getId() == null) {
          stmt.bindNull(18);
        } else {
          // The id is written into the SET list too; since the WHERE clause uses the same value, a
          // matching row keeps its id unchanged.
          stmt.bindString(18, value.getId());
        }
        if (value.getStyleId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getStyleId());
        }
        if (value.getStyleName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStyleName());
        }
        if (value.getStyleDesc() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getStyleDesc());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getCreateTime());
        }
        if (value.getSize() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getSize());
        }
        if (value.getVip() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getVip());
        }
        if (value.getAppWidgetId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getAppWidgetId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getGroupId());
        }
        stmt.bindLong(27, value.getNewStyle());
        // Position 28 is the WHERE id; only a row already stored with the entity's current id is
        // touched, and an entity with no matching row, or with a null id, changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getId());
        }
      }
    };
  }

  // No type converters have to be supplied from outside for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Deletes every given entity in one transaction on Room's executor; the second argument to
  // execute is true to mark that the work runs in a transaction, and the result delivered to the
  // continuation is Unit.
  @Override
  public Object delete(final AppWidgetTodoList[] item, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction groups all the per-item deletes, so a failure part way through
        // leaves the table as it was before the call.
        __db.beginTransaction();
        try {
          // handleMultiple binds and runs the delete statement once per array element, in array
          // order; an empty array runs nothing and the transaction still commits.
          __deletionAdapterOfAppWidgetTodoList.handleMultiple(item);
          // Marking success has to come before endTransaction; if handleMultiple throws, this line
          // is skipped and the finally block ends the transaction without committing, rolling
          // everything back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Inserts every given entity in one transaction; because of the REPLACE policy this also serves
  // as the way to overwrite existing records.
  @Override
  public Object insert(final AppWidgetTodoList[] item, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each element is bound and executed in turn; a later element that conflicts with an
          // earlier one in the same array replaces it.
          __insertionAdapterOfAppWidgetTodoList.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Loads every row of the table; false marks a plain read that opens no transaction, and the
  // cancellation signal is handed to execute so that cancelling the caller can cancel the read.
  @Override
  public Object getAll(Continuation<? super List<AppWidgetTodoList>> p0) {
    final String _sql = "select * from tab_todolist_app_widget";
    // The query has zero arguments; it is taken from Room's pool here, outside the callable, and
    // must be released exactly once, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AppWidgetTodoList>>() {
      @Override
      public List<AppWidgetTodoList> call() throws Exception {
        // The cursor is read directly, without copying (the false argument), and everything is
        // mapped before the finally block closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
          // throws if a column is missing, so a table lacking any of these 27 columns fails before
          // any row is read.
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTitleAlign = CursorUtil.getColumnIndexOrThrow(_cursor, "title_align");
          final int _cursorIndexOfLayerImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "layer_img_path");
          final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
          final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
          final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color");
          final int _cursorIndexOfContentImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "content_img_path");
          final int _cursorIndexOfTodoItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "todo_item_type");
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
          // Sized to the row count up front; an empty table yields an empty list, never null.
          final List<AppWidgetTodoList> _result = new ArrayList<AppWidgetTodoList>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row exactly once
          // and stops after the last.
          while(_cursor.moveToNext()) {
            final AppWidgetTodoList _item;
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final WidgetTitleAlign _tmpTitleAlign;
            final long _tmp;
            // Read without a null check, because the write paths always bind a number here; the
            // converter turns that number back into the alignment enum.
            _tmp = _cursor.getLong(_cursorIndexOfTitleAlign);
            _tmpTitleAlign = __widgetTitleAlignConverter.long2titleAlign(_tmp);
            final String _tmpLayerImgPath;
            if (_cursor.isNull(_cursorIndexOfLayerImgPath)) {
              _tmpLayerImgPath = null;
            } else {
              _tmpLayerImgPath = _cursor.getString(_cursorIndexOfLayerImgPath);
            }
            final String _tmpFontName;
            if (_cursor.isNull(_cursorIndexOfFontName)) {
              _tmpFontName = null;
            } else {
              _tmpFontName = _cursor.getString(_cursorIndexOfFontName);
            }
            final int _tmpFontSize;
            // Primitive field, read with getInt and no null check, matching the unconditional bind
            // on write.
            _tmpFontSize = _cursor.getInt(_cursorIndexOfFontSize);
            final Integer _tmpTextColor;
            if (_cursor.isNull(_cursorIndexOfTextColor)) {
              _tmpTextColor = null;
            } else {
              // Each nullable integer column is checked with isNull first, so a NULL column comes
              // back as a null Integer rather than a number.
              _tmpTextColor = _cursor.getInt(_cursorIndexOfTextColor);
            }
            final String _tmpContentImgPath;
            if (_cursor.isNull(_cursorIndexOfContentImgPath)) {
              _tmpContentImgPath = null;
            } else {
              _tmpContentImgPath = _cursor.getString(_cursorIndexOfContentImgPath);
            }
            final int _tmpTodoItemType;
            _tmpTodoItemType = _cursor.getInt(_cursorIndexOfTodoItemType);
            // The first eight columns go through the constructor, in this exact argument order;
            // every remaining column is applied afterwards through its setter, so the
            // constructor's parameter order must match these eight reads.
            _item = new AppWidgetTodoList(_tmpTitle,_tmpTitleAlign,_tmpLayerImgPath,_tmpFontName,_tmpFontSize,_tmpTextColor,_tmpContentImgPath,_tmpTodoItemType);
            final String _tmpDefaultBackgroundImg;
            if (_cursor.isNull(_cursorIndexOfDefaultBackgroundImg)) {
              _tmpDefaultBackgroundImg = null;
            } else {
              _tmpDefaultBackgroundImg = _cursor.getString(_cursorIndexOfDefaultBackgroundImg);
            }
            // From here on each column is read and then applied to the already-built entity with
            // its own setter, one column at a time.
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
            final List<Integer> _tmpDefaultBackgroundColors;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColors)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDefaultBackgroundColors);
            }
            // The stored text, or null for a NULL column, is handed to intListFrom; what comes
            // back for null or for malformed text is decided entirely by the converter.
            _tmpDefaultBackgroundColors = __listAnyConverter.intListFrom(_tmp_1);
            _item.setDefaultBackgroundColors(_tmpDefaultBackgroundColors);
            final List<Integer> _tmpBackgroundColors;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBackgroundColors)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfBackgroundColors);
            }
            _tmpBackgroundColors = __listAnyConverter.intListFrom(_tmp_2);
            _item.setBackgroundColors(_tmpBackgroundColors);
            final List<String> _tmpEditableList;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfEditableList)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfEditableList);
            }
            // The edit_enable column is parsed as a list of strings, unlike the two colour
            // columns, which are parsed as integer lists.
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
              // Creation time is read with getLong to keep all 64 bits, matching the Long
              // property, while size, VIP flag and group id are read as int.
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
              // Widget id is read as a Long, the same width it was bound with.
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
            // New style is read without a null check, as a primitive, like font size and item
            // type.
            _tmpNewStyle = _cursor.getInt(_cursorIndexOfNewStyle);
            _item.setNewStyle(_tmpNewStyle);
            // Each entity is complete before it is added, so the list never holds a partly filled
            // record.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query both run even if mapping throws, so
          // neither is leaked on an error.
          _cursor.close();
          _statement.release();
        }
      }
    }, p0);
  }

  // Looks up one record by id; the argument is bound before the work is handed to execute, so the
  // callable only runs the prepared query.
  @Override
  public Object getById(final String id, Continuation<? super AppWidgetTodoList> p1) {
    final String _sql = "select * from tab_todolist_app_widget where id = ?";
    // One argument slot; this query is also taken from the pool and released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite argument positions start at 1, so the only argument is bound at index 1.
    int _argIndex = 1;
    // A null id binds NULL, and because id = NULL never matches in SQLite, the lookup then finds
    // no row and the result is null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppWidgetTodoList>() {
      @Override
      public AppWidgetTodoList call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTitleAlign = CursorUtil.getColumnIndexOrThrow(_cursor, "title_align");
          final int _cursorIndexOfLayerImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "layer_img_path");
          final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
          final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
          final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color");
          final int _cursorIndexOfContentImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "content_img_path");
          final int _cursorIndexOfTodoItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "todo_item_type");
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
          final AppWidgetTodoList _result;
          // Only the first row is mapped; if more than one row matched, the rest are ignored. With
          // no matching row the else branch yields null.
          if(_cursor.moveToFirst()) {
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final WidgetTitleAlign _tmpTitleAlign;
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfTitleAlign);
            _tmpTitleAlign = __widgetTitleAlignConverter.long2titleAlign(_tmp);
            final String _tmpLayerImgPath;
            if (_cursor.isNull(_cursorIndexOfLayerImgPath)) {
              _tmpLayerImgPath = null;
            } else {
              _tmpLayerImgPath = _cursor.getString(_cursorIndexOfLayerImgPath);
            }
            final String _tmpFontName;
            if (_cursor.isNull(_cursorIndexOfFontName)) {
              _tmpFontName = null;
            } else {
              _tmpFontName = _cursor.getString(_cursorIndexOfFontName);
            }
            final int _tmpFontSize;
            _tmpFontSize = _cursor.getInt(_cursorIndexOfFontSize);
            final Integer _tmpTextColor;
            if (_cursor.isNull(_cursorIndexOfTextColor)) {
              _tmpTextColor = null;
            } else {
              _tmpTextColor = _cursor.getInt(_cursorIndexOfTextColor);
            }
            final String _tmpContentImgPath;
            if (_cursor.isNull(_cursorIndexOfContentImgPath)) {
              _tmpContentImgPath = null;
            } else {
              _tmpContentImgPath = _cursor.getString(_cursorIndexOfContentImgPath);
            }
            final int _tmpTodoItemType;
            _tmpTodoItemType = _cursor.getInt(_cursorIndexOfTodoItemType);
            // The same eight-argument constructor as in getAll, followed by setters for the
            // remaining columns.
            _result = new AppWidgetTodoList(_tmpTitle,_tmpTitleAlign,_tmpLayerImgPath,_tmpFontName,_tmpFontSize,_tmpTextColor,_tmpContentImgPath,_tmpTodoItemType);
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
            final List<Integer> _tmpDefaultBackgroundColors;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColors)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDefaultBackgroundColors);
            }
            // Same conversion as in getAll: the stored text, or null, goes through intListFrom.
            _tmpDefaultBackgroundColors = __listAnyConverter.intListFrom(_tmp_1);
            _result.setDefaultBackgroundColors(_tmpDefaultBackgroundColors);
            final List<Integer> _tmpBackgroundColors;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfBackgroundColors)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfBackgroundColors);
            }
            _tmpBackgroundColors = __listAnyConverter.intListFrom(_tmp_2);
            _result.setBackgroundColors(_tmpBackgroundColors);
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
            // No matching row: the continuation receives null rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          // Cleanup mirrors getAll, so the cursor is closed and the query returned to its pool
          // even if mapping fails.
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  // Updates every given entity in one transaction; if any single update aborts on a constraint,
  // none of the batch is kept.
  @Override
  public Object update(final AppWidgetTodoList[] item, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // One UPDATE per element, each matched by that element's id; elements with no stored row
          // are skipped silently by the database, not reported.
          __updateAdapterOfAppWidgetTodoList.handleMultiple(item);
          // Reached only when every element was handled without an exception, so the commit covers
          // the whole array.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }
}
