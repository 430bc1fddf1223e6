/*
 * Upgrades from version 21 to 22 by adding title_align to tab_todolist_app_widget, set to 0 for
 * every existing row.
 */
package com.ralviria.main.persistent.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object V21to22 : Migration(21, 22) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE tab_todolist_app_widget ADD COLUMN title_align INTEGER NOT NULL DEFAULT 0")
    }
}
