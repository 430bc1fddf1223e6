/*
 * Stores AppWidgetIsland records in the SQLite table tab_spirit_island_widget through Room,
 * mapping 26 columns to and from the entity. The constructor builds three statement adapters once,
 * for insert, delete and update, and each adapter's bind method copies an entity's getters into
 * numbered placeholders. The insert, delete and update methods run the matching adapter over a
 * whole array inside one transaction. The three read methods acquire a pooled query, find each
 * column by name and rebuild entities with a seven-argument constructor followed by setters. The
 * three list-valued columns pass through one shared ListAnyConverter in both directions.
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

import com.ralviria.main.model.entity.AppWidgetIsland;
import com.ralviria.main.model.entity.ListAnyConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Each instance is tied to the single RoomDatabase passed to its constructor and reuses its
 * adapters for every call. The column order in each SQL string and the bind positions in the
 * matching bind method therefore have to change together.
 */
public final class IslandWidgetDaoImpl implements IslandWidgetDao {
    /**
     * Used by the insert and update binders and by all three readers. anyListTo turns a list into
     * the text stored in a column, and intListFrom or strListFrom turn that text back into a list.
     * Any change to the text format must stay readable in both directions, or rows written earlier
     * will no longer load.
     */
    public final ListAnyConverter __listAnyConverter = new ListAnyConverter();
    /**
     * All adapters and queries run against this database, and insert, delete and update also use
     * it to begin, mark and end their transactions.
     */
    public final RoomDatabase __db;
    /**
     * Writes all 26 columns. It is used only by insert, which hands it the whole array at once.
     */
    public final EntityInsertionAdapter<AppWidgetIsland> __insertionAdapterOfAppWidgetIsland;
    /**
     * Needs only the entity's id. The other fields of an entity passed to delete play no part in
     * which row is removed.
     */
    public final EntityDeletionOrUpdateAdapter<AppWidgetIsland> __deletionAdapterOfAppWidgetIsland;
    /**
     * Binds 27 values: the 26 column values followed by the id again for the WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter<AppWidgetIsland> __updateAdapterOfAppWidgetIsland;

    /**
     * Only wires the three adapters to the given database; no statement is executed while the
     * object is being built.
     */
    public IslandWidgetDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Bind positions 1 to 26 follow the column list in createQuery one for one: text is
        // position 1, edit_enable is 16, id is 17 and new_style is 26. Reordering either the SQL
        // or the binds without the other would silently write values into the wrong columns.
        this.__insertionAdapterOfAppWidgetIsland = new EntityInsertionAdapter<AppWidgetIsland>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, AppWidgetIsland value) {
                // Every nullable getter is tested before binding because bindString and bindLong
                // need a real value. A null from the getter is stored as SQL NULL instead.
                if (value.getText() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getText());
                }
                if (value.getTriggerTime() == null) {
                    stmt.bindNull(2);
                } else {
                    // The null check above guarantees the Long can be unboxed here without a
                    // NullPointerException.
                    stmt.bindLong(2, value.getTriggerTime());
                }
                if (value.getIslandType() == null) {
                    stmt.bindNull(3);
                } else {
                    // Integer fields such as island_type are widened to long for bindLong. The
                    // readers narrow them back with getInt, and a value that started as an Integer
                    // always fits.
                    stmt.bindLong(3, value.getIslandType());
                }
                if (value.getContentImgPath() == null) {
                    stmt.bindNull(4);
                } else {
                    // Paths and keys are plain strings and are stored as given, with no check on
                    // their content.
                    stmt.bindString(4, value.getContentImgPath());
                }
                if (value.getTextColor() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getTextColor());
                }
                if (value.getCycleUnit() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getCycleUnit());
                }
                if (value.getCycleCount() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getCycleCount());
                }
                if (value.getDefaultBackgroundImg() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDefaultBackgroundImg());
                }
                if (value.getDefaultBackgroundColor() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getDefaultBackgroundColor());
                }
                if (value.getEffectKey() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getEffectKey());
                }
                if (value.getEffectImg() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getEffectImg());
                }
                if (value.getBackgroundImg() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getBackgroundImg());
                }
                if (value.getBackgroundColor() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getBackgroundColor());
                }
                // The list is flattened into a single string by the converter. If the converter
                // returns null, the column is stored as NULL rather than as text.
                final String _tmp = __listAnyConverter.anyListTo(value.getDefaultBackgroundColors());
                if (_tmp == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp);
                }
                // background_colors takes the same route as default_background_colors at position
                // 14, just one position later.
                final String _tmp_1 = __listAnyConverter.anyListTo(value.getBackgroundColors());
                if (_tmp_1 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_1);
                }
                // The editable list is stored in the edit_enable column at position 16; the
                // readers turn it back into a List of String.
                final String _tmp_2 = __listAnyConverter.anyListTo(value.getEditableList());
                if (_tmp_2 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_2);
                }
                // The string id goes to position 17, the same column that delete and update later
                // match in their WHERE clause.
                if (value.getId() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getId());
                }
                if (value.getStyleId() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, value.getStyleId());
                }
                if (value.getStyleName() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getStyleName());
                }
                if (value.getStyleDesc() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getStyleDesc());
                }
                if (value.getCreateTime() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, value.getCreateTime());
                }
                // size, is_vip, app_widget_id and group_id are bound as numbers through the same
                // null-or-bindLong pattern as the fields above.
                if (value.getSize() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, value.getSize());
                }
                if (value.getVip() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, value.getVip());
                }
                if (value.getAppWidgetId() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, value.getAppWidgetId());
                }
                if (value.getGroupId() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindLong(25, value.getGroupId());
                }
                // new_style is the one value bound with no null check, so the column always
                // receives a number from this binder. The readers match this by loading it into a
                // primitive int.
                stmt.bindLong(26, value.getNewStyle());
            }

            // With INSERT OR REPLACE, a new row that clashes with an existing row on a unique or
            // primary-key constraint causes the old row to be deleted and the new one written.
            // Inserting an entity whose key already exists therefore overwrites that row instead
            // of failing. The statement has 26 placeholders, one per bound position.
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tab_spirit_island_widget` (`text`,`trigger_time`,`island_type`,`content_img_path`,`text_color`,`cycle_unit`,`cycle_count`,`default_background_img_path`,`default_background_color`,`effect_key`,`effect_img_path`,`background_img_path`,`background_color`,`default_background_colors`,`background_colors`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Deletes by id alone, one DELETE per entity, with no check on the entity's other fields.
        this.__deletionAdapterOfAppWidgetIsland = new EntityDeletionOrUpdateAdapter<AppWidgetIsland>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, AppWidgetIsland value) {
                // A null id binds NULL. In SQL, id = NULL is never true, so such an entity deletes
                // nothing and raises no error.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `tab_spirit_island_widget` WHERE `id` = ?";
            }
        };
        // The update binder repeats the insert binder's 26 positions in the same order, then binds
        // the id once more at position 27 for the WHERE clause.
        this.__updateAdapterOfAppWidgetIsland = new EntityDeletionOrUpdateAdapter<AppWidgetIsland>(__db) {
            @Override
            public void bind(SupportSQLiteStatement stmt, AppWidgetIsland value) {
                if (value.getText() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getText());
                }
                if (value.getTriggerTime() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getTriggerTime());
                }
                if (value.getIslandType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getIslandType());
                }
                if (value.getContentImgPath() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getContentImgPath());
                }
                if (value.getTextColor() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getTextColor());
                }
                if (value.getCycleUnit() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getCycleUnit());
                }
                if (value.getCycleCount() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getCycleCount());
                }
                if (value.getDefaultBackgroundImg() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getDefaultBackgroundImg());
                }
                if (value.getDefaultBackgroundColor() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.getDefaultBackgroundColor());
                }
                if (value.getEffectKey() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getEffectKey());
                }
                if (value.getEffectImg() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getEffectImg());
                }
                if (value.getBackgroundImg() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getBackgroundImg());
                }
                if (value.getBackgroundColor() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getBackgroundColor());
                }
                // The same converter call as the insert binder, so both statements write list
                // columns in an identical text form.
                final String _tmp = __listAnyConverter.anyListTo(value.getDefaultBackgroundColors());
                if (_tmp == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp);
                }
                final String _tmp_1 = __listAnyConverter.anyListTo(value.getBackgroundColors());
                if (_tmp_1 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_1);
                }
                final String _tmp_2 = __listAnyConverter.anyListTo(value.getEditableList());
                if (_tmp_2 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_2);
                }
                if (value.getId() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getId());
                }
                if (value.getStyleId() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, value.getStyleId());
                }
                if (value.getStyleName() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getStyleName());
                }
                if (value.getStyleDesc() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getStyleDesc());
                }
                if (value.getCreateTime() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, value.getCreateTime());
                }
                if (value.getSize() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, value.getSize());
                }
                if (value.getVip() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, value.getVip());
                }
                if (value.getAppWidgetId() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, value.getAppWidgetId());
                }
                if (value.getGroupId() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindLong(25, value.getGroupId());
                }
                // As in the insert binder, new_style is written unconditionally.
                stmt.bindLong(26, value.getNewStyle());
                // Position 27 feeds WHERE id = ?. Position 17 already sets id to the same value,
                // so a matched row keeps its id, and an update can only reach the row that already
                // carries that id.
                if (value.getId() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getId());
                }
            }

            // UPDATE OR ABORT stops the failing statement on a constraint violation and undoes its
            // change. Inside the transaction opened by update, the exception skips
            // setTransactionSuccessful, so the whole batch rolls back. An id that matches no row
            // changes nothing and raises no error.
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `tab_spirit_island_widget` SET `text` = ?,`trigger_time` = ?,`island_type` = ?,`content_img_path` = ?,`text_color` = ?,`cycle_unit` = ?,`cycle_count` = ?,`default_background_img_path` = ?,`default_background_color` = ?,`effect_key` = ?,`effect_img_path` = ?,`background_img_path` = ?,`background_color` = ?,`default_background_colors` = ?,`background_colors` = ?,`edit_enable` = ?,`id` = ?,`style_id` = ?,`style_name` = ?,`style_desc` = ?,`create_time` = ?,`size` = ?,`is_vip` = ?,`app_widget_id` = ?,`group_id` = ?,`new_style` = ? WHERE `id` = ?";
            }
        };
    }

    /**
     * Returns an empty list because the ListAnyConverter is created directly in this class's
     * field, so there are no converter types to report.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Writes every given entity inside one transaction, so either all of them are stored or, if
     * any write throws, none are. The work runs through CoroutinesRoom and resumes the given
     * Continuation when it is done.
     */
    @Override
    public Object insert(final AppWidgetIsland[] appWidgets,
                         final Continuation<? super p5.g_2> $completion) {
        // The true flag asks CoroutinesRoom to run the callable as transactional work. The
        // explicit begin and end calls inside the callable still mark the actual transaction
        // boundaries.
        return CoroutinesRoom.execute(__db, true, new Callable<p5.g_2>() {
            @Override
            public p5.g_2 call() throws Exception {
                // The finally block below guarantees the matching endTransaction even if the
                // insert throws partway through the array.
                __db.beginTransaction();
                try {
                    // The adapter binds and executes its statement once per array element, in
                    // array order. An empty array executes nothing, and the transaction then
                    // commits with no change.
                    __insertionAdapterOfAppWidgetIsland.insert(appWidgets);
                    // Reached only after every element was written. This is what makes
                    // endTransaction commit; if an exception skips this line, endTransaction rolls
                    // the batch back instead.
                    __db.setTransactionSuccessful();
                    // The callable's result is the constant p5.g_2.a, which CoroutinesRoom passes
                    // on as the call's value.
                    return p5.g_2.a;
                } finally {
                    // Always runs, committing or rolling back depending on whether
                    // setTransactionSuccessful was reached.
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Removes the row whose id matches each given entity. All deletions share one transaction, so
     * a failure on any element undoes the ones before it.
     */
    @Override
    public Object delete(final AppWidgetIsland[] appWidgets,
                         final Continuation<? super p5.g_2> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<p5.g_2>() {
            @Override
            public p5.g_2 call() throws Exception {
                __db.beginTransaction();
                try {
                    // handleMultiple executes the DELETE once per element and totals the affected
                    // rows. That total is discarded here, so a caller cannot tell how many rows
                    // actually matched.
                    __deletionAdapterOfAppWidgetIsland.handleMultiple(appWidgets);
                    __db.setTransactionSuccessful();
                    return p5.g_2.a;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Overwrites every column of the rows whose id matches each given entity, all inside one
     * transaction.
     */
    @Override
    public Object update(final AppWidgetIsland[] appWidgets,
                         final Continuation<? super p5.g_2> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<p5.g_2>() {
            @Override
            public p5.g_2 call() throws Exception {
                __db.beginTransaction();
                try {
                    // Runs the UPDATE once per element. Entities whose id is absent from the table
                    // are skipped without error, and the affected-row count is not returned.
                    __updateAdapterOfAppWidgetIsland.handleMultiple(appWidgets);
                    __db.setTransactionSuccessful();
                    return p5.g_2.a;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Finds one entity by its text id and yields it, or null when no row matches.
     */
    @Override
    public Object getById(final String id,
                          final Continuation<? super AppWidgetIsland> $completion) {
        // select * returns columns in the table's own order, which is why each column is looked up
        // by name below rather than assumed to be at a fixed index.
        final String _sql = "select * from tab_spirit_island_widget where id = ?";
        // Takes a statement object from Room's shared pool, sized for one argument. It must be
        // handed back with release, which the finally block in the callable does once reading
        // ends.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL. Since id = NULL matches no row, the lookup then yields null rather
        // than throwing.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag runs this read without a surrounding transaction. The mapping work
        // happens inside the callable, after the argument has been bound here on the caller's
        // side.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppWidgetIsland>() {
            @Override
            public AppWidgetIsland call() throws Exception {
                // The false argument tells DBUtil.query not to copy the results into memory. The
                // cursor therefore stays open on the database and has to be closed in the finally
                // block.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // getColumnIndexOrThrow throws when the name is missing from the result. A
                    // renamed column therefore fails loudly here instead of producing an entity
                    // with shifted values.
                    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                    final int _cursorIndexOfTriggerTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_time");
                    final int _cursorIndexOfIslandType = CursorUtil.getColumnIndexOrThrow(_cursor, "island_type");
                    final int _cursorIndexOfContentImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "content_img_path");
                    final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color");
                    final int _cursorIndexOfCycleUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle_unit");
                    final int _cursorIndexOfCycleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle_count");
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
                    // Declared final and assigned on exactly one branch below: a built entity or
                    // null.
                    final AppWidgetIsland _result;
                    // moveToFirst is false when nothing matched, which yields null. If more than
                    // one row matched, only the first one the cursor returns is used and the rest
                    // are ignored.
                    if (_cursor.moveToFirst()) {
                        // The first seven columns are read before the object exists because they
                        // go to the constructor. All later columns are applied with setters.
                        final String _tmpText;
                        // isNull is checked before each getter so that a NULL column becomes a
                        // Java null, rather than depending on what getString or getInt return for
                        // NULL.
                        if (_cursor.isNull(_cursorIndexOfText)) {
                            _tmpText = null;
                        } else {
                            _tmpText = _cursor.getString(_cursorIndexOfText);
                        }
                        final Long _tmpTriggerTime;
                        if (_cursor.isNull(_cursorIndexOfTriggerTime)) {
                            _tmpTriggerTime = null;
                        } else {
                            // Read with getLong to match the Long this column was bound from.
                            // Using getInt here would cut off large timestamps.
                            _tmpTriggerTime = _cursor.getLong(_cursorIndexOfTriggerTime);
                        }
                        final Integer _tmpIslandType;
                        if (_cursor.isNull(_cursorIndexOfIslandType)) {
                            _tmpIslandType = null;
                        } else {
                            // The value was written from an Integer, so getInt returns the same
                            // number that was stored.
                            _tmpIslandType = _cursor.getInt(_cursorIndexOfIslandType);
                        }
                        final String _tmpContentImgPath;
                        if (_cursor.isNull(_cursorIndexOfContentImgPath)) {
                            _tmpContentImgPath = null;
                        } else {
                            _tmpContentImgPath = _cursor.getString(_cursorIndexOfContentImgPath);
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
                        // From here on, every remaining column is set on the constructed object; a
                        // column added later needs both a read and a setter call in this sequence.
                        _result = new AppWidgetIsland(_tmpText,_tmpTriggerTime,_tmpIslandType,_tmpContentImgPath,_tmpTextColor,_tmpCycleUnit,_tmpCycleCount);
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
                        // List columns are read as raw text and then converted. Unlike the scalar
                        // columns, a NULL here is passed to intListFrom, so the setter receives
                        // whatever the converter returns for null.
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColors)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfDefaultBackgroundColors);
                        }
                        final List<Integer> _tmpDefaultBackgroundColors;
                        // intListFrom must undo the format written by anyListTo in the binders;
                        // both directions use the same converter instance.
                        _tmpDefaultBackgroundColors = __listAnyConverter.intListFrom(_tmp);
                        _result.setDefaultBackgroundColors(_tmpDefaultBackgroundColors);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfBackgroundColors)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfBackgroundColors);
                        }
                        final List<Integer> _tmpBackgroundColors;
                        _tmpBackgroundColors = __listAnyConverter.intListFrom(_tmp_1);
                        _result.setBackgroundColors(_tmpBackgroundColors);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfEditableList)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfEditableList);
                        }
                        // edit_enable holds a list of strings, so strListFrom is used here instead
                        // of intListFrom.
                        final List<String> _tmpEditableList;
                        _tmpEditableList = __listAnyConverter.strListFrom(_tmp_2);
                        _result.setEditableList(_tmpEditableList);
                        // The id is read back like any other column, so an entity loaded here can
                        // be passed straight to update or delete.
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
                        // app_widget_id was bound from a Long, so it is read with getLong.
                        // getByAppWidgetId matches on this same column.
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
                        // new_style is read with no null check into a primitive int, matching the
                        // unconditional bind in both binders.
                        final int _tmpNewStyle;
                        _tmpNewStyle = _cursor.getInt(_cursorIndexOfNewStyle);
                        _result.setNewStyle(_tmpNewStyle);
                    } else {
                        // Reached only when the cursor was empty, so the caller must be ready for
                        // a null result.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Does the same column-by-column mapping as getById, but selects on app_widget_id. Because
     * appId is a primitive long, it is always bound as a number and never as NULL.
     */
    @Override
    public Object getByAppWidgetId(final long appId,
                                   final Continuation<? super AppWidgetIsland> $completion) {
        final String _sql = "select * from tab_spirit_island_widget where app_widget_id = ?";
        // Acquired with one argument slot, which is filled by the bindLong below before the query
        // runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // No null branch is needed here, unlike getById, because a primitive long cannot be null.
        _statement.bindLong(_argIndex, appId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AppWidgetIsland>() {
            @Override
            public AppWidgetIsland call() throws Exception {
                // As in getById, the cursor is left uncopied and is closed in the finally block
                // below.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                    final int _cursorIndexOfTriggerTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_time");
                    final int _cursorIndexOfIslandType = CursorUtil.getColumnIndexOrThrow(_cursor, "island_type");
                    final int _cursorIndexOfContentImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "content_img_path");
                    final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color");
                    final int _cursorIndexOfCycleUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle_unit");
                    final int _cursorIndexOfCycleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle_count");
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
                    final AppWidgetIsland _result;
                    // The SQL has no ORDER BY, so when several rows share the same app widget id,
                    // which one comes first is not fixed by SQL. A caller that relies on one row
                    // per widget has to keep app_widget_id unique on write.
                    if (_cursor.moveToFirst()) {
                        final String _tmpText;
                        if (_cursor.isNull(_cursorIndexOfText)) {
                            _tmpText = null;
                        } else {
                            _tmpText = _cursor.getString(_cursorIndexOfText);
                        }
                        final Long _tmpTriggerTime;
                        if (_cursor.isNull(_cursorIndexOfTriggerTime)) {
                            _tmpTriggerTime = null;
                        } else {
                            _tmpTriggerTime = _cursor.getLong(_cursorIndexOfTriggerTime);
                        }
                        final Integer _tmpIslandType;
                        if (_cursor.isNull(_cursorIndexOfIslandType)) {
                            _tmpIslandType = null;
                        } else {
                            _tmpIslandType = _cursor.getInt(_cursorIndexOfIslandType);
                        }
                        final String _tmpContentImgPath;
                        if (_cursor.isNull(_cursorIndexOfContentImgPath)) {
                            _tmpContentImgPath = null;
                        } else {
                            _tmpContentImgPath = _cursor.getString(_cursorIndexOfContentImgPath);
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
                        // The constructor receives the first seven values exactly as getById
                        // passes them; changing its parameter order would require the same edit in
                        // all three readers.
                        _result = new AppWidgetIsland(_tmpText,_tmpTriggerTime,_tmpIslandType,_tmpContentImgPath,_tmpTextColor,_tmpCycleUnit,_tmpCycleCount);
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
                        final List<Integer> _tmpDefaultBackgroundColors;
                        // Null text in this column still goes to the converter, as in getById, so
                        // the result depends on intListFrom's handling of null.
                        _tmpDefaultBackgroundColors = __listAnyConverter.intListFrom(_tmp);
                        _result.setDefaultBackgroundColors(_tmpDefaultBackgroundColors);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfBackgroundColors)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfBackgroundColors);
                        }
                        final List<Integer> _tmpBackgroundColors;
                        _tmpBackgroundColors = __listAnyConverter.intListFrom(_tmp_1);
                        _result.setBackgroundColors(_tmpBackgroundColors);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfEditableList)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfEditableList);
                        }
                        final List<String> _tmpEditableList;
                        _tmpEditableList = __listAnyConverter.strListFrom(_tmp_2);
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
                        // As in the other readers, new_style goes through the setter as a plain
                        // int.
                        _result.setNewStyle(_tmpNewStyle);
                    } else {
                        // No row carries this app widget id, so the caller receives null.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closes the live cursor and returns the pooled statement, in the same order
                    // as getById, including when mapping throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Loads every row of the table with no filter or ordering, building one entity per row in the
     * order the cursor returns them.
     */
    @Override
    public Object getAll(final Continuation<? super List<AppWidgetIsland>> $completion) {
        final String _sql = "select * from tab_spirit_island_widget";
        // Acquired with zero argument slots because the query has no placeholders, so nothing is
        // bound before it runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AppWidgetIsland>>() {
            @Override
            public List<AppWidgetIsland> call() throws Exception {
                // The uncopied cursor stays open while all rows are walked and is closed in the
                // finally block.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                    final int _cursorIndexOfTriggerTime = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_time");
                    final int _cursorIndexOfIslandType = CursorUtil.getColumnIndexOrThrow(_cursor, "island_type");
                    final int _cursorIndexOfContentImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "content_img_path");
                    final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color");
                    final int _cursorIndexOfCycleUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle_unit");
                    final int _cursorIndexOfCycleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cycle_count");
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
                    // The list is presized to the row count. An empty table yields an empty list,
                    // never null.
                    final List<AppWidgetIsland> _result = new ArrayList<AppWidgetIsland>(_cursor.getCount());
                    // The cursor starts before the first row, so the first moveToNext lands on row
                    // one and the loop stops after the last row. Each pass builds one separate
                    // entity.
                    while(_cursor.moveToNext()) {
                        final AppWidgetIsland _item;
                        final String _tmpText;
                        if (_cursor.isNull(_cursorIndexOfText)) {
                            _tmpText = null;
                        } else {
                            _tmpText = _cursor.getString(_cursorIndexOfText);
                        }
                        final Long _tmpTriggerTime;
                        if (_cursor.isNull(_cursorIndexOfTriggerTime)) {
                            _tmpTriggerTime = null;
                        } else {
                            _tmpTriggerTime = _cursor.getLong(_cursorIndexOfTriggerTime);
                        }
                        final Integer _tmpIslandType;
                        if (_cursor.isNull(_cursorIndexOfIslandType)) {
                            _tmpIslandType = null;
                        } else {
                            _tmpIslandType = _cursor.getInt(_cursorIndexOfIslandType);
                        }
                        final String _tmpContentImgPath;
                        if (_cursor.isNull(_cursorIndexOfContentImgPath)) {
                            _tmpContentImgPath = null;
                        } else {
                            _tmpContentImgPath = _cursor.getString(_cursorIndexOfContentImgPath);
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
                        // A fresh entity is constructed on every pass, so no state carries over
                        // from one row to the next.
                        _item = new AppWidgetIsland(_tmpText,_tmpTriggerTime,_tmpIslandType,_tmpContentImgPath,_tmpTextColor,_tmpCycleUnit,_tmpCycleCount);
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
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColors)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfDefaultBackgroundColors);
                        }
                        final List<Integer> _tmpDefaultBackgroundColors;
                        // Every row's list text is converted separately, so a single malformed
                        // value affects only the row it is in, as far as the converter allows.
                        _tmpDefaultBackgroundColors = __listAnyConverter.intListFrom(_tmp);
                        _item.setDefaultBackgroundColors(_tmpDefaultBackgroundColors);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfBackgroundColors)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfBackgroundColors);
                        }
                        final List<Integer> _tmpBackgroundColors;
                        _tmpBackgroundColors = __listAnyConverter.intListFrom(_tmp_1);
                        _item.setBackgroundColors(_tmpBackgroundColors);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfEditableList)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfEditableList);
                        }
                        final List<String> _tmpEditableList;
                        // edit_enable is turned back into strings through strListFrom, matching
                        // the other two readers.
                        _tmpEditableList = __listAnyConverter.strListFrom(_tmp_2);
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
                        // new_style is again read without a null check, consistent with the other
                        // two readers.
                        _tmpNewStyle = _cursor.getInt(_cursorIndexOfNewStyle);
                        _item.setNewStyle(_tmpNewStyle);
                        // The entity is added only after all of its setters have run, so the
                        // returned list never holds a partly filled item.
                        _result.add(_item);
                    }
                    // Returns the filled list, or an empty one when the table has no rows.
                    return _result;
                } finally {
                    // Runs after the last row or on any exception, closing the cursor and then
                    // handing the statement back to the pool.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
