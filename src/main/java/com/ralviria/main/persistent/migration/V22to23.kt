/*
 * Upgrades from version 22 to 23 by creating the paster widget table, linked by a unique
 * app_widget_id to tab_app_widget_in_use with cascading delete.
 */
package com.ralviria.main.persistent.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object V22to23 : Migration(22, 23) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Lacks group_id and new_style; V23to24 and V24to25 add those columns.
        database.execSQL("CREATE TABLE IF NOT EXISTS `tab_paster_app_widget` (`id` TEXT NOT NULL, `background_img_path` TEXT, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tab_paster_app_widget_app_widget_id` ON `tab_paster_app_widget` (`app_widget_id`)")
    }
}
