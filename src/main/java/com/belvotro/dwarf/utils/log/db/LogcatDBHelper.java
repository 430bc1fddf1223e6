/*
 * Stores log records in a local SQLite table and reads them back as cursors. The constructor opens
 * the database once and keeps the handle in a field that every write and query goes through. If
 * opening fails, that field stays null, and every operation returns false or null instead of
 * throwing. Writes run through execSQL and reads through rawQuery. Column lists and query results
 * put _id first and sort newest first by log_time.
 */
package com.belvotro.dwarf.utils.log.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.belvotro.dwarf.utils.log.P;

/**
 * @describe 数据库辅助类
 */
public class LogcatDBHelper extends SQLiteOpenHelper {
    /**
     * Table and column names shared by the create, insert and query statements, so renaming one
     * must keep all of them in step.
     */
    public static final String TABLE_NAME = "android_log";
    public static final String CATEGORY = "category";
    public static final String CLASS_NAME = "class_name";
    public static final String FUNCTION = "function";
    public static final String LEVEL = "level";
    public static final String LINE = "line";
    public static final String LOG_TIME = "log_time";
    public static final String MESSAGE = "message";
    public static final String LOG_TAG = "tag";
    public static final String EXTRA = "extra";

    private final static String TAG = "LogcatDBHelper";

    /**
     * _id is an autoincrement primary key, line and log_time are INTEGER and the rest are TEXT.
     * There is no "if not exists", so running this on a database that already has the table fails.
     */
    private static final String CREATE_NEW_TABLE = "create table " + TABLE_NAME + "(_id INTEGER PRIMARY KEY "
            + "AUTOINCREMENT,"
            + CATEGORY + " TEXT," + CLASS_NAME + " TEXT," + FUNCTION + " TEXT," + LEVEL + " TEXT,"
            + LINE + " INTEGER," +
            LOG_TIME + " INTEGER," + MESSAGE + " TEXT," + LOG_TAG + " TEXT," + EXTRA + " TEXT);";

    private SQLiteDatabase db;

    public LogcatDBHelper(Context context) {
        // Database name "Logcat" at version 1; onUpgrade does nothing, so raising the version
        // changes no schema.
        super(context, "Logcat", null, 1);

        try {
            // The first open of a new database file runs onCreate, so the table exists before any
            // insert.
            db = this.getReadableDatabase();
        } catch (Exception e) {
            P.e(e, "Error in creating db");
            // A null handle marks the database as unavailable; every method below checks it before
            // use.
            db = null;
        }
    }

    public void closeDB() {
        if (db != null) {
            this.close();
        }
    }

    public void createNewTable() {
        // Returns false here when the table already exists, because the statement has no "if not
        // exists" and executeSql reports the failure as false.
        if (executeSql(CREATE_NEW_TABLE)) {
            Log.i(TAG, "建表成功");
        } else {
            Log.e(TAG, "建表失败");
        }
    }

    public void deleteAllLog() {
        // Removes every row but keeps the table, so later inserts still work.
        if (executeSql("delete from " + TABLE_NAME)) {
            Log.i(TAG, "删除成功");
        } else {
            Log.e(TAG, "删除失败");
        }
    }

    /**
     * Returns true only when a handle exists and the statement ran without throwing. An
     * SQLiteException is swallowed silently, any other exception is handed to P.e, and both cases
     * return false.
     */
    public boolean executeSql(String sql) {
        try {
            if (db != null) {
                db.execSQL(sql);
                return true;
            }
        } catch (SQLiteException e) {
        } catch (Exception e) {
            P.e(e, "Unknown error");
        }
        return false;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    public void insertData(String category, String cls, String function, String level, int line, long time, String msg, String tag, String extra) {
        // values are bound as arguments; strings keep their text form, so null is stored as "null"
        Object[] values = new Object[]{String.valueOf(category), String.valueOf(cls), String.valueOf(function),
                String.valueOf(level), line, time, String.valueOf(msg), String.valueOf(tag), String.valueOf(extra)};

        // Stays false when the handle is null or execSQL throws, which triggers the failure log
        // below.
        boolean inserted = false;
        try {
            if (db != null) {
                db.execSQL("insert into " + TABLE_NAME + " (" + CATEGORY + "," + CLASS_NAME + "," + FUNCTION + "," + LEVEL + "," + LINE + "," + LOG_TIME + "," + MESSAGE + "," + LOG_TAG + "," + EXTRA + ") values(?,?,?,?,?,?,?,?,?)", values);
                inserted = true;
            }
        } catch (SQLiteException e) {
        } catch (Exception e) {
            P.e(e, "Unknown error");
        }

        if (!inserted) {

            // The failure is logged under the caller's tag rather than TAG.
            Log.e(tag, "插入失败");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created, from the getReadableDatabase call in
        // the constructor.
        db.execSQL(CREATE_NEW_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public Cursor queryAll() {
        // Tag comes before message here, unlike the table order, so readers should look columns up
        // by name. _id is added in front at index 0.
        return this.queryByColumn(new String[]{CATEGORY, CLASS_NAME, FUNCTION, LEVEL, LINE, LOG_TIME, LOG_TAG, MESSAGE, EXTRA});
    }

    /**
     * Each name is prefixed with a comma and appended after "_id". For example, {"level","tag"}
     * gives "select _id,level,tag from android_log order by log_time desc". An empty array selects
     * only _id. Names go into the SQL unchanged.
     */
    public Cursor queryByColumn(String[] columnName) {
        StringBuilder columnBuilder = new StringBuilder();
        for (String str : columnName) {
            columnBuilder.append(",").append(str);
        }

        return executeSql("select _id" + columnBuilder.toString() + " from " + TABLE_NAME + " order by " + LOG_TIME + " desc", null);
    }

    public Cursor queryDataById(String id) {
        // The id is bound as an argument, and every column of the matching row is returned.
        return executeSql("select * from android_log where _id=?", new String[]{id});
    }

    /**
     * Returns null when there is no handle or the query throws, so callers must check for null and
     * close any cursor they get.
     */
    public Cursor executeSql(String sql, String[] args) {
        try {
            if (db != null) {
                return db.rawQuery(sql, args);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            P.e(e, "Unknown error");
        }
        return null;
    }

    public Cursor queryByColumn(String[] columnName, String token) {
        StringBuilder columnBuilder = new StringBuilder();
        for (String str : columnName) {
            columnBuilder.append(",").append(str);
        }
        // token is pasted in as the raw where clause, for example "level='error'", which gives
        // "select _id,level from android_log where level='error' order by log_time desc".
        return executeSql("select _id" + columnBuilder.toString() + " from " + TABLE_NAME + " where " + token + " order by " + LOG_TIME + " desc", null);
    }
}
