/*
 * Stores and reads widget-in-use rows (id, style, size, create time) through Room, and joins each
 * row to a per-kind settings record whose app_widget_id equals the row's id. Each relation getter
 * reads the row by id inside a transaction and puts the id into a LongSparseArray with a null
 * value. The matching fill method then replaces that value, using one IN query per batch of keys,
 * and the getter wraps the row and the record together. Six fill methods also gather the record's
 * own text id and call a load method that attaches image rows. The three batch writers use the
 * adapters built in the constructor.
 */
package app.widget.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralviria.main.model.entity.AlbumAppWidgetImage;
import com.ralviria.main.model.entity.AlbumAppWidgetInUse;
import com.ralviria.main.model.entity.AlbumAppWidgetWithImages;
import com.ralviria.main.model.entity.AlbumV2WidgetInUse;
import com.ralviria.main.model.entity.AppWidgetAlbum;
import com.ralviria.main.model.entity.AppWidgetAlbumV2;
import com.ralviria.main.model.entity.AppWidgetCalendar;
import com.ralviria.main.model.entity.AppWidgetChronometer;
import com.ralviria.main.model.entity.AppWidgetConverter;
import com.ralviria.main.model.entity.AppWidgetDevicePanel;
import com.ralviria.main.model.entity.AppWidgetEntity;
import com.ralviria.main.model.entity.AppWidgetEntityInUse;
import com.ralviria.main.model.entity.AppWidgetInUse;
import com.ralviria.main.model.entity.AppWidgetIsland;
import com.ralviria.main.model.entity.AppWidgetMultiChronometer;
import com.ralviria.main.model.entity.AppWidgetNote;
import com.ralviria.main.model.entity.AppWidgetPaster;
import com.ralviria.main.model.entity.AppWidgetStyle;
import com.ralviria.main.model.entity.AppWidgetTodoList;
import com.ralviria.main.model.entity.AppWidgetWordsLib;
import com.ralviria.main.model.entity.CalendarAppWidgetInUse;
import com.ralviria.main.model.entity.ChronometerAppWidgetInUse;
import com.ralviria.main.model.entity.DevicePanelAppWidgetInUse;
import com.ralviria.main.model.entity.DevicePanelImage;
import com.ralviria.main.model.entity.DevicePanelWithImages;
import com.ralviria.main.model.entity.ListAnyConverter;
import com.ralviria.main.model.entity.MultiChronometerConverter;
import com.ralviria.main.model.entity.MultiChronometerInUse;
import com.ralviria.main.model.entity.NoteAppWidgetInUse;
import com.ralviria.main.model.entity.PasterAppWidgetInUse;
import com.ralviria.main.model.entity.SpiritIslandAppWidgetInUse;
import com.ralviria.main.model.entity.SuperWidgetConverter;
import com.ralviria.main.model.entity.SuperWidgetGirl;
import com.ralviria.main.model.entity.SuperWidgetGirlInUse;
import com.ralviria.main.model.entity.SuperWidgetGirlWithImage;
import com.ralviria.main.model.entity.SuperWidgetImage;
import com.ralviria.main.model.entity.SuperWidgetPenguin;
import com.ralviria.main.model.entity.SuperWidgetPenguinInUse;
import com.ralviria.main.model.entity.SuperWidgetPenguinWithImage;
import com.ralviria.main.model.entity.SuperWidgetRabbit;
import com.ralviria.main.model.entity.SuperWidgetRabbitInUse;
import com.ralviria.main.model.entity.SuperWidgetRabbitWithImage;
import com.ralviria.main.model.entity.SuperWidgetStyleV2;
import com.ralviria.main.model.entity.SuperWidgetStyleV2InUse;
import com.ralviria.main.model.entity.SuperWidgetUniverse;
import com.ralviria.main.model.entity.SuperWidgetUniverseInUse;
import com.ralviria.main.model.entity.SuperWidgetUniverseWithImage;
import com.ralviria.main.model.entity.TodoListAppWidgetInUse;
import com.ralviria.main.model.entity.TodoListAppWidgetWithItems;
import com.ralviria.main.model.entity.WidgetFontSizeConverter;
import com.ralviria.main.model.entity.WidgetTextAlignConverter;
import com.ralviria.main.model.entity.WidgetTitleAlignConverter;
import com.ralviria.main.model.entity.WordsLibWidgetInUse;
import com.ralviria.main.model.net.widget.JumpApp;
import com.ralviria.main.model.net.widget.SuperWidgetStyle;
import com.ralviria.main.model.net.widget.WidgetFontSize;
import com.ralviria.main.model.net.widget.WidgetTextAlign;
import com.ralviria.main.model.net.widget.WidgetTitleAlign;
import com.ralviria.main.model.settings.BaseSettings;
import com.ralviria.main.model.typedef.widget.AppWidget;
import com.ralviria.main.model.typedef.widget.SuperWidgetEnum;
import com.ralviria.main.view.widget.chronometer.ChronometerEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * All shared state is fixed at construction: the adapters, the shared statement and the converter
 * objects are created once and reused by every call. Each query object and cursor is created
 * inside the call that uses it, so concurrent calls share only these final fields and the
 * database.
 */
@SuppressWarnings("unchecked")
public final class AppWidgetDaoImpl2 implements AppWidgetInUseDao {

    /**
     * Every read and write below goes through this database. The relation getters also begin and
     * end transactions on it directly, so it has to be the same instance the adapters and the
     * shared statement were built with.
     */
    public final RoomDatabase database;

    /**
     * Writes whole rows with INSERT OR REPLACE, so a row that clashes with an existing one on a
     * unique key replaces that row instead of failing the insert.
     */
    public final EntityInsertionAdapter<AppWidgetInUse> insertionAdapter;

    /**
     * Deletes by id alone. Only getAppWidgetId of each passed entity is bound, so the style, size
     * and create time carried by the argument have no effect on which row goes.
     */
    public final EntityDeletionOrUpdateAdapter<AppWidgetInUse> deletionAdapter;

    /**
     * Rewrites all four columns of the row whose id matches the entity's id. UPDATE OR ABORT makes
     * a constraint clash fail the statement, and inside updateAll that failure rolls back the
     * whole batch.
     */
    public final EntityDeletionOrUpdateAdapter<AppWidgetInUse> updateAdapter;

    public final SharedSQLiteStatement deleteStatement;

    /**
     * Turns stored text columns back into string or integer lists. Every fill method except
     * fillAppWidgetEntity uses it, at least for the edit_enable column.
     */
    public final ListAnyConverter listConverter = new ListAnyConverter();

    /**
     * Used only by fillNote, where it maps the note record's stored long font size to a
     * WidgetFontSize.
     */
    public final WidgetFontSizeConverter fontSizeConverter = new WidgetFontSizeConverter();

    /**
     * Used only by fillNote, where it maps the stored long text alignment to a WidgetTextAlign.
     */
    public final WidgetTextAlignConverter textAlignConverter = new WidgetTextAlignConverter();

    /**
     * Used only by fillTodoList, where it maps the stored long title alignment to a
     * WidgetTitleAlign.
     */
    public final WidgetTitleAlignConverter titleAlignConverter = new WidgetTitleAlignConverter();

    /**
     * Used only by fillSuperWidgetStyleV2, where it rebuilds the layout enum, the content image
     * map, the sub widget map, the jump app list and the style from stored values.
     */
    public final SuperWidgetConverter superWidgetConverter = new SuperWidgetConverter();

    /**
     * Used only by fillMultiChronometer, for the two int flags read as booleans and for the event
     * list stored as text.
     */
    public final MultiChronometerConverter multiChronometerConverter = new MultiChronometerConverter();

    /**
     * Used only by fillAppWidgetEntity, for the int type column and the settings text.
     */
    public final AppWidgetConverter appWidgetConverter = new AppWidgetConverter();

    /**
     * Each adapter only supplies SQL text and a bind routine. Room compiles the statement and
     * reuses it, so constructing this object prepares all write paths up front.
     */
    public AppWidgetDaoImpl2(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<AppWidgetInUse>(database) {

            @Override
            public String createQuery() {
                // Column order here is the contract for bind below: position 1 is id, 2 style, 3
                // size, 4 create_time.
                return "INSERT OR REPLACE INTO `tab_app_widget_in_use` (`id`,`style`,`size`,`create_time`) VALUES (?,?,?,?)";
            }

            // Binds the four values in the same order as the column list in createQuery. Changing
            // one order without the other would store each value in the wrong column with no
            // error, since all four are bound as longs.
            @Override
            public void bind(SupportSQLiteStatement statement, AppWidgetInUse value) {
                statement.bindLong(1, value.getAppWidgetId());
                statement.bindLong(2, value.getStyle());
                statement.bindLong(3, value.getSize());
                statement.bindLong(4, value.getCreateTime());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<AppWidgetInUse>(database) {

            @Override
            public String createQuery() {
                // One placeholder, so one bound value per entity: the id.
                return "DELETE FROM `tab_app_widget_in_use` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppWidgetInUse value) {
                // Only the id is bound, matching the single placeholder in the WHERE clause.
                statement.bindLong(1, value.getAppWidgetId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<AppWidgetInUse>(database) {

            @Override
            public String createQuery() {
                // Positions 1 to 4 set new values and position 5 selects the row, so the bind
                // routine below has to supply five values.
                return "UPDATE OR ABORT `tab_app_widget_in_use` SET `id` = ?,`style` = ?,`size` = ?,`create_time` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppWidgetInUse value) {
                // Positions 1 to 4 carry the new values and position 5 is the WHERE id. Both id
                // positions read getAppWidgetId, so this update never moves a row to a new id: an
                // entity with id 7 updates row 7 and sets its id to 7 again.
                statement.bindLong(1, value.getAppWidgetId());
                statement.bindLong(2, value.getStyle());
                statement.bindLong(3, value.getSize());
                statement.bindLong(4, value.getCreateTime());
                statement.bindLong(5, value.getAppWidgetId());
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                final String query = "delete from tab_app_widget_in_use where id = ?";
                return query;
            }
        };
    }

    /**
     * Suspends until all given rows are written in one transaction. Either every row is inserted
     * or replaced, or, if one write throws, the transaction ends without being marked successful
     * and none of them stays. An empty array runs an empty transaction.
     */
    @Override
    public Object insertAll(final AppWidgetInUse[] entities,
            final Continuation<? super Unit> continuation) {
        // The true flag tells CoroutinesRoom the block is a transaction, so it runs on Room's
        // transaction dispatcher and not the plain query one.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The transaction is opened by hand so that the insert and the success mark sit
                // inside one try block.
                database.beginTransaction();
                try {
                    insertionAdapter.insert(entities);
                    // Reached only if every insert succeeded. If insert throws, this line is
                    // skipped and endTransaction in the finally block discards the partial work.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Runs whether the block succeeded or threw, so the database never keeps an
                    // open transaction from this call.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Deletes the row of each given entity by id in one transaction. An entity whose id has no row
     * is skipped without error, because a DELETE that matches nothing is not a failure. The count
     * that handleMultiple returns is not passed on.
     */
    @Override
    public Object deleteAll(final AppWidgetInUse[] entities,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // handleMultiple runs the compiled delete once per entity, binding each
                    // entity's id in turn.
                    deletionAdapter.handleMultiple(entities);
                    // Marks success only after every delete ran; a throw in handleMultiple leaves
                    // this out and the deletes already done are undone.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Updates rows by id in one transaction. An entity with no matching row changes nothing, and a
     * constraint clash in any entity aborts its statement, which rolls back the whole batch.
     */
    @Override
    public Object updateAll(final AppWidgetInUse[] entities,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // Each entity is bound with five values, id twice, and executed in array
                    // order.
                    updateAdapter.handleMultiple(entities);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspends until the in-use row with this id and its multi-chronometer record are read.
     * Returns null when no in-use row has the id, and a result whose record is null when the row
     * exists but tab_multi_chronometer_widget has no row with that app_widget_id.
     */
    @Override
    public Object getMultiChronometerInUse(final long id,
            final Continuation<? super MultiChronometerInUse> continuation) {
        // Reads the whole in-use row by id; the multi-chronometer record is loaded by a second
        // query in fillMultiChronometer, not by a join.
        final String _sql = "select * from tab_app_widget_in_use where id = ?";
        // acquire takes a query object from Room's pool sized for one argument; it is released in
        // the finally block once the cursor is closed, and must not be touched after that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id fills the single placeholder at index 1.
        _statement.bindLong(_argIndex, id);
        // The signal is handed to CoroutinesRoom.execute so that cancelling the calling coroutine
        // can cancel the running work.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // true marks the block as a transaction: this read and the relation query made by
        // fillMultiChronometer run in one transaction and so see the same database state.
        return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<MultiChronometerInUse>() {
            @Override
            public MultiChronometerInUse call() throws Exception {
                database.beginTransaction();
                try {
                    // true lets DBUtil copy the result if the cursor could not otherwise be walked
                    // twice; this cursor is read once to gather keys and again to build the
                    // result.
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        // getColumnIndexOrThrow fails loudly if a column is missing, instead of
                        // returning -1 and reading a wrong index later.
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
                        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                        // Keys are in-use ids; every value starts as null and fillMultiChronometer
                        // replaces it with the record whose app_widget_id equals the key.
                        final LongSparseArray<AppWidgetMultiChronometer> _collectionTab = new LongSparseArray<AppWidgetMultiChronometer>();
                        // Key pass: every returned id is gathered, even though only the first row
                        // becomes the result.
                        while (_cursor.moveToNext()) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            _collectionTab.put(_tmpKey, null);
                        }
                        // The key pass leaves the cursor after the last row; this resets it before
                        // the row is read.
                        _cursor.moveToPosition(-1);
                        // Trace for id 42: before this call the array holds {42: null}; afterwards
                        // {42: record} if a multi-chronometer row has app_widget_id 42, else still
                        // {42: null}.
                        AppWidgetDaoImpl2.this.fillMultiChronometer(_collectionTab);
                        final MultiChronometerInUse _result;
                        // Only the first row is used. With no rows the whole result is null; no
                        // empty wrapper is built.
                        if (_cursor.moveToFirst()) {
                            final AppWidgetInUse _tmpTab;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final int _tmpStyle;
                            _tmpStyle = _cursor.getInt(_cursorIndexOfStyle);
                            final int _tmpSize;
                            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                            final long _tmpCreateTime;
                            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                            // Rebuilds the plain row in constructor order: id, style, size, create
                            // time.
                            _tmpTab = new AppWidgetInUse(_tmpId,_tmpStyle,_tmpSize,_tmpCreateTime);
                            final AppWidgetMultiChronometer _tmpWidget;
                            // The record is looked up by the row's own id; it is null when
                            // fillMultiChronometer found no matching row.
                            _tmpWidget = _collectionTab.get(_cursor.getLong(_cursorIndexOfId));
                            _result = new MultiChronometerInUse(_tmpTab,_tmpWidget);
                        } else {
                            _result = null;
                        }
                        // Success is marked after all reads. Nothing is written here, but if
                        // anything above throws, endTransaction still closes the transaction
                        // cleanly.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // Closing the cursor and releasing the pooled query both run even when
                        // reading throws.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    // The transaction is ended after the cursor is closed, on every path.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspends until the in-use row with this id is read, together with its girl-style super
     * widget record and that record's image. Returns null when no in-use row has the id; the
     * wrapped pair is null when super_widget_girl holds no row for it.
     */
    @Override
    public Object getSuperWidgetGirlInUse(final long id,
            final Continuation<? super SuperWidgetGirlInUse> continuation) {
        // Same single-row select as the other getters; the record and image come from two later
        // queries made by fillGirlWithImage.
        final String _sql = "select * from tab_app_widget_in_use where id = ?";
        // The pooled query is sized for one argument and must be released once the cursor is done
        // with it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // A transaction is needed here because fillGirlWithImage issues two more queries, one on
        // super_widget_girl and one on super_widget_image, and all three should see one consistent
        // state.
        return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<SuperWidgetGirlInUse>() {
            @Override
            public SuperWidgetGirlInUse call() throws Exception {
                database.beginTransaction();
                try {
                    // true allows a copied cursor, because the rows are read in two passes: once
                    // for keys and once for the result.
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
                        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                        // Values are SuperWidgetGirlWithImage pairs. Each starts null and gets a
                        // pair only when super_widget_girl has a row whose app_widget_id equals
                        // the key.
                        final LongSparseArray<SuperWidgetGirlWithImage> _collectionTab = new LongSparseArray<SuperWidgetGirlWithImage>();
                        // Gathers the id of every returned row as a key with a null value.
                        while (_cursor.moveToNext()) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            _collectionTab.put(_tmpKey, null);
                        }
                        // Resets the cursor to before the first row after the key pass.
                        _cursor.moveToPosition(-1);
                        // Trace for id 42: {42: null} becomes {42: pair of girl record and its
                        // image}; with no girl row it stays {42: null}, and with a girl row but no
                        // image row the pair holds a null image.
                        AppWidgetDaoImpl2.this.fillGirlWithImage(_collectionTab);
                        final SuperWidgetGirlInUse _result;
                        // No row means the result is null; otherwise only the first row is used.
                        if (_cursor.moveToFirst()) {
                            final AppWidgetInUse _tmpTab;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final int _tmpStyle;
                            _tmpStyle = _cursor.getInt(_cursorIndexOfStyle);
                            final int _tmpSize;
                            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                            final long _tmpCreateTime;
                            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                            // The plain row is rebuilt from its four columns in constructor order.
                            _tmpTab = new AppWidgetInUse(_tmpId,_tmpStyle,_tmpSize,_tmpCreateTime);
                            final SuperWidgetGirlWithImage _tmpWidget;
                            // The id column is read again here; it holds the same value as _tmpId.
                            _tmpWidget = _collectionTab.get(_cursor.getLong(_cursorIndexOfId));
                            _result = new SuperWidgetGirlInUse(_tmpTab,_tmpWidget);
                        } else {
                            _result = null;
                        }
                        // Success is marked only after the reads and lookups are done.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // The cursor is closed and the pooled query released even when reading
                        // throws.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    // Ends the transaction opened above on every path.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspends until the in-use row with this id and its note record are read. Returns null when
     * no in-use row has the id, and a result holding a null note when tab_note_app_widget has no
     * row for it.
     */
    @Override
    public Object getNoteAppWidgetInUse(final long id,
            final Continuation<? super NoteAppWidgetInUse> continuation) {
        // Only the in-use table is read here; the note record comes from fillNote.
        final String _sql = "select * from tab_app_widget_in_use where id = ?";
        // Sized for one bound argument, the id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Cancelling the calling coroutine can cancel the work through this signal.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Run as a transaction so this read and the note query in fillNote share one database
        // state.
        return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<NoteAppWidgetInUse>() {
            @Override
            public NoteAppWidgetInUse call() throws Exception {
                database.beginTransaction();
                try {
                    // A copyable cursor is requested because it is walked twice.
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
                        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                        // Keys are in-use ids with null values; fillNote replaces a value only
                        // where tab_note_app_widget has a row whose app_widget_id equals the key.
                        final LongSparseArray<AppWidgetNote> _collectionTab = new LongSparseArray<AppWidgetNote>();
                        // Key pass over all rows.
                        while (_cursor.moveToNext()) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            _collectionTab.put(_tmpKey, null);
                        }
                        // Rewinds the cursor after the key pass.
                        _cursor.moveToPosition(-1);
                        // Trace for id 7: {7: null} becomes {7: note record} when a note row has
                        // app_widget_id 7, else stays {7: null}.
                        AppWidgetDaoImpl2.this.fillNote(_collectionTab);
                        final NoteAppWidgetInUse _result;
                        // An empty cursor gives a null result.
                        if (_cursor.moveToFirst()) {
                            final AppWidgetInUse _tmpTab;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final int _tmpStyle;
                            _tmpStyle = _cursor.getInt(_cursorIndexOfStyle);
                            final int _tmpSize;
                            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                            final long _tmpCreateTime;
                            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                            // Rebuilds the plain row; the four values are read from the first row
                            // only.
                            _tmpTab = new AppWidgetInUse(_tmpId,_tmpStyle,_tmpSize,_tmpCreateTime);
                            final AppWidgetNote _tmpWidget;
                            // Looks up the note filled in for this row's id; null if none was
                            // found.
                            _tmpWidget = _collectionTab.get(_cursor.getLong(_cursorIndexOfId));
                            _result = new NoteAppWidgetInUse(_tmpTab,_tmpWidget);
                        } else {
                            _result = null;
                        }
                        // Marks the read-only transaction successful once every step above
                        // succeeded.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // Cursor and pooled query are both cleaned up on every path.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    // The transaction always ends here.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspends until the in-use row with this id and its version-two super widget record are read.
     * Returns null when no in-use row has the id, and a result holding a null record when
     * tab_super_widget_v2 has no row for it.
     */
    @Override
    public Object getSuperWidgetStyleV2InUse(final long id,
            final Continuation<? super SuperWidgetStyleV2InUse> continuation) {
        // Same single-row select as the other getters; the record is loaded by
        // fillSuperWidgetStyleV2.
        final String _sql = "select * from tab_app_widget_in_use where id = ?";
        // The pooled query holds one argument and is released in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // The signal lets coroutine cancellation reach the work started below.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // A transaction keeps this read and the record query in fillSuperWidgetStyleV2 on one
        // consistent state.
        return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<SuperWidgetStyleV2InUse>() {
            @Override
            public SuperWidgetStyleV2InUse call() throws Exception {
                database.beginTransaction();
                try {
                    // The cursor is walked twice, so a copy is allowed if needed.
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
                        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                        // Values start null and are replaced by SuperWidgetStyleV2 records whose
                        // app_widget_id equals the key.
                        final LongSparseArray<SuperWidgetStyleV2> _collectionTab = new LongSparseArray<SuperWidgetStyleV2>();
                        // Collects each id for the relation query.
                        while (_cursor.moveToNext()) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            _collectionTab.put(_tmpKey, null);
                        }
                        // Moves back to before the first row after the key pass.
                        _cursor.moveToPosition(-1);
                        // Trace for id 42: {42: null} becomes {42: record} when
                        // tab_super_widget_v2 has a row with app_widget_id 42.
                        AppWidgetDaoImpl2.this.fillSuperWidgetStyleV2(_collectionTab);
                        final SuperWidgetStyleV2InUse _result;
                        // Only the first row becomes the result; with no rows the result is null.
                        if (_cursor.moveToFirst()) {
                            final AppWidgetInUse _tmpTab;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final int _tmpStyle;
                            _tmpStyle = _cursor.getInt(_cursorIndexOfStyle);
                            final int _tmpSize;
                            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                            final long _tmpCreateTime;
                            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                            // Rebuilds the plain row from the first result row.
                            _tmpTab = new AppWidgetInUse(_tmpId,_tmpStyle,_tmpSize,_tmpCreateTime);
                            final SuperWidgetStyleV2 _tmpWidget;
                            // The record is looked up by the row's id and may be null.
                            _tmpWidget = _collectionTab.get(_cursor.getLong(_cursorIndexOfId));
                            _result = new SuperWidgetStyleV2InUse(_tmpTab,_tmpWidget);
                        } else {
                            _result = null;
                        }
                        // Success is set after all reads, so endTransaction commits an empty,
                        // read-only transaction.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // Both resources are freed even if an exception occurs above.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    // Ends the transaction on every path.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspends until the in-use row with this id, its album record and that album's image rows are
     * read. Returns null when no in-use row has the id; when an album record exists its image list
     * is never null, only possibly empty.
     */
    @Override
    public Object getAlbumAppWidgetInUse(final long id,
            final Continuation<? super AlbumAppWidgetInUse> continuation) {
        // Only the in-use row is selected here; the album and its images come from
        // fillAlbumWithImages.
        final String _sql = "select * from tab_app_widget_in_use where id = ?";
        // Pooled query for one argument; released after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Cancellation of the caller propagates through this signal.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // A transaction is required because fillAlbumWithImages runs two more queries, on
        // tab_album_app_widget and on tab_album_app_widget_image.
        return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<AlbumAppWidgetInUse>() {
            @Override
            public AlbumAppWidgetInUse call() throws Exception {
                database.beginTransaction();
                try {
                    // true allows a copied cursor since the rows are visited twice.
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
                        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                        // Values start null and become AlbumAppWidgetWithImages pairs where
                        // tab_album_app_widget has a row whose app_widget_id equals the key.
                        final LongSparseArray<AlbumAppWidgetWithImages> _collectionTab = new LongSparseArray<AlbumAppWidgetWithImages>();
                        // Key pass over all returned rows.
                        while (_cursor.moveToNext()) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            _collectionTab.put(_tmpKey, null);
                        }
                        // Resets the cursor after the key pass.
                        _cursor.moveToPosition(-1);
                        // Trace for id 42 with an album record holding three image rows: {42:
                        // null} becomes {42: pair of album and a list of 3 images}.
                        AppWidgetDaoImpl2.this.fillAlbumWithImages(_collectionTab);
                        final AlbumAppWidgetInUse _result;
                        // With no rows the result is null; otherwise the first row is used.
                        if (_cursor.moveToFirst()) {
                            final AppWidgetInUse _tmpTab;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final int _tmpStyle;
                            _tmpStyle = _cursor.getInt(_cursorIndexOfStyle);
                            final int _tmpSize;
                            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                            final long _tmpCreateTime;
                            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                            // Rebuilds the plain row from the first row.
                            _tmpTab = new AppWidgetInUse(_tmpId,_tmpStyle,_tmpSize,_tmpCreateTime);
                            final AlbumAppWidgetWithImages _tmpAlbum;
                            // The album pair is looked up by the row's id; null when no album row
                            // exists.
                            _tmpAlbum = _collectionTab.get(_cursor.getLong(_cursorIndexOfId));
                            _result = new AlbumAppWidgetInUse(_tmpTab,_tmpAlbum);
                        } else {
                            _result = null;
                        }
                        // Marks the transaction successful after everything was read.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // Cursor closed and query released on every path.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    // The transaction ends here whether or not a read failed.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspends until the in-use row with this id and its calendar record are read. Returns null
     * when no in-use row has the id, and a result holding a null calendar when
     * tab_calendar_app_widget has no row for it.
     */
    @Override
    public Object getCalendarAppWidgetInUse(final long id,
            final Continuation<? super CalendarAppWidgetInUse> continuation) {
        // Same select-by-id; the calendar record is loaded afterwards by fillCalendar.
        final String _sql = "select * from tab_app_widget_in_use where id = ?";
        // The pooled query takes one argument and is released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Lets a cancelled caller cancel the running work.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // A transaction ties this read and fillCalendar's query to one state of the database.
        return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<CalendarAppWidgetInUse>() {
            @Override
            public CalendarAppWidgetInUse call() throws Exception {
                database.beginTransaction();
                try {
                    // The cursor may be copied because it is read in two passes.
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
                        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                        // Values start null and are replaced by calendar records matched on
                        // app_widget_id.
                        final LongSparseArray<AppWidgetCalendar> _collectionTab = new LongSparseArray<AppWidgetCalendar>();
                        // Gathers every id as a key.
                        while (_cursor.moveToNext()) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            _collectionTab.put(_tmpKey, null);
                        }
                        // Back to before the first row.
                        _cursor.moveToPosition(-1);
                        // Trace for id 3: {3: null} becomes {3: calendar record} if
                        // tab_calendar_app_widget has a row with app_widget_id 3.
                        AppWidgetDaoImpl2.this.fillCalendar(_collectionTab);
                        final CalendarAppWidgetInUse _result;
                        // No row yields a null result; otherwise only the first row is used.
                        if (_cursor.moveToFirst()) {
                            final AppWidgetInUse _tmpTab;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final int _tmpStyle;
                            _tmpStyle = _cursor.getInt(_cursorIndexOfStyle);
                            final int _tmpSize;
                            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                            final long _tmpCreateTime;
                            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                            // Rebuilds the plain row from the first result row.
                            _tmpTab = new AppWidgetInUse(_tmpId,_tmpStyle,_tmpSize,_tmpCreateTime);
                            final AppWidgetCalendar _tmpWidget;
                            // May be null when no calendar row matched this id.
                            _tmpWidget = _collectionTab.get(_cursor.getLong(_cursorIndexOfId));
                            _result = new CalendarAppWidgetInUse(_tmpTab,_tmpWidget);
                        } else {
                            _result = null;
                        }
                        // Success is marked once every read is done.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // Resources are freed on every path.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    // Ends the transaction in all cases.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspends until the plain in-use row with this id is read, without any relation. Because
     * there is only one query, no transaction is opened and false is passed both to execute and to
     * the query.
     */
    @Override
    public Object getAppWidgetInUse(final long id,
            final Continuation<? super AppWidgetInUse> continuation) {
        // Reads the full row; an empty result gives null.
        final String _sql = "select * from tab_app_widget_in_use where id = ?";
        // Pooled query for the single id argument; released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // The signal lets cancelling the caller cancel this read.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false means no transaction, so the read runs on Room's ordinary query dispatcher.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<AppWidgetInUse>() {
            @Override
            public AppWidgetInUse call() throws Exception {
                // false: the cursor is read once, so no copy is requested.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Each index is looked up by name and throws if the column is missing.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                    final AppWidgetInUse _result;
                    // Only the first row is read; no row gives null.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final int _tmpStyle;
                        _tmpStyle = _cursor.getInt(_cursorIndexOfStyle);
                        final int _tmpSize;
                        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                        final long _tmpCreateTime;
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        // The four values go into the constructor in the order id, style, size,
                        // create time.
                        _result = new AppWidgetInUse(_tmpId,_tmpStyle,_tmpSize,_tmpCreateTime);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the pooled query released even if reading throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Blocking variant of getAppWidgetInUse: it runs on the calling thread and returns the row, or
     * null when none has the id.
     */
    @Override
    public AppWidgetInUse getAppWidgetInUseNow(final long id) {
        final String _sql = "select * from tab_app_widget_in_use where id = ?";
        // Pooled query sized for one argument and released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Room rejects this blocking read when it is made from within a suspending transaction's
        // context, so it must not be called from there.
        database.assertNotSuspendingTransaction();
        // false: a single pass over the rows, so no copy is requested.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final AppWidgetInUse _result;
            // No row gives null; otherwise only the first row is used.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final int _tmpStyle;
                _tmpStyle = _cursor.getInt(_cursorIndexOfStyle);
                final int _tmpSize;
                _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                // Built in constructor order: id, style, size, create time.
                _result = new AppWidgetInUse(_tmpId,_tmpStyle,_tmpSize,_tmpCreateTime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Cleanup runs on every path, including a throw from getColumnIndexOrThrow.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Suspends until the in-use row with this id and its paster record are read. Returns null when
     * no in-use row has the id, and a result holding a null paster when tab_paster_app_widget has
     * no row for it.
     */
    @Override
    public Object getPasterAppWidgetInUse(final long id,
            final Continuation<? super PasterAppWidgetInUse> continuation) {
        // Only the in-use table is read here; fillPaster loads the record.
        final String _sql = "select * from tab_app_widget_in_use where id = ?";
        // One-argument pooled query, released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Passed on so cancellation can reach the work.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Runs as a transaction so that both queries share one state.
        return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<PasterAppWidgetInUse>() {
            @Override
            public PasterAppWidgetInUse call() throws Exception {
                database.beginTransaction();
                try {
                    // A copy may be made because the cursor is walked twice.
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
                        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                        // Values start null and are replaced by paster records whose app_widget_id
                        // equals the key.
                        final LongSparseArray<AppWidgetPaster> _collectionTab = new LongSparseArray<AppWidgetPaster>();
                        // Key pass collecting every id.
                        while (_cursor.moveToNext()) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            _collectionTab.put(_tmpKey, null);
                        }
                        // Resets the cursor after the key pass.
                        _cursor.moveToPosition(-1);
                        // Trace for id 11: {11: null} becomes {11: paster record} when a paster
                        // row has app_widget_id 11.
                        AppWidgetDaoImpl2.this.fillPaster(_collectionTab);
                        final PasterAppWidgetInUse _result;
                        // An empty result gives null; otherwise the first row is used.
                        if (_cursor.moveToFirst()) {
                            final AppWidgetInUse _tmpTab;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final int _tmpStyle;
                            _tmpStyle = _cursor.getInt(_cursorIndexOfStyle);
                            final int _tmpSize;
                            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                            final long _tmpCreateTime;
                            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                            // Rebuilds the plain row from the first row.
                            _tmpTab = new AppWidgetInUse(_tmpId,_tmpStyle,_tmpSize,_tmpCreateTime);
                            final AppWidgetPaster _tmpWidget;
                            // Null when fillPaster found no matching row.
                            _tmpWidget = _collectionTab.get(_cursor.getLong(_cursorIndexOfId));
                            _result = new PasterAppWidgetInUse(_tmpTab,_tmpWidget);
                        } else {
                            _result = null;
                        }
                        // Success is set after all reads.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // The cursor and pooled query are freed even on failure.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    // The transaction ends on every path.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspends until the in-use row with this id and its words library record are read. Returns
     * null when no in-use row has the id, and a result holding a null record when
     * tab_words_lib_widget has no row for it.
     */
    @Override
    public Object getWordsLibWidgetInUse(final long id,
            final Continuation<? super WordsLibWidgetInUse> continuation) {
        // Select by id; the record is loaded afterwards by fillWordsLib.
        final String _sql = "select * from tab_app_widget_in_use where id = ?";
        // Pooled one-argument query; released in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Lets the caller's cancellation reach the running block.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // A transaction keeps this read and fillWordsLib's query consistent with each other.
        return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<WordsLibWidgetInUse>() {
            @Override
            public WordsLibWidgetInUse call() throws Exception {
                database.beginTransaction();
                try {
                    // The cursor can be copied because it is read twice.
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
                        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                        // Values start null; fillWordsLib puts a record only where an
                        // app_widget_id matches the key.
                        final LongSparseArray<AppWidgetWordsLib> _collectionTab = new LongSparseArray<AppWidgetWordsLib>();
                        // Key pass.
                        while (_cursor.moveToNext()) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            _collectionTab.put(_tmpKey, null);
                        }
                        // Rewinds after the key pass.
                        _cursor.moveToPosition(-1);
                        // Trace for id 42: {42: null} becomes {42: words library record} when one
                        // exists for that app_widget_id.
                        AppWidgetDaoImpl2.this.fillWordsLib(_collectionTab);
                        final WordsLibWidgetInUse _result;
                        // No row gives a null result.
                        if (_cursor.moveToFirst()) {
                            final AppWidgetInUse _tmpTab;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final int _tmpStyle;
                            _tmpStyle = _cursor.getInt(_cursorIndexOfStyle);
                            final int _tmpSize;
                            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                            final long _tmpCreateTime;
                            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                            // Rebuilds the plain row from the first row.
                            _tmpTab = new AppWidgetInUse(_tmpId,_tmpStyle,_tmpSize,_tmpCreateTime);
                            final AppWidgetWordsLib _tmpWidget;
                            // The record for this id, or null.
                            _tmpWidget = _collectionTab.get(_cursor.getLong(_cursorIndexOfId));
                            _result = new WordsLibWidgetInUse(_tmpTab,_tmpWidget);
                        } else {
                            _result = null;
                        }
                        // Marks success once everything was read.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // Freed on every path.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    // Ends the transaction in all cases.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspends until the in-use row with this id, its rabbit-style super widget record and that
     * record's image are read. Returns null when no in-use row has the id; the pair is null when
     * super_widget_rabbit holds no row for it.
     */
    @Override
    public Object getSuperWidgetRabbitInUse(final long id,
            final Continuation<? super SuperWidgetRabbitInUse> continuation) {
        // Same select-by-id; fillRabbitWithImage makes the two further queries.
        final String _sql = "select * from tab_app_widget_in_use where id = ?";
        // Pooled one-argument query, released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // The signal carries cancellation of the calling coroutine to the work.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // A transaction keeps the three queries, on this table, super_widget_rabbit and
        // super_widget_image, on one consistent state.
        return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<SuperWidgetRabbitInUse>() {
            @Override
            public SuperWidgetRabbitInUse call() throws Exception {
                database.beginTransaction();
                try {
                    // A copy is allowed since this cursor is walked in two passes.
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
                        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                        // Values start null and become record-and-image pairs where
                        // super_widget_rabbit has a row with a matching app_widget_id.
                        final LongSparseArray<SuperWidgetRabbitWithImage> _collectionTab = new LongSparseArray<SuperWidgetRabbitWithImage>();
                        // Key pass collecting all ids.
                        while (_cursor.moveToNext()) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            _collectionTab.put(_tmpKey, null);
                        }
                        // Resets the cursor after the key pass.
                        _cursor.moveToPosition(-1);
                        // Trace for id 42: {42: null} becomes {42: pair}, where the image half is
                        // null if super_widget_image has no row for the rabbit record's id.
                        AppWidgetDaoImpl2.this.fillRabbitWithImage(_collectionTab);
                        final SuperWidgetRabbitInUse _result;
                        // No row gives a null result; otherwise the first row is used.
                        if (_cursor.moveToFirst()) {
                            final AppWidgetInUse _tmpTab;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final int _tmpStyle;
                            _tmpStyle = _cursor.getInt(_cursorIndexOfStyle);
                            final int _tmpSize;
                            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                            final long _tmpCreateTime;
                            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                            // Rebuilds the plain row.
                            _tmpTab = new AppWidgetInUse(_tmpId,_tmpStyle,_tmpSize,_tmpCreateTime);
                            final SuperWidgetRabbitWithImage _tmpWidget;
                            // Null when no rabbit record matched this id.
                            _tmpWidget = _collectionTab.get(_cursor.getLong(_cursorIndexOfId));
                            _result = new SuperWidgetRabbitInUse(_tmpTab,_tmpWidget);
                        } else {
                            _result = null;
                        }
                        // Success is marked after all reads and lookups.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // Cursor closed and query released on every path.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    // The transaction ends here in all cases.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspends until the in-use row with this id and its generic widget entity from tab_app_widget
     * are read. Returns null when no in-use row has the id, and a result holding a null entity
     * when no tab_app_widget row matches.
     */
    @Override
    public Object getAppWidgetEntityInUse(final long id,
            final Continuation<? super AppWidgetEntityInUse> continuation) {
        // Only the in-use table is read here; fillAppWidgetEntity loads the entity.
        final String _sql = "select * from tab_app_widget_in_use where id = ?";
        // One-argument pooled query, released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Cancellation of the caller reaches the work through this signal.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Run as a transaction so the entity query sees the same state as this read.
        return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<AppWidgetEntityInUse>() {
            @Override
            public AppWidgetEntityInUse call() throws Exception {
                database.beginTransaction();
                try {
                    // Two passes over this cursor, so a copy is allowed.
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
                        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                        // Values start null and are replaced by AppWidgetEntity records whose
                        // app_widget_id equals the key.
                        final LongSparseArray<AppWidgetEntity> _collectionTab = new LongSparseArray<AppWidgetEntity>();
                        // Key pass.
                        while (_cursor.moveToNext()) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            _collectionTab.put(_tmpKey, null);
                        }
                        // Rewinds the cursor.
                        _cursor.moveToPosition(-1);
                        // Trace for id 5: {5: null} becomes {5: entity} when tab_app_widget has a
                        // row with app_widget_id 5.
                        AppWidgetDaoImpl2.this.fillAppWidgetEntity(_collectionTab);
                        final AppWidgetEntityInUse _result;
                        // Empty cursor gives null; otherwise the first row is used.
                        if (_cursor.moveToFirst()) {
                            final AppWidgetInUse _tmpTab;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final int _tmpStyle;
                            _tmpStyle = _cursor.getInt(_cursorIndexOfStyle);
                            final int _tmpSize;
                            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                            final long _tmpCreateTime;
                            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                            // Rebuilds the plain row from the first row.
                            _tmpTab = new AppWidgetInUse(_tmpId,_tmpStyle,_tmpSize,_tmpCreateTime);
                            final AppWidgetEntity _tmpWidget;
                            // Null when no entity row matched.
                            _tmpWidget = _collectionTab.get(_cursor.getLong(_cursorIndexOfId));
                            _result = new AppWidgetEntityInUse(_tmpTab,_tmpWidget);
                        } else {
                            _result = null;
                        }
                        // Success after all reads.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // Freed on every path.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    // Ends the transaction always.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspends until the in-use row with this id, its penguin-style super widget record and that
     * record's image are read. Returns null when no in-use row has the id; the pair is null when
     * super_widget_penguin has no row for it.
     */
    @Override
    public Object getSuperWidgetPenguinInUse(final long id,
            final Continuation<? super SuperWidgetPenguinInUse> continuation) {
        // Select by id; the record and image come from fillPenguinWithImage.
        final String _sql = "select * from tab_app_widget_in_use where id = ?";
        // One-argument pooled query, released after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Passed on so a cancelled caller can stop the work.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The transaction spans this read, the penguin record query and the image query.
        return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<SuperWidgetPenguinInUse>() {
            @Override
            public SuperWidgetPenguinInUse call() throws Exception {
                database.beginTransaction();
                try {
                    // Walked twice, so DBUtil may hand back a copy.
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
                        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                        // Values start null and are replaced by record-and-image pairs matched on
                        // app_widget_id.
                        final LongSparseArray<SuperWidgetPenguinWithImage> _collectionTab = new LongSparseArray<SuperWidgetPenguinWithImage>();
                        // Gathers every returned id.
                        while (_cursor.moveToNext()) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            _collectionTab.put(_tmpKey, null);
                        }
                        // Cursor back to before the first row.
                        _cursor.moveToPosition(-1);
                        // Trace for id 42: {42: null} becomes {42: pair of penguin record and
                        // image} if super_widget_penguin has a row with app_widget_id 42.
                        AppWidgetDaoImpl2.this.fillPenguinWithImage(_collectionTab);
                        final SuperWidgetPenguinInUse _result;
                        // With no rows the result is null.
                        if (_cursor.moveToFirst()) {
                            final AppWidgetInUse _tmpTab;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final int _tmpStyle;
                            _tmpStyle = _cursor.getInt(_cursorIndexOfStyle);
                            final int _tmpSize;
                            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                            final long _tmpCreateTime;
                            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                            // Rebuilds the plain row from the first row.
                            _tmpTab = new AppWidgetInUse(_tmpId,_tmpStyle,_tmpSize,_tmpCreateTime);
                            final SuperWidgetPenguinWithImage _tmpWidget;
                            // Null when no penguin record was found.
                            _tmpWidget = _collectionTab.get(_cursor.getLong(_cursorIndexOfId));
                            _result = new SuperWidgetPenguinInUse(_tmpTab,_tmpWidget);
                        } else {
                            _result = null;
                        }
                        // Success is marked once all reads finished.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // Both resources freed on every path.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    // The transaction always ends here.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspends until the in-use row with this id, its universe-style super widget record and that
     * record's image are read. Returns null when no in-use row has the id; the pair is null when
     * super_widget_universe has no row for it.
     */
    @Override
    public Object getSuperWidgetUniverseInUse(final long id,
            final Continuation<? super SuperWidgetUniverseInUse> continuation) {
        // Only the in-use table is read here; fillUniverseWithImage runs the other two queries.
        final String _sql = "select * from tab_app_widget_in_use where id = ?";
        // Pooled query for the id argument; released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Cancellation reaches the work through this signal.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // A transaction keeps all three reads consistent.
        return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<SuperWidgetUniverseInUse>() {
            @Override
            public SuperWidgetUniverseInUse call() throws Exception {
                database.beginTransaction();
                try {
                    // A copied cursor is allowed because it is read twice.
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
                        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                        // Values start null and are replaced by universe record-and-image pairs
                        // matched on app_widget_id.
                        final LongSparseArray<SuperWidgetUniverseWithImage> _collectionTab = new LongSparseArray<SuperWidgetUniverseWithImage>();
                        // Key pass.
                        while (_cursor.moveToNext()) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            _collectionTab.put(_tmpKey, null);
                        }
                        // Resets the cursor after the key pass.
                        _cursor.moveToPosition(-1);
                        // Trace for id 42: {42: null} becomes {42: pair} when
                        // super_widget_universe has a row for it, with a null image half if no
                        // image row exists for the record's id.
                        AppWidgetDaoImpl2.this.fillUniverseWithImage(_collectionTab);
                        final SuperWidgetUniverseInUse _result;
                        // No row gives a null result.
                        if (_cursor.moveToFirst()) {
                            final AppWidgetInUse _tmpTab;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final int _tmpStyle;
                            _tmpStyle = _cursor.getInt(_cursorIndexOfStyle);
                            final int _tmpSize;
                            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                            final long _tmpCreateTime;
                            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                            // Rebuilds the plain row.
                            _tmpTab = new AppWidgetInUse(_tmpId,_tmpStyle,_tmpSize,_tmpCreateTime);
                            final SuperWidgetUniverseWithImage _tmpWidget;
                            // Null when no universe record matched.
                            _tmpWidget = _collectionTab.get(_cursor.getLong(_cursorIndexOfId));
                            _result = new SuperWidgetUniverseInUse(_tmpTab,_tmpWidget);
                        } else {
                            _result = null;
                        }
                        // Success after all reads.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // Resources freed on every path.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    // Ends the transaction in all cases.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspends until the in-use row with this id and its island record are read. Returns null when
     * no in-use row has the id, and a result holding a null record when tab_spirit_island_widget
     * has no row for it.
     */
    @Override
    public Object getSpiritIslandAppWidgetInUse(final long id,
            final Continuation<? super SpiritIslandAppWidgetInUse> continuation) {
        // Select by id; fillIsland loads the record afterwards.
        final String _sql = "select * from tab_app_widget_in_use where id = ?";
        // One-argument pooled query, released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Lets a cancelled caller cancel the work.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // A transaction ties this read to fillIsland's query.
        return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<SpiritIslandAppWidgetInUse>() {
            @Override
            public SpiritIslandAppWidgetInUse call() throws Exception {
                database.beginTransaction();
                try {
                    // Walked twice, so a copy may be made.
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
                        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                        // Values start null and are replaced by island records whose app_widget_id
                        // equals the key.
                        final LongSparseArray<AppWidgetIsland> _collectionTab = new LongSparseArray<AppWidgetIsland>();
                        // Key pass collecting ids.
                        while (_cursor.moveToNext()) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            _collectionTab.put(_tmpKey, null);
                        }
                        // Rewinds the cursor.
                        _cursor.moveToPosition(-1);
                        // Trace for id 9: {9: null} becomes {9: island record} when a row with
                        // app_widget_id 9 exists.
                        AppWidgetDaoImpl2.this.fillIsland(_collectionTab);
                        final SpiritIslandAppWidgetInUse _result;
                        // Empty cursor gives a null result.
                        if (_cursor.moveToFirst()) {
                            final AppWidgetInUse _tmpTab;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final int _tmpStyle;
                            _tmpStyle = _cursor.getInt(_cursorIndexOfStyle);
                            final int _tmpSize;
                            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                            final long _tmpCreateTime;
                            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                            // Rebuilds the plain row from the first row.
                            _tmpTab = new AppWidgetInUse(_tmpId,_tmpStyle,_tmpSize,_tmpCreateTime);
                            final AppWidgetIsland _tmpWidget;
                            // Null when no island row matched.
                            _tmpWidget = _collectionTab.get(_cursor.getLong(_cursorIndexOfId));
                            _result = new SpiritIslandAppWidgetInUse(_tmpTab,_tmpWidget);
                        } else {
                            _result = null;
                        }
                        // Success once all reads are done.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // Freed on every path.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    // The transaction always ends.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspends until the in-use row with this id and its version-two album record are read.
     * Returns null when no in-use row has the id, and a result holding a null record when
     * tab_album_v2_widget has no row for it.
     */
    @Override
    public Object getAlbumV2WidgetInUse(final long id,
            final Continuation<? super AlbumV2WidgetInUse> continuation) {
        // Only the in-use row is selected; fillAlbumV2 loads the record.
        final String _sql = "select * from tab_app_widget_in_use where id = ?";
        // Pooled one-argument query, released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // The signal carries cancellation to the work.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // A transaction keeps the two queries on one state.
        return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<AlbumV2WidgetInUse>() {
            @Override
            public AlbumV2WidgetInUse call() throws Exception {
                database.beginTransaction();
                try {
                    // Two passes over this cursor, so a copy is allowed.
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
                        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                        // Values start null and are replaced by AppWidgetAlbumV2 records matched
                        // on app_widget_id.
                        final LongSparseArray<AppWidgetAlbumV2> _collectionTab = new LongSparseArray<AppWidgetAlbumV2>();
                        // Key pass.
                        while (_cursor.moveToNext()) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            _collectionTab.put(_tmpKey, null);
                        }
                        // Cursor reset after the key pass.
                        _cursor.moveToPosition(-1);
                        // Trace for id 42: {42: null} becomes {42: album record} when
                        // tab_album_v2_widget has a row with app_widget_id 42.
                        AppWidgetDaoImpl2.this.fillAlbumV2(_collectionTab);
                        final AlbumV2WidgetInUse _result;
                        // No row gives null.
                        if (_cursor.moveToFirst()) {
                            final AppWidgetInUse _tmpTab;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final int _tmpStyle;
                            _tmpStyle = _cursor.getInt(_cursorIndexOfStyle);
                            final int _tmpSize;
                            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                            final long _tmpCreateTime;
                            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                            // Rebuilds the plain row.
                            _tmpTab = new AppWidgetInUse(_tmpId,_tmpStyle,_tmpSize,_tmpCreateTime);
                            final AppWidgetAlbumV2 _tmpWidget;
                            // Null when no album row matched.
                            _tmpWidget = _collectionTab.get(_cursor.getLong(_cursorIndexOfId));
                            _result = new AlbumV2WidgetInUse(_tmpTab,_tmpWidget);
                        } else {
                            _result = null;
                        }
                        // Success after all reads.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // Cursor and query freed on every path.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    // The transaction ends in all cases.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspends until the in-use row with this id, its device panel record and that panel's image
     * row are read. Returns null when no in-use row has the id; the pair is null when
     * tab_device_panel_widget has no row for it.
     */
    @Override
    public Object getDevicePanelAppWidgetInUse(final long id,
            final Continuation<? super DevicePanelAppWidgetInUse> continuation) {
        // Select by id; fillDevicePanelWithImages makes the panel and image queries.
        final String _sql = "select * from tab_app_widget_in_use where id = ?";
        // Pooled one-argument query, released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Lets the caller's cancellation stop the work.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The transaction spans all three queries so they agree with each other.
        return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<DevicePanelAppWidgetInUse>() {
            @Override
            public DevicePanelAppWidgetInUse call() throws Exception {
                database.beginTransaction();
                try {
                    // This cursor is walked twice, so a copy is allowed.
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
                        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                        // Values start null and become panel-and-image pairs where a panel row has
                        // a matching app_widget_id.
                        final LongSparseArray<DevicePanelWithImages> _collectionTab = new LongSparseArray<DevicePanelWithImages>();
                        // Key pass.
                        while (_cursor.moveToNext()) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            _collectionTab.put(_tmpKey, null);
                        }
                        // Rewinds the cursor.
                        _cursor.moveToPosition(-1);
                        // Trace for id 42: {42: null} becomes {42: pair}; the image half is null
                        // when device_panel_image has no row for the panel's id.
                        AppWidgetDaoImpl2.this.fillDevicePanelWithImages(_collectionTab);
                        final DevicePanelAppWidgetInUse _result;
                        // No row gives null.
                        if (_cursor.moveToFirst()) {
                            final AppWidgetInUse _tmpTab;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final int _tmpStyle;
                            _tmpStyle = _cursor.getInt(_cursorIndexOfStyle);
                            final int _tmpSize;
                            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                            final long _tmpCreateTime;
                            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                            // Rebuilds the plain row from the first row.
                            _tmpTab = new AppWidgetInUse(_tmpId,_tmpStyle,_tmpSize,_tmpCreateTime);
                            final DevicePanelWithImages _tmpWidget;
                            // Null when no panel row matched.
                            _tmpWidget = _collectionTab.get(_cursor.getLong(_cursorIndexOfId));
                            _result = new DevicePanelAppWidgetInUse(_tmpTab,_tmpWidget);
                        } else {
                            _result = null;
                        }
                        // Success after all reads.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // Both resources freed on every path.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    // Ends the transaction always.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspends until the in-use row with this id and its to-do list record are read. Returns null
     * when no in-use row has the id, and a result holding a null wrapper when
     * tab_todolist_app_widget has no row for it.
     */
    @Override
    public Object getTodoListAppWidgetInUse(final long id,
            final Continuation<? super TodoListAppWidgetInUse> continuation) {
        // Select by id; fillTodoList loads the record.
        final String _sql = "select * from tab_app_widget_in_use where id = ?";
        // One-argument pooled query, released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Cancellation of the caller reaches the work here.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // A transaction ties this read and fillTodoList's query together.
        return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<TodoListAppWidgetInUse>() {
            @Override
            public TodoListAppWidgetInUse call() throws Exception {
                database.beginTransaction();
                try {
                    // Two passes, so a copied cursor is allowed.
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
                        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                        // Values start null; fillTodoList puts a wrapper for every matching row,
                        // even when the record inside it is null because all its columns were
                        // null.
                        final LongSparseArray<TodoListAppWidgetWithItems> _collectionTab = new LongSparseArray<TodoListAppWidgetWithItems>();
                        // Key pass.
                        while (_cursor.moveToNext()) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            _collectionTab.put(_tmpKey, null);
                        }
                        // Cursor reset after the key pass.
                        _cursor.moveToPosition(-1);
                        // Trace for id 4: {4: null} becomes {4: wrapper around the to-do record}
                        // when a row with app_widget_id 4 exists.
                        AppWidgetDaoImpl2.this.fillTodoList(_collectionTab);
                        final TodoListAppWidgetInUse _result;
                        // No row gives a null result.
                        if (_cursor.moveToFirst()) {
                            final AppWidgetInUse _tmpTab;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final int _tmpStyle;
                            _tmpStyle = _cursor.getInt(_cursorIndexOfStyle);
                            final int _tmpSize;
                            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                            final long _tmpCreateTime;
                            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                            // Rebuilds the plain row.
                            _tmpTab = new AppWidgetInUse(_tmpId,_tmpStyle,_tmpSize,_tmpCreateTime);
                            final TodoListAppWidgetWithItems _tmpWidget;
                            // Null only when no to-do row matched; otherwise a wrapper.
                            _tmpWidget = _collectionTab.get(_cursor.getLong(_cursorIndexOfId));
                            _result = new TodoListAppWidgetInUse(_tmpTab,_tmpWidget);
                        } else {
                            _result = null;
                        }
                        // Success after all reads.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // Freed on every path.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    // The transaction always ends here.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Suspends until the in-use row with this id and its chronometer record are read. Returns null
     * when no in-use row has the id, and a result holding a null record when
     * tab_chronometer_app_widget has no row for it.
     */
    @Override
    public Object getChronometerAppWidgetInUse(final long id,
            final Continuation<? super ChronometerAppWidgetInUse> continuation) {
        // Only the in-use row is selected; fillChronometer loads the record.
        final String _sql = "select * from tab_app_widget_in_use where id = ?";
        // Pooled query for the single argument; released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // The signal lets cancellation reach the running block.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // A transaction keeps this read and fillChronometer's query on one state.
        return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<ChronometerAppWidgetInUse>() {
            @Override
            public ChronometerAppWidgetInUse call() throws Exception {
                database.beginTransaction();
                try {
                    // Walked twice, so a copy may be made.
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
                        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                        // Values start null and are replaced by chronometer records matched on
                        // app_widget_id.
                        final LongSparseArray<AppWidgetChronometer> _collectionTab = new LongSparseArray<AppWidgetChronometer>();
                        // Key pass.
                        while (_cursor.moveToNext()) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            _collectionTab.put(_tmpKey, null);
                        }
                        // Rewinds the cursor.
                        _cursor.moveToPosition(-1);
                        // Trace for id 42: {42: null} becomes {42: chronometer record} when a row
                        // with app_widget_id 42 exists.
                        AppWidgetDaoImpl2.this.fillChronometer(_collectionTab);
                        final ChronometerAppWidgetInUse _result;
                        // No row gives null.
                        if (_cursor.moveToFirst()) {
                            final AppWidgetInUse _tmpTab;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final int _tmpStyle;
                            _tmpStyle = _cursor.getInt(_cursorIndexOfStyle);
                            final int _tmpSize;
                            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                            final long _tmpCreateTime;
                            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                            // Rebuilds the plain row.
                            _tmpTab = new AppWidgetInUse(_tmpId,_tmpStyle,_tmpSize,_tmpCreateTime);
                            final AppWidgetChronometer _tmpWidget;
                            // Null when no chronometer row matched.
                            _tmpWidget = _collectionTab.get(_cursor.getLong(_cursorIndexOfId));
                            _result = new ChronometerAppWidgetInUse(_tmpTab,_tmpWidget);
                        } else {
                            _result = null;
                        }
                        // Success after all reads.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // Freed on every path.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    // The transaction ends in all cases.
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Replaces each null value in the given array, in place, with a pair built from the
     * super_widget_girl row whose app_widget_id equals the key and the super_widget_image row for
     * that record's id. Keys with no record row keep their null value. It opens no transaction and
     * runs one record query per batch of keys.
     */
    public final void fillGirlWithImage(final LongSparseArray<SuperWidgetGirlWithImage> _collectionTab) {
        // With no keys there is nothing to fill, so no query is run.
        if (_collectionTab.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches below SQLite's bind parameter limit.
        if (_collectionTab.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // Each batch gets a fresh array of at most MAX_BIND_PARAMETER_CNT keys, all with null
            // values, so the recursive call takes the query path below.
            LongSparseArray<SuperWidgetGirlWithImage> _tmpInnerMap = new LongSparseArray<SuperWidgetGirlWithImage>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _collectionTab.size();
            while (_mapIndex < _limit) {
                // Keys are copied in index order; LongSparseArray keeps its keys sorted, so each
                // batch covers an ascending range of ids.
                _tmpInnerMap.put(_collectionTab.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                // Worked example with Room's limit of 999: 2,100 keys fill full batches here at
                // 999 and 1,998, and the last 102 keys are handled after the loop.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fillGirlWithImage(_tmpInnerMap);
                    // putAll writes the batch's values back under keys that already exist, so no
                    // key is added and the index walk over _collectionTab stays valid.
                    _collectionTab.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<SuperWidgetGirlWithImage>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Fills the final partial batch; it is skipped when the key count is an exact multiple
            // of the limit, because the loop then ended with _tmpIndex reset to 0.
            if (_tmpIndex > 0) {
                fillGirlWithImage(_tmpInnerMap);
                _collectionTab.putAll(_tmpInnerMap);
            }
            // Returning here means the query path never binds more keys than the limit.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The column order fixes every numeric index below: position 9 is id, 16 is app_widget_id
        // and 18 is new_style. Adding or moving a column means renumbering all of them.
        _stringBuilder.append("SELECT `global_font_name`,`global_text_color`,`chronometer_title`,`chronometer_trigger_time`,`note_text`,`calendar_text_size`,`clock_text_size`,`clock_text_color`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style` FROM `super_widget_girl` WHERE `app_widget_id` IN (");
        final int _inputSize = _collectionTab.size();
        // Appends one placeholder per key, comma-separated, so the IN list has exactly _inputSize
        // slots.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Only the keys are bound, so the argument count equals the key count.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Placeholder i+1 receives the key at index i, in the order the placeholders were written.
        for (int i = 0; i < _collectionTab.size(); i++) {
            final long _item = _collectionTab.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // true lets DBUtil copy the result if needed, since this cursor is walked twice: once for
        // image keys and once to build records.
        final Cursor _cursor = DBUtil.query(database, _stmt, true, null);
        try {
            // The key column is found by name; if it is missing the method returns and every value
            // stays null.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "app_widget_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // The id column is the tenth in the SELECT list, so index 9; it is the key into
            // super_widget_image.
            final int _cursorIndexOfId = 9;
            // Keys are record ids; values start null and loadSuperWidgetImages replaces them with
            // image rows.
            final ArrayMap<String, SuperWidgetImage> _collectionImages = new ArrayMap<String, SuperWidgetImage>();
            // First pass: gather each record's id, skipping nulls, as keys for the image lookup.
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                    _collectionImages.put(_tmpKey, null);
                }
            }
            // Rewinds so the second pass starts at the first row.
            _cursor.moveToPosition(-1);
            // Loads the images for all gathered ids before any record is built, so each lookup
            // below is a map read, not a query.
            loadSuperWidgetImages(_collectionImages);
            while (_cursor.moveToNext()) {
                final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
                // Rows whose app_widget_id is not among the requested keys are ignored.
                if (_collectionTab.containsKey(_tmpKey_1)) {
                    final SuperWidgetGirl _item_1;
                    boolean _isAllNull = true;
                    // Stops at the first non-null column among 0 to 18. A row whose first non-null
                    // column is 2 ends the loop after checking 0, 1 and 2 with _isAllNull false;
                    // only a row null in all 19 columns yields a null record.
                    for (int _column = 0; _column <= 18 && _isAllNull; _column++) {
                        _isAllNull = _cursor.isNull(_column);
                    }
                    if (_isAllNull) {
                        _item_1 = null;
                    } else {
                        _item_1 = new SuperWidgetGirl();
                        _item_1.setGlobalFontName(_cursor.isNull(0) ? null : _cursor.getString(0));
                        _item_1.setGlobalTextColor(_cursor.isNull(1) ? null : _cursor.getString(1));
                        _item_1.setChronometerTitle(_cursor.isNull(2) ? null : _cursor.getString(2));
                        _item_1.setChronometerTriggerTime(_cursor.isNull(3) ? null : Long.valueOf(_cursor.getLong(3)));
                        _item_1.setNoteText(_cursor.isNull(4) ? null : _cursor.getString(4));
                        _item_1.setCalendarTextSize(_cursor.isNull(5) ? null : Integer.valueOf(_cursor.getInt(5)));
                        _item_1.setClockTextSize(_cursor.isNull(6) ? null : Integer.valueOf(_cursor.getInt(6)));
                        _item_1.setClockTextColor(_cursor.isNull(7) ? null : Integer.valueOf(_cursor.getInt(7)));
                        // edit_enable is stored as text and parsed into a string list by
                        // listConverter.
                        final String _tmpTmp = _cursor.isNull(8) ? null : _cursor.getString(8);
                        _item_1.setEditableList(listConverter.strListFrom(_tmpTmp));
                        _item_1.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                        _item_1.setStyleId(_cursor.isNull(10) ? null : Integer.valueOf(_cursor.getInt(10)));
                        _item_1.setStyleName(_cursor.isNull(11) ? null : _cursor.getString(11));
                        _item_1.setStyleDesc(_cursor.isNull(12) ? null : _cursor.getString(12));
                        _item_1.setCreateTime(_cursor.isNull(13) ? null : Long.valueOf(_cursor.getLong(13)));
                        _item_1.setSize(_cursor.isNull(14) ? null : Integer.valueOf(_cursor.getInt(14)));
                        _item_1.setVip(_cursor.isNull(15) ? null : Integer.valueOf(_cursor.getInt(15)));
                        _item_1.setAppWidgetId(_cursor.isNull(16) ? null : Long.valueOf(_cursor.getLong(16)));
                        _item_1.setGroupId(_cursor.isNull(17) ? null : Integer.valueOf(_cursor.getInt(17)));
                        // new_style is read as a primitive int with no null check, unlike the
                        // other optional columns.
                        _item_1.setNewStyle(_cursor.getInt(18));
                    }
                    final SuperWidgetImage _tmpImage;
                    // The image is found by the record's id; a null id, or no image row for that
                    // id, leaves the image half null.
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
                        _tmpImage = _collectionImages.get(_tmpKey_2);
                    } else {
                        _tmpImage = null;
                    }
                    final SuperWidgetGirlWithImage _item_2 = new SuperWidgetGirlWithImage(_item_1,_tmpImage);
                    // Overwrites the null placeholder. If two rows share one app_widget_id, the
                    // one read later wins.
                    _collectionTab.put(_tmpKey_1, _item_2);
                }
            }
        } finally {
            // The cursor is closed even if building a record throws.
            _cursor.close();
        }
    }

    /**
     * Fills the given array in place with pairs of a super_widget_penguin row, matched on
     * app_widget_id, and that row's image from super_widget_image. Keys with no penguin row keep a
     * null value. Its column layout matches the girl variant, so the same indexes apply.
     */
    public final void fillPenguinWithImage(
            final LongSparseArray<SuperWidgetPenguinWithImage> _collectionTab) {
        // An empty array needs no query, so the method returns at once.
        if (_collectionTab.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches below SQLite's bind parameter limit.
        if (_collectionTab.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // A batch array that never holds more keys than SQLite can bind in one statement.
            LongSparseArray<SuperWidgetPenguinWithImage> _tmpInnerMap = new LongSparseArray<SuperWidgetPenguinWithImage>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _collectionTab.size();
            while (_mapIndex < _limit) {
                // Copies keys only; values are null until the recursive call fills them.
                _tmpInnerMap.put(_collectionTab.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                // A full batch is filled now; with 1,500 keys and a limit of 999, the first 999
                // are filled here and the remaining 501 after the loop.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fillPenguinWithImage(_tmpInnerMap);
                    // Copies the filled values back under existing keys; keys whose batch found no
                    // row stay null.
                    _collectionTab.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<SuperWidgetPenguinWithImage>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Handles the leftover keys of a last partial batch.
            if (_tmpIndex > 0) {
                fillPenguinWithImage(_tmpInnerMap);
                _collectionTab.putAll(_tmpInnerMap);
            }
            // Returns so the single-query path below sees at most the limit of keys.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Nineteen columns in fixed order; the numeric indexes used later assume exactly this
        // order.
        _stringBuilder.append("SELECT `global_font_name`,`global_text_color`,`chronometer_title`,`chronometer_trigger_time`,`note_text`,`calendar_text_size`,`clock_text_size`,`clock_text_color`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style` FROM `super_widget_penguin` WHERE `app_widget_id` IN (");
        final int _inputSize = _collectionTab.size();
        // One placeholder per key.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // No argument besides the keys is bound.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds the keys in ascending order, as stored by LongSparseArray.
        for (int i = 0; i < _collectionTab.size(); i++) {
            final long _item = _collectionTab.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // A copy may be made because this cursor is read in two passes.
        final Cursor _cursor = DBUtil.query(database, _stmt, true, null);
        try {
            // If the key column is absent, nothing is filled.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "app_widget_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Index 9 is the id column, the tenth in the SELECT list.
            final int _cursorIndexOfId = 9;
            final ArrayMap<String, SuperWidgetImage> _collectionImages = new ArrayMap<String, SuperWidgetImage>();
            // Gathers record ids for the image query, skipping null ids.
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                    _collectionImages.put(_tmpKey, null);
                }
            }
            // Moves back before the first row for the second pass.
            _cursor.moveToPosition(-1);
            // Fetches every needed image in one query, or one per batch, before records are built.
            loadSuperWidgetImages(_collectionImages);
            while (_cursor.moveToNext()) {
                final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
                // Only rows matching a requested key are turned into records.
                if (_collectionTab.containsKey(_tmpKey_1)) {
                    final SuperWidgetPenguin _item_1;
                    boolean _isAllNull = true;
                    // Scans columns 0 to 18 until one is non-null; only an entirely null row gives
                    // a null record.
                    for (int _column = 0; _column <= 18 && _isAllNull; _column++) {
                        _isAllNull = _cursor.isNull(_column);
                    }
                    if (_isAllNull) {
                        _item_1 = null;
                    } else {
                        _item_1 = new SuperWidgetPenguin();
                        _item_1.setGlobalFontName(_cursor.isNull(0) ? null : _cursor.getString(0));
                        _item_1.setGlobalTextColor(_cursor.isNull(1) ? null : _cursor.getString(1));
                        _item_1.setChronometerTitle(_cursor.isNull(2) ? null : _cursor.getString(2));
                        _item_1.setChronometerTriggerTime(_cursor.isNull(3) ? null : Long.valueOf(_cursor.getLong(3)));
                        _item_1.setNoteText(_cursor.isNull(4) ? null : _cursor.getString(4));
                        _item_1.setCalendarTextSize(_cursor.isNull(5) ? null : Integer.valueOf(_cursor.getInt(5)));
                        _item_1.setClockTextSize(_cursor.isNull(6) ? null : Integer.valueOf(_cursor.getInt(6)));
                        _item_1.setClockTextColor(_cursor.isNull(7) ? null : Integer.valueOf(_cursor.getInt(7)));
                        final String _tmpTmp = _cursor.isNull(8) ? null : _cursor.getString(8);
                        // The stored edit_enable text becomes a string list.
                        _item_1.setEditableList(listConverter.strListFrom(_tmpTmp));
                        _item_1.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                        _item_1.setStyleId(_cursor.isNull(10) ? null : Integer.valueOf(_cursor.getInt(10)));
                        _item_1.setStyleName(_cursor.isNull(11) ? null : _cursor.getString(11));
                        _item_1.setStyleDesc(_cursor.isNull(12) ? null : _cursor.getString(12));
                        _item_1.setCreateTime(_cursor.isNull(13) ? null : Long.valueOf(_cursor.getLong(13)));
                        _item_1.setSize(_cursor.isNull(14) ? null : Integer.valueOf(_cursor.getInt(14)));
                        _item_1.setVip(_cursor.isNull(15) ? null : Integer.valueOf(_cursor.getInt(15)));
                        _item_1.setAppWidgetId(_cursor.isNull(16) ? null : Long.valueOf(_cursor.getLong(16)));
                        _item_1.setGroupId(_cursor.isNull(17) ? null : Integer.valueOf(_cursor.getInt(17)));
                        // new_style is read without a null check.
                        _item_1.setNewStyle(_cursor.getInt(18));
                    }
                    final SuperWidgetImage _tmpImage;
                    // A null record id means no image can be found, so the image half is null.
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
                        _tmpImage = _collectionImages.get(_tmpKey_2);
                    } else {
                        _tmpImage = null;
                    }
                    final SuperWidgetPenguinWithImage _item_2 = new SuperWidgetPenguinWithImage(_item_1,_tmpImage);
                    // Replaces the placeholder; a later row with the same app_widget_id replaces
                    // an earlier one.
                    _collectionTab.put(_tmpKey_1, _item_2);
                }
            }
        } finally {
            // Closed on every path.
            _cursor.close();
        }
    }

    /**
     * Fills the given array in place with pairs of a super_widget_rabbit row, matched on
     * app_widget_id, and its image from super_widget_image. Keys with no rabbit row stay null. The
     * column layout and indexes are the same as in the girl and penguin variants.
     */
    public final void fillRabbitWithImage(
            final LongSparseArray<SuperWidgetRabbitWithImage> _collectionTab) {
        // Returns early when there are no keys.
        if (_collectionTab.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches below SQLite's bind parameter limit.
        if (_collectionTab.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // Holds one batch of keys, never more than the bind limit.
            LongSparseArray<SuperWidgetRabbitWithImage> _tmpInnerMap = new LongSparseArray<SuperWidgetRabbitWithImage>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _collectionTab.size();
            while (_mapIndex < _limit) {
                // Only the key goes into the batch; its value is filled by the recursive call.
                _tmpInnerMap.put(_collectionTab.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                // When a batch is full it is filled and then replaced by a new empty array.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fillRabbitWithImage(_tmpInnerMap);
                    // Writes the batch's results back into the caller's array.
                    _collectionTab.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<SuperWidgetRabbitWithImage>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Fills whatever keys remain after the last full batch.
            if (_tmpIndex > 0) {
                fillRabbitWithImage(_tmpInnerMap);
                _collectionTab.putAll(_tmpInnerMap);
            }
            // Batching done; the query path below is skipped.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Column positions here are hard-wired below, from 0 for global_font_name to 18 for
        // new_style.
        _stringBuilder.append("SELECT `global_font_name`,`global_text_color`,`chronometer_title`,`chronometer_trigger_time`,`note_text`,`calendar_text_size`,`clock_text_size`,`clock_text_color`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style` FROM `super_widget_rabbit` WHERE `app_widget_id` IN (");
        final int _inputSize = _collectionTab.size();
        // Writes exactly one placeholder per key.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Argument count equals the key count.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in array order, which is ascending.
        for (int i = 0; i < _collectionTab.size(); i++) {
            final long _item = _collectionTab.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Walked twice, so DBUtil may return a copy.
        final Cursor _cursor = DBUtil.query(database, _stmt, true, null);
        try {
            // A missing key column leaves every value null.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "app_widget_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // The id column sits at index 9 of the SELECT list.
            final int _cursorIndexOfId = 9;
            final ArrayMap<String, SuperWidgetImage> _collectionImages = new ArrayMap<String, SuperWidgetImage>();
            // First pass gathers non-null record ids for the image query.
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                    _collectionImages.put(_tmpKey, null);
                }
            }
            // Rewinds before the second pass.
            _cursor.moveToPosition(-1);
            // All images are loaded before the records are built.
            loadSuperWidgetImages(_collectionImages);
            while (_cursor.moveToNext()) {
                final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
                // Rows for keys that were not requested are skipped.
                if (_collectionTab.containsKey(_tmpKey_1)) {
                    final SuperWidgetRabbit _item_1;
                    boolean _isAllNull = true;
                    // A record is built unless columns 0 through 18 are all null.
                    for (int _column = 0; _column <= 18 && _isAllNull; _column++) {
                        _isAllNull = _cursor.isNull(_column);
                    }
                    if (_isAllNull) {
                        _item_1 = null;
                    } else {
                        _item_1 = new SuperWidgetRabbit();
                        _item_1.setGlobalFontName(_cursor.isNull(0) ? null : _cursor.getString(0));
                        _item_1.setGlobalTextColor(_cursor.isNull(1) ? null : _cursor.getString(1));
                        _item_1.setChronometerTitle(_cursor.isNull(2) ? null : _cursor.getString(2));
                        _item_1.setChronometerTriggerTime(_cursor.isNull(3) ? null : Long.valueOf(_cursor.getLong(3)));
                        _item_1.setNoteText(_cursor.isNull(4) ? null : _cursor.getString(4));
                        _item_1.setCalendarTextSize(_cursor.isNull(5) ? null : Integer.valueOf(_cursor.getInt(5)));
                        _item_1.setClockTextSize(_cursor.isNull(6) ? null : Integer.valueOf(_cursor.getInt(6)));
                        _item_1.setClockTextColor(_cursor.isNull(7) ? null : Integer.valueOf(_cursor.getInt(7)));
                        final String _tmpTmp = _cursor.isNull(8) ? null : _cursor.getString(8);
                        // edit_enable text is parsed into a string list.
                        _item_1.setEditableList(listConverter.strListFrom(_tmpTmp));
                        _item_1.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                        _item_1.setStyleId(_cursor.isNull(10) ? null : Integer.valueOf(_cursor.getInt(10)));
                        _item_1.setStyleName(_cursor.isNull(11) ? null : _cursor.getString(11));
                        _item_1.setStyleDesc(_cursor.isNull(12) ? null : _cursor.getString(12));
                        _item_1.setCreateTime(_cursor.isNull(13) ? null : Long.valueOf(_cursor.getLong(13)));
                        _item_1.setSize(_cursor.isNull(14) ? null : Integer.valueOf(_cursor.getInt(14)));
                        _item_1.setVip(_cursor.isNull(15) ? null : Integer.valueOf(_cursor.getInt(15)));
                        _item_1.setAppWidgetId(_cursor.isNull(16) ? null : Long.valueOf(_cursor.getLong(16)));
                        _item_1.setGroupId(_cursor.isNull(17) ? null : Integer.valueOf(_cursor.getInt(17)));
                        // new_style is read without a null check.
                        _item_1.setNewStyle(_cursor.getInt(18));
                    }
                    final SuperWidgetImage _tmpImage;
                    // Image lookup by record id, null when the id is null or has no image row.
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
                        _tmpImage = _collectionImages.get(_tmpKey_2);
                    } else {
                        _tmpImage = null;
                    }
                    final SuperWidgetRabbitWithImage _item_2 = new SuperWidgetRabbitWithImage(_item_1,_tmpImage);
                    // Later rows with the same app_widget_id overwrite earlier ones.
                    _collectionTab.put(_tmpKey_1, _item_2);
                }
            }
        } finally {
            // The cursor is closed in every case.
            _cursor.close();
        }
    }

    /**
     * Fills the given array in place with pairs of a super_widget_universe row, matched on
     * app_widget_id, and its image from super_widget_image. Unlike the other three super widget
     * variants, the SELECT starts with two extra color columns, so every later index is shifted by
     * 2.
     */
    public final void fillUniverseWithImage(
            final LongSparseArray<SuperWidgetUniverseWithImage> _collectionTab) {
        // Nothing to fill for an empty array.
        if (_collectionTab.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches below SQLite's bind parameter limit.
        if (_collectionTab.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // One batch of at most the bind limit of keys.
            LongSparseArray<SuperWidgetUniverseWithImage> _tmpInnerMap = new LongSparseArray<SuperWidgetUniverseWithImage>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _collectionTab.size();
            while (_mapIndex < _limit) {
                // Copies a key with a null value into the batch.
                _tmpInnerMap.put(_collectionTab.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                // With 2,000 keys and a limit of 999, batches of 999 and 999 are filled here and
                // the last 2 after the loop.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fillUniverseWithImage(_tmpInnerMap);
                    // The filled values go back under the same keys.
                    _collectionTab.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<SuperWidgetUniverseWithImage>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Fills the final partial batch, if any.
            if (_tmpIndex > 0) {
                fillUniverseWithImage(_tmpInnerMap);
                _collectionTab.putAll(_tmpInnerMap);
            }
            // Returns once every batch is done.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Twenty-one columns: week_text_color at 0 and chronometer_text_color at 1 push id to 11,
        // app_widget_id to 18 and new_style to 20.
        _stringBuilder.append("SELECT `week_text_color`,`chronometer_text_color`,`global_font_name`,`global_text_color`,`chronometer_title`,`chronometer_trigger_time`,`note_text`,`calendar_text_size`,`clock_text_size`,`clock_text_color`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style` FROM `super_widget_universe` WHERE `app_widget_id` IN (");
        final int _inputSize = _collectionTab.size();
        // One placeholder per key.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Only keys are bound.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in ascending order.
        for (int i = 0; i < _collectionTab.size(); i++) {
            final long _item = _collectionTab.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // A copy may be needed since the cursor is read twice.
        final Cursor _cursor = DBUtil.query(database, _stmt, true, null);
        try {
            // Without the key column, every value stays null.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "app_widget_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // id is the twelfth column, so index 11 here, not 9 as in the other super widget
            // variants.
            final int _cursorIndexOfId = 11;
            final ArrayMap<String, SuperWidgetImage> _collectionImages = new ArrayMap<String, SuperWidgetImage>();
            // Gathers record ids for the image lookup.
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                    _collectionImages.put(_tmpKey, null);
                }
            }
            // Cursor reset for the second pass.
            _cursor.moveToPosition(-1);
            // Loads images for all gathered ids first.
            loadSuperWidgetImages(_collectionImages);
            while (_cursor.moveToNext()) {
                final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
                // Skips rows whose app_widget_id was not requested.
                if (_collectionTab.containsKey(_tmpKey_1)) {
                    final SuperWidgetUniverse _item_1;
                    boolean _isAllNull = true;
                    // Checks columns 0 to 20, all 21 in this SELECT, stopping at the first
                    // non-null one.
                    for (int _column = 0; _column <= 20 && _isAllNull; _column++) {
                        _isAllNull = _cursor.isNull(_column);
                    }
                    if (_isAllNull) {
                        _item_1 = null;
                    } else {
                        _item_1 = new SuperWidgetUniverse();
                        // The two extra color columns are read first, as nullable integers.
                        _item_1.setWeekTextColor(_cursor.isNull(0) ? null : Integer.valueOf(_cursor.getInt(0)));
                        _item_1.setChronometerTextColor(_cursor.isNull(1) ? null : Integer.valueOf(_cursor.getInt(1)));
                        _item_1.setGlobalFontName(_cursor.isNull(2) ? null : _cursor.getString(2));
                        _item_1.setGlobalTextColor(_cursor.isNull(3) ? null : _cursor.getString(3));
                        _item_1.setChronometerTitle(_cursor.isNull(4) ? null : _cursor.getString(4));
                        _item_1.setChronometerTriggerTime(_cursor.isNull(5) ? null : Long.valueOf(_cursor.getLong(5)));
                        _item_1.setNoteText(_cursor.isNull(6) ? null : _cursor.getString(6));
                        _item_1.setCalendarTextSize(_cursor.isNull(7) ? null : Integer.valueOf(_cursor.getInt(7)));
                        _item_1.setClockTextSize(_cursor.isNull(8) ? null : Integer.valueOf(_cursor.getInt(8)));
                        _item_1.setClockTextColor(_cursor.isNull(9) ? null : Integer.valueOf(_cursor.getInt(9)));
                        // edit_enable is at index 10 here and parsed into a string list.
                        final String _tmpTmp = _cursor.isNull(10) ? null : _cursor.getString(10);
                        _item_1.setEditableList(listConverter.strListFrom(_tmpTmp));
                        _item_1.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                        _item_1.setStyleId(_cursor.isNull(12) ? null : Integer.valueOf(_cursor.getInt(12)));
                        _item_1.setStyleName(_cursor.isNull(13) ? null : _cursor.getString(13));
                        _item_1.setStyleDesc(_cursor.isNull(14) ? null : _cursor.getString(14));
                        _item_1.setCreateTime(_cursor.isNull(15) ? null : Long.valueOf(_cursor.getLong(15)));
                        _item_1.setSize(_cursor.isNull(16) ? null : Integer.valueOf(_cursor.getInt(16)));
                        _item_1.setVip(_cursor.isNull(17) ? null : Integer.valueOf(_cursor.getInt(17)));
                        _item_1.setAppWidgetId(_cursor.isNull(18) ? null : Long.valueOf(_cursor.getLong(18)));
                        _item_1.setGroupId(_cursor.isNull(19) ? null : Integer.valueOf(_cursor.getInt(19)));
                        // new_style, at index 20, is read without a null check.
                        _item_1.setNewStyle(_cursor.getInt(20));
                    }
                    final SuperWidgetImage _tmpImage;
                    // Image lookup by the record id at index 11.
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
                        _tmpImage = _collectionImages.get(_tmpKey_2);
                    } else {
                        _tmpImage = null;
                    }
                    final SuperWidgetUniverseWithImage _item_2 = new SuperWidgetUniverseWithImage(_item_1,_tmpImage);
                    // Replaces the placeholder; a later duplicate app_widget_id wins.
                    _collectionTab.put(_tmpKey_1, _item_2);
                }
            }
        } finally {
            // Closed on every path.
            _cursor.close();
        }
    }

    /**
     * Fills the given array in place with pairs of a tab_album_app_widget row, matched on
     * app_widget_id, and the list of its rows in tab_album_app_widget_image. A record is paired
     * with an empty list, never null, when it has no images; keys with no album row stay null.
     */
    public final void fillAlbumWithImages(
            final LongSparseArray<AlbumAppWidgetWithImages> _collectionTab) {
        // Returns when there are no keys.
        if (_collectionTab.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches below SQLite's bind parameter limit.
        if (_collectionTab.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // Each batch holds at most the bind limit of keys.
            LongSparseArray<AlbumAppWidgetWithImages> _tmpInnerMap = new LongSparseArray<AlbumAppWidgetWithImages>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _collectionTab.size();
            while (_mapIndex < _limit) {
                // Copies the key with a null value.
                _tmpInnerMap.put(_collectionTab.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                // A full batch is filled by the recursive call and its results copied back.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fillAlbumWithImages(_tmpInnerMap);
                    // Copies the batch's pairs into the caller's array under existing keys.
                    _collectionTab.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<AlbumAppWidgetWithImages>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Handles the last partial batch.
            if (_tmpIndex > 0) {
                fillAlbumWithImages(_tmpInnerMap);
                _collectionTab.putAll(_tmpInnerMap);
            }
            // Returns after all batches.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Fourteen columns: border_path, interval_duration and current_img_index at 0 to 2,
        // edit_enable at 3, id at 4, app_widget_id at 11 and new_style at 13.
        _stringBuilder.append("SELECT `border_path`,`interval_duration`,`current_img_index`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style` FROM `tab_album_app_widget` WHERE `app_widget_id` IN (");
        final int _inputSize = _collectionTab.size();
        // One placeholder per key.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Only the keys are bound.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Ascending key order.
        for (int i = 0; i < _collectionTab.size(); i++) {
            final long _item = _collectionTab.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // The cursor is walked twice, so a copy is allowed.
        final Cursor _cursor = DBUtil.query(database, _stmt, true, null);
        try {
            // Returns leaving nulls if the key column is missing.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "app_widget_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // id is the fifth column, so index 4; it links an album to its image rows.
            final int _cursorIndexOfId = 4;
            // Each album id maps to its own list; loadAlbumImages appends rows into these lists in
            // place.
            final ArrayMap<String, ArrayList<AlbumAppWidgetImage>> _collectionImages = new ArrayMap<String, ArrayList<AlbumAppWidgetImage>>();
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                    // An album id seen twice reuses the list already created, so both rows share
                    // it.
                    ArrayList<AlbumAppWidgetImage> _tmpImagesCollection = _collectionImages.get(_tmpKey);
                    // A new list is created only for an album id not seen before.
                    if (_tmpImagesCollection == null) {
                        _tmpImagesCollection = new ArrayList<AlbumAppWidgetImage>();
                        _collectionImages.put(_tmpKey, _tmpImagesCollection);
                    }
                }
            }
            // Rewinds for the second pass.
            _cursor.moveToPosition(-1);
            // Fills all the lists before any record is built.
            loadAlbumImages(_collectionImages);
            while (_cursor.moveToNext()) {
                final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
                // Skips rows for keys that were not requested.
                if (_collectionTab.containsKey(_tmpKey_1)) {
                    final AppWidgetAlbum _item_1;
                    boolean _isAllNull = true;
                    // A record is built unless columns 0 through 13 are all null.
                    for (int _column = 0; _column <= 13 && _isAllNull; _column++) {
                        _isAllNull = _cursor.isNull(_column);
                    }
                    if (_isAllNull) {
                        _item_1 = null;
                    } else {
                        final String _tmpBorderPath = _cursor.isNull(0) ? null : _cursor.getString(0);
                        final Long _tmpIntervalDuration = _cursor.isNull(1) ? null : Long.valueOf(_cursor.getLong(1));
                        // current_img_index is read as a primitive int without a null check.
                        final int _tmpCurrentImgIndex = _cursor.getInt(2);
                        // The three album-specific values go to the constructor; the shared fields
                        // are set afterwards.
                        _item_1 = new AppWidgetAlbum(_tmpBorderPath,_tmpIntervalDuration,_tmpCurrentImgIndex);
                        final String _tmpTmp = _cursor.isNull(3) ? null : _cursor.getString(3);
                        // edit_enable text becomes a string list.
                        _item_1.setEditableList(listConverter.strListFrom(_tmpTmp));
                        _item_1.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                        _item_1.setStyleId(_cursor.isNull(5) ? null : Integer.valueOf(_cursor.getInt(5)));
                        _item_1.setStyleName(_cursor.isNull(6) ? null : _cursor.getString(6));
                        _item_1.setStyleDesc(_cursor.isNull(7) ? null : _cursor.getString(7));
                        _item_1.setCreateTime(_cursor.isNull(8) ? null : Long.valueOf(_cursor.getLong(8)));
                        _item_1.setSize(_cursor.isNull(9) ? null : Integer.valueOf(_cursor.getInt(9)));
                        _item_1.setVip(_cursor.isNull(10) ? null : Integer.valueOf(_cursor.getInt(10)));
                        _item_1.setAppWidgetId(_cursor.isNull(11) ? null : Long.valueOf(_cursor.getLong(11)));
                        _item_1.setGroupId(_cursor.isNull(12) ? null : Integer.valueOf(_cursor.getInt(12)));
                        // new_style is read without a null check.
                        _item_1.setNewStyle(_cursor.getInt(13));
                    }
                    final ArrayList<AlbumAppWidgetImage> _tmpImagesCollection_1;
                    // A null record id means no list can be found.
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
                        _tmpImagesCollection_1 = _collectionImages.get(_tmpKey_2);
                    } else {
                        _tmpImagesCollection_1 = null;
                    }
                    // Falls back to a new empty list so the pair never holds a null list.
                    final ArrayList<AlbumAppWidgetImage> _tmpImagesCollection_2 = _tmpImagesCollection_1 == null ? new ArrayList<AlbumAppWidgetImage>() : _tmpImagesCollection_1;
                    final AlbumAppWidgetWithImages _item_2 = new AlbumAppWidgetWithImages(_item_1,_tmpImagesCollection_2);
                    // Replaces the placeholder; a later duplicate app_widget_id wins.
                    _collectionTab.put(_tmpKey_1, _item_2);
                }
            }
        } finally {
            // Closed on every path.
            _cursor.close();
        }
    }

    /**
     * Fills the given array in place with AppWidgetAlbumV2 records from tab_album_v2_widget,
     * matched on app_widget_id. It loads no related rows, and every matching row yields a record,
     * since there is no all-null check.
     */
    public final void fillAlbumV2(final LongSparseArray<AppWidgetAlbumV2> _collectionTab) {
        // Nothing to do for an empty array.
        if (_collectionTab.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches below SQLite's bind parameter limit.
        if (_collectionTab.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // One batch of at most the bind limit of keys.
            LongSparseArray<AppWidgetAlbumV2> _tmpInnerMap = new LongSparseArray<AppWidgetAlbumV2>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _collectionTab.size();
            while (_mapIndex < _limit) {
                // Copies a key with a null value.
                _tmpInnerMap.put(_collectionTab.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                // A full batch is filled and merged back.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fillAlbumV2(_tmpInnerMap);
                    // Writes the batch's records into the caller's array.
                    _collectionTab.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<AppWidgetAlbumV2>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Fills the remaining keys.
            if (_tmpIndex > 0) {
                fillAlbumV2(_tmpInnerMap);
                _collectionTab.putAll(_tmpInnerMap);
            }
            // Returns after batching.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Eighteen columns; indexes 0 to 17 below follow this order, with id at 8 and
        // app_widget_id at 15.
        _stringBuilder.append("SELECT `current_img_index`,`default_images`,`images_path`,`interval_duration`,`template_id`,`template_path`,`final_images_paths`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style` FROM `tab_album_v2_widget` WHERE `app_widget_id` IN (");
        final int _inputSize = _collectionTab.size();
        // One placeholder per key.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Only keys are bound.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Ascending key order.
        for (int i = 0; i < _collectionTab.size(); i++) {
            final long _item = _collectionTab.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // false: this cursor is read once, so no copy is requested.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // Without the key column nothing is filled.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "app_widget_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Single pass: each row is built as soon as it is read.
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Rows for keys that were not requested are skipped.
                if (_collectionTab.containsKey(_tmpKey)) {
                    final AppWidgetAlbumV2 _item_1;
                    // current_img_index is read as a primitive int with no null check.
                    final int _tmpCurrentImgIndex = _cursor.getInt(0);
                    final String _tmpTmp = _cursor.isNull(1) ? null : _cursor.getString(1);
                    // default_images text is parsed into a string list.
                    final List<String> _tmpDefaultImages = listConverter.strListFrom(_tmpTmp);
                    final String _tmpTmp_1 = _cursor.isNull(2) ? null : _cursor.getString(2);
                    // images_path text is parsed into a string list.
                    final List<String> _tmpImagesPath = listConverter.strListFrom(_tmpTmp_1);
                    // interval_duration is read as a primitive long with no null check.
                    final long _tmpIntervalDuration = _cursor.getLong(3);
                    _item_1 = new AppWidgetAlbumV2(_tmpCurrentImgIndex,_tmpDefaultImages,_tmpImagesPath,_tmpIntervalDuration);
                    _item_1.setTemplateId(_cursor.isNull(4) ? null : _cursor.getString(4));
                    _item_1.setTemplatePath(_cursor.isNull(5) ? null : _cursor.getString(5));
                    final String _tmpTmp_2 = _cursor.isNull(6) ? null : _cursor.getString(6);
                    // final_images_paths text is parsed into a string list.
                    _item_1.setFinalImagesPaths(listConverter.strListFrom(_tmpTmp_2));
                    final String _tmpTmp_3 = _cursor.isNull(7) ? null : _cursor.getString(7);
                    // edit_enable text is parsed into a string list.
                    _item_1.setEditableList(listConverter.strListFrom(_tmpTmp_3));
                    _item_1.setId(_cursor.isNull(8) ? null : _cursor.getString(8));
                    _item_1.setStyleId(_cursor.isNull(9) ? null : Integer.valueOf(_cursor.getInt(9)));
                    _item_1.setStyleName(_cursor.isNull(10) ? null : _cursor.getString(10));
                    _item_1.setStyleDesc(_cursor.isNull(11) ? null : _cursor.getString(11));
                    _item_1.setCreateTime(_cursor.isNull(12) ? null : Long.valueOf(_cursor.getLong(12)));
                    _item_1.setSize(_cursor.isNull(13) ? null : Integer.valueOf(_cursor.getInt(13)));
                    _item_1.setVip(_cursor.isNull(14) ? null : Integer.valueOf(_cursor.getInt(14)));
                    _item_1.setAppWidgetId(_cursor.isNull(15) ? null : Long.valueOf(_cursor.getLong(15)));
                    _item_1.setGroupId(_cursor.isNull(16) ? null : Integer.valueOf(_cursor.getInt(16)));
                    // new_style is read without a null check.
                    _item_1.setNewStyle(_cursor.getInt(17));
                    // Replaces the placeholder; a later duplicate app_widget_id wins.
                    _collectionTab.put(_tmpKey, _item_1);
                }
            }
        } finally {
            // Closed on every path.
            _cursor.close();
        }
    }

    /**
     * Fills the given array in place with AppWidgetEntity records from tab_app_widget, matched on
     * app_widget_id. Each record is built from the type, two frame paths and a settings object
     * decoded by appWidgetConverter, then the shared fields are set.
     */
    public final void fillAppWidgetEntity(
            final LongSparseArray<AppWidgetEntity> _collectionTab) {
        // Returns when no keys are given.
        if (_collectionTab.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches below SQLite's bind parameter limit.
        if (_collectionTab.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // One batch, capped at the bind limit.
            LongSparseArray<AppWidgetEntity> _tmpInnerMap = new LongSparseArray<AppWidgetEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _collectionTab.size();
            while (_mapIndex < _limit) {
                // Copies a key with a null value into the batch.
                _tmpInnerMap.put(_collectionTab.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                // A full batch is filled now and merged back.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fillAppWidgetEntity(_tmpInnerMap);
                    // Copies the filled entities back under existing keys.
                    _collectionTab.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<AppWidgetEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Fills the final partial batch.
            if (_tmpIndex > 0) {
                fillAppWidgetEntity(_tmpInnerMap);
                _collectionTab.putAll(_tmpInnerMap);
            }
            // Returns once batching is done.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Fourteen columns in the order the index constants below assume.
        _stringBuilder.append("SELECT `type`,`fore_frame`,`back_frame`,`settings`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style` FROM `tab_app_widget` WHERE `app_widget_id` IN (");
        final int _inputSize = _collectionTab.size();
        // One placeholder per key.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Only keys are bound.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Ascending key order.
        for (int i = 0; i < _collectionTab.size(); i++) {
            final long _item = _collectionTab.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Read once, so no copy is requested.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // Returns leaving nulls if the key column is absent.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "app_widget_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // These constants mirror the SELECT order; they must change together with it.
            final int _cursorIndexOfType = 0;
            final int _cursorIndexOfForeFrame = 1;
            final int _cursorIndexOfBackFrame = 2;
            final int _cursorIndexOfSettings = 3;
            final int _cursorIndexOfId_1 = 4;
            final int _cursorIndexOfStyleId = 5;
            final int _cursorIndexOfStyleName = 6;
            final int _cursorIndexOfStyleDesc = 7;
            final int _cursorIndexOfCreateTime = 8;
            final int _cursorIndexOfSize = 9;
            final int _cursorIndexOfIsVip = 10;
            final int _cursorIndexOfAppWidgetId = 11;
            final int _cursorIndexOfGroupId = 12;
            final int _cursorIndexOfNewStyle = 13;
            // One pass; each matching row becomes an entity at once.
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Skips rows for keys that were not requested.
                if (_collectionTab.containsKey(_tmpKey)) {
                    final AppWidgetEntity _item_1;
                    final int _tmpType;
                    // type is read as a primitive int with no null check.
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                    final AppWidget.Type _tmpType_1;
                    // appWidgetConverter maps the stored int to an AppWidget.Type.
                    _tmpType_1 = appWidgetConverter.int2Type(_tmpType);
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
                    final BaseSettings _tmpSettings;
                    final String _tmpTmp;
                    if (_cursor.isNull(_cursorIndexOfSettings)) {
                        _tmpTmp = null;
                    } else {
                        _tmpTmp = _cursor.getString(_cursorIndexOfSettings);
                    }
                    // The settings text, or null, is decoded by appWidgetConverter into a
                    // BaseSettings.
                    _tmpSettings = appWidgetConverter.str2Settings(_tmpTmp);
                    // Type, frames and settings go to the constructor; the rest is set afterwards.
                    _item_1 = new AppWidgetEntity(_tmpType_1,_tmpForeFrame,_tmpBackFrame,_tmpSettings);
                    final String _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId_1)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId_1);
                    }
                    _item_1.setId(_tmpId);
                    final Integer _tmpStyleId;
                    if (_cursor.isNull(_cursorIndexOfStyleId)) {
                        _tmpStyleId = null;
                    } else {
                        _tmpStyleId = _cursor.getInt(_cursorIndexOfStyleId);
                    }
                    _item_1.setStyleId(_tmpStyleId);
                    final String _tmpStyleName;
                    if (_cursor.isNull(_cursorIndexOfStyleName)) {
                        _tmpStyleName = null;
                    } else {
                        _tmpStyleName = _cursor.getString(_cursorIndexOfStyleName);
                    }
                    _item_1.setStyleName(_tmpStyleName);
                    final String _tmpStyleDesc;
                    if (_cursor.isNull(_cursorIndexOfStyleDesc)) {
                        _tmpStyleDesc = null;
                    } else {
                        _tmpStyleDesc = _cursor.getString(_cursorIndexOfStyleDesc);
                    }
                    _item_1.setStyleDesc(_tmpStyleDesc);
                    final Long _tmpCreateTime;
                    if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                        _tmpCreateTime = null;
                    } else {
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                    }
                    _item_1.setCreateTime(_tmpCreateTime);
                    final Integer _tmpSize;
                    if (_cursor.isNull(_cursorIndexOfSize)) {
                        _tmpSize = null;
                    } else {
                        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                    }
                    _item_1.setSize(_tmpSize);
                    final Integer _tmpIsVip;
                    if (_cursor.isNull(_cursorIndexOfIsVip)) {
                        _tmpIsVip = null;
                    } else {
                        _tmpIsVip = _cursor.getInt(_cursorIndexOfIsVip);
                    }
                    _item_1.setVip(_tmpIsVip);
                    final Long _tmpAppWidgetId;
                    if (_cursor.isNull(_cursorIndexOfAppWidgetId)) {
                        _tmpAppWidgetId = null;
                    } else {
                        _tmpAppWidgetId = _cursor.getLong(_cursorIndexOfAppWidgetId);
                    }
                    _item_1.setAppWidgetId(_tmpAppWidgetId);
                    final Integer _tmpGroupId;
                    if (_cursor.isNull(_cursorIndexOfGroupId)) {
                        _tmpGroupId = null;
                    } else {
                        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
                    }
                    _item_1.setGroupId(_tmpGroupId);
                    // new_style is read without a null check.
                    _item_1.setNewStyle(_cursor.getInt(_cursorIndexOfNewStyle));
                    // Replaces the placeholder; a later duplicate app_widget_id wins.
                    _collectionTab.put(_tmpKey, _item_1);
                }
            }
        } finally {
            // Closed on every path.
            _cursor.close();
        }
    }

    /**
     * Fills the given array in place with AppWidgetMultiChronometer records from
     * tab_multi_chronometer_widget, matched on app_widget_id. Nine values go to the constructor,
     * including two flags and an event list decoded by multiChronometerConverter; the rest is set
     * afterwards.
     */
    public final void fillMultiChronometer(
            final LongSparseArray<AppWidgetMultiChronometer> _collectionTab) {
        // Nothing to fill for no keys.
        if (_collectionTab.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches below SQLite's bind parameter limit.
        if (_collectionTab.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // One batch, never over the bind limit.
            LongSparseArray<AppWidgetMultiChronometer> _tmpInnerMap = new LongSparseArray<AppWidgetMultiChronometer>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _collectionTab.size();
            while (_mapIndex < _limit) {
                // Copies a key with a null value.
                _tmpInnerMap.put(_collectionTab.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                // Full batch: fill it and merge it back.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fillMultiChronometer(_tmpInnerMap);
                    // Writes the batch's records into the caller's array.
                    _collectionTab.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<AppWidgetMultiChronometer>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Fills the leftover keys.
            if (_tmpIndex > 0) {
                fillMultiChronometer(_tmpInnerMap);
                _collectionTab.putAll(_tmpInnerMap);
            }
            // Returns after batching.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Twenty-eight columns; the constants below number them 0 to 27 in this order.
        _stringBuilder.append("SELECT `sub_type`,`text_color`,`have_border`,`border_color`,`have_main_event`,`date_format`,`event_list`,`fore_frame`,`back_frame`,`background_color`,`background_image`,`background_image_default`,`background_color_default`,`effect_key`,`effect_image`,`background_colors`,`background_colors_default`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style` FROM `tab_multi_chronometer_widget` WHERE `app_widget_id` IN (");
        final int _inputSize = _collectionTab.size();
        // One placeholder per key.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Only keys are bound.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Ascending key order.
        for (int i = 0; i < _collectionTab.size(); i++) {
            final long _item = _collectionTab.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Read in one pass, so no copy is requested.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // Without the key column nothing is filled.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "app_widget_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Each constant is the column's position in the SELECT list above.
            final int _cursorIndexOfSubType = 0;
            final int _cursorIndexOfTextColor = 1;
            final int _cursorIndexOfHaveBorder = 2;
            final int _cursorIndexOfBorderColor = 3;
            final int _cursorIndexOfHaveMainEvent = 4;
            final int _cursorIndexOfDateFormat = 5;
            final int _cursorIndexOfEventList = 6;
            final int _cursorIndexOfForeFrame = 7;
            final int _cursorIndexOfBackFrame = 8;
            final int _cursorIndexOfBackgroundColor = 9;
            final int _cursorIndexOfBackgroundImage = 10;
            final int _cursorIndexOfBackgroundImageDefault = 11;
            final int _cursorIndexOfBackgroundColorDefault = 12;
            final int _cursorIndexOfEffectKey = 13;
            final int _cursorIndexOfEffectImage = 14;
            final int _cursorIndexOfBackgroundColors = 15;
            final int _cursorIndexOfBackgroundColorsDefault = 16;
            final int _cursorIndexOfEditableList = 17;
            final int _cursorIndexOfId_1 = 18;
            final int _cursorIndexOfStyleId = 19;
            final int _cursorIndexOfStyleName = 20;
            final int _cursorIndexOfStyleDesc = 21;
            final int _cursorIndexOfCreateTime = 22;
            final int _cursorIndexOfSize = 23;
            final int _cursorIndexOfIsVip = 24;
            final int _cursorIndexOfAppWidgetId = 25;
            final int _cursorIndexOfGroupId = 26;
            final int _cursorIndexOfNewStyle = 27;
            // Single pass building a record per matching row.
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Rows for keys that were not requested are skipped.
                if (_collectionTab.containsKey(_tmpKey)) {
                    final AppWidgetMultiChronometer _item_1;
                    final int _tmpSubType;
                    // sub_type and text_color are read as primitive ints with no null check.
                    _tmpSubType = _cursor.getInt(_cursorIndexOfSubType);
                    final int _tmpTextColor;
                    _tmpTextColor = _cursor.getInt(_cursorIndexOfTextColor);
                    final boolean _tmpHaveBorder;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfHaveBorder);
                    // have_border is stored as an int and turned into a boolean by
                    // multiChronometerConverter.
                    _tmpHaveBorder = multiChronometerConverter.int2Bool(_tmp);
                    final int _tmpBorderColor;
                    _tmpBorderColor = _cursor.getInt(_cursorIndexOfBorderColor);
                    final boolean _tmpHaveMainEvent;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfHaveMainEvent);
                    // have_main_event is converted the same way as have_border.
                    _tmpHaveMainEvent = multiChronometerConverter.int2Bool(_tmp_1);
                    final String _tmpDateFormat;
                    if (_cursor.isNull(_cursorIndexOfDateFormat)) {
                        _tmpDateFormat = null;
                    } else {
                        _tmpDateFormat = _cursor.getString(_cursorIndexOfDateFormat);
                    }
                    final List<ChronometerEntity> _tmpEventList;
                    final String _tmpTmp;
                    if (_cursor.isNull(_cursorIndexOfEventList)) {
                        _tmpTmp = null;
                    } else {
                        _tmpTmp = _cursor.getString(_cursorIndexOfEventList);
                    }
                    // The event_list text, or null, is decoded into a list of ChronometerEntity.
                    _tmpEventList = multiChronometerConverter.str2Entity(_tmpTmp);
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
                    // The nine constructor values are passed in their column order.
                    _item_1 = new AppWidgetMultiChronometer(_tmpSubType,_tmpTextColor,_tmpHaveBorder,_tmpBorderColor,_tmpHaveMainEvent,_tmpDateFormat,_tmpEventList,_tmpForeFrame,_tmpBackFrame);
                    final Integer _tmpBackgroundColor;
                    if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
                        _tmpBackgroundColor = null;
                    } else {
                        _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
                    }
                    _item_1.setBackgroundColor(_tmpBackgroundColor);
                    final String _tmpBackgroundImage;
                    if (_cursor.isNull(_cursorIndexOfBackgroundImage)) {
                        _tmpBackgroundImage = null;
                    } else {
                        _tmpBackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
                    }
                    _item_1.setBackgroundImage(_tmpBackgroundImage);
                    final String _tmpBackgroundImageDefault;
                    if (_cursor.isNull(_cursorIndexOfBackgroundImageDefault)) {
                        _tmpBackgroundImageDefault = null;
                    } else {
                        _tmpBackgroundImageDefault = _cursor.getString(_cursorIndexOfBackgroundImageDefault);
                    }
                    _item_1.setBackgroundImageDefault(_tmpBackgroundImageDefault);
                    final Integer _tmpBackgroundColorDefault;
                    if (_cursor.isNull(_cursorIndexOfBackgroundColorDefault)) {
                        _tmpBackgroundColorDefault = null;
                    } else {
                        _tmpBackgroundColorDefault = _cursor.getInt(_cursorIndexOfBackgroundColorDefault);
                    }
                    _item_1.setBackgroundColorDefault(_tmpBackgroundColorDefault);
                    final String _tmpEffectKey;
                    if (_cursor.isNull(_cursorIndexOfEffectKey)) {
                        _tmpEffectKey = null;
                    } else {
                        _tmpEffectKey = _cursor.getString(_cursorIndexOfEffectKey);
                    }
                    _item_1.setEffectKey(_tmpEffectKey);
                    final String _tmpEffectImage;
                    if (_cursor.isNull(_cursorIndexOfEffectImage)) {
                        _tmpEffectImage = null;
                    } else {
                        _tmpEffectImage = _cursor.getString(_cursorIndexOfEffectImage);
                    }
                    _item_1.setEffectImage(_tmpEffectImage);
                    final List<Integer> _tmpBackgroundColors;
                    final String _tmpTmp_1;
                    if (_cursor.isNull(_cursorIndexOfBackgroundColors)) {
                        _tmpTmp_1 = null;
                    } else {
                        _tmpTmp_1 = _cursor.getString(_cursorIndexOfBackgroundColors);
                    }
                    // background_colors text becomes an integer list.
                    _tmpBackgroundColors = listConverter.intListFrom(_tmpTmp_1);
                    _item_1.setBackgroundColors(_tmpBackgroundColors);
                    final List<Integer> _tmpBackgroundColorsDefault;
                    final String _tmpTmp_2;
                    if (_cursor.isNull(_cursorIndexOfBackgroundColorsDefault)) {
                        _tmpTmp_2 = null;
                    } else {
                        _tmpTmp_2 = _cursor.getString(_cursorIndexOfBackgroundColorsDefault);
                    }
                    // background_colors_default text becomes an integer list.
                    _tmpBackgroundColorsDefault = listConverter.intListFrom(_tmpTmp_2);
                    _item_1.setBackgroundColorsDefault(_tmpBackgroundColorsDefault);
                    final List<String> _tmpEditableList;
                    final String _tmpTmp_3;
                    if (_cursor.isNull(_cursorIndexOfEditableList)) {
                        _tmpTmp_3 = null;
                    } else {
                        _tmpTmp_3 = _cursor.getString(_cursorIndexOfEditableList);
                    }
                    // edit_enable text becomes a string list.
                    _tmpEditableList = listConverter.strListFrom(_tmpTmp_3);
                    _item_1.setEditableList(_tmpEditableList);
                    final String _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId_1)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId_1);
                    }
                    _item_1.setId(_tmpId);
                    final Integer _tmpStyleId;
                    if (_cursor.isNull(_cursorIndexOfStyleId)) {
                        _tmpStyleId = null;
                    } else {
                        _tmpStyleId = _cursor.getInt(_cursorIndexOfStyleId);
                    }
                    _item_1.setStyleId(_tmpStyleId);
                    final String _tmpStyleName;
                    if (_cursor.isNull(_cursorIndexOfStyleName)) {
                        _tmpStyleName = null;
                    } else {
                        _tmpStyleName = _cursor.getString(_cursorIndexOfStyleName);
                    }
                    _item_1.setStyleName(_tmpStyleName);
                    final String _tmpStyleDesc;
                    if (_cursor.isNull(_cursorIndexOfStyleDesc)) {
                        _tmpStyleDesc = null;
                    } else {
                        _tmpStyleDesc = _cursor.getString(_cursorIndexOfStyleDesc);
                    }
                    _item_1.setStyleDesc(_tmpStyleDesc);
                    final Long _tmpCreateTime;
                    if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                        _tmpCreateTime = null;
                    } else {
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                    }
                    _item_1.setCreateTime(_tmpCreateTime);
                    final Integer _tmpSize;
                    if (_cursor.isNull(_cursorIndexOfSize)) {
                        _tmpSize = null;
                    } else {
                        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                    }
                    _item_1.setSize(_tmpSize);
                    final Integer _tmpIsVip;
                    if (_cursor.isNull(_cursorIndexOfIsVip)) {
                        _tmpIsVip = null;
                    } else {
                        _tmpIsVip = _cursor.getInt(_cursorIndexOfIsVip);
                    }
                    _item_1.setVip(_tmpIsVip);
                    final Long _tmpAppWidgetId;
                    if (_cursor.isNull(_cursorIndexOfAppWidgetId)) {
                        _tmpAppWidgetId = null;
                    } else {
                        _tmpAppWidgetId = _cursor.getLong(_cursorIndexOfAppWidgetId);
                    }
                    _item_1.setAppWidgetId(_tmpAppWidgetId);
                    final Integer _tmpGroupId;
                    if (_cursor.isNull(_cursorIndexOfGroupId)) {
                        _tmpGroupId = null;
                    } else {
                        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
                    }
                    _item_1.setGroupId(_tmpGroupId);
                    // new_style is read without a null check.
                    _item_1.setNewStyle(_cursor.getInt(_cursorIndexOfNewStyle));
                    // Replaces the placeholder; a later duplicate app_widget_id wins.
                    _collectionTab.put(_tmpKey, _item_1);
                }
            }
        } finally {
            // Closed on every path.
            _cursor.close();
        }
    }

    public final void fillTodoList(
            final LongSparseArray<TodoListAppWidgetWithItems> _collectionTab) {
        // Returns at once for an empty array.
        if (_collectionTab.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches below SQLite's bind parameter limit.
        if (_collectionTab.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // Holds one batch of at most the bind limit of keys.
            LongSparseArray<TodoListAppWidgetWithItems> _tmpInnerMap = new LongSparseArray<TodoListAppWidgetWithItems>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _collectionTab.size();
            while (_mapIndex < _limit) {
                // Copies a key with a null value.
                _tmpInnerMap.put(_collectionTab.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                // A full batch is filled and merged back.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fillTodoList(_tmpInnerMap);
                    // Copies the batch's wrappers into the caller's array.
                    _collectionTab.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<TodoListAppWidgetWithItems>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Fills the remaining keys.
            if (_tmpIndex > 0) {
                fillTodoList(_tmpInnerMap);
                _collectionTab.putAll(_tmpInnerMap);
            }
            // Returns after batching.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Twenty-seven columns in the order of the constants below.
        _stringBuilder.append("SELECT `title`,`title_align`,`layer_img_path`,`font_name`,`font_size`,`text_color`,`content_img_path`,`todo_item_type`,`default_background_img_path`,`default_background_color`,`effect_key`,`effect_img_path`,`background_img_path`,`background_color`,`default_background_colors`,`background_colors`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style` FROM `tab_todolist_app_widget` WHERE `app_widget_id` IN (");
        final int _inputSize = _collectionTab.size();
        // One placeholder per key.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Only the keys are bound.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Ascending key order.
        for (int i = 0; i < _collectionTab.size(); i++) {
            final long _item = _collectionTab.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // A single pass, so no copy is requested.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // Without the key column nothing is filled.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "app_widget_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Positions 0 to 26 in the SELECT order above.
            final int _cursorIndexOfTitle = 0;
            final int _cursorIndexOfTitleAlign = 1;
            final int _cursorIndexOfLayerImgPath = 2;
            final int _cursorIndexOfFontName = 3;
            final int _cursorIndexOfFontSize = 4;
            final int _cursorIndexOfTextColor = 5;
            final int _cursorIndexOfContentImgPath = 6;
            final int _cursorIndexOfTodoItemType = 7;
            final int _cursorIndexOfDefaultBackgroundImg = 8;
            final int _cursorIndexOfDefaultBackgroundColor = 9;
            final int _cursorIndexOfEffectKey = 10;
            final int _cursorIndexOfEffectImg = 11;
            final int _cursorIndexOfBackgroundImg = 12;
            final int _cursorIndexOfBackgroundColor = 13;
            final int _cursorIndexOfDefaultBackgroundColors = 14;
            final int _cursorIndexOfBackgroundColors = 15;
            final int _cursorIndexOfEditableList = 16;
            final int _cursorIndexOfId_1 = 17;
            final int _cursorIndexOfStyleId = 18;
            final int _cursorIndexOfStyleName = 19;
            final int _cursorIndexOfStyleDesc = 20;
            final int _cursorIndexOfCreateTime = 21;
            final int _cursorIndexOfSize = 22;
            final int _cursorIndexOfIsVip = 23;
            final int _cursorIndexOfAppWidgetId = 24;
            final int _cursorIndexOfGroupId = 25;
            final int _cursorIndexOfNewStyle = 26;
            // Single pass over the rows.
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Skips rows for keys that were not requested.
                if (_collectionTab.containsKey(_tmpKey)) {
                    final AppWidgetTodoList _item_1;
                    // True only if all 27 columns are null; the && chain stops at the first
                    // non-null column.
                    final boolean _isAllNull = _cursor.isNull(_cursorIndexOfTitle)
                                    && _cursor.isNull(_cursorIndexOfTitleAlign)
                                    && _cursor.isNull(_cursorIndexOfLayerImgPath)
                                    && _cursor.isNull(_cursorIndexOfFontName)
                                    && _cursor.isNull(_cursorIndexOfFontSize)
                                    && _cursor.isNull(_cursorIndexOfTextColor)
                                    && _cursor.isNull(_cursorIndexOfContentImgPath)
                                    && _cursor.isNull(_cursorIndexOfTodoItemType)
                                    && _cursor.isNull(_cursorIndexOfDefaultBackgroundImg)
                                    && _cursor.isNull(_cursorIndexOfDefaultBackgroundColor)
                                    && _cursor.isNull(_cursorIndexOfEffectKey)
                                    && _cursor.isNull(_cursorIndexOfEffectImg)
                                    && _cursor.isNull(_cursorIndexOfBackgroundImg)
                                    && _cursor.isNull(_cursorIndexOfBackgroundColor)
                                    && _cursor.isNull(_cursorIndexOfDefaultBackgroundColors)
                                    && _cursor.isNull(_cursorIndexOfBackgroundColors)
                                    && _cursor.isNull(_cursorIndexOfEditableList)
                                    && _cursor.isNull(_cursorIndexOfId_1)
                                    && _cursor.isNull(_cursorIndexOfStyleId)
                                    && _cursor.isNull(_cursorIndexOfStyleName)
                                    && _cursor.isNull(_cursorIndexOfStyleDesc)
                                    && _cursor.isNull(_cursorIndexOfCreateTime)
                                    && _cursor.isNull(_cursorIndexOfSize)
                                    && _cursor.isNull(_cursorIndexOfIsVip)
                                    && _cursor.isNull(_cursorIndexOfAppWidgetId)
                                    && _cursor.isNull(_cursorIndexOfGroupId)
                                    && _cursor.isNull(_cursorIndexOfNewStyle);
                    // An all-null row gives a null record, but a wrapper is still built below.
                    if (_isAllNull) {
                        _item_1 = null;
                    } else {
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final WidgetTitleAlign _tmpTitleAlign;
                        final long _tmp;
                        // title_align is read as a primitive long with no null check before
                        // conversion.
                        _tmp = _cursor.getLong(_cursorIndexOfTitleAlign);
                        // titleAlignConverter maps the stored long to a WidgetTitleAlign.
                        _tmpTitleAlign = titleAlignConverter.long2titleAlign(_tmp);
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
                        // font_size is read as a primitive int with no null check.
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
                        // Eight values go to the constructor; the background, effect and shared
                        // fields are set afterwards.
                        _item_1 = new AppWidgetTodoList(_tmpTitle,_tmpTitleAlign,_tmpLayerImgPath,_tmpFontName,_tmpFontSize,_tmpTextColor,_tmpContentImgPath,_tmpTodoItemType);
                        final String _tmpDefaultBackgroundImg;
                        if (_cursor.isNull(_cursorIndexOfDefaultBackgroundImg)) {
                            _tmpDefaultBackgroundImg = null;
                        } else {
                            _tmpDefaultBackgroundImg = _cursor.getString(_cursorIndexOfDefaultBackgroundImg);
                        }
                        _item_1.setDefaultBackgroundImg(_tmpDefaultBackgroundImg);
                        final Integer _tmpDefaultBackgroundColor;
                        if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColor)) {
                            _tmpDefaultBackgroundColor = null;
                        } else {
                            _tmpDefaultBackgroundColor = _cursor.getInt(_cursorIndexOfDefaultBackgroundColor);
                        }
                        _item_1.setDefaultBackgroundColor(_tmpDefaultBackgroundColor);
                        final String _tmpEffectKey;
                        if (_cursor.isNull(_cursorIndexOfEffectKey)) {
                            _tmpEffectKey = null;
                        } else {
                            _tmpEffectKey = _cursor.getString(_cursorIndexOfEffectKey);
                        }
                        _item_1.setEffectKey(_tmpEffectKey);
                        final String _tmpEffectImg;
                        if (_cursor.isNull(_cursorIndexOfEffectImg)) {
                            _tmpEffectImg = null;
                        } else {
                            _tmpEffectImg = _cursor.getString(_cursorIndexOfEffectImg);
                        }
                        _item_1.setEffectImg(_tmpEffectImg);
                        final String _tmpBackgroundImg;
                        if (_cursor.isNull(_cursorIndexOfBackgroundImg)) {
                            _tmpBackgroundImg = null;
                        } else {
                            _tmpBackgroundImg = _cursor.getString(_cursorIndexOfBackgroundImg);
                        }
                        _item_1.setBackgroundImg(_tmpBackgroundImg);
                        final Integer _tmpBackgroundColor;
                        if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
                            _tmpBackgroundColor = null;
                        } else {
                            _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
                        }
                        _item_1.setBackgroundColor(_tmpBackgroundColor);
                        final List<Integer> _tmpDefaultBackgroundColors;
                        final String _tmpTmp;
                        if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColors)) {
                            _tmpTmp = null;
                        } else {
                            _tmpTmp = _cursor.getString(_cursorIndexOfDefaultBackgroundColors);
                        }
                        // default_background_colors text becomes an integer list.
                        _tmpDefaultBackgroundColors = listConverter.intListFrom(_tmpTmp);
                        _item_1.setDefaultBackgroundColors(_tmpDefaultBackgroundColors);
                        final List<Integer> _tmpBackgroundColors;
                        final String _tmpTmp_1;
                        if (_cursor.isNull(_cursorIndexOfBackgroundColors)) {
                            _tmpTmp_1 = null;
                        } else {
                            _tmpTmp_1 = _cursor.getString(_cursorIndexOfBackgroundColors);
                        }
                        // background_colors text becomes an integer list.
                        _tmpBackgroundColors = listConverter.intListFrom(_tmpTmp_1);
                        _item_1.setBackgroundColors(_tmpBackgroundColors);
                        final List<String> _tmpEditableList_1;
                        final String _tmpTmp_2;
                        if (_cursor.isNull(_cursorIndexOfEditableList)) {
                            _tmpTmp_2 = null;
                        } else {
                            _tmpTmp_2 = _cursor.getString(_cursorIndexOfEditableList);
                        }
                        // edit_enable text becomes a string list.
                        _tmpEditableList_1 = listConverter.strListFrom(_tmpTmp_2);
                        _item_1.setEditableList(_tmpEditableList_1);
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId_1)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId_1);
                        }
                        _item_1.setId(_tmpId);
                        final Integer _tmpStyleId;
                        if (_cursor.isNull(_cursorIndexOfStyleId)) {
                            _tmpStyleId = null;
                        } else {
                            _tmpStyleId = _cursor.getInt(_cursorIndexOfStyleId);
                        }
                        _item_1.setStyleId(_tmpStyleId);
                        final String _tmpStyleName;
                        if (_cursor.isNull(_cursorIndexOfStyleName)) {
                            _tmpStyleName = null;
                        } else {
                            _tmpStyleName = _cursor.getString(_cursorIndexOfStyleName);
                        }
                        _item_1.setStyleName(_tmpStyleName);
                        final String _tmpStyleDesc;
                        if (_cursor.isNull(_cursorIndexOfStyleDesc)) {
                            _tmpStyleDesc = null;
                        } else {
                            _tmpStyleDesc = _cursor.getString(_cursorIndexOfStyleDesc);
                        }
                        _item_1.setStyleDesc(_tmpStyleDesc);
                        final Long _tmpCreateTime;
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmpCreateTime = null;
                        } else {
                            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        }
                        _item_1.setCreateTime(_tmpCreateTime);
                        final Integer _tmpSize;
                        if (_cursor.isNull(_cursorIndexOfSize)) {
                            _tmpSize = null;
                        } else {
                            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                        }
                        _item_1.setSize(_tmpSize);
                        final Integer _tmpIsVip;
                        if (_cursor.isNull(_cursorIndexOfIsVip)) {
                            _tmpIsVip = null;
                        } else {
                            _tmpIsVip = _cursor.getInt(_cursorIndexOfIsVip);
                        }
                        _item_1.setVip(_tmpIsVip);
                        final Long _tmpAppWidgetId;
                        if (_cursor.isNull(_cursorIndexOfAppWidgetId)) {
                            _tmpAppWidgetId = null;
                        } else {
                            _tmpAppWidgetId = _cursor.getLong(_cursorIndexOfAppWidgetId);
                        }
                        _item_1.setAppWidgetId(_tmpAppWidgetId);
                        final Integer _tmpGroupId;
                        if (_cursor.isNull(_cursorIndexOfGroupId)) {
                            _tmpGroupId = null;
                        } else {
                            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
                        }
                        _item_1.setGroupId(_tmpGroupId);
                        // new_style is read without a null check.
                        _item_1.setNewStyle(_cursor.getInt(_cursorIndexOfNewStyle));
                    }
                    // The wrapper is built whether or not the record is null.
                    final TodoListAppWidgetWithItems _item_2 = new TodoListAppWidgetWithItems(_item_1);
                    // Replaces the placeholder; a later duplicate app_widget_id wins.
                    _collectionTab.put(_tmpKey, _item_2);
                }
            }
        } finally {
            // Closed on every path.
            _cursor.close();
        }
    }

    /**
     * Fills the given array in place with AppWidgetWordsLib records from tab_words_lib_widget,
     * matched on app_widget_id. Seventeen widget-specific values go to the constructor and the
     * shared background and style fields are set afterwards; every matching row yields a record.
     */
    public final void fillWordsLib(
            final LongSparseArray<AppWidgetWordsLib> _collectionTab) {
        // Nothing to do when there are no keys.
        if (_collectionTab.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches below SQLite's bind parameter limit.
        if (_collectionTab.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // One batch of at most the bind limit of keys.
            LongSparseArray<AppWidgetWordsLib> _tmpInnerMap = new LongSparseArray<AppWidgetWordsLib>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _collectionTab.size();
            while (_mapIndex < _limit) {
                // Copies a key with a null value.
                _tmpInnerMap.put(_collectionTab.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                // Fills a full batch and merges it back.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fillWordsLib(_tmpInnerMap);
                    // Writes the batch's records into the caller's array.
                    _collectionTab.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<AppWidgetWordsLib>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Fills the last partial batch.
            if (_tmpIndex > 0) {
                fillWordsLib(_tmpInnerMap);
                _collectionTab.putAll(_tmpInnerMap);
            }
            // Returns after batching.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Thirty-six columns; the constants below number them 0 to 35 in this exact order.
        _stringBuilder.append("SELECT `tips_info_sub_type`,`tips_info_tertiary_type`,`tips_info_initial_image`,`foreground_image`,`tips_info_several_image`,`text_color`,`time_text_color`,`font_name`,`text_alignment`,`tips_info_tag_ids`,`expose_limit`,`expose_limit_text`,`update_cycle`,`font_size`,`current_words_index`,`current_state`,`current_several_index`,`default_background_img_path`,`default_background_color`,`effect_key`,`effect_img_path`,`background_img_path`,`background_color`,`default_background_colors`,`background_colors`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style` FROM `tab_words_lib_widget` WHERE `app_widget_id` IN (");
        final int _inputSize = _collectionTab.size();
        // One placeholder per key.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Only keys are bound.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Ascending key order.
        for (int i = 0; i < _collectionTab.size(); i++) {
            final long _item = _collectionTab.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // One pass, so no copy is requested.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // Without the key column nothing is filled.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "app_widget_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Each constant is the position of its column in the SELECT list.
            final int _cursorIndexOfSubType = 0;
            final int _cursorIndexOfTertiaryType = 1;
            final int _cursorIndexOfInitialImage = 2;
            final int _cursorIndexOfForegroundImage = 3;
            final int _cursorIndexOfSeveralImage = 4;
            final int _cursorIndexOfTextColor = 5;
            final int _cursorIndexOfTimeTextColor = 6;
            final int _cursorIndexOfFontName = 7;
            final int _cursorIndexOfTextAlignment = 8;
            final int _cursorIndexOfTagIds = 9;
            final int _cursorIndexOfExposeLimit = 10;
            final int _cursorIndexOfExposeLimitText = 11;
            final int _cursorIndexOfUpdateCycle = 12;
            final int _cursorIndexOfFontSize = 13;
            final int _cursorIndexOfCurrentWordsIndex = 14;
            final int _cursorIndexOfCurrentState = 15;
            final int _cursorIndexOfCurrentSeveralIndex = 16;
            final int _cursorIndexOfDefaultBackgroundImg = 17;
            final int _cursorIndexOfDefaultBackgroundColor = 18;
            final int _cursorIndexOfEffectKey = 19;
            final int _cursorIndexOfEffectImg = 20;
            final int _cursorIndexOfBackgroundImg = 21;
            final int _cursorIndexOfBackgroundColor = 22;
            final int _cursorIndexOfDefaultBackgroundColors = 23;
            final int _cursorIndexOfBackgroundColors = 24;
            final int _cursorIndexOfEditableList = 25;
            final int _cursorIndexOfId_1 = 26;
            final int _cursorIndexOfStyleId = 27;
            final int _cursorIndexOfStyleName = 28;
            final int _cursorIndexOfStyleDesc = 29;
            final int _cursorIndexOfCreateTime = 30;
            final int _cursorIndexOfSize = 31;
            final int _cursorIndexOfIsVip = 32;
            final int _cursorIndexOfAppWidgetId = 33;
            final int _cursorIndexOfGroupId = 34;
            final int _cursorIndexOfNewStyle = 35;
            // Single pass building one record per matching row.
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Skips rows for keys that were not requested.
                if (_collectionTab.containsKey(_tmpKey)) {
                    final AppWidgetWordsLib _item_1;
                    final int _tmpSubType;
                    // The two type columns are read as primitive ints with no null check.
                    _tmpSubType = _cursor.getInt(_cursorIndexOfSubType);
                    final int _tmpTertiaryType;
                    _tmpTertiaryType = _cursor.getInt(_cursorIndexOfTertiaryType);
                    final String _tmpInitialImage;
                    if (_cursor.isNull(_cursorIndexOfInitialImage)) {
                        _tmpInitialImage = null;
                    } else {
                        _tmpInitialImage = _cursor.getString(_cursorIndexOfInitialImage);
                    }
                    final String _tmpForegroundImage;
                    if (_cursor.isNull(_cursorIndexOfForegroundImage)) {
                        _tmpForegroundImage = null;
                    } else {
                        _tmpForegroundImage = _cursor.getString(_cursorIndexOfForegroundImage);
                    }
                    final List<String> _tmpSeveralImage;
                    final String _tmpTmp;
                    if (_cursor.isNull(_cursorIndexOfSeveralImage)) {
                        _tmpTmp = null;
                    } else {
                        _tmpTmp = _cursor.getString(_cursorIndexOfSeveralImage);
                    }
                    // tips_info_several_image text is parsed into a string list.
                    _tmpSeveralImage = listConverter.strListFrom(_tmpTmp);
                    final int _tmpTextColor;
                    // text_color and time_text_color are read as primitive ints with no null
                    // check.
                    _tmpTextColor = _cursor.getInt(_cursorIndexOfTextColor);
                    final int _tmpTimeTextColor;
                    _tmpTimeTextColor = _cursor.getInt(_cursorIndexOfTimeTextColor);
                    final String _tmpFontName;
                    if (_cursor.isNull(_cursorIndexOfFontName)) {
                        _tmpFontName = null;
                    } else {
                        _tmpFontName = _cursor.getString(_cursorIndexOfFontName);
                    }
                    final int _tmpTextAlignment;
                    // text_alignment is read as a primitive int, without conversion.
                    _tmpTextAlignment = _cursor.getInt(_cursorIndexOfTextAlignment);
                    final String _tmpTagIds;
                    if (_cursor.isNull(_cursorIndexOfTagIds)) {
                        _tmpTagIds = null;
                    } else {
                        _tmpTagIds = _cursor.getString(_cursorIndexOfTagIds);
                    }
                    final int _tmpExposeLimit;
                    // expose_limit is read as a primitive int with no null check.
                    _tmpExposeLimit = _cursor.getInt(_cursorIndexOfExposeLimit);
                    final String _tmpExposeLimitText;
                    if (_cursor.isNull(_cursorIndexOfExposeLimitText)) {
                        _tmpExposeLimitText = null;
                    } else {
                        _tmpExposeLimitText = _cursor.getString(_cursorIndexOfExposeLimitText);
                    }
                    final long _tmpUpdateCycle;
                    // update_cycle is read as a primitive long with no null check.
                    _tmpUpdateCycle = _cursor.getLong(_cursorIndexOfUpdateCycle);
                    final int _tmpFontSize;
                    _tmpFontSize = _cursor.getInt(_cursorIndexOfFontSize);
                    final int _tmpCurrentWordsIndex;
                    _tmpCurrentWordsIndex = _cursor.getInt(_cursorIndexOfCurrentWordsIndex);
                    final int _tmpCurrentState;
                    _tmpCurrentState = _cursor.getInt(_cursorIndexOfCurrentState);
                    final int _tmpCurrentSeveralIndex;
                    // font_size and the three current-state columns are all read as primitive
                    // ints.
                    _tmpCurrentSeveralIndex = _cursor.getInt(_cursorIndexOfCurrentSeveralIndex);
                    // All seventeen widget-specific values go to the constructor in column order 0
                    // to 16.
                    _item_1 = new AppWidgetWordsLib(_tmpSubType,_tmpTertiaryType,_tmpInitialImage,_tmpForegroundImage,_tmpSeveralImage,_tmpTextColor,_tmpTimeTextColor,_tmpFontName,_tmpTextAlignment,_tmpTagIds,_tmpExposeLimit,_tmpExposeLimitText,_tmpUpdateCycle,_tmpFontSize,_tmpCurrentWordsIndex,_tmpCurrentState,_tmpCurrentSeveralIndex);
                    final String _tmpDefaultBackgroundImg;
                    if (_cursor.isNull(_cursorIndexOfDefaultBackgroundImg)) {
                        _tmpDefaultBackgroundImg = null;
                    } else {
                        _tmpDefaultBackgroundImg = _cursor.getString(_cursorIndexOfDefaultBackgroundImg);
                    }
                    _item_1.setDefaultBackgroundImg(_tmpDefaultBackgroundImg);
                    final Integer _tmpDefaultBackgroundColor;
                    if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColor)) {
                        _tmpDefaultBackgroundColor = null;
                    } else {
                        _tmpDefaultBackgroundColor = _cursor.getInt(_cursorIndexOfDefaultBackgroundColor);
                    }
                    _item_1.setDefaultBackgroundColor(_tmpDefaultBackgroundColor);
                    final String _tmpEffectKey;
                    if (_cursor.isNull(_cursorIndexOfEffectKey)) {
                        _tmpEffectKey = null;
                    } else {
                        _tmpEffectKey = _cursor.getString(_cursorIndexOfEffectKey);
                    }
                    _item_1.setEffectKey(_tmpEffectKey);
                    final String _tmpEffectImg;
                    if (_cursor.isNull(_cursorIndexOfEffectImg)) {
                        _tmpEffectImg = null;
                    } else {
                        _tmpEffectImg = _cursor.getString(_cursorIndexOfEffectImg);
                    }
                    _item_1.setEffectImg(_tmpEffectImg);
                    final String _tmpBackgroundImg;
                    if (_cursor.isNull(_cursorIndexOfBackgroundImg)) {
                        _tmpBackgroundImg = null;
                    } else {
                        _tmpBackgroundImg = _cursor.getString(_cursorIndexOfBackgroundImg);
                    }
                    _item_1.setBackgroundImg(_tmpBackgroundImg);
                    final Integer _tmpBackgroundColor;
                    if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
                        _tmpBackgroundColor = null;
                    } else {
                        _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
                    }
                    _item_1.setBackgroundColor(_tmpBackgroundColor);
                    final List<Integer> _tmpDefaultBackgroundColors;
                    final String _tmpTmp_1;
                    if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColors)) {
                        _tmpTmp_1 = null;
                    } else {
                        _tmpTmp_1 = _cursor.getString(_cursorIndexOfDefaultBackgroundColors);
                    }
                    // default_background_colors text becomes an integer list.
                    _tmpDefaultBackgroundColors = listConverter.intListFrom(_tmpTmp_1);
                    _item_1.setDefaultBackgroundColors(_tmpDefaultBackgroundColors);
                    final List<Integer> _tmpBackgroundColors;
                    final String _tmpTmp_2;
                    if (_cursor.isNull(_cursorIndexOfBackgroundColors)) {
                        _tmpTmp_2 = null;
                    } else {
                        _tmpTmp_2 = _cursor.getString(_cursorIndexOfBackgroundColors);
                    }
                    // background_colors text becomes an integer list.
                    _tmpBackgroundColors = listConverter.intListFrom(_tmpTmp_2);
                    _item_1.setBackgroundColors(_tmpBackgroundColors);
                    final List<String> _tmpEditableList;
                    final String _tmpTmp_3;
                    if (_cursor.isNull(_cursorIndexOfEditableList)) {
                        _tmpTmp_3 = null;
                    } else {
                        _tmpTmp_3 = _cursor.getString(_cursorIndexOfEditableList);
                    }
                    // edit_enable text becomes a string list.
                    _tmpEditableList = listConverter.strListFrom(_tmpTmp_3);
                    _item_1.setEditableList(_tmpEditableList);
                    final String _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId_1)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId_1);
                    }
                    _item_1.setId(_tmpId);
                    final Integer _tmpStyleId;
                    if (_cursor.isNull(_cursorIndexOfStyleId)) {
                        _tmpStyleId = null;
                    } else {
                        _tmpStyleId = _cursor.getInt(_cursorIndexOfStyleId);
                    }
                    _item_1.setStyleId(_tmpStyleId);
                    final String _tmpStyleName;
                    if (_cursor.isNull(_cursorIndexOfStyleName)) {
                        _tmpStyleName = null;
                    } else {
                        _tmpStyleName = _cursor.getString(_cursorIndexOfStyleName);
                    }
                    _item_1.setStyleName(_tmpStyleName);
                    final String _tmpStyleDesc;
                    if (_cursor.isNull(_cursorIndexOfStyleDesc)) {
                        _tmpStyleDesc = null;
                    } else {
                        _tmpStyleDesc = _cursor.getString(_cursorIndexOfStyleDesc);
                    }
                    _item_1.setStyleDesc(_tmpStyleDesc);
                    final Long _tmpCreateTime;
                    if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                        _tmpCreateTime = null;
                    } else {
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                    }
                    _item_1.setCreateTime(_tmpCreateTime);
                    final Integer _tmpSize;
                    if (_cursor.isNull(_cursorIndexOfSize)) {
                        _tmpSize = null;
                    } else {
                        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                    }
                    _item_1.setSize(_tmpSize);
                    final Integer _tmpIsVip;
                    if (_cursor.isNull(_cursorIndexOfIsVip)) {
                        _tmpIsVip = null;
                    } else {
                        _tmpIsVip = _cursor.getInt(_cursorIndexOfIsVip);
                    }
                    _item_1.setVip(_tmpIsVip);
                    final Long _tmpAppWidgetId;
                    if (_cursor.isNull(_cursorIndexOfAppWidgetId)) {
                        _tmpAppWidgetId = null;
                    } else {
                        _tmpAppWidgetId = _cursor.getLong(_cursorIndexOfAppWidgetId);
                    }
                    _item_1.setAppWidgetId(_tmpAppWidgetId);
                    final Integer _tmpGroupId;
                    if (_cursor.isNull(_cursorIndexOfGroupId)) {
                        _tmpGroupId = null;
                    } else {
                        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
                    }
                    _item_1.setGroupId(_tmpGroupId);
                    // new_style is read without a null check.
                    _item_1.setNewStyle(_cursor.getInt(_cursorIndexOfNewStyle));
                    // Replaces the placeholder; a later duplicate app_widget_id wins.
                    _collectionTab.put(_tmpKey, _item_1);
                }
            }
        } finally {
            // Closed on every path.
            _cursor.close();
        }
    }

    /**
     * Fills the given array in place with AppWidgetIsland records from tab_spirit_island_widget,
     * matched on app_widget_id. Seven nullable island values go to the constructor and the shared
     * fields are set afterwards.
     */
    public final void fillIsland(final LongSparseArray<AppWidgetIsland> _collectionTab) {
        // Returns when there are no keys.
        if (_collectionTab.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches below SQLite's bind parameter limit.
        if (_collectionTab.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // One batch, capped at the bind limit.
            LongSparseArray<AppWidgetIsland> _tmpInnerMap = new LongSparseArray<AppWidgetIsland>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _collectionTab.size();
            while (_mapIndex < _limit) {
                // Copies a key with a null value.
                _tmpInnerMap.put(_collectionTab.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                // Fills a full batch and merges it back.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fillIsland(_tmpInnerMap);
                    // Copies the batch's records back under existing keys.
                    _collectionTab.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<AppWidgetIsland>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Fills the last partial batch.
            if (_tmpIndex > 0) {
                fillIsland(_tmpInnerMap);
                _collectionTab.putAll(_tmpInnerMap);
            }
            // Returns after batching.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Twenty-six columns in the order of the constants below.
        _stringBuilder.append("SELECT `text`,`trigger_time`,`island_type`,`content_img_path`,`text_color`,`cycle_unit`,`cycle_count`,`default_background_img_path`,`default_background_color`,`effect_key`,`effect_img_path`,`background_img_path`,`background_color`,`default_background_colors`,`background_colors`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style` FROM `tab_spirit_island_widget` WHERE `app_widget_id` IN (");
        final int _inputSize = _collectionTab.size();
        // One placeholder per key.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Only keys are bound.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Ascending key order.
        for (int i = 0; i < _collectionTab.size(); i++) {
            final long _item = _collectionTab.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Read once, so no copy is requested.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // Returns leaving nulls if the key column is missing.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "app_widget_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Positions 0 to 25 in SELECT order.
            final int _cursorIndexOfText = 0;
            final int _cursorIndexOfTriggerTime = 1;
            final int _cursorIndexOfIslandType = 2;
            final int _cursorIndexOfContentImgPath = 3;
            final int _cursorIndexOfTextColor = 4;
            final int _cursorIndexOfCycleUnit = 5;
            final int _cursorIndexOfCycleCount = 6;
            final int _cursorIndexOfDefaultBackgroundImg = 7;
            final int _cursorIndexOfDefaultBackgroundColor = 8;
            final int _cursorIndexOfEffectKey = 9;
            final int _cursorIndexOfEffectImg = 10;
            final int _cursorIndexOfBackgroundImg = 11;
            final int _cursorIndexOfBackgroundColor = 12;
            final int _cursorIndexOfDefaultBackgroundColors = 13;
            final int _cursorIndexOfBackgroundColors = 14;
            final int _cursorIndexOfEditableList = 15;
            final int _cursorIndexOfId_1 = 16;
            final int _cursorIndexOfStyleId = 17;
            final int _cursorIndexOfStyleName = 18;
            final int _cursorIndexOfStyleDesc = 19;
            final int _cursorIndexOfCreateTime = 20;
            final int _cursorIndexOfSize = 21;
            final int _cursorIndexOfIsVip = 22;
            final int _cursorIndexOfAppWidgetId = 23;
            final int _cursorIndexOfGroupId = 24;
            final int _cursorIndexOfNewStyle = 25;
            // One pass over the rows.
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Skips rows for keys that were not requested.
                if (_collectionTab.containsKey(_tmpKey)) {
                    final AppWidgetIsland _item_1;
                    final String _tmpText;
                    if (_cursor.isNull(_cursorIndexOfText)) {
                        _tmpText = null;
                    } else {
                        _tmpText = _cursor.getString(_cursorIndexOfText);
                    }
                    // Unlike the chronometer table, trigger_time comes second here and is
                    // nullable.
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
                    // All seven island values are nullable and passed in column order.
                    _item_1 = new AppWidgetIsland(_tmpText,_tmpTriggerTime,_tmpIslandType,_tmpContentImgPath,_tmpTextColor,_tmpCycleUnit,_tmpCycleCount);
                    final String _tmpDefaultBackgroundImg;
                    if (_cursor.isNull(_cursorIndexOfDefaultBackgroundImg)) {
                        _tmpDefaultBackgroundImg = null;
                    } else {
                        _tmpDefaultBackgroundImg = _cursor.getString(_cursorIndexOfDefaultBackgroundImg);
                    }
                    _item_1.setDefaultBackgroundImg(_tmpDefaultBackgroundImg);
                    final Integer _tmpDefaultBackgroundColor;
                    if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColor)) {
                        _tmpDefaultBackgroundColor = null;
                    } else {
                        _tmpDefaultBackgroundColor = _cursor.getInt(_cursorIndexOfDefaultBackgroundColor);
                    }
                    _item_1.setDefaultBackgroundColor(_tmpDefaultBackgroundColor);
                    final String _tmpEffectKey;
                    if (_cursor.isNull(_cursorIndexOfEffectKey)) {
                        _tmpEffectKey = null;
                    } else {
                        _tmpEffectKey = _cursor.getString(_cursorIndexOfEffectKey);
                    }
                    _item_1.setEffectKey(_tmpEffectKey);
                    final String _tmpEffectImg;
                    if (_cursor.isNull(_cursorIndexOfEffectImg)) {
                        _tmpEffectImg = null;
                    } else {
                        _tmpEffectImg = _cursor.getString(_cursorIndexOfEffectImg);
                    }
                    _item_1.setEffectImg(_tmpEffectImg);
                    final String _tmpBackgroundImg;
                    if (_cursor.isNull(_cursorIndexOfBackgroundImg)) {
                        _tmpBackgroundImg = null;
                    } else {
                        _tmpBackgroundImg = _cursor.getString(_cursorIndexOfBackgroundImg);
                    }
                    _item_1.setBackgroundImg(_tmpBackgroundImg);
                    final Integer _tmpBackgroundColor;
                    if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
                        _tmpBackgroundColor = null;
                    } else {
                        _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
                    }
                    _item_1.setBackgroundColor(_tmpBackgroundColor);
                    final List<Integer> _tmpDefaultBackgroundColors;
                    final String _tmpTmp;
                    if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColors)) {
                        _tmpTmp = null;
                    } else {
                        _tmpTmp = _cursor.getString(_cursorIndexOfDefaultBackgroundColors);
                    }
                    // default_background_colors text becomes an integer list.
                    _tmpDefaultBackgroundColors = listConverter.intListFrom(_tmpTmp);
                    _item_1.setDefaultBackgroundColors(_tmpDefaultBackgroundColors);
                    final List<Integer> _tmpBackgroundColors;
                    final String _tmpTmp_1;
                    if (_cursor.isNull(_cursorIndexOfBackgroundColors)) {
                        _tmpTmp_1 = null;
                    } else {
                        _tmpTmp_1 = _cursor.getString(_cursorIndexOfBackgroundColors);
                    }
                    // background_colors text becomes an integer list.
                    _tmpBackgroundColors = listConverter.intListFrom(_tmpTmp_1);
                    _item_1.setBackgroundColors(_tmpBackgroundColors);
                    final List<String> _tmpEditableList;
                    final String _tmpTmp_2;
                    if (_cursor.isNull(_cursorIndexOfEditableList)) {
                        _tmpTmp_2 = null;
                    } else {
                        _tmpTmp_2 = _cursor.getString(_cursorIndexOfEditableList);
                    }
                    // edit_enable text becomes a string list.
                    _tmpEditableList = listConverter.strListFrom(_tmpTmp_2);
                    _item_1.setEditableList(_tmpEditableList);
                    final String _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId_1)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId_1);
                    }
                    _item_1.setId(_tmpId);
                    final Integer _tmpStyleId;
                    if (_cursor.isNull(_cursorIndexOfStyleId)) {
                        _tmpStyleId = null;
                    } else {
                        _tmpStyleId = _cursor.getInt(_cursorIndexOfStyleId);
                    }
                    _item_1.setStyleId(_tmpStyleId);
                    final String _tmpStyleName;
                    if (_cursor.isNull(_cursorIndexOfStyleName)) {
                        _tmpStyleName = null;
                    } else {
                        _tmpStyleName = _cursor.getString(_cursorIndexOfStyleName);
                    }
                    _item_1.setStyleName(_tmpStyleName);
                    final String _tmpStyleDesc;
                    if (_cursor.isNull(_cursorIndexOfStyleDesc)) {
                        _tmpStyleDesc = null;
                    } else {
                        _tmpStyleDesc = _cursor.getString(_cursorIndexOfStyleDesc);
                    }
                    _item_1.setStyleDesc(_tmpStyleDesc);
                    final Long _tmpCreateTime;
                    if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                        _tmpCreateTime = null;
                    } else {
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                    }
                    _item_1.setCreateTime(_tmpCreateTime);
                    final Integer _tmpSize;
                    if (_cursor.isNull(_cursorIndexOfSize)) {
                        _tmpSize = null;
                    } else {
                        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                    }
                    _item_1.setSize(_tmpSize);
                    final Integer _tmpIsVip;
                    if (_cursor.isNull(_cursorIndexOfIsVip)) {
                        _tmpIsVip = null;
                    } else {
                        _tmpIsVip = _cursor.getInt(_cursorIndexOfIsVip);
                    }
                    _item_1.setVip(_tmpIsVip);
                    final Long _tmpAppWidgetId;
                    if (_cursor.isNull(_cursorIndexOfAppWidgetId)) {
                        _tmpAppWidgetId = null;
                    } else {
                        _tmpAppWidgetId = _cursor.getLong(_cursorIndexOfAppWidgetId);
                    }
                    _item_1.setAppWidgetId(_tmpAppWidgetId);
                    final Integer _tmpGroupId;
                    if (_cursor.isNull(_cursorIndexOfGroupId)) {
                        _tmpGroupId = null;
                    } else {
                        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
                    }
                    _item_1.setGroupId(_tmpGroupId);
                    // new_style is read without a null check.
                    _item_1.setNewStyle(_cursor.getInt(_cursorIndexOfNewStyle));
                    // Replaces the placeholder; a later duplicate app_widget_id wins.
                    _collectionTab.put(_tmpKey, _item_1);
                }
            }
        } finally {
            // Closed on every path.
            _cursor.close();
        }
    }

    /**
     * Fills the given array in place with AppWidgetPaster records from tab_paster_app_widget,
     * matched on app_widget_id. Only the background image path goes to the constructor; the other
     * eleven columns are set afterwards.
     */
    public final void fillPaster(final LongSparseArray<AppWidgetPaster> _collectionTab) {
        // Nothing to fill without keys.
        if (_collectionTab.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches below SQLite's bind parameter limit.
        if (_collectionTab.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // One batch of at most the bind limit of keys.
            LongSparseArray<AppWidgetPaster> _tmpInnerMap = new LongSparseArray<AppWidgetPaster>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _collectionTab.size();
            while (_mapIndex < _limit) {
                // Copies a key with a null value.
                _tmpInnerMap.put(_collectionTab.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                // Fills a full batch and merges it back.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fillPaster(_tmpInnerMap);
                    // Writes the filled records into the caller's array.
                    _collectionTab.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<AppWidgetPaster>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Fills the final partial batch.
            if (_tmpIndex > 0) {
                fillPaster(_tmpInnerMap);
                _collectionTab.putAll(_tmpInnerMap);
            }
            // Returns after batching.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Twelve columns; the constants below follow this order.
        _stringBuilder.append("SELECT `background_img_path`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style` FROM `tab_paster_app_widget` WHERE `app_widget_id` IN (");
        final int _inputSize = _collectionTab.size();
        // One placeholder per key.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Only keys are bound.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Ascending key order.
        for (int i = 0; i < _collectionTab.size(); i++) {
            final long _item = _collectionTab.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // One pass, no copy requested.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // Without the key column nothing is filled.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "app_widget_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Positions 0 to 11 in SELECT order.
            final int _cursorIndexOfBackgroundImgPath = 0;
            final int _cursorIndexOfEditableList = 1;
            final int _cursorIndexOfId = 2;
            final int _cursorIndexOfStyleId = 3;
            final int _cursorIndexOfStyleName = 4;
            final int _cursorIndexOfStyleDesc = 5;
            final int _cursorIndexOfCreateTime = 6;
            final int _cursorIndexOfSize = 7;
            final int _cursorIndexOfIsVip = 8;
            final int _cursorIndexOfAppWidgetId = 9;
            final int _cursorIndexOfGroupId = 10;
            final int _cursorIndexOfNewStyle = 11;
            // Single pass over the rows.
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Skips rows for keys that were not requested.
                if (_collectionTab.containsKey(_tmpKey)) {
                    final AppWidgetPaster _item_1;
                    final String _tmpBackgroundImgPath;
                    if (_cursor.isNull(_cursorIndexOfBackgroundImgPath)) {
                        _tmpBackgroundImgPath = null;
                    } else {
                        _tmpBackgroundImgPath = _cursor.getString(_cursorIndexOfBackgroundImgPath);
                    }
                    // The only constructor value is the nullable background path.
                    _item_1 = new AppWidgetPaster(_tmpBackgroundImgPath);
                    final List<String> _tmpEditableList;
                    final String _tmpTmp;
                    if (_cursor.isNull(_cursorIndexOfEditableList)) {
                        _tmpTmp = null;
                    } else {
                        _tmpTmp = _cursor.getString(_cursorIndexOfEditableList);
                    }
                    // edit_enable text becomes a string list.
                    _tmpEditableList = listConverter.strListFrom(_tmpTmp);
                    _item_1.setEditableList(_tmpEditableList);
                    final String _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                    }
                    _item_1.setId(_tmpId);
                    final Integer _tmpStyleId;
                    if (_cursor.isNull(_cursorIndexOfStyleId)) {
                        _tmpStyleId = null;
                    } else {
                        _tmpStyleId = _cursor.getInt(_cursorIndexOfStyleId);
                    }
                    _item_1.setStyleId(_tmpStyleId);
                    final String _tmpStyleName;
                    if (_cursor.isNull(_cursorIndexOfStyleName)) {
                        _tmpStyleName = null;
                    } else {
                        _tmpStyleName = _cursor.getString(_cursorIndexOfStyleName);
                    }
                    _item_1.setStyleName(_tmpStyleName);
                    final String _tmpStyleDesc;
                    if (_cursor.isNull(_cursorIndexOfStyleDesc)) {
                        _tmpStyleDesc = null;
                    } else {
                        _tmpStyleDesc = _cursor.getString(_cursorIndexOfStyleDesc);
                    }
                    _item_1.setStyleDesc(_tmpStyleDesc);
                    final Long _tmpCreateTime;
                    if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                        _tmpCreateTime = null;
                    } else {
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                    }
                    _item_1.setCreateTime(_tmpCreateTime);
                    final Integer _tmpSize;
                    if (_cursor.isNull(_cursorIndexOfSize)) {
                        _tmpSize = null;
                    } else {
                        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                    }
                    _item_1.setSize(_tmpSize);
                    final Integer _tmpIsVip;
                    if (_cursor.isNull(_cursorIndexOfIsVip)) {
                        _tmpIsVip = null;
                    } else {
                        _tmpIsVip = _cursor.getInt(_cursorIndexOfIsVip);
                    }
                    _item_1.setVip(_tmpIsVip);
                    final Long _tmpAppWidgetId;
                    if (_cursor.isNull(_cursorIndexOfAppWidgetId)) {
                        _tmpAppWidgetId = null;
                    } else {
                        _tmpAppWidgetId = _cursor.getLong(_cursorIndexOfAppWidgetId);
                    }
                    _item_1.setAppWidgetId(_tmpAppWidgetId);
                    final Integer _tmpGroupId;
                    if (_cursor.isNull(_cursorIndexOfGroupId)) {
                        _tmpGroupId = null;
                    } else {
                        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
                    }
                    _item_1.setGroupId(_tmpGroupId);
                    // new_style is read without a null check.
                    _item_1.setNewStyle(_cursor.getInt(_cursorIndexOfNewStyle));
                    // Replaces the placeholder; a later duplicate app_widget_id wins.
                    _collectionTab.put(_tmpKey, _item_1);
                }
            }
        } finally {
            // Closed on every path.
            _cursor.close();
        }
    }

    /**
     * Fills the given array in place with AppWidgetNote records from tab_note_app_widget, matched
     * on app_widget_id. Font size and text alignment are stored as longs and converted to their
     * types before the record is built.
     */
    public final void fillNote(final LongSparseArray<AppWidgetNote> _collectionTab) {
        // Returns when there are no keys.
        if (_collectionTab.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches below SQLite's bind parameter limit.
        if (_collectionTab.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // One batch, capped at the bind limit.
            LongSparseArray<AppWidgetNote> _tmpInnerMap = new LongSparseArray<AppWidgetNote>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _collectionTab.size();
            while (_mapIndex < _limit) {
                // Copies a key with a null value.
                _tmpInnerMap.put(_collectionTab.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                // Fills a full batch and merges it back.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fillNote(_tmpInnerMap);
                    // Copies the filled notes back under existing keys.
                    _collectionTab.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<AppWidgetNote>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Fills the remaining keys.
            if (_tmpIndex > 0) {
                fillNote(_tmpInnerMap);
                _collectionTab.putAll(_tmpInnerMap);
            }
            // Returns after batching.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Twenty-four columns in the order of the constants below.
        _stringBuilder.append("SELECT `note`,`font_name`,`font_size`,`text_align`,`text_color`,`default_background_img_path`,`default_background_color`,`effect_key`,`effect_img_path`,`background_img_path`,`background_color`,`default_background_colors`,`background_colors`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style` FROM `tab_note_app_widget` WHERE `app_widget_id` IN (");
        final int _inputSize = _collectionTab.size();
        // One placeholder per key.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Only keys are bound.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Ascending key order.
        for (int i = 0; i < _collectionTab.size(); i++) {
            final long _item = _collectionTab.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Read once, so no copy is requested.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // Returns leaving nulls if the key column is missing.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "app_widget_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Positions 0 to 23 in SELECT order.
            final int _cursorIndexOfNote = 0;
            final int _cursorIndexOfFontName = 1;
            final int _cursorIndexOfFontSize = 2;
            final int _cursorIndexOfTextAlign = 3;
            final int _cursorIndexOfTextColor = 4;
            final int _cursorIndexOfDefaultBackgroundImg = 5;
            final int _cursorIndexOfDefaultBackgroundColor = 6;
            final int _cursorIndexOfEffectKey = 7;
            final int _cursorIndexOfEffectImg = 8;
            final int _cursorIndexOfBackgroundImg = 9;
            final int _cursorIndexOfBackgroundColor = 10;
            final int _cursorIndexOfDefaultBackgroundColors = 11;
            final int _cursorIndexOfBackgroundColors = 12;
            final int _cursorIndexOfEditableList = 13;
            final int _cursorIndexOfId_1 = 14;
            final int _cursorIndexOfStyleId = 15;
            final int _cursorIndexOfStyleName = 16;
            final int _cursorIndexOfStyleDesc = 17;
            final int _cursorIndexOfCreateTime = 18;
            final int _cursorIndexOfSize = 19;
            final int _cursorIndexOfIsVip = 20;
            final int _cursorIndexOfAppWidgetId = 21;
            final int _cursorIndexOfGroupId = 22;
            final int _cursorIndexOfNewStyle = 23;
            // One pass over the rows.
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Skips rows for keys that were not requested.
                if (_collectionTab.containsKey(_tmpKey)) {
                    final AppWidgetNote _item_1;
                    final String _tmpNote;
                    if (_cursor.isNull(_cursorIndexOfNote)) {
                        _tmpNote = null;
                    } else {
                        _tmpNote = _cursor.getString(_cursorIndexOfNote);
                    }
                    final String _tmpFontName;
                    if (_cursor.isNull(_cursorIndexOfFontName)) {
                        _tmpFontName = null;
                    } else {
                        _tmpFontName = _cursor.getString(_cursorIndexOfFontName);
                    }
                    final WidgetFontSize _tmpFontSize;
                    final long _tmp;
                    // font_size is read as a primitive long with no null check before conversion.
                    _tmp = _cursor.getLong(_cursorIndexOfFontSize);
                    // fontSizeConverter maps the stored long to a WidgetFontSize.
                    _tmpFontSize = fontSizeConverter.long2fontSize(_tmp);
                    final WidgetTextAlign _tmpTextAlign;
                    final long _tmp_1;
                    _tmp_1 = _cursor.getLong(_cursorIndexOfTextAlign);
                    // textAlignConverter maps the stored long to a WidgetTextAlign.
                    _tmpTextAlign = textAlignConverter.long2textAlign(_tmp_1);
                    final Integer _tmpTextColor;
                    if (_cursor.isNull(_cursorIndexOfTextColor)) {
                        _tmpTextColor = null;
                    } else {
                        _tmpTextColor = _cursor.getInt(_cursorIndexOfTextColor);
                    }
                    // Five note values go to the constructor; the rest is set afterwards.
                    _item_1 = new AppWidgetNote(_tmpNote,_tmpFontName,_tmpFontSize,_tmpTextAlign,_tmpTextColor);
                    final String _tmpDefaultBackgroundImg;
                    if (_cursor.isNull(_cursorIndexOfDefaultBackgroundImg)) {
                        _tmpDefaultBackgroundImg = null;
                    } else {
                        _tmpDefaultBackgroundImg = _cursor.getString(_cursorIndexOfDefaultBackgroundImg);
                    }
                    _item_1.setDefaultBackgroundImg(_tmpDefaultBackgroundImg);
                    final Integer _tmpDefaultBackgroundColor;
                    if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColor)) {
                        _tmpDefaultBackgroundColor = null;
                    } else {
                        _tmpDefaultBackgroundColor = _cursor.getInt(_cursorIndexOfDefaultBackgroundColor);
                    }
                    _item_1.setDefaultBackgroundColor(_tmpDefaultBackgroundColor);
                    final String _tmpEffectKey;
                    if (_cursor.isNull(_cursorIndexOfEffectKey)) {
                        _tmpEffectKey = null;
                    } else {
                        _tmpEffectKey = _cursor.getString(_cursorIndexOfEffectKey);
                    }
                    _item_1.setEffectKey(_tmpEffectKey);
                    final String _tmpEffectImg;
                    if (_cursor.isNull(_cursorIndexOfEffectImg)) {
                        _tmpEffectImg = null;
                    } else {
                        _tmpEffectImg = _cursor.getString(_cursorIndexOfEffectImg);
                    }
                    _item_1.setEffectImg(_tmpEffectImg);
                    final String _tmpBackgroundImg;
                    if (_cursor.isNull(_cursorIndexOfBackgroundImg)) {
                        _tmpBackgroundImg = null;
                    } else {
                        _tmpBackgroundImg = _cursor.getString(_cursorIndexOfBackgroundImg);
                    }
                    _item_1.setBackgroundImg(_tmpBackgroundImg);
                    final Integer _tmpBackgroundColor;
                    if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
                        _tmpBackgroundColor = null;
                    } else {
                        _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
                    }
                    _item_1.setBackgroundColor(_tmpBackgroundColor);
                    final List<Integer> _tmpDefaultBackgroundColors;
                    final String _tmpTmp;
                    if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColors)) {
                        _tmpTmp = null;
                    } else {
                        _tmpTmp = _cursor.getString(_cursorIndexOfDefaultBackgroundColors);
                    }
                    // default_background_colors text becomes an integer list.
                    _tmpDefaultBackgroundColors = listConverter.intListFrom(_tmpTmp);
                    _item_1.setDefaultBackgroundColors(_tmpDefaultBackgroundColors);
                    final List<Integer> _tmpBackgroundColors;
                    final String _tmpTmp_1;
                    if (_cursor.isNull(_cursorIndexOfBackgroundColors)) {
                        _tmpTmp_1 = null;
                    } else {
                        _tmpTmp_1 = _cursor.getString(_cursorIndexOfBackgroundColors);
                    }
                    // background_colors text becomes an integer list.
                    _tmpBackgroundColors = listConverter.intListFrom(_tmpTmp_1);
                    _item_1.setBackgroundColors(_tmpBackgroundColors);
                    final List<String> _tmpEditableList_1;
                    final String _tmpTmp_2;
                    if (_cursor.isNull(_cursorIndexOfEditableList)) {
                        _tmpTmp_2 = null;
                    } else {
                        _tmpTmp_2 = _cursor.getString(_cursorIndexOfEditableList);
                    }
                    // edit_enable text becomes a string list.
                    _tmpEditableList_1 = listConverter.strListFrom(_tmpTmp_2);
                    _item_1.setEditableList(_tmpEditableList_1);
                    final String _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId_1)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId_1);
                    }
                    _item_1.setId(_tmpId);
                    final Integer _tmpStyleId;
                    if (_cursor.isNull(_cursorIndexOfStyleId)) {
                        _tmpStyleId = null;
                    } else {
                        _tmpStyleId = _cursor.getInt(_cursorIndexOfStyleId);
                    }
                    _item_1.setStyleId(_tmpStyleId);
                    final String _tmpStyleName;
                    if (_cursor.isNull(_cursorIndexOfStyleName)) {
                        _tmpStyleName = null;
                    } else {
                        _tmpStyleName = _cursor.getString(_cursorIndexOfStyleName);
                    }
                    _item_1.setStyleName(_tmpStyleName);
                    final String _tmpStyleDesc;
                    if (_cursor.isNull(_cursorIndexOfStyleDesc)) {
                        _tmpStyleDesc = null;
                    } else {
                        _tmpStyleDesc = _cursor.getString(_cursorIndexOfStyleDesc);
                    }
                    _item_1.setStyleDesc(_tmpStyleDesc);
                    final Long _tmpCreateTime;
                    if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                        _tmpCreateTime = null;
                    } else {
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                    }
                    _item_1.setCreateTime(_tmpCreateTime);
                    final Integer _tmpSize;
                    if (_cursor.isNull(_cursorIndexOfSize)) {
                        _tmpSize = null;
                    } else {
                        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                    }
                    _item_1.setSize(_tmpSize);
                    final Integer _tmpIsVip;
                    if (_cursor.isNull(_cursorIndexOfIsVip)) {
                        _tmpIsVip = null;
                    } else {
                        _tmpIsVip = _cursor.getInt(_cursorIndexOfIsVip);
                    }
                    _item_1.setVip(_tmpIsVip);
                    final Long _tmpAppWidgetId;
                    if (_cursor.isNull(_cursorIndexOfAppWidgetId)) {
                        _tmpAppWidgetId = null;
                    } else {
                        _tmpAppWidgetId = _cursor.getLong(_cursorIndexOfAppWidgetId);
                    }
                    _item_1.setAppWidgetId(_tmpAppWidgetId);
                    final Integer _tmpGroupId;
                    if (_cursor.isNull(_cursorIndexOfGroupId)) {
                        _tmpGroupId = null;
                    } else {
                        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
                    }
                    _item_1.setGroupId(_tmpGroupId);
                    // new_style is read without a null check.
                    _item_1.setNewStyle(_cursor.getInt(_cursorIndexOfNewStyle));
                    // Replaces the placeholder; a later duplicate app_widget_id wins.
                    _collectionTab.put(_tmpKey, _item_1);
                }
            }
        } finally {
            // Closed on every path.
            _cursor.close();
        }
    }

    /**
     * Fills the given array in place with AppWidgetChronometer records from
     * tab_chronometer_app_widget, matched on app_widget_id. Seven nullable values, ending with the
     * trigger time, go to the constructor and the shared fields are set afterwards.
     */
    public final void fillChronometer(final LongSparseArray<AppWidgetChronometer> _collectionTab) {
        // Nothing to fill for an empty array.
        if (_collectionTab.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches below SQLite's bind parameter limit.
        if (_collectionTab.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // One batch of at most the bind limit of keys.
            LongSparseArray<AppWidgetChronometer> _tmpInnerMap = new LongSparseArray<AppWidgetChronometer>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _collectionTab.size();
            while (_mapIndex < _limit) {
                // Copies a key with a null value.
                _tmpInnerMap.put(_collectionTab.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                // Fills a full batch and merges it back.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fillChronometer(_tmpInnerMap);
                    // Writes the batch's records into the caller's array.
                    _collectionTab.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<AppWidgetChronometer>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Fills the final partial batch.
            if (_tmpIndex > 0) {
                fillChronometer(_tmpInnerMap);
                _collectionTab.putAll(_tmpInnerMap);
            }
            // Returns after batching.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Twenty-six columns; the constants below number them 0 to 25.
        _stringBuilder.append("SELECT `title`,`title_font_name`,`normal_font_name`,`text_color`,`cycle_unit`,`cycle_count`,`trigger_time`,`default_background_img_path`,`default_background_color`,`effect_key`,`effect_img_path`,`background_img_path`,`background_color`,`default_background_colors`,`background_colors`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style` FROM `tab_chronometer_app_widget` WHERE `app_widget_id` IN (");
        final int _inputSize = _collectionTab.size();
        // One placeholder per key.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Only keys are bound.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Ascending key order.
        for (int i = 0; i < _collectionTab.size(); i++) {
            final long _item = _collectionTab.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // One pass, no copy requested.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // Without the key column nothing is filled.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "app_widget_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Positions in SELECT order, with trigger_time at 6.
            final int _cursorIndexOfTitle = 0;
            final int _cursorIndexOfTitleFontName = 1;
            final int _cursorIndexOfNormalFontName = 2;
            final int _cursorIndexOfTextColor = 3;
            final int _cursorIndexOfCycleUnit = 4;
            final int _cursorIndexOfCycleCount = 5;
            final int _cursorIndexOfTriggerTime = 6;
            final int _cursorIndexOfDefaultBackgroundImg = 7;
            final int _cursorIndexOfDefaultBackgroundColor = 8;
            final int _cursorIndexOfEffectKey = 9;
            final int _cursorIndexOfEffectImg = 10;
            final int _cursorIndexOfBackgroundImg = 11;
            final int _cursorIndexOfBackgroundColor = 12;
            final int _cursorIndexOfDefaultBackgroundColors = 13;
            final int _cursorIndexOfBackgroundColors = 14;
            final int _cursorIndexOfEditableList = 15;
            final int _cursorIndexOfId_1 = 16;
            final int _cursorIndexOfStyleId = 17;
            final int _cursorIndexOfStyleName = 18;
            final int _cursorIndexOfStyleDesc = 19;
            final int _cursorIndexOfCreateTime = 20;
            final int _cursorIndexOfSize = 21;
            final int _cursorIndexOfIsVip = 22;
            final int _cursorIndexOfAppWidgetId = 23;
            final int _cursorIndexOfGroupId = 24;
            final int _cursorIndexOfNewStyle = 25;
            // Single pass over the rows.
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Skips rows for keys that were not requested.
                if (_collectionTab.containsKey(_tmpKey)) {
                    final AppWidgetChronometer _item_1;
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
                    // All seven chronometer values are nullable and passed in column order.
                    _item_1 = new AppWidgetChronometer(_tmpTitle,_tmpTitleFontName,_tmpNormalFontName,_tmpTextColor,_tmpCycleUnit,_tmpCycleCount,_tmpTriggerTime);
                    final String _tmpDefaultBackgroundImg;
                    if (_cursor.isNull(_cursorIndexOfDefaultBackgroundImg)) {
                        _tmpDefaultBackgroundImg = null;
                    } else {
                        _tmpDefaultBackgroundImg = _cursor.getString(_cursorIndexOfDefaultBackgroundImg);
                    }
                    _item_1.setDefaultBackgroundImg(_tmpDefaultBackgroundImg);
                    final Integer _tmpDefaultBackgroundColor;
                    if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColor)) {
                        _tmpDefaultBackgroundColor = null;
                    } else {
                        _tmpDefaultBackgroundColor = _cursor.getInt(_cursorIndexOfDefaultBackgroundColor);
                    }
                    _item_1.setDefaultBackgroundColor(_tmpDefaultBackgroundColor);
                    final String _tmpEffectKey;
                    if (_cursor.isNull(_cursorIndexOfEffectKey)) {
                        _tmpEffectKey = null;
                    } else {
                        _tmpEffectKey = _cursor.getString(_cursorIndexOfEffectKey);
                    }
                    _item_1.setEffectKey(_tmpEffectKey);
                    final String _tmpEffectImg;
                    if (_cursor.isNull(_cursorIndexOfEffectImg)) {
                        _tmpEffectImg = null;
                    } else {
                        _tmpEffectImg = _cursor.getString(_cursorIndexOfEffectImg);
                    }
                    _item_1.setEffectImg(_tmpEffectImg);
                    final String _tmpBackgroundImg;
                    if (_cursor.isNull(_cursorIndexOfBackgroundImg)) {
                        _tmpBackgroundImg = null;
                    } else {
                        _tmpBackgroundImg = _cursor.getString(_cursorIndexOfBackgroundImg);
                    }
                    _item_1.setBackgroundImg(_tmpBackgroundImg);
                    final Integer _tmpBackgroundColor;
                    if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
                        _tmpBackgroundColor = null;
                    } else {
                        _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
                    }
                    _item_1.setBackgroundColor(_tmpBackgroundColor);
                    final List<Integer> _tmpDefaultBackgroundColors;
                    final String _tmpTmp;
                    if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColors)) {
                        _tmpTmp = null;
                    } else {
                        _tmpTmp = _cursor.getString(_cursorIndexOfDefaultBackgroundColors);
                    }
                    // default_background_colors text becomes an integer list.
                    _tmpDefaultBackgroundColors = listConverter.intListFrom(_tmpTmp);
                    _item_1.setDefaultBackgroundColors(_tmpDefaultBackgroundColors);
                    final List<Integer> _tmpBackgroundColors;
                    final String _tmpTmp_1;
                    if (_cursor.isNull(_cursorIndexOfBackgroundColors)) {
                        _tmpTmp_1 = null;
                    } else {
                        _tmpTmp_1 = _cursor.getString(_cursorIndexOfBackgroundColors);
                    }
                    // background_colors text becomes an integer list.
                    _tmpBackgroundColors = listConverter.intListFrom(_tmpTmp_1);
                    _item_1.setBackgroundColors(_tmpBackgroundColors);
                    final List<String> _tmpEditableList;
                    final String _tmpTmp_2;
                    if (_cursor.isNull(_cursorIndexOfEditableList)) {
                        _tmpTmp_2 = null;
                    } else {
                        _tmpTmp_2 = _cursor.getString(_cursorIndexOfEditableList);
                    }
                    // edit_enable text becomes a string list.
                    _tmpEditableList = listConverter.strListFrom(_tmpTmp_2);
                    _item_1.setEditableList(_tmpEditableList);
                    final String _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId_1)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId_1);
                    }
                    _item_1.setId(_tmpId);
                    final Integer _tmpStyleId;
                    if (_cursor.isNull(_cursorIndexOfStyleId)) {
                        _tmpStyleId = null;
                    } else {
                        _tmpStyleId = _cursor.getInt(_cursorIndexOfStyleId);
                    }
                    _item_1.setStyleId(_tmpStyleId);
                    final String _tmpStyleName;
                    if (_cursor.isNull(_cursorIndexOfStyleName)) {
                        _tmpStyleName = null;
                    } else {
                        _tmpStyleName = _cursor.getString(_cursorIndexOfStyleName);
                    }
                    _item_1.setStyleName(_tmpStyleName);
                    final String _tmpStyleDesc;
                    if (_cursor.isNull(_cursorIndexOfStyleDesc)) {
                        _tmpStyleDesc = null;
                    } else {
                        _tmpStyleDesc = _cursor.getString(_cursorIndexOfStyleDesc);
                    }
                    _item_1.setStyleDesc(_tmpStyleDesc);
                    final Long _tmpCreateTime;
                    if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                        _tmpCreateTime = null;
                    } else {
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                    }
                    _item_1.setCreateTime(_tmpCreateTime);
                    final Integer _tmpSize;
                    if (_cursor.isNull(_cursorIndexOfSize)) {
                        _tmpSize = null;
                    } else {
                        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                    }
                    _item_1.setSize(_tmpSize);
                    final Integer _tmpIsVip;
                    if (_cursor.isNull(_cursorIndexOfIsVip)) {
                        _tmpIsVip = null;
                    } else {
                        _tmpIsVip = _cursor.getInt(_cursorIndexOfIsVip);
                    }
                    _item_1.setVip(_tmpIsVip);
                    final Long _tmpAppWidgetId;
                    if (_cursor.isNull(_cursorIndexOfAppWidgetId)) {
                        _tmpAppWidgetId = null;
                    } else {
                        _tmpAppWidgetId = _cursor.getLong(_cursorIndexOfAppWidgetId);
                    }
                    _item_1.setAppWidgetId(_tmpAppWidgetId);
                    final Integer _tmpGroupId;
                    if (_cursor.isNull(_cursorIndexOfGroupId)) {
                        _tmpGroupId = null;
                    } else {
                        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
                    }
                    _item_1.setGroupId(_tmpGroupId);
                    // new_style is read without a null check.
                    _item_1.setNewStyle(_cursor.getInt(_cursorIndexOfNewStyle));
                    // Replaces the placeholder; a later duplicate app_widget_id wins.
                    _collectionTab.put(_tmpKey, _item_1);
                }
            }
        } finally {
            // Closed on every path.
            _cursor.close();
        }
    }

    /**
     * Fills the given array in place with AppWidgetCalendar records from tab_calendar_app_widget,
     * matched on app_widget_id. Five nullable calendar values go to the constructor; text
     * alignment stays a plain integer here, unlike in the note widget.
     */
    public final void fillCalendar(final LongSparseArray<AppWidgetCalendar> _collectionTab) {
        // Returns when no keys are given.
        if (_collectionTab.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches below SQLite's bind parameter limit.
        if (_collectionTab.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // One batch, capped at the bind limit.
            LongSparseArray<AppWidgetCalendar> _tmpInnerMap = new LongSparseArray<AppWidgetCalendar>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _collectionTab.size();
            while (_mapIndex < _limit) {
                // Copies a key with a null value.
                _tmpInnerMap.put(_collectionTab.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                // Fills a full batch and merges it back.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fillCalendar(_tmpInnerMap);
                    // Copies the filled calendars back under existing keys.
                    _collectionTab.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<AppWidgetCalendar>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Fills the last partial batch.
            if (_tmpIndex > 0) {
                fillCalendar(_tmpInnerMap);
                _collectionTab.putAll(_tmpInnerMap);
            }
            // Returns after batching.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Twenty-four columns in the order of the constants below.
        _stringBuilder.append("SELECT `font_name`,`text_color`,`text_align`,`content_img_path`,`show_calendar_detail`,`default_background_img_path`,`default_background_color`,`effect_key`,`effect_img_path`,`background_img_path`,`background_color`,`default_background_colors`,`background_colors`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style` FROM `tab_calendar_app_widget` WHERE `app_widget_id` IN (");
        final int _inputSize = _collectionTab.size();
        // One placeholder per key.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Only keys are bound.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Ascending key order.
        for (int i = 0; i < _collectionTab.size(); i++) {
            final long _item = _collectionTab.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Read once, so no copy is requested.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // Returns leaving nulls if the key column is missing.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "app_widget_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Positions 0 to 23 in SELECT order.
            final int _cursorIndexOfFontName = 0;
            final int _cursorIndexOfTextColor = 1;
            final int _cursorIndexOfTextAlign = 2;
            final int _cursorIndexOfContentImgPath = 3;
            final int _cursorIndexOfShowCalendarDetail = 4;
            final int _cursorIndexOfDefaultBackgroundImg = 5;
            final int _cursorIndexOfDefaultBackgroundColor = 6;
            final int _cursorIndexOfEffectKey = 7;
            final int _cursorIndexOfEffectImg = 8;
            final int _cursorIndexOfBackgroundImg = 9;
            final int _cursorIndexOfBackgroundColor = 10;
            final int _cursorIndexOfDefaultBackgroundColors = 11;
            final int _cursorIndexOfBackgroundColors = 12;
            final int _cursorIndexOfEditableList = 13;
            final int _cursorIndexOfId_1 = 14;
            final int _cursorIndexOfStyleId = 15;
            final int _cursorIndexOfStyleName = 16;
            final int _cursorIndexOfStyleDesc = 17;
            final int _cursorIndexOfCreateTime = 18;
            final int _cursorIndexOfSize = 19;
            final int _cursorIndexOfIsVip = 20;
            final int _cursorIndexOfAppWidgetId = 21;
            final int _cursorIndexOfGroupId = 22;
            final int _cursorIndexOfNewStyle = 23;
            // One pass over the rows.
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Skips rows for keys that were not requested.
                if (_collectionTab.containsKey(_tmpKey)) {
                    final AppWidgetCalendar _item_1;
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
                    // Five nullable values in column order go to the constructor.
                    _item_1 = new AppWidgetCalendar(_tmpFontName,_tmpTextColor,_tmpTextAlign,_tmpContentImgPath,_tmpShowCalendarDetail);
                    final String _tmpDefaultBackgroundImg;
                    if (_cursor.isNull(_cursorIndexOfDefaultBackgroundImg)) {
                        _tmpDefaultBackgroundImg = null;
                    } else {
                        _tmpDefaultBackgroundImg = _cursor.getString(_cursorIndexOfDefaultBackgroundImg);
                    }
                    _item_1.setDefaultBackgroundImg(_tmpDefaultBackgroundImg);
                    final Integer _tmpDefaultBackgroundColor;
                    if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColor)) {
                        _tmpDefaultBackgroundColor = null;
                    } else {
                        _tmpDefaultBackgroundColor = _cursor.getInt(_cursorIndexOfDefaultBackgroundColor);
                    }
                    _item_1.setDefaultBackgroundColor(_tmpDefaultBackgroundColor);
                    final String _tmpEffectKey;
                    if (_cursor.isNull(_cursorIndexOfEffectKey)) {
                        _tmpEffectKey = null;
                    } else {
                        _tmpEffectKey = _cursor.getString(_cursorIndexOfEffectKey);
                    }
                    _item_1.setEffectKey(_tmpEffectKey);
                    final String _tmpEffectImg;
                    if (_cursor.isNull(_cursorIndexOfEffectImg)) {
                        _tmpEffectImg = null;
                    } else {
                        _tmpEffectImg = _cursor.getString(_cursorIndexOfEffectImg);
                    }
                    _item_1.setEffectImg(_tmpEffectImg);
                    final String _tmpBackgroundImg;
                    if (_cursor.isNull(_cursorIndexOfBackgroundImg)) {
                        _tmpBackgroundImg = null;
                    } else {
                        _tmpBackgroundImg = _cursor.getString(_cursorIndexOfBackgroundImg);
                    }
                    _item_1.setBackgroundImg(_tmpBackgroundImg);
                    final Integer _tmpBackgroundColor;
                    if (_cursor.isNull(_cursorIndexOfBackgroundColor)) {
                        _tmpBackgroundColor = null;
                    } else {
                        _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
                    }
                    _item_1.setBackgroundColor(_tmpBackgroundColor);
                    final List<Integer> _tmpDefaultBackgroundColors;
                    final String _tmpTmp;
                    if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColors)) {
                        _tmpTmp = null;
                    } else {
                        _tmpTmp = _cursor.getString(_cursorIndexOfDefaultBackgroundColors);
                    }
                    // default_background_colors text becomes an integer list.
                    _tmpDefaultBackgroundColors = listConverter.intListFrom(_tmpTmp);
                    _item_1.setDefaultBackgroundColors(_tmpDefaultBackgroundColors);
                    final List<Integer> _tmpBackgroundColors;
                    final String _tmpTmp_1;
                    if (_cursor.isNull(_cursorIndexOfBackgroundColors)) {
                        _tmpTmp_1 = null;
                    } else {
                        _tmpTmp_1 = _cursor.getString(_cursorIndexOfBackgroundColors);
                    }
                    // background_colors text becomes an integer list.
                    _tmpBackgroundColors = listConverter.intListFrom(_tmpTmp_1);
                    _item_1.setBackgroundColors(_tmpBackgroundColors);
                    final List<String> _tmpEditableList;
                    final String _tmpTmp_2;
                    if (_cursor.isNull(_cursorIndexOfEditableList)) {
                        _tmpTmp_2 = null;
                    } else {
                        _tmpTmp_2 = _cursor.getString(_cursorIndexOfEditableList);
                    }
                    // edit_enable text becomes a string list.
                    _tmpEditableList = listConverter.strListFrom(_tmpTmp_2);
                    _item_1.setEditableList(_tmpEditableList);
                    final String _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId_1)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId_1);
                    }
                    _item_1.setId(_tmpId);
                    final Integer _tmpStyleId;
                    if (_cursor.isNull(_cursorIndexOfStyleId)) {
                        _tmpStyleId = null;
                    } else {
                        _tmpStyleId = _cursor.getInt(_cursorIndexOfStyleId);
                    }
                    _item_1.setStyleId(_tmpStyleId);
                    final String _tmpStyleName;
                    if (_cursor.isNull(_cursorIndexOfStyleName)) {
                        _tmpStyleName = null;
                    } else {
                        _tmpStyleName = _cursor.getString(_cursorIndexOfStyleName);
                    }
                    _item_1.setStyleName(_tmpStyleName);
                    final String _tmpStyleDesc;
                    if (_cursor.isNull(_cursorIndexOfStyleDesc)) {
                        _tmpStyleDesc = null;
                    } else {
                        _tmpStyleDesc = _cursor.getString(_cursorIndexOfStyleDesc);
                    }
                    _item_1.setStyleDesc(_tmpStyleDesc);
                    final Long _tmpCreateTime;
                    if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                        _tmpCreateTime = null;
                    } else {
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                    }
                    _item_1.setCreateTime(_tmpCreateTime);
                    final Integer _tmpSize;
                    if (_cursor.isNull(_cursorIndexOfSize)) {
                        _tmpSize = null;
                    } else {
                        _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                    }
                    _item_1.setSize(_tmpSize);
                    final Integer _tmpIsVip;
                    if (_cursor.isNull(_cursorIndexOfIsVip)) {
                        _tmpIsVip = null;
                    } else {
                        _tmpIsVip = _cursor.getInt(_cursorIndexOfIsVip);
                    }
                    _item_1.setVip(_tmpIsVip);
                    final Long _tmpAppWidgetId;
                    if (_cursor.isNull(_cursorIndexOfAppWidgetId)) {
                        _tmpAppWidgetId = null;
                    } else {
                        _tmpAppWidgetId = _cursor.getLong(_cursorIndexOfAppWidgetId);
                    }
                    _item_1.setAppWidgetId(_tmpAppWidgetId);
                    final Integer _tmpGroupId;
                    if (_cursor.isNull(_cursorIndexOfGroupId)) {
                        _tmpGroupId = null;
                    } else {
                        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
                    }
                    _item_1.setGroupId(_tmpGroupId);
                    // new_style is read without a null check.
                    _item_1.setNewStyle(_cursor.getInt(_cursorIndexOfNewStyle));
                    // Replaces the placeholder; a later duplicate app_widget_id wins.
                    _collectionTab.put(_tmpKey, _item_1);
                }
            }
        } finally {
            // Closed on every path.
            _cursor.close();
        }
    }

    /**
     * Fills the given array in place with pairs of a tab_device_panel_widget row, matched on
     * app_widget_id, and its image row from device_panel_image, found by the panel's own id. Keys
     * with no panel row keep a null value.
     */
    public final void fillDevicePanelWithImages(
            final LongSparseArray<DevicePanelWithImages> _collectionTab) {
        // Nothing to fill for an empty array.
        if (_collectionTab.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches below SQLite's bind parameter limit.
        if (_collectionTab.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // One batch of at most the bind limit of keys.
            LongSparseArray<DevicePanelWithImages> _tmpInnerMap = new LongSparseArray<DevicePanelWithImages>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _collectionTab.size();
            while (_mapIndex < _limit) {
                // Copies a key with a null value.
                _tmpInnerMap.put(_collectionTab.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                // Fills a full batch and merges it back.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fillDevicePanelWithImages(_tmpInnerMap);
                    // Writes the batch's pairs into the caller's array.
                    _collectionTab.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<DevicePanelWithImages>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Fills the remaining keys.
            if (_tmpIndex > 0) {
                fillDevicePanelWithImages(_tmpInnerMap);
                _collectionTab.putAll(_tmpInnerMap);
            }
            // Returns after batching.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Twenty-seven columns: id is at 17, app_widget_id at 24 and new_style at 26, as the
        // numeric indexes below assume.
        _stringBuilder.append("SELECT `font_name`,`text_color`,`device_info_item_type`,`device_info_item_color`,`jump_app_key`,`health_code_target`,`wechat_qrcode_username`,`qrcode_name`,`default_background_img_path`,`default_background_color`,`effect_key`,`effect_img_path`,`background_img_path`,`background_color`,`default_background_colors`,`background_colors`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style` FROM `tab_device_panel_widget` WHERE `app_widget_id` IN (");
        final int _inputSize = _collectionTab.size();
        // One placeholder per key.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Only keys are bound.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Ascending key order.
        for (int i = 0; i < _collectionTab.size(); i++) {
            final long _item = _collectionTab.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // A copy may be made, because this cursor is walked twice.
        final Cursor _cursor = DBUtil.query(database, _stmt, true, null);
        try {
            // Without the key column every value stays null.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "app_widget_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // id is the eighteenth column, so index 17; it is the key into device_panel_image.
            final int _cursorIndexOfId = 17;
            // Keys are panel ids; values start null and loadDevicePanelImages replaces them.
            final ArrayMap<String, DevicePanelImage> _collectionImages = new ArrayMap<String, DevicePanelImage>();
            // First pass gathers non-null panel ids.
            while (_cursor.moveToNext()) {
                if (!_cursor.isNull(_cursorIndexOfId)) {
                    final String _tmpKey = _cursor.getString(_cursorIndexOfId);
                    _collectionImages.put(_tmpKey, null);
                }
            }
            // Rewinds for the second pass.
            _cursor.moveToPosition(-1);
            // Loads every needed image row before the panels are built.
            loadDevicePanelImages(_collectionImages);
            while (_cursor.moveToNext()) {
                final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
                // Skips rows for keys that were not requested.
                if (_collectionTab.containsKey(_tmpKey_1)) {
                    final AppWidgetDevicePanel _item_1;
                    boolean _isAllNull = true;
                    // A panel is built unless all 27 columns, 0 to 26, are null.
                    for (int _column = 0; _column <= 26 && _isAllNull; _column++) {
                        _isAllNull = _cursor.isNull(_column);
                    }
                    if (_isAllNull) {
                        _item_1 = null;
                    } else {
                        final String _tmpFontName = _cursor.isNull(0) ? null : _cursor.getString(0);
                        final Integer _tmpTextColor = _cursor.isNull(1) ? null : Integer.valueOf(_cursor.getInt(1));
                        final Integer _tmpItemType = _cursor.isNull(2) ? null : Integer.valueOf(_cursor.getInt(2));
                        final Integer _tmpItemColor = _cursor.isNull(3) ? null : Integer.valueOf(_cursor.getInt(3));
                        final String _tmpJumpAppKey = _cursor.isNull(4) ? null : _cursor.getString(4);
                        final String _tmpHealthCodeTarget = _cursor.isNull(5) ? null : _cursor.getString(5);
                        final String _tmpQrcodeUsername = _cursor.isNull(6) ? null : _cursor.getString(6);
                        final String _tmpQrcodeName = _cursor.isNull(7) ? null : _cursor.getString(7);
                        // Eight panel values go to the constructor; the rest is set by the calls
                        // that follow.
                        _item_1 = new AppWidgetDevicePanel(_tmpFontName,_tmpTextColor,_tmpItemType,_tmpItemColor,_tmpJumpAppKey,_tmpHealthCodeTarget,_tmpQrcodeUsername,_tmpQrcodeName);
                        _item_1.setDefaultBackgroundImg(_cursor.isNull(8) ? null : _cursor.getString(8));
                        _item_1.setDefaultBackgroundColor(_cursor.isNull(9) ? null : Integer.valueOf(_cursor.getInt(9)));
                        _item_1.setEffectKey(_cursor.isNull(10) ? null : _cursor.getString(10));
                        _item_1.setEffectImg(_cursor.isNull(11) ? null : _cursor.getString(11));
                        _item_1.setBackgroundImg(_cursor.isNull(12) ? null : _cursor.getString(12));
                        _item_1.setBackgroundColor(_cursor.isNull(13) ? null : Integer.valueOf(_cursor.getInt(13)));
                        final String _tmpTmp = _cursor.isNull(14) ? null : _cursor.getString(14);
                        // Column 14 text becomes the default background integer list.
                        _item_1.setDefaultBackgroundColors(listConverter.intListFrom(_tmpTmp));
                        final String _tmpTmp_1 = _cursor.isNull(15) ? null : _cursor.getString(15);
                        // Column 15 text becomes the background integer list.
                        _item_1.setBackgroundColors(listConverter.intListFrom(_tmpTmp_1));
                        final String _tmpTmp_2 = _cursor.isNull(16) ? null : _cursor.getString(16);
                        // Column 16, edit_enable, becomes a string list.
                        _item_1.setEditableList(listConverter.strListFrom(_tmpTmp_2));
                        _item_1.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                        _item_1.setStyleId(_cursor.isNull(18) ? null : Integer.valueOf(_cursor.getInt(18)));
                        _item_1.setStyleName(_cursor.isNull(19) ? null : _cursor.getString(19));
                        _item_1.setStyleDesc(_cursor.isNull(20) ? null : _cursor.getString(20));
                        _item_1.setCreateTime(_cursor.isNull(21) ? null : Long.valueOf(_cursor.getLong(21)));
                        _item_1.setSize(_cursor.isNull(22) ? null : Integer.valueOf(_cursor.getInt(22)));
                        _item_1.setVip(_cursor.isNull(23) ? null : Integer.valueOf(_cursor.getInt(23)));
                        _item_1.setAppWidgetId(_cursor.isNull(24) ? null : Long.valueOf(_cursor.getLong(24)));
                        _item_1.setGroupId(_cursor.isNull(25) ? null : Integer.valueOf(_cursor.getInt(25)));
                        // new_style is read without a null check.
                        _item_1.setNewStyle(_cursor.getInt(26));
                    }
                    final DevicePanelImage _tmpImage;
                    // Image lookup by the panel id; null when the id is null or has no image row.
                    if (!_cursor.isNull(_cursorIndexOfId)) {
                        final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
                        _tmpImage = _collectionImages.get(_tmpKey_2);
                    } else {
                        _tmpImage = null;
                    }
                    final DevicePanelWithImages _item_2 = new DevicePanelWithImages(_item_1,_tmpImage);
                    // Replaces the placeholder; a later duplicate app_widget_id wins.
                    _collectionTab.put(_tmpKey_1, _item_2);
                }
            }
        } finally {
            // Closed on every path.
            _cursor.close();
        }
    }

    /**
     * Fills the given array in place with SuperWidgetStyleV2 records from tab_super_widget_v2,
     * matched on app_widget_id. Five of the constructor values are decoded by
     * superWidgetConverter: the layout enum, the content image map, the sub widget map, the jump
     * app list and the style.
     */
    public final void fillSuperWidgetStyleV2(
            final LongSparseArray<SuperWidgetStyleV2> _collectionTab) {
        // Returns when there are no keys.
        if (_collectionTab.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches below SQLite's bind parameter limit.
        if (_collectionTab.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // One batch, capped at the bind limit.
            LongSparseArray<SuperWidgetStyleV2> _tmpInnerMap = new LongSparseArray<SuperWidgetStyleV2>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _collectionTab.size();
            while (_mapIndex < _limit) {
                // Copies a key with a null value.
                _tmpInnerMap.put(_collectionTab.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                // Fills a full batch and merges it back.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    fillSuperWidgetStyleV2(_tmpInnerMap);
                    // Copies the filled records back under existing keys.
                    _collectionTab.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<SuperWidgetStyleV2>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Fills the last partial batch.
            if (_tmpIndex > 0) {
                fillSuperWidgetStyleV2(_tmpInnerMap);
                _collectionTab.putAll(_tmpInnerMap);
            }
            // Returns after batching.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Twenty-one columns: indexes 0 to 9 are the constructor values, 10 is edit_enable, 11 id
        // and 18 app_widget_id.
        _stringBuilder.append("SELECT `layout_type`,`wallpaper`,`background`,`font_name`,`text_color`,`temp_color`,`content_images`,`sub_widgets`,`jump_apps`,`style`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style` FROM `tab_super_widget_v2` WHERE `app_widget_id` IN (");
        final int _inputSize = _collectionTab.size();
        // One placeholder per key.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Only keys are bound.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Ascending key order.
        for (int i = 0; i < _collectionTab.size(); i++) {
            final long _item = _collectionTab.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // One pass, no copy requested.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // Without the key column nothing is filled.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "app_widget_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Single pass over the rows.
            while (_cursor.moveToNext()) {
                final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                // Skips rows for keys that were not requested.
                if (_collectionTab.containsKey(_tmpKey)) {
                    final SuperWidgetStyleV2 _item_1;
                    // layout_type is read as a primitive int with no null check and mapped to a
                    // SuperWidgetEnum.
                    final SuperWidgetEnum _tmpLayoutType = superWidgetConverter.intToSuperWidgetEnum(_cursor.getInt(0));
                    final String _tmpWallpaper = _cursor.isNull(1) ? null : _cursor.getString(1);
                    final String _tmpBackground = _cursor.isNull(2) ? null : _cursor.getString(2);
                    final String _tmpFontName = _cursor.isNull(3) ? null : _cursor.getString(3);
                    final Integer _tmpTextColor = _cursor.isNull(4) ? null : Integer.valueOf(_cursor.getInt(4));
                    final Integer _tmpTempColor = _cursor.isNull(5) ? null : Integer.valueOf(_cursor.getInt(5));
                    final String _tmpTmp = _cursor.isNull(6) ? null : _cursor.getString(6);
                    // content_images text is decoded into a map from string to a list of strings.
                    final Map<String, List<String>> _tmpContentImages = superWidgetConverter.strToMapImages(_tmpTmp);
                    final String _tmpTmp_1 = _cursor.isNull(7) ? null : _cursor.getString(7);
                    // sub_widgets text is decoded into a map from string to AppWidgetStyle.
                    final Map<String, AppWidgetStyle> _tmpSubWidgets = superWidgetConverter.strToSubWidgets(_tmpTmp_1);
                    final String _tmpTmp_2 = _cursor.isNull(8) ? null : _cursor.getString(8);
                    // jump_apps text is decoded into a list of JumpApp.
                    final List<JumpApp> _tmpJumpApps = superWidgetConverter.strToJumpAppList(_tmpTmp_2);
                    final String _tmpTmp_3 = _cursor.isNull(9) ? null : _cursor.getString(9);
                    // style text is decoded into a SuperWidgetStyle.
                    final SuperWidgetStyle _tmpStyle = superWidgetConverter.strToStyle(_tmpTmp_3);
                    // Ten values go to the constructor in column order 0 to 9.
                    _item_1 = new SuperWidgetStyleV2(_tmpLayoutType,_tmpWallpaper,_tmpBackground,_tmpFontName,_tmpTextColor,_tmpTempColor,_tmpContentImages,_tmpSubWidgets,_tmpJumpApps,_tmpStyle);
                    final String _tmpTmp_4 = _cursor.isNull(10) ? null : _cursor.getString(10);
                    // edit_enable text becomes a string list.
                    _item_1.setEditableList(listConverter.strListFrom(_tmpTmp_4));
                    _item_1.setId(_cursor.isNull(11) ? null : _cursor.getString(11));
                    _item_1.setStyleId(_cursor.isNull(12) ? null : Integer.valueOf(_cursor.getInt(12)));
                    _item_1.setStyleName(_cursor.isNull(13) ? null : _cursor.getString(13));
                    _item_1.setStyleDesc(_cursor.isNull(14) ? null : _cursor.getString(14));
                    _item_1.setCreateTime(_cursor.isNull(15) ? null : Long.valueOf(_cursor.getLong(15)));
                    _item_1.setSize(_cursor.isNull(16) ? null : Integer.valueOf(_cursor.getInt(16)));
                    _item_1.setVip(_cursor.isNull(17) ? null : Integer.valueOf(_cursor.getInt(17)));
                    _item_1.setAppWidgetId(_cursor.isNull(18) ? null : Long.valueOf(_cursor.getLong(18)));
                    _item_1.setGroupId(_cursor.isNull(19) ? null : Integer.valueOf(_cursor.getInt(19)));
                    // new_style is read without a null check.
                    _item_1.setNewStyle(_cursor.getInt(20));
                    // Replaces the placeholder; a later duplicate app_widget_id wins.
                    _collectionTab.put(_tmpKey, _item_1);
                }
            }
        } finally {
            // Closed on every path.
            _cursor.close();
        }
    }

    /**
     * Replaces each null value in the map, in place, with the device_panel_image row whose
     * device_panel_id equals the key. Keys without an image row keep their null value. It is
     * called by fillDevicePanelWithImages while that method's cursor is still open.
     */
    public final void loadDevicePanelImages(
            final ArrayMap<String, DevicePanelImage> _map) {
        // The key set is taken once and used both for the emptiness check and for binding.
        final Set<String> __mapKeySet = _map.keySet();
        // No keys means no query.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches below SQLite's bind parameter limit.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // One batch of at most the bind limit of keys.
            ArrayMap<String, DevicePanelImage> _tmpInnerMap = new ArrayMap<String, DevicePanelImage>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // keyAt walks the map by index; only the key is copied, with a null value.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                // A full batch is loaded and merged back; 1,200 keys with a limit of 999 give one
                // batch here and 201 keys after the loop.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    loadDevicePanelImages(_tmpInnerMap);
                    // putAll copies the loaded images back under keys already present, so the
                    // map's size does not change during the index walk.
                    _map.putAll((Map<String, DevicePanelImage>) _tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, DevicePanelImage>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Loads the final partial batch.
            if (_tmpIndex > 0) {
                loadDevicePanelImages(_tmpInnerMap);
                _map.putAll((Map<String, DevicePanelImage>) _tmpInnerMap);
            }
            // Returns after batching.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Twelve columns in the order of the constants below; device_panel_id at 1 is the match
        // column.
        _stringBuilder.append("SELECT `id`,`device_panel_id`,`create_time`,`date_back_img_path`,`weather_back_img_path`,`battery_back_img_path`,`wifi_back_img_path`,`bluetooth_back_img_path`,`wifi_ap_back_img_path`,`flower_back_img_path`,`qrcode_back_img_path`,`device_info_back_img_path` FROM `device_panel_image` WHERE `device_panel_id` IN (");
        final int _inputSize = __mapKeySet.size();
        // One placeholder per key.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Only keys are bound.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in key-set order; a null key is bound as NULL, which never equals any row
        // in an IN test.
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // One pass, no copy requested.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // Returns leaving nulls if the match column is missing.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "device_panel_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Positions 0 to 11 in SELECT order.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfDevicePanelId = 1;
            final int _cursorIndexOfCreateTime = 2;
            final int _cursorIndexOfDateBackImgPath = 3;
            final int _cursorIndexOfWeatherBackImgPath = 4;
            final int _cursorIndexOfBatteryBackImgPath = 5;
            final int _cursorIndexOfWifiBackImgPath = 6;
            final int _cursorIndexOfBluetoothBackImgPath = 7;
            final int _cursorIndexOfWifiApBackImgPath = 8;
            final int _cursorIndexOfFlowerBackImgPath = 9;
            final int _cursorIndexOfQrcodeBackImgPath = 10;
            final int _cursorIndexOfDeviceInfoBackImgPath = 11;
            // One pass over the image rows.
            while (_cursor.moveToNext()) {
                // Rows with a null device_panel_id cannot match a key and are skipped.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey = _cursor.getString(_itemKeyIndex);
                    // Skips rows for keys that were not requested.
                    if (_map.containsKey(_tmpKey)) {
                        final DevicePanelImage _item_1;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpDevicePanelId;
                        if (_cursor.isNull(_cursorIndexOfDevicePanelId)) {
                            _tmpDevicePanelId = null;
                        } else {
                            _tmpDevicePanelId = _cursor.getString(_cursorIndexOfDevicePanelId);
                        }
                        final Long _tmpCreateTime;
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmpCreateTime = null;
                        } else {
                            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        }
                        final String _tmpDateBackImgPath;
                        if (_cursor.isNull(_cursorIndexOfDateBackImgPath)) {
                            _tmpDateBackImgPath = null;
                        } else {
                            _tmpDateBackImgPath = _cursor.getString(_cursorIndexOfDateBackImgPath);
                        }
                        final String _tmpWeatherBackImgPath;
                        if (_cursor.isNull(_cursorIndexOfWeatherBackImgPath)) {
                            _tmpWeatherBackImgPath = null;
                        } else {
                            _tmpWeatherBackImgPath = _cursor.getString(_cursorIndexOfWeatherBackImgPath);
                        }
                        final String _tmpBatteryBackImgPath;
                        if (_cursor.isNull(_cursorIndexOfBatteryBackImgPath)) {
                            _tmpBatteryBackImgPath = null;
                        } else {
                            _tmpBatteryBackImgPath = _cursor.getString(_cursorIndexOfBatteryBackImgPath);
                        }
                        final String _tmpWifiBackImgPath;
                        if (_cursor.isNull(_cursorIndexOfWifiBackImgPath)) {
                            _tmpWifiBackImgPath = null;
                        } else {
                            _tmpWifiBackImgPath = _cursor.getString(_cursorIndexOfWifiBackImgPath);
                        }
                        final String _tmpBluetoothBackImgPath;
                        if (_cursor.isNull(_cursorIndexOfBluetoothBackImgPath)) {
                            _tmpBluetoothBackImgPath = null;
                        } else {
                            _tmpBluetoothBackImgPath = _cursor.getString(_cursorIndexOfBluetoothBackImgPath);
                        }
                        final String _tmpWifiApBackImgPath;
                        if (_cursor.isNull(_cursorIndexOfWifiApBackImgPath)) {
                            _tmpWifiApBackImgPath = null;
                        } else {
                            _tmpWifiApBackImgPath = _cursor.getString(_cursorIndexOfWifiApBackImgPath);
                        }
                        final String _tmpFlowerBackImgPath;
                        if (_cursor.isNull(_cursorIndexOfFlowerBackImgPath)) {
                            _tmpFlowerBackImgPath = null;
                        } else {
                            _tmpFlowerBackImgPath = _cursor.getString(_cursorIndexOfFlowerBackImgPath);
                        }
                        final String _tmpQrcodeBackImgPath;
                        if (_cursor.isNull(_cursorIndexOfQrcodeBackImgPath)) {
                            _tmpQrcodeBackImgPath = null;
                        } else {
                            _tmpQrcodeBackImgPath = _cursor.getString(_cursorIndexOfQrcodeBackImgPath);
                        }
                        final String _tmpDeviceInfoBackImgPath;
                        if (_cursor.isNull(_cursorIndexOfDeviceInfoBackImgPath)) {
                            _tmpDeviceInfoBackImgPath = null;
                        } else {
                            _tmpDeviceInfoBackImgPath = _cursor.getString(_cursorIndexOfDeviceInfoBackImgPath);
                        }
                        // All twelve values go to the constructor in column order.
                        _item_1 = new DevicePanelImage(_tmpId,_tmpDevicePanelId,_tmpCreateTime,_tmpDateBackImgPath,_tmpWeatherBackImgPath,_tmpBatteryBackImgPath,_tmpWifiBackImgPath,_tmpBluetoothBackImgPath,_tmpWifiApBackImgPath,_tmpFlowerBackImgPath,_tmpQrcodeBackImgPath,_tmpDeviceInfoBackImgPath);
                        // Replaces the placeholder; if two image rows share a device_panel_id, the
                        // later one wins.
                        _map.put(_tmpKey, _item_1);
                    }
                }
            }
        } finally {
            // Closed on every path.
            _cursor.close();
        }
    }

    /**
     * Replaces each null value in the map, in place, with the super_widget_image row whose
     * super_widget_id equals the key. Keys without a row keep a null value. It is shared by the
     * girl, penguin, rabbit and universe fill methods.
     */
    public final void loadSuperWidgetImages(final ArrayMap<String, SuperWidgetImage> _map) {
        // The key set serves both the emptiness check and the binding below.
        final Set<String> __mapKeySet = _map.keySet();
        // No keys, no query.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches below SQLite's bind parameter limit.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // One batch of at most the bind limit of keys.
            ArrayMap<String, SuperWidgetImage> _tmpInnerMap = new ArrayMap<String, SuperWidgetImage>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // Copies the key at this index with a null value.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                // A full batch is loaded, merged back and replaced by a new empty map.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    loadSuperWidgetImages(_tmpInnerMap);
                    // Copies the loaded images back under existing keys, so the map's size stays
                    // fixed during the walk.
                    _map.putAll((Map<String, SuperWidgetImage>) _tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, SuperWidgetImage>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Loads the final partial batch.
            if (_tmpIndex > 0) {
                loadSuperWidgetImages(_tmpInnerMap);
                _map.putAll((Map<String, SuperWidgetImage>) _tmpInnerMap);
            }
            // Returns after batching.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Twenty-five columns in the order of the constants below; super_widget_id at 1 is the
        // match column.
        _stringBuilder.append("SELECT `id`,`super_widget_id`,`create_time`,`wallpaper_img`,`background_img`,`ap_open_img`,`ap_close_img`,`signal_open_img`,`signal_close_img`,`bluetooth_open_img`,`bluetooth_close_img`,`wifi_open_img`,`wifi_close_img`,`battery_level_zero`,`battery_level_one`,`battery_level_two`,`battery_level_three`,`battery_level_four`,`battery_level_five`,`storage_level_zero`,`storage_level_one`,`storage_level_two`,`storage_level_three`,`storage_level_four`,`storage_level_five` FROM `super_widget_image` WHERE `super_widget_id` IN (");
        final int _inputSize = __mapKeySet.size();
        // One placeholder per key.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Only keys are bound.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Key-set order; a null key is bound as NULL and matches no row.
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // One pass, no copy requested.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // Returns leaving nulls if the match column is missing.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "super_widget_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Positions 0 to 24 in SELECT order.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfSuperWidgetId = 1;
            final int _cursorIndexOfCreateTime = 2;
            final int _cursorIndexOfWallpaperImg = 3;
            final int _cursorIndexOfBackgroundImg = 4;
            final int _cursorIndexOfApOpenImg = 5;
            final int _cursorIndexOfApCloseImg = 6;
            final int _cursorIndexOfSignalOpenImg = 7;
            final int _cursorIndexOfSignalCloseImg = 8;
            final int _cursorIndexOfBluetoothOpenImg = 9;
            final int _cursorIndexOfBluetoothCloseImg = 10;
            final int _cursorIndexOfWifiOpenImg = 11;
            final int _cursorIndexOfWifiCloseImg = 12;
            final int _cursorIndexOfBatteryLevelZero = 13;
            final int _cursorIndexOfBatteryLevelOne = 14;
            final int _cursorIndexOfBatteryLevelTwo = 15;
            final int _cursorIndexOfBatteryLevelThree = 16;
            final int _cursorIndexOfBatteryLevelFour = 17;
            final int _cursorIndexOfBatteryLevelFive = 18;
            final int _cursorIndexOfStorageLevelZero = 19;
            final int _cursorIndexOfStorageLevelOne = 20;
            final int _cursorIndexOfStorageLevelTwo = 21;
            final int _cursorIndexOfStorageLevelThree = 22;
            final int _cursorIndexOfStorageLevelFour = 23;
            final int _cursorIndexOfStorageLevelFive = 24;
            // One pass over the image rows.
            while (_cursor.moveToNext()) {
                // Rows with a null super_widget_id are skipped.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey = _cursor.getString(_itemKeyIndex);
                    // Skips rows for keys that were not requested.
                    if (_map.containsKey(_tmpKey)) {
                        final SuperWidgetImage _item_1;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpSuperWidgetId;
                        if (_cursor.isNull(_cursorIndexOfSuperWidgetId)) {
                            _tmpSuperWidgetId = null;
                        } else {
                            _tmpSuperWidgetId = _cursor.getString(_cursorIndexOfSuperWidgetId);
                        }
                        final Long _tmpCreateTime;
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmpCreateTime = null;
                        } else {
                            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        }
                        final String _tmpWallpaperImg;
                        if (_cursor.isNull(_cursorIndexOfWallpaperImg)) {
                            _tmpWallpaperImg = null;
                        } else {
                            _tmpWallpaperImg = _cursor.getString(_cursorIndexOfWallpaperImg);
                        }
                        final String _tmpBackgroundImg;
                        if (_cursor.isNull(_cursorIndexOfBackgroundImg)) {
                            _tmpBackgroundImg = null;
                        } else {
                            _tmpBackgroundImg = _cursor.getString(_cursorIndexOfBackgroundImg);
                        }
                        final String _tmpApOpenImg;
                        if (_cursor.isNull(_cursorIndexOfApOpenImg)) {
                            _tmpApOpenImg = null;
                        } else {
                            _tmpApOpenImg = _cursor.getString(_cursorIndexOfApOpenImg);
                        }
                        final String _tmpApCloseImg;
                        if (_cursor.isNull(_cursorIndexOfApCloseImg)) {
                            _tmpApCloseImg = null;
                        } else {
                            _tmpApCloseImg = _cursor.getString(_cursorIndexOfApCloseImg);
                        }
                        final String _tmpSignalOpenImg;
                        if (_cursor.isNull(_cursorIndexOfSignalOpenImg)) {
                            _tmpSignalOpenImg = null;
                        } else {
                            _tmpSignalOpenImg = _cursor.getString(_cursorIndexOfSignalOpenImg);
                        }
                        final String _tmpSignalCloseImg;
                        if (_cursor.isNull(_cursorIndexOfSignalCloseImg)) {
                            _tmpSignalCloseImg = null;
                        } else {
                            _tmpSignalCloseImg = _cursor.getString(_cursorIndexOfSignalCloseImg);
                        }
                        final String _tmpBluetoothOpenImg;
                        if (_cursor.isNull(_cursorIndexOfBluetoothOpenImg)) {
                            _tmpBluetoothOpenImg = null;
                        } else {
                            _tmpBluetoothOpenImg = _cursor.getString(_cursorIndexOfBluetoothOpenImg);
                        }
                        final String _tmpBluetoothCloseImg;
                        if (_cursor.isNull(_cursorIndexOfBluetoothCloseImg)) {
                            _tmpBluetoothCloseImg = null;
                        } else {
                            _tmpBluetoothCloseImg = _cursor.getString(_cursorIndexOfBluetoothCloseImg);
                        }
                        final String _tmpWifiOpenImg;
                        if (_cursor.isNull(_cursorIndexOfWifiOpenImg)) {
                            _tmpWifiOpenImg = null;
                        } else {
                            _tmpWifiOpenImg = _cursor.getString(_cursorIndexOfWifiOpenImg);
                        }
                        final String _tmpWifiCloseImg;
                        if (_cursor.isNull(_cursorIndexOfWifiCloseImg)) {
                            _tmpWifiCloseImg = null;
                        } else {
                            _tmpWifiCloseImg = _cursor.getString(_cursorIndexOfWifiCloseImg);
                        }
                        final String _tmpBatteryLevelZero;
                        if (_cursor.isNull(_cursorIndexOfBatteryLevelZero)) {
                            _tmpBatteryLevelZero = null;
                        } else {
                            _tmpBatteryLevelZero = _cursor.getString(_cursorIndexOfBatteryLevelZero);
                        }
                        final String _tmpBatteryLevelOne;
                        if (_cursor.isNull(_cursorIndexOfBatteryLevelOne)) {
                            _tmpBatteryLevelOne = null;
                        } else {
                            _tmpBatteryLevelOne = _cursor.getString(_cursorIndexOfBatteryLevelOne);
                        }
                        final String _tmpBatteryLevelTwo;
                        if (_cursor.isNull(_cursorIndexOfBatteryLevelTwo)) {
                            _tmpBatteryLevelTwo = null;
                        } else {
                            _tmpBatteryLevelTwo = _cursor.getString(_cursorIndexOfBatteryLevelTwo);
                        }
                        final String _tmpBatteryLevelThree;
                        if (_cursor.isNull(_cursorIndexOfBatteryLevelThree)) {
                            _tmpBatteryLevelThree = null;
                        } else {
                            _tmpBatteryLevelThree = _cursor.getString(_cursorIndexOfBatteryLevelThree);
                        }
                        final String _tmpBatteryLevelFour;
                        if (_cursor.isNull(_cursorIndexOfBatteryLevelFour)) {
                            _tmpBatteryLevelFour = null;
                        } else {
                            _tmpBatteryLevelFour = _cursor.getString(_cursorIndexOfBatteryLevelFour);
                        }
                        final String _tmpBatteryLevelFive;
                        if (_cursor.isNull(_cursorIndexOfBatteryLevelFive)) {
                            _tmpBatteryLevelFive = null;
                        } else {
                            _tmpBatteryLevelFive = _cursor.getString(_cursorIndexOfBatteryLevelFive);
                        }
                        final String _tmpStorageLevelZero;
                        if (_cursor.isNull(_cursorIndexOfStorageLevelZero)) {
                            _tmpStorageLevelZero = null;
                        } else {
                            _tmpStorageLevelZero = _cursor.getString(_cursorIndexOfStorageLevelZero);
                        }
                        final String _tmpStorageLevelOne;
                        if (_cursor.isNull(_cursorIndexOfStorageLevelOne)) {
                            _tmpStorageLevelOne = null;
                        } else {
                            _tmpStorageLevelOne = _cursor.getString(_cursorIndexOfStorageLevelOne);
                        }
                        final String _tmpStorageLevelTwo;
                        if (_cursor.isNull(_cursorIndexOfStorageLevelTwo)) {
                            _tmpStorageLevelTwo = null;
                        } else {
                            _tmpStorageLevelTwo = _cursor.getString(_cursorIndexOfStorageLevelTwo);
                        }
                        final String _tmpStorageLevelThree;
                        if (_cursor.isNull(_cursorIndexOfStorageLevelThree)) {
                            _tmpStorageLevelThree = null;
                        } else {
                            _tmpStorageLevelThree = _cursor.getString(_cursorIndexOfStorageLevelThree);
                        }
                        final String _tmpStorageLevelFour;
                        if (_cursor.isNull(_cursorIndexOfStorageLevelFour)) {
                            _tmpStorageLevelFour = null;
                        } else {
                            _tmpStorageLevelFour = _cursor.getString(_cursorIndexOfStorageLevelFour);
                        }
                        final String _tmpStorageLevelFive;
                        if (_cursor.isNull(_cursorIndexOfStorageLevelFive)) {
                            _tmpStorageLevelFive = null;
                        } else {
                            _tmpStorageLevelFive = _cursor.getString(_cursorIndexOfStorageLevelFive);
                        }
                        // All twenty-five values go to the constructor in column order.
                        _item_1 = new SuperWidgetImage(_tmpId,_tmpSuperWidgetId,_tmpCreateTime,_tmpWallpaperImg,_tmpBackgroundImg,_tmpApOpenImg,_tmpApCloseImg,_tmpSignalOpenImg,_tmpSignalCloseImg,_tmpBluetoothOpenImg,_tmpBluetoothCloseImg,_tmpWifiOpenImg,_tmpWifiCloseImg,_tmpBatteryLevelZero,_tmpBatteryLevelOne,_tmpBatteryLevelTwo,_tmpBatteryLevelThree,_tmpBatteryLevelFour,_tmpBatteryLevelFive,_tmpStorageLevelZero,_tmpStorageLevelOne,_tmpStorageLevelTwo,_tmpStorageLevelThree,_tmpStorageLevelFour,_tmpStorageLevelFive);
                        // Replaces the placeholder; if two rows share a super_widget_id, the later
                        // one wins.
                        _map.put(_tmpKey, _item_1);
                    }
                }
            }
        } finally {
            // Closed on every path.
            _cursor.close();
        }
    }

    /**
     * Appends each tab_album_app_widget_image row to the list already stored under its
     * album_widget_id. The caller must put a non-null list under every key beforehand, because
     * rows for keys whose value is null are dropped. Several rows for one album all end up in its
     * list.
     */
    public final void loadAlbumImages(
            final ArrayMap<String, ArrayList<AlbumAppWidgetImage>> _map) {
        // The key set serves the emptiness check and the binding.
        final Set<String> __mapKeySet = _map.keySet();
        // No keys, no query.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches; the lists are shared, so nothing is copied back.
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // Holds one batch of keys together with their lists.
            ArrayMap<String, ArrayList<AlbumAppWidgetImage>> _tmpInnerMap = new ArrayMap<String, ArrayList<AlbumAppWidgetImage>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // The caller's list goes into the batch along with the key, unlike the one-to-one
                // loaders, which copy only keys.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // A full batch is loaded and replaced by a new empty map.
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    loadAlbumImages(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, ArrayList<AlbumAppWidgetImage>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Loads the final partial batch.
            if (_tmpIndex > 0) {
                loadAlbumImages(_tmpInnerMap);
            }
            // Returns after batching.
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Four columns: id, album_widget_id, image_path, create_time.
        _stringBuilder.append("SELECT `id`,`album_widget_id`,`image_path`,`create_time` FROM `tab_album_app_widget_image` WHERE `album_widget_id` IN (");
        final int _inputSize = __mapKeySet.size();
        // One placeholder per key.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Only keys are bound.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Key-set order; a null key is bound as NULL and matches no row.
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // One pass, no copy requested.
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // Returns, leaving the lists empty, if the match column is missing.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "album_widget_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Positions 0 to 3 in SELECT order.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfAlbumWidgetId = 1;
            final int _cursorIndexOfImagePath = 2;
            final int _cursorIndexOfCreateTime = 3;
            // One pass over the image rows.
            while (_cursor.moveToNext()) {
                // Rows with a null album_widget_id are skipped.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final String _tmpKey = _cursor.getString(_itemKeyIndex);
                    // A null list means the album id was not requested, or was given no list, and
                    // the row is dropped.
                    final ArrayList<AlbumAppWidgetImage> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final AlbumAppWidgetImage _item_1;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpAlbumWidgetId;
                        if (_cursor.isNull(_cursorIndexOfAlbumWidgetId)) {
                            _tmpAlbumWidgetId = null;
                        } else {
                            _tmpAlbumWidgetId = _cursor.getString(_cursorIndexOfAlbumWidgetId);
                        }
                        final String _tmpImagePath;
                        if (_cursor.isNull(_cursorIndexOfImagePath)) {
                            _tmpImagePath = null;
                        } else {
                            _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
                        }
                        final Long _tmpCreateTime;
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmpCreateTime = null;
                        } else {
                            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        }
                        // All four values go to the constructor in column order.
                        _item_1 = new AlbumAppWidgetImage(_tmpId,_tmpAlbumWidgetId,_tmpImagePath,_tmpCreateTime);
                        // Appends, so images stay in the order the query returned them.
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // Closed on every path.
            _cursor.close();
        }
    }

    /**
     * Returns an empty list: this DAO names no type converter classes that must be supplied to it.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
