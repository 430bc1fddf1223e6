/*
 * Stores, replaces, updates, deletes and reads AppWidgetNote records in the SQLite table
 * tab_note_app_widget through Room. The constructor builds three prepared-statement adapters, one
 * per kind of write, and each binds an entity's fields to numbered placeholders in the same column
 * order. The three converter fields turn font size, text alignment and the list fields into column
 * values and back again. Each write method runs its adapter inside a database transaction on
 * Room's coroutine executor. The two read methods run a select, resolve column indexes by name and
 * rebuild each row into an AppWidgetNote, then close the cursor and release the pooled statement
 * in a finally block, so a failing row mapping still frees them.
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

import com.ralviria.main.model.entity.AppWidgetNote;
import com.ralviria.main.model.entity.ListAnyConverter;
import com.ralviria.main.model.entity.WidgetFontSizeConverter;
import com.ralviria.main.model.entity.WidgetTextAlignConverter;
import com.ralviria.main.model.net.widget.WidgetFontSize;
import com.ralviria.main.model.net.widget.WidgetTextAlign;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements the suspend write and read operations declared by NoteDao for one Room database.
 * Every field is final and assigned during construction, so nothing here is reassigned after the
 * constructor returns, and one instance can serve repeated calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppWidgetNoteDaoImpl extends NoteDao {
    // Database that every adapter and query runs against; the write methods also use it directly
    // to begin, mark and end their transactions.
    public final RoomDatabase database;

    // Prepared INSERT OR REPLACE statement for whole entities, built once in the constructor and
    // reused by insertNotes for each element of the array it is given.
    public final EntityInsertionAdapter<AppWidgetNote> insertionAdapter;

    // DELETE statement that binds only the entity's id, so every other field of a passed note is
    // ignored when choosing the row to remove.
    public final EntityDeletionOrUpdateAdapter<AppWidgetNote> deletionAdapter;

    // UPDATE statement that rewrites all 24 columns of the row whose id equals the entity's id; it
    // never inserts a missing row.
    public final EntityDeletionOrUpdateAdapter<AppWidgetNote> updateAdapter;

    // Shared by the insert and update binders and by both readers: fontSize2long produces the
    // stored column value and long2fontSize turns it back, so the two directions must stay matched
    // for a saved note to read back with the same font size.
    public final WidgetFontSizeConverter fontSizeConverter = new WidgetFontSizeConverter();

    // Same pairing for text alignment: textAlign2long is used when binding a statement and
    // long2textAlign when rebuilding a row.
    public final WidgetTextAlignConverter textAlignConverter = new WidgetTextAlignConverter();

    // Serialises the two colour lists and the editable list into one text column each through
    // anyListTo; on reading, intListFrom restores the colour lists and strListFrom the editable
    // list, so each column has to be decoded with the method matching its element type.
    public final ListAnyConverter listAnyConverter = new ListAnyConverter();

    // Builds all three adapters against the passed database. Each adapter supplies its SQL through
    // createQuery and fills the placeholders through bind, and the binders read the converter
    // fields of this instance, which are already initialised by their field initialisers when this
    // body runs.
    public AppWidgetNoteDaoImpl(RoomDatabase __db) {
        this.database = __db;
        // Insert adapter. Bind positions 1 to 24 follow the column list in createQuery exactly,
        // for example position 15 is id and position 24 is new_style, so adding or reordering a
        // column means changing the SQL and every bind index together.
        this.insertionAdapter = new EntityInsertionAdapter<AppWidgetNote>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that conflicts with the new one on a unique or
                // primary-key constraint is deleted and the new row inserted, so inserting a note
                // whose key already exists overwrites the stored row instead of failing.
                return "INSERT OR REPLACE INTO `tab_note_app_widget` (`note`,`font_name`,`font_size`,`text_align`,`text_color`,`default_background_img_path`,`default_background_color`,`effect_key`,`effect_img_path`,`background_img_path`,`background_color`,`default_background_colors`,`background_colors`,`edit_enable`,`id`,`style_id`,`style_name`,`style_desc`,`create_time`,`size`,`is_vip`,`app_widget_id`,`group_id`,`new_style`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppWidgetNote value) {
                // Each nullable field follows the same pattern: a null value is written as SQL
                // NULL through bindNull, otherwise the typed bind call for that column is used at
                // the same position.
                if (value.getNote() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getNote());
                }
                if (value.getFontName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFontName());
                }
                // Font size and alignment have no null branch: whatever the converter returns for
                // the getter's value is always written as a long to positions 3 and 4.
                stmt.bindLong(3, fontSizeConverter.fontSize2long(value.getFontSize()));
                stmt.bindLong(4, textAlignConverter.textAlign2long(value.getTextAlign()));
                if (value.getTextColor() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getTextColor());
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
                // List fields pass through the converter first, and the null check is on the
                // converter's string result rather than on the list itself, so column 12 holds
                // NULL only when anyListTo returns null.
                final String _tmp = listAnyConverter.anyListTo(value.getDefaultBackgroundColors());
                if (_tmp == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp);
                }
                // The current colour list goes to position 13 by the same converter and null rule
                // as the default colour list above.
                final String _tmp_1 = listAnyConverter.anyListTo(value.getBackgroundColors());
                if (_tmp_1 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_1);
                }
                // The list returned by getEditableList is stored in the column named edit_enable
                // at position 14; both readers map that column back through setEditableList.
                final String _tmp_2 = listAnyConverter.anyListTo(value.getEditableList());
                if (_tmp_2 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_2);
                }
                // Position 15 is the id column, the same column the delete and update statements
                // use as their match key.
                if (value.getId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getId());
                }
                // Style id, size, vip, app widget id and group id are written with bindLong
                // whether their getter yields an Integer or a Long; the unboxed value is widened
                // to a 64-bit integer before binding.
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
                // new_style is written with no null branch, unlike the other plain fields, so the
                // value of getNewStyle is always bound at position 24.
                stmt.bindLong(24, value.getNewStyle());
            }
        };
        // Delete adapter; handleMultiple runs this one-parameter statement once for each note in
        // the array.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<AppWidgetNote>(__db) {
            @Override
            public String createQuery() {
                // With a null id the statement compares id = NULL, which is never true in SQL, so
                // a note without an id removes no row and raises no error.
                return "DELETE FROM `tab_note_app_widget` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppWidgetNote value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        // Update adapter. Positions 1 to 24 are the SET values in the same order as the insert
        // binder, and position 25 is the WHERE id, so the SQL string and both index sequences have
        // to change together.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<AppWidgetNote>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail the current statement with an error
                // instead of replacing rows; that error leaves updateNotes before the transaction
                // is marked successful, so the transaction is rolled back.
                return "UPDATE OR ABORT `tab_note_app_widget` SET `note` = ?,`font_name` = ?,`font_size` = ?,`text_align` = ?,`text_color` = ?,`default_background_img_path` = ?,`default_background_color` = ?,`effect_key` = ?,`effect_img_path` = ?,`background_img_path` = ?,`background_color` = ?,`default_background_colors` = ?,`background_colors` = ?,`edit_enable` = ?,`id` = ?,`style_id` = ?,`style_name` = ?,`style_desc` = ?,`create_time` = ?,`size` = ?,`is_vip` = ?,`app_widget_id` = ?,`group_id` = ?,`new_style` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppWidgetNote value) {
                // Positions 1 to 24 repeat the insert binder's order and null handling field for
                // field.
                if (value.getNote() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getNote());
                }
                if (value.getFontName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getFontName());
                }
                // As on insert, font size and alignment are always bound through their converters
                // with no NULL case.
                stmt.bindLong(3, fontSizeConverter.fontSize2long(value.getFontSize()));
                stmt.bindLong(4, textAlignConverter.textAlign2long(value.getTextAlign()));
                if (value.getTextColor() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getTextColor());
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
                // Colour lists and the editable list are converted to strings exactly as on
                // insert, so updated rows decode the same way in the readers.
                final String _tmp = listAnyConverter.anyListTo(value.getDefaultBackgroundColors());
                if (_tmp == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp);
                }
                final String _tmp_1 = listAnyConverter.anyListTo(value.getBackgroundColors());
                if (_tmp_1 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_1);
                }
                final String _tmp_2 = listAnyConverter.anyListTo(value.getEditableList());
                if (_tmp_2 == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, _tmp_2);
                }
                // The id is bound both as a SET value here and as the match key at position 25, so
                // for a note with id "a" the statement sets id = 'a' where id = 'a' and the key
                // stays the same; this method cannot move a row to a new id because the new id is
                // also the lookup key.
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
                // new_style is again bound unconditionally, mirroring the insert binder.
                stmt.bindLong(24, value.getNewStyle());
                // Match key for the WHERE clause: a null id compares as id = NULL, so no row is
                // updated and no error is raised.
                if (value.getId() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getId());
                }
            }
        };
    }

    // Writes every note in the array in one transaction and completes the suspend call with Unit.
    // The Object return follows the Kotlin suspend convention, carrying either the result or the
    // marker that the call has suspended.
    @Override
    public Object insertNotes(final AppWidgetNote[] notes, Continuation<? super Unit> continuation) {
        // The true flag asks Room to run the callable on its transaction dispatcher instead of the
        // calling thread, so the blocking database work stays off the caller.
        return CoroutinesRoom.execute(database, true,
                new Callable<Unit>() {
                    @Override
                    public Unit call() throws Exception {
                        // The explicit transaction makes the batch all-or-nothing: if any element
                        // fails, setTransactionSuccessful is skipped and endTransaction rolls back
                        // the rows already written in this call.
                        database.beginTransaction();
                        try {
                            // Binds and executes the statement once per array element; an empty
                            // array runs no statement and still commits an empty transaction.
                            insertionAdapter.insert(notes);
                            // Must come before endTransaction; without it the finally block would
                            // roll every insert back even though none failed.
                            database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            // Runs on success and on failure alike, committing only when
                            // setTransactionSuccessful was reached first, and rolling back
                            // otherwise before the exception propagates.
                            database.endTransaction();
                        }
                    }
                }, continuation);
    }

    // Deletes each passed note by its id within one transaction, using the same begin, mark and
    // end order as insertNotes.
    @Override
    public Object deleteNotes(final AppWidgetNote[] notes, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true,
                new Callable<Unit>() {
                    @Override
                    public Unit call() throws Exception {
                        database.beginTransaction();
                        try {
                            // Notes whose id matches no row are passed over without error; only
                            // rows whose id matches are removed.
                            deletionAdapter.handleMultiple(notes);
                            database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                        }
                    }
                }, continuation);
    }

    // Rewrites each passed note's row by id in one transaction; a note whose id is absent from the
    // table changes nothing, because an UPDATE never adds rows.
    @Override
    public Object updateNotes(final AppWidgetNote[] notes, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true,
                new Callable<Unit>() {
                    @Override
                    public Unit call() throws Exception {
                        database.beginTransaction();
                        try {
                            // If one note violates a constraint, the abort error ends the loop and
                            // the whole batch, including the notes already updated before it, is
                            // rolled back.
                            updateAdapter.handleMultiple(notes);
                            database.setTransactionSuccessful();
                            return Unit.INSTANCE;
                        } finally {
                            database.endTransaction();
                        }
                    }
                }, continuation);
    }

    // Loads every row of the table as a list in whatever order SQLite returns them; the query has
    // no ORDER BY, so callers cannot rely on insertion or id order.
    @Override
    public Object getAllNotes(Continuation<? super List<AppWidgetNote>> continuation) {
        final String _sql = "select * from tab_note_app_widget";
        // Acquires a pooled statement with zero bind arguments; it must be released after use,
        // which the finally block inside the callable does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The signal is handed to Room so that cancelling the calling coroutine can cancel the
        // pending read.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false: a plain read run on Room's query executor without opening a transaction.
        return CoroutinesRoom.execute(database, false, _cancellationSignal,
                new Callable<List<AppWidgetNote>>() {
                    @Override
                    public List<AppWidgetNote> call() throws Exception {
                        // The cursor is taken straight from the database without copying, so it
                        // stays open until the finally block closes it.
                        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                        try {
                            // Column indexes are resolved once by name before the loop; a missing
                            // column throws here rather than filling a wrong field, and the column
                            // order of select * does not matter because every field is read
                            // through its resolved index.
                            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                            final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
                            final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
                            final int _cursorIndexOfTextAlign = CursorUtil.getColumnIndexOrThrow(_cursor, "text_align");
                            final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color");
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
                            // Presized to the row count; an empty table leaves the loop body unrun
                            // and returns an empty list, never null.
                            final List<AppWidgetNote> _result = new ArrayList<AppWidgetNote>(_cursor.getCount());
                            // Each iteration maps the current row into a new AppWidgetNote and
                            // appends it, so the list order is the cursor order.
                            while(_cursor.moveToNext()) {
                                final AppWidgetNote _item;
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
                                final long _tmp;
                                // Font size and alignment are read with getLong and no NULL check,
                                // then the converters turn the numbers back into WidgetFontSize
                                // and WidgetTextAlign.
                                _tmp = _cursor.getLong(_cursorIndexOfFontSize);
                                final WidgetFontSize _tmpFontSize;
                                _tmpFontSize = fontSizeConverter.long2fontSize(_tmp);
                                final long _tmp_1;
                                _tmp_1 = _cursor.getLong(_cursorIndexOfTextAlign);
                                final WidgetTextAlign _tmpTextAlign;
                                _tmpTextAlign = textAlignConverter.long2textAlign(_tmp_1);
                                final Integer _tmpTextColor;
                                if (_cursor.isNull(_cursorIndexOfTextColor)) {
                                    _tmpTextColor = null;
                                } else {
                                    _tmpTextColor = _cursor.getInt(_cursorIndexOfTextColor);
                                }
                                // Only note, font name, font size, alignment and text colour go
                                // through the constructor; every other column is applied
                                // afterwards through setters, so any value the constructor gives
                                // those fields is replaced by the stored one.
                                _item = new AppWidgetNote(_tmpNote,_tmpFontName,_tmpFontSize,_tmpTextAlign,_tmpTextColor);
                                final String _tmpDefaultBackgroundImg;
                                if (_cursor.isNull(_cursorIndexOfDefaultBackgroundImg)) {
                                    _tmpDefaultBackgroundImg = null;
                                } else {
                                    _tmpDefaultBackgroundImg = _cursor.getString(_cursorIndexOfDefaultBackgroundImg);
                                }
                                // Each following column is read with the same rule: SQL NULL
                                // becomes a Java null, anything else is read with the getter
                                // matching the field's type and passed to its setter.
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
                                final String _tmp_2;
                                if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColors)) {
                                    _tmp_2 = null;
                                } else {
                                    _tmp_2 = _cursor.getString(_cursorIndexOfDefaultBackgroundColors);
                                }
                                final List<Integer> _tmpDefaultBackgroundColors;
                                // The converter receives the stored string, or null when the
                                // column is NULL; what it returns for null decides whether the
                                // note ends up with a null or an empty colour list.
                                _tmpDefaultBackgroundColors = listAnyConverter.intListFrom(_tmp_2);
                                _item.setDefaultBackgroundColors(_tmpDefaultBackgroundColors);
                                final String _tmp_3;
                                if (_cursor.isNull(_cursorIndexOfBackgroundColors)) {
                                    _tmp_3 = null;
                                } else {
                                    _tmp_3 = _cursor.getString(_cursorIndexOfBackgroundColors);
                                }
                                final List<Integer> _tmpBackgroundColors;
                                _tmpBackgroundColors = listAnyConverter.intListFrom(_tmp_3);
                                _item.setBackgroundColors(_tmpBackgroundColors);
                                final String _tmp_4;
                                if (_cursor.isNull(_cursorIndexOfEditableList)) {
                                    _tmp_4 = null;
                                } else {
                                    _tmp_4 = _cursor.getString(_cursorIndexOfEditableList);
                                }
                                final List<String> _tmpEditableList;
                                // The edit_enable column is decoded as a list of strings, matching
                                // the anyListTo call on getEditableList at write time.
                                _tmpEditableList = listAnyConverter.strListFrom(_tmp_4);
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
                                // create_time is read as a Long with getLong, as is app_widget_id
                                // below; the other integer columns use getInt and yield Integer
                                // values.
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
                                // app_widget_id is kept as a Long, matching the 64-bit bindLong
                                // used when it was written.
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
                                // new_style is read with getInt and no NULL check, mirroring the
                                // unconditional bind on insert and update.
                                _item.setNewStyle(_cursor.getInt(_cursorIndexOfNewStyle));
                                // Added only after all 24 columns are applied, so a mapping error
                                // on any column leaves the row out and aborts the whole read.
                                _result.add(_item);
                            }
                            // Handed back through CoroutinesRoom to the suspended caller; the list
                            // is created per call and not kept by this class.
                            return _result;
                        } finally {
                            // Closing the cursor before releasing the statement runs even when
                            // mapping throws, for example on a missing column name.
                            _cursor.close();
                            // Returns the statement to Room's pool; it must not be touched after
                            // this point because the pool can hand it to another query.
                            _statement.release();
                        }
                    }
                }, continuation);
    }

    // Returns the note with the given id, or null when no row matches, using the same column
    // mapping as getAllNotes.
    @Override
    public Object getNoteById(final String id, Continuation<? super AppWidgetNote> continuation) {
        final String _sql = "select * from tab_note_app_widget where id = ?";
        // One bind argument; the id is bound here on the caller's thread before the read is
        // scheduled on Room's executor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, and where id = NULL matches no row, so the call completes with
        // null rather than throwing.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // Same cancellation handling as getAllNotes: the signal lets a cancelled coroutine stop
        // the pending lookup.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal,
                new Callable<AppWidgetNote>() {
                    @Override
                    public AppWidgetNote call() throws Exception {
                        // The query runs on Room's executor, so the cursor is opened and closed
                        // there, never on the caller's thread.
                        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                        try {
                            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                            final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "font_name");
                            final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "font_size");
                            final int _cursorIndexOfTextAlign = CursorUtil.getColumnIndexOrThrow(_cursor, "text_align");
                            final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "text_color");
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
                            // Assigned on both branches below, so the result is either a fully
                            // mapped note or null.
                            final AppWidgetNote _result;
                            // Only the first row is mapped; if several rows shared the same id,
                            // the rest would be ignored.
                            if (_cursor.moveToFirst()) {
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
                                final long _tmp;
                                _tmp = _cursor.getLong(_cursorIndexOfFontSize);
                                final WidgetFontSize _tmpFontSize;
                                _tmpFontSize = fontSizeConverter.long2fontSize(_tmp);
                                final long _tmp_1;
                                _tmp_1 = _cursor.getLong(_cursorIndexOfTextAlign);
                                final WidgetTextAlign _tmpTextAlign;
                                _tmpTextAlign = textAlignConverter.long2textAlign(_tmp_1);
                                final Integer _tmpTextColor;
                                if (_cursor.isNull(_cursorIndexOfTextColor)) {
                                    _tmpTextColor = null;
                                } else {
                                    _tmpTextColor = _cursor.getInt(_cursorIndexOfTextColor);
                                }
                                // Same constructor-then-setters mapping as getAllNotes, producing
                                // a single note instead of a list.
                                _result = new AppWidgetNote(_tmpNote,_tmpFontName,_tmpFontSize,_tmpTextAlign,_tmpTextColor);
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
                                final String _tmp_2;
                                if (_cursor.isNull(_cursorIndexOfDefaultBackgroundColors)) {
                                    _tmp_2 = null;
                                } else {
                                    _tmp_2 = _cursor.getString(_cursorIndexOfDefaultBackgroundColors);
                                }
                                final List<Integer> _tmpDefaultBackgroundColors;
                                _tmpDefaultBackgroundColors = listAnyConverter.intListFrom(_tmp_2);
                                _result.setDefaultBackgroundColors(_tmpDefaultBackgroundColors);
                                final String _tmp_3;
                                if (_cursor.isNull(_cursorIndexOfBackgroundColors)) {
                                    _tmp_3 = null;
                                } else {
                                    _tmp_3 = _cursor.getString(_cursorIndexOfBackgroundColors);
                                }
                                final List<Integer> _tmpBackgroundColors;
                                _tmpBackgroundColors = listAnyConverter.intListFrom(_tmp_3);
                                _result.setBackgroundColors(_tmpBackgroundColors);
                                final String _tmp_4;
                                if (_cursor.isNull(_cursorIndexOfEditableList)) {
                                    _tmp_4 = null;
                                } else {
                                    _tmp_4 = _cursor.getString(_cursorIndexOfEditableList);
                                }
                                final List<String> _tmpEditableList;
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
                                // Final column applied; the note is now complete and is returned
                                // after the cursor is closed.
                                _result.setNewStyle(_cursor.getInt(_cursorIndexOfNewStyle));
                            } else {
                                // No matching row: the suspend call completes with null.
                                _result = null;
                            }
                            // Returned before the finally block releases the cursor and statement,
                            // which still run after this line.
                            return _result;
                        } finally {
                            // Same cleanup order as getAllNotes: cursor first, then the pooled
                            // statement.
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, continuation);
    }

    // Static list of converter classes this DAO asks Room to supply; it lists none, and the three
    // converters used here are created directly as fields of this class.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
