/*
 * Stores multi-chronometer widget configurations as rows of tab_multi_chronometer_widget in a Room
 * database and reads them back as AppWidgetMultiChronometer objects. The constructor builds three
 * statement adapters (insert-or-replace, delete by id, update-or-replace by id), and the insert
 * and update adapters share one 28-column binding order. Insert, update and delete run those
 * adapters inside one explicit transaction on Room's coroutine executor. The three reads run a
 * select, find each column's index by name, and rebuild entities: nine columns go to the
 * constructor and the rest are applied through setters. List and boolean columns pass through the
 * two converter instances held in fields, so the write binding and the read mapping must stay in
 * step column by column.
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

import com.ralviria.main.model.entity.AppWidgetMultiChronometer;
import com.ralviria.main.model.entity.ListAnyConverter;
import com.ralviria.main.model.entity.MultiChronometerConverter;
import com.ralviria.main.view.widget.chronometer.ChronometerEntity;

import common.VoidResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Implements MultiChronometerDao over one RoomDatabase. Each DAO method takes a Continuation and
 * returns Object, which is how a Kotlin suspend function looks from Java: the call returns either
 * the result or a suspension marker, and the real value arrives through the continuation.
 */
public final class AppWidgetMultiChronometerDao_Impl implements MultiChronometerDao {
  /**
   * The database that all adapters and queries are bound to. It also supplies the
   * beginTransaction, setTransactionSuccessful and endTransaction calls that insert, update and
   * delete wrap around their adapters.
   */
  public final RoomDatabase __db;

  /**
   * Reused insert statement. Its bind fills all 28 placeholders from one entity, and insert(array)
   * repeats bind and execute for each element of the array it is given.
   */
  public final EntityInsertionAdapter<AppWidgetMultiChronometer> __insertionAdapterOfAppWidgetMultiChronometer;

  /**
   * Delete statement keyed on id alone. Every other field of the entity passed in is ignored, so a
   * partly filled entity with the right id still removes the full row.
   */
  public final EntityDeletionOrUpdateAdapter<AppWidgetMultiChronometer> __deletionAdapterOfAppWidgetMultiChronometer;

  /**
   * Update statement that rewrites all 28 columns of the row whose id matches. The id is bound
   * twice: once as a SET value and once for the WHERE clause.
   */
  public final EntityDeletionOrUpdateAdapter<AppWidgetMultiChronometer> __updateAdapterOfAppWidgetMultiChronometer;

  /**
   * Turns the two background color lists and the editable list to and from strings. One instance
   * is shared by the insert and update adapters and by every reader in this DAO.
   */
  public final ListAnyConverter __listAnyConverter = new ListAnyConverter();

  /**
   * Converts the two boolean flags and the event list in both directions. Like the list converter,
   * it is created here and not supplied to Room from outside, which is why getRequiredConverters
   * can return an empty list.
   */
  public final MultiChronometerConverter __multiChronometerConverter = new MultiChronometerConverter();

  /**
   * Only wires up the three adapters; no SQL runs here. The anonymous adapter classes capture this
   * DAO so their bind methods can reach the converter fields declared above.
   */
  public AppWidgetMultiChronometerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each adapter is tied to the same __db that the DAO methods later open transactions on, so
    // the statements run inside those transactions.
    this.__insertionAdapterOfAppWidgetMultiChronometer = new EntityInsertionAdapter<AppWidgetMultiChronometer>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that collides with the new one on a unique or primary key
        // is deleted first. Inserting an entity whose key already exists therefore overwrites that
        // row instead of failing. The column list fixes placeholder numbers 1 to 28 for bind
        // below.
        return "INSERT OR REPLACE INTO `tab_multi_chronometer_widget` (`sub_type`,`text_color`,`have_border`,`border_color`,`have_main_event`,`date_format`,`event_list`,`fore_frame`,`back_frame`,`background_color`,`background_image`,`background_image_default`,`background_color_default`,`effect_key`,`effect_image`,`background_colors`,`background_colors_default`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetMultiChronometer value) {
        // Positions follow the column list above: for example 1 is sub_type, 7 is event_list, 19
        // is id and 28 is new_style. Fields read as primitives (subType, textColor, borderColor,
        // newStyle) are bound directly with no null check. Each object-typed field binds SQL NULL
        // when it is absent.
        stmt.bindLong(1, value.getSubType());
        stmt.bindLong(2, value.getTextColor());
        // Before binding, the flag becomes an int through bool2Int. On the read side int2Bool
        // reverses this, so the two converter methods must stay inverse to each other.
        final int _tmp_haveBorder = __multiChronometerConverter.bool2Int(value.getHaveBorder());
        stmt.bindLong(3, _tmp_haveBorder);
        stmt.bindLong(4, value.getBorderColor());
        final int _tmp_haveMainEvent = __multiChronometerConverter.bool2Int(value.getHaveMainEvent());
        stmt.bindLong(5, _tmp_haveMainEvent);
        // date_format is optional text. A null format is stored as SQL NULL rather than as a
        // string.
        if (value.getDateFormat() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDateFormat());
        }
        // The event list is turned into one string by entity2str. If the converter returns null,
        // the column stores NULL, and on read str2Entity receives that same null.
        final String _tmp = __multiChronometerConverter.entity2str(value.getEntities());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        // The fore and back frame values are stored as plain text columns 8 and 9 with no
        // conversion.
        if (value.getForeFrame() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getForeFrame());
        }
        if (value.getBackFrame() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBackFrame());
        }
        // The color getters return boxed Integer, so null is tested before bindLong unboxes the
        // value. Without the test, a missing color would throw a NullPointerException during
        // unboxing and abort the whole insert transaction.
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getBackgroundColor());
        }
        // Image columns 11 and 12 hold text taken directly from the entity and can be NULL.
        if (value.getBackgroundImage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBackgroundImage());
        }
        if (value.getBackgroundImageDefault() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBackgroundImageDefault());
        }
        if (value.getBackgroundColorDefault() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getBackgroundColorDefault());
        }
        // effect_key and effect_image are independent nullable text columns. Either one may be
        // NULL while the other is set.
        if (value.getEffectKey() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getEffectKey());
        }
        if (value.getEffectImage() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getEffectImage());
        }
        // Both background color lists are written with anyListTo but read with intListFrom. The
        // text produced here must therefore be parseable back into a list of integers.
        final String _tmp_1 = __listAnyConverter.anyListTo(value.getBackgroundColors());
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_1);
        }
        final String _tmp_2 = __listAnyConverter.anyListTo(value.getBackgroundColorsDefault());
        if (_tmp_2 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_2);
        }
        // The editable list is written by the chronometer converter's list2str but read back by
        // the list converter's strListFrom. Both converters must use the same string form for
        // edit_enable.
        final String _tmp_3 = __multiChronometerConverter.list2str(value.getEditableList());
        if (_tmp_3 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_3);
        }
        // id is bound at position 19. It is also the value the delete and update statements match
        // on, so a null id here leaves a row that those statements cannot reach by id.
        if (value.getId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getId());
        }
        // style_id is a boxed Integer bound as a long. Null stays NULL instead of becoming 0.
        if (value.getStyleId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getStyleId());
        }
        if (value.getStyleName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getStyleName());
        }
        if (value.getStyleDesc() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getStyleDesc());
        }
        // create_time is bound as a long and read back with getLong into a Long. Values beyond the
        // int range keep their full value.
        if (value.getCreateTime() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getCreateTime());
        }
        if (value.getSize() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getSize());
        }
        // The getVip value (column is_vip) is a nullable Integer, not a boolean. It does not pass
        // through bool2Int like the two flag columns do.
        if (value.getVip() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getVip());
        }
        // app_widget_id is also a nullable long. getByAppWidgetId filters on this column, so a row
        // stored with NULL here can never be found by that lookup.
        if (value.getAppWidgetId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getAppWidgetId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getGroupId());
        }
        // new_style is read as a primitive and always bound, so this adapter never writes NULL
        // into that column.
        stmt.bindLong(28, value.getNewStyle());
      }
    };
    // The delete statement needs a single value, the id. Entities that differ in every other field
    // but share an id delete the same row.
    this.__deletionAdapterOfAppWidgetMultiChronometer = new EntityDeletionOrUpdateAdapter<AppWidgetMultiChronometer>(__db) {
      @Override
      public String createQuery() {
        // When id is NULL, the condition `id = ?` compares against NULL, which is never true in
        // SQL, so no row is deleted and no error is raised.
        return "DELETE FROM `tab_multi_chronometer_widget` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetMultiChronometer value) {
        // Only the id getter is used here; the entity's other getters and the converters are not
        // called during a delete.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // Uses the same 28-position binding as the insert adapter and adds position 29 for the WHERE
    // clause.
    this.__updateAdapterOfAppWidgetMultiChronometer = new EntityDeletionOrUpdateAdapter<AppWidgetMultiChronometer>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE settles a unique-constraint clash by deleting the other conflicting
        // row instead of aborting. Because id is set from the same value it matches on, the row
        // keeps its id. For example, an entity with id "a" binds "a" at both 19 and 29.
        return "UPDATE OR REPLACE `tab_multi_chronometer_widget` SET `sub_type` = ?,`text_color` = ?,`have_border` = ?,`border_color` = ?,`have_main_event` = ?,`date_format` = ?,`event_list` = ?,`fore_frame` = ?,`back_frame` = ?,`background_color` = ?,`background_image` = ?,`background_image_default` = ?,`background_color_default` = ?,`effect_key` = ?,`effect_image` = ?,`background_colors` = ?,`background_colors_default` = ?,`edit_enable` = ?,`id` = ?,`style_id` = ?,`style_name` = ?,`style_desc` = ?,`create_time` = ?,`size` = ?,`is_vip` = ?,`app_widget_id` = ?,`group_id` = ?,`new_style` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetMultiChronometer value) {
        // Positions 1 to 28 here must stay identical to the insert adapter's. A column added to
        // one statement but not the other would shift every later placeholder and put values into
        // the wrong columns.
        stmt.bindLong(1, value.getSubType());
        stmt.bindLong(2, value.getTextColor());
        final int _tmp_haveBorder = __multiChronometerConverter.bool2Int(value.getHaveBorder());
        stmt.bindLong(3, _tmp_haveBorder);
        stmt.bindLong(4, value.getBorderColor());
        final int _tmp_haveMainEvent = __multiChronometerConverter.bool2Int(value.getHaveMainEvent());
        stmt.bindLong(5, _tmp_haveMainEvent);
        if (value.getDateFormat() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDateFormat());
        }
        // The event list is serialized again on each update, even if it is unchanged, because the
        // statement rewrites every column.
        final String _tmp = __multiChronometerConverter.entity2str(value.getEntities());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        if (value.getForeFrame() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getForeFrame());
        }
        if (value.getBackFrame() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBackFrame());
        }
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getBackgroundColor());
        }
        if (value.getBackgroundImage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBackgroundImage());
        }
        if (value.getBackgroundImageDefault() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getBackgroundImageDefault());
        }
        if (value.getBackgroundColorDefault() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getBackgroundColorDefault());
        }
        if (value.getEffectKey() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getEffectKey());
        }
        if (value.getEffectImage() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getEffectImage());
        }
        // Both background color lists are rewritten in full on each update. A null list becomes
        // NULL in the row instead of leaving the old value.
        final String _tmp_1 = __listAnyConverter.anyListTo(value.getBackgroundColors());
        if (_tmp_1 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_1);
        }
        final String _tmp_2 = __listAnyConverter.anyListTo(value.getBackgroundColorsDefault());
        if (_tmp_2 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_2);
        }
        final String _tmp_3 = __multiChronometerConverter.list2str(value.getEditableList());
        if (_tmp_3 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_3);
        }
        // Position 19 rewrites the id with the entity's current value. Together with position 29
        // below, this means the id is the same before and after the update.
        if (value.getId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getId());
        }
        if (value.getStyleId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getStyleId());
        }
        if (value.getStyleName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getStyleName());
        }
        if (value.getStyleDesc() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getStyleDesc());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getCreateTime());
        }
        if (value.getSize() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getSize());
        }
        if (value.getVip() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getVip());
        }
        // app_widget_id can be changed by an update. This moves the configuration to another
        // widget id for later getByAppWidgetId lookups.
        if (value.getAppWidgetId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getAppWidgetId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getGroupId());
        }
        stmt.bindLong(28, value.getNewStyle());
        // Position 29 feeds `WHERE id = ?`. A null id matches nothing, so the update then changes
        // no row.
        if (value.getId() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getId());
        }
      }
    };
  }

  /**
   * Room calls this to learn which type converters must be supplied from outside. The empty list
   * means none are needed, since both converters are built in this class's own fields.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Stores every entity in the array and completes with VoidResult.INSTANCE. Rows that collide are
   * overwritten under the insert statement's REPLACE rule.
   */
  @Override
  public Object insert(final AppWidgetMultiChronometer[] chronometer,
      Continuation<? super VoidResult> continuation) {
    // The true flag asks Room to run the callable on its transaction path rather than its plain
    // query path.
    return CoroutinesRoom.execute(__db, true, new Callable<VoidResult>() {
      @Override
      public VoidResult call() throws Exception {
        // The whole array shares one transaction. If inserting any element throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back. With three entities
        // and a failure on the second, none of the three is stored. An empty array commits an
        // empty transaction.
        __db.beginTransaction();
        try {
          // The adapter binds and executes one insert per element, in array order, so a later
          // duplicate id replaces an earlier one from the same call.
          __insertionAdapterOfAppWidgetMultiChronometer.insert(chronometer);
          __db.setTransactionSuccessful();
          return VoidResult.INSTANCE;
        } finally {
          // endTransaction sits in finally so the transaction is closed after both success and
          // exception. Leaving it out would keep the transaction open on the database after a
          // failure.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Applies the update statement to each entity in turn. handleMultiple counts the affected rows,
   * but that count is not passed on; the call completes with VoidResult whether or not any row
   * matched.
   */
  @Override
  public Object update(final AppWidgetMultiChronometer[] chronometer,
      Continuation<? super VoidResult> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<VoidResult>() {
      @Override
      public VoidResult call() throws Exception {
        // All updates in one call share a single transaction. An error on any element undoes the
        // earlier updates from the same call.
        __db.beginTransaction();
        try {
          // Each entity is bound and executed separately. An entity whose id matches no row simply
          // adds zero to the unused count.
          __updateAdapterOfAppWidgetMultiChronometer.handleMultiple(chronometer);
          __db.setTransactionSuccessful();
          return VoidResult.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Removes the row for each entity's id inside one transaction. Entities whose id has no row are
   * passed over without error.
   */
  @Override
  public Object delete(final AppWidgetMultiChronometer[] chronometer,
      Continuation<? super VoidResult> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<VoidResult>() {
      @Override
      public VoidResult call() throws Exception {
        __db.beginTransaction();
        try {
          // Deletion order follows the array. Because each statement matches by id only, repeating
          // an entity in the array just deletes nothing on the second pass.
          __deletionAdapterOfAppWidgetMultiChronometer.handleMultiple(chronometer);
          __db.setTransactionSuccessful();
          return VoidResult.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Reads every row of the table into a list in cursor order. An empty table yields an empty list,
   * never null. The false flag means the read is not wrapped in a transaction.
   */
  @Override
  public Object getAll(Continuation<? super List<AppWidgetMultiChronometer>> continuation) {
    // The query has no WHERE or ORDER BY, so the order of the result is whatever SQLite returns.
    final String _sql = "select * from `tab_multi_chronometer_widget`";
    // The statement is taken from Room's shared query pool with zero arguments. The finally block
    // releases it after the cursor is closed, and it must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal goes to CoroutinesRoom.execute together with the callable.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The callable does the cursor work; execute runs it for the calling coroutine and resumes the
    // continuation with the returned list.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AppWidgetMultiChronometer>>() {
      @Override
      public List<AppWidgetMultiChronometer> call() throws Exception {
        // maybeCopy is false, so the cursor is used as the database returns it and is not copied
        // into memory first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are found by name once, before the loop, so the column order of select * does
          // not matter. If a column is missing from the table, getColumnIndexOrThrow throws and
          // the whole call fails.
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_type");
          final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color");
          final int _cursorIndexOfHaveBorder = CursorUtil.getColumnIndexOrThrow(_cursor, "have_border");
          final int _cursorIndexOfBorderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "border_color");
          final int _cursorIndexOfHaveMainEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "have_main_event");
          final int _cursorIndexOfDateFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "date_format");
          // The column event_list feeds the entities field, and edit_enable (below) feeds the
          // editable list. Column names and field names differ here, so both need updating
          // together when either is renamed.
          final int _cursorIndexOfEntities = CursorUtil.getColumnIndexOrThrow(_cursor, "event_list");
          final int _cursorIndexOfForeFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "fore_frame");
          final int _cursorIndexOfBackFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "back_frame");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
          final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image");
          final int _cursorIndexOfBackgroundImageDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image_default");
          final int _cursorIndexOfBackgroundColorDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color_default");
          final int _cursorIndexOfEffectKey = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_key");
          final int _cursorIndexOfEffectImage = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_image");
          final int _cursorIndexOfBackgroundColors = CursorUtil.getColumnIndexOrThrow(_cursor, "background_colors");
          final int _cursorIndexOfBackgroundColorsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "background_colors_default");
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
          // The list's capacity is preset to the row count so it does not grow while rows are
          // added.
          final List<AppWidgetMultiChronometer> _result = new ArrayList<AppWidgetMultiChronometer>(_cursor.getCount());
          // moveToNext starts before the first row and returns false once the rows run out. Each
          // pass builds exactly one entity.
          while(_cursor.moveToNext()) {
            final AppWidgetMultiChronometer _item;
            final int _tmpSubType;
            // Columns mapped to primitive fields are read directly, with no isNull check.
            _tmpSubType = _cursor.getInt(_cursorIndexOfSubType);
            final int _tmpTextColor;
            _tmpTextColor = _cursor.getInt(_cursorIndexOfTextColor);
            final boolean _tmpHaveBorder;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHaveBorder);
            // The stored int flag is turned back into a boolean by the same converter that
            // produced it with bool2Int on write.
            _tmpHaveBorder = __multiChronometerConverter.int2Bool(_tmp);
            final int _tmpBorderColor;
            _tmpBorderColor = _cursor.getInt(_cursorIndexOfBorderColor);
            final boolean _tmpHaveMainEvent;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHaveMainEvent);
            _tmpHaveMainEvent = __multiChronometerConverter.int2Bool(_tmp_1);
            final String _tmpDateFormat;
            // A nullable text column is checked with isNull first, so a NULL value becomes null in
            // the entity.
            if (_cursor.isNull(_cursorIndexOfDateFormat)) {
              _tmpDateFormat = null;
            } else {
              _tmpDateFormat = _cursor.getString(_cursorIndexOfDateFormat);
            }
            final List<ChronometerEntity> _tmpEntities;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEntities)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEntities);
            }
            // str2Entity is called even when the column is NULL, so the converter decides what a
            // missing event list becomes.
            _tmpEntities = __multiChronometerConverter.str2Entity(_tmp_2);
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
            // Only these nine columns go through the constructor. Every later column is applied
            // with a setter on the built object.
            _item = new AppWidgetMultiChronometer(_tmpSubType,_tmpTextColor,_tmpHaveBorder,_tmpBorderColor,_tmpHaveMainEvent,_tmpDateFormat,_tmpEntities,_tmpForeFrame,_tmpBackFrame);
            final Integer _tmpBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmpBackgroundColor = null;
            } else {
              // The value is boxed into Integer. getInt returns a primitive and cannot express
              // NULL, which is why isNull decides the null case above.
              _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
            }
            _item.setBackgroundColor(_tmpBackgroundColor);
            final String _tmpBackgroundImage;
            if (_cursor.isNull(_cursorIndexOfBackgroundImage)) {
              _tmpBackgroundImage = null;
            } else {
              _tmpBackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
            }
            _item.setBackgroundImage(_tmpBackgroundImage);
            final String _tmpBackgroundImageDefault;
            if (_cursor.isNull(_cursorIndexOfBackgroundImageDefault)) {
              _tmpBackgroundImageDefault = null;
            } else {
              _tmpBackgroundImageDefault = _cursor.getString(_cursorIndexOfBackgroundImageDefault);
            }
            _item.setBackgroundImageDefault(_tmpBackgroundImageDefault);
            final Integer _tmpBackgroundColorDefault;
            if (_cursor.isNull(_cursorIndexOfBackgroundColorDefault)) {
              _tmpBackgroundColorDefault = null;
            } else {
              _tmpBackgroundColorDefault = _cursor.getInt(_cursorIndexOfBackgroundColorDefault);
            }
            _item.setBackgroundColorDefault(_tmpBackgroundColorDefault);
            final String _tmpEffectKey;
            if (_cursor.isNull(_cursorIndexOfEffectKey)) {
              _tmpEffectKey = null;
            } else {
              _tmpEffectKey = _cursor.getString(_cursorIndexOfEffectKey);
            }
            _item.setEffectKey(_tmpEffectKey);
            final String _tmpEffectImage;
            if (_cursor.isNull(_cursorIndexOfEffectImage)) {
              _tmpEffectImage = null;
            } else {
              _tmpEffectImage = _cursor.getString(_cursorIndexOfEffectImage);
            }
            _item.setEffectImage(_tmpEffectImage);
            final List<Integer> _tmpBackgroundColors;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfBackgroundColors)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfBackgroundColors);
            }
            // intListFrom receives null for a NULL column, and its result is passed to the setter
            // as is.
            _tmpBackgroundColors = __listAnyConverter.intListFrom(_tmp_3);
            _item.setBackgroundColors(_tmpBackgroundColors);
            final List<Integer> _tmpBackgroundColorsDefault;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfBackgroundColorsDefault)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfBackgroundColorsDefault);
            }
            _tmpBackgroundColorsDefault = __listAnyConverter.intListFrom(_tmp_4);
            _item.setBackgroundColorsDefault(_tmpBackgroundColorsDefault);
            final List<String> _tmpEditableList;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfEditableList)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfEditableList);
            }
            // edit_enable is parsed by strListFrom from the text written by list2str in the
            // adapters.
            _tmpEditableList = __listAnyConverter.strListFrom(_tmp_5);
            _item.setEditableList(_tmpEditableList);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            // The id is applied through a setter, so it is not part of the constructor arguments.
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
              // create_time is read with getLong, matching the long it was bound as.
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
            // is_vip is restored as a nullable Integer; a NULL column stays null instead of
            // becoming 0.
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
            // new_style has no isNull check and is read straight into the primitive setter.
            _item.setNewStyle(_cursor.getInt(_cursorIndexOfNewStyle));
            _result.add(_item);
          }
          // Returned after all rows are mapped. Nothing is cached, so each call queries the
          // database again.
          return _result;
        } finally {
          // The cursor is closed before the statement is released. Both steps run even if mapping
          // throws partway, for example inside a converter.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Looks up one row by id. It completes with that row, or with null when no row matches.
   */
  @Override
  public Object getById(final String id, Continuation<? super AppWidgetMultiChronometer> continuation) {
    // The id is passed as a bound argument, not joined into the SQL text, so any characters in it
    // are treated as data.
    final String _sql = "select * from `tab_multi_chronometer_widget` where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL. Since `id = NULL` is never true, the call then completes with
    // null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Arguments are bound before execute, outside the callable. The callable only runs the
    // prepared statement.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppWidgetMultiChronometer>() {
      @Override
      public AppWidgetMultiChronometer call() throws Exception {
        // Same cursor setup as getAll: no copy, and no cancellation signal passed to the query
        // call itself.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_type");
          final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color");
          final int _cursorIndexOfHaveBorder = CursorUtil.getColumnIndexOrThrow(_cursor, "have_border");
          final int _cursorIndexOfBorderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "border_color");
          final int _cursorIndexOfHaveMainEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "have_main_event");
          final int _cursorIndexOfDateFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "date_format");
          final int _cursorIndexOfEntities = CursorUtil.getColumnIndexOrThrow(_cursor, "event_list");
          final int _cursorIndexOfForeFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "fore_frame");
          final int _cursorIndexOfBackFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "back_frame");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
          final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image");
          final int _cursorIndexOfBackgroundImageDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image_default");
          final int _cursorIndexOfBackgroundColorDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color_default");
          final int _cursorIndexOfEffectKey = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_key");
          final int _cursorIndexOfEffectImage = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_image");
          final int _cursorIndexOfBackgroundColors = CursorUtil.getColumnIndexOrThrow(_cursor, "background_colors");
          final int _cursorIndexOfBackgroundColorsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "background_colors_default");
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
          final AppWidgetMultiChronometer _result;
          // Only the first row is mapped. If several rows shared an id the rest would be skipped,
          // and with no rows the result is null.
          if(_cursor.moveToFirst()) {
            final AppWidgetMultiChronometer _item;
            final int _tmpSubType;
            _tmpSubType = _cursor.getInt(_cursorIndexOfSubType);
            final int _tmpTextColor;
            _tmpTextColor = _cursor.getInt(_cursorIndexOfTextColor);
            final boolean _tmpHaveBorder;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHaveBorder);
            _tmpHaveBorder = __multiChronometerConverter.int2Bool(_tmp);
            final int _tmpBorderColor;
            _tmpBorderColor = _cursor.getInt(_cursorIndexOfBorderColor);
            final boolean _tmpHaveMainEvent;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHaveMainEvent);
            _tmpHaveMainEvent = __multiChronometerConverter.int2Bool(_tmp_1);
            final String _tmpDateFormat;
            if (_cursor.isNull(_cursorIndexOfDateFormat)) {
              _tmpDateFormat = null;
            } else {
              _tmpDateFormat = _cursor.getString(_cursorIndexOfDateFormat);
            }
            final List<ChronometerEntity> _tmpEntities;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEntities)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEntities);
            }
            // The event list goes through str2Entity before construction, because it is one of the
            // nine constructor arguments.
            _tmpEntities = __multiChronometerConverter.str2Entity(_tmp_2);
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
            // Same constructor-then-setters order as getAll. A field added to the entity has to be
            // mapped here, in getAll and in getByAppWidgetId.
            _item = new AppWidgetMultiChronometer(_tmpSubType,_tmpTextColor,_tmpHaveBorder,_tmpBorderColor,_tmpHaveMainEvent,_tmpDateFormat,_tmpEntities,_tmpForeFrame,_tmpBackFrame);
            final Integer _tmpBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmpBackgroundColor = null;
            } else {
              _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
            }
            _item.setBackgroundColor(_tmpBackgroundColor);
            final String _tmpBackgroundImage;
            if (_cursor.isNull(_cursorIndexOfBackgroundImage)) {
              _tmpBackgroundImage = null;
            } else {
              _tmpBackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
            }
            _item.setBackgroundImage(_tmpBackgroundImage);
            final String _tmpBackgroundImageDefault;
            if (_cursor.isNull(_cursorIndexOfBackgroundImageDefault)) {
              _tmpBackgroundImageDefault = null;
            } else {
              _tmpBackgroundImageDefault = _cursor.getString(_cursorIndexOfBackgroundImageDefault);
            }
            _item.setBackgroundImageDefault(_tmpBackgroundImageDefault);
            final Integer _tmpBackgroundColorDefault;
            if (_cursor.isNull(_cursorIndexOfBackgroundColorDefault)) {
              _tmpBackgroundColorDefault = null;
            } else {
              _tmpBackgroundColorDefault = _cursor.getInt(_cursorIndexOfBackgroundColorDefault);
            }
            _item.setBackgroundColorDefault(_tmpBackgroundColorDefault);
            final String _tmpEffectKey;
            if (_cursor.isNull(_cursorIndexOfEffectKey)) {
              _tmpEffectKey = null;
            } else {
              _tmpEffectKey = _cursor.getString(_cursorIndexOfEffectKey);
            }
            _item.setEffectKey(_tmpEffectKey);
            final String _tmpEffectImage;
            if (_cursor.isNull(_cursorIndexOfEffectImage)) {
              _tmpEffectImage = null;
            } else {
              _tmpEffectImage = _cursor.getString(_cursorIndexOfEffectImage);
            }
            _item.setEffectImage(_tmpEffectImage);
            final List<Integer> _tmpBackgroundColors;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfBackgroundColors)) {
              // A NULL background_colors column passes null to intListFrom; the setter is not
              // skipped.
              _tmp_3= null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfBackgroundColors);
            }
            _tmpBackgroundColors = __listAnyConverter.intListFrom(_tmp_3);
            _item.setBackgroundColors(_tmpBackgroundColors);
            final List<Integer> _tmpBackgroundColorsDefault;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfBackgroundColorsDefault)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfBackgroundColorsDefault);
            }
            _tmpBackgroundColorsDefault = __listAnyConverter.intListFrom(_tmp_4);
            _item.setBackgroundColorsDefault(_tmpBackgroundColorsDefault);
            final List<String> _tmpEditableList;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfEditableList)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfEditableList);
            }
            _tmpEditableList = __listAnyConverter.strListFrom(_tmp_5);
            // The editable list is set even when it is null, overwriting whatever the constructor
            // may have placed there.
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
            // A missing create_time is set as null, not as zero.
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
            _item.setNewStyle(_cursor.getInt(_cursorIndexOfNewStyle));
            _result = _item;
          } else {
            _result = null;
          }
          // May be null, so callers must handle a widget configuration that does not exist.
          return _result;
        } finally {
          // Resources are freed in finally. After this the pooled statement is back with Room and
          // must not be read again.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Finds the configuration stored for one app widget id. If several rows match, only the first
   * one the cursor yields is used; the query sets no order.
   */
  @Override
  public Object getByAppWidgetId(final long widgetId,
      Continuation<? super AppWidgetMultiChronometer> continuation) {
    // Filters on app_widget_id instead of id, which lets a widget id reach its configuration
    // without knowing the row's id.
    final String _sql = "select * from `tab_multi_chronometer_widget` where app_widget_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // widgetId is a primitive long, so it is bound with no null branch. A row whose app_widget_id
    // is NULL can never match.
    _statement.bindLong(_argIndex, widgetId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The read runs outside a transaction, like the other two reads.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppWidgetMultiChronometer>() {
      @Override
      public AppWidgetMultiChronometer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Every column is looked up, including app_widget_id, because the returned entity is
          // complete rather than a projection.
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_type");
          final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color");
          final int _cursorIndexOfHaveBorder = CursorUtil.getColumnIndexOrThrow(_cursor, "have_border");
          final int _cursorIndexOfBorderColor = CursorUtil.getColumnIndexOrThrow(_cursor, "border_color");
          final int _cursorIndexOfHaveMainEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "have_main_event");
          final int _cursorIndexOfDateFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "date_format");
          final int _cursorIndexOfEntities = CursorUtil.getColumnIndexOrThrow(_cursor, "event_list");
          final int _cursorIndexOfForeFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "fore_frame");
          final int _cursorIndexOfBackFrame = CursorUtil.getColumnIndexOrThrow(_cursor, "back_frame");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
          final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image");
          final int _cursorIndexOfBackgroundImageDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image_default");
          final int _cursorIndexOfBackgroundColorDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color_default");
          final int _cursorIndexOfEffectKey = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_key");
          final int _cursorIndexOfEffectImage = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_image");
          final int _cursorIndexOfBackgroundColors = CursorUtil.getColumnIndexOrThrow(_cursor, "background_colors");
          final int _cursorIndexOfBackgroundColorsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "background_colors_default");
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
          final AppWidgetMultiChronometer _result;
          // moveToFirst returns false on an empty result. That becomes a null completion instead
          // of an exception.
          if(_cursor.moveToFirst()) {
            final AppWidgetMultiChronometer _item;
            final int _tmpSubType;
            _tmpSubType = _cursor.getInt(_cursorIndexOfSubType);
            final int _tmpTextColor;
            _tmpTextColor = _cursor.getInt(_cursorIndexOfTextColor);
            final boolean _tmpHaveBorder;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHaveBorder);
            _tmpHaveBorder = __multiChronometerConverter.int2Bool(_tmp);
            final int _tmpBorderColor;
            _tmpBorderColor = _cursor.getInt(_cursorIndexOfBorderColor);
            final boolean _tmpHaveMainEvent;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHaveMainEvent);
            _tmpHaveMainEvent = __multiChronometerConverter.int2Bool(_tmp_1);
            final String _tmpDateFormat;
            if (_cursor.isNull(_cursorIndexOfDateFormat)) {
              _tmpDateFormat = null;
            } else {
              _tmpDateFormat = _cursor.getString(_cursorIndexOfDateFormat);
            }
            final List<ChronometerEntity> _tmpEntities;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfEntities)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfEntities);
            }
            // The event list is decoded the same way as in the other reads, so a change to
            // str2Entity affects all three.
            _tmpEntities = __multiChronometerConverter.str2Entity(_tmp_2);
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
            // Constructor arguments are positional. Swapping two int arguments such as textColor
            // and borderColor would still compile but would mix up the values.
            _item = new AppWidgetMultiChronometer(_tmpSubType,_tmpTextColor,_tmpHaveBorder,_tmpBorderColor,_tmpHaveMainEvent,_tmpDateFormat,_tmpEntities,_tmpForeFrame,_tmpBackFrame);
            final Integer _tmpBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
              _tmpBackgroundColor = null;
            } else {
              _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
            }
            _item.setBackgroundColor(_tmpBackgroundColor);
            final String _tmpBackgroundImage;
            if (_cursor.isNull(_cursorIndexOfBackgroundImage)) {
              _tmpBackgroundImage = null;
            } else {
              _tmpBackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
            }
            _item.setBackgroundImage(_tmpBackgroundImage);
            final String _tmpBackgroundImageDefault;
            if (_cursor.isNull(_cursorIndexOfBackgroundImageDefault)) {
              _tmpBackgroundImageDefault = null;
            } else {
              _tmpBackgroundImageDefault = _cursor.getString(_cursorIndexOfBackgroundImageDefault);
            }
            _item.setBackgroundImageDefault(_tmpBackgroundImageDefault);
            final Integer _tmpBackgroundColorDefault;
            if (_cursor.isNull(_cursorIndexOfBackgroundColorDefault)) {
              _tmpBackgroundColorDefault = null;
            } else {
              _tmpBackgroundColorDefault = _cursor.getInt(_cursorIndexOfBackgroundColorDefault);
            }
            _item.setBackgroundColorDefault(_tmpBackgroundColorDefault);
            final String _tmpEffectKey;
            if (_cursor.isNull(_cursorIndexOfEffectKey)) {
              _tmpEffectKey = null;
            } else {
              _tmpEffectKey = _cursor.getString(_cursorIndexOfEffectKey);
            }
            _item.setEffectKey(_tmpEffectKey);
            final String _tmpEffectImage;
            if (_cursor.isNull(_cursorIndexOfEffectImage)) {
              _tmpEffectImage = null;
            } else {
              _tmpEffectImage = _cursor.getString(_cursorIndexOfEffectImage);
            }
            _item.setEffectImage(_tmpEffectImage);
            final List<Integer> _tmpBackgroundColors;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfBackgroundColors)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfBackgroundColors);
            }
            // Background colors are decoded from text with intListFrom, so they come back as a
            // list of Integer.
            _tmpBackgroundColors = __listAnyConverter.intListFrom(_tmp_3);
            _item.setBackgroundColors(_tmpBackgroundColors);
            final List<Integer> _tmpBackgroundColorsDefault;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfBackgroundColorsDefault)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfBackgroundColorsDefault);
            }
            _tmpBackgroundColorsDefault = __listAnyConverter.intListFrom(_tmp_4);
            _item.setBackgroundColorsDefault(_tmpBackgroundColorsDefault);
            final List<String> _tmpEditableList;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfEditableList)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfEditableList);
            }
            // strListFrom parses the edit_enable text, which list2str produced on write.
            _tmpEditableList = __listAnyConverter.strListFrom(_tmp_5);
            _item.setEditableList(_tmpEditableList);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            // Setting the id makes the returned entity usable directly with update and delete,
            // which match on it.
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
            // create_time is restored as a Long and may be null.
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
              // Read back as a Long to match the long bound in the WHERE clause. For a matched row
              // it equals widgetId.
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
            _item.setNewStyle(_cursor.getInt(_cursorIndexOfNewStyle));
            // The single mapped entity becomes the result. It is fully built from cursor values
            // before finally closes the cursor, so it does not depend on the cursor afterwards.
            _result = _item;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing here frees the cursor for every lookup, found or not. Without it, each call
          // would leave a cursor open.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
