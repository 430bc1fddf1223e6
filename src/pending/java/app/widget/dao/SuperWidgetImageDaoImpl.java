/*
 * Stores SuperWidgetImage entities in the super_widget_image table and reads them back, with each
 * operation exposed as a suspending call for Kotlin coroutines. The constructor builds three
 * statement adapters over the shared RoomDatabase: an insert-or-replace of all 25 columns, a
 * delete matched on super_widget_id, and an update of all 25 columns that is also matched on
 * super_widget_id. insert, update and delete each run their adapter inside an explicit transaction
 * within CoroutinesRoom.execute, so a whole batch either commits or rolls back. getBySuperWidgetId
 * binds its argument into a pooled query and maps at most one cursor row into a new entity.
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

import com.ralviria.main.model.entity.SuperWidgetImage;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Concrete data-access object whose three adapters and one query all share the single database
 * handle passed to the constructor; none of them keeps any per-call state.
 */
public final class SuperWidgetImageDaoImpl extends SuperWidgetImageDao {
  /**
   * Database that every adapter statement and query runs against; it also supplies the transaction
   * calls used by the write methods.
   */
  private final RoomDatabase __db;

  /**
   * Binds all 25 entity properties to positions 1 to 25, in the same order as the column list of
   * its INSERT statement.
   */
  private final EntityInsertionAdapter<SuperWidgetImage> __insertAdapterOfSuperWidgetImage;

  /**
   * Binds only super_widget_id, so a delete matches rows by that column and ignores the entity's
   * id and every other property.
   */
  private final EntityDeletionOrUpdateAdapter<SuperWidgetImage> __deleteAdapterOfSuperWidgetImage;

  /**
   * Binds 26 arguments: the 25 new column values, then super_widget_id again for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<SuperWidgetImage> __updateAdapterOfSuperWidgetImage;

  /**
   * Only stores the database and builds the adapters; no SQL runs until one of the suspending
   * methods is called.
   */
  public SuperWidgetImageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // With OR REPLACE, an inserted row that would break a uniqueness constraint on the table
    // replaces the row already there instead of failing the batch.
    this.__insertAdapterOfSuperWidgetImage = new EntityInsertionAdapter<SuperWidgetImage>(__db) {
      @Override
      public String createQuery() {
        // The 25 placeholders are numbered 1 to 25 from left to right, and each bind call below
        // must use the same number as its column's position in this list.
        return "INSERT OR REPLACE INTO `super_widget_image` (`id`,`super_widget_id`,`create_time`,`wallpaper_img`,`background_img`,`ap_open_img`,`ap_close_img`,`signal_open_img`,`signal_close_img`,`bluetooth_open_img`,`bluetooth_close_img`,`wifi_open_img`,`wifi_close_img`,`battery_level_zero`,`battery_level_one`,`battery_level_two`,`battery_level_three`,`battery_level_four`,`battery_level_five`,`storage_level_zero`,`storage_level_one`,`storage_level_two`,`storage_level_three`,`storage_level_four`,`storage_level_five`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Each property is checked for null first, because the bindString and bindLong calls take a
      // non-null value; a null property is stored as SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, SuperWidgetImage value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSuperWidgetId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSuperWidgetId());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(3);
        } else {
          // create_time is the only numeric column, so it is bound as a long, while every other
          // column is bound as text.
          stmt.bindLong(3, value.getCreateTime());
        }
        if (value.getWallpaperImg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWallpaperImg());
        }
        if (value.getBackgroundImg() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBackgroundImg());
        }
        if (value.getApOpenImg() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getApOpenImg());
        }
        if (value.getApCloseImg() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getApCloseImg());
        }
        if (value.getSignalOpenImg() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSignalOpenImg());
        }
        if (value.getSignalCloseImg() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSignalCloseImg());
        }
        if (value.getBluetoothOpenImg() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBluetoothOpenImg());
        }
        if (value.getBluetoothCloseImg() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBluetoothCloseImg());
        }
        if (value.getWifiOpenImg() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getWifiOpenImg());
        }
        if (value.getWifiCloseImg() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getWifiCloseImg());
        }
        if (value.getBatteryLevelZero() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBatteryLevelZero());
        }
        if (value.getBatteryLevelOne() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getBatteryLevelOne());
        }
        if (value.getBatteryLevelTwo() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBatteryLevelTwo());
        }
        if (value.getBatteryLevelThree() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBatteryLevelThree());
        }
        if (value.getBatteryLevelFour() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getBatteryLevelFour());
        }
        if (value.getBatteryLevelFive() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getBatteryLevelFive());
        }
        if (value.getStorageLevelZero() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStorageLevelZero());
        }
        if (value.getStorageLevelOne() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getStorageLevelOne());
        }
        if (value.getStorageLevelTwo() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getStorageLevelTwo());
        }
        if (value.getStorageLevelThree() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getStorageLevelThree());
        }
        if (value.getStorageLevelFour() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getStorageLevelFour());
        }
        // Position 25 is the last placeholder; adding a column means adding it to the column list,
        // the VALUES list and this chain at the next number.
        if (value.getStorageLevelFive() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getStorageLevelFive());
        }
      }
    };
    // Deletion is keyed on super_widget_id: deleting an entity whose super_widget_id is "w1"
    // removes every row with "w1" in that column, whatever its id.
    this.__deleteAdapterOfSuperWidgetImage = new EntityDeletionOrUpdateAdapter<SuperWidgetImage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `super_widget_image` WHERE `super_widget_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuperWidgetImage value) {
        // A null super_widget_id binds NULL, and because "= NULL" never matches in SQL, such a
        // delete removes no rows.
        if (value.getSuperWidgetId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSuperWidgetId());
        }
      }
    };
    // The update overwrites every column, id included, in all rows whose super_widget_id equals
    // the entity's value.
    this.__updateAdapterOfSuperWidgetImage = new EntityDeletionOrUpdateAdapter<SuperWidgetImage>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement; the exception then leaves
        // update() before setTransactionSuccessful, so the batch rolls back.
        return "UPDATE OR ABORT `super_widget_image` SET `id` = ?,`super_widget_id` = ?,`create_time` = ?,`wallpaper_img` = ?,`background_img` = ?,`ap_open_img` = ?,`ap_close_img` = ?,`signal_open_img` = ?,`signal_close_img` = ?,`bluetooth_open_img` = ?,`bluetooth_close_img` = ?,`wifi_open_img` = ?,`wifi_close_img` = ?,`battery_level_zero` = ?,`battery_level_one` = ?,`battery_level_two` = ?,`battery_level_three` = ?,`battery_level_four` = ?,`battery_level_five` = ?,`storage_level_zero` = ?,`storage_level_one` = ?,`storage_level_two` = ?,`storage_level_three` = ?,`storage_level_four` = ?,`storage_level_five` = ? WHERE `super_widget_id` = ?";
      }

      // Positions 1 to 25 follow the SET list in order, and position 26 feeds the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, SuperWidgetImage value) {
        // The id is written from the entity as well, so an entity carrying a different id changes
        // the stored id of the matched row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSuperWidgetId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSuperWidgetId());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCreateTime());
        }
        if (value.getWallpaperImg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWallpaperImg());
        }
        if (value.getBackgroundImg() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBackgroundImg());
        }
        if (value.getApOpenImg() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getApOpenImg());
        }
        if (value.getApCloseImg() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getApCloseImg());
        }
        if (value.getSignalOpenImg() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSignalOpenImg());
        }
        if (value.getSignalCloseImg() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSignalCloseImg());
        }
        if (value.getBluetoothOpenImg() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBluetoothOpenImg());
        }
        if (value.getBluetoothCloseImg() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBluetoothCloseImg());
        }
        if (value.getWifiOpenImg() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getWifiOpenImg());
        }
        if (value.getWifiCloseImg() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getWifiCloseImg());
        }
        if (value.getBatteryLevelZero() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBatteryLevelZero());
        }
        if (value.getBatteryLevelOne() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getBatteryLevelOne());
        }
        if (value.getBatteryLevelTwo() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBatteryLevelTwo());
        }
        if (value.getBatteryLevelThree() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBatteryLevelThree());
        }
        if (value.getBatteryLevelFour() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getBatteryLevelFour());
        }
        if (value.getBatteryLevelFive() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getBatteryLevelFive());
        }
        if (value.getStorageLevelZero() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getStorageLevelZero());
        }
        if (value.getStorageLevelOne() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getStorageLevelOne());
        }
        if (value.getStorageLevelTwo() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getStorageLevelTwo());
        }
        if (value.getStorageLevelThree() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getStorageLevelThree());
        }
        if (value.getStorageLevelFour() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getStorageLevelFour());
        }
        if (value.getStorageLevelFive() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getStorageLevelFive());
        }
        // super_widget_id is bound twice, at 2 for SET and at 26 for WHERE. For an entity with
        // super_widget_id "w1", the matched rows keep "w1", since SET writes back the same value
        // it matched on.
        if (value.getSuperWidgetId() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getSuperWidgetId());
        }
      }
    };
  }

  /**
   * Returns the suspension marker or Unit, as a suspend function seen from Java does; the caller
   * resumes through p1 once the whole array has been written.
   */
  @Override
  public Object insert(final SuperWidgetImage[] entity, Continuation<? super Unit> p1) {
    // Passing true asks CoroutinesRoom to run the callable in a transaction context, off the
    // caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction groups all array elements together: if one insert throws, none
        // of the earlier rows in the batch stay.
        __db.beginTransaction();
        try {
          // Runs the prepared insert once for each array element; an empty array does nothing and
          // still commits an empty transaction.
          __insertAdapterOfSuperWidgetImage.insert(entity);
          // Marking success before endTransaction is what commits; any exception skips this line,
          // so the finally block rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Always runs, so the transaction is closed on both the success path and the failure
          // path.
          __db.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * Same transaction pattern as insert; rows matched by no element are left as they are, and no
   * error is raised for them.
   */
  @Override
  public Object update(final SuperWidgetImage[] entity, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the update once per element and returns the number of rows it
          // changed, a count this method discards.
          __updateAdapterOfSuperWidgetImage.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * Same transaction pattern; each element deletes by its super_widget_id, so two elements sharing
   * that value just delete the same rows again.
   */
  @Override
  public Object delete(final SuperWidgetImage[] entity, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The affected-row count that handleMultiple returns is discarded here as well, so the
          // caller cannot tell whether anything was deleted.
          __deleteAdapterOfSuperWidgetImage.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * Resumes with the mapped entity, or with null when no row matches, including the case where the
   * argument itself is null.
   */
  @Override
  public Object getBySuperWidgetId(final String superWidgetId,
      Continuation<? super SuperWidgetImage> p1) {
    // select * returns every column; the indices are looked up by name below, so column order in
    // the table does not matter here.
    final String _sql = "select * from super_widget_image where super_widget_id =?";
    // Takes a query object from Room's pool, sized for one argument; it must be released after
    // use, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and since "super_widget_id = NULL" is never true in SQL, the
    // query then finds no row and the method returns null.
    if (superWidgetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, superWidgetId);
    }
    // The signal goes to CoroutinesRoom.execute, which ties it to coroutine cancellation so that a
    // cancelled caller can stop the read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Passing false runs this as a plain read without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SuperWidgetImage>() {
      @Override
      public SuperWidgetImage call() throws Exception {
        // Runs the bound query and returns a cursor that must be closed, which happens in the
        // finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each index is found by column name once, before any row is read; a missing column
          // throws IllegalArgumentException rather than reading the wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSuperWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "super_widget_id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfWallpaperImg = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper_img");
          final int _cursorIndexOfBackgroundImg = CursorUtil.getColumnIndexOrThrow(_cursor, "background_img");
          final int _cursorIndexOfApOpenImg = CursorUtil.getColumnIndexOrThrow(_cursor, "ap_open_img");
          final int _cursorIndexOfApCloseImg = CursorUtil.getColumnIndexOrThrow(_cursor, "ap_close_img");
          final int _cursorIndexOfSignalOpenImg = CursorUtil.getColumnIndexOrThrow(_cursor, "signal_open_img");
          final int _cursorIndexOfSignalCloseImg = CursorUtil.getColumnIndexOrThrow(_cursor, "signal_close_img");
          final int _cursorIndexOfBluetoothOpenImg = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_open_img");
          final int _cursorIndexOfBluetoothCloseImg = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_close_img");
          final int _cursorIndexOfWifiOpenImg = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_open_img");
          final int _cursorIndexOfWifiCloseImg = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_close_img");
          final int _cursorIndexOfBatteryLevelZero = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_level_zero");
          final int _cursorIndexOfBatteryLevelOne = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_level_one");
          final int _cursorIndexOfBatteryLevelTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_level_two");
          final int _cursorIndexOfBatteryLevelThree = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_level_three");
          final int _cursorIndexOfBatteryLevelFour = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_level_four");
          final int _cursorIndexOfBatteryLevelFive = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_level_five");
          final int _cursorIndexOfStorageLevelZero = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_level_zero");
          final int _cursorIndexOfStorageLevelOne = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_level_one");
          final int _cursorIndexOfStorageLevelTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_level_two");
          final int _cursorIndexOfStorageLevelThree = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_level_three");
          final int _cursorIndexOfStorageLevelFour = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_level_four");
          final int _cursorIndexOfStorageLevelFive = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_level_five");
          // Final but assigned on both branches below, so the compiler ensures each path sets it
          // exactly once.
          final SuperWidgetImage _result;
          // Only the first row is mapped: if several rows share the super_widget_id, the rest are
          // ignored, and their order is not fixed because the query has no ORDER BY.
          if(_cursor.moveToFirst()) {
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
            // Boxed Long so that a NULL create_time stays null instead of turning into a number.
            final Long _tmpCreateTime;
            // isNull is checked before getLong because getLong does not yield null for a NULL
            // column.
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
            // The constructor arguments follow the same 25-column order as the insert statement,
            // so a reordered entity constructor must be matched here.
            _result = new SuperWidgetImage(_tmpId,_tmpSuperWidgetId,_tmpCreateTime,_tmpWallpaperImg,_tmpBackgroundImg,_tmpApOpenImg,_tmpApCloseImg,_tmpSignalOpenImg,_tmpSignalCloseImg,_tmpBluetoothOpenImg,_tmpBluetoothCloseImg,_tmpWifiOpenImg,_tmpWifiCloseImg,_tmpBatteryLevelZero,_tmpBatteryLevelOne,_tmpBatteryLevelTwo,_tmpBatteryLevelThree,_tmpBatteryLevelFour,_tmpBatteryLevelFive,_tmpStorageLevelZero,_tmpStorageLevelOne,_tmpStorageLevelTwo,_tmpStorageLevelThree,_tmpStorageLevelFour,_tmpStorageLevelFive);
          } else {
            // No matching row gives a null result rather than an exception.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the query is returned to the pool, and both steps run even
          // if mapping throws.
          _cursor.close();
          // Hands the query object back to the shared pool; it must not be used again after this
          // call.
          _statement.release();
        }
      }
    }, p1);
  }

  /**
   * Empty because every column maps straight to a String or Long, so no type converter is needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
