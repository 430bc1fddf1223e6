/*
 * Maps SuperWidgetStyleV2 objects to and from rows of the tab_super_widget_v2 table through Room.
 * The constructor builds three statement adapters that share two converter instances: one writes
 * all 21 columns with INSERT OR REPLACE, one deletes by id, and one rewrites all 21 columns of the
 * row whose id matches. insert, delete and update each wrap an adapter call in a transaction and
 * run it as a suspending call. getAll, getById and getByWidgetId read rows with select * and
 * rebuild each object from a constructor for the first ten columns, plus setters for the other
 * eleven. Column names, placeholder positions and converter pairs must stay in step across all six
 * paths, or a row will not survive a round trip.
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

import com.ralviria.main.model.entity.AppWidgetStyle;
import com.ralviria.main.model.entity.ListAnyConverter;
import com.ralviria.main.model.entity.SuperWidgetConverter;
import com.ralviria.main.model.entity.SuperWidgetStyleV2;
import com.ralviria.main.model.net.widget.JumpApp;
import com.ralviria.main.model.net.widget.SuperWidgetStyle;
import com.ralviria.main.model.typedef.widget.SuperWidgetEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements SuperWidgetStyleV2Dao with suspending methods seen from Java: each takes a Kotlin
 * Continuation and returns Object, which is either the finished result or the coroutine suspension
 * marker that CoroutinesRoom.execute hands back while the work runs elsewhere.
 */
@SuppressWarnings("unchecked")
public final class SuperWidgetStyleDao implements SuperWidgetStyleV2Dao {
  /**
   * Database that every adapter and query in this class is bound to; the adapters receive it in
   * the constructor, and the methods use it for transactions and cursor queries.
   */
  public final RoomDatabase __db;

  /**
   * Reusable INSERT OR REPLACE statement; insert(bean) binds and executes it once per element of
   * the array it is given.
   */
  public final EntityInsertionAdapter<SuperWidgetStyleV2> __insertionAdapterOfSuperWidgetStyleV2;

  /**
   * One instance serves every write and every read, so the write methods (superWidgetEnumToInt,
   * mapToStr, listToStr, styleToStr) and the read methods (intToSuperWidgetEnum, strToMapImages,
   * strToSubWidgets, strToJumpAppList, strToStyle) must undo one another for a stored value to
   * come back unchanged.
   */
  public final SuperWidgetConverter superWidgetConverter = new SuperWidgetConverter();

  /**
   * Used only for the edit_enable column: anyListTo when writing the editable list, strListFrom
   * when reading it back.
   */
  public final ListAnyConverter listAnyConverter = new ListAnyConverter();

  /**
   * Delete statement keyed on the id column alone; no other field of the bean affects which row
   * goes.
   */
  public final EntityDeletionOrUpdateAdapter<SuperWidgetStyleV2> __deletionAdapterOfSuperWidgetStyleV2;

  /**
   * Update statement that overwrites every column of the row matching the bean's id.
   */
  public final EntityDeletionOrUpdateAdapter<SuperWidgetStyleV2> __updateAdapterOfSuperWidgetStyleV2;

  /**
   * Only stores the database and builds the three adapters; no SQL runs here, so constructing the
   * DAO does not touch the table.
   */
  public SuperWidgetStyleDao(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter's createQuery and bind must agree column by column, since bind fills
    // placeholders by position, not by name.
    this.__insertionAdapterOfSuperWidgetStyleV2 = new EntityInsertionAdapter<SuperWidgetStyleV2>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind positions: layout_type is 1 and new_style is 21. OR
        // REPLACE means that a bean colliding with an existing row on a uniqueness constraint
        // deletes that row and takes its place, so insert also serves as an overwrite.
        return "INSERT OR REPLACE INTO `tab_super_widget_v2` (`layout_type`,`wallpaper`,`background`,`font_name`,`text_color`,`temp_color`,`content_images`,`sub_widgets`,`jump_apps`,`style`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SuperWidgetStyleV2 value) {
        // The layout enum is stored as an integer; intToSuperWidgetEnum in the readers must map
        // that same integer back to the same constant.
        final int _tmp = superWidgetConverter.superWidgetEnumToInt(value.getLayoutType());
        statement.bindLong(1, _tmp);
        // Example: a bean with wallpaper null and background "x" binds NULL at position 2 and "x"
        // at position 3.
        if (value.getWallpaper() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getWallpaper());
        }
        if (value.getBackground() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getBackground());
        }
        if (value.getFontName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getFontName());
        }
        // Integer values are unboxed and widened to long for bindLong; the readers narrow them
        // back with getInt.
        if (value.getTextColor() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getTextColor());
        }
        if (value.getTempColor() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getTempColor());
        }
        // The converter's string goes into content_images. When mapToStr returns null, the column
        // is stored as NULL rather than as text.
        final String _tmp_1 = superWidgetConverter.mapToStr(value.getContentImages());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_1);
        }
        // The same mapToStr also serves the sub-widget map, though the two maps hold different
        // value types; on read they go through separate methods, strToMapImages and
        // strToSubWidgets.
        final String _tmp_2 = superWidgetConverter.mapToStr(value.getSubWidgets());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
        // The jump-app list is flattened to one string by listToStr and is rebuilt by
        // strToJumpAppList on read.
        final String _tmp_3 = superWidgetConverter.listToStr(value.getJumpApps());
        if (_tmp_3 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_3);
        }
        // The style object is held as one string column and is restored by strToStyle.
        final String _tmp_4 = superWidgetConverter.styleToStr(value.getStyle());
        if (_tmp_4 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_4);
        }
        // The editable list is written to the column named edit_enable; every reader looks it up
        // under that same name.
        final String _tmp_5 = listAnyConverter.anyListTo(value.getEditableList());
        if (_tmp_5 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_5);
        }
        // id sits at position 12. A bean with a null id is stored with a NULL id, and the delete
        // and update adapters can never reach that row afterwards, because `id` = NULL is never
        // true in SQL.
        if (value.getId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getId());
        }
        if (value.getStyleId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, value.getStyleId());
        }
        if (value.getStyleName() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getStyleName());
        }
        if (value.getStyleDesc() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getStyleDesc());
        }
        // create_time holds a Long and is read back with getLong, so values beyond the int range
        // are kept.
        if (value.getCreateTime() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, value.getCreateTime());
        }
        if (value.getSize() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, value.getSize());
        }
        // The bean's vip value is written to the is_vip column.
        if (value.getVip() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, value.getVip());
        }
        // app_widget_id is a Long, matched by getByWidgetId's long parameter.
        if (value.getAppWidgetId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, value.getAppWidgetId());
        }
        if (value.getGroupId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, value.getGroupId());
        }
        // new_style comes from a primitive, so it is always bound as a number and never as NULL.
        statement.bindLong(21, value.getNewStyle());
      }
    };
    // The delete adapter binds one value only. handleMultiple runs the statement once per bean.
    this.__deletionAdapterOfSuperWidgetStyleV2 = new EntityDeletionOrUpdateAdapter<SuperWidgetStyleV2>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so two beans with the same id delete the same single row; the
        // second execution removes nothing.
        return "DELETE FROM `tab_super_widget_v2` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SuperWidgetStyleV2 value) {
        // A null id binds NULL, and that DELETE matches no row.
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
      }
    };
    // The update adapter binds 22 values: the same 21 as the insert, then the key for the WHERE
    // clause.
    this.__updateAdapterOfSuperWidgetStyleV2 = new EntityDeletionOrUpdateAdapter<SuperWidgetStyleV2>(__db) {
      @Override
      public String createQuery() {
        // Positions 1 to 21 set every column, id included. OR REPLACE drops any other row that the
        // new values collide with on a uniqueness constraint, instead of failing the update.
        return "UPDATE OR REPLACE `tab_super_widget_v2` SET `layout_type` = ?,`wallpaper` = ?,`background` = ?,`font_name` = ?,`text_color` = ?,`temp_color` = ?,`content_images` = ?,`sub_widgets` = ?,`jump_apps` = ?,`style` = ?,`edit_enable` = ?,`id` = ?,`style_id` = ?,`style_name` = ?,`style_desc` = ?,`create_time` = ?,`size` = ?,`is_vip` = ?,`app_widget_id` = ?,`group_id` = ?,`new_style` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SuperWidgetStyleV2 value) {
        // Positions 1 to 21 repeat the insert binding exactly. A change to one binding has to be
        // copied into the other, or an update would write columns that the insert does not.
        final int _tmp = superWidgetConverter.superWidgetEnumToInt(value.getLayoutType());
        statement.bindLong(1, _tmp);
        if (value.getWallpaper() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getWallpaper());
        }
        if (value.getBackground() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getBackground());
        }
        if (value.getFontName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getFontName());
        }
        if (value.getTextColor() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getTextColor());
        }
        if (value.getTempColor() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getTempColor());
        }
        final String _tmp_1 = superWidgetConverter.mapToStr(value.getContentImages());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_1);
        }
        final String _tmp_2 = superWidgetConverter.mapToStr(value.getSubWidgets());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
        final String _tmp_3 = superWidgetConverter.listToStr(value.getJumpApps());
        if (_tmp_3 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_3);
        }
        final String _tmp_4 = superWidgetConverter.styleToStr(value.getStyle());
        if (_tmp_4 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_4);
        }
        final String _tmp_5 = listAnyConverter.anyListTo(value.getEditableList());
        if (_tmp_5 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_5);
        }
        if (value.getId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getId());
        }
        if (value.getStyleId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, value.getStyleId());
        }
        if (value.getStyleName() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getStyleName());
        }
        if (value.getStyleDesc() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getStyleDesc());
        }
        if (value.getCreateTime() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, value.getCreateTime());
        }
        if (value.getSize() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, value.getSize());
        }
        if (value.getVip() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, value.getVip());
        }
        if (value.getAppWidgetId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, value.getAppWidgetId());
        }
        if (value.getGroupId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, value.getGroupId());
        }
        // new_style takes position 21 with no NULL branch, as in the insert.
        statement.bindLong(21, value.getNewStyle());
        // Position 22 binds the same id as position 12, so the row is found by the bean's current
        // id and keeps it. For example, a bean with id "a" runs SET … `id` = "a" … WHERE `id` =
        // "a".
        if (value.getId() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getId());
        }
      }
    };
  }

  /**
   * All elements go in one transaction. With three beans, three inserts run; if the second throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back the first as well.
   */
  @Override
  public Object insert(final SuperWidgetStyleV2[] bean,
      final Continuation<? super Unit> $completion) {
    // true asks Room to run the Callable as a write transaction on its transaction executor. The
    // caller's coroutine resumes with Unit once call returns, or with the thrown exception.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // beginTransaction comes before the try, so the finally ends only a transaction that
        // actually began.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSuperWidgetStyleV2.insert(bean);
          // Success is marked as the last step inside the try. Any exception thrown earlier leaves
          // it unmarked, so endTransaction discards the whole batch.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Commits if marked successful and rolls back otherwise; this runs on both the normal
          // path and the exception path.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Deletes each bean's row by id inside one transaction. Beans whose id matches nothing, or is
   * null, complete silently, because the affected-row count from handleMultiple is not checked.
   */
  @Override
  public Object delete(final SuperWidgetStyleV2[] bean,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple loops over the array and executes the DELETE once for each bean.
          __deletionAdapterOfSuperWidgetStyleV2.handleMultiple(bean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Rewrites each bean's row inside one transaction. A bean whose id matches no row changes
   * nothing and raises no error; it is not inserted.
   */
  @Override
  public Object update(final SuperWidgetStyleV2[] bean,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple binds and runs the UPDATE once per bean. A failure on any bean rolls
          // back the ones before it.
          __updateAdapterOfSuperWidgetStyleV2.handleMultiple(bean);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Reads every row of the table into a new list. An empty table gives an empty list, never null.
   * The query has no ORDER BY, so it sets no order for the list.
   */
  @Override
  public Object getAll(final Continuation<? super List<SuperWidgetStyleV2>> $completion) {
    final String _sql = "select * from tab_super_widget_v2";
    // acquire takes a pooled query object with zero arguments. The finally inside call gives it
    // back with release, so it is used only during that one call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passed to CoroutinesRoom.execute, which cancels it if the calling coroutine is cancelled
    // while the read is pending.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read runs outside a transaction, on Room's query executor rather than on the
    // calling thread.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SuperWidgetStyleV2>>() {
      @Override
      public List<SuperWidgetStyleV2> call() throws Exception {
        // Opens the cursor inside the try's scope. Every way out of the block, normal or
        // exceptional, reaches the finally that closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name once per query, so select * works whatever order
          // the table's columns are in. A missing column throws IllegalArgumentException before
          // any row is read.
          final int _cursorIndexOfLayoutType = CursorUtil.getColumnIndexOrThrow(_cursor, "layout_type");
          final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
          final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
          final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
          final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color");
          final int _cursorIndexOfTempColor = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_color");
          final int _cursorIndexOfContentImages = CursorUtil.getColumnIndexOrThrow(_cursor, "content_images");
          final int _cursorIndexOfSubWidgets = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_widgets");
          final int _cursorIndexOfJumpApps = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_apps");
          final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
          // The editable list lives in the column named edit_enable, matching the insert and
          // update bindings.
          final int _cursorIndexOfEditableList = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_enable");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStyleId = CursorUtil.getColumnIndexOrThrow(_cursor, "style_id");
          final int _cursorIndexOfStyleName = CursorUtil.getColumnIndexOrThrow(_cursor, "style_name");
          final int _cursorIndexOfStyleDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "style_desc");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vip");
          final int _cursorIndexOfAppWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_widget_id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfNewStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "new_style");
          // The list is sized from the cursor's row count, so filling it does not regrow the
          // backing array.
          final List<SuperWidgetStyleV2> _result = new ArrayList<SuperWidgetStyleV2>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SuperWidgetStyleV2 _item;
            final int _tmpLayoutType;
            // layout_type is read with no null check, unlike the nullable columns; the writers
            // always bind a number here.
            _tmpLayoutType = _cursor.getInt(_cursorIndexOfLayoutType);
            final SuperWidgetEnum _tmpLayoutType_1;
            _tmpLayoutType_1 = superWidgetConverter.intToSuperWidgetEnum(_tmpLayoutType);
            final String _tmpWallpaper;
            // Each nullable column checks isNull first, so a stored NULL becomes a Java null
            // instead of whatever getString or getInt would return.
            if (_cursor.isNull(_cursorIndexOfWallpaper)) {
              _tmpWallpaper = null;
            } else {
              _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
            }
            final String _tmpBackground;
            if (_cursor.isNull(_cursorIndexOfBackground)) {
              _tmpBackground = null;
            } else {
              _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
            }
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
              // The int from the cursor is boxed into an Integer; the surrounding branch keeps a
              // NULL column as null instead of a number.
              _tmpTextColor = _cursor.getInt(_cursorIndexOfTextColor);
            }
            final Integer _tmpTempColor;
            if (_cursor.isNull(_cursorIndexOfTempColor)) {
              _tmpTempColor = null;
            } else {
              _tmpTempColor = _cursor.getInt(_cursorIndexOfTempColor);
            }
            final Map<String, List<String>> _tmpContentImages;
            // For a NULL column the converter receives null, so strToMapImages decides what a
            // missing image map becomes.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfContentImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfContentImages);
            }
            _tmpContentImages = superWidgetConverter.strToMapImages(_tmp);
            final Map<String, AppWidgetStyle> _tmpSubWidgets;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSubWidgets)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfSubWidgets);
            }
            // Sub-widgets use their own decoder, though mapToStr encoded them the same way as the
            // content images.
            _tmpSubWidgets = superWidgetConverter.strToSubWidgets(_tmp_1);
            final List<JumpApp> _tmpJumpApps;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfJumpApps)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfJumpApps);
            }
            // strToJumpAppList rebuilds the list that listToStr flattened, and receives null for a
            // NULL column.
            _tmpJumpApps = superWidgetConverter.strToJumpAppList(_tmp_2);
            final SuperWidgetStyle _tmpStyle;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfStyle)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfStyle);
            }
            _tmpStyle = superWidgetConverter.strToStyle(_tmp_3);
            // Only the first ten columns, layout_type through style, pass through the constructor,
            // in that argument order. edit_enable through new_style arrive through the setters
            // below, so a field moved into the constructor has to be dropped from that setter
            // sequence.
            _item = new SuperWidgetStyleV2(_tmpLayoutType_1,_tmpWallpaper,_tmpBackground,_tmpFontName,_tmpTextColor,_tmpTempColor,_tmpContentImages,_tmpSubWidgets,_tmpJumpApps,_tmpStyle);
            final List<Object> _tmpEditableList;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfEditableList)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfEditableList);
            }
            // strListFrom is the reading half of anyListTo, and receives null when edit_enable is
            // NULL.
            _tmpEditableList = listAnyConverter.strListFrom(_tmp_4);
            _item.setEditableList(_tmpEditableList);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            // id is set after construction. A row stored with a NULL id comes back with a null id.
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
              // create_time and app_widget_id are read with getLong to match their Long fields;
              // the other numeric columns use getInt.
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
            final Integer _tmpIsVip;
            if (_cursor.isNull(_cursorIndexOfIsVip)) {
              _tmpIsVip = null;
            } else {
              _tmpIsVip = _cursor.getInt(_cursorIndexOfIsVip);
            }
            // The is_vip column fills the bean's vip field, the reverse of the getVip binding.
            _item.setVip(_tmpIsVip);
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
            // new_style is read with no null check, mirroring the primitive binding at position
            // 21.
            _tmpNewStyle = _cursor.getInt(_cursorIndexOfNewStyle);
            _item.setNewStyle(_tmpNewStyle);
            // Rows are added in the order the cursor returns them.
            _result.add(_item);
          }
          // Returned while the cursor is still open; the finally closes it before the value
          // reaches the caller.
          return _result;
        } finally {
          // Runs on success and on any exception: it closes the cursor and returns the pooled
          // query object for reuse.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Looks up one row by id and returns null when none matches. A null id binds NULL, and `id =
   * NULL` is never true in SQL, so that call always returns null.
   */
  @Override
  public Object getById(final String id,
      final Continuation<? super SuperWidgetStyleV2> $completion) {
    final String _sql = "select * from tab_super_widget_v2 where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite placeholders are numbered from 1, so the single id argument goes at index 1.
    int _argIndex = 1;
    // The argument is bound on the calling thread, before the work is handed to the query
    // executor.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Handed to CoroutinesRoom.execute, so cancelling the calling coroutine also cancels this
    // signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SuperWidgetStyleV2>() {
      @Override
      public SuperWidgetStyleV2 call() throws Exception {
        // Same cursor lifecycle as getAll: opened here, closed and released in the finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are resolved by name exactly as in getAll; both mappings must change together.
          final int _cursorIndexOfLayoutType = CursorUtil.getColumnIndexOrThrow(_cursor, "layout_type");
          final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
          final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
          final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
          final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color");
          final int _cursorIndexOfTempColor = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_color");
          final int _cursorIndexOfContentImages = CursorUtil.getColumnIndexOrThrow(_cursor, "content_images");
          final int _cursorIndexOfSubWidgets = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_widgets");
          final int _cursorIndexOfJumpApps = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_apps");
          final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
          final int _cursorIndexOfEditableList = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_enable");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStyleId = CursorUtil.getColumnIndexOrThrow(_cursor, "style_id");
          final int _cursorIndexOfStyleName = CursorUtil.getColumnIndexOrThrow(_cursor, "style_name");
          final int _cursorIndexOfStyleDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "style_desc");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vip");
          final int _cursorIndexOfAppWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_widget_id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfNewStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "new_style");
          // _result is final and is assigned on both branches, once from a row and once as null.
          final SuperWidgetStyleV2 _result;
          // Only the first matching row is read; any further rows are ignored.
          if(_cursor.moveToFirst()) {
            final int _tmpLayoutType;
            _tmpLayoutType = _cursor.getInt(_cursorIndexOfLayoutType);
            final SuperWidgetEnum _tmpLayoutType_1;
            // The stored integer is turned back into the layout enum by the converter's reading
            // method.
            _tmpLayoutType_1 = superWidgetConverter.intToSuperWidgetEnum(_tmpLayoutType);
            final String _tmpWallpaper;
            if (_cursor.isNull(_cursorIndexOfWallpaper)) {
              _tmpWallpaper = null;
            } else {
              _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
            }
            final String _tmpBackground;
            if (_cursor.isNull(_cursorIndexOfBackground)) {
              _tmpBackground = null;
            } else {
              _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
            }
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
            final Integer _tmpTempColor;
            if (_cursor.isNull(_cursorIndexOfTempColor)) {
              _tmpTempColor = null;
            } else {
              _tmpTempColor = _cursor.getInt(_cursorIndexOfTempColor);
            }
            final Map<String, List<String>> _tmpContentImages;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfContentImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfContentImages);
            }
            // Converters run even for NULL columns, receiving null, exactly as in getAll.
            _tmpContentImages = superWidgetConverter.strToMapImages(_tmp);
            final Map<String, AppWidgetStyle> _tmpSubWidgets;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSubWidgets)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfSubWidgets);
            }
            _tmpSubWidgets = superWidgetConverter.strToSubWidgets(_tmp_1);
            final List<JumpApp> _tmpJumpApps;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfJumpApps)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfJumpApps);
            }
            _tmpJumpApps = superWidgetConverter.strToJumpAppList(_tmp_2);
            final SuperWidgetStyle _tmpStyle;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfStyle)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfStyle);
            }
            _tmpStyle = superWidgetConverter.strToStyle(_tmp_3);
            // The constructor takes the first ten columns, and the rest are set below, as in
            // getAll.
            _result = new SuperWidgetStyleV2(_tmpLayoutType_1,_tmpWallpaper,_tmpBackground,_tmpFontName,_tmpTextColor,_tmpTempColor,_tmpContentImages,_tmpSubWidgets,_tmpJumpApps,_tmpStyle);
            final List<Object> _tmpEditableList;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfEditableList)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfEditableList);
            }
            // Restores the editable list from edit_enable through the list converter.
            _tmpEditableList = listAnyConverter.strListFrom(_tmp_4);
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
            final Integer _tmpIsVip;
            if (_cursor.isNull(_cursorIndexOfIsVip)) {
              _tmpIsVip = null;
            } else {
              _tmpIsVip = _cursor.getInt(_cursorIndexOfIsVip);
            }
            _result.setVip(_tmpIsVip);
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
            // new_style is read as a plain int with no NULL branch.
            _result.setNewStyle(_tmpNewStyle);
          } else {
            // No matching row yields null, so callers must handle a missing style.
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor and returns the query object whether a row was found or not.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Finds the style bound to one app widget id. The parameter is a primitive long, so no NULL
   * branch is needed, and rows whose app_widget_id is NULL never match. If several rows share the
   * value, only the first the cursor returns is used, and with no ORDER BY the query does not fix
   * which one that is.
   */
  @Override
  public Object getByWidgetId(final long appWidgetId,
      final Continuation<? super SuperWidgetStyleV2> $completion) {
    final String _sql = "select * from tab_super_widget_v2 where app_widget_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the widget id as a 64-bit integer, compared against the app_widget_id column that the
    // writers fill with bindLong.
    _statement.bindLong(_argIndex, appWidgetId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: a plain read outside a transaction, with the cancellation signal tied to the caller's
    // coroutine.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SuperWidgetStyleV2>() {
      @Override
      public SuperWidgetStyleV2 call() throws Exception {
        // Same cursor lifecycle as the other readers: the finally closes the cursor and releases
        // the query object.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Name-based lookups identical to getAll and getById; a renamed column must be changed
          // in all three readers.
          final int _cursorIndexOfLayoutType = CursorUtil.getColumnIndexOrThrow(_cursor, "layout_type");
          final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
          final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
          final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
          final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color");
          final int _cursorIndexOfTempColor = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_color");
          final int _cursorIndexOfContentImages = CursorUtil.getColumnIndexOrThrow(_cursor, "content_images");
          final int _cursorIndexOfSubWidgets = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_widgets");
          final int _cursorIndexOfJumpApps = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_apps");
          final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
          final int _cursorIndexOfEditableList = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_enable");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStyleId = CursorUtil.getColumnIndexOrThrow(_cursor, "style_id");
          final int _cursorIndexOfStyleName = CursorUtil.getColumnIndexOrThrow(_cursor, "style_name");
          final int _cursorIndexOfStyleDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "style_desc");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vip");
          final int _cursorIndexOfAppWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_widget_id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfNewStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "new_style");
          final SuperWidgetStyleV2 _result;
          // moveToFirst is false when no row has this widget id, which sends control to the null
          // branch.
          if(_cursor.moveToFirst()) {
            final int _tmpLayoutType;
            _tmpLayoutType = _cursor.getInt(_cursorIndexOfLayoutType);
            final SuperWidgetEnum _tmpLayoutType_1;
            // Layout integer to enum, the reverse of superWidgetEnumToInt in the writers.
            _tmpLayoutType_1 = superWidgetConverter.intToSuperWidgetEnum(_tmpLayoutType);
            final String _tmpWallpaper;
            if (_cursor.isNull(_cursorIndexOfWallpaper)) {
              _tmpWallpaper = null;
            } else {
              _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
            }
            final String _tmpBackground;
            if (_cursor.isNull(_cursorIndexOfBackground)) {
              _tmpBackground = null;
            } else {
              _tmpBackground = _cursor.getString(_cursorIndexOfBackground);
            }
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
            final Integer _tmpTempColor;
            if (_cursor.isNull(_cursorIndexOfTempColor)) {
              _tmpTempColor = null;
            } else {
              _tmpTempColor = _cursor.getInt(_cursorIndexOfTempColor);
            }
            final Map<String, List<String>> _tmpContentImages;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfContentImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfContentImages);
            }
            // Each JSON-like string column passes through its converter even when NULL, in which
            // case the converter receives null.
            _tmpContentImages = superWidgetConverter.strToMapImages(_tmp);
            final Map<String, AppWidgetStyle> _tmpSubWidgets;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSubWidgets)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfSubWidgets);
            }
            _tmpSubWidgets = superWidgetConverter.strToSubWidgets(_tmp_1);
            final List<JumpApp> _tmpJumpApps;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfJumpApps)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfJumpApps);
            }
            _tmpJumpApps = superWidgetConverter.strToJumpAppList(_tmp_2);
            final SuperWidgetStyle _tmpStyle;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfStyle)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfStyle);
            }
            _tmpStyle = superWidgetConverter.strToStyle(_tmp_3);
            // Constructor for the first ten columns, setters for the remaining eleven, matching
            // getAll.
            _result = new SuperWidgetStyleV2(_tmpLayoutType_1,_tmpWallpaper,_tmpBackground,_tmpFontName,_tmpTextColor,_tmpTempColor,_tmpContentImages,_tmpSubWidgets,_tmpJumpApps,_tmpStyle);
            final List<Object> _tmpEditableList;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfEditableList)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfEditableList);
            }
            // edit_enable is decoded by listAnyConverter rather than superWidgetConverter.
            _tmpEditableList = listAnyConverter.strListFrom(_tmp_4);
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
            final Integer _tmpIsVip;
            if (_cursor.isNull(_cursorIndexOfIsVip)) {
              _tmpIsVip = null;
            } else {
              _tmpIsVip = _cursor.getInt(_cursorIndexOfIsVip);
            }
            _result.setVip(_tmpIsVip);
            final Long _tmpAppWidgetId;
            if (_cursor.isNull(_cursorIndexOfAppWidgetId)) {
              _tmpAppWidgetId = null;
            } else {
              _tmpAppWidgetId = _cursor.getLong(_cursorIndexOfAppWidgetId);
            }
            // The widget id read back here equals the bound argument for the row found, unless the
            // column held NULL, which cannot match.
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
            // new_style is set from a plain int with no NULL handling.
            _result.setNewStyle(_tmpNewStyle);
          } else {
            // No row for this widget id gives null rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          // Runs on every exit from the try, returning the pooled query object after the cursor
          // closes.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns Collections.emptyList(), which is immutable, so adding to the returned list throws
   * UnsupportedOperationException.
   */
  public static List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
