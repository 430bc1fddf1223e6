/*
 * Stores and reads the background image paths for a device panel in the device_panel_image table,
 * using Room. The constructor builds three statement adapters on the one database, and these are
 * held for the life of the object. Insert, delete and update each run their adapter over an entity
 * array inside one transaction, then hand Done.INSTANCE to the coroutine continuation.
 * findByDevicePanelId runs a one-row read off the transaction path and turns the first matching
 * row into a DevicePanelImage. Each public method returns Object because it is a suspend call seen
 * from Java: the value is either the result or the coroutine suspension marker.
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

import com.ralviria.main.model.entity.DevicePanelImage;

import common.Done;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * DAO for device_panel_image. Insert goes by the row's unique keys, but delete, update and lookup
 * are all keyed on device_panel_id. A row is therefore addressed by its panel, not by its id.
 */
public final class DevicePanelImageDao2 implements DevicePanelImageDao {
    /**
     * Every adapter and query here runs against this database. The constructor passes it to each
     * adapter, so all statements belong to the same connection pool and transaction.
     */
    public final RoomDatabase __db;

    /**
     * A single compiled INSERT OR REPLACE is reused for every element of an insert call. Only its
     * bind step changes from one element to the next.
     */
    public final EntityInsertionAdapter<DevicePanelImage> __insertionAdapterOfDevicePanelImage;

    /**
     * This DELETE binds only the panel id. Any other field of the entity passed in has no effect
     * on which rows go.
     */
    public final EntityDeletionOrUpdateAdapter<DevicePanelImage> __deletionAdapterOfDevicePanelImage;

    /**
     * This UPDATE binds thirteen values: twelve for the SET list and one for the WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter<DevicePanelImage> __updateAdapterOfDevicePanelImage;

    /**
     * Only the three adapter objects are built here and no SQL is run. The statements are compiled
     * and executed only when a DAO method uses them.
     */
    public DevicePanelImageDao2(RoomDatabase __db) {
        this.__db = __db;
        // Example: an entity with panel id "p1", create time 5 and only a weather path set binds
        // "p1" at 2, 5 at 3, the path at 5, and NULL at the other nine indexes.
        this.__insertionAdapterOfDevicePanelImage = new EntityInsertionAdapter<DevicePanelImage>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a new row that clashes on a unique key replace the stored one
                // rather than fail. Inserting again for the same key overwrites all twelve
                // columns.
                return "INSERT OR REPLACE INTO `device_panel_image` (`id`,`device_panel_id`,`create_time`,`date_back_img_path`,`weather_back_img_path`,`battery_back_img_path`,`wifi_back_img_path`,`bluetooth_back_img_path`,`wifi_ap_back_img_path`,`flower_back_img_path`,`qrcode_back_img_path`,`device_info_back_img_path`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Twelve placeholders are bound 1 to 12 in the column order of the query. A column
            // added or moved must change both the list and these indexes together.
            @Override
            public void bind(SupportSQLiteStatement statement, DevicePanelImage entity) {
                // Each field is null-checked before binding because bindString and bindLong take
                // non-null values. A null field is stored as SQL NULL instead.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getDevicePanelId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getDevicePanelId());
                }
                // create_time is a nullable Long here, so a missing time is stored as SQL NULL
                // rather than 0 and read back as null.
                if (entity.getCreateTime() == null) {
                    statement.bindNull(3);
                } else {
                    // The Long is unboxed to long here. Without the null check above, a missing
                    // create time would throw NullPointerException.
                    statement.bindLong(3, entity.getCreateTime());
                }
                if (entity.getDateBackImgPath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getDateBackImgPath());
                }
                if (entity.getWeatherBackImgPath() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getWeatherBackImgPath());
                }
                if (entity.getBatteryBackImgPath() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getBatteryBackImgPath());
                }
                if (entity.getWifiBackImgPath() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getWifiBackImgPath());
                }
                if (entity.getBluetoothBackImgPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getBluetoothBackImgPath());
                }
                if (entity.getWifiApBackImgPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getWifiApBackImgPath());
                }
                if (entity.getFlowerBackImgPath() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getFlowerBackImgPath());
                }
                if (entity.getQrcodeBackImgPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getQrcodeBackImgPath());
                }
                if (entity.getDeviceInfoBackImgPath() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getDeviceInfoBackImgPath());
                }
            }
        };
        // Example: deleting an entity with panel id "p1" removes every stored row for "p1", even
        // if the entity's id and paths differ from what is stored.
        this.__deletionAdapterOfDevicePanelImage = new EntityDeletionOrUpdateAdapter<DevicePanelImage>(__db) {
            @Override
            public String createQuery() {
                // Every row whose device_panel_id equals the entity's is deleted, whatever its id.
                // A null panel id binds NULL, and NULL = NULL is not true in SQL, so such an
                // entity deletes nothing.
                return "DELETE FROM `device_panel_image` WHERE `device_panel_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DevicePanelImage entity) {
                // Only index 1 is bound, which matches the single placeholder in the DELETE.
                if (entity.getDevicePanelId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getDevicePanelId());
                }
            }
        };
        // Example: updating with panel id "p1", a new weather path and all other paths null sets
        // weather to the new path and writes NULL over the other eight stored paths. A partial
        // entity therefore erases data, so callers should pass a fully loaded one.
        this.__updateAdapterOfDevicePanelImage = new EntityDeletionOrUpdateAdapter<DevicePanelImage>(__db) {
            @Override
            public String createQuery() {
                // This matches on device_panel_id and rewrites all twelve columns from the entity,
                // id included. OR ABORT makes a constraint violation throw, and inside update()
                // that rolls back the whole batch.
                return "UPDATE OR ABORT `device_panel_image` SET `id` = ?,`device_panel_id` = ?,`create_time` = ?,`date_back_img_path` = ?,`weather_back_img_path` = ?,`battery_back_img_path` = ?,`wifi_back_img_path` = ?,`bluetooth_back_img_path` = ?,`wifi_ap_back_img_path` = ?,`flower_back_img_path` = ?,`qrcode_back_img_path` = ?,`device_info_back_img_path` = ? WHERE `device_panel_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DevicePanelImage entity) {
                // Indexes 1 to 12 follow the SET list in the query and must stay in step with it.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getDevicePanelId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getDevicePanelId());
                }
                if (entity.getCreateTime() == null) {
                    statement.bindNull(3);
                } else {
                    // Unboxing happens as in the insert adapter, and the null check above guards
                    // it.
                    statement.bindLong(3, entity.getCreateTime());
                }
                if (entity.getDateBackImgPath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getDateBackImgPath());
                }
                if (entity.getWeatherBackImgPath() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getWeatherBackImgPath());
                }
                if (entity.getBatteryBackImgPath() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getBatteryBackImgPath());
                }
                if (entity.getWifiBackImgPath() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getWifiBackImgPath());
                }
                if (entity.getBluetoothBackImgPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getBluetoothBackImgPath());
                }
                if (entity.getWifiApBackImgPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getWifiApBackImgPath());
                }
                if (entity.getFlowerBackImgPath() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getFlowerBackImgPath());
                }
                if (entity.getQrcodeBackImgPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getQrcodeBackImgPath());
                }
                if (entity.getDeviceInfoBackImgPath() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getDeviceInfoBackImgPath());
                }
                // Index 13 is the WHERE value and repeats the panel id bound at 2, so the update
                // leaves the match key unchanged.
                if (entity.getDevicePanelId() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getDevicePanelId());
                }
            }
        };
    }

    @Override
    public Object insert(final DevicePanelImage[] entities, final Continuation<? super Done> p1) {
        // The true flag asks Room to run the callable on its transaction dispatcher, so the write
        // stays off the caller's thread.
        return CoroutinesRoom.execute(__db, true, new Callable<Done>() {
            @Override
            public Done call() throws Exception {
                // One transaction covers the whole array. A throw on any element skips
                // setTransactionSuccessful and rolls back every row of the call.
                __db.beginTransaction();
                try {
                    // Elements are written in array order. If two elements clash on a unique key,
                    // the later one is the one left stored when the call ends.
                    __insertionAdapterOfDevicePanelImage.insert(entities);
                    // This marks the transaction to commit. It must follow every write and come
                    // before endTransaction, or the writes are rolled back.
                    __db.setTransactionSuccessful();
                    return Done.INSTANCE;
                } finally {
                    // endTransaction runs in finally so the transaction is closed even on a throw.
                    // It commits only if the transaction was marked successful above.
                    __db.endTransaction();
                }
            }
        }, p1);
    }

    @Override
    public Object delete(final DevicePanelImage[] entities, final Continuation<? super Done> p1) {
        return CoroutinesRoom.execute(__db, true, new Callable<Done>() {
            @Override
            public Done call() throws Exception {
                __db.beginTransaction();
                try {
                    // handleMultiple runs the delete once per entity and its affected-row count is
                    // dropped. An entity with no matching row is skipped silently.
                    __deletionAdapterOfDevicePanelImage.handleMultiple(entities);
                    __db.setTransactionSuccessful();
                    return Done.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, p1);
    }

    @Override
    public Object update(final DevicePanelImage[] entities, final Continuation<? super Done> p1) {
        return CoroutinesRoom.execute(__db, true, new Callable<Done>() {
            @Override
            public Done call() throws Exception {
                __db.beginTransaction();
                try {
                    // As with delete, an entity matching no stored panel id changes nothing and
                    // raises no error.
                    __updateAdapterOfDevicePanelImage.handleMultiple(entities);
                    __db.setTransactionSuccessful();
                    return Done.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, p1);
    }

    @Override
    public Object findByDevicePanelId(final String devicePanelId,
            final Continuation<? super DevicePanelImage> p1) {
        // The single placeholder is bound with the panel id below. There is no LIMIT, so the
        // cursor holds every matching row even though only the first is read.
        final String _sql = "select * from device_panel_image where device_panel_id =?";
        // The query is bound before execute and released in the finally inside call, after the
        // cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null id binds NULL, which the = comparison never matches, so the lookup resolves to
        // null.
        if (devicePanelId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, devicePanelId);
        }
        // Cancelling the caller's coroutine triggers this signal and can interrupt the running
        // query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag means no transaction is opened, so the read runs on Room's query
        // dispatcher. Passing the signal ties the query to the caller's cancellation.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DevicePanelImage>() {
            @Override
            public DevicePanelImage call() throws Exception {
                // The cursor must be closed in the finally below on every path, including a throw
                // during column lookup.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
                try {
                    // Column indexes are looked up by name, so the column order of select * does
                    // not matter. A missing column throws here.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDevicePanelId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_panel_id");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                    final int _cursorIndexOfDateBackImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "date_back_img_path");
                    final int _cursorIndexOfWeatherBackImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "weather_back_img_path");
                    final int _cursorIndexOfBatteryBackImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_back_img_path");
                    final int _cursorIndexOfWifiBackImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_back_img_path");
                    final int _cursorIndexOfBluetoothBackImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_back_img_path");
                    final int _cursorIndexOfWifiApBackImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi_ap_back_img_path");
                    final int _cursorIndexOfFlowerBackImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "flower_back_img_path");
                    final int _cursorIndexOfQrcodeBackImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "qrcode_back_img_path");
                    final int _cursorIndexOfDeviceInfoBackImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "device_info_back_img_path");
                    final DevicePanelImage _result;
                    // Only the first row is read. If several rows share a device_panel_id, this
                    // query has no ORDER BY, so which one is returned is not defined.
                    if (_cursor.moveToFirst()) {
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
                        // The isNull check lets a stored NULL come back as a null Long. Otherwise
                        // getLong gives no null, so a missing create time would not survive a
                        // write and read.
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
                        // Arguments are positional and follow the table's column order. They must
                        // match the order of DevicePanelImage's constructor parameters, or paths
                        // would land in the wrong fields without any error.
                        _result = new DevicePanelImage(_tmpId,_tmpDevicePanelId,_tmpCreateTime,_tmpDateBackImgPath,_tmpWeatherBackImgPath,_tmpBatteryBackImgPath,_tmpWifiBackImgPath,_tmpBluetoothBackImgPath,_tmpWifiApBackImgPath,_tmpFlowerBackImgPath,_tmpQrcodeBackImgPath,_tmpDeviceInfoBackImgPath);
                    } else {
                        // No matching row gives null, not an exception.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed before the query is released. release returns the
                    // RoomSQLiteQuery to Room's shared pool, so _statement must not be used after
                    // it.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, p1);
    }

    /**
     * No type converters are needed, because all columns are String or Long.
     */
    public static List<Class<?>> getRequiredConverters() {
        // The list returned is empty and immutable, so a caller that tries to add to it gets an
        // exception.
        return Collections.emptyList();
    }
}
