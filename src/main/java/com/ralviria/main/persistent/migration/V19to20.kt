/*
 * Upgrades from version 19 to 20 by dropping tab_medium, the table V1to16 created, together with
 * any rows it holds.
 */
package com.ralviria.main.persistent.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object V19to20 : Migration(19, 20){
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP TABLE IF EXISTS tab_medium")
    }
}
