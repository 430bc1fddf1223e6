/*
 * Upgrades the schema from version 16 to 17 by adding a nullable is_vip INTEGER column, with no
 * default, to the album, chronometer and note widget tables.
 */
package com.ralviria.main.persistent.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object V16to17 : Migration(16, 17){
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE tab_album_app_widget  ADD COLUMN is_vip INTEGER ")
        database.execSQL("ALTER TABLE tab_chronometer_app_widget  ADD COLUMN is_vip INTEGER ")
        database.execSQL("ALTER TABLE tab_note_app_widget  ADD COLUMN is_vip INTEGER ")
    }
}
