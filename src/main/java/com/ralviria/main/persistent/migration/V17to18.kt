/*
 * Upgrades from version 17 to 18 by creating the calendar widget table with its unique
 * app_widget_id index, then dropping room_master_table.
 */
package com.ralviria.main.persistent.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object V17to18 : Migration(17, 18){
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `tab_calendar_app_widget` (`id` TEXT NOT NULL, `background_img_path` TEXT, `background_color` INTEGER, `font_name` TEXT, `text_color` INTEGER, `text_align` INTEGER, `content_img_path` TEXT, `show_calendar_detail` INTEGER, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // SQLite does not count NULLs as duplicates in a unique index, so many rows may have no
        // app_widget_id, but each in-use widget id appears at most once.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_calendar_app_widget_app_widget_id` ON `tab_calendar_app_widget` (`app_widget_id`)")
        database.execSQL("DROP TABLE IF EXISTS `room_master_table`")
    }
}
