/*
 * Builds the version 16 schema in one step for databases still at version 1: the media table, the
 * in-use widget table, the album, chronometer and note widget tables with their indexes, and
 * room_master_table with a fixed identity hash. Every statement uses IF NOT EXISTS, so a table
 * that is already present keeps its old columns instead of failing.
 */
package com.ralviria.main.persistent.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object V1to16 : Migration(1, 16) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `tab_medium` (`id` INTEGER NOT NULL, `url` TEXT, `file_url` TEXT, PRIMARY KEY(`id`))")
        // Parent table for every widget table here; each child's app_widget_id references this id
        // with ON DELETE CASCADE, so removing an in-use row removes its widget row when foreign
        // keys are enforced.
        database.execSQL("CREATE TABLE IF NOT EXISTS `tab_app_widget_in_use` (`id` INTEGER NOT NULL, `style` INTEGER NOT NULL, `size` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `tab_album_app_widget` (`id` TEXT NOT NULL, `border_path` TEXT, `interval_duration` INTEGER, `current_img_index` INTEGER NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `app_widget_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_album_app_widget_app_widget_id` ON `tab_album_app_widget` (`app_widget_id`)")
        // Images hang off an album row rather than the in-use table, so a delete cascades in two
        // steps: in-use widget, album widget, then its images. The index on album_widget_id is not
        // unique because one album holds many images.
        database.execSQL("CREATE TABLE IF NOT EXISTS `tab_album_app_widget_image` (`id` TEXT NOT NULL, `album_widget_id` TEXT, `image_path` TEXT, `create_time` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`album_widget_id`) REFERENCES `tab_album_app_widget`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_tab_album_app_widget_image_album_widget_id` ON tab_album_app_widget_image (`album_widget_id`)")
        database.execSQL("CREATE TABLE IF NOT EXISTS `tab_chronometer_app_widget` (`id` TEXT NOT NULL, `title` TEXT, `background_color` INTEGER, `background_img_path` TEXT, `title_font_name` TEXT, `normal_font_name` TEXT, `text_color` INTEGER, `cycle_unit` INTEGER, `cycle_count` INTEGER, `trigger_time` INTEGER, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `app_widget_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_chronometer_app_widget_app_widget_id` ON `tab_chronometer_app_widget` (`app_widget_id`)")
        database.execSQL("CREATE TABLE IF NOT EXISTS `tab_note_app_widget` (`id` TEXT NOT NULL, `note` TEXT, `background_img_path` TEXT, `font_name` TEXT, `text_color` INTEGER, `background_color` INTEGER, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `app_widget_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_note_app_widget_app_widget_id` ON `tab_note_app_widget` (`app_widget_id`)")
        database.execSQL("CREATE TABLE IF NOT EXISTS `room_master_table` (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE overwrites any existing row with id 42; V17to18 later drops this
        // table.
        database.execSQL("INSERT OR REPLACE INTO `room_master_table` (id,identity_hash) VALUES(42, 'c816d00820c6f800cbd611cfedcba31d')")
    }
}
