package com.ralviria.main.persistent.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import dbschema.ColumnDefs

object V27to28 : Migration(27, 28) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The shared widget columns and keys come from ColumnDefs
        database.execSQL("CREATE TABLE IF NOT EXISTS `tab_spirit_island_widget` (`text` TEXT, `trigger_time` INTEGER, `island_type` INTEGER, `background_img_path` TEXT, `content_img_path` TEXT, `text_color` INTEGER, `background_color` INTEGER, `cycle_unit` INTEGER, `cycle_count` INTEGER, `edit_enable` TEXT, ${ColumnDefs.baseColumns()} )")
        // Succeeds only if ColumnDefs.baseColumns() defines app_widget_id. The unique index then
        // allows one spirit island row per in-use widget.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_spirit_island_widget_app_widget_id` ON `tab_spirit_island_widget` (`app_widget_id`)")
    }
}
