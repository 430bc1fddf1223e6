package app.widget.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralviria.main.model.entity.TodoListWidgetItem;

import common.Done;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class TodoListWidgetItemDao2 extends TodoListWidgetItemDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<TodoListWidgetItem> __insertionAdapterOfTodoListWidgetItem;

    public final EntityDeletionOrUpdateAdapter<TodoListWidgetItem> __deletionAdapterOfTodoListWidgetItem;

    public final EntityDeletionOrUpdateAdapter<TodoListWidgetItem> __updateAdapterOfTodoListWidgetItem;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public TodoListWidgetItemDao2(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE lets an item whose id already exists overwrite the old row instead of
        // failing; inserting id "a" twice leaves one row holding the second item's values.
        this.__insertionAdapterOfTodoListWidgetItem = new EntityInsertionAdapter<TodoListWidgetItem>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tab__todolist_widget_item` (`id`,`item_text`,`is_checked`,`sort_id`,`create_time`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TodoListWidgetItem entity) {
                // Nullable strings go through bindNull because bindString needs a non-null value;
                // placeholder positions 1 to 5 must match the column list order in the query
                // above.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getItemText() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getItemText());
                }
                // is_checked, sort_id and create_time are all bound as SQLite integers through
                // bindLong.
                statement.bindLong(3, entity.getChecked());
                statement.bindLong(4, entity.getSortId());
                statement.bindLong(5, entity.getCreateTime());
            }
        };
        // Deletion matches on id alone, so the entity's other fields have no effect on which row
        // is removed.
        this.__deletionAdapterOfTodoListWidgetItem = new EntityDeletionOrUpdateAdapter<TodoListWidgetItem>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `tab__todolist_widget_item` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TodoListWidgetItem entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
            }
        };
        // With OR ABORT, a constraint violation stops the statement and raises an exception rather
        // than replacing rows.
        this.__updateAdapterOfTodoListWidgetItem = new EntityDeletionOrUpdateAdapter<TodoListWidgetItem>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `tab__todolist_widget_item` SET `id` = ?,`item_text` = ?,`is_checked` = ?,`sort_id` = ?,`create_time` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TodoListWidgetItem entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getItemText() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getItemText());
                }
                statement.bindLong(3, entity.getChecked());
                statement.bindLong(4, entity.getSortId());
                statement.bindLong(5, entity.getCreateTime());
                // Placeholder 6 is the WHERE key and is bound from the same id as placeholder 1,
                // so the row keeps its key; an id with no matching row updates nothing.
                if (entity.getId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getId());
                }
            }
        };
        // The delete-all SQL is compiled once and its statement handed out by acquire; every
        // acquire must be paired with release so the statement can be reused.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from tab__todolist_widget_item";
            }
        };
    }

    @Override
    public Object insert(final TodoListWidgetItem[] items,
            final Continuation<? super Done> p1) {
        // The true flag marks the work as a write; the explicit transaction below makes the whole
        // array one atomic batch.
        return CoroutinesRoom.execute(__db, true, new Callable<Done>() {
            @Override
            public Done call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfTodoListWidgetItem.insert(items);
                    // The transaction is marked successful only after every item is inserted; if
                    // insert throws, this is skipped and endTransaction rolls the batch back.
                    __db.setTransactionSuccessful();
                    return Done.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, p1);
    }

    @Override
    public Object deleteAll(final Continuation<? super Done> p0) {
        return CoroutinesRoom.execute(__db, true, new Callable<Done>() {
            @Override
            public Done call() throws Exception {
                // The statement is acquired before the transaction starts and released in finally
                // after it ends, so it returns to the shared pool even on failure.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                __db.beginTransaction();
                try {
                    // The deleted-row count is ignored, so an already empty table completes
                    // normally.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Done.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, p0);
    }

    @Override
    public Object getAll(final Continuation<? super List<TodoListWidgetItem>> p0) {
        final String _sql = "select * from tab__todolist_widget_item";
        // Zero bound arguments, since the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The signal lets cancelling the calling coroutine abort a running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TodoListWidgetItem>>() {
            @Override
            public List<TodoListWidgetItem> call() throws Exception {
                // Column indexes are resolved by name once before the loop; a missing column
                // throws here rather than on some later row.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfItemText = CursorUtil.getColumnIndexOrThrow(_cursor, "item_text");
                    final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checked");
                    final int _cursorIndexOfSortId = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_id");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                    // The list is sized from the row count; an empty table yields an empty list.
                    final List<TodoListWidgetItem> _result = new ArrayList<TodoListWidgetItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final TodoListWidgetItem _item;
                        final String _tmpId;
                        // id and item_text are checked for NULL and kept as null; the numeric
                        // columns are read directly.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpItemText;
                        if (_cursor.isNull(_cursorIndexOfItemText)) {
                            _tmpItemText = null;
                        } else {
                            _tmpItemText = _cursor.getString(_cursorIndexOfItemText);
                        }
                        final int _tmpChecked;
                        _tmpChecked = _cursor.getInt(_cursorIndexOfChecked);
                        final int _tmpSortId;
                        _tmpSortId = _cursor.getInt(_cursorIndexOfSortId);
                        final long _tmpCreateTime;
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        _item = new TodoListWidgetItem(_tmpId,_tmpItemText,_tmpChecked,_tmpSortId,_tmpCreateTime);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the query in finally frees both even when
                    // mapping throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, p0);
    }

    /**
     * Returns an empty list, declaring that no type converters are needed for this table's
     * columns.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
