/*
 * Upgrades the database from version 33 to 34 by creating tab_album_v2_widget and a unique index
 * on its app widget id; no existing table changes.
 */
package com.ralviria.main.persistent.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ralviria.main.model.entity.AppWidgetAlbumV2
import dbschema.ColumnDefs

object V33to34 : Migration(33, 34) {

    override fun migrate(db: SupportSQLiteDatabase) {
        with(AppWidgetAlbumV2.Companion) {

            // Among the columns listed here, only current_img_index and interval_duration are NOT
            // NULL, with no default, so inserts must set both.
            db.execSQL("CREATE TABLE IF NOT EXISTS `tab_album_v2_widget` ( `template_id` TEXT, `template_path` TEXT, `final_images_paths` TEXT, `current_img_index` INTEGER NOT NULL, `images_path` TEXT, `default_images` TEXT, `interval_duration` INTEGER NOT NULL, `edit_enable` TEXT, ${ColumnDefs.baseColumns()} )")

            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_album_v2_app_widget_id` on `tab_album_v2_widget` (`app_widget_id`)")
        }
    }
}
