package com.ralviria.main.persistent.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object V20to21 : Migration(20, 21) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE tab_note_app_widget ADD COLUMN font_size INTEGER NOT NULL DEFAULT 1")
        database.execSQL("ALTER TABLE tab_note_app_widget ADD COLUMN text_align INTEGER NOT NULL DEFAULT 1")
        // title and layer_img_path are nullable, so existing rows read NULL.
        database.execSQL("ALTER TABLE tab_todolist_app_widget ADD COLUMN title TEXT")
        database.execSQL("ALTER TABLE tab_todolist_app_widget ADD COLUMN layer_img_path TEXT")
        database.execSQL("ALTER TABLE tab_todolist_app_widget ADD COLUMN font_size INTEGER NOT NULL DEFAULT 1")
    }
}
