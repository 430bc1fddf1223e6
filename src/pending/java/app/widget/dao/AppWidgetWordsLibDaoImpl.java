/*
 * Stores widget configuration records (AppWidgetWordsLib) in the SQLite table tab_words_lib_widget
 * through Room, with batch insert, delete and update plus three reads, all exposed as suspending
 * calls. The constructor builds three statement adapters that share one database handle and one
 * ListAnyConverter. Each adapter binds an entity's fields to positional parameters, and the
 * converter flattens four list fields into strings. Each write runs in its own transaction, and
 * each read acquires a pooled query, maps cursor rows back into entities and releases the query in
 * a finally block. Reads rebuild an entity in two stages: seventeen values go to the constructor
 * and the other nineteen columns are applied through setters.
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

import com.ralviria.main.model.entity.AppWidgetWordsLib;
import com.ralviria.main.model.entity.ListAnyConverter;

import core.UnitResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Implements WordsLibWidgetDao against a single RoomDatabase. Its only state is the five final
 * fields set during construction, and none of them is reassigned afterwards, so the same adapters
 * and converter are reused by every call.
 */
public final class AppWidgetWordsLibDaoImpl implements WordsLibWidgetDao {
  /**
   * Database handle used to open transactions and to run the read queries. All three adapters
   * below are built on this same instance, so reads and writes through this class reach one
   * database.
   */
  public final RoomDatabase __db;

  /**
   * Writes whole entities with INSERT OR REPLACE. Room compiles this statement once and reuses it,
   * binding and executing it again for each element of a batch.
   */
  public final EntityInsertionAdapter<AppWidgetWordsLib> __insertionAdapterOfWordsLibWidget;

  /**
   * Removes rows by matching the entity's id only. No other field of the entity takes part in
   * choosing the row.
   */
  public final EntityDeletionOrUpdateAdapter<AppWidgetWordsLib> __deletionAdapterOfWordsLibWidget;

  /**
   * Rewrites every column of the row whose id equals the entity's id, including id itself, which
   * is set to the same value it is matched on.
   */
  public final EntityDeletionOrUpdateAdapter<AppWidgetWordsLib> __updateAdapterOfWordsLibWidget;

  /**
   * One converter shared by both write adapters and all three reads. anyListTo is used when
   * writing; strListFrom or intListFrom is used when reading, depending on the element type of the
   * list field.
   */
  public final ListAnyConverter __listAnyConverter = new ListAnyConverter();

  /**
   * Builds the three adapters up front. Their bind methods read __listAnyConverter only when they
   * run, and that field already holds its instance here because Java runs field initializers
   * before the constructor body.
   */
  public AppWidgetWordsLibDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter: createQuery supplies the SQL, and bind fills parameters 1 to 36 from one
    // entity each time Room executes the statement.
    this.__insertionAdapterOfWordsLibWidget = new EntityInsertionAdapter<AppWidgetWordsLib>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 36 placeholders must stay in the same order as the bind calls
        // below: parameter 1 is tips_info_sub_type and parameter 36 is new_style. With OR REPLACE,
        // an insert that collides with a unique or primary-key constraint makes SQLite delete the
        // existing row before inserting this one, so inserting an existing widget again overwrites
        // it instead of failing.
        return "INSERT OR REPLACE INTO `tab_words_lib_widget` (`tips_info_sub_type`,`tips_info_tertiary_type`,`tips_info_initial_image`,`foreground_image`,`tips_info_several_image`,`text_color`,`time_text_color`,`font_name`,`text_alignment`,`tips_info_tag_ids`,`expose_limit`,`expose_limit_text`,`update_cycle`,`font_size`,`current_words_index`,`current_state`,`current_several_index`,`default_background_img_path`,`default_background_color`,`effect_key`,`effect_img_path`,`background_img_path`,`background_color`,`default_background_colors`,`background_colors`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once per entity. Every one of the 36 positions is bound on every call, so no value
      // from the previous row in a batch can carry over. Nullable fields get an explicit bindNull
      // because bindString and bindLong take only non-null values.
      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetWordsLib value) {
        // Bound without a null check. The read side treats these columns as primitive int values
        // and passes them straight to the constructor, so they are kept as plain numbers.
        stmt.bindLong(1, value.getSubType());
        stmt.bindLong(2, value.getTertiaryType());
        // Nullable text: a null initial image is stored as SQL NULL and reads back as Java null
        // through the isNull check in the readers.
        if (value.getInitialImage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getInitialImage());
        }
        if (value.getForegroundImg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getForegroundImg());
        }
        // The several-images list is flattened to one string by the converter, and a null result
        // is stored as SQL NULL. The readers decode this column with strListFrom, so anyListTo and
        // strListFrom have to stay inverse of each other for the list to come back intact.
        final String _tmp = __listAnyConverter.anyListTo(value.getSeveralImages());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // int values widen to long for binding. An int such as -16777216 is stored as the same
        // negative number and returns unchanged through getInt on read.
        stmt.bindLong(6, value.getTextColor());
        stmt.bindLong(7, value.getTimeTextColor());
        if (value.getTextFont() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTextFont());
        }
        stmt.bindLong(9, value.getTextAlign());
        if (value.getTagIds() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTagIds());
        }
        stmt.bindLong(11, value.getExposeLimit());
        if (value.getExposeLimitText() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getExposeLimitText());
        }
        // The update cycle is the only long among the leading values. The readers use getLong for
        // it, so values beyond int range survive the round trip.
        stmt.bindLong(13, value.getUpdateCycle());
        stmt.bindLong(14, value.getTextSize());
        stmt.bindLong(15, value.getCurWordsIndex());
        stmt.bindLong(16, value.getCurState());
        stmt.bindLong(17, value.getCurSeveralIndex());
        if (value.getDefaultBackgroundImg() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDefaultBackgroundImg());
        }
        // The default background color is nullable, unlike the text colors, so an absent color
        // stays NULL in the table and comes back as a null Integer rather than 0.
        if (value.getDefaultBackgroundColor() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getDefaultBackgroundColor());
        }
        if (value.getEffectKey() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getEffectKey());
        }
        if (value.getEffectImg() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getEffectImg());
        }
        if (value.getBackgroundImg() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getBackgroundImg());
        }
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getBackgroundColor());
        }
        // Both background color lists are flattened through anyListTo like the string lists, but
        // the readers decode them with intListFrom into List<Integer>.
        final String _tmp_1 = __listAnyConverter.anyListTo(value.getDefaultBackgroundColors());
        if (_tmp_1 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_1);
        }
        final String _tmp_2 = __listAnyConverter.anyListTo(value.getBackgroundColors());
        if (_tmp_2 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_2);
        }
        // The editable list is stored in the column named edit_enable. The readers decode that
        // column with strListFrom back into a list of strings.
        final String _tmp_3 = __listAnyConverter.anyListTo(value.getEditableList());
        if (_tmp_3 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_3);
        }
        // The string id is also the key that the delete and update statements match on. A null id
        // is stored as NULL, and no equality test on id can reach that row afterwards.
        if (value.getId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getId());
        }
        if (value.getStyleId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getStyleId());
        }
        if (value.getStyleName() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getStyleName());
        }
        if (value.getStyleDesc() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getStyleDesc());
        }
        // Create time is bound as a long and read back as Long, so it keeps the full 64-bit range
        // and its null state.
        if (value.getCreateTime() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getCreateTime());
        }
        if (value.getSize() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getSize());
        }
        if (value.getVip() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getVip());
        }
        // The app widget id is the column findByAppWidgetId filters on. A row stored with NULL
        // here can never be found by that lookup, because an SQL comparison with NULL is never
        // true.
        if (value.getAppWidgetId() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, value.getAppWidgetId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getGroupId());
        }
        // new_style is bound without a null check and fills the last of the 36 positions. Adding a
        // column means extending the column list, the placeholder count and this bind sequence
        // together, and doing the same in the update adapter.
        stmt.bindLong(36, value.getNewStyle());
      }
    };
    // Deletion adapter: binds only the id, so two entities that differ in every other field but
    // share an id delete the same row.
    this.__deletionAdapterOfWordsLibWidget = new EntityDeletionOrUpdateAdapter<AppWidgetWordsLib>(__db) {
      @Override
      public String createQuery() {
        // A null id binds as NULL, and since id = NULL is never true, an entity without an id
        // deletes nothing.
        return "DELETE FROM `tab_words_lib_widget` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetWordsLib value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // Update adapter: binds the full row for SET, then the id once more for the WHERE clause.
    this.__updateAdapterOfWordsLibWidget = new EntityDeletionOrUpdateAdapter<AppWidgetWordsLib>(__db) {
      @Override
      public String createQuery() {
        // With UPDATE OR REPLACE, if the new values would break a unique constraint held by
        // another row, SQLite deletes that other row and completes the update. There are 37
        // placeholders: 36 for SET in the same order as the insert, plus one for WHERE id.
        return "UPDATE OR REPLACE `tab_words_lib_widget` SET `tips_info_sub_type` = ?,`tips_info_tertiary_type` = ?,`tips_info_initial_image` = ?,`foreground_image` = ?,`tips_info_several_image` = ?,`text_color` = ?,`time_text_color` = ?,`font_name` = ?,`text_alignment` = ?,`tips_info_tag_ids` = ?,`expose_limit` = ?,`expose_limit_text` = ?,`update_cycle` = ?,`font_size` = ?,`current_words_index` = ?,`current_state` = ?,`current_several_index` = ?,`default_background_img_path` = ?,`default_background_color` = ?,`effect_key` = ?,`effect_img_path` = ?,`background_img_path` = ?,`background_color` = ?,`default_background_colors` = ?,`background_colors` = ?,`edit_enable` = ?,`id` = ?,`style_id` = ?,`style_name` = ?,`style_desc` = ?,`create_time` = ?,`size` = ?,`is_vip` = ?,`app_widget_id` = ?,`group_id` = ?,`new_style` = ? WHERE `id` = ?";
      }

      // Parameters 1 to 36 mirror the insertion adapter's bind exactly, so the two must be changed
      // in step whenever a field is added, removed or reordered.
      @Override
      public void bind(SupportSQLiteStatement stmt, AppWidgetWordsLib value) {
        // Same primitive bindings as the insert: no null checks, and the int and long values are
        // written as they are.
        stmt.bindLong(1, value.getSubType());
        stmt.bindLong(2, value.getTertiaryType());
        if (value.getInitialImage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getInitialImage());
        }
        if (value.getForegroundImg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getForegroundImg());
        }
        final String _tmp = __listAnyConverter.anyListTo(value.getSeveralImages());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        stmt.bindLong(6, value.getTextColor());
        stmt.bindLong(7, value.getTimeTextColor());
        if (value.getTextFont() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTextFont());
        }
        stmt.bindLong(9, value.getTextAlign());
        if (value.getTagIds() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTagIds());
        }
        stmt.bindLong(11, value.getExposeLimit());
        if (value.getExposeLimitText() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getExposeLimitText());
        }
        stmt.bindLong(13, value.getUpdateCycle());
        stmt.bindLong(14, value.getTextSize());
        stmt.bindLong(15, value.getCurWordsIndex());
        stmt.bindLong(16, value.getCurState());
        stmt.bindLong(17, value.getCurSeveralIndex());
        if (value.getDefaultBackgroundImg() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDefaultBackgroundImg());
        }
        if (value.getDefaultBackgroundColor() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getDefaultBackgroundColor());
        }
        if (value.getEffectKey() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getEffectKey());
        }
        if (value.getEffectImg() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getEffectImg());
        }
        if (value.getBackgroundImg() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getBackgroundImg());
        }
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getBackgroundColor());
        }
        final String _tmp_1 = __listAnyConverter.anyListTo(value.getDefaultBackgroundColors());
        if (_tmp_1 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_1);
        }
        final String _tmp_2 = __listAnyConverter.anyListTo(value.getBackgroundColors());
        if (_tmp_2 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_2);
        }
        final String _tmp_3 = __listAnyConverter.anyListTo(value.getEditableList());
        if (_tmp_3 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_3);
        }
        // The id goes to parameter 27 for SET and again to parameter 37 for WHERE, both with the
        // same value, so update never changes an entity's key. For id "w1" the statement
        // effectively reads SET … id = 'w1' … WHERE id = 'w1'.
        if (value.getId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getId());
        }
        if (value.getStyleId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getStyleId());
        }
        if (value.getStyleName() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getStyleName());
        }
        if (value.getStyleDesc() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getStyleDesc());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getCreateTime());
        }
        if (value.getSize() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getSize());
        }
        if (value.getVip() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.getVip());
        }
        if (value.getAppWidgetId() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, value.getAppWidgetId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getGroupId());
        }
        stmt.bindLong(36, value.getNewStyle());
        // The WHERE parameter. An entity whose id is null matches no row, so update leaves the
        // table unchanged for that element.
        if (value.getId() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getId());
        }
      }
    };
  }

  /**
   * Room reads this list to learn which type converters must be provided from outside when the
   * database is built. It is empty because this class creates __listAnyConverter itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Kotlin suspend function seen from Java: $completion is the caller's coroutine, and the Object
   * returned is either the finished value or Kotlin's suspension marker.
   */
  @Override
  public Object insert(final AppWidgetWordsLib[] words,
      final Continuation<? super UnitResult> $completion) {
    // Passing true tells CoroutinesRoom the block needs a transaction. Room runs it straight away
    // if the database is open and this thread is already in a transaction; otherwise it runs it on
    // Room's transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<UnitResult>() {
      @Override
      public UnitResult call() throws Exception {
        // The explicit transaction makes the whole array atomic: if any element fails, none of the
        // rows written by this call is kept.
        __db.beginTransaction();
        try {
          // Binds and executes the shared insert statement once per array element, in array order.
          // An empty array inserts nothing and still commits an empty transaction.
          __insertionAdapterOfWordsLibWidget.insert(words);
          // Reached only after every element was inserted, so an exception skips it and
          // endTransaction rolls back instead of committing.
          __db.setTransactionSuccessful();
          // UnitResult.INSTANCE is returned as the call's value because the suspend function
          // yields no data.
          return UnitResult.INSTANCE;
        } finally {
          // Runs on both paths: it commits if the transaction was marked successful and rolls back
          // otherwise, so the transaction is never left open.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Deletes each given entity's row by id, all in one transaction. The affected-row count from
   * handleMultiple is discarded, so callers cannot tell how many rows were actually removed.
   */
  @Override
  public Object delete(final AppWidgetWordsLib[] words,
      final Continuation<? super UnitResult> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<UnitResult>() {
      @Override
      public UnitResult call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the delete once per element, binding only that element's id.
          // Elements whose id is absent from the table simply affect no rows and raise no error.
          __deletionAdapterOfWordsLibWidget.handleMultiple(words);
          __db.setTransactionSuccessful();
          return UnitResult.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Rewrites each given entity's row in one transaction, with the same commit-or-rollback handling
   * as insert and delete.
   */
  @Override
  public Object update(final AppWidgetWordsLib[] words,
      final Continuation<? super UnitResult> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<UnitResult>() {
      @Override
      public UnitResult call() throws Exception {
        __db.beginTransaction();
        try {
          // Each element replaces every column of its matching row. Elements whose id matches no
          // row change nothing, and the total count of updated rows is discarded.
          __updateAdapterOfWordsLibWidget.handleMultiple(words);
          __db.setTransactionSuccessful();
          return UnitResult.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Loads every row of the table into a new list. The query has no ORDER BY, so the order is
   * whatever SQLite returns. An empty table yields an empty list, never null.
   */
  @Override
  public Object getAll(final Continuation<? super List<AppWidgetWordsLib>> $completion) {
    // select * returns every column of the table, so each name looked up below must exist under
    // exactly that spelling or the index lookup throws.
    final String _sql = "select * from tab_words_lib_widget";
    // Takes a query object from Room's pool with zero bind arguments. It has to be released after
    // use, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // CoroutinesRoom cancels this signal when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false means no transaction is needed, so Room runs the block on its query executor,
    // or directly when this thread is already in a transaction on an open database.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AppWidgetWordsLib>>() {
      @Override
      public List<AppWidgetWordsLib> call() throws Exception {
        // Runs the statement without requesting a copied cursor and without a cancellation signal.
        // The cursor holds database resources until it is closed, which the finally block
        // guarantees.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, rather than for every
          // row. getColumnIndexOrThrow throws at once if the result lacks any mapped column,
          // instead of letting the loop read a wrong position.
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "tips_info_sub_type");
          final int _cursorIndexOfTertiaryType = CursorUtil.getColumnIndexOrThrow(_cursor, "tips_info_tertiary_type");
          final int _cursorIndexOfInitialImage = CursorUtil.getColumnIndexOrThrow(_cursor, "tips_info_initial_image");
          final int _cursorIndexOfForegroundImg = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_image");
          final int _cursorIndexOfSeveralImages = CursorUtil.getColumnIndexOrThrow(_cursor, "tips_info_several_image");
          final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color");
          final int _cursorIndexOfTimeTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "time_text_color");
          final int _cursorIndexOfTextFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
          final int _cursorIndexOfTextAlign = CursorUtil.getColumnIndexOrThrow(_cursor, "text_alignment");
          final int _cursorIndexOfTagIds = CursorUtil.getColumnIndexOrThrow(_cursor, "tips_info_tag_ids");
          final int _cursorIndexOfExposeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "expose_limit");
          final int _cursorIndexOfExposeLimitText = CursorUtil.getColumnIndexOrThrow(_cursor, "expose_limit_text");
          final int _cursorIndexOfUpdateCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "update_cycle");
          final int _cursorIndexOfTextSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
          final int _cursorIndexOfCurWordsIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "current_words_index");
          final int _cursorIndexOfCurState = CursorUtil.getColumnIndexOrThrow(_cursor, "current_state");
          final int _cursorIndexOfCurSeveralIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "current_several_index");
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
          // Presized to the cursor's row count so the list does not have to grow while it is being
          // filled.
          final List<AppWidgetWordsLib> _result = new ArrayList<AppWidgetWordsLib>(_cursor.getCount());
          // A fresh cursor sits before the first row, so the first moveToNext lands on row one and
          // the loop stops after the last row. With zero rows the body never runs.
          while(_cursor.moveToNext()) {
            final AppWidgetWordsLib _item;
            final int _tmpSubType;
            // Non-nullable columns are read straight into primitives with no isNull check,
            // matching the unchecked bindings on the write side.
            _tmpSubType = _cursor.getInt(_cursorIndexOfSubType);
            final int _tmpTertiaryType;
            _tmpTertiaryType = _cursor.getInt(_cursorIndexOfTertiaryType);
            final String _tmpInitialImage;
            // Nullable text columns check isNull first, so an SQL NULL becomes Java null rather
            // than whatever getString would return for it.
            if (_cursor.isNull(_cursorIndexOfInitialImage)) {
              _tmpInitialImage = null;
            } else {
              _tmpInitialImage = _cursor.getString(_cursorIndexOfInitialImage);
            }
            final String _tmpForegroundImg;
            if (_cursor.isNull(_cursorIndexOfForegroundImg)) {
              _tmpForegroundImg = null;
            } else {
              _tmpForegroundImg = _cursor.getString(_cursorIndexOfForegroundImg);
            }
            final List<String> _tmpSeveralImages;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSeveralImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSeveralImages);
            }
            // The raw string, which may be null, is decoded into a list by strListFrom. Whatever
            // the converter returns for null is exactly what the entity receives.
            _tmpSeveralImages = __listAnyConverter.strListFrom(_tmp);
            final int _tmpTextColor;
            _tmpTextColor = _cursor.getInt(_cursorIndexOfTextColor);
            final int _tmpTimeTextColor;
            _tmpTimeTextColor = _cursor.getInt(_cursorIndexOfTimeTextColor);
            final String _tmpTextFont;
            if (_cursor.isNull(_cursorIndexOfTextFont)) {
              _tmpTextFont = null;
            } else {
              _tmpTextFont = _cursor.getString(_cursorIndexOfTextFont);
            }
            final int _tmpTextAlign;
            _tmpTextAlign = _cursor.getInt(_cursorIndexOfTextAlign);
            final String _tmpTagIds;
            if (_cursor.isNull(_cursorIndexOfTagIds)) {
              _tmpTagIds = null;
            } else {
              _tmpTagIds = _cursor.getString(_cursorIndexOfTagIds);
            }
            final int _tmpExposeLimit;
            _tmpExposeLimit = _cursor.getInt(_cursorIndexOfExposeLimit);
            final String _tmpExposeLimitText;
            if (_cursor.isNull(_cursorIndexOfExposeLimitText)) {
              _tmpExposeLimitText = null;
            } else {
              _tmpExposeLimitText = _cursor.getString(_cursorIndexOfExposeLimitText);
            }
            final long _tmpUpdateCycle;
            // update_cycle is the one leading value read with getLong, matching its long field.
            // The other leading numbers use getInt.
            _tmpUpdateCycle = _cursor.getLong(_cursorIndexOfUpdateCycle);
            final int _tmpTextSize;
            _tmpTextSize = _cursor.getInt(_cursorIndexOfTextSize);
            final int _tmpCurWordsIndex;
            _tmpCurWordsIndex = _cursor.getInt(_cursorIndexOfCurWordsIndex);
            final int _tmpCurState;
            _tmpCurState = _cursor.getInt(_cursorIndexOfCurState);
            final int _tmpCurSeveralIndex;
            _tmpCurSeveralIndex = _cursor.getInt(_cursorIndexOfCurSeveralIndex);
            // The first 17 values must be passed in this exact constructor order, from sub type to
            // the current several index. The remaining 19 columns are applied through setters
            // after construction.
            _item = new AppWidgetWordsLib(_tmpSubType,_tmpTertiaryType,_tmpInitialImage,_tmpForegroundImg,_tmpSeveralImages,_tmpTextColor,_tmpTimeTextColor,_tmpTextFont,_tmpTextAlign,_tmpTagIds,_tmpExposeLimit,_tmpExposeLimitText,_tmpUpdateCycle,_tmpTextSize,_tmpCurWordsIndex,_tmpCurState,_tmpCurSeveralIndex);
            final String _tmpDefaultBackgroundImg;
            if (_cursor.isNull(_cursorIndexOfDefaultBackgroundImg)) {
              _tmpDefaultBackgroundImg = null;
            } else {
              _tmpDefaultBackgroundImg = _cursor.getString(_cursorIndexOfDefaultBackgroundImg);
            }
            // From here on, each nullable column is read and immediately set on the item. The item
            // is complete only after the new_style setter has run.
            _item.setDefaultBackgroundImg(_tmpDefaultBackgroundImg);
            final Integer _tmpDefaultBackgroundColor;
            if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColor)) {
              _tmpDefaultBackgroundColor = null;
            } else {
              // getInt autoboxes into Integer. The separate null branch keeps SQL NULL distinct
              // from a stored 0.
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
            // Both color lists decode through intListFrom into List<Integer>, while the images
            // list and the editable list use strListFrom.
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
            // edit_enable is decoded as a list of strings, the reverse of how the write adapters
            // flatten getEditableList with anyListTo.
            _tmpEditableList = __listAnyConverter.strListFrom(_tmp_3);
            _item.setEditableList(_tmpEditableList);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            // id is restored through a setter rather than the constructor, after all the decoded
            // list fields have been set.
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
              // create_time is read with getLong into a boxed Long, so a NULL and a 0 stay
              // distinguishable.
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
              // app_widget_id is read as a boxed Long, the same width used when findByAppWidgetId
              // binds its argument.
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
            // new_style is read as a primitive with no null check, like the leading constructor
            // values.
            _tmpNewStyle = _cursor.getInt(_cursorIndexOfNewStyle);
            _item.setNewStyle(_tmpNewStyle);
            // Each fully populated item is appended in cursor order, so the list preserves
            // SQLite's return order.
            _result.add(_item);
          }
          // Returned before the finally block runs, but the cursor and query are still closed and
          // released before control leaves the method.
          return _result;
        } finally {
          // Closing the cursor and releasing the query happen whether mapping succeeded or threw.
          // Releasing hands the query object back to Room's pool, so it must not be touched
          // afterwards.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns the entity whose id equals the argument, or null when there is none. The mapping is
   * the same as getAll's but applied to the first row only.
   */
  @Override
  public Object findById(final String id,
      final Continuation<? super AppWidgetWordsLib> $completion) {
    // Bound before the Callable is created, on the caller's thread, so the block only executes the
    // statement and maps the row.
    final String _sql = "select * from tab_words_lib_widget where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as NULL. Since id = NULL is never true in SQL, findById(null)
    // always completes with null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // CoroutinesRoom cancels this signal if the caller's coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppWidgetWordsLib>() {
      @Override
      public AppWidgetWordsLib call() throws Exception {
        // Same unsigned, uncopied cursor as getAll. It must be closed, which the finally block
        // guarantees even if mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "tips_info_sub_type");
          final int _cursorIndexOfTertiaryType = CursorUtil.getColumnIndexOrThrow(_cursor, "tips_info_tertiary_type");
          final int _cursorIndexOfInitialImage = CursorUtil.getColumnIndexOrThrow(_cursor, "tips_info_initial_image");
          final int _cursorIndexOfForegroundImg = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_image");
          final int _cursorIndexOfSeveralImages = CursorUtil.getColumnIndexOrThrow(_cursor, "tips_info_several_image");
          final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color");
          final int _cursorIndexOfTimeTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "time_text_color");
          final int _cursorIndexOfTextFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
          final int _cursorIndexOfTextAlign = CursorUtil.getColumnIndexOrThrow(_cursor, "text_alignment");
          final int _cursorIndexOfTagIds = CursorUtil.getColumnIndexOrThrow(_cursor, "tips_info_tag_ids");
          final int _cursorIndexOfExposeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "expose_limit");
          final int _cursorIndexOfExposeLimitText = CursorUtil.getColumnIndexOrThrow(_cursor, "expose_limit_text");
          final int _cursorIndexOfUpdateCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "update_cycle");
          final int _cursorIndexOfTextSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
          final int _cursorIndexOfCurWordsIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "current_words_index");
          final int _cursorIndexOfCurState = CursorUtil.getColumnIndexOrThrow(_cursor, "current_state");
          final int _cursorIndexOfCurSeveralIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "current_several_index");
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
          final AppWidgetWordsLib _result;
          // moveToFirst returns false for an empty result, which leads to the null branch. If
          // several rows share the id, only the first one the cursor yields is mapped.
          if (_cursor.moveToFirst()) {
            final int _tmpSubType;
            _tmpSubType = _cursor.getInt(_cursorIndexOfSubType);
            final int _tmpTertiaryType;
            _tmpTertiaryType = _cursor.getInt(_cursorIndexOfTertiaryType);
            final String _tmpInitialImage;
            if (_cursor.isNull(_cursorIndexOfInitialImage)) {
              _tmpInitialImage = null;
            } else {
              _tmpInitialImage = _cursor.getString(_cursorIndexOfInitialImage);
            }
            final String _tmpForegroundImg;
            if (_cursor.isNull(_cursorIndexOfForegroundImg)) {
              _tmpForegroundImg = null;
            } else {
              _tmpForegroundImg = _cursor.getString(_cursorIndexOfForegroundImg);
            }
            final List<String> _tmpSeveralImages;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSeveralImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSeveralImages);
            }
            _tmpSeveralImages = __listAnyConverter.strListFrom(_tmp);
            final int _tmpTextColor;
            _tmpTextColor = _cursor.getInt(_cursorIndexOfTextColor);
            final int _tmpTimeTextColor;
            _tmpTimeTextColor = _cursor.getInt(_cursorIndexOfTimeTextColor);
            final String _tmpTextFont;
            if (_cursor.isNull(_cursorIndexOfTextFont)) {
              _tmpTextFont = null;
            } else {
              _tmpTextFont = _cursor.getString(_cursorIndexOfTextFont);
            }
            final int _tmpTextAlign;
            _tmpTextAlign = _cursor.getInt(_cursorIndexOfTextAlign);
            final String _tmpTagIds;
            if (_cursor.isNull(_cursorIndexOfTagIds)) {
              _tmpTagIds = null;
            } else {
              _tmpTagIds = _cursor.getString(_cursorIndexOfTagIds);
            }
            final int _tmpExposeLimit;
            _tmpExposeLimit = _cursor.getInt(_cursorIndexOfExposeLimit);
            final String _tmpExposeLimitText;
            if (_cursor.isNull(_cursorIndexOfExposeLimitText)) {
              _tmpExposeLimitText = null;
            } else {
              _tmpExposeLimitText = _cursor.getString(_cursorIndexOfExposeLimitText);
            }
            final long _tmpUpdateCycle;
            _tmpUpdateCycle = _cursor.getLong(_cursorIndexOfUpdateCycle);
            final int _tmpTextSize;
            _tmpTextSize = _cursor.getInt(_cursorIndexOfTextSize);
            final int _tmpCurWordsIndex;
            _tmpCurWordsIndex = _cursor.getInt(_cursorIndexOfCurWordsIndex);
            final int _tmpCurState;
            _tmpCurState = _cursor.getInt(_cursorIndexOfCurState);
            final int _tmpCurSeveralIndex;
            _tmpCurSeveralIndex = _cursor.getInt(_cursorIndexOfCurSeveralIndex);
            // Constructor order must match the entity's 17 leading parameters, exactly as in
            // getAll.
            _result = new AppWidgetWordsLib(_tmpSubType,_tmpTertiaryType,_tmpInitialImage,_tmpForegroundImg,_tmpSeveralImages,_tmpTextColor,_tmpTimeTextColor,_tmpTextFont,_tmpTextAlign,_tmpTagIds,_tmpExposeLimit,_tmpExposeLimitText,_tmpUpdateCycle,_tmpTextSize,_tmpCurWordsIndex,_tmpCurState,_tmpCurSeveralIndex);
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
            // No matching row, so the suspend call completes with null and callers must handle a
            // missing entity.
            _result = null;
          }
          return _result;
        } finally {
          // Cleanup runs on success, on a null result and on exceptions alike, so the pooled query
          // is always returned.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Looks up an entity by its app_widget_id column. The argument is a primitive long, so unlike
   * findById this lookup can never bind NULL.
   */
  @Override
  public Object findByAppWidgetId(final long id,
      final Continuation<? super AppWidgetWordsLib> $completion) {
    // Filters on app_widget_id instead of id. Rows whose app_widget_id is NULL are never matched
    // by this query.
    final String _sql = "select * from tab_words_lib_widget where app_widget_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // bindLong always receives a real value here, for example 42 binds as 42, because a long
    // cannot be null.
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppWidgetWordsLib>() {
      @Override
      public AppWidgetWordsLib call() throws Exception {
        // Executes on Room's query executor, or inline for a caller already in a transaction, and
        // returns a cursor over zero or more matching rows.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "tips_info_sub_type");
          final int _cursorIndexOfTertiaryType = CursorUtil.getColumnIndexOrThrow(_cursor, "tips_info_tertiary_type");
          final int _cursorIndexOfInitialImage = CursorUtil.getColumnIndexOrThrow(_cursor, "tips_info_initial_image");
          final int _cursorIndexOfForegroundImg = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_image");
          final int _cursorIndexOfSeveralImages = CursorUtil.getColumnIndexOrThrow(_cursor, "tips_info_several_image");
          final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color");
          final int _cursorIndexOfTimeTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "time_text_color");
          final int _cursorIndexOfTextFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
          final int _cursorIndexOfTextAlign = CursorUtil.getColumnIndexOrThrow(_cursor, "text_alignment");
          final int _cursorIndexOfTagIds = CursorUtil.getColumnIndexOrThrow(_cursor, "tips_info_tag_ids");
          final int _cursorIndexOfExposeLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "expose_limit");
          final int _cursorIndexOfExposeLimitText = CursorUtil.getColumnIndexOrThrow(_cursor, "expose_limit_text");
          final int _cursorIndexOfUpdateCycle = CursorUtil.getColumnIndexOrThrow(_cursor, "update_cycle");
          final int _cursorIndexOfTextSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
          final int _cursorIndexOfCurWordsIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "current_words_index");
          final int _cursorIndexOfCurState = CursorUtil.getColumnIndexOrThrow(_cursor, "current_state");
          final int _cursorIndexOfCurSeveralIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "current_several_index");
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
          final AppWidgetWordsLib _result;
          // Same first-row rule as findById: if several rows carry the same app widget id, only
          // the first the cursor returns is mapped, and SQL does not fix which one that is.
          if (_cursor.moveToFirst()) {
            final int _tmpSubType;
            _tmpSubType = _cursor.getInt(_cursorIndexOfSubType);
            final int _tmpTertiaryType;
            _tmpTertiaryType = _cursor.getInt(_cursorIndexOfTertiaryType);
            final String _tmpInitialImage;
            if (_cursor.isNull(_cursorIndexOfInitialImage)) {
              _tmpInitialImage = null;
            } else {
              _tmpInitialImage = _cursor.getString(_cursorIndexOfInitialImage);
            }
            final String _tmpForegroundImg;
            if (_cursor.isNull(_cursorIndexOfForegroundImg)) {
              _tmpForegroundImg = null;
            } else {
              _tmpForegroundImg = _cursor.getString(_cursorIndexOfForegroundImg);
            }
            final List<String> _tmpSeveralImages;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSeveralImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSeveralImages);
            }
            _tmpSeveralImages = __listAnyConverter.strListFrom(_tmp);
            final int _tmpTextColor;
            _tmpTextColor = _cursor.getInt(_cursorIndexOfTextColor);
            final int _tmpTimeTextColor;
            _tmpTimeTextColor = _cursor.getInt(_cursorIndexOfTimeTextColor);
            final String _tmpTextFont;
            if (_cursor.isNull(_cursorIndexOfTextFont)) {
              _tmpTextFont = null;
            } else {
              _tmpTextFont = _cursor.getString(_cursorIndexOfTextFont);
            }
            final int _tmpTextAlign;
            _tmpTextAlign = _cursor.getInt(_cursorIndexOfTextAlign);
            final String _tmpTagIds;
            if (_cursor.isNull(_cursorIndexOfTagIds)) {
              _tmpTagIds = null;
            } else {
              _tmpTagIds = _cursor.getString(_cursorIndexOfTagIds);
            }
            final int _tmpExposeLimit;
            _tmpExposeLimit = _cursor.getInt(_cursorIndexOfExposeLimit);
            final String _tmpExposeLimitText;
            if (_cursor.isNull(_cursorIndexOfExposeLimitText)) {
              _tmpExposeLimitText = null;
            } else {
              _tmpExposeLimitText = _cursor.getString(_cursorIndexOfExposeLimitText);
            }
            final long _tmpUpdateCycle;
            _tmpUpdateCycle = _cursor.getLong(_cursorIndexOfUpdateCycle);
            final int _tmpTextSize;
            _tmpTextSize = _cursor.getInt(_cursorIndexOfTextSize);
            final int _tmpCurWordsIndex;
            _tmpCurWordsIndex = _cursor.getInt(_cursorIndexOfCurWordsIndex);
            final int _tmpCurState;
            _tmpCurState = _cursor.getInt(_cursorIndexOfCurState);
            final int _tmpCurSeveralIndex;
            _tmpCurSeveralIndex = _cursor.getInt(_cursorIndexOfCurSeveralIndex);
            // Builds the entity from the 17 leading values in constructor order; the nullable
            // trailing columns follow through setters.
            _result = new AppWidgetWordsLib(_tmpSubType,_tmpTertiaryType,_tmpInitialImage,_tmpForegroundImg,_tmpSeveralImages,_tmpTextColor,_tmpTimeTextColor,_tmpTextFont,_tmpTextAlign,_tmpTagIds,_tmpExposeLimit,_tmpExposeLimitText,_tmpUpdateCycle,_tmpTextSize,_tmpCurWordsIndex,_tmpCurState,_tmpCurSeveralIndex);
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
              // Restores the app widget id that the query matched on. It cannot be NULL for a row
              // that was found, because the WHERE clause excludes NULL.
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
            // Null means no row has this app widget id, which callers have to handle.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Returns the query object to Room's pool once the cursor is closed, on every exit path
          // of the block.
          _statement.release();
        }
      }
    }, $completion);
  }
}
