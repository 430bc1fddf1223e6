/*
 * Upgrades the database from version 37 to 38 by creating tab_app_widget and a unique index on its
 * app_widget_id.
 */
package com.ralviria.main.persistent.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object V37to38 : Migration(37, 38) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // With foreign-key enforcement on, deleting a tab_app_widget_in_use row also deletes any
        // row here whose app_widget_id points to it; the unique index keeps that to one row per
        // referenced id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tab_app_widget` ( `id` TEXT NOT NULL, `style_id` INTEGER, `style_name` TEXT, `style_desc` TEXT, `create_time` INTEGER, `size` INTEGER, `is_vip` INTEGER, `app_widget_id` INTEGER, `group_id` INTEGER, `new_style` INTEGER NOT NULL, `type` INTEGER NOT NULL, `fore_frame` TEXT, `back_frame` TEXT, `settings` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`app_widget_id`) REFERENCES `tab_app_widget_in_use`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")

        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_app_widget_id` on `tab_app_widget` (`app_widget_id`)")
    }
}
