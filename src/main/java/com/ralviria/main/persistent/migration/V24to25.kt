/*
 * Adds new_style to the paster widget table for the 24 to 25 upgrade.
 */
package com.ralviria.main.persistent.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object V24to25 : Migration(24, 25) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Any exception is caught and dropped, so the step completes even if the column already
        // exists.
        runCatching {
            database.execSQL("ALTER TABLE tab_paster_app_widget ADD COLUMN new_style INTEGER NOT NULL DEFAULT 0")
        }
    }
}
