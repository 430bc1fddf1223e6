/*
 * Stores widget chronometer records in the SQLite table tab_chronometer_app_widget through Room,
 * mapping each AppWidgetChronometer to 26 columns and back. The constructor builds three statement
 * adapters that hold the insert, delete-by-id and update-by-id SQL and bind entity fields to
 * numbered placeholders. insert, delete and update run one adapter over an array inside a single
 * write transaction on Room's coroutine executor. Reads go through getByWidgetId, which blocks its
 * caller, and getAll and getById, which suspend; each of the three looks up column indexes by name
 * and rebuilds entities field by field. A shared converter turns the list fields into strings on
 * write and back into lists on read.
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

import com.ralviria.main.model.entity.AppWidgetChronometer;
import com.ralviria.main.model.entity.ListAnyConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements the abstract DAO. Methods that take a Continuation and return Object follow the
 * Kotlin suspend calling convention, so Kotlin callers await them. getByWidgetId returns its
 * entity directly on the calling thread.
 */
public final class AppWidgetChronometerDaoImpl extends AppWidgetChronometerDao {
  /**
   * Database that every query and transaction in this class runs against. The three adapters built
   * in the constructor are bound to this same instance, so their writes join the transactions
   * opened on it.
   */
  public final RoomDatabase __db;

  /**
   * Holds and binds the INSERT OR REPLACE statement; only insert uses it.
   */
  public final EntityInsertionAdapter<AppWidgetChronometer> __insertionAdapterOfAppWidgetChronometer;

  /**
   * One converter instance shared by the insert and update binders and by all three read methods.
   * It turns each list field into a single string column and turns the string back into a list. It
   * is created here with its no-argument constructor, and getRequiredConverters reports nothing
   * that has to be provided from outside.
   */
  public final ListAnyConverter converter = new ListAnyConverter();

  /**
   * Binds only the id, so a delete removes the row whose id equals the entity's id, whatever the
   * entity's other fields hold.
   */
  public final EntityDeletionOrUpdateAdapter<AppWidgetChronometer> __deletionAdapterOfAppWidgetChronometer;

  /**
   * Binds all 26 columns plus the id a second time for the WHERE clause; only update uses it.
   */
  public final EntityDeletionOrUpdateAdapter<AppWidgetChronometer> __updateAdapterOfAppWidgetChronometer;

  /**
   * Only stores the database and builds the adapter objects. No SQL runs here; each adapter
   * compiles its statement when it is first used.
   */
  public AppWidgetChronometerDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppWidgetChronometer = new EntityInsertionAdapter<AppWidgetChronometer>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a row clashing with an existing row on a primary or unique key
        // replaces that row instead of failing. The 26 placeholders are filled by bind below in
        // the same order as the column list. Adding or moving a column therefore means changing
        // this string and every index in both binders.
        return "INSERT OR REPLACE INTO `tab_chronometer_app_widget` (`title`,`title_font_name`,`normal_font_name`,`text_color`,`cycle_unit`,`cycle_count`,`trigger_time`,`default_background_img_path`,`default_background_color`,`effect_key`,`effect_img_path`,`background_img_path`,`background_color`,`default_background_colors`,`background_colors`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AppWidgetChronometer value) {
        if (value.getTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getTitle());
        }
        if (value.getTitleFontName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getTitleFontName());
        }
        if (value.getNormalFontName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getNormalFontName());
        }
        // Integer fields are unboxed and widened from int to long for bindLong. The int -16777216
        // is stored as the integer -16777216, and the readers' getInt returns the same int.
        if (value.getTextColor() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.getTextColor());
        }
        if (value.getCycleUnit() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getCycleUnit());
        }
        if (value.getCycleCount() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getCycleCount());
        }
        if (value.getTriggerTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.getTriggerTime());
        }
        if (value.getDefaultBackgroundImg() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getDefaultBackgroundImg());
        }
        if (value.getDefaultBackgroundColor() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.getDefaultBackgroundColor());
        }
        if (value.getEffectKey() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getEffectKey());
        }
        if (value.getEffectImg() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getEffectImg());
        }
        if (value.getBackgroundImg() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getBackgroundImg());
        }
        if (value.getBackgroundColor() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, value.getBackgroundColor());
        }
        // The list is turned into one string by the converter. If the converter returns null the
        // column gets NULL; otherwise the string is stored as text. The readers reverse this with
        // intListFrom, so the write and read formats must stay matched.
        final String _tmp = converter.anyListTo(value.getDefaultBackgroundColors());
        if (_tmp == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp);
        }
        final String _tmp_1 = converter.anyListTo(value.getBackgroundColors());
        if (_tmp_1 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_1);
        }
        // The editable list is written to the edit_enable column, whose name does not follow the
        // property name as the other columns do. It is read back with strListFrom, not
        // intListFrom.
        final String _tmp_2 = converter.anyListTo(value.getEditableList());
        if (_tmp_2 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_2);
        }
        // The id is bound here as an ordinary column value. It is also the value that the delete
        // and update adapters match rows on.
        if (value.getId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getId());
        }
        if (value.getStyleId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, value.getStyleId());
        }
        if (value.getStyleName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getStyleName());
        }
        if (value.getStyleDesc() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getStyleDesc());
        }
        // create_time is a Long and is bound at full 64-bit width.
        if (value.getCreateTime() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, value.getCreateTime());
        }
        if (value.getSize() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, value.getSize());
        }
        // getVip goes to the is_vip column and is stored as a number, not a boolean.
        if (value.getVip() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, value.getVip());
        }
        // getByWidgetId filters on this column. An entity saved with a null app widget id can
        // never be found by that method, because app_widget_id = ? is never true for NULL.
        if (value.getAppWidgetId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, value.getAppWidgetId());
        }
        if (value.getGroupId() == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, value.getGroupId());
        }
        // new_style has no null branch, so every inserted row gets a value in it. The read methods
        // likewise read it without an isNull check.
        statement.bindLong(26, value.getNewStyle());
      }
    };
    this.__deletionAdapterOfAppWidgetChronometer = new EntityDeletionOrUpdateAdapter<AppWidgetChronometer>(__db) {
      @Override
      public String createQuery() {
        // Only the id is compared. In SQL a comparison with NULL is never true, so an entity whose
        // id is null deletes nothing. It does not delete rows that have a null id.
        return "DELETE FROM `tab_chronometer_app_widget` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AppWidgetChronometer value) {
        if (value.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfAppWidgetChronometer = new EntityDeletionOrUpdateAdapter<AppWidgetChronometer>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and raise an error. Inside
        // update's transaction that error skips setTransactionSuccessful, so the whole batch rolls
        // back. Every column, id included, is reassigned, and a 27th placeholder supplies the id
        // for the WHERE clause.
        return "UPDATE OR ABORT `tab_chronometer_app_widget` SET `title` = ?,`title_font_name` = ?,`normal_font_name` = ?,`text_color` = ?,`cycle_unit` = ?,`cycle_count` = ?,`trigger_time` = ?,`default_background_img_path` = ?,`default_background_color` = ?,`effect_key` = ?,`effect_img_path` = ?,`background_img_path` = ?,`background_color` = ?,`default_background_colors` = ?,`background_colors` = ?,`edit_enable` = ?,`id` = ?,`style_id` = ?,`style_name` = ?,`style_desc` = ?,`create_time` = ?,`size` = ?,`is_vip` = ?,`app_widget_id` = ?,`group_id` = ?,`new_style` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AppWidgetChronometer value) {
        if (value.getTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getTitle());
        }
        if (value.getTitleFontName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getTitleFontName());
        }
        if (value.getNormalFontName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getNormalFontName());
        }
        if (value.getTextColor() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, value.getTextColor());
        }
        if (value.getCycleUnit() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getCycleUnit());
        }
        if (value.getCycleCount() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getCycleCount());
        }
        if (value.getTriggerTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.getTriggerTime());
        }
        if (value.getDefaultBackgroundImg() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getDefaultBackgroundImg());
        }
        if (value.getDefaultBackgroundColor() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, value.getDefaultBackgroundColor());
        }
        if (value.getEffectKey() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getEffectKey());
        }
        if (value.getEffectImg() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getEffectImg());
        }
        if (value.getBackgroundImg() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getBackgroundImg());
        }
        if (value.getBackgroundColor() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, value.getBackgroundColor());
        }
        // The three list conversions run on every update even when the lists have not changed,
        // because the statement rewrites every column.
        final String _tmp = converter.anyListTo(value.getDefaultBackgroundColors());
        if (_tmp == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp);
        }
        final String _tmp_1 = converter.anyListTo(value.getBackgroundColors());
        if (_tmp_1 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_1);
        }
        final String _tmp_2 = converter.anyListTo(value.getEditableList());
        if (_tmp_2 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_2);
        }
        // Position 17 sets id to the entity's current id, and position 27 selects the row by that
        // same value, so an update never moves a row to a new id. For example, an entity with id
        // "a1" binds "a1" at both 17 and 27 and touches only the row whose id is "a1".
        if (value.getId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getId());
        }
        if (value.getStyleId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, value.getStyleId());
        }
        if (value.getStyleName() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getStyleName());
        }
        if (value.getStyleDesc() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getStyleDesc());
        }
        if (value.getCreateTime() == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, value.getCreateTime());
        }
        if (value.getSize() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, value.getSize());
        }
        if (value.getVip() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, value.getVip());
        }
        if (value.getAppWidgetId() == null) {
          statement.bindNull(24);
        } else {
          statement.bindLong(24, value.getAppWidgetId());
        }
        if (value.getGroupId() == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, value.getGroupId());
        }
        statement.bindLong(26, value.getNewStyle());
        // A null id binds NULL here, and id = NULL matches no row. Such an entity updates nothing
        // and raises no error.
        if (value.getId() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, value.getId());
        }
      }
    };
  }

  /**
   * Returns an empty list. The only converter this class uses is the field created above, so
   * nothing has to be provided from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Writes every entity in the array within one transaction on Room's write path. The returned
   * Object is either the suspension marker or Unit, as the Continuation convention requires. With
   * an empty array no row is written.
   */
  @Override
  public Object insert(final AppWidgetChronometer[] chronometers,
      final Continuation<? super Unit> $completion) {
    // The true argument has CoroutinesRoom run the callable in a transaction context. The explicit
    // begin and end calls below make the whole array atomic: if the third entity fails, the first
    // two are rolled back as well.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Must stay paired with the endTransaction in the finally block. Without that pairing the
        // connection would be left inside an open transaction.
        __db.beginTransaction();
        try {
          // Binds and executes the shared statement once per entity in array order. A later entity
          // whose key matches an earlier one replaces the earlier row.
          __insertionAdapterOfAppWidgetChronometer.insert(chronometers);
          // Marks the transaction for commit. This line is reached only if every insert returned
          // without throwing; without it, endTransaction rolls everything back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on success and on failure. It commits only if setTransactionSuccessful was
          // called; otherwise it rolls back and the exception continues to the caller's coroutine.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Deletes each entity's row by id within one transaction. handleMultiple returns a count of
   * deleted rows, but the count is dropped, so the caller cannot tell whether any row matched.
   */
  @Override
  public Object delete(final AppWidgetChronometer[] chronometers,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the delete once per entity with the same compiled statement. Entities with an
          // unknown or null id match nothing and are skipped silently.
          __deletionAdapterOfAppWidgetChronometer.handleMultiple(chronometers);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Rewrites every column of each matching row within one transaction. Entities whose id has no
   * row are skipped without notice, because the affected-row count is discarded. An abort on any
   * entity rolls back the whole array.
   */
  @Override
  public Object update(final AppWidgetChronometer[] chronometers,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each entity is bound and executed in array order. If two entities share an id, both
          // updates run and the later one's values remain.
          __updateAdapterOfAppWidgetChronometer.handleMultiple(chronometers);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Blocking lookup of one record by app_widget_id, returning null when no row matches. If several
   * rows share the widget id, only the first row the query yields is mapped, and without ORDER BY
   * which row comes first is not fixed.
   */
  @Override
  public AppWidgetChronometer getByWidgetId(final long widgetId) {
    final String _sql = "select * from tab_chronometer_app_widget where app_widget_id = ?";
    // Takes a pooled query object sized for one argument. The release call in the finally block
    // returns it to the pool, after which it must not be used.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The widget id is bound as a long at position 1, the only placeholder.
    _statement.bindLong(_argIndex, widgetId);
    // Room rejects this blocking call when the thread is inside a suspending Room transaction.
    // Running it there could wait on the connection that the transaction holds.
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal, so once started
    // it runs to the end on the caller's thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is resolved by name once, before any row is read. getColumnIndexOrThrow
      // throws if the result lacks a column, so a renamed or dropped column fails here rather than
      // partway through a row.
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "title_font_name");
      final int _cursorIndexOfNormalFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "normal_font_name");
      final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color");
      final int _cursorIndexOfCycleUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle_unit");
      final int _cursorIndexOfCycleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle_count");
      final int _cursorIndexOfTriggerTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_time");
      final int _cursorIndexOfDefaultBackgroundImg = CursorUtil.getColumnIndexOrThrow(_cursor, "default_background_img_path");
      final int _cursorIndexOfDefaultBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "default_background_color");
      final int _cursorIndexOfEffectKey = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_key");
      final int _cursorIndexOfEffectImg = CursorUtil.getColumnIndexOrThrow(_cursor, "effect_img_path");
      final int _cursorIndexOfBackgroundImg = CursorUtil.getColumnIndexOrThrow(_cursor, "background_img_path");
      final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_color");
      final int _cursorIndexOfDefaultBackgroundColors = CursorUtil.getColumnIndexOrThrow(_cursor, "default_background_colors");
      final int _cursorIndexOfBackgroundColors = CursorUtil.getColumnIndexOrThrow(_cursor, "background_colors");
      // The editable list is stored under edit_enable, so its index is looked up by that name.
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
      final AppWidgetChronometer _result;
      // moveToFirst returns false for an empty result, which leads to the null return; otherwise
      // only this first row is mapped.
      if (_cursor.moveToFirst()) {
        final String _tmpTitle;
        // Each nullable column is checked with isNull first, so a stored NULL becomes a Java null
        // instead of a type default such as 0 or an empty value.
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpTitleFontName;
        if (_cursor.isNull(_cursorIndexOfTitleFontName)) {
          _tmpTitleFontName = null;
        } else {
          _tmpTitleFontName = _cursor.getString(_cursorIndexOfTitleFontName);
        }
        final String _tmpNormalFontName;
        if (_cursor.isNull(_cursorIndexOfNormalFontName)) {
          _tmpNormalFontName = null;
        } else {
          _tmpNormalFontName = _cursor.getString(_cursorIndexOfNormalFontName);
        }
        // Integer fields are read with getInt and boxed, matching the int values that the binders
        // widened to long on write.
        final Integer _tmpTextColor;
        if (_cursor.isNull(_cursorIndexOfTextColor)) {
          _tmpTextColor = null;
        } else {
          _tmpTextColor = _cursor.getInt(_cursorIndexOfTextColor);
        }
        final Integer _tmpCycleUnit;
        if (_cursor.isNull(_cursorIndexOfCycleUnit)) {
          _tmpCycleUnit = null;
        } else {
          _tmpCycleUnit = _cursor.getInt(_cursorIndexOfCycleUnit);
        }
        final Integer _tmpCycleCount;
        if (_cursor.isNull(_cursorIndexOfCycleCount)) {
          _tmpCycleCount = null;
        } else {
          _tmpCycleCount = _cursor.getInt(_cursorIndexOfCycleCount);
        }
        // Trigger time is read with getLong, so values beyond the int range come back intact.
        final Long _tmpTriggerTime;
        if (_cursor.isNull(_cursorIndexOfTriggerTime)) {
          _tmpTriggerTime = null;
        } else {
          _tmpTriggerTime = _cursor.getLong(_cursorIndexOfTriggerTime);
        }
        // The constructor takes only the first seven columns, and every other field is set
        // afterwards by a setter. Moving a field into the constructor means reading its column
        // before this line in all three readers.
        _result = new AppWidgetChronometer(_tmpTitle,_tmpTitleFontName,_tmpNormalFontName,_tmpTextColor,_tmpCycleUnit,_tmpCycleCount,_tmpTriggerTime);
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
        final String _tmpDefaultBackgroundColors;
        if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColors)) {
          _tmpDefaultBackgroundColors = null;
        } else {
          _tmpDefaultBackgroundColors = _cursor.getString(_cursorIndexOfDefaultBackgroundColors);
        }
        // The raw string, or null for a NULL column, goes to intListFrom. Whatever it returns,
        // including for null or malformed text, is stored in the entity unchanged.
        final List<Integer> _tmpDefaultBackgroundColorsConverted = converter.intListFrom(_tmpDefaultBackgroundColors);
        _result.setDefaultBackgroundColors(_tmpDefaultBackgroundColorsConverted);
        final String _tmpBackgroundColors;
        if (_cursor.isNull(_cursorIndexOfBackgroundColors)) {
          _tmpBackgroundColors = null;
        } else {
          _tmpBackgroundColors = _cursor.getString(_cursorIndexOfBackgroundColors);
        }
        final List<Integer> _tmpBackgroundColorsConverted = converter.intListFrom(_tmpBackgroundColors);
        _result.setBackgroundColors(_tmpBackgroundColorsConverted);
        final String _tmpEditableList;
        if (_cursor.isNull(_cursorIndexOfEditableList)) {
          _tmpEditableList = null;
        } else {
          _tmpEditableList = _cursor.getString(_cursorIndexOfEditableList);
        }
        // Parsed with strListFrom because the editable list holds strings, unlike the two color
        // lists.
        final List<String> _tmpEditableListConverted = converter.strListFrom(_tmpEditableList);
        _result.setEditableList(_tmpEditableListConverted);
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
        // The app widget id is read as a Long, matching the long parameter this method filters on.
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
        // new_style is read without an isNull check, unlike every other column, so its setter
        // always receives an int.
        _result.setNewStyle(_cursor.getInt(_cursorIndexOfNewStyle));
      } else {
        // No matching row: the method returns null rather than throwing.
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and releases the pooled statement on every path, including when
      // getColumnIndexOrThrow or a converter throws. Skipping either would leak the cursor or keep
      // the statement out of the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Suspending read of every row, in the order SQLite returns them. An empty table yields an empty
   * list, never null.
   */
  @Override
  public Object getAll(final Continuation<? super List<AppWidgetChronometer>> $completion) {
    final String _sql = "select * from tab_chronometer_app_widget";
    // Zero arguments, so the statement needs no bindings.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is passed to Room's executor so that cancelling the calling coroutine can cancel
    // the query while it runs.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened for this read. The callable runs on Room's executor,
    // and its return value resumes the caller.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AppWidgetChronometer>>() {
      @Override
      public List<AppWidgetChronometer> call() throws Exception {
        // The cursor is opened inside the callable, on the executor's thread, not on the thread
        // that called getAll.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTitleFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "title_font_name");
          final int _cursorIndexOfNormalFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "normal_font_name");
          final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color");
          final int _cursorIndexOfCycleUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle_unit");
          final int _cursorIndexOfCycleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle_count");
          final int _cursorIndexOfTriggerTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_time");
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
          // The list is pre-sized to the row count, so appending items never needs to grow its
          // backing array.
          final List<AppWidgetChronometer> _result = new ArrayList<AppWidgetChronometer>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once and
          // the loop stops when it returns false.
          while(_cursor.moveToNext()) {
            final AppWidgetChronometer _item;
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpTitleFontName;
            if (_cursor.isNull(_cursorIndexOfTitleFontName)) {
              _tmpTitleFontName = null;
            } else {
              _tmpTitleFontName = _cursor.getString(_cursorIndexOfTitleFontName);
            }
            final String _tmpNormalFontName;
            if (_cursor.isNull(_cursorIndexOfNormalFontName)) {
              _tmpNormalFontName = null;
            } else {
              _tmpNormalFontName = _cursor.getString(_cursorIndexOfNormalFontName);
            }
            final Integer _tmpTextColor;
            if (_cursor.isNull(_cursorIndexOfTextColor)) {
              _tmpTextColor = null;
            } else {
              _tmpTextColor = _cursor.getInt(_cursorIndexOfTextColor);
            }
            final Integer _tmpCycleUnit;
            if (_cursor.isNull(_cursorIndexOfCycleUnit)) {
              _tmpCycleUnit = null;
            } else {
              _tmpCycleUnit = _cursor.getInt(_cursorIndexOfCycleUnit);
            }
            final Integer _tmpCycleCount;
            if (_cursor.isNull(_cursorIndexOfCycleCount)) {
              _tmpCycleCount = null;
            } else {
              _tmpCycleCount = _cursor.getInt(_cursorIndexOfCycleCount);
            }
            final Long _tmpTriggerTime;
            if (_cursor.isNull(_cursorIndexOfTriggerTime)) {
              _tmpTriggerTime = null;
            } else {
              _tmpTriggerTime = _cursor.getLong(_cursorIndexOfTriggerTime);
            }
            // As in getByWidgetId, the seven-argument constructor runs first and the remaining
            // fields come from setters. A new AppWidgetChronometer is made for every row.
            _item = new AppWidgetChronometer(_tmpTitle,_tmpTitleFontName,_tmpNormalFontName,_tmpTextColor,_tmpCycleUnit,_tmpCycleCount,_tmpTriggerTime);
            final String _tmpDefaultBackgroundImg;
            if (_cursor.isNull(_cursorIndexOfDefaultBackgroundImg)) {
              _tmpDefaultBackgroundImg = null;
            } else {
              _tmpDefaultBackgroundImg = _cursor.getString(_cursorIndexOfDefaultBackgroundImg);
            }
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
            final String _tmpDefaultBackgroundColors;
            if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColors)) {
              _tmpDefaultBackgroundColors = null;
            } else {
              _tmpDefaultBackgroundColors = _cursor.getString(_cursorIndexOfDefaultBackgroundColors);
            }
            // Conversion runs once per row. On a large table the converter's parsing cost is paid
            // for each of the two color lists and the editable list in every row.
            final List<Integer> _tmpDefaultBackgroundColorsConverted = converter.intListFrom(_tmpDefaultBackgroundColors);
            _item.setDefaultBackgroundColors(_tmpDefaultBackgroundColorsConverted);
            final String _tmpBackgroundColors;
            if (_cursor.isNull(_cursorIndexOfBackgroundColors)) {
              _tmpBackgroundColors = null;
            } else {
              _tmpBackgroundColors = _cursor.getString(_cursorIndexOfBackgroundColors);
            }
            final List<Integer> _tmpBackgroundColorsConverted = converter.intListFrom(_tmpBackgroundColors);
            _item.setBackgroundColors(_tmpBackgroundColorsConverted);
            final String _tmpEditableList;
            if (_cursor.isNull(_cursorIndexOfEditableList)) {
              _tmpEditableList = null;
            } else {
              _tmpEditableList = _cursor.getString(_cursorIndexOfEditableList);
            }
            final List<String> _tmpEditableListConverted = converter.strListFrom(_tmpEditableList);
            _item.setEditableList(_tmpEditableListConverted);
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
            // new_style is read without a null check here too.
            _item.setNewStyle(_cursor.getInt(_cursorIndexOfNewStyle));
            // Items are appended in cursor order, and no sorting is applied afterwards.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cleanup happens inside the callable because the query runs there. Releasing the
          // statement in the outer method would return it to the pool before the query had run.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Suspending lookup of a record by id, resuming with null if no row matches. A null id is bound
   * as NULL, and because id = NULL is never true in SQL, a null id always yields null.
   */
  @Override
  public Object getById(final String id, final Continuation<? super AppWidgetChronometer> $completion) {
    final String _sql = "select * from tab_chronometer_app_widget where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound in the caller's thread before the callable is built. The callable only
    // runs the already bound query later on Room's executor.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Same executor path as getAll: no transaction, and the signal allows cancellation while the
    // query runs.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppWidgetChronometer>() {
      @Override
      public AppWidgetChronometer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTitleFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "title_font_name");
          final int _cursorIndexOfNormalFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "normal_font_name");
          final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color");
          final int _cursorIndexOfCycleUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle_unit");
          final int _cursorIndexOfCycleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle_count");
          final int _cursorIndexOfTriggerTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_time");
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
          final AppWidgetChronometer _result;
          // Only the first matching row is mapped; any further rows with the same id are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpTitleFontName;
            if (_cursor.isNull(_cursorIndexOfTitleFontName)) {
              _tmpTitleFontName = null;
            } else {
              _tmpTitleFontName = _cursor.getString(_cursorIndexOfTitleFontName);
            }
            final String _tmpNormalFontName;
            if (_cursor.isNull(_cursorIndexOfNormalFontName)) {
              _tmpNormalFontName = null;
            } else {
              _tmpNormalFontName = _cursor.getString(_cursorIndexOfNormalFontName);
            }
            final Integer _tmpTextColor;
            if (_cursor.isNull(_cursorIndexOfTextColor)) {
              _tmpTextColor = null;
            } else {
              _tmpTextColor = _cursor.getInt(_cursorIndexOfTextColor);
            }
            final Integer _tmpCycleUnit;
            if (_cursor.isNull(_cursorIndexOfCycleUnit)) {
              _tmpCycleUnit = null;
            } else {
              _tmpCycleUnit = _cursor.getInt(_cursorIndexOfCycleUnit);
            }
            final Integer _tmpCycleCount;
            if (_cursor.isNull(_cursorIndexOfCycleCount)) {
              _tmpCycleCount = null;
            } else {
              _tmpCycleCount = _cursor.getInt(_cursorIndexOfCycleCount);
            }
            final Long _tmpTriggerTime;
            if (_cursor.isNull(_cursorIndexOfTriggerTime)) {
              _tmpTriggerTime = null;
            } else {
              _tmpTriggerTime = _cursor.getLong(_cursorIndexOfTriggerTime);
            }
            // Same mapping order as the other two readers: seven constructor arguments, then
            // setters. All three copies must be kept in step when the entity gains or loses a
            // field.
            _result = new AppWidgetChronometer(_tmpTitle,_tmpTitleFontName,_tmpNormalFontName,_tmpTextColor,_tmpCycleUnit,_tmpCycleCount,_tmpTriggerTime);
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
            final String _tmpDefaultBackgroundColors;
            if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColors)) {
              _tmpDefaultBackgroundColors = null;
            } else {
              _tmpDefaultBackgroundColors = _cursor.getString(_cursorIndexOfDefaultBackgroundColors);
            }
            final List<Integer> _tmpDefaultBackgroundColorsConverted = converter.intListFrom(_tmpDefaultBackgroundColors);
            _result.setDefaultBackgroundColors(_tmpDefaultBackgroundColorsConverted);
            final String _tmpBackgroundColors;
            if (_cursor.isNull(_cursorIndexOfBackgroundColors)) {
              _tmpBackgroundColors = null;
            } else {
              _tmpBackgroundColors = _cursor.getString(_cursorIndexOfBackgroundColors);
            }
            final List<Integer> _tmpBackgroundColorsConverted = converter.intListFrom(_tmpBackgroundColors);
            _result.setBackgroundColors(_tmpBackgroundColorsConverted);
            final String _tmpEditableList;
            if (_cursor.isNull(_cursorIndexOfEditableList)) {
              _tmpEditableList = null;
            } else {
              _tmpEditableList = _cursor.getString(_cursorIndexOfEditableList);
            }
            // The editable list uses strListFrom, as in the other readers, so it matches the
            // string list written by anyListTo.
            final List<String> _tmpEditableListConverted = converter.strListFrom(_tmpEditableList);
            _result.setEditableList(_tmpEditableListConverted);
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
            // new_style is again read without a null check.
            _result.setNewStyle(_cursor.getInt(_cursorIndexOfNewStyle));
          } else {
            // No row matched, so the coroutine resumes with null.
            _result = null;
          }
          return _result;
        } finally {
          // Runs on every path out of the callable, so the cursor is closed and the pooled
          // statement released even when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
