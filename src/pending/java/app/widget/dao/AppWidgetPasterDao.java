/*
 * Keeps AppWidgetPaster records in the SQLite table tab_paster_app_widget using Room, and
 * implements the suspending read and write methods that PasterDao declares. The constructor builds
 * three reusable statement adapters (insert-or-replace, delete by id, update by id). Each binds
 * the entity's fields to numbered placeholders in the column order written in its SQL. The write
 * methods run one adapter over a whole array inside a single transaction. The read methods map
 * cursor columns back onto new entities by column name. Every operation is handed to
 * CoroutinesRoom.execute with the caller's Continuation, so callers suspend instead of blocking.
 * The editable list is the only field that passes through ListAnyConverter; the other fields map
 * to plain column values.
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

import com.ralviria.main.model.entity.AppWidgetPaster;
import com.ralviria.main.model.entity.ListAnyConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import runtime.Unit;

/**
 * Both bind methods and both read methods convert the edit_enable column through the single
 * converter instance, so any change to its text format affects rows already stored.
 */
public final class AppWidgetPasterDao extends PasterDao {
    /**
     * Writes use anyListTo to turn the list into text, and reads use strListFrom to turn that text
     * back into a List of String; the two must agree on one format.
     */
    public final ListAnyConverter converter = new ListAnyConverter();
    /**
     * Used to open transactions for writes and to run cursor queries for reads; each Callable
     * reaches it through the outer instance.
     */
    public final RoomDatabase database;
    /**
     * The delete and update adapters each hold one compiled statement and reuse it for every
     * entity in an array, rebinding the placeholders each time.
     */
    public final EntityDeletionOrUpdateAdapter<AppWidgetPaster> deleteAdapter;
    public final EntityInsertionAdapter<AppWidgetPaster> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<AppWidgetPaster> updateAdapter;

    public AppWidgetPasterDao(RoomDatabase database) {
        this.database = database;
        // Because the SQL uses INSERT OR REPLACE, a new row that clashes with an existing row on a
        // unique key makes SQLite delete the old row and insert the new one instead of failing.
        this.insertAdapter = new EntityInsertionAdapter<AppWidgetPaster>(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Placeholder positions 1 to 12 follow the column list left to right, and bind
                // below must use the same numbers; adding a column means changing both the list
                // and every bind index.
                return "INSERT OR REPLACE INTO `tab_paster_app_widget` (`background_img_path`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppWidgetPaster entity) {
                // Each nullable getter is checked so that a missing value is stored as SQL NULL
                // rather than causing a NullPointerException when it is unboxed.
                if (entity.getBackgroundImgPath() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getBackgroundImgPath());
                }
                // The list is turned into one string before binding; if the converter returns
                // null, the column gets NULL, and on reads that NULL is passed to strListFrom as
                // null.
                String _tmp = AppWidgetPasterDao.this.converter.anyListTo(entity.getEditableList());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                if (entity.getId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getId());
                }
                if (entity.getStyleId() == null) {
                    statement.bindNull(4);
                } else {
                    // The Integer is widened to long because SQLiteStatement only offers bindLong
                    // for integers; for example, a styleId of 7 is stored as the integer 7.
                    statement.bindLong(4, entity.getStyleId().intValue());
                }
                if (entity.getStyleName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getStyleName());
                }
                if (entity.getStyleDesc() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getStyleDesc());
                }
                if (entity.getCreateTime() == null) {
                    statement.bindNull(7);
                } else {
                    // createTime is a Long and is bound at full width, so no value is truncated,
                    // unlike the int-based columns.
                    statement.bindLong(7, entity.getCreateTime().longValue());
                }
                if (entity.getSize() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getSize().intValue());
                }
                if (entity.getVip() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getVip().intValue());
                }
                if (entity.getAppWidgetId() == null) {
                    statement.bindNull(10);
                } else {
                    // appWidgetId is also a Long and keeps its full 64-bit range in the column.
                    statement.bindLong(10, entity.getAppWidgetId().longValue());
                }
                if (entity.getGroupId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.getGroupId().intValue());
                }
                // newStyle has no null check and is always bound as a number, so this path never
                // writes NULL into new_style; reads depend on that.
                statement.bindLong(12, entity.getNewStyle());
            }
        };
        // Deletion matches rows only by id; no other field of the entity affects which row is
        // removed.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<AppWidgetPaster>(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Position 1 is the only placeholder, and it is filled from the entity's id in
                // bind.
                return "DELETE FROM `tab_paster_app_widget` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppWidgetPaster entity) {
                // A null id binds NULL, and in SQL `id = NULL` is never true, so that entity
                // deletes nothing and raises no error.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
            }
        };
        // Updates find the row by its current id and overwrite all twelve columns, including id,
        // with the entity's values.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<AppWidgetPaster>(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // With OR ABORT, a constraint violation stops the current statement and raises an
                // exception. Under the transaction in update, that exception rolls back the rows
                // already changed in the same call.
                return "UPDATE OR ABORT `tab_paster_app_widget` SET `background_img_path` = ?,`edit_enable` = ?,`id` = ?,`style_id` = ?,`style_name` = ?,`style_desc` = ?,`create_time` = ?,`size` = ?,`is_vip` = ?,`app_widget_id` = ?,`group_id` = ?,`new_style` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppWidgetPaster entity) {
                // Positions 1 to 12 use the same order and the same null handling as the insert
                // bind, so the two methods must be changed together.
                if (entity.getBackgroundImgPath() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getBackgroundImgPath());
                }
                String _tmp = AppWidgetPasterDao.this.converter.anyListTo(entity.getEditableList());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                if (entity.getId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getId());
                }
                if (entity.getStyleId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getStyleId().intValue());
                }
                if (entity.getStyleName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getStyleName());
                }
                if (entity.getStyleDesc() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getStyleDesc());
                }
                if (entity.getCreateTime() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getCreateTime().longValue());
                }
                if (entity.getSize() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getSize().intValue());
                }
                if (entity.getVip() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getVip().intValue());
                }
                if (entity.getAppWidgetId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.getAppWidgetId().longValue());
                }
                if (entity.getGroupId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.getGroupId().intValue());
                }
                statement.bindLong(12, entity.getNewStyle());
                // Position 13 is the WHERE value and is bound from the same getId as position 3.
                // The row is therefore found by the id it already has, and this path cannot move a
                // row to a new id.
                if (entity.getId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getId());
                }
            }
        };
    }

    @Override
    public Object update(final AppWidgetPaster[] appWidgetPasterArr, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The transaction starts before the first row is touched. If entity two of three
                // throws, entity one's change is rolled back together with it.
                AppWidgetPasterDao.this.database.beginTransaction();
                try {
                    // handleMultiple rebinds and runs the update once per array element. An id
                    // that matches no row changes nothing and raises no error.
                    AppWidgetPasterDao.this.updateAdapter.handleMultiple(appWidgetPasterArr);
                    // Marked successful only after every element has been handled; an exception
                    // skips this line and leaves the transaction to roll back.
                    AppWidgetPasterDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction runs on every path. It commits if the transaction was marked
                    // successful and rolls back otherwise, so the database is never left inside an
                    // open transaction.
                    AppWidgetPasterDao.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getAll(Continuation<? super List<AppWidgetPaster>> $completion) {
        // The zero argument count matches the query, which has no placeholders; the statement is
        // taken from Room's pool and must be released afterwards.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from tab_paster_app_widget", 0);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<AppWidgetPaster>>() {
            @Override // java.util.concurrent.Callable
            public List<AppWidgetPaster> call() throws Exception {
                String _tmpBackgroundImgPath;
                // The false argument asks DBUtil not to copy the cursor first, so rows are read
                // straight from the live query.
                Cursor _cursor = DBUtil.query(AppWidgetPasterDao.this.database, _statement, false, null);
                try {
                    // Column positions are looked up once by name, before the loop. A missing
                    // column makes getColumnIndexOrThrow throw at once instead of failing partway
                    // through the rows.
                    int _cursorIndexOfBackgroundImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "background_img_path");
                    int _cursorIndexOfEditableList = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_enable");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfStyleId = CursorUtil.getColumnIndexOrThrow(_cursor, "style_id");
                    int _cursorIndexOfStyleName = CursorUtil.getColumnIndexOrThrow(_cursor, "style_name");
                    int _cursorIndexOfStyleDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "style_desc");
                    int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                    int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                    int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vip");
                    int _cursorIndexOfAppWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_widget_id");
                    int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
                    int _cursorIndexOfNewStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "new_style");
                    // The list is sized to the row count up front; for three rows, capacity is 3
                    // and the loop below runs three times.
                    ArrayList<AppWidgetPaster> arrayList = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        if (_cursor.isNull(_cursorIndexOfBackgroundImgPath)) {
                            _tmpBackgroundImgPath = null;
                        } else {
                            _tmpBackgroundImgPath = _cursor.getString(_cursorIndexOfBackgroundImgPath);
                        }
                        // background_img_path is the only value passed to the constructor; every
                        // other field is set afterwards through setters in the same column order.
                        AppWidgetPaster _item = new AppWidgetPaster(_tmpBackgroundImgPath);
                        // A NULL edit_enable column is passed to strListFrom as null, so that
                        // converter decides what list, if any, the entity gets.
                        List<String> _tmpEditableList = AppWidgetPasterDao.this.converter.strListFrom(_cursor.isNull(_cursorIndexOfEditableList) ? null : _cursor.getString(_cursorIndexOfEditableList));
                        _item.setEditableList(_tmpEditableList);
                        _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                        _item.setStyleId(_cursor.isNull(_cursorIndexOfStyleId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfStyleId)));
                        _item.setStyleName(_cursor.isNull(_cursorIndexOfStyleName) ? null : _cursor.getString(_cursorIndexOfStyleName));
                        _item.setStyleDesc(_cursor.isNull(_cursorIndexOfStyleDesc) ? null : _cursor.getString(_cursorIndexOfStyleDesc));
                        // create_time and app_widget_id are read with getLong to match the 64-bit
                        // values the bind methods write; the int columns use getInt.
                        _item.setCreateTime(_cursor.isNull(_cursorIndexOfCreateTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCreateTime)));
                        _item.setSize(_cursor.isNull(_cursorIndexOfSize) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSize)));
                        _item.setVip(_cursor.isNull(_cursorIndexOfVip) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfVip)));
                        _item.setAppWidgetId(_cursor.isNull(_cursorIndexOfAppWidgetId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfAppWidgetId)));
                        _item.setGroupId(_cursor.isNull(_cursorIndexOfGroupId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfGroupId)));
                        // new_style is read without a NULL check, which relies on the bind methods
                        // always writing a number into it.
                        _item.setNewStyle(_cursor.getInt(_cursorIndexOfNewStyle));
                        arrayList.add(_item);
                    }
                    // An empty table gives an empty list, not null, because the list is created
                    // before the loop.
                    return arrayList;
                } finally {
                    // The cursor is closed and the pooled statement released even if a column
                    // lookup or a converter throws, so neither leaks.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getById(final String str, Continuation<? super AppWidgetPaster> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from tab_paster_app_widget where id = ?", 1);
        // A null argument binds NULL. Since `id = NULL` matches nothing in SQL, a null id always
        // yields a null result.
        if (str == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, str);
        }
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<AppWidgetPaster>() {
            @Override // java.util.concurrent.Callable
            public AppWidgetPaster call() throws Exception {
                // These temporaries hold each nullable column value between the NULL check and its
                // setter; they are reassigned for the single row read below.
                String _tmpId;
                Integer _tmpStyleId;
                String _tmpStyleName;
                String _tmpStyleDesc;
                Long _tmpCreateTime;
                Integer _tmpSize;
                Integer _tmpVip;
                Long _tmpAppWidgetId;
                Integer _tmpGroupId;
                String _tmpBackgroundImgPath;
                // The same uncopied-cursor query as getAll, but with the statement that already
                // has its single argument bound.
                Cursor _cursor = DBUtil.query(AppWidgetPasterDao.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfBackgroundImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "background_img_path");
                    int _cursorIndexOfEditableList = CursorUtil.getColumnIndexOrThrow(_cursor, "edit_enable");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfStyleId = CursorUtil.getColumnIndexOrThrow(_cursor, "style_id");
                    int _cursorIndexOfStyleName = CursorUtil.getColumnIndexOrThrow(_cursor, "style_name");
                    int _cursorIndexOfStyleDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "style_desc");
                    int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                    int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                    int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vip");
                    int _cursorIndexOfAppWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_widget_id");
                    int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
                    int _cursorIndexOfNewStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "new_style");
                    // Stays null unless the cursor has at least one row, which is how a missing id
                    // turns into a null result.
                    AppWidgetPaster _result = null;
                    // Only the first row is mapped; if several rows shared an id, the rest would
                    // be ignored.
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(_cursorIndexOfBackgroundImgPath)) {
                            _tmpBackgroundImgPath = null;
                        } else {
                            _tmpBackgroundImgPath = _cursor.getString(_cursorIndexOfBackgroundImgPath);
                        }
                        // Construction and field order match getAll, so the two read paths give
                        // equal entities for the same row.
                        _result = new AppWidgetPaster(_tmpBackgroundImgPath);
                        List<String> _tmpEditableList = AppWidgetPasterDao.this.converter.strListFrom(_cursor.isNull(_cursorIndexOfEditableList) ? null : _cursor.getString(_cursorIndexOfEditableList));
                        _result.setEditableList(_tmpEditableList);
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        _result.setId(_tmpId);
                        if (_cursor.isNull(_cursorIndexOfStyleId)) {
                            _tmpStyleId = null;
                        } else {
                            _tmpStyleId = Integer.valueOf(_cursor.getInt(_cursorIndexOfStyleId));
                        }
                        _result.setStyleId(_tmpStyleId);
                        if (_cursor.isNull(_cursorIndexOfStyleName)) {
                            _tmpStyleName = null;
                        } else {
                            _tmpStyleName = _cursor.getString(_cursorIndexOfStyleName);
                        }
                        _result.setStyleName(_tmpStyleName);
                        if (_cursor.isNull(_cursorIndexOfStyleDesc)) {
                            _tmpStyleDesc = null;
                        } else {
                            _tmpStyleDesc = _cursor.getString(_cursorIndexOfStyleDesc);
                        }
                        _result.setStyleDesc(_tmpStyleDesc);
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmpCreateTime = null;
                        } else {
                            _tmpCreateTime = Long.valueOf(_cursor.getLong(_cursorIndexOfCreateTime));
                        }
                        _result.setCreateTime(_tmpCreateTime);
                        if (_cursor.isNull(_cursorIndexOfSize)) {
                            _tmpSize = null;
                        } else {
                            _tmpSize = Integer.valueOf(_cursor.getInt(_cursorIndexOfSize));
                        }
                        _result.setSize(_tmpSize);
                        if (_cursor.isNull(_cursorIndexOfVip)) {
                            _tmpVip = null;
                        } else {
                            _tmpVip = Integer.valueOf(_cursor.getInt(_cursorIndexOfVip));
                        }
                        _result.setVip(_tmpVip);
                        if (_cursor.isNull(_cursorIndexOfAppWidgetId)) {
                            _tmpAppWidgetId = null;
                        } else {
                            _tmpAppWidgetId = Long.valueOf(_cursor.getLong(_cursorIndexOfAppWidgetId));
                        }
                        _result.setAppWidgetId(_tmpAppWidgetId);
                        if (_cursor.isNull(_cursorIndexOfGroupId)) {
                            _tmpGroupId = null;
                        } else {
                            _tmpGroupId = Integer.valueOf(_cursor.getInt(_cursorIndexOfGroupId));
                        }
                        _result.setGroupId(_tmpGroupId);
                        // Like getAll, new_style is read without a NULL check and is set last.
                        _result.setNewStyle(_cursor.getInt(_cursorIndexOfNewStyle));
                    }
                    // Returns the mapped entity, or null when moveToFirst found no row.
                    return _result;
                } finally {
                    // Cleanup runs whether the row was found, missing, or the read threw.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object insert(final AppWidgetPaster[] appWidgetPasterArr, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // One transaction for the whole array: if any element throws, none of the elements
                // inserted in this call are kept.
                AppWidgetPasterDao.this.database.beginTransaction();
                try {
                    // The adapter rebinds its one compiled statement for each element in array
                    // order; if two elements clash on a key, the later one replaces the earlier
                    // one.
                    AppWidgetPasterDao.this.insertAdapter.insert(appWidgetPasterArr);
                    AppWidgetPasterDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AppWidgetPasterDao.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object delete(final AppWidgetPaster[] appWidgetPasterArr, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                AppWidgetPasterDao.this.database.beginTransaction();
                try {
                    // handleMultiple returns the number of rows affected, but that count is
                    // discarded here, so callers cannot tell how many rows were actually deleted.
                    AppWidgetPasterDao.this.deleteAdapter.handleMultiple(appWidgetPasterArr);
                    AppWidgetPasterDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AppWidgetPasterDao.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Returns an empty list because the only converter this class needs is created directly in the
     * converter field rather than supplied from outside.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
