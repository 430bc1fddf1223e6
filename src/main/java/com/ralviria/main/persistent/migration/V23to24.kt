package com.ralviria.main.persistent.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object V23to24 : Migration(23, 24) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // ADD COLUMN with NOT NULL needs a default in SQLite, so existing rows get new_style 0;
        // edit_enable and group_id stay NULL.
        database.execSQL("ALTER TABLE tab_album_app_widget ADD COLUMN new_style INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE tab_album_app_widget ADD COLUMN edit_enable TEXT")
        database.execSQL("ALTER TABLE tab_album_app_widget ADD COLUMN group_id INTEGER")

        database.execSQL("ALTER TABLE tab_chronometer_app_widget ADD COLUMN new_style INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE tab_chronometer_app_widget ADD COLUMN edit_enable TEXT")
        database.execSQL("ALTER TABLE tab_chronometer_app_widget ADD COLUMN group_id INTEGER")

        database.execSQL("ALTER TABLE tab_note_app_widget ADD COLUMN new_style INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE tab_note_app_widget ADD COLUMN edit_enable TEXT")
        database.execSQL("ALTER TABLE tab_note_app_widget ADD COLUMN group_id INTEGER")

        database.execSQL("ALTER TABLE tab_calendar_app_widget ADD COLUMN new_style INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE tab_calendar_app_widget ADD COLUMN edit_enable TEXT")
        database.execSQL("ALTER TABLE tab_calendar_app_widget ADD COLUMN group_id INTEGER")

        database.execSQL("ALTER TABLE tab_todolist_app_widget ADD COLUMN new_style INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE tab_todolist_app_widget ADD COLUMN edit_enable TEXT")
        database.execSQL("ALTER TABLE tab_todolist_app_widget ADD COLUMN group_id INTEGER")

        // Paster gets new_style in V24to25 instead.
        database.execSQL("ALTER TABLE tab_paster_app_widget ADD COLUMN group_id INTEGER")
    }
}
